package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Androidaudio;
import com.rendator.sdk.pb.nano.Audio;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Audio module for one phone. Each request is stamped with the phone's handle before it goes to
 * SipSdk.send, so init must have run before any request method is called.
 */
public class SipAudio extends ApiModule {
  /**
   * A HashSet, so adding the same handler twice registers it once, and one removal drops it.
   */
  private final Collection<SipAudioHandler> handlers = new HashSet<SipAudioHandler>();
  /**
   * Shared by every phone. A change through setImplClass affects only modules built after it, not
   * instances that already exist.
   */
  private static Class<? extends SipAudio> implCls = SipAudio.class;
  private SipPhone phone;

  /**
   * Protected so that get, or a subclass given to setImplClass, is the only way to build one.
   */
  protected SipAudio() {}

  /**
   * Returns the module cached on the phone, or builds one through the builder. The result is null
   * when the native side reports no audio module.
   */
  public static SipAudio get(final SipPhone phone) {
    return phone.getModule(SipAudio.class, new ModuleBuilder<SipAudio>() {
      @Override public SipAudio build() {
        Message.Api api = new Message.Api();
        api.audio = new Audio.AudioApi();
        // The availability probe carries the phone handle, so availability is checked for this
        // phone specifically.
        api.audio.phoneHandle = phone.handle();

        SipAudio audio = null;
        if (isModuleAvailable(api)) {
          try {
            // The implementation class may be replaced through setImplClass
            Constructor<? extends SipAudio> ctor = implCls.getDeclaredConstructor();
            // Needed because the constructor is protected, and a replacement class may declare a
            // private one.
            ctor.setAccessible(true);
            audio = ctor.newInstance();
            // init runs right after construction, before the instance is returned. Without it,
            // phone stays null and every send would throw.
            audio.init(phone);
          } catch (Exception e) {
            // A reflection failure surfaces as an unchecked exception from get rather than as a
            // null module.
            throw new RuntimeException(e);
          }
        }
        return audio;
      }});
  }

  /**
   * Subclasses that override init must call super.init. Otherwise phone is never set and the media
   * manager is never initialized.
   */
  protected void init(SipPhone phone) {
    this.phone = phone;
    // Makes sure the media manager is initialized before any audio request can be sent.
    MediaManager.get(phone).ensureInitialized();
  }

  protected SipPhone getPhone() {
    return phone;
  }

  private Message.Result send(Audio.AudioApi audio) {
    // Overwrites any phoneHandle the caller set, so requests always target this module's phone.
    audio.phoneHandle = phone.handle();

    Message.Api api = new Message.Api();
    api.audio = audio;

    return SipSdk.send(api);
  }

  /**
   * Protected so subclasses can send Android-specific audio requests with the same phone stamping.
   */
  protected Message.Result send(Androidaudio.AndroidAudioApi androidAudio) {
    androidAudio.phoneHandle = phone.handle();

    Message.Api api = new Message.Api();
    api.androidAudio = androidAudio;

    return SipSdk.send(api);
  }

  public Collection<SipAudioHandler> getHandlers() {
    // Returns a copy, so callers can iterate it while handlers are added or removed.
    return new ArrayList<SipAudioHandler>(handlers);
  }

  /**
   * The returned registration removes exactly this handler instance.
   */
  public HandlerRegistration addHandler(final SipAudioHandler handler) {
    handlers.add(handler);
    return new HandlerRegistration() {
      @Override public void removeHandler() {
        SipAudio.this.removeHandler(handler);
      }};
  }

  public void removeHandler(SipAudioHandler handler) {
    handlers.remove(handler);
  }

  /**
   * Triggers enumeration of playout (speaker) and recording (microphone) devices.
   * Successful execution will trigger onAudioDeviceListChanged 
   */
  public void queryDeviceList() {
    Audio.AudioApi api = new Audio.AudioApi();
    api.queryDeviceList = new Audio.AudioApi.QueryDeviceList();
    send(api);
  }

