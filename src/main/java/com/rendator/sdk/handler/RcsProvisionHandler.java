package com.rendator.sdk.handler;

import com.rendator.sdk.RcsProvision;
import com.rendator.sdk.pb.Provision;

/**
 * Progress of RCS provisioning.
 */
public interface RcsProvisionHandler {

    void onRcsProvisionStatusChangedEvent(RcsProvision provision, Provision.ProvisionEvents.RcsProvisionStatusChangedEvent event);

    void onRcsProvisionUserMessageEvent(RcsProvision provision, Provision.ProvisionEvents.RcsProvisionUserMessageEvent event);
}
