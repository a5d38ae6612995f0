/*
 * Creates, shows, hides and drives the lifecycle of the screens hosted by one activity, keeping
 * them in one shared collection that every lookup, menu, key and callback fan-out walks. The
 * activity forwards its own lifecycle events to the onActivity* methods, which record the activity
 * state and then move each screen into the matching state, handling the coordinator screen after
 * the others. Screens are built by reflection in create(), put into a container by
 * synchronousShow() (or posted through show()), and taken out by synchronousHide(). Each
 * transition is gated by the screen state's canTransitionTo check against the activity state and
 * the multi-window flags. setActivity, setScreenBranding and setHandler (the first and last
 * usually through onActivityCreate) must have run before create() or show(), because those
 * dereference the activity, branding and handler directly.
 */
package com.lanvino.common.uiframework.screens;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.customelements.internal.views.ErrorToast;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.EActivityState;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.popups.ScreenHolder;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.screens.AbstractScreen.EScreenState;
import com.lanvino.common.uireusable.ScreenPagerAdapter;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The activity reference is replaced on every onActivity* call, so one manager can be handed a new
 * activity instance while it keeps its screens, which onActivityCreate then rewires to the new
 * coordinator.
 */
public class ScreenManager {

    /**
     * Last lifecycle state reported by the activity. Each onActivity* method sets it before
     * walking the screens, and every canTransitionTo check reads it. It stays NONE until
     * onActivityCreate.
     */
    private EActivityState mActivityState = EActivityState.NONE;
    private static final String TAG = ScreenManager.class.getSimpleName();

    /** Descriptor of the owning activity; passed to each screen when it is created. */
    private IActivityEnum mActivityDescriptor;
    /**
     * Held weakly so the manager does not keep the activity alive. Most methods call get() without
     * a null check, so the activity must still be reachable while they run.
     */
    private WeakReference<AbstractActivity> mActivityRef;
    /** The branding helper to be used for branding the ScreenEnum descriptors of this activity. It depends on the brand/skin. */
    private IScreenBranding mScreenBranding;
    /** The main thread message loop handler to pass Runnables on. */
    private Handler mHandler;
    /** The list of created screens. Of course these can be in any state between CREATED and DESTROYED. */
    private Collection<AbstractScreen> mScreens;
    /** Use WeakReference not to hold the manager alive! */
    private WeakReference<FragmentManager> mChildFragmentManager;
    /**
     * Set in onActivityCreate. getSupportFragmentManager() dereferences it directly, so it is only
     * usable after that call.
     */
    private WeakReference<FragmentManager> mSupportFragmentManager;
    /**
     * Multi-window mode of the activity, read only when it is recreated with saved state. It is
     * OR-ed with mWasMultiWindowState to give the multiWindow argument of every transition check.
     */
    private boolean mIsMultiWindowState;
    /**
     * Restored from KEY_MULTI_WINDOW_FLAG in the saved state, which holds the multi-window mode
     * the previous instance had when it saved.
     */
    private boolean mWasMultiWindowState;
    /** Use WeakReference not to hold the provider alive! */
    private WeakReference<IDefaultMenuProvider> mDefaultMenuProvider;
    /** Intents queued until the coordinator's intent handler processes them on resume. */
    private Queue<Intent> mPendingIntents;

    /**
     * Written as true by onActivitySavingState. hasSavedStateFlag reads it to tell a real saved
     * bundle from null or from a copy of the intent's extras.
     */
    public static final String KEY_SAVED_STATE = "KEY_SAVED_STATE";
    /**
     * Saved-state key that carries mIsMultiWindowState across recreation and is read back into
     * mWasMultiWindowState.
     */
    public static final String KEY_MULTI_WINDOW_FLAG = "KEY_MULTI_WINDOW_FLAG";
    /**
     * Intent extra set once the coordinator's intent handler reports that the intent was handled.
     */
    public static final String KEY_INTENT_HANDLED = "KEY_INTENT_HANDLED";

    /** If set, the shown screen is started but not resumed. */
    public static final String KEY_SKIP_RESUME = "KEY_SKIP_RESUME";
    /**
     * If true in the show bundle, transitionIn marks the screen visible before resuming it. It has
     * no effect when KEY_SKIP_RESUME is set, because then no resume happens.
     */
    public static final String KEY_SET_VISIBLE_BEFORE_RESUME = "KEY_SET_VISIBLE_BEFORE_RESUME";
    /**
     * Bundle string read in synchronousShow and passed to the new screen with
     * setResultDestination. When it is absent the screen gets null.
     */
    public static final String KEY_RESULT_DESTINATION = "KEY_RESULT_DESTINATION";
    /**
     * Bundle string used only in the debug and failure log messages of synchronousShow. It
     * defaults to "not provided".
     */
    public static final String KEY_ORIGIN = "KEY_ORIGIN";

    // Execution time limits per lifecycle method, in milliseconds:
    public static final int DEBUG_LIMIT_CREATE = 300;
    public static final int DEBUG_LIMIT_START = 30;
    public static final int DEBUG_LIMIT_RESTART = 30;
    public static final int DEBUG_LIMIT_RESUME = 20;
    public static final int DEBUG_LIMIT_PAUSE = 20;
    public static final int DEBUG_LIMIT_STOP = 30;
    public static final int DEBUG_LIMIT_DESTROY = 300;
    public static final int DEBUG_LIMIT_SAVE_STATE = 30;
    public static final int DEBUG_LIMIT_RESTORE_STATE = 30;
    public static final int DEBUG_LIMIT_ACTIVITY_RESULT = 30;
    public static final int DEBUG_LIMIT_PERMISSION_RESULT = 30;
    /**
     * Log tag for the debug-only transition traces written by smartStateOkLog and
     * smartStateFailLog.
     */
    public static final String TRANSITION_TAG = "ScreenTransition";

    /**
     * Only records the descriptor and allocates the collections. The activity, handler, branding
     * and fragment managers stay null until the setters or onActivityCreate supply them. Screens
     * are kept in a ConcurrentLinkedQueue, whose weakly consistent iterators do not throw
     * ConcurrentModificationException when a callback adds or removes a screen while one of the
     * many loops walks the collection.
     */
    public ScreenManager(@NonNull IActivityEnum activityDescriptor) {
        Log.d(TAG, "Constructing " + TAG);
        mActivityDescriptor = activityDescriptor;
        mScreens = new ConcurrentLinkedQueue<>();
        mPendingIntents = new LinkedList<>();
        Log.d(TAG, "Constructed " + TAG);
    }

    /**
     * Drops every reference and empties both collections, after which isDestroyed() returns true.
     * The manager must not be used afterwards, because most methods dereference mScreens, mHandler
     * or the activity without checks.
     */
    public void destroy() {
        Log.d(TAG, "Destroying " + TAG);
        mHandler = null;
        mActivityRef = null;
        mScreenBranding = null;
        mActivityDescriptor = null;
        mDefaultMenuProvider = null;
        mChildFragmentManager = null;
        mSupportFragmentManager = null;

        if(mScreens != null) {
            mScreens.clear();
            mScreens = null;
        }

        if(mPendingIntents != null) {
            mPendingIntents.clear();
            mPendingIntents = null;
        }
    }

    /**
     * Uses the descriptor as the marker because only destroy() clears it, and the constructor
     * requires it to be non-null.
     */
    public boolean isDestroyed() {
        return mActivityDescriptor == null;
    }

    //// GENERAL ////

    public EActivityState getActivityState() {
        return mActivityState;
    }

