package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.lanvino.common.controller.settings.core.utils.StringBuilderWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Holds the value of a setting.<br>
 * Provides methods to get and set values.<br>
 * The values themselves leave T unbound; code that handles a value of any type names it
 * AbstractSettingValue&lt;?&gt;.
 */
public abstract class AbstractSettingValue<T> {

	public static final String TAG = AbstractSettingValue.class.getSimpleName();

	public static final String NULL_STR = "null";
	
	protected SettingType mType;
	
	// ------------------------ Public Methods ---------------------------------------------------

	public AbstractSettingValue(SettingType type) {		
		mType = type;
	}
	
	/**
	 * Assign new value to this setting.<br> 
	 * <b>NOTE:</b> Value will be cloned.
	 * @param obj Value to assign.
	 */
	public abstract void assign(Object obj);


	/**
	 * Get the value as an object.
	 * @param obj Object to be filled with the value, or null.
	 * @param typeInfo Type information used when no object is given. See {TypeAdapter} for more details.
	 * @return Object holding the value.
	 */
	public abstract Object convert(Object obj, Type... typeInfo);
	
	/**
	 * Returns String representation of this setting.
	 * @return String representation of this setting.
	 */
	public String serialize() {
		
		StringBuilderWriter strBuilderWriter = new StringBuilderWriter();
		JsonWriter jWriter = new JsonWriter(strBuilderWriter);
		// Characters such as '<', '>' and '&' are written as they are instead of as unicode
		// escapes, so stored strings stay readable.
		jWriter.setHtmlSafe(false);
		// Null values are written out so that a setting whose value is null round-trips as null
		// rather than disappearing.
		jWriter.setSerializeNulls(true);
		// The subclass writes exactly one JSON value; closing then fails if that value was left
		// incomplete.
		serialize(jWriter);
		
		try {
			jWriter.close();
		} catch (IOException e) {
			String reason = "IOException while closing JsonWriter: " + e;
			SettingsLog.e(TAG, reason);
			throw new RuntimeException(e);
		}
		
		return strBuilderWriter.toString();
	}
	
	public abstract void serialize(JsonWriter jWriter);
	
	/**
	 * Restores setting from string representation.
	 * @param srcStr String representation of setting.
	 */
	public void deserialize(String srcStr) {
		
		StringReader strReader = new StringReader(srcStr);
		JsonReader jReader = new JsonReader(strReader);
		// Strict parsing rejects malformed input instead of guessing at it.
		jReader.setLenient(false);
		deserialize(jReader);
		
		try {
			// Only the first value is read; trailing content after it is not checked here.
			jReader.close();
		} catch (IOException e) {
			String reason = "IOException while closing JsonReader: " + e;
			SettingsLog.e(TAG, reason);
			throw new RuntimeException(e);		
		}
	}

	public abstract void deserialize(JsonReader jReader);
	

	/**
	 * This is an overload that takes a setting value, not an override of Object.equals, so
	 * hash-based collections do not use it.
	 */
	public abstract boolean equals(AbstractSettingValue obj);

	@Override
	public abstract AbstractSettingValue clone();

	public SettingType getType() {
		return mType;
	}

	/**
	 * The class a declared type stands for: a parameterized type's raw class, a type variable's
	 * first bound, the array class of a generic array.
	 */
	protected static Class<?> rawClass(Type type) {
		if (type instanceof ParameterizedType) {
			return rawClass(((ParameterizedType) type).getRawType());
		}
		if (type instanceof TypeVariable) {
			return rawClass(((TypeVariable<?>) type).getBounds()[0]);
		}
		if (type instanceof GenericArrayType) {
			return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
		}
		return (Class<?>) type;
	}
	
};
