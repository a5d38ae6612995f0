/*
 * Static helpers for remote sync. A main-thread handler runs 10-second timeouts that either drop a
 * keyed entry from the runnables map or reset the isAlreadyStarted flag. The remoteSyncEnabled
 * checks combine the global feature setting with per-account state. initialize must run before any
 * timer, contains or removal call, because it creates the handler and the map.
 */
package com.lanvino.common.controller.remotesync;

import android.os.Handler;
import android.os.Looper;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;

import java.util.HashMap;
import java.util.Map;

public class RemoteSyncUtil {

    private static Handler handler;
    private static Map<String, Runnable> runnables;

    private static boolean isAlreadyStarted;

    public static void initialize() {
        handler = new Handler(Looper.getMainLooper());
        runnables = new HashMap<>();
    }

    /**
     * Marks flagKey as pending for 10000 ms, so contains(key) stays true until the timeout or
     * removeTimer removes the entry. A second call with the same key replaces the map entry, but
     * the first runnable still fires, removes the second and cancels it. The key therefore clears
     * 10 s after the first call.
     */
    public static void setTimer(final String flagKey) {
        Runnable run = () -> {
            Runnable alreadyStartedRunnable = runnables.remove(flagKey);
            if (alreadyStartedRunnable != null) {
                handler.removeCallbacks(alreadyStartedRunnable);
            }
        };
        runnables.put(flagKey, run);
        handler.postDelayed(run, 10000);
    }

    /**
     * This flag reset is not stored in the map, so only removeAllRunnables can cancel it, and the
     * flag then stays true.
     */
    public static void setTimer() {
        Runnable run = () -> isAlreadyStarted = false;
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

    public static void removeAllRunnables() {
        handler.removeCallbacksAndMessages(null);
        runnables.clear();
    }

    public static boolean isAlreadyStarted() {
        return isAlreadyStarted;
    }

    public static void setIsAlreadyStarted(boolean isAlreadyStarted) {
        RemoteSyncUtil.isAlreadyStarted = isAlreadyStarted;
    }

    public static boolean checkFeature() {
        return Controllers.get().settings.getBool(ESetting.FeatureRemoteSync);
    }

    public static boolean remoteSyncEnabled(Account account) {
        return account != null
                && account.isRegistered()
                && checkFeature()
                && account.getBool(EAccountSetting.RemoteSyncEnabled);
    }

    public static boolean remoteSyncEnabled(String accUserAtDomain) {
        return remoteSyncEnabled(Controllers.get().accounts.getAccountForUserAtDomain(accUserAtDomain));
    }

    /**
     * Only one-to-one XMPP conversations qualify; the account id is then checked through the
     * String overload.
     */
    public static boolean remoteSyncEnabled(ImConversationData conversation) {
        return conversation != null
                && !conversation.isGroupChat()
                && conversation.getType() == ImConversationData.IM_XMPP
                && remoteSyncEnabled(conversation.getAccountId());
    }
}
