/*
 * Mutable view of a pending buddy request: URI, display name, type, new flag and account nickname.
 * It also defines the request types and the responses for each protocol.
 */
package com.lanvino.common.controller.contact.buddy;

public interface IBuddyRequest
{
	public static enum EXmppResponseType
	{
		Accept,
		Block,
		Ignore
	}

	public static enum EGenbandResponseType
	{
		Approve,
		ApproveAndAdd,
		Decline,
		ShowOffline
	}

	/**
	 * BuddyRequest parcels these values by ordinal, so changing the order of existing constants
	 * changes how stored parcels decode.
	 */
	public static enum EBuddyRequestType
	{
		Xmpp,
		Sip,
		Genband
	}

	String getUri();
	void setUri(String aUri);

	String getDisplayName();
	void setDisplayName(String aDisplayName);

	EBuddyRequestType getType();
	void setType(EBuddyRequestType aType);

	boolean isNewRequest();
	void setIsNewRequest(boolean aIsNewRequest);

	String getAccountNickname();
	void setAccountNickname(String aAccountNickname);
}
