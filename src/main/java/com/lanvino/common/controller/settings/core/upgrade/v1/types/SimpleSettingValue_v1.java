package com.lanvino.common.controller.settings.core.upgrade.v1.types;

/** Setting values having only one line of text when serialized. */
public abstract class SimpleSettingValue_v1 extends SettingValue_v1
{
    /**
     * Constructor
     */
    public SimpleSettingValue_v1(SettingType_v1 type) {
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
