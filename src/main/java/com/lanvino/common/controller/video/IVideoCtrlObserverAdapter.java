/*
 * Gives empty bodies to the three IVideoCtrlObserver callbacks, so a subclass overrides only the
 * events it needs.
 */
package com.lanvino.common.controller.video;

public class IVideoCtrlObserverAdapter implements IVideoCtrlObserver {

	@Override
	public void onVideoStateChanged(VideoData.EVideoState state, VideoData videoData) {}
	
	@Override
	public void onCaptureDevicesListUpdated() {}

	@Override
	public void onDeviceOrientationChanged(VideoData.EOrientation orientation) {}
}
