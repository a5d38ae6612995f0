/*
 * Hosts the login flow and routes between its screens. On creation it subscribes to its presenter
 * and restores a saved back stack of login screens, then either re-shows the top screen or asks
 * the presenter to pick the flow. Presenter events arrive in onPresenterEvent, which turns them
 * into one of four actions: navigation through the inner Navigation class, a provisioning dialog,
 * a jump to the main activity, or a launch of the pending intent. That pending intent comes from
 * saved state, from the launching intent's "ORIGINAL_INTENT" extra, or from the intent handler
 * when onboarding does not consume it. The back stack goes through UiStorage between onSaveState
 * and onCreate, and the subscribe in onCreate pairs with the unsubscribe in onDestroy.
 */
package com.lanvino.voip.ui.login.coordinator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.helpers.UiStorage;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.login.misc.ELoginScreenList;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * This screen is responsible for orchestrating various login process screens
 */
@Layout(R.layout.activity_login_p)
public class LoginCoordinatorScreen extends AbstractScreen<LoginCoordinatorPresenter> implements ICoordinator {


    public static final String KEY_ONBOARDING_USERNAME = "KEY_ONBOARDING_USERNAME";
    public static final String KEY_ONBOARDING_PASSWORD = "KEY_ONBOARDING_PASSWORD";

    /**
     * Key under which the Navigation back stack deque is saved into and restored from UiStorage.
     */
    private static final String BACKSTACK  = "login_backstack";
    private static final String TAG        = LoginCoordinatorScreen.class.getSimpleName();

    /**
     * Passed to showDialog for the usage-mode prompt and matched again in createDialog.
     */
    private static final int PROVISIONING_OPTIONS_DIALOG_ID = 0;

    @Inject(R.id.activity_login_container)
    private ViewGroup mContainer;

    private Navigation mNavigation;
    /**
     * Intent to launch in place of the main activity once login completes; null when there is
     * none.
     */
    private Intent    mPendingIntent;


    @Override
    @NonNull
    public Class<? extends LoginCoordinatorPresenter> getPresenterClass() {
        return LoginCoordinatorPresenter.class;
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before subscribing and before determineFlow, so any TRANSITION_TO_NEXT_SCREEN event
        // handled afterwards already sees the pending intent.
        restoreOriginalIntent(savedInstanceState);
        // each time here we must subscribe to the presenter in order to receive events
        // see onDestroy where we unsubscribe
        getPresenter().subscribe(this);

        mNavigation = new Navigation();
        // restoreState ignores null and keeps the new empty deque, so a launch with nothing stored
        // falls into the determineFlow branch below.
        mNavigation.restoreState((Deque<IScreenEnum>) UiStorage.get().restore(BACKSTACK));

        if (mNavigation.isEmpty()) {
            getPresenter().determineFlow();
        } else {
            // The saved top screen is already in the stack, so goTo only re-shows it and leaves
            // the stack unchanged.
            flow().goTo(mNavigation.getLastScreen());
        }
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle extras) {
        super.onStart(extras);

        // When the presenter already reports a logged-in state on start, the flow is re-evaluated
        // so the presenter can move past the login screens.
        if (getPresenter().isLoggedIn()) {
            getPresenter().determineFlow();
        }
    }

    @Override
    @MainThread
    public void onSaveState(@NonNull Bundle saveBundle) {
        // A null pending intent is stored as null, and restoreOriginalIntent then falls back to
        // the launching intent's extra.
        saveBundle.putParcelable("ORIGINAL_INTENT", mPendingIntent);
        // saveState hands over the Navigation's own deque object, not a snapshot of it.
        UiStorage.get().save(BACKSTACK, mNavigation.saveState());
        super.onSaveState(saveBundle);
    }

