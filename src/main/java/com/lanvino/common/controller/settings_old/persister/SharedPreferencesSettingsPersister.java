/*
 * Stores settings in an Android SharedPreferences file whose name comes from the resource name
 * plus a digest of the user. Reads go straight to the preferences, while write and remove stage
 * changes in an Editor that is opened lazily on the first change; the non-null editor itself is
 * the dirty flag, and flush commits it. Construction runs initialize from the base constructor,
 * which on API 24+ first moves a matching file out of device-protected storage and then opens the
 * preferences. setUser commits pending changes for the old user before switching and reopening.
 */
package com.lanvino.common.controller.settings_old.persister;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.os.BuildCompat;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.IOFactory;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;

import java.io.File;

public class SharedPreferencesSettingsPersister extends SettingsPersisterBase {
	private static final String LOG_TAG = SharedPreferencesSettingsPersister.class.getSimpleName();
	
	/**
	 * These fields are first set during the superclass constructor; adding an initializer here
	 * would overwrite them after that call returns.
	 */
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
	
	public SharedPreferencesSettingsPersister(@NonNull Context context, String resource, String user) {
		super(context, resource, user);
	}

	@Override
	protected void initialize() {
		// Migration must come before opening, so the preferences are loaded from the file after it
		// has been moved back.
		upgrade();
        mSharedPreferences = Factories.getIOFactory().getSharedPreferences(mContextRef.get(), getResourceName(), Context.MODE_PRIVATE);
	}
	
	// Moves preferences stored in device protected storage back to the default storage
	@TargetApi(24)
	private void upgrade() {
		if (BuildCompat.isAtLeastN()) {
			Context context = mContextRef.get();
            Context deviceContext = context.createDeviceProtectedStorageContext();
            if (userExists(mUser, deviceContext)) {
            	if (!context.moveSharedPreferencesFrom(deviceContext, getResourceName()))
            		Log.w(LOG_TAG, "Failed to migrate shared preferences.");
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
		setDirty(true);
		mEditor.putString(key, value);
	}

	@Override
	protected void remove(String key) {
		setDirty(true);
		mEditor.remove(key);
	}

	@Override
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

	@Override
	public void setUser(String user) {
        // Pending edits belong to the old user's file, so they are committed before mUser changes;
        // initialize then reopens the preferences for the new resource name.
        flush();
		mUser = user;
		initialize();
	}

	@Override
	public void flush() {
		if (isDirty()) {
			boolean success = false;
			// Up to three synchronous commits, with a 100 ms pause after each failure; e.g. fail,
			// fail, succeed takes about 200 ms. If all three fail, the editor is kept and the
			// exception below is thrown before setDirty(false).
			for (int i = 0; i < 3 && !success; i++) {
				success = mEditor.commit();
				if (!success) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {Log.e(LOG_TAG, e.toString());}
				}
			}
			if (!success) {
				LogUtils.logMemoryInfo(mContextRef.get());
				final String errMsg = "initializeMaps() - could not commit shared preferences.";
				Log.e(LOG_TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
			setDirty(false);
		}
	}

	@Override
	protected void setDirty(boolean dirty) {
		// Repeated writes reuse the one editor, so all changes made since the last flush are
		// committed together; clearing drops the editor, which also discards anything uncommitted.
		if (dirty && mEditor == null)
			mEditor = mSharedPreferences.edit();
		else if (!dirty)
			mEditor = null;
	}

	@Override
	protected boolean isDirty() {
		return mEditor != null;
	}
}
