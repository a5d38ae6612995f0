package com.lanvino.common.controller.callmonitor.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.AndroidUtils;

/**
 * Available phone box line (call) states
 * 
 */
public enum EPhoneBoxCallState {
	
	/** Active status for local call (we are involved in a call)*/
	ACTIVE_LOCAL 			(0XFFD32F2F, 0XFFD32F2F, R.drawable.ic_call_red),                  
	/** Active status for remote call (monitored extension got busy on another device) */
	ACTIVE_REMOTE			(0XFF252525, 0XFF252525, R.drawable.ic_bargein),
	/** Active status for remote call (monitored extension got busy on another device) but no actions allowed (no join) */
	ACTIVE_REMOTE_NO_ACTION	(0XFF252525, 0XFFF0F0F0, R.drawable.transparent),
	/** Parked call on extension */
	PARKED					(0XFF00BDF4, 0XFF00BDF4, R.drawable.ic_pickup_parked),
	/** Parked call on extension  but no actions allowed (no join) */
	PARKED_NO_ACTION		(0XFF00BDF4, 0XFFF0F0F0, R.drawable.transparent),
	/** Subscriber is alerting (call attempt) */
	INCOMING				(0XFF8BD85B, 0XFF8BD85B, R.drawable.ic_call_green),
	/** No calls on the extension (idle) */
	EXCLUSIVE				(0XFFF0F0F0, 0XFFF0F0F0, R.drawable.transparent),
	/** The subscriber is idle, but also an alerting call exists */
	BAR_ONLY_GREEN			(0XFF8BD85B, 0XFFF0F0F0, R.drawable.transparent),
	/** We have a call on hold at the moment */
	LOCAL_HOLD				(0XFFFFA500, 0XFFF0F0F0, R.drawable.transparent),
	/** Someone else put his call on hold at this moment */
	REMOTE_HOLD				(0XFFAEAEAE, 0XFFF0F0F0, R.drawable.transparent),
	/** The extension is not available */
	UNAVAILABLE				(0XFFEEEEEE, 0XFFEEEEEE, R.drawable.transparent);
	
    
    /** Phone box line vertical text and horizontal line color */
    private @ColorInt int mBarColor;
	
    /** Icon background color. The color of the ellipse under the drawable. */
	private @ColorInt int mIconBackColor; 
	
    /** Resource ID for the call state line icon */
    private @DrawableRes int mIconResourceId;
    
    /** The color for the vertical line */
    private @ColorInt int mVerticalBarColor;
    
    /** Lightened bar color, used as the pressed/hover color of the icon background */
	private @ColorInt int mHoverColor;
	
    /**
     * The first colour feeds the bar, vertical bar and hover colours, and the second feeds only
     * the icon background. The _NO_ACTION and idle states therefore pair a state bar colour with a
     * neutral icon colour.
     */
    private EPhoneBoxCallState (@ColorInt int compoundColor, @ColorInt int phoneBoxLineColor, @DrawableRes int res) {
        mBarColor = compoundColor;
        mIconResourceId = res;
        mVerticalBarColor=mBarColor;
        mIconBackColor = phoneBoxLineColor;
        // Enum constants are built once, when the class loads. If Coloring is not ready at that
        // point, the hover colour equals the bar colour until getIconBackground fetches Coloring.
        try {
			mColoring = Coloring.get();
			mHoverColor = mColoring.lightenColor(getBarColor());
		} catch (IllegalStateException e) {
			// Coloring instance is not yet initialized
			mHoverColor = mVerticalBarColor;
		}
    }
    
    public int getBarColor() {
		return mVerticalBarColor;
	};
	
	public int getIconBackColor() {
		return mIconBackColor;
	};
	
	/**
	 * Returns the values of the hover color.
	 * 
	 * @return the hover color as color integer.
	 */
	public int getHoverColor() {
		return mHoverColor;
	}
	
	/** Instance of the coloring singleton (tied to the constants usage) */
	private Coloring mColoring;
	
	public Drawable getIconBackground() {
		if (mColoring == null) {
			mColoring = Coloring.get();
			mHoverColor = mColoring.lightenColor(getBarColor());
		}
		// The icon background colour is used for both the normal and third colour arguments, with
		// the lightened bar colour as the second.
		return mColoring.createBackgroundDrawable(getIconBackColor(), mHoverColor, getIconBackColor(), true);
	}
	
	public Drawable getIcon(@NonNull Context ctx) {
		return AndroidUtils.getDrawable(ctx, mIconResourceId);
	}
	
    @Override
    public String toString() {
        return name() + " " + mBarColor;
    }
}
