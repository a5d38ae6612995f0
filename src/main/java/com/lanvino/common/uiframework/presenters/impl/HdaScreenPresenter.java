/*
 * Drives the remote debug screen by turning the controller's current connection status into a
 * ScreenData snapshot, which the view reads after a DATA_UPDATED event. The presenter registers as
 * an observer in onCreate and detaches in onDestroy, both only when FeatureRemoteDebug is set. It
 * refreshes on subscribe, after each button press and on each INFO status message. The latest
 * status message is kept so that some states can show its text.
 */
package com.lanvino.common.uiframework.presenters.impl;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.remotedebug.EHdaConnectionStatus;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlObserver;
import com.lanvino.common.controller.remotedebug.RemoteDebugStatusMessage;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.Log;

public class HdaScreenPresenter extends AbstractPresenter implements IRemoteDebugCtrlObserver {
	private static final String TAG = HdaScreenPresenter.class.getSimpleName();

	/**
	 * One instance lives for the whole presenter and updateData changes it in place, so
	 * getScreenData always returns the same object and the view must reread it after DATA_UPDATED.
	 */
	private ScreenData mScreenData = new ScreenData();
	private RemoteDebugStatusMessage mLastRemoteDebugStatusMessage;

	/**
	 * Its fields are written only by the enclosing presenter's updateData; the view gets read-only
	 * getters.
	 */
	public static class ScreenData {

		private String mStatusText;
		private boolean mStatusTextVisible;
		private String mConnectionButtonText;
		private boolean mConnectionButtonEnabled;
		private int mConnectionButtonColor;
		private boolean mProgressBarVisible;

		public String getStatusText() {
			return mStatusText;
		}

		public boolean isStatusTextVisible() {
			return mStatusTextVisible;
		}

		public String getConnectionButtonText() {
			return mConnectionButtonText;
		}

		public boolean isConnectionButtonEnabled() {
			return mConnectionButtonEnabled;
		}

		public int getConnectionButtonColor() {
			return mConnectionButtonColor;
		}

		public boolean isProgressBarVisible() {
			return mProgressBarVisible;
		}
	}

	// LIFECYCLE----------------------------------------------------------------

	@Override @MainThread
	public void onCreate() {
		super.onCreate();
		// onDestroy checks the same setting, so attach and detach stay paired only while the
		// setting keeps its value.
		if(mControllers.settings.getBool(ESetting.FeatureRemoteDebug)) {
			Observables.get().remoteDebug.attachObserver(this);
		}
	}

	@Override
	@MainThread
	protected void onSubscribe() {
		super.onSubscribe();
		// Refreshes so that a new subscriber receives the current state at once.
		updateData();
	}

	@Override @MainThread
	public void onDestroy() {
		super.onDestroy();
		if(mControllers.settings.getBool(ESetting.FeatureRemoteDebug)) {
			Observables.get().remoteDebug.detachObserver(this);
		}
	}

	// ACTIONS------------------------------------------------------------------

	public void connectionButtonClicked() {
		// Without a data connection, only a SHOW_MESSAGE event fires, and the controller and
		// screen data are left untouched.
		if(!mControllers.network.getConnectivityCtrl().isDataConnected()) {
			firePresenterEvent(Events.SHOW_MESSAGE, getContext().getString(R.string.tNoInternetConnection));
		} else {
			// A connected session is closed, otherwise a new one is started; updateData then reads
			// whatever status the controller reports right after the call.
			if (mControllers.remoteDebug.isConnected()) {
				mControllers.remoteDebug.disconnect();
			} else {
				mControllers.remoteDebug.start();
			}
			updateData();
		}
	}

	// state---------------------

	public String getScreenTitle() {
		return getString(R.string.tRemoteDebug);
	}

	@NonNull
	public ScreenData getScreenData() {
		return mScreenData;
	}

	// OBSERVING CONTROLLERS----------------------------------------------------

	@Override
	public void onStatusChanged(RemoteDebugStatusMessage remoteDebugStatusMessage, EHdaConnectionStatus status) {
		// Every message is stored, but only INFO messages trigger a refresh; the others show up at
		// the next refresh in a state that displays message text.
		mLastRemoteDebugStatusMessage = remoteDebugStatusMessage;
		if(mLastRemoteDebugStatusMessage.getType() == RemoteDebugStatusMessage.EType.INFO) {
			updateData();
		}
	}

	// PRIVATE METHODS----------------------------------------------------------

	private String getLastStatusMessageText() {
		// Empty until the first status message arrives.
		return mLastRemoteDebugStatusMessage != null ? mLastRemoteDebugStatusMessage.getMessage() : "";
	}

	private void updateData() {
		EHdaConnectionStatus status = mControllers.remoteDebug.getCurrentConnectionStatus();
		// Only DISCONNECTED_REMOTELY and the two console states show the last message text; the
		// other listed states set it to empty.
		switch (status) {
			case DISCONNECTED:
			case UNAUTHORIZED:
			case ERROR:
				mScreenData.mStatusText = "";
				mScreenData.mStatusTextVisible = true;
				mScreenData.mConnectionButtonText = getString(R.string.tConnect);
				mScreenData.mConnectionButtonEnabled = true;
				mScreenData.mConnectionButtonColor = getResources()
						.getColor(R.color.hda_button_disconnected_state);
				mScreenData.mProgressBarVisible = false;
				break;

			case DISCONNECTED_REMOTELY:
				mScreenData.mStatusText = getLastStatusMessageText();
				mScreenData.mStatusTextVisible = true;
				mScreenData.mConnectionButtonText = getString(R.string.tConnect);
				mScreenData.mConnectionButtonEnabled = true;
				mScreenData.mConnectionButtonColor = getResources()
						.getColor(R.color.hda_button_disconnected_state);
				mScreenData.mProgressBarVisible = false;
				break;

			// While connecting, the button is disabled and gray, the status line is hidden and the
			// progress bar shows.
			case CONNECTING:
				mScreenData.mStatusText = "";
				mScreenData.mStatusTextVisible = false;
				mScreenData.mConnectionButtonText = getString(R.string.tConnect);
				mScreenData.mConnectionButtonEnabled = false;
				mScreenData.mConnectionButtonColor = getResources()
						.getColor(R.color.gray_light);
				mScreenData.mProgressBarVisible = true;
				break;

			case CONNECTED_TO_CONSOLE:
			case READY_TO_CONNECT_TO_CONSOLE:
				mScreenData.mStatusText = getLastStatusMessageText();
				mScreenData.mStatusTextVisible = true;
				mScreenData.mConnectionButtonText = getString(R.string.tDisconnect);
				mScreenData.mConnectionButtonEnabled = true;
				mScreenData.mConnectionButtonColor = getResources()
						.getColor(R.color.hda_button_connected_state);
				mScreenData.mProgressBarVisible = false;
				break;

			// An unlisted status leaves the previous screen data as it was, yet DATA_UPDATED still
			// fires below.
			default:
				Log.d(TAG, "No actions defined for status: " + status);
		}

		firePresenterEvent(Events.DATA_UPDATED);
	}

	// STATIC-------------------------------------------------------------------

	public enum Events implements IPresenterEventTypeEnum {
		/**
		 * SHOW_MESSAGE is fired with a message string, while DATA_UPDATED carries no payload.
		 */
		DATA_UPDATED, SHOW_MESSAGE;

		@Override
		public IPresenterEventTypeEnum getType() {
			return this;
		}
	}
}
