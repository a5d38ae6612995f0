/*
 * Tagged value holding a string, int or boolean. Each setter writes the type tag and one slot of
 * VariantValue, and the typed getters throw RuntimeException when the tag differs.
 * set(EVariantType, String) parses text into the declared type and falls back to the invalid tag
 * when parsing fails. equals compares the tag first and then only the slot that tag selects.
 */
package com.lanvino.common.controller.settings_old;

/**
 * A class for holding an object of variable type (string, int or boolean)
 */
public class Variant
{
    public enum EVariantType
    {
        eInvalid, eString, eInt, eBoolean
    }

    /**
     * All three slots coexist, but only the one named by mType is meaningful. The others keep
     * whatever an earlier set left there.
     */
    public static class VariantValue
    {
        String   asString  = null;
        int      asInt     = 0;
        boolean  asBoolean = false;
    }

    /**
     * Each instance owns its VariantValue. set(Variant) copies the slots into it, so later changes
     * to one variant never reach the other.
     */
    private VariantValue mValue = new VariantValue();
    private EVariantType mType;

    public Variant()
    {
        setInvalid();
    }

    public Variant(String a_value) 
    {
        set(a_value);
    }

    public Variant(int a_value) 
    {
        set(a_value);
    }

    public Variant(boolean a_value) 
    {
        set(a_value);
    }

    public Variant(EVariantType a_type, String a_value) 
    {
        set(a_type, a_value);
    }

    public Variant(Variant qt) 
    {
        set(qt);
    }

    public void setInvalid()
    {
        // Changes only the tag; the slot contents stay, but no getter will return them.
        mType = EVariantType.eInvalid;
    }

    public void set(String a_value)
    {
        mType = EVariantType.eString;
        mValue.asString = a_value;
    }

    public void set(int a_value)
    {
        mType = EVariantType.eInt;
        mValue.asInt = a_value;
    }

    public void set(boolean a_value)
    {
        mType = EVariantType.eBoolean;
        mValue.asBoolean = a_value;
    }

    // if the string does not match the declared type, then val will be invalid
    public void set(EVariantType a_type, String a_value)
    {
        // The tag is written first so a failed parse can overwrite it with eInvalid. For eInvalid
        // itself, only the tag changes.
        mType = a_type;
        switch (a_type)
        {
            case eString:
            {
                mValue.asString = a_value;
                break;
            }

            case eInt:
            {
                try
                {
                    // Trims before parsing, so " 42 " stores 42. "4x2", "3000000000" (beyond int
                    // range) or a null string are caught and leave the variant invalid.
                    mValue.asInt = Integer.parseInt(a_value.trim());
                }
                catch (Exception e)
                {
                    setInvalid();
                }
                break;
            }

            case eBoolean:
            {
                // This path has no catch, so a null string throws. Word matching ignores case: "
                // YES " gives true, "0" gives false, and "2" gives invalid.
                a_value = a_value.trim();
                if (a_value.equalsIgnoreCase("true") || a_value.equalsIgnoreCase("yes") || a_value.equals("1"))
                {
                    mValue.asBoolean = true;
                }
                else if (a_value.equalsIgnoreCase("false") || a_value.equalsIgnoreCase("no") || a_value.equals("0"))
                {
                    mValue.asBoolean = false;
                }
                else
                {
                    setInvalid();
                }
                break;
            }

            default:
            {
                break;
            }
        }
    }

    public void set(Variant qt)
    {
        mType = qt.mType;
        mValue.asString = qt.mValue.asString;
        mValue.asInt = qt.mValue.asInt;
        mValue.asBoolean = qt.mValue.asBoolean;
    }

    public EVariantType getType() 
    { 
        return mType; 
    }

    public boolean isInvalid() 
    { 
        return (mType == EVariantType.eInvalid); 
    }

    public boolean isValid() 
    { 
        return (mType != EVariantType.eInvalid); 
    }

    public boolean isString() 
    { 
        return (mType == EVariantType.eString); 
    }

    public boolean isInt() 
    {
        return (mType == EVariantType.eInt); 
    }

    public boolean isBoolean() 
    { 
        return (mType == EVariantType.eBoolean); 
    }

    public String getString() 
    {
        if (!isString())
          throw new RuntimeException("Variant.getString() Invalid type");

        return mValue.asString; 
    }

    public int getInt() 
    {
        if (!isInt())
          throw new RuntimeException("Variant.getInt() Invalid type");

        return mValue.asInt; 
    }

    public boolean getBoolean() 
    {
        if (!isBoolean())
          throw new RuntimeException("Variant.getBoolean() Invalid type");

        return mValue.asBoolean; 
    }

    public String toString()
    {
        // An eString variant holding null returns null here, not the text "null".
        String str;
        switch (mType)
        {
            case eString:
                str = mValue.asString;
                break;

            case eInt:
                str = Integer.toString(mValue.asInt);
                break;

            case eBoolean:
                str = mValue.asBoolean ? "true" : "false";
                break;

            case eInvalid:
                str = "Invalid";
                break;

            default:
                str = "Unknown";
                break;
        }
        return str;
    }

    /**
     * Takes a Variant, so it overloads rather than overrides Object.equals. Calls through an
     * Object-typed reference, as in collections, use identity instead.
     */
    public boolean equals(Variant qt)
    {
        boolean isEqual = false;
        if (qt != null)
        {
            if (mType == qt.mType)
            {
                // Stale slots are ignored: two eInt variants holding 5 are equal even if their
                // string slots differ. An eString "5" never equals an eInt 5.
                switch (mType)
                {
                case eString:
                    if (mValue.asString == null)
                    {
                        isEqual = (qt.mValue.asString == null);
                    }
                    else
                    {
                        isEqual = (mValue.asString.equals(qt.mValue.asString));
                    }
                    break;

                case eInt:
                    isEqual = (mValue.asInt == qt.mValue.asInt);
                    break;

                case eBoolean:
                    isEqual = (mValue.asBoolean == qt.mValue.asBoolean);
                    break;

                case eInvalid:
                    // two invalid variants are considered equal
                    isEqual = true;
                    break;

                default:
                    break;
                }
            }
        }
        return isEqual;
    }

}
