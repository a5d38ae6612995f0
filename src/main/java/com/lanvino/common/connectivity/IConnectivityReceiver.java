/*
 * Message codes a connectivity receiver puts in Message.what, numbered 200 to 210, and the calls
 * that attach or detach the Handler receiving them.
 */
package com.lanvino.common.connectivity;

import android.os.Handler;

public interface IConnectivityReceiver 
{
	final static int EVENT_CONNECTED_WIFI			= 200;
	final static int EVENT_CONNECTED_CELL_3G		= 201;
	final static int EVENT_CONNECTED_CELL_2G		= 202;
	final static int EVENT_UNAVAILABLE				= 203;
	final static int EVENT_DISCONNECTED				= 204;
	final static int EVENT_CONNECTED_CELL_CDMA		= 205;
	final static int EVENT_CONNECTED_CELL_CDMA_1RTT	= 206;
	final static int EVENT_CONNECTED_CELL_CDMA_EVDO_0 = 207;
	final static int EVENT_CONNECTED_CELL_CDMA_EVDO_A = 208;		
	final static int EVENT_CONNECTED_CELL_2_5G		= 209;
	final static int EVENT_CONNECTED_CELL_3_5G		= 210;
	
	/**
	 * Messages go to target until unregisterHandler is called.
	 */
	void registerHandler(Handler target);
	void unregisterHandler();
}
