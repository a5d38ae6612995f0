/*
 * Adds account-driven calling features on top of PhoneController: pushing a call to the cell
 * network or grabbing it back to VoIP, meet-me conference URIs, incoming-call disposition and
 * rejection, and a per-account calling mode that can send an outgoing call somewhere other than
 * VoIP. Outgoing calls enter through call(), which screens emergency, empty and blocked contacts,
 * asks genbandSpecificCall for a verdict, and reaches the superclass only when that verdict is
 * zero. The non-VoIP routes are a native dial, a single-stage-dialing or click-to-call web
 * request, or a coordinated event. Hand-off state lives in mWaitingNative, mWaitingNativeIncoming
 * and mPushToCell. transfer, disposeIncomingCall and dialNative set it, and the native telephony
 * callbacks and onCallStateChange read it. mGenbandSpecificCall and a ten-second timer mark a
 * non-VoIP call that has just started; the web requests run on their own threads and report
 * failures as toast events.
 */
package com.lanvino.common.controller.phone.genband;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.commlog.CommLog;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.phone.PhoneController;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EBatterySaverMode;
import com.lanvino.common.controller.settings.branding.ECallDispositionMode;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.tapi.ITAPICallSession;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.CrashTestUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.genband.GenbandException;
import com.lanvino.common.util.genband.click2call.Click2CallSopiClient;
import com.lanvino.common.util.genband.ssd.ImrnResponseDO;
import com.lanvino.common.util.genband.ssd.SingleStageDialingWamClient;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Most decisions read the primary account from the inherited mAccounts and global flags from
 * mSettings, so results follow the current account settings and registration state.
 */
public class GenbandPhoneController extends PhoneController {
    private static final String LOG_TAG = GenbandPhoneController.class.getSimpleName();
    
    public GenbandPhoneController(@NonNull Context context) {
        super(context);
    }

    /**
     * The account is looked up by nickname, but dialCSNumber checks and dials with the primary
     * account, so both must be registered. True means the native dial was requested, not that it
     * connected.
     */
    @Override
    public boolean pushToCell(String aNickname) {
        Account primAcc = getAccount(aNickname, false);
        if (primAcc != null && (primAcc.getAccountStatus() == EAccountStatus.Registered)) {
            if (primAcc.getBool(EAccountSetting.GenbandAccEnablePushToCell))
                return dialCSNumber(true);
            else
                Log.d(LOG_TAG, "Can not make pushToCell action. PushToCell feature is not enabled for the account: " + aNickname);
        } else {
            Log.d(LOG_TAG, "No valid primary account. Can not make pushToCell action." );
        }
        return false;
    }

    @Override
    public boolean pullCall(String aNickname) {
        // A null or empty hand-off number returns false without dialling; the nickname only picks
        // the outbound account for the pulled call.
        Account primAcc = mAccounts.getPrimaryAccount();

        if (primAcc != null && primAcc.getHandOffNumber() != null && !primAcc.getHandOffNumber().equals(""))
            return pullCall(primAcc.getHandOffNumber(), aNickname);

        return false;
    }
    
    private boolean pullCall(String aContact, String aNickname) {
        // Passes an empty display name and the PullCall type to the four-argument call overload.
        return call(aContact, aNickname, "", CallData.ECallType.PullCall);
    }

    @Override
    public String meetMeConference(String aNickname) {
        // Returns null on success and error text on failure, the reverse of the boolean results
        // elsewhere in this class.
        boolean result = false;
        Account primAcc = getAccount(aNickname, false);
        if (primAcc != null && primAcc.getAccountStatus() == EAccountStatus.Registered) {
            String meetmeUri = primAcc.getStr(EAccountSetting.GenbandAccMeetMeConferenceSipUri);
            // The "QS" suffix makes the dialled string match isGenbandMeetMeConference when
            // meet-me is enabled, so rearrangeCallingString can swap it for the makeMeetMeURI
            // form.
            result = call7Params(meetmeUri + "QS", aNickname, null, false, false, false, -1);
        } else {
            Log.d(LOG_TAG, "Cannot use  meet-me-conference while account is not registered!");
        }
        // Example: if call7Params fails and getLastError() is null, the fixed fallback text is
        // returned; if it succeeds, null is returned.
        return !result ? getLastError() != null ? getLastError().getDescription() : "meetMeConference : can not place call!" : null;
    }

    @Override
    public boolean isVoIPOutgoingCallAvailable() {
        // Wifi always allows the call. Either cell type needs both the 3G and the VoIP permission
        // of the primary account. A null or any other connection type returns false.
        INetworkCtrlObserver.EConnType con_type = getConnectionStatus();
        if(con_type != null) {
            Log.d(LOG_TAG, "Connection type is " + con_type.toString());
            if(con_type == INetworkCtrlObserver.EConnType.Wifi){
                return true;
            }
            else if(con_type == INetworkCtrlObserver.EConnType.CellHighSpeed || con_type == INetworkCtrlObserver.EConnType.CellLowSpeed)
            {
                boolean allow3G = false;
                boolean allowVoIP = false;
                
                Account primAcc = mAccounts.getPrimaryAccount();
                if(primAcc != null) {
                    allow3G = primAcc.getAllow3gCallAcc(getContext());
                    allowVoIP = primAcc.getAllowVoipCallAcc(getContext());
                    Log.d(LOG_TAG, "Primary account " + primAcc.getStr(EAccountSetting.AccountName));
                }
                else {
                    Log.w(LOG_TAG, "Primary Account is null");
                }
    
                if(allow3G && allowVoIP){
                    return true;
                }
            }
        }
        else{
            Log.e(LOG_TAG, "con_type is null.");
        }
        return false;
    }

    @Override
    public boolean genbandQSfeature(String remoteAddress) {
        // True for the call-grabber target or the meet-me "QS" address; rearrangeCallingString
        // uses it to leave the call-log number untouched for these service addresses.
        return isCallGrabberEnabled(remoteAddress) || isGenbandMeetMeConference(remoteAddress);
    }    

    @Override
    public boolean isCallGrabberEnabled(String remoteAddress) {
        boolean result = false;
        Account gnbAcc = mAccounts.getPrimaryAccount();
        
        // A null address falls back to the active call's remote user; with no active call the
        // answer is false.
        if (remoteAddress == null) {
            CallData activeCall = getActiveCall();
            if (activeCall == null) {
                return false;
            }
    
            remoteAddress = activeCall.getRemoteUser();
        }
        
        if (gnbAcc != null && gnbAcc.isRegistered()) {
            boolean callGrabberEnb = gnbAcc.getBool(EAccountSetting.GenbandAccEnableCallGrabber);
            boolean grabCallEnb = gnbAcc.getBool(EAccountSetting.GenbandAccGrabCallEnabled);
            
            // The two checks are independent and both use exact, case-sensitive equality: the
            // grab-call SIP URI is tested when call grabber is enabled, and the circuit-switched
            // grabber number when grab-call is enabled.
            if ( callGrabberEnb) {
                String lGrabberUri = gnbAcc.getStr(EAccountSetting.GenbandAccGrabCallSipUri);
                if ( lGrabberUri != null && lGrabberUri.equals(remoteAddress)) {
                    Log.d(LOG_TAG, "Remote address matches Call Grabber uri.");
                    return true;
                }
            }
    
            if (  grabCallEnb) {
                String csNumber = gnbAcc.getStr(EAccountSetting.GenbandAccGrabberCSNumber);
                if ( csNumber != null &&   csNumber.equals(remoteAddress)) {
                    Log.d(LOG_TAG, "Remote address matches Push to VoIP number.");
                    result = true;
                }
            }
        } else {
            Log.w(LOG_TAG, "Primary account is null or not registered!");
        }
        return result;
    }

