/*
 * Ties each codec to its cellular setting, its Wi-Fi setting and its media type, and looks up a
 * setting to find its codec. A static map is built once when the class loads and holds both
 * settings of every constant, so getCodecType and the is* checks are each one map read. For a
 * setting not in the map, the is* checks return false and getCodecType throws.
 */
package com.lanvino.common.controller.settings.branding;

import com.lanvino.common.controller.settings.ESetting;

import java.util.EnumMap;
import java.util.Map;

/** Codec settings grouped by codec name */
public enum ECodecType {

    /**
     * Arguments go cell setting first, then Wi-Fi, which follows the constructor's parameter order
     * rather than the order of the fields.
     */
    G711u(ESetting.G711uCell, ESetting.G711uWifi,       EMediaType.Audio),  
    G711a(ESetting.G711aCell, ESetting.G711aWifi,       EMediaType.Audio),  
    GSM(ESetting.GSMCell, ESetting.GSMWifi,          EMediaType.Audio),  
    ILBC(ESetting.ILBCCell, ESetting.ILBCWifi,         EMediaType.Audio),  
    G729(ESetting.G729Cell, ESetting.G729Wifi,         EMediaType.Audio),  
    G722(ESetting.G722Cell, ESetting.G722Wifi,         EMediaType.Audio), 
    SILKNB(ESetting.SILKNBCell, ESetting.SILKNBWifi,       EMediaType.Audio),  
    SILKWB(ESetting.SILKWBCell, ESetting.SILKWBWifi,       EMediaType.Audio),  
    SILKHD(ESetting.SILKHDCell, ESetting.SILKHDWifi,       EMediaType.Audio),  
    AMRWB(ESetting.AMRWBCell, ESetting.AMRWBWifi,        EMediaType.Audio),  
    OPUSFB(ESetting.OPUSFBCell, ESetting.OPUSFBWifi,       EMediaType.Audio),  
    SPEEXNB(ESetting.SPEEXNBCell, ESetting.SPEEXNBWifi,      EMediaType.Audio),  
    SPEEXWB(ESetting.SPEEXWBCell, ESetting.SPEEXWBWifi,      EMediaType.Audio),  
    /**
     * Video codecs pass one setting for both networks, so for H264 that setting makes both isCell
     * and isWifi return true.
     */
    H264(ESetting.H264, ESetting.H264,         EMediaType.Video), 
    VP8(ESetting.VP8, ESetting.VP8,            EMediaType.Video);

    /**
     * Filled only by the static block below. Both settings of a constant point back to that
     * constant, so a shared setting just writes the same entry twice.
     */
    private static Map<ESetting, ECodecType> sCodecSettingsMap = new EnumMap<ESetting, ECodecType>(ESetting.class);

    static {
        for(ECodecType codecType: ECodecType.values()) {
            sCodecSettingsMap.put(codecType.mWifiSetting, codecType);
            sCodecSettingsMap.put(codecType.mCellSetting, codecType);
        }        
    }

    private ESetting mWifiSetting;
    private ESetting mCellSetting;
    private EMediaType mMediaType;

    private ECodecType(ESetting cellSetting, ESetting wifiSetting, EMediaType mediaType) {
        mWifiSetting = wifiSetting;
        mCellSetting = cellSetting;
        mMediaType=mediaType;
    }

    /**
     * Rough String-to-Enum converter, but case-insensitive.
     * 
     * To be used as replacement for Enum.valueOf (...) as they are case-sensitive which is 'cumbersome'.
     * 
     * @param aType
     *          String representing the List value
     * @return EType instance
     * @throws IllegalArgumentException
     */    
    public static ECodecType valueOfIgnoreCase(String aType) throws IllegalArgumentException {
        if (aType == null) {
            throw new IllegalArgumentException();
        }
        // Linear scan by constant name, so "g711U" and "G711u" both give G711u. A null string or
        // no match throws IllegalArgumentException.
        for (ECodecType t : ECodecType.values()) {
            if (t.name().equalsIgnoreCase(aType)) {
                return t;
            }
        }
        throw new IllegalArgumentException();
    }
    
    public ESetting getCellSetting() {
        return mCellSetting;
    }

    public ESetting getWifiSetting() {
        return mWifiSetting;
    }
    
    public EMediaType getMediaType() {
        return mMediaType;
    }
    
    /**
     * Throws RuntimeException for a setting that no codec uses, so callers that are unsure should
     * test with isCodecSetting first. A null argument reaches the message line and fails with
     * NullPointerException.
     */
    public static ECodecType getCodecType(ESetting aCodecSetting) {
        ECodecType retVal = sCodecSettingsMap.get(aCodecSetting);
        if(retVal == null) {
            throw new RuntimeException("Unknown codec setting: " + aCodecSetting.getName());
        }
        return retVal;
    }

    public static boolean isCodecSetting(ESetting aCodecSetting) {
        ECodecType codecType = sCodecSettingsMap.get(aCodecSetting);
        return codecType != null;
    }    

    public static boolean isWifi(ESetting aCodecSetting) {
        ECodecType codecType = sCodecSettingsMap.get(aCodecSetting);
        // A setting counts as Wi-Fi only if it is the very object stored as the codec's Wi-Fi
        // setting. For example, G711uCell maps to G711u but is not its Wi-Fi setting, so this
        // returns false.
        return codecType == null ? false : aCodecSetting == codecType.mWifiSetting;
    }

    public static boolean isCell(ESetting aCodecSetting) {
        ECodecType codecType = sCodecSettingsMap.get(aCodecSetting);
        return codecType == null ? false : aCodecSetting == codecType.mCellSetting;
    }
    
    public static boolean isVideo(ESetting aCodecSetting) {
        ECodecType codecType = sCodecSettingsMap.get(aCodecSetting);
        return codecType == null ? false : codecType.mMediaType ==  EMediaType.Video;
    }
    
    public static boolean isAudio(ESetting aCodecSetting) {
        ECodecType codecType = sCodecSettingsMap.get(aCodecSetting);
        return codecType == null ? false : codecType.mMediaType ==  EMediaType.Audio;
    }
}
