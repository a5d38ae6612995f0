package com.lanvino.common.controller.ssm;

/** What the service messages (SSM) controller offers (SsmController). */
public interface ISsmController {

    /** Starts the periodic check for announcements, if the feature is on. */
    void scheduleCheck();

    void cancelAllOperations();

    boolean areSimplifiedServiceMessagesEnabled();

    boolean isAnnouncementAvailable();

    boolean isAnnouncementRead();

    void setAnnouncementRead(boolean isRead);

    String getCurrentAnnouncementLink();
}
