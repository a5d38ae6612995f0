/*
 * Maps a generic screen identifier to a vendor-specific variant based on feature settings read
 * each time brand is called, and returns any other identifier unchanged. brand runs two
 * independent if-chains: the first covers the contact and call-log screens, the second the chat
 * and dialer screens. The first chain only ever produces contact or call-log constants, so the
 * second never sees one of its results.
 */
package com.lanvino.voip.ui.main.misc;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.screens.AbstractScreenBranding;
import com.lanvino.common.uiframework.screens.IScreenEnum;

public class ScreenBrandingImpl extends AbstractScreenBranding {

	public ScreenBrandingImpl(@NonNull Context context) {
		super(context);
	}

	@NonNull
	@Override
	public IScreenEnum brand(@NonNull IScreenEnum screenEnum) {
		// Checks go in priority order: Genband, then FeatureX, then BroadWorks. For example, with
		// FeatureGenband off and FeatureX on, CONTACT_LIST becomes BRIA_X_CONTACT_LIST and
		// BroadWorks is never queried.
		if (screenEnum == EScreenList.CONTACT_LIST){
			if (Controllers.get().settings.getBool(ESetting.FeatureGenband)){
				screenEnum = EScreenList.GENBAND_CONTACT_LIST;
			} else if(Controllers.get().settings.getBool(ESetting.FeatureX)){
				screenEnum = EScreenList.BRIA_X_CONTACT_LIST;
			}else if(Controllers.get().broadworks.isBroadworksEnabled()){
				screenEnum = EScreenList.BROAD_WORKS_CONTACT_LIST;
			}
		} else if (screenEnum == EScreenList.CONTACT_DISPLAY){
			if (Controllers.get().settings.getBool(ESetting.FeatureGenband)){
				screenEnum = EScreenList.GENBAND_CONTACT_DISPLAY;
			} else if(Controllers.get().broadworks.isBroadworksEnabled()){
				screenEnum = EScreenList.BROAD_WORKS_CONTACT_DISPLAY;
			}
		} else if (screenEnum == EScreenList.CONTACT_EDIT){
			if (Controllers.get().settings.getBool(ESetting.FeatureGenband)){
				screenEnum = EScreenList.GENBAND_CONTACT_EDIT;
			} else if(Controllers.get().broadworks.isBroadworksEnabled()){
				screenEnum = EScreenList.BROAD_WORKS_CONTACT_EDIT;
			}
		} else if (screenEnum == EScreenList.CALL_LOG_LIST){
			if (Controllers.get().settings.getBool(ESetting.FeatureGenband)){
				screenEnum = EScreenList.GENBAND_CALL_LOG_LIST;
			}
		} else if (screenEnum == EScreenList.CALL_LOG_DISPLAY){
			if (Controllers.get().settings.getBool(ESetting.FeatureGenband)){
				screenEnum = EScreenList.GENBAND_CALL_LOG_DISPLAY;
			}
		}

		// This is a separate if and not part of the chain above. When Genband is off, the ternary
		// hands back the same constant it was given.
		if (screenEnum == EScreenList.CONVERSATION){
			screenEnum = Controllers.get().settings.getBool(ESetting.FeatureGenband) ? EScreenList.GENBAND_CONVERSATION : EScreenList.CONVERSATION;
		} else if (screenEnum == EScreenList.CONVERSATION_LIST){
			screenEnum = Controllers.get().settings.getBool(ESetting.FeatureGenband) ? EScreenList.GENBAND_CONVERSATION_LIST : EScreenList.CONVERSATION_LIST;
		}  else if (screenEnum == EScreenList.DIALER){
			screenEnum = Controllers.get().settings.getBool(ESetting.FeatureGenband) ? EScreenList.GENBAND_DIALER : EScreenList.DIALER;
		}

		// Unmatched identifiers and screens whose features are off come back as passed in.
		return screenEnum;
	}
}
