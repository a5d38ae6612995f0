/*
 * Android service that owns a NotificationManagerCompat and posts or cancels notifications for the
 * rest of the app. onCreate publishes lifecycle states for SERVICE_NOTIFY and registers the
 * running object in a static field guarded by instanceLock. onDestroy cancels every notification,
 * clears that field and clears the component state. Callers reach the service either by binding
 * and calling LocalBinder.getService, or through getInstance, which returns null before onCreate
 * and after onDestroy.
 */
package com.lanvino.common.controller.notifications;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;

import com.lanvino.common.modules.framework.ComponentLifecycle;
import com.lanvino.common.modules.meta.ComponentIds;
import com.lanvino.common.util.Log;

public class NotificationService extends Service {
	private static final String				TAG				= NotificationService.class.getSimpleName();
	private static final Object				instanceLock	= new Object();
	private static NotificationService		instance;

	private final IBinder					mBinder			= new LocalBinder();
	private NotificationManagerCompat		mNotificationManager;

    @Override
    public void onCreate() {
        super.onCreate();

        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.SERVICE_NOTIFY, ComponentLifecycle.STATE_CREATING);

        // Must be set before instance is published, because callers that get the service through
        // getInstance use the manager straight away.
        mNotificationManager = NotificationManagerCompat.from(getApplicationContext());

        synchronized (instanceLock) {
            instance = this;
        }

        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.SERVICE_NOTIFY, ComponentLifecycle.STATE_CREATED);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();

        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.SERVICE_NOTIFY, ComponentLifecycle.STATE_DESTROYING);

		mNotificationManager.cancelAll();

		synchronized (instanceLock) {
			instance = null;
		}

        ComponentLifecycle.INSTANCE.publishComponentState(ComponentIds.SERVICE_NOTIFY, ComponentLifecycle.STATE_DESTROYED);
        ComponentLifecycle.INSTANCE.clear(ComponentIds.SERVICE_NOTIFY);
	}

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system will not recreate the service after killing it, and start intents carry no
		// work here.
		return START_NOT_STICKY;
	}

	public class LocalBinder extends Binder {
		public NotificationService getService() {
			return NotificationService.this;
		}
	}

	@Nullable
    public static NotificationService getInstance() {
        synchronized (instanceLock) {
            return instance;
        }
    }

	public void postNotification(int id, Notification notification) {
		// Any failure from notify is dropped without logging, so a notification may silently not
		// appear.
		try {
			mNotificationManager.notify(id, notification);
		}
		catch (Exception e) { /* ignore */}
	}

	public void cancelNotification(int id) {
		try {
			mNotificationManager.cancel(id);
		}
		catch (Exception e) {
			Log.e("NotificationService", e.getMessage());
		}
	}

	public NotificationManagerCompat getNotificationManager() {
		return mNotificationManager;
	}

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.d(TAG, "NS onTaskRemoved");

        // All notifications are cleared only below Android O, and only when the removed task's
        // root intent has ACTION_MAIN.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (rootIntent != null) {
                if (Intent.ACTION_MAIN.equals(rootIntent.getAction())) {
                    mNotificationManager.cancelAll();
                }
            }
        }
    }
}
