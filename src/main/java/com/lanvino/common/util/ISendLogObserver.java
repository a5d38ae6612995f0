package com.lanvino.common.util;

/**
 * Progress and result of a {@link SendLog}.
 */
public interface ISendLogObserver {

    void onSendLogArchiveCreated();

    void onSendLogArchiveCreationFailed();

    /** @param refCode the reference the log was filed under */
    void onSendLogSuccess(String refCode);

    void onSendLogFailed();

    void onSendLogFailed(String errMessage);

    void onSendLogCanceled();
}
