/*
 * Holds a boxed Double. assign widens Double, Float, Long, Integer or parses a String into it, and
 * convert narrows it back to the same types. Text form comes from Double.toString and is read back
 * with Double.parseDouble. The field starts null, so getValue, serialize and typed convert need an
 * assign, setValue or deserialize first. Only toString and equals handle null.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingFloat;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

/**
 * A double setting.
 */
public class SettingFloat_v1 extends SimpleSettingValue_v1 {

	private final static String TAG = SettingFloat_v1.class.getSimpleName();

	/**
	 * There is no initializer, so this starts null. The auto-unboxing in getValue throws
	 * NullPointerException until a value is set.
	 */
	private Double mValue;

	public SettingFloat_v1(SettingType_v1 type) {
		super(type);
	}

	public double getValue() {
		return mValue;
	}

	public void setValue(double value) {
		mValue = value;
	}

	@SuppressWarnings("boxing")
	@Override
	public void assign(Object value) throws IllegalArgumentException {
		if(value instanceof Double){
			mValue = (Double)value;
		}else if(value instanceof Float){
			// Widening keeps the float's exact binary value. For example, 0.1f becomes
			// 0.10000000149011612.
			mValue = ((Float)value).doubleValue();
		}else if(value instanceof Long){
			mValue = ((Long)value).doubleValue();
		}else if(value instanceof Integer){
			mValue = ((Integer)value).doubleValue();
		}else if(value instanceof String){
			// Parse failures surface as NumberFormatException. Forms such as "1e3" or "NaN" are
			// accepted.
			mValue = Double.parseDouble((String)value);
		}else{
			// A null argument matches no instanceof test and arrives here, where value.getClass()
			// throws NullPointerException.
			String errMsg = "Can not assign "+value.getClass().getName()+" to the "+getClass().getName()+".";
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
	}

	@SuppressWarnings("boxing")
	@Override
	public Object convert(Object obj,  Type... types) {
		Object o;
		if((obj==null)&&((types==null)||(types.length==0)))
			o = mValue;
		else{
			Class<?> cls = (Class<?>) types[0];
			if(cls.equals(Double.class)){
				o = mValue;
			}else if(cls.equals(Float.class)){
				o = mValue.floatValue();
			}else if(cls.equals(Long.class)){
				// longValue and intValue truncate toward zero, so 2.9 gives 2 and -2.9 gives -2.
				o = mValue.longValue();
			}else if(cls.equals(Integer.class)){
				o = mValue.intValue();
			}else if(cls.equals(String.class)){
				o = mValue.toString();
			}else{
				String errMsg = "Can not convert "+getClass().getName()+" to "+cls.getName()+".";
				SettingsLog.e(TAG, errMsg);
				throw new RuntimeException(errMsg);
			}
		}
		return o;
	}

	
	@Override
	public String[] serialize() {
		// Double.toString may use exponent form, for example "1.0E10", which parseDouble reads
		// back to the same value.
		return new String[]{mValue.toString()};
	}

	@Override
	public void deserialize(String[] value) {
		if((value == null) || (value.length == 0)){
			SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
			throw new IllegalArgumentException("Value can not be null or empty");
		}
		mValue = Double.parseDouble(value[0]);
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
		SettingFloat_v1 result = new SettingFloat_v1(mType);
		result.mValue = mValue;
		return result;
	}
	
	@Override
	public boolean equals(SettingValue_v1 value) {
		boolean result = false;
		if(value instanceof SettingFloat_v1){
			SettingFloat_v1 sl = (SettingFloat_v1)value;
			// Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ.
			// The setting types are not compared.
			result = mValue==null?sl.mValue==null:mValue.equals(sl.mValue);
		}
		return result;
	}

	@Override
	public AbstractSettingValue newSettingValue() {
		final SettingFloat newValue = (SettingFloat)SettingType.Float().getInstance();
		newValue.setValue(mValue);
		return newValue;
	}

	@Override
	public AbstractSettingValue newSettingValue(SettingType expectedType) {
		if(expectedType.getBaseType()!= SettingType.EBaseType.FLOAT){
			SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: "+expectedType.getTypeId());
		}
		return newSettingValue();
	}
	
	@Override
	public String toString() {
		return (mValue!=null)?mValue.toString():"";
	}

}
