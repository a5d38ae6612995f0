/*
 * Drives the client side of a VCCS collaboration conference. A cracked link or a host request
 * creates and enables a VCCS account through the reactive accounts API. The conference is then
 * queried or subscribed, a direct SIP account is provisioned from the subscribe event, and that
 * account's registration places the bridge call. Server callbacks in mConferenceListener keep the
 * monitored conference, the cached participant lists, the screen share configs and the designated
 * presenter current, and notify observers. The fields mAccount, mMonitoredConference,
 * mScheduledConference and mPendingAction carry the shared state between these steps. onStartCtrl,
 * onStackManagerInitialized and onReadyCtrl must run in that order before use, and onDestroyCtrl
 * tears everything down.
 */
package com.lanvino.common.controller.collaboration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsProviderObserverAdapter;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.accounts.IAccountsProviderObserver;
import com.lanvino.common.controller.collaboration.account.EAccountState;
import com.lanvino.common.controller.collaboration.account.SimpleVccsAccount;
import com.lanvino.common.controller.collaboration.rx.api.CollabAccountsSdkApi;
import com.lanvino.common.controller.collaboration.rx.api.CollabConferenceSdkApi;
import com.lanvino.common.controller.collaboration.rx.exceptions.CollabAccountException;
import com.lanvino.common.controller.collaboration.rx.impl.CollabAccountsSdkApiImpl;
import com.lanvino.common.controller.collaboration.rx.impl.CollabConferenceSdkApiImpl;
import com.lanvino.common.controller.collaboration.utils.CollabXmppChatInfo;
import com.lanvino.common.controller.collaboration.utils.ScreenShareConfig;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.controller.im.IImCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.network.NetworkObserverAdapter;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Preconditions;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipVccsAccountApi;
import com.rendator.sdk.SipVccsConferenceApi;
import com.rendator.sdk.handler.SipVccsConferenceHandler;
import com.rendator.sdk.pb.VccsAccount;
import com.rendator.sdk.pb.VccsConference;
import com.rendator.sdk.pb.nano.Vccsaccount;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Controller for collaboration conferences on VCCS servers.
 * <ul>
 *     <li> Connect to the conference, when the link has been cracked </li>
 *     <li> Subscribe to conference and keep the conference instance up to date </li>
 *     <li> Handle PIN, unsubscribe and disconnect cases </li>
 *     <li> Set up XMPP chat for the conference </li>
 *     <li> Fire notifications </li>
 * </ul>
 */

