/*
 * Maps three mute flags (local mute, network mute and network lock) to a next state, to which of
 * the two states must be sent, and to a pair of icons. onMuteClicked treats the flags as the state
 * before a tap. updateMuteStates computes the new flags, updateMuteSending chooses what to send
 * from the old flags, and updateMuteIcons draws the icons from the new flags. onMuteStateChanged
 * only reflects the flags it is given and sends nothing. Each helper is an eight-way branch that
 * covers every combination of the three flags, and the resource ids, colors and Context are fixed
 * when Builder creates the instance.
 */
package com.lanvino.common.controller.collaboration.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.lanvino.common.uiframework.coloring.Coloring;

public final class MuteRoulette {
    /**
     * Used only to load drawables; the instance keeps it for its whole life.
     */
    private Context mContext;

    /**
     * Tint used when the icon shows no mute (see chooseIconColor); mActiveColor is the other tint,
     * and mBackgroundColor goes to Coloring with every tinted drawable.
     */
    @ColorInt
    private int mIdleColor;
    @ColorInt
    private int mActiveColor;
    @ColorInt
    private int mBackgroundColor;

    /**
     * Cutout ids feed muteIcon and are always tinted; the overlay ids below feed overlayIcon and
     * are loaded without a tint.
     */
    @DrawableRes
    private int mCutoutNone;
    @DrawableRes
    private int mCutoutRedBlue;
    @DrawableRes
    private int mCutoutAll;
    @DrawableRes
    private int mCutoutLocked;
    @DrawableRes
    private int mCutoutRed;
    @DrawableRes
    private int mCutoutBlue;

    @DrawableRes
    private int mOverlayLocked;
    @DrawableRes
    private int mOverlayRedBlue;
    @DrawableRes
    private int mOverlayAll;
    @DrawableRes
    private int mOverlayRed;
    @DrawableRes
    private int mOverlayBlue;

    /**
     * Private: instances come only from Builder.create, which passes each value straight through.
     */
    private MuteRoulette(@DrawableRes int cutoutNone,
                         @DrawableRes int cutoutRedBlue,
                         @DrawableRes int cutoutAll,
                         @DrawableRes int cutoutLocked,
                         @DrawableRes int cutoutRed,
                         @DrawableRes int cutoutBlue,
                         @DrawableRes int overlayLocked,
                         @DrawableRes int overlayRedBlue,
                         @DrawableRes int overlayAll,
                         @DrawableRes int overlayRed,
                         @DrawableRes int overlayBlue,
                         @ColorInt int idleColor,
                         @ColorInt int activeColor,
                         @ColorInt int backgroundColor,
                         @NonNull Context context) {
        mContext = context;
        mIdleColor = idleColor;
        mActiveColor = activeColor;
        mBackgroundColor = backgroundColor;

        mCutoutNone = cutoutNone;
        mCutoutRedBlue = cutoutRedBlue;
        mCutoutAll = cutoutAll;
        mCutoutLocked = cutoutLocked;
        mCutoutRed = cutoutRed;
        mCutoutBlue = cutoutBlue;

        mOverlayLocked = overlayLocked;
        mOverlayRedBlue = overlayRedBlue;
        mOverlayAll = overlayAll;
        mOverlayRed = overlayRed;
        mOverlayBlue = overlayBlue;
    }

    /**
     * Takes the flags as they were before the user tapped mute. For example, all three false runs
     * branch 8 of each helper. The result is local mute true and network mute false, only local is
     * sent, the tint is mActiveColor, and branch 4 of updateMuteIcons gives mCutoutRed with
     * mOverlayRed.
     */
    @NonNull
    public MuteInfo onMuteClicked(boolean localMuteState, boolean networkMuteState, boolean networkLockState) {
        // This placeholder only fills the non-null muteIcon argument. updateMuteIcons always
        // replaces it, because its eight branches cover every flag combination.
        Drawable mainIcon = getDrawableIcon(mCutoutNone, mIdleColor);
        MuteInfo muteInfo = new MuteInfo(false, false, false, false, mainIcon, null);
        // Order matters. updateMuteStates overwrites the flags in muteInfo, and updateMuteIcons
        // (told that a click happened) reads those new flags, while updateMuteSending still uses
        // the old flags passed in.
        updateMuteStates(localMuteState, networkMuteState, networkLockState, muteInfo);
        updateMuteSending(localMuteState, networkMuteState, networkLockState, muteInfo);
        updateMuteIcons(localMuteState, networkMuteState, networkLockState, true, muteInfo);
        return muteInfo;
    }

