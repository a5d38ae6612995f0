/*
 * Routes incoming SDK event batches to the SipPhone they belong to. dispatch looks the phone up by
 * the handle in the event and takes a snapshot of its handlers. It then delivers at most one kind
 * of event per call, testing error, log, licensing error and permission request in that order, and
 * wraps each event in a fresh public object for every handler.
 */
package com.rendator.sdk;

import com.rendator.sdk.android.AndroidPermissions;
import com.rendator.sdk.handler.SipPhoneHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Phone;

import java.util.Collection;

public class SipPhoneDispatcher implements HandlerDispatcher.ModuleDispatcher {

    /**
     * Must be non-null for permission-request events to be acted on; while it is null those events
     * are dropped.
     */
    public static AndroidPermissions mAndroidPermissionCallback = null;

    @Override
    public void dispatch(Message.Events events) {
        if (events.phone != null) {
            Phone.PhoneEvents phoneEvents = events.phone;
            SipPhone phone = SipPhone.find(phoneEvents.phoneHandle);
            // Happens for a phone that never existed or has already called end and left the live
            // set.
            if (phone == null) {
                Log.w("SipPhone", "ERROR SipPhone handle not found!");
            } else {
                // A snapshot copy, so a handler that adds or removes handlers during delivery does
                // not disturb this loop.
                Collection<SipPhoneHandler> handlers = phone.getHandlers();
                // The branches are exclusive: if a batch carried both an error and a log event,
                // only the error would be delivered.
                if (phoneEvents.error != null) {
                    for (SipPhoneHandler handler : handlers) {
                        handler.onErrorEvent(phone,
                                new com.rendator.sdk.pb.Phone.PhoneEvents.PhoneErrorEvent(phoneEvents.error));
                    }
                } else if (phoneEvents.logEvent != null) {
                    for (SipPhoneHandler handler : handlers) {
                        handler.onLogEvent(phone,
                                new com.rendator.sdk.pb.Phone.PhoneEvents.PhoneLogEvent(phoneEvents.logEvent));
                    }
                } else if (phoneEvents.licensingErrorEvent != null) {
                    for (SipPhoneHandler handler : handlers) {
                        handler.onLicensingErrorEvent(phone,
                                new com.rendator.sdk.pb.Phone.PhoneEvents.PhoneLicensingErrorEvent(phoneEvents.licensingErrorEvent));
                    }
                } else if (phoneEvents.requestPermissions != null && mAndroidPermissionCallback != null) {
                    // Passes the SDK's request code and permission list on unchanged.
                    AndroidPermissions.requestPermissions(phoneEvents.requestPermissions.requestCode, phoneEvents.requestPermissions.permissions);
                }
            }
        }
    }
}
