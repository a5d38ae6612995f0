/*
 * Hosts the account chooser screen, often inside a dialog, and returns the picked account id as a
 * result. The configuration bundle in onCreate or onNewConfig supplies a filter code, a
 * preselected id, a badge flag and a title. These are passed to the presenter, which builds the
 * list. The adapter reads items straight from the presenter's data provider. A row click goes to
 * the presenter, and the ACCOUNT_CHOSEN event that follows makes the screen publish the id and
 * close its dialog. The presenter is subscribed only between onStart and onStop, so list updates
 * arrive only while the screen is started.
 */
package com.lanvino.voip.ui.main.settings.accountselect;

import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Layout(R.layout.account_select_list_v2)
public class AccountSelectScreen extends AbstractScreen<AccountSelectPresenter> implements OnRecyclerItemClickListener {

    public static final String TAG = AccountSelectScreen.class.getSimpleName();
    /**
     * Keys used in the configuration bundle. KEY_SELECTED_ACCOUNT also holds the id in the
     * published result.
     */
    public static final String KEY_FILTER = "ACCOUNT_FILTER";
    public static final String KEY_SELECTED_ACCOUNT = "ACCOUNT_ID";
    public static final String KEY_SHOW_BADGE_INFO = "SHOW_BADGE_INFO";
    public static final String KEY_TITLE = "SCREEN_TITLE";
    public static final int FILTER_SIP_ACTIVE = 0;
    public static final int FILTER_SIP_ENABLED = 1;
    public static final int FILTER_IM_ACTIVE_NO_HARDWIRED = 2;
    public static final int FILTER_SMS_ACTIVE = 3;

    /**
     * Source-only annotation that limits findAccountFilter's argument to the four FILTER_ codes
     * above.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FILTER_SIP_ACTIVE, FILTER_SIP_ENABLED, FILTER_IM_ACTIVE_NO_HARDWIRED, FILTER_SMS_ACTIVE})
    public @interface FilterType {
    }

    @Inject(R.id.dialog_screen_title)
    private TextView mTitleView;
    @Inject(R.id.account_select_list)
    private RecyclerView mList;

    @Nullable
    private AccountSelectListAdapter mAdapter;
    @Nullable
    private String mTitle;

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // Every event is cast to the presenter's Events enum.
        AccountSelectPresenter.Events eventType = (AccountSelectPresenter.Events) event.getType();

        switch (eventType) {
            case ACCOUNT_LIST_CHANGED:
                if (mAdapter != null) {
                    // The adapter redraws from the list the presenter has just refilled.
                    mAdapter.notifyDataChanged();
                }
                break;
            case ACCOUNT_CHOSEN:
                if (shouldPublishResult()) {
                    Bundle result = new Bundle(1);
                    result.putInt(KEY_SELECTED_ACCOUNT, getPresenter().getSelectedAccountId());
                    publishResult(result);
                }
                // Closing the dialog happens after the result is published, and whether or not a
                // result was published.
                if (isInsideDialog()) {
                    dismissScreenHolderDialog();
                }
                break;
        }
    }

    @NonNull
    @Override
    public Class<? extends AccountSelectPresenter> getPresenterClass() {
        return AccountSelectPresenter.class;
    }

    @Override
    public String getTitle() {
        // If no title was configured, a default string resource is used.
        return (mTitle != null) ? mTitle : getString(R.string.tAccChooserDialog);
    }

    @Override
    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The configuration is applied before the adapter is built. The presenter therefore
        // already holds the filtered list when the adapter is attached.
        applyScreenConfig(savedInstanceState);
        mAdapter = new AccountSelectListAdapter(mList);
        mAdapter.setDataProvider(getPresenter().getAccountListDataProvider());
        mAdapter.setOnItemClickListener(this);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(mAdapter);
    }

    @Override
    @MainThread
    public void onNewConfig(@Nullable Bundle config) {
        super.onNewConfig(config);
        applyScreenConfig(config);
        // Only onNewConfig refreshes the title view, because the title may have changed since
        // creation.
        updateTitle();
    }

    private void applyScreenConfig(@Nullable Bundle savedInstanceState) {
        final int filter = findFilterType(savedInstanceState);
        // A missing bundle or missing keys give filter -1, selected id -1, badge off and no title.
        // Filter -1 then maps to all accounts.
        final int selectedAccountId = (savedInstanceState != null) ? savedInstanceState.getInt(KEY_SELECTED_ACCOUNT, -1) : -1;
        final boolean showBadge = (savedInstanceState != null) && savedInstanceState.getBoolean(KEY_SHOW_BADGE_INFO, false);
        mTitle = (savedInstanceState != null) ? savedInstanceState.getString(KEY_TITLE) : null;
        getPresenter().setAccountListConfig(findAccountFilter(filter), selectedAccountId, showBadge);
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle restoreState) {
        super.onStart(restoreState);
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onStop(boolean isFinishing) {
        super.onStop(isFinishing);
        getPresenter().unsubscribe();
    }

    private int findFilterType(@Nullable Bundle configuration) {
        if (configuration == null) {
            return -1;
        }
        else {
            return configuration.getInt(KEY_FILTER, -1);
        }
    }

    @NonNull
    private IAccountsFilter findAccountFilter(@FilterType int filterType) {
        switch (filterType) {
            case FILTER_SIP_ENABLED:
                return IAccountsFilter.ENABLED_SIP;
            case FILTER_SIP_ACTIVE:
                return IAccountsFilter.ACTIVE_SIP;
            case FILTER_IM_ACTIVE_NO_HARDWIRED:
                return IAccountsFilter.ACTIVE_IM_NO_HARDWIRED;
            case FILTER_SMS_ACTIVE:
                return IAccountsFilter.ACTIVE_SMS;
            default:
                // Any code outside the four FILTER_ values, including the -1 default, lists all
                // accounts.
                return IAccountsFilter.ALL;
        }
    }

    @Override
    public void onItemClick(View item, int position) {
        // The position is a row index in the presenter's current list, which the presenter uses to
        // find the account.
        getPresenter().selectAccount(position);
    }
}
