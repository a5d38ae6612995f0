/*
 * Builds the set of audio outputs a call can use now, each flagged active or inactive. It works
 * from the phone controller's current output and its headset, bluetooth and earpiece reports, plus
 * telephony and device-model checks. getAvailableDevices produces the set, and getActiveDevice,
 * isActive and isAvailable query it. Entries are equal by device alone, so a fresh inactive entry
 * works as a lookup key.
 */
package com.lanvino.common.controller.phone.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.device.Device;

import java.util.HashSet;
import java.util.Set;

public class AudioOutputHelper {

    /**
     * Equality and hash depend only on device and never on isActive, so the set holds one entry
     * per output and the flag never affects membership.
     */
    public static final class AudioOutputInfo {

        public EPhoneAudioOutput device;
        public boolean isActive;

        AudioOutputInfo(@NonNull EPhoneAudioOutput device, boolean isActive) {
            this.device = device;
            this.isActive = isActive;
        }

        AudioOutputInfo(@NonNull EPhoneAudioOutput device) {
            this(device, false);
        }


        @Override
        public int hashCode() {
            return device.name().hashCode();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof AudioOutputInfo && ((AudioOutputInfo) o).device == device;
        }

        @Override
        public String toString() {
            return device.name() + (isActive ? ": ACTIVE" : ": INACTIVE");
        }
    }

    /**
     * Return information about available audio output devices and their status: active or inactive
     */
    @NonNull
    public static Set<AudioOutputInfo> getAvailableDevices(@NonNull Context context, @NonNull IPhoneCtrlEvents phoneController) {

        // capacity sized to the number of possible outputs
        final Set<AudioOutputInfo> devices = new HashSet<>(EPhoneAudioOutput.values().length);

        // current output device
        EPhoneAudioOutput currentOutput = phoneController.getPhoneAudioOutput();

        // get initial current output
        if (currentOutput == EPhoneAudioOutput.eDefault) {
            // An eDefault output becomes the earpiece when the device has telephony and the
            // speaker when it does not, so later checks never see eDefault.
            if (Utils.System.hasTelephony(context)) {
                currentOutput = EPhoneAudioOutput.eHandsetEarpiece;
            } else {
                currentOutput = EPhoneAudioOutput.eSpeakerPhone;
            }
        }

        // get supported devices
        final boolean hasWiredHeadset = phoneController.isWiredHeadsetOn();
        final boolean isBluetoothConnected = phoneController.isBluetoothConnected();

        // Device specific fixes
        Device.EModel model = Utils.getDevice(context).getModel();
        // isFaulty3GTablet is true only for the two models listed here when they also have
        // telephony, and it rules out the speaker-only case.
        boolean isProblematicDevice = (model == Device.EModel.SamsungP5110
                || model == Device.EModel.SamsungP3100)? true : false;
        final boolean isFaulty3GTablet = (Utils.System.hasTelephony(context)
                                      && isProblematicDevice)? true : false;
        final boolean isSpeakerOnly = (!Utils.System.hasTelephony(context) &&
                                       !hasWiredHeadset &&
                                       !isFaulty3GTablet)? true : false;
        
        // Bluetooth is connected and active
        final boolean isBtActive = (isBluetoothConnected && currentOutput == EPhoneAudioOutput.eBluetooth);
        final boolean isEarpieceAvailable = phoneController.hasEarpiece() || !isSpeakerOnly;
        // Because && binds tighter than ||, the speaker is on when it is the current output, or
        // when the device is speaker-only with no active bluetooth and no earpiece reported.
        // Example: no telephony, headset, earpiece or bluetooth, with current eDefault, resolves
        // to eSpeakerPhone and yields a set holding just the active speaker.
        final boolean isSpeakerphoneOn = (currentOutput == EPhoneAudioOutput.eSpeakerPhone
                                       || isSpeakerOnly && !isBtActive
                                                        && !phoneController.hasEarpiece());
        //
        // adding devices
        //

        // speaker is always added
        devices.add(new AudioOutputInfo(EPhoneAudioOutput.eSpeakerPhone, isSpeakerphoneOn));

        // add wired headset or earpiece
        final boolean isInternalOutputActive = (currentOutput == EPhoneAudioOutput.eHandsetEarpiece || currentOutput == EPhoneAudioOutput.eWiredHeadset);
        // Requiring the speaker to be off keeps the internal output from being flagged active
        // together with it.
        final boolean isInternalEnabled = (!isSpeakerphoneOn && isInternalOutputActive);

        // At most one of headset or earpiece is added; with no headset and no earpiece available,
        // the set has no internal output.
        if (hasWiredHeadset) {
            // wired headset has priority over earpiece
            devices.add(new AudioOutputInfo(EPhoneAudioOutput.eWiredHeadset, isInternalEnabled));
        } else if (isEarpieceAvailable) {
            devices.add(new AudioOutputInfo(EPhoneAudioOutput.eHandsetEarpiece, isInternalEnabled));
        }

        // add connected bluetooth
        if (isBluetoothConnected) {
            // Bluetooth is listed only when connected, so a current output of eBluetooth without a
            // connection leaves nothing flagged active.
            final boolean isBluetoothActive = (currentOutput == EPhoneAudioOutput.eBluetooth);
            devices.add(new AudioOutputInfo(EPhoneAudioOutput.eBluetooth, isBluetoothActive));
        }

        return devices;
    }

    @Nullable
    public static EPhoneAudioOutput getActiveDevice(@NonNull Set<AudioOutputInfo> devices) {

        // Returns the first active entry in iteration order, or null when none is, as when the
        // current output is bluetooth but not connected; the set built above flags at most one.
        for (AudioOutputInfo info : devices) {
            if (info.isActive) {
                return info.device;
            }
        }

        return null;
    }

    public static boolean isActive(@NonNull EPhoneAudioOutput device,
                                   @NonNull Set<AudioOutputInfo> devices) {
        final AudioOutputInfo deviceInfo = new AudioOutputInfo(device);

        // HashSet has no get, so after the membership check the loop finds the stored entry to
        // read its flag; a missing device gives false.
        if (devices.contains(deviceInfo)) {
            for (AudioOutputInfo info : devices) {
                if (info.equals(deviceInfo)) {
                    return info.isActive;
                }
            }
        }

        return false;
    }

    public static boolean isAvailable(@NonNull EPhoneAudioOutput device,
                                      @NonNull Set<AudioOutputInfo> devices) {
        return devices.contains(new AudioOutputInfo(device));
    }
}
