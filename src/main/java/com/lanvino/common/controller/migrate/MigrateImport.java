/*
 * Runs a data import from another app's migration service over a Messenger-based request/reply
 * protocol. sendRequest sends a discover request; each accepted reply advances a state machine
 * held in mImportState and calls sendNextRequest, which takes the next queued block (settings,
 * call log, IM or contacts) until the queue is empty and an end-session request closes the
 * session. All requests share one PendingIntent, one Messenger, a per-session ID and the session
 * key from the discover reply. Each request phase arms a 30-second timeout, and replies are
 * checked against both the session ID and the state they are expected in. State changes are
 * reported to an optional observer.
 */
package com.lanvino.common.controller.migrate;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.commlog.db.CallLogDbMigrationHelper;
import com.lanvino.common.controller.contact.local.data.ContactDbMigrationHelper;
import com.lanvino.common.controller.im.db.ImDbMigrationHelper;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeHelper;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingType_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingValue_v1;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jsoup.helper.StringUtil;

public class MigrateImport {

    public final static String TAG = MigrateImport.class.getSimpleName();

    /**
     * Each block has a RequestSent, ResponseReceived and (except discover) ResponseProcessed
     * state; only the three constants built with true are terminal.
     */
    public enum EMigrateImportState {
        DiscoverRequestSent(false),
        DiscoverResponseReceived(false),
        GetSettingsRequestSent(false),
        GetSettingsResponseReceived(false),
        GetSettingsResponseProcessed(false),
        GetCallLogsRequestSent(false),
        GetCallLogsResponseReceived(false),
        GetCallLogsResponseProcessed(false),
        GetImRequestSent(false),
        GetImResponseReceived(false),
        GetImResponseProcessed(false),
        GetContactsRequestSent(false),
        GetContactsResponseReceived(false),
        GetContactsResponseProcessed(false),
        RequestTimeout(true),
        RequestDenied(true),
        ImportSuccess(true);

        private boolean mFinalState;

        EMigrateImportState(boolean finalState) {
            mFinalState = finalState;
        }

        /**
         * The handler drops every message once this is true, so no reply or timeout can move the
         * import out of a terminal state.
         */
        public boolean isFinalState() {
            return mFinalState;
        }
    }

    /**
     * Each value maps to exactly one request in sendNextRequest; the order of the array passed to
     * sendRequest decides the request order.
     */
    public static enum EImportBlock {
        Settings,
        CallLog,
        Im,
        Contacts
    }

    /**
     * Receives replies from the remote service and local timeout messages, validates session and
     * state, writes the received data, then drives the next request.
     */
    private class MessengerHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // mImportState is null until sendRequest has run, so messages arriving before any
            // session are ignored.
            if (null == mImportState || mImportState.isFinalState()) {
                Log.e(TAG, "handleMessage - Can not handle message in sate: " + String.valueOf(mImportState));
                return;
            }

            Bundle data = msg.getData();
            // The class loader must be set before any read from the bundle so parcelable payloads
            // can be unmarshalled; blocks below replace it with their own payload's loader.
            data.setClassLoader(MigrateUtil.DiscoverResponse.class.getClassLoader());

            String sessionId = data.getString(MigrateConst.RESPONSE_SESSION_ID);
            // Replies from an earlier session carry an older ID and are dropped here; timeout
            // messages pass because setupTimeout stores the current ID.
            if (null == mImportSessionId || !mImportSessionId.equals(sessionId)) {
                Log.e(TAG, "handleMessage - Invalid response session ID");
                return;
            }

