/*
 * Represents one phone instance and is the entry point for phone-level SDK requests and phone
 * event handlers. Each new phone takes a provisional handle from a static counter and joins a
 * static set of live phones. An init overload then sends a create request carrying that handle and
 * replaces it with the handle the SDK returns. find scans the set by current handle so incoming
 * events can be routed back to their phone, and end sends a destroy request and leaves the set.
 * The handler collection is guarded by its own lock because it is read through a copy while
 * handlers may be added or removed.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipPhoneHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Phone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * This class represents a running instance of a SIP phone.
 */
public abstract class SipPhone extends ApiCompositeModule<Phone.PhoneApi> {
    /**
     * Source of provisional handles: the first phone gets 1, the next 2, and so on, until init
     * replaces each with the SDK's value.
     */
    private static int sNextHandle = 1;

    /**
     * Every constructed phone that has not yet called end; find depends on this membership.
     */
    private static final Set<SipPhone> phones = new HashSet<>();

    /**
     * Locate the external SipPhone instance corresponding to the given internal phone handle,
     * if one exists.
     *
     * @return The SipPhone instance if it was located, otherwise null.
     */
    protected static SipPhone find(int handle) {
        // Linear scan comparing the current handle field, so after init a phone is found by the
        // SDK-assigned handle, not the provisional one.
        for (SipPhone phone : phones) {
            if (phone.handle == handle) {
                return phone;
            }
        }
        return null;
    }

    /**
     * The default error handler is just a place to attach any upper layers that want to handle
     * all errors.  Do not change this handler!
     */
    public static final SipPhoneHandler DEFAULT_ERROR_HANDLER = new SipPhoneHandler() {
        // Each of the three callbacks has an empty body, so this handler receives events without
        // acting on them.
        @Override
        public void onErrorEvent(SipPhone phone, com.rendator.sdk.pb.Phone.PhoneEvents.PhoneErrorEvent event) {

        }

        @Override
        public void onLogEvent(SipPhone phone, com.rendator.sdk.pb.Phone.PhoneEvents.PhoneLogEvent event) {

        }

        @Override
        public void onLicensingErrorEvent(SipPhone phone,
                com.rendator.sdk.pb.Phone.PhoneEvents.PhoneLicensingErrorEvent event) {

        }
    };

    private final Collection<SipPhoneHandler> handlers = new HashSet<>();
    private boolean videoEnabled;

    protected int handle;

    protected SipPhone(boolean videoEnabled, SipPhoneHandler handler) {
        // A null handler is skipped, so the one-argument constructor starts with only the default
        // handler.
        if (handler != null) addHandler(handler);
        this.videoEnabled = videoEnabled;
        // Post-increment: this phone gets the current counter value and the counter moves on by
        // one.
        handle = sNextHandle++;
        phones.add(this);

        // Every phone always carries the default error handler.
        synchronized (handlers) {
            handlers.add(DEFAULT_ERROR_HANDLER);
        }
    }

    protected SipPhone(boolean videoEnabled) {
        this(videoEnabled, null);
    }

    public boolean isVideoEnabled()
    {
        return videoEnabled;
    }

    protected void init(com.rendator.sdk.pb.Phone.LicenseInfo licenseInfo, boolean useNetworkChangeManager) {
        Phone.PhoneApi.Create1 create = new Phone.PhoneApi.Create1();
        create.phoneHandle = handle;
        create.licenseInfo = licenseInfo.getNano();
        create.useNetworkChangeManager = useNetworkChangeManager;

        Phone.PhoneApi api = new Phone.PhoneApi();
        api.create1 = create;
        // The handle sent as phoneHandle was provisional; from here on every request and find use
        // the handle in the result.
        this.handle = send(api).handle;
    }

    /**
     * Initialize the phone (create phone and register license).
     */
    protected void init(String licenseKey, String licenseDocumentDirectory, String defaultAor) {
        Phone.PhoneApi.Create create = new Phone.PhoneApi.Create();
        // A null or empty key leaves license unset instead of sending an empty string.
        if (licenseKey != null && !licenseKey.isEmpty()) {
            create.license = licenseKey;
        }
        // A null directory is sent as an empty string, while a null AOR leaves licenseAor unset.
        create.licenseDocumentLocation = licenseDocumentDirectory != null ? licenseDocumentDirectory : "";
        if (defaultAor != null) {
            create.licenseAor = defaultAor;
        }
        create.phoneHandle = handle;

        Phone.PhoneApi api = new Phone.PhoneApi();
        api.create = create;
        this.handle = send(api).handle;
    }

    protected void init(String licenseKey, String licenseDocumentDirectory) {
        init(licenseKey, licenseDocumentDirectory, null);
    }

    /**
     * Unlike the module send methods, this one does not stamp a phone handle, so each caller sets
     * phoneHandle itself where the request needs one.
     */
    protected Message.Result send(Phone.PhoneApi api) {
        Message.Api requestApi = new Message.Api();
        requestApi.phone = api;
        return SipSdk.send(requestApi);
    }

    public Collection<SipPhoneHandler> getHandlers() {
        synchronized (handlers) {
            // Copies under the lock, so the dispatcher iterates a snapshot that later adds or
            // removes do not change.
            return new ArrayList<>(handlers);
        }
    }

    public HandlerRegistration addHandler(final SipPhoneHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }

        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipPhone.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipPhoneHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /**
     * Sends a Process request for this phone; the reply is not used.
     */
    public void process() {
        Phone.PhoneApi api = new Phone.PhoneApi();
        api.process = new Phone.PhoneApi.Process();
        api.process.phoneHandle = handle;
        send(api);
    }

    public int handle() {
        return handle;
    }

    public void end() {
        Phone.PhoneApi api = new Phone.PhoneApi();
        api.destroy = new Phone.PhoneApi.Destroy();
        api.destroy.phoneHandle = handle;
        send(api);

        // After removal, find no longer returns this phone, so events that still arrive for its
        // handle are logged as not found.
        phones.remove(this);
    }

    /**
     * Get a string telling the underlying SipSdk version.
     */
    public String getVersion() {
        Phone.PhoneApi api = new Phone.PhoneApi();
        // No phoneHandle is set, so the version request is not tied to this phone's handle.
        api.getVersion = new Phone.PhoneApi.GetVersion();

        Message.Result result = send(api);
        return result.version;
    }

    /**
     * Enable or disable delivery of the SDK's internal logs through callbacks.
     */
    public void setLoggingEnabled(boolean enabled)
    {
        Phone.PhoneApi api = new Phone.PhoneApi();
        api.setLoggingEnabled = new Phone.PhoneApi.SetLoggingEnabled();
        api.setLoggingEnabled.phoneHandle = this.handle;
        api.setLoggingEnabled.callbackLogging = new Phone.PhoneApi.SetLoggingEnabled.CallbackLogging();
        api.setLoggingEnabled.callbackLogging.enabled = enabled;
        send(api);
    }
    
    public String getInstanceId()
    {
    	Phone.PhoneApi api = new Phone.PhoneApi();
    	api.getInstanceId = new Phone.PhoneApi.GetInstanceId();
    	api.getInstanceId.phoneHandle = this.handle;
    	Message.Result result = send(api);
    	// The instance id comes back in the result's stringHandle field.
    	return result.stringHandle;
    }
    
    /**
     * Set the log level
     */
    public void setLogLevel(int level)
    {
        Phone.PhoneApi api = new Phone.PhoneApi();
        api.setLogLevel = new Phone.PhoneApi.SetLogLevel();
        api.setLogLevel.phoneHandle = this.handle;
        api.setLogLevel.level = level;
        send(api);
    }
}
