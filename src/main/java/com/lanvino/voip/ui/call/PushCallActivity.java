package com.lanvino.voip.ui.call;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.push.ParsedPushMessage;
import com.lanvino.common.controller.push.PushMessageHelper;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.sip.SipUri;
import com.lanvino.voip.R;

/**
 * Shown at once when a push message announces a call (PushMessageHelper), while the call comes
 * through the push server's tunnel: the caller, with Answer and Decline. The answer or decline is
 * handed to the phone controller for the call's session (answerPushCall, hangupPushCall), which
 * applies it when the call arrives. The screen stays until CallActivity takes over (BriaVoipService
 * then broadcasts ACTION_KILL_PUSH_ACTIVITY) or the push call is dropped.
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
        ParsedPushMessage message = getIntent().getParcelableExtra(PushMessageHelper.EXTRA_PUSH_MESSAGE);
        String sessionId = message == null || message.data == null ? "" : message.data.sessionId;
        ((TextView) findViewById(R.id.push_call_caller)).setText(callerName(message));
        findViewById(R.id.push_call_answer).setOnClickListener(v -> {
            Log.d(LOG_TAG, "answer " + sessionId);
            if (!Controllers.isDestroyed()) {
                Controllers.get().phone.answerPushCall(sessionId);
            }
            findViewById(R.id.push_call_buttons).setVisibility(View.GONE);
            findViewById(R.id.push_call_connecting).setVisibility(View.VISIBLE);
        });
        findViewById(R.id.push_call_decline).setOnClickListener(v -> {
            Log.d(LOG_TAG, "decline " + sessionId);
            if (!Controllers.isDestroyed()) {
                Controllers.get().phone.hangupPushCall(sessionId);
            }
            finish();
        });
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mKillReceiver, new IntentFilter(ACTION_KILL_PUSH_ACTIVITY));
    }

    /** The caller's display name, else their user name, else the caller as the push gave it. */
    private static String callerName(ParsedPushMessage message) {
        String caller = message == null ? "" : message.getCaller();
        SipUri.ParsedSipContactInfos contact = SipUri.parseSipContact(caller);
        if (contact == null) {
            return caller;
        }
        return !TextUtils.isEmpty(contact.displayName) ? contact.displayName
                : !TextUtils.isEmpty(contact.userName) ? contact.userName : caller;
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
