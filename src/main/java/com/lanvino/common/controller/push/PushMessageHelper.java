package com.lanvino.common.controller.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.firebase.FirebaseOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.PushMessageDispatcher;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import java.util.Map;

import io.reactivex.Single;

/**
 * What the push receivers (FCM, GCM) share: the push token kept in the settings, and the handling
 * of a received message. A message is parsed (ParsedPushMessage), the service that keeps the app's
 * core up is started, an incoming call shows the push call screen at once, and the message goes to
 * its handlers through PushMessageDispatcher.
 */
public final class PushMessageHelper {

    private static final String TAG = PushMessageHelper.class.getSimpleName();

    /** The push call screen's extra: the ParsedPushMessage of the call. */
    public static final String EXTRA_PUSH_MESSAGE = "EXTRA_PUSH_MESSAGE";

    private PushMessageHelper() {
    }

    /**
     * Push comes through Firebase when the app has a Firebase configuration (the resources
     * FirebaseApp.initializeApp starts from), else through GCM.
     */
    public static boolean isFirebaseEnabled(@NonNull Context context) {
        return FirebaseOptions.fromResource(context) != null;
    }

    /** The stored token, or "" when there is none or it was stored by another version of the app. */
    @NonNull
    public static String getPushToken(@NonNull Context context) {
        Settings settings = Settings.get(context);
        String token = settings.getStr(ESetting.GcmRegistrationId);
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        if (!String.valueOf(settings.getInt(ESetting.GcmAppVersion)).equals(Utils.Build.getVersionCode(context))) {
            Log.i(TAG, "App version changed, the push token must be fetched again");
            return "";
        }
        return token;
    }

    /** Stores the token with the app version it belongs to. */
    public static void savePushToken(@NonNull Context context, @NonNull String token) {
        Settings.Transaction transaction = Settings.get(context).startTransaction();
        transaction.set(ESetting.GcmRegistrationId, token);
        try {
            transaction.set(ESetting.GcmAppVersion, Integer.parseInt(Utils.Build.getVersionCode(context)));
        } catch (NumberFormatException e) {
            transaction.set(ESetting.GcmAppVersion, 0);
        }
        transaction.commitUpdates();
    }

    /** Asks Firebase for this installation's push token. */
    @NonNull
    public static Single<String> fetchPushToken(@NonNull Context context) {
        return Single.create(emitter -> FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(result -> emitter.onSuccess(result.getToken()))
                .addOnFailureListener(emitter::tryOnError));
    }

    /**
     * Handles a received push message: from FCM (remoteMessage) or from GCM (data, sent by from).
     */
    public static void consume(@Nullable String from, @Nullable RemoteMessage remoteMessage,
                               @Nullable Bundle data, @NonNull Context context) {
        final Bundle received = new Bundle();
        final ParsedPushMessage message;
        if (remoteMessage != null) {
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                received.putString(entry.getKey(), entry.getValue());
            }
            message = ParsedPushMessage.parseFromRemoteMessage(remoteMessage);
        } else {
            if (data != null) {
                received.putAll(data);
            }
            message = ParsedPushMessage.parseFromBundle(data);
        }
        Log.d(TAG, "consume: from " + from + ", " + message);

        // the handlers read the received keys and the parsed ones, flattened
        final Bundle dispatched = new Bundle(received);
        dispatched.putAll(message.toBundle(true));

        final ControllersService.ModuleClassFinder classes = ControllersService.getModuleClassFinder();
        final Context appContext = context.getApplicationContext();
        appContext.startService(new Intent(appContext, classes.getServiceClass()));

        final int type = message.getType();
        if (type == ParsedPushMessage.TYPE_PUBLIC_PUSH_INVITE || type == ParsedPushMessage.TYPE_LEGACY_INVITE) {
            Class<? extends Activity> pushCallActivity = classes.getPushCallActivityClass();
            Log.i(TAG, "Incoming call from " + message.getCaller() + ", showing " + pushCallActivity.getSimpleName());
            appContext.startActivity(new Intent(appContext, pushCallActivity)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_PUSH_MESSAGE, message));
        }

        PushMessageDispatcher.INSTANCE.dispatch(dispatched);
    }
}
