/*
 * Wraps the SDK's peer-connection requests for one phone and keeps a set of peer-connection
 * handlers. A caller obtains an instance through get, which asks the phone for the module and
 * builds it only when the SDK reports the peer-connection API as available. Each request method
 * fills exactly one sub-message of a fresh PeerConnectionApi and passes it through send, which
 * stamps the phone handle and forwards it to SipSdk.send. The SDK's reply comes back as the handle
 * field of the result. Create calls come before any call that needs the peer-connection or
 * media-stream handle.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipPeerConnectionHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Peerconnection;

import java.util.Collection;
import java.util.HashSet;

/**
 * API for peer connections.
 */
public class SipPeerConnectionApi extends ApiModule {

    /**
     * Handlers registered by callers; being a HashSet, adding the same handler twice keeps one
     * entry, and a single remove drops it.
     */
    private final Collection<SipPeerConnectionHandler> handlers = new HashSet<>();

    /**
     * The phone whose current handle is stamped into every request, so requests follow the handle
     * the phone holds at send time.
     */
    private final SipPhone phone;

    private SipPeerConnectionApi(SipPhone phone) {
        this.phone = phone;
    }

    /**
     * Return the API for the given phone, or null if it is not available.
     */
    public static SipPeerConnectionApi get(final SipPhone phone) {
        // The builder runs only when the phone's getModule invokes it; it returns null instead of
        // an instance when the probe below reports the module unavailable.
        return phone.getModule(SipPeerConnectionApi.class, new ModuleBuilder<SipPeerConnectionApi>() {
            @Override
            public SipPeerConnectionApi build() {
                // The probe is an Api message with only the peerConnection part set and carrying
                // the phone handle, which isModuleAvailable inspects.
                Message.Api api = new Message.Api();
                api.peerConnection = new Peerconnection.PeerConnectionApi();
                api.peerConnection.phoneHandle = phone.handle();
                return isModuleAvailable(api) ? new SipPeerConnectionApi(phone) : null;
            }
        });
    }

    /**
     * Overwrites whatever phoneHandle the caller put in api, so callers never set it themselves.
     */
    private Message.Result send(Peerconnection.PeerConnectionApi api) {
        Message.Api request = new Message.Api();
        request.peerConnection = api;
        request.peerConnection.phoneHandle = phone.handle();
        return SipSdk.send(request);
    }

    /**
     * Returns a copy, so a caller can loop over the result while handlers are added or removed
     * without affecting the loop.
     */
    public HashSet<SipPeerConnectionHandler> getHandlers() {
        return new HashSet<>(handlers);
    }

    public HandlerRegistration addHandler(final SipPeerConnectionHandler handler) {
        handlers.add(handler);
        // The registration captures this API and the handler, so calling removeHandler on it is
        // the same as calling removeHandler here directly.
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipPeerConnectionApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipPeerConnectionHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Sends an empty CreatePeerConnection; the returned handle is the one later calls such as
     * createOffer and close take as peerConnectionHandle.
     */
    public int CreatePeerConnection() {
        Peerconnection.PeerConnectionApi api = new Peerconnection.PeerConnectionApi();
        api.createPeerConnection = new Peerconnection.PeerConnectionApi.CreatePeerConnection();
        Message.Result result = send(api);
        return result.handle;
    }

    public int setDefaultSettings(int peerConnectionHandle,
            com.rendator.sdk.pb.Peerconnection.PeerConnectionSettings settings) {
        Peerconnection.PeerConnectionApi api = new Peerconnection.PeerConnectionApi();
        api.setDefaultSettings = new Peerconnection.PeerConnectionApi.SetDefaultSettings();
        api.setDefaultSettings.peerConnectionHandle = peerConnectionHandle;
        // The settings wrapper is converted to its nano form; a null settings argument fails here,
        // before anything is sent.
        api.setDefaultSettings.settings = settings.getNano();
        Message.Result result = send(api);
        return result.handle;
    }

    public int createOffer(int peerConnectionHandle) {
        Peerconnection.PeerConnectionApi api = new Peerconnection.PeerConnectionApi();
        api.createOffer = new Peerconnection.PeerConnectionApi.CreateOffer();
        api.createOffer.peerConnectionHandle = peerConnectionHandle;
        Message.Result result = send(api);
        return result.handle;
    }

    public int createAnswer(int peerConnectionHandle) {
        Peerconnection.PeerConnectionApi api = new Peerconnection.PeerConnectionApi();
        api.createAnswer = new Peerconnection.PeerConnectionApi.CreateAnswer();
        api.createAnswer.peerConnectionHandle = peerConnectionHandle;
        Message.Result result = send(api);
        return result.handle;
    }

    public int setLocalDescription(int peerConnectionHandle,
            com.rendator.sdk.pb.Peerconnection.SessionDescription description) {
        Peerconnection.PeerConnectionApi api = new Peerconnection.PeerConnectionApi();
        api.setLocalDescription = new Peerconnection.PeerConnectionApi.SetLocalDescription();
        api.setLocalDescription.peerConnectionHandle = peerConnectionHandle;
        api.setLocalDescription.sessionDescription = description.getNano();
        Message.Result result = send(api);
        return result.handle;
    }

    public int setRemoteDescription(int peerConnectionHandle,
            com.rendator.sdk.pb.Peerconnection.SessionDescription description) {
        Peerconnection.PeerConnectionApi api = new Peerconnection.PeerConnectionApi();
        api.setRemoteDescription = new Peerconnection.PeerConnectionApi.SetRemoteDescription();
        api.setRemoteDescription.peerConnectionHandle = peerConnectionHandle;
        api.setRemoteDescription.sessionDescription = description.getNano();
        Message.Result result = send(api);
        return result.handle;
    }

    public int close(int peerConnectionHandle) {
        Peerconnection.PeerConnectionApi api = new Peerconnection.PeerConnectionApi();
        api.close = new Peerconnection.PeerConnectionApi.Close();
        api.close.peerConnectionHandle = peerConnectionHandle;
        Message.Result result = send(api);
        return result.handle;
    }

    /**
     * Creates a media stream not tied to any peer connection; its handle is later paired with a
     * peer-connection handle in configureMedia.
     */
    public int createMediaStream() {
        Peerconnection.PeerConnectionApi api = new Peerconnection.PeerConnectionApi();
        api.createMediaStream = new Peerconnection.PeerConnectionApi.CreateMediaStream();
        Message.Result result = send(api);
        return result.handle;
    }

    public int configureMedia(int peerConnectionHandle, int mediaStreamHandle,
            com.rendator.sdk.pb.Peerconnection.MediaInfo info) {
        Peerconnection.PeerConnectionApi api = new Peerconnection.PeerConnectionApi();
        api.configureMedia = new Peerconnection.PeerConnectionApi.ConfigureMedia();
        api.configureMedia.peerConnectionHandle = peerConnectionHandle;
        api.configureMedia.mediaStreamHandle = mediaStreamHandle;
        api.configureMedia.mediaDescriptor = info.getNano();
        Message.Result result = send(api);
        return result.handle;
    }
}
