/*
 * Wraps a Google Play services location client to deliver a recent location fix to a
 * LocationCallback. The constructor builds the GoogleApiClient and a balanced-power request with a
 * 5-second interval. connect() starts the client and checks the device location settings, showing
 * the system resolution dialog on the focused activity when needed. Once the client reports
 * onConnected, requestLocation() either hands over the last known fix if it is at most two minutes
 * old or subscribes to updates. Those updates arrive through onLocationChanged until
 * stopLocationUpdate() or disconnect() removes them. The context is held only weakly, so this
 * object does not keep it alive.
 */
package com.lanvino.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.uiframework.activities.AbstractActivity;
import com.lanvino.common.uiframework.activities.IActivityEnum;
import com.lanvino.common.uiframework.activities.Orion;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.lang.ref.WeakReference;

public class LocationTracker implements LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = LocationTracker.class.getSimpleName();
    private GoogleApiClient mGoogleApiClient;

    private LocationRequest mLocationRequest;
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Weak so the tracker does not pin an activity in memory; getContext() returns null once the
     * context has been collected.
     */
    private WeakReference<Context> mContextRef;
    private LocationCallback mLocationCallback;
    private LocationSettingsRequest.Builder mbuilder;
    /**
     * Maximum age of a cached fix that is still delivered directly: 1000 * 60 * 2 = 120000 ms.
     */
    private long TWO_Min = 1000 * 60 * 2;
    /**
     * Request code sent with the settings resolution dialog; the dialog's outcome comes back to
     * that activity tagged with this code.
     */
    private int REQUEST_CHECK_SETTINGS = 1;

    public LocationTracker(Context context, LocationCallback callback) {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // The same request is used for the settings check in connect() and for the update
        // subscription in requestLocation(), so both ask for the same accuracy and interval.
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(5 * 1000);
        mContextRef = new WeakReference<>(context);
        mLocationCallback = callback;

    }

    @NonNull
    private Context getContext() {
        return mContextRef.get();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Forwards every update to the callback; updates keep arriving each interval until they
        // are removed.
        mLocationCallback.handleNewLocation(location);
    }

    public void connect() {
        // Connection is asynchronous: the first location request is made from onConnected, not
        // here.
        mGoogleApiClient.connect();
        // following code shows the location settings popup if needed
        mbuilder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // The settings check is issued right after connect(). Only RESOLUTION_REQUIRED leads to
        // any action; SUCCESS and SETTINGS_CHANGE_UNAVAILABLE do nothing.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, mbuilder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        Log.i(TAG, "RESOLUTION_REQUIRED");
                        try {
                            // show popup for location on/off
                            IActivityEnum currentActivity = Orion.get().getFocusedActivity();
                            if(currentActivity != null){
                                AbstractActivity curactivity = Orion.get().getScreenManager(currentActivity).getActivity();
                                status.startResolutionForResult(
                                        curactivity,
                                        REQUEST_CHECK_SETTINGS);
                            }

                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });

    }

    public void disconnect() {
        // Updates are removed first because removal is attempted only while the client is still
        // connected.
        stopLocationUpdate();
        mGoogleApiClient.disconnect();

    }

    public boolean isGoogleApiconnected() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public void requestLocation() {

        // Nothing happens unless the client is connected and fine location permission is granted,
        // and the callback is not told in that case.
        if (isGoogleApiconnected()
                && PermissionHandler.checkPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            // Example: a fix taken 90 s ago passes (now minus 120000 ms is earlier than its time)
            // and is delivered at once. A fix taken 3 min ago, or no fix at all, starts periodic
            // updates instead.
            if (location != null && location.getTime() >= (System.currentTimeMillis() - TWO_Min)) {
                mLocationCallback.handleNewLocation(location);
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                Log.i(TAG, "requestLocationUpdates");
            }
        }

    }

    public void stopLocationUpdate() {
        if (isGoogleApiconnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            Log.i(TAG, "removeLocationUpdates");
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "Location services connected.");
        // Connecting triggers the first location request automatically.
        requestLocation();

    }

    @Override
    public void onConnectionSuspended(int stat) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolution can only be started from an Activity. With a non-activity context, or when
        // no resolution exists, the failure is just logged.
        if (connectionResult.hasResolution() && getContext() instanceof Activity) {
            try {
                Activity activity = (Activity) getContext();
                connectionResult.startResolutionForResult(activity, CONNECTION_FAILURE_RESOLUTION_REQUEST);

            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }

        } else {
            Log.i(TAG, "Location services connection failed with code "
                    + connectionResult.getErrorCode());
        }
    }

    public static interface LocationCallback{
        void handleNewLocation(Location location);
    }
}
