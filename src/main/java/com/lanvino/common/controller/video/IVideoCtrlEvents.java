/*
 * Declares the per-call video controller operations: creating, fetching and destroying the remote
 * and capture SurfaceViews, adding, starting, stopping and removing video by call id, camera
 * swapping, settings lookups and device orientation handling. getVideoData is marked @Nullable, so
 * callers must handle a null result.
 */
package com.lanvino.common.controller.video;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceView;

public interface IVideoCtrlEvents {

	SurfaceView createRemoteVideoSurface();
	SurfaceView getRemoteVideoSurface();
	void destroyRemoteVideoSurface();
	
	SurfaceView createCapturingSurface();
	SurfaceView getCapturingSurface();
	void destroyCapturingSurface();

	void addVideo(int callId);
	boolean startCapturing(int callId);
	void stopCapturing(int callId);
	void removeVideo(int callId);

	boolean isSwapCapturingDeviceSupported();
	boolean is720pSupported();
	void swapCapturingDevice(int callId);

	@Nullable
	VideoData getVideoData(int callId);

	int getVideoLevelFromSettings();
	boolean getVideoEnableFromSettings();
	boolean getVideoSendLandscapeFromSettings();

	void reInit();

	void setupDeviceOrientation();
	boolean isNaturalOrientationLandscape();
	void initNaturalOrientation();
	VideoData.EOrientation getDeviceOrientation();

	void setDeviceInteractiveState(boolean interactive);

	/**
	 * Its parameters match Android's runtime permission result callback.
	 */
	void cameraPermissionResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults);
}
