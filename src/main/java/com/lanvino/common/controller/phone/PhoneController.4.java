package com.lanvino.common.controller.phone;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.lanvino.common.R;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.analytics.AnalyticsControllerConstants;
import com.lanvino.common.controller.broadworks.IBroadworksCtrlActions;
import com.lanvino.common.controller.bw.IBWServiceMgtCtrlActions;
import com.lanvino.common.controller.collaboration.ICollaborationActions;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.controller.commlog.CommLog;
import com.lanvino.common.controller.commlog.ICommLog;
import com.lanvino.common.controller.commlog.local.LocalCallLogController;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EBatterySaverMode;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.video.IVideoCtrlObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ILogObserver;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.sdkwrapper.telephony.event.CallFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.listener.CallFeatureListener;
import com.lanvino.common.tapi.ITAPISessionObserver;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.CrashTestUtils;
import com.lanvino.common.util.LocationTracker;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.broadworks.BroadWorksException;
import com.lanvino.common.util.device.Device;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PhoneController extends RCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> implements
        IPhoneCtrlEvents, IPhoneCtrlCallStat, ICallStateObserver, ITAPISessionObserver,
        ILogObserver, ICallManagerObserver, ISettingsObserver, INetworkCtrlObserver,
        IVideoCtrlObserver, LocationTracker.LocationCallback {
    
    private static final String     LOG_TAG = PhoneController.class.getSimpleName();
    
    private EPhoneState mPhoneState;
    
    private volatile boolean        mNativeCallInProgress;
    private LocationTracker         mLocationTracker;
    
    protected static   String   mCleanNumberToBeCalledWithNativeDialer;
    

    protected       String          mLastGoodDialledUri = "";
    protected       String          lNormalizedNumber = "";
    protected       String          lOutUri = "";
    
    private         DialData        mDialData;
    protected       BriaError       mBriaError;
    
    private          EPhoneAudioOutput mPhoneAudioOutput = EPhoneAudioOutput.eHandsetEarpiece;
    
    protected IAccountsCtrlActions		mAccounts;
    protected IController               mController;
    protected ISettingsCtrlActions      mSettings;
    protected boolean					mPushToCell;
    protected List<String> 				mEmergencyNumberList;
    
    private int                         MAX_CALLS;

    protected final List<CallData>      mCalls = Collections.synchronizedList(new ArrayList<CallData>());

   
    @Override
    public boolean call(String aUser, String accountName, final String aContactDisplayName,
    final boolean aOfferVideo, final boolean forGrab, final CallData.ECallType intercomCallType,
    final CallData.ECallType aCallType, boolean isPrefixCall, int callingMode) {
        // The GPS fix is requested early, so a location may be ready by the time headers are
        // built.
        if (isAddGpsHeaderEnabled()) {  //This will request a GPS fix when placing a call.
            mLocationTracker.requestLocation();
        }
        
        SipStackManager lStackMgr = getStackManager();
        // With no SIP stack, the request is saved in mDialData and false is returned with an
        // error.
        if(lStackMgr == null) {
            final String errorString = getContext() == null ? "" : getContext().getString(R.string.msgNoSipStackAvailable);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, errorString);
            mDialData = new DialData(aUser, accountName, aContactDisplayName, aOfferVideo, forGrab, intercomCallType, aCallType, isPrefixCall, callingMode);
            return false;
        }
        Log.d(LOG_TAG, "call " + aUser + " using " + accountName + (TextUtils.isEmpty(aContactDisplayName) ? "" : " " + aContactDisplayName));
        Log.d(LOG_TAG, "offerVideo " + aOfferVideo + " forGrab=" + forGrab + " intercomCallType=" + intercomCallType + " callingMode=" + callingMode);

        // An empty target redials the last URI that dialed successfully. If there is none, the
        // call fails.
        if(TextUtils.isEmpty(aUser)){
            if(mLastGoodDialledUri.isEmpty()){
                final String errorString = getContext() == null ? "" : getContext().getString(R.string.msgNoAddressAvailable);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, errorString);
                return false;
                
            } else {
                aUser = mLastGoodDialledUri;
            }
        }
        
        // A crash-test number ends processing here and reports success.
        if (CrashTestUtils.onCall(aUser, getContext())) {
            return true;
        }
        
        // A missing microphone permission returns true after saving the dial request in mDialData,
        // so the caller sees success and the call can be retried later.
        if (!PermissionHandler.checkPermission(getContext(), "android.permission.RECORD_AUDIO")) {
            PermissionHandler.notify("android.permission.RECORD_AUDIO", 120,
                    getContext() == null ? "" : getContext().getString(R.string.tPermissionMicrophone), true);
            mDialData = new DialData(aUser, accountName, aContactDisplayName, aOfferVideo, forGrab, intercomCallType, aCallType, isPrefixCall, callingMode);
            return true;
        }

        if(Validator.isEmergencyNumber(mEmergencyNumberList, aUser)) {
            Log.d(LOG_TAG, aUser + " is emergency number. " + Utils.System.hasTelephony(getContext()));
            
            // With filtering on and telephony present, emergency numbers always go to the native
            // dialer and return true. Without telephony they continue over VoIP.
            if(mSettings.getBool(ESetting.EmergencyNumbersFiltering)) {
                if(Utils.System.hasTelephony(getContext())) {
                    Log.d(LOG_TAG, "Broadcasting intent ACTION_CALL number is " + aUser);
                    
                    // The number is kept in a static field, so the call can be placed once the
                    // CALL_PHONE permission is granted.
                    if (!PermissionHandler.checkPermission(getContext(), "android.permission.CALL_PHONE")) {
                        mCleanNumberToBeCalledWithNativeDialer = aUser;
                        PermissionHandler.notify("android.permission.CALL_PHONE", 107,
                                getContext() == null ? "" : getContext().getString(R.string.tCallPhonePermMissingExpl), true);   
                    } else {
                        directCallToNative(aUser, true);
                    }
                    
                    return true;
                }
                
                Log.d(LOG_TAG, "Processing Emergency call over VoIP");
                
            } else {
                // if emergency and user don't want emergency call filtering and battery saver is on - switch to Never
                EBatterySaverMode prevM = (EBatterySaverMode) mSettings.getEnum(ESetting.BatterySaver, EBatterySaverMode.class);
                if (prevM != EBatterySaverMode.Never) {
                    mSettings.set(ESetting.BatterySaver, EBatterySaverMode.Never);
                    Settings.Transaction tr = mSettings.startTransaction();
                    tr.set(ESetting.BatterySaver, EBatterySaverMode.Never);
                    tr.commitUpdates();
                }
            }
        }
        
        Account lOutboundAccount;
        Account lPrimaryAccount = mAccounts.getPrimaryAccount();
        
        //When Broadworks is Enabled and dialing from broadworks account
        Account broadWorksAccount = mAccounts.getAccount(mSettings.getStr(ESetting.BroadWorksAccountId));
        // The enterprise path is taken only when this feature is on, the primary account is the
        // configured account by nickname, and enterprise calling is enabled. That path skips every
        // local call limit and account check below.
        if( ((IBroadworksCtrlActions)mController.getBroadworksCtrl().getEvents()).isBroadworksEnabled()
                && lPrimaryAccount != null && broadWorksAccount != null 
                && lPrimaryAccount.getStr(EAccountSetting.Nickname).equals(broadWorksAccount.getStr(EAccountSetting.Nickname))
                 && mSettings.getBool(ESetting.BroadWorksEnterpriseCall)){
            
            String destinationNumber = aUser;
            try
            {
                // A bare number gets the primary account's domain appended, so "1234" becomes
                // "1234@<domain>".
                if(!destinationNumber.contains("@"))
                {
                    destinationNumber = destinationNumber+ "@" +  lPrimaryAccount.getStr(EAccountSetting.Domain); //BroadWorks expects number@domain
                }
               ((IBWServiceMgtCtrlActions)mController.getBWServiceMgtCtrl().getEvents()).callEnterpriseNumber(destinationNumber);
            }
            catch (BroadWorksException e)
            {
                String errorString1 = getContext() == null ? "" : getContext().getString(R.string.tBroadWorksServerIsBroken);
                String errorString2 = getContext() == null ? "" : getContext().getString(R.string.tBroadWorksEnterpriseCallCannotBeCompleted);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, errorString1+"\n"+errorString2);
                return false;
            }
        }    
        else  //Not broadworks enterprise
        {
    	
        Log.d(LOG_TAG, "mCalls size " + mCalls.size());
        // MAX_CALLS caps the number of tracked calls. Reaching it fails the call before any
        // account work is done.
        if(mCalls.size() >= MAX_CALLS) {
            Log.d(LOG_TAG, "Too many calls");
            final String errorString = getContext() == null ? "" : getContext().getString(R.string.msgTooManyCalls);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, errorString);
            return false;
        }
        
        // A native call blocks VoIP dialing unless push-to-cell is enabled.
        if (mNativeCallInProgress && !mPushToCell) {
            final String errorString = getContext() == null ? "" : getContext().getString(R.string.msgNativeCallInProgress);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, errorString);
            Log.w(LOG_TAG, "Can not proceed with the call! Native call is in progress.");
            return false;
        }
        
        // -1 means no active confirmed call needs holding. Only the last unheld confirmed call in
        // the list is kept.
        int holdCallId = -1;
        // The list is locked for the whole scan, because the synchronized list does not guard
        // iteration. Returning from inside the block releases the lock.
        synchronized (mCalls) {
	        for (CallData tCallData : mCalls) {
	            if (tCallData.getCallState() == ECallStates.STATE_CONFIRMED) {
	                if (!tCallData.getOnHold()) {
	                    holdCallId = tCallData.getCallId();
	                    Log.d(LOG_TAG, "Call-id " + holdCallId + " is currently active, need to hold before making a new call");
	                }
	            } // Only allow a single outbound call while we are trying to reach the destination
	            else if (tCallData.getCallState() == ECallStates.STATE_CALLING || (tCallData.getCallState() == ECallStates.STATE_EARLY && tCallData.getDirection() == 0)) {
	                Log.d(LOG_TAG, "Ignoring outbound attempt while one is pending");
	                final String errorString = getContext() == null ? "" : getContext().getString(R.string.tOutgoingCallInProgress);
	                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, errorString);
	                return false;
	            } // Reject any inbound in incoming or early answering state
	            else if (tCallData.getDirection() == 1 && (tCallData.getCallState() == ECallStates.STATE_INCOMING || tCallData.getCallState() == ECallStates.STATE_EARLY)) {
	                Log.d(LOG_TAG, "Rejecting incoming call, since we are placing an outbound call");
	                lStackMgr.getCallManager().hangupCallBusy(tCallData.getCallId());
	            }
	        }
        }
        
        lOutboundAccount = null;

        // Only a registered account with a matching nickname is picked. Otherwise the code falls
        // back to the primary account.
        if (!TextUtils.isEmpty(accountName)) {
        	final List<Account> lAccountList = mAccounts.getAccounts();
            for (Account lAccount : lAccountList ) {
            	Log.d(LOG_TAG, "Account " + lAccount.getStr(EAccountSetting.Nickname) + ", " + (lAccount.getAccountStatus().isRegistered() ? "registered" : "not registered"));
                if (accountName.equals(lAccount.getStr(EAccountSetting.Nickname)) && lAccount.getAccountStatus().isRegistered()) {
                    lOutboundAccount = lAccount;
                	break;
                }
        	}
        }
        
        if (lOutboundAccount == null) {
            // Fall back to the primary account
            if( lPrimaryAccount != null && lPrimaryAccount.getAccountStatus().isRegistered()) {
                lOutboundAccount = lPrimaryAccount;
            } else { // find and set first sip account as primary
                // When nothing is registered, the first active SIP account becomes the outgoing
                // account and is also stored as the new primary.
                List<Account> lActiveAccounts = mAccounts.getActiveAccounts(EAccountType.Sip);
                if (!lActiveAccounts.isEmpty()) {
                    lOutboundAccount = lActiveAccounts.get(0);
                    mAccounts.setPrimaryAccount(lOutboundAccount);
                    Log.i(LOG_TAG, lOutboundAccount.getStr(EAccountSetting.Nickname) + " is now the Primary Account");
                }
            }
        }

        // The call is refused when no account was found, or when the account is neither registered
        // nor Deregistered. A Deregistered account passes this check and gets its own message
        // below.
        if(lOutboundAccount == null || !lOutboundAccount.getAccountStatus().isRegistered() && lOutboundAccount.getAccountStatus() != EAccountStatus.Deregistered) {
            Log.e(LOG_TAG, "Primary account not found/not registered!");
            boolean fallbackToNativeDialer = mSettings.getBool(ESetting.FeatureNativeDialerFallback);
            
            // The native dialer fallback needs both the setting and telephony hardware. An empty
            // normalized number falls through to the no-account error.
            if ( fallbackToNativeDialer && Utils.System.hasTelephony(getContext()) ) {
                Log.d(LOG_TAG, "FeatureNativeDialerFallback is true");
                String normalizedCallNumber = Validator.prepareNumberForNativeDialer(aUser);
                Log.d(LOG_TAG, "Number for native dialler prepared, original [" + aUser + "] converted to [" + normalizedCallNumber +"]");
                
                if (!TextUtils.isEmpty(normalizedCallNumber)) {
                    fireFallbackCallToNativeEvent(normalizedCallNumber);
                    return true;
                } 
                
                Log.d(LOG_TAG, "Unable to dial [" + aUser + "] natively");
            }
            
            final String errorString = getContext() == null ? "" : getContext().getString(R.string.tNoActiveAccount);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, errorString);
            return false;
        } else {
            if (lOutboundAccount.getAccountStatus() == EAccountStatus.Deregistered) {
                final String errorString = getContext() == null ? "" : getContext().getString(R.string.tCannotPlaceCallMessage);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, errorString);
                return false;
            } else {
                // On cellular data, VoIP needs both the per-account flag and the global setting. A
                // registered primary account that differs from the requested one is tried as a
                // substitute before giving up.
                if(((INetworkCtrlEvents)mController.getNetworkCtrl().getEvents()).getConnectivityCtrl().getConnectionType() == IConnectivityCtrlObserver.EDataConType.eCell) {
                    if (    !lOutboundAccount.getAllowVoipCallAcc(getContext()) 
                            || !mSettings.getBool(ESetting.AllowVoipCalls) ) {
                        boolean needAbort = true;
                        
                        if(lPrimaryAccount != null && !lOutboundAccount.getStr(EAccountSetting.Nickname).equals(lPrimaryAccount.getStr(EAccountSetting.Nickname))) {
                            if(lPrimaryAccount.getAccountStatus().isRegistered()) { 
                                Log.i(LOG_TAG, "Primary account registered and not the same as the account specified for calling");
                                lOutboundAccount = lPrimaryAccount;   
                                if(lOutboundAccount.getAllowVoipCallAcc(getContext()) && mSettings.getBool(ESetting.AllowVoipCalls)) {
                                    needAbort = false;
                                }
                            } 
                        } 
                        
                        if(needAbort) {
                            final String errorString = getContext() == null ? "" : getContext().getString(R.string.msgVoipCallsNotAllowed);
                            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, errorString);
                            Log.w(LOG_TAG, "Can not proceed with the call! No VoIP calls over cell data network are allowed.");
                            return false;
                        }
                    }
                }
            }
        }

        // The listener may run later, from the hold completion callback, so it needs an
        // effectively final copy of the chosen account.
        final Account awesomeAccount = lOutboundAccount;	//it's referenced from the listener
       
        
        rearrangeCallingString(aUser, awesomeAccount, isPrefixCall);  //rearrange URI if required
        final boolean offerVideo = mAccounts.isVideoEnabled(awesomeAccount) && (aOfferVideo || awesomeAccount.getBool(EAccountSetting.AlwaysOfferVideo));
        
        sendAnalyticsReport(offerVideo ? 
        		AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_VideoCall
        		: AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_VoiceCall);
        
        
        boolean zteTempTest = false;
        
        final SparseIntArray streamVolumes = new SparseIntArray(7);
        
        final AudioManager  lAudioManager = lStackMgr.getSoundManager().getAudioManager();
        
	    // Only on the matched manufacturer, all seven streams are saved before dialing and then
	    // zeroed, but the zeroing happens only when alerting in DND mode is allowed. The saved
	    // values are restored in the listener.
	    if ( Utils.getDevice(getContext()).getManufacturer() == Device.EManufacturer.ZTE && getContext()!= null ) {
            
	        // ZTE devices: save the stream volumes and mute them while dialing
        
            zteTempTest = true;

            streamVolumes.put(AudioManager.STREAM_ALARM, lAudioManager.getStreamVolume(AudioManager.STREAM_ALARM));
            streamVolumes.put(AudioManager.STREAM_DTMF, lAudioManager.getStreamVolume(AudioManager.STREAM_DTMF));
            streamVolumes.put(AudioManager.STREAM_MUSIC, lAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            streamVolumes.put(AudioManager.STREAM_NOTIFICATION, lAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
            streamVolumes.put(AudioManager.STREAM_RING, lAudioManager.getStreamVolume(AudioManager.STREAM_RING));
            streamVolumes.put(AudioManager.STREAM_SYSTEM, lAudioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
            streamVolumes.put(AudioManager.STREAM_VOICE_CALL, lAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

            if (AndroidUtils.canAlertInDndMode(getContext())) {
                
	            lAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_DTMF, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
	            lAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 0, 0);
            }
        }
	    
	    
        // This is an effectively final copy, so the listener can tell whether the streams were
        // saved.
        final boolean lTempTest = zteTempTest;
        
        lStackMgr.getSoundManager().requestAudioFocus();
        // The audio output is set only when no earlier audio choice could be restored.
        if( !restorePreviousAudioChoice() ) {
            lStackMgr.getSoundManager().setAudioOutput(mPhoneAudioOutput);
        }
        
        final String clidName = awesomeAccount.getStr(EAccountSetting.Nickname);
        // This is captured before any anonymous prefix is added, so failure messages, call log
        // entries and remote-user matching all see the URI without that prefix.
        final String lOutUriWithoutClid = lOutUri;
        
        if( isAnonymous() ) {
            // When anonymous, "*67" is spliced in after the first four characters, so
            // "sip:5551234@host" becomes "sip:*675551234@host". This assumes lOutUri has at least
            // four characters. The un-prefixed copy kept above is what goes into error text and
            // call data.
            lOutUri = lOutUri.substring(0, 4) + "*67" + lOutUri.substring(4, lOutUri.length());
        }

        final String originalUser = aUser;
        final int heldCallId = holdCallId;
        
        SimpleVccsConference collaboration = ((ICollaborationActions) mController.getCollaborationCtrl().getEvents()).getMonitoredConference();

        final String collabUrl = collaboration == null ? null : collaboration.getOriginalURL();  // VCCS
        final boolean hostedCollab = collaboration != null && collaboration.isHost();       // VCCS
        
        
        CallFeatureListener tListener = new CallFeatureListener() {
            
            @Override
            public void featureCompleted(CallFeatureEvent event) {

                // lOutUri is read here when the listener runs, not when it is built. Anything that
                // changes the field between the hold request and its completion changes the
                // dialled URI.
                int lRet = lStackMgr.getCallManager().dial(CallManager.DialData.builder()
                        .setOutUri(lOutUri)
                        .setNickname(clidName)
                        .setDoOfferVideo(offerVideo)
                        .setCallType(aCallType)
                        .setIntercomCallType(intercomCallType)
                        .setCollabUrl(collabUrl)
                        .setHostedCollab(hostedCollab)
                        .build());
    
                // A negative return means the stack did not create a call. The phone goes back to
                // idle only when no other call is tracked, so an existing held call keeps its
                // state.
                if(lRet < 0) {
                    Log.d(LOG_TAG, "Call Failed " + lOutUri);
                    if( mCalls.isEmpty() ) {
                        resetPhoneState(EPhoneState.eIdle);
                    }
                    String lNumber = lOutUriWithoutClid;
                    
                    // A normalized number, when present, is used in the failure message in place
                    // of the raw URI.
                    if(!TextUtils.isEmpty(lNormalizedNumber)) {
                        lNumber = lNormalizedNumber; // prefer the normalized number
                    }
    
                    final String errorString = getContext() == null ? "" : getContext().getString(R.string.tPhoneTabCallFailedUsingAcc);
                    String lErrorString = String.format(errorString, lNumber, clidName);
                    final String PLAYBACK_STREAM = getContext() == null ? "" : getContext().getString(R.string.tTryPlaybackStream);
                    final String PLAYBACK = getContext() == null ? "" : getContext().getString(R.string.tPlaybackStream);
                    final String ADVANCED_SETTINGS = getContext() == null ? "" : getContext().getString(R.string.tAdvancedSettings);
                    final String DEVICE_HARDWARE = getContext() == null ? "" : getContext().getString(R.string.tDeviceHardware);
                    lErrorString += "\n\n" + String.format(PLAYBACK_STREAM,
                                    PLAYBACK, ADVANCED_SETTINGS, DEVICE_HARDWARE);
                    mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, lErrorString);
                    CommLog lCommLog = new CommLog();
                    lCommLog.setCallDuration(0);
                    lCommLog.setStatus(0);
                    lCommLog.setTime(new Date());
                    lCommLog.setCallStatus(ICommLog.ECallStatus.CALL_STATUS_TERMINATED);
                    lCommLog.setDirection(0);
                    lCommLog.setCallFilterType(LocalCallLogController.ECallLogFilterType.ALL);
                    // This is a placeholder call with id -1, used only to build the call log entry
                    // for the failed attempt. It is not added to mCalls.
                    CallData lCallData = new CallData(-1, lOutUriWithoutClid, -1);
                    lCallData.setCallType(intercomCallType);
                    lCallData.setAccountNickname(awesomeAccount.getStr(EAccountSetting.Nickname));
                    lCallData.setCallState(ECallStates.STATE_CALLING);
                    lCallData.setPrevCallState(lCallData.getCallState());
                    lCallData.setDirection(0);
                        if (TextUtils.isEmpty(aContactDisplayName)){
                            updateCallDataFromContacts(originalUser, lCallData, null);
                        }
                        else{
                            lCallData.setContactDisplayName(aContactDisplayName);
                        }
                        if(getNumberForCallLog()!=null){
                            lCallData.setRemoteUserNoDialPlanApplied(getNumberForCallLog());
                        }
                    lCommLog.setDisplayName(lCallData.getRemoteDisplayName());
                    lCommLog.setAccountNickname(lCallData.getAccountNickname());
                    lCommLog.setOrigCallId(lCallData.getCallId());
                    lCommLog.setRecordingFile("");
                    getCallLogController().createNewLog(lCommLog);
                    
                } else {
                    // Stream volumes are restored only on a successful dial, and only under the
                    // same DND check that allowed muting them. After a failed dial the streams
                    // stay muted.
                    if(lTempTest && AndroidUtils.canAlertInDndMode(getContext())) {
                        lAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, streamVolumes.get(AudioManager.STREAM_ALARM), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_DTMF, streamVolumes.get(AudioManager.STREAM_DTMF), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolumes.get(AudioManager.STREAM_MUSIC), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, streamVolumes.get(AudioManager.STREAM_NOTIFICATION), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_RING, streamVolumes.get(AudioManager.STREAM_RING), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, streamVolumes.get(AudioManager.STREAM_SYSTEM), 0);
                        lAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, streamVolumes.get(AudioManager.STREAM_VOICE_CALL), 0);
                    }
                    final CallData lCallData = lStackMgr.getCallManager().getCall(lRet);

                    final String lRemoteUser = compareExtension(lOutUriWithoutClid, awesomeAccount.getStr(EAccountSetting.Domain));
                
                    // This marks the call held above as force-held by this new call, so it can
                    // later be linked back to the call id lRet.
                    if (heldCallId != -1) {
                        CallData heldCall = lStackMgr.getCallManager().getCall(heldCallId);
                        if (heldCall != null) {
                            heldCall.setForcedHoldByVOIPCall(true);
                            heldCall.setForcedHoldByVOIPCallId(lRet);
                        }
                    }
                
                // When an extension match is found, the remote user is shown as user@match. For
                // numeric users under the brand check, the bare user is kept instead.
                if(lRemoteUser != null) {
                    lCallData.setRemoteUserNoDialPlanApplied(lCallData.getRemoteUser() + "@" + lRemoteUser);
                    if (Utils.Brands.isBrand(getContext(), "Phytter") && Validator.isNumeric(lCallData.getRemoteUser())) {
                        lCallData.setRemoteUserNoDialPlanApplied(lCallData.getRemoteUser());
                    }
                }
                
                    // This stores the URI, including any anonymous prefix, as the target for the
                    // next empty-number redial.
                    mLastGoodDialledUri = lOutUri;
                    if (getNumberForCallLog() != null && !genbandQSfeature(lCallData.getRemoteUser())){
                        lCallData.setRemoteUserNoDialPlanApplied(getNumberForCallLog());
                    }
                // The call-started event reports the current number of tracked calls.
                fireCallStartedEvent(mCalls.size());
                    updateCallDataAsync(originalUser, lCallData, aContactDisplayName);
                    Log.d(LOG_TAG, "mCalls size = " + mCalls.size() );
                    
                    lStackMgr.getSoundManager().requestAudioFocus();
                    fireOnPowerManagerActivate();
                    // After a successful dial the phone state moves to ringing, and observers are
                    // notified.
                    mPhoneState = EPhoneState.eRinging;
                    fireOnPhoneStateChanged(mPhoneState);
                }
            }
    
            @Override
            public void callTerminated(CallFeatureEvent event) {

            }
        };
        
        // When a confirmed call is active, the new dial runs only after the hold finishes, through
        // the listener. Otherwise the listener runs right away with a null event, which its body
        // never reads.
        if (!(holdCallId == -1)) {
            if(!lStackMgr.getCallManager().hold(holdCallId, tListener)) {
                final String errorString = getContext() == null ? "" : getContext().getString(R.string.tErrorOnCall);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, -100, errorString);
                return false;
            }
        } else {
            tListener.featureCompleted(null);
        }
        
        } //Not BW enterprise type
        return true;
    }
}
