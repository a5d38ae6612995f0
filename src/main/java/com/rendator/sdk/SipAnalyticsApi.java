package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipAnalyticsHandler;
import com.rendator.sdk.pb.Analytics.AnalyticsSettings;
import com.rendator.sdk.pb.Analytics.GeneralStats;
import com.rendator.sdk.pb.Analytics.PresenceStats;
import com.rendator.sdk.pb.Analytics.ProvisioningStats;
import com.rendator.sdk.pb.Analytics.StabilityStats;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Analytics.AnalyticsApi;

import java.util.Collection;
import java.util.HashSet;

/**
 * Analytics API
 *
 */
public class SipAnalyticsApi extends ApiModule {

    /**
     * A set, so registering the same handler twice has no extra effect.
     */
    private final Collection<SipAnalyticsHandler> handlers = new HashSet<>();
    private final SipPhone phone;

    private SipAnalyticsApi(SipPhone phone) {
        this.phone = phone;
    }

    public static
    SipAnalyticsApi get(final SipPhone phone) {
        return phone.getModule(SipAnalyticsApi.class, new ModuleBuilder<SipAnalyticsApi>() {
            @Override
            public SipAnalyticsApi build() {
                // These builder log lines are written at warning level each time the module is
                // built.
                Log.w("Analytics", "SipAnalyticsApi build ");
                Message.Api api = new Message.Api();
                api.analytics = new AnalyticsApi();
                api.analytics.phoneHandle = phone.handle();
                // Returns null when the native build does not provide analytics; callers must
                // check before use.
                if (ApiModule.isModuleAvailable(api)){
                    Log.w("Analytics", "SipAnalyticsApi module available ");
                    return new SipAnalyticsApi(phone);
                }
                return null;
            }
        });
    }


    protected SipPhone getPhone() {
        return phone;
    }

    private Message.Result send(AnalyticsApi module) {
        Message.Api api = new Message.Api();
        api.analytics = module;
        api.analytics.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    /**
     * Returns a copy of the registered analytics handlers.
     *
     * @return collection of analytics handlers.
     */
    public HashSet<SipAnalyticsHandler> getHandlers() {
        // A copy is returned so callers can iterate it while handlers are being added or removed.
        return new HashSet<>(handlers);
    }

    /**
     * Add SIP Analytics handler
     *
     * @param handler the handler
     * @return object which should be used to remove the handler
     */
    public HandlerRegistration addHandler(final SipAnalyticsHandler handler) {
        this.handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipAnalyticsApi.this.removeHandler(handler);
            }
        };
    }

    /**
     * Remove SIP Analytics handler
     *
     * @param handler
     */
    public void removeHandler(SipAnalyticsHandler handler) {
        this.handlers.remove(handler);
    }

    /**
     * Open new report session.
     *
     * @param settings - default will be used if null
     * @param general  - default will be used if null
     * @return Analytics Server Handle
     */
    public int Open(AnalyticsSettings settings, GeneralStats general) {
        Log.w("Analytics", "SipAnalyticsApi Open ");
        // Server handle 0 asks for a new session; TestOpen passes an explicit handle instead.
        return Open(settings, general, 0);
    }

    /**
     * Open new test report session.
     *
     * @param settings - default will be used if null
     * @param general  - default will be used if null
     * @param serverHandle
     * @return Analytics Server Handle
     */
    public int TestOpen(AnalyticsSettings settings, GeneralStats general, int serverHandle) {
        Log.w("Analytics", "SipAnalyticsApi TestOpen");
        // Shares the private Open path; the only difference from Open is the caller-supplied
        // server handle.
        return Open(settings, general, serverHandle);
    }

    /**
     * Helper function for Open and TestOpen
     *
     * @param settings
     * @param general
     * @param serverHandle
     * @return Analytics Server Handle
     */
    private int Open(AnalyticsSettings settings, GeneralStats general, int serverHandle) {
        AnalyticsApi module = new AnalyticsApi();
        module.open = new AnalyticsApi.Open();
        // Null arguments are replaced with default-constructed objects, because getNano needs an
        // instance to call on.
        if (settings == null) {
            Log.w("Analytics", "AnalyticsSettings is null - create default");
            settings = new AnalyticsSettings();
        }
        if (general == null) {
            Log.w("Analytics", "GeneralStats is null - create default");
            general = new GeneralStats();
        }
        module.open.settings = settings.getNano();
        module.open.general = general.getNano();
        // Open passes 0 here; TestOpen passes the caller's value.
        module.open.serverHandle = serverHandle;
        // The returned handle is the one SendReport and the Set*Stats methods expect.
        return send(module).handle;
    }

    /**
     * Sends the report to the Analytics Server.
     * <p/>
     * Pass in handle returned by Open to send report.
     *
     * @param serverHandle
     * @return result handle of the request.
     */
    public int SendReport(int serverHandle) {
        AnalyticsApi module = new AnalyticsApi();
        module.sendReport = new AnalyticsApi.SendReport();
        // Sends whatever statistics were set for this handle since the last report.
        module.sendReport.serverHandle = serverHandle;
        return send(module).handle;
    }


    /**
     * Sets PresenceStats for next SendReport
     *
     * @param serverHandle
     * @param presenceStats - default will be used if null
     * @return result handle of the request.
     */
    public int SetPresenceStats(int serverHandle, PresenceStats presenceStats) {
        AnalyticsApi module = new AnalyticsApi();
        module.setPresenceStats = new AnalyticsApi.SetPresenceStats();
        // Null becomes default stats, which means a call always sends a stats payload rather than
        // leaving it unset.
        if (presenceStats==null) {
            Log.w("Analytics", "PresenceStats is null - create default");
            presenceStats = new PresenceStats();
        }
        module.setPresenceStats.serverHandle = serverHandle;
        module.setPresenceStats.stats = presenceStats.getNano();
        return send(module).handle;
    }

    /**
     * Sets ProvisioningStats for next SendReport
     *
     * @param serverHandle
     * @param provisioningStats - default will be used if null
     * @return result handle of the request.
     */
    public int SetProvisioningStats(int serverHandle, ProvisioningStats provisioningStats) {
        AnalyticsApi module = new AnalyticsApi();
        module.setProvisioningStats = new AnalyticsApi.SetProvisioningStats();
        if (provisioningStats==null) {
            Log.w("Analytics", "ProvisioningStats is null - create default");
            provisioningStats = new ProvisioningStats();
        }
        module.setProvisioningStats.serverHandle = serverHandle;
        module.setProvisioningStats.stats = provisioningStats.getNano();
        return send(module).handle;
    }

    /**
     * Sets StabilityStats for next SendReport
     *
     * @param serverHandle
     * @param stabilityStats - default will be used if null
     * @return result handle of the request.
     */
    public int SetStabilityStats(int serverHandle, StabilityStats stabilityStats) {
        AnalyticsApi module = new AnalyticsApi();
        module.setStabilityStats = new AnalyticsApi.SetStabilityStats();
        if (stabilityStats==null) {
            Log.w("Analytics", "StabilityStats is null - create default");
            stabilityStats = new StabilityStats();
        }
        module.setStabilityStats.serverHandle = serverHandle;
        module.setStabilityStats.stats = stabilityStats.getNano();
        return send(module).handle;
    }
}