    /**
     * Reflects flags that changed elsewhere. The flags are copied unchanged, both shouldSend
     * values stay false, and the tint is mActiveColor whenever local or network mute is on.
     */
    @NonNull
    public MuteInfo onMuteStateChanged(boolean localMuteState, boolean networkMuteState, boolean networkLockState) {
        Drawable mainIcon = getDrawableIcon(mCutoutNone, mIdleColor);
        MuteInfo muteInfo = new MuteInfo(localMuteState, false, networkMuteState, false, mainIcon, null);
        updateMuteIcons(localMuteState, networkMuteState, networkLockState, false, muteInfo);
        return muteInfo;
    }

    /**
     * Loads a drawable with no tint; used for the overlay icons.
     */
    @NonNull
    private Drawable getDrawableIcon(@DrawableRes int iconId) {
        return ContextCompat.getDrawable(mContext, iconId);
    }

    /**
     * Loads the drawable and hands it, with the given color and mBackgroundColor, to Coloring's
     * contrast state drawable, returning whatever Coloring builds.
     */
    private Drawable getDrawableIcon(@DrawableRes int iconId, @ColorInt int normalColor) {
        final Drawable originalDrawable = ContextCompat.getDrawable(mContext, iconId);
        return Coloring.get().createContrastStateDrawable(normalColor, mBackgroundColor, true, originalDrawable);
    }

    /**
     * Without a click, the tint is idle when neither mute is on and active otherwise. With a
     * click, the same test runs inverted on the pre-tap flags: tapping from fully unmuted gives
     * active, and any other tap gives idle, even in branches 1 and 5 where the new state keeps
     * network mute on.
     */
    @ColorInt
    private int chooseIconColor(boolean localMuteState, boolean networkMuteState, boolean clickHappened) {
        return clickHappened ? ((!localMuteState && !networkMuteState) ? mActiveColor : mIdleColor) : ((!localMuteState && !networkMuteState) ? mIdleColor : mActiveColor);
    }

    private void updateMuteIcons(boolean localMuteState, boolean networkMuteState, boolean networkLockState,
                                 boolean clickHappened, @NonNull MuteInfo muteInfo) {
        // The color is chosen before the flags are swapped below, so on a click it is based on the
        // pre-tap flags.
        final int baseIconColor = chooseIconColor(localMuteState, networkMuteState, clickHappened);
        if (clickHappened) {
            // On a click the icons must show the new state, which updateMuteStates has already
            // stored in muteInfo.
            localMuteState = muteInfo.localMuteState;
            networkMuteState = muteInfo.networkMuteState;
        }

        // Network lock only changes the icons when network mute is also on: branches 3 and 4 give
        // the same icons, and so do branches 7 and 8.
        if (localMuteState && networkMuteState && networkLockState) { //line 1
            muteInfo.muteIcon = getDrawableIcon(mCutoutAll, baseIconColor);
            muteInfo.overlayIcon = getDrawableIcon(mOverlayAll);

        } else if (localMuteState && networkMuteState && !networkLockState) { // line 2
            muteInfo.muteIcon = getDrawableIcon(mCutoutRedBlue, baseIconColor);
            muteInfo.overlayIcon = getDrawableIcon(mOverlayRedBlue);

        } else if (localMuteState && !networkMuteState && networkLockState) { // line 3
            muteInfo.muteIcon = getDrawableIcon(mCutoutRed, baseIconColor);
            muteInfo.overlayIcon = getDrawableIcon(mOverlayRed);

        } else if (localMuteState && !networkMuteState && !networkLockState) { //line 4
            muteInfo.muteIcon = getDrawableIcon(mCutoutRed, baseIconColor);
            muteInfo.overlayIcon = getDrawableIcon(mOverlayRed);

        } else if (!localMuteState && networkMuteState && networkLockState) { //line 5
            // Network mute without local mute uses the locked cutout when locked and the blue one
            // when unlocked (branch 6).
            muteInfo.muteIcon = getDrawableIcon(mCutoutLocked, baseIconColor);
            muteInfo.overlayIcon = getDrawableIcon(mOverlayLocked);
        } else if (!localMuteState && networkMuteState && !networkLockState) { //line 6
            muteInfo.muteIcon = getDrawableIcon(mCutoutBlue, baseIconColor);
            muteInfo.overlayIcon = getDrawableIcon(mOverlayBlue);
        } else if (!localMuteState && !networkMuteState && networkLockState) { //line 7
            // No mute is on, so the plain cutout is used and there is no overlay.
            muteInfo.muteIcon = getDrawableIcon(mCutoutNone, baseIconColor);
            muteInfo.overlayIcon = null;
        } else if (!localMuteState && !networkMuteState && !networkLockState) { //line 8
            muteInfo.muteIcon = getDrawableIcon(mCutoutNone, baseIconColor);
            muteInfo.overlayIcon = null;
        }
    }

