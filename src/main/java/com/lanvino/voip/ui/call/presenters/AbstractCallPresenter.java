/*
 * Base presenter for the in-call screens. It listens to the calls API, the collaboration
 * controller, the call log and the IM unread counter, and turns each change into state held in
 * ViewProperties objects keyed by view id. Handlers recompute the affected ids through
 * updateViewProperties and then fire VIEW_PROPERTIES_UPDATED with those ids, so the view redraws
 * only what is listed. Contact and photo lookups run on the io scheduler and fill per-call caches
 * that feed display names, avatars and chat or contact bundles. Listeners are attached in onCreate
 * and removed in onDestroy; the one-second timer starts in onSubscribe and stops in onUnsubscribe
 * or once no calls remain, and user actions are forwarded to the calls API or controllers.
 */
package com.lanvino.voip.ui.call.presenters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.collaboration.ICollaborationActions;
import com.lanvino.common.controller.collaboration.ICollaborationObserver;
import com.lanvino.common.controller.collaboration.ParticipantUtils;
import com.lanvino.common.controller.collaboration.utils.CollabObserverAdapter;
import com.lanvino.common.controller.collaboration.utils.CollabXmppChatInfo;
import com.lanvino.common.controller.collaboration.utils.MuteRoulette;
import com.lanvino.common.controller.collaboration.utils.MuteRoulette.MuteInfo;
import com.lanvino.common.controller.collaboration.utils.SimpleVccsConference;
import com.lanvino.common.controller.commlog.CallLogObserverAdapter;
import com.lanvino.common.controller.commlog.ICommLogCtrlObserver;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.local.v2.Contact;
import com.lanvino.common.controller.contact.local.v2.Contact.ComplexId;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallInfo.ECallState;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.phone.callsapi.media.MediaInfoChanges;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.video.VideoData.EOrientation;
import com.lanvino.common.notification.NotificationsHandler;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.GlobalConstants.EContactsFilterType;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;
import com.lanvino.common.util.phone.PhoneNumberUtils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.EAudioOutput;
import com.lanvino.voip.ui.call.helpers.ECallQuality;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.rendator.sdk.pb.VccsConference;
import com.rendator.sdk.pb.VccsConference.ConferenceDetails;
import com.rendator.sdk.pb.VccsConference.OnQueryConferenceInvite;
import com.rendator.sdk.pb.VccsConference.ParticipantStatus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public abstract class AbstractCallPresenter extends AbstractPresenter {
    private static final String TAG = AbstractCallPresenter.class.getSimpleName();

    /**
     * Milliseconds that the IM data stream is debounced in onCreate, so a burst of changes within
     * 500 ms refreshes the unread badge and arrow indicator only once.
     */
    public static final int MESSAGING_DEBOUNCE = 500;

    /**
     * Event types passed to firePresenterEvent. VIEW_PROPERTIES_UPDATED carries a List of view
     * ids, NOTIFICATION a message string, DEVICE_ORIENTATION_CHANGED an Integer of degrees and
     * JOIN_LINK_READY the join URL; the rest carry no payload in this class.
     */
    public enum Events implements IPresenterEventTypeEnum {
        VIEW_PROPERTIES_UPDATED,
        DEVICE_ORIENTATION_CHANGED,
        NOTIFICATION,
        CALL_RECORD_PERMISSION_MISSING,
        CALL_TO_VOICEMAIL_DETECTED,
        OVERLAPPING_OUTGOING_CALL,
        CALL_ENDED,
        CALL_ACCEPTED,
        ON_TIMER,
        CONTACT_PHOTO_LOADED,
        CONTACT_INFO_LOADED,
        COLLAB_CHAT_LOADED,
        NO_CALLS,
        REMOTE_HELD,
        UI_NOTIFICATION_REQUIRED,
        JOIN_LINK_READY,;

        /**
         * Returns the constant itself, so every constant is its own event type.
         */
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    /**
     * Ties each toggleable preview to its visibility setting and to the ids of its toggle button,
     * media view and container. toggleMediaPreviewVisibility flips the setting and refreshes
     * exactly these three ids plus the media switch views.
     */
    public enum MediaPreview {
        VIDEO_LOCAL(ESetting.VideoLocalPreviewVisible,
                   R.id.call_screen_local_video_toggle,
                   R.id.local_video_surface,
                   R.id.video_screen_local_container),

        VIDEO_REMOTE(ESetting.VideoRemotePreviewVisible,
                    R.id.call_screen_remote_video_toggle,
                    R.id.remote_video_surface,
                    R.id.call_screen_remote_video_container),

        SCREENSHARE(ESetting.ScreenSharePreviewVisible,
                   R.id.call_screen_screenshare_toggle,
                   R.id.video_screen_screenshare,
                   R.id.video_screen_screenshare_container);

        @NonNull
        public ESetting setting;
        @IdRes
        public int toggleButtonId;
        @IdRes
        public int mediaPreviewId;
        @IdRes
        public int previewContainerId;

        MediaPreview(@NonNull ESetting setting,
                     @IdRes int toggleButtonId,
                     @IdRes int mediaPreviewId,
                     @IdRes int previewContainerId) {
            this.setting = setting;
            this.toggleButtonId = toggleButtonId;
            this.mediaPreviewId = mediaPreviewId;
            this.previewContainerId = previewContainerId;
        }

        /**
         * Builds a key from the constant name, for example VIDEO_LOCAL gives
         * "KEY_MEDIA_PREVIEW_VIDEO_LOCAL"; toUpperCase changes nothing for the current constants,
         * whose names are already upper case.
         */
        public String getKey() {
            return "KEY_MEDIA_PREVIEW_" + name().toUpperCase();
        }
    }

    /**
     * One-shot callback that copyVccsLink stores in mPendingActionCopy; the collaboration observer
     * runs it when a non-null conference invite arrives.
     */
    @FunctionalInterface
    public interface InvitePendingTask{
        void run(@Nullable OnQueryConferenceInvite arg);
    }

    /**
     * Width and height passed to the photo lookup, set in onCreate from the screen size less the
     * status and navigation bars.
     */
    @Size(2) private int[] mPhotoSize;

    /**
     * Caches keyed by call id. mContacts and mPhotos hold lookup results, while the two operation
     * arrays hold in-flight subscriptions so that a newer lookup or an ended call can dispose the
     * older one.
     */
    private SparseArrayCompat<Contact>   mContacts;
    private SparseArrayCompat<Bitmap>    mPhotos;
    private SparseArrayCompat<Disposable> mPhotoOperations;
    private SparseArrayCompat<Disposable> mContactOperations;
    /**
     * Subscription to the IM data stream, disposed in onDestroy.
     */
    private Disposable mOnImCounterChangedDisposable;

    /**
     * Set in onCreate and nulled in onDestroy, so getCallsApi and every method built on it work
     * only between those two calls.
     */
    private ICallsApi mCallsApi;

    /**
     * Whether the active call was last seen as a usable video call; kept up to date by
     * mCallsApiListener and read through getLastIsVideo.
     */
    private boolean mLastIsVideo;

    private MuteRoulette mMuteRoulette;
    /**
     * Last icons and send flags computed by mMuteRoulette; null until a conference with details
     * has been seen, and left unchanged while no such conference exists.
     */
    private MuteInfo mVccsMuteInfo;

    /**
     * Self-reposting tick built by startIntervalTimer. The Handler uses the Looper of the thread
     * that constructs the presenter, and mRepeatInterval is in milliseconds, so the default 1000
     * gives one tick per second.
     */
    private Runnable mRepeater;
    /**
     * Registry of view states, filled once by initializeViewProperties. Ids missing from it get
     * throwaway artificial instances from getViewProperties, which updateViewProperties then
     * leaves untouched.
     */
    private Map<Integer, ViewProperties> mViewPropertiesMap = new ConcurrentHashMap<>();
    private Handler mLocalTimerLoop = new Handler();
    private int mRepeatInterval = 1000;

    /**
     * Id of the last call reported as active; stays -1 until onCreate finds an active call or the
     * listener reports one.
     */
    private int mLastActiveCallId = -1;

    /**
     * Pair of (added, removed) participant counts since the changes were last marked seen;
     * updateViewProperties turns them into the minibar badges.
     */
    private Pair<Integer, Integer> mVccsParticipantsCountDelta = Pair.create(0, 0);
    /**
     * Task waiting for the next non-null conference invite; it runs once and is then cleared, and
     * a second copyVccsLink before the invite arrives replaces the first task.
     */
    public InvitePendingTask mPendingActionCopy;

    /**
     * Maps collaboration events to view refreshes, participant badges, mute icons and screen-share
     * layout changes; every handler runs updateViewProperties first and fires the listed ids
     * afterwards.
     */
    private ICollaborationObserver mCollaborationObserver = new CollabObserverAdapter() {


        @Override
        public void onCollabError(@StringRes int reason) {
            // The reason is a string resource, resolved here and shown through a NOTIFICATION
            // event.
            firePresenterEvent(Events.NOTIFICATION, getString(reason));
        }

        @Override
        public void onConferenceChanged(@NonNull SimpleVccsConference conference) {
            // Only a conference with details triggers the refresh, since the title shown as
            // display name and the mute lock used by the roulette both come from those details.
            if(conference.getDetails() !=null){
            updateViewProperties(R.id.call_screen_display_name);
            updateViewProperties(R.id.call_screen_incoming_display_name);
            updateViewProperties(R.id.activity_vccs_minibar_part_recording);
            updateViewProperties(R.id.video_screen_toolbar);
            updateViewProperties(R.id.video_screen_vccs_toolbar_container);
            updateViewProperties(R.id.collab_toolbar_chat);
            updateViewProperties(R.id.collab_toolbar_participants);
            fireOnViewPropertiesUpdated(new Integer[]{
                    R.id.call_screen_display_name,
                    R.id.call_screen_incoming_display_name,
                    R.id.activity_vccs_minibar_part_recording,
                    R.id.video_screen_toolbar,
                    R.id.video_screen_vccs_toolbar_container,
                    R.id.collab_toolbar_chat,
                    R.id.collab_toolbar_participants
            });
            // Mute icons are recomputed and fired first, then the preview toggles, which depend on
            // whether the call counts as a collaboration call.
            notifyVccsMuteStateChanged(true);
            updateVccsVisibilityToggles();}
        }

        @Override
        public void onParticipantListChanged(@NonNull List<ParticipantStatus> added,
                                             @NonNull List<ParticipantStatus> removed,
                                             @NonNull List<ParticipantStatus> updated) {
            notifyVccsMuteStateChanged(true);
            updateViewProperties(R.id.activity_vccs_minibar_part_recording);
            updateViewProperties(R.id.video_screen_toolbar);
            updateViewProperties(R.id.video_screen_vccs_toolbar_container);
            updateViewProperties(R.id.collab_toolbar_participants);
            fireOnViewPropertiesUpdated(new Integer[]{
                    R.id.activity_vccs_minibar_part_recording,
                    R.id.video_screen_toolbar,
                    R.id.video_screen_vccs_toolbar_container,
                    R.id.collab_toolbar_participants
            });

            // Each of the three lists is handed to ParticipantUtils.removeParticipant together
            // with the local participant before the sizes are read below, so the badge counts use
            // the lists as that call leaves them.
            ParticipantStatus me = mControllers.collaboration.getActiveParticipant();
            if (me != null) {
                ParticipantUtils.removeParticipant(me, added);
                ParticipantUtils.removeParticipant(me, updated);
                ParticipantUtils.removeParticipant(me, removed);

                // Recording and toolbar controls are refreshed only while the local user has the
                // in-conference status.
                if (me.getCallStatus() == ICollaborationActions.PARTICIPANT_STATUS_IN_CONF) {
                    updateRecordingViewProperties();
                    updateCollabToolbarProperties();
                }
            }

            // Counts accumulate on top of the current pair; with (3, 1) already shown, 2 added and
            // none removed gives (5, 1). A change that only updates participants leaves the badges
            // as they are.
            if (!(added.isEmpty() && removed.isEmpty())) {
                int addedCount = mVccsParticipantsCountDelta.first + added.size();
                int removedCount = mVccsParticipantsCountDelta.second + removed.size();
                setVccsParticipantIndicators(addedCount, removedCount);
            }
        }

        @Override
        public void onNewParticipantList(@NonNull List<ParticipantStatus> participants) {

            // A complete list replaces the state, so mute icons and the recording indicator are
            // refreshed before the counts.
            notifyVccsMuteStateChanged(true);
            updateViewPropertiesAndNotify(R.id.activity_vccs_minibar_part_recording);

            ParticipantStatus me = mControllers.collaboration.getActiveParticipant();
            if (me != null) {
                ParticipantUtils.removeParticipant(me, participants);
                if (me.getCallStatus() == ICollaborationActions.PARTICIPANT_STATUS_IN_CONF) {
                    updateRecordingViewProperties();
                }
            }

            // A new list resets the badges rather than adding to them: a list of 5 entries gives
            // (5, 0), shown as "+5" with no removed badge.
            setVccsParticipantIndicators(participants.size(), 0);
        }

        @Override
        public void onUserJoinedConference() {
            super.onUserJoinedConference();
            // Both ids are refreshed and fired one at a time when the local user joins or is
            // kicked.
            updateViewPropertiesAndNotify(R.id.call_activity_minibar);
            updateViewPropertiesAndNotify(R.id.video_screen_toolbar);
        }

        @Override
        public void onUserKicked() {
            super.onUserKicked();
            updateViewPropertiesAndNotify(R.id.call_activity_minibar);
            updateViewPropertiesAndNotify(R.id.video_screen_toolbar);
        }

        @Override
        public void onNetworkMuteChanged() {
            notifyVccsMuteStateChanged(true);
        }

        @Override
        public void onScreenShareStarted(@NonNull String url) {
            // Screen share takes the maximized slot: its visibility setting is turned on and its
            // container maximized before the views are refreshed.
            mControllers.settings.set(ESetting.ScreenSharePreviewVisible, true);
            getViewProperties(MediaPreview.SCREENSHARE.previewContainerId).setMaximized(true);
            updateScreenshareViewProperties();
            // A visible remote video preview gives up the maximized slot to the screen share.
            if (isMediaPreviewVisible(AbstractCallPresenter.MediaPreview.VIDEO_REMOTE)) {
                getViewProperties(MediaPreview.VIDEO_REMOTE.previewContainerId).setMaximized(false);
                updateVideoViewProperties();
            }
        }

        @Override
        public void onScreenShareStopped() {
            // Screen share off hands the maximized slot back to the remote video preview.
            mControllers.settings.set(ESetting.ScreenSharePreviewVisible, false);
            getViewProperties(MediaPreview.SCREENSHARE.previewContainerId).setMaximized(false);
            if (isMediaPreviewVisible(AbstractCallPresenter.MediaPreview.VIDEO_REMOTE)) {
                getViewProperties(MediaPreview.VIDEO_REMOTE.previewContainerId).setMaximized(true);
                updateVideoViewProperties();
            } else {
                // With the remote preview hidden, toggling flips its setting to visible and
                // refreshes its views, so the screen falls back to remote video.
                toggleMediaPreviewVisibility(MediaPreview.VIDEO_REMOTE);
            }
            updateScreenshareViewProperties();
        }

        @Override
        public void onCollabChatStarted() {
            // The chat start refreshes mute state, drawer, minibar, IM badge and toolbars, and
            // only then fires COLLAB_CHAT_LOADED, so listeners of that event already see the
            // updated properties.
            super.onCollabChatStarted();
            updateMuteViewProperties();
            updateVccsMuteViewProperties();
            updateViewProperties(R.id.call_activity_drawer);
            updateViewProperties(R.id.call_activity_minibar);
            updateViewProperties(R.id.call_activity_minibar_im_container);
            updateViewProperties(R.id.call_activity_minibar_new_im_count);
            updateViewProperties(R.id.video_screen_toolbar);
            updateViewProperties(R.id.video_screen_vccs_toolbar_container);
            updateViewProperties(R.id.collab_toolbar_chat);
            fireOnViewPropertiesUpdated(new Integer[]{
                    R.id.call_activity_drawer,
                    R.id.call_activity_minibar,
                    R.id.call_activity_minibar_im_container,
                    R.id.call_activity_minibar_new_im_count,
                    R.id.video_screen_toolbar,
                    R.id.video_screen_vccs_toolbar_container,
                    R.id.collab_toolbar_chat
            });
            firePresenterEvent(Events.COLLAB_CHAT_LOADED);
        }

        @Override
        public void onConferenceInviteFetched(
                @Nullable VccsConference.OnQueryConferenceInvite arg) {
            // A null invite returns before the pending task, leaving it stored for the next fetch
            // that delivers an invite.
            if(arg==null){
                Log.e(TAG,"conference invite is null");
                return;
            }
            // Clearing after the run makes each pending task fire at most once.
            if (mPendingActionCopy != null) {
                mPendingActionCopy.run(arg);
                mPendingActionCopy = null;
            }
        }

    };

    /**
     * Forwards each calls API callback to the matching method of this presenter, keeping the last
     * active call id and the video flag alongside.
     */
    private ICallsApiListener mCallsApiListener = new ICallsApiListener() {

        @Override
        public void onActiveCallChanged(@NonNull CallInfo newActiveCall) {
            // The hook runs before the fields change, so inside onActiveCallChanged
            // getLastActiveCallId and getLastIsVideo still return the previous call's values.
            AbstractCallPresenter.this.onActiveCallChanged(newActiveCall);
            mLastActiveCallId = newActiveCall.getCallId();
            mLastIsVideo = newActiveCall.isVideo();
        }

        @Override
        public void onCallUpdated(@NonNull CallInfo call) {
            AbstractCallPresenter.this.onCallUpdated(call);
            // Video counts only for an ACTIVE call that is held on neither side, is no conference
            // and has video enabled in the calls API; any other state stores false even when
            // call.isVideo() is true.
            mLastIsVideo = (call.getState() == ECallState.ACTIVE && !call.isLocalHold()
                    && !call.isRemoteHold() && !call.isConference() && getCallsApi().isVideoEnabled())
                    ? call.isVideo()
                    : false;
        }

        @Override
        public void onNewCall(@NonNull CallInfo newCall, boolean first) {
            AbstractCallPresenter.this.onNewCall(newCall, first);
        }

        @Override
        public void onCallEnded(@NonNull CallInfo endedCall, boolean last) {
            AbstractCallPresenter.this.onCallEnded(endedCall, last);
        }

        @Override
        public void onMediaInfoChanged(@NonNull MediaInfoChanges changes) {
            AbstractCallPresenter.this.onMediaInfoChanged(changes);
        }

        @Override
        public void onDeviceOrientationChanged(EOrientation orientation) {
            AbstractCallPresenter.this.onDeviceOrientationChanged(orientation);
        }

        @Override
        public void onCaptureDevicesListUpdated() {
            AbstractCallPresenter.this.onCaptureDevicesListUpdated();
        }

        @Override
        public void onCallQualityChanged(int quality) {
            AbstractCallPresenter.this.onCallQualityChanged(quality);
        }

        @Override
        public void onCallRecordingStatusChanged() {
            AbstractCallPresenter.this.onCallRecordingStatusChanged();
        }

        @Override
        public void onCallRecordingStartRequested() {
            AbstractCallPresenter.this.onCallRecordingStartRequested();
        }
    };

    /**
     * Both call log changes refresh only the arrow indicator; the switch in updateViewProperties
     * has no case for that id, so this class changes nothing in its state before firing it.
     */
    private ICommLogCtrlObserver mCallLogListener = new CallLogObserverAdapter() {
        @Override
        public void onLogListUpdated() {
            updateViewPropertiesAndNotify(R.id.call_screen_arrow_up_indicator);
        }

        @Override
        public void onMissedCallListUpdated(int missedCallCount) {
            updateViewPropertiesAndNotify(R.id.call_screen_arrow_up_indicator);
        }
    };


    /**
     * Sets up caches, the mute roulette and all listeners; it must run before any method that uses
     * getCallsApi, because mCallsApi is assigned here.
     */
    @SuppressLint("RxSubscribeOnError")
    @MainThread
    @Override
    public void onCreate() {
        super.onCreate();

        Point screenSize = AndroidUtils.Screen.getScreenSize(getContext());
        int statusBarHeight = AndroidUtils.getStatusBarHeight(getContext());
        int navBarHeight = AndroidUtils.getNavigationBarHeight(getContext());
        // Example: a 1080x1920 screen with a 63 px status bar and a 126 px navigation bar gives a
        // photo size of {1080, 1731}.
        int height = screenSize.y - statusBarHeight - navBarHeight;
        mPhotoSize = new int[]{screenSize.x, height};
        mContacts = new SparseArrayCompat<>();
        mPhotos = new SparseArrayCompat<>();
        mPhotoOperations = new SparseArrayCompat<>();
        mContactOperations = new SparseArrayCompat<>();

        // Text color comes from the call text setting; tint and background both use the default
        // brand color.
        int textColor = Coloring.get().decodeColor(mControllers.settings.getStr(ESetting.ColorCallText));
        int tintColor = Coloring.get().decodeColor(mControllers.settings.getStr(ESetting.ColorBrandDefault));
        int backgroundColor = Coloring.get().decodeColor(mControllers.settings.getStr(ESetting.ColorBrandDefault));

        // The roulette is built with one drawable for each cutout and overlay case and the colors
        // above; notifyVccsMuteStateChanged and changeVccsMuteState read its results.
        mMuteRoulette = MuteRoulette.builder(getContext())
                .setCutoutNone(R.drawable.vccs_mute_cutout_none)
                .setCutoutRedBlue(R.drawable.vccs_mute_cutout_red_blue)
                .setCutoutAll(R.drawable.vccs_mute_cutout_all)
                .setCutoutLocked(R.drawable.vccs_mute_cutout_locked)
                .setCutoutRed(R.drawable.vccs_mute_cutout_red)
                .setCutoutBlue(R.drawable.vccs_mute_cutout_blue)
                .setOverlayLocked(R.drawable.vccs_mute_overlay_locked)
                .setOverlayRedBlue(R.drawable.vccs_mute_overlay_red_blue)
                .setOverlayAll(R.drawable.vccs_mute_overlay_all)
                .setOverlayRed(R.drawable.vccs_mute_overlay_red)
                .setOverlayBlue(R.drawable.vccs_mute_overlay_blue)
                .setColors(textColor, tintColor, backgroundColor)
                .create();

        // Observers are attached here and detached in onDestroy in the same pairing, so the
        // collaboration and call log callbacks only arrive during the presenter's lifetime.
        mObservables.collaboration.attachObserver(mCollaborationObserver);
        mObservables.localCommLog.attachObserver(mCallLogListener);

        mCallsApi = mControllers.phone.getCallsApi();
        mCallsApi.addListener(mCallsApiListener);
        // A call may already be active when the presenter is created; its id and video flag are
        // captured so the getters are valid before any listener callback.
        if (getActiveCall() != null) {
            mLastActiveCallId = getActiveCall().getCallId();
            mLastIsVideo = getActiveCall().isVideo();
        }

        // The IM stream is subscribed on io, debounced by MESSAGING_DEBOUNCE ms and observed on
        // the main thread, so the badge update and its event always run on the UI thread.
        mOnImCounterChangedDisposable = mControllers.im.getImData().getObservableOnDataChanged()
                .subscribeOn(Schedulers.io())
                .debounce(MESSAGING_DEBOUNCE, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unreadMessages -> {
                    updateViewProperties(R.id.call_activity_minibar_new_im_count);
                    updateViewProperties(R.id.call_screen_arrow_up_indicator);
                    fireOnViewPropertiesUpdated(new Integer[]{R.id.call_activity_minibar_new_im_count,
                                                              R.id.call_screen_arrow_up_indicator});
                },
                throwable -> Log.e(TAG, "An error has occurred while getting the im data", throwable));

        // When a collaboration chat already exists at creation time, the chat-started handler is
        // run directly so the chat views are in the same state as if the event had arrived.
        if (isCollabChatAvailable()) {
            mCollaborationObserver.onCollabChatStarted();
        }
    }

    /**
     * On each subscription, with no call left the screen is closed through finalizeWork; otherwise
     * all views are recomputed and fired, the timer started and the contact for the most important
     * call looked up again.
     */
    @MainThread
    @Override
    protected void onSubscribe() {
        super.onSubscribe();

        final CallInfo importantCall = getMostImportantCall();
        if (importantCall == null) {
            finalizeWork();
        } else {
            notifyVccsMuteStateChanged(true);
            updateAllViewProperties(true);
            startIntervalTimer();
            updateContact(importantCall);
        }
    }

    /**
     * Stops the timer so ticks and ON_TIMER events only happen while a view is subscribed.
     */
    @MainThread
    @Override
    protected void onUnsubscribe() {
        super.onUnsubscribe();

        stopIntervalTimer();
    }

    /**
     * Detaches every listener attached in onCreate and disposes in-flight lookups; after this
     * getCallsApi returns null, so no call-control method may be used.
     */
    @MainThread
    @Override
    public void onDestroy() {
        super.onDestroy();

        mObservables.collaboration.detachObserver(mCollaborationObserver);
        mObservables.localCommLog.detachObserver(mCallLogListener);
        dispose(mOnImCounterChangedDisposable);
        mCallsApi.removeListener(mCallsApiListener);
        mCallsApi = null;

        cancelAllPhotoUpdates();
        cancelAllContactUpdates();

        // Caches are cleared after the operations are disposed, so no late result can refill them.
        mPhotos.clear();
        mContacts.clear();
    }

    /**
     * Returns the calls API captured in onCreate; it is null before onCreate and after onDestroy
     * despite the annotation.
     */
    @NonNull
    protected ICallsApi getCallsApi() {
        return mCallsApi;
    }

    @Nullable
    protected CallInfo getMostImportantCall() {
        // These four getters ask the calls API on every call and hold no state here, so they
        // always reflect the current call list.
        return getCallsApi().getMostImportantCall();
    }

    @Nullable
    protected CallInfo getActiveCall() {
        return getCallsApi().getActiveCall();
    }

    @Nullable
    protected CallInfo getIncomingCall() {
        return getCallsApi().getIncomingCall();
    }

    @Nullable
    protected CallInfo getOutgoingCall() {
        return getCallsApi().getOutgoingCall();
    }

    /**
     * Last id reported by onActiveCallChanged, or -1 before any active call was seen.
     */
    protected int getLastActiveCallId() {
        return mLastActiveCallId;
    }

    protected boolean getLastIsVideo() {return mLastIsVideo;}

    /**
     * The presenter may be destroyed only once the calls API reports no calls at all, including
     * ended ones it still lists.
     */
    public boolean canDestroyPresenter() {
        return getCallsApi().getCalls().isEmpty();
    }

    /**
     * Helpers implementation/properties section
     */
    @NonNull
    public ViewProperties getViewProperties(@IdRes int viewId) {
        // Unknown ids get a fresh ViewProperties marked artificial that is not stored, so changes
        // made to it are lost and updateViewProperties skips it; a debug line names the missing
        // resource.
        ViewProperties result = mViewPropertiesMap.get(viewId);
        if (result == null) {
            result = new ViewProperties(viewId);
            result.setArtificial(true);
            debug("View Properties are not initialized for: " + getResources().getResourceName(viewId));
        }
        return result;
    }

    /**
     * The registry is filled only while empty, so later calls ignore their list; a duplicate id in
     * the list keeps its first entry. Either way every registered view is recomputed without
     * firing an event.
     */
    public void initializeViewProperties(List<ViewProperties> viewProperties) {
        if (mViewPropertiesMap.isEmpty()) {
            for (ViewProperties vp : viewProperties) {
                if (mViewPropertiesMap.get(vp.getViewId()) == null) {
                    mViewPropertiesMap.put(vp.getViewId(), vp);
                }
            }
        }

        updateAllViewProperties(false);
    }

    /**
     * Recomputes and fires the given ids. A null array does nothing, while an empty one still
     * fires VIEW_PROPERTIES_UPDATED with an empty list.
     */
    public void requestViewPropertiesUpdate(@IdRes int... viewIds) {
        if (viewIds != null) {
            List<Integer> updateList = new LinkedList<>();
            for (int viewId : viewIds) {
                updateViewProperties(viewId);
                updateList.add(viewId);
            }
            fireOnViewPropertiesUpdated(updateList.toArray(new Integer[viewIds.length]));
        }
    }

    /*
     * Purpose of this method is to update all view properties once.
     * This helps to reduce redundant notification to observers.
     * After all views properties are updated - observers are notified if fireEvent is set.
     */
    protected void updateAllViewProperties(boolean fireEvent) {
        // Without a scheduler, blockingForEach runs updateViewProperties synchronously on the
        // calling thread for every registered id, so all state is recomputed before the single
        // event below.
        Observable.fromIterable(mViewPropertiesMap.entrySet())
                .map(Map.Entry::getKey)
                .blockingForEach(this::updateViewProperties);

        // The event lists only the ids whose ViewProperties report isUpdated, rather than every
        // id.
        if (fireEvent) {
            fireAllViewPropertiesUpdated();
        }
    }

    /**
     * Single-id variant: recomputes one view and fires an event naming only that view.
     */
    protected final void updateViewPropertiesAndNotify(@IdRes int viewId) {
        updateViewProperties(viewId);
        fireOnViewPropertiesUpdated(viewId);
    }

    /*
     * Maps the current call state onto the visibility/enabled state/text etc. of the given view.
     * Observers are not notified here - callers fire the update event afterwards.
     */
    protected void updateViewProperties(@IdRes int viewId) {
        // The active call is read once so every branch sees the same call; branches that call
        // getActiveCall again read the API directly.
        ViewProperties properties = getViewProperties(viewId);
        CallInfo activeCall = getActiveCall();

        // Artificial instances come from ids missing in the registry and are left untouched.
        if (!properties.isArtificial()) {
            switch (viewId) {
                // Badge for participants added or removed since last seen; both are hidden unless
                // the local user is in the conference.
                case R.id.activity_vccs_minibar_part_added:
                case R.id.activity_vccs_minibar_part_removed: {
                    if (!isCurrentUserJoinedConference()) {
                        properties.setVisibility(View.GONE);
                        break;
                    }

                    boolean isAddedCounter = viewId == R.id.activity_vccs_minibar_part_added;
                    int finalCount = isAddedCounter ? mVccsParticipantsCountDelta.first : mVccsParticipantsCountDelta.second;
                    boolean isDrawerOpen = getViewProperties(R.id.call_activity_drawer).isChecked();
                    // A badge shows only while the drawer is closed and the count is positive; an
                    // open drawer hides both badges without resetting the counts.
                    if (!isDrawerOpen && finalCount > 0) {
                        String sign = isAddedCounter ? "+" : "-";
                        // Counts of ten or more are capped: 12 added shows "9+", 12 removed shows
                        // "9-", while 3 added shows "+3" and 3 removed "-3".
                        properties.setText(finalCount >= 10 ? ("9" + sign) : (sign + finalCount));
                        properties.setVisibility(View.VISIBLE);
                        // Every visible badge also asks the view layer for a UI notification, so
                        // this event fires on each recompute while the badge stays shown.
                        firePresenterEvent(Events.UI_NOTIFICATION_REQUIRED);
                    } else {
                        properties.setText("");
                        properties.setVisibility(View.GONE);
                    }
                    break;
                }

                case R.id.activity_vccs_minibar_part_recording: {
                    // Checked and visible only in a collaboration call where some participant
                    // records.
                    properties.setChecked(isCollabCall() && mControllers.collaboration.isAnyParticipantRecording());
                    properties.setVisibility(properties.isChecked() ? View.VISIBLE : View.GONE);
                    break;
                }

                // Add call is offered with at most one ACTIVE call, outside conferences and unless
                // the branding setting hides it; it is enabled only when exactly one call is
                // ACTIVE and it is the active one. Two ACTIVE calls hide it.
                case R.id.add_call_button: {
                    int activeCount = 0;
                    for (CallInfo ci : getCallsApi().getCalls()) {
                        if (ci.getState() == ECallState.ACTIVE) {
                            ++activeCount;
                        }
                    }

                    boolean currentActive = activeCall != null && activeCall.getState() == ECallState.ACTIVE;
                    boolean brandedVisible = !mControllers.settings.getBool(ESetting.FeatureHideAddCallButton);

                    properties.setVisibility((activeCount <= 1 && brandedVisible && !getCallsApi().isConference()) ? View.VISIBLE : View.GONE);
                    properties.setEnabled(activeCount == 1 && currentActive);
                    break;
                }

                // Checked mirrors local hold of the active call; only an ACTIVE call can be held
                // or resumed.
                case R.id.button_hold: {
                    properties.setChecked(activeCall != null && activeCall.isLocalHold());
                    properties.setEnabled(activeCall != null && activeCall.getState() == ECallState.ACTIVE);
                    break;
                }

                // Plain mute buttons work while dialing or in an ACTIVE call. Checked comes from
                // isMicMuted, which also reports muted when audio permission is missing, and they
                // are hidden in collaboration calls where the containers below take over.
                case R.id.button_mute:
                case R.id.button_video_mute: {
                    boolean validCallState = activeCall != null && (activeCall.getState() == ECallState.OUTGOING
                            || activeCall.getState() == ECallState.ACTIVE);
                    properties.setEnabled(validCallState && isMicChangeAllowed());
                    properties.setChecked(isMicMuted());
                    properties.setVisibility(isCollabCall() ? View.GONE : View.VISIBLE);
                    break;
                }

                // Collaboration mute containers share the enable rule of the plain buttons but are
                // visible only in collaboration calls.
                case R.id.button_mute_vccs_container:
                case R.id.button_video_mute_vccs_container: {
                    boolean validCallState = activeCall != null && (activeCall.getState() == ECallState.OUTGOING
                            || activeCall.getState() == ECallState.ACTIVE);

                    properties.setEnabled(validCallState && isMicChangeAllowed());
                    properties.setVisibility(isCollabCall() ? View.VISIBLE : View.GONE);
                    break;
                }

                case R.id.button_mute_vccs_icon:
                case R.id.button_video_mute_vccs_icon: {
                    // With no roulette result yet, icon and overlay keep whatever image they
                    // already had.
                    if (mVccsMuteInfo != null) {
                        properties.setImageInstance(mVccsMuteInfo.muteIcon);
                    }
                    break;
                }

                case R.id.button_mute_vccs_overlay:
                case R.id.button_video_mute_vccs_overlay: {
                    if (mVccsMuteInfo != null) {
                        properties.setImageInstance(mVccsMuteInfo.overlayIcon);
                    }
                    break;
                }

                // Unread collaboration messages: 4 shows "4", 12 shows "9+"; outside a
                // collaboration call or with zero unread the badge is cleared and hidden.
                case R.id.call_activity_minibar_new_im_count: {
                    int unreadCollabMessages = mControllers.im.getImData().getNumberOfUnreadCollabMessages();
                    if (isCollabCall() && unreadCollabMessages > 0) {
                        properties.setText(unreadCollabMessages < 10 ? String.valueOf(unreadCollabMessages) : "9+");
                        properties.setVisibility(View.VISIBLE);
                        firePresenterEvent(Events.UI_NOTIFICATION_REQUIRED);
                    } else {
                        properties.setText("");
                        properties.setVisibility(View.GONE);
                    }
                    break;
                }

                // The control panel hides while the active call is still ringing in.
                case R.id.call_control_panel_layout: {
                    properties.setVisibility(activeCall != null && activeCall.getState() == ECallState.INCOMING ? View.GONE : View.VISIBLE);
                    break;
                }

                // The account name shows only with more than one account, a non-empty name and an
                // incoming or outgoing call; an accepted call hides it.
                case R.id.call_screen_account_bar: {
                    Account account = (activeCall == null) ? null : mControllers.accounts.getAccount(activeCall.getAccountId());
                    String accountName = (account != null) ? account.getStr(EAccountSetting.AccountName) : "";
                    boolean notOngoing = activeCall != null && (activeCall.getState() == ECallState.INCOMING || activeCall.getState() == ECallState.OUTGOING);
                    boolean multiAccount = mControllers.accounts.getAccountsSize() > 1;
                    boolean hasAccountName = !TextUtils.isEmpty(accountName);

                    if (multiAccount && hasAccountName && notOngoing) {
                        properties.setVisibility(View.VISIBLE);
                        properties.setText(accountName);
                    } else {
                        properties.setVisibility(View.GONE);
                    }
                    break;
                }

                // Icon and text are set only while quality is shown, so otherwise they keep their
                // last values and only the layout below is hidden.
                case R.id.call_screen_call_quality_icon: {
                    if (shouldShowCallQuality()) {
                        properties.setImageResource(getCallQualityIcon());
                    }
                    break;
                }

                case R.id.call_screen_call_quality_layout: {
                    properties.setVisibility(shouldShowCallQuality() ? View.VISIBLE : View.GONE);
                    break;
                }

                case R.id.call_screen_call_quality_text: {
                    if (shouldShowCallQuality()) {
                        properties.setText(getCallQualityText());
                        properties.setTextColor(getCallQualityTextColor());
                    }
                    break;
                }

                // Text comes from getCallStateDisplay; the view hides when there is no active
                // call.
                case R.id.call_screen_call_state: {
                    properties.setText(getCallStateDisplay());
                    properties.setVisibility(activeCall == null ? View.GONE : View.VISIBLE);
                    break;
                }

                // Visible whenever video is enabled in settings, but enabled only for an active
                // video call that allows video options and a device that can swap cameras.
                case R.id.call_screen_camera_front_back: {
                    properties.setVisibility(isVideoEnabled() ? View.VISIBLE : View.GONE);
                    properties.setEnabled(canUseVideoOptions()
                            && getActiveCall() != null
                            && getActiveCall().isVideo()
                            && mControllers.video.isSwapCapturingDeviceSupported());
                    break;
                }

                // A server conference shows the conference label; a local conference joins the
                // remote names of the first two calls in the list.
                case R.id.call_screen_conf_participants: {
                    properties.setVisibility(activeCall != null && getCallsApi().isConference() ? View.VISIBLE : View.GONE);

                    if (activeCall != null && activeCall.isServerConference()) {
                        properties.setText(getString(R.string.tConference));
                    } else if (activeCall != null && getCallsApi().isConference()) {
                        final List<CallInfo> calls = getCallsApi().getCalls();
                        properties.setText(getString(R.string.tOneAndTwo,
                                calls.get(0).getRemoteDisplayName(),
                                calls.get(1).getRemoteDisplayName()));
                    }
                    break;
                }

                case R.id.call_screen_contact_button: {
                    boolean isConference = getCallsApi().isConference();
                    Contact contact = activeCall == null ? null : mContacts.get(activeCall.getCallId());
                    // Voice mail contacts never get a contact button, and neither does a
                    // conference.
                    boolean shouldShowButton = activeCall != null && contact != null && contact.getType() != Contact.TYPE_VOICE_MAIL && !isConference;
                    properties.setVisibility(shouldShowButton ? View.VISIBLE : View.GONE);
                    break;
                }

                // The name is trimmed before use, so a name made only of spaces hides the view.
                case R.id.call_screen_display_name: {
                    String displayName = getCallDisplayName(activeCall);
                    if (displayName != null && !displayName.trim().isEmpty()) {
                        properties.setText(displayName.trim());
                        properties.setVisibility(View.VISIBLE);
                    } else {
                        properties.setText("");
                        properties.setVisibility(View.GONE);
                    }
                    break;
                }

                // Encryption is shown for any active call state except ringing in, and only when
                // the audio is encrypted.
                case R.id.call_screen_encrypted: {
                    boolean showEncrypted = activeCall != null && activeCall.getState() != ECallState.INCOMING && activeCall.isAudioEncrypted();
                    properties.setVisibility(showEncrypted ? View.VISIBLE : View.GONE);
                    break;
                }

                // Hangup buttons hide while the call rings in and are disabled once the call is
                // ENDED or when no call is active.
                case R.id.call_screen_hangup:
                case R.id.video_screen_hangup: {
                    properties.setVisibility(activeCall != null && activeCall.getState() == ECallState.INCOMING ? View.GONE : View.VISIBLE);
                    properties.setEnabled(activeCall != null && activeCall.getState() != ECallState.ENDED);
                    break;
                }

                // The toggle reflects the local preview setting and shows only when video is
                // enabled and video options apply.
                case R.id.call_screen_local_video_toggle: {
                    properties.setChecked(isMediaPreviewVisible(MediaPreview.VIDEO_LOCAL));
                    properties.setVisibility(isVideoEnabled() && canUseVideoOptions() ? View.VISIBLE : View.GONE);
                    break;
                }

                // Shown for a video call that is not sending video; the waiting bar below covers a
                // video call that is not receiving.
                case R.id.call_screen_not_sending_video_bar: {
                    properties.setVisibility(activeCall != null && activeCall.isVideo() && !activeCall.isSendingVideo() ? View.VISIBLE : View.GONE);
                    break;
                }

                // The remote container needs an ACTIVE video call that is receiving video and
                // allows video options.
                case R.id.call_screen_remote_video_container: {
                    properties.setVisibility(canUseVideoOptions()
                                                     && activeCall != null
                                                     && activeCall.getState() == ECallState.ACTIVE
                                                     && activeCall.isVideo()
                                                     && activeCall.isReceivingVideo() ? View.VISIBLE : View.GONE);
                    break;
                }

                // The remote preview toggle exists only in collaboration calls with video.
                case R.id.call_screen_remote_video_toggle: {
                    properties.setChecked(isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE));
                    properties.setVisibility(isCollabCall() && canUseVideoOptions() && isVideoActive() ? View.VISIBLE : View.GONE);
                    break;
                }

                // The screen-share toggle shows only while a collaboration call has an active
                // screen share.
                case R.id.call_screen_screenshare_toggle: {
                    properties.setChecked(isMediaPreviewVisible(MediaPreview.SCREENSHARE));
                    properties.setVisibility(isCollabCall() && mControllers.collaboration.isScreenShareActive() ? View.VISIBLE : View.GONE);
                    break;
                }

                // Checked only when the active call is a video call sending video; enabled
                // whenever video options apply.
                case R.id.call_screen_send_video_toggle: {
                    properties.setEnabled(canUseVideoOptions());
                    properties.setVisibility(isVideoEnabled() ? View.VISIBLE : View.GONE);
                    properties.setChecked(activeCall != null && activeCall.isVideo() && activeCall.isSendingVideo());
                    break;
                }

                // Swapping needs more than one ACTIVE call outside a conference; the count is
                // taken synchronously with blockingGet.
                case R.id.call_screen_swap: {
                    properties.setVisibility(Observable.fromIterable(getCallsApi().getCalls()).filter(call -> call.getState() == ECallState.ACTIVE).count().blockingGet() > 1
                                                     && !getCallsApi().isConference() ? View.VISIBLE : View.GONE);
                    break;
                }

                // getCallTime returns an empty string when there is nothing to time, which hides
                // the view.
                case R.id.call_screen_timer: {
                    String time = getCallTime();
                    properties.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
                    properties.setText(time);
                    break;
                }

                // Requires one global feature setting plus two settings of the first account, and
                // an incoming call; every condition must hold for the view to show.
                case R.id.call_screen_voice_push_container: {
                    final boolean isGenband = mControllers.settings.getBool(ESetting.FeatureGenband);
                    final boolean isPushToCell = mControllers.accounts.getAccounts().get(0).getBool(EAccountSetting.GenbandAccEnablePushToCell);
                    final boolean isThereVM = mControllers.accounts.getAccounts().get(0).getBool(EAccountSetting.MwiSubscription);
                    final boolean notOngoing = activeCall != null && activeCall.getState() == ECallState.INCOMING;

                    properties.setVisibility(isGenband && isPushToCell && isThereVM && notOngoing ? View.VISIBLE : View.GONE);
                    break;
                }

                case R.id.call_screen_waiting_video_bar: {
                    properties.setVisibility(activeCall != null && activeCall.isVideo() && !activeCall.isReceivingVideo() ? View.VISIBLE : View.GONE);
                    break;
                }

                // Enabled for an ACTIVE call or one whose audio media is active, when not held
                // remotely and outside collaboration calls. Collaboration calls use INVISIBLE,
                // which keeps the button's layout space.
                case R.id.dtmf_button: {
                    properties.setEnabled(activeCall != null
                                                  && ((activeCall.getState() == ECallState.ACTIVE)
                            || (activeCall.getAudioMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE))
                                                  && !activeCall.isRemoteHold()
                                                  && !isCollabCall());
                    properties.setVisibility(isCollabCall() ? View.INVISIBLE : View.VISIBLE);
                    break;
                }

                // The local surface needs the local preview toggle, a video call sending video and
                // video options.
                case R.id.local_video_surface: {
                    final boolean isLocalPreviewVisible = isMediaPreviewVisible(MediaPreview.VIDEO_LOCAL);
                    final boolean isSendingVideo = activeCall != null && activeCall.isVideo() && activeCall.isSendingVideo();
                    properties.setVisibility(isLocalPreviewVisible
                                                     && isSendingVideo
                                                     && canUseVideoOptions() ? View.VISIBLE : View.GONE);
                    break;
                }

                case R.id.menu_button: {
                    properties.setEnabled(activeCall != null && activeCall.getState() == ECallState.ACTIVE);
                    break;
                }

                // Merge is offered with more than one ACTIVE call that are not yet a conference.
                case R.id.merge_call_button: {
                    int activeCount = 0;
                    for (CallInfo iCall : getCallsApi().getCalls()) {
                        if (iCall.getState() == ECallState.ACTIVE) {
                            ++activeCount;
                        }
                    }

                    properties.setVisibility(activeCount > 1 && !getCallsApi().isConference() ? View.VISIBLE : View.GONE);
                    break;
                }

                // The output button is enabled only with more than one output device while dialing
                // or active; its icon is always refreshed.
                case R.id.output_button: {
                    boolean multiDevice = countOutputDevices() > 1;
                    boolean validCallState = activeCall != null && (activeCall.getState() == ECallState.OUTGOING
                            || activeCall.getState() == ECallState.ACTIVE);

                    properties.setEnabled(multiDevice && validCallState);
                    properties.setImageInstance(getAudioOutputIcon());
                    break;
                }

                // Outside collaboration calls the remote preview toggle is ignored and only
                // receiving video and video options count.
                case R.id.remote_video_surface: {
                    boolean isRemotePreviewVisible = !isCollabCall() || isMediaPreviewVisible(MediaPreview.VIDEO_REMOTE);
                    boolean isReceivingVideo = activeCall != null && activeCall.isReceivingVideo();
                    properties.setVisibility(isRemotePreviewVisible
                                                     && isReceivingVideo
                                                     && canUseVideoOptions() ? View.VISIBLE : View.GONE);
                    break;
                }

                case R.id.split_call_button: {
                    properties.setVisibility(activeCall != null && getCallsApi().isConference() ? View.VISIBLE : View.GONE);
                    break;
                }

                // For a video call only the toggle and video options matter; for an audio call
                // video must also be enabled in settings, and with no active call the container
                // hides.
                case R.id.video_screen_local_container: {
                    boolean isToggledToVisible = isMediaPreviewVisible(MediaPreview.VIDEO_LOCAL);

                    if (activeCall != null && activeCall.isVideo()) {
                        properties.setVisibility(canUseVideoOptions() && isToggledToVisible ? View.VISIBLE : View.GONE);
                    } else if (activeCall != null) {
                        properties.setVisibility(canUseVideoOptions() && isVideoEnabled() && isToggledToVisible ? View.VISIBLE : View.GONE);
                    } else {
                        properties.setVisibility(View.GONE);
                    }

                    // While visible, the container shows the call background color until the call
                    // sends video, after which it is transparent so the preview shows through.
                    if (properties.getVisibility() == View.VISIBLE) {
                        boolean isSendingVideo = activeCall != null && activeCall.isVideo() && activeCall.isSendingVideo();
                        int callBackgroundColor = Coloring.get().decodeColor(mControllers.settings.getStr(ESetting.ColorCallBackground));
                        int backgroundColor = isSendingVideo ? Color.TRANSPARENT : callBackgroundColor;

                        properties.setUseBackgroundColor(true);
                        properties.setBackgroundColor(backgroundColor);
                    }

                    break;
                }

                // The URL is set even while hidden, so the view has it ready when the preview
                // becomes visible.
                case R.id.video_screen_screenshare: {
                    final boolean isScreensharePreviewVisible = isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                    final boolean isScreenshareActive = mControllers.collaboration.isScreenShareActive();
                    final String url = mControllers.collaboration.getScreenshareUrl();

                    properties.setURL(url);
                    properties.setVisibility(isScreensharePreviewVisible && isScreenshareActive && isCollabCall() ? View.VISIBLE : View.GONE);
                    break;
                }

                case R.id.video_screen_screenshare_container: {
                    final boolean isScreensharePreviewVisible = isMediaPreviewVisible(MediaPreview.SCREENSHARE);
                    final boolean isScreenshareActive = mControllers.collaboration.isScreenShareActive();

                    properties.setVisibility(isScreensharePreviewVisible && isScreenshareActive && isCollabCall() ? View.VISIBLE : View.GONE);
                    break;
                }

                // The tap-to-send hint is shown in non-collaboration calls that allow video
                // options but are not sending video.
                case R.id.video_screen_tap_to_send_video: {
                    properties.setVisibility(activeCall != null && canUseVideoOptions() && !isCollabCall() && !activeCall.isSendingVideo() ? View.VISIBLE : View.GONE);
                    break;
                }

                // Ids without a case leave their properties unchanged; callers still fire them.
                default: {
                    return;
                }
            }
        }
    }

    /**
     * Disposes and forgets the photo lookup for one call; an id without a lookup has nothing to
     * dispose.
     */
    protected void cancelPhotoUpdates(int callId) {
        dispose(mPhotoOperations.get(callId));
        mPhotoOperations.remove(callId);
    }

    /**
     * Disposes every pending photo lookup, then empties the array.
     */
    protected void cancelAllPhotoUpdates() {
        for (int i = 0; i < mPhotoOperations.size(); ++i) {
            dispose(mPhotoOperations.valueAt(i));
            mPhotoOperations.put(mPhotoOperations.keyAt(i), null);
        }
        mPhotoOperations.clear();
    }

    /**
     * Any earlier lookup for the same call is disposed first, so only the latest result reaches
     * mPhotos.
     */
    protected void updatePhoto(@NonNull CallInfo call) {
        cancelPhotoUpdates(call.getCallId());
        Disposable disposable = mControllers.contacts.getContactsApi().findPhotoForNumber(call.getSearchData(), mPhotoSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                               // The CallInfo passed in is checked when the bitmap arrives: an
                               // ENDED call or the contact image setting turned off stores null,
                               // so getCallAvatar falls back to a default avatar.
                               if ((call.getState() == ECallState.ENDED) || !mControllers.settings.getBool(ESetting.ContactImage)) {
                                   mPhotos.put(call.getCallId(), null);
                               } else {
                                   mPhotos.put(call.getCallId(), bitmap);
                               }

                               // The event fires whether a photo or null was stored.
                               firePresenterEvent(Events.CONTACT_PHOTO_LOADED);
                           },
                           throwable -> Log.e(TAG, "An error has occurred while fetching the contact bitmap", throwable));
        // The subscription is kept per call id so cancelPhotoUpdates and onCallEnded can dispose
        // it.
        mPhotoOperations.put(call.getCallId(), disposable);
    }

    protected void cancelContactUpdates(int callId) {
        dispose(mContactOperations.get(callId));
        mContactOperations.remove(callId);
    }

    protected void cancelAllContactUpdates() {
        for (int i = 0; i < mContactOperations.size(); ++i) {
            dispose(mContactOperations.valueAt(i));
            mPhotoOperations.put(mContactOperations.keyAt(i), null);
        }
        mContactOperations.clear();
    }

    /**
     * Like updatePhoto, a newer lookup for the same call disposes the older one; results arrive on
     * the main thread.
     */
    protected void updateContact(@NonNull CallInfo call) {
        cancelContactUpdates(call.getCallId());
        Disposable disposable = mControllers.contacts.getContactsApi().findContactForNumber(call.getSearchData(), new int[]{0, 0}, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contact -> {
                    // An ENDED call caches null, so getCallContact returns nothing for it.
                    if (call.getState() == ECallState.ENDED) {
                        mContacts.put(call.getCallId(), null);
                    } else {
                        mContacts.put(call.getCallId(), contact);
                    }

                    // Views that depend on the contact are recomputed, then
                    // fireAllViewPropertiesUpdated lists only those flagged as updated, and
                    // CONTACT_INFO_LOADED follows once the state is in place.
                    updateViewProperties(R.id.call_screen_answer_view);

                    updateViewProperties(R.id.call_screen_incoming_display_name);

                    updateViewProperties(R.id.call_screen_incoming_popup_message);

                    updateViewProperties(R.id.call_activity_drawer);

                    updateViewProperties(R.id.call_activity_minibar);
                    updateViewProperties(R.id.call_activity_minibar_im_container);

                    updateViewProperties(R.id.call_screen_display_name);
                    updateViewProperties(R.id.call_screen_contact_button);
                    fireAllViewPropertiesUpdated();

                    firePresenterEvent(Events.CONTACT_INFO_LOADED);
                },
                           throwable -> Log.e(TAG, "An error has occurred while fetching the contact", throwable));
        mContactOperations.put(call.getCallId(), disposable);
    }

    /**
     * A cached photo is used only for a single call outside a conference; otherwise tablets get
     * the default avatar and other devices the company avatar.
     */
    @NonNull
    protected Drawable getCallAvatar(@NonNull Activity activity, @Nullable CallInfo call) {
        if (call != null && !getCallsApi().isConference()) {
            final Bitmap photo = mPhotos.get(call.getCallId());
            if (photo != null) {
                return new BitmapDrawable(activity.getResources(), photo);
            }
        }

        final boolean isTablet = AndroidUtils.Screen.isTablet(activity);
        return AndroidUtils.getDrawable(activity, isTablet ? R.drawable.default_avatar : R.drawable.company_avatar);
    }

    // may return null if there shouldn't be any contact for this call
    @Nullable
    protected Contact getCallContact(@Nullable CallInfo call) {
        // Null covers a call without a finished lookup, an ENDED call and a lookup that found
        // nothing.
        return call == null ? null : mContacts.get(call.getCallId());
    }

    /**
     * Chosen in order: collaboration conference title (or the remote string while details are
     * missing); contact name or remote string for a single or incoming call; the conference label
     * for a server conference; empty text for another unfinished conference call; otherwise the
     * call-ended text, which is also the result for a null call outside collaboration.
     */
    @Nullable
    protected String getCallDisplayName(@Nullable CallInfo call) {
        final SimpleVccsConference collabConference = mControllers.collaboration.getMonitoredConference();
        final String displayName;
        if (isCollabCall() && collabConference != null) {
            ConferenceDetails details = collabConference.getDetails();
            displayName = (details == null) ? (call == null ? "" : call.getRemoteDisplayString()) : details.getTitle();
        } else if (call != null && (!getCallsApi().isConference()
                || call.getState() == ECallState.INCOMING)) {
            Contact contact = getCallContact(call);
            displayName = (contact == null || TextUtils.isEmpty(contact.getDisplayName())) ? call.getRemoteDisplayString() : contact.getDisplayName();
        } else if (call != null && call.isServerConference()) {
            displayName = getString(R.string.tConference);
        } else if (call != null && call.getState() != ECallState.ENDED) {
            displayName = "";
        } else {
            displayName = getString(R.string.tCallEndedH1);
        }

        return displayName;
    }

    /**
     * Builds the arguments that identify the caller's contact; a conference or a call without a
     * cached contact returns null.
     */
    @Nullable
    protected Bundle getCallContactBundle(@Nullable CallInfo call) {
        if (call != null && !getCallsApi().isConference()) {
            Contact contact = getCallContact(call);
            if (contact != null) {
                Bundle bundle = new Bundle();
                switch (contact.getType()) {
                    case Contact.TYPE_BUDDY:
                        bundle.putSerializable("CONTACT_TYPE", EContactsFilterType.BUDDIES);
                        bundle.putString("CONTACT_SUB_TYPE", "XMPP");
                        bundle.putString("KEY_BUDDY_ID", (String) contact.getId());
                        break;

                    case Contact.TYPE_LOCAL_AND_BUDDY:
                        bundle.putSerializable("CONTACT_TYPE", EContactsFilterType.BUDDIES);
                        bundle.putLong("CONTACT_ID", ((ComplexId) contact.getId()).first);
                        bundle.putString("CONTACT_SUB_TYPE", "SIP");
                        bundle.putString("KEY_BUDDY_ID", ((ComplexId) contact.getId()).second);
                        break;

                    case Contact.TYPE_GENBAND_FRIEND:
                        bundle.putSerializable("CONTACT_TYPE", EContactsFilterType.FRIENDS);
                        bundle.putString("FRIEND_KEY", (String) contact.getId());
                        break;

                    default:
                        bundle.putSerializable("CONTACT_TYPE", EContactsFilterType.CONTACTS);
                        // Other contact types store their id cast to int and widened to long under
                        // CONTACT_ID.
                        bundle.putLong("CONTACT_ID", (int) contact.getId());
                        break;
                }

                return bundle;
            }
        }

        return null;
    }

    /**
     * Only buddy-type contacts whose buddy still exists yield a bundle with CONVERSATION_TYPE and
     * BUDDY_IDS; every other case returns null, discarding the partly filled bundle.
     */
    @Nullable
    private Bundle getInCallChatBundle(@Nullable CallInfo call) {
        Bundle bundle = new Bundle();

        if (call != null && !getCallsApi().isConference()) {
            Contact contact = getCallContact(call);
            if (contact != null) {
                switch (contact.getType()) {
                    case Contact.TYPE_BUDDY: {
                        bundle.putInt("CONVERSATION_TYPE", ImConversationData.IM_XMPP);
                        ArrayList<String> buddies = new ArrayList<>();

                        Buddy buddy = mControllers.buddy.getBuddy((String) contact.getId());
                        if (buddy != null) {
                            buddies.add(BuddyKeyUtils.getNewBuddyKey(buddy));
                            bundle.putStringArrayList("BUDDY_IDS", buddies);

                            return bundle;
                        }

                        break;
                    }

                    case Contact.TYPE_LOCAL_AND_BUDDY: {
                        bundle.putInt("CONVERSATION_TYPE", ImConversationData.IM_SIP);
                        ArrayList<String> buddies = new ArrayList<>();

                        Buddy buddy = mControllers.buddy.getBuddy(((ComplexId) contact.getId()).second);

                        if (buddy != null) {
                            buddies.add(BuddyKeyUtils.getNewBuddyKey(buddy));
                            bundle.putStringArrayList("BUDDY_IDS", buddies);

                            return bundle;
                        }

                        break;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns TYPE_UNKNOWN for conferences, for a null call and before a contact has been cached.
     */
    protected int getCallContactType(@Nullable CallInfo call) {
        if (call != null && !getCallsApi().isConference()) {
            final Contact contact = getCallContact(call);
            if (contact != null) {
                return contact.getType();
            }
        }
        return Contact.TYPE_UNKNOWN;
    }

    @Nullable
    public Bundle getCallContactBundle() {
        return getCallContactBundle(getActiveCall());
    }

    /**
     * Collaboration calls use the conference chat info, which is null until the chat has started;
     * other calls build a buddy chat bundle for the active call.
     */
    @Nullable
    public Bundle getInCallChatBundle() {
        Bundle bundle;

        if (isCollabCall()) {
            CollabXmppChatInfo chatInfo = mControllers.collaboration.getConferenceChatInfo();
            bundle = chatInfo != null ? chatInfo.toBundle() : null;
        } else {
            bundle = getInCallChatBundle(getActiveCall());
        }

        return bundle;
    }

    /**
     * Recomputes and fires all views, then looks up the contact for the new active call.
     */
    @CallSuper
    public void onActiveCallChanged(@NonNull CallInfo newActiveCall) {
        debug("Active call changed: " + newActiveCall);
        updateAllViewProperties(true);
        updateContact(newActiveCall);
    }

    @CallSuper
    public void onCallUpdated(@NonNull CallInfo call) {
        debug("Call updated: " + call);

        // A call carrying no video while a screen share runs with its preview hidden turns that
        // preview on, so the share takes the screen.
        if (!call.isSendingVideo() && !call.isVideo()
                && mControllers.collaboration.isScreenShareActive()
                && !isMediaPreviewVisible(MediaPreview.SCREENSHARE)) {
            toggleMediaPreviewVisibility(MediaPreview.SCREENSHARE);
        }

        // Mute info is refreshed without its own event because the full update just below fires
        // every changed view.
        notifyVccsMuteStateChanged(false);

        updateAllViewProperties(true);
        updateContact(call);

        // These events fire on every update that meets the condition, so an ACTIVE call raises
        // CALL_ACCEPTED and a remotely held call REMOTE_HELD each time it changes.
        if (isActiveVoicemailCall(call)) {
            firePresenterEvent(Events.CALL_TO_VOICEMAIL_DETECTED);
        }

        if (isVideoRejected(call)) {
            firePresenterEvent(Events.NOTIFICATION, getString(R.string.tVideoNotAvailable));
        }

        if (call.getState() == ECallState.ACTIVE) {
            firePresenterEvent(Events.CALL_ACCEPTED);
        }

        if (call.isRemoteHold()) {
            firePresenterEvent(Events.REMOTE_HELD);
        }
    }

    @CallSuper
    public void onNewCall(@NonNull CallInfo newCall, boolean first) {
        // Unlike the other handlers, the contact lookup starts before the views are recomputed.
        updateContact(newCall);
        updateAllViewProperties(true);

        if (newCall.getState() == ECallState.INCOMING) {
            debug("Incoming call (" + (first ? "" : "not ") + "first): " + newCall);
        } else if (newCall.getState() == ECallState.OUTGOING) {
            debug("Outgoing call (" + (first ? "" : "not ") + "first): " + newCall);

            // An outgoing call that is not the first while another call rings in is reported as
            // overlapping.
            if (!first && getIncomingCall() != null) {
                firePresenterEvent(Events.OVERLAPPING_OUTGOING_CALL);
            }
        }
    }

    @CallSuper
    public void onCallEnded(@NonNull CallInfo endedCall, boolean last) {
        debug("Call ended (" + (last ? "" : "not ") + "last): " + endedCall);

        // Pending lookups for the ended call are disposed so no result for it lands after the end.
        cancelContactUpdates(endedCall.getCallId());
        cancelPhotoUpdates(endedCall.getCallId());

        // The end of a collaboration call resets both participant badges to zero.
        if (mControllers.collaboration.isConferenceCall(endedCall.getCallId())) {
            markParticipantChangesSeen();
        }

        updateAllViewProperties(true);
        // The last call ending closes the screen through finalizeWork; otherwise only CALL_ENDED
        // is fired.
        if (last) {
            finalizeWork();
        } else {
            firePresenterEvent(Events.CALL_ENDED);
        }
    }

    @CallSuper
    public void onMediaInfoChanged(@NonNull MediaInfoChanges changes) {
        // In debug mode, each changed media state is logged in hex, for example a state of 255
        // prints as "ff".
        if (ClientConfig.get().isDebugMode()) {
            final boolean changedInput = changes.hasMedia(MediaInfoChanges.TYPE_INPUT);
            final boolean changedOutput = changes.hasMedia(MediaInfoChanges.TYPE_OUTPUT);
            debug("Media info changed: "
                          + "Input is " + (changedInput ? Integer.toHexString(changes.getState(MediaInfoChanges.TYPE_INPUT)) : "unchanged")
                          + ", "
                          + "Output is " + (changedOutput ? Integer.toHexString(changes.getState(MediaInfoChanges.TYPE_OUTPUT)) : "unchanged"));
        }

        // Input and output are checked separately, so a change that carries both flags refreshes
        // both the mute views and the output button.
        if (changes.hasMedia(MediaInfoChanges.TYPE_INPUT)) {
            // Input and output are checked separately, so a change carrying both refreshes the
            // mute views and the output button.
            updateMuteViewProperties();
            notifyVccsMuteStateChanged(true);
        }
        if (changes.hasMedia(MediaInfoChanges.TYPE_OUTPUT)) {
            updateViewPropertiesAndNotify(R.id.output_button);
        }
    }

    @CallSuper
    private void onDeviceOrientationChanged(EOrientation orientation) {
        debug("Device orientation changed (" + orientation.name() + ")");
        // Degrees are boxed into an Integer as the event payload.
        firePresenterEvent(Events.DEVICE_ORIENTATION_CHANGED, Integer.valueOf(orientation.getDegrees(false)));
    }

    @CallSuper
    protected void onCaptureDevicesListUpdated() {
        debug("Capture devices list updated");
        updateAllViewProperties(true);
    }

    @CallSuper
    public void onCallQualityChanged(int quality) {
        // The value is only logged; the quality views read the current quality from the phone
        // controller.
        debug("Call quality changed (" + quality + ")");

        updateViewProperties(R.id.call_screen_call_quality_icon);
        updateViewProperties(R.id.call_screen_call_quality_text);

        fireAllViewPropertiesUpdated();
    }

    @CallSuper
    public void onCallRecordingStatusChanged() {
        updateRecordingViewProperties();
        debug("Call recording status changed!");
    }

    @CallSuper
    public void onCallRecordingStartRequested() {
        // startRecording may first ask for permissions, in which case recording starts from
        // onRequestPermissionsResult.
        debug("Call recording start requested!");
        startRecording();
    }

    /**
     * Counts raw entries from the calls API, so duplicates count twice here while
     * getSupportedOutputDevices collapses them in an EnumSet.
     */
    public int countOutputDevices() {
        return getCallsApi().getAvailableOutputDevices().length;
    }

    public EAudioOutput getActiveOutputDevice() {
        return EAudioOutput.findByMediaInfo(getCallsApi().getOutputDevice());
    }

    /**
     * Maps each device code to EAudioOutput; codes mapping to the same constant appear once.
     */
    public EnumSet<EAudioOutput> getSupportedOutputDevices() {
        int[] outputDevices = getCallsApi().getAvailableOutputDevices();

        EnumSet<EAudioOutput> result = EnumSet.noneOf(EAudioOutput.class);
        for (int outputDevice : outputDevices) {
            result.add(EAudioOutput.findByMediaInfo(outputDevice));
        }

        return result;
    }

    /**
     * Picks the output icon from the device set and the active device.
     */
    @NonNull
    private Drawable getAudioOutputIcon() {
        Set<EAudioOutput> devices = getSupportedOutputDevices();
        EAudioOutput active = getActiveOutputDevice();

        boolean hasSpeaker = devices.contains(EAudioOutput.SPEAKER);

        Drawable drawable;
        // With one device its plain icon is shown in call text color.
        if (devices.size() <= 1) {
            drawable = devices.iterator().next().loadPlainIcon(getContext(), ESetting.ColorCallText, Coloring.get(), mControllers.settings);

        } else if (devices.size() == 2 && hasSpeaker) {
            // With exactly two devices including the speaker, the selection color marks an active
            // speaker; when the other device is the earpiece the speaker icon is always drawn, and
            // only its color shows which one is active.
            ESetting setting = (active == EAudioOutput.SPEAKER) ? ESetting.ColorSelection : ESetting.ColorCallText;
            if (devices.contains(EAudioOutput.EARPIECE)) {
                active = EAudioOutput.SPEAKER;
            }
            drawable = active.loadPlainIcon(getContext(), setting, Coloring.get(), mControllers.settings);

        } else {
            // With three or more devices, the active one gets a spinner-style icon.
            drawable = active.loadSpinnerIcon(getContext(), ESetting.ColorCallText, Coloring.get(), mControllers.settings);
        }

        return drawable;
    }

    /**
     * Stops the timer and tells the view that no calls remain.
     */
    protected void finalizeWork() {
        stopIntervalTimer();
        firePresenterEvent(Events.NO_CALLS);
    }

    private String getCallStateDisplay() {
        String string;

        // No active call gives the empty string resource.
        if (getActiveCall() == null) {
            string = getString(R.string.tEmptyString);
        } else if (getCallsApi().isConference()) {
            final List<CallInfo> calls = getCallsApi().getCalls();

            // In a conference, local hold on either of the first two calls shows on hold; remote
            // hold counts only when both calls are held by the other side.
            if (calls.get(0).isLocalHold() || calls.get(1).isLocalHold()) {
                string = getString(R.string.tOnHold);
            } else if (calls.get(0).isRemoteHold() && calls.get(1).isRemoteHold()) {
                string = getString(R.string.tOnHoldbyOtherParty);
            } else {
                string = getString(R.string.tConference);
            }
        } else if (getActiveCall().isVideo()) {
            string = getString(R.string.tVideoNumber);
        } else if (getActiveCall().getState() == null) {
            if (ClientConfig.get().isDebugMode()) {
                throw new RuntimeException("No call state for call " + getActiveCall().getRemoteDisplayName());
            } else {
                string = getString(R.string.tPhoneTabCallEnded);
            }
        } else {
            switch (getActiveCall().getState()) {
                case ENDED:
                    string = getString(R.string.tPhoneTabCallEnded);
                    break;

                case ACTIVE:
                    // An ACTIVE call reports local hold first, then remote hold, then in-call.
                    string = getActiveCall().isLocalHold()
                            ? getString(R.string.tOnHold)
                            : (getActiveCall().isRemoteHold()
                                    ? getString(R.string.tOnHoldbyOtherParty)
                                    : getString(R.string.tInCall));
                    break;

                case INCOMING:
                    string = getString(R.string.tIncomingCallFrom);
                    break;

                case OUTGOING:
                    string = getString(R.string.tOutgoingCallGenband);
                    break;

                default:
                    string = getString(R.string.tEmptyString);
                    break;
            }
        }

        return string;
    }

    private String getCallTime() {
        String result = "";
        // Empty for no active call and for a single call that is not ACTIVE, which hides the timer
        // view.
        if (getActiveCall() == null) {
            result = "";
        } else if (getCallsApi().isConference()) {
            final List<CallInfo> calls = getCallsApi().getCalls();
            // In a conference the time of the call with the later start is shown; with start times
            // 100 and 250 the second call's time string is used.
            if (calls.get(0).getCallTimeStart() > calls.get(1).getCallTimeStart()) {
                result = calls.get(0).getCallTimeStr();
            } else {
                result = calls.get(1).getCallTimeStr();
            }
        } else if (getActiveCall().getState() == ECallState.ACTIVE) {
            result = getActiveCall().getCallTimeStr();
        }

        return result;
    }

    /**
     * A call is voicemail when it is ACTIVE and its remote user equals the primary account's
     * voicemail number; with no primary account the answer is false.
     */
    protected boolean isActiveVoicemailCall(@NonNull CallInfo callInfo) {
        boolean isVoicemail = false;
        if (mControllers.accounts.getPrimaryAccount() != null) {
            String voicemailNumber = String.valueOf(mControllers.accounts.getPrimaryAccount().getStr(EAccountSetting.VMNumber));
            isVoicemail = callInfo.getState() == ECallState.ACTIVE && voicemailNumber.equals(callInfo.getRemoteUser());
        }

        return isVoicemail;
    }

    protected boolean isChatEnabled() {
        boolean imps = mControllers.settings.getBool(ESetting.FeatureImps);
        boolean presence = mControllers.settings.getBool(ESetting.ImPresence);

        // Chat needs both the IM feature and presence enabled.
        return imps && presence;
    }

    protected boolean hasChatAccounts() {
        return !mControllers.accounts.getActiveImAccounts().isEmpty();
    }

    protected boolean canUseVideoOptions() {
        CallInfo call = getActiveCall();
        // Video options apply only to an ACTIVE single call held on neither side, with video
        // enabled in the calls API and not rejected.
        return (call != null && call.getState() == ECallState.ACTIVE && !call.isLocalHold() && !call.isRemoteHold() && !call.isConference() && getCallsApi().isVideoEnabled() && !isVideoRejected(call));
    }

    protected boolean isVideoEnabled() {
        // Both the user setting and the feature flag must be on.
        return mControllers.settings.getBool(ESetting.VideoEnabled) && mControllers.settings.getBool(ESetting.FeatureVideo);
    }

    public boolean isCollabCall() {
        CallInfo call = getActiveCall();
        // A collaboration call is an active call that the available collaboration controller knows
        // as a conference call.
        return call != null && mControllers.collaboration.isAvailable() && mControllers.collaboration.isConferenceCall(call.getCallId());
    }

    public boolean isCollabChatAvailable() {
        return isCollabCall() && mControllers.collaboration.getConferenceChatInfo() != null;
    }

    /**
     * True only in a collaboration call where the local participant exists and has the
     * in-conference status.
     */
    public boolean isCurrentUserJoinedConference() {
        ParticipantStatus me = mControllers.collaboration.getActiveParticipant();
        return isCollabCall() && me != null && me.getCallStatus() == ICollaborationActions.PARTICIPANT_STATUS_IN_CONF;
    }

    public boolean isMediaPreviewVisible(@NonNull MediaPreview previewType) {
        boolean visible;
        // Reads the setting behind each preview; the default branch is reached only by a constant
        // without a case.
        switch (previewType) {
            case VIDEO_LOCAL:
                visible = mControllers.settings.getBool(ESetting.VideoLocalPreviewVisible);
                break;

            case VIDEO_REMOTE:
                visible = mControllers.settings.getBool(ESetting.VideoRemotePreviewVisible);
                break;

            case SCREENSHARE:
                visible = mControllers.settings.getBool(ESetting.ScreenSharePreviewVisible);
                break;

            default: {
                throw new IllegalArgumentException("Unknown media type: " + previewType.name());
            }
        }

        return visible;
    }

    /**
     * Flips the stored setting and refreshes the preview's three views plus the media switch
     * views, firing them together.
     */
    public void toggleMediaPreviewVisibility(@NonNull MediaPreview previewType) {
        boolean original = mControllers.settings.getBool(previewType.setting);
        mControllers.settings.set(previewType.setting, !original);

        updateViewProperties(previewType.toggleButtonId);
        updateViewProperties(previewType.mediaPreviewId);
        updateViewProperties(previewType.previewContainerId);
        updateViewProperties(R.id.video_screen_vccs_media_switch);
        updateViewProperties(R.id.video_screen_vccs_media_switch_image);
        fireOnViewPropertiesUpdated(new Integer[]{previewType.toggleButtonId,
                                                  previewType.mediaPreviewId,
                                                  previewType.previewContainerId,
                                                  R.id.video_screen_vccs_media_switch,
                                                  R.id.video_screen_vccs_media_switch_image});
    }

    /**
     * Refreshes and fires the two plain mute buttons.
     */
    private void updateMuteViewProperties() {
        updateViewProperties(R.id.button_mute);
        updateViewProperties(R.id.button_video_mute);
        fireOnViewPropertiesUpdated(new Integer[]{
                R.id.button_mute,
                R.id.button_video_mute,
        });
    }

    /**
     * Refreshes and fires the collaboration mute container, icon and overlay for both audio and
     * video layouts.
     */
    private void updateVccsMuteViewProperties() {
        updateViewProperties(R.id.button_mute_vccs_container);
        updateViewProperties(R.id.button_mute_vccs_icon);
        updateViewProperties(R.id.button_mute_vccs_overlay);
        updateViewProperties(R.id.button_video_mute_vccs_container);
        updateViewProperties(R.id.button_video_mute_vccs_icon);
        updateViewProperties(R.id.button_video_mute_vccs_overlay);
        fireOnViewPropertiesUpdated(new Integer[]{R.id.button_mute_vccs_container,
                                                  R.id.button_mute_vccs_icon,
                                                  R.id.button_mute_vccs_overlay,
                                                  R.id.button_video_mute_vccs_container,
                                                  R.id.button_video_mute_vccs_icon,
                                                  R.id.button_video_mute_vccs_overlay});
    }

    /**
     * Refreshes and fires the screen-share views and the media switch views that depend on them.
     */
    private void updateScreenshareViewProperties() {
        updateViewProperties(R.id.video_screen_screenshare_container);
        updateViewProperties(R.id.video_screen_screenshare);
        updateViewProperties(R.id.call_screen_screenshare_toggle);
        updateViewProperties(R.id.video_screen_vccs_media_switch);
        updateViewProperties(R.id.video_screen_vccs_media_switch_image);
        fireOnViewPropertiesUpdated(new Integer[]{
                R.id.video_screen_screenshare_container,
                R.id.video_screen_screenshare,
                R.id.call_screen_screenshare_toggle,
                R.id.video_screen_vccs_media_switch,
                R.id.video_screen_vccs_media_switch_image
        });
    }

    /**
     * Refreshes and fires the toggle, container and media view of both local and remote video.
     */
    private void updateVideoViewProperties() {
        updateViewProperties(MediaPreview.VIDEO_LOCAL.toggleButtonId);
        updateViewProperties(MediaPreview.VIDEO_LOCAL.previewContainerId);
        updateViewProperties(MediaPreview.VIDEO_LOCAL.mediaPreviewId);
        updateViewProperties(MediaPreview.VIDEO_REMOTE.toggleButtonId);
        updateViewProperties(MediaPreview.VIDEO_REMOTE.previewContainerId);
        updateViewProperties(MediaPreview.VIDEO_REMOTE.mediaPreviewId);
        fireOnViewPropertiesUpdated(new Integer[]{
                MediaPreview.VIDEO_LOCAL.toggleButtonId,
                MediaPreview.VIDEO_LOCAL.previewContainerId,
                MediaPreview.VIDEO_LOCAL.mediaPreviewId,
                MediaPreview.VIDEO_REMOTE.toggleButtonId,
                MediaPreview.VIDEO_REMOTE.previewContainerId,
                MediaPreview.VIDEO_REMOTE.mediaPreviewId,
        });
    }

    /**
     * Refreshes and fires the minibar toggles container and the three preview toggles.
     */
    private void updateVccsVisibilityToggles() {
        updateViewProperties(R.id.call_activity_minibar_toggles_container);
        updateViewProperties(R.id.call_screen_local_video_toggle);
        updateViewProperties(R.id.call_screen_remote_video_toggle);
        updateViewProperties(R.id.call_screen_screenshare_toggle);
        fireOnViewPropertiesUpdated(new Integer[]{
                R.id.call_activity_minibar_toggles_container,
                R.id.call_screen_local_video_toggle,
                R.id.call_screen_remote_video_toggle,
                R.id.call_screen_screenshare_toggle,
        });
    }

    /**
     * Feeds local mute, network mute and the conference mute lock to the roulette; without
     * collaboration or conference details mVccsMuteInfo keeps its previous value.
     */
    private void notifyVccsMuteStateChanged(boolean triggerUpdate) {
        SimpleVccsConference currentConf = mControllers.collaboration.getMonitoredConference();

        boolean isCollabEnabled = mControllers.collaboration.isAvailable();
        if (isCollabEnabled && currentConf != null && currentConf.getDetails() != null) {
            boolean locallyMuted = isMicMuted();
            boolean networkMuted = mControllers.collaboration.isNetworkMuted();
            boolean networkLocked = currentConf.getDetails().getMuteLocked();

            mVccsMuteInfo = mMuteRoulette.onMuteStateChanged(locallyMuted, networkMuted, networkLocked);

            // Callers pass false when a full view update follows, to avoid firing the mute views
            // twice.
            if (triggerUpdate) {
                updateVccsMuteViewProperties();
            }
        }
    }

    /**
     * Replaces both counts, then refreshes and fires the two badges.
     */
    private void setVccsParticipantIndicators(int added, int removed) {
        mVccsParticipantsCountDelta = Pair.create(added, removed);
        updateViewProperties(R.id.activity_vccs_minibar_part_added);
        updateViewProperties(R.id.activity_vccs_minibar_part_removed);
        fireOnViewPropertiesUpdated(new Integer[]{R.id.activity_vccs_minibar_part_added,
                                                  R.id.activity_vccs_minibar_part_removed});
    }

    /**
     * Refreshes the recording layout and the three recording button views of the collaboration
     * toolbar.
     */
    private void updateRecordingViewProperties() {
        updateViewProperties(R.id.call_screen_recording_layout);
        updateViewProperties(R.id.button_call_record_vccs_container);
        updateViewProperties(R.id.button_call_record_vccs_inner);
        updateViewProperties(R.id.button_call_record_vccs_outer);
        fireOnViewPropertiesUpdated(new Integer[]{R.id.call_screen_recording_layout,
                                                  R.id.button_call_record_vccs_container,
                                                  R.id.button_call_record_vccs_inner});
    }

    /**
     * Refreshes and fires every collaboration toolbar control together.
     */
    private void updateCollabToolbarProperties() {
        updateViewProperties(R.id.collab_toolbar_chat);
        updateViewProperties(R.id.collab_toolbar_participants);
        updateViewProperties(R.id.collab_toolbar_chime_disable);
        updateViewProperties(R.id.collab_toolbar_chime_enable);
        updateViewProperties(R.id.collab_toolbar_lock_conference);
        updateViewProperties(R.id.collab_toolbar_unlock_conference);
        updateViewProperties(R.id.collab_toolbar_video_settings);
        updateViewProperties(R.id.collab_toolbar_hold);
        updateViewProperties(R.id.collab_toolbar_unhold);
        updateViewProperties(R.id.collab_toolbar_recording_on);
        updateViewProperties(R.id.collab_toolbar_recording_off);
        updateViewProperties(R.id.collab_toolbar_network_recording_on);
        updateViewProperties(R.id.collab_toolbar_network_recording_off);
        updateViewProperties(R.id.collab_toolbar_copy_vccs_link);
        updateViewProperties(R.id.collab_toolbar_assign_video_floor_to_me);
        fireOnViewPropertiesUpdated(new Integer[]{R.id.collab_toolbar_chat,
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
                                                  R.id.collab_toolbar_assign_video_floor_to_me});
    }

    @MainThread
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array means the request was interrupted, and nothing is changed.
        if (grantResults.length == 0) {
            return;
        }

        switch (requestCode) {
            case GlobalConstants.CP_PERMISSION_RECORD_AUDIO_FROM_OTHER:
            case GlobalConstants.CP_PERMISSION_RECORD_AUDIO_CALL_COMMAND: {

                // Recording requires every requested permission; one denial fires
                // CALL_RECORD_PERMISSION_MISSING.
                boolean allGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }

                if (!allGranted) {
                    firePresenterEvent(Events.CALL_RECORD_PERMISSION_MISSING);
                } else {
                    // The granted path does the same as the granted branch of startRecording.
                    getCallsApi().startRecording();

                    if (mControllers.collaboration.isAvailable()) {
                        mControllers.collaboration.setRecordingCall(true);
                    }

                    updateRecordingViewProperties();
                }
                break;
            }

            case GlobalConstants.CP_PERMISSION_CALL_MICROPHONE: {
                // The phone controller receives the raw result before the mute state is set from
                // it.
                mControllers.phone.microphonePermissionResult(requestCode, permissions, grantResults);

                // Only the first result is checked, since a single microphone permission is
                // requested.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is read, matching the single microphone permission
                    // requested by toggleMute.
                    getCallsApi().setMicMuteState(MediaInfoChanges.STATE_UNMUTED);
                } else {
                    getCallsApi().setMicMuteState(MediaInfoChanges.STATE_MUTED);
                }

                updateMuteViewProperties();
                notifyVccsMuteStateChanged(true);
            }
            break;
        }
    }

    @Override
    public void onExplanationDialogResult(int requestCode, boolean accepted) {
        super.onExplanationDialogResult(requestCode, accepted);

        // A declined explanation dialog ends the flow: recording reports the missing permission
        // and the microphone is muted.
        switch (requestCode) {
            case GlobalConstants.CP_PERMISSION_RECORD_AUDIO_FROM_OTHER:
            case GlobalConstants.CP_PERMISSION_RECORD_AUDIO_CALL_COMMAND: {
                if (!accepted) {
                    firePresenterEvent(Events.CALL_RECORD_PERMISSION_MISSING);
                }
                break;
            }

            case GlobalConstants.CP_PERMISSION_CALL_MICROPHONE: {
                if (!accepted) {
                    getCallsApi().setMicMuteState(MediaInfoChanges.STATE_MUTED);
                    updateMuteViewProperties();
                    notifyVccsMuteStateChanged(true);
                }
            }
        }
    }

    /**
     * Common public interface below
     */
    public void toggleMute() {
        // Without audio permission a request is made instead, and onRequestPermissionsResult sets
        // the mute state afterwards.
        if (getActiveCall() != null) {
            boolean hasPermission = checkPermission(Manifest.permission.RECORD_AUDIO);

            if (hasPermission) {
                if (isMicMuted()) {
                    getCallsApi().setMicMuteState(MediaInfoChanges.STATE_UNMUTED);
                } else {
                    getCallsApi().setMicMuteState(MediaInfoChanges.STATE_MUTED);
                }
            } else {
                requestPermission(Manifest.permission.RECORD_AUDIO,
                                  GlobalConstants.CP_PERMISSION_CALL_MICROPHONE,
                                  getString(R.string.tPermissionMicrophone));
            }
        }
    }

    public void toggleHold() {
        // Resumes a locally held call and holds any other; nothing happens without an active call.
        if (getActiveCall() != null) {
            if (getActiveCall().isLocalHold()) {
                getCallsApi().resume();
            } else {
                getCallsApi().hold();
            }
        }
    }

    /**
     * Explicit form of toggleHold; asks the calls API to hold or resume even when the call is
     * already in that state.
     */
    public void setHold(boolean hold) {
        if (getActiveCall() != null) {
            if (hold) {
                getCallsApi().hold();
            } else {
                getCallsApi().resume();
            }
        }
    }

    public boolean isLocalHold() {
        return (getActiveCall() != null && getActiveCall().isLocalHold());
    }

    public void setOutputDevice(int device) {
        getCallsApi().setOutputDevice(device, true);
    }

    public void toggleSpeaker() {
        getCallsApi().toggleSpeaker();
    }

    public void swapCalls() {
        getCallsApi().swap();
    }

    public void mergeCalls() {
        getCallsApi().merge();
    }

    public void splitCalls() {
        getCallsApi().split();
    }

    public void answer() {
        getCallsApi().answer();
    }

    /**
     * Ends only the active call; hangup below ends the most important call, which may be another
     * one.
     */
    public void hangupActiveCall() {
        CallInfo call = getCallsApi().getActiveCall();
        if (call != null) {
            getCallsApi().hangup(call.getCallId());
        }
    }

    public void hangup() {
        CallInfo call = getCallsApi().getMostImportantCall();
        if (call != null) {

            getCallsApi().hangup(call.getCallId());
        }

    }

    /**
     * Defaults to false in this class.
     */
    public boolean shouldHangupActiveCall() {
        return false;
    }

    public void swapCamera() {
        getCallsApi().swapCamera();
    }

    public boolean isVideoActive() {
        return (getActiveCall() != null && getActiveCall().isVideo());
    }

    public boolean isScreenShareActive() {
        return mControllers.collaboration.isScreenShareActive();
    }

    /**
     * On a video call the camera capture is started or stopped; on an audio call video is started
     * instead.
     */
    public void toggleSendVideo() {
        CallInfo actCall = getActiveCall();
        if (actCall != null) {
            if (isVideoActive()) {
                if (actCall.isSendingVideo()) {
                    getCallsApi().stopCapture();
                } else {
                    getCallsApi().startCapture();
                }
            } else {
                startVideo();
            }
        }
    }

    public void sendDtmf(@NonNull String signal) {
        getCallsApi().sendDtmf(signal);
    }

    public void setProximityManagerActive(boolean active) {
        mPresenterManager.getProximityManager().setCallUiActive(active);
    }

    /**
     * Collaboration calls need the local user in the conference and both recording settings, and
     * report false when the conference has a drop box; other calls need recording enabled on the
     * phone and an active call that is not a server conference.
     */
    public boolean isRecordingPossible() {
        boolean result = true;
        if (isCollabCall()) {
            ParticipantStatus me = mControllers.collaboration.getActiveParticipant();
            boolean isInVccsConference = me != null && me.getCallStatus() == ICollaborationActions.PARTICIPANT_STATUS_IN_CONF;
            boolean recordingEnabled = mControllers.settings.getBool(ESetting.FeatureCallRecording) &&
                    mControllers.settings.getBool(ESetting.CollaborationRecordingEnabled);
            if (!isInVccsConference || !recordingEnabled || isNetworkRecordingPosible()) {
                result = false;
            }
        } else {
            CallInfo actCall = getCallsApi().getActiveCall();
            if (!mControllers.phone.callRecordingEnabled() || actCall == null || actCall.isServerConference()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Network recording counts as possible once the monitored conference has a drop box.
     */
    public boolean isNetworkRecordingPosible() {
        SimpleVccsConference conference = mControllers.collaboration.getMonitoredConference();
        return conference != null && conference.hasDropBox();
    }

    public boolean isNetworkRecording() {
        SimpleVccsConference conference = mControllers.collaboration.getMonitoredConference();
        return conference != null && conference.IsRecording();
    }

    public boolean canStartRecording() {
        return getCallsApi().canStartRecording();
    }

    public boolean canStopRecording() {
        return getCallsApi().canStopRecording();
    }

    /**
     * Recording needs audio and storage permissions; a non-empty list from
     * checkMultiplePermissions makes a request whose result is handled in
     * onRequestPermissionsResult.
     */
    public void startRecording() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> result = checkMultiplePermissions(permissions);
        if (!result.isEmpty()) {
            requestMultiplePermissions(permissions,
                                       GlobalConstants.CP_PERMISSION_RECORD_AUDIO_FROM_OTHER,
                                       getString(R.string.tPermissionRecordAudio));
        } else {
            getCallsApi().startRecording();

            // The collaboration controller is told about the local recording only when it is
            // available.
            if (mControllers.collaboration.isAvailable()) {
                mControllers.collaboration.setRecordingCall(true);
            }

            updateRecordingViewProperties();
        }
    }

    public void setNetworkRecording(boolean enabled) {
        mControllers.collaboration.setRecording(enabled);
    }

    /**
     * The collaboration controller is updated before the calls API stops recording, then the
     * recording views are refreshed.
     */
    public void stopRecording() {
        if (mControllers.collaboration.isAvailable()) {
            mControllers.collaboration.setRecordingCall(false);
        }

        getCallsApi().stopRecording();

        updateRecordingViewProperties();
    }

    public boolean shouldShowDeclineReminder() {
        return mControllers.settings.getBool(ESetting.CallReminderEnabled);
    }

    /**
     * Schedules a reminder for a declined call; an active call is required, but the name comes
     * from the incoming call.
     */
    public void scheduleCallReminder() {
        CallInfo actCall = getActiveCall();
        if (actCall != null) {
            TimeZone zone = Calendar.getInstance().getTimeZone();
            DateFormat dateFormat = DateFormat.getDateTimeInstance();
            dateFormat.setTimeZone(zone);
            // The date is formatted with the default date-time format in the device's time zone.
            String date = dateFormat.format(new Date());
            String name = getCallDisplayName(getIncomingCall());

            // set notification data bundle
            Bundle extras = new Bundle(2);
            extras.putString("DECLINE_REMINDER_NAME", name);
            extras.putString("DECLINE_REMINDER_DATE", date);

            // notification text
            String content = getString(R.string.tCallReminderDisplayTextShort, name);

            // delay value
            int delayMillis = mControllers.settings.getInt(ESetting.CallReminderDelay) * 1000;

            // The delay is the CallReminderDelay setting in seconds times 1000, so 30 gives 30000
            // ms; without the handler service nothing is scheduled.
            NotificationsHandler notifications = (NotificationsHandler) getContext().getApplicationContext().getSystemService("NOTIFICATION_HANDLER");
            if (notifications != null) {
                notifications.updateCallReminderNotification(extras, content, delayMillis);
            }
        }
    }

    /**
     * Expects a bundle shaped like getInCallChatBundle's result; INPUT_TEXT is not set there, so
     * it must be added before this call. Without BUDDY_IDS no message is sent.
     */
    public void sendDeclineMessage(Bundle chatInfo) {
        Iterable<String> buddies = chatInfo.getStringArrayList("BUDDY_IDS");
        if (buddies != null) {
            ParticipantsSet participants = new ParticipantsSet();

            for (String buddyKey : buddies) {
                participants.add(new Participant(buddyKey));
            }

            String message = chatInfo.getString("INPUT_TEXT");
            int conversationType = chatInfo.getInt("CONVERSATION_TYPE");
            mControllers.im.getChatApi().sendMessage(participants, message, conversationType, "");
        }
    }

    /**
     * Statistics are shown only when the GUI visibility for the system menu entry is Enabled.
     */
    public boolean canShowStats() {
        final EGuiElement statsGuiKey = EGuiElement.CallStatisticsSystemMenu;
        final EGuiVisibility guiVis = ClientConfig.get().getGuiVisibility(statsGuiKey);
        return (guiVis != null && guiVis == EGuiVisibility.Enabled);
    }

    /**
     * Transfer is offered for a single active call that is neither a conference nor a
     * collaboration call.
     */
    public boolean isTransferEnabled() {
        return (getActiveCall() != null && !getCallsApi().isConference() && !isCollabCall());
    }

    /**
     * Blind transfer needs exactly one call; attended transfer below needs exactly two calls on
     * the same account.
     */
    public boolean canTransferBlind() {
        final EGuiElement transferKey = EGuiElement.CallControlTransfer;
        final boolean callTransferEnabled = ClientConfig.get().getGuiVisibility(transferKey) == EGuiVisibility.Enabled;
        return callTransferEnabled && getCallsApi().getCalls().size() == 1;
    }

    public boolean canTransferAttended() {
        final EGuiElement transferKey = EGuiElement.CallControlTransfer;
        final boolean callTransferEnabled = ClientConfig.get().getGuiVisibility(transferKey) == EGuiVisibility.Enabled;
        return getCallsApi().getCalls().size() == 2 && callTransferEnabled && getCallsApi().isUsingOneAccount();
    }

    /**
     * Only reports the phone controller's park setting; parkCall checks the call count itself.
     */
    public boolean canPark() {
        return mControllers.phone.isCallParkEnabled();
    }

    /**
     * Parking needs an active call and no other call. The park flag is set first and cleared only
     * when a transfer turns out to be impossible.
     */
    public void parkCall() {
        if (getActiveCall() != null && getCallsApi().getCalls().size() == 1) {
            mControllers.phone.setAboutToCallPark(true);

            final String parkExtension = mControllers.settings.getStr(ESetting.CallParkExtension);
            final boolean shouldFormatNumber = mControllers.settings.getBool(ESetting.FeaturePhoneNumberFormatting);
            final boolean shouldStripDashes = mControllers.settings.getBool(ESetting.StripDash);
            final int callParkMode = mControllers.settings.getInt(ESetting.CallParkMode);
            final String number = PhoneNumberUtils.getCompletelyGoodPhoneNumber(parkExtension, shouldFormatNumber, shouldStripDashes);

            // The park number must be a valid user name or phone number; otherwise nothing more
            // happens.
            if (Validator.isValidUserName(number) || Validator.isValidPhoneNumber(number)) {
                final String parkMessage = getString(R.string.tCallParkingAt) + " " + mControllers.settings.getStr(ESetting.CallParkLocation);
                firePresenterEvent(Events.NOTIFICATION, parkMessage);

                // Mode 0 transfers the call to the park number when transfer is possible; modes 1
                // and 2 place a new call to it on the active call's account; any other mode does
                // nothing after the notification.
                switch (callParkMode) {
                    case 0:
                        if (getActiveCall().isTransferPossible()) {
                            getCallsApi().transferTo(number);
                        } else {
                            mControllers.phone.setAboutToCallPark(false);
                            firePresenterEvent(Events.NOTIFICATION, getString(R.string.tPhoneTabTransferNotPossible));

                        }
                        break;

                    case 1:
                    case 2:
                        getCallsApi().call(number, getActiveCall().getAccountId());
                        break;
                }
            }
        }
    }

    public void attendedTransfer() {
        getCallsApi().attendedTransfer();
    }

    public boolean canStartVideo() {
        return getCallsApi().canStartVideo();
    }

    public boolean canStopVideo() {
        return getCallsApi().canStopVideo();
    }

    public void startVideo() {
        getCallsApi().startVideo();
    }

    public void stopVideo() {
        getCallsApi().stopVideo();
    }

    /**
     * The microphone may be changed whenever there is an active call.
     */
    protected boolean isMicChangeAllowed() {
        return getActiveCall() != null;
    }

    /**
     * Reports muted when the calls API is muted or when audio permission is missing, so the mute
     * buttons stay checked without permission.
     */
    protected boolean isMicMuted() {
        boolean hasPermission = checkPermission(Manifest.permission.RECORD_AUDIO);
        return (getCallsApi().getMicMuteState() == MediaInfoChanges.STATE_MUTED) ||
                !hasPermission;
    }

    /**
     * A video rejection counts only while the call is not a video call.
     */
    protected boolean isVideoRejected(@Nullable CallInfo call) {
        return (call != null) && (!call.isVideo()) && (call.isVideoRejected());
    }

    public void setupDeviceOrientation() {
        mControllers.video.setupDeviceOrientation();
    }

    public SurfaceView getLocalVideoSurface() {
        return getCallsApi().getLocalVideoSurface();
    }

    public SurfaceView getRemoteVideoSurface() {
        return getCallsApi().getRemoteVideoSurface();
    }

    /**
     * VCCS specific getters/setters.
     */

    public boolean isCurrentUserModerator() {
        // These collaboration getters and setters pass straight to the controller and keep no
        // state here.
        return mControllers.collaboration.isCurrentUserModerator();
    }

    public boolean getChimeStatus() {
        return mControllers.collaboration.isChimeActive();
    }

    public boolean isConferenceLocked() {
        return mControllers.collaboration.isConferenceLocked();
    }

    public void setChime(boolean chime) {
        mControllers.collaboration.setChime(chime);
    }

    public void setLockConference(boolean lockConference) {
        mControllers.collaboration.setLockConference(lockConference);
    }

    /**
     * The task is stored before the fetch starts, so an invite delivered during
     * fetchConferenceInvite still finds it.
     */
    public void copyVccsLink() {
        // runs once the conference invite has been fetched
        mPendingActionCopy = (invite -> {
            if(invite!=null){
                String link = invite.getJoinUrl();
                // The link reaches the view as the JOIN_LINK_READY payload.
                firePresenterEvent(Events.JOIN_LINK_READY, link);
            }
        });

        mControllers.collaboration.fetchConferenceInvite();
    }

    public void assignVideoFloorToMe() {
        SimpleVccsConference conference = mControllers.collaboration.getMonitoredConference();
        ConferenceDetails conferenceDetails = conference != null ? conference.getDetails()
                : null;
        // Without a monitored conference or its details, -1 is passed as the floor participant.
        int i = conferenceDetails != null ? conferenceDetails.getSocketParticipantNumber()
                : -1;
        mControllers.collaboration.setVideoFloor(i);
    }

    public void dispositionSendToVoicemail() {
        // Both dispositions act on the incoming call's id and only log when nothing rings in.
        if (getCallsApi().getIncomingCall() != null) {
            final int callId = getCallsApi().getIncomingCall().getCallId();
            mControllers.phone.dispositionSendToVoicemail(callId);
        } else {
            Log.i(TAG, "Don't have active incoming call ");
        }
    }

    public void dispositionPushToMobile() {
        if (getCallsApi().getIncomingCall() != null) {
            final int callId = getCallsApi().getIncomingCall().getCallId();
            mControllers.phone.dispositionPushToMobile(callId);
        } else {
            Log.i(TAG, "Don't have active incoming call ");
        }
    }

    /**
     * Returns false without a conference with details. Otherwise the roulette decides the new
     * icons and which mutes to send; the local mute is applied when flagged, and success becomes
     * the network mute result only when a network change is sent.
     */
    public boolean changeVccsMuteState() {
        final SimpleVccsConference currentConf = mControllers.collaboration.getMonitoredConference();

        boolean success;
        if (currentConf == null || currentConf.getDetails() == null) {
            success = false;
        } else {
            boolean locallyMuted = isMicMuted();
            boolean networkMuted = mControllers.collaboration.isNetworkMuted();
            boolean networkLocked = currentConf.getDetails().getMuteLocked();

            mVccsMuteInfo = mMuteRoulette.onMuteClicked(locallyMuted, networkMuted, networkLocked);
            updateVccsMuteViewProperties();

            success = true;
            if (mVccsMuteInfo.shouldSendLocal) {
                mControllers.phone.setMicrophoneMute(mVccsMuteInfo.localMuteState);
            }

            if (mVccsMuteInfo.shouldSendNetwork) {
                success = mControllers.collaboration.networkMute(mVccsMuteInfo.networkMuteState);
            }
        }

        return success;
    }

    public void markParticipantChangesSeen() {
        // Resets both counts, which hides the participant badges.
        setVccsParticipantIndicators(0, 0);
    }

    /**
     * Quality shows only for an ACTIVE call held on neither side with the indicator feature on.
     */
    private boolean shouldShowCallQuality() {
        boolean shouldShow = false;

        CallInfo actCall = getActiveCall();
        if (actCall != null) {
            boolean hasFeature = mControllers.settings.getBool(ESetting.FeatureCallQualityIndicator);
            boolean held = actCall.isLocalHold() || actCall.isRemoteHold();
            shouldShow = actCall.getState() == ECallState.ACTIVE && !held && hasFeature;
        }

        return shouldShow;
    }

    private String getCallQualityText() {
        // The quality value is used as an index into ECallQuality.values(), so 2 selects the third
        // constant; it must lie within that array's range, which also holds for the color and icon
        // below.
        int quality = mControllers.phone.getCallQuality();
        return getString(ECallQuality.values()[quality].getLabel());
    }

    @ColorInt
    private int getCallQualityTextColor() {
        int quality = mControllers.phone.getCallQuality();
        return ContextCompat.getColor(getContext(), ECallQuality.values()[quality].getColor());
    }

    @DrawableRes
    private int getCallQualityIcon() {
        int quality = mControllers.phone.getCallQuality();
        return ECallQuality.values()[quality].getDrawable();
    }

    /****************

     Interval Timer

     ****************/

    private void startIntervalTimer() {
        // The runnable refreshes the timer view and reposts itself every mRepeatInterval ms;
        // starting again replaces mRepeater.
        Log.d(TAG, "Starting repeated timer");
        mRepeater = () -> {
            onIntervalTimer();

            if (mLocalTimerLoop != null) {
                mLocalTimerLoop.postDelayed(mRepeater, mRepeatInterval);
            }
        };

        // The first tick runs at once, so the timer text is current without waiting a full
        // interval.
        mRepeater.run();
    }

    protected void stopIntervalTimer() {
        // A null token removes every pending callback of this Handler, which ends the repost loop.
        mLocalTimerLoop.removeCallbacksAndMessages(null);
        mRepeater = null;
    }

    @CallSuper
    protected void onIntervalTimer() {
        // Each tick refreshes only the timer view, then lets the view react through ON_TIMER.
        debug("Timer elapsed!");
        updateViewPropertiesAndNotify(R.id.call_screen_timer);
        firePresenterEvent(Events.ON_TIMER);
    }

    /**
     * Lists only the registered views that report isUpdated; with none, no event is fired.
     */
    protected void fireAllViewPropertiesUpdated() {
        List<Integer> updatedViewPropertiesIds = Observable.fromIterable(mViewPropertiesMap.entrySet())
                .map(Map.Entry::getValue)
                .filter(ViewProperties::isUpdated)
                .map(ViewProperties::getViewId)
                .toList()
                .blockingGet();

        if (!updatedViewPropertiesIds.isEmpty()) {
            firePresenterEvent(Events.VIEW_PROPERTIES_UPDATED, updatedViewPropertiesIds);
        }
    }

    /**
     * Fires the given ids as they are, without checking whether they changed.
     */
    private void fireOnViewPropertiesUpdated(@IdRes @NonNull Integer[] viewIds) {
        List<Integer> updatedViewPropertiesIds = Arrays.asList(viewIds);
        firePresenterEvent(Events.VIEW_PROPERTIES_UPDATED, updatedViewPropertiesIds);
    }

    /**
     * Wraps a single id in a list so the payload matches the array variant.
     */
    private void fireOnViewPropertiesUpdated(@IdRes int viewId) {
        List<Integer> updatedViewPropertiesIds = new LinkedList<>();
        updatedViewPropertiesIds.add(viewId);
        firePresenterEvent(Events.VIEW_PROPERTIES_UPDATED, updatedViewPropertiesIds);
    }
}
