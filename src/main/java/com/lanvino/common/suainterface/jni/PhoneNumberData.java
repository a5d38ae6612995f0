/*
 * Java handle to a native phone number object: the public constructor asks
 * PhoneNumberParser_swigJNI to build one from a number string and a region string, and each getter
 * passes the stored pointer plus this object back to that class to read one field or formatted
 * form. An object made by the public constructor owns its native memory, and delete or
 * finalization frees it at most once.
 */
package com.lanvino.common.suainterface.jni;

public class PhoneNumberData {
  /**
   * Address of the native object; zero means there is no object, either never set or already
   * released by delete.
   */
  private transient long swigCPtr;
  /**
   * True only while this Java object must free the native object; delete clears it before freeing,
   * so a second call cannot free twice.
   */
  protected transient boolean swigCMemOwn;

  protected PhoneNumberData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(PhoneNumberData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so finalize and an explicit call cannot both free the native object; afterwards
   * swigCPtr is zero, and any getter then passes zero to the native side.
   */
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        PhoneNumberParser_swigJNI.delete_PhoneNumberData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PhoneNumberData(String _num, String _region) {
    this(PhoneNumberParser_swigJNI.new_PhoneNumberData(_num, _region), true);
  }

  public int getCountryCode() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getCountryCode(swigCPtr, this);
  }

  public int getNationalNumber() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getNationalNumber(swigCPtr, this);
  }

  public String getNationalSignificantNumber() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getNationalSignificantNumber(swigCPtr, this);
  }

  public String getGeographicalAreaCode() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getGeographicalAreaCode(swigCPtr, this);
  }

  public String getSubscriberNumber() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getSubscriberNumber(swigCPtr, this);
  }

  public String getExtension() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getExtension(swigCPtr, this);
  }

  public String getPreferredDomesticCarrierCode() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getPreferredDomesticCarrierCode(swigCPtr, this);
  }

  public boolean getItalianLeadingZero() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getItalianLeadingZero(swigCPtr, this);
  }

  public int getCountryCodeSource() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getCountryCodeSource(swigCPtr, this);
  }

  public String getNationalFormattedNumber() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getNationalFormattedNumber(swigCPtr, this);
  }

  public String getInternationalFormattedNumber() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getInternationalFormattedNumber(swigCPtr, this);
  }

  public String getE164FormattedNumber() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getE164FormattedNumber(swigCPtr, this);
  }

  public String getRFC3966FormattedNumber() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getRFC3966FormattedNumber(swigCPtr, this);
  }

  public String getLookupNumber() {
    return PhoneNumberParser_swigJNI.PhoneNumberData_getLookupNumber(swigCPtr, this);
  }

}
