/*
 * Backs the old settings store with an Android SharedPreferences file per store name and user,
 * buffering changes in one editor until flush commits them. On Android N and later, a matching
 * file found in device-protected storage is first moved into the default storage, then the file is
 * opened. Switching users flushes pending edits and reopens the store under the new user's file
 * name.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.os.BuildCompat;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.IOFactory;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;

import java.io.File;

public class SharedPreferencesSettingsPersister_v1 extends SettingsPersisterBase_v1 {

	private static final String LOG_TAG = SharedPreferencesSettingsPersister_v1.class.getSimpleName();

	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;

	public SharedPreferencesSettingsPersister_v1(@NonNull final Context context, final String name, final String user) {
		super(context, name, user);
	}

	@Override
	protected void initialize() {
		// The move runs before opening so the preferences object is loaded from the moved file.
		upgrade();
		mSharedPreferences = Factories.getIOFactory().getSharedPreferences(mContextRef.get(), getResourceName(), Context.MODE_PRIVATE);
	}

	@TargetApi(Build.VERSION_CODES.N)
	private void upgrade() {
		if (BuildCompat.isAtLeastN()) {

			Context context = mContextRef.get();
			Context deviceContext = context.createDeviceProtectedStorageContext();

			if (userExists(mUser, deviceContext)) {
				if (!context.moveSharedPreferencesFrom(deviceContext, getResourceName())) {
					Log.w(LOG_TAG, "Failed to migrate shared preferences.");
				}
			}
		}
	}

	@Override
	protected boolean contains(String key) {
		return mSharedPreferences.contains(key);
	}

	@Override
	protected String read(String key) {
		return mSharedPreferences.getString(key, null);
	}

	@Override
	protected void write(String key, String value) {
		// Creates the editor on the first change; contains and read keep returning committed
		// values until flush.
		setDirty(true);
		mEditor.putString(key, value);
	}

	@Override
	protected void remove(String key) {
		setDirty(true);
		mEditor.remove(key);
	}

	public boolean userExists(String user) {
		IOFactory ioFactory = Factories.getIOFactory();
		File file = ioFactory.newFile(ioFactory.getSharedPreferencesRootPath(mContextRef.get()) + getResourceName(user) + ".xml");

		return file.exists();
	}

	private boolean userExists(String user, Context context) {
		IOFactory ioFactory = Factories.getIOFactory();
		File file = ioFactory.newFile(ioFactory.getSharedPreferencesRootPath(context) + getResourceName(user) + ".xml");
		return file.exists();
	}

	public void setUser(String user) {
		flush();
		mUser = user;
		initialize();
	}

	@Override
	public void flush() {
		if (isDirty()) {
			boolean success = false;
			for (int i = 0; i < 3; i++) {
				if (mEditor.commit()) {
					success = true;
					break;
				}

				try {
					Thread.sleep(100L);
				} catch (InterruptedException e) {
					Log.e(LOG_TAG, e.toString());
				}
			}

			if (!success) {
				LogUtils.logMemoryInfo(mContextRef.get());
				String errMsg = "initializeMaps() - could not commit shared preferences.";
				Log.e(LOG_TAG, errMsg);
				throw new RuntimeException(errMsg);
			}

			setDirty(false);
		}
	}

	@Override
	protected void setDirty(boolean dirty) {
		// The editor's presence is the dirty flag: setting dirty creates it only when missing, and
		// clearing drops it along with any uncommitted changes.
		if (dirty && mEditor == null) {
			mEditor = mSharedPreferences.edit();
		} else if (!dirty) {
			mEditor = null;
		}
	}

	@Override
	protected boolean isDirty() {
		return mEditor != null;
	}
}
