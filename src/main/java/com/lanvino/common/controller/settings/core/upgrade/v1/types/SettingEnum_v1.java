/*
 * Holds one constant of an enum class, or null. The class is read from the setting type's tag when
 * the object is built. assign accepts the constant itself, a name matched ignoring case, or an
 * ordinal. convert gives back the constant, its name or its ordinal. serialize and deserialize use
 * the constant's name, with NULL_STR standing for null. newSettingValue copies the constant into a
 * current-model SettingEnum built for the same enum class.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingEnum;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

/**
 * A generic Enum setting value representation.
 */
@SuppressWarnings("rawtypes")
public class SettingEnum_v1 extends SimpleSettingValue_v1 {

	private final static String TAG = SettingEnum_v1.class.getSimpleName();

	private Enum<?> mValue = null;
	@SuppressWarnings("unchecked")
	private Class<? extends Enum<?>> mEnumClass = (Class) mType.getTag();
	
	public SettingEnum_v1(SettingType_v1 type) {
		super(type);
	}

	/**
	 * Returns Enum value.
	 * @return Enum value
	 */
	public Enum<?> getValue(){
		return mValue;
	}
	
	@Override
	public void assign(Object value) throws IllegalArgumentException {
		if(value == null){
			mValue = null;
		}else if(value.getClass().equals(mEnumClass)){
			mValue = (Enum<?>)value;
		}else if(value instanceof String){
			// Names are compared ignoring case and the first match wins. For example, "red" or
			// "Red" both select RED.
			Enum<?>[] enumConsts = mEnumClass.getEnumConstants();
			boolean found = false;
			for(Enum<?> enumConst : enumConsts){
				if(enumConst.name().equalsIgnoreCase((String)value)){	//Ignore case!!!
					mValue = enumConst;
					found = true;
					break;
				}
			}
			if(!found){
				String errMsg = "Can not assign string \""+value.toString()+"\" to the "+mType.getTypeId()+".";
				SettingsLog.e(TAG, errMsg);
				throw new IllegalArgumentException(errMsg);
			}
		}else if(value instanceof Integer){
			Integer i = (Integer)value;
			Enum<?>[] enumConsts = mEnumClass.getEnumConstants();
			// The integer is used as an ordinal. With three constants, 0 to 2 are accepted and 3
			// or -1 throws.
			if((i<0) || (i>=enumConsts.length)){
				String errMsg = "Can not assign integer \""+value.toString()+"\" to the "+mType.getTypeId()+".";
				SettingsLog.e(TAG, errMsg);
				throw new IllegalArgumentException(errMsg);
			}
			mValue = enumConsts[i];
		}else{
			String errMsg = "Can not assign "+value.getClass().getName()+" to the "+getClass().getName()+".";
			SettingsLog.e(TAG, errMsg);
			throw new IllegalArgumentException(errMsg);
		}
	}
	
	@SuppressWarnings("boxing")
	@Override
	public Object convert(Object obj, Type... types) {
		Object o;
		// A null value converts to null whatever target type is asked for.
		if(mValue == null) o=null;
		else if((obj==null)&&((types==null)||(types.length==0)))
			o = mValue;
		else{
		
			// Only the first requested type is used. The target must be exactly the enum class,
			// String or Integer.
			Class<?> cls = (Class<?>) types[0];
			if(cls.equals(mEnumClass)){
				o = mValue;
			}else if(cls.equals(String.class)){
				o = mValue.name();
			}else if(cls.equals(Integer.class)){
				// The result is the declaration index, so the third constant converts to 2.
				o = mValue.ordinal();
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
		return (mValue == null) ? new String[]{NULL_STR} : new String[]{mValue.name()};
	}

	@Override
	public void deserialize(String[] value) {
		if((value == null) || (value.length == 0)){
			SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
			throw new IllegalArgumentException("Value can not be null or empty");
		}
		// NULL_STR is matched exactly, with case, before the name lookup, which ignores case.
		if(!value[0].equals(NULL_STR)){
			Enum<?>[] enumConsts = mEnumClass.getEnumConstants();
			boolean found = false;
			for(Enum<?> enumConst : enumConsts){
				if(enumConst.name().equalsIgnoreCase(value[0])){	//Ignore case!!!
					mValue = enumConst;
					found = true;
					break;
				}
			}
			if(!found){
				String errMsg = "Can not deserialize string \""+value[0]+"\" to the "+mType.getTypeId()+".";
				SettingsLog.e(TAG, errMsg);
				throw new IllegalArgumentException(errMsg);
			}
		}else
			mValue = null;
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
		SettingEnum_v1 result = new SettingEnum_v1(mType);
		result.mValue = mValue;
		return result;
	}
	
	@Override
	public boolean equals(SettingValue_v1 value) {
		boolean result = false;
		if(value instanceof SettingEnum_v1){
			SettingEnum_v1 se = (SettingEnum_v1)value;
			if(mType.equals(se.getType())){
				// Enum constants are singletons, so identity comparison is enough. Both objects
				// must also share an equal type.
				result = mValue==null?se.mValue==null:mValue==se.mValue;
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public AbstractSettingValue newSettingValue() {
		@SuppressWarnings("rawtypes")
		final SettingEnum newValue = (SettingEnum)SettingType.Enum(mEnumClass).getInstance();
		newValue.setValue(mValue);
		return newValue;
	}

	@Override
	public AbstractSettingValue newSettingValue(SettingType expectedType) {
		if(expectedType.getBaseType()!= SettingType.EBaseType.ENUM){
			SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: "+expectedType.getTypeId());
		}
		return newSettingValue();
	}
	
	@Override
	public String toString() {
		// A null value prints as an empty string, not "null".
		return (mValue!=null)?mValue.toString():"";
	}

	public boolean isNull() {
		return mValue==null;
	}
}
