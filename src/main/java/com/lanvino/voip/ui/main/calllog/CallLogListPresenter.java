/*
 * Drives the call log list screen. It keeps the current filter tab (all, missed or conference) and
 * exposes the controller's entries as list rows through an inner data provider. It turns row taps
 * and option choices into calls, contact actions, deletions and presenter events for the view.
 * setFilterType pushes the tab to the call log controller off the caller's thread and then fires
 * LIST_LOADED, while controller and settings callbacks fire LIST_UPDATED so the view redraws. A
 * background updater re-matches visible rows against contacts; it is restarted when phone numbers
 * change and stopped in onDestroy.
 */
package com.lanvino.voip.ui.main.calllog;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.analytics.AnalyticsControllerConstants;
import com.lanvino.common.controller.commlog.CallLogDataObject;
import com.lanvino.common.controller.commlog.CommLogConstants;
import com.lanvino.common.controller.commlog.local.LocalCallLogController;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.local.ContactIDPhoneNumberPair;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.CallLogListItem;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Knows about:
 * - Bria GUI Framework,
 * - Bria controllers: Lifecycle, CallLog, Settings, Specs
 * - Android: Context, intent/bundle
 *
 * Doesn't know about:
 * - UI widget classes: e.g. android.view.View, android.widget.*
 */

public class CallLogListPresenter extends AbstractCallLogPresenter implements ISettingsObserver {

    /**
     * Event types this presenter fires to its view. getType returns the constant itself, so each
     * value acts as its own type key.
     */
    public enum Events implements IPresenterEventTypeEnum {
        FILTER_TYPE_CHANGED,
        LIST_LOADED,
        LIST_UPDATED,
        SELECTED_ITEM_DELETED,
        SHOW_CALL_ACTION_DIALOG,
        GO_TO_CALL_LOG_DETAILS,
        CONFERENCE_CALL;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    /**
     * UI-side tabs. setFilterType translates them to the controller's ECallLogFilterType, and
     * getTabName and sendAnalyticsReport switch on them.
     */
    public enum FilterType {
        ALL,
        MISSED,
        CONFERENCE
    }

    private static final String TAG = CallLogListPresenter.class.getSimpleName();
    /**
     * The current tab starts at ALL; start moves it to MISSED when missed calls exist.
     */
    @NonNull
    private FilterType mFilterType = FilterType.ALL;
    /**
     * Owns the background thread that refreshes contact names for visible rows; onDestroy stops
     * it.
     */
    @NonNull
    private CallLogUpdater mUpdater = new CallLogUpdater();
    /**
     * The view reads rows through this provider, which keeps no copy and reads the controller on
     * every call.
     */
    @NonNull
    private CallLogDataProvider mDataProvider = new CallLogDataProvider();
    /**
     * Settings whose change alters how rows render; onSettingsChanged reacts to each of them, and
     * onDestroy detaches the observer registered with this set.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(
            ESetting.ShowUriDomain,
            ESetting.FeaturePhoneNumberFormatting,
            ESetting.FeatureCallRecording,
            ESetting.CallRecordingEnabled
    );

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        // Observer registration is paired with detachObserver in onDestroy; changing one side
        // without the other leaks or drops callbacks.
        mControllers.settings.attachObserver(this, mObservedSettings);
    }

    /**
     * if there are missed calls then switch to the MISSED tab, otherwise keep the current tab
     * @param arguments nullable arguments for Presenter start
     */
    @Override
    public void start(@Nullable Bundle arguments){
        // Example: a presenter sitting on CONFERENCE with 2 missed calls switches to MISSED; with
        // 0 missed calls it stays on CONFERENCE.
        FilterType filterType = getFilterType();
        if (mController.getMissedCallCount() > 0) {
            filterType = FilterType.MISSED;
        }
        // setFilterType runs even when the tab is unchanged, so each start re-applies the
        // controller filter, fires LIST_LOADED and sends the tab analytics event again.
        setFilterType(filterType);
    }

    public void resume() {
        // Reloads the comm-log data only when the Broadworks service is enabled; otherwise resume
        // does nothing.
        if(mControllers.broadworks.isBroadworksEnabled())
            mController.reloadCommLogData();
    }

    @Override
    @MainThread
    public void onDestroy() {
        super.onDestroy();
        // Detaching the observer and stopping the updater thread keep settings callbacks and
        // background name matching from running after the presenter is gone.
        mControllers.settings.detachObserver(this);
        mUpdater.stopUpdateEntryNames();
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.tCallLog);
    }

    @NonNull
    public String getTabName(FilterType filterType) {
        String tabName;
        // Maps each tab to its localized label; the default branch is reached only by a FilterType
        // value that has no case here.
        switch (filterType) {
            case ALL:
                tabName =  getString(R.string.tCallLogFilterAll);
                break;

            case MISSED:
                tabName =  getString(R.string.tCallLogFilterMissed);
                break;

            case CONFERENCE:
                tabName = getString(R.string.tCallLogFilterConference);
                break;

            default:
                throw new UnsupportedOperationException("Unsupported filter type");
        }
        return tabName;
    }

