package com.lanvino.common.controller.license.aml;

/** Hears the store licence check's answer. */
public interface IAmlLicenceObserver {

	void onAllow();

	void onDontAllow();
}
