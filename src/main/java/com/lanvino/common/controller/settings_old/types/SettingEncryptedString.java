/*
 * Keeps a string setting like its parent but writes it encrypted and reads it back decrypted,
 * using SettingsStringEncoder. A null value is written as the encrypted "_null_" marker.
 */
package com.lanvino.common.controller.settings_old.types;

import com.lanvino.common.util.Log;

public class SettingEncryptedString
	extends SettingString
{
    private static final String LOG_TAG = "SettingEncryptedString";

	public SettingEncryptedString(SettingType type)
	{
		super(type);
	}
	
    @Override
	public String[] serialize()
    {
        String result;
        if(getValue() == null)
        {
            result = "_null_";
        } else
        {
            result = getValue();
        }
        // Because the "_null_" marker is encrypted too, its ciphertext will not usually equal
        // "_null_"; deserialize maps the decrypted "_null_" back to null.
        String encrypted = SettingsStringEncoder.encrypt(result);
        return new String[]{encrypted};
    }

    @Override
	public void deserialize(String[] value)
    {
        if(value == null || value.length == 0)
        {
            Log.e(LOG_TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }
        // An unencrypted "_null_" is also read as null, so the plain marker still loads as an
        // empty value.
        if(value[0].equals("_null_"))
        {
            setValue((String) null);
        } else 
        {
            String decrypted = SettingsStringEncoder.decrypt(value[0]);
            setValue("_null_".equals(decrypted) ? null : decrypted);
        }
        if(value.length > 1)
        {
            Log.w(LOG_TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
        }
    }
	
    @Override
	public SettingValue clone()
    {
        // The copy keeps this subclass, so it also serializes encrypted.
        SettingString result = new SettingEncryptedString(mType);
        result.setValue(getValue());
        return result;
    }

}
