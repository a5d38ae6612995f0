package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;

import java.lang.reflect.Type;

/** 
 * Base class for setting values.
 *
 */
public abstract class SettingValue_v1 {

	/**
	 * A marker string for a null value in serialized form.
	 */
	public static final String NULL_STR = "_null_";
	
	protected SettingType_v1 mType;
	
	/**
	 * The type is shared across values and must not be modified, since SettingType_v1 objects are
	 * meant to be immutable.
	 */
	public SettingValue_v1(SettingType_v1 type) {
		mType = type;
	}
	
	/**
	 * Gets the generic type of the SettingValue.
	 * 
	 * @return the type of that setting.
	 */
	public SettingType_v1 getType(){
		return mType;
	}
	
	/**
	 * Assign an object value to the current SettingValue instance.
	 * The type of the object must be compatible with the current SettingValue.
	 * 
	 * @param value value to assign.
	 * @throws IllegalArgumentException if value/type is not compatible with SettingValue.
	 */
	public abstract void assign(Object value);

	/**
	 * Serializes the SettingValue into a list of strings.
	 * 
	 * @return serialized string array.
	 */
	public abstract String[] serialize();

	/**
	 * Deserializes the SettingValue from a list of strings.
	 * A setting can allocate as many lines as it wants.
	 * 
	 * @param value serialized setting value, must not be null.
	 * @throws IllegalArgumentException if value is null.
	 */
	public abstract void deserialize(String[] value);

	/**
	 * Convert the generic SettingValue into some concrete type.
	 * 
	 * @param value, optional as long as params is provided.
	 * @param params, set at least one type if value is not provided.
	 * @return object holding the converted value
	 */
	public abstract Object convert(Object value, Type... params);
	
	/**
	 * @return an exact copy of the setting.
	 */
	@Override
	public abstract SettingValue_v1 clone();
	
	/**
	 * Compares this object with the specific object and indicates if they are equal. 
	 * @return true if this object is the same as the obj argument; false otherwise.
	 */
	public abstract boolean equals(SettingValue_v1 value);

	/**
	 * Create a new instance of the setting, and assign the value of the current to it.
	 * 
	 * @return the new instance.
	 */
	public abstract AbstractSettingValue newSettingValue();
	
	/**
	 * Create a new instance of the setting and assign the current value to it, respecting
	 * the new expected type.
	 * 
	 * @param expectedType
	 * @return the new instance.
	 */
	public abstract AbstractSettingValue newSettingValue(SettingType expectedType);
}
