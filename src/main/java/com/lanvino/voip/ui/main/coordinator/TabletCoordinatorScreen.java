/*
 * Runs the tablet main screen as a two-pane master/detail layout, with a tab strip that selects
 * the master screen and a custom toolbar that shows account info and a secondary action menu. The
 * inner Navigation class routes each requested screen: root screens go to the master pane and
 * other screens go to the details pane. The dialer and presence screens open as anchored popup
 * dialogs instead. Presenter events refresh the toolbar, and the secondary menu is rebuilt
 * whenever items must reappear. Per-tab state lives in mIndicesBundle, and both it and the
 * navigation state are saved, then restored in onCreate before any screen is shown.
 */
package com.lanvino.voip.ui.main.coordinator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.ActionMenuView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.phone.callsapi.media.MediaInfoChanges;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.customelements.internal.views.tabs.BadgeInfo;
import com.lanvino.common.customelements.internal.views.tabs.OnTabClickedListener;
import com.lanvino.common.customelements.internal.views.tabs.SimpleTab;
import com.lanvino.common.customelements.internal.views.tabs.TabsLayout;
import com.lanvino.common.mdm.gd.appkinetics.AppKineticsHandler;
import com.lanvino.common.mdm.gd.exceptions.NoGoodServiceAppFoundException;
import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.annotations.AnnotationParser;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.badges.BadgeManager;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.EAudioOutput;
import com.lanvino.voip.ui.main.dialer.AccountInfo;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

@Layout(value = R.layout.tablet_coordinator_screen)
@Menu(value = R.menu.menu_primary_tablet)
public class TabletCoordinatorScreen extends AbstractMainCoordinatorScreen<TabletCoordinatorPresenter> implements OnTabClickedListener {
	private static final String TAG = TabletCoordinatorScreen.class.getSimpleName();

	/**
	 * Put into navigation params when the master pane is switched to follow an unrelated details
	 * screen, or when a master and details pair is restored together. It is public so that screens
	 * receiving those params can read it.
	 */
	public static final String FLAG_DO_NOT_AUTOSELECT = "DETAILS_SCREEN_RESTORED";

	// Tags for the Bundle used when saving Tab indices and navigation details
	private static final String KEY_INDICES_STATE_BUNDLE = "TAB_INDICES_STATE_BUNDLE";
	private static final String KEY_NAVIGATION_STATE = "TAB_NAV_STATE";
	/**
	 * Stored inside mIndicesBundle itself. showScreen restores saved tab state only when the
	 * params it receives carry this flag.
	 */
	private static final String FLAG_TAB_CLICKED = "TAB_CLICKED_FLAG";
	/**
	 * Update key passed to updateSecondaryMenu when the secondary menu is rebuilt here rather than
	 * through updateMenuItems.
	 */
	private static final String FLAG_SECONDARY_MENU_INVALIDATED_MANUALLY = "SECONDARY_MENU_INVALIDATED";

	/**
	 * Ids for the dialogs built in createDialog; showDialog and onDialogDismissed refer to them by
	 * these values.
	 */
	private static final int DIALER_POPUP_DIALOG = 10485761;
	private static final int PRESENCE_POPUP_DIALOG = 10485762;
	private static final int DIALOG_GOOD_HELP = 13631568;

	/**
	 * Holds the contacts, history, optional chat and settings tabs, in the order that EIndexedTab
	 * indexes them.
	 */
	@Inject(id = R.id.main_navigation_tabs)
	private TabsLayout mTabsLayout;

	/**
	 * Its tag is read as the name of the current master screen and looked up with
	 * findScreenByName.
	 */
	@SuppressWarnings("unused")
	@Inject(R.id.main_master_container)
	private FrameLayout mMasterContainer;

	/**
	 * Hosts the current details screen; removeDetailsScreen hides whatever it contains.
	 */
	@SuppressWarnings("unused")
	@Inject(R.id.main_tablet_details_container)
	private FrameLayout mDetailsContainer;

	@SuppressWarnings("unused")
	@Inject(R.id.tablet_coordinator_separator)
	private View mSeparator;

	// Custom toolbar views
	private TextView mAccountStatus;
	private TextView mAccountName;
	/**
	 * Menu inside the toolbar, cleared and reinflated by invalidateSecondaryMenu. Items removed
	 * from it only come back through that rebuild.
	 */
	private ActionMenuView mSecondaryActionMenuView;

	/**
	 * Kept after injection so that onColorsChanged can recolor the same toolbar views.
	 */
	private ToolbarViewsInjector mToolbarInjectorHelper;

	// The current Navigation object.
	private Navigation mNavigation;

	// A Bundle with the saved state of each tab.
	@Nullable
	private Bundle mIndicesBundle;

	/**
	 * State of the dialer popup. It is refilled from the dialer screen when its dialog is
	 * dismissed, and merged with new params each time the dialer is opened.
	 */
	@Nullable
	private Bundle mDialerBundle;

	//------------------------------------------------------------------------
	// Section: Lifecycle
	//------------------------------------------------------------------------

	@MainThread
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The toolbar views are injected and the secondary menu is built before super.onCreate,
		// because invalidateSecondaryMenu and updatePresenceIcon dereference
		// mSecondaryActionMenuView directly.
		initToolbarViews();
		invalidateSecondaryMenu();

		super.onCreate(savedInstanceState);

		mScreenManager.setDefaultMenuProvider(null);

		// Tabs are built once from the current chat permission; later changes go through
		// onChatVisibilityChanged.
		createTabs(getPresenter().isChatAllowed());

		mTabsLayout.setOnTabClickListener(this);
		mSecondaryActionMenuView.setOnMenuItemClickListener(this::onMenuItemClick);

