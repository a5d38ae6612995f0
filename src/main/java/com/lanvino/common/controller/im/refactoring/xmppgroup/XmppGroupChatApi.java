/*
 * Bridges the XMPP SDK's multi-user chat callbacks and the app's IM store: it creates, joins,
 * rejoins and leaves rooms, sends messages, and turns room events into stored messages and
 * conversation updates. An XmppGroupChatCache holds one info object per room, found by room id,
 * conversation id or chat object, which links the live chat to the stored conversation. That
 * conversation id is often filled in later, when the store reports the conversation added or when
 * a message arrives. Outgoing messages are stored under a pending id built from the SDK message id
 * and re-keyed when the send succeeds or fails. A per-account service map gates collaboration
 * rooms, and the service-available event also requests the room list, whose callback joins stored
 * rooms and then rejoins recent group conversations.
 */
package com.lanvino.common.controller.im.refactoring.xmppgroup;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.ChatApi;
import com.lanvino.common.controller.im.refactoring.IImData;
import com.lanvino.common.controller.im.refactoring.ImDataObserverAdapter;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppApiMultiUserChat;
import com.rendator.sdk.XmppMultiUserChat;
import com.rendator.sdk.handler.XmppMultiUserChatHandler;
import com.rendator.sdk.pb.Xmppmultiuserchat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XmppGroupChatApi implements XmppMultiUserChatHandler {
	private static final String TAG = XmppGroupChatApi.class.getSimpleName();

	private final ChatApi mChatApi;
	private final XmppGroupChatCache mCache;

	/**
	 * Store observer attached in the constructor and detached in destroy, so the cache learns the
	 * ids the store assigns to conversations that putConversation adds, and rooms are left when
	 * their conversation is deleted.
	 */
	private ImDataObserverAdapter mImDataObserverAdapter = new ImDataObserverAdapter() {
		@Override
		public void onConversationAdded(ImConversationData conversation) {
			// Only group conversations are touched; the conversation id is first recorded against
			// the remote key, so the lookup by conversation id on the next line can succeed.
			if (conversation.isGroupChat()) {
				mCache.updateConversationId(conversation.getRemoteKey(), conversation.getId());
				XmppGroupChatInfo info = mCache.getXmppChatInfoByConversationId(conversation.getId());
				if (info != null) {
					String newParticipantsString = info.getParticipantsString();
					// Participants and remote key are overwritten from the cache, so a room id
					// replaced by onMultiUserChatReady wins over the key the conversation was
					// created with; the conversation is written back even when no cache entry was
					// found.
					if (!newParticipantsString.equals(conversation.getParticipants())) {
						conversation.setParticipants(newParticipantsString);
					}
					conversation.setRemoteKey(info.getRoomId());
				}
				getImData().updateConversation(conversation);
			}
		}

		@Override
		public void onConversationRemoved(ImConversationData conversation) {
			super.onConversationRemoved(conversation);
			// The chat is left with an empty reason and dropped from the cache, so later events
			// for that chat object find no info and are ignored or logged.
			XmppMultiUserChat chat = mCache.getMultiUserChat(conversation.getId());
			if (chat != null) {
				chat.leave("");
				mCache.remove(chat);
			}
		}
	};
	/**
	 * Maps a port-stripped user@domain account key to the group chat service that
	 * onServiceAvailability reported for it; initCollabChat and isGroupChatCapable treat a missing
	 * key as no group chat support, and clearCacheForAccount removes it.
	 */
	private Map<String, String> mServerForAccount = new HashMap<String, String>();

	/**
	 * May return null, and every public entry point that needs the registration manager returns
	 * early (false, null or nothing) in that case.
	 */
	@Nullable
	private SipStackManager getStackManager() {
		return mChatApi.getStackManager();
	}

	/**
	 * Registers the store observer right away, so conversation events start flowing into this
	 * instance as soon as it is built; destroy must be called to detach it.
	 */
	public XmppGroupChatApi(ChatApi chatApi) {
		mChatApi = chatApi;
		mCache = new XmppGroupChatCache();
		getImData().attachObserver(mImDataObserverAdapter);
	}

	public void destroy() {
		mCache.clear();
		getImData().detachObserver(mImDataObserverAdapter);
	}

	/**
	 * Sends to a room found by remote key, creating a new room first when none is cached. Returns
	 * false when there is no stack manager, no active XMPP account or the room could not be
	 * created, and true once the message is handed to the chat and stored as pending.
	 */
	public boolean sendMessage(ParticipantsSet participantsSet, String remoteKey, String message) {
		SipStackManager xmppApp = getStackManager();
		if (xmppApp == null) {
			return false;
		}
		
		Log.d(TAG, "sendMessage: remoteKey: " + remoteKey + " message: " + message);
		boolean success = false;
		// check if conversation has already been created
		// if not, create and save conversation
		XmppGroupChatInfo info = mCache.getXmppGroupChatInfoByRoom(remoteKey);

		if (info == null) {
			Account account = null;
			// Only the first active XMPP account is used; an empty list ends the call with false.
			List<Account> xmppAccounts = Controllers.get().accounts.getAccounts(IAccountsFilter.ACTIVE_XMPP);
			if(!xmppAccounts.isEmpty()) {
				account=xmppAccounts.get(0);
			}
			if (account == null) {
				return false;
			}
			
			XmppAccount xmppAccount = xmppApp.getRegistrationManager().getXmppAccount(account);
			info = startNewConversation(participantsSet, xmppAccount);
		}

		if (info == null) {
			Log.e(TAG, "Unable to create group chat room");
			return false;
		}

		// Captured before sending so the stored time reflects the send attempt, not when the SDK
		// returned.
		long time = new Date().getTime();

		XmppMultiUserChat chat = info.getMultiUserChat();
		// The int the SDK returns becomes the pending external id, for example 42 gives
		// "PENDING_GROUP-42", which onSendMessageSuccess and onSendMessageFailure later look up
		// through updateMessageIdAndStatus.
		int messageId = chat.sendMessage(message, "");

		// If no conversation exists yet for the remote key, the message gets the invalid
		// conversation id and the room id passed alongside lets the store resolve it.
		ImConversationData imConversationData = getConversationByRemoteKeyAndType(remoteKey, info.getType());

		InstantMessageData instantMessageData = new InstantMessageData.InstantMessageDataBuilder().setMessage(message)
				.setConversationId(imConversationData != null ? imConversationData.getId() : ImConversationData.INVALID_CONVERSATION_ID).setStatus(ImStatusData.OUTGOING_PENDING).setRemoteAddress(remoteKey)
				.setTime(time).setExternalId(getTemporaryPendingId(messageId)).createInstantMessageData();
		getImData().addMessage(instantMessageData, info.getRoomId());
		success = true;
		return success;
	}
	
	/**
	 * Sends into a conversation that already has a live room in the cache. Returns 0 on success
	 * and -1 when no cache entry exists for the conversation id, in which case nothing is sent or
	 * stored.
	 */
	public int sendMessage(ImConversationData conversationData, String message) {
		Log.d(TAG, "sendMessage: conversationData: " + conversationData.getId() + " message: " + message);
		int success = 0;
		XmppGroupChatInfo info = mCache.getXmppChatInfoByConversationId(conversationData.getId());

		if (info == null) {
			Log.d(TAG, "sendMessage: conversation is not active");
			success = -1;
		} else {

			long time = new Date().getTime();
			// Same pending-id scheme as the other sendMessage; here both time and mod time are
			// set, and the conversation id is always the caller's.
			int messageId = info.getMultiUserChat().sendMessage(message, "");

			InstantMessageData instantMessageData = new InstantMessageData.InstantMessageDataBuilder().setMessage(message).setConversationId(conversationData.getId())
					.setStatus(ImStatusData.OUTGOING_PENDING).setRemoteAddress(conversationData.getRemoteKey()).setModTime(time).setTime(time)
					.setExternalId(getTemporaryPendingId(messageId)).createInstantMessageData();
			getImData().addMessage(instantMessageData, info.getRoomId());
		}
		return success;
	}

	/**
	 * Creates a new room on the account's multi-user chat API, joins it, caches it, invites every
	 * participant and stores a GROUPCHAT_XMPP conversation. Returns null when there is no stack
	 * manager or the SDK returns no chat object.
	 */
	public XmppGroupChatInfo startNewConversation(ParticipantsSet participants, XmppAccount xmppAccount) {
		Log.d(TAG, "startNewConversation: ");
		SipStackManager xmppApp = getStackManager();
		if (xmppApp == null) {
			return null;
		}
		
		final XmppApiMultiUserChat chatApi = XmppApiMultiUserChat.get(xmppAccount);
		final XmppMultiUserChat xmppChat = chatApi.newChat();
		XmppGroupChatInfo info = null;
		if (xmppChat != null) {
			ArrayList<Xmppmultiuserchat.XmppMultiUserChatHistoryItem> tempHistorylist = new ArrayList<Xmppmultiuserchat.XmppMultiUserChatHistoryItem>();
			Log.d(TAG, "Join MUCRoom");
			// The serialized participant keys act as the room id in the cache and conversation
			// until onMultiUserChatReady replaces it with the room name the server reports.
			final String roomId = participants.getSerializedParticipantKeys();

			// The room argument is empty and the nickname is the account's username; the history
			// list is filled by the SDK call and not read afterwards.
			xmppChat.join("", xmppAccount.getSettings().getUsername(), "", "message:20", tempHistorylist);

			// The cache entry must exist before putConversation, which reads it to take the
			// participants string for a new conversation.
			info = mCache.addXmppGroupChat(roomId, xmppAccount, participants, xmppChat);

			// Invitations carry the local username in the reason text; the loop runs over the same
			// set the cache entry was built from.
			for (Participant participant : participants) {
				xmppChat.invite(participant.getRemoteAddress(), xmppAccount.getSettings().getUsername() + " invites you to Group Chat");
			}

			putConversation(xmppChat, roomId, ImConversationData.GROUPCHAT_XMPP);
		}
		return info;
	}

	/**
	 * Ensures a stored conversation of the given type exists for the room. If one exists (by exact
	 * key or domain-stripped key) the cache is pointed at its id; otherwise a new one is added and
	 * its id reaches the cache through the observer's onConversationAdded.
	 */
	private void putConversation(XmppMultiUserChat xmppChat, final String roomId, int conversationType) {
		Log.d(TAG, "putConversation: roomId: " + roomId);
		XmppAccount xmppAccount = xmppChat.getApi().getAccount();
		// Account key is username@domain from the XMPP settings, with the port, if any, left in
		// place.
		final String accountKey = xmppAccount.getSettings().getUsername() + "@" + xmppAccount.getSettings().getDomain();
		ImConversationData imConversationData = getConversationByRemoteKeyAndType(roomId, conversationType);

		// When the chat is not cached, the new conversation uses the room id itself as its
		// participants string.
		XmppGroupChatInfo chatInfo = mCache.getXmppChatInfo(xmppChat);

		if (imConversationData == null) {
			imConversationData = new ImConversationData.ImConversationDataBuilder() //
			.setAccountId(accountKey) //
			.setDisplayName("") //
			.setModTime(new Date().getTime()) //
			.setType(conversationType) //
			.setParticipants(chatInfo != null ? chatInfo.getParticipantsString() : roomId) //
			.setRemoteKey(roomId) //
			.createImConversationData();

			Log.d(TAG, "putConversation: addConversation: id: " + imConversationData.getId() + " room ID: " + imConversationData.getRemoteKey());
			getImData().addConversation(imConversationData);
		} else {
			// Needed because a found conversation raises no added event, so the observer would
			// never link it.
			mCache.updateConversationId(roomId, imConversationData.getId());
		}
	}

	/**
	 * Invites the new participants only when the room is live in the cache, then always merges
	 * them into the stored participant list. The conversation must exist in the store, since its
	 * participants are read without a null check.
	 */
	public void addParticipants(long conversationId, ParticipantsSet newParticipants) {
		Log.d(TAG, "addParticipants: convId: " + conversationId + "buddyKeys...");

		// if conversation is active, invite the new participants
		XmppGroupChatInfo info = mCache.getXmppChatInfoByConversationId(conversationId);
		if (info != null) {
			for (Participant participant : newParticipants) {
				XmppMultiUserChat chat = info.getMultiUserChat();
				chat.invite(participant.getRemoteAddress(), "");
			}
		}

		// change conversation participants
		ImConversationData imConversationData = getImData().getConversationById(conversationId);
		// Parsing the stored string and adding the new set means duplicates collapse to whatever
		// ParticipantsSet.addAll does with equal keys before reserializing.
		String participantsString = imConversationData.getParticipants();
		ParticipantsSet oldParticipants = new ParticipantsSet(participantsString);
		oldParticipants.addAll(newParticipants);
		imConversationData.setParticipants(oldParticipants.getSerializedParticipantKeys());
		getImData().updateConversation(imConversationData);
	}

	public void removeParticipants(long conversationId, Set<String> buddyKeys) {
	}

	/**
	 * For each room the server lists, joins it when a stored GROUPCHAT_XMPP conversation exists
	 * but no live chat is cached, asking only for history newer than the last stored message.
	 * Afterwards it rejoins the account's recent group conversations.
	 */
	@Override
	public void onRoomListRetrieved(XmppAccount xmppAccount, Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent evt) {
		SipStackManager xmppAppInstance = getStackManager();
		if (xmppAppInstance == null) {
			return;
		}
		
		StringBuilder roomDetails = new StringBuilder("\n");
		roomDetails.append("RoomListRetrieved:\n ");

		final XmppApiMultiUserChat xmppApiGroupChat = XmppApiMultiUserChat.get(xmppAccount);
		Account account = xmppAppInstance.getRegistrationManager().getAccount(xmppAccount);
		// Rooms with no stored conversation, or with a chat already live, are only logged.
		for (Xmppmultiuserchat.RoomListItem roomListItem : evt.getRoomsList()) {
			final String jid = roomListItem.getJid();

			XmppGroupChatInfo info = mCache.getXmppGroupChatInfoByRoom(jid);

			ImConversationData imData = getConversationByRemoteKeyAndType(jid, ImConversationData.GROUPCHAT_XMPP);

			roomDetails.append("    Room  name").append(roomListItem.getName()).append(" JID: ").append(roomListItem.getJid()).append("\n");
			// An info with no chat keeps its data and only gets the new chat attached; a missing
			// info is created and marked active.
			if (imData != null && (info == null || info.getMultiUserChat() == null)) {
				// join existing room and create group room object
				XmppMultiUserChat chat = xmppApiGroupChat.newChat();

				String deltaTimeStr = "";
				// request the messages received after the last stored message of the conversation when joining

				InstantMessageData messageData = getImData().getLastMessageForConversation(imData.getId());
				// With no stored message the history argument stays empty. Example: a last message
				// 600000 ms ago gives 600000 / 1000 - 1 = 599, so "seconds:599".
				if (messageData != null) {
					// get all message after last message in DB
					long deltaTime = (System.currentTimeMillis() - messageData.getTime()) / 1000 - 1;
					deltaTimeStr = "seconds:" + String.valueOf(deltaTime);
				}

				ArrayList<Xmppmultiuserchat.XmppMultiUserChatHistoryItem> tempHistorylist = new ArrayList<Xmppmultiuserchat.XmppMultiUserChatHistoryItem>();
				chat.join(jid, account.getStr(EAccountSetting.UserName), "", deltaTimeStr, tempHistorylist);


				// A new cache entry is linked to the conversation and activated, and listeners are
				// told the room is up; reattaching a chat to an existing entry fires nothing.
				if (info == null) {
					ParticipantsSet participantsSet = new ParticipantsSet(imData.getParticipants());
					info = mCache.addXmppGroupChat(jid, xmppAccount, participantsSet, chat);
					info.setConversationId(imData.getId());
					info.setActive(true);
					info.updateParticipants();

					mChatApi.fireOnRoomStatusChange(info.getRoomId(), true);
				} else {
					info.setChat(chat);
				}
			}
		}

		Log.d(TAG, roomDetails.toString());
		mCache.print();

		// Runs after the room list loop, so rooms just joined are found in the cache and rejoin
		// reuses their chat objects.
		rejoinGroupChats(account, xmppApiGroupChat);
	}

	/**
	 * Joins every group conversation stored for the account, reusing the cached chat when present
	 * and creating and caching one otherwise. The account id is user@domain with any port removed,
	 * matching how conversations are looked up in the store.
	 */
	public void rejoinGroupChats(Account account, final XmppApiMultiUserChat xmppApiGroupChat) {
		String accountId = ImpsUtils.getUserAtDomainForAccount(account);
		accountId = ImpsUtils.removePortFromDomain(accountId);

		List<ImConversationData> groupChats = getImData().getAllGroupChatConversations(accountId);
		for (ImConversationData imConversationData : groupChats) {
			// A conversation is skipped when it is stale (no change for over 24 hours,
			// 86400000 ms), has no participants, or whose participants equal its remote key. Only
			// that conversation is skipped; the ones after it are still rejoined.
			if (System.currentTimeMillis() - imConversationData.getModTime() > 86400000L
					|| TextUtils.isEmpty(imConversationData.getParticipants())
					|| TextUtils.equals(imConversationData.getParticipants(), imConversationData.getRemoteKey())) {
				continue;
			}
			XmppMultiUserChat chat;

			// The cache is keyed by the conversation's remote key, which is the room id once
			// onMultiUserChatReady has updated it.
			XmppGroupChatInfo info = mCache.getXmppGroupChatInfoByRoom(imConversationData.getRemoteKey());
			if (info == null || info.getMultiUserChat() == null) {
				chat = xmppApiGroupChat.newChat();
				Log.d(TAG, "rejoinGroupChats: chat added: " + chat.toString());

				if (info == null) {
					ParticipantsSet participantsSet = new ParticipantsSet(imConversationData.getParticipants());
					info = mCache.addXmppGroupChat(imConversationData.getRemoteKey(), chat.getApi().getAccount(), participantsSet, chat);
					info.setConversationId(imConversationData.getId());
					info.setActive(true);
				}
				// Also runs for a fresh entry, so the chat is attached whether the info was just
				// made or found without a chat.
				info.setChat(chat);
			} else {
				chat = info.getMultiUserChat();
			}

			// join existing room and create group room object
			ArrayList<Xmppmultiuserchat.XmppMultiUserChatHistoryItem> tempHistorylist = new ArrayList<Xmppmultiuserchat.XmppMultiUserChatHistoryItem>();
			// Unlike onRoomListRetrieved, the history window here is fixed rather than derived
			// from the last stored message, and join is called even on a cached chat that may
			// already be joined.
			String deltaTimeStr = "seconds:86400";
			Log.d(TAG, "rejoinGroupChats: remoteKey: ");
			chat.join(imConversationData.getRemoteKey(), account.getStr(EAccountSetting.UserName), "", deltaTimeStr, tempHistorylist);
		}
	}

	/**
	 * Joins a collaboration room for the user and returns its conversation id, or -1 when the id
	 * is not yet known: either the account has no group chat service yet and the request is
	 * queued, or the conversation was only just added to the store.
	 */
	public long initCollabChat(String roomId, String username, XmppAccount account) {

		// Done before any early return, so the room is marked as a conference room even when the
		// call is queued or returns at once.
		mCache.addAsConferenceRoom(roomId);

		ImConversationData imData = getConversationByRemoteKeyAndType(roomId, ImConversationData.GROUPCHAT_COLLAB);
		XmppGroupChatInfo info = mCache.getXmppGroupChatInfoByRoom(roomId);

		// Both a stored conversation and a cache entry mean the room is already set up; nothing is
		// joined again.
		if (imData != null && info != null) {
			return imData.getId();
		}

		// Built the same way as the keys onServiceAvailability stores, port stripped, so the
		// lookup below matches.
		String userAtDomain = ImpsUtils.removePortFromDomain(account.getSettings().getUsername() + "@" + account.getSettings().getDomain());

		// Queued entries are replayed by onServiceAvailability once that account's service is
		// known.
		if (!mServerForAccount.containsKey(userAtDomain)) {
			Log.d(TAG, "Service not available for " + userAtDomain);
			mCache.addToWaitingList(new CollabChatInfo(roomId, username, account));
			return -1;
		}

		// An existing cache entry's chat is reused; a new chat is joined only when there is none.
		XmppMultiUserChat chat = null;
		if (info != null) {
			chat = info.getMultiUserChat();
		}
		if (chat == null) {
			final XmppApiMultiUserChat chatApi = XmppApiMultiUserChat.get(account);
			chat = chatApi.newChat();

			// join existing room and create group room object
			ArrayList<Xmppmultiuserchat.XmppMultiUserChatHistoryItem> tempHistorylist = new ArrayList<Xmppmultiuserchat.XmppMultiUserChatHistoryItem>();
			String deltaTimeStr = "seconds:7200";
			chat.join(roomId, username, "", deltaTimeStr, tempHistorylist);
			Log.d(TAG, "initCollabChat: chat added: " + chat.toString());
		}

		// A new entry gets the invalid conversation id when no conversation exists yet;
		// putConversation below then triggers the store event that fills it in.
		if (info == null) {
			info = mCache.addXmppGroupChat(roomId, account, new ParticipantsSet(), chat);
			info.setConversationId(imData != null ? imData.getId() : ImConversationData.INVALID_CONVERSATION_ID);
			info.setActive(true);
			info.setChat(chat);

			mChatApi.fireOnRoomStatusChange(info.getRoomId(), true);
		} else {
			info.setChat(chat);
		}

		// A new conversation's id is assigned by the store, so -1 is returned and callers must
		// pick up the id later.
		if (imData == null) {
			putConversation(chat, roomId, ImConversationData.GROUPCHAT_COLLAB);
			return -1;
		} else {
			return imData.getId();
		}
	}

	/**
	 * Get conversation with fallback to address that strips the domain
	 */
	private ImConversationData getConversationByRemoteKeyAndType(String remoteKey, int type) {
		// First lookup uses the key exactly as given.
		ImConversationData imData = getImData().getConversationByRemoteKeyAndType(remoteKey, type);
		if (imData == null) {
			String username = ImpsUtils.removeDomainFromAddress(remoteKey);
			// The second lookup is skipped when stripping the domain leaves nothing.
			if (!TextUtils.isEmpty(username)) {
				imData = getImData().getConversationByRemoteKeyAndType(username, type);
			}
		}
		return imData;
	}

	/**
	 * Participant has been added to the multi user chat
	 */
	@Override
	public void onParticipantAdded(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent evt) {
		// The chat object is dereferenced below for its account, so this handler expects it to be
		// non-null despite the logging.
		Log.d(TAG, "onParticipantAdded: " + evt.getNickname() + "xmppMultiUserChat not null: " + (xmppMultiUserChat != null));
		Log.d(TAG, "onParticipantAdded: jid: " + evt.getState().getJid() + "xmppMultiUserChat not null: " + (xmppMultiUserChat != null));

		XmppGroupChatInfo info = mCache.getXmppChatInfo(xmppMultiUserChat);
		XmppAccount xmppAccount = xmppMultiUserChat.getApi().getAccount();
		String userName = xmppAccount.getSettings().getUsername();
		String domain = xmppAccount.getSettings().getDomain();
		String accAddress = userName + "@" + domain;
		
		// participant's address is the jid, or the nickname when the jid is empty
		String remoteAddress = evt.getState().getJid();
		if (TextUtils.isEmpty(remoteAddress)) {
			remoteAddress = evt.getNickname();
		}
		String newParticipant = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, accAddress, remoteAddress);
		
		// With no cache entry the event is only logged; no message or participant change is
		// stored.
		if (info == null) {
			Log.d(TAG, "onParticipantAdded: info should not be null!");
		} else {
			// The participant is marked active in the cached info before its participant string is
			// copied to the conversation below.
			info.setParticipantActive(newParticipant);
			// Stored as a local system line, "JOINED|" plus the buddy key; the external id is the
			// key plus the current millis, so the same participant joining at different times
			// gives different ids.
			final String message = "JOINED|" + newParticipant;
			long time = System.currentTimeMillis();
			String externalId = newParticipant + ":" + String.valueOf(time);

			InstantMessageData instantMessageData = new InstantMessageData.InstantMessageDataBuilder().setConversationId(info.getConversationId()).setRemoteAddress("").setStatus(ImStatusData.LOCAL)
					.setMessage(message).setExternalId(externalId).setTime(time).setModTime(time).createInstantMessageData();

			// The conversation is looked up again by room id and type, and its id overrides the
			// one from the cache; without a conversation nothing is stored.
			ImConversationData conversationData = getConversationByRemoteKeyAndType(info.getRoomId(), info.getType());
			if (conversationData != null) {
				instantMessageData.setConversationId(conversationData.getId());
				getImData().addMessage(instantMessageData, info.getRoomId());

				conversationData.setParticipants(info.getParticipantsString());
				getImData().updateConversation(conversationData);
			}
		}
	}

	/**
	 * Participant has been removed from the multi user chat
	 */
	@Override
	public void onParticipantRemoved(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent evt) {
		// Mirrors onParticipantAdded, except the participant is marked REMOVED and the stored line
		// starts with "LEFT|".
		Log.d(TAG, "onParticipantRemoved: " + evt.getNickname());


		
		XmppGroupChatInfo info = mCache.getXmppChatInfo(xmppMultiUserChat);
		
		XmppAccount xmppAccount = xmppMultiUserChat.getApi().getAccount();
		String userName = xmppAccount.getSettings().getUsername();
		String domain = xmppAccount.getSettings().getDomain();
		
		// participant's address is the jid, or the nickname when the jid is empty
		String remoteAddress = evt.getJid();
		if (TextUtils.isEmpty(remoteAddress)) {
			remoteAddress = evt.getNickname();
		}

		// The jid here comes straight from the event, not from its state as in onParticipantAdded.
		String newParticipant = BuddyKeyUtils.getNewBuddyKey(EAccountType.Xmpp, userName + "@" + domain, remoteAddress);

		if (info != null) {
			// the departed participant no longer counts as active in the room
			Participant participant = info.mParticipants.getParticipantByKey(newParticipant);
			if (participant != null) {
				participant.setState(Participant.State.REMOVED);
			}
			final String message = "LEFT|" + newParticipant;
			long time = System.currentTimeMillis();

			String externalId = newParticipant + ":" + String.valueOf(time);
			InstantMessageData instantMessageData = new InstantMessageData.InstantMessageDataBuilder()//
			.setConversationId(info.getConversationId()) //
			.setRemoteAddress("") // own address
			.setStatus(ImStatusData.LOCAL) //
			.setMessage(message) //
			.setExternalId(externalId) //
			.setTime(time) //
			.setModTime(time) //
			.createInstantMessageData();

			// The conversation id from the cache is replaced by the one found by room id, and the
			// conversation's participants string is refreshed from the cache.
			ImConversationData conversationData = getConversationByRemoteKeyAndType(info.getRoomId(), info.getType());
			if (conversationData != null) {
				instantMessageData.setConversationId(conversationData.getId());
				getImData().addMessage(instantMessageData, info.getRoomId());
				conversationData.setParticipants(info.getParticipantsString());
				getImData().updateConversation(conversationData);
			}
		}
	}

	/**
	 * Participant has been updated in the multi user chat
	 */
	@Override
	public void onParticipantUpdated(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantUpdatedEvent evt) {
		Log.d(TAG, "onParticipantUpdated: " + evt.getNickname());
	}

	/**
	 * Local user has updated his/her own information
	 */
	@Override
	public void onParticipantSelfUpdated(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent evt) {
		Log.d(TAG, "onParticipantSelfUpdated: " + evt.getState().getMessage());
	}

	/**
	 * Multi user chat created on server
	 */
	@Override
	public void onMultiUserChatReady(final XmppMultiUserChat chat, Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent evt) {
		// The server has finished creating or joining the room; the event's room name replaces the
		// provisional room id used until now.
		Log.d(TAG, "onMultiUserChatReady: " + evt.getRoom());

		// Only chats already in the cache are handled; others are just logged.
		XmppGroupChatInfo info = mCache.getXmppChatInfo(chat);
		if (info != null) {
			Log.d(TAG, "onMultiUserChatReady: room found " + info.getConversationId());
			// this is the actual room name
			info.setRoomId(evt.getRoom());
			// The cache entry is activated even when no conversation is found below.
			info.activate();

			// update the conversation with new room value
			ImConversationData imConversationData = getImData().getConversationById(info.getConversationId());
			// The conversation's remote key is moved to the real room name so later lookups by
			// room id match; the room status change fires only when that conversation exists.
			if (imConversationData != null) {
				imConversationData.setRemoteKey(evt.getRoom());
				getImData().updateConversation(imConversationData);

				mChatApi.fireOnRoomStatusChange(info.getRoomId(), true);
			}
		}
	}

	@Override
	public void onMultiUserChatSubjectChanged(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent evt) {
		Log.d(TAG, "onMultiUserChatSubjectChanged: " + evt.getSubject());
	}

	/**
	 * Stores each incoming room message from someone other than the local user as an unread
	 * incoming message, with a status chosen by whether the room is a collaboration room. Messages
	 * for chats not in the cache are dropped with an error log.
	 */
	@Override
	public void onMultiUserChatNewMessage(final XmppMultiUserChat chat, Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent evt) {
		Log.d(TAG, "onMultiUserChatNewMessage to chat : " + chat.toString());

		XmppGroupChatInfo info = mCache.getXmppChatInfo(chat);

		if (info == null) {
			Log.e(TAG, "Unknown state. We received a messsage, but didn't receive invitation");
		} else {
			// The conversation id is resolved lazily here when the cache still has the invalid id
			// but knows a room id, trying the type that matches the room kind.
			if (info.getConversationId() == ImConversationData.INVALID_CONVERSATION_ID && !TextUtils.isEmpty(info.getRoomId())) {
				ImConversationData imConversationData = getConversationByRemoteKeyAndType(info.getRoomId(), info.isCollab() ? ImConversationData.GROUPCHAT_COLLAB : ImConversationData.GROUPCHAT_XMPP);
				if (imConversationData != null) {
					mCache.updateConversationId(info.getRoomId(), imConversationData.getId());
				}
			}
			
			XmppAccount xmppAccount = chat.getApi().getAccount();
			String userName = xmppAccount.getSettings().getUsername();
			String domain = xmppAccount.getSettings().getDomain();
			
			// Sender falls back to the nickname when the event has no jid.
			String remoteAddress = evt.getJid();
			if (TextUtils.isEmpty(remoteAddress)) {
				remoteAddress = evt.getNickname();
			}
			
			// skip messages sent by the local user
			if( !TextUtils.equals(remoteAddress, userName) && !TextUtils.equals(remoteAddress, userName + "@" + domain)) {
				// The sender is compared to both the bare username and username@domain, so the
				// local user's own echoes are not stored twice.
				InstantMessageData instantMessageData = new InstantMessageData.InstantMessageDataBuilder()//
				.setConversationId(info.getConversationId()) //
				.setRemoteAddress(remoteAddress) //
				.setStatus(info.isCollab() ? ImStatusData.INCOMING_COLLAB_UNREAD : ImStatusData.INCOMING_UNREAD) //
				.setMessage(evt.getPlain()) //
				.setExternalId(evt.getMessageId()) //
				.setTime(evt.getTimestamp() * 1000L) //
				.setModTime(evt.getTimestamp() * 1000L) //
				.createInstantMessageData();
				
				// The event timestamp is in seconds and is multiplied by 1000, so 12 becomes 12000
				// ms; with no known conversation the room id is passed so the store can attach the
				// message.
				if (info.getConversationId() == ImConversationData.INVALID_CONVERSATION_ID) {
					getImData().addMessage(instantMessageData, info.getRoomId());
				} else {
					getImData().addMessage(instantMessageData);
				}
			}
		}
	}

	@Override
	public void onParticipantChatStateReceived(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantChatStateEvent participantChatStateEvent) {
		Log.d(TAG, "onParticipantChatStateReceived: ");
	}

	/**
	 * Accepts every invitation with the account's username as nickname, then, when the chat is not
	 * yet cached, caches it with an empty participant set under the invited room and stores a
	 * GROUPCHAT_XMPP conversation for it.
	 */
	@Override
	public void onMultiUserChatInvitationReceived(final XmppMultiUserChat chat, Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent evt) {

		SipStackManager xmppAppInstance = getStackManager();

		if (xmppAppInstance == null) {
			return;
		}

		Log.d(TAG, "onMultiUserChatInvitationReceived() Jid: - " + evt.getJid() + "r: " + evt.getReason() + " r:" + evt.getRoom() + " delay:" + evt.getIsDelayedDelivery() + " ms:"
				+ evt.getMillisecond() + " time:" + evt.getTimeStamp());
		XmppAccount xmppAccount = chat.getApi().getAccount();
		Account account = xmppAppInstance.getRegistrationManager().getAccount(xmppAccount);
		ArrayList<Xmppmultiuserchat.XmppMultiUserChatHistoryItem> tempHistorylist = new ArrayList<Xmppmultiuserchat.XmppMultiUserChatHistoryItem>();
		// The history list is filled by the SDK call and is not read afterwards.
		chat.accept(account.getStr(EAccountSetting.UserName), "since:86400", tempHistorylist);

		// The cache check keeps a repeated invitation for the same chat object from adding a
		// second entry or conversation.
		if (mCache.getXmppChatInfo(chat) == null) {
			mCache.addXmppGroupChat(evt.getRoom(), xmppAccount, new ParticipantsSet(), chat);
			putConversation(chat, evt.getRoom(), ImConversationData.GROUPCHAT_XMPP);
		}
	}

	@Override
	public void onMultiUserChatInvitationDeclined(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent multiUserChatInvitationDeclinedEvent) {
	}

	@Override
	public void onMultiUserChatError(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent multiUserChatErrorEvent) {

		// Errors are only logged, with room and conversation ids when the chat is cached; no state
		// changes.
		XmppGroupChatInfo info = mCache.getXmppChatInfo(xmppMultiUserChat);
		Log.d(TAG, "onMultiUserChatError: " + multiUserChatErrorEvent.getError() + " ;type= " + multiUserChatErrorEvent.getType());
		if (info != null) {
			Log.d(TAG, "onMultiUserChatError: roomId: " + info.getRoomId() + " Conv ID: " + info.getConversationId());
		}
	}

	@Override
	public void onLocalUserLeft(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent evt) {
		Log.d(TAG, "onLocalUserLeft: " + evt.getReason());
	}

	@Override
	public void onMultiUserChatConfigurationRequested(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent evt) {
		Log.d(TAG, "onMultiUserChatConfigurationRequested: " + evt.getConfigurations().instructions);
	}

	@Override
	public void onMultiUserChatRoomStateChanged(final XmppMultiUserChat chat, Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent evt) {

		Log.d(TAG, "onMultiUserChatRoomStateChanged() event came in to APP");
		String roomDetails = "\n";
		roomDetails += "Room Name: " + evt.getState().getName();
		roomDetails += "\nCreation Info: " + evt.getState().getCreation();
		roomDetails += "\nDescription: " + evt.getState().getDescription();
		roomDetails += "\nSubject: " + evt.getState().getSubject();
		roomDetails += "\nIs Created By Self: " + evt.getState().getIsCreatedBySelf();
		roomDetails += "\nIs Moderated: " + evt.getState().getIsModerated();
		roomDetails += "\nIs Open: " + evt.getState().getIsOpen();
		roomDetails += "\nIs Password Proteced: " + evt.getState().getIsPasswordProteced();
		roomDetails += "\nIs Persistent: " + evt.getState().getIsPersistent();
		roomDetails += "\nIs Public: " + evt.getState().getIsPublic();
		roomDetails += "\nIs Ready: " + evt.getState().getIsReady();
		roomDetails += "\nIs Recorded: " + evt.getState().getIsRecorded();
		roomDetails += "\nNumber of Participants: " + evt.getState().getNumberOfParticipants() + "\n";

		Log.d(TAG, "onMultiUserChatRoomStateChanged() gave the following status update: " + roomDetails);

	}

	/**
	 * Replaces the pending id "PENDING_GROUP-<id>" with the server message id and marks the
	 * message as sent.
	 */
	@Override
	public void onSendMessageSuccess(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent evt) {
		updateMessageIdAndStatus(evt.getMessage(), evt.getMessageId(), ImStatusData.OUTGOING_SENT);

		Log.d(TAG, "onSendMessageSuccess message: " + evt.getMessage() + " message id: " + evt.getMessageId());
	}

	@Override
	public void onSendMessageFailure(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent evt) {
		// The pending id is replaced with the current time in millis as a string, so that record
		// no longer matches any pending id; the status value is passed through as given.
		updateMessageIdAndStatus(evt.getMessage(), String.valueOf(new Date().getTime()), 3);

		Log.d(TAG, "onSendMessageFailure message: " + evt.getMessage());
	}

	/**
	 * Finds the stored message by its pending id and updates status and external id in one write;
	 * if none matches, for example because it was already updated, nothing happens.
	 */
	private void updateMessageIdAndStatus(int tempId, String externalId, int status) {
		String temporary = getTemporaryPendingId(tempId);
		InstantMessageData instantMessageData = getImData().getMessageByExternalId(temporary);
		if (instantMessageData != null) {
			instantMessageData.setStatus(status);
			instantMessageData.setExternalId(externalId);
			getImData().updateMessage(instantMessageData);
		}
	}

	/**
	 * When the group chat service becomes available for an account, records it, requests the room
	 * list and replays queued collaboration rooms. Null events, unavailable or empty services, and
	 * chats without an API or account are only logged.
	 */
	@Override
	public void onServiceAvailability(final XmppMultiUserChat chat, Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent evt) {

		SipStackManager xmppApp = getStackManager();
		if (xmppApp == null) {
			return;
		}
		
		if (evt != null) {
			Log.d(TAG, "onServiceAvailability() - " + evt.getAvailable() + " " + evt.getService());
		} else {
			Log.d(TAG, "onServiceAvailability() - evt null");
		}

		if (evt != null && evt.getAvailable() && !TextUtils.isEmpty(evt.getService()) && chat != null && chat.getApi() != null && chat.getApi().getAccount() != null) {
			XmppAccount xmppAccount = chat.getApi().getAccount();
			Account account = xmppApp.getRegistrationManager().getAccount(xmppAccount);
			if (account != null) {
				// The key is username@domain with the port removed, the same form initCollabChat
				// and isGroupChatCapable look up.
				String strippedDomain = ImpsUtils.removePortFromDomain(account.getStr(EAccountSetting.Domain));
				String userAtDomain = account.getStr(EAccountSetting.UserName) + "@" + strippedDomain;

				// Stored before replaying the waiting list, so this account's queued rooms pass
				// initCollabChat's service check.
				mServerForAccount.put(userAtDomain, evt.getService());

				final XmppApiMultiUserChat xmppApiGroupChat = XmppApiMultiUserChat.get(xmppAccount);
				// The reply arrives in onRoomListRetrieved, which joins stored rooms and rejoins
				// recent group conversations.
				xmppApiGroupChat.getRoomList();

				// Each queued room is passed to initCollabChat again; the returned list is then
				// cleared.
				List<CollabChatInfo> infos = mCache.getWaitingCollabInfos();
				for (CollabChatInfo collabChatInfo : infos) {
					initCollabChat(collabChatInfo.getRoomId(), collabChatInfo.getUsername(), collabChatInfo.getAccount());
				}
				infos.clear();
			}
		}
	}

	@Override
	public void onMultiUserChatListRequested(final XmppMultiUserChat xmppMultiUserChat, Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent evt) {
		Log.d(TAG, "onMultiUserChatListRequested" + evt);
	}

	/**
	 * False when no room is cached for the conversation.
	 */
	public boolean isTyping(long conversationId) {
		XmppGroupChatInfo info = mCache.getXmppChatInfoByConversationId(conversationId);
		return info != null && info.isTyping();
	}

	/**
	 * Pending ids are "PENDING_GROUP-" followed by the SDK message id, for example 7 gives
	 * "PENDING_GROUP-7".
	 */
	private String getTemporaryPendingId(int messageId) {
		return String.format("PENDING_GROUP-%s", messageId);
	}

	/**
	 * False when no room is cached for the conversation; otherwise the cached info decides.
	 */
	public boolean isParticipantActive(long conversationId, Participant participant) {
		XmppGroupChatInfo info = mCache.getXmppChatInfoByConversationId(conversationId);
		return info != null ? info.isParticipantActive(participant) : false;
	}

	/**
	 * False when no room is cached for the conversation, so a room left through leaveGroupChat
	 * reads as inactive.
	 */
	public boolean isGroupChatActive(long conversationId) {
		XmppGroupChatInfo info = mCache.getXmppChatInfoByConversationId(conversationId);
		return info != null ? info.isActive() : false;
	}

	/**
	 * Takes the account part of the buddy key, strips any port, and checks whether a group chat
	 * service was recorded for it.
	 */
	public boolean isGroupChatCapable(String buddyKey) {
		String accountKey = BuddyKeyUtils.getAccountFromNewBuddyKey(buddyKey);
		String userAtDomain = ImpsUtils.removePortFromDomain(accountKey);
		return mServerForAccount.containsKey(userAtDomain);
	}

	/**
	 * Leaves a cached room; for a collaboration room with a known conversation id the stored
	 * conversation is also removed. Unknown room ids do nothing.
	 */
	public void leaveGroupChat(String roomId) {
		XmppGroupChatInfo info = mCache.getXmppGroupChatInfoByRoom(roomId);
		if (info != null) {
			XmppMultiUserChat chat = info.getMultiUserChat();

			if (info.isCollab() && info.getConversationId() != ImConversationData.INVALID_CONVERSATION_ID) {
				ImConversationData imConversationData = getImData().getConversationById(info.getConversationId());
				if (imConversationData != null) {
					getImData().removeConversation(imConversationData);
				}
			}

			// The chat is dropped from the cache before leaving, so any callbacks for it find no
			// info.
			if (chat != null) {
				mCache.remove(chat);
				chat.leave("");
			}
		}
	}

	/**
	 * Drops the account's service entry and its cache entries, so group chat checks fail and
	 * collaboration rooms queue until the service is reported again; a null account does nothing.
	 */
	public void clearCacheForAccount(XmppAccount xmppAccount) {
		if (xmppAccount != null) {
			String userAtDomain = ImpsUtils.removePortFromDomain(xmppAccount.getSettings().getUsername() + "@" + xmppAccount.getSettings().getDomain());
			mServerForAccount.remove(userAtDomain);
			mCache.clear(xmppAccount);
		}
	}

	/**
	 * The store is fetched from Controllers on every call rather than held in a field.
	 */
	private IImData getImData() {
		return Controllers.get().im.getImData();
	}
}
