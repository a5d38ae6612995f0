package com.lanvino.common.controller.phone.callsapi.media;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * Notify about changes of active media types such as microphone and speaker.
 *
 * Status of each media type is represented by integer value constants from
 * {@link MediaInfoState} annotation. If the value of a media status is 0, then it's unknown
 * and should be ignored.
 */
public final class MediaInfoChanges
{
    /**
     * Value of the current status is unknown, and should be ignored.
     */
    public static final int STATE_UNKNOWN = 0;

    /**
     * Current value means that input is unmuted.
     */
    public static final int STATE_UNMUTED = 1;

    /**
     * Current value means that input is muted.
     */
    public static final int STATE_MUTED = 2;

    /**
     * Current value means that output is bluetooth.
     */
    public static final int STATE_BLUETOOTH = 3;

    /**
     * Current value means that output is speaker.
     */
    public static final int STATE_SPEAKER = 4;

    /**
     * Current value means that output is earpiece.
     */
    public static final int STATE_EARPIECE = 5;

    /**
     * Current value means that output is headset.
     */
    public static final int STATE_HEADSET = 6;

    /**
     * Identify a media type that corresponds to the microphone of your device.
     * Current status of such media type can be {@link #STATE_MUTED} or {@link #STATE_UNMUTED}.
     */
    public static final int TYPE_INPUT = 1 << 20;

    /**
     * Identify media type that corresponds to the output, like a speaker.
     * Current status of such media type can be represented by one from:
     * {@link #STATE_EARPIECE},
     * {@link #STATE_SPEAKER},
     * {@link #STATE_BLUETOOTH },
     * {@link #STATE_HEADSET}.
     */
    public static final int TYPE_OUTPUT = 1 << 21;

    /**
     * Media types and their states are parallel arrays: the state at index i belongs to the media
     * type at index i.
     */
    private int[] mMedia;
    private int[] mStates;

    /**
     * The arrays are kept as given, not copied, so later changes by the caller show through.
     * getState needs media sorted ascending and as long as or shorter than states.
     */
    public MediaInfoChanges(@NonNull int[] media, @NonNull int[] states) {
        mMedia = media;
        mStates = states;
    }

    public MediaInfoChanges(int media, int state) {
        this(new int[] {media}, new int[] {state});
    }

    @IntDef({TYPE_INPUT, TYPE_OUTPUT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaInfoType {};

    @IntDef ({
            STATE_UNKNOWN,
            STATE_UNMUTED,
            STATE_MUTED,
            STATE_BLUETOOTH,
            STATE_SPEAKER,
            STATE_EARPIECE,
            STATE_HEADSET
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaInfoState {};

    @NonNull
    public @MediaInfoType int[] getMedia() {
        return mMedia;
    }

    @NonNull
    public @MediaInfoState int[] getStates() {
        return mStates;
    }

    public @MediaInfoState int getState(int media) {
        // Binary search gives a meaningful result only when mMedia is sorted ascending; TYPE_INPUT
        // (1 << 20) before TYPE_OUTPUT (1 << 21) satisfies this.
        int location = Arrays.binarySearch(mMedia, media);
        // A missing media type reports STATE_UNKNOWN (0), the same as a type that is present but
        // unknown.
        return location >= 0 ? mStates[location] : 0;
    }

    /**
     * True only when the type is present with a known state; a type listed with STATE_UNKNOWN
     * counts as absent.
     */
    public boolean hasMedia(int media) {
        return getState(media) != 0;
    }

}
