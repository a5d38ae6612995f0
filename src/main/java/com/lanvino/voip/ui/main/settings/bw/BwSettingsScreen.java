/*
 * Builds the preference screen for a group of service settings. It declares one root page and nine
 * child pages, each tied to a GUI element, a title string and an XML preference layout, and hands
 * them to the base screen. After the base class updates a value, plain preferences show the
 * presenter's string for that element as their summary. When validation fails, dynamic non-group
 * preferences are dropped from their parent category.
 */
package com.lanvino.voip.ui.main.settings.bw;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.main.settings.AbstractPreferenceScreen;
import com.lanvino.voip.ui.main.settings.core.CpcDynamicPreferenceCategory;
import com.lanvino.voip.ui.main.settings.core.CpcPreferenceFragment;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.preference_screen)
public class BwSettingsScreen extends AbstractPreferenceScreen<BwSettingsPresenter> {

	@Override
	protected List<PreferencePage> getPreferencePages() {
		ArrayList<PreferencePage> pages = new ArrayList<PreferencePage>();

		// The root page has a null parent, and every later page passes it as parent, so the nine
		// feature pages sit one level below it.
		PreferencePage bwSettings = new PreferencePage(EGuiElement.BroadworksGlobalScreen, R.string.tBroadWorks, R.xml.bw_settings_v2, null);
		PreferencePage bwEnterpriseCalls = new PreferencePage(EGuiElement.BroadworksEnterpriseCalls, R.string.t_enterprise_calls, R.xml.bw_settings_v2_enterprise_calls, bwSettings);
		PreferencePage bwAccount = new PreferencePage(EGuiElement.BroadworksAccount, R.string.tAccount, R.xml.bw_settings_v2_account, bwSettings);
		PreferencePage bwAnywhere = new PreferencePage(EGuiElement.BroadworksAnywhere, R.string.t_broadworks_anywhere, R.xml.bw_settings_v2_bw_anywhere, bwSettings);
		PreferencePage bwCFAlways = new PreferencePage(EGuiElement.BroadworksCallForwardAlways, R.string.t_call_forward_always, R.xml.bw_settings_v2_call_forward_always, bwSettings);
		PreferencePage bwCFBusy = new PreferencePage(EGuiElement.BroadworksCallForwardBusy, R.string.t_call_forward_busy, R.xml.bw_settings_v2_call_forward_busy, bwSettings);
		PreferencePage bwCFNoAnswer = new PreferencePage(EGuiElement.BroadworksCallForwardNoAnswer, R.string.t_call_forward_no_answer, R.xml.bw_settings_v2_call_forward_no_answer, bwSettings);
		PreferencePage bwDoNotDisturb = new PreferencePage(EGuiElement.BroadworksDoNotDisturb, R.string.t_do_not_disturb, R.xml.bw_settings_v2_do_not_disturb, bwSettings);
		PreferencePage bwRemoteOffice = new PreferencePage(EGuiElement.BroadworksRemoteOffice, R.string.t_remote_office, R.xml.bw_settings_v2_remote_office, bwSettings);
		PreferencePage bwSimultaneousRing = new PreferencePage(EGuiElement.BroadworksSimultaneousRing, R.string.t_simultaneous_ring, R.xml.bw_settings_v2_simultaneous_ring, bwSettings);

		// The base screen receives the pages in this order, with the root first.
		pages.add(bwSettings);
		pages.add(bwEnterpriseCalls);
		pages.add(bwAccount);
		pages.add(bwAnywhere);
		pages.add(bwCFAlways);
		pages.add(bwCFBusy);
		pages.add(bwCFNoAnswer);
		pages.add(bwDoNotDisturb);
		pages.add(bwRemoteOffice);
		pages.add(bwSimultaneousRing);

		return pages;
	}

	@NonNull
	@Override
	public Class<? extends BwSettingsPresenter> getPresenterClass() {
		return BwSettingsPresenter.class;
	}

	@Override
	protected void postProcessUpdateValue(CpcPreferenceFragment.PrefInfo prefInfo) {
		super.postProcessUpdateValue(prefInfo);

		// Only the plain Preference type gets its summary replaced; other types keep whatever the
		// base class set.
		if(prefInfo.type == CpcPreferenceFragment.EPrefType.Preference) {
			String text = getPresenter().getStringValue(prefInfo.guiElement);
			// A null or empty string leaves the existing summary in place instead of blanking it.
			if(!TextUtils.isEmpty(text)) {
				prefInfo.preference.setSummary(text);
			}
		}
	}

	@Override
	protected void onValidateError(CpcPreferenceFragment.PrefInfo prefInfo, String error) {
		super.onValidateError(prefInfo, error);

		// Groups are skipped. For the rest, the casts require a dynamic preference's parent to be
		// a CpcDynamicPreferenceCategory and the preference to implement IDynamicPreference, or a
		// ClassCastException follows.
		if(prefInfo.isDynamic && prefInfo.type != CpcPreferenceFragment.EPrefType.Group) {
			CpcDynamicPreferenceCategory group = (CpcDynamicPreferenceCategory) prefInfo.parent;

			group.removeDynamicPreference((CpcDynamicPreferenceCategory.IDynamicPreference)prefInfo.preference, false);
		}
	}
}
