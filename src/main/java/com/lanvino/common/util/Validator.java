package com.lanvino.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.lanvino.common.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static checks and clean-ups for what the user types or the network sends: phone numbers, SIP
 * user names and URIs, host names, IP addresses, ports and numeric settings.
 */
public final class Validator {

	/** Characters that only format a phone number: "+1 (555) 123-4567". */
	private static final String PHONE_FORMATTING = " -().";

	/** Characters a phone number is dialled with. */
	private static final String DIALABLE = "0123456789+*#";

	private static final Pattern PATTERN_PHONE_NUMBER = Pattern.compile("^\\+?[0-9*#][0-9*#,;]*$");
	private static final Pattern PATTERN_NUMERIC = Pattern.compile("^\\+?[0-9]+$");

	/**
	 * RFC 3261 user part (unreserved, user-unreserved and escaped characters), alone or with its
	 * host as the app dials it: "bob", "bob@example.com" (the call log dials numbers with their domain).
	 */
	private static final Pattern PATTERN_USER_NAME =
			Pattern.compile("^([A-Za-z0-9\\-_.!~*'()&=+$,;?/]|%[0-9A-Fa-f]{2})+(@[A-Za-z0-9.\\-:\\[\\]]+)?$");
	/** An authorization name may also carry a domain: "user@domain". */
	private static final Pattern PATTERN_AUTH_NAME =
			Pattern.compile("^([A-Za-z0-9\\-_.!~*'()&=+$,;?/@]|%[0-9A-Fa-f]{2})+$");

	private static final Pattern PATTERN_IPV4 = Pattern.compile(
			"^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])$");
	private static final Pattern PATTERN_HOST_NAME = Pattern.compile(
			"^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9\\-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9\\-]{0,61}[A-Za-z0-9])?)*\\.?$");
	private static final Pattern PATTERN_HEX_GROUP = Pattern.compile("^[0-9A-Fa-f]{1,4}$");

	public static final Pattern WEB_URL = Patterns.WEB_URL;
	/** Any other URI with an authority: "ftp://host/file", "market://details?id=x". */
	public static final Pattern OTHER = Pattern.compile("^[A-Za-z][A-Za-z0-9+.\\-]*://\\S+$");
	public static final Pattern PATTERN_SIP_URI =
			Pattern.compile("(?i)\\bsips?:(?:[^\\s@:;]+@)?[A-Za-z0-9.\\-\\[\\]:]+(?:[;?]\\S*)?");
	public static final Pattern PATTERN_USER_AT_DOMAIN = Pattern.compile("[^\\s@]+@[^\\s@]+");
	/** A conference link: "vccs://server/room". */
	public static final Pattern PATTERN_VCCS = Pattern.compile("(?i)\\bvccs://\\S+");
	/**
	 * The app's own calling schemes ("cpctel:123" and the branded ones), compiled by
	 * {@link #compileSchemesPattern(Context)}; null before that.
	 */
	public static Pattern PATTERN_CPC_CALLING_SCHEMES = null;

	private Validator() {
	}

	/**
	 * Compiles {@link #PATTERN_CPC_CALLING_SCHEMES} from "cpctel" and the branded call intent
	 * schemes.
	 */
	public static void compileSchemesPattern(Context context) {
		List<String> schemes = new ArrayList<String>();
		schemes.add("cpctel");
		for (int id : new int[] {R.string.CallIntentScheme1, R.string.CallIntentScheme2, R.string.CallIntentScheme3}) {
			String scheme = context.getString(id).trim().toLowerCase(Locale.US);
			if (!scheme.isEmpty() && !schemes.contains(scheme)) {
				schemes.add(scheme);
			}
		}
		StringBuilder alternatives = new StringBuilder();
		for (String scheme : schemes) {
			alternatives.append(alternatives.length() == 0 ? "" : "|").append(Pattern.quote(scheme));
		}
		PATTERN_CPC_CALLING_SCHEMES = Pattern.compile("(?i)\\b(" + alternatives + "):[^\\s<>\"]+");
	}

