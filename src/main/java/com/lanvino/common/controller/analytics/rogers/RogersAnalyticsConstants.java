/*
 * Holds deprecated rows of analytics values, each a String array whose slots the controller copies
 * into measurement fields by position. Two-element rows are event rows: slot 0 is the event id,
 * sent as events and linkTrackEvents, and slot 1 is the link name passed to trackLink.
 * Three-element rows are activity rows: slot 0 goes to events, slot 1 to pageName, and slot 2 to
 * both eVar3 and prop3. A null slot sets that field to null, and every string is sent verbatim, so
 * editing any text changes the reported value.
 */
package com.lanvino.common.controller.analytics.rogers;

/**
 * Only static arrays are held here; each array reference is final but its slots are not, so a
 * write to any slot changes what every later report sends.
 */
@Deprecated
public final class RogersAnalyticsConstants {

    /**
     * Enable Run in Background
     */
    @Deprecated
    public static final String[] RunInBackgroundEnableSettingEvent =
                                    {"event72", "(Android) Activate Tablet setting - Run In Background" };
    /**
     * Disable Run in Background
     */
    @Deprecated
    public static final String[] RunInBackgroundDisableSettingEvent =
                                    {"event73", "(Android) Disable Tablet setting - Run In Background" };
    /**
     * Enable SMS Setting
     */
    @Deprecated
    public static final String[] SmsEnableSettingEvent =
                                    {"event74", "(Android) Activate Tablet setting - Enable SMS" };
    /**
     * Disable SMS Setting
     */
    @Deprecated
    public static final String[] SmsDisableSettingEvent =
                                    {"event75", "(Android) Disable Tablet setting - Enable SMS" };
    /**
     * Enable Video Setting
     */
    @Deprecated
    public static final String[] VideoEnableSettingEvent =
                                    {"event76", "(Android) Activate Tablet setting - Enable Video" };
    /**
     * Disable Video Setting
     */
    @Deprecated
    public static final String[] VideoDisableSettingEvent =
                                    {"event77", "(Android) Disable Tablet setting - Enable Video" };

    /**
     * Open SMS Conversation event.
     */
    @Deprecated
    public static final String[] SmsComposeOpenEvent =
                                    {"event78", "(Android Tablet) Accessed SMS Open" };
    /**
     * Send New SMS event.
    */
    @Deprecated
    public static final String[] SmsSentEvent =
                                    {"event79", "(Android Tablet) Clicked SMS Sent" };
    /**
     * Open Dialpad event.
     */
    @Deprecated
    public static final String[] DialpadOpenEvent =
                                    {"event80", "(Android Tablet) Accessed Webphone Open" };
    /**
     * Some Voice Call Accessed event.
     */
    @Deprecated
    public static final String[] VoiceCallAccessedEvent =
                                    {"event81", "(Android Tablet) Accessed Voice Calls made" };
    /**
     * Some Video Call Accessed event.
     */
    @Deprecated
    public static final String[] VideoCallAccesssedEvent =
                                    {"event82", "(Android Tablet) Accessed Video Calls made" };

