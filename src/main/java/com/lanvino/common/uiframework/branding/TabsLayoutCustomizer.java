/*
 * Colors a TabsLayout from brand settings. The bar background comes from the tab bar color and
 * idle icons from the tab icon color. Active icons, the highlight and the selector line come from
 * the selection color. applyChanges logs and returns when the target is missing or is not a
 * TabsLayout.
 */
package com.lanvino.common.uiframework.branding;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.customelements.internal.views.tabs.TabsLayout;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.util.Log;

public class TabsLayoutCustomizer extends AbstractCustomizer {

	private final String TAG = ViewGroupCustomizer.class.getSimpleName();
	private ISettingsCtrlActions mSettings;
	private Coloring mFactory;
	
	public TabsLayoutCustomizer(@NonNull Context context, IController controller) {
		super(context);
		mSettings = controller.getSettingsCtrl().getEvents();
		mFactory = Coloring.get();
		if (mSettings == null) {
			throw new IllegalArgumentException("Controllers must be non-null!");
		}
	}
	
	@Override
	public void applyChanges() {
		
		if (mTarget == null || !(mTarget instanceof TabsLayout)) {
			Log.e(TAG, "Target should be set prior to this call");
			return;
		}
		
		// OR-ing with 0xFF000000 forces full alpha, so a decoded 0x80336699 becomes 0xFF336699.
		// The icon highlight below uses the same setting with its alpha kept.
		int selectionColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorSelection)) 
				| 0xFF000000;
		int tabIconColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorTabIcon));
		int brandColor = mFactory.decodeColor(mSettings.getStr(ESetting.ColorSelection));
		
		TabsLayout tabsLayout = (TabsLayout)mTarget;
		
		tabsLayout.setBackgroundColor(mFactory.decodeColor(mSettings.getStr(ESetting.ColorTabBar)));
		tabsLayout.setIconColorNormal(tabIconColor);
		tabsLayout.setIconColorActive(selectionColor);
		tabsLayout.setIconHighlight(brandColor);
		tabsLayout.setSelectorLineColor(selectionColor);

	}
}
