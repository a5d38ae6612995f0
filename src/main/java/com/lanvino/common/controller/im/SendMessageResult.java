package com.lanvino.common.controller.im;

/**
 * Outcome of ChatApi.sendMessage: 0 when the message could be handed on, otherwise the reason it
 * could not (1 invalid conversation or account, 2 account not registered, 3 account lacks the
 * conversation's IM or SMS feature, 4 IM or SMS turned off).
 */
public class SendMessageResult {

    private final int mResult;

    public SendMessageResult(int result) {
        mResult = result;
    }

    public boolean isAbleToSent() {
        return mResult == 0;
    }
}