    public boolean isEmpty() {
        // The provider counts zero rows when mController is null, so this is also true before a
        // controller exists.
        return mDataProvider.isEmpty();
    }

    @NonNull
    public FilterType getFilterType() {
        return mFilterType;
    }

    /**
     * Leaving MISSED for another tab marks every log read; reselecting MISSED or switching between
     * other tabs does not. The field update and FILTER_TYPE_CHANGED happen at once on the caller's
     * thread, while the controller filter, LIST_LOADED and the tab analytics follow later inside
     * offloadLightWork.
     */
    public void setFilterType(@NonNull FilterType newFilterType) {
        if (mFilterType == FilterType.MISSED && mFilterType != newFilterType) {
            markAllLogsRead();
        }
        mFilterType = newFilterType;
        firePresenterEvent(Events.FILTER_TYPE_CHANGED);
        // The lambda reads mFilterType when it runs, not when it is queued, so two quick calls
        // both apply the latest tab.
        offloadLightWork(() -> {
            // ALL is the fallback; only MISSED and CONFERENCE are mapped to their own controller
            // filters.
            LocalCallLogController.ECallLogFilterType callLogFilterType = LocalCallLogController.ECallLogFilterType.ALL;
            if (mFilterType == FilterType.MISSED) {
                callLogFilterType = LocalCallLogController.ECallLogFilterType.MISSED;
            } else if (mFilterType == FilterType.CONFERENCE) {
                callLogFilterType = LocalCallLogController.ECallLogFilterType.CONFERENCE;
            }
            mController.setCallLogFilterType(callLogFilterType);
            firePresenterEvent(Events.LIST_LOADED);
            sendAnalyticsReport(true);
        });
    }

    /**
     * forTab is true for tab switches and false when an entry's details are opened. CONFERENCE has
     * no case, so nothing is reported for that tab.
     */
    private void sendAnalyticsReport(boolean forTab){
        AnalyticsControllerConstants.EAnalyticsEvents event;
        switch (getFilterType()) {
            case ALL: {
                if(forTab)
                    event = AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_AccessCallHistory_All;
                else
                    event = AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_AccessCallHistory_All_ViewContact;
                mControllers.analytics.collectAnalyticsData(event);
                break;
            }
            case MISSED: {
                event = forTab
                        ? AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_AccessCallHistory_Missed
                        : AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_AccessCallHistory_Missed_ViewContact;
                mControllers.analytics.collectAnalyticsData(event);
                break;
            }
        }
    }

    @NonNull
    public ISimpleDataProvider<CallLogListItem> getDataProvider() {
        return mDataProvider;
    }

    @Override
    public void onLogListUpdated() {
        super.onLogListUpdated();
        // Fired after the base class has handled the update, so the view redraws from the
        // controller's new state.
        firePresenterEvent(Events.LIST_UPDATED);
    }

    @Override
    public void onMissedCallListUpdated(int missedcalls) {
        super.onMissedCallListUpdated(missedcalls);
        // Any positive count forces the MISSED tab through the full setFilterType path; a count of
        // zero leaves the current tab alone.
        if (missedcalls > 0) {
            setFilterType(FilterType.MISSED);
        }
    }

    @Override
    public void onCallLogCursorRefreshed() {
        super.onCallLogCursorRefreshed();
        firePresenterEvent(Events.LIST_UPDATED);
    }

    @Override
    public void onContactListChanged() {
        super.onContactListChanged();
    }

    @Override
    public void onPhoneNumberListUpdated() {
        super.onPhoneNumberListUpdated();
        // New phone numbers can change which contact a row matches, so matching is redone over the
        // last reported visible range.
        mUpdater.restartUpdateEntryNames();
    }

    @Override
    public void onSettingsChanged(Set<ESetting> changedSettings) {
        // All four checks lead to the same event, so one callback fires LIST_UPDATED once even
        // when several observed settings changed together.
        if (changedSettings.contains(ESetting.ShowUriDomain))
            firePresenterEvent(Events.LIST_UPDATED);
        else if (changedSettings.contains(ESetting.FeaturePhoneNumberFormatting))
            firePresenterEvent(Events.LIST_UPDATED);
        else if (changedSettings.contains(ESetting.FeatureCallRecording))
            firePresenterEvent(Events.LIST_UPDATED);
        else if (changedSettings.contains(ESetting.CallRecordingEnabled))
            firePresenterEvent(Events.LIST_UPDATED);
    }

    @Override
    public void onOwnerChanged() {
    }

    public void markAllLogsRead() {
        // Posted rather than run inline, so it happens after the current work; it skips the
        // controller call when there is no controller or no missed call.
        post(() -> {
            if (mController != null) {
                if (mController.getMissedCallCount() > 0) {
                    mController.markAllRead();
                }
            }
        });
    }

    public void prepareItemOptions(int position) {}

