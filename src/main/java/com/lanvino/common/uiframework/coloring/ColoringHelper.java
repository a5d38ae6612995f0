/*
 * Recolours Android views and drawables from colour strings held by the settings controller. init
 * must run first to store the Resources and the settings controller in static fields that the
 * coloring methods read; destroy clears them. colorViews walks a collection of ColoringData
 * entries, resolves each view, converts the referenced settings with convertToColorInt, and sets
 * backgrounds, icon tints and text colours according to the entry's mode. Pressed and selected
 * backgrounds are built as StateListDrawables by createStateList, while the navigation, toggle and
 * filter helpers tint specific widgets with brand-dependent colours, partly through the Coloring
 * factory.
 */
package com.lanvino.common.uiframework.coloring;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import java.util.Collection;
import java.util.List;

@Deprecated
public class ColoringHelper {
    private final static String TAG = "ColoringHelper";

    /**
     * Shared by all static methods; null until init or setSettingsCtrl runs.
     */
    private static ISettingsCtrlActions mSettingsCtrl;
    @Deprecated
    public final static int THIS_LAYOUT = -1;
    @Deprecated
    public static final int INVALID = Integer.MAX_VALUE;
    @Deprecated
    public static final int BRIGHTNESS_THRESHOLD = 180;

    private static Resources mRes;

    public static ISettingsCtrlActions getSettingsCtrl() {
        return mSettingsCtrl;
    }

    /**
     * Unlike init, accepts null and leaves the Resources field untouched.
     */
    public static void setSettingsCtrl(ISettingsCtrlActions settingsCtrl) {
        ColoringHelper.mSettingsCtrl = settingsCtrl;
    }

    @Deprecated
    public static enum EColoringMode {
        @Deprecated
        Simple,
        @Deprecated
        Inverse,
        @Deprecated
        TextOnly,
        @Deprecated
        IconOnly,
        @Deprecated
        LoginButton;

        @Deprecated
        public String getName() {
            return name();
        }
    }

    /**
     * Both arguments are required; either being null throws at once, so neither static field is
     * set from a partial call.
     */
    @Deprecated
    public static void init(Resources res, ISettingsCtrlActions settingsCtrl) {
        if (res == null || settingsCtrl == null)
            throw new RuntimeException("res=" + res + " settingsCtrl=" + settingsCtrl);
        mRes = res;
        mSettingsCtrl = settingsCtrl;
    }

    public static void destroy() {
        mRes = null;
        mSettingsCtrl = null;
    }

