package com.lanvino.common.uiframework.coloring;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvino.common.controller.IController;
import com.lanvino.common.customelements.answer.AnswerView;
import com.lanvino.common.customelements.internal.views.buttons.DialerButton;
import com.lanvino.common.customelements.internal.views.indexer.IndexLettersView;
import com.lanvino.common.customelements.internal.views.tabs.TabsLayout;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.branding.AnswerViewCustomizer;
import com.lanvino.common.uiframework.branding.DialerButtonCustomizer;
import com.lanvino.common.uiframework.branding.EditTextCustomizer;
import com.lanvino.common.uiframework.branding.FloatingActionButtonCustomizer;
import com.lanvino.common.uiframework.branding.ImageViewCustomizer;
import com.lanvino.common.uiframework.branding.IndexLettersCustomizer;
import com.lanvino.common.uiframework.branding.ListViewCustomizer;
import com.lanvino.common.uiframework.branding.ProgressBarCustomizer;
import com.lanvino.common.uiframework.branding.TabLayoutCustomizer;
import com.lanvino.common.uiframework.branding.TabsLayoutCustomizer;
import com.lanvino.common.uiframework.branding.TextViewCustomizer;
import com.lanvino.common.uiframework.branding.ToolbarCustomizer;
import com.lanvino.common.uiframework.branding.ViewGroupCustomizer;
import com.lanvino.common.util.Log;

/**
 * Process-wide colour factory: decodes the colour settings, derives contrast, lighter and darker
 * shades, tints drawables, builds the state drawables and colour lists the customizers put on views,
 * and hands out the customizer for a view class. Created with the Controller, destroyed with it.
 */
public final class Coloring {

    private static final String TAG = Coloring.class.getSimpleName();

    /** Brightness ((2R + 3G + B) / 6, 0..255) from which black, not white, contrasts with a colour. */
    private static final int BRIGHTNESS_THRESHOLD = 180;
    /** How far lightenColor / darkenColor move a colour towards white / black. */
    private static final float SHADE_STEP = 0.2f;
    private static final int FADE_OUT_MS = 300;

    private static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    private static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    private static final int[] STATE_ACTIVATED = {android.R.attr.state_activated};
    private static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    private static final int[] STATE_DEFAULT = {};

    private static Coloring sInstance;

    private final Context mContext;
    private final IController mController;