    @NonNull
    public String getOptionsTitle(int position) {
        // Uses the entry's name when it has one, otherwise the number as formatted by
        // getItemOptionNumber; a position that resolves to no entry gives an empty title.
        String title;
        CallLogDataObject entry = getCallLogEntry(position);
        if (entry == null) {
            Log.e(TAG, "not found entry by pos [" + position + "]");
            title = "";
        } else {
            title = (TextUtils.isEmpty(entry.getName())) ? getItemOptionNumber(position) : entry.getName();
        }
        return title;
    }

    @Nullable
    protected CallLogDataObject getCallLogEntry(int position) {
        CallLogDataObject commLogItem = null;
        if (!isEmpty()) {
            CallLogListItem item = mDataProvider.getItemAt(position);
            int pos = mController.getCommLogItemPositionByID(item.callLogEntryId);
            commLogItem = mController.getCommLogItem(pos);
        }
        return commLogItem;
    }

    public void listItemClicked(int index) {
        // The index goes straight to the controller rather than through getCallLogEntry. The entry
        // becomes the selected one that the delete methods compare against, its id travels under
        // KEY_CALL_LOG_ID, and the view-contact analytics event is sent.
        CallLogDataObject callLogDataObject = mController.getCommLogItem(index);
        if (callLogDataObject == null) {
            Log.e(TAG, "callLogDataObject is null!");
        } else {
            final int newId = callLogDataObject.getId();
            mController.setCommLogDataObject(callLogDataObject);
            Bundle bundle = new Bundle(1);
            bundle.putInt("KEY_CALL_LOG_ID", newId);
            firePresenterEvent(Events.GO_TO_CALL_LOG_DETAILS, bundle);
            sendAnalyticsReport(false);
        }
    }

    // returns empty string if number not found
    @NonNull
    protected String getItemOptionNumber(int position) {
        // The number comes from getNumberAccordingToSetting, so it follows the same display
        // settings as the rest of the list.
        String number;
        CallLogDataObject callLogDataObject = getCallLogEntry(position);
        if (callLogDataObject == null) {
            Log.e(TAG, "not found callLogDataObject by pos [" + position + "]");
            number = "";
        } else {
            number = getNumberAccordingToSetting(callLogDataObject);
        }
        return number;
    }

    // returns -1 if call status not found
    protected int getItemCallStatus(int position) {
        // itemCallButtonClicked compares this status with VCCS_CALL to route conference entries.
        int status;
        CallLogDataObject callLogDataObject = getCallLogEntry(position);
        if (callLogDataObject == null) {
            Log.e(TAG, "not found callLogDataObject by pos [" + position + "]");
            status = -1; // invalid call status
        } else {
            status = callLogDataObject.getCallStatus();
        }
        return status;
    }

    @NonNull
    public String getVccsLink(int position) {
        String link;
        CallLogDataObject callLogDataObject = getCallLogEntry(position);
        if (callLogDataObject == null) {
            Log.e(TAG, "not found callLogDataObject by pos [" + position + "]");
            link = "";
        } else {
            link = callLogDataObject.getNumber();
        }
        return link;
    }

    /**
     * A conference entry always goes to the conference flow. A direct audio call
     * is placed only when single-touch calling is on and no callback, video or prefix option would
     * make a choice necessary; otherwise the dialog is shown.
     */
    public void itemCallButtonClicked(int position) {
        // The position travels with the CONFERENCE_CALL and SHOW_CALL_ACTION_DIALOG events as an
        // Integer, so the view can answer through the position-based itemOption methods.
        if (getItemCallStatus(position) == CommLogConstants.VCCS_CALL)
            firePresenterEvent(Events.CONFERENCE_CALL, Integer.valueOf(position));
        else if (mControllers.settings.getBool(ESetting.SingleTouchtoCall) &&
                !isOptionCallbackEnabled() &&
                !isOptionVideoEnabled(position) &&
                !isOptionPrefixCallEnabled(position)
                ) {
            callNumber(getCallLogEntry(position), CallType.AudioCall);
        } else {
            firePresenterEvent(Events.SHOW_CALL_ACTION_DIALOG, Integer.valueOf(position)); // view dispatch event to show call action dialog
        }

    }

    public void menuDeleteAll() {
        // Deleting everything removes any selected entry, so SELECTED_ITEM_DELETED is fired
        // without checking the selection.
        mController.deleteAllLog();
        firePresenterEvent(Events.SELECTED_ITEM_DELETED);
    }

    public void menuDeleteMissed() {
        // SELECTED_ITEM_DELETED fires only if the currently selected entry was a missed call.
        mController.deleteCallLogByStatus(CommLogConstants.CALL_MISSED);
        CallLogDataObject selectedItem = mController.getCommLogDataObject();
        if (selectedItem != null && selectedItem.getCallStatus() == CommLogConstants.CALL_MISSED)
            firePresenterEvent(Events.SELECTED_ITEM_DELETED);
    }

