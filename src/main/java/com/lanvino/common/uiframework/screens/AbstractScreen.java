/*
 * Base class for a screen that runs inside an AbstractActivity: it ties a presenter from the
 * shared PresenterManager, a layout with annotation-injected views, a toolbar menu, popup menus
 * and dialogs to a lifecycle driven from outside. The constructor takes the shared singletons, but
 * prepare(activityEnum) must run before anything that needs the ScreenManager, its Handler or the
 * activity, such as post(), sendMessage() or getActivity(). The lifecycle callbacks then move
 * shared state along: onStart reopens persistent dialogs and subscribes for color changes, onStop
 * hides dialogs and unsubscribes, and onDestroy cancels posted work. Persistent dialogs survive
 * recreation in two parts: their ids go into the saved-state bundle, their arguments go into
 * UiStorage under per-screen keys, and a task posted from onCreate shows them again.
 */
package com.lanvino.common.uiframework.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.MainThread;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.PopupMenu;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.analytics.Constants;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.Toolbar;
import com.lanvino.common.customelements.internal.views.undo.UndoActionHandler;
import com.lanvino.common.permission.IPermissionCallback;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.EActivityState;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.annotations.AnnotationParser;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.DialogDescriptor;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.PopupMenuDescriptor;
import com.lanvino.common.uiframework.helpers.UiStorage;
import com.lanvino.common.uiframework.helpers.badges.BadgeManager;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IColorChangedObserver;
import com.lanvino.common.uiframework.presenters.IPresenterObserver;
import com.lanvino.common.uiframework.presenters.PresenterManager;
import com.lanvino.common.uireusable.ScreenPagerAdapter;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.OverlayStorageKey;
import com.lanvino.common.util.Preconditions;
import com.lanvino.common.util.Utils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Base class for screens.
 * Screens can invoke menus, handle clicks, show dialogs, request permissions etc.
 * This class is for inheriting.
 */
