/*
 * Splash screen that starts the app's two background services, binds to the main one, shows
 * startup progress, and then forwards to the next activity. onCreate quits at once if the app
 * context is already tearing down. Otherwise it chains progress displays through the CONTROLLER,
 * CONTROLLER_INIT and STACK_MANAGER lifecycle steps. A separate subscription calls finishSplash
 * once CONTROLLER is created. finishSplash launches the forwarded ORIGINAL_INTENT or MainActivity,
 * first asking for CALL_PHONE when the forwarded action is a call. onDestroy either unbinds or
 * stops the service, depending on whether finishSplash ran. onStart also recolors the status bar
 * and recents entry from the brand color.
 */
package com.lanvino.voip.ui.shared;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.graphics.drawable.DrawableWrapper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.controller.notifications.NotificationService;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.mdm.gd.wrapper_interfaces.IGoodStateListenerWrapper;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.modules.meta.ComponentIds;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.MainActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends Activity implements ServiceConnection, IGoodStateListenerWrapper {
	private static final String TAG = SplashActivity.class.getSimpleName();

	/**
	 * Values of the integer resource R.integer.splash_app_name_positions, matched in
	 * updateSplashTitle; only TOP also styles the name text.
	 */
	public static final int SPLASH_NAME_POSITION_NONE = 0;
	public static final int SPLASH_NAME_POSITION_TOP = 1;
	public static final int SPLASH_NAME_POSITION_BOTTOM = 2;
	/**
	 * Compared in getContrastColor against a weighted 0..255 brightness; at or above it the icon
	 * is tinted black, below it white.
	 */
	private static final int BRIGHTNESS_THRESHOLD = 180;

	/**
	 * A copy of the received ORIGINAL_INTENT with URI grant flags cleared, or null, in which case
	 * MainActivity is launched instead.
	 */
	private Intent mNextIntent;
	/**
	 * The same intent is used to start, bind and, in onDestroy, stop the service, so it must stay
	 * unchanged after startBriaService builds it.
	 */
	private Intent mServiceIntent;
	/**
	 * Set only by finishSplash; onDestroy unbinds when true and otherwise stops the service, so an
	 * early exit does not leave it running.
	 */
	private boolean mUnbind;

	private boolean mTransientState;
	private ProgressBar mProgressBar;
	private TextView mProgressDisplayText;
	/**
	 * Reset in showGoodUi and set by the first onAuthorized call, so repeated authorization
	 * callbacks start the services only once.
	 */
	private boolean mGoodAlreadyAuthorized;
	private Disposable mProgressDisposable;
	private Disposable mControllerDisposable;

	@Override
	@SuppressLint("WrongViewCast")
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		Log.d(TAG, "onCreate() called on " + Integer.toHexString(this.hashCode()));
		super.onCreate(savedInstanceState);
		int appContextState = ComponentLifecycle.INSTANCE.getLastState(ComponentIds.APP_CONTEXT);
		// Relies on lifecycle states being ordered numerically. Finishing here skips the layout
		// and services, so mServiceIntent stays null and onDestroy neither unbinds nor stops
		// anything.
		if (appContextState >= ComponentLifecycle.STATE_DESTROYING) {
			Log.e(TAG, TAG + "#onCreate: App is in " + ComponentLifecycle.stateName(appContextState) + " state, finishing...");
			finish();
		} else {
			this.setContentView(R.layout.activity_splash);

			// Views must be looked up before subscribeStep, which sets the progress title text
			// immediately.
			mProgressDisplayText = (TextView) findViewById(R.id.splash_progress_title);
			mProgressBar = (ProgressBar) findViewById(R.id.splash_progress_bar_controllers);
			mProgressBar.setMax(100);
			// The progress display starts at the controllers step and walks through CONTROLLER,
			// then CONTROLLER_INIT, then STACK_MANAGER; each step's STATE_CREATED event subscribes
			// the next one.
			subscribeStep(ComponentIds.CONTROLLER);
			if (Utils.Build.isGoodDynamicsBuild(this)) {
				showGoodUi();
			} else {
				updateSplashTitle();
			}
			startAllServices();
			// The splash closes itself once the controllers component reports STATE_CREATED;
			// the step-by-step progress bar runs separately through subscribeStep.
			mControllerDisposable = ComponentLifecycle.INSTANCE.track(ComponentIds.CONTROLLER)
					.filter(lifecycleStateEvent -> lifecycleStateEvent.getState() == ComponentLifecycle.STATE_CREATED)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							lifecycleStateEvent -> finishSplash(),
							throwable -> Log.e(TAG, "Controller failed to create", throwable)
					);
		}
	}

	@SuppressLint("RxSubscribeOnError")
	private void subscribeStep(int step) {
		// Each step replaces the previous step's subscription. This is called from inside the
		// prior step's subscriber when it sees STATE_CREATED, so the stream that is delivering is
		// the one disposed.
		dispose(mProgressDisposable);
		switch (step) {
			case ComponentIds.STACK_MANAGER:
				// SDK progress is faked with a timer until the SDK reports it has started
				mProgressDisplayText.setText(R.string.tInitializingSdk);
				// combineLatest emits only after both sources have emitted, so nothing shows until
				// the SDK reports STATE_CREATING or STATE_CREATED and the first timer tick (value 1, at 0 ms) has
				// arrived.
				mProgressDisposable = Observable.combineLatest(
						ComponentLifecycle.INSTANCE.track(ComponentIds.STACK_MANAGER)
								.filter(it -> it.getState() == ComponentLifecycle.STATE_CREATING ||
										it.getState() == ComponentLifecycle.STATE_CREATED),
						Observable.intervalRange(1, 10, 0, 300, TimeUnit.MILLISECONDS),
						Pair::create)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(tick -> {
							int progress = 0;
							if (tick.first.getState() == ComponentLifecycle.STATE_CREATING) {
								// The timer emits 1..10, the first at 0 ms and then every 300 ms,
								// so the bar fakes 10% up to 100% over 2.7 s while the SDK is
								// still creating; tick 4 gives 4/10*100 = 40.
								progress = (int) Math.floor((float) (tick.second) / 10 * 100);
							} else if (tick.first.getState() == ComponentLifecycle.STATE_CREATED) {
								progress = 100;
								// Once the SDK reports STATE_CREATED the bar is pinned at 100 and the
								// timer stream is dropped, so later ticks cannot pull it back
								// down.
								dispose(mProgressDisposable);
							}
							// The animated setProgress(int, boolean) overload only exists from
							// Android N, so older versions jump without animation.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								mProgressBar.setProgress(progress, true);
							} else {
								mProgressBar.setProgress(progress);
							}
						});
				break;
			case ComponentIds.CONTROLLER:
				mProgressDisplayText.setText(R.string.tInitializingControllers);
				mProgressDisposable = ComponentLifecycle.INSTANCE.track(ComponentIds.CONTROLLER)
						.filter(it -> it.getState() == ComponentLifecycle.STATE_CREATE_STEP ||
								it.getState() == ComponentLifecycle.STATE_CREATED)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(stepEvent -> {
							// The cast relies on every STATE_CREATE_STEP event being a
							// LifecycleStepEvent that carries the step counts.
							if (stepEvent.getState() == ComponentLifecycle.STATE_CREATE_STEP) {
								updateStep((ComponentLifecycle.LifecycleStepEvent) stepEvent);
							} else if (stepEvent.getState() == ComponentLifecycle.STATE_CREATED) {
								subscribeStep(ComponentIds.CONTROLLER_INIT);
							}
						});
				break;
			case ComponentIds.CONTROLLER_INIT:
				mProgressDisplayText.setText(R.string.tInitializingControllersReady);
				mProgressDisposable = ComponentLifecycle.INSTANCE.track(ComponentIds.CONTROLLER_INIT)
						.filter(it -> it.getState() == ComponentLifecycle.STATE_CREATE_STEP ||
								it.getState() == ComponentLifecycle.STATE_CREATED)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(stepEvent -> {
							if (stepEvent.getState() == ComponentLifecycle.STATE_CREATE_STEP) {
								updateStep((ComponentLifecycle.LifecycleStepEvent) stepEvent);
							} else if (stepEvent.getState() == ComponentLifecycle.STATE_CREATED) {
								subscribeStep(ComponentIds.STACK_MANAGER);
							}
						});
				break;
			default:
				// Only these three steps have a display; any other value is a programming
				// error.
				throw new IllegalArgumentException("Which step is " + step + "?");
		}
	}

	private void updateStep(@NonNull ComponentLifecycle.LifecycleStepEvent stepEvent) {
		int step = stepEvent.getStep();
		int stepsInTotal = stepEvent.getTotalSteps();
		// Example: step 3 of 8 gives 0.375 * 100 = 37.5, floored to 37. A zero total gives a float
		// infinity or NaN rather than an exception; the cast turns these into Integer.MAX_VALUE or
		// 0.
		int progress = (int) Math.floor((float) step / stepsInTotal * 100);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			mProgressBar.setProgress(progress, true);
		} else {
			mProgressBar.setProgress(progress);
		}
	}

	private void updateSplashTitle() {
		RelativeLayout splashTopContainer = (RelativeLayout) findViewById(R.id.splash_name_container_top);
		RelativeLayout splashBottomContainer = (RelativeLayout) findViewById(R.id.splash_name_container_bottom);
		TextView splashText = (TextView) findViewById(R.id.activity_splash_name_primary);

		// The position comes from a resource, so each build flavor can choose top, bottom or no
		// name; unknown values show nothing.
		int splashAppNamePosition = this.getBaseContext().getResources().getInteger(R.integer.splash_app_name_positions);
		switch (splashAppNamePosition) {
			case SPLASH_NAME_POSITION_TOP:
				splashTopContainer.setVisibility(View.VISIBLE);
				final SpannableStringBuilder coloredText = new SpannableStringBuilder(Utils.Build.getApplicationName(this));
				// Make the whole application name bold
				int end = Utils.Build.getApplicationName(getApplicationContext()).length();
				final StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
				coloredText.setSpan(boldSpan, 0, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				splashText.setText(coloredText);
				break;
			case SPLASH_NAME_POSITION_BOTTOM:
				splashBottomContainer.setVisibility(View.VISIBLE);
				break;
			case SPLASH_NAME_POSITION_NONE:
			default:
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so the branding is reapplied whenever the activity returns to the
		// foreground.
		recolorStatusBar(R.string.app_name, R.drawable.icon_alert_dialog);
	}

	private void showGoodUi() {
		// Good Dynamics builds show the GD branding instead of the name layout, and the
		// authorization flow reports back through the onAuthorized/onLocked callbacks this class
		// implements.
		Drawable splashScreenLogo = AndroidUtils.getDrawable(this, R.drawable.brand_logo);
		MdmUtils.applyGoodBranding(this, splashScreenLogo);

		mGoodAlreadyAuthorized = false;
		GoodLibraryWrapper.startGdFragment(this);
	}

	private void startAllServices() {
		// The notification service is started first; the main service is started and bound
		// afterwards in startBriaService.
		startNotificationService();
		startBriaService();
	}

	private void startBriaService() {
		Log.d(TAG, "startBriaService: Starting");
		// The service class is resolved at runtime through the module class finder rather than
		// named here.
		mServiceIntent = new Intent(this, ControllersService.getModuleClassFinder().getServiceClass());
		mServiceIntent.putExtra("EXTRA_INTENT_SOURCE", "Intent source is: " + TAG);
		Intent extraIntent = getIntent().getParcelableExtra("ORIGINAL_INTENT");
		if (extraIntent != null) {
			// The extra is copied so that clearing flags below does not change the intent this
			// activity received.
			mNextIntent = new Intent(extraIntent);
			// Clearing these flags means launching the forwarded intent later passes on none of
			// the URI read, write, persistable or prefix grants it carried.
			mNextIntent.setFlags(mNextIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_GRANT_WRITE_URI_PERMISSION
					| Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
					| Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
			// A forwarded intent may not open a non-exported activity of this package; dropping it
			// makes finishSplash fall back to MainActivity.
			if (targetsNonExportedActivity(mNextIntent)) {
				Log.w(TAG, "startBriaService: Ignoring original intent targeting a non-exported activity");
				mNextIntent = null;
			}
			// Must run after the export check, because it reads mNextIntent and should only attach
			// an intent that survived it.
			attachOnboardingExtra(getIntent());
			mTransientState = "ACTION_PREVIOUS_NOT_READY".equals(getIntent().getAction());
		}
		// The service is both started and bound; being started, it keeps running after onDestroy
		// unbinds, and is stopped only on the non-finishing path.
		AndroidUtils.startServiceCompat(this, mServiceIntent);

		boolean bindingResult = bindService(mServiceIntent, this, Context.BIND_AUTO_CREATE);
		Log.d(TAG, "startBriaService: BINDING RESULT = " + bindingResult);
	}

	private boolean targetsNonExportedActivity(Intent intent) {
		ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
		// Unresolvable intents (null info) and intents resolving to other packages return false,
		// so only this app's own hidden activities are rejected.
		return info != null && getPackageName().equals(info.packageName) && !info.exported;
	}

	private void attachOnboardingExtra(Intent receivedIntent) {
		if (receivedIntent == null) {
			Utils.crashInDebug(TAG, "The Intent that started this Activity should not be null at this point.", IllegalArgumentException.class);
		} else if (mNextIntent != null && Intent.ACTION_VIEW.equals(mNextIntent.getAction())) {
			mServiceIntent.putExtra("ORIGINAL_INTENT", mNextIntent);
		} else {
			LogUtils.debug(this, "attachOnboardingExtra(): Not attaching onboarding extra because the action is wrong: "
					+ (mNextIntent == null ? "null" : mNextIntent.getAction()));
		}
	}

	private void startNotificationService() {
		NotificationService service = NotificationService.getInstance();
		// The notification service is only started when it has no live instance, so restarting the
		// splash does not start it a second time.
		if (service == null) {
			startService(new Intent(this, NotificationService.class));
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// Connection only logs; moving on is driven by the CONTROLLER lifecycle event, not by the
		// binding itself.
		Log.d(TAG, "onServiceConnected: " + name.toShortString() + " with Binder " + binder);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.d(TAG, "onServiceDisconnected: Disconnected!");
		// A lost service connection closes the splash without launching any next activity.
		finish();
	}

	private void finishSplash() {
		Log.d(TAG, "Finishing splash: Connected!");

		// Set before the permission branch so that onDestroy unbinds, rather than stops, the
		// service even when the splash waits for CALL_PHONE.
		mUnbind = true;

		// The "null" sentinel keeps a missing intent apart from ACTION_CALL; Objects.equals also
		// accepts a forwarded intent whose action is null.
		String nextAction = (mNextIntent == null) ? "null" : mNextIntent.getAction();
		if (Objects.equals(nextAction, Intent.ACTION_CALL)) {
			Log.i(TAG, "Finishing splash - action: ACTION_CALL ");

			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				Log.i(TAG, "Finishing splash - Don't have permission for ACTION_CALL");
				// The request code has to match the check in onRequestPermissionsResult, which
				// starts the pending call intent once permission is granted.
				PermissionHandler.requestPermission(this, Manifest.permission.CALL_PHONE,
						GlobalConstants.CP_PERMISSION_CALL_PHONE, getString(R.string.tCallPhonePermMissingExpl), null);
				// The splash stays open here; onRequestPermissionsResult launches the call and
				// finishes it once permission is granted.
				return;
			}
		}

		Log.d(TAG, "Finishing splash: Going to next activity...");
		if (mNextIntent == null) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(mNextIntent);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy: Destroying");
		super.onDestroy();
		// Not finishing through finishSplash (for example after a back press or a lifecycle error)
		// means startup was abandoned, so the service is stopped instead.
		if (mUnbind) {
			Log.d(TAG, "onDestroy: Unbinding");
			unbindService(this);
		} else {
			Log.d(TAG, "onDestroy: Stopping service");
			if (mServiceIntent != null) {
				stopService(mServiceIntent);
			}
		}
		dispose(mProgressDisposable);
		dispose(mControllerDisposable);
	}

	/**
	 * Null-safe and idempotent, so it can be called on subscriptions that were never created or
	 * that already disposed themselves.
	 */
	private void dispose(@Nullable Disposable disposable) {
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
	}

	/********************************************************************************************
	 * Good Dynamics Contract
	 ********************************************************************************************/
	@Override
	public void onAuthorized() {
		if (!mGoodAlreadyAuthorized) {
			mGoodAlreadyAuthorized = true;
			Log.d(TAG, "GD: SplashActivity.onAuthorized() called. Starting all services.");
			startAllServices();
		}
	}

	@Override
	public void onLocked() {
		Log.d(TAG, "GD: SplashActivity.onLocked() called.");
	}

	@Override
	public void onUpdateConfig(final Map<String, Object> config) {
		Log.d(TAG, "GD: SplashActivity.onUpdateConfig() called. Parameter: " + config);
	}

	@Override
	public void onUpdatePolicy(final Map<String, Object> policy) {
		Log.d(TAG, "GD: SplashActivity.onUpdatePolicy() called. Parameter: " + policy);
	}

	@Override
	public void onUpdateServices() {
		Log.d(TAG, "GD: SplashActivity.onUpdateServices() called.");
	}

	@Override
	public void onUpdateDataPlan() {
		Log.d(TAG, "GD: SplashActivity.onUpdateDataPlan() called.");
	}

	@Override
	public void onUpdateEntitlements() {
		Log.d(TAG, "GD: SplashActivity.onUpdateEntitlements() called.");
	}

	@Override
	public void onWiped() {
		Log.d(TAG, "GD: SplashActivity.onWiped() called.");
		// A wipe from the management layer clears all app data through MdmUtils while the splash
		// is still showing.
		MdmUtils.wipeAllData(this);
		Log.d(TAG, "GD: SplashActivity.onWiped() finished.");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// grantResults can be empty when the request is interrupted, so the length check guards
		// the index. Other request codes and a denial do nothing here.
		if ((requestCode == GlobalConstants.CP_PERMISSION_CALL_PHONE) && (grantResults.length > 0)
				&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			if (mNextIntent != null) {
			    startActivity(mNextIntent);
			    finish();
            }
		}
	}

	public void recolorStatusBar(@StringRes int appName, @DrawableRes int appIcon) {
		// The status-bar color and the bitmap-based TaskDescription constructor need Lollipop, so
		// older versions keep their default look.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int color = ContextCompat.getColor(this, R.color.DefColorBrandDefault);
			int statusBarColor = darkenColor(color);
			getWindow().setStatusBarColor(statusBarColor);
			String label = getString(appName);
			int baseColor = ContextCompat.getColor(this, R.color.DefColorBrandDefault);
			// The icon tint contrasts with the brand color so it stays visible on that color in
			// the recents entry.
			int colorPrimary = getContrastColor(baseColor);
			Drawable drawable = getResources().getDrawable(appIcon);
			drawable = colorDrawable(drawable, colorPrimary);
			// The cast only holds when the icon resource is a bitmap, since only then does
			// colorDrawable build a BitmapDrawable.
			Bitmap icon = ((BitmapDrawable) drawable).getBitmap();
			setTaskDescription(new ActivityManager.TaskDescription(label, icon, baseColor));
		}
	}

	/**
	 * Subtracts 30 from each of red, green and blue, clamped at 0, and keeps alpha. Example: RGB
	 * 51,102,204 becomes 21,72,174; a channel of 20 becomes 0.
	 */
	public int darkenColor(int color) {
		int amount = 30;
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		int alpha = Color.alpha(color);
		if (red - amount >= 0) {
			red = red - amount;
		} else {
			red = 0;
		}
		if (green - amount >= 0) {
			green = green - amount;
		} else {
			green = 0;
		}
		if (blue - amount >= 0) {
			blue = blue - amount;
		} else {
			blue = 0;
		}
		return Color.argb(alpha, red, green, blue);
	}

	public int getContrastColor(int color) {
		// Weighted brightness (2R + 3G + B) / 6 in integer math. Example: pure red gives 510/6 =
		// 85, below 180, so white; pure white gives 255, so black.
		int colorBrightness = (Color.red(color) + Color.red(color) + Color.green(color) + Color.green(color) + Color.green(color) + Color.blue(color)) / 6;
		return (colorBrightness < BRIGHTNESS_THRESHOLD) ? Color.WHITE : Color.BLACK;
	}

	public Drawable colorDrawable(Drawable original, int color) {
		Drawable coloredDrawable;
		if (original instanceof BitmapDrawable) {
			Bitmap originalBitmap = ((BitmapDrawable) original).getBitmap();
			// Draws onto a blank bitmap of the same size and config, so the original bitmap, which
			// may be shared, is left untouched.
			Bitmap copy = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
			Paint paint = new Paint();
			Canvas canvas = new Canvas(copy);
			// SRC_ATOP paints the color only where the source has alpha, turning the icon into a
			// solid silhouette that keeps its shape.
			paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
			canvas.drawBitmap(originalBitmap, 0, 0, paint);
			coloredDrawable = new BitmapDrawable(getResources(), copy);
		} else {
			coloredDrawable = colorUnknownDrawable(original, color);
		}
		return coloredDrawable;
	}

	public Drawable colorUnknownDrawable(Drawable drawable, int color) {
		Drawable coloredDrawable;
		// AppCompat wrappers are tinted through DrawableCompat and then unwrapped, so the caller
		// gets back the inner drawable with the tint applied.
		if (drawable instanceof DrawableWrapper) {
			coloredDrawable = DrawableCompat.wrap(drawable);
			DrawableCompat.setTint(coloredDrawable, color);
			DrawableCompat.setTintMode(coloredDrawable, PorterDuff.Mode.SRC_ATOP);
			coloredDrawable = DrawableCompat.unwrap(coloredDrawable);
		} else {
			try {
				// A fresh drawable from the constant state, mutated, keeps the color filter from
				// reaching other drawables that share that state.
				coloredDrawable = drawable.getConstantState().newDrawable();
				coloredDrawable.mutate();
				coloredDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			} catch (Exception e) {
				// Any failure, such as a null drawable or a missing constant state, returns the
				// input uncolored, which is null when the input was null.
				coloredDrawable = drawable;
				if (drawable != null) {
					Log.d(TAG, "Failed to color unknown drawable: " + drawable.getClass().getSimpleName());
				}
			}
		}
		return coloredDrawable;
	}
}
