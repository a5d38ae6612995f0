/*
 * Runs the phone call screen: a swipe pager holding the call and video pages, plus the avatar,
 * remote video and screenshare views, all driven by a CallPhoneCoordinatorPresenter. The presenter
 * owns the page set and the current page. updateAdapterPageSet pulls them into the adapter on
 * start, on resume and on PAGE_INFO_UPDATED, and onPageScrollStateChanged pushes the settled page
 * back. Drag positions from the media switch container are throttled and written into the
 * presenter's ViewProperties for the dragged view. Incoming intents are queued until the activity
 * is resumed and a coordinator exists, then routed by their origin extra.
 */
package com.lanvino.voip.ui.call.screens;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.activities.EActivityState;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.DragDropFrameLayout;
import com.lanvino.common.uireusable.ScreenPagerAdapter;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.CallPageInfo;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.CallPhoneCoordinatorPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The Presenter type parameter lets subclasses bind a narrower presenter, and the screen listens
 * to its own pager so swipes can be reported back to the presenter.
 */
@Layout(R.layout.call_activity_coordinator_v2)
public class CallPhoneCoordinatorScreen<Presenter extends CallPhoneCoordinatorPresenter> extends AbstractCallCoordinatorScreen<Presenter> implements ViewPager.OnPageChangeListener {

	private static final String TAG = CallPhoneCoordinatorScreen.class.getSimpleName();

	/**
	 * Pager whose adapter holds CALL alone or CALL and VIDEO; its current item is kept in step
	 * with the presenter's page info in both directions.
	 */
	@Inject(R.id.call_screen_view_pager) public ViewPager mPager;
	@Inject(R.id.call_screen_page_indicator) public TwoStateImageView mPageIndicator;
	@Inject(R.id.call_swipe_container_layout) public ViewGroup mContainer;
	@Inject(R.id.call_screen_avatar) public ImageView mAvatar;
	@Inject(R.id.call_screen_remote_video_container) public ViewGroup mRemoteVideoContainer;
	@Inject(R.id.video_screen_screenshare) public WebView mScreenshare;
	@Inject(R.id.video_screen_screenshare_container) public ViewGroup mScreenshareContainer;
	@Inject(R.id.video_screen_vccs_media_switch_image) public ImageView mMediaSwitchImage;

	/**
	 * Clickable, and when the layout inflates it as a DragDropFrameLayout it is also the source of
	 * the drag position events subscribed in onCreate.
	 */
	@Clickable
	@Inject(R.id.video_screen_vccs_media_switch) public ViewGroup mMediaSwitchContainer;

