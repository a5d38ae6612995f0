/*
 * Holds one value tagged as a string, an int or a boolean, or marked invalid. Each setter changes
 * the tag and writes only the matching slot of a shared VariantValue. The typed getters throw
 * unless the tag matches. The (type, String) setter parses text into the tagged kind and falls
 * back to invalid when parsing fails. toString and equals read only the slot that the tag selects.
 */
package com.lanvino.common.controller.settings.branding;

public class Variant {
	
	public enum EVariantType {eInvalid, eString, eInt, eBoolean};
	
	private EVariantType mType;
	/**
	 * Slots that the current tag does not select keep their old values, which is why set(Variant)
	 * copies all three slots.
	 */
	private VariantValue mValue = new VariantValue();
	
	public static class VariantValue {
		String asString;
		int asInt;
		boolean asBoolean;
	}
	
	public Variant() {
		setInvalid();
	}
	
	public Variant(String value) {
		set(value);
	}
	
	public Variant(int value) {
		set(value);
	}
	
	public Variant(boolean value) {
		set(value);
	}
	
	public Variant(EVariantType type, String value) {
		set(type, value);
	}
	
	public Variant(Variant other) {
		set(other);
	}
	
	
	public void setInvalid() {
		mType = EVariantType.eInvalid;
	}
	
	public void set(String value) {
		mType = EVariantType.eString;
		mValue.asString = value;
	}
	
	public void set(int value) {
		mType = EVariantType.eInt;
		mValue.asInt = value;
	}
	
	public void set(boolean value) {
		mType = EVariantType.eBoolean;
		mValue.asBoolean = value;
	}

	public void set(EVariantType type, String value) {
		mType = type;
		
		// Passing eInvalid matches no case, so the tag simply stays eInvalid.
		switch(type) {
		case eString:
			mValue.asString = value;
			break;
		case eInt:
			try { 
				// " 42 " trims to 42. For "4x" or a null value, parsing throws, and the catch
				// below replaces the eInt tag set above with eInvalid.
				mValue.asInt = Integer.parseInt(value.trim());
			}
			catch (Exception e) {
				setInvalid();
			}
			break;
		case eBoolean:
			// Matching happens after trimming and ignores case, so " YES " gives true and "2"
			// gives invalid. A null value throws here, because nothing in this branch catches it.
			if(value.trim().equalsIgnoreCase("true") || value.trim().equalsIgnoreCase("yes") || value.trim().equals("1")) {
				mValue.asBoolean = true;
			}
			else if(value.trim().equalsIgnoreCase("false") || value.trim().equalsIgnoreCase("no") || value.trim().equals("0")) {
				mValue.asBoolean = false;
			}
			else {
				setInvalid();
			}
			break;
		}
	}
	
	public void set(Variant other) {
		mType = other.mType;
		mValue.asString = other.mValue.asString;
		mValue.asInt = other.mValue.asInt;
		mValue.asBoolean = other.mValue.asBoolean;
	}
	
	public EVariantType getType() {
		return mType;
	}
	
	public boolean isInvalid() {
		return mType == EVariantType.eInvalid;
	}
	
	public boolean isValid() {
		return mType != EVariantType.eInvalid;
	}
	
	public boolean isString() {
		return mType == EVariantType.eString;
	}

	public boolean isInt() {
		return mType == EVariantType.eInt;
	}
	
	public boolean isBoolean() {
		return mType == EVariantType.eBoolean;
	}
	
	public String getString() {
		if(!isString())
			throw new RuntimeException("Variant.getString() Invalid type");
		
		return mValue.asString;
	}
	
	public int getInt() {
		if(!isInt())
			throw new RuntimeException("Variant.getInt() Invalid type");

		return mValue.asInt;
	}
	
	public boolean getBoolean() {
		if(!isBoolean())
			throw new RuntimeException("Variant.getBoolean() Invalid type");

		return mValue.asBoolean;
	}
	
	@Override
	public String toString() {
		String str;
		
		switch(mType) {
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
	 * The parameter type is Variant, so this overloads equals rather than overriding
	 * equals(Object). Two invalid variants compare equal whatever their slots hold.
	 */
	public boolean equals(Variant other) {
		boolean equal = true;
		if(other == null || mType != other.mType)
			equal = false;
		else {
			switch(mType) {
			case eString:
				if(mValue.asString == null) {
					if(other.mValue.asString != null)
						equal = false;
				}
				else
					equal = mValue.asString.equals(other.mValue.asString);
				break;
			case eInt:
				if(mValue.asInt != other.mValue.asInt)
					equal = false;
				break;
			case eBoolean:
				if(mValue.asBoolean != other.mValue.asBoolean)
					equal = false;
				break;
			case eInvalid:
				// nothing to do
				break;
			default:
				equal = false;
				break;
			}
		}
		return equal;
	}
	
}
