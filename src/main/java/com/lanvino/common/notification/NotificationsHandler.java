package com.lanvino.common.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.RemoteInput;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controller;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.commlog.CallLogDataObject;
import com.lanvino.common.controller.commlog.CallLogObserverAdapter;
import com.lanvino.common.controller.commlog.ICommLogCtrlObserver;
import com.lanvino.common.controller.im.refactoring.IImData;
import com.lanvino.common.controller.im.refactoring.IImDataObserver;
import com.lanvino.common.controller.im.refactoring.ImDataObserverAdapter;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.notifications.NotificationService;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.util.ControllersService;
import com.lanvino.common.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Posts the app's notifications: the ongoing status of the service (its foreground notification:
 * how many accounts are registered), a call (incoming, with answer and decline, or ongoing), missed
 * calls (with call back), voicemail, unread messages (with reply and mark as read) and the
 * reminder of a declined call; and carries out their
 * actions, which reach it through the service (handleActions). Tapping a notification opens the
 * main activity with the action of its kind (MainCoordinatorIntentHandler).
 */
public class NotificationsHandler {

    private static final String TAG = NotificationsHandler.class.getSimpleName();

    static final int ID_STATUS = 1;
    static final int ID_CALL = 2;
    static final int ID_MISSED_CALL = 3;
    static final int ID_VOICE_MAIL = 4;
    static final int ID_CALL_REMINDER = 5;
    static final int ID_UNREAD_MESSAGES = 6;

    static final String CHANNEL_STATUS = "status";
    static final String CHANNEL_CALLS = "calls";
    static final String CHANNEL_MISSED_CALLS = "missed_calls";
    static final String CHANNEL_VOICE_MAIL = "voice_mail";
    static final String CHANNEL_MESSAGES = "messages";

    /** The number to call back, with NOTIFICATION_KEY_CALL_BACK. */
    public static final String EXTRA_CALL_BACK_NUMBER = "NOTIFICATION_CALL_BACK_NUMBER_EXTRA";

    private final Context mContext;
    private final NotificationManagerCompat mNotificationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Disposable mControllerDisposable;
    @Nullable
    private Controller mController;
    @Nullable
    private Service mService;

    private final ICallsApiListener mCallsListener = new CallsApiAdapter() {
        @Override
        public void onNewCall(@NonNull CallInfo call, boolean isCallsEmpty) {
            updateCallNotification();
        }

        @Override
        public void onCallUpdated(@NonNull CallInfo call) {
            updateCallNotification();
        }

        @Override
        public void onCallEnded(@NonNull CallInfo call, boolean isCallsEmpty) {
            updateCallNotification();
        }
    };

    private final ICommLogCtrlObserver mCallLogObserver = new CallLogObserverAdapter() {
        @Override
        public void onMissedCallListUpdated(int missedCallCount) {
            updateMissedCallNotification(missedCallCount);
        }
    };

    private final IAccountsCtrlObserver mAccountsObserver = new IAccountsCtrlObserver() {
        @Override
        public void onPrimaryAccountChanged(Account account) {
        }

        @Override
        public void onAccountsChanged(AccountsChangeInfo changeInfo) {
            updateStatusNotification();
        }

        @Override
        public void onAccountStatusChanged(Account account, boolean complete) {
            updateStatusNotification();
        }

        @Override
        public void onAccountVMNumberChanged(VoiceMail voiceMail) {
            updateVoiceMailNotification(voiceMail);
        }

        @Override
        public void onVpnConnectionFailed(int status, String msg) {
        }
    };

    private final IImDataObserver mImObserver = new ImDataObserverAdapter() {
        @Override
        public void onMessageAdded(Long messageId, InstantMessageData im) {
            if (im.isIncoming()) {
                updateMessageNotification();
            }
        }

        @Override
        public void onMessagesRead(List<InstantMessageData> listIm) {
            updateMessageNotification();
        }

        @Override
        public void onConversationMarkedRead(ImConversationData conversationData) {
            updateMessageNotification();
        }

        @Override
        public void onMessagesMarkedRead(Integer numberOfMessagesMarkedRead) {
            updateMessageNotification();
        }

        @Override
        public void onConversationRemoved(ImConversationData conversation) {
            updateMessageNotification();
        }
    };