		restoreIndicesBundle(savedInstanceState); // Must happen first, navigation uses it!
		restoreNavigation(savedInstanceState); // Needs the mIndicesBundle.
	}

	/**
	 * Copies the views bound by ToolbarViewsInjector into fields; the injector is also kept so
	 * that recolor can run on it later.
	 */
	private void initToolbarViews() {
		mToolbarInjectorHelper = new ToolbarViewsInjector();
		mAccountStatus = mToolbarInjectorHelper.accountStatus;
		mAccountName = mToolbarInjectorHelper.accountName;
		mSecondaryActionMenuView = mToolbarInjectorHelper.actionMenuView;
	}

	@MainThread
	@Override
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);

		// Both menus are rebuilt on every start so that call, presence and account state changed
		// while stopped is shown again.
		invalidateMenu();
		invalidateSecondaryMenu();
	}

	@MainThread
	@Override
	public void onSaveState(@NonNull Bundle outState) {
		// Saves navigation and tab state under separate keys; onCreate reads the tab state back
		// first because showScreen depends on it.
		outState.putBundle(KEY_NAVIGATION_STATE, mNavigation.onSaveState());
		outState.putBundle(KEY_INDICES_STATE_BUNDLE, mIndicesBundle);
		super.onSaveState(outState);
	}

	//------------------------------------------------------------------------
	// Section: Presenter class and navigation
	//------------------------------------------------------------------------

	@NonNull
	@Override
	public Class<? extends TabletCoordinatorPresenter> getPresenterClass() {
		return TabletCoordinatorPresenter.class;
	}

	@NonNull
	@Override
	public INavigationFlow.NavigationProxy flow() {
		// Every goTo and goBack issued through this proxy lands in the inner Navigation with no
		// extra params bundle.
		return new INavigationFlow.NavigationProxy(mNavigation, null);
	}

	//------------------------------------------------------------------------
	// Section: Presenter listener implementation
	//------------------------------------------------------------------------

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event) {
		// Assumes every event reaching this screen carries a coordinator event type; types not
		// matched below go to the superclass.
		AbstractMainCoordinatorPresenter.Events e = (AbstractMainCoordinatorPresenter.Events) event.getType();

		switch (e) {
			case PRESENCE_UPDATED:
				updatePresenceIcon();
				break;

			case ACCOUNT_INFO_UPDATED:
				updateAccountInfo(event.getData());
				break;

			// Data is a Pair of (enabled, active). If the pair is null, or the mute item is absent
			// (for example because it was removed outside a call), or the item lacks the expected
			// action view, the update is logged and skipped.
			case MUTE_BUTTON_UPDATED: {
				@SuppressWarnings("unchecked")
				Pair<Boolean, Boolean> buttonState = (Pair<Boolean, Boolean>) event.getData();
				MenuItem menuItem = mSecondaryActionMenuView.getMenu().findItem(R.id.secondary_tablet_menu_mute_calls);
				if (buttonState == null || menuItem == null || !(menuItem.getActionView() instanceof TwoStateImageView)) {
					Log.w(TAG, "onPresenterEvent(): Couldn't update the mute button.");
					break;
				}

				TwoStateImageView muteButton = (TwoStateImageView) menuItem.getActionView();
				muteButton.setEnabled(buttonState.first);
				muteButton.setActive(buttonState.second);
				break;
			}

			// Data is a Pair of (enabled, icon) for the output button; it uses the same skip rule
			// as the mute button.
			case OUTPUT_BUTTON_UPDATED: {
				@SuppressWarnings("unchecked")
				Pair<Boolean, Drawable> outputButtonState = (Pair<Boolean, Drawable>) event.getData();
				MenuItem outputButtonMenuItem = mSecondaryActionMenuView.getMenu().findItem(R.id.secondary_tablet_menu_output_chooser);
				if (outputButtonState == null || outputButtonMenuItem == null || !(outputButtonMenuItem.getActionView() instanceof ImageView)) {
					Log.w(TAG, "onPresenterEvent(): Couldn't update the speaker button.");
					break;
				}
				ImageView speakerButton = (ImageView) outputButtonMenuItem.getActionView();
				speakerButton.setEnabled(outputButtonState.first);
				speakerButton.setImageDrawable(outputButtonState.second);
				break;
			}

			// Rebuilds the secondary menu so that the mute and output items appear or vanish with
			// the call. Once no call is active, open popups such as the output picker are
			// dismissed.
			case ACTIVE_CALL_CHANGED:
				invalidateSecondaryMenu();
				if (!getPresenter().isInCall()) {
					mSecondaryActionMenuView.dismissPopupMenus();
				}
				break;

			default:
				super.onPresenterEvent(event);
		}
	}

	@Override
	protected void onChatVisibilityChanged() {
		if (getPresenter().isChatAllowed()) {
			SimpleTab chat = createTab(EScreenTab.CHAT);
			chat.badge = getPresenter().getTabBadgeInfo(EScreenSet.CHAT);
			int tabIndex = EIndexedTab.CHATS.getTabIndex(true);
			if (!mTabsLayout.hasTab(EScreenTab.CHAT.name)) {
				mTabsLayout.addTab(chat, tabIndex);
			}
		} else {
			int tabIndex = EIndexedTab.CHATS.getTabIndex(false);
			if (mTabsLayout.hasTab(EScreenTab.CHAT.name)) {
				mTabsLayout.removeTab(tabIndex);
			}

			if (mScreenManager.findScreenByName((String) mMasterContainer.getTag()) != null) {
				flow().goTo(EScreenList.SETTINGS);
			}
		}

		updatePresenceIcon();
	}

	//------------------------------------------------------------------------
	// Section: Menus
	//------------------------------------------------------------------------

	@Override
	public void updateMenuItems(@NonNull android.view.Menu menu, String updateKey) {
		super.updateMenuItems(menu, updateKey);

		// This key marks the audio output popup. Every output device the presenter does not
		// support loses its item; with only earpiece and speaker supported, for example, the
		// bluetooth and headset items are removed. The active device's item must still be present
		// to be checked.
		if ("MENU_INFLATION_POPUP".equals(updateKey)) {
			EnumSet<EAudioOutput> availableDevices = getPresenter().getSupportedOutputDevices();
			for (EAudioOutput iOutput : EAudioOutput.values()) {
				if (!availableDevices.contains(iOutput)) {
					menu.removeItem(iOutput.getMenuId());
				}
			}
			EAudioOutput active = getPresenter().getActiveOutputDevice();
			menu.findItem(active.getMenuId()).setChecked(true);
		} else {
			// With fewer than two SIP accounts the account selector is dropped. Otherwise the
			// presenter is asked for account info, which comes back as ACCOUNT_INFO_UPDATED. The
			// settings item is always removed here, since settings is reached through its tab.
			if (getPresenter().lessThanTwoSipAccounts()) {
				menu.removeItem(R.id.primary_tablet_menu_account_state);
			} else {
				getPresenter().updateAccountInfo();
			}

			menu.removeItem(R.id.primary_tablet_menu_settings);
			makeActionViewsClickable(menu);
			updateSecondaryMenu(updateKey);
		}
	}

	/**
	 * Badge ids: BADGE_PHONE is the voice mail toolbar item, the others are the contacts, history,
	 * chat and settings tabs. Tab indices depend on whether the chat tab is actually present.
	 */
	private void updateBadge(int badgeId, boolean clear) {
		// Tab positions depend on whether the chat tab exists. For example, the settings badge
		// goes to index 3 with chat and to index 2 without it. A NullPointerException anywhere in
		// the update, such as a missing menu item, is logged instead of propagated.
		try {
			boolean hasChatTab = getPresenter().isChatAllowed() && mTabsLayout.hasTab(EScreenTab.CHAT.name);
			switch (badgeId) {
				// The clear flag only affects this toolbar badge; tab badges always take the
				// presenter's current badge info.
				case BadgeManager.BADGE_PHONE: // dialer (voice mail toolbar item)
					drawBadgeOnToolbarItem(EScreenSet.DIALER, R.id.secondary_tablet_menu_voice_mail, clear);
					break;

				case BadgeManager.BADGE_CONTACTS: { // contacts
					int tabIndex = EIndexedTab.getIndexForScreen(EScreenList.CONTACT_LIST, hasChatTab);
					mTabsLayout.setTabBadge(getPresenter().getTabBadgeInfo(EScreenSet.CONTACTS), tabIndex);
					break;
				}

				case BadgeManager.BADGE_HISTORY: { // history
					int tabIndex = EIndexedTab.getIndexForScreen(EScreenList.CALL_LOG_LIST, hasChatTab);
					mTabsLayout.setTabBadge(getPresenter().getTabBadgeInfo(EScreenSet.HISTORY), tabIndex);
					break;
				}

				case BadgeManager.BADGE_CHAT: // chat
					// Without a chat tab there is nowhere to draw the chat badge, so the update is
					// skipped.
					if (hasChatTab) {
						int tabIndex = EIndexedTab.getIndexForScreen(EScreenList.CONVERSATION_LIST, true);
						mTabsLayout.setTabBadge(getPresenter().getTabBadgeInfo(EScreenSet.CHAT), tabIndex);
					}
					break;

				case BadgeManager.BADGE_SETTINGS: { // settings
					int tabIndex = EIndexedTab.getIndexForScreen(EScreenList.SETTINGS, hasChatTab);
					mTabsLayout.setTabBadge(getPresenter().getTabBadgeInfo(EScreenSet.SETTINGS), tabIndex);
					break;
				}

				default:
					Log.e(TAG, "Updating invalid badge " + badgeId + ". How is that possible?");
			}
		} catch (NullPointerException npe) {
			Log.e(TAG, "Couldn't update a badge because something is not where it should be.", npe);
		}
	}

	@Override
	public void updateBadge(int badgeId) {
		updateBadge(badgeId, /*clear*/false);
	}

	// Clears the given badge.
	@Override
	public void clearBadge(int badgeId) {
		updateBadge(badgeId, /*clear*/true);
	}

	/**
	 * Looks for the item in the primary toolbar menu first and then in the secondary menu. Its
	 * action view must be a FrameLayout holding the badge TextView; a missing action view throws.
	 */
	private void drawBadgeOnToolbarItem(EScreenSet screenSet, int menuId, boolean clear) {
		BadgeInfo badgeInfo = getPresenter().getTabBadgeInfo(screenSet);
		MenuItem menuItem = getToolbar().getMenu().findItem(menuId);
		if (menuItem == null) {
			menuItem = mSecondaryActionMenuView.getMenu().findItem(menuId);
		}
		FrameLayout layout = (FrameLayout) menuItem.getActionView();
		if (layout == null) {
			throw new RuntimeException("If you're gonna draw a badge on an icon in a Toolbar with this method, you need to use a specific layout.");
		}

		TextView badge = (TextView) layout.findViewById(R.id.badgeable_item_badge);
		// The icon and the text each set visibility, and the text check runs last, so it decides
		// the final state. An icon with blank text ends GONE, while text such as " 3 " is trimmed
		// to "3" and shown.
		if (badgeInfo == null || clear) {
			badge.setVisibility(View.GONE);
		} else {
			if (badgeInfo.icon == null) {
				badge.setCompoundDrawables(null, null, null, null);
				badge.setVisibility(View.GONE);
			} else {
				// The icon and the text are both tinted with the contrast color of red, so they
				// stay readable on the red badge background.
				Drawable colored = Coloring.get().colorDrawable(badgeInfo.icon, Coloring.get().getContrastColor(Color.RED));
				badge.setCompoundDrawablesWithIntrinsicBounds(colored, null, null, null);
				badge.setVisibility(View.VISIBLE);
			}

			if (badgeInfo.text == null || badgeInfo.text.trim().isEmpty()) {
				badge.setText("");
				badge.setVisibility(View.GONE);
			} else {
				badge.setText(badgeInfo.text.trim());
				badge.setTextColor(Coloring.get().getContrastColor(Color.RED));
				badge.setVisibility(View.VISIBLE);
			}
		}
	}

	@MainThread
	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		boolean handled;
		switch (menuItem.getItemId()) {

			case R.id.primary_tablet_menu_dialer:
				flow().goTo(EScreenList.DIALER);
				handled = true;
				break;

			case R.id.primary_tablet_menu_settings:
				flow().goTo(EScreenList.SETTINGS);
				handled = true;
				break;

			case R.id.primary_tablet_menu_account_state:
				showScreenForResult(EScreenList.ACCOUNT_SELECT, ScreenHolderDialog.STYLE_FULLSCREEN, getPresenter().getAccountSelectData());
				handled = true;
				break;

			case R.id.secondary_tablet_menu_logo:
				handleLogoClick();
				handled = true;
				break;

			case R.id.secondary_tablet_menu_voice_mail:
				flow().goTo(EScreenList.VOICE_MAIL);
				handled = true;
				break;

			case R.id.secondary_tablet_menu_mute_calls:
				getPresenter().toggleMuteState();
				handled = true;
				break;

			case R.id.secondary_tablet_menu_output_chooser:
				// With more than two output devices, for example earpiece, speaker and bluetooth,
				// a picker popup is anchored to the button. With two or fewer, a tap just toggles
				// the speaker.
				if (getPresenter().countOutputDevices() > 2) {
					MenuItem view = mSecondaryActionMenuView.getMenu().findItem(R.id.secondary_tablet_menu_output_chooser);
					if (view != null) {
						showPopupMenu(R.menu.audio_output_picker, /*wantIcons*/false, view.getActionView());
					} else {
						Log.e(TAG, "onMenuItemClick(): Output switcher button cannot be found. Cannot anchor output chooser menu to it.");
					}
				} else {
					getPresenter().toggleSpeaker();
				}
				handled = true;
				break;

			case R.id.secondary_tablet_menu_presence_switcher:
				// Reported as handled even when presence cannot be changed, so the click is not
				// passed on.
				if (getPresenter().isPresenceChangingPossible()) {
					flow().goTo(EScreenList.PRESENCE_CHANGE);
				}
				handled = true;
				break;

			// Output device choosers
			case R.id.audio_output_bluetooth:
				getPresenter().setOutputDevice(MediaInfoChanges.STATE_BLUETOOTH);
				handled = true;
				break;
			case R.id.audio_output_earpiece:
				getPresenter().setOutputDevice(MediaInfoChanges.STATE_EARPIECE);
				handled = true;
				break;
			case R.id.audio_output_headset:
				getPresenter().setOutputDevice(MediaInfoChanges.STATE_HEADSET);
				handled = true;
				break;
			case R.id.audio_output_speaker:
				getPresenter().setOutputDevice(MediaInfoChanges.STATE_SPEAKER);
				handled = true;
				break;

			default:
				Log.d(TAG, "onMenuItemClick(): Menu item has not been handled. Unknown ID");
				// Unknown ids fall through to the superclass, whose result becomes the return
				// value.
				handled = super.onMenuItemClick(menuItem);
				break;
		}

		return handled;
	}

	@Override
	@MainThread
	public void onNewMessage(@NonNull Bundle message, @NonNull IScreenEnum sender) {
		// The account selection screen reports its choice under ACCOUNT_ID; if the key is missing,
		// -1 is passed to the presenter.
		super.onNewMessage(message, sender);
		if (sender == EScreenList.ACCOUNT_SELECT) {
			int accountId = message.getInt("ACCOUNT_ID", -1);
			getPresenter().finishAccountSelection(accountId);
		}
	}
	
	@Nullable
	@Override
	protected Dialog createDialog(final int which, @Nullable final Bundle bundle) {
		Dialog d;
		switch (which) {
			case DIALER_POPUP_DIALOG:
				View dialerMenuItem = getToolbar().findViewById(R.id.primary_tablet_menu_dialer);
				IScreenEnum dialer = getScreenManager().getScreenBranding().brand(EScreenList.DIALER);
				int backgroundColor = Coloring.get().decodeColor(Controllers.get().settings.getStr(ESetting.ColorPhoneNumberBackground));
				d = ScreenHolderDialog.builder(getActivity())
						.screen(dialer)
						.anchorView(dialerMenuItem)
						.arrowColor(backgroundColor)
						.bundle(bundle)
						.backgroundColor(backgroundColor)
						.build();
				break;

			case PRESENCE_POPUP_DIALOG:
				View presenceMenuItem = getToolbar().findViewById(R.id.secondary_tablet_menu_presence_switcher);
				IScreenEnum presence = getScreenManager().getScreenBranding().brand(EScreenList.PRESENCE_CHANGE);
				d = ScreenHolderDialog.builder(getActivity())
						.screen(presence)
						.anchorView(presenceMenuItem)
						.bundle(bundle)
						.build();
				break;

			case DIALOG_GOOD_HELP:
				// The help URL is read under the same persistence key that handleLogoClick writes.
				// If no app is found to open it, an error dialog is returned instead.
				String url = null;
				if (bundle != null) {
					url = bundle.getString(getDialogPersistenceKey(which));
				}
				try {
					d = AppKineticsHandler.createDialogForBrowserHandler(getActivity(), url);
				} catch (NoGoodServiceAppFoundException e) {
					d = AppKineticsHandler.createNotFoundErrorDialog(getActivity());
				}
				break;

			default:
				d = super.createDialog(which, bundle);
		}
		return d;
	}

	//------------------------------------------------------------------------
	// Section: OnTabClickedListener methods
	//------------------------------------------------------------------------

	@Override
	public void onTabClicked(TabsLayout origin, int index) {
		IScreenEnum screenEnum = EIndexedTab.getScreenForIndex(index, getPresenter().isChatAllowed());
		if (screenEnum == null) {
			Log.e(TAG, "onTabClicked(): Invalid index passed. Not switching tab. Index: " + index);
			return;
		} else if (screenEnum == mNavigation.currentMasterScreen) { return; }

		if (mIndicesBundle == null) {
			mIndicesBundle = new Bundle();
			mIndicesBundle.putBoolean(FLAG_TAB_CLICKED, true);
		}
		saveCurrentScreenState(mIndicesBundle);
		flow(mIndicesBundle).goTo(screenEnum);
		// The details pane is cleared after the switch, since its screen belonged to the previous
		// tab.
		mNavigation.removeDetailsScreen();
		updateMissedCalls(index, EIndexedTab.CALL_LOGS.getTabIndex(getPresenter().isChatAllowed()));
	}

	//------------------------------------------------------------------------
	// Section: Observer implementation(s)
	//------------------------------------------------------------------------

	@MainThread
	@Override
	public void onColorsChanged(@NonNull Set<ESetting> changedColors) {
		super.onColorsChanged(changedColors);
		// The toolbar views are not otherwise recolored, so the injector reruns its color pass
		// after the superclass has handled the change.
		mToolbarInjectorHelper.recolor();
	}

	//------------------------------------------------------------------------
	// Section: Back-pressed handling
	//------------------------------------------------------------------------
	@MainThread
	@Override
	public boolean onBackPressed(boolean fromMainActivity) {
		// Returns false when no details screen handles the press or can go up, leaving the press
		// to the caller.
		return flow().goBack();
	}

	//------------------------------------------------------------------------
	// Section: Private Helpers
	//------------------------------------------------------------------------

	private void invalidateSecondaryMenu() {
		// The menu is cleared, reinflated from resources, and filtered again by
		// updateSecondaryMenu. This rebuild is the only way a removed item such as presence, mute
		// or output returns. Recoloring runs last so that the new items are tinted.
		mSecondaryActionMenuView.getMenu().clear();
		getActivity().getMenuInflater().inflate(R.menu.menu_secondary_tablet, mSecondaryActionMenuView.getMenu());
		updateSecondaryMenu(FLAG_SECONDARY_MENU_INVALIDATED_MANUALLY);
		recolorToolbar();
	}

	/**
	 * Tabs are appended in the order contacts, history, chat if allowed, then settings, matching
	 * the fixed indices in EIndexedTab.
	 */
	private void createTabs(boolean showChat) {
		List<SimpleTab> allTabs = new ArrayList<>();

		SimpleTab contacts = createTab(EScreenTab.CONTACTS);
		contacts.badge = getPresenter().getTabBadgeInfo(EScreenSet.CONTACTS);
		allTabs.add(contacts);

		SimpleTab history = createTab(EScreenTab.HISTORY);
		history.badge = getPresenter().getTabBadgeInfo(EScreenSet.HISTORY);
		allTabs.add(history);

		if (showChat) {
			SimpleTab chat = createTab(EScreenTab.CHAT);
			chat.badge = getPresenter().getTabBadgeInfo(EScreenSet.CHAT);
			allTabs.add(chat);
		}

		SimpleTab settings = createTab(EScreenTab.SETTINGS);
		settings.badge = getPresenter().getTabBadgeInfo(EScreenSet.SETTINGS);
		allTabs.add(settings);

		mTabsLayout.addAll(allTabs);
	}

	/**
	 * Removes the items that do not apply right now. During a call, it instead asks the presenter
	 * for mute and output state, which arrives later as presenter events.
	 */
	private void updateSecondaryMenu(@Nullable String updateKey) {
		android.view.Menu menu = mSecondaryActionMenuView.getMenu();

		makeActionViewsClickable(menu);

		if (!getPresenter().isVoiceMailVisible()) {
			menu.removeItem(R.id.secondary_tablet_menu_voice_mail);
		}

		if (!getPresenter().isCallMonitorEnabled()) {
			menu.removeItem(R.id.secondary_tablet_menu_call_monitor);
		}

		if (!getPresenter().isInCall()) {
			menu.removeItem(R.id.secondary_tablet_menu_mute_calls);
			menu.removeItem(R.id.secondary_tablet_menu_output_chooser);
		} else {
			getPresenter().updateOutputButton();
			getPresenter().updateMuteButton();
		}

		updatePresenceIcon();
		updateBadge(1); // dialer badge
	}

	/**
	 * An icon id of 0 means presence is not available, so the item is removed. If an icon exists
	 * but the item was removed earlier, the whole secondary menu is rebuilt.
	 */
	private void updatePresenceIcon() {
		android.view.Menu menu = mSecondaryActionMenuView.getMenu();
		int presenceIcon = getPresenter().getPresenceIcon();
		if (presenceIcon == 0) {
			menu.removeItem(R.id.secondary_tablet_menu_presence_switcher);
		} else {
			MenuItem presence = menu.findItem(R.id.secondary_tablet_menu_presence_switcher);
			if (presence != null) {
				presence.setIcon(presenceIcon);
			} else {
				invalidateSecondaryMenu();
			}
		}
	}

	/**
	 * Menu items with a custom action view do not deliver clicks to the menu listener, so each
	 * action view is wired to onMenuItemClick and given a long-press hint. A NullPointerException
	 * on one item skips only that item.
	 */
	private void makeActionViewsClickable(@NonNull android.view.Menu menu) {
		int size = menu.size();
		for (int i = 0; i < size; i++) {
			try {
				final MenuItem menuItem = menu.getItem(i);
				View settingsItem = menuItem.getActionView();
				if (settingsItem != null) {
					new AbstractActionViewListener(settingsItem, menuItem.getTitle()) {
						@Override
						public void onClick(View v) {
							TabletCoordinatorScreen.this.onMenuItemClick(menuItem);
						}
					};
				}
			} catch (NullPointerException npe) { // Do nothing
			}
		}
	}

	/**
	 * Null data is ignored; any other value must be an AccountInfo.
	 */
	private void updateAccountInfo(@Nullable Object data) {
		if (data != null) {
			AccountInfo accountInfo = (AccountInfo) data;
			mAccountStatus.setText(accountInfo.accountStatus);
			mAccountName.setText(accountInfo.accountName);
			updateAccountSelector(accountInfo);
		}
	}

	/**
	 * When selection is possible but the item was removed earlier, the toolbar menu is invalidated
	 * so that it is inflated again.
	 */
	private void updateAccountSelector(AccountInfo accountInfo) {
		MenuItem accountStatus = getToolbar().getMenu().findItem(R.id.primary_tablet_menu_account_state);
		if (accountInfo.isAccountSelectionPossible) {
			if (accountStatus != null) {
				accountStatus.setIcon(AndroidUtils.getDrawable(getActivity(), accountInfo.accountStatusIconResId));
			} else {
				invalidateMenu();
			}
		} else {
			getToolbar().getMenu().removeItem(R.id.primary_tablet_menu_account_state);
		}
	}

	/**
	 * A null bundle leaves mIndicesBundle unchanged, so tab clicks will create a fresh one later.
	 */
	private void restoreIndicesBundle(@Nullable Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mIndicesBundle = savedInstanceState.getBundle(KEY_INDICES_STATE_BUNDLE);
		}
	}

	/**
	 * A fresh Navigation is always created. Saved navigation state is replayed, and the landing
	 * screen is used when that state is missing or has no master screen.
	 */
	private void restoreNavigation(@Nullable Bundle savedInstanceState) {
		mNavigation = new Navigation();
		if (savedInstanceState != null) {
			Bundle navigationState = savedInstanceState.getBundle(KEY_NAVIGATION_STATE);
			if (navigationState == null || !mNavigation.onRestoreState(navigationState, savedInstanceState)) {
				goToLandingScreen(savedInstanceState);
			}
		} else {
			goToLandingScreen(null);
		}
	}

	private void goToLandingScreen(@Nullable Bundle savedInstanceState) {
		// verifyComponents picks a screen to land on. Account list and premium features lead to
		// settings; any other result opens contacts, and a send-log result also shows the send-log
		// dialog.
		IScreenEnum resolvedScreen = getPresenter().verifyComponents(getActivity(), EScreenList.DIALER, EScreenList.ACCOUNT_LIST, EScreenList.SEND_LOG, EScreenList.PREMIUM_FEATURES);
		if (resolvedScreen == EScreenList.ACCOUNT_LIST || resolvedScreen == EScreenList.PREMIUM_FEATURES) {
			flow().goTo(EScreenList.SETTINGS);
		} else {
			flow(savedInstanceState).goTo(EScreenList.CONTACT_LIST);

			if (resolvedScreen == EScreenList.SEND_LOG) {
				showDialog(DIALOG_SEND_LOG, savedInstanceState);
			}
		}
	}

	/**
	 * An empty help URL does nothing. One build type opens the URL through a dialog; otherwise it
	 * opens in the web view screen under settings, with the URL lower-cased.
	 */
	private void handleLogoClick() {
		String helpUrl = Utils.getHelpUrl(getActivity(), Controllers.get().settings);
		if (!TextUtils.isEmpty(helpUrl)) {
			if (Utils.Build.isGoodDynamicsBuild(getActivity())) {
				Bundle bundle = new Bundle(1);
				bundle.putString(getDialogPersistenceKey(DIALOG_GOOD_HELP), helpUrl);
				showDialog(DIALOG_GOOD_HELP, bundle, true);
			} else {
				Bundle bundle = new Bundle(1);
				bundle.putString("webview_url", helpUrl.toLowerCase());
				bundle.putString("webview_title", getString(R.string.tHelp));
				EScreenList.WEBVIEW.setParent(EScreenList.SETTINGS);
				mCoordinator.flow(bundle).goTo(EScreenList.WEBVIEW);
			}
		}
	}

	/**
	 * getIndexForScreen returns -1 for screens without a tab; that case is logged and the tab
	 * selection is left unchanged.
	 */
	private void matchTabsIndex(IScreenEnum screenEnum) {
		int index = EIndexedTab.getIndexForScreen(screenEnum, getPresenter().isChatAllowed());
		if (index == -1) {
			Log.e(TAG, "matchTabsIndex(): Null or invalid screen enum passed for tab matching. Enum: " + screenEnum);
		} else {
			mTabsLayout.setSelectedTab(index);
			updateMissedCalls(index, EIndexedTab.CALL_LOGS.getTabIndex(getPresenter().isChatAllowed()));
		}
	}

	// Calls onSaveState() for the current master screen, and then filters the Bundle further for the needs of the master-detail behaviour.
	private void saveCurrentScreenState(@NonNull Bundle outState) {
		AbstractScreen currentScreen = mScreenManager.findScreenByName((String) mMasterContainer.getTag());
		if (currentScreen != null) {
			currentScreen.onSaveState(outState);
		}

		// Dialog IDs are not kept in the tab state.
		outState.remove("KEY_DIALOG_IDS");
	}

	@Override
	public void onDialogDismissed(int which, @Nullable Object data, @NonNull DialogInterface dialog) {
		// When the dialer popup closes, its screen state is copied into a new mDialerBundle so
		// that reopening the dialer continues from it.
		super.onDialogDismissed(which, data, dialog);
		if (which == DIALER_POPUP_DIALOG) {
			AbstractScreen dialer = getScreenManager().getScreen(EScreenList.DIALER);
			if (dialer != null) {
				mDialerBundle = new Bundle();
				dialer.onSaveState(mDialerBundle);
			}
		}
	}

	//------------------------------------------------------------------------
	// Section: Private inner classes
	//------------------------------------------------------------------------

	private final class ToolbarViewsInjector {
		@Inject(id = R.id.coordinator_toolbar_account_name, fore = ESetting.ColorSegControl, tag = AbstractCustomizer.Tag.OSO)
		public TextView accountName;

		@Inject(id = R.id.coordinator_toolbar_account_status, fore = ESetting.ColorSegControl, tag = AbstractCustomizer.Tag.OSO)
		public TextView accountStatus;

		@Inject(R.id.coordinator_toolbar_secondary_action_menu)
		public ActionMenuView actionMenuView;

		/**
		 * The first parse binds the views without coloring. Single-line text is forced on KitKat
		 * and earlier, and recolor then applies the configured colors.
		 */
		private ToolbarViewsInjector() {
			AnnotationParser.parseViews(this, getToolbar(), false);
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
				accountStatus.setSingleLine();
				accountName.setSingleLine();
			}

			recolor();
		}
		
		private void recolor() {
			// Passing true reruns the annotation pass as a color pass over the already bound
			// views.
			AnnotationParser.parseViews(this, getToolbar(), true); // Recolor
		}
	}

	/**
	 * Tracks the unbranded enums of the current master and details screens, and decides which pane
	 * or popup shows each requested screen.
	 */
	private class Navigation implements INavigationFlow {
		/**
		 * Keys under which onSaveState serializes the two current screen enums.
		 */
		private static final String KEY_CURRENT_MASTER_SCREEN = "TAB_CURRENT_MASTER_KEY";
		private static final String KEY_CURRENT_DETAILS_SCREEN = "TAB_CURRENT_DETAILS_SCREEN";

		// The screenEnums for the current screens.
		@Nullable
		private IScreenEnum currentMasterScreen;
		@Nullable
		private IScreenEnum currentDetailsScreen;

		@Override
		public boolean goBack(@Nullable Bundle params) {
			if (currentDetailsScreen != null) {
				AbstractScreen currentDetailsScreen = mScreenManager.getScreen(this.currentDetailsScreen);
				if (currentDetailsScreen != null && currentDetailsScreen.onBackPressed(true)) {
					debug("goBack(): Screen handling onBackPressed().");
					return true;
				}

				if (mScreenManager.getHierarchyLevel(this.currentDetailsScreen) > 2) {
					debug("goBack(): Calling goUp() with no Bundle.");
					return goUp(null);
				}
			}
			return false;
		}

		@Override
		public boolean goUp(@Nullable Bundle params) {
			boolean effectful = false;
			boolean currentScreenIsRoot = currentDetailsScreen == null || mScreenManager.getHierarchyLevel(currentDetailsScreen) == 2;
			if (currentScreenIsRoot) {
				removeDetailsScreen();
			} else {
				IScreenEnum parentScreen = currentDetailsScreen.getParent();
				if (parentScreen != null) {
					if (params == null) {
						params = new Bundle(1);
					}

					params.putString("KEY_ORIGIN", TAG + "#goUp()");
					goTo(parentScreen, params);
					effectful = true;
				}
			}

			return effectful;
		}

		@Override
		public void goTo(@NonNull final IScreenEnum screenEnum, @Nullable Bundle params) {
			goTo(screenEnum, params, true);
		}

		/**
		 * Chat screens are dropped while chat is not allowed. Params default to a new Bundle
		 * because later steps write flags into it.
		 */
		private void goTo(@NonNull final IScreenEnum screenEnum, @Nullable Bundle params, boolean addToStack) {
			if (!getPresenter().isChatAllowed() && screenEnum.getScreenSet() == EScreenSet.CHAT) {
				return;
			}
			if (params == null) {
				params = new Bundle();
			}

			if (!handledSpecialScreen(screenEnum, params)) {
				if (isRootScreen(screenEnum)) {
					showInMasterPane(screenEnum, params);
				} else {
					showInDetailsPane(screenEnum, params);
				}
			}
		}

		/**
		 * The unbranded enum is recorded and used for tab matching, while the branded one is what
		 * gets shown.
		 */
		private void showInMasterPane(@NonNull IScreenEnum screenEnum, @NonNull Bundle params) {
			currentMasterScreen = screenEnum;

			IScreenEnum brandedScreen = getScreenManager().getScreenBranding().brand(screenEnum);
			showScreen(brandedScreen, params, mMasterContainer);

			matchTabsIndex(screenEnum); // Will also revert a click that has been changed by a programmatical move
		}

		/**
		 * IGNORE_UP_BUTTON is set when the parent is a root screen. The unbranded enum is stored,
		 * and the master pane is aligned before the details screen is shown.
		 */
		private void showInDetailsPane(@NonNull IScreenEnum screenEnum, @NonNull Bundle params) {
			if (isParentRootScreen(screenEnum)) {
				params.putBoolean("IGNORE_UP_BUTTON", true);
			}

			currentDetailsScreen = screenEnum;
			screenEnum = getScreenManager().getScreenBranding().brand(screenEnum);
			matchMasterScreen(screenEnum, params);

			showScreen(screenEnum, params, mDetailsContainer);
		}

		private void showScreen(@NonNull IScreenEnum screenEnum, @NonNull Bundle params, @NonNull ViewGroup container) {
			// Automatic resume is suppressed so that the screen can first receive restored tab
			// state and become visible, and only then be resumed explicitly.
			params.putBoolean("KEY_SKIP_RESUME", true);

			boolean shouldRestore = params.getBoolean(FLAG_TAB_CLICKED, false) && mIndicesBundle != null;
			if (shouldRestore) {
				params.putBoolean("KEY_SAVED_STATE", true);
			}

			ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			mScreenManager.synchronousShow(screenEnum, container, layoutParam, params);

			AbstractScreen screen = mScreenManager.getScreen(screenEnum);
			if (screen == null) {
				Log.w(TAG, "The screen that was synchronously shown cannot be found. It cannot be set visible nor resumed at this point.");
				return;
			}
			if (shouldRestore) {
				screen.onRestoreState(mIndicesBundle);
			}

			screen.setVisible(true);
			mScreenManager.resumeScreen(screenEnum, false);
		}

		private boolean isRootScreen(@Nullable IScreenEnum screenEnum) {
			return ROOT_SCREENS_SET.contains(screenEnum);
		}

		private boolean isParentRootScreen(@NonNull IScreenEnum screenEnum) {
			return isRootScreen(screenEnum.getParent());
		}

		/**
		 * Hides whatever the details container holds and forgets the details enum; the master pane
		 * is untouched.
		 */
		private void removeDetailsScreen() {
			mScreenManager.hide(mDetailsContainer);
			currentDetailsScreen = null;
		}

		/**
		 * Handles a couple of special screens that don't change the current master screen and are not shown in the master pane.
		 */
		private boolean handledSpecialScreen(@NonNull IScreenEnum screenEnum, @NonNull Bundle bundle) {
			// Dialer params accumulate in mDialerBundle. The first call adopts the given bundle
			// itself, and later calls merge new keys into it.
			boolean handled = true;

			if (screenEnum == EScreenList.DIALER) {
				if (mDialerBundle == null) {
					mDialerBundle = bundle;
				} else {
					mDialerBundle.putAll(bundle);
				}

				showDialog(DIALER_POPUP_DIALOG, mDialerBundle, true);
			} else if (screenEnum == EScreenList.PRESENCE_CHANGE) {
				showDialog(PRESENCE_POPUP_DIALOG, bundle, true);
			} else {
				handled = false;
			}

			return handled;
		}

		/**
		 * Shows the master screen that belongs to the given details screen.
		 * If the details screen is unrelated to the current master, the first root screen of the details screen's set is shown in the master pane.
		 * The logical connection is made using the {@link com.lanvino.common.uiframework.screens.IScreenSetEnum}s that the two screens belong to.
		 *
		 * @param detailsScreenEnum The screen that is going to be shown in the details pane.
		 */
		private void matchMasterScreen(@NonNull IScreenEnum detailsScreenEnum, @NonNull Bundle params) {
			// If no master screen is shown, nothing changes. If the current master belongs to a
			// different screen set, the first root screen of the details set is shown. For
			// example, opening a chat details screen while contacts is the master switches the
			// master to the first chat root, with FLAG_DO_NOT_AUTOSELECT set.
			AbstractScreen currentMasterScreen = mScreenManager.findScreenByName((String) mMasterContainer.getTag());
			if (currentMasterScreen != null) {
				IScreenSetEnum detailsScreenSet = detailsScreenEnum.getScreenSet();

				boolean screensMatch = currentMasterScreen.getDescriptor().getScreenSet() == detailsScreenSet;
				if (!screensMatch) {
					params.putBoolean(FLAG_DO_NOT_AUTOSELECT, true);
					for (IScreenEnum screen : ROOT_SCREENS) {
						if (screen.getScreenSet() == detailsScreenSet) {
							showInMasterPane(screen, params);
							break;
						}
					}
				}
			}
		}

		/**
		 * Either enum may be null; a null master makes onRestoreState report failure.
		 */
		private Bundle onSaveState() {
			Bundle outState = new Bundle();
			outState.putSerializable(KEY_CURRENT_MASTER_SCREEN, currentMasterScreen);
			outState.putSerializable(KEY_CURRENT_DETAILS_SCREEN, currentDetailsScreen);

			return outState;
		}

		/**
		 * The saved screens are replayed through flow with savedInstanceState as params, so
		 * restored screens see that same bundle. When a details screen exists,
		 * FLAG_DO_NOT_AUTOSELECT is set before the master is shown.
		 */
		private boolean onRestoreState(@Nullable Bundle restoreState, @NonNull Bundle savedInstanceState) {
			boolean sensefulState = false;
			if (restoreState == null) {
				Log.e(TAG, "onRestoreState() called, but no Navigation State bundle has been passed.");
			} else {
				IScreenEnum master = (IScreenEnum) restoreState.getSerializable(KEY_CURRENT_MASTER_SCREEN);
				if (master == null) {
					Log.w(TAG, "Not restoring state, because the master screen descriptor is missing.");
				} else {
					IScreenEnum details = (IScreenEnum) restoreState.getSerializable(KEY_CURRENT_DETAILS_SCREEN);
					if (details != null) {
						savedInstanceState.putBoolean(FLAG_DO_NOT_AUTOSELECT, true);
						flow(savedInstanceState).goTo(master);
						flow(savedInstanceState).goTo(details);
					} else {
						flow(savedInstanceState).goTo(master);
					}

					sensefulState = true;
				}
			}

			return sensefulState;
		}
	}

	/**
	 * Registers itself as the view's click and long-click listener in its constructor, so the
	 * instance needs no other reference.
	 */
	private abstract static class AbstractActionViewListener implements View.OnClickListener, View.OnLongClickListener {
		private View view;
		private CharSequence hint;

		@SuppressWarnings("ConstantConditions")
		AbstractActionViewListener(View view, CharSequence hint) {
			this.view = view;
			this.hint = hint;

			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
		}

		@Override
		@SuppressLint("RtlHardcoded")
		public boolean onLongClick(View v) {
			// If the view's vertical middle lies within the visible frame's height, the hint is
			// placed top-right, with its right edge under the view's centre. For example, a screen
			// 1280 px wide with a view at x 1100 and width 80 gives an x offset of 140. Otherwise
			// it is centred at the bottom.
			int[] screenPos = new int[2];
			Rect displayFrame = new Rect();

			view.getLocationOnScreen(screenPos);
			view.getWindowVisibleDisplayFrame(displayFrame);

			Context context = view.getContext();
			int width = view.getWidth();
			int height = view.getHeight();
			int midy = screenPos[1] + height / 2;
			int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

			Toast cheatSheet = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
			if (midy < displayFrame.height()) {
				cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT, screenWidth - screenPos[0] - width / 2, height);
			} else {
				cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
			}

			cheatSheet.show();
			return true;
		}

		@Override
		public abstract void onClick(View v);
	}

	/**
	 * Fixed indices assume the chat tab is present; without it, every tab after chat shifts down
	 * by one, so settings moves from 3 to 2.
	 */
	private enum EIndexedTab {
		CONTACTS(EScreenList.CONTACT_LIST, 0),
		CALL_LOGS(EScreenList.CALL_LOG_LIST, 1),
		CHATS(EScreenList.CONVERSATION_LIST, 2),
		SETTINGS(EScreenList.SETTINGS, 3);

		private int tabIndex;
		private IScreenEnum screenEnum;

		EIndexedTab(IScreenEnum screenEnum, int tabIndex) {
			this.screenEnum = screenEnum;
			this.tabIndex = tabIndex;
		}

		public int getTabIndex(boolean isChatVisible) {
			int result = tabIndex;
			if (!isChatVisible && result > CHATS.tabIndex) {
				result -= 1;
			}

			return result;
		}

		public IScreenEnum getScreenEnum() {
			return screenEnum;
		}

		@Nullable
		public static IScreenEnum getScreenForIndex(final int index, final boolean isChatVisible) {
			// CHATS is skipped when chat is hidden because its unshifted index 2 would collide
			// with settings. With chat hidden, index 2 therefore resolves to SETTINGS, and an
			// index such as 5 returns null.
			for (EIndexedTab indexedTab : values()) {
				if (isChatVisible || indexedTab != CHATS) {
					if (indexedTab.getTabIndex(isChatVisible) == index) {
						return indexedTab.getScreenEnum();
					}
				}
			}
			return null;
		}

		/**
		 * Returns -1 for screens that have no tab.
		 */
		public static int getIndexForScreen(@NonNull IScreenEnum screenEnum, boolean isChatVisible) {
			for (EIndexedTab indexedTab : values()) {
				if (indexedTab.getScreenEnum() == screenEnum) {
					return indexedTab.getTabIndex(isChatVisible);
				}
			}
			return -1;
		}
	}
}
