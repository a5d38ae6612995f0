/*
 * Drives the tablet video call screen. The first time it subscribes, it decides which of the
 * screenshare and remote video preview containers starts maximized. It also sets the visibility of
 * the avatar, avatar status and recording elements from the call it treats as active, where an
 * outgoing call takes precedence over the base class's active call. For each active-change, update
 * or new-call event, the photo for that call is refreshed before the base class handles the event.
 */
package com.lanvino.voip.ui.call.presenters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ViewProperties;

public class VideoTabletScreenPresenter extends AbstractCallPresenter {

	/**
	 * Set at the end of the first onSubscribe, so the maximize layout is chosen once per presenter
	 * instance and later subscriptions keep whatever layout the containers already have.
	 */
	private boolean mIsInitialized;

	@Override
	@MainThread
	protected void onSubscribe() {
		super.onSubscribe();

		CallInfo activeCall = getMostImportantCall();
		if (activeCall != null) {
			updatePhoto(activeCall);
		}

		if (!mIsInitialized) {

			// Screenshare counts as watched only when its preview is visible and collaboration
			// reports an active share; remote video likewise needs its preview visible and video
			// active.
			final boolean isWatchingScreenshare = isMediaPreviewVisible(MediaPreview.SCREENSHARE) && mControllers.collaboration.isScreenShareActive();
			final boolean isWatchingRemoteVideo = isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE) && isVideoActive();

			// The branch below depends only on isWatchingScreenshare, so when neither preview is
			// watched, remote video still ends up maximized and screenshare minimized.
			boolean isRemoteVideoMaximized;
			boolean isScreenshareMaximized;
			// if screenshare is watched, remote video is minimized, otherwise it is maximized
			if ((isWatchingRemoteVideo && isWatchingScreenshare) || isWatchingScreenshare) {
				isRemoteVideoMaximized = false;
				isScreenshareMaximized = true;
			} else {
				isRemoteVideoMaximized = true;
				isScreenshareMaximized = false;
			}

			//Get current view properties for the preview containers.
			ViewProperties remoteVideoVP = getViewProperties(MediaPreview.VIDEO_REMOTE.previewContainerId);
			ViewProperties screenShareVP = getViewProperties(MediaPreview.SCREENSHARE.previewContainerId);
			// These setters only change the stored properties; nothing moves on screen until the
			// update request below runs for both container ids.
			remoteVideoVP.setMaximized(isRemoteVideoMaximized);
			screenShareVP.setMaximized(isScreenshareMaximized);

			//Apply view properties to screenshare and remote video preview container views.
			requestViewPropertiesUpdate(MediaPreview.SCREENSHARE.previewContainerId, MediaPreview.VIDEO_REMOTE.previewContainerId);
		}

		mIsInitialized = true;
	}

	@Override
	protected void updateViewProperties(final @IdRes int elementId) {
		// Goes through this class's getActiveCall, so while a call is being placed the visibility
		// rules follow that outgoing call.
		final CallInfo actCall = getActiveCall();
		final ViewProperties vp = getViewProperties(elementId);

		switch (elementId) {
			case R.id.call_screen_avatar:
				// The avatar is hidden only when the call is active, is a video call and is
				// receiving video; for example, an active video call whose remote stream has not
				// started still shows the avatar.
				vp.setVisibility(actCall == null || actCall.getState() != CallInfo.ECallState.ACTIVE || !actCall.isVideo() || !actCall.isReceivingVideo() ? View.VISIBLE : View.GONE);
				break;
			case R.id.call_screen_avatar_status_container:
				// The status container shows for active or outgoing calls unless remote video is
				// playing, so with no call or any other call state it is gone.
				boolean isAvatarVisible = actCall != null && (actCall.getState() == CallInfo.ECallState.ACTIVE || actCall.getState() == CallInfo.ECallState.OUTGOING);
				boolean isRemoteVideoVisible = actCall != null && actCall.getState() == CallInfo.ECallState.ACTIVE && actCall.isVideo() && actCall.isReceivingVideo();
				vp.setVisibility(isAvatarVisible && !isRemoteVideoVisible ? View.VISIBLE : View.GONE);
				break;
			case R.id.call_screen_recording_layout:
				// hide recording element in this screen
				vp.setVisibility(View.GONE);
				break;
			default:
				super.updateViewProperties(elementId);
				break;
		}
	}

	@Override
	@Nullable
	protected CallInfo getActiveCall() {
		// An outgoing call wins over whatever the base class reports as active; the base result is
		// used only when there is none.
		CallInfo activeCall = getOutgoingCall();
		return activeCall == null ? super.getActiveCall() : activeCall;
	}

	@Nullable
	public Drawable getCallAvatar(@NonNull Activity activity) {
		return super.getCallAvatar(activity, getActiveCall());
	}

	@Override
	public void onActiveCallChanged(@NonNull CallInfo info) {
		updatePhoto(info);
		super.onActiveCallChanged(info);
	}

	@Override
	public void onCallUpdated(@NonNull CallInfo info) {
		updatePhoto(info);
		super.onCallUpdated(info);
	}

	@Override
	public void onNewCall(@NonNull CallInfo info, boolean active) {
		updatePhoto(info);
		super.onNewCall(info, active);
	}
}
