package com.lanvino.common.controller.settings_old;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Strategy elements that are defined by its own SIP related account setting @see EAccSetting.
 */
public enum ENatTravStrategyElem
{
    /**
     * Names ending in W and M pair a Wi-Fi setting with a mobile one; DnsSrv and Tsm each have one
     * shared setting.
     */
    RPortW(EAccSetting.RPortWifi),
    RPortM(EAccSetting.RPortMobile),
    ConnReuseW(EAccSetting.ConnectionReuseWifi),
    ConnReuseM(EAccSetting.ConnectionReuseMobile),
    StunSipW(EAccSetting.UseStunSipWifi),
    StunSipM(EAccSetting.UseStunSipMobile),
    DnsSrv(EAccSetting.UseDnsSrv),
    StunW(EAccSetting.UseStunWifi),
    StunM(EAccSetting.UseStunMobile),
    IceW(EAccSetting.UseIceWifi),
    IceM(EAccSetting.UseIceMobile),
    TurnW(EAccSetting.UseTurnWifi),
    TurnM(EAccSetting.UseTurnMobile),
    Tsm(EAccSetting.UseTsmAcc);

    private EAccSetting mSetting;

    ENatTravStrategyElem(EAccSetting a_setting)
    {
        mSetting = a_setting;
    }

    public EAccSetting getSetting()
    {
        return mSetting;
    }

    /**
     * Parse string value and return corresponding {@link ENatTravStrategyElem} value (ignoring case)
     */
    public static ENatTravStrategyElem valueOfIgnoreCase(String a_str)
    {
        if (a_str == null)
        {
            throw new IllegalArgumentException();
        }

        for (ENatTravStrategyElem ec : values())
        {
            if (ec.name().equalsIgnoreCase(a_str))
            {
                return ec;
            }
        }

        throw new IllegalArgumentException();
    }

    /**
     * @return array of all SIP settings used in traversal strategy
     */
    public static EAccSetting[] getAllSettings()
    {
        // The array follows declaration order, one entry per element: 14 elements give 14
        // settings.
        EAccSetting[] result = new EAccSetting[ENatTravStrategyElem.values().length];
        int cnt = 0;
        for (ENatTravStrategyElem setting : values())
        {
            result[cnt++] = setting.getSetting();
        }
        return result;
    }

    /**
     * @return EnumSet of all SIP settings used in traversal strategy
     */
    public static Set<EAccSetting> getAllSettingsSet()
    {
        EAccSetting[] settings = ENatTravStrategyElem.getAllSettings();
        // The set drops duplicates and iterates in EAccSetting order, not in element order.
        EnumSet<EAccSetting> settingsSet = EnumSet.noneOf(EAccSetting.class);
        for (EAccSetting setting : settings)
        {
            settingsSet.add(setting);
        }
        return settingsSet;
    }

    /**
     * @param a_settings settings container to load it from
     * @return map of settings used in traversal strategy (with set values)
     */
    public static Map<ENatTravStrategyElem, Boolean> getValuesMap(ISettings<EAccSetting> a_settings)
    {
        // Always holds every element, read from the account, unlike the stored strategy maps,
        // which may hold only some.
        Map<ENatTravStrategyElem, Boolean> result = new EnumMap<ENatTravStrategyElem, Boolean>(ENatTravStrategyElem.class);
        for (ENatTravStrategyElem s : ENatTravStrategyElem.values())
        {
            result.put(s, a_settings.getBool(s.getSetting()));
        }
        return result;
    }
}