    public void menuDeleteConference() {
        // The selection is cleared only when it was a conference entry.
        mController.deleteCallLogByStatus(CommLogConstants.VCCS_CALL);
        CallLogDataObject selectedItem = mController.getCommLogDataObject();
        if (selectedItem != null && selectedItem.getCallStatus() == CommLogConstants.VCCS_CALL)
            firePresenterEvent(Events.SELECTED_ITEM_DELETED);
    }

    public void itemOptionDelete(int position) {
        // deleteCallLog returns the id of the deleted entry; the event fires only when that id
        // equals the selected entry's id.
        int deletedId = deleteCallLog(getCallLogEntry(position));
        CallLogDataObject selectedItem = mController.getCommLogDataObject();
        if (selectedItem != null && selectedItem.getId() == deletedId)
            firePresenterEvent(Events.SELECTED_ITEM_DELETED);
    }

    public void itemOptionCallBack(String callActionNumber) {
        // Works on a number string chosen by the view, not on a list position.
        mControllers.phone.callBack(callActionNumber);
    }

    public void itemOptionPrefixCall(int position) {
        callNumber(getCallLogEntry(position), CallType.PrefixCall);
    }

    public void itemOptionCall(int position) {
        callNumber(getCallLogEntry(position), CallType.AudioCall);
    }

    public void itemOptionVideoCall(int position) {
        callNumber(getCallLogEntry(position), CallType.VideoCall);
    }

    public void itemOptionCallLongPress(int position) {
        showAccountSelection(getCallLogEntry(position), CallType.AudioCall);
    }

    public void itemOptionVideoLongPress(int position) {
        showAccountSelection(getCallLogEntry(position), CallType.VideoCall);
    }

    public void itemOptionAddContact(int position) {
        handleAddContact(getCallLogEntry(position));
    }

    public void itemOptionViewContact(int position) {
        handleViewContact(getCallLogEntry(position));
    }

    /**
     * Links the entry at position to the contact the user picked, identified by contactId.
     */
    public void existingContactSelected(int contactId, int position) { handleUpdateContact(contactId, getCallLogEntry(position)); }

    public void itemOptionTransfer(int position) {
        // LIST_UPDATED fires only when transferCall reports success.
        if (transferCall(getCallLogEntry(position)))
            firePresenterEvent(Events.LIST_UPDATED);
    }

    public void deleteCallRecord(int position) {
        // Calls the inherited overload that takes an entry; the list redraws only when it reports
        // a deletion.
        if (deleteCallRecord(getCallLogEntry(position)))
            firePresenterEvent(Events.LIST_UPDATED);
    }

    public void itemOptionSendSms(int position) {
        sendSms(getCallLogEntry(position));
    }

    public void itemOptionSendIm(int position) {
        sendIM(getCallLogEntry(position), false);
    }

    public void itemOptionFileTransfer(int position) {
        sendIM(getCallLogEntry(position), true);
    }

    /**
     * Each delete-menu check below also requires a non-empty list; the bulk options are each tied
     * to their own tab.
     */
    public boolean isOptionDeleteEnabled() {
        return !isEmpty();
    }

    public boolean isMenuDeleteConferenceEnabled() {
        return !isEmpty() && getFilterType() == FilterType.CONFERENCE;
    }

    public boolean isMenuDeleteAllEnabled() {
        return !isEmpty() && getFilterType() == FilterType.ALL;
    }

    public boolean isMenuDeleteMissedEnabled() {
        return !isEmpty() && getFilterType() == FilterType.MISSED;
    }

    public boolean isOptionCallEnabled(int position) {
        return isOptionAudioCallEnabled(getCallLogEntry(position));
    }

    public boolean isOptionVideoEnabled(int position) {
        return isOptionVideoCallEnabled(getCallLogEntry(position));
    }

    public boolean isOptionCallbackEnabled() {
        return mControllers.phone.isCallbackEnabled();
    }

    public boolean isOptionPrefixCallEnabled(int position) {
        // Prefix calling needs both the global phone setting and an audio call option for this
        // entry.
        return mControllers.phone.isPrefixCallingEnabled() && isOptionCallEnabled(position);
    }

    public boolean isOptionTransferEnabled(int position) {
        return isOptionTransferCallEnabled(getCallLogEntry(position));
    }

    public boolean isOptionDeleteRecordEnabled(int position) {
        return isCallRecordingEnabled(getCallLogEntry(position));
    }

    public boolean isOptionViewEnabled(int position) {
        return isContactExists(getCallLogEntry(position));
    }

    public boolean isOptionAddEnabled(int position) {
        return isOptionAddContactEnabled(getCallLogEntry(position));
    }

    public boolean isOptionUpdateEnabled(int position) {
        return isOptionUpdateContactEnabled(getCallLogEntry(position));
    }

    public boolean isOptionSendSmsEnabled(int position) {
        return isOptionSendSmsEnabled(getCallLogEntry(position));
    }

    public boolean isOptionSendImEnabled(int position) {
        return isOptionSendImEnabled(getCallLogEntry(position));
    }

    public boolean isOptionFileTransferEnabled(int position) {
        return isOptionFileTransferEnabled(getCallLogEntry(position));
    }

