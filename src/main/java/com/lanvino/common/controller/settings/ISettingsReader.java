/*
 * Declares the typed read side of a settings store keyed by S: scalar getters, Variant, enum,
 * array, list and map getters, plus raw access to the stored setting value. Collection getters
 * come in pairs, taking either reflected element types or a passed-in instance, so callers can
 * pick whichever they have at hand.
 */
package com.lanvino.common.controller.settings;

import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public interface ISettingsReader<S>
{
    String getStr(final S theEKey);

    int getInt(final S theEKey);

    long getLong(final S theEKey);

    float getFloat(final S theEKey);

    boolean getBool(final S theEKey);

    /**
     * The one-argument and two-argument getVar forms both return a Variant; the second also passes
     * a caller-supplied Variant along with the key.
     */
    Variant getVar(final S theEKey);

    Variant getVar(final S theEKey, Variant theVar);

    <T extends Enum<?>> T getEnum(final S theEKey, final Type type);

    <T> T[] getArray(final S theEKey, final Type type);

    <T> T[] getArray(final S theEKey, T[] arr);

    <T> List<T> getList(final S theEKey, List<T> theDefaultList);

    <T> List<T> getList(final S theEKey, final Type theType);

    <K, V> Map<K, V> getMap(final S theEKey, final Type theKeyType, final Type theValueType);

    <K, V> Map<K, V> getMap(final S theEKey, final Map<K, V> theMap);

    /**
     * Returns the stored value object itself rather than a converted Java value, so callers such
     * as a reset-to-defaults loop can copy it into another store.
     */
    AbstractSettingValue getSettingValue(final S theEKey);
}
