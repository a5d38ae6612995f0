package com.lanvino.common.sdkwrapper;

import android.os.Message;
import android.text.TextUtils;
import com.lanvino.common.controller.callmonitor.ActiveRichConversation;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.observers.ICallStateObserver.ECallStates;
import com.lanvino.common.observers.ICallStateObserver.EMediaStatus;
import com.lanvino.common.sdkwrapper.CallData.ECallType;
import com.lanvino.common.sdkwrapper.ICallManagerObserver.EMediaType;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.handler.SipVideoHandler;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationEndedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangeRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationStateChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.NewConversationEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.RedirectRequestEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents.TransferRequestEvent;
import com.rendator.sdk.pb.Conversation.MediaInfo;
import java.util.HashMap;
import java.util.List;

public class CallManager implements IObservable<ICallManagerObserver>, IRegistrationManagerObserver, SipAudioHandler, SipVideoHandler, ISettingsObserver {

	private final static String				LOG_TAG				= CallManager.class.getSimpleName();

	private Conversation.ConversationStatistics		currentConversationStats;

	private int mBlfCallHandle;
	private String mBlfDialogId;

	private	int		mScaCallHandle;
	private	int		mScaBridgeInHandle;
	private	int		mScaJoinHandle;
	private String	mScaCallMonitorLine;

	private ISettingsCtrlActions settings;
	
	private SyncObservableDelegate<ICallStateObserver> observers = new SyncObservableDelegate<ICallStateObserver>();
	
	//ARC handling
	private HashMap<Integer, ActiveRichConversation> mARCMap = new HashMap<Integer, ActiveRichConversation>();

	private RegistrationManager	registrationManager;
	
	private final ManagerHandler managerHandler;
	
	private class GlobalCallConversationHandler extends SipConversationHandler.SipConversationHandlerAdapter {
		@Override
		public void onConversationMediaChangedEvent(SipConversation conversation, ConversationMediaChangedEvent msg) {
			Log.d(LOG_TAG, "GlobalCallConversationHandler::onConversationMediaChangedEvent");
			CallData callData = getCall(conversation);
			if (null == callData) {
				Log.e(LOG_TAG, "GlobalCallConversationHandler::onConversationMediaChangedEvent: absent call data at this conversation");
				return;
			}
			updateCodecInfo(callData, msg.getLocalMediaInfoList());
		}

		@Override
		public void onConversationStateChangedEvent(SipConversation conversation ,ConversationStateChangedEvent evt) {
			Log.d(LOG_TAG, "GlobalCallConversationHandler::onConversationStateChangedEvent");
			// States 1040 and 1020 are forwarded to the manager thread as message 105 (ended) and
			// 104 (ringing). Every other state is ignored here.
			if(evt.getConversationState() == 1040){
				// call ended
				Message msg = managerHandler.obtainMessage(105, conversation.handle(), 0);
				managerHandler.sendMessage(msg);
			}else if(evt.getConversationState() == 1020){
				CallData data = getCall(conversation);
				if(data == null){
					 // A conversation with no known call still gets call data so its call id can
					 // be sent with the ringing message. That call data is not added to the call
					 // list here.
					 data = new CallData(conversation.handle(),
							evt.getRemoteAddress(),
						evt.getRemoteDisplayName(),
						getPushCallAccountId(conversation));
					data.setCallState(ECallStates.STATE_EARLY);
				}
				// Ringing is reported only while audio is not yet active.
				if(data.getAudioMediaStatus() != EMediaStatus.ACTIVE){
					// call ringing
					Message msg = managerHandler.obtainMessage(104, data.getCallId(), 0);
					managerHandler.sendMessage(msg);
				}
			}

		}

		@Override
		public void onConversationEndedEvent(SipConversation conversation, ConversationEndedEvent msg) {
			Log.d(LOG_TAG, "GlobalCallConversationHandler::onConversationEndedEvent");
			// Statistics are cleared before the end message is queued, so later reads see no
			// statistics for the ended conversation.
			currentConversationStats = null;
			Message message = managerHandler.obtainMessage(105, conversation.handle(), 0);
			managerHandler.sendMessage(message);
		}

