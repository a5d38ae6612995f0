/*
 * Drives the header and collaboration toolbar of the video call screen. initializeViewProperties
 * adds a property object for each toolbar button before the superclass adds its own.
 * updateViewProperties sets visibility for each id from conference membership, moderator role,
 * hold and recording state, and delegates unknown ids to the superclass. Hold and unhold always
 * show exactly one. For moderators, the chime pair and the lock pair each show exactly one, and
 * the network recording pair shows exactly one whenever network recording is possible.
 */
package com.lanvino.voip.ui.call.presenters;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.call.helpers.ViewProperties;

import java.util.List;

/**
 * Presenter for the video call phone screen.
 */

public class VideoPhoneScreenPresenter extends AbstractCallPresenter {

    // ===========================================================
    // Superclass Overrides
    // ===========================================================

    @Nullable
    @Override
    protected CallInfo getActiveCall() {
        // The active call here is always the superclass's most important call.
        return super.getMostImportantCall();
    }

    @Override
    public void initializeViewProperties(List<ViewProperties> viewProperties) {
        // One property object is added for each collab toolbar id, ahead of the superclass's
        // entries.
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_chat));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_participants));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_chime_disable));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_chime_enable));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_lock_conference));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_unlock_conference));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_video_settings));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_hold));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_unhold));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_recording_on));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_recording_off));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_network_recording_on));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_network_recording_off));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_copy_vccs_link));
        viewProperties.add(new ViewProperties(R.id.collab_toolbar_assign_video_floor_to_me));



        super.initializeViewProperties(viewProperties);
    }

    @Override
    protected void updateViewProperties(@IdRes int viewId) {
        CallInfo actCall = getActiveCall();
        ViewProperties props = getViewProperties(viewId);

        switch (viewId) {

            case R.id.video_screen_toolbar:
                // The toolbar shows only after the user has joined the conference.
                props.setVisibility(!isCurrentUserJoinedConference() ? View.GONE : View.VISIBLE);
                // For a collab call, the text is the active call's display name.
                props.setText(isCollabCall() ? getCallDisplayName(actCall) : "REPORT THIS BUG PLEASE");
                break;

            // Collab calls stuff
            case R.id.video_screen_vccs_toolbar_container: {
                props.setVisibility(!isCollabCall() ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.collab_toolbar_participants: {
                // Participants depends only on having joined, not on the collab call check used by
                // chat.
                props.setVisibility(isCurrentUserJoinedConference() ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.collab_toolbar_chat: {
                props.setVisibility(isCollabCall() && isCollabChatAvailable() ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.collab_toolbar_chime_disable: {
                // Chime disable and enable split on isChimeActive; neither shows for
                // non-moderators.
                props.setVisibility(mControllers.collaboration.isCurrentUserModerator() && mControllers.collaboration.isChimeActive()
                        ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.collab_toolbar_chime_enable: {
                props.setVisibility(mControllers.collaboration.isCurrentUserModerator() && !mControllers.collaboration.isChimeActive()
                        ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.collab_toolbar_lock_conference: {
                // Lock and unlock split on isConferenceLocked, again for moderators only.
                props.setVisibility(mControllers.collaboration.isCurrentUserModerator() && !mControllers.collaboration.isConferenceLocked()
                        ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.collab_toolbar_unlock_conference: {
                props.setVisibility(mControllers.collaboration.isCurrentUserModerator() && mControllers.collaboration.isConferenceLocked()
                        ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.collab_toolbar_video_settings: {
                props.setVisibility(mControllers.collaboration.isCurrentUserModerator()
                        ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.collab_toolbar_hold: {
                // Hold and unhold use opposite tests of isLocalHold, so exactly one is visible.
                props.setVisibility(!isLocalHold()
                        ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.collab_toolbar_unhold: {
                props.setVisibility(!isLocalHold()
                        ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.collab_toolbar_recording_off: {
                // Recording off needs recording to be possible and stoppable; recording on needs
                // it to be possible and startable. These are separate checks, so both, one or
                // neither may show.
                props.setVisibility(!isRecordingPossible() || !canStopRecording()
                        ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.collab_toolbar_recording_on: {
                props.setVisibility(!isRecordingPossible() || !canStartRecording()
                        ? View.GONE : View.VISIBLE);
                break;
            }

            case R.id.collab_toolbar_network_recording_on: {
                // When network recording is possible, on shows while not recording and off shows
                // while recording.
                props.setVisibility(!isNetworkRecordingPosible() || isNetworkRecording()
                        ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.collab_toolbar_network_recording_off: {
                props.setVisibility(!isNetworkRecordingPosible() || !isNetworkRecording()
                        ? View.GONE : View.VISIBLE);
                break;
            }

            case R.id.collab_toolbar_copy_vccs_link: {
                // Copying the link and taking the video floor are moderator-only.
                props.setVisibility(!mControllers.collaboration.isCurrentUserModerator()
                        ? View.GONE : View.VISIBLE);
                break;
            }
            case R.id.collab_toolbar_assign_video_floor_to_me: {
                props.setVisibility(!mControllers.collaboration.isCurrentUserModerator()
                        ? View.GONE : View.VISIBLE);
                break;
            }
            default: {
                super.updateViewProperties(viewId);
                break;
            }
        }
    }

    @Override
    public void markParticipantChangesSeen() {
        // Both participant change labels are emptied before the superclass marks the changes seen.
        getViewProperties(R.id.activity_vccs_minibar_part_added).setText("");
        getViewProperties(R.id.activity_vccs_minibar_part_removed).setText("");
        super.markParticipantChangesSeen();
    }

}
