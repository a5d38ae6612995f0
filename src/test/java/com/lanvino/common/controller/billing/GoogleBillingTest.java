package com.lanvino.common.controller.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.InAppBillingStandIn;
import com.lanvino.common.controller.AppStart;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.billing.google3.GoogleBilling3Impl;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.settings.ESetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The store's billing (its stand-in here: nothing owned, nothing sold) as the billing controller
 * hears it through the Google billing implementation: items stay unpurchased, a feature sold
 * through billing stays off, and a purchase without payment is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingTest {

    @Test
    public void nothingPurchasedKeepsTheGatedFeatureOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.awaitStack();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = store.getPackageName();
        resolveInfo.serviceInfo.name = store.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolveInfo);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, store, new InAppBillingStandIn());

        Controllers.get().settings.set(ESetting.FeatureVideo, true);
        Controllers.get().settings.set(ESetting.FeatureAutoBuyVideo, false);
        BillingCtrl billing = (BillingCtrl) Controllers.get().billing;
        GoogleBilling3Impl google = new GoogleBilling3Impl();
        google.create(app, Controllers.get().settings, billing);
        AppStart.waitFor("billing's initialisation", billing::isInitialisationFinished);

        assertFalse(billing.isPurchased(EBillingItem.VideoFeature));
        assertFalse(Controllers.get().license.checkFeature(EFeature.Video));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        google.purchase(EBillingItem.VideoFeature, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no purchase screen without payment", shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(billing.isPurchased(EBillingItem.VideoFeature));
    }

}
