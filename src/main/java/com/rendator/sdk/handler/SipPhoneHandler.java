package com.rendator.sdk.handler;

import com.rendator.sdk.SipPhone;
import com.rendator.sdk.pb.Phone;

/**
 * Callbacks for phone-wide events: errors, log output and licensing errors, each with the SipPhone
 * that raised it.
 */
public interface SipPhoneHandler {
    /**
     * Called when an error event occurs for the SipPhone API.
     */
    void onErrorEvent(SipPhone instance, Phone.PhoneEvents.PhoneErrorEvent event);

    /**
     * Called when a log event occurs for the Phone API.
     */
    void onLogEvent(SipPhone instance, Phone.PhoneEvents.PhoneLogEvent event);

    /**
     * Called when a license error event occurs for the Phone API.
     */
    void onLicensingErrorEvent(SipPhone instance, Phone.PhoneEvents.PhoneLicensingErrorEvent event);

    /**
     * Adapter class for use with the SipPhoneHandler interface.
     * This allows users to create a SipPhoneHandler including only the events they're interested in.
     */
    class SipPhoneHandlerAdapter implements SipPhoneHandler {
        /**
         * Empty bodies mean errors, logs and licensing errors are all ignored unless a subclass
         * overrides them.
         */
        @Override
        public void onErrorEvent(SipPhone instance, Phone.PhoneEvents.PhoneErrorEvent event) { }

        @Override
        public void onLogEvent(SipPhone instance, Phone.PhoneEvents.PhoneLogEvent event) { }

        @Override
        public void onLicensingErrorEvent(SipPhone instance, Phone.PhoneEvents.PhoneLicensingErrorEvent event) { }
    }
}
