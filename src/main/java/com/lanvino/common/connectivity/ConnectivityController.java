/*
 * Tracks whether the device has a WiFi or cellular data connection and reports changes to attached
 * observers through a state machine of inner state classes. Two event sources feed it:
 * connectivity broadcasts, which ConnectivityReceiver hands to ServiceHandler as messages on the
 * main looper, and telephony callbacks from a PhoneStateListener that forward to
 * onDataConnectionStateChanged, onServiceStateChanged and onSignalStrengthsChanged. Each event
 * goes to _activeState, whose handlers call changeState to exit the current state, build a new
 * state object and enter it. Entering states fires the observer notifications defined at the
 * bottom of the class. start must be called to subscribe to both sources, and close undoes those
 * subscriptions.
 */
package com.lanvino.common.connectivity;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvino.common.connectivity.IConnectivityCtrlObserver.EDataConType;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver.EServiceState;
import com.lanvino.common.connectivity.IConnectivityEvents.ECellType;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;

/**
 * Implements both the controller interface and IObservable itself, forwarding observer bookkeeping
 * to m_observableAdapter so that getObservable can simply return this.
 */
public class ConnectivityController implements IConnectivityController,  IObservable<IConnectivityCtrlObserver>  {

	private static final String LOG_TAG = "ConnectivityController";

	/**
	 * Replaced on every transition by changeState, and every event is dispatched to whichever
	 * object it holds, so that object's handlers decide which transitions are possible from the
	 * current state.
	 */
	private BaseConnectivityState _activeState;
	private Context mContext;
	private ConnectivityReceiver mConnreceiver;
	private ISettingsCtrlActions mSettingsCtrl;
	
	/**
	 * Starts in StateDisconnected by calling onEnter directly, since changeState needs an existing
	 * state to exit. The receiver is wired to the ServiceHandler here but only gets broadcasts
	 * once start registers it.
	 */
	public ConnectivityController(Context ctx, ISettingsCtrlActions settings) {
		Log.i(LOG_TAG, "Created!");
		mContext = ctx;
		mSettingsCtrl = settings;

		
		_activeState = new StateDisconnected();
		_activeState.onEnter();
		

		
		mConnreceiver = new ConnectivityReceiver();
		_mSvcHandler = new ServiceHandler();
		mConnreceiver.registerHandler(_mSvcHandler);
		// The listener is created in a task posted to the main looper rather than on the calling
		// thread, so mPhoneStateListener stays null until this task runs; start checks for that
		// when deciding how to subscribe.
		new Handler(Looper.getMainLooper()).post(() -> {
			mPhoneStateListener = new PhoneStateListener() {
				@Override
				public void onDataConnectionStateChanged(int state) {
					super.onDataConnectionStateChanged(state);
					ConnectivityController.this.onDataConnectionStateChanged(state);
				}
				@Override
				public void onServiceStateChanged(ServiceState serviceState) {
					super.onServiceStateChanged(serviceState);
					ConnectivityController.this.onServiceStateChanged(serviceState);
				}
				@Override
				public void onSignalStrengthsChanged(SignalStrength signalStrength) {
					super.onSignalStrengthsChanged(signalStrength);
					ConnectivityController.this.onSignalStrengthsChanged(signalStrength);
				}
			};
		});
	}

	/**
	 * Identifies each state class that getStateObject can build; changeState compares against the
	 * active state's type to skip a transition to the state already held.
	 */
	public enum EStates
	{
		eDisconnected,
		eConnectedWiFi,
		eConnectedCell,
		eConnected3G,
		eConnected2G,
		eConnected3_5G,
		eConnected4G,
		eConnected2_5G,
		eConnected1RxTT,
		eConnectedCDMA,
		eConnectedEvDo0,
		eConnectedEvDoA,
		eTransition,
		eSuspended
	};

	private ServiceHandler _mSvcHandler;

