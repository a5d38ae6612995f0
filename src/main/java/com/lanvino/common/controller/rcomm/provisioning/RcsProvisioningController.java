/*
 * Provisioning controller that the controller framework reaches through RCtrlBase, and it returns
 * itself as its own actions interface. It is declared as a handler for provisioning SDK events and
 * as an observer of account, settings and capability changes. Every callback body shown here is
 * empty, so the events it receives cause nothing in this class and no observers are notified from
 * here.
 */
package com.lanvino.common.controller.rcomm.provisioning;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.rcomm.capability.IRcsCapabilityCtrlObserver;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.rendator.sdk.RcsProvision;
import com.rendator.sdk.handler.RcsProvisionHandler;
import com.rendator.sdk.pb.Provision;

import java.util.Set;

public class RcsProvisioningController extends RCtrlBase<IRcsProvisioningCtrlObserver, IRcsProvisioningCtrlActions> implements
        IRcsProvisioningCtrlActions, RcsProvisionHandler, IAccountsCtrlObserver, ISettingsObserver, IRcsCapabilityCtrlObserver {
    private static final String LOG_TAG = "RcsProvisioningCtrl";

    public RcsProvisioningController(@NonNull Context context) {
        super(context);
    }

    /**
     * Only defers to the base class start-up; this class adds no registration of its own.
     */
    @Override
    public void onStartCtrl(IController iCtrlOwner) {
        super.onStartCtrl(iCtrlOwner);
    }

    /**
     * Only defers to the base class teardown, mirroring onStartCtrl.
     */
    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();
    }

    /**
     * Receives the user's accept or decline answer for the message identified by handle; with an
     * empty body the answer has no effect.
     */
    @Override
    public void respondToConditions(boolean accepted, int handle) {

    }

    /**
     * Returning this means any action a caller invokes through the controller's events interface
     * lands on this same instance.
     */
    @Override
    public IRcsProvisioningCtrlActions getEvents() {
        return this;
    }

    @Override
    public void onRcsProvisionStatusChangedEvent(RcsProvision provision, Provision.ProvisionEvents.RcsProvisionStatusChangedEvent event) {

    }

    @Override
    public void onRcsProvisionUserMessageEvent(RcsProvision provision, Provision.ProvisionEvents.RcsProvisionUserMessageEvent event) {

    }

    @Override
    public void onAccountStatusChanged(Account account, boolean status) {

    }

    @Override
    public void onRcsCapabilitiesChanged() {

    }

    @Override
    public void onRcsAccountChanged(Account rcsAccount) {

    }

    @Override
    public void onPrimaryAccountChanged(Account newAcc) {

    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo replacedWithNewIds) {

    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail vm) {

    }


    @Override
    public void onVpnConnectionFailed(int errCode, String messageToDisplay) {

    }

    @Override
    public void onSettingsChanged(Set<ESetting> settings) {

    }

    @Override
    public void onOwnerChanged() {

    }

    private void fireOnUserMessageReceived(int handle, String text, String url, boolean preFetch, boolean needUserAcceptance) {

    }

    /**
     * The lint suppression silences the warning about formatting strings without an explicit
     * Locale.
     */
    @SuppressLint("DefaultLocale")
    private void requestForProvisionTest(@NonNull Context context) {

    }
}
