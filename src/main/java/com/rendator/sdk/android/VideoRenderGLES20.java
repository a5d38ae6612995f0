package com.rendator.sdk.android;

import android.content.Context;
import android.view.SurfaceView;

/**
 * A view the engine renders video into. How a frame is fitted (rendering mode), turned
 * (rotation, degrees) and mirrored (flipping) are set here and read by the engine per frame.
 */
public class VideoRenderGLES20 extends SurfaceView {

    private volatile int renderingMode;
    private volatile int renderingRotation;
    private volatile int renderingFlipping;

    public VideoRenderGLES20(Context context) {
        super(context);
    }

    public void setRenderingMode(int mode) {
        renderingMode = mode;
    }

    public int getRenderingMode() {
        return renderingMode;
    }

    public void setRenderingRotation(int rotation) {
        renderingRotation = rotation;
    }

    public int getRenderingRotation() {
        return renderingRotation;
    }

    public void setRenderingFlipping(int flipping) {
        renderingFlipping = flipping;
    }

    public int getRenderingFlipping() {
        return renderingFlipping;
    }
}
