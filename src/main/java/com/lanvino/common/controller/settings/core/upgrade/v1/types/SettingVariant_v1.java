package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.branding.Variant.EVariantType;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.types.SettingType.EBaseType;
import com.lanvino.common.controller.settings.core.types.SettingVariant;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

/**
 * A setting type for the Variant type.
 *
 */
public class SettingVariant_v1 extends SimpleSettingValue_v1 {
	
	private static final String TAG = SettingVariant_v1.class.getSimpleName();

	private Variant mValue;
	
	public SettingVariant_v1(SettingType_v1 type) {
		super(type);
		// Starts as a fresh Variant, so assign and deserialize can write into mValue without a
		// null check.
		mValue = new Variant();
	}
	
	/**
	 * 
	 * @return the setting value.
	 */
	public Variant getValue() {
		return mValue;
	}
	
	/**
	 * 
	 * @param value a value to set, must not be null.
	 */
	public void setValue(Variant value) {
		mValue = value;
	}
	
	/**
	 * Assign an object value to the current SettingValue instance.
	 * The type of the object must be compatible with the current SettingValue.
	 * 
	 * @param value value to assign.
	 * @throws IllegalArgumentException if value/type is not compatible with SettingValue.
	 */
	@Override
	public void assign(Object value) throws IllegalArgumentException {
		// Values are copied into the existing Variant, so the caller's object is not shared. A
		// null value falls through to the else branch and fails in getClass.
		if (value instanceof Variant) {
			mValue.set((Variant) value);
		}
		else if (value instanceof Integer) {
			mValue.set(((Integer)value).intValue());
		}
		else if (value instanceof Boolean) {
			mValue.set(((Boolean)value).booleanValue());
		}
		else if (value instanceof String) {
			mValue.set(((String)value));
		}
		else {
			String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";						
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
	}
	
	/**
	 * Convert the SettingVariant_v1 to a desired type.
	 * 
	 * @param value, if not null, assign the converted value to the value object and return it.
	 *               Otherwise returns a new object of specified type containing the converted value.
	 * @param params, if the value is not provided the param must be either Variant or any primitive type 
	 * 				  (Integer, Boolean, String).
	 * 
	 * @return the converted value object.
	 * @throws RuntimeException when value object can not hold the converted value.
	 */
	@Override
	public Object convert(Object value, Type... params) {	
		Object obj;
		if (value == null && (params == null || params.length == 0)) {
			obj = new Variant(mValue);
		}
		else if (value instanceof Variant) {
			// if object will do, use it
			((Variant)value).set(mValue);
			obj = value;
		}
		else {
			// use the type param to create a new object
			Class<?> paramClass = (Class<?>)params[0];
			if (paramClass.equals(Variant.class)) {
				obj = new Variant(mValue);
			}
			else if (paramClass.equals(Integer.class)) {
				obj = Integer.valueOf(mValue.getInt());
			}
			else if (paramClass.equals(Boolean.class)) {
				obj = Boolean.valueOf(mValue.getBoolean());
			}
			else if (paramClass.equals(String.class)) {
				obj = mValue.getString();
			}
			else {
				String errMsg = "Can not convert " + getClass().getName() + " to " + paramClass.getName() + ".";						
				SettingsLog.e(TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
		}
		return obj;
	}

	/**
	 * Serializes the value into a list of strings.
	 * 
	 * @return serialized string array.
	 */
	@Override
	public String[] serialize() {
	
		// Variants are serialized in the following format: [T]Val, where
		// T - tag of the variant type: B - Boolean, I - int, S - string, X - invalid
		// Val - variant value converted to string.
		StringBuilder sb = new StringBuilder("[");
		// An invalid variant has no value text, so it serializes as "[X]"; true serializes as
		// "[B]true" and 5 as "[I]5".
		String valueStr = "";
		switch (mValue.getType()) {
		case eBoolean:
			sb.append("B");
			valueStr = String.valueOf(mValue.getBoolean());
			break;
		case eInt:	
			sb.append("I");
			valueStr = String.valueOf(mValue.getInt());
			break;
		case eString:
			sb.append("S");			
			valueStr = String.valueOf(mValue.getString());
			break;
		case eInvalid:
			sb.append("X");
			break;
		default:
			break;
		} 
		sb.append("]");
		sb.append(valueStr);
		
		return new String[] {sb.toString()};
	}

	/**
	 * Deserializes the Variant value from the previously serialized list of strings.
	 * 
	 * @param value serialized setting value of the variant.
	 *  			must not be null or empty.
	 * @throws IllegalArgumentException if value is null or empty.
	 * @throws RuntimeException if invalid variant value is encountered. 
	 */
	@Override
	public void deserialize(String[] value) {
		
		if (value == null || value.length == 0) {
			String errMsg = "deserialize(String[] value) - Value can not be null or empty.";
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException("Value can not be null or empty");
		}
		
		String valueStr = value[0];
		if (!valueStr.startsWith("[")) {
			String errMsg = "deserialize(String[] value) - variant type tag not found.";
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		// The first ']' ends the tag, so a string value may itself contain ']': "[S]a]b" gives tag
		// S and value "a]b".
		int tmpPos = valueStr.indexOf("]");
		if (tmpPos == -1) {
			String errMsg = "deserialize(String[] value) - variant type tag not found.";
			SettingsLog.e(TAG, errMsg);
			throw new RuntimeException(errMsg);
		}
		
		// aquire the value string and variant type
		String typeTag = valueStr.substring(1, tmpPos);
		String valueElem = valueStr.substring(tmpPos + 1);
		
		EVariantType varType;
		switch (typeTag) {
			case "B": 	// Boolean
				varType = EVariantType.eBoolean;
				break;
			case "I":	// Integer
				varType = EVariantType.eInt;
				break;
			case "S":	// String
				varType = EVariantType.eString;
				break;
			case "X":	// Invalid - no data to be deserialized
				varType = EVariantType.eInvalid;
				break;
				
			default:	// nothing to deserialize
				String errMsg = "deserialize(String[] value) - variant type tag not found.";
				SettingsLog.e(TAG, errMsg);
				throw new RuntimeException(errMsg);
		}
		
		// Text conversion for the tag is left to Variant.set; only the first line is used.
		mValue.set(varType, valueElem);
		if (value.length > 1) {
			SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
		}
	}
	
	@Override
	public String serializeSimple() {
		return serialize()[0];
	}
	
	@Override
	public void deserializeSimple(String value) {
		deserialize(new String[] {value});
	}
	
	@Override
	public SettingValue_v1 clone() {
		SettingVariant_v1 result = new SettingVariant_v1(mType);
		// Copies the Variant so that the clone and the original don't share mutable state.
		result.setValue(new Variant(mValue));
		return result;
	}
	
	/**
	 * Compares this object with the specific object and indicates if they are equal. 
	 * @return true if this object is the same as the obj argument; false otherwise.
	 */
	@Override
	public boolean equals(SettingValue_v1 value) {
		boolean result = false;
		if (value instanceof SettingVariant_v1) {
			SettingVariant_v1 sv = (SettingVariant_v1) value;			
			if (mValue == null) {
				result = (sv.mValue == null);
			}
			else {
				result = (mValue.equals(sv.mValue));
			}
		}
		return result;
	}

	/**
	 * Create a new instance of the setting, and assign the value of the current to it.
	 * 
	 * @return the new instance.
	 */
	@Override
	public AbstractSettingValue newSettingValue() {
		SettingVariant newValue = (SettingVariant) SettingType.Variant().getInstance();
		// The Variant is passed without a copy, so the new setting and this one share the same
		// object.
		newValue.setValue(mValue);
		return newValue;
	}
	
	/**
	 * Create a new instance of the setting and assign the current value to it, respecting
	 * the new expected type.
	 * 
	 * @param expectedType
	 * @return the new instance.
	 */
	@Override
	public AbstractSettingValue newSettingValue(SettingType expectedType) {
		// A mismatched type is only logged; a Variant setting is still returned.
		if (expectedType.getBaseType() != EBaseType.VAR) {
			SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId());
		}
		return newSettingValue();
	}
}
