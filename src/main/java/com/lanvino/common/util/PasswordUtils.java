/*
 * Helpers for holding passwords as char arrays and overwriting such an array in place with random
 * characters, so the original text no longer remains in it.
 */
package com.lanvino.common.util;

import android.support.annotation.NonNull;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public class PasswordUtils {
    public static char[] convertToArray(@NonNull String aString) {
        return aString.toCharArray();
    }

    public static boolean isPasswordEmpty(@NonNull char[] aPassword) {
        return aPassword.length == 0;
    }

    public static void wipePassword(@NonNull char[] aPassword) {
        if (!isPasswordEmpty(aPassword)) {
            Random r;
            try
            {
                // Falls back to java.util.Random when SHA1PRNG is not available.
                r = SecureRandom.getInstance("SHA1PRNG");
            }
            catch (NoSuchAlgorithmException nsae) {
                r = new Random();
            }
            final int len = aPassword.length;
            for (int i = 0; i < len; i++) {
                // nextInt(65536) yields 0 to 65535, covering the full char range.
                aPassword[i] = (char) r.nextInt(65536);
            }
        }
    }
}