    @Override
    public String callGrabber(String nick, boolean voip) {
        // The account comes from the nickname, but the cell fallback in dialCSNumber uses the
        // primary account instead.
        Account primAcc = mAccounts.getAccount(nick);
        boolean result;
        // A VoIP call to the grab-call URI is tried first when voip is requested and data is up;
        // otherwise, if cell service exists, the grabber number is dialled natively. With neither,
        // the fixed error text is returned without dialling.
        if (voip && isDataConnectionAvailable() && primAcc != null ) {
            String grabber_code = primAcc.getStr(EAccountSetting.GenbandAccGrabCallSipUri);
            result = call7Params(grabber_code, nick, getContext()==null ? "" :
                    getContext().getString(R.string.tCallGrabberItem), false, false, false, -1);
        } else if(isCellServiceAvailable()) {
            result = dialCSNumber(false);
        } else {
            Log.e(LOG_TAG, "Failed to establish callGrabber call!");
            return "Failed to establish callGrabber call!";                    
        }      

        // As in meetMeConference, null means success.
        return !result ? getLastError() != null ? getLastError().getDescription() : "can not place call!" : null;
    }
    
    @Override
    public boolean isCallModeAvailable() {
        // Follows isVoIPOutgoingCallAvailable, but on cell data it also needs a positive
        // mobile-data calling mode and accepts call grabber in place of the VoIP permission.
        INetworkCtrlObserver.EConnType connection = getConnectionStatus();
        if (connection != null) {
            Log.d(LOG_TAG, "Connection type is " + connection.toString());
            if (connection == INetworkCtrlObserver.EConnType.Wifi) {
                return true;
            } else if (connection == INetworkCtrlObserver.EConnType.CellHighSpeed
                    || connection == INetworkCtrlObserver.EConnType.CellLowSpeed) {
                boolean allow3G = false;
                boolean allowVoIP = false;
                boolean callGrabber = false;
                int callingMode = -1;

                Account primAcc = mAccounts.getPrimaryAccount();
                if (primAcc != null) {
                    allow3G = primAcc.getAllow3gCallAcc(getContext());
                    allowVoIP = primAcc.getAllowVoipCallAcc(getContext());
                    callingMode = primAcc.getInt(EAccountSetting.GenbandMobileDataCallingMode);
                    callGrabber = primAcc.getBool(EAccountSetting.GenbandAccEnableCallGrabber);
                    Log.d(LOG_TAG, "Primary account " + primAcc.getStr(EAccountSetting.AccountName));
                } else
                    Log.w(LOG_TAG, "Primary Account is null");

                Log.d(LOG_TAG, "3G data  is " + (allow3G ? "allowed" : "not allowed") + "!");
                Log.d(LOG_TAG, "Cell Data VoIP calls are " + (allowVoIP ? "allowed" : "not allowed") + "!");
                Log.d(LOG_TAG, "callingMode = " + callingMode + ", endCallGrabber=" +
                        (callGrabber ? "true" : "false"));

                // Example: mode 2, 3G allowed, VoIP not allowed, call grabber on gives true. Mode
                // 0 gives false, and so does the -1 left when there is no primary account.
                if (callingMode > 0) {
                    if (allow3G && (allowVoIP || callGrabber)) {
                        return true;
                    }
                }
            }
            else
                Log.w(LOG_TAG, "No valid data connection!");
        } else {
            Log.e(LOG_TAG, "con_type is null!");
        }
        
        return false;
    }

    @Override
    public void dispositionPushToMobile(int callId) {
        // Passing addCall true makes disposeIncomingCall flag the matching CallData in mCalls. On
        // failure a short toast is shown, so getContext() must be non-null here.
        if (!disposeIncomingCall(callId, ECallDispositionMode.pushCell, true)) {
            Log.e(LOG_TAG, "Failed to proceed Push to Mobile");
            String pushToMobileFailed = getContext().getString(R.string.tFailedPushToMobile);
            Toast.makeText(getContext(), pushToMobileFailed, Toast.LENGTH_SHORT).show();
        }
    }      

