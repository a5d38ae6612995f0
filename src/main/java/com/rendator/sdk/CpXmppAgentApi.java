/*
 * Sends XMPP-agent requests for one phone. Each method fills one operation in an XmppAgentApi
 * message, send stamps in the phone handle, and the SDK result supplies the return value. get
 * hands the phone a builder that probes module availability with an empty request and returns null
 * if the probe fails. CreatePushNotificationDevice yields a device handle for
 * RegisterForPushNotifications, and a registration handle is the first argument to the register,
 * unregister, history and remote-sync calls.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.XmppAgentHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Remotesync;
import com.rendator.sdk.pb.nano.Xmppagent;

import java.util.Collection;
import java.util.HashSet;

public class CpXmppAgentApi extends ApiModule {
    /**
     * Registered handlers; a set, so duplicates collapse, and getHandlers hands out copies.
     */
    private final Collection<XmppAgentHandler> handlers = new HashSet<XmppAgentHandler>();

    private final SipPhone phone;

    private CpXmppAgentApi(SipPhone phone) {
        this.phone = phone;
    }

    public static CpXmppAgentApi get(final SipPhone phone) {
        // The builder probes with an empty XMPP-agent request carrying only the phone handle, and
        // returns null when the module is reported unavailable.
        return phone.getModule(CpXmppAgentApi.class, new ApiModule.ModuleBuilder<CpXmppAgentApi>() {
            @Override
            public CpXmppAgentApi build() {
                Message.Api xmppAgentMsg = new Message.Api();
                xmppAgentMsg.xmppAgentApi = new Xmppagent.XmppAgentApi();
                xmppAgentMsg.xmppAgentApi.phoneHandle = phone.handle();
                return ApiModule.isModuleAvailable(xmppAgentMsg) ? new CpXmppAgentApi(phone) : null;
            }
        });
    }

	protected SipPhone getPhone(){
		return phone;
	}

	public HashSet<XmppAgentHandler> getHandlers() {
		return new HashSet<XmppAgentHandler>(this.handlers);
	}

	public HandlerRegistration addHandler(final XmppAgentHandler handler) {
		this.handlers.add(handler);
		return new HandlerRegistration() {
			@Override
			public void removeHandler() {
				CpXmppAgentApi.this.removeHandler(handler);
			}
		};
	}

	public void removeHandler(final XmppAgentHandler handler) {
		this.handlers.remove(handler);
	}

	private Message.Result send(Xmppagent.XmppAgentApi xmppAgentMsg) {
		Message.Api api = new Message.Api();
		api.xmppAgentApi = xmppAgentMsg;
		// Overwrites any phone handle on the caller's message, changing that object in place.
		api.xmppAgentApi.phoneHandle = phone.handle();
		return SipSdk.send(api);
	}

	public String GetServiceId() {
		Xmppagent.XmppAgentApi xmppAgentMsg = new Xmppagent.XmppAgentApi();
		xmppAgentMsg.getServiceId = new Xmppagent.XmppAgentApi.GetServiceId();

		// The service id comes back in the result's stringHandle field, not in the integer handle.
		return send(xmppAgentMsg).stringHandle;
	}

	public int CreatePushNotificationDevice() {
		Xmppagent.XmppAgentApi xmppAgentMsg = new Xmppagent.XmppAgentApi();
		xmppAgentMsg.createPushNotificationDevice = new Xmppagent.XmppAgentApi.CreatePushNotificationDevice();

		return send(xmppAgentMsg).handle;
	}

	public int RegisterForPushNotifications(int registrationHandle, final int xmppAccountHandle,
                                            final int deviceHandle, final String pushServerUrl) {
		Xmppagent.XmppAgentApi xmppAgentMsg = new Xmppagent.XmppAgentApi();
		xmppAgentMsg.registerForPushNotifications = new Xmppagent.XmppAgentApi.RegisterForPushNotifications();
		xmppAgentMsg.registerForPushNotifications.registrationHandle = registrationHandle;
		// Push details travel in a new XmppPushRegistrationInfo: the XMPP account, the device from
		// CreatePushNotificationDevice and the push server URL.
		xmppAgentMsg.registerForPushNotifications.xmppPushRegistrationInfo = new Xmppagent.XmppPushRegistrationInfo();
		xmppAgentMsg.registerForPushNotifications.xmppPushRegistrationInfo.xmppAccountHandle = xmppAccountHandle;
		xmppAgentMsg.registerForPushNotifications.xmppPushRegistrationInfo.deviceHandle = deviceHandle;
		xmppAgentMsg.registerForPushNotifications.xmppPushRegistrationInfo.pushServerUrl = pushServerUrl;

		return send(xmppAgentMsg).handle;
	}

	public int UnregisterForPushNotifications(int registrationHandle) {
		Xmppagent.XmppAgentApi xmppAgentMsg = new Xmppagent.XmppAgentApi();
		xmppAgentMsg.unregisterForPushNotifications = new Xmppagent.XmppAgentApi.UnregisterForPushNotifications();
		xmppAgentMsg.unregisterForPushNotifications.registrationHandle = registrationHandle;

		return send(xmppAgentMsg).handle;
	}

	public int RequestEventHistory(int registrationHandle) {
		Xmppagent.XmppAgentApi xmppAgentMsg = new Xmppagent.XmppAgentApi();
		xmppAgentMsg.requestEventHistory = new Xmppagent.XmppAgentApi.RequestEventHistory();
		xmppAgentMsg.requestEventHistory.registrationHandle = registrationHandle;

		return send(xmppAgentMsg).handle;
	}

	public int RegisterForRemoteSync(int registrationHandle, Remotesync.RemoteSyncSettings remoteSyncSettings) {
		Xmppagent.XmppAgentApi xmppAgentMsg = new Xmppagent.XmppAgentApi();
		xmppAgentMsg.registerForRemoteSync = new Xmppagent.XmppAgentApi.RegisterForRemoteSync();
		xmppAgentMsg.registerForRemoteSync.registrationHandle = registrationHandle;
		// A null settings argument throws here when its nano form is taken, before any request is
		// sent.
		xmppAgentMsg.registerForRemoteSync.remoteSyncSettings = remoteSyncSettings.getNano();

		return send(xmppAgentMsg).handle;
	}

}
