/*
 * Holds a nullable String setting that starts as an empty string. assign takes a String, a Variant
 * (through getString) or an enum constant, which is stored by its name(). convert returns the
 * string, fills a Variant, or finds the enum constant whose name matches exactly. In the text form
 * the value goes through SettingsJsonEncoder.quote, deserialize(String) reverses it with unquote,
 * and null is written as NULL_STR.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.utils.SettingsJsonEncoder;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/** 
 * Class representing a string setting
 */
public class SettingString extends AbstractSettingValue {
	private final static String TAG = "SettingString";
	
	private String mValue;
	
	public SettingString(SettingType type) {
		super(type);
		mValue = "";
	}

	public String getValue() {
		return mValue;
	}
	
	public String getValue(String defaultValue) {
		return (mValue != null ? mValue : defaultValue);
	}
	
	public void setValue(String value) {
		mValue = value;
	}
	
	@Override
	public void assign(Object value) throws IllegalArgumentException {
		if (value == null) {
			mValue = null;
		}
		else if (value instanceof String) {
			mValue = (String) value;
		}
		else if (value instanceof Variant) {
			mValue = ((Variant) value).getString();
		}
		else if (value.getClass().isEnum()) {
			// name() is stored rather than toString(), which is what the enum lookup in convert
			// matches against.
			mValue = ((Enum<?>) value).name();
		}
		else {
			String errMsg = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + ".";
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
	}
	
	@Override
	public Object convert(Object obj, Type... types) {
		Object converted;
		
		// A null value converts to null for every target. This test runs before the Variant
		// branch, so a Variant passed in is left unchanged.
		if (mValue == null) {
			converted = null;
		}
		else if (obj instanceof Variant) {
			converted = obj;
			((Variant) converted).set(mValue);
		}
		else if (types == null || types.length == 0) {
			converted =  mValue;
		}
		else if (((Class<?>) types[0]).equals(String.class)) {
			converted = mValue;
		}
		else if (((Class<?>) types[0]).equals(Variant.class)) {
			converted = new Variant(mValue);
		}
		else if (((Class<?>) types[0]).isEnum()) {
			// The lookup scans the constants for an exact, case-sensitive name; for example "RED"
			// finds Color.RED, while "red" falls through to the RuntimeException.
			for (Enum<?> enumConst : ((Class<? extends Enum<?>>) types[0]).getEnumConstants()) {
				if (enumConst.name().equals(mValue)) {
					return enumConst;
				}
			}
			
			String errMsg = "Could not find enum constant in \"" + ((Class<?>) types[0]).getName() + "\" that represent string \"" + mValue + "\"";
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		else {
			String errMsg = "Can not convert " + getClass().getName() + " to " + ((Class<?>) types[0]).getName() + ".";
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		return converted;
	}
	
	@Override
	public String serialize() {
		return (mValue == null ? NULL_STR : SettingsJsonEncoder.quote(mValue));
	}

	@Override
	public void serialize(JsonWriter out) {
		try {
			out.value(mValue);
		} catch (IOException e) {
			SettingsLog.e(TAG, "serialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void deserialize(String value) {
		if (value == null) {
			SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null.");
			throw new IllegalArgumentException("Value can not be null");
		}
		
		// NULL_STR is tested against the raw input before unquoting.
		if (value.equals(NULL_STR)) {
			mValue = null;
		}
		else {
			mValue = SettingsJsonEncoder.unquote(value);
		}
	}

	@Override
	public void deserialize(JsonReader in) {
		try {
			if (in.peek() == JsonToken.NULL) {
				mValue = null;
				in.nextNull();
			}
			else {
				// JsonReader.nextString also accepts a JSON number token and returns its text.
				mValue = in.nextString();
			}
		} catch (IOException e) {
			SettingsLog.e(TAG, "deserialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}
	@Override
	public AbstractSettingValue clone() {
		// Strings are immutable, so sharing the reference gives an independent copy.
		SettingString result = new SettingString(mType);
		result.setValue(mValue);
		return result;
	}
	
	@Override
	public boolean equals(AbstractSettingValue value) {
		boolean found = false;
		
		if (value instanceof SettingString) {
			SettingString ss = (SettingString) value;
			if (mValue == null) {
				found = ss.mValue == null;
			}
			else {
				found = mValue.equals(ss.mValue);
			}
		}
		
		return found;
	}
	
	@Override
	public String toString() {
		// A null value prints as an empty string, unlike serialize(), which gives NULL_STR.
		return (mValue != null ? mValue : "");
	}
}