    private Coloring(@NonNull Context context, @NonNull IController controller) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mController = controller;
    }

    public static synchronized void create(@NonNull Context context, @NonNull IController controller) {
        sInstance = new Coloring(context, controller);
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

    public static boolean isDestroyed() {
        return sInstance == null;
    }

    @NonNull
    public static Coloring get() {
        Coloring instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("Coloring is not created (the Controller is not up)");
        }
        return instance;
    }

    // == Customizers

    /**
     * A fresh customizer for views of the given class (or of its closest known superclass); views
     * without a dedicated one get the ViewGroupCustomizer, which colours the background.
     */
    @NonNull
    public AbstractCustomizer getCustomizer(@NonNull Class<?> viewClass) {
        if (Toolbar.class.isAssignableFrom(viewClass)) return new ToolbarCustomizer(mContext, mController);
        if (TabLayout.class.isAssignableFrom(viewClass)) return new TabLayoutCustomizer(mContext, mController);
        if (TabsLayout.class.isAssignableFrom(viewClass)) return new TabsLayoutCustomizer(mContext, mController);
        if (IndexLettersView.class.isAssignableFrom(viewClass)) return new IndexLettersCustomizer(mContext, mController);
        if (DialerButton.class.isAssignableFrom(viewClass)) return new DialerButtonCustomizer(mContext, mController);
        if (AnswerView.class.isAssignableFrom(viewClass)) return new AnswerViewCustomizer(mContext, mController);
        if (FloatingActionButton.class.isAssignableFrom(viewClass)) return new FloatingActionButtonCustomizer(mContext, mController);
        if (ProgressBar.class.isAssignableFrom(viewClass)) return new ProgressBarCustomizer(mContext, mController);
        if (ListView.class.isAssignableFrom(viewClass)) return new ListViewCustomizer(mContext, mController);
        if (EditText.class.isAssignableFrom(viewClass)) return new EditTextCustomizer(mContext, mController);
        if (TextView.class.isAssignableFrom(viewClass)) return new TextViewCustomizer(mContext, mController);
        if (ImageView.class.isAssignableFrom(viewClass)) return new ImageViewCustomizer(mContext, mController);
        return new ViewGroupCustomizer(mContext, mController);
    }

    // == Colours

    /**
     * Decodes a colour setting: #RRGGBB, #AARRGGBB (or with 0x), or a colour name Android knows.
     * An empty or unreadable value gives transparent.
     */
    @ColorInt
    public int decodeColor(@Nullable String value) {
        if (value == null) {
            return Color.TRANSPARENT;
        }
        String hex = value.trim();
        if (hex.isEmpty()) {
            return Color.TRANSPARENT;
        }
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        } else if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }
        try {
            try {
                if (hex.length() == 6) {
                    return 0xFF000000 | Integer.parseInt(hex, 16);
                } else if (hex.length() == 8) {
                    return (int) Long.parseLong(hex, 16);
                }
            } catch (NumberFormatException e) {
                // Not hex digits: may be a colour name.
            }
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "Cannot decode colour '" + value + "'");
            return Color.TRANSPARENT;
        }
    }

    /** Black or white, whichever reads on the colour (a translucent colour is taken over white). */
    @ColorInt
    public int getContrastColor(@ColorInt int color) {
        int opaque = alphaBlendWithWhite(color);
        int brightness = (2 * Color.red(opaque) + 3 * Color.green(opaque) + Color.blue(opaque)) / 6;
        return brightness < BRIGHTNESS_THRESHOLD ? Color.WHITE : Color.BLACK;
    }

    @ColorInt
    public int lightenColor(@ColorInt int color) {
        return ColorUtils.blendARGB(color, Color.WHITE | (color & 0xFF000000), SHADE_STEP);
    }

    @ColorInt
    public int darkenColor(@ColorInt int color) {
        return ColorUtils.blendARGB(color, Color.BLACK | (color & 0xFF000000), SHADE_STEP);
    }

    /** The opaque colour the given one shows over white. */
    @ColorInt
    public int alphaBlendWithWhite(@ColorInt int color) {
        return ColorUtils.compositeColors(color, Color.WHITE);
    }

    // == Drawables

    /** A copy of the drawable tinted with the colour; a BitmapDrawable stays a BitmapDrawable. */
    @Nullable
    public Drawable colorDrawable(@Nullable Drawable drawable, @ColorInt int color) {
        if (drawable == null) {
            return null;
        }
        Drawable copy = copy(drawable);
        copy.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return copy;
    }

    @Nullable
    public Drawable colorDrawable(@DrawableRes int drawableId, @ColorInt int color) {
        return colorDrawable(ContextCompat.getDrawable(mContext, drawableId), color);
    }

    /** The drawable tinted with a colour list, so it follows the state of its view. */
    @Nullable
    public Drawable colorDrawableWrap(@Nullable Drawable drawable, @NonNull ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(copy(drawable));
        DrawableCompat.setTintList(wrapped, colors);
        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
        return wrapped;
    }

    /**
     * A background of plain colours: normal, pressed, and checked (also for selected and activated).
     * With fade the pressed colour fades out on release.
     */
    @NonNull
    public Drawable createBackgroundDrawable(@ColorInt int normal, @ColorInt int pressed, @ColorInt int checked, boolean fade) {
        return createMultiStateDrawable(new ColorDrawable(normal), new ColorDrawable(pressed), new ColorDrawable(checked), fade);
    }

    /** As {@link #createBackgroundDrawable(int, int, int, boolean)}, with the bounds of the background it replaces. */
    @NonNull
    public Drawable createBackgroundDrawable(@ColorInt int normal, @ColorInt int pressed, @ColorInt int checked, boolean fade, @Nullable Rect bounds) {
        Drawable drawable = createBackgroundDrawable(normal, pressed, checked, fade);
        if (bounds != null) {
            drawable.setBounds(bounds);
        }
        return drawable;
    }

    /** A state drawable: normal, pressed, and checked (also for selected and activated). */
    @NonNull
    public Drawable createMultiStateDrawable(@NonNull Drawable normal, @NonNull Drawable pressed, @NonNull Drawable checked, boolean fade) {
        return fillStates(new StateListDrawable(), normal, pressed, checked, fade);
    }

    @NonNull
    private static StateListDrawable fillStates(@NonNull StateListDrawable states, @NonNull Drawable normal, @NonNull Drawable pressed,
            @NonNull Drawable checked, boolean fade) {
        states.addState(STATE_PRESSED, pressed);
        states.addState(STATE_SELECTED, checked);
        states.addState(STATE_CHECKED, checked);
        states.addState(STATE_ACTIVATED, checked);
        states.addState(STATE_DEFAULT, normal);
        if (fade) {
            states.setEnterFadeDuration(0);
            states.setExitFadeDuration(FADE_OUT_MS);
        }
        return states;
    }

    /**
     * Text colours for content drawn on a background that turns activeBackground when pressed,
     * selected or checked: the normal colour, then the contrast of that background; dimmed when disabled.
     */
    @NonNull
    public ColorStateList createContrastStateColors(@ColorInt int normal, @ColorInt int activeBackground) {
        int active = getContrastColor(activeBackground);
        int disabled = ColorUtils.setAlphaComponent(normal, Color.alpha(normal) / 2);
        return new ColorStateList(
                new int[][]{STATE_DISABLED, STATE_PRESSED, STATE_SELECTED, STATE_CHECKED, STATE_ACTIVATED, STATE_DEFAULT},
                new int[]{disabled, active, active, active, active, normal});
    }

    /** An icon tinted normal, and in the contrast of activeBackground when pressed, selected or checked. */
    @Nullable
    public Drawable createContrastStateDrawable(@ColorInt int normal, @ColorInt int activeBackground, boolean fade, @Nullable Drawable icon) {
        if (icon == null) {
            return null;
        }
        if (icon instanceof ContrastStateDrawable) {
            // Recolouring an icon recoloured before starts again from the icon, so that the states don't nest.
            icon = ((ContrastStateDrawable) icon).mIcon;
        }
        Drawable active = colorDrawable(icon, getContrastColor(activeBackground));
        return fillStates(new ContrastStateDrawable(icon), colorDrawable(icon, normal), active, active, fade);
    }

    /** The state drawable of a recoloured icon; it keeps the icon it was made from. */
    private static final class ContrastStateDrawable extends StateListDrawable {
        final Drawable mIcon;

        ContrastStateDrawable(@NonNull Drawable icon) {
            mIcon = icon;
        }
    }

    /** The given background normally, and that background in the active colour when pressed, selected or checked. */
    @Nullable
    public Drawable createContrastBackgroundDrawable(@ColorInt int normal, @ColorInt int active, boolean fade, @Nullable Drawable background) {
        if (background == null) {
            return createBackgroundDrawable(Color.TRANSPARENT, active, active, fade);
        }
        Drawable activeBackground = colorDrawable(background, active);
        return createMultiStateDrawable(colorDrawable(background, normal), activeBackground, activeBackground, fade);
    }

    /** A ripple of rippleColor over normalColor (none when transparent), limited to the bounds. */
    @NonNull
    public Drawable createRippleDrawable(@ColorInt int normalColor, @ColorInt int rippleColor, @Nullable Rect bounds) {
        Drawable content = normalColor == Color.TRANSPARENT ? null : new ColorDrawable(normalColor);
        Drawable mask = new ColorDrawable(Color.WHITE);
        if (bounds != null) {
            mask.setBounds(bounds);
        }
        RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(rippleColor), content, mask);
        if (bounds != null) {
            ripple.setBounds(bounds);
        }
        return ripple;
    }

    /** The selector of list rows: a ripple of the colour within the row. */
    @NonNull
    public Drawable createListViewRipple(@ColorInt int color) {
        return new RippleDrawable(ColorStateList.valueOf(color), null, new ColorDrawable(Color.WHITE));
    }

    @NonNull
    private static Drawable copy(@NonNull Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable copy = state != null ? state.newDrawable().mutate() : drawable.mutate();
        copy.setBounds(drawable.getBounds());
        return copy;
    }
}
