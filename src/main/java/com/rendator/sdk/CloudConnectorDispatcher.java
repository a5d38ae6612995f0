/*
 * Routes cloud-connector events from the shared event message to every handler registered on the
 * cloud-connector module of the phone named by the event's phone handle.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.CloudConnectorHandler;
import com.rendator.sdk.pb.CloudConnector;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Cloudconnector;

class CloudConnectorDispatcher implements HandlerDispatcher.ModuleDispatcher {

    @Override
    public void dispatch(Message.Events event) {
        if (event.cloudConnectorEvents != null) {
            Cloudconnector.CloudConnectorEvents msg = event.cloudConnectorEvents;
            final CpCloudConnectorApi connectorApi = CpCloudConnectorApi.get(SipPhone.find(msg.phoneHandle));
            if (msg.onServiceConnectionStatusChanged != null) {
                // getHandlers returns a copy, so a handler may add or remove registrations during
                // its callback without disturbing this loop.
                for (CloudConnectorHandler handler : connectorApi.getHandlers()) {
                    handler.onServiceConnectionStatusChanged(connectorApi,
                            new CloudConnector.OnServiceConnectionStatusChanged(msg.onServiceConnectionStatusChanged));
                }
            }
        }
    }

}
