/*
 * Cleans, compares and formats phone number strings. Parsing goes through the native
 * PhoneNumberParser_swig, with the default locale's country as the home region, and output is in
 * national form when the parsed country code equals that region's code and in international form
 * otherwise. The other static helpers filter a string one character at a time, each keeping a
 * different set, or pass straight through to android.telephony.PhoneNumberUtils. The only shared
 * state is the lazily created instance and one DecimalFormat.
 */
package com.lanvino.common.util.phone;

import android.text.TextUtils;

import com.lanvino.common.suainterface.jni.PhoneNumberData;
import com.lanvino.common.suainterface.jni.PhoneNumberParser_swig;

import java.text.DecimalFormat;
import java.util.Locale;

public class PhoneNumberUtils {

    private static PhoneNumberUtils mInstance;
    /**
     * Groups digits in threes with the locale's grouping separator, e.g. 1234567 becomes 1,234,567
     * in an English locale.
     */
    private static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("###,###,###,###,###");

    public static PhoneNumberUtils getInstance() {
        if (mInstance == null) {
            mInstance = new PhoneNumberUtils();
        }

        return mInstance;
    }

    public PhoneNumberData getPhoneNumber(String number) {
        // The region is read from the default Locale on every call, so a locale change affects the
        // next parse.
        return PhoneNumberParser_swig.parsePhoneNumber(number, getLocalRegion());
    }

    public String getFormattedNumber(String string) {
        PhoneNumberData tPhoneNumber = getPhoneNumber(string);
        // A null parse result or a country code below 1 leaves the input string unchanged.
        int countryCode = tPhoneNumber != null ? tPhoneNumber.getCountryCode() : 0;
        if (tPhoneNumber != null && countryCode >= 1) {
            // E.g. if the locale's region has code 1, a parsed code of 1 gives the national format
            // and 44 gives the international one.
            if (countryCode == PhoneNumberParser_swig.getCountryCodeForRegion(getLocalRegion())) {
                string = tPhoneNumber.getNationalFormattedNumber();
            }
            else {
                string = tPhoneNumber.getInternationalFormattedNumber();
            }
        }
        return string;
    }

    public static String formatNumberForSIP(String num) {
        return formatNumberForSIP(num, false, false, false);
    }

    public static String formatNumberForSIP(String num, boolean stripDash) {
        return formatNumberForSIP(num, stripDash, false, false);
    }

    /**
     * Keeps each character that passes the test below and drops the rest; the flags take dashes or
     * parentheses out of the kept set.
     */
    public static String formatNumberForSIP(String num, boolean stripDash, boolean stripParentheses, boolean stripDot) {
        StringBuilder returnString = new StringBuilder();
        char c;
        for (int i = 0; i < num.length(); i++) {
            c = num.charAt(i);
            // Characters allowed through without modification

            // Alphanumerics aren't stripped out.
            boolean isAlphanumeric = 
                   ('a' <= c && 'z' >= c) || ('A' <= c && 'Z' >= c) 
                || c == '_' 
                || c == '@' 
                || c == '$' 
                || c == '.';
            
            // isNonSeparator keeps digits and dialable symbols such as +, * and #; e.g. "(555)
            // 123-4567" with stripDash true gives "(555)1234567", as the space and dash fail every
            // test.
            if (android.telephony.PhoneNumberUtils.isNonSeparator(c)
                || isAlphanumeric
                || (!stripDash && c == '-') 
                || (!stripParentheses && (c == '(' || c == ')'))
                || (!stripDot && c == '.')
                || (c == ':')) // For URIs
                  
            {

                returnString.append(c);
            }
        }
        return returnString.toString();
    }

    /**
     * Synchronized because DecimalFormat is not thread-safe and NUMBER_FORMAT is shared by all
     * callers.
     */
    public static synchronized String getFormattedNum(long n) {
        return NUMBER_FORMAT.format(n);
    }

    public static String stripSeparators(String phoneNumber) {
        return android.telephony.PhoneNumberUtils.stripSeparators(phoneNumber);
    }

    public static String convertKeypadLettersToDigits(String phoneNumber) {
        return android.telephony.PhoneNumberUtils.convertKeypadLettersToDigits(phoneNumber);
    }

