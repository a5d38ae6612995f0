/*
 * Holds a boxed Integer that starts at 0. assign takes an Integer, a Variant, any enum constant
 * (stored as its ordinal) or a decimal String. convert either fills a passed Variant in place or
 * returns an Integer, a new Variant, the enum constant at that ordinal, or a String. Text form is
 * the decimal string from Integer.toString and Integer.parseInt. newSettingValue copies the number
 * into a current-model SettingInteger.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingInteger;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

/**
 * An integer setting.
 */
public class SettingInteger_v1 extends SimpleSettingValue_v1 {
	
	private final static String TAG = SettingInteger_v1.class.getSimpleName();
	
	/**
	 * Starting at 0 lets getValue, serialize and convert work before any assignment.
	 */
	private Integer mValue = 0;

	public SettingInteger_v1(SettingType_v1 type) {
		super(type);
	}
	
	public int getValue() {
		return mValue;
	}

	public void setValue(int value) {
		mValue = value;
	}
		
	@Override
	public void assign(Object value) throws IllegalArgumentException {
		if(value instanceof Integer){
			mValue = (Integer)value;
		}else if(value instanceof Variant){
			mValue = ((Variant)value).getInt();
		}else if(value.getClass().isEnum()){
			mValue = ((Enum<?>)value).ordinal();
		}else if(value instanceof String){
			// Non-decimal or out-of-range text throws NumberFormatException, for example
			// "2147483648".
			mValue = Integer.parseInt((String)value);
		}else{
			String errMsg = "Can not assign "+value.getClass().getName()+" to the "+getClass().getName()+".";
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
	}
	
	@Override
	public Object convert(Object obj, Type... types) {
		// When a Variant is passed in, it is updated in place and returned, and types is ignored.
		// Other objects are replaced by the converted value.
		if((obj==null)&&((types==null)||(types.length==0)))
			obj = mValue;
		else if(obj instanceof Variant){
			((Variant)obj).set(mValue.intValue());
		}else{
			Class<?> cls = (Class<?>) types[0];
			if(cls.equals(Integer.class)){
				obj = mValue;
			}else if(cls.equals(Variant.class)){
				obj = new Variant(mValue.intValue());
			}else if(cls.isEnum()){
				// The stored number indexes the constant array. A value of 5 with three constants
				// throws ArrayIndexOutOfBoundsException.
				obj = cls.getEnumConstants()[mValue.intValue()];
			}else if(cls.equals(String.class)){
				obj = mValue.toString();
			}else{
				String errMsg = "Can not convert "+getClass().getName()+" to "+cls.getName()+".";
				
				SettingsLog.e(TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
		}
		return obj;
	}
	
	@Override
	public String[] serialize() {
		return new String[]{mValue.toString()};
	}

	@Override
	public void deserialize(String[] value) {
		if((value == null) || (value.length == 0)){
			SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
			throw new IllegalArgumentException("Value can not be null or empty");
		}
		mValue = Integer.parseInt(value[0]);
		if(value.length>1)
			SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
		
		
	}
	
	@Override
	public String serializeSimple() {
		return serialize()[0];
	}

	@Override
	public void deserializeSimple(String value) {
		deserialize(new String[]{value});
	}

	@Override
	public SettingValue_v1 clone() {
		SettingInteger_v1 result = new SettingInteger_v1(mType);
		result.setValue(mValue);
		return result;
	}
	
	@Override
	public boolean equals(SettingValue_v1 value) {
		boolean result = false;
		if(value instanceof SettingInteger_v1){
			SettingInteger_v1 si = (SettingInteger_v1)value;
			// Only the numbers are compared. Two values of different setting types with the same
			// number are equal.
			result = mValue==null?si.mValue==null:mValue.equals(si.mValue);
		}
		return result;
	}

	@Override
	public AbstractSettingValue newSettingValue() {
		final SettingInteger newValue = (SettingInteger)SettingType.Integer().getInstance();
		newValue.setValue(mValue);
		return newValue;
	}

	@Override
	public AbstractSettingValue newSettingValue(SettingType expectedType) {
		// A mismatched expected type is only logged. The result is always an integer value.
		if(expectedType.getBaseType()!= SettingType.EBaseType.INT){
			SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: "+expectedType.getTypeId());
		}
		return newSettingValue();
	}
	
	@Override
	public String toString() {
		return (mValue!=null)?mValue.toString():"";
	}
}
