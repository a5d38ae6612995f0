package com.lanvino.common.sdkwrapper;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.util.IObservable;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Conversation;
import java.util.Calendar;
import java.util.TimeZone;

public class CallManager implements IObservable<ICallManagerObserver>, 
                                    IRegistrationManagerObserver,
                                    SipAudioHandler, SipVideoHandler,
                                    ISettingsObserver
{
    public static enum LicenseState {
		ELicenseChecking,
		ELicenseValid,
		ELicenseInvalid,
		ELicenseError;
    };
        
    /**
     * These are filled in elsewhere from refreshed SDK data and read by getCallStatistics. Only
     * the first audio and video channel is ever shown.
     */
    private Conversation.ConversationStatistics conversationStatistics = new Conversation.ConversationStatistics();
	private Conversation.JitterBufferStatistics jitterBufferStatistics = new Conversation.JitterBufferStatistics();

	private CallData mLastCallData;
	private String mLastAudioStatus = "";
    private ISettingsCtrlActions settings; 
    private LicenseState mLoopbackAccountSdkLicenseState = LicenseState.ELicenseChecking;
    
	   
    public String getCallStatistics(int mCallID) {
        String callStats = "";
        SipConversation conversation = getConversation(mCallID);
        
        // If there is no live conversation, the last recorded call stands in so its statistics can
        // still be shown after hang-up.
        CallData cd = null;
        if (conversation != null)
        	cd = getCall(conversation);
        else if (mLastCallData != null)
        	cd = mLastCallData;
        
		// Statistics are built only for a call that was answered, where a nonzero answer timestamp
		// marks the answer, and only when at least one audio or video channel has been reported.
		// Otherwise an empty string is returned.
		if ((cd != null) && (conversationStatistics.getAudioChannelsCount() >= 1 || conversationStatistics.getVideoChannelsCount() >= 1)
			&& cd.getCallAnswerTimestamp() != 0)
		{
			StringBuilder statsText = new StringBuilder(400);
			// The Calendar is pinned to GMT so that a duration in milliseconds formats directly as
			// hours, minutes and seconds in the call-time line, with no local offset added. A call
			// of 3725000 ms is shown as 01h:02m:05s.
			Calendar duration = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"));
			// With a live conversation the duration runs up to now. Once the call is gone, it is
			// measured from answer to disconnect of the last recorded call.
			if (conversation != null)
				duration.setTimeInMillis(System.currentTimeMillis() - cd.getCallAnswerTimestamp());
			else
				duration.setTimeInMillis(mLastCallData.getCallDisconnectTimestamp() - mLastCallData.getCallAnswerTimestamp());			

			if (conversation != null) {
				statsText.append(getString(R.string.tCSAudio)).append("\t").
				    append(settings.getBool(ESetting.ForceAudioTrackApi) ?"AudioTrack ":"OpenSLES ").
				    append((settings.getBool(ESetting.EchoCancellation))
				    		?(SoundManager.isAcousticEchoCancelerAvailable() && !settings.getBool(ESetting.ForceSoftwareAEC))
				    				?"+ HW AEC"
				    				:"+ SW AEC"
				    		:"").
				    append((settings.getBool(ESetting.NoiseReduction))
				    		?(SoundManager.isNoiseSuppressorAvailable() && !settings.getBool(ESetting.ForceSoftwareNS))
				    				?" + HW NS"
				    				:" + SW NS"
				    		:"");
                // The audio pipeline summary is cached so it can still be shown after the
                // conversation is gone. At that point the current settings may no longer describe
                // the call.
                mLastAudioStatus = statsText.toString();
			} else {
				statsText.append(mLastAudioStatus);				
			}
			
			boolean enableMOSscores = settings.getBool(ESetting.FeatureVQmon);
			long timeDurationSecs = duration.getTimeInMillis()/1000;
			if (conversationStatistics.getAudioChannelsCount() > 0)
	    	{
                // Only channel 0 is used for audio, the remote report and the jitter buffer.
                // Remote and jitter-buffer data stay null when absent, and their lines are then
                // left out.
                Conversation.ConversationStatistics.AudioStatistics audioStats = conversationStatistics.getAudioChannels(0);
                Conversation.ConversationStatistics.RemoteAudioStatistics remoteStats = null;
                Conversation.JitterBufferStatistics.AudioJitterBufferStatistics jitterBufferStats = null;
                // Each packet adds a fixed 40 bytes to the payload byte count, so 1000 packets
                // with 160000 payload bytes are shown as 200000 B.
                int packetSize = 20*2;
                int audioIn = audioStats.getStreamDataCounters().getBytesReceived();
                audioIn += audioStats.getStreamDataCounters().getPacketsReceived()*packetSize;
                int audioOut = audioStats.getStreamDataCounters().getBytesSent();
                audioOut += audioStats.getStreamDataCounters().getPacketsSent()*packetSize;
                // Throughput in bits per second: bytes times 8 over whole seconds of call time.
                // Example: 120000 bytes over 60 s gives 16000 bps. Calls shorter than one second
                // report 0 instead of dividing by zero.
                long audioInTO = (timeDurationSecs > 0) ? (audioIn*8/timeDurationSecs):0;
                long audioOutTO = (timeDurationSecs > 0) ? (audioOut*8/timeDurationSecs):0;
                if(conversationStatistics.getRemoteAudioChannelsCount() > 0) {
                    remoteStats = conversationStatistics.getRemoteAudioChannels(0);
                }
                if(jitterBufferStatistics.getAudioChannelsCount() > 0) {
                	jitterBufferStats = jitterBufferStatistics.getAudioChannels(0);
                }
                
               
                Conversation.ConversationStatistics.XRVoipMetrics xr = audioStats.getXRvoipMetrics();
                Conversation.ConversationStatistics.XRVoipMetrics remoteXr = null;
                if(remoteStats != null) {
                    remoteXr = remoteStats.getXRvoipMetrics();
                }
                
    	        // A MOS of 127 or 0 is shown as "(na)"; other values are stored as tenths, so 41
    	        // is shown as "4.10".
    	        String mosLQL = (xr != null && xr.getMOSLQ() != 127 && xr.getMOSLQ()!=0) ? 
                		String.format("%.2f", (double)xr.getMOSLQ()/10.0f):"(na)";
                String mosCQL = (xr != null && xr.getMOSCQ() != 127 && xr.getMOSCQ()!=0) ? 
                		String.format("%.2f", (double)xr.getMOSCQ()/10.0f):"(na)";
                String mosLQR = (remoteXr != null && remoteXr.getMOSLQ() != 127 && remoteXr.getMOSLQ()!=0) ? 
                		String.format("%.2f", (double)remoteXr.getMOSLQ()/10.0f):"(na)";
                String mosCQR = (remoteXr != null && remoteXr.getMOSCQ() != 127 && remoteXr.getMOSCQ()!=0) ? 
                		String.format("%.2f", (double)remoteXr.getMOSCQ()/10.0f):"(na)";
                // The R-factor uses the same 127 or 0 check as the MOS values, but it is printed
                // as a whole number.
                String rfact = (xr != null && xr.getRfactor() != 127 && xr.getRfactor()!=0) ? 
                		String.format("%d", xr.getRfactor()):"(na)";
		        statsText.append("\n").append(
		                String.format(getString(R.string.tCSRemotePeer) +"\tsip:%s\n",
		                		cd.getRemoteUserWithDomain()
		                ));
		        
		        statsText.append(
                        String.format(getString(R.string.tCSCallTime) +"\t%1$tHh:%1$tMm:%1$tSs\n",
                                duration
                        ));
		        statsText.append(getString(R.string.tCSAudio).toUpperCase()).append("\n").
                        append(String.format("  " +getString(R.string.tCSCodec) +"\t%s @%dkHz\n",
                                		getAudioCodecName(audioStats.getEncoder()),
                				audioStats.getEncoder().getPlfreq()/1000
                        )).
                        append((null != remoteStats) ? (String.format("  "+getString(R.string.tCSPeerIP)+"\t%s:%d\n",
                                		remoteStats.getEndpoint().getIpAddress(),
                				remoteStats.getEndpoint().getPort()
                        )):(""));
				statsText.append(String.format("  " + getString(R.string.tCSEncryption) + "\t%s\n",
						cd.getIsAudioEncrypted() ? getString(R.string.tCSYes) : getString(R.string.tCSNo)));
				statsText.append("  ").append(getString(R.string.tCSDataReceived)).append("\n").
                        append(String.format("    " +getString(R.string.tCSPackets) +"\t%s\n",
                                		getGoodNumber(audioStats.getStreamDataCounters().getPacketsReceived())
                        )).
                        append(String.format("    " +getString(R.string.tCSTotalSize) +"\t%sB\n",
                               getGoodNumber(audioIn)
                        )).
                        append(String.format("    " +getString(R.string.tCSThroughput) +"\t%sbps\n",
                                getGoodNumber(audioInTO)
                        )).
                        append(String.format("    " +getString(R.string.tCSLost) +"\t%d( %3.1f%%)\n",
                                audioStats.getStreamStatistics().getCumulativeLost(),
                				(audioStats.getStreamStatistics().getCumulativeLost() > 0) ? 
                				    audioStats.getStreamStatistics().getCumulativeLost()*100.0 / 
                					    ((float)audioStats.getStreamDataCounters().getPacketsReceived() + 
                					    audioStats.getStreamStatistics().getCumulativeLost()):0
                        )).
                        append(String.format("    " +getString(R.string.tCSDiscarded) +"\t%d (%3.1f%%)\n",
                                audioStats.getDiscardedPackets(),
                				(audioStats.getDiscardedPackets() > 0) ? (audioStats.getDiscardedPackets()*100.0 / 
                				        ((float)audioStats.getStreamDataCounters().getPacketsReceived() + 
                				        audioStats.getStreamStatistics().getCumulativeLost())):0
                        )).
                        append((audioStats.getDecoder().getPlfreq() != 0)
                        		?String.format("    " +getString(R.string.tCSJitter) +"\t%.1fms\n",
                                audioStats.getStreamStatistics().getJitterSamples()/(float)audioStats.getDecoder().getPlfreq()*1000.0f
                        )
                        		:(""));
				statsText.append("  ").append(getString(R.string.tCSDataSent)).append("\n").
                        append(String.format("    " +getString(R.string.tCSPackets) +"\t%s\n",
                        		getGoodNumber(audioStats.getStreamDataCounters().getPacketsSent())
                        )).
                        append(String.format("    " +getString(R.string.tCSTotalSize) +"\t%sB\n",
                        		getGoodNumber(audioOut)
                        )).
                        append(String.format("    " +getString(R.string.tCSThroughput) +"\t%sbps\n",
                        		getGoodNumber(audioOutTO)
                        )).
                        append((null != remoteStats) ? String.format("    " +getString(R.string.tCSLost) +"\t%d( %3.1f%%)\n",
                				remoteStats.getStreamStatistics().getCumulativeLost(),
                				(audioStats.getStreamDataCounters().getPacketsSent() > 0)
                				    ?(remoteStats.getStreamStatistics().getCumulativeLost()*100.0 / 
                				        (float)audioStats.getStreamDataCounters().getPacketsSent())
                				    :0
                        ):("")).
                        append(((null != remoteStats) && (audioStats.getEncoder().getPlfreq() != 0))
                        		?String.format("    " +getString(R.string.tCSJitter) +"\t%.1fms\n",
                				((float)remoteStats.getStreamStatistics().getJitterSamples()/audioStats.getEncoder().getPlfreq()*1000.0)
                        )
                        		:(""));
				// The MOS, R-factor and jitter-buffer lines appear only when the VQmon feature
				// setting is on. They are still computed either way.
				if (enableMOSscores)
				{
					statsText.append("  ").append(getString(R.string.tCSExtendedStats)).append("\n").
		            append(String.format("    MOS LQ L\t%s R:%s\n",
		                    mosLQL,rfact
		            )).
		            append(String.format("    MOS CQ L\t%s R:%s\n",
		                    mosCQL,rfact
		            )).
		            append(String.format("    MOS LQ R\t%s\n",
		                    mosLQR
		            )).
		            append(String.format("    MOS CQ R\t%s\n",
		                    mosCQR
		            )).
		            append((jitterBufferStats != null)
		            		?String.format("    JB Length\t%dms\n",
		                    jitterBufferStats.getCurrentBufferSizeMs()
		            )
		            		:(""));
				}
                statsText.append(String.format("  " + getString(R.string.tCSRoundTrip) +"\t%dms\n",
                        audioStats.getStreamStatistics().getRttMs()
                ));
	    	}
			// When the call is live and not disconnected, leftover video channel data is dropped
			// unless video is active or active-on-hold. This keeps stale video figures out of an
			// audio-only call.
			if ((getCall(mCallID) != null) && (conversation != null))
			{
				ICallStateObserver.EMediaStatus videoStatus = getCall(mCallID).getVideoMediaStatus();				
				if ( getCall(mCallID).getCallState() != ICallStateObserver.ECallStates.STATE_DISCONNECTED && 
						videoStatus != ICallStateObserver.EMediaStatus.ACTIVE &&
						videoStatus != ICallStateObserver.EMediaStatus.ACTIVE_HOLD)
					conversationStatistics.clearVideoChannels();
			}
			
            if (conversationStatistics.getVideoChannelsCount() > 0)
            {
                Conversation.ConversationStatistics.VideoStatistics videoStats = conversationStatistics.getVideoChannels(0);
                Conversation.ConversationStatistics.RemoteVideoStatistics remoteStats = null;
                int packetSize = 20*2;
                int videoIn = videoStats.getStreamDataCounters().getBytesReceived();
                videoIn += videoStats.getStreamDataCounters().getPacketsReceived()*packetSize;
                int videoOut = videoStats.getStreamDataCounters().getBytesSent();
                videoOut += videoStats.getStreamDataCounters().getPacketsSent()*packetSize;
                if(conversationStatistics.getRemoteVideoChannelsCount() > 0) {
                    remoteStats = conversationStatistics.getRemoteVideoChannels(0);
                }
                
                statsText.append(" \n").append(getString(R.string.tCSVideo)).append("\n")
                        .append(String.format("  " +getString(R.string.tCSCodec) +"\t%s\n",
                                (TextUtils.isEmpty(videoStats.getDecoder().getPlname()))?videoStats.getEncoder().getPlname():videoStats.getDecoder().getPlname()
                        ))
                        .append((null != remoteStats) ? (String.format("  "+getString(R.string.tCSPeerIP)+"\t%s:%d\n",
                                		remoteStats.getEndpoint().getIpAddress(),
                				remoteStats.getEndpoint().getPort()
                        )):(""))
                        .append(String.format("  " + getString(R.string.tCSEncryption) + "\t%s\n",
    			cd.getIsVideoEncrypted() ? "YES" : "NO"));
                // Decoder details appear only once the decoder has reported a frame size, so an
                // inactive receive side adds no empty block.
                if (videoStats.getDecoder().getWidth() > 0 && videoStats.getDecoder().getHeight() > 0) {
					statsText.append(String.format("  " + getString(R.string.tCSDecoder) + "\t%s\n",
						videoStats.getDecoder().getHadwareAccelerated() ? "hardware" : "software")).
						append("  ").append(getString(R.string.tCSDataReceived)).append("\n").
		                append(String.format("    " + getString(R.string.tCSPackets) + "\t%s\n",
				                getGoodNumber(videoStats.getStreamDataCounters().getPacketsReceived())
		                )).
		                append(String.format("    " + getString(R.string.tCSTotalSize) + "\t%sB\n",
				                getGoodNumber(videoIn)
		                )).
		                append(String.format("    " + getString(R.string.tCSLost) + "\t%d (%3.1f%%)\n",
		                		videoStats.getStreamStatistics().getCumulativeLost(),
				                (videoStats.getStreamStatistics().getCumulativeLost() > 0) ?
						                videoStats.getStreamStatistics().getCumulativeLost() * 100.0 /
								                ((float) videoStats.getStreamDataCounters().getPacketsReceived() +
										                videoStats.getStreamStatistics().getCumulativeLost()) : 0
		                )).
		                append((videoStats.getDecoder().getMaxFramerate() != 0  )
				                ?String.format("    " + getString(R.string.tCSJitter) + "\t%.1fms\n",
				        (float)videoStats.getStreamStatistics().getJitterSamples()/90.0
		                )
				                :(""))
						.append(String.format("    " + getString(R.string.tCSImageSize) + "\t%dx%d\n",
								videoStats.getDecoder().getWidth(),
								videoStats.getDecoder().getHeight()
						))
						.append(String.format("    " + getString(R.string.tCSFramesPerSecond) + "\t%.2f\n",
								(float)videoStats.getDecoder().getMaxFramerate()
						));
                }
                // Encoder details appear only once the encoder has reported a frame size.
                if (videoStats.getEncoder().getWidth() > 0 && videoStats.getEncoder().getHeight() > 0) {
	                statsText.append(String.format("  " + getString(R.string.tCSEncoder) + "\t%s\n",
			                videoStats.getEncoder().getHadwareAccelerated() ? "hardware" : "software")).
		                append("  ").append(getString(R.string.tCSDataSent)).append("\n").
		                append(String.format("    " + getString(R.string.tCSPackets) + "\t%s\n",
				                getGoodNumber(videoStats.getStreamDataCounters().getPacketsSent())
		                )).
		                append(String.format("    " + getString(R.string.tCSTotalSize) + "\t%sB\n",
				                getGoodNumber(videoOut)
		                )).
		                append((null != remoteStats) ? String.format("    " + getString(R.string.tCSLost) + "\t%d (%3.1f%%)\n",
				                	remoteStats.getStreamStatistics().getCumulativeLost(),
					                (videoStats.getStreamDataCounters().getPacketsSent() > 0) ?
							                (remoteStats.getStreamStatistics().getCumulativeLost() * 100.0 /
									                (float) videoStats.getStreamDataCounters().getPacketsSent())
							                : 0
		                ) : ("")).
		                append((videoStats.getDecoder().getMaxFramerate() != 0 && null != remoteStats  )
				                ?String.format("    " + getString(R.string.tCSJitter) + "\t%.1fms\n",
				        ((float)remoteStats.getStreamStatistics().getJitterSamples()/90.0)
		                )
				                :(""))
						.append(String.format("    " + getString(R.string.tCSImageSize) + "\t%dx%d\n",
								videoStats.getEncoder().getWidth(),
								videoStats.getEncoder().getHeight()
						))
						.append(String.format("    " + getString(R.string.tCSFramesPerSecond) + "\t%.2f\n",
								(float)videoStats.getEncoder().getMaxFramerate()
						));
                }
                statsText.append(String.format("  " + getString(R.string.tCSRoundTrip) +"\t%dms\n",
                        videoStats.getStreamStatistics().getRttMs()
                ));
            }
            
            // A new statistics refresh is requested after formatting, so this text shows the
            // figures from the previous refresh. Repeated calls therefore trail by one refresh.
            if (conversation != null) {
            	conversation.refreshConversationStatistics(true, true, true);
            }
            callStats = statsText.toString();
		}
        return callStats;
    }
    
    /**
     * This returns the live shared object, not a copy, so callers see later updates and the
     * clearing of video channels.
     */
    public Conversation.ConversationStatistics getConversationStatistics() {
		return conversationStatistics;
	}
	
	/**
	 * A refresh is requested only when the conversation state equals 1040. It returns true only if
	 * a request was made, not when new data has arrived.
	 */
	public boolean updateCallStatistics(int mCallID)
	{
		boolean updated = false;
		SipConversation conversation = getConversation(mCallID);
		if (conversation != null && (conversation.getState().getConversationState() == 1040)) {

			conversation.refreshConversationStatistics(true, true, true);
		
			updated = true;
		}
		
		return updated;
	}
	
	public LicenseState getLoopbackAccountSdkLicenseState()
	{
		return mLoopbackAccountSdkLicenseState;
	}  
}
