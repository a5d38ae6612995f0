/*
 * Runs the phone-layout main screen: a ViewPager holds one screen per tab, and a TabsLayout is
 * kept in step with the pager in both directions. Navigation requests go through the inner
 * Navigation flow. It brands the target, pushes it onto the shared back stack, places it in the
 * adapter at its tab index and moves the pager and tabs there. Tab indexes come from screen set
 * ordinals, shifted down by one past the chat slot when chat is not allowed. The back stack and
 * the current page's descriptor are saved and later rebuilt into the pager list; on a fresh start
 * the presenter picks the first screen instead.
 */
package com.lanvino.voip.ui.main.coordinator;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.tabs.OnTabClickedListener;
import com.lanvino.common.customelements.internal.views.tabs.SimpleTab;
import com.lanvino.common.customelements.internal.views.tabs.TabsLayout;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.activities.EActivityState;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.helpers.ConvertibleScreenStack;
import com.lanvino.common.uiframework.helpers.badges.BadgeManager;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.common.uiframework.screens.PagerBackStack;
import com.lanvino.common.uireusable.ScreenPagerAdapter;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

@Layout(R.layout.phone_coordinator_screen_p)
@Menu(R.menu.menu_default)
public class PhoneCoordinatorScreen extends AbstractMainCoordinatorScreen<PhoneCoordinatorPresenter> implements OnTabClickedListener, ViewPager.OnPageChangeListener, ScreenPagerAdapter.OnAdapterUpdateListener, ScreenPagerAdapter.OnDataCorruptedListener {
	/**
	 * Used as the log tag and as the prefix of the KEY_ORIGIN value that goBack and goUp put into
	 * navigation bundles.
	 */
	public static final String TAG = PhoneCoordinatorScreen.class.getSimpleName();

	/**
	 * Set to true in the bundle handed to the adapter and to the preferences navigation when chat
	 * visibility changes.
	 */
	private static final String PAGES_INVALIDATED = "PAGES_INVALIDATED";
	/**
	 * Stores the descriptor of the page showing at save time; resolveState reads it back and then
	 * clears it.
	 */
	private static final String KEY_LAST_SCREEN = "KEY_LAST_SCREEN";

	@Inject(id = R.id.phone_coordinator_root,
			back = ESetting.ColorNavBar,
			tag = AbstractCustomizer.Tag.OSO)
	private ViewGroup mContentRoot;

	@Inject(id = R.id.main_navigation_tabs)
	private TabsLayout mTabsLayout;

	@Inject(R.id.main_details_container)
	private ViewPager mPager;

	/**
	 * Holds one screen descriptor per pager page, with page position equal to tab position.
	 */
	private ScreenPagerAdapter mSwipeAdapter;
	/**
	 * History of visited descriptors that Navigation peeks, pushes and pops; it is sized by the
	 * tab count and replaced as a whole on restore.
	 */
	private ConvertibleScreenStack mStack;
	/**
	 * Built once in onCreate after the adapter exists; flow() wraps this same instance in a new
	 * proxy on every call.
	 */
	private Navigation mNavigation;

	public PhoneCoordinatorScreen() {
		super();
	}

	@Override
	public
	@MainThread
	void onCreate(@Nullable Bundle savedState) {
		super.onCreate(savedState);
		mScreenManager.setDefaultMenuProvider(this);

		// Tabs must exist first, because the stack size, the initial screen list and the offscreen
		// limit below all read the tab count.
		updateTabs();
		mStack = new PagerBackStack(mTabsLayout.getTabCount());

		mSwipeAdapter = new ScreenPagerAdapter(mScreenManager, createScreenList(), savedState);
		mSwipeAdapter.setOnDataCorruptedListener(this);

		// Keeps every page alive: with 5 tabs the limit is 4, so all five screens stay attached
		// while swiping.
		mPager.setOffscreenPageLimit(mTabsLayout.getTabCount() - 1);
		mPager.setAdapter(mSwipeAdapter);
		mNavigation = new Navigation(mPager, mSwipeAdapter);

		// Brings the adapter's screen states and the keyboard mode in line with the starting page.
		mSwipeAdapter.updateScreenStates(mPager.getCurrentItem());
		updateWindowInputMode(mPager.getCurrentItem());
		mTabsLayout.requestLayout();

		mTabsLayout.fixTabsSize();
		mTabsLayout.postInvalidate();
		mSwipeAdapter.setOnAdapterUpdateListener(this);

		mPager.addOnPageChangeListener(this);
		mTabsLayout.setOnTabClickListener(this);

		// Runs after the page listener is attached, so any page change it causes also reaches
		// onPageSelected.
		resolveState(savedState);
	}

