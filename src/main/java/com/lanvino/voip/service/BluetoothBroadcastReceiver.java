/*
 * Once init registers it, listens for audio and headset broadcasts: SCO audio state, vendor
 * headset events, Bluetooth connection changes and wired headset plugs. It forwards them only
 * while BriaVoipService runs in this process; otherwise it unregisters itself.
 */
package com.lanvino.voip.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.lanvino.common.util.Log;

import java.util.List;

public class BluetoothBroadcastReceiver extends BroadcastReceiver  {
	private static final String LOG_TAG = "BluetoothBroadcastReceiver";

	private Context mContext;

	/**
	 * Scans every running service and requires both this process's pid and the class name to
	 * match, so a service with the same name in another process does not count. Any exception
	 * counts as not running.
	 */
	private boolean isBriaServiceRunning(Context ctx, String serviceName) {
		try {
			final int myPid = android.os.Process.myPid();
			ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
			for(ActivityManager.RunningServiceInfo info : list)  {
				if (myPid == info.pid) {
					if (serviceName.equals(info.service.getClassName())) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "Exception", e);
		}
		return false;
	}
	
	@SuppressLint("InlinedApi")
	public void init(final Context ctx) {
		mContext = ctx;
		
		IntentFilter mFilter = new IntentFilter();
        mFilter.addAction( AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        mFilter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
        	mFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        	mFilter.addAction(Intent.ACTION_HEADSET_PLUG);	
        ctx.registerReceiver(this, mFilter);
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		final String serviceName = BriaVoipService.class.getName();
		// Unregistering goes through mContext, the context used in init, not the one passed here.
		// Errors such as the receiver already being unregistered are swallowed.
		if (false == isBriaServiceRunning(ctx, serviceName)) {
			try {
				if (mContext != null) {
					mContext.unregisterReceiver(this);
				}	
			}
			catch(Exception e) { }
			return;
		}

		handleReceivedIntents(ctx, intent);
	}

	@SuppressLint("InlinedApi")
	private void handleReceivedIntents(Context ctx, Intent intent) {
	}
}
