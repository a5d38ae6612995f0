/*
 * Ties each codec to the ESetting that switches it on for cellular and for wifi, and to its media
 * kind. A static map built at class load runs the other way, from setting to codec, so any
 * ESetting can be checked against it: is it a codec setting, is it the wifi or the cell one, and
 * is it audio or video. The lookups read the map only after all constants exist, because Java
 * builds enum constants before running the static block.
 */
package com.lanvino.common.controller.settings_old.branding;

import com.lanvino.common.controller.settings_old.ESetting;

import java.util.EnumMap;
import java.util.Map;

public enum ECodecType
{
//  Enum Name                          Cell-Setting ,             Wifi-Setting                , MediaType 
    G711u       (ESetting.G711uCell,    ESetting.G711uWifi,          EMediaType.Audio),
    G711a       (ESetting.G711aCell,    ESetting.G711aWifi,          EMediaType.Audio),
    GSM         (ESetting.GSMCell,      ESetting.GSMWifi,            EMediaType.Audio),
    ILBC        (ESetting.ILBCCell,     ESetting.ILBCWifi,           EMediaType.Audio),
    G729        (ESetting.G729Cell,     ESetting.G729Wifi,           EMediaType.Audio),
    G722        (ESetting.G722Cell,     ESetting.G722Wifi,           EMediaType.Audio),
    SILKNB      (ESetting.SILKNBCell,   ESetting.SILKNBWifi,         EMediaType.Audio),
    SILKWB      (ESetting.SILKWBCell,   ESetting.SILKWBWifi,         EMediaType.Audio),
    SILKHD      (ESetting.SILKHDCell,   ESetting.SILKHDWifi,         EMediaType.Audio),
    AMRWB       (ESetting.AMRWBCell,    ESetting.AMRWBWifi,          EMediaType.Audio),
    OPUSFB      (ESetting.OPUSFBCell,   ESetting.OPUSFBWifi,         EMediaType.Audio),
    SPEEXNB     (ESetting.SPEEXNBCell,  ESetting.SPEEXNBWifi,        EMediaType.Audio),
    SPEEXWB     (ESetting.SPEEXWBCell,  ESetting.SPEEXWBWifi,        EMediaType.Audio),
    /**
     * Video codecs use one setting for both networks, so isWifi and isCell are both true for
     * ESetting.H264.
     */
    H264        (ESetting.H264,         ESetting.H264,               EMediaType.Video),
    VP8         (ESetting.VP8,          ESetting.VP8,                EMediaType.Video);

    private ESetting mWifiSetting;
    private ESetting mCellSetting;
    private EMediaType mMediaType;
    /**
     * Reverse index filled once in the static block and only read afterwards; for video codecs
     * both puts write the same key.
     */
    private static Map<ESetting, ECodecType> sCodecSettingsMap;

    static {        
        // EnumMap keyed by ESetting; if two codecs named the same setting, the later constant in
        // declaration order would replace the earlier one.
        sCodecSettingsMap = new EnumMap<ESetting, ECodecType>(ESetting.class);
        for ( ECodecType codec : ECodecType.values()) {
            sCodecSettingsMap.put(codec.mWifiSetting, codec);
            sCodecSettingsMap.put(codec.mCellSetting, codec);
        }
    }
        
    /**
     * Parameters come cell first, then wifi, matching the column order of the constant table above
     * rather than the field order.
     */
    private ECodecType( ESetting cellSetting, ESetting wifiSetting, EMediaType mediaType )
    {
        mWifiSetting    = wifiSetting;
        mCellSetting    = cellSetting;
        mMediaType      = mediaType;
    }

    /**
     * Matches constant names ignoring case, for example "opusfb" gives OPUSFB; null or unknown
     * names throw IllegalArgumentException.
     */
    public static ECodecType valueOfIgnoreCase( String str )
    {
        if( str == null )
            throw new IllegalArgumentException();
        for( ECodecType val : values() )
        {
            if( val.name().equalsIgnoreCase( str ) )
                return val;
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
     * Strict form of the lookup: unlike isCodecSetting, a setting that is not in the map throws
     * RuntimeException instead of giving a false result.
     */
    public static ECodecType getCodecType(ESetting setting) {
        ECodecType codec = sCodecSettingsMap.get(setting);
        if(codec == null) {
            throw new RuntimeException("Unknown codec setting: " + setting.getName());
        }
        return codec;
    }
    
    public static boolean isCodecSetting(ESetting setting) {
        ECodecType codec = sCodecSettingsMap.get(setting);
        return codec != null;       
    }
    
    /**
     * True only when the setting is the wifi half of its codec; for example G711uCell gives false
     * here and true from isCell.
     */
    public static boolean isWifi(ESetting setting) {
        ECodecType codec = sCodecSettingsMap.get(setting);
        return codec != null && setting == codec.mWifiSetting;          
    }
    
    public static boolean isCell(ESetting setting) {
        ECodecType codec = sCodecSettingsMap.get(setting);
        return codec != null && setting == codec.mCellSetting;          
    }
    
    /**
     * Decides by the media kind stored on the codec that owns the setting; any setting that is not
     * a codec setting gives false.
     */
    public static boolean isVideo(ESetting setting) {
        ECodecType codec = sCodecSettingsMap.get(setting);
        return codec != null && codec.mMediaType == EMediaType.Video;
    }
    
    public static boolean isAudio(ESetting setting) {
        ECodecType codec = sCodecSettingsMap.get(setting);
        return codec != null && codec.mMediaType == EMediaType.Audio;
    }

}