    public void startUpdateEntryNames(int first, int last) {
        // The view reports its visible row range here; only those rows are queued for name
        // matching.
        mUpdater.startUpdateEntryNames(first, last);
    }

    public boolean isVccsFeatureEnabled() {
        return mControllers.collaboration.isAvailable();
    }

    public void stopUpdateEntryNames() {
        mUpdater.stopUpdateEntryNames();
    }

    /**
     * Keeps the last visible range so a restart can redo it. mUpdateThread names the current
     * worker and is read and written under this updater's lock.
     */
    private class CallLogUpdater {

        /**
         * -1 means no range has been reported yet; startUpdateEntryNames queues nothing until both
         * ends are non-negative.
         */
        private int mFirstVisiblePosition = -1;
        private int mLastVisiblePosition = -1;
        @Nullable
        private UpdateThread mUpdateThread;

        void startUpdateEntryNames(int first, int last) {
            Log.i(TAG, "startUpdateEntryNames: first = " + first + ", last = " + last);
            // The range is stored before it is checked, so restartUpdateEntryNames reuses the
            // latest values even when they were rejected.
            this.mFirstVisiblePosition = first;
            this.mLastVisiblePosition = last;
            if (mFirstVisiblePosition < 0 || mLastVisiblePosition < 0 || isEmpty())
                return; // no valid visible range or nothing to update
            // One element per visible row, for example first 3 and last 7 give 5 elements for
            // positions 3 to 7.
            QueueElement[] queueElements = new QueueElement[mLastVisiblePosition - mFirstVisiblePosition + 1];
            for (int idx = mFirstVisiblePosition; idx <= mLastVisiblePosition; idx++) {
                try {
                    queueElements[idx - mFirstVisiblePosition] = new QueueElement(idx);
                } catch (NullPointerException e) {
                    Log.e(TAG, e.toString());
                }
            }
            updateEntryNames(queueElements);
        }

        /**
         * interrupt makes the worker quit at its next isInterrupted check, clearQueue drops rows
         * not yet taken, and nulling the field lets the next start create a fresh thread while the
         * old one may still finish its current step.
         */
        synchronized void stopUpdateEntryNames() {
            Log.i(TAG, "stopUpdateEntryNames()");
            UpdateThread tmp = mUpdateThread;
            if (tmp != null) {
                tmp.interrupt();
                tmp.clearQueue();
                mUpdateThread = null;
            } else {
                Log.i(TAG, "stopUpdateEntryNames - Thread is null, do nothing.");
            }
        }

        void restartUpdateEntryNames() {
            Log.i(TAG, "restartUpdateEntryNames()");
            // Stops any running worker and then queues the stored visible range again from
            // scratch.
            stopUpdateEntryNames();
            startUpdateEntryNames(mFirstVisiblePosition, mLastVisiblePosition);
        }

        private class QueueElement {
            public int position;

            QueueElement(int pos) {
                this.position = pos;
            }
        }

        /**
         * Holds the same lock that run takes at its end, so a batch either joins the live worker's
         * queue or starts a new thread; a batch added after the worker's loop ended is picked up
         * by the hand-off there.
         */
        private synchronized void updateEntryNames(QueueElement[] queueElements) {
            if (mUpdateThread == null) {
                Log.i(TAG, "updateEntryNames - Creating new thread.");
                mUpdateThread = new UpdateThread();
                mUpdateThread.addToQueue(queueElements);
                mUpdateThread.start();
            } else {
                Log.i(TAG, "updateEntryNames - Adding to queue of existing thread.");
                mUpdateThread.addToQueue(queueElements);
            }
        }

        private class UpdateThread extends Thread {
            /**
             * Positions waiting to be matched, guarded by this thread object's own lock and taken
             * first in, first out.
             */
            @NonNull
            private List<QueueElement> mQueue = new ArrayList<>();

            synchronized void addToQueue(int pos) {
                mQueue.add(new QueueElement(pos));
            }

            synchronized void addToQueue(QueueElement[] queueElements) {
                Collections.addAll(mQueue, queueElements);
            }

            synchronized void clearQueue() {
                mQueue.clear();
            }

            /**
             * Returns null on an empty queue, since clearQueue can run between the loop's
             * emptiness check and this call.
             */
            private synchronized QueueElement getFromQueue() {
                QueueElement queueElement = null;
                if (!mQueue.isEmpty()) {
                    queueElement = mQueue.remove(0);
                }
                return queueElement;
            }

            private synchronized boolean isEmptyQueue() {
                return mQueue.isEmpty();
            }

