/*
 * Maps provisioning UI names to GUI elements and keeps per-profile visibility maps; the
 * constructor creates both empty maps, then lets the subclass fill them through initMap.
 */
package com.lanvino.common.controller.provisioning.ccsui;

import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractProvisioningUiCcsMap {
    protected Map<String, EGuiElement> mProvUiMap;
    protected Map<String, Map<EGuiElement, EGuiVisibility>> mUserProfileVisibilities;
	
	public AbstractProvisioningUiCcsMap() {
        super();
        mProvUiMap = new HashMap<String, EGuiElement>();
        mUserProfileVisibilities = new HashMap<String, Map<EGuiElement,EGuiVisibility>>();
        // Runs after both maps exist but before any subclass field initializers, so initMap must
        // not rely on subclass fields.
        initMap();
    }
	
	protected abstract void initMap();
	
	/**
	 * @return the mapped EGuiElement or null if not found
	 */
	public EGuiElement get(String provisioningUiName) {
	    return mProvUiMap.get(provisioningUiName);
	}
	
	/**
	 * Returns the field itself, so caller edits change later get results.
	 */
	public Map<String, EGuiElement> getMap() { return mProvUiMap; }

    public Map<String, Map<EGuiElement, EGuiVisibility>> getUserProfileVisibilities() {
        return mUserProfileVisibilities;
    }
}
