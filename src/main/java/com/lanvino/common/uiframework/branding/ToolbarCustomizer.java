/*
 * Recolors a support Toolbar and its children from branding settings. applyChanges reads the
 * background, foreground and brand colors through the settings controller and paints the toolbar
 * background and title. It then walks each direct child: action menu items, the direct children of
 * other view groups, and a trailing overflow button get recolored icons or text through
 * recolorViewForeground and a brand-colored pressed background through setBackground. A static
 * bitmap set, built once from DO_NOT_COLOR by the first instance, marks presence, account-status
 * and similar icons that keep their own colors. The inherited target must be set before
 * applyChanges runs.
 */
package com.lanvino.common.uiframework.branding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.TintAwareDrawable;
import android.support.v7.graphics.drawable.DrawableWrapper;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;

import java.util.HashSet;
import java.util.Set;

public class ToolbarCustomizer extends AbstractCustomizer {
    private static final String LOG_TAG = ToolbarCustomizer.class.getSimpleName();

    private Coloring mFactory = Coloring.get();
    private ISettingsCtrlActions mSettings;
    /**
     * Captured from the toolbar title at each applyChanges; any TextView whose text equals it is
     * skipped by both recolorViewForeground and setBackground, so the title keeps the color set
     * directly on it.
     */
    private String mTitleText = "";
    /**
     * Read once at construction, so a later change to UseRawLogoImages is not seen by an existing
     * instance.
     */
    private boolean mUseRawLogos;