	/**
	 * Builds a fresh state object for each transition, so no state keeps its fields across visits;
	 * anything a state needs from its predecessor, such as an IP address, is passed in through
	 * onEnter.
	 */
	private BaseConnectivityState getStateObject(EStates newState) {
		BaseConnectivityState state;
		
		switch(newState) {
		case eDisconnected: state = new StateDisconnected(); break;
		case eConnectedWiFi: state = new StateConnectedWiFi(); break;
		case eConnected3G: state = new StateConnected3G(); break;
		case eConnected2G: state = new StateConnected2G(); break;
		case eTransition: state = new StateTransition(); break;
		case eSuspended: state = new StateSuspended(); break;
		case eConnected1RxTT:state = new StateConnected1RxTT(); break;
		case eConnected2_5G:state = new StateConnected2_5G(); break;		
		case eConnected4G:state = new StateConnected4G(); break;
		case eConnected3_5G:state = new StateConnected3_5G(); break;
		case eConnectedCDMA:state = new StateConnectedCDMA(); break;
		case eConnectedEvDo0:state = new StateConnectedEvDo0(); break;
		case eConnectedEvDoA:state = new StateConnectedEvDoA(); break;
		default: state = null;
		}
		
		return state;
	}
	private void changeState(EStates newState) {
		changeState(newState, false);
	}
	/**
	 * Exits the current state before constructing the next one, so the old state's onExit runs
	 * before anything the new state's constructor or onEnter fires. fSameConn is handed to
	 * onEnter(boolean) and tells mobile states that the address is unchanged, so they skip
	 * onDataConnected. Asking for the state already active only logs a warning, which keeps
	 * observers from getting a repeated notification.
	 */
	private void changeState(EStates newState, boolean fSameConn) {
		if(newState.equals(_activeState.type)) {
			Log.w(LOG_TAG, "Transition to same state: " + newState.toString());
			return;
		}
		
		_activeState.onExit();
		
		_activeState = getStateObject(newState);
		if(_activeState == null)
			Log.e(LOG_TAG, "Can't instantiate class " + newState.toString());
		if(!_activeState.onEnter(fSameConn))
			
			Log.e(LOG_TAG, "Can't enter state  " + newState.toString());
		else
			Log.i(LOG_TAG, "Entered State " + newState.toString());
	}
	/**
	 * Carries an IP address into the next state; used for suspension, where
	 * StateSuspended.onEnter(String) stores it for a later comparison.
	 */
	private void changeState(EStates newState, String ipAddr) {
		changeState(newState, ipAddr, null);
	}
	/**
	 * Same exit-then-enter sequence as the boolean overload, but calls onEnter(profName, cellType)
	 * when a cell type is given and onEnter(profName) otherwise; the two-argument overload always
	 * passes a null cell type.
	 */
	private void changeState(EStates newState, String profName, ECellType cellType) {
		if(newState.equals(_activeState.type)) {
			Log.w(LOG_TAG, "Transition to same state: " + newState.toString());
			return;
		}
		
		_activeState.onExit();
		
		_activeState = getStateObject(newState);
		if(_activeState == null)
			Log.e(LOG_TAG, "Can't instantiate class " + newState.toString());
		if(!(cellType != null ? _activeState.onEnter(profName, cellType) : _activeState.onEnter(profName)))
			Log.e(LOG_TAG, "Can't enter state  " + newState.toString());
		else
			Log.i(LOG_TAG, "Entered State " + newState.toString());
	}

	/*
	 * IConnectivityController
	 */
	private PhoneStateListener mPhoneStateListener;