public abstract class AbstractScreen<Presenter extends AbstractPresenter>
		implements
		IScreenActions<Presenter>,
		IPresenterObserver<Presenter>,
		PopupMenu.OnMenuItemClickListener,
		View.OnClickListener,
		View.OnLongClickListener,
		IPermissionCallback,
		IColorChangedObserver {

	/**
	 * Argument key read in onCreate into mInsideCallScreen; it is false when absent or when args
	 * is null.
	 */
	public static final String INSIDE_CALL_SCREEN = "INSIDE_CALL_SCREEN";
	/**
	 * Argument key read in onCreate into mIgnoreUpButton and then removed from the bundle, so it
	 * affects only the creation that received it.
	 */
	public static final String IGNORE_UP_BUTTON = "IGNORE_UP_BUTTON";

	/**
	 * Update keys passed down to the ScreenManager menu inflation so it can tell which path asked
	 * for the menu: onCreate uses NORMAL and showPopupMenu uses POPUP.
	 */
	protected static final String MENU_INFLATION_NORMAL = "MENU_INFLATION_NORMAL";
	protected static final String MENU_INFLATION_POPUP = "MENU_INFLATION_POPUP";
	protected static final String MENU_INFLATION_UPDATE = "MENU_INFLATION_UPDATE";
	/**
	 * Dialog id that createDialog handles itself by hosting another screen for a result;
	 * showScreenForResult always shows the dialog under this id.
	 */
	protected static final int DIALOG_SCREEN_FOR_RESULT = 14536705;

	/**
	 * Keys inside the dialog parameter bundle that showScreenForResult builds and createDialog
	 * reads back.
	 */
	private static final String KEY_RESULT_SCREEN = "KEY_RESULT_SCREEN";
	private static final String KEY_RESULT_SCREEN_UI_TYPE = "KEY_RESULT_SCREEN_UI_TYPE";
	private static final String KEY_RESULT_SCREEN_CONFIG = "KEY_RESULT_SCREEN_CONFIG";
	/**
	 * Suffixes appended to getName(), so several screens can write toolbar and popup state into
	 * one shared bundle without overwriting each other.
	 */
	private static final String KEY_TOOLBAR_STATE = "KEY_TOOLBAR_STATE";
	private static final String KEY_POPUP_MENU = "KEY_POPUP_MENU";

	/**
	 * Bundle key for the ArrayList of OverlayStorageKey entries naming the persistent dialogs to
	 * reopen after recreation.
	 */
	protected static final String KEY_DIALOG_IDS = "KEY_DIALOG_IDS";

	protected IScreenEnum mDescriptor;
	protected IActivityEnum mActivityDescriptor;
	/**
	 * Refreshed on every getActivity() call with whichever activity was last chosen.
	 */
	protected WeakReference<AbstractActivity> mActivityRef;
	protected ViewGroup mLayout;
	/**
	 * Inflated in prepare only when greater than zero; with 0, mLayout stays null and getToolbar
	 * returns null.
	 */
	protected @LayoutRes
	int mLayoutId;
	protected @MenuRes
	int mMenuId;
	protected String mName;
	protected IScreenEnum mParent;
	protected ICoordinator mCoordinator;
	/**
	 * Shared UiStorage; keys are global across screens, which is why dialog arguments are stored
	 * under keys that include getPersistenceKey().
	 */
	protected UiStorage mCache;
	protected PresenterManager mPresenterManager;
	protected ScreenManager mScreenManager;
	/**
	 * Comes from the ScreenManager in prepare; post() and removeCallbacks() dereference it, so
	 * they need prepare to have run first.
	 */
	protected Handler mHandler;
	protected boolean mStayUnderKeyboard;

	@Nullable
	protected FragmentManager mChildFragmentManager;

	/**
	 * Dialog id to descriptor for every dialog this screen tracks; while an id is present,
	 * showDialog refuses to open another dialog with that id.
	 */
	protected SparseArray<DialogDescriptor> mDialogs;
	/**
	 * Views injected from the layout, keyed by view id; replaced in prepare and emptied in
	 * onDestroy, after which getView returns null.
	 */
	protected SparseArray<View> mInjectedViews;
	private boolean mIsStateRestored;
	/**
	 * Set from the KEY_SAVED_STATE argument in onCreate and cleared in onPause; onDestroy reads it
	 * to decide whether a high-memory presenter is destroyed.
	 */
	private boolean mHasSavedState;
	private boolean mTabletMode;
	private boolean mInsideCallScreen;

	private ScreenHolderDialog mScreenHolderDialog;
	private ScreenPagerAdapter mScreenHolderPager;
	protected PopupMenu mPopupMenu;
	protected PopupMenuDescriptor mPopupMenuDescriptor;
	private String mScreenResultDestination;
	private boolean mIsVisible;
	/**
	 * When true, recolorAll runs in onResume instead of onStart.
	 */
	private boolean mDelayedColoring;

	@Inject(name = "screen_toolbar_left", back = ESetting.ColorNavBar)
	protected Toolbar mToolbar;

	/**
	 * Every runnable posted through post() is kept here so removeCallbacks() can cancel all of
	 * them; as a set, posting the same runnable twice keeps one entry.
	 */
	protected Set<Runnable> mScheduledTasks;

	protected boolean mIgnoreUpButton;

	protected EScreenState mScreenState = EScreenState.NONE;

	/**
	 * Ordinals run CREATED=0, RESTARTED=1, STARTED=2, RESUMED=3, PAUSED=4, STOPPED=5, DESTROYED=6,
	 * NONE=7, and the PAUSED, STOPPED and DESTROYED rules compare against these numbers, so
	 * reordering the constants changes which transitions are allowed.
	 */
	public static enum EScreenState{
		CREATED,
		RESTARTED,
		STARTED,
		RESUMED,
		PAUSED,
		STOPPED,
		DESTROYED,
		NONE;

        /**
         * Checks a move from this state to `to`, gated by the activity state unless ignoreActState
         * is true. For example, STOPPED→STARTED is allowed while the activity is RESTARTED,
         * NONE→DESTROYED is refused because 7 < 6 is false, and CREATED→PAUSED is refused by the
         * explicit CREATED exclusion.
         */
        public boolean canTransitionTo(@NonNull EScreenState to, @NonNull EActivityState actState, boolean ignoreActState) {
            switch(to) {
                case CREATED:
                    // Only a screen that was never created can become CREATED; apart from
                    // ignoreActState, this accepts any activity state other than NONE, since an
                    // ordinal is never negative.
                    return (this==NONE) && (ignoreActState || actState.ordinal()>=0 && actState != EActivityState.NONE);
                case RESTARTED:
                    return (this==STOPPED) && (ignoreActState || actState==EActivityState.RESTARTED);
                case STARTED:
					// STARTED can follow CREATED, RESTARTED or STOPPED, and is accepted while the
					// activity is in any of the four started-like states listed.
					return (ignoreActState || actState==EActivityState.STARTED || actState==EActivityState.RESUMED || actState==EActivityState.RESTARTED || actState==EActivityState.PAUSED)
							&& (this==STOPPED || this==RESTARTED || this==CREATED);
                case RESUMED:
                    return (this==PAUSED || this==STARTED)
                            && (ignoreActState || actState==EActivityState.RESUMED);
                case PAUSED:
                    // Allowed sources for PAUSED are RESTARTED, STARTED and RESUMED (ordinal below
                    // 4, CREATED excluded); for STOPPED, PAUSED is added as well.
                    return (this!=CREATED && this.ordinal()<to.ordinal()) && (ignoreActState || actState.ordinal()<=EActivityState.PAUSED.ordinal());
                case STOPPED:
                    return (this!=CREATED && this.ordinal()<to.ordinal()) && (ignoreActState || actState.ordinal()<=EActivityState.STOPPED.ordinal());
                case DESTROYED:
                    // Any state before DESTROYED may be destroyed, CREATED included, as long as
                    // the activity state's ordinal does not exceed DESTROYED.
                    return (this.ordinal()<to.ordinal()) && (ignoreActState || actState.ordinal()<=EActivityState.DESTROYED.ordinal());
                default:
                    return false;
            }
        }
	}

	/**
	 * Only shared singletons and empty containers are set up here; the activity, ScreenManager and
	 * handler arrive in prepare().
	 */
	protected AbstractScreen() {
		mInjectedViews = new SparseArray<>();
		mScreenState = EScreenState.NONE;
		mCache = UiStorage.get();
		mPresenterManager = PresenterManager.get();
		mDialogs = new SparseArray<>();
		mScheduledTasks = new ArraySet<>();
	}

    /**
	 * Completes this Object's construction for the given activity.
	 * Injects fields and inflates the layout if one is set.
	 */
	public void prepare(@NonNull IActivityEnum activityEnum) {
		mActivityDescriptor = activityEnum;
		// The ScreenManager is looked up per activity descriptor, and getActivity() relies on it
		// below, so this assignment must come before parsing the fields.
		mScreenManager = Orion.get().getScreenManager(mActivityDescriptor);
		mHandler = mScreenManager.getHandler();
		// Predefined fields are parsed before the layout is inflated; view injection needs mLayout
		// and so follows.
		AnnotationParser.parsePredefinedFields(getActivity(), this);

		if (mLayoutId > 0) {
			mLayout = (ViewGroup) View.inflate(getActivity(), mLayoutId, null);
			// Injection here keeps the returned id-to-view map; recolorAll later calls the parser
			// again with true and ignores the result.
			mInjectedViews = AnnotationParser.parseViews(this, mLayout, false);
		}
	}

	// == Basic = getters and setters
	@NonNull
	public AbstractActivity getActivity() {
		// The two candidates are the activity held weakly from an earlier call and the one the
		// ScreenManager currently knows; Utils.chooseSolid picks between them. If neither is
		// available, the call throws instead of returning null.
		AbstractActivity refActivity = mActivityRef != null ? mActivityRef.get() : null;
		AbstractActivity manActivity = mScreenManager != null ? mScreenManager.getActivity() : null;

		AbstractActivity chosen = Utils.chooseSolid(refActivity, manActivity);

		if (chosen == null) {
			throw new IllegalStateException("Activity reference is unavailable");
		}
		mActivityRef = new WeakReference<>(chosen);
		return chosen;
	}

	/**
	 * Runs the view parser again with its flag set to true over the same layout, then notifies
	 * subclasses through onRecolorComplete.
	 */
	protected void recolorAll() {
		AnnotationParser.parseViews(this, mLayout, true);
		onRecolorComplete();
	}

	@Nullable
	protected View getView(@IdRes int id) {
		return mInjectedViews.get(id);
	}

	@NonNull
	protected List<Integer> getInjectedViewIds() {
		List<Integer> result = new ArrayList<>(mInjectedViews.size());
		for (int i = 0; i < mInjectedViews.size(); i++) {
			result.add(mInjectedViews.keyAt(i));
		}
		return result;
	}

	@NonNull
	protected List<View> getInjectedViews() {
		List<View> result = new ArrayList<>(mInjectedViews.size());
		for (int i = 0; i < mInjectedViews.size(); i++) {
			result.add(mInjectedViews.valueAt(i));
		}
		return result;
	}

	/**
	 * Called after all injected views have been recolored
	 */
	@CallSuper
	@MainThread
	protected void onRecolorComplete() {
		debug("Recoloring complete.");
	}
	
	/**
	 * Override to recolor anything that belongs to the toolbar button-wise (including action views).
	 */
	protected void recolorMenuItems() {
		if (mToolbar != null) {
			recolorToolbar();
		}
	}

	protected void recolorToolbar(){
		if(mToolbar != null){
			recolorToolbar(mToolbar);
		}
	}

	protected void recolorToolbar(@NonNull android.support.v7.widget.Toolbar toolbar) {
		// The customizer comes from the shared Coloring for the Toolbar class, so every property
		// is set again on each call before applyChanges, and the target is assigned last.
		android.support.v7.widget.Toolbar checkedToolbar = Preconditions.checkNotNull(toolbar, "Can't use a [null] toolbar");
		AbstractCustomizer customizer = Coloring.get().getCustomizer(com.lanvino.common.customelements.internal.views.Toolbar.class);

		customizer.setBackgroundColor(ESetting.ColorNavBar);
		customizer.setForegroundColor(ESetting.ColorTransparent, true);
		// Tag.NS and a transparent foreground are fixed here for every screen toolbar; the
		// background follows ColorNavBar.
		customizer.setTag(AbstractCustomizer.Tag.NS);
		customizer.setShouldFade(true);
		customizer.setThinFont(false);
		customizer.setTarget(checkedToolbar);

		customizer.applyChanges();
	}

	@Override
    @MainThread
	public void onColorsChanged(@NonNull Set<ESetting> changedColors) {
		// An empty set of changed colors triggers no reparse of the views.
		if (!changedColors.isEmpty()) {
			recolorAll();
		}
	}

	@Override
	@NonNull
	public String getPresenterName() {
		// Uses the runtime class name of getPresenterClass(), which subclasses supply.
		return getPresenterClass().getName();
	}

	@Override
	public Presenter getPresenter() {
		return mPresenterManager.getPresenter(this);
	}

	@Override
	public boolean destroyPresenter() {
		return mPresenterManager.destroyPresenter(this);
	}

	public ScreenManager getScreenManager() {
		return mScreenManager;
	}

    @Override
    @CallSuper @MainThread
    public void onClick(@NonNull View view) {
		// Base handling only logs when a click arrives while the screen is not RESUMED, including
		// whether the activity is in multi-window mode; subclasses do the real handling and call
		// super.
		if(getState() != EScreenState.RESUMED){
			Log.e(getName(), "Screen state is "+getState().name()+" but it's handing click events.. View = "+view.toString() );
			Log.e(getName(), "Screen is "+(AndroidUtils.isInMultiWindowMode(getActivity())?"":"not")+" in multi-window mode");
		}
    }

    @Override
    @CallSuper @MainThread
	public boolean onLongClick(@NonNull View view) {
		if(getState() != EScreenState.RESUMED){
			Log.e(getName(), "Screen state is "+getState().name()+" but it's handing long-click events.. View = "+view.toString() );
			Log.e(getName(), "Screen is "+(AndroidUtils.isInMultiWindowMode(getActivity())?"":"not")+" in multi-window mode");
		}
		// Returns false so the long click is not consumed unless a subclass decides otherwise.
		return false;
	}

	@Override
	@MainThread
	public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
		return false;
	}

    @Override
    @MainThread
    public boolean onBackPressed(boolean removeScreens) {
		// Back is offered first to each tracked dialog that is a ScreenHolderDialog, in id order,
		// and the first one that handles it ends the search. Other dialogs are not consulted.
		boolean handledByDialogs = false;
		for (int i = 0; i < mDialogs.size(); i++) {
			DialogDescriptor desc = mDialogs.valueAt(i);
			Dialog dialog = desc.dialog;
			if (dialog instanceof ScreenHolderDialog) {
				handledByDialogs = ((ScreenHolderDialog)dialog).onBackPressed(removeScreens);
				if (handledByDialogs){
					return true;
				}
			}
		}

		// Reaching this point while not RESUMED crashes in debug builds; in all cases false is
		// returned so the caller applies its default back handling.
		if(getState() != EScreenState.RESUMED){
			String message = "Screen state is "+getState().name()+" but it's handing 'back' press!";
			Utils.crashInDebug(getName(), message, IllegalStateException.class);
		}
		return false;
	}

	@Override
	@CallSuper
	@MainThread
	public void onNewMessage(@NonNull final Bundle message, @NonNull final IScreenEnum fromScreen) {
		debug("Message sent to "+mName+" from "+ fromScreen.name());
	}

	/**
	 * Thin pass-throughs to the shared UiStorage, keyed either by a path string or by an int.
	 */
	protected void save(String storagePath, Object object) {
		mCache.save(storagePath, object);
	}

	protected void save(int enumInt, Object object) {
		mCache.save(enumInt, object);
	}

	protected Object restore(String storagePath) {
		return mCache.restore(storagePath);
	}

	protected Object restore(int enumInt) {
		return mCache.restore(enumInt);
	}

	@Override
	public String getName() {
		// Falls back to the simple class name when no name was set; this value feeds the
		// persistence keys, the toolbar and popup bundle keys, equals and hashCode.
		return mName == null ? getClass().getSimpleName() : mName;
	}

	@Override
	public void setName(String name) {
		this.mName = name;
	}

	@Override
	public ICoordinator getCoordinator() {
		return mCoordinator;
	}

	@Override
	public void setCoordinator(ICoordinator coordinator){
		mCoordinator = coordinator;
	}

	@Override
	public IScreenEnum getDescriptor() {
		return mDescriptor;
	}

	@Override
	public void setDescriptor(IScreenEnum descriptor) {
		mDescriptor= descriptor;
	}

	@Override
	public IScreenEnum getParent() {
		return mParent;
	}

	@Override
	public void setParent(IScreenEnum parent) {
		mParent = parent;
	}

	@Override
	public boolean isStateRestored() {
		return mIsStateRestored;
	}

	public void setStateRestored(boolean isStateRestored) {
		this.mIsStateRestored = isStateRestored;
	}

	/**
	 * @return true if this screen contains a UI which maybe considered heavy. If so, its presenter is
	 * destroyed together with the screen when there is no saved state.
	 */
	@Override
	public boolean isHighMemoryScreen(){
		// Returning true makes onDestroy destroy the presenter whenever the screen has no saved
		// state.
		return false;
	}

	@Override
	public boolean isVisible() {
		return mIsVisible;
	}

	@Override
	public void setVisible(final boolean isVisible) {
		this.mIsVisible = isVisible;
	}

	@Override
	public boolean shouldStayUnderKeyboard(){
		return mStayUnderKeyboard;
	}

	@Override
	public void setChildFragmentManager(@Nullable FragmentManager fragmentManager) {
		mChildFragmentManager = fragmentManager;
	}

	@Override
	public void setState(EScreenState state) {
		// In debug mode the title is refreshed so the state name shown in it stays current.
		mScreenState = state;
		if(ClientConfig.get().isDebugMode()){
			updateTitle();
		}
	}

	@Override
	public EScreenState getState() {
		return mScreenState;
	}

	@Nullable
	public UndoActionHandler getUndoAction(){
		return getActivity().getUndoAction();
	}

	@Nullable
	public BadgeManager getBadgeManager(){
		// Dereferences the coordinator directly, so the coordinator must be set before this is
		// called.
		return getCoordinator().getBadgeManager();
	}

	@Override
	public ViewGroup getLayout() {
		return mLayout;
	}

	@MenuRes
	@Override
	public int getMenuId(){
		return mMenuId;
	}

	@Override
	public TextView getTitleView(){
		return null;
	}

	protected void setDelayedColoring(boolean isDelayed){
		this.mDelayedColoring = isDelayed;
	}

	protected boolean sendMessage(@NonNull final Bundle message, @NonNull final IScreenEnum to) {
		// Messages are only delivered to a screen the ScreenManager reports as alive; otherwise a
		// warning is logged and false is returned.
		final AbstractScreen screen = mScreenManager.getScreen(to);
		if (screen == null){
			Log.w(mName, "Cannot send message to "+to.name()+". Screen is not alive.");
			return false;
		}else {

			// Delivery is posted instead of called directly, so the receiver handles it after the
			// current message, and because it goes through post(), removeCallbacks() on this
			// sender cancels a pending delivery.
			post(() -> screen.onNewMessage(message, getDescriptor()));

		}
		return true;
	}

	/* ================================================
	 * UI elements
	 * ===============================================*/

	/**
	 * By default uses R.id.screen_toolbar_left, override if different toolbar
	 * @return the screen toolbar, or null if there is no layout
	 */
	@Override
	@Nullable
	public Toolbar getToolbar(){
		// With no layout there is no toolbar; otherwise the injected field is used, or the default
		// toolbar id is looked up once and cached.
		if(mLayout == null) return null;
		if(mToolbar == null){
			mToolbar = (Toolbar)mLayout.findViewById(R.id.screen_toolbar_left);
		}
		return mToolbar;
	}

	/**
	 * @return Drawable colored for the toolbar.
	 */
	protected Drawable recolorForToolbar(@Nullable Drawable drawable) {
		return Coloring.get().colorDrawable(drawable, getToolbarIconColor());
	}

	private int getToolbarIconColor() {
		// The icon color is the contrast color of the presenter's toolbar color, so icons stay
		// readable on that background.
		return Coloring.get().getContrastColor(Coloring.get().decodeColor(getPresenter().getToolbarColor()));
	}

	@Override
	public void updateTitle() {
		// A null title becomes an empty string; in debug mode the state is appended, for example
		// "Settings [RESUMED]". The result goes to every target present: the toolbar, the holder
		// dialog and the title view.
		String title = getTitle() == null ? "" : getTitle();
		if(ClientConfig.get().isDebugMode()){
			title += " ["+getState().name()+"]";
		}
		if(mToolbar != null){
			mToolbar.setTitle(title);
		}
		if(isInsideDialog()){
			mScreenHolderDialog.setTitle(title);
		}
		if(getTitleView() != null){
			getTitleView().setText(title);
		}
	}

	private void inflateMenu(@Nullable String updateKey) {
		// Without a toolbar, nothing is inflated and no listener is set. Item clicks are routed
		// through the ScreenManager together with this screen's descriptor, not straight to
		// onMenuItemClick.
		if(mToolbar != null){
			Menu screenMenu = mToolbar.getMenu();
			MenuInflater inflater = getActivity().getMenuInflater();
			mScreenManager.inflateMenu(inflater, screenMenu, getDescriptor(), updateKey);
			mToolbar.setOnMenuItemClickListener(item -> mScreenManager.onMenuItemClick(item, getDescriptor()));
		}
	}

	/**
	 * Override to update the menu items.
	 * @param updateKey key of the menu inflation that triggered the update
	 */
	@CallSuper
	public void updateMenuItems(@NonNull Menu menu, @Nullable String updateKey) {
	}

	/**
	 * The navigation icon tap is forwarded to the coordinator's "goUp" flow,
	 * or dismisses the holder dialog if the screen is inside a dialog.
	 * Without a parent screen or with mIgnoreUpButton set, the navigation button is removed.
	 */
	protected void updateUpNavigation() {
		// Without a parent screen, or when up navigation is ignored, the icon and listener are
		// both removed; otherwise a close icon is used inside a dialog and an arrow elsewhere,
		// recolored with the toolbar contrast color.
		if(mToolbar != null){
			if (getParent() == null || mIgnoreUpButton) {
				mToolbar.setNavigationOnClickListener(null);
				mToolbar.setNavigationIcon(null);
			}else{
				@DrawableRes int resDrawable = isInsideDialog() ? R.drawable.ic_navigation_close : R.drawable.ic_navigation_arrow;
				Drawable navDrawable = AndroidUtils.getDrawable(getActivity(), resDrawable);
				mToolbar.setNavigationIcon(recolorForToolbar(navDrawable));
				mToolbar.setNavigationOnClickListener(this::onUpNavigationClicked);
			}
		}
	}

	/**
	 * Single method that handles the navigation click for every screen.
	 * To disable this navigation action, set mIgnoreUpButton instead of overriding this method.
	 * @see Toolbar#setNavigationOnClickListener(View.OnClickListener)
	 */
	@MainThread
	protected void onUpNavigationClicked(View view) {
		// Analytics are sent before any check, so a tap is reported even when no navigation
		// follows.
		Analytics.contextSend(getActivity(), Constants.Events.UP_PRESSED);
		BIAnalytics.get().reportUIClick(getName());

		// The checks run in a fixed order: a missing coordinator, then a finishing activity, then
		// dialog hosting (which only dismisses the dialog), and only otherwise the coordinator's
		// goUp flow.
		if(mCoordinator == null){
			Log.e(getName(), "Coordinator is {null}. Cannot flow from here.", new Exception("Cannot transition screens"));
		}else if(getActivity().isFinishing()){
			Log.e(getName(), "Not transitioning, activity is finishing");
		}else if(isInsideDialog()){
			dismissScreenHolderDialog();
		}else{
			//Create flow using the coordinator
			String clickedName = String.valueOf(view);
			// The origin string records who asked for the flow, for example
			// "Settings#onUpNavigationClicked(<view>)", and travels in the flow's bundle under
			// KEY_ORIGIN.
			Bundle b = new Bundle(1);
			b.putString(ScreenManager.KEY_ORIGIN, getName() + "#onUpNavigationClicked(" + clickedName + ")");

			mCoordinator.flow(b).goUp();
		}
	}

	@Override
	@MainThread
	public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns false; menu clicks reach screens through the ScreenManager, which is given this
        // screen's descriptor.
        return false;
    }

	/**
	 * Quick menu invalidation for this one screen
	 */
	public void invalidateMenu(){
		// Passes an empty update key, not null.
		invalidateMenu("");
	}

	/**
	 * Quick menu invalidation for this one screen
	 * @param updateKey value passed on to the menu inflation for custom manual invalidation
	 */
	public void invalidateMenu(String updateKey){
		// The menu is cleared before inflating again, because inflation adds items to the existing
		// menu and would otherwise duplicate them.
		if(mToolbar != null) mToolbar.getMenu().clear();
		inflateMenu(updateKey);
	}

	public void postInvalidateMenu(final String updateKey){
		// Posted through post(), so a pending invalidation is cancelled by removeCallbacks(), for
		// example in onDestroy.
		post(() -> invalidateMenu(updateKey));
	}

	protected void showPopupMenu(@MenuRes int menuId, boolean addDefaultMenuItems, View view) {
		// Integer.MAX_VALUE is the marker for "no gravity", which selects the two-argument
		// PopupMenu constructor below.
		showPopupMenu(menuId, addDefaultMenuItems, view, Integer.MAX_VALUE);
	}

	protected void showPopupMenu(@MenuRes int menuId, boolean addDefaultMenuItems, @NonNull View view, int gravity) {
        // Any open popup is dismissed first, so this screen keeps at most one popup. The
        // descriptor recorded next is what onSaveState stores to show the popup again after
        // recreation.
        dismissPopup();
        mPopupMenuDescriptor = new PopupMenuDescriptor(menuId, view.getId(), gravity, addDefaultMenuItems);
        if(gravity == Integer.MAX_VALUE){
            mPopupMenu = new PopupMenu(getActivity(), view);
        }else{
            mPopupMenu = new PopupMenu(getActivity(), view, gravity);
        }
        mScreenManager.inflateMenu(mPopupMenu.getMenuInflater(), mPopupMenu.getMenu(), menuId, getDescriptor(), MENU_INFLATION_POPUP, addDefaultMenuItems);
		mPopupMenu.setOnMenuItemClickListener(item -> mScreenManager.onMenuItemClick(item, getDescriptor()));
		// Dismissal clears both fields, so a closed popup is not saved by
		// storePersistentPopupMenu.
		mPopupMenu.setOnDismissListener(v -> {
            mPopupMenuDescriptor = null;
            mPopupMenu = null;
        });
		mPopupMenu.show();
	}

	protected void dismissPopup() {
		if (mPopupMenu != null) {
			mPopupMenu.dismiss();
		}
	}

	/**
	 * This is for showing a dialog.
     * @see 	{@link #createDialog(int, Bundle)}
	 * @param dialogId
	 * @return true if dialog has been created and show() has been called ok
	 */
	protected final boolean showDialog(int dialogId) {
		// The shorter overloads default persist to true and args to null.
		return showDialog(dialogId, null, true);
	}

	/**
	 * This is for showing a dialog.
     * @param persist if the dialog should be hidden and shown when the activity is paused or resumed
	 * @param dialogId
	 * @return true if dialog has been created and show() has been called ok
	 */
	protected final boolean showDialog(int dialogId, boolean persist) {
		return showDialog(dialogId, null, persist);
	}

	/**
	 * This is for showing a persistent dialog.
	 * @param args any data passed to your Dialog creation code
	 * @return true if dialog has been created and show() has been called ok
	 */
	protected final boolean showDialog(int dialogId, Bundle args) {
		return showDialog(dialogId, args, true);
	}

	/**
	 * This is for showing a dialog.
     * @param persist if the dialog should be hidden and shown when the activity is paused or resumed
	 * @param args any data passed to your Dialog creation code
	 * @return true if dialog has been created and show() has been called ok
	 */
	protected final boolean showDialog(int dialogId, @Nullable Bundle args, boolean persist){
		// A dialog id already tracked in mDialogs is not shown again; false is returned and no
		// dialog is created.
		boolean alreadyShown = mDialogs.indexOfKey(dialogId) >= 0;
		if(alreadyShown){
			debug("Dialog with id ["+dialogId+"] already shown!");
			return false;
		}
		Dialog dlg = createDialog(dialogId, args);
		if(dlg != null){
			// Arguments are stored under the dialog's persistence key before showing, so that
			// showPersistentDialogs can find them again after recreation; onDialogDismissed later
			// clears that key by saving null.
			save(getDialogPersistenceKey(dialogId), args);
			dlg.setOnDismissListener((dialog) -> onDialogDismissed(dialogId, args, dialog));
			mDialogs.put(dialogId, new DialogDescriptor(dlg, persist));
			dlg.show();

			Bundle evt = new Bundle(2);
			evt.putString(Constants.Params.SCREEN_NAME, getName());
			// The dialog name reported to analytics is the persistence key, for example
			// "DIALOG_OWNER_Settings-5".
			evt.putString(Constants.Params.DIALOG_NAME, getDialogPersistenceKey(dialogId));
			Analytics.contextSend(getActivity(), Constants.Events.DIALOG_OPEN, evt);

			return true;
		}
		// Reached when createDialog returned null for this id. Debug builds crash with the id in
		// upper-case hex; release builds return false.
		Utils.crashInDebug(getName(), "You forgot to create a dialog for ID 0x"
				+Integer.toHexString(dialogId).toUpperCase(AndroidUtils.getCurrentLocale(getActivity()))+" in screen "+getDescriptor().name(), IllegalArgumentException.class);
		return false;
	}

	/** Dismiss dialog and remove from internal storage
	 * @return true if the selected dialog was showing and has been dismissed
	 */
	protected final boolean dismissDialog(int which){
		// The entry is removed from mDialogs even when the dialog was not showing; the return
		// value only reports whether dismiss() was called.
		boolean wasDismissed = false;
		DialogDescriptor desc = mDialogs.get(which);
		if(desc!= null && desc.dialog != null && desc.dialog.isShowing()){
			desc.dialog.dismiss();
			wasDismissed = true;
		}
		mDialogs.remove(which);
		return wasDismissed;
	}

	private boolean dismissDialogs() {
		// Returns false if any tracked dialog was not showing at the time; the whole map is
		// cleared either way.
		boolean allDialogsClosed = true;
		int count = mDialogs.size();
		for (int i = 0; i < count; i++) {
			int which = mDialogs.keyAt(i);
			DialogDescriptor desc = mDialogs.get(which);
			if(desc.dialog != null && desc.dialog.isShowing()){
				desc.dialog.dismiss();
			}else{
				allDialogsClosed = false;
			}
		}
		mDialogs.clear();
		return allDialogsClosed;
	}

	private void hideDialogs() {
		// On stop, a showing persistent dialog is hidden and kept, a showing non-persistent one is
		// dismissed and dropped, and one that is not showing is dropped. For example, ids 1
		// (persistent, showing), 2 (not persistent, showing) and 3 (persistent, hidden) leave only
		// 1 tracked.
		List<Integer> dialogsWithNoChange = new ArrayList<>();
		// if we hide this screen, manually hide any dialogs that are currently shown
		int count = mDialogs.size();
		for (int i = 0; i < count; i++) {
			int which = mDialogs.keyAt(i);
			DialogDescriptor descriptor = mDialogs.get(which);
			if(descriptor.dialog != null && descriptor.dialog.isShowing()){
				if(descriptor.persist){
					descriptor.dialog.hide();
				}else{
					//We dismiss the dialog and delete it from the dialog array
					descriptor.dialog.dismiss();
					dialogsWithNoChange.add(which);
				}
			}else{
				dialogsWithNoChange.add(which);
			}
		}
		//We remove the dismissed dialogs from the array
		for(Integer i : dialogsWithNoChange){
			mDialogs.remove(i);
		}
	}

	/**
	 * Runs from onStart and shows every persistent entry that hideDialogs kept.
	 */
	private void reopenDialogs() {
		// if we come back, restore any previously shown dialogs
		int count = mDialogs.size();
		for (int i = 0; i < count; i++) {
			int which = mDialogs.keyAt(i);
			DialogDescriptor descriptor = mDialogs.get(which);
			if(descriptor.dialog != null && descriptor.persist){
				descriptor.dialog.show();
			}
		}
	}

	/**
	 * Distinct implementation depending on dialogId
	 * @param dialogId id of the dialog to create
	 * @param args any extra bundle passed to #showDialog
	 * @return newly created dialog
	 */
	@CallSuper
	@Nullable
	protected Dialog createDialog(int dialogId, @Nullable Bundle args) {
		// The base class only builds the DIALOG_SCREEN_FOR_RESULT dialog; any other id returns
		// null here, so subclasses handle their own ids and delegate to super for this one.
		Dialog newest = null;
		switch (dialogId) {
			case DIALOG_SCREEN_FOR_RESULT:
				if(mDialogs.get(dialogId) == null && args != null){
					IScreenEnum whichScreen = (IScreenEnum) args.getSerializable(KEY_RESULT_SCREEN);
					// -2 marks "no UI type given" (the overloads without screenUiType). In that
					// case the subclass's createDialogForResult builds the dialog; otherwise a
					// ScreenHolderDialog of that type hosts the screen.
					int screenUiType = args.getInt(KEY_RESULT_SCREEN_UI_TYPE, -2);
					// The hosted screen is told this screen's descriptor name as its result
					// destination, which is what publishResult later sends results to.
					args.putString(ScreenManager.KEY_RESULT_DESTINATION, getDescriptor().name());
					if(screenUiType == -2){
						if(whichScreen == null){
							Utils.crashInDebug(getName(), "You can't pass in a null screen enum to create a Dialog.", IllegalArgumentException.class);
							break;
						}
						newest = createDialogForResult(whichScreen, args);
					}else{
						ScreenHolderDialog holder = ScreenHolderDialog.createDialog(getActivity(), screenUiType, false);
						newest = holder.putScreen(whichScreen, args);
					}
				}else{
					// Also reached when args is null, since a result dialog cannot be built
					// without its parameters.
					Utils.crashInDebug(getName(), "Only one non-null dialog for result can be shown at a time from one screen", IllegalStateException.class);
				}
				break;
		}
		return newest;
	}

	/**
	 * Returns null in the base class, which makes showDialog take its "forgot to create a dialog"
	 * path unless a subclass overrides it.
	 */
	protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum whichScreen, @NonNull Bundle params){
		return null;
	}

	@CallSuper
	public void onDialogDismissed(final int dialogId, @Nullable Object args, @NonNull DialogInterface dialog) {
		// The entry is found by dialog instance, not by the dialogId argument, and its stored
		// arguments are cleared by saving null. The closing analytics event is sent even when no
		// entry matched.
		for (int i = 0; i < mDialogs.size(); i++) {
			int which = mDialogs.keyAt(i);
			DialogDescriptor desc = mDialogs.get(which);
			if (desc.dialog != null && desc.dialog.equals(dialog)) {
				mDialogs.remove(which);
				save(getDialogPersistenceKey(which), null);
				debug("Removing dialog [" + dialogId + "] " + dialog + ". Data == " + args);
				break;
			}
		}

		Bundle evt = new Bundle(2);
		evt.putString(Constants.Params.SCREEN_NAME, getName());
		evt.putString(Constants.Params.DIALOG_NAME, getDialogPersistenceKey(dialogId));
		Analytics.contextSend(getActivity(), Constants.Events.DIALOG_CLOSED, evt);
	}

	/**
	 * Show Screen inside a dialog so that receiving the result is easier
	 * @param whichScreen to show
	 * @param screenUiType UI type of the holder dialog
	 */
	@Deprecated
	protected void showScreenForResult(@NonNull IScreenEnum whichScreen, int screenUiType){
		showScreenForResult(whichScreen, screenUiType,null);
	}
	protected void showScreenForResult(@NonNull IScreenEnum whichScreen, int screenUiType, @Nullable Bundle args){
		// Caller args are merged after the result keys, so an args entry with one of the same keys
		// replaces it.
		Bundle dialogParams = new Bundle(3);
		dialogParams.putSerializable(KEY_RESULT_SCREEN, whichScreen);
		dialogParams.putInt(KEY_RESULT_SCREEN_UI_TYPE, screenUiType);
		if(args != null){
			dialogParams.putAll(args);
		}
		showDialog(DIALOG_SCREEN_FOR_RESULT, dialogParams, true);
	}

	protected void showScreenForResult(@NonNull IScreenEnum whichScreen){
		showScreenForResult(whichScreen, null);
	}
	protected void showScreenForResult(@NonNull IScreenEnum whichScreen, @Nullable Bundle args){
		// No UI type is put here, so createDialog reads -2 and calls createDialogForResult.
		Bundle dialogParams = new Bundle();
		dialogParams.putSerializable(KEY_RESULT_SCREEN, whichScreen);
		if(args != null){
			dialogParams.putAll(args);
		}
		showDialog(DIALOG_SCREEN_FOR_RESULT, dialogParams, true);
	}

	/**
	 * Set a screen name that will receive the bundle that was passed to {@link #publishResult(Bundle)}
	 * @param resultScreenName to set as destination or {@code null}
	 */
	@Override
	public void setResultDestination(@Nullable String resultScreenName){
		mScreenResultDestination = resultScreenName;
	}

	protected boolean shouldPublishResult(){
		return mScreenResultDestination != null;
	}

	/**
	 * Send the given bundle to the screen name which was specified using {@link #setResultDestination(String)}
	 */
	protected boolean publishResult(@NonNull Bundle result){
		// Without a destination this crashes in debug and returns false. With one, the destination
		// is looked up by name and delivery goes through sendMessage, so it is posted and returns
		// false when the destination screen is gone.
		if(mScreenResultDestination == null){
			Utils.crashInDebug(getName(), "Check if you #shouldPublishResult() before this call", IllegalStateException.class);
			return false;
		}
		AbstractScreen screen = mScreenManager.findScreenByName(mScreenResultDestination);
		if(screen != null){
			return sendMessage(result, screen.getDescriptor());
		}
		return false;
	}

	@Override
	public void setScreenHolderDialog(@Nullable ScreenHolderDialog screenHolderDialog){
		// The title is refreshed because updateTitle also writes it to the holder dialog.
		mScreenHolderDialog = screenHolderDialog;
		updateTitle();
	}

	@Override
	@Nullable
	public ScreenHolderDialog getScreenHolderDialog(){
		return mScreenHolderDialog;
	}

	@Override
	public boolean isInsideDialog() {
		return this.mScreenHolderDialog != null;
	}

	@Override
	public void dismissScreenHolderDialog() {
		// The reference is cleared even when the dialog was already closed, so isInsideDialog() is
		// false afterwards.
		if(isInsideDialog() && mScreenHolderDialog.isShowing()){
			mScreenHolderDialog.dismiss();
		}
		mScreenHolderDialog = null;
	}

	public void onScreenHolderDialogDismissed(){

	}

	@Override
	public void setScreenHolderPager(@Nullable ScreenPagerAdapter pager) {
		mScreenHolderPager = pager;
	}

	@Override
	public boolean isInsidePager() {
		return mScreenHolderPager != null;
	}

	@Override
	public boolean isInTabletMode() {
		return mTabletMode;
	}

	@Override
	public boolean isInsideCallScreen() {
		return mInsideCallScreen;
	}

	protected void toastShort(@StringRes int messageId) {
		toastShort(getString(messageId));
	}

	protected void toastShort(@NonNull String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	protected void toastLong(@StringRes int messageId) {
		toastLong(getString(messageId));
	}

	protected void toastLong(@NonNull String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	protected void debug(String s) {
		if (ClientConfig.get().isDebugMode()) {
			Log.d(getName(), s);
		}
	}

	protected void debug(String s, boolean alwaysLog) {
		// alwaysLog forces the log line outside debug mode; the permission callbacks use it.
		if (ClientConfig.get().isDebugMode() || (alwaysLog)) {
			Log.d(getName(), s);
		}
	}

	protected boolean hasSavedState() {
		return mHasSavedState;
	}

	/**
	 * Shortcuts
	 */


	@NonNull
	protected Resources getResources() {
		return getActivity().getResources();
	}

	@NonNull
	protected String getString(@StringRes int stringId) {
		return getActivity().getString(stringId);
	}

	@NonNull
	protected String getString(@StringRes int stringId, Object...idParams) {
		return getActivity().getString(stringId, idParams);
	}

	/**
	 * Called by any code to schedule a runnable behaviour.
	 * Use #removeCallbacks() to cancel all Runnables scheduled in this Handler or #removeCallbacks(r) for a specific one.
     * @return the result of the underlying handler
	 */
	protected boolean post(@NonNull final Runnable message) {
		// The runnable is tracked before posting so removeCallbacks() can cancel it later.
		mScheduledTasks.add(message);
		return mHandler.post(message);
	}

	/**
	 * Call removeCallbacks() to cancel the scheduled Runnables and avoid leaks.
	 */
	protected boolean post(@NonNull final Runnable message, @IntRange(from = 0) int delayInMillis) {
		mScheduledTasks.add(message);
		return mHandler.postDelayed(message, delayInMillis);
	}

	/**
	 * Cancels only runnables that went through post(). The single-runnable overload below cancels
	 * on the handler but leaves the runnable in mScheduledTasks until this method runs.
	 */
	protected void removeCallbacks() {
		for (Runnable runnable : mScheduledTasks) {
			mHandler.removeCallbacks(runnable);
		}
		mScheduledTasks.clear();
	}

	protected void removeCallbacks(@NonNull Runnable message) {
		mHandler.removeCallbacks(message);
	}

	protected void dispose(@Nullable Disposable disposable) {
		if (disposable != null) {
			disposable.dispose();
		}
	}

	/**
	 * Any exception here, including one from a null layout, is logged and turned into a false
	 * return.
	 */
	protected final boolean hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getLayout().getApplicationWindowToken(), 0);
		} catch (Exception e) {
			Log.e(mName, "Hiding keyboard failed", e);
			return false;
		}
		return true;
	}


	/**
	 * This is usually the screen name.
	 */
	protected String getPersistenceKey() {
		// Subclasses can override this key when several instances share a name; it prefixes dialog
		// storage keys and OverlayStorageKey entries.
		return getName();
	}

	@NonNull
	protected String getDialogPersistenceKey(int dialogId) {
		// For example, a screen named "Settings" with dialog 7 gives "DIALOG_OWNER_Settings-7".
		return "DIALOG_OWNER_" + getPersistenceKey() + "-" + dialogId;
	}


	/* ================================================
	 * Lifecycle methods
	 * ===============================================*/

	@Override
	@CallSuper
	@MainThread
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		debug(String.format("Activity result! Activity = %s, requestCode = %s, resultCode = %s, data = %s", activity, requestCode, resultCode, data));
	}

	@Override
	@MainThread
	public void onAppInForeground() {
		//nothing special to do at the moment
	}

	@Override
	@MainThread
	public void onAppInBackground() {
		//nothing special to do at the moment
	}

	protected boolean isAppInBackground(){
		return mScreenManager.isAppInBackground();
	}

    @Override
    @CallSuper
    @MainThread
    public void onNewConfig(@Nullable Bundle args) {
		debug("Screen config changed: "+args);
	}

	@Override
	@CallSuper
	@MainThread
	public void onCreate(@Nullable Bundle args){
		debug("Screen creating... Bundle is "+args);
		// Coloring is deferred to onResume when the screen has saved state and the ScreenManager
		// is, or was, in multi-window state.
		boolean wentThroughMultiWindow = mScreenManager.isMultiWindowState() || mScreenManager.wasMultiWindowState();
		if(hasSavedState() && wentThroughMultiWindow){
			setDelayedColoring(true);
		}

		// Each flag defaults to false when the argument is missing or args is null.
		mIgnoreUpButton = args != null && args.getBoolean(IGNORE_UP_BUTTON, false);
		mTabletMode = AndroidUtils.Screen.isTablet(getActivity());
		mInsideCallScreen = args != null && args.getBoolean(INSIDE_CALL_SCREEN, false);
        mHasSavedState = args != null && args.getBoolean(ScreenManager.KEY_SAVED_STATE, false);

        inflateMenu(MENU_INFLATION_NORMAL);

		// Toolbar state is restored only when onSaveState wrote it under this screen's name.
		if (mToolbar != null && args!=null && args.containsKey(getName() + KEY_TOOLBAR_STATE)) {
			mToolbar.onRestoreInstanceState(args.getParcelable(getName() + KEY_TOOLBAR_STATE));
		}

		if (args != null){
			// The 'ignore up button' argument only applies to this creation
			args.remove(IGNORE_UP_BUTTON);
		}
		// Persistent dialogs and the popup menu are restored after the layout initialization
		post(() -> {
			showPersistentDialogs(args);
			showPersistentPopupMenu(args);
		});
	}

	@Override
	@CallSuper
	@MainThread
	public void onRestart() {
		debug("Screen restarting...");
	}

	@Override
	@CallSuper
	@MainThread
	public void onStart(@Nullable Bundle args) {
		debug("Screen starting... Bundle is "+args);
		// Order matters: the title and up navigation are set, persistent dialogs are reopened,
		// views are recolored unless delayed, and the presenter gets this screen as color
		// observer, which onStop undoes.
		updateTitle();
		updateUpNavigation();
		reopenDialogs();
		if(!mDelayedColoring) {
			recolorAll();
		}
		getPresenter().subscribeColorObserver(this);
	}

	@SuppressLint("MissingSuperCall")
	@Override
	@CallSuper
	@MainThread
	public void onRestoreState(@NonNull Bundle savedState) {
		debug("Screen restore requested with "+savedState);

	}

	@Override
	@CallSuper
	@MainThread
	public void onResume() {
		// The analytics current screen is not set when this screen is its own coordinator.
		if(getCoordinator() != this){
			Analytics.setCurrentScreen(getActivity(), getName(), getClass().toString());
		}

		debug("Screen resuming...");
		if(mDelayedColoring){
			recolorAll();
		}
	}


	@Override
	@CallSuper
	@MainThread
	public void onPause(boolean activityFinishing) {
		debug("Screen pausing, activity is "+(activityFinishing ? "" : "not ") + "finishing...");
		// Cleared on every pause, so hasSavedState() stays false until the next onCreate reads
		// KEY_SAVED_STATE again.
		mHasSavedState = false;
		dismissPopup();
		hideKeyboard();
	}

	@SuppressLint("MissingSuperCall")
	@Override
	@CallSuper
	@MainThread
	public void onSaveState(@NonNull final Bundle outState) {
		debug("Screen save requested with "+outState);
		// Saves toolbar state, persistent dialog ids and any open popup into the same outState;
		// onCreate and the posted restore read them back.
		if (mToolbar != null) {
			outState.putParcelable(getName() + KEY_TOOLBAR_STATE, mToolbar.onSaveInstanceState());
		}
		storePersistentDialogIds(outState);
		storePersistentPopupMenu(outState);

	}

	@Override
	@CallSuper
	@MainThread
	public void onStop(boolean activityFinishing) {
		debug("Screen stopping, activity is "+(activityFinishing ? "" : "not ") + "finishing...");
		// Dialogs are hidden or dropped before the color observer is removed; onStart reverses
		// both.
		hideDialogs();
		getPresenter().unsubscribeColorObserver();
	}

	@Override
	@CallSuper
	@MainThread
	public void onDestroy(boolean activityFinishing) {
		debug("Screen destroying, activity is "+(activityFinishing ? "" : "not ") + "finishing...");
		// Pending posted work is cancelled first, so queued messages, menu invalidations and
		// dialog restores do not run after destruction. Then dialogs are dismissed and the menu
		// listener is detached.
		removeCallbacks();
		dismissDialogs();
		if (mToolbar != null) {
			mToolbar.setOnMenuItemClickListener(null);
		}
		// The presenter is destroyed only for high-memory screens without saved state; otherwise
		// it stays with the PresenterManager.
		if ((!hasSavedState() && isHighMemoryScreen())) {
			destroyPresenter();
		}
		mInjectedViews.clear();
	}

	@Override
	@MainThread
	public void onSoftKeyboardOpen(final int keyboardHeightPx) {}

	@Override
	@MainThread
	public void onSoftKeyboardClosed() {}

    @Override
    @MainThread
    public void onPictureInPictureModeChanged(final boolean isInPictureInPictureMode, final Configuration newConfig) {}

	/* ================================================
	 * Object class implementation
	 * ===============================================*/

	@Override
	public String toString() {
		// Calls getPresenter(), so it needs the PresenterManager to return a presenter. hashCode
		// hashes this string, so it covers the presenter class as well as the name, while equals
		// compares names only.
		return getName() + " <" + getPresenter().getClass().getSimpleName() + ">";
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	@CallSuper
	public boolean checkPermission(@NonNull String permissionString) {
		return PermissionHandler.checkPermission(getActivity(), permissionString);
	}

	@Override
	@CallSuper
	public void requestPermission(@NonNull String permission, int requestCode, String explanation){
		// The permission request is made first, then an analytics event records the screen and
		// permission; this screen receives the callbacks.
		PermissionHandler.requestPermission(getActivity(), permission, requestCode, explanation, this);
		//notify system we are asking user for permission
		Bundle data = new Bundle(2);
		data.putString(Constants.Params.SCREEN_NAME, getName());
		data.putString(Constants.Params.PERMISSION_NAME, permission);
		Analytics.contextSend(getActivity(), Constants.Events.PERMISSION_REQUEST, data);
	}

	@Override
	@CallSuper
	@MainThread
	public void onExplanationDialogResult(final int requestCode, final boolean accepted) {
		debug("Explanation dialog [" + requestCode + "] result is " + (accepted ? "ACCEPTED" : "NOT ACCEPTED"), true);
	}

	@Override
	@CallSuper
	@MainThread
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		debug(String.format("Permission result ready! RequestCode = %s, permissions = %s, grantResults = %s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults)), true);

		//notify system we got a result from permission dialog
		Bundle data = new Bundle(2);
		data.putString(Constants.Params.SCREEN_NAME, getName());
		// The event carries only the first permission, or "unknown" when the array is empty.
		data.putString(Constants.Params.PERMISSION_NAME, permissions.length == 0 ? "unknown" : permissions[0]);
		Analytics.contextSend(getActivity(), Constants.Events.PERMISSION_RESULT, data);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AbstractScreen)) return false;

		AbstractScreen<?> that = (AbstractScreen) o;

		// Equality rests only on getName(), so two screens of different classes with the same name are
		// equal; a screen whose mName was never set is compared by its class name.
		return getName().equals(that.getName());

	}

	/**
	 * Only entries saved under this screen's persistence key are reopened. Their stored arguments
	 * are restored from UiStorage, merged with the current creation args, and shown again as
	 * persistent. If nothing was stored, the dialog is shown with null args.
	 */
	private void showPersistentDialogs(@Nullable Bundle args) {
		ArrayList<OverlayStorageKey> idList = null;
		if (args != null) {
			idList = args.getParcelableArrayList(KEY_DIALOG_IDS);
		}
		if (idList != null){
			String currentScreenKey = getPersistenceKey();
			for (OverlayStorageKey overlayStorageKey : idList) {
				String originalKey = overlayStorageKey.getScreenPersistenceKey();
				int overlayId = overlayStorageKey.getOverlayId();
				if (currentScreenKey.equals(originalKey)){
					//this is it. Retrieve the structures for the bundles
					String overlayStorageKeyString = getDialogPersistenceKey(overlayId);
					Bundle storedArgs = (Bundle) restore(overlayStorageKeyString);
					if (storedArgs != null) {
						storedArgs.putAll(args);
					}
					showDialog(overlayId, storedArgs, true);
                }
			}
		}
	}

	private void storePersistentDialogIds(@NonNull Bundle outState) {
		// The list already in outState is appended to, not replaced, so several screens saving
		// into one bundle accumulate their entries. Only persistent dialogs are listed.
		ArrayList<OverlayStorageKey> dialogIds = outState.getParcelableArrayList(KEY_DIALOG_IDS);
		if (dialogIds == null){
			dialogIds = new ArrayList<>();
		}
		int size = mDialogs.size();
		for (int i = 0; i < size; i++) {
			DialogDescriptor valueAt = mDialogs.valueAt(i);
			if (valueAt.persist){
				//store the overlay ID if it is a persistent overlay
				int overlayId = mDialogs.keyAt(i);
				OverlayStorageKey overlayStorageKey = new OverlayStorageKey(getPersistenceKey(), overlayId);
				dialogIds.add(overlayStorageKey);
			}
		}
		outState.putParcelableArrayList(KEY_DIALOG_IDS, dialogIds);
	}

	private void showPersistentPopupMenu(@Nullable Bundle args) {
		PopupMenuDescriptor descriptor = null;
		if (args != null) {
			descriptor = args.getParcelable(getName() + KEY_POPUP_MENU);
		}
		if (descriptor != null) {
            final PopupMenuDescriptor finalDescriptor = descriptor;
            // Posted again so the layout is ready. The anchor is found in the layout by its saved
            // view id and shown with the saved menu, default-items flag and gravity.
            post(() -> showPopupMenu(finalDescriptor.getMenuId(), finalDescriptor.shouldIncludeDefaultMenu(), getLayout().findViewById(finalDescriptor.getViewId()), finalDescriptor.getGravity()));
		}
	}

	private void storePersistentPopupMenu(@NonNull Bundle outState) {
        // -1 marks "no popup open", in which case nothing is written to the bundle.
        int menuId = mPopupMenuDescriptor != null ? mPopupMenuDescriptor.getMenuId() : -1;
        if (menuId != -1){
			outState.putParcelable(getName() + KEY_POPUP_MENU, mPopupMenuDescriptor);
		}
	}
}
