package com.lanvino.common.controller.phone;

/**
 * DTMF digits to send once a call connects, after a pause in seconds (a comma in the dialled
 * string is one second of pause).
 */
class DialingPauseBean {
    private int mTime;
    private String mDtmfDigits;

    int getTime() {
        return mTime;
    }

    void setTime(int time) {
        mTime = time;
    }

    String getDtmfDigits() {
        return mDtmfDigits;
    }

    void setDtmfDigits(String dtmfDigits) {
        mDtmfDigits = dtmfDigits;
    }
}
