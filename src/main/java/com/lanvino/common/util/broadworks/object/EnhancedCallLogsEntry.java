/*
 * Holds one record as thirty independent string fields. Each field starts as null and is read and
 * written through plain getters and setters that neither validate nor convert anything. The
 * private copy constructor is the one place where a full copy is made, and clone delegates to it.
 * Reset sets every field back to null, which leaves the instance in the same state as one built by
 * the no-argument constructor. Instances are mutable and have no synchronization, so sharing one
 * across threads needs outside coordination.
 */
package com.lanvino.common.util.broadworks.object;

import java.io.Serializable;

public class EnhancedCallLogsEntry implements Serializable {
    /**
     * Fixed version id used by Java serialization; changing it makes previously serialized
     * instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 9022405125146025232L;

    /**
     * Every field is a String reference that stays null until its setter is called; empty strings,
     * nulls and any text are stored as given, so callers must handle null from every getter.
     */
    private String mCountryCode;
    private String mCallLogId;
    private String mCallId;
    private String mSubscriberType;
    /**
     * Numbers are held as strings, so leading zeros, a plus sign or any other characters pass
     * through unchanged and no numeric range applies.
     */
    private String mDialedNumber;
    private String mCalledNumber;
    private String mCallingAssertedNumber;
    private String mCallingPresentationNumber;
    private String mCallingPresentationNumberSource;
    private String mCallingPresentationName;
    private String mCallingPresentationIndicator;
    private String mCalledGroupId;
    private String mConnectedNumber;
    private String mConnectedName;
    private String mConnectedPresentationIndicator;
    /**
     * Type, category and indicator values are free strings with no enumeration restricting them,
     * so any comparison must match the exact text that was set.
     */
    private String mTypeOfNetwork;
    private String mCallCategory;
    private String mBasicCallType;
    /**
     * The five time fields are kept as raw strings with no parsing, so no format, time zone or
     * ordering between start, answer, release and detached is checked here; comparing them
     * requires parsing by the caller.
     */
    private String mTime;
    private String mStartTime;
    private String mAnswerTime;
    private String mReleaseTime;
    private String mDetachedTime;
    /**
     * The service invocation fields are stored independently of the top-level dialed, called and
     * group fields; nothing in this class copies one set into the other or keeps them consistent.
     */
    private String mServiceInvocationDisposition;
    private String mServiceInvocationDialedNumber;
    private String mServiceInvocationCalledNumber;
    private String mServiceInvocationBasicCallType;
    private String mServiceInvocationCalledDirectoryName;
    private String mServiceInvocationCalledGroupId;
    private String mCallAuthorizationCode;

    /**
     * Leaves all thirty fields null; reset brings an existing instance back to exactly this state.
     */
    public EnhancedCallLogsEntry() {
    }

    /**
     * Copies each field reference from the source; because String is immutable, sharing the
     * references still gives a copy that later setter calls on either object cannot affect. Any
     * field added to the class must also be copied here and nulled in reset, or clone would drop
     * it and reset would leave it behind. A null argument throws NullPointerException on the first
     * field read.
     */
    private EnhancedCallLogsEntry(EnhancedCallLogsEntry aEnhancedCallLogsEntry) {
        this.mCountryCode = aEnhancedCallLogsEntry.mCountryCode;
        this.mCallLogId = aEnhancedCallLogsEntry.mCallLogId;
        this.mCallId = aEnhancedCallLogsEntry.mCallId;
        this.mSubscriberType = aEnhancedCallLogsEntry.mSubscriberType;
        this.mDialedNumber = aEnhancedCallLogsEntry.mDialedNumber;
        this.mCalledNumber = aEnhancedCallLogsEntry.mCalledNumber;
        this.mCallingAssertedNumber = aEnhancedCallLogsEntry.mCallingAssertedNumber;
        this.mCallingPresentationNumber = aEnhancedCallLogsEntry.mCallingPresentationNumber;
        this.mCallingPresentationNumberSource = aEnhancedCallLogsEntry.mCallingPresentationNumberSource;
        this.mCallingPresentationName = aEnhancedCallLogsEntry.mCallingPresentationName;
        this.mCallingPresentationIndicator = aEnhancedCallLogsEntry.mCallingPresentationIndicator;
        this.mCalledGroupId = aEnhancedCallLogsEntry.mCalledGroupId;
        this.mConnectedNumber = aEnhancedCallLogsEntry.mConnectedNumber;
        this.mConnectedName = aEnhancedCallLogsEntry.mConnectedName;
        this.mConnectedPresentationIndicator = aEnhancedCallLogsEntry.mConnectedPresentationIndicator;
        this.mTypeOfNetwork = aEnhancedCallLogsEntry.mTypeOfNetwork;
        this.mCallCategory = aEnhancedCallLogsEntry.mCallCategory;
        this.mBasicCallType = aEnhancedCallLogsEntry.mBasicCallType;
        this.mTime = aEnhancedCallLogsEntry.mTime;
        this.mStartTime = aEnhancedCallLogsEntry.mStartTime;
        this.mAnswerTime = aEnhancedCallLogsEntry.mAnswerTime;
        this.mReleaseTime = aEnhancedCallLogsEntry.mReleaseTime;
        this.mDetachedTime = aEnhancedCallLogsEntry.mDetachedTime;
        this.mServiceInvocationDisposition = aEnhancedCallLogsEntry.mServiceInvocationDisposition;
        this.mServiceInvocationDialedNumber = aEnhancedCallLogsEntry.mServiceInvocationDialedNumber;
        this.mServiceInvocationCalledNumber = aEnhancedCallLogsEntry.mServiceInvocationCalledNumber;
        this.mServiceInvocationBasicCallType = aEnhancedCallLogsEntry.mServiceInvocationBasicCallType;
        this.mServiceInvocationCalledDirectoryName = aEnhancedCallLogsEntry.mServiceInvocationCalledDirectoryName;
        this.mServiceInvocationCalledGroupId = aEnhancedCallLogsEntry.mServiceInvocationCalledGroupId;
        this.mCallAuthorizationCode = aEnhancedCallLogsEntry.mCallAuthorizationCode;
    }

