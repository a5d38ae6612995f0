/*
 * Base for connected states: entering runs the parent entry, which marks the state alive, and then
 * the subclass hook that refreshes network parameters. The IP address and interface name setters
 * keep their previous value and log a warning when given null.
 */
package com.lanvino.common.connectivity;

import com.lanvino.common.util.Log;

abstract class BaseConnectedState extends BaseConnectivityState implements ConnectivityController.INetworkParams
{
	/**
	 * Starts empty and holds the last non-null address passed to setIPAddress; unlike the
	 * interface name, it is visible to the rest of the package.
	 */
	String		mIpAddr	= "";
	private String	mNetIfc	= "";
	
	@Override
	public boolean onEnter()
	{
		super.onEnter();
		updateNetworkParams();
		return true;
	}

	@Override
	public void setIPAddress( String ipAddr )
	{
		if ( ipAddr != null )
		{
			mIpAddr = ipAddr;
		}
		else
		{
			Log.w( "ConnectivityController", "ipAddr null, " + getClass().getSimpleName() + " (BaseConnectedState), " );
		}
	}

	@Override
	public void setNetworkIfcName( String infcName )
	{
		if ( infcName != null )
		{
			mNetIfc = infcName;
		}
		else
		{
			Log.w( "ConnectivityController", "infcName null, " + getClass().getSimpleName() + " (BaseConnectedState), " );
		}
	}

	abstract protected void updateNetworkParams();
	public boolean isConnectedState(){ return true; }
}
