/*
 * Presenter behind the personal status screen. It reads and publishes the user's own presence,
 * exposes the selectable statuses, and decides which status features are shown. Between
 * onSubscribe and onUnsubscribe it observes the presence controller and the ImPresence setting,
 * and turns what it sees into Events. PRESENCE_UPDATED and PRESENCE_LIST_UPDATED carry a Presence,
 * PRESENCE_CHANGED carries a picked status, and GO_UP asks the screen to leave. Publishing builds
 * a fresh Presence, pushes it to the controller, and saves it to settings only when the controller
 * reports a change.
 */
package com.lanvino.voip.ui.main.im;

import android.support.annotation.MainThread;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.presence.IPresenceCtrlEvents;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.presence.Presence.EPresenceStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public class ImStatusChangePresenter extends AbstractPresenter
        implements IPresenceCtrlObserver, ISettingsObserver {

    /** Set while the status is on-the-phone, so that the next other status update is forwarded */
    private boolean fireNextNotOnThePhonePresenceUpdate;

    /**
     * Only changes to ImPresence reach onSettingsChanged.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.ImPresence);
    /**
     * Holds the last presence built by publishPresence or read by getActivePresence; each call
     * overwrites it.
     */
    private Presence mPresence;

    public boolean isPresenceEnabled() {
        // The license feature and the setting must both be on. If either is off, presence counts
        // as disabled.
        return mControllers.license.checkFeature(EFeature.IMPS) && mControllers.settings.getBool(ESetting.ImPresence);
    }

    public enum Events implements IPresenterEventTypeEnum {
        PRESENCE_UPDATED, PRESENCE_CHANGED, GO_UP, PRESENCE_LIST_UPDATED;

        @Override
        public IPresenterEventTypeEnum getType() {
            // Each constant is its own type, so the screen can switch directly on getType().
            return this;
        }
    }

    @Override
    @MainThread
    protected void onSubscribe() {
        super.onSubscribe();
        // Both observers attached here are detached in onUnsubscribe, so the two calls must come
        // in pairs.
        Observables.get().presence.attachObserver(this);
        Controllers.get().settings.attachObserver(this, mObservedSettings);
    }

    @Override
    @MainThread
    protected void onUnsubscribe() {
        super.onUnsubscribe();
        Observables.get().presence.detachObserver(this);
        Controllers.get().settings.detachObserver(this);
    }

    @Override
    public void onSubscriptionRequest() {}

    @Override
    public void onRemoteEndPresenceChanged(String accId, String remoteAddr, EPresenceStatus presenceStatus, String presenceMsg) {}

    @Override
    public void onPresenceUpdate(Presence aUpdatedPresence) {
        // With passive presence on, every update is forwarded. Otherwise an on-the-phone update is
        // not forwarded and only arms the flag. The next update with another status is forwarded
        // and disarms it, and later updates are dropped. Example: on-the-phone, then X, then Y
        // forwards only X.
        if (Controllers.get().settings.getBool(ESetting.FeaturePassivePresence))
        {
            firePresenterEvent(Events.PRESENCE_UPDATED, aUpdatedPresence);
        }
        else if (aUpdatedPresence.getStatus() == Presence.EPresenceStatus.eOnThePhone) {
            fireNextNotOnThePhonePresenceUpdate = true;
        } else if (fireNextNotOnThePhonePresenceUpdate == true) {
            firePresenterEvent(Events.PRESENCE_UPDATED, aUpdatedPresence);
            fireNextNotOnThePhonePresenceUpdate = false;
        }
    }

    @Override
    public void onPresenceListUpdated() {
        // The argument-free callback re-reads the current presence from the controller and sends
        // it with the event.
        Presence presence = mControllers.presence.getPresence();
        firePresenterEvent(Events.PRESENCE_LIST_UPDATED, presence);
    }

    @Override
    public void onOwnerChanged() {}

    @Override
    public void onBuddyRequestNumberChanged(int newRequestCount, int allRequestsCount) {}

    public boolean isChangeStatusFeature() {
        // By default, changing status is allowed unless the global disable setting is on.
        boolean result = !Controllers.get().settings.getBool(ESetting.FeatureDisableStatusChange);

        if (Controllers.get().settings.getBool(ESetting.FeatureGenband)) {
            Account genbandAccount = Controllers.get().accounts.getPrimaryAccount();

            if (genbandAccount != null) {
                // When there is a primary Genband account, its flag replaces the global result
                // entirely. For example, global disable on with the account flag off gives true.
                result = !genbandAccount.getBool(EAccountSetting.GenbandAccDisableChangeMyStatus);
            }
        }

        return result;
    }

    public Presence getPresence() {
        return mControllers.presence.getPresence();
    }

    public boolean shouldHideCustomNote() {
        // The note UI is hidden when the note feature is disabled or no IM account is active.
        return mControllers.settings.getBool(ESetting.FeatureDisableMyStatusNote)
                || mControllers.accounts.getActiveImAccounts().isEmpty();
    }

    public void publishPresence(EPresenceStatus aStatus, String aCustomNote) {
        // The new Presence starts from null constructor arguments, and only status and note are
        // filled in.
        mPresence = new Presence(null, null);
        mPresence.setStatus(aStatus);
        mPresence.setPresenceNote(aCustomNote);

        IPresenceCtrlEvents presenceCtrl = Controllers.get().presence;
        presenceCtrl.updatePresence(mPresence, true);
        // Settings are written only when the controller reports that the update changed the
        // presence.
        if (presenceCtrl.isPresenceChanged()) {
            presenceCtrl.savePresenceToSettings(mPresence);
        }
    }

    public ISimpleDataProvider<EPresenceStatus> getDataProvider() {
        return Controllers.get().presence.getPresenceDataProvider();
    }

    public Presence getActivePresence() {
        mPresence = mControllers.presence.getPresence();
        return mPresence;
    }

    public void setSelectedPresenceIndex(int aIndex) {
        // The position maps to a status through the same data provider the screen's adapter
        // displays. This only fires an event; publishing happens later, from the screen's
        // onDestroy.
        EPresenceStatus status = getDataProvider().getItemAt(aIndex);
        firePresenterEvent(Events.PRESENCE_CHANGED, status);
    }

    public boolean shouldShowDndWarning(EPresenceStatus aPresence) {
        Collection<Account> activeAccounts = mControllers.accounts.getActiveAccounts(EAccountType.Sip, EAccountType.Xmpp);
        // The warning applies only to do-not-disturb, and only while at least one SIP or XMPP
        // account is active.
        return aPresence == EPresenceStatus.eDoNotDisturb && !activeAccounts.isEmpty();
    }

    @Override
    public void onSettingsChanged(Set<ESetting> aSettings) {
        // The full enablement check is repeated, license included. Switching presence off fires
        // GO_UP, while switching it on fires nothing.
        if (aSettings.contains(ESetting.ImPresence)) {
            boolean imPresenceEnabled = isPresenceEnabled();

            if (!imPresenceEnabled) {
                firePresenterEvent(Events.GO_UP);
            }
        }
    }
}
