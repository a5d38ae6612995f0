package com.lanvino.common.suainterface.jni;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the JNI entry points of the native phone number library (libcpcphonenumberv7),
 * which cannot be had: numbers are parsed and formatted by libphonenumber. The "pointers" are
 * handles of parsed numbers; a number that does not parse has country code -1 and empty parts.
 * The lookup number, under which contacts' numbers are matched, is the E.164 form with an "X"
 * and the extension appended when there is one.
 */
public class PhoneNumberParser_swigJNI {

    private static final PhoneNumberUtil util = PhoneNumberUtil.getInstance();
    private static final Map<Long, PhoneNumber> numbers = new HashMap<>();
    private static long nextHandle = 1;

    public static synchronized long new_PhoneNumberData(String number, String region) {
        PhoneNumber parsed;
        try {
            parsed = util.parseAndKeepRawInput(number, region);
        } catch (NumberParseException e) {
            parsed = null;
        }
        long handle = nextHandle++;
        numbers.put(handle, parsed);
        return handle;
    }

    public static long parsePhoneNumber(String number, String region) {
        return new_PhoneNumberData(number, region);
    }

    public static synchronized void delete_PhoneNumberData(long ptr) {
        numbers.remove(ptr);
    }

    public static int getCountryCodeForRegion(String region) {
        return util.getCountryCodeForRegion(region);
    }

    private static synchronized PhoneNumber number(long ptr) {
        return numbers.get(ptr);
    }

    private static String format(long ptr, PhoneNumberUtil.PhoneNumberFormat format) {
        PhoneNumber n = number(ptr);
        return n == null ? "" : util.format(n, format);
    }

    public static int PhoneNumberData_getCountryCode(long ptr, PhoneNumberData self) {
        PhoneNumber n = number(ptr);
        return n == null ? -1 : n.getCountryCode();
    }

    public static int PhoneNumberData_getNationalNumber(long ptr, PhoneNumberData self) {
        PhoneNumber n = number(ptr);
        return n == null ? 0 : (int) n.getNationalNumber();
    }

    public static String PhoneNumberData_getNationalSignificantNumber(long ptr, PhoneNumberData self) {
        PhoneNumber n = number(ptr);
        return n == null ? "" : util.getNationalSignificantNumber(n);
    }

    public static String PhoneNumberData_getGeographicalAreaCode(long ptr, PhoneNumberData self) {
        PhoneNumber n = number(ptr);
        return n == null ? "" : util.getNationalSignificantNumber(n).substring(0, util.getLengthOfGeographicalAreaCode(n));
    }

    public static String PhoneNumberData_getSubscriberNumber(long ptr, PhoneNumberData self) {
        PhoneNumber n = number(ptr);
        return n == null ? "" : util.getNationalSignificantNumber(n).substring(util.getLengthOfGeographicalAreaCode(n));
    }

    public static String PhoneNumberData_getExtension(long ptr, PhoneNumberData self) {
        PhoneNumber n = number(ptr);
        return n == null ? "" : n.getExtension();
    }

    public static String PhoneNumberData_getPreferredDomesticCarrierCode(long ptr, PhoneNumberData self) {
        PhoneNumber n = number(ptr);
        return n == null ? "" : n.getPreferredDomesticCarrierCode();
    }

    public static boolean PhoneNumberData_getItalianLeadingZero(long ptr, PhoneNumberData self) {
        PhoneNumber n = number(ptr);
        return n != null && n.isItalianLeadingZero();
    }

    public static int PhoneNumberData_getCountryCodeSource(long ptr, PhoneNumberData self) {
        PhoneNumber n = number(ptr);
        return n == null ? 0 : n.getCountryCodeSource().ordinal();
    }

    public static String PhoneNumberData_getNationalFormattedNumber(long ptr, PhoneNumberData self) {
        return format(ptr, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
    }

    public static String PhoneNumberData_getInternationalFormattedNumber(long ptr, PhoneNumberData self) {
        return format(ptr, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
    }

    public static String PhoneNumberData_getE164FormattedNumber(long ptr, PhoneNumberData self) {
        return format(ptr, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    public static String PhoneNumberData_getRFC3966FormattedNumber(long ptr, PhoneNumberData self) {
        return format(ptr, PhoneNumberUtil.PhoneNumberFormat.RFC3966);
    }

    public static String PhoneNumberData_getLookupNumber(long ptr, PhoneNumberData self) {
        PhoneNumber n = number(ptr);
        if (n == null) {
            return "";
        }
        String e164 = util.format(n, PhoneNumberUtil.PhoneNumberFormat.E164);
        return n.hasExtension() ? e164 + "X" + n.getExtension() : e164;
    }
}
