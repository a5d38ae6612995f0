/*
 * Runs a remote debug session with a help desk console. When the FeatureRemoteDebug setting is on,
 * initialize() resets all session state, attaches the phone and provisioning listeners and builds
 * the ordered command list. start() runs HTTP authentication on a background thread; a 200 reply
 * carrying a JSESSIONID cookie opens a WebSocket that sends that cookie back, and onConnect then
 * sends an "init" request. Each incoming text message is matched against the commands and run on
 * its own thread, while call, recording and network events are pushed to the console. Status
 * changes reach observers through statusChanged/fireOnStatusChanged, and settings or login/logout
 * changes re-run initialize().
 */
package com.lanvino.common.controller.remotedebug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents.EPhoneState;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.remotedebug.command.AppCommand;
import com.lanvino.common.controller.remotedebug.command.CallCommand;
import com.lanvino.common.controller.remotedebug.command.ConfigCommand;
import com.lanvino.common.controller.remotedebug.command.InitCommand;
import com.lanvino.common.controller.remotedebug.command.LogCommand;
import com.lanvino.common.controller.remotedebug.command.PingCommand;
import com.lanvino.common.controller.remotedebug.command.RemoteDebugCommand;
import com.lanvino.common.controller.remotedebug.command.SnapshotCommand;
import com.lanvino.common.controller.remotedebug.command.SystemCommand;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.codebutler.android_websockets.WebSocketClient;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own action interface (getEvents returns this), as the WebSocket listener and as a
 * settings and provisioning observer, so socket callbacks, observer callbacks and command threads
 * all share the fields below.
 */
