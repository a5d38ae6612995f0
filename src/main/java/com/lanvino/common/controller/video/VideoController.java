/*
 * Coordinates video for calls: it keeps one VideoData per call, picks and orients the camera, owns
 * the local preview and remote render surfaces, and applies quality and DSCP settings to the video
 * SDK. Call-manager events add and remove VideoData entries, media-status updates move each entry
 * through Inited, Started, Paused and Stopped, and fireOnVideoStateChanged turns those states into
 * capture start or stop, statistics polling and observer callbacks. Capture start and stop go
 * through one shared runnable posted 300 ms later on the main-thread handler, so the last request
 * wins. When the camera permission or device list is not yet available, mStartCapturePendingCallId
 * holds the call until cameraPermissionResult or onVideoDeviceListUpdatedEvent resumes it.
 * onStartCtrl must run before any other method, since it sets the settings controller and the
 * orientation manager that most methods use.
 */
package com.lanvino.common.controller.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.callmonitor.ActiveRichConversation;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EVideoFlippingMode;
import com.lanvino.common.controller.settings.branding.EVideoQualityLevel;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.video.VideoData.ECameraFacing;
import com.lanvino.common.controller.video.VideoData.EOrientation;
import com.lanvino.common.controller.video.VideoData.EVideoState;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.observers.ICallStateObserver.EMediaStatus;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallData.ECallType;
import com.lanvino.common.sdkwrapper.ICallManagerObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.rendator.MediaCodecVideoDecoder;
import com.rendator.MediaCodecVideoEncoder;
import com.rendator.sdk.SipVideo;
import com.rendator.sdk.android.SipVideoAndroid;
import com.rendator.sdk.android.VideoCaptureAndroid;
import com.rendator.sdk.android.VideoRenderGLES20;
import com.rendator.sdk.android.ui.RenderSurface;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Video;
import com.rendator.sdk.pb.Video.VideoDeviceInfo;
import com.rendator.sdk.pb.Video.VideoEvents;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Serves as its own events interface (getEvents returns this) and also listens to the call
 * manager, settings changes, SDK video events and orientation changes, so SDK, settings and UI
 * requests all meet in one set of fields.
 */
