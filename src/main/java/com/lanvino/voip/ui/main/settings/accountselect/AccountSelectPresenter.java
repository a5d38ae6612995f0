/*
 * Builds the list of selectable accounts and tracks which account the user has picked.
 * setAccountListConfig stores the filter, the preselected account and the badge flag, then
 * rebuilds the list. While a view is subscribed, an observer on the accounts provider rebuilds the
 * list on any account or status change. Each rebuild fires ACCOUNT_LIST_CHANGED. The adapter reads
 * the items through mAccountListDataProvider, which wraps the same list this presenter refills.
 * selectAccount looks up the tapped row's account and fires ACCOUNT_CHOSEN.
 */
package com.lanvino.voip.ui.main.settings.accountselect;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.accounts.IAccountsProviderObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.customelements.internal.views.tabs.BadgeInfo;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.List;

public class AccountSelectPresenter extends AbstractPresenter {

    public enum Events implements IPresenterEventTypeEnum {
        ACCOUNT_LIST_CHANGED, ACCOUNT_CHOSEN;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    @Nullable
    private IAccountsFilter mAccountsFilter;
    @Nullable
    private Account mSelectedAccount;
    @NonNull
    private List<AccountSelectListItem> mAccountItemList = new ArrayList<AccountSelectListItem>();
    private boolean mShowBadgeInfo = false;

    @NonNull
    private IAccountsProviderObserver mAccountsProviderObserver = new IAccountsProviderObserver() {
        @Override
        public void onAccountsChanged(AccountsChangeInfo changes) {
            // Any change, even a status change on one account, rebuilds the whole list. This keeps
            // the status icons current.
            refreshAccountItemList();
        }

        @Override
        public void onAccountStatusChanged(Account account) {
            refreshAccountItemList();
        }
    };

    @NonNull
    private ISimpleDataProvider<AccountSelectListItem> mAccountListDataProvider = new ISimpleDataProvider<AccountSelectListItem>() {

        @Override
        public int getItemsCount() {
            return mAccountItemList.size();
        }

        @Override
        public AccountSelectListItem getItemAt(int position) {
            return mAccountItemList.get(position);
        }

        // Empties the shared list. The next refreshAccountItemList fills it again.
        @Override
        public void clean() {
            mAccountItemList.clear();
        }
    };

    public void setAccountListConfig(@NonNull IAccountsFilter accountFilter, int selectedAccountId, boolean showBadgeInfo) {
        mAccountsFilter = accountFilter;
        // The id is resolved to an Account once. After this the selection is kept as that object,
        // and getSelectedAccountId reports its id.
        mSelectedAccount = mControllers.accounts.getAccount(selectedAccountId);
        mShowBadgeInfo = showBadgeInfo;

        refreshAccountItemList();
    }

    public int getSelectedAccountId() {
        // Returns -1 when no account is selected.
        return (mSelectedAccount != null) ? mSelectedAccount.getId() : -1;
    }

    public void selectAccount(final int index) {
        // The index is a position in the current item list. The account is looked up again by the
        // item's id.
        final AccountSelectListItem item = mAccountListDataProvider.getItemAt(index);
        mSelectedAccount = mControllers.accounts.getAccount(item.id);

        firePresenterEvent(Events.ACCOUNT_CHOSEN);
    }

    @NonNull
    public ISimpleDataProvider<AccountSelectListItem> getAccountListDataProvider() {
        return mAccountListDataProvider;
    }

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();
        // The list is rebuilt before the observer is attached, so the view receives an up-to-date
        // list when it subscribes.
        refreshAccountItemList();
        mControllers.accounts.getAccountsProvider().attachObserver(mAccountsProviderObserver);
    }

    @Override
    @MainThread
    protected void onUnsubscribe() {
        super.onUnsubscribe();
        mControllers.accounts.getAccountsProvider().detachObserver(mAccountsProviderObserver);
    }

    private void refreshAccountItemList() {
        mAccountItemList.clear();
        // The selected id is read once before the loop. For each account, the row is marked
        // selected only when its id equals that value.
        final int selectedId = getSelectedAccountId();
        List<Account> accounts = mControllers.accounts.getAccountsProvider().getAccounts(getFilter());
        for (Account acc : accounts) {
            AccountSelectListItem item = new AccountSelectListItem(acc.getId(), selectedId == acc.getId(), acc.getType(), acc.getAccountStatus(), acc.getStr(EAccountSetting.AccountName),
                    acc.getStr(EAccountSetting.UserName) + "@" + acc.getStr(EAccountSetting.Domain), createBadgeInfo(acc));
            mAccountItemList.add(item);
        }
        firePresenterEvent(Events.ACCOUNT_LIST_CHANGED);
    }

    private IAccountsFilter getFilter() {
        // Without a configured filter, all accounts are listed.
        return (mAccountsFilter != null) ? mAccountsFilter : IAccountsFilter.ALL;
    }

    @Nullable
    private BadgeInfo createBadgeInfo(@NonNull Account account) {
        BadgeInfo badgeInfo = null;
        if (mShowBadgeInfo) {
            final int countOfNewMessages = mControllers.accounts.getCountOfNewMessagesFor(account);
            // A count of 0 gives no badge. For example, 12 shows as "9+" and 3 shows as "3".
            if (countOfNewMessages != 0) {
                // -1 means new voicemail of unknown count
                if (countOfNewMessages == -1) {
                    badgeInfo = new BadgeInfo(getString(R.string.tVoicemailShort));
                } else if (countOfNewMessages > 9) {
                    badgeInfo = new BadgeInfo("9+");
                } else {
                    badgeInfo = new BadgeInfo(String.valueOf(countOfNewMessages));
                }
            }
        }
        return badgeInfo;
    }


}
