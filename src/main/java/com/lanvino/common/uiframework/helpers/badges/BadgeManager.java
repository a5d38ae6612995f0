package com.lanvino.common.uiframework.helpers.badges;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A wrapper over the BadgeInfoUpdater which makes sure the updates happen on the MAIN thread.
 */

public class BadgeManager {

    public static final int BADGE_NONE = 0;
    public static final int BADGE_PHONE = 1;
    public static final int BADGE_CONTACTS = 2;
    public static final int BADGE_HISTORY = 3;
    public static final int BADGE_CHAT = 4;
    public static final int BADGE_SETTINGS = 5;

    /**
     * Every id that requestUpdateAll, requestClearAll and destroy walk, BADGE_NONE included, so
     * updaters see id 0 as well; a new badge constant must be added here to be covered.
     */
    private static final int[] BADGES = {
            BADGE_NONE, BADGE_PHONE, BADGE_CONTACTS, BADGE_HISTORY, BADGE_CHAT, BADGE_SETTINGS
    };

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            BADGE_NONE, BADGE_PHONE, BADGE_CONTACTS, BADGE_HISTORY, BADGE_CHAT, BADGE_SETTINGS
    })
    public @interface BadgeId {}

    /**
     * Called by BadgeManager in order to update the badges
     */
    public interface BadgeInfoUpdater {
        void updateBadge(@BadgeId int id);
        void clearBadge(@BadgeId int id);
    }

    private BadgeInfoUpdater mUpdater;
    private Handler mUiHandler;

    /**
     *
     * @param updater - will receive update/clear events
     * @param doUpdateImmediately - if true request badge update for all items after constructing
     */
    public BadgeManager(@NonNull BadgeInfoUpdater updater, final boolean doUpdateImmediately) {
        mUpdater = updater;
        // Bound to the main looper whatever thread builds the manager, so every updater call below
        // runs on the UI thread.
        mUiHandler = new Handler(Looper.getMainLooper());
        if (doUpdateImmediately) {
            // Posted, not run inline, so the first updates arrive only after the constructor
            // returns and the caller has finished its own setup.
            requestUpdateAll();
        }
    }

    /**
     * Call all updaters for all badges.
     */
    public void requestUpdateAll() {
        post(false, BADGES);
    }

    /**
     * Clear all badges.
     */
    public void requestClearAll() {
        post(true, BADGES);
    }

    /**
     * Posts one update for a single badge; calls from any thread are queued in order on the main
     * thread.
     */
    public void requestBadgeUpdate(@BadgeId int id) {
        post(false, id);
    }

    public void requestBadgeClear(@BadgeId int id) {
        post(true, id);
    }

    /**
     * Posts the update or clear of the given badges; it does nothing if the manager was destroyed
     * by the time it runs.
     */
    private void post(final boolean clear, final int... ids) {
        mUiHandler.post(() -> {
            final BadgeInfoUpdater updater = mUpdater;
            if (updater == null) {
                return;
            }
            for (int id: ids) {
                if (clear) {
                    updater.clearBadge(id);
                } else {
                    updater.updateBadge(id);
                }
            }
        });
    }

    /**
     * Drops every pending post without clearing anything; later request calls still post and run.
     */
    public void stopUpdates() {
        if (mUiHandler != null) {
            mUiHandler.removeCallbacksAndMessages(null);
        }
    }

    public void destroy() {
        // Badges are cleared directly only when called on the UI thread.
        if (mUiHandler.getLooper().getThread() == Thread.currentThread()) {
            for (int id: BADGES) {
                if (mUpdater != null) {
                    mUpdater.clearBadge(id);
                }
            }
        }
        // Removed before mUpdater is nulled so no queued lambda can run later against a null
        // updater.
        mUiHandler.removeCallbacksAndMessages(null);
        mUpdater = null;
    }
}
