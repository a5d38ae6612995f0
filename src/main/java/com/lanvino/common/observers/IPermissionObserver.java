/*
 * Observer told by PermissionHandler.notify that a permission request is needed.
 */
package com.lanvino.common.observers;

public interface IPermissionObserver {
    void onPermissionRequest(String permission, int code, String explanation, boolean shouldRequest);
}
