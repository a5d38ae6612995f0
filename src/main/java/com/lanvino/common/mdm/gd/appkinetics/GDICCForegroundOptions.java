package com.lanvino.common.mdm.gd.appkinetics;

/** Which app a Good service request brings to the foreground. */
public enum GDICCForegroundOptions {
	PreferMeInForeground,
	PreferPeerInForeground,
	NoForegroundPreference
}