public class RemoteDebugController
        extends RCtrlBase<IRemoteDebugCtrlObserver, IRemoteDebugCtrlActions>
        implements IRemoteDebugCtrlActions, WebSocketClient.Listener, ISettingsObserver, IProvisioningCtrlObserver {
    private static final String TAG = RemoteDebugController.class.getSimpleName();
    /**
     * Turns setting values given in seconds into milliseconds; for example, a timeout setting of
     * 10 becomes 10000.
     */
    private static final int SECOND = 1000;
    /**
     * Cookie name looked for in the authentication reply and sent back as "JSESSIONID=<value>" in
     * the WebSocket Cookie header.
     */
    private static final String JSESSIONID_KEY = "JSESSIONID";

    private IController mController;
    private ISettingsCtrlActions mSettingsController;

    /**
     * Set by start() so only one authentication thread runs at a time; reset() clears it, which
     * makes a running authentication thread return once it has its response code.
     */
    private boolean mOngoingHttpAuthentication;
    /**
     * True from onConnect until onDisconnect, onError or reset(); it gates the phone listener and
     * decides whether onDisconnect reports a status.
     */
    private boolean mConnected;
    /**
     * Updated by every fireOnStatusChanged call, and also set to CONNECTING by start() without
     * notifying observers.
     */
    private EHdaConnectionStatus mCurrentConnectionStatus = EHdaConnectionStatus.DISCONNECTED;
    private WebSocketClient mSocket;
    private Timer mConnectionTimer;
    /**
     * Searched in insertion order by getCommand, so the first command whose check() accepts a
     * message handles it.
     */
    private final List<RemoteDebugCommand> mCommands = new ArrayList<>();
    private String mLastReferenceId = "";
    /**
     * Once set, it stays set for the life of the controller, so the exit listener is notified at
     * most once.
     */
    private boolean mAppExitCommandScheduled;
    private HdaAppExitCommandListener mHdaAppExitCommandListener;

    /**
     * One tracker per call position in the phone controller's call list; a tracker keeps the
     * values from the previous update so it can detect transitions.
     */
    private final ArrayList<RemoteDebugCallData> mRemoteDebugCallDataList = new ArrayList<>();

    private final Set<ESetting> mObservedSettings = EnumSet.of(
            ESetting.FeatureRemoteDebug
    );
    /**
     * Content of the REQUEST message sent as soon as the socket connects.
     */
    private static final String INIT_COMMAND = "init";

    /**
     * Last poor-network state reported to the console, so only changes are sent, not repeated
     * values.
     */
    private boolean mPoorNetworkQualityShown;
    /**
     * Written only through statusChanged: true for CONNECTED_TO_CONSOLE, unchanged for UNDEFINED,
     * false for any other status.
     */
    private boolean mConnectedToConsole;

    /**
     * Attached only by initialize() when the feature is on; each callback reports only while both
     * the socket and the console are connected.
     */
    private final PhoneObserverAdapter mPhoneListener = new PhoneObserverAdapter() {

        @Override
        public void onPhoneStateChanged(EPhoneState newPhoneState) {
            if (isConnected() && isConnectedToConsole()) {
                // Only the last non-empty status is sent; for example, if call 0 yields "Call
                // started\n" and call 1 yields "on local hold\n", only "on local hold\n" goes out.
                String output = null;
                ArrayList<CallData> callList =
                        mController.getPhoneCtrl().getEvents().getCallListCopy();

                for (int i = 0; i < callList.size(); i++) {
                    // Two tracking slots are created by reset(); further slots are added here when
                    // the call list holds more entries.
                    if (i >= mRemoteDebugCallDataList.size()) {
                        mRemoteDebugCallDataList.add(new RemoteDebugCallData());
                    }
                    RemoteDebugCallData remoteDebugCallData = mRemoteDebugCallDataList.get(i);
                    // Every call is updated, even the ones whose status is overwritten, so each
                    // tracker keeps its previous-state values current.
                    remoteDebugCallData.update(callList.get(i), newPhoneState);

                    String status = remoteDebugCallData.getStatus();
                    if (!TextUtils.isEmpty(status)) {
                        output = status;
                    }
                }
                if (output != null) {
                    try {
                        // Goes through the variant that skips sending when no socket exists.
                        sendResponseNewThread(output);
                    } catch (RemoteDebugException e) {
                        Log.w(TAG, "", e);
                    }
                }
            }

        }

        @Override
        public void onCallRecordingStateChanged(int callState) {
            // Only CALL_RECORDING_STATE_CHANGED triggers a report; other values are ignored.
            if (isConnected() && isConnectedToConsole() && callState == GlobalConstants.CALL_RECORDING_STATE_CHANGED) {
                // The flag for whether recording can be turned off is used as the "recording in
                // progress" signal.
                boolean isRecoding = mController.getPhoneCtrl().getEvents().isTurnOffRecordingPossible();
                try {
                    sendResponseNewThread(isRecoding ? "\nrecording in progress" : "\nrecording stopped");
                } catch (RemoteDebugException e) {
                    Log.w(TAG, "", e);
                }
            }
        }

        @Override
        public void onPoorNetworkQuality(boolean poorNetworkQuality) {
            if (isConnected() && isConnectedToConsole()) {
                try {
                    // Sends only transitions; for example, false→true sends "true", true→true
                    // sends nothing, and true→false sends "false".
                    if (!mPoorNetworkQualityShown && poorNetworkQuality) {
                        sendResponse("poor-network-quality true");
                        mPoorNetworkQualityShown = true;
                    } else if (mPoorNetworkQualityShown && !poorNetworkQuality) {
                        sendResponse("poor-network-quality false");
                        mPoorNetworkQualityShown = false;
                    }
                } catch (RemoteDebugException e) {
                    Log.w(TAG, "", e);
                }
            }
        }
    };

    public RemoteDebugController(@NonNull Context context) {
        super(context);
    }

    /**
     * Must run before initialize() or reset(), because both use mController and
     * mSettingsController, which are set here.
     */
    @Override
    public void onStartCtrl(IController aController) {
        super.onStartCtrl(aController);
        mController = aController;
        mSettingsController = mController.getSettingsCtrl().getEvents();
        // Lets onSettingsChanged re-run initialize() when the feature flag changes.
        mSettingsController.attachObserver(this);
    }

    /**
     * Both this and onReadyCtrl call initialize(); since it starts with reset(), running it again
     * rebuilds the state instead of adding to it.
     */
    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager aStackManager) {
        super.onStackManagerInitialized(aStackManager);
        initialize();
    }

    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();
        initialize();
    }

    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();
        mSettingsController.detachObserver(this);
        mController.getPhoneCtrl().getObservable().detachObserver(mPhoneListener);
        mController.getProvisioningCtrl().getObservable().detachObserver(this);
    }

    /**
     * Rebuilds the session from the current settings; when the feature is off, it leaves
     * everything reset with no listeners and no commands.
     */
    private void initialize() {
        Log.d(TAG, "initialize");
        reset();
        SipStackManager stack = getStackManager();
        if (mSettingsController.getBool(ESetting.FeatureRemoteDebug)) {
            mController.getPhoneCtrl().getObservable().attachObserver(mPhoneListener);
            mController.getProvisioningCtrl().getObservable().attachObserver(this);
            // Insertion order sets matching priority in getCommand, so InitCommand is checked
            // before all the others.
            mCommands.add(new InitCommand(mController, getContext(), this));
            mCommands.add(new PingCommand(mController, getContext(), this));
            mCommands.add(new SnapshotCommand(mController, getContext(), this));
            mCommands.add(new SystemCommand(mController, getContext(), this));
            // CallCommand is added only when a stack manager exists at this moment; otherwise call
            // commands get the "No such command" reply.
            if (stack != null) {
                mCommands.add(new CallCommand(stack, mController, getContext(), this));
            }
            mCommands.add(new AppCommand(mController, getContext(), this));
            mCommands.add(new LogCommand(mController, getContext(), this));
            mCommands.add(new ConfigCommand(mController, getContext(), this));
        }
    }

    /**
     * Returns every session field to its starting value: it detaches the listeners, closes the
     * socket and timer, and empties the commands.
     */
    private void reset() {
        mController.getPhoneCtrl().getObservable().detachObserver(mPhoneListener);
        mController.getProvisioningCtrl().getObservable().detachObserver(this);
        disconnect();
        mCommands.clear();
        // Goes through statusChanged, so the DISCONNECTED default branch also clears
        // mConnectedToConsole, and observers receive an empty message.
        statusChanged(new RemoteDebugStatusMessage(getContext(),
                "", false), EHdaConnectionStatus.DISCONNECTED);
        // Clearing this cancels any authentication thread still running, because it checks the
        // flag after its request.
        mOngoingHttpAuthentication = false;
        mConnected = false;
        mPoorNetworkQualityShown = false;
        mConnectedToConsole = false;
        mLastReferenceId = "";
        // Dropping the old trackers prevents transitions from a previous session from being
        // reported.
        mRemoteDebugCallDataList.clear();
        // Two trackers are created here; the phone listener indexes into this list by call
        // position and adds more when needed.
        mRemoteDebugCallDataList.add(new RemoteDebugCallData());
        mRemoteDebugCallDataList.add(new RemoteDebugCallData());
    }

    /**
     * Sends the desired message to the server
     *
     * @param type    type of message being sent
     * @param content actual body of the message being sent
     * @throws RemoteDebugException if there is an error sending the message
     */
    public synchronized void sendMessage(RemoteDebugMessage.Type type, String content,
                                         RemoteDebugMessage.Source source, String refId, String user, String message)
            throws RemoteDebugException {

        // Synchronized with the other controller methods on this instance. Any exception while
        // serializing or sending, including the case where no socket exists, is rethrown as a
        // RemoteDebugException that carries only its message.
        RemoteDebugMessage responseMessage =
                new RemoteDebugMessage(type, content, source, refId, user, message);
        try {
            mSocket.send2(responseMessage.serialize());
        } catch (Exception e) {
            throw new RemoteDebugException(e.getMessage());
        }
    }

    /**
     * Sends the text as a RESPONSE from MOBILE_CLIENT with no reference id, user or message.
     */
    @Override
    public void sendResponse(String response) throws RemoteDebugException {
        sendMessage(RemoteDebugMessage.Type.RESPONSE, response, RemoteDebugMessage.Source.MOBILE_CLIENT, null, null, null);
    }

    /**
     * Same message as sendMessage, but it uses send() instead of send2() and does nothing when no
     * socket exists; callers from listeners use it to avoid exceptions between sessions.
     */
    private synchronized void sendMessageNewThread(RemoteDebugMessage.Type type, String content,
                                                   RemoteDebugMessage.Source source, String refId,
                                                   String user, String message)
            throws RemoteDebugException {

        RemoteDebugMessage responseMessage = new RemoteDebugMessage(type, content, source, refId, user, message);
        try {
            if (mSocket != null) {
                mSocket.send(responseMessage.serialize());
            }
        } catch (Exception e) {
            throw new RemoteDebugException(e.getMessage());
        }
    }

    @Override
    public void sendResponseNewThread(String response) throws RemoteDebugException {
        sendMessageNewThread(RemoteDebugMessage.Type.RESPONSE, response, RemoteDebugMessage.Source.MOBILE_CLIENT, null, null, null);
    }

    /**
     * Same path as sendResponse, but the message type is ERROR.
     */
    @Override
    public void sendError(String error) throws RemoteDebugException {
        sendMessage(RemoteDebugMessage.Type.ERROR, error, RemoteDebugMessage.Source.MOBILE_CLIENT, null, null, null);
    }

    @Override
    public void sendPing() throws RemoteDebugException {
        sendResponse("ping");
    }

    /**
     * While an authentication is in progress, further calls only log; the work runs on a separate
     * thread so the caller never waits for the network.
     */
    @Override
    public synchronized void start() {
        Log.d(TAG, "start");
        if (!mOngoingHttpAuthentication) {
            mCurrentConnectionStatus = EHdaConnectionStatus.CONNECTING;
            mOngoingHttpAuthentication = true;
            Thread httpAuthenticationThread = new Thread(this::httpAuthentication, "httpAuthenticationThread");
            httpAuthenticationThread.start();
        }
    }

    /**
     * Closes the socket and cancels the connection timer, but leaves mConnected and the status
     * alone; onDisconnect and onError handle those.
     */
    @Override
    public synchronized void disconnect() {
        Log.d(TAG, "disconnect");
        stopWebSocket();
        purgeConnectionTimer();
    }

    @Override
    public boolean isConnected() {
        return mConnected;
    }

    /**
     * Runs on httpAuthenticationThread. Every outcome other than opening the socket ends in a
     * status sent to observers, and the connection is always released in finally.
     */
    @SuppressLint("HardwareIds")
    private void httpAuthentication() {
        CpcHttpConnection httpConnection = null;
        try {
            Log.d(TAG, "Attempting HTTP authentication");

            String authUrl = mSettingsController.getStr(ESetting.RemoteDebugAuthUrl);
            String user = mSettingsController.getStr(ESetting.RemoteDebugAuthUser);
            String password = mSettingsController.getStr(ESetting.RemoteDebugAuthPassword);
            // For example, a setting of 15 gives a timeout of 15000 ms.
            int timeout = mSettingsController.getInt(ESetting.RemoteDebugAuthTimeout) * SECOND;
            String userAgent = LocalString.getBrandedString(getContext(),
                    mSettingsController.getStr(ESetting.HttpUserAgent));

            // The user, service provider id and Android device id are encoded as the POST query
            // body using ISO-8859-1.
            HashMap<String, String> params = new HashMap<>(3);
            params.put("user", mSettingsController.getStr(ESetting.ProvisioningUsername));
            params.put("spid", mSettingsController.getStr(ESetting.ProvisioningSPID));
            params.put("device", Settings.Secure.getString(getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID));

            String payload = HttpBasicUtility.getQuery(params, "ISO-8859-1");

            URL url = new URL(authUrl);
            httpConnection = Factories.getHttpClientFactory().newHttpConnection(url);
            // The helper may return a different connection, so the variable is reassigned and
            // finally disconnects the one actually used.
            httpConnection = HttpBasicUtility.handleHttpAuthentication(httpConnection, user, password,
                    "POST", timeout, userAgent, false, true, payload);

            int responseCode = httpConnection.getResponseCode();

            // stop here if the authentication was canceled in the meantime
            if (!mOngoingHttpAuthentication) {
                Log.d(TAG, "HTTP authentication was canceled");
                return;
            }

            String unauthorizedMessage = getContext().getString(R.string.tRemoteDebugUnauthorized);

            // Outcomes: 200 with the cookie opens the socket; 200 without it, 401, or any other
            // code report UNAUTHORIZED; exceptions report ERROR.
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    String jsessionid = "";
                    // Takes the first cookie whose name matches exactly (case-sensitive); if none
                    // matches, jsessionid stays empty.
                    for (CpcHttpConnection.CpcCookie cookie : httpConnection.getCookies()) {
                        if (cookie.getName().equals(JSESSIONID_KEY)) {
                            jsessionid = cookie.getValue();
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(jsessionid)) {
                        startWebSocket(jsessionid);
                    } else {
                        Log.w(TAG, "JSESSIONID not found.");
                        fireOnStatusChanged(new RemoteDebugStatusMessage(
                                getContext(), unauthorizedMessage, false), EHdaConnectionStatus.UNAUTHORIZED);
                    }
                    break;
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    Log.i(TAG, "Received response code Unauthorized");
                    fireOnStatusChanged(new RemoteDebugStatusMessage(getContext(), unauthorizedMessage, false),
                            EHdaConnectionStatus.UNAUTHORIZED);
                    break;
                default:
                    Log.i(TAG, "Received response code " + responseCode);
                    // Shows the raw code and reason, for example "403 Forbidden".
                    String message = responseCode + " " + httpConnection.getResponseMessage();
                    fireOnStatusChanged(new RemoteDebugStatusMessage(getContext(), message, false),
                            EHdaConnectionStatus.UNAUTHORIZED);
                    break;
            }

        } catch (Exception e) {
            Log.e(TAG, "An error has occurred during Help Desk Assistant HTTP authentication. "
                    + Utils.getFormattedStackTraceString(e), e);
            // These statuses bypass statusChanged, so mConnectedToConsole is left as it was.
            fireOnStatusChanged(new RemoteDebugStatusMessage(getContext(), e.getMessage(), false), EHdaConnectionStatus.ERROR);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        // Reached after success, failure or an exception; the cancel path returns earlier, but the
        // flag is already false there.
        mOngoingHttpAuthentication = false;
    }

    /**
     * Called from the authentication thread inside its try block, so a malformed URL from
     * URI.create is reported as ERROR there.
     */
    private void startWebSocket(String jsessionid) {
        Log.d(TAG, "Starting Web Socket");
        // Drops any previous socket and pending timer, so only one socket is ever held.
        disconnect();

        String url = mSettingsController.getStr(ESetting.RemoteDebugUrl);

        HashMap<String, String> extraHeaders = new HashMap<>(1);
        extraHeaders.put("Cookie", JSESSIONID_KEY + "=" + jsessionid);

        mSocket = new WebSocketClient(URI.create(url), this, extraHeaders);
        mSocket.connect(getContext());
    }

    /**
     * Nulls the field so that later sendMessageNewThread calls become no-ops.
     */
    private void stopWebSocket () {
        Log.d(TAG, "Stop Web Socket");
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket = null;
        }
    }

    /**
     * Returns null when the content is empty or no command accepts the message; onMessage then
     * replies "No such command".
     */
    private RemoteDebugCommand getCommand(RemoteDebugMessage messageReceived) {
        RemoteDebugCommand command = null;
        if (!TextUtils.isEmpty(messageReceived.getContent())) {
            for (RemoteDebugCommand c : mCommands) {
                if (c.check(messageReceived)) {
                    command = c;
                    Log.d(TAG, "Received command: " + messageReceived.getContent());
                    break;
                }
            }
        }
        return command;
    }

    /**
     * Empty unless a console session was active, so losing a connection that never reached the
     * console shows no message.
     */
    private String getRemoteDisconnectedMessageText () {
        if (mConnectedToConsole) {
            return getContext().getString(R.string.tRemoteDebugDisconnected);
        } else {
            return "";
        }
    }

    /**
     * Takes a timeout in seconds. When it fires on the Timer thread, it closes the socket and
     * reports DISCONNECTED; the message is built before statusChanged clears the console flag, so
     * it still reflects the active session.
     */
    @Override
    public void startConnectionTimer(int timeout) {
        mConnectionTimer = new Timer();
        mConnectionTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopWebSocket();
                statusChanged(new RemoteDebugStatusMessage(getContext(), getRemoteDisconnectedMessageText(), false),
                        EHdaConnectionStatus.DISCONNECTED);
            }
        }, timeout * SECOND);
    }

    /**
     * cancel() stops the pending task and purge() removes it from the queue; nulling the field
     * makes a second call a no-op.
     */
    private void purgeConnectionTimer() {
        if (mConnectionTimer != null) {
            mConnectionTimer.cancel();
            mConnectionTimer.purge();
            mConnectionTimer = null;
        }
    }

    /**
     * Keeps the console flag in step with the status before observers hear of it; UNDEFINED leaves
     * the flag unchanged.
     */
    @Override
    public void statusChanged(RemoteDebugStatusMessage statusMessage, EHdaConnectionStatus newStatus) {
        switch (newStatus) {
            case CONNECTED_TO_CONSOLE:
                setConnectedToConsole(true);
                break;
            case UNDEFINED:
                break;
            default:
                setConnectedToConsole(false);
        }

        fireOnStatusChanged(statusMessage, newStatus);
    }

    /**
     * The current status is stored before notification, so observers that call
     * getCurrentConnectionStatus see the new value.
     */
    private void fireOnStatusChanged(final RemoteDebugStatusMessage statusMessage,
                                     final EHdaConnectionStatus newStatus) {
        mCurrentConnectionStatus = newStatus;
        notifyObserver(observer -> observer.onStatusChanged(statusMessage, newStatus));
    }

    /**
     * Passes the exit request on once; later calls only log a warning.
     */
    @Override
    public void appExit() {
        if(!mAppExitCommandScheduled) {
            mAppExitCommandScheduled = true;
            notifyHdaAppExitCommandListener();
        } else {
            Log.w("We should never be here, seems something went wrong!");
        }
    }

    private void notifyHdaAppExitCommandListener() {
        if (mHdaAppExitCommandListener != null) {
            mHdaAppExitCommandListener.onHdaAppExitCommand();
        } else {
            Log.e("HDA App Exit command listener is null!");
        }
    }

    @Override
    public void logSettingsToLog() {
        LogUtils.logSettingsToLog(getContext(), Controllers.get().settings);
    }

    @Override
    public IRemoteDebugCtrlActions getEvents() {
        return this;
    }

    /**
     * Resets the network-quality memory so the first poor-quality event of this session is
     * reported, then announces the client with an "init" request naming the provisioning user.
     */
    @Override
    public void onConnect() {
        Log.d(TAG, "Connected!");
        mConnected = true;
        mPoorNetworkQualityShown = false;

        try {
            final String user = mSettingsController.getStr(ESetting.ProvisioningUsername);
            sendMessage(RemoteDebugMessage.Type.REQUEST, INIT_COMMAND, RemoteDebugMessage.Source.MOBILE_CLIENT, null, user, null);
        } catch (Exception e) {
            Log.wtf(TAG, "", e);
        }
    }

    /**
     * Every message gets a fresh thread: either the matching command, a "No such command" reply,
     * or an ERROR reply when deserialization throws. Long commands therefore never hold up the
     * socket callback.
     */
    @Override
    public void onMessage(String message) {
        Thread thread;
        try {
            RemoteDebugMessage messageReceived = RemoteDebugMessage.deserialize(message);
            RemoteDebugCommand command = getCommand(messageReceived);
            if (command != null) {
                thread = new Thread(command);
            } else {
                thread = new Thread(() -> {
                    try {
                        sendResponse("No such command: " + messageReceived.getContent() + "\n");
                    } catch (RemoteDebugException e) {
                        Log.w(TAG, "", e);
                    }
                }, "commandThread");
                Log.w(TAG, String.format("Unrecognized message received %s", message));
            }
        } catch (RemoteDebugException e) {
            thread = new Thread(() -> {
                try {
                    sendError(e.getMessage());
                } catch (RemoteDebugException e1) {
                    Log.w(TAG, "", e1);
                }
            });
            Log.w(TAG, "", e);
        }
        // Replaces any name given when the thread was created, including "commandThread", so all
        // of these threads share one name.
        thread.setName("RmtDebugThread");
        thread.start();
    }

    @Override
    public void onMessage(byte[] data) {
        // Binary frames are only logged. BigInteger reads the bytes as two's complement, so a
        // leading byte of 0x80 or more prints with a minus sign, and an empty array throws
        // NumberFormatException.
        Log.d(TAG, String.format("Got binary message! %s", new BigInteger(data).toString(16)));
    }

    /**
     * Clears the reference id and closes local resources. A status is reported only if onConnect
     * had run and onError has not already cleared mConnected, so one drop yields at most one
     * disconnect status.
     */
    @Override
    public void onDisconnect(int code, String reason) {
        Log.d(TAG, String.format(Locale.getDefault(), "Disconnected! Code: %d Reason: %s", code, reason));
        setLastReferenceId("");
        disconnect();
        if (mConnected) {
            mConnected = false;
            statusChanged(new RemoteDebugStatusMessage(getContext(),
                    getRemoteDisconnectedMessageText(), false), getStatusByReason(reason));
        }
        mPoorNetworkQualityShown = false;
    }

    /**
     * The two reasons REASON_REMOTE_DISCONNECT and REASON_SSL map to DISCONNECTED_REMOTELY; any
     * other reason gives DISCONNECTED.
     */
    private EHdaConnectionStatus getStatusByReason(String reason) {
        EHdaConnectionStatus status;
        switch (reason) {
            case "REASON_REMOTE_DISCONNECT":
            case "REASON_SSL":
                status = EHdaConnectionStatus.DISCONNECTED_REMOTELY;
                break;
            default:
                status = EHdaConnectionStatus.DISCONNECTED;
                break;
        }

        return status;
    }

    /**
     * Reports ERROR directly, bypassing statusChanged, and clears mConnected so a following
     * onDisconnect reports nothing.
     */
    @Override
    public void onError(Exception error) {
        Log.w(TAG, "", error);
        fireOnStatusChanged(new RemoteDebugStatusMessage(getContext(), error.getMessage(), false),
                EHdaConnectionStatus.ERROR);
        disconnect();
        mConnected = false;
        mPoorNetworkQualityShown = false;
    }

    /**
     * Log upload callbacks are forwarded to the console as plain responses; with no socket, they
     * are dropped.
     */
    @Override
    public void onSendLogSuccess(String refCode) {
        try {
            sendResponseNewThread("Log received with refId: " + refCode);
        } catch (RemoteDebugException e) {
            Log.w(TAG, "", e);
        }
    }

    @Override
    public void onSendLogFailed() {
        onSendLogFailed(null);
    }

    @Override
    public void onSendLogFailed(String message) {
        // A null or empty message falls back to the localized failure text; the no-argument
        // overload always takes this path.
        String statusMessage = TextUtils.isEmpty(message) ?
                getContext().getString(R.string.msgSendingLogFailure) : message;
        try {
            sendResponseNewThread(statusMessage);
        } catch (RemoteDebugException e) {
            Log.w(TAG, "", e);
        }
    }

    @Override
    public void onSendLogCanceled() {
        Log.d(TAG, "Send log cancelled");
        try {
            sendResponseNewThread(getContext().getString(R.string.msgSendingLogCancelled));
        } catch (RemoteDebugException e) {
            Log.w(TAG, "", e);
        }
    }

    @Override
    public void onSendLogArchiveCreated() {

    }

    @Override
    public void onSendLogArchiveCreationFailed() {
    }

    /**
     * Only FeatureRemoteDebug triggers a rebuild; initialize() resets first, so turning the
     * feature off ends the session.
     */
    @Override
    public void onSettingsChanged(Set<ESetting> changedSettings) {
        if (changedSettings.contains(ESetting.FeatureRemoteDebug)) {
            initialize();
        }
    }

    @Override
    public void onOwnerChanged() {
    }

    private boolean isConnectedToConsole() {
        return mConnectedToConsole;
    }

    private void setConnectedToConsole(boolean connectedToConsole) {
        mConnectedToConsole = connectedToConsole;
    }

    @Override
    public EHdaConnectionStatus getCurrentConnectionStatus() {
        return mCurrentConnectionStatus;
    }

    @Override
    public void setLastReferenceId(String refId) {
        mLastReferenceId = refId;
    }

    @Override
    public String getLastReferenceId() {
        return mLastReferenceId;
    }

    @Override
    public void onProvisioningLoginStateChanged(EProvisioningLoginState state) {
        // Login and logout both rebuild the session, because the provisioning user and spid used
        // by authentication may have changed.
        if (state == EProvisioningLoginState.LoggedIn || state == EProvisioningLoginState.LoggedOut) {
            initialize();
        }
    }

    @Override
    public void onProvisioningError(ProvisioningError error) {
        // Unused
    }

    @Override
    public void setHdaAppExitCommandListener(HdaAppExitCommandListener listener) {
        mHdaAppExitCommandListener = listener;
    }

    /**
     * True only when the feature flag is set and a WebSocket URL is configured.
     */
    @Override
    public boolean remoteDebugEnabled() {
        return mSettingsController.getBool(ESetting.FeatureRemoteDebug)
                && !TextUtils.isEmpty(mSettingsController.getStr(ESetting.RemoteDebugUrl));
    }

    /**
     * Turns the raw call and phone states from one update into at most one human-readable line,
     * comparing them with values kept from the previous update of the same slot.
     */
    private static class RemoteDebugCallData {
        private ECallStates mPrevCallState;
        private ECallStates mNewCallState;
        private EPhoneState mPrevPhoneState;
        private EPhoneState mNewPhoneState;
        private boolean mOnLocalHold;
        private boolean mOnRemoteHold;
        private boolean mIsLocalHoldSwitched;
        private boolean mIsRemoteHoldSwitched;
        private boolean mCallStateChanged;
        private boolean mPhoneStateChanged;
        private boolean mIsVideo;

        /**
         * A null call leaves every field unchanged, so getStatus repeats the previous result.
         */
        public void update(CallData call, EPhoneState newPhoneState) {
            if (call != null) {
                mPrevPhoneState = mNewPhoneState;
                mNewPhoneState = newPhoneState;

                mPrevCallState = call.getPrevCallState();
                mNewCallState = call.getCallState();

                mIsVideo = call.isVideoLocalInited();

                // A local hold switch is a direct CONFIRMED↔ON_HOLD transition between the call's
                // previous and current states.
                mIsLocalHoldSwitched = mPrevCallState == ECallStates.STATE_CONFIRMED && mNewCallState == ECallStates.STATE_ON_HOLD
                        || mPrevCallState == ECallStates.STATE_ON_HOLD && mNewCallState == ECallStates.STATE_CONFIRMED;

                // Compared with the value stored at the last update; on a slot's first update, a
                // remote hold of true counts as a switch.
                mIsRemoteHoldSwitched = mOnRemoteHold != call.getRemoteHold();
                mOnRemoteHold = call.getRemoteHold();

                mOnLocalHold = mNewCallState == ECallStates.STATE_ON_HOLD;
                mCallStateChanged = mPrevCallState != mNewCallState;
                mPhoneStateChanged = mPrevPhoneState != mNewPhoneState;
            }
        }

        /**
         * Checks in priority order: disconnected, then active or held (local hold switch, then
         * phone state change, then remote hold switch), then incoming or dialing. For example,
         * prev=CONFIRMED, new=ON_HOLD gives "on local hold\n"; prev=EARLY, new=CONFIRMED with a
         * changed phone state and no video gives "Call started\n".
         */
        public String getStatus() {
            String status = null;
            // Not tied to a change, so a slot whose call stays DISCONNECTED returns "Call
            // Finished\n" on every update.
            if (mNewCallState == ECallStates.STATE_DISCONNECTED) {
                status = "Call Finished\n";
            } else if (mNewCallState == ECallStates.STATE_CONFIRMED || mNewCallState == ECallStates.STATE_ON_HOLD) {
                if (mCallStateChanged) {
                    if (mIsLocalHoldSwitched) {
                        if (mOnLocalHold) {
                            status = "on local hold\n";
                        } else {
                            status = "Call taken off hold\n";
                        }
                    } else if (mPhoneStateChanged) {
                        if (mIsVideo) {
                            status = "Video call started\n";
                        } else {
                            status = "Call started\n";
                        }
                    }
                } else if (mIsRemoteHoldSwitched) {
                    if (mOnRemoteHold) {
                        status = "on remote hold\n";
                    } else {
                        status = "Call taken off hold\n";
                    }
                }
            } else {
                // Incoming is reported only when both the call state and the phone state changed
                // in this update, so repeated ringing events stay silent.
                if (mNewPhoneState == EPhoneState.eIncomingVoipCall &&
                        (mNewCallState == ECallStates.STATE_EARLY || mNewCallState == ECallStates.STATE_INCOMING)) {
                    if (mCallStateChanged && mPhoneStateChanged) {
                        status = "Incoming call\n";
                    }
                } else if (mNewCallState == ECallStates.STATE_CALLING) {
                    status = "Call status Dialing\n";
                }
            }
            return status;
        }
    }
}
