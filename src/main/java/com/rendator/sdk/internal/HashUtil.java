package com.rendator.sdk.internal;

import java.util.Arrays;

/**
 * Hash codes for the SDK's value objects, built from the fields their equals compares.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
