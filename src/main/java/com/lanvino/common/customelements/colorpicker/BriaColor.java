package com.lanvino.common.customelements.colorpicker;

import com.lanvino.common.controller.settings.ESetting;

/**
 * Simple class used to interact with custom color picker element, as well as storing data about
 * current color client chooses. Default color is used to reset colors back to their initial values
 * when user decides to roll back his customization actions.
 * <p/>
 * One has to redefine equals() as well as hashCode() if objects of this class are to be stored in
 * for example HashMap.
 */
public class BriaColor {

    /**
     * Identifies which setting this color belongs to. It is not part of equals() or hashCode().
     */
    private ESetting mColorSetting; // setting ID that corresponds to this color
    private int mDefaultColor; // default color value
    private int mColor; // current color
    private String mName;

    /**
     * Constructor
     *
     * @param color        currently used color
     * @param colorSetting ID of the setting that corresponds to this color
     */
    public BriaColor(int color, ESetting colorSetting, String name) {

        // With this constructor the default and the current color start out equal, so isDefault()
        // is true until setValue() changes the color.
        mDefaultColor = color;
        mColor = mDefaultColor;
        mColorSetting = colorSetting;
        mName = name;
    }

    /**
     * Constructor
     *
     * @param defaultColor default color that was set on the setting
     * @param currentColor currently used color
     * @param colorSetting ID of the setting that corresponds to this color
     */
    public BriaColor(int defaultColor, int currentColor, ESetting colorSetting, String name) {
        // The two colors may differ here, so a customized color can be restored with its original
        // default still known.
        mDefaultColor = defaultColor;
        mColor = currentColor;
        mColorSetting = colorSetting;
        mName = name;
    }

    /**
     * Returns default color value
     *
     * @return default color in INT format
     */
    public int getDefault() {
        return mDefaultColor;
    }

    /**
     * Returns current color value
     *
     * @return current color in INT format
     */
    public int getValue() {
        return mColor;
    }

    /**
     * Returns current color value with 100% opacity
     *
     * @return current color value with 100% opacity in INT format
     */
    public int getFullAlphaValue() {
        // returns the color value with max alpha (alpha = 1)
        // 0xRRGGBB -> 0xAARRGGBB ( where AA = FF)
        return (mColor | 0xff000000);
    }

    /**
     * Checks if the current color is set to default value
     *
     * @return true, if the default value is the current
     */
    public boolean isDefault() {
        // Compares the full int values, alpha included, so a color differing only in alpha does
        // not count as the default.
        return (mDefaultColor == mColor);
    }

    /**
     * Sets the current color
     *
     * @param currentColor new color value that has to be set as current
     */
    public void setValue(int currentColor) {
        mColor = currentColor;
    }

    /**
     * Returns the setting that corresponds to this color
     *
     * @return the ID of the corresponding setting
     */
    public ESetting getColorSetting() {
        return mColorSetting;
    }

    /**
     * Returns the name that is to be shown for this color
     *
     * @return name of the color
     */
    public String getName() {
        return mName;
    }

    /**
     * Two BriaColor objects are equal if they have same default and current colors
     *
     * @param another any object (unless not another BriaColor, method returns false)
     * @return true, if objects are equal, false otherwise
     */
    @Override
    public boolean equals(Object another) {
        // Equality uses only the default and current colors. Two colors for different settings or
        // with different names compare equal if those ints match.
        boolean ret = false;
        if (another instanceof BriaColor) {
            BriaColor briaColor = (BriaColor) another;
            if (briaColor.getDefault() == mDefaultColor &&
                    briaColor.getValue() == mColor) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * In order to keep the contract between equals() and hashCode() methods, this has to be
     * overwritten together with equals(). Returns the product of current and default colors.
     *
     * @return hash code of this object
     */
    @Override
    public int hashCode() {
        // Equal objects give equal products, so the equals() contract holds. Int overflow only
        // wraps the result. For example, colors 2 and 3 give 6, as do 3 and 2 and 1 and 6.
        return mColor * mDefaultColor;
    }

    /**
     * For debugging purposes only - returns a string containing the current color, as well as
     * default color.
     *
     * @return string containing current and default color
     */
    @Override
    public String toString() {
        // Integer.toHexString prints no leading zeros, so 0x00FF00 shows as "ff00".
        return "Color: " + Integer.toHexString(mColor) + ", default: " + Integer.toHexString
                (mDefaultColor);
    }
}