    public ToolbarCustomizer(@NonNull Context context, IController controller) {
        super(context);
        mSettings = controller.getSettingsCtrl().getEvents();
        // Only the settings actions are null-checked here; a null controller or settings
        // controller fails earlier with a NullPointerException in the call chain above.
        if (mSettings == null) {
            throw new IllegalArgumentException("Controllers must be non-null!");
        }
        mUseRawLogos = mSettings.getBool(ESetting.UseRawLogoImages);

        // BITMAP_SET is static and filled only while null, so the first instance decodes each
        // listed drawable once and later instances reuse those bitmaps; the cast requires every
        // listed resource to load as a BitmapDrawable.
        if (BITMAP_SET == null) {
            BITMAP_SET = new HashSet<>(DO_NOT_COLOR.length);
            for (int drawableId : DO_NOT_COLOR) {
                BITMAP_SET.add(((BitmapDrawable) AndroidUtils.getDrawable(getContext(), drawableId)).getBitmap());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void applyChanges() {
        // Without a target nothing is changed and the call only logs.
        if (mTarget == null) {
            Log.e(LOG_TAG, "Target should be set prior to this call");
        } else {
            // The replacement is stored in the inherited field, so every later call also uses
            // ColorNavBar.
            if(mBackgroundColor == ESetting.ColorTransparent)
                mBackgroundColor = ESetting.ColorNavBar;

            int brandColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandDefault));
            int background = mFactory.decodeColor(mSettings.getStr(mBackgroundColor));
            int foreground;
            // Inverse mode or a transparent foreground setting derives the foreground as the
            // contrast color of the background instead of reading a setting.
            if (mIsInverse || mForegroundColor == ESetting.ColorTransparent) {
                foreground = mFactory.getContrastColor(background);
            } else {
                foreground = mFactory.decodeColor(mSettings.getStr(mForegroundColor));
            }

            Toolbar toolbar = (Toolbar) mTarget;
            // The title must be stored before any child is processed, because the recolor and
            // background helpers compare against it.
            mTitleText = String.valueOf(((Toolbar) mTarget).getTitle());
            mTarget.setBackgroundColor(background);
            try {
                TextView title = (TextView) toolbar.findViewById(R.id.screen_toolbar_title);
                title.setTextColor(foreground);
            } catch (Throwable e) {
                // Do nothing - the title color is also set through setTitleTextColor below
            }
            ((Toolbar) mTarget).setTitleTextColor(foreground);

            //processing all children
            for (int child = 0; child < toolbar.getChildCount(); child++) {
                View v = toolbar.getChildAt(child);
                // Each child is first recolored itself (only ImageViews and TextViews are
                // affected), then handled by kind below.
                recolorViewForeground(v, foreground, brandColor);

                if (v instanceof ActionMenuView) {
                    ActionMenuView amv = (ActionMenuView) v;
                    for (int i = 0; i < amv.getMenu().size(); i++) {
                        // A non-null action view means the item uses a custom layout, so its
                        // badgeable_item_icon ImageView is recolored instead of the menu icon; if
                        // that view is missing, recolorViewForeground receives null and does
                        // nothing.
                        View ic = amv.getMenu().getItem(i).getActionView();
                        if (ic != null) {
                            // We have an actionView instead an item with icon
                            if (!useRawLogo(ic.getId())) {
                                ImageView icon = (ImageView) ic.findViewById(R.id.badgeable_item_icon);
                                recolorViewForeground(icon, foreground, brandColor);
                            }
                            setBackground(ic, brandColor);
                        } else {
                            //we have a simple item with icon
                            int id = amv.getMenu().getItem(i).getItemId();
                            Drawable ic2 = amv.getMenu().getItem(i).getIcon();
                            // Menu item i is paired with the menu view's child at the same index.
                            View v2 = amv.getChildAt(i);
                            // Recolored when the item is not a raw-logo item and its icon is
                            // either null or not a protected bitmap; a null icon is still passed
                            // to createContrastStateDrawable.
                            if (!useRawLogo(id) && (ic2 == null || shouldRecolor(ic2))) {
                                Drawable wt = mFactory.createContrastStateDrawable(foreground, brandColor, true, ic2);
                                amv.getMenu().getItem(i).setIcon(null); // Force Refresh
                                amv.getMenu().getItem(i).setIcon(wt); // Set OnTouch supported icon

                                recolorViewForeground(v2, foreground, brandColor);
                            }
                            setBackground(v2, brandColor);
                        }
                    }
                    // Runs after the items so the overflow button, which has no menu item of its
                    // own, also gets branded.
                    colorAdditionalOverflowButtons(brandColor, foreground, amv);
                } else if (v instanceof ViewGroup) {
                    // other view groups: recolor their direct children
                    for (int i2 = 0; i2 < ((ViewGroup) v).getChildCount(); i2++) {
                        // Only one level deep: grandchildren of these groups are left unchanged.
                        View v2 = ((ViewGroup) v).getChildAt(i2);
                        recolorViewForeground(v2, foreground, brandColor);
                        setBackground(v2, brandColor);
                    }
                } else {
                    // other views
                    setBackground(v, brandColor);
                }
            }
        }
    }

    /**
     * The last menu-view child counts as the overflow button only when its runtime class simple
     * name contains OverflowMenuButton; with no children getChildAt(-1) returns null and nothing
     * happens.
     */
    private void colorAdditionalOverflowButtons(int brandColor, int foreground, ActionMenuView amv) {
        int lastChildIndex = amv.getChildCount() - 1;
        View lastChild = amv.getChildAt(lastChildIndex);

        if (lastChild != null && lastChild.getClass().getSimpleName().contains("OverflowMenuButton")) {
            recolorViewForeground(lastChild, foreground, brandColor);
            setBackground(lastChild, brandColor);
        }
    }

    /**
     * ImageViews get a new drawable built from the foreground and the pressed color; TextViews get
     * a state color list plus a ColoringTouchListener; any other view, including null, is left
     * unchanged.
     */
    private void recolorViewForeground(@Nullable View v, int foreground, int clickBackground) {
        if (v instanceof ImageView) {
            Drawable icon = ((ImageView) v).getDrawable();
            if (shouldRecolor(icon)) {
                Drawable d;
                // Wrapper and tint-aware drawables are re-tinted through colorDrawableWrap with a
                // state color list; all others are rebuilt with createContrastStateDrawable.
                if (icon instanceof DrawableWrapper || icon instanceof DrawableWrapper || icon instanceof TintAwareDrawable) {
                    // wrapped or tint-aware drawables are recolored through a tint wrapper
                    ColorStateList norm = mFactory.createContrastStateColors(foreground, clickBackground);
                    d = mFactory.colorDrawableWrap(icon, norm);
                } else {
                    d = mFactory.createContrastStateDrawable(foreground, clickBackground, true, icon);
                }
                ((ImageView) v).setImageDrawable(d);
            }
        } else if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // The title check is by text, so any other TextView whose text equals the title is
            // skipped as well.
            if (shouldRecolor(tv) && !TextUtils.equals(tv.getText(), mTitleText)) {
                ColorStateList colors = mFactory.createContrastStateColors(foreground, clickBackground);
                tv.setTextColor(colors);
                v.setOnTouchListener(new ColoringTouchListener((TextView) v, foreground, clickBackground));
            }
        }
    }

