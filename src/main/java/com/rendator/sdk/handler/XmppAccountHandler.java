package com.rendator.sdk.handler;

import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppAccountStateEvent;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppEntityTimeEvent;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppErrorEvent;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppLicensingErrorEvent;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppStreamManagementStateEvent;

/**
 * The <code>XmppAccountHandler</code> interface defines a set of callbacks for
 * the XmppAccount.
 */
public interface XmppAccountHandler {

    /**
     * This callback is fired when the XMPP server sends new "Entity Time"
     * information.
     *
     * @param account The account object receiving this event.
     * @param arg The entity time event argument.
     */
    void onXmppEntityTimeEvent(XmppAccount account, XmppEntityTimeEvent arg);

    /**
     * This callback is fired when the XMPP server sends a stream management
     * state event.
     *
     * @param account The account object receiving this event.
     * @param arg The stream management state event argument.
     */
    void onStreamManagementState(XmppAccount account, XmppStreamManagementStateEvent arg);

    /**
     * This callback is fired when the XMPP account status changes.
     *
     * @param account The account object receiving this event.
     * @param arg The account status changed event argument.
     */
    void onAccountStatusChangedEvent(XmppAccount account, XmppAccountStatusChangedEvent arg);

    /**
     * This callback is fired when a license error occurs for this XMPP account.
     *
     * @param account The account object receiving this event.
     * @param arg The licensing error event argument.
     */
    void onLicensingError(XmppAccount account, XmppLicensingErrorEvent arg);

    /**
     * This callback is fired when an error occurs with this XMPP account.
     *
     * @param account The account object receiving this event.
     * @param arg The XMPP error event argument.
     */
    void onError(XmppAccount account, XmppErrorEvent arg);

    /**
     * This callback is fired when the state of this account changes.
     *
     * @param account The account object receiving this event.
     * @param arg The account state change event argument.
     */
    void onAccountStateEvent(XmppAccount account, XmppAccountStateEvent arg);

    /**
     * Empty implementation of every account callback. Subclasses override only the events they
     * need; all others are discarded without notice.
     */
    public static class XmppAccountHandlerAdapter implements XmppAccountHandler {
        /**
         * Status changes arrive here, separately from onAccountStateEvent. A listener that tracks
         * connection state may need to override both.
         */
        @Override public void onAccountStatusChangedEvent(XmppAccount account, XmppAccountStatusChangedEvent arg) { }
        /**
         * Licensing errors are reported here, not through onError, so overriding onError alone
         * will miss them.
         */
        @Override public void onLicensingError(XmppAccount account, XmppLicensingErrorEvent arg) { }

        @Override public void onError(XmppAccount account, XmppErrorEvent arg) { }
        /**
         * Entity time information sent by the server is dropped unless this is overridden.
         */
        @Override public void onXmppEntityTimeEvent(XmppAccount account, XmppEntityTimeEvent arg) { }

        /**
         * Stream management state is ignored unless this is overridden.
         */
        @Override public void onStreamManagementState(XmppAccount account, XmppStreamManagementStateEvent arg) { }

        /**
         * Account state changes are ignored unless this is overridden; see also
         * onAccountStatusChangedEvent.
         */
        @Override public void onAccountStateEvent(XmppAccount account, XmppAccountStateEvent arg) { }
    }
}
