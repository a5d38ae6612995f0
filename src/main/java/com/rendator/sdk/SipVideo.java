package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Video;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Video of a phone: capture devices, codecs and render targets. A platform layer registers its
 * subclass through setImplClass; get builds that class once per phone.
 */
public class SipVideo extends ApiModule {
    private final Collection<SipVideoHandler> handlers = new HashSet<SipVideoHandler>();
    private static Class<? extends SipVideo> implCls = SipVideo.class;
    private SipPhone phone;

    protected SipVideo() {
    }

    public static SipVideo get(final SipPhone phone) {
        return phone.getModule(SipVideo.class, new ModuleBuilder<SipVideo>() {
            @Override
            public SipVideo build() {
                Message.Api api = new Message.Api();
                api.video = new Video.VideoApi();
                api.video.phoneHandle = phone.handle();
                SipVideo video = null;
                if (isModuleAvailable(api)) {
                    try {
                        Constructor<? extends SipVideo> ctor = implCls.getDeclaredConstructor();
                        ctor.setAccessible(true);
                        video = ctor.newInstance();
                        video.phone = phone;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                return video;
            }
        });
    }

    protected static void setImplClass(Class<? extends SipVideo> implCls) {
        SipVideo.implCls = implCls;
    }

    protected SipPhone getPhone() {
        return phone;
    }

    private Message.Result send(Video.VideoApi video) {
        video.phoneHandle = phone.handle();
        Message.Api api = new Message.Api();
        api.video = video;
        return SipSdk.send(api);
    }

    public Collection<SipVideoHandler> getHandlers() {
        return new ArrayList<SipVideoHandler>(handlers);
    }

    public HandlerRegistration addHandler(final SipVideoHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipVideo.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipVideoHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Called by the platform layer before it unregisters a render target; the engine keeps no
     * state of its own for a target, so there is nothing to release here.
     */
    protected void beforeUnregisterRenderTarget(int target) {
    }

    public void queryDeviceList() {
        Video.VideoApi api = new Video.VideoApi();
        api.queryDeviceList = new Video.VideoApi.QueryDeviceList();
        send(api);
    }

    public void queryCodecList() {
        Video.VideoApi api = new Video.VideoApi();
        api.queryCodecList = new Video.VideoApi.QueryCodecList();
        send(api);
    }

    public void startCapture() {
        Video.VideoApi api = new Video.VideoApi();
        api.startCapture = new Video.VideoApi.StartCapture();
        send(api);
    }

    public void stopCapture() {
        Video.VideoApi api = new Video.VideoApi();
        api.stopCapture = new Video.VideoApi.StopCapture();
        send(api);
    }

    public void setCaptureDevice(com.rendator.sdk.pb.Video.VideoDeviceInfo deviceInfo) {
        Video.VideoApi api = new Video.VideoApi();
        api.setCaptureDevice = new Video.VideoApi.SetCaptureDevice();
        api.setCaptureDevice.deviceId = deviceInfo.getId();
        send(api);
    }

    public void setCaptureDeviceOrientation(int orientation) {
        Video.VideoApi api = new Video.VideoApi();
        api.setCaptureDeviceOrientation = new Video.VideoApi.SetCaptureDeviceOrientation();
        api.setCaptureDeviceOrientation.orientation = orientation;
        send(api);
    }

    public void setLocalVideoRenderTarget(int surfaceHandle) {
        Video.VideoApi api = new Video.VideoApi();
        api.setLocalVideoRenderTarget = new Video.VideoApi.SetLocalVideoRenderTarget();
        api.setLocalVideoRenderTarget.surfaceHandle = surfaceHandle;
        send(api);
    }

    public void setIncomingVideoRenderTarget(int surfaceHandle) {
        Video.VideoApi api = new Video.VideoApi();
        api.setIncomingVideoRenderTarget = new Video.VideoApi.SetIncomingVideoRenderTarget();
        api.setIncomingVideoRenderTarget.surfaceHandle = surfaceHandle;
        send(api);
    }

    public void setCodecEnabled(int codecId, boolean enabled) {
        Video.VideoApi api = new Video.VideoApi();
        api.setCodecEnabled = new Video.VideoApi.SetCodecEnabled();
        api.setCodecEnabled.codecId = codecId;
        api.setCodecEnabled.enabled = enabled;
        send(api);
    }

    public void setCodecPriority(int codecId, int priority) {
        Video.VideoApi api = new Video.VideoApi();
        api.setCodecPriority = new Video.VideoApi.SetCodecPriority();
        api.setCodecPriority.codecId = codecId;
        api.setCodecPriority.priority = priority;
        send(api);
    }

    public void setCodecPayloadType(int codecId, int payloadType) {
        Video.VideoApi api = new Video.VideoApi();
        api.setCodecPayloadType = new Video.VideoApi.SetCodecPayloadType();
        api.setCodecPayloadType.codecId = codecId;
        api.setCodecPayloadType.payloadType = payloadType;
        send(api);
    }

    public void setPreferredResolution(int codecId, int resolution) {
        Video.VideoApi api = new Video.VideoApi();
        api.setPreferredResolution = new Video.VideoApi.SetPreferredResolution();
        api.setPreferredResolution.codecId = codecId;
        api.setPreferredResolution.resolution = resolution;
        send(api);
    }

    public void SetVideoDscp(int mediaDscp) {
        Video.VideoApi api = new Video.VideoApi();
        api.setVideoDscp = new Video.VideoApi.SetVideoDscp();
        api.setVideoDscp.mediaDscp = mediaDscp;
        send(api);
    }

    public void SetCodecEncodingHardwareAccelerationEnabled(int codecId, boolean enabled) {
        Video.VideoApi api = new Video.VideoApi();
        api.setCodecEncodingHardwareAccelerationEnabled = new Video.VideoApi.SetCodecEncodingHardwareAccelerationEnabled();
        api.setCodecEncodingHardwareAccelerationEnabled.codecId = codecId;
        api.setCodecEncodingHardwareAccelerationEnabled.enabled = enabled;
        send(api);
    }

    public void SetCodecDecodingHardwareAccelerationEnabled(int codecId, boolean enabled) {
        Video.VideoApi api = new Video.VideoApi();
        api.setCodecDecodingHardwareAccelerationEnabled = new Video.VideoApi.SetCodecDecodingHardwareAccelerationEnabled();
        api.setCodecDecodingHardwareAccelerationEnabled.codecId = codecId;
        api.setCodecDecodingHardwareAccelerationEnabled.enabled = enabled;
        send(api);
    }
}
