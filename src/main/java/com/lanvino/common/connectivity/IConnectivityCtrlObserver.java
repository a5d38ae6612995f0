package com.lanvino.common.connectivity;

public interface IConnectivityCtrlObserver
{
	/**
	 * Service state carried by onServiceStatusChanged.
	 */
	public enum EServiceState
	{
		eAvailable,
		eLost,
		ePowOff,
		eEmergency,
	};

	/**
	 * Kind of data link reported to observers; eNone means no link.
	 */
	public enum EDataConType
	{
		eNone,
		eWiFi,
		eCell,
		eVPN
	};

	void onCellModeChanged( boolean fCellMode );

	/**
	 * The cell overload also carries the radio generation; the last flag says whether the connection may exist simultaneously with another.
	 */
	void onDataConnected( EDataConType conType, IConnectivityEvents.ECellType cellType, boolean simultaneousData );

	void onDataConnected( EDataConType conType, boolean simultaneousData );

	void onDataDisconnected_();

	void onDataSuspended( boolean fSuspended );

	void onServiceStatusChanged( EServiceState newStatus );
}