  /**
   * Sets the capture (microphone) device. As an example,  use the default system microphone or the phone handset
   *
   * @param captureDeviceInfo {AudioDeviceInfo} contains the device ID and role of the audio device.
   */

  public void setCaptureDevice(com.rendator.sdk.pb.Audio.AudioDeviceInfo captureDeviceInfo) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setCaptureDevice = new Audio.AudioApi.SetCaptureDevice();
    // captureDeviceInfo must not be null. Only the id and role are sent.
    api.setCaptureDevice.deviceId = captureDeviceInfo.getId();
    api.setCaptureDevice.role = captureDeviceInfo.getRole();
    send(api);
  }

  /**
   *
   * Sets the render (playout) device. As an example, use the default system speaker or the phone speaker.
   *
   * @param renderDeviceInfo {AudioDeviceInfo} contains the device ID and role of the audio device.
   */

  public void setRenderDevice(com.rendator.sdk.pb.Audio.AudioDeviceInfo renderDeviceInfo) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setRenderDevice = new Audio.AudioApi.SetRenderDevice();
    api.setRenderDevice.deviceId = renderDeviceInfo.getId();
    api.setRenderDevice.role = renderDeviceInfo.getRole();
    send(api);
  }

  /**
   * Starts playback of the specified .wav file. Issue stopPlaySound(sound_handle) to stop the sound or call playSound(repeat=true)
   * for the sound to loop continuously.
   * Combine with setRenderDevice(...role=AudioDeviceRole_Ringer) to ensure a custom ringer sound is directed to
   * the alerting output device.
   * Combine with setRenderDevice(...role=AudioDeviceRole_DefaultCommunicationDevice) to play a custom ring-back
   * sound on a communication output device.
   * It is possible to play multiple sounds simultaneously.
   *
   * @param role {Integer} defines the audio role; call, ringer or default
   * @param resourceUri {String} is a URI pointing to a file or resource which should be played.
   * @param doRepeat {Boolean} true if the sound should be played repeatedly.
   * @return {Integer} A unique sound handle to valid sound resource resource.
   */

  public int playSound(int role, String resourceUri, boolean doRepeat) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.playSound = new Audio.AudioApi.PlaySound();
    api.playSound.role = role;
    api.playSound.resourceUri = resourceUri;
    api.playSound.repeat = doRepeat;
    // The handle is read straight from the result. Keep it to stop the sound later with
    // stopPlaySound.
    return send(api).handle;
  }

  /**
   * Stops playback of a specified sound
   *
   * @param soundHandle {Integer} A sound handle referencing a sound resource.
   */

  public void stopPlaySound(int soundHandle) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.stopPlaySound = new Audio.AudioApi.StopPlaySound();
    api.stopPlaySound.soundHandle = soundHandle;
    send(api);
  }

  /**
   * Triggers enumeration of all commonly used voice codecs and attributes for each.
   * Successful execution will trigger onAudioCodecListChanged.
   * It is possible to execute this method several times in a row.
   */

  public void queryCodecList() {
    Audio.AudioApi api = new Audio.AudioApi();
    api.queryCodecList = new Audio.AudioApi.QueryCodecList();
    send(api);
  }

  /**
   * Enable or disable codecs in the codec list.
   *
   * @param immutableCodecId {Integer} A codec identifier
   * @param codecEnabled  {Boolean} enable or disable a codec
   */

  public void setCodecEnabled(int immutableCodecId, boolean codecEnabled) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setCodecEnabled = new Audio.AudioApi.SetCodecEnabled();
    api.setCodecEnabled.codecId = immutableCodecId;
    api.setCodecEnabled.enabled = codecEnabled;
    send(api);
  }

  /**
   * Modifies a codec priority-level in the codec list.
   * The codec will be inserted at a location in the codec list corresponding to the specified priority value, e.g:
   * priority = 0 <=> codec is moved to the top of the list and will become the selected codec.
   * priority = 1 <=> codec is moved to the 2nd location (2nd highest priority).
   * Note: If an active call is ongoing, this value is ignored since a codec is already selected. A previously active call
   * will however be affected.
   * It is not possible to set the priority of the telephone-event codec with this API.
   * All default codecs including telephone-event will be enabled after Phone.start() is called.
   *
   *
   * @param immutableCodecId {Integer} A codec identifier which can be derived from an AudioCodecId object. This ID can only be used to identify a previously enabled codec.
   * @param codecPriority priorityLevel  {Integer} A new priority level 
   */

  public void setCodecPriority(int immutableCodecId, int codecPriority) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setCodecPriority = new Audio.AudioApi.SetCodecPriority();
    api.setCodecPriority.codecId = immutableCodecId;
    api.setCodecPriority.priority = codecPriority;
    send(api);
  }

  /**
   * Use this method to change the RTP payload type for a specified codec.
   * For the telephone-event codec you must specify AudioCodecId.TELEPHONE_EVENT as the codec ID.
   * If an active call is ongoing, this value will be ignored since a codec is already in use. It will however be used for
   * new calls.
   *
   * @param immutableCodecId {Integer} An audio CodecId which can be derived from the AudioCodecId object
   * for an enabled codec only.
   * @param payloadType {Integer} A new static payload type for a codec in the [96,126] range.
   */

  public void setCodecPayloadType(int immutableCodecId, int payloadType) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setCodecPayloadType = new Audio.AudioApi.SetCodecPayloadType();
    api.setCodecPayloadType.codecId = immutableCodecId;
    api.setCodecPayloadType.payloadType = payloadType;
    send(api);
  }

  /**
   * Set the payloadType for telephone-event (RFC 2833) transmission and detection.
   * The payload type is by default set to 101.
   * Legal range is: [96,126].
   *
   * @param payloadType {Integer}
   */

  public void setTelephoneEventPayloadType(int payloadType) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setTelephoneEventPayloadType = new Audio.AudioApi.SetTelephoneEventPayloadType();
    api.setTelephoneEventPayloadType.payloadType = payloadType;
    send(api);
  }

  /**
   * Mutes or unmutes the microphone input. Muting the microphone will not stop
   * stimulus transmission. Muting is done in an offset digital domain
   * resulting in a muted stream of zeros only.
   * Note: mute (true/false) as set to false after a call has ended.
   *
   * @param setMute {Boolean}
   */

  public void setMicMute(boolean setMute) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setMicMute = new Audio.AudioApi.SetMicMute();
    api.setMicMute.enabled = setMute;
    send(api);
  }

  /**
   * Mutes or unmutes the speaker output (affects playout to speaker only).
   * Speaker muting is done in an offset digital domain resulting in a muted
   * stream of zeros when enabled.
   * Note: mute (true/false) as set to false after a call has ended.
   *
   * @param setMute {Boolean}
   */

  public void setSpeakerMute(boolean setMute) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setSpeakerMute = new Audio.AudioApi.SetSpeakerMute();
    api.setSpeakerMute.enabled = setMute;
    send(api);
  }

  /**
   * Set the microphone (PC) or system (Mac) volume using an arbitrary unit given in the range of [0,255].
   * See also getSystemLevelRange method.
   *
   * Note: _setMicVolume results in that the system volume control for the specified speaker device will be affected (not just shared mode)
   * The system speaker volume level is given in an arbitrary unit and is normally in the range of [0,255].
   *
   * @param volumeLevel {Integer}
   */

  public void setMicVolume(int volumeLevel) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setMicVolume = new Audio.AudioApi.SetMicVolume();
    api.setMicVolume.level = volumeLevel;
    send(api);
  }

  /**
   * Set the speaker (PC) or system (Mac) volume using an arbitrary unit given in the range of [0,255].
   * See also getSystemLevelRange method.
   *
   * @param volumeLevel {Integer}
   */

  public void setSpeakerVolume(int volumeLevel) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setSpeakerVolume = new Audio.AudioApi.SetSpeakerVolume();
    api.setSpeakerVolume.level = volumeLevel;
    send(api);
  }

  /**
   * Queries the audio device to obtain support for gain control and current gain level in a range starting at zero
   * and increasing by increments of step size, given in units of dB, up to a maximum gain level.
   */

  public void queryDeviceVolume() {
    Audio.AudioApi api = new Audio.AudioApi();
    api.queryDeviceVolume = new Audio.AudioApi.QueryDeviceVolume();
    send(api);
  }

  /**
   * Set the noise suppression mode for a specified device. A successful execution will trigger onAudioDeviceFeaturesChanged(...).
   *
   *
   * @param audioRole {Integer}
   * @param NSmode {Integer}
   */

  public void setNoiseSuppressionMode(int audioRole, int NSmode) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setNoiseSuppressionMode = new Audio.AudioApi.SetNoiseSuppressionMode();
    api.setNoiseSuppressionMode.role = audioRole;
    api.setNoiseSuppressionMode.mode = NSmode;
    send(api);
  }

  /**
   * Set the echo cancellation mode for a specified device. A successful execution will trigger onAudioDeviceFeaturesChanged(...).
   *
   *
   * @param audioRole {Integer}
   * @param EcMode {Integer}
   */

  public void setEchoCancellationMode(int audioRole, int EcMode) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setEchoCancellationMode = new Audio.AudioApi.SetEchoCancellationMode();
    api.setEchoCancellationMode.role = audioRole;
    api.setEchoCancellationMode.mode = EcMode;
    send(api);
  }

  /**
  * Set the voice activity detection mode mode for a specified device. A successful execution will trigger onAudioDeviceFeaturesChanged(...).
  * This is a 'global' setting used for all calls; not sessions specific.
  *
  * @method setVadMode
  * @param {Integer} audioRole; role
  * @param {Integer} vadMode; setting
  */

  public void setVadMode(int audioRole, int vadMode) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setVadMode = new Audio.AudioApi.SetVadMode();
    api.setVadMode.role = audioRole;
    api.setVadMode.mode = vadMode;
    send(api);
  }

  /**
   * Set the AGC gain control mode for the microphone or speaker.
   * AGC_CTRL_UNKNOWN          = 0,
   * AGC_CTRL_FIXED_DIGITAL    = 1, ///< Mixed hardware and software AGC mode. Software (digital) handles positive levels above 0dB range.
   * AGC_CTRL_ADAPTIVE_ANALOG  = 2, ///< Run AGC in the analog domain (adapting analog controls).
   * AGC_CTRL_ADAPTIVE_DIGITAL = 3, ///< Run AGC in the digital domain (adapting digital controls).
   * AGC_CTRL_ADAPTIVE_ANALOG_AND_DIGITAL = 4  ///< Run AGC in both analog and digital domains.
   *
   * @param gainSettings {GainSettings}
   */
  public void setGainSettings(com.rendator.sdk.pb.Audio.GainSettings gainSettings) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setGainSettings = new Audio.AudioApi.SetGainSettings();
    // gainSettings must not be null. Its nano form is sent.
    api.setGainSettings.settings = gainSettings.getNano();
    send(api);
  }

  /**
   * Affects every phone's module built afterwards. It must be called before the first get for a
   * phone, because modules are cached per phone.
   */
  protected static void setImplClass(Class<? extends SipAudio> implCls) {
    SipAudio.implCls = implCls;
  }

  /**
   * Set the DSCP value for RTP packets.
   *
   * @param mediaDscp {Number}
   */

  public void SetAudioDscp(int mediaDscp) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setAudioDscp = new Audio.AudioApi.SetAudioDscp();
    api.setAudioDscp.mediaDscp = mediaDscp;
    send(api);
  }

  /**
   * Start monitoring audio capture device levels.
   *
   * @param deviceId {Integer}
   */

  public void startMonitoringCaptureDeviceLevels(int deviceId) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.startMonitoringCaptureDeviceLevels = new Audio.AudioApi.StartMonitoringCaptureDeviceLevels();
    api.startMonitoringCaptureDeviceLevels.deviceId = deviceId;
    send(api);
  }

  /**
   * Stop monitoring audio capture device levels.
   *
   */

  public void stopMonitoringCaptureDeviceLevels() {
    Audio.AudioApi api = new Audio.AudioApi();
    api.stopMonitoringCaptureDeviceLevels = new Audio.AudioApi.StopMonitoringCaptureDeviceLevels();
    send(api);
  }

  /**
   * Start monitoring audio render device levels. 'resourceUri' specifies which audio file will be used.
   *
   * @param deviceId {Integer}
   * @param resourceUri {String}
   */

  public void startMonitoringRenderDeviceLevels(int deviceId, String resourceUri) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.startMonitoringRenderDeviceLevels = new Audio.AudioApi.StartMonitoringRenderDeviceLevels();
    api.startMonitoringRenderDeviceLevels.deviceId = deviceId;
    api.startMonitoringRenderDeviceLevels.resourceUri = resourceUri;
    send(api);
  }

  /**
   * Stop monitoring audio render device levels.
   */

  public void stopMonitoringRenderDeviceLevels() {
    Audio.AudioApi api = new Audio.AudioApi();
    api.stopMonitoringRenderDeviceLevels = new Audio.AudioApi.StopMonitoringRenderDeviceLevels();
    send(api);
  }

  /**
   * Enable annex B in SDP for G.729 offer-answer.
   *
   * @param enable {Boolean}
   */

  public void setG729AnnexBMode(boolean enable) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setG729AnnexB = new Audio.AudioApi.SetG729AnnexB();
    api.setG729AnnexB.enabled = enable;
    send(api);
  }

  /**
   * Enable rfc 7261 in SDP for G.729 offer-answer
   *
   * @param enable {Boolean}
   */

  public void setG729Rfc7261Mode(boolean enable) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setG729Rfc7261 = new Audio.AudioApi.SetG729Rfc7261();
    api.setG729Rfc7261.enabled = enable;
    send(api);
  }
  
  /**
   * Get the operating system specific default audio device.
   *
   * @return {AudioDeviceInfo} The operating system designated default audio device.
   *
   */

  public static com.rendator.sdk.pb.Audio.AudioDeviceInfo defaultSystemDevice() {
    com.rendator.sdk.pb.Audio.AudioDeviceInfo audiodevice = new com.rendator.sdk.pb.Audio.AudioDeviceInfo();
    // Only the id is set here. The role keeps whatever default AudioDeviceInfo gives it.
    audiodevice.setId(1);
    return audiodevice;
  }

  /**
   * Get the operating system specific default communication audio device.
   */

  public static com.rendator.sdk.pb.Audio.AudioDeviceInfo defaultSystemCommDevice() {
    com.rendator.sdk.pb.Audio.AudioDeviceInfo audiodevice = new com.rendator.sdk.pb.Audio.AudioDeviceInfo();
    // Id 2 distinguishes the communication device from the default device, which uses id 1.
    audiodevice.setId(2);
    return audiodevice;
  }

  /**
   * useSoftwareMute is sent in the enabled field, together with the level.
   */
  public void setMicSoftwareVolume(boolean useSoftwareMute, int volumeLevel) {
    Audio.AudioApi api = new Audio.AudioApi();
    api.setMicSoftwareVolume = new Audio.AudioApi.SetMicSoftwareVolume();
    api.setMicSoftwareVolume.enabled = useSoftwareMute;
    api.setMicSoftwareVolume.level = volumeLevel;
    send(api);
  }
}
