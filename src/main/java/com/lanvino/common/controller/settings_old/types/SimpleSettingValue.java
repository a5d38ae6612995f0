package com.lanvino.common.controller.settings_old.types;

/** Setting values having only one line of text when serialized. */
public abstract class SimpleSettingValue extends SettingValue
{
    /**
     * Constructor
     */
    public SimpleSettingValue(SettingType type) {
        super(type);
    }

    /**
     * Returns string suitable for serialization (saving into settings file))
     */
    public abstract String serializeSimple();

    /**
     * Creates setting value from a string deserialized from settings file
     */
    public abstract void deserializeSimple(String value);
}
