package com.lanvino.common.customelements.internal.views.buttons

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.support.annotation.ColorInt
import android.support.annotation.StyleableRes
import android.util.AttributeSet
import android.view.View
import com.lanvino.common.BriaApplication
import com.lanvino.common.R
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.uiframework.coloring.Coloring
import com.lanvino.common.util.Log

/**
 * View that toggles between an idle and an active main icon on every click, optionally drawing an
 * overlay icon on top in one of the two states.
 */
class TwoStateImageView : View {

    // main attributes:
    private var mainIconIdle: Drawable? = null
    private var mainIconActive: Drawable? = null
    private var overlayIcon: Drawable? = null
    private var innerPadding: Int = 0
    private var shouldColor: Boolean = false
    private var shouldContrastColor: Boolean = false
    private var shouldOverlayIdleIcon: Boolean = false

    // inner state:
    private var active: Boolean = false


    // View state:
    /**
     * Computed on every size change to extract the bounds for main image.
     */
    private var drawableBounds = Rect()

    /**
     * Color of the idle icon; read from settings.
     */
    @ColorInt
    private var iconColorIdle: Int = 0

    /**
     * Color of the active icon; read from settings.
     */
    @ColorInt
    private var iconColorActive: Int = 0

    /**
     * Background color; read from settings.
     */
    @ColorInt
    private var backColor: Int = 0

    /* Binding to hosting elements */

    /**
     * In this view, the onClick listener reverses the active state.
     */
    private val mClickDelegate = object : OnClickListener {

        override fun onClick(it: View) {
            // The state flips before the client listener runs, so the listener already sees the
            // new value from isActive().
            setActive(!isActive())
            //Call a listener which could be set.
            if (clickListener != null) {
                clickListener!!.onClick(this@TwoStateImageView)
            }
        }
    }
    /**
     * This listener will be called AFTER the [.mClickDelegate].
     */
    private var clickListener: View.OnClickListener? = null

    // computed state:
    private var currentIcon: Drawable? = null

    fun isActive(): Boolean {
        return active
    }

    fun setActive(active: Boolean) {
        this.active = active

        // The new icon gets a copy of the current bounds; otherwise it would keep its own bounds,
        // which stay empty until a size change.
        currentIcon = if (isActive()) mainIconActive else mainIconIdle

        val bounds = Rect(drawableBounds)
        currentIcon?.bounds = bounds

        invalidate()
    }

    private constructor(context: Context) : super(context) {
        init(context, null, 0, 0)
    }

    /**
     * Simple constructor to use when creating a view from xml.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0, 0)
    }

    /**
     * Constructor to use when calling a theme.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr, 0)
    }

    @SuppressLint("WrongConstant")
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TwoStateImageView, defStyleAttr, defStyleRes)

        // icons:
        mainIconIdle = attributes.getDrawable(R.styleable.TwoStateImageView_main_icon_idle)
        mainIconActive = attributes.getDrawable(R.styleable.TwoStateImageView_main_icon_active)
        overlayIcon = attributes.getDrawable(R.styleable.TwoStateImageView_overlay_icon)


        // coloring:
        shouldColor = attributes.getBoolean(R.styleable.TwoStateImageView_coloring, true)
        shouldContrastColor = attributes.getBoolean(R.styleable.TwoStateImageView_contrast_coloring, false)
        shouldOverlayIdleIcon = attributes.getBoolean(R.styleable.TwoStateImageView_overlay_idle_icon, false)

        // other appearance attrs:

        innerPadding = attributes.getDimensionPixelSize(R.styleable.TwoStateImageView_inner_padding, 0)


        // process some data:

        if (!isInEditMode() && (mainIconIdle == null || mainIconActive == null)) {
            // Outside the layout editor both icons are required, since setActive and onDraw assume
            // one of them is present.
            throw RuntimeException("Cannot use null-values for main icon states!")
        }

        // The layout editor has no Coloring or settings service, so fixed preview colors are used
        // instead.
        if (isInEditMode()) {
            iconColorIdle = Color.WHITE
            iconColorActive = Color.YELLOW
            backColor = Color.TRANSPARENT

            if (getBackground() == null) {
                background = ColorDrawable(dimColor(backColor))
            }

        } else {
            val coloring = Coloring.get()
            val appContext = context.applicationContext
            // Settings is obtained as a system service under the BriaApplication.SETTINGS name
            // from the application context, not from the view's context.
            val settings = appContext.getSystemService(BriaApplication.SETTINGS) as Settings

            backColor = coloring.decodeColor(settings.getStr(ESetting.ColorBrandDefault))

            val colorIdleString: ESetting = readSettingsColor(attributes,
                    R.styleable.TwoStateImageView_icon_color_name_idle,
                    ESetting.ColorWhite)
            iconColorIdle = coloring.decodeColor(settings.getStr(colorIdleString))

            val colorActiveString: ESetting = readSettingsColor(attributes,
                    R.styleable.TwoStateImageView_icon_color_name_active,
                    ESetting.ColorSelection)
            iconColorActive = coloring.decodeColor(settings.getStr(colorActiveString))

            if (getBackground() == null) {
                background = coloring.createBackgroundDrawable(
                        0,
                        backColor,
                        0,
                        true)
            }

            // Contrast coloring applies to the idle icon only, and only when coloring is enabled
            // at all.
            if (shouldColor) {
                if (shouldContrastColor) {
                    iconColorIdle = coloring.getContrastColor(iconColorIdle)
                }
                // color the drawables:
                mainIconIdle = coloring.colorDrawable(mainIconIdle, iconColorIdle)
                // colorDrawable may return a different drawable, so the callback is set on the
                // returned one to keep invalidation working.
                mainIconIdle!!.callback = this

                mainIconActive = coloring.colorDrawable(mainIconActive, iconColorActive)
                mainIconActive!!.callback = this
            }


            if (overlayIcon != null) {
                overlayIcon!!.callback = this
            }
        }

        // Recycled only after readSettingsColor has read the color attributes; reading after
        // recycle is not allowed.
        attributes.recycle()

        setClickable(true)
        // The delegate is registered through super because this class's setOnClickListener only
        // stores the client listener.
        super.setOnClickListener(mClickDelegate)

        // init state:
        currentIcon = if (isActive()) mainIconActive else mainIconIdle
    }

    /**
     * Android layouts usually call this, but we are internally handling onClick,
     * so we need to bind the client code [.android.view.View.OnClickListener] to
     * the [.clickListener].
     */
    override fun setOnClickListener(l: OnClickListener?) {
        // Stores the client listener rather than replacing the internal delegate, which would stop
        // the toggling.
        this.clickListener = l
    }


