package com.lanvino.common.controller.video;

/**
 * Per-call video state; clone copies only some fields, leaving the speakerphone and was-active
 * flags at their defaults.
 */
public class VideoData {

	public enum EVideoState {
		Inited,		// Instance was constructed, but GLView was not created. VideoView can't work.
		Stopped,	// VideoView (GLView) was created and added to View Hierarchy, but capturing video turned off
		Started,	// Capturing video turned on and rendered
		Paused		// Nothing rendered
	}
	
	public enum ECameraFacing {
		Front,
		Back 
	}

	public enum EOrientation {
		Portariat(0), Landscape(90), PortariatRreverse(180), LandscapeReverse(270);

		private int mDegrees;

		private EOrientation(int degrees) {
			mDegrees = degrees;
		}

		/**
		 * A landscape-natural device shifts every angle by 270: Landscape 90 becomes 0 and
		 * Portariat 0 becomes 270.
		 */
		public int getDegrees(boolean naturalOrientationLandscape) {
			return naturalOrientationLandscape ? (mDegrees + 270) % 360 : mDegrees;
		}

		public boolean isLandscape() {
			return (this == Landscape || this == LandscapeReverse);
		}
	}

	private int mCallId;
	private EVideoState mState;
	private ECameraFacing mCameraFacing;

	// Should be forwarded about local video in VideoView or not
	private boolean mSendLocalVideo;
	
	// Receiving Video Indicator
	private boolean mReceivingVideo;
	private int mLastVideoRx;
	private long mLastVideoRxTimestamp;

	private boolean mVideoSpeakerphoneOn;
	
	// Was remote rejected video afert sending
	private boolean mVideoRejected;
	// Set once the state leaves Started
	private boolean mWasVideoInActiveState;
	
	/**
	 * Starts as Stopped, not Inited, with the front camera and receiving assumed true until the
	 * counter says otherwise.
	 */
	public VideoData(int callId) {
		mState = EVideoState.Stopped;
		
		// Default data
		mCameraFacing = ECameraFacing.Front;
		mReceivingVideo = true;
		mCallId = callId;
	}
	
	public int getCallId() {
		return mCallId;
	}

	public EVideoState getState() {
		return mState;
	}
	
	public boolean getSendLocalVideo() {
		return mSendLocalVideo;
	}
	
	public boolean wasVideoInActiveState() {
		return mWasVideoInActiveState;
	}

	public ECameraFacing getCameraFacing() {
		return mCameraFacing;
	}
	
	public boolean getReceivingVideo() {
		return mReceivingVideo;
	}

	/**
	 * Reading consumes the flag, so a second call returns false until setVideoRejected(true) is
	 * called again.
	 */
	public boolean getVideoRejected() {
		boolean result = mVideoRejected;
		mVideoRejected = false;
		return result;
	}

	public void setState(EVideoState state) {
		// Latches true on the first transition out of Started and is never reset by this class.
		if (state != EVideoState.Started && mState == EVideoState.Started) {
			mWasVideoInActiveState = true;
		}
		mState = state;
	}
	
	public void setSendLocalVideo(boolean send) {
		mSendLocalVideo = send;
	}

	public void setCameraFacing(ECameraFacing cameraFacing) {
		mCameraFacing = cameraFacing;
	}

	public void setVideoRejected(boolean rejected) {
		mVideoRejected = rejected;
	}

	/**
	 * At most every 400 ms, checks whether video is being received, based on the growth of the received video counter.
	 * @param videoRx current received video counter
	 * @return true if the receiving state changed and should be propagated to UI thread (causing redraw) 
	 */
	public boolean updateVideoRxData(int videoRx) {
		long now = System.currentTimeMillis();
		if (now >= (mLastVideoRxTimestamp+400)) {
			// The counter must grow by more than 128 within the window to count as receiving
			// video.
			boolean isReceivingVideo = (videoRx > (mLastVideoRx+128));
			// On a state change the baseline and timestamp are left untouched, so the next call
			// compares against the same old values again.
			if (isReceivingVideo != mReceivingVideo) {
				mReceivingVideo = isReceivingVideo;
				return true;
			}

			mLastVideoRx = videoRx;
			mLastVideoRxTimestamp = now;
		}
		return false;
	}

	public boolean isVideoSpeakerphoneOn() { return mVideoSpeakerphoneOn; }
	public void setVideoSpeakerphoneOn(boolean videoSpeakerphoneOn) { mVideoSpeakerphoneOn = videoSpeakerphoneOn; }
	
	@Override
	public VideoData clone() {
		try {
			// The result is discarded; the copy is built by hand below.
			super.clone();
		} catch (CloneNotSupportedException e) {}
		
		VideoData v = new VideoData(mCallId);
		v.mState = mState;
		v.mSendLocalVideo = mSendLocalVideo;
		v.mCameraFacing = mCameraFacing;
		v.mReceivingVideo = mReceivingVideo;
		v.mVideoRejected = mVideoRejected;
		v.mLastVideoRx = mLastVideoRx;
		v.mLastVideoRxTimestamp = mLastVideoRxTimestamp;

		return v;
	}
}
