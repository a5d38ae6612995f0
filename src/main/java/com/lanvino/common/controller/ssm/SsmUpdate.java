/*
 * Event payload holding one message ID, given to onSsmUpdate observers.
 */
package com.lanvino.common.controller.ssm;

public class SsmUpdate {

    private int mSsmId;

    SsmUpdate( int aSsmId ) {
        mSsmId = aSsmId;
    }

    public int getSsmId() {
        return mSsmId;
    }
}
