/*
 * Draws one keypad key: a large label centred in the view, a smaller sub-text below it and an
 * optional icon over the sub-text area. init reads the XML attributes, looks up the sub-text and
 * resolves colours, then calls setupText, setupIcon and setupPaints in that order. setupPaints
 * ends in setupSizes, which onSizeChanged also calls, so bounds and text sizes always follow the
 * current height. onDraw only reads the paints and bounds those steps leave behind.
 * setContentColor and setIcon re-run the relevant setup steps before redrawing.
 */
package com.lanvino.common.customelements.internal.views.buttons

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View

import com.lanvino.common.BriaApplication
import com.lanvino.common.R
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.uiframework.coloring.Coloring

class DialerButton : View {

    private companion object {
        val TAG = DialerButton::class.java.simpleName

        /**
         * The sub-text and the icon use ALPHA_DIM, while the label stays at ALPHA_FULL.
         */
        var ALPHA_FULL = 255
        var ALPHA_DIM = 150

        /**
         * Text sizes are fractions of the view height, so a 100 px tall key gets a 45 px label and
         * 20 px sub-text.
         */
        var NUMBER_SIZE_RATIO = 0.45f
        var TEXT_SIZE_RATIO = 0.2f

        var THIN_FONT_PATH = "fonts/Roboto-Thin.ttf"

        /**
         * Pairs each keypad label resource with its sub-text resource; init resolves both sides to
         * strings.
         */
        val TEXT_RESOURCES_MAP = mapOf(
                R.string.tKeypad1 to R.string.tKeypad1text,
                R.string.tKeypad2 to R.string.tKeypad2text,
                R.string.tKeypad3 to R.string.tKeypad3text,
                R.string.tKeypad4 to R.string.tKeypad4text,
                R.string.tKeypad5 to R.string.tKeypad5text,
                R.string.tKeypad6 to R.string.tKeypad6text,
                R.string.tKeypad7 to R.string.tKeypad7text,
                R.string.tKeypad8 to R.string.tKeypad8text,
                R.string.tKeypad9 to R.string.tKeypad9text,
                R.string.tKeypad0 to R.string.tKeypad0text,
                R.string.tKeypadAstx to R.string.tKeypadAstxText,
                R.string.tKeypadHash to R.string.tKeypadHashText
        )
    }

    /**
     * Keys are the localized keypad labels and values are their sub-texts, so the number attribute
     * must equal one of those labels exactly.
     */
    private lateinit var textMap: Map<String, String>
    private lateinit var number: String
    private lateinit var text: String
    private var hideText: Boolean = false
    /**
     * Both are recomputed by setupSizes and stay empty while the view has no size.
     */
    private lateinit var numberBounds: RectF
    private lateinit var textBounds: RectF
    private lateinit var numberPaint: TextPaint
    private lateinit var textPaint: TextPaint
    /**
     * This default is replaced in init, by Color.BLUE in edit mode and otherwise by the
     * ColorPhoneText setting.
     */
    @ColorInt private var contentColor: Int = 0xffff0000.toInt()
    private var coloring: Coloring? = null
    private var storage: Settings? = null
    private var icon: Drawable? = null

    constructor(context: Context) : super(context) {
        init(null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs, defStyleAttr, defStyleRes)
    }

    @SuppressLint("WrongConstant")
    private fun init(attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        // recycle must come after the last attribute read; a missing number attribute fails
        // construction with IllegalStateException.
        with(context.obtainStyledAttributes(attrs, R.styleable.DialerButtonView, defStyle, defStyleRes)) {
            icon = getDrawable(R.styleable.DialerButtonView_icon)
            val numberAttr = getString(R.styleable.DialerButtonView_number)
            check(numberAttr != null) { "Number cannot be null" }
            number = numberAttr
            hideText = getBoolean(R.styleable.DialerButtonView_hide_text, false)
            recycle()
        }

        textMap = mutableMapOf<String, String>().apply {
            TEXT_RESOURCES_MAP.forEach { (key, value) -> put(context.getString(key), context.getString(value)) }
        }

        // The layout editor has no application settings or Coloring, so edit mode uses fixed
        // colours instead.
        coloring = if (!isInEditMode) Coloring.get() else null
        storage = if (!isInEditMode) context.applicationContext.getSystemService(BriaApplication.SETTINGS) as Settings else null
        contentColor = if (isInEditMode) Color.BLUE else coloring!!.decodeColor(storage?.getStr(ESetting.ColorPhoneText))

        setupText()
        setupIcon()
        setupPaints()

        Log.i(TAG, "View created")
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        setupSizes()
        invalidate()

        Log.i(TAG, "View size changed (${oldw}x$oldh -> ${w}x$h)")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        Log.i(TAG, "View measured (${MeasureSpec.getSize(widthMeasureSpec)}x${MeasureSpec.getSize(heightMeasureSpec)})")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        Log.i(TAG, "View laid out${if(changed) ", changed" else ""}: ${right - left}x${bottom - top}")
    }

