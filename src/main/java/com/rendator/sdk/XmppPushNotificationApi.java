/*
 * Wraps the SDK's push notification module for one phone. It creates push devices, registers them
 * with a push network using a device token, and unregisters them. Each public call builds one
 * PushNotificationApi request, send stamps the phone handle onto it and passes it to SipSdk.send,
 * and the call returns the result handle. The register and unregister calls take the device handle
 * that CreateDevice returns.
 */
package com.rendator.sdk;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Pushnotification;

/**
 * XMPP push notification.
 *
 *
 */

public class XmppPushNotificationApi extends ApiModule
{
    /**
     * The instance comes from the phone's module lookup. The builder probes the SDK with an
     * otherwise empty push request carrying only the phone handle, and it yields null when the
     * module is not available.
     */
    public static XmppPushNotificationApi get(final SipPhone phone)
    {
        return phone.getModule(
                XmppPushNotificationApi.class,
                new ModuleBuilder<XmppPushNotificationApi>() {
                    @Override
                    public XmppPushNotificationApi build()
                    {
                        Message.Api api = new Message.Api();
                        api.pushNotification = new com.rendator.sdk.pb.nano.Pushnotification.PushNotificationApi();
                        api.pushNotification.phoneHandle = phone.handle();

                        return isModuleAvailable(api) ? new XmppPushNotificationApi(phone) : null;
                    }
                });
    }

    protected SipPhone getPhone()
    {
        return phone;
    }

    private final SipPhone phone;

    /**
     * The constructor is private, so instances come only from get, which checks availability
     * first.
     */
    private XmppPushNotificationApi(SipPhone phone)
    {
        this.phone = phone;
    }

    /**
     * Every request gets the phone handle here, so the public methods fill in only their own
     * sub-message. The passed object is modified in place.
     */
    private Message.Result send(Pushnotification.PushNotificationApi pushNotification)
    {
        Message.Api api = new Message.Api();
        api.pushNotification = pushNotification;
        api.pushNotification.phoneHandle = phone.handle();

        return SipSdk.send(api);
    }

    /**
     * Create Push device
     * @return result.handle device handle
     */
    public int CreateDevice()
    {
        Pushnotification.PushNotificationApi pushNotification = new Pushnotification.PushNotificationApi();
        pushNotification.createDevice = new Pushnotification.PushNotificationApi.CreateDevice();
        Message.Result result = send(pushNotification);
        // result.handle is the new device's handle, the value that RegisterDevice and
        // UnregisterDevice expect.
        return result.handle;
    }

    /**
     * Register device with the push server
     *
     * @param deviceHandle - push device handle
     * @param pushNetworkType - push network type
     * @param deviceToken - device token
     * @param apnsTopic - APNS topic (optional)
     *
     * @return result.handle of the request
     *
     */
    public int RegisterDevice(int deviceHandle, int pushNetworkType, String deviceToken, String apnsTopic)
    {
        Pushnotification.PushNotificationApi pushNotification = new Pushnotification.PushNotificationApi();
        pushNotification.registerDevice = new Pushnotification.PushNotificationApi.RegisterDevice();

        pushNotification.registerDevice.deviceHandle = deviceHandle;

        // The network type, token and topic travel in a nested registration info object. That
        // object must be created before its fields are set, or the assignments below would throw
        // NullPointerException.
        pushNotification.registerDevice.registrationInfo = new Pushnotification.PushNotificationRegistrationInfo();
        pushNotification.registerDevice.registrationInfo.pushNetworkType = pushNetworkType;
        pushNotification.registerDevice.registrationInfo.deviceToken = deviceToken;
        pushNotification.registerDevice.registrationInfo.apnsTopic = apnsTopic;

        Message.Result result = send(pushNotification);

        return result.handle;
    }

    /**
     * Unregister Push device from the push server
     * @param deviceHandle push device handle
     * @return result.handle of the request
     */

    public int UnregisterDevice(int deviceHandle)
    {
        Pushnotification.PushNotificationApi pushNotification = new Pushnotification.PushNotificationApi();
        pushNotification.unregisterDevice = new Pushnotification.PushNotificationApi.UnregisterDevice();
        pushNotification.unregisterDevice.deviceHandle = deviceHandle;
        Message.Result result = send(pushNotification);

        return result.handle;
    }

}
