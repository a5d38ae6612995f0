/*
 * Turns events from the accounts, presence, SSM, comm log, buddy, call management, remote sync,
 * settings and IM data sources into badge ids, and passes each id to a single BadgeChangeListener.
 * The constructor attaches this object, plus an inner IM adapter, to every source. destroy
 * detaches the same set and drops the listener, so the two must be called as a pair with the same
 * Observables and Controllers. Each callback either ignores its event or reports one or two fixed
 * badge ids. None of them works out badge contents, which is left to whoever implements the
 * listener.
 */
package com.lanvino.common.uiframework.helpers.badges;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.callmanagement.CallManagementItem;
import com.lanvino.common.controller.callmanagement.ICallManagementCtrlObserver;
import com.lanvino.common.controller.commlog.ICommLogCtrlObserver;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.im.refactoring.ImDataObserverAdapter;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.remotesync.IRemoteSyncObserver;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.ssm.ISsmControllerObserver;
import com.lanvino.common.controller.ssm.SsmUpdate;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BadgeUpdateListenerAdapter implements
        IAccountsCtrlObserver,
        IPresenceCtrlObserver,
        ISsmControllerObserver,
        ICommLogCtrlObserver,
        ISettingsObserver,
        IBuddyCtrlObserver,
        ICallManagementCtrlObserver,
        IRemoteSyncObserver {

    /**
     * Receives every badge id reported here. It is set in the constructor and cleared by destroy,
     * and the callbacks call it without a null check, so they depend on destroy having detached
     * every source first.
     */
    private BadgeChangeListener mListener;

    /**
     * Only these four settings are registered with the settings controller, so onSettingsChanged
     * is told about this set alone. A setting added to the checks there also has to be added here.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(
            ESetting.ForwardCalls,
            ESetting.ForwardToNumber,
            ESetting.ImPresence,
            ESetting.Sms);

    public interface BadgeChangeListener {
        void onBadgeInfoChanged(@BadgeManager.BadgeId int badgeId);
    }

    public BadgeUpdateListenerAdapter(@NonNull BadgeChangeListener listener,
                                      @NonNull Observables observables,
                                      @NonNull Controllers controllers) {
        mListener = listener;

        // Attach to observables
        observables.accounts.attachObserver(this);
        observables.presence.attachObserver(this);
        observables.ssm.attachObserver(this);
        observables.localCommLog.attachObserver(this);
        observables.broadWorksCommLog.attachObserver(this);
        observables.buddy.attachObserver(this);
        observables.callManagement.attachObserver(this);

        // Remote sync is reached through the Controllers.get() singleton rather than the
        // controllers argument, and destroy detaches through the same singleton, so attach and
        // detach hit the same object even if a different Controllers is passed in.
        Controllers.get().remoteSync.getRemoteSync().attachObserver(this);

        // Attach to controllers
        controllers.settings.attachObserver(this, mObservedSettings);

        // With no IM data source, no IM observer is attached. The chat badge then follows only
        // presence, settings and remote sync events.
        if (controllers.im.getImData() != null) {
            // mImObserverAdapter is set by a field initializer, which runs before the constructor
            // body, so it is already built when it is attached here.
            controllers.im.getImData().attachObserver(mImObserverAdapter);
        }
    }

    /**
     * Call from the containing class when it's about to be destroyed.
     */
    public void destroy(@NonNull Observables observables,
                        @NonNull Controllers controllers) {
        // Detach from observables
        observables.accounts.detachObserver(this);
        observables.presence.detachObserver(this);
        observables.ssm.detachObserver(this);
        observables.localCommLog.detachObserver(this);
        observables.broadWorksCommLog.detachObserver(this);
        observables.buddy.detachObserver(this);
        observables.callManagement.detachObserver(this);

        Controllers.get().remoteSync.getRemoteSync().detachObserver(this);

        // Detach from controllers
        controllers.settings.detachObserver(this);
        // The IM data source may be absent, in which case there is nothing to detach from.
        if (controllers.im.getImData() != null) {
            controllers.im.getImData().detachObserver(mImObserverAdapter);
            // The inner adapter is released only after it was detached; when no IM data exists,
            // the field keeps its instance.
            mImObserverAdapter = null;
        }

        // Runs after every detach above, so the listener is dropped only once no source is
        // registered through this destroy.
        mListener = null;
    }

    /**
     * A completed remote sync refreshes the chat badge.
     */
    @Override
    public void onRemoteSyncCompleted() {
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
    }

    /**
     * Callbacks with empty bodies, like this one, report no badge to the listener.
     */
    @Override
    public void onFetchRangeCompleted() {

    }

    @Override
    public void onSyncableAccountsChanged() {

    }

    /***********************************
     * Registration status update
     * *********************************
     */
    @Override
    public void onAccountStatusChanged(Account account, boolean isPushTunnel) {
        // Account status changed, update the phone and settings
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_PHONE);
        // One account status change gives two listener calls, phone first and then settings. The
        // push tunnel flag does not change which badges are reported.
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_SETTINGS);
    }

    @Override
    public void onPrimaryAccountChanged(Account primaryAccount) {

    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo changes) {
        // Account list changed, update the settings header
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_SETTINGS);
    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail voiceMail) {
        // Voicemail number changed, update the phone
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_PHONE);
    }

    @Override
    public void onVpnConnectionFailed(int errCode, String msg) {

    }

    /***********************************
     * Presence (for contacts and chat)
     * *********************************
     */
    @Override
    public void onRemoteEndPresenceChanged(String accId, String address, Presence.EPresenceStatus status, String presenceMsg) {

    }

    @Override
    public void onPresenceUpdate(Presence presence) {
        // Own presence changed, update the chat
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
    }

    @Override
    public void onPresenceListUpdated() {

    }

    @Override
    public void onSubscriptionRequest() {
        // Subscription requests refresh the contacts badge, the same badge used for buddy request
        // count changes below.
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_CONTACTS);
    }

    /***********************************
     * SSM Presence (the presence button)
     * *********************************
     */
    @Override
    public void onSsmUpdate(SsmUpdate ssmUpdate) {
        // Every SSM update refreshes the settings badge, whatever the update holds.
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_SETTINGS);
    }

    @Override
    public void onSettingsChanged(Set<ESetting> changedSettings) {
        // The two checks are independent. A set holding ForwardCalls and Sms gives SETTINGS then
        // CHAT; a set holding only ForwardToNumber gives SETTINGS once; an empty set gives
        // nothing.
        if (changedSettings.contains(ESetting.ForwardCalls)
            || changedSettings.contains(ESetting.ForwardToNumber)) {
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_SETTINGS);
        }

        if (changedSettings.contains(ESetting.ImPresence)
            || changedSettings.contains(ESetting.Sms)) {
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
        }
    }

    @Override
    public void onOwnerChanged() {

    }

    /*********************************************************
     * CommLog Observer - for the missed calls badge (History)
     * ******************************************************
     */
    @Override
    public void onLogListUpdated() {
        // A refreshed log list and a changed missed call list both refresh the history badge.
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_HISTORY);
    }

    @Override
    public void onMissedCallListUpdated(final int missedCallCount) {
        // The missed call count is not passed on, so the listener has to read the current count
        // itself.
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_HISTORY);
    }

    @Override
    public void onCallLogCursorRefreshed() {

    }

    /*********************************************************
     * Buddy (contacts) controller observer for pending requests badges
     * ******************************************************
     */

    @Override
    public void onBuddyListUpdated() {

    }

    @Override
    public void onBuddyPresenceChanged(Presence aPresence) {

    }

    @Override
    public void onBuddyFilterChanged(IBuddyCtrlEvents.EBuddyFilterType aBuddyFilterType) {
        // A change of buddy filter refreshes the contacts badge, while buddy list and buddy
        // presence updates above are ignored.
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_CONTACTS);
    }

    @Override
    public void onActiveRuleUpdated(boolean isRemoteRingMeEnabledNow) {
        // A change of the active rule refreshes the phone badge; the new enabled state is not
        // passed on.
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_PHONE);
    }

    @Override
    public void onBuddyRequestNumberChanged(int newRequestCount, int allRequestsCount) {
        // Both request counts are dropped, and only the contacts badge id reaches the listener.
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_CONTACTS);
    }

    /*********************************************************
     * Change E911
     * ******************************************************
     */
    @Override
    public void onE911WebViewDisplayRequested() {

    }

    @Override
    public void onRefreshWebView(CallManagementItem aCi) {

    }

    /**
     * Each override runs the base adapter's handling first and then reports the chat badge. Every
     * add, remove, read, conversation or counter event on IM data therefore gives exactly one CHAT
     * notification per callback, including bulk events.
     */
    private ImDataObserverAdapter mImObserverAdapter = new ImDataObserverAdapter() {
        @Override
        public void onMessageRemoved(InstantMessageData im) {
            super.onMessageRemoved(im);
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
        }

        @Override
        public void onBulkMessagesRemoved(List<InstantMessageData> listIm) {
            super.onBulkMessagesRemoved(listIm);
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
        }

        @Override
        public void onMessageAdded(Long messageId, InstantMessageData im) {
            super.onMessageAdded(messageId, im);
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
        }

        @Override
        public void onBulkMessagesAdded(HashMap<Long, InstantMessageData> dataMap) {
            super.onBulkMessagesAdded(dataMap);
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
        }

        @Override
        public void onMessagesRead(List<InstantMessageData> listIm) {
            super.onMessagesRead(listIm);
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
        }

        @Override
        public void onMessagesMarkedRead(Integer numberOfMessagesMarkedRead) {
            super.onMessagesMarkedRead(numberOfMessagesMarkedRead);
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
        }

        @Override
        public void onConversationMarkedRead(ImConversationData conversationData) {
            super.onConversationMarkedRead(conversationData);
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
        }

        @Override
        public void onConversationRemoved(ImConversationData conversation) {
            super.onConversationRemoved(conversation);
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
        }

        @Override
        public void onConversationUpdated(Long conversationId) {
            super.onConversationUpdated(conversationId);
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
        }

        @Override
        public void onCounterUpdated() {
            super.onCounterUpdated();
            mListener.onBadgeInfoChanged(BadgeManager.BADGE_CHAT);
        }
    };

    @Override
    public void onSyncError(String errCode, String errMsg) {
        // Remote sync errors, connection changes and disabled sync accounts all refresh the
        // settings badge; error codes and messages are not passed on.
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_SETTINGS);
    }

    @Override
    public void onConnected() {
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_SETTINGS);
    }

    @Override
    public void onDisconnected() {
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_SETTINGS);
    }

    @Override
    public void onSyncAccountsDisabled() {
        mListener.onBadgeInfoChanged(BadgeManager.BADGE_SETTINGS);
    }
}