public class CollaborationController
        extends RCtrlBase<ICollaborationObserver, ICollaborationActions>
        implements ICollaborationActions {

    private final static String TAG = CollaborationController.class.getSimpleName();

    /**
     * Event interfaces of sibling controllers, filled in onStartCtrl and set to null in
     * onDestroyCtrl, so methods that dereference them only work between those two calls.
     */
    private IPhoneCtrlEvents mPhoneC;
    private ISettingsCtrlActions mSettingsC;
    private IAccountsCtrlActions mAccountsC;
    private IImCtrlEvents mImC;
    private INetworkCtrlEvents mNetworkCtrlEvents;


    /**
     * Minimum gap in milliseconds between two accepted intercepted URLs, measured against
     * mLastIntentRequest in handleInterceptedUrl.
     */
    private static final long INTENT_TIMEOUT = 4000;
    /**
     * Failure reason compared with onSubscribeFailure's reason text to tell a missing or wrong PIN
     * apart from every other subscription failure.
     */
    private static final String ERROR_PIN_REQUIRED = "PIN_REQUIRED";
    /**
     * Message carried by the CollabAccountException thrown when the SDK rejects the account
     * settings in the connect pipeline.
     */
    private static final String ERROR_VCCS_UPDATE_FAIL = "VCCS account update failed";

    private static final int CONFERENCE_TIMEOUT = 3;
    /**
     * Seconds the connect pipeline waits for a REGISTERED state and the disconnect pipeline waits
     * for UNREGISTERED before the stream fails with a timeout.
     */
    private static final int ACCOUNT_TIMEOUT = 7;
    /**
     * Port set on conferences built by startCollabAsHost, which have no cracked link to supply
     * one.
     */
    private static final int DEFAULT_URL_PORT = 8990;


    /**
     * Wall-clock time in ms of the last accepted intent; starting at 0 lets the first intent pass
     * the throttle.
     */
    private long mLastIntentRequest = 0;

    /**
     * Reactive wrappers over the SDK, built in onStackManagerInitialized; mAccountsApi creates,
     * updates, enables, disables and deletes the VCCS account and parses links.
     */
    private CollabAccountsSdkApi mAccountsApi;
    private CollabConferenceSdkApi mReactiveConferenceApi;

    /**
     * Raw SDK conference API used for subscribe, unsubscribe, moderator commands and queries; null
     * before the stack is initialized and after destroy, and isFeatureEnabled reports false while
     * it is null.
     */
    private SipVccsConferenceApi mVccsConferenceApi;

    /**
     * Work deferred until a conference list update arrives while no live conference is monitored;
     * onConferenceListUpdated runs it once with the matched ConferenceDetails and then clears it.
     * Every new assignment replaces the previous action.
     */
    private Consumer<VccsConference.ConferenceDetails> mPendingAction;

    /**
     * Lifetime subscription to VCCS account state events, replaced when the stack is initialized
     * again.
     */
    private Disposable mAccountTrackerDisposable;
    /**
     * The one connect or disconnect stream in flight; both pipelines dispose it before assigning,
     * so a disconnect cancels a connect still waiting for REGISTERED and vice versa.
     */
    private Disposable mAccountConnectionDisposable;
    /**
     * One-second fallback timer from leaveConference; forceUnsubscribe disposes it, so an SDK
     * onUnsubscribe arriving first cancels the timer.
     */
    private Disposable mUnsubscribeConferenceDisposable;
    private Disposable mConnectionInfoDisposable;

    /**
     * Holds previous conference and new conference before unsubscribed.
     * The unsubscribe process is asynchronous and the user may try to join another conference
     * before unsubscribe completes. If the user tries to join a second conference before
     * unsubscribe completes we need to remember the conference at the top of the stack. This
     * logic handles the stacking and resetting.
     */

    private SimpleVccsConference mMonitoredConference;
    /**
     * Set by establishConference only while the monitored conference already has details;
     * switchToScheduled promotes it once the old account is removed, and disconnectCollabAccount
     * then establishes it.
     */
    private SimpleVccsConference mScheduledConference;

    /**
     * Holds the current VCCS account, null when no account is connected.
     */

    @Nullable
    private SimpleVccsAccount mAccount;

    /**
     * Chat room data from onXMPPAccountInfo; leaveConference and a kick use its room JID to leave
     * the group chat, and disconnecting clears it.
     */
    private CollabXmppChatInfo mCollabXmppChatInfo;

    /**
     * Participant number of the designated presenter, -1 when none; set from conference details or
     * onSetScreenSharePresenter and reset to -1 whenever the participant cache of the conference
     * is cleared.
     */
    private int mDesignatedPresenter = -1;

    // A list of screenshare config instances, mapped to their respective conference handles
    private SparseArray<ScreenShareConfig> mScreenShareConfigs;

    /**
     * Latest voice activity event per participant handle; a newer event for the same handle
     * overwrites the older one.
     */
    private SparseArray<VccsConference.OnVoiceActivityChanged> mVoiceActivityChanges;

    /**
     * Cached participant lists keyed by conference handle. A key mapped to null means the list was
     * dropped, and getParticipants lazily recreates an empty list for it. Additions, removals and
     * clearing happen inside blocks synchronized on this array.
     */
    private final SparseArray<List<VccsConference.ParticipantStatus>>
            mParticipants = new SparseArray<>();

    public CollaborationController(@NonNull Context context) {
        super(context);
    }

    /**
     * Collects the sibling controllers and creates the screen share and voice activity maps, which
     * onReadyCtrl's listeners and the conference handler read later.
     */
    @Override
    public void onStartCtrl(IController controller) {
        super.onStartCtrl(controller);
        mPhoneC = controller.getPhoneCtrl().getEvents();
        mSettingsC = controller.getSettingsCtrl().getEvents();
        mAccountsC = controller.getAccountsCtrl().getEvents();
        mImC = controller.getImCtrl().getEvents();
        mNetworkCtrlEvents = controller.getNetworkCtrl().getEvents();
        mScreenShareConfigs = new SparseArray<>();
        mVoiceActivityChanges = new SparseArray<>();
    }

    /**
     * Builds the reactive and raw SDK wrappers around the stack's SIP phone, then starts tracking
     * account state.
     */
    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
        super.onStackManagerInitialized(stackManager);

        mAccountsApi = new CollabAccountsSdkApiImpl(stackManager.getSipPhone());
        mReactiveConferenceApi = new CollabConferenceSdkApiImpl(stackManager.getSipPhone());

        mVccsConferenceApi = SipVccsConferenceApi.get(stackManager.getSipPhone());

        Log.d(TAG, "VCCS conference API is " + (mVccsConferenceApi == null ? "" : "not ") + "null.");

        // Drops a previous tracker so a second stack initialization leaves exactly one account
        // state subscription.
        dispose(mAccountTrackerDisposable);

        // State events are delivered on the main thread; only the event whose handle equals
        // mAccount's id updates its state, which networkMute, setRecordingCall and
        // disconnectCollabAccount read later.
        mAccountTrackerDisposable = mAccountsApi.observeAccounts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {

                    EAccountState accState = EAccountState.findState(event.getNewState());
                    Log.i(TAG, "Debug: Collab account " + event.getVccsAccountHandle()
                            + " state is now " + accState);

                    if (mAccount != null && mAccount.getId() == event.getVccsAccountHandle()) {
                        mAccount.setState(accState);
                    }

                }, error -> Log.w(TAG, "Debug: Collab account error: " + error.getMessage(), error));


    }

    /**
     * Listeners for calls, account status and network changes are attached only if the feature is
     * enabled at this point; onDestroyCtrl detaches them either way.
     */
    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();
        if (isFeatureEnabled()) {
            mPhoneC.getCallsApi().addListener(mCallsApiListener);
            mAccountsC.getAccountsProvider().attachObserver(mAccountsListener);
            getController().getNetworkCtrl().getObservable().attachObserver(mNetworkObserver);
        }
    }

    @Override
    public ICollaborationActions getEvents() {
        return this;
    }

    // #########################################################################################
    // Logins and connections
    // #########################################################################################

    /**
     * Subscribes to a conference with the PIN from the UI
     */

    private void subscribeToConference(@NonNull SimpleVccsConference conference) {

        // Throws instead of returning quietly when the SDK conference API is missing.
        Preconditions.checkNotNull(mVccsConferenceApi,
                "Cannot invoke this when VCCS API is unavailable");

        Account primaryAccount = mAccountsC.getPrimaryAccount();

        // Without a primary SIP account the bridge cannot be reached, so the conference is left
        // and a no-SIP-account error is reported.
        if (primaryAccount == null) {

            Log.e(TAG, "No primary account available for joining");

            leaveConference();
            fireOnCollabError(R.string.tCollab_Error_NoSipAccount);

        } else {

            // Video needs both the feature flag and the user's video setting.
            boolean hasVideo = mSettingsC.getBool(ESetting.FeatureVideo) &&
                    mSettingsC.getBool(ESetting.VideoEnabled);

            boolean hasScreenshare = mSettingsC.getBool(ESetting.ScreenshareEnabled);

            // -1 is sent as the account handle when no VCCS account exists.
            int accountId = mAccount == null ? -1 : mAccount.getId();
            // Base capability mask, into which the video and share flags are ORed when the
            // settings allow; with video on and sharing off it becomes 19 |
            // PARTICIPANT_CAPABILITY_VIDEO.
            int capabilities = 19;

            if (hasVideo) {
                capabilities |= PARTICIPANT_CAPABILITY_VIDEO;
            }

            if (hasScreenshare) {
                capabilities |= PARTICIPANT_CAPABILITY_SHARE;
            }

            // The aor is the primary account's user@domain; appId is the hashed device id or a
            // serial-based fallback from generateAppId.
            String sipAor = getSipAddress();
            String appId = generateAppId();

            String conferenceCode = conference.getSubscriptionCode();

            Log.w(TAG, "subscribeToConference: Subscribe3");

            // The return value is not inspected; success arrives through onSubscribe and failure
            // through onSubscribeFailure, which asks for the PIN again on PIN_REQUIRED.
            mVccsConferenceApi.Subscribe3(
                    accountId, //accountid
                    conference.getBridgeSip(), //bridgeNumber
                    conferenceCode, //hostCode
                    conference.getPin(), //accessCode
                    appId, //appId
                    sipAor, //aor
                    CollabConferenceSdkApi.PARTICIPANT_TYPE,
                    capabilities
                    );
        }
    }

    /**
     * The PIN code was validated and so we will subscribe
     * @param pin a text string
     */

    @Override
    public void subscribeToCollabWithPin(String pin) {
        // Stores the PIN on the monitored conference so subscribeToConference sends it as the
        // access code and onSubscribe or onSubscribeFailure can report it back; does nothing while
        // no conference is monitored.
        SimpleVccsConference conference = getMonitoredConference();
        if (conference != null) {
            conference.setPin(pin);
            subscribeToConference(conference);
        }
    }


    /**
     * Returns the first enabled XMPP account for chat, or null if there is none
     */

    private Account getXmppChatAccount() {

        // Takes the first of the enabled XMPP accounts in the order the accounts controller
        // returns them.
        List<Account> accounts = mAccountsC.getAccounts(
                IAccountsFilter.ENABLED_XMPP);

        if (accounts != null && !accounts.isEmpty()) {
            return accounts.get(0);
        } else {
            Log.w(TAG, "No valid xmpp account for chat");
            return null;
        }
    }

    @NonNull
    private String getXmppUserName() {

        // Builds username@domain from the chat account for the VCCS account settings; an empty
        // string when there is no enabled XMPP account.
        Account account = getXmppChatAccount();

        if (account == null) {
            Log.w(TAG, "No valid xmpp account for chat");
            return "";
        } else {
            return account.getStr(EAccountSetting.UserName) + "@" + account.getStr(EAccountSetting.Domain);
        }
    }

    // #########################################################################################
    // Logins and connections - Connection phase
    // #########################################################################################

    /**
     * Returns the appopriate display name for the account to be displayed
     */

    @NonNull
    private String getDisplayName() {

        // Falls back to the SIP username when the display name is null or blank; a display name of
        // only spaces yields the UserName setting.
        Account account = mAccountsC.getPrimaryAccount();

        if (account == null) {
            Log.w(TAG, "No primary account available");
            return "";
        } else {

            String display = account.getStr(EAccountSetting.DisplayName);

            if (display == null || display.trim().isEmpty()) {
                display = getSipUsername();
            }
            return display;
        }
    }

    @NonNull
    private String getSipAddress() {

        Account account = mAccountsC.getPrimaryAccount();

        if (account == null) {
            Log.w(TAG, "No primary account available");
            return "";
        } else {
            return getSipUsername() + getSipDomain();
        }
    }

    @NonNull
    private String getSipUsername() {

        Account account = mAccountsC.getPrimaryAccount();

        if (account == null) {
            Log.w(TAG, "No primary account available");
            return "";
        } else {
            return account.getStr(EAccountSetting.UserName);
        }
    }

    @NonNull
    private String getSipDomain() {

        Account account = mAccountsC.getPrimaryAccount();

        if (account == null) {
            Log.w(TAG, "No primary account available");
            return "";
        } else {
            return "@" + account.getStr(EAccountSetting.Domain);
        }
    }


    /**
     * Host can create a hosted conference directly without a link
     */

    @Override
    public void startCollabAsHost() {

        // Refuses with a network error when there is no connection. Otherwise the conference
        // cannot be built before the server supplies its details, so the builder is parked in
        // mPendingAction and the hosted account connection is started.
        if (mNetworkCtrlEvents.getConnectionStatus() == INetworkCtrlObserver
                .EConnType.None) {

            fireOnCollabError(R.string.tCollab_Error_NetworkError);

        } else {

            // Runs from onConferenceListUpdated with the details of the conference in which this
            // user is the socket moderator; id, handle, bridge, recording and layout come from
            // those details, and URL, group and credentials from settings.
            mPendingAction = details -> {

                String groupName = mSettingsC.getStr(ESetting.VccsGroup);
                String vccsUrl = mSettingsC.getStr(ESetting.VccsUrl);
                String username = mSettingsC.getStr(ESetting.ProvisioningUsername);
                String password = mSettingsC.getStr(ESetting.ProvisioningPassword);

                SimpleVccsConference conference = SimpleVccsConference.builder()
                        .setDetails(details)
                        .setId(details.getId())
                        .setHandle(details.getId())
                        .setWebSocketURL(vccsUrl)
                        .setServerName(groupName)
                        .setBridgeSip(details.getBridgeNumber())
                        .setPortNumber(DEFAULT_URL_PORT)
                        .setGroupName(groupName)
                        .setUsername(username)
                        .setPassword(password)
                        .setIsHost()
                        .setIsRecording(details.getisRecording())
                        .setVideoLayout(details.getCurrentVideoLayout())
                        .build();

                // Goes through the normal establish path, which subscribes directly because an
                // account already exists by then.
                establishConference(conference);
            };

            connectCollabAccountHosted();
        }
    }

    /**
     * Connects with the provisioning settings instead of a cracked link; when no conference is
     * monitored, the REGISTERED step queries the conference list that feeds mPendingAction.
     */
    private void connectCollabAccountHosted() {

        String groupName = mSettingsC.getStr(ESetting.VccsGroup);
        String vccsUrl = mSettingsC.getStr(ESetting.VccsUrl);
        String username = mSettingsC.getStr(ESetting.ProvisioningUsername);
        String password = mSettingsC.getStr(ESetting.ProvisioningPassword);

        connectCollabAccount(groupName, username, password,
                getDisplayName(),
                getXmppUserName(),
                vccsUrl
        );
    }

    /**
     * Uses the collaboration intents to start the collab flow.
     * @param uri link from intent
     */

    private boolean startCollabViaUri(@NonNull Uri uri) {

        // Returns true only when the link cracks, has a web socket URL, server and group,
        // provisioning credentials exist and the network is up; each failed check reports its own
        // error, except a failed crack, which only logs.
        SipVccsAccountApi.CrackVCCSURLResult result = parseLink(uri.toString());

        if (result == null) {

            Log.w(TAG, "Cracking URL failed!");

        } else {

            String data = "Web socket: %s, Server: %s, Port: %s, Group name: %s, Subscription code: %s";
            data = String.format(data, result.outWebSocketURL, result.outServerName,
                    result.outPortNumber, result.outGroupName, result.outSubscriptionCode);

            Log.d(TAG, "Cracked URL information from VCCS link! " + data);

            // Subscription code and port are not checked here, so a link without a subscription
            // code still proceeds.
            if (TextUtils.isEmpty(result.outWebSocketURL) ||
                    TextUtils.isEmpty(result.outServerName) ||
                    TextUtils.isEmpty(result.outGroupName)) {

                fireOnCollabError(R.string.tCollab_Error_InvalidLink);

            } else {

                String username = mSettingsC.getStr(ESetting.ProvisioningUsername);
                String password = mSettingsC.getStr(ESetting.ProvisioningPassword);

                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {

                    fireOnCollabError(R.string.tCollab_Error_NotLoggedIn);

                } else {

                    if (mNetworkCtrlEvents.getConnectionStatus() ==
                            INetworkCtrlObserver.EConnType.None) {

                        fireOnCollabError(R.string.tCollab_Error_NetworkError);
                    } else {

                        Log.d(TAG, "Conference data ready for use! " + data);

                        // The untouched link is kept next to the cracked fields.
                        SimpleVccsConference conference = SimpleVccsConference
                                .builder()
                                .setWebSocketURL(result.outWebSocketURL)
                                .setOriginalURL(uri.toString())
                                .setServerName(result.outServerName)
                                .setPortNumber(result.outPortNumber)
                                .setGroupName(result.outGroupName)
                                .setSubscriptionCode(result.outSubscriptionCode)
                                .setUsername(username)
                                .setPassword(password)
                                .build();

                        establishConference(conference);

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Responsible for logging in if we have no current VCCS account
     * However, if we do have a connected VCCS account then a
     * new connection needs to happen. This may be as easy as unsubscribing
     * or as sensitive as hanging-up a call.
     *
     * @param conference new conference that needs to be subscribed from
     */

    private void establishConference(@NonNull SimpleVccsConference conference) {

        // Details mean the monitored conference was already subscribed, so the new one waits in
        // mScheduledConference until the old account is gone; otherwise the new one simply
        // replaces the monitored one, as with a second link tapped before the first got details.
        if (mMonitoredConference != null && mMonitoredConference.getDetails() != null) {
            mScheduledConference = conference;
        } else {
            mMonitoredConference = conference;
        }

        // With no account, a new one is created and connected; its REGISTERED step then chooses
        // between a list query, a resubscribe or a connection info request from the monitored
        // conference.
        if (mAccount == null) {

            // No previous accounts, maybe a logout?
            Log.d(TAG, "Connecting new VCCS account, no previous account available");

            connectCollabAccount(conference.getGroupName(), conference.getUsername(),
                    conference.getPassword(), getDisplayName(), getXmppUserName(), conference.getWebSocketURL()
            );

        } else {

            // There is an account active

            if (conference.isHost()) {

                // The host path with an account already present subscribes straight to the bridge
                // with an empty host code and the fixed mask 23 instead of the settings-derived
                // one.
                String sipAor = getSipAddress();
                String appId = generateAppId();

                String bridgeSip = conference.getBridgeSip();

                int capabilities = 23;

                Log.d(TAG, "establishConference: Subscribe3");

                mVccsConferenceApi.Subscribe3(
                        mAccount.getId(), //accountid
                        bridgeSip, //bridgeNumber
                        "", //hostCode
                        conference.getPin(), //accessCode
                        appId, //appId
                        sipAor, //aor
                        CollabConferenceSdkApi.PARTICIPANT_TYPE,
                        capabilities
                );

            } else {

                // Participant path: the existing account must be released first; the scheduled
                // conference is picked up when disconnectCollabAccount completes.
                SimpleVccsConference current = getMonitoredConference();

                if (current == null || current.isUnsubscribed()) {

                    // Switch accounts and start a new connection
                    Log.d(TAG, "Connecting new VCCS account, need to disable the old one");
                    disconnectCollabAccount();

                } else {

                    // The current conference is still active, so we disconnect from it
                    Log.d(TAG, "Dropping the active conference due to a new one");

                    // A bridge call still up is hung up, and onCallEnded then calls
                    // leaveConference, starting the unsubscribe and disconnect chain; with no call
                    // or a disconnected one the conference is left directly.
                    CallData call = getConferenceCall();

                    if (call == null || call.getCallState() ==
                            ICallStateObserver.ECallStates.STATE_DISCONNECTED) {
                        leaveConference();
                    } else {
                        mPhoneC.getCallsApi().hangup(call.getCallId());
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    private String generateAppId() {

        // With READ_PHONE_STATE granted the hashed device id is used; otherwise a fixed prefix
        // followed by the system serial number.
        int permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE);

        return (permissionCheck == PackageManager.PERMISSION_GRANTED) ?
                Utils.System.getHashedDeviceId(getContext()) :
                "device_id_permission_not_granted_" + Utils.System.getSystemSerialNumber();
    }

    // #########################################################################################
    // Logins and connections -- Common methods
    // #########################################################################################

    /**
     * <ul>
     *     <li> The Vccs api should be initialized </li>
     *     <li> Feature should be enabled in settings </li>
     * </ul>
     */

    @Override
    public boolean isFeatureEnabled() {
        // Because the API field is null until onStackManagerInitialized, this reports false before
        // that call even when the setting is on.
        return mVccsConferenceApi != null &&
                mSettingsC.getBool(ESetting.FeatureCollaboration);
    }

    /**
     * <ul>
     *     <li> Feature is enabled and </li>
     *     <li> The collaboration setting is enabled </li>
     * </ul>
     */

    @Override
    public boolean isAvailable() {
        // onNewCall and onCallEnded ignore calls while this returns false.
        return isFeatureEnabled() &&
                mSettingsC.getBool(ESetting.CollaborationEnabled);
    }

    /**
     * Method will start the collaboration flow exchanging all the instances
     *
     */
    @Override
    public boolean handleInterceptedUrl(String action, Uri dataUri) {

        // A null URI is reported as not handled.
        if (dataUri == null) {
            Log.w(TAG, "Data URI is null");
            return false;
        }

        // Posting intent too fast should be ignored..
        if ((System.currentTimeMillis() - mLastIntentRequest) <= INTENT_TIMEOUT) {
            Log.w(TAG, "Intent posted too quickly, ignoring..");
            return true;
        }

        // The timestamp moves only for accepted intents: accepted at t=10000, one at t=13500 is
        // ignored (3500 <= 4000) yet returns true as handled, and one at t=14500 is accepted since
        // 4500 > 4000.
        mLastIntentRequest = System.currentTimeMillis();

        String scheme = dataUri.getScheme();
        String path = dataUri.getPath();
        String domain = dataUri.getHost();

        String msg = "Intent data read. Action='%s', scheme='%s', path='%s', domain='%s'";
        Log.d(TAG, String.format(msg, action, scheme, path, domain));

        // http, https and vccs links go to startCollabViaUri, whose result becomes the return
        // value; any other scheme returns false.
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("vccs")) {

            Log.d(TAG, "Intent data validated. Full URL: " + dataUri.toString());

            return startCollabViaUri(dataUri);

        } else {
            Log.w(TAG, "Unsupported scheme " + scheme);
        }

        return false;
    }

    /**
     * Method will crack the link.
     *
     * @param vccsLink String
     * @return Instance to the crack result
     */

    @Override
    @Nullable
    public SipVccsAccountApi.CrackVCCSURLResult parseLink(@Nullable String vccsLink) {
        // An empty or null link returns null without reaching the SDK; otherwise the parse needs
        // onStackManagerInitialized to have run.
        return TextUtils.isEmpty(vccsLink) ? null : mAccountsApi.parseUrl(vccsLink);
    }

    /**
     * With no current account the given one becomes mAccount and gets a fresh SDK handle;
     * otherwise the existing handle is reused and the argument only supplies SDK settings, which
     * is how onDataConnected reconnects mAccount.
     */
    private void connectCollabAccount(@NonNull SimpleVccsAccount account) {

        int id;

        if (mAccount == null) {
            mAccount = account;
            id = mAccountsApi.createAccount();
            mAccount.setId(id);
        } else {
            id = mAccount.getId();
        }

        // Cancels any connect or disconnect still running so only this pipeline acts on the
        // account.
        dispose(mAccountConnectionDisposable);

        final int accountId = id;

        // Pipeline: push settings on a computation thread, enable on the main thread, keep only
        // REGISTERED events and fail if none arrives within ACCOUNT_TIMEOUT; a rejected update
        // throws CollabAccountException into the error branch.
        mAccountConnectionDisposable = Observable
                .fromCallable(() -> {

                    boolean configured = mAccountsApi.updateAccount(accountId,
                            account.getSdkSettings());

                    if (!configured) {
                        throw new CollabAccountException(accountId, ERROR_VCCS_UPDATE_FAIL);
                    }

                    return accountId;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(mAccountsApi::enableAccount)
                .filter(event -> EAccountState.findState(event.getNewState()) == EAccountState.REGISTERED)
                .timeout(ACCOUNT_TIMEOUT, TimeUnit.SECONDS)
                .subscribe(event -> {

                    // Disposes itself on the first REGISTERED event, so later state changes and
                    // the timeout no longer reach this pipeline.
                    dispose(mAccountConnectionDisposable);

                    Log.d(TAG, "connectCollabAccount: mVccsConferenceApi.addHandler accID= " + accountId);

                    // The handler is added only after registration, so all conference callbacks
                    // for this handle reach mConferenceListener from here on.
                    mVccsConferenceApi.addHandler(accountId, mConferenceListener);

                    SimpleVccsConference conference = getMonitoredConference();

                    if (conference == null) {

                        // With nothing monitored, the list query's onConferenceListUpdated
                        // resolves mPendingAction for the host, invite or config flows.
                        mVccsConferenceApi.QueryConferenceList(accountId);

                    } else if (conference.isCalled()) {

                        // A conference whose bridge call already succeeded is resubscribed once
                        // the list update delivers fresh details, marked subscribed again before
                        // subscribing.
                        mPendingAction = details -> {
                            conference.setUnsubscribed(false);
                            conference.setDetails(details);
                            subscribeToConference(conference);
                        };

                        mVccsConferenceApi.QueryConferenceList(accountId);

                    } else {
                        // A fresh link conference asks for connection info;
                        // onConferenceConnectionInfo then either requests a PIN or subscribes.
                        mVccsConferenceApi.getConferenceConnectionInfo(accountId, conference.getSubscriptionCode());
                    }

                }, error -> {
                    // Any failure, including the timeout or a rejected update, reports a
                    // connection error and tears the account down.
                    Log.e(TAG, "Failed to connect collab account", error);
                    fireOnCollabError(R.string.tCollab_Error_ConnectionIssues);
                    disconnectCollabAccount();
                });
    }


    private void connectCollabAccount(
            @NonNull String group,
            @NonNull String user,
            @NonNull String pass,
            String display,
            String xmpp,
            String webSocket) {

        Preconditions.checkNotNull(mVccsConferenceApi, "Conference API is not available");

        // A new account is built only when none exists or the monitored conference is not live;
        // with a live one the conference is left, and the unsubscribe and disconnect chain that
        // follows establishes any scheduled conference.
        if (mAccount == null || !isConferenceLive()) {

            SimpleVccsAccount account = new SimpleVccsAccount(
                    group, user, pass, display, xmpp, webSocket);

            connectCollabAccount(account);

        } else {
            leaveConference();
        }
    }

    /**
     * The action should disable this account, remove it, remove all handlers and conferences and clear
     * any information that was displayed. This code needs to end the subscription and hang-up the
     * call and leave the group chat.
     */

    private void disconnectCollabAccount() {

        // The handle is -1 when no account exists.
        int id = mAccount == null ? -1 : mAccount.getId();
        Observable<VccsAccount.VccsAccountStateChangedEvent> observable;

        // An account already UNREGISTERED will not report another change, so a synthetic
        // REGISTERED to UNREGISTERED event is emitted to run the same cleanup at once.
        if (mAccount != null && mAccount.getState() == EAccountState.UNREGISTERED) {
            // Account is already unregistered, false start..
            Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent event = new Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent();
            event.newState = EAccountState.UNREGISTERED.getStateId();
            event.oldState = EAccountState.REGISTERED.getStateId();
            event.vccsAccountHandle = id;
            VccsAccount.VccsAccountStateChangedEvent stateChangedEvent = new VccsAccount.VccsAccountStateChangedEvent(event);
            observable = Observable.just(stateChangedEvent);
        } else {
            // Otherwise waits up to ACCOUNT_TIMEOUT seconds for the UNREGISTERED state after
            // disabling; a timeout lands in the error branch.
            observable = mAccountsApi.disableAccount(id)
                    .filter(event -> EAccountState.findState(event.getNewState()) == EAccountState.UNREGISTERED)
                    .timeout(ACCOUNT_TIMEOUT, TimeUnit.SECONDS);
        }

        // Replacing the connection stream means a connect still waiting for REGISTERED is
        // cancelled by this disconnect.
        dispose(mAccountConnectionDisposable);

        final int accountId = id;

        mAccountConnectionDisposable = observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {

                    // If mAccount is already null this throws, and RxJava routes that to the error
                    // branch below, which deletes the handle and reports a connection error.
                    Preconditions.checkNotNull(mAccount, "VCCS account is null");

                    dispose(mAccountConnectionDisposable);

                    SimpleVccsConference currentConference = getMonitoredConference();

                    mCollabXmppChatInfo = null;

                    // Nothing to leave: the account is deleted and any scheduled conference is
                    // dropped as well.
                    if (currentConference == null) {

                        Log.e(TAG, "No conference available to leave");

                        removeAccount(accountId);
                        mScheduledConference = null;

                    } else {

                        // If the monitored conference still belongs to this account's server and
                        // is subscribed, it is left first; leaveConference's unsubscribe path
                        // marks it unsubscribed and calls back here, now reaching the else branch.
                        if (currentConference.getWebSocketURL().equals(mAccount.getWebSocketURL())
                                && !currentConference.isUnsubscribed()) {

                            Log.d(TAG, "Forcing conference unsubscribe, account unregistered " + currentConference);

                            leaveConference();

                        } else {

                            // The handler is detached before deciding whether to delete, so no
                            // more conference events arrive for this handle either way.
                            mVccsConferenceApi.removeHandler(accountId, mConferenceListener);

                            // With a conference call present and no network the account is kept;
                            // onDataConnected later reruns the connect pipeline, which adds the
                            // handler again.
                            if (getConferenceCall() != null
                                    && mNetworkCtrlEvents.getConnectionStatus() ==
                                    INetworkCtrlObserver.EConnType.None) {

                                Log.d(TAG, "Connection lost during call, not disconnecting collab account yet..");
                            } else {

                                // The scheduled conference, possibly null, is promoted before
                                // removeAccount clears mAccount, so establishing it afterwards
                                // starts with no account and creates a new one.
                                switchToScheduled();

                                Log.d(TAG, "Removing account " + mAccount);
                                removeAccount(accountId);

                                SimpleVccsConference nextConference = getMonitoredConference();

                                if (nextConference == null) {
                                    Log.d(TAG, "No other scheduled conferences");

                                } else {

                                    Log.d(TAG, "There is a scheduled conference: " + nextConference.toString());

                                    establishConference(nextConference);
                                }
                            }
                        }
                    }

                }, error -> {

                    // A failure or timeout still deletes the account locally and reports the
                    // error; the monitored conference is left unchanged.
                    dispose(mAccountConnectionDisposable);
                    removeAccount(accountId);

                    Log.e(TAG, "Failed to disable VCCS account", error);
                    fireOnCollabError(R.string.tCollab_Error_ConnectionIssues);

                });
    }

    private void removeAccount(int id) {
        // Handlers and the SDK account go first; the delete result is only logged.
        mVccsConferenceApi.removeAllHandlers(id);

        boolean delete = mAccountsApi.deleteAccount(id);
        Log.d(TAG, (delete ? "Removed " : "Failed to remove") + "VCCS account");

        // The direct SIP account is found by the nickname stored on mAccount, and getAccount
        // receives null when there is no account or nickname.
        String nickname = mAccount == null ?
                null : mAccount.getDirectAccountNickname();

        Account account = mAccountsC.getAccount(nickname);

        if (account != null) {
            Log.d(TAG, "Removing direct SIP account");
            mAccountsC.removeAccount(account);
        }

        // Clearing mAccount last means the next establishConference or connect creates a fresh SDK
        // account.
        mAccount = null;
    }

    // #########################################################################################
    // Managing call objects
    // #########################################################################################

    @Nullable
    @Override
    public SimpleVccsConference getMonitoredConference() {
        return mMonitoredConference;
    }

    /**
     * Method will check if this call is an incoming or outgoing call that
     * will lead the user to a conference.
     */

    @Override
    public boolean isConferenceCall(int callId) {
        // An unknown call id gives false.
        CallData call = mPhoneC.getCall(callId);
        return call != null && isConferenceCall(call);
    }

    @Override
    public boolean isConferenceCall(@NonNull CallData call) {

        SimpleVccsConference current = getMonitoredConference();

        if (current == null || current.getDetails() == null ||
                current.getDetails().getSipAddress() == null) {

            return false;
        } else {

            String bridgeUri = current.getDetails().getSipAddress();

            if (!bridgeUri.contains("@")) {
                bridgeUri += "@" + call.getRemoteDomain();
            }

            return bridgeUri.equals(call.getRemoteUserWithDomain());
        }
    }

    @Nullable
    @Override
    public CallData getConferenceCall() {

        // Scans a copy of the call list and returns the first match, or null while the conference
        // has no details.
        List<CallData> calls = mPhoneC.getCallListCopy();

        for (CallData data : calls) {
            if (isConferenceCall(data)) {
                return data;
            }
        }
        return null;
    }

    @Override
    public boolean hasConferenceCall() {
        return getConferenceCall() != null;
    }

    @Override
    public CollabXmppChatInfo getConferenceChatInfo() {
        return mCollabXmppChatInfo;
    }

    @Override
    public SparseArray<VccsConference.OnVoiceActivityChanged> getVoiceActivityChangeList() {
        // Returns the live array rather than a copy, so callers see later updates from
        // onVoiceActivityChanged.
        return mVoiceActivityChanges;
    }

    /**
     * Returns the cached participant list of the monitored conference,
     * or an empty list if the ID doesn't match it
     */

    @Override
    @NonNull
    public List<VccsConference.ParticipantStatus> getParticipants(
            int id) {

        // A mismatched id returns a new throwaway list whose changes are lost; the matching id
        // returns the cached list itself, created and stored on first access, so callers and
        // updateParticipantList share one list.
        SimpleVccsConference current = getMonitoredConference();
        List<VccsConference.ParticipantStatus> participants;

        if (current == null || current.getDetails() == null
                || current.getHandle() != id) {

            Log.d(TAG, "Wrong conference ID, conference is " + current);
            participants = new ArrayList<>();

        } else {
            participants = mParticipants.get(current.getHandle());

            if (participants == null) {

                synchronized (mParticipants) {

                    participants = new ArrayList<>();

                    mParticipants.put(current.getHandle(),
                            participants);
                }
            }
        }
        return participants;
    }

    @Override
    @Nullable
    public VccsConference.ParticipantStatus getActiveParticipant() {

        // The active participant is the cached entry whose number equals the socket participant
        // number from the conference details.
        SimpleVccsConference conference = getMonitoredConference();

        VccsConference.ParticipantStatus participantStatus;

        if (conference == null || conference.getDetails() == null) {

            participantStatus = null;
            Log.w(TAG, "Active participant not available, conference is null");

        } else {

            synchronized (mParticipants) {

                List<VccsConference.ParticipantStatus> participants =
                        getParticipants(conference.getHandle());

                participantStatus = ParticipantUtils.findParticipant(participants,
                        conference.getDetails().getSocketParticipantNumber());
            }
        }
        return participantStatus;
    }

    @Override
    public boolean isCurrentUserModerator() {
        // False while this user is not in the cached list yet.
        VccsConference.ParticipantStatus me = getActiveParticipant();
        return me != null && me.getIsModerator();
    }

    @Override
    public VccsConference.ParticipantStatus getCurrentPresenter() {

        // The presenter comes from the screen share config's presenter handle, not from
        // mDesignatedPresenter; no config or handle -1 means nobody presents and null is returned.
        VccsConference.ParticipantStatus status = null;
        SimpleVccsConference current = getMonitoredConference();

        if (current == null || current.getDetails() == null) {
            Log.e(TAG, "No active conference available");
        } else {
            ScreenShareConfig screenShareConfig = getActiveScreenShareConfig();
            int presenterId = -1;

            if (screenShareConfig != null) {
                presenterId = screenShareConfig.getPresenterHandle();
            }

            if (presenterId == -1) {
                Log.e(TAG, "Nobody is presenting");
            } else {
                status = ParticipantUtils.findParticipant(getParticipants(current.getHandle()), presenterId);
            }
        }

        return status;
    }

    /**
     * Falls back to the first moderator in the cached list when mDesignatedPresenter is not found,
     * for example while it is still -1; null only if neither exists or no details are present.
     */
    @Override
    public VccsConference.ParticipantStatus getDesignatedPresenter() {

        VccsConference.ParticipantStatus status;
        SimpleVccsConference current = getMonitoredConference();

        if (current == null || current.getDetails() == null) {
            Log.e(TAG, "No active conference available");
            status = null;
        } else {

            status = ParticipantUtils.findParticipant(getParticipants(current.getHandle()),
                    mDesignatedPresenter);

            if (status == null) {

                Log.w(TAG, "Designated presenter not found, setting to host");

                for (VccsConference.ParticipantStatus iPart :
                        getParticipants(current.getHandle())) {

                    if (iPart.getIsModerator()) {
                        return iPart;
                    }
                }

                Log.w(TAG, "Host not found, designated presenter not found");

            }
        }

        return status;
    }

    /**
     * A handle whose config was set to null on unsubscribe reads as inactive.
     */
    @Override
    public boolean isScreenShareActive() {

        SimpleVccsConference current = getMonitoredConference();
        boolean active = false;

        if (current != null && current.getDetails() != null) {
            ScreenShareConfig config = mScreenShareConfigs.get(current.getHandle());

            if (config != null) {
                active = config.isActive();
            }
        }

        return active;
    }

    /**
     * Liveness is the server flag from the latest details; a conference without details is never
     * live.
     */
    @Override
    public boolean isConferenceLive() {

        SimpleVccsConference current = getMonitoredConference();
        return current != null && current.getDetails() != null &&
                current.getDetails().getIsConferenceLive();
    }

    @Nullable
    private ScreenShareConfig getActiveScreenShareConfig() {

        SimpleVccsConference current = getMonitoredConference();
        ScreenShareConfig config = null;

        if (current != null && current.getDetails() != null) {
            config = mScreenShareConfigs.get(current.getHandle());
        }

        return config;
    }

    /**
     * A URL is returned only while sharing is active; the main link carries the displayName
     * parameter, while an alternative link is stored as received.
     */
    @Override
    public String getScreenshareUrl() {

        SimpleVccsConference current = getMonitoredConference();
        String url = null;

        if (current != null && current.getDetails() != null) {

            ScreenShareConfig config = mScreenShareConfigs.get(current.getHandle());

            if (config != null && config.isActive()) {
                url = config.getUrl();
            }
        }

        return url;
    }

    /**
     * True when the last screen share event supplied an alternativeLink that replaced the main
     * URL.
     */
    @Override
    public boolean isAlternativeScreenshareAvailable() {

        SimpleVccsConference current = getMonitoredConference();
        boolean active = false;

        if (current != null && current.getDetails() != null) {
            ScreenShareConfig config = mScreenShareConfigs.get(current.getHandle());

            if (config != null) {
                active = config.isAlternativeUrl();
            }
        }

        return active;
    }

    /**
     * Responsible for muting or unmuting the current active participant
     */

    @Override
    public boolean networkMute(boolean state) {

        // Mutes or unmutes this user's own participant on the server; needs details, a cached self
        // entry and a REGISTERED account, else false. True when the SDK returns 0 or any value
        // other than K_ERROR; the actual state returns through the participant list and
        // onNetworkMuteChanged.
        Preconditions.checkNotNull(mVccsConferenceApi, "Conference API is not available");

        SimpleVccsConference currentConf = getMonitoredConference();

        if (currentConf == null || currentConf.getDetails() == null) {

            Log.e(TAG, "No active conference available");

        } else {

            VccsConference.ParticipantStatus me = getActiveParticipant();

            if (me == null) {
                Log.e(TAG, "Cannot find the currently active participant");
            } else {

                if (mAccount == null || mAccount.getState() != EAccountState.REGISTERED) {
                    Log.e(TAG, "Cannot use account " + mAccount);
                } else {

                    int result = mVccsConferenceApi.MuteParticipant(
                            mAccount.getId(), currentConf.getHandle(), me.getParticipantNumber(), state);

                    if (result == 0 || result != CollabConferenceSdkApi.K_ERROR) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /* Method will mute sip participant for other participants */

    @Override
    public void muteParticipant(boolean state, int participantNumber) {

        // Throws without a VCCS account; the SDK result is ignored and failures come back through
        // onMuteParticipantFailure.
        Preconditions.checkNotNull(mAccount, "VCCS account cannot be null at this point");
        SimpleVccsConference currentConf = getMonitoredConference();

        if (currentConf == null || currentConf.getDetails() == null) {
            Log.e(TAG, "No active conference available");
        } else {
            mVccsConferenceApi.MuteParticipant(mAccount.getId(), currentConf.getHandle(), participantNumber, state);
        }
    }

    @Override
    public boolean isNetworkMuted() {
        // Reflects the server-reported mute of the cached self entry, not the local microphone.
        VccsConference.ParticipantStatus me = getActiveParticipant();
        return me != null && me.getIsMuted();
    }

    @Override
    public boolean isAnyParticipantRecording() {
        // Without a monitored conference nothing can be recording.
        SimpleVccsConference conference = getMonitoredConference();

        if (conference == null) {
            return false;
        }

        VccsConference.ParticipantStatus me = getActiveParticipant();
        boolean isRecording;

        // Scans a copy of the cached list, skips this user's own entry by participant number and
        // blocks until any other reports recording; with this user unknown every entry counts. If
        // only entry #2 records and this user is #2, the result is false.
        List<VccsConference.ParticipantStatus> participants
                = new ArrayList<>(getParticipants(conference.getHandle()));

        isRecording = Observable.fromIterable(participants)
                .filter(
                        participant -> me == null || me.getParticipantNumber() != participant.getParticipantNumber()
                )
                .any(VccsConference.ParticipantStatus::getIsRecording)
                .blockingGet();

        return isRecording;
    }

    @Override
    public void setRecordingCall(boolean isRecording) {

        // The request is forwarded only when the calls API reports that recording can be stopped;
        // otherwise it is dropped without notice, and SDK failures return through
        // onSetIsRecordingFailure.
        Preconditions.checkNotNull(mVccsConferenceApi, "Conference API is not available");

        SimpleVccsConference currentConf = getMonitoredConference();

        if (currentConf == null || currentConf.getDetails() == null) {

            Log.e(TAG, "No active conference available");

        } else {

            VccsConference.ParticipantStatus me = getActiveParticipant();

            if (me == null) {
                Log.e(TAG, "Cannot find the currently active participant");
            } else {

                if (mAccount == null || mAccount.getState() != EAccountState.REGISTERED) {
                    Log.e(TAG, "Cannot use account " + mAccount);
                } else {

                    if (mPhoneC.getCallsApi().canStopRecording()) {
                        mVccsConferenceApi.SetIsRecording(
                                mAccount.getId(), currentConf.getHandle(), me.getParticipantNumber(), isRecording);
                    }
                }
            }
        }
    }

    /**
     * Responsible for merging participant changes received from the collaboration servers
     * into the cached participant list and notifying the observers. The changes come from
     * one of the following events:
     *
     * <ul>
     *     <li> onParticipantListUpdated </li>
     *     <li> onConferenceListUpdated </li>
     * </ul>
     */

    private void updateParticipantList(int conferenceId,
                                       List<VccsConference.ParticipantStatus>
                                               participants) {

        // Works on the cached list itself; every incoming status is classified as added, updated
        // or removed against the cached entry of the same participant number, and all mutations
        // are applied after the loop, so classification never sees its own changes.
        List<VccsConference.ParticipantStatus> participantList =
                getParticipants(conferenceId);

        List<VccsConference.ParticipantStatus> added = new ArrayList<>();
        List<VccsConference.ParticipantStatus> updated = new ArrayList<>();
        List<VccsConference.ParticipantStatus> removed = new ArrayList<>();

        // This socket participant number identifies this user's own status; it stays -1 without
        // details.
        int conferenceSocketNumber = -1;

        if (getMonitoredConference() != null &&
                getMonitoredConference().getDetails() != null) {

            conferenceSocketNumber = getMonitoredConference().getDetails().getSocketParticipantNumber();
        }

        boolean isNetworkMuteChanged = false;
        boolean userJoinedNow = false;
        boolean userKicked = false;

        for (VccsConference.ParticipantStatus iPart : participants) {

            VccsConference.ParticipantStatus cachedPart;

            synchronized (mParticipants) {
                cachedPart = ParticipantUtils.findParticipant(participantList, iPart.getParticipantNumber());
            }

            Log.d(TAG, "Matched participant: " + (cachedPart == null ? "none" : cachedPart.getSipUsername()));
            Log.d(TAG, "Call status: " + iPart.getCallStatus());

            VccsConference.ParticipantStatus me = null;

            boolean matchesParticipantNumber = iPart.getParticipantNumber() == conferenceSocketNumber;

            if (matchesParticipantNumber) {

                Log.d(TAG, "Found current caller's participant status");

                me = iPart;

                // A mute change is flagged when self is new to the cache or its mute flag differs,
                // so the first sight of self always fires onNetworkMuteChanged.
                if (cachedPart == null || cachedPart.getIsMuted() != me.getIsMuted()) {
                    isNetworkMuteChanged = true;
                }
            }

            switch (iPart.getCallStatus()) {

                /* Joined **/

                case PARTICIPANT_STATUS_IN_CONF:

                    // Join fires only when self moves into IN_CONF from being absent or from
                    // another status, so repeated IN_CONF updates do not fire it again.
                    if (me != null) {
                        Log.i(TAG, "Active user has joined the conference.");

                        if (cachedPart == null ||
                                cachedPart.getCallStatus() != PARTICIPANT_STATUS_IN_CONF) {

                            userJoinedNow = true;
                        }
                    }

                    if (cachedPart == null) {
                        added.add(iPart);
                    } else {
                        updated.add(iPart);
                    }

                    break;

                case PARTICIPANT_STATUS_ENDED:

                    // Another participant's ENDED removes it only on the first transition; one
                    // already ENDED or KICKED is merely updated, and an unknown one is ignored.
                    // Self is never removed here, so getActiveParticipant keeps resolving.
                    if (cachedPart != null
                            && cachedPart.getCallStatus() != PARTICIPANT_STATUS_ENDED
                            && cachedPart.getCallStatus() != PARTICIPANT_STATUS_KICKED
                            && me == null) {

                        removed.add(iPart);

                    } else if (cachedPart != null && me == null) {
                        updated.add(iPart);
                    } else {
                        Log.w(TAG, "Already removed participant " + iPart.getDisplayName());
                    }

                    break;

                case PARTICIPANT_STATUS_LOCKED:

                    // LOCKED statuses go to the update list even when no cached entry exists.
                    updated.add(iPart);

                    break;

                /* Kicked **/

                case PARTICIPANT_STATUS_KICKED:

                    // When self is kicked the group chat is left right away, and onUserKicked
                    // fires after the cache is updated.
                    if (me != null) {

                        Log.i(TAG, "Active user is kicked out.");
                        if (mCollabXmppChatInfo != null) {
                            mImC.getChatApi().leaveGroupChat(mCollabXmppChatInfo.getChatRoomJid());
                        }
                        userKicked = true;
                    }

                    // Same removal rule as ENDED: first transition removes, a repeat updates, an
                    // unknown entry is ignored.
                    if (cachedPart != null
                            && cachedPart.getCallStatus() != PARTICIPANT_STATUS_ENDED
                            && cachedPart.getCallStatus() != PARTICIPANT_STATUS_KICKED
                            && me == null) {

                        removed.add(iPart);

                    } else if (cachedPart != null && me == null) {
                        updated.add(iPart);
                    } else {
                        Log.w(TAG, "Already removed participant " + iPart.getDisplayName());
                    }

                    break;
                case PARTICIPANT_STATUS_NONE:

                    // A NONE status is split by participant type: a web participant is added or
                    // updated, while an unknown type or any client type is removed if cached.
                    if (iPart.geParticipantType() == PARTICIPANT_TYPE_WEB) {

                        Log.d(TAG, "Found a web participant!");

                        if (cachedPart == null) {
                            added.add(iPart);
                        } else {
                            updated.add(iPart);
                        }

                    } else if (iPart.geParticipantType() == PARTICIPANT_TYPE_UNKNOWN) {

                        Log.d(TAG, "Web participant has gone!");

                        if (cachedPart != null) {
                            removed.add(iPart);
                        } else {
                            Log.w(TAG, "Already removed participant " + iPart.getDisplayName());
                        }

                    } else {

                        Log.d(TAG, "Client participant has gone!");

                        if (cachedPart != null) {
                            removed.add(iPart);
                        } else {
                            Log.w(TAG, "Already removed participant " + iPart.getDisplayName());
                        }
                    }

                    break;
            }
        }

        synchronized (mParticipants) {

            // Applied in order: removals, updates, then additions, all under the lock.
            for (VccsConference.ParticipantStatus p : removed) {
                ParticipantUtils.removeParticipant(p, participantList);
            }

            for (VccsConference.ParticipantStatus p : updated) {
                ParticipantUtils.updateParticipant(p, participantList);
            }

            ParticipantUtils.addAll(added, participantList);
        }

        // Fires even when all three lists are empty; the fire helper copies them so observers get
        // snapshots.
        fireOnParticipantListChanged(added, removed, updated);

        if (isNetworkMuteChanged) {
            fireOnNetworkMuteChanged();
        }

        if (userJoinedNow) {
            fireOnUserJoinedConference();
        }

        if (userKicked) {
            fireOnUserKicked();
        }

    }

    /**
     * Common unsubscribe cleanup used by the SDK's onUnsubscribe and by leaveConference's
     * one-second fallback timer; whichever runs first marks the conference unsubscribed and the
     * other only logs. Always returns 0.
     */
    public int forceUnsubscribe(@Nullable VccsConference.OnUnsubscribe event) {

        int accountHandle = -1;
        Preconditions.checkNotNull(mVccsConferenceApi, "Conference API is not available");

        dispose(mUnsubscribeConferenceDisposable);

        // The account handle is only used for logging.
        if (event == null) {
            if (mAccount != null) {
                accountHandle = mAccount.getId();
            }
        } else {
            accountHandle = event.getVccsAccountHandle();
        }

        String account;

        SimpleVccsAccount currentAccount = mAccount;

        if (currentAccount == null) {
            account = "NULL";
            Log.w(TAG, "Unsubscribed from conference with no active account");
        } else {
            account = currentAccount.getDisplayName();
            Log.d(TAG, "Unsubscribed from conference with account " + account);
        }

        SimpleVccsConference current = getMonitoredConference();

        if (current == null) {

            Log.w(TAG, "Conference is null in #onUnsubscribe()");

        } else {

            if (current.isUnsubscribed()) {
                Log.w(TAG, "Conference is already unsubscribed!");
            } else {
                // Drops the cached participants, stores null for the handle so the next
                // getParticipants starts empty, and resets the designated presenter.
                synchronized (mParticipants) {
                    mDesignatedPresenter = -1;
                    getParticipants(current.getHandle()).clear();
                    mParticipants.put(current.getHandle(), null);

                    Log.d(TAG, "Cleared participants for conference "
                            + current.getHandle());

                }
                mScreenShareConfigs.put(current.getHandle(), null);
                // The flag is set before disconnecting because disconnectCollabAccount relies on
                // it to skip leaving again and go on to remove the account.
                current.setUnsubscribed(true);

                account = currentAccount == null ?
                        "NULL" : currentAccount.getUsername();
                Log.d(TAG, "Conference unsubscribed for " + account);

                Log.d(TAG, "Disabling VCCS account " + accountHandle);

                disconnectCollabAccount();
            }
        }

        return 0;
    }

    @Override
    public void setMuteAllParticipant(boolean mute) {
        // Only a moderator with a VCCS account may mute the others; the local flag is set before
        // the SDK call and is not rolled back on failure.
        SimpleVccsConference current = getMonitoredConference();

        VccsConference.ParticipantStatus host = getActiveParticipant();

        int accountID = -1;

        if (host != null && host.getIsModerator() && mAccount != null) {
            accountID = mAccount.getId();
        }

        if (current != null && accountID != -1) {
            current.setMuteAllParticipant(mute);
            mVccsConferenceApi.SetMuteOthers(accountID, current.getHandle(), mute);
        }
    }

    @Override
    public boolean isMuteAllParticipants() {
        SimpleVccsConference current = getMonitoredConference();
        return (current != null) && current.isMuteAllParticipant();
    }

    @Override
    public void setLockBridgeMute(boolean lockBridgeMute) {
        // Same moderator rule as mute-all; the local lock flag mirrors the request.
        SimpleVccsConference current = getMonitoredConference();

        int accountID = -1;

        VccsConference.ParticipantStatus host = getActiveParticipant();

        if (host != null && host.getIsModerator() && mAccount != null) {
            accountID = mAccount.getId();
        }

        if (current != null
                && accountID != -1) {

            current.setLockBridgeMute(lockBridgeMute);
            mVccsConferenceApi.SetMuteLock(accountID, current.getHandle(), lockBridgeMute);
        }
    }

    @Override
    public boolean isLockBridgeMute() {
        SimpleVccsConference current = getMonitoredConference();
        return (current != null) && current.isLockBridgeMute();
    }

    @Override
    public boolean isChimeActive() {
        SimpleVccsConference current = getMonitoredConference();
        return (current != null) && current.isChime();
    }

    @Override
    public void setChime(boolean chime) {
        // The local chime flag mirrors the request; unlike mute-all there is no moderator check
        // here.
        SimpleVccsConference current = getMonitoredConference();

        if (current != null
                && mAccount != null) {

            current.setChime(chime);
            mVccsConferenceApi.SetEntryExitTonesEnabled(mAccount.getId(), current.getHandle(), chime);
        }
    }

    @Override
    public int getVideoLayout() {
        // -1 when no conference is monitored.
        SimpleVccsConference current = getMonitoredConference();
        return (current != null) ? current.getVideoLayout() : -1;
    }

    @Override
    public void setRecording(boolean isRecording) {
        // Unlike the other setters, no local recording flag is changed here.
        SimpleVccsConference current = getMonitoredConference();

        if (current != null
                && mAccount != null) {

            mVccsConferenceApi.setRecording(mAccount.getId(), current.getHandle(), isRecording);
        }
    }

    @Override
    public void setVideoLayout(VccsConference.VideoLayout videoLayout) {
        // The layout's numeric value is stored locally before the SDK call.
        SimpleVccsConference current = getMonitoredConference();

        if (current != null
                && mAccount != null) {

            current.setVideoLayout(videoLayout.getValue());
            mVccsConferenceApi.setVideoLayout(mAccount.getId(), current.getHandle(), videoLayout);
        }
    }

    @Override
    public boolean isConferenceLocked() {
        SimpleVccsConference current = getMonitoredConference();
        return current != null && current.isConferenceLock();
    }

    @Override
    public void setLockConference(boolean lockConference) {
        // The local lock flag is updated before the server is asked to lock participants.
        SimpleVccsConference current = getMonitoredConference();

        if (current != null
                && mAccount != null) {

            current.setConferenceLock(lockConference);
            mVccsConferenceApi.SetParticipantLock(mAccount.getId(), current.getHandle(), lockConference);
        }
    }

    @Override
    public void setScreenSharePresenter(int participantId) {
        // The resulting presenter arrives through onSetScreenSharePresenter, which updates
        // mDesignatedPresenter.
        SimpleVccsConference current = getMonitoredConference();

        if (current != null
                && mAccount != null) {

            mVccsConferenceApi.SetScreenSharePresenter(mAccount.getId(), current.getHandle(),
                    participantId);
        }
    }

    @Override
    public void setVideoFloor(int userId) {
        // Silently does nothing without a monitored conference or VCCS account.
        SimpleVccsConference current = getMonitoredConference();

        if (current != null
                && mAccount != null) {

            mVccsConferenceApi.setVideoFloorParticipant(mAccount.getId(), current.getHandle(),
                    userId);
        }
    }

    @Override
    public void kickParticipant(int participantId) {
        // The kicked participant later shows up as KICKED in a participant update.
        SimpleVccsConference current = getMonitoredConference();

        if (current != null
                && mAccount != null) {

            mVccsConferenceApi.KickParticipant(mAccount.getId(), current.getHandle(),
                    participantId);
        }
    }

    @Override
    public void fetchConferenceInvite() {
        // Without a monitored conference a hosted account is connected first, and the invite is
        // queried for the conference found in the list update; onQueryConferenceInvite then
        // disconnects again when no conference call exists.
        if (getMonitoredConference() == null) {

            mPendingAction = details -> {

                int accountId = mAccount == null ? -1 : mAccount.getId();
                int conferenceId = details.getId();

                if (conferenceId == -1 || accountId == -1) {
                    Log.e(TAG, "fetchConferenceInvite: No conference or no account");
                } else {
                    mVccsConferenceApi.QueryConferenceInvite(accountId, conferenceId);
                }
            };

            connectCollabAccountHosted();

        } else {
            SimpleVccsConference current = getMonitoredConference();

            // -1 stands for a missing account or conference and blocks the query.
            int accountID = mAccount == null ? -1 : mAccount.getId();
            int conferenceID = current == null ? -1 : current.getHandle();

            if (conferenceID == -1 || accountID == -1) {
                Log.e(TAG, "fetchConferenceInvite: No conference or no account");
            } else {
                mVccsConferenceApi.QueryConferenceInvite(accountID, conferenceID);
            }
        }
    }

    @Override
    public void fetchConferenceConfig() {
        // Same deferred pattern as fetchConferenceInvite; the result arrives in
        // onQueryConferenceConfig.
        if (getMonitoredConference() == null) {
            mPendingAction = details -> mVccsConferenceApi.queryConferenceConfig(
                    mAccount == null ? -1 : mAccount.getId(), details.getId());

            connectCollabAccountHosted();
        } else {
            SimpleVccsConference current = getMonitoredConference();

            int accountID = mAccount == null ? -1 : mAccount.getId();
            int conferenceID = current == null ? -1 : current.getHandle();

            if (conferenceID == -1 || accountID == -1) {
                Log.e(TAG, "fetchConferenceInvite: No conference or no account");
            } else {
                mVccsConferenceApi.queryConferenceConfig(
                        mAccount != null ? mAccount.getId() : -1, conferenceID);
            }
        }
    }

    @Override
    public void setConferenceConfig(boolean isModerated, int overrunMinutes, String participantPin) {
        // Without a monitored conference the config is written from the pending action and the
        // hosted account is disconnected right after issuing the call; with one it is sent
        // directly. All other arguments are fixed and identical in both branches.
        if (getMonitoredConference() == null) {
            mPendingAction = details -> {
                int accountId = mAccount == null ? -1 : mAccount.getId();
                int conferenceId = details.getId();

                mVccsConferenceApi.setConferenceConfig(
                        accountId, conferenceId, participantPin, "",
                        VccsConference.VideoLayout.Focus,
                        10, isModerated, overrunMinutes, "",
                        false, false, false, true,
                        false, false, false, true,
                        true, false, false, false, false
                );

                disconnectCollabAccount();
            };

            connectCollabAccountHosted();

        } else {

            SimpleVccsConference current = getMonitoredConference();

            int accountID = mAccount == null ? -1 : mAccount.getId();
            int conferenceID = current == null ? -1 : current.getHandle();

            if (conferenceID == -1 || accountID == -1) {
                Log.e(TAG, "fetchConferenceInvite: No conference or no account");
            } else {
                mVccsConferenceApi.setConferenceConfig(
                        accountID,
                        conferenceID,
                        participantPin,
                        "",
                        VccsConference.VideoLayout.Focus,
                        10,
                        isModerated,
                        overrunMinutes,
                        "",
                        false,
                        false,
                        false,
                        true,
                        false,
                        false,
                        false,
                        true,
                        true,
                        false,
                        false,
                        false,
                        false
                );
            }
        }
    }

    /**
     * Method will unsubscribe from the conference. The #onUnsubscribe() event will be called.
     */

    @Override
    @SuppressLint("RxSubscribeOnError")
    public boolean leaveConference() {

        // Acts only with an account and a monitored conference not yet unsubscribed, and then
        // returns true. The SDK unsubscribe is sent only when details exist, but the one-second
        // fallback timer runs in every case, so local cleanup happens even if the server never
        // answers.
        if (mVccsConferenceApi != null) {

            SimpleVccsConference current = getMonitoredConference();

            if (current != null && mAccount != null &&
                    !current.isUnsubscribed()) {

                if (current.getDetails() != null) {

                    // The bridge number is passed as a string.
                    String bridgeNumber = String.valueOf(current.getDetails().getBridgeNumber());
                    mVccsConferenceApi.Unsubscribe(mAccount.getId(), bridgeNumber);
                }

                dispose(mUnsubscribeConferenceDisposable);

                mUnsubscribeConferenceDisposable = Observable
                        .timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(time -> forceUnsubscribe(null));

                // The group chat is left immediately instead of waiting for the unsubscribe to
                // complete.
                if (mCollabXmppChatInfo != null) {
                    mImC.getChatApi().leaveGroupChat(mCollabXmppChatInfo.getChatRoomJid());
                }
                return true;
            }
        }
        return false;
    }

    private void switchToScheduled() {
        // The scheduled conference, possibly null, replaces the monitored one, and its slot is
        // cleared so it is established only once.
        mMonitoredConference = mScheduledConference;
        mScheduledConference = null;
    }

    private void cancelAccountConnection() {

        // The asynchronous disconnect is started and mAccount is cleared at once, before that
        // pipeline's callback runs.
        SimpleVccsAccount account = mAccount;

        if (account != null) {
            disconnectCollabAccount();
            mAccount = null;
        }
    }

    private void clearParticipants() {

        // Each cached list is emptied and its key nulled before the map is cleared, so lists held
        // by callers are emptied too.
        for (int i = 0; i < mParticipants.size(); i++) {
            int key = mParticipants.keyAt(i);
            List<VccsConference.ParticipantStatus>
                    participants = getParticipants(key);
            participants.clear();
            mParticipants.put(key, null);
        }
        mParticipants.clear();
    }

    // #####################################################################
    // Private methods
    // #####################################################################

    /*
     * Bridge number being dialed and its final leg calling the user.
     * At this point it is mandatory to know the bridge number, or else fail.
    */

    private void dialCall(SimpleVccsAccount vccsAccount, Account account) {

        // Called when the direct SIP account registers. Dials the VCCS account's direct number
        // when a SIP account is given, otherwise the bridge SIP address; the number must pass
        // either the user name or phone number check.
        SimpleVccsConference conference = getMonitoredConference();

        if (conference == null || conference.getDetails() == null) {
            Log.e(TAG, "Local conference is null");
            fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateInvalid);

        } else {

            String number = account == null ?
                    conference.getDetails().getSipAddress() :
                    vccsAccount.getDirectNumber();

            CallData localCall = mPhoneC.getActiveCall();

            String callingWith = localCall == null ? "" : localCall.getRemoteUserWithDomain();

            Log.d(TAG, "Attempting to call " + number + ". Currently active call is: '" + callingWith + "'");

            // A conference already called is not dialed again and counts as success, so repeated
            // registration events do not place duplicate calls.
            boolean notCalledBefore = !conference.isCalled();

            boolean success = false;

            if (!Validator.isValidUserName(number) && !Validator.isValidPhoneNumber(number)) {

                Log.e(TAG, "Invalid bridge number: " + number);

                fireOnCollabError(R.string.tCollab_Error_ConferenceCallInvalidNumber);

            } else {

                if (notCalledBefore) {

                    // Video calling needs both video settings; the SIP account's nickname is
                    // passed with the call, or an empty string without one.
                    boolean hasVideo = mSettingsC.getBool(ESetting.FeatureVideo) &&
                            mSettingsC.getBool(ESetting.VideoEnabled);

                    if (hasVideo) {
                        success = mPhoneC.callVideo(number,
                                account == null ? "" : account.getStr(EAccountSetting.Nickname));
                    } else {
                        success = mPhoneC.call(number,
                                account == null ? "" : account.getStr(EAccountSetting.Nickname), "",
                                CallData.ECallType.Generic);
                    }

                    // isCalled records whether the dial succeeded; connectCollabAccount later uses
                    // it to choose the resubscribe path.
                    conference.setCalled(success);

                } else {
                    Log.w(TAG, "Bridge already called, not calling again..");
                    success = true;
                }
            }

            // The direct number is cleared after every attempt, valid or not.
            vccsAccount.setDirectNumber("");

            // A failure, including an invalid number, reports the phone controller's last error
            // and leaves the conference.
            if (!success) {
                Log.e(TAG, "Failed to call bridge: " + number);

                fireOnCollabCallError(mPhoneC.getLastError());
                leaveConference();

            } else {
                Log.d(TAG, "Successfully finished bridge call task for: " + number);
            }
        }
    }

    /**
     * Decodes the JSON provisioning from the subscribe event into SDK account settings, takes the
     * first one and builds an app account from the primary account's template with the provisioned
     * credentials, transport and proxy; its registration later reaches onAccountStatusChanged and
     * dialCall.
     */
    private void createDirectSipAccount(VccsConference.OnSubscribe event) {

        Preconditions.checkNotNull(mAccount, "Collab account cannot be null here");
        SipStackManager manager = getStackManager();

        Preconditions.checkNotNull(manager, "SDK cannot be null here");
        SipAccountApi accountsApi = SipAccountApi.get(manager.getSipPhone());

        Preconditions.checkNotNull(accountsApi, "Accounts API cannot be null here");

        Account primaryAccount = mAccountsC.getPrimaryAccount();

        // Without a primary account the direct account cannot be templated, so the conference is
        // left.
        if (primaryAccount == null) {
            // Fail..
            leaveConference();
            return;
        }

        VccsConference.SubscribeEvent subscribeEvent = event.getSubscribeEvent();

        String json = subscribeEvent.getDirectSIPProvisioning();

        List<com.rendator.sdk.pb.Account.AccountSettings> prototypes = new LinkedList<>();

        accountsApi.decodeProvisioningResponse(json, prototypes);

        // The direct number is stored before parsing is checked, so dialCall can use it once the
        // account registers.
        mAccount.setDirectNumber(subscribeEvent.getDirectSIPAddress());

        com.rendator.sdk.pb.Account.AccountSettings prototype = prototypes.isEmpty() ? null : prototypes.get(0);

        if (prototype == null) {
            Log.e(TAG, "SDK account parsing failed");
        } else {

            AccountTemplate template = new AccountTemplate("Direct VCCS Template",
                    mSettingsC.getAccountTemplate(primaryAccount));

            ESipTransportType sType = ESipTransportType.mapFromSdkValue(prototype.getSipTransportType());

            // Incoming calls are disabled and routing is forced through the provisioned outbound
            // proxy.
            template.set(EAccountSetting.AccountName, "Collab SIP");
            template.set(EAccountSetting.AllowIncomingCalls, false);
            template.set(EAccountSetting.UserName, prototype.getUsername());
            template.set(EAccountSetting.Domain, prototype.getDomain());
            template.set(EAccountSetting.Password, prototype.getPassword());
            template.set(EAccountSetting.SipTransport, sType);
            template.set(EAccountSetting.OutProxy, prototype.getOutboundProxy());
            template.set(EAccountSetting.AlwaysRouteViaOutboundProxy, true);

            String[] publicKeys = prototype.getAcceptedCertPublicKeys();

            // Accepted certificate public keys are copied only when the provisioning lists any.
            if (publicKeys.length > 0) {
                List<String> base64PubKeys = Arrays.asList(publicKeys);
                template.set(EAccountSetting.CertPublicKeysAccepted, base64PubKeys);
            }

            // TLS transport also forces audio encryption to Always.
            if (sType == ESipTransportType.TLS) {
                template.set(EAccountSetting.EncryptAudio, EEncryptAudio.Always);
            }

            EAccountResult result = mAccountsC.createAccount(template);

            if (result == EAccountResult.Success) {

                // The new nickname is read from the shared Success result's details and stored on
                // mAccount; onSubscribe, onAccountStatusChanged and removeAccount find the account
                // by it.
                String nick = (String) EAccountResult.Success.getResultDetails();

                Log.d(TAG, "Successfully created direct account: " + nick);

                if (mAccount != null) {
                    mAccount.setDirectAccountNickname(nick);
                }
            } else {
                // A rejected template leaves the conference.
                Log.w(TAG, "Direct account creation not successful");
                leaveConference();
            }
        }
    }

    // #####################################################################
    // Fire events
    // #####################################################################

    private void fireOnConferenceChanged(@NonNull SimpleVccsConference conference) {
        // Observers receive the conference instance itself, not a copy.
        notifyObserver(observer -> observer.onConferenceChanged(conference));
    }

    private void fireOnParticipantListChanged(
            @NonNull List<VccsConference.ParticipantStatus> added,
            @NonNull List<VccsConference.ParticipantStatus> removed,
            @NonNull List<VccsConference.ParticipantStatus> updated) {

        // Copies are taken so observers see the lists as they were at this moment, even if the
        // caller reuses them.
        List<VccsConference.ParticipantStatus> cloneA = new ArrayList<>(added);
        List<VccsConference.ParticipantStatus> cloneR = new ArrayList<>(removed);
        List<VccsConference.ParticipantStatus> cloneU = new ArrayList<>(updated);

        notifyObserver(observer -> observer.onParticipantListChanged(cloneA, cloneR, cloneU));
    }

    private void fireOnNewParticipantList(
            @NonNull List<VccsConference.ParticipantStatus> participants) {

        // A snapshot copy, for the same reason as in fireOnParticipantListChanged.
        List<VccsConference.ParticipantStatus> clone = new ArrayList<>(participants);
        notifyObserver(observer -> observer.onNewParticipantList(clone));
    }

    /*
     * User should report the missing conference reasons and abort the process on a fatal error
     */

    private void fireOnCollabError(@StringRes int code) {
        // Observers get a string resource id, not text.
        notifyObserver(observer -> observer.onCollabError(code));
    }

    private void fireOnCollabCallError(BriaError error) {
        notifyObserver(observer -> observer.onCollabCallError(error));
    }

    private void fireOnCollabCallError(String error) {
        notifyObserver(observer -> observer.onCollabCallError(error));
    }

    private void fireOnScreenShareStarted(String url) {
        notifyObserver(observer -> observer.onScreenShareStarted(url));
    }

    private void fireOnScreenShareStopped() {
        notifyObserver(ICollaborationObserver::onScreenShareStopped);
    }

    private void fireOnPresenterInfoChanged() {
        notifyObserver(ICollaborationObserver::onPresenterInfoChanged);
    }

    private void fireOnUserKicked() {
        notifyObserver(ICollaborationObserver::onUserKicked);
    }

    private void fireOnUserJoinedConference() {
        notifyObserver(ICollaborationObserver::onUserJoinedConference);
    }

    private void fireOnNetworkMuteChanged() {
        notifyObserver(ICollaborationObserver::onNetworkMuteChanged);
    }

    private void fireOnCollabChatStarted() {
        notifyObserver(ICollaborationObserver::onCollabChatStarted);
    }

    private void fireOnParticipantVoiceActivityChanged(
            @NonNull VccsConference.OnVoiceActivityChanged voiceActivityChange) {

        notifyObserver(observer ->
                observer.onParticipantVoiceActivityChanged(voiceActivityChange));
    }

    private void fireOnConferenceInviteFetched(
            @NonNull VccsConference.OnQueryConferenceInvite event) {

        notifyObserver(observer -> observer.onConferenceInviteFetched(event));
    }

    private void fireOnConferenceConfigFetched(@NonNull VccsConference.ConferenceConfigEvent event) {
        notifyObserver(observer -> observer.onConferenceConfigFetched(event));
    }

    private void fireOnPinSubscriptionFailed(@NonNull String pin) {
        notifyObserver(observer -> observer.onPinSubscriptionFailed(pin));
    }

    private void fireOnPinSubscriptionSuccess(@NonNull String pin) {
        notifyObserver(observer -> observer.onPinSubscriptionSuccess(pin));
    }

    // #########################################################################################
    // Listeners and observers
    // #########################################################################################

    private IAccountsProviderObserver mAccountsListener = new AccountsProviderObserverAdapter() {
        // An XMPP account that registers while a conference call exists asks again for XMPP chat
        // info, so chat can start once XMPP is up.
        @Override
        public void onAccountStatusChanged(Account account) {

            if (account.getType() == EAccountType.Xmpp) {

                if (account.isRegistered() && getConferenceCall() != null && mAccount != null) {
                    mVccsConferenceApi.GetXMPPAccountInfo(
                            mAccount.getId(), mMonitoredConference.getHandle(), false);
                }

            } else if (mAccount != null && account.getType() == EAccountType.Sip) {

                // SIP status events matter only for the direct account, matched by stored nickname
                // and then by id.
                String nick = mAccount.getDirectAccountNickname();
                Account matched = mAccountsC.getAccount(nick);

                if (nick != null && matched != null && matched.getId() == account.getId()) {

                    Log.d(TAG, "Direct account status changed: " + account.getAccountStatus().toString());

                    // Registration, including outbound-only, triggers the bridge dial.
                    if (account.getAccountStatus() == EAccountStatus.RegisteredOutboundOnly
                            || account.getAccountStatus() == EAccountStatus.Registered) {

                        dialCall(mAccount, account);

                    } else if (account.getAccountStatus() == EAccountStatus.RegistrationFailed) {

                        // A failed registration clears the direct account state, removes that SIP
                        // account and tears the VCCS account down.
                        Log.e(TAG, "Direct account registration failed");

                        mAccount.setDirectAccountNickname(null);
                        mAccount.setDirectNumber("");
                        mAccountsC.removeAccount(account);
                        disconnectCollabAccount();
                    }
                }
            }
        }
    };

    private INetworkCtrlObserver mNetworkObserver = new NetworkObserverAdapter() {

        @Override
        public void onDataConnected(INetworkCtrlObserver.EConnType connectionType) {
            // With a monitored conference and account, a returning data connection reruns the
            // connect pipeline with mAccount's existing handle.
            SimpleVccsConference conference = getMonitoredConference();

            if (conference == null || mAccount == null) {
                Log.d(TAG, "Data connected, ignoring... Conference is "
                        + conference + ", account is " + mAccount);
            } else {

                Log.i(TAG, "Data connected, account state is "
                        + mAccount.getState());

                connectCollabAccount(mAccount);
            }
        }

        @Override
        public void onDataDisconnected() {
            // Any data loss leaves the conference; disconnectCollabAccount then keeps the account
            // while a conference call exists without network.
            leaveConference();
        }
    };


    private ICallsApiListener mCallsApiListener = new CallsApiAdapter() {

        @Override
        public void onNewCall(@NonNull CallInfo call, boolean isActiveCall) {
            // When the new call is the bridge call, XMPP chat info is requested, and hosts also
            // request the conference config.
            if (!isAvailable()) {
                Log.d(TAG, "Not VCCS-capable, ignoring..");
            } else {
                SimpleVccsConference current = getMonitoredConference();

                if ((mAccount == null)
                        || (current == null)
                        || (current.getDetails() == null)) {

                    Log.w(TAG, "No conference active, cannot end subscription");
                } else {
                    if (isConferenceCall(call.getCallId())) {

                        mVccsConferenceApi.GetXMPPAccountInfo(mAccount == null ? -1 : mAccount.getId(),
                                current.getHandle(), false);

                        if (current.isHost()) {
                            mVccsConferenceApi.queryConferenceConfig(
                                    mAccount != null ? mAccount.getId() : -1, current.getHandle());
                        }
                    }
                }
            }
        }

        @Override
        public void onCallEnded(@NonNull CallInfo endedCall, boolean isLastCall) {

            // Ending the bridge call stops recording and leaves the conference; the ended id is
            // compared with the call getConferenceCall still finds.
            if (!isAvailable()) {
                Log.d(TAG, "Not VCCS-capable, ignoring..");
            } else {
                SimpleVccsConference current = getMonitoredConference();

                if ((mAccount == null)
                        || (current == null)
                        || (current.getDetails() == null)) {

                    Log.w(TAG, "No conference active, cannot end subscription");
                } else {

                    CallData conferenceCall = getConferenceCall();

                    if (conferenceCall != null && endedCall.getCallId() == conferenceCall.getCallId()) {
                        setRecordingCall(false);
                        leaveConference();
                    }
                }
            }
        }
    };
    /**
     * Listener for the conference events of the VCCS SDK.
     */

    private SipVccsConferenceHandler mConferenceListener = new SipVccsConferenceHandler.SipVccsConferenceAdapter() {

        @Override
        public int onConferenceConnectionInfo(SipVccsConferenceApi api,
                                              VccsConference.OnConferenceConnectionInfo event) {

            // A required PIN sends coordinated event 8 and waits for subscribeToCollabWithPin;
            // otherwise the conference is subscribed right away.
            SimpleVccsConference conference = getMonitoredConference();

            if (conference != null) {
                if (event.getConferenceConnectionInfoEvent().getPinRequired()) {
                    sendCoordinatedEvent(8, null);
                } else {
                    subscribeToConference(conference);
                }
            }
            return 0;
        }

        @Override
        public int onConferenceConnectionInfoFailure(SipVccsConferenceApi api,
                                                     VccsConference.OnConferenceConnectionInfoFailure event) {

            // Without connection info the conference cannot be joined, so it is left.
            Log.d(TAG, "onConferenceConnectionInfoFailure: ");
            leaveConference();
            return 0;
        }

        @Override
        public int onSubscribe(SipVccsConferenceApi api, VccsConference.OnSubscribe event) {

            Preconditions.checkNotNull(mVccsConferenceApi, "Conference API is not available");

            Log.d(TAG, "onSubscribe: Subscribe3");

            // The server's conference handle becomes both handle and id of the monitored
            // conference, which later list updates and participant events are matched against.
            int confId = event.getVccsConferenceHandle();
            int accId = event.getVccsAccountHandle();

            SimpleVccsConference localConference = getMonitoredConference();

            if (mAccount == null) {

                Log.e(TAG, "Cannot find account with ID " + accId);
                fireOnCollabError(R.string.tCollab_Error_ConferenceSubscription);

            } else {

                if (confId == -1 || localConference == null) {

                    Log.e(TAG, "Conference is invalid: " + confId + ", value is " + localConference);
                    fireOnCollabError(R.string.tCollab_Error_InvalidConference);

                } else {

                    Log.d(TAG, "Subscribed to conference with ID " + confId);

                    localConference.setHandle(confId);
                    localConference.setId(confId);

                    String accountNick = mAccount.getDirectAccountNickname();
                    accountNick = TextUtils.isEmpty(accountNick) ? "invalid" : accountNick;
                    String search = accountNick;

                    // Looks for a SIP account with the stored direct nickname, using "invalid" as
                    // the key when none is stored, so a first subscribe creates the account and a
                    // repeat reuses it.
                    Boolean hasDirectAccount = Observable
                            .fromIterable(mAccountsC.getAccountsProvider().getAccounts(IAccountsFilter.SIP))
                            .any(account -> search.equals(account.getStr(EAccountSetting.Nickname)))
                            .blockingGet();

                    if (hasDirectAccount) {
                        Log.w(TAG, "Direct account already created, not creating again");
                    } else {
                        Log.i(TAG, "Direct account not created yet, creating...");
                        createDirectSipAccount(event);
                    }

                    String pin = localConference.getPin();

                    // PIN success is reported only when a PIN was set.
                    if (!TextUtils.isEmpty(pin)) {
                        fireOnPinSubscriptionSuccess(pin);
                    }
                }
            }
            return 0;
        }

        @Override
        public int onSubscribeFailure(SipVccsConferenceApi api, VccsConference.OnSubscribeFailure event) {
            // PIN_REQUIRED keeps the subscription pending so the UI can ask again; other reasons
            // are shown with underscores turned into spaces, NOT_FOUND becoming NOT FOUND, and the
            // conference is left.
            Log.e(TAG, "Failed to subscribe to conference. Reason: " + event.getSubscribeFailureReason());

            SimpleVccsConference current = getMonitoredConference();

            String pin = current == null ? "" : current.getPin();

            if (ERROR_PIN_REQUIRED.equals(event.getSubscribeFailureReason())) {
                fireOnPinSubscriptionFailed(pin);
            } else {
                String reason = " Reason: " + event.getSubscribeFailureReason();
                reason = reason.replace("_", " ");
                fireOnCollabCallError(getContext()
                        .getString(R.string.tCollab_Error_SubscriptionFailed) + reason);
                leaveConference();
            }
            return 0;
        }

        @Override
        public int onUnsubscribe(SipVccsConferenceApi api, VccsConference.OnUnsubscribe event) {
            return forceUnsubscribe(event);
        }

        @Override
        public int onUnsubscribeFailure(SipVccsConferenceApi api, VccsConference.OnUnsubscribeFailure event) {

            // Performs the same local cleanup as forceUnsubscribe although the server did not
            // confirm, then disconnects the account; unlike forceUnsubscribe it does not check
            // whether the conference is already unsubscribed.
            Preconditions.checkNotNull(mVccsConferenceApi, "Conference API is not available");

            Log.e(TAG, "Failed to unsubscribe from conference. Reason: " + event.getUnsubscribeFailureReason());

            if (ClientConfig.get().isDebugMode()) {
                fireOnCollabError(R.string.tCollab_Error_UnsubscriptionFailed);
            }

            if (mAccount == null) {
                Log.w(TAG, "Unsubscribe failed from conference with no active account");
            } else {
                Log.d(TAG, "Unsubscribe failed from conference with account " + mAccount.getDisplayName());
            }

            SimpleVccsConference current = getMonitoredConference();

            if (current == null) {
                Log.w(TAG, "Conference is null in #onUnsubscribeFailure()");
            } else {
                synchronized (mParticipants) {
                    mDesignatedPresenter = -1;
                    getParticipants(current.getHandle()).clear();
                    mParticipants.put(current.getHandle(), null);

                    Log.d(TAG, "Cleared participants for conference "
                            + current.getHandle());

                }
                mScreenShareConfigs.put(current.getHandle(), null);
                current.setUnsubscribed(true);

                String account = mAccount == null ? "NULL" : mAccount.getUsername();
                Log.d(TAG, "Disabling account, conference unsubscribe failed for " + account);

                if (mAccount != null) {
                    disconnectCollabAccount();
                }
            }
            return 0;
        }

        @Override
        public int onConferenceListUpdated(SipVccsConferenceApi api, VccsConference.OnConferenceListUpdated event) {

            // Two modes: with no monitored conference or an unsubscribed one the update resolves
            // mPendingAction; otherwise it refreshes the monitored conference's details,
            // presenter, screen share and participants.
            int accountId = event.getVccsAccountHandle();
            SimpleVccsAccount account = mAccount;
            SimpleVccsConference conference = getMonitoredConference();

            List<VccsConference.ConferenceListChange> conferenceChanges = event.getConferenceListUpdatedEvent().getConferenceListChange();

            if (account == null) {

                Log.e(TAG, "Cannot find account with ID " + accountId);
                fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateInvalid);

            } else if (conference == null || conference.isUnsubscribed()) {

                if (conferenceChanges == null || conferenceChanges.isEmpty()) {

                    Log.e(TAG, "Local conference is null");
                    fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateInvalid);

                } else {

                    // Pending mode picks the first change in which this user is socket moderator
                    // when nothing is monitored, or the one matching the unsubscribed conference's
                    // id.
                    VccsConference.ConferenceListChange changes = Observable.fromIterable(conferenceChanges)
                            .filter(change ->

                                    ((conference == null && change.getConferenceDetails().getSocketModerator()) ||
                                            (conference != null && change.getConferenceDetails().getId() == conference.getId())))
                            .blockingFirst(null);

                    VccsConference.ConferenceDetails ds = changes == null ? null : changes.getConferenceDetails();

                    // Only a missing match is an error; a match with no pending action is ignored.
                    if (ds == null && changes == null) {

                        Log.e(TAG, "Local conference is null");
                        fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateInvalid);
                    } else if (mPendingAction != null) {
                        try {
                            // The action runs once and is then cleared; an exception from it is
                            // rethrown unchecked, leaving mPendingAction set.
                            mPendingAction.accept(ds);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        mPendingAction = null;
                    }
                }
            } else {

                if (conferenceChanges == null || conferenceChanges.isEmpty()) {

                    Log.w(TAG, "No conference changes to update");

                    if (ClientConfig.get().isDebugMode()) {
                        fireOnCollabError(R.string.tCollab_Error_ConferenceChangesZero);
                    }
                } else {

                    Log.d(TAG, "Searching for updated conference match");

                    // The change whose id equals the monitored handle supplies new details; other
                    // conferences in the list are ignored.
                    for (VccsConference.ConferenceListChange currentConference : conferenceChanges) {
                        if (conference.getHandle() == currentConference
                                .getConferenceDetails().getId()) {

                            conference.setDetails(currentConference
                                    .getConferenceDetails());
                            conference.setIsRecording(currentConference
                                    .getConferenceDetails().getisRecording());
                            break;
                        }
                    }

                    // Details are never reset to null here, so this error fires only when no
                    // earlier update ever matched.
                    if (conference.getDetails() == null) {

                        Log.w(TAG, "Matching conference not found");
                        fireOnCollabError(R.string.tCollab_Error_ConferenceChangesZero);

                    } else {

                        Log.d(TAG, "Conference match found");

                        fireOnConferenceChanged(conference);

                        // The presenter number from the details replaces the designated presenter
                        // and notifies only on change.
                        int newDesignated = conference.getDetails().getPresenterNumber();

                        if (mDesignatedPresenter != newDesignated) {

                            mDesignatedPresenter = conference
                                    .getDetails()
                                    .getPresenterNumber();
                            fireOnPresenterInfoChanged();
                        }

                        VccsConference.ConferenceDetails details = conference.getDetails();
                        String url = details.getScreenshareUrl();

                        // A non-empty screen share URL in the details creates a fresh active
                        // config with the display name appended, replacing any stored one, and
                        // fires onScreenShareStarted on every such update.
                        if (!TextUtils.isEmpty(url)) {

                            try {
                                url = addDisplayNameToUrl(url);

                                Log.d(TAG, "ScreenShare url is not empty: " + url);
                                ScreenShareConfig config = new ScreenShareConfig(true,
                                        url, false, mDesignatedPresenter);

                                mScreenShareConfigs.put(conference.getHandle(), config);

                                if (config.isActive()) {
                                    fireOnScreenShareStarted(config.getUrl());
                                }

                            } catch (Exception e) {
                                Log.e(TAG, "Missing primary account for display name");
                            }
                        }

                        // isInitial is read before getActiveParticipant, which would lazily create
                        // the list and hide the first load; observers get onNewParticipantList
                        // only once per fresh cache.
                        boolean isInitial = mParticipants.get(conference.getHandle()) == null;

                        VccsConference.ParticipantStatus participantStatus
                                = getActiveParticipant();

                        if (isInitial) {
                            mParticipants.put(conference.getHandle(), new ArrayList<>());
                        }

                        updateParticipantList(conference.getHandle(), conference.getDetails().getParticipiants());

                        if (isInitial) {
                            fireOnNewParticipantList(getParticipants(conference.getHandle()));
                        }

                        VccsConference.ParticipantStatus newParticipantStatus =
                                getActiveParticipant();

                        // Join fires when self first appears already IN_CONF, or moves into
                        // IN_CONF from another status such as LOCKED.
                        boolean startedNow = participantStatus == null && newParticipantStatus != null &&
                                newParticipantStatus.getCallStatus() == PARTICIPANT_STATUS_IN_CONF;

                        boolean switchedToPresentMode = participantStatus != null
                                && participantStatus.getCallStatus() != PARTICIPANT_STATUS_IN_CONF
                                && newParticipantStatus != null
                                && newParticipantStatus.getCallStatus() == PARTICIPANT_STATUS_IN_CONF;

                        if (startedNow || switchedToPresentMode) {
                            fireOnUserJoinedConference();
                        }
                    }
                }
            }

            return 0;
        }

        // Appends the primary account's display name as a displayName query parameter, turning
        // share.test/s into share.test/s?displayName=Guest.
        @NonNull
        private String addDisplayNameToUrl(@NonNull String url)
                throws Exception {

            Account primary = mAccountsC.getPrimaryAccount();
            return url + "?" + "displayName" + "=" + (primary == null ? "IMPOSTER" :
                    primary.getStr(EAccountSetting.DisplayName));
        }

        @Override
        public int onQueryConferenceListFailure(SipVccsConferenceApi api, VccsConference.OnQueryConferenceListFailure event) {

            // A failed list query means pending actions and updates cannot proceed, so an
            // update-failed error is reported.
            Log.e(TAG, "Failed to unsubscribe from conference. Reason: " + event.getOnQueryConferenceListFailureReason());

            fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateFailed);
            return 0;
        }

        @Override
        public int onParticipantListUpdated(SipVccsConferenceApi api, VccsConference.OnParticipantListUpdated event) {

            // Only events for the monitored handle with non-empty changes and a primary account
            // are merged; each change is unwrapped into its status and passed to
            // updateParticipantList.
            Log.d(TAG, "Participant list updated! " + event.getParticipantListUpdatedEvent().getParticipantListChangeCount());

            int confId = event.getVccsConferenceHandle();
            SimpleVccsConference conference = getMonitoredConference();

            if (conference != null && confId == conference.getHandle()) {

                List<VccsConference.ParticipantListChange> changes = event.getParticipantListUpdatedEvent().getParticipantListUpdatedEvent();

                if (changes.isEmpty()) {

                    Log.e(TAG, "Participants updated, changes value is " + changes);
                    fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateParticipants);

                } else {

                    Account account = mAccountsC.getPrimaryAccount();

                    if (account == null) {

                        Log.e(TAG, "Caller account is not available, how did the call go through then?");
                        fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateParticipants);

                    } else {

                        List<VccsConference.ParticipantStatus> participants = new ArrayList<>();

                        for (VccsConference.ParticipantListChange change : changes) {
                            participants.add(change.getParticipantStatus());
                        }

                        updateParticipantList(confId, participants);
                    }
                }
            } else {

                Log.e(TAG, "Participant conference mismatch");
                fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateParticipants);
            }
            return 0;
        }

        @Override
        public int onScreenShareConfigChanged(SipVccsConferenceApi api,
                                              VccsConference.OnScreenShareConfigChanged event) {

            Log.d(TAG, "onScreenShareConfigChanged: " + event.getScreenShareURL());

            // An info item named alternativeLink overrides the main URL; if several are present,
            // the last one wins.
            List<VccsConference.ScreenSharingInfo> itemsList = event.getScreenShareConfigEvent().getScreenSharingInfoList();

            String alternativeUrl = "";

            for (VccsConference.ScreenSharingInfo info : itemsList) {

                if (info.getName().equals("alternativeLink")) {
                    alternativeUrl = info.getValue();
                }

                Log.d(TAG, "Name: " + info.getName() + " Value: " + info.getValue());
            }


            final int confId = event.getVccsConferenceHandle();
            SimpleVccsConference conference = getMonitoredConference();

            if (conference == null || conference.getDetails() == null ||
                    confId != conference.getHandle()) {

                Log.e(TAG, "Screen share conference mismatch");
                fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateScreenShare);
            } else {

                // The main link gets the display name; a failure here aborts the update with an
                // error.
                String mainUrl;

                try {
                    mainUrl = addDisplayNameToUrl(event.getScreenShareConfigEvent().getScreenShareURL());
                } catch (Exception e) {
                    Log.e(TAG, "Missing primary account for display name");
                    fireOnCollabError(R.string.tCollab_Error_ConferenceUpdateScreenShare);
                    return 0;
                }

                Log.d(TAG, "ScreenShare mainLink: " + mainUrl);

                String url = TextUtils.isEmpty(alternativeUrl) ? mainUrl : alternativeUrl;

                Log.d(TAG, "ScreenShare url: " + url);

                // The first config for a handle is created and presenter-changed fires; later
                // events update it in place and fire only when it differs from a copy taken before
                // the update.
                ScreenShareConfig oldConfig = mScreenShareConfigs.get(confId);

                if (oldConfig == null) {

                    oldConfig = new ScreenShareConfig(
                            event.getScreenShareConfigEvent().getScreenShareActive(),
                            url,
                            !TextUtils.isEmpty(alternativeUrl),
                            event.getScreenShareConfigEvent().getVccsConferenceParticipantHandle());

                    mScreenShareConfigs.put(confId, oldConfig);

                    fireOnPresenterInfoChanged();

                } else {

                    ScreenShareConfig cloneConfig = new ScreenShareConfig(oldConfig);

                    oldConfig.updateValues(
                            event.getScreenShareConfigEvent().getScreenShareActive(),
                            url,
                            !TextUtils.isEmpty(alternativeUrl),
                            event.getScreenShareConfigEvent().getVccsConferenceParticipantHandle());

                    if (!cloneConfig.equals(oldConfig)) {

                        Log.i(TAG, "Updated screen share config instance, now it's @"
                                + Integer.toHexString(oldConfig.hashCode()));

                        fireOnPresenterInfoChanged();
                    }
                }

                Log.d(TAG, "ScreenShare participant Handle: "
                        + event.getScreenShareConfigEvent().getVccsConferenceParticipantHandle());

                Log.d(TAG, "ScreenShare Active: "
                        + event.getScreenShareConfigEvent().getScreenShareActive());

                // Start or stop fires on every event, whether or not the config changed.
                if (oldConfig.isActive()) {

                    Log.d(TAG, "ScreenShare Started");
                    fireOnScreenShareStarted(oldConfig.getUrl());

                } else {

                    Log.d(TAG, "ScreenShare Stopped");
                    fireOnScreenShareStopped();
                }
            }
            return 0;
        }


        /**
         * Passes the fetched conference invite on and disconnects
         * the account if there is no conference call.
         */
        @Override
        public int onQueryConferenceInvite(SipVccsConferenceApi api, VccsConference.OnQueryConferenceInvite event) {

            // Observers get the invite first; the hosted account then goes away unless a
            // conference call keeps it.
            fireOnConferenceInviteFetched(event);

            if (getConferenceCall() == null) {
                disconnectCollabAccount();
            }
            return 0;
        }

        /**
         * Failing to queryConferenceInvite will trigger this method
         */

        @Override
        public int onQueryConferenceInviteFailure(SipVccsConferenceApi api,
                                                  VccsConference.OnQueryConferenceInviteFailure event) {

            // In debug mode the failure is thrown; otherwise it is logged and the account is
            // disconnected when no conference call exists.
            if (ClientConfig.get().isDebugMode()) {

                String msg = event.getOnXMPPAccountInfoFailureReason() + ": " +
                        event.getOnXMPPAccountInfoFailureErrorCode();

                throw new IllegalStateException(msg);

            } else {

                Log.e(TAG, "onQueryConferenceInviteFailure: ",
                        new InvalidParameterException(
                                event.getOnXMPPAccountInfoFailureReason() + ": " +
                                        event.getOnXMPPAccountInfoFailureErrorCode()));

                if (getConferenceCall() == null) {
                    disconnectCollabAccount();
                }
            }
            return 0;
        }

        @Override
        public int onQueryConferenceConfig(SipVccsConferenceApi api, VccsConference.OnQueryConferenceConfig event) {

            // A non-empty drop box token marks the conference as having one, and auto-recording
            // comes from the config.
            SimpleVccsConference conference = getMonitoredConference();

            if (conference != null && event.getConferenceConfigEvent() != null) {
                String dropBox = event.getConferenceConfigEvent().getDropBoxToken();
                conference.setHasDropBox(!dropBox.isEmpty());
                conference.setIsAutoRecording(event.getConferenceConfigEvent().getAutoRecord());
            }

            fireOnConferenceConfigFetched(event.getConferenceConfigEvent());

            // Like the invite, a config fetched outside a call disconnects the hosted account.
            if (getConferenceCall() == null) {
                disconnectCollabAccount();
            }

            return 0;
        }

        @Override
        public int onQueryConferenceConfigFailure(SipVccsConferenceApi api,
                                                  VccsConference.OnQueryConferenceConfigFailure event) {

            // Same debug-throw and otherwise-disconnect pattern as the invite failure.
            if (ClientConfig.get().isDebugMode()) {
                throw new IllegalStateException(event.getOnQueryConferenceConfigFailureReason());
            } else {

                if (getConferenceCall() == null) {
                    disconnectCollabAccount();
                }
            }
            return 0;
        }

        @Override
        public int onSetConferenceConfigFailure(SipVccsConferenceApi api, VccsConference.OnSetConferenceConfigFailure event) {

            // The same debug-throw and otherwise-disconnect pattern applies when writing the
            // config fails.
            if (ClientConfig.get().isDebugMode()) {
                throw new IllegalStateException(event.getOnSetConferenceConfigFailureReason());
            } else {

                if (getConferenceCall() == null) {
                    disconnectCollabAccount();
                }
            }
            return 0;
        }

        @Override
        public int onSetScreenSharePresenter(SipVccsConferenceApi api, VccsConference.OnSetScreenSharePresenter event) {

            Log.e(TAG, "onSetScreenSharePresenter: " + event);

            // The server-confirmed presenter overrides the designated one and notifies only on
            // change.
            int newDesignated = event.getVccsConferenceParticipantHandle();

            if (mDesignatedPresenter != newDesignated) {

                mDesignatedPresenter = newDesignated;

                fireOnPresenterInfoChanged();
            }
            return 0;
        }

        @Override
        public int onMuteParticipantFailure(SipVccsConferenceApi api, VccsConference.OnMuteParticipantFailure event) {

            // Only debug mode shows an error; a mute failure is always logged.
            if (ClientConfig.get().isDebugMode()) {
                fireOnCollabError(R.string.tCollab_Error_ConferenceNetworkMuteFailure);
            }

            Log.e(TAG, event.getOnMuteParticipantFailureReason());

            return 0;
        }

        @Override
        public int onXMPPAccountInfo(SipVccsConferenceApi api, VccsConference.OnXMPPAccountInfo event) {

            // Joining the chat room needs an enabled XMPP account on this device; without one the
            // server's info is discarded and the chat info is cleared.
            VccsConference.XMPPAccountInfoEvent eventInfo = event.getXMPPAccountInfoEvent();

            Account account = getXmppChatAccount();

            if (account == null) {

                mCollabXmppChatInfo = null;

                Log.e(TAG, "No valid XMPP account for chat");

            } else {

                CollabXmppChatInfo chatInfo = new CollabXmppChatInfo(eventInfo.getDomain(),
                        eventInfo.getProxy(), eventInfo.getPort(), eventInfo.getChatRoomJid(),
                        eventInfo.getUserName(), eventInfo.getPassword());

                mCollabXmppChatInfo = chatInfo;

                mImC.getChatApi().initCollabChat(chatInfo.getChatRoomJid(), chatInfo.getUsername(), account);

                Log.i(TAG, "onXMPPAccountInfo: " + mCollabXmppChatInfo);

                fireOnCollabChatStarted();
            }
            return 0;
        }

        @Override
        public int onXMPPAccountInfoFailure(SipVccsConferenceApi api, VccsConference.OnXMPPAccountInfoFailure event) {

            // The XMPP error is shown in every build, unlike most other failures here.
            Log.e(TAG, "XMPP failure. Reason: " + event.getOnXMPPAccountInfoFailureReason());

            fireOnCollabError(R.string.tCollab_Error_XmppConnection);

            return 0;
        }

        @Override
        public int onSetIsRecordingFailure(SipVccsConferenceApi api, VccsConference.OnSetIsRecordingFailure event) {

            Log.e(TAG, "Call recording failed. Reason: " + event.getOnSetIsRecordingFailureReason());

            if (ClientConfig.get().isDebugMode()) {
                fireOnCollabError(R.string.tCollab_Error_CallRecording);
            }

            return 0;
        }

        @Override
        public int onVoiceActivityChanged(SipVccsConferenceApi api, VccsConference.OnVoiceActivityChanged event) {
            // Stores the latest event per participant handle, then forwards it to observers.
            int participantHandle = event.getVccsConferenceParticipantHandle();
            mVoiceActivityChanges.put(participantHandle,
                    event);
            fireOnParticipantVoiceActivityChanged(event);
            return 0;
        }

        @Override
        public int onQueryConferenceHistory(SipVccsConferenceApi api, VccsConference.OnQueryConferenceHistory event) {
            Log.d(TAG, "onQueryConferenceHistory: " + event.toString());
            return 0;
        }

        @Override
        public int onConferenceModeUpdated(SipVccsConferenceApi api, VccsConference.OnConferenceModeUpdated event) {
            Log.d(TAG, "onConferenceModeUpdated: " + event.toString());
            return 0;
        }

        @Override
        public int onSetConferenceModeFailure(SipVccsConferenceApi api,
                                              VccsConference.OnSetConferenceModeFailure event) {
            return 0;
        }
    };

    /**
     * The participant cache is cleared, then leave and disconnect are started while the
     * collaborators still exist. Disposing the streams afterwards cancels the fallback timer and
     * the disconnect pipeline those calls just started, so their callbacks never run after the
     * fields below are set to null.
     */
    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();

        clearParticipants();

        leaveConference();
        cancelAccountConnection();

        dispose(mAccountTrackerDisposable);
        dispose(mAccountConnectionDisposable);
        dispose(mConnectionInfoDisposable);
        dispose(mUnsubscribeConferenceDisposable);

        mScreenShareConfigs.clear();
        mVoiceActivityChanges.clear();

        mPhoneC.getCallsApi().removeListener(mCallsApiListener);
        mAccountsC.getAccountsProvider().detachObserver(mAccountsListener);
        getController().getNetworkCtrl().getObservable().detachObserver(mNetworkObserver);

        mPhoneC = null;
        mImC = null;
        mSettingsC = null;
        mAccountsC = null;
        mMonitoredConference = null;
        mScheduledConference = null;
        mVccsConferenceApi = null;
        mCollabXmppChatInfo = null;
        mCallsApiListener = null;
        mConferenceListener = null;
    }
}
