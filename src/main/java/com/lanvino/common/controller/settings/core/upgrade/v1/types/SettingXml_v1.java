/*
 * Keeps a setting as one XML string and bridges it to ISettingXmlData objects, which compose XML
 * from their state and parse XML back into themselves. assign takes such an object or a raw
 * String, while convert fills a given or newly created object through parseXml. serialize and
 * deserialize store the string as one line, with NULL_STR standing for null, and newSettingValue
 * copies it into the current SettingXml type.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.util.Log;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.types.SettingXml;

import java.lang.reflect.Type;

/**
 * Class handling setting values passed as XML string
 */
public class SettingXml_v1 extends SimpleSettingValue_v1  {
    private final static String LOG_TAG = SettingXml_v1.class.getSimpleName();

    /**
     * assign and convert rely on this contract: composeXml returns the object's state as XML and
     * parseXml loads that state from XML.
     */
    public interface ISettingXmlData {
        void parseXml(String xmlStr);
        String composeXml();
    }

    /**
     * Starts as an empty string rather than null, so a new instance serializes as one empty line
     * instead of NULL_STR.
     */
    private String mXmlStr = "";

    /**
     * Constructor
     */
    public SettingXml_v1(SettingType_v1 type) {
        super(type);
    }

    public String getValue() {
        return mXmlStr;
    }

    /**
     * Stored without checks; null is accepted and then serializes as NULL_STR.
     */
    public void setValue(String value) {
        mXmlStr = value;
    }

    /**
     * Assigns regular value
     */
    @Override
    public void assign(Object value) throws IllegalArgumentException {
        if(value == null) {
            mXmlStr = null;
        } else {
            if(value instanceof ISettingXmlData) {
                // The XML is composed once at assignment, so later changes to the object are not
                // reflected.
                mXmlStr = ((ISettingXmlData)value).composeXml();
            } else if(value instanceof String) {
                mXmlStr = (String)value;
            } else {
                String errMsg = "Can not assign " + value.getClass().getName() + " to the "
                        + getClass().getName() + ".";
                Log.e(LOG_TAG, errMsg);
                throw new IllegalArgumentException(errMsg);
            }
        }
    }

    /**
     * Performs data type conversion
     */
    @Override
    public Object convert(Object obj, Type... types) {
        // Branches in order: no value gives null; no target gives the raw string; an
        // ISettingXmlData object is parsed in place; a types[0] of String.class gives the string;
        // any other non-ISettingXmlData type throws; an ISettingXmlData class is instantiated and
        // parsed.
        Object result = null;
        if(mXmlStr == null) {
            result = null;
        } else if(obj == null && (types == null || types.length == 0)) {
            result = mXmlStr;
        } else if(obj instanceof ISettingXmlData) {
            ((ISettingXmlData)obj).parseXml(mXmlStr);
            result = obj;
        } else if(!(ISettingXmlData.class.isAssignableFrom((Class<?>)types[0]))) {
            Class<?> classData = (Class<?>)types[0];
            if(classData.equals(String.class)) {
                result = mXmlStr;
            } else {
                String errMsg = "Can not convert " + getClass().getName() + " to " +
                        ((Class<?>)types[0]).getName() + ".";
                Log.e(LOG_TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        } else {
            try {
                // The class needs an accessible no-argument constructor. Any failure is rethrown
                // as a RuntimeException naming the class, without the original exception attached.
                result = ((Class<?>)types[0]).newInstance();
            } catch (Exception ex) {
                String errMsg = "Can not instantiate class " +
                ((Class<?>)types[0]).getName() + ".";
                Log.e(LOG_TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
            ((ISettingXmlData)result).parseXml(mXmlStr);
        }
        return result;
    }

    /**
     * Creates array of strings suitable for serialization (saving into settings file)
     */
    @Override
    public String[] serialize() {
        // Always exactly one line, which serializeSimple relies on when it reads index 0.
        return mXmlStr == null? new String[] {NULL_STR} : new String[] {mXmlStr};
    }

    /**
     * Creates setting value from array of strings deserialized from settings file
     */
    @Override
    public void deserialize(String[] values) {
        if(values == null || values.length == 0) {
            String errMsg = "deserialize(String[] value) - Value can not be null or empty.";
            Log.e(LOG_TAG, errMsg);
            throw new IllegalArgumentException("Value can not be null or empty");
        } else if(values[0].equals(NULL_STR)) {
            mXmlStr = null;
        } else {
            mXmlStr = values[0];
        }

        // Lines after the first are ignored apart from this warning.
        if(values.length > 1) {
            Log.w(LOG_TAG, "deserialize(String[] value) - Not expected more than one line of"
                    + " text to deserialize.");
        }
    }

    /**
     * Returns string suitable for serialization (saving into settings file)
     */
    @Override
    public String serializeSimple() {
        return serialize()[0];
    }

    /**
     * Creates setting value from a string deserialized from settings file
     */
    @Override
    public void deserializeSimple(String value) {
        // Wraps the single string so it goes through the same NULL_STR handling as a file line.
        deserialize(new String[] {value});
    }

    /**
     * Clones setting value
     * @return Deep copy of SettingValue_v1 object
     */
    @Override
    public SettingValue_v1 clone() {
        SettingXml_v1 clone = new SettingXml_v1(mType);
        // Strings are immutable, so sharing the reference still gives an independent copy.
        clone.setValue(mXmlStr);
        return clone;
    }

    /**
     * Compares SettingValue_v1 with input parameter
     */
    @Override
    public boolean equals(SettingValue_v1 value) {
        boolean result = false;
        if(value instanceof SettingXml_v1) {
            SettingXml_v1 xmlValue = (SettingXml_v1)value;
            // Null-safe: two nulls are equal, and a null never equals a non-null string.
            if(this.mXmlStr == null) {
                result = xmlValue.mXmlStr == null;
            } else {
                result = this.mXmlStr.equals(xmlValue.mXmlStr);
            }
        }
        return result;
    }

    @Override
    public AbstractSettingValue newSettingValue() {
        // The instance from SettingType.Xml() is cast to SettingXml so that setValue can take the
        // raw string.
        SettingXml newValue = (SettingXml) SettingType.Xml().getInstance();
        newValue.setValue(mXmlStr);
        return newValue;
    }

    @Override
    public AbstractSettingValue newSettingValue(SettingType expectedType) {
        // A mismatched type is only logged; a SettingXml is still returned.
        if (expectedType.getBaseType() != SettingType.EBaseType.XML) {
            Log.w(LOG_TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: "
                    + expectedType.getTypeId());
        }
        return newSettingValue();
    }
}
