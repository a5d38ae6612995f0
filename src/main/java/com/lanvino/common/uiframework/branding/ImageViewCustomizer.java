/*
 * Colors an ImageView's background and image from brand settings. The constructor takes the
 * settings interface from the controller and the shared Coloring instance. applyChanges decodes
 * the inherited background and foreground setting keys and adjusts them by inverse mode and tag.
 * It then sets a state background drawable and replaces the image with a contrast state drawable.
 * The target must be set before applyChanges; otherwise the method only logs and returns.
 */
package com.lanvino.common.uiframework.branding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public final class ImageViewCustomizer extends AbstractCustomizer {
	private final String LOG_TAG = ImageViewCustomizer.class.getSimpleName();
	
	private Coloring mFactory;
	private ISettingsCtrlActions mSettings;
	
	public ImageViewCustomizer(@NonNull Context context, IController controller) {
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
			return;
		}
				
		// Without a background key, bcol stays 0, which is Color.TRANSPARENT.
		int bcol = 0;
		if (mBackgroundColor == null) {
			bcol = 0;
		} else {
			bcol = mFactory.decodeColor(mSettings.getStr(mBackgroundColor));
		}

		int fcol = 0;
		// fcol is taken as the contrast of the configured background before bcol is replaced by
		// the brand default.
		if (mIsInverse) {
			fcol = mFactory.getContrastColor(bcol);
			bcol = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandDefault));	
		} else {
			if (mTag == Tag.PNFC) {
				fcol = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneNumberText));
			} else {
				if (mForegroundColor == null) {
					fcol = Color.BLACK;
				} else {
					fcol = mFactory.decodeColor(mSettings.getStr(mForegroundColor));
				}
			}
		}
		
		int inactiveColor = 0;
		// Only Tag.OSO, Tag.FCS and Tag.PNFC keep the background as the idle color; every other tag has a
		// transparent idle state.
		if (mTag == Tag.OSO || mTag == Tag.FCS || mTag == Tag.PNFC) {
			inactiveColor = bcol;
		}

		// This runs after inactiveColor has captured bcol, so FCS and PNFC idle in the configured
		// background and change only the active color.
		if (mTag == Tag.FCS) {
			bcol = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandDefault));
		} else if (mTag == Tag.PNFC) {
			bcol = mFactory.decodeColor(mSettings.getStr(ESetting.ColorPhoneSelection));
		}
		// Tag.DNCB keeps whatever background the view already has.
		if(mTag != Tag.DNCB) {
			mTarget.setBackground(mFactory.createBackgroundDrawable(inactiveColor, bcol, inactiveColor, mShouldFade));
		}
		// When fcol is 0 (transparent), the image is left untouched.
		if (fcol != Color.TRANSPARENT) {
			// Tag.DNCF and raw logo images (Tag.URIS) keep their original colors
			boolean shouldChangeColorOfImage = !(mTag == Tag.DNCF 
					|| (mTag == Tag.URIS && mSettings.getBool(ESetting.UseRawLogoImages)));
			if(shouldChangeColorOfImage){
				// The current image is passed in, so the new state drawable is built from it.
				Drawable original =((ImageView)mTarget).getDrawable();
				((ImageView)mTarget).setImageDrawable(
						mFactory.createContrastStateDrawable(fcol, bcol, mShouldFade, original));
			}
		}
	}
}