	/**
	 * Data connection and service state events are always requested; signal strength is added only
	 * when the FeatureRemoteDebug setting is on and READ_PHONE_STATE is granted, so
	 * getSignalStrength stays null otherwise.
	 */
	@Override
	public void start(@NonNull Context context)	{
		int events = PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_SERVICE_STATE;
		if (mSettingsCtrl.getBool(ESetting.FeatureRemoteDebug) &&
				PermissionHandler.checkPermission(context, Manifest.permission.READ_PHONE_STATE))
			events |= PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;

		// Copied into a final local so the lambda below can capture it.
		final int finalEvents = events;

		Runnable subscription = ()-> {
			TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (telMgr != null) {
				telMgr.listen(mPhoneStateListener, finalEvents);
			}
		};

		// The listener is created on the main thread; subscribe there if it isn't ready yet.
		if (mPhoneStateListener == null) {
			// Tasks posted to one looper run in the order they were posted, so this subscription
			// runs after the constructor's earlier task has created the listener.
			new Handler(Looper.getMainLooper()).post(subscription);
		} else {
			subscription.run();
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on mContext rather than the context argument; close unregisters it from the
		// same mContext.
		mContext.registerReceiver(mConnreceiver, filter);
	}

	/*
	 * IConnectivityController
	 */
	@Override
	public void close() {
		Log.d(LOG_TAG, "ConnectivityControl close()");
		// Each teardown step has its own try block, so a failure in one, such as unregistering a
		// receiver that start never registered, still lets the remaining steps run.
		if (mConnreceiver != null) {
			try {
				mConnreceiver.unregisterHandler();
			} catch (Throwable ex) {
				Log.e(LOG_TAG, "Unable to unregister handler " + ex.getMessage());
			}
			try {
				mContext.unregisterReceiver(mConnreceiver);
			} catch (Throwable ex) {
				Log.e(LOG_TAG, "Unable to unregister receiver " + ex.getMessage());
				Log.i(LOG_TAG, "exiting Bria");
			}
		}

		TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (telMgr != null) {
			try {
				// LISTEN_NONE drops every event this listener was subscribed to in start.
				telMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
			} catch (Throwable ex) {
				Log.e(LOG_TAG, "Unable to clear listener " + ex.getMessage());
			}
		}
	}

	/*
	 * IConnectivityController
	 */
	@Override
	public boolean checkIfPhoneIsReady()
	{
		// Only GSM phones are checked for a ready SIM; other phone types pass whatever the SIM
		// state, and a missing TelephonyManager fails. StateConnectedMobile.onEnter refuses entry
		// when this returns false.
		boolean ok = true;
		TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		if(telMgr != null) {
			if(telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM 
			&& telMgr.getSimState() != TelephonyManager.SIM_STATE_READY) {
				Log.w(LOG_TAG, "SIM card is not ready!");
				ok = false;
			}
		} else {
			Log.e(LOG_TAG, "TelephonyManager is not valid!");
			ok = false;
		}
		
		return ok;
	}

	/*
	 * IConnectivityController
	 */
	private int subType;

	/**
	 * Returns null when there is no active network or it isn't CONNECTED. Any connected type other
	 * than WiFi counts as cellular, and its subtype is cached in subType for getCellModeType, so
	 * that method reflects the last call here that saw a cellular network.
	 */
	@Override
	public EDataConType getConnectionType() {
		EDataConType conType = null;
		ConnectivityManager conMgr = (ConnectivityManager)
		mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if(conMgr != null) {
			NetworkInfo ni =  null;
			try{
				ni = conMgr.getActiveNetworkInfo();
			}
			catch (Exception e1){
				Log.e(LOG_TAG, "Unexpected e1 = " + e1);
			}
			
			if(ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
				if(ni.getType() == ConnectivityManager.TYPE_WIFI) {
					conType = EDataConType.eWiFi;
				}
				else {
					subType = ni.getSubtype();
					conType = EDataConType.eCell;
				}
			}
		} // conMgr != null
		
		return conType;
	}

	@Override
	public ECellType getCellModeType() {
		ECellType cellType;
		
		switch(subType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT : cellType = ECellType.e1RxTT; break;
			case TelephonyManager.NETWORK_TYPE_CDMA: cellType = ECellType.eCdma; break;
			case TelephonyManager.NETWORK_TYPE_EDGE: cellType = ECellType.e2_5G; break;
			case TelephonyManager.NETWORK_TYPE_EVDO_0: cellType = ECellType.eEvDo0; break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A: cellType = ECellType.eEvDoA; break;
			case TelephonyManager.NETWORK_TYPE_GPRS: cellType = ECellType.e2G; break;
			case TelephonyManager.NETWORK_TYPE_IDEN: cellType = ECellType.e2G; break;
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B: cellType = ECellType.e3_5G; break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA: cellType = ECellType.e3G; break;
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_EHRPD:cellType = ECellType.e4G; break;
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				cellType = ECellType.e3_75G; break;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			default: cellType = ECellType.eNone;

		}
		return cellType;
	}

	/**
	 * Called from the PhoneStateListener. DATA_CONNECTED is turned into a cell type from the
	 * current network type and passed to onCell, DATA_SUSPENDED goes to onSuspended, and every
	 * other state goes to onCellDisconnected.
	 */
	public void onDataConnectionStateChanged(int state)	{
		Log.i(LOG_TAG, "onDataConnectionStateChanged() called with state " + state);
		if(state == TelephonyManager.DATA_CONNECTED) {
			ECellType cellType;
			TelephonyManager telMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			Log.i(LOG_TAG, "Data connected. NetworkType is " + telMgr.getNetworkType());
			
			switch(telMgr.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT : cellType = ECellType.e1RxTT; break;
				case TelephonyManager.NETWORK_TYPE_CDMA: cellType = ECellType.eCdma; break;
				case TelephonyManager.NETWORK_TYPE_EDGE: cellType = ECellType.e2_5G; break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0: cellType = ECellType.eEvDo0; break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A: cellType = ECellType.eEvDoA; break;
				case TelephonyManager.NETWORK_TYPE_GPRS: cellType = ECellType.e2G; break;
				case TelephonyManager.NETWORK_TYPE_IDEN: cellType = ECellType.e2G; break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B: cellType = ECellType.e3_5G; break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA: cellType = ECellType.e3G; break;
				case TelephonyManager.NETWORK_TYPE_LTE: 
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP: cellType = ECellType.e4G; break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				// Unlike getCellModeType, an unknown or unlisted network type becomes e2G rather
				// than eNone, so a connected data state always reaches onCell with a concrete cell
				// type.
				default: cellType = ECellType.e2G;
				
			}
			_activeState.onCell(cellType);
		}
		else if(state == TelephonyManager.DATA_SUSPENDED)
			_activeState.onSuspended();
		else
			_activeState.onCellDisconnected();
		
	}

	/*
	 * PhoneStateListener
	 */
	public void onServiceStateChanged(ServiceState serviceState) {
		Log.i(LOG_TAG, "onServiceStateChanged " + serviceState.toString());
		EServiceState state;
		// STATE_POWER_OFF notifies the active state and then falls through to default, so both
		// power-off and any unlisted state are reported as ePowOff, and observers get exactly one
		// onServiceStatusChanged per callback.
		switch(serviceState.getState()) {
			case ServiceState.STATE_IN_SERVICE:state = EServiceState.eAvailable; break; //fire service state available		
			case ServiceState.STATE_EMERGENCY_ONLY: state = EServiceState.eEmergency; break;
			case ServiceState.STATE_OUT_OF_SERVICE: state = EServiceState.eLost; break;//fire service state lost
			case ServiceState.STATE_POWER_OFF:
				_activeState.onPowerOff();
			default:
				state = EServiceState.ePowOff;
		}
		fireOnServiceStatusChanged(state);		
	}

	/**
	 * Holds the last value from onSignalStrengthsChanged, or null if that event was never
	 * delivered.
	 */
	private SignalStrength signalStrength;
	/*
	 * IConnectivityController
	 */
	@Override
	public SignalStrength getSignalStrength() {
		return signalStrength;
	}
	/*
	 * PhoneStateListener
	 */
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		this.signalStrength = signalStrength;
		Log.i(LOG_TAG, "onSignalStrengthsChanged " + signalStrength.toString());
	}

