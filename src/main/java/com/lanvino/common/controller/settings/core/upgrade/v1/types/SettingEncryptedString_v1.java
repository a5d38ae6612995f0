/*
 * Keeps a string setting in encrypted form. serialize writes a null value as the "_null_" marker,
 * encrypts it through SettingsStringEncoder_v1 and returns one element. deserialize decrypts that
 * element and turns the marker back into null. The plain value itself is held by SettingString_v1
 * through getValue and setValue. newSettingValue moves the plain value into the current model's
 * encrypted string type.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingEncryptedString;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

/**
 * An encrypted string setting.
 * Encryption and decryption is based on {@link SettingsStringEncoder_v1}.
 */
public class SettingEncryptedString_v1 extends SettingString_v1 {
	
	private final static String TAG = SettingEncryptedString_v1.class.getSimpleName();

	public SettingEncryptedString_v1(SettingType_v1 type) {
		super(type);
	}


	@Override
	public String[] serialize() {
		String result;
		// A null value is replaced by the marker before encryption, so the stored text is always
		// encrypted and never empty. A real value equal to "_null_" also reads back as null.
		if (getValue() == null)
			result = "_null_";
		else
			result = getValue();
		String encrypted = SettingsStringEncoder_v1.encrypt(result);
		return new String[]{encrypted};
	}

	@Override
	public void deserialize(String[] value) {
		if ((value == null) || (value.length == 0)) {
			SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
			throw new IllegalArgumentException("Value can not be null or empty");
		}
		// An unencrypted "_null_" maps back to null, and so does the encrypted marker that
		// serialize writes for a null value once it comes back through decrypt.
		if (value[0].equals("_null_")) {
			setValue(null);
		} else {
			String decrypted = SettingsStringEncoder_v1.decrypt(value[0]);
			setValue("_null_".equals(decrypted) ? null : decrypted);
		}
		// Extra elements are ignored after a logged warning; only the first is read.
		if (value.length > 1)
			SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
	}

	@Override
	public SettingValue_v1 clone() {
		// The copy shares the same type object and carries only the plain value.
		SettingString_v1 result = new SettingEncryptedString_v1(mType);
		result.setValue(getValue());
		return result;
	}

	@Override
	public AbstractSettingValue newSettingValue() {
		final SettingEncryptedString newValue = (SettingEncryptedString) SettingType.EncryptedString().getInstance();
		newValue.setValue(getValue());
		return newValue;
	}

	@Override
	public AbstractSettingValue newSettingValue(SettingType expectedType) {
		// A mismatched expected type is only logged. The result is always an encrypted string
		// value.
		if(expectedType.getBaseType()!= SettingType.EBaseType.ESTR){
			SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: "+expectedType.getTypeId());
		}
		return newSettingValue();
	}
}