            switch (msg.what) {
                // discover response
                case MigrateConst.MSG_DISCOVER_RESPONSE:
                    // A reply is accepted only in the state its request left behind, so duplicates
                    // or out-of-order replies are logged and ignored.
                    if (mImportState != EMigrateImportState.DiscoverRequestSent) {
                        Log.e(TAG, "handleMessage - Discover response received in invalid state: " + String.valueOf(mImportState));
                        break;
                    }
                    MigrateUtil.DiscoverResponse discoverResponse = data.getParcelable(MigrateConst.RESPONSE_DATA);
                    // An empty payload leaves the timeout pending, so the session ends in
                    // RequestTimeout after 30 seconds instead of advancing.
                    if (discoverResponse == null) {
                        Log.e(TAG, "handleMessage - Invalid discover response");
                    } else {
                        // removeMessages clears every pending timeout message on this handler, not
                        // just one.
                        mHandler.removeMessages(MigrateConst.MSG_TIMEOUT);
                        setImportState(EMigrateImportState.DiscoverResponseReceived);
                        // Stored before sendNextRequest because every later request reads
                        // sessionKey from this object.
                        mDiscoverResponse = discoverResponse;
                        sendNextRequest();
                    }
                    break;
                // settings response
                case MigrateConst.MSG_GET_SETTINGS_RESPONSE:
                    if (mImportState != EMigrateImportState.GetSettingsRequestSent) {
                        Log.e(TAG, "handleMessage - Get settings response received in invalid state: " + String.valueOf(mImportState));
                        break;
                    }
                    // The flag picks the payload format; when it is absent the default false
                    // selects the v1 parser.
                    boolean newSettings = data.getBoolean(MigrateConst.RESPONSE_DATA_NEW_SETTINGS, false);

                    mHandler.removeMessages(MigrateConst.MSG_TIMEOUT);
                    setImportState(EMigrateImportState.GetSettingsResponseReceived);
                    // The observer sees Received, then Processed, then the next RequestSent state
                    // in one pass.
                    if (newSettings) {
                        importSettings_new(data);
                    } else {
                        importSettings(data);
                    }
                    setImportState(EMigrateImportState.GetSettingsResponseProcessed);
                    sendNextRequest();
                    break;

                // call log response
                case MigrateConst.MSG_GET_CALLLOG_RESPONSE:

                    // This loader is set before the state guard, so it is replaced even when the
                    // reply is then rejected.
                    data.setClassLoader(CallLogDbMigrationHelper.CallLogParcel.class.getClassLoader());

                    if (mImportState != EMigrateImportState.GetCallLogsRequestSent) {
                        Log.e(TAG, "handleMessage - Get call logs response received in invalid state: " + String.valueOf(mImportState));
                        break;
                    }
                    ArrayList<CallLogDbMigrationHelper.CallLogParcel> callLogResponse = data.getParcelableArrayList(MigrateConst.RESPONSE_DATA);
                    if (callLogResponse == null) {
                        Log.e(TAG, "handleMessage - Invalid get call log response");
                    } else {
                        mHandler.removeMessages(MigrateConst.MSG_TIMEOUT);
                        setImportState(EMigrateImportState.GetCallLogsResponseReceived);
                        // The call log rows are written synchronously on this thread; only the
                        // recording step below runs in the background.
                        CallLogDbMigrationHelper.migrateCallLogWrite(mContextRef.get(), callLogResponse);
                        // Until onPostExecute runs, the state stays GetCallLogsResponseReceived
                        // with no timeout pending, so any reply or timeout arriving meanwhile
                        // fails its state check and is only logged.
                        new AsyncTask<Void,Void,Boolean>(){
                            @Override
                            protected Boolean doInBackground(Void... params) {
                                return RecordingUtils.upgradeFromBria(mContextRef.get(), mImportApp.getAppName());
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);
                                // onPostExecute runs on the main thread, and the import continues
                                // from there once the recording step returns.
                                setImportState(EMigrateImportState.GetCallLogsResponseProcessed);
                                sendNextRequest();
                            }
                        }.execute();
                    }
                    break;
                // IM response
                case MigrateConst.MSG_GET_IM_RESPONSE: {
                    data.setClassLoader(ImDbMigrationHelper.ImDbParcel.class.getClassLoader());

                    if (mImportState != EMigrateImportState.GetImRequestSent) {
                        Log.e(TAG, "handleMessage - Get IM response received in invalid state: " + String.valueOf(mImportState));
                        break;
                    }
                    ArrayList<ImDbMigrationHelper.ImDbParcel> imResponse = data.getParcelableArrayList(MigrateConst.RESPONSE_DATA);
                    if (imResponse == null) {
                        Log.e(TAG, "handleMessage - Invalid get IM response");
                    } else {
                        mHandler.removeMessages(MigrateConst.MSG_TIMEOUT);
                        setImportState(EMigrateImportState.GetImResponseReceived);
                        // The source app is passed on so the IM helper can shape rows by origin.
                        ImDbMigrationHelper.migrateImWrite(mContextRef.get(), imResponse, mImportApp);
                        setImportState(EMigrateImportState.GetImResponseProcessed);
                        sendNextRequest();
                    }
                    break;
                }

