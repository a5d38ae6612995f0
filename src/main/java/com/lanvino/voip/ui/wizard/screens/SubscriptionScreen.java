/*
 * Shows a subscription page that offers a monthly and a yearly plan. It fills both price labels
 * from SubscriptionPresenter when the page is created and forwards taps on the plan buttons to the
 * presenter, along with the current activity. The page receives presenter events only between
 * onResume and onPause. When the presenter reports SUBSCRIBED, the page shows a confirmation toast
 * and asks the coordinator flow to move on to the next wizard page.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.LocalString;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.SubscriptionPresenter;

@Layout(R.layout.subscription_screen)
public class SubscriptionScreen extends AbstractScreen<SubscriptionPresenter> {
	
	@Inject(R.id.subscription_button_monthly)
	@Clickable
	private LinearLayout mMonthlyPlanButton;
	
	@Inject(R.id.subscription_button_monthly_price)
	private TextView mMonthlyPrice;
	
	@Inject(R.id.subscription_button_yearly)
	@Clickable
	private LinearLayout mYearlyPlanButton;
	
	@Inject(R.id.subscription_button_yearly_price)
	private TextView mYearlyPrice;
	
	@Inject(R.id.subscription_info_part1)
	private TextView mInfoPart1;

	@Override
	public @Nullable String getTitle() {
		return "";
	}

	@Override
	public @NonNull Class<? extends SubscriptionPresenter> getPresenterClass() {
		return SubscriptionPresenter.class;
	}
	
	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mMonthlyPrice.setText(getPresenter().getPriceMonthly());
		mYearlyPrice.setText(getPresenter().getPriceYearly());

		// The text the view was inflated with is passed through LocalString.getBrandedString and
		// written back, so the branded form replaces it.
		mInfoPart1.setText(LocalString.getBrandedString(getActivity(), mInfoPart1.getText().toString()));
	}

	@Override
	@MainThread
	public void onResume() {
		super.onResume();
		// Subscribing here and unsubscribing in onPause limits presenter events, and so the
		// navigation in onPresenterEvent, to the time the page is resumed.
		getPresenter().subscribe(this);
	}

	@Override
	@MainThread
	public void onPause(boolean finishing) {
		getPresenter().unsubscribe();
		super.onPause(finishing);
	}
	
	@Override
	@MainThread
	public void onClick(@NonNull View v) {
		if (v.getId() == R.id.subscription_button_monthly) {
			getPresenter().subscribeMonthly(getActivity());
		} else if (v.getId() == R.id.subscription_button_yearly) {
			getPresenter().subscribeYearly(getActivity());
		} else {
			// Ids other than the two plan buttons fall back to the base screen's click handling.
			super.onClick(v);
		}
	}

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event) {
		// Events of any other type are ignored.
		if (event.getType() == SubscriptionPresenter.Events.SUBSCRIBED) {
			Toast.makeText(getActivity(), getString(R.string.tSubActive), Toast.LENGTH_LONG).show();
			getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
		}
	}
}
