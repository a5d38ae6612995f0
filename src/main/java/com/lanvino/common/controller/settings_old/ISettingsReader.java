/*
 * Gives read-only typed access to settings keyed by S. The generic getters for maps, arrays and
 * lists come in pairs. One form takes reflected Type arguments describing what to decode into. The
 * other takes a default value whose type parameters carry that information.
 */
package com.lanvino.common.controller.settings_old;

import com.lanvino.common.controller.settings_old.types.SettingValue;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public interface ISettingsReader<S>
{
    boolean getBool(S a_setting);

    int getInt(S a_setting);

    float getFloat(S a_setting);

    long getLong(S a_setting);

    String getStr(S a_setting);

    Variant getVar(S a_setting, Variant a_default);

    Variant getVar(S a_setting);
    
    SettingValue getSettingValue(S a_setting);

    <T extends Enum<?>> T getEnum(S a_setting, Type a_valueType);

    <K, V> Map<K, V> getMap(S a_setting, Map<K, V> a_defaultValue);

    <K, V> Map<K, V> getMap(S a_setting, Type a_type1, Type a_type2);

    <T> T[] getArray(S a_setting, Type a_typeClass);

    <T> T[] getArray(S a_setting, T[] a_defaultValue);

    <T> List<T> getList(S a_setting, List<T> a_defaultValue);

    <T> List<T> getList(S a_setting, Type a_typeClass);
}