	/**
	 * Returns an empty string for an empty list, when no usable address exists, or when the bytes
	 * can't be rendered as text. With several addresses the first non-loopback IPv4 one wins,
	 * otherwise the first non-loopback address of any kind; for example a list of loopback, then
	 * IPv6, then IPv4 yields the IPv4 one. A single address is used unless it is loopback.
	 */
	private static String getPreferableIpAddress(List<InetAddress> inetAddressList) {
		String result = "";
		if (inetAddressList.size() == 0) {
		} else {
			InetAddress preferableInetAddress = null;
			if (inetAddressList.size() > 1) {
				boolean preferredAddressFound = false;
				for (InetAddress inetAddress : inetAddressList) {
					if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
						preferableInetAddress = inetAddress;
						preferredAddressFound = true;
						break;
					}
				}
				if (!preferredAddressFound) {   //use IPV6 address, if available
					for (InetAddress inetAddress : inetAddressList) {
						if (!inetAddress.isLoopbackAddress()) {
							preferableInetAddress = inetAddress;
							break;
						}
					}
				}
			} else {    //only one address
				InetAddress inetAddress = inetAddressList.get(0);
				if (!inetAddress.isLoopbackAddress())
					preferableInetAddress = inetAddress;
			}

			if (preferableInetAddress != null) {
				result = Utils.getIpAddressAsText(preferableInetAddress.getAddress());
				if(TextUtils.isEmpty(result)) {
					Log.w(LOG_TAG, "Failed to get IP address from byte array");
					result = "";
				}
			} else {
				Log.w(LOG_TAG, "No valid InetAddress for the current Network Interface");
			}
		}
		return result;
	}
	
	/**
	 * Walks the interfaces in the order the system returns them and stops at the first one with a
	 * usable address, so the result depends on that order rather than on which network is active.
	 * When nwParams is given it receives the same address and the interface's display name.
	 * Returns null when nothing qualifies or the enumeration throws.
	 */
	private static String getLocalIpAddress(INetworkParams nwParams) {
		   try {
		      for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
		         NetworkInterface intf = en.nextElement();
		         if(intf.getDisplayName() != null) {
			         List<InetAddress> listIpAddr = Collections.list(intf.getInetAddresses());
			         if (!listIpAddr.isEmpty()) {
			        	 String preferableIpAddress = getPreferableIpAddress(listIpAddr);
					     if (!TextUtils.isEmpty(preferableIpAddress)) {
					    	 if(nwParams != null) {
					    		 nwParams.setIPAddress(preferableIpAddress);
					    		 nwParams.setNetworkIfcName(intf.getDisplayName());
					    	 }
					    	 return preferableIpAddress;
					     }
			         }
		         }
		      }
		   } catch (SocketException se)
		   { Log.e(LOG_TAG, se.toString()); }
		   catch (NullPointerException ne) {
			   Log.e(LOG_TAG, "getNetworkInterfaces failed with  NullPointerException");
		   } 
		   
		   return null;
	}

	/**
	 * Lookup without recording the result; the suspended and mobile states compare its value
	 * against their stored address.
	 */
	public static String getLocalIpAddress() {
		return getLocalIpAddress(null);
	}

	/**
	 * Callback target for getLocalIpAddress; connected states pass themselves as this parameter,
	 * so their base class must provide these setters.
	 */
	interface INetworkParams {
		public void setIPAddress(String ipAddr);
		public void setNetworkIfcName(String ifcName);
	}

	/**
	 * Bound to the main looper, so connectivity events are handled on the same thread as the
	 * telephony listener the constructor creates there. The active network info is fetched only
	 * for the log; the decision below uses the message alone.
	 */
	class ServiceHandler extends Handler {
		public ServiceHandler() {
			super(Looper.getMainLooper());
		}
		@Override
		public void handleMessage(Message msg) {
			Log.i(LOG_TAG, "ServiceHandler, message handling: " + msg.toString());
			
			ConnectivityManager conMgr = 
			(ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

			if(conMgr != null) {
				NetworkInfo ni =  null;
				try{
					ni = conMgr.getActiveNetworkInfo();
				}
				catch (Exception e1){
				}
				
				if(ni != null) {
					Log.i(LOG_TAG, "ActiveNetworkInfo" + ni.toString());
				}

			}
			// EVENT_DISCONNECTED goes straight to onDisconnected; any other message carries the
			// ConnectivityManager network type in arg1 and the telephony subtype in arg2.
			if(msg.what == IConnectivityReceiver.EVENT_DISCONNECTED) {
				_activeState.onDisconnected();
			}
			else {
				int type = msg.arg1;
				int subtype = msg.arg2;
				
				switch(type)
				{
				case ConnectivityManager.TYPE_WIFI:
					_activeState.onConnectedWifi();
				break;
				case ConnectivityManager.TYPE_MOBILE:
				case ConnectivityManager.TYPE_MOBILE_MMS:
				case ConnectivityManager.TYPE_MOBILE_SUPL:
				case ConnectivityManager.TYPE_MOBILE_DUN:
				case ConnectivityManager.TYPE_MOBILE_HIPRI:
					// A mobile subtype outside this list, including NETWORK_TYPE_UNKNOWN, produces
					// no call, so the active state stays as it is.
					switch(subtype) {
					case TelephonyManager.NETWORK_TYPE_1xRTT :
						_activeState.onConnectedCell(ECellType.e1RxTT);
					break;
					case TelephonyManager.NETWORK_TYPE_CDMA:
						_activeState.onConnectedCell(ECellType.eCdma);
					break;
					case TelephonyManager.NETWORK_TYPE_EDGE:
						_activeState.onConnectedCell(ECellType.e2_5G);
					break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
						_activeState.onConnectedCell(ECellType.eEvDo0);
					break;
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
						_activeState.onConnectedCell(ECellType.eEvDoA);
					break;
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						_activeState.onConnectedCell(ECellType.e2G);
					break;
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
						_activeState.onConnectedCell(ECellType.e3_5G);
					break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
						_activeState.onConnectedCell(ECellType.e3G);
					break;
					case TelephonyManager.NETWORK_TYPE_LTE:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						_activeState.onConnectedCell(ECellType.e4G);
					break;
					}
				}
			}
		}
	}
	/**
	 * Initial state; it leaves only on onConnectedWifi or onConnectedCell, while other events are
	 * handled by BaseConnectivityState.
	 */
	class StateDisconnected extends BaseConnectivityState {
		public EStates type = EStates.eDisconnected;
		public void onConnectedWifi(){
			changeState(EStates.eConnectedWiFi);
		}
		@Override
		public void onConnectedCell(ECellType subType) {
			switch(subType) {
				case e1RxTT: changeState(EStates.eConnected1RxTT); break;
				case e2_5G: changeState(EStates.eConnected2_5G); break;
				case e2G: changeState(EStates.eConnected2G); break;
				case e3G: changeState(EStates.eConnected3G); break;
				case e3_5G: changeState(EStates.eConnected3_5G); break;
				case eCdma: changeState(EStates.eConnectedCDMA); break;
				case eEvDo0: changeState(EStates.eConnectedEvDo0); break;
				case eEvDoA: changeState(EStates.eConnectedEvDoA); break;
				case e4G: changeState(EStates.eConnected4G); break;
			}			
		}
	}
	/**
	 * Entered from a mobile state's onCellDisconnected and from the WiFi state's onDisconnected or
	 * onPowerOff. It tells observers at once that data is disconnected, then waits for a new WiFi
	 * or cell connection and moves to disconnected if none arrives before its timer fires.
	 */
	class StateTransition extends BaseConnectivityState {
		Timer _timer;
		@Override
		public boolean onEnter(boolean fSameCon) {
			if(!super.onEnter(fSameCon))
				return false;
			// 3L * 1000 is 3000 ms. The timer is created only after super.onEnter succeeds, so a
			// refused entry starts no timer and fires no disconnect.
			_timer = CreateTimer(getClass().getSimpleName(), 3L * 1000);
			fireOnDataDisconnected();
			return true;
		}
		public void onTimeout() {
			// The _alive check keeps a late timer from calling changeState, which acts on whatever
			// state is active at that moment.
			if(_alive) {
				onDisconnected();
			}
		}
		public void onDisconnected() {
			changeState(EStates.eDisconnected);
		}
		public void onConnectedCell(ECellType subType) {
			onCell(subType);
		}
		public void onConnectedWifi(){
			changeState(EStates.eConnectedWiFi);
		}
		public void onCell(ECellType subType) {
			switch(subType) {
				case e1RxTT: changeState(EStates.eConnected1RxTT); break;
				case e2_5G: changeState(EStates.eConnected2_5G); break;
				case e2G: changeState(EStates.eConnected2G); break;
				case e3G: changeState(EStates.eConnected3G); break;
				case e3_5G: changeState(EStates.eConnected3_5G); break;
				case eCdma: changeState(EStates.eConnectedCDMA); break;
				case eEvDo0: changeState(EStates.eConnectedEvDo0); break;
				case eEvDoA: changeState(EStates.eConnectedEvDoA); break;
				case e4G: changeState(EStates.eConnected4G); break;
			}
		}
		public void onPowerOff() {
			changeState(EStates.eDisconnected);
		}
	}
	/**
	 * Entered from a mobile state when its data is suspended, carrying that state's IP address. A
	 * cellular return may resume the same connection; WiFi or power-off leave it without that
	 * check.
	 */
	class StateSuspended extends BaseConnectivityState {
		String mIpAddr;
		@Override
		public boolean onEnter(boolean fSameCon) {
			super.onEnter();
			// Observers hear about the suspension right away; the matching onDataSuspended(false)
			// comes only from onCell when the address is unchanged.
			fireOnDataSuspended(true);
			return true;
		}
		@Override
		public boolean onEnter(String ipAddr) {
			super.onEnter();
			mIpAddr = ipAddr;
			fireOnDataSuspended(true);
			return true;
		}
		@Override
		public void onConnectedWifi(){
			changeState(EStates.eConnectedWiFi);
		}
		@Override
		public void onCell(ECellType subType) {
			boolean fSameConn = false;

			Log.i(LOG_TAG, getClass().getSimpleName() + ".onCell: " + "IP address is: " 
					+ getLocalIpAddress());
			String ipAddress = getLocalIpAddress();
			// Equal addresses mean the link came back with the same IP, so the next state's
			// onEnter skips onDataConnected; unlike StateConnectedMobile.onCell, the cell type
			// isn't compared here.
			if(ipAddress != null && ipAddress.equals(mIpAddr)) // same IP address
				fSameConn = true;
			
			switch(subType) {
				case e1RxTT: changeState(EStates.eConnected1RxTT, fSameConn); break;
				case e2_5G: changeState(EStates.eConnected2_5G, fSameConn); break;
				case e2G: changeState(EStates.eConnected2G, fSameConn); break;
				case e3G: changeState(EStates.eConnected3G, fSameConn); break;
				case e3_5G: changeState(EStates.eConnected3_5G, fSameConn); break;
				case eCdma: changeState(EStates.eConnectedCDMA, fSameConn); break;
				case eEvDo0: changeState(EStates.eConnectedEvDo0, fSameConn); break;
				case eEvDoA: changeState(EStates.eConnectedEvDoA, fSameConn); break;
				case e4G: changeState(EStates.eConnected4G, fSameConn); break;
			}
			// Sent after changeState so the new mobile state is already active when observers hear
			// the suspension ended; with a different address they get onDataConnected instead.
			if(fSameConn)
				fireOnDataSuspended(false);
		}
		@Override
		public void onPowerOff() {
			changeState(EStates.eDisconnected);
		}		
	}
	/**
	 * Shared behaviour of the cellular states: entry fails when checkIfPhoneIsReady is false,
	 * onDataConnected is fired unless fSameCon says the address is unchanged, and subclasses
	 * supply the cell type and whether WiFi may coexist.
	 */
	abstract class StateConnectedMobile extends BaseConnectedState 
	{
		@Override
		public boolean onEnter(boolean fSameCon) {
			super.onEnter();
			
			// Returning false only makes changeState log an error; _activeState already points at
			// this object and keeps handling events.
			if(!checkIfPhoneIsReady()){
				return false;
			}
			
			Log.i(LOG_TAG, getClass().getSimpleName() + ": " + "IP address is: " + mIpAddr);
			if(!fSameCon){
				fireOnDataConnected(EDataConType.eCell, getCellType(), isSimultaneous());
			}
			else
				Log.i(LOG_TAG, getClass().getSimpleName() + ": " + "Same IP address as the previous one!");

			return true;
		}
		@Override
		public void onConnectedWifi(){
			changeState(EStates.eConnectedWiFi);
		}

		public ECellType getType() {
			return getCellType();
		}
		@Override
		public void onCellDisconnected() {
			changeState(EStates.eTransition);
		}
		@Override
		public void onCell(ECellType subType) {
			boolean fSameConn = false;
			
			Log.i(LOG_TAG, getClass().getSimpleName() + ".onCell: " + "IP address is: " 
							+ getLocalIpAddress());
			String ipAddress = getLocalIpAddress();
			// The connection counts as the same only when both IP address and cell type match; for
			// example a move from 3G to 4G with an unchanged IP still fires onDataConnected for
			// the new type.
			if(ipAddress != null && ipAddress.equals(mIpAddr)) {// same IP address
				fSameConn = true;
				if(getCellType() != subType) // different cell type
					fSameConn = false;
			}
			
			switch(subType) {
				case e1RxTT: changeState(EStates.eConnected1RxTT, fSameConn); break;
				case e2_5G: changeState(EStates.eConnected2_5G, fSameConn); break;
				case e2G: changeState(EStates.eConnected2G, fSameConn); break;
				case e3G: changeState(EStates.eConnected3G, fSameConn); break;
				case e3_5G: changeState(EStates.eConnected3_5G, fSameConn); break;
				case eCdma: changeState(EStates.eConnectedCDMA, fSameConn); break;
				case eEvDo0: changeState(EStates.eConnectedEvDo0, fSameConn); break;
				case eEvDoA: changeState(EStates.eConnectedEvDoA, fSameConn); break;
				case e4G: changeState(EStates.eConnected4G, fSameConn); break;
			}
		}
		@Override
		public void onPowerOff() {
			changeState(EStates.eDisconnected);
		}
		@Override
		protected void updateNetworkParams() {
			// The return value is discarded; the call is made for its side effect of passing the
			// address and interface name to this state through INetworkParams.
			@SuppressWarnings("unused")
			String stub = getLocalIpAddress(this);
		}

		abstract ECellType getCellType();
		abstract boolean isSimultaneous(); // whether a WiFi connection may exist simultaneously
	}
	/**
	 * Cellular types under which WiFi may coexist; after a successful entry observers get
	 * onCellModeChanged(true), and suspension hands the current IP to StateSuspended.
	 */
	abstract class StateConnectedGSMSimultan extends StateConnectedMobile {
		@Override
		public boolean onEnter(boolean fSameCon) {
			boolean res = super.onEnter(fSameCon);
			if(res) {
				fireOnCellModeChanged(true);
			}
			return res;
		}
		@Override
		protected boolean isSimultaneous() {
			return true;
		}
		@Override
		public void onSuspended() {
			Log.w(LOG_TAG, getClass().getSimpleName() + ": " + "Suspending simultaneous connection!");
			changeState(EStates.eSuspended, mIpAddr);
		}
	}
	/**
	 * Same as the simultaneous variant, but reports onCellModeChanged(false) and isSimultaneous
	 * false, so onDataConnected carries false.
	 */
	abstract class StateConnectedGSMNonSimultan extends StateConnectedMobile {
		@Override
		public boolean onEnter(boolean fSameCon) {
			boolean res = super.onEnter(fSameCon);
			if(res) {
				fireOnCellModeChanged(false);
			}
			return res;
		}
		@Override
		protected boolean isSimultaneous() {
			return false;
		}
		@Override
		public void onSuspended() {
			changeState(EStates.eSuspended, mIpAddr);
		}		
	}
	/**
	 * StateConnected4G, StateConnected3G and StateConnected3_5G use the simultaneous base, while
	 * StateConnected2G and StateConnected2_5G use the non-simultaneous one.
	 */
	class StateConnected4G extends StateConnectedGSMSimultan {
		ECellType getCellType() { return ECellType.e4G; }		
	}
	class StateConnected3G extends StateConnectedGSMSimultan {
		ECellType getCellType() { return ECellType.e3G; }
	}
	class StateConnected3_5G extends StateConnectedGSMSimultan {
		ECellType getCellType() { return ECellType.e3_5G; }
	}	
	class StateConnected2G extends StateConnectedGSMNonSimultan {
		ECellType getCellType() { return ECellType.e2G; }
	}
	class StateConnected2_5G extends StateConnectedGSMNonSimultan {
		ECellType getCellType() { return ECellType.e2_5G; }
	}
	/**
	 * Fires onCellModeChanged(true) from its constructor, which runs when getStateObject builds
	 * it: after the previous state's onExit, before this state's onEnter, and even if onEnter then
	 * refuses entry. The EvDo0, EvDoA and 1RxTT states below inherit this and change only the cell
	 * type.
	 */
	class StateConnectedCDMA extends StateConnectedMobile {
		public StateConnectedCDMA() {
			fireOnCellModeChanged(true);
		}
		@Override
		protected boolean isSimultaneous() {
			return true;
		}
		ECellType getCellType() { return ECellType.eCdma; }
	}
	class StateConnectedEvDo0 extends StateConnectedCDMA {
		ECellType getCellType() { return ECellType.eEvDo0; }
	}
	class StateConnectedEvDoA extends StateConnectedCDMA {
		ECellType getCellType() { return ECellType.eEvDoA; }
	}
	class StateConnected1RxTT extends StateConnectedCDMA {
		ECellType getCellType() { return ECellType.e1RxTT; }
	}
	/**
	 * WiFi connection state: it remembers the SSID seen on entry, re-notifies observers when the
	 * access point or IP address changes, and always reports WiFi as simultaneous.
	 */
	class StateConnectedWiFi extends BaseConnectedState {
		private String mSsid;
		private WifiManager mWifiManager;
		public StateConnectedWiFi() { mSsid = ""; mWifiManager = null; }
		/**
		 * Turns the int from WifiInfo.getIpAddress into dotted text, lowest byte first. Because <<
		 * binds tighter than &, each step masks one byte in place and shifts it down; only the top
		 * byte can come out negative from the sign-extending >>, e.g. 0xFF there gives -1 and
		 * adding 256 makes it 255.
		 */
		private String getFormatedIPAddress(int ip) {
			String ipString = "";
			for(int i = 0; i < 4; i++) {
				int temp = (ip & 0xFF << (i * 8));
				temp = temp >> (i * 8);
				if(temp < 0) // negative byte
					temp = temp + 256;
				ipString += temp;
				if(i != 3)
					ipString += ".";
			}
		
			return ipString;
		}
		@Override
		public boolean onEnter(boolean fSameCon) {
			super.onEnter();
			
			mWifiManager = getWifiManager(mContext);
			
			if(mWifiManager != null) {
				WifiInfo info = mWifiManager.getConnectionInfo();
				// The SSID is kept only when WifiInfo supplies one; otherwise mSsid stays empty
				// and the next onConnectedWifi with a real SSID counts as a change of network.
				if(info != null && info.getSSID() != null) {
					mSsid = info.getSSID();
					Log.i(LOG_TAG, getClass().getSimpleName() + ": " + "network SSID is: " + mSsid 
																+ ", IP address is: " + mIpAddr);
				}
			} else {
				Log.e(LOG_TAG, getClass().getSimpleName() 
					+ ": " + "Cannot get reference to the WiFiManager.");
			}
			// Observers are notified even when the WifiManager or SSID couldn't be obtained.
			fireOnDataConnected(EDataConType.eWiFi, true);

			return true;
		}
		@Override
		public void onDisconnected() {
			changeState(EStates.eTransition);
		}
		@Override
		public void onConnectedWifi() {
			if(mWifiManager != null) {
				WifiInfo info = mWifiManager.getConnectionInfo();
				if(info != null && info.getSSID() != null) {
					if(!mSsid.equals(info.getSSID())) {// switched to a different access point
						Log.i(LOG_TAG, getClass().getSimpleName() + ": " + "network changed from: " 
								+ " " + mSsid + " to: " + info.getSSID()
								+ ", IP address is: " + getFormatedIPAddress(info.getIpAddress()));
						mSsid = info.getSSID();
						getLocalIpAddress(this);
						fireOnDataConnected(EDataConType.eWiFi, true);
					} else {
						// Both sides are dotted text, so the int from WifiInfo is first converted
						// by getFormatedIPAddress before comparing with mIpAddr.
						if(!mIpAddr.equals(getFormatedIPAddress(info.getIpAddress()))) {
							Log.i(LOG_TAG, getClass().getSimpleName() + ": " + "IP address of the WiFi connection changed to: " 
									+ " " + getFormatedIPAddress(info.getIpAddress()));
							getLocalIpAddress(this);
							fireOnDataConnected(EDataConType.eWiFi, true);
						} else {
							Log.i(LOG_TAG, getClass().getSimpleName() + ": "
									+ "connected to the same network with same IP address.");	
						}
					}
				} else {
					Log.w(LOG_TAG, getClass().getSimpleName() + ": " 
												+ "cannot get valid WifiInfo.");
					fireOnDataConnected(EDataConType.eWiFi, true);
				}
			} else {
				Log.w(LOG_TAG, getClass().getSimpleName() + ": " 
									+ "mWifiManager is null.");
				fireOnDataConnected(EDataConType.eWiFi, true);
			}
			
		}
		@Override
		public void onPowerOff() {
			// Cellular power-off matters here only when the active network is not WiFi; while WiFi
			// is connected the state is kept. getConnectionType also updates the cached subType as
			// a side effect.
			if(getConnectionType() != EDataConType.eWiFi)
				changeState(EStates.eTransition);
		}
		@Override
		protected void updateNetworkParams() {
			String stub = getLocalIpAddress(this);
		}
	}
	
	/**
	 * Tries up to three times; only an exception causes a 300 ms pause before the next try, so a
	 * null result retries immediately and the worst case sleeps about 900 ms. Returns null for a
	 * null context or when every attempt fails.
	 */
	public static WifiManager getWifiManager(Context context) {
		if (context == null) {
			return null;
		}

		WifiManager wifiMgr = null;
		for (int index = 0; index < 3; index++) {	// up to three attempts
			try {
				wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wifiMgr != null) {
					break;
				}
			} catch (Exception e) {
				try {
					Thread.sleep(300);
				} catch (Exception e2) {
				}
			}
		}
		return wifiMgr;
	}
	
	/**
	 * IConnectivityController
	 */
	@Override
	public boolean isDataConnected() {
		// Delegates to the active state; false while no state object exists.
		boolean isConnected = false;
		if (_activeState != null) {
			isConnected = _activeState.isConnectedState();
		}
		else {
			Log.w(LOG_TAG, "_activeState is null");
		}
		return isConnected;
	}

	/**
	 * Attach, detach and notify are forwarded to this delegate; the fire methods below each build
	 * one action per event and hand it to notifyObserver.
	 */
	private SyncObservableDelegate<IConnectivityCtrlObserver> m_observableAdapter =
			new SyncObservableDelegate<IConnectivityCtrlObserver>();
	@Override
	public void attachObserver( IConnectivityCtrlObserver observer ) { m_observableAdapter.attachObserver( observer ); }
	@Override
	public void detachObserver( IConnectivityCtrlObserver observer ) { m_observableAdapter.detachObserver( observer ); }
	@Override
	public void notifyObserver( INotificationAction<IConnectivityCtrlObserver> notif ) { m_observableAdapter.notifyObserver( notif ); }
	@Override
	public IObservable<IConnectivityCtrlObserver> getObservable() { return this; }

	/**
	 * Variant without a cell type, used by the WiFi state; it reports ECellType.eNone.
	 */
	private void fireOnDataConnected(final EDataConType conType, final boolean simultan)
	{
		notifyObserver(a_observer -> a_observer.onDataConnected(conType, ECellType.eNone, simultan));
	}
	private void fireOnDataConnected(final EDataConType conType,
									 final ECellType cellType, 
									 final boolean simultan)
	{
		notifyObserver(a_observer -> a_observer.onDataConnected(conType, cellType, simultan));
	}
	private void fireOnDataDisconnected()
	{
		// Fired when StateTransition is entered, before any decision about reconnecting has been
		// made.
		notifyObserver(IConnectivityCtrlObserver::onDataDisconnected_);
	}	
	private void fireOnDataSuspended(final boolean onOff)
	{
		notifyObserver(a_observer -> a_observer.onDataSuspended(onOff));
	}
	private void fireOnCellModeChanged(final boolean simul)
	{
		notifyObserver(a_observer -> a_observer.onCellModeChanged(simul));
	}
	private void fireOnServiceStatusChanged(final EServiceState state)
	{
		notifyObserver(a_observer -> a_observer.onServiceStatusChanged(state));
	}
}
