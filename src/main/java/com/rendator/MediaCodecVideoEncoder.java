package com.rendator;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Whether the device has a hardware video encoder for the engine's codecs. Software codecs (Android's
 * own, named "OMX.google." or "c2.android.") do not count.
 */
public class MediaCodecVideoEncoder {

    public static boolean isVp8HwSupported() {
        return hasHardwareCodec("video/x-vnd.on2.vp8");
    }

    public static boolean isH264HwSupported() {
        return hasHardwareCodec("video/avc");
    }

    private static boolean hasHardwareCodec(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder() != true || info.getName().startsWith("OMX.google.")
                    || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