	@Override
	public @MainThread
	void onStart(@Nullable Bundle savedState) {
		super.onStart(savedState);
		// Tabs may have been hidden by onSoftKeyboardOpen, so they are shown again on each start.
		mTabsLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public @MainThread
	void onResume() {
		super.onResume();
		// Re-syncs screen states and the highlighted tab with whichever page the pager shows.
		mSwipeAdapter.updateScreenStates(mPager.getCurrentItem());
		mTabsLayout.setSelectedTab(mPager.getCurrentItem());
	}

	private void resolveState(@Nullable Bundle savedState) {
		// Restores only when both a bundle and stored screen state exist. Each stored value is
		// cleared right after reading, so a later recreation does not reuse it.
		if (savedState != null && hasSavedState()) {
			ConvertibleScreenStack.ConvertibleScreenStackState stackState = (ConvertibleScreenStack.ConvertibleScreenStackState) restore(mStack.getClass().getSimpleName());
			save(mStack.getClass().getSimpleName(), null);

			IScreenEnum lastScreen = (IScreenEnum) restore(KEY_LAST_SCREEN);
			save(KEY_LAST_SCREEN, null);

			ConvertibleScreenStack restoredStack = new PagerBackStack(mTabsLayout.getTabCount());
			restoredStack.restoreState(stackState);
			IScreenEnum[] pagerScreens = createScreenList();
			IScreenEnum[] interactiveScreens = restoredStack.peekAllInteractive();
			boolean hasChat = getPresenter().isChatAllowed();
			// If the restored stack has no interactive screens, nothing is replaced and the pager
			// keeps its default root screens.
			if (interactiveScreens != null) {
				for (IScreenEnum iScreen : interactiveScreens) {
					if (iScreen != null) {
						// Each interactive screen takes the place of its tab's root screen in the
						// pager list.
						pagerScreens[getTabIndex(iScreen.getScreenSet(), hasChat)] = iScreen;
					}
				}

				// Written after the loop so that the last shown screen wins on its tab, and the
				// pager opens on that tab.
				pagerScreens[getTabIndex(lastScreen.getScreenSet(), hasChat)] = lastScreen;
				mStack = restoredStack;
				mSwipeAdapter.setScreens(pagerScreens, savedState);
				mPager.setCurrentItem(getTabIndex(lastScreen.getScreenSet(), hasChat));
				setStateRestored(true);
			}
		} else {
			// The presenter chooses among four candidates. Only the account list or premium
			// features open directly; anything else falls back to the dialer, and SEND_LOG also
			// shows the send-log dialog.
			IScreenEnum resolvedScreen = getPresenter().verifyComponents(getActivity(), new IScreenEnum[]{EScreenList.DIALER, EScreenList.ACCOUNT_LIST, EScreenList.SEND_LOG, EScreenList.PREMIUM_FEATURES});
			if (resolvedScreen == EScreenList.ACCOUNT_LIST || resolvedScreen == EScreenList.PREMIUM_FEATURES) {
				flow().goTo(resolvedScreen);
			} else {
				Log.e(TAG, "Defaulting to dialer");
				flow().goTo(EScreenList.DIALER);
				if (resolvedScreen == EScreenList.SEND_LOG) {
					showDialog(DIALOG_SEND_LOG);
				}
				resolvedScreen = EScreenList.DIALER;
			}
			debug("Verification complete, first screen is: " + resolvedScreen);
			mTabsLayout.setSelectedTab(getTabIndex(resolvedScreen.getScreenSet(), getPresenter().isChatAllowed()));
		}
	}

	@Override
	public @MainThread
	void onSaveState(@NonNull Bundle outState) {
		// Saved under the stack's class simple name, which is the key resolveState reads back.
		save(mStack.getClass().getSimpleName(), mStack.saveState());
		save(KEY_LAST_SCREEN, mSwipeAdapter.getScreenDescriptor(mPager.getCurrentItem()));
		super.onSaveState(outState);
	}

	@Override
	public @MainThread
	void onStop(boolean finishing) {
		super.onStop(finishing);
		// The presenter is unsubscribed on every stop.
		getPresenter().unsubscribe();
	}

	@Override
	public @MainThread
	void onDestroy(boolean finishing) {
		super.onDestroy(finishing);
		// Listeners are detached before the adapter is cleaned.
		mSwipeAdapter.setOnAdapterUpdateListener(null);
		mPager.removeOnPageChangeListener(this);
		mTabsLayout.setOnTabClickListener(null);
		mSwipeAdapter.clean();
	}

	@Override
	public @NonNull
	INavigationFlow.NavigationProxy flow() {
		return new INavigationFlow.NavigationProxy(mNavigation, null);
	}

	@Override
	public @MainThread
	void onSoftKeyboardOpen(int keyboardHeightPx) {
		super.onSoftKeyboardOpen(keyboardHeightPx);
		boolean hideTabs = true;
		IScreenEnum currentScreenDescriptor = mSwipeAdapter.getScreenDescriptor(mPager.getCurrentItem());
		if (currentScreenDescriptor != null) {
			AbstractScreen currentScreen = mScreenManager.getScreen(currentScreenDescriptor);
			if (currentScreen != null) {
				if (currentScreen.shouldStayUnderKeyboard()) {
					hideTabs = false;
				}
			}
		}

		if (hideTabs) {
			mTabsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public @MainThread
	void onSoftKeyboardClosed() {
		super.onSoftKeyboardClosed();
		mTabsLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTabClicked(TabsLayout origin, int index) {
		// The pager scrolls with animation; the highlighted tab catches up in
		// onPageScrollStateChanged once the scroll settles.
		mPager.setCurrentItem(index, true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Passes drag progress to the tabs so their indicator follows the finger.
		mTabsLayout.onPagerMoved(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The selected tab changes only when scrolling stops, not on every frame of a swipe.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			mTabsLayout.setSelectedTab(mPager.getCurrentItem());
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Also pushes the live screen of the newly selected page onto the stack, so tab switches
		// by swipe become back history.
		updateWindowInputMode(position);
		IScreenEnum screenDesc = mSwipeAdapter.getScreenDescriptor(mPager.getCurrentItem());
		if (screenDesc != null) {
			AbstractScreen currentScreen = getScreenManager().getScreen(screenDesc);
			if (currentScreen != null) {
				mStack.push(currentScreen.getDescriptor());
			}
		}
		//Update badge for missed calls if on this tab.
		updateMissedCalls(position, getTabIndex(EScreenSet.HISTORY, getPresenter().isChatAllowed()));
	}

	@Override
	public void onUpdateStarted() {
		debug("Pager update started");
	}

	@Override
	public void onUpdateFinished() {
		// The keyboard mode is only touched while this screen and the activity are neither stopped
		// nor destroyed and the activity is still living; otherwise the update just logs a
		// warning.
		boolean screenStopped = getState() == EScreenState.DESTROYED || getState() == EScreenState.STOPPED,
				activityStopped = mScreenManager.getActivityState() == EActivityState.DESTROYED || mScreenManager.getActivityState() == EActivityState.STOPPED;
		if (!screenStopped && !activityStopped && AndroidUtils.isActivityLiving(getActivity())) {
			debug("Pager update finished");
			updateWindowInputMode(mPager.getCurrentItem());
		} else {
			Log.w(TAG, "Pager update finished, but user left the app");
		}
	}

	@Override
	public void onDataCorrupted() {
		IActivityEnum activityDesc = getActivity().getDescriptor();
		EActivityState activityState = getScreenManager().getActivityState();
		Log.e(TAG, "Swipe adapter data corrupted. Closing Activity " + activityDesc + " at " + activityState + " state");
		// Detached first so further corruption reports from the adapter no longer reach this
		// screen while the activity finishes.
		mSwipeAdapter.setOnDataCorruptedListener(null);
		getActivity().finish();
	}

	/**
	 * INavigationFlow over the pager: it keeps its own pager and adapter references and shares the
	 * outer mStack and mTabsLayout.
	 */
	private class Navigation implements INavigationFlow {
		private ViewPager mPager;
		private ScreenPagerAdapter mAdapter;

		Navigation(ViewPager pager, ScreenPagerAdapter adapter) {
			mPager = pager;
			mAdapter = adapter;
		}

		@Override
		public boolean goBack(@Nullable Bundle bundle) {
			boolean success = false;
			IScreenEnum currentScreen = mStack.peek();
			boolean isTopLevel = currentScreen == null || mScreenManager.getHierarchyLevel(currentScreen) == 1;

			if (isTopLevel) {
				// Top most screen has no parent, so it can only decide
				// if back press was already handled/needed (return true)
				// or if it should be handled by others (return false)
				if (currentScreen != null) {
					AbstractScreen screen = mScreenManager.getScreen(currentScreen);
					if (screen != null) {
						success = screen.onBackPressed(false);
					}
				}
			} else {
				IScreenEnum parent, whereTo;

				if (getPresenter().isChatAllowed()) {
					mStack.pop();
				} else {
					// With chat hidden, pops until the top is not a CHAT screen; an empty stack
					// counts as GENERAL, which ends the loop. Example: stack [A, chat1, chat2, B]
					// with B current pops B, chat2 and chat1, leaving A.
					do {
						mStack.pop();
					} while ((mStack.peek() == null ? EScreenSet.GENERAL : mStack.peek().getScreenSet()) == EScreenSet.CHAT);
				}
				parent = currentScreen.getParent();
				whereTo = mStack.peek() != null ? mStack.peek() : parent;
				// If neither a stack entry nor a parent exists, false is returned with the entries
				// already popped.
				if (whereTo != null) {
					AbstractScreen screen = mScreenManager.getScreen(currentScreen);
					// The screen gets the first chance to handle back, told whether it is going to
					// its parent. If it consumes the event, the current screen is pushed back to
					// undo the pop.
					if (screen == null || !screen.onBackPressed(whereTo == parent)) {
						if (bundle == null) {
							bundle = new Bundle();
						}
						bundle.putString("KEY_ORIGIN", TAG + "#goBack()");
						// Pushes only when the target is the parent; a target taken from the stack
						// is already on top of it.
						goTo(whereTo, bundle, whereTo == parent ? true : false);
					} else {
						mStack.push(currentScreen);
					}
					success = true;
				}
			}
			return success;
		}

		@Override
		public boolean goUp(@Nullable Bundle bundle) {
			// Only below top level: pops the current screen and opens its parent, pushing it. At
			// top level it returns false and changes nothing.
			boolean success = false;
			IScreenEnum currentScreen = mStack.peek();
			boolean isTopLevel = currentScreen == null ||  mScreenManager.getHierarchyLevel(currentScreen) == 1;
			if (!isTopLevel) {
				success = true;
				mStack.pop();
				IScreenEnum parent = currentScreen.getParent();
				if (bundle == null) {
					bundle = new Bundle(1);
				}
				bundle.putString("KEY_ORIGIN", TAG + "#goUp()");
				goTo(parent, bundle, true);
			}
			return success;
		}

		@Override
		public void goTo(@NonNull IScreenEnum screenEnum, @Nullable Bundle bundle) {
			goTo(screenEnum, bundle, true);
		}

		/**
		 * Once the screen or activity is destroyed, navigation only logs and finishes the
		 * activity. CHAT targets are ignored while chat is not allowed. The branded descriptor,
		 * not the requested one, is what gets stacked, placed and used for the tab index.
		 */
		private void goTo(@NonNull  IScreenEnum screenEnum,  @Nullable  Bundle bundle, boolean addToStack){
			if (getState() != EScreenState.DESTROYED && mScreenManager.getActivityState() != EActivityState.DESTROYED) {
				if (getPresenter().isChatAllowed() || screenEnum.getScreenSet() != EScreenSet.CHAT) {
					IScreenEnum ise = getScreenManager().getScreenBranding().brand(screenEnum);

					if (addToStack) {
						mStack.push(ise);
					}

					int tabIndex = getTabIndex(ise.getScreenSet(), getPresenter().isChatAllowed());
					mAdapter.putScreen(ise, tabIndex, bundle);
					mPager.setCurrentItem(tabIndex);
					mTabsLayout.setSelectedTab(tabIndex);
				}
			} else {
				Log.w(TAG, "Coordinator navigation failed. Screen state: " + getState() + ", activity state: " + mScreenManager.getActivityState());
				getActivity().finish();
			}
		}
	}

	/**
	 * Matches each tab's name against EScreenSet names and takes ROOT_SCREENS by the matching
	 * set's ordinal, not by tab position. For example, a tab at position 3 matching the set at
	 * ordinal 4 gets ROOT_SCREENS[4]. A tab with no matching name throws.
	 */
	private IScreenEnum[] createScreenList() {
		List<SimpleTab> tabs = mTabsLayout.getTabs();
		IScreenEnum[] screenDescriptors = new IScreenEnum[tabs.size()];

		for (int iTab = 0; iTab < tabs.size(); ++iTab) {
			EScreenSet currentTab = null;
			int setIndex = -1;
			for (int iScreenSet = 0; iScreenSet < EScreenSet.values().length; ++iScreenSet) {
				if (tabs.get(iTab).name.equals(EScreenSet.values()[iScreenSet].getName())) {
					currentTab = EScreenSet.values()[iScreenSet];
					setIndex = iScreenSet;
					break;
				}
			}
			if (currentTab != null && setIndex != -1) {
				screenDescriptors[iTab] = ROOT_SCREENS[setIndex];
			} else {
				throw new RuntimeException("Cannot iterate over invalid set index. Check your tabs constants.");
			}
		}
		return screenDescriptors;
	}

	/**
	 * Fixed order: phone, contacts, history, chat, settings. getTabIndex maps sets to positions by
	 * ordinal, so this order ties the two together. The chat tab and its badge are always built
	 * but added only when showChat is true.
	 */
	private void createTabs(boolean showChat) {
		List<SimpleTab> allTabs = new ArrayList<>();
		SimpleTab tab = createTab(EScreenTab.PHONE);
		tab.badge = getPresenter().getTabBadgeInfo(EScreenSet.DIALER);
		allTabs.add(tab);

		tab = createTab(EScreenTab.CONTACTS);
		tab.badge = getPresenter().getTabBadgeInfo(EScreenSet.CONTACTS);
		allTabs.add(tab);

		tab = createTab(EScreenTab.HISTORY);
		tab.badge = getPresenter().getTabBadgeInfo(EScreenSet.HISTORY);
		allTabs.add(tab);


		tab = createTab(EScreenTab.CHAT);
		tab.badge = getPresenter().getTabBadgeInfo(EScreenSet.CHAT);
		if (showChat) {
			allTabs.add(tab);
		}


		tab = createTab(EScreenTab.SETTINGS);
		tab.badge = getPresenter().getTabBadgeInfo(EScreenSet.SETTINGS);
		allTabs.add(tab);

		mTabsLayout.addAll(allTabs);
	}

	/**
	 * An empty layout gets the full tab set. Otherwise only the chat tab is added or removed, and
	 * only when its presence differs from the current chat permission; both operations use CHAT's
	 * ordinal as the position.
	 */
	private void updateTabs() {
		boolean showChatNow = getPresenter().isChatAllowed();
		boolean showedChatBefore = mTabsLayout.hasTab(EScreenSet.CHAT.getName());

		if (mTabsLayout.getTabCount() == 0) {
			createTabs(showChatNow);
		} else {
			if (showChatNow && !showedChatBefore) {
				SimpleTab chatTab = createTab(EScreenTab.CHAT);
				chatTab.badge = getPresenter().getTabBadgeInfo(EScreenSet.CHAT);
				mTabsLayout.addTab(chatTab, getTabIndex(EScreenSet.CHAT, getPresenter().isChatAllowed()));
			} else if (!showChatNow && showedChatBefore) {
				mTabsLayout.removeTab(EScreenSet.CHAT.ordinal());
			}
		}
	}

	private int getTabIndex(@NonNull IScreenSetEnum set, boolean hasChat) {
		// Sets at or before CHAT keep their ordinal. Later sets shift down by one when chat is
		// hidden. If CHAT's ordinal were 3, a set at ordinal 4 maps to tab 3 without chat and tab
		// 4 with it.
		return hasChat || set.ordinal() <= EScreenSet.CHAT.ordinal() ? set.ordinal() : set.ordinal() - 1;
	}

	@Override
	public void updateBadge(int screenSetDescription) {
		Log.i(TAG, "Updating badge " + screenSetDescription + "; activity state is " + mScreenManager.getActivityState().name());
		EnumSet<EActivityState> validStates = EnumSet.of(EActivityState.CREATED, EActivityState.RESTARTED, EActivityState.RESUMED, EActivityState.PAUSED);
		if (validStates.contains(mScreenManager.getActivityState()) && AndroidUtils.isActivityLiving(getActivity())) {
			boolean hasChat = getPresenter().isChatAllowed();
			switch (screenSetDescription) {
				case BadgeManager.BADGE_PHONE:
					mTabsLayout.setTabBadge(getPresenter().getTabBadgeInfo(EScreenSet.DIALER), getTabIndex(EScreenSet.DIALER, hasChat));
					break;
				case BadgeManager.BADGE_CONTACTS:
					mTabsLayout.setTabBadge(getPresenter().getTabBadgeInfo(EScreenSet.CONTACTS), getTabIndex(EScreenSet.CONTACTS, hasChat));
					break;
				case BadgeManager.BADGE_HISTORY:
					mTabsLayout.setTabBadge(getPresenter().getTabBadgeInfo(EScreenSet.HISTORY), getTabIndex(EScreenSet.HISTORY, hasChat));
					break;
				case BadgeManager.BADGE_CHAT:
					// Skipped when chat is hidden, because CHAT's index would then point at the
					// tab that follows it.
					if (hasChat) {
						mTabsLayout.setTabBadge(getPresenter().getTabBadgeInfo(EScreenSet.CHAT), getTabIndex(EScreenSet.CHAT, true));
					}
					break;
				case BadgeManager.BADGE_SETTINGS:
					mTabsLayout.setTabBadge(getPresenter().getTabBadgeInfo(EScreenSet.SETTINGS), getTabIndex(EScreenSet.SETTINGS, hasChat));
					break;
				default:
					Log.e(TAG, "Updating invalid badge " + screenSetDescription + ". How is that possible?");
					break;
			}
		} else {
			Log.fail(TAG, "Non-fatal: Updating badge " + screenSetDescription + " while in invalid activity state (" + mScreenManager.getActivityState().name() + ")");
		}
	}

	@Override
	public void clearBadge(int screenSetDescription) {
		// Uses the same id-to-tab mapping as updateBadge and passes a null badge, with no activity
		// state check.
		boolean hasChat = getPresenter().isChatAllowed();
		switch (screenSetDescription) {
			case BadgeManager.BADGE_PHONE:
				mTabsLayout.setTabBadge(null, getTabIndex(EScreenSet.DIALER, hasChat));
				break;
			case BadgeManager.BADGE_CONTACTS:
				mTabsLayout.setTabBadge(null, getTabIndex(EScreenSet.CONTACTS, hasChat));
				break;
			case BadgeManager.BADGE_HISTORY:
				mTabsLayout.setTabBadge(null, getTabIndex(EScreenSet.HISTORY, hasChat));
				break;
			case BadgeManager.BADGE_CHAT:
				if (hasChat) {
					mTabsLayout.setTabBadge(null, getTabIndex(EScreenSet.CHAT, true));
				}
				break;
			case BadgeManager.BADGE_SETTINGS:
				mTabsLayout.setTabBadge(null, getTabIndex(EScreenSet.SETTINGS, hasChat));
				break;
			default:
				Log.e(TAG, "Clearing invalid badge " + screenSetDescription + ". How is that possible?");
				break;
		}
	}

	/**
	 * Screens that stay under the keyboard get pan mode and all others get resize mode; when the
	 * activity is gone it only logs.
	 */
	private void updateWindowInputMode(int whichPage) {
		if (getActivity() != null && AndroidUtils.isActivityLiving(getActivity())) {
			if (mScreenManager.shouldStayUnderKeyboard(mSwipeAdapter.getScreenDescriptor(whichPage))) {
				getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
			} else {
				getActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		} else {
			Log.w(TAG, "Update WindowInput mode - not updating, activity not alive..");
		}
	}

	@Override
	protected void onChatVisibilityChanged() {
		// The tabs change first, then the pager list is rebuilt from them with the invalidation
		// flag, and the same bundle goes with the jump to preferences.
		updateTabs();
		Bundle bundle = new Bundle(1);
		bundle.putBoolean(PAGES_INVALIDATED, true);
		mSwipeAdapter.setScreens(createScreenList(), bundle);
		flow(bundle).goTo(EScreenList.PREFERENCES);
	}

	@Override
	public @NonNull
	Class<? extends PhoneCoordinatorPresenter> getPresenterClass() {
		return PhoneCoordinatorPresenter.class;
	}
}
