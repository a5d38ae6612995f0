/*
 * Coordinates the call UI for the call screen presenters that extend it. On subscribe it registers
 * itself as the coordinated event listener and loads the photo of the most important call. Camera
 * permission outcomes, whether real or from a declined explanation dialog, go to the video
 * controller, after which the video-related views are refreshed. It also answers queries about the
 * ringtone, wake lock, screen unlock, call heads and avatars. When a call ends, handleCallEnd
 * builds a header and a message from the SIP status, call direction, remote party, duration and
 * account, then either posts a NOTIFICATION event or stays silent. Subclasses that override
 * getActiveCall change which call every getActiveCall-based query here uses.
 */
package com.lanvino.voip.ui.call.presenters;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.util.BriaSipError;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.device.Device;
import com.lanvino.voip.R;

public abstract class AbstractCallCoordinatorPresenter extends AbstractCallPresenter
{
    // ========================================================================
    // Presenter Overrides *
    // ========================================================================

    @MainThread
    @Override
    protected void onSubscribe()
    {
        super.onSubscribe();
        
        // Makes this presenter the target of the base controller's coordinated events, then loads
        // the most important call's photo so the screen shows it right after subscribing; with no
        // call, no photo is loaded.
        mControllers.base.setCoordinatedEventListener(this);
        
        CallInfo importantCall = getMostImportantCall();
        if(importantCall != null)
        {
            updatePhoto(importantCall);
        }
    }

    @MainThread
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android delivers empty result arrays when a permission request is interrupted, so in
        // that case nothing is forwarded or refreshed.
        if(grantResults.length == 0)
            return;

