/*
 * Account details settings screen, built as a tree of preference pages from XML resources over a
 * presenter that holds the account data. getPreferencePages links the pages to parents, and
 * showPage and the back and up handlers walk that tree. When the presenter asks, the root page
 * also takes in the specific-features entries and renumbers their order. Boolean switches that
 * need the user's agreement open confirmation dialogs, and createDialog builds those dialogs from
 * string pairs stored under a per-dialog key. Leaving the root page inside a holder dialog with
 * pending changes, or while creating an account, first asks whether to save or discard.
 */
package com.lanvino.voip.ui.main.settings.accountdetails;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.AbstractPreferenceScreen;
import com.lanvino.voip.ui.main.settings.core.CpcEditTextPreference;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
@Layout(R.layout.preference_screen_account_details)
@Menu(R.menu.account_details_menu)
public class AccountDetailsScreen extends AbstractPreferenceScreen<AccountDetailsPresenter> {
	private static final String TAG = AccountDetailsScreen.class.getSimpleName();

	/**
	 * Ids passed to showDialog and received back as 'which' in createDialog; each value must stay
	 * distinct so the switch there can pick the right builder.
	 */
	private static final int DIALOG_ERROR_MESSAGE = 0x00D00001;
	private static final int DIALOG_REMOTE_SYNC_CONFIRM = 0x00D00002;
	private static final int DIALOG_BRIA_PUSH_SERVICE = 0x00D00003;
	private static final int DIALOG_SAVE_CHANGES = 0x00D00004;

	protected AccountDetailsScreen() {
		super();
	}

	@Override
	protected List<PreferencePage> getPreferencePages() {
		ArrayList<PreferencePage> pages = new ArrayList<>();
		PreferencePage accDetails = new PreferencePage(EGuiElement.RootAccountPrefScreen, R.string.tAccountDetails, R.xml.account_details_v2, null);
		PreferencePage accFeatures = new PreferencePage(EGuiElement.AccountSpecificFeaturesScreen, R.string.tAccountSpecificFeatures, R.xml.account_details_v2_features, accDetails);
		PreferencePage accAdvanced = new PreferencePage(EGuiElement.AccountAdvanced, R.string.tAccountAdvanced, R.xml.account_details_v2_advanced, accDetails);
		PreferencePage accDialplans = new PreferencePage(EGuiElement.PstNumberScreen, R.string.tDialPlans, R.xml.account_details_v2_dialplans, accDetails);
		PreferencePage accTraversal = new PreferencePage(EGuiElement.NatTravStrategyScreen, R.string.tTravCurrentStrategy, R.xml.account_details_v2_advanced_traversal, accAdvanced);
		PreferencePage accDns = new PreferencePage(EGuiElement.DnsScreen, R.string.tDnsServers, R.xml.account_details_v2_advanced_dnsservers, accAdvanced);
		pages.add(accDetails);
		pages.add(accFeatures);
		pages.add(accAdvanced);
		pages.add(accDialplans);
		pages.add(accTraversal);
		pages.add(accDns);
		return pages;
	}

	@NonNull
	@Override
	public Class<? extends AccountDetailsPresenter> getPresenterClass() {
		return AccountDetailsPresenter.class;
	}

