/*
 * An Android Service that hands itself to bound clients through a local Binder. It keeps a static
 * weak reference to the current instance so other code can reach it through get(). It also holds a
 * static ModuleClassFinder, which stays null until setModuleClassFinder is called; the interface
 * gives shared code the app-specific Activity and Service classes. onCreate registers the
 * instance, and onDestroy shuts down the controller if one is held, then clears the cache.
 */
package com.lanvino.common.util;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controller;

import java.lang.ref.WeakReference;

public class ControllersService extends Service
{
    public static final String SHOW_CALL_UI = "SHOW_CALL_UI";
    private static final String TAG = ControllersService.class.getSimpleName();
    private Controller mController;

    /**
     * getService returns the outer instance directly, which works only for clients in the same
     * process.
     */
    public class ServiceBinder extends Binder {

        public ControllersService getService() {
            return ControllersService.this;
        }
    }

    private IBinder mBinder = new ServiceBinder();
    /**
     * Held weakly so the static field does not keep a destroyed service alive; get() returns null
     * before onCreate or once the service is collected.
     */
    private static WeakReference<ControllersService> sInstance;
    private static ModuleClassFinder moduleClassFinder;

    public ControllersService()
    {

    }

    public interface ModuleClassFinder {
        @NonNull Class<? extends Activity> getCallActivityClass();

        @NonNull Class<? extends Activity> getPushCallActivityClass();

        @NonNull Class<? extends Activity> getCallSelectActivityClass();

        @NonNull Class<? extends Activity> getLoginActivityClass();

        @NonNull Class<? extends Service>  getServiceClass();

        @NonNull Class<? extends Service>  getNotificationServiceClass();

        @NonNull Class<? extends Activity> getMainActivityClass();

        @NonNull Class<? extends Activity> getWizardActivityClass();

        @NonNull Class<? extends Activity> getSplashActivityClass();

        @NonNull Class<? extends Activity> getGoodAuthActivityClass();
    }

    public void onAppInForeground() {
    }

    public void onAppInBackground() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set on every creation, replacing any earlier reference.
        sInstance = new WeakReference<ControllersService>(this);
    }

    @Override
    public IBinder onBind(Intent arg0) 
    {
        Log.d(TAG, "Service bound");
        return mBinder;
    }
    
    @Override
    public boolean onUnbind(Intent intent)
    {
        // if we return true then onBind will not be called next time
        Log.d(TAG, "Service unbound");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(mController != null)
        {
            mController.shutDown();
            mController = null;
            sInstance.clear(); 
        }

        // Runs whether or not a controller was held.
        Utils.clearCache(this);
    }

    public static ControllersService get() {
        // Returns null both before any instance is set and after the weak reference is cleared or
        // collected.
        return sInstance==null ? null : sInstance.get();
    }

    public static void setInstance(ControllersService instance) {
        // Replaces the reference set in onCreate, so get() then returns this instance instead.
        sInstance = new WeakReference<ControllersService>(instance);
    }

    public static ModuleClassFinder getModuleClassFinder() {
        return moduleClassFinder;
    }

    public static void setModuleClassFinder(ModuleClassFinder moduleClassFinder) {
        // Static, so one finder is shared by all instances and outlives any single service.
        ControllersService.moduleClassFinder = moduleClassFinder;
    }
}
