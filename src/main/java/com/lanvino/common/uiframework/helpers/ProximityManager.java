/*
 * Turns the screen off through a proximity wake lock during phone calls while the
 * UseProximitySensor setting is on. The settings observer and the calls listener update state
 * flags for call activity, video, output device, in-call UI and device tilt, and every change runs
 * updateProximity(), which decides whether the wake lock should be held and then whether the
 * accelerometer listener should be registered. The accelerometer is watched only while a call is
 * active without the in-call UI, and a change between flat and upright re-runs the same check.
 * ProximityWeakLock wraps a platform proximity wake lock found through reflection and holds
 * nothing on devices without support. destroy() nulls the collaborators, so it must be the last
 * call.
 */
package com.lanvino.common.uiframework.helpers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.phone.callsapi.media.MediaInfoChanges;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.Set;

public class ProximityManager {

    /**
     * Being true, the horizontal test in updateProximity() always takes part in the decision.
     */
    private static final boolean DISABLE_PROXIMITY_WHEN_DEVICE_IS_HORIZONTAL = true;
    /**
     * Maximum angle in degrees between gravity and the device's z axis for the device to count as
     * horizontal.
     */
    private static final int HORIZONTAL_DETECTION_MAX_TILT_ANGLE = 40;

    // Controllers
    private Controllers mControllers;
    /**
     * Source of the most important call, its state and the current audio output device.
     */
    private ICallsApi mCallsApi;

    // Sensor management
    private boolean mIsProximityAllowed;
    /**
     * Set by enable() and cleared by disable(); with it false the wake lock and sensor both stay
     * off.
     */
    private boolean mIsEnabled;
    private SensorEventListener mSensorEventListener;
    /**
     * Tracks registration so register and unregister are only called on a real change.
     */
    private boolean mSensorEventListenerRegistered;
    private Sensor mSensor;
    private SensorManager mSensorManager;

    // State management
    private boolean mIsCallActive;
    /**
     * Changed only through setCallUiActive().
     */
    private boolean mIsCallUiActive;
    private boolean mIsVideo;
    /**
     * Derived from accelerometer samples; it keeps its last value while the listener is
     * unregistered and is refreshed on the next sample after registration.
     */
    private boolean mIsDeviceHorizontal;

    // Wakelocks
    private ProximityWeakLock mProximityWakeLock;

    // For settings observing:
    private final Set<ESetting> mObservedSettings = EnumSet.of(ESetting.UseProximitySensor);
    /**
     * Only UseProximitySensor is observed, and only a change to it re-runs checkSetting().
     */
    private ISettingsObserver mSettingsListener = new ISettingsObserver() {

        @Override
        public void onSettingsChanged(Set<ESetting> changedSettings) {
            if (changedSettings.contains(ESetting.UseProximitySensor)) {
                checkSetting();
            }
        }

        @Override
        public void onOwnerChanged() {
        }
    };

    /**
     * Each call event reloads the call state before recomputing, so updateProximity() never sees
     * an outdated mIsCallActive or mIsVideo.
     */
    private ICallsApiListener mCallsApiListener = new CallsApiAdapter() {
        @Override
        public void onActiveCallChanged(@NonNull CallInfo newActiveCall) {
            updateCalls();
            updateProximity();
        }

        @Override
        public void onCallUpdated(@NonNull CallInfo call) {
            updateCalls();
            updateProximity();
        }

        @Override
        public void onNewCall(@NonNull CallInfo newCall, boolean first) {
            updateCalls();
            updateProximity();
        }

        @Override
        public void onCallEnded(@NonNull CallInfo endedCall, boolean last) {
            updateCalls();
            updateProximity();
        }

        @Override
        public void onMediaInfoChanged(@NonNull MediaInfoChanges changes) {
            // Re-evaluates only when this media kind changed; speaker, headset and Bluetooth are
            // the same output-device values enable() checks.
            if (changes.hasMedia(MediaInfoChanges.TYPE_OUTPUT)) {
                // A true value here means the wake lock must stay off, since updateProximity()
                // requires it to be false.
                mIsProximityAllowed = changes.getState(MediaInfoChanges.TYPE_OUTPUT) == MediaInfoChanges.STATE_SPEAKER
                        || changes.getState(MediaInfoChanges.TYPE_OUTPUT) == MediaInfoChanges.STATE_HEADSET
                        || changes.getState(MediaInfoChanges.TYPE_OUTPUT) == MediaInfoChanges.STATE_BLUETOOTH;

                updateProximity();
            }
        }
    };

