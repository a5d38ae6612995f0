/*
 * Shows the accounts in a RecyclerView fed by the presenter's AccountListDataProvider and applies
 * the presenter's events to the adapter position by position. Tapping a row opens the details
 * dialog in edit mode, a long press opens a popup to make the account primary or delete it, a
 * row's switch enables or disables it, and the add button opens the template list, whose reply
 * opens the details dialog. The screen subscribes to presenter events in onStart and unsubscribes
 * in onStop. mPopupAccountIndex carries the long-pressed position from opening the popup to
 * choosing an item, and after a delete an undo bar offers to recreate the account for
 * DELETE_UNDO_DURATION.
 */
package com.lanvino.voip.ui.main.settings.accountlist;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.undo.UndoActionView;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemLongClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.adapters.AccountListAdapter;
import com.lanvino.common.uireusable.datatypes.AccountListItemData;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

/**
 * Serves as the adapter's click, long-click and switch listener and as the undo bar's listener, so
 * every row interaction lands on this screen.
 */
@Layout(R.layout.account_list_screen_v2)
public class AccountListScreen extends AbstractScreen<AccountListPresenter> implements
		OnRecyclerItemClickListener, OnRecyclerItemLongClickListener, AccountListAdapter.OnAccountSwitchClickedListener,
		UndoActionView.UndoActionListener
{
	// UI DATA

	private static final int DIALOG_ACCOUNT_TEMPLATES = 13631489;
	private static final int DIALOG_ACCOUNT_DETAILS = 13631490;
	private static final int DELETE_UNDO_DURATION = 4_000;

	// UI ELEMENTS

	@Inject(R.id.account_list_accounts)
	private RecyclerView mList;

	@Inject(R.id.account_list_no_accounts)
	private TextView mNoAccounts;

	@Clickable
	@Inject(id = R.id.account_list_add_account, back = ESetting.ColorBrandDefault)
	private FloatingActionButton mAddAccount;

	// IMPLEMENTATION

	private AccountListAdapter mAdapter;
	/**
	 * -1 means no popup is pending; it is reset after each popup action so a stale position is
	 * never reused.
	 */
	private int mPopupAccountIndex = -1;

	@Override
	@SuppressWarnings("fallthrough")
    public void onPresenterEvent(@NonNull IPresenterEvent event) {

		// Every event from this presenter's type is one of its Events constants, so the cast
		// holds.
		switch ((AccountListPresenter.Events) event.getType()) {
		case ACCOUNTS_ADDED:
			// Each position is notified separately so the adapter can animate each insertion;
			// removal below works the same way.
			for (int index: (int[]) event.getData()) {
				mAdapter.notifyItemInserted(index);
			}
			updateNoAccountsView();
			break;
		case ACCOUNTS_REMOVED:
			for (int index: (int[]) event.getData()) {
				mAdapter.notifyItemRemoved(index);
			}
			updateNoAccountsView();
			break;
		case ACCOUNTS_CHANGED:
		case ACCOUNT_PRIMARY_CHANGED:
		    for (int index: (int[]) event.getData()) {
				mAdapter.notifyItemChanged(index);
		    }
		    break;
		case ACCOUNT_DELETE_SUCCESS:
            // Without an undo bar no undo is offered; the stored account is then dropped later, in
            // onStop.
            if (getUndoAction() == null) {
                break;
            }
			getUndoAction()
							.setButtonText(R.string.undo_action)
							.setDuration(DELETE_UNDO_DURATION)
							.setMessageText((String) event.getData())
							.setListener(AccountListScreen.this)
							.show((AndroidUtils.getDeviceType(getActivity()) == 1) ? 2 : 1);
			break;
		case ACCOUNTS_INVALIDATED:
			// A full refresh, used when the provider's whole list was rebuilt rather than changed
			// at known positions.
			mAdapter.notifyDataChanged();
			updateNoAccountsView();
			break;
		case ACCOUNT_DELETE_FAILURE:
		    Toast.makeText(getActivity(), (String) event.getData(), Toast.LENGTH_LONG)
					.show();
		    break;
        case ACCOUNT_ENABLE_FAILURE:
            Toast.makeText(getActivity(), (String) event.getData(), Toast.LENGTH_LONG)
                    .show();
            break;
		}
	}

	// LIFECYCLE METHODS

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// creation of the views
		mList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mAdapter = new AccountListAdapter(mList, R.layout.account_list_item_p, this);
		mAdapter.setDataProvider(getPresenter().getDataProvider());
		mAdapter.setOnItemClickListener(this);
		mAdapter.setOnItemLongClickListener(this);
		mList.setAdapter(mAdapter);
		// helpers
		updateNoAccountsView();
		updateAddButtonView();
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle inState) {
		super.onStart(inState);
		getPresenter().subscribe(this);
	}

	@Override
	@MainThread
	public void onResume() {
		super.onResume();
		if (isVisible()) {
			// Reloads only when visible, on top of whatever the presenter already loaded.
			getPresenter().getDataProvider().reload(true);
		}
	}

	@Override
	@MainThread
	public void onPause(boolean isFinishing) {
		super.onPause(isFinishing);
		updateNoAccountsView();
		invalidateMenu();
        if (getUndoAction() != null) {
            // Detaching the listener keeps undo callbacks from reaching a paused screen; the next
            // successful delete sets it again.
            getUndoAction().setListener(null);
        }
	}

	@Override
	@MainThread
	public void onStop(boolean isFinishing) {
		super.onStop(isFinishing);
		// The undo account is dropped before unsubscribing, so once stopped a delete can no longer
		// be undone.
		getPresenter().forgetUndoAccount();
		getPresenter().unsubscribe();
	}

	@Override
	@MainThread
	public void onDestroy(boolean isFinishing) {
		super.onDestroy(isFinishing);
		destroyPresenter();
	}

	// PRIVATE

	private void updateNoAccountsView() {
		// A missing provider counts as empty; both branches refresh the menu because it depends on
		// whether accounts exist.
		if (mAdapter.getDataProvider() == null ||
				mAdapter.getDataProvider().getItemsCount() == 0) {
			mNoAccounts.setVisibility(View.VISIBLE);
			mList.setVisibility(View.GONE);
			invalidateMenu();
		} else {
			mNoAccounts.setVisibility(View.GONE);
			mList.setVisibility(View.VISIBLE);
			invalidateMenu();
		}
	}

	private void updateAddButtonView() {
		if (getPresenter().shouldShowAddButton()) {
			mAddAccount.setVisibility(View.VISIBLE);
		} else {
			mAddAccount.setVisibility(View.GONE);
		}
	}

	// OVERRIDES

	@Override
	public void updateMenuItems(@NonNull Menu menu, String tag) {
		super.updateMenuItems(menu, tag);
		// For the long-press popup, each option the stored position doesn't allow is removed; with
		// no stored position (-1) both are removed.
		if ("MENU_INFLATION_POPUP".equals(tag)) {
			if (mPopupAccountIndex == -1 || !getPresenter().canSetAsPrimary(mPopupAccountIndex)) {
				menu.removeItem(R.id.account_option_set_primary);
			}
			if (mPopupAccountIndex == -1 || !getPresenter().canDeleteAccount(mPopupAccountIndex)) {
				menu.removeItem(R.id.account_option_delete);
			}
		}
	}

	@Override
	@MainThread
	public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.account_option_set_primary) {
			// The stored position is used once and then cleared, as is the delete branch below.
			getPresenter().setPrimary(mPopupAccountIndex);
			mPopupAccountIndex = -1;
			return true;
		} else if (item.getItemId() == R.id.account_option_delete) {
			getPresenter().deleteAccount(mPopupAccountIndex);
			mPopupAccountIndex = -1;
			return true;
		}
		return super.onMenuItemClick(item);
	}

	@Override
	@MainThread
	public void onClick(@NonNull View v) {
		super.onClick(v);
		if (v.getId() == R.id.account_list_add_account) {
            // Handled through createDialogForResult, which shows the template list full screen;
            // its reply arrives in onNewMessage.
            showScreenForResult(EScreenList.ACCOUNT_TEMPLATES_LIST);
		}
	}

	@Override
	public void onItemClick(View v, int position) {
		AccountListItemData data = mAdapter.getDataProvider() == null ? null : mAdapter.getDataProvider().getItemAt(position);
		if (data == null) {
			Toast.makeText(getActivity(), "Report a bug for this case", Toast.LENGTH_SHORT).show();
		} else {
			// The details dialog gets mode "edit" and the account id, and only when the presenter
			// allows the screen for that account.
			if(getPresenter().showAccountDetails(data.id)) {
				Bundle bundle = new Bundle();
				bundle.putString("mode", "edit");
				bundle.putInt("account", data.id);
				showDialog(DIALOG_ACCOUNT_DETAILS, bundle, true);
			}
		}
	}

	@Override
	public void onItemLongClick(View view, int position) {
		// The popup opens only if at least one option is allowed; updateMenuItems then removes
		// whichever one is not.
		if (getPresenter().canSetAsPrimary(position) || getPresenter().canDeleteAccount(position)) {
			mPopupAccountIndex = position;
			showPopupMenu(R.menu.account_operations, false, view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		}
	}

	@Nullable
	@Override
	protected Dialog createDialog(int dialogType, @Nullable Bundle args) {
		switch (dialogType) {
            case DIALOG_ACCOUNT_TEMPLATES:
                return ScreenHolderDialog.createBottomSheet(getActivity())
                        .putScreen(EScreenList.ACCOUNT_TEMPLATES_LIST);
			case DIALOG_ACCOUNT_DETAILS:
				return ScreenHolderDialog.createDialog(getActivity(), ScreenHolderDialog.STYLE_WIDE, false)
						.putScreen(EScreenList.ACCOUNT_DETAILS, args);
		}
		return super.createDialog(dialogType, args);
	}

    @Override
    protected ScreenHolderDialog createDialogForResult(@NonNull IScreenEnum targetScreenId, @NonNull Bundle requestData) {
        if (targetScreenId == EScreenList.ACCOUNT_TEMPLATES_LIST) {
            return ScreenHolderDialog.builder(getActivity())
                    .screen(targetScreenId)
                    .style(ScreenHolderDialog.STYLE_FULLSCREEN)
                    .bundle(requestData)
                    .build();
        }
        return super.createDialogForResult(targetScreenId, requestData);
    }

    @Override
    public void onNewMessage(@NonNull Bundle message, @NonNull IScreenEnum sender) {
        if (sender == EScreenList.ACCOUNT_TEMPLATES_LIST) {
            // The template list's reply bundle is passed unchanged as the details dialog's
            // arguments.
            showDialog(DIALOG_ACCOUNT_DETAILS, message, true);
        }
        super.onNewMessage(message, sender);
    }

    // UNDO ACCOUNT IMPLEMENTATION

	@Override
	public void onUndoClicked() {
	    // Recreates the deleted account from its stored values; the new row arrives through the
	    // presenter's add event.
	    getPresenter().revertUndoAccount();
	}

	@Override
	public void onUndoHidden() {
	    // The undo bar closed without undo, so the deletion stands and the stored account is
	    // dropped.
	    getPresenter().forgetUndoAccount();
	    updateNoAccountsView();
	    invalidateMenu();
	}

	@Override
    public void onAccountSwitchClicked(int accountId, boolean isEnabled) {
		// Passes the account id, not the row position; a failed enable comes back as
		// ACCOUNT_ENABLE_FAILURE plus a change event for that row.
		getPresenter().setAccountEnabled(accountId, isEnabled);
    }

    @Override
    @NonNull
    public Class<? extends AccountListPresenter> getPresenterClass() {
        return AccountListPresenter.class;
    }

    @Override
    public String getTitle() {
        return getActivity().getString(R.string.tAccounts);
    }
}
