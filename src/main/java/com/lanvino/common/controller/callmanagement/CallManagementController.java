package com.lanvino.common.controller.callmanagement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.SignalStrength;

import com.lanvino.common.connectivity.IConnectivityController;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.network.INetworkCtrlEvents;

/**
 * Call management: the cellular state the call features read (signal strength, taken from the
 * connectivity controller, which listens to the telephony manager).
 */
public class CallManagementController extends RCtrlBase<ICallManagementCtrlObserver, ICallManagementCtrlEvents>
		implements ICallManagementCtrlEvents {

	private INetworkCtrlEvents mNetworkCtrl;

	public CallManagementController(@NonNull Context context) {
		super(context);
	}

	@Override
	public void onStartCtrl(IController controller) {
		super.onStartCtrl(controller);
		mNetworkCtrl = controller.getNetworkCtrl().getEvents();
	}

	@Override
	public ICallManagementCtrlEvents getEvents() {
		return this;
	}

	@Override
	public SignalStrength getSignalStrength() {
		IConnectivityController connectivity = mNetworkCtrl == null ? null : mNetworkCtrl.getConnectivityCtrl();
		return connectivity == null ? null : connectivity.getSignalStrength();
	}
}
