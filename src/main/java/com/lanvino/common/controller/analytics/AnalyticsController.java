/*
 * Routes analytics requests to one implementation chosen at startup. onStartCtrl checks the device
 * brand name and builds either a brand-specific controller or a generic one. The result is stored
 * as the delegate. Every IAnalyticsCtrlActions call and lifecycle step after that is forwarded to
 * the delegate. The delegate is null until onStartCtrl runs, so onStartCtrl must come before
 * onReadyCtrl, onDestroyCtrl or any collect call. getEvents returns this object, so callers always
 * go through the forwarding layer.
 */
package com.lanvino.common.controller.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.analytics.generic.GenericAnalyticsController;
import com.lanvino.common.controller.analytics.rogers.RogersAnalyticsController;
import com.lanvino.common.util.Utils;

public class AnalyticsController
        extends RCtrlBase<IAnalyticsCtrlObserver, IAnalyticsCtrlActions>
            implements IAnalyticsCtrlActions {
    // Variables.

    private IAnalyticsCtrlActions mRegisteredAnalyticsCtrl;

    // Constructor.

    public AnalyticsController(@NonNull Context context) {
        super(context);
    }

    // IController implementation.

    @Override
    public void onStartCtrl(IController aStartedController) {
        super.onStartCtrl(aStartedController);
        // The check is a case-sensitive substring match on the brand name, so any brand name that
        // contains the text counts as a match.
        final boolean isRogersBrand = Utils.Build.getBrandName(getContext()).contains("Rogers");
        if(isRogersBrand) {
            // The started controller passed in here is handed to the delegate along with the
            // context.
            mRegisteredAnalyticsCtrl = new RogersAnalyticsController(getContext(), aStartedController);
        } else {
            mRegisteredAnalyticsCtrl = new GenericAnalyticsController(getContext(), aStartedController);
        }
    }
    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();
        // Readiness reaches the delegate through readyCtrl, after the base class has handled its
        // own part.
        readyCtrl();
    }
    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();

        // Teardown runs in the base class first and then in the delegate.
        destroyCtrl();
    }

    // RCtrlBase methods.

    @Override
    public void readyCtrl() {
        mRegisteredAnalyticsCtrl.readyCtrl();
    }
    @Override
    public IAnalyticsCtrlActions getEvents() {
        // Callers get this forwarding object, not the delegate, so a call made before onStartCtrl
        // reaches a null delegate.
        return this;
    }

    // IAnalyticsCtrlActions implementation.

    @Override
    public void collectAnalyticsData(AnalyticsControllerConstants.EAnalyticsEvents anAnalyticsEvent) {
        mRegisteredAnalyticsCtrl.collectAnalyticsData(anAnalyticsEvent);
    }
    @Override
    public void collectAnalyticsData(AnalyticsData theAnalyticsData) {
        mRegisteredAnalyticsCtrl.collectAnalyticsData(theAnalyticsData);
    }
    @Override
    public void destroyCtrl() {
        mRegisteredAnalyticsCtrl.destroyCtrl();
    }
    @Override
    public boolean isCallAnalyticsEnabled() {
        return mRegisteredAnalyticsCtrl.isCallAnalyticsEnabled();
    }
}
