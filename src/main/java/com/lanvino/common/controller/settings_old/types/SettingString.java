/*
 * Holds one string setting value, which may be null, and moves it between plain strings, Variant
 * objects, enum constants and a one-element serialized form. assign and convert mirror each other:
 * an enum is stored by its constant name and converted back by matching that name against the
 * target enum's constants. Null is kept as a real null in memory and written as NULL_STR when
 * serialized, and deserialize maps NULL_STR back to null. serializeSimple and deserializeSimple
 * route through serialize and deserialize, so both forms share the same null handling.
 */
package com.lanvino.common.controller.settings_old.types;

import com.lanvino.common.controller.settings_old.Variant;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;

public class SettingString extends SimpleSettingValue{

	private static final String LOG_TAG = "SettingString";
	/**
	 * Starts as the empty string, not null; assign(null), setValue(null) or deserializing NULL_STR
	 * make it null.
	 */
	private String mValue = "";
	
	//===== Public interface ====================================================
	

	/**
	 * Gets property value.
	 * @return Return property value.
	 */
	public String getValue() {
		return mValue;
	}

	/**
	 * Sets property value to the provided argument.
	 * @param value New value for the property.
	 */
	public void setValue(String value) {
		mValue = value;
	}

	
	//===== Public overriden methods ============================================
	
	
	/* (non-Javadoc)
	 * @see com.lanvino.common.controller.settings_old.types.SettingValue#assign(java.lang.Object)
	 */
	@Override
	public void assign(Object value) throws IllegalArgumentException
	{
		// A null input clears the value instead of throwing, so a later serialize writes NULL_STR.
		if(value == null)
		{
			mValue = null;
			return;
		}

		if(value instanceof String)
			mValue = (String)value;
		else if(value instanceof Variant)
			mValue = ((Variant)value).getString();
		else if(value.getClass().isEnum())
		{
			Enum<?> enumVal = (Enum<?>)value;
			mValue = enumVal.name();
		}
		else
		{
			String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
			Log.e(LOG_TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
	}

	
	/* (non-Javadoc)
	 * @see com.lanvino.common.controller.settings_old.types.SettingValue#convert(java.lang.Object, java.lang.reflect.Type[])
	 */
	@Override
	public Object convert(Object obj, Type... types)
	{
		// Null takes priority over every other case: the result is null even when a Variant or a
		// target type is given, and a passed Variant is left untouched.
		if(mValue == null)
			obj = null;
		else if(obj instanceof Variant)
			((Variant)obj).set(mValue);
		else if(types == null || types.length == 0)
			obj = mValue;
		else
		{
			// Only types[0] is used, and it must be a Class; any further types are ignored.
			Class<?> cls = (Class<?>)types[0];
			if(cls.equals(String.class))
				obj = mValue;
			else if(cls.equals(Variant.class))
				obj = new Variant(mValue);
			else if(cls.isEnum())
			{
				Enum<?>[] enArr = (Enum<?>[])cls.getEnumConstants();
				boolean found = false;
				// The search matches the exact, case-sensitive name: with stored "RED" and target
				// constants GREEN and RED the loop returns RED, while "red" finds nothing and
				// throws.
				for(Enum<?> en : enArr)
				{
					if(en.name().equals(mValue))
					{
						obj = en;
						found = true;
						break;
					}
				}

				if(!found)
				{
					String errMsg = "Could not find enum constant in \"" + cls.getName() + "\" that represent string \"" + mValue +"\"";
					Log.e(LOG_TAG, errMsg);
					throw new RuntimeException(errMsg);
				}
			}
			else
			{
				String errMsg = "Can not convert " + getClass().getName() + " to " + cls.getName() + ".";
				Log.e(LOG_TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
		}
		
		return obj;
	}

	
	/* (non-Javadoc)
	 * @see com.lanvino.common.controller.settings_old.types.SettingValue#serialize()
	 */
	@Override
	public String[] serialize()
	{
		// The result always has one element: NULL_STR when the value is null, else the string
		// itself.
		String[] result = {NULL_STR};
		if(mValue != null) result[0] = mValue;
		return result;
	}

	
	/* (non-Javadoc)
	 * @see com.lanvino.common.controller.settings_old.types.SettingValue#deserialize(java.lang.String[])
	 */
	@Override
	public void deserialize(String[] value)
	{
		if(value == null || value.length == 0)
		{
			Log.e(LOG_TAG, "deserialize(String[] value) - Value can not be null or empty.");
			throw new IllegalArgumentException("Value can not be null or empty");
		}
			
		// Only the first element is read; extra elements do not change the value and only produce
		// a warning.
		if(value[0].equals(NULL_STR)) mValue = null;
		else mValue = value[0];
		
		if(value.length > 1)
			Log.w(LOG_TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
		}

	
	/* (non-Javadoc)
	 * @see com.lanvino.common.controller.settings_old.types.SimpleSettingValue#serializeSimple()
	 */
	@Override
	public String serializeSimple() {
		return serialize()[0];
	}

	
	/* (non-Javadoc)
	 * @see com.lanvino.common.controller.settings_old.types.SimpleSettingValue#deserializeSimple(java.lang.String)
	 */
	@Override
	public void deserializeSimple(String value) {
		deserialize(new String[]{value});
	}


	/* (non-Javadoc)
	 * @see com.lanvino.common.controller.settings_old.types.SettingValue#clone()
	 */
	@Override
	public SettingValue clone() {
		// The copy keeps the same SettingType and shares the immutable String.
		SettingString result = new SettingString(mType);
		result.setValue(mValue);
		return result;
	}


	/* (non-Javadoc)
	 * @see com.lanvino.common.controller.settings_old.types.SettingValue#equals(com.lanvino.common.controller.settings_old.types.SettingValue)
	 */
	@Override
	public boolean equals(SettingValue value) {
		if(value instanceof SettingString)
		{
			SettingString ss = (SettingString)value;
			if(mValue == null) return (ss.mValue == null);
			else return mValue.equals(ss.mValue);
		}
		else return false;
	}


	//===== Public overriden methods ============================================
	
	
	public String toString()
	{
		return mValue!=null ? mValue : "";
	}

	
	//===== Constructors ========================================================
	
	/**
	 * Creates setting object of type <code>SettingString</code> associated with 
	 * it's setting type object that is provided as the required argument. 
	 * @param type Reference to the SettingType object associated with this 
	 * setting.
	 */
	public SettingString(SettingType type)
	{
		super(type);
	}

}
