/*
 * Wraps the SDK's video interface. start registers this object as a video handler and requests the
 * codec list. The list arrives asynchronously in onVideoCodecListUpdatedEvent, which caches it,
 * applies any preferred resolution that was asked for too early, and then runs queued codec
 * callbacks. getCodecs answers from the cache or queues the caller. stop detaches the handler and
 * clears the cache and the queue, and it relies on start having set sipVideo.
 */
package com.lanvino.common.sdkwrapper;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.SurfaceView;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipVideo;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.android.SipVideoAndroid;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Video;

import java.util.ArrayList;
import java.util.List;

public class VideoManager implements SipVideoHandler
{
    private static final String LOG_TAG = "VideoManager";
    private final SipPhoneAndroid mSipPhoneAndroid;

    private IController controller;
    private int previewHandle;
    private SurfaceView previewSurface;
    private int remoteViewHandle;
    private SurfaceView remoteViewSurface;
    private Video.VideoDeviceInfo captureDevice;
    private List<Video.VideoDeviceInfo> videoDevices;
    private SipVideoAndroid sipVideo;
    private List<Video.VideoCodecInfo> videoCodecs;
    /**
     * False only while a resolution request is waiting for codecs. stop resets it to true so a
     * pending request does not carry into the next start.
     */
    private boolean resolutionSet = true;

    private List<VideoCodecCallback> onCodecsReady = new ArrayList<VideoManager.VideoCodecCallback>();

    public VideoManager(SipPhoneAndroid sipPhoneAndroid)
    {
        this.mSipPhoneAndroid = sipPhoneAndroid;
    }
    
    @NonNull
    private SipPhoneAndroid getSdk() {
        return mSipPhoneAndroid;
    }

    public void destroy()
    {
        SdkLog.logArgs();
        sipVideo.removeHandler(this);
        sipVideo = null;
        videoCodecs = null;
        onCodecsReady.clear();
    }

    public void start()
    {
        // The controller is captured here and used later, in the codec event, to read the video
        // level from settings.
        controller = Controllers.get().base;

        sipVideo = SipVideoAndroid.get(getSdk());
        sipVideo.addHandler(this);
        sipVideo.queryCodecList();
    }

    public void stop()
    {
        destroy();
        resolutionSet = true;
        
    }
    
    public void setPreferedVideoLevel(int videoLevelFromSettings)
    {
        if(sipVideo != null && videoCodecs != null)
        {
            // The same level is applied to every codec. The H264 id is only logged.
            for(Video.VideoCodecInfo codec : videoCodecs)
            {
                ECodecType type = TypeMapping.mapCodecType(codec);
                if(type == ECodecType.H264)
                {
                    Log.i(LOG_TAG, "H264 codec Id = " + codec.getId());
                }
                sipVideo.setPreferredResolution(codec.getId(), videoLevelFromSettings);
            }
        }
        else
        {
            // Codecs not loaded yet; retried once the codec list arrives
            Log.e(LOG_TAG, "Unable to set the preferred resolution");
            // The requested level is not stored. The retry reads the level again from the video
            // settings when the codec list arrives.
            resolutionSet = false;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onVideoDeviceListUpdatedEvent(SipVideo videoApi, 
            Video.VideoEvents.VideoDeviceListUpdatedEvent msg) {
    }

    @Override
    public void onVideoCodecListUpdatedEvent(SipVideo videoApi, Video.VideoEvents.VideoCodecListUpdatedEvent msg)
    {
        // Each update replaces the cached list.
        videoCodecs = msg.getCodecInfoList();
        if(!resolutionSet)
        {
            Log.i(LOG_TAG, "Setting the preferred resolution");
            setPreferedVideoLevel(controller.getVideoCtrl().getEvents().getVideoLevelFromSettings());
            resolutionSet = true;
        }
        
        // Queued callbacks run once and are then cleared, so later codec updates do not reach
        // them.
        for(VideoCodecCallback cb : onCodecsReady)
        {
            cb.onCodecsLoaded(videoCodecs);
        }
        
        onCodecsReady.clear();
    }
    
    public void getCodecs(VideoCodecCallback callback)
    {
        // The callback runs synchronously on the caller's thread when codecs are cached. Otherwise
        // it runs later from the codec event.
        if(videoCodecs != null)
        {
            callback.onCodecsLoaded(videoCodecs);    
        }
        else
        {
            onCodecsReady.add(callback);
        }
        
    }
    
    public interface VideoCodecCallback
    {
        public void onCodecsLoaded(List<Video.VideoCodecInfo> codecs);
    }
}
