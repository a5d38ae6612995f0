/*
 * Encrypts and decrypts strings with AES under a key chosen process-wide from two keys built once
 * in the static initializer, and turns ciphertext into uppercase hex so it can be stored as text.
 * encrypt and decrypt read the current sKey at call time, so useNewKey or useOldKey changes the
 * key for every later caller until it is switched back. The byte-array decrypt always uses the
 * separate fixed key sKey2. encodeSeparator and decodeSeparator are an inverse pair that hide a
 * separator inside a string by escaping it as a numbered replacement token.
 */
package com.lanvino.common.controller.settings.core.utils;

import com.lanvino.common.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SettingsStringEncoder {

    private static final String LOG_TAG = "SettingsStringEncoder";

    private static final byte[] sKeyBytes = new byte[24]; // placeholder key material

    /**
     * One Cipher instance is shared by all methods, and each call re-initializes it with the mode
     * and key it needs before use.
     */
    private static Cipher sCipher;
    private static SecretKeySpec sKey_old;
    private static SecretKeySpec sKey_new;
    private static SecretKeySpec sKey;
    private static SecretKeySpec sKey2;
    private final static String HEX = "0123456789ABCDEF";

    static {
        // If any step here throws, the exception is only logged and the remaining fields stay
        // null, so encrypt and decrypt then fail inside their own try blocks and return null.
        try {
            sCipher = Cipher.getInstance("AES");
            byte[] salt = "SALT_PLACEHOLDER".getBytes();
            PBEKeySpec pbeKeySpec = new PBEKeySpec(new String(sKeyBytes).toCharArray(), salt, 200, 256);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWITHSHA256AND128BITAES-CBC-BC");
            SecretKey tmp = factory.generateSecret(pbeKeySpec);
            sKey_new = new SecretKeySpec(tmp.getEncoded(), "AES");

            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            sr.setSeed(sKeyBytes);
            kgen.init(128, sr);
            SecretKey skey = kgen.generateKey();
            byte[] raw = skey.getEncoded();
            sKey_old = new SecretKeySpec(raw, "AES");

            // The new key is current by default, so decrypting old-key data needs an explicit
            // useOldKey call first.
            useNewKey();

            byte[] raw2 = new byte[16]; //fixed key (placeholder)
            sKey2 = new SecretKeySpec(raw2, "AES");

        } catch ( Exception e ) {
            Log.e(LOG_TAG, "Exception while initializing encoder", e);
        }
    }

    public static void useNewKey(){
        sKey = sKey_new;
    }

    public static void useOldKey(){
        sKey = sKey_old;
    }


    public static String encrypt(String s) {
        try {
            sCipher.init(Cipher.ENCRYPT_MODE, sKey);
            byte[] enc = sCipher.doFinal(s.getBytes());
            return toHex(enc);
        } catch ( Exception e ) {
            Log.e(LOG_TAG, "encrypt - Exception during encrypt", e);
        }
        return null;
    }

    public static String decrypt(String s) {
        // Empty input returns an empty string without touching the cipher or the key.
        if( s.equals("") ) return "";
        try {
            byte[] enc = toByte(s);
            sCipher.init(Cipher.DECRYPT_MODE, sKey);
            byte[] dec = sCipher.doFinal(enc);
            return new String(dec);
        } catch ( Exception e ) {
            Log.e(LOG_TAG, "decrypt - Exception during decrypt", e);
        }
        return null;
    }

    /**
     * Note: Use with caution!! this method uses fixed encode-decode key
     *
     */
    public static byte[] decrypt(byte[] s) {
        try {
            sCipher.init(Cipher.DECRYPT_MODE, sKey2);
            byte[] dec = sCipher.doFinal(s);
            return dec;
        } catch ( Exception e ) {
            Log.e(LOG_TAG, "Exception during decrypt", e);
        }
        return null;
    }

    /**
     * Turns array of bytes into string
     *
     * @param buf Array of bytes to convert to hex string
     * @return Generated hex string or empty String object
     */
    public static String toHex(byte[] buf) {
        if (buf == null) return "";

        StringBuffer result = new StringBuffer(2 * buf.length);

        for (int i = 0; i < buf.length; i++) {
            // A byte such as 0xAB (-85) is sign-extended by the shift, but masking with 0x0F keeps
            // only 0xA, so the pair comes out as "AB".
            result.append(HEX.charAt((buf[i] >> 4) & 0x0F)).append(HEX.charAt(buf[i] & 0x0F));
        }
        return result.toString();
    }

    public static byte[] toByte(String hexString) {
        // An odd-length string drops its last character, so "ABC" yields one byte;
        // Integer.valueOf("AB", 16) gives 171, and byteValue turns that into -85.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    public static String encodeSeparator(String str, String separator, String replacement) {
        String res = str;
        // Existing tokens are shifted up from highest to lowest so a token just renamed is not
        // shifted again; with separator "," and replacement "~", "a,b~1" first becomes "a,b~2" and
        // then "a~1b~2".
        for (int i = 3; i > 0; i--) {
            res = res.replace(replacement + i, replacement + (i + 1));
        }
        return res.replace(separator, replacement + "1");
    }

    public static String decodeSeparator(String str, String separator, String replacement) {
        // The order is reversed here too: "~1" turns back into the separator before "~2" drops to
        // "~1", and shifting goes lowest first, so "a~1b~2" becomes "a,b~2" and then "a,b~1".
        String res = str.replace(replacement + "1", separator);
        for (int i = 1; i < 4; i++) {
            res = res.replace(replacement + (i + 1), replacement + i);
        }
        return res;
    }
}