    public ProximityManager(Controllers controllers) {
        create(controllers);
    }
	
	/**
	 * The wake lock wrapper, sensor listener and SensorManager are built before checkSetting(),
	 * because enable() reaches updateProximity() and updateSensor(), which use all three.
	 */
	private void create(Controllers controllers) {
		mControllers = controllers;
 		mCallsApi = mControllers.phone.getCallsApi();
 		
 		mProximityWakeLock = new ProximityWeakLock();

        mSensorEventListener = new SensorEventListener() {

            @Override
            public void onSensorChanged(SensorEvent event) {
                // The three accelerometer values are the gravity components along the device's x,
                // y and z axes.
                double x = event.values[0];
                double y = event.values[1];
                double z = event.values[2];
                double norm_g = Math.sqrt(x * x + y * y + z * z);

                // acos(z / |g|) is the tilt of the screen away from facing up: lying flat with x =
                // 0, y = 0, z = 9.81 gives acos(1) = 0 degrees, horizontal; held upright with z =
                // 0 gives 90 degrees, not horizontal.
                int inclination = (int) Math.round(Math.toDegrees(Math.acos(z / norm_g)));
                boolean isHorizontal = inclination < HORIZONTAL_DETECTION_MAX_TILT_ANGLE;

                // Only a switch between horizontal and not horizontal triggers a recompute, not
                // every sample.
                if (mIsDeviceHorizontal != isHorizontal) {
                    mIsDeviceHorizontal = isHorizontal;
                    updateProximity();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

        // The accelerometer is used to sense tilt; the proximity itself is handled by the wake
        // lock.
        mSensorManager = (SensorManager) Orion.get().getContext().getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Sets the initial enabled state before the observer is attached, so it does not depend on
        // a first settings event.
        checkSetting(); // enables or disables depending on the setting

        // For settings observing:
        mControllers.settings.attachObserver(mSettingsListener, mObservedSettings);
    }
    
    private void checkSetting() {
        // Reached at creation and on each change of the setting, so enable() or disable() may run
        // more than once.
        if (mControllers.settings.getBool(ESetting.UseProximitySensor)) {
            enable();
        } else {
            disable();
        }
    }

    private void enable() {
        // enable() reads the output device and call state directly instead of waiting for events,
        // so the first updateProximity() uses current values.
        mIsEnabled = true;
        // Speaker, headset and Bluetooth output make proximity allowed, which in updateProximity()
        // keeps the wake lock off.
        mIsProximityAllowed = mCallsApi.getOutputDevice() == MediaInfoChanges.STATE_SPEAKER
                || mCallsApi.getOutputDevice() == MediaInfoChanges.STATE_HEADSET
                || mCallsApi.getOutputDevice() == MediaInfoChanges.STATE_BLUETOOTH;

        if (mIsProximityAllowed) {
            Log.d("ProximityManager", "enable(): mIsProximityAllowed is true");
        } else {
            Log.d("ProximityManager", "enable(): mIsProximityAllowed is false");
        }

        updateCalls();
        // The listener is added after updateCalls(), so call events only refine state that is
        // already loaded.
        mCallsApi.addListener(mCallsApiListener);

        updateProximity();
    }

    /**
     * disable() releases the lock and the sensor directly instead of through updateProximity(),
     * and the null checks let destroy() call it safely; flags other than mIsEnabled keep their
     * values.
     */
    private void disable() {
        Log.d("ProximityManager", "disable() is called");
        mIsEnabled = false;

        if(mCallsApi != null) mCallsApi.removeListener(mCallsApiListener);

        if (mProximityWakeLock != null && mProximityWakeLock.isHeld()) {
            mProximityWakeLock.release();
        }

        if (mSensorEventListenerRegistered) {
            mSensorManager.unregisterListener(mSensorEventListener);
            mSensorEventListenerRegistered = false;
        }
    }
    
    public void destroy(){ 
    	// Settings are only detached while Controllers is still alive, since otherwise the
    	// settings controller may already be gone.
    	if (!Controllers.isDestroyed())
    	{
    		mControllers.settings.detachObserver(mSettingsListener);
    	}
    	
    	disable();

        // After this point updateProximity() would fail on the null wake lock, so no further calls
        // such as setCallUiActive() may follow.
        mSensorManager = null;
        mSensor = null;

    	mCallsApi = null;
    	mProximityWakeLock = null;
    	mControllers = null;
    }

    /**
     * Call this method to let ProximityManager know if there is an in-call UI active.
     * @param active should be true when the in-call UI is active.
     */
    public void setCallUiActive(boolean active) {
        // Setting the same value again does nothing.
        if (mIsCallUiActive != active) {
            mIsCallUiActive = active;
            updateProximity();
        }
    }

    /**
     * Updates the proximity wakelock depending on the current state. Proximity is active if the output device does
     * not allow proximity, ProximityManager is enabled and there is an active call, unless a video call shows the
     * in-call UI or the device is held horizontally without the in-call UI. Also updates the sensor registration.
     */
    private void updateProximity() {
        // Example: earpiece output, enabled, active voice call, in-call UI shown gives true and
        // the lock is held; the same with a video call gives false; UI hidden while lying flat
        // also gives false.
        boolean proximityActive = !mIsProximityAllowed
                && mIsEnabled
                && mIsCallActive
                && (!mIsVideo || !mIsCallUiActive) // Disables proximity wake lock on video calls when in-call UI is active
                && !(!mIsCallUiActive && DISABLE_PROXIMITY_WHEN_DEVICE_IS_HORIZONTAL && mIsDeviceHorizontal); // Disables proximity wake lock if the device is held horizontally and the in-call UI is not active;

        if (mIsProximityAllowed) {
            Log.d("ProximityManager", "mIsProximityAllowed is true");
        } else {
            Log.d("ProximityManager", "mIsProximityAllowed is false");
        }

        if (mIsEnabled) {
            Log.d("ProximityManager", "mIsEnabled is true");
        } else {
            Log.d("ProximityManager", "mIsEnabled is false");
        }

        if (mIsCallActive) {
            Log.d("ProximityManager", "mIsCallActive is true");
        } else {
            Log.d("ProximityManager", "mIsCallActive is false");
        }

        if (mIsVideo) {
            Log.d("ProximityManager", "mIsVideo is true");
        } else {
            Log.d("ProximityManager", "mIsVideo is false");
        }

        if (mIsCallUiActive) {
            Log.d("ProximityManager", "mIsCallUiActive is true");
        } else {
            Log.d("ProximityManager", "mIsCallUiActive is false");
        }

        if (mIsDeviceHorizontal) {
            Log.d("ProximityManager", "mIsDeviceHorizontal is true");
        } else {
            Log.d("ProximityManager", "mIsDeviceHorizontal is false");
        }

        // Update proximity wake lock
        if (proximityActive != mProximityWakeLock.isHeld()) {
            if (proximityActive) {
                mProximityWakeLock.acquire();
                Log.d("ProximityManager", "mProximityWakeLock is acquired");
            } else {
                mProximityWakeLock.release();
                Log.d("ProximityManager", "mProximityWakeLock is released");
            }
        } else {
            Log.d("ProximityManager", "proximityActive == mProximityWakeLock.isHeld() - no change needed");
        }

        // The sensor is updated on every pass, because its conditions share mIsEnabled and
        // mIsCallActive with the wake lock.
        updateSensor();
    }

    private void updateCalls() {
        // Null when there is no call, which leaves both mIsCallActive and mIsVideo false.
        CallInfo callInfo = mCallsApi.getMostImportantCall();
        // Only ACTIVE and OUTGOING count; a ringing INCOMING call keeps the screen on.
        mIsCallActive = callInfo != null &&
                (callInfo.getState() == CallInfo.ECallState.ACTIVE
                        || callInfo.getState() == CallInfo.ECallState.OUTGOING);

        if (callInfo != null) {
            if (callInfo.getState() == CallInfo.ECallState.OUTGOING) {
                Log.d("ProximityManager", "updateCalls(): call is in outgoing state");
            } else if (callInfo.getState() == CallInfo.ECallState.INCOMING) {
                Log.d("ProximityManager", "updateCalls(): call is in incoming state");
            } else {
                Log.d("ProximityManager", "updateCalls(): call is in other state");
            }

            if (mIsCallActive) {
                Log.d("ProximityManager", "updateCalls(): mIsCallActive is true");
            } else {
                Log.d("ProximityManager", "updateCalls(): mIsCallActive is false");
            }
        }

        mIsVideo = callInfo != null && callInfo.isVideo();
    }

    private void updateSensor() {
        // Tilt only affects the decision while the in-call UI is hidden and a call is active, so
        // the accelerometer is read only then.
        boolean sensorActive = mIsEnabled && mIsCallActive && !mIsCallUiActive;

        // Update sensor listener registration
        if (sensorActive != mSensorEventListenerRegistered) {
            if (sensorActive) {
                // SENSOR_DELAY_UI gives a rate suited to UI updates, enough for spotting a change
                // in tilt.
                mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_UI);
                Log.d("ProximityManager", "updateSensor(): sensorActive is true");
            } else {
                mSensorManager.unregisterListener(mSensorEventListener);
                Log.d("ProximityManager", "updateSensor(): sensorActive is false");
            }
            mSensorEventListenerRegistered = sensorActive;
        } else {
            Log.d("ProximityManager", "updateSensor(): sensorActive == mSensorEventListenerRegistered - no change needed");
        }
    }

    /**
     * Wraps a proximity wake lock that may never be created; every method checks for a null lock
     * and then does nothing, and isHeld() reports false.
     */
    private static class ProximityWeakLock {

        private static final String TAG = ProximityWeakLock.class.getSimpleName();

        // WakeLock
        private WakeLock mWakeLock;
        /**
         * Static, so the reflective lookup of release(int) is shared by all instances and done
         * once.
         */
        private static Method mWakeLockReleaseIntMethod = null;

        /**
         * Passed to release(int) as the flag for waiting on no proximity.
         */
        private static final int RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY = 0x00000001;

        @SuppressWarnings({"unused", "deprecation"})
        ProximityWeakLock() {
        	boolean supportProximityWakeLock = true;
           	try
        	{           	
	    		//Get the power manager
	    		PowerManager powerManager  = (PowerManager) Orion.get().getContext().getSystemService(Context.POWER_SERVICE);
	    
	    		//Check if the build supports proximity and valid wakelock level exists
	    		int PROXIMITY_SCREEN_OFF_WAKE_LOCK_LEVEL;

                // The wake lock level is read from a static PowerManager field by reflection; if
                // it is missing, the catch below leaves mWakeLock null.
                Field field = PowerManager.class.getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
                PROXIMITY_SCREEN_OFF_WAKE_LOCK_LEVEL = (Integer) field.get(null);

	    		// From JELLY_BEAN_MR1 on, support is asked for per level; older releases are
	    		// checked against a bitmask of supported flags.
	    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
	    			Log.d(TAG, "Use 4.2 detection way for proximity sensor detection");
	    			Method isWakeLockLevelSupportedMethod = powerManager.getClass().getDeclaredMethod("isWakeLockLevelSupported", int.class);
	    			boolean isWakeLockLevelSupported = (Boolean) isWakeLockLevelSupportedMethod.invoke(powerManager, PROXIMITY_SCREEN_OFF_WAKE_LOCK_LEVEL);
	    			if (isWakeLockLevelSupported) {
	    				supportProximityWakeLock = true;
                    } else {
	    				supportProximityWakeLock = false;
                    }
	    		}
	    		else {
	    			Log.d(TAG, "Use old detection way for proximity sensor detection");
		        	Method getSupportedWakeLockFlagsMethod = powerManager.getClass().getDeclaredMethod("getSupportedWakeLockFlags");
	                int supportedFlags = (Integer) getSupportedWakeLockFlagsMethod.invoke(powerManager);
	                Log.d(TAG, "Wakelock flags supported: " + supportedFlags);
		        	
		            // Support on older releases means the level's bits appear in the supported
		            // flags mask.
		            if ((supportedFlags & (PROXIMITY_SCREEN_OFF_WAKE_LOCK_LEVEL)) == 0) {
		            	supportProximityWakeLock = false;
                    } else {
		            	supportProximityWakeLock = true;
                    }
	        	}
	    		
	    		if (supportProximityWakeLock)
	    		{
	    			//The flags are supported : create the proximity wakelock
	    			mWakeLock = powerManager.newWakeLock(PROXIMITY_SCREEN_OFF_WAKE_LOCK_LEVEL, this.getClass().getName());
			        // Not reference counted, so one release() undoes any number of acquire()
			        // calls.
			        mWakeLock.setReferenceCounted(false);
			        
			        Log.i(TAG, "Proximity wakelock supported and created");
	    		}
	    		else
	    		{
	    			//The flags are not supported : no wakelock is created
	                Log.i(TAG, "Proximity wakelock unsupported on this device!");
	    		}
	            
        	}
        	catch (Exception e) {
        		// Any failure while looking up or creating the lock leaves mWakeLock null, so the
        		// wrapper then does nothing.
        		Log.e(TAG, "Failed to create proximity lock" + e);
        	}

            // mWakeLockReleaseIntMethod is a static member of this class
            // so if it has already been initialized, we can just skip this
            if (mWakeLockReleaseIntMethod == null) {
                try {
                    // Without release(int), release() always falls back to the plain release().
                    mWakeLockReleaseIntMethod = WakeLock.class.getDeclaredMethod("release", int.class);
                } catch (NoSuchMethodException e) {
                    Log.i(TAG, "Wakelock release(int) method not available on this device!");
                }
            }
        }

        /**
         * No timeout is given, so the lock stays held until release() is called.
         */
        public void acquire() {
            if (mWakeLock != null && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        }

        public void release() {
            // The reflective call is tried first; released stays false on either caught exception,
            // which sends control to the plain release().
            if (mWakeLock != null && mWakeLock.isHeld()) {
                boolean released = false;

                // Try to use new int release(int) method if it is available
                // Using int param we can specify if we are interested in waiting
                // for the proximity to be gone before letting screen come back on
                if (mWakeLockReleaseIntMethod != null) {
                    try {
                        mWakeLockReleaseIntMethod.invoke(mWakeLock, RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
                        released = true;
                        Log.d(TAG, "Wakelock released using new release(int) method");
                    } catch (IllegalAccessException e) {
                        Log.d(TAG, "Failed to invoke release(int) method: " + e);
                    } catch (InvocationTargetException e) {
                        Log.d(TAG, "Failed to invoke release(int) method: " + e);
                    }
                }

                // If we were not able to use the new release(int) method
                // then let's fall back to the default release method
                if (!released) {
                    mWakeLock.release();
                    Log.d(TAG, "Wakelock released using default release() method");
                }
            }
        }

        public boolean isHeld() {
            // On a device without the lock this is always false, so updateProximity() sees a
            // mismatch whenever it wants the lock and calls acquire(), which then does nothing.
            return mWakeLock != null && mWakeLock.isHeld();
        }
    }
}