	/**
	 * On the root page, when the presenter wants features merged in, this builds the page by hand
	 * instead of calling super. Every other page, and the root page without merging, goes through
	 * the base implementation.
	 */
	@Override
	protected void showPage(PreferencePage page) {
		// check if we need to move "Specific Features" screen from "Account Extras"
		// category to root screen
		if (page.prefElement == EGuiElement.RootAccountPrefScreen && getPresenter().moveSpecificFeaturesToRoot()) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) mPrefFragment.getListView().getLayoutManager();
			// Scroll bookkeeping: going up from a child to this page clears the child's saved
			// position, so reopening the child starts at the top. Switching from any other page
			// stores its first visible item and pixel offset for a later return.
			if (mCurrentPage != null) {
				if (mCurrentPage.parentPage == page) {
					// only reset the current scroll position of the current page,
					// this is used to position the list again on the next "Back" navigation
					mCurrentPage.scrollPosition = 0;
					mCurrentPage.scrollOffset = 0;
				} else if (mCurrentPage != page) {
					mCurrentPage.scrollPosition = layoutManager.findFirstVisibleItemPosition();
					View v = mPrefFragment.getListView().getChildAt(0);
					// The offset is the first child's top minus the list's top padding; with no
					// child shown it falls back to zero.
					mCurrentPage.scrollOffset = (v == null) ? 0 : (v.getTop() - mPrefFragment.getListView().getPaddingTop());
				}
			}
			// calculate order for "Specific Features" preferences
			mPrefFragment.setPreferencesFromResource(page.xmlResId, null);
			int order = -1;
			int i;
			for (i = 0; i < mPrefFragment.getPreferenceScreen().getPreferenceCount(); ++i) {
				if (EGuiElement.UserDetails.getName().equals(mPrefFragment.getPreferenceScreen().getPreference(i).getKey())) {
					order = mPrefFragment.getPreferenceScreen().getPreference(i).getOrder();
					break;
				}
			}

			// Count before appending; indices from here on belong to the features XML added next.
			int originalCount = mPrefFragment.getPreferenceScreen().getPreferenceCount();

			mPrefFragment.addPreferencesFromResource(R.xml.account_details_v2_features);

			// set order for "specific features" preferences
			for (i = originalCount; i < mPrefFragment.getPreferenceScreen().getPreferenceCount(); ++i) {
				Preference preference = mPrefFragment.getPreferenceScreen().getPreference(i);
				preference.setOrder(++order);
			}
			// set order for rest of preferences below "specific features"
			for (i = order - (i - originalCount - 1); i < originalCount; ++i) {
				Preference preference = mPrefFragment.getPreferenceScreen().getPreference(i);
				preference.setOrder(++order);
			}

			// remove "specific features" from "extras" category
			PreferenceCategory accountExtras = (PreferenceCategory) mPrefFragment.findPreference(EGuiElement.AccountExtras.getName());
			Preference specFeatures = accountExtras.findPreference(EGuiElement.AccountSpecificFeaturesScreen.getName());
			accountExtras.removePreference(specFeatures);

