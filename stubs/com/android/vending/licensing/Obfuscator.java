/*
 * Stand-in for the licence verification library's obfuscator interface (not served by any
 * registry): hides the policy's stored values.
 */
package com.android.vending.licensing;

public interface Obfuscator {

    String obfuscate(String original, String key);

    /** @throws ValidationException when the value was not written by this obfuscator. */
    String unobfuscate(String obfuscated, String key) throws ValidationException;

    class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }
}
