/*
 * Turns Android connectivity-change broadcasts into Handler messages. While a handler is
 * registered, onReceive takes the primary network info or, failing that, the other network info,
 * whichever is connected. It maps that info to one of the EVENT_* codes and sends it with the
 * network type and subtype in arg1 and arg2. When neither is connected, or the broadcast reports
 * no connectivity, it sends EVENT_DISCONNECTED with no arguments set. The last network info read
 * is kept in a field that getSubType and netInfoToMsg read, and nothing is forwarded until
 * registerHandler is called.
 */
package com.lanvino.common.connectivity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.lanvino.common.util.Log;

public class ConnectivityReceiver extends BroadcastReceiver implements IConnectivityReceiver
{
	final static private String LOG_TAG = "ConnectivityReceiver";

    private Handler _mHandler; 
    
	private boolean mListening;
	/**
	 * Last NetworkInfo read from a broadcast; it can be left holding a disconnected or null value
	 * when no connection is found.
	 */
	private NetworkInfo mNetworkInfo;
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
	    boolean fConnectionExist = false;		
		// Broadcasts with any other action, and every broadcast while no handler is registered,
		// are only logged.
		if ( intent.getAction().equals( ConnectivityManager.CONNECTIVITY_ACTION ) && mListening) 
		{
			Log.i( LOG_TAG, "onReceived() called OK " + intent );
			boolean noConnectivity  = intent.getBooleanExtra( ConnectivityManager.EXTRA_NO_CONNECTIVITY, false );
 
			if ( !noConnectivity ) 
			{
				mNetworkInfo = intent.getParcelableExtra( ConnectivityManager.EXTRA_NETWORK_INFO );
				if ( mNetworkInfo != null && mNetworkInfo.isConnected()) 
				{ 
					fConnectionExist = true;
				}
				else
				{
					if ( mNetworkInfo == null )
						Log.w( LOG_TAG, "EXTRA_NETWORK_INFO returns null" );
					else
						Log.i( LOG_TAG, "EXTRA_NETWORK_INFO is not in connected state" ); 
					
					// Fallback when the primary info is missing or not connected: the other
					// network info may still describe a network that is up.
					mNetworkInfo = intent.getParcelableExtra( ConnectivityManager.EXTRA_OTHER_NETWORK_INFO );
					if ( mNetworkInfo != null && mNetworkInfo.isConnected()) 
					{ 
						fConnectionExist = true;
					}
					else
					if ( mNetworkInfo == null )
						Log.w( LOG_TAG, "EXTRA_OTHER_NETWORK_INFO returns null" );
					else
						Log.i( LOG_TAG, "EXTRA_OTHER_NETWORK_INFO is not in connected state" );
				}
			}
			else
				Log.i( LOG_TAG, " No connectivity!" ); 
			
			int msgType;
			if ( fConnectionExist )
			{
				// Reaching here means mNetworkInfo is the non-null connected info that
				// netInfoToMsg reads.
				msgType = netInfoToMsg( mNetworkInfo );
			}
			else
			{
				msgType = EVENT_DISCONNECTED;
			}
			if (_mHandler != null) 
		    {
		        Message message = Message.obtain( _mHandler );
				message.what = msgType;
				// Disconnect messages leave arg1 and arg2 at zero; any other code means
				// mNetworkInfo was non-null, so reading its type is safe here.
				if( msgType != EVENT_DISCONNECTED )
				{
					message.arg1 = mNetworkInfo.getType();
					message.arg2 = mNetworkInfo.getSubtype();
				}
		        _mHandler.sendMessage( message );
		    }
		}
		else 
		{
			Log.i( LOG_TAG, "onReceived() called " + intent );
		}		
  }	

	@Override
	public void registerHandler(Handler target) 
	{
		_mHandler = target;
		mListening = true;
	}

	@Override
	public void unregisterHandler() 
	{
		_mHandler = null;
		mListening = false;
	}

	/**
	 * Subtype of the last network info read by onReceive.
	 */
	@SuppressLint("InlinedApi")
	public int getSubType()
	{
		return mNetworkInfo.getSubtype();
	}
	/**
	 * Reads the mNetworkInfo field rather than the ni argument; onReceive passes that same object.
	 * Example: an available mobile network with subtype LTE gives EVENT_CONNECTED_CELL_3_5G (210),
	 * and an unavailable network of any type gives EVENT_UNAVAILABLE (203).
	 */
	private int netInfoToMsg(NetworkInfo ni) 
	{
		// 500 is left for mobile subtypes without a matching event
		int msgType = 500;
		
		if ( mNetworkInfo.isAvailable() ) 
		{
			Log.d( LOG_TAG, "Connection available - type " + mNetworkInfo.getType() );
			
			if ( mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI  )
			{
				msgType = EVENT_CONNECTED_WIFI;
			}
			else 
			if ( mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE ) 
			{
				switch( mNetworkInfo.getSubtype() )
				{
					case TelephonyManager.NETWORK_TYPE_CDMA:
						msgType = EVENT_CONNECTED_CELL_CDMA;
						break;

					case TelephonyManager.NETWORK_TYPE_EVDO_0:
						msgType = EVENT_CONNECTED_CELL_CDMA_EVDO_0;
						break;

					case TelephonyManager.NETWORK_TYPE_EVDO_A:
						msgType = EVENT_CONNECTED_CELL_CDMA_EVDO_A;
						break;

					case TelephonyManager.NETWORK_TYPE_1xRTT:
						msgType = EVENT_CONNECTED_CELL_CDMA_1RTT;
						break;
					
					case TelephonyManager.NETWORK_TYPE_GPRS:
						msgType = EVENT_CONNECTED_CELL_2G;
						break;
					
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
						
						msgType = EVENT_CONNECTED_CELL_3G;
						break;
					
					case TelephonyManager.NETWORK_TYPE_EDGE:
						msgType = EVENT_CONNECTED_CELL_2_5G;
						break;

					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_LTE:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
						msgType = EVENT_CONNECTED_CELL_3_5G;
						break;
						
					default:
						break;
				
				};
			}
			else 
			if ( mNetworkInfo.getType() == ConnectivityManager.TYPE_WIMAX ) 
			{
				msgType = EVENT_CONNECTED_CELL_3G;
			}
			else 
			{
				msgType = EVENT_CONNECTED_CELL_3G;
			}
		}
		else
		{
			msgType = EVENT_UNAVAILABLE;
		}
		return msgType;
	}
}