    /**
     * Null drawables are never recolored; bitmap drawables are recolored unless their bitmap
     * matches a protected one; every other drawable type is recolored.
     */
    private boolean shouldRecolor(Drawable d) {
        boolean result = true;

        if (d == null) {
            result = false;
        } else if (d instanceof BitmapDrawable) {
            if (containedInSet(((BitmapDrawable) d).getBitmap())) {
                result = false;
            }
        }

        return result;
    }

    /**
     * False when the view is tagged COLORING_NO_RECOLOR or any compound drawable is protected;
     * empty compound slots are ignored, so a view without compound drawables is recolored.
     */
    private boolean shouldRecolor(TextView tv) {
        boolean result = false;
        if (!GlobalConstants.COLORING_NO_RECOLOR.equals(tv.getTag())) {
            for (Drawable d : tv.getCompoundDrawables()) {
                if (d != null && !shouldRecolor(d)) {
                    //current drawable should not be recolored => TextView shouldn't be as well
                    //break to avoid complete checking
                    return result;
                }
            }
            //all drawables should be colored => the view should be recolored
            result = true;
        }

        return result;
    }

    /**
     * Linear scan with Bitmap.sameAs, which compares dimensions, config and pixels, so a protected
     * icon loaded again as a new Bitmap still matches.
     */
    private boolean containedInSet(Bitmap b) {
        boolean result = false;

        for (Bitmap i : BITMAP_SET) {
            if (i.sameAs(b)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * The background gets transparent (0) as its first color and activeColor for the other two,
     * with the fade flag on.
     */
    private void setBackground(@Nullable View v, int activeColor) {
        boolean titleFlag = ((v instanceof TextView) && TextUtils.equals(((TextView) v).getText(), mTitleText));
        if (v != null && !titleFlag) {
            Drawable back = mFactory.createBackgroundDrawable(0, activeColor, activeColor, true);
            v.setBackground(back);
        }
    }

    /**
     * True only when the raw-logo setting is on and the id is listed; such items keep their icon
     * but still get the pressed background.
     */
    private boolean useRawLogo(int id) {
        return mUseRawLogos && ITEMS_THAT_USE_RAW_LOGOS.contains(id);
    }

    /**
     * Resources decoded into BITMAP_SET; any icon whose bitmap matches one of them keeps its own
     * colors.
     */
    @DrawableRes
    private static final int[] DO_NOT_COLOR = new int[]{
            R.drawable.ic_presence_available,
            R.drawable.ic_presence_away,
            R.drawable.ic_presence_busy,
            R.drawable.ic_presence_disturb,
            R.drawable.ic_presence_on_phone,
            R.drawable.ic_presence_offline,
            R.drawable.ic_presence_unknown,
            R.drawable.ic_presence_connected,
            R.drawable.ic_presence_busy,
            R.drawable.ic_presence_watch,
            R.drawable.ic_presence_pending_authorization,
            R.drawable.account_status_disabled,
            R.drawable.account_status_trying_to_register,
            R.drawable.account_status_registred,
            R.drawable.account_status_registred_outgoing,
            R.drawable.account_status_registration_failed,
            R.drawable.account_status_registration_failed,
            R.drawable.icon_group_available,
            R.drawable.icon_group_disabled,
            R.drawable.im_sms_icon,
    };

    private static Set<Bitmap> BITMAP_SET = null;
    /**
     * Menu item ids that keep their original icon while UseRawLogoImages is on.
     */
    private static final Set<Integer> ITEMS_THAT_USE_RAW_LOGOS = new HashSet<>();

    static {
        ITEMS_THAT_USE_RAW_LOGOS.add(R.id.secondary_tablet_menu_logo);
    }
}
