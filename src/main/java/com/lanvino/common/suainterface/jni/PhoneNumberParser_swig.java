package com.lanvino.common.suainterface.jni;

/**
 * Static entry points of the native phone number parser; a parsed number is a PhoneNumberData
 * owned by the caller.
 */
public class PhoneNumberParser_swig {
  public static PhoneNumberData parsePhoneNumber(String number, String region) {
    long cPtr = PhoneNumberParser_swigJNI.parsePhoneNumber(number, region);
    return (cPtr == 0) ? null : new PhoneNumberData(cPtr, true);
  }

  public static int getCountryCodeForRegion(String region) {
    return PhoneNumberParser_swigJNI.getCountryCodeForRegion(region);
  }
}
