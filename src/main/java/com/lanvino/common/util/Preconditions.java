package com.lanvino.common.util;

/**
 * Argument, state and null checks that throw when the condition does not hold.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** @throws IllegalArgumentException when expression is false */
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /** @throws IllegalStateException when expression is false */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /** @return reference, when it is not null */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
