/*
 * Coordinates the tablet in-call screen. It routes clicks on the injected call controls to the
 * presenter and hosts child screens in two containers: video goes in the main container, and the
 * conversation or participant list goes in the navigation container inside a start-edge drawer.
 * View state lives in the presenter as ViewProperties keyed by view id; code changes a property
 * and then calls applyViewProperties to render it, with slide animations for the incoming popup
 * and the minibar. The drawer listener hides the toggle and footer rows while the drawer is open,
 * and resumes or pauses whichever screen the drawer hosts. onCreate registers that listener and
 * restores the drawer content before showing video, and onDestroy removes the listener.
 */
package com.lanvino.voip.ui.call.screens;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.BlinkImageView;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.helpers.AbstractIntentHandler;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.INavigationFlow;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.EMinibarIcon;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.CallTabletCoordinatorPresenter;

import static com.lanvino.voip.ui.call.helpers.ECallScreenList.CALL_COORDINATOR_PHONE;
import static com.lanvino.voip.ui.call.helpers.ECallScreenList.CALL_COORDINATOR_TABLET;
import static com.lanvino.voip.ui.call.helpers.ECallScreenList.COLLAB_PARTICIPANT_LIST;
import static com.lanvino.voip.ui.call.helpers.ECallScreenList.CONVERSATION;
import static com.lanvino.voip.ui.call.helpers.ECallScreenList.DTMF;
import static com.lanvino.voip.ui.call.helpers.ECallScreenList.VIDEO;

/**
 * The presenter type is generic so subclasses can narrow it; getPresenterClass still returns the
 * base presenter class, cast to that type.
 */
