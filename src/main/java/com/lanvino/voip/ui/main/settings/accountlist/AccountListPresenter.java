/*
 * Backs the account list screen by watching the accounts provider and remote sync, passing
 * list-position changes on as presenter events, and turning user actions (enable, delete, make
 * primary, undo) into calls on the accounts controller. onCreate must run first: it fetches the
 * provider, attaches both observers and builds the AccountListDataProvider through which every
 * position-based lookup resolves, and onDestroy undoes this. Actions given a list position map it
 * to an account id through the data provider, then fetch the live Account from the provider by
 * that id. A deleted account is held in mUndoAccount until the screen reverts or forgets it, and
 * failed results become localized text through getErrorMessage.
 */
package com.lanvino.voip.ui.main.settings.accountlist;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.accounts.IAccountsProvider;
import com.lanvino.common.controller.accounts.IAccountsProviderObserver;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.remotesync.IRemoteSyncObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;

import java.util.Map;

public class AccountListPresenter extends AbstractPresenter implements
		IAccountsProviderObserver, AccountListDataProvider.IAccountListProviderListener, IRemoteSyncObserver
{

	/**
	 * Event types sent to the subscribed screen: the list events carry an int[] of positions in
	 * the data provider's list, ACCOUNTS_INVALIDATED carries no data, and the delete and enable
	 * events carry a message String.
	 */
	public enum Events implements IPresenterEventTypeEnum {
		ACCOUNTS_ADDED,
		ACCOUNTS_REMOVED,
		ACCOUNTS_CHANGED,
		ACCOUNT_PRIMARY_CHANGED,
		ACCOUNTS_INVALIDATED,
		ACCOUNT_DELETE_SUCCESS,
		ACCOUNT_DELETE_FAILURE,
		ACCOUNT_ENABLE_FAILURE;

		@Override
		public IPresenterEventTypeEnum getType() {
			return this;
		}
	}

	// PRESENTER DATA

	private Account mUndoAccount;

	// CONTROLLERS

	private IAccountsProvider mAccountsProvider;

	//DATA PROVIDER

	private AccountListDataProvider mDataProvider;


	@Override
	@MainThread
	public void onCreate() {
		super.onCreate();
		mAccountsProvider = mControllers.accounts.getAccountsProvider();
		// Both observers attached here are detached again in onDestroy, so the two calls must stay
		// paired.
		mAccountsProvider.attachObserver(this);
		mControllers.remoteSync.getRemoteSync().attachObserver(this);
		// Built after the observers are attached and given this presenter as its listener, so its
		// callbacks (onAccountsAdded, onListInvalidated and the rest) come back here and are
		// re-fired as events.
		mDataProvider = new AccountListDataProvider(this, mControllers.accounts, mControllers.settings, mControllers.remoteSync);
	}

	@Override
	public void onAccountsAdded(@NonNull int[] accounts) {
		// The array holds positions in the data provider's list, not account ids, and is passed to
		// the screen unchanged.
		firePresenterEvent(Events.ACCOUNTS_ADDED, accounts);
	}

	@Override
	public void onAccountsChanged(@NonNull int[] accounts) {
		firePresenterEvent(Events.ACCOUNTS_CHANGED, accounts);
	}

	@Override
	public void onAccountsRemoved(@NonNull int[] accounts) {
		firePresenterEvent(Events.ACCOUNTS_REMOVED, accounts);
	}

	@Override
	public void onPrimariesChanged(@NonNull @Size(2) int[] primaries){
		// The pair of positions is passed as a plain int[] and the screen refreshes each position
		// just like ACCOUNTS_CHANGED.
		firePresenterEvent(Events.ACCOUNT_PRIMARY_CHANGED, primaries);
	}

	@Override
	public void onListInvalidated(){
		firePresenterEvent(Events.ACCOUNTS_INVALIDATED);
	}

	@Override
	public void onAccountsChanged(AccountsChangeInfo changeInfo) {
		// The data provider is updated before any failure is reported, so the list already
		// reflects the change; only the first changed account names the error, and a Success
		// result or an empty change list fires nothing.
		mDataProvider.onAccountsChanged(changeInfo);
		if (changeInfo.getResult() != EAccountResult.Success && !changeInfo.getChangedAccounts().isEmpty()) {
			firePresenterEvent(Events.ACCOUNT_ENABLE_FAILURE,
					getErrorMessage(changeInfo.getResult(), changeInfo.getChangedAccounts().get(0)));
		}
	}

	@Override
	public void onAccountStatusChanged(Account ctrlAccount) {
		mDataProvider.onAccountStatusChanged(ctrlAccount);
	}

	@Override
	public void onRemoteSyncCompleted() {
		// do nothing
	}

	@Override
	public void onFetchRangeCompleted() {
		// do nothing
	}

	@Override
	public void onConnected() {
		// This and the other connection and sync-error callbacks all reload the whole list; the
		// completion callbacks above ignore their events.
		mDataProvider.reload(true);
	}

	@Override
	public void onSyncAccountsDisabled() {
		mDataProvider.reload(true);
	}

	@Override
	public void onDisconnected() {
		mDataProvider.reload(true);
	}

	@Override
	public void onSyncError(String errorCode, String errorDescription) {
		mDataProvider.reload(true);
	}

	@Override
	public void onSyncableAccountsChanged() {
		// do nothing
	}

	// DATA PROVIDER

	@NonNull
	public AccountListDataProvider getDataProvider() {
		return mDataProvider;
	}

	// LOGIC

	public boolean canSetAsPrimary(int accountIndex) {
		// All five conditions must hold: a non-empty account name, SIP type, at least two
		// accounts, not already primary, and both enabled and registered. Example: the only
		// account, even if enabled and registered, gives getAccountsSize() == 1, so
		// hasMoreThanOneAccount is false and the result is false.
		Account account = getAccountAt(accountIndex);

		boolean isNicknameValid = !TextUtils.isEmpty(account.getStr(EAccountSetting.AccountName));
		boolean isSipAccount = account.getType() == EAccountType.Sip;
		boolean hasMoreThanOneAccount = mControllers.accounts.getAccountsSize() > 1;
		boolean isPrimaryAlready = account.equals(mControllers.accounts.getPrimaryAccount());
		boolean canBecomePrimary = account.isEnabled() && account.isRegistered();

		return isNicknameValid && isSipAccount && hasMoreThanOneAccount && !isPrimaryAlready && canBecomePrimary;
	}

	public boolean canDeleteAccount(int accountIndex) {
		Account account = getAccountAt(accountIndex);
		EAccTemplateType accType = account.getEnum(EAccountSetting.TemplateType, EAccTemplateType.class);
		// Only a provisioned account with FeatureHideDeleteProvAccount switched on is blocked;
		// e.g. a provisioned account with the setting off still returns true.
		return accType != EAccTemplateType.Provisioned
				|| !mControllers.settings.getBool(ESetting.FeatureHideDeleteProvAccount);
	}

	/**
	 * Unlike the other actions, this takes an account id rather than a list position, because it
	 * is driven by a row's switch.
	 */
	public void setAccountEnabled(int accountId, boolean enabled) {
		Account account = getAccountById(accountId);
		if(enabled) {
			EAccountResult result = mControllers.accounts.enableAccount(account);
			if (result != EAccountResult.Success) {
				firePresenterEvent(Events.ACCOUNT_ENABLE_FAILURE,
						getErrorMessage(result, account));
				// On failure the row holding this account is found by comparing ids and an
				// ACCOUNTS_CHANGED event for its position is fired so it is redrawn; if no row
				// matches, only the failure message is sent.
				for (int i = 0; i < mDataProvider.getItemsCount(); ++i) {
					if (mDataProvider.getItemAt(i).id == account.getId()) {
					    firePresenterEvent(Events.ACCOUNTS_CHANGED, new int[] {i});
					    break;
					}
				}
			}
		} else {
			mControllers.accounts.disableAccount(account, true);
		}
	}

	public void deleteAccount(int accountIndex) {
		// Stored before removal so revertUndoAccount can recreate it; it is kept even when removal
		// fails, until forgetUndoAccount clears it.
		mUndoAccount = getAccountAt(accountIndex);
		EAccountResult result = mControllers.accounts.removeAccount(mUndoAccount);

		if (result == EAccountResult.Success) {
			String undoMessage = getString(R.string.tAccList_YouDeletedAccount,
					mUndoAccount.getStr(EAccountSetting.AccountName));
			firePresenterEvent(Events.ACCOUNT_DELETE_SUCCESS, undoMessage);
		} else {
			firePresenterEvent(Events.ACCOUNT_DELETE_FAILURE, result.getErrorMessage());
		}
	}

	public void setPrimary(int accountIndex) {
		mControllers.accounts.setPrimaryAccount(getAccountAt(accountIndex));
	}

	public void forgetUndoAccount() {
		mUndoAccount = null;
	}

	public void revertUndoAccount() {
		if (mUndoAccount != null) {
            // Undo does not restore the removed object: it builds a new template from the
            // account's template and id, copies the removed account's values into it and creates a
            // fresh account from it.
            AccountTemplate template = new AccountTemplate(mControllers.settings.getAccountTemplate(mUndoAccount).getId(),
                    mControllers.settings.getAccountTemplate(mUndoAccount));
            mUndoAccount.copyValuesToTemplate(template);
            mControllers.accounts.createAccount(template);
		}
		// Cleared in every case, so a second revert without a new delete does nothing.
		forgetUndoAccount();
	}

	@Override
	@MainThread
	public void onDestroy() {
		super.onDestroy();
		// The undo account is dropped before teardown so a deleted account can no longer be
		// recreated once the presenter is gone.
		forgetUndoAccount();
		mDataProvider.destroy();
		mAccountsProvider.detachObserver(this);
		mControllers.remoteSync.getRemoteSync().detachObserver(this);
	}

	// PRIVATE

	private Account getAccountAt(int accountIndex) {
		// The position is first turned into the row's account id, so a stale position gives
		// whichever account now sits at that row.
		return getAccountById(getDataProvider().getItemAt(accountIndex).id);
	}

	private Account getAccountById(int accountId) {
		// Filters the provider's accounts by id and takes the first match; an id with no account
		// leaves nothing at index 0.
		return mAccountsProvider.getAccounts(account -> account.getId() == accountId)
				.get(0);
	}

	@NonNull
	private String getErrorMessage(@NonNull EAccountResult error, @NonNull Account account) {
		// Results with no case below, Success among them, yield the empty string.
		String msg = "";
		switch (error) {
			case DuplicateNickname:
				msg = getString(R.string.tAccountAlreadyExists);
				break;
			case MaxAccountsReached:
				msg = getString(R.string.tLimitOfAccountsReachedSimple);
				break;
			case MaxXmppAccountsReached:
				msg = getString(R.string.tNotPossibleToAddXmppAccountSimple);
				break;
			case MaxSipAccountsReached:
				msg = getString(R.string.tNotPossibleToAddSipAccountSimple);
				break;
			case EmptyMandatoryField:
				// For this result the details hold the missing field, which must be an
				// EAccountSetting; getAccountFieldName throws IllegalArgumentException for any
				// field other than the five it labels.
				EAccountSetting settingErr = (EAccountSetting) error.getResultDetails();
				msg = getString(R.string.tMandatoryFieldMissing, getAccountFieldName(settingErr));
				break;
			case NotUniqueUserDomain:
				msg = getString(R.string.tAccountWithTheUsernameAndDomainAlreadyExists);
				break;
			case NotFound:
				msg = getString(R.string.tAccountNotFound);
				break;
			case LicenseCheckFailed:
				// Subscription licensing takes priority; otherwise the text depends on whether
				// there is any network connection.
				if (mControllers.billing.isSubscriptionLicensingEnabled()) {
					msg = getString(R.string.tLicenseVerificationDidNotPassSubscription);
				} else {
					if (mControllers.network.getConnectionStatus() == INetworkCtrlObserver.EConnType.None) {
						msg = getString(R.string.tLicenseVerificationDidNotPassNoNetwork);
					} else {
						msg = getString(R.string.tLicenseVerificationDidNotPass);
					}
				}
				break;
			case CellDataNotEnabled:
				msg = getCellDataDisabledError(account);
				break;
			case ImpsNotEnabled:
				msg = getString(R.string.tIMDisabled);
				break;
			case CallInProgress:
				msg = getString(R.string.tCantDeleteAccCallInProgress);
				break;
			case BriaPushServiceFailedIPv6:
				// These four push-service messages are loaded through LocalString.getExtStr with
				// the context instead of getString.
				msg = LocalString.getExtStr(getContext(), R.string.tBriaPushServiceCurrentlyDoesNotSupportIPv6SIPServers);
				break;
			case BriaPushServiceFailedUDP:
				msg = LocalString.getExtStr(getContext(), R.string.tBriaPushServiceCurrentlySupportsUDPTransportOnly);
				break;
			case BriaPushServicePrivateIPv4:
				msg = LocalString.getExtStr(getContext(), R.string.tPrivateIPv4AddressNotSupportForPushDomain);
				break;
			case BriaPushServiceIncomingCallsDisabled:
				msg = LocalString.getExtStr(getContext(), R.string.tIncomingCallsDisabledNotSupportededForPush);
				break;
		}

		return msg;
	}

	@NonNull
	private String getCellDataDisabledError(@NonNull Account account) {
		// Three variants, chosen in order: if the VoIP-over-cell category's visibility is Enabled,
		// the cell data message; else with no connection, the no-data-network message; else the
		// no-Wi-Fi message, set off by a blank line.
		EGuiVisibility voipOverCellCategVisible = ClientConfig.get().getGuiVisibility(EGuiElement.VoipOverCellCateg);
		String account_name = account.getStr(EAccountSetting.AccountName);
		boolean network_capability_disabled = voipOverCellCategVisible != null
				&& voipOverCellCategVisible == EGuiVisibility.Enabled;
		boolean no_data_network_available = mControllers.network.getConnectionStatus() == INetworkCtrlObserver.EConnType.None;

		String msg = "";
		if (network_capability_disabled) {
			msg = getString(R.string.tRegistrationFailed, account_name) + "\n"
					+ getString(R.string.tCellDataConnectionIsNotEnabled);
		} else {
			if (no_data_network_available) {
				msg = getString(R.string.tRegistrationFailed, account_name) + "\n"
						+ getString(R.string.tNoDataNetworkAvailable);
			} else {
				msg = getString(R.string.tRegistrationFailed, account_name) + "\n\n"
						+ getString(R.string.tNoWifiConnection);
			}
		}

		return msg;
	}

	@NonNull
	private String getAccountFieldName(@NonNull EAccountSetting field) {
		// Nickname and AccountName share one label.
		switch (field) {
			case Domain:
				return getString(R.string.tSipDomain);
			case UserName:
				return getString(R.string.tUserName);
			case Password:
				return getString(R.string.tPassword);
			case Nickname:
			case AccountName:
				return getString(R.string.tNickname);
			default:
				throw new IllegalArgumentException("Passed " + field + " which is not mandatory");
		}
	}

	/**
	 * Account settings screen shouldn't be shown for edit mode if EGuiElement.RootAccountPrefScreen
	 * element is set to hidden
	 */
	public boolean showAccountDetails(int accountId) {
		boolean screenShouldBeShown = false;
		// An unknown id yields false; for a known account, a missing visibility entry counts as
		// shown, since null is not Hidden.
		Account account = mControllers.accounts.getAccount(accountId);
		if(account != null){
			Map<EGuiElement, EGuiVisibility> visibilities = mControllers.accounts.getAccGuiVisibilities(account);
			screenShouldBeShown = visibilities.get(EGuiElement.RootAccountPrefScreen) != EGuiVisibility.Hidden;
		}
		return screenShouldBeShown;
	}

	public boolean shouldShowAddButton() {
		Map<EGuiElement, EGuiVisibility> visibilities = mControllers.settings.getGuiVisibilities();
		// A missing entry gives null, which is not Hidden, so the button shows by default.
		EGuiVisibility buttonVisibility = visibilities.get(EGuiElement.AddAccountButton);
		return buttonVisibility != EGuiVisibility.Hidden;
	}
}
