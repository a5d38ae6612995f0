/*
 * Drives the in-call video screen: it binds the layout's views, reacts to presenter events, and
 * turns clicks and toolbar menu taps into presenter calls. Most view state comes from
 * presenter-held ViewProperties keyed by view id, and applyViewProperties sends each id to the
 * local video surface, to the base class, or to a rebuild of the collaboration toolbar menu in
 * loadCollabToolbar. While the screen is resumed, the call controls hide after a run of presenter
 * ON_TIMER ticks. Any touch, UI notification or pause brings them back. Each show or hide is also
 * sent as a message to the call coordinator screen.
 */
package com.lanvino.voip.ui.call.screens;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.BlinkImageView;
import com.lanvino.common.customelements.internal.views.Toolbar;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.VideoPhoneScreenPresenter;
import com.rendator.sdk.android.VideoRenderGLES20;

import java.util.List;

/**
 * The layout resource named here supplies every view bound by the Inject fields below.
 */
@Layout(R.layout.call_activity_video_screen_v2)
public class VideoPhoneScreen extends AbstractCallScreen<VideoPhoneScreenPresenter> {

    /**
     * Private dialog type ids that showDialog passes back into createDialog, which maps each one
     * to a bottom-sheet screen; any other id goes to the base class.
     */
    private static final int DIALOG_COLLAB_CHAT = 13635585;
    private static final int DIALOG_COLLAB_PARTICIPANTS = 13635586;
    private static final int DIALOG_COLLAB_VIDEO_SETTINGS = 13635587;
    /**
     * Number of ON_TIMER ticks between hide attempts, because the counter is tested modulo this
     * value.
     */
    private static final int FULLSCREEN_TIMEOUT = 5;

    /**
     * Bundle key of the boolean that animateCallControls sends to CALL_COORDINATOR_PHONE: true
     * when the controls are being shown, false when hidden.
     */
    public static final String KEY_MESSAGE_FULLSCREEN_MODE = "KEY_MESSAGE_FULLSCREEN_MODE";

    private int mHideControlsCounter; // counter for hiding call controls after some period in fullscreen mode
    private boolean mHideControlsOnTimeout; // Are call controls allowed to hide in fullscreen mode?

    // Video mode
    @Inject(R.id.call_screen_fps)
    public TextView mFps;

    @Inject(back = ESetting.ColorCallBackground, id = R.id.call_screen_encrypted, tag = AbstractCustomizer.Tag.IBC)
    public TextView mInfoBarsEncrypted;

    @Inject(back = ESetting.ColorCallBackground, id = R.id.call_screen_call_quality_layout, tag = AbstractCustomizer.Tag.OSO)
    public ViewGroup mCallQualityContainer;

    @Inject(R.id.call_screen_call_quality_icon)
    public ImageView mCallQualityIcon;

    @Inject(R.id.call_screen_call_quality_text)
    public TextView mCallQualityText;

    @Inject(id = R.id.call_screen_call_quality_label, tag = AbstractCustomizer.Tag.DNCB, back = ESetting.ColorCallBackground, inv = true)
    public TextView mCallQualityLabel;

    @Inject(R.id.call_screen_send_video_toggle)
    @Clickable
    public TwoStateImageView mCameraOnOff;

    @Inject(id = R.id.call_screen_not_sending_video_bar, tag = AbstractCustomizer.Tag.OSO, back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText)
    public TextView mNotSendingVideo;

    @Inject(id = R.id.call_screen_waiting_video_bar, tag = AbstractCustomizer.Tag.OSO, back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText)
    public TextView mWaitingVideo;

    @Inject(id = R.id.video_screen_tap_to_send_video, tag = AbstractCustomizer.Tag.OSO, back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText)
    @Clickable
    public TextView mTapToSend;

    @Inject(R.id.video_screen_bars_container)
    public ViewGroup mInfoBarsContainer;

    /**
     * Handed to the base class through getLocalVideoContainer.
     */
    @Inject(R.id.video_screen_local_container)
    public ViewGroup mLocalVideoContainer;

    @Inject(R.id.video_screen_hangup)
    @Clickable
    public ImageView mVideoHangup;

    @Inject(id = R.id.call_screen_camera_front_back, fore = ESetting.ColorCallText, tag = AbstractCustomizer.Tag.DNCB)
    @Clickable
    public ImageView mCameraFrontBack;

    @Inject(R.id.video_screen_container)
    @Clickable
    public RelativeLayout mContainer;

    @Inject(R.id.call_screen_local_video_toggle)
    @Clickable
    public TwoStateImageView mLocalVideoToggle;

