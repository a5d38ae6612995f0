/*
 * Shows the premium features as a list whose rows come from the presenter's data provider. Tapping
 * a row asks the presenter to purchase that row's item. A long press, which is only wired up when
 * the presenter allows item info, opens an alert dialog with that item's info text. The presenter
 * subscription is held from onResume to onPause, and its events either refresh the list or show a
 * toast. Subscription licensing decides the screen title and whether the HTML footer text is
 * visible.
 */
package com.lanvino.voip.ui.main.settings.premium;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemLongClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

@Layout(R.layout.premium_features_v2)
public class PremiumFeaturesScreen extends AbstractScreen<PremiumFeaturesPresenter> implements OnRecyclerItemClickListener {

    private static final String TAG = PremiumFeaturesScreen.class.getSimpleName();

    /**
     * String.hashCode is fixed by the Java spec, so this dialog id stays the same across runs;
     * createDialog compares against it and passes any other id to the superclass.
     */
    private static final int PREMIUM_ITEM_INFO_DIALOG = "PREMIUM_ITEM_INFO_DIALOG".hashCode();
    /**
     * Created in onCreate and then used by both click handlers and onPresenterEvent, so those
     * paths rely on onCreate having run first.
     */
    private IconizedListAdapter mAdapter;


    @Override
    @MainThread
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup premium features list
        RecyclerView list = (RecyclerView) mLayout.findViewById(R.id.premium_features_list);
        // A RecyclerView lays out nothing without a layout manager, so this is set before the
        // adapter is attached.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new IconizedListAdapter(list);
        mAdapter.setUseColoredIcons(false);
        // Both click handlers later read item ids from this same provider by adapter position.
        mAdapter.setDataProvider(getPresenter().getPremiumFeaturesItemListDataProvider());
        mAdapter.setIconPadding(getActivity().getResources().getDimensionPixelSize(R.dimen.spacing_normal));
        mAdapter.setShowIcons(true);
        mAdapter.setOnItemClickListener(this);
        // Without this listener a long press does nothing, so item info is reachable only when the
        // presenter enables it.
        if (getPresenter().showItemInfo()) {
            mAdapter.setOnItemLongClickListener(new OnRecyclerItemLongClickListener() {
                @Override
                public void onItemLongClick(View item, int position) {

                    // If there is no provider, the position cannot be mapped to an item, so the
                    // long press is only logged and otherwise ignored.
                    if (mAdapter.getDataProvider() == null) {
                        Log.e(TAG, "onItemLongClick: Data provider is null!");
                    } else {
                        // Every item id is expected to be an EPremiumFeaturesItem; any other id
                        // type would fail this cast with a ClassCastException.
                        PremiumFeaturesPresenter.EPremiumFeaturesItem pid = (PremiumFeaturesPresenter.EPremiumFeaturesItem) (mAdapter.getDataProvider().getItemAt(position)).id;
                        String itemInfo = getPresenter().getItemInfo(pid);
                        Bundle args = new Bundle();
                        // The "item_info" key must match the key that createDialog reads.
                        args.putString("item_info", itemInfo);
                        showDialog(PREMIUM_ITEM_INFO_DIALOG, args, true);
                    }
                }
            });
        }
        // The adapter is attached only after all of its settings and listeners are in place.
        list.setAdapter(mAdapter);

        TextView subInfo = (TextView) mLayout.findViewById(R.id.premium_features_additional_info);
        // Links inside the Html text respond to taps only with LinkMovementMethod set.
        subInfo.setMovementMethod(LinkMovementMethod.getInstance());
        subInfo.setText(Html.fromHtml(getString(R.string.tSubAdditionalInfo)));
        // GONE rather than INVISIBLE, so the footer takes up no layout space outside subscription
        // licensing.
        subInfo.setVisibility(getPresenter().isSubscriptionLicensing() ? View.VISIBLE : View.GONE);
    }

    @Override
    @MainThread
    public void onResume() {
        super.onResume();
        // Subscribing before start lets any event that start fires reach this screen.
        getPresenter().subscribe(this);
        getPresenter().start();
    }

    @Override
    @MainThread
    public void onPause(final boolean activityFinishing) {
        // Teardown runs in the reverse order of onResume, and before the superclass pause.
        getPresenter().stop();
        getPresenter().unsubscribe();
        super.onPause(activityFinishing);
    }

    @Override
    public void onPresenterEvent(@NonNull final IPresenterEvent event) {
        if (PremiumFeaturesPresenter.Events.ITEM_LIST_CHANGED == event.getType()) {
            // The presenter has changed its items, so the adapter reloads them from the provider.
            mAdapter.notifyDataChanged();
        } else if(PremiumFeaturesPresenter.Events.SHOW_NOTIFICATION == event.getType()) {
            // The toast text is whatever the event data's toString returns.
            String msg = event.getData().toString();
            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @NonNull
    @Override
    public Class<? extends PremiumFeaturesPresenter> getPresenterClass() {
        return PremiumFeaturesPresenter.class;
    }

    @Override
    public String getTitle() {
        // The same licensing check that controls the footer visibility also picks the title.
        return getString(getPresenter().isSubscriptionLicensing() ? R.string.tSubscription : R.string.tPremiumFeatures);
    }

    @Override
    public void onItemClick(View item, int position) {
        if (mAdapter.getDataProvider() == null) {
            Log.e(TAG, "onItemClick: Data provider is null!");
        } else {
            // Uses the same position-to-id lookup as the long press, then hands the id and the
            // activity to the presenter's purchase.
            PremiumFeaturesPresenter.EPremiumFeaturesItem pid = (PremiumFeaturesPresenter.EPremiumFeaturesItem) (mAdapter.getDataProvider().getItemAt(position)).id;
            getPresenter().purchase(pid, getActivity());
        }
    }

    @Nullable
    @Override
    protected Dialog createDialog(int id, @Nullable Bundle args) {
        Dialog ret;

        if (id == PREMIUM_ITEM_INFO_DIALOG) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Premium Item Info");
            if (args != null) {
                // If args is null the dialog has no message, and a missing key gives an empty
                // message.
                builder.setMessage(args.getString("item_info", ""));
            }
            // A null listener leaves the standard AlertDialog behaviour, where pressing the button
            // just dismisses the dialog.
            builder.setPositiveButton("OK", null);
            ret = builder.create();

        } else {
            ret = super.createDialog(id, args);
        }

        return ret;
    }
}
