/*
 * Two media kinds, audio and video, with no behaviour of their own.
 */
package com.lanvino.common.controller.settings.branding;

public enum EMediaType
{
	Audio,
	Video;

}
