/*
 * Controller that starts a contact sync with the FOREGROUND or BACKGROUND trigger each time the
 * app changes visibility, but only while the ESetting feature flag is on. It serves as its own
 * actions interface, since getEvents returns the controller itself.
 */
package com.lanvino.common.controller.nabsync;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.settings.ESetting;

public class NabSyncController extends RCtrlBase<INabSyncCtrlObserver, INabSyncCtrlActions> implements INabSyncCtrlActions {
    public NabSyncController(@NonNull Context ctx) {
        super(ctx);
    }

    @Override
    public void onAppInForeground() {
    	// The flag is read again on every transition, so turning the setting on or off takes
    	// effect at the next foreground or background change.
    	if (Controllers.get().settings.getBool(ESetting.FeatureRogersNabSync)) {
    		syncContacts(NabSyncTrigger.FOREGROUND);
    	}
    }

    @Override
    public void onAppInBackground() {
    	if (Controllers.get().settings.getBool(ESetting.FeatureRogersNabSync)) {
    		syncContacts(NabSyncTrigger.BACKGROUND);
    	}
    }

    @Override
    public void syncContacts(NabSyncTrigger triggerType) {

    }

    /**
     * Triggers passed to syncContacts that name what caused a sync request.
     */
    public enum NabSyncTrigger {
        AUTH_FAILED,
        MANUAL,
        SCHEDULED,
        FOREGROUND,
        BACKGROUND,
        CONTACTCHANGEEXTERNAL,
        CONTACTCHANGEINTERNAL;
    }

    @Override
    public boolean isSyncInProgress() {
        return false;
    }

    @Override
    public long getLastSyncTime() {
        return 0;
    }

    @Override
    public INabSyncCtrlActions getEvents() {
        return this;
    }

}
