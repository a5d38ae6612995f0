/*
 * Typed integer handle whose equality and hashing include the concrete class, so equal numbers
 * held by different handle types differ.
 */
package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;

public abstract class Handle implements Comparable<Handle> {
	private int handle;

	public int get() {
		return handle;
	}

	public void set(int handle) {
		this.handle = handle;
	}

	public boolean equals(Object obj) {
		return obj != null && getClass().equals(obj.getClass()) && handle == ((Handle)obj).handle;
	}

	public int compareTo(Handle another) {
		// Orders by number alone and ignores the class.
		return handle - another.handle;
	}

	public int hashCode() {
		return HashUtil.hash(getClass(), handle);
	}

	public String toString() {
		return getClass().getSimpleName() + ":" + handle;
	}
}
