/*
 * Shows the app's about information as a vertical list that slowly auto-scrolls to its last item,
 * with a branded logo and an optional share-by-email menu entry. The presenter supplies the list
 * data, colors, item links and visibility flags. onCreate installs the slow layout manager, and
 * onStart subscribes to the presenter and builds the adapter. onResume posts the one-time delayed
 * scroll, onPause cancels it, and onStop unsubscribes. Tapping the logo seven times turns on
 * developer mode.
 */
package com.lanvino.voip.ui.main.settings.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.RemoteBitmapUtils;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.lists.recycler.ScrollLinearLayoutManager;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.presenters.impl.AboutScreenPresenter;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uireusable.adapters.AboutListAdapter;
import com.lanvino.voip.R;

@Layout(R.layout.about_screen_layout)
@Menu(R.menu.share_menu)
public class AboutScreen extends
		AbstractScreen<AboutScreenPresenter> implements
		OnRecyclerItemClickListener {

	// About screen opens by auto scrolling about text slowly.
	private static final int AUTO_SCROLL_DELAY = 200;
	/**
	 * Passed to mLayoutManager.setSpeed in onCreate.
	 */
	private static final float SLOW_SCROLL_SPEED = 3000f;

	/**
	 * When the saved state holds true under this key, onCreate hides the toolbar.
	 */
	public static final String HIDE_TOOLBAR_KEY = "hideToolbar";

	/**
	 * Logo taps reach onClick, which counts them toward the developer-mode unlock.
	 */
	@Clickable
	@Inject(id = R.id.about_screen_company_logo, fore = ESetting.ColorAboutText, tag = AbstractCustomizer.Tag.URIS)
	private ImageView mLogoImage;
	@Inject(id = R.id.about_screen_recycler, col = false)
	private RecyclerView mRecyclerView;

	/**
	 * Becomes true the first time mScroller runs and is never reset, so posts from later resumes
	 * do nothing.
	 */
	private boolean mAutoScrollStarted;
	/**
	 * Because onClick checks for exactly 7, the unlock fires once, and later taps only raise the
	 * count.
	 */
	private int mDeveloperOptionCounter;

	// Using ScrollLinearLayout manager to control scroll speed
	private ScrollLinearLayoutManager mLayoutManager;

	// Delayed auto scroll to the last item, started only once
	private Runnable mScroller = new Runnable() {

		@Override
		public void run() {
			if (!mAutoScrollStarted) {
				// Targets the last item index, for example index 9 when the provider holds 10
				// items.
				mLayoutManager.smoothScrollToPosition(
						mRecyclerView,
						null,
						getPresenter().getAboutDataProvider().getItemsCount() - 1);

				mAutoScrollStarted = true;
			}
		}
	};

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event) {
		// no events
	}

	@Override
	@NonNull
	public Class<? extends AboutScreenPresenter> getPresenterClass() {
		return AboutScreenPresenter.class;
	}

	@Override
	public String getTitle() {
		return getString(R.string.tAbout);
	}

	@MainThread
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Needs both a saved state and a true flag; on a fresh start with no bundle, the toolbar
		// stays visible.
		if(savedInstanceState != null && savedInstanceState.getBoolean(HIDE_TOOLBAR_KEY)) {
			getToolbar().setVisibility(View.GONE);
		}

		mRecyclerView.setHasFixedSize(true);

		// About must auto scroll, to do that let us use non-standard linear layout manager
		mLayoutManager = new ScrollLinearLayoutManager(getActivity(),
				LinearLayoutManager.VERTICAL, false);
		// Must be set before onStart attaches the adapter, and it is the same instance mScroller
		// scrolls.
		mRecyclerView.setLayoutManager(mLayoutManager);

		// Slow down scrolling
		mLayoutManager.setSpeed(SLOW_SCROLL_SPEED);
	}

	@MainThread
	@Override
	public void onStart(@Nullable Bundle savedInstanceState) {
		super.onStart(savedInstanceState);

		// Paired with unsubscribe in onStop.
		getPresenter().subscribe(this);

		// Decoded once and used for both the logo tint and the list text color.
		int color = Coloring.get().decodeColor(getPresenter().getAboutTextColor());

		RemoteBitmapUtils.insertRuntimeBranded(
				mLogoImage,
				ESetting.RuntimeBrandingAboutLogo,
				R.drawable.company_logo);

		// The tint is applied only when the presenter reports raw logo images.
		if (getPresenter().isUseRawLogoImages()) {
			mLogoImage.setColorFilter(color);
		}

		AboutListAdapter adapter = new AboutListAdapter(mRecyclerView, R.layout.about_text_item, color);
		adapter.setOnItemClickListener(this);
		// The same provider supplies the item count that mScroller uses to find the last position.
		adapter.setDataProvider(getPresenter().getAboutDataProvider());
		mRecyclerView.setAdapter(adapter);
	}

	@MainThread
	@Override
	public void onResume() {
		super.onResume();
		// Runs after 200 ms; a pause within that time removes the post before it runs.
		post(mScroller, AUTO_SCROLL_DELAY);
	}

	@MainThread
	@Override
	public void onStop(boolean isFinishing) {
		super.onStop(isFinishing);
		getPresenter().unsubscribe();
	}

	@MainThread
	@Override
	public void onPause(boolean isFinishing) {
		super.onPause(isFinishing);

		// Stop scrolling
		removeCallbacks(mScroller);
		// Halts a smooth scroll already in progress; since mAutoScrollStarted is already true, it
		// does not start again on resume.
		mRecyclerView.stopScroll();
	}

	@Override
	public void onItemClick(View item, int position) {
		// A null URL means the tapped item has no link, and the tap is ignored.
		Uri intentUri = getPresenter().getUrl(position);
		if (intentUri != null) {
			getActivity().startActivity(new Intent(Intent.ACTION_VIEW).setData(intentUri));
		}
	}

	@MainThread
	@Override
	public void onClick(@NonNull View view) {
		super.onClick(view);

		// enable developer mode after seven taps on the logo
		mDeveloperOptionCounter++;
		if (mDeveloperOptionCounter == 7) {
			// Enables developer mode through ClientConfig.
			ClientConfig.get().allowDevMode(true);
			toastShort("Developer mode ENABLED!");
		}
	}

	@Override
	public void updateMenuItems(@NonNull android.view.Menu menu, @Nullable String screenTitle) {
		super.updateMenuItems(menu, screenTitle);
		if (!getPresenter().getSocialMediaVisibility()) {
			// Removes the share item when the presenter hides social media.
			menu.removeItem(R.id.menu_share);
		}
	}

	@MainThread
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		if(item.getItemId() == R.id.menu_share) {
			Intent shareIntent = new Intent(Intent.ACTION_SENDTO);
			// The mailto: data with ACTION_SENDTO limits the choice of handlers to email apps.
			shareIntent.setData(Uri.parse("mailto:"));
			// The app name fills the placeholder in both the subject and body templates.
			String subject = String.format(getString(R.string.tSocialMediaShareEmailSubject), getString(R.string.app_name));
			String message = String.format(getString(R.string.tSocialMediaShareEmailText), getString(R.string.app_name));
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			shareIntent.putExtra(Intent.EXTRA_TEXT, message);
			try {
				getActivity().startActivity(shareIntent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				toastShort(getString(R.string.tInvalidEmailClient));
			}

			// Sent even when starting the email activity failed.
			Analytics.contextSend(getActivity(), "share", "content_type", "about_app");

			return true;
		} else {
			// Items other than share go to the base screen.
			return super.onMenuItemClick(item);
		}
	}
}
