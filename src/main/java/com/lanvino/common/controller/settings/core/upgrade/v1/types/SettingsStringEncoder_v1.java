/*
 * Encrypts and decrypts setting strings with AES and writes ciphertext as uppercase hex text. A
 * static initializer builds two keys from sKeyBytes, one through a password-based SecretKeyFactory
 * and one through a seeded KeyGenerator, plus a separate key sKey2 for byte arrays. useNewKey and
 * useOldKey pick which of the first two the String methods use, so data written with the other key
 * needs a switch first. All state is static and shared, including one Cipher that each call
 * re-initialises. Failures are logged and give null instead of an exception. encodeSeparator and
 * decodeSeparator escape a separator character with numbered markers.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Additional layer of encryption of sensitive setting values.
 */
public class SettingsStringEncoder_v1 {
    private static final String LOG_TAG = SettingsStringEncoder_v1.class.getSimpleName();

    // placeholder key material
    private static final byte[] sKeyBytes = new byte[24];
    private static SecretKeySpec sKey_new;
    private static SecretKeySpec sKey_old;
    private static SecretKeySpec sKey2;
    private static SecretKeySpec sKey;
    private static Cipher sCipher;

    static{
        try{
            // With "AES" alone, mode and padding are left to the provider's default
            // transformation.
            sCipher = Cipher.getInstance("AES");
            // generate new key
            byte[] salt = "SALT_PLACEHOLDER".getBytes();
            // The password characters come from sKeyBytes, with 200 iterations and a requested key
            // length of 256 bits.
            PBEKeySpec pbeKeySpec = new PBEKeySpec(new String(sKeyBytes).toCharArray(),salt,200,256);

            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWITHSHA256AND128BITAES-CBC-BC");
            SecretKey tmp = factory.generateSecret(pbeKeySpec);
            sKey_new = new SecretKeySpec(tmp.getEncoded(), "AES");

            // generate old key
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            // The random source is seeded from sKeyBytes before the 128-bit key is generated.
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            sr.setSeed(sKeyBytes);
            kgen.init(128, sr);
            SecretKey skey = kgen.generateKey();
            byte[] raw = skey.getEncoded();
            sKey_old = new SecretKeySpec(raw, "AES");

            //by default -> new encode;
            useNewKey();

            // placeholder key material
            sKey2 = new SecretKeySpec(new byte[16], "AES");
        } catch(Exception e) {
            // A failure here leaves the later fields null; the cipher calls then fail inside their
            // own try blocks and return null.
            Log.e(LOG_TAG,"Exception while initializing encoder",e);
        }
    }

    /**
     * This is also the default chosen during static initialisation; decrypt(byte[]) ignores this
     * choice and always uses sKey2.
     */
    public static void useNewKey() {
        sKey = sKey_new;
    }

    public static void useOldKey() {
        sKey = sKey_old;
    }

    /**
     * Encrypt given String
     */
    public static String encrypt(String txt) {
        String result = null;
        try {
            sCipher.init(Cipher.ENCRYPT_MODE, sKey);
            // getBytes() and new String(...) in decrypt both use the platform default charset, so
            // text round-trips only where that charset is the same.
            byte[] cleartext = txt.getBytes();
            byte[] ciphertext = sCipher.doFinal(cleartext);
            // Two hex characters per byte, e.g. a 16-byte ciphertext becomes 32 characters.
            result = toHex(ciphertext);
        } catch(Exception e) {
            Log.e(LOG_TAG,"encrypt - Exception during encrypt",e);
        }
        return result;
    }

    /**
     * Decrypt given encrypted String
     */
    public static String decrypt(String txt) {
        String result = null;
        // The empty string returns as-is without touching the cipher; a null argument throws
        // NullPointerException here, outside the try block.
        if(txt.equals("")) {
            result = "";
        } else {
            try {
                byte[] encrypted = toByte(txt);
                sCipher.init(Cipher.DECRYPT_MODE, sKey);
                byte[] decrypted  = sCipher.doFinal(encrypted);
                result = new String(decrypted);
            } catch(Exception e) {
                Log.e(LOG_TAG,"decrypt - Exception during decrypt",e);
            }
        }
        return result;
    }

    /**
     * Decrypt given encrypted bytes
     */
    public static byte[] decrypt(byte[] encrypted) {
        byte[] result = null;
        try {
            sCipher.init(Cipher.DECRYPT_MODE,sKey2);
            result = sCipher.doFinal(encrypted);
        }catch(Exception e) {
            Log.e(LOG_TAG,"Exception during decrypt",e);
        }
        return result;
    }

    private static final String HEX = "0123456789ABCDEF";

    /**
     * Helper method
     */
    public static String toHex(byte[] buf) {
        String result = "";
        if(buf == null) {
            // do nothing, result already empty string
        } else {
            StringBuffer resultBuffer = new StringBuffer(2 * buf.length);
            for (int i = 0; i < buf.length; i++) {
              // The 0x0f masks undo sign extension of negative bytes: byte 0xAF (-81) gives
              // nibbles 10 and 15, written as "AF".
              resultBuffer.append(HEX.charAt((buf[i]>>4)&0x0f)).append(
                              HEX.charAt(buf[i]&0x0f));
            }
            result = resultBuffer.toString();
        }
        return result;
    }

    /**
     * Helper method
     */
    public static byte[] toByte(String hexString) {
       // An odd trailing character is dropped. Each pair is parsed in base 16 and narrowed, so
       // "FF" becomes byte -1, and non-hex text throws NumberFormatException.
       int len = hexString.length()/2;
       byte[] result = new byte[len];
       for (int i = 0; i < len; i++)
          result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
       return result;
    }

    /**
     * Helper method
     */
    public static String encodeSeparator(String txt, String separator, String defaultSeparatorReplace) {
        String result = txt;
        // Markers already in the text are shifted up from 3 down to 1, so marker 1 is free for the
        // separator and no marker is shifted twice. With separator ":" and replacement "#",
        // "a:b#1" becomes "a:b#2" and then "a#1b#2".
        for(int i=3; i>0; i--) {
            result = result.replace(defaultSeparatorReplace + i, defaultSeparatorReplace + (i+1));
        }
        return result.replace(separator, defaultSeparatorReplace + 1);
    }

    /**
     * Helper method
     */
    public static String decodeSeparator(String txt, String separator, String defaultSeparatorReplace) {
        // The separator is restored first and the markers are then shifted back down, so "a#1b#2"
        // gives "a:b#2" and then "a:b#1".
        String result = txt.replace(defaultSeparatorReplace + 1, separator);
        for(int i=1; i<4; i++) {
            result = result.replace(defaultSeparatorReplace + (i+1), defaultSeparatorReplace + i);
        }
        return result;
    }
}
