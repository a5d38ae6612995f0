package com.lanvino.common.controller.collaboration.utils.matcher;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

public class MatcherKey {

	public int id;
	
	@Nullable
	public String xmppJid = null;
	
	@Nullable
	public String sipNumber = null;
	
	/**
	 * True when both are null or both are equal; one null and one non-null is a mismatch.
	 */
	private boolean equals(@Nullable String s1, @Nullable String s2) {
		return s1 == null && s2 == null ||
			   s1 != null && s2 != null && s1.equals(s2);
	}

	/**
	 * Matches on id plus either identifier, so two keys with the same id and SIP number are equal
	 * even if their JIDs differ. This relation is not transitive.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if(o instanceof MatcherKey) {
			final MatcherKey key = (MatcherKey)o;
			result = 
					id == key.id && 
					(
						equals(key.sipNumber, sipNumber) ||
						equals(key.xmppJid, xmppJid)
					);
		}
		return result;
	}

	/**
	 * Uses only the id, so keys that are equal through only one of the identifiers
	 * still hash the same and a hash lookup finds them.
	 */
	@Override
	public int hashCode() {
		return id;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public String toString() {
		final String format = "[%d]{[SIP:%s],[XMPP:%s]}";
		return String.format(format, id, sipNumber, xmppJid);
	}
	
	
}
