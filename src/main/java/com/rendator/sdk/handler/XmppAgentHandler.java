package com.rendator.sdk.handler;

/**
 * A handler registered on the XMPP agent (remote sync registration). The module raises no events to it.
 */
public interface XmppAgentHandler {
}
