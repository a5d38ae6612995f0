/*
 * Holds a fixed key with a replaceable value and gives the pair value-based equality, hashing and
 * a key=value string.
 */
package com.lanvino.common.controller.settings.branding;

public class KeyValuePair<K, V> {
    private final K mKey;
    private V mValue;

    public KeyValuePair(final K key, final V value) {
        mKey = key;
        mValue = value;
    }

    public KeyValuePair(final KeyValuePair<? extends K, ? extends V> keyValuePair) {
        mKey = keyValuePair.getKey();
        mValue = keyValuePair.getValue();
    }

    public K getKey() {
        return mKey;
    }

    public V getValue() {
        return mValue;
    }

    /**
     * Returns the previous value. Because hashCode includes the value, changing it while the pair
     * sits in a hash-based collection leaves the pair stored under its old hash.
     */
    public V setValue(final V v) {
        V oldV = mValue;
        mValue = v;
        return oldV;
    }

    @Override
    public boolean equals(final Object o) {
        boolean eq = false;
        if (o instanceof KeyValuePair<?, ?>) {
            final KeyValuePair<?, ?> kvp = (KeyValuePair<?, ?>) o;
            if (eq(mKey, kvp.getKey()) && eq(mValue, kvp.getValue())) {
                eq = true;
            }
        }
        return eq;
    }

    private boolean eq(final Object o1, final Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    @Override
    public int hashCode() {
        // Null parts count as 0 and the two hashes are XORed, so a pair whose key and value hash
        // alike, such as ("a","a"), hashes to 0.
        return (mKey == null ? 0 : mKey.hashCode()) ^ (mValue == null ? 0 : mValue.hashCode());
    }

    @Override
    public String toString() {
        return mKey + "=" + mValue;
    }
}
