/*
 * Provides a do-nothing IPhoneCtrlObserver: every override below has an empty body, so a listener
 * can extend this class and override only the phone events it needs, such as call start or end,
 * hold, audio-route, keyguard or quality changes, and every other notification is dropped. Because
 * the class is concrete, it can also be registered as it stands, in which case it reacts to
 * nothing.
 */
package com.lanvino.common.controller.phone.adapter;

import com.lanvino.common.controller.commlog.ICommLog;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.IPhoneCtrlObserver;
import com.lanvino.common.sdkwrapper.CallData;

public class PhoneObserverAdapter implements IPhoneCtrlObserver {
	
	@Override
	public void OnDisplayMessage(final String msg) {}
	
	@Override
	public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState newPhoneState) {}
	
	@Override
	public void onCallRecordingStateChanged(int status) {}
	
	@Override
	public void OnPktLossInfo(int packetLossPercentage) {}
	
	@Override
	public void OnNewCommLog(final ICommLog newCommLog) {}
	
	@Override
	public void OnMissedCall() {}
	
	@Override
	public void OnGoodQualityProven() {}
	
	/**
	 * Both arguments are ignored here; a subclass that must react when a call has no audio has to
	 * override this and decide from the call data and connection type itself.
	 */
	@Override
	public void onNoAudioFix(CallData callData,
			INetworkCtrlObserver.EConnType connType) {}
	
	@Override
	public void OnPowerManagerActivate() {}
	
	@Override
	public void OnPowerManagerDeactivate() {}
	
	@Override
	public void OnKeyguardEnable() {}
	
	@Override
	public void OnKeyguardDisable() {}
	
	@Override
	public void onIncomingCallUiNeeded() {}
	
	@Override
	public void OnManualHandoff(boolean isStartingHandoff) {}
	
	@Override
	public void OnWiredHeadsetStateChanged(boolean isPlugged) {}
	
	@Override
	public void OnBluetoothStateChanged(boolean isActivated) {}
	
	@Override
	public void onPoorNetworkQuality(boolean isPoor) {}
	
	@Override
	public void onCallQualityChanged(int quality) {}
	
	@Override
	public void OnCallDataUpdated(CallData newCallData) {}
	
	@Override
	public void OnNativeCallTerminated() {}
	
	@Override
	public void OnVQmonAlert(int qualityClass, int qualityOverviewValue,
			int alertClass, String text) {
	}
	
	@Override
	public void OnVQmonServerPostFinished(boolean isSuccess, Exception error) {
	}
	
	@Override
	public void onMicrophoneMuteChanged() {}
	
	@Override
	public void onForceCallUi() {}

	@Override
	public void onRecordFileDeleted() {}

	/**
	 * These three call-count callbacks each ignore numberOfCalls independently, so a subclass that
	 * tracks how many calls exist should override every one of them it relies on, or the others
	 * stay silent.
	 */
	@Override
	public void onCallStarted(int numberOfCalls) {}

	@Override
	public void onCallEnded(int numberOfCalls) {}

	@Override
	public void onCallConnected(int numberOfCalls) {}

	@Override
	public void onFallbackCallToNative(String callee) {}

}
