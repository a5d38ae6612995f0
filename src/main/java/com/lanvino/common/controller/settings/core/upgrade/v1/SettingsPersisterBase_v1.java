/*
 * Reads and writes old-format settings as string entries in a key-value store whose primitives
 * subclasses supply. A simple setting occupies one key, its persist name, while a list setting
 * occupies numbered keys name_0, name_1 and so on with no gaps. Typed access goes through the
 * setting's type, which creates a value object that serializes to and deserializes from that
 * string array.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingValue_v1;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Used to get data from old settings to provide the possibility to upgrade
 * to the new framework.
 */
public abstract class SettingsPersisterBase_v1 {

	protected String mName;
	protected String mUser;
	protected WeakReference<Context> mContextRef;

	/**
	 * @param context is weakly referenced by this class
	 */
	public SettingsPersisterBase_v1(@NonNull final Context context, final String name, final String user) {
		mName = name;
		mUser = user;
		mContextRef = new WeakReference<Context>(context);
		// Runs before any subclass field initializers, so an override must not rely on fields the
		// subclass declares with initial values.
		initialize();
	}

	protected abstract void initialize();

	public String getName() {
		return mName;
	}

	public String getUser() {
		return mUser;
	}

	protected abstract boolean contains(String key);

	protected abstract void write(String key, String value);

	protected abstract String read(String key);

	protected abstract void remove(String key);

	public abstract void flush();

	protected abstract void setDirty(boolean dirty);

	protected abstract boolean isDirty();

	protected String getResourceName() {
		return getResourceName(mUser);
	}

	/**
	 * Appends an underscore and the lowercase hex MD5 of the UTF-8 user name, 32 hex digits, to
	 * the store name; a null or empty user leaves the name alone, so a store named settings with
	 * user "" resolves to settings.
	 */
	protected String getResourceName(String user) {
		String result = mName;
		if (!TextUtils.isEmpty(user)) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.reset();
				byte[] buffer = user.getBytes(Charset.forName("UTF-8"));
				md.update(buffer);
				byte[] digest = md.digest();
				StringBuffer hexStr = new StringBuffer();
				for (int i = 0; i < digest.length; i++) {
					// Or-ing with 0x100 forces three hex digits so the substring keeps a leading
					// zero: byte 0x0A becomes 10a and yields 0a.
					hexStr.append(Integer.toHexString((digest[i] & 0xFF) | 0x100).substring(1, 3));
				}
				result = result + "_" + hexStr.toString();
			} catch (NoSuchAlgorithmException e) {
				throw new RuntimeException("MD5 encoder not found", e);
			}
		}
		return result;
	}

	public boolean isPersisted(ESetting_v1 setting) {
		if (setting.getType().isSimpleSetting()) {
			return contains(setting.getPersistName());
		} else {
			return contains(setting.getPersistName() + "_0");
		}
	}

	/**
	 * The key name_0 is always read, giving a one-element list holding null when it is absent;
	 * later keys are read until the first missing number.
	 */
	public ArrayList<String> readRaw(String persistName, boolean simpleSetting) {
		final ArrayList<String> result = new ArrayList<String>();

		if (simpleSetting) {
			result.add(read(persistName));
		} else {
			result.add(read(persistName + "_0"));
			int lineNum = 1;
			while (contains(persistName + "_" + lineNum)) {
				result.add(read(persistName + "_" + lineNum));
				lineNum++;
			}
		}
		return result;
	}

	public ArrayList<String> readRaw(ESetting_v1 setting) {
		return readRaw(setting.getPersistName(), setting.getType().isSimpleSetting());
	}

	/*
	 * Return old settings value corresponding to settings name
	 */
	public SettingValue_v1 readSettingValue(ESetting_v1 setting) {
		SettingValue_v1 result = setting.getType().getInstance();

		ArrayList<String> values = readRaw(setting);

		result.deserialize(values.toArray(new String[values.size()]));

		return result;
	}

	/**
	 * A simple setting needs value to hold at least one element. For a list, stored entries beyond
	 * the new length are removed: five stored entries overwritten by three write name_0 to name_2,
	 * then remove name_3 and name_4.
	 */
	public void writeRaw(ESetting_v1 setting, String[] value) {
		String persisterKey;
		if (setting.getType().isSimpleSetting()) {
			write(setting.getPersistName(), value[0]);
		} else {
			int i = 0;
			// Write all entries
			for (; i < value.length; i++) {
				persisterKey = setting.getPersistName() + "_" + i;
				write(persisterKey, value[i]);
			}
			// Delete the rest
			persisterKey = setting.getPersistName() + "_" + i;
			while (contains(persisterKey)) {
				remove(persisterKey);
				i++;
				persisterKey = setting.getPersistName() + "_" + i;
			}
		}
	}

	public void writeSettingValue(ESetting_v1 setting, SettingValue_v1 value) {
		writeRaw(setting, value.serialize());
	}

	public void delete(ESetting_v1 setting) {
		if (setting.getType().isSimpleSetting()) {
			remove(setting.getPersistName());
		} else {
			int i = 0;
			String persisterKey = setting.getPersistName() + "_" + i;
			while (contains(persisterKey)) {
				remove(persisterKey);
				i++;
				persisterKey = setting.getPersistName() + "_" + i;
			}
		}
	}
}