    /**
     * Decides from the pre-tap flags which changes must be sent. Local is sent in every branch
     * except 6, where only an unlocked network mute is on and the tap clears only that. Network is
     * sent only in branches 2 and 6, the two where network mute is on and unlocked.
     */
    private void updateMuteSending(boolean localMuteState, boolean networkMuteState, boolean networkLockState,
                                   @NonNull MuteInfo muteInfo) {
        if (localMuteState && networkMuteState && networkLockState) { //line 1
            muteInfo.shouldSendLocal = true;
            muteInfo.shouldSendNetwork = false;

        } else if (localMuteState && networkMuteState && !networkLockState) { // line 2
            muteInfo.shouldSendLocal = true;
            muteInfo.shouldSendNetwork = true;

        } else if (localMuteState && !networkMuteState && networkLockState) { // line 3
            muteInfo.shouldSendLocal = true;
            muteInfo.shouldSendNetwork = false;

        } else if (localMuteState && !networkMuteState && !networkLockState) { //line 4
            muteInfo.shouldSendLocal = true;
            muteInfo.shouldSendNetwork = false;

        } else if (!localMuteState && networkMuteState && networkLockState) { //line 5
            muteInfo.shouldSendLocal = true;
            muteInfo.shouldSendNetwork = false;

        } else if (!localMuteState && networkMuteState && !networkLockState) { //line 6
            muteInfo.shouldSendLocal = false;
            muteInfo.shouldSendNetwork = true;

        } else if (!localMuteState && !networkMuteState && networkLockState) { //line 7
            muteInfo.shouldSendLocal = true;
            muteInfo.shouldSendNetwork = false;

        } else if (!localMuteState && !networkMuteState && !networkLockState) { //line 8
            muteInfo.shouldSendLocal = true;
            muteInfo.shouldSendNetwork = false;
        }
    }

    /**
     * Computes the post-tap flags. When the lock is off, a tap from any muted state clears both
     * mutes (branches 2, 4 and 6), and a tap from no mute sets local mute (8). When the lock is
     * on, network mute never changes and only local mute toggles (1, 3, 5 and 7).
     */
    private void updateMuteStates(boolean localMuteState, boolean networkMuteState, boolean networkLockState,
                                  @NonNull MuteInfo muteInfo) {
        if (localMuteState && networkMuteState && networkLockState) { //line 1
            muteInfo.localMuteState = false;
            muteInfo.networkMuteState = true;

        } else if (localMuteState && networkMuteState && !networkLockState) { // line 2
            muteInfo.localMuteState = false;
            muteInfo.networkMuteState = false;

        } else if (localMuteState && !networkMuteState && networkLockState) { // line 3
            muteInfo.localMuteState = false;
            muteInfo.networkMuteState = false;

        } else if (localMuteState && !networkMuteState && !networkLockState) { //line 4
            muteInfo.localMuteState = false;
            muteInfo.networkMuteState = false;

        } else if (!localMuteState && networkMuteState && networkLockState) { //line 5
            muteInfo.localMuteState = true;
            muteInfo.networkMuteState = true;

        } else if (!localMuteState && networkMuteState && !networkLockState) { //line 6
            muteInfo.localMuteState = false;
            muteInfo.networkMuteState = false;

        } else if (!localMuteState && !networkMuteState && networkLockState) { //line 7
            muteInfo.localMuteState = true;
            muteInfo.networkMuteState = false;

        } else if (!localMuteState && !networkMuteState && !networkLockState) { //line 8
            muteInfo.localMuteState = true;
            muteInfo.networkMuteState = false;
        }
    }

