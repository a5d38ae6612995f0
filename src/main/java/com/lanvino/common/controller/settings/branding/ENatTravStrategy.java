package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.ISettingsReader;

import java.util.EnumSet;
import java.util.Map;

/**
 * These are here different known NAT traversal strategies applicable for account. 
 */
public enum ENatTravStrategy {
    /**
     * Each strategy names the app setting that stores its map of element to required boolean
     * value.
     */
    Application(ESetting.NatTravStrategyApp),
    Server(ESetting.NatTravStrategyServer),
    Custom(ESetting.NatTravStrategyCustom),
    Tsm(ESetting.NatTravStrategyTsm);
    
    private ESetting mValuesSetting;

    private ENatTravStrategy(ESetting aValuesSetting) {
        mValuesSetting = aValuesSetting;
    }

    /** Checks whether all known NAT-T values set for an account matches this strategy definition. */
    public boolean isMatchingStrategy(ISettings<EAccountSetting> anAccSettings, ISettingsReader<ESetting> aAppSettings) {
        Map<ENatTravStrategyElem, Boolean> vals = aAppSettings.getMap(mValuesSetting, ENatTravStrategyElem.class, Boolean.class);
        for (Map.Entry<ENatTravStrategyElem, Boolean> entry : vals.entrySet()) {
            // Unboxing throws if the map holds a null value for an element.
            boolean settingValue = entry.getValue();
            boolean accValue = anAccSettings.getBool(entry.getKey().getSetting());
            if (settingValue != accValue) {
                return false;
            }
        }
        return true;
    }

    /** Configures an account with NAT-T values defined by this strategy. */
    public void applyStrategy(ISettings<EAccountSetting> anAccSettings, ISettings<ESetting> aAppSettings) {
        // Elements absent from the strategy map are left unchanged on the account.
        Map<ENatTravStrategyElem, Boolean> vals = aAppSettings.getMap(mValuesSetting, ENatTravStrategyElem.class, Boolean.class);
        for (Map.Entry<ENatTravStrategyElem, Boolean> entry : vals.entrySet()) {
            boolean newVal = entry.getValue();
            anAccSettings.set(entry.getKey().getSetting(), newVal);
        }
    }

    /**
     * Rough String-to-Enum converter, but case-insensitive.
     * 
     * To be used as replacement for Enum.valueOf (...) as they are case-sensitive which is 'cumbersome'.
     * 
     * @param aType
     *          String representing the List value
     * @return EType instance
     * @throws IllegalArgumentException
     */    
    public static ENatTravStrategy valueOfIgnoreCase(String aType) throws IllegalArgumentException {
        // Null or unknown names throw IllegalArgumentException.
        if (aType == null) {
            throw new IllegalArgumentException();
        }
        for (ENatTravStrategy t : ENatTravStrategy.values()) {
            if (t.name().equalsIgnoreCase(aType)) {
                return t;
            }
        }
        throw new IllegalArgumentException();
    }

    /** Tries to discover NAT-T values applicable for account. If acc settings matches particular strategy, such item is added to valid strategies set. */
    public static EnumSet<ENatTravStrategy> determineStrategy(ISettings<EAccountSetting> anAccSettings, ISettingsReader<ESetting> aAppSettings) {
        EnumSet<ENatTravStrategy> result = EnumSet.noneOf(ENatTravStrategy.class);
        for (ENatTravStrategy strategy : ENatTravStrategy.values()) {
            if (strategy.isMatchingStrategy(anAccSettings, aAppSettings)) {
                result.add(strategy);
            }
        }
        return result;
    }
}
