/*
 * Wraps a single SimpleSettingValue of any registered setting type and stores it with its type id,
 * so that reading it back builds the right kind of value. The text form is "[typeId]" followed by
 * the inner value's simple text, or "_null_" when empty. deserialize looks the id up through
 * SettingType.getType and has a new instance of that type parse the rest. assign and convert work
 * on clones rather than on the held object, while getValue and setValue pass the object itself.
 */
package com.lanvino.common.controller.settings_old.types;

import com.lanvino.common.util.Log;

import java.lang.reflect.Type;

/**
 * SettingContainer is a container for SimpleSettingValues
 */
public class SettingContainer
    extends SimpleSettingValue
{
    private static final String LOG_TAG = "SettingContainer"; 
    
    /**
     * Null until assigned, set or deserialized; serialized as "_null_".
     */
    private SimpleSettingValue mValue = null;
    
    public SettingContainer(SettingType type)
    {
        super(type);
    }
    
    public SimpleSettingValue getValue()
    {
        return mValue;
    }

    public void setValue(SimpleSettingValue value)
    {
        mValue = value;
    }
    
    @Override
	public void assign(Object value)
        throws IllegalArgumentException
    {
        if(value instanceof SimpleSettingValue)
        {
            // Stores a clone, so later changes to the argument do not reach the container; any
            // argument that is not a SimpleSettingValue is rejected.
            mValue = (SimpleSettingValue) ((SimpleSettingValue)value).clone();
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
        SettingValue value;
        if(obj == null && (types == null || types.length == 0))
        {
            // Each conversion returns a new clone, so callers can change the result without
            // affecting the container.
            value = mValue.clone();
        } else 
        {
            // The only supported first hint is SimpleSettingValue.class; a target object is
            // otherwise ignored.
            Class<?> cls = (Class<?>) types[0];
            if(cls.equals(SimpleSettingValue.class))
            {
                value = mValue.clone();
            } else
            {
                String errMsg = "Can not convert " + this.getClass().getName() + " to " + cls.getName() + ".";
                Log.e(LOG_TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        }
        return value;
    }

    @Override
	public String[] serialize()
    {
        String value[];
        if(mValue == null)
        {
            value = new String[]{"_null_"};
        } else
        {
            String typeId = mValue.getType().getTypeId();
            String valueStr = mValue.serializeSimple();
            // An inner value with type id T and simple text v is written as "[T]v".
            value = new String[]{"["+typeId+"]"+valueStr}; 
        }
        return value;
    }

    @Override
	public void deserialize(String[] value)
    {
        if(value == null || value.length == 0)
        {
            Log.e(LOG_TAG, "deserialize(String[] value) - Value can not be null or empty.");
            throw new IllegalArgumentException("Value can not be null or empty");
        }
        String valueStr = value[0];
        if(valueStr.equals("_null_"))
        {
            mValue = null;
        } else 
        {
            if(!valueStr.startsWith("["))
            {
                String errMsg = "deserialize(String[] value) - type id not found.";
                Log.e(LOG_TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
            // The first "]" ends the type id, so an id cannot contain "]" while the value text
            // may: "[T]a]b" gives id T and value "a]b".
            int tmpPos = valueStr.indexOf("]");
            if(tmpPos == -1)
            {
                String errMsg = "deserialize(String[] value) - type id not found.";
                Log.e(LOG_TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
            String typeId = valueStr.substring(1, tmpPos);
            valueStr = valueStr.substring(tmpPos+1);
            // Every failure before the new instance is created throws RuntimeException and leaves
            // the previous inner value in place.
            SettingType type = SettingType.getType(typeId);
            if(type == null)
            {
                String errMsg = "deserialize(String[] value) - setting type \"" + typeId + "\" not found.";
                Log.e(LOG_TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
            // A fresh instance of the looked-up type parses the text after the closing bracket.
            mValue = (SimpleSettingValue) type.getInstance();
            mValue.deserializeSimple(valueStr);
            
            if(value.length > 1)
            {
                Log.w(LOG_TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
            }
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
        SettingContainer result = new SettingContainer(mType);
        // The copy holds a clone of the inner value, not the same object.
        result.setValue(mValue == null ? null : (SimpleSettingValue)mValue.clone());
        return result;
    }

    @Override
	public boolean equals(SettingValue value)
    {
        boolean result = false;
        if(value instanceof SettingContainer)
        {
            SettingContainer sc = (SettingContainer) value;
            // Only the inner values are compared; the containers' own setting types are not
            // checked.
            if(mValue == null)
            {
                result = sc.mValue == null;
            } else
            {
                result = mValue.equals(sc.mValue);
            }
        } 
        return result;
    }

} // class SettingContainer