    /**
     * Get [ESetting] from the given field.
     *
     * @param attributes          attr-array obtained for view
     * @param styleableFieldName  styleable for our View
     * @param styleableDefault    if the attribute is missing, use this
     * @return corresponding setting
     */
    private fun readSettingsColor(attributes: TypedArray, @StyleableRes styleableFieldName: Int,
                                  styleableDefault: ESetting): ESetting {
        try {
            // styleableDefault - default appears when int attribute is missing
            val ordinalDefault = AllowedColors.SETTINGS.indexOf(styleableDefault)
            // The attribute is an index into AllowedColors.SETTINGS. For example, if the default
            // setting sits at index 2, a missing attribute yields 2.
            val i = attributes.getInteger(styleableFieldName, ordinalDefault)
            // Out-of-range indices, including -1 when the default is not in the list, fall through
            // to ColorLtGray.
            if (i >= 0 && i < AllowedColors.SETTINGS.size) {
                return AllowedColors.SETTINGS[i] // allow only known values(ordinals) from AllowedColors.SETTINGS
            }
        } catch (ex: Exception) {
            Log.w(TAG, "Failed to load color: " + ex.message, ex)
            // A malformed attribute fails view construction instead of silently picking a color.
            throw RuntimeException("Color name must be a valid color index from AllowedColors array!", ex)
        }

        return ESetting.ColorLtGray
    }

    /**
     * Produce dimmed color for our background.
     *
     * @param color  real color
     * @return       dimed color or 0, if color was not set (0)
     */
    private fun dimColor(color: Int): Int {
        if (color != 0) {
            // A fixed alpha of 144 out of 255 (about 56% opaque) keeps the hue and dims the
            // background.
            val alpha = 144

            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)

            return Color.argb(alpha, red, green, blue)
        }
        // Zero stays zero, so an unset color remains fully transparent.
        return color
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        // Bounds are inset by both the view padding and innerPadding. With w=100,
        // paddingStart=paddingEnd=4 and innerPadding=8, the icon spans 12 to 88.
        drawableBounds.left = innerPadding + paddingStart
        drawableBounds.top = innerPadding + paddingTop
        drawableBounds.right = w - innerPadding - paddingEnd
        drawableBounds.bottom = h - innerPadding - paddingBottom

        overlayIcon?.bounds = Rect(drawableBounds)
        currentIcon?.bounds = Rect(drawableBounds)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        currentIcon?.draw(canvas)

        // also draw overlay icon, if available:
        if (!isActive() && shouldOverlayIdleIcon
                || isActive() && !shouldOverlayIdleIcon) {
            overlayIcon?.draw(canvas)
        }
    }

    @SuppressLint("GetContentDescriptionOverride")
    override fun getContentDescription(): CharSequence? {
        // The state suffix is always appended, so a view with no description reports just ":on" or
        // ":off".
        return (super.getContentDescription() ?: "").toString() + if (isActive()) ":on" else ":off"
    }

    override fun onSaveInstanceState(): Parcelable? {
        var superState = super.onSaveInstanceState()
        superState = TwoStateImageViewState(superState!!)
        (superState as TwoStateImageViewState).isActive = isActive()
        return superState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is TwoStateImageViewState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // setActive reselects the icon and its bounds and redraws, rather than only setting the
        // field.
        setActive(state.isActive)
    }

    private companion object {

        private val TAG = TwoStateImageView::class.java.simpleName
    }

}
