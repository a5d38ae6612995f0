/*
 * Holds a settings value for an object of the class carried in its setting type's tag, keeping one
 * simple setting value per public field marked with SettingTypeId_v1. initialize() reflects over
 * the class and fills two maps with the same field-name keys: the Field objects and their
 * per-field values. assign and convert move data between real instances and those per-field
 * values. serialize and deserialize use one escaped "name=value|name=value" line. newSettingValue
 * rebuilds the data as a v2 SettingAnnotatedClass.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import android.text.TextUtils;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingAnnotatedClass;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SettingAnnotatedClass_v1 extends SimpleSettingValue_v1 {
	private static final String TAG = SettingAnnotatedClass_v1.class.getSimpleName();
	private static final String sSeparator = "|";
	private static final String sFieldSeparator = "=";
	private static final String sReplacementPrefix = "%%";

	/**
	 * Set from the type tag, which must be a Class or initialize fails with a ClassCastException.
	 */
	private Class<?> mClass = null;
	/**
	 * Keys are added to mFields and mFieldValues only together in initialize, so both maps share
	 * one key set.
	 */
	private Map<String, Field> mFields = new HashMap<String, Field>();
	private Map<String, SimpleSettingValue_v1> mFieldValues = new HashMap<String, SimpleSettingValue_v1>();
	
	public SettingAnnotatedClass_v1(SettingType_v1 type) {
		super(type);
		initialize();
	}
	
	private void initialize() {
		mClass = (Class<?>) mType.getTag();
		//gather annotated fields
		mFields = new HashMap<String, Field>();
		mFieldValues = new HashMap<String, SimpleSettingValue_v1>();
		// getFields returns only public fields, inherited ones included; fields whose type id is
		// unknown or not simple are logged and skipped.
		for(Field field : mClass.getFields()) {
			SettingTypeId_v1 annotation = field.getAnnotation(SettingTypeId_v1.class);
			if(annotation == null) continue;
			else {
				SettingType_v1 type = SettingType_v1.getType(annotation.value());
				if(type != null) {
					if(type.isSimpleSetting()) {
						field.setAccessible(true);
						mFields.put(field.getName(), field);
						mFieldValues.put(field.getName(), (SimpleSettingValue_v1) SettingType_v1.getType(annotation.value()).getInstance());
					} else {
						SettingsLog.e(TAG, "initialize - setting type must be simple type: " + annotation.value() + " ( class:" + mClass.getSimpleName() + " field:" + field.getName() + " )"); 
					}
				} else {
					SettingsLog.e(TAG, "initialize - unknown setting type id: " + annotation.value() + " ( class:" + mClass.getSimpleName() + " field:" + field.getName() + " )"); 
				}
			}
		}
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
	public void assign(Object value) {
		if(value == null) {
			// A null value throws away all field values and rebuilds them as fresh instances.
			initialize();
		} else {
			// Instances of subclasses are accepted, but only the fields found on mClass are read.
			if(mClass.isAssignableFrom(value.getClass())) {
				for(Map.Entry<String, Field> entry : mFields.entrySet()) {
					try {
						Object fieldValue = entry.getValue().get(value);
						mFieldValues.get(entry.getKey()).assign(fieldValue);
					} catch (IllegalAccessException e) {
						SettingsLog.e(TAG, "assign - IllegalAccessException: " + e);
					}
				}
				
			} else {
				SettingsLog.e(TAG, "assign - instance of class " + value.getClass().getSimpleName() + " can not be assigned to " + mClass.getName()); 				
			}
		}
	}
	
	@Override
	public Object convert(Object obj, Type... types) {
		Object result = null;
		// A non-null object of a matching class is filled in place; null creates a new instance
		// through the no-argument constructor, and if that fails the result stays null.
		if(obj != null) {
			if(mClass.isAssignableFrom(obj.getClass())) result = obj;
			else SettingsLog.e(TAG, "convert - instance of class " + mClass.getName() + " can not be assigned to " + obj.getClass().getSimpleName());
		} else {
			try {
				result = mClass.newInstance();
			} catch (InstantiationException e) {
				SettingsLog.e(TAG, "convert - InstantiationException: " + e);
			} catch (IllegalAccessException e) {
				SettingsLog.e(TAG, "convert - IllegalAccessException: " + e);
			}
		}
		
		if(result != null) {
			// Each annotated field is read, passed through its simple value's convert, and written
			// back to the same object.
			for(Map.Entry<String, Field> entry : mFields.entrySet()) {
				try {
					Object fieldValue = entry.getValue().get(result);
					fieldValue = mFieldValues.get(entry.getKey()).convert(fieldValue);
					entry.getValue().set(result, fieldValue);
				} catch (IllegalAccessException e) {
					SettingsLog.e(TAG, "assign - IllegalAccessException: " + e);
				}
			}			
		}
		return result;
	}

	@Override
	public String[] serialize() {
		StringBuilder sb = new StringBuilder();
		// Entries come from a HashMap, so field order is unspecified; deserialize looks fields up
		// by name, so order does not matter.
		for(Map.Entry<String, SimpleSettingValue_v1> entry : mFieldValues.entrySet()) {
			if(sb.length() > 0) sb.append(sSeparator);
			sb.append(entry.getKey());
			sb.append(sFieldSeparator);
			// Each field value is escaped for "=" and then for "|", so deserialize must undo "|"
			// first, and undo "=" on the field value after splitting.
			sb.append(SettingsStringEncoder_v1.encodeSeparator(SettingsStringEncoder_v1.encodeSeparator(entry.getValue().serializeSimple(), sFieldSeparator, sReplacementPrefix), sSeparator, sReplacementPrefix));
		}
		return new String[]{sb.toString()};
	}

	@Override
	public void deserialize(String[] value) {
		if (value == null || value.length == 0) {
			SettingsLog.e(TAG,"deserialize(String[] value) - Value can not be null or empty.");
			throw new IllegalArgumentException("Value can not be null or empty");
		}

		String serialized = value[0];
		// An empty line resets every field value, as assign(null) does.
		if(TextUtils.isEmpty(serialized)) initialize();
		else {
			// Splits by literal text, because String.split takes a regex in which "|" has a
			// special meaning.
			String[] serializedFields = splitOnSeparator(serialized, sSeparator);
			for(String serializedField : serializedFields) {
				serializedField = SettingsStringEncoder_v1.decodeSeparator(serializedField, sSeparator, sReplacementPrefix);
				// String.split drops trailing empty strings, so "a=" yields ["a"]; the next step
				// pads it to ["a", ""] so field a gets an empty value.
				String[] fieldElements = serializedField.split("\\" + sFieldSeparator);
				if(fieldElements.length<2){
					fieldElements = new String[]{fieldElements[0], ""};
				}
				if(fieldElements.length > 2) {
					fieldElements[1] = serializedField.substring(serializedField.indexOf(":") + 1);
					String errMsg = 
							"More than 2 elements to deserialize annotated class field.";
					SettingsLog.w(TAG, errMsg);
				}
				// Names with no annotated field are logged and skipped; fields missing from the
				// line keep their current values.
				SimpleSettingValue_v1 fieldValue = mFieldValues.get(fieldElements[0]);
				if(fieldValue != null) fieldValue.deserializeSimple(SettingsStringEncoder_v1.decodeSeparator(fieldElements[1], sFieldSeparator, sReplacementPrefix));
				else SettingsLog.e(TAG, "deserialize(String[] value) - can not find annotated field " + fieldElements[0] + " in class " + mClass.getSimpleName());
			}
			if(value.length > 1) {
				SettingsLog.w(TAG,"deserialize(String[] value) - Not expected more than one line of text to deserialize.");
			}
		}		
	}

	/**
	 * Keeps empty pieces, trailing ones included: "a=1||b=2" gives ["a=1", "", "b=2"], and "a=1|"
	 * gives ["a=1", ""].
	 */
	private String[] splitOnSeparator(String string, String separator) {
		ArrayList<String> elements = new ArrayList<String>();
		int start = 0;
		int end = string.indexOf(separator, start);
		while (end != -1) {
			elements.add(string.substring(start, end));
			start = end + separator.length();
			end = string.indexOf(separator, start);
		}
		elements.add(string.substring(start, string.length()));
		return elements.toArray(new String[elements.size()]);
	}
	
	@Override
	public SettingValue_v1 clone() {
		// The constructor reruns initialize, rebuilding the Field map; the fresh field values are
		// then replaced by clones of this object's values.
		SettingAnnotatedClass_v1 result = new SettingAnnotatedClass_v1(mType);
		for(Map.Entry<String, SimpleSettingValue_v1> fieldValue : mFieldValues.entrySet()) {
			result.mFieldValues.put(fieldValue.getKey(), (SimpleSettingValue_v1)fieldValue.getValue().clone());
		}
		return result;
	}
	
	@Override
	public boolean equals(SettingValue_v1 value) {
		if(!(value instanceof SettingAnnotatedClass_v1)) return false;
		SettingAnnotatedClass_v1 sac = (SettingAnnotatedClass_v1)value;
		if(mType.equals(sac.getType())) {
			for(Map.Entry<String, SimpleSettingValue_v1> fieldValue : mFieldValues.entrySet()) {
				if(!fieldValue.getValue().equals(sac.mFieldValues.get(fieldValue.getKey()))) return false;
			}
			return true;
		}
		return false;
	}

	/*
	 * compatibility support methods for upgrade from setting api v1 to v2 
	 */
	@Override
	public AbstractSettingValue newSettingValue() {
		SettingAnnotatedClass newValue = (SettingAnnotatedClass)SettingType.AnnotatedClass(mClass).getInstance();
		// Walks the v2 fields, converting each matching v1 value to that field's v2 type. v2
		// fields with no v1 value keep what getInstance gave them, and v1 fields missing in v2 are
		// dropped.
		for(Map.Entry<String, SettingAnnotatedClass.TypedField> entry : newValue.getFields().entrySet()) {
			SimpleSettingValue_v1 oldElementValue = mFieldValues.get(entry.getKey());
			if(oldElementValue != null) {
				AbstractSettingValue newElementValue = oldElementValue.newSettingValue(entry.getValue().mType);
				newValue.getFieldValues().put(entry.getKey(), newElementValue);
			} else {
				SettingsLog.w(TAG, "newSettingValue() - value not found for field: " + entry.getKey());
			}
		}
		return newValue;
	}
	
	@Override
	public AbstractSettingValue newSettingValue(SettingType expectedType) {
		// A mismatch only logs a warning; the result is always built from mClass, and expectedType
		// is not used otherwise.
		if(!SettingType.AnnotatedClass(mClass).equals(expectedType)) {
			SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId());
		}
		return newSettingValue(); 
	}
	
}
