/*
 * Turns application analytics events into reports sent through an AppMeasurement instance set up
 * in the constructor. collectAnalyticsData looks the event up in a switch and passes the matching
 * constant row to one of two senders. sendEventAnalyticsReport sends a link hit with trackLink,
 * sendUserActivityAnalyticsReport sends a page hit with track, and the dial-pad event uses both.
 * Both senders write into the one shared measurement object before sending. isCallAnalyticsEnabled
 * reads two settings flags through the controller, and collectAnalyticsData does not consult it.
 */
package com.lanvino.common.controller.analytics.rogers;

import android.content.Context;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.analytics.AnalyticsControllerConstants;
import com.lanvino.common.controller.analytics.AnalyticsData;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlActions;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.Log;
import com.omniture.AppMeasurement;

@Deprecated
public class RogersAnalyticsController implements IAnalyticsCtrlActions {
    /**
     * This is used only to read settings in isCallAnalyticsEnabled.
     */
    private IController mController;
    /**
     * Both send methods share this object, and neither clears its fields. After a page hit,
     * pageName and eVar3 are still set when a link hit follows, and after a link hit,
     * linkTrackVars is still set when a page hit follows.
     */
    private AppMeasurement measurement;

    public RogersAnalyticsController(Context context, IController controller) {
        mController = controller;

        // The measurement is set up once per controller; readyCtrl and destroyCtrl leave it
        // untouched.
        measurement = new AppMeasurement(context);
        measurement.account = "YOUR_REPORT_SUITE_ID";
        measurement.debugTracking = false;
        measurement.trackingServer = "analytics-tracking.example";
        // Setting ssl to true sends hits over HTTPS to the tracking server set above.
        measurement.ssl = true;
    }

    @Override
    public void readyCtrl() { }

    @Override
    public void destroyCtrl() { }

    @Override
    public void collectAnalyticsData(AnalyticsControllerConstants.EAnalyticsEvents event) {
        // Returning here also keeps the switch from running on null, since an enum switch on null
        // throws NullPointerException.
        if (event == null) {
            return;
        }

        switch (event) {
            case EAnalyticsEvent_VoiceCall: {
                sendEventAnalyticsReport(RogersAnalyticsConstants.VoiceCallAccessedEvent);
                break;
            }
            case EAnalyticsEvent_VideoCall: {
                sendEventAnalyticsReport(RogersAnalyticsConstants.VideoCallAccesssedEvent);
                break;
            }
            // Two hits go out in order: the event row through trackLink, then the activity row
            // through track, which overwrites events with event17.
            case EAnalyticsEvent_DialpadOpen: {
                sendEventAnalyticsReport(RogersAnalyticsConstants.DialpadOpenEvent);
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.DialpadOpenActivity);
                break;
            }
            case EAnalyticsEvent_ComposeSMS: {
                sendEventAnalyticsReport(RogersAnalyticsConstants.SmsComposeOpenEvent);
                break;
            }
            case EAnalyticsEvent_SendSMS: {
                sendEventAnalyticsReport(RogersAnalyticsConstants.SmsSentEvent);
                break;
            }

            /*
             * Contacts
             */
            case EAnalyticsEvent_AccessContacts: {
                // The contacts row has only a page name, so events, eVar3 and prop3 are sent as
                // null on this page hit.
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.ContactsTabOpenActivity);
                break;
            }