                // contacts response
                case MigrateConst.MSG_GET_CONTACTS_RESPONSE: {
                    data.setClassLoader(ContactDbMigrationHelper.ContactDbParcel.class.getClassLoader());

                    if (mImportState != EMigrateImportState.GetContactsRequestSent) {
                        Log.e(TAG, "handleMessage - Get IM response received in invalid state: " + String.valueOf(mImportState));
                        break;
                    }
                    ContactDbMigrationHelper.ContactDbParcel contactResponse = data.getParcelable(MigrateConst.RESPONSE_DATA);
                    if (contactResponse == null) {
                        Log.e(TAG, "handleMessage - Invalid get IM response");
                    } else {
                        mHandler.removeMessages(MigrateConst.MSG_TIMEOUT);
                        setImportState(EMigrateImportState.GetContactsResponseReceived);
                        // Contacts arrive as a single parcel, not a list like call logs and IM.
                        ContactDbMigrationHelper.migrateContactsWrite(mContextRef.get(), contactResponse);
                        setImportState(EMigrateImportState.GetContactsResponseProcessed);
                        sendNextRequest();
                    }
                    break;
                }

                // request denied
                case MigrateConst.MSG_REQUEST_DENIED:
                    // A denial is honoured only while the settings request is outstanding; at any
                    // other stage it is logged and the pending timeout still decides the outcome.
                    if (mImportState == EMigrateImportState.GetSettingsRequestSent) {
                        mHandler.removeMessages(MigrateConst.MSG_TIMEOUT);
                        setImportState(EMigrateImportState.RequestDenied);
                        break;
                    } else {
                        Log.e(TAG, "handleMessage - Denied response received in invalid state: " + String.valueOf(mImportState));
                        break;
                    }

