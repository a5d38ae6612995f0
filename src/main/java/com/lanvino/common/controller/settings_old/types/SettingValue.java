package com.lanvino.common.controller.settings_old.types;

import java.lang.reflect.Type;

/**
 * Class of this instance contains data and behavior of a setting item of a 
 * certain type.<p>Each setting has a <code>SettingType</code> object associated
 * with it. Setting type object defines what the setting will look like (type) 
 * of values it stores inside.<p>Set of pre-defined setting types are defined 
 * in the class <code>SettingType</code>. Other complex setting types can be 
 * also defined as static likewise by utilizing the existing pre-defined types.
 */
public abstract class SettingValue
{
	/**
	 * Marker written in place of a null value; because it is an ordinary string it cannot also be
	 * stored as a real value.
	 */
	public static final String NULL_STR = "_null_";

	//===== Public interface ====================================================

	
	/**
	 * Returns type information about this setting.
	 * @return Returns type information about this setting.
	 */
	public SettingType getType() { return mType; }
	
	
	/**
	 * Assigns the setting value from the passed object.
	 * @param value Value object from whic, setting assignment will be made upon.
	 */
	public abstract void assign(Object value);
		
	
	/**
	 * Converts this setting item into another object. 
	 * @param obj Optional converting object. If it is provided this method 
	 * will reuse it to map setting value onto it. If this parameter is
	 * not provided, this method will try creating new instance of the type
	 * specified with this parameter.
	 * @param types Optional Array of types that may be required by conversion
	 * method to be able to determine what type of object it has to convert data
	 * to.
	 * @return Returns object representing setting value. 
	 */
	public abstract Object convert(Object obj, Type... types);
	
	
	/**
	 * Serializes content of this setting value into an array of string that 
	 * represents serialized content of this setting object in normal Java array.
	 */
	public abstract String[] serialize();
	
	
	/**
	 * Deserializes content of this setting value into an array of string that 
	 * represents content of this setting object in normal Java array.
	 */
	public abstract void deserialize(String[] value);
	
	
	/**
	 * Creates a clone object of this setting. Returned instance will have
	 * exact same internal state and values as this instance.
	 * @return Returns clone of this instance with exact same internal state.
	 */
	@Override
	public abstract SettingValue clone();
	
	
	/**
	 * Compares content and internal structure of this setting object with the
	 * given one and returns result of comparison.
	 * @param value This is reference to the another setting.
	 * @return Returns true if this setting's internal state is identical to the
	 * state of the given setting instance.
	 */
	public abstract boolean equals(SettingValue value);
	
	
	//===== Private members =====================================================

	protected SettingType mType;
	
	//===== Constructor =========================================================
	
	
	public SettingValue(SettingType type)
	{
		// The type is fixed at construction; clone() implementations pass the same mType so clones
		// report the same type.
		mType = type;
	}
	
}
