/*
 * Static helpers for SHA-1 hashing with Base64 or upper-case hex encoding, and for reading the
 * app's base license type from one character of a string resource.
 */
package com.lanvino.common.controller.license;

import android.content.Context;
import android.support.annotation.Nullable;

import com.lanvino.common.R;
import com.lanvino.common.util.Base64;

import java.security.MessageDigest;

public class LicenseUtil {

    private static final String LOG_TAG = "LicenseUtil";

    private static final char[] HEX_CHARS= "0123456789ABCDEF".toCharArray();

    public static byte[] digestMessage(byte[] message) {
        try {
            // SHA-1 yields 20 bytes; any failure is rethrown as an unchecked exception carrying
            // only the original message.
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(message, 0, message.length);
            byte[] hash = md.digest();
            return hash;
        } catch (Exception err) {
            throw new RuntimeException(err.getMessage());
        }
    }

    public static String encodeBase64(byte[] message) {
        return Base64.encodeBytes(message);
    }

    public static String encodeBase16(byte[] message) {
        char[] chars = new char[2 * message.length];
        for (int i = 0; i < message.length; ++i) {
            // Masking before the shift drops the sign extension of negative bytes: byte -1 (0xFF)
            // gives indexes 15 and 15, so "FF".
            chars[2 * i] = HEX_CHARS[(message[i] & 0xF0) >>> 4];
            chars[2 * i + 1] = HEX_CHARS[ (message[i] & 0x0F)];
        }
        return new String(chars);
    }

    public static String digestMessageAndEncode(String message) {
        // getBytes uses the platform default charset; the 20-byte digest becomes 40 upper-case hex
        // characters.
        byte[] digestBytes = digestMessage(message.getBytes());
        String digestAndEncodedMessage = encodeBase16(digestBytes);
        return digestAndEncodedMessage;
    }

    public static EBaseLicenseType getAppBaseLicenseType(@Nullable Context context) {
        // The character at index 4 of this resource string selects the type, as the mapping below
        // shows.
        String version = context == null ? "" : context.getString(R.string.commLogDateFormat);

        // The license type is encoded in the 5th symbol:
        //  ' ' - TRIAL
        //  '-' - LICENSED
        //  else - FREE
        return version.charAt(4) == ' '
                ? EBaseLicenseType.eTrial
                : version.charAt(4) == '-'
                ? EBaseLicenseType.eAndroidMarket
                : EBaseLicenseType.eFree;
    }

}
