package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the audio module's messages.
 */
public interface Audio {

    public static class AudioCodecInfo {
        private com.rendator.sdk.pb.nano.Audio.AudioCodecInfo nano;

        public AudioCodecInfo(com.rendator.sdk.pb.nano.Audio.AudioCodecInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Audio.AudioCodecInfo getNano() {
            return nano;
        }

        public int getPayloadType() {
            return nano.payloadType;
        }

        public int getId() {
            return nano.id;
        }

        public boolean getEnabled() {
            return nano.enabled;
        }

        public String getCodecName() {
            return nano.codecName;
        }
    }

    public static class AudioDeviceInfo {
        private com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo nano;

        public AudioDeviceInfo() {
            nano = new com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo();
        }

        public AudioDeviceInfo(com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo getNano() {
            return nano;
        }

        public int getId() {
            return nano.id;
        }

        public String getFriendlyName() {
            return nano.friendlyName;
        }

        public int getRole() {
            return nano.role;
        }

        public int getDeviceType() {
            return nano.deviceType;
        }

        public AudioDeviceInfo setId(int id) {
            nano.id = id;
            return this;
        }

        public AudioDeviceInfo setRole(int role) {
            nano.role = role;
            return this;
        }
    }

    public interface AudioEvents {

        public static class AudioDeviceListUpdatedEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceListUpdatedEvent nano;

            public AudioDeviceListUpdatedEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceListUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceListUpdatedEvent getNano() {
                return nano;
            }

            public List<AudioDeviceInfo> getDeviceInfoList() {
                List<AudioDeviceInfo> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo element : nano.deviceInfo) {
                    list.add(new AudioDeviceInfo(element));
                }
                return list;
            }

            public AudioDeviceListUpdatedEvent addDeviceInfo(AudioDeviceInfo deviceInfo) {
                com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo[] array = java.util.Arrays.copyOf(nano.deviceInfo, nano.deviceInfo.length + 1);
                array[array.length - 1] = deviceInfo.getNano();
                nano.deviceInfo = array;
                return this;
            }

            public AudioDeviceListUpdatedEvent clearDeviceInfo() {
                nano.deviceInfo = new com.rendator.sdk.pb.nano.Audio.AudioDeviceInfo[0];
                return this;
            }
        }

        public static class PlaySoundCompleteEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundCompleteEvent nano;

            public PlaySoundCompleteEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundCompleteEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundCompleteEvent getNano() {
                return nano;
            }
        }

        public static class PlaySoundFailureEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundFailureEvent nano;

