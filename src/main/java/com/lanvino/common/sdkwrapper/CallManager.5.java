package com.lanvino.common.sdkwrapper;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.os.UserManagerCompat;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.ENativeCallInterruption;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.telephony.event.CallFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.event.TelephonyFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.features.CancelFeature;
import com.lanvino.common.sdkwrapper.telephony.features.ConferenceFeature;
import com.lanvino.common.sdkwrapper.telephony.features.IncomingTransferRequestFeature;
import com.lanvino.common.sdkwrapper.telephony.features.OutgoingCallFeature;
import com.lanvino.common.sdkwrapper.telephony.features.ServerConferenceFeature;
import com.lanvino.common.sdkwrapper.telephony.features.SplitFeature;
import com.lanvino.common.sdkwrapper.telephony.features.TelephonyFeature;
import com.lanvino.common.sdkwrapper.telephony.features.TransferFeature;
import com.lanvino.common.sdkwrapper.telephony.listener.CallFeatureListener;
import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Stopwatch;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.rendator.sdk.MediaManager;
import com.rendator.sdk.SipConference;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipVideoHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

public class CallManager implements IObservable<ICallManagerObserver>, IRegistrationManagerObserver, SipAudioHandler, SipVideoHandler, ISettingsObserver {

    private static final String LOG_TAG = CallManager.class.getSimpleName();

    private static boolean gFeatureNativeCallInterruption = true;
    private static boolean gFeatureMusicOnHold = true;
    private static boolean gFeatureSendMusicOnHold = true;

    private SyncObservableDelegate<ICallStateObserver> observers = new SyncObservableDelegate<ICallStateObserver>();

    private TelephonyFeature featureInProgress = null;

    private ArrayList<CallData> mCalls = new ArrayList<CallData>();

    private boolean mInConference;

    private IController mController;

    private WeakReference<Context> mContextRef;

    private Timer featureMonitorTimer;

    private FeatureMonitorTimerTask featureMonitorTimerTask;

    private SipConference mConference;

    private ISettingsCtrlActions settings;

    private final ManagerHandler managerHandler;

    /**
     * Returns true when a running feature was cancelled or a CancelFeature was queued. Returns
     * false when a cancel throws or nothing matched.
     */
    public boolean hangupCall(int aCallId) {

        Log.d(LOG_TAG, "hangupCall call-id " + aCallId);

        // While a feature is running, a hangup aimed at its call cancels that feature instead of
        // queueing a CancelFeature. Only if the feature does not involve aCallId does control fall
        // through to the normal hangup path.
        if (featureInProgress != null) {
            Log.d(LOG_TAG, "Currently executing feature " + featureInProgress + " with call-id = " + featureInProgress.getCallId());
            if (featureInProgress instanceof OutgoingCallFeature) {
                OutgoingCallFeature lOutgoingCallFeature = (OutgoingCallFeature) featureInProgress;
                if (lOutgoingCallFeature.getCallId() == aCallId) {
                    try {
                        // A cancel already under way is not repeated, but the call still counts as
                        // handled and true is returned.
                        if (!lOutgoingCallFeature.isCancelInProgress()) {
                            //restart the monitor task if the previous one has completed
                            if ((featureMonitorTimerTask != null) && (featureMonitorTimerTask.isTaskCompleted())) {
                                featureMonitorTimerTask.cancel();
                                if (featureMonitorTimer != null) {
                                    // A Timer cannot be rescheduled once cancelled, so a fresh
                                    // Timer is created below rather than reusing the old one.
                                    featureMonitorTimer.cancel();
                                    featureMonitorTimer.purge();
                                }
                                featureMonitorTimer = new Timer();
                                featureMonitorTimerTask = createFeatureMonitorTask();
                                featureMonitorTimer.schedule(featureMonitorTimerTask, 10000l); //run once after 10 secs
                                Log.d(LOG_TAG, "Restarting the monitor task");
                            }
                            lOutgoingCallFeature.cancel();
                        }
                        return true;
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                        return false;
                    }
                }
            } else if (featureInProgress instanceof TransferFeature) {
                TransferFeature lTransferFeature = (TransferFeature) featureInProgress;
                if (lTransferFeature.getCallId() == aCallId) {
                    try {
                        lTransferFeature.cancel();
                        return true;
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                        return false;
                    }
                }
            } else if (featureInProgress instanceof IncomingTransferRequestFeature) {
                IncomingTransferRequestFeature lITransferFeature = (IncomingTransferRequestFeature) featureInProgress;
                // An incoming transfer involves two calls, the new one and the one it replaces;
                // hanging up either of them cancels the whole request.
                if ((lITransferFeature.getCallId() == aCallId) || (lITransferFeature.getCallBeingReplacedId() == aCallId)) {
                    try {
                        lITransferFeature.cancel();
                        return true;
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                        return false;
                    }
                }
            } else if (featureInProgress instanceof ServerConferenceFeature) {
                ServerConferenceFeature lSCFeature = (ServerConferenceFeature) featureInProgress;
                if (lSCFeature.getCallId() == aCallId) {
                    try {
                        lSCFeature.cancel();
                        return true;
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString());
                        return false;
                    }
                }
            } else if (featureInProgress instanceof ConferenceFeature) {
                ConferenceFeature lCFeature = (ConferenceFeature) featureInProgress;
                try {
                    lCFeature.cancel();
                    return true;
                } catch (Exception e) {
                    Log.e(LOG_TAG, e.toString());
                    return false;
                }
            }
        }

