package com.lanvino.common.sdkwrapper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.presence.IPresenceCtrlEvents;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.telephony.features.OutgoingCallFeature;
import com.lanvino.common.sdkwrapper.telephony.features.OutgoingIntercomCallFeature;
import com.lanvino.common.sdkwrapper.telephony.features.TelephonyFeature;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.sip.SipUri;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Conversation;
import java.util.ArrayList;

public class CallManager implements IObservable<ICallManagerObserver>, IRegistrationManagerObserver,
        SipAudioHandler, SipVideoHandler, ISettingsObserver {

    private static final String LOG_TAG = CallManager.class.getSimpleName();
    private TelephonyFeature featureInProgress;
    private ISettingsCtrlActions settings;
    private SyncObservableDelegate<ICallStateObserver> observers = new SyncObservableDelegate<>();

    private int maxCalls = 2;
    private SipStackManager sipStackManager;
    private RegistrationManager registrationManager;
    private IController mController;
    private ArrayList<CallData> mCalls = new ArrayList<>();

    private final ManagerHandler managerHandler;

    /**
     * Fires when an incoming call is received by the SDK.
     *
     * @param evt Conversation observer event
     */

    private void onIncomingCall(
            com.lanvino.common.controller.accounts.Account account,
            final SipConversation conversation,
            final Conversation.ConversationEvents.NewConversationEvent evt) {

        // The SDK can deliver the new-conversation event more than once for one handle. If the
        // handle is already tracked, the repeat is ignored so the call is not added or rejected
        // twice.
        CallData callData = getCall(conversation.handle());
        if (callData != null) {
            Log.d(LOG_TAG, "onIncomingCall event is fired more than once for callId: " + callData.getCallId());
            return;
        }

        boolean publicPushCall = false;
        boolean rejected = false;

        // If this call was received on the stretto tunnel, we need to log out the stretto tunnel after
        // if it is rejected (incoming call auto-rejected, etc.)
        String sessionId = getTopViaBranchParameter(evt.getSipMessage());
        // The call counts as a push call only when both ids are non-empty and equal. A missing Via
        // branch or a missing account session id never marks the call.
        if (!TextUtils.isEmpty(account.getStrettoSessionId())
                && !TextUtils.isEmpty(sessionId)
                && sessionId.equals(account.getStrettoSessionId())) {

            publicPushCall = true;
        }
        // Try block guarantees tunnel cleanup when call is rejected
        try {
            SipUri.ParsedSipContactInfos sipUri = SipUri.parseSipContact(evt.getRemoteAddress());

            // An empty or whitespace-only user name skips validation and the call goes on. Only a
            // non-empty name that fails the check is rejected with 400.
            if (!TextUtils.isEmpty(sipUri.userName.trim())) {
                boolean isValidSipUri = Validator.isValidUserName(sipUri.userName);
                if (!isValidSipUri) {
                    Log.d(LOG_TAG, "Invalid remote username, rejecting with a 400");
                    conversation.reject(400);
                    rejected = true;
                    return;
                }
            }

            // before doing anything stop recording locally, if any
            stopAudioTest(ICallManager.AudioCaptureDevice.MIC);

            // If we are already in a call on the tunnel when we get an invite for a new call, reject the second call
            if (sessionId != null) {
                // This skips entries with the same handle, so only a different incoming call
                // already on the same tunnel session triggers the 486.
                for (CallData callInfo : mCalls) {
                    if (!TextUtils.isEmpty(callInfo.getSessionId()) && callInfo.getSessionId().equals(sessionId)
                            && callInfo.getDirection() == 1
                            && callInfo.getCallId() != conversation.handle()) {

                        Log.d(LOG_TAG, "Duplicate call on the stretto tunnel, rejecting with a 486");
                        conversation.reject(486);
                        return;
                    }
                }
            }

            EEncryptAudio type = (EEncryptAudio) account.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class);
            boolean reject = false;
            boolean secureAudioTypeFound = false;
            boolean secureAudioObligatory = false;

            // parse to get the encryption mode
            for (Conversation.MediaInfo tuple : evt.getRemoteMediaInfoList()) {
                if (tuple.getMediaType() == 1
                        && tuple.getMediaDirection() == 1) {
                    if (tuple.getMediaEncryptionOptions().getMediaEncryptionMode() == 2) {
                        secureAudioTypeFound = true;
                    }

                    if (tuple.getMediaEncryptionOptions().getSecureMediaRequired()) {
                        secureAudioObligatory = true;
                    }
                }
            }

            // With call waiting off, any single tracked call blocks a new call of type 1200. Other
            // conversation types, such as the 1230 replacement calls handled below, pass this
            // check.
            if (!settings.getBool(ESetting.FeatureCallWaiting) && mCalls.size() >= 1 && evt.getConversationType() == 1200) {
                Log.d(LOG_TAG, "We are already in a call, and the CallWaiting feature is disabled. Rejecting call.");

                conversation.reject(486);
                rejected = true;
                return;
            }

            // Codec mismatch is checked before the encryption rules, so a call that fails both
            // gets 488 rather than 415.
            if (evt.getIsCodecsMismatched() || evt.getisAudioCodecsMismatched()) {
                Log.d(LOG_TAG, "Rejecting call because of codec mismatch");
                reject = true;
            }
            if (!reject) {
                if (type == EEncryptAudio.Always) {
                    // With encryption set to Always, an offer with no media entries at all is not
                    // rejected. Only a non-empty offer that lacks an audio entry with encryption
                    // mode 2 is refused.
                    if (!secureAudioTypeFound && !evt.getRemoteMediaInfoList().isEmpty()) {
                        reject = true;
                    }
                } else if(type == EEncryptAudio.Never) {
                    // With encryption set to Never, the call is rejected only when the remote side
                    // marks secure media as required. Merely offering it is allowed.
                    if (secureAudioObligatory) {
                        reject = true;
                    }
                }
            }
            if (reject) {
                // according RFC 3261: 415 - UNSUPPORTED_MEDIA_TYPE, 488 - NOT_ACCEPTABLE_HERE,
                if (evt.getIsCodecsMismatched() || evt.getisAudioCodecsMismatched()) {
                    conversation.reject(488);
                } else {
                    conversation.reject(415);
                }
                rejected = true;
                return;
            } else {
                CallData data = new CallData(conversation.handle(), evt.getRemoteAddress(), evt.getRemoteDisplayName(), getPushCallAccountId(conversation));
                if (!TextUtils.isEmpty(sessionId)) {
                    data.setSessionId(sessionId);
                }

                if (settings.getBool(ESetting.FeatureIntercom)
                        && settings.getBool(ESetting.OneToOneIntercomEnabled)
                        && evt.getAutoAnswer()) {
                    data.setCallType(CallData.ECallType.INTERCOM_1TO1);
                }
                data.setCallState(ICallStateObserver.ECallStates.STATE_INCOMING);
                data.setPrevCallState(ICallStateObserver.ECallStates.STATE_NULL);
                data.setAccountNickname(account.getStr(EAccountSetting.Nickname));
                data.setDirection(1);
                data.setCallInfo(evt.getAlertInfoHeader());
                data.setSecureMediaAvailable(secureAudioTypeFound);

                data.setRemoteMediaInfo(evt.getRemoteMediaInfoList());
                data.setRemoteDisplayName(evt.getRemoteDisplayName());


                // An incoming 1-to-1 intercom call hangs up any outgoing call that is still being established
                if (data.getCallType() == CallData.ECallType.INTERCOM_1TO1) {
                    // Only calls with direction 0 that have not yet reached an established state
                    // are hung up. Calls that are already established and incoming calls are left
                    // alone.
                    for (CallData call : mCalls) {
                        if (call.getDirection() == 0) {
                            ICallStateObserver.ECallStates lState = call.getCallState();
                            if (lState == ICallStateObserver.ECallStates.STATE_CALLING
                                    || lState == ICallStateObserver.ECallStates.STATE_CONNECTING
                                    || lState == ICallStateObserver.ECallStates.STATE_INCOMING
                                    || lState == ICallStateObserver.ECallStates.STATE_EARLY ) {
                                    hangupCall(call.getCallId());
                            }
                        }
                    }
                } else {
                    // Normally a second call arriving while another is still being set up gets a
                    // 486. When a call is being replaced by a transfer, that check is skipped so
                    // the replacing call can come in.
                    CallData callBeingReplaced = null;
                    for (CallData call : mCalls) {
                        if (call.isCallBeingReplaced()) {
                            callBeingReplaced = call;
                            break;
                        }
                    }

                    // Reject incoming call if there is a conversation establishing
                    for (CallData call : mCalls) {
                        ICallStateObserver.ECallStates lState = call.getCallState();
                        if (evt.getConversationType() == 1200 &&
                                (lState == ICallStateObserver.ECallStates.STATE_CALLING
                                        || lState == ICallStateObserver.ECallStates.STATE_CONNECTING
                                        || lState == ICallStateObserver.ECallStates.STATE_INCOMING
                                        || lState == ICallStateObserver.ECallStates.STATE_EARLY)
                                && callBeingReplaced == null) {
                            Log.d(LOG_TAG, "Reject call because another call is establishing");

                            // The rejected call is still added to the list, marked as rejected, so
                            // that later events for this handle find its data.
                            data.setCallRejected(true);
                            addCall(data, conversation);
                            conversation.reject(486);
                            rejected = true;
                            return;
                        }
                    }
                }

                // The loopback address is answered at once and returns before addCall, so it is
                // never tracked in the call list and observers are not notified.
                if (evt.getRemoteAddress().equalsIgnoreCase("sip:loopback@127.0.0.1")) {
                    // bypass 200/OK decision queuing for loopback calls
                    Conversation.MediaInfo info = new Conversation.MediaInfo();
                    info.setMediaDirection(3);
                    info.setMediaType(1);
                    conversation.configureMedia(info);
                    conversation.accept();
                    return;
                }

                addCall(data, conversation);

                boolean bAllow3gCallsAcc = account.getAllowVoipCallAcc(getContext());
                IConnectivityCtrlObserver.EDataConType eDataConType = ((INetworkCtrlEvents) mController
                        .getNetworkCtrl().getEvents()).getConnectivityCtrl()
                        .getConnectionType();

                // ongoing/established Voip Calls count and settings checks
                boolean reject2ndCall = (evt.getConversationType() == 1200) && (mCalls.size() > maxCalls ?
                        (!settings.getBool(ESetting.ForwardCalls) || TextUtils.isEmpty(settings.getStr(ESetting.ForwardToNumber))) :
                        !bAllow3gCallsAcc && (eDataConType == IConnectivityCtrlObserver.EDataConType.eCell));

                if (reject2ndCall) {
                    if (mCalls.size() > maxCalls) {
                        Log.d(LOG_TAG, "Max calls reached, rejecting call");
                    } else {
                        Log.d(LOG_TAG, "VoIP call received on mobile data when 'Disable VoIP Calls' is enabled in account settings, rejecting call");
                    }

                    // The rejected call stays in the list because addCall has already run, but it
                    // is now marked as rejected.
                    data.setCallRejected(true);
                    conversation.reject(486);
                    rejected = true;
                    return;
                }

                // decide here if auto answer is needed
                IPhoneCtrlEvents phoneController = (IPhoneCtrlEvents) mController.getPhoneCtrl().getEvents();
                if (shouldAutoAnswerCall(account, evt)) {
                    Log.d(LOG_TAG, "Answering automatically");

                    // A zero delay still posts the answer to the handler, so it runs after this
                    // method finishes, including the observer notification below.
                    managerHandler.postDelayed(
                            () -> phoneController.incomingVoipCallAccepted(data.getCallId()), 0);

                }

                if (evt.getConversationType() == 1230) {
                    //auto answer for transfer calls
                    CallData replacementCallData = getCall(evt.getConversationToReplace());
                    replacementCallData.setCallBeingReplaced(true);
                    data.setCallState(ICallStateObserver.ECallStates.STATE_CONFIRMED);

                    // The replacement takes the direction of the call it replaces, so it looks
                    // like a continuation of that call rather than a new incoming one.
                    data.setDirection(replacementCallData.getDirection());
                    Log.i(LOG_TAG, "Call " + evt.getConversationToReplace() + " with " + replacementCallData.getRemoteUri() + " is being replaced by call " + conversation.handle() + " with " + evt.getRemoteAddress());
                    Log.i(LOG_TAG, "Answering replacement call " + conversation.handle() + " with 200/OK");

                    Conversation.MediaInfo info = new Conversation.MediaInfo();
                    info.setMediaDirection(1);
                    info.setMediaType(1);
                    applyEncryptionMode(account, info);

                    conversation.setBestEffortMediaEncryption(type == EEncryptAudio.BestEffort);
                    conversation.configureMedia(info);
                    conversation.accept();
                } else {
                    // observer notification should always go last
                    observers.notifyObserver(obs -> obs.onCallStateChange(data.getCallId()));
                }
            }
        } finally {
            // The tunnel logout runs only when this call was matched to the account's tunnel
            // session and one of the reject paths set rejected. The duplicate-tunnel 486 path and
            // the successful paths return without setting it, so they leave the tunnel logged in.
            if (publicPushCall && rejected) {
                Log.d(LOG_TAG, "Logging out stretto tunnel for rejected push call");
                registrationManager.logoutStrettoTunnelAccount(conversation.getApi().getAccount());
            }
        }
    }

    /**
     * Send dialing progress to the remote party (PROVISIONAL).
     * @param callId The call id of the call.
     */
    public void sendRinging(int callId){
        // If the call id has no conversation, nothing is sent.
        SipConversation conversation = getConversation(callId);
        if (conversation!=null){
            conversation.sendRingingResponse();
        }
    }

    private boolean shouldAutoAnswerCall(final com.lanvino.common.controller.accounts.Account account,
            final Conversation.ConversationEvents.NewConversationEvent event) {
        IPhoneCtrlEvents phoneController = (IPhoneCtrlEvents) mController
                .getPhoneCtrl().getEvents();
        IPresenceCtrlEvents presenceController = (IPresenceCtrlEvents) mController
                .getPresenceCtrl().getEvents();

        Presence myPresence = presenceController.getPresence();

        boolean featureAutoAnswer = settings.getBool(ESetting.FeatureAutoAnswer);
        boolean handleAutoAnswer = event.getAutoAnswer() && account != null && account.getBool(EAccountSetting.HandleAutoAnswer);
        boolean autoAnswer = featureAutoAnswer || handleAutoAnswer;

        boolean dnd = myPresence != null && myPresence.getStatus() == Presence.EPresenceStatus.eDoNotDisturb;
        // The new call was already added before this check, so a size above 1 means another call
        // was present before this one arrived.
        boolean alreadyInCall = mCalls.size() > 1;
        boolean callForwardingEnabled = settings.getBool(ESetting.ForwardCalls);
        // Transfer replacements, type 1230, are excluded here because they are accepted separately
        // in onIncomingCall.
        boolean transferRequested = event.getConversationType() == 1230;
        boolean nativeCallInProgress = phoneController.isNativeCallInProgress();

        return autoAnswer
                && !dnd
                && !alreadyInCall
                && !callForwardingEnabled
                && !transferRequested
                && !nativeCallInProgress;
    }

    /**
     * Sends an outgoing call invite.
     *
     * @return int
     * id of outgoing call, -1 otherwise
     */
    public int dial(@NonNull DialData dialData) {
        Log.d(LOG_TAG, "dial " + dialData.outUri + " using acc : " +
                dialData.nickname + " video : " + dialData.doOfferVideo);

        // Only one telephony feature runs at a time. A dial made while another feature is active
        // fails with -1.
        if (featureInProgress != null) {
            Log.e(LOG_TAG, "There is a feature in progress " + featureInProgress);
            return -1;
        }

        SipAccount account = null;
        com.lanvino.common.controller.accounts.Account acc = sipStackManager.getAccountsCtrl().getAccount(dialData.nickname);
        if (acc != null) {
            account = registrationManager.getSipAccount(acc);
        }

        if (account != null) {
            boolean wifi = AndroidUtils.isWifiConnected(getContext());
            com.lanvino.common.controller.accounts.Account userAccount = registrationManager.getAccount(account);

            configureCodecs(wifi, userAccount);

            EEncryptAudio type = (EEncryptAudio) userAccount.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class);

            OutgoingCallFeature feature;
            if (dialData.intercomCallType == CallData.ECallType.INTERCOM_1TO1 || dialData.intercomCallType == CallData.ECallType.INTERCOM_1TOMANY) {
                feature = new OutgoingIntercomCallFeature(this, dialData.nickname, dialData.outUri, type, false, dialData.intercomCallType);
            } else {
                // A plain dial is checked against the configured intercom numbers, and this
                // overwrites the caller's intercomCallType with the result.
                dialData.intercomCallType = OutgoingIntercomCallFeature.isIntercomNumber(settings, dialData.outUri);
                if (dialData.intercomCallType == CallData.ECallType.INTERCOM_1TO1 || dialData.intercomCallType == CallData.ECallType.INTERCOM_1TOMANY) { // number is an intercom number, create the intercom call feature
                    feature = new OutgoingIntercomCallFeature(this, dialData.nickname, dialData.outUri, type, false, dialData.intercomCallType);
                } else {
                    // if it doesn't look like intercom number then we make an ordinary call
                    feature = new OutgoingCallFeature(this, dialData.nickname, dialData.outUri, type, dialData.doOfferVideo);
                }
            }
            // queue the new call feature if it can run
            if (feature.canExecute()) {
                Log.i(LOG_TAG, "Outgoing call feature is " + feature);
                feature.addListener(new OutgoingCallFeatureListenerImpl(observers));
                feature.setSipAccount(account, dialData);
                // The id is read before queuing. It is returned only if addToQueue accepts the
                // feature, and a refusal or an exception gives -1.
                int id = feature.getNewCallId();
                try {
                    return addToQueue(feature) ? id : -1;
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Unable to dial, " + e.toString());
                }
            } else {
                Log.e(LOG_TAG, "Cannot make a call, feature in progress = " + featureInProgress);
            }
        }
        return -1;
    }
}
