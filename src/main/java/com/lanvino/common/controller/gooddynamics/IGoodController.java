package com.lanvino.common.controller.gooddynamics;

/** What the Good Dynamics controller offers (GoodController). */
public interface IGoodController {

	GoodStateHandler.EGoodAppState getCurrentAppState();

	/** The last Good event locked the app for idling. */
	boolean isIdleLocked();

	/** The last Good event locked the app remotely. */
	boolean isRemoteLocked();
}
