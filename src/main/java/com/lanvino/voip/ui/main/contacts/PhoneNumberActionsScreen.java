/*
 * Shows the phone-number action list inside a dialog and forwards the user's choices to
 * PhoneNumberActionsPresenter. onCreate passes its bundle to the presenter through
 * applyScreenConfig and binds an IconizedListAdapter directly to the presenter's data provider.
 * The presenter is subscribed in onStart, unsubscribed in onStop and destroyed in onDestroy.
 * Presenter events lead to the dialer or a conversation, a toast, or closing the hosting dialog.
 * The account-change icon opens the account selector, and its result is written into the stored
 * config and applied again.
 */
package com.lanvino.voip.ui.main.contacts;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;
import com.lanvino.voip.ui.main.settings.accountselect.AccountSelectScreen;

@Layout(R.layout.phone_number_action)
public class PhoneNumberActionsScreen<Presenter extends PhoneNumberActionsPresenter> extends AbstractScreen<Presenter>
        implements OnRecyclerItemClickListener {
    private static final String TAG = PhoneNumberActionsScreen.class.getSimpleName();

    /**
     * Bundle keys read by applyScreenConfig. KEY_SELECTED_ACCOUNT is also rewritten when the
     * account selector returns.
     */
    public static final String KEY_SELECTED_ACCOUNT = "KEY_SELECTED_ACCOUNT";
    public static final String KEY_CONTACT_NAME = "KEY_CONTACT_NAME";
    public static final String KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER";
    public static final String KEY_CONTACT_TYPE = "KEY_CONTACT_TYPE";
    /*
     * Views
     */
    @Inject(id = R.id.phone_number_action_account_title, col = false)
    private ViewGroup mAccountChooser;
    @Clickable
    @Inject(id = R.id.phone_number_action_account_name, col = false)
    private TextView mAccountName;
    @Clickable
    @Inject(id = R.id.phone_number_action_account_change, col = false)
    private ImageView mAccountChange;
    @Inject(id = R.id.phone_number_action_list, col = false)
    protected RecyclerView mRecyclerView;
    /*
     * Logic
     */
    @Nullable
    private IconizedListAdapter mAdapter;
    @Nullable
    private Bundle mConfig;

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // The cast assumes every event reaching this screen comes from
        // PhoneNumberActionsPresenter.Events.
        PhoneNumberActionsPresenter.Events eventType = (PhoneNumberActionsPresenter.Events) event.getType();
        Log.i(TAG, "Presenter Event: " + eventType.name());

        switch (eventType) {
            case REFRESH_SCREEN:
                refreshUi();
                break;
            case SHOW_DIALER:
                // Carries the number under KEY_DIAL_NUMBER, as put there by the presenter's
                // call().
                Bundle bundle = (Bundle) event.getData();
                mCoordinator.flow(bundle).goTo(EScreenList.DIALER);
                dismissScreenHolderDialog();
                break;
            case SHOW_INFO:
                // SHOW_INFO data is the message text.
                toastLong((String) event.getData());
                dismissScreenHolderDialog();
                break;
            case DISMISS_DIALOG:
                dismissScreenHolderDialog();
                break;
            case GO_TO_CHAT:
                mCoordinator.flow((Bundle) event.getData()).goTo(EScreenList.CONVERSATION);
                dismissScreenHolderDialog();
                break;
        }
    }

    @Override
    @NonNull
    public Class<Presenter> getPresenterClass() {
        return (Class<Presenter>) PhoneNumberActionsPresenter.class;
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter's item list is filled before the adapter is created, so the adapter reads
        // the actions from the provider as soon as it is attached.
        applyScreenConfig(savedInstanceState);

        mAdapter = new IconizedListAdapter(mRecyclerView);
        // The adapter reads the presenter's live list, so refreshUi only has to notify it of
        // changes.
        mAdapter.setDataProvider(getPresenter().getListDataProvider());
        mAdapter.setShowIcons(true);
        mAdapter.setUseColoredIcons(true);
        mAdapter.setIconColor(Color.GRAY);
        mAdapter.setIconPadding(getResources().getDimensionPixelSize(R.dimen.spacing_normal));
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    protected void applyScreenConfig(@Nullable Bundle config) {
        if (config != null) {
            // Defaults to -1 when no account was passed; the presenter then falls back to the
            // primary account if lookup gives null.
            int selectedAccountId = config.getInt(KEY_SELECTED_ACCOUNT, -1);
            PhoneNumber phoneNumber = config.getParcelable(KEY_PHONE_NUMBER);
            ContactFullInfo.ContactFullInfoType contactType = (ContactFullInfo.ContactFullInfoType) config.getSerializable(KEY_CONTACT_TYPE);
            String displayName = config.getString(KEY_CONTACT_NAME, null);

            getPresenter().setConfiguration(selectedAccountId, phoneNumber, displayName, contactType);

            // Stored only when a bundle was given, which leaves mConfig null for a screen created
            // without one.
            mConfig = config;
        }
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onStop(boolean finishing) {
        super.onStop(finishing);
        getPresenter().unsubscribe();
    }

    @Override
    @MainThread
    public void onDestroy(boolean finishing) {
        super.onDestroy(finishing);
        destroyPresenter();
    }

    @Override
    public String getTitle() {
        return getString(R.string.tEmptyString);
    }

    @Override
    @MainThread
    public void onClick(@NonNull View view) {
        super.onClick(view);

        if (view.getId() == R.id.phone_number_action_account_change) {
            Bundle bundle = new Bundle(2);
            // Sends -1 when no config was applied.
            int id = mConfig != null ? mConfig.getInt(KEY_SELECTED_ACCOUNT, -1) : -1;
            bundle.putInt("ACCOUNT_ID", id);
            bundle.putInt("ACCOUNT_FILTER", AccountSelectScreen.FILTER_SIP_ACTIVE);
            showScreenForResult(EScreenList.ACCOUNT_SELECT, ScreenHolderDialog.STYLE_FULLSCREEN, bundle);
        }
    }

    @Override
    @MainThread
    public void onNewMessage(@NonNull Bundle message, @NonNull IScreenEnum from) {
        super.onNewMessage(message, from);

        // Only results from the account selector are handled. A missing ACCOUNT_ID becomes -1, and
        // re-applying the config rebuilds the action list for the new account.
        if (from == EScreenList.ACCOUNT_SELECT && mConfig != null) {
            int id = message.getInt("ACCOUNT_ID", -1);
            mConfig.putInt(KEY_SELECTED_ACCOUNT, id);
            applyScreenConfig(mConfig);
        }
    }

    /*
     * event handlers
     */
    @Override
    public void onItemClick(View item, int position) {
        // The position is used directly as an index into the presenter's item list.
        getPresenter().onActionSelected(position);
    }

    private void refreshUi() {
        if (mAdapter != null) {
            mAdapter.notifyDataChanged();
        }

        // account:
        mAccountChooser.setVisibility(View.VISIBLE);
        mAccountChange.setVisibility(getPresenter().isAccountPickerVisible() ? View.VISIBLE : View.GONE);
        mAccountName.setText(getPresenter().getActiveAccountName());
    }
}
