/*
 * Keeps a single boolean setting in the v1 format, starting at false, and converts it between
 * Boolean, Variant and String values. Text is written with Boolean.toString and parsed through a
 * boolean Variant, and newSettingValue always yields the newer SettingBoolean, warning when a
 * different type was expected.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingBoolean;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

public class SettingBoolean_v1 extends SimpleSettingValue_v1
{
    /**
     * Boxed so it can be compared and printed directly; it starts as FALSE, and setValue and
     * assign replace it.
     */
    private Boolean mValue;

    public SettingBoolean_v1( SettingType_v1 type )
    {
        super(type);

        mValue = Boolean.FALSE;
    }

    public boolean getValue()
    {
        return mValue;
    }

    public void setValue( boolean value )
    {
        mValue = value;
    }

    /* Value can be a class Boolean instance or the instance of the Variant which type is the 'eBoolean'.
     */

    public @Override
    void assign( Object value )
        throws IllegalArgumentException
    {
        // Only a Boolean or a Variant is accepted; any other input, such as a String, is rejected.
        if(value instanceof Boolean)
        {
            mValue = (Boolean) value;

        }
        else if(value instanceof Variant)
        {
            mValue = ((Variant) value).getBoolean();

        }
        else
        {
            String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";

            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException(errMsg);
        }
    }

    /* obj can be null or an instance of the Variant; otherwise types[0] selects Boolean, Variant or String.
     */

    public @Override
    Object convert( Object obj, Type... types )
    {
        // With neither target nor type, the boxed Boolean itself is returned.
        if(obj == null && (types == null || types.length == 0))
        {
            return mValue;

        }
        else if(obj instanceof Variant)
        {
            ((Variant) obj).set(mValue.booleanValue());
            // The caller's Variant was overwritten in place with this boolean, and that same
            // object is returned.
            return obj;

        }
        else
        {
            // Any other target object is ignored and types[0] decides, as a Class, which of the
            // three result kinds is built.
            Class<?> cls = (Class<?>) types[0];

            if(cls.equals(Boolean.class))
            {
                return mValue;

            }
            else if(cls.equals(Variant.class))
            {
                return new Variant(mValue.booleanValue());

            }
            else if(cls.equals(String.class))
            {
                return mValue.toString();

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
        return new String[]{ mValue.toString() };
    }

    public @Override
    void deserialize( String[] value )
    {
        if(value == null || value.length == 0)
        {
            String errMsg = "deserialize(String[] value) - Value can not be null or empty.";

            SettingsLog.e(TAG, errMsg);
            throw new IllegalArgumentException("Value can not be null or empty.");
        }

        // Parsing of the text is left to a Variant of type eBoolean; only the first line is used.
        mValue = new Variant(Variant.EVariantType.eBoolean, value[0]).getBoolean();

        if(value.length > 1)
        {
            SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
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
        SettingBoolean_v1 newValue = new SettingBoolean_v1(mType);

        newValue.setValue(mValue);

        return newValue;
    }

    public @Override
    boolean equals( SettingValue_v1 value )
    {
        // Values of any other class are never equal; matching ones compare their boxed booleans.
        boolean retVal = false;

        if(value instanceof SettingBoolean_v1)
        {
            SettingBoolean_v1 tmp = (SettingBoolean_v1) value;

            if(mValue == null)
            {
                retVal = tmp.mValue == null;
            }
            else
            {
                retVal = mValue.equals(tmp.mValue);
            }
        }

        return retVal;
    }

    public @Override
    AbstractSettingValue newSettingValue()
    {
        SettingBoolean newValue = (SettingBoolean) SettingType.Boolean().getInstance();

        newValue.setValue(mValue);

        return newValue;
    }

    public @Override
    AbstractSettingValue newSettingValue( SettingType expectedType )
    {
        // A type other than BOOL only causes a warning, and the result is still a SettingBoolean.
        if(expectedType.getBaseType() != SettingType.EBaseType.BOOL)
        {
            SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: " + expectedType.getTypeId());
        }

        return newSettingValue();
    }

    public @Override
    String toString()
    {
        return (mValue != null) ? mValue.toString() : "";
    }

    private static final String TAG = SettingBoolean_v1.class.getSimpleName();
}
