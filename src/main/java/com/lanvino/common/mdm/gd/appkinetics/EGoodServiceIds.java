package com.lanvino.common.mdm.gd.appkinetics;

/** The Good (AppKinetics) services the app asks other Good apps for. */
public enum EGoodServiceIds {
	SEND_EMAIL,
	OPEN_URL_HTTP
}
