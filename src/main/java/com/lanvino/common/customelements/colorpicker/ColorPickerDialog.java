package com.lanvino.common.customelements.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;

import java.util.Locale;

/**
 * Custom dialog for selecting color.
 */
public class ColorPickerDialog extends Dialog implements View
        .OnClickListener, ColorPicker.OnColorChangedListener {

    private EditText mColorCodeEdit; // edit text used to enter the hex color code manually
    private ColorPicker mColorWheel; // the color wheel
    private ValueBar mValueBar; // the brightness bar
    private SaturationBar mSaturationBar;
    private int mLastColor; // the current color before anything happens
    private BriaColor mColor; // main 'object' of this class, contains all the necessary info about current customizable color
    private boolean mIsColorChosen; // tells if user has chosen a new color or not

    /**
     * Constructor, which takes client settings to initialize the look of the dialog.
     *
     * @param context  product activity context
     * @param settings any implementation of ISettingsCtrlActions interface
     * @param color    customizable color which is used for manipulations within this dialog
     */
    public ColorPickerDialog(Context context, final ISettingsCtrlActions settings, BriaColor color) {
        // Reads both brand colors from settings as strings and decodes them before passing them on
        // as ints.
        this(context, Coloring.get().decodeColor(settings.getStr(ESetting
                .ColorBrandDefault)), Coloring.get().decodeColor(settings.getStr(ESetting
                .ColorBrandTint)), color);
    }

    /**
     * Constructor, with defined colors
     *
     * @param context    product activity context
     * @param brandColor color that will be used as the dialog background color
     * @param brandTint  color that will be used as the main text color (white/black)
     * @param color      customizable color which is used for manipulations within this dialog
     */
    public ColorPickerDialog(Context context, int brandColor, int brandTint, BriaColor color) {
        super(context);

        mColor = color;
        // Keeps the value from the moment the dialog opened. Cancel writes it back, because
        // onColorChanged changes mColor live while the wheel moves.
        mLastColor = color.getValue();

        // Window features must be requested before setContentView, which is called at the end of
        // this constructor.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        ViewGroup contentView = (ViewGroup) View.inflate(context, R.layout.color_picker, null);

        // The title view is an editable hex field, seeded before the watcher is attached so the
        // initial setText does not trigger it.
        mColorCodeEdit = (EditText) contentView.findViewById(R.id.color_picker_title);
        // set the initial color code
        mColorCodeEdit.setText(getColorCode(mColor.getValue()));

        // add listener to change the current color manually, not via wheel
        mColorCodeEdit.addTextChangedListener(mWatcher);

        ImageView save = (ImageView) contentView.findViewById(R.id.color_picker_ok);
        ImageView cancel = (ImageView) contentView.findViewById(R.id.color_picker_cancel);

        mColorWheel = (ColorPicker) contentView.findViewById(R.id.color_picker_wheel);
        mValueBar = (ValueBar) contentView.findViewById(R.id.color_picker_value_bar);
        mSaturationBar = (SaturationBar) contentView.findViewById(R.id.color_picker_saturation_bar);

        Drawable cancelIcon = AndroidUtils.getDrawable(context, R.drawable.icon_cancel);
        Drawable cancelIconBackground = Coloring.get().createBackgroundDrawable(0, brandColor, 0, true);
        Drawable cancelCustom = Coloring.get().createContrastStateDrawable(brandTint, brandColor, true, cancelIcon);

        // setBackground exists only from Jelly Bean on. Older releases need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cancel.setBackground(cancelIconBackground);
        } else {
            cancel.setBackgroundDrawable(cancelIconBackground);
        }

        cancel.setImageDrawable(cancelCustom);
        cancel.setOnClickListener(this); // restore to previously residing color

        Drawable saveIcon = AndroidUtils.getDrawable(context, R.drawable.check_selected);
        Drawable saveIconBackground = Coloring.get().createBackgroundDrawable(0, brandColor, 0, true);
        Drawable saveCustom = Coloring.get().createContrastStateDrawable(brandTint, brandColor, true, saveIcon);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            save.setBackground(saveIconBackground);
        } else {
            save.setBackgroundDrawable(saveIconBackground);
        }

        save.setImageDrawable(saveCustom);
        save.setOnClickListener(this); // save current color

        // The bars are attached before setColor, so the color set on the wheel also reaches the
        // value and saturation bars.
        mColorWheel.addValueBar(mValueBar);
        mColorWheel.addSaturationBar(mSaturationBar);
        // The old center keeps showing the color the dialog opened with, for comparison while the
        // new color changes.
        mColorWheel.setShowOldCenterColor(true);
        mColorWheel.setOldCenterColor(mColor.getValue());
        mColorWheel.setColor(mColor.getValue());
        mColorWheel.setOnColorChangedListener(this); // whenever current color is changed

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(contentView, params);
    }

    /**
     * Helper method used to return a color code shown in the edit text.
     *
     * @param color color in INT format
     * @return clean hex color code (without alpha channel)
     */
    private String getColorCode(int color) {
        // Masks off the alpha byte and prints the rest as six uppercase hex digits. For example,
        // 0xFF3366CC gives "3366CC".
        return String.format(Locale.getDefault(), "%06X", color & 0xFFFFFF);
    }

    /**
     * Whenever Save/Cancel buttons are pressed, this method is called.
     *
     * @param v current view that triggered the event
     */
    @Override
    public void onClick(View v) {
        // Save leaves mColor at the live value. Cancel restores the opening value. Either way the
        // dialog is dismissed, and callers read isColorChosen() and getColor() afterwards.
        if (v.getId() == R.id.color_picker_ok) {
            Log.d(ColorPickerDialog.class.getSimpleName(), "Saved!");
            mIsColorChosen = true;
        } else if (v.getId() == R.id.color_picker_cancel) {
            Log.d(ColorPickerDialog.class.getSimpleName(), "Canceled!");
            mColor.setValue(mLastColor);
            mIsColorChosen = false;
        }
        // A dismiss by any other view id leaves mIsColorChosen unchanged, which is false unless
        // Save was pressed before.
        dismiss();
    }

    /**
     * Whenever current color is changed (on wheel, or via text editing), this method is called.
     *
     * @param color newly chosen color
     */
    @Override
    public void onColorChanged(int color) {
        // The watcher is detached around setText so this programmatic update does not go back
        // through onTextChanged into the wheel.
        mColor.setValue(color);
        mColorCodeEdit.removeTextChangedListener(mWatcher);
        mColorCodeEdit.setText(getColorCode(color));
        mColorCodeEdit.addTextChangedListener(mWatcher);
    }

    /**
     * Returns the customizable color which was manipulated within this dialog. Color can either be
     * saved or canceled, and it contains both current as well as default values.
     *
     * @return customizable color
     */
    public BriaColor getColor() {
        return mColor;
    }

    /**
     * Returns whether the color is chosen - saved or canceled.
     *
     * @return true, if color was saved, false otherwise (if canceled)
     */
    public boolean isColorChosen() {
        return mIsColorChosen;
    }

    /**
     * Whenever any text in hex color code text view is modified, this watcher is called.
     */
    private final TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // nothing needs to be done here
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // once the text has six characters, sync it with the current color
            if (s.toString().length() == 6) {

                // Only runs at exactly six characters, so partial input never reaches the wheel.
                // Setting the wheel then fires onColorChanged, which updates mColor.
                int color = Coloring.get().decodeColor(s.toString());
                mColorWheel.setColor(color);

                // little trick here to avoid an infinite loop between on
                // TextChanged and onColorChanged methods,
                // whenever a new color is chosen on wheel, this view is also updated, thus
                // we need to remove the text watcher in the meanwhile
                mColorCodeEdit.removeTextChangedListener(mWatcher);
                // Rewrites the field in uppercase without the watcher attached, so the rewrite
                // does not fire another decode.
                mColorCodeEdit.setText(s.toString().toUpperCase(Locale.getDefault()));
                mColorCodeEdit.addTextChangedListener(mWatcher);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // nothing needs to be done here
        }
    };
}
