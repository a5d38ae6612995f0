/*
 * Turns media-button key broadcasts into microphone-mute toggles and volume changes on a shared
 * SoundManager. Only key releases are acted on, so each press takes effect once. While the static
 * SoundManager is unset, every key is dropped.
 */
package com.lanvino.common.controller.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.lanvino.common.sdkwrapper.SoundManager;
import com.lanvino.common.util.Log;

public class MediaButtonReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "MediaButtonReceiver";
    /**
     * Shared by every receiver instance and set from outside this class; while it is null,
     * onReceive ignores all keys.
     */
    public static SoundManager mSoundManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction()))
        {
            final KeyEvent event = (KeyEvent)intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // The intent may carry no EXTRA_KEY_EVENT, in which case there is nothing to act on.
            if (event == null) {
                return;
            }
            Log.v(LOG_TAG, "Intent.ACTION_MEDIA_BUTTON - KeyEvent: " + event.toString());

            final int action = event.getAction();
            // ACTION_DOWN is skipped and only ACTION_UP is handled, so a press followed by a
            // release changes state once instead of twice.
            if (KeyEvent.ACTION_DOWN != action)
                if (KeyEvent.ACTION_UP == action && mSoundManager != null)
                {
                    switch (event.getKeyCode()) {
                        // Reads the current mute state and writes its inverse, so the hook and
                        // mute keys both act as toggles.
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MUTE:
                            mSoundManager.setMicrophoneMute(!mSoundManager.isMicrophoneMuted());
                            break;
                        case KeyEvent.KEYCODE_VOLUME_UP:
                        // Previous and next track keys are reused as volume up and volume down.
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            mSoundManager.increaseVolume();
                            break;
                        case KeyEvent.KEYCODE_VOLUME_DOWN:
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            mSoundManager.decreaseVolume();
                            break;
                        // Mutes the stream only and leaves the call up; nothing in this receiver
                        // unmutes it, and falling into default has no further effect.
                        case KeyEvent.KEYCODE_VOLUME_MUTE:
                            // Silence device but do nothing (don't stop Call)
                            mSoundManager.setStreamMute(true);
                        default:
                            break;
                    }
                }
        }

    }
}
