package com.rendator.sdk.handler;

import com.rendator.sdk.SipAccount;
import com.rendator.sdk.pb.Account;

/**
 * The Interface SipAccountHandler.
 */
public interface SipAccountHandler {

    /**
     * onSipAccountStatusChangedEvent for account handlers
     *
     * @param sipAccount        the account entity that this AccountStatusChangedEvent is for
     * @param sipAccountEvent   the event object
     */
    void onSipAccountStatusChangedEvent(SipAccount sipAccount, Account.AccountEvents.AccountStatusChangedEvent sipAccountEvent);

    /**
     * onLicensingError for account handlers
     *
     * @param sipAccount        the account entity that this LicensingErrorEvent is for
     * @param sipAccountEvent   the event object
     */
    void onLicensingError(SipAccount sipAccount, Account.AccountEvents.LicensingErrorEvent sipAccountEvent);

    /**
     * onAccountAdornmentEvent for account handlers
     *
     * @param sipAccount        the account entity that this AdornmentEvent is for
     * @param sipAccountEvent   the event object
     */
    void onAccountAdornmentEvent(SipAccount sipAccount, Account.AccountEvents.AccountAdornmentEvent sipAccountEvent);


    /**
     * Convenience adapter interface of SipAccountHandler. This is used to let one process only some of
     * the SDK's events.
     */
    public static class SipAccountHandlerAdapter implements SipAccountHandler {

        /**
         * Left empty so a subclass can pick only the account callbacks it needs. Status changes
         * are ignored by default.
         */
        @Override
        public void onSipAccountStatusChangedEvent(SipAccount sipAccount, Account.AccountEvents.AccountStatusChangedEvent sipAccountEvent) {

        }
        /**
         * Empty default, so licensing errors are not reported anywhere unless this is overridden.
         */
        @Override
        public void onLicensingError(SipAccount sipAccount, Account.AccountEvents.LicensingErrorEvent sipAccountEvent) {

        }

        /**
         * Empty default. Adornment events are ignored unless a subclass overrides this.
         */
        @Override
        public void onAccountAdornmentEvent(SipAccount sipAccount, Account.AccountEvents.AccountAdornmentEvent sipAccountEvent) {

        }
    }
}
