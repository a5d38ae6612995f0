/*
 * Runs the tablet video-call screen. It places the local camera preview, the remote video and a
 * screen-share web view in containers, and keeps the presenter's per-view properties in step with
 * them. Drag events from each container that is a DragDropFrameLayout are throttled and written
 * into that container's ViewProperties. Messages from the tablet call coordinator ask the
 * presenter to update properties, and applyViewProperties pushes them back onto the views. The
 * drag subscriptions live in mDisposables from onStart to onStop. onStop clears them and empties
 * the remote container, and onStart sets up the remote surface again and resubscribes.
 */
package com.lanvino.voip.ui.call.screens;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uireusable.DragDropFrameLayout;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ECallScreenList;
import com.lanvino.voip.ui.call.helpers.ViewProperties;
import com.lanvino.voip.ui.call.presenters.AbstractCallPresenter;
import com.lanvino.voip.ui.call.presenters.VideoTabletScreenPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Layout(R.layout.call_activity_video_screen_v2)
public class VideoTabletScreen extends AbstractCallScreen<VideoTabletScreenPresenter> {
    /**
     * Each injected field is bound from the layout by its id; back, fore and tag pass colour
     * settings and a customizer tag to the framework for the bars shown over the video.
     */
    @Inject(back = ESetting.ColorCallBackground, id = R.id.call_screen_account_bar, tag = AbstractCustomizer.Tag.IBC)
    public TextView mInfoBarsAccount;

    @Inject(back = ESetting.ColorCallBackground, id = R.id.call_screen_encrypted, tag = AbstractCustomizer.Tag.IBC)
    public TextView mInfoBarsEncrypted;

    @Inject(R.id.video_screen_bars_container)
    public ViewGroup mInfoBarsContainer;

    @Inject(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, id = R.id.call_screen_not_sending_video_bar, tag = AbstractCustomizer.Tag.OSO)
    public TextView mNotSendingVideo;

    @Inject(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, id = R.id.call_screen_waiting_video_bar, tag = AbstractCustomizer.Tag.OSO)
    public TextView mWaitingVideo;

    @Inject(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, id = R.id.call_screen_conf_participants, tag = AbstractCustomizer.Tag.OSO)
    public TextView mCallConferenceParticipants;

    @Inject(back = ESetting.ColorCallBackground, id = R.id.call_screen_call_quality_layout, tag = AbstractCustomizer.Tag.OSO)
    public ViewGroup mCallQualityContainer;

    @Inject(R.id.call_screen_call_quality_icon)
    public ImageView mCallQualityIcon;

    @Inject(back = ESetting.ColorCallBackground, id = R.id.call_screen_call_quality_label, tag = AbstractCustomizer.Tag.DNCB, inv = true)
    public TextView mCallQualityLabel;

    @Inject(R.id.call_screen_call_quality_text)
    public TextView mCallQualityText;

    @Inject(R.id.call_screen_fps)
    public TextView mFps;

    /**
     * Marked clickable so taps reach onClick, where a tap here minimizes the screen-share
     * container.
     */
    @Inject(R.id.call_screen_remote_video_container)
    @Clickable
    public ViewGroup mRemoteVideoContainer;

    @Inject(R.id.video_screen_local_container)
    @Clickable
    public ViewGroup mLocalVideoContainer;

    @Inject(R.id.video_screen_container)
    @Clickable
    public RelativeLayout mContainer;

    @Inject(R.id.video_screen_screenshare)
    public WebView mScreenshare;

    @Inject(R.id.call_screen_avatar)
    public ImageView mAvatar;

    @Inject(R.id.call_screen_avatar_status_container)
    public ViewGroup mAvatarStatusContainer;

    /**
     * Marked clickable so a tap here minimizes the remote video container, the mirror of the
     * remote container's click.
     */
    @Inject(back = ESetting.ColorCallBackground, id = R.id.video_screen_screenshare_container, tag = AbstractCustomizer.Tag.OSO)
    @Clickable
    public ViewGroup mScreenshareContainer;

    @Clickable
    @Inject(back = ESetting.ColorCallBackground, fore = ESetting.ColorCallText, id = R.id.video_screen_tap_to_send_video, tag = AbstractCustomizer.Tag.OSO)
    public TextView mTapToSend;

