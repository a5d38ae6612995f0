package com.rendator.sdk.handler;

import com.rendator.sdk.XmppVCard;
import com.rendator.sdk.pb.Xmppvcard.XmppVCardEvents.ErrorEvent;
import com.rendator.sdk.pb.Xmppvcard.XmppVCardEvents.VCardFetchedEvent;
import com.rendator.sdk.pb.Xmppvcard.XmppVCardEvents.VCardOperationResultEvent;

/**
 * The <code>XmppVCardHandler</code> interface defines a set of callbacks for
 * the XmppVCard.
 */
public interface XmppVCardHandler {
    /**
     * This callback is fired when a vCard fetch request succeeds.
     *
     * @param xmppVCard The vCard object receiving this event.
     * @param arg The vCard fetched event argument.
     */
    void onVCardFetched(XmppVCard xmppVCard, VCardFetchedEvent arg);

    /**
     * This callback is fired when a vCard update request to the XMPP server
     * succeeds or fails.
     *
     * @param xmppVCard The vCard object receiving this event.
     * @param arg The vCard operation result event argument.
     */
    void onVCardOperationResult(XmppVCard xmppVCard, VCardOperationResultEvent arg);

    /**
     * This callback is fired when a vCard fetch request fails.
     *
     * @param xmppVCard The vCard object receiving this event.
     * @param arg The error event argument.
     */
    void onError(XmppVCard xmppVCard, ErrorEvent arg);

    /**
     * Empty implementation of all vCard callbacks. Subclasses override only the events they need.
     */
    public static class XmppVCardHandlerAdapter implements XmppVCardHandler {
        /**
         * A fetched vCard is discarded unless this is overridden.
         */
        @Override public void onVCardFetched(XmppVCard xmppVCard, VCardFetchedEvent arg) { }
        /**
         * Reports both success and failure of an update, so a subclass must check the event itself
         * to tell which one occurred.
         */
        @Override public void onVCardOperationResult(XmppVCard xmppVCard, VCardOperationResultEvent arg) { }
        /**
         * Fetch failures arrive here, not in onVCardOperationResult, so handling only that
         * callback misses failed fetches.
         */
        @Override public void onError(XmppVCard xmppVCard, ErrorEvent arg) { }
    }
}
