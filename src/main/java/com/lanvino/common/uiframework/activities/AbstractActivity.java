/*
 * Base activity that inflates a layout, shows a coordinator screen in its main container through
 * the screen manager resolved from getDescriptor(), and relays Android lifecycle, permission,
 * result, key and state-saving callbacks to that manager and to PresenterManager. onCreate must
 * run first: it checks the app-context lifecycle state, redirects through ActivityResolver when
 * the intent targets another activity class, inflates mLayout and prepares mFrameworkBundle, which
 * onStart hands to the manager once and then clears. Most later callbacks first check that Orion
 * is available and Controllers are not destroyed, and call finish() otherwise. A layout listener
 * added in onStart and removed in doOnStopOperation reports soft keyboard changes.
 */
package com.lanvino.common.uiframework.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.analytics.Constants;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.undo.UndoActionHandler;
import com.lanvino.common.customelements.internal.views.undo.UndoActionView;
import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.modules.meta.ComponentIds;
import com.lanvino.common.observers.IPermissionObserver;
import com.lanvino.common.permission.IPermissionCallback;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.internal.AbstractLifecycleActivity;
import com.lanvino.common.uiframework.presenters.PresenterManager;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.IScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.ScreenManager;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.CookieUtils;

import net.hockeyapp.android.LocaleManager;

/**
 * Base Activity that hosts a coordinator screen and forwards lifecycle events to the screen framework.
 */
public abstract class AbstractActivity extends AbstractLifecycleActivity implements IActivityActions, IPermissionObserver, IPermissionCallback {

    /**
     * The anonymous class is declared here, so its enclosing class is always AbstractActivity and
     * TAG does not change per subclass; debug() logs under getName() instead, which does.
     */
    protected static final String TAG = new Object() {}.getClass().getEnclosingClass().getSimpleName();
    /**
     * Holds the time of the last back press that the coordinator did not consume; onResume resets
     * it to 0, so the first such press after resuming always falls outside the window.
     */
    private long mLastBackPressTime = System.currentTimeMillis();
    /**
     * Window in milliseconds within which a second unhandled back press lets the system handle it.
     */
    private static final int BACK_THRESHOLD = 3000;

    /**
     * Root view inflated in onCreate; doOnDestroyOperation sets it to null after the screen
     * manager has ended its lifecycle.
     */
    private ViewGroup mLayout;
    /**
     * Screen looked up from the manager right after synchronousShow in onCreate; it stays null if
     * onCreate returned early.
     */
    private AbstractScreen mCoordinatorScreen;
    private ViewGroup mCoordinatorContainer;
    /**
     * Copy of the saved state (or a new bundle) stamped with ScreenManager.KEY_ORIGIN; it is
     * passed to onActivityStart on the first successful onStart and then cleared, so later starts
     * pass null.
     */
    private Bundle mFrameworkBundle;
    protected UndoActionHandler mUndoHandler;
    /**
     * Set in onCreate when the resolved intent names a different activity class;
     * doOnDestroyOperation then skips all teardown, because nothing was set up for this instance.
     */
    private boolean mWrongActivity;

    @NonNull
    @Override
    public abstract IActivityEnum getDescriptor();

    @NonNull
    @Override
    public String getName(){
        // Used as the log tag by both debug() overloads, so it reflects the concrete activity
        // class given by the descriptor.
        return getDescriptor().getActivityClass().getSimpleName();
    }

