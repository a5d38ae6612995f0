/*
 * Wraps the BI-events service of one phone. Each public call builds a BIEventsApi request, fills
 * one operation field and sends it through SipSdk, with send stamping in the phone handle. get
 * asks the phone for the module of this class and supplies a builder that probes availability
 * first and yields null when the probe fails. Create returns a client handle, and every other
 * operation takes that handle as its first argument. Handlers are kept in a set and handed out as
 * copies.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.CpBIEventsHandler;
import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.pb.Bievents.BIEventBody;
import com.rendator.sdk.pb.Bievents.BIEventHeader;
import com.rendator.sdk.pb.Bievents.BIEventsSettings;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Bievents;

import java.util.Collection;
import java.util.HashSet;

public class CpBIEventsApi extends ApiModule {
    /**
     * Registered handlers; a set, so adding the same handler twice keeps one entry and a single
     * removal drops it.
     */
    private final Collection<CpBIEventsHandler> handlers = new HashSet<CpBIEventsHandler>();

    private final SipPhone phone;

    private CpBIEventsApi(SipPhone phone) {
        this.phone = phone;
    }

    public static CpBIEventsApi get(final SipPhone phone) {
        // The builder sends an empty BI-events request carrying only the phone handle as a probe,
        // and yields null when isModuleAvailable rejects the result.
        return phone.getModule(CpBIEventsApi.class, new ApiModule.ModuleBuilder<CpBIEventsApi>() {
            @Override
            public CpBIEventsApi build() {
                Log.w("BIEvents","BIEventsApi build ");
                Message.Api biEventsMsg = new Message.Api();
                biEventsMsg.bievents = new Bievents.BIEventsApi();
                biEventsMsg.bievents.phoneHandle = phone.handle();
                if (ApiModule.isModuleAvailable(biEventsMsg)) {
                    Log.w("BIEvents","BIEventsApi module available ");
                    return new CpBIEventsApi(phone);
                }
                return null;
            }
        });
    }

    protected SipPhone getPhone(){
        return phone;
    }

    /**
     * Wraps the operation in the top-level Api envelope and overwrites its phoneHandle with this
     * module's phone, so callers never set it; the caller's message object is changed in place.
     */
    private Message.Result send(Bievents.BIEventsApi biEventsMsg) {
        Message.Api api = new Message.Api();
        api.bievents = biEventsMsg;
        api.bievents.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    public HashSet<CpBIEventsHandler> getHandlers() {
        // Returns a snapshot copy, so callers can iterate while handlers are added or removed.
        return new HashSet<CpBIEventsHandler>(handlers);
    }

    public HandlerRegistration addHandler(final CpBIEventsHandler handler) {
        handlers.add(handler);
        // The returned registration removes exactly this handler through the outer instance, the
        // same as calling removeHandler directly.
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                CpBIEventsApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(final CpBIEventsHandler handler) {
        handlers.remove(handler);
    }

    public int Create() {
        Log.w("BIEvents","CpBIEventsApi CreateClient ");
        Bievents.BIEventsApi biEventsMsg = new Bievents.BIEventsApi();
        biEventsMsg.create = new Bievents.BIEventsApi.Create();

        // The new client's handle comes from the SDK result; the other calls in this class take it
        // as biEventsHandle.
        return send(biEventsMsg).handle;
    }

    public void ConfigureSettings(int biEventsHandle, BIEventsSettings biEventsSettings) {
        Log.w("BIEvents","CpBIEventsApi ConfigureSettings ");
        Bievents.BIEventsApi biEventsMsg = new Bievents.BIEventsApi();
        biEventsMsg.configureSettings= new Bievents.BIEventsApi.ConfigureSettings();
        biEventsMsg.configureSettings.biEventsHandle = biEventsHandle;
        // Settings are converted to their nano form here, so a null settings argument throws
        // before anything is sent.
        biEventsMsg.configureSettings.settings = biEventsSettings.getNano();

        send(biEventsMsg);
    }

    public void PurgeCache(int biEventsHandle) {
        Bievents.BIEventsApi biEventsMsg = new Bievents.BIEventsApi();
        biEventsMsg.purgeCache = new Bievents.BIEventsApi.PurgeCache();
        biEventsMsg.purgeCache.biEventsHandle = biEventsHandle;

        send(biEventsMsg);
    }

    public void Enable(int biEventsHandle) {
        Bievents.BIEventsApi biEventsMsg = new Bievents.BIEventsApi();
        biEventsMsg.enable = new Bievents.BIEventsApi.Enable();
        biEventsMsg.enable.biEventsHandle = biEventsHandle;

        send(biEventsMsg);
    }

    public void Disable(int biEventsHandle) {
        Bievents.BIEventsApi biEventsMsg = new Bievents.BIEventsApi();
        biEventsMsg.disable = new Bievents.BIEventsApi.Disable();
        biEventsMsg.disable.biEventsHandle = biEventsHandle;

        send(biEventsMsg);
    }

    public void Destroy(int biEventsHandle) {
        Bievents.BIEventsApi biEventsMsg = new Bievents.BIEventsApi();
        biEventsMsg.destroy = new Bievents.BIEventsApi.Destroy();
        biEventsMsg.destroy.biEventsHandle = biEventsHandle;

        send(biEventsMsg);
    }

    public void PostEvent(int biEventsHandle,
                          BIEventHeader eventHeader,
                          BIEventBody biEventBody) {
        Bievents.BIEventsApi biEventsMsg = new Bievents.BIEventsApi();
        biEventsMsg.postEvent = new Bievents.BIEventsApi.PostEvent();
        biEventsMsg.postEvent.biEventsHandle = biEventsHandle;
        // Header and body must both be non-null, since their nano forms are taken before the
        // request goes out.
        biEventsMsg.postEvent.eventHeader = eventHeader.getNano();
        biEventsMsg.postEvent.biEventBody = biEventBody.getNano();

        send(biEventsMsg);
    }
}