    @Inject(R.id.video_screen_footer_container)
    public ViewGroup mFooterContainer;

    @Inject(R.id.button_video_mute)
    @Clickable
    public TwoStateImageView mVideoMute;

    // Collaboration Toolbar
    @Inject(R.id.video_screen_toolbar)
    public com.lanvino.common.customelements.internal.views.Toolbar mVccsToolbar;

    /**
     * Its visibility decides whether animateCallControls moves the toolbar and info bars, and its
     * height sets how far they move.
     */
    @Inject(R.id.video_screen_vccs_toolbar_container)
    public ViewGroup mCollabToolbarContainer;

    @Clickable
    @Inject(R.id.button_video_mute_vccs_container)
    private ViewGroup mVccsMuteContainer;

    @Inject(R.id.button_video_mute_vccs_icon)
    private ImageView mVccsMuteMainIcon;

    @Inject(R.id.button_video_mute_vccs_overlay)
    private ImageView mVccsMuteOverlayIcon;

    /**
     * applyViewProperties starts this blinking when the recording property is checked.
     */
    @Inject(R.id.activity_vccs_minibar_part_recording)
    private BlinkImageView mParticipantsRecordingIndicator;

    @Inject(R.id.activity_vccs_minibar_part_added)
    private TextView mNewParticipantsIndicator;

    @Inject(R.id.activity_vccs_minibar_part_removed)
    private TextView mLeftParticipantsIndicator;

    @Inject(R.id.call_activity_minibar_new_im_count)
    private TextView mUnreadImIndicator;

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // The surface is set up first, so it exists before the base class handles the same event.
        if (event.getType() == AbstractCallPresenter.Events.VIEW_PROPERTIES_UPDATED) {
            setupLocalVideoSurface();
        }

        super.onPresenterEvent(event);

        // Ticks only count while resumed, because onResume sets mHideControlsOnTimeout and onPause
        // clears it. When the flag is off, the else-if branches below are still tested but cannot
        // match an ON_TIMER event.
        if (event.getType() == AbstractCallPresenter.Events.ON_TIMER
                && mHideControlsOnTimeout) {
            //hide buttons based on timeout
            mHideControlsCounter++;
            // Example: after a reset to 0, ticks 1 to 4 leave remainders 1 to 4 and tick 5 leaves
            // 0, so hide is true on ticks 5, 10, 15 and so on until something resets the counter.
            boolean hide = mHideControlsCounter % FULLSCREEN_TIMEOUT == 0;
            // Controls hide only while video or screen share is active; a tick that fails this
            // check waits for the next multiple of five.
            if (hide && (getPresenter().isVideoActive() || getPresenter().isScreenShareActive())) {
                animateCallControls(false);
            }
        } else if(event.getType() == AbstractCallPresenter.Events.UI_NOTIFICATION_REQUIRED) {
            // The reset restarts the countdown, so the controls stay up for another full five
            // ticks.
            mHideControlsCounter = 0;
            animateCallControls(true);
        } else if(event.getType() == AbstractCallPresenter.Events.JOIN_LINK_READY) {
            // The join link arrives as the event payload and is copied to the clipboard before the
            // confirmation toast.
            AndroidUtils.copyInviteToClipboard(getActivity(), (String) event.getData());
            toastLong(R.string.tCollab_JoinLinkCopiedToClipboard);
        }

