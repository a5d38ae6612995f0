/*
 * Wraps one v1 setting value of any type together with its type id, so a value whose type is known
 * only at run time can be stored as text. assign and clone store copies, convert hands out copies,
 * and the text form is the type id in square brackets followed by the inner value's simple form;
 * deserialize looks that id up to create the right inner instance. Conversion to the newer setting
 * value types is not supported and always throws.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

public class SettingContainer_v1 extends SimpleSettingValue_v1
{
    /**
     * May be null; that state serializes as NULL_STR.
     */
    private SimpleSettingValue_v1 mValue;

    public SettingContainer_v1( SettingType_v1 type )
    {
        super(type);
    }

    public SimpleSettingValue_v1 getValue()
    {
        return mValue;
    }

    public void setValue( SimpleSettingValue_v1 value )
    {
        mValue = value;
    }

    /* Value can be an instance of the SimpleSettingValue_v1.
     */

    public @Override
    void assign( Object value )
        throws IllegalArgumentException
    {
        if(value instanceof SimpleSettingValue_v1)
        {
            // A clone is stored, so later changes to the caller's value do not reach this
            // container.
            mValue = (SimpleSettingValue_v1) ((SimpleSettingValue_v1) value).clone();

        }
        else
        {
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";

            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    /* Returns a clone of the contained value; if given, types[0] must be SimpleSettingValue_v1.
     */

    public @Override
    Object convert( Object obj, Type... types )
    {
        // Both paths return a clone of the inner value; the only accepted target type is
        // SimpleSettingValue_v1 itself.
        if(obj == null && (types == null || types.length == 0))
        {
            return mValue.clone();

        }
        else
        {
            Class<?> cls = (Class<?>) types[0];

            if(cls.equals(SimpleSettingValue_v1.class))
            {
                return mValue.clone();

            }
            else
            {
                String errMsg = "Can not convert " + getClass().getName() + " to " + cls.getName() + ".";

                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }
        }
    }

    public @Override
    String[] serialize()
    {
        String[] retVal;

        if(mValue == null) // null value serialization.
        {
            retVal = new String[]{ NULL_STR };

        }
        else
        {
            // The type id in brackets is what lets deserialize rebuild the right inner type, e.g.
            // a type id T with simple form "true" gives "[T]true".
            String retStr = "[" + mValue.getType().getTypeId() + "]" + mValue.serializeSimple();
            retVal = new String[]{ retStr };
        }

        return retVal;
    }

    public @Override
    void deserialize( String[] value )
    {
        if(value == null || value.length == 0)
        {
            String errMsg = "deserialize(String[] value) - Value can not be null or empty.";

            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException("Value can not be null or empty");
        }

        String valStr = value[0];

        if(valStr.equals(NULL_STR)) // De-serialization of the null value.
        {
            mValue = null;

        }
        else
        {
            if(!valStr.startsWith("["))
            {
                String errMsg = "deserialize(String[] value) - type id not found.";

                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }

            // The id runs from after the leading "[" to the first "]", and everything after that
            // bracket goes to the inner value, e.g. "[T]a]b" gives id T and text "a]b".
            int tmpPos = valStr.indexOf("]");
            if(tmpPos == -1)
            {
                String errMsg = "deserialize(String[] value) - type id not found.";

                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }

            String typeId = valStr.substring(1, tmpPos);
            valStr = valStr.substring(tmpPos + 1);

            // An unknown type id is fatal here rather than being skipped.
            SettingType_v1 type = SettingType_v1.getType(typeId);
            if(type == null)
            {
                String errMsg = "deserialize(String[] value) - setting type \"" + typeId + "\" not found.";

                SettingsLog.e(TAG, errMsg);
                throw new RuntimeException(errMsg);
            }

            // A new inner instance of the looked-up type parses the remaining text.
            mValue = (SimpleSettingValue_v1) type.getInstance();
            mValue.deserializeSimple(valStr);

            if(value.length > 1)
            {
                SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
            }
        }
    }

    public @Override
    String serializeSimple()
    {
        return serialize()[0];
    }

    public @Override
    void deserializeSimple( String value )
    {
        deserialize(new String[]{ value });
    }

    public @Override
    SettingValue_v1 clone()
    {
        SettingContainer_v1 newValue = new SettingContainer_v1(mType);

        // A null inner value stays null; otherwise the copy gets its own clone of it.
        newValue.setValue(mValue != null ? (SimpleSettingValue_v1) mValue.clone() : null);

        return newValue;
    }

    public @Override
    boolean equals( SettingValue_v1 value )
    {
        boolean retVal = false;

        if(value instanceof SettingContainer_v1)
        {
            SettingContainer_v1 tmp = (SettingContainer_v1) value;

            if(mValue == null)
            {
                retVal = tmp.mValue == null;
            }
            else
            {
                // Equality is delegated to the inner value, so it follows that type's rules.
                retVal = mValue.equals(tmp.mValue);
            }
        }

        return retVal;
    }

    public @Override
    AbstractSettingValue newSettingValue()
    {
        // Neither overload can produce a newer setting value; both always throw.
        throw new RuntimeException("SettingContainer conversion not supported");
    }

    public @Override
    AbstractSettingValue newSettingValue( SettingType expectedType )
    {
        throw new RuntimeException("SettingContainer conversion not supported");
    }

    private static final String TAG = SettingContainer_v1.class.getSimpleName();
}