    public NotificationsHandler(@NonNull Context context, @NonNull Observable<Controller> controllerObservable) {
        mContext = context.getApplicationContext();
        mNotificationManager = NotificationManagerCompat.from(mContext);
        createChannels();
        mControllerDisposable = controllerObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onControllerAvailable,
                        error -> Log.e(TAG, "No controller, no notifications", error));
    }

    private void onControllerAvailable(@NonNull Controller controller) {
        mController = controller;
        controller.getAccountsCtrl().getObservable().attachObserver(mAccountsObserver);
        updateStatusNotification();
        controller.getPhoneCtrl().getEvents().getCallsApi().addListener(mCallsListener);
        controller.getLocalCommLogCtrl().getObservable().attachObserver(mCallLogObserver);
        imData(controller).attachObserver(mImObserver);
        updateCallNotification();
        updateMissedCallNotification(controller.getLocalCommLogCtrl().getEvents().getMissedCallCount());
    }

    /** The service that shows the status notification while it runs in the foreground. */
    public void setService(@Nullable Service service) {
        mService = service;
    }

    /** The status shown while the app's core is still starting. */
    public void createTemporaryStatus() {
        showStatus(statusBuilder("NOTIFICATION_STATUS_TEMPORARY", R.drawable.ic_stat_notify_notregistered,
                mContext.getString(R.string.tNotificationStatusStarting)).build());
    }

    /** The service is up and has its controller: the status shows the accounts from now on. */
    public void notifyServiceAvailable(@NonNull Service service) {
        mService = service;
        updateStatusNotification();
    }

    /** The language changed: the channels and the status get the new texts. */
    public void onLocaleChanged() {
        createChannels();
        updateStatusNotification();
    }

    public void destroy() {
        mControllerDisposable.dispose();
        if (mController != null) {
            mController.getPhoneCtrl().getEvents().getCallsApi().removeListener(mCallsListener);
            mController.getLocalCommLogCtrl().getObservable().detachObserver(mCallLogObserver);
            mController.getAccountsCtrl().getObservable().detachObserver(mAccountsObserver);
            imData(mController).detachObserver(mImObserver);
            mController = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        mNotificationManager.cancelAll();
    }

    /** Carries out a notification's action (the service hands them on). */
    public void handleActions(@NonNull Intent intent) {
        Controller controller = mController;
        if (controller == null) {
            Log.w(TAG, "handleActions: no controller for " + intent.getAction());
            return;
        }
        ICallsApi callsApi = controller.getPhoneCtrl().getEvents().getCallsApi();
        switch (String.valueOf(intent.getAction())) {
            case "NOTIFICATION_ANSWER_CALL": {
                CallInfo incoming = callsApi.getIncomingCall();
                int callId = intent.getIntExtra("NOTIFICATION_ANSWER_CALL_ID_EXTRA", -1);
                if (incoming != null && incoming.getCallId() == callId) {
                    callsApi.answer();
                    // the call screen, as BriaVoipService.showCallUi opens it (it leaves a ringing call to this notification)
                    mContext.startActivity(new Intent(mContext, ControllersService.getModuleClassFinder().getCallActivityClass())
                            .setAction(Intent.ACTION_VIEW).putExtra("AVOID_WIZARD", true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    Log.w(TAG, "handleActions: call " + callId + " is no longer ringing");
                }
                break;
            }
            case "NOTIFICATION_DECLINE_CALL": {
                int callId = intent.getIntExtra("NOTIFICATION_DECLINE_CALL_ID_EXTRA", -1);
                controller.getPhoneCtrl().getEvents().incomingVoipCallDeclined(callId);
                break;
            }
            case "NOTIFICATION_KEY_CALL_BACK": {
                String number = intent.getStringExtra(EXTRA_CALL_BACK_NUMBER);
                controller.getLocalCommLogCtrl().getEvents().markAllRead();
                mNotificationManager.cancel(ID_MISSED_CALL);
                if (!TextUtils.isEmpty(number)) {
                    callsApi.call(number);
                }
                break;
            }
            case "NOTIFICATION_REPLY_ACTION": {
                long conversationId = intent.getLongExtra("NOTIFICATION_EXTRA_CONVERSATION_ID", -1);
                Bundle results = RemoteInput.getResultsFromIntent(intent);
                CharSequence reply = results == null ? null : results.getCharSequence("notification_key_text_reply");
                if (conversationId > 0 && !TextUtils.isEmpty(reply)) {
                    controller.getImCtrl().getEvents().getChatApi().sendMessage(conversationId, reply.toString());
                    imData(controller).markMessagesRead(conversationId);
                }
                break;
            }
            case "NOTIFICATION_MARK_AS_READ": {
                long conversationId = intent.getLongExtra("NOTIFICATION_MARK_AS_READ_EXTRA", -1);
                IImData imData = imData(controller);
                if (conversationId > 0) {
                    imData.markMessagesRead(conversationId);
                } else {
                    imData.markMessagesRead(imData.getUnreadMessages());
                }
                break;
            }
            default:
                Log.w(TAG, "handleActions: not a notification action of this handler: " + intent.getAction());
                break;
        }
    }

    /**
     * Reminds of a declined call after the delay; tapping it opens the call log with the call's
     * name and date (DECLINE_REMINDER_NAME, DECLINE_REMINDER_DATE in extras).
     */
    public void updateCallReminderNotification(@NonNull Bundle extras, @NonNull String content, int delayMillis) {
        final Intent intent = mainIntent("com.lanvino.voip.action.DECLINE_REMINDER").putExtras(extras);
        final Notification notification = new NotificationCompat.Builder(mContext, CHANNEL_MISSED_CALLS)
                .setSmallIcon(R.drawable.ic_stat_notify_missed_call)
                .setContentTitle(mContext.getString(R.string.tNotificationCallReminderTitle))
                .setContentText(content)
                .setContentIntent(activityIntent(intent, ID_CALL_REMINDER))
                .setAutoCancel(true)
                .build();
        mHandler.removeCallbacksAndMessages(ID_CALL_REMINDER);
        mHandler.postAtTime(() -> post(ID_CALL_REMINDER, notification), ID_CALL_REMINDER,
                SystemClock.uptimeMillis() + Math.max(0, delayMillis));
    }

    private void updateStatusNotification() {
        Controller controller = mController;
        if (controller == null) {
            return;
        }
        int enabled = 0;
        int registered = 0;
        for (Account account : controller.getAccountsCtrl().getEvents().getAccounts()) {
            if (account.isEnabled()) {
                enabled++;
                if (account.isRegistered()) {
                    registered++;
                }
            }
        }
        String text;
        if (registered > 0) {
            text = mContext.getResources().getQuantityString(R.plurals.tNotificationStatusRegistered, registered, registered);
        } else if (enabled > 0) {
            text = mContext.getString(R.string.tNotificationStatusNotRegistered);
        } else {
            text = mContext.getString(R.string.tNotificationStatusNoAccounts);
        }
        boolean anyRegistered = registered > 0;
        showStatus(statusBuilder(anyRegistered ? "NOTIFICATION_REGISTERED_ACCOUNT" : "NOTIFICATION_UNREGISTERED_ACCOUNT",
                anyRegistered ? R.drawable.ic_stat_notify_registered : R.drawable.ic_stat_notify_notregistered,
                text).build());
    }

    private NotificationCompat.Builder statusBuilder(String action, int icon, String text) {
        return new NotificationCompat.Builder(mContext, CHANNEL_STATUS)
                .setSmallIcon(icon)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(activityIntent(mainIntent(action), ID_STATUS));
    }

    /** In the foreground of the service when there is one, else a plain ongoing notification. */
    private void showStatus(Notification notification) {
        Service service = mService;
        if (service != null) {
            service.startForeground(ID_STATUS, notification);
        } else {
            post(ID_STATUS, notification);
        }
    }

    private void updateCallNotification() {
        Controller controller = mController;
        if (controller == null) {
            return;
        }
        ICallsApi callsApi = controller.getPhoneCtrl().getEvents().getCallsApi();
        CallInfo incoming = callsApi.getIncomingCall();
        CallInfo call = incoming != null ? incoming : callsApi.getMostImportantCall();
        if (call == null || call.getState() == CallInfo.ECallState.ENDED) {
            mNotificationManager.cancel(ID_CALL);
            return;
        }
        String remote = !TextUtils.isEmpty(call.getRemoteDisplayName()) ? call.getRemoteDisplayName() : call.getRemoteUri();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_CALLS)
                .setContentText(remote)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL);
        if (incoming != null) {
            Intent answer = serviceIntent("NOTIFICATION_ANSWER_CALL")
                    .putExtra("NOTIFICATION_ANSWER_CALL_ID_EXTRA", call.getCallId());
            Intent decline = serviceIntent("NOTIFICATION_DECLINE_CALL")
                    .putExtra("NOTIFICATION_DECLINE_CALL_ID_EXTRA", call.getCallId());
            PendingIntent showCall = activityIntent(mainIntent("INTENT_ACTION_INCOMING_CALL"), ID_CALL);
            builder.setSmallIcon(R.drawable.ic_stat_notify_incoming_call)
                    .setContentTitle(mContext.getString(R.string.tNotificationIncomingCall))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(showCall)
                    .setFullScreenIntent(showCall, true)
                    .addAction(0, mContext.getString(R.string.tNotificationAnswer), serviceIntent(answer, 1))
                    .addAction(0, mContext.getString(R.string.tNotificationDecline), serviceIntent(decline, 2));
        } else {
            builder.setSmallIcon(R.drawable.ic_stat_notify_call)
                    .setContentTitle(mContext.getString(R.string.tNotificationOngoingCall))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(activityIntent(mainIntent("com.lanvino.voip.action.ACTIVE_CALL"), ID_CALL));
            if (call.getCallTimeStart() > 0) {
                builder.setUsesChronometer(true).setWhen(System.currentTimeMillis() - call.getCallTimeMs());
            }
        }
        post(ID_CALL, builder.build());
    }

    private void updateMissedCallNotification(int missedCallCount) {
        Controller controller = mController;
        if (controller == null || missedCallCount <= 0) {
            mNotificationManager.cancel(ID_MISSED_CALL);
            return;
        }
        CallLogDataObject last = controller.getLocalCommLogCtrl().getEvents().getLastMissedCall();
        String from = last == null ? "" : !TextUtils.isEmpty(last.getName()) ? last.getName() : last.getNumber();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_MISSED_CALLS)
                .setSmallIcon(R.drawable.ic_stat_notify_missed_call)
                .setContentTitle(mContext.getResources().getQuantityString(R.plurals.tNotificationMissedCalls,
                        missedCallCount, missedCallCount))
                .setContentText(mContext.getString(R.string.tNotificationLastMissedCall, from))
                .setNumber(missedCallCount)
                .setAutoCancel(true)
                .setContentIntent(activityIntent(mainIntent("NOTIFICATION_VOIP_MISSED_CALL"), ID_MISSED_CALL));
        if (last != null && !TextUtils.isEmpty(last.getNumber())) {
            Intent callBack = serviceIntent("NOTIFICATION_KEY_CALL_BACK").putExtra(EXTRA_CALL_BACK_NUMBER, last.getNumber());
            builder.addAction(0, mContext.getString(R.string.tNotificationCallBack), serviceIntent(callBack, 3));
        }
        post(ID_MISSED_CALL, builder.build());
    }

    private void updateVoiceMailNotification(@NonNull VoiceMail voiceMail) {
        boolean waiting = voiceMail.isNumericValue() ? voiceMail.getNewMessageCount() > 0
                : "Yes".equalsIgnoreCase(voiceMail.getMwiWaitingMsg());
        if (!waiting) {
            mNotificationManager.cancel(ID_VOICE_MAIL);
            return;
        }
        String text = voiceMail.isNumericValue()
                ? mContext.getResources().getQuantityString(R.plurals.tNotificationNewVoiceMails,
                        voiceMail.getNewMessageCount(), voiceMail.getNewMessageCount())
                : mContext.getString(R.string.tNotificationVoiceMailWaiting);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_VOICE_MAIL)
                .setSmallIcon(R.drawable.ic_stat_notify_voicemail)
                .setContentTitle(mContext.getString(R.string.tNotificationVoiceMailTitle, voiceMail.getAccountNickname()))
                .setContentText(text)
                .setContentIntent(activityIntent(mainIntent("NOTIFICATION_VOIP_VOICE_MAIL"), ID_VOICE_MAIL));
        if (voiceMail.isNumericValue()) {
            builder.setNumber(voiceMail.getNewMessageCount());
        }
        post(ID_VOICE_MAIL, builder.build());
    }

    /**
     * The newest unread message, with the number of unread ones; reply and mark as read act on its
     * conversation when all unread messages are in that one.
     */
    private void updateMessageNotification() {
        Controller controller = mController;
        if (controller == null) {
            return;
        }
        IImData imData = imData(controller);
        List<InstantMessageData> unread = imData.getUnreadMessages();
        if (unread == null || unread.isEmpty()) {
            mNotificationManager.cancel(ID_UNREAD_MESSAGES);
            return;
        }
        InstantMessageData newest = unread.get(0);
        boolean oneConversation = true;
        for (InstantMessageData im : unread) {
            if (im.getTime() > newest.getTime()) {
                newest = im;
            }
        }
        for (InstantMessageData im : unread) {
            oneConversation &= im.getConversationId().equals(newest.getConversationId());
        }
        ImConversationData conversation = imData.getConversationById(newest.getConversationId());
        String from = conversation != null && !TextUtils.isEmpty(conversation.getDisplayName())
                ? conversation.getDisplayName() : newest.getRemoteAddress();
        long conversationId = oneConversation ? newest.getConversationId() : 0L;
        boolean sms = conversation != null && conversation.isSMSType();
        Intent open = mainIntent(sms ? "NOTIFICATION_UNREAD_SMS" : "NOTIFICATION_UNREAD_IM")
                .putExtra("NOTIFICATION_EXTRA_IM_SESSION_KEY", conversationId);
        Intent markRead = serviceIntent("NOTIFICATION_MARK_AS_READ")
                .putExtra("NOTIFICATION_MARK_AS_READ_EXTRA", oneConversation ? conversationId : -1L);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_MESSAGES)
                .setSmallIcon(R.drawable.ic_stat_notify_message)
                .setContentTitle(from)
                .setContentText(newest.getMessage())
                .setNumber(unread.size())
                .setSubText(mContext.getResources().getQuantityString(R.plurals.tNotificationUnreadMessages,
                        unread.size(), unread.size()))
                .setAutoCancel(true)
                .setContentIntent(activityIntent(open, ID_UNREAD_MESSAGES))
                .addAction(0, mContext.getString(R.string.tNotificationMarkAsRead), serviceIntent(markRead, 4));
        if (oneConversation) {
            Intent reply = serviceIntent("NOTIFICATION_REPLY_ACTION")
                    .putExtra("NOTIFICATION_EXTRA_CONVERSATION_ID", conversationId);
            // the reply's text is filled into the intent, so it must stay mutable
            PendingIntent replyIntent = PendingIntent.getService(mContext, 5, reply,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
            builder.addAction(new NotificationCompat.Action.Builder(0, mContext.getString(R.string.tNotificationReply), replyIntent)
                    .addRemoteInput(new RemoteInput.Builder("notification_key_text_reply")
                            .setLabel(mContext.getString(R.string.tNotificationReply)).build())
                    .build());
        }
        post(ID_UNREAD_MESSAGES, builder.build());
    }

    private static IImData imData(@NonNull Controller controller) {
        return controller.getImCtrl().getEvents().getImData();
    }

    private void post(int id, Notification notification) {
        NotificationService service = NotificationService.getInstance();
        if (service != null) {
            service.postNotification(id, notification);
        } else {
            mNotificationManager.notify(id, notification);
        }
    }

    private Intent mainIntent(String action) {
        return new Intent(mContext, ControllersService.getModuleClassFinder().getMainActivityClass())
                .setAction(action)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    private Intent serviceIntent(String action) {
        return new Intent(mContext, ControllersService.getModuleClassFinder().getServiceClass()).setAction(action);
    }

    @SuppressLint("InlinedApi")
    private PendingIntent activityIntent(Intent intent, int requestCode) {
        return PendingIntent.getActivity(mContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @SuppressLint("InlinedApi")
    private PendingIntent serviceIntent(Intent intent, int requestCode) {
        return PendingIntent.getService(mContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void createChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_STATUS,
                mContext.getString(R.string.tNotificationChannelStatus), NotificationManager.IMPORTANCE_MIN));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_CALLS,
                mContext.getString(R.string.tNotificationChannelCalls), NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_MISSED_CALLS,
                mContext.getString(R.string.tNotificationChannelMissedCalls), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_VOICE_MAIL,
                mContext.getString(R.string.tNotificationChannelVoiceMail), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_MESSAGES,
                mContext.getString(R.string.tNotificationChannelMessages), NotificationManager.IMPORTANCE_HIGH));
    }
}