        switch(requestCode)
        {
            // camera permission request
            case GlobalConstants.CP_PERMISSION_CAMERA :
                // The video controller gets the result first, then the send-video toggle, local
                // preview container and tap-to-send hint are refreshed, followed by one batch
                // notification for all three.
                mControllers.video.cameraPermissionResult(requestCode, permissions, grantResults);
                updateViewProperties(R.id.call_screen_send_video_toggle);
                updateViewProperties(R.id.video_screen_local_container);
                updateViewProperties(R.id.video_screen_tap_to_send_video);
                fireAllViewPropertiesUpdated();
                break;
        }
    }

    @Override
    public void onExplanationDialogResult(int requestCode, boolean accepted)
    {
        super.onExplanationDialogResult(requestCode, accepted);

        // Only the camera request is handled here, and an accepted explanation dialog causes no
        // action in this override.
        switch(requestCode)
        {
            // camera permission request
            case GlobalConstants.CP_PERMISSION_CAMERA :
                // A declined explanation dialog is reported to the video controller as a denied
                // camera result so it can move on; the same three views are then refreshed as
                // after a real result.
                if(!accepted)
                {
                    String[] permissions = new String[] {Manifest.permission.CAMERA};
                    int[] grantResults = new int[] {PackageManager.PERMISSION_DENIED};
                    mControllers.video.cameraPermissionResult(requestCode, permissions, grantResults);
                    updateViewProperties(R.id.call_screen_send_video_toggle);
                    updateViewProperties(R.id.video_screen_local_container);
                    updateViewProperties(R.id.video_screen_tap_to_send_video);
                    fireAllViewPropertiesUpdated();
                }
                break;
        }
    }
    
    /**
     * Returns true only when getActiveCall, which subclasses override to return the most important
     * call, gives a call still in the INCOMING state; the ringtone is silenced first. With no call
     * or any other state, it does nothing and returns false.
     */
    public boolean silenceRingtone()
    {
        CallInfo actCall = getActiveCall();
        if(actCall != null && actCall.getState() == CallInfo.ECallState.INCOMING)
        {
            getCallsApi().silenceRingtone();
            return true;
        }
        return false;
    }
    
    public boolean shouldUseIncomingWakeLock()
    {
        // return true only for MC40n0
        Device currentDevice = Utils.getDevice(getContext());
        // Any model other than the one compared here, including unrecognised ones, gets false.
        return currentDevice.getModel() == Device.EModel.Mc40n0;
    }

    public boolean shouldUnlockScreen()
    {
        // Unlocking depends only on whether a call is ringing, not on whether another call is
        // already active.
        return getIncomingCall() != null;
    }    
    
    public void setCallHeadsVisible(boolean visible)
    {
        if(visible)
            mControllers.callHead.showCallHeads();
        else
            mControllers.callHead.hideCallHeads();
    }

    @NonNull
    public Drawable getLatestCallAvatar(@NonNull Activity activity)
    {
        // Prefers the ringing call, so if a second call rings during an active one, the incoming
        // caller's avatar is returned.
        return getIncomingCall() != null ? getIncomingCallAvatar(activity) : getActiveCallAvatar(activity);
    }
    
    @NonNull
    public Drawable getIncomingCallAvatar(@NonNull Activity activity)
    {
        return super.getCallAvatar(activity, getIncomingCall());
    }
    
    @NonNull
    public Drawable getActiveCallAvatar(@NonNull Activity activity)
    {
        return super.getCallAvatar(activity, getActiveCall());
    }
    
    // ========================================================================
    // IAsyncCallsObserver Overrides
    // ========================================================================

    @Override
    public void onCallEnded(@NonNull CallInfo endedCall, boolean last)
    {
        // The end-of-call notification is worked out before the base class processes the ended
        // call.
        handleCallEnd(endedCall);
        super.onCallEnded(endedCall, last);
    }
    
    // ========================================================================
    // Private Methods
    // ========================================================================

    // call direction: 1 = incoming, 0 = outgoing
    private void handleCallEnd(CallInfo endedCall)
    {
        String header;
        String message = "";
        int statusCode = endedCall.getStatusCode();
        String statusText = endedCall.getStatusText();
        boolean suppressLog = false;
        boolean reasonAdded = false;
        // suppressSipErrMsg hides the SIP error text only while branded SIP errors are off.
        // reasonAdded stops the generic error text from being added after the lost-connection
        // line.
        boolean suppressSipErrMsg = false;
        
        header  = getString(R.string.tPhoneTabCallEnded);
        // A transfer that ends with SC_GONE gets the Transfer Complete header instead of a failure
        // header.
        if(statusCode == BriaSipError.EStandardSipStatus.SC_GONE.getErrCode())
        {
            header = getString(R.string.tPhoneTabTransferComplete);
            suppressSipErrMsg = true;
        }
        else
        if(statusCode == BriaSipError.EStandardSipStatus.SC_BUSY_HERE.getErrCode() 
                && endedCall.getDirection() == 1)
        {
            // Only a canceled incoming busy-here call changes the header; a non-canceled one keeps
            // Call Ended, which later means no notification is posted.
            if(endedCall.isCanceled())
            {
                if(endedCall.isSuppressedLog())
                    suppressLog = true;

                header = getString(R.string.tPhoneTabCallCancelled);
                suppressSipErrMsg = true;
            }
        }
        else
        if(statusCode == BriaSipError.EStandardSipStatus.SC_REQUEST_TERMINATED.getErrCode())
        {
            // Example: an incoming call the caller abandons ends with SC_REQUEST_TERMINATED and is
            // titled Missed Call. An outgoing one shows Call Cancelled, or Call Ended when the
            // feature flag read here is on. Both suppress the SIP text.
            if(endedCall.getDirection() == 1)
            {
                if(endedCall.isSuppressedLog())
                    suppressLog = true;

                header = getString(R.string.tPhoneTabMissedCall);
            }
            else
            {
                header = getString(R.string.tPhoneTabCallCancelled);
                if(Controllers.get().settings.getBool(ESetting.FeatureGenband))
                    header = getString(R.string.tPhoneTabCallEnded);
            }
            suppressSipErrMsg = true;
        }
        else
        if(statusCode == BriaSipError.EStandardSipStatus.SC_BUSY_EVERYWHERE.getErrCode())
        {
            if(endedCall.getDirection() == 1)
            {
                // An incoming call for which isDispositionVM() holds gets the Incoming and Call
                // Disposition strings joined by a space; other incoming calls keep Call Ended.
                // Direction values other than 0 or 1 leave the header unchanged.
                if(endedCall.isDispositionVM())
                    header = "" + getString(R.string.tPhoneTabIncoming) + " " + getString(R.string.tPhoneTabCallDisposition);
                suppressSipErrMsg = true;
            }
            else if(endedCall.getDirection() == 0)
            {
                header = getString(R.string.tPhoneTabCallFailed);
            }
        }
        else
        if(statusCode == BriaSipError.EStandardSipStatus.SC_DECLINE.getErrCode())
        {
            if(endedCall.getDirection() == 1)
            {
                // An incoming decline reads Incoming followed by Call Failed and hides the SIP
                // text; an outgoing decline reads just Call Failed.
                header = "" + getString(R.string.tPhoneTabIncoming) + " ";
                suppressSipErrMsg = true;
            }
            else
            {
                header = "";
            }
            header += getString(R.string.tPhoneTabCallFailed);
        }
        else
        if(statusCode != BriaSipError.EStandardSipStatus.SC_OK.getErrCode())
        {
            boolean redirectedFlag = (endedCall.getDirection() == 1) && endedCall.isRedirected();
            // A redirected incoming call ending with SC_MOVED_TEMPORARILY leaves the method at
            // once, so no notification is built at all.
            if((statusCode == BriaSipError.EStandardSipStatus.SC_MOVED_TEMPORARILY.getErrCode()) && redirectedFlag)
            {
                // return without any further error handling in case of 302.
                return;
            }

            // A zero status keeps the Call Ended header, and that header suppresses the
            // notification later.
            if(statusCode != 0)
            {
                header = getString(R.string.tPhoneTabCallFailed);
            }
            
            // With no status text and a connectivity failure reported by the phone controller, the
            // reason line is the code plus Data Connection Lost. reasonAdded then skips the
            // generic SIP error text.
            if((statusText == null || statusText.equals("")) && mControllers.phone.isNetworkConnectivityFailure())
            {
                message += statusCode + " - " + getString(R.string.sbDataConnectionLost) + "\n";
                reasonAdded = true;
            }
        }
        
        boolean branded = mControllers.settings.getBool(ESetting.FeatureBrandedSipErrors);
        
        // Branded SIP errors override suppressSipErrMsg, so with branding on, a transfer or missed
        // call still gets its error text.
        if(!reasonAdded && (statusCode != BriaSipError.EStandardSipStatus.SC_OK.getErrCode())
                && !(suppressSipErrMsg && !branded))
        {
            BriaSipError sipErr = new BriaSipError(statusCode, statusText);
            String usrMsg = sipErr.getUserMsg(getContext(), branded);
            // A user message beginning with this prefix is left out while the feature flag is on.
            if(!(usrMsg.startsWith("tSipErr_") && Controllers.get().settings.getBool(ESetting.FeatureGenband)))
            {
                message +=  usrMsg + "\n";
            }
        }
        
        String remoteDisplayName = "";
        if(!endedCall.getRemoteDisplayName().isEmpty())
        {
            remoteDisplayName = endedCall.getRemoteDisplayName();
            // The display name is kept in remoteDisplayName because it is also used below for the
            // grab-call comparison.
            message += "\n"+remoteDisplayName;
        }
        // The remote user goes on its own line when there is no display name; otherwise it goes on
        // the same line, two spaces after the name. Two brands show the user unformatted, except
        // that the first formats numeric users. Every other brand formats through the phone
        // controller and leaves out the number entirely when it matches the call grabber URI.
        if(!endedCall.getRemoteUser().isEmpty())
        {
            String remoteUsr = endedCall.getRemoteUser();
           
            if(Utils.Brands.isBrand(getContext(), "Metaswitch"))
            {
                if(Validator.isNumeric(remoteUsr))
                {
                    String formattedDisplayName = Validator.getMetaswitchFormattedNumber(remoteUsr);
                    message += remoteDisplayName.isEmpty() ? "\n" + formattedDisplayName : "  " + formattedDisplayName;
                }
                else
                    message += remoteDisplayName.isEmpty() ? "\n" + remoteUsr : "  " + remoteUsr;
            }
            else if(Utils.Brands.isBrand(getContext(), "Phytter"))
            {
                message += remoteDisplayName.isEmpty() ? "\n" + remoteUsr : "  " + remoteUsr;
            }
            else
            {                
                if(!isCallGrabber(remoteUsr))
                {
                    String formattedNumber = mControllers.phone.getFormattedNumber(remoteUsr, true);
                    message += remoteDisplayName.isEmpty() ? "\n" + formattedNumber : "  " + formattedNumber;
                }
            }
        }
        
        String formattedMinutesAndSeconds = endedCall.getCallTimeStr();
        // Duration is added only for status codes strictly between the two constants, and with no
        // leading line break, so it follows the previous line directly.
        if((statusCode > BriaSipError.EStandardSipStatus.SC_PROGRESS.getErrCode()) && (statusCode < BriaSipError.EStandardSipStatus.SC_MULTIPLE_CHOICES.getErrCode()))
        {
            message += getString(R.string.tPhoneTabDuration) + " " + formattedMinutesAndSeconds ;
        }
        
        Account account = mControllers.accounts.getAccount(endedCall.getAccountId());
        if(account != null)
        {
            message += "\n" + getString(R.string.tAccount) + ": "
                    + account.getStr(EAccountSetting.AccountName);
        }

        // A suppressed log skips the whole notification step, including the grab-call check.
        if(!suppressLog)
        {
            boolean GrabCallEnabled = false;
            // With the feature flag on, the grab-call switch comes from the ended call's account
            // and only while that account is Registered; otherwise it comes from the global
            // setting.
            if(mControllers.settings.getBool(ESetting.FeatureGenband))
            {
                if(account != null && account.getAccountStatus() == EAccountStatus.Registered)
                    GrabCallEnabled = account.getBool(EAccountSetting.GenbandAccGrabCallEnabled);
            }
            else
            {
               GrabCallEnabled = mControllers.settings.getBool(ESetting.GrabCallEnabled);
            }
            
            boolean grabCallOverride = mControllers.settings.getBool(ESetting.GrabCallFailedToastMessageOverride);
            
            Boolean matchedCallGrabValue = false;
            // Only failures at or above SC_BAD_REQUEST, with both grab call and the toast override
            // on, are compared with the grab-call SIP URI. The comparison uses either the trimmed
            // display name or the formatted remote number, ignoring case.
            if (GrabCallEnabled && grabCallOverride && (statusCode >=  BriaSipError.EStandardSipStatus.SC_BAD_REQUEST.getErrCode() ))
            {
                String grabCallSipUri;
                
                if(mControllers.settings.getBool(ESetting.FeatureGenband) && account != null)
                    grabCallSipUri = account.getStr(EAccountSetting.GenbandAccGrabCallSipUri);
                else
                   grabCallSipUri = mControllers.settings.getStr(ESetting.GrabCallSipUri);
                
                if(( !remoteDisplayName.isEmpty() && remoteDisplayName.trim().equalsIgnoreCase(grabCallSipUri)) ||
                        (!endedCall.getRemoteUser().isEmpty() && mControllers.phone.getFormattedNumber(endedCall.getRemoteUser(),true).equalsIgnoreCase(grabCallSipUri)))
                {
                    matchedCallGrabValue = true;
                    
                }
            } 
            // A grab-call match replaces the built header and message with the single Switch Call
            // Failed notification.
            if (matchedCallGrabValue)
            {
                String callFailedMessage = getString(R.string.tPhoneTabSwitchCallFailed);
                firePresenterEvent(Events.NOTIFICATION, callFailedMessage);
            }
            else
            {
                // Plain Call Ended and Call Cancelled headers post nothing, so an SC_OK hang-up
                // stays silent. With the feature flag on, a status text equal to the Call Grabber
                // Failed string is shown on its own.
                if(!(header.equals(getString(R.string.tPhoneTabCallEnded)) || header.equals(getString(R.string.tPhoneTabCallCancelled))))
                {
                    String messageText;
                    if(mControllers.settings.getBool(ESetting.FeatureGenband) && getString(R.string.tCallGrabberFailed).equalsIgnoreCase(statusText))
                        messageText = statusText;
                    else
                        messageText = header + "\n" + message;
                    firePresenterEvent(Events.NOTIFICATION, messageText);
                }
            }
        }
    }
    
    private boolean isCallGrabber(String aPhoneNumber)
    {
        // Checks the primary account, not the ended call's account.
        final boolean isFeaureEnabled = mControllers.settings.getBool(ESetting.FeatureGenband);
        
        if (isFeaureEnabled)
        {
            final Account account = mControllers.accounts.getPrimaryAccount();
            if (account != null && account.getAccountStatus() == EAccountStatus.Registered)
            {
                final boolean isGrabberEnabled = account.getBool(EAccountSetting.GenbandAccEnableCallGrabber);
                if (isGrabberEnabled)
                {
                    final String grabberSipUri = account.getStr(EAccountSetting.GenbandAccGrabCallSipUri);
                    
                    if (!TextUtils.isEmpty(aPhoneNumber) && !TextUtils.isEmpty(grabberSipUri))
                    {
                        // Returns true only for an exact, case-sensitive match. An empty number or
                        // URI, a flag that is off, or an unregistered account all give false.
                        return grabberSipUri.equals(aPhoneNumber);
                    }
                }
            }
        }
        
        return false;
    }
    
    public boolean hasIncomingCall()
    {
        return getIncomingCall() != null;
    }
    
    public boolean hasCalls()
    {
        // Counts every call the calls API holds, in whatever state.
        return getCallsApi().getCalls().size() > 0;
    }
}
