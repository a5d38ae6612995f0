/*
 * Creates and tears down the SDK phone object through static methods, and routes the SDK's log,
 * error and licensing events into the app's log. create stores the context weakly and the settings
 * store in static fields, then newInstance builds the phone, attaches the shared logging handler,
 * applies log levels and turns on backgrounding and network-change support. destroy undoes those
 * steps and clears the static state. updateLoggingLevels reads the MaxLogging and VerboseLogging
 * settings into static flags that set both the SDK's level and the handler's filter, so it needs
 * storage to be set: create must have run, and destroy must not have run yet.
 */
package com.lanvino.common.sdkwrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Preconditions;
import com.lanvino.common.util.Utils;
import com.rendator.sdk.SipPhone;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipPhoneHandler;
import com.rendator.sdk.pb.Phone;

import java.lang.ref.WeakReference;

public final class SipPhoneAndroidManager
{
    private static final String TAG = SipPhoneAndroidManager.class.getSimpleName();

    private static WeakReference<Context> contextRef;

    private static ISettings<ESetting> storage;

    private static boolean verboseLogging = false;

    private static boolean maxLogging = false;

    /**
     * One handler instance is shared by every phone this class creates, so destroy can detach it
     * by reference. onLogEvent keeps an event when maxLogging is on, or when its level is at most
     * 4 with verbose logging and at most 3 without. For example, a level 4 event with verbose off
     * fails 4 <= 3 and is dropped.
     */
    private static SipPhoneHandler loggingHandler = new SipPhoneHandler.SipPhoneHandlerAdapter()
    {
        @Override
        public void onLogEvent(SipPhone sip, Phone.PhoneEvents.PhoneLogEvent ev)
        {
            if (maxLogging || ev.getLevel() <= (verboseLogging ? 4 : 3))
            {
                String msg = ev.getLogMessage();

                String subsystem = ev.getSubsystem().replace('\t', ' ').trim();
                String file = ev.getFile();
                String source = "[" + subsystem + "] [";
                source += file + ", ";
                source += ev.getLine() + "]";

                boolean bPrint = true;

                // Skip the SDK's incoming-call trace lines unless max logging is on
                if (!maxLogging && subsystem.equals("EXTERNAL") && file.equals("PhoneInterface.cpp"))
                {
                    // Within that subsystem and file, only messages containing " <==" are dropped.
                    // Every other message from the same place still passes.
                    if (msg.contains(" <=="))
                    {
                        bPrint =  false; 
                    }
                }

                if (bPrint)
                {
                    // The context is read through the weak reference that create set, and the SDK
                    // level goes through unchanged.
                    Log.logNative(contextRef.get(), ev.getLevel(), source, msg);
                }
            }
        }

        @Override
        public void onErrorEvent(SipPhone sip, Phone.PhoneEvents.PhoneErrorEvent ev)
        {
            String source = ev.getSourceModule() + ": " + ev.getErrorText();
            Log.w(TAG, source);
        }

        @Override
        public void onLicensingErrorEvent(SipPhone sip, Phone.PhoneEvents.PhoneLicensingErrorEvent ev)
        {
            Log.w(TAG, ev.getErrorText());
        }
    };

    private SipPhoneAndroidManager()
    {
    }

    @SuppressLint("MissingPermission")
    private static SipPhoneAndroid newInstance(@NonNull Context context, @NonNull SipPhoneHandler sipphoneHandler)
    {
        SipPhoneAndroid sipPhone = new SipPhoneAndroid(context, "", true);

        Log.d(TAG, "SDK version = " + sipPhone.getVersion());

        sipPhone.addHandler(sipphoneHandler);

        // The app's own Log is enabled when logs cannot be disabled for this context or the
        // VerboseLogging setting is on. The SDK's logging is switched on whatever that result is;
        // what reaches the app log is then governed by the levels set next and by the handler
        // filter.
        boolean enableLogging = !Utils.canDisableLogs(context) || storage.getBool(ESetting.VerboseLogging);
        Log.setEnabled(enableLogging);
        sipPhone.setLoggingEnabled(true);
        Log.d(TAG, "SipPhoneAndroidManager calls setLoggingEnabled(" + enableLogging + ")");
        // This reads storage, which create assigns before it calls newInstance. Calling
        // newInstance first would leave storage null here.
        updateLoggingLevels(sipPhone);

        Log.d(TAG, "Enabling Background Support");
        // Both enable calls receive the phone's own handle. destroy disables them with the same
        // handle.
        sipPhone.enableBackgroundingSupport(sipPhone.handle());

        Log.d(TAG, "Enabling the Network Manager");
        sipPhone.enableNetworkChangeManager(sipPhone.handle());

        return sipPhone;
    }

    @SuppressLint("WrongConstant")
    public static SipPhoneAndroid create(@NonNull Context context, @NonNull ISettings<ESetting> settingStorage)
    {
        ComponentLifecycle.INSTANCE.publishComponentState(4, 1);
        // A weak reference means the static field does not by itself keep the context alive.
        contextRef = new WeakReference<Context>(context);

        storage = settingStorage;

        Log.d(TAG, "About to create SipPhoneAndroid");
        SipPhoneAndroid instance = newInstance(context, loggingHandler);
        Log.d(TAG, "Created SipPhoneAndroid");

        ComponentLifecycle.INSTANCE.publishComponentState(4, 3);
        return instance;
    }

    /**
     * MaxLogging takes precedence over VerboseLogging: with both on, the level is 5. The flags
     * stored here also drive the filter in onLogEvent, so each call moves the SDK level and the
     * app-side threshold together.
     */
    public static void updateLoggingLevels(@NonNull SipPhoneAndroid sipPhone)
    {
        maxLogging = storage.getBool(ESetting.MaxLogging);
        verboseLogging = storage.getBool(ESetting.VerboseLogging);

        if (maxLogging)
        {
            sipPhone.setLogLevel(5);
            Log.d(TAG, "updateLoggingLevels MAX");
        }
        else if (verboseLogging)
        {
            sipPhone.setLogLevel(4);
            Log.d(TAG, "updateLoggingLevels DEBUG");
        }
        else
        {
            sipPhone.setLogLevel(3);
            Log.d(TAG, "updateLoggingLevels INFO");
        }
    }

    /**
     * Teardown order is: disable backgrounding, disable the network manager, end the stack, then
     * detach the handler. Log events raised during end() still find contextRef set. Only after the
     * handler is removed are storage and the context cleared, so updateLoggingLevels cannot run
     * again until the next create.
     */
    public static void destroy(@NonNull SipPhoneAndroid instance)
    {
        Preconditions.checkArgument(instance != null, "Instance is null");

        ComponentLifecycle.INSTANCE.publishComponentState(4, 4);

        Log.d(TAG, "Disabling Background Support");
        instance.disableBackgroundingSupport(instance.handle());

        Log.d(TAG, "Disabling the Network Manager");
        instance.disableNetworkChangeManager(instance.handle());

        Log.d(TAG, "Stopping the Sip Stack");
        instance.end();

        instance.removeHandler(loggingHandler);

        storage = null;
        contextRef.clear();
        contextRef = null;

        ComponentLifecycle.INSTANCE.publishComponentState(4, 6);
    }
}
