/*
 * Lists the call audio routes the user can pick, tying each to the phone-layer output value, a
 * plain icon, a spinner icon and a menu item id. The four load methods build a state drawable from
 * the plain or spinner icon, a foreground color read from the caller's setting key and a
 * background color read from ColorBrandDefault; the contrast variants replace the foreground with
 * its contrast color. Two static lookups turn a menu item id or a media info code back into a
 * constant, each with its own fallback.
 */
package com.lanvino.voip.ui.call.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.callsapi.media.MediaInfoChanges;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.voip.R;

public enum EAudioOutput
{
    /**
     * Arguments are: phone output value, plain icon, spinner icon, menu item id.
     */
    BLUETOOTH(EPhoneAudioOutput.eBluetooth, R.drawable.icon_bluetooth, R.drawable.icon_bluetooth_spinner, R.id.audio_output_bluetooth),
    HEADSET(EPhoneAudioOutput.eWiredHeadset, R.drawable.icon_wired_headset, R.drawable.icon_wired_headset_spinner, R.id.audio_output_headset),
    EARPIECE(EPhoneAudioOutput.eHandsetEarpiece, R.drawable.icon_handset_earpiece, R.drawable.icon_handset_earpiece_spinner, R.id.audio_output_earpiece),
    SPEAKER(EPhoneAudioOutput.eSpeakerPhone, R.drawable.btn_speakerphone_on, R.drawable.icon_speaker_spinner, R.id.audio_output_speaker);

    /**
     * The output value handed to the phone layer when this route is chosen.
     */
    @NonNull private EPhoneAudioOutput mDevice;
    @DrawableRes private int mPlainIcon;
    @DrawableRes private int mSpinnerIcon;
    /**
     * Must match the ids tested in findByMenuId so that a menu selection maps back to this
     * constant.
     */
    @IdRes private int mMenuId;


    private EAudioOutput(@NonNull EPhoneAudioOutput device, @DrawableRes int plainIcon, @DrawableRes int spinnerIcon, @IdRes int menuId)
    {
        mDevice = device;
        mPlainIcon = plainIcon;
        mSpinnerIcon = spinnerIcon;
        mMenuId = menuId;
    }

    @NonNull
    public EPhoneAudioOutput getDevice()
    {
        return mDevice;
    }

    @DrawableRes
    public int getPlainIcon()
    {
        return mPlainIcon;
    }

    @DrawableRes
    public int getSpinnerIcon()
    {
        return mSpinnerIcon;
    }

    /**
     * Decodes the foreground from the caller's setting and the background from ColorBrandDefault,
     * then wraps the plain icon in a state drawable with those colors.
     */
    @NonNull
    public Drawable loadPlainIcon(@NonNull Context context, @NonNull ESetting foreSetting,
            @NonNull Coloring coloring, @NonNull ISettingsCtrlActions settings)
    {
        Drawable d = ContextCompat.getDrawable(context, getPlainIcon());
        int focusedStateForeColor = coloring.decodeColor(settings.getStr(foreSetting));
        int focusedStateBackColor = coloring.decodeColor(settings.getStr(ESetting.ColorBrandDefault));
        return coloring.createContrastStateDrawable(focusedStateForeColor, focusedStateBackColor, true, d);
    }

    /**
     * Same as loadPlainIcon but on the spinner icon.
     */
    @NonNull
    public Drawable loadSpinnerIcon(@NonNull Context context, @NonNull ESetting foreSetting,
            @NonNull Coloring coloring, @NonNull ISettingsCtrlActions settings)
    {
        Drawable d = ContextCompat.getDrawable(context, getSpinnerIcon());
        int focusedStateForeColor = coloring.decodeColor(settings.getStr(foreSetting));
        int focusedStateBackColor = coloring.decodeColor(settings.getStr(ESetting.ColorBrandDefault));
        return coloring.createContrastStateDrawable(focusedStateForeColor, focusedStateBackColor, true, d);
    }

    /**
     * Foreground is the contrast color of the decoded setting color rather than the color itself;
     * background and icon are as in loadPlainIcon.
     */
    @NonNull
    public Drawable loadContrastIcon(@NonNull Context context, @NonNull ESetting foreSetting,
            @NonNull Coloring coloring, @NonNull ISettingsCtrlActions settings)
    {
        Drawable d = ContextCompat.getDrawable(context, getPlainIcon());
        int focusedStateForeColor = coloring.getContrastColor(coloring.decodeColor(settings.getStr(foreSetting)));
        int focusedStateBackColor = coloring.decodeColor(settings.getStr(ESetting.ColorBrandDefault));
        return coloring.createContrastStateDrawable(focusedStateForeColor, focusedStateBackColor, true, d);
    }

    /**
     * Contrast foreground as in loadContrastIcon, applied to the spinner icon.
     */
    @NonNull
    public Drawable loadContrastSpinnerIcon(@NonNull Context context, @NonNull ESetting foreSetting,
            @NonNull Coloring coloring, @NonNull ISettingsCtrlActions settings)
    {
        Drawable d = ContextCompat.getDrawable(context, getSpinnerIcon());
        int focusedStateForeColor = coloring.getContrastColor(coloring.decodeColor(settings.getStr(foreSetting)));
        int focusedStateBackColor = coloring.decodeColor(settings.getStr(ESetting.ColorBrandDefault));
        return coloring.createContrastStateDrawable(focusedStateForeColor, focusedStateBackColor, true, d);
    }

    @IdRes
    public int getMenuId()
    {
        return mMenuId;
    }


    /**
     * Never returns null: an unknown id gives EARPIECE, while findByMediaInfo falls back to
     * SPEAKER instead.
     */
    @NonNull
    public static EAudioOutput findByMenuId(@IdRes int menuId)
    {
        switch (menuId)
        {
            case R.id.audio_output_bluetooth:
                return BLUETOOTH;
            case R.id.audio_output_earpiece:
                return EARPIECE;
            case R.id.audio_output_headset:
                return HEADSET;
            case R.id.audio_output_speaker:
                return SPEAKER;
            default:
                return EARPIECE;
        }
    }

    /**
     * Maps a media info code to an output; only bluetooth, earpiece and headset are mapped, and
     * every other value, including 0 and negatives, gives SPEAKER.
     */
    @SuppressLint("SwitchIntDef")
    @NonNull
    public static EAudioOutput findByMediaInfo(int mediaInfo)
    {
        switch (mediaInfo)
        {
            case MediaInfoChanges.STATE_BLUETOOTH:
                return BLUETOOTH;
            case MediaInfoChanges.STATE_EARPIECE:
                return EARPIECE;
            case MediaInfoChanges.STATE_HEADSET:
                return HEADSET;
            default:
                return SPEAKER;
        }
    }
}
