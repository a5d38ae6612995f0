/*
 * Brands an IndexLettersView: the letters take the brand tint color, and the touch background
 * shows the brand default color. applyChanges only logs and returns if no target is set or the
 * target is not an IndexLettersView. The constructor throws if the controller's settings interface
 * is null.
 */
package com.lanvino.common.uiframework.branding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.customelements.internal.views.indexer.IndexLettersView;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public class IndexLettersCustomizer extends AbstractCustomizer {

	private final String TAG = ViewGroupCustomizer.class.getSimpleName();
	private ISettingsCtrlActions mSettings;
	private Coloring mFactory;
	
	public IndexLettersCustomizer(@NonNull Context context, IController controller) {
		super(context);
		mSettings = controller.getSettingsCtrl().getEvents();
		mFactory = Coloring.get();
		if (mSettings == null) {
			throw new IllegalArgumentException("Controllers must be non-null!");
		}
	}

	@Override
	public void applyChanges() {
		if (mTarget == null || !(mTarget instanceof IndexLettersView)) {
			Log.e(TAG, "Target should be set prior to this call");
			return;
		}

		IndexLettersView indexLettersView = (IndexLettersView)mTarget;

		int tintColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandTint));
		int brandColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandDefault));

		// The old background's bounds are reused so the new drawable covers the same area. Without
		// a background, an empty Rect is passed.
		Rect bounds = new Rect();
		if (mTarget.getBackground() != null) {
			bounds = mTarget.getBackground().getBounds();
		}
		// Only the middle color is the brand color and the other two are transparent. Fading is
		// always on here, whatever mShouldFade holds.
		Drawable touchDrawable = mFactory.createBackgroundDrawable(Color.TRANSPARENT, brandColor, Color.TRANSPARENT, true, bounds);

		indexLettersView.setTextColor(tintColor);
		indexLettersView.setBackground(touchDrawable);
	}
}