    /**
     * Like every getter here, returns the stored reference directly, which is null when the setter
     * was never called or after reset.
     */
    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     * The parameter shares the field's name, so the this qualifier is what makes the assignment
     * reach the field; every setter in the class follows this pattern.
     */
    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public String getCallLogId() {
        return mCallLogId;
    }

    public void setCallLogId(String mCallLogId) {
        this.mCallLogId = mCallLogId;
    }

    public String getCallId() {
        return mCallId;
    }

    public void setCallId(String mCallId) {
        this.mCallId = mCallId;
    }

    public String getSubscriberType() {
        return mSubscriberType;
    }

    public void setSubscriberType(String mSubscriberType) {
        this.mSubscriberType = mSubscriberType;
    }

    public String getDialedNumber() {
        return mDialedNumber;
    }

    public void setDialedNumber(String mDialedNumber) {
        this.mDialedNumber = mDialedNumber;
    }

    public String getCalledNumber() {
        return mCalledNumber;
    }

    public void setCalledNumber(String mCalledNumber) {
        this.mCalledNumber = mCalledNumber;
    }

    public String getCallingAssertedNumber() {
        return mCallingAssertedNumber;
    }

    public void setCallingAssertedNumber(String mCallingAssertedNumber) {
        this.mCallingAssertedNumber = mCallingAssertedNumber;
    }

    public String getCallingPresentationNumber() {
        return mCallingPresentationNumber;
    }

    public void setCallingPresentationNumber(String mCallingPresentationNumber) {
        this.mCallingPresentationNumber = mCallingPresentationNumber;
    }

    public String getCallingPresentationNumberSource() {
        return mCallingPresentationNumberSource;
    }

    public void setCallingPresentationNumberSource(String mCallingPresentationNumberSource) {
        this.mCallingPresentationNumberSource = mCallingPresentationNumberSource;
    }

    public String getCallingPresentationName() {
        return mCallingPresentationName;
    }

    public void setCallingPresentationName(String mCallingPresentationName) {
        this.mCallingPresentationName = mCallingPresentationName;
    }

    public String getCallingPresentationIndicator() {
        return mCallingPresentationIndicator;
    }

    public void setCallingPresentationIndicator(String mCallingPresentationIndicator) {
        this.mCallingPresentationIndicator = mCallingPresentationIndicator;
    }

    public String getCalledGroupId() {
        return mCalledGroupId;
    }

    public void setCalledGroupId(String mCalledGroupId) {
        this.mCalledGroupId = mCalledGroupId;
    }

    public String getConnectedNumber() {
        return mConnectedNumber;
    }

    public void setConnectedNumber(String mConnectedNumber) {
        this.mConnectedNumber = mConnectedNumber;
    }

    public String getConnectedName() {
        return mConnectedName;
    }

    public void setConnectedName(String mConnectedName) {
        this.mConnectedName = mConnectedName;
    }

    public String getConnectedPresentationIndicator() {
        return mConnectedPresentationIndicator;
    }

    public void setConnectedPresentationIndicator(String mConnectedPresentationIndicator) {
        this.mConnectedPresentationIndicator = mConnectedPresentationIndicator;
    }

    public String getTypeOfNetwork() {
        return mTypeOfNetwork;
    }

