/*
 * Presents a paged walkthrough inside the wizard, built from a ViewPager fed by
 * WhatsNewPagerAdapter over the presenter's data, next and back arrows, an optional skip-all
 * button and a row of indicator dots. The current page index is written in onSaveState and read
 * back in onCreate, so a recreated screen reopens the same page. Each page change goes through
 * onPageSelected to updateNavigationButtons, which hides back on the first page and redraws the
 * dots. Leaving the walkthrough, by next on the last page or by skip-all, stores the presenter's
 * setting and then asks the coordinator flow for the next wizard page.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.WhatsNewInfo;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.misc.WhatsNewPagerAdapter;
import com.lanvino.voip.ui.wizard.presenters.WhatsNewPresenter;

import java.util.List;

@Layout(R.layout.whats_new_layout)
public class WhatsNewScreen extends AbstractWizardScreen<WhatsNewPresenter> implements ViewPager.OnPageChangeListener {

	@Inject(R.id.whats_new_pager)
	private ViewPager mViewPager;

	@Inject(fore = ESetting.ColorSegControl, id = R.id.whats_new_next)
	@Clickable
	private ImageView mNext;

	@Inject(fore = ESetting.ColorSegControl, id = R.id.whats_new_back)
	@Clickable
	private ImageView mBack;

	@Inject(fore = ESetting.ColorSegControl, id = R.id.whats_new_static_title)
	private TextView mStaticTitle;

	@Inject(back = ESetting.ColorNavBar, id = R.id.whats_new_skip_all, inv = true)
	@Clickable
	private TextView mButtonSkipAll;

	@Inject(col = false, id = R.id.whats_new_indicator)
	private ViewGroup mIndicator;

	@Inject(col = false, id = R.id.whats_new_circle_next)
	private ImageView mCircleNext;

	@Inject(col = false, id = R.id.whats_new_circle_back)
	private ImageView mCircleBack;

	@Inject(back = ESetting.ColorNavBar, id = R.id.whats_new_bottom_container, tag = AbstractCustomizer.Tag.OSO)
	private RelativeLayout mBottomContainer;

	@Inject(back = ESetting.ColorNavBar, id = R.id.whats_new_top_container, tag = AbstractCustomizer.Tag.OSO)
	private RelativeLayout mTopContainer;

	/**
	 * Fetched once in onCreate; the adapter, and through it the page and dot counts, are built
	 * from this list.
	 */
	private List<WhatsNewInfo> mWhatsNewData;

	/**
	 * Page to open on creation; it stays 0 unless a saved index was restored.
	 */
	private int index = 0;
	private static final String WHATS_NEW_INDEX = "WHATS_NEW_INDEX";

	private WhatsNewPagerAdapter mPagerAdapter;

	public static final int ALPHA_FULL = 255;
	/**
	 * Alpha for dots that are not current: 255 / 2 is 127 in integer division, about half opacity.
	 */
	public static final int ALPHA_HALF = 255 / 2;

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event) {

	}

	@Override
	public @NonNull Class<WhatsNewPresenter> getPresenterClass() {
		return WhatsNewPresenter.class;
	}

	@Override
	public @Nullable String getTitle() {
		return null;
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The containsKey guard keeps index at 0 when the bundle holds no saved page.
		if (savedInstanceState != null && savedInstanceState.containsKey(WHATS_NEW_INDEX)) {
			index = savedInstanceState.getInt(WHATS_NEW_INDEX);
		}

		mWhatsNewData = getPresenter().getData();
		mPagerAdapter = new WhatsNewPagerAdapter(getActivity(), mWhatsNewData);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
		// A limit of count - 1 keeps every page loaded; with 4 pages the limit is 3, so from page
		// 0 pages 1 to 3 all stay attached.
		mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount() - 1);
		mViewPager.addOnPageChangeListener(this);
		mViewPager.setCurrentItem(index);

		// Called directly so the back arrow and the dots match the starting page even if no
		// onPageSelected callback fires for it.
		updateNavigationButtons(mViewPager.getCurrentItem());

		if (!getPresenter().shouldShowSkipButton()) {
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			mButtonSkipAll.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	@MainThread
	public void onClick(@NonNull View v) {
		// The base click handling runs first for every view, and the ids below then add the
		// walkthrough's own actions.
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.whats_new_next) {
			// On the last page (for example current item 2 with 3 pages, 2 + 1 >= 3), next leaves
			// the walkthrough instead of paging.
			if ((mViewPager.getCurrentItem() + 1) >= mPagerAdapter.getCount()) {
				propagateToPhoneActivity();
			} else {
				Analytics.contextSend(getActivity(), "whats_new_skip_one", "current_page", (mViewPager.getCurrentItem() - 1));
				BIAnalytics.get().reportUIClick(getName());

				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
			}
		} else if (id == R.id.whats_new_back) {
			// Back is hidden on page 0 by updateNavigationButtons, so this is normally reached
			// from page 1 or later.
			mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
		} else if (id == R.id.whats_new_skip_all) {
			Analytics.contextSend(getActivity(), "whats_new_skip_all");
			BIAnalytics.get().reportUIClick(getName());

			propagateToPhoneActivity();
		}
	}

	private void propagateToPhoneActivity() {
		// The setting is stored before goTo, because on the last wizard page goTo starts another
		// activity and finishes this one.
		getPresenter().storeWhatsNewSetting();
		getCoordinator().flow().goTo(EWizardScreenList.PAGE_NEXT);
	}

	@Override
	@MainThread
	public void onDestroy(boolean finishing) {
		super.onDestroy(finishing);

		// Removes the listener added in onCreate, so pager callbacks stop reaching this screen
		// after it is destroyed.
		mViewPager.removeOnPageChangeListener(this);
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState) {
		// Saves the pager's live position rather than the field index, which only holds the
		// starting page.
		outState.putInt(WHATS_NEW_INDEX, mViewPager.getCurrentItem());
		super.onSaveState(outState);
	}

	/**
	 * Back press is always consumed by this screen
	 */
	@Override
	@MainThread
	public boolean onBackPressed(boolean willGoToParent) {
		// Returning true marks the press as handled, so the coordinator's goBack does not page
		// backwards while this page is shown.
		return true;
	}

	// ===== VIEW PAGER LISTENER CALLBACKS ~START~ ===== //

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateNavigationButtons(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	// ===== VIEW PAGER LISTENER CALLBACKS ~END~ ===== //

	private void updateNavigationButtons(int index) {
		// The parameter shadows the field of the same name and is the page just selected; only
		// page 0 hides the back arrow and its circle.
		if (index == 0) {
			mBack.setVisibility(View.INVISIBLE);
			mCircleBack.setVisibility(View.INVISIBLE);
		} else {
			mCircleBack.setVisibility(View.VISIBLE);
			mBack.setVisibility(View.VISIBLE);
		}

		updateIndicatorState();
	}

	private void updateIndicatorState() {
		// Create the indicator views on first call, otherwise just refresh them
		if (mIndicator.getChildCount() == 0) {
			// Dots are built once, one per adapter page, each an icon_size_micro square with
			// spacing_micro padding.
			for (int i = 0; i < mPagerAdapter.getCount(); i++) {
				ImageView view = new ImageView(getActivity());
				view.setImageDrawable(getIndicatorDrawable(i));

				int padding = getResources().getDimensionPixelSize(R.dimen.spacing_micro);
				AndroidUtils.setPadding(view, padding);
				int size = getResources().getDimensionPixelSize(R.dimen.icon_size_micro);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						size, size);

				mIndicator.addView(view, params);
			}
		} else {
			// Later calls only swap drawables, so the number of dots stays at the adapter count
			// seen on the first call.
			for (int i = 0; i < mIndicator.getChildCount(); i++) {
				ImageView view = (ImageView) mIndicator.getChildAt(i);
				view.setImageDrawable(getIndicatorDrawable(i));
			}
		}
	}

	private Drawable getIndicatorDrawable(int current) {
		// A drawable is loaded for each dot and tinted; the cast requires circle_indicator to
		// inflate to a GradientDrawable.
		GradientDrawable drawable = (GradientDrawable) AndroidUtils.getDrawable(getActivity(), R.drawable.circle_indicator);
		drawable.setColor(getPresenter().getNavBarContrastColor());
		// Only the dot for the pager's current item is fully opaque; for example, on page 1 of 3
		// the dots get alpha 127, 255 and 127.
		drawable.setAlpha(current == mViewPager.getCurrentItem() ? ALPHA_FULL : ALPHA_HALF);
		return drawable;
	}
}