    @CallSuper
    @Override
    public void doOnStopOperation(){
        debug("doOnStopOperation() called on " + refId());

        // A permission explanation still on screen is dismissed when the activity stops; onResume
        // shows it again if PermissionHandler still has one.
        if(PermissionHandler.isExplanationShown()){
            PermissionHandler.dismissExplanation(this);
        }

        boolean okToContinue = !Orion.isUnavailable() && !Controllers.isDestroyed();

        if(okToContinue){
            if(mCoordinatorScreen != null){
                mCoordinatorScreen.setVisible(false);
            }

            // Removes the keyboard listener that onStart added, so a stopped activity does not
            // report keyboard changes and the next onStart does not add it twice.
            if(mLayout != null){
                mLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardListener);
            }

            // isFinishing() lets the manager tell a final stop apart from one where the activity
            // will come back.
            getNewScreenManager().onActivityStop(this, isFinishing());
        } else {
            Log.e(TAG, "doOnStopOperation(): Something's wrong, missing controllers.");
            finish();
        }
    }

    @CallSuper
    @Override
    public void doOnDestroyOperation() {
        debug("doOnDestroyOperation() called on " + refId());

        // The undo handler and the screen teardown are skipped for a wrong activity; they are also
        // skipped when the controllers are gone, in which case only the loader manager is reset.
        if (mWrongActivity) {
            // Wrong activity here, we won't continue with onDestroy()
            debug("Not continuing with onDestroy()");
        } else {
            // onDestroy can be called if failure on onCreate() occurred without screens initialized properly
            if (mUndoHandler != null) {
                mUndoHandler.onDestroy();
            }

            boolean okToContinue = !Orion.isUnavailable() && !Controllers.isDestroyed();

            // Order matters: the manager is told about the destroy, the coordinator is hidden
            // synchronously, and only then is the manager lifecycle ended and the references
            // dropped.
            if (okToContinue && getNewScreenManager() != null && !getNewScreenManager().isDestroyed()) {
                getNewScreenManager().onActivityDestroy(this, isFinishing());
                if (mCoordinatorScreen != null) {
                    getNewScreenManager().synchronousHide(mCoordinatorScreen, mCoordinatorContainer);
                }
                getNewScreenManager().endLifecycle();

                mLayout = null;
                mCoordinatorScreen = null;
            }

            // Detaches this activity's loader manager from the shared PresenterManager; it runs
            // even when the screen teardown above was skipped.
            PresenterManager.get().setLoaderManager(null);
        }
    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        debug("onRequestPermissionsResult() called on " + refId());
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to presenters first and then to screens, after the platform has seen them.
        PresenterManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
        getNewScreenManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @CallSuper
    @Override
    public void onExplanationDialogResult(int requestCode, boolean proceed) {
        debug("onExplanationDialogResult() called on " + refId());
        PresenterManager.get().onExplanationDialogResult(requestCode, proceed);
        getNewScreenManager().onExplanationDialogResult(requestCode, proceed);
    }

    @NonNull
    public String refId(){
        // Hex hash code that tells instances of the same activity class apart in the lifecycle
        // logs.
        return Integer.toHexString(hashCode());
    }

    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        // Views hosted by the screen manager may live outside the activity hierarchy, so a miss
        // here falls back to the manager; the null check covers a manager that could not be
        // resolved.
        T result = super.findViewById(id);

        ScreenManager manager = getNewScreenManager();
        if(result == null && manager != null){
            result = manager.findViewById(id);
        }

        return result;
    }

    @Override
    public ICoordinator getCoordinator() {
        // A null coordinator casts to null, so callers get null before onCreate has shown the
        // screen or after destroy.
        return (ICoordinator) mCoordinatorScreen;
    }

    @NonNull
    @Override
    public ViewGroup getLayout(){
        return mLayout;
    }

    @NonNull
    @Override
    public abstract IScreenEnum getCoordinatorDescriptor();

    @LayoutRes
    @Override
    public abstract int getLayoutResourceId();

    @NonNull
    public abstract IScreenBranding getScreenBranding();

    public ScreenManager getNewScreenManager() {
        // Resolved on each call from Orion by this activity's descriptor rather than held in a
        // field.
        return Orion.get().getScreenManager(getDescriptor());
    }

    @Nullable
    public UndoActionHandler getUndoAction() {
        // Returns whatever bringToFront() gives back, or null when onCreate has not created the
        // handler.
        return mUndoHandler == null ? null : mUndoHandler.bringToFront();
    }

    protected void debug(String message) {
        if (ClientConfig.get().isDebugMode()) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            Log.d(getName(), String.valueOf(message));
        }
    }

    protected void debug(String message, boolean forceLog) {
        // forceLog writes the message even outside debug mode; the lifecycle callbacks use it so
        // their traces are always logged.
        if (ClientConfig.get().isDebugMode() || forceLog) {
            Log.d(getName(), String.valueOf(message));
        }
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        debug("onCreate() called on " + refId(), true);
        super.onCreate(savedInstanceState);

        // Any lifecycle state at or past DESTROYING finishes the activity before anything is inflated. The
        // return keeps the rest of onCreate from running on a dying instance.
        int state = ComponentLifecycle.INSTANCE.getLastState(ComponentIds.APP_CONTEXT);
        if (state >= ComponentLifecycle.STATE_DESTROYING) {
            Log.e(TAG, TAG + "#onCreate: App is in " + ComponentLifecycle.stateName(state) + " state, finishing...");
            finish();
            return;
        }

        // The resolver may rewrite the launch intent; only its ID_ACTIVITY_NAME extra is used to
        // decide whether this class is the right target. For example, if it names "MainActivity"
        // while this instance is "CallActivity", the rewritten intent is started and this one
        // finishes.
        Intent intent = ActivityResolver.get().convertIntent(getIntent(), savedInstanceState, this);

        mWrongActivity = !(intent.getStringExtra(ActivityResolver.ID_ACTIVITY_NAME).equals(getClass().getSimpleName()));

        if (mWrongActivity) {
            debug("Wrong activity, moving to " + intent.getStringExtra(ActivityResolver.ID_ACTIVITY_NAME));
            startActivity(intent);
            finish();
            return;
        }

        // The rewritten intent only chose the target; the screens and the intent handler see the
        // intent that launched this activity.
        intent = getIntent();   // Use the original intent from here

        String intentSource = intent.getStringExtra(GlobalConstants.EXTRA_INTENT_SOURCE);
        debug(getName() + "Intent is " + intent + ", intent source is " + intentSource 
                + ", intent flags are " + Integer.toHexString(intent.getFlags()) + ", intent action is " + intent.getAction());

        GoodLibraryWrapper.startGdFragment(this);
        // Before Lollipop the cookie sync manager must exist before the cookie manager is created.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);//old version of cookie manager
            CookieUtils.createCookieManager(this);
        }

        // The locale manager is set up only when both the build check and the crash dialog setting
        // allow it.
        if (Utils.Build.isHockeyAppEnabled(this) 
                && Controllers.get().settings.getBool(ESetting.FeatureCrashDialog)) {
            LocaleManager.initialize(this);
        }

        // The layout from getLayoutResourceId() is inflated without a parent and has to contain
        // both activity_undo_action and activity_container_main, which are looked up below.
        mLayout = (ViewGroup) View.inflate(this, getLayoutResourceId(), null);
        mUndoHandler = new UndoActionHandler((UndoActionView) mLayout.findViewById(R.id.activity_undo_action));
        
        setContentView(mLayout);
        
        // Fail fast zone - make sure PresenterManager is primed for the new Activity instance
        PresenterManager.get().setLoaderManager(getSupportLoaderManager());
        // Branding is given to the manager before onActivityCreate, so screens created from then
        // on can use it.
        getNewScreenManager().setScreenBranding(getScreenBranding());
        getNewScreenManager().onActivityCreate(this, new Handler(), savedInstanceState);
        
        Bundle bundle;
        // A saved state bundle is reused and stamped in place; otherwise a one-entry bundle is
        // made for the origin key.
        if (savedInstanceState != null) bundle = savedInstanceState;
        else bundle = new Bundle(1);
        bundle.putString(ScreenManager.KEY_ORIGIN, getName() + "#onCreate()-coordinator");
        mFrameworkBundle = new Bundle(bundle);
        mCoordinatorContainer = mLayout.findViewById(R.id.activity_container_main);

        // brand() may swap the coordinator descriptor for a branded variant; the same value is
        // used for both the show and the lookup, so they refer to the same screen.
        IScreenEnum showScreen = getScreenBranding().brand(getCoordinatorDescriptor());
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getNewScreenManager().synchronousShow(showScreen, mCoordinatorContainer, params, mFrameworkBundle);
        mCoordinatorScreen = getNewScreenManager().getScreen(showScreen);
        mCoordinatorScreen.setVisible(true);

        boolean handled = false;
        // The intent is offered to the coordinator's handler only after the screen is shown; a
        // handled intent is flagged through ScreenManager.
        if (getCoordinator() != null && getCoordinator().getIntentHandler() != null) {
            handled = getCoordinator().getIntentHandler().handle(intent);
            if(handled) ScreenManager.setHandledIntentFlag(intent);
        }
        Log.i(TAG, "Intent " + String.valueOf(intent) + (handled ? "" : "not ") + "handled");
    }

    @CallSuper
    @Override
    protected void onStart() {
        debug("onStart() called on " + refId(), true);
        super.onStart();

        boolean okToContinue = !Orion.isUnavailable() && !Controllers.isDestroyed();
        // A null mLayout means onCreate returned early (dying app or wrong activity), so there is
        // nothing to start.
        if(!okToContinue){
            Log.e(TAG, "onStart: Something's wrong, missing controllers.");
            finish();
        }else if(mLayout == null){
            Log.e(TAG, "onStart: Something's wrong, missing layout.");
            finish();
        }else{
            // The status bar and the task description are recoloured on each start, since settings
            // may have changed while the activity was stopped.
            recolorStatusBar(R.string.app_name, R.drawable.icon_alert_dialog);

            mLayout.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);
            // Hands the origin-stamped bundle to the manager once; clearing it means a restart
            // passes null instead of the onCreate state.
            Controllers.get().ssm.scheduleCheck();
            getNewScreenManager().onActivityStart(this, mFrameworkBundle);
            mFrameworkBundle = null;
        }
    }

    // Detects soft keyboard visibility changes from the visible display frame
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private boolean isKeyboardVisible;

        @Override
        public void onGlobalLayout() {
            int statusBarHeight = AndroidUtils.getStatusBarHeight(AbstractActivity.this);
            int navigationBarHeight = AndroidUtils.getNavigationBarHeight(AbstractActivity.this);
            Rect visibleRect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
            int heightDiff = mLayout.getRootView().getHeight() - (statusBarHeight + navigationBarHeight + visibleRect.height());

            // Zero or a negative difference counts as closed; the close callback fires only if an
            // open was reported before.
            if (heightDiff <= 0) {
                if (isKeyboardVisible) {
                    getNewScreenManager().onSoftKeyboardClosed();
                    isKeyboardVisible = false;
                }
            } else {
                if (!isKeyboardVisible) {
                    getNewScreenManager().onSoftKeyboardOpen(heightDiff);
                    isKeyboardVisible = true;
                }
            }
        }
    };

    @CallSuper
    @Override
    protected void onResume() {
        debug("onResume() called on " + refId(), true);
        super.onResume();

        boolean okToContinue = !Orion.isUnavailable() && !Controllers.isDestroyed();
        if(!okToContinue){
            Log.e(TAG, "onResume: Something's wrong, missing controllers.");
            finish();
        }else {
            // Reports the coordinator descriptor name and class to analytics and marks the screen
            // visible again after a pause.
            if (getCoordinator() != null) {
                Analytics.setCurrentScreen(this, getCoordinatorDescriptor().name(), getCoordinator().getClass().toString());
                mCoordinatorScreen.setVisible(true);
            }

            mLastBackPressTime = 0;
            // The observer is attached here and detached in onPause, so permission events reach
            // only the activity in the foreground.
            PermissionHandler.attachObserver(this);
            if(PermissionHandler.doesExplanationExists()){
                PermissionHandler.showExistingExplanation(this);
            }

            // Attach to current loader manager
            PresenterManager.get().setLoaderManager(getSupportLoaderManager());

            // Runs after the loader manager is attached, so presenters have this activity's loader
            // manager when screens resume.
            getNewScreenManager().onActivityResume(this);

            Log.d(TAG, "onResume() finished");
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        debug("onPictureInPictureModeChanged() called with: isInPictureInPictureMode = [" + isInPictureInPictureMode + "], newConfig = [" + newConfig + "]");
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // Screens get the picture-in-picture change after the platform has handled it.
        getNewScreenManager().onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    @CallSuper
    @Override
    protected void onRestart() {
        debug("onRestart() called on " + refId(), true);
        super.onRestart();

        boolean okToContinue = !Orion.isUnavailable() && !Controllers.isDestroyed();
        if (!okToContinue) {
            Log.e(TAG, "onRestart: Something's wrong, missing controllers.");
            finish();
        } else {
            // Only forwarded when the controllers are present; the start itself follows in
            // onStart.
            getNewScreenManager().onActivityRestart(this);
        }
    }

    @CallSuper
    @Override
    protected void onPause() {
        debug("onPause() called on " + refId(), true);
        super.onPause();

        boolean okToContinue = !Orion.isUnavailable() && !Controllers.isDestroyed();
        if(!okToContinue){
            Log.e(TAG, "onPause: Something's wrong, missing controllers.");
            finish();
        }else {
            getNewScreenManager().onActivityPause(this);
            // Detaching pairs with attachObserver in onResume.
            PermissionHandler.detachObserver(this);
        }
    }

    @CallSuper
    @Override
    protected void onStop() {
        debug("onStop() called on " + refId(), true);
        super.onStop();

        // Only checks the controllers here; the stop work for screens and the keyboard listener is
        // in doOnStopOperation.
        boolean okToContinue = !Orion.isUnavailable() && !Controllers.isDestroyed();
        if(!okToContinue){
            Log.e(TAG, "onStop: Something's wrong, missing controller.");
            finish();
        }
    }

    @CallSuper
    @Override
    protected void onDestroy() {
        debug("onDestroy() called on " + refId(), true);
        // Only logs and calls super; the teardown for screens and undo is in doOnDestroyOperation.
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // super is not called, so nothing is written to the persistent bundle.
        Log.i(TAG, "onSaveInstanceState: Ignoring persistent state save...");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        // super is not called, so a persistent bundle is never restored from.
        Log.i(TAG, "onRestoreInstanceState: Ignoring persistent state restore...");
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedState) {
        // Not the persistent state save, this is about regular marshaling
        // Override and add some logic so the Orion screen stack survives
        getNewScreenManager().onActivitySavingState(savedState);
        // The manager writes its screen stack into the bundle before the platform saves its own
        // state.
        super.onSaveInstanceState(savedState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle restoredState) {
        // Not about persistent state restore, this is about regular unmarshaling
        // Override and add some logic so the Orion screen stack survives
        super.onRestoreInstanceState(restoredState);
        // On restore the order is reversed: the platform restores first and the manager reads its
        // stack afterwards.
        getNewScreenManager().onActivityRestoringState(restoredState);
    }

    @CallSuper
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        debug("onActivityResult() called on " + refId());
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to screens first and then to presenters.
        getNewScreenManager().onActivityResult(this, requestCode, resultCode, data);
        // Forward request into the Presenter Manager
        PresenterManager.get().onActivityResult(this, requestCode, resultCode, data);
    }

    @CallSuper
    @Override
    protected void onNewIntent(Intent intent) {
        debug("onNewIntent() called on " + refId());
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent for later code; handling then follows
        // the same path as in onCreate.
        setIntent(intent);
        boolean handled = false;
        if (getCoordinator() != null && getCoordinator().getIntentHandler() != null) {
            handled = getCoordinator().getIntentHandler().handle(intent);
            if(handled) ScreenManager.setHandledIntentFlag(intent);
        }
        Log.i(TAG, "Intent " + String.valueOf(intent) + (handled ? "" : "not ") + "handled");
    }

    @CallSuper
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each key press is sent to analytics before any dispatch, whether or not it is later
        // consumed.
        Analytics.contextSend(this, Constants.Events.KEY_PRESSED, Constants.Params.KEYCODE, String.valueOf(keyCode));
        debug("onKeyDown() called on " + refId());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            debug("Not forwarding the BACK press, it's handled in #onBackPressed()");
            return super.onKeyDown(keyCode, event);
        }
        // Other keys go to the coordinator first; super only sees the key when the coordinator
        // returns false.
        return mCoordinatorScreen.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Analytics.contextSend(this, Constants.Events.BACK_PRESSED);
        BIAnalytics.get().reportUIClick(getName());
        // With no coordinator the platform handles the press directly, with no double-press check.
        if (mCoordinatorScreen == null) {
            super.onBackPressed();
        } else {
            // Passing false asks the coordinator to handle the press. If it doesn't, the timing
            // rule applies: after the reset to 0 in onResume, a press at time t shows the toast
            // and stores t; a press at t+1200 is within 3000 ms and goes to super; a press at
            // t+4000 instead shows the toast again.
            if ( !mCoordinatorScreen.onBackPressed(false)) {
                // If back press wasn't handled by main fragment, check if it was press twice in a time window and let the OS handle it...
                if ( System.currentTimeMillis() - mLastBackPressTime > BACK_THRESHOLD) {
                    Toast.makeText(this, getString(R.string.tPressAgainToExit), Toast.LENGTH_LONG).show();
                } else {
                    super.onBackPressed();
                }
                mLastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onLowMemory() {
        // Logs memory details and lets PresenterManager drop what it can.
        debug("onLowMemory() called", true);
        super.onLowMemory();
        Analytics.contextSend(this, Constants.Events.MEMORY_LOW);
        LogUtils.logMemoryInfo(this);
        Log.d(TAG, "Low memory.. clearing overhead");
        PresenterManager.get().onLowMemory();
    }

    @CallSuper
    @Override
    public void onPermissionRequest(final String permission, final int code, final String explanation, boolean shouldRequest) {
        debug("onPermissionRequest() called on " + refId(), true);
        // When a request is allowed, this activity is passed as the callback that receives the
        // explanation result; otherwise only an alert about the missing permission is shown.
        if (shouldRequest) {
            PermissionHandler.requestPermission(this, permission, code, explanation, this);
        } else {
            PermissionHandler.showMissingPermissionAlert(this, permission, explanation);
        }
    }

    /**
     * Unlike the lifecycle callbacks, this only checks Controllers and not Orion before reading
     * color settings.
     */
    public void recolorStatusBar(@StringRes int titleRes, @DrawableRes int iconRes) {
        boolean okToContinue = !Controllers.isDestroyed();
        if(!okToContinue){
            Log.d(TAG, "onStart: Something's wrong, missing controllers.");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Coloring coloringUtil = Coloring.get();

                // background
                ESetting colorSetting = ESetting.ColorNavBar;

                // Selecting the color by hardcoded string here is not the best solution... what else to do?
                if ( getClass().getSimpleName().contains("Call"))
                    colorSetting = ESetting.ColorCallNavBar;
                // The Wizard check runs after the Call check, so a class name containing both
                // picks ColorBrandDefault.
                if ( getClass().getSimpleName().contains("Wizard"))
                    colorSetting = ESetting.ColorBrandDefault;

                // The status bar uses a darkened version of the configured color, while the task
                // description below uses the color as stored.
                int colored = coloringUtil.decodeColor(Controllers.get().settings.getStr(colorSetting));
                int darkColor = coloringUtil.darkenColor(colored);

                getWindow().setStatusBarColor(darkColor);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    View decor = getWindow().getDecorView();
                    // setSystemUiVisibility replaces the whole flag set, so choosing light or dark
                    // status bar icons also clears any other flags on the decor view.
                    if (coloringUtil.getContrastColor(darkColor) == Color.BLACK) {
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        decor.setSystemUiVisibility(0);
                    }
                }

                // header label
                String headerLabel = getString(titleRes);

                // header color
                int headerColor = coloringUtil.decodeColor(Controllers.get().settings.getStr(colorSetting));

                // header icon mask color
                int iconMaskColor = coloringUtil.getContrastColor(headerColor);
                // The icon is tinted with the color that contrasts with the header color, so it
                // stays visible in the task switcher entry.
                Drawable iconDraw = getResources().getDrawable(iconRes);
                Drawable icon = coloringUtil.colorDrawable(iconDraw, iconMaskColor);
                Bitmap iconBitmap = ((BitmapDrawable)icon).getBitmap();

                // set new task description
                ActivityManager.TaskDescription taskDescription =
                        new ActivityManager.TaskDescription(headerLabel, iconBitmap, headerColor);

                // apply the changes
                setTaskDescription(taskDescription);
            }
        }
    }
}