    public void setTypeOfNetwork(String mTypeOfNetwork) {
        this.mTypeOfNetwork = mTypeOfNetwork;
    }

    public String getCallCategory() {
        return mCallCategory;
    }

    public void setCallCategory(String mCallCategory) {
        this.mCallCategory = mCallCategory;
    }

    public String getBasicCallType() {
        return mBasicCallType;
    }

    public void setBasicCallType(String mBasicCallType) {
        this.mBasicCallType = mBasicCallType;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getAnswerTime() {
        return mAnswerTime;
    }

    public void setAnswerTime(String mAnswerTime) {
        this.mAnswerTime = mAnswerTime;
    }

    public String getReleaseTime() {
        return mReleaseTime;
    }

    public void setReleaseTime(String mReleaseTime) {
        this.mReleaseTime = mReleaseTime;
    }

    public String getDetachedTime() {
        return mDetachedTime;
    }

    public void setDetachedTime(String mDetachedTime) {
        this.mDetachedTime = mDetachedTime;
    }

    public String getServiceInvocationDisposition() {
        return mServiceInvocationDisposition;
    }

    public void setServiceInvocationDisposition(String mServiceInvocationDisposition) {
        this.mServiceInvocationDisposition = mServiceInvocationDisposition;
    }

    public String getServiceInvocationDialedNumber() {
        return mServiceInvocationDialedNumber;
    }

    public void setServiceInvocationDialedNumber(String mServiceInvocationDialedNumber) {
        this.mServiceInvocationDialedNumber = mServiceInvocationDialedNumber;
    }

    public String getServiceInvocationCalledNumber() {
        return mServiceInvocationCalledNumber;
    }

    public void setServiceInvocationCalledNumber(String mServiceInvocationCalledNumber) {
        this.mServiceInvocationCalledNumber = mServiceInvocationCalledNumber;
    }

    public String getServiceInvocationBasicCallType() {
        return mServiceInvocationBasicCallType;
    }

    public void setServiceInvocationBasicCallType(String mServiceInvocationBasicCallType) {
        this.mServiceInvocationBasicCallType = mServiceInvocationBasicCallType;
    }

    public String getServiceInvocationCalledDirectoryName() {
        return mServiceInvocationCalledDirectoryName;
    }

    public void setServiceInvocationCalledDirectoryName(String mServiceInvocationCalledDirectoryName) {
        this.mServiceInvocationCalledDirectoryName = mServiceInvocationCalledDirectoryName;
    }

    public String getServiceInvocationCalledGroupId() {
        return mServiceInvocationCalledGroupId;
    }

    public void setServiceInvocationCalledGroupId(String mServiceInvocationCalledGroupId) {
        this.mServiceInvocationCalledGroupId = mServiceInvocationCalledGroupId;
    }

    public String getCallAuthorizationCode() {
        return mCallAuthorizationCode;
    }

    public void setCallAuthorizationCode(String mCallAuthorizationCode) {
        this.mCallAuthorizationCode = mCallAuthorizationCode;
    }

    /**
     * Builds the copy through the private copy constructor instead of Object.clone, so no
     * CloneNotSupportedException can arise even though the class does not implement Cloneable; the
     * covariant return type spares callers a cast. The result is a separate object whose fields
     * can change without touching the original.
     */
    @Override
    public EnhancedCallLogsEntry clone() {
        return new EnhancedCallLogsEntry(this);
    }

    /**
     * Nulls all thirty fields in place so the instance can be refilled; copies made earlier by
     * clone keep their own values because they hold separate field references.
     */
    public void reset() {
        this.mCountryCode = null;
        this.mCallLogId = null;
        this.mCallId = null;
        this.mSubscriberType = null;
        this.mDialedNumber = null;
        this.mCalledNumber = null;
        this.mCallingAssertedNumber = null;
        this.mCallingPresentationNumber = null;
        this.mCallingPresentationNumberSource = null;
        this.mCallingPresentationName = null;
        this.mCallingPresentationIndicator = null;
        this.mCalledGroupId = null;
        this.mConnectedNumber = null;
        this.mConnectedName = null;
        this.mConnectedPresentationIndicator = null;
        this.mTypeOfNetwork = null;
        this.mCallCategory = null;
        this.mBasicCallType = null;
        this.mTime = null;
        this.mStartTime = null;
        this.mAnswerTime = null;
        this.mReleaseTime = null;
        this.mDetachedTime = null;
        this.mServiceInvocationDisposition = null;
        this.mServiceInvocationDialedNumber = null;
        this.mServiceInvocationCalledNumber = null;
        this.mServiceInvocationBasicCallType = null;
        this.mServiceInvocationCalledDirectoryName = null;
        this.mServiceInvocationCalledGroupId = null;
        this.mCallAuthorizationCode = null;
    }
}