			// Set before refreshing so refresh, processing and the posted scroll all use this
			// page's state. The scroll is posted so it runs after the list has laid out the new
			// items.
			mCurrentPage = page;
			refreshPreferences();
			mPrefFragment.processPreferences(mAttachProcessor);
			post(() -> layoutManager.scrollToPositionWithOffset(mCurrentPage.scrollPosition, mCurrentPage.scrollOffset));
			updateTitle();
		} else
			super.showPage(page);
		// Reset on every page change, so the toolbar shows a navigation button again.
		mIgnoreUpButton = false;
		updateUpNavigation();
	}

	@Override
	protected void updateUpNavigation() {
		if (mToolbar == null)
			return;
		// No parent screen, or the ignore flag set, means no navigation button at all.
		if (getParent() == null || mIgnoreUpButton) {
			mToolbar.setNavigationOnClickListener(null);
			mToolbar.setNavigationIcon(null);
		} else {
			// Inside a holder dialog on the root page the button shows a close icon; everywhere
			// else it shows an arrow.
			Drawable icon = AndroidUtils.getDrawable(getActivity(), isInsideDialog() && (mCurrentPage == null || mCurrentPage.parentPage == null) ?
					R.drawable.ic_navigation_close : R.drawable.ic_navigation_arrow);
			mToolbar.setNavigationIcon(recolorForToolbar(icon));
			mToolbar.setNavigationOnClickListener(v -> onUpNavigationClicked(v));
		}
	}

	/**
	 * Order of checks: go up within the page tree first. Only on the root page inside a dialog
	 * does a change or create mode trigger the save prompt; otherwise the base class handles
	 * leaving.
	 */
	@Override
	@MainThread
	protected void onUpNavigationClicked(View v) {
		if (mCurrentPage.parentPage != null)
			showPage(mCurrentPage.parentPage);
		else if (isInsideDialog() && (getPresenter().hasChanges() || getPresenter().getMode() == AccountDetailsPresenter.EMode.CreateAccount))
			showDialog(DIALOG_SAVE_CHANGES);
		else
			super.onUpNavigationClicked(v);
	}

	@Override
	@MainThread
	public boolean onBackPressed(boolean willGoToParent) {
		// check if we will go to parent in AbstractPreferenceScreen
		// to handle custom "Specific Features" screen, or we will go to parent in Screen
		if (willGoToParent) {
			if (mCurrentPage.parentPage != null) {
				showPage(mCurrentPage.parentPage);
				return true;
			} else if (isInsideDialog() && (getPresenter().hasChanges() || getPresenter().getMode() == AccountDetailsPresenter.EMode.CreateAccount)) {
				showDialog(DIALOG_SAVE_CHANGES);
				return true;
			} else
				return super.onBackPressed(true);
		} else
			return super.onBackPressed(false);
	}

	@Override
	public void onScreenHolderDialogDismissed() {
		super.onScreenHolderDialogDismissed();
	}

	@Override
	@MainThread
	public boolean onMenuItemClick(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			// Saves through the presenter, then closes the holder dialog if the screen sits in
			// one; outside a dialog the screen stays open.
			case R.id.mi_edit_save:
				getPresenter().saveData();
				if (isInsideDialog())
					dismissScreenHolderDialog();
				return true;
		}
		return super.onMenuItemClick(menuItem);
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle bundle) {
		if (bundle == null)
			Utils.crashInDebug(TAG, "Bundle is null", IllegalArgumentException.class);
		else {
			// "create" reads a template name and "edit" reads an account id; Bundle.getInt returns
			// 0 when the key is absent. The mode is handed to the presenter before super.onCreate
			// runs, and an unknown or missing mode leaves it unset.
			String mode = bundle.getString("mode");
			if (mode != null) {
				switch (mode) {
					case "create":
						// create new account
						String templateName = bundle.getString("template");
						getPresenter().setCreateAccountMode(templateName);
						break;
					case "edit":
						// edit existing account
						int accountId = bundle.getInt("account");
						getPresenter().setEditAccountMode(accountId);
						break;
					default:
						Log.w(TAG, "onCreate - invalid mode: " + mode);
						break;
				}
			}
			super.onCreate(bundle);
		}
	}

	@Override
	@MainThread
	public void onStop(boolean finishing) {
		super.onStop(finishing);
	}

	@Override
	protected void preProcessUpdateValue(CpcPreferenceFragment.PrefInfo prefInfo) {
		// The password field shows plain text only when the presenter allows it; otherwise the
		// password variation masks the input.
		if (prefInfo.guiElement == EGuiElement.Password) {
			CpcEditTextPreference preference = (CpcEditTextPreference) prefInfo.preference;
			if (getPresenter().showPassword())
				preference.getEditText().setInputType(EditorInfo.TYPE_CLASS_TEXT);
			else
				preference.getEditText().setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	@Override
	protected void postProcessUpdateValue(CpcPreferenceFragment.PrefInfo prefInfo) {
		// The traversal page entry shows the current strategy from the presenter as its summary.
		if (prefInfo.guiElement == EGuiElement.NatTravStrategyScreen)
			prefInfo.preference.setSummary(getPresenter().getTraversalStrategy());
		// These three titles are passed through getBrandedString using the title text from the
		// XML.
		if (prefInfo.guiElement == EGuiElement.SignUpForNewAccount
				|| prefInfo.guiElement == EGuiElement.PhytterSettings
				|| prefInfo.guiElement == EGuiElement.PurchasePhytterPoints)
			prefInfo.preference.setTitle(LocalString.getBrandedString(getActivity(), prefInfo.preference.getTitle().toString()));
	}

	@Override
	protected boolean onPreferenceChange(CpcPreferenceFragment.PrefInfo prefInfo, Object newValue) {
		IGuiElement i = prefInfo.guiElement;
		// IM and presence and SMS only show an information dialog when switched on, then fall
		// through to super so the change itself goes ahead.
		if (i == EGuiElement.AccountIMPres) {
			if ((Boolean) newValue) {
				Bundle bundle = new Bundle(1);
				// The title and message are stored as a two-item array under the dialog's
				// persistence key; createDialog reads items 0 and 1 back in that order.
				bundle.putStringArray(getDialogPersistenceKey(DIALOG_ERROR_MESSAGE), new String[]{
						getString(R.string.tEnablingIMAndPresenceTitle),
						getString(R.string.tEnablingIMAndPresenceMessage)
				});
				showDialog(DIALOG_ERROR_MESSAGE, bundle, true);
			}
		} else if (i == EGuiElement.AccountSMS) {
			if ((Boolean) newValue) {
				Bundle bundle = new Bundle(1);
				bundle.putStringArray(getDialogPersistenceKey(DIALOG_ERROR_MESSAGE), new String[]{
						getString(R.string.tEnablingSMSTitle),
						getString(R.string.tEnablingSMSMessage)
				});
				showDialog(DIALOG_ERROR_MESSAGE, bundle, true);
			}
		} else if (i == EGuiElement.RemoteSyncEnabled) {
			// Turning remote sync on shows the confirm dialog and accepts the change at once; the
			// dialog buttons then call the presenter to enable or disable it.
			if ((Boolean) newValue) {
				showDialog(DIALOG_REMOTE_SYNC_CONFIRM, true);
				return true;
			}
		} else if (i == EGuiElement.UsePushNotifications) {
			if ((Boolean) newValue) {
				Analytics.contextSend(getActivity(), "use_push_notification_on");
				// Until the user has accepted the push service terms, turning push on only opens
				// the agreement dialog.
				if (!getPresenter().getBriaPushServiceAccepted()) {
					Bundle bundle = new Bundle(1);
					bundle.putStringArray(getDialogPersistenceKey(DIALOG_BRIA_PUSH_SERVICE), new String[]{
							LocalString.getExtStr(getActivity(), R.string.tBriaPushService),
							LocalString.getExtStr(getActivity(), R.string.tBriaPushServiceFeature)});
					showDialog(DIALOG_BRIA_PUSH_SERVICE, bundle, true);
				} else
					getPresenter().enableUsePushNotifications(true);
			} else {
				Analytics.contextSend(getActivity(), "use_push_notification_off");
				getPresenter().enableUsePushNotifications(false);
			}
			// Always rejects the direct change; push notifications are switched through the
			// presenter, either after agreeing in the dialog or directly here.
			return false;
		}
		return super.onPreferenceChange(prefInfo, newValue);
	}

	@Override
	protected boolean onPreferenceClick(CpcPreferenceFragment.PrefInfo prefInfo) {
		// Each web-view item passes its URL in the bundle and sets this screen as the web view's
		// parent, so leaving the web view comes back here. The settings item also passes a
		// username and password.
		if (prefInfo.guiElement == EGuiElement.SignUpForNewAccount) {
			Bundle bundle = new Bundle();
			bundle.putString("webview_url", getPresenter().getPhytterRegisterUrl());
			EScreenList.WEBVIEW.setParent(EScreenList.ACCOUNT_DETAILS);
			mCoordinator.flow(bundle).goTo(EScreenList.WEBVIEW);
			return true;
		} else if (prefInfo.guiElement == EGuiElement.PhytterSettings) {
			Bundle bundle = new Bundle();
			bundle.putString("webview_url", getPresenter().getPhytterSettingsUrl());
			bundle.putString("webview_username", getPresenter().getPhytterSettingsUsername());
			bundle.putString("webview_password", getPresenter().getPhytterSettingsPassword());
			EScreenList.WEBVIEW.setParent(EScreenList.ACCOUNT_DETAILS);
			mCoordinator.flow(bundle).goTo(EScreenList.WEBVIEW);
			return true;
		} else if (prefInfo.guiElement == EGuiElement.PurchasePhytterPoints) {
			Bundle bundle = new Bundle();
			bundle.putString("webview_url", getPresenter().getPhytterPurchasePointsUrl());
			EScreenList.WEBVIEW.setParent(EScreenList.ACCOUNT_DETAILS);
			mCoordinator.flow(bundle).goTo(EScreenList.WEBVIEW);
			return true;
		}
		return super.onPreferenceClick(prefInfo);
	}

	@Nullable
	@Override
	protected Dialog createDialog(int which, @Nullable Bundle data) {
		String title = null;
		String message = null;
		switch (which) {
			// With no data or no stored array, title and message stay null and the dialog shows
			// without them.
			case DIALOG_ERROR_MESSAGE:
				if (data != null) {
					String[] stringArray = data.getStringArray(getDialogPersistenceKey(which));
					title = (stringArray != null) ? stringArray[0] : null;
					message = (stringArray != null) ? stringArray[1] : null;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(title)
						.setMessage(message)
						.setCancelable(false)
						.setPositiveButton(getString(R.string.tOk),
								(dialog, id) -> dialog.dismiss());
				return builder.create();
			// The message may contain web addresses; Linkify turns them into spans and
			// LinkMovementMethod makes them clickable in a padded TextView used as the dialog
			// body.
			case DIALOG_BRIA_PUSH_SERVICE:
				if (data != null) {
					String[] arrayOfStr = data.getStringArray(getDialogPersistenceKey(which));
					title = (arrayOfStr != null) ? arrayOfStr[0] : null;
					message = (arrayOfStr != null) ? arrayOfStr[1] : null;
				}
				final TextView textView = new TextView(getActivity());
				SpannableString spannableString = new SpannableString(message);
				Linkify.addLinks(spannableString, Linkify.WEB_URLS);
				textView.setText(spannableString);
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				int padding = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
				AndroidUtils.setPadding(textView, padding);

				builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(title)
						.setView(textView)
						.setCancelable(false)
						.setPositiveButton(R.string.tIAgree,
								(dialog, id) -> {
									dialog.dismiss();
									getPresenter().enableUsePushNotifications(true);
								})
						.setNegativeButton(R.string.t_cancel,
								(dialog, id) -> {
									dialog.dismiss();
									getPresenter().enableUsePushNotifications(false);
								});
				return builder.create();
			case DIALOG_REMOTE_SYNC_CONFIRM:
				builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.tEnablingImRemoteSyncTitle)
						.setMessage(R.string.tEnablingImRemoteSyncMessage)
						.setCancelable(false)
						.setPositiveButton(getString(R.string.tYes),
								(dialog, id) -> {
									dialog.dismiss();
									getPresenter().enableRemoteSync();
								})
						.setNegativeButton(getString(R.string.tNo),
								(dialog, id) -> {
									dialog.dismiss();
									getPresenter().disableRemoteSync();
								});
				return builder.create();
			// Apply saves and discard drops the pending changes; both then close the holder dialog
			// when inside one, so either choice leaves the screen.
			case DIALOG_SAVE_CHANGES:
				return new AlertDialog.Builder(getActivity())
						.setMessage(getString(R.string.tAccountDetailsChangesNotApplied))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.tAccountDetailsApplyChanges),
								(dialog, id) -> {
									getPresenter().saveData();
									dialog.dismiss();
									if (isInsideDialog())
										dismissScreenHolderDialog();
								})
						.setNegativeButton(getString(R.string.tAccountDetailsDiscardChanges),
								(dialog, id) -> {
									getPresenter().discardChanges();
									dialog.dismiss();
									if (isInsideDialog())
										dismissScreenHolderDialog();
								})
						.create();
		}
		// Any other id is handled by the base class.
		return super.createDialog(which, data);
	}
}
