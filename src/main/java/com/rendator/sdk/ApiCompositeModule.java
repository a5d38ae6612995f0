package com.rendator.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * An SDK object (phone, account) that owns API modules. Each module class is built once, on first
 * use, by the builder the module's get method passes in, and kept for later calls. A builder that
 * finds its module unavailable returns null; that answer is not kept, so the module is probed again
 * on the next call.
 *
 * @param <T> the nano message of the object's own API requests
 */
public abstract class ApiCompositeModule<T> {

    private final Map<Class<?>, ApiModule> modules = new HashMap<>();

    public <A extends ApiModule> A getModule(Class<A> moduleClass, ApiModule.ModuleBuilder<A> builder) {
        synchronized (modules) {
            ApiModule module = modules.get(moduleClass);
            if (module == null) {
                module = builder.build();
                if (module != null) {
                    modules.put(moduleClass, module);
                }
            }
            return moduleClass.cast(module);
        }
    }
}
