/*
 * Drives the audio/video page switch of the call screen on top of the coordinator base. It keeps a
 * CallPageInfo of available pages and the current page, rebuilds it on create and on each new,
 * active-changed, updated or ended call, and fires PAGE_INFO_UPDATED when the page count or
 * current page changes. setCurrentPage lets the view switch pages and starts video on entering the
 * video page. getActiveCall is overridden to return the most important call, so inherited code
 * calling getActiveCall works on that call. It also sets the page indicator and the
 * screen-share/video switch views.
 */
package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.CallPageInfo;
import com.lanvino.voip.ui.call.helpers.ViewProperties;

// pages: 0 = audio, 1 = video
public class CallPhoneCoordinatorPresenter extends AbstractCallCoordinatorPresenter
{
    // ========================================================================
    // Events *
    // ========================================================================
    public enum Events implements IPresenterEventTypeEnum
    {
        PAGE_INFO_UPDATED;
        
        @Override
        public IPresenterEventTypeEnum getType() { return this; };
    }
    
    // ========================================================================
    // Members *
    // ========================================================================
    private CallPageInfo mPageInfo = new CallPageInfo();
    
    // ========================================================================
    // Presenter Overrides *
    // ========================================================================
    @MainThread
    @Override
    public void onCreate()
    {
        super.onCreate();
        
        // Builds the initial page list before any call event arrives.
        updatePageInfo(false);
    }
    
    @Override
    @MainThread
    protected void onSubscribe()
    {
        super.onSubscribe();
        
        CallInfo activeCall = getActiveCall();
        if(activeCall != null)
        {
            updatePhoto(activeCall);
        }
    }
    
    public CallPageInfo getPageInfo()
    {
        // Returns the live instance, so the view sees later updates, and any change the view makes
        // affects this presenter.
        return mPageInfo;
    }
    
    public void setCurrentPage(int currentPage)
    {
        CallInfo actCall = getActiveCall();

        // Requests for the current page or for a page not in availablePages are ignored.
        if(mPageInfo.currentPage != currentPage && mPageInfo.availablePages.contains(currentPage))
        {
            mPageInfo.currentPage = currentPage;
            updateViewPropertiesAndNotify(R.id.call_screen_page_indicator);
            boolean isCollabCall = actCall != null && mControllers.collaboration.isConferenceCall(actCall.getCallId());

            // Entering the video page starts video only for a non-collaboration call that is on
            // neither local nor remote hold and is not already video.
            if(currentPage == 1 && actCall != null && !actCall.isLocalHold() && !actCall.isRemoteHold() && !actCall.isVideo() && !isCollabCall)
                getCallsApi().startVideo();
        }
    }
    
    // ========================================================================
    // Private Methods
    // ========================================================================
    
    private void updatePageInfo(boolean videoRejected)
    {
        // Old count and current page are saved so a change event fires only when either differs.
        // The list is rebuilt from scratch with the audio page always first.
        int oldCurrent = mPageInfo.currentPage;
        int oldCount = mPageInfo.availablePages.size();
        
        mPageInfo.availablePages.clear();
        mPageInfo.availablePages.add(0);
        
        CallInfo actCall = getActiveCall();
        CallInfo incomingCall = getIncomingCall();
        CallInfo outgoingCall = getOutgoingCall();
        
        if(incomingCall != null || outgoingCall != null)
        {
            // While any call is ringing or dialing, only the audio page is offered.
            mPageInfo.currentPage = 0;
        }
        else 
        {
            if(actCall != null)
            {
                boolean isCollabCall =  mControllers.collaboration.isConferenceCall(actCall.getCallId());
                // Collaboration conference calls may offer video even when held or conferenced;
                // other calls need no hold and no conference.
                boolean specificallyAllowed = isCollabCall || ((!actCall.isLocalHold() && !actCall.isRemoteHold()) && !actCall.isConference());
                
                if(actCall.getState() == CallInfo.ECallState.ACTIVE && getCallsApi().isVideoEnabled() && specificallyAllowed)
                {
                    mPageInfo.availablePages.add(1);
                    
                    // Example: the same call as the last active one turns from audio to video, so
                    // the current page becomes 1 and the count grows from 1 to 2, which fires the
                    // event. An ongoing video call keeps whatever page is current.
                    if(actCall.getCallId() == getLastActiveCallId() && actCall.isVideo() && !getLastIsVideo())
                    {
                        mPageInfo.currentPage = 1;
                    }
                    else if(!actCall.isVideo())
                    {
                        mPageInfo.currentPage = 0;
                    } 
                }
            }
        }

        // A single page or a rejected video upgrade forces the audio page.
        if(mPageInfo.availablePages.size() == 1 || videoRejected)
        {
            mPageInfo.currentPage = 0;
        }
        
        // A list whose contents change but whose size stays the same does not fire the event.
        if(oldCount != mPageInfo.availablePages.size() || oldCurrent != mPageInfo.currentPage)
            firePresenterEvent(Events.PAGE_INFO_UPDATED);
    }
    
    
    // ========================================================================
    // Presenter Overrides
    // ========================================================================

