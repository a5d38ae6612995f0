/*
 * Reports whether the device has a hardware VP8 decoder or encoder by scanning the platform
 * MediaCodecList. Both public methods apply the same filters in order. They skip codecs of the
 * wrong direction and keep those listing the VP8 MIME type. They then require a name starting with
 * a known vendor prefix, and at least one advertised color format from supportedColorList. The
 * first codec that passes every check yields true. No state is kept between calls, so each call
 * rescans the codec list.
 */
package com.lanvino.common.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

public class CodecUtils {

    private static final String TAG = "CodecUtils";

    private static final String VP8_MIME_TYPE = "video/x-vnd.on2.vp8";

    // List of known codec vendors that supports VP8
    private static final String[] supportedHwCodecPrefixes =
    {
        "OMX.qcom.",        
        "OMX.Nvidia.",
        "OMX.Exynos.",        
    };

    /**
     * Listed last in supportedColorList, so it has the lowest priority of the accepted formats.
     */
    private static final int COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m = 0x7FA30C04;

    // list of supported color formats in decreasing order of priority
    // If a candidate codec is found with no color format in this list (ie:
    // OMX.google.vp8.decoder) then it is not used
    private static final int[] supportedColorList =
    {
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,      //19
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,  //21 
        0x7FA30C00,                                                     //QCOM YUV420 semi planar
        COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m,                     //0x7FA30C04
    };

    // exported methods
    public static boolean isVp8HardwareDecoderSupported()
    {
        // Devices below KitKat are reported as unsupported without any codec being queried.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return false;

        for (int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
            MediaCodecInfo	info = MediaCodecList.getCodecInfoAt(i);
            if (info.isEncoder()) {
                continue;
            }

            // must have VP8 support
            String videoCodecName = null;
            String name;
            
            // Only the VP8 entry matters; the break keeps the first match, and the saved value is
            // the codec's own name, not the MIME type.
            for (String mimeType : info.getSupportedTypes()) {
                if (mimeType.equals(VP8_MIME_TYPE)) {
                    name = info.getName();
                    videoCodecName = name;  // save name
                    break;
                }
            }
            if (null == videoCodecName) {
                continue;
            }

            Log.d(TAG, "Found candidate decoder " + videoCodecName);

            // is supported?
            boolean supportedCodec = false;
            for (String hwcodecPrefix : supportedHwCodecPrefixes) {
                // The prefix match is case-sensitive, so a name such as
                // "OMX.qcom.video.decoder.vp8" passes, while one starting "OMX.google." matches no
                // prefix and is skipped.
                if (videoCodecName.startsWith(hwcodecPrefix)) {
                    supportedCodec = true;
                    break;
                }
            }
            if (!supportedCodec) {
                continue;
            }

            // and provide supported color format support
            MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(VP8_MIME_TYPE);

            // Every advertised color format is logged before matching, which helps diagnose
            // devices where no format matches.
            for (int color : capabilities.colorFormats)
                Log.d(TAG, "   Color: 0x" + Integer.toHexString(color));

            // The outer loop walks supportedColorList so formats are tried in priority order;
            // since any match returns true, the order only decides which format gets logged.
            for (int k=0; k<supportedColorList.length; k++) {
                for (int j=0; j<capabilities.colorFormats.length; j++) {
                    if (capabilities.colorFormats[j] == supportedColorList[k]) {
                        Log.d(TAG, "Found target decoder " + videoCodecName +
                                   ". Color: 0x" + Integer.toHexString(supportedColorList[k]));
                        // Returns at the first matching codec; the remaining codecs are not
                        // examined.
                        return true;
                    }
                }
            }
        }

        // Reached when no codec passes every filter, including when the codec list is empty.
        return false;
    }

    public static boolean isVp8HardwareEncoderSupported()
    {
        // Same scan as the decoder check, except that only encoders are kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            return false;

        for (int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
            MediaCodecInfo	info = MediaCodecList.getCodecInfoAt(i);
            if (!info.isEncoder()) {
                continue;
            }

            // must have VP8 support
            String videoCodecName = null;
            String mime, name;
            
            for (String mimeType : info.getSupportedTypes()) {
                mime = mimeType;
                // Unlike the decoder scan, every MIME type of each encoder is logged, up to and
                // including the VP8 match.
                Log.d(TAG, "Found encoder with mime type " + mimeType);
                if (mime.equals(VP8_MIME_TYPE)) {
                    name = info.getName();
                    videoCodecName = name; // save name
                    break;
                }
            }
            if (null == videoCodecName) {
                continue;
            }
            Log.d(TAG, "Found candidate encoder " + videoCodecName);

            // is supported?
            boolean supportedCodec = false;
            for (String hwcodecPrefix : supportedHwCodecPrefixes) {
                if (videoCodecName.startsWith(hwcodecPrefix)) {
                    supportedCodec = true;
                    break;
                }
            }
            if (!supportedCodec) {
                continue;
            }

            // and provide supported color format support
            MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(VP8_MIME_TYPE);

            for (int color : capabilities.colorFormats)
                Log.d(TAG, "   Color: 0x" + Integer.toHexString(color));

            // Same priority-ordered color matching as in the decoder check.
            for(int k=0; k<supportedColorList.length; k++) {
                for (int j=0; j<capabilities.colorFormats.length; j++) {
                    if (capabilities.colorFormats[j] == supportedColorList[k])
                    {
                        Log.d(TAG, "Found target encoder " + videoCodecName +
                                ". Color: 0x" + Integer.toHexString(supportedColorList[k]));
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
