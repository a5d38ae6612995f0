/*
 * Replaces a ListView's selector with one colored from the inherited background setting key. On
 * Lollipop and newer, the selector is a ripple from Coloring. Older versions get a state
 * background drawable that keeps the old selector's bounds.
 */
package com.lanvino.common.uiframework.branding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.ListView;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public class ListViewCustomizer extends AbstractCustomizer {
	private final String LOG_TAG = ListViewCustomizer.class.getSimpleName();

	private Coloring mFactory;
	private ISettingsCtrlActions mSettings;

	public ListViewCustomizer(@NonNull Context context, IController controller) {
		super(context);
		mFactory = Coloring.get();
		mSettings = controller.getSettingsCtrl().getEvents();
		if (mSettings == null) {
			throw new IllegalArgumentException("Controllers must be non-null!");
		}
	}

	@Override
	public void applyChanges() {
		if (mTarget == null) {
			Log.e(LOG_TAG, "Target should be set prior to this call");
			return;
		}
				
		// With no background key, bcol stays 0 (transparent).
		int bcol = 0;
		if (mBackgroundColor == null) {
			bcol = 0;
		} else {
			bcol = mFactory.decodeColor(mSettings.getStr(mBackgroundColor));
		}

		// The bounds are read before setSelector so the fallback drawable matches the previous
		// selector. The target must be a ListView whose selector is present.
		Rect bounds = ((ListView) mTarget).getSelector().getBounds();

		Drawable selector;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			selector = mFactory.createListViewRipple(bcol);
		} else {
			selector =  mFactory.createBackgroundDrawable(Color.TRANSPARENT, bcol, Color.TRANSPARENT, mShouldFade, bounds);
		}

		((ListView) mTarget).setSelector(selector);
	}
}
