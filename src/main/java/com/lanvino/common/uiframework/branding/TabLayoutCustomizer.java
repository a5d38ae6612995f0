/*
 * Brands a design-library TabLayout. The background comes from the aux nav bar setting, and
 * unselected text uses the contrast of that background. Selected text and the indicator use the
 * segment control color. It then walks the tab views and gives each one a touch background that
 * shows the brand default color. The target must be a TabLayout whose first child is the ViewGroup
 * that holds the tab views.
 */
package com.lanvino.common.uiframework.branding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public class TabLayoutCustomizer extends AbstractCustomizer {

	private final String LOG_TAG = ListViewCustomizer.class.getSimpleName();

	private Coloring mFactory;
	private ISettingsCtrlActions mSettings;

	public TabLayoutCustomizer(@NonNull Context context, IController controller) {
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

		int backgroundColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorAuxNavBar));
		int textCol = mFactory.getContrastColor(backgroundColor);
		int tabBarSelectionColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorSegControl));
		int brandColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorBrandDefault));

		mTarget.setBackgroundColor(backgroundColor);
		((TabLayout) mTarget).setTabTextColors(textCol, tabBarSelectionColor);
		((TabLayout) mTarget).setSelectedTabIndicatorColor(tabBarSelectionColor);
		// getChildAt(0) is the strip that holds one child per tab, and each child is cast to
		// ViewGroup.
		ViewGroup viewGroup = (ViewGroup) ((TabLayout) mTarget).getChildAt(0);

		for(int i = 0; i < viewGroup.getChildCount(); i++){
			ViewGroup tabView = (ViewGroup) viewGroup.getChildAt(i);
			// Bounds stay null when a tab has no background, whereas IndexLettersCustomizer passes
			// an empty Rect in that case.
			Rect bounds = null;
			if (tabView.getBackground() != null) {
				bounds = tabView.getBackground().getBounds();
			}
			tabView.setBackground(mFactory.createBackgroundDrawable(Color.TRANSPARENT, brandColor, Color.TRANSPARENT, true, bounds));
		}

	}
}
