/*
 * Tints a ProgressBar, and a SeekBar's thumb, in the color decoded from the inherited foreground
 * setting key. Unlike the other customizers, it keeps no Coloring field and fetches the shared
 * instance on each applyChanges call.
 */
package com.lanvino.common.uiframework.branding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public class ProgressBarCustomizer extends AbstractCustomizer {
	private final String LOG_TAG = ViewGroupCustomizer.class.getSimpleName();
	private ISettingsCtrlActions mSettings;

	public ProgressBarCustomizer(@NonNull Context context, IController controller) {
		super(context);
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

		ProgressBar progressBar = (ProgressBar) mTarget;
		int foreColor = Coloring.get().decodeColor(mSettings.getStr(mForegroundColor));

		// Each drawable may be absent, so each one is checked before tinting. The filter is set on
		// the drawable objects the bar already holds.
		if (progressBar.getProgressDrawable() != null){
			// SRC_IN keeps each drawable's shape and alpha but replaces its color with foreColor.
			progressBar.getProgressDrawable().setColorFilter(foreColor, PorterDuff.Mode.SRC_IN);
		}
		if (progressBar.getIndeterminateDrawable() != null) {
			progressBar.getIndeterminateDrawable().setColorFilter(foreColor, PorterDuff.Mode.SRC_IN);
		}
		if (progressBar instanceof SeekBar) {
			if (((SeekBar) progressBar).getThumb() != null) {
				((SeekBar) progressBar).getThumb().setColorFilter(foreColor, PorterDuff.Mode.SRC_IN);
			}
		}

	}

}
