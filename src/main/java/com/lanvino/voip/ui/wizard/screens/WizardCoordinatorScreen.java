/*
 * Hosts every wizard page in one AxisViewPager and serves as the ICoordinator through which those
 * pages navigate. onCreate asks the presenter for the page list, builds a ScreenPagerAdapter over
 * the screen manager and restores the saved page index, and onSaveState writes that index and the
 * pending intent back. Pages call flow(), which wraps the inner Navigation. Its goBack lets the
 * current page consume back before it steps the pager back, and goTo with PAGE_NEXT either
 * advances or, on the last page, starts the pending or main activity and finishes. The presenter
 * subscription lasts from onStart to onStop, during which close and restart events finish or
 * relaunch the activity.
 */
package com.lanvino.voip.ui.wizard.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.AxisViewPager;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.ICoordinator;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.ScreenPagerAdapter;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.wizard.WizardActivity;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;
import com.lanvino.voip.ui.wizard.presenters.WizardCoordinatorPresenter;

/**
 * This is the screen which holds all wizard screens, aka pages
 * Every wizard page gets pushed into screen pager adapter which manages the wizard screen
 * logic.
 */
@Layout(R.layout.wizard_coordinator_screen_container)
public class WizardCoordinatorScreen extends AbstractScreen<WizardCoordinatorPresenter> implements ICoordinator {

	@Inject(name = "wizard_pager_container")
	private AxisViewPager mPager;

	@Inject(back = ESetting.ColorNavBar, id = R.id.wizard_cordinator_root, tag = AbstractCustomizer.Tag.OSO)
	private ViewGroup mContentRoot;

	private ScreenPagerAdapter mSwipeAdapter;
	/**
	 * Page order for the adapter, chosen by the presenter in onCreate.
	 */
	private IScreenEnum[] pages;
	private int index = 0;
	private static final String KEY_INDEX_PAGE = "KEY_INDEX_PAGE";
	private Navigation mNavigation;
	/**
	 * Intent to open once the wizard ends; it comes from saved state or from the launching
	 * intent's ORIGINAL_INTENT extra, and may stay null.
	 */
	private Intent mPendingIntent;

	@Override
	public @NonNull Class getPresenterClass() {
		return WizardCoordinatorPresenter.class;
	}

