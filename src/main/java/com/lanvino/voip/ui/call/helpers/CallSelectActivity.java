/*
 * Asks the user whether a number received with the CALL_ASK action should be completed through the
 * app's VoIP service or through the system phone dialer. Choosing yes sends the number to the VoIP
 * service with the CALL_INTERCEPT action and closes; choosing no places a system ACTION_CALL,
 * first requesting the CALL_PHONE permission when it is not granted. When that request is granted,
 * onRequestPermissionsResult resumes the same call. The number is read in onCreate into a field
 * that both paths use.
 */
package com.lanvino.voip.ui.call.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.voip.R;
import com.lanvino.voip.service.BriaVoipService;

public class CallSelectActivity extends Activity
{
	private static final String LOG_TAG = CallSelectActivity.class.getSimpleName();
	
	/**
	 * Set from the "number" extra before the dialog is shown; both the service path and
	 * sendCallIntent read it.
	 */
	private String mNumber = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.d(LOG_TAG, "onCreate()");

		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		
		// Any other action returns early: no number is read and no dialog is shown.
		if (!intent.getAction().equals("com.lanvino.voip.action.CALL_ASK")){
           return;
        }
		// Ask if user wants to complete call through Softphone
		
		
		mNumber = intent.getStringExtra("number");
		
		if(mNumber == null)
		{
			// Without a number there is nothing to offer, so the activity closes at once.
			finish();
		}
		else
		{
		
	        AlertDialog.Builder builder = new AlertDialog.Builder(CallSelectActivity.this)
	        .setTitle(LocalString.getExtStr(this, R.string.tCompleteCall))
	        .setIcon(R.drawable.icon)
	        .setCancelable(false)
	        .setNegativeButton(R.string.tNo, (dialog, which) -> {

                // When the permission is missing the call is deferred to
                // onRequestPermissionsResult, using the same request code.
                if (ActivityCompat.checkSelfPermission(CallSelectActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHandler.requestPermission(CallSelectActivity.this, Manifest.permission.CALL_PHONE, GlobalConstants.CP_PERMISSION_CALL_PHONE,
                            getString(R.string.tCallPhonePermMissingExpl),null);
                } else {
                    sendCallIntent();
                }
            })
	        .setPositiveButton(R.string.tYes, new DialogInterface.OnClickListener()
	        {
	            @Override
	            public void onClick(DialogInterface dialog, int id)
	            {
	                Intent srvIntent = new Intent(CallSelectActivity.this, BriaVoipService.class);
	                srvIntent.setAction("com.lanvino.voip.action.CALL_INTERCEPT");
	                srvIntent.putExtra("number", mNumber);
	                // Inside the anonymous listener, this is the listener, so its toString is
	                // appended to the source tag rather than the activity's.
	                srvIntent.putExtra("EXTRA_INTENT_SOURCE", LOG_TAG + " intSrcThis=" + this);
	                AndroidUtils.startServiceCompat(CallSelectActivity.this, srvIntent);
	                
	                finish();
	            }
	        });
	        
	        AlertDialog alert = builder.create();
	        alert.show();
		}
	}

	/**
	 * Builds a tel URI from mNumber, starts the system call and closes this activity.
	 */
	private void sendCallIntent() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.fromParts("tel", mNumber, null));
        startActivity(callIntent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code must match the one passed to requestPermission above. A denial leaves the
        // activity open without calling.
        if (requestCode == GlobalConstants.CP_PERMISSION_CALL_PHONE) {
            // Only one permission is requested, so the first result is the one for CALL_PHONE.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendCallIntent();
            }
        }
    }
}