    /**
     * Each entry is handled inside its own try block, so a failing entry, such as a setting that
     * does not parse or a call before init, is logged and the loop moves on to the next one. A
     * null container or a null or empty collection returns without doing anything.
     */
    @Deprecated
    public static void colorViews(ViewGroup container, Collection<ColoringData> coloringData) {
        if (container == null ||
                coloringData == null ||
                coloringData.isEmpty()) {
            return;
        }

        for (ColoringData cd : coloringData) {
            try {
                View view = null;
                // THIS_LAYOUT targets the container; any other ID is searched among its
                // descendants, and a miss leaves view null so the entry is skipped.
                if (cd.getViewID() == THIS_LAYOUT) {
                    view = container;
                } else {
                    view = container.findViewById(cd.getViewID());
                }

                if (view != null) {
                    boolean shouldFade = cd.shouldFade();
                    // LoginButton ignores the entry's colours: a light grey normal state and the
                    // brand default colour when pressed, with fading, then the loop moves to the
                    // next entry.
                    if (cd.getMode() == EColoringMode.LoginButton) {
                        int normalColor = Color.argb(255, 200, 200, 200);
                        int pressedColor = convertToColorInt(mSettingsCtrl.getStr(ESetting.ColorBrandDefault));
                        view.setBackgroundDrawable(createStateList(normalColor, pressedColor, INVALID, true));
                        continue;
                    }

                    // bColor and fColor stay INVALID when the entry names no setting, which turns
                    // the later steps that use them into no-ops.
                    int bColor = INVALID;
                    if (cd.getBackgroundColor() != null)
                        bColor = convertToColorInt(mSettingsCtrl.getStr(cd.getBackgroundColor()));
                    int fColor = INVALID;
                    // Inverse mode: the foreground becomes black or white chosen against the
                    // configured background, then the background itself is swapped for the brand
                    // default colour when that parses. Example: background #FF0000 gives weighted
                    // brightness 85, so the foreground is white.
                    if (cd.getMode() == EColoringMode.Inverse &&
                            bColor != INVALID) {
                        // inverse!
                        fColor = getInverseColor(bColor);

                        int selectorColor = convertToColorInt(mSettingsCtrl.getStr(ESetting.ColorBrandDefault));
                        if (selectorColor != INVALID)
                            bColor = selectorColor;
                    } else if (cd.getForegroundColor() != null) {
                        fColor = convertToColorInt(mSettingsCtrl.getStr(cd.getForegroundColor()));
                    }

                    // APIs 21+ have a new ripple drawable
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                            bColor != INVALID &&
                            view.getBackground() instanceof RippleDrawable) {
                        // An existing ripple background is replaced by a new one in the background
                        // colour, keeping the old bounds.
                        view.setBackgroundDrawable(Coloring.get().createRippleDrawable(0, bColor, view.getBackground().getBounds()));
                    } else if (view.getBackground() instanceof StateListDrawable) {
                        // handle state list drawables
                        StateListDrawable background = colorStateList((StateListDrawable) view.getBackground(), bColor, shouldFade);
                        view.setBackgroundDrawable(background);
                    } else if (bColor != INVALID &&
                            cd.getMode() != EColoringMode.Inverse &&
                            !(view instanceof ListView)) {
                        // Plain colour fill only when no ripple or state list handled the
                        // background; Inverse views and ListViews keep their background here,
                        // ListViews getting the colour as a selector further down.
                        view.setBackgroundColor(bColor);
                    }

                    if (view instanceof TextView &&
                            cd.getMode() != EColoringMode.TextOnly) {
                        // Compound drawables are tinted for every mode except TextOnly; with
                        // fColor INVALID they are left unchanged.
                        Drawable[] drawablesArr = ((TextView) view).getCompoundDrawables();
                        if (drawablesArr != null) {
                            for (int i = 0; i < drawablesArr.length; i++) {
                                Drawable drawable = drawablesArr[i];
                                if (drawable != null) {
                                    drawable = drawablesArr[i] = colorDrawable(drawable, fColor);
                                }
                            }
                        }
                        // IconOnly stops after the icons, so the text colour set below is never
                        // applied.
                        if (cd.getMode() == EColoringMode.IconOnly) {
                            // we don't need to set text color here, just icon
                            continue;
                        }
                    }
                    // Only one of these three branches runs: ImageViews get their image tinted,
                    // TextViews their text colour when a foreground was resolved, ListViews a
                    // fading selector in the background colour.
                    if (view instanceof ImageView) {
                        Drawable drawable = ((ImageView) view).getDrawable();
                        if (drawable != null)
                            ((ImageView) view).setImageDrawable(colorDrawable(drawable, fColor));
                    } else if (view instanceof TextView) {
                        // this is a complete color change
                        if (fColor != INVALID) {
                            TextView theView = (TextView) view;
                            theView.setTextColor(fColor);
                        }
                    } else if (view instanceof ListView) {
                        ListView list = (ListView) view;
                        list.setSelector(createListSelector(bColor));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Error in colorViews", e);
            }
        }
    }

    /**
     * Delegates with forceSimpleColoring false, so state lists are rebuilt rather than filtered.
     */
    @Deprecated
    private static Drawable colorDrawable(Drawable drawable, int color) throws Exception {
        return colorDrawable(drawable, color, false);
    }

    /**
     * Returns the input untouched when color is INVALID. On API 21+ a ripple becomes a new ripple
     * in that colour; a state list becomes a new pressed-colour list unless forceSimpleColoring is
     * set; anything else is mutated so the filter does not spread to other users of the same
     * drawable state, then tinted with SRC_ATOP, which keeps its alpha shape and replaces its
     * colour.
     */
    @Deprecated
    private static Drawable colorDrawable(Drawable drawable, int color, boolean forceSimpleColoring) throws Exception {

        if (color != INVALID) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    drawable instanceof RippleDrawable) {
                drawable = Coloring.get().createRippleDrawable(0, color, drawable.getBounds());
            } else if (drawable instanceof StateListDrawable &&
                    !forceSimpleColoring) {
                drawable = colorStateList((StateListDrawable) drawable, color);
            } else {
                drawable.mutate();
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
        }

        return drawable;
    }

