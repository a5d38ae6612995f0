/*
 * Holds a nullable Long setting that starts at 0. assign takes a Long, Integer, Variant (through
 * getInt) or decimal String, and convert hands the current value out as a Long, Integer, Variant
 * or String, cutting it to int for Integer and Variant. The text pair
 * serialize()/deserialize(String) uses decimal digits or NULL_STR, and the JSON pair uses a JSON
 * number or null. deserialize(String) parses with the local parseLong, which keeps Long.MIN_VALUE
 * in range.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/** 
 * Class that represents a long setting
 */
public class SettingLong extends AbstractSettingValue {
	private final static String TAG = "SettingLong";
	
	private Long mValue;
	
	public SettingLong(SettingType type) {
		super(type);
		mValue = 0l;
	}

	public Long getValue() {
		return mValue;
	}
	
	/**
	 * The default is returned only when the stored value is null.
	 */
	public long getValue(long defaultValue) {
		return (mValue != null ? mValue : defaultValue);
	}

	public void setValue(Long value) {
		mValue = value;
	}
	
	@Override
	public void assign(Object value) throws IllegalArgumentException {
		if (value == null || value instanceof Long) {
			mValue = (Long) value;
		}
		else if (value instanceof Integer) {
			mValue = (long) ((Integer) value);
		}
		else if (value instanceof Variant) {
			// A Variant is read through getInt, so values from it stay within int range.
			mValue = (long) ((Variant) value).getInt();
		}
		else if (value instanceof String) {
			// Long.parseLong throws NumberFormatException on bad text, which is itself an
			// IllegalArgumentException.
			mValue = Long.parseLong((String) value);
		}
		else {
			String errMsg = "Can not assign " + value.getClass().getName() + " to the " + this.getClass().getName() + "." ;
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);	
		}
	}
	
	@Override
	public Object convert(Object obj, Type... types) {
		Object converted;
		
		// With no target object and no types the boxed value is returned as is, which may be null.
		if (obj == null && (types == null || types.length == 0)) {
			converted = mValue;
		}
		else if (obj instanceof Variant) {
			// The given Variant is filled in place and returned. The value is narrowed to int,
			// keeping the low 32 bits, so 4294967297L becomes 1. A null value fails to unbox with
			// NullPointerException, here and in the int branches below.
			converted = obj;
			((Variant) converted).set(((int) ((long) mValue)));
		}
		else if (((Class<?>) types[0]).equals(Long.class)) {
			converted = mValue;
		}
		else if (((Class<?>) types[0]).equals(Integer.class)) {
			converted = ((int) ((long) mValue));
		}
		else if (((Class<?>) types[0]).equals(Variant.class)) {
			converted = new Variant(((int) ((long) mValue)));
		}
		else if (((Class<?>) types[0]).equals(String.class)) {
			converted = mValue.toString();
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
		return (mValue == null ? NULL_STR : mValue.toString());
	}
	
	@Override
	public void serialize(JsonWriter out) {
		try {
			// JsonWriter.value(Long) writes JSON null when the value is null.
			out.value(mValue);
		} catch (IOException e) {
			SettingsLog.e(TAG, "serialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void deserialize(String value) {
		if (value == null) {
			SettingsLog.e(TAG, "deserialize(String value) - Value can not be null");
			throw new IllegalArgumentException("Value can not be null or empty");
		}
		
		// An empty string makes parseLong's charAt(0) throw StringIndexOutOfBoundsException, which
		// the catch below does not turn into IllegalArgumentException. A leading '+' is rejected
		// as malformed.
		if (value.equals(NULL_STR)) {
			mValue = null;
		}
		else {
			try {
				mValue = parseLong(value);
			}
			catch (NumberFormatException e) {
				SettingsLog.e(TAG, "deserialize(String value) - Invalid long format: " + value);
				throw new IllegalArgumentException("Invalid long format: " + value);
			}
		}
	}
	
	@Override
	public void deserialize(JsonReader in) {
		try {
			// peek tells null apart from a number, and nextNull consumes the null token.
			if (in.peek() == JsonToken.NULL) {
				mValue = null;
				in.nextNull();
			}
			else {
				mValue = in.nextLong();
			}
		} catch (IOException e) {
			SettingsLog.e(TAG, "deserialize - IOException: " + e);
			throw new RuntimeException(e);
		}
	}

	// Accumulates the value negatively so that Long.MIN_VALUE can be parsed without overflow
	private long parseLong(String s) {
		long num = 0;
		// A sign of -1 marks a positive result: num stays negative and the final sign * num flips
		// it.
		int sign = -1;
		int len = s.length();
		int sp = 0;
		
		char ch = s.charAt(sp);
		if (ch == '-') {
			if (len == 1) {
				throw new NumberFormatException("Missing digits: " + s);
			}

			sign = 1;
		}
		else {
			int d = ch - '0';
			if (d < 0 || d > 9) {
				throw new NumberFormatException("Malformed:  " + s);
			}

			num = -d;
		}

		// max is the lowest num may reach: -Long.MAX_VALUE for positive input and Long.MIN_VALUE
		// for negative. For "-9223372036854775808", num reaches -9223372036854775800, max + d
		// equals that, and subtracting 8 gives exactly Long.MIN_VALUE. The same digits without '-'
		// make num fall below -9223372036854775799 and throw.
		long max = (sign == -1)? -Long.MAX_VALUE : Long.MIN_VALUE;		
		long multmax = max / 10;
		sp++;
		
		while (sp < len) {
			ch = s.charAt(sp++);
			int d = ch - '0';
			if (d < 0 || d > 9) {
				throw new NumberFormatException("Malformed:  " + s);
			}
			
			if (num < multmax) {
				throw new NumberFormatException("Over/underflow:  " + s);
			}
			
			num *= 10;
			// max is negative and d is at most 9, so max + d cannot overflow.
			if (num < max + d) {
				throw new NumberFormatException("Over/underflow:  " + s);
			}

			num -= d;
		}

		return sign * num;
	}
	@Override
	public AbstractSettingValue clone() {
		// Long is immutable, so sharing the boxed value gives an independent copy.
		SettingLong result = new SettingLong(mType);
		result.setValue(mValue);
		return result;
	}
	
	@Override
	public boolean equals(AbstractSettingValue value) {
		boolean found = false;
		
		if (value instanceof SettingLong) {
			SettingLong sl = (SettingLong) value;
			// Compares only the values, null-safely; unlike the key-value pair, mType is not
			// compared.
			if (mValue == null) {
				found = sl.mValue == null;
			}
			else {
				found = mValue.equals(sl.mValue);
			}
		}
		
		return found;
	}
	
	@Override
	public String toString() {
		// A null value prints as an empty string, unlike serialize(), which gives NULL_STR.
		return (mValue != null ? mValue.toString() : "");
	}
}
