/*
 * Holds a Variant setting value and translates it to and from Integer, Boolean, String and Variant
 * objects, plus a one-line tagged text form. serialize writes a bracketed type letter followed by
 * the value text, and deserialize parses that tag back into a Variant.EVariantType before handing
 * the remaining text to Variant.set. The simple-form methods route through the same array-based
 * methods, and clone builds a fresh SettingVariant around a new Variant made from the current one.
 */
package com.lanvino.common.controller.settings_old.types;

import com.lanvino.common.controller.settings_old.Variant;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;

public class SettingVariant extends SimpleSettingValue {

	private static final String LOG_TAG = "SettingVariant";
	/**
	 * Starts as a new Variant; assign and deserialize write into this object through its set
	 * methods, while setValue replaces the object itself.
	 */
	private Variant mValue = new Variant();
	
	//===== Public interface ====================================================

	
	/**
	 * Gets property value.
	 * @return Return property value.
	 */
	public Variant getValue() {
		return mValue;
	}

	/**
	 * Sets property value to the provided argument.
	 * @param value New value for the property.
	 */
	public void setValue(Variant value) {
		mValue = value;
	}

	
	//===== Public overriden methods ============================================
	
	
	/* (non-Javadoc)
	 * @see com.lanvino.common.controller.settings_old.types.SettingValue#assign(java.lang.Object)
	 */
	@Override
	public void assign(Object value)
			throws IllegalArgumentException {
		
		// Each branch calls mValue.set on the existing Variant instead of replacing the field, so
		// a reference obtained earlier from getValue sees the new content.
		if(value instanceof Variant)
			mValue.set((Variant)value);
		else if(value instanceof Integer)
			mValue.set(((Integer)value).intValue());
		else if(value instanceof Boolean)
			mValue.set(((Boolean)value).booleanValue());
		else if(value instanceof String)
			mValue.set((String)value);
		else
		{
			String errMsg = 
				"Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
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
		// With neither a target object nor a type, a new Variant is built from mValue; a passed
		// Variant is instead filled in place and returned.
		if(obj == null && (types == null || types.length == 0))
			obj = new Variant(mValue);
		else if(obj instanceof Variant)
			((Variant)obj).set(mValue);
		else
		{
			// Reached when obj is not a Variant; only types[0] decides the result, and it must be
			// a Class.
			Class<?> cls = (Class<?>)types[0];
			if(cls.equals(Variant.class)) 
				obj = new Variant(mValue);
			else if(cls.equals(Integer.class))
				obj = mValue.getInt();
			else if(cls.equals(Boolean.class))
				obj = mValue.getBoolean();
			else if(cls.equals(String.class))
				obj = mValue.getString();
			else
			{
				String errMsg = 
					"Can not convert " + getClass().getName() + " to " + cls.getName() + ".";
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
		// The format is "[" + type letter + "]" + value text: an int 42 gives "[I]42", true gives
		// "[B]true", the string abc gives "[S]abc", and an invalid Variant gives "[X]" with no
		// value text.
		StringBuilder sb = new StringBuilder("[");
		
		String value = "";
		
		switch (mValue.getType())
		{
		case eInt:
			sb.append("I");
			value = String.valueOf(mValue.getInt());
			break;
		case eString:
			sb.append("S");
			value = String.valueOf(mValue.getString());
			break;
		case eBoolean:
			sb.append("B");
			value = String.valueOf(mValue.getBoolean());
			break;
		case eInvalid:
			sb.append("X");
			break;
		default:
			break;
		}
		
		sb.append("]");
		sb.append(value);

		return new String[] { sb.toString() };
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
		
		// First remove type tag from the value string
		int tmpPos;
		String valueElem = value[0];
		// The text must begin with "[" and contain a "]"; otherwise the tag cannot be located and
		// a RuntimeException is thrown.
		if(!valueElem.startsWith("["))
		{
			String errMsg = "deserialize(String[] value) - variant type tag not found.";
			Log.e(LOG_TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		else
		{
			tmpPos = valueElem.indexOf("]");
			if(tmpPos == -1)
			{
				String errMsg = "deserialize(String[] value) - variant type tag not found.";
				Log.e(LOG_TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
		}
		
		// The tag ends at the first "]", so the value text may itself contain brackets: "[S]a]b"
		// yields tag "S" and value "a]b".
		String typeTag = valueElem.substring(1, tmpPos);
		valueElem = valueElem.substring(tmpPos+1);
		Variant.EVariantType varType;
		
		// Tag letters must match those written by serialize exactly; any other tag, including the
		// empty one in "[]", is rejected.
		switch (typeTag)
		{
		case "S":
			varType = Variant.EVariantType.eString;
			break;
		case "I":
			varType = Variant.EVariantType.eInt;
			break;
		case "X":
			varType = Variant.EVariantType.eInvalid;
			break;
		case "B":
			varType = Variant.EVariantType.eBoolean;
			break;
		default:
			{
				String errMsg = "deserialize(String[] value) - variant type tag not found.";
				Log.e(LOG_TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
		}
		
		// The type and the raw text are handed together to Variant.set; for "[X]" the text passed
		// is empty.
		mValue.set(varType, valueElem);

		// Only value[0] is read; more elements only produce a warning.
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
		// The copy keeps the same SettingType and holds a Variant constructed from the current
		// one, not the same object.
		SettingVariant result = new SettingVariant(mType);
		result.setValue(new Variant(mValue));
		return result;
	}


	/* (non-Javadoc)
	 * @see com.lanvino.common.controller.settings_old.types.SettingValue#equals(com.lanvino.common.controller.settings_old.types.SettingValue)
	 */
	@Override
	public boolean equals(SettingValue value) {
		if(value instanceof SettingVariant)
		{
			SettingVariant sv = (SettingVariant)value;
			// Comparison defers to Variant.equals; any other SettingValue subclass, including a
			// SettingString with the same text, is unequal.
			if(mValue == null) return (sv.mValue == null);
			else return mValue.equals(sv.mValue);
		}
		else return false;
	}


	//===== Constructors ========================================================
	
	/**
	 * Creates setting object of type <code>SettingVariant</code> associated with 
	 * it's parent setting type object that is provided as the required argument.
	 * @param type Reference to the SettingType object associated with this 
	 * setting.
	 */
	public SettingVariant(SettingType type)
	{
		super(type);
	}

}