    /**
     * Holds one subscription per container that turned out to be a DragDropFrameLayout in onStart,
     * so at most three at a time.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // A properties update re-runs the local surface setup so the preview follows the new
        // properties, and a loaded contact photo replaces the avatar drawable. Either way the base
        // class still handles the event afterwards.
        if (event.getType() == AbstractCallPresenter.Events.VIEW_PROPERTIES_UPDATED) {
            setupLocalVideoSurface();
        } else if (event.getType() == AbstractCallPresenter.Events.CONTACT_PHOTO_LOADED) {
            mAvatar.setImageDrawable(getPresenter().getCallAvatar(getActivity()));
        }

        super.onPresenterEvent(event);
        debug("Presenter event! " + event.getType() + ": " + event.getData());
    }

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);

        // The surfaces and the web view are prepared once here. The remote surface is set up again
        // in onStart because onStop removes every view from its container.
        setupLocalVideoSurface();
        setupRemoteVideoSurface();
        setupScreenShare(mScreenshare);
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle state) {
        super.onStart(state);

        // Needed on every start, not only in onCreate, since onStop emptied the remote container.
        setupRemoteVideoSurface();

        // The avatar is reapplied on each start, not only when CONTACT_PHOTO_LOADED arrives.
        mAvatar.setImageDrawable(getPresenter().getCallAvatar(getActivity()));

        // Only containers inflated as DragDropFrameLayout report positions. Any other container
        // gets no listener and its properties are not updated by dragging.
        if (mLocalVideoContainer instanceof DragDropFrameLayout) {
            mDisposables.add(
                    subscribeToPositionListener(
                            (DragDropFrameLayout) mLocalVideoContainer, createDefaultConsumer()
                    )
            );
        }

        if (mRemoteVideoContainer instanceof DragDropFrameLayout) {
            mDisposables.add(
                    subscribeToPositionListener(
                            (DragDropFrameLayout) mRemoteVideoContainer, createDefaultConsumer()
                    )
            );
        }

        if (mScreenshareContainer instanceof DragDropFrameLayout) {
            mDisposables.add(
                    subscribeToPositionListener(
                            (DragDropFrameLayout) mScreenshareContainer, createDefaultConsumer()
                    )
            );
        }
    }

    /**
     * throttleFirst forwards the first event in each 100 ms window and drops the rest. With events
     * every 16 ms, the events at 0 and 112 ms pass and those between are dropped. Results are then
     * delivered on the main thread, where the presenter is touched.
     */
    @SuppressLint("RxSubscribeOnError")
    @NonNull
    private Disposable subscribeToPositionListener(@NonNull DragDropFrameLayout container,
                                                   @NonNull Consumer<DragDropFrameLayout.OnPositionChangedEvent> consumer) {
        return container.getPositionObservable()
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    @NonNull
    private Consumer<DragDropFrameLayout.OnPositionChangedEvent> createDefaultConsumer() {
        // Looks up the ViewProperties of the moved container by its view id and records the
        // maximized flag, the target position and the current position through chained setters. It
        // only stores them; the view itself is changed later through applyViewProperties.
        return event -> getPresenter().getViewProperties(event.origin.getId())
                .setMaximized(event.isMaximized)
                .setNextAbsolutePosition(event.nextPosition)
                .setAbsolutePosition(event.currentPosition);
    }

    @Override
    @MainThread
    public void onStop(boolean finishing) {
        super.onStop(finishing);

        // Removes the remote video surface from its container. onStart sets it up again, so a stop
        // and start pair leaves the screen whole.
        mRemoteVideoContainer.removeAllViews();
        // clear() disposes the current subscriptions but keeps the container usable for the next onStart
        mDisposables.clear();
    }

    @Override
    @MainThread
    public void onNewMessage(@NonNull final Bundle message, @NonNull final IScreenEnum sender) {
        super.onNewMessage(message, sender);

        // Only the tablet call coordinator's messages are handled. Each media-preview key present
        // asks for an update of one container together with the surface or web view inside it, so
        // a message carrying all three keys triggers three updates.
        if (sender == ECallScreenList.CALL_COORDINATOR_TABLET) {
            if (message.containsKey(AbstractCallPresenter.MediaPreview.VIDEO_LOCAL.getKey())) {
                getPresenter().requestViewPropertiesUpdate(
                        R.id.video_screen_local_container,
                        R.id.local_video_surface
                );
            }

            if (message.containsKey(AbstractCallPresenter.MediaPreview.VIDEO_REMOTE.getKey())) {
                getPresenter().requestViewPropertiesUpdate(
                        R.id.call_screen_remote_video_container,
                        R.id.remote_video_surface
                );
            }

            if (message.containsKey(AbstractCallPresenter.MediaPreview.SCREENSHARE.getKey())) {
                getPresenter().requestViewPropertiesUpdate(
                        R.id.video_screen_screenshare_container,
                        R.id.video_screen_screenshare
                );
            }
        }
    }

    @NonNull
    @Override
    protected List<ViewProperties> getInitialViewProperties() {
        // Extends the base list with the presenter's local and remote surfaces. Each gets a fixed
        // id first, so applyViewProperties can later match it by R.id.local_video_surface or
        // R.id.remote_video_surface. A surface the presenter has not created yet is left out of
        // the list.
        List<ViewProperties> result = super.getInitialViewProperties();
        SurfaceView localVideoSurface = getPresenter().getLocalVideoSurface();
        if (localVideoSurface != null) {
            localVideoSurface.setId(R.id.local_video_surface);
            result.add(
                    new ViewProperties(localVideoSurface)
            );
        }

        SurfaceView remoteVideoSurface = getPresenter().getRemoteVideoSurface();
        if (remoteVideoSurface != null) {
            remoteVideoSurface.setId(R.id.remote_video_surface);
            result.add(
                    new ViewProperties(remoteVideoSurface)
            );
        }

        return result;
    }

    @Override
    protected void applyViewProperties(@IdRes int id) {
        // The fetched properties are used only by the two surface cases below.
        ViewProperties properties = getPresenter().getViewProperties(id);
        switch (id) {
            case R.id.call_screen_remote_video_container:
            case R.id.video_screen_local_container:
            case R.id.video_screen_screenshare_container:
                // After the base class applies a container's properties, bringToFront is called on
                // the local preview and then on the info bars. This re-raises them each time a
                // container is repositioned, with the info bars brought forward last.
                super.applyViewProperties(id);
                mLocalVideoContainer.bringToFront();
                mInfoBarsContainer.bringToFront();
                break;
            case R.id.local_video_surface:
                // The surface is set up before its properties are applied, so the apply targets
                // the surface currently in use.
                setupLocalVideoSurface();
                properties.apply(getLocalVideoSurface());
                break;
            case R.id.remote_video_surface:
                setupRemoteVideoSurface();
                properties.apply(getRemoteVideoSurface());
                break;
            default:
                super.applyViewProperties(id);
                break;
        }
    }

    @Override
    @MainThread
    public void onClick(@NonNull View v) {
        super.onClick(v);

        // Each tap is first passed to the base class.
        switch (v.getId()) {
            case R.id.video_screen_local_container: {
                // The tap is forwarded only when the label is shown on screen and the presenter's
                // properties also mark it visible. A hidden label or stale properties leave the
                // tap unused.
                if (mTapToSend.getVisibility() == View.VISIBLE && getPresenter().getViewProperties(mTapToSend.getId()).getVisibility() == View.VISIBLE) {
                    mTapToSend.performClick();
                }

                break;
            }
            // Tapping one of remote video and screen share minimizes the other, when that other
            // container is a DragDropFrameLayout.
            case R.id.call_screen_remote_video_container: {
                if (mScreenshareContainer instanceof DragDropFrameLayout) {
                    ((DragDropFrameLayout) mScreenshareContainer).minimize();
                }
                break;
            }
            case R.id.video_screen_screenshare_container: {
                ViewGroup container = getRemoteVideoContainer();
                if (container instanceof DragDropFrameLayout) {
                    ((DragDropFrameLayout) container).minimize();
                }
                break;
            }
        }
    }

    @Override
    @Nullable
    public ViewGroup getRemoteVideoContainer() {
        return mRemoteVideoContainer;
    }

    @Override
    @Nullable
    public ViewGroup getLocalVideoContainer() {
        return mLocalVideoContainer;
    }

    @Nullable
    @Override
    protected View getTapToSendView() {
        return mTapToSend;
    }

    @Override
    @NonNull
    public Class<? extends VideoTabletScreenPresenter> getPresenterClass() {
        return VideoTabletScreenPresenter.class;
    }
}
