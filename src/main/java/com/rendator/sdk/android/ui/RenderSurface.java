package com.rendator.sdk.android.ui;

import com.rendator.sdk.android.SipVideoAndroid;
import com.rendator.sdk.android.VideoRenderGLES20;

/**
 * A new video view registered with the engine as a render target; the handle names it in the
 * video requests.
 */
public class RenderSurface {

    private final VideoRenderGLES20 surface;
    private final int handle;

    public RenderSurface(SipVideoAndroid video) {
        surface = new VideoRenderGLES20(video.getContext());
        handle = video.registerRenderTarget(surface);
    }

    public int getHandle() {
        return handle;
    }

    public VideoRenderGLES20 getSurface() {
        return surface;
    }
}
