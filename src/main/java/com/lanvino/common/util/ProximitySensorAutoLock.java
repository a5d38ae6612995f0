/*
 * Turns proximity sensor readings into app-wide lock and unlock broadcasts, keeping all state in
 * static fields shared by every caller. The static initializer probes once for a sensor. activate
 * and deactivate record whether listening is wanted, setScreenActive records the screen state, and
 * updateRegistration reconciles both with the actual listener registration. Sensor events pass
 * through isNear to onNear, which broadcasts LOCK at once, or to onFar, which posts a delayed
 * UNLOCK that a later near reading cancels. Unregistering always runs onFar, so stopping while
 * covered still schedules an unlock.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.lanvino.common.uiframework.activities.Orion;
import com.rendator.sdk.android.Async;

public class ProximitySensorAutoLock{
	private static final String LOG_TAG = "ProximitySensorAutoLock";
	
	/**
	 * Action strings for the broadcasts sent through the Orion context; receivers can register
	 * with INTENT_FILTER, which matches both.
	 */
	public static final String LOCK_INTENT = "ProximitySensorAutoLock.LOCK";
	
    public static final String UNLOCK_INTENT = "ProximitySensorAutoLock.UNLOCK";
    
    public static final IntentFilter INTENT_FILTER = new IntentFilter() {
        {
            addAction( LOCK_INTENT);
            addAction( UNLOCK_INTENT);
        }
    };
    
    // Are we allowed to listen to proximity sensor events?
    private static boolean listenerShouldRegister = false;
    
    // Are we actually listening to proximity sensor events?
    private static boolean listenerIsRegistered = false;
    
    /**
     * Milliseconds the sensor must read far before UNLOCK is broadcast. A near reading within this
     * window cancels the pending unlock, so briefly uncovering the sensor does not flicker the
     * lock.
     */
    private static final long UNLOCK_DELAY = 500;
    
    // Initialized to true so that if something causes updateRegistration to
    // be called before setScreenActive it will behave sanely
    private static boolean screenIsOn = true;

    /**
     * locked follows the last broadcast intent: it is true from the LOCK until the delayed UNLOCK
     * runs. near holds the last classified reading, so onNear and onFar act only on transitions.
     */
    private static boolean locked = false;
    private static boolean near = false;
    
    /**
     * Set only by the static initializer. It stays false on an emulator or when no Orion context
     * was available at class load. In that case sensorManager and sensor stay null, and activate
     * and deactivate do nothing but return false.
     */
    private static boolean proximityAvailable;
    private static SensorManager sensorManager;
    private static Sensor sensor;
    /**
     * Pending delayed unlock, or null. It also serves as the token that lets a posted task detect
     * that it was superseded.
     */
    private static Runnable unlockTask;

    static {
        Context c = null;
        
        if( Utils.System.isEmulator())
        {
            // Doesn't have this
            Log.d( LOG_TAG, "Emulator doesn't have proximity sensor");
            proximityAvailable = false;
        }
        else
        {
            // The context is taken once, at class load, so if Orion is unavailable then, the
            // sensor is never probed again in this process.
            if(!Orion.isUnavailable())
            {
                c = Orion.get().getContext();
            }
            
            if( c != null) {
                if( c.getPackageManager().hasSystemFeature( PackageManager.FEATURE_SENSOR_PROXIMITY)) {
                    sensorManager = (SensorManager) c.getSystemService( Context.SENSOR_SERVICE);
                    sensor = sensorManager.getDefaultSensor( Sensor.TYPE_PROXIMITY);
                    
                    if( sensor != null) {
                        Log.d( LOG_TAG, "Proximity Sensor is available");
                        proximityAvailable = true;
                    }else{
                        Log.w( LOG_TAG, "Can't get Proximity Sensor!");
                        proximityAvailable = false;
                    }
                }else{
                    Log.i( LOG_TAG, "Device doesn't have Proximity Sensor");
                    // Doesn't have a proximity sensor
                    proximityAvailable = false;
                }
            }
        }
    }
    
    /**
     * Returns false without side effects when no sensor was found; otherwise marks listening as
     * wanted and registers now if the screen is on.
     */
    public static boolean activate(){
        
        if( !proximityAvailable) 
            return false;
        
        listenerShouldRegister = true;
        updateRegistration();
        return true;
    }
    
    /**
     * Screen state overrides the wanted flag: while the screen is off the listener is removed even
     * if activate was called, and setScreenActive(true) adds it back. The isRegistered checks keep
     * register and unregister from running twice in a row.
     */
    private static void updateRegistration(){
        Log.d( LOG_TAG, "Proximity Sensor updateRegistration screenIsOn=" + screenIsOn + " shouldRegister=" + listenerShouldRegister + "isRegistered=" + listenerIsRegistered);
        
        if( !screenIsOn){
            if( listenerIsRegistered) {
                unregister();
            }
            return;
        }
        
        if( listenerShouldRegister) {
            if( !listenerIsRegistered) {
                register();
            }
        }else{
            if( listenerIsRegistered) {
                unregister();
            }
        }
    }
    
    private static void register() {
        sensorManager.registerListener( listener, sensor, SensorManager.SENSOR_DELAY_UI);
        listenerIsRegistered = true;
        Log.d( LOG_TAG, "Proximity Sensor listener registered");
    }
    
    /**
     * Calling onFar here means a listener removed while covered still schedules the UNLOCK
     * broadcast, so the app is not left locked with no sensor running.
     */
    private static void unregister() {
        sensorManager.unregisterListener( listener);
        listenerIsRegistered = false;
        Log.d( LOG_TAG, "Proximity Sensor listener unregistered");
        onFar();
    }
    
    public static boolean isLocked() {
        return locked;
    }
    
    /**
     * Mirror of activate: returns true whenever a sensor exists, even if nothing was registered at
     * the time.
     */
    public static boolean deactivate() {
        boolean returnVal = false;
        if( proximityAvailable){
            listenerShouldRegister = false;
            updateRegistration();
            returnVal = true;
        }
        
        return returnVal;
    }

    /**
     * Only the far-to-near transition acts. It cancels any pending unlock, so a reading that flips
     * far and then near within UNLOCK_DELAY keeps the lock, and then it broadcasts LOCK. When no
     * Orion context is available no broadcast goes out, though locked is still set.
     */
    private static void onNear() {
        if( near == false){
            near = true;
            
            if( unlockTask != null) {
                Async.removeCallbacks( unlockTask);
                unlockTask = null;
            }

            locked = true;
            Context c = null;
            if(!Orion.isUnavailable())
            {
                c = Orion.get().getContext();
            }
            Intent i = new Intent();
            i.setAction( LOCK_INTENT);
            if( c != null) {
                c.sendBroadcast( i);
            }
        }
    }  

    private static void onFar() {
        if( near == true)
        {
            near = false;
            // Only actually send UNLOCK if we're currently locked
            if( locked && unlockTask == null)
            {
                unlockTask = new Runnable() {
                    public void run() {
                        // Guards against a run after onNear cleared or replaced the task; in that
                        // case the lock must stay.
                        if( unlockTask == this)
                        {
                            locked = false;
                            Context c = null;
                            if(!Orion.isUnavailable())
                            {
                                c = Orion.get().getContext();
                            }
                            Intent i = new Intent();
                            i.setAction( UNLOCK_INTENT);
                            if( c != null) {
                                c.sendBroadcast( i);
                            }
                            unlockTask = null;
                        }
                    }
                };
                Async.postDelayed( unlockTask, UNLOCK_DELAY);
            }
        }
    }

    private static SensorEventListener listener = new SensorEventListener() {
        
        // Classifies a reading in centimetres: below 1 is near, above 5 is far, and from 1 to 5
        // inclusive it is near only when below the sensor's maximum range. This keeps a binary
        // sensor that reports its maximum for far from being read as near. For example, 3.0 with a
        // maximum range of 5.0 is near, but 3.0 with a maximum of 3.0 is far.
        private boolean isNear( SensorEvent event) {
            float distanceInCm = event.values[0]; // Value from API is in cm
            boolean retVal = false;
            
            if( distanceInCm < 1.0f) // Completely covered
            {
                retVal = true;
            }
            else if( distanceInCm <= 5.0f) // Value from API is in cm
            {
                // On the LG-P769 a reading of exactly 5.0f is treated as far
                String model = Build.MODEL;
                if( model.contains( "LG-P769") && distanceInCm == 5.0f) 
                {
                    retVal = false;
                } 
                else
                {
                    retVal = (distanceInCm < sensor.getMaximumRange())?true:false;
                }
            }
            
            return retVal;
        }
        
        // Must implement for the listener to be valid; the accuracy
        // changed event is not used
        public void onAccuracyChanged( Sensor sensor, int accuracy){
        }

        public void onSensorChanged( SensorEvent event){
            if( isNear( event)) {
                onNear();
            }else{
                onFar();
            }
        }
    };
    
    /**
     * Records the screen state and reconciles registration. Turning the screen off removes the
     * listener and, through unregister, can schedule an unlock.
     */
    public static void setScreenActive( boolean active) {
        Log.d( "setScreenActive(" + active + ")");
        screenIsOn = active;
        updateRegistration();
    }
}
