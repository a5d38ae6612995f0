/*
 * Reads and sets the SIP presence model for one phone. get builds the module through the phone
 * only when the SDK reports this API as available. Both requests go through send, which stamps the
 * phone handle.
 */
package com.rendator.sdk;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Sippresencecfg;

/**
 * API for SIPPresenceCfg
 */        
public class SipPresenceCfgApi extends ApiModule {
	
    /**
     * Supplies the handle stamped into every request; the module is tied to this single phone.
     */
    private final SipPhone phone;
    
    /**
     * Return the API for the given phone, or null if it is not available.
     */
    public static SipPresenceCfgApi get(final SipPhone phone) {
        return phone.getModule(SipPresenceCfgApi.class, new ModuleBuilder<SipPresenceCfgApi>() {
            @Override
            public SipPresenceCfgApi build() {
                Message.Api api = new Message.Api();
                api.sipPresenceCfg  = new Sippresencecfg.SipPresenceConfigurationApi();
                api.sipPresenceCfg.phoneHandle = phone.handle();
                return isModuleAvailable(api) ? new SipPresenceCfgApi(phone) : null;
            }
        });
    }    
    
    private SipPresenceCfgApi(SipPhone phone) {
        this.phone = phone;
    }
    
    private Message.Result send(Sippresencecfg.SipPresenceConfigurationApi api) {
        Message.Api requestApi = new Message.Api();
        requestApi.sipPresenceCfg = api;
        requestApi.sipPresenceCfg.phoneHandle = phone.handle();
        return SipSdk.send(requestApi);
    }    
    
    /**
     * The two model values accepted by setSipPresenceModel; 0 selects the default model and 1 the
     * other one.
     */
    public static final int EDEFAULT_PRESENCE_MODEL = 0;
	public static final int EGENBAND_PRESENCE_MODEL = 1;
    
    /**
     * Set the current Sip Presence model
     * @param model EDEFAULT_PRESENCE_MODEL or EGENBAND_PRESENCE_MODEL
     */
    public void setSipPresenceModel(int model) {
        Sippresencecfg.SipPresenceConfigurationApi api = new Sippresencecfg.SipPresenceConfigurationApi();
        api.setSipPresenceModel = new Sippresencecfg.SipPresenceConfigurationApi.SetSipPresenceModel();
        // The value is sent as given, with no check that it is one of the two constants.
        api.setSipPresenceModel.model = model;
        send(api);
    }
    
    public int getSipPresenceModel() {
        Sippresencecfg.SipPresenceConfigurationApi api = new Sippresencecfg.SipPresenceConfigurationApi();
        api.getSipPresenceModel = new Sippresencecfg.SipPresenceConfigurationApi.GetSipPresenceModel();
        Message.Result result = send(api);
        // The model comes back in the result's generic handle field, so it can be compared with
        // the two constants above.
        return result.handle;
    }    
}
