/*
 * Binds the shared application code to this module's screens and services. A static initializer
 * registers a class finder with ControllersService when the class is loaded, so common code can
 * look up which activity or service class to launch without depending on this module.
 */
package com.lanvino.voip;

import android.app.Activity;
import android.app.Service;
import android.support.annotation.NonNull;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.notifications.NotificationService;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.util.ControllersService;
import com.lanvino.voip.service.BriaVoipService;
import com.lanvino.voip.ui.call.PushCallActivity;
import com.lanvino.voip.ui.call.helpers.CallSelectActivity;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.shared.SplashActivity;
import com.lanvino.voip.ui.shared.mdm.GoodAuthActivity;
import com.lanvino.voip.ui.wizard.WizardActivity;

public class BriaSmartphoneApplication extends BriaApplication {
    static {
        // Runs when the application class loads, which happens before any receiver or service is
        // created. Callers of ControllersService.getModuleClassFinder, such as the boot receiver,
        // rely on this finder already being registered.
        ControllersService.setModuleClassFinder(new ControllersService.ModuleClassFinder() {
            @NonNull
            @Override
            public Class<? extends Activity> getSplashActivityClass() {
                return SplashActivity.class;
            }

            @NonNull
            @Override
            public Class<? extends Activity> getMainActivityClass() {
                // The main, call and login screens are resolved through the EPhoneActivityList
                // enum; every other lookup returns a fixed class.
                return EPhoneActivityList.MAIN.getActivityClass();
            }

            @NonNull
            @Override
            public Class<? extends Activity> getCallActivityClass() {
                return EPhoneActivityList.CALL.getActivityClass();
            }

            @NonNull
            @Override
            public Class<? extends Activity> getPushCallActivityClass() {
                return PushCallActivity.class;
            }

            @NonNull
            @Override
            public Class<? extends Activity> getCallSelectActivityClass() {
                return CallSelectActivity.class;
            }

            @NonNull
            @Override
            public Class<? extends Activity> getLoginActivityClass() {
                return EPhoneActivityList.LOGIN.getActivityClass();
            }

            @NonNull
            @Override
            public Class<? extends AbstractActivity> getWizardActivityClass() {
                // This is the only lookup whose return type is narrowed to AbstractActivity
                // subclasses instead of plain Activity.
                return WizardActivity.class;
            }

            @NonNull
            @Override
            public Class<? extends Activity> getGoodAuthActivityClass() {
                return GoodAuthActivity.class;
            }

            @NonNull
            @Override
            public Class<? extends Service> getServiceClass() {
                // The boot receiver builds its start intents from this class and from the
                // notification service class below.
                return BriaVoipService.class;
            }

            @NonNull
            @Override
            public Class<? extends Service> getNotificationServiceClass() {
                return NotificationService.class;
            }
        });
    }
}
