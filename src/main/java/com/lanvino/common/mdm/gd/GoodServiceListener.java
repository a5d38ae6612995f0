/*
 * Implements the service-listener callbacks by logging each call's arguments, and only when
 * ClientConfig reports debug mode; otherwise every callback does nothing. No state is kept and no
 * call order is assumed.
 */
package com.lanvino.common.mdm.gd;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodServiceListenerWrapper;
import com.lanvino.common.util.Log;

import java.util.Arrays;

public class GoodServiceListener implements IGoodServiceListenerWrapper {

    private static final String TAG = GoodServiceListener.class.getSimpleName();

    /**
     * Debug mode is read on every call, so a change at runtime takes effect from the next
     * callback.
     */
    @Override
    public void onReceivingAttachments(String application, int numberOfAttachments, String requestId) {
        if(ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "onReceivingAttachments() called with: " +
                    "application = [" + application + "]" +
                    ", numberOfAttachments = [" + numberOfAttachments + "]" +
                    ", requestId = [" + requestId + "]");
        }
    }

    @Override
    public void onReceivingAttachmentFile(String application, String path, long size, String requestId) {
        if(ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "onReceivingAttachmentFile() called with: " +
                    "application = [" + application + "]" +
                    ", path = [" + path + "]" +
                    ", size = [" + size + "]" +
                    ", requestId = [" + requestId + "]");
        }
    }

    /**
     * params goes through string concatenation, so its toString() appears and null prints as null;
     * Arrays.toString also prints null for a null attachments array.
     */
    @Override
    public void onReceiveMessage(String application, Object params, String[] attachments, String requestId) {
        if(ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "onReceiveMessage() called with: " +
                    "application = [" + application + "]" +
                    ", params = [" + params + "]" +
                    ", attachments = [" + Arrays.toString(attachments) + "]" +
                    ", requestId = [" + requestId + "]");
        }
    }

    /**
     * Here requestId comes before attachments, unlike onReceiveMessage, and the log message
     * follows this order.
     */
    @Override
    public void onMessageSent(String application, String requestId, String[] attachments) {
        if(ClientConfig.get().isDebugMode()) {
            Log.d(TAG, "onMessageSent() called with: " +
                    "application = [" + application + "]" +
                    ", requestId = [" + requestId + "]" +
                    ", attachments = [" + Arrays.toString(attachments) + "]");
        }
    }

}