            public PlaySoundFailureEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundFailureEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.PlaySoundFailureEvent getNano() {
                return nano;
            }
        }

        public static class AudioCodecListUpdatedEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioCodecListUpdatedEvent nano;

            public AudioCodecListUpdatedEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioCodecListUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioCodecListUpdatedEvent getNano() {
                return nano;
            }

            public List<AudioCodecInfo> getCodecInfoList() {
                List<AudioCodecInfo> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Audio.AudioCodecInfo element : nano.codecInfo) {
                    list.add(new AudioCodecInfo(element));
                }
                return list;
            }
        }

        public static class AudioDeviceVolumeEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceVolumeEvent nano;

            public AudioDeviceVolumeEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceVolumeEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceVolumeEvent getNano() {
                return nano;
            }

            public boolean getMicMuted() {
                return nano.micMuted;
            }
        }

        public static class AudioDeviceLevelChangeEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceLevelChangeEvent nano;

            public AudioDeviceLevelChangeEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceLevelChangeEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.AudioDeviceLevelChangeEvent getNano() {
                return nano;
            }

            public int getOutputDeviceLevel() {
                return nano.outputDeviceLevel;
            }

            public int getInputDeviceLevel() {
                return nano.inputDeviceLevel;
            }
        }

        public static class SystemAudioServiceErrorEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.SystemAudioServiceErrorEvent nano;

            public SystemAudioServiceErrorEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.SystemAudioServiceErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.SystemAudioServiceErrorEvent getNano() {
                return nano;
            }
        }

        public static class BTHeadsetStatusEvent {
            private com.rendator.sdk.pb.nano.Audio.AudioEvents.BTHeadsetStatusChangedEvent nano;

            public BTHeadsetStatusEvent(com.rendator.sdk.pb.nano.Audio.AudioEvents.BTHeadsetStatusChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.AudioEvents.BTHeadsetStatusChangedEvent getNano() {
                return nano;
            }

            /** What a headset reported: the first of button, battery, user agent or wearing state set. */
            public enum BTEventType {
                BTButtonEvent, BTBatteryEvent, BTUserAgentEvent, BTWearingEvent, BTUnknownEvent
            }
            /** The headset button pressed, in the codes of the headset's button events. */
            public enum BTLogicalButton {
                Unknown(0), Talk(1), Hook(2);
                private final int value;
                BTLogicalButton(int value) {
                    this.value = value;
                }
                public int getValue() {
                    return value;
                }
            }
            /** How the button was pressed, in the codes of the headset's button events. */
            public enum BTButtonPressType {
                Unknown(0), Short(1), Medium(2), Long(3), Double(4);
                private final int value;
                BTButtonPressType(int value) {
                    this.value = value;
                }
                public int getValue() {
                    return value;
                }
            }
            public enum BTWearingState {
                BTWearingOff, BTWearingOn
            }
            public static class BTButton {
                public final BTLogicalButton mLogicalButton;
                public final BTButtonPressType mPressType;
                BTButton(BTLogicalButton logicalButton, BTButtonPressType pressType) {
                    mLogicalButton = logicalButton;
                    mPressType = pressType;
                }
            }
            public static class BTBatteryLevel {
                public final int mLevel;
                public final int mNumberOfLevel;
                BTBatteryLevel(int level, int numberOfLevel) {
                    mLevel = level;
                    mNumberOfLevel = numberOfLevel;
                }
            }
            public BTEventType getBTEventType() {
                if (nano.buttonpressed != null) {
                    return BTEventType.BTButtonEvent;
                } else if (nano.battery != null) {
                    return BTEventType.BTBatteryEvent;
                } else if (nano.useragent != null) {
                    return BTEventType.BTUserAgentEvent;
                } else if (nano.wearing != null) {
                    return BTEventType.BTWearingEvent;
                }
                return BTEventType.BTUnknownEvent;
            }
            /** The button pressed; null unless this is a button event. */
            public BTButton getPressedBTButton() {
                if (nano.buttonpressed == null) {
                    return null;
                }
                BTLogicalButton button = BTLogicalButton.Unknown;
                for (BTLogicalButton b : BTLogicalButton.values()) {
                    if (b.getValue() == nano.buttonpressed.logical) {
                        button = b;
                    }
                }
                BTButtonPressType type = BTButtonPressType.Unknown;
                for (BTButtonPressType t : BTButtonPressType.values()) {
                    if (t.getValue() == nano.buttonpressed.presstype) {
                        type = t;
                    }
                }
                return new BTButton(button, type);
            }
            /** The battery level; null unless this is a battery event. */
            public BTBatteryLevel getBatteryLevel() {
                return nano.battery == null ? null : new BTBatteryLevel(nano.battery.level, nano.battery.numberOfLevels);
            }
            /** The headset's manufacturer and device; null unless this is a user agent event. */
            public String getUserAgent() {
                return nano.useragent == null ? null : nano.useragent.manufacture + " " + nano.useragent.device;
            }
            /** Whether the headset is worn; null unless this is a wearing event. */
            public BTWearingState getWearingState() {
                if (nano.wearing == null) {
                    return null;
                }
                return nano.wearing.on ? BTWearingState.BTWearingOn : BTWearingState.BTWearingOff;
            }
        }
    }

    public static class GainSettings {
        private com.rendator.sdk.pb.nano.Audio.GainSettings nano;

        public GainSettings() {
            nano = new com.rendator.sdk.pb.nano.Audio.GainSettings();
        }

        public GainSettings(com.rendator.sdk.pb.nano.Audio.GainSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Audio.GainSettings getNano() {
            return nano;
        }

        public GainSettings setTxConfig(GainSettings.GainConfig txConfig) {
            nano.txConfig = txConfig == null ? null : txConfig.getNano();
            return this;
        }

        public GainSettings setSpkConfig(GainSettings.SpeakerGainConfig spkConfig) {
            nano.spkConfig = spkConfig == null ? null : spkConfig.getNano();
            return this;
        }

        public GainSettings setRxConfig(GainSettings.GainConfig rxConfig) {
            nano.rxConfig = rxConfig == null ? null : rxConfig.getNano();
            return this;
        }

        public static class GainConfig {
            private com.rendator.sdk.pb.nano.Audio.GainSettings.GainConfig nano;

            public GainConfig() {
                nano = new com.rendator.sdk.pb.nano.Audio.GainSettings.GainConfig();
            }

            public GainConfig(com.rendator.sdk.pb.nano.Audio.GainSettings.GainConfig nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.GainSettings.GainConfig getNano() {
                return nano;
            }

            public GainConfig setCompressionGaindB(int compressionGaindB) {
                nano.compressionGaindB = compressionGaindB;
                return this;
            }

            public GainConfig setTargetLeveldB(int targetLeveldB) {
                nano.targetLeveldB = targetLeveldB;
                return this;
            }

            public GainConfig setMode(int mode) {
                nano.mode = mode;
                return this;
            }
        }

        public static class SpeakerGainConfig {
            private com.rendator.sdk.pb.nano.Audio.GainSettings.SpeakerGainConfig nano;

            public SpeakerGainConfig() {
                nano = new com.rendator.sdk.pb.nano.Audio.GainSettings.SpeakerGainConfig();
            }

            public SpeakerGainConfig(com.rendator.sdk.pb.nano.Audio.GainSettings.SpeakerGainConfig nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Audio.GainSettings.SpeakerGainConfig getNano() {
                return nano;
            }

            public SpeakerGainConfig setEnabled(boolean enabled) {
                nano.enabled = enabled;
                return this;
            }
        }
    }
}
