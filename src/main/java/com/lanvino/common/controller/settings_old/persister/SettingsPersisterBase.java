package com.lanvino.common.controller.settings_old.persister;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.settings_old.ESetting;
import com.lanvino.common.controller.settings_old.types.SettingValue;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * SettingsPersisterBase provides common implementations, such as authoring of resource names, 
 * some handling for single and multi element fields, etc. 
 *
 */
public abstract class SettingsPersisterBase implements ISettingsPersister {
	/**
	 * Held weakly so the persister never keeps an activity alive; a collected context makes get
	 * return null.
	 */
	protected WeakReference<Context> mContextRef;
	protected String mName;
	protected String mUser;
	
	public SettingsPersisterBase(@NonNull Context context, String name, String user) {
		mName = name;
		mUser = user;
		mContextRef = new WeakReference<Context>(context);
		// Subclasses run initialize before their own field initializers and constructor body, so
		// it must not rely on fields declared in the subclass.
		initialize();
	}

	protected abstract void initialize();
	
	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getUser() {
		return mUser;
	}

	/**
	 * Get actual storage-acceptable resource name from user and name. It uses user and resource 
	 * name to create unique resource name for the instance of the ISettingsPersister.
	 */
	protected String getResourceName() {
		return getResourceName(mUser);
	}

	/**
	 * Get actual storage-acceptable resource name from passed user and stored resource 
	 * name. It uses user and resource name to create unique resource name for the instance 
	 * of the ISettingsPersister.
	 */
	protected String getResourceName(String user) {
		// An empty or null user keeps the bare resource name, so the shared resource and per-user
		// resources never collide.
		String result = mName;
		
		if(!TextUtils.isEmpty(user)) {
			try {
				MessageDigest messageDigest = MessageDigest.getInstance("MD5");
				messageDigest.reset();
				messageDigest.update(user.getBytes(Charset.forName("UTF-8")));
				byte[] resultByte = messageDigest.digest();
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < resultByte.length; ++i) {
				  // OR with 0x100 forces three hex digits and the substring keeps the last two, so
				  // byte 0x0A gives "0a"; the 16 digest bytes make 32 characters.
				  sb.append(Integer.toHexString((resultByte[i] & 0xFF) | 0x100).substring(1,3));
				}
			    
				// For example name "accounts" becomes "accounts_" followed by the 32 hex
				// characters of the user's digest.
				result = mName + "_" + sb.toString();
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException("MD5 encoder not found", e);
			}
		}
		
		return result;
	}

	@Override
	public boolean isPersisted(ESetting setting) {
		// Multi value settings are stored as key_0, key_1 and so on, with no count stored.
		return setting.getType().isSimpleSetting() ?
				contains(setting.getPersistName()) :
				// Need to check if "zero" element of multi value setting exists or not. 
				// If it doesn't then, either setting has 0 elements or setting is not persisted.
				contains(setting.getPersistName() + "_0");
	}

	/**
	 * Read setting value for specified persister name and type. 
	 * @param persistName - Persister name of stored setting.
	 * @param isSimpleSetting - Specifies whether value is for simple or multi value setting.
	 * @return List of persisted setting strings.
	 */
	@Override
	public ArrayList<String> readRaw(String persistName, boolean isSimpleSetting) {
		ArrayList<String> result = new ArrayList<String>();
		
		if (isSimpleSetting) {
			// A missing key reads as null, so the list still holds one element.
			result.add(read(persistName));
		} else {
			// Element 0 is added even when absent, so a missing or empty multi value setting reads
			// as a single null.
			result.add(read(persistName + "_0"));
			int lineNum = 1;
			String persisterKey = persistName + "_" + lineNum;
			// Reading stops at the first missing index, so a gap hides every later element.
			while(contains(persisterKey)) {
				result.add(read(persisterKey));
				lineNum++;
				persisterKey = persistName + "_" + lineNum;
			}
		}
		
		return result;
	}

	/**
	 * Read setting raw value for specified setting. This function will read the value using the 
	 * persist name and type from the specified setting.
	 * @return List of persisted setting strings.
	 */
	@Override
	public ArrayList<String> readRaw(ESetting setting) {
		return readRaw(setting.getPersistName(), setting.getType().isSimpleSetting());
	}
	
	@Override
	public SettingValue readSettingValue(ESetting setting) {
		SettingValue settingValue = setting.getType().getInstance();
		ArrayList<String> values = readRaw(setting);
		settingValue.deserialize(values.toArray(new String[values.size()]));
		return settingValue;
	}
	
	/**
	 * Write specified value into the stored resource. It automatically recognizes setting type 
	 * and writes value accordingly. 
	 * @param value If setting is simple then array should have only one value. Otherwise it can have 0,1, or n.
	 */
	@Override
	public void writeRaw(ESetting setting, String[] value) {
		if(setting.getType().isSimpleSetting()) {
			// Elements after the first are ignored; an empty array throws.
			write(setting.getPersistName(), value[0]);
		} else {
			int i = 0;
			for(; i < value.length; i++) {
				String persisterKey = setting.getPersistName() + "_" + i;
				write(persisterKey, value[i]);
			}
			
			// Removes leftover higher indexes from an earlier, longer value so that a later read
			// does not pick them up; e.g. writing 2 elements over 4 removes _2 and _3.
			String persisterKey = setting.getPersistName() + "_" + i;
			while(contains(persisterKey)) {
				remove(persisterKey);
				i++;
				persisterKey = setting.getPersistName() + "_" + i;
			}
		}
	}
	
	@Override
	public void writeSettingValue(ESetting setting, SettingValue value) {
		writeRaw(setting, value.serialize());
	}

	@Override
	public void delete(ESetting setting) {
		// Multi value keys are removed from _0 upward until the first missing index.
		if(setting.getType().isSimpleSetting()) {
			remove(setting.getPersistName());
		} else {
			int i = 0;
			String persisterKey = setting.getPersistName() + "_" + i;
			while(contains(persisterKey)) {
				remove(persisterKey);
				i++;
				persisterKey = setting.getPersistName() + "_" + i;
			}
		}
	}

	@Override
	public abstract void flush();

	protected abstract void setDirty(boolean dirty);
	protected abstract boolean isDirty();
	
	protected abstract boolean contains(String key);
	protected abstract String read(String key);
	protected abstract void write(String key, String value);
	protected abstract void remove(String key);
}