		@Override
		public void onTransferRequestEvent(SipConversation conversation, TransferRequestEvent evt) {}

		@Override
		public void onRedirectRequestEvent(SipConversation conversation, RedirectRequestEvent evt) {}

		@Override
		public void onConversationStateChangeRequestEvent(SipConversation conversation, ConversationStateChangeRequestEvent evt) {}

		@Override
		public void onConversationMediaChangeRequestEvent(SipConversation conversation, ConversationMediaChangeRequestEvent evt) {}
	}

	private class DefaultCallConversationHandler extends SipConversationHandler.SipConversationHandlerAdapter {
		private com.lanvino.common.controller.accounts.Account account;

		DefaultCallConversationHandler(com.lanvino.common.controller.accounts.Account account){
			this.account = account;
		}

		@Override
		public void onNewConversationEvent(SipConversation conversation, NewConversationEvent evt) {
            Log.d(LOG_TAG, "DefaultCallConversationHandler::onNewConversationEvent, conversationType : " + evt.getConversationType());
			CallData callData = getCall(conversation);

			// Shared-call-appearance notifications arrive as new conversations with an alert-info
			// header containing "appearance". Such a conversation is kept only as an active rich
			// conversation and never becomes a call.
			if (callData == null) {
				// if the handle is not associated with a call (callData == null)
				// check if there is an 'alert-info' in case of a SharedCallAppearance
				if (settings.getBool(ESetting.FeatureSharedCallAppearance)) { // a shared call appearance
					String alertInfoHeader = evt.getAlertInfoHeader();
					if (!TextUtils.isEmpty(alertInfoHeader)) {
						if (alertInfoHeader.contains("appearance")) {
							ActiveRichConversation activeRichConversation = new ActiveRichConversation(conversation, evt, evt.getLocalAddress());
							mARCMap.put(conversation.handle(), activeRichConversation);
							fireOnActiveRichConverastionChanged(activeRichConversation);
							return;		// do not create a classic call if we have ARC
						}
					}
				}
			}

			// A conversation whose handle matches one of the stored SCA or BLF handles becomes a
			// monitor call of that type. Its direction is 0 and its call id equals the handle.
			// Each check replaces callData even if a call already existed for the handle.
			if (mScaCallHandle == conversation.handle()) {
				callData = new CallData(conversation.handle(), evt.getRemoteAddress(), getPushCallAccountId(conversation));
				callData.setCallType(ECallType.Sca);
				callData.setCallState(ECallStates.STATE_EARLY);
				callData.setPrevCallState(ECallStates.STATE_NULL);
				callData.setDirection(0);
				callData.setCallId(conversation.handle());
				callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
				callData.setCallMonitorBoxId(mScaCallMonitorLine);
				addCall(callData, conversation);
			}

			if (mScaJoinHandle == conversation.handle()) {
				callData = new CallData(conversation.handle(), evt.getRemoteAddress(), getPushCallAccountId(conversation));
				callData.setCallType(ECallType.Sca);
				callData.setCallState(ECallStates.STATE_EARLY);
				callData.setPrevCallState(ECallStates.STATE_NULL);
				callData.setDirection(0);
				callData.setCallId(conversation.handle());
				callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
				callData.setCallMonitorBoxId(evt.getRemoteAddress());
				addCall(callData, conversation);
			}

			// A bridged-in SCA call gets no call-monitor box id, unlike the monitored-line and
			// join cases.
			if (mScaBridgeInHandle == conversation.handle()) {
				callData = new CallData(conversation.handle(), evt.getRemoteAddress(), getPushCallAccountId(conversation));
				callData.setCallType(ECallType.Sca);
				callData.setCallState(ECallStates.STATE_EARLY);
				callData.setPrevCallState(ECallStates.STATE_NULL);
				callData.setDirection(0);
				callData.setCallId(conversation.handle());
				callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
				addCall(callData, conversation);
			}

			// A BLF call is created only when no call is known for the handle and none of the SCA
			// handles matched.
			if (callData == null){
				if (mBlfCallHandle == conversation.handle()) {

				    Log.d(LOG_TAG, "DefaultCallConversationHandler::onNewConversationEvent call data is NULL, creating new one");
                    Log.d(LOG_TAG, "DefaultCallConversationHandler::onNewConversationEvent, conversation.handle(): " + conversation + ", evt.getRemoteAddress(): " + evt.getRemoteAddress());
                    callData = new CallData(conversation.handle(), evt.getRemoteAddress(), getPushCallAccountId(conversation));
                    callData.setCallType(ECallType.Blf);
					callData.setCallState(ECallStates.STATE_EARLY);
					callData.setPrevCallState(ECallStates.STATE_NULL);
					callData.setDirection(0);
					callData.setCallId(conversation.handle());
					callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
					callData.setCallMonitorBoxId(evt.getRemoteAddress());
					callData.setDialogId(mBlfDialogId);
					addCall(callData, conversation);
				}
			}

			// 1200 and 1230 are the incoming call conversation types
			if (evt.getConversationType() == 1200 ||	  evt.getConversationType() == 1230) {
				onIncomingCall(account, conversation, evt);
			}else{
				// Calls that are not incoming get the nickname of this handler's account. callData
				// may still be null here when no stored handle matched and no call was known.
				if(callData != null){
					callData.setAccountNickname(account.getStr(EAccountSetting.Nickname));
				}
			}
		}

