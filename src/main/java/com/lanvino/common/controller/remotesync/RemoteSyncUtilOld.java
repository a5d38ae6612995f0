/*
 * Applies the same timer and enable checks as RemoteSyncUtil but writes the runnables as anonymous
 * classes. Its static flag and map are separate from that class's, and it has no conversation
 * check. initialize must be called first, because the handler and map start null.
 */
package com.lanvino.common.controller.remotesync;

import android.os.Handler;
import android.os.Looper;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;

import java.util.HashMap;
import java.util.Map;

public class RemoteSyncUtilOld {

    private static Handler handler;
    private static Map<String, Runnable> runnables;

    private static boolean isAlreadyStarted;

    public static void initialize() {
        handler = new Handler(Looper.getMainLooper());
        runnables = new HashMap<>();
    }

    /**
     * Keeps flagKey in the map for 10000 ms. A repeat call with the same key still clears 10 s
     * after the first call, because the first runnable removes and cancels whichever entry is
     * stored at that time.
     */
    public static void setTimer(final String flagKey) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                Runnable alreadyStartedRunnable = runnables.remove(flagKey);
                if (alreadyStartedRunnable != null) {
                    handler.removeCallbacks(alreadyStartedRunnable);
                }
            }
        };
        runnables.put(flagKey, run);
        handler.postDelayed(run, 10000);
    }

    public static void setTimer() {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                isAlreadyStarted = false;
            }
        };
        isAlreadyStarted = true;
        handler.postDelayed(run, 10000);
    }

    public static void removeTimer(final String flagKey) {
        Runnable alreadyStartedRunnable = runnables.remove(flagKey);
        if (alreadyStartedRunnable != null) {
            handler.removeCallbacks(alreadyStartedRunnable);
        }
    }

    public static boolean contains(String key) {
        return runnables.containsKey(key);
    }

    /**
     * Clears every callback on the handler, including a pending flag reset from setTimer(). After
     * that, isAlreadyStarted stays as last set.
     */
    public static void removeAllRunnables() {
        handler.removeCallbacksAndMessages(null);
        runnables.clear();
    }

    public static boolean isAlreadyStarted() {
        return isAlreadyStarted;
    }

    public static void setIsAlreadyStarted(boolean isAlreadyStarted) {
        RemoteSyncUtilOld.isAlreadyStarted = isAlreadyStarted;
    }

    public static boolean checkFeature() {
        return Controllers.get().settings.getBool(ESetting.FeatureRemoteSync);
    }

    public static boolean remoteSyncEnabled(Account acc) {
        // Evaluates left to right and stops early, so a null or unregistered account returns false
        // without reading settings.
        return acc != null && acc.isRegistered() && checkFeature() && acc.getBool(EAccountSetting.RemoteSyncEnabled);
    }
}
