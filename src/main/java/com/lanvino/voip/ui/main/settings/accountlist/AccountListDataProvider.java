/*
 * Keeps an in-memory list of row data for an account settings list and keeps it in step with the
 * accounts controller. reload rebuilds every row from all accounts, while the two observer
 * callbacks patch rows in place and tell the listener which positions changed. updateListItem
 * derives each row's text, primary flag, switch state, icons and error from the account, from
 * app-wide settings and from the remote-sync login state. destroy nulls the listener, the
 * controllers and the list; getItemsCount and getItemAt tolerate the null list, but reload and the
 * observer callbacks dereference it, so they must not run after destroy.
 */
package com.lanvino.voip.ui.main.settings.accountlist;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.text.TextUtils;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.accounts.IAccountsProviderObserver;
import com.lanvino.common.controller.remotesync.IRemoteSyncCtrlActions;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.AccountListItemData;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.List;

public class AccountListDataProvider implements ISimpleDataProvider<AccountListItemData>, IAccountsProviderObserver {
    private final static String TAG = AccountListDataProvider.class.getSimpleName();
    /**
     * Rows in load order, with added accounts appended at the end; every index sent to the
     * listener is a position in this list. It is null only after destroy.
     */
    private List<AccountListItemData> mListItems;
    @Nullable
    private IAccountListProviderListener mListener;
    @NonNull
    private IAccountsCtrlActions mAccountsC;
    @NonNull
    private ISettingsCtrlActions mSettingsC;
    @NonNull
    private IRemoteSyncCtrlActions mRemoteSyncC;

    /**
     * Each callback receives positions in the provider's list: removal positions are taken before
     * the rows are dropped, and addition positions after the rows are appended.
     */
    public interface IAccountListProviderListener {
        void onListInvalidated();

        void onAccountsAdded(@NonNull int[] indices);

        void onAccountsChanged(@NonNull int[] indices);

        void onAccountsRemoved(@NonNull int[] indexes);

        void onPrimariesChanged(@NonNull @Size(2) int[] pair);
    }

    public AccountListDataProvider(@NonNull IAccountListProviderListener listener,
                                   @NonNull IAccountsCtrlActions accountActions,
                                   @NonNull ISettingsCtrlActions settingsActions,
                                   @NonNull IRemoteSyncCtrlActions remoteSyncActions) {
        mAccountsC = accountActions;
        mSettingsC = settingsActions;
        mRemoteSyncC = remoteSyncActions;
        mListener = listener;
        // The list must exist before reload, because reload clears it and then fills it.
        mListItems = new ArrayList<>();
        // Fills the rows at once without calling the listener.
        reload(false);
    }

    //------------------------------------------------------------------------------------------------------------------
    // ISimpleDataProvider
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public int getItemsCount() {
        // The null branch is reached only after destroy.
        return mListItems != null ?
                mListItems.size() :
                0;
    }

    @Override
    public AccountListItemData getItemAt(int position) {
        return mListItems != null ?
                mListItems.get(position) :
                null;
    }

    @Override
    public void clean() {
        // override, do nothing
    }

    //------------------------------------------------------------------------------------------------------------------
    // IAccountsProviderObserver
    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void onAccountsChanged(AccountsChangeInfo changes) {
        // The four change kinds are handled in a fixed order: changed, removed, added, then
        // primary. The primary step reads the isPrimary flags that the earlier steps left on the
        // rows.
        if (changes.getChangedAccounts() != null && !changes.getChangedAccounts().isEmpty()) {
            List<AccountListItemData> changedItems = new ArrayList<>();
            for (Account changed : changes.getChangedAccounts()) {
                updateAccountRow(changed, changedItems);
            }
            // A changed account with no matching row, for example one not loaded by reload, is
            // skipped, so the listener receives only indices of rows that were updated.
            int[] indices = getItemIndices(changedItems, mListItems);

            if (mListener != null)
                mListener.onAccountsChanged(indices);
            Log.d(TAG, "Handled changed accounts, size: " + indices.length);
        }

        // Removal indices are computed before removeAll, so they name the positions the view still
        // shows.
        if (changes.getRemovedAccounts() != null && !changes.getRemovedAccounts().isEmpty()) {
            List<AccountListItemData> removedItems = new ArrayList<>();
            // Removed rows are fresh objects, so indexOf and removeAll find the existing rows only
            // through AccountListItemData's equals.
            convertList(changes.getRemovedAccounts(), removedItems);
            int[] indices = getItemIndices(removedItems, mListItems);

            if (mListener != null)
                mListener.onAccountsRemoved(indices);

            mListItems.removeAll(removedItems);
            Log.d(TAG, "Handled removed accounts, size: " + indices.length);
        }

        if (changes.getAddedAccounts() != null && !changes.getAddedAccounts().isEmpty()) {
            List<AccountListItemData> addedItems = new ArrayList<>();
            convertList(changes.getAddedAccounts(), addedItems);
            // New rows go to the end, so a list of 3 rows with 2 accounts added reports [3, 4].
            mListItems.addAll(addedItems);
            int[] indices = getItemIndices(addedItems, mListItems);

            if (mListener != null)
                mListener.onAccountsAdded(indices);

            Log.d(TAG, "Handled added accounts, size: " + indices.length);
        }

        if (changes.isPrimaryAccountChanged()) {
            // From internal list
            Account oldPrimary = getLocalPrimaryAccount();
            Account newPrimary = mAccountsC.getPrimaryAccount();

            // -1 stands for "no primary" on either side.
            int newPrimaryId = newPrimary == null ? -1 : newPrimary.getId();
            int oldPrimaryId = oldPrimary == null ? -1 : oldPrimary.getId();

            List<AccountListItemData> changedItems = new ArrayList<>();
            for (int i = 0; i < getItemsCount(); i++) {
                AccountListItemData iAcc = mListItems.get(i);
                // Every row's flag is rewritten, but only rows whose id matches the old or new
                // primary are reported. For example, old id 4 at position 0 and new id 7 at
                // position 2 give [0, 2]; if the old and new ids are equal, only one index is
                // sent.
                iAcc.isPrimary = iAcc.id == newPrimaryId;
                if (iAcc.id == oldPrimaryId || iAcc.id == newPrimaryId)
                    changedItems.add(iAcc);
            }

            int[] indices = getItemIndices(changedItems, mListItems);
            if (mListener != null)
                mListener.onPrimariesChanged(indices);

            Log.d(TAG, "Handled primary account change, size: " + indices.length);
        }
    }