		@Override
		public void onConversationMediaChangeRequestEvent(SipConversation conversation, ConversationMediaChangeRequestEvent msg) {
		    Log.d(LOG_TAG, "DefaultCallConversationHandler::onConversationMediaChangeRequestEvent");
			CallData callData = getCall(conversation);

			if (null == callData) {
			    Log.e(LOG_TAG, "onConversationMediaChangeRequestEvent: no call data available for conversation handle : " + conversation.handle());
				return;
			}

			// The video choice is applied to the conversation before accepting, so the answer
			// already carries it.
			boolean videoEnabled = isVideoEnabled(conversation);
			// media type 2 is video, 1 is audio
			conversation.setMediaEnabled(2, videoEnabled);
			conversation.accept();

			boolean isAudioUpdated = false;
			boolean isVideoUpdated = false;
			List<MediaInfo> liList = msg.getRemoteMediaInfoList();
			// Only the first video entry and the first audio entry in the remote list are applied;
			// any later entries of the same type are ignored.
			for (MediaInfo tuple : liList){

				if (!isVideoUpdated && tuple.getMediaType() == 2) {
					updateMediaStatus(callData, tuple.getMediaType(), tuple.getMediaDirection());
					isVideoUpdated = true;
				}else if (!isAudioUpdated && tuple.getMediaType() == 1) {
					ECallStates state = callData.getCallState();
					updateMediaStatus(callData, tuple.getMediaType(), tuple.getMediaDirection());
					// Remote directions 2 and 4 mark the call as held by the far end, and 1 and 3
					// clear that mark. Any other direction leaves the remote-hold flag as it was.
					if (2 == tuple.getMediaDirection() || 4 == tuple.getMediaDirection()) {
						callData.setRemoteHold(true);
					}else if (3 == tuple.getMediaDirection() || 1 == tuple.getMediaDirection()) {
						callData.setRemoteHold(false);
					}
					// The call state read before updateMediaStatus is stored as the previous
					// state, so observers see the transition across this media update.
					callData.setPrevCallState(state);
					isAudioUpdated = true;
				}
			}

			// A media type that the remote list does not mention, but that was active, is treated
			// as dropped and set inactive. A status that is already inactive or held is left
			// alone.
			if (!isVideoUpdated && callData.getVideoMediaStatus() == EMediaStatus.ACTIVE) {
				callData.setVideoMediaStatus(EMediaStatus.INACTIVE);
			}
			if (!isAudioUpdated && callData.getAudioMediaStatus() == EMediaStatus.ACTIVE) {
				callData.setAudioMediaStatus(EMediaStatus.INACTIVE);
			}
			fireOnMediaStatusUpdated(callData.getCallId(), EMediaType.Audio);
			fireOnMediaStatusUpdated(callData.getCallId(), EMediaType.Video);

			observers.notifyObserver(observer -> observer.onCallStateChange(callData.getCallId()));
		}

