package com.lanvino.common.controller.settings_old.branding;

/**
 * This is the media kind used by ECodecType to classify each codec.
 */
public enum EMediaType
{
	Audio,
	Video;

}
