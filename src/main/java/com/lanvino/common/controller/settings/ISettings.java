/*
 * Declares the write half of a settings store keyed by S. It extends the reader contract with one
 * set overload per value kind: int, float, long, boxed Boolean, String, any enum, Variant,
 * AbstractSettingValue, and generic lists, maps and arrays.
 */
package com.lanvino.common.controller.settings;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;

import java.util.List;
import java.util.Map;

public interface ISettings<S> extends ISettingsReader<S>
{
    void set(S a_setting, int a_value);

    void set(S a_setting, float a_value);

    void set(S a_setting, long a_value);

    void set(S a_setting, Variant a_value);

    void set(S a_setting, AbstractSettingValue a_value);

    void set(S a_setting, Boolean a_value);

    <T extends Enum<?>> void set(S a_setting, T a_value);

    void set(S a_setting, String a_value);

    <T> void set(S a_setting, List<T> a_values);

    <K, V> void set(S a_setting, Map<K, V> a_values);

    <T> void set(S a_setting, T[] a_values);
}
