/*
 * Key/value pair with a final key and a replaceable value. Its equals and hashCode follow
 * java.util.Map.Entry's rules: null-safe equality on both parts, and the XOR of their hashes.
 */
package com.lanvino.common.controller.settings_old;

/**
 * Pair of key, value
 */
public class KeyValuePair<K, V>
{
	private final K mKey;
	private V mValue;

	public KeyValuePair(K a_key, V a_value)
	{
		this.mKey = a_key;
		this.mValue = a_value;
	}

	public KeyValuePair(KeyValuePair<? extends K, ? extends V> kvp)
	{
		mKey = kvp.getKey();
		mValue = kvp.getValue();
	}

	public K getKey()
	{
		return mKey;
	}

	public V getValue()
	{
		return mValue;
	}

	/**
	 * Returns the previous value. Changing the value changes hashCode, so a pair held in a
	 * hash-based collection must be removed before it is modified.
	 */
	public V setValue(V a_value)
	{
		V oldValue = this.mValue;
		this.mValue = a_value;
		return oldValue;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof KeyValuePair<?, ?>)
		{
			KeyValuePair<?, ?> kvp = (KeyValuePair<?, ?>)o;
			return eq(mKey, kvp.getKey()) && eq(mValue, kvp.getValue());
		}
		else
			return false;
	}

	private boolean eq(Object a, Object b)
	{
		return (a == null ? b == null : a.equals(b));
	}

	@Override
	public int hashCode()
	{
		return (mKey == null ? 0 : mKey.hashCode()) ^ (mValue == null ? 0 : mValue.hashCode());
	}

	@Override
	public String toString()
	{
		return mKey + "=" + mValue;
	}
}