    /**
     * Starts a build; the Context passed here is the one the created instance loads drawables
     * from.
     */
    @NonNull
    public static Builder builder(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * Collects resource ids and colors through chained setters. Any value never set stays 0 and is
     * passed on unchanged, since create does no validation.
     */
    public static final class Builder {
        @ColorInt
        private int mIdleColor;
        @ColorInt
        private int mActiveColor;
        @ColorInt
        private int mBackgroundColor;

        @DrawableRes
        private int mCutoutNone;
        @DrawableRes
        private int mCutoutRedBlue;
        @DrawableRes
        private int mCutoutAll;
        @DrawableRes
        private int mCutoutLocked;
        @DrawableRes
        private int mCutoutRed;
        @DrawableRes
        private int mCutoutBlue;

        @DrawableRes
        private int mOverlayLocked;
        @DrawableRes
        private int mOverlayRedBlue;
        @DrawableRes
        private int mOverlayAll;
        @DrawableRes
        private int mOverlayRed;
        @DrawableRes
        private int mOverlayBlue;

        private Context mContext;

        private Builder(@NonNull Context context) {
            mContext = context;
        }

        @NonNull
        public Builder setCutoutNone(@DrawableRes int cutoutResNone) {
            mCutoutNone = cutoutResNone;
            return this;
        }

        @NonNull
        public Builder setCutoutRedBlue(@DrawableRes int cutoutResRedBlue) {
            mCutoutRedBlue = cutoutResRedBlue;
            return this;
        }

        @NonNull
        public Builder setCutoutAll(@DrawableRes int cutoutResAll) {
            mCutoutAll = cutoutResAll;
            return this;
        }

        @NonNull
        public Builder setCutoutLocked(@DrawableRes int cutoutResLocked) {
            mCutoutLocked = cutoutResLocked;
            return this;
        }

        @NonNull
        public Builder setCutoutRed(@DrawableRes int cutoutResRed) {
            mCutoutRed = cutoutResRed;
            return this;
        }

        @NonNull
        public Builder setCutoutBlue(@DrawableRes int cutoutResBlue) {
            mCutoutBlue = cutoutResBlue;
            return this;
        }

        @NonNull
        public Builder setOverlayLocked(@DrawableRes int overlayResLocked) {
            mOverlayLocked = overlayResLocked;
            return this;
        }

        @NonNull
        public Builder setOverlayRedBlue(@DrawableRes int overlayResRedBlue) {
            mOverlayRedBlue = overlayResRedBlue;
            return this;
        }

        @NonNull
        public Builder setOverlayAll(@DrawableRes int overlayResAll) {
            mOverlayAll = overlayResAll;
            return this;
        }

        @NonNull
        public Builder setOverlayRed(@DrawableRes int overlayResRed) {
            mOverlayRed = overlayResRed;
            return this;
        }

        @NonNull
        public Builder setOverlayBlue(@DrawableRes int overlayResBlue) {
            mOverlayBlue = overlayResBlue;
            return this;
        }

        /**
         * Sets all three colors in one call; chooseIconColor and getDrawableIcon show how each is
         * used.
         */
        @NonNull
        public Builder setColors(@ColorInt int idleColor, @ColorInt int activeColor, @ColorInt int backgroundColor) {
            mIdleColor = idleColor;
            mActiveColor = activeColor;
            mBackgroundColor = backgroundColor;
            return this;
        }

        /**
         * Each call builds a new MuteRoulette from the current values, so one Builder can produce
         * several instances.
         */
        @NonNull
        public MuteRoulette create() {
            return new MuteRoulette(
                    mCutoutNone,
                    mCutoutRedBlue,
                    mCutoutAll,
                    mCutoutLocked,
                    mCutoutRed,
                    mCutoutBlue,
                    mOverlayLocked,
                    mOverlayRedBlue,
                    mOverlayAll,
                    mOverlayRed,
                    mOverlayBlue,
                    mIdleColor,
                    mActiveColor,
                    mBackgroundColor,
                    mContext);
        }
    }

    /**
     * The result of one onMuteClicked or onMuteStateChanged call. Its fields are public and
     * mutable, and the update helpers fill them in place.
     */
    public static class MuteInfo {
        /**
         * The local mute state to show after the call; shouldSendLocal says whether it is to be
         * sent.
         */
        public boolean localMuteState;
        public boolean shouldSendLocal;

        public boolean networkMuteState;
        public boolean shouldSendNetwork;

        @NonNull
        public Drawable muteIcon;
        /**
         * Null when no mute is on (branches 7 and 8 of updateMuteIcons).
         */
        @Nullable
        public Drawable overlayIcon;

        public MuteInfo(boolean localMuteState, boolean shouldSendLocal, boolean networkMuteState,
                        boolean shouldSendNetwork, @NonNull Drawable muteIcon, @Nullable Drawable overlayIcon) {
            this.localMuteState = localMuteState;
            this.shouldSendLocal = shouldSendLocal;
            this.networkMuteState = networkMuteState;
            this.shouldSendNetwork = shouldSendNetwork;
            this.muteIcon = muteIcon;
            this.overlayIcon = overlayIcon;
        }
    }
}
