package com.rendator.sdk.android;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the SDK's runtime permission requests on to the permission handlers the app added.
 */
public class AndroidPermissions {

    private static final List<PermissionsHandler> handlers = new ArrayList<>();

    public static void addPermissionsHandler(PermissionsHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void removePermissionsHandler(PermissionsHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    public static void requestPermissions(int requestCode, String[] permissions) {
        List<PermissionsHandler> copy;
        synchronized (handlers) {
            copy = new ArrayList<>(handlers);
        }
        for (PermissionsHandler handler : copy) {
            handler.requestPermissions(requestCode, permissions);
        }
    }
}