            /**
             * With Broadworks enabled the thread returns at once without processing anything.
             * Otherwise updatedItems totals the counts the controller's update methods return, so
             * one refresh covers the whole batch.
             */
            public void run() {
                int updatedItems = 0;
                if (mControllers.broadworks.isBroadworksEnabled())
                    return;

                while (!isEmptyQueue() && !isInterrupted()) {
                    QueueElement queueElement = getFromQueue();
                    if (queueElement == null)
                        continue;

                    // The queue holds positions, not entries, so the entry is read when processed;
                    // a list that changed since queuing yields whatever entry now sits there, or
                    // null.
                    CallLogDataObject callLogDataObject = mController.getCommLogItem(queueElement.position);
                    if (callLogDataObject == null)
                        continue;

                    // Voicemail rows and named conference rows are skipped and keep their current
                    // details.
                    if (callLogDataObject.getName() != null && callLogDataObject.getName().equals(getString(R.string.tVoiceMail)))
                        continue;
                    if (callLogDataObject.getName() != null && callLogDataObject.getCallStatus() == CommLogConstants.VCCS_CALL)
                        continue;

                    // Interrupt checks between controller calls let stopUpdateEntryNames end the
                    // work quickly; an early return skips both the list refresh and the hand-off
                    // block at the end.
                    if (isInterrupted())
                        return;
                    ArrayList<ContactIDPhoneNumberPair> genericContacts = mController.checkGenericOnly(callLogDataObject);
                    if (isInterrupted())
                        return;
                    List<GenbandFriendDataObject> genbandContacts = mController.checkGenbandOnly(callLogDataObject);
                    if (isInterrupted())
                        return;
                    ArrayList<XmppBuddy> xmppContacts = mController.checkXMPPBuddiesOnly(callLogDataObject);
                    if (isInterrupted())
                        return;

                    // Each non-empty match set is written back to the entry by its matching update
                    // call.
                    if (!genericContacts.isEmpty())
                        updatedItems += mController.updateGenericList(genericContacts, callLogDataObject);
                    if (isInterrupted())
                        return;
                    if (!genbandContacts.isEmpty())
                        updatedItems += mController.updateGenband(genbandContacts, callLogDataObject);
                    if (isInterrupted())
                        return;
                    if (!xmppContacts.isEmpty())
                        updatedItems += mController.updateXMPPBuddies(xmppContacts, callLogDataObject);
                    // LDAP contact entries are never reset. Otherwise, when no generic, Genband
                    // or XMPP contact matches, the stored contact link, name and number type are
                    // cleared so the row stops showing a contact that no longer matches.
                    if (callLogDataObject.getContactId() != GlobalConstants.CALL_LOG_LDAP_CONTACT) {
                        if (genericContacts.isEmpty() && genbandContacts.isEmpty() && xmppContacts.isEmpty()) {
                            if (isInterrupted())
                                return;
                            // Only entries linked to a contact (positive id) or to a Genband friend have
                            // their contact id reset to -1.
                            if (callLogDataObject.getContactId() > 0 || callLogDataObject.getContactId() == GlobalConstants.CALL_LOG_GENBAND_FRIEND_ID)
                                updatedItems += mController.updateContactIdByPhoneNameAndNumber(callLogDataObject.getName(), callLogDataObject.getNumber(), -1L);
                            if (isInterrupted())
                                return;
                            // Only entries that have a name or a number type trigger the matching
                            // reset calls below.
                            if (!TextUtils.isEmpty(callLogDataObject.getName()))
                                updatedItems += mController.updateContactNameById("", -1L);
                            if (isInterrupted())
                                return;
                            if (!TextUtils.isEmpty(callLogDataObject.getNumberType()))
                                updatedItems += mController.updateNumberType("", -1);
                        }
                    }
                }
                if (isInterrupted())
                    return;

                // Example: if no update reported a change, updatedItems stays 0 and only a log
                // line is written; any positive total triggers one refreshCallList.
                if (updatedItems > 0) {
                    Log.i(TAG, "Entry names were updated - refresh list");
                    mController.refreshCallList();
                } else {
                    Log.i(TAG, "Entry names were updated - no changes");
                }

                // Clearing the field under the updater's lock lets the next updateEntryNames call
                // start a new thread once this one has finished; elements queued after the loop
                // ended are handed to a new thread.
                synchronized (CallLogUpdater.this) {
                    // If stopUpdateEntryNames has already cleared or replaced the field, this
                    // finished thread leaves it alone.
                    if (mUpdateThread == this) {
                        if (isEmptyQueue()) {
                            mUpdateThread = null;
                        } else {
                            UpdateThread next = new UpdateThread();
                            // The queue is copied under this thread's lock so concurrent
                            // addToQueue calls cannot interleave with the move.
                            synchronized (this) {
                                next.mQueue.addAll(mQueue);
                                mQueue.clear();
                            }
                            mUpdateThread = next;
                            next.start();
                        }
                    }
                }
            } // end of run()
        } // end of class UpdateThread
    } // end of class CallLogUpdater

    /**
     * Holds no state; counts and rows come from the controller on each call, so they follow the
     * filter set in setFilterType.
     */
    public class CallLogDataProvider implements ISimpleDataProvider<CallLogListItem> {

        protected CallLogDataProvider() {}

        public boolean isEmpty() {
            return getItemsCount() == 0;
        }

        @Override
        public int getItemsCount() {
            // A missing controller is reported as zero rows instead of failing.
            return mController != null ? mController.getListSize() : 0;
        }