             /*
             * Call Logs
             */
            case EAnalyticsEvent_AccessCallHistory: {
                // This uses the same layout as the contacts row, so only pageName is set for the
                // call-logs tab.
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallLogsTabOpenActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallHistory_All: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallLogsAllTabOpenActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallHistory_All_ViewContact: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallLogsAllTabOpenViewContactActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallHistory_Out: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallLogsOutTabOpenActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallHistory_Out_ViewContact: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallLogsOutTabOpenViewContactActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallHistory_In: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallLogsInTabOpenActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallHistory_In_ViewContact: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallLogsInTabOpenViewContactActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallHistory_Missed: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallLogsMissedTabOpenActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallHistory_Missed_ViewContact: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallLogsMissedTabOpenViewContactActivity);
                break;
            }

            /*
         * Voice Mail
         */
            case EAnalyticsEvent_AccessVoicemail: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.VoicemailTabOpenActivity);
                break;
            }

            /*
             * Call Management
             */
            case EAnalyticsEvent_AccessCallMgmt_RMR: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallMgmtRMRTabOpenActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallMgmt_RMR_DND: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallMgmtRMRTabOpenDNDSelectedActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallMgmt_RMR_Forward: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallMgmtRMRTabOpenForwardSelectedActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallMgmt_RMR_Ring: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallMgmtRMRTabOpenRingNumbersSelectedActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallMgmt_Blocked: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallMgmtBlockedNumbersTabOpenActivity);
                break;
            }
            case EAnalyticsEvent_AccessCallMgmt_911: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.CallMgmt911TabOpenActivity);
                break;
            }

            /*
             * Settings
             */
            case EAnalyticsEvent_AccessPreferenceSettings: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.SettingsPreferenceSelectedActivity);
                break;
            }
            case EAnalyticsEvent_AccessHelpSettings: {
                sendUserActivityAnalyticsReport(RogersAnalyticsConstants.SettingsHelpSelectedActivity);
                break;
            }

            // Setting toggles use the two-slot event rows and are sent as link hits.
            case EAnalyticsEvent_EnableSetting_SMS: {
                sendEventAnalyticsReport(RogersAnalyticsConstants.SmsEnableSettingEvent);
                break;
            }
            case EAnalyticsEvent_DisableSetting_SMS: {
                sendEventAnalyticsReport(RogersAnalyticsConstants.SmsDisableSettingEvent);
                break;
            }
            case EAnalyticsEvent_EnableSetting_Video: {
                sendEventAnalyticsReport(RogersAnalyticsConstants.VideoEnableSettingEvent);
                break;
            }
            case EAnalyticsEvent_DisableSetting_Video: {
                sendEventAnalyticsReport(RogersAnalyticsConstants.VideoDisableSettingEvent);
                break;
            }

            // Events not mapped above send nothing and are only logged at debug level; event
            // cannot be null here because of the early return.
            default: {
                Log.d("RogersAnalyticsController", "Analytics event not implemented: " + event.toString());
                break;
            }
        }

    }

    @Override
    public void collectAnalyticsData(AnalyticsData analyticsEvent) {
        if (analyticsEvent != null) {
            // This unwraps the event; a null inner event is dropped by the null check in the other
            // overload.
            collectAnalyticsData(analyticsEvent.getAnalyticsEvent());
        }
    }

    @Override
    public boolean isCallAnalyticsEnabled() {
        // Both FeatureAnalytics and EnableAnalytics must read true; if either is false, the result
        // is false.
        return mController.getSettingsCtrl().getEvents().getBool(ESetting.FeatureAnalytics)
             && mController.getSettingsCtrl().getEvents().getBool(ESetting.EnableAnalytics);
    }

    /**
     * Send Event Analytics report to the analytics server.
     *
     * @param eventParams parameters of the report for analytics event
     */
    public void sendEventAnalyticsReport(String[] eventParams)
    {
        // The row needs at least two slots, or ArrayIndexOutOfBoundsException is thrown.
        // linkTrackVars and linkTrackEvents name the events variable and this event as the ones to
        // include with the link hit.
        measurement.linkTrackVars = "events";
        measurement.events = eventParams[0];
        measurement.linkTrackEvents = eventParams[0];
        // Slot 1 becomes the link name; no URL is given, and "o" is passed as the link type.
        measurement.trackLink(null, "o", eventParams[1]);
    }

    /**
     * Send User Activity Analytics report to the analytics server.
     *
     * @param reportParams parameters of the report for analytics event
     */
    public void sendUserActivityAnalyticsReport(String[] reportParams)
    {
        // The row needs three slots. Each field is overwritten, nulls included, so a row with a
        // null slot clears that field.
        measurement.events = reportParams[0];
        measurement.pageName = reportParams[1];
        // The fixed channel text, with its two spaces, is sent as is.
        measurement.channel = "Tablet  - Android";
        measurement.eVar3 = reportParams[2];
        measurement.prop3 = reportParams[2];
        // The page hit carries the events, pageName, channel, eVar3 and prop3 values set above.
        measurement.track();
    }

 }