    /**
     * The passed list's states are not reused: when both the colour and the list are present, a
     * fresh list from createStateList is returned with color as the pressed colour and transparent
     * normal and checked states; otherwise the input comes back unchanged.
     */
    @Deprecated
    @SuppressLint("NewApi")
    private static StateListDrawable colorStateList(StateListDrawable drawable, int color, boolean shouldFade) throws Exception {
        if (color != INVALID &&
                drawable != null) {
            drawable = createStateList(INVALID, color, INVALID, shouldFade);
        }

        return drawable;
    }

    /**
     * Non-fading variant of the method above.
     */
    @Deprecated
    @SuppressLint("NewApi")
    private static StateListDrawable colorStateList(StateListDrawable drawable, int color) throws Exception {
        return colorStateList(drawable, color, false);
    }

    /**
     * Fills the navigation bar with the tab bar colour and tints the background of each visible
     * ImageButton child with the selection colour, which comes from the tab bar selection setting
     * for one brand and from the generic selection setting otherwise. Everything runs in one try
     * block, so an exception, such as a child with no background, stops the remaining children and
     * is only logged.
     */
    @Deprecated
    @SuppressLint("NewApi")
    public static void colorNavigation(ViewGroup navigation) {

        if (navigation == null ||
                navigation.getChildCount() == 0)
            return;
        try {
            String rogersColor = mSettingsCtrl.getStr(ESetting.ColorTabBarSelection);
            String genericColor = mSettingsCtrl.getStr(ESetting.ColorSelection);

            String iconsColor;
            if (Utils.Brands.isBrand(Orion.get().getContext(), "Rogers")) {
                iconsColor = rogersColor;
            } else {
                iconsColor = genericColor;
            }

            int selection = convertToColorInt(iconsColor);
            // Forces full opacity while keeping RGB, so a setting of #80336699 tints with
            // #FF336699.
            selection = Color.argb(0xFF, Color.red(selection), Color.green(selection), Color.blue(selection));

            int backgroundColor = ColoringHelper.convertToColorInt(mSettingsCtrl.getStr(ESetting.ColorTabBar));
            navigation.setBackgroundColor(backgroundColor);

            View child;
            for (int i = 0; i < navigation.getChildCount(); i++) {
                child = navigation.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    // The child itself is tinted when it is an ImageButton; other children are
                    // skipped.
                    ImageButton navBtn = child instanceof ImageButton ? (ImageButton) child : null;
                    if (navBtn == null)
                        continue;

                    Drawable background = navBtn.getBackground();
                    // Mutate first so the filter stays on this button and is not shared with other
                    // views using the same drawable.
                    background.mutate();
                    background.setColorFilter(selection, PorterDuff.Mode.SRC_ATOP);
                    // On API 11+ a state-list background switches in instantly and fades out over
                    // 200 ms.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && background instanceof StateListDrawable) {
                        ((StateListDrawable) background).setEnterFadeDuration(0);
                        ((StateListDrawable) background).setExitFadeDuration(200);
                    }
                    navBtn.setBackgroundDrawable(background);
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Error in colorNavigation", e);
        }
    }

    /**
     * Returns a new opaque-tinted bitmap copy of the resource.
     */
    @Deprecated
    public static Drawable colorNavigationNotification(int resourceId, int color) {
        return colorResBitmapDrawable(resourceId, color);
    }