    @Override
    @MainThread
    public void onDestroy(boolean finishing) {
        super.onDestroy(finishing);
        getPresenter().unsubscribe();
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // Only events typed with LoginCoordinatorEvents are expected here; the cast throws
        // ClassCastException for any other type.
        switch ((LoginCoordinatorPresenter.LoginCoordinatorEvents) event.getType()) {

            case TRANSITION_TO_NEXT_SCREEN:
                // Without a pending intent, or with one that isLaunchable rejects, the main
                // activity is opened with AVOID_WIZARD set instead.
                if (mPendingIntent == null || !isLaunchable(mPendingIntent)) {
                    // skip the Wizard
                    Bundle extras = new Bundle();
                    extras.putBoolean("AVOID_WIZARD", true);
                    Orion.get().showActivity(EPhoneActivityList.MAIN, extras, true);
                } else {
                    // Clears the four URI-permission grant flags, so starting the pending intent
                    // passes on no read, write, persistable or prefix URI access.
                    mPendingIntent.setFlags(mPendingIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    getActivity().startActivity(mPendingIntent);
                    // The login activity finishes once control has been handed to the pending
                    // intent's target.
                    getActivity().finish();
                }
                break;
            case PERFORM_IMPORT:
                flow().goTo(ELoginScreenList.IMPORT_SCREEN);
                break;
            case PROMPT_FOR_CREDENTIALS:
            // Both the credentials prompt and the progress state are presented by the login
            // screen.
            case DISPLAY_PROGRESS:
                flow().goTo(ELoginScreenList.LOGIN_SCREEN);
                break;
            case PROMPT_FOR_USAGE_MODE:
                // The dialog itself is built in createDialog under this id.
                showDialog(PROVISIONING_OPTIONS_DIALOG_ID);
                break;
            case TRIGGER_EXTERNAL_ONBOARDING:
                flow().goTo(ELoginScreenList.ONBOARDING_SCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    @NonNull
    @Override
    public INavigationFlow.NavigationProxy flow() {
        // Each call wraps the same Navigation in a new proxy without extras; flow(Bundle) attaches
        // a bundle to such a proxy.
        return new INavigationFlow.NavigationProxy(mNavigation, null);
    }

    @NonNull
    @Override
    public INavigationFlow.NavigationProxy flow(@Nullable Bundle bundle) {
        return flow().withBundle(bundle);
    }

    @Override
    @Nullable
    public AbstractIntentHandler getIntentHandler() {
        // A fresh handler is built on every call, and it writes to this screen's mPendingIntent.
        return new AbstractIntentHandler(getActivity(), getScreenManager(), this, getPresenter()) {
            @Override
            public boolean handle(@NonNull Intent intent) {
                boolean onBoardingHandled = false;
                LoginCoordinatorScreen.this.debug("[Onboarding] handle(): Intercepted Intent action is: " + intent.getAction());


                // This action is only logged, and handle returns false for it.
                if ("com.lanvino.voip.action.PROVISIONING_ONBOARDING".equals(intent.getAction())) {
                    Log.e(TAG, "Onboarding not handled here. Please investigate.");
                }  else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                    // A VIEW intent's data URI goes straight to the presenter, and the presenter's
                    // answer becomes the return value.
                    onBoardingHandled = LoginCoordinatorScreen.this.getPresenter().handleOnboardingUri(intent.getData());
                } else {
                    // check whether an original intent was passed along and try to handle its data
                    Intent originalIntent = intent.getParcelableExtra("ORIGINAL_INTENT");
                    // For any other action, only an ORIGINAL_INTENT extra is examined; without one
                    // the intent is left unhandled.
                    if (originalIntent != null) {
                        String scheme = originalIntent.getScheme();
                        LoginCoordinatorScreen.this.debug("[Onboarding] handle(): Intercepted ACTION_VIEW scheme is " + scheme);
                        onBoardingHandled = LoginCoordinatorScreen.this.getPresenter().handleOnboardingUri(originalIntent.getData());
                        // An unconsumed original intent replaces any earlier pending intent and is
                        // launched later on TRANSITION_TO_NEXT_SCREEN.
                        if (!onBoardingHandled) {
                            // if the intent hasn't been handled here, we preserve it and pend for further use
                            mPendingIntent = originalIntent;
                        }
                    }
                }

                return onBoardingHandled;
            }
        };
    }

    @Nullable
    @Override
    protected Dialog createDialog(int dialogID, @Nullable Bundle bundle) {
        // Only the provisioning id is built here; all other ids go to the framework.
        if (dialogID == PROVISIONING_OPTIONS_DIALOG_ID) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getString(R.string.app_name))
                    .setMessage(LocalString.getBrandedString(getActivity(), getString(R.string.tPhytterLoginOptionsMsg)))
                    .setCancelable(false)
                    .setPositiveButton(getActivity().getString(R.string.tYes),
                            (dialog, whichButton) -> {
                                // Yes records the answer and re-runs the flow; No records it and
                                // skips provisioning instead.
                                getPresenter().handleProvisioningOptionsResponse(true);
                                getPresenter().determineFlow();
                            })
                    .setNegativeButton(getActivity().getString(R.string.tNo),
                            (dialog, whichButton) -> {
                                getPresenter().handleProvisioningOptionsResponse(false);
                                getPresenter().skipProvisioning();
                            })
                    .setIcon(R.drawable.icon)
                    .create();
        } else {
            return super.createDialog(dialogID, bundle);
        }
    }

    @Override
    @MainThread
    public boolean onBackPressed(boolean backFromSystemUI) {
        // Each fallback runs only if the one before it returns false. With the stack [IMPORT,
        // LOGIN], back pops LOGIN, shows IMPORT and returns true. With [IMPORT] the pop empties
        // the stack, so exit is tried next, and if that is refused the framework default runs.
        return flow().goBack() || exit() || super.onBackPressed(backFromSystemUI);
    }

    private void restoreOriginalIntent(@Nullable Bundle savedInstanceState) {
        // The saved bundle is read only when the framework also reports saved state; if that
        // yields no intent, the launching activity's extra is used.
        if (savedInstanceState != null && hasSavedState()) {
            mPendingIntent = savedInstanceState.getParcelable("ORIGINAL_INTENT");
        }

        if (mPendingIntent == null) {
            mPendingIntent = getActivity().getIntent().getParcelableExtra("ORIGINAL_INTENT");
        }
    }

    private boolean isLaunchable(@NonNull Intent intent) {
        ActivityInfo info = intent.resolveActivityInfo(getActivity().getPackageManager(), 0);
        // Accepted when the intent resolves to an activity that is exported or belongs to another
        // package, so a non-exported activity of this app is refused.
        return info != null
                && (info.exported || !getActivity().getPackageName().equals(info.packageName));
    }

    private boolean exit() {
        boolean exitAccepted = false;
        // Leaving is accepted only in the logged-out state: the presenter shuts down and the
        // activity finishes.
        if(getPresenter().isLoggedOut()) {
            getPresenter().shutDown();
            getActivity().finish();
            exitAccepted = true;
        }
        return exitAccepted;
    }

    /**
     * In this {@link INavigationFlow} we do not save the navigation stack at any point, but
     * save it before Activity is stopped in {@link #onSaveState(Bundle)}
     */
    private class Navigation implements INavigationFlow {

        /**
         * The last element is the screen currently shown, and no screen appears twice.
         */
        private Deque<IScreenEnum> mBackStack = new ArrayDeque<>();

        @Override
        public boolean goBack(@Nullable Bundle extras) {
            debug("goBack() called with: " + mBackStack);

            // Pops the current screen even when it is the only one, so a false result leaves the
            // stack empty.
            mBackStack.pollLast();
            boolean canGoBack = !mBackStack.isEmpty();

            if (canGoBack) {
                // The target is already the last entry, so goTo re-shows it without changing the
                // stack.
                goTo(mBackStack.peekLast(), extras);
            }

            return canGoBack;
        }

        @Override
        public boolean goUp(@Nullable Bundle extras) {
            // Upward navigation is not supported here and always reports false.
            return false;
        }

        @Override
        public void goTo(@NonNull IScreenEnum screen, @Nullable Bundle extras) {

            // The about screen opens as a bottom-sheet dialog over the current screen and is never
            // pushed onto the back stack.
            if (screen == ELoginScreenList.LOGIN_ABOUT_SCREEN) {
                ScreenHolderDialog.builder(getActivity())
                        .screen(screen)
                        .bottomSheet()
                        .build()
                        .show();
            } else {
                // Each screen appears at most once. Going to a screen already in the stack drops
                // the entries above it, so [IMPORT, LOGIN] plus IMPORT becomes [IMPORT].
                if (!mBackStack.contains(screen)) {
                    mBackStack.add(screen);
                } else {
                    while (!screen.equals(mBackStack.peekLast())) {
                        mBackStack.pollLast();
                    }
                }

                // A caller-supplied bundle is reused, so the visibility flag below is added to the
                // caller's own bundle.
                if (extras == null) {
                    extras = new Bundle(1);
                }

                extras.putBoolean("KEY_SET_VISIBLE_BEFORE_RESUME", true);

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

                // The screen is shown synchronously in mContainer, sized to fill it.
                getScreenManager().synchronousShow(screen, mContainer, layoutParams, extras);
            }
        }

        boolean isEmpty() {
            return mBackStack.isEmpty();
        }

        IScreenEnum getLastScreen() {
            return mBackStack.peekLast();
        }

        Deque<IScreenEnum> saveState() {
            return mBackStack;
        }

        void restoreState(@Nullable Deque<IScreenEnum> freshBackstack) {
            if (freshBackstack != null) {
                // The restored deque replaces the current one outright; null keeps the existing
                // stack.
                mBackStack = freshBackstack;
            }

        }
    }

}
