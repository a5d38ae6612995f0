/*
 * Base for call coordinator screens that host the call UI. It routes back, up and goTo navigation
 * between subscreens and opens add-call, transfer, stats, DTMF and DND as dialogs keyed by request
 * codes. It finishes the activity when the presenter reports no calls, when navigation runs out,
 * or when a local kill broadcast arrives, clearing the unlocked-screen state first on the
 * presenter and navigation paths. The proximity sensor is switched on at resume and off one second
 * after pause by a delayed runnable that resume cancels. The kill receiver lives from onCreate to
 * onDestroy.
 */
package com.lanvino.voip.ui.call.screens;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.presenters.AbstractCallCoordinatorPresenter;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;

public abstract class AbstractCallCoordinatorScreen<PresenterType extends AbstractCallCoordinatorPresenter>
		extends AbstractCallScreen<PresenterType>
		implements ICoordinator, INavigationFlow
{
	private final static String TAG = AbstractCallCoordinatorScreen.class.getSimpleName();

	// request dialogs
	protected final static int DIALOG_DND = 0xd00005;
	/**
	 * Request codes passed to showDialog in goTo, mapped back to screens in createDialog and
	 * dismissed together by dismissOverlayScreens.
	 */
	protected final static int DIALOG_ADD_CALL = 0xd10001;
	protected final static int DIALOG_TRANSFER_CALL = 0xd10002;
	protected final static int DIALOG_CALL_STATS = 0xd10003;
	protected final static int DIALOG_DTMF = 0xd10004;

	/**
	 * Created lazily in setUnlockedScreenState and reused; released in restoreScreenLockState or,
	 * if still held, in onDestroy.
	 */
	protected PowerManager.WakeLock mIncomingCallWakeLock = null;

	@Override
	public void onPresenterEvent( @NonNull IPresenterEvent event ) {
		super.onPresenterEvent(event);
		// The unlock flags and wake lock are cleared before finishing; on Lollipop and later the
		// task is also removed from the recents list.
		if (event.getType() == AbstractCallPresenter.Events.NO_CALLS) {
			restoreScreenLockState();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getActivity().finishAndRemoveTask();
			} else {
				getActivity().finish();
			}
		} else if (event.getType() == AbstractCallPresenter.Events.NOTIFICATION) {
			toastLong(String.valueOf(event.getData()));
		} else if (event.getType() == AbstractCallPresenter.Events.REMOTE_HELD || event.getType() == AbstractCallPresenter.Events.CALL_ENDED) {
			dismissOverlayScreens();
		}
	}

	// navigation flow
	@Override
	public boolean goBack(@Nullable Bundle payload) {
		// The active subscreen gets the first chance to consume back; if it does not, its parent
		// becomes active, and false is returned when there is no active screen, no screen instance
		// or no parent, which makes onBackPressed finish the activity.
		IScreenEnum activeScreen = getActiveScreen();
		if (activeScreen != null) {
			AbstractScreen screen = getScreenManager().getScreen(activeScreen);

			if (screen != null) {
				if (!screen.onBackPressed(false)) {
					IScreenEnum parentScreen = screen.getParent();
					if (parentScreen != null) {
						// The parent enum is passed through the screen branding before activation,
						// so the branded variant is what gets shown.
						setActiveScreen(getScreenManager().getScreenBranding().brand(parentScreen));
						return true;
					}
				} else {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean goUp(@Nullable Bundle payload) {
		// Always reports handled: with no active screen or no parent the activity finishes after
		// restoring the lock state, otherwise the parent becomes active.
		IScreenEnum activeScreen = getActiveScreen();
		if (activeScreen == null) {
			restoreScreenLockState();
			getActivity().finish();
		} else {
			IScreenEnum parentScreen = activeScreen.getParent();
			if (parentScreen == null) {
				restoreScreenLockState();
				getActivity().finish();
			} else {
				setActiveScreen(getScreenManager().getScreenBranding().brand(parentScreen));
			}
		}
		return true;
	}

	@Override
	public void goTo(@NonNull IScreenEnum screen, @Nullable Bundle payload) {
		// The cast assumes every screen passed in is an ECallScreenList; any other enum type
		// throws ClassCastException.
		ECallScreenList screenList = (ECallScreenList) screen;

		// A bundle is created so the dialog cases can add their flag; the caller's bundle, if
		// given, is modified in place.
		if (payload == null) {
			payload = new Bundle();
		}

		// request dialogs
		switch (screenList) {
			case DND:
				showDialog(DIALOG_DND, payload);
				return;
			case ADD_CALL:
				payload.putBoolean("KEY_ADD_CALL", true);
				showDialog(DIALOG_ADD_CALL, payload);
				return;
			case TRANSFER_CALL:
				payload.putBoolean("KEY_TRANSFER_CALL", true);
				showDialog(DIALOG_TRANSFER_CALL, payload);
				return;
			case CALL_STATS:
				payload.putBoolean("ORIGIN_CALL_SCREEN", true);
				showDialog(DIALOG_CALL_STATS, payload);
				return;
			case DIALER_DTMF:
				payload.putBoolean("KEY_DTMF_MODE", true);
				showDialog(DIALOG_DTMF, payload);
				return;
			// Screens hosted directly by the coordinator cannot be reached through the flow; the
			// request is only logged and nothing changes.
			case GENBAND_CALL_COORDINATOR_TABLET:
			case DTMF:
			case CONVERSATION:
			case CALL:
			case GENBAND_CALL:
			case VIDEO:
			case VIDEO_TABLET:
			case QUICK_RESPONSES:
			case CALL_COORDINATOR_TABLET:
			case COLLAB_PARTICIPANT_LIST:
			case CALL_COORDINATOR_PHONE:
				debug("Can't go to " + screenList + " using flow");
				break;
			default:
				break;
		}
	}

	protected abstract void setActiveScreen(@NonNull IScreenEnum screen);

	@Nullable
	protected abstract IScreenEnum getActiveScreen();

	// LC
	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!checkPermission(Manifest.permission.RECORD_AUDIO)) {
			// Calls need the microphone; the permission result comes back with this request code.
			requestPermission(Manifest.permission.RECORD_AUDIO, GlobalConstants.CP_PERMISSION_CALL_MICROPHONE, getString(R.string.tPermissionMicrophone));
		}
		// Registered on the application context's local broadcast manager and unregistered with
		// the same instance in onDestroy.
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(mKillActivityReceiver, new IntentFilter("ACTION_KILL_CALL_ACTIVITY"));
	}

	@Override
	@MainThread
	public void onDestroy(boolean isFinishing) {
		// The wake lock is released before the base teardown so it is not left held when the
		// screen goes away.
		if (mIncomingCallWakeLock != null && mIncomingCallWakeLock.isHeld()) {
			mIncomingCallWakeLock.release();
			debug("Released incoming wakelock");
		}
		super.onDestroy(isFinishing);
		PermissionHandler.dismissExplanation(getActivity());
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mKillActivityReceiver);
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState) {
		// Orientation is set up before the base onStart runs.
		getPresenter().setupDeviceOrientation();
		super.onStart(savedInstanceState);

		if (getPresenter().shouldUnlockScreen()) {
			setUnlockedScreenState();
		}
		keepScreenOn(true);

		// Call heads stay hidden while this screen is started and are shown again in onStop.
		getPresenter().setCallHeadsVisible(false);
		if (getPresenter().hasIncomingCall()) {
			// A pending incoming call closes any overlay dialog left open so the call UI is
			// reachable.
			dismissOverlayScreens();
		}
	}

	@Override
	@MainThread
	public void onResume() {
		super.onResume();
		// Cancels a deactivation still pending from onPause, so a quick pause and resume leaves
		// the proximity sensor on.
		removeCallbacks(mDeactivateProximityRunnable);
		getPresenter().setProximityManagerActive(true);

	}

	@Override
	@MainThread
	public boolean onKeyDown(final int keyCode, @NonNull KeyEvent event)
	{
		boolean eventConsumed = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_POWER:
			case KeyEvent.KEYCODE_VOLUME_MUTE:
				// Volume, mute and power keys silence the ringtone, and eventConsumed stays false,
				// so the key is reported as not consumed; every other key goes to the base class.
				boolean didSilenceRingtone = getPresenter().silenceRingtone();
				debug("Muted ringtone (" + didSilenceRingtone + ") due to key press " + Integer.toHexString(keyCode));
				break;
			default:
				eventConsumed = super.onKeyDown(keyCode, event);
		}

		return eventConsumed;
	}

	@Override
	@MainThread
	public void onAppInBackground() {
		super.onAppInBackground();

		boolean didSilenceRingtone = getPresenter().silenceRingtone();
		debug("Muted ringtone (" + didSilenceRingtone + ") due to app in background");
	}

	@Override
	@MainThread
	public void onPause(boolean isFinishing) {
		super.onPause(isFinishing);

		// Show page indicator
		getPresenter().getViewProperties(R.id.call_screen_page_indicator).setVisibility(View.VISIBLE);
		// The indicator properties are updated before being applied, so the view reflects the
		// visible state.
		applyViewProperties(R.id.call_screen_page_indicator);

		// keep proximity sensor active for a little while
		post(mDeactivateProximityRunnable, 1000);
	}

	@Override
	@MainThread
	public void onStop(boolean isFinishing) {
		super.onStop(isFinishing);
		keepScreenOn(false);
		getPresenter().setCallHeadsVisible(true);
	}

	@Nullable
	@Override
	protected Dialog createDialog(int id, @Nullable Bundle args) {
		// DND opens as a bottom sheet; the other dialogs are wide on a phone in landscape and
		// fullscreen otherwise, so a tablet in landscape still gets fullscreen.
		ECallScreenList requestedDialog;
		switch (id) {
			case DIALOG_DND:
				return ScreenHolderDialog.builder(getActivity())
						.screen(ECallScreenList.DND)
						.bottomSheet()
						.bundle(args)
						.build();
			case DIALOG_ADD_CALL:
				requestedDialog = ECallScreenList.ADD_CALL;
				break;
			case DIALOG_TRANSFER_CALL:
				requestedDialog = ECallScreenList.TRANSFER_CALL;
				break;
			case DIALOG_CALL_STATS:
				requestedDialog = ECallScreenList.CALL_STATS;
				break;
			case DIALOG_DTMF:
				requestedDialog = ECallScreenList.DIALER_DTMF;
				break;
			default:
				return super.createDialog(id, args);
		}

		boolean isPhoneLandscape = AndroidUtils.isLandscape(getActivity()) && AndroidUtils.Screen.isPhone(getActivity());

		return ScreenHolderDialog.builder(getActivity())
				.screen(requestedDialog)
				.style(isPhoneLandscape ? ScreenHolderDialog.STYLE_WIDE : ScreenHolderDialog.STYLE_FULLSCREEN)
				.bundle(args)
				.build();
	}

	/**
	 * Dismisses each overlay request code; used when a call is held or ended and when an incoming
	 * call is present at start.
	 */
	private void dismissOverlayScreens() {
		dismissDialog(DIALOG_ADD_CALL);
		dismissDialog(DIALOG_TRANSFER_CALL);
		dismissDialog(DIALOG_CALL_STATS);
		dismissDialog(DIALOG_DTMF);
		dismissDialog(DIALOG_DND);
	}

	@MainThread
	@Override
	public boolean onBackPressed( boolean close ) {
		// Always reports handled; when the flow cannot go back, the activity finishes after the
		// lock state is restored.
		if (!flow().goBack()) {
			restoreScreenLockState();
			getActivity().finish();
		}
		return true;
	}

	protected void setUnlockedScreenState() {
		debug("Unlocking screen..");
		// The wake lock is used only when the presenter asks for it, but the show-when-locked,
		// dismiss-keyguard and turn-on window flags are added either way.
		if (getPresenter().shouldUseIncomingWakeLock()) {
			PowerManager powerManager = ((PowerManager) getActivity().getSystemService(Context.POWER_SERVICE));
			//released in restoreScreenLockState()
			if (mIncomingCallWakeLock == null) {
				// Bright screen plus acquire-causes-wakeup turns the display on when acquired; it
				// is acquired without a timeout, so it stays held until released.
				mIncomingCallWakeLock = powerManager.newWakeLock(//NOSONAR
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK
								| PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getName());
			}
			if (!mIncomingCallWakeLock.isHeld()) {
				mIncomingCallWakeLock.acquire();
				debug("Acquired incoming wakelock");
			}
		}

		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}

	protected void restoreScreenLockState() {
		debug("Locking screen..");
		// Mirrors setUnlockedScreenState: the lock is released only if held, and the three window
		// flags are cleared regardless.
		if (getPresenter().shouldUseIncomingWakeLock() && mIncomingCallWakeLock != null) {
			if (mIncomingCallWakeLock.isHeld()) {
				mIncomingCallWakeLock.release();
				debug("Released incoming wakelock");
			}
		}

		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}

	/**
	 * Sets or clears the window flag that keeps the screen on.
	 */
	protected void keepScreenOn(boolean on) {
		if (on) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	// skipped once the controllers are destroyed
	private Runnable mDeactivateProximityRunnable = () -> {
		// This runs one second after onPause, by which time controllers may already be torn down.
		if (!Controllers.isDestroyed()) {
			getPresenter().setProximityManagerActive(false);
		}
	};

	private BroadcastReceiver mKillActivityReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The activity finishes only for the expected action and while it is still alive;
			// otherwise the broadcast is only logged.
			if ("ACTION_KILL_CALL_ACTIVITY".equals(intent.getAction()) && AndroidUtils.isActivityLiving(getActivity())) {
				Log.i(TAG, "Kill Call Activity Receiver: killing " + getActivity().toString());

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					getActivity().finishAndRemoveTask();
				} else {
					getActivity().finish();
				}
			}
			else {
				Log.i(TAG, "Kill Call Activity Receiver: NOT killing " + getActivity().toString());
			}
		}
	};
}