    @Override
    public void onAccountStatusChanged(Account account) {
        // Unlike onAccountsChanged, the listener is called even when nothing matched.
        List<AccountListItemData> changedList = new ArrayList<>();
        // If no row matches, the listener still gets an empty index array.
        updateAccountRow(account, changedList);

        int[] indices = getItemIndices(changedList, mListItems);
        if (mListener != null) {
            mListener.onAccountsChanged(indices);
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    // Local
    //------------------------------------------------------------------------------------------------------------------

    private void convertList( @NonNull List<Account> original,  @NonNull List<AccountListItemData> listItems) {
        for (int i = 0; i < original.size(); i++) {
            // Placeholder row whose fields are then filled from the account by updateListItem.
            AccountListItemData itemData = new AccountListItemData(-1, "", null,
                    null, false, false,
                    false, -1, -1, -1);
            updateListItem(itemData, original.get(i));
            listItems.add(itemData);
        }
    }

    /**
     * Updates the first row with the account's id, and only that one, and adds it to changedItems;
     * with no such row nothing is added.
     */
    private void updateAccountRow(@NonNull Account account, @NonNull List<AccountListItemData> changedItems) {
        for (AccountListItemData iAcc : mListItems) {
            if (iAcc.id == account.getId()) {
                updateListItem(iAcc, account);
                changedItems.add(iAcc);
                return;
            }
        }
    }

    /**
     * Single place where a row is derived from an account; it is used both for fresh rows and for
     * rows already in the list.
     */
    private void updateListItem(@NonNull AccountListItemData item,  @NonNull Account original) {
        item.id = original.getId();
        item.name = original.getStr(EAccountSetting.AccountName);
        item.info = getAccountInfo(original);
        item.isPrimary = mAccountsC.isPrimaryAccount(original);
        // Hardwired accounts are shown as not switchable.
        item.isSwitchable = !original.getBool(EAccountSetting.Hardwired);
        item.isSwitchedOn = original.isEnabled();
        // Yields -1 when the type and status pair is not mapped in getAccountIcon.
        item.mainIcon = getAccountIcon(original.getType(), original.getAccountStatus());
        item.gcmIcon = getGcmIcon(original);
        item.syncIcon = getSyncIcon(original);
        item.error = getErrorMessage(original);
    }

    /**
     * Each position is the first equal row found by indexOf, or -1 when there is none; the cost
     * grows with changed rows times list size.
     */
    private int[] getItemIndices(List<AccountListItemData> changedItems, List<AccountListItemData> allItems) {
        int[] indices = new int[changedItems.size()];
        for (int i = 0; i < changedItems.size(); i++) {
            indices[i] = allItems.indexOf(changedItems.get(i));
        }
        return indices;
    }

    @Nullable
    private Account getLocalPrimaryAccount() {
        // Takes the first row flagged primary and looks the account up again by id through the
        // controller.
        for (int i = 0; i < getItemsCount(); i++) {
            AccountListItemData current = getItemAt(i);
            if (current.isPrimary) {
                return mAccountsC.getAccount(current.id);
            }
        }

        return null;
    }

    @Nullable
    private String getAccountInfo( @NonNull Account account) {
        // Builds the secondary line. If username is "u1" and domain is "d1", it returns "u1@d1"
        // when ShowUriDomain is on. With ShowUriDomain off, it returns "u1", or null when the
        // account name is also "u1". An empty username or domain gives null.
        String username = account.getStr(EAccountSetting.UserName);
        String domain = account.getStr(EAccountSetting.Domain);
        String name = account.getStr(EAccountSetting.AccountName);

        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(domain)) {
            username = null;
        } else {
            if (mSettingsC.getBool(ESetting.ShowUriDomain)) {
                username += "@" + domain;
            } else {
                if (TextUtils.equals(username, name)) {
                    username = null;
                }
            }
        }
        return username;
    }

    @Nullable
    private String getErrorMessage( @NonNull Account account) {
        String error;
        EAccountStatus status = account.getAccountStatus();

        // Only the four not-registered statuses expose the registration error; every other status
        // yields null even if the account holds a message.
        switch (status) {
            case Unregistered:
            case Deregistered:
            case RegistrationFailed:
            case Disabled:
                error = account.getRegistrationErrorMessage();
                break;
            default:
                error = null;
        }
        return error;
    }

    @DrawableRes
    private int getGcmIcon( @NonNull Account account) {
        int res;
        // The push icon appears only when the push feature is on, a push server URL is set and the
        // account is not XMPP. In that case it reflects both whether the account is enabled and
        // its own push setting; otherwise a transparent drawable is used.
        if (mSettingsC.getBool(ESetting.FeaturePush) && account.getType() != EAccountType.Xmpp
                && !TextUtils.isEmpty(mSettingsC.getStr(ESetting.PushServerUrl))) {
            res = account.isEnabled() && account.getBool(EAccountSetting.UsePushNotifications) ?
                    R.drawable.account_status_registred_push :
                    R.drawable.account_status_disabled_push;
        } else {
            res = R.drawable.transparent;
        }

        return res;
    }

    @DrawableRes
    private int getSyncIcon( @NonNull Account account) {
        int res;
        // The sync icon applies to non-SIP accounts with remote sync enabled under the feature
        // flag. It has three states: disabled account, enabled and logged in, and enabled but not
        // logged in.
        if (mSettingsC.getBool(ESetting.FeatureRemoteSync) && account.getType() != EAccountType.Sip &&
                account.getBool(EAccountSetting.RemoteSyncEnabled)) {
            res = account.isEnabled() ?
                    mRemoteSyncC.getRemoteSync().isLoggedIn() ? R.drawable.im_sync_status_registred : R.drawable.im_sync_status_notregistred
                    : R.drawable.im_sync_status_disabled;
        } else {
            res = R.drawable.transparent;
        }
        return res;
    }

    @DrawableRes
    private int getAccountIcon( @NonNull EAccountType type,  @NonNull EAccountStatus status) {

        // Stays -1 for a type other than Sip or Xmpp, or for a status not listed below.
        int id = -1;

        switch (type) {
            case Sip:

                // For SIP, Deregistered shares the failure icon.
                switch (status) {
                    case Unregistered:
                    case Deregistered:
                    case RegistrationFailed:
                        id = R.drawable.account_status_registration_failed;
                        break;

                    case Registered:
                        id = R.drawable.account_status_registred;
                        break;

                    case TryingToRegister:
                        id = R.drawable.account_status_trying_to_register;
                        break;

                    case Disabled:
                        id = R.drawable.account_status_disabled;
                        break;

                    case RegisteredOutboundOnly:
                        id = R.drawable.account_status_registred_outgoing;
                        break;
                }
                break;

            case Xmpp:
                // For XMPP, Deregistered shares the disabled icon, and outbound-only uses the
                // registered icon.
                switch (status) {
                    case Unregistered:
                    case RegistrationFailed:
                        id = R.drawable.im_account_status_registration_failed;
                        break;

                    case Registered:
                        id = R.drawable.im_account_status_registred;
                        break;
                    case TryingToRegister:
                        id = R.drawable.im_account_status_trying_to_register;
                        break;
                    case Disabled:
                    case Deregistered:
                        id = R.drawable.im_account_status_disabled;
                        break;
                    case RegisteredOutboundOnly:
                        id = R.drawable.im_account_status_registred;
                        break;
                }

                break;
        }

        return id;
    }

    //------------------------------------------------------------------------------------------------------------------
    // API
    //------------------------------------------------------------------------------------------------------------------

    public void setListener(@Nullable IAccountListProviderListener listener) {
        // Passing null stops all notifications without detaching from the accounts observer.
        mListener = listener;
    }


    /**
     * Creates new row objects, so any positions reported earlier no longer apply; the listener
     * hears only onListInvalidated, and only when notifyListener is true.
     */
    public void reload(boolean notifyListener) {
        mListItems.clear();
        convertList(mAccountsC.getAccountsProvider().getAccounts(IAccountsFilter.ALL), mListItems);

        if (notifyListener && mListener != null)
            mListener.onListInvalidated();
    }

    public void destroy() {
        mListener = null;
        mAccountsC = null;
        mSettingsC = null;
        mRemoteSyncC = null;
        // clean is a no-op here; the list is then cleared and dropped.
        clean();
        mListItems.clear();
        mListItems = null;
    }
}
