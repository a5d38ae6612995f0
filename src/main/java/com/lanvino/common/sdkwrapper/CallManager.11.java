package com.lanvino.common.sdkwrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.telephony.event.TelephonyFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.features.DummyFeature;
import com.lanvino.common.sdkwrapper.telephony.features.IncomingTransferRequestFeature;
import com.lanvino.common.sdkwrapper.telephony.features.TelephonyFeature;
import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Conversation;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CallManager implements IObservable<ICallManagerObserver>, IRegistrationManagerObserver, SipAudioHandler, SipVideoHandler, ISettingsObserver
{
	private static final String LOG_TAG = CallManager.class.getSimpleName();
	//Feature Queue
	private BlockingQueue<TelephonyFeature> featureQueue = new LinkedBlockingQueue<TelephonyFeature>(5);
	private final Lock lock = new ReentrantLock();
	private final Condition featureRunning = lock.newCondition();

	private TelephonyFeature featureInProgress;

		
	private FeatureMonitorTimerTask featureMonitorTimerTask;
	private Timer featureMonitorTimer;	

	private Conversation.ConversationStatistics currentConversationStats;

	private SyncObservableDelegate<ICallStateObserver> observers = new SyncObservableDelegate<ICallStateObserver>();
	private Conversation.ConversationStatistics conversationStatistics = new Conversation.ConversationStatistics();
	private Conversation.JitterBufferStatistics jitterBufferStatistics = new Conversation.JitterBufferStatistics();
	private ArrayList<CallData> mCalls = new ArrayList<CallData>();
	
	
	private class DefaultCallConversationHandler extends SipConversationHandler.SipConversationHandlerAdapter
	{
		private com.lanvino.common.controller.accounts.Account account;

		public void onConversationEndedEvent(final SipConversation conversation, final Conversation.ConversationEvents.ConversationEndedEvent msg)
		{
			Log.d(LOG_TAG, "DefaultCallConversationHandler::onConversationEndedEvent");
			
			CallData callData = getCall(conversation);
			if(callData != null){
				callData.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);

				fireOnMediaStatusUpdated(callData.getCallId(), ICallManagerObserver.EMediaType.Video);
			}
			currentConversationStats = null;

			observers.notifyObserver(observer -> {

					CallData endedCall = getCall(conversation);

					if (endedCall != null)
					{
						// set sip response code based on event end reason
						if (msg.getSipResponseCode() != 0)
						{
							endedCall.setStatusCode(msg.getSipResponseCode());
						}
						else
						{
							// Without a SIP response code, the end reason is mapped to one: 1120
							// gives 487 before answer (incoming or early) and 200 afterwards.
							if (msg.getEndReason() == 1120)
							{
								if (endedCall.getCallState() == ICallStateObserver.ECallStates.STATE_INCOMING
										|| endedCall.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY)
								{
									endedCall.setStatusCode(487);
								}
								else
								{
									endedCall.setStatusCode(200);
								}
							}
							else if (msg.getEndReason() == 1110)
							{
								// direction 1: incoming, 0: outgoing
								if (endedCall.getDirection() == 1
										&& (endedCall.getCallState() == ICallStateObserver.ECallStates.STATE_INCOMING || endedCall
										.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY))
								{
									endedCall.setStatusCode(486);
								}
								else if (endedCall.getDirection() == 0
										&& (endedCall.getCallState() == ICallStateObserver.ECallStates.STATE_CALLING
										|| endedCall.getCallState() == ICallStateObserver.ECallStates.STATE_CONNECTING || endedCall
										.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY))
								{
									endedCall.setStatusCode(487);
								}
								else
								{
									endedCall.setStatusCode(200);
								}
							}
							else if (msg.getEndReason() == 1150)
							{
								endedCall.setStatusCode(302); // we hope for
								// 3XX
								// response
								// for replaced
								// call
							}
						}
						// End reason 1160 marks the call so it is not logged, independent of the
						// status code chosen above.
						if (msg.getEndReason() == 1160)
						{
							endedCall.setSuppressLog(true);
						}
						if (endedCall.isCallBeingReplaced())
						{
							// a call being replaced is also
							// removed from conference
							endedCall.setInConference(false);
							endedCall.setCallBeingReplaced(false);
						}

                        // When a conference member ends, every call leaves the conference, not
                        // just this one.
                        if (endedCall.getInConference())
                        {
                            for (CallData cdata : mCalls)
                            {
                                cdata.setInConference(false);
                            }
                        }

						endedCall.setStatusText(msg.getSignallingEndReason());
						// The previous state is saved before switching to disconnected so
						// observers can tell which state the call ended from.
						endedCall.setPrevCallState(endedCall.getCallState());
						endedCall.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
						if(msg.getCallQualityReport() != null)
						{
							Log.i(LOG_TAG, "DefaultCallConversationHandler::onConversationEndedEvent has quality report");
							endedCall.getAnalyticsData().setVQmonReport(msg.getCallQualityReport());
						}

						observer.onCallStateChange(endedCall.getCallId());
					}

					// Removal happens inside the notify callback, after the observer has read the
					// ended call's data.
					removeCall(conversation.handle());
			});

			
		}

		public void onTransferRequestEvent(SipConversation conversation, final Conversation.ConversationEvents.TransferRequestEvent event)
		{
			boolean blindTransfer = true;
			CallData call = getCall(conversation);
			
			if ( call == null){
				Log.e(LOG_TAG, "onTransferRequestEvent: no call data available for conversation handle : " + conversation.handle() );
			}else{	
				SipConversation transferConversation = SipConversationApi.get(conversation.getApi().getAccount()).getConversation(event.getTransferTargetConversation());				
				EEncryptAudio type = account.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class);

				CallData callData = new CallData(event.getTransferTargetConversation(), event.getTransferTargetAddress(), 
						event.getTransferTargetDisplayName(),
						getPushCallAccountId(event.getTransferTargetConversation()));
				callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
				
				if ( event.getTransferTargetDisplayName() != null){
					callData.setContactDisplayName(event.getTransferTargetDisplayName());
				}

				// The transfer is blind only when exactly one call exists before the target call
				// is added.
				if (getCalls().size() != 1)
				{	
					blindTransfer = false;
				}				
				// The target call is added before the feature is queued so it already exists when
				// the feature runs.
				addCall(callData, transferConversation);
				Log.i(LOG_TAG, "onTransferRequestEvent: Call " + call.getCallId() + " being replaced by call " + callData.getCallId());
				IncomingTransferRequestFeature feature = new IncomingTransferRequestFeature(
						CallManager.this, call.getCallId(), transferConversation, type, callData);
                feature.setBlindTransfer(blindTransfer);
                if (!feature.canExecute())
				{
					Log.e(LOG_TAG, "Cannot transfer, feature in progress = " + getFeatureInProgress());
				}else{
					feature.addListener(new IncomingTransferRequestFeatureListenerImpl(observers, call, call.getOnHold()));
					try{
						// The queue holds at most 5 features; a failure to queue is only logged,
						// and the added target call stays in the list.
						addToQueue(feature);
					}catch (Exception ex){
						Log.e(LOG_TAG, "Unable to transfer, " + ex.toString());
					}
				}
			}
								
		}

        public void onTransferProgressEvent(SipConversation conversation, Conversation.ConversationEvents.TransferProgressEvent evt)
		{
			if (getCall(conversation.handle()).getCallType() != CallData.ECallType.Sca)
			{
				observers.notifyObserver(aO -> aO.onTransferStatus(conversation.handle(), evt.getSipResponseCode()));
	
				// Progress type 1320 hangs up the transferred call; 1330 and 1340 post a
				// completion/failure message with the SIP code to the main thread.
				if (evt.getProgressEventType() == 1320)
				{
					hangupCall(conversation.handle());
				} else if (evt.getProgressEventType() == 1340 || evt.getProgressEventType() == 1330){
					// Without a context the text parts are empty, leaving only the separators and
					// the response code.
					String message = (getContext() == null)?"" : getContext().getString(R.string.tPhoneTabTransferComplete); 
					message += "\n";
					message += (getContext() == null)?"" : getContext().getString(R.string.tPhoneTabCallFailed); 
					message += " " + evt.getSipResponseCode();
					Bundle bdl = new Bundle();
					bdl.putString("message", message);
					// 101: display message
					Message msg = managerHandler.obtainMessage(101, 0, 0);
					msg.setData(bdl);
					managerHandler.sendMessage(msg);
				}
			}
		}

		@Override
		public void onConversationStatisticsUpdatedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent evt)
		{
			// When the new statistics lack video data, the last known video channels are carried
			// over so the video view does not drop to empty.
			if (currentConversationStats != null && currentConversationStats.getVideoChannelsCount() > 0)
			{
				if (evt.getConversationStatistics().getVideoChannelsCount() == 0)
				{
					for (Conversation.ConversationStatistics.VideoStatistics videoStats : currentConversationStats.getVideoChannelsList())
					{
						evt.getConversationStatistics().addVideoChannels(videoStats);
					}
				}
				else
				{

					Conversation.ConversationStatistics.VideoStatistics videoCh0 = evt.getConversationStatistics().getVideoChannels(0);

					// A zero decoder width or height in channel 0 is replaced by the previous
					// size, avoiding a 0x0 resolution between updates.
					if (videoCh0.getDecoder().getWidth() == 0 || videoCh0.getDecoder().getHeight() == 0)
					{
						videoCh0.getDecoder().setWidth(currentConversationStats.getVideoChannels(0).getDecoder().getWidth());
						videoCh0.getDecoder().setHeight(currentConversationStats.getVideoChannels(0).getDecoder().getHeight());
					}
				}
			}
			currentConversationStats = evt.getConversationStatistics();
			conversationStatistics = currentConversationStats;
			jitterBufferStatistics = evt.getJitterBufferStatistics();
			fireOnCallStatisticsUpdated(conversation.handle(), evt.getConversationStatistics());
		}
	}			
	
	/**
	 * Manages Consumer Queue
	 */
	private class FeatureConsumer extends Thread
	{
		
		private boolean stop = false;
				
		FeatureConsumer(){
			super("FeatureConsumer");
		}
		public void end ()
		{
			Log.i(LOG_TAG, "end");
			// Stop is set before signalling so a consumer woken from await sees it and leaves the
			// loop.
			stop = true;
			try{
				lock.lock();
				if (featureInProgress == null)
					featureRunning.signal();
			}finally{
				lock.unlock();
			}
			if (featureQueue.isEmpty())
			{
				TelephonyFeature feature = new DummyFeature(CallManager.this);
				feature.addListener(new TelephonyFeatureListener()
				{
					
					@Override
					public void executionSuccess(TelephonyFeatureEvent event)
					{
						signalFeatureComplete();
					}
					
					@Override
					public void executionProgress(TelephonyFeatureEvent event)
					{
					}
					
					@Override
					public void executionFailure(TelephonyFeatureEvent event)
					{
					}
				});
				addToQueue(feature);
			}
			
			// Interrupt breaks a blocking take or await; run catches the InterruptedException,
			// then rechecks the stop flag.
			this.interrupt();
		}
		
		@Override
		public void run()
		{
			Log.i(LOG_TAG,"FeatureConsumer thread started");
			
			while (!stop)
			{
				boolean unlocked = false;
				
				try
				{
	
					// The consumer waits here while a feature is in progress; it is woken by a
					// signal from signalFeatureComplete or from end, so a feature that never
					// completes stalls the whole queue.
					lock.lock();
					if (featureInProgress != null)
					{
						featureRunning.await();
					}
					unlocked = true;
					lock.unlock();

					if (stop)
					{
						break;
					}
					

					/**
					 * take another feature from the queue
					 */
					
					featureInProgress = featureQueue.take();
					// 102: execute feature
					Message msg = managerHandler.obtainMessage(102, 0, 0);
					managerHandler.sendMessage(msg);
										

				
				}catch(InterruptedException ex){
					Log.e(LOG_TAG, ex.toString());
				} finally {
					
					// If await or lock throws before the explicit unlock, the lock is still held
					// and must be released here; the flag prevents a second unlock.
					if (!unlocked)
						lock.unlock();
				}
			}
			
			Log.i(LOG_TAG,"FeatureConsumer thread stopped");
			
		}

	} // class FeatureConsumer

	private static class ManagerHandler extends Handler {

		private final WeakReference<CallManager> manager;

		ManagerHandler(CallManager manager) {
			// Bound to the main looper so feature execution, terminate and ringback all run on the
			// UI thread.
			super(Looper.getMainLooper());
			// Held weakly so pending messages do not keep the manager alive.
			this.manager = new WeakReference<CallManager>(manager);
		}

		public void handleMessage(Message msg)
		{
			CallManager callManager = manager.get();
			
			switch (msg.what)
			{
				case 101: // display message
					Bundle bdl = msg.getData();
					String message = null;
					if ( bdl != null){
						message = bdl.getString("message");
					}
					callManager.fireDisplayMessage(message);
					break;
				case 102: // execute feature
					try{
						if (callManager.featureInProgress.canExecute()){
							Log.d(LOG_TAG, "Executing feature " + callManager.featureInProgress + " from the queue" );
							callManager.featureInProgress.execute();
							
							if ( callManager.featureMonitorTimerTask != null){
								callManager.featureMonitorTimerTask.cancel();
							}
							
							if ( callManager.featureMonitorTimer != null){
								// A cancelled Timer cannot schedule again, so a new Timer is
								// created for every executed feature.
								callManager.featureMonitorTimer.cancel();
								callManager.featureMonitorTimer.purge();
							}
							
							callManager.featureMonitorTimer = new Timer();
							callManager.featureMonitorTimerTask = callManager.createFeatureMonitorTask();
							// After 20000 ms the monitor task checks whether the running feature
							// got a response; if not it posts message 103 to terminate it.
							callManager.featureMonitorTimer.schedule(callManager.featureMonitorTimerTask, 20000L);
						}else{
							Log.d(LOG_TAG, "Cannot execute feature " + callManager.featureInProgress+ " from the queue" );
							// A feature that cannot execute is treated as complete so the consumer
							// can move on to the next one.
							callManager.signalFeatureComplete();
						}
					}catch( IllegalStateException ex){
						Log.d(LOG_TAG, "Timer cancelled");
					}catch (Exception ex){
						Log.e(LOG_TAG, "handleMessage Feature execute exception - "+ ex.toString());
						// Any other failure releases the queue, otherwise the consumer would wait
						// for a completion that never comes.
						callManager.signalFeatureComplete();
					}
						
					break;
				case 103: // terminate feature
					try {
						if (callManager.featureInProgress != null) {
							callManager.featureInProgress.terminate();
						}
					} catch (Exception e) {
						Log.e(LOG_TAG, "handleMessage MSG_FEATURE_TERMINATE_MESSAGE - "+ e.toString());
						e.printStackTrace();
					}					
					break;
				case 104: // start ringback
					callManager.startRingback(msg.arg1);					
					break;
				case 105: // stop ringback
					callManager.stopRingback(msg.arg1);
					break;
				default:
					Log.e(LOG_TAG,"Unknown message type");
			}
		}
	}

	private final ManagerHandler managerHandler;
	
	private class FeatureMonitorTimerTask extends TimerTask{
		private boolean completed;

		boolean isTaskCompleted(){
			return completed;
		}
		
		@Override
		public void run() {
			
			Log.d(LOG_TAG," FeatureMonitorTask triggered");
			// Runs on the timer thread, so termination is handed to the main looper through
			// message 103 rather than done here.
			if (featureInProgress != null){
				if (featureInProgress.responseReceived()){
					Log.d(LOG_TAG,"FeatureMonitorTask, response received, monitoring stopped");
				}else{
					Log.d(LOG_TAG,"FeatureMonitorTask, no response received, terminating the feature " + featureInProgress);
					Message msg = managerHandler.obtainMessage(103, 0, 0);
				    managerHandler.sendMessage(msg);
				}
			}
			Log.d(LOG_TAG," FeatureMonitorTask exiting");
			completed = true;
		}		
	}

	private enum RingbackStatus
	{
		NONE,
		STARTED,
		STOPPED
	}

	public static final class DialData
	{
		public String outUri;
		public String nickname;
		public String collabUrl;
		public boolean isHostedCollab;
		public boolean doOfferVideo;
		public CallData.ECallType callType;
		public CallData.ECallType intercomCallType;

		private DialData(String outUri, String nickname, String collabUrl, boolean isHostedCollab, boolean doOfferVideo,
				CallData.ECallType callType, CallData.ECallType intercomCallType)
		{
			this.outUri = outUri;
			this.nickname = nickname;
			this.collabUrl = collabUrl;
			this.isHostedCollab = isHostedCollab;
			this.doOfferVideo = doOfferVideo;
			this.callType = callType;
			this.intercomCallType = intercomCallType;
		}

		public static Builder builder()
		{
			return new Builder();
		}

		public static class Builder
		{
			private String mCollabUrl;
			private boolean mDoOfferVideo;
			private boolean mIsHostedCollab;
			private String mOutUri;
			/**
			 * Nickname defaults to an empty string and call type to Generic; the intercom type
			 * stays null unless set.
			 */
			private String mNickname = "";
			private CallData.ECallType mCallType = CallData.ECallType.Generic;
			private CallData.ECallType mIntercomCallType = null;

			public Builder setOutUri(String outUri)
			{
				mOutUri = outUri;
				return this;
			}

			public Builder setNickname(String nickname)
			{
				mNickname = nickname;
				return this;
			}

			public Builder setCollabUrl(String collabUrl)
			{
				mCollabUrl = collabUrl;
				return this;
			}

			public Builder setHostedCollab(boolean isHostedCollab)
			{
				mIsHostedCollab = isHostedCollab;
				return this;
			}

			public Builder setDoOfferVideo(boolean doOfferVideo)
			{
				mDoOfferVideo = doOfferVideo;
				return this;
			}

			public Builder setCallType(CallData.ECallType callType)
			{
				mCallType = callType;
				return this;
			}

			public Builder setIntercomCallType(CallData.ECallType intercomCallType)
			{
				mIntercomCallType = intercomCallType;
				return this;
			}

			public DialData build()
			{
				return new DialData(mOutUri, mNickname, mCollabUrl, mIsHostedCollab, mDoOfferVideo, mCallType,
						mIntercomCallType);
			}
		}
	}

}