		@Override
		public void onConversationMediaChangedEvent(SipConversation conversation, ConversationMediaChangedEvent msg) {
		    Log.d(LOG_TAG, "DefaultCallConversationHandler::onConversationMediaChangedEvent");

			boolean isAudioUpdated = false;
			boolean encrypted = false;
			boolean isVideoUpdated = false;
			boolean encrypted_video = false;


			CallData callData = getCall(conversation);
			if (null == callData) {
                Log.e(LOG_TAG, "onConversationMediaChangedEvent: no call data available for conversation handle : " + conversation.handle());
				return;
			}
			updateCodecInfo(callData, msg.getLocalMediaInfoList());

			List<MediaInfo> liList = msg.getLocalMediaInfoList();
			for (MediaInfo tuple : liList){
				if (!isVideoUpdated && tuple.getMediaType() == 2) {

					updateMediaStatus(callData, tuple.getMediaType(), tuple.getMediaDirection());
					isVideoUpdated = true;

					// encryption mode 1 means no encryption
					if (tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1){
						encrypted_video = true;
					}

				}else if (!isAudioUpdated && tuple.getMediaType() == 1) {
					EMediaStatus prevStatus = callData.getAudioMediaStatus();
					ECallStates state = callData.getCallState();

					updateMediaStatus(callData, tuple.getMediaType(), tuple.getMediaDirection());
					// Local hold moves the call to on-hold only when audio was active or
					// active-held before this update. A hold flag that arrives on a call with no
					// active audio does not change the call state.
					if ((prevStatus == EMediaStatus.ACTIVE || prevStatus == EMediaStatus.ACTIVE_HOLD) && msg.getLocalHold()) {
						callData.setCallState(ECallStates.STATE_ON_HOLD);
						callData.setOnHold(true);
					}
					// Direction checks run after the local-hold check, so directions 2 and 4 set
					// on-hold whatever the hold flag says. Directions 1 and 3 clear only the hold
					// flag and leave the call state unchanged.
					if (1 == tuple.getMediaDirection() || 3 == tuple.getMediaDirection()) {
						callData.setOnHold(false);
					} else if (4 == tuple.getMediaDirection() || 2 == tuple.getMediaDirection()) {
						callData.setCallState(ECallStates.STATE_ON_HOLD);
						callData.setOnHold(true);
					}
					callData.setPrevCallState(state);
					isAudioUpdated = true;

					if (tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1){
						encrypted = true;
                        Log.i(LOG_TAG, "onConversationMediaChangedEvent local ENCRYPTED ");
					}
				}
			}

			// The remote pass can only clear the encrypted flags that the local pass set, never
			// set them. Both sides must be encrypted for a stream to count as encrypted. For
			// remote video this applies only when its direction is 1.
			List<MediaInfo> listRemote = msg.getRemoteMediaInfoList();
			for (MediaInfo remote_tuple : listRemote){
				if(remote_tuple.getMediaType() == 2){

					if(remote_tuple.getMediaDirection() == 1) {
						if (remote_tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1) {

                            Log.i(LOG_TAG, "remote video ENCRYPTED - comfirmed ");
						}
						else{
							encrypted_video = false;
                            Log.i(LOG_TAG, "remote video NONE ENCRYPTED ");
						}
					}
				}
				else if (remote_tuple.getMediaType() == 1) {
					if (remote_tuple.getMediaEncryptionOptions().getMediaEncryptionMode() != 1) {
						Log.i(LOG_TAG, "remote audio ENCRYPTED - comfirmed");
					}
					else {
						encrypted = false;
                        Log.i(LOG_TAG, "remote audio NONE ENCRYPTED");
					}
				}
			}




			if (!isVideoUpdated && callData.getVideoMediaStatus() == EMediaStatus.ACTIVE) {
				callData.setVideoMediaStatus(EMediaStatus.INACTIVE);
			}
			if (!isAudioUpdated && callData.getAudioMediaStatus() == EMediaStatus.ACTIVE) {
				callData.setAudioMediaStatus(EMediaStatus.INACTIVE);
			}
			// Encryption flags are written only for media types found in the local list, so a
			// missing type keeps its earlier flag.
			if(isAudioUpdated)
				callData.setIsAudioEncrypted(encrypted);
			if(isVideoUpdated)
				callData.setIsVideoEncrypted(encrypted_video);
			// Remote hold here is taken from the event as a whole and replaces any per-direction
			// value.
			callData.setRemoteHold(msg.getRemoteHold());

			fireOnMediaStatusUpdated(callData.getCallId(), EMediaType.Audio);
			fireOnMediaStatusUpdated(callData.getCallId(), EMediaType.Video);

			observers.notifyObserver(observer -> observer.onCallStateChange(callData.getCallId()));
		}

