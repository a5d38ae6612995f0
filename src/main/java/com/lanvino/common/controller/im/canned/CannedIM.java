package com.lanvino.common.controller.im.canned;

public class CannedIM {

    private String mMessage;

    //==========================================================================
    /**
     * Public constructor of CannedIMs
     *
     */
    public CannedIM() {
        // Starts empty rather than null, though setMessage may still store null.
        this.mMessage = "";
    }

    //==========================================================================
    /**
     * Set Canned IM Message
     *
     * @param message
     * 		Canned IM Message
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    //==========================================================================
    /**
     * Get Canned IM Message
     *
     * @return
     * 		Canned IM Message
     */
    public String getMessage() {
        return this.mMessage;
    }


}
