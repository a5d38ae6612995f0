/*
 * Base call screen that sends presenter events, button clicks and menu choices to an
 * AbstractCallPresenter, and draws view state that the presenter keeps as ViewProperties keyed by
 * view id. onCreate snapshots every injected view into the presenter. onStart pushes those
 * properties back onto the views and then subscribes. onStop unsubscribes before calling super.
 * Declining goes through decline, which may show a reminder dialog, and then through
 * finishDeclineAction, which hangs up and can send a message. The video renderers come from the
 * presenter, are cached in two fields, and are attached into containers that subclasses supply by
 * overriding the container getters.
 */
package com.lanvino.voip.ui.call.screens;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.controller.phone.callsapi.media.MediaInfoChanges;
import com.lanvino.common.controller.settings.branding.EVideoRenderingMode;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.EAudioOutput;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter.MediaPreview;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.rendator.sdk.android.VideoRenderGLES20;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/*
 * Represents Call screen layer which provides action handling and elements management
 * It implements most of the UiFramework abstract methods, providing meaningful
 * code to those in most cases
 */

public abstract class AbstractCallScreen<Presenter extends AbstractCallPresenter>
        extends AbstractScreen<Presenter> {

    //-----------------------------------------------------------
    // Static.
    //-----------------------------------------------------------

    protected static final int DIALOG_REMIND_PROMPT = 0xd00001;
    /**
     * Dialog ids used with showDialog and dismissDialog and matched in createDialog; they are
     * protected so subclasses can show the same dialogs.
     */
    protected static final int DIALOG_COLLAB_VIDEO_SETTINGS = 0xd00002;

    //-----------------------------------------------------------
    // Members
    //-----------------------------------------------------------


    private VideoRenderGLES20 mLocalVideoSurface;
    /**
     * Cached renderers; they stay null until setupLocalVideoSurface or setupRemoteVideoSurface
     * runs, so the getters and the orientation helpers must handle null.
     */
    private VideoRenderGLES20 mRemoteVideoSurface;

    //-----------------------------------------------------------
    // Abstract methods implementation.
    //-----------------------------------------------------------

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {

        // ---------- Implement AbstractScreen behavior here -------------------
        if (event.getType() == AbstractCallPresenter.Events.CALL_RECORD_PERMISSION_MISSING) {
            // Only the event types below are handled here; any other type is ignored by this
            // class.
            toastLong(R.string.tAudioRecordPermissionMissingText);
        } else if (event.getType() == AbstractCallPresenter.Events.OVERLAPPING_OUTGOING_CALL ||
            event.getType() == AbstractCallPresenter.Events.CALL_ENDED) {

            // Both an overlapping outgoing call and a call end close any screen shown for result,
            // for example the quick-responses picker opened by startCallDeclineWithMessage.
            dismissDialog(DIALOG_SCREEN_FOR_RESULT);
        } else if (event.getType() == AbstractCallPresenter.Events.CALL_ACCEPTED) {
            // Once the call is answered, neither the decline reminder nor a pending quick-response
            // screen applies, so both are closed.
            dismissDialog(DIALOG_REMIND_PROMPT);
            dismissDialog(DIALOG_SCREEN_FOR_RESULT);
        } else if(event.getType() == AbstractCallPresenter.Events.VIEW_PROPERTIES_UPDATED) {
            // The event data is taken to be a list of view ids whose properties changed; the
            // unchecked cast depends on the presenter sending a List of Integer.
            applyViewProperties((List<Integer>) event.getData());
        } else if(event.getType() == AbstractCallPresenter.Events.DEVICE_ORIENTATION_CHANGED) {
            // setRemoteVideoOrientation always sets rotation 0, so a device rotation resets the
            // remote renderer rather than turning it.
            setRemoteVideoOrientation();
        }
        //----------------------------------------------------------------------
    }

    @Override
    public String getTitle() {
        return "REPORT THIS BUG!";
    }

    @MainThread
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gives the presenter one properties entry per injected view; every later
        // applyViewProperties reads back from these entries by view id.
        getPresenter().initializeViewProperties(getInitialViewProperties());
    }

    @NonNull
    protected List<ViewProperties> getInitialViewProperties() {
        final List<ViewProperties> result = new ArrayList<>();

        // Entries follow the order of getInjectedViews, one per view, with no filtering of view
        // types.
        for(View view : getInjectedViews()) {
            result.add(new ViewProperties(view));
        }

        return result;
    }

    @MainThread
    @Override
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);

        // Stored properties are pushed onto the views before subscribing, so the views show the
        // presenter's state before any new event can arrive.
        applyViewProperties(getInjectedViewIds());

        // This subscription is paired with the unsubscribe in onStop.
        getPresenter().subscribe(this);
    }

    @MainThread
    @Override
    protected void onRecolorComplete() {
        super.onRecolorComplete();

        // Recoloring has replaced drawables and text colors on the views, so the new values are
        // copied into the presenter's properties; otherwise the next apply would restore the old
        // colors.
        final List<View> injected = getInjectedViews();
        for(int i = 0; i < injected.size(); i++) {
            final View iView = injected.get(i);
            // ImageView is tested before TextView, and any other view type is left alone.
            if(iView instanceof ImageView) {
                ImageView imageView = (ImageView) iView;
                getPresenter().getViewProperties(imageView.getId()).setImageInstance(imageView.getDrawable());
                applyViewProperties(imageView.getId());
            } else if(iView instanceof TextView) {
                TextView textView = (TextView) iView;
                getPresenter().getViewProperties(textView.getId()).setTextColor(textView.getCurrentTextColor());
                applyViewProperties(textView.getId());
            }
        }
    }

    @MainThread
    @Override
    public void onClick(@NonNull View view) {
        super.onClick(view);

        // Each case forwards to a presenter action or navigates; ids not listed only get the
        // behavior of super.onClick.
        switch (view.getId()) {
            case R.id.button_hold:
                getPresenter().toggleHold();
                break;
            case R.id.button_mute:
            // The audio and video mute buttons trigger the same toggle.
            case R.id.button_video_mute:
                getPresenter().toggleMute();
                break;
            case R.id.button_mute_vccs_container:
            case R.id.button_video_mute_vccs_container:
                // A false return means the conference mute request failed, and the user gets a
                // short error toast.
                boolean vccsMuteRequest = getPresenter().changeVccsMuteState();

                if ((vccsMuteRequest == false)) {
                    toastShort(R.string.tCollab_Error_ConferenceNetworkMuteFailure);
                }
                break;
            case R.id.output_button:
                // With more than two outputs, for example speaker, earpiece and bluetooth (3), a
                // picker menu is shown. With two or fewer, the button simply toggles the speaker.
                if (getPresenter().countOutputDevices() > 2) {
                    showPopupMenu(R.menu.audio_output_picker, false, view);
                } else {
                    getPresenter().toggleSpeaker();
                }

                break;
            case R.id.add_call_button:
                // This uses the mCoordinator field directly, while onMenuItemClick goes through
                // getCoordinator().
                mCoordinator.flow().goTo(ECallScreenList.ADD_CALL);
                break;
            case R.id.split_call_button:
                getPresenter().splitCalls();
                break;
            case R.id.merge_call_button:
                getPresenter().mergeCalls();
                break;
            case R.id.call_screen_swap:
                getPresenter().swapCalls();
                break;
            case R.id.call_screen_camera_front_back:
                getPresenter().swapCamera();
                break;
            case R.id.call_screen_contact_button:
                Bundle extras = getPresenter().getCallContactBundle();
                if (extras == null) {
                    // Without contact extras there is nothing to open, so the case is reported
                    // through Utils.crashInDebug with IllegalStateException and no activity is
                    // started.
                    Utils.crashInDebug(getName(), "Clicked on 'view contact' button, but no contact available..", IllegalStateException.class);
                } else {
                    // Opens the main activity with the show-contact action and passes along the
                    // presenter's contact extras.
                    Orion.get().showActivity(EPhoneActivityList.MAIN, "INTENT_ACTION_SHOW_CONTACT", extras, false);
                }
                break;
            case R.id.call_screen_push_to_cell:
                getPresenter().dispositionPushToMobile();
                break;
            case R.id.call_screen_voice_mail:
                getPresenter().dispositionSendToVoicemail();
                break;
            case R.id.call_screen_hangup:
            case R.id.video_screen_hangup:
                    // The presenter chooses between ending only the active call and a general
                    // hangup.
                    if (getPresenter().shouldHangupActiveCall()) {
                        getPresenter().hangupActiveCall();
                    } else{
                        getPresenter().hangup();
                    }
                break;
            case R.id.call_screen_send_video_toggle:
            case R.id.video_screen_tap_to_send_video:
                // this works for both cases
                getPresenter().toggleSendVideo();
                break;

            case R.id.menu_button:
                showPopupMenu(R.menu.call_options, false, view);
                break;

            case R.id.video_screen_vccs_media_switch:
                // Leaves exactly one of screenshare and remote video visible. From (screenshare
                // on, remote off), remote turns on and screenshare turns off. From (both on), only
                // screenshare toggles, giving (off, on). From (both off), the result is (on, off).
                boolean screenshareVisible = getPresenter().isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                boolean remoteVideoVisible = getPresenter().isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE);

                if(screenshareVisible != remoteVideoVisible) {
                    getPresenter().toggleMediaPreviewVisibility(MediaPreview.VIDEO_REMOTE);
                }

                getPresenter().toggleMediaPreviewVisibility(MediaPreview.SCREENSHARE);
                final Bundle msg = new Bundle();
                // State is read again after the toggles so the message carries the final
                // visibility, not the visibility from before the click.
                remoteVideoVisible = getPresenter().isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE);
                screenshareVisible = getPresenter().isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                msg.putBoolean(MediaPreview.VIDEO_REMOTE.getKey(), remoteVideoVisible);
                msg.putBoolean(MediaPreview.SCREENSHARE.getKey(), screenshareVisible);

                // Tells the phone coordinator screen the new visibility of both previews, keyed by
                // each MediaPreview key.
                sendMessage(msg, ECallScreenList.CALL_COORDINATOR_PHONE);
                break;
        }
    }

    @Override
    public void updateMenuItems(@NonNull Menu menu, @Nullable String menuResKey) {
        super.updateMenuItems(menu, menuResKey);

        // Two menus share this method and are told apart by a marker item: the speaker item marks
        // the audio output picker, and the recording-on item marks the call options menu.
        if (menu.findItem(R.id.audio_output_speaker) != null) {
            EnumSet<EAudioOutput> availableDevices = getPresenter().getSupportedOutputDevices();

            // Items for outputs the presenter does not support are removed, so only usable outputs
            // stay in the picker.
            for (EAudioOutput iOutput : EAudioOutput.values()) {
                if (!availableDevices.contains(iOutput)) {
                    menu.removeItem(iOutput.getMenuId());
                }
            }

            EAudioOutput active = getPresenter().getActiveOutputDevice();
            // The item of the presenter's active output is marked checked.
            menu.findItem(active.getMenuId()).setChecked(true);
        } else if (menu.findItem(R.id.call_option_recording_on) != null) {
            boolean enabledRecording = getPresenter().isRecordingPossible();
            // Recording items are hidden on tablets, and also whenever recording is impossible or
            // the specific start or stop action is not allowed.
            boolean isTablet = AndroidUtils.Screen.isTablet(getActivity());

            if (!enabledRecording || !getPresenter().canStartRecording() || isTablet) {
                menu.removeItem(R.id.call_option_recording_on);
            }

            if (!enabledRecording || !getPresenter().canStopRecording() || isTablet) {
                menu.removeItem(R.id.call_option_recording_off);
            }

            if (!getPresenter().canShowStats()) {
                menu.removeItem(R.id.call_option_call_stats);
            }

            // Blind transfer, attended transfer and park each need transfer to be enabled plus the
            // matching capability.
            if (!getPresenter().isTransferEnabled() || !getPresenter().canTransferBlind()) {
                menu.removeItem(R.id.call_option_transfer_blind);
            }

            if (!getPresenter().isTransferEnabled() || !getPresenter().canTransferAttended()) {
                menu.removeItem(R.id.call_option_transfer_attended);
            }

            if (!getPresenter().isTransferEnabled() || !getPresenter().canPark()){
               menu.removeItem(R.id.call_option_park);
            }

            if (!getPresenter().canStartVideo()){
                menu.removeItem(R.id.call_option_add_video);
            }

            if (!getPresenter().canStopVideo()){
                menu.removeItem(R.id.call_option_remove_video);
            }

            // Only the moderator can change chime and conference lock settings
            if (getPresenter().isCurrentUserModerator()) {
                // A moderator sees only the item that flips the current state: with chime on, the
                // enable item is removed and disable stays. The lock items work the same way.
                if (getPresenter().getChimeStatus()) {
                    menu.removeItem(R.id.call_option_chime_enable);
                } else {
                    menu.removeItem(R.id.call_option_chime_disable);
                }

                if (getPresenter().isConferenceLocked()) {
                    menu.removeItem(R.id.call_option_lock_conference);
                } else {
                    menu.removeItem(R.id.call_option_unlock_conference);
                }
            } else {
                // Non-moderators lose the chime, lock and collaboration items, including both
                // network recording items.
                menu.removeItem(R.id.call_option_chime_disable);
                menu.removeItem(R.id.call_option_chime_enable);

                menu.removeItem(R.id.call_option_lock_conference);
                menu.removeItem(R.id.call_option_unlock_conference);

                menu.removeItem(R.id.call_option_copy_vccs_link);
                menu.removeItem(R.id.call_option_assign_video_floor_to_me);
                menu.removeItem(R.id.call_option_video_settings);
                menu.removeItem(R.id.collab_toolbar_network_recording_on);
                menu.removeItem(R.id.collab_toolbar_network_recording_off);
            }

            // Collab related menu items are displayed only on tablet
            if (!isTablet) {
                // On phones the collaboration items are removed even for moderators; the network
                // recording items are not in this list, so a moderator on a phone keeps them.
                menu.removeItem(R.id.call_option_chime_disable);
                menu.removeItem(R.id.call_option_chime_enable);
                menu.removeItem(R.id.call_option_lock_conference);
                menu.removeItem(R.id.call_option_unlock_conference);
                menu.removeItem(R.id.call_option_copy_vccs_link);
                menu.removeItem(R.id.call_option_assign_video_floor_to_me);
                menu.removeItem(R.id.call_option_video_settings);
            }
        }
    }

    @MainThread
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // handled starts as true; only ids that fall through to default take their result from
        // super.
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case R.id.call_option_park:
                getPresenter().parkCall();
                break;
            case R.id.call_option_recording_on:
            // The call-options item and the collab toolbar item for recording run the same action,
            // and the same holds for stopping.
            case R.id.collab_toolbar_recording_on:
                getPresenter().startRecording();
                break;
            case R.id.call_option_recording_off:
            case R.id.collab_toolbar_recording_off:
                getPresenter().stopRecording();
                break;
            case R.id.call_option_add_video:
                getPresenter().startVideo();
                break;
            case R.id.call_option_remove_video:
                getPresenter().stopVideo();
                break;
            case R.id.call_option_chime_disable:
                getPresenter().setChime(false);
                // Toggling chime changes which of the paired items applies, so the presenter is
                // asked to refresh the properties of both ids.
                getPresenter().requestViewPropertiesUpdate(
                        R.id.call_option_chime_disable,
                        R.id.call_option_chime_enable
                );
                break;
            case R.id.call_option_chime_enable:
                getPresenter().setChime(true);
                getPresenter().requestViewPropertiesUpdate(
                        R.id.call_option_chime_disable,
                        R.id.call_option_chime_enable
                );
                break;
            case R.id.call_option_lock_conference:
                getPresenter().setLockConference(true);
                // The lock pair is refreshed together for the same reason as the chime pair.
                getPresenter().requestViewPropertiesUpdate(
                        R.id.call_option_lock_conference,
                        R.id.call_option_unlock_conference
                );
                break;
            case R.id.call_option_unlock_conference:
                getPresenter().setLockConference(false);
                getPresenter().requestViewPropertiesUpdate(
                        R.id.call_option_lock_conference,
                        R.id.call_option_unlock_conference
                );
                break;
            case R.id.collab_toolbar_network_recording_on:
                getPresenter().setNetworkRecording(true);
                break;
            case R.id.collab_toolbar_network_recording_off:
                getPresenter().setNetworkRecording(false);
                break;
            case R.id.call_option_video_settings:
                // Opens the bottom-sheet settings dialog that createDialog builds for this id.
                showDialog(DIALOG_COLLAB_VIDEO_SETTINGS);
                break;
            case R.id.call_option_call_stats:
                getCoordinator().flow().goTo(ECallScreenList.CALL_STATS);
                break;
            case R.id.call_option_transfer_blind:
                getCoordinator().flow().goTo(ECallScreenList.TRANSFER_CALL);
                break;
            case R.id.call_option_transfer_attended:
                getPresenter().attendedTransfer();
                break;
            case R.id.audio_output_speaker:
                // Each output menu item maps onto the matching MediaInfoChanges state.
                getPresenter().setOutputDevice(MediaInfoChanges.STATE_SPEAKER);
                break;
            case R.id.audio_output_earpiece:
                getPresenter().setOutputDevice(MediaInfoChanges.STATE_EARPIECE);
                break;
            case R.id.audio_output_bluetooth:
                getPresenter().setOutputDevice(MediaInfoChanges.STATE_BLUETOOTH);
                break;
            case R.id.audio_output_headset:
                getPresenter().setOutputDevice(MediaInfoChanges.STATE_HEADSET);
                break;
            default:
                handled = super.onMenuItemClick(menuItem);
                break;
        }

        return handled;
    }

    @MainThread
    @Override
    public void onStop(boolean isFinishing) {
        // Unsubscribes before super.onStop, reversing the order used in onStart, so no presenter
        // events reach the screen while it stops.
        getPresenter().unsubscribe();

        super.onStop(isFinishing);
    }

    @MainThread
    @Override
    public void onDestroy(boolean shouldDestroy) {
        super.onDestroy(shouldDestroy);

        // The presenter decides whether it may be destroyed; when it says no, it is kept even
        // though this screen is gone.
        if(getPresenter().canDestroyPresenter()) {
            destroyPresenter();
        }
    }


    private void applyViewProperties(@NonNull List<Integer> ids) {
        // distinct drops repeated ids, so [5, 5, 7] applies 5 once and then 7. blockingForEach
        // runs on the calling thread, so every id is applied before the method returns.
        Observable.fromIterable(ids).distinct()
                .blockingForEach(this::applyViewProperties);
    }

    protected void applyViewProperties(@IdRes int id) {
        // Ids with no view on this screen are skipped, and their stored properties stay in the
        // presenter for a later apply.
        View view = getView(id);
        if(view != null) {
            getPresenter().getViewProperties(id).apply(view);
        }
    }

    //-----------------------------------------------------------
    // Common methods.
    //-----------------------------------------------------------


    @NonNull
    protected Bundle getInCallChatInfo() {
        // Never returns null; an empty Bundle stands in when the presenter has no chat info.
        Bundle ret = getPresenter().getInCallChatBundle();
        if (ret == null) {
            ret = new Bundle();
        }
        return ret;
    }

    @Nullable
    @Override
    protected Dialog createDialog(int dialogID, @Nullable final Bundle args) {

        Dialog dialog;
        switch (dialogID){
            case DIALOG_COLLAB_VIDEO_SETTINGS:
                // Hosts the collab video settings screen inside a bottom-sheet dialog.
                dialog = ScreenHolderDialog.builder(getActivity())
                        .screen(ECallScreenList.COLLAB_VIDEO_SETTINGS)
                        .bottomSheet()
                        .build();
                break;
            case DIALOG_REMIND_PROMPT:
                // Both buttons finish the decline, and "yes" also schedules a reminder and
                // confirms it with a toast. Because the dialog cannot be cancelled, the hangup
                // always happens through one of the two buttons. args is the quick-response
                // message, or null.
                AlertDialog dialogRemind = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.tCallReminder)
                        .setMessage(R.string.tCallReminderPrompt)
                        .setPositiveButton(android.R.string.yes, (dialog1, which) ->
                        {
                            getPresenter().scheduleCallReminder();
                            finishDeclineAction(args);
                            toastLong(R.string.tCallReminderConfirmation);
                        })
                        .setNegativeButton(android.R.string.no, (dialog1, which) -> finishDeclineAction(args))
                        .setCancelable(false)
                        .create();

                // The reminder dialog is returned straight from this case instead of through the
                // dialog variable; the result is the same.
                return dialogRemind;
            default:
                // Any other id is handed to the base class.
                dialog = super.createDialog(dialogID, args);
                break;
        }
        return dialog;
    }

    @MainThread
    @Override
    public void onNewMessage(@NonNull Bundle message, @NonNull IScreenEnum source) {
        super.onNewMessage(message, source);


        // The quick-response screen sends back the chosen reply. Its holder is closed, and the
        // call is declined with that reply bundle.
        if (source == ECallScreenList.QUICK_RESPONSES) {
            dismissDialog(DIALOG_SCREEN_FOR_RESULT);

            decline(message);
        }

        // Messages from the tablet coordinator report which previews were toggled, and the
        // matching container and preview ids get refreshed.
        if(source == ECallScreenList.GENBAND_CALL_COORDINATOR_TABLET){
            boolean localVideoToggled = message.containsKey(MediaPreview.VIDEO_LOCAL.getKey());

            if(localVideoToggled) {
                getPresenter().requestViewPropertiesUpdate(
                        MediaPreview.VIDEO_LOCAL.previewContainerId,
                        MediaPreview.VIDEO_LOCAL.mediaPreviewId
                );
            }

            boolean remoteVideoToggled = message.containsKey(MediaPreview.VIDEO_REMOTE.getKey());
            boolean screenshare = message.containsKey(MediaPreview.SCREENSHARE.getKey());

            // Remote video and screenshare share the display area, so a toggle of either one
            // refreshes both.
            if(remoteVideoToggled || screenshare) {
                getPresenter().requestViewPropertiesUpdate(
                        MediaPreview.VIDEO_REMOTE.previewContainerId,
                        MediaPreview.VIDEO_REMOTE.mediaPreviewId
                );

                getPresenter().requestViewPropertiesUpdate(
                        MediaPreview.SCREENSHARE.previewContainerId,
                        MediaPreview.SCREENSHARE.mediaPreviewId
                );
            } else if(message.containsKey("KEY_MESSAGE_FULLSCREEN_MODE")) {
                // true makes the page indicator VISIBLE; false makes it INVISIBLE, which hides it
                // but keeps its layout space.
                final int visibility = message.getBoolean("KEY_MESSAGE_FULLSCREEN_MODE") ? View.VISIBLE : View.INVISIBLE;
                getPresenter().getViewProperties(R.id.call_screen_page_indicator).setVisibility(visibility);
                applyViewProperties(R.id.call_screen_page_indicator);
            }
        }
    }

    protected void startCallDecline(@NonNull View decline) {
        // The button is hidden through its properties rather than directly on the view, so the
        // GONE state survives the reapply in onStart.
        getPresenter().getViewProperties(decline.getId()).setVisibility(View.GONE);
        applyViewProperties(decline.getId());

        // A plain decline has no reply message, so null is passed.
        decline(null);
    }

    protected void startCallAnswer(@NonNull View answer) {
        getPresenter().getViewProperties(answer.getId()).setVisibility(View.GONE);
        applyViewProperties(answer.getId());

        getPresenter().answer();
    }

    protected void startCallDeclineWithMessage() {
        final Bundle bundle = new Bundle(1);
        // The chat info goes along under CHAT_INFO; the chosen reply comes back through
        // onNewMessage from QUICK_RESPONSES.
        bundle.putParcelable("CHAT_INFO", getInCallChatInfo());
        showScreenForResult(ECallScreenList.QUICK_RESPONSES, ScreenHolderDialog.STYLE_FULLSCREEN, bundle);
    }

    private void decline(@Nullable Bundle args) {
        // When the reminder applies, the hangup waits until the user answers the dialog.
        if (getPresenter().shouldShowDeclineReminder()) {
            showDialog(DIALOG_REMIND_PROMPT, args);
        } else {
            finishDeclineAction(args);
        }
    }

    private void finishDeclineAction(@Nullable Bundle args) {
        // Hangs up first and then, only when a reply bundle exists, sends the decline message.
        getPresenter().hangup();

        if(args != null) {
            getPresenter().sendDeclineMessage(args);
        }
    }

    @Nullable
    protected VideoRenderGLES20 getLocalVideoSurface() {
        return mLocalVideoSurface;
    }

    @Nullable
    protected VideoRenderGLES20 getRemoteVideoSurface() {
        return mRemoteVideoSurface;
    }

    @Nullable
    protected ViewGroup getLocalVideoContainer() {
        // Default containers are null; subclasses that show video override these getters, and a
        // null container makes setup skip attaching the surface.
        return null;
    }

    @Nullable
    protected ViewGroup getRemoteVideoContainer() {
        return null;
    }

    @Nullable
    protected View getTapToSendView() { return null; }

    private void setLocalVideoOrientation() {
        if (mLocalVideoSurface != null) {
            // Rotation is fixed at 0 whatever the device orientation.
            mLocalVideoSurface.setRenderingRotation(0);
        }
    }

    protected void setRemoteVideoOrientation() {
        if (mRemoteVideoSurface != null) {
            mRemoteVideoSurface.setRenderingRotation(0);
        }
    }

    protected void setupLocalVideoSurface() {

        // Runs only while no local surface is cached, so later calls do nothing.
        if (mLocalVideoSurface == null) {
            SurfaceView view = getPresenter().getLocalVideoSurface();

            // A view can have only one parent, and Android's addView throws IllegalStateException
            // for a view that is still attached, so the surface is detached from its old parent
            // first.
            if (view.getParent() != null)
                ((ViewGroup) view.getParent()).removeView(view);

            // The cast requires the presenter's surface to be a VideoRenderGLES20.
            mLocalVideoSurface = (VideoRenderGLES20) view;
            // The renderer takes the rendering mode as an int, so the ordinal of CenterInside is
            // passed.
            mLocalVideoSurface.setRenderingMode(EVideoRenderingMode.CenterInside.ordinal());
            // Color value 0 is fully transparent.
            mLocalVideoSurface.setBackgroundColor(0);
            setLocalVideoOrientation();

            ViewGroup localVideoContainer = getLocalVideoContainer();

            if (localVideoContainer != null) {
                // The container is cleared so it holds only the surface and, when present, the
                // tap-to-send view.
                localVideoContainer.removeAllViews();
                localVideoContainer.addView(mLocalVideoSurface);

                // On every SDK except O the local surface is placed above the window; on O it is
                // marked as a media overlay instead.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                    view.setZOrderOnTop(true);
                } else {
                    view.setZOrderMediaOverlay(true);
                }

                View tapToSendView = getTapToSendView();
                if (tapToSendView != null)
                    localVideoContainer.addView(tapToSendView);

                // The container is raised first and then the surface, so the local preview ends up
                // above its siblings.
                localVideoContainer.bringToFront();
                view.bringToFront();
            }
        }
    }

    protected void setupRemoteVideoSurface() {
        // Recreate the remote surface if it is missing or out of sync with its container
        // (mostly after tablet rotation), otherwise keep the existing one.
        if (mRemoteVideoSurface == null || getRemoteVideoContainer() == null || getRemoteVideoContainer().getChildCount() <= 0) {

            SurfaceView view = getPresenter().getRemoteVideoSurface();

            mRemoteVideoSurface = (VideoRenderGLES20) view;
            mRemoteVideoSurface.setRenderingMode(EVideoRenderingMode.CenterInside.ordinal());
            // An opaque light grey background, with channel values 209, 209, 209.
            mRemoteVideoSurface.setBackgroundColor(Color.argb(255, 209, 209, 209));
            setRemoteVideoOrientation();
            // The parent is checked on view and removed through the field, and both refer to the
            // same object.
            if (view.getParent() != null)
                ((ViewGroup) mRemoteVideoSurface.getParent()).removeView(mRemoteVideoSurface);

            ViewGroup remoteVideoContainer = getRemoteVideoContainer();

            if (remoteVideoContainer != null) {
                remoteVideoContainer.removeAllViews();
                remoteVideoContainer.addView(mRemoteVideoSurface);

                // Unlike the local surface, the remote surface gets the media overlay flag only
                // outside O, and it is never placed on top.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                    view.setZOrderMediaOverlay(true);
                }
            }

            // we need to position local video on top of remote
            ViewGroup localVideoContainer = getLocalVideoContainer();
            // Attaching the remote surface may cover the local preview, so the local container and
            // then its surface are raised again.
            if (localVideoContainer != null) {
                localVideoContainer.bringToFront();

                if (mLocalVideoSurface != null) {
                    mLocalVideoSurface.bringToFront();
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupScreenShare(@NonNull WebView screenShare) {
        screenShare.setWebViewClient(new WebViewClient()); // Forces the current URL of webview to be also the URL link on which click happened
        // Together with overview mode and a wide viewport, a scale of 1 makes the shared page
        // start zoomed out to fit its full width.
        screenShare.setInitialScale(1);

        screenShare.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        screenShare.getSettings().setLoadWithOverviewMode(true);
        screenShare.getSettings().setUseWideViewPort(true);
        // Turns on JavaScript for the shared content; the SuppressLint annotation silences the
        // lint warning for this call.
        screenShare.getSettings().setJavaScriptEnabled(true);
    }
}
