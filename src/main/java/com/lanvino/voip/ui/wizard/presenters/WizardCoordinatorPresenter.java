/*
 * Coordinates the wizard. It turns WizardManager's list of visible-step ids into EWizardScreenList
 * pages, handles coordinated events while subscribed, and asks the screen to restart through a
 * presenter event. The step list read in onCreate is kept as a snapshot, so a caller can compare
 * the original list with one rebuilt from current settings. It also marks the what's-new step
 * complete and can shut the application down.
 */
package com.lanvino.voip.ui.wizard.presenters;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.lanvino.common.BriaApplication;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.wizard.WizardManager;
import com.lanvino.voip.ui.wizard.misc.EWizardScreenList;

import java.util.LinkedList;
import java.util.List;

public class WizardCoordinatorPresenter extends AbstractPresenter {

    public enum Events implements IPresenterEventTypeEnum {
        CLOSE_ACTIVITY,
        RESTART_ACTIVITY;

        @Override
        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    /**
     * Step ids as they stood when the presenter was created. getWizardList(true) reads this, so
     * onCreate has to run before it.
     */
    private List<Integer> mInitListVisibilities;

    @MainThread
    @Override
    public void onCreate() {
        super.onCreate();
        mInitListVisibilities = WizardManager.get(getContext(), mControllers.settings);
    }

    @MainThread
    @Override
    protected void onSubscribe() {
        super.onSubscribe();
        // Registers this presenter as the coordinated-event listener; the matching removal happens
        // in onUnsubscribe, before the superclass runs its own teardown.
        mControllers.base.setCoordinatedEventListener(this);
    }

    @MainThread
    @Override
    protected void onUnsubscribe() {
        mControllers.base.removeCoordinatedEventListener(this);
        super.onUnsubscribe();
    }

    @MainThread
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCoordinatedEvent(int eventType, @Nullable Bundle eventData) {
        // Superclass handling runs first. Only the one event type below is acted on here; any
        // other type falls through.
        super.onCoordinatedEvent(eventType, eventData);

        switch (eventType) {
            // restart when subscription licensing is on but the client is not licensed
            case 13500420:
                if (mControllers.billing.isSubscriptionLicensingEnabled() && !mControllers.license.isLicensed()) {
                    firePresenterEvent(Events.RESTART_ACTIVITY);
                }
                break;
        }
    }

    /**
     * With orig true the onCreate snapshot is used; with false, settings are read again. Ids are
     * mapped in list order: ids for EULA then WHATS_NEW give [EULA, WHATS_NEW]. An id findPageEnum
     * does not know adds a null element.
     */
    public EWizardScreenList[] getWizardList(boolean orig) {
        List<Integer> visibilities;
        if (orig) {
            visibilities = mInitListVisibilities;
        } else {
            visibilities = WizardManager.get(getContext(), mControllers.settings);
        }

        List<EWizardScreenList> returnList = new LinkedList<>();
        for (int i : visibilities) {
            returnList.add(findPageEnum(i));
        }
        return returnList.toArray(new EWizardScreenList[returnList.size()]);
    }

    /**
     * Maps WizardManager ids to screens; the id order differs from the declaration order of the
     * enum.
     */
    private EWizardScreenList findPageEnum(int id) {
        final EWizardScreenList list;
        switch (id) {
            case WizardManager.WIZARD_EULA:
                list = EWizardScreenList.EULA;
                break;
            case WizardManager.WIZARD_PHONE_STATE:
                list = EWizardScreenList.PHONE_STATE;
                break;
            case WizardManager.WIZARD_DOZE:
                list = EWizardScreenList.DOZE_MODE;
                break;
            case WizardManager.WIZARD_CALL_HEAD:
                list = EWizardScreenList.CALL_HEAD;
                break;
            case WizardManager.WHATS_NEW:
                list = EWizardScreenList.WHATS_NEW;
                break;
            case WizardManager.IMPORT:
                list = EWizardScreenList.IMPORT;
                break;
            case WizardManager.WIZARD_SUBSCRIPTION_INTRO:
                list = EWizardScreenList.SUBSCRIPTION_INTRO;
                break;
            case WizardManager.WIZARD_SUBSCRIPTION:
                list = EWizardScreenList.SUBSCRIPTION;
                break;
            case WizardManager.WIZARD_LOCATION_SERVICES:
                list = EWizardScreenList.LOCATION_SERVICES;
                break;
            default:
                // Any id without a case above maps to null.
                list = null;
        }
        return list;
    }

    public void killApplication() {
        // die is deferred through post rather than called directly; the cast requires the
        // application object to be a BriaApplication.
        post(() -> ((BriaApplication)getContext().getApplicationContext()).die());
    }

    public void storeWhatsNewComplete() {
        // Does the same step as WhatsNewPresenter.storeWhatsNewSetting, but reaches the settings
        // through the Controllers singleton.
        WizardManager.setWhatsNewComplete(getContext(), Controllers.get().settings);
    }
}
