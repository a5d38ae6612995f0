package com.lanvino.common.controller.phone;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.bw.IBWServiceMgtCtrlActions;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.presence.IPresenceCtrlEvents;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.ECallDispositionMode;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.device.Device;
import com.rendator.sdk.SipAccount;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneController extends        RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents>
                             implements     IPhoneCtrlEvents
                             , IPhoneCtrlCallStat, ICallStateObserver
                             , ITAPISessionObserver
                             , ILogObserver
                             , ICallManagerObserver
                             , ISettingsObserver
                             , INetworkCtrlObserver
                             , IVideoCtrlObserver
                             , LocationTracker.LocationCallback
{
	private static final String LOG_TAG = PhoneController.class.getSimpleName();

    protected final List<CallData> mCalls = Collections.synchronizedList(new ArrayList<CallData>());

    private EPhoneState mPhoneState;
    private volatile boolean  mNativeCallInProgress;//set when this app detect a native call in progress

    private int MAX_CALLS;
    private EPhoneAudioOutput mPreviousAudioChoice = EPhoneAudioOutput.eDefault;

    protected IController          mController;
    protected IAccountsCtrlActions mAccounts;
    protected ISettingsCtrlActions mSettings;
    private PowerManager.WakeLock incomingCallWakeLock;    //wakes screen when there is a call
    private ActiveCallStats mCurrentCallStats;
    List<String> pushCallsToAnswer;
    List<String> pushCallsToHangup;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // ICallStateObserver

    /**
     * Handle any call transition.
     */
    @Override
    public void onCallStateChange(int callId)
    {
        SipStackManager stackMgr = getStackManager();
        if (stackMgr == null) {
            return;
        }

        CallData lCallData = stackMgr.getCallManager().getCall(callId);
        if (lCallData != null)
        {
            ICallStateObserver.ECallStates aNewState = lCallData.getCallState();
            ECallStates lOldState = lCallData.getPrevCallState();

            Log.d(LOG_TAG, "onCallStateChange: "
                    + "call-id = " + lCallData.getCallId()
                    + " newState = " + aNewState
                    + " oldState = " + lOldState);

            // A 302 branch skips every other handler below, including analytics reporting, so a
            // forwarded call never reaches the incoming, connected or disconnected handling in
            // this pass.
            if ( lCallData.getStatusCode() == 302 /* 302 Moved Temporarily */ )
            {
                Log.d(LOG_TAG, "Call has been forwarded, status code 302");

                // The tunnel account is logged out only once per actual state change; repeated
                // notifications with an unchanged state would otherwise try to log out the same
                // tunnel account again.
                if(!TextUtils.isEmpty(lCallData.getSessionId()) && aNewState != lOldState)
                {
                    Account lAccount = getAccount(lCallData.getAccountNickname(), false);
                    // getAccount is called with false and its result is used without a null check,
                    // so this path assumes the call's account nickname still resolves to an
                    // account.
                    int stackHandle = lAccount.getSdkHandleForSessionId(lCallData.getSessionId());

                    SipAccount strettoTunnelSipAccount = stackMgr.getRegistrationManager().getStrettoTunnelSipAccount(stackHandle);
                    if(strettoTunnelSipAccount != null) {
                        stackMgr.getRegistrationManager().logoutStrettoTunnelAccount(strettoTunnelSipAccount);
                    }
                }
            }
            else  /* !=302 Not moved temporary */
            {
                // This runs before the state dispatch so every handler and listener below sees the
                // remote URI after any foreign IP domain has been stripped.
                handleRemoteDomain(lCallData);

                if (aNewState == ECallStates.STATE_INCOMING)
                {
                    handleIncomingCall(lCallData);
                }
                else if (aNewState == ECallStates.STATE_CONFIRMED)
                {
                    handleCallConnected(lCallData, lOldState != aNewState);
                }
                else if (aNewState == ECallStates.STATE_DISCONNECTED)
                {
                    handleCallDisconnected(lCallData, lCallData.getCallRejected());
                }
                else if (aNewState == ECallStates.STATE_ON_HOLD)
                {
                    // With more than one call and an outgoing call present, a hold is treated as
                    // still calling, so the check further down sets the ringing state instead of
                    // reporting the phone as in call.
                    if (mCalls.size() > 1 && getOutgoingCall() != null)
                    {
                        aNewState = ECallStates.STATE_CALLING;
                    }
                    else
                    {
                        mPhoneState = EPhoneState.eInCall;
                        fireOnPhoneStateChanged(mPhoneState);
                    }
                }
                else if (aNewState == ICallStateObserver.ECallStates.STATE_EARLY)
                {
                    if (!TextUtils.isEmpty(lCallData.getCallInfo()))
                    {
                        synchronized (mCalls)
                        {
                            for (CallData callData : mCalls)
                            {
                                // Matching is a substring test of the remote URI against each
                                // stored remote user, so several stored calls can pick up the same
                                // call info, for example "12" matching inside "sip:123@host".
                                if (lCallData.getRemoteUri().contains(callData.getRemoteUser()))
                                {
                                    callData.setCallInfo(lCallData.getCallInfo())   ;
                                }
                            }
                        }
                    }
                    if (lCallData.isCallForwarded())
                    {
                        updateCallDataAsync(lCallData.getRemoteUri(),lCallData);
                    }

                    fireOnPhoneStateChanged(mPhoneState);

                    // Only park mode 2 arms the delayed hangup, and only once early media is
                    // active; the flag is cleared right away so later early-state refreshes do not
                    // schedule a second timer.
                    final int callParkMode = mSettings.getInt(ESetting.CallParkMode);
                    if(isAboutToCallPark() && callParkMode == 2 && lCallData.getAudioMediaStatus() == EMediaStatus.ACTIVE)
                    {
                        Log.d(LOG_TAG, "Starting a timer for hanging up the parked call");
                        // The timer hangs up after 2000 ms on its own thread, so hangup runs off
                        // the thread that delivered this state change. Each arming creates a new
                        // Timer.
                        new Timer().schedule(
                                new TimerTask() {
                                    @Override
                                    public void run() {
                                        Log.d(LOG_TAG, "Hanging up the parked call");
                                        hangup(callId);
                                    }
                                },
                                2000
                        );
                        setAboutToCallPark(false);
                    }
                }

                // This is a separate if rather than an else branch so that a hold rewritten to
                // STATE_CALLING above also falls into it.
                if (aNewState == ECallStates.STATE_CALLING)
                {
                    mPhoneState = EPhoneState.eRinging;

                    // Only a real transition fires a phone state change; a refresh of the same
                    // state just updates the call data so the ringing screen is not reopened.
                    if ( lOldState != aNewState )// We want not to jump from ring screen each time on calls refreshes
                    {
                        fireOnPhoneStateChanged(mPhoneState);
                    }
                    else
                    {
                        fireOnCallDataUpdated(lCallData);// refresh
                    }
                    updateCallDataAsync( lCallData.getRemoteUri(),lCallData );
                }

                // Handle Call Recording on active call.
                if( !mCalls.isEmpty() && callRecordingEnabled() && stackMgr.getCallManager().isPartOfActiveCallRecording(callId))
                {
                    // Pause and Resume Recording as the Call is On Hold.
                    // Or Resume and Pause Recording as Call is Resumed.
                    if( aNewState == ICallStateObserver.ECallStates.STATE_CONFIRMED || aNewState == ICallStateObserver.ECallStates.STATE_ON_HOLD )
                    {
                        // Local hold and remote hold both count as held for deciding whether
                        // recording should be paused.
                        boolean bThisCallOnLocOrRemHold = (lCallData.getOnHold() || lCallData.getRemoteHold());

                        // In a conference the recording covers both calls, so it pauses only when
                        // both are held and resumes as soon as either one is not. This assumes the
                        // other call sits at index 0 or 1 of mCalls.
                        if ( isConferenceCall() )
                        {
                            CallData lOtherCall = ( mCalls.get(0).getCallId() == lCallData.getCallId() ) ? mCalls.get(1) : mCalls.get(0);

                            final boolean bOtherCallOnLocOrRemHold = lOtherCall.getOnHold() || lOtherCall.getRemoteHold();

                            int [] sdkCIds = { callId , lOtherCall.getCallId()  };

                            if (stackMgr.getCallManager().isCallRecordingActive(sdkCIds) )
                            {
                                if ( bThisCallOnLocOrRemHold && bOtherCallOnLocOrRemHold )
                                {
                                    stackMgr.getCallManager().pauseCallRecording(sdkCIds, true);
                                }
                                else
                                {
                                    stackMgr.getCallManager().resumeCallRecording(sdkCIds, true);
                                }

                                // The value 2 is passed as the recording state after either a
                                // pause or a resume.
                                fireOnCallRecordingStateChanged( 2 );
                            }
                        }
                        else
                        {
                            int [] sdkCIds = { callId  };

                            if (stackMgr.getCallManager().isCallRecordingActive(sdkCIds) )
                            {
                                if( bThisCallOnLocOrRemHold )
                                {
                                    stackMgr.getCallManager().pauseCallRecording(sdkCIds, true);
                                }
                                else
                                {
                                    stackMgr.getCallManager().resumeCallRecording(sdkCIds, true);
                                }

                                fireOnCallRecordingStateChanged( 2 );
                            }
                        }
                    }
                }

                // Analytics are reported for every non-302 state change, after all handling above
                // has run.
                String account = lCallData.getAccountNickname();
                BIAnalytics.get().reportCallInfo(callId, account, aNewState);
            }
        }
        else
        {
            Log.e(LOG_TAG, "onCallStateChange: Could not find call data for call-id = " + callId);
        }
    }

    /**
     * If the remote user is numeric and the remote domain is a bare IP address (optionally with a port)
     * that matches no SIP account's domain, the domain is stripped so that just the number is called.
     * <p><b>Limitation: </b> With this code it's impossible to call "sip:1234@10.0.0.1" </p>
     * @param lCallData
     */
    private void handleRemoteDomain(CallData lCallData) {
        // Only direction 1 is considered, with a purely numeric remote user and a domain that is
        // an IP address, or an IP address plus port.
        if ( lCallData.getDirection() == 1
                && Validator.isNumeric(lCallData.getRemoteUser())
                && (Validator.isValidIpAddress(lCallData.getRemoteDomain()) || Validator.isValidIPAddressPortCombination(lCallData.getRemoteDomain())
                )
        ) {

            final Account account = getAccount(lCallData.getAccountNickname(), false);
            // Strip the foreign domain when the account is set to do so
            if(account != null && account.getBool(EAccountSetting.StripForeignDomain))
            {
                final String pepIp = lCallData.getRemoteDomain();
                final List<Account> listAccounts = mAccounts.getAccounts(acc ->
                {
                    if(acc.getType() == EAccountType.Sip)
                    {
                        String ip;
                        if(!pepIp.contains(":"))
                        {
                            ip = pepIp;
                        }
                        else
                        {
                            ip = pepIp.substring(0, pepIp.lastIndexOf(":"));
                        }
                        return acc.getStr(EAccountSetting.Domain).startsWith(ip);
                    }
                    return false;
                });

                if ( listAccounts.isEmpty() )
                {
                    String remoteUser = lCallData.getRemoteUri();
                    if ( remoteUser.contains("@")) {
                        int indexOf = remoteUser.indexOf("@");
                        remoteUser = remoteUser.substring(0, indexOf);
                    }
                    lCallData.setRemoteDomain("");
                    lCallData.setRemoteUri( remoteUser, false);
                }
            }
        }
    }

    private void broadcastCallStartedIntent(CallData aCallData)
    {
        // The sent flag makes the start broadcast fire at most once per call, and it pairs with
        // the end broadcast, which fires only if a start was sent.
        if(!aCallData.isCallStartedEventSent())
        {
            aCallData.setCallStartedEventSent(true);

            Intent lIntent = new Intent();
            lIntent.setAction("cp.voip.callstatus.intent.action.CALL_START");
            lIntent.putExtra("CALLID", aCallData.getCallId());
            lIntent.putExtra("CLID", aCallData.getRemoteUri());
            lIntent.putExtra("DIRECTION", aCallData.getDirection());

            getContext().sendBroadcast(lIntent);
            Log.d(LOG_TAG, "Call started intent fired");
        }
    }

    private void broadcastCallEndedIntent(CallData aCallData)
    {
        if(aCallData.isCallStartedEventSent())
        {
            // Clearing the flag lets the pair fire again if the same call data later starts again,
            // and stops a second end broadcast for one start.
            aCallData.setCallStartedEventSent(false);

            Intent lIntent = new Intent();
            lIntent.setAction("cp.voip.callstatus.intent.action.CALL_END");
            lIntent.putExtra("CALLID", aCallData.getCallId());
            Log.d(LOG_TAG, "Call ended intent fired");
            getContext().sendBroadcast(lIntent);
        }
    }
    /**
     *
     * Reject incoming call.
     *
     * @param acc - account
     * @param isDnd - is DND mode ON
     * @param reject - incoming rejection attribute, can be changed if not allowed by some logic here or in overriding method
     * @param callData
     * @return - success of rejection, true if call is rejected
     */
    @Override
    public boolean handleIncomingCallRejection(Account acc,
                                               boolean isDnd,
                                               boolean reject,
                                               CallData callData) {
        SipStackManager stackMgr = getStackManager();
        if (stackMgr == null)
            return false;

        // if connectivity type == cell but calls over cell are not allowed - reject
        if ((((INetworkCtrlEvents) mController.getNetworkCtrl().getEvents()).getConnectivityCtrl().getConnectionType()
                == IConnectivityCtrlObserver.EDataConType.eCell)
                && (!acc.getAllowVoipCallAcc(getContext()) || !mSettings.getBool(ESetting.AllowVoipCalls)))
        {
            Log.d(LOG_TAG, "Incoming call : Voip calls not allowed on cell data");
            reject = true;
        }

        // Both rejection and DND answer with busy (486). Marking the call rejected first lets the
        // later disconnect handling tell it apart from an ordinary hangup.
        if (reject || isDnd)
        {
            Log.d(LOG_TAG, "Incoming call : Rejected with 486");
            callData.setCallRejected(true);
            stackMgr.getCallManager().hangupCallBusy(callData.getCallId());
            return true;
        }

        return false;
    }

    private void handleIncomingCall(CallData lCallData)
    {
        SipStackManager stackMgr = getStackManager();
        if (stackMgr == null)
            return;

        IBroadworksCtrlActions bwCtrl = (IBroadworksCtrlActions) mController.getBroadworksCtrl().getEvents();
        // The enterprise call flag is set only when Broadworks is enabled and the enterprise call
        // log setting is off.
        if(bwCtrl.isBroadworksEnabled() && !mSettings.getBool(ESetting.BroadWorksEnterpriseCallLog))
        {
            IBWServiceMgtCtrlActions bwSvcGmtCtrl = (IBWServiceMgtCtrlActions) mController.getBWServiceMgtCtrl().getEvents();
            lCallData.setEnterpriseCall(bwSvcGmtCtrl.isEnterpriseCallTimePeriod());
        }

        if (mSettings.getBool(ESetting.ForwardCalls)
                && !TextUtils.isEmpty(mSettings.getStr(ESetting.ForwardToNumber)) )
        {
            // Forward the call via call disposition
            String fwdUri = mSettings.getStr(ESetting.ForwardToNumber);

            fwdUri = applyDialPlan(fwdUri, mAccounts.getPrimaryAccount()).trim();

            String aOriginRemoteUri = lCallData.getRemoteDomain().trim();

            StringBuilder lFwdToUri = new StringBuilder(64);
            boolean error = false;
            // A target that already contains "@" is used as given, with "sip:" added in front
            // unless "sip" appears anywhere in it. A lone "@" or a trailing "@" is treated as
            // invalid.
            if (fwdUri.contains("@")) {
                if(fwdUri.length()==1 || fwdUri.endsWith("@")){
                    error = true;
                }
                else{
                    lFwdToUri.append(fwdUri);
                    if (!fwdUri.contains("sip")) {
                        lFwdToUri.insert(0, "sip:");
                    }
                }
            }
            else {
                // A bare number gets the caller's domain, with any trailing ">" dropped. For
                // example, "5551234" with the domain "host>" becomes "sip:5551234@host".
                lFwdToUri.append("sip:").append(fwdUri).append('@');

                if (aOriginRemoteUri.endsWith(">"))
                    lFwdToUri.append(aOriginRemoteUri, 0, aOriginRemoteUri.length() - 1);
                else
                    lFwdToUri.append(aOriginRemoteUri);
            }

            if(!error){
                lCallData.setForwardTo(lFwdToUri.toString());
                stackMgr.getCallManager().callDisposition(lCallData.getCallId(),
                                                          ECallDispositionMode.callForward.ordinal(),
                                                          lFwdToUri.toString());
                // A successful forward returns before any reject checks, ringing or UI, so
                // forwarding takes priority over DND and the call limits.
                return;
            }
            else{
                Log.e(LOG_TAG, "Unable to setup Call-Forwarding, invalid call forward uri");
            }
        }

        // Decide whether the incoming call has to be rejected
        boolean isDnd = false;
        boolean reject = false;
        // The check is strictly greater than MAX_CALLS. mCalls may already include this incoming
        // call, so the count it applies depends on when the call is added.
        if (mCalls.size() > MAX_CALLS)
        {
            Log.d(LOG_TAG, "Incoming Call : Too many calls - Busy");
            reject = true;
        }
        if (isAnyOtherCallInProgress(lCallData.getCallId()))
        {
            Log.d(LOG_TAG, "Incoming Call : Another call in progress, decline incoming call");
            reject = true;
        }
        if (mNativeCallInProgress)
        {
            Log.d(LOG_TAG, "Incoming Call : Native call in progress, decline incoming call");
            reject = true;
        }

        if (((ILicenseCtrlActions) mController.getLicenseCtrl().getEvents()).checkFeature(EFeature.IMPS) && mSettings.getBool(ESetting.ImPresence))
        {
            Presence myPresence = ((IPresenceCtrlEvents) mController.getPresenceCtrl().getEvents()).getPresence();
            if (myPresence != null && myPresence.getStatus() == Presence.EPresenceStatus.eDoNotDisturb)
            {
                Log.d(LOG_TAG, "Incoming Call : Presence status is set to DND");
                isDnd = true;
            }
        }
        if ( ! mSettings.getBool( ESetting.FeatureCallWaiting ) && mCalls.size() > 1)
        {
            Log.d(LOG_TAG, "Incoming Call : Call waiting is off, more than one call, rejecting");
            reject = true;
        }


        if (!pushCallsToHangup.isEmpty() && pushCallsToHangup.contains(lCallData.getSessionId()))
        {
            Log.d(LOG_TAG, "Incoming Call : Reject push call");
            reject = true;
            // The session ID is consumed, so a push hangup request applies to only one incoming
            // call.
            pushCallsToHangup.remove(lCallData.getSessionId());
        }

        // The call data refresh is started before the rejection decision, so it also runs for
        // calls that end up rejected.
        updateCallDataAsync( lCallData.getRemoteUri(),lCallData );

        boolean rejectionHandled = handleIncomingCallRejection(mAccounts.getAccount(lCallData.getAccountNickname()),
                isDnd,
                reject,
                lCallData);
        if (rejectionHandled)
            return;

        // The stats object is created once and then kept for later calls; it is built around the
        // first call's ID.
        if (mCurrentCallStats == null)
        {
            //stats collection is created once for the first call and then reused for successive calls
            mCurrentCallStats = new ActiveCallStats(getStackManager(), lCallData.getCallId(), this);
        }

        // Ringing is sent only on the first incoming notification, and the previous state is moved
        // off STATE_NULL so a repeated incoming event does not send ringing again.
        if (lCallData.getPrevCallState() == ECallStates.STATE_NULL)
        {
            lCallData.setPrevCallState(ECallStates.STATE_INCOMING);
            stackMgr.getCallManager().sendRinging(lCallData.getCallId());
        }

        Log.d(LOG_TAG, "mCalls size = " + mCalls.size());

	    if (isSpeakerphoneOn()) {
	    	setPhoneAudioOutput(EPhoneAudioOutput.eSpeakerPhone);
	    }

        // The wake lock is used only on this device model, and it is not acquired again while it
        // is already held.
        if(Utils.getDevice(getContext()).getModel() == Device.EModel.Mc40n0)
        {
            if(incomingCallWakeLock != null)
            {
                if(!incomingCallWakeLock.isHeld())
                {
                    Log.d(LOG_TAG, "Acquiring incoming wakelock");
                    incomingCallWakeLock.acquire();
                }
                else
                    Log.d(LOG_TAG, "Incoming wakelock already held");
            }
            else
                Log.d(LOG_TAG, "Incoming wakelock N/A");
        }

        fireOnKeyguardDisable();
        resetPhoneState(IPhoneCtrlEvents.EPhoneState.eIncomingVoipCall);

        // A session ID queued from a push answer is consumed and answered automatically, which
        // skips the ringtone and the incoming call UI.
        if (!pushCallsToAnswer.isEmpty() && pushCallsToAnswer.contains(lCallData.getSessionId()))
        {
            pushCallsToAnswer.remove(lCallData.getSessionId());
            incomingVoipCallAccepted(lCallData.getCallId());
        }
        else
        {
            // Intercom one-to-one calls get no ringtone but still show the incoming call UI.
            if (lCallData.getCallType() != CallData.ECallType.INTERCOM_1TO1) {
                playRingtone(lCallData.getRemoteUser());
            }
            fireOnPowerManagerActivate();
            fireOnIncomingCallUiNeeded();
            restorePreviousAudioChoice();
        }
    }

    private boolean restorePreviousAudioChoice()
    {
        // A wired headset choice is restored only while a headset is plugged in; otherwise the
        // remembered choice is reset to the default and false is returned.
        if (getWiredHeadsetIsPlugged() && mPreviousAudioChoice == EPhoneAudioOutput.eWiredHeadset)
        {
            Log.d(LOG_TAG, "restorePreviousAudioChoice: switch to wired headset since it used in previously choice ");
            setPhoneAudioOutput(EPhoneAudioOutput.eWiredHeadset);
            return true;
        }

        // reset audio output choice to default value
        mPreviousAudioChoice = EPhoneAudioOutput.eDefault;
        return false;
    }

    protected boolean restoreDeviceOnCallDisconnect()
    {
        return true;
    }

}
