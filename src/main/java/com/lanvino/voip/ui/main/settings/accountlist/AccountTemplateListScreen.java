/*
 * Shows the account template list from AccountTemplateListPresenter in a RecyclerView and reacts
 * when a template is tapped. The presenter is both the adapter's data provider and the source of
 * events that drive fine-grained adapter notifications. Subscribing in onResume triggers a reload,
 * and unsubscribing in onPause stops events while the screen is paused. A tap is checked by the
 * presenter; if it passes, a create request naming the template is either returned as the screen's
 * result or used to open the account details screen.
 */
package com.lanvino.voip.ui.main.settings.accountlist;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.PatchedLinearLayoutManager;
import com.lanvino.common.uireusable.adapters.AccountTemplateListAdapter;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

@Layout(R.layout.account_template_list_screen_p)
public class AccountTemplateListScreen extends AbstractScreen<AccountTemplateListPresenter> implements OnRecyclerItemClickListener {

    @Inject(R.id.account_templates_list)
    private RecyclerView mList;
    @Inject(id = R.id.account_templates_progress, fore = ESetting.ColorBrandTint)
    private ProgressBar mProgressBar;

    private AccountTemplateListAdapter mAdapter;

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets two layouts, one for template rows and one for header rows, plus the
        // presenter's image loader for the row icons.
        mAdapter = new AccountTemplateListAdapter(mList,
                new int[]{R.layout.account_template_item_p, R.layout.account_template_header_p},
                getPresenter().getImageLoader());
        mAdapter.setDataProvider(getPresenter());
        mAdapter.setOnItemClickListener(this);
        mList.setLayoutManager(new PatchedLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mList.setAdapter(mAdapter);
        // Called here because onCreate may run before any event arrives, so the bar starts in the
        // correct state.
        updateProgressBarVisibility();
    }

    @Override
    @MainThread
    public void onResume() {
        super.onResume();
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onPause(boolean finishing) {
        super.onPause(finishing);
        getPresenter().unsubscribe();
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent which) {
        // The cast assumes every event comes from AccountTemplateListPresenter; the int[] payloads
        // below follow the layouts set by its SortedList callback.
        AccountTemplateListPresenter.Events event = (AccountTemplateListPresenter.Events) which.getType();

        switch (event) {
            case ITSP_LOADING_FAILED:
                Toast.makeText(getActivity(), R.string.tAccTemplates_ITSPFailed, Toast.LENGTH_LONG).show();
                break;
            case LIST_RELOADED:
                mAdapter.notifyDataChanged();
                break;
            case LIST_ITEMS_ADDED: {
                int[] eventData = (int[]) which.getData();
                mAdapter.notifyDataInserted(eventData[0], eventData[1]);
                break;
            }
            case LIST_ITEMS_MOVED: {
                int[] eventData = (int[]) which.getData();
                // For a move the two ints are the source and target positions, not a position and
                // a count.
                mAdapter.notifyDataMoved(eventData[0], eventData[1]);
                break;
            }
            case LIST_ITEMS_REMOVED: {
                int[] eventData = (int[]) which.getData();
                mAdapter.notifyDataRemoved(eventData[0], eventData[1]);
                break;
            }
            case LIST_ITEMS_UPDATED: {
                int[] eventData = (int[]) which.getData();
                mAdapter.notifyDataChanged(eventData[0], eventData[1]);
                break;
            }
        }
        // Re-evaluated after every event, including the ITSP failure toast, since any reload can
        // change whether ITSP rows exist.
        updateProgressBarVisibility();
    }

    private void updateProgressBarVisibility() {
        mProgressBar.setVisibility(getPresenter().shouldShowLoadingBar() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public Class<? extends AccountTemplateListPresenter> getPresenterClass() {
        return AccountTemplateListPresenter.class;
    }

    @Override
    public String getTitle() {
        return getString(R.string.tAccountTypes);
    }

    @Override
    public void onItemClick(View item, int position) {
        // A non-null result is a user-facing reason why the template cannot be used; it is shown
        // and nothing else happens.
        String verifyResult = getPresenter().verifySelection(position);
        if (verifyResult != null) {
            Toast.makeText(getActivity(), verifyResult, Toast.LENGTH_LONG).show();
        } else {
            Bundle bundle = new Bundle();
            // The bundle asks the details screen to create a new account from the named template.
            bundle.putString("mode", "create");
            bundle.putString("template", getPresenter().getItemAt(position).templateName);
            // If a caller is waiting for a result, the bundle is returned to it; otherwise the
            // screen navigates on its own. When shown in a dialog, the dialog is closed either
            // way.
            if(shouldPublishResult()){
                publishResult(bundle);
            } else {
                mCoordinator.flow(bundle).goTo(EScreenList.ACCOUNT_DETAILS);
            }
            if(isInsideDialog()){
                dismissScreenHolderDialog();
            }
        }
    }
}
