/*
 * Holds one colouring instruction for a view: which view, which settings supply its foreground and
 * background colours, the colouring mode and whether its state background should fade.
 * ColoringHelper.colorViews reads these objects, looks each setting up through the settings
 * controller and applies the result to the matching view.
 */
package com.lanvino.common.uiframework.coloring;

import com.lanvino.common.controller.settings.ESetting;

@Deprecated
public class ColoringData {

    /**
     * A view ID looked up inside the container, or ColoringHelper.THIS_LAYOUT to colour the
     * container itself.
     */
    private int mViewID;
    /**
     * Setting keys, not colours; null leaves that part of the view uncoloured.
     */
    private ESetting mForegroundColor;
    private ESetting mBackgroundColor;
    private ColoringHelper.EColoringMode mMode;
    /**
     * When true, state lists built for this view drop the selected, checked and activated states
     * and fade out on exit.
     */
    private boolean mShouldFade;

	/**
	 * Defaults the fade flag to false.
	 */
	public ColoringData(int viewID, ESetting foregroundColor, ESetting backgroundColor, ColoringHelper.EColoringMode mode) {
        init(viewID, foregroundColor, backgroundColor, mode, false);
    }

    public ColoringData(int viewID, ESetting foregroundColor, ESetting backgroundColor, ColoringHelper.EColoringMode mode, boolean shouldFade) {
        init(viewID, foregroundColor, backgroundColor, mode, shouldFade);
    }

    void init(int viewID, ESetting foregroundColor, ESetting backgroundColor, ColoringHelper.EColoringMode mode, boolean shouldFade) {
        mViewID = viewID;
        mForegroundColor = foregroundColor;
        mBackgroundColor = backgroundColor;
        mMode = mode;
        mShouldFade = shouldFade;

    }

    public int getViewID() {
        return mViewID;
    }

    public void setViewID(int viewID) {
        this.mViewID = viewID;
    }

    public ESetting getForegroundColor() {
        return mForegroundColor;
    }

    public void setForegrounddColor(ESetting color) {
        this.mForegroundColor = color;
    }

    public ESetting getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(ESetting color) {
        this.mBackgroundColor = color;
    }

    public ColoringHelper.EColoringMode getMode() {
        return mMode;
    }

    public void setMode(ColoringHelper.EColoringMode mode) {
        this.mMode = mode;
    }

    public boolean shouldFade() {
        return mShouldFade;
    }

    public void setShouldFade(boolean shouldFade) {
        this.mShouldFade = shouldFade;
    }

    @Override
    public String toString() {
        return "Background: " + (mBackgroundColor == null ? "NULL" : mBackgroundColor.getName()) +
                "\n, foreground: " + (mForegroundColor == null ? "NULL" : mForegroundColor.getName()) +
                "\n, mode: " + (mMode == null ? "NULL" : mMode.name()) +
                "\n, fade: " + shouldFade() + "\n\n";
    }
}