    @Override
    public void updateViewProperties(@IdRes int viewId)
    {
        ViewProperties properties = getViewProperties(viewId);
        CallInfo actCall = getActiveCall();
        
        switch(viewId)
        {
            case R.id.call_screen_page_indicator :
            {
                CallInfo incomingCall = getCallsApi().getIncomingCall();
                // Checked means the video page is shown. The indicator is hidden while a call
                // rings, when there is no call, or when only the audio page exists.
                properties.setChecked(mPageInfo.currentPage == 1);
                properties.setVisibility(incomingCall != null || actCall == null || mPageInfo.availablePages.size() <= 1 ? View.INVISIBLE : View.VISIBLE);
                break;
            }
            case R.id.call_screen_avatar :
            {
                properties.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.video_screen_vccs_media_switch :
            {
                // The switch appears only while a collaboration call shares its screen and remote
                // video is actually being received.
                boolean screenshareAvailable = isCollabCall() && mControllers.collaboration.isScreenShareActive();
                boolean isVideoActive = (actCall != null) &&  (actCall.isVideo() && actCall.isReceivingVideo());
                properties.setVisibility( (screenshareAvailable && isVideoActive) ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.video_screen_vccs_media_switch_image :
            {
                boolean screenshareAvailable = isCollabCall() && mControllers.collaboration.isScreenShareActive();
                boolean isVideoActive = (actCall != null) &&  (actCall.isVideo() && actCall.isReceivingVideo());
                boolean screenShareImg = isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                boolean videoImg = isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE);
                // The icon names the preview not currently shown; with neither preview visible,
                // the image is left unchanged.
                if(screenShareImg)
                  properties.setImageResource(R.drawable.ic_vccs_video_switch);
                else if(videoImg)
                  properties.setImageResource(R.drawable.ic_vccs_screeshare_switch);
                properties.setVisibility( (screenshareAvailable && isVideoActive) ? View.VISIBLE : View.GONE);
                break;
            }
            default :
            {
                super.updateViewProperties(viewId);
                break;
            }
        }
    }

    @Override
    @Nullable
    protected CallInfo getActiveCall()
    {
        // Because inherited code calls getActiveCall, it sees the most important call, for example
        // the ringing call in silenceRingtone.
        return super.getMostImportantCall();
    }

    
    @Override
    public void onActiveCallChanged(@NonNull CallInfo newActiveCall)
    {
        updatePageInfo(false);
        updatePhoto(newActiveCall);
        super.onActiveCallChanged(newActiveCall);
    }

    @Override
    public void onCallUpdated(@NonNull CallInfo call)
    {
        // A rejected video upgrade on this call forces the page back to audio.
        updatePageInfo(isVideoRejected(call));
        updatePhoto(call);
        super.onCallUpdated(call);
    }
    
    @Override
    public void onNewCall(@NonNull CallInfo newCall, boolean first)
    {
        updatePageInfo(false);
        updatePhoto(newCall);
        super.onNewCall(newCall, first);
    }
    
    @Override
    public void onCallEnded(@NonNull CallInfo endedCall, boolean last)
    {
        updatePageInfo(false);
        // If the remote video preview is hidden when the call ends, it is toggled so it is no
        // longer hidden.
        if(!isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE))
            toggleMediaPreviewVisibility(MediaPreview.VIDEO_REMOTE);
        super.onCallEnded(endedCall, last);
    }

}
