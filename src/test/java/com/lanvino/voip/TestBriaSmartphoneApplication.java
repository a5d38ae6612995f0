package com.lanvino.voip;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.android.vending.billing.InAppBillingStandIn;

/**
 * The manifest's application on the device the tests run on, which Robolectric creates in its
 * place (it takes the class named Test + the application's class when there is one): before the
 * app starts, the store (com.android.vending) is installed, so the app's bind to its in-app billing
 * service resolves, and the billing stand-in (stubs/com/android/vending/billing) answers it; the
 * permission the store defines for its licence check, which the app asks for, is granted.
 */
public final class TestBriaSmartphoneApplication extends BriaSmartphoneApplication {

    private static final String STORE = "com.android.vending";

    @Override
    public void onCreate() {
        installStore();
        super.onCreate();
    }

    private void installStore() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(STORE);
        ComponentName billing = new ComponentName(STORE, "com.android.vending.billing.InAppBillingService");
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = STORE;
        service.serviceInfo.name = billing.getClassName();
        shadowOf(getPackageManager()).addResolveInfoForIntent(bind, service);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind, billing, new InAppBillingStandIn());
        shadowOf(this).grantPermissions("com.android.vending.CHECK_LICENSE");
    }
}