    /**
     * Keeps only the digits of the string.
     */
    public static String stripNonDigits(CharSequence phoneNumber) {
        StringBuilder sb = new StringBuilder(phoneNumber.length());

        for (int i = 0; i < phoneNumber.length(); i++) {
            char c = phoneNumber.charAt(i);

            if ((c >= '0') && (c <= '9')) {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    public static String stripNonDigitsWithExceptions(CharSequence phoneNumber, boolean stripAsterisk, boolean stripPlus, boolean stripPauses) {
        StringBuilder sb = new StringBuilder(phoneNumber.length());

        for (int i = 0; i < phoneNumber.length(); i++) {
            char c = phoneNumber.charAt(i);

            // Digits are always kept, and plus, asterisk, comma and semicolon are kept unless
            // their flag is set; e.g. "+1 (555),9" with stripPauses true gives "+15559".
            if (((c >= '0') && (c <= '9')) || (!stripPlus && c == '+') || (!stripAsterisk && c == '*') || (!stripPauses && (c == ',' || c == ';'))) {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    public static String stripNonAlphaDigits(CharSequence phoneNumber) {
        StringBuilder sb = new StringBuilder(phoneNumber.length());

        for (int i = 0; i < phoneNumber.length(); i++) {
            char c = phoneNumber.charAt(i);

            // isLetterOrDigit accepts any Unicode letter or digit, not only ASCII ones.
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    private static String getLocalRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getFormattedNumber(PhoneNumberData phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        // Unlike getFormattedNumber(String), this returns null rather than the input when the
        // country code is below 1.
        if (phoneNumber.getCountryCode() >= 1) {
            if (phoneNumber.getCountryCode() == PhoneNumberParser_swig.getCountryCodeForRegion(getLocalRegion())) {
                return phoneNumber.getNationalFormattedNumber();
            }
            else {
                return phoneNumber.getInternationalFormattedNumber();
            }
        }

        return null;
    }

    public static boolean numbersAreSame(PhoneNumberData phoneNumber1, PhoneNumberData phoneNumber2) {
        if (phoneNumber1 == null || phoneNumber2 == null) {
            return false;
        }

        // Numbers match only when national number and country code agree and the extensions are
        // both null or equal ignoring case; e.g. extension "12" against null gives false.
        if (phoneNumber1.getNationalNumber() == phoneNumber2.getNationalNumber() &&
            phoneNumber1.getCountryCode() == phoneNumber2.getCountryCode() &&
           (phoneNumber1.getExtension() == null && phoneNumber2.getExtension() == null ||
            phoneNumber1.getExtension() != null && phoneNumber2.getExtension() != null &&
            phoneNumber1.getExtension().equalsIgnoreCase(phoneNumber2.getExtension()))) {
            return true;
        }

        return false;
    }

    /**
     * Get a sanitized phone number by removing whitespace, optionally stripping separators, and applying the SIP
     * formatting rules which allow only certain chars.
     * 
     * @param sourceString number to sanitize
     * @param phoneNumberFormatting whether phone number separators are stripped
     * @param stripDash whether dashes are stripped
     * @return the sanitized number, or sourceString if it is empty
     */
    public static String getCompletelyGoodPhoneNumber(String sourceString, boolean phoneNumberFormatting, boolean stripDash) {
        // Null or empty input is returned as is.
        if (!TextUtils.isEmpty(sourceString)) {
            // trim drops surrounding whitespace and replace drops inner spaces; inner tabs are
            // later removed by formatNumberForSIP, since they fail its test.
            String number = sourceString.trim().replace(" ", "");
            
            if(phoneNumberFormatting) {
                number = PhoneNumberUtils.stripSeparators(number);
            }
            // Always applies the SIP filter with parentheses kept; only dashes depend on the flag.
            sourceString = formatNumberForSIP(number, stripDash);
            
        }
        return sourceString;
    }

    public static String getLast7Digits(String number) {
        if (!TextUtils.isEmpty(number) && number.length() >= 7) {
            // E.g. "16135551234" gives "5551234"; null, empty or shorter strings come back
            // unchanged.
            return number.substring(number.length() - 7);
        }

        return number;
    }
    
    /**
     * Remove all white spaces, () and "-" from phone number.
     * This function removes all white spaces, () and "-" from the provided phone number string and returns the result.
     * @return String result or inString
     */
    public static String stripPhoneNumber(String inString) {
        if (inString != null) {
            String newStr = "";
            char aChar;
            for (int i=0; i < inString.length(); i++) {
                aChar = inString.charAt(i);
                if (aChar != ' ' && aChar != '(' && aChar != ')' && aChar != '-') {
                    // Builds the result by string concatenation; e.g. "(555) 123-4567" becomes
                    // "5551234567", while dots and tabs are kept.
                    newStr = newStr + aChar;
                }
            }
            return newStr;
        }
        return inString;
    }
    
    public static String getPartBeforeAtSign(String oriString) {
        int idx;
        if (oriString == null) {
            // Null becomes an empty string; e.g. " user@host " gives "user".
            return "";
        }

        oriString = oriString.trim();

        idx = oriString.indexOf("@");
        if (idx < 0) {
            // '@' not found, return the whole trimmed string
            return oriString;
        }
        else if (idx == 0) {
            // Nothing before the '@'
            return "";
        }

        return oriString.substring(0, idx);
    }
}
