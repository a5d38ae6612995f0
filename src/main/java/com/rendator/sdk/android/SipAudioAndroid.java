package com.rendator.sdk.android;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.rendator.sdk.Log;
import com.rendator.sdk.MediaManager;
import com.rendator.sdk.SipAudio;
import com.rendator.sdk.SipPhone;
import com.rendator.sdk.SipSdk;
import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Androidaudio;
import com.rendator.sdk.pb.nano.Audio;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SipAudioAndroid extends SipAudio {
  static {
    // The static block registers this class as the SipAudio implementation when the class is
    // loaded, so SipAudio.get returns instances of it.
    SipAudio.setImplClass(SipAudioAndroid.class);
  }

  private MediaManager media;
  private boolean speakerMuted = false;
  private boolean micMuted = false;

  public static final int BLUETOOTH_DEFAULT_NS = Audio.NoiseSuppressionMode_Moderate;
  public static final int SPEAKERPHONE_DEFAULT_NS = Audio.NoiseSuppressionMode_Moderate;
  public static final int HEADSET_DEFAULT_NS = Audio.NoiseSuppressionMode_Moderate;

  // Audio focus requests are only disabled if the application specifically asks for it
  // with this mode; any other mode keeps requesting focus.
  public static final int DISABLE_AUDIO_FOCUS_REQUEST = 0;

  // Instances are obtained through the get method.
  public static SipAudioAndroid get(SipPhoneAndroid phone) {
    return (SipAudioAndroid)SipAudio.get(phone);
  }

  public static boolean isNativeEchoCancellationAvailable() {
    return true;
  }

  private AudioManager manager;

  private Map<Integer, Integer> nsModes = new HashMap<Integer, Integer>();

  private final ConcurrentHashMap<SipAudioHandler, SipAudioHandler> handlerProxies = new ConcurrentHashMap<SipAudioHandler, SipAudioHandler>();

  private ArrayList<com.rendator.sdk.pb.Audio.AudioDeviceInfo> audioDevices = new ArrayList< com.rendator.sdk.pb.Audio.AudioDeviceInfo>();

  protected com.rendator.sdk.pb.Audio.AudioDeviceInfo captureDevice = null;

  private SipAudioAndroid() {
    super();
  }

  @Override
  protected SipPhoneAndroid getPhone() {
    return (SipPhoneAndroid)super.getPhone();
  }

  @Override
  protected void init(SipPhone phone) {
    super.init(phone);
    this.media = MediaManager.get(phone);
    this.manager = (AudioManager)getPhone().getContext().getSystemService(Context.AUDIO_SERVICE);

    // The headset role covers both the earpiece and a wired headset.
    setNoiseSuppressionMode(Audio.AudioDeviceRole_SpeakerPhone, SPEAKERPHONE_DEFAULT_NS);
    setNoiseSuppressionMode(Audio.AudioDeviceRole_Headset, HEADSET_DEFAULT_NS);
    setNoiseSuppressionMode(Audio.AudioDeviceRole_Bluetooth, BLUETOOTH_DEFAULT_NS);

    // The device list is queried right after the callbacks are registered, so the list is filled
    // in even if no change event ever arrives.
    AudioDeviceState.addAudioDeviceChangedCallback(queryDeviceListRunnable);
    AudioDeviceState.addBTHeadsetStateCallback(mBTHeadsetStatusChangedRunnable);
    queryDeviceList();
  }

  public enum AudioState {
    NORMAL,
    RINGING,
    IN_CALL;
  }

  /**
   * The setAudioState API is deprecated and has no effect.
   */
  @Deprecated()
  public void setAudioState(AudioState state) {}

  // Convenience shortcut to set capture (mic) from a role:
  // speaker phone (2) or earpiece (1)
  public void setSpeakerPhone(boolean flag) {
    setCaptureDevice(flag ? 2 : 1);
  }

  // On Android capture and render share a single device, so setting the render device
  // for a role also makes it the capture device.
  public boolean setRenderDevice(int role) {
    com.rendator.sdk.pb.Audio.AudioDeviceInfo deviceInfo = null;
    // The android specific setRenderDevice method will return false if the
    // device can't be found in the list of available devices.
    for (com.rendator.sdk.pb.Audio.AudioDeviceInfo existing : audioDevices) {
      if (role == existing.getRole()) {
        deviceInfo = existing;
        break;
      }
    }
    if (deviceInfo == null) {
      return false;
    }
    // captureDevice is set without going through setCaptureDevice(AudioDeviceInfo). The cached
    // noise suppression mode is therefore applied explicitly below.
    captureDevice = deviceInfo;

    super.setRenderDevice(deviceInfo);

    if (nsModes.containsKey(role)) {
      super.setNoiseSuppressionMode(role, nsModes.get(role));
    }
    return true;
  }

  /**
   * setRenderDevice picks the first cached device whose role matches. It returns false when the
   * list has no device with that role, for example before the first list arrives.
   */
  public boolean setCaptureDevice(int role) {
    // On android the role should always apply to both.
    return setRenderDevice(role);
  }

  // Applies the cached noise suppression mode for the device's role, if one was set.
  @Override
  public void setCaptureDevice(com.rendator.sdk.pb.Audio.AudioDeviceInfo deviceInfo) {
    captureDevice = deviceInfo;
    super.setCaptureDevice(deviceInfo);
    if (nsModes.containsKey(deviceInfo.getRole())) {
      super.setNoiseSuppressionMode(deviceInfo.getRole(), nsModes.get(deviceInfo.getRole()).intValue());
    }
  }

  @Override
  public void setRenderDevice(com.rendator.sdk.pb.Audio.AudioDeviceInfo deviceInfo) {
    // This goes through the role lookup, so a device that is not in the filtered cached list is
    // ignored silently.
    setRenderDevice(deviceInfo.getRole());
  }
  @Override
  public void setNoiseSuppressionMode(int role, int mode) {
    Integer oldMode = nsModes.get(role);
    // A mode equal to the cached one is not sent again. A new mode is only cached unless the
    // current capture device has the same role.
    if ((oldMode == null) || (!oldMode.equals(mode))) {
      nsModes.put(role, mode);
      // If the current capture device matches the specified role and this
      // is not just for a cached setting...
      if ((captureDevice != null) && (role == captureDevice.getRole())) {
        super.setNoiseSuppressionMode(role, mode);
      }
    }
  }

  @Override
  public void setMicMute(boolean mute) {
    micMuted = mute;
    super.setMicMute(mute);
  }

  @Override
  public void setSpeakerMute(boolean mute) {
    speakerMuted = mute;
    super.setSpeakerMute(mute);
  }

  @Override
  public void setMicVolume(int percent) {
    // Mic volume is not adjustable on Android.
  }

  @Override
  public void setSpeakerVolume(int percent) {
    // percent is scaled against the stream's maximum volume index.
    int streamType = media.getSettings().getNano().streamType;
    manager.setStreamVolume(streamType, percent * manager.getStreamMaxVolume(streamType) / 100, 0);
  }

  @Override
  public void queryDeviceVolume() {
    Async.post(new Runnable() {
      @Override
      public void run() {
        // The stream volume index is reported as a percent of the stream's maximum, rounded up so
        // that setSpeakerVolume with the reported value restores the same index.
        int streamType = media.getSettings().getNano().streamType;
        int max = manager.getStreamMaxVolume(streamType);
        int percent = (manager.getStreamVolume(streamType) * 100 + max - 1) / max;
        Audio.AudioEvents.AudioDeviceVolumeEvent e = new Audio.AudioEvents.AudioDeviceVolumeEvent();
        e.micMuted = micMuted;
        e.speakerMuted = speakerMuted;
        // Mic volume is not adjustable, so a fixed level of 1 is always reported.
        e.micVolumeLevel = 1;
        e.speakerVolumeLevel = percent;

        for (SipAudioHandler h : getHandlers()) {
          h.onAudioDeviceVolumeEvent(SipAudioAndroid.this,
              new com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceVolumeEvent(e));
        }
      }
    });
  }

  /** Filters the native device list down to the capture devices used for telephony and
   * assigns each a role based on its friendly name. Handlers are only notified when the
   * resulting list differs from the cached one. If no capture device is set yet, the first
   * device in the list becomes the capture device.
   */
  protected void onAudioDeviceListUpdatedEvent(
      SipAudio audio,
      com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceListUpdatedEvent e) {

    if (null == e) {
      Log.e("SipAudioAndroid", "onAudioDeviceListUpdatedEvent - null event received form native layer!");
      return;
    }

    // We will only publish devices used for phone like telephony.  i.e. BT Headset,
    // SpeakerPhone, Wired Headset and Earpiece
    ArrayList< com.rendator.sdk.pb.Audio.AudioDeviceInfo > phoneAudioDevices = new ArrayList< com.rendator.sdk.pb.Audio.AudioDeviceInfo>();
    for ( com.rendator.sdk.pb.Audio.AudioDeviceInfo info : e.getDeviceInfoList()) {
        // Only process capture devices.
        if (Audio.MediaDeviceType_Capture == info.getDeviceType()) {
          String friendlyName = info.getFriendlyName();
          if ("Earpiece".equals(friendlyName)
                  || "Wired Headset".equals(friendlyName)) {
            info.setRole(Audio.AudioDeviceRole_Headset);
          }
          else if ("SpeakerPhone".equals(friendlyName))  {
            info.setRole(Audio.AudioDeviceRole_SpeakerPhone);
          }
          else if (friendlyName.startsWith("Bluetooth: ")) {
            info.setRole(Audio.AudioDeviceRole_Bluetooth);
          }
          else{
            continue;
          }
          phoneAudioDevices.add(info);
        }
    }

    // An empty result triggers another query instead of a notification. removeCallbacks keeps at
    // most one retry queued.
    if (phoneAudioDevices.size() == 0) {
      // Lets try again in a moment...
      Async.removeCallbacks(queryDeviceListRunnable);
      Async.post(queryDeviceListRunnable);
      return;
    }

    boolean changed = false;
    // Lists are compared by size and then by ids. Same ids in a different order, or devices whose
    // role changed, do not count as a change.
    if (audioDevices.size() != phoneAudioDevices.size()) {
      changed = true;
    } else {
      HashSet<Object> ids = new HashSet<Object>();
      for (com.rendator.sdk.pb.Audio.AudioDeviceInfo device : audioDevices) {
        ids.add(device.getId());
      }
      for (com.rendator.sdk.pb.Audio.AudioDeviceInfo device : phoneAudioDevices) {
        if (!ids.contains(device.getId())) {
          changed = true;
          break;
        }
      }
    }

    if (changed) {
      // The event is rewritten to hold only the filtered devices before it reaches handlers.
      e.clearDeviceInfo();
      for (com.rendator.sdk.pb.Audio.AudioDeviceInfo device : phoneAudioDevices) {
        e.addDeviceInfo(device);
      }
      audioDevices = phoneAudioDevices;
      // The original handlers are called directly. Calling the registered proxies would route back
      // into this method.
      for (SipAudioHandler handler : handlerProxies.keySet()) {
        handler.onAudioDeviceListUpdatedEvent(audio, e);
      }
    }

    // Default to the first device when no capture device has been chosen yet.
    if (captureDevice == null) {
      // When the list is unchanged, audioDevices keeps the earlier non-empty list, so index 0
      // exists at this point.
      setCaptureDevice(audioDevices.get(0));
    }
  }

  private Runnable queryDeviceListRunnable = new Runnable() {
    @Override
    public void run() {
      queryDeviceList();
    }
  };

  private Runnable mBTHeadsetStatusChangedRunnable = new Runnable() {
    @Override
    public void run() {
      // One queued headset event is consumed per callback. If remove() throws on an empty queue,
      // the null check below is never reached.
      BTXEventsParser.BTEvent event = AudioDeviceState.getBTHeadsetState().remove();
      if (event == null) {
        Log.e("SipAudioAndroid", "unknown bt headset event");
      }
      else {
        Message.Events events = new Message.Events();
        events.audio = new Audio.AudioEvents();
        events.audio.phoneHandle = getPhone().handle();
        events.audio.btHeadsetStatusChanged = new Audio.AudioEvents.BTHeadsetStatusChangedEvent();
        if (event.getEventType() == BTXEventsParser.BTEventType.BTButton) {
          BTXEventsParser.ButtonEvent e = (BTXEventsParser.ButtonEvent)event;
          events.audio.btHeadsetStatusChanged.buttonpressed = new Audio.AudioEvents.BTButtonPressed();
          events.audio.btHeadsetStatusChanged.buttonpressed.logical = e.lbutton.getValue();
          events.audio.btHeadsetStatusChanged.buttonpressed.presstype = e.presstype.getValue();
        }
        else if (event.getEventType() == BTXEventsParser.BTEventType.BTUserAgent) {
          BTXEventsParser.UserAgentEvent e = (BTXEventsParser.UserAgentEvent)event;
          events.audio.btHeadsetStatusChanged.useragent = new Audio.AudioEvents.BTUserAgent();
          events.audio.btHeadsetStatusChanged.useragent.manufacture = e.mManufact;
          events.audio.btHeadsetStatusChanged.useragent.device = e.mDevice;
        }
        else if (event.getEventType() == BTXEventsParser.BTEventType.BTBattery) {
          BTXEventsParser.BatteryEvent e = (BTXEventsParser.BatteryEvent)event;
          events.audio.btHeadsetStatusChanged.battery = new Audio.AudioEvents.BTBattery();
          events.audio.btHeadsetStatusChanged.battery.level = e.mLevels;
          events.audio.btHeadsetStatusChanged.battery.numberOfLevels = e.mNumberOfLevels;
          events.audio.btHeadsetStatusChanged.battery.minutes = e.mMinutesOfTalkTime;
          events.audio.btHeadsetStatusChanged.battery.charging = e.mCharging;
        }
        else if (event.getEventType() == BTXEventsParser.BTEventType.BTWearingState) {
          BTXEventsParser.WearingOnEvent e = (BTXEventsParser.WearingOnEvent)event;
          events.audio.btHeadsetStatusChanged.wearing = new Audio.AudioEvents.BTWearingState();
          events.audio.btHeadsetStatusChanged.wearing.on = e.mWearingOn;
        }
        else {
          Log.e("SipAudioAndroid", "unimplemented bt headset event");
          // Unknown event types return before dispatch, so no empty status event is sent.
          return;
        }

        SipSdk.dispatch(events);
      }
    }
  };

  // Handlers are wrapped in a proxy so device list updates can be filtered before they reach them.
  @Override
  public HandlerRegistration addHandler(SipAudioHandler handler) {
    SipAudioHandler proxy = (SipAudioHandler)Proxy.newProxyInstance(SipAudioHandler.class.getClassLoader(),
        new Class[]{SipAudioHandler.class}, new SipAudioHandlerProxy(handler));
    // The map is keyed by the caller's handler, so removeHandler works with the original handler
    // object. Adding the same handler again replaces its map entry, but the earlier proxy stays
    // registered with super.
    handlerProxies.put(handler, proxy);
    return super.addHandler(proxy);
  }

  @Override
  public void removeHandler(SipAudioHandler handler) {
    SipAudioHandler proxy = handlerProxies.get(handler);
    if (proxy != null) {
      handlerProxies.remove(handler);
      super.removeHandler(proxy);
    } else if (handlerProxies.containsValue(handler)) {
      HashSet<SipAudioHandler> keys = new HashSet<SipAudioHandler>();
      for (Map.Entry<SipAudioHandler, SipAudioHandler> entry : handlerProxies.entrySet()) {
        if (handler.equals(entry.getValue())) {
          keys.add(entry.getKey());
        }
      }
      for (SipAudioHandler key : keys) {
        handlerProxies.remove(key);
        super.removeHandler(key);
      }
    }
  }

  private class SipAudioHandlerProxy implements InvocationHandler {
    private SipAudioHandler handler;

    private SipAudioHandlerProxy(SipAudioHandler handler) {
      this.handler = handler;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      try {
        // Device list updates are intercepted and filtered here. The proxy target never sees the
        // raw native list.
        if (method.getName().equals("onAudioDeviceListUpdatedEvent")) {
          onAudioDeviceListUpdatedEvent((SipAudio)args[0], (com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceListUpdatedEvent)args[1]);
          return null;
        } else {
          return method.invoke(handler, args);
        }
      } catch (InvocationTargetException e) {

        // The handler's own exception is rethrown, so callers see it unwrapped from the reflection
        // layer.
        throw e.getTargetException();
      }
    }
  }

  public void setAudioFocusMode(int mode) {
    // This static setting is shared by every phone. DISABLE_AUDIO_FOCUS_REQUEST turns focus
    // requests off.
    AudioDeviceState.audioFocusMode = mode;
  }

  public void setHardwareEchoCancellationEnabled(boolean enabled) {
    Androidaudio.AndroidAudioApi api = new Androidaudio.AndroidAudioApi();
    api.setHardwareEchoCancellationEnabled =
        new Androidaudio.AndroidAudioApi.SetHardwareEchoCancellationEnabled();
    api.setHardwareEchoCancellationEnabled.enabled = enabled;
    send(api);
  }

  public void setHardwareAutomaticGainControlEnabled(boolean enabled) {
    Androidaudio.AndroidAudioApi api = new Androidaudio.AndroidAudioApi();
    api.setHardwareAutomaticGainControlEnabled =
        new Androidaudio.AndroidAudioApi.SetHardwareAutomaticGainControlEnabled();
    api.setHardwareAutomaticGainControlEnabled.enabled = enabled;
    send(api);
  }

  public void setHardwareNoiseSuppressionEnabled(boolean enabled) {
    Androidaudio.AndroidAudioApi api = new Androidaudio.AndroidAudioApi();
    api.setHardwareNoiseSuppressionEnabled =
        new Androidaudio.AndroidAudioApi.SetHardwareNoiseSuppressionEnabled();
    api.setHardwareNoiseSuppressionEnabled.enabled = enabled;
    send(api);
  }

  public void setLowLatencyPlayoutEnabled(boolean enabled) {
    Androidaudio.AndroidAudioApi api = new Androidaudio.AndroidAudioApi();
    api.setLowLatencyPlayoutEnabled =
        new Androidaudio.AndroidAudioApi.SetLowLatencyPlayoutEnabled();
    api.setLowLatencyPlayoutEnabled.enabled = enabled;
    send(api);
  }

  @Deprecated
  public void setHardwareEchoCancellationByDevice(String deviceModel, boolean canEnable) {
    // Only applies when running on the given device model.
    if ( Build.MODEL.equals(deviceModel) ) {
      setHardwareEchoCancellationEnabled(canEnable);
    }
  }

  @Deprecated
  public void setLowLatencyAudioPlayoutByDevice(String deviceModel, boolean canEnable) {
    // Only applies when running on the given device model.
    if ( Build.MODEL.equals(deviceModel) ) {
      setLowLatencyPlayoutEnabled(canEnable);
    }
  }

  public void setAudioSource(int audioSource) {
    Androidaudio.AndroidAudioApi api = new Androidaudio.AndroidAudioApi();
    api.setAudioSource = new Androidaudio.AndroidAudioApi.SetAudioSource();
    api.setAudioSource.audioSource = audioSource;
    send(api);
  }

}
