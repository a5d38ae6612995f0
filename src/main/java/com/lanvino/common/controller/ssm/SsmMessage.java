package com.lanvino.common.controller.ssm;

/** An announcement from the SSM server: its id and the path of its content. */
public class SsmMessage {

    private final int mMessageId;
    private final String mContentUrl;

    public SsmMessage(int messageId, String contentUrl) {
        mMessageId = messageId;
        mContentUrl = contentUrl;
    }

    public int getMessageId() {
        return mMessageId;
    }

    /** Relative to the SSM base server address. */
    public String getContentUrl() {
        return mContentUrl;
    }

    @Override
    public String toString() {
        return "SsmMessage{" + mMessageId + ", " + mContentUrl + "}";
    }
}
