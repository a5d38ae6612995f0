/*
 * Tracks the screen orientation as a VideoData.EOrientation and reports each change to an
 * IOrientationChangedListener. The constructor first works out whether the device's natural
 * orientation is landscape. It then installs OrientationHandlerSystemDisplay and reads the
 * starting orientation from the display rotation. enableListener registers a DisplayListener on
 * the main looper that calls updateOrientation on every display change; disableListener
 * unregisters it, and destroy unregisters it and drops the references. The shared
 * mNaturalOrientationLandscape flag decides how each display rotation maps to an orientation.
 */
package com.lanvino.common.controller.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class VideoOrientationManager {

	// Fixed at false, so the constructor and the enable and disable methods only take the
	// display-rotation path.
	private static final boolean USE_ACCELEROMETER = false;

	private static final String LOG_TAG = "VideoOrientationManager";

	// Every get() below is dereferenced without a null check, so the context must stay alive while
	// this manager is used.
	private WeakReference<Context> mAppContext;
	private IPhoneCtrlEvents mPhoneCtrl;
	// Last reported orientation; the listener fires only when a newly computed value differs from
	// it.
	private VideoData.EOrientation mOrientation;

	private OrientationEventListener mOrientationEventListener;
	private BroadcastReceiver mBroadcastReceiver;
	private DisplayManager.DisplayListener mDisplayListener;

	private boolean mNaturalOrientationLandscape;

	private IOrientationChangedListener mListener;
	private IOrientationHandler mOrientationHandler;


	public interface IOrientationChangedListener {
		void onOrientationChanged(VideoData.EOrientation orientation);
	}

	public interface IOrientationHandler {
		VideoData.EOrientation getInitialOrientation();
		VideoData.EOrientation getOrientation(int degrees);
	}

	// ------------------------------------------------------------------------

	public VideoOrientationManager(Context appContext, IPhoneCtrlEvents phoneCtrl, IOrientationChangedListener listener) {
		mAppContext = new WeakReference<>(appContext);
		mPhoneCtrl = phoneCtrl;
		mListener = listener;

		// Must run before the handler is created, because getOrientation reads
		// mNaturalOrientationLandscape to map rotations.
		initNaturalOrientation();

		if (!USE_ACCELEROMETER) {
			mOrientationHandler = new OrientationHandlerSystemDisplay();
			mOrientation = mOrientationHandler.getInitialOrientation();
			mDisplayListener = new DisplayManager.DisplayListener() {
				@Override
				public void onDisplayAdded(int displayId) {}

				@Override
				public void onDisplayRemoved(int displayId) {}

				@Override
				public void onDisplayChanged(int displayId) {
					// The displayId is ignored and the argument 0 is not used by the display
					// handler, which reads the current rotation directly.
					updateOrientation(0);
				}
			};
		}
	}

	public void destroy() {
		Log.d(LOG_TAG, "destroy()");
		// Unregistering must happen before mDisplayListener is nulled, since
		// unregisterDisplayListener needs the same instance that was registered.
		disableListener();
		mOrientationEventListener = null;
		mDisplayListener = null;
		mPhoneCtrl = null;
		mOrientationHandler = null;
	}


	public void initNaturalOrientation() {
		// Check if device has landscape natural orientation
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		Point size = AndroidUtils.Screen.getScreenSize(mAppContext.get());
		// Example: a screen reporting 1920x1080 at ROTATION_0 is wider than tall while unrotated,
		// so the natural orientation is landscape; 1080x1920 at ROTATION_90 gives the same result.
		if ( ((size.y > size.x) && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)) ||
				((size.y < size.x) && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)))
		{ //wide and turned to left or right
			mNaturalOrientationLandscape = true;
		} else { //narrow and turned to to ROTATION_0, ROTATION_180
			mNaturalOrientationLandscape = false;
		}

		if (Build.MODEL.equals("Passport")) {
			// BlackBerry Passport is always treated as having portrait natural orientation
			mNaturalOrientationLandscape = false;
		}
	}

	// Re-reads the current rotation and notifies only when the result is non-null and differs from
	// the stored one.
	public void setInitialOrientation() {
		VideoData.EOrientation newOrient = mOrientationHandler.getInitialOrientation();
		if (null != newOrient && newOrient != mOrientation) {
			mOrientation = newOrient;
			if (null != mListener)
				mListener.onOrientationChanged(mOrientation);
		}
	}

	public void enableListener() {
		Log.d(LOG_TAG, "enableListener()");

		if (!USE_ACCELEROMETER) {
			DisplayManager displayManager = (DisplayManager)mAppContext.get().getSystemService(Context.DISPLAY_SERVICE);
			if (null != displayManager) {
				// Using the main looper means display callbacks, and so listener notifications,
				// arrive on the main thread.
				displayManager.registerDisplayListener(mDisplayListener, new Handler(Looper.getMainLooper()));
			}
		}
	}

	public void disableListener() {
		Log.d(LOG_TAG, "disableListener()");

		if (!USE_ACCELEROMETER) {
			DisplayManager displayManager = (DisplayManager)mAppContext.get().getSystemService(Context.DISPLAY_SERVICE);
			if (null != displayManager) {
				displayManager.unregisterDisplayListener(mDisplayListener);
			}
		}
	}

	public VideoData.EOrientation getOrientation() {
		return mOrientation;
	}

	public boolean isNaturalOrientationLandscape() {
		return mNaturalOrientationLandscape;
	}


	// ------------------------------------------------------------------------

	private void updateOrientation(int orientation) {
		// Skips the update after destroy or while the phone controller reports vibrating; the
		// change is dropped, and the next display change picks up the rotation again.
		if (null == mPhoneCtrl || mPhoneCtrl.isVibrating())
			return;

		VideoData.EOrientation newOrientation = mOrientationHandler.getOrientation(orientation);

		if (null != newOrientation && newOrientation != mOrientation) {
			mOrientation = newOrientation;
			if (null != mListener)
				mListener.onOrientationChanged(mOrientation);
		}
	}


	private WindowManager getWindowManager() {
		return (WindowManager)mAppContext.get().getSystemService(Context.WINDOW_SERVICE);
	}


	// A missing setting counts as 0, so only an explicit value of 1 means auto-rotate is on.
	private boolean isSystemScreenRotationEnabled() {
		int systemSetting = Settings.System.getInt(mAppContext.get().getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0);
		return (systemSetting == 1);
	}


	// ------------------------------------------------------------------------

	public class OrientationHandlerSystemDisplay implements IOrientationHandler {
		/**
		 * Cached display, replaced with the default display whenever it is absent or no longer
		 * valid.
		 */
		private Display mDisplay = null;

		@Override
		public VideoData.EOrientation getOrientation(int orientation) {
			if (null == mDisplay || !mDisplay.isValid()) {
				// mDisplay need to be update if hidden vis other app
				mDisplay = getWindowManager().getDefaultDisplay();
			}

			// Example: a natural-portrait phone at ROTATION_90 maps to Landscape, while a
			// natural-landscape tablet at ROTATION_0 maps to Landscape and at ROTATION_90 to
			// PortariatRreverse.
			int rotation = mDisplay.getRotation();
			if (rotation == Surface.ROTATION_0) {
				return mNaturalOrientationLandscape ? VideoData.EOrientation.Landscape : VideoData.EOrientation.Portariat;
			}
			else if (rotation == Surface.ROTATION_90) {
				return mNaturalOrientationLandscape ? VideoData.EOrientation.PortariatRreverse : VideoData.EOrientation.Landscape;
			}
			else if (rotation == Surface.ROTATION_180) {
				return mNaturalOrientationLandscape ? VideoData.EOrientation.LandscapeReverse : VideoData.EOrientation.PortariatRreverse;
			}
			else if (rotation == Surface.ROTATION_270) {
				return mNaturalOrientationLandscape ? VideoData.EOrientation.Portariat : VideoData.EOrientation.LandscapeReverse;
			}

			// Only reached for a rotation outside the four constants; both callers ignore a null
			// result and keep the old orientation.
			return null;
		}

		@Override
		public VideoData.EOrientation getInitialOrientation() {
			// The argument is unused, so the initial orientation is simply the display's current
			// rotation.
			return getOrientation(0);
		}
	}
}