public class VideoController extends RCtrlBase<IVideoCtrlObserver, IVideoCtrlEvents> implements IVideoCtrlEvents,
		ICallManagerObserver, ISettingsObserver, SipVideoHandler, VideoOrientationManager.IOrientationChangedListener {

	private final String LOG_TAG = VideoController.class.getSimpleName();

	private IController mController;
	private ISettingsCtrlActions mSettingsCtrl;
	private IAccountsCtrlActions mAccountsCtrl;
	private VideoOrientationManager mOrientationManager;

	/**
	 * Local preview surface; mCapturingSurfaceHandle being non-null means a surface is registered
	 * with the SDK, and destroyCapturingSurface acts only in that case.
	 */
	private RenderSurface mCapturingSurface;
	private Integer mCapturingSurfaceHandle = null;

	/**
	 * Remote video surface and its SDK handle, kept in step the same way as the capture pair: both
	 * are set together on create and cleared together on destroy.
	 */
	private RenderSurface mRemoteVideoSurface;
	private Integer mRemoteVideoSurfaceHandle = null;

	/**
	 * One entry per call in the call list, added on a call-list Add and dropped on Remove;
	 * getVideoData searches it linearly by call id.
	 */
	private ArrayList<VideoData> mVideoDataList = new ArrayList<VideoData>();

	/**
	 * mCaptureDevice is the camera currently handed to the SDK. mCaptureDevices stays null until a
	 * device-list event arrives while the permission is granted, and startCapturing uses that null
	 * to decide whether it must wait for the list.
	 */
	private CaptureDevice mCaptureDevice;
	private ArrayList<CaptureDevice> mCaptureDevices = null;

	/**
	 * Call whose statistics are being polled; -1 means polling is off, and stopUpdatingVideoStats
	 * sets that value only for the matching call.
	 */
	private int mActiveVideoCallId;

	/**
	 * Bound to the main looper, so the capture and statistics runnables run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Only changes to these settings reach onSettingsChanged, which handles the quality,
	 * video-enable and QoS groups.
	 */
	private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.VideoQualityWifi,
			ESetting.VideoQualityMobile, ESetting.VideoEnabled, ESetting.FeatureVideo, ESetting.SendLandscape,
			ESetting.Qos, ESetting.QosVideoDscpValue, ESetting.QosRtpDscpValue);

	public VideoController(@NonNull Context aContext) {
		super(aContext);
	}

	/**
	 * Stores the controllers used everywhere else, subscribes to the observed settings, then runs
	 * the first SDK configuration pass.
	 */
	@Override
	public void onStartCtrl(final IController aController) {
		super.onStartCtrl(aController);

		Log.d(LOG_TAG, "VideoController()");
		mController = aController;

		mSettingsCtrl = aController.getSettingsCtrl().getEvents();
		mSettingsCtrl.attachObserver(this, mObservedSettings);

		mAccountsCtrl = aController.getAccountsCtrl().getEvents();

		// On this one device model, video is forced off before any SDK configuration runs.
		if(Build.MODEL.equals("GT-S7560M"))
		{
			mSettingsCtrl.set(ESetting.VideoEnabled, false);
		}

		updateSdkVideoConfig();
	}

	/**
	 * Runs once from onStartCtrl and again from onStackManagerInitialized. The device query runs
	 * only with the camera permission, and its answer arrives later as
	 * onVideoDeviceListUpdatedEvent. The quality level is applied whether or not the stack exists,
	 * but setDeviceResolution itself does nothing without a stack.
	 */
	@SuppressLint("MissingPermission")
	private void updateSdkVideoConfig()
	{
		SipStackManager stackManager = getStackManager();
		if (stackManager != null) {
			SipVideoAndroid.get(stackManager.getSipPhone()).addHandler(this);

			if (hasCameraPermission())
				SipVideoAndroid.get(stackManager.getSipPhone()).queryDeviceList();
		}

		// Reads the Wi-Fi or the mobile quality setting depending on the current connection; a
		// missing value falls back to Maximum. The same choice is made in
		// getVideoLevelFromSettings and onSettingsChanged.
		EVideoQualityLevel videoQualityLevel = (EVideoQualityLevel)mSettingsCtrl.getEnum((AndroidUtils.isWifiConnected(getContext()) ?
						ESetting.VideoQualityWifi : ESetting.VideoQualityMobile), EVideoQualityLevel.class);
		if (videoQualityLevel == null) {
			videoQualityLevel = EVideoQualityLevel.Maximum;
		}
		setDeviceResolution(videoQualityLevel);

		// Because this method can run twice, the previous manager is destroyed first so only one
		// orientation listener stays active.
		if (mOrientationManager != null)
			mOrientationManager.destroy();
		mOrientationManager = new VideoOrientationManager(getContext().getApplicationContext(),
				mController.getPhoneCtrl().getEvents(), this);
		// Pushes the current orientation before listening for changes; it only reaches the SDK if
		// a capture device is already selected, otherwise setCaptureDevice applies it later.
		setDeviceOrientation(mOrientationManager.getOrientation());
		mOrientationManager.enableListener();

		if (stackManager != null)
			setQosMediaVideoValue();
	}

	/**
	 * Only logs whether video is usable, which needs both the licensed Video feature and the
	 * VideoEnabled setting.
	 */
	@Override
	public void onReadyCtrl() {
		super.onReadyCtrl();

		boolean isVideoEnabled = ((ILicenseCtrlActions)mController.getLicenseCtrl().getEvents()).checkFeature(EFeature.Video)
				&& mSettingsCtrl.getBool(ESetting.VideoEnabled);
		Log.d(LOG_TAG, "Video enabled: " + isVideoEnabled);

	}

	/**
	 * Subscribes to call-list and media events, then repeats the SDK configuration now that the
	 * stack and SIP phone exist.
	 */
	@Override
	public void onStackManagerInitialized(@NonNull SipStackManager stackManager) {
		super.onStackManagerInitialized(stackManager);

		stackManager.getCallManager().attachObserver(this);

		updateSdkVideoConfig();
	}

	/**
	 * Cancels the orientation listener, unregisters both render targets, cancels statistics
	 * polling and detaches from the SDK, the call manager and settings; the surfaces are destroyed
	 * while the stack is still available, because their unregistration needs it.
	 */
	@Override
	public void onDestroyCtrl() {
		super.onDestroyCtrl();

		Log.d(LOG_TAG, "shutDown()");

		mOrientationManager.destroy();

		destroyRemoteVideoSurface();
		destroyCapturingSurface();

		mHandler.removeCallbacks(mUpdateVideoStatsRunnable);

		SipStackManager stackManager = getStackManager();
		if (stackManager != null) {
			SipVideoAndroid.get(stackManager.getSipPhone()).removeHandler(this);
			stackManager.getCallManager().detachObserver(this);
		}

		mSettingsCtrl.detachObserver(this);

		if (mActiveVideoCallId != -1)
			stopUpdatingVideoStats(mActiveVideoCallId);
	}

	/**
	 * Tells the capture layer whether the app is in front; onAppInBackground sends false.
	 */
	@Override
	public void onAppInForeground() {
		VideoCaptureAndroid.setAppFg(true);
	}

	@Override
	public void onAppInBackground() {
		VideoCaptureAndroid.setAppFg(false);
	}

	/**
	 * Converts the level to its integer value for the SDK video manager; does nothing when the
	 * stack is not initialized.
	 */
	private void setDeviceResolution(EVideoQualityLevel aLevel) {
		SipStackManager stackManager = getStackManager();
		if (stackManager != null)
			stackManager.getVideoManager().setPreferedVideoLevel(aLevel.getIntValue());
	}

	@Override
	public IVideoCtrlEvents getEvents() {
		return this;
	}

	/**
	 * Returns null and logs an error when no entry matches, for example after the call's Remove
	 * event has already dropped it.
	 */
	public VideoData getVideoData(int aCallId) {

		for (VideoData vdata : mVideoDataList) {
			if (vdata.getCallId() == aCallId)
				return vdata;
		}

		Log.e(LOG_TAG, "getVideoData - video data not found for call id: " + aCallId);
		return null;
	}

	/**
	 * Marks the call Inited and sending before asking the SDK to start the video stream; while the
	 * call stays in Inited, an INACTIVE or NONE media status is treated as the remote side
	 * rejecting video.
	 */
	public void addVideo(int aCallId) {
		SipStackManager stackManager = getStackManager();
		if (stackManager != null) {
			VideoData vdata = getVideoData(aCallId);
			vdata.setState(VideoData.EVideoState.Inited);
			vdata.setSendLocalVideo(true);

			stackManager.getCallManager().startVideoStream(aCallId);
		}
	}

	/**
	 * Stops the SDK stream and resets the local-send flag to the account's AutoSendVideo default
	 * rather than simply false.
	 */
	public void removeVideo(int aCallId) {
		SipStackManager stackManager = getStackManager();
		if (stackManager != null) {
			stackManager.getCallManager().stopVideoStream(aCallId);

			VideoData vdata = getVideoData(aCallId);
			CallData cdata = stackManager.getCallManager().getCall(aCallId);
			IAccountsCtrlActions accountsCtrl = mController.getAccountsCtrl().getEvents();
			Account acc = accountsCtrl.getAccount(cdata.getAccountNickname());
			if (vdata != null && acc != null)
				vdata.setSendLocalVideo(acc.getBool(EAccountSetting.AutoSendVideo));
		}
	}

	/**
	 * Applies the new angle to the camera first, then tells observers.
	 */
	@Override
	public void onOrientationChanged(EOrientation aOrientation) {
		setDeviceOrientation(aOrientation);
		fireOnDeviceOrientationChanged(aOrientation);
	}

	/**
	 * Returns true whenever the stack exists and the permission is granted, even if the capture
	 * itself is still waiting for the device list; it returns false without a stack or without the
	 * permission.
	 */
	@Override
	public boolean startCapturing(int aCallId) {

		boolean success = false;
		SipStackManager stackManager = getStackManager();
		if (stackManager != null) {
			if (hasCameraPermission()) {

				Log.d(LOG_TAG, "startCapturing - camera permision granted");
				if (mCaptureDevices != null) {

					// The shared runnable is re-armed and any earlier post removed, so a stop
					// followed within 300 ms by a start runs only the start.
					mStartStopCapturingRunnable.setArgs(true, aCallId);
					mHandler.removeCallbacks(mStartStopCapturingRunnable);

					mHandler.postDelayed(mStartStopCapturingRunnable, 300);

					VideoData vdata = getVideoData(aCallId);
					if (vdata != null)
						vdata.setSendLocalVideo(true);
				}
				else {
					Log.d(LOG_TAG, "startCapturing - query device list");
					// Without a device list, the call is parked and a granted camera result is fed
					// to the SDK so it queries devices; onVideoDeviceListUpdatedEvent then calls
					// this method again for the parked call.
					mStartCapturePendingCallId = aCallId;
					stackManager.getSipPhone().onRequestPermissionsResult(123,
							new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
				}

				success = true;
			} else {
				Log.d(LOG_TAG, "startCapturing - camera permision denied");
				// Parks the call until cameraPermissionResult resumes it, and raises the
				// missing-permission notification.
				mStartCapturePendingCallId = aCallId;
				fireOnCameraPremissionMissing();
			}
		}

		return success;
	}

	/**
	 * Clears any parked start so a later permission or device-list event cannot restart capture.
	 * The send flag is cleared only in the Started state, so an Inited call keeps its request to
	 * send.
	 */
	@SuppressLint("MissingPermission")
	public void stopCapturing(int aCallId) {
		Log.d(LOG_TAG, "stopCapturing");
		mStartCapturePendingCallId = null;
		// Passes only the stop flag; the runnable reads the call id only in its start branch.
		mStartStopCapturingRunnable.setArgs(false);
		mHandler.removeCallbacks(mStartStopCapturingRunnable);

		mHandler.postDelayed(mStartStopCapturingRunnable, 300);

		VideoData vdata = getVideoData(aCallId);

		if (vdata != null && vdata.getState() == EVideoState.Started)
			vdata.setSendLocalVideo(false);
	}

	/**
	 * A single shared instance whose arguments are read when it runs, not when it is posted. On
	 * start, it selects the camera for the call's facing before asking the SDK to capture.
	 */
	private RunnableArg mStartStopCapturingRunnable = new RunnableArg() {

		@Override
		@SuppressLint("MissingPermission")
		public void run() {
			SipStackManager stackManager = getStackManager();
			boolean start = (boolean)mArgs[0];
			if (start) {
				VideoData vdata = getVideoData((int)mArgs[1]);
				if (vdata != null)
					setCaptureDevice(vdata);

				if (stackManager != null)
					SipVideoAndroid.get(stackManager.getSipPhone()).startCapture();
			} else {
				if (stackManager != null)
					SipVideoAndroid.get(stackManager.getSipPhone()).stopCapture();
			}
		}
	};

	/**
	 * Creates the preview on first use and reapplies mirroring on every call, because the selected
	 * camera may have changed since the surface was made. Returns null when no stack exists.
	 */
	@Override
	public SurfaceView getCapturingSurface() {

		if (mCapturingSurface == null)
			createCapturingSurface();

		updateForontCameraMirroring();

		return (mCapturingSurface == null) ? null : mCapturingSurface.getSurface();
	}

	/**
	 * Any registered preview is destroyed first so the SDK has one local render target. The
	 * surface tag is "capture" plus the handle, e.g. handle 5 gives "capture5".
	 */
	@Override
	public SurfaceView createCapturingSurface() {

		SurfaceView sView = null;
		SipStackManager stackManager = getStackManager();
		if (stackManager != null) {
			if (mCapturingSurfaceHandle != null)
				destroyCapturingSurface();

			Log.d(LOG_TAG, "createCapturingSurface");
			RenderSurface capturingSurface = SipVideoAndroid.get(stackManager.getSipPhone()).createRenderSurface();
			mCapturingSurfaceHandle = capturingSurface.getHandle();
			SipVideoAndroid.get(stackManager.getSipPhone()).setLocalVideoRenderTarget(mCapturingSurfaceHandle);
			capturingSurface.getSurface().setTag("capture" + mCapturingSurfaceHandle);

			// Mirroring works here even before mCapturingSurface is assigned, because it looks the
			// surface up by the handle set above.
			updateForontCameraMirroring();

			mCapturingSurface = capturingSurface;
			sView = mCapturingSurface.getSurface();
		}
		return sView;
	}

	/**
	 * Also stops capture, since the preview target is gone; clearing both fields makes
	 * getCapturingSurface create a new one.
	 */
	@Override
	public void destroyCapturingSurface() {
		SipStackManager stackManager = getStackManager();
		if (stackManager != null && mCapturingSurfaceHandle != null) {

			Log.d(LOG_TAG, "destroyCapturingSurface");
			SipVideoAndroid.get(stackManager.getSipPhone()).unregisterRenderTarget(mCapturingSurfaceHandle);
			SipVideoAndroid.get(stackManager.getSipPhone()).stopCapture();
			mCapturingSurfaceHandle = null;
			mCapturingSurface = null;
		}
	}

	/**
	 * Needs a stack, a selected camera and a registered preview, and only the GLES20 renderer is
	 * adjusted; other renderer types are left as they are.
	 */
	private void updateForontCameraMirroring() {
		SipStackManager stackManager = getStackManager();
		if (stackManager != null && mCaptureDevice != null && mCapturingSurfaceHandle != null) {

			SurfaceView surfaceView = SipVideoAndroid.get(stackManager.getSipPhone()).getRenderTarget(mCapturingSurfaceHandle);

			if (surfaceView instanceof VideoRenderGLES20) {
				// front camera preview is flipped horizontally
				if (mCaptureDevice.mFacing == ECameraFacing.Front)
					((VideoRenderGLES20)surfaceView).setRenderingFlipping(EVideoFlippingMode.Horizontal.ordinal());
				else
					((VideoRenderGLES20)surfaceView).setRenderingFlipping(EVideoFlippingMode.None.ordinal());
			}
		}
	}

	/**
	 * Flips the facing stored on the call's VideoData and reselects; with only one camera,
	 * setCaptureDevice falls back to that same camera.
	 */
	@SuppressLint("MissingPermission")
	@Override
	public void swapCapturingDevice(int aCallId) {
		VideoData videoData = getVideoData(aCallId);
		if (videoData != null) {
			if (videoData.getCameraFacing() == ECameraFacing.Front)
				videoData.setCameraFacing(ECameraFacing.Back);
			else
				videoData.setCameraFacing(ECameraFacing.Front);
			setCaptureDevice(videoData);
		}
	}

	@Override
	public boolean isSwapCapturingDeviceSupported() {
		// Swapping needs at least two known cameras; a null list counts as unsupported.
		return (mCaptureDevices != null && mCaptureDevices.size() > 1);
	}

	/**
	 * Takes the first camera whose facing matches the call, or else the first in the list. The SDK
	 * is told only when the selection changes by reference, but mirroring and orientation are
	 * reapplied every time.
	 */
	private void setCaptureDevice(VideoData aVdata) {

		if (mCaptureDevices != null && !mCaptureDevices.isEmpty()) {

			CaptureDevice captureDevice = null;
			for (CaptureDevice dev : mCaptureDevices) {
				if (dev.getFacing() == aVdata.getCameraFacing()) {
					captureDevice = dev;
					break;
				}
			}

			if (captureDevice == null) {
				captureDevice = mCaptureDevices.get(0);
				Log.i(LOG_TAG, "setCaptureDevice - Could not find "
						+ aVdata.getCameraFacing().name().toLowerCase(Locale.getDefault())
						+ " camera, using "
						+ captureDevice.getFacing().name().toLowerCase(Locale.getDefault()) + " camera instead");
			}

			SipStackManager stackManager = getStackManager();
			if (mCaptureDevice == null || mCaptureDevice != captureDevice) {
				mCaptureDevice = captureDevice;

				if (stackManager != null)
					SipVideoAndroid.get(stackManager.getSipPhone()).setCaptureDevice(mCaptureDevice.getDeviceInfo());
			}

			updateForontCameraMirroring();

			// Re-sends the orientation because mCaptureDevice may be new and its sensor angle
			// enters the calculation.
			setCaptureDeviceOrientation(mOrientationManager.getOrientation().getDegrees(mOrientationManager.isNaturalOrientationLandscape()));
		}
		else
			Log.w(LOG_TAG, "setCaptureDevice - No capture devices detected");
	}

	/*
	 * Remote video
	 */

	@Override
	public SurfaceView getRemoteVideoSurface() {

		// Creates the surface lazily; null is returned only when creation failed for lack of a
		// stack.
		if (mRemoteVideoSurface == null)
			createRemoteVideoSurface();

		if(mRemoteVideoSurface == null)
		{
			Log.e(LOG_TAG, "getRemoteVideoSurface - RemoteVideoSurface is null");
			return null;
		}

		return mRemoteVideoSurface.getSurface();
	}

	/**
	 * Replaces any registered remote target and sets the new one as the SDK's incoming video
	 * target; the tag is "remote" plus the handle, e.g. "remote7".
	 */
	@Override
	public SurfaceView createRemoteVideoSurface() {
		SurfaceView sView = null;
		SipStackManager stackManager = getStackManager();

		if (stackManager == null) {
			Log.e(LOG_TAG, "createRemoteVideoSurface - SipStackManager is null");
		} else {
			if (mRemoteVideoSurfaceHandle != null)
				destroyRemoteVideoSurface();

			Log.d(LOG_TAG, "createRemoteVideoSurface");
			mRemoteVideoSurface = SipVideoAndroid.get(stackManager.getSipPhone()).createRenderSurface();
			mRemoteVideoSurfaceHandle = mRemoteVideoSurface.getHandle();
			SipVideoAndroid.get(stackManager.getSipPhone()).setIncomingVideoRenderTarget(mRemoteVideoSurfaceHandle);
			mRemoteVideoSurface.getSurface().setTag("remote" + mRemoteVideoSurfaceHandle);
			sView = mRemoteVideoSurface.getSurface();
		}

		return sView;
	}

	/**
	 * Unregisters the incoming target only; capture is unaffected.
	 */
	@Override
	public void destroyRemoteVideoSurface() {
		SipStackManager stackManager = getStackManager();
		if (stackManager != null && mRemoteVideoSurfaceHandle != null) {
			Log.d(LOG_TAG, "destroyRemoteVideoSurface");
			SipVideoAndroid.get(stackManager.getSipPhone()).unregisterRenderTarget(mRemoteVideoSurfaceHandle);
			mRemoteVideoSurfaceHandle = null;
			mRemoteVideoSurface = null;
		}
	}

	/*
	 * Orientation
	 */

	@Override
	public void setupDeviceOrientation()
	{
		mOrientationManager.setInitialOrientation();
	}

	/**
	 * Converts the orientation to degrees relative to the device's natural orientation (landscape
	 * or portrait).
	 */
	private void setDeviceOrientation(EOrientation aOrient)
	{
		setCaptureDeviceOrientation(aOrient.getDegrees(mOrientationManager.isNaturalOrientationLandscape()));
	}

	/**
	 * Combines the camera sensor angle with the device angle: front = (sensor + device) % 360,
	 * back = (sensor - device + 360) % 360. For a sensor of 270 and a device angle of 90, front
	 * gives 0 and back gives 180. The added 360 keeps the back result non-negative, e.g. a sensor
	 * of 90 and a device angle of 270 gives 180. Does nothing until a camera is selected.
	 */
	private void setCaptureDeviceOrientation(int aVideoOrientationDegrees)
	{
		if (mCaptureDevice != null) {

			Log.i(LOG_TAG, "setCaptureDeviceOrientation - captureDevice.getOrientation() = " + mCaptureDevice.getDeviceInfo().getOrientation());

			int videoOrientation;
			if (mCaptureDevice.getFacing() == ECameraFacing.Front)
				videoOrientation = (mCaptureDevice.getDeviceInfo().getOrientation() + aVideoOrientationDegrees) % 360;
			else
				videoOrientation = (mCaptureDevice.getDeviceInfo().getOrientation() - aVideoOrientationDegrees + 360) % 360;

			SipStackManager stackManager = getStackManager();
			if (stackManager != null) {
				Log.i(LOG_TAG, "setCaptureDeviceOrientation - VideoOrientation: " + videoOrientation);
				SipVideoAndroid.get(stackManager.getSipPhone()).setCaptureDeviceOrientation(videoOrientation);

				Log.i(LOG_TAG, "setCaptureDeviceOrientation - After captureDevice.getOrientation() = "
						+ mCaptureDevice.getDeviceInfo().getOrientation() + " orient = " + videoOrientation);
			}
		}
	}

	/**
	 * These orientation accessors all depend on mOrientationManager, which exists only after
	 * onStartCtrl.
	 */
	@Override
	public EOrientation getDeviceOrientation()
	{
		return mOrientationManager.getOrientation();
	}

	@Override
	public boolean isNaturalOrientationLandscape()
	{
		return mOrientationManager.isNaturalOrientationLandscape();
	}

	@Override
	public void initNaturalOrientation()
	{
		mOrientationManager.initNaturalOrientation();
	}

	/*
	 * Video decoder/encoder
	 */

	@Override
	public int getVideoLevelFromSettings()
	{
		// Same connection-based choice and Maximum fallback as the configuration pass, returned as
		// the level's integer value.
		EVideoQualityLevel videoQualityLevel = (EVideoQualityLevel)mSettingsCtrl.getEnum((AndroidUtils.isWifiConnected(getContext()) ?
						ESetting.VideoQualityWifi : ESetting.VideoQualityMobile), EVideoQualityLevel.class);
		if (videoQualityLevel == null) {
			videoQualityLevel = EVideoQualityLevel.Maximum;
		}
		return videoQualityLevel.getIntValue();
	}

	@Override
	public boolean getVideoEnableFromSettings()
	{
		// Video counts as enabled only when the license has the Video feature and the VideoEnabled
		// setting is on.
		return  ((ILicenseCtrlActions)mController.getLicenseCtrl().getEvents()).checkFeature(EFeature.Video)
				&& mSettingsCtrl.getBool(ESetting.VideoEnabled);
	}

	@Override
	public boolean getVideoSendLandscapeFromSettings()
	{
		return mSettingsCtrl.getBool(ESetting.SendLandscape);
	}

	@Override
	public boolean is720pSupported() {
		// && binds tighter than ||, so this is (VP8 enabled and VP8 hardware encode or decode) or
		// (H264 enabled and H264 hardware encode or decode).
		return (mSettingsCtrl.getBool(ESetting.VP8) && (MediaCodecVideoEncoder.isVp8HwSupported() || MediaCodecVideoDecoder.isVp8HwSupported())
				|| (mSettingsCtrl.getBool(ESetting.H264)) && (MediaCodecVideoEncoder.isH264HwSupported() || MediaCodecVideoDecoder.isH264HwSupported()));
	}

	/**
	 * Add builds the call's VideoData from account defaults. Remove drops it and stops capture
	 * when no other call is still Inited or Started.
	 */
	@Override
	public void onCallListChanged(int aCallId, ECallListChangeType aChangeType) {

		SipStackManager stackManager = getStackManager();
		if (stackManager != null) {
			if (aChangeType == ECallListChangeType.Add) {

				VideoData vdata = new VideoData(aCallId);
				CallData cdata = stackManager.getCallManager().getCall(aCallId);
				IAccountsCtrlActions accountsCtrl = mController.getAccountsCtrl().getEvents();
				Account acc = accountsCtrl.getAccount(cdata.getAccountNickname());
				if (acc != null) {
					// Intercom calls never send local video automatically; other calls follow the
					// account's AutoSendVideo. With no account, the VideoData constructor defaults
					// stay.
					if(cdata.getCallType() == ECallType.INTERCOM_1TO1 || cdata.getCallType() == ECallType.INTERCOM_1TOMANY ) {
						vdata.setSendLocalVideo(false);
					} else {
						vdata.setSendLocalVideo(acc.getBool(EAccountSetting.AutoSendVideo));
					}

					vdata.setVideoSpeakerphoneOn(acc.getBool(EAccountSetting.AutoSpeakerOn));
				} else {
					Log.w(LOG_TAG, "onCallListChanged - could not get account for call with id: " + aCallId);
				}

				// If the SDK already initialized local video for this call, the entry starts
				// Inited and sending, overriding the account default.
				if(cdata.isVideoLocalInited() == true)
				{
					vdata.setState(VideoData.EVideoState.Inited);
					vdata.setSendLocalVideo(true);
				}

				mVideoDataList.add(vdata);


			} else if (aChangeType == ECallListChangeType.Remove) {

				boolean sendingVideo = false;

				// The i-- keeps the next entry from being skipped after a removal. Example: with
				// [A Started, B Inited], removing B leaves A Started, so capture continues.
				for (int i = 0; i < mVideoDataList.size(); i++) {

					if (mVideoDataList.get(i).getCallId() == aCallId) {

						mVideoDataList.remove(i);
						i--;
					} else if (mVideoDataList.get(i).getState() == VideoData.EVideoState.Started || mVideoDataList.get(i).getState() == EVideoState.Inited) {
						sendingVideo = true;
					}
				}

				if (!sendingVideo) {
					Log.d (LOG_TAG, "onCallListChanged Not sending video so stopcapturing");
					// The removed call's entry is already gone here, so getVideoData finds nothing
					// and only the debounced stop takes effect.
					stopCapturing(aCallId);
				}


				if (aCallId == mActiveVideoCallId)
					stopUpdatingVideoStats(aCallId);
			} else {
				Log.w(LOG_TAG, "onCallListChanged - unknown change type: " + aChangeType.name());
			}
		}
	}

	/**
	 * Handles only video media, and only for calls whose account has video enabled, mapping the
	 * SDK media status onto the call's video state.
	 */
	@Override
	public void onMediaStatusUpdated(int aCallId, EMediaType aMediaType) {

		SipStackManager stackManager = getStackManager();
		if (stackManager != null) {

			if (aMediaType == EMediaType.Video) {

				CallData cdata = stackManager.getCallManager().getCall(aCallId);
				VideoData vdata = getVideoData(aCallId);
				if(vdata == null)
					Log.w(LOG_TAG, "onMediaStatusUpdated - video data not found for call id: " + aCallId);
				else if (mAccountsCtrl.isVideoEnabled(mAccountsCtrl.getAccount(cdata.getAccountNickname())))
				{
					EMediaStatus mstatus = cdata.getVideoMediaStatus();

					switch (mstatus) {
						case ACTIVE:
							// Observers hear about Started only on the first transition; repeated
							// ACTIVE reports are just logged.
							if (vdata.getState() != EVideoState.Started)
							{
								vdata.setState(EVideoState.Started);
								fireOnVideoStateChanged(EVideoState.Started, vdata);
							}
							else
								Log.w(LOG_TAG, "onMediaStatusUpdated updated media state but we already in EVideoState.Started state");
							break;
						case INACTIVE:
							if (vdata.getState() != EVideoState.Stopped)
							{
								Log.w(LOG_TAG, "onMediaStatusUpdated INACTIVE");
								// Still Inited means the video offer never became active; unless
								// either side holds the call, that counts as a rejection and the
								// send flag falls back to the account default.
								if (vdata.getState() == EVideoState.Inited) {
									if (!cdata.getOnHold() && !cdata.getRemoteHold()) {

										removeVideo(aCallId);
										vdata.setVideoRejected(true);
									}
								}
								vdata.setState(EVideoState.Stopped);
								fireOnVideoStateChanged(EVideoState.Stopped, vdata);
							}
							break;
						case ACTIVE_HOLD:
							Log.w(LOG_TAG, "onMediaStatusUpdated ACTIVE_HOLD");
							// Holding video is shown as Paused, once per transition.
							if (vdata.getState() != EVideoState.Paused) {
								vdata.setState(EVideoState.Paused);
								fireOnVideoStateChanged(EVideoState.Paused, vdata);
							}
							break;
						case INACTIVE_HOLD:
							Log.w(LOG_TAG, "onMediaStatusUpdated INACTIVE_HOLD");
							break;
						case NONE:
							Log.w(LOG_TAG, "onMediaStatusUpdated NONE");
							// Same as INACTIVE, but ignored while the call is still calling or
							// early, when no video answer is expected yet.
							if  (cdata.getCallState() != ICallStateObserver.ECallStates.STATE_CALLING &&
									cdata.getCallState() != ICallStateObserver.ECallStates.STATE_EARLY &&
									vdata.getState() != VideoData.EVideoState.Stopped) {
								if (vdata.getState() == EVideoState.Inited) {
									if (!cdata.getOnHold() && !cdata.getRemoteHold()) {
										removeVideo(aCallId);
										vdata.setVideoRejected(true);
									}
								}
								vdata.setState(EVideoState.Stopped);
								fireOnVideoStateChanged(EVideoState.Stopped, vdata);
							}
							break;
						default:
							Log.e(LOG_TAG, "!!!!onMediaStatusUpdated unknown state");
							break;
					}
				}
			}
		}
	}

	/**
	 * Capture follows the active call. It starts for Started while sending locally outside a
	 * conference, unless a start is already parked. Any other combination stops it.
	 */
	private void fireOnVideoStateChanged(final VideoData.EVideoState aVideoState, final VideoData aVideoData)
	{
		Log.i(LOG_TAG, "fireOnVideoStateChanged - new video state: " + aVideoState.name() + " for callid = " + aVideoData.getCallId());
		CallData activeCall = mController.getPhoneCtrl().getEvents().getActiveCall();
		ECallStates callState = (activeCall != null) ? activeCall.getCallState() : null;
		ECallStates callStatePrev = (activeCall != null) ? activeCall.getPrevCallState() : null;
		// A call is rich media when it has a collaboration URL or is a hosted collaboration.
		boolean bRichMediaCall = (activeCall != null) && (!TextUtils.isEmpty(activeCall.getCollabUrl()) || activeCall.isHostedCollab());
		// True only when the call is confirmed now and its previous state was confirmed or on
		// hold.
		boolean bConfirmedFromEarly = (callState == ECallStates.STATE_CONFIRMED && (EnumSet.of(ECallStates.STATE_CONFIRMED, ECallStates.STATE_ON_HOLD).contains(callStatePrev)));

		if (activeCall != null && activeCall.getCallId() == aVideoData.getCallId())
		{
			if (aVideoState == EVideoState.Started
					&& aVideoData.getSendLocalVideo()
					&& !mController.getPhoneCtrl().getEvents().isConferenceCall())
			{
				// For rich-media calls, capture starts only in that
				// confirmed-after-confirmed-or-hold case; otherwise it is stopped.
				if (bRichMediaCall)
				{
					if (bConfirmedFromEarly)
					{
						// a pending call id means a start of capturing is already waiting for the camera
						if (mStartCapturePendingCallId == null) {
							startCapturing(activeCall.getCallId());
						}
					}
					else
						stopCapturing(activeCall.getCallId());
				}
				else {
					if (mStartCapturePendingCallId == null)  {
						startCapturing(activeCall.getCallId());
					}
				}
			}
			else
				stopCapturing(activeCall.getCallId());

		}
		else if (activeCall == null && mController.getPhoneCtrl().getEvents().isSwapInProgress())
		{
			Log.d(LOG_TAG, "Swap in progress");

			CallData cdata = mController.getPhoneCtrl().getEvents().getCall(aVideoData.getCallId());
			if (cdata.getPrevCallState() == ECallStates.STATE_CONFIRMED && cdata.getCallState() == ECallStates.STATE_ON_HOLD && aVideoState != EVideoState.Started
					&& aVideoData.getSendLocalVideo() && !mController.getPhoneCtrl().getEvents().isConferenceCall()) {
				stopCapturing(cdata.getCallId());
			}
		}

		// Started begins statistics polling after 10 ms; any other state stops polling, but only
		// if this call is the one being polled.
		if (aVideoState == EVideoState.Started)
			updateVideoStats(aVideoData.getCallId(), 10);
		else
			stopUpdatingVideoStats(aVideoData.getCallId());

		notifyObserver(new INotificationAction<IVideoCtrlObserver>() {
			@Override
			public void execute(IVideoCtrlObserver aObserver) {
				aObserver.onVideoStateChanged(aVideoState, aVideoData);
			}
		});
	}

	private void fireOnDeviceOrientationChanged(final VideoData.EOrientation aOrientation)
	{
		notifyObserver(new INotificationAction<IVideoCtrlObserver>() {
			@Override
			public void execute(IVideoCtrlObserver aObserver) {
				aObserver.onDeviceOrientationChanged(aOrientation);
			}
		});
	}

	/**
	 * Raises the camera-permission notification through PermissionHandler with the localized text.
	 */
	private void fireOnCameraPremissionMissing() {
		final String NOTIFICATION_TEXT = getContext().getString(R.string.tCameraPermissionMissingText);
		PermissionHandler.notify (Manifest.permission.CAMERA, GlobalConstants.CP_PERMISSION_CAMERA, NOTIFICATION_TEXT, true);
	}

	/**
	 * Forwards the result to the SDK first so it can query devices, then resumes a parked start.
	 * Only the first grant result is read.
	 */
	@Override
	public void cameraPermissionResult(int aRequestCode, @NonNull String aPermissions[], @NonNull int[] aGrantResults) {
		final boolean granted = (aGrantResults[0] == PackageManager.PERMISSION_GRANTED);

		// commit SDK side
		SipStackManager stackManager = getStackManager();
		if (stackManager != null)
			stackManager.getSipPhone().onRequestPermissionsResult(aRequestCode, aPermissions, aGrantResults);

		// update application side
		if (mStartCapturePendingCallId != null)
		{
			int callid = mStartCapturePendingCallId;
			mStartCapturePendingCallId = null; // sic: before getVideoData()

			final VideoData vdata = getVideoData(callid);
			if (vdata != null) {
				// When granted, startCapturing's result becomes the send flag; it may park the
				// call again if the device list is still unknown.
				if (granted)
					vdata.setSendLocalVideo(startCapturing(callid));
				else
					vdata.setSendLocalVideo(false);

				// notify GUI

				notifyObserver(new INotificationAction<IVideoCtrlObserver>() {
					@Override
					public void execute(IVideoCtrlObserver aObserver) {
						aObserver.onVideoStateChanged(vdata.getState(), vdata);
					}
				});
			}
		}
	}

	/**
	 * Only the first matching branch runs; e.g. a set containing both VideoQualityWifi and Qos
	 * updates only the resolution. The video-enable branch does nothing.
	 */
	@Override
	public void onSettingsChanged(Set<ESetting> aChangedSettings) {
		if (aChangedSettings.contains(ESetting.VideoQualityWifi) || aChangedSettings.contains(ESetting.VideoQualityMobile)) {
			EVideoQualityLevel videoQualityLevel = (EVideoQualityLevel)mSettingsCtrl.getEnum(
					(AndroidUtils.isWifiConnected(getContext()) ? ESetting.VideoQualityWifi : ESetting.VideoQualityMobile), EVideoQualityLevel.class);
			if (videoQualityLevel == null) {
				videoQualityLevel = EVideoQualityLevel.Maximum;
			}
			setDeviceResolution(videoQualityLevel);
		}
		else if( aChangedSettings.contains(ESetting.VideoEnabled)
				|| aChangedSettings.contains(ESetting.FeatureVideo) || aChangedSettings.contains(ESetting.SendLandscape)) {

		}
		else if( aChangedSettings.contains(ESetting.Qos) || aChangedSettings.contains(ESetting.QosVideoDscpValue)
				|| aChangedSettings.contains(ESetting.QosRtpDscpValue)) {
			setQosMediaVideoValue();
		}
	}

	@Override
	public void onOwnerChanged() {
	}

	/**
	 * Rebuilds the camera list from the SDK event and resumes a parked start; observers are
	 * notified on every event.
	 */
	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public void onVideoDeviceListUpdatedEvent(SipVideo sipVideo, VideoEvents.VideoDeviceListUpdatedEvent videoDeviceListUpdatedEvent) {

		Log.d(LOG_TAG, "onVideoDeviceListUpdatedEvent - num devices: " + videoDeviceListUpdatedEvent.getDeviceInfoList().size());

		if (hasCameraPermission()) {
			Log.d(LOG_TAG, "onVideoDeviceListUpdatedEvent - camera permision granted");

			List<Video.VideoDeviceInfo> videoDevices = videoDeviceListUpdatedEvent.getDeviceInfoList();
			// An empty list from the SDK keeps the previous list; a missing permission clears it
			// to null.
			if (videoDevices != null && videoDevices.size() != 0) {
				mCaptureDevices = new ArrayList<>();
				for (Video.VideoDeviceInfo device : videoDevices) {
					// Facing comes from the friendly name: names containing "facing front" are
					// Front, all others Back.
					mCaptureDevices.add(new CaptureDevice(device, device.getFriendlyName().contains("facing front")
							? ECameraFacing.Front : ECameraFacing.Back));
				}

				if (mStartCapturePendingCallId != null) {
					// The list is now non-null, so this call schedules the debounced start instead
					// of parking again.
					startCapturing(mStartCapturePendingCallId);
					mStartCapturePendingCallId = null;
				}
			}
			else
				Log.d(LOG_TAG, "onVideoDeviceListUpdatedEvent - no capturing devices returned form SDK");
		}
		else {
			Log.d(LOG_TAG, "onVideoDeviceListUpdatedEvent - camera permision denied");
			mCaptureDevices = null;
		}

		notifyObserver(new INotificationAction<IVideoCtrlObserver>() {
			@Override
			public void execute(IVideoCtrlObserver aObserver) {
				aObserver.onCaptureDevicesListUpdated();
			}
		});
	}

	@Override
	public void onVideoCodecListUpdatedEvent(SipVideo sipVideo, VideoEvents.VideoCodecListUpdatedEvent videoCodecListUpdatedEvent) {

	}

	/**
	 * Reacts only to the call being polled. The bytes received on the first video channel go to
	 * VideoData, and when it reports a change the current state is fired again. videoStarted
	 * affects only the log.
	 */
	@Override
	public void onCallStatisticsUpdated(int aCallId, Conversation.ConversationStatistics aStatistics) {

		boolean videoStarted = false;
		SipStackManager stackManager = getStackManager();
		if (stackManager != null) {
			CallData callData = stackManager.getCallManager().getCall(aCallId);
			VideoData videoData = getVideoData(aCallId);
			if (callData != null && videoData != null && aCallId == mActiveVideoCallId) {
				if (aStatistics.getVideoChannelsCount() > 0) {
					int lastVideoRx = aStatistics.getVideoChannels(0).getStreamDataCounters().getBytesReceived();
					if (videoData.updateVideoRxData(lastVideoRx))
						fireOnVideoStateChanged(videoData.getState(), videoData);
				}

				if (callData.getCallState() == ECallStates.STATE_CONFIRMED && videoData.getState() == EVideoState.Started)
					videoStarted = true;

				Log.d(LOG_TAG, "Video stats updated! Video is " + (videoStarted ? "" : "not ") + "started");
			}
		}
	}

	@Override
	public void onActiveRichConversationChanged(ActiveRichConversation aActiveRichConversation) {

	}

	/**
	 * Pairs the SDK device info with the facing taken from its friendly name.
	 */
	@SuppressLint("NewApi")
	private class CaptureDevice {
		private VideoDeviceInfo mDeviceInfo;
		private ECameraFacing mFacing;

		public CaptureDevice(VideoDeviceInfo aDeviceInfo, ECameraFacing aFacing) {
			mDeviceInfo = aDeviceInfo;
			mFacing = aFacing;
		}

		public VideoDeviceInfo getDeviceInfo() {
			return mDeviceInfo;
		}

		public ECameraFacing getFacing() {
			return mFacing;
		}
	}

	/**
	 * DSCP is 0 when QoS is off; otherwise the video value is used if above 0, else the RTP value.
	 * E.g. QoS on, video 0 and RTP 26 sends 26.
	 */
	private void setQosMediaVideoValue() {

		SipVideo sipVideo = null;
		SipStackManager stackManager = getStackManager();
		if (stackManager != null)
			sipVideo = SipVideoAndroid.get(stackManager.getSipPhone());

		if (sipVideo != null) {
			int qosMediaVideoValue = 0;
			if (mSettingsCtrl.getBool(ESetting.Qos))
				qosMediaVideoValue = (mSettingsCtrl.getInt(ESetting.QosVideoDscpValue) > 0 ?
						mSettingsCtrl.getInt(ESetting.QosVideoDscpValue) : mSettingsCtrl.getInt(ESetting.QosRtpDscpValue));	//use VideoDscp when it is set, otherwise RtpDscp

			sipVideo.SetVideoDscp(qosMediaVideoValue);
		}
	}

	/**
	 * Asks the SDK for statistics, which arrive in onCallStatisticsUpdated, and reposts itself
	 * every 500 ms until the id is -1.
	 */
	private Runnable mUpdateVideoStatsRunnable = new Runnable() {

		@Override
		public void run() {
			SipStackManager stackManager = getStackManager();
			if (stackManager != null)
				stackManager.getCallManager().updateCallStatistics(mActiveVideoCallId);

			if (mActiveVideoCallId != -1)
				updateVideoStats(mActiveVideoCallId, 500);
		}
	};

	/**
	 * Removing before posting keeps at most one poll pending; the polled call id is switched to
	 * the given one.
	 */
	private void updateVideoStats(int aCallId, int aDelay)
	{
		mActiveVideoCallId = aCallId;
		mHandler.removeCallbacks(mUpdateVideoStatsRunnable);
		mHandler.postDelayed(mUpdateVideoStatsRunnable, aDelay);
	}

	/**
	 * Acts only for the polled call, so stopping another call does not cancel polling.
	 */
	private void stopUpdatingVideoStats(int aCallId)
	{
		if (mActiveVideoCallId == aCallId) {
			mActiveVideoCallId = -1;
			mHandler.removeCallbacks(mUpdateVideoStatsRunnable);
		}
	}

	/**
	 * Holds the arguments from the last setArgs; run reads them when it executes, so a later
	 * setArgs changes what a pending run does.
	 */
	public abstract class RunnableArg implements Runnable {

		Object[] mArgs;

		public void setArgs(Object... aArgs) {
			mArgs = aArgs;
		}

		public Object[] getArgs() {
			return mArgs;
		}
	}

	/**
	 * Call whose capture start waits for the camera permission or device list; it is cleared by
	 * stopCapturing, cameraPermissionResult and the device-list event.
	 */
	private Integer mStartCapturePendingCallId = null;

	@Override
	public void setDeviceInteractiveState(boolean isInteractive) {
		VideoCaptureAndroid.setDeviceInteractive(isInteractive);
	}

	/**
	 * Only the remote surface is torn down; the capture surface and the camera stay as they are.
	 */
	@Override
	public void reInit() {
		destroyRemoteVideoSurface();
	}

	private boolean hasCameraPermission() {
		return PermissionHandler.checkPermission(getContext(), Manifest.permission.CAMERA);
	}
}
