/*
 * Holds one Boolean setting value, false by default, and hands it out as a Boolean, a Variant or a
 * String. assign accepts a Boolean or reads one from a Variant. serialize writes the value's
 * toString, and deserialize reads the first line back through a boolean-typed Variant.
 */
package com.lanvino.common.controller.settings_old.types;

import com.lanvino.common.controller.settings_old.Variant;
import com.lanvino.common.util.Log;

import java.lang.reflect.Type;

/**
 * SettingBoolean represents boolean settings
 */
public class SettingBoolean 
	extends SimpleSettingValue
{
    private static final String LOG_TAG = "SettingBoolean";
    
    /**
     * Starts as false, so a fresh setting already has a value.
     */
    private Boolean mValue = false;
    
    public SettingBoolean(SettingType type)
    {
        super(type);
    }
    
    public boolean getValue()
    {
        return mValue;
    }

    public void setValue(boolean value)
    {
        mValue = value;
    }
    
    @Override
	public void assign(Object value)
        	throws IllegalArgumentException
    {
        // Only a Boolean or a Variant is accepted; any other type is logged and rejected with
        // IllegalArgumentException.
        if(value instanceof Boolean)
        {
            mValue = (Boolean)value;
        } else if(value instanceof Variant)
        {
            mValue = ((Variant)value).getBoolean();
        } else 
        {
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " 
                + this.getClass().getName() + ".";
            Log.e(LOG_TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    @Override
	public Object convert(Object obj, Type... types)
    {
        // With no target and no hints the Boolean object itself is returned.
        if(obj == null && (types == null || types.length == 0))
        {
            obj = mValue;
        } else if(obj instanceof Variant)
        {
            ((Variant)obj).set(mValue.booleanValue());
        } else 
        {
            // Any other target object is ignored and the first hint alone picks the result, e.g.
            // String.class gives "true" or "false".
            Class<?> cls = (Class<?>)types[0];
            if(cls.equals(Boolean.class))
            {
                obj = mValue;
            } else if(cls.equals(Variant.class))
            {
                obj = new Variant(mValue.booleanValue());
            } else if(cls.equals(String.class))
            {
                obj = mValue.toString();
            } else
            {
                String errMsg = "Can not convert " + this.getClass().getName() + " to " + cls.getName() + ".";
                Log.e(LOG_TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        }
        // For a Variant target, that same Variant, now set to the value, is returned.
        return obj;
    }

    @Override
	public String[] serialize()
    {
        return new String[]{mValue.toString()};
    }

    @Override
	public void deserialize(String[] value)
    {
        if(value == null || value.length == 0)
        {
            Log.e(LOG_TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty.");
        }
        // Parsing is left to Variant with the boolean type, and only the first line is used.
        mValue = new Variant(Variant.EVariantType.eBoolean, value[0]).getBoolean();
        if(value.length > 1)
        {
            Log.w(LOG_TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
        }
    }

    @Override
	public String serializeSimple()
    {
        return serialize()[0];
    }

    @Override
	public void deserializeSimple(String value)
    {
        deserialize(new String[]{value});
    }

    @Override
	public SettingValue clone()
    {
        SettingBoolean result = new SettingBoolean(mType);
        result.setValue(mValue);
        return result;
    }

    @Override
	public boolean equals(SettingValue value)
    {
        boolean result = false;
        if(value instanceof SettingBoolean)
        {
            SettingBoolean sb = (SettingBoolean) value;
            // Two null values count as equal; a null value never equals a set one.
            if(mValue == null)
            {
                result = sb.mValue == null;
            } else
            {
                result = mValue.equals(sb.mValue);
            }
        } 
        return result;
    }
    
    @Override
    public String toString()
    {
        // A null value prints as an empty string.
        return mValue != null ? mValue.toString() : "";
    }
    
} // class SettingBoolean
