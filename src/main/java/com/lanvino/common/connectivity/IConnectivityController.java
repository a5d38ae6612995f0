/*
 * Contract for a connectivity controller: it is started with a Context and closed when done. It
 * answers queries on data connection, phone readiness, cell mode, connection type and signal
 * strength, and takes observers through getObservable.
 */
package com.lanvino.common.connectivity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.SignalStrength;

import com.lanvino.common.util.IObservable;

public interface IConnectivityController 
{
	void start(@NonNull Context context);
	void close();
	boolean checkIfPhoneIsReady();
	boolean isDataConnected();

	IObservable<IConnectivityCtrlObserver> getObservable();
	IConnectivityEvents.ECellType getCellModeType();
	IConnectivityCtrlObserver.EDataConType getConnectionType();
	SignalStrength getSignalStrength();
}
