package com.lanvino.voip.ui.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvino.common.util.Log;
import com.lanvino.voip.R;

/**
 * Shown while a call announced by a push message is being set up, until CallActivity takes over
 * (BriaVoipService then broadcasts ACTION_KILL_PUSH_ACTIVITY) or the push call is dropped.
 */
public class PushCallActivity extends Activity {
    private static final String LOG_TAG = PushCallActivity.class.getSimpleName();
    public static final String ACTION_KILL_PUSH_ACTIVITY = "ACTION_KILL_PUSH_ACTIVITY";

    /**
     * True while this activity is on screen.
     */
    public static volatile boolean isShown;

    private final BroadcastReceiver mKillReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(LOG_TAG, "kill received");
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_call_activity);
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mKillReceiver, new IntentFilter(ACTION_KILL_PUSH_ACTIVITY));
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShown = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShown = false;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mKillReceiver);
        super.onDestroy();
    }
}
