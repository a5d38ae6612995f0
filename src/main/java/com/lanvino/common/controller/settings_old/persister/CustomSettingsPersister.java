/*
 * Keeps settings as string key/value pairs in a map owned by the instance, so values last only as
 * long as the object does. Write and remove raise a dirty flag that flush lowers again, userExists
 * answers false for every user, and setUser leaves the data untouched.
 */
package com.lanvino.common.controller.settings_old.persister;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;

/**
 * In-memory settings persister; values are kept only for the lifetime of the instance.
 */
public final class CustomSettingsPersister extends SettingsPersisterBase {
	private static final String LOG_TAG = CustomSettingsPersister.class.getSimpleName();
	/**
	 * Receives the flat keys the base class builds, e.g. a multi-value setting "X" with two
	 * elements occupies "X_0" and "X_1".
	 */
	private HashMap<String, String> mData = new HashMap<String, String>();
	private boolean mIsDirty = false;
	
	public CustomSettingsPersister(@NonNull Context context, String resource, String user) {
		super(context, resource, user);
	}

	@Override
	protected void initialize() {
	}
	
	@Override
	protected boolean contains(String key) {
		return mData.containsKey(key);
	}

	@Override
	protected String read(String key) {
		return mData.get(key);
	}

	@Override
	protected void write(String key, String value) {
		setDirty(true);
		mData.put(key, value);
	}

	@Override
	protected void remove(String key) {
		setDirty(true);
		mData.remove(key);
	}

	@Override
	public boolean userExists(String user) {
		return false;
	}

	@Override
	public void setUser(String user) {
	}

	@Override
	public void flush() {
		if (isDirty()) {
			// TODO: write
		}
		setDirty(false);
	}
	
	@Override
	protected void setDirty(boolean dirty) {
		mIsDirty = dirty;
	}

	@Override
	protected boolean isDirty() {
		return mIsDirty;
	}
}
