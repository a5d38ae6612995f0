package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ISettings;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Each element ties one NAT traversal flag to an account boolean setting; the W and M suffixes
 * pair wifi and mobile variants.
 */
public enum ENatTravStrategyElem {
    RPortW(EAccountSetting.RPortWifi),
    RPortM(EAccountSetting.RPortMobile),
    ConnReuseW(EAccountSetting.ConnectionReuseWifi),
    ConnReuseM(EAccountSetting.ConnectionReuseMobile),
    StunSipW(EAccountSetting.UseStunSipWifi),
    StunSipM(EAccountSetting.UseStunSipMobile),
    DnsSrv(EAccountSetting.UseDnsSrv),
    StunW(EAccountSetting.UseStunWifi),
    StunM(EAccountSetting.UseStunMobile),
    IceW(EAccountSetting.UseIceWifi),
    IceM(EAccountSetting.UseIceMobile),
    TurnW(EAccountSetting.UseTurnWifi),
    TurnM(EAccountSetting.UseTurnMobile),
    Tsm(EAccountSetting.UseTsmAcc);
    
    private EAccountSetting mSetting;

    private ENatTravStrategyElem(EAccountSetting aSetting) {
        mSetting = aSetting;
    }

    public EAccountSetting getSetting() {
        return mSetting;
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
    public static ENatTravStrategyElem valueOfIgnoreCase(String aType) throws IllegalArgumentException {
        // Null or unknown names throw IllegalArgumentException.
        if (aType == null) {
            throw new IllegalArgumentException();
        }
        for (ENatTravStrategyElem t : ENatTravStrategyElem.values()) {
            if (t.name().equalsIgnoreCase(aType)) {
                return t;
            }
        }
        throw new IllegalArgumentException();
    }

    /** Returns settings of type EAccountSetting, which the NAT-T strategy elements use. */
    public static EAccountSetting[] getAllSettings() {
        ENatTravStrategyElem[] elements = ENatTravStrategyElem.values();
        EAccountSetting[] result = new EAccountSetting[elements.length];
        for (int i = 0; i < elements.length; i++) {
            result[i] = elements[i].getSetting();
        }
        return result;
    }

    /** Returns set of settings of type EAccountSetting, which the NAT-T strategy elements use. */
    public static Set<EAccountSetting> getAllSettingsSet() {
        EAccountSetting[] tmp = getAllSettings();
        // An EnumSet drops duplicates if two elements ever share an account setting.
        EnumSet<EAccountSetting> result = EnumSet.noneOf(EAccountSetting.class);
        Collections.addAll(result, tmp);
        return result;
    }

    /** Returns settings as map of values of particular settings of type ENatTravStrategyElem for NAT-T strategy. */
    public static Map<ENatTravStrategyElem, Boolean> getValuesMap(ISettings<EAccountSetting> aSettings) {
        EnumMap<ENatTravStrategyElem, Boolean> vals = new EnumMap<ENatTravStrategyElem, Boolean>(ENatTravStrategyElem.class);
        for (ENatTravStrategyElem e : ENatTravStrategyElem.values()) {
            vals.put(e, aSettings.getBool(e.getSetting()));
        }
        return vals;
    }
}