    /**
     * Contacts Tab is opened
     */
    @Deprecated
    public static final String[] ContactsTabOpenActivity =
                                    {null, "Tablet - Android - My Contacts", null };
    /**
     * Call Logs Tab is opened
     */
    @Deprecated
    public static final String[] CallLogsTabOpenActivity =
                                    {null, "Tablet - Android - Call Logs", null };
    /**
     * Call Logs->ALL Tab is opened
     */
    @Deprecated
    public static final String[] CallLogsAllTabOpenActivity =
                                    {"event17", null, "tablet-android: access call logs - all tab selected"};
    /**
     * This activity row is for viewing a contact from the all tab of the call logs. Slot 1 is
     * null, so pageName is sent as null while event17 and the slot 2 text go out.
     */
    @Deprecated
    public static final String[] CallLogsAllTabOpenViewContactActivity =
                                    {"event17", null, "tablet-android: access call logs - all tab selected - click on view contact"};
    /**
     * Call Logs->OUT Tab is opened
     */
    @Deprecated
    public static final String[] CallLogsOutTabOpenActivity =
                                    {"event17", null, "tablet-android: access call logs - out tab selected"};
    /**
     * This is the out-tab variant of the view-contact row. Its text has two spaces before the last
     * dash, and that spacing is sent as is in eVar3 and prop3.
     */
    @Deprecated
    public static final String[] CallLogsOutTabOpenViewContactActivity =
                                    {"event17", null, "tablet-android: access call logs - out tab selected  - click on view contact"};
    /**
     * Call Logs->IN Tab is opened
     */
    @Deprecated
    public static final String[] CallLogsInTabOpenActivity =
                                    {"event17", null, "tablet-android: access call logs - in tab selected"};
    /**
     * This in-tab view-contact row is sent with event17 and no page name; like the out and missed
     * rows, it keeps the double space in its text.
     */
    @Deprecated
    public static final String[] CallLogsInTabOpenViewContactActivity =
                                    {"event17", null, "tablet-android: access call logs - in tab selected  - click on view contact"};
    /**
     * Call Logs->MISSED Tab is opened
     */
    @Deprecated
    public static final String[] CallLogsMissedTabOpenActivity =
                                    {"event17", null, "tablet-android: access call logs - missed tab selected"};
    /**
     * This missed-tab view-contact row has the same layout; slot 1 is null, so pageName is cleared
     * when it is tracked.
     */
    @Deprecated
    public static final String[] CallLogsMissedTabOpenViewContactActivity =
                                    {"event17", null, "tablet-android: access call logs - missed tab selected  - click on view contact"};
    /**
     * Compose new SMS is selected
     */
    @Deprecated
    public static final String[] CallLogsComposeSmsActivity =
                                    {"event17", "Tablet - Android - Compose SMS", "tablet-android: click on compose new sms"};
    /**
     * Voice Mail Tab is opened
     */
    @Deprecated
    public static final String[] VoicemailTabOpenActivity =
                                    {"event17", "Tablet - Android - Voice Mail", null};

    /**
     * Call Management -> RMR Tab
     */
    @Deprecated
    public static final String[] CallMgmtRMRTabOpenActivity =
                                    {"event17", null, "tablet-android: access my settings - rmr tab selected"};
    /**
     * This row is sent for the RMR_DND event; its slot 2 text, "dmd" included, goes out exactly as
     * written.
     */
    @Deprecated
    public static final String[] CallMgmtRMRTabOpenDNDSelectedActivity =
                                    {"event17", null, "tablet-android: access my settings - rmr tab selected - dmd list item selected"};
    /**
     * This row is for the RMR_Forward event; like the other call-management rows it has no page
     * name, so only events, eVar3 and prop3 carry values.
     */
    @Deprecated
    public static final String[] CallMgmtRMRTabOpenForwardSelectedActivity =
                                    {"event17", null, "tablet-android: access my settings - rmr tab selected - forward my calls list item selected"};
    /**
     * This row is for the RMR_Ring event; all four rmr-tab rows share event17 and differ only in
     * slot 2.
     */
    @Deprecated
    public static final String[] CallMgmtRMRTabOpenRingNumbersSelectedActivity =
                                    {"event17", null, "tablet-android: access my settings - rmr tab selected - ring my numbers list item selected"};

    /**
     * Call Management -> Blocked Numbers Tab
     */
    @Deprecated
    public static final String[] CallMgmtBlockedNumbersTabOpenActivity =
                                    {"event17", null, "tablet-android: access my settings - block numbers tab selected"};
    /**
     * Call Management -> 9-1-1
     */
    @Deprecated
    public static final String[] CallMgmt911TabOpenActivity =
                                    {"event17", null, "tablet-android: access my settings - 9-1-1 tab selected"};

    /**
     * Dialpad is opened
     */
    @Deprecated
    public static final String[] DialpadOpenActivity =
                                    {"event17", "Tablet - Android - Dial Pad", "tablet-android: access dial pad"};

    /**
     * Settings
     */
    @Deprecated
    public static final String[] SettingsPreferenceSelectedActivity =
                                    {"event17", "Tablet - Android - Settings - Preference", "tablet-android: access Settings - preference list item selected"};
    /**
     * This help-settings row has all three slots filled, so a single track call sets events,
     * pageName, eVar3 and prop3.
     */
    @Deprecated
    public static final String[] SettingsHelpSelectedActivity =
                                    {"event17", "Tablet - Android - Settings - Help", "tablet-android: access Settings - help list item selected"};

}
