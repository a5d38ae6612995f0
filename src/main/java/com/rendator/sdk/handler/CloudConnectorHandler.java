package com.rendator.sdk.handler;

import com.rendator.sdk.CpCloudConnectorApi;
import com.rendator.sdk.pb.CloudConnector;

/**
 * The Interface CloudConnectorHandler.
 */
public interface CloudConnectorHandler {

    /**
     * Handler for the onServiceConnectionStatusChanged that gets called when the cloud services connection goes down or comes back up
     * @param cpCloudConnectorApi : the underlying cpCloudConnectorApi object that this callback is for
     * @param onServiceConnectionStatusChanged : the data for onServiceConnectionStatusChanged
     */
    void onServiceConnectionStatusChanged(CpCloudConnectorApi cpCloudConnectorApi, CloudConnector.OnServiceConnectionStatusChanged onServiceConnectionStatusChanged);
    /**
     * CloudConnectorHandlerAdapter is a convenience class of CloudConnectorHandler.
     * This adapter class provides blank implementations of the eventhandlers. Users should subclass
     * this adapter.
     */
    public static class CloudConnectorHandlerAdapter implements CloudConnectorHandler {

        /**
         * Intentionally empty, so status changes are ignored unless a subclass overrides this. The
         * parameter name differs from the interface's, which has no effect since Java matches
         * overrides by signature only.
         */
        @Override
        public void onServiceConnectionStatusChanged(CpCloudConnectorApi cpCloudConnectorApi, CloudConnector.OnServiceConnectionStatusChanged sipChatApiEvent) {

        }

    }

}