	@Override
	public @Nullable String getTitle() {
		return null;
	}

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event) {
		// Event types are expected to be WizardCoordinatorPresenter.Events; only CLOSE_ACTIVITY
		// and RESTART_ACTIVITY trigger an action.
		WizardCoordinatorPresenter.Events type = (WizardCoordinatorPresenter.Events) event.getType();
		switch (type) {
			case CLOSE_ACTIVITY:
				getActivity().finish();
				break;
			case RESTART_ACTIVITY:
				// A restart launches a fresh WizardActivity with no extras and then finishes the
				// current one.
				Intent intent = new Intent(getActivity(), WizardActivity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
				break;
		}
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The pending intent is restored first, from the bundle or from the activity's extras.
		restoreOriginalIntent(savedInstanceState);

		// A saved page index marks a recreated screen; the presenter is then asked for the list
		// with true, and with false on a fresh start.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_INDEX_PAGE)) {
			index = savedInstanceState.getInt(KEY_INDEX_PAGE);
			pages = getPresenter().getWizardList(true);
		} else {
			pages = getPresenter().getWizardList(false);
		}

		mNavigation = new Navigation();
		mSwipeAdapter = new ScreenPagerAdapter(mScreenManager, pages, savedInstanceState);
		mPager.setPageTransformer(false, new AxisViewPager.DefaultTransformer());
		// For example, with 5 pages the limit is 4, so every other page stays loaded whichever
		// page is current.
		mPager.setOffscreenPageLimit(mSwipeAdapter.getCount() - 1);	// All pages must be in memory!
		mPager.setAdapter(mSwipeAdapter);
		// Applied after setAdapter so the pager has pages to select; index is 0 unless it was
		// restored.
		mPager.setCurrentItem(index);
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);
		getPresenter().subscribe(this);
	}

	@Override
	@MainThread
	public void onSaveState(@NonNull Bundle outState) {
		// The live pager position is saved, so a recreated coordinator reopens the page the user
		// was on.
		outState.putInt(KEY_INDEX_PAGE, mPager.getCurrentItem());
		outState.putParcelable("ORIGINAL_INTENT", mPendingIntent);
		super.onSaveState(outState);
	}

	@Override
	@MainThread
	public void onResume() {
		super.onResume();
		// On each resume the adapter is given the current item through updateScreenStates.
		mSwipeAdapter.updateScreenStates(mPager.getCurrentItem());
	}

	@Override
	@MainThread
	public void onStop(boolean isFinishing) {
		super.onStop(isFinishing);

		// Unsubscribe
		getPresenter().unsubscribe();
	}

	@Override
	@MainThread
	public void onDestroy(boolean isFinishing) {
		super.onDestroy(isFinishing);
		mSwipeAdapter.clean();
	}

	/**
	 * Restores original intent, either from instance state, or from activity intent
	 *
	 * @param savedState saved state must be saved before with {@link #onSaveState(Bundle)}
	 */
	private void restoreOriginalIntent(@Nullable Bundle savedState) {
		// The saved intent is read only when the bundle is non-null and hasSavedState also holds.
		if (savedState != null && hasSavedState()) {
			mPendingIntent = savedState.getParcelable("ORIGINAL_INTENT");
		}
		if (mPendingIntent == null) // fall back to the activity's intent
		{
			// The fallback is the launching intent's extra, which may also be absent and leave the
			// field null.
			mPendingIntent = getActivity().getIntent().getParcelableExtra("ORIGINAL_INTENT");

		}
	}

	@Override
	@MainThread
	public boolean onBackPressed(boolean willGoToParent) {
		// Let the navigation flow handle the back logic
		return flow().goBack();
	}

	// === ICoordinator implementation === //

	/**
	 * Moves the pager between the wizard pages
	 */
	public class Navigation implements INavigationFlow {
		@Override
		public boolean goBack(@Nullable Bundle params) {
			// Starts as false, so an exception from the page still falls through to stepping the
			// pager.
			boolean backHandledByScreen = false;

			try {
				// Asks the page now shown whether it consumes back, passing true as
				// willGoToParent.
				AbstractScreen screen = mScreenManager.getScreen(mSwipeAdapter.getScreenDescriptor(mPager.getCurrentItem()));
				backHandledByScreen = screen.onBackPressed(true);
			} catch (Exception e) {
				// Any failure while finding or notifying the page is logged and treated as not
				// handled.
				Log.e("WizardCoordinator", e.toString());
			}

			// If the page did not consume back, the pager steps back one page: from page 2 it
			// moves to page 1 and returns true, while on page 0 it returns false to the caller.
			if (!backHandledByScreen && mPager.getCurrentItem() > 0) {
				mPager.setCurrentItem(mPager.getCurrentItem() - 1);
				backHandledByScreen = true;
			}

			return backHandledByScreen;
		}

		@Override
		public boolean goUp(@Nullable Bundle params) {
			// Up navigation is not handled by the wizard.
			return false;
		}

		@Override
		public void goTo(@NonNull IScreenEnum target, @Nullable Bundle params) {
			// Targets are cast to EWizardScreenList; only PAGE_NEXT, PAGE_STAY and PAGE_KILL
			// trigger an action.
			EWizardScreenList type = (EWizardScreenList) target;
			switch (type) {
				case PAGE_NEXT:
					// The last page is detected when the current index plus one equals the pager's
					// child view count, for example item 3 with 4 children.
					if (mPager.getCurrentItem() + 1 == mPager.getChildCount()) {
						// Last page: mark whats new as complete and open the
						// pending intent or the main screen
						getPresenter().storeWhatsNewComplete();

						Intent intent = mPendingIntent;
						if (intent == null) {
							intent = new Intent(getActivity(), ControllersService.getModuleClassFinder().getMainActivityClass());
						}
						// AVOID_WIZARD is set on whichever intent is started, whether the pending
						// one or a new main-activity intent.
						intent.putExtra("AVOID_WIZARD", true);
						getActivity().startActivity(intent);
						getActivity().finish();
					} else {
						mPager.setCurrentItem(mPager.getCurrentItem() + 1);
					}
					break;

				case PAGE_STAY:
					// Re-selects the current page and leaves the position unchanged.
					mPager.setCurrentItem(mPager.getCurrentItem());
					break;

				case PAGE_KILL:
					getPresenter().killApplication();
					break;
			}
		}
	}

	@Override
	public @NonNull INavigationFlow.NavigationProxy flow() {
		// Each call wraps the same Navigation in a new proxy with no bundle attached.
		return new INavigationFlow.NavigationProxy(mNavigation, null);
	}

	@Override
	public @NonNull INavigationFlow.NavigationProxy flow(@Nullable Bundle params) {
		// Same proxy as flow(), with params attached through withBundle.
		return flow().withBundle(params);
	}

	@Override
	public @Nullable AbstractIntentHandler getIntentHandler() {
		// The coordinator supplies no intent handler.
		return null;
	}
}
