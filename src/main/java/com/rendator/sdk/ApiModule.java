/*
 * Base for per-phone API modules; a module counts as available only when its probe message
 * succeeds and does not report the module unavailable.
 */
package com.rendator.sdk;

import com.rendator.sdk.pb.Message;

abstract class ApiModule {

    protected static boolean isModuleAvailable(Message.Api api) {
        Message.Result result = SipSdk.send(api);
        return result.success && !result.moduleUnavailable;
    }

    public interface ModuleBuilder<A extends ApiModule> {
        public A build();
    }
}
