package com.lanvino.common.controller.settings_old;

import java.util.EnumSet;
import java.util.Map;

/**
 * NAT Traversal strategy details.
 * @see ENatTravStrategyElem for detailed settings description
 */
public enum ENatTravStrategy
{
    /**
     * Each strategy keeps its element values in its own application setting, read as a map from
     * ENatTravStrategyElem to Boolean.
     */
    Application(ESetting.NatTravStrategyApp), // NAT Traversal strategy for application logic
    Server(ESetting.NatTravStrategyServer), // NAT Traversal strategy for outbound proxy
    Custom(ESetting.NatTravStrategyCustom), // Custom NAT Traversal strategy
    Tsm(ESetting.NatTravStrategyTsm); // NAT Traversal strategy by TSM service

    private ESetting mValuesSetting = null;

    ENatTravStrategy(ESetting a_valuesSetting)
    {
        mValuesSetting = a_valuesSetting;
    }

    /**
     * Compare if actual settings in Bria are according to the settings defined for this strategy.
     * It is used to check if settings in Bria are conforming to a particular NAT Traversal strategy.
     *
     * @param a_accountSettings Account settings object to read actual settings from.
     * @param a_settings Application settings object to read strategy elements values from.
     * @return true if every strategy element matches the account setting
     */
    public boolean isMatchingStrategy(ISettings<EAccSetting> a_accountSettings, ISettingsReader<ESetting> a_settings)
    {
        // Only elements present in the stored map are compared, so an empty map matches any
        // account settings.
        Map<ENatTravStrategyElem, Boolean> values = a_settings.getMap(mValuesSetting, ENatTravStrategyElem.class, Boolean.class);
        for (Map.Entry<ENatTravStrategyElem, Boolean> entry : values.entrySet())
        {
            // Unboxing throws NullPointerException if the map holds a null value for an element.
            boolean strategyValue = entry.getValue();
            boolean settingsValue = a_accountSettings.getBool(entry.getKey().getSetting());
            if (strategyValue != settingsValue)
            {
                // Strategy doesn't match settings, exit.
                return false;
            }
        }

        // Current settings match strategy.
        return true;
    }

    /**
     * Load given NatTravStrategy into settings
     * @param a_accountSettings Account settings object to save computed traversal settings to.
     * @param a_settings Application settings object to read strategy elements values from.
     */
    public void applyStrategy(ISettings<EAccSetting> a_accountSettings, ISettings<ESetting> a_settings)
    {
        // Writes only the elements present in the map; account settings for absent elements are
        // left unchanged.
        Map<ENatTravStrategyElem, Boolean> values = a_settings.getMap(mValuesSetting, ENatTravStrategyElem.class, Boolean.class);
        for (Map.Entry<ENatTravStrategyElem, Boolean> entry : values.entrySet())
        {
            boolean strategyValue = entry.getValue();
            a_accountSettings.set(entry.getKey().getSetting(), strategyValue);
        }
    }

    /**
     * Parse string value and return corresponding {@link ENatTravStrategy} value (ignoring case)
     */
    public static ENatTravStrategy valueOfIgnoreCase(String a_str)
    {
        // Null and unmatched names both throw IllegalArgumentException, unlike Enum.valueOf, which
        // throws NullPointerException on null.
        if (a_str == null)
        {
            throw new IllegalArgumentException();
        }

        for (ENatTravStrategy ec : values())
        {
            if (ec.name().equalsIgnoreCase(a_str))
            {
                return ec;
            }
        }

        throw new IllegalArgumentException();
    }

    /**
     * Return list of strategies that are being set in Bria currently.
     *
     * @param a_accountSettings Account settings object to read actual settings from.
     * @param a_settings Application settings object to read strategy elements values from.
     * @return set of all strategies matching the current account settings
     */
    public static EnumSet<ENatTravStrategy> determineStrategy(ISettings<EAccSetting> a_accountSettings, ISettingsReader<ESetting> a_settings)
    {
        // Several strategies can match at once, for example when two stored maps agree on every
        // shared element, and the result can also be empty.
        EnumSet<ENatTravStrategy> result = EnumSet.noneOf(ENatTravStrategy.class);
        for (ENatTravStrategy strategy : values())
        {
            if (strategy.isMatchingStrategy(a_accountSettings, a_settings))
            {
                result.add(strategy);
            }
        }
        return result;
    }
}
