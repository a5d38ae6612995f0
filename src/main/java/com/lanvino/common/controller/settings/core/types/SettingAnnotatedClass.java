/*
 * Mirrors a Java class whose public fields carry a SettingTypeId annotation as a set of per-field
 * setting values, so that an instance of that class can be copied in (assign), rebuilt (convert),
 * written to and read from a JSON object, cloned and compared. The reflected field map is built
 * once per SettingType and cached on that type through setData. Later instances with the same type
 * reuse the map but get their own value objects. JSON objects use the field names as keys.
 */
package com.lanvino.common.controller.settings.core.types;

import com.lanvino.common.controller.settings.core.utils.SettingsLog;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class SettingAnnotatedClass extends AbstractSettingValue {

    private static final String TAG = SettingAnnotatedClass.class.getSimpleName();

    /**
     * Pairs a reflected public field with the setting type named by its annotation.
     */
    public static class TypedField {
        public Field       mField;
        public SettingType mType;

        TypedField(Field field, SettingType type) {
            mField = field;
            mType = type;
        }
    }

    /**
     * Field initializers run after super(type), so this reads mType once the superclass
     * constructor is done; the class is the first Java type parameter of the setting type.
     */
    private Class<?>                           mClass       = mType.getJavaTypeParameters()[0];
    private Map<String, TypedField>            mFields;
    private Map<String, AbstractSettingValue>  mFieldValues;

    public SettingAnnotatedClass(SettingType type) {
        super(type);
        // The field map is shared through the SettingType's data, so the reflection scan runs only
        // for the first instance built with this type; later instances cast the stored data back
        // to the map.
        if (type.getData() == null) {
            initializeFields();
            type.setData(mFields);
        } else {
            mFields = (Map<String, TypedField>)type.getData();
        }
        // Each instance gets its own fresh value per field, so instances sharing a type never
        // share field values.
        initializeValues();
    }

    public Class<?> getAnnotatedClass() {
        return mClass;
    }

    public Map<String, TypedField> getFields() {
        return mFields;
    }

    public Map<String, AbstractSettingValue> getFieldValues() {
        return mFieldValues;
    }

    private void initializeFields() {
        mFields = new HashMap<>();
        // getFields yields public fields only, including inherited ones; fields without the
        // annotation are left out of the map entirely.
        for (Field field : mClass.getFields()) {
            SettingTypeId annotation = field.getAnnotation(SettingTypeId.class);
            if (annotation == null) {
                // do nothing
            } else {
                SettingType type = SettingType.getType(annotation.value());
                if (type != null) {
                    field.setAccessible(true);
                    mFields.put(field.getName(), new TypedField(field, type));
                } else {
                    // A field with an unknown type id is logged and dropped, so it is never
                    // assigned, converted or serialized.
                    SettingsLog.e(TAG, "initialize - unknown setting type id: " + annotation.value() + " ( class:" + mClass.getSimpleName() + " field:" + field.getName() + " )");
                }
            }
        }
    }

    /**
     * Replaces the whole value map, discarding whatever values were held.
     */
    private void initializeValues() {
        mFieldValues = new HashMap<>();
        for (Entry<String, TypedField> entry : mFields.entrySet()) {
            mFieldValues.put(entry.getKey(), entry.getValue().mType.getInstance());
        }
    }

    @Override
    public void assign(Object value) {
        // A null input resets every field to a fresh default instance rather than storing nulls.
        if (value == null) {
            initializeValues();
        } else {
            // Subclass instances are accepted too; an incompatible object is only logged and all
            // field values stay as they were.
            if (mClass.isAssignableFrom(value.getClass())) {
                for (Entry<String, TypedField> entry : mFields.entrySet()) {
                    try {
                        Object fieldValue = entry.getValue().mField.get(value);
                        mFieldValues.get(entry.getKey()).assign(fieldValue);
                    } catch (IllegalAccessException e) {
                        // An access failure on one field is logged and the loop carries on with
                        // the remaining fields.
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
        // The types argument is ignored; an object of the right class is filled in place, a null
        // creates one through the no-argument constructor, and anything else makes the method
        // return null.
        Object result = null;
        if (obj != null) {
            if (mClass.isAssignableFrom(obj.getClass())) {
                result = obj;
            } else {
                SettingsLog.e(TAG, "convert - instance of class " + mClass.getName() + " can not be assigned to " + obj.getClass().getSimpleName());
            }
        } else {
            try {
                result = mClass.newInstance();
            } catch (InstantiationException e) {
                SettingsLog.e(TAG, "convert - InstantiationException: " + e);
            } catch (IllegalAccessException e) {
                SettingsLog.e(TAG, "convert - IllegalAccessException: " + e);
            }
        }
        if (result != null) {
            for (Entry<String, TypedField> entry : mFields.entrySet()) {
                try {
                    // Array settings need the field's type to give a typed array or a List.
                    Object fieldValue = entry.getValue().mType.getBaseType() == SettingType.EBaseType.ARRAY
                            ? mFieldValues.get(entry.getKey()).convert(null, entry.getValue().mField.getGenericType())
                            : mFieldValues.get(entry.getKey()).convert(null);
                    // Writes the converted value back into the target object's field, overwriting
                    // whatever the field held.
                    entry.getValue().mField.set(result, fieldValue);
                } catch (IllegalAccessException e) {
                    SettingsLog.e(TAG, "assign - IllegalAccessException: " + e);
                }
            }
        }
        return result;
    }

    @Override
    public void serialize(JsonWriter out) {
        try {
            out.beginObject();
            // Key order follows HashMap iteration, so the order of names in the JSON object is not
            // fixed.
            for (Entry<String, AbstractSettingValue> entry : mFieldValues.entrySet()) {
                out.name(entry.getKey());
                entry.getValue().serialize(out);
            }
            out.endObject();
        } catch (IOException e) {
            SettingsLog.e(TAG, "serialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void deserialize(JsonReader in) {
        try {
            in.beginObject();
            while (in.hasNext()) {
                String fieldName = in.nextName();
                // A JSON name that is not a known field gives null here; its value is skipped.
                AbstractSettingValue fieldValue = mFieldValues.get(fieldName);
                // Fields missing from the JSON keep their current values, since only names that
                // appear are read.
                if (fieldValue == null) {
                    SettingsLog.e(TAG, "deserialize - unknown field: " + fieldName + " ( class:" + mClass.getSimpleName() + " )");
                    in.skipValue();
                } else {
                    fieldValue.deserialize(in);
                }
            }
            in.endObject();
        } catch (IOException e) {
            SettingsLog.e(TAG, "deserialize - IOException: " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public AbstractSettingValue clone() {
        // The new instance reuses the cached field map from the shared type, and its fresh values
        // are then replaced by deep clones of this instance's values.
        SettingAnnotatedClass result = new SettingAnnotatedClass(mType);
        for (Entry<String, AbstractSettingValue> fieldValue : mFieldValues.entrySet()) {
            result.mFieldValues.put(fieldValue.getKey(), fieldValue.getValue().clone());
        }
        return result;
    }

    @Override
    public boolean equals(AbstractSettingValue value) {
        boolean result = false;
        if (value instanceof SettingAnnotatedClass) {
            SettingAnnotatedClass sac = (SettingAnnotatedClass)value;
            // Equal types imply the same cached field map, so looking up this instance's keys in
            // the other map covers every field.
            if (mType.equals(sac.getType())) {
                result = true;
                for (Entry<String, AbstractSettingValue> fieldValue : mFieldValues.entrySet()) {
                    if (!fieldValue.getValue().equals(sac.mFieldValues.get(fieldValue.getKey()))) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }
}