	/**
	 * Built in onCreate, so every later lifecycle method and getActiveScreen assume onCreate has
	 * already run.
	 */
	private ScreenPagerAdapter mSwipeAdapter;
	/**
	 * Holds the drag subscription from onCreate until onDestroy disposes it.
	 */
	private CompositeDisposable mDisposables = new CompositeDisposable();

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent presenterEvent) {
		super.onPresenterEvent(presenterEvent);
	 	if (presenterEvent.getType() instanceof AbstractCallPresenter.Events ||
				presenterEvent.getType() instanceof CallPhoneCoordinatorPresenter.Events) {
			if (presenterEvent.getType() == AbstractCallPresenter.Events.CONTACT_PHOTO_LOADED) {
				mAvatar.setImageDrawable(((CallPhoneCoordinatorPresenter)getPresenter()).getLatestCallAvatar(getActivity()));
			} else if (presenterEvent.getType() == CallPhoneCoordinatorPresenter.Events.PAGE_INFO_UPDATED) {
				// Skipped while paused because onResume runs updateAdapterPageSet again and will
				// pick up the latest page info then.
				if (mScreenManager.getActivityState() != EActivityState.PAUSED)
					updateAdapterPageSet();
			}
		}
	}

	@Override
	@NonNull
	protected List<ViewProperties> getInitialViewProperties() {
		List<ViewProperties> viewProperties = super.getInitialViewProperties();
		// The remote video surface joins the managed views only when the presenter has one, so a
		// null surface gets no ViewProperties entry.
		SurfaceView remoteVideoSurface = ((CallPhoneCoordinatorPresenter)getPresenter()).getRemoteVideoSurface();
		if (remoteVideoSurface != null) {
			// Gives the surface the id that applyViewProperties switches on to handle it
			// specially.
			remoteVideoSurface.setId(R.id.remote_video_surface);
			viewProperties.add(new ViewProperties(remoteVideoSurface));
		}
		return viewProperties;
	}

	@SuppressLint("RxSubscribeOnError")
	@Override
	@MainThread
	public void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		setupScreenShare(mScreenshare);
		mSwipeAdapter = new ScreenPagerAdapter(mScreenManager, new IScreenEnum[] {ECallScreenList.CALL, ECallScreenList.VIDEO}, bundle);
		// With a limit of 1 and at most two pages, the page next to the visible one stays alive
		// while swiping.
		mPager.setOffscreenPageLimit(1);
		mPager.setAdapter(mSwipeAdapter);

		if (mMediaSwitchContainer instanceof DragDropFrameLayout) {
			// Each event updates the ViewProperties of the view that emitted it. throttleFirst
			// keeps the first event of each 100 ms window, so events at 0, 40 and 120 ms let the 0
			// and 120 ms ones through.
			mDisposables.add(((DragDropFrameLayout) mMediaSwitchContainer)
					.getPositionObservable()
					.throttleFirst(100, TimeUnit.MILLISECONDS)  // like RxJava BackPressureStrategy.DROP, but supports all Reactive types
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(event -> ((CallPhoneCoordinatorPresenter)getPresenter()).getViewProperties(event.origin.getId())
							.setMaximized(event.isMaximized)
							.setNextAbsolutePosition(event.nextPosition)
							.setAbsolutePosition(event.currentPosition))
			);
		}
	}

	@MainThread
	@Override
	public void onStart(@Nullable Bundle savedInstanceState) {
		// onStart and onStop are paired: this registers the page listener and syncs the pages, and
		// onStop removes the listener and empties the remote video container.
		super.onStart(savedInstanceState);
		mAvatar.setImageDrawable(((CallPhoneCoordinatorPresenter) getPresenter()).getLatestCallAvatar(getActivity()));
		mPager.addOnPageChangeListener(this);
		setupRemoteVideoSurface();
		updateAdapterPageSet();
	}

	@MainThread
	@Override
	public void onResume() {
		super.onResume();
		updateAdapterPageSet();
		// Runs after the page set is synced so the adapter updates screen states for the page now
		// shown.
		mSwipeAdapter.updateScreenStates(mPager.getCurrentItem());
	}

	@MainThread
	@Override
	public void onStop(boolean activityFinishing) {
		super.onStop(activityFinishing);
		// Clears the adapter's update listener so the stopped screen gets no adapter callbacks.
		mSwipeAdapter.setOnAdapterUpdateListener(null);
		mPager.removeOnPageChangeListener(this);
		mRemoteVideoContainer.removeAllViews();
	}

	@MainThread
	@Override
	public void onDestroy(boolean activityFinishing) {
		super.onDestroy(activityFinishing);
		// The drag subscription made in onCreate lives until destroy, since onStart does not make
		// it again. dispose() stops it and clear() empties the container.
		mDisposables.dispose();
		mDisposables.clear();
		// The adapter is cleaned last, after super and the drag subscription have been torn down.
		mSwipeAdapter.clean();
	}

	@MainThread
	@Override
	public void onNewMessage(@NonNull Bundle message, @NonNull IScreenEnum receiverEnum) {
		super.onNewMessage(message, receiverEnum);

		// A media preview toggled on the phone/tablet video screen refreshes both preview containers
		if (receiverEnum == ECallScreenList.VIDEO || receiverEnum == ECallScreenList.VIDEO_TABLET) {
			// Either key refreshes both previews. A visible screenshare switches off the remote
			// video preview (see applyViewProperties), so the two previews affect each other.
			boolean isRemoteVideo = message.containsKey(AbstractCallPresenter.MediaPreview.VIDEO_REMOTE.getKey());
			boolean isScreenShare = message.containsKey(AbstractCallPresenter.MediaPreview.SCREENSHARE.getKey());

			if (isRemoteVideo || isScreenShare) {
				((CallPhoneCoordinatorPresenter)getPresenter()).requestViewPropertiesUpdate(AbstractCallPresenter.MediaPreview.VIDEO_REMOTE.previewContainerId, AbstractCallPresenter.MediaPreview.VIDEO_REMOTE.mediaPreviewId);
				((CallPhoneCoordinatorPresenter)getPresenter()).requestViewPropertiesUpdate(AbstractCallPresenter.MediaPreview.SCREENSHARE.previewContainerId, AbstractCallPresenter.MediaPreview.SCREENSHARE.mediaPreviewId);
			} else if (message.containsKey("KEY_MESSAGE_FULLSCREEN_MODE")) {
				// true shows the page indicator; false makes it INVISIBLE, which hides it but
				// keeps its layout space.
				int visibility = message.getBoolean("KEY_MESSAGE_FULLSCREEN_MODE")?View.VISIBLE:View.INVISIBLE;
				((CallPhoneCoordinatorPresenter)getPresenter()).getViewProperties(R.id.call_screen_page_indicator).setVisibility(visibility);
				applyViewProperties(R.id.call_screen_page_indicator);
			}
		}
	}

	@Override
    protected void applyViewProperties(@IdRes int clientId) {
        // Properties are read from the presenter by view id before the switch picks how to apply
        // them.
        ViewProperties viewProperties = ((CallPhoneCoordinatorPresenter)getPresenter()).getViewProperties(clientId);
        switch (clientId) {
			case R.id.remote_video_surface:
				// The surface is set up again before the properties are applied, so they land on
				// the current surface view.
				setupRemoteVideoSurface();
				viewProperties.apply(getRemoteVideoSurface());
				break;
		    case R.id.video_screen_screenshare_container:
			    super.applyViewProperties(clientId);
			    // Only when the screenshare becomes visible is a visible remote video preview
			    // toggled off, so the two are not shown together.
			    if (viewProperties.getVisibility() == View.VISIBLE) {
				    CallPhoneCoordinatorPresenter presenter = (CallPhoneCoordinatorPresenter)getPresenter();
				    if (presenter.isMediaPreviewVisible(AbstractCallPresenter.MediaPreview.VIDEO_REMOTE))
					    presenter.toggleMediaPreviewVisibility(AbstractCallPresenter.MediaPreview.VIDEO_REMOTE);
			    }
			    break;
			default:
				super.applyViewProperties(clientId);
        }
    }

	@Nullable
	@Override
	public ViewGroup getRemoteVideoContainer() {
		return mRemoteVideoContainer;
	}

	@Nullable
	@Override
	protected IScreenEnum getActiveScreen() {
		// The active screen is whichever descriptor the adapter holds at the pager's current
		// position.
		return mSwipeAdapter.getScreenDescriptor(mPager.getCurrentItem());
	}

	@Override
	protected void setActiveScreen(@NonNull IScreenEnum screen) {
		// Replaces the screen at the current position in place instead of navigating to another
		// page.
		mSwipeAdapter.putScreen(screen, mPager.getCurrentItem(), null);
	}

	@Override
	@NonNull
	public Class<Presenter> getPresenterClass() {
		return (Class<Presenter>) CallPhoneCoordinatorPresenter.class;
	}

	@Override
	public String getTitle() {
		return "REPORT THIS BUG!";
	}

	@Override
	@NonNull
	public INavigationFlow.NavigationProxy flow() {
		// The bare proxy carries no bundle; the overload below adds the saved state to it.
		return new INavigationFlow.NavigationProxy(this, null);
	}

	@Override
	@NonNull
	public INavigationFlow.NavigationProxy flow(@Nullable Bundle savedInstanceState) {
		return flow().withBundle(savedInstanceState);
	}

	@Override
	@Nullable
	public AbstractIntentHandler getIntentHandler() {
		// A new handler is built on each call, bound to the current activity, manager and
		// presenter.
		return new AbstractIntentHandler(getActivity(), getScreenManager(), this, getPresenter()) {
			@Override
			public boolean handle(@NonNull Intent intent) {
                // Intents arriving before the activity is resumed or without a coordinator are
                // queued on the manager and reported as not handled.
                if (getManager().getActivityState() != EActivityState.RESUMED || getCoordinator() == null) {

                    getManager().queuePendingIntent(intent);
                    String msg = "Queued " + intent + ", activity was "+getManager().getActivityState() + ", coordinator was " + getCoordinator();
                    CallPhoneCoordinatorScreen.this.debug(msg);
                    return false;
                }
				if (getCoordinator() != null) {
					// String.valueOf turns a missing extra into the text "null", so the String
					// switch never gets a null, which would throw.
					String origin = String.valueOf(intent.getStringExtra("CALL_ACTIVITY_ORIGIN"));
					switch (origin) {
						case "DND_STATE_CHANGED":
							getCoordinator().flow().goTo(ECallScreenList.DND);
							break;
						default:
							// Any origin except DND_STATE_CHANGED falls through to a check of the
							// intent action.
							Log.i(TAG, "Intent handler - unknown origin: " + origin);

							String action = String.valueOf(intent.getAction());
							// Known call-related actions are only logged. An unknown action
							// returns false in debug mode; outside debug mode it falls through to
							// true.
							switch(action) {
								case "android.intent.action.CALL_BUTTON":
								case "android.intent.action.CALL":
								case "android.intent.action.CONFIGURATION_CHANGED":
								case "android.intent.action.DIAL":
								case "android.intent.action.MAIN":
								case "android.intent.action.VIEW":
									Log.i(TAG, "Intent handler - recognized intent action: " + action);
									break;
								default:
									Log.w(TAG, "Intent handler - unknown intent action: " + action);
									if (ClientConfig.get().isDebugMode())
										return false;
							}
					}
				}
				// Reached for every intent not queued and not rejected in debug mode.
				return true;
			}
		};
	}

	private void updateAdapterPageSet() {
    	CallPageInfo pageInfo = ((CallPhoneCoordinatorPresenter)getPresenter()).getPageInfo();
    	// Exactly two available pages give CALL and VIDEO; any other count, such as one or three,
    	// gives CALL alone.
    	IScreenEnum[] pageSet = pageInfo.availablePages.size() == 2 ? new IScreenEnum[] {ECallScreenList.CALL, ECallScreenList.VIDEO} : new IScreenEnum[] {ECallScreenList.CALL};
    	// Screens are replaced only when the page count changes, so a repeat sync keeps the
    	// existing pages.
    	if (mSwipeAdapter.getCount() != pageSet.length) {
			mSwipeAdapter.setScreens(pageSet, null);
		}
		// Jumps to the presenter's page without animation, so a sync does not show a swipe.
		mPager.setCurrentItem(pageInfo.currentPage, false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override

	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Only a settled pager reports its page: item 0 sets page 0 and any other item sets page
		// 1.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (mPager.getCurrentItem() == 0)
				((CallPhoneCoordinatorPresenter)getPresenter()).setCurrentPage(0);
			else
				((CallPhoneCoordinatorPresenter)getPresenter()).setCurrentPage(1);
		}
	}


}