                // timeout
                case MigrateConst.MSG_TIMEOUT:
                    // Only states that wait on a reply can time out; in Received or Processed
                    // states the timeout is logged and ignored.
                    if (mImportState == EMigrateImportState.DiscoverRequestSent
                            || mImportState == EMigrateImportState.GetSettingsRequestSent
                            || mImportState == EMigrateImportState.GetCallLogsRequestSent
                            || mImportState == EMigrateImportState.GetContactsRequestSent
                            || mImportState == EMigrateImportState.GetImRequestSent) {
                        Log.e(TAG, "handleMessage - Request timed out in state: " + String.valueOf(mImportState));
                        setImportState(EMigrateImportState.RequestTimeout);
                    } else {
                        Log.e(TAG, "handleMessage - Timeout received in invalid state: " + String.valueOf(mImportState));
                    }
                    break;
                default:
                    Log.e(TAG, "handleMessage - Unknown message: " + msg.what);
            }
        }
    }

    /**
     * Held weakly so this object does not keep the context alive; get() returns null once the
     * context has been collected.
     */
    private WeakReference<Context> mContextRef;
    private EMigrateImportState mImportState;
    private String mImportSessionId;
    private IMigrateImportStateObserver mObserver;
    private MigrateUtil.DiscoverResponse mDiscoverResponse;
    private ISettings<ESetting> mSettings;
    /**
     * Blocks still to request, consumed from the head by sendNextRequest.
     */
    private ArrayList<EImportBlock> mImportBlocks;

    private IMigrateCtrlActions.EMigrateApp mImportApp;
    /**
     * Built once per session in sendRequest and reused to deliver every later request to the same
     * service component.
     */
    PendingIntent mPendingIntent;
    /**
     * Chosen in sendRequest from the installed version of the source app.
     */
    private String mServicePath;

    /**
     * A Handler built with no Looper binds to the Looper of the thread constructing this object,
     * so that thread must have one; replies and timeouts are handled there.
     */
    private Handler mHandler = new MessengerHandler();
    /**
     * Passed in every request so the remote service can post its replies back to mHandler.
     */
    private Messenger mMessenger = new Messenger(mHandler);
    /**
     * This app's own package name, read once; sendGetSettingsRequest uses it to choose the
     * settings list.
     */
    private final String mPackageName;

    public MigrateImport(Context context) {
        mContextRef = new WeakReference<>(context);
        mPackageName = context.getApplicationContext().getPackageName();
    }

    /**
     * Called synchronously from setImportState on every transition, terminal states included.
     */
    public interface IMigrateImportStateObserver {
        void onImportStateChanged(EMigrateImportState newState);
    }

    /**
     * Starts a session: stores the inputs, resolves the service, sends discover and arms the first
     * timeout.
     */
    public void sendRequest(IMigrateCtrlActions.EMigrateApp importApp, ISettings<ESetting> settings, IMigrateImportStateObserver observer, EImportBlock[] importBlocks) {
        // A null array returns before any state change, so the observer is never called.
        if (importBlocks == null) {
            return;
        }

        // The array is copied so consuming blocks leaves the caller's array untouched; order and
        // duplicates are kept, and an empty array still runs discover and then ends at once.
        mImportBlocks = new ArrayList<>(importBlocks.length);
        for (EImportBlock importBlock : importBlocks) {
            mImportBlocks.add(importBlock);
        }

        mImportApp = importApp;
        // The service class name depends on the version number of the installed source app.
        int versionNumber = MigrateUtil.getVersionNumber(mContextRef.get().getPackageManager(), mImportApp.getPackageName());
        mServicePath = mImportApp.getServicePath(versionNumber);
        mSettings = settings;
        mObserver = observer;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mImportApp.getPackageName(), mServicePath));
        // The PendingIntent wraps only the component; the action and extras added next reach the
        // service through the fill-in intent given to send.
        mPendingIntent = PendingIntent.getService(mContextRef.get(), 0, intent, 0);

        intent.setAction(MigrateConst.INTENT_ACTION);
        intent.putExtra(MigrateConst.INTENT_EXTRA_REQUEST, MigrateConst.INTENT_EXTRA_REQUEST_DISCOVER);
        intent.putExtra(MigrateConst.INTENT_EXTRA_MESSENGER, mMessenger);
        // A fresh ID per call makes replies to any earlier session fail the handler's session
        // check.
        mImportSessionId = MigrateUtil.generateSessionId();
        intent.putExtra(MigrateConst.INTENT_EXTRA_SESSION_ID, mImportSessionId);

        Log.d(TAG, "Sending request with: " + intent + ", extras: " + intent.getExtras());
        try {
            mPendingIntent.send(mContextRef.get(), 0, intent);
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "sendRequest - exception while sending pending intent: " + e);
        }

        // The state is set even when send threw, so a failed send still ends in RequestTimeout
        // after 30 seconds.
        setImportState(EMigrateImportState.DiscoverRequestSent);
        setupTimeout();
    }

    /**
     * Arms the timeout for the current request; the bundle carries the session ID so the handler's
     * session check accepts it.
     */
    private void setupTimeout() {
        Message msg = Message.obtain();
        msg.what = MigrateConst.MSG_TIMEOUT;

        Bundle data = new Bundle(1);
        data.putString(MigrateConst.RESPONSE_SESSION_ID, mImportSessionId);
        msg.setData(data);

        // 30000 ms is 30 seconds per request phase; an accepted reply removes it.
        mHandler.sendMessageDelayed(msg, 30000L);
    }

    /**
     * The field is assigned before notifying, so an observer reading the state sees the new value.
     */
    private void setImportState(EMigrateImportState importState) {
        mImportState = importState;
        if (mObserver != null) {
            mObserver.onImportStateChanged(mImportState);
        }
    }

    /**
     * Called after each processed reply: an empty queue ends the session, otherwise the head block
     * is requested.
     */
    private void sendNextRequest() {
        if (mImportBlocks.size() == 0) {
            // The end-session request gets no timeout, and since ImportSuccess is terminal, any
            // reply to it is ignored.
            sendEndSessionRequest();
            setImportState(EMigrateImportState.ImportSuccess);
        } else {
            EImportBlock nextBlock = mImportBlocks.remove(0);
            switch (nextBlock) {
                case Settings:
                    sendGetSettingsRequest();
                    // Each state is set just after its send; when this runs from handleMessage,
                    // the reply is queued on the same handler and is handled only once the state
                    // is already set.
                    setImportState(EMigrateImportState.GetSettingsRequestSent);
                    break;
                case CallLog:
                    sendGetCallLogRequest();
                    setImportState(EMigrateImportState.GetCallLogsRequestSent);
                    break;
                case Im:
                    sendGetImRequest();
                    setImportState(EMigrateImportState.GetImRequestSent);
                    break;
                case Contacts:
                    sendGetContactsRequest();
                    setImportState(EMigrateImportState.GetContactsRequestSent);
                    break;
                default:
                    // noop
            }
            // Exactly one timeout is armed per block request.
            setupTimeout();
        }
    }

    /**
     * Asks for the named settings, authenticated by the session key from the discover reply.
     */
    private void sendGetSettingsRequest() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mImportApp.getPackageName(), mServicePath));
        intent.setAction(MigrateConst.INTENT_ACTION);
        intent.putExtra(MigrateConst.INTENT_EXTRA_REQUEST, MigrateConst.INTENT_EXTRA_REQUEST_GET_SETTINGS);
        intent.putExtra(MigrateConst.INTENT_EXTRA_MESSENGER, mMessenger);
        intent.putExtra(MigrateConst.INTENT_EXTRA_SESSION_ID, mImportSessionId);
        intent.putExtra(MigrateConst.INTENT_EXTRA_SESSION_KEY, mDiscoverResponse.sessionKey);
        String[] settings = null;
        // isBlank covers null, empty and whitespace-only names, all of which fall back to the
        // smaller list.
        boolean isNotValid = StringUtil.isBlank(mPackageName);
        if(isNotValid) {
            Log.e(TAG, "The package name of the importing application could not have been obtained. Importing the smallest set of settings.");
        }
        // For this one package name, the request lists USER_SETTINGS followed by
        // GENERIC_USER_SETTINGS; every other name gets USER_SETTINGS alone.
        if(!isNotValid && mPackageName.equals("com.rendator.bria")) {
            settings = new String[MigrateConst.USER_SETTINGS.length + MigrateConst.GENERIC_USER_SETTINGS.length];
            for (int i = 0; i < MigrateConst.USER_SETTINGS.length; i++) {
                settings[i] = MigrateConst.USER_SETTINGS[i].name();
            }
            // The second loop starts where the first ended; with 3 user and 2 generic settings,
            // indices 3 and 4 take generic entries 0 and 1.
            for (int i = MigrateConst.USER_SETTINGS.length; i < settings.length; i++) {
                settings[i] = MigrateConst.GENERIC_USER_SETTINGS[i - MigrateConst.USER_SETTINGS.length].name();
            }
        }
        else {
            settings = new String[MigrateConst.USER_SETTINGS.length];
            for(int i = 0; i < MigrateConst.USER_SETTINGS.length; ++i) {
                settings[i] = MigrateConst.USER_SETTINGS[i].name();
            }
        }
        // Settings are sent by enum constant name, which the reply echoes back for
        // ESetting.valueOf in the import methods.
        intent.putExtra(MigrateConst.INTENT_EXTRA_SETTINGS, settings);

        try {
            mPendingIntent.send(mContextRef.get(), 0, intent);
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "sendGetSettingsRequest - exception while sending pending intent: " + e);
        }
    }

    /**
     * Same request shape as settings, without a settings list; only the request constant differs.
     */
    private void sendGetCallLogRequest() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mImportApp.getPackageName(), mServicePath));
        intent.setAction(MigrateConst.INTENT_ACTION);
        intent.putExtra(MigrateConst.INTENT_EXTRA_REQUEST, MigrateConst.INTENT_EXTRA_REQUEST_GET_CALLLOG);
        intent.putExtra(MigrateConst.INTENT_EXTRA_MESSENGER, mMessenger);
        intent.putExtra(MigrateConst.INTENT_EXTRA_SESSION_ID, mImportSessionId);
        intent.putExtra(MigrateConst.INTENT_EXTRA_SESSION_KEY, mDiscoverResponse.sessionKey);

        try {
            mPendingIntent.send(mContextRef.get(), 0, intent);
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "sendGetCallLogRequest - exception while sending pending intent: " + e);
        }
    }

    /**
     * Same shape as the call log request, asking for IM data.
     */
    private void sendGetImRequest() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mImportApp.getPackageName(), mServicePath));
        intent.setAction(MigrateConst.INTENT_ACTION);
        intent.putExtra(MigrateConst.INTENT_EXTRA_REQUEST, MigrateConst.INTENT_EXTRA_REQUEST_GET_IM);
        intent.putExtra(MigrateConst.INTENT_EXTRA_MESSENGER, mMessenger);
        intent.putExtra(MigrateConst.INTENT_EXTRA_SESSION_ID, mImportSessionId);
        intent.putExtra(MigrateConst.INTENT_EXTRA_SESSION_KEY, mDiscoverResponse.sessionKey);

        try {
            mPendingIntent.send(mContextRef.get(), 0, intent);
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "sendGetCallLogRequest - exception while sending pending intent: " + e);
        }
    }

    /**
     * Same shape as the call log request, asking for contacts.
     */
    private void sendGetContactsRequest() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mImportApp.getPackageName(), mServicePath));
        intent.setAction(MigrateConst.INTENT_ACTION);
        intent.putExtra(MigrateConst.INTENT_EXTRA_REQUEST, MigrateConst.INTENT_EXTRA_REQUEST_GET_CONTACTS);
        intent.putExtra(MigrateConst.INTENT_EXTRA_MESSENGER, mMessenger);
        intent.putExtra(MigrateConst.INTENT_EXTRA_SESSION_ID, mImportSessionId);
        intent.putExtra(MigrateConst.INTENT_EXTRA_SESSION_KEY, mDiscoverResponse.sessionKey);

        try {
            mPendingIntent.send(mContextRef.get(), 0, intent);
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "sendGetCallLogRequest - exception while sending pending intent: " + e);
        }
    }

    /**
     * Tells the service the session is over; it reuses the session ID and key, so it must follow a
     * successful discover.
     */
    private void sendEndSessionRequest() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(mImportApp.getPackageName(), mServicePath));
        intent.setAction(MigrateConst.INTENT_ACTION);
        intent.putExtra(MigrateConst.INTENT_EXTRA_REQUEST, MigrateConst.INTENT_EXTRA_REQUEST_END_SESSION);
        intent.putExtra(MigrateConst.INTENT_EXTRA_MESSENGER, mMessenger);
        intent.putExtra(MigrateConst.INTENT_EXTRA_SESSION_ID, mImportSessionId);
        intent.putExtra(MigrateConst.INTENT_EXTRA_SESSION_KEY, mDiscoverResponse.sessionKey);

        try {
            mPendingIntent.send(mContextRef.get(), 0, intent);
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "sendEndSessionRequest - exception while sending pending intent: " + e);
        }
    }

    /**
     * Imports settings in the v1 format: each entry is parsed into a v1 value, converted to the
     * local setting's type, then stored.
     */
    private void importSettings(Bundle data) {
        data.setClassLoader(MigrateUtil.GetSettingsResponse.class.getClassLoader());
        ArrayList<MigrateUtil.GetSettingsResponse> settingsResponse = data.getParcelableArrayList(MigrateConst.RESPONSE_DATA);
        if (settingsResponse == null) {
            Log.e(TAG, "importSettings - Invalid get settings response");
        } else {
            for (MigrateUtil.GetSettingsResponse gsr : settingsResponse) {
                // A null type marks a setting the remote app does not have; it is skipped and the
                // rest continue.
                if (gsr.type == null) {
                    Log.w(TAG, "importSettings - setting do not exist in remote app: " + gsr.setting);
                    continue;
                }

                // The type string picks the v1 type, which supplies an empty value object to fill.
                SettingType_v1 type = SettingType_v1.getType(gsr.type);
                SettingValue_v1 value = type.getInstance();

                // A value that fails to parse skips only its own setting.
                try {
                    value.deserialize(gsr.value);
                } catch (Exception e) {
                    Log.w(TAG, "importSettings - could not deserialize setting value for setting: " + gsr.setting);
                    Log.w(TAG, "importSettings - exception: " + e);
                    continue;
                }
                // The name must match an ESetting constant exactly, since valueOf throws for any
                // other name.
                ESetting setting = ESetting.valueOf(gsr.setting);
                // newSettingValue turns the v1 value into the type the local setting declares.
                mSettings.set(setting, value.newSettingValue(setting.getType()));
            }

            // Runs after the loop, even for an empty list, adding account defaults from the
            // branding templates for anything still missing.
            SettingsUpgradeHelper.addMissingAccSettingDefaultValuesFromBranding(mSettings, Controllers.get().settings.getAccountTemplates());
        }
    }

    /**
     * Imports settings in the current format; parsing and skipping follow importSettings, but
     * values are stored with no v1 conversion.
     */
    private void importSettings_new(Bundle data) {
        data.setClassLoader(MigrateUtil.GetSettingsResponse_new.class.getClassLoader());
        ArrayList<MigrateUtil.GetSettingsResponse_new> settingsResponse = data.getParcelableArrayList(MigrateConst.RESPONSE_DATA);
        if (settingsResponse == null) {
            Log.e(TAG, "importSettings_new - Invalid get settings response");
        } else {
            for (MigrateUtil.GetSettingsResponse_new gsr : settingsResponse) {
                if (gsr.type == null) {
                    Log.w(TAG, "importSettings_new - setting do not exist in remote app: " + gsr.setting);
                    continue;
                }

                SettingType type = SettingType.getType(gsr.type);
                AbstractSettingValue value = type.getInstance();

                try {
                    value.deserialize(gsr.value);
                } catch (Exception e) {
                    Log.w(TAG, "importSettings_new - could not deserialize setting value for setting: " + gsr.setting);
                    Log.w(TAG, "importSettings_new - exception: " + e);
                    continue;
                }

                ESetting setting = ESetting.valueOf(gsr.setting);
                // The parsed value already has the current type, so it is stored as is.
                mSettings.set(setting, value);
            }

            // As in importSettings, missing account defaults are filled in once all entries are
            // handled.
            SettingsUpgradeHelper.addMissingAccSettingDefaultValuesFromBranding(mSettings, Controllers.get().settings.getAccountTemplates());
        }
    }
}
