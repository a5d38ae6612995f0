/*
 * Holds arbitrary objects for the UI in a process-wide singleton, keyed either by String or by int
 * in two separate maps. get() creates the instance lazily, locking only on first creation, and
 * destroy() clears and drops both maps and the instance, so the next get() builds a new empty
 * store. Only creation is done under a lock; saves, clears and restores are not.
 */
package com.lanvino.common.uiframework.helpers;

import com.lanvino.common.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class UiStorage {
    private static UiStorage mInstance;
    private static final String TAG = UiStorage.class.getSimpleName();
    /**
     * Lock object used only while creating the instance.
     */
    private static final Object mInitializerLock = new Object();
    private Map<String, Object> mStringKeyMap;
    private Map<Integer, Object> mIntegerKeyMap;

    public static void destroy() {
        Log.d(TAG, "Destroying " + TAG);
        if (mInstance != null) {
            // The old instance's maps are cleared and set to null, so a reference to it kept
            // elsewhere no longer holds any stored objects.
            mInstance.init(true);
        }
        mInstance = null;
    }

    public static UiStorage get() {
        if (mInstance == null) {
            synchronized (mInitializerLock) {
                // Checked again inside the lock so two threads entering at once create only one
                // instance.
                if (mInstance == null) {
                    mInstance = new UiStorage();
                }
            }
        }
        return mInstance;
    }

    private UiStorage() {
        Log.d(TAG, "Constructing " + TAG);
        init(false);
        Log.d(TAG, "Constructed " + TAG);
    }

    /**
     * true clears and drops both maps; false creates fresh empty ones.
     */
    private void init(boolean toNull) {
        if (toNull) {
            if (mStringKeyMap != null) {
                mStringKeyMap.clear();
                mStringKeyMap = null;
            }
            if (mIntegerKeyMap != null) {
                mIntegerKeyMap.clear();
                mIntegerKeyMap = null;
            }
        } else {
            mStringKeyMap = new HashMap<String, Object>();
            mIntegerKeyMap = new HashMap<Integer, Object>();
        }
    }

    public void clearAll() {
        clearStringKeys();
        clearIntKeys();
    }

    public void clearIntKeys() {
        mIntegerKeyMap.clear();
    }

    public void clearStringKeys() {
        mStringKeyMap.clear();
    }

    public void save(String key, Object value) {
        // A null String key is ignored and nothing is stored.
        if (key != null)mStringKeyMap.put(key, value);
    }

    public void save(int key, Object value) {
        // The int key is boxed to Integer in its own map, so save(5, a) and save("5", b) keep two
        // separate values.
        mIntegerKeyMap.put(key, value);
    }

    public void clear(String key) {
        mStringKeyMap.remove(key);
    }

    public void clear(int key) {
        mIntegerKeyMap.remove(key);
    }

    public Object restore(String key) {
        // Returns null both for a missing key and for a key saved with a null value.
        return mStringKeyMap.get(key);
    }

    public Object restore(int key) {
        return mIntegerKeyMap.get(key);
    }

}