    /**
     * iconRes must hold at least two IDs: index 0 is drawn in the opaque selection colour for the
     * selected state, index 1 is shown untinted when pressed or idle. Selected-and-pressed is
     * added first because a StateListDrawable uses the first matching entry, so a selected button
     * keeps its tint while pressed, and the empty state set comes last as the fallback. On failure
     * the list is returned with whatever states were already added.
     */
    @Deprecated
    public static Drawable colorNavigationIcon(int[] iconRes) {
        StateListDrawable sld = new StateListDrawable();

        try {
            String rogersColor = mSettingsCtrl.getStr(ESetting.ColorTabBarSelection);
            String genericColor = mSettingsCtrl.getStr(ESetting.ColorSelection);
            int selection = convertToColorInt(Utils.Brands.isBrand(Orion.get().getContext(), "Rogers") ? rogersColor : genericColor);
            selection = Color.argb(0xFF, Color.red(selection), Color.green(selection), Color.blue(selection));
            sld.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, colorResBitmapDrawable(iconRes[0], selection));
            sld.addState(new int[]{android.R.attr.state_pressed}, mRes.getDrawable(iconRes[1]));
            sld.addState(new int[]{android.R.attr.state_selected}, colorResBitmapDrawable(iconRes[0], selection));
            sld.addState(new int[]{}, mRes.getDrawable(iconRes[1]));

        } catch (Exception e) {
            Log.e(TAG, "Error in colorSideTabScreen", e);
        }
        return sld;
    }

    /**
     * Decodes the resource and redraws it onto a blank bitmap of the same size and config through
     * a SRC_ATOP filter, so every visible pixel takes the colour while transparent pixels stay
     * transparent. OR-ing 0xff into the top byte makes the tint opaque whatever alpha the colour
     * had.
     */
    @Deprecated
    private static Drawable colorResBitmapDrawable(int resId, int color) {
        // Getting the image from drawable
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // getting an image file without any memory decoding priorities or hints
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = false;
        opts.inTempStorage = new byte[32 * 1024];
        opts.inPreferQualityOverSpeed = true;

        // BitmapFactory returns null when the resource cannot be decoded, and the next line then
        // throws.
        Bitmap originalBitmap = BitmapFactory.decodeResource(mRes, resId, opts);
        // Creating the CopyBitmap according to the main Bitmap
        Bitmap copyBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        // Creating the canvas
        Canvas c = new Canvas(copyBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color | (0xff << 24), PorterDuff.Mode.SRC_ATOP));// set alpha to 0xff
        c.drawBitmap(originalBitmap, 0, 0, paint);

        return new BitmapDrawable(mRes, copyBitmap);
    }

    @Deprecated
    public static void colorListSelector(ListView listToColor) {
        try {
            if (listToColor != null) {
                int color = ColoringHelper.convertToColorInt(mSettingsCtrl.getStr(ESetting.ColorSelection));
                listToColor.setSelector(createListSelector(color));
            }
        } catch (Exception e) {
            Log.w(TAG, "Coloring list selector error: " + e.getMessage());
        }
    }

    @Deprecated
    private static StateListDrawable createListSelector(int pressedColor) {
        return createStateList(INVALID, pressedColor, INVALID, true);
    }

    /**
     * normalState true picks the call text colour as foreground; false picks the selection colour
     * (the call selection setting for one brand) after Coloring.alphaBlendWithWhite. Both use the
     * brand default colour as background. Errors propagate to the caller instead of being logged.
     */
    @Deprecated
    public static Drawable colorToggleDrawable(Drawable drawable, boolean normalState) throws Exception {

        String rogersColor = mSettingsCtrl.getStr(ESetting.ColorCallSelection);
        String genericColor = mSettingsCtrl.getStr(ESetting.ColorSelection);
        String foregroundActiveString = genericColor;
        if (Utils.Brands.isBrand(Orion.get().getContext(), "Rogers")) {
            foregroundActiveString = rogersColor;
        }

        int foregroundActive = Coloring.get().alphaBlendWithWhite(convertToColorInt(foregroundActiveString));
        int foregroundInactive = convertToColorInt(mSettingsCtrl.getStr(ESetting.ColorCallText));

        int backgroundActive = convertToColorInt(mSettingsCtrl.getStr(ESetting.ColorBrandDefault));

        return normalState ?
                Coloring.get().createContrastStateDrawable(foregroundInactive, backgroundActive, true, drawable) :
                Coloring.get().createContrastStateDrawable(foregroundActive, backgroundActive, true, drawable);
    }

    /**
     * INVALID for normal or checked yields a transparent drawable; clicked is always used as
     * given. States are added in priority order because a StateListDrawable shows the first entry
     * whose states match: pressed, then, without fading, selected, checked and (API 11+)
     * activated, and the empty set last as the fallback. With shouldFade only pressed and the
     * fallback exist and on API 11+ the list fades out over 300 ms, so a selected item shows the
     * normal drawable.
     */
    @Deprecated
    @SuppressLint("NewApi")
    public static StateListDrawable createStateList(int normal, int clicked, int checked, boolean shouldFade) {
        int[] selectedState = new int[]{android.R.attr.state_selected};
        int[] pressedState = new int[]{android.R.attr.state_pressed};
        int[] checkedState = new int[]{android.R.attr.state_checked};
        // Replaced below on API 11+; the older branch never adds the activated state.
        int[] activatedState = new int[]{};

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            activatedState = new int[]{android.R.attr.state_activated};
        }

        Drawable normalDrawable;
        if (normal == INVALID) {
            // API 10 uses a two-stop GradientDrawable of one colour instead of a ColorDrawable.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
                normalDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0, 0});
            } else {
                normalDrawable = new ColorDrawable();
            }
            normalDrawable.mutate();
            // Alpha 0 makes the missing normal state fully transparent.
            normalDrawable.setAlpha(0);
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
                normalDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{normal, normal});
            } else {
                normalDrawable = new ColorDrawable(normal);
            }
            normalDrawable.mutate();
            normalDrawable.setBounds(1000, 1000, 1000, 1000);
        }
        Drawable clickedDrawable;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
            clickedDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{clicked, clicked});
        } else {
            clickedDrawable = new ColorDrawable(clicked);
        }
        clickedDrawable.mutate();
        clickedDrawable.setBounds(1000, 1000, 1000, 1000);

        Drawable checkedDrawable;
        if (checked == INVALID) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
                checkedDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0, 0});
            } else {
                checkedDrawable = new ColorDrawable();
            }
            checkedDrawable.mutate();
            checkedDrawable.setAlpha(0);
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) {
                checkedDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{checked, checked});
            } else {
                checkedDrawable = new ColorDrawable(checked);
            }
            checkedDrawable.mutate();
            checkedDrawable.setBounds(1000, 1000, 1000, 1000);
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(pressedState, clickedDrawable);
        // Without fading, selected reuses the pressed drawable and checked gets its own, possibly
        // transparent, drawable.
        if (!shouldFade) {
            states.addState(selectedState, clickedDrawable);
            states.addState(checkedState, checkedDrawable);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            if (shouldFade) {
                // The empty state set matches everything, so it is added after all specific
                // states.
                states.addState(new int[]{}, normalDrawable);
                states.setEnterFadeDuration(0);
                states.setExitFadeDuration(300);
            } else {
                states.addState(activatedState, clickedDrawable);
                states.addState(new int[]{}, normalDrawable);
            }
        } else {
            states.addState(new int[]{}, normalDrawable);
        }
        return states;
    }

    /**
     * Brightness is the weighted average (2R + 3G + B) / 6 with integer division, giving 0 to 255.
     * Example: white gives 1530 / 6 = 255, at least 180, so black; pure green gives 765 / 6 = 127,
     * so white.
     */
    @Deprecated
    private static int getInverseColor(int backgroundColor) {
        // rgb[0] = red
        int rgb[] = new int[]{
                Color.red(backgroundColor),
                Color.green(backgroundColor),
                Color.blue(backgroundColor)
        };

        rgb[0] *= 2;
        rgb[1] *= 3;
        int val = rgb[0] + rgb[1] + rgb[2];
        val /= 6;

        return val < BRIGHTNESS_THRESHOLD ? Color.WHITE : Color.BLACK;
    }

    /**
     * Accepts an optional leading #, 0x or 0X, then exactly 8 hex digits as AARRGGBB or 6 as
     * RRGGBB with alpha 255. Example: "#FF8800" becomes alpha 255, red 255, green 136, blue 0. Any
     * other length returns 0, fully transparent black, without an error; invalid hex digits throw
     * NumberFormatException and a null string throws NullPointerException.
     */
    @Deprecated
    public static int convertToColorInt(String argb) throws Exception {
        // #AARRGGBB
        // 0 - 8
        if (argb.startsWith("#")) {
            argb = argb.replace("#", "");
        }
        if (argb.startsWith("0x")) {
            argb = argb.replace("0x", "");
        }
        if (argb.startsWith("0X")) {
            argb = argb.replace("0X", "");
        }

        int alpha = 0, red = 0, green = 0, blue = 0;

        if (argb.length() == 8) {
            alpha = Integer.parseInt(argb.substring(0, 2), 16);
            red = Integer.parseInt(argb.substring(2, 4), 16);
            green = Integer.parseInt(argb.substring(4, 6), 16);
            blue = Integer.parseInt(argb.substring(6, 8), 16);
        } else if (argb.length() == 6) {
            alpha = 255;
            red = Integer.parseInt(argb.substring(0, 2), 16);
            green = Integer.parseInt(argb.substring(2, 4), 16);
            blue = Integer.parseInt(argb.substring(4, 6), 16);
        }

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Marks the filter as active: text, background and compound icon all take the segment control
     * colour through the Coloring factory.
     */
    public static void recolorActiveFilter(TextView filter, int backgroundDrawable) {
        Coloring factory = Coloring.get();

        // get colors needed
        int segmentColor = factory.decodeColor(mSettingsCtrl.getStr(ESetting.ColorSegControl));

        // color foreground
        filter.setTextColor(segmentColor);

        // create background
        Drawable original = mRes.getDrawable(backgroundDrawable);
        Drawable staticBack = factory.colorDrawable(original, segmentColor);
        filter.setBackground(staticBack);

        // create + icon
        Drawable[] drawables = filter.getCompoundDrawables();
        // Each non-null compound drawable is set as the bottom drawable with the other slots
        // cleared, so after the loop only the last non-null one remains, in the bottom position.
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                filter.setCompoundDrawablesWithIntrinsicBounds(null, null, null, factory.colorDrawable(drawable, segmentColor));
            }
        }
    }

    /**
     * Styles an inactive filter: its background comes from Coloring.createBackgroundDrawable in
     * the segment colour, sized by the bounds of the given drawable resource, and its text colours
     * come from a state list built from a translucent contrast colour and the segment colour.
     */
    public static void recolorInactiveFilter(TextView filter, int backgroundDrawable) {
        Coloring factory = Coloring.get();

        // get colors needed
        int segmentColor = factory.decodeColor(mSettingsCtrl.getStr(ESetting.ColorSegControl));
        int navBarBackground = factory.decodeColor(mSettingsCtrl.getStr(ESetting.ColorNavBar));

        Rect mask = mRes.getDrawable(backgroundDrawable).getBounds();
        Drawable back = factory.createBackgroundDrawable(0, segmentColor, segmentColor, true, mask);
        filter.setBackground(back);

        // color foreground
        int textCol = factory.getContrastColor(navBarBackground);
        // Alpha 120 of 255, about 47 percent opacity, keeping the contrast colour's RGB.
        int transTextColor = Color.argb(120, Color.red(textCol), Color.green(textCol), Color.blue(textCol));
        ColorStateList stateColors = factory.createContrastStateColors(transTextColor, segmentColor);
        filter.setTextColor(stateColors);

        // create + icon
        Drawable[] drawables = filter.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                // As in recolorActiveFilter, the icon ends up alone in the bottom slot, here
                // tinted white.
                filter.setCompoundDrawablesWithIntrinsicBounds(null, null, null, factory.colorDrawable(drawable, Color.WHITE));
            }
        }
    }

    /**
     * Inactive filters are recoloured and made clickable first, then the active one is recoloured
     * and made unclickable. Padding is zeroed on each, replacing any padding the views had. An
     * empty list only restyles the active filter.
     */
    public static void recolorFilters(TextView activeFilter, List<TextView> inactiveFilters, int backgroundDrawableId) {
        for (TextView inactiveFilter : inactiveFilters) {
            recolorInactiveFilter(inactiveFilter, backgroundDrawableId);
            inactiveFilter.setPadding(0, 0, 0, 0);
            inactiveFilter.setClickable(true);
        }

        recolorActiveFilter(activeFilter, backgroundDrawableId);
        activeFilter.setPadding(0, 0, 0, 0);
        activeFilter.setClickable(false);
    }

}
