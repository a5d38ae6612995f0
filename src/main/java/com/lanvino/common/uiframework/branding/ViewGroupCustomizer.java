/*
 * Styles a ViewGroup target by its inherited tag. DBC, PDBC, PDEBC, PDDB and AOBC each read fixed
 * color settings, while any other tag only gets a background from the inherited background-color
 * setting. Each branch decodes setting strings into color ints with Coloring, builds a state
 * background, or an unbounded ripple on API 21+ for PDBC and PDEBC, and then recolors text or icon
 * children found by position. Target and tag must be set before applyChanges, and each branch
 * expects its own fixed child layout.
 */
package com.lanvino.common.uiframework.branding;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

/**
 * Brands a ViewGroup; the styling applied depends on the target's tag.
 */

@SuppressWarnings("deprecation")
public class ViewGroupCustomizer extends AbstractCustomizer {
    private final String LOG_TAG = ViewGroupCustomizer.class.getSimpleName();

    private Coloring mFactory = Coloring.get();
    private ISettingsCtrlActions mSettings;
    /**
     * Pixel size of icon_size_normal, applied as the ripple radius only on API 23+.
     */
    private final int mUnboundedRippleSize;

    public ViewGroupCustomizer(@NonNull Context context, IController controller) {
        super(context);
        mSettings = controller.getSettingsCtrl().getEvents();
        //NOTE: this size is used as the radius of the unbounded ripple
        mUnboundedRippleSize = context.getResources().getDimensionPixelSize(R.dimen.icon_size_normal);

        // A null controller or settings controller fails earlier with a NullPointerException; this
        // only catches a null settings-actions object.
        if (mSettings == null) {
            throw new IllegalArgumentException("Controllers must be non-null!");
        }
    }

    // Tag.DBC, PDBC, PDEBC, PDDB and AOBC get dedicated styling; all other tags get a plain background.
    @Override
    @SuppressLint("NewApi")
    public void applyChanges() {
        // Without a target nothing is changed and the call only logs.
        if (mTarget == null) {
            Log.e(LOG_TAG, "Target should be set prior to this call");
        }
        //NOTE: default routing for all other tags
        else if (mTag != Tag.DBC && mTag != Tag.PDBC && mTag != Tag.PDEBC && mTag != Tag.PDDB && mTag != Tag.AOBC) {
            // Background is the decoded mBackgroundColor setting, or 0 (transparent) when that
            // setting is null.
            int bcol = 0, fcol = 0;
            bcol = (mBackgroundColor == null ? 0 : mFactory.decodeColor(mSettings.getStr(mBackgroundColor)));
            // Only OSO gets the background as a plain ColorDrawable; every other tag gets a state
            // drawable with 0 as its first and third color and the background as its second,
            // fading per mShouldFade.
            fcol = (mTag == Tag.OSO ? bcol : 0);
            if (mTag == Tag.OSO)
                mTarget.setBackground(new ColorDrawable(fcol));
            else
                mTarget.setBackground(mFactory.createBackgroundDrawable(fcol, bcol, fcol, mShouldFade));
        }
        else if (mTag == Tag.DBC) {
            int backNormal = mFactory.decodeColor(mSettings.getStr(ESetting.ColorCallKeypadBackground));
            int backActive = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneSelection));
            int foreNormal = mFactory.decodeColor(mSettings.getStr(ESetting.ColorCallText));
            // both background colors are made semi-transparent
            int alpha = 130;
            // Alpha 130 of 255 keeps the RGB and makes each color about half opaque; for example
            // opaque 0xFF336699 becomes 0x82336699.
            backNormal = Color.argb(alpha, Color.red(backNormal), Color.green(backNormal), Color.blue(backNormal));
            backActive = Color.argb(alpha, Color.red(backActive), Color.green(backActive), Color.blue(backActive));

            // Bounds of the current background, if any, are read before it is replaced and passed
            // on as the new drawable's focus border.
            Rect focusBorder = null;
            if (mTarget.getBackground() != null)
                focusBorder = mTarget.getBackground().getBounds();

            Drawable inactiveBackDrawable = mFactory.createBackgroundDrawable(backNormal, backActive, backNormal, true, focusBorder);
            // The text colors receive backActive after its alpha has been lowered.
            ColorStateList foreDrawable = mFactory.createContrastStateColors(foreNormal, backActive);

            mTarget.setBackgroundDrawable(inactiveBackDrawable);