	// ---------------------------------------------------------------------------------------------
	// Phone numbers
	// ---------------------------------------------------------------------------------------------

	private static String removeChars(String s, String chars) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (chars.indexOf(c) < 0) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String keepChars(String s, String chars) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (chars.indexOf(c) >= 0) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** A number of digits, '*' and '#', with an optional leading '+', formatting and pauses. */
	public static boolean isValidPhoneNumber(String number) {
		if (TextUtils.isEmpty(number)) {
			return false;
		}
		return PATTERN_PHONE_NUMBER.matcher(removeChars(number.trim(), PHONE_FORMATTING)).matches();
	}

	/** Digits only (an optional leading '+'), once the formatting characters are removed. */
	public static boolean isNumeric(String number) {
		if (TextUtils.isEmpty(number)) {
			return false;
		}
		return PATTERN_NUMERIC.matcher(removeChars(number.trim(), PHONE_FORMATTING)).matches();
	}

	/** True when the text holds a letter, i.e. it is a name rather than a number. */
	public static boolean containsCharacters(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (Character.isLetter(text.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the dialable characters (digits, '+', '*', '#'): "+1 (555) 123-4567" gives
	 * "+15551234567", a name without digits gives "". Never null.
	 */
	public static String getSanitizedPhoneNumber(String number) {
		if (number == null) {
			return "";
		}
		return keepChars(number, DIALABLE);
	}

	/** The digits of the number alone: "+1 (555) 123" gives "1555123". Never null. */
	public static String getNumericPhoneNumber(String number) {
		if (number == null) {
			return "";
		}
		return keepChars(number, "0123456789");
	}

	/** Removes '+', spaces, '-', '(' and ')'; other characters stay. */
	public static String sanitizeNumber(String number) {
		if (number == null) {
			return null;
		}
		return removeChars(number, "+ -()");
	}

	/**
	 * The number as the contacts lookup compares it: its digits and '+' in reverse order, so that
	 * a prefix comparison compares the trailing digits.
	 */
	public static String getNumberForPhoneLookup(String number) {
		return new StringBuilder(keepChars(number == null ? "" : number, "0123456789+")).reverse().toString();
	}

	/** The user part of an address: without scheme, domain and URI parameters. */
	private static String getUserPart(String address) {
		String user = address.trim();
		int colon = user.indexOf(':');
		int at = user.indexOf('@');
		if (colon >= 0 && (at < 0 || colon < at)) {
			user = user.substring(colon + 1);
		}
		at = user.indexOf('@');
		if (at >= 0) {
			user = user.substring(0, at);
		}
		int semicolon = user.indexOf(';');
		if (semicolon >= 0) {
			user = user.substring(0, semicolon);
		}
		return user;
	}

	/**
	 * A number the native dialer can call: the user part of the address with its dialable
	 * characters and pauses. Empty when the user part is a name.
	 */
	public static String prepareNumberForNativeDialer(String number) {
		if (TextUtils.isEmpty(number)) {
			return "";
		}
		String user = getUserPart(number);
		if (containsCharacters(user)) {
			return "";
		}
		return keepChars(user, DIALABLE + ",;");
	}

	/**
	 * Drops a "sip:" scheme and, where the user part is a number, its formatting characters:
	 * "sip:+1 (555) 123@host" gives "+1555123@host". Names stay as they are.
	 */
	public static String cleanSipUri(String uri) {
		if (uri == null) {
			return null;
		}
		String clean = uri.trim();
		if (clean.toLowerCase(Locale.US).startsWith("sip:")) {
			clean = clean.substring(4);
		}
		int at = clean.indexOf('@');
		String user = at >= 0 ? clean.substring(0, at) : clean;
		if (!containsCharacters(user)) {
			user = removeChars(user, PHONE_FORMATTING);
		}
		return at >= 0 ? user + clean.substring(at) : user;
	}

	/** True when the user part of the number is one of the emergency numbers. */
	public static boolean isEmergencyNumber(Collection<String> emergencyNumbers, String number) {
		if (emergencyNumbers == null || TextUtils.isEmpty(number)) {
			return false;
		}
		String user = getUserPart(number);
		if (containsCharacters(user)) {
			return false;
		}
		String dialled = getSanitizedPhoneNumber(user);
		if (dialled.isEmpty()) {
			return false;
		}
		for (String emergency : emergencyNumbers) {
			if (dialled.equals(getSanitizedPhoneNumber(emergency))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * North American form of a number: "5551234567" gives "(555) 123-4567" and "15551234567"
	 * gives "1 (555) 123-4567". Other numbers come back unchanged.
	 */
	public static String getMetaswitchFormattedNumber(String number) {
		if (number == null || !isNumeric(number)) {
			return number;
		}
		String digits = getNumericPhoneNumber(number);
		String prefix = "";
		if (digits.length() == 11 && digits.charAt(0) == '1') {
			prefix = "1 ";
			digits = digits.substring(1);
		}
		if (digits.length() != 10) {
			return number;
		}
		return prefix + "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
	}

	/** "anonymous", "sip:anonymous@host" or an address in the anonymous.invalid domain. */
	public static boolean isAnonymousAddress(String address) {
		if (TextUtils.isEmpty(address)) {
			return false;
		}
		String lower = address.trim().toLowerCase(Locale.US);
		return "anonymous".equals(getUserPart(lower)) || lower.endsWith("@anonymous.invalid");
	}

	// ---------------------------------------------------------------------------------------------
	// SIP and account fields
	// ---------------------------------------------------------------------------------------------

	public static boolean isValidUserName(String userName) {
		return userName != null && PATTERN_USER_NAME.matcher(userName).matches();
	}

	public static boolean isValidAuthName(String authName) {
		return authName != null && PATTERN_AUTH_NAME.matcher(authName).matches();
	}

	private static boolean hasControlCharacters(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (Character.isISOControl(text.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	/** An account nickname: not blank, no control characters. */
	public static boolean isValidNickname(String nickname) {
		return nickname != null && !nickname.trim().isEmpty() && !hasControlCharacters(nickname);
	}

	/** A display name goes into a quoted SIP header field: no quotes, angle brackets or controls. */
	public static boolean isValidDisplayName(String displayName) {
		if (TextUtils.isEmpty(displayName) || hasControlCharacters(displayName)) {
			return false;
		}
		return displayName.indexOf('"') < 0 && displayName.indexOf('<') < 0 && displayName.indexOf('>') < 0;
	}

	/** An action and a scheme that both stand in the allowed sets (schemes case-insensitive). */
	public static boolean isValidCallUriScheme(String action, String scheme, Collection<String> allowedActions,
			Collection<String> allowedSchemes) {
		if (action == null || scheme == null || allowedActions == null || allowedSchemes == null) {
			return false;
		}
		if (!allowedActions.contains(action)) {
			return false;
		}
		for (String allowed : allowedSchemes) {
			if (allowed != null && !allowed.isEmpty() && allowed.equalsIgnoreCase(scheme)) {
				return true;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------------------------------------
	// Numbers and ports
	// ---------------------------------------------------------------------------------------------

	public static boolean isValidInteger(String value, int min, int max) {
		if (value == null) {
			return false;
		}
		try {
			int i = Integer.parseInt(value.trim());
			return i >= min && i <= max;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Seconds between registrations: a positive whole number. */
	public static boolean isValidRegistrationInterval(String value) {
		return isValidInteger(value, 1, Integer.MAX_VALUE);
	}

	public static boolean isValidSipPort(String port) {
		return isValidInteger(port, 0, 65535);
	}

	public static boolean isValidRtpPort(String port) {
		return isValidInteger(port, 0, 65535);
	}

	private static boolean isValidPort(String port) {
		return !port.isEmpty() && TextUtils.isDigitsOnly(port) && isValidInteger(port, 0, 65535);
	}

	// ---------------------------------------------------------------------------------------------
	// Hosts and addresses
	// ---------------------------------------------------------------------------------------------

	public static boolean isValidIpAddress(String address) {
		return address != null && PATTERN_IPV4.matcher(address).matches();
	}

	public static boolean isValidIpv6Address(String address) {
		if (address == null || address.isEmpty() || address.indexOf(':') < 0) {
			return false;
		}
		String a = address;
		int percent = a.indexOf('%');
		if (percent >= 0) {
			a = a.substring(0, percent); // zone index: fe80::1%wlan0
		}
		int groups = 8;
		int lastColon = a.lastIndexOf(':');
		if (a.indexOf('.') > lastColon) {
			// embedded IPv4 tail: ::ffff:192.168.0.1
			if (!isValidIpAddress(a.substring(lastColon + 1))) {
				return false;
			}
			a = a.substring(0, lastColon + 1) + "0:0";
		}
		int doubleColon = a.indexOf("::");
		if (doubleColon >= 0 && a.indexOf("::", doubleColon + 1) >= 0) {
			return false;
		}
		String[] parts;
		if (doubleColon >= 0) {
			String head = a.substring(0, doubleColon);
			String tail = a.substring(doubleColon + 2);
			String[] h = head.isEmpty() ? new String[0] : head.split(":", -1);
			String[] t = tail.isEmpty() ? new String[0] : tail.split(":", -1);
			if (h.length + t.length > groups - 1) {
				return false;
			}
			parts = new String[h.length + t.length];
			System.arraycopy(h, 0, parts, 0, h.length);
			System.arraycopy(t, 0, parts, h.length, t.length);
		} else {
			parts = a.split(":", -1);
			if (parts.length != groups) {
				return false;
			}
		}
		for (String part : parts) {
			if (!PATTERN_HEX_GROUP.matcher(part).matches()) {
				return false;
			}
		}
		return true;
	}

	public static boolean isValidHostName(String host) {
		return host != null && PATTERN_HOST_NAME.matcher(host).matches() && !isAllDigitsAndDots(host);
	}

	/** "1.2.3" is neither an address nor a host name. */
	private static boolean isAllDigitsAndDots(String host) {
		for (int i = 0; i < host.length(); i++) {
			char c = host.charAt(i);
			if (c != '.' && (c < '0' || c > '9')) {
				return false;
			}
		}
		return true;
	}

	/** "192.168.0.1:5060" */
	public static boolean isValidIPAddressPortCombination(String value) {
		if (value == null) {
			return false;
		}
		int colon = value.lastIndexOf(':');
		return colon > 0 && isValidIpAddress(value.substring(0, colon)) && isValidPort(value.substring(colon + 1));
	}

	/** "[2001:db8::1]:5060" */
	public static boolean isValidIPv6AddressPortCombination(String value) {
		if (value == null || !value.startsWith("[")) {
			return false;
		}
		int close = value.indexOf("]:");
		return close > 1 && isValidIpv6Address(value.substring(1, close)) && isValidPort(value.substring(close + 2));
	}

	/** "sip.example.com:5060" */
	public static boolean isValidHostPortCombination(String value) {
		if (value == null) {
			return false;
		}
		int colon = value.lastIndexOf(':');
		return colon > 0 && isValidHostName(value.substring(0, colon)) && isValidPort(value.substring(colon + 1));
	}

	/** An IPv4 address (an optional ":port" allowed) in 10/8, 172.16/12 or 192.168/16. */
	public static boolean isPrivateIpv4(String address) {
		if (address == null) {
			return false;
		}
		String ip = address.trim();
		int colon = ip.indexOf(':');
		if (colon > 0) {
			ip = ip.substring(0, colon);
		}
		if (!isValidIpAddress(ip)) {
			return false;
		}
		String[] octets = ip.split("\\.");
		int first = Integer.parseInt(octets[0]);
		int second = Integer.parseInt(octets[1]);
		return first == 10 || (first == 172 && second >= 16 && second <= 31) || (first == 192 && second == 168);
	}
}