        @Override
        public CallLogListItem getItemAt(int position) {
            // A null entry from the controller still yields a blank CallLogListItem, logged by
            // convert.
            return convert(mController.getCommLogItem(position));
        }

        @Override
        public void clean() {
            // do nothing
        }

        @NonNull
        private CallLogListItem convert(@Nullable CallLogDataObject callLogDataObject) {
            // The row is filled field by field; typeIconVisible is always true and rscCapable
            // always false for converted entries.
            CallLogListItem item = new CallLogListItem();
            if (callLogDataObject != null) {
                item.callLogEntryId = callLogDataObject.getId();
                setDisplayName(item, callLogDataObject);
                setNumberType(item, callLogDataObject);
                item.callRecordIndicatorVisible = isCallRecordingEnabled(callLogDataObject);
                // getTime is treated as epoch milliseconds for the Date.
                item.date = Utils.Text.makeFormattedTimeString(getContext(), new Date(callLogDataObject.getTime()));
                item.callButtonVisible = isOptionAudioCallEnabled(callLogDataObject);
                item.transferButtonVisible = isOptionTransferCallEnabled(callLogDataObject);
                item.typeIconVisible = true;
                // mapCallStatus throws on any status it does not know, so such an entry fails the
                // whole row conversion.
                item.callStatus = mapCallStatus(callLogDataObject.getCallStatus());
                item.rscCapable = false;
            } else {
                Log.e(TAG, "Something went wrong - callLogDataObject is null!");
            }
            return item;
        }

        protected void setDisplayName(@NonNull CallLogListItem item, @NonNull CallLogDataObject entry) {
            // invoke must run before the getters, which otherwise return the empty defaults.
            NameNumberExtractor nameNumberExtractor = new NameNumberExtractor(entry).invoke();
            String name = nameNumberExtractor.getName();
            String number = nameNumberExtractor.getNumber();

            // A voicemail row shows only the voicemail label, with the last name and number
            // hidden.
            boolean isVoiceMail = TextUtils.equals(name, getString(R.string.tVoiceMail));
            if (isVoiceMail) {  // It's a voicemail
                item.firstName = getString(R.string.tVoiceMail);
                item.firstNameVisible = true;
                item.lastNameVisible = false;
                item.numberVisible = false;
            } else {
                if (name.contains(" ")) {
                    // Example: "Ann Marie Lee" gives first name "Ann" and last name "Marie Lee";
                    // the trims collapse leftover spaces only at the ends.
                    String[] splitName = name.trim().split(" ");
                    String firstName =  splitName[0].trim();
                    String lastName = "";
                    for (int i = 1; i < splitName.length; i++) {
                        lastName += (" " + splitName[i]);
                    }
                    lastName = lastName.trim();

                    item.firstName = firstName;
                    item.firstNameVisible = !TextUtils.isEmpty(firstName);
                    item.lastName = lastName;
                    item.lastNameVisible = !TextUtils.isEmpty(lastName);
                } else {
                    item.firstName = name.trim();
                    item.firstNameVisible = !TextUtils.isEmpty(item.firstName);
                    item.lastNameVisible = false;
                }

                item.number = number;
                // The number shows only when no name part is visible and the entry is not
                // anonymous, so a named row never repeats its number.
                item.numberVisible = !(item.firstNameVisible || item.lastNameVisible)
                        && !isAnonymous(entry);
            }
        }

        protected void setNumberType(@NonNull CallLogListItem item, @NonNull CallLogDataObject entry) {
            String numberType = entry.getNumberType();
            int contactId = entry.getContactId();
            item.numberTypeVisible = true;
            // For entries linked to a contact (positive id), "Softphone" and "Home" are matched
            // case-insensitively and replaced by localized labels, and other types are shown as
            // stored. XMPP buddy entries show their type unchanged, and all other entries hide it.
            if (!TextUtils.isEmpty(numberType) && contactId > 0) {
                if (numberType.trim().equalsIgnoreCase("Softphone")) {
                    numberType = getString(R.string.tPhoneTypeSoftphone);
                } else if (numberType.trim().equalsIgnoreCase("Home")) {
                    numberType = getString(R.string.tPhoneTypeHome);
                }
                item.numberType = numberType;

            } else if (contactId == GlobalConstants.CALL_LOG_XMPP_BUDDY_ID) {
                item.numberType = numberType;
            } else {
                item.numberTypeVisible = false;
            }
        }

        private CallLogListItem.CallStatus mapCallStatus(int callStatus) {
            CallLogListItem.CallStatus result;
            // Maps the four statuses to row icons; any other value throws
            // IllegalArgumentException.
            switch (callStatus) {
                case CommLogConstants.CALL_INCOMING: {
                    result = CallLogListItem.CallStatus.INCOMING;
                    break;
                }
                case CommLogConstants.CALL_OUTGOING: {
                    result = CallLogListItem.CallStatus.OUTGOING;
                    break;
                }
                case CommLogConstants.CALL_MISSED: {
                    result = CallLogListItem.CallStatus.MISSED;
                    break;
                }
                case CommLogConstants.VCCS_CALL:{
                    result = CallLogListItem.CallStatus.CONFERENCE;
                    break;
                }
                default: throw new IllegalArgumentException("Unsupported callStatus = " + callStatus);
            }

            return result;
        }