    @Override
    public void dispositionSendToVoicemail(int callId) {
        // Same flow as push-to-mobile but with the sendVM mode; only the toast text differs.
        if (!disposeIncomingCall(callId, ECallDispositionMode.sendVM, true)) {
            Log.e(LOG_TAG, "Failed to proceed Send to Voicemail");
            String sendToVmFailed = getContext().getString(R.string.tFailedSendToVoicemail);
            Toast.makeText(getContext(), sendToVmFailed, Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override // PhoneController
    public boolean isIncomingVoIPAvailable(String  nickname) {
        Log.i(LOG_TAG, "isIncomingVoIPAvailable - " + nickname);
        INetworkCtrlObserver.EConnType con_type = getConnectionStatus();
        if (con_type != null) {
            // On Wifi the call is allowed unless Wifi calling mode is enabled and the Wifi mode is
            // neither 1 nor 200 while the CCCD setting is on or present-all-calls is off.
            if(con_type == INetworkCtrlObserver.EConnType.Wifi){
                Log.d(LOG_TAG, "Incoming VoIP allowed - con_type is WiFi");
                Account acc = mAccounts.getAccount(nickname);
        
                if(acc != null){
                    if(acc.getBool(EAccountSetting.GenbandAccEnableWifiCM)) {
                        int calling_mode = acc.getInt(EAccountSetting.GenbandAccWifiCallingMode);
                        if( acc.getBool(EAccountSetting.GenbandAccCCCDEnable)) {
                            if(calling_mode != 1 && calling_mode != 200) {
                                Log.d(LOG_TAG, "Incoming VoIP allowed - but shouldn't present Answer button");
                                return false;
                            }
                        }
                        else {
                            boolean presentAllIncomingCall = acc.getBool(EAccountSetting.GenbandAccPresentAllInCalls);
                            if(!presentAllIncomingCall && calling_mode != 1 && calling_mode != 200) {
                                Log.d(LOG_TAG, "Incoming VoIP allowed - but shouldn't present Answer button");
                                return false;
                            }
                        }
                    }
                }
                
                return true;
            } else if(con_type == INetworkCtrlObserver.EConnType.CellHighSpeed
                    || con_type == INetworkCtrlObserver.EConnType.CellLowSpeed) {
                // On cell data, the global VoIP switch and the account's 3G and VoIP permissions
                // must all hold before the calling mode is even read.
                boolean allowVoIP = mSettings.getBool(ESetting.AllowVoipCalls);

                if (!allowVoIP) {
                    Log.i(LOG_TAG, "VoIP calls over Cell Data network are disabled for all accounts");
                    return false;
                } else {
                    Account acc = mAccounts.getAccount(nickname);

                    if (acc != null) {
                        if (!(acc.getAllow3gCallAcc(getContext()) && acc
                                .getAllowVoipCallAcc(getContext()))) {
                            Log.i(LOG_TAG, "Cell data network usage restricted for this account");
                            return false;
                        }

                        // On cell data the mobile-data mode applies; the Wifi mode is read only in
                        // the Wifi branch above.
                        int calling_mode = acc.getInt(EAccountSetting.GenbandMobileDataCallingMode);

                        if (!acc.getBool(EAccountSetting.GenbandAccCCCDEnable)) {
                            boolean presentAllIncomingCall = acc
                                    .getBool(EAccountSetting.GenbandAccPresentAllInCalls);
                            if (presentAllIncomingCall || calling_mode == 1 || calling_mode == 200) {
                                Log.d(LOG_TAG, "Incoming VoIP allowed - callingMode is VoIP");
                                return true;
                            } else {
                                // Example: CCCD off, present-all off, mode 2. The call is allowed
                                // only while mGenbandSpecificCall is still 101, which
                                // handleGenbandSpecificClickToCall sets and the ten-second timer
                                // or the next call clears.
                                if (getGenbandSpecificCallCode() == 101) {
                                    Log.i(LOG_TAG, "Incoming VoIP allowed - Genband Click to Call");
                                    return true;
                                } else {
                                    Log.i(LOG_TAG, "Genband calling mode is not set to allow VoIP calls!");
                                    return false;
                                }
                            }
                        } else if (calling_mode != 1 && calling_mode != 200) {
                            Log.d(LOG_TAG, "Incoming VoIP allowed - but shouldn't present Answer button");
                            return false;
                        }
                    } else {
                        // A missing account on cell data is logged but still falls through to
                        // true.
                        Log.e(LOG_TAG, "Cannot find account for nickname: " + nickname);
                    }
                }
            }
            else {
                // Connection types other than Wifi and the two cell types are allowed; only a null
                // type is refused outright.
                Log.i(LOG_TAG, "Incoming VoIP allowed, since connection type is not determined!");
                Log.i(LOG_TAG, "Invalid connection type: " + con_type.getName(getContext()));
            }
        }
        else {
            Log.i(LOG_TAG, "con_type is null ");
            return false;
        }

        return true;
    }

    @Override
    public int getGenbandSpecificCallCode() {
        return mGenbandSpecificCall;
    }

    @Override
    public String pushToVoIP(String nickname) {
        // Each precondition check below only overwrites rStr and logs; none returns early. The
        // grab is attempted whenever a grab-call URI is found, and a successful grab returns null
        // even if an earlier check set a message.
        boolean isGrabCallEnabled = false;
        String rStr = null;
        boolean result = false;
        Account primAcc = getAccount(nickname, false);
        if (primAcc == null || (primAcc.getAccountStatus() != EAccountStatus.Registered)) {
            rStr = "No registered account.";
            Log.w(LOG_TAG, rStr);
        }

        // With the feature flag set, the enable flag and URI come from the account; without it,
        // from the global GrabCall settings.
        if(mSettings.getBool(ESetting.FeatureGenband)) {
            if (primAcc != null) {
                isGrabCallEnabled = primAcc.getBool(EAccountSetting.GenbandAccGrabCallEnabled);
            }
        }
        else {
            isGrabCallEnabled = mSettings.getBool(ESetting.GrabCallEnabled);
        }

        if (primAcc == null || !isGrabCallEnabled) {
            rStr = "GrabCall feature is not enabled! Can not grab call.";
            Log.w(LOG_TAG, rStr);
        }

        if (mSettings.getBool(ESetting.GrabCallRequireNativeCall) && !isNativeCallInProgress()) {
            rStr = "No cell call is in progress. Can not make pushToVoIP action.";
            Log.w(LOG_TAG, rStr);
        }

        if (!isDataConnectionAvailable()) {
            rStr = "No data connection. Can not make pushToVoIP action.";
            Log.w(LOG_TAG, rStr);
        }

        String grabber_code;
        if (primAcc == null) {
            grabber_code = "";
        } else if(mSettings.getBool(ESetting.FeatureGenband)) {
            grabber_code = primAcc.getStr(EAccountSetting.GenbandAccGrabCallSipUri);
        }
        else {
            grabber_code = mSettings.getStr(ESetting.GrabCallSipUri);
        }

        // A null or empty URI, including the empty string used when no account was found, skips
        // the grab and sets the invalid-URI message.
        if (!TextUtils.isEmpty(grabber_code)) {
            result = grabCall(grabber_code, nickname);
        } else {
            rStr = "Invalid GrabCallSipUri! Can not make pushToVoIP action.";
            Log.e(LOG_TAG, rStr);
        }

        if (!result) {
            // A message from a failed check takes priority over getLastError(), so the last failed
            // check in the order above is what the caller sees.
            if (rStr == null) {
                if (getLastError() != null)
                    rStr = getLastError().getDescription();
                else
                    rStr = "Cannot place call!";

            }
        } else
            rStr = null;
                   
        return rStr;
    }
    
    @Override
    public boolean isPushedToCell() {
        // mPushToCell is set when a native call follows a push-to-cell request, and cleared by an
        // idle native status or OnPhoneReady.
        return mPushToCell;
    }

    @Override
    public boolean grabCall(String aContact, String aNickname) {
        // Delegates to an inherited call overload with a null display name, no video and the
        // Generic call type.
        return call(aContact, aNickname, null, false, true, CallData.ECallType.Generic, false);
    }

    @Override
    public boolean disposeIncomingCall(int callId, ECallDispositionMode dispositionMode, boolean addCall) {
        // Stops the ringtone first, then asks the stack's CallManager to dispose of the call using
        // the mode's ordinal and a redirect URI from the primary account domain. Returns false if
        // there is no stack manager or no primary account, although the ringtone has already been
        // stopped.
        boolean status = false;
        SipStackManager manager = getStackManager();
        if (manager != null) {
            stopRingtone();
            CallData incomingCall = null;
            if (addCall) {
                // Scans mCalls while holding its monitor and takes the first CallData with the
                // same id; when nothing matches, the flags are skipped but the disposition is
                // still sent.
                synchronized (mCalls) {
                    for (CallData tCallData : mCalls) {
                        if (tCallData.getCallId() == callId) {
                            incomingCall = tCallData;
                            break;
                        }
                    }
                }
                if (incomingCall != null) {
                    incomingCall.setDirection(1);
                    // Ordinal 1 marks the call as redirected and ordinal 0 marks it for voicemail;
                    // the other modes leave both flags false.
                    incomingCall.setCallRedirected(dispositionMode.ordinal() == 1);
                    incomingCall.setCallDispositionVM(dispositionMode.ordinal() == 0);
                }
            }
         
            Account primaryAcc = mAccounts.getPrimaryAccount();
            if (primaryAcc != null) 
            {
                String redirectUri = "sip:mymobile@" + primaryAcc.getStr(EAccountSetting.Domain); 
                
                Log.d(LOG_TAG, "performing call disposition with following parameters: call_id = " + callId + ", mode: " + dispositionMode.toString() + "/n address: " + redirectUri);
                status = manager.getCallManager().callDisposition(callId, dispositionMode.ordinal(), redirectUri);
                // A successful ordinal-1 disposition starts waiting for the native leg;
                // OnNativeIncomingCall or an off-hook status then turns the wait into mPushToCell.
                if (status && dispositionMode.ordinal() == 1) {
                    mWaitingNative = true;
                }
            }
        }
        return status;
    }
    
    @Override
    public void dialNative(String number, boolean pushToCell) {
        // The flag is set before the superclass dials, so an off-hook status that follows can be
        // recognised as the pushed leg.
        mWaitingNative = pushToCell;
        super.dialNative(number, pushToCell);
    }
    
    @Override
    public void onCallStateChange(int callId) {
        SipStackManager manager = getStackManager();
        if (manager == null) {
            return;
        }

        // Calls unknown to the CallManager are logged and dropped without reaching the superclass.
        CallData callData = manager.getCallManager().getCall(callId);
        if (callData == null) {
            Log.e(LOG_TAG, "onCallStateChange: Could not find call data for call-id = " + callId);
            return;
        }
        ICallStateObserver.ECallStates aNewState = callData.getCallState();
        ICallStateObserver.ECallStates lOldState = callData.getPrevCallState();
        Log.d(LOG_TAG, "onCallStateChange: call-id = " + callData.getCallId() + " newState = " + aNewState + " oldState = " + lOldState);
        Log.d(LOG_TAG, "onCallStateChange: remoteUri = " + callData.getRemoteUri() + " mWaitingNative=" + mWaitingNative + " mPushToCell=" + mPushToCell);

        // A 302 status while no push-to-cell is pending or active is treated as a plain forward,
        // and the superclass never sees the change.
        if (callData.getStatusCode() == CallManager.STATUS_CODE_MOVED_TEMPORARILY && !mWaitingNative && !mPushToCell) {
            Log.d(LOG_TAG, "Call has been forwarded, status code 302");
            return;
        }

        // Any state other than disconnected clears the wait, so only a disconnect keeps waiting
        // for the native leg.
        if (mWaitingNative && (aNewState != ICallStateObserver.ECallStates.STATE_DISCONNECTED)) {
			mWaitingNative = false;
		}

        super.onCallStateChange(callId);
    }

    @Override
    public boolean handleIncomingCallRejection(Account account, boolean doNotDisturb, boolean rejectCall, CallData callData)
    {
        // Returns true when the call was fully handled here, by disposition or hang-up, and false
        // when the caller should go on presenting it. A null account is rejected as busy.
        ECallDispositionMode callDisposition = null;
        boolean generateCallLog = false;
        int headerCode = -1;

        if (account != null) {
            // With the CCCD setting on and DND off, the account's configured disposition is used;
            // with DND on nothing is set here, and the rejection below applies.
            if (account.getBool(EAccountSetting.GenbandAccCCCDEnable)) {
                // CCCD enabled
                if (!doNotDisturb) {
                    callDisposition = (ECallDispositionMode) account.getEnum(EAccountSetting.CallDisposition, ECallDispositionMode.class);
                    Log.d(LOG_TAG, "onCallStateChange: call disposition is " + callDisposition.toString());
                }
            } else {
                boolean presentAllIncomingCall = account.getBool(EAccountSetting.GenbandAccPresentAllInCalls);
                if (!presentAllIncomingCall) {
                    // CCCD disabled
                    int callingMode = account.getInt(EAccountSetting.GenbandMobileDataCallingMode);
                    // Wifi with Wifi calling mode disabled leaves the call alone; any other
                    // connection type, including null, takes the cell-data rules in the else
                    // branch.
                    INetworkCtrlObserver.EConnType conType = mController.getNetworkCtrl().getEvents().getConnectionStatus();

                    if (conType == INetworkCtrlObserver.EConnType.Wifi) {
                        Log.d(LOG_TAG, "Wifi network");
                        if (account.getBool(EAccountSetting.GenbandAccEnableWifiCM)) {
                            callingMode = account.getInt(EAccountSetting.GenbandAccWifiCallingMode);

                            if (callingMode != 1 && callingMode != 200) {
                                // Wifi network and Voip Only and VoIP/Cell callingModes are not available
                                rejectCall = true;
                                headerCode = CallManager.STATUS_CODE_REQUEST_TIMEOUT;
                            }
                        }
                    } else {
                        Log.d(LOG_TAG, "Cell network");
                        if (!account.getAllowVoipCallAcc(getContext())
                                || !mSettings.getBool(ESetting.AllowVoipCalls)
                                || (callingMode != 1 && callingMode != 200)) {
                            rejectCall = true;
                            headerCode = CallManager.STATUS_CODE_REQUEST_TIMEOUT;
                            // A call log is forced only when a VoIP permission blocks the call and
                            // the mode is 200. A mode mismatch with both permissions granted
                            // rejects the call without that log.
                            if (((account.getAllowVoipCallAcc(getContext()) && mSettings.getBool(ESetting.AllowVoipCalls)) == false)
                                    && callingMode == 200){
                                generateCallLog = true;
                            }
                        }
                    }
                    Log.d(LOG_TAG, "onCallStateChange: CCCD disabled. Calling Mode is  " + callingMode);
                } else {
                    // With present-all-calls on, only a cell-data call with VoIP disallowed is
                    // rejected, and it always gets a call log.
                    INetworkCtrlObserver.EConnType conType = mController.getNetworkCtrl().getEvents().getConnectionStatus();
                    if (conType == INetworkCtrlObserver.EConnType.CellLowSpeed || conType == INetworkCtrlObserver.EConnType.CellHighSpeed) {
                        Log.d(LOG_TAG, "Cell network");
                        if (!account.getAllowVoipCallAcc(getContext()) || !mSettings.getBool(ESetting.AllowVoipCalls)) {
                            rejectCall = true;
                            headerCode = CallManager.STATUS_CODE_REQUEST_TIMEOUT;
                            generateCallLog = true;
                        }
                    }
                }
            }
        } else {
            Log.e(LOG_TAG,"primaryAcc is null");
            rejectCall = true;
        }


        // Ordinals 0 and 1 are flagged here and passed to disposeIncomingCall with addCall false.
        // If the disposition fails, the method falls through and returns false instead of
        // rejecting the call.
        if (callDisposition != null && callDisposition.ordinal() < 2) {
            callData.setCallRedirected((callDisposition.ordinal() == 1));
            callData.setCallDispositionVM((callDisposition.ordinal() == 0));
            if (disposeIncomingCall(callData.getCallId(), callDisposition, false))
                return true;
            else
                Log.e(LOG_TAG, "Failed to proceed " + callDisposition.toString());
        } else {
            if (rejectCall || doNotDisturb) {
                callData.setCallRejected(true);
                SipStackManager manager = getStackManager();
                // A positive headerCode hangs up with that status and clears the write-log flag,
                // writing a log explicitly only when generateCallLog is set; otherwise the call is
                // hung up as busy.
                if (headerCode > 0) {
                    if (manager != null) {
                        manager.getCallManager().hangupCallByCode(callData.getCallId(), headerCode);
                    }
                    if (generateCallLog) {
                        writeCallLog(callData);
                    }

                    callData.setToWriteLog(false);
                } else {
                    if (manager != null) {
                        manager.getCallManager().hangupCallBusy(callData.getCallId());
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override // PhoneController
    public void rearrangeCallingString(String aContact, Account lOutboundAccount, boolean isPrefixCall) {
        // Fills the inherited lNormalizedNumber and lOutUri for an outgoing call; both are cleared
        // first, so a path that sets neither leaves them empty.
        lNormalizedNumber = "";
        lOutUri = "";

        String lDomain;
        String mCustomPrefixNum = "";

        if (isPrefixCall)
            mCustomPrefixNum = mSettings.getStr(ESetting.CustomPrefixCallingNumber);

        String contactWithoutPauses = arrangePauses(aContact);

        StringBuilder uri = new StringBuilder(64);
        // An '@' after the first character hands the original contact, pauses included, to the
        // superclass; an '@' at index 0 stays on this path.
        if (contactWithoutPauses.indexOf('@') > 0) {
            super.rearrangeCallingString(aContact, lOutboundAccount, isPrefixCall);
        } else {
            // Contacts with letters are used as-is and skip the dial plan; numeric ones are
            // filtered and then passed through applyDialPlan.
            if (Validator.containsCharacters(contactWithoutPauses)) {
                lNormalizedNumber = contactWithoutPauses;
                if (!genbandQSfeature(lNormalizedNumber)) {
                    mPrevNumberForCallLog = getNumberForCallLog();
                    setNumberForCallLog(lNormalizedNumber + pausesString);
                }
            } else {
                String lDialledNumber = "";

                // Keeps digits and the listed dial characters. Example: "+1 (555) 010" keeps every
                // character, since '+', ' ', '(' and ')' are all listed, while a tab or letter
                // would be dropped.
                for (int i = 0; i < contactWithoutPauses.length(); i++) {
                    Character cChar = contactWithoutPauses.charAt(i);
                    if ((Character.isDigit(cChar)) || ("-_+*#.,@()pw /$:".indexOf(cChar) > -1))
                        lDialledNumber += contactWithoutPauses.charAt(i);
                }

                if (!genbandQSfeature(lDialledNumber)) {
                    mPrevNumberForCallLog = getNumberForCallLog();
                    setNumberForCallLog(lDialledNumber + pausesString);
                }

                lNormalizedNumber = applyDialPlan(lDialledNumber, lOutboundAccount);
            }

            //select domain from account
            lDomain = lOutboundAccount.getStr(EAccountSetting.Domain);

            Log.d(LOG_TAG, "Using domain " + lDomain);

            // For a meet-me address the URI comes entirely from makeMeetMeURI, so the prefix,
            // domain and user=phone suffix are not applied; with no primary account lOutUri stays
            // empty.
            if(isGenbandMeetMeConference(lNormalizedNumber)) {
                Account primaryAcc = mAccounts.getPrimaryAccount();
                
                if (primaryAcc != null) {
                    uri.append(makeMeetMeURI());
                } else {
                    Log.w(LOG_TAG, "primary account is null");
                }  
            } else {
                uri.append("sip:"); 
    
                uri.append(mCustomPrefixNum).append(lNormalizedNumber).append('@').append(lDomain);
    
                if (lOutboundAccount.getBool(EAccountSetting.TelUri)) {
                    uri.append(";user=phone");
                }
            }
         
            lOutUri = uri.toString();
        }
    }

    @Override
    public boolean canAutoRecordCall(CallData callData) {
        // Call-grabber calls are never auto-recorded, whatever the superclass would decide.
        return !isCallGrabberEnabled(callData.getRemoteUser()) && super.canAutoRecordCall(callData);
    }

    @Override
    public boolean call(String contact,
                        String nickname,
                        String contactDisplayName,
                        boolean offerVideo,
                        final boolean forGrab,
                        CallData.ECallType intercomCallType,
                        CallData.ECallType callType,
                        boolean isPrefixCall, int callingMode) {
        // Returns true for a call that was started or deliberately taken over here, and false with
        // an error recorded for a refusal.
        boolean res;
        Log.d(LOG_TAG, "call " + contact + " using " + nickname + (TextUtils.isEmpty(contactDisplayName) ? "" : (" " + contactDisplayName)));
        Log.d(LOG_TAG, "offerVideo " + offerVideo + " forGrab=" + forGrab + " intercomCallType=" + intercomCallType + " callingMode=" + callingMode + " mPushToCell=" + mPushToCell);

        // A null contact returns true without dialling; CrashTestUtils can also claim the contact.
        if (contact == null || CrashTestUtils.onCall(contact, getContext())) {
           return true;
        }
        
        // Cancelling resets mGenbandSpecificCall to -1, so the check inside genbandSpecificCall
        // only sees a value set during this call.
        cancelGenbandSpecificCallTimer();

        if (mSettings.getBool(ESetting.EmergencyNumbersFiltering) &&
            Validator.isEmergencyNumber(mEmergencyNumberList, contact)) {
            Log.d(LOG_TAG, contact + " is emergency number. " + Utils.System.hasTelephony(getContext()));

            if (Utils.System.hasTelephony(getContext())) {
                Log.d(LOG_TAG, "Broadcasting intent ACTION_CALL number is "  + contact);

                // Without CALL_PHONE, the number is kept in mCleanNumberToBeCalledWithNativeDialer
                // and a permission request is raised; either way the emergency call counts as
                // handled.
                if (!PermissionHandler.checkPermission(getContext(), Manifest.permission.CALL_PHONE)) {
                    mCleanNumberToBeCalledWithNativeDialer = contact;
                    PermissionHandler.notify(Manifest.permission.CALL_PHONE, GlobalConstants.CP_PERMISSION_CALL_NATIVE,
                            getContext()==null ? "" : getContext().getString(R.string.tCallPhonePermMissingExpl), true);
                } else {
                    directCallToNative(contact, true);
                }

                return true;
            }
            else
                Log.d(LOG_TAG, "Processing Emergency call over VoIP");
        }
        else if(Validator.isEmergencyNumber(mEmergencyNumberList, contact)){
            // With filtering off, an emergency number goes on over VoIP, but battery saver is
            // forced to Never both in memory and through a committed transaction.
            EBatterySaverMode batterySaver = (EBatterySaverMode) mSettings.getEnum(ESetting.BatterySaver, EBatterySaverMode.class);

            if(batterySaver != EBatterySaverMode.Never){
                mSettings.set(ESetting.BatterySaver, EBatterySaverMode.Never);
                Settings.Transaction transaction = mSettings.startTransaction();
                transaction.set(ESetting.BatterySaver, EBatterySaverMode.Never);
                transaction.commitUpdates();
            }
        }
    
        Account primaryAccount = mAccounts.getPrimaryAccount();
        Log.d(LOG_TAG, "Default case.");
        
        // Example: an empty contact after an earlier good call redials mLastGoodDialledUri; with
        // none stored, the call fails with a no-address error.
        if (contact.isEmpty()) {
            if (TextUtils.isEmpty(mLastGoodDialledUri)) {
                String s = getContext()==null ? "" : getContext().getString(R.string.msgNoAddressAvailable);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, s);
                
                return false;
            } else {
                contact = mLastGoodDialledUri;
            }
        }

        // While a native call is up, a new call is refused unless it is a grab or the native call
        // is the push-to-cell leg. This first check uses only the account URI; the repeat after
        // genbandSpecificCall also uses the global grab-call URI when the feature flag is off.
        if (isNativeCallInProgress() && !mPushToCell) {
            String grabber_code = (primaryAccount == null) ? "" :
                    primaryAccount.getStr(EAccountSetting.GenbandAccGrabCallSipUri);
            
            grabber_code = (grabber_code == null) ? "" : grabber_code;
            
            if (!forGrab && !contact.equals(grabber_code)) {
                String s = getContext()==null ? "" : getContext().getString(R.string.msgNativeCallInProgress);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, s);
                
                Log.w(LOG_TAG, "Can not proceed with the call! Native call is in progress.");
                return false;
            }
        }

        // A negative result means refused, positive means handled outside VoIP, and zero goes on
        // to the superclass.
        final int resGenbandSpecificCall = genbandSpecificCall(primaryAccount, contact, nickname, contactDisplayName, offerVideo, forGrab, isPrefixCall, callingMode);
        if (resGenbandSpecificCall != 0) {
            Log.d(LOG_TAG, "Genband specific call. resGenbandSpecificCall=" + resGenbandSpecificCall);
            return resGenbandSpecificCall > 0;
        }
        
        if (isNativeCallInProgress() && !mPushToCell) {
            String grabber_code;
    
            if(mSettings.getBool(ESetting.FeatureGenband)) {
                grabber_code = (primaryAccount == null) ? "" :
                        primaryAccount.getStr(EAccountSetting.GenbandAccGrabCallSipUri);
            }
            else {
                grabber_code = mSettings.getStr(ESetting.GrabCallSipUri);
            }
                                                           
            grabber_code = (grabber_code == null) ? "" : grabber_code;
            
            if (!forGrab && !contact.equals(grabber_code)) {
                String s = getContext()==null ? "" : getContext().getString(R.string.msgNativeCallInProgress);
                mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, s);
                
                Log.w(LOG_TAG, "Can not proceed with the call! Native call is in progress.");
                return false;
            }
        }
    
        res = super.call(contact, nickname, contactDisplayName, offerVideo, forGrab, intercomCallType, callType, isPrefixCall, callingMode);
        
        return res;
    }

    @Override
    protected boolean isAnonymous(){
        // Caller-ID blocking is read from the first account in the list, not the outbound or
        // primary account, so the list must not be empty.
        Account account = Controllers.get().accounts.getAccounts().get(0);
        return account.getBool(EAccountSetting.CallNumberDisplayBlocking);
    }

    @Override
    public void idle(int callId) {
        // Any call going idle ends the window of a just-started non-VoIP call.
        cancelGenbandSpecificCallTimer();

        super.idle(callId);
    }

    @Override
    public CommLog generateCallLog(CallData aCallData) {
        CommLog log = null;
        // Returns null for a null CallData and for call-grabber calls, so neither reaches the call
        // log.
        if (aCallData == null)
            Log.e(LOG_TAG, "No CallLog data");
        else if(isCallGrabberEnabled(aCallData.getRemoteUser()))
            Log.d(LOG_TAG, "Genband QuickStart menu feature won't be logged!");
        else
            log = super.generateCallLog(aCallData);
        return log;
    }
    
    @Override
    public void OnNativeIncomingCall(ITAPICallSession aIncomingCall) {
        // aIncomingCall must be non-null for this log line.
        Log.d(LOG_TAG, "OnNativeIncomingCall(" + aIncomingCall.GetRemotePartyAddress() + ")");
        
        // A native call inside the transfer window, or while a disposition or native dial is
        // pending, becomes the pushed-to-cell leg. The window flag closes on the first native call
        // either way.
        if (mWaitingNativeIncoming)
			mWaitingNative = true;
        
        mWaitingNativeIncoming = false;
    	
        if (mWaitingNative) {
        	mPushToCell = true;
			mWaitingNative = false;
        }
    }
    
    @Override
    public void OnPhoneReady() {
        super.OnPhoneReady();

        // Cleared after the superclass handles readiness, so a phone-ready event ends any
        // push-to-cell state.
        mPushToCell = false;
    }

    @Override
    public void transfer(int callId, String sipUri, String nickname, boolean pushToCell) {
        // A push-to-cell transfer opens a twenty-second window in which a native incoming call
        // counts as the pushed leg.
        super.transfer(callId, sipUri, nickname, pushToCell);
    
        if (pushToCell) {
            // A previous wait thread is interrupted and dropped before the new window opens.
            if (waitNativeThread != null) {
                Log.d(LOG_TAG, "Interrupting the native waiting thread");
				waitNativeThread.interrupt();
				waitNativeThread = null;
            }
            
        	mWaitingNativeIncoming = true;
            
        	waitNativeThread = new Thread("WaitNativeThread") {
                // The sleep runs on its own thread so transfer returns at once; the volatile flag
                // lets the reset be seen by the callback thread.
                private final long TWENTY_SECONDS = 20 * 1000;
                @Override
                public void run() {
                    try {
                        Thread.sleep(TWENTY_SECONDS);
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.getMessage()); 
                    }

                    mWaitingNativeIncoming = false;
                }
            };
            
            waitNativeThread.start();
        }
    }

    /**
     * Non-null only while the ten-second window after a non-VoIP call is running.
     */
    private Timer mGenbandSpecificCallTimer;
    /**
     * Set while a push-to-cell or redirect is expected to bring a native call; the native
     * callbacks turn it into mPushToCell.
     */
    private boolean mWaitingNative;
    /**
     * Written by the transfer wait thread and read by OnNativeIncomingCall, hence volatile.
     */
    private volatile boolean mWaitingNativeIncoming;
    private Thread waitNativeThread;
    /**
     * -1 when idle; otherwise 2, 100 or 101, the calling mode of the call just started.
     * genbandSpecificCall treats any positive value as handled, and isIncomingVoIPAvailable checks
     * for 101.
     */
    private int mGenbandSpecificCall = -1;
    
    @Override
    protected boolean restoreDeviceOnCallDisconnect() {
        // While pushed to cell, observers get a manual hand-off to cell mode and the device is not
        // restored.
        if (mPushToCell) {
            fireOnManualHandOff(true);
            return false;
        }
        
        return true;
    }
    
    @Override
    protected boolean handleCallRedirection() {
        // A redirect is a plain forward only when no native leg is expected or active, matching
        // the 302 check in onCallStateChange.
        if (!mWaitingNative && !mPushToCell) {
            Log.d(LOG_TAG, "Call has been forwarded, status code 302");
            return true;
        }
        
        return false;
    }
    
    @Override // PhoneController
    protected boolean handleTapiStatusChange(ITAPICallSession.ECallStatus lCallStatus) {
        boolean success = true;
        
        // Off-hook while waiting promotes the wait to mPushToCell; an idle status then ends it.
        if (mWaitingNative && lCallStatus == ITAPICallSession.ECallStatus.EStatusOffHook) {
            mWaitingNative = false;
            mPushToCell = true;
        }
        
        // Returns true only when mPushToCell was set on entry or by the off-hook step, including
        // the idle status that clears it.
        if (mPushToCell) {
            // checks whether Native call is active
            if (lCallStatus == ITAPICallSession.ECallStatus.EStatusIdle)
                mPushToCell = false;
        } else
            success = false;
        
        return success;
    }
    
    // Applies the dial plan to the numeric part of the contact; false when no number is left.
    private boolean rearrangeCallingStringForCircuitSwitch(String aContact, Account lOutboundAccount) {
        // Clears the inherited lNormalizedNumber and lOutUri first, so a failure leaves both
        // empty.
        boolean success = false;
        lNormalizedNumber = "";
        lOutUri = "";

        aContact = arrangePauses(aContact);
        
        if (aContact.contains("@")) {
            String[] contactSplit = aContact.split("@");
            
            if (contactSplit.length > 0 && !TextUtils.isEmpty(contactSplit[0]))
                aContact = contactSplit[0];
        } 
        
        // An empty numeric result fails without touching the call-log number.
        String number = Validator.getNumericPhoneNumber(aContact);
        
        if (!TextUtils.isEmpty(number)) {
            mPrevNumberForCallLog = getNumberForCallLog();
            // handleGenbandSpecificCSCall dials this call-log value, the number plus pausesString,
            // rather than lOutUri.
            setNumberForCallLog(number + pausesString);
            lNormalizedNumber = applyDialPlan(number, lOutboundAccount);
            lOutUri += lNormalizedNumber;
            success = true;
        }
        
        return success;
    }
    
    private void fireOnManualHandOff(final boolean cellMode) {
        // Each observer's OnManualHandoff gets the same cellMode value.
        notifyObserver(aObserver -> aObserver.OnManualHandoff(cellMode));
    }
     
	private String makeMeetMeURI() {
        // Returns an empty string when the conference URI is unset. Otherwise it builds
        // uri@domain, adding "sip:" only when missing, and wraps it in angle brackets with
        // parameters only when a chair PIN exists. A primary account is required.
        StringBuilder result = new StringBuilder(64);
        Account account = Controllers.get().accounts.getPrimaryAccount();
        
        String accDomain = account.getStr(EAccountSetting.Domain);
        String chairPin = account.getStr(EAccountSetting.ChairpersonPIN);
        String accessCode = account.getStr(EAccountSetting.GenbandAccMeetMeAccessCode);
        String meetMeConfSipUri = account.getStr(EAccountSetting.GenbandAccMeetMeConferenceSipUri);
    
        if (TextUtils.isEmpty(meetMeConfSipUri)) {
            Log.i(LOG_TAG, "makeMeetMeUri - " + result.toString());
			return result.toString();
		}

		if (!meetMeConfSipUri.startsWith("sip:"))
			result.append("sip:");

		result.append(meetMeConfSipUri).append('@').append(accDomain);

        if (TextUtils.isEmpty(chairPin)) {
            Log.i(LOG_TAG, "makeMeetMeUri - chairPin is empty: " + result.toString());
            return result.toString();
        }
        
        // Without an access code this gives <sip:7000@dom;chairpin=1234>. With code 55 it gives
        // <sip:7000@dom;accesscode=55;chairpin=1234>.
        result.insert(0, '<');
        if (!TextUtils.isEmpty(accessCode)) {
            result.append(";accesscode=").append(accessCode);
        }
        result.append(";chairpin");
        
        result.append('=').append(chairPin);    
        result.append('>');
        
        Log.i(LOG_TAG, "makeMeetMeUri - " + result.toString());
        return result.toString();
    }
    
	private boolean dialCSNumber(boolean pushToCell) {
		// True once the native dial is requested. A native call in progress or an unregistered
		// primary account gives false.
		boolean result = false;

		if (isNativeCallInProgress()) {
			Log.w(LOG_TAG, "Native call is in progress. Can not complete dialCSNumber.");
		} else {
			Account primAcc = mAccounts.getPrimaryAccount();
			if (primAcc != null && (primAcc.getAccountStatus() == EAccountStatus.Registered)) {
				String ccsNumber = primAcc.getStr(EAccountSetting.GenbandAccGrabberCSNumber);
				Log.i(LOG_TAG, "Calling circuit switched cell number " + ccsNumber);
            
				dialNative(ccsNumber, pushToCell);
				result = true;
            } else
				Log.w(LOG_TAG, "Can not complete dialCSNumber. No valid primary account!");
        }

		return result;
	}
	
	private boolean isGenbandMeetMeConference(String remoteAddress) {
        // Matches the conference URI itself, ignoring case and the enable flag, or, when meet-me
        // is enabled, that URI followed exactly by "QS". Example: with URI sip:7000, "sip:7000QS"
        // matches and "sip:7000qs" does not.
        if (remoteAddress != null) {
            Account gnbAcc = mAccounts.getPrimaryAccount();
            
            if (gnbAcc != null && gnbAcc.isRegistered()) {
                if(remoteAddress.equalsIgnoreCase(gnbAcc.getStr(EAccountSetting.GenbandAccMeetMeConferenceSipUri))) {
                    return true;
                }
                
                boolean meetMeConfEnb = gnbAcc.getBool(EAccountSetting.GenbandAccEnableMeetMeConference);
                String lMmcSipUri = gnbAcc.getStr(EAccountSetting.GenbandAccMeetMeConferenceSipUri);
                
                if ( meetMeConfEnb && lMmcSipUri != null && remoteAddress.length() > lMmcSipUri.length()) {
                    //check for QS 
                    if ( remoteAddress.startsWith(lMmcSipUri)) {
                        String lQSstr = remoteAddress.substring(lMmcSipUri.length());
                        if (lQSstr.equals("QS"))
                            return true;
                    }
                }
            }
        }
        
        return false;
    }
	
	private void handleGenbandSpecificSSDCall(Account account, String uri) {
	    // placeSsdCall reports only that the request thread started. On that, a wait toast event
	    // is sent and the mode is marked 100; a disabled feature or no registered account sends a
	    // no-WLAN toast event instead.
	    if (account.getBool(EAccountSetting.GenbandAccEnableSingleStageDialing) && placeSsdCall(uri)) {
            String s = getContext() == null ? "" : getContext().getString(R.string.tCallInProgressWait);
            
            Bundle bundle = new Bundle();
            bundle.putString("SHOW_TOAST_KEY", s);
            sendCoordinatedEvent(7, bundle);

            mGenbandSpecificCall = 100;
        } else {
	        String s = getContext() == null ? "" : getContext().getString(R.string.tNoWlanInternetAccess);
            Bundle bundle = new Bundle();
            bundle.putString("SHOW_TOAST_KEY", s);
            sendCoordinatedEvent(7, bundle);
        }
    }
    
    private void handleGenbandSpecificClickToCall(Account account, String uri) {
        // Meet-me addresses become makeMeetMeURI form before the request. If the feature is on but
        // placeClick2Call fails, no toast is sent here, because placeClick2Call records an error.
        if (account.getBool(EAccountSetting.GenbandAccEnableClickToCall)) {
        	if (placeClick2Call(isGenbandMeetMeConference(uri) ? makeMeetMeURI() : uri)) {
				String s = getContext() == null ? "" : getContext().getString(R.string.tCallInProgressWait);

				Bundle bundle = new Bundle();
				bundle.putString("SHOW_TOAST_KEY", s);
				sendCoordinatedEvent(7, bundle);

                mGenbandSpecificCall = 101;
			}

		} else {
			String s = getContext() == null ? "" : getContext().getString(R.string.tNoWlanInternetAccess);
			
			Bundle bundle = new Bundle();
			bundle.putString("SHOW_TOAST_KEY", s);
			sendCoordinatedEvent(7, bundle);
        }

    }
    
    private void handleGenbandSpecificCSCall(Account account, String destinationAddress) {
        // On success the call-log number is dialled natively and marked as mode 2; on failure a
        // circuit-switch toast event is sent and the call is not marked.
        if (rearrangeCallingStringForCircuitSwitch(destinationAddress, account)) {
            dialNative(getNumberForCallLog(), false);
            mGenbandSpecificCall = 2;
        } else {
            String s = getContext() == null ? "" : getContext().getString(R.string.tCircuitSwitchCallFailed);

            Bundle bundle = new Bundle();
            bundle.putString("SHOW_TOAST_KEY", s);
            sendCoordinatedEvent(7, bundle);
        }
    }
    
    private int genbandSpecificCall(Account primaryAccount, String aContact, String aNickname, String aContactDisplayName, boolean offerVideo, boolean forGrab, boolean isPrefixCall, int callingMode) {
        // Returns a three-way verdict: positive means handled or stopped here, zero lets call() go
        // on over VoIP, negative means refused.
        int result;

        if (primaryAccount != null && primaryAccount.getAccountStatus().isRegistered()) {
            INetworkCtrlObserver.EConnType conType = mController.getNetworkCtrl().getEvents()
                    .getConnectionStatus();

            // On Wifi with Wifi calling mode disabled, VoIP always proceeds, whatever the
            // configured mode.
            if ((conType == INetworkCtrlObserver.EConnType.Wifi)
                    && !primaryAccount.getBool(EAccountSetting.GenbandAccEnableWifiCM)) {
                Log.d(LOG_TAG, "Wifi calling mode is disabled");
                result = 0;
            } else {
                // A callingMode of -1 means read it from the account: the Wifi mode on Wifi, and
                // the mobile-data mode for every other connection type.
                if (callingMode == -1) {
                    callingMode = primaryAccount.getInt(conType == INetworkCtrlObserver.EConnType.Wifi ?
                            EAccountSetting.GenbandAccWifiCallingMode : EAccountSetting.GenbandMobileDataCallingMode);
                }

                Log.d(LOG_TAG, "callingMode = " + callingMode);

                switch (callingMode) {
                    // Mode 0 sends a call-failed toast event naming the mode, and the call is
                    // stopped with a positive result even though nothing is dialled.
                    case 0: {
                        String errorMessage = getContext().getString(R.string.tPhoneTabCallFailed) + " (" + getContext().
                                getString(R.string.tMobileDataCallingMode) + " - " +
                                getContext().getString(R.string.tNone) + ")";

                        Bundle bundle = new Bundle();
                        bundle.putString("SHOW_TOAST_KEY", errorMessage);
                        sendCoordinatedEvent(7, bundle);

                        result = 1; //though call isn't placed, not allow to continue
                        break;
                    }
                    case 1: {
                        result = 0; //leave it for VoIP processing
                        break;
                    }
                    // Mode 2 needs a digits-only contact, so "+1555" is refused. On success the
                    // handler sets mGenbandSpecificCall, which the check below turns into a
                    // handled result.
                    case 2: {
                        result = 0;
                        if (!TextUtils.isDigitsOnly(aContact)) {
                            String s = getContext() == null ? "" : getContext().getString(R.string.tCircuitSwitchCallFailed);

                            Bundle bundle = new Bundle();
                            bundle.putString("SHOW_TOAST_KEY", s);
                            sendCoordinatedEvent(7, bundle);

                            result = -1;
                        } else
                            handleGenbandSpecificCSCall(primaryAccount, aContact);

                        break;
                    }
                    // Modes 100 and 101 start a web request. If the feature is off, the handler
                    // only toasts and the result stays 0, so the call goes on over VoIP.
                    case 100: {
                        result = 0;
                        handleGenbandSpecificSSDCall(primaryAccount, aContact);
                        break;
                    }
                    case 101: {
                        result = 0;
                        handleGenbandSpecificClickToCall(primaryAccount, aContact);
                        break;
                    }
                    // Mode 200 passes the call details in a coordinated event and ends the VoIP
                    // path here.
                    case 200: {
                        result = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("FRIEND_NAME", aContact);
                        bundle.putString("FRIEND_NICK_NAME", aNickname);
                        bundle.putString("FRIEND_DISPLAY_NAME", aContactDisplayName);
                        bundle.putBoolean("OFFER_VIDEO", offerVideo);
                        bundle.putBoolean("FOR_GRAB", forGrab);
                        bundle.putBoolean("PREFIX_CALL", isPrefixCall);
                        sendCoordinatedEvent(1, bundle);
                        break;
                    }
                    // Any other mode value sends an unknown-client toast event and refuses the
                    // call.
                    default: {
                        String s = getContext() == null ? "" : getContext().getString(R.string.tMobileDataClientUnknown);

                        Bundle bundle = new Bundle();
                        bundle.putString("SHOW_TOAST_KEY", s);
                        sendCoordinatedEvent(7, bundle);
                        result = -1;
                        break;
                    }
                }

                // A Genband specific call has been initiated.
                if (mGenbandSpecificCall > 0) {
                    // mGenbandSpecificCall was reset by call(), so a positive value here means a
                    // handler above just started a call; the timer clears the marker after ten
                    // seconds if nothing ends it first.
                    startGenbandSpecificCallTimer();
                    // Do not continue processing the call over VoIP.
                    result = 1;
                }
            }
        } else {
            // A missing or unregistered primary account refuses every call before any mode is
            // considered.
            String s = getContext() == null ? "" : getContext().getString(R.string.tThereIsNoActiveAccount);
            Log.w(LOG_TAG, s);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, s);
            result = -1;
        }

        return result;
    }
    
    private void startGenbandSpecificCallTimer() {
        Log.i(LOG_TAG, "Starting Genband specific call timer");
        
        // A timer that is already running is left alone, so a second start does not extend the
        // window.
        if (mGenbandSpecificCallTimer == null) {
            mGenbandSpecificCallTimer = new Timer();
            mGenbandSpecificCallTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Runs on the timer's own thread and clears both the marker and this timer.
                    cancelGenbandSpecificCallTimer();
                }
            }, 10 * 1000);
        }
    }
    
