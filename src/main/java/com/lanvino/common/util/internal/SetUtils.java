package com.lanvino.common.util.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * Set operations that leave their arguments unchanged and return a new set.
 */
public final class SetUtils {

    private SetUtils() {
    }

    /** The elements of a and of b. */
    public static <T> Set<T> union(Set<? extends T> a, Set<? extends T> b) {
        Set<T> result = new HashSet<T>(a);
        result.addAll(b);
        return result;
    }

    /** The elements of a that are not in b. */
    public static <T> Set<T> difference(Set<? extends T> a, Set<?> b) {
        Set<T> result = new HashSet<T>(a);
        result.removeAll(b);
        return result;
    }
}
