package com.lanvino.common.mdm.gd.wrapper_interfaces;

import java.util.Map;

/** The Good library's state callbacks (GoodLibraryWrapper.setGoodStateListener). */
public interface IGoodStateListenerWrapper {

	void onAuthorized();

	void onLocked();

	void onWiped();

	void onUpdateConfig(Map<String, Object> config);

	void onUpdatePolicy(Map<String, Object> policy);

	void onUpdateServices();

	void onUpdateDataPlan();

	void onUpdateEntitlements();
}
