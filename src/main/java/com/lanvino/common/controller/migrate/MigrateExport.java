/*
 * Answers migration requests from another client; each request arrives as an intent that carries a
 * reply Messenger. A discover request opens a session by storing the caller's session ID and
 * deriving a session key from it. Every later request for settings, call log, IM, contacts or
 * session end must present that key, or it gets a request-denied message. Each reply is a Message
 * whose Bundle carries the current session ID and, for data requests, the payload under
 * RESPONSE_DATA. Session state lives in this instance, so the same object must handle the discover
 * request and the requests that follow it.
 */
package com.lanvino.common.controller.migrate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.commlog.db.CallLogDbMigrationHelper;
import com.lanvino.common.controller.contact.local.data.ContactDbMigrationHelper;
import com.lanvino.common.controller.im.db.ImDbMigrationHelper;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MigrateExport {
    private static final String TAG = MigrateExport.class.getSimpleName();

    /**
     * Held weakly so this object does not keep the context alive; get() can return null once the
     * context has been collected.
     */
    private WeakReference<Context> mContextRef;
    /**
     * Set by every discover request and cleared together with the key if the discover reply cannot
     * be delivered. An empty or null value means no session is open.
     */
    private String mExportSessionId;
    /**
     * Derived from the session ID by MigrateUtil.generateSessionKey; later requests must send an
     * equal INTENT_EXTRA_SESSION_KEY.
     */
    private String mExportSessionKey;

    public MigrateExport(Context context) {
        mContextRef = new WeakReference<Context>(context);
    }

    public void handleRequest(ISettings<ESetting> settings, Intent intent, IController controller) {
        String request = intent.getStringExtra(MigrateConst.INTENT_EXTRA_REQUEST);

        Messenger messenger = intent.getParcelableExtra(MigrateConst.INTENT_EXTRA_MESSENGER);
        // Without a Messenger no reply can be sent, so the request is only logged, whatever its
        // type.
        if (messenger == null) {
            Log.e(TAG, "handleRequest - Messenger not sent in request: " + request);
        } else if (MigrateConst.INTENT_EXTRA_REQUEST_DISCOVER.equals(request)) {
            // A new discover replaces the earlier session ID, so a caller still using the old key
            // is denied. If the new ID is empty, the old key is kept, but every later request
            // fails the ID check.
            mExportSessionId = intent.getStringExtra(MigrateConst.INTENT_EXTRA_SESSION_ID);
            if (TextUtils.isEmpty(mExportSessionId)) {
                Log.e(TAG, "handleRequest - Session ID not found");
            } else {
                mExportSessionKey = MigrateUtil.generateSessionKey(mExportSessionId);
                MigrateUtil.DiscoverResponse response = new MigrateUtil.DiscoverResponse();
                response.sessionKey = mExportSessionKey;
                response.appRevision = Utils.Build.getRevision(mContextRef.get());
                response.settingsVersion = ESetting.getSettingsVersion();
                sendDiscoverResponse(messenger, response);
            }
        } else if (MigrateConst.INTENT_EXTRA_REQUEST_GET_SETTINGS.equals(request)) {
            String sessionKey = intent.getStringExtra(MigrateConst.INTENT_EXTRA_SESSION_KEY);
            // The same check guards every data request: a session must be open and the key must
            // match exactly. A missing key fails equals and is denied.
            if (TextUtils.isEmpty(mExportSessionId) || TextUtils.isEmpty(mExportSessionKey) || !mExportSessionKey.equals(sessionKey)) {
                sendRequestDeniedResponse(messenger);
                return;
            }
            ArrayList<MigrateUtil.GetSettingsResponse_new> responses = new ArrayList<>();
            String[] reqSettings = intent.getStringArrayExtra(MigrateConst.INTENT_EXTRA_SETTINGS);
            if (reqSettings != null) {
                // Each requested name yields one response, in request order. An unknown name is
                // logged and still returned with a null type and value, so the caller gets an
                // entry for it too.
                for (String settingStr : reqSettings) {
                    ESetting setting = null;
                    try {
                        setting = ESetting.valueOf(settingStr);
                    } catch (IllegalArgumentException e) {
                        Log.w(TAG, "handleRequest - Setting not found: " + settingStr);
                    }
                    MigrateUtil.GetSettingsResponse_new response = new MigrateUtil.GetSettingsResponse_new();
                    response.setting = settingStr;
                    // type holds the setting type's id, and value holds the serialized current
                    // value read from the settings MigrateCtrl passed in.
                    response.type = setting == null ? null : setting.getType().getTypeId();
                    response.value = setting == null ? null : settings.getSettingValue(setting).serialize();
                    responses.add(response);
                }
            }
            // A null settings array still produces a reply, with an empty list.
            sendGetSettingsResponse(messenger, responses);

        } else if (MigrateConst.INTENT_EXTRA_REQUEST_GET_CALLLOG.equals(request)) {
            String sessionKey = intent.getStringExtra(MigrateConst.INTENT_EXTRA_SESSION_KEY);
            if (TextUtils.isEmpty(mExportSessionId) || TextUtils.isEmpty(mExportSessionKey) || !mExportSessionKey.equals(sessionKey)) {
                sendRequestDeniedResponse(messenger);
                return;
            }
            // The call log, IM and contact readers all use the weakly held context, and each
            // result is sent whole in a single Message.
            ArrayList<CallLogDbMigrationHelper.CallLogParcel> callLogs = CallLogDbMigrationHelper.migrateCallLogRead(mContextRef.get());
            sendGetCalllogResponse(messenger, callLogs);

        } else if (MigrateConst.INTENT_EXTRA_REQUEST_GET_IM.equals(request)) {
            String sessionKey = intent.getStringExtra(MigrateConst.INTENT_EXTRA_SESSION_KEY);
            if (TextUtils.isEmpty(mExportSessionId) || TextUtils.isEmpty(mExportSessionKey) || !mExportSessionKey.equals(sessionKey)) {
                sendRequestDeniedResponse(messenger);
                return;
            }
            ArrayList<ImDbMigrationHelper.ImDbParcel> imDbParcels = ImDbMigrationHelper.migrateImRead(mContextRef.get());
            sendGetImResponse(messenger, imDbParcels);

        } else if (MigrateConst.INTENT_EXTRA_REQUEST_GET_CONTACTS.equals(request)) {
            String sessionKey = intent.getStringExtra(MigrateConst.INTENT_EXTRA_SESSION_KEY);
            if (TextUtils.isEmpty(mExportSessionId) || TextUtils.isEmpty(mExportSessionKey) || !mExportSessionKey.equals(sessionKey)) {
                sendRequestDeniedResponse(messenger);
                return;
            }
            ContactDbMigrationHelper.ContactDbParcel contactsParcel = ContactDbMigrationHelper.migrateContactsRead(mContextRef.get());
            sendGetContactsResponse(messenger, contactsParcel);

        } else if (MigrateConst.INTENT_EXTRA_REQUEST_END_SESSION.equals(request)) {
            String sessionKey = intent.getStringExtra(MigrateConst.INTENT_EXTRA_SESSION_KEY);
            if (TextUtils.isEmpty(mExportSessionId) || TextUtils.isEmpty(mExportSessionKey) || !mExportSessionKey.equals(sessionKey)) {
                sendRequestDeniedResponse(messenger);
                return;
            }
            // Ending a session disables all accounts and sends no reply. The session ID and key
            // stay set, so the same key keeps working afterwards.
            IAccountsCtrlActions accountsCtrl = controller.getAccountsCtrl().getEvents();
            accountsCtrl.disableAllAccounts();
        } else {
            Log.e(TAG, "handleRequest - Invalid request: " + request);
        }
    }

    /**
     * The reply bundle holds the session ID and the DiscoverResponse parcel. If delivery fails
     * with RemoteException, the session is cleared, so later requests are denied until a new
     * discover arrives.
     */
    private void sendDiscoverResponse(Messenger messenger, MigrateUtil.DiscoverResponse response) {
        Message msg = Message.obtain();
        msg.what = MigrateConst.MSG_DISCOVER_RESPONSE;
        Bundle data = new Bundle(2);
        data.putString(MigrateConst.RESPONSE_SESSION_ID, mExportSessionId);
        data.putParcelable(MigrateConst.RESPONSE_DATA, response);
        msg.setData(data);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            Log.e(TAG, "sendDiscoverResponse - Exception while sending response: " + e);
            mExportSessionId = null;
            mExportSessionKey = null;
        } finally {
            msg.recycle();
        }
    }

    /**
     * A denial carries only the current session ID, which can be null or empty when no session
     * exists; a failed send is only logged.
     */
    private void sendRequestDeniedResponse(Messenger messenger) {
        Message msg = Message.obtain();
        msg.what = MigrateConst.MSG_REQUEST_DENIED;
        Bundle data = new Bundle(1);
        data.putString(MigrateConst.RESPONSE_SESSION_ID, mExportSessionId);
        msg.setData(data);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            Log.e(TAG, "handleRequest - Exception while sending response: " + e);
        } finally {
            msg.recycle();
        }

    }

    /**
     * Besides the list, the bundle sets RESPONSE_DATA_NEW_SETTINGS to true, a flag the caller can
     * read alongside the GetSettingsResponse_new entries.
     */
    private void sendGetSettingsResponse(Messenger messenger, ArrayList<MigrateUtil.GetSettingsResponse_new> response) {
        Message msg = Message.obtain();
        msg.what = MigrateConst.MSG_GET_SETTINGS_RESPONSE;
        Bundle data = new Bundle(2);
        data.putString(MigrateConst.RESPONSE_SESSION_ID, mExportSessionId);
        data.putParcelableArrayList(MigrateConst.RESPONSE_DATA, response);
        data.putBoolean(MigrateConst.RESPONSE_DATA_NEW_SETTINGS, true);
        msg.setData(data);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            Log.e(TAG, "sendGetSettingsResponse - Exception while sending response: " + e);
        } finally {
            msg.recycle();
        }
    }

    /**
     * Uses the same reply shape as the other data responses: the session ID plus the payload under
     * RESPONSE_DATA. A send failure is only logged and leaves the session open.
     */
    private void sendGetImResponse(Messenger messenger, ArrayList<ImDbMigrationHelper.ImDbParcel> response) {
        Message msg = Message.obtain();
        msg.what = MigrateConst.MSG_GET_IM_RESPONSE;
        Bundle data = new Bundle(2);
        data.putString(MigrateConst.RESPONSE_SESSION_ID, mExportSessionId);
        data.putParcelableArrayList(MigrateConst.RESPONSE_DATA, response);
        msg.setData(data);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            Log.e(TAG, "sendGetImResponse - Exception while sending response: " + e);
        } finally {
            msg.recycle();
        }
    }

    private void sendGetCalllogResponse(Messenger messenger, ArrayList<CallLogDbMigrationHelper.CallLogParcel> response) {
        Message msg = Message.obtain();
        msg.what = MigrateConst.MSG_GET_CALLLOG_RESPONSE;
        Bundle data = new Bundle(2);
        data.putString(MigrateConst.RESPONSE_SESSION_ID, mExportSessionId);
        data.putParcelableArrayList(MigrateConst.RESPONSE_DATA, response);
        msg.setData(data);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            Log.e(TAG, "sendGetCalllogResponse - Exception while sending response: " + e);
        } finally {
            msg.recycle();
        }
    }

    /**
     * Contacts arrive as one parcel rather than a list, so putParcelable is used instead of
     * putParcelableArrayList.
     */
    private void sendGetContactsResponse(Messenger messenger, ContactDbMigrationHelper.ContactDbParcel response) {
        Message msg = Message.obtain();
        msg.what = MigrateConst.MSG_GET_CONTACTS_RESPONSE;
        Bundle data = new Bundle(2);
        data.putString(MigrateConst.RESPONSE_SESSION_ID, mExportSessionId);
        data.putParcelable(MigrateConst.RESPONSE_DATA, response);
        msg.setData(data);
        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            Log.e(TAG, "sendGetContactsResponse - Exception while sending response: " + e);
        } finally {
            msg.recycle();
        }
    }
}