        // Logs every event, including those handled only by the base class.
        debug("Presenter event! " + event.getType() + ": " + event.getData());
    }

    @NonNull
    @Override
    public Class<? extends VideoPhoneScreenPresenter> getPresenterClass() {
        return VideoPhoneScreenPresenter.class;
    }

    @Override
    public String getTitle() {
        return "REPORT THIS BUG!";
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadCollabToolbar reads presenter view properties for each menu item, so it runs after
        // super.onCreate.
        setupLocalVideoSurface();

        loadCollabToolbar();
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);

        // Any finished or cancelled touch on the layout resets the countdown and shows the
        // controls again.
        View.OnTouchListener unhideControlsTouchListener = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                mHideControlsCounter = 0;
                animateCallControls(true);
            }
            // Returning false leaves the touch unconsumed, so the layout's own touch handling
            // still runs.
            return false;
        };
        getLayout().setOnTouchListener(unhideControlsTouchListener);
    }

    @MainThread
    @Override
    public void onResume() {
        super.onResume();

        // Only on API level 26 exactly: onPause hides the local surface on that level, and this
        // branch reapplies the properties stored under local_video_surface to bring back the
        // presenter's state.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if(getLocalVideoSurface() != null) {
                VideoRenderGLES20 surface = getLocalVideoSurface();
                getPresenter().getViewProperties(R.id.local_video_surface).apply(surface);
            }
        }

        // Resetting and enabling the timeout here makes a resumed screen wait a full five ticks
        // before hiding.
        mHideControlsCounter = 0;
        mHideControlsOnTimeout = true;
    }

    @MainThread
    @Override
    public void onPause(boolean isFinishing) {
        super.onPause(isFinishing);

        // Counting stops before anything else, so no ON_TIMER tick can hide the controls while
        // paused.
        mHideControlsOnTimeout = false;

        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if(getLocalVideoSurface() != null) {
                // This is the counterpart of the API 26 branch in onResume, which reapplies the
                // stored properties.
                getLocalVideoSurface().setVisibility(View.GONE);
            }
        }

        // Leaves the controls shown and tells the coordinator, so the screen comes back with them
        // visible.
        animateCallControls(true);
    }

    @Nullable
    @Override
    public ViewGroup getLocalVideoContainer() {
        return mLocalVideoContainer;
    }

    @Nullable
    @Override
    protected View getTapToSendView() {
        return mTapToSend;
    }

    @NonNull
    @Override
    protected List<ViewProperties> getInitialViewProperties() {
        List<ViewProperties> result = super.getInitialViewProperties();

        // Giving the presenter's surface this id stores its ViewProperties under
        // R.id.local_video_surface, the id that onResume and applyViewProperties use to look them
        // up.
        getPresenter().getLocalVideoSurface().setId(R.id.local_video_surface);
        result.add(new ViewProperties(getPresenter().getLocalVideoSurface()));

        return result;
    }

    @Override
    protected void applyViewProperties(@IdRes int viewId) {
        // Fetched once for all branches, although the toolbar item cases never read it.
        ViewProperties properties = getPresenter().getViewProperties(viewId);

        switch (viewId) {
            case R.id.local_video_surface:
                // Setup runs before apply, so the properties land on the current surface instance.
                setupLocalVideoSurface();
                properties.apply(getLocalVideoSurface());
                break;
            case R.id.activity_vccs_minibar_part_recording:
                super.applyViewProperties(viewId);
                // The isBlinking check keeps a repeated update from restarting the blink
                // animation.
                if(properties.isChecked()) { //recording active
                    if(!mParticipantsRecordingIndicator.isBlinking()) {
                        mParticipantsRecordingIndicator.startBlinking();
                    }
                }
                break;
            case R.id.collab_toolbar_chat:
            case R.id.collab_toolbar_copy_vccs_link:
            case R.id.collab_toolbar_lock_conference:
            case R.id.collab_toolbar_unlock_conference:
            case R.id.collab_toolbar_chime_enable:
            case R.id.collab_toolbar_chime_disable:
            case R.id.collab_toolbar_hold:
            case R.id.collab_toolbar_unhold:
            case R.id.collab_toolbar_video_settings:
            case R.id.collab_toolbar_participants:
            case R.id.collab_toolbar_network_recording_on:
            case R.id.collab_toolbar_network_recording_off:
            case R.id.collab_toolbar_assign_video_floor_to_me:
            case R.id.collab_toolbar_recording_on:
            case R.id.collab_toolbar_recording_off:
                // A change to any of these items rebuilds the whole menu, because
                // loadCollabToolbar decides which items exist from their properties. While the
                // toolbar is hidden, the rebuild waits for the visible transition handled in the
                // next case.
                if(mVccsToolbar.getVisibility() == View.VISIBLE) {
                    loadCollabToolbar();
                }
                break;
            case R.id.video_screen_toolbar:
                // The menu is rebuilt only on the hidden-to-visible transition, and before super
                // applies the new visibility, so it is current when it appears.
                if(mVccsToolbar.getVisibility() != View.VISIBLE &&
                        properties.getVisibility() == View.VISIBLE) {
                    loadCollabToolbar();
                }
                super.applyViewProperties(viewId);
                break;
            default:
                super.applyViewProperties(viewId);
                break;
        }
    }

    @MainThread
    @Override
    public void onClick(@NonNull View v) {
        // Only the local preview toggle is handled here; every other clickable view goes to the
        // base class.
        switch (v.getId()) {
            case R.id.call_screen_local_video_toggle:
                getPresenter().toggleMediaPreviewVisibility(AbstractCallPresenter.MediaPreview.VIDEO_LOCAL);
                break;
            default:
                super.onClick(v);
        }
    }

    @Nullable
    @Override
    protected Dialog createDialog(int dialogType, @Nullable Bundle bundle) {

        Dialog dialog;
        switch (dialogType) {
            // Only the chat dialog receives the bundle, which onMenuItemClick fills with the chat
            // info.
            case DIALOG_COLLAB_CHAT:
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(ECallScreenList.CONVERSATION)
                        .bottomSheet()
                        .bundle(bundle)
                        .build();
                break;
            case DIALOG_COLLAB_PARTICIPANTS:
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(ECallScreenList.COLLAB_PARTICIPANT_LIST)
                        .bottomSheet()
                        .build();

                // getWindow may return null; when it is present, the background is made
                // transparent for this dialog only.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                break;
            case DIALOG_COLLAB_VIDEO_SETTINGS:
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(ECallScreenList.COLLAB_VIDEO_SETTINGS)
                        .bottomSheet()
                        .build();
                break;
            default:
                // Unknown types fall through to the base class, whose result may be null.
                dialog = super.createDialog(dialogType, bundle);
        }

        return dialog;
    }

    @MainThread
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        boolean consumed;
        switch (menuItem.getItemId()) {
            case R.id.collab_toolbar_chat:
                if(getPresenter().isCollabChatAvailable()) {
                    // The chat dialog opens only when the presenter reports chat available, yet
                    // the item counts as consumed either way. The INSIDE_CALL_SCREEN flag is added
                    // on top of the chat info.
                    Bundle chatBundle = getInCallChatInfo();
                    chatBundle.putBoolean("INSIDE_CALL_SCREEN", true);
                    showDialog(DIALOG_COLLAB_CHAT, chatBundle);
                }
                consumed = true;
                break;
            case R.id.collab_toolbar_copy_vccs_link:
                getPresenter().copyVccsLink();
                consumed = true;
                break;
            case R.id.collab_toolbar_lock_conference:
                getPresenter().setLockConference(true);
                // Both ids of the lock pair are refreshed, because loadCollabToolbar keeps
                // whichever of the two the presenter marks VISIBLE.
                getPresenter().requestViewPropertiesUpdate(R.id.collab_toolbar_lock_conference, R.id.collab_toolbar_unlock_conference);
                consumed = true;
                break;
            case R.id.collab_toolbar_unlock_conference:
                getPresenter().setLockConference(false);
                getPresenter().requestViewPropertiesUpdate(R.id.collab_toolbar_lock_conference, R.id.collab_toolbar_unlock_conference);
                consumed = true;
                break;
            case R.id.collab_toolbar_chime_enable:
                getPresenter().setChime(true);
                // Both chime ids are refreshed for the same reason as the lock pair.
                getPresenter().requestViewPropertiesUpdate(R.id.collab_toolbar_chime_disable, R.id.collab_toolbar_chime_enable);
                consumed = true;
                break;
            case R.id.collab_toolbar_chime_disable:
                getPresenter().setChime(false);
                getPresenter().requestViewPropertiesUpdate(R.id.collab_toolbar_chime_disable, R.id.collab_toolbar_chime_enable);
                consumed = true;
                break;
            case R.id.collab_toolbar_hold:
                // Hold and unhold request no view update here.
                getPresenter().setHold(true);
                consumed = true;
                break;
            case R.id.collab_toolbar_unhold:
                getPresenter().setHold(false);
                consumed = true;
                break;
            case R.id.collab_toolbar_video_settings:
                showDialog(DIALOG_COLLAB_VIDEO_SETTINGS);
                consumed = true;
                break;
            case R.id.collab_toolbar_participants:
                // Participant changes are marked as seen before the list dialog opens.
                getPresenter().markParticipantChangesSeen();
                showDialog(DIALOG_COLLAB_PARTICIPANTS);
                consumed = true;
                break;
            case R.id.collab_toolbar_recording_on:
                getPresenter().startRecording();
                // Both recording ids are refreshed so the menu swaps between start and stop.
                getPresenter().requestViewPropertiesUpdate(R.id.collab_toolbar_recording_on, R.id.collab_toolbar_recording_off);
                consumed = true;
                break;
            case R.id.collab_toolbar_recording_off:
                getPresenter().stopRecording();
                getPresenter().requestViewPropertiesUpdate(R.id.collab_toolbar_recording_on, R.id.collab_toolbar_recording_off);
                consumed = true;
                break;
            case R.id.collab_toolbar_network_recording_on:
                getPresenter().setNetworkRecording(true);
                getPresenter().requestViewPropertiesUpdate(R.id.collab_toolbar_network_recording_on, R.id.collab_toolbar_network_recording_off);
                consumed = true;
                break;
            case R.id.collab_toolbar_network_recording_off:
                getPresenter().setNetworkRecording(false);
                getPresenter().requestViewPropertiesUpdate(R.id.collab_toolbar_network_recording_on, R.id.collab_toolbar_network_recording_off);
                consumed = true;
                break;
            case R.id.collab_toolbar_assign_video_floor_to_me:
                getPresenter().assignVideoFloorToMe();
                consumed = true;
                break;
            default:
                // Items not listed here go to the base class, which decides whether the tap is
                // consumed.
                consumed = super.onMenuItemClick(menuItem);
        }

        return consumed;
    }

    private void loadCollabToolbar() {
        // inflateMenu adds items to the existing menu, so the old ones are cleared first;
        // otherwise each rebuild would duplicate every item.
        Menu currentMenu = mVccsToolbar.getMenu();
        if(currentMenu != null) {
            currentMenu.clear();
        }

        mVccsToolbar.inflateMenu(R.menu.phone_collab_toolbar);

        Menu menu = mVccsToolbar.getMenu();

        // Every menu id whose presence is governed by presenter view properties. For example, if
        // lock_conference is VISIBLE and unlock_conference is not, only the lock item stays.
        int[] allForModeratorMenuItems = new int[] {
                R.id.collab_toolbar_chat,
                R.id.collab_toolbar_participants,
                R.id.collab_toolbar_chime_disable,
                R.id.collab_toolbar_chime_enable,
                R.id.collab_toolbar_lock_conference,
                R.id.collab_toolbar_unlock_conference,
                R.id.collab_toolbar_video_settings,
                R.id.collab_toolbar_hold,
                R.id.collab_toolbar_unhold,
                R.id.collab_toolbar_recording_on,
                R.id.collab_toolbar_recording_off,
                R.id.collab_toolbar_network_recording_on,
                R.id.collab_toolbar_network_recording_off,
                R.id.collab_toolbar_copy_vccs_link,
                R.id.collab_toolbar_assign_video_floor_to_me
        };

        for(int itemId : allForModeratorMenuItems) {
            if(getPresenter().getViewProperties(itemId).getVisibility() != View.VISIBLE) {
                // The findItem check skips ids that the inflated menu does not contain.
                if(menu.findItem(itemId) != null) {
                    menu.removeItem(itemId);
                }
            }
        }

        // Colors the toolbar with the call background and text settings, then attaches the
        // listener so taps reach onMenuItemClick.
        AbstractCustomizer collabToolbarCustomizer = Coloring.get().getCustomizer(Toolbar.class);
        collabToolbarCustomizer.setBackgroundColor(ESetting.ColorCallBackground);
        collabToolbarCustomizer.setForegroundColor(ESetting.ColorCallText, false);
        collabToolbarCustomizer.setTag(AbstractCustomizer.Tag.OSO);
        collabToolbarCustomizer.setTarget(mVccsToolbar);
        collabToolbarCustomizer.applyChanges();
        mVccsToolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    }

    /**
     * Hides or shows all in-call controls (buttons) while in fullscreen mode.
     * @param show Visible if <b>true</b>
     */
    private void animateCallControls(boolean show) {
        // The coordinator gets the flag on every call, even when no view ends up moving.
        Bundle message = new Bundle();
        message.putBoolean(KEY_MESSAGE_FULLSCREEN_MODE, show);
        sendMessage(message, ECallScreenList.CALL_COORDINATOR_PHONE);

        if(show) {
            // The toolbar and info bars move only while the toolbar container is visible;
            // otherwise only the footer moves.
            if(mCollabToolbarContainer.getVisibility() == View.VISIBLE) {
                // Show
                mCollabToolbarContainer.animate().translationY(0);
                mInfoBarsContainer.animate().translationY(0);
            }

            mFooterContainer.animate().translationY(0);
        } else {
            if(mCollabToolbarContainer.getVisibility() == View.VISIBLE) {
                // Hide
                mCollabToolbarContainer.animate().translationY(-mCollabToolbarContainer.getHeight());
                int headerViewMargin = ((ViewGroup.MarginLayoutParams)mCallQualityContainer.getLayoutParams()).topMargin;
                mInfoBarsContainer.animate().translationY(-mCollabToolbarContainer.getHeight() - headerViewMargin);
            }

            // Example: a footer height of 200 px and a bottom margin of 24 px give a translation
            // of 224, moving the footer fully below its laid-out bottom edge.
            int footerMargin = ((ViewGroup.MarginLayoutParams)mFooterContainer.getLayoutParams()).bottomMargin;
            mFooterContainer.animate().translationY(mFooterContainer.getHeight() + footerMargin);
        }
    }
}