        /**
         * Computes the display name and number for one entry from the entry fields and the current
         * settings; the results are read through getName and getNumber.
         */
        private class NameNumberExtractor {
            @NonNull
            private String mName = "";
            @NonNull
            private String mNumber = "";
            @NonNull
            private final CallLogDataObject mEntry;

            NameNumberExtractor(@NonNull CallLogDataObject entry) {
                mEntry = entry;
            }

            @NonNull
            String getName() {
                return mName;
            }

            @NonNull
            String getNumber() {
                return mNumber;
            }

            public NameNumberExtractor invoke() {
                mName = mEntry.getName();
                mNumber = mEntry.getNumber();

                // For Metaswitch, an empty name becomes the formatted number, and the number is
                // replaced by its formatted form only when that is non-blank; otherwise the raw
                // number is kept and an error logged.
                if (isMetaswitch()) { // Format the phone numbers for Metaswitch client
                    boolean shouldDisplayNumber = true;
                    if (TextUtils.isEmpty(mName)) {
                        mName = Validator.getMetaswitchFormattedNumber(mNumber);
                        shouldDisplayNumber = true;
                    }

                    if (shouldDisplayNumber) {
                        final String formattedNumber = Validator.getMetaswitchFormattedNumber(mNumber);
                        if (formattedNumber != null && !formattedNumber.trim().isEmpty()) {
                            mNumber = formattedNumber;
                        } else {
                            Log.e(TAG, "Validator.getMetaswitchFormattedNumber(number) is null or empty");
                        }
                    } else {
                        mNumber = "";
                    }

                } else {
                    boolean showUriDomain = mControllers.settings.getBool(ESetting.ShowUriDomain);
                    int removeFrom;

                    // With domains hidden the number is cut at its first "@", for example
                    // "1001@host" becomes "1001"; an "@" at index 0 leaves it unchanged. A name
                    // whose local part equals that number is replaced by the formatted number.
                    if (!showUriDomain) {
                        removeFrom = (mNumber != null) ? mNumber.indexOf("@") : 0;
                        if (removeFrom > 0) mNumber = mNumber.substring(0, removeFrom);

                        if (!TextUtils.isEmpty(mName)) {
                            removeFrom = mName.indexOf("@");
                            if (removeFrom > 0) {
                                final String address = mName.substring(0, removeFrom);
                                if (address.compareTo(mNumber) == 0) {
                                    mName = mControllers.phone.getFormattedNumber(address, true);
                                }
                            }
                        }
                    } else {
                        // With domains shown, a bare number gets the remote host appended and
                        // anything after the first ";" is cut, for example "1001" with host "h"
                        // becomes "1001@h", and "1001@h;transport=tcp" becomes "1001@h".
                        if (!mNumber.contains("@") && !TextUtils.isEmpty(mEntry.getRemoteHost()))
                            mNumber = mNumber + "@" + mEntry.getRemoteHost();
                        removeFrom = mNumber.indexOf(";");
                        if (removeFrom > 0) mNumber = mNumber.substring(0, removeFrom);

                        if (!TextUtils.isEmpty(mName)) {
                            removeFrom = mName.indexOf(";");
                            if (removeFrom > 0) {
                                final String address = mName.substring(0, removeFrom);
                                if (address.compareTo(mNumber) == 0) {
                                    mName = mControllers.phone.getFormattedNumber(address, true);
                                }
                            }
                        }
                    }

                    // With no name, the remote name is used, else the number itself (kept raw when
                    // it holds an "@", formatted otherwise); the number is then emptied because it
                    // now serves as the name.
                    if (TextUtils.isEmpty(mName)) {
                        String remoteName = mEntry.getRemoteName();
                        if (!TextUtils.isEmpty(remoteName))
                            mName = remoteName;
                        else
                            mName = mNumber.contains("@") ? mNumber : mControllers.phone.getFormattedNumber(mNumber, true);

                        mNumber = "";
                    }

                    // With domains hidden, the name drops its last "@domain" part only when that
                    // domain equals the entry's account domain, for example "alice@d" becomes
                    // "alice" for account domain "d" and stays whole for any other.
                    if (!showUriDomain && mName.length() > 1 && mName.contains("@")) {
                        int lastIndexOfDelimiter = mName.lastIndexOf("@");
                        String tempDisplayName = mName.substring(0, lastIndexOfDelimiter);
                        String tempAcc = mName.substring(lastIndexOfDelimiter + 1); //without @
                        if (!TextUtils.isEmpty(tempAcc) && tempAcc.equals(mEntry.getAccountDomain())) {
                            mName = tempDisplayName;
                        }
                    }
                }
                return this;
            }
        }
    }

}
