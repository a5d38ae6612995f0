package com.rendator.sdk;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Media;

/**
 * The media stack of a phone. It is initialised once, with the first settings given (or the
 * defaults, when audio is used first); later changes go through updateMediaSettings.
 */
public class MediaManager extends ApiModule {

    private final SipPhone phone;
    private com.rendator.sdk.pb.Media.MediaStackSettings settings;

    private MediaManager(SipPhone phone) {
        this.phone = phone;
    }

    public static MediaManager get(final SipPhone phone) {
        return phone.getModule(MediaManager.class, new ModuleBuilder<MediaManager>() {
            @Override
            public MediaManager build() {
                Message.Api api = new Message.Api();
                api.media = new Media.MediaApi();
                api.media.phoneHandle = phone.handle();
                return isModuleAvailable(api) ? new MediaManager(phone) : null;
            }
        });
    }

    private Message.Result send(Media.MediaApi media) {
        media.phoneHandle = phone.handle();
        Message.Api api = new Message.Api();
        api.media = media;
        return SipSdk.send(api);
    }

    /**
     * The settings the stack was initialised or last updated with; null before initialisation.
     */
    public com.rendator.sdk.pb.Media.MediaStackSettings getSettings() {
        return settings;
    }

    public void initializeMediaStack(com.rendator.sdk.pb.Media.MediaStackSettings settings) {
        Media.MediaApi api = new Media.MediaApi();
        api.initializeMediaStack = new Media.MediaApi.InitializeMediaStack();
        api.initializeMediaStack.settings = settings.getNano();
        send(api);
        this.settings = settings;
    }

    /**
     * Initialises the stack with default settings unless that was done already.
     */
    public void ensureInitialized() {
        if (settings == null) {
            initializeMediaStack(new com.rendator.sdk.pb.Media.MediaStackSettings());
        }
    }

    public void updateMediaSettings(com.rendator.sdk.pb.Media.MediaStackSettings settings) {
        Media.MediaApi api = new Media.MediaApi();
        api.updateMediaSettings = new Media.MediaApi.UpdateMediaSettings();
        api.updateMediaSettings.settings = settings.getNano();
        send(api);
        this.settings = settings;
    }

    /**
     * Music on hold: whether the far end of a held call hears it.
     */
    public void setMoHEnabled(boolean enabled) {
        Media.MediaApi api = new Media.MediaApi();
        api.setMoHEnabled = new Media.MediaApi.SetMoHEnabled();
        api.setMoHEnabled.enabled = enabled;
        send(api);
    }
}