    private fun setupText() {
        // Throws when the number attribute matches none of the localized keypad labels.
        text = textMap[number] ?: throw IllegalStateException("Sub-text not found for $number")
    }

    private fun setupIcon() {
        if (!isInEditMode) {
            val selectionColor = if (isInEditMode) Color.GRAY else coloring!!.decodeColor(storage?.getStr(ESetting.ColorPhoneSelection))
            // Outside edit mode, the icon is replaced by a contrast state drawable built from the
            // content and selection colours around the current icon.
            icon = coloring?.createContrastStateDrawable(contentColor, selectionColor, true, icon)
        }

        // Registers the view as the drawable's Callback.
        icon?.callback = this
        icon?.alpha = ALPHA_DIM
    }

    private fun setupSizes() {
        check(numberPaint != null) { "Number paint cannot be null here" }

        check(textPaint != null) { "Text paint cannot be null here" }

        // At construction the size is still 0, so the bounds get empty rectangles that onDraw can
        // read; onSizeChanged fills them in later.
        if (width == 0 || height == 0) {
            numberBounds = RectF()
            textBounds = RectF()
            return
        }

        numberPaint.textSize = NUMBER_SIZE_RATIO * height
        textPaint.textSize = TEXT_SIZE_RATIO * height

        val numberWidth = numberPaint.measureText(number)
        val numberFontMetric = numberPaint.fontMetrics
        val numberFontHeight = numberFontMetric.descent - numberFontMetric.ascent

        val textWidth = textPaint.measureText(text)
        val textFontMetric = textPaint.fontMetrics
        val textFontHeight = textFontMetric.descent - textFontMetric.ascent

        // The label box is centred both ways, so its centerY equals height / 2.
        val numberTextTopX = width / 2f - numberWidth / 2f
        val numberTextTopY = height / 2f - numberFontHeight / 2f
        val numberTextBottomX = width / 2f + numberWidth / 2f
        val numberTextBottomY = height / 2f + numberFontHeight / 2f
        numberBounds = RectF(numberTextTopX, numberTextTopY, numberTextBottomX, numberTextBottomY)

        val textTopX = width / 2f - textWidth / 2f
        // The sub-text box starts half a sub-text line below the view centre. For example, with a
        // 24 px line in a 100 px view it spans 62 to 86, its centerY is 74, and the icon is moved
        // up by 24 / 4 = 6 to span 56 to 80.
        val textTopY = numberBounds.centerY() + textFontHeight / 2f
        val textBottomX = width / 2f + textWidth / 2f
        val textBottomY = numberBounds.centerY() + textFontHeight / 2f + textFontHeight
        textBounds = RectF(textTopX, textTopY, textBottomX, textBottomY)

        // The icon takes the sub-text area, shifted up by a quarter of its height
        icon?.bounds = Rect(
                textBounds.left.toInt(),
                textBounds.top.toInt() - (textBounds.height().toInt() / 4),
                textBounds.right.toInt(),
                textBounds.bottom.toInt() - (textBounds.height().toInt() / 4)
        )
    }

    /**
     * The paints are created anew on each call, so setupSizes must run afterwards to restore the
     * height-based text sizes and refresh the bounds.
     */
    private fun setupPaints() {
        numberPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
            textAlign = Paint.Align.CENTER
            typeface = Typeface.createFromAsset(context.assets, THIN_FONT_PATH)
            color = contentColor
            alpha = ALPHA_FULL
        }

        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = contentColor
            alpha = ALPHA_DIM
        }

        setupSizes()
    }

    /**
     * The paints are rebuilt first, then setupIcon builds the icon's state drawable from the new
     * contentColor.
     */
    fun setContentColor(@ColorInt color: Int) {
        contentColor = color

        setupPaints()
        setupIcon()
        invalidate()
    }

    /**
     * This hides only the sub-text; the icon is still drawn.
     */
    fun setHideText(hide: Boolean) {
        hideText = hide
        invalidate()
    }

    fun setIcon(icon: Drawable?) {
        this.icon = icon

        setupIcon()
        invalidate()
    }

    /**
     * drawText takes y as the baseline and, with Align.CENTER, x as the horizontal centre, so the
     * label sits just above the view's middle. The icon is drawn last, on top of both texts.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        with(canvas) {
            drawText(number, numberBounds.centerX(), numberBounds.centerY(), numberPaint)
            if (!hideText)
                drawText(text, textBounds.centerX(), textBounds.centerY(), textPaint)
            icon?.draw(this)
        }
    }
}
