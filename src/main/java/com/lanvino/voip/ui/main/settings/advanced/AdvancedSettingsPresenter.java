/*
 * Supplies the advanced settings pages with values, visibility and codec ordering, reading from
 * and writing to the settings controller. Each element's visibility starts from the base class
 * result and is then narrowed here by license, SIM presence, CPU speed, phone state and other
 * settings; the settings gathered in the constructor are the ones these visibility rules depend
 * on. Codec rows take their display order from stored priority maps, negated, and setOrder writes
 * reordered rows back as priorities. Bool and string edits are written at once with user origin,
 * and resetToDefaults restores a broad set of codec, priority and gain settings before asking the
 * screen to refresh.
 */
package com.lanvino.voip.ui.main.settings.advanced;

import android.text.TextUtils;
import android.util.Pair;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.ui.main.settings.AbstractPreferencePresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdvancedSettingsPresenter extends AbstractPreferencePresenter {

    private static final String TAG = AdvancedSettingsPresenter.class.getSimpleName();
    /**
     * Forward number that, together with call forwarding being on, reveals the MaxLogging element;
     * it is compared with equals against the stored ForwardToNumber.
     */
    private static final String MAX_LOG_HACK = "4848484848";

    /**
     * Settings whose values feed the checks in getPreferenceVisibility, handed to the base class
     * through getSettingsThatInfluenceVisibilities; EchoCancellation, NoiseReduction,
     * AutoGainControl and Qos each gate other elements there.
     */
    private Set<Object> mSettingsThatInfluenceVisibilities = new HashSet<>();

    public AdvancedSettingsPresenter() {
        mSettingsThatInfluenceVisibilities.add(ESetting.EchoCancellation);
        mSettingsThatInfluenceVisibilities.add(ESetting.NoiseReduction);
        mSettingsThatInfluenceVisibilities.add(ESetting.AutoGainControl);
        mSettingsThatInfluenceVisibilities.add(ESetting.ForceSoftwareAGC);
        mSettingsThatInfluenceVisibilities.add(ESetting.Qos);
    }

    @Override
    protected Set<Object> getSettingsThatInfluenceVisibilities() {
        return mSettingsThatInfluenceVisibilities;
    }

    @Override
    protected Map<EGuiElement, EGuiVisibility> getVisibilities() {
        return mControllers.settings.getGuiVisibilities();
    }
    
    @Override
    protected EGuiVisibility getPreferenceVisibility(IGuiElement preference) {
        // Start from the base class visibility; each branch below may replace it with Hidden or
        // Readonly, and elements matched by no branch keep it unchanged.
        EGuiVisibility vis = super.getPreferenceVisibility(preference);
        
        if(preference==EGuiElement.VideoCodecOptionsCateg) {
            if(!mControllers.license.checkFeature(EFeature.Video)) {
                vis=EGuiVisibility.Hidden;
            }
        } else if (preference==EGuiElement.CellCodecsScreen) {
            if(!Utils.System.isSIMCardAvailable(getContext())) {
                vis=EGuiVisibility.Hidden;
            }
        } else if (preference==EGuiElement.MaxLogging) {
            // MaxLogging stays visible only when ForwardCalls is on and ForwardToNumber equals
            // MAX_LOG_HACK; forwarding off, an empty number or any other number hides it.
            String fwdNumber = Controllers.get().settings.getStr(ESetting.ForwardToNumber);
            if(!Controllers.get().settings.getBool(ESetting.ForwardCalls) || TextUtils.isEmpty(fwdNumber) || !MAX_LOG_HACK.equals(fwdNumber)) {
                vis = EGuiVisibility.Hidden;
            }
        } else if (preference==EGuiElement.ForceSoftwareAEC) {
            if(!Controllers.get().settings.getBool(ESetting.EchoCancellation)) {
                vis=EGuiVisibility.Hidden;
            }
        } else if (preference==EGuiElement.ForceSoftwareNS) {
            if(!Controllers.get().settings.getBool(ESetting.NoiseReduction)) {
                vis=EGuiVisibility.Hidden;
            }
        } else if (preference==EGuiElement.ForceSoftwareAGC) {
            // Hidden unconditionally, whatever the base visibility or the settings say.
            vis=EGuiVisibility.Hidden;
        } else if (preference==EGuiElement.AudioGainDialog) {
            if(!Controllers.get().settings.getBool(ESetting.AutoGainControl)) {
                vis=EGuiVisibility.Hidden;
            }
        } else if (preference == EGuiElement.ForceAudioTrackApi) {
            // The row is editable only while the phone is idle; in any other phone state it is
            // shown read-only.
            IPhoneCtrlEvents.EPhoneState state = Controllers.get().phone.getPhoneState();
            if(state != IPhoneCtrlEvents.EPhoneState.eIdle) {
                vis = EGuiVisibility.Readonly;
            }
        } else if (preference== EGuiElement.QosSipDscpValue || preference== EGuiElement.QosRtpDscpValue || preference== EGuiElement.QosAudioDscpValue || preference== EGuiElement.QosVideoDscpValue) {
            // For the DSCP value rows the Qos check comes first: with Qos off they are hidden even
            // during a call, and with Qos on they are read-only unless the phone is idle.
            if(!Controllers.get().settings.getBool(ESetting.Qos)) {
                vis=EGuiVisibility.Hidden;
            } else if(Controllers.get().phone.getPhoneState() != IPhoneCtrlEvents.EPhoneState.eIdle) {
                vis=EGuiVisibility.Readonly;
            }
        } else if (preference == EGuiElement.Qos) { 
            // The Qos switch itself is never hidden here, only made read-only outside the idle
            // state.
            if(Controllers.get().phone.getPhoneState() != IPhoneCtrlEvents.EPhoneState.eIdle) {
                vis = EGuiVisibility.Readonly;
            }
        } else if (preference == EGuiElement.MicrophoneGain) {
            // Hidden unconditionally; the microphone gain value is edited through the
            // AudioGainDialog screen instead.
            vis = EGuiVisibility.Hidden;
        } else if (preference == EGuiElement.SpeakerGain) {
            vis = EGuiVisibility.Hidden;
        } else if (preference == EGuiElement.OPUSFB || preference == EGuiElement.OPUSFB_Wifi ||
                   preference == EGuiElement.SILKHD || preference == EGuiElement.SILKHD_Wifi ||
                   preference == EGuiElement.SILKWB || preference == EGuiElement.SILKWB_Wifi) {
            
            // The OPUSFB, SILKHD and SILKWB rows, in both their plain and _Wifi variants, appear
            // only when the utility reports a very fast CPU.
            if (!Utils.System.isVeryFastCPU()) {
                vis = EGuiVisibility.Hidden;
            }
        }
        return vis;
    }


    /**
     * Codec rows take their order from the matching priority map: video codecs from
     * VideoCodecPriorities, audio codecs from CodecPrioritiesCell or CodecPrioritiesWifi depending
     * on whether the setting is the cell or Wi-Fi variant. The priority is negated, so priority 3
     * becomes order -3 and setOrder turns -3 back into 3. Rows without a setting, or whose setting
     * is none of these codec kinds, return null.
     */
    @Override
    protected Integer getOrder(IGuiElement preference) {
        Object setting = preference.getSetting();
        if(setting!=null) {
            if(ECodecType.isVideo((ESetting) setting)) {
                Map<ECodecType, Integer> priorities = Controllers.get().settings.getMap(ESetting.VideoCodecPriorities, ECodecType.class, Integer.class);
                return -priorities.get(ECodecType.getCodecType(((ESetting) setting)));
            } else if(ECodecType.isAudio((ESetting) setting)) {
                if(ECodecType.isCell((ESetting) setting)) {
                    Map<ECodecType, Integer> priorities = Controllers.get().settings.getMap(ESetting.CodecPrioritiesCell, ECodecType.class, Integer.class);
                    return -priorities.get(ECodecType.getCodecType(((ESetting) setting)));
                } else if(ECodecType.isWifi((ESetting) setting)) {
                    Map<ECodecType, Integer> priorities = Controllers.get().settings.getMap(ESetting.CodecPrioritiesWifi, ECodecType.class, Integer.class);
                    return -priorities.get(ECodecType.getCodecType(((ESetting) setting)));
                }
            }
        }
        return null;

    }

    /**
     * Inverse of getOrder: each codec row's new order is negated back into a priority and put into
     * the map for its kind. Each map is loaded from settings only when the first row of that kind
     * appears, and only maps that were loaded are written back with user origin, so kinds with no
     * row in the array are left untouched. Example: a Wi-Fi audio row given order -4 stores
     * priority 4 for its codec type in CodecPrioritiesWifi.
     */
    @Override
    protected void setOrder(Pair<IGuiElement, Integer>[] order) {
        Map<ECodecType, Integer> videoCodecPriorities = null;
        Map<ECodecType, Integer> audioWifiCodecPriorities = null;
        Map<ECodecType, Integer> audioCellCodecPriorities = null;
        for (Pair<IGuiElement, Integer> pair : order) {
            Object setting = pair.first.getSetting();
            if(setting!=null) {
                if(ECodecType.isVideo((ESetting) setting)) {
                    if(videoCodecPriorities==null) {                    
                        videoCodecPriorities = Controllers.get().settings.getMap(ESetting.VideoCodecPriorities, ECodecType.class, Integer.class);
                    }
                    videoCodecPriorities.put(ECodecType.getCodecType(((ESetting) setting)), -pair.second);
                } else if(ECodecType.isAudio((ESetting) setting)) {
                    if(ECodecType.isCell((ESetting) setting)) {
                        if(audioCellCodecPriorities==null) {
                            audioCellCodecPriorities = Controllers.get().settings.getMap(ESetting.CodecPrioritiesCell, ECodecType.class, Integer.class);
                        }
                        audioCellCodecPriorities.put(ECodecType.getCodecType(((ESetting) setting)), -pair.second);
                    } else if(ECodecType.isWifi((ESetting) setting)) {
                        if(audioWifiCodecPriorities==null) {
                            audioWifiCodecPriorities = Controllers.get().settings.getMap(ESetting.CodecPrioritiesWifi, ECodecType.class, Integer.class);
                        }
                        audioWifiCodecPriorities.put(ECodecType.getCodecType(((ESetting) setting)), -pair.second);
                    }
                }
            }
        }
        if(videoCodecPriorities!=null) {
            Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set(ESetting.VideoCodecPriorities, videoCodecPriorities);
        }
        if(audioCellCodecPriorities!=null) {
            Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set(ESetting.CodecPrioritiesCell, audioCellCodecPriorities);
        }
        if(audioWifiCodecPriorities!=null) {
            Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set(ESetting.CodecPrioritiesWifi, audioWifiCodecPriorities);
        }
    }
 
    /**
     * Elements with no backing setting read as null here and as false in getBoolValue.
     */
    @Override
    protected String getStringValue(IGuiElement preference) {
        return preference.getSetting() != null ? mControllers.settings.getStr((ESetting) preference.getSetting()) : null;
    }

    @Override
    protected boolean getBoolValue(IGuiElement preference) {
        return preference.getSetting() != null ? mControllers.settings.getBool((ESetting) preference.getSetting()) : false;
    }

    @Override
    protected void prepareData() {
        
    }

    /**
     * Persist with user origin before the base class handles the change; the element's setting is
     * cast to ESetting without a check, so it must be one.
     */
    @Override
    protected void updateBoolValue(IGuiElement preference, boolean value) {
        Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set((ESetting) preference.getSetting(), value);
        super.updateBoolValue(preference, value);
    }

    @Override
    protected void updateStringValue(IGuiElement preference, String value) {
        Settings.get(getContext()).useOrigin(ESettingDataOrigin.User).set((ESetting) preference.getSetting(), value);
        super.updateStringValue(preference, value);
    }

    @Override
    protected void saveData() {
        
    }

    /**
     * Collects the ESetting behind each given element, skipping elements whose setting is not an
     * ESetting, then adds fixed extra settings so codec rows, priorities and gains are reset even
     * when absent from the list. After the controller resets them all, the screen is told to
     * refresh.
     */
    public void resetToDefaults(List<IGuiElement> preferences) {
        List<ESetting> settings = new ArrayList<>();
        for (IGuiElement guiKey : preferences) {
            if (guiKey.getSetting() instanceof ESetting) {
                settings.add((ESetting) guiKey.getSetting());
            }
        }

        // Every codec type contributes both its cell and its Wi-Fi setting, whether or not its row
        // was passed in.
        for (ECodecType codec : ECodecType.values()) {
            settings.add(codec.getCellSetting());
            settings.add(codec.getWifiSetting());

        }

        // The three priority maps are reset too, which restores the default codec order read by
        // getOrder.
        settings.add(ESetting.CodecPrioritiesCell);
        settings.add(ESetting.CodecPrioritiesWifi);
        settings.add(ESetting.VideoCodecPriorities);
        
        // Audio gain settings are reset as well, though no passed element needs to refer to them.
        settings.add(ESetting.AudioGainSet);        
        settings.add(ESetting.AudioGainMain);
        settings.add(ESetting.AudioGainHeadphone);
        settings.add(ESetting.AudioGainBluetooth);
        
        mControllers.settings.resetToDefaults(settings);
        // REFRESH makes the screen reload its values after the reset.
        firePresenterEvent(Events.REFRESH);
    }
}
