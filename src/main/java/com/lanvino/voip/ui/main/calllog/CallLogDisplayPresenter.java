/*
 * Drives the call-log details screen for one entry, chosen by an id passed in a Bundle. start()
 * reads the id, and updateData() rebuilds the shared mScreenData holder inside offloadHeavyWork.
 * It fills in the photo, presence icon, duration, account text, call type, time, name and the
 * ordered list of action entries, then fires DATA_UPDATED so the view can read getScreenData().
 * Button handlers read the cached mCallLogDataObject and either delegate to the base presenter or
 * fire events carrying Intents or Bundles. Log, cursor, contact and presence callbacks rerun
 * updateData() or refresh the presence icon.
 */
package com.lanvino.voip.ui.main.calllog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.os.BuildCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.commlog.CallLogDataObject;
import com.lanvino.common.controller.commlog.CommLogConstants;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.SipBuddy;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.rcomm.capability.ERcsCapability;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.voip.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens for presence changes between onCreate() and onDestroy(). It keeps the last loaded
 * call-log entry in mCallLogDataObject, so every action method works on whatever updateData() last
 * stored.
 */
public class CallLogDisplayPresenter extends AbstractCallLogPresenter
        implements IPresenceCtrlObserver {

    private static final String TAG = CallLogDisplayPresenter.class.getSimpleName();

    /**
     * Bundle key under which the caller passes the call-log entry id as an int to start() or
     * newConfig().
     */
    public static final String KEY_CALL_LOG_ID = "KEY_CALL_LOG_ID";

    /**
     * -1 means no entry id has been received yet; updateData() logs an error and stops while it
     * keeps this value.
     */
    private int mCallLogId = -1;
    /**
     * Replaced by each successful load in updateData(); it stays null until the first lookup
     * succeeds, so action handlers check it first.
     */
    @Nullable
    protected CallLogDataObject mCallLogDataObject;
    /**
     * One instance is mutated in place on every refresh; only mEntries is swapped for a new list.
     */
    @NonNull
    protected ScreenData mScreenData = new ScreenData();
    /**
     * Last presence found for the contact. It is overwritten only when a matching buddy is found,
     * and is read to pick presenceIconResId.
     */
    @Nullable
    protected Presence mPresence;

    // map to retrieve resource ids by call status
    @NonNull
    private int[] mResIdsOfCallLogTypeIcon = new int[]{
            R.drawable.call_log_incoming,
            R.drawable.call_log_outgoing,
            R.drawable.call_log_missed,
            R.drawable.call_log_vccsconference
    };

    /**
     * Both this array and the icon array above are indexed directly by the call status. Their
     * order must therefore follow the numeric status values, and a status outside the four slots
     * throws inside updateData(), where the catch block logs it.
     */
    @NonNull
    private int[] mResIdsCallLogTypeString = new int[]{
            R.string.comm_log_incoming_call,
            R.string.comm_log_outgoing_call,
            R.string.comm_log_missed_call,
            R.string.comm_log_vccs_call
    };

    /**
     * Identifies what each action row in ScreenData.mEntries does when the view dispatches a tap
     * on it.
     */
    public enum LogEntryAction {
        AUDIO_CALL,
        VIDEO_CALL,
        TRANSFER_CALL,
        PLAY_CALL_RECORD,
        DELETE_CALL_RECORD,
        SHARE_CALL_RECORD,
        SEND_SMS,
        SEND_IM,
        FILE_SHARE,
        VCCS_CALL
    }

    /**
     * Plain holder the view reads after DATA_UPDATED; all fields are written by updateData() and
     * updatePresenceIcon().
     */
    public static class ScreenData {

        /**
         * One action row: the action to dispatch, an icon resource, a title and a flag choosing
         * the RCS-style icon.
         */
        public static class Entry {
            public LogEntryAction action;
            public int icon;
            public String title;
            public boolean rcsCapable;

            /**
             * Leaves icon at 0 and title null; callers such as addCallRecordingEntries() assign
             * both right after construction.
             */
            public Entry(LogEntryAction action) {
                this.action = action;
            }

            public Entry(LogEntryAction action, int icon, String title, boolean rcsCapable) {
                this.action = action;
                this.icon = icon;
                this.title = title;
                this.rcsCapable = rcsCapable;
            }

        }

        public Bitmap contactImage;
        public int presenceIconResId;
        public String accountInfo;
        public String callDuration;
        public String callForward;
        public int callTypeIconResId;
        public String callType;
        public String callTime;
        public String basicName;
        public String basicCompany;

        public boolean menuViewContactVisible;
        public boolean menuAddContactVisible;
        public boolean menuUpdateContactVisible;
        public boolean accountInfoVisible;

        /**
         * Rows in display order, as built by getLogEntries().
         */
        public ArrayList<Entry> mEntries = new ArrayList<>();
    }

    /**
     * Events sent to the view; START_ACTIVITY carries an Intent, SHOW_CALL_ACTIONS_DIALOG a
     * Bundle, and GO_UP follows a successful log deletion.
     */
    public enum Events implements IPresenterEventTypeEnum {
        DATA_UPDATED,
        PRESENCE_UPDATED,
        START_ACTIVITY,
        SHOW_CALL_ACTIONS_DIALOG,
        GO_UP;

        /**
         * Each constant serves as its own event type.
         */
        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    /**
     * Registers for presence callbacks; onDestroy() detaches the same observer, so the two calls
     * must stay paired.
     */
    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        mObservables.presence.attachObserver(this);
    }

    /**
     * A missing bundle or key keeps the previous mCallLogId, so a repeat call just reloads the
     * same entry; the load runs in every case.
     */
    @Override
    public void start(@Nullable Bundle bundle) {
        if (bundle == null || !bundle.containsKey(KEY_CALL_LOG_ID)) {
            Log.d(TAG, "bundle is null or key is not found");
        } else {
            mCallLogId = bundle.getInt(KEY_CALL_LOG_ID, -1);
        }

        updateData();
    }

    /**
     * Configuration changes reuse start(), so the same id handling and full reload apply.
     */
    public void newConfig(@Nullable Bundle bundle) {
        start(bundle);
    }

    /**
     * Detaches the presence observer attached in onCreate() so no callbacks reach a destroyed
     * presenter.
     */
    @Override
    @MainThread
    public void onDestroy() {
        super.onDestroy();
        mObservables.presence.detachObserver(this);
    }

    /**
     * @return screen title
     */
    @Override
    public String getScreenTitle() {
        String title = "";

        // The remote name becomes the title only for an anonymous entry with no saved contact. In
        // every other case, including an empty remote name, the fallback below is used.
        if (mCallLogDataObject != null) {
            if (isAnonymous(mCallLogDataObject)) {
                if (!isContactExists(mCallLogDataObject)) {
                    title = mCallLogDataObject.getRemoteName(); //if anonymous - display RemoteName
                }
            }
        }

        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.tCallDetails);
        }

        return title;
    }

    @NonNull
    public ScreenData getScreenData() {
        return mScreenData;
    }

    /**
     * Loads the entry by id, then fills mScreenData field by field. Any early return leaves the
     * previous screen data and fires no event.
     */
    private void updateData() {
        offloadHeavyWork(() -> {
            // If the work runs after the UI framework is gone, it only logs in release builds but
            // rethrows in debug mode so the late callback is noticed.
            if (Orion.isUnavailable()) {
                IllegalStateException exception = new IllegalStateException("This callback was delayed");
                Log.e(TAG, "updateData: ERROR on thread " + Thread.currentThread().toString(), exception);
                if (ClientConfig.get().isDebugMode()) {
                    throw exception;
                }
            } else {
                try {
                    // The entry id must be resolved to a list position before the item can be
                    // fetched; either lookup failing ends the refresh silently apart from the log.
                    if (mCallLogId == -1) {
                        Log.e(TAG, "mCallLogId is invalid");
                        return;
                    }

                    int pos = mController.getCommLogItemPositionByID(mCallLogId);
                    if (pos == -1) {
                        Log.e(TAG, "Item position is not found by entry id = " + mCallLogId);
                        return;
                    }

                    mCallLogDataObject = mController.getCommLogItem(pos);
                    if (mCallLogDataObject == null) {
                        Log.e(TAG, "mCallLogDataObject is null!");
                        return;
                    }

                    // Null when the entry has no local or XMPP contact; the photo, presence and
                    // name steps below each handle that case.
                    ContactFullInfo contactFullInfo = getContactFullInfo(mCallLogDataObject);

                    // set photo
                    mScreenData.contactImage = getContactImageBitmap(contactFullInfo);

                    updatePresenceIcon(contactFullInfo);

                    // set call duration and forwarded to number
                    int callStatus = mCallLogDataObject.getCallStatus();
                    // Missed calls and negative durations leave the duration text empty; for
                    // example, a 0-second answered call still gets "0 … 0 …" text.
                    int callDurationSecs = mCallLogDataObject.getDuration();
                    mScreenData.callDuration = "";
                    if (callStatus != CommLogConstants.CALL_MISSED &&
                            callDurationSecs >= 0) {
                        mScreenData.callDuration = formatDuration(callDurationSecs);
                    }

                    // Cleared first so a stale forward target from a previous entry is not kept
                    // when this one has none.
                    mScreenData.callForward = "";
                    if (!TextUtils.isEmpty(mCallLogDataObject.getForwardedTo())) {
                        mScreenData.callForward = getString(R.string.tCallLogForwardedTo) + " "
                                + mCallLogDataObject.getForwardedTo();
                    }

                    // set account info
                    mScreenData.accountInfo = getAccountInfo(mCallLogDataObject);
                    // Shown by default and hidden only when the client configuration explicitly
                    // marks this element Hidden.
                    mScreenData.accountInfoVisible = true;
                    EGuiElement AccountInfoGuiKey = EGuiElement.CallLogDetailsAccountInfo;
                    EGuiVisibility guiVis = ClientConfig.get().getGuiVisibility(AccountInfoGuiKey);
                    if (guiVis != null && guiVis == EGuiVisibility.Hidden) {
                        mScreenData.accountInfoVisible = false;
                    }

                    // set call status
                    mScreenData.callTypeIconResId = mResIdsOfCallLogTypeIcon[callStatus];

                    // set call status string
                    mScreenData.callType = getString(mResIdsCallLogTypeString[callStatus]);

                    // set call time and date
                    long date = mCallLogDataObject.getTime();
                    // Date and time are formatted separately, using the device locale through the
                    // context, and joined with a tab.
                    String parsedDate = DateUtils.formatDateTime(getContext(), date,
                            DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
                    String parsedTime = DateUtils.formatDateTime(getContext(), date, DateUtils.FORMAT_SHOW_TIME);
                    mScreenData.callTime = parsedDate + "\t" + parsedTime;

                    // set basic info (person name and company)
                    mScreenData.basicName = mCallLogDataObject.getRemoteName();
                    // The remote name is the default; a known contact's display name and company
                    // override it.
                    mScreenData.basicCompany = "";
                    if (contactFullInfo != null) {
                        mScreenData.basicName = contactFullInfo.getDisplayName();
                        mScreenData.basicCompany = contactFullInfo.getCompany();
                    }

                    // VCCS entries hide all three contact menu items and use the entry's own name
                    // instead of the contact or remote name.
                    if (callStatus != CommLogConstants.VCCS_CALL) {
                        mScreenData.menuViewContactVisible = isContactExists(mCallLogDataObject);
                        mScreenData.menuAddContactVisible = isOptionAddContactEnabled(mCallLogDataObject);
                        mScreenData.menuUpdateContactVisible = isOptionUpdateContactEnabled(mCallLogDataObject);
                    } else {
                        // hide contact menu items
                        mScreenData.menuViewContactVisible = false;
                        mScreenData.menuAddContactVisible = false;
                        mScreenData.menuUpdateContactVisible = false;
                        mScreenData.basicName = mCallLogDataObject.getName();
                    }

                    // update dynamic logEntry icons
                    mScreenData.mEntries = getLogEntries(mCallLogDataObject);

                    // Fired only after every field is set, so the view never reads a half-built
                    // screen.
                    firePresenterEvent(Events.DATA_UPDATED);
                } catch (Exception e) {
                    // Any exception, including an out-of-range call status, is logged here and
                    // DATA_UPDATED is not fired.
                    Log.e(TAG, "updateData: ERROR on thread " + Thread.currentThread().toString(), e);
                }
            }
        });
    }

    /**
     * Called from updateData() and onRemoteEndPresenceChanged(). The icon is 0 when no contact or
     * entry exists or when no presence is known.
     */
    protected void updatePresenceIcon(ContactFullInfo contactFullInfo) {
        // set presence icon
        if (contactFullInfo != null && mCallLogDataObject != null) {
            // XMPP entries take presence from the first buddy that checkXMPPBuddiesOnly returns;
            // other contacts are matched by extension with domain.
            if (mCallLogDataObject.getContactId() == GlobalConstants.CALL_LOG_XMPP_BUDDY_ID) {
                ArrayList<XmppBuddy> xmppBuddyList = mController.checkXMPPBuddiesOnly(mCallLogDataObject);
                if (!xmppBuddyList.isEmpty()) {
                    XmppBuddy xmppBuddy = xmppBuddyList.get(0);
                    if (xmppBuddy != null) {
                        mPresence = xmppBuddy.getPresence();
                    }
                }
            } else {
                // extension contact case
                String extensionWithDomain = contactFullInfo.getExtensionWithDomain();
                if (!TextUtils.isEmpty(extensionWithDomain)) {
                    Buddy buddy = mControllers.buddy.getBuddy(extensionWithDomain, null);
                    // Only a SIP buddy's presence is used here; a non-SIP buddy or null result
                    // leaves mPresence as it was.
                    if (buddy instanceof SipBuddy) {
                        mPresence = buddy.getPresence();
                    }

                }
            }

            mScreenData.presenceIconResId = mPresence !=
                    null ? mPresence.getStatus().getIconResourceId() : 0;
        } else {
            mScreenData.presenceIconResId = 0;
        }
    }

    /**
     * returns contact image, or the default avatar if there is none, cropped to a circle
     */
    @Nullable
    private Bitmap getContactImageBitmap(@Nullable ContactFullInfo contactFullInfo) {
        // Prefers the contact's large photo, falls back to the bundled default avatar, and crops
        // whichever was found to a circle.
        Bitmap contactBitmap = null;
        if (contactFullInfo != null) {
            contactBitmap = contactFullInfo.getLargePhoto();
        }

        if (contactBitmap == null) {
            contactBitmap = getDefaultAvatar();
        }

        if (contactBitmap != null) {
            contactBitmap = mControllers.image.cropToCircle(contactBitmap);
        }

        return contactBitmap;
    }

    @Nullable
    private Bitmap getDefaultAvatar() {
        Drawable drawable = AndroidUtils.getDrawable(getContext(), R.drawable.default_avatar);
        // Only a BitmapDrawable yields a bitmap; any other drawable type makes the avatar null,
        // and the image is then left null.
        return drawable instanceof BitmapDrawable ?
                ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Builds the account line from the entry's stored username and domain. It returns an empty
     * string when neither value applies.
     */
    @NonNull
    private String getAccountInfo(@NonNull CallLogDataObject callLogDataObject) {
        String domainName = callLogDataObject.getAccountDomain();
        String userName = callLogDataObject.getAccountUsername();

        Account account = mControllers.accounts.getAccount(callLogDataObject.getAccount());
        StringBuilder accountInfoBuilder = new StringBuilder();

        // For a known account both parts are required, for example "<tViaAccount>
        // alice<account_sign>example.org"; if either is missing the text stays empty.
        if (account != null) {
            if (!TextUtils.isEmpty(domainName) && !TextUtils.isEmpty(userName)) {
                accountInfoBuilder.append(getString(R.string.tViaAccount)).append(" ")
                        .append(userName)
                        .append(getString(R.string.account_sign))
                        .append(domainName);
            }
        } else if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(domainName)) {
            // For an unknown account whichever parts exist are shown. A domain alone gives
            // "<tAccount>: <account_sign>example.org".
            accountInfoBuilder.append(getString(R.string.tAccount)).append(": ");
            if (!TextUtils.isEmpty(userName)) {
                accountInfoBuilder.append(userName);
            }
            if (!TextUtils.isEmpty(domainName)) {
                accountInfoBuilder.append(getString(R.string.account_sign)).append(domainName);
            }
        }

        return accountInfoBuilder.toString();
    }

    /**
     * Used only for the transfer row title.
     */
    @NonNull
    private String getDisplayName(@NonNull CallLogDataObject callLogDataObject) {
        String displayName;
        String number = getNumberAccordingToSetting(callLogDataObject);
        // Metaswitch mode takes the contact name by id and falls back to the number chosen by the
        // number setting.
        if (isMetaswitch()) {
            int id = getContactId(callLogDataObject);
            displayName = mControllers.contacts.getContactNameById(id);
            if (TextUtils.isEmpty(displayName)) {
                displayName = number;
            }
        } else {
            displayName = callLogDataObject.getName();
            String remoteName = callLogDataObject.getRemoteName();
            String cleanNumber = getCleanNumberWithoutDomain(callLogDataObject);

            // Without a stored name, the order is remote name, then the number stripped of its
            // domain when it contains "@", then the raw number.
            if (TextUtils.isEmpty(displayName)) {
                if (!TextUtils.isEmpty(remoteName)) {
                    displayName = remoteName;
                } else if (number.contains("@")) {
                    displayName = cleanNumber;
                } else {
                    displayName = number;
                }
            } else {
                if (!mControllers.settings.getBool(ESetting.ShowUriDomain) && displayName.contains("@") && displayName.length() > 1) {
                    int lastIndexOfAt = displayName.lastIndexOf("@");
                    String tempDisplayName = displayName.substring(0, lastIndexOfAt);
                    String tempAcc = displayName.substring(lastIndexOfAt + 1);

                    // An empty suffix (a name ending in "@") or a different domain leaves the name
                    // unchanged.
                    if (!TextUtils.isEmpty(tempAcc) &&
                            tempAcc.equals(callLogDataObject.getAccountDomain())) {
                        displayName = tempDisplayName;
                    }
                }
            }
        }
        return displayName;
    }

    /**
     * Get contact info instead of contact id (used for local or xmpp contact cases)
     *
     * @return contact full info (local contact case) or xmpp contact info typecasted to contact full info
     **/
    @Nullable
    protected ContactFullInfo getContactFullInfo(@NonNull CallLogDataObject callLogDataObject) {
        // Ids above -1 are looked up as local contacts, the XMPP buddy marker id goes through the
        // buddy list, and any other id gives null.
        ContactFullInfo contactFullInfo = null;

        int contactId = getContactId(callLogDataObject);

        if (contactId > -1) {
            // local contact case
            ContactData contact = mControllers.contacts.getContactById(contactId);
            if (contact != null) {
                contactFullInfo = new ContactFullInfo(getContext(), contact);
            }
        } else if (contactId == GlobalConstants.CALL_LOG_XMPP_BUDDY_ID) {
            // xmpp contact case
            ArrayList<XmppBuddy> xmppBuddyList = mController.checkXMPPBuddiesOnly(callLogDataObject);
            if (!xmppBuddyList.isEmpty()) {
                // Only the first matching buddy is converted; a null entry leaves the result null.
                XmppBuddy xmppBuddy = xmppBuddyList.get(0);
                if (xmppBuddy != null) {
                    contactFullInfo = mControllers.buddy.getContactFromXmppBuddy(xmppBuddy);
                }
            } else {
                Log.d(TAG, "XmppBuddy list is empty for number: "
                        + callLogDataObject.getNumber()
                        + ", name: " + callLogDataObject.getName()
                        + ", contactId: " + contactId);
            }
        }
        return contactFullInfo;
    }

    @NonNull
    private String formatDuration(long seconds) {
        long minutes = 0;

        // Splits seconds into whole minutes and remainder, e.g. 125 → 2 minutes and 5 seconds,
        // both plural. 60 → 1 minute and 0 seconds, and 0 uses the singular string because only
        // values above 1 are plural.
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        }

        String minutesString = getString(minutes > 1 ?
                R.string.logMinutePlural : R.string.logMinuteSingle, minutes);

        String secondsString = getString(seconds > 1 ?
                R.string.logSecondPlural : R.string.logSecondSingle, seconds);

        return String.format("%s %s", minutesString, secondsString);
    }

    @NonNull
    protected String getFullDisplayNumber(@NonNull CallLogDataObject callLogDataObject) {
        return getNumberAccordingToSetting(callLogDataObject);
    }

    /**
     * Builds the action rows in a fixed order. VCCS entries get only the link row and the
     * recording rows. Other entries get audio, video, transfer, the recording rows, SMS, IM and
     * file share, each added only when its option check passes.
     */
    @NonNull
    private ArrayList<ScreenData.Entry> getLogEntries(@NonNull CallLogDataObject callLogDataObject) {
        ArrayList<ScreenData.Entry> logEntries = new ArrayList<>();

        String number = getFullDisplayNumber(callLogDataObject);

        // Falls back to the primary account when the entry's account is unknown; with neither
        // available the nickname is empty.
        Account account = mControllers.accounts.getAccount(callLogDataObject.getAccount());
        if (account == null) {
            account = mControllers.accounts.getPrimaryAccount();
        }

        if (callLogDataObject.getCallStatus() == CommLogConstants.VCCS_CALL) {
            ScreenData.Entry entry = new ScreenData.Entry(LogEntryAction.VCCS_CALL);
            entry.icon = R.drawable.ic_globus;
            // The VCCS row shows the raw number, which getVccsLink() also returns as the link.
            entry.title = callLogDataObject.getNumber();
            logEntries.add(entry);

            addCallRecordingEntries(callLogDataObject, logEntries);

        } else {

            String nickname;
            if (account != null) {
                nickname = account.getStr(EAccountSetting.Nickname);
            } else {
                nickname = "";
            }

            // The number without its domain is used for the contact id and capability lookups,
            // while rows show the full display number.
            String numberWithoutDomain = getCleanNumberWithoutDomain(callLogDataObject);
            int contactId = mControllers.contacts.getContactID(numberWithoutDomain);

            // audio call
            if (isOptionAudioCallEnabled(callLogDataObject)) {
                boolean rscCapable = isContactRscCapable(numberWithoutDomain, nickname, contactId, ERcsCapability.IPVoiceCall);
                int iconResId = rscCapable ? R.drawable.rcs_cap_call : R.drawable.btn_call__comm_log_details;
                logEntries.add(new ScreenData.Entry(LogEntryAction.AUDIO_CALL, iconResId, number, rscCapable));
            }

            // video call
            if (isOptionVideoCallEnabled(callLogDataObject)) {
                boolean rscCapable = isContactRscCapable(numberWithoutDomain, nickname, contactId, ERcsCapability.IPVideoCall);
                int iconResId = rscCapable ? R.drawable.rcs_cap_videocall : R.drawable.btn_camera_comm_log_details;
                logEntries.add(new ScreenData.Entry(LogEntryAction.VIDEO_CALL, iconResId, number, rscCapable));
            }

            // transfer call
            if (isOptionTransferCallEnabled(callLogDataObject)) {

                // The transfer row title joins the localized transfer label and the name from
                // getDisplayName().
                String displayNamePhone = getString(R.string.callTransfer) + " " + getDisplayName(callLogDataObject);

                logEntries.add(new ScreenData.Entry(LogEntryAction.TRANSFER_CALL, R.drawable.btn_transfer__comm_log_details, displayNamePhone, false));
            }

            // Recording rows sit between the call rows and the messaging rows.
            addCallRecordingEntries(callLogDataObject, logEntries);

            // sms
            if (isOptionSendSmsEnabled(callLogDataObject)) {
                logEntries.add(new ScreenData.Entry(LogEntryAction.SEND_SMS, R.drawable.btn_sms_comm_log_details, getString(R.string.tSendSms), false));
            }

            // IM
            if (isOptionSendImEnabled(callLogDataObject)) {
                boolean rscCapable = false;
                int iconResId = rscCapable ? R.drawable.rcs_cap_im : R.drawable.btn_im_comm_log_details;
                logEntries.add(new ScreenData.Entry(LogEntryAction.SEND_IM, iconResId, getString(R.string.tSendIm), rscCapable));
            }

            // file share
            if (isOptionFileTransferEnabled(callLogDataObject)) {
                logEntries.add(new ScreenData.Entry(LogEntryAction.FILE_SHARE, R.drawable.rcs_cap_file_share, getString(R.string.tFileShare), true));
            }

        }

        return logEntries;
    }

    /**
     * Adds play, delete and share rows together, or none when recording is not enabled for this
     * entry.
     */
    private void addCallRecordingEntries(@NonNull CallLogDataObject callLogDataObject, List<ScreenData.Entry> logEntries) {
        // call recording
        if (isCallRecordingEnabled(callLogDataObject)) {

            ScreenData.Entry entryPlayRecording = new ScreenData.Entry(LogEntryAction.PLAY_CALL_RECORD);
            entryPlayRecording.icon = R.drawable.btn_call_recording__comm_log_details;
            entryPlayRecording.title = getString(R.string.tCallRecordingBtn);
            logEntries.add(entryPlayRecording);

            ScreenData.Entry entryDeleteRecording = new ScreenData.Entry(LogEntryAction.DELETE_CALL_RECORD);
            entryDeleteRecording.icon = R.drawable.btn_delete_call_recording__comm_log_details;
            entryDeleteRecording.title = getString(R.string.tDeleteCallRecording);
            logEntries.add(entryDeleteRecording);

            ScreenData.Entry entryShareRecording = new ScreenData.Entry(LogEntryAction.SHARE_CALL_RECORD);
            entryShareRecording.icon = R.drawable.icon_share;
            entryShareRecording.title = getString(R.string.tCallRecordingShareChooserTitle);
            logEntries.add(entryShareRecording);

        }
    }

    private boolean isContactRscCapable(String numberWithoutDomain, String nickname, int contactId, ERcsCapability capability) {
        // RCS Methods are not enabled - so just return false
        return false;
    }

    /**
     * Prefix calling is offered only when both the feature setting and the user setting are on.
     * The Bundle keys "number", "prefixCallEnabled" and "isVideo" are what the dialog receives.
     */
    private void fireShowCallActionsDialog(String number, CallType callType) {

        boolean prefixCallEnabled = mControllers.settings.getBool(ESetting.FeatureCustomPrefixCalling) &&
                mControllers.settings.getBool(ESetting.CustomPrefixCallingEnabled);

        Bundle bundle = new Bundle(3);
        bundle.putString("number", number);
        bundle.putBoolean("prefixCallEnabled", prefixCallEnabled);
        bundle.putBoolean("isVideo", callType == CallType.VideoCall);

        firePresenterEvent(Events.SHOW_CALL_ACTIONS_DIALOG, bundle);
    }

    /**
     * Audio and video buttons share handleCallButton(), which differs only in the call type
     * passed.
     */
    public void audioCallButtonClicked() {
        handleCallButton(CallType.AudioCall);
    }

    public void videoCallButtonClicked() {
        handleCallButton(CallType.VideoCall);
    }

    /**
     * Returns the entry's number, or an empty string with an error log when nothing is loaded.
     */
    @NonNull
    public String getVccsLink() {
        String result;
        if (mCallLogDataObject == null) {
            Log.e(TAG, "mCallLogDataObject is null!");
            result = "";
        } else {
            result = mCallLogDataObject.getNumber();
        }
        return result;
    }

    public void transferButtonClicked() {
        transferCall(mCallLogDataObject);
    }

    /**
     * Playback is refused while any call is active, with a long message instead of an Intent.
     */
    public void playCallRecordButtonClicked() {

        if (mCallLogDataObject == null) {
            Log.e(TAG, "mCallLogDataObject is null!");
        } else if (isCallRecordingEnabled(mCallLogDataObject)) {
            if (mControllers.phone.getCallCount() == 0) {
                Uri fileUri = getRecordFileUri(mCallLogDataObject);

                if (fileUri != null) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(fileUri, "audio/*");
                    // The grant lets the chosen player read a content URI from this app's
                    // FileProvider; the chooser lets the user pick the player.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    intent = Intent.createChooser(intent, getString(R.string.tIntentChooserTitle));

                    firePresenterEvent(Events.START_ACTIVITY, intent);
                }

            } else {
                firePresenterEvent(AbstractCallLogPresenter.Events.SHOW_MESSAGE_LONG, getString(R.string.tCannotPlayRecordingDuringCall));
                Log.w(TAG, "Call in progress, cannot play recording during a call.");
            }
        }
    }

    /**
     * Resolves the stored recording name to an absolute path through RecordingUtils.
     */
    private Uri getRecordFileUri(@NonNull CallLogDataObject callLogDataObject) {
        Uri recordFileUri = null;
        File recordFile = Factories.getIOFactory().newFile(RecordingUtils.getAbsolutePath(getContext(), callLogDataObject.getRecordingFile()));
        if (recordFile != null) {
            if (BuildCompat.isAtLeastN()) {
                recordFileUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName(), recordFile);
            } else {
                recordFileUri = Uri.fromFile(recordFile);
            }
        }
        Log.d(TAG, "recordFileUri = " + recordFileUri);
        return recordFileUri;
    }

    /**
     * Shares the same recording URI as playback, but with no active-call check; the text names the
     * remote party, or the number if the remote name is empty.
     */
    public void shareCallRecordButtonClicked() {
        if (mCallLogDataObject == null) {
            Log.e(TAG, "mCallLogDataObject is null!");
        } else if (isCallRecordingEnabled(mCallLogDataObject)) {

            Uri fileUri = getRecordFileUri(mCallLogDataObject);
            if (fileUri != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("audio/*");
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.tCallRecordingShareSubject));

                String text = getString(R.string.tCallRecordingShareText,
                        !TextUtils.isEmpty(mCallLogDataObject.getRemoteName()) ?
                                mCallLogDataObject.getRemoteName() :
                                mCallLogDataObject.getNumber());
                intent.putExtra(Intent.EXTRA_TEXT, text);

                intent = Intent.createChooser(intent, getString(R.string.tCallRecordingShareChooserTitle));

                firePresenterEvent(Events.START_ACTIVITY, intent);
            }
        }
    }

    /**
     * A successful deletion reloads the screen so the recording rows disappear.
     */
    public void deleteCallRecord() {
        if (deleteCallRecord(mCallLogDataObject)) {
            updateData();
        }
    }

    public void sendSmsButtonClicked() {
        sendSms(mCallLogDataObject);
    }

    public void sendImButtonClicked() {
        sendIM(mCallLogDataObject, false);
    }

    public void fileShareButtonClicked() {
        sendIM(mCallLogDataObject, true);
    }

    public void callButtonLongClicked() {
        showAccountSelection(mCallLogDataObject, CallType.AudioCall);
    }

    public void videoCallButtonLongClicked() {
        showAccountSelection(mCallLogDataObject, CallType.VideoCall);
    }

    /**
     * Called for the choices in the call actions dialog and place the call with the chosen type
     * without asking again.
     */
    public void actionCallButtonClicked() {
        callNumber(mCallLogDataObject, CallType.AudioCall);
    }

    public void actionVideoCallButtonClicked() {
        callNumber(mCallLogDataObject, CallType.VideoCall);
    }

    public void actionPrefixCallButtonClicked() {
        callNumber(mCallLogDataObject, CallType.PrefixCall);
    }

    public void menuAddContact() {
        handleAddContact(mCallLogDataObject);
    }

    public void menuViewContact() {
        handleViewContact(mCallLogDataObject);
    }

    /**
     * Receives the contact the user picked to merge this entry's number into.
     */
    public void existingContactSelected(int contactId) {
        handleUpdateContact(contactId, mCallLogDataObject);
    }

    /**
     * deleteCallLog returns -1 on failure; any other result closes the details screen via GO_UP.
     */
    public void deleteCallLog() {
        if (deleteCallLog(mCallLogDataObject) != -1) {
            firePresenterEvent(Events.GO_UP);
        }
    }

    /**
     * With SingleTouchtoCall on the call is placed at once; otherwise the actions dialog is shown
     * with the number the setting selects.
     */
    private void handleCallButton(@NonNull CallType callType) {
        if (mCallLogDataObject == null) {
            Log.e(TAG, "mCallLogDataObject is null!");
        } else if (mControllers.settings.getBool(ESetting.SingleTouchtoCall)) {
            callNumber(mCallLogDataObject, callType);
        } else {
            String number = getNumberAccordingToSetting(mCallLogDataObject);
            fireShowCallActionsDialog(number, callType);
        }
    }

    /**
     * Log list, cursor and contact changes can all alter the shown entry or its contact, so each
     * reruns the full load.
     */
    @Override
    public void onLogListUpdated() {
        super.onLogListUpdated();
        updateData();
    }

    @Override
    public void onCallLogCursorRefreshed() {
        super.onCallLogCursorRefreshed();
        updateData();
    }

    @Override
    public void onContactListChanged() {
        super.onContactListChanged();
        updateData();
    }

    @Override
    public void onPresenceListUpdated() {
        // Do nothing
    }

    @Override
    public void onSubscriptionRequest() {
        // Do nothing
    }

    @Override
    public void onBuddyRequestNumberChanged(int newRequestCount,
                                            int allRequestsCount) {
        // Do nothing
    }

    /**
     * Reacts only when the entry has a contact id other than -1 and the changed address equals
     * that contact's extension with domain. It then refreshes only the presence icon and fires
     * PRESENCE_UPDATED rather than a full reload.
     */
    @Override
    public void onRemoteEndPresenceChanged(String accId, String remoteAddr,
                                           Presence.EPresenceStatus presenceStatus, String presenceMsg) {
        if (mCallLogDataObject != null && mCallLogDataObject.getContactId() != -1) {
            ContactFullInfo contactFullInfo = getContactFullInfo(mCallLogDataObject);
            if (contactFullInfo != null && TextUtils.equals(remoteAddr, contactFullInfo.getExtensionWithDomain())) {
                updatePresenceIcon(contactFullInfo);
                firePresenterEvent(Events.PRESENCE_UPDATED);
            }
        }
    }

    @Override
    public void onPresenceUpdate(Presence presence) {
        // Do nothing
    }
}