    private void cancelGenbandSpecificCallTimer() {
        Log.i(LOG_TAG, "Cancelling Genband specific call timer");        
        // The marker and the timer are cleared independently, and either may already be clear.
        if (mGenbandSpecificCall > 0)
			mGenbandSpecificCall = -1;
		
        if (mGenbandSpecificCallTimer != null) {
            mGenbandSpecificCallTimer.cancel();
            mGenbandSpecificCallTimer.purge();
            mGenbandSpecificCallTimer = null;
        }
    }
    
    private boolean placeClick2Call(final String destinationAddress) {
        boolean result;
        final Account genbandAccount = mAccounts.getPrimaryAccount();
        
        if (genbandAccount != null && (genbandAccount.getAccountStatus() == EAccountStatus.Registered)) {
            // The user agent and the certificate flag are read on the calling thread, while the
            // account strings are read inside the request thread.
            final String httpUserAgent =
                LocalString.getBrandedString(getContext(), mSettings.getStr(ESetting.HttpUserAgent));
            final boolean ignoreSopiCertVerify =
                genbandAccount.getBool(EAccountSetting.GenbandAccIgnoreSopiCertVerify);

			Runnable runnable = () -> {
				try {
					Click2CallSopiClient.placeCall(getContext(),
							genbandAccount.getStr(EAccountSetting.UserName) +
									"@" + genbandAccount.getStr(EAccountSetting.Domain),
							genbandAccount.getStr(EAccountSetting.Password),
							genbandAccount.getStr(EAccountSetting.GenbandAccSopiServer),
							genbandAccount.getStr(EAccountSetting.GenbandMobileDn),
							destinationAddress, httpUserAgent, ignoreSopiCertVerify);

				} catch (GenbandException e) {
					String errStr = e.getMessage();
					if (!TextUtils.isEmpty(errStr)) {
						int idxAt = errStr.indexOf("@");
						if (idxAt > -1) {
							int nextSpaceIdx = errStr.indexOf(" ", idxAt);
							if (nextSpaceIdx > -1) {
								errStr = errStr.substring(0, idxAt) + errStr.substring(nextSpaceIdx);
							} else {
								errStr = errStr.substring(0, idxAt);
							}
						}
						String errorMessage = errStr;
						Bundle bundle = new Bundle();
						bundle.putString("SHOW_TOAST_KEY", errorMessage);
						sendCoordinatedEvent(7, bundle);
					}
				}
			};

			Thread thread = new Thread(runnable, "PlaceCallThread");
			thread.start();
			result = true;
        } else {
            String s = getContext()==null ? "" : getContext().getString(R.string.tThereIsNoActiveAccount);
            mBriaError = new BriaError(BriaError.EErrorType.EERROR_GENERIC, BriaError.GENERIC_ERROR_CODE, s);
            
            Log.e(LOG_TAG, "No registered Genband Account!");
            result = false;
        }
        
        return result;
    }
    
