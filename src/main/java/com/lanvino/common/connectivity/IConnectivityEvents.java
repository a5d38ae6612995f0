package com.lanvino.common.connectivity;

/****************************************************************
 *  Interface that must be implemented by Controllers that want be 
 *  notified about ConnectivityController states.
 ****************************************************************/
public interface IConnectivityEvents 
{
	/**
	 * Cellular generations and CDMA variants, with eNone meaning no cell link.
	 */
	enum ECellType
	{
		eNone,
		e2G,
		e2_5G,
		e3G,
		e3_5G,
		e3_75G,
		e4G,
		eCdma,
		e1RxTT,
		eEvDo0,
		eEvDoA
	};
		
	void onDisconnected();
	void onSuspended();
	void onCellDisconnected();
	/**
	 * Cell type change without a connect or disconnect event.
	 */
	void onCell( ECellType subType );
	void onConnectedWifi();
	void onConnectedCell( ECellType subType );
	void onPowerOff();
}