        // Hanging up the conference handle itself ends conference mode. The flag is cleared before
        // the cancel is queued, even if queueing fails.
        if (mConference != null) {
            if (aCallId == mConference.handle()) {
                mInConference = false;
            }
        }

        SipConversation lConv = getConversation(aCallId);
        if (lConv != null) {
            CancelFeature lCF = new CancelFeature(this, lConv);

            // If the cancel cannot execute, or no conversation matches aCallId, the method returns
            // false and nothing is queued.
            if (lCF.canExecute()) {
                lCF.addListener(new CancelFeatureListenerImpl(observers));
                return addToQueue(lCF);
            }
        }

        return false;
    }

    /**
     * Blind transfer of aCallId to lOutUri. Returns false if the call is unknown or the feature
     * cannot execute; otherwise returns the result of addToQueue. The listener receives status 200
     * on success and 400 on failure.
     */
    public boolean transferCall(int aCallId, String lOutUri, CallFeatureListener listener) {

        Log.d(LOG_TAG, "Transfer call-id " + aCallId + " to uri " + lOutUri);

        SipConversation lConv = getConversation(aCallId);
        if (lConv == null) {
            Log.d(LOG_TAG, "Unable to find call to transfer");
        } else {
            TransferFeature lTF = new TransferFeature(this, lConv, lOutUri);
            if (lTF.canExecute()) {

                lTF.addListener(new TelephonyFeatureListener() {
                    @Override
                    public void executionSuccess(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transferred Successfully");
                        // The running feature is released before observers and the listener are
                        // told, so a callback can start another feature without being blocked.
                        signalFeatureComplete();
                        observers.notifyObserver(obs -> {
                            obs.onTransferStatus(event.getCall().getCallId(), event.getStatusCode());
                            obs.onCallStateChange(event.getCall().getCallId());
                        });

                        //signal completion
                        CallFeatureEvent cfEvent = new CallFeatureEvent(this);
                        cfEvent.setStatusCode(200);
                        listener.featureCompleted(cfEvent);

                        // After a successful transfer of the conference handle, that call is no
                        // longer part of a conference here.
                        if (mConference != null) {
                            if (event.getCall().getCallId() == mConference.handle()) {
                                mInConference = false;
                            }
                        }

                        // The context is held only weakly; if it has been collected, the message
                        // is built from empty strings.
                        String message = getContext() == null ? "" : getContext().getString(R.string.tPhoneTabTransferComplete);

                        message += "\n";
                        message += getContext() == null ? "" : getContext().getString(R.string.tPhoneTabCallSuccess);

                        Bundle bdl = new Bundle();
                        bdl.putString("message", message);

                        // Message 101 carries the text shown to the user in its "message" bundle
                        // entry. The text is built on whatever thread runs this callback and
                        // handed over through managerHandler.
                        android.os.Message msg = managerHandler.obtainMessage(101, 0, 0);
                        msg.setData(bdl);
                        managerHandler.sendMessage(msg);
                    }

                    @Override
                    public void executionFailure(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transfer failed");
                        signalFeatureComplete();

                        String message = getContext() == null ? "" : getContext().getString(R.string.tPhoneTabTransferComplete);

                        message += "\n";
                        message += getContext() == null ? "" : getContext().getString(R.string.tPhoneTabCallFailed);

                        // The SIP status code is appended, for example "...\n<failed text> 486".
                        message += " " + event.getStatusCode();

                        Bundle bdl = new Bundle();
                        bdl.putString("message", message);

                        android.os.Message msg = managerHandler.obtainMessage(101, 0, 0);
                        msg.setData(bdl);
                        managerHandler.sendMessage(msg);

                        observers.notifyObserver(obs -> {
                            obs.onTransferStatus(event.getCall().getCallId(), event.getStatusCode());
                            obs.onCallStateChange(event.getCall().getCallId());
                        });
                        if (mConference != null) {
                            if (event.getCall().getCallId() == mConference.handle()) {
                                mInConference = false;
                            }
                        }

                        CallFeatureEvent cfEvent = new CallFeatureEvent(this);
                        cfEvent.setStatusCode(400);
                        listener.featureCompleted(cfEvent);
                    }

                    @Override
                    public void executionProgress(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transfer in progress " + event.getStatusCode());
                        observers.notifyObserver(obs -> {
                            obs.onTransferStatus(event.getCall().getCallId(), event.getStatusCode());
                        });
                    }
                });
                return addToQueue(lTF);
            }
        }
        return false;
    }

    /**
     * Attended transfer of aCallId1 to aCallId2. Unlike transferCall, this returns no result, and
     * the listener is given null on both success and failure.
     */
    public void transferWithReplaces(int aCallId1, int aCallId2, CallFeatureListener listener) {
        Log.d(LOG_TAG, "Transfer callid " + aCallId1 + " to callid " + aCallId2);

        SipConversation lConv1 = getConversation(aCallId1);
        SipConversation lConv2 = getConversation(aCallId2);
        if ((lConv1 == null) || (lConv2 == null)) {
            Log.d(LOG_TAG, "Unable to find two calls to transfer");
        } else {
            TransferFeature lTF = new TransferFeature(this, lConv1, lConv2);
            if (lTF.canExecute()) {
                lTF.addListener(new TelephonyFeatureListener() {
                    @Override
                    public void executionSuccess(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transferred Successfully");
                        signalFeatureComplete();
                        observers.notifyObserver(obs -> {
                            obs.onCallStateChange(aCallId2);
                            obs.onCallStateChange(aCallId1);
                        });
                        listener.featureCompleted(null);
                        String message = getContext() == null ? "" : getContext().getString(R.string.tPhoneTabTransferComplete);

                        message += "\n";
                        message += getContext() == null ? "" : getContext().getString(R.string.tPhoneTabCallSuccess);

                        Bundle bdl = new Bundle();
                        bdl.putString("message", message);

                        android.os.Message msg = managerHandler.obtainMessage(101, 0, 0);
                        msg.setData(bdl);
                        managerHandler.sendMessage(msg);
                    }

                    @Override
                    public void executionFailure(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transfer failed");
                        signalFeatureComplete();

                        String message = getContext() == null ? "" : getContext().getString(R.string.tPhoneTabTransferComplete);

                        message += "\n";
                        message += getContext() == null ? "" : getContext().getString(R.string.tPhoneTabTransferNotPossible);

                        message += " " + event.getStatusCode();

                        Bundle bdl = new Bundle();
                        bdl.putString("message", message);

                        android.os.Message msg = managerHandler.obtainMessage(101, 0, 0);
                        msg.setData(bdl);
                        managerHandler.sendMessage(msg);

                        listener.featureCompleted(null);
                        observers.notifyObserver(obs -> {
                            obs.onTransferStatus(event.getCall().getCallId(), event.getStatusCode());
                            obs.onCallStateChange(aCallId1);
                            obs.onCallStateChange(aCallId2);
                        });

                    }

                    @Override
                    public void executionProgress(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Transfer in progress " + event.getStatusCode());
                        observers.notifyObserver(obs -> {
                            obs.onTransferStatus(event.getCall().getCallId(), event.getStatusCode());
                        });
                    }
                });
                addToQueue(lTF);
            }
        }
    }

    /**
     * At least two tracked calls are needed. If the feature fails, only the running feature is
     * released; the listener is never called in that case.
     */
    public void splitConference(CallFeatureListener listener) {
        if ((mCalls.size() < 2)) {
            Log.d(LOG_TAG, "Need two calls to split");
        } else {
            SplitFeature lSF = new SplitFeature(this);
            if (lSF.canExecute()) {

                lSF.addListener(new TelephonyFeatureListener() {
                    @Override
                    public void executionSuccess(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Calls split successfully");
                        signalFeatureComplete();
                        observers.notifyObserver(obs -> {
                            for (CallData call : mCalls) {
                                obs.onCallStateChange(call.getCallId());
                            }
                        });

                        //signal completion
                        listener.featureCompleted(null);
                    }

                    @Override
                    public void executionFailure(TelephonyFeatureEvent event) {
                        signalFeatureComplete();
                    }

                    @Override
                    public void executionProgress(TelephonyFeatureEvent event) {
                        observers.notifyObserver(obs -> {
                            obs.onCallStateChange(event.getCall().getCallId());
                        });
                    }
                });
                addToQueue(lSF);
            }
        }
    }

    public void sendDtmf(int aCallId, String aDigits) {

        Log.d(LOG_TAG, "sendDtmf for callid " + aCallId + " DTMF string = " + aDigits);

        SipConversation lConv = getConversation(aCallId);
        if (lConv != null) {
            // Characters other than 0-9, * and # are skipped without a message. Each kept digit is
            // sent with startDtmfTone(id, false).
            char[] lCharDigits = aDigits.toCharArray();
            for (char digit : lCharDigits) {
                int lID;
                if (digit >= '0' && digit <= '9') {
                    // Subtracting 48, the code of '0', maps '0'..'9' to 0..9; for example '7' (55)
                    // becomes 7.
                    lID = digit - (int) 48;
                } else if (digit == '*') {
                    lID = 10; //SDK uses value 10 for *
                } else if (digit == '#') {
                    lID = 11; //SDK uses value 11 for #
                } else {
                    continue;
                }

                Log.d(LOG_TAG, "sendDtmf digit = " + lID);
                lConv.startDtmfTone(lID, false);
            }
        }
    }

    /**
     * Hold audio is copied from the app assets into the files directory so the SDK can play it
     * from a file path.
     */
    private void setMusicOnHoldResource(Context context) {
        if (!gFeatureMusicOnHold) {
            Log.i(LOG_TAG, "MusicOnHoldResource feature disabled");
            return;
        }
        Stopwatch sw = new Stopwatch("setMusicOnHoldResource");
        // copy default moh
        CopyMoHFile(context, "hold.wav", "hold.wav");

        // try loading localized alternative
        String lang_code = Locale.getDefault().getLanguage();
        if (!CopyMoHFile(context, "interrupt_" + lang_code + ".wav", "interrupt.wav")) {
            // fall back to the English announcement
            if (CopyMoHFile(context, "interrupt_en.wav", "interrupt.wav")) {
                Log.i(LOG_TAG, "MusicOnHoldResource absent language = " + lang_code + ", en will be used as default");
            }
        }

        sw.stop();
    }

    /**
     * Returns false when the asset is missing or the copy fails. On an exception the streams
     * opened so far are not closed.
     */
    boolean CopyMoHFile(Context context, String src_filename, String dest_filename) {
        Log.i(LOG_TAG, "setMusicOnHoldResource " + src_filename);
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream in = am.open(src_filename);
            boolean userUnlocked = UserManagerCompat.isUserUnlocked(context);

            String dirPath;
            // On Android N and later, while the user has not unlocked the device since boot,
            // credential-protected storage is unavailable, so the files go to device-protected
            // storage instead; otherwise the normal files directory is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !userUnlocked) {
                dirPath = context.createDeviceProtectedStorageContext().getFilesDir().getAbsolutePath();
            } else {
                dirPath = context.getFilesDir().getAbsolutePath();
            }

            File outFile = Factories.getIOFactory().newFile(dirPath + File.separator + dest_filename);
            OutputStream out = Factories.getIOFactory().newFileOutputStream(outFile);

            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + e);
            return false;
        }
        return true;
    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // The data is copied in 1 KiB chunks until read returns -1 at end of stream. Only the
        // bytes actually read are written each time.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private boolean isNativeInterruption() {
        return ((IPhoneCtrlEvents) mController.getPhoneCtrl().getEvents()).isNativeCallInProgress();
    }

    /**
     * Music on hold is enabled in the SDK when either playing music or interrupting native calls
     * with something other than silence is configured, because both play audio to the held party.
     */
    public void advisePlayerOnHoldPrepStart() {
        boolean useMoH = ((ISettingsCtrlActions) mController.getSettingsCtrl().getEvents()).getBool(ESetting.PlayMusicOnHold);
        boolean nativeCallInterruption = ((ISettingsCtrlActions) mController.getSettingsCtrl().getEvents()).getEnum(ESetting.NativeCallInterruption,
                ENativeCallInterruption.class) != ENativeCallInterruption.Silence;

        if (useMoH || nativeCallInterruption) {
            MediaManager.get(getSdk()).setMoHEnabled(true);
        } else {
            MediaManager.get(getSdk()).setMoHEnabled(false);
        }
    }

    private void restoreStateOfPlayerOnHold() {
        boolean useMoH = ((ISettingsCtrlActions) mController.getSettingsCtrl().getEvents()).getBool(ESetting.PlayMusicOnHold);
        // This only resets the SDK flag when the music setting is on. If only native-call
        // interruption enabled it, the flag is left as it was.
        if (useMoH) {
            MediaManager.get(getSdk()).setMoHEnabled(false);
        }
    }

    public void advisePlayerOnHoldStart(final SipConversation conversation) {
        Log.i(LOG_TAG, "advisePlayerOnHoldStart ");

        // A native phone call takes priority over music on hold. The configured interruption sound
        // replaces the music, and the music is played only when no native call is in progress.
        if (gFeatureNativeCallInterruption || gFeatureSendMusicOnHold) {
            boolean nativeInterruption = isNativeInterruption();
            ENativeCallInterruption nativeCallHandling = (ENativeCallInterruption) settings.getEnum(ESetting.NativeCallInterruption, ENativeCallInterruption.class);
            boolean useMoH = settings.getBool(ESetting.PlayMusicOnHold);
            CallData cd;

            if (gFeatureNativeCallInterruption && nativeInterruption) {
                switch (nativeCallHandling) {
                    case Silence:
                        Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> native interruption, play silence");
                        conversation.playSound("silence:", false);
                        break;

                    case Announcement:
                        Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> native interruption, play Announcement");
                        // Utils.getMoHFilePath is called with true here and with false for the
                        // music file below.
                        final String anno_tone = "anno=" + Utils.getMoHFilePath(mContextRef.get(), true) + ",length=4200;";

                        // The sequence is 1 s of silence, the 4.2 s announcement, 5 s of silence,
                        // the announcement again, then 30 s of silence. It is played with the
                        // repeat flag set to true, as is the tones sequence.
                        final String playSequence = "seq:silence=1000;" + anno_tone + "silence=5000;" + anno_tone + "silence=30000;";

                        conversation.playSound(playSequence, true);
                        break;

                    case Tones:
                        Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> native interruption, play Tones");
                        conversation.playSound("seq:silence=1000;tone=850,850,200;silence=200;tone=850,850,200;silence=200;", true);
                        break;

                    default:
                        Log.w(LOG_TAG, "advisePlayerOnHoldStart: --> native interruption, invalid NativeCallInterruption setting");
                        break;
                }
            } else if ((cd = getCall(conversation)) != null && useMoH && !cd.isBlindTransferInited()) {
                Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> moh on, play file on hold");
                conversation.playSound("file:" + Utils.getMoHFilePath(mContextRef.get(), false), true);
            } else {
                // This branch is also reached when getCall returned null, so cd can be null here;
                // the condition above only guarantees cd is non-null when useMoH was checked after
                // it.
                if (!cd.isBlindTransferInited()) {
                    Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> moh off, play silence");
                } else {
                    Log.i(LOG_TAG, "advisePlayerOnHoldStart: --> started blind transfer, play silence");
                }
                conversation.playSound("silence:", false);
            }
        }
    }

}