    private boolean placeSsdCall(final String destinationAddress) {
        boolean result = false;
        // Returns true once the request thread starts and false when there is no registered
        // primary account.
        final Account genbandAccount = mAccounts.getPrimaryAccount();
        
        if (genbandAccount != null && (genbandAccount.getAccountStatus() == EAccountStatus.Registered)) {
            final String httpUserAgent =
                LocalString.getBrandedString(getContext(), mSettings.getStr(ESetting.HttpUserAgent));
            final boolean ignoreWamCertVerify =
                genbandAccount.getBool(EAccountSetting.GenbandAccIgnoreWamCertVerify);

            // Builds the URI on the calling thread, which overwrites lOutUri and lNormalizedNumber
            // for this object.
            rearrangeCallingString(destinationAddress, genbandAccount, false);
            // Example: an lOutUri of sip:100@dom is sent unchanged; any value not starting with
            // sip: gets tel: in front.
            final String s = lOutUri.startsWith("sip:") ? lOutUri : "tel:" + lOutUri;

			Runnable runnable = () -> {
				ImrnResponseDO imrnResponseDO = new ImrnResponseDO();

				try {
					SingleStageDialingWamClient.placeCall(getContext(),
							genbandAccount.getStr(EAccountSetting.UserName) +
									"@" + genbandAccount.getStr(EAccountSetting.Domain),
							genbandAccount.getStr(EAccountSetting.Password),
							genbandAccount.getStr(EAccountSetting.GenbandAccWamUrl),
							genbandAccount.getStr(EAccountSetting.GenbandAccImrnRealm),
							genbandAccount.getStr(EAccountSetting.GenbandMobileDn),
							s, httpUserAgent, ignoreWamCertVerify, imrnResponseDO);

				} catch (GenbandException e) {
					// A failed request keeps its message in the response object, and the IMRN
					// check below then decides what the user sees.
					imrnResponseDO.setErrorDescription(e.getMessage());
				}

				// A tel: IMRN is dialled natively without its prefix. A null IMRN shows a
				// cannot-place toast event carrying the response's HTTP status; this needs a
				// non-null Context.
				if (imrnResponseDO.getImrn() != null) {
					dialNative(imrnResponseDO.getImrn().startsWith("tel:") ?
							imrnResponseDO.getImrn().substring("tel:".length()) : "", false);
				} else {
					String cannotPlaceTheCall = getContext().getString(R.string.tCannotPlaceTheCall) + " (" + imrnResponseDO.getHttpStatusCode() + ")";
					Bundle bundle = new Bundle();
					bundle.putString("SHOW_TOAST_KEY", cannotPlaceTheCall);
					sendCoordinatedEvent(7, bundle);
				}
			};

			Thread thread = new Thread(runnable, "PlaceSsdCallThread");
			thread.start();

			result = true;
        } else
            Log.e(LOG_TAG, "No registered Genband Account!");
        
        return result;
    }
}
