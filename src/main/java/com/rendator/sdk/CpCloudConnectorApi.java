/*
 * Client for the cloud-connector service of one phone, and owner of the handler set that
 * CloudConnectorDispatcher notifies. get obtains the per-phone module through the phone, with a
 * builder that probes availability using an empty request and yields null on failure. Every
 * operation builds a CloudConnectorApi request with one operation field set, lets send stamp in
 * the phone handle, and returns the integer handle from the SDK result. CreateCloudConnector
 * yields the connector handle that the settings, service request, connect and disconnect calls
 * take as their first argument.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.CloudConnectorHandler;
import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Cloudconnector;

import java.util.Collection;
import java.util.HashSet;

public class CpCloudConnectorApi extends ApiModule {
    /**
     * Handlers notified by CloudConnectorDispatcher; held in a set, so a repeated add keeps one
     * entry.
     */
    private final Collection<CloudConnectorHandler> handlers = new HashSet<CloudConnectorHandler>();

    private final SipPhone phone;

    private CpCloudConnectorApi(SipPhone phone) {
        this.phone = phone;
    }

    public static CpCloudConnectorApi get(final SipPhone phone) {
        return phone.getModule(
                CpCloudConnectorApi.class,
                new ApiModule.ModuleBuilder<CpCloudConnectorApi>() {
                    @Override
                    public CpCloudConnectorApi build() {
                        Message.Api api = new Message.Api();
                        api.cloudConnectorApi = new Cloudconnector.CloudConnectorApi();
                        api.cloudConnectorApi.phoneHandle = phone.handle();
                        // Returns null rather than a module when the probe result fails or reports
                        // the module unavailable.
                        return ApiModule.isModuleAvailable(api) ? new CpCloudConnectorApi(phone) : null;
                    }
                }
        );
    }

    protected SipPhone getPhone(){
        return phone;
    }

    public HashSet<CloudConnectorHandler> getHandlers() {
        // A copy is returned so the dispatcher's loop is not disturbed when handlers register or
        // remove others mid-dispatch.
        return new HashSet<CloudConnectorHandler>(handlers);
    }

    public HandlerRegistration addHandler(final CloudConnectorHandler handler) {
        handlers.add(handler);
        // The registration removes exactly this handler through the outer instance, the same as
        // calling removeHandler.
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                CpCloudConnectorApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(final CloudConnectorHandler handler) {
        handlers.remove(handler);
    }

    private Message.Result send(Cloudconnector.CloudConnectorApi cloudConnectorApi) {
        Message.Api api = new Message.Api();
        api.cloudConnectorApi = cloudConnectorApi;
        // The phone handle is always overwritten here, so the caller's request object is changed
        // in place and any handle it carried is replaced.
        api.cloudConnectorApi.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    public int CreateCloudConnector() {
        Cloudconnector.CloudConnectorApi cloudConnectorApi = new Cloudconnector.CloudConnectorApi();
        cloudConnectorApi.createCloudConnector = new Cloudconnector.CloudConnectorApi.CreateCloudConnector();
        // The new connector's handle; pass it to SetConnectionSettings, RequestService,
        // ConnectToServices and DisconnectService.
        return send(cloudConnectorApi).handle;
    }

    public int SetConnectionSettings(int cloudConnectorHandle, String username, String password,
                                      String regionCode, String authServerUrl, String orchestrationServerUrl) {
        Cloudconnector.CloudConnectorApi cloudConnectorApi = new Cloudconnector.CloudConnectorApi();
        cloudConnectorApi.setConnectionSettings = new Cloudconnector.CloudConnectorApi.SetConnectionSettings();
        cloudConnectorApi.setConnectionSettings.cloudConnectorHandle = cloudConnectorHandle;
        // A fresh settings object is built on each call and carries the credentials, region and
        // both server URLs exactly as passed, nulls included.
        cloudConnectorApi.setConnectionSettings.cloudConnectorSettings = new Cloudconnector.CloudConnectorSettings();
        cloudConnectorApi.setConnectionSettings.cloudConnectorSettings.username = username;
        cloudConnectorApi.setConnectionSettings.cloudConnectorSettings.password = password;
        cloudConnectorApi.setConnectionSettings.cloudConnectorSettings.regionCode = regionCode;
        cloudConnectorApi.setConnectionSettings.cloudConnectorSettings.authServerUrl = authServerUrl;
        cloudConnectorApi.setConnectionSettings.cloudConnectorSettings.orchestrationServerUrl = orchestrationServerUrl;
        return send(cloudConnectorApi).handle;
    }

    public int RequestService(int cloudConnectorHandle, String region, String service) {
        Cloudconnector.CloudConnectorApi cloudConnectorApi = new Cloudconnector.CloudConnectorApi();
        cloudConnectorApi.requestService = new Cloudconnector.CloudConnectorApi.RequestService();
        cloudConnectorApi.requestService.cloudConnectorHandle = cloudConnectorHandle;
        // Region and service together name the service; DisconnectService uses the same pair to
        // name the service to drop.
        cloudConnectorApi.requestService.serviceDescription = new Cloudconnector.ServiceDescription();
        cloudConnectorApi.requestService.serviceDescription.region = region;
        cloudConnectorApi.requestService.serviceDescription.service = service;
        return send(cloudConnectorApi).handle;
    }

    public int ConnectToServices(int cloudConnectorHandle) {
        Cloudconnector.CloudConnectorApi cloudConnectorApi = new Cloudconnector.CloudConnectorApi();
        cloudConnectorApi.connectToServices = new Cloudconnector.CloudConnectorApi.ConnectToServices();
        cloudConnectorApi.connectToServices.cloudConnectorHandle = cloudConnectorHandle;
        // Returns the handle field of the SDK result, as every operation in this class does.
        return send(cloudConnectorApi).handle;
    }

    public int DisconnectService(int cloudConnectorHandle, String region, String service) {
        Cloudconnector.CloudConnectorApi cloudConnectorApi = new Cloudconnector.CloudConnectorApi();
        cloudConnectorApi.disconnectService = new Cloudconnector.CloudConnectorApi.DisconnectService();
        cloudConnectorApi.disconnectService.cloudConnectorHandle = cloudConnectorHandle;
        cloudConnectorApi.disconnectService.serviceDescription = new Cloudconnector.ServiceDescription();
        cloudConnectorApi.disconnectService.serviceDescription.region = region;
        cloudConnectorApi.disconnectService.serviceDescription.service = service;
        return send(cloudConnectorApi).handle;
    }
}
