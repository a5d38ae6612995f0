package com.lanvino.common.uiframework.branding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

/**
 * Colors text views and buttons; the tag selects one of several background and text color schemes.
 */
public class TextViewCustomizer extends AbstractCustomizer {
	
	private final String LOG_TAG = TextViewCustomizer.class.getSimpleName();
		
	private Coloring mFactory;
	private ISettingsCtrlActions mSettings;

	public TextViewCustomizer(@NonNull Context context, IController controller) {
		super(context);
		mFactory = Coloring.get();
		mSettings = controller.getSettingsCtrl().getEvents();
		if (mSettings == null) {
			throw new IllegalArgumentException("Controllers must be non-null!");
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void applyChanges() {
		if (mTarget == null) {
			Log.e(LOG_TAG, "Target should be set prior to this call");
		} else if(mTag == Tag.LBC) {

			// Tag.LBC targets a Button and falls back to the brand default when no background
			// setting is given.
			int brandColor = mFactory.decodeColor(mSettings.getStr(mBackgroundColor == null ? ESetting.ColorBrandDefault : mBackgroundColor));
			int textColor = mFactory.getContrastColor(brandColor);
			// Three lightening passes give a pressed color clearly different from the brand color.
			int clickedLoginColor = mFactory.lightenColor(mFactory.lightenColor(mFactory.lightenColor(brandColor)));

			Drawable loginBackground = mFactory.createBackgroundDrawable(brandColor, clickedLoginColor, clickedLoginColor, true);
			ColorStateList textColors = mFactory.createContrastStateColors(textColor, clickedLoginColor);

			((Button)mTarget).setTextColor(textColors);
			mTarget.setBackground(loginBackground);

		} else {
			int bcol = 0;
			if (mBackgroundColor == null) {
				bcol = 0;
			} else {
				bcol = mFactory.decodeColor(mSettings.getStr(mBackgroundColor));
			}
			int fcol = 0;
			// In inverse mode, Tag.DNCB, OSO, IBC, FCS and BB keep the configured background; the others
			// switch to the brand default.
			if (mIsInverse) {
				fcol = mFactory.getContrastColor(bcol);
				if (mTag != Tag.DNCB && mTag != Tag.OSO 
						&& mTag != Tag.IBC && mTag != Tag.FCS 
						&& mTag != Tag.BB) {
					bcol = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandDefault));
				}
			} else {
				if (mForegroundColor == null) {
					fcol = Color.BLACK;
				} else {
					fcol = mFactory.decodeColor(mSettings.getStr(mForegroundColor));
				}
			}
		
			// Tag.FSC recolors the existing background and clears the padding that background may
			// have added.
			if (mTag == Tag.FSC) {
				int brandCol = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandDefault));
				Drawable original =  mFactory.colorDrawable(mTarget.getBackground(), fcol);
				Drawable back = mFactory.createContrastBackgroundDrawable(fcol, brandCol, true, original);
				mTarget.setBackground(back);
				
				ColorStateList textColors = mFactory.createContrastStateColors(fcol, brandCol);
				((TextView)mTarget).setTextColor(textColors);
				mTarget.setPadding(0, 0, 0, 0);
			} else {
				int inactiveColor = 0;
				// These tags use the background color while idle; the rest stay transparent when
				// idle.
				if (mTag == Tag.DNCB || mTag == Tag.OSO || mTag == Tag.IBC || 
						mTag == Tag.FCS || mTag == Tag.BB) {
					inactiveColor = bcol;
				}
				// For Tag.FCS and Tag.BB, the active-state color becomes the selection color after the
				// idle color has been captured.
				if (mTag == Tag.FCS || mTag == Tag.BB) {
					bcol = mFactory.decodeColor(mSettings.getStr(ESetting.ColorSelection));
				}
				// Inverse Tag.OSO and Tag.DNCB get a transparent background; Tag.OSO and Tag.IBC otherwise get a
				// flat idle color.
				if((mTag == Tag.OSO || mTag == Tag.DNCB) && mIsInverse){
					mTarget.setBackgroundColor(Color.TRANSPARENT);
				} else if(mTag != Tag.OSO && mTag != Tag.IBC) {
					// Tag.BB keeps the old background bounds when it has a background.
					if (mTag == Tag.BB && mTarget.getBackground() != null) {
						mTarget.setBackground(mFactory.createBackgroundDrawable(inactiveColor, bcol, inactiveColor, mShouldFade, mTarget.getBackground().getBounds()));
					} else if (mTag != Tag.DNCB) {
						mTarget.setBackground(mFactory.createBackgroundDrawable(inactiveColor, bcol, inactiveColor, mShouldFade));
					}
				} else {
					mTarget.setBackgroundColor(inactiveColor);
				}
				
				// Tag.IBC always uses the call text color, so the later Tag.IBC check in the next
				// branch never runs.
				if (mTag == Tag.IBC) {
					((TextView)mTarget).setTextColor(mFactory.decodeColor(mSettings.getStr(ESetting.ColorCallText)));
				} else if (mTag == Tag.OSO || mTag == Tag.IBC) {
					if (mIsInverse) {
						((TextView)mTarget).setTextColor(mFactory.getContrastColor(bcol));
					} else {
						((TextView)mTarget).setTextColor(fcol);
					}
				} else {
					((TextView)mTarget).setTextColor(mFactory.createContrastStateColors(fcol, bcol));
				}
				
				// The compound drawable color depends on the tag; tags above 4 use the foreground
				// color.
				int compoundForeground = fcol;
				if (mTag == Tag.CDBDC) {
					compoundForeground = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandDefault));
				} else if (mTag == Tag.CDBTC) {
					compoundForeground = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandTint));
				} else if (mTag == Tag.CDCCT) {
					compoundForeground = mFactory.decodeColor(mSettings.getStr(ESetting.ColorCallText));
				} else if (mTag == Tag.IBC) {
					compoundForeground = mFactory.getContrastColor(bcol);
				}
				
				// The touch listener recolors the compound drawables between the foreground color
				// and bcol as the view is pressed.
				mTarget.setOnTouchListener(
						new ColoringTouchListener((TextView)mTarget, compoundForeground, bcol));	
			}
		}
	}
}