            // Expects child 0 and child 1 to be TextViews; any other layout throws a
            // ClassCastException or NullPointerException.
            TextView digit = (TextView) ((ViewGroup) mTarget).getChildAt(0);
            TextView letters = (TextView) ((ViewGroup) mTarget).getChildAt(1);
            digit.setTextColor(foreDrawable);
            letters.setTextColor(foreDrawable);
        }
        else if (mTag == Tag.PDBC) {
            int backNormal = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneBackground));
            int backActive = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneSelection));
            int foreNormal = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneText));
            Rect focusBorder = null;
            if (mTarget.getBackground() != null)
                focusBorder = mTarget.getBackground().getBounds();

            Drawable inactiveBackDrawable;
            // On API 21+ backNormal and the focus border are unused; the ripple's only color is
            // backActive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //Unbounded ripple currently only supported in API v21+
                inactiveBackDrawable = createUnboundedRipple(backActive);
            } else {
                inactiveBackDrawable = mFactory.createBackgroundDrawable(backNormal, backActive, backNormal, true, focusBorder);
            }

            mTarget.setBackgroundDrawable(inactiveBackDrawable);

            // Child 0 selects the layout: a TextView means two text children, digit then letters;
            // otherwise child 0 must be an ImageView, whose drawable is replaced.
            if (((ViewGroup) mTarget).getChildAt(0) instanceof TextView) {
                TextView digit = (TextView) ((ViewGroup) mTarget).getChildAt(0);
                TextView letters = (TextView) ((ViewGroup) mTarget).getChildAt(1);
                ColorStateList foreDrawable = mFactory.createContrastStateColors(foreNormal, backActive);
                digit.setTextColor(foreDrawable);
                letters.setTextColor(foreDrawable);
            } else {
                ImageView icon = (ImageView) ((ViewGroup) mTarget).getChildAt(0);
                Drawable foreDrawable = mFactory.createContrastStateDrawable(foreNormal, backActive, mShouldFade, icon.getDrawable());
                icon.setImageDrawable(foreDrawable);
            }
        }
        else if (mTag == Tag.PDEBC) {
            // Same as PDBC except that the background comes from the extended setting and child 0
            // is always an ImageView.
            int backNormal = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneBackgroundExt));
            int backActive = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneSelection));
            int foreNormal = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneText));
            Rect focusBorder = null;
            if (mTarget.getBackground() != null)
                focusBorder = mTarget.getBackground().getBounds();

            Drawable inactiveBackDrawable;

            //NOTE: unbounded ripple on Lollipop (21+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inactiveBackDrawable = createUnboundedRipple(backActive);
            } else {
                inactiveBackDrawable = mFactory.createBackgroundDrawable(backNormal, backActive, backNormal, true, focusBorder);
            }

            mTarget.setBackgroundDrawable(inactiveBackDrawable);

            ImageView icon = (ImageView) ((ViewGroup) mTarget).getChildAt(0);
            Drawable foreDrawable = mFactory.createContrastStateDrawable(foreNormal, backActive, mShouldFade, icon.getDrawable());
            icon.setImageDrawable(foreDrawable);
        }
        else if (mTag == Tag.PDDB) {
            // A single setting drives all three colors: the pressed color is a lightened copy and
            // the icon color is its contrast color.
            int backNormal = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneCall));
            int backActive = mFactory.lightenColor(backNormal);
            int foreNormal = mFactory.getContrastColor(backNormal);
            Rect focusBorder = null;
            if (mTarget.getBackground() != null)
                focusBorder = mTarget.getBackground().getBounds();

            Drawable inactiveBackDrawable = mFactory.createBackgroundDrawable(backNormal, backActive, backNormal, true, focusBorder);
            mTarget.setBackgroundDrawable(inactiveBackDrawable);

            ImageView icon = (ImageView) ((ViewGroup) mTarget).getChildAt(0);
            Drawable foreDrawable = mFactory.createContrastStateDrawable(foreNormal, backActive, mShouldFade, icon.getDrawable());
            icon.setImageDrawable(foreDrawable);
        }
        else if (mTag == Tag.AOBC) {
            // Like the default non-OSO branch, but fade is always on and the old bounds are passed
            // as focus border.
            int backColor = mBackgroundColor == null ? 0 : mFactory.decodeColor(mSettings.getStr(mBackgroundColor));
            int fcol = 0; //0x00000000
            Rect focusBorder = null;
            if (mTarget.getBackground() != null)
                focusBorder = mTarget.getBackground().getBounds();

            Drawable inactiveBackDrawable = mFactory.createBackgroundDrawable(fcol, backColor, fcol, true, focusBorder);
            mTarget.setBackgroundDrawable(inactiveBackDrawable);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    private Drawable createUnboundedRipple(int backActive) {
        Drawable inactiveBackDrawable;
        // With null content and null mask the ripple is drawn unbounded.
        inactiveBackDrawable = new RippleDrawable(ColorStateList.valueOf(backActive), null, null);

        //NOTE: RippleDrawable.setRadius is only available on API 23+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((RippleDrawable) inactiveBackDrawable.getCurrent()).setRadius(mUnboundedRippleSize);
        }
        // Below API 23 the radius is not set, so the platform's default ripple radius applies.
        return inactiveBackDrawable;
    }
}
