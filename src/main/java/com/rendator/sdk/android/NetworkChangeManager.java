package com.rendator.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.RequiresPermission;

import com.rendator.sdk.Log;

import java.util.HashSet;

/**
 * Android-specific implementation of NetworkChangeManager, to detect changed network connections/failures. Informs the native layer of network
 * changes via onNetworkChange().
 * Requires the ACCESS_NETWORK_STATE permission in the manifest to receive network change broadcasts.
 */
public final class NetworkChangeManager {
    /**
     * The singleton is created lazily with no synchronization, so callers are expected to reach
     * Instance() from a single thread.
     */
    private static NetworkChangeManager mInstance = null;

    /**
     * This is a set, so enabling the same handle twice is counted once, and a single disable
     * removes it completely.
     */
    private HashSet<Integer> mReceivers = new HashSet<>(); // Handles of all registered phones
    private boolean mIntentsAreRegistered = false;
    private Context mAppContext;

    private static final String LOG_TAG = "CPCAPI2 NetworkChangeManager";
    static final int ConnectionType_None = 0;
    static final int ConnectionType_WiFi = 1;
    static final int ConnectionType_WWAN = 2;

    private ConnectivityManager conMgr;


    /**
     * Returns an instance of NetworkChangeManager. Implemented here as a singleton.
     */
    static NetworkChangeManager Instance() {
        if (mInstance == null)
            mInstance = new NetworkChangeManager();
        return mInstance;
    }

    private NetworkChangeManager() {

    }

    /**
     * Starts listening to network change events for the given phone handle.
     * Adds the phone handle to the list of receivers, and if mReceivers has entries and intents have not yet been registered, registers intents.
     *
     */
    void enableNetworkChangeManager(int phoneHandle, Context appContext) {
        // Add this phone handle to the receivers
        mReceivers.add(phoneHandle);

        // The receiver is registered only on the first handle and only while not already
        // registered, so it is never registered twice.
        if (mReceivers.size() > 0 && !mIntentsAreRegistered)
            registerIntents(appContext);

    }

    /**
     * Stops listening to network change events for the given phone handle.
     * Removes the phone handle from the mReceivers list, and if mReceivers becomes empty and intents are registered, unregisters intents.
     */
    void disableNetworkChangeManager(int phoneHandle) {
        mReceivers.remove(phoneHandle);

        // The receiver is unregistered only when the last handle is removed. Removing a handle
        // that was never added leaves the state unchanged.
        if (mReceivers.size() == 0 && mIntentsAreRegistered)
            unregisterIntents();

    }

    /**
     * Implements a register intent broadcast receiver to listen for network state changes.
     * Requires ACCESS_NETWORK_STATE permission.
     */
    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    private void registerIntents(Context appContext) {

        Log.v(LOG_TAG, "Registering to receive CONNECTIVITY_CHANGE events");

        // The context from the first enabling call is kept for unregistering and for the
        // ConnectivityManager. Later calls pass their own context, but it is ignored while the
        // receiver stays registered.
        mAppContext = appContext;
        conMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);


        mAppContext.registerReceiver(
                receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        );

        mIntentsAreRegistered = true;
    }

    /**
     * Unregisters all intent broadcast receivers for network state changes.
     */
    private void unregisterIntents() {

        Log.v(LOG_TAG, "Unregistering receiver for CONNECTIVITY_CHANGE events");

        mAppContext.unregisterReceiver(receiver);

        mIntentsAreRegistered = false;
    }

    // Reports the new transport type (or no connectivity) to the native layer on every connectivity change.
    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Registering for CONNECTIVITY_ACTION immediately delivers the last sticky broadcast.
            // Skipping it avoids reporting a change that did not happen.
            if (isInitialStickyBroadcast()) {
                Log.v(LOG_TAG, "Ignoring sticky CONNECTIVITY_CHANGE");
                return;
            }

            Log.v(LOG_TAG, "Received CONNECTIVITY_CHANGE event");

            if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.v(LOG_TAG, "Wrong intent");
                return;
            }

            int transport = ConnectionType_None;

            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                Log.v(LOG_TAG, "No connectivity");
            } else {
                // The current active network is preferred over the network described in the
                // broadcast. EXTRA_OTHER_NETWORK_INFO is used only when there is no active
                // network.
                NetworkInfo ninfo = null;
                if (conMgr != null) {
                    ninfo = conMgr.getActiveNetworkInfo();
                }

                if (ninfo == null) {
                    ninfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
                }
                if (ninfo != null) {
                    int networkType = ninfo.getType();
                    // Ethernet and Bluetooth are reported as WiFi, so the native layer sees every
                    // non-cellular link as ConnectionType_WiFi.
                    switch (networkType) {
                        case ConnectivityManager.TYPE_WIFI:
                        case ConnectivityManager.TYPE_ETHERNET:
                        case ConnectivityManager.TYPE_BLUETOOTH:
                            transport = ConnectionType_WiFi;
                            break;
                        default:
                            transport = ConnectionType_WWAN;
                            break;
                    }
                } else {
                    // When connectivity is not flagged as absent but no NetworkInfo is found, the
                    // result is WWAN rather than None.
                    transport = ConnectionType_WWAN;
                }
            }

            Log.v(LOG_TAG, "Firing onNetworkChange");

            onNetworkChange(transport);

        }
    };

    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    int getNetworkTransport()
    {
        // With no ConnectivityManager it reports WiFi. With no active network it reports
        // ConnectionType_None.
        int transport = ConnectionType_WiFi;
        // Note that we currently use the first appContext to create the conMgr, if that app closes,
        // this may no longer be valid.
        if (conMgr != null) {
            NetworkInfo ninfo = conMgr.getActiveNetworkInfo();
            if (ninfo != null) {
                int networkType = ninfo.getType();
                switch (networkType) {
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_ETHERNET:
                    case ConnectivityManager.TYPE_BLUETOOTH:
                        break;
                    default:
                        transport = ConnectionType_WWAN;
                        break;
                }
            } else {
                transport = ConnectionType_None;
            }
        }
        return transport;
    }


    private static native void onNetworkChange(int transport);

}
