package com.lanvino.common.controller.onboarding;

import org.xml.sax.Attributes;

/**
 * Reads the answer to a registration without an activation code, where the server hands out the
 * phone id that becomes the provisioning password:
 * {@code <cpc_mobile version="1.0"><result success="true" phoneId="..." wipe="false"/></cpc_mobile>}.
 */
class AiratelOnboardingHandler extends OnboardingHandler {

    AiratelOnboardingHandler(OnboardingData data) {
        super(data);
    }

    @Override
    protected void readResult(Attributes attributes) {
        mData.setAiratelPhoneId(attributes.getValue("phoneId"));
    }
}