    /**
     * Called again by each onActivity* method, so the reference follows the current activity
     * instance after recreation.
     */
    public void setActivity(@NonNull AbstractActivity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Nullable
    public AbstractActivity getActivity() {
        return mActivityRef != null ? mActivityRef.get() : null;
    }

    public void setScreenBranding(@NonNull IScreenBranding screenBranding) {
        mScreenBranding = screenBranding;
    }

    @NonNull
    public IScreenBranding getScreenBranding() {
        // Non-null only after setScreenBranding. create() and getHierarchyLevel rely on it, while
        // getScreen() falls back to the unbranded descriptor when it is null.
        return mScreenBranding;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public FragmentManager getSupportFragmentManager() {
        // Valid only after onActivityCreate. Before that call the field itself is null.
        return mSupportFragmentManager.get();
    }

    public boolean isMultiWindowState() {
        return mIsMultiWindowState;
    }

    public boolean wasMultiWindowState() {
        return mWasMultiWindowState;
    }

    //// MENU ////

    public void setDefaultMenuProvider(@Nullable IDefaultMenuProvider defaultMenuProvider) {
        // Always wraps the argument, even a null provider, so the menu methods check both the
        // reference and its get() before they use it.
        mDefaultMenuProvider = new WeakReference<>(defaultMenuProvider);
    }

    /**
     * Offers the click to the screen first and falls back to the default menu provider only if the
     * screen returns false or is not tracked. Returns true if either of them handled it.
     */
    public boolean onMenuItemClick(@NonNull MenuItem item, @NonNull IScreenEnum screenEnum) {
        boolean menuItemProcessed = false;

        AbstractScreen screen = getScreen(screenEnum);
        if (screen != null) {
            menuItemProcessed = screen.onMenuItemClick(item);
        } else {
            Log.e(TAG, "No screen associated with " + screenEnum.name() + " to handle the menu item click");
        }

        if (menuItemProcessed) {
            Log.i(TAG, "MenuItem '" + item.getTitle() + "' click handled by the screen");
            return true;
        } else {
            if (mDefaultMenuProvider != null && mDefaultMenuProvider.get()!= null) {
                menuItemProcessed = mDefaultMenuProvider.get().onMenuItemClick(item);
            }

            if (menuItemProcessed) {
                if(!mActivityRef.get().isFinishing()) {
                    // If some screen's menu items were removed, we have to signal it to update
                    // even if that screen.onMenuItemClick() didn't explicitly request menu update
                    for (AbstractScreen otherScreen : mScreens) {
                        otherScreen.postInvalidateMenu(AbstractScreen.MENU_INFLATION_UPDATE);
                    }
                }

                Log.i(TAG, "MenuItem '" + item.getTitle() + "' click handled by the default menu provider");
                return true;
            } else {
                Log.w(TAG, "MenuItem '" + item.getTitle() + "' click not handled");
                return false;
            }
        }
    }

    /**
     * Overload that includes the provider's default menu.
     */
    public void inflateMenu(@NonNull MenuInflater inflater, @NonNull Menu menu, @NonNull IScreenEnum screenEnum, @Nullable String reason) {
        inflateMenu(inflater, menu, screenEnum, reason, true);
    }

    /**
     * Passes -1 as the menu resource, so the screen's own getMenuId() is used.
     */
    public void inflateMenu(@NonNull MenuInflater inflater, @NonNull Menu menu, @NonNull IScreenEnum screenEnum, @Nullable String reason, boolean inflateWhatProviderHas) {
        inflateMenu(inflater, menu, -1, screenEnum, reason, inflateWhatProviderHas);
    }

    /**
     * Rebuilds the menu from scratch. It clears the menu, inflates the provider's default menu
     * (unless excluded or the screen sits in a dialog), inflates the explicit or screen menu
     * resource on top of it, and then lets the provider and the screen prune items through
     * updateMenuItems.
     */
    public void inflateMenu(@NonNull MenuInflater inflater, @NonNull Menu menu, @MenuRes int menuResId, @NonNull IScreenEnum screenEnum, @Nullable String reason, boolean inflateWhatProviderHas) {

        AbstractActivity activity = getActivity();
        // Returns before clear(), so a dead or finishing activity leaves the existing menu
        // untouched.
        if (activity == null || !AndroidUtils.isActivityLiving(activity)) {
            Log.w(TAG, "inflateMenu: Not inflating, activity finished or finishing");
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate items.
        menu.clear();

        AbstractScreen screen = getScreen(screenEnum);

        // A screen shown inside a dialog gets only its own items, never the provider's default
        // menu.
        boolean isScreenInDialog = false;
        if(screen != null && screen.isInsideDialog()) {
            isScreenInDialog = true;
        }

        // Add default menu first:
        if(inflateWhatProviderHas && !isScreenInDialog) {
            if (mDefaultMenuProvider != null && mDefaultMenuProvider.get() != null) {
                inflater.inflate(mDefaultMenuProvider.get().getMenuId(), menu);
            }
        }

        // Then add menu of current screen on top of it:
        if (screen != null) {

            // -1 means the caller chose no resource. For example, the five-argument overload
            // always lands here and uses the screen's getMenuId(), which may itself return -1, in
            // which case nothing is inflated for the screen.
            if(menuResId == -1) {
                menuResId = screen.getMenuId();
            }

            if ( menuResId != -1) { // -1 means there is no menu to inflate
                inflater.inflate(menuResId, menu);
            }

        } else {
            Log.e(TAG, "No screen associated with " + screenEnum.name() + " to inflate");
        }

        // Runs even when no screen was found, so the provider can still prune its default items.
        updateMenuItems(menu, screenEnum, reason);
    }

    /**
     * Lets the provider and then the screen hide or remove items, comparing menu.size() before and
     * after each step. In debug mode any growth throws: 5 items becoming 6 fails, while 5 becoming
     * 3 passes. Outside debug mode added items are kept without any error.
     */
    public void updateMenuItems(@NonNull Menu menu, @NonNull IScreenEnum screenEnum, @Nullable String reason) {
        String wrongMenuUsageWarning = "Method " + screenEnum.name() + "#updateMenuItems() should only remove or hide menu items, not add them.\n";
        // Built up front so that both checks throw the same instance with the same message.
        RuntimeException dynamicMenuTryException = new RuntimeException(wrongMenuUsageWarning);
        // Remove unnecessary items coming from DefaultMenuProvider, then let screen do it too:
        if (mDefaultMenuProvider != null && mDefaultMenuProvider.get() != null) {
            int menuSize = menu.size();
            mDefaultMenuProvider.get().updateMenuItems(menu, reason);
            int newMenuSize = menu.size();
            // We must not add menu items in updateMenuItems() callback. It is the responsibility of the case-specific
            // method getMenuId() (see above), which is called in the inflateMenu().
            if(ClientConfig.get().isDebugMode() && newMenuSize > menuSize) {
                throw dynamicMenuTryException;
            }
        }

        AbstractScreen screen = getScreen(screenEnum);
        if (screen != null) {
            int menuSize = menu.size();
            screen.updateMenuItems(menu, reason);
            // Runs between the two size reads, so whatever recolorMenuItems does to the menu is
            // covered by the same debug check.
            screen.recolorMenuItems();
            int newMenuSize = menu.size();
            if(ClientConfig.get().isDebugMode() && newMenuSize > menuSize) {
                throw dynamicMenuTryException;
            }
        } else {
            Log.e(TAG, "No screen associated with " + screenEnum.name() + " to update the menu");
        }
    }

    /**
     * Searches each tracked screen's layout in collection order and returns the first match, so
     * when two screens use the same id the one added earlier wins. Screens without a layout are
     * skipped. The cast is unchecked, so a wrong T only fails with ClassCastException where the
     * caller uses the result.
     */
    @Nullable
    public <T extends View> T findViewById(@IdRes int viewId) {
        for(AbstractScreen screen : mScreens) {
            ViewGroup screenLayout = screen.getLayout();
            if(screenLayout == null) {
                continue;
            }
            View view = screenLayout.findViewById(viewId);
            if(view != null) {
                return (T) view;
            }
        }

        return null;
    }

    //// LIFE CYCLE ////

    @NonNull
    public AbstractScreen create(@NonNull IScreenEnum screenEnum, @Nullable Bundle savedState) {
        // Returns the tracked screen for the branded descriptor if there is one. Otherwise it
        // builds one through its no-argument constructor, made accessible so a private one works,
        // and wires descriptor, parent, name, coordinator and child fragment manager before the
        // CREATED check. Because the lookup is by class, a second create for the same screen
        // returns the first instance and ignores savedState.
        IScreenEnum ise = mScreenBranding.brand(screenEnum);

        Class<? extends AbstractScreen> screenClass = ise.getScreenClass();
        AbstractScreen screen = getScreen(ise);

        if (screen == null) {
            try {
                // A screen class without a no-argument constructor fails here with
                // NoSuchMethodException, which the catch below logs and rethrows wrapped in a
                // RuntimeException.
                Constructor<? extends AbstractScreen> constructor = screenClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                AbstractScreen<? extends AbstractPresenter> newScreen = constructor.newInstance();

                newScreen.setDescriptor(ise);
                newScreen.setParent(ise.getParent());
                newScreen.setName(ise.name());
                newScreen.setCoordinator(mActivityRef.get().getCoordinator());
                // New screens start invisible. transitionIn can make them visible before resume
                // through KEY_SET_VISIBLE_BEFORE_RESUME.
                newScreen.setVisible(false);
                // The child fragment manager is optional and comes from an earlier
                // useFragmentManager call.
                if(mChildFragmentManager != null) {
                    newScreen.setChildFragmentManager(mChildFragmentManager.get());
                }
                newScreen.prepare(mActivityDescriptor);

                // Either the current or the pre-recreation multi-window state counts, so a screen
                // recreated after leaving multi-window mode is still judged as multi-window.
                boolean multiWindow = mIsMultiWindowState || mWasMultiWindowState;

                // If CREATED is refused, the screen is still returned but is never added to
                // mScreens and never gets onCreate, so later getScreen lookups will not find it.
                if (newScreen.getState().canTransitionTo(EScreenState.CREATED, getActivityState(), multiWindow)) {
                    smartStateOkLog(newScreen.getName(), newScreen.getState(), EScreenState.CREATED, false);
                    // Added before onCreate runs, so lookups made from inside onCreate already
                    // find the screen.
                    mScreens.add(newScreen);
                    executeAndMeasure(() -> newScreen.onCreate(savedState), newScreen.getName() + "#onCreate()", DEBUG_LIMIT_CREATE);
                    newScreen.setState(EScreenState.CREATED);
                } else {
                    smartStateFailLog(newScreen.getName(), newScreen.getState(), EScreenState.CREATED);
                }

                screen = newScreen;
            } catch (InvocationTargetException | NoSuchMethodException | InstantiationException
                    | IllegalAccessException e) {
                // InvocationTargetException here wraps whatever the screen's constructor threw.
                // All four reflection failures are logged and rethrown as RuntimeException.
                String msg = "Could not create new screen, constructor problem with " + screenClass.getSimpleName();
                Log.fail(TAG, msg, e);
                throw new RuntimeException(e);
            } catch (Throwable t) {
                // Any other failure, including one thrown by prepare or onCreate, is logged and
                // rethrown unchanged.
                String msg = "Could not create new screen " + screenClass.getSimpleName();
                Log.fail(TAG, msg, t);
                throw t;
            }

        }
        return screen;
    }

    /**
     * Matches by the exact runtime class of the branded descriptor, not by name or equals, so a
     * subclass does not match. Returns the first such screen in collection order, or null.
     */
    @Nullable
    public AbstractScreen getScreen(@NonNull IScreenEnum screenEnum) {
        IScreenEnum descriptor = mScreenBranding != null ? mScreenBranding.brand(screenEnum) : screenEnum;
        Class<? extends AbstractScreen> searchedClass = descriptor.getScreenClass();
        AbstractScreen result = null;
        for (AbstractScreen screen : mScreens) {
            if (screen.getClass().equals(searchedClass)) {
                result = screen;
                break;
            }
        }
        return result;
    }

    @Nullable
    public AbstractScreen findScreenByName(@Nullable String name) {
        if (mScreens != null) {
            AbstractScreen result = null;
            for (AbstractScreen screen : mScreens) {
                if (screen.getName().equals(name)) {
                    result = screen;
                    break;
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Can create & show new screen using the optional bundle. To be used from the UI thread.
     */
    public void show(@NonNull IScreenEnum screenEnum, @NonNull ViewGroup container, @Nullable Bundle bundle) {
        // Posts to the handler, so the show always runs on a later turn of the message loop, even
        // when called from the UI thread. The screen fills the container with MATCH_PARENT in both
        // dimensions.
        mHandler.post(() -> {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            synchronousShow(screenEnum, container, params, bundle);
        });
    }

    /**
     * Can create & show new screen using the optional bundle. You need to call this from the UI thread.
     */
    public void synchronousShow(@NonNull IScreenEnum screenEnum, @NonNull ViewGroup container, @Nullable LayoutParams params, @Nullable Bundle bundle) {
        // No holder is passed, so the screen is treated as sitting in a plain container, neither a
        // dialog nor a pager.
        synchronousShow(screenEnum, container, params, null, bundle);
    }

    /**
     * Creates or reuses the screen, attaches the holder and result destination, takes out whatever
     * screen the container's tag names, swaps the layout into the container, tags the container
     * with the new name, and then starts and resumes the new screen. The container tag is the only
     * link between a container and its current screen.
     */
    public void synchronousShow(@NonNull IScreenEnum screenEnum, @NonNull ViewGroup container, @Nullable LayoutParams params, @Nullable ScreenHolder screenHolder, @Nullable Bundle bundle) {
        // With a null bundle the origin becomes "not provided" and the result destination becomes
        // null.
        String origin = (bundle == null) ? "not provided" : bundle.getString(KEY_ORIGIN, "not provided");
        String resultDestination = (bundle == null) ? null : bundle.getString(KEY_RESULT_DESTINATION, null);

        @SuppressWarnings("rawtypes")
        AbstractScreen newScreen = create(screenEnum, bundle); // screen preconditions are also dealt with in create()

        // Only these two holder types are accepted. Any other object throws
        // InvalidParameterException after the screen has already been created and tracked.
        if (screenHolder instanceof ScreenHolderDialog) {
            newScreen.setScreenHolderDialog(((ScreenHolderDialog) screenHolder));
        } else if (screenHolder instanceof ScreenPagerAdapter) {
            newScreen.setScreenHolderPager((ScreenPagerAdapter) screenHolder);
        } else if(screenHolder == null) {
            // no action
        } else {
            throw new InvalidParameterException("You can't send any other types of objects but ScreenHolderDialog and ScreenPagerAdapter here.");
        }
        newScreen.setResultDestination(resultDestination);

        // Kept as the message if the new screen's class cannot be read in the catch block.
        String msg = "Could not show 'unknown' screen";
        try {
            if(ClientConfig.get().isDebugMode()) {
                Log.d(TAG, "Showing screen " + screenEnum.name() + " into container " + container + ". Origin is " + origin);
            }

            // if another screen is set before, transit it out first
            String oldScreenName = String.valueOf(container.getTag());
            // An untagged container gives the string "null", which matches a screen only if one
            // has that exact name.
            AbstractScreen oldScreen = findScreenByName(oldScreenName);

            if (oldScreen != null) {
                // Branches on whether create() just made the screen (state CREATED) or returned an
                // existing one. For example, when showing A into a container tagged B: if A is
                // new, B only goes through transitionOut; if A already existed, B is hidden
                // through synchronousHide, which also detaches it and clears the tag.
                if (newScreen.getState() != EScreenState.CREATED) {
                    if (newScreen.getName().equals(oldScreenName)) {
                        // there's no need to transit since the screen is already there
                        // no need to transit-in or transit-out but still call onNewConfig() so it can update itself
                        newScreen.onNewConfig(bundle);
                        // Returns before the container is touched. The finally block still runs,
                        // but no lifecycle transition happens.
                        return;
                    }
                    // there's nothing to transit-in because the screen is already in
                    // so only transit-out the old screen
                    synchronousHide(oldScreen, container);
                } else if (!newScreen.getName().equals(oldScreenName)) {
                    // transit out only if this is not creation and the old screen is an entirely different one
                    transitionOut(oldScreen);
                }
                // Every path that reaches this line marks the old screen invisible and stops
                // tracking it, so a later show of that screen builds a new instance.
                oldScreen.setVisible(false);
                mScreens.remove(oldScreen);
            }

            container.removeAllViews(); // always makes sure that the container has NO children screens

            // An Android view can have only one parent, and addView on a child that already has
            // one throws IllegalStateException, so the layout is detached from its previous
            // container first.
            if (newScreen.getLayout().getParent() != null) {
                ((ViewGroup) newScreen.getLayout().getParent()).removeView(newScreen.getLayout());
            }
            if (params != null) {
                container.addView(newScreen.getLayout(), params);
            } else {
                container.addView(newScreen.getLayout());
            }
            // The tag is what hide(container) and the next show into this container use to find
            // the screen by name.
            container.setTag(newScreen.getName());

            // Runs after the layout is attached, so onStart and onResume see the screen's view
            // inside the container.
            transitionIn(newScreen, bundle);

        } catch (Throwable t) {
            try {
                msg = "Could not show screen " + newScreen.getClass().getSimpleName();
            } catch (Exception ignored) {}
            msg += " into container " + container + ". Origin is " + origin;
            Log.fail(TAG, msg, t);
            throw t;
        } finally {
            // When the activity is RESUMED, the child fragment manager from useFragmentManager is
            // used once and then forgotten, so a later show without a new useFragmentManager call
            // passes none to the screen.
            if (mActivityState == EActivityState.RESUMED) {
                // this manager will not be further used unless during UI-thread operations
                // so after we finish with them we should always forget it
                mChildFragmentManager = null;
            }
        }

    }

    /**
     * Hides from container the screen that is associated with the screen type. To be used from the UI thread.
     */
    public void hide(@NonNull ViewGroup container) {
        // Resolves the screen from the container's tag. If none is tracked, the container and its
        // tag are cleared at once; otherwise the screen is hidden through a posted
        // synchronousHide.
        String screenName = String.valueOf(container.getTag());
        AbstractScreen screen = findScreenByName(screenName);
        if (screen != null) {
            hide(screen, container);
        } else {
            if(ClientConfig.get().isDebugMode()) {
                Log.d(TAG, "Hiding everything from container " + container);
            }
            container.removeAllViews(); // always makes sure that the container has NO children screens
            container.setTag(null);
        }
    }

    /**
     * Hides from container the provided screen instance. To be used from the UI thread.
     */
    public void hide(@NonNull AbstractScreen<? extends AbstractPresenter> screen, @NonNull ViewGroup container) {
        // Deferred to the handler. When it runs, synchronousHide checks again whether the layout
        // is still in this container.
        mHandler.post(() -> synchronousHide(screen, container));
    }

    public void synchronousHide(@NonNull AbstractScreen screen, @NonNull ViewGroup container) {
        try {
            // If the layout has moved or been detached between posting and running, the hide is
            // stale and is dropped with no lifecycle calls. For example, a show of another screen
            // into the same container already removed this layout. The finally block still runs on
            // this early return.
            boolean isEventLate = screen.getLayout().getParent() != container;
            if (isEventLate) {
                return;
            }

            if(ClientConfig.get().isDebugMode()) {
                Log.d(TAG, "Hiding screen " + screen.getName() + " from container " + container);
            }

            // Pause, stop and destroy all run before the view is detached from the container.
            transitionOut(screen);

            if (screen.getLayout().getParent() != null) {
                ((ViewGroup) screen.getLayout().getParent()).removeView(screen.getLayout());
            }
            container.removeAllViews();
            container.setTag(null);

            // Once removed from mScreens the screen is no longer found by getScreen, so the next
            // show of it builds a new instance.
            mScreens.remove(screen);

        } catch (Throwable t) {
            String msg = "Could not hide screen " + screen.getClass().getSimpleName();
            msg += " from container " + container;
            Log.fail(TAG, msg, t);
            throw t;
        } finally {
            // this manager will not be further used unless during UI-thread operations
            // so after we finish with them we should always forget it
            mChildFragmentManager = null;
        }
    }


    /**
     * Starts the screen if its state allows STARTED, then resumes it unless KEY_SKIP_RESUME is
     * true. A refused start does not stop the resume attempt, which resumeScreen gates with its
     * own check. onStart is called directly here, not through executeAndMeasure, so it is not
     * timed.
     */
    private void transitionIn(@NonNull AbstractScreen<? extends AbstractPresenter> screen, @Nullable Bundle bundle) {
        boolean multiWindow = mIsMultiWindowState || mWasMultiWindowState;
        if (screen.getState().canTransitionTo(EScreenState.STARTED, getActivityState(), multiWindow)){
            smartStateOkLog(screen.getName(), screen.getState(), EScreenState.STARTED, false);
            if(mChildFragmentManager != null) {
                screen.setChildFragmentManager(mChildFragmentManager.get());
            }
            screen.onStart(bundle);
            screen.setState(EScreenState.STARTED);
        } else {
            smartStateFailLog(screen.getName(), screen.getState(), EScreenState.STARTED);
        }

        // A bundle with KEY_SKIP_RESUME set to true leaves the screen STARTED. A null bundle, or
        // one without the key, resumes it, and only with KEY_SET_VISIBLE_BEFORE_RESUME set to true
        // is the screen made visible first.
        if (bundle == null || !bundle.getBoolean(KEY_SKIP_RESUME, false)) {
            if (bundle != null && bundle.getBoolean(KEY_SET_VISIBLE_BEFORE_RESUME, false)) {
                screen.setVisible(true);
            }

            // resumeScreen looks the screen up again by class from its descriptor. Passing
            // independent as false makes the debug trace read "not by activity".
            resumeScreen(screen.getDescriptor(), false);
        }
    }

    /**
     * Pauses, stops and destroys the screen in that order, each step gated by its own check, so a
     * screen that was never resumed can still be stopped and destroyed. Only the pause is timed.
     * onStop and onDestroy receive false for finishing and run untimed.
     */
    private void transitionOut(@NonNull AbstractScreen screen) {
        pauseScreen(screen.getDescriptor(), false);
        boolean multiWindow = mIsMultiWindowState || mWasMultiWindowState;

        if (screen.getState().canTransitionTo(EScreenState.STOPPED, getActivityState(), multiWindow)) {
            smartStateOkLog(screen.getName(), screen.getState(), EScreenState.STOPPED, false);
            screen.onStop(false);
            screen.setState(EScreenState.STOPPED);
        } else {
            smartStateFailLog(screen.getName(), screen.getState(), EScreenState.STOPPED);
        }

        // This check reads the state left by the stop step, whether or not the stop was applied.
        if (screen.getState().canTransitionTo(EScreenState.DESTROYED, getActivityState(), multiWindow)) {
            smartStateOkLog(screen.getName(), screen.getState(), EScreenState.DESTROYED, false);
            screen.onDestroy(false);
            screen.setState(EScreenState.DESTROYED);
        } else {
            smartStateFailLog(screen.getName(), screen.getState(), EScreenState.DESTROYED);
        }
    }

    /**
     * Resolves the screen by descriptor and calls onResume, timed against DEBUG_LIMIT_RESUME, only
     * if its state may move to RESUMED under the current activity state. A null descriptor or an
     * untracked screen is logged and ignored. transitionIn and onActivityResume both use this
     * method.
     */
    public void resumeScreen(@Nullable IScreenEnum descriptor, boolean independent) {
        if(descriptor == null) {
            Log.e(TAG, "Cannot resume a screen associated with a null-screen descriptor");
            return;
        }

        AbstractScreen screen = getScreen(descriptor);
        if(screen == null) {
            Log.e(TAG, "Cannot resume a missing screen: "+ descriptor +", activity state: "+mActivityState);
            return;
        }

        boolean multiWindow = mIsMultiWindowState || mWasMultiWindowState;
        if (screen.getState().canTransitionTo(EScreenState.RESUMED, getActivityState(), multiWindow)) {
            smartStateOkLog(screen.getName(), screen.getState(), EScreenState.RESUMED, independent);
            executeAndMeasure(() -> screen.onResume(), screen.getName() + "#onResume()", DEBUG_LIMIT_RESUME);
            screen.setState(EScreenState.RESUMED);
        } else {
            smartStateFailLog(screen.getName(), screen.getState(), EScreenState.RESUMED);
        }
    }

    /**
     * Mirrors resumeScreen for PAUSED. onPause receives true when the activity is gone or
     * finishing and false otherwise, and the call is timed against DEBUG_LIMIT_PAUSE.
     */
    public void pauseScreen(@Nullable IScreenEnum descriptor, boolean independent) {
        if(descriptor == null) {
            Log.e(TAG, "Cannot pause a screen associated with a null-screen descriptor");
            return;
        }

        AbstractScreen screen = getScreen(descriptor);
        if(screen == null) {
            Log.e(TAG, "Cannot pause a missing screen: "+ descriptor +", activity state: "+mActivityState);
            return;
        }

        boolean multiWindow = mIsMultiWindowState || mWasMultiWindowState;
        if (screen.getState().canTransitionTo(EScreenState.PAUSED, getActivityState(), multiWindow)) {
            smartStateOkLog(screen.getName(), screen.getState(), EScreenState.PAUSED, independent);
            executeAndMeasure(() -> screen.onPause(getActivity() == null || getActivity().isFinishing()), screen.getName() + "#onPause()", DEBUG_LIMIT_PAUSE);
            screen.setState(EScreenState.PAUSED);
        } else {
            smartStateFailLog(screen.getName(), screen.getState(), EScreenState.PAUSED);
        }
    }

    /**
     * Counts the descriptor and its ancestors through their branded parents: null gives 0, a root
     * screen 1 and its child 2. mScreenBranding must be set, and the parent chain must end in
     * null, or the recursion overflows the stack.
     */
    public int getHierarchyLevel(IScreenEnum descriptor) {
        return descriptor == null ? 0 : 1 + getHierarchyLevel(mScreenBranding.brand(descriptor).getParent());
    }

    /**
     * Returns false for a null enum or an untracked screen; otherwise the screen decides.
     */
    public boolean shouldStayUnderKeyboard(@Nullable IScreenEnum screenEnum) {
        if (screenEnum != null) {
            AbstractScreen screen = getScreen(screenEnum);
            if (screen != null) {
                return screen.shouldStayUnderKeyboard();
            }
        }
        return false;
    }

    //// SPECIFIC ////

    public final class ShowScreenProxy {
        /**
         * Binds a bundle so callers can write withBundle(b).show(screen, container). The bundle is
         * kept by reference and passed to every show made through this proxy, which goes through
         * the posting show().
         */
        private final Bundle mBundle;

        public ShowScreenProxy(@Nullable Bundle bundle) {
            mBundle = bundle;
        }

        public void show(@NonNull IScreenEnum screenEnum,
                         @NonNull ViewGroup container) {
            ScreenManager.this.show(screenEnum, container, mBundle);
        }
    }

    @NonNull
    public ShowScreenProxy withBundle(@Nullable Bundle bundle) {
        // Builds a new proxy on each call and stores nothing on the manager.
        return new ShowScreenProxy(bundle);
    }

    /**
     * Fluent setter for the child fragment manager used by the next create or show.
     * synchronousShow forgets it when the activity is RESUMED, and synchronousHide always forgets
     * it, so it has to be set again before each such call.
     */
    public ScreenManager useFragmentManager(@NonNull FragmentManager fm) {
        mChildFragmentManager = new WeakReference<>(fm);
        return this;
    }

    /**
     * Null if no manager was set, if it was already cleared, or if the weakly held manager has
     * been collected.
     */
    public FragmentManager getCurrentChildFragmentManager() {
        return mChildFragmentManager == null ? null : mChildFragmentManager.get();
    }

    /**
     * Intents wait in FIFO order until onActivityResume drains them through the coordinator's
     * intent handler.
     */
    public void queuePendingIntent(Intent intent) {
        mPendingIntents.add(intent);
    }

    /**
     * Returns null instead of throwing when the queue is empty, which is what ends the drain loop
     * in onActivityResume.
     */
    public Intent dequeuePendingIntent() {
        if (mPendingIntents.isEmpty()) { return null; }
        return mPendingIntents.remove();
    }

    /**
     * Passes a key-press to the visible screens other than the coordinator, until one of them handles it.
     * @param keyCode See {@link KeyEvent#KEYCODE_0 KeyEvent}'s key-coded constants
     * @param event The event object that contains the device, action and code of the event.
     * @return <code>true</code> if a visible screen handles the key-press, <code>false</code> otherwise.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Walks the screens in collection order, so the earliest added visible screen gets the
        // first chance. The coordinator is compared by identity and skipped.
        for (AbstractScreen screen : mScreens) {
            // Skip the coordinator and the screens that are not visible
            if (screen != mActivityRef.get().getCoordinator() && screen.isVisible()) {
                if (screen.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return false;
    }

    //
    // Lifecycle profiling utilities
    //

    private void executeAndMeasure(@NonNull Runnable task, @NonNull String taskName, int maxTime) {
        // Times a callback in wall-clock milliseconds. The task always runs to completion; going
        // over the limit only adds a warning log and, in debug mode with a live activity, a long
        // error toast. Exceptions thrown by the task pass through uncaught.
        long time = System.currentTimeMillis();
        task.run();
        time = System.currentTimeMillis() - time;
        if (time > maxTime) {
            String errorMsg = "Task '" + taskName + "' is taking too long (" + time + "ms, limit is " + maxTime + "ms)";
            if (ClientConfig.get().isDebugMode() && mActivityRef.get() != null) {
                ErrorToast.showLong(mActivityRef.get(), errorMsg);
            }
            Log.w(TAG, errorMsg);
        }
    }

    /**
     * Debug-only trace of an allowed transition. With name Home, PAUSED to RESUMED and independent
     * true it logs "Transitioning screen Home from PAUSED to RESUMED, by activity"; with false the
     * end reads "not by activity".
     */
    private void smartStateOkLog(String name, EScreenState oldState, EScreenState newState, boolean independent) {
        if (!ClientConfig.get().isDebugMode()) {
            return;
        }
        String msg = String.format("Transitioning screen %s from %s to %s", name, oldState.name(), newState.name());
        msg += ", " + (independent ? "" : "not ") + "by activity";
        Log.d(TRANSITION_TAG, msg);
    }

    /**
     * Debug-only trace of a transition that canTransitionTo refused.
     */
    private void smartStateFailLog(String name, EScreenState oldState, EScreenState newState) {
        if (!ClientConfig.get().isDebugMode()) {
            return;
        }
        String msg = String.format("Won't transition screen %s from %s to %s", name, oldState.name(), newState.name());
        Log.d(TRANSITION_TAG, msg);
    }

    /**
     * A missing key reads as false.
     */
    private boolean hasMultiWindowFlag(@NonNull Bundle savedState) {
        return savedState.getBoolean(KEY_MULTI_WINDOW_FLAG, false);
    }

    private void setMultiWindowFlag(@NonNull Bundle savedState, boolean isInMultiWindowMode) {
        savedState.putBoolean(KEY_MULTI_WINDOW_FLAG, isInMultiWindowMode);
    }

    /**
     * Only onActivitySavingState calls this, always with true.
     */
    private void setStateSavedFlag(@NonNull Bundle outState, boolean savedState) {
        outState.putBoolean(KEY_SAVED_STATE, savedState);
    }

    /**
     * True only for a bundle carrying the key, as written by onActivitySavingState. Null, or
     * intent extras without the key, give false.
     */
    public static boolean hasSavedStateFlag(@Nullable Bundle savedState) {
        return savedState != null && savedState.getBoolean(KEY_SAVED_STATE, false);
    }

    /**
     * Accepts null. An intent without the extra reads as not handled.
     */
    public static boolean hasHandledIntentFlag(@Nullable Intent intent) {
        return intent != null && intent.getBooleanExtra(KEY_INTENT_HANDLED, false);
    }

    /**
     * Changes the intent's extras in place, so the mark stays with that Intent object.
     */
    public static void setHandledIntentFlag(@Nullable Intent intent) {
        if(intent != null) {
            intent.putExtra(KEY_INTENT_HANDLED, true);
        }
    }

    //
    // SCREENS Lifecycle callbacks: these replace the activity events and are fired from the Activity callbacks.
    //

    public void onActivityCreate(@NonNull AbstractActivity activity, @NonNull Handler handler, @Nullable Bundle savedState) {
        // Records CREATED, the support fragment manager, the activity and the handler before
        // anything else, since later methods read them. Screens that already exist get the new
        // coordinator and are made invisible. Without saved state the multi-window flags keep
        // their previous values, which are false on a new manager.
        mActivityState = EActivityState.CREATED;
        mSupportFragmentManager = new WeakReference<>(activity.getSupportFragmentManager());
        setActivity(activity);
        setHandler(handler);

        if (savedState != null) {
            // On recreation, keep both the current multi-window state and the one saved before recreation
            mIsMultiWindowState = AndroidUtils.isInMultiWindowMode(activity);
            mWasMultiWindowState = hasMultiWindowFlag(savedState);
        }

        for (AbstractScreen screen : mScreens) {
            screen.setCoordinator(mActivityRef.get().getCoordinator());
            screen.setVisible(false);
        }
    }

    /**
     * Reads the multi-window flag before updating the state and uses it for the whole walk.
     * Non-coordinator screens are started first, each timed against DEBUG_LIMIT_START, and the
     * coordinator goes last, so its onStart sees the other screens already started.
     */
    public void onActivityStart(@NonNull AbstractActivity activity, @Nullable Bundle savedState) {
        boolean multiWindow = mIsMultiWindowState || mWasMultiWindowState;
        mActivityState = EActivityState.STARTED;
        setActivity(activity);

        // On a fresh start the intent's extras are copied into a new Bundle and passed to onStart,
        // so screens read launch arguments the same way as saved state, and changes screens make
        // to that bundle do not reach the intent's own extras.
        if (savedState == null && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            savedState = new Bundle(activity.getIntent().getExtras());
        }
        // The lambdas below need an effectively final variable, and savedState is reassigned
        // above.
        final Bundle finalSavedState = savedState;
        AbstractScreen coordinatorScreen = null;
        for (AbstractScreen screen : mScreens) {
            screen.setCoordinator(mActivityRef.get().getCoordinator());
            // The branded coordinator descriptor is recomputed on each pass and compared with
            // equals on descriptors, whereas getScreen matches by class.
            IScreenEnum d = mActivityRef.get().getScreenBranding().brand(mActivityRef.get().getCoordinatorDescriptor());
            if (screen.getDescriptor().equals(d)) {
                coordinatorScreen = screen;
                continue;
            }
            if (screen.getState().canTransitionTo(EScreenState.STARTED, getActivityState(), multiWindow)) {
                smartStateOkLog(screen.getName(), screen.getState(), EScreenState.STARTED, true);
                executeAndMeasure(() -> screen.onStart(finalSavedState), screen.getName() + "#onStart()", DEBUG_LIMIT_START);
                screen.setState(EScreenState.STARTED);
            } else {
                smartStateFailLog(screen.getName(), screen.getState(), EScreenState.STARTED);
            }
        }

        if (coordinatorScreen != null && coordinatorScreen.getState().canTransitionTo(EScreenState.STARTED, getActivityState(), multiWindow)) {
            final AbstractScreen finalCoordScreen = coordinatorScreen;
            smartStateOkLog(finalCoordScreen.getName(), finalCoordScreen.getState(), EScreenState.STARTED, true);
            executeAndMeasure(() -> finalCoordScreen.onStart(finalSavedState), finalCoordScreen.getName() + "#onStart()", DEBUG_LIMIT_START);
            finalCoordScreen.setState(EScreenState.STARTED);
        } else if (coordinatorScreen != null) {
            smartStateFailLog(coordinatorScreen.getName(), coordinatorScreen.getState(), EScreenState.STARTED);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }
    }

    /**
     * Same order as onActivityStart for the RESTARTED state: other screens first, the coordinator
     * last, each made invisible after onRestart and timed against DEBUG_LIMIT_RESTART.
     */
    public void onActivityRestart(@NonNull AbstractActivity activity) {
        boolean multiWindow = mIsMultiWindowState || mWasMultiWindowState;
        mActivityState = EActivityState.RESTARTED;
        setActivity(activity);

        AbstractScreen coordinatorScreen = null;
        for (AbstractScreen screen : mScreens) {
            screen.setCoordinator(mActivityRef.get().getCoordinator());
            IScreenEnum d = mActivityRef.get().getScreenBranding().brand(mActivityRef.get().getCoordinatorDescriptor());
            if (screen.getDescriptor().equals(d)) {
                coordinatorScreen = screen;
                continue;
            }
            if (screen.getState().canTransitionTo(EScreenState.RESTARTED, getActivityState(), multiWindow)) {
                smartStateOkLog(screen.getName(), screen.getState(), EScreenState.RESTARTED, true);
                executeAndMeasure(() -> screen.onRestart(), screen.getName() + "#onRestart()", DEBUG_LIMIT_RESTART);
                screen.setVisible(false);
                screen.setState(EScreenState.RESTARTED);
            } else {
                smartStateFailLog(screen.getName(), screen.getState(), EScreenState.RESTARTED);
            }
        }

        if (coordinatorScreen != null && coordinatorScreen.getState().canTransitionTo(EScreenState.RESTARTED, getActivityState(), multiWindow)) {
            smartStateOkLog(coordinatorScreen.getName(), coordinatorScreen.getState(), EScreenState.RESTARTED, true);
            executeAndMeasure(coordinatorScreen::onRestart, coordinatorScreen.getName() + "#onRestart()", DEBUG_LIMIT_RESTART);
            coordinatorScreen.setVisible(false);
            coordinatorScreen.setState(EScreenState.RESTARTED);
        } else if (coordinatorScreen != null) {
            smartStateFailLog(coordinatorScreen.getName(), coordinatorScreen.getState(), EScreenState.RESTARTED);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }
    }

    /**
     * Resumes each non-coordinator screen that is not inside a pager, then the coordinator, and
     * only then drains the pending intents. Screens inside a pager are not resumed by this method.
     */
    public void onActivityResume(@NonNull AbstractActivity activity) {
        mActivityState = EActivityState.RESUMED;
        setActivity(activity);

        AbstractScreen coordinatorScreen = null;
        for (AbstractScreen screen : mScreens) {
            screen.setCoordinator(mActivityRef.get().getCoordinator());
            IScreenEnum s = mActivityRef.get().getScreenBranding().brand(mActivityRef.get().getCoordinatorDescriptor());
            if (screen.getDescriptor().equals(s)) {
                coordinatorScreen = screen;
                continue;
            }
            if (!screen.isInsidePager()) {
                resumeScreen(screen.getDescriptor(), true);
            }
        }

        // Always resume the coordinator last.
        if (coordinatorScreen != null) {
            final AbstractScreen finalCoordinatorScreen = coordinatorScreen;
            resumeScreen(finalCoordinatorScreen.getDescriptor(), true);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }

        // Intents are drained only when a coordinator with an intent handler exists. Otherwise
        // they stay queued for a later resume.
        ICoordinator coordinator = mActivityRef.get().getCoordinator();
        AbstractIntentHandler intentHandler = coordinator == null ? null : coordinator.getIntentHandler();

        // Having handled all screen events, handle pending intents now. They could end up sending
        // more events to the currently visible ones.
        if (intentHandler != null) {
            // The for header has no update step, because the body fetches the next intent itself
            // after each handle call.
            for (Intent pending = dequeuePendingIntent(); pending != null; ) {
                boolean handled = intentHandler.handle(pending);
                if(handled) {
                    setHandledIntentFlag(pending);
                }
                Log.i(TAG, "Pending intent " + pending + (handled ? "" : "not ") + "handled");
                Intent oldPending = pending;
                pending = dequeuePendingIntent();

                // If handling one intent re-queues an equal intent, it would come back endlessly,
                // so this throws instead. For example, with queue [A], handle(A) adds A again, the
                // next dequeue returns A, equals matches, and the exception is thrown; with [B, A]
                // after the re-add, B comes first and no throw happens.
                if (oldPending.equals(pending)) {
                    Log.e(TAG, "mActivityState = " + mActivityState.name() + "; intentHandler = " + intentHandler);
                    throw new IllegalStateException("Coordinator is not handling Intents!");
                }
            }
        }
    }

    /**
     * Pauses through pauseScreen with independent set to true, other screens first and the
     * coordinator last. Unlike the resume path, screens inside a pager are not skipped.
     */
    public void onActivityPause(@NonNull AbstractActivity activity) {
        mActivityState = EActivityState.PAUSED;
        setActivity(activity);

        AbstractScreen coordinatorScreen = null;
        for (AbstractScreen screen : mScreens) {
            screen.setCoordinator(mActivityRef.get().getCoordinator());
            IScreenEnum d = mActivityRef.get().getScreenBranding().brand(mActivityRef.get().getCoordinatorDescriptor());
            if (screen.getDescriptor().equals(d)) {
                coordinatorScreen = screen;
                continue;
            }
            pauseScreen(screen.getDescriptor(), true);
        }

        // Always pause the coordinator last.
        if (coordinatorScreen != null) {
            pauseScreen(coordinatorScreen.getDescriptor(), true);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }
    }

    /**
     * isFinishing is passed to every onStop, each call is timed against DEBUG_LIMIT_STOP, and each
     * stopped screen is made invisible. The coordinator again comes last.
     */
    public void onActivityStop(@NonNull AbstractActivity activity, boolean isFinishing) {
        boolean multiWindow = mIsMultiWindowState || mWasMultiWindowState;
        mActivityState = EActivityState.STOPPED;
        setActivity(activity);

        AbstractScreen coordinatorScreen = null;
        for (AbstractScreen screen : mScreens) {
            screen.setCoordinator(mActivityRef.get().getCoordinator());
            IScreenEnum d = mActivityRef.get().getScreenBranding().brand(mActivityRef.get().getCoordinatorDescriptor());
            if (screen.getDescriptor().equals(d)) {
                coordinatorScreen = screen;
                continue;
            }
            if (screen.getState().canTransitionTo(EScreenState.STOPPED, getActivityState(), multiWindow)) {
                smartStateOkLog(screen.getName(), screen.getState(), EScreenState.STOPPED, true);
                executeAndMeasure(() -> screen.onStop(isFinishing), screen.getName() + "#onStop()", DEBUG_LIMIT_STOP);
                screen.setVisible(false);
                screen.setState(EScreenState.STOPPED);
            } else {
                smartStateFailLog(screen.getName(), screen.getState(), EScreenState.STOPPED);
            }
        }

        if (coordinatorScreen != null && coordinatorScreen.getState().canTransitionTo(EScreenState.STOPPED, getActivityState(), multiWindow)) {
            final AbstractScreen finalCoordinatorScreen = coordinatorScreen;
            smartStateOkLog(finalCoordinatorScreen.getName(), finalCoordinatorScreen.getState(), EScreenState.STOPPED, true);
            executeAndMeasure(() -> finalCoordinatorScreen.onStop(isFinishing), finalCoordinatorScreen.getName() + "#onStop()", DEBUG_LIMIT_STOP);
            finalCoordinatorScreen.setVisible(false);
            finalCoordinatorScreen.setState(EScreenState.STOPPED);
        } else if (coordinatorScreen != null) {
            smartStateFailLog(coordinatorScreen.getName(), coordinatorScreen.getState(), EScreenState.STOPPED);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }
    }

    /**
     * Destroys the screens that may move to DESTROYED but keeps them in mScreens. Only
     * endLifecycle or destroy() empty the collection.
     */
    public void onActivityDestroy(@NonNull AbstractActivity activity, boolean isFinishing) {
        boolean multiWindow = mIsMultiWindowState || mWasMultiWindowState;
        mActivityState = EActivityState.DESTROYED;
        setActivity(activity);

        AbstractScreen coordinatorScreen = null;
        for (AbstractScreen screen : mScreens) {
            screen.setCoordinator(mActivityRef.get().getCoordinator());
            IScreenEnum d = mActivityRef.get().getScreenBranding().brand(mActivityRef.get().getCoordinatorDescriptor());
            if (screen.getDescriptor().equals(d)) {
                coordinatorScreen = screen;
                continue;
            }
            if (screen.getState().canTransitionTo(EScreenState.DESTROYED, getActivityState(), multiWindow)) {
                smartStateOkLog(screen.getName(), screen.getState(), EScreenState.DESTROYED, true);
                executeAndMeasure(() -> screen.onDestroy(isFinishing), screen.getName() + "#onDestroy()", DEBUG_LIMIT_DESTROY);
                screen.setVisible(false);
                screen.setState(EScreenState.DESTROYED);
            } else {
                smartStateFailLog(screen.getName(), screen.getState(), EScreenState.DESTROYED);
            }
        }

        if (coordinatorScreen != null && coordinatorScreen.getState().canTransitionTo(EScreenState.DESTROYED, getActivityState(), multiWindow)) {
            final AbstractScreen finalCoordinatorScreen = coordinatorScreen;
            smartStateOkLog(finalCoordinatorScreen.getName(), finalCoordinatorScreen.getState(), EScreenState.DESTROYED, true);
            executeAndMeasure(() -> finalCoordinatorScreen.onDestroy(isFinishing), finalCoordinatorScreen.getName() + "#onDestroy()", DEBUG_LIMIT_DESTROY);
            finalCoordinatorScreen.setVisible(false);
            finalCoordinatorScreen.setState(EScreenState.DESTROYED);
        } else if (coordinatorScreen != null) {
            smartStateFailLog(coordinatorScreen.getName(), coordinatorScreen.getState(), EScreenState.DESTROYED);
        } else {
            Log.w(TAG, "Coordinator is null?");
        }
    }

    /**
     * Every tracked screen, the coordinator last, writes into the same outState with no state
     * check, so screens must not use colliding keys. The multi-window state and the saved-state
     * marker are then added for the next onActivityCreate and for hasSavedStateFlag.
     */
    public void onActivitySavingState(@NonNull Bundle outState) {
        AbstractScreen coordinatorScreen = null;
        for (AbstractScreen screen : mScreens) {
            IScreenEnum d = mActivityRef.get().getScreenBranding().brand(mActivityRef.get().getCoordinatorDescriptor());
            if (screen.getDescriptor().equals(d)) {
                coordinatorScreen = screen;
                continue;
            }
            executeAndMeasure(() -> screen.onSaveState(outState), screen.getName() + "#onSaveState()", DEBUG_LIMIT_SAVE_STATE);
        }

        // Always save the coordinator's state last
        if (coordinatorScreen != null) {
            final AbstractScreen finalCoordinatorScreen = coordinatorScreen;
            executeAndMeasure(() -> finalCoordinatorScreen.onSaveState(outState), finalCoordinatorScreen.getName() + "#onSaveState()", DEBUG_LIMIT_SAVE_STATE);
        }

        // Stores mIsMultiWindowState, not the combined flag, so only the mode at save time carries
        // over.
        setMultiWindowFlag(outState, mIsMultiWindowState);
        setStateSavedFlag(outState, true);
    }

    /**
     * Restores each screen from the one shared bundle, the coordinator last, skipping any screen
     * whose isStateRestored() already returns true.
     */
    public void onActivityRestoringState(@NonNull Bundle savedState) {
        AbstractScreen coordinatorScreen = null;
        for (AbstractScreen screen : mScreens) {
            IScreenEnum d = mActivityRef.get().getScreenBranding().brand(mActivityRef.get().getCoordinatorDescriptor());
            if (screen.getDescriptor().equals(d)) {
                coordinatorScreen = screen;
                continue;
            }
            if(!screen.isStateRestored()) {
                executeAndMeasure(() -> screen.onRestoreState(savedState), screen.getName() + "#onRestoreState()", DEBUG_LIMIT_RESTORE_STATE);
            }
        }

        // Always restore the coordinator's state last
        if (coordinatorScreen != null) {
            if(!coordinatorScreen.isStateRestored()) {
                final AbstractScreen finalCoordinatorScreen = coordinatorScreen;
                executeAndMeasure(() -> finalCoordinatorScreen.onRestoreState(savedState), finalCoordinatorScreen.getName() + "#onRestoreState()", DEBUG_LIMIT_RESTORE_STATE);
            }
        }
    }

    /**
     * Forwarded to each screen that is RESUMED or visible; a screen meeting both conditions is
     * still notified once. The log line calls refId on the activity, so the activity must still be
     * reachable.
     */
    public void onSoftKeyboardOpen(int keyboardHeightInPx) {
        Log.i(TAG, "Soft keyboard opened on @" + mActivityRef.get().refId() + ", height: " + keyboardHeightInPx);
        for (AbstractScreen screen : mScreens) {
            if (screen.getState() == EScreenState.RESUMED || screen.isVisible()) {
                screen.onSoftKeyboardOpen(keyboardHeightInPx);
            }
        }
    }

    /**
     * Throws before logging or notifying anything if the activity is gone. Otherwise the same
     * screens as in onSoftKeyboardOpen are notified.
     */
    public void onSoftKeyboardClosed() {
        if(getActivity() == null) {
            throw new RuntimeException("Keyboard closed but no activity?");
        }
        Log.i(TAG, "Soft keyboard closed on @" + mActivityRef.get().refId());
        for (AbstractScreen screen : mScreens) {
            if (screen.getState() == EScreenState.RESUMED || screen.isVisible()) {
                screen.onSoftKeyboardClosed();
            }
        }
    }

    /**
     * Forgets all screens without running their callbacks and calls
     * removeCallbacksAndMessages(null), which removes every pending callback and message on that
     * Handler. That includes posted show and hide runnables and anything else posted to the same
     * Handler.
     */
    public void endLifecycle() {
        mScreens.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sent to every tracked screen whatever its state, each call timed, so every screen receives
     * every result and has to filter by requestCode.
     */
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int [] grantResults) {
        for (AbstractScreen screen : mScreens) {
            executeAndMeasure(() -> screen.onRequestPermissionsResult(requestCode, permissions, grantResults), screen.getName() + "#onRequestPermissionsResult()", DEBUG_LIMIT_PERMISSION_RESULT);
        }
    }

    /**
     * Same broadcast as onRequestPermissionsResult, timed against the same limit.
     */
    public void onExplanationDialogResult(final int requestCode, final boolean isCanceled) {
        for (AbstractScreen screen : mScreens) {
            executeAndMeasure(() -> screen.onExplanationDialogResult(requestCode, isCanceled), screen.getName() + "#onExplanationDialogResult()", DEBUG_LIMIT_PERMISSION_RESULT);
        }
    }

    /**
     * Sent to all tracked screens, each call timed against DEBUG_LIMIT_ACTIVITY_RESULT.
     */
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        for (AbstractScreen screen : mScreens) {
            executeAndMeasure(() -> screen.onActivityResult(activity, requestCode, resultCode, data), screen.getName() + "#onActivityResult()", DEBUG_LIMIT_ACTIVITY_RESULT);
        }
    }

    /**
     * Untimed broadcast to every tracked screen, whatever its state.
     */
    public void onAppInForeground() {
        for (AbstractScreen screen : mScreens) {
            screen.onAppInForeground();
        }
    }

    public void onAppInBackground() {
        for (AbstractScreen screen : mScreens) {
            screen.onAppInBackground();
        }
    }

    /**
     * Reads the state from Orion.get(); this class keeps no flag of its own.
     */
    public boolean isAppInBackground() {
        return Orion.get().isAppInBackground();
    }

    /**
     * Untimed broadcast to every tracked screen with no state checks.
     */
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        for (AbstractScreen screen : mScreens) {
            screen.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }
    }
}