@Layout(R.layout.call_activity_coordinator_v2)
public class CallTabletCoordinatorScreen<Presenter extends CallTabletCoordinatorPresenter>
		extends AbstractCallCoordinatorScreen<Presenter>{

	/**
	 * Dialog id shared by showDialog, dismissDialog and createDialog. createDialog checks it
	 * before delegating, so the superclass never builds a dialog for this id.
	 */
	private static final int POPUP_DTMF = 10485761;

	/**
	 * A click finishes the hosting activity rather than navigating within the coordinator.
	 */
	@Clickable
	@Inject(id = R.id.call_screen_arrow_up, back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
	private ImageView mBackButton;

	/**
	 * Hidden through its ViewProperties while the drawer is open and shown again when the drawer
	 * closes.
	 */
	@Inject(R.id.call_screen_footer_container)
	private ViewGroup mFooterButtonsContainer;

	/**
	 * Anchor for the DTMF popup, which is drawn above it with a downward arrow.
	 */
	@Clickable
	@Inject(id = R.id.dtmf_button, back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
	private ImageView mCallDtmf;

	@Clickable
	@Inject(R.id.call_screen_hangup)
	private ImageView mHangup;

	@Clickable
	@Inject(id = R.id.menu_button, back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
	private ImageView mCallMenu;

	@Clickable
	@Inject(id = R.id.call_screen_contact_button, back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
	private ImageView mChevron;

	@Clickable
	@Inject(R.id.button_mute)
	private TwoStateImageView mCallMute;

	@Clickable
	@Inject(id = R.id.output_button, back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
	private ImageView mCallOutput;

	@Clickable
	@Inject(id = R.id.button_hold, back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
	private TwoStateImageView mCallHold;

	@Clickable
	@Inject(id = R.id.add_call_button, back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
	private ImageView mCallAddCall;

	@Clickable
	@Inject(R.id.merge_call_button)
	private ImageView mCallMergeCalls;

	@Clickable
	@Inject(R.id.split_call_button)
	private ImageView mCallSplitConference;

	/**
	 * applyViewProperties rotates this button to 180 degrees when its property is checked
	 * (collapsed) and back to 0 otherwise.
	 */
	@Clickable
	@Inject(id = R.id.call_screen_incoming_collapse, back = ESetting.ColorBrandDefault, fore = ESetting.ColorCallText)
	private ImageView mCollapseExpandButton;

	/**
	 * When hidden, this container slides down by its own height and only then becomes INVISIBLE,
	 * so it stays in layout for the animation.
	 */
	@Inject(R.id.call_screen_incoming_container)
	private ViewGroup mIncomingPopupContainer;

	/**
	 * When the incoming popup is collapsed, the container is shifted down by this wrapper's
	 * height.
	 */
	@Inject(R.id.call_screen_incoming_content_wrapper)
	private ViewGroup mIncomingPopupContent;

	/**
	 * Also passed to startCallAnswer as the view the answer action starts from.
	 */
	@Clickable
	@Inject(R.id.call_screen_incoming_popup_answer)
	protected ImageView mAnswerButton;

	@Clickable
	@Inject(R.id.call_screen_incoming_popup_decline)
	private ImageView mDeclineButton;

	@Clickable
	@Inject(R.id.call_screen_incoming_popup_message)
	private ImageView mQuickResponseButton;

	/**
	 * Refreshed from the presenter in onStart and again on CONTACT_PHOTO_LOADED, because the photo
	 * may arrive after the screen starts.
	 */
	@Inject(R.id.call_screen_incoming_avatar)
	private ImageView mIncomingAvatar;

	@Inject(fore = ESetting.ColorCallText, tag = AbstractCustomizer.Tag.OSO, id = R.id.call_screen_incoming_display_name)
	private TextView mIncomingDisplayName;

	@Inject(fore = ESetting.ColorCallText, tag = AbstractCustomizer.Tag.OSO, id = R.id.call_screen_incoming_status_account)
	private TextView mIncomingCallStatus;

	@Inject(R.id.call_screen_top_bar_layout)
	private ViewGroup mTitleBarContainer;

	@Inject(R.id.call_screen_arrow_up_indicator)
	private View mBackIndicator;

	@Inject(R.id.call_screen_voice_push_container)
	private ViewGroup mVoicePushContainer;

	@Inject(back = ESetting.ColorCallNavBar, tag = AbstractCustomizer.Tag.OSO, id = R.id.call_screen_header)
	private ViewGroup mHeaderContainer;

	@Inject(fore = ESetting.ColorCallText, tag = AbstractCustomizer.Tag.OSO, id = R.id.call_screen_call_state)
	private TextView mCallState;

    @Inject(fore = ESetting.ColorCallText, tag = AbstractCustomizer.Tag.OSO, id = R.id.call_screen_timer)
    private TextView mCallTimer;
    
	@Inject(fore = ESetting.ColorCallText, tag = AbstractCustomizer.Tag.OSO, id = R.id.call_screen_display_name)
	private TextView mCallDisplayName;

	/**
	 * Holds the VIDEO and VIDEO_TABLET screens shown by goTo.
	 */
	@Inject(R.id.call_activity_main_container)
	private ViewGroup mMainContainer;

	/**
	 * Drawer content host for CONVERSATION and COLLAB_PARTICIPANT_LIST. Its tag is used to look up
	 * the hosted screen when the drawer opens or closes, and removeDrawerScreen hides it when the
	 * drawer is disabled.
	 */
	@Inject(R.id.call_activity_navigation_container)
	private ViewGroup mNavigationContainer;

	/**
	 * Holds the media preview toggles; it is hidden while the drawer is open.
	 */
	@Inject(R.id.call_activity_minibar_toggles_container)
	private LinearLayout mToggleButtonsContainer;

	/**
	 * Each of the three toggles flips one media preview in the presenter and broadcasts the
	 * result, via toggleMediaContainerVisibility.
	 */
	@Inject(R.id.call_screen_local_video_toggle)
	@Clickable
	private TwoStateImageView mToggleLocalVideo;

	@Inject(R.id.call_screen_remote_video_toggle)
	@Clickable
	private TwoStateImageView mToggleRemoteVideo;

	@Inject(R.id.call_screen_screenshare_toggle)
	@Clickable
	private TwoStateImageView mToggleScreenShare;

	// CALL CONTROLS

	@Inject(back = ESetting.ColorNavBar, id = R.id.call_activity_minibar, tag = AbstractCustomizer.Tag.OSO)
	private ViewGroup mMinibar;

	/**
	 * Opens or closes the drawer on the conversation panel; see the click handler for the
	 * open/close decision.
	 */
	@Inject(back = ESetting.ColorBrandDefault, id = R.id.call_activity_minibar_im_container)
	@Clickable
	private ViewGroup mMinibarIm;

	@Inject(R.id.call_activity_minibar_im_icon)
	private ImageView mMinibarImIcon;

	@Inject(R.id.call_activity_minibar_im_selection)
	private ImageView mMinibarImSelector;

	@Inject(R.id.call_activity_minibar_new_im_count)
	private TextView mUnreadImIndicator;

	/**
	 * Opens or closes the drawer on the participant list panel.
	 */
	@Inject(back = ESetting.ColorBrandDefault, id = R.id.activity_vccs_minibar_part_container)
	@Clickable
	private ViewGroup mMinibarParticipants;

	@Inject(R.id.activity_vccs_minibar_part_icon)
	private ImageView mMinibarParticipantsIcon;

	@Inject(R.id.activity_vccs_minibar_part_selection)
	private ImageView mMinibarParticipantsSelector;

	@Inject(R.id.activity_vccs_minibar_part_added)
	private TextView mNewParticipantsIndicator;

	@Inject(R.id.activity_vccs_minibar_part_removed)
	private TextView mLeftParticipantsIndicator;

	/**
	 * applyViewProperties only ever starts this blinking, and only when it is checked and not
	 * already blinking.
	 */
	@Inject(R.id.activity_vccs_minibar_part_recording)
	private BlinkImageView mParticipantsRecordingIndicator;


	@Inject(R.id.button_mute_vccs_icon)
	private ImageView mVccsMuteMainIcon;

	@Inject(R.id.button_mute_vccs_overlay)
	private ImageView mVccsMuteOverlayIcon;

	@Inject(back = ESetting.ColorBrandDefault, id = R.id.button_mute_vccs_container)
	@Clickable
	private ViewGroup mVccsMuteContainer;

	/**
	 * Recording toggle: it uses network recording when the presenter allows it and falls back to
	 * start/stop recording otherwise.
	 */
	@Inject(back = ESetting.ColorBrandDefault, id = R.id.button_call_record_vccs_container)
	@Clickable
	private ViewGroup mRecordContainer;

	@Inject(fore = ESetting.ColorCallText, id = R.id.button_call_record_vccs_outer)
	private ImageView mRecordIcon;

	/**
	 * Its blinking follows the record container's checked property in applyViewProperties.
	 */
	@Inject(R.id.button_call_record_vccs_inner)
	private BlinkImageView mRecordDot;

	@Inject(R.id.call_control_panel_layout)
	private ViewGroup mCallPanelContainer;

	@Inject(R.id.call_screen_send_video_toggle)
	@Clickable
	private TwoStateImageView mCameraOnOff;

	@Inject(R.id.call_screen_swap)
	@Clickable
	private ImageView mSwapCalls;

	@Inject(back = ESetting.ColorBrandDefault, id = R.id.call_screen_camera_front_back, fore = ESetting.ColorCallText)
	@Clickable
	private ImageView mCameraFrontBack;

	@Inject(fore = ESetting.ColorWhite, tag = AbstractCustomizer.Tag.FCS, value = R.id.call_screen_voice_mail)
	@Clickable
	public ImageView mVoiceMail;

	@Inject(fore = ESetting.ColorWhite, tag = AbstractCustomizer.Tag.FCS, value = R.id.call_screen_push_to_cell)
	@Clickable
	public ImageView mPushToCell;

	/**
	 * Its checked property in the presenter records whether the drawer is open, so onCreate can
	 * rebuild the drawer content.
	 */
	@Inject(R.id.call_activity_drawer)
	private DrawerLayout mDrawerLayout;

	/**
	 * Keeps presenter state and the surrounding controls in step with the drawer's real open
	 * state, whether it was opened by code or by a swipe.
	 */
	private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.SimpleDrawerListener() {

		@Override
		public void onDrawerOpened(View drawerView) {
			// Storing the open state in the presenter lets onCreate reopen the correct panel after
			// the screen is recreated.
			getPresenter().getViewProperties(mDrawerLayout.getId()).setChecked(true);

			getPresenter().getViewProperties(mToggleButtonsContainer.getId()).setVisibility(View.GONE);
			applyViewProperties(mToggleButtonsContainer.getId());

			getPresenter().getViewProperties(mFooterButtonsContainer.getId()).setVisibility(View.GONE);
			applyViewProperties(mFooterButtonsContainer.getId());

			// Only the participants panel clears participant-change state; opening the drawer on
			// the IM panel leaves it untouched.
			if (getPresenter().getActiveIcon() == EMinibarIcon.PANEL_PARTICIPANTS) {
				getPresenter().markParticipantChangesSeen();
			}

			// The drawer-hosted screen is resumed only while the drawer is open and is paused when
			// it closes.
			changeDrawerScreenResumedState(true);
		}

		@Override
		public void onDrawerClosed(View drawerView) {
			// Cleared so that a recreated screen does not restore drawer content.
			getPresenter().getViewProperties(mDrawerLayout.getId()).setChecked(false);

			getPresenter().getViewProperties(mToggleButtonsContainer.getId()).setVisibility(View.VISIBLE);
			applyViewProperties(mToggleButtonsContainer.getId());

			getPresenter().getViewProperties(mFooterButtonsContainer.getId()).setVisibility(View.VISIBLE);
			applyViewProperties(mFooterButtonsContainer.getId());

			changeDrawerScreenResumedState(false);
		}
	};

	@Override
	public void onPresenterEvent(@NonNull IPresenterEvent event) {
		// Only call presenter events get the tablet-specific handling below; every other event
		// goes straight to the superclass.
		if (event.getType() instanceof AbstractCallPresenter.Events
				|| event.getType() instanceof AbstractCallPresenter.Events) {
			if (event.getType() == AbstractCallPresenter.Events.CONTACT_PHOTO_LOADED) {
				mIncomingAvatar.setImageDrawable(getPresenter().getLatestCallAvatar(getActivity()));
			} else if (event.getType() == AbstractCallPresenter.Events.CONTACT_INFO_LOADED) {
				if (getPresenter().isCurrentCallWithBuddy()) {
					// The conversation is loaded only when the call is with a buddy.
					flow(getInCallChatInfo()).goTo(CONVERSATION);
				}
				// These two branches return early, so the superclass never sees
				// CONTACT_INFO_LOADED or COLLAB_CHAT_LOADED; every other branch falls through to
				// super.
				return;
			} else if (event.getType() == AbstractCallPresenter.Events.COLLAB_CHAT_LOADED) {
				if (getPresenter().isCollabChatAvailable()) {
					flow(getInCallChatInfo()).goTo(CONVERSATION);
				}
				return;
			} else if (event.getType() == AbstractCallPresenter.Events.REMOTE_HELD) {
				// When the remote side holds the call, the DTMF popup is closed; when voicemail is
				// detected, it is opened automatically.
				dismissDialog(POPUP_DTMF);
			} else if (event.getType() == AbstractCallPresenter.Events.CALL_TO_VOICEMAIL_DETECTED) {
				showDialog(POPUP_DTMF, true);
			} else if (event.getType() == AbstractCallPresenter.Events.JOIN_LINK_READY) {
                // The event data must be a String holding the join link; anything else throws
                // ClassCastException here.
                AndroidUtils.copyInviteToClipboard(getActivity(), (String) event.getData());
			    toastLong(R.string.tCollab_JoinLinkCopiedToClipboard);
			}
		}

		super.onPresenterEvent(event);
	}

	@Override
	public void goTo(@NonNull IScreenEnum screenEnum, @Nullable Bundle args) {
		// screenEnum must be an ECallScreenList, or this cast throws.
		ECallScreenList to = (ECallScreenList) screenEnum;
		// A null args is replaced with a new bundle so keys can be added. A bundle passed by the
		// caller is modified in place.
		if (args == null) {
			args = new Bundle(1);
		}

		// Every route, including the ones passed to super, gets INSIDE_CALL_SCREEN. The video and
		// drawer screens also get IGNORE_UP_BUTTON.
		args.putBoolean("INSIDE_CALL_SCREEN", true);
		switch (to) {
			case VIDEO:
			case VIDEO_TABLET:
				args.putBoolean("IGNORE_UP_BUTTON", true);
				mScreenManager.show(to, mMainContainer, args);
				break;
			case CONVERSATION:
			case COLLAB_PARTICIPANT_LIST:
				args.putBoolean("IGNORE_UP_BUTTON", true);
				mScreenManager.show(to, mNavigationContainer, args);
				break;
			default:
				// Any other screen, such as DTMF, is routed by the superclass coordinator.
				super.goTo(screenEnum, args);
		}
	}

	/**
	 * Called when the drawer property becomes disabled, so no chat or participant screen remains
	 * attached.
	 */
	private void removeDrawerScreen() {
		mScreenManager.hide(mNavigationContainer);
	}

	@Override
	@Nullable
	protected IScreenEnum getActiveScreen() {
		return null;
	}

	@Override
	protected void setActiveScreen(@NonNull IScreenEnum screenDescriptor) {
	}

	@Override
	@MainThread
	public void onCreate(@Nullable Bundle args) {
		super.onCreate(args);
		// VIDEO is created here and shown only at the end of onCreate, after any drawer content is
		// restored.
		mScreenManager.create(ECallScreenList.VIDEO, args);

		mDrawerLayout.addDrawerListener(mDrawerListener);
		// Restores the drawer content when the drawer was recorded as open. If the active icon is
		// PANEL_PARTICIPANTS, the participant list is shown; if it is null or PANEL_IM, the
		// conversation is shown; any other icon shows nothing in the drawer.
		if (getPresenter().getViewProperties(mDrawerLayout.getId()).isChecked()) {
			EMinibarIcon activeIcon = getPresenter().getActiveIcon();
			if (activeIcon != null && activeIcon != EMinibarIcon.PANEL_IM) {
				if (activeIcon == EMinibarIcon.PANEL_PARTICIPANTS) {
					flow(args).goTo(COLLAB_PARTICIPANT_LIST);
				}
			} else {
				flow(args).goTo(CONVERSATION);
			}
		}

		// Video is always shown, whatever the drawer state.
		flow(args).goTo(VIDEO);
	}

	@Override
	@MainThread
	public void onStart(@Nullable Bundle args) {
		super.onStart(args);
		mIncomingAvatar.setImageDrawable(getPresenter().getLatestCallAvatar(getActivity()));
	}

	@Override
	@MainThread
	public void onClick(@NonNull View v) {
		// The superclass handles ids not listed here first; for example, the hangup and mute
		// clicks never reach a case below.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.call_screen_arrow_up:
				getActivity().finish();
				break;
			case R.id.dtmf_button:
				showDialog(POPUP_DTMF, true);
				break;
			case R.id.call_screen_incoming_collapse:
				// Both popup properties are flipped together; see toggleCollapsedIncomingState.
				toggleCollapsedIncomingState();
				break;
			case R.id.call_screen_incoming_popup_answer:
				startCallAnswer(mAnswerButton);
				break;
			case R.id.call_screen_incoming_popup_decline:
				startCallDecline(mIncomingPopupContainer);
				break;
			case R.id.call_screen_incoming_popup_message:
				startCallDeclineWithMessage();
				break;
			case R.id.call_screen_local_video_toggle:
				toggleMediaContainerVisibility(AbstractCallPresenter.MediaPreview.VIDEO_LOCAL);
				break;
			case R.id.call_screen_remote_video_toggle:
				toggleMediaContainerVisibility(AbstractCallPresenter.MediaPreview.VIDEO_REMOTE);
				break;
			case R.id.call_screen_screenshare_toggle:
				toggleMediaContainerVisibility(AbstractCallPresenter.MediaPreview.SCREENSHARE);
				break;
			case R.id.call_activity_minibar_im_container:
				EMinibarIcon activeIcon = getPresenter().getActiveIcon();
				boolean isDrawerOpen = mDrawerLayout.isDrawerOpen(GravityCompat.START);
				// A null active icon counts as the IM panel. If the drawer is open on
				// participants, a tap switches the content to the conversation and leaves the
				// drawer open instead of closing it.
				if (isDrawerOpen && (activeIcon == null || activeIcon == EMinibarIcon.PANEL_IM)) {
					mDrawerLayout.closeDrawer(GravityCompat.START);
				} else {
					// The content is swapped before openDrawer, so the drawer listener resumes the
					// new screen rather than the old one.
					flow(getPresenter().getInCallChatBundle()).goTo(CONVERSATION);
					getPresenter().setActiveIcon(EMinibarIcon.PANEL_IM);
					mDrawerLayout.openDrawer(GravityCompat.START);
				}
				break;
			case R.id.activity_vccs_minibar_part_container:
				// Same pattern as the IM button: a tap closes the drawer only when it already
				// shows participants, and otherwise swaps in the list and opens the drawer.
				if(mDrawerLayout.isDrawerOpen(GravityCompat.START) && getPresenter().getActiveIcon() == EMinibarIcon.PANEL_PARTICIPANTS){
					mDrawerLayout.closeDrawer(GravityCompat.START);
				}else {
					flow().goTo(COLLAB_PARTICIPANT_LIST);
					getPresenter().setActiveIcon(EMinibarIcon.PANEL_PARTICIPANTS);
					mDrawerLayout.openDrawer(GravityCompat.START);
				}
				break;
			case R.id.button_call_record_vccs_container:
				// With network recording available, the tap toggles it on or off. Otherwise, the
				// tap starts local recording if the presenter allows it and stops it if not.
				if (getPresenter().isNetworkRecordingPosible()) {
					if (!getPresenter().isNetworkRecording()) {
						getPresenter().setNetworkRecording(true);
					} else {
						getPresenter().setNetworkRecording(false);
					}
				} else {
					if (getPresenter().canStartRecording()) {
						getPresenter().startRecording();
					} else {
						getPresenter().stopRecording();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Menu items not listed here go to the superclass, and its result is returned unchanged.
		boolean isHandled;
		switch (item.getItemId()) {
			case R.id.call_option_assign_video_floor_to_me:
				getPresenter().assignVideoFloorToMe();
				isHandled = true;
				break;
			case R.id.call_option_copy_vccs_link:
				getPresenter().copyVccsLink();
				isHandled = true;
				break;
			default:
				isHandled = super.onMenuItemClick(item);
		}
		return isHandled;
	}

	private void toggleMediaContainerVisibility(@NonNull AbstractCallPresenter.MediaPreview viewId) {
		// The new visibility is read back from the presenter after the toggle. For example, a
		// hidden local video becomes true, and that value is sent under the preview's key.
		getPresenter().toggleMediaPreviewVisibility(viewId);

		Bundle bundle = new Bundle(1);
		bundle.putBoolean(viewId.getKey(), getPresenter().isMediaPreviewVisible(viewId));
		// The same one-entry bundle is sent to the video screen and to both the tablet and phone
		// coordinators, so each applies the same visibility.
		sendMessage(bundle, VIDEO);
		sendMessage(bundle, CALL_COORDINATOR_TABLET);
		sendMessage(bundle, CALL_COORDINATOR_PHONE);
	}

	@Override
	@Nullable
	protected Dialog createDialog(int dialogId, @Nullable Bundle args) {
		switch (dialogId) {
			case POPUP_DTMF:
				// The dialog height is the control panel height plus one list item height, which
				// leaves room for a text row above the keypad.
				int dtmfWidth = getResources().getDimensionPixelSize(R.dimen.call_control_panel_width);
				int dtmfHeight = getResources().getDimensionPixelSize(R.dimen.call_control_panel_height);
				int dtmfTextHeight = getResources().getDimensionPixelSize(R.dimen.list_item_size);
				return ScreenHolderDialog.builder(getActivity())
						.screen(DTMF)
						.anchorView(mCallDtmf)
						.gravity(Gravity.BOTTOM)
						.arrowColor(Color.DKGRAY)
						.arrowDirection(ScreenHolderDialog.ARROW_DOWN)
						.height(dtmfHeight + dtmfTextHeight)
						.width(dtmfWidth)
						.backgroundColor(Color.DKGRAY)
						.build();
		}
		return super.createDialog(dialogId, args);
	}

	@Override
	protected void applyViewProperties(@IdRes int viewId) {
		// Properties are read once up front. Most cases call super and then add an effect; the
		// incoming container and the minibar skip super and drive their visibility only through
		// animations.
		ViewProperties viewProperties = getPresenter().getViewProperties(viewId);

		switch (viewId) {
			case R.id.call_screen_incoming_collapse:
				super.applyViewProperties(viewId);
				mCollapseExpandButton.animate().rotation(viewProperties.isChecked() ? 180f : 0f);
				break;
			case R.id.activity_vccs_minibar_part_recording:
				super.applyViewProperties(viewId);
				if (viewProperties.isChecked() && !mParticipantsRecordingIndicator.isBlinking()) {
					mParticipantsRecordingIndicator.startBlinking();
				}
				break;
			case R.id.button_call_record_vccs_container:
				super.applyViewProperties(viewId);
				if (viewProperties.isChecked()) {
					mRecordDot.startBlinking();
				} else {
					mRecordDot.stopBlinking(false);
				}
				break;
			case R.id.call_activity_drawer:
				super.applyViewProperties(viewId);
				// Disabling the drawer also removes whatever screen it hosts.
				if (!viewProperties.isEnabled()) {
					removeDrawerScreen();
				}
				break;
			case R.id.call_screen_incoming_container:
				// There are four cases. Visible to hidden: slide down by the full height, then
				// INVISIBLE. Hidden to visible: VISIBLE at animation start, then slide to the
				// collapsed offset or 0. Visible to visible: only re-position for the collapsed
				// state. Hidden to hidden: no change. For example, a collapsed popup with a 200px
				// wrapper ends at translationY 200.
				boolean isViewVisible = mIncomingPopupContainer.getVisibility() == View.VISIBLE;
				boolean goingToBeVisible = viewProperties.getVisibility() == View.VISIBLE;
				if (isViewVisible && !goingToBeVisible) {
					mIncomingPopupContainer.animate()
							.translationY(mIncomingPopupContainer.getHeight())
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									mIncomingPopupContainer.setVisibility(View.INVISIBLE);
								}
							});

				} else if (!isViewVisible && goingToBeVisible) {
					mIncomingPopupContainer.animate().setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {
							mIncomingPopupContainer.setVisibility(View.VISIBLE);
						}
					}).translationY(viewProperties.isChecked() ? mIncomingPopupContent.getHeight() : 0f);
				} else if (isViewVisible) {
					mIncomingPopupContainer.animate().translationY(viewProperties.isChecked() ? mIncomingPopupContent.getHeight() : 0f);
				}
				break;
			case R.id.call_activity_minibar:
				// Same idea horizontally: the minibar slides left by its width before it turns
				// INVISIBLE, and becomes VISIBLE when sliding back to 0. A collapsed state does
				// not apply here.
				boolean isViewVisible2 = mMinibar.getVisibility() == View.VISIBLE;
				boolean goingToBeVisible2 = viewProperties.getVisibility() == View.VISIBLE;
				if (isViewVisible2 && !goingToBeVisible2) {
					mMinibar.animate()
							.translationX(-mMinibar.getWidth())
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									mMinibar.setVisibility(View.INVISIBLE);
								}
							});

				} else if (!isViewVisible2 && goingToBeVisible2) {
					mMinibar.animate().translationX(0f).setListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {
							mMinibar.setVisibility(View.VISIBLE);
						}
					});
				}
				break;
			default:
				super.applyViewProperties(viewId);
		}
	}

	@Override
	@MainThread
	public boolean onBackPressed(boolean transactionPerformed) {
		// While the drawer is open, back only closes it and reports the press as handled.
		if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			mDrawerLayout.closeDrawer(GravityCompat.START);
			return true;
		}
		return super.onBackPressed(transactionPerformed);
	}

	@Override
	@NonNull
	@SuppressWarnings("unchecked")
	public Class<Presenter> getPresenterClass() {
		return (Class<Presenter>)CallTabletCoordinatorPresenter.class;
	}

	@Override
	@NonNull
	public INavigationFlow.NavigationProxy flow() {
		// The proxy starts without a bundle; flow(Bundle) attaches one through withBundle.
		return new INavigationFlow.NavigationProxy(this, null);
	}

	@Override
	@NonNull
	public INavigationFlow.NavigationProxy flow(@Nullable Bundle args) {
		return flow().withBundle(args);
	}

	@Override
	@Nullable
	public AbstractIntentHandler getIntentHandler() {
		return null;
	}

	private void toggleCollapsedIncomingState() {
		ViewProperties containerVp = getPresenter().getViewProperties(R.id.call_screen_incoming_container);
		ViewProperties collapseVp = getPresenter().getViewProperties(R.id.call_screen_incoming_collapse);
		// The popup counts as collapsed if either property is checked. Both properties are then
		// set to the opposite value so they are back in sync. For example, container checked and
		// button unchecked both become unchecked, giving the expanded state.
		final boolean isCollapsed = containerVp.isChecked() || collapseVp.isChecked();

		containerVp.setChecked(!isCollapsed);
		collapseVp.setChecked(!isCollapsed);

		// The container is applied before the button, so the slide and the rotation start together
		// from the same state.
		applyViewProperties(containerVp.getViewId());
		applyViewProperties(collapseVp.getViewId());
	}

	private void changeDrawerScreenResumedState(boolean isResumed) {
		// The hosted screen is found through the container's tag; if no screen matches, nothing
		// happens.
		String tag = String.valueOf(mNavigationContainer.getTag());
		AbstractScreen abstractScreen = mScreenManager.findScreenByName(tag);
		if (abstractScreen != null) {
			if (isResumed) {
				// The screen is made visible before it resumes, and is paused before it is hidden,
				// so it is never resumed while invisible.
				abstractScreen.setVisible(true);
				mScreenManager.resumeScreen(abstractScreen.getDescriptor(), false);
			} else {
				mScreenManager.pauseScreen(abstractScreen.getDescriptor(), false);
				abstractScreen.setVisible(false);
			}
		}
	}

	@Override
	@MainThread
	public void onDestroy(boolean killed) {
		super.onDestroy(killed);
		// Removing the listener stops drawer callbacks from reaching the presenter after the
		// screen is destroyed.
		mDrawerLayout.removeDrawerListener(mDrawerListener);
	}
}
