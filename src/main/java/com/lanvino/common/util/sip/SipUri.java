package com.lanvino.common.util.sip;

import android.text.TextUtils;

/**
 * Reads the parts of a SIP contact (a From, To or Contact value):
 * {@code "Alice" <sip:alice@example.com:5060;transport=tcp>;tag=1}, {@code sip:100@host} or
 * {@code 100@host}.
 */
public final class SipUri {

    /** The parts of a contact; each is "" when the contact has none. */
    public static class ParsedSipContactInfos {
        public String displayName = "";
        public String userName = "";
        /** The host, with its port when the contact names one. */
        public String domain = "";
    }

    private SipUri() {
    }

    /** @return the parts of aContact, or null when it is empty or its angle brackets don't close */
    public static ParsedSipContactInfos parseSipContact(String aContact) {
        if (TextUtils.isEmpty(aContact) || aContact.trim().isEmpty()) {
            return null;
        }
        ParsedSipContactInfos result = new ParsedSipContactInfos();
        String contact = aContact.trim();
        String uri;
        int open = contact.indexOf('<');
        if (open >= 0) {
            int close = contact.indexOf('>', open);
            if (close < 0) {
                return null;
            }
            result.displayName = unquote(contact.substring(0, open).trim());
            uri = contact.substring(open + 1, close).trim();
        } else {
            // without angle brackets, parameters after ';' belong to the header, not the URI
            int semicolon = contact.indexOf(';');
            uri = semicolon >= 0 ? contact.substring(0, semicolon) : contact;
        }

        int colon = uri.indexOf(':');
        int at = uri.indexOf('@');
        if (colon >= 0 && (at < 0 || colon < at)) {
            String scheme = uri.substring(0, colon).toLowerCase();
            if (scheme.equals("sip") || scheme.equals("sips") || scheme.equals("tel")) {
                uri = uri.substring(colon + 1);
            }
        }
        int end = uri.length();
        for (char c : new char[] {';', '?'}) {
            int i = uri.indexOf(c, uri.indexOf('@') + 1);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        uri = uri.substring(0, end);
        at = uri.indexOf('@');
        if (at >= 0) {
            result.userName = uri.substring(0, at);
            result.domain = uri.substring(at + 1);
        } else {
            result.userName = uri;
        }
        return result;
    }

    private static String unquote(String aName) {
        if (aName.length() >= 2 && aName.startsWith("\"") && aName.endsWith("\"")) {
            return aName.substring(1, aName.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
        }
        return aName;
    }
}
