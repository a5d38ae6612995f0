/*
 * Holds one string setting value for the v1 format, where null is a legal value distinct from the
 * empty default. assign accepts strings, Variants and enum constants, storing enums by name.
 * convert turns the text back into a String, a Variant or an enum constant, chosen by the first
 * requested type. serialize writes null as the inherited NULL_STR marker and deserialize maps that
 * marker back to null, so null survives a text round trip, and newSettingValue copies the text
 * into a current-generation SettingString.
 */
package com.lanvino.common.controller.settings.core.upgrade.v1.types;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingString;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.lang.reflect.Type;

public class SettingString_v1 extends SimpleSettingValue_v1 {

   private static final String TAG = SettingString_v1.class.getSimpleName();

   /**
    * Defaults to the empty string, which serializes as an empty line rather than as NULL_STR.
    */
   private String mValue = ""; // empty string

   public SettingString_v1(SettingType_v1 type) {
      super(type);
   }

   /**
    * @return the mValue
    */
   public String getValue() {
      return mValue;
   }

   /**
    * @param value the value to set
    */
   public void setValue(String value) {
      this.mValue = value;
   }

   @Override
   public void assign(Object value) throws IllegalArgumentException {
      // Unlike the long type, null is accepted and stored, and it then serializes as NULL_STR.
      if (value == null) {
         mValue = null;
      }
      else if (value instanceof String) {
         mValue = (String) value;
      }
      else if (value instanceof Variant) {
         mValue = ((Variant) value).getString();
      }
      else if (value.getClass().isEnum()) {
         // Enum constants are kept by name(), not toString(), so Color.RED is stored as "RED" and
         // convert can find it again.
         mValue = ((Enum<?>) value).name();
      }
      else {
         String errMsg = "Can not assign " + value.getClass().getName() + " to the " + getClass().getName() + ".";
         SettingsLog.e(TAG, errMsg);
         throw new IllegalArgumentException(errMsg);
      }
   }

   @Override
   public Object convert(Object obj, Type... types) {

      // A null value overrides any target: null is returned and a Variant passed in is left
      // unchanged.
      if (mValue == null) {
         obj = null;
      }
      else {
         // A Variant target is checked before types, so it is filled in place even when types are
         // given.
         if (obj instanceof Variant) {
            ((Variant) obj).set(mValue);
         }

         else if (types == null || types.length == 0) {
            obj = mValue;
         }
         else {
            Class<?> cls = (Class<?>)types[0]; // safe to cast only class
            if (cls.equals(String.class)) {
               obj = mValue;
            }
            else if (cls.equals(Variant.class)) {
               obj = new Variant(mValue);
            }
            else if (cls.isEnum()) {
               // Constants are matched by exact, case-sensitive name: with the value "RED",
               // Color.RED is returned, while "red" throws.
               Enum<?>[] constants = ((Class<?>)cls).asSubclass(Enum.class).getEnumConstants();
               boolean found = false;
               for (Enum<?> constant : constants) {
                  if (constant.name().equals(mValue)) {
                     obj = constant;
                     found = true;
                     break;
                  }
               }
               if (!found) {
                  String errMsg = "Could not find enum constant in \"" + cls.getName() + "\" that represent string \""
                        + mValue + "\"";
                  SettingsLog.e(TAG, errMsg);
                  throw new RuntimeException(errMsg);
               }
            }
            else {
               String errMsg = "Can not convert " + getClass().getName() + " to " + cls.getName() + ".";
               SettingsLog.e(TAG, errMsg);
               throw new RuntimeException(errMsg);
            }
         }
      }

      return obj;
   }

   @Override
   public String[] serialize() {
      // Null is written as the NULL_STR marker, and any other string is written as it is,
      // including the empty string.
      return (mValue == null) ? new String[] { NULL_STR } : new String[] { mValue };
   }

   @Override
   public void deserialize(String[] value) {
      if (value == null || value.length == 0) {
         SettingsLog.e(TAG, "deserialize(String[] value) - Value can not be null or empty.");
         throw new IllegalArgumentException("Value can not be null or empty");
      }

      // Only value[0] is read; text equal to NULL_STR becomes null, so any stored string with
      // exactly that text reads back as null.
      if (value[0].equals(NULL_STR)) // null detected
         mValue = null;
      else
         mValue = value[0];

      if (value.length > 1) {
         SettingsLog.w(TAG, "deserialize(String[] value) - Not expected more than one line of text to deserialize.");
      }

   }

   @Override
   public String serializeSimple() {
      return serialize()[0];
   }

   @Override
   public void deserializeSimple(String value) {
      deserialize(new String[] { value });
   }

   @Override
   public SettingValue_v1 clone() {
      // The copy shares mType and the same String object with this value.
      SettingString_v1 result = new SettingString_v1(this.mType);
      result.setValue(this.mValue);
      return result;
   }

   @Override
   public boolean equals(SettingValue_v1 value) {
      boolean result = false;

      // Matches only another SettingString_v1 with equal text, treating two nulls as equal; mType
      // is not compared.
      if (value instanceof SettingString_v1) {
         SettingString_v1 ss = (SettingString_v1) value;
         if (mValue == null) {
            result = ss.mValue == null;
         }
         else {
            result = this.mValue.equals(ss.mValue);
         }
      }

      return result;
   }

   @Override
   public AbstractSettingValue newSettingValue() {
      // TODO: add mapping between restrictions.
      SettingString newValue = (SettingString) SettingType.String().getInstance();
      // A null value is passed to the new SettingString as null.
      newValue.setValue(getValue());
      return newValue;
   }

   @Override
   public AbstractSettingValue newSettingValue(SettingType expectedType) {
      // A non-STR expected type is only logged; the result is still a string value.
      if (expectedType.getBaseType() != SettingType.EBaseType.STR) {
         SettingsLog.w(TAG, "newSettingValue(SettingType expectedType) - expected type is not supported: "
               + expectedType.getTypeId());
      }
      return newSettingValue();
   }

   @Override
   public String toString() {
      // Both null and "" print as empty, so toString cannot tell them apart, while serialize can.
      return this.mValue != null ? this.mValue : "";
   }
}
