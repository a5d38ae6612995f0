/*
 * Carries three strings (a summary, an English summary and an error code), each null until set;
 * unlike the other holders here it does not implement Serializable.
 */
package com.lanvino.common.util.broadworks.object;

public class ErrorInfo {
    private String mSummary;
    private String mSummaryEnglish;
    private String mErrorCode;

    public String getSummary() {
        return mSummary;
    }
    public void setSummary(String mSummary) {
        this.mSummary = mSummary;
    }
    public String getSummaryEnglish() {
        return mSummaryEnglish;
    }
    public void setSummaryEnglish(String mSummaryEnglish) {
        this.mSummaryEnglish = mSummaryEnglish;
    }
    public String getErrorCode() {
        return mErrorCode;
    }
    public void setErrorCode(String mErrorCode) {
        this.mErrorCode = mErrorCode;
    }
}
