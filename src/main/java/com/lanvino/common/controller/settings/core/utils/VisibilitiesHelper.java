/*
 * Converts GUI visibility maps between element keys and names, and walks the GUI element tree so
 * callbacks can adjust visibility per element. traverseGuiKeysTree visits a root depth first,
 * calling the action's preProcess before a group's children and postProcess after them.
 * fixAccountTemplateVisibilities uses that walk from every account root to mark as Hidden each
 * account setting whose allowed account types exclude the template's type, in both the normal and
 * the add-account visibility maps.
 */
package com.lanvino.common.controller.settings.core.utils;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.EGuiElementType;
import com.lanvino.common.controller.settings.gui.IGuiElement;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisibilitiesHelper {

	private static final String TAG = "VisibilitiesHelper";

	/**
	 * Callback passed to traverseGuiKeysTree; the default hooks do nothing, so a subclass
	 * overrides only the phase it needs, and the three fields hold whatever the creator passes for
	 * the subclass to read.
	 */
	public static class VisibilityAction {
		protected Map<EGuiElement, EGuiVisibility> mVisibilities;
		protected Object mData1;
		protected Object mData2;

		public VisibilityAction() {
			this(null, null, null);
		}

		public VisibilityAction(Map<EGuiElement, EGuiVisibility> visibilities) {
			this(visibilities, null, null);
		}

		public VisibilityAction(Map<EGuiElement, EGuiVisibility> visibilities, Object data1) {
			this(visibilities, data1, null);
		}

		public VisibilityAction(Map<EGuiElement, EGuiVisibility> visibilities, Object data1, Object data2) {
			mVisibilities = visibilities;
			mData1 = data1;
			mData2 = data2;
		}

		public void preProcess(EGuiElement key) {
		}

		public void postProcess(EGuiElement key) {
		}
	}

	public static <T extends IGuiElement> Map<String, EGuiVisibility> toStringMap(Map<T, EGuiVisibility> visibilities) {
		Map<String, EGuiVisibility> result = new HashMap<String, EGuiVisibility>();
		// Keys are replaced by getName, so two elements with the same name collapse into one
		// entry, and the later one in iteration order wins.
		for (Map.Entry<T, EGuiVisibility> entry : visibilities.entrySet()) {
			result.put(entry.getKey().getName(), entry.getValue());
		}
		return result;
	}

	public static Map<EGuiElement, EGuiVisibility> toKeyMap(Map<String, EGuiVisibility> visibilities) {
		Map<EGuiElement, EGuiVisibility> result = new EnumMap<EGuiElement, EGuiVisibility>(EGuiElement.class);
		// Null or empty input gives an empty EnumMap rather than null, so callers can always
		// iterate the result.
		if(visibilities == null || visibilities.isEmpty()) return result;

		for (Map.Entry<String, EGuiVisibility> entry : visibilities.entrySet()) {
			EGuiElement guiKey = EGuiElement.getValue(entry.getKey());
			if (guiKey != null) {
				result.put(guiKey, entry.getValue());
			} else {
				SettingsLog.w(TAG, "toKeyMap - Gui element not found for name: " + entry.getKey());
			}
		}
		return result;
	}

	/**
	 * Fix visibilities for elements that are not applicable for specific account type
	 */
	public static void fixAccountTemplateVisibilities(AccountTemplate accTemplate) {
		List<EGuiElement> roots = EGuiElement.getAccountRoots();

		// NOTE: SHOULD BE THE SAME AS FUNCTION BELOW!
		final EAccountType accType = accTemplate.getAccountType();
		final Map<EGuiElement, EGuiVisibility> visibilities = accTemplate.getVisibilities();
		for (EGuiElement root : roots) {
			VisibilitiesHelper.traverseGuiKeysTree(root, new VisibilityAction(null, visibilities) {
				@Override
				public void preProcess(EGuiElement key) {
					if (key.getType() == EGuiElementType.AccountSetting) {
						EAccountSetting setting = (EAccountSetting) key.getSetting();
						if (setting != null) {
							try {
								// This only ever hides: a setting allowed for this type keeps
								// whatever visibility the template already had, and groups and
								// non-account elements are never changed.
								if (!setting.getAccountTypes().contains(accType)) {
									accTemplate.setVisibility(key, EGuiVisibility.Hidden);
								}
							} catch (Exception ex) {
								SettingsLog.w(TAG, "Exception in fixAccountTypeVisibilities: " + ex.toString());
							}
						}
					}
				}
			});
		}

		// NOTE: SHOULD BE THE SAME AS FUNCTION ABOVE!
		final Map<EGuiElement, EGuiVisibility> visibilitiesAdd = accTemplate.getVisibilitiesForAdd();
		for (EGuiElement root : roots) {
			VisibilitiesHelper.traverseGuiKeysTree(root, new VisibilityAction(null, visibilitiesAdd) {
				@Override
				public void preProcess(EGuiElement key) {
					if(key.getType() == EGuiElementType.AccountSetting) {

						EAccountSetting setting = (EAccountSetting) key.getSetting();
						if(setting != null){
							try {
								if(!setting.getAccountTypes().contains(accType)){
									accTemplate.setVisibilityForAdd(key, EGuiVisibility.Hidden);
								}
							} catch (Exception ex) {
								SettingsLog.w(TAG, "Exception in fixAccountTypeVisibilities: " + ex.toString());
							}
						}
					}
				}
			});
		}
	}

	public static void traverseGuiKeysTree(EGuiElement root, VisibilityAction action) {
		if (root.isGroup()) {
			action.preProcess(root);
			List<IGuiElement> children = root.getChildren();
			for (IGuiElement child : children) {
				// Every child is cast to EGuiElement, so a tree holding another IGuiElement
				// implementation, such as CustomGuiElement, would throw ClassCastException here.
				traverseGuiKeysTree((EGuiElement) child, action);
			}
			action.postProcess(root);
		} else {
			// A leaf gets both hooks back to back, so postProcess can rely on preProcess having
			// run for the same key.
			action.preProcess(root);
			action.postProcess(root);
		}
	}
}
