/*
 * Static helpers that copy, merge and search an Android SparseArray by walking its indexes from 0
 * to size()-1 and turning each index into its key with keyAt. They keep no state of their own.
 * Matching uses equals on the stored value, so removeItem and findKey expect every stored value to
 * be non-null.
 */
package com.lanvino.common.util.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.lanvino.common.controller.ClientConfig;

import java.util.ArrayList;
import java.util.List;

public final class SparseArrayUtils {
    /**
     * Converts the given SparseArray to a list of that array's values.
     */
    public static <E> List<E> toList(@NonNull SparseArray<E> sparseArray) {
        List<E> result = new ArrayList<>();
        for (int i = 0; i < sparseArray.size(); i++) {
            // Indexes follow ascending key order, so the list does too; e.g. keys 5 and 2 holding
            // "a" and "b" give [b, a].
            result.add(sparseArray.get(sparseArray.keyAt(i)));
        }
        return result;
    }

    /**
     * Adds items of {@code from} into the array specified by {@code to}.
     */
    public static <E> void addAll(@NonNull SparseArray<E> from, @NonNull SparseArray<E> to) {
        for (int i = 0; i < from.size(); i++) {
            int key = from.keyAt(i);
            // put overwrites any value already stored under the same key in to, so on duplicate
            // keys the value from from wins.
            to.put(key, from.get(key));
        }
    }

    /**
     * Removes the first occurrence of the given object from the specified SparseArray.
     * @return true if the object was found and removed, false otherwise.
     */
    public static <E> boolean removeItem(@NonNull SparseArray<E> from, @Nullable E what) {
        for (int i = 0; i < from.size(); i++) {
            int key = from.keyAt(i);
            // Only the first match in ascending key order is removed, and returning at once avoids
            // reading indexes that shifted after the removal; a null what never matches and gives
            // false.
            if (from.get(key).equals(what)) {
                from.remove(key);
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the key by a given object in the array collection.
     *
     * @throws IllegalArgumentException if the object is not found and debug mode is on.
     *
     * @return index-key of the found object in the given array,
     * {@code -1} if no indexes found and debug mode is off.
     */
    public static <E> int findKey(@NonNull SparseArray<E> collection, @NonNull E what) {
        int keyAt;

        for (int i = 0; i < collection.size(); i++) {
            keyAt = collection.keyAt(i);

            if (collection.get(keyAt).equals(what))
                return keyAt;
        }

        // ClientConfig is read only on a miss, which throws in debug mode and otherwise returns
        // -1.
        if (ClientConfig.get().isDebugMode()) {
            throw new IllegalArgumentException("Object " + what + " is not a part of the given collection");
        } else {
            return -1;
        }
    }
}
