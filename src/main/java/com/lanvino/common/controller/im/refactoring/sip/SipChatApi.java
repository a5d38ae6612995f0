/*
 * Connects the SIP SDK's instant-message callbacks with the app's IM store and conversation
 * records. An incoming message is accepted only when IM presence or SMS is enabled both globally
 * and on the account. It is then classified as session type 2 (IM) or 3 (SMS), given a
 * conversation if it lacks one, and stored as incoming unread. sendMessage stores an outgoing
 * message as pending and records the SDK message object against its external id in
 * mOutgoingMessages. The success and failure callbacks use that map to set sent or failed status
 * and then drop the entry. Typing state travels both ways: remote state is kept per conversation
 * in mIsTyping and passed to the store, and local state is sent through the SDK.
 */
package com.lanvino.common.controller.im.refactoring.sip;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.ChatApi;
import com.lanvino.common.controller.im.refactoring.IImData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.common.util.im.Participant;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipInstantMessage;
import com.rendator.sdk.SipInstantMessageApi;
import com.rendator.sdk.handler.SipInstantMessageHandler;
import com.rendator.sdk.pb.Im;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SipChatApi implements SipInstantMessageHandler {
	private static final String TAG = SipChatApi.class.getSimpleName();
	/**
	 * Any composing state other than this value is treated as not typing.
	 */
	private static final int SIP_COMPOSING_ACTIVE = 2;
	private final ISettingsCtrlActions mSettingsCtrl = Controllers.get().settings;

	private ChatApi mChatApi;
	/**
	 * Filled by sendMessage and emptied entry by entry by the delivery success and failure
	 * callbacks. A message with no entry is only logged there.
	 */
	private Map<SipInstantMessage, String> mOutgoingMessages = new HashMap<>();
	private HashMap<String, String> mSipCache = new HashMap<>();
	/**
	 * Keyed by conversation id. Entries are overwritten by later composing events and are not
	 * removed by destroy.
	 */
	private HashMap<Long, Boolean> mIsTyping = new HashMap<>();

	public SipChatApi(ChatApi chatApi) {
		mChatApi = chatApi;
	}

	@Nullable
	private SipStackManager getStackManager() {
		return mChatApi.getStackManager();
	}

	private boolean isImPresenceEnabled(Account acc) {
		// Both the global setting and the account's own flag must be true.
		return mSettingsCtrl.getBool(ESetting.ImPresence) && acc.getBool(EAccountSetting.IsIMPresence);
	}

	private boolean isSmsEnabled(Account acc) {
		// Like the IM check, both the global setting and the account's own flag must be true.
		return mSettingsCtrl.getBool(ESetting.Sms) && acc.getBool(EAccountSetting.IsSMS);
	}

	/**
	 Incoming instant message: accepted when IM or SMS is enabled, then stored in its conversation.
	 */
	@Override
	public void onIncomingInstantMessageEvent(SipInstantMessage im, Im.ImEvents.IncomingInstantMessageEvent evt) {
		// With no stack manager the event is dropped: it is neither accepted nor stored.
		final SipStackManager manager = getStackManager();
		if (manager != null) {
			Log.i(TAG, "onIncomingInstantMessageEvent " + evt.getMessageType());
			Account account = manager.getRegistrationManager().getAccount(im.getApi().getAccount());
			if (account == null) {
				Log.e(TAG, "onIncomingInstantMessageEvent error, account is null!");
				return;
			}
			boolean accept = false;
			// Starts as 2; the branches below set 2 for IM and 3 for SMS.
			int sessionType = 2;
			String remoteAddr = ImpsUtils.unSipAddress(evt.getFrom().getAddress());

			// The Genband feature maps the sender's IP address to the account domain. Otherwise,
			// extra text and the port are stripped from the address.
			if (mSettingsCtrl.getBool(ESetting.FeatureGenband)) {
				remoteAddr = FriendUtils.replaceIpWithDomain(remoteAddr, account);
			} else {
				remoteAddr = ImpsUtils.removePortFromDomain(ImpsUtils.removeExtraStrFromAddress(remoteAddr));
			}
			String content = "";
			// Becomes the stored message's externalId, which the table requires to be unique.
			String extId = ImpsUtils.getSipMsgUniqueId(im);

			// Any other MIME type leaves accept false, so the message is neither accepted from the
			// SDK nor stored.
			if (evt.getMimeType().equals("text/plain") || evt.getMimeType().equals("text/html")) {
				boolean imEnabled = isImPresenceEnabled(account);
				boolean smsEnabled = isSmsEnabled(account);
				if (smsEnabled || imEnabled) {
					accept = true;

					if (!smsEnabled) {        //IM only
						sessionType = 2;
					} else if (!imEnabled) {  //SMS only
						sessionType = 3;
					} else {                  //SMS and IM
						String msgType = evt.getMessageType();

						// When both services are on, an explicit message type decides: "SMS" or
						// "MMS" gives 3 and "IM" gives 2.
						if (TextUtils.equals(msgType, "SMS") || TextUtils.equals(msgType, "MMS")) { // SMS or MMS
							sessionType = 3;
						} else if (TextUtils.equals(msgType, "IM")) {
							sessionType = 2;
						} else {
							String accStr = ImpsUtils.getUserAtDomainForAccount(account);
							String newBuddyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip, accStr, remoteAddr);
							Buddy lBuddy = Controllers.get().buddy.getBuddyByNewKey(newBuddyKey);
							if (lBuddy != null) {
								sessionType = 2;
							}
						}
					}

					// HTML bodies are reduced to their plain text before storage.
					if (evt.getMimeType().equalsIgnoreCase("text/html")) {
						CharSequence body = Html.fromHtml(evt.getContent());
						content = body.toString();
					} else {
						content = evt.getContent();
					}
				}
			}
			if (accept) {
				im.acceptIncoming();
				// Creates the conversation if it is missing, so the lookup just below normally
				// finds it.
				putConversation(im.getApi().getAccount(), remoteAddr, sessionType);
				String accStr = ImpsUtils.getUserAtDomainForAccount(account);
				String newBuddyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip, accStr, remoteAddr);

				// Still null when no conversation matches the key and type. The message then gets
				// the invalid id and is added with the buddy key instead.
				ImConversationData imConversationData = getImData().getConversationByRemoteKeyAndType(newBuddyKey, sessionType);

				Date date = new Date();
				InstantMessageData instantMessageData = new InstantMessageData.InstantMessageDataBuilder()
						.setConversationId(imConversationData != null ? imConversationData.getId() : ImConversationData.INVALID_CONVERSATION_ID)
						.setRemoteAddress(remoteAddr)
						.setStatus(ImStatusData.INCOMING_UNREAD)
						.setMessage(content)
						.setExternalId(extId)
						.setTime(date.getTime())
						.setModTime(date.getTime())
						.createInstantMessageData();
				// The store gets the buddy key only when no conversation id is known, so it can
				// attach the message itself.
				if (instantMessageData.getConversationId() == ImConversationData.INVALID_CONVERSATION_ID) {
					getImData().addMessage(instantMessageData, newBuddyKey);
				} else {
					getImData().addMessage(instantMessageData);
				}
			}
		}
	}

	@Override
	public void onOutgoingInstantMessageSuccessEvent(SipInstantMessage im, Im.ImEvents.OutgoingInstantMessageSuccessEvent evt) {
		Log.i(TAG, "onOutgoingInstantMessageSuccessEvent");

		// Only messages sent through sendMessage are tracked here.
		if (mOutgoingMessages.containsKey(im)) {
			String extId = mOutgoingMessages.get(im);
			InstantMessageData message = getImData().getMessageByExternalId(extId);
			if (message != null) {
				message.setStatus(ImStatusData.OUTGOING_SENT);
				getImData().updateMessage(message);
			}
			// The entry is removed even when no stored message matched the external id.
			mOutgoingMessages.remove(im);
		} else {
			Log.e(TAG, "outgoing message is not in outgoing messages! " + evt.getSignalingResponseText());
		}
	}

	@Override
	public void onOutgoingInstantMessageFailureEvent(SipInstantMessage im, Im.ImEvents.OutgoingInstantMessageFailureEvent evt) {
		Log.i(TAG, "onOutgoingInstantMessageFailureEvent code: "
				+ evt.getSignalingStatusCode() + " text: " + evt.getSignalingResponseText());

		if (mOutgoingMessages.containsKey(im)) {
			String extId = mOutgoingMessages.get(im);
			InstantMessageData message = getImData().getMessageByExternalId(extId);
			if (message != null) {
				// Listeners hear about the failure before the stored status changes. The SIP
				// status code is kept in the message's error column.
				mChatApi.fireOnMessageDeliveryFailed(evt.getSignalingStatusCode(), evt.getSignalingResponseText(), message.getConversationId());
				message.setStatus(ImStatusData.OUTGOING_SENDING_FAILED);
				message.setError(evt.getSignalingStatusCode());
				getImData().updateMessage(message);
			}
			mOutgoingMessages.remove(im);
		} else {
			Log.e(TAG, "outgoing message is not in outgoing messages! " + evt.getSignalingResponseText());
		}
	}

	/**
	 Remote typing state: state 2 means the remote user is typing.
	 */
	@Override
	public void onIsComposingMessageEvent(SipInstantMessage im, Im.ImEvents.IsComposingMessageEvent evt) {
		SipStackManager manager = getStackManager();
		if (manager != null) {
			Account account = manager.getRegistrationManager().getAccount(im.getApi().getAccount());
			String accountStr = ImpsUtils.getUserAtDomainForAccount(account);

			if (isImPresenceEnabled(account)) {
				// Uses cleanupUri rather than the incoming-message normalization. Only
				// conversations of type IM_SIP are looked up, so other conversation types get no
				// typing updates.
				String remoteAddr = ImpsUtils.cleanupUri(evt.getFrom().getAddress());
				String buddyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip, accountStr, remoteAddr);

				ImConversationData imConversationData = getImData().getConversationByRemoteKeyAndType(buddyKey, ImConversationData.IM_SIP);
				if (imConversationData != null) {
					// Example: state 2 stores true, and state 1 or 0 stores false. The same
					// boolean is passed to the store.
					mIsTyping.put(imConversationData.getId(), evt.getIsComposingMessageState() == SIP_COMPOSING_ACTIVE);
					getImData().onComposing(imConversationData.getId(), evt.getIsComposingMessageState() == SIP_COMPOSING_ACTIVE);
				}
			}
		}
	}

	@Override
	public void onIsComposingMessageSuccessEvent(SipInstantMessage sipInstantMessage, Im.ImEvents.IsComposingMessageSuccessEvent isComposingMessageSuccessEvent) {

	}

	@Override
	public void onIsComposingMessageFailureEvent(SipInstantMessage sipInstantMessage, Im.ImEvents.IsComposingMessageFailureEvent isComposingMessageFailureEvent) {

	}

	/**
	 * Creates a conversation only when none exists for the buddy key and type, so repeated calls
	 * add nothing. The account key is username@domain from the SIP settings. The buddy key serves
	 * as both participants and remote key. The display name is the buddy's name, or "" when no
	 * buddy matches.
	 */
	private void putConversation(SipAccount account, String remoteAddress, int type) {
		String accountKey = account.getSettings().getUsername() + "@" + account.getSettings().getDomain();
		String buddyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip, accountKey, remoteAddress);
		ImConversationData imConversationData = getImData().getConversationByRemoteKeyAndType(buddyKey, type);
		Buddy buddy = Controllers.get().buddy.getBuddyByNewKey(buddyKey);

		if (imConversationData == null) {
			imConversationData = new ImConversationData.ImConversationDataBuilder()
					.setAccountId(accountKey)
					.setDisplayName(buddy != null ? buddy.getDisplayName() : "")
					.setModTime(new Date().getTime())
					.setType(type)
					.setParticipants(buddyKey)
					.setRemoteKey(buddyKey)
					.createImConversationData();

			getImData().addConversation(imConversationData);
		}
	}

	public void sendMessage(Participant participant, SipAccount sipAccount, String message, int type) {
		// Keeps the null result even after putConversation creates the conversation. The message
		// is then added with the participant key and the invalid id.
		ImConversationData imConversationData = getImData().getConversationByRemoteKeyAndType(participant.getKey(), type);
		if (imConversationData == null) {
			putConversation(sipAccount, BuddyKeyUtils.getImAdressFromNewBuddyKey(participant.getKey()), type);
		}

		if (sipAccount == null) {
			Log.e(TAG, "Unexpected case - SipAccount is null");
			return;
		}
		SipInstantMessageApi sipIm = SipInstantMessageApi.get(sipAccount);
		if (sipIm == null) {
			Log.e(TAG, "Unexpected case - Instant message API is null");
			return;
		}

		Date date = new Date();
		// Sends as "SMS" only for the SMS conversation type; every other type goes out as "IM".
		String forcedSType = type == ImConversationData.SMS ? "SMS" : "IM";
		String sipAddress = ImpsUtils.toSipAddress(BuddyKeyUtils.getImAdressFromNewBuddyKey(participant.getKey()));
		// The returned SDK message object is the key later matched in the delivery callbacks.
		SipInstantMessage msg = sipIm.sendMessage(sipAddress, message, com.rendator.sdk.pb.nano.Im.MimeType_TextPlain, forcedSType);
		String remoteAddress = BuddyKeyUtils.getImAdressFromNewBuddyKey(participant.getKey());
		// A bare user part gets the account domain. For example, "1001" becomes "1001@" followed
		// by the domain from the account settings.
		if (!remoteAddress.contains("@")) {
			remoteAddress += "@" + sipAccount.getSettings().getDomain();
		}
		String extId = ImpsUtils.getSipMsgUniqueId(msg);
		InstantMessageData instantMessageData = new InstantMessageData.InstantMessageDataBuilder()
				.setMessage(message)
				.setConversationId(imConversationData != null ? imConversationData.getId() : ImConversationData.INVALID_CONVERSATION_ID)
				.setStatus(ImStatusData.OUTGOING_PENDING)
				.setTime(date.getTime())
				.setModTime(date.getTime())
				.setRemoteAddress(remoteAddress)
				.setExternalId(extId)
				.createInstantMessageData();
		// Registered before the message is stored, so the callbacks can find it by external id.
		mOutgoingMessages.put(msg, extId);
		if (instantMessageData.getConversationId() == ImConversationData.INVALID_CONVERSATION_ID) {
			getImData().addMessage(instantMessageData, participant.getKey());
		} else {
			getImData().addMessage(instantMessageData);
		}
	}

	/**
	 * Only makes sure the conversation exists; no message is sent.
	 */
	public void startNewConversation(String imAdress, SipAccount account, int type) {
		putConversation(account, imAdress, type);
	}

	/**
	 Sends the local typing state of the conversation to its participant.
	 */
	public void setComposingMessage(long conversationId, boolean isTyping) {
		SipStackManager manager = getStackManager();
		if (manager != null) {
			ImConversationData imConversationData = getImData().getConversationById(conversationId);

			String user = ImpsUtils.removeDomainFromAddress(imConversationData.getAccountId());
			String domain = ImpsUtils.getDomainFromAddress(imConversationData.getAccountId());

			SipAccount sipAccount = manager.getRegistrationManager().getSipAccount(user, domain);
			if (sipAccount != null) {
				SipInstantMessageApi im = SipInstantMessageApi.get(sipAccount);

				// participants holds the buddy key written by putConversation, and it is turned
				// back into an address here.
				String address = BuddyKeyUtils.getImAdressFromNewBuddyKey(imConversationData.getParticipants());
				if (address != null) {
					address = ImpsUtils.toSipAddress(address);
					// Typing is sent with the refresh and idle intervals, and idle as 0 and 0.
					im.sendComposingMessage(address, com.rendator.sdk.pb.nano.Im.MimeType_TextPlain, isTyping ? ChatApi.COMPOSING_REFRESH_INTERVAL : 0, isTyping ? ChatApi.COMPOSING_IDLE_INTERVAL : 0);
				}
			}
		}
	}

	/**
	 * Clears only mSipCache. The outgoing-message map and typing states are kept.
	 */
	public void destroy() {
		mSipCache.clear();
	}

	/**
	 * A conversation that has had no composing event reports false.
	 */
	public boolean isTyping(long conversationId) {
		return mIsTyping.containsKey(conversationId) ? mIsTyping.get(conversationId) : false;
	}

	/**
	 * Looked up through the global controllers on every call rather than held in a field.
	 */
	private IImData getImData() {
		return Controllers.get().im.getImData();
	}
}
