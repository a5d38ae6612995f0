/*
 * Shows the Genband call mode choices as a full list and starts a call in the chosen mode. On
 * creation, the screen passes its bundle to the presenter, builds the mode list and attaches an
 * adapter that reads from the presenter's data provider. A tap matches the item's name against the
 * mode constants and calls with the matching mode number. Click to call first requires a mobile DN
 * on the account. After any tap the holding dialog is dismissed.
 */
package com.lanvino.voip.ui.main.contacts.genband;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.lists.iconized.IconizedListAdapter;
import com.lanvino.common.uiframework.lists.iconized.IconizedListItem;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Genband call mode screen
 */
@Layout(R.layout.genband_call_mode_action)
public class GenbandCallModeScreen extends AbstractScreen<GenbandCallModePresenter> implements OnRecyclerItemClickListener {

	@Inject(col = false, id = R.id.call_mode_action_list)
	protected RecyclerView mRecyclerView;

	/**
	 * Restricts call mode strings to the four constants below at compile time only.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@StringDef({CALL_MODE_VOIP, CALL_MODE_CS, CALL_MODE_SSD, CALL_MODE_CTC})
	public @interface CallModeType {}
	/**
	 * The click switch matches item names against these literals, so a mode runs only when its
	 * string resource text equals the constant exactly.
	 */
	static final String CALL_MODE_VOIP = "VoIP";
	private static final String CALL_MODE_CS = "Circuit Switch";
	static final String CALL_MODE_SSD = "Single Stage Dialing";
	static final String CALL_MODE_CTC = "Click to Call";

	@Nullable
	private IconizedListAdapter mCallModeAdapter;

	/**
	 * The screen reacts to no presenter events.
	 */
	@Override
	public void onPresenterEvent(final @NonNull IPresenterEvent event) {
	}

	@Override
	@MainThread
	public void onCreate(final @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the configuration is stored before the list is built, because the
		// list depends on the friend name, and the list exists before the adapter reads it.
		getPresenter().setConfiguration(savedInstanceState);
		getPresenter().initCallModeList();
		setupAdapter();
	}

	private void setupAdapter() {
		// Icons are turned off since every mode item is created with icon 0.
		mCallModeAdapter = new IconizedListAdapter(mRecyclerView);
		mCallModeAdapter.setDataProvider(getPresenter().getCallModeDataProvider());
		mCallModeAdapter.setShowIcons(false);
		mCallModeAdapter.setOnItemClickListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setAdapter(mCallModeAdapter);
	}

	@Override
	public @NonNull Class<? extends GenbandCallModePresenter> getPresenterClass() {
		return GenbandCallModePresenter.class;
	}

	@Override
	public @Nullable String getTitle() {
		return null;
	}

	@Override
	public void onItemClick(View view, int index) {
		// The tapped item's name is its displayed label, which serves as the action id.
		String actionId = getPresenter().getCallModeDataProvider().getItemAt(index).name;
		Bundle bundle = new Bundle();
		Account account = getPresenter().getCurrentAccount();
		// Call modes passed to the phone controller: 1 VoIP, 2 circuit switch, 100 single stage dialing, 101 click to call
		switch (actionId) {
			case CALL_MODE_VOIP:
				getPresenter().call(1);
				break;
			case CALL_MODE_CS:
				getPresenter().call(2);
				break;
			case CALL_MODE_SSD:
				toastLong(getString(R.string.tCallInProgressWait));
				getPresenter().call(100);
				break;
			case CALL_MODE_CTC:
				// Without a mobile DN, no call is made; the account details screen opens in edit
				// mode for the current account and a toast explains why.
				if (TextUtils.isEmpty(getPresenter().getMobileDn())) {
					bundle.putString("mode", "edit");
					bundle.putInt("account", account.getId());
					mCoordinator.flow(bundle).goTo(EScreenList.ACCOUNT_DETAILS);
					toastLong(R.string.tMobileDnRequired);
				} else {
					getPresenter().call(101);
				}
				break;
		}
		// Dismissed after every tap, including one whose name matches no case.
		dismissScreenHolderDialog();
	}
}
