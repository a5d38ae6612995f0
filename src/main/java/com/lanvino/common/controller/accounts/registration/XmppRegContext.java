package com.lanvino.common.controller.accounts.registration;

import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.pb.Xmpp;

/**
 * Registration context for an XMPP account. Holds the current SDK status event
 * and the SDK account entity.
 */
public class XmppRegContext extends RegContext
{
    /**
     * Both fields start as null until they are set.
     */
    private XmppAccount sdkAccount;
    private Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent currentEvent;
    
    public XmppRegContext( RegManager aMgr ) {
        super(aMgr);
    }

    public XmppAccount getSdkAccount() {
        return sdkAccount;
    }

    public void setSdkAccount(XmppAccount aSdkAccount) {
        sdkAccount = aSdkAccount;
    }
    
    /**
     * Returns the most recent status event stored with setSdkEvent, or null if none has been set
     * yet.
     */
    public Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent getSdkEvent() {
        return currentEvent;
    }

    public void setSdkEvent(Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent aEvent) {
        currentEvent = aEvent;
    }
}
