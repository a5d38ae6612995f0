/*
 * Builds string keys of the form prefix|account|address that identify a buddy, and takes those
 * keys apart again. The prefix is SIP or XMPP depending on the buddy type, and empty for any other
 * type. Sets of keys are joined into one string with "$" between them and split back into a set.
 */
package com.lanvino.common.controller.im.refactoring;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.settings.branding.EAccountType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class BuddyKeyUtils {

	public static final String XMPP_PREFIX = "XMPP";
	public static final String SIP_PREFIX = "SIP";
	public static final String SMALL_SEPARATOR = "|";
	/**
	 * String.split takes a regular expression, and both "|" and "$" are regex metacharacters, so
	 * the split methods use these escaped forms.
	 */
	public static final String REGEX_SMALL_SEPARATOR = "\\|";
	public static final String BIG_SEPARATOR = "$";
	public static final String REGEX_BIG_SEPARATOR = "\\$";
	public static final String NO_ACCOUNT = "NO_ACCOUNT_ID";

	/**
	 * Sorting first means the same set always gives the same string, whatever order the set
	 * iterates in. For example, {"b", "a"} becomes "a$b". The separator goes only between entries,
	 * and an empty set gives "".
	 */
	public static String getStringFromBuddyKeys(Set<String> buddyKeys) {
		ArrayList<String> buddyKeyList = new ArrayList<>(buddyKeys);
		Collections.sort(buddyKeyList); //For canonical order
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < buddyKeyList.size(); i++) {
			stringBuilder.append(buddyKeyList.get(i));
			if (i < buddyKeys.size() - 1)
				stringBuilder.append(BIG_SEPARATOR);
		}
		return stringBuilder.toString();
	}

	/**
	 * Duplicate parts collapse into one entry. An empty input string gives a set holding one empty
	 * string.
	 */
	public static Set<String> getBuddyKeysFromString(String buddyKeysString) {
		return new HashSet<>(Arrays.asList(buddyKeysString.split(REGEX_BIG_SEPARATOR)));
	}
	
	/**
	 * This should be the one an only method to get buddy key from buddy. BuddyKeyShouldBe
	 * unique.
	 * @param buddy to generate key
	 * @return unique buddy key. Always returns string. Never null.
	 */
	public static String getNewBuddyKey(Buddy buddy) {
		// When no account is found, NO_ACCOUNT takes its place in the key. For example, an XMPP
		// buddy on account id "a@x" with address "b@x" gives "XMPP|a@x|b@x".
		Account account = Controllers.get().accounts.getAccount(buddy.getAccount());
		String prefix = "";
		switch (buddy.getBuddyType()) {
			case SIP:
				prefix = SIP_PREFIX;
				break;
			case XMPP:
				prefix = XMPP_PREFIX;
				break;
			default:
				break;
		}
		
		String accountId;		
		if (account != null) {
			accountId = ImpsUtils.removePortFromDomain(ImpsUtils.getUserAtDomainForAccount(account));			
		} else {
			accountId = NO_ACCOUNT;
		}
		
		return new StringBuilder()
			.append(prefix)
			.append(SMALL_SEPARATOR)
			.append(accountId)
			.append(SMALL_SEPARATOR)
			.append(buddy.getImAddress()).toString();
	}

	/**
	 * Builds a buddy key from an account type, account id and IM address.
	 * @return unique buddy key. Always returns string. Never null.
	 */
	public static String getNewBuddyKey(EAccountType buddyType, String accountId, String imAddress) {
		String prefix = "";
		switch (buddyType) {
			case Sip:
				prefix = SIP_PREFIX;
				break;
			case Xmpp:
				prefix = XMPP_PREFIX;
				break;
			default:
				break;
		}
		
		// Unlike the Buddy overload, here accountId is used as passed in, and it is the address
		// that goes through removePortFromDomain.
		String remoteAddress = ImpsUtils.removePortFromDomain(imAddress);
		
		return new StringBuilder()
				.append(prefix)
				.append(SMALL_SEPARATOR)
				.append(accountId)
				.append(SMALL_SEPARATOR)
				.append(remoteAddress).toString();
	}

	/**
	 * This overload builds the same layout as the one above, but from Buddy.EBuddyType, whose
	 * constants are SIP and XMPP rather than Sip and Xmpp.
	 */
	public static String getNewBuddyKey(Buddy.EBuddyType buddyType, String accountId, String imAddress) {
		String prefix = "";
		switch (buddyType) {
			case SIP:
				prefix = SIP_PREFIX;
				break;
			case XMPP:
				prefix = XMPP_PREFIX;
				break;
			default:
				break;
		}

		String remoteAddress = ImpsUtils.removePortFromDomain(imAddress);

		return new StringBuilder()
				.append(prefix)
				.append(SMALL_SEPARATOR)
				.append(accountId)
				.append(SMALL_SEPARATOR)
				.append(remoteAddress).toString();
	}


	/**
	 * An empty prefix still leaves a leading empty element, so the account stays at index 1. For
	 * example, "|acc|addr" splits into ["", "acc", "addr"]. A key with fewer than two parts gives
	 * "".
	 */
	public static String getAccountFromNewBuddyKey(String key) {
		String[] splittedKey = key.split(REGEX_SMALL_SEPARATOR);
		if (splittedKey.length > 1) {
			return splittedKey[1];
		}
		return "";
	}

	/**
	 * This method returns null where getAccountFromNewBuddyKey returns "". Because split drops
	 * trailing empty strings, "XMPP|acc|" yields only two parts and so gives null.
	 */
	public static String getImAdressFromNewBuddyKey(String key) {
		String[] splittedKey = key.split(REGEX_SMALL_SEPARATOR);
		if (splittedKey.length >= 3) {
			return splittedKey[2];
		}
		return null;
	}

	/**
	 * The key needs at least two parts. For example, "SIP|acc|x" gives SIP, while an empty or
	 * unknown prefix gives null.
	 */
	public static Buddy.EBuddyType getBuddyTypeFromBuddyKey(String key) {
		String[] splittedKey = key.split(REGEX_SMALL_SEPARATOR);
		if (splittedKey.length > 1) {
			String strType = splittedKey[0];
			switch (strType) {
			case SIP_PREFIX:
				return Buddy.EBuddyType.SIP;
			case XMPP_PREFIX:
				return Buddy.EBuddyType.XMPP;
			default:
				break;
			}
		}
		return null;
	}
	
}