		@Override
		public void onConversationStateChangedEvent(SipConversation conversation, ConversationStateChangedEvent msg) {
			Log.d(LOG_TAG, "DefaultCallConversationHandler::onConversationStateChangedEvent");
			// The whole state update runs inside the observer callback, so the call data is
			// updated again for each registered observer.
			observers.notifyObserver(observer -> {
				CallData callData = getCall(conversation);
				if (null == callData) {
					Log.e(LOG_TAG, "onConversationStateChangedEvent: no call data available for conversation handle : " + conversation.handle());
					return;
				}

				// SCA notify
				if (callData.getCallType() == ECallType.Sca) {

					callData.setAlertInfoHeader(msg.getAlertInfoHeader());

					// Only the monitored SCA line produces an active rich conversation. Joined and
					// bridged-in SCA calls update just the alert-info header.
					if (conversation.handle() == mScaCallHandle) {
						ActiveRichConversation activeRichConversation = new ActiveRichConversation(conversation);
						activeRichConversation.setConversationStateChangedEvent(msg);
						activeRichConversation.setMonitoredLineHandle(mScaCallMonitorLine);
						mARCMap.put(conversation.handle(), activeRichConversation);
						fireOnActiveRichConverastionChanged(activeRichConversation);
					}
				}


				int status = 200;
				// State 1040 records status 200 and requests fresh statistics, and state 1020
				// records 180. Any other state keeps the previous status code.
				if (msg.getConversationState() == 1040) {
					callData.setStatusCode(status);
					conversation.refreshConversationStatistics(true, true, true);
				}
				else if (msg.getConversationState() == 1020) {
					callData.setStatusCode(180);
				}

				ECallStates state = TypeMapping.mapCallState(msg.getConversationState());
				// The previous state is overwritten only on a real change, so a repeated state
				// event does not erase the last transition.
				if(callData.getCallState() != state){
					callData.setPrevCallState(callData.getCallState());
				}
				callData.setCallState(state);

				observer.onCallStateChange(callData.getCallId());
			});
		}

		@Override
		public void onConversationStateChangeRequestEvent(SipConversation conversation, ConversationStateChangeRequestEvent msg) {
		    Log.d(LOG_TAG, "DefaultCallConversationHandler::onConversationStateChangeRequestEvent");
			SdkLog.logArgs(msg);
			CallData callData = getCall(conversation);
			// Video is offered only when the licence feature and the global setting are both on,
			// the call is known and the call is not in a conference. The account's own video
			// setting then makes the final choice.
			boolean videoEnabled = checkFeature(EFeature.Video) && settings.getBool(ESetting.VideoEnabled);
			if (videoEnabled && callData != null && !callData.getInConference()){
				com.lanvino.common.controller.accounts.Account account = registrationManager.getAccount(conversation.getApi().getAccount());
				conversation.setMediaEnabled(2, account.getBool(EAccountSetting.VideoEnabled));
			}else{
				conversation.setMediaEnabled(2, false);
			}

			// The request is always accepted, with or without video.
			conversation.accept();
		}
	}


}
