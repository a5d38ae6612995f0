package com.lanvino.common.controller.onboarding;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the onboarding server's answer to a registration with an activation code:
 * {@code <cpc_mobile version="1.0"><result success="true" user="..." password="..." wipe="false"/></cpc_mobile>};
 * user and password are the provisioning credentials.
 */
class OnboardingHandler extends DefaultHandler {

    protected final OnboardingData mData;

    OnboardingHandler(OnboardingData data) {
        mData = data;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("result".equalsIgnoreCase(qName)) {
            mData.setSuccess(Boolean.parseBoolean(attributes.getValue("success")));
            mData.setWipe(Boolean.parseBoolean(attributes.getValue("wipe")));
            readResult(attributes);
        }
    }

    protected void readResult(Attributes attributes) {
        mData.setProvisioningUserName(attributes.getValue("user"));
        mData.setProvisioningPassword(attributes.getValue("password"));
    }
}
