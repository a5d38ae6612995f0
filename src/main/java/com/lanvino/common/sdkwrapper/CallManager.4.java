package com.lanvino.common.sdkwrapper;
import com.lanvino.common.controller.callmonitor.ActiveRichConversation;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EVideoQualityLevel;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.telephony.event.CallFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.event.TelephonyFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.features.HoldFeature;
import com.lanvino.common.sdkwrapper.telephony.features.ResumeFeature;
import com.lanvino.common.sdkwrapper.telephony.listener.CallFeatureListener;
import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.device.Device;
import com.rendator.sdk.SipAudio;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipVideo;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Audio;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Video;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CallManager implements IObservable<ICallManagerObserver>, IRegistrationManagerObserver, SipAudioHandler, SipVideoHandler, ISettingsObserver {
	
    private static final String LOG_TAG = CallManager.class.getSimpleName();
    private ISettingsCtrlActions settings;
    // Observers
    private SyncObservableDelegate<ICallStateObserver> observers = new SyncObservableDelegate<>();
    private SipAudio sipAudio;
    private SipVideo sipVideo;
    private SipStackManager sipStackManager;
    private RegistrationManager registrationManager;
    private int mBlfCallHandle;
    private int mScaCallHandle;
    private int mScaJoinHandle;
    private String mScaCallMonitorLine;
    private int mScaBridgeInHandle;
    //Map between callhandle and ActiveRichConversation
    private HashMap<Integer, ActiveRichConversation> mARCMap = new HashMap<>();
    private String mBlfDialogId;

    /**
     * Queues a hold of the call. Returns false when the call is unknown, the hold cannot run, or
     * the queue refuses it. The listener gets 200 only when the held call is the one requested and
     * 400 on failure.
     */
    public boolean hold(final int callId, final CallFeatureListener listener) {
        boolean success = false;
        Log.i(LOG_TAG, "Holding call " + callId);
        SipConversation conv = getConversation(callId);
        if(conv != null) {
            // Runs before the hold is queued so the player is ready before media stops.
            advisePlayerOnHoldPrepStart();
            final HoldFeature feature = new HoldFeature(this, conv);
            if (!feature.canExecute()) {
                Log.e(LOG_TAG, "Cannot execute hold on call-id " + callId);
            } else {
                feature.addListener(new TelephonyFeatureListener() {
                    final int holdCallId = callId;

                    @Override
                    public void executionSuccess(TelephonyFeatureEvent event) {
                        // Signal completion before notifying anyone, so the next queued feature is
                        // not held up by listener code.
                        signalFeatureComplete();
                        if (event.getCall().getCallId() == holdCallId) {
                            Log.i(LOG_TAG, "Call-id " + holdCallId + " held successfully");
                            CallFeatureEvent callEvent = new CallFeatureEvent(this);
                            callEvent.setStatusCode(200);
                            listener.featureCompleted(callEvent);
                        }
                        // Media status and state updates are sent for the call in the event, even
                        // when it differs from the call that was requested.
                        fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Audio);
                        fireOnMediaStatusUpdated(event.getCall().getCallId(), ICallManagerObserver.EMediaType.Video);
                        observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));
                    }

                    @Override
                    public void executionProgress(TelephonyFeatureEvent event) {
                    }

                    @Override
                    public void executionFailure(TelephonyFeatureEvent event) {
                        signalFeatureComplete();
                        CallFeatureEvent callEvent = new CallFeatureEvent(this);
                        callEvent.setStatusCode(400);
                        listener.featureCompleted(callEvent);
                    }
                });
                success = addToQueue(feature);
            }
        }
        return success;
    }

    /**
     * Queues a resume of the call. Returns false when the call is unknown, a blind transfer is in
     * progress, the resume cannot run, or the queue refuses it.
     */
    public boolean resume(final int callId, final CallFeatureListener listener) {
        boolean success = false;
        Log.i(LOG_TAG, "Resuming call " + callId);
        SipConversation conv = getConversation(callId);
        if(conv != null) {
            // The conversation was found, so this code assumes CallData exists for the same id.
            CallData cdata = getCall(callId);
            
            // Fail if transfer is in progress
            if (cdata.isBlindTransferInited()) {
                Log.e(LOG_TAG, "Resume : Failure(Transfer in progress)");
                return success;
            }
            
            // If call is not held by remote, restore player used in OnHold, if any
            if (!cdata.getRemoteHold()) {
                restoreStateOfPlayerOnHold();
            }
            
            ResumeFeature rFeature = new ResumeFeature(this, conv);
            if (!rFeature.canExecute()) {
                Log.e(LOG_TAG, "Resume : Failure(Cannot resume the call)");
            } else {
                // A final reference is kept so the failure handler can execute the same feature
                // again.
                final ResumeFeature feature = rFeature;
                feature.addListener(new TelephonyFeatureListener() {
                    @Override
                    public void executionSuccess(TelephonyFeatureEvent event) {
                        Log.i(LOG_TAG, "Resume : Success(callid " + callId + ")");
                        signalFeatureComplete();
                        CallFeatureEvent callEvent = new CallFeatureEvent(this);
                        callEvent.setStatusCode(200);
                        listener.featureCompleted(callEvent);
                        // The state change is sent only when the event carries a call, but media
                        // updates always use the requested id.
                        if(event.getCall() != null) {
                            observers.notifyObserver(obs -> obs.onCallStateChange(event.getCall().getCallId()));
                        }

                        fireOnMediaStatusUpdated(callId, ICallManagerObserver.EMediaType.Audio);
                        fireOnMediaStatusUpdated(callId, ICallManagerObserver.EMediaType.Video);
                    }

                    @Override
                    public void executionProgress(TelephonyFeatureEvent event) {
                    }

                    @Override
                    public void executionFailure(TelephonyFeatureEvent event) {
                        signalFeatureComplete();
                        Log.d(CallManager.LOG_TAG, "Resume : Failure");
                        // Status 599 is treated as retryable: the call reported in the event is
                        // held first, and the same resume feature is executed again once that hold
                        // completes or that call terminates. Any other failure is reported to the
                        // caller as status 400.
                        if(event != null && event.getStatusCode() == 599) {
                            CallData callData = event.getCall();
                            if(callData != null) {
                                Log.d(CallManager.LOG_TAG, "Resume : Failure(callid " + callId + ")");
                                CallFeatureListener featureListener = new CallFeatureListener() {
                                    public void featureCompleted(CallFeatureEvent featureEvent) {
                                        Log.d(CallManager.LOG_TAG, "Hold feature completed, resume call now");
                                        try {
                                            feature.execute();
                                        } catch (Exception e) {
                                            Log.e(CallManager.LOG_TAG, e.toString());
                                        }
                                    }

                                    public void callTerminated(CallFeatureEvent featureEvent) {
                                        Log.d(CallManager.LOG_TAG, "Call being held terminated, resume call now");
                                        try {
                                            feature.execute();
                                        } catch (Exception e) {
                                            Log.e(CallManager.LOG_TAG, e.toString());
                                        }
                                    }
                                };
                                // The retry path never calls the caller's listener itself; the
                                // caller is informed only through the second execution of the
                                // feature.
                                hold(callData.getCallId(), featureListener);
                            }
                        } else {
                            Log.d(CallManager.LOG_TAG, "Resume failed, fire failure");
                            CallFeatureEvent callEvent = new CallFeatureEvent(this);
                            callEvent.setStatusCode(400);
                            listener.featureCompleted(callEvent);
                        }
                    }
                });
                success = addToQueue(feature);
            }
        }
        return success;
    }

    /**
     * Audio priorities come from separate cell and wifi settings; video uses a single setting for
     * both networks. A codec missing from the map gets priority 100.
     */
    private int getCodecPriority(ECodecType codec, boolean cell, boolean audio) {
        ESetting s = cell
                ? audio ? ESetting.CodecPrioritiesCell : ESetting.VideoCodecPriorities
                : audio ? ESetting.CodecPrioritiesWifi : ESetting.VideoCodecPriorities;

        Map<ECodecType, Integer> map = settings.getMap(s, ECodecType.class, Integer.class);
        int priority = 100;
        if (map != null) {
            Integer pri = map.get(codec);
            if(pri != null) priority = pri;
        }
        return priority;
    }

    private void configureCodecs(boolean wifi, com.lanvino.common.controller.accounts.Account acc) {
        // Video codecs are enabled only when the licensed feature, the global setting and the
        // account setting all allow video.
        configureCodecs(wifi, checkFeature(EFeature.Video) && settings.getBool(ESetting.VideoEnabled) && acc.getBool(EAccountSetting.VideoEnabled));
    }

    private void configureCodecs(boolean wifi, boolean videoEnabled) {
        final Map<ECodecType, Integer> plTypes = settings.getMap(ESetting.CodecPayloadType, ECodecType.class, Integer.class);
        sipStackManager.getSoundManager().getCodecs(codecs -> {
            // Configure audio
            boolean atleastOneAudioCodecSelected = false;
            Map<ECodecType, Integer> sdkPlTypes = new EnumMap<>(ECodecType.class);
            for (Audio.AudioCodecInfo aci : codecs) {
                ECodecType c = TypeMapping.mapCodecType(aci);
                if (c != null) {
                    sdkPlTypes.put(c, aci.getPayloadType());
                }
            }
            // Second pass over the same list: the first pass had to finish so that every SDK
            // payload type is known before any override is checked for a conflict.
            for (Audio.AudioCodecInfo aci : codecs) {
                boolean enable = false;
                ECodecType c = TypeMapping.mapCodecType(aci);
                // On CPUs that are not very fast, OPUSFB, SILKHD and SILKWB stay disabled whatever
                // the settings say.
                boolean codecDisabledOnSlowCpu = !Utils.System.isVeryFastCPU() && (c == ECodecType.OPUSFB || c == ECodecType.SILKHD || c == ECodecType.SILKWB);
                int plType = aci.getPayloadType();
                if (c != null) {
                    ESetting s = wifi ? c.getWifiSetting() : c.getCellSetting();
                    enable = !codecDisabledOnSlowCpu && settings.getBool(s);
                    if (!atleastOneAudioCodecSelected && enable) {
                        atleastOneAudioCodecSelected = true;
                    }
                    if (allowPayloadTypeOverride(c, plTypes, sdkPlTypes)) {
                        plType = plTypes.get(c);
                    }
                }
                // Codecs that do not map to an ECodecType are still written: they are disabled,
                // get the default priority and keep the SDK payload type.
                sipAudio.setCodecEnabled(aci.getId(), enable);
                sipAudio.setCodecPriority(aci.getId(), getCodecPriority(c, !wifi, true));
                sipAudio.setCodecPayloadType(aci.getId(), plType); // update payload type no matter what
            }

            // Always enable PCMU if nothing else is
            if (!atleastOneAudioCodecSelected) {
                for (Audio.AudioCodecInfo aci : codecs) {
                    ECodecType c = TypeMapping.mapCodecType(aci);
                    if (c != null) {
                        ESetting s = wifi ? c.getWifiSetting() : c.getCellSetting();
                        // The match is made through the codec's wifi or cell setting, so it
                        // depends on which network is in use.
                        if (ECodecType.getCodecType(s) == ECodecType.G711u) {
                            Log.d(LOG_TAG, "Adding PCMU as the default codec, since no other codec is selected");
                            sipAudio.setCodecEnabled(aci.getId(), true);
                            sipAudio.setCodecPriority(aci.getId(), getCodecPriority(c, !wifi, true));
                            // Only the first G711u entry is enabled.
                            break;
                        }
                    }
                }
            }
        });

        // Configure video
        sipStackManager.getVideoManager().getCodecs(codecs -> {
            Map<ECodecType, Integer> sdkPlTypes = new EnumMap<>(ECodecType.class);
            for (Video.VideoCodecInfo vci : codecs) {
                ECodecType c = TypeMapping.mapCodecType(vci);
                if (c != null) {
                    sdkPlTypes.put(c, vci.getPayloadType());
                }
            }
            // A missing quality setting falls back to Maximum.
            EVideoQualityLevel quality = settings.getEnum(wifi ? ESetting.VideoQualityWifi : ESetting.VideoQualityMobile, EVideoQualityLevel.class);
            if (quality == null) {
                quality = EVideoQualityLevel.Maximum;
            }
            for (Video.VideoCodecInfo vci : codecs) {
                boolean confCod = false;
                ECodecType c = TypeMapping.mapCodecType(vci);
                int plType = vci.getPayloadType();
                if (c != null) {
                    ESetting s = wifi ? c.getWifiSetting() : c.getCellSetting();
                    confCod = settings.getBool(s);

                    if (allowPayloadTypeOverride(c, plTypes, sdkPlTypes)) {
                        plType = plTypes.get(c);
                    }
                }
                // VP8 is always kept disabled on the SamsungGalaxyTab4_80 model.
                if (c == ECodecType.VP8 && Utils.getDevice(getContext()).getModel() == Device.EModel.SamsungGalaxyTab4_80) {
                    confCod = false;
                }
                // wrap the enabling of codec with video enabled check
                sipVideo.setCodecEnabled(vci.getId(), confCod && videoEnabled);
                sipVideo.setCodecPriority(vci.getId(), getCodecPriority(c, !wifi, false));
                sipVideo.setCodecPayloadType(vci.getId(), plType);
                sipVideo.setPreferredResolution(vci.getId(), quality.getIntValue());
                sipVideo.SetCodecDecodingHardwareAccelerationEnabled(vci.getId(), settings.getBool(ESetting.UseHardwareDecoding));
                sipVideo.SetCodecEncodingHardwareAccelerationEnabled(vci.getId(), settings.getBool(ESetting.UseHardwareEncoding));
            }
        });
    }

    public void configureCodecs(SipConversation conv) {
        com.lanvino.common.controller.accounts.Account acc = registrationManager.getAccount(conv.getApi().getAccount());
        configureCodecs(AndroidUtils.isWifiConnected(getContext()), acc);
    }

    /**
     * Override the settings payload type for codec c only when it lies in the dynamic range
     * 96..127 and no other codec reported by the SDK already uses that number. For example, a
     * setting of 101 for c is refused if the SDK lists a different codec with payload type 101; a
     * setting of 8 is always refused.
     */
    private static boolean allowPayloadTypeOverride(ECodecType c, Map<ECodecType, Integer> plTypes, Map<ECodecType, Integer> sdkPlTypes) {
        Integer plType = plTypes.get(c);
        if (plType != null && plType >= 96 && plType <= 127) { // only check if valid definition in plType
            for (Map.Entry<ECodecType, Integer> e : sdkPlTypes.entrySet()) {
                if (c != e.getKey() && e.getValue().intValue() == plType.intValue()) {
                    return false; // there's a definition overlap inside sdk
                }
            }
            return true; // no conflict found
        }
        return false; // allow override only for valid definitions
    }
 

    /**
     * Video is offered only with the feature licensed, the global and account settings on, and the
     * call not in a conference. Returns false for a null conversation, an unknown call or an
     * unknown account.
     */
    public boolean isVideoEnabled(SipConversation conversation) {
        boolean videoEnabled;
        if(conversation != null){
            CallData call = getCall(conversation);
            if(call != null) {
                boolean featureEnabled = checkFeature(EFeature.Video) && settings.getBool(ESetting.VideoEnabled);
                com.lanvino.common.controller.accounts.Account account = registrationManager.getAccount(conversation.getApi().getAccount());
                videoEnabled = false;
                if (featureEnabled && !call.getInConference() && account != null) {
                    // The encryption mode is set only on the path where video may be enabled.
                    setEncryptionMode(conversation);
                    videoEnabled = account.getBool(EAccountSetting.VideoEnabled);
                }
            } else {
                videoEnabled = false;
            }
        } else {
            videoEnabled = false;
        }
        return videoEnabled;
    }

    /**
     * Direction 1 marks the medium active and, for audio, clears remote hold. Directions 0 and 2
     * to 4 mark it inactive. Other directions and other media types leave the call unchanged.
     */
    private void updateMediaStatus(CallData call, int type, int direction) {
        switch (direction) {
            case 1:
                if (type == 1) {
                    call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
                    call.setRemoteHold(false);
                } else if (type == 2) {
                    call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
                }
                break;
            case 0:
            case 2:
            case 3:
            case 4:
                if (type == 1) {
                    call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
                } else if (type == 2) {
                    call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
                }
                break;
        }
    }

    public void setBlfCallHandle(int callHandle) {
        this.mBlfCallHandle = callHandle;
    }

    public void setBlfDialogId(String dialogId) {
        this.mBlfDialogId = dialogId;
    }

    public void setScaCallHandle(int callHandle) {
        this.mScaCallHandle = callHandle;
    }

    public void setScaJoinHandle(int callHandle) {
        this.mScaJoinHandle = callHandle;
    }

    public void setScaCallMonitorLine(String monitorLine) {
        this.mScaCallMonitorLine = monitorLine;
    }

    public void setScaBridgeInHandle(int scaBridgeInHandle) {
        this.mScaBridgeInHandle = scaBridgeInHandle;
    }

    /**
     * Returns the live map, so changes made by callers affect this manager.
     */
    public HashMap<Integer, ActiveRichConversation> getARCMap() {
        return mARCMap;
    }

    public ActiveRichConversation getActiveRichConversation(int scaHandle) {
        return mARCMap.get(scaHandle);
    }

    public void removeActiveRichConversation(int scaHandle) {
        mARCMap.remove(scaHandle);
    }

    /**
     * Update codec info in call data from sdk.
     */
    public void updateCodecInfo(CallData cdata, List<Conversation.MediaInfo> mInfoList) {
        boolean hasAudio = false, hasVideo = false;
        StringBuilder codec = new StringBuilder();
        boolean invalidAudioCodec = false;
        for (Conversation.MediaInfo tuple : mInfoList) {
            // A media line counts if its direction is 1, or if the call is on hold locally or
            // remotely. While on hold, video lines are still skipped in a conference, so a held
            // conference call reports audio only.
            if (
                    (tuple.getMediaDirection() == 1) || ((!cdata.getInConference() || tuple.getMediaType() != 2)
                            && (cdata.getRemoteHold() || cdata.getOnHold()))
                    ) {
                // Only the first qualifying video line and the first qualifying audio line are
                // used, so the result has at most two parts, for example "VP8 + G711u".
                if ((!hasVideo) && (tuple.getMediaType() == 2) && !cdata.getInConference()) {
                    if (codec.length() > 0) {
                        codec.append(" + ");
                    }
                    codec.append(tuple.getVideoCodec().getPlname());
                    cdata.getAnalyticsData().setVideoCodec(tuple.getVideoCodec().getPlname() + '/' + tuple.getVideoCodec().getMaxFramerate());
                    hasVideo = true;
                } else if ((!hasAudio) && (tuple.getMediaType() == 1)) {
                    if (codec.length() > 0) {
                        codec.append(" + ");
                    }
                    codec.append(getAudioCodecName(tuple.getAudioCodec()));
                    cdata.getAnalyticsData().setAudioCodec(tuple.getAudioCodec().getPlname() + '/' + tuple.getAudioCodec().getPlfreq());
                    hasAudio = true;

                    // An audio line without a codec name ends the scan, and the codec string
                    // gathered so far is discarded rather than stored.
                    if (tuple.getAudioCodec() == null || tuple.getAudioCodec().getPlname().isEmpty()) {
                        invalidAudioCodec = true;
                        break;
                    }
                }
            }
        }
        // When the scan was cut short, CallData keeps whatever codec string it already had.
        if (!invalidAudioCodec) {
            cdata.setMediaCodec(codec.toString());                        // Set codec name into CallData object.
        }
    }

    /**
     * Converts the SDK codec name and clock rate into a display name, for example PCMU at 8000
     * gives "G711u". Unknown pairs become the name followed by the rate, such as "L1616000", and a
     * null or unnamed codec gives "No codec".
     */
    private String getAudioCodecName(Conversation.AudioCodec codec) {
        String codecName = "No codec";
        if (codec != null && !codec.getPlname().isEmpty()) {
            String plname = codec.getPlname();
            int plfreq = codec.getPlfreq();

            if (plname.equals("PCMU") && plfreq == 8000) {
                codecName = "G711u";
            } else if (plname.equals("PCMA") && plfreq == 8000) {
                codecName = "G711a";
            } else if (plname.equals("SILK")) {
                if (plfreq == 8000) {
                    codecName = "SILK-NB";
                } else if (plfreq == 16000) {
                    codecName = "SILK-WB";
                } else if (plfreq == 24000) {
                    codecName = "SILK-SWB";
                } else {
                    codecName = plname + plfreq;
                }
            } else if (plname.equals("G722") && plfreq == 16000) {
                codecName = "G722";
            } else if (plname.equals("iLBC") && plfreq == 8000) {
                codecName = "iLBC";
            } else if (plname.equals("G729") && plfreq == 8000) {
                codecName = "G729";
            } else if (plname.equals("GSM") && plfreq == 8000) {
                codecName = "GSM";
            } else if (plname.equals("AMR-WB") && plfreq == 16000) {
                codecName = "AMR-WB";
            } else if (plname.equalsIgnoreCase("opus") && plfreq == 48000) {
                codecName = "Opus";
            } else if (plname.equals("ILBC") && plfreq == 8000) {
                codecName = "iLBC";
            } else if (plname.equalsIgnoreCase("speex")) {
                if (plfreq == 8000) {
                    codecName = "Speex-NB";
                } else if (plfreq == 16000) {
                    codecName = "Speex-WB";
                } else {
                    codecName = plname + plfreq;
                }
            } else {
                codecName = plname + plfreq;
            }
        }
        return codecName;
    }

}
