/*
 * Backs a single chat screen. It works out which conversation to show from a launch Bundle, keeps
 * an ExtendedConversationData and an InstantMessagesDataProvider for it, and turns store, chat,
 * presence, account, network and settings changes into Events fired to the view. onCreate attaches
 * the IM data observer, builds the conversation data and provider, and registers with presence,
 * accounts, network and settings. onSubscribe adds the chat API observer, and onDestroy detaches
 * all of these and nulls the provider, so most methods must run between onCreate and onDestroy.
 * Messages reach the provider only through the store callbacks, which are filtered by the current
 * conversation id, and the provider's listener then fires the list-level events. cleanAndGoUp is
 * the common exit: it drops the conversation, cleans the provider and fires GO_UP.
 */
package com.lanvino.voip.ui.main.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.speech.RecognizerIntent;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.VCard;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.ChatApi;
import com.lanvino.common.controller.im.refactoring.IChatApi;
import com.lanvino.common.controller.im.refactoring.IChatApiObserver;
import com.lanvino.common.controller.im.refactoring.IImData;
import com.lanvino.common.controller.im.refactoring.ImDataObserverAdapter;
import com.lanvino.common.controller.im.refactoring.dataprovider.InstantMessagesDataProvider;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.remotesync.RemoteSyncUtil;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.RoundedBackgroundSpan;
import com.lanvino.common.uireusable.datatypes.ExtendedConversationData;
import com.lanvino.common.uireusable.datatypes.MessageListItemData;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.BriaSipError;
import com.lanvino.common.util.EmoticonUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;
import com.lanvino.voip.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Registers itself as an observer for five interfaces. Most presence, account and network
 * callbacks only fire a bare event, and the view then re-reads state through the getters below.
 */
public class ConversationScreenPresenter extends AbstractPresenter implements IPresenceCtrlObserver, IAccountsCtrlObserver, INetworkCtrlObserver, IChatApiObserver, ISettingsObserver
{
	private static final String TAG = ConversationScreenPresenter.class.getSimpleName();
	public static final String OUTGOING_MESSAGE = "OUTGOING_MESSAGE";
	/**
	 * Bundle key in the NEW_MESSAGE payload that carries the provider's isRead flag for the
	 * inserted item.
	 */
	public static final String READ_MESSAGE = "READ_MESSAGE";

	/**
	 * Used by canAddMoreParticipants: a group chat accepts more participants only while it has
	 * fewer than 10, so a room already at 10 reports false.
	 */
	private static final int MAX_GROUP_CHAT_PARTICIPANTS = 10;
	/**
	 * Right padding, in dp, for the input field when the voice input button is shown;
	 * setupVoiceInputButton converts it to pixels.
	 */
	private static final int BIGGER_EDIT_MARGIN = 32;
	/**
	 * Right padding, in dp, used when the voice button is hidden.
	 */
	private static final int NORMAL_EDIT_MARGIN = 8;
	public static final String ACTION_FORWARD = "FORWARD";
	public static final String KEY_CHAT_ACTION = "ACTION";
	public static final String KEY_CHAT_MESSAGE = "MESSAGE";
	public static final String KEY_CHAT_SMS_IS_SOFTPHONE = "SMS_IS_SOFTPHONE";
	/**
	 * Length cap that createMsgFilters applies to SMS composition, and only when
	 * FeatureLimitSMSCompositionLength is on.
	 */
	private static final int SMS_MAX_MESSAGE = 160;
	/**
	 * Only these settings reach onSettingsChanged. Turning either one off closes a conversation of
	 * the matching kind.
	 */
	private final Set<ESetting> mObservedSettings = EnumSet.of(
			ESetting.ImPresence,
			ESetting.Sms);

	/**
	 * Current conversation state. It is replaced through setConversation, so isCreated, getId and
	 * the type checks follow whatever the last initialize or store callback set.
	 */
	ExtendedConversationData mConversationData;
	/**
	 * Owns the message list items and the selection. It is set to null in onDestroy, so calls that
	 * reach it after that point fail.
	 */
	private InstantMessagesDataProvider mDataProvider;
	/**
	 * Written on a background thread by findContactByNumberAsync, and only by a match on the full
	 * address. null here makes canSaveContact true and getParticipantBundle return null for SMS.
	 */
	private ContactData mContactData;
	/**
	 * Only stored and returned for the view. Nothing in this presenter reads it.
	 */
	private boolean mSelectionToolVisibility;

	/**
	 * Event types fired to the view, and the payload depends on the event. NEW_MESSAGE carries a
	 * Bundle with ITEM_POSITION and READ_MESSAGE, MESSAGE_DELETED and MESSAGE_UPDATED carry an
	 * Integer position, and SHOW_TOAST carries an Integer string resource id.
	 */
	public enum Events implements IPresenterEventTypeEnum
	{
		PRESENCE_CHANGED,
		SYNC_IM_LOAD_COMPLETE,
		ON_IM_ERROR,
		IM_DATA_UPDATED,
		USER_TYPING,
		MCU_ROOM_STATE_CHANGED,
		ACCOUNTS_CHANGED,
		DATA_CONNECTION_CHANGED,
		SHOW_NUMBER_CHOOSER_4CALL,
		MESSAGES_COPIED,
		MESSAGES_DELETED,
		MESSAGE_FORWARDED,
		SHOW_TOAST,
		SESSION_DELETED,
		CLEAR_SELECTED_MESSAGES,
		NEW_MESSAGE,
		MESSAGE_DELETED,
		MESSAGE_UPDATED,
		NEW_BULK_MESSAGE,
		SET_INPUT_TEXT,
		START_CONVERSATION,
		CONVERSATION_UPDATED,
		UPDATE_UNSENT_TEXT_FIELD,
		GO_UP,
		PUBLISH_ACTIVE_CONVERSATION,
		DATA_LOADING,
		TITLE_UPDATED,
		CANCELED_LOADING,
		DESELECT_ALL_CONVERSATIONS,
		MESSAGES_FETCHED,
		GO_TO_CONTACT_EDIT_SCREEN,
		GO_TO_ADD_XMPP_BUDDY_SCREEN,
		CONTACT_FOUND
		;

		@Override
		public IPresenterEventTypeEnum getType() {
			// Each constant is its own event type.
			return this;

		}


	}


	/**
	 * Shared IM store that holds conversations, messages and unsent text. Changes to it come back
	 * through mImDataObserverAdapter.
	 */
	public IImData getImData() {
		return mControllers.im.getImData();
	}

	/**
	 * Turns provider callbacks into list events. Positions are the provider's item positions, not
	 * database ids.
	 */
	InstantMessagesDataProvider.InstantMessagesDataProviderListener mInstantMessagesDataProviderListener = new InstantMessagesDataProvider.InstantMessagesDataProviderListener()
	{
		@Override
		public void onDataLoaded(boolean isEmpty)
		{
			Log.d(TAG, "Data Loaded");
			// Fires IM_DATA_UPDATED with true whatever isEmpty is, then lets
			// publishActiveConversation check the item count itself.
			firePresenterEvent(Events.IM_DATA_UPDATED, true);
			publishActiveConversation();
		}

		@Override
		public void onDataLoading() {
			firePresenterEvent(Events.DATA_LOADING);
		}

		@Override
		public void onNewMessage(int position, boolean isRead)
		{
			Bundle bundle = new Bundle();
			bundle.putInt(ITEM_POSITION, position);
			bundle.putBoolean(READ_MESSAGE, isRead);
			firePresenterEvent(Events.NEW_MESSAGE, bundle);
			// If an earlier publish was deferred because the list was empty, the first message to
			// arrive completes it.
			if (mPublishToListDelayed)
				publishActiveConversation();
		}

		@Override
		public void onNewBulkMessages(int position, int size) {
			Bundle bundle = new Bundle();
			bundle.putInt(ITEM_POSITION, position);
			bundle.putInt(NO_OF_ITEMS, size);

			firePresenterEvent(Events.NEW_BULK_MESSAGE, bundle);
			if (mPublishToListDelayed)
				publishActiveConversation();
		}

		@Override
		public void onMessageRemoved(int position, boolean show)
		{
			debug("message REMOVED");
			// Position is boxed as an Integer, which is the payload form MESSAGE_DELETED uses.
			firePresenterEvent(Events.MESSAGE_DELETED, Integer.valueOf(position));
			// The show flag decides whether a single removal also toasts. The bulk path below
			// always toasts.
			if (show)
				firePresenterEvent(Events.SHOW_TOAST, Integer.valueOf(R.string.tMessagesDeleteSuccess));
		}

		@Override
		public void onBulkMessagesRemoved(List<Integer> positionList) {
			firePresenterEvent(Events.MESSAGES_DELETED, positionList);
			firePresenterEvent(Events.SHOW_TOAST, Integer.valueOf(R.string.tMessagesDeleteSuccess));
		}

		@Override
		public void onMessageUpdated(int position)
		{
			firePresenterEvent(Events.MESSAGE_UPDATED, Integer.valueOf(position));
		}

		@Override
		public void onCanceledLoading()
		{
			Log.d(TAG, "Data Loaded");
			firePresenterEvent(Events.CANCELED_LOADING);

		}
	};

	/**
	 * Set to true when publishActiveConversation runs with an empty list, and cleared once it runs
	 * with items. The listener's new-message callbacks check it.
	 */
	private boolean mPublishToListDelayed;
	/**
	 * Bundle key for the inserted item's position in NEW_MESSAGE and NEW_BULK_MESSAGE payloads.
	 */
	public static final String ITEM_POSITION = "ITEM_POSITION";
	/**
	 * Bundle key for how many items a NEW_BULK_MESSAGE inserted.
	 */
	public static final String NO_OF_ITEMS = "NO_OF_ITEMS";


	/**
	 * Receives store-wide changes. Each handler compares the conversation id with
	 * mConversationData so that data for other conversations is ignored.
	 */
	private ImDataObserverAdapter mImDataObserverAdapter = new ImDataObserverAdapter() {

		@Override
		public void onMessageAdded(final Long id, final InstantMessageData im) {
			// Messages for other conversations are dropped, and messages already flagged deleted
			// are never added to the list.
			if (im.getConversationId() != mConversationData.getId())
				return;

			if ( ! im.getDeleted()) {
				Log.d(TAG, "onMessageAdded: ");
				mDataProvider.addMessage(id, im);
			}
		}

		@Override
		public void onBulkMessagesAdded(HashMap<Long, InstantMessageData> dataMap) {
			// Each entry is filtered on its own, so a map that mixes conversations adds only this
			// conversation's messages.
			super.onBulkMessagesAdded(dataMap);

			for (Map.Entry<Long, InstantMessageData> entry : dataMap.entrySet()) {
				InstantMessageData im = entry.getValue();

				if (im.getConversationId() != mConversationData.getId())
					continue;

				if ( ! im.getDeleted()) {
					mDataProvider.addMessage(entry.getKey(), im);
				}
			}
		}

		@Override
		public void onMessageUpdated(InstantMessageData im)
		{
			if (im.getConversationId() != mConversationData.getId())
				return;

			// A positive error marks a failed delivery. It is mapped through
			// EStandardSipStatus.lookup to a code and text, then a toast and ON_IM_ERROR are
			// fired. The updated message is still passed to the provider either way.
			if (im.getError() > 0)
			{
				BriaSipError.EStandardSipStatus eStandardSipStatus = BriaSipError.EStandardSipStatus.lookup(im.getError());
				BriaSipError briaSipError = new BriaSipError(eStandardSipStatus.getErrCode(), eStandardSipStatus.getStatusText());
				firePresenterEvent(Events.SHOW_TOAST, Integer.valueOf(R.string.tMessageDeliveryFailed));
				firePresenterEvent(Events.ON_IM_ERROR, briaSipError);
			}
			mDataProvider.updateMessage(im);
		}

		@Override
		public void onConversationUpdated(Long id)
		{
			// Handles only updates to this conversation's id. If the conversation has left the
			// store the screen closes; otherwise its data is always replaced.
			boolean fireScreenUpdate = true;

			if (mConversationData.getId() == id.longValue()) // this is now our conversation
			{
				ImConversationData data = getImData().getConversationById(id);
				if (data == null)
				{
					cleanAndGoUp(); // we won't have any data for this conversation anymore
				}
				else
				{
					// When the participants and the remote key are unchanged but modTime differs,
					// the data is replaced quietly and CONVERSATION_UPDATED is not fired.
					if (data.getParticipants().equals(mConversationData.getParticipantSet().getSerializedParticipantKeys()))
					{
						if (mConversationData.getRemoteKey().equals(data.getRemoteKey())
								&& mConversationData.getModTime() != data.getModTime())
						{
							fireScreenUpdate = false;
						}
					}
					mConversationData.setConversation(data);

					if (fireScreenUpdate)
						firePresenterEvent(Events.CONVERSATION_UPDATED);
				}

			}
		}

		@Override
		public void onConversationAdded(ImConversationData data)
		{
			// Binds a conversation that was started without an id to the stored one once the store
			// creates it. A collab room matches by room id against the remote key, a group chat
			// matches its serialized participant keys against the remote key, and any other chat
			// matches them against the stored participants.
			boolean conversationMatched = false;
			// type 14 is a collab room conversation
			if (data.getType() == ImConversationData.GROUPCHAT_COLLAB
					&& TextUtils.equals(mConversationData.getRoomId(), data.getRemoteKey())) {
				conversationMatched = true;
			} else if (isGroupChat()
					&& mConversationData.getParticipantSet().getSerializedParticipantKeys().equals(data.getRemoteKey())) {
				conversationMatched = true;
			} else if (mConversationData.getParticipantSet().getSerializedParticipantKeys().equals(data.getParticipants())) {
				conversationMatched = true;
			}

			if (conversationMatched) {
				Log.d(TAG, "Conversation mached");
				mConversationData.setConversation(data);
				// Points the provider at the new id with reload true, so the list is loaded for
				// the conversation that was just bound.
				mDataProvider.setImConversationData(data.getId(),true);
				firePresenterEvent(Events.CONVERSATION_UPDATED);
				publishActiveConversation();
			}
		}

		@Override
		public void onConversationRemoved(ImConversationData data) {
			super.onConversationRemoved(data);
			if (mConversationData.getId() == data.getId()) // current conversation
			{
				// The conversation and the provider data are cleared before cleanAndGoUp, and that
				// cleanup then runs a second time.
				mConversationData.setConversation(null);
				mDataProvider.cleanData();
				cleanAndGoUp();
			}
		}

		@Override
		public void onMessageRemoved(InstantMessageData instantMessageData) {
			mDataProvider.removeMessage(instantMessageData);
		}

		@Override
		public void onComposingEvent(Long conversationId, boolean isComposing) {
			// Typing is reported only for a created conversation with the same id. Objects.equals
			// compares the boxed values.
			if (mConversationData.isCreated() && Objects.equals(conversationId, mConversationData.getId())) {
				firePresenterEvent(Events.USER_TYPING, isComposing);
			}
		}

		@Override
		public void onBulkMessagesRemoved(List<InstantMessageData> listIm) {
			mDataProvider.bulkRemoveMessages(listIm);
		}

		@Override
		public void onOwnerIsChanged() {
			// A change of owner closes the screen.
			cleanAndGoUp();
		}

		@Override
		public void onMessagesFetched() {
			firePresenterEvent(Events.MESSAGES_FETCHED);
		}
	};

	void toggleSelection(long id) {
		// Selection state lives in the provider, keyed by message id.
		getDataProvider().toggleSelection(id);
	}

	/**
	 * When the last visible index reaches the final item (for example, 20 items with last visible
	 * 19), the whole conversation is marked read in the store. Otherwise the provider is told the
	 * visible range. Nothing happens for an empty list or a conversation that is not yet created.
	 */
	void setCurrentVisibleMessages(int firstVisibleItemPosition, int lastVisibleItemPosition) {
		if (mDataProvider.getItemsCount() > 0) {

			if (mConversationData.getImConversationData() == null)
				return;

			if (lastVisibleItemPosition >= mDataProvider.getItemsCount()-1)
			{
				getImData().markMessagesRead(mConversationData.getImConversationData());
			}
			else
			{
				mDataProvider.setCurrentVisibileMessages(firstVisibleItemPosition, lastVisibleItemPosition);
			}
		}

	}

	public void setSelected(long[] selectedIds)
	{
		// Restores a selection by message ids, for example the array that getSelectedIds returned
		// before the screen was recreated.
		mDataProvider.setSelectedIms(selectedIds);
	}

    @Override
    @MainThread
    public void onCreate()
    {
        // Creates the provider with the screen context and connects its listener. The chat API
        // observer is attached separately, in onSubscribe.
        super.onCreate();

		getImData().attachObserver(mImDataObserverAdapter);

        mConversationData = new ExtendedConversationData();
        mDataProvider = new InstantMessagesDataProvider(getContext());
        mDataProvider.attachListener(mInstantMessagesDataProviderListener);

        Observables.get().presence.attachObserver(this);
        Observables.get().accounts.attachObserver(this);
        Observables.get().network.attachObserver(this);
		Controllers.get().settings.attachObserver(this, mObservedSettings);

    }

	IChatApi getChatApi() {
		// Chat operations such as starting, sending, typing and room state go through this API,
		// while stored data goes through getImData.
		return mControllers.im.getChatApi();
	}

	/**
	 * Accepts three launch forms, checked in this order: CHAT_JID for a collab room,
	 * CONVERSATION_ID for an existing conversation, and otherwise a new conversation of
	 * CONVERSATION_TYPE, which defaults to IM_XMPP. realoadData is passed on to the provider.
	 * Afterwards it fires the typing state, publishes, loads the list, fires CONVERSATION_UPDATED
	 * and SET_INPUT_TEXT with the stored unsent text, and finally sends INPUT_TEXT, which the
	 * forward paths supply.
	 */
	void initializeConversation(final Bundle bundle, boolean realoadData)
	{
		if ( ! isValidBundle(bundle)) {
			// A bundle without any usable key only cancels the loading state. Nothing else is
			// initialized.
			firePresenterEvent(Events.CANCELED_LOADING);
			return;
		}

		if (bundle.containsKey("CHAT_JID")) {
			String roomId = bundle.getString("CHAT_JID");
			String title = bundle.getString("CHAT_USERNAME");

			// A collab room is opened on the first active XMPP account. With no such account no
			// room id is kept, and the publish steps below still run.
			List<Account> xmppAccounts = mControllers.accounts.getAccounts(IAccountsFilter.ACTIVE_XMPP);
			if ( ! xmppAccounts.isEmpty()) {
				long conversationId = getChatApi().initCollabChat(roomId, title, xmppAccounts.get(0));
				mConversationData.setRoomId(roomId);

				// INVALID_CONVERSATION_ID means no conversation id came back, so only the room id is
				// kept. onConversationAdded can match the room later by that id.
				if(conversationId != ChatApi.INVALID_CONVERSATION_ID)
				{
					mConversationData.setConversation(getImData().getConversationById(conversationId));
				}
				else
				{
					if (!ClientConfig.get().isDebugMode())
						Log.e(TAG, "initializeConversation: Conversation already started!");
				}

			}
		}
		else if (bundle.containsKey("CONVERSATION_ID"))
		{
			long id = bundle.getLong("CONVERSATION_ID");
			ImConversationData data = getImData().getConversationById(id);

			// An id that is no longer in the store closes the screen and skips all of the
			// publishing below.
			if (data == null) {
				cleanAndGoUp();
				return;
			}

			mConversationData.setConversation(data);
		}
		else
		{
			int type = bundle.getInt("CONVERSATION_TYPE", ImConversationData.IM_XMPP);

			switch (type) {
				case ImConversationData.IM_XMPP:
				case ImConversationData.GROUPCHAT_XMPP:
				case ImConversationData.IM_SIP:
					ArrayList<String> buddyIds = bundle.getStringArrayList("BUDDY_IDS");
					// Only participants and type are set here. The stored conversation, and so its
					// id, is bound later through onConversationAdded.
					mConversationData.createConversation(buddyIds, type);

					if ( ! getChatApi().initImConversation(mConversationData.getParticipantSet())) {
						Log.e(TAG, "Unable to init conversation");
						cleanAndGoUp();
					}
					break;
				case ImConversationData.SMS:

					// only the first sms number is used
					String accountNickname = bundle.getString("KEY_ACCOUNT");
					// The account is looked up by the nickname passed under KEY_ACCOUNT.
					// RAW_SMS_NUMBERS takes precedence over SMS_NUMBERS, and the raw PhoneNumber
					// is sanitized for that account.
					Account account = mControllers.accounts.getAccount(accountNickname);
					String smsNumber =  "";
					if (bundle.containsKey("RAW_SMS_NUMBERS")) {
						ArrayList<PhoneNumber> list = bundle.getParcelableArrayList("RAW_SMS_NUMBERS");
						smsNumber = ImpsUtils.getSanitizedSMSNumber((list != null ? list.get(0) : null), account);
					}
					else if (bundle.containsKey("SMS_NUMBERS"))
					{
						ArrayList<String> list = bundle.getStringArrayList("SMS_NUMBERS");
						if (list != null && !list.isEmpty())
							smsNumber = list.get(0);
					}

					// With no usable number the method returns before any publishing, so the
					// screen keeps an empty conversation.
					if (TextUtils.isEmpty(smsNumber))
						return;

					if (!smsNumber.contains("@")) {
						smsNumber = String.format("%s@%s", smsNumber, account.getSettingValue(EAccountSetting.Domain));
					}

					// The participant key is a SIP buddy key built from the account's user@domain
					// and the SMS address.
					String buddyId = BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip,  ImpsUtils.getUserAtDomainForAccount(account), smsNumber);

					mConversationData.createConversation(buddyId, type);
					getChatApi().initSMSConversation(mConversationData.getParticipantSet());
					break;
			}
		}

		// For SMS the title starts as the raw address. The contact lookup runs in the background
		// and may replace it with a contact name.
		if (mConversationData.isSmsType()) {
			String firstParticipantKey = mConversationData.getParticipantSet().getFirstParticipantKey();
			final String imAddressFromNewBuddyKey = BuddyKeyUtils.getImAdressFromNewBuddyKey(firstParticipantKey);
			if ( ! TextUtils.isEmpty(imAddressFromNewBuddyKey)) {
				findContactByNumberAsync(imAddressFromNewBuddyKey);
			}
		}

		// Publish all acquired data
		firePresenterEvent(Events.USER_TYPING, getChatApi().isTyping(mConversationData.getImConversationData()));
		publishActiveConversation();
		// Loads the list for the resolved id. This runs after publishActiveConversation, so at
		// that point the publish usually sees an empty list and is deferred until messages arrive.
		mDataProvider.setImConversationData(mConversationData.getId(), realoadData);
		firePresenterEvent(Events.CONVERSATION_UPDATED);
		firePresenterEvent(Events.SET_INPUT_TEXT, getImData().getUnsentText(mConversationData.getId()));

		if (bundle.containsKey("INPUT_TEXT")) {
			sendMessage(bundle.getString("INPUT_TEXT"));
		}
	}

	/**
	 * Requires at least one of four keys. RAW_SMS_NUMBERS or CONVERSATION_TYPE alone is not
	 * enough.
	 */
	private boolean isValidBundle(Bundle bundle)
	{
		return bundle != null && (bundle.containsKey("BUDDY_IDS") || bundle.containsKey("CONVERSATION_ID")
				|| bundle.containsKey("SMS_NUMBERS") || bundle.containsKey("CHAT_JID"));
	}

	/**
	 * With an empty list it defers the publish and asks the conversation list to deselect
	 * everything. Otherwise it publishes the conversation id with SESSION_TYPE 1 for SMS and 0 for
	 * the rest; for a conversation that is not yet created the bundle stays empty.
	 */
	private void publishActiveConversation()
	{
		if (mDataProvider.getItemsCount() == 0)
		{
			mPublishToListDelayed = true;
			Bundle bundle = new Bundle();
			bundle.putString("ACTION", "DESELECT_ALL_CONVERSATIONS");
			firePresenterEvent(ConversationScreenPresenter.Events.DESELECT_ALL_CONVERSATIONS, bundle);
		} else {
			mPublishToListDelayed = false;
			Bundle bundle = new Bundle();
			if (mConversationData.isCreated())
			{
				bundle.putLong("CONVERSATION_ID", mConversationData.getId());
				bundle.putString("ACTION", "SELECT_ACTIVE_CONVERSATION");
				bundle.putInt("SESSION_TYPE", mConversationData.isSmsType() ? 1 : 0);
			}
			firePresenterEvent(ConversationScreenPresenter.Events.PUBLISH_ACTIVE_CONVERSATION, bundle);
		}
	}

	public int getConversationType()
	{
		return mConversationData.getType();
	}

	/**
	 * Trims the text first, so input that is only whitespace returns false and nothing is sent. A
	 * true result means the text was handed to the chat API, not that it was delivered.
	 */
	public boolean sendMessage(String msgText)
	{
		boolean messageSent = false;
		msgText = msgText.trim();

		if (!TextUtils.isEmpty(msgText))
		{
			if (Controllers.get().settings.getBool(ESetting.FeatureInsertUnicodeEmoticons))
				msgText = EmoticonUtils.injectEmoticons(msgText);

			// With no stored conversation yet, it sends by participant set, type and remote key so
			// that the store can create one, which onConversationAdded then binds.
			if ( ! mConversationData.isCreated()) {
				getChatApi().sendMessage(mConversationData.getParticipantSet(), msgText, getConversationType(), getRemoteKey());
			} else {
				getChatApi().sendMessage(mConversationData.getImConversationData(), msgText);
			}

			messageSent = true;
		}

		return messageSent;
	}

	Boolean isTyping() {
		return getChatApi().isTyping(mConversationData.getImConversationData());
	}

	public String getRemoteKey()
	{
		return mConversationData.getRemoteKey();
	}

	public boolean isHardwiredSession() {
		return false;
	}
	public boolean isGroupChat() {
		return mConversationData.isGroupChat();
	}

	public int getGcIcon() {
		// The available icon is shown only when the chat API reports the conversation as active.
		return mConversationData != null && getChatApi().isActive(mConversationData.getId()) ? R.drawable.icon_group_available : R.drawable.icon_group_disabled;
	}

	public String getTitle()
	{
		// Group chats show a fixed title instead of their participant names.
		return mConversationData.isGroupChat() ? getString(R.string.tGroupChat) : mConversationData.getConversationTitle();
	}

	public boolean showCounterVisibility()
	{
		return false;
	}

    public InputFilter[] createMsgFilters()
    {
		// Limits apply only to created conversations: IM is capped at 1001 characters, and SMS is
		// capped at SMS_MAX_MESSAGE when that feature is on. Every other case gets no filter.
		if (mConversationData.isCreated())
		{
			if (mConversationData.isImType())
			{
				return new InputFilter[] { new InputFilter.LengthFilter(1001) {
					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
						// Delegates to LengthFilter without change.
						return super.filter(source, start, end, dest, dstart, dend);
					}
				}};
			}
			else if (mConversationData.isSmsType() &&
					mControllers.settings.getBool(ESetting.FeatureLimitSMSCompositionLength))
			{
				return new InputFilter[] { new InputFilter.LengthFilter(SMS_MAX_MESSAGE) };
			}
		}

		return new InputFilter[] { };
    }

	public Drawable getPresenceIcon()
	{
		// SMS conversations show a fixed icon. Other conversations show the first participant's
		// presence icon, and null when there is no participant or buddy.
		return mConversationData.isSmsType() ? getResources().getDrawable(R.drawable.im_sms_icon) :
			!mConversationData.getParticipantSet().isEmpty() && mConversationData.getFirstParticipant() != null ?
			mConversationData.getFirstParticipant().getPresenceIcon(getContext()) : null;
	}

	public String getPresenceNote()
	{
		// Returns an empty string when the first participant has no buddy.
		return mConversationData.getFirstParticipant() != null ?
				mConversationData.getFirstParticipant().getPresence().getPresenceNote(getContext()) : "";
	}

	public boolean canCall()
	{
		// Requires a created conversation and at least one active SIP account. SIP and SMS
		// conversations can then always be called, a one-to-one XMPP chat only when the buddy's
		// vCard lists phone numbers, and group chats never.
		boolean ret = false;
		List<Account> activaSipAccounts = mControllers.accounts.getActiveAccounts(EAccountType.Sip);
		if (mConversationData.isCreated() && activaSipAccounts != null && !activaSipAccounts.isEmpty())
		{
			if (mConversationData.isSipType() || mConversationData.isSmsType())
				ret = true;
			else if (!mConversationData.isGroupChat() && mConversationData.isXMPPType())
			{
				Buddy data = mConversationData.getFirstParticipant();
				if (data != null)
				{
					VCard vCard = ((XmppBuddy)data).getVCard();
					ret = vCard != null && vCard.getPhoneList() != null && !vCard.getPhoneList().isEmpty();
				}
			}
		}
		return ret;
	}

	public void call()
	{
		// The checks run in order: a provisioning login, then canCall, then the call is dispatched
		// by conversation type.
		if (mControllers.settings.getBool(ESetting.FeatureProvisioning)
				&& mControllers.provisioning.getLoginState() != EProvisioningLoginState.LoggedIn)
		{
			Log.w(TAG, "call - Trying to call when logged out");
		}
		else if (!canCall())
		{
			Log.w(TAG, "call - Trying to call with no registered accounts");
		}
		else if (mConversationData.isSipType() || mConversationData.isSmsType())
			callSipNumber();
		else if (mConversationData.getType() == ImConversationData.IM_XMPP)
			callXmppBuddy(0);
	}

	protected void callSipNumber()
	{
		// The remote address comes from the first participant key. The conversation's account is
		// used, or the primary account when there is none, and without a nickname no call is
		// placed.
		String key = mConversationData.getParticipantSet().getFirstParticipantKey();
		if (!TextUtils.isEmpty(key))
		{
			String remoteAddress = BuddyKeyUtils.getImAdressFromNewBuddyKey(key);
			String displayNameStr = mConversationData.getConversationTitle();
			Account acc = mConversationData.getAccount();
			if (acc == null) {
				acc = Controllers.get().accounts.getPrimaryAccount();
			}

			String accNickName = null;
			if (acc != null) accNickName = acc.getStr(EAccountSetting.Nickname);

			if (!TextUtils.isEmpty(accNickName))
			{
				if (!mControllers.phone.call(remoteAddress, accNickName, displayNameStr, CallData.ECallType.Generic))
				{
					BriaError error = mControllers.phone.getLastError();
					// A rejected call surfaces the phone controller's last error to the view.
					firePresenterEvent(Events.ON_IM_ERROR, error);
				}
			}
		}
	}

	private void callXmppBuddy(int index)
	{
		Buddy buddy = mConversationData.getFirstParticipant();
		if (buddy != null)
		{
			List<VCard.PhoneNumberType> phoneList = null;
			// The NullPointerException catch covers a buddy that has no vCard.
			try {
				phoneList = ((XmppBuddy)buddy).getVCard().getPhoneList();
			} catch (NullPointerException e) {
				// case of empty VCard
			}

			if (phoneList != null && !phoneList.isEmpty())
			{
				// A single number is dialled straight away with the buddy's display name. With
				// several numbers the view shows a chooser, and the chosen one comes back through
				// callXmppNumber.
				if (phoneList.size() == 1)
					callXmppNumber(phoneList.get(0), buddy.getDisplayName());
				else if (phoneList.size() > 1)
				{
					firePresenterEvent(Events.SHOW_NUMBER_CHOOSER_4CALL, buddy);
				}
			}
			else
                Log.e(TAG, "callXmppBuddy - unexpected case: xmpp buddy has no phone numbers");
		}
	}

	public void callXmppNumber(VCard.PhoneNumberType phone, String displayName)
	{
		// Always dials on the primary account, not on the conversation's own account.
		Account acc = mControllers.accounts.getPrimaryAccount();
		String accNickName = acc.getStr(EAccountSetting.Nickname);

		if (!mControllers.phone.call(phone.number, accNickName, displayName, CallData.ECallType.Generic))
		{
			mControllers.phone.getLastError();
		}
	}

	public boolean canAddMoreParticipants()
	{
		// Requires a created conversation on a registered account that is not IM_SIP. A one-to-one
		// XMPP chat asks whether the remote side supports group chat, and a group chat needs an
		// active room with fewer than 10 participants. Every other type returns false.
		boolean ret = false;

		if (mConversationData.isCreated())
		{
			Account acc = mConversationData.getAccount();
			if (acc != null && acc.isRegistered()	&& mConversationData.getType() != ImConversationData.IM_SIP)
			{
				if (mConversationData.getType() == ImConversationData.IM_XMPP)
				{
					String remoteAddress = mConversationData.getParticipantSet().getFirstParticipantKey();
					ret = getChatApi().isGroupChatCapable(remoteAddress);
				}
				else if (mConversationData.getType() == ImConversationData.GROUPCHAT_XMPP)
				{
					ret = mConversationData.getParticipantSet().size() < MAX_GROUP_CHAT_PARTICIPANTS &&
								getChatApi().isActive(mConversationData.getId());
				}
			}
		}

		return ret;
	}

	public CharSequence getParticipantsText()
	{
		// Builds a "To" prefix followed by one rounded chip per participant: the name padded with
		// single spaces, with two spaces before each chip. The text is black only when both the
		// participant and the conversation are active.
		SpannableStringBuilder ret = new SpannableStringBuilder(getCurrentActivity().getString(R.string.tTo));
		List<Participant> list = mConversationData.getParticipantSet().getList();
		for (Participant participant : list)
		{
			String name = participant.getName();
			SpannableString spanString = new SpannableString( " " + name + " ");
			boolean isAvailable = mConversationData.isParticipantActive(participant);
			int textColor = isAvailable && mConversationData.isActive() ?
								R.color.black : R.color.participant_inactive_text_color;

			spanString.setSpan( new RoundedBackgroundSpan(getContext(),
											R.color.participant_background_active_color,
											textColor), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ret.append("  ");
			ret.append(spanString);
		}
		return ret;
	}

	public void setupVoiceInputButton(ImageView imageInput, EditText input, final boolean isSmsScreen)
	{
		if (getCurrentActivity() == null) return;
		DisplayMetrics metrics = getCurrentActivity().getResources().getDisplayMetrics();
		int margin = NORMAL_EDIT_MARGIN;
		// The button is shown only when the feature setting is on and the device supports voice
		// input. Right padding goes from 8dp to 32dp, which is 64px at a density of 2.0, and the
		// top and bottom padding are reset to 0.
		if (mControllers.settings.getBool(ESetting.FeatureVoiceInput) && AndroidUtils.isVoiceInputEnabled(getCurrentActivity()))
		{
			imageInput.setVisibility(View.VISIBLE);
			margin = BIGGER_EDIT_MARGIN;
		}
		else
			imageInput.setVisibility(View.GONE);

		margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, metrics);
		input.setPadding(input.getPaddingLeft(), 0, margin, 0);
		imageInput.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
        	{
	        	if (getCurrentActivity() == null)
	        		return;
	        	Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
	        	intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
	        	intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getCurrentActivity().getString(R.string.tWaitingForVoice));

	        	// The request code tells the activity's result handler whether the speech result
	        	// belongs to the SMS screen or the IM screen.
	        	int response = isSmsScreen ? GlobalConstants.INTENT_CODE_VOICE_INPUT_SMS : GlobalConstants.INTENT_CODE_VOICE_INPUT_IM;
	        	getCurrentActivity().startActivityForResult(intent, response);
        	}
        });
	}

	public String getVoiceInputResult(boolean returnShallow)
	{
		String ret = "";

		if (ret == null)
			ret = "";

		return ret;
	}

	public void sendTypingNotification(boolean typing)
	{
		// Typing state is sent only for a stored conversation, since it is keyed by the
		// conversation id.
		if (mConversationData.isCreated() && getChatApi() != null) {
			getChatApi().setComposingMessage(mConversationData.getId(), typing);
		}
	}

	public boolean remoteSyncEnabled() {
		// Only created one-to-one XMPP conversations can be remote-synced, and the account's
		// setting decides.
		return mConversationData.isCreated() && mConversationData.getType() == ImConversationData.IM_XMPP && RemoteSyncUtil.remoteSyncEnabled(mConversationData.getAccount());
	}

	public boolean imSessionHasParticipants()
	{
		return !mConversationData.getParticipantSet().isEmpty();
	}

	public String copySelectedMessages(boolean copyToClipboard)
	{
		// An empty selection returns an empty string. A single message is copied as it is, and
		// several are joined with newlines, so "a", "b", "c" become "a\nb\nc". For several
		// messages a conversation that is not yet created also returns an empty string.
		List<InstantMessageData> selection = getRealSelection();

		if(selection.isEmpty())
			return "";

		StringBuilder buff = new StringBuilder();
		if (selection.size() == 1)
		{
			buff.append(selection.get(0).getMessage());
		}
		else
		{
			if (!mConversationData.isCreated())
				return "";

			for (int i = 0; i<selection.size(); ++i)
			{
				buff.append(selection.get(i).getMessage());
				if (i<selection.size()-1) buff.append("\n");
			}
		}

		// Clears the selection in the view before writing to the clipboard.
		firePresenterEvent(ConversationScreenPresenter.Events.CLEAR_SELECTED_MESSAGES);

		// The clipboard is skipped on Good Dynamics builds that enforce the data-leakage policy,
		// but the joined text is still returned.
		if ( copyToClipboard && !(Utils.Build.isGoodDynamicsBuild(getContext()) && MdmUtils.isDataLeakagePolicyEnforced())) {
			@SuppressWarnings("deprecation")
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(buff.toString());
			firePresenterEvent(ConversationScreenPresenter.Events.MESSAGES_COPIED);
		}
		return buff.toString();

	}

	@Override
	@MainThread
	protected void onSubscribe()
	{
		super.onSubscribe();
		// Attaches the chat API observer on each subscribe. It is detached in onDestroy.
		getChatApi().attachObserver(this);
	}

	@Override
	@MainThread
	protected void onUnsubscribe()
	{
		super.onUnsubscribe();
	}

	@Override
	@MainThread
	public void onDestroy() {
		// Detaches every observer that onCreate and onSubscribe attached, then cleans the provider
		// and drops it.
		super.onDestroy();

		getChatApi().detachObserver(this);

		getImData().detachObserver(mImDataObserverAdapter);


        Observables.get().presence.detachObserver(this);
        Observables.get().accounts.detachObserver(this);
        Observables.get().network.detachObserver(this);
        Controllers.get().settings.detachObserver(this);

        mDataProvider.detachListener();
        mDataProvider.clean();
        mDataProvider = null;
	}

	public void loadMoreMessages() {
		mDataProvider.loadMoreMessages();
	}

	@NonNull
	public List<InstantMessageData> getRealSelection() {

		return mDataProvider.getSelectedMessages();
	}

	public void deleteSelectedMessages() {

		// Does nothing when no messages are selected. Removal goes through the store, whose
		// bulk-removed callback updates the provider and fires the toast.
		if (mDataProvider.getSelectedMessageCount() == 0){
			return;
		}

		getImData().removeBulkMessages(mDataProvider.getSelectedMessages());
	}

	private void findContactByNumberAsync(final String number) {
		// Runs off the main thread. It tries the full address first and then the address without
		// its domain, and both matches set the title. Only a full match stores mContactData and
		// fires CONTACT_FOUND, so after a short-number match canSaveContact stays true.
		offloadLightWork(() -> {
			mContactData = Controllers.get().contacts.getContactByNumber(number);
			if (mContactData != null) {
				mConversationData.setConversationText(mContactData.getDisplayName());
				firePresenterEvent(Events.TITLE_UPDATED, mContactData.getDisplayName(), 100);
				firePresenterEvent(Events.CONTACT_FOUND, 100);
			} else {
				// retry with the number stripped of its domain
				String shortNumber = ImpsUtils.removeDomainFromAddress(number);
				ContactData shortNumberContact = Controllers.get().contacts.getContactByNumber(shortNumber);
				if (shortNumberContact != null) {
					mConversationData.setConversationText(shortNumberContact.getDisplayName());
					firePresenterEvent(Events.TITLE_UPDATED, shortNumberContact.getDisplayName(), 100);
				}
			}
		});
	}

	/**
	 * Builds a launch bundle in the form initializeConversation reads. BUDDY_IDS,
	 * CONVERSATION_TYPE and INPUT_TEXT are set, and the text is sent as soon as the new screen has
	 * set up its conversation.
	 */
	public void forwardMessageTo(ArrayList<String> buddyList, String message)
	{
		if (!isBuddyListValid(buddyList))
		{
			firePresenterEvent(Events.SHOW_TOAST, Integer.valueOf(R.string.tUnableToCreateSessionForBuddies));
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putStringArrayList("BUDDY_IDS", buddyList);

		// Text over 1000 characters is cut to 1000 and the user is told with a toast.
		if (message.length() > 1000)
		{
			message = message.substring(0, 1000);
			firePresenterEvent(Events.SHOW_TOAST, Integer.valueOf(R.string.tMaxMeassage));
		}

		// Several buddies make a group XMPP chat, a single SIP key makes an IM_SIP chat, and
		// anything else, including an empty list, stays IM_XMPP.
		int conversationType = ImConversationData.IM_XMPP;
		if (!buddyList.isEmpty())
		{
			if (buddyList.size() > 1)
				conversationType = ImConversationData.GROUPCHAT_XMPP;
			else if (BuddyKeyUtils.getBuddyTypeFromBuddyKey(buddyList.get(0)) == Buddy.EBuddyType.SIP)
				conversationType = ImConversationData.IM_SIP;
		}

		bundle.putString("INPUT_TEXT", message);
		bundle.putInt("CONVERSATION_TYPE", conversationType);
		firePresenterEvent(Events.MESSAGE_FORWARDED, bundle);
	}

	public boolean isBuddyListValid(ArrayList<String> buddyList)
	{
		// Returns false as soon as any key carries the NO_ACCOUNT_ID marker. An empty list is
		// valid.
		for (String buddyKey : buddyList)
		{
			if (BuddyKeyUtils.getAccountFromNewBuddyKey(buddyKey).equals("NO_ACCOUNT_ID"))
				return false;
		}
		return true;
	}

	public void forwardSMSTo(String number, String message)
	{
		Account smsAccount = null;
		// Forwarding needs exactly one active SIP account with SMS enabled, so zero accounts or
		// two or more both end in the toast.
		List<Account> accounts = mControllers.accounts.getActiveAccountsWithEnabledSMS(EAccountType.Sip);
		if (accounts.size() == 1)
			smsAccount = accounts.get(0);

		if (smsAccount == null)
		{
			firePresenterEvent(Events.SHOW_TOAST, Integer.valueOf(R.string.tNoActiveSmsAccount));
			return;
		}

		// Builds a bundle that goes through the SMS branch of initializeConversation with a
		// one-element SMS_NUMBERS list and the text to send.
		Bundle bundle = new Bundle();
		bundle.putInt("CONVERSATION_TYPE", ImConversationData.SMS);
		bundle.putString("KEY_ACCOUNT", smsAccount.getStr(EAccountSetting.Nickname));
		ArrayList<String> numbers = new ArrayList<>();
		numbers.add(number);
		bundle.putStringArrayList("SMS_NUMBERS", numbers);
		bundle.putString("INPUT_TEXT", message);
		firePresenterEvent(Events.MESSAGE_FORWARDED, bundle);
	}

	//--------------------------------------------------------------------------------
	// Non-interface stuff

	public long[] getSelectedIds()
	{
		// The array is sized from the selected count and then filled from the selected list, so
		// both must come from the same selection state.
		final long[] selectedIds = new long[mDataProvider.getSelectedMessageCount()];
		int i = 0;

		for (InstantMessageData imData : mDataProvider.getSelectedMessages()) {
			selectedIds[i++] = imData.getId();
		}

		return selectedIds;
	}

	public void clearMsgSelection()
	{
		mDataProvider.clearSelection();
	}

	/**
	 * Returns 0 for an empty list. When firstItemPosition is past currentPosition it walks forward
	 * from firstItemPosition over read items and stops at the first unread one or at totalItems;
	 * for example, first 5 and total 8, with items 5 and 6 read and 7 unread, gives 7. Otherwise
	 * it returns first plus total, so first 2 and total 3 give 5.
	 */
	public int calculateNewScrollingPosition(int firstItemPosition, int totalItems, int currentPosition)
	{
		int newItemPosition = firstItemPosition;
		if (getDataProvider().getItemsCount() == 0)
		{
			newItemPosition = 0;
		}
		else
		{
			if (firstItemPosition > currentPosition)
			{
				MessageListItemData dataItem = getDataProvider().getItemAt(firstItemPosition);
				// Each pass moves to the next item and reads it. The loop stops when newItemPosition
				// reaches totalItems, or when that item is unread or past the end of the list.
				while (newItemPosition < totalItems && dataItem != null && dataItem.isRead)
				{
					newItemPosition++;
					dataItem = newItemPosition < getDataProvider().getItemsCount()
							? getDataProvider().getItemAt(newItemPosition) : null;
				}
			}
			else
			{
				newItemPosition += totalItems;
			}

			Log.d(TAG, "calculateNewScrollingPosition: first: " + firstItemPosition + " total: " + totalItems + " current: " + currentPosition + " new: " + newItemPosition);
		}
		return newItemPosition;
	}

	public String getLastUnsentMessage()
	{
		// Unsent text is stored per conversation id, so a conversation that is not yet created
		// reads as empty and ignores writes.
		return mConversationData.isCreated() ? getImData().getUnsentText(mConversationData.getId()) : "";
	}

	public void setLastUnsentMessage(String lastUnsentMessage)
	{
		if (mConversationData.isCreated())
			getImData().setUnsentText(mConversationData.getId(), lastUnsentMessage);
	}

	public boolean cannedEnabled()
	{
		// True only for a created conversation whose account is enabled and registered and has IM
		// presence (for IM) or SMS (for anything else) turned on.
		boolean ret = false;
		if (mConversationData.isCreated())
		{
			Account acc = mConversationData.getAccount();
			boolean isIm = mConversationData.isImType();
			ret = acc != null && acc.isEnabled()
					&& acc.isRegistered() && acc.getBool(isIm ? EAccountSetting.IsIMPresence : EAccountSetting.IsSMS);
		}
		return ret;
	}

	public boolean isSameId(Bundle bundle)
	{
		// Returns false when the bundle has no CONVERSATION_ID key.
		return bundle.containsKey("CONVERSATION_ID") &&
				bundle.getLong("CONVERSATION_ID") == mConversationData.getId();
	}

	public ArrayList<String> getParticipansList()
	{
		// Returns a new list of the participant buddy keys, so the caller's changes do not touch
		// the set. getPhoneList returns the same keys.
		return new ArrayList<>(mConversationData.getParticipantSet().getSetOfBuddyKeys());
	}

	public ArrayList<String> getPhoneList()
	{
		return new ArrayList<>(mConversationData.getParticipantSet().getSetOfBuddyKeys());
	}

	public void addParticipants(ArrayList<String> newBuddyKeys)
	{
		// New keys are merged into a copy of the current set. A one-to-one chat is not extended:
		// the view is asked to start a new GROUPCHAT_XMPP conversation with the merged keys. An
		// existing group chat is extended through the chat API.
		if (!canAddMoreParticipants())
		{
			firePresenterEvent(Events.SHOW_TOAST, Integer.valueOf(R.string.tAddParticipantFailed));
			return;
		}

		ParticipantsSet participants = new ParticipantsSet(mConversationData.getParticipantSet());
		for (String participantKey : newBuddyKeys) {
			participants.add(new Participant(participantKey));
		}

		if (!mConversationData.isGroupChat())
		{
			Bundle bundle = new Bundle();
			bundle.putInt("CONVERSATION_TYPE", ImConversationData.GROUPCHAT_XMPP);
			bundle.putStringArrayList("BUDDY_IDS", new ArrayList<>(participants.getSetOfBuddyKeys()));
			firePresenterEvent(ConversationScreenPresenter.Events.START_CONVERSATION, bundle);
		}
		else
		{
			getChatApi().addParticipants(mConversationData.getImConversationData(), participants);
		}
	}

	public int getSelectedMessagesCount()
	{
		// Same count as getSelectedMessageCount, read here from the list size.
		return mDataProvider.getSelectedMessages().size();
	}

	public void setSelectionToolVisibility(boolean visible)
	{
		mSelectionToolVisibility = visible;
	}


	public boolean isSelectionToolVisible()
	{
		return mSelectionToolVisibility;
	}

	public InstantMessagesDataProvider getDataProvider()
	{
		return mDataProvider;
	}

    public String getSMSCounterValue(int textLength) {
        return "";
    }

    public boolean isDeleteMenuItemVisible()
    {
        return mConversationData.isCreated();
    }

    public void handleDeleteConversation()
    {
        // The order matters: typing is stopped and the unsent text is cleared while the
        // conversation id is still valid, then the conversation is removed from the store and the
        // screen closes.
        if (mConversationData.isCreated())
        {
            // remove active conversation
			sendTypingNotification(false);
			setLastUnsentMessage("");
			getImData().removeConversation(mConversationData.getImConversationData());

			cleanAndGoUp();
        }
    }

	/**
	 * Common exit for deletion, removal, a change of owner and disabled features. The view leaves
	 * the screen on GO_UP.
	 */
	private void cleanAndGoUp() {
		mConversationData.setConversation(null);
		mDataProvider.clean();

		firePresenterEvent(Events.GO_UP);
	}

	public boolean isImType()
    {
        return mConversationData.isImType();
    }


	@Override
	public void onComposing(long convId, boolean composing) {
		// Same filter as the store adapter's onComposingEvent, and both feed USER_TYPING.
		if (mConversationData.isCreated() && Objects.equals(convId, mConversationData.getId())) {
			firePresenterEvent(Events.USER_TYPING, composing);
		}
	}

	@Override
	public void onRoomStatusChange(String remoteKey, boolean activate) {
		// Room state is reported only for a created group chat whose remote key matches.
		if (mConversationData.isCreated() && isGroupChat() && mConversationData.getRemoteKey().equals(remoteKey)) {
			Log.d(TAG, "onRoomStatusChange: IS_ACTIVE " + activate);
			firePresenterEvent(Events.MCU_ROOM_STATE_CHANGED, activate);
		}
	}

	@Override
	public void onMessageDeliveryFailed(int errcode, String errText, long id) {
	}

	// ISettingsObserver
	@Override
	public void onSettingsChanged(Set<ESetting> changedSettings)
	{
		// Ignored until a conversation exists. The screen closes when IM presence is turned off
		// for an IM conversation, or when SMS is turned off for an SMS conversation.
		if (!mConversationData.isCreated())
			return;

		if (changedSettings.contains(ESetting.ImPresence) && mConversationData.isImType()) {
			if (!mControllers.settings.getBool(ESetting.ImPresence))
				cleanAndGoUp();
		}
		else if (changedSettings.contains(ESetting.Sms) && mConversationData.isSmsType() && !mControllers.settings.getBool(ESetting.Sms)) {
			cleanAndGoUp();
		}
	}

	@Override
	public void onOwnerChanged() {

	}

	public boolean isCollab() {
		// type 14 is a collab room conversation
		return mConversationData.getType() == ImConversationData.GROUPCHAT_COLLAB;
	}

	public boolean canSaveBuddy() {
		// True for a one-to-one, non-SMS chat whose first participant has no buddy object.
		return !mConversationData.isGroupChat() && mConversationData.getFirstParticipant() == null && !mConversationData.isSmsType();
	}

	public boolean canSaveContact() {
		// True for SMS until the full-address contact lookup has found a contact.
		return mConversationData.isSmsType() && mContactData == null;
	}

	public void handleSaveContact() {
		// Opens the add-contact screen prefilled with the SMS participant's address and a phone
		// type chosen by getPhoneTypeForContacts.
		Bundle bundle = new Bundle();

		final Participant participant = mConversationData.getParticipantSet().getList().get(0);
		if (mConversationData.isSmsType() && participant != null) {
			bundle.putSerializable("SCREEN_ACTION", "ACTION_ADD");
			bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS);
			bundle.putString("CONTACT_PHONE_NUMBER", participant.getRemoteAddress());
			bundle.putInt("PHONE_TYPE", getPhoneTypeForContacts(participant.getRemoteAddress()));
			firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, bundle);
		}
	}

	/**
	 * Helper common method to decide what number type to use when adding this number in Contacts
	 */
	private int getPhoneTypeForContacts(final String phone) {
		// With HaveSoftphoneType on, 5551234 is saved as TYPE_MOBILE while alice@host is saved as
		// SOFTPHONE_CODE.
		final boolean haveSoftphone = mControllers.settings.getBool(ESetting.HaveSoftphoneType);
		// Returns TYPE_MOBILE when softphone typing is off or the number is numeric, and SOFTPHONE_CODE otherwise.
		if (!haveSoftphone || Validator.isNumeric(phone)) {
			// It can not be called over the Softphone - Place under "Phone Number".
			return Phone.TYPE_MOBILE;
		}
		else {
			return PhoneNumber.SOFTPHONE_CODE;
		}
	}

	public void handleSaveBuddy() {
		// Runs off the main thread. A SIP participant opens the contact editor as a buddy with the
		// softphone type, an XMPP participant opens the add-XMPP-buddy screen, and any other type
		// does nothing. The account nickname is put under a different key on each path.
		offloadLightWork(() -> {
			Bundle bundle = new Bundle();
			final Participant participant = mConversationData.getParticipantSet().getList().get(0);

			Account account = mConversationData.getAccount();
			if (account!= null)
				bundle.putString("ACCOUNT_NICKNAME", account.getStr(EAccountSetting.Nickname));

			if (participant.getType() == Buddy.EBuddyType.SIP) {
				bundle.putSerializable("SCREEN_ACTION", "ACTION_ADD");
				bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES);
				bundle.putString("CONTACT_PHONE_NUMBER", participant.getRemoteAddress());
				bundle.putInt("PHONE_TYPE", PhoneNumber.SOFTPHONE_CODE);
				firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, bundle);
			} else if (participant.getType() == Buddy.EBuddyType.XMPP) {
				bundle.putString("KEY_PHONE_NUMBER", participant.getRemoteAddress());
				if (account!= null)
					bundle.putString("KEY_ACCOUNT_NICKNAME", account.getStr(EAccountSetting.Nickname));
				firePresenterEvent(Events.GO_TO_ADD_XMPP_BUDDY_SCREEN, bundle);
			}
		});
	}

	@Nullable
	public Bundle getParticipantBundle() {
		// One-to-one IM returns the buddy's bundle and SMS returns the found contact's bundle.
		// Group chats, or chats with neither, return null.
		if (!mConversationData.isGroupChat()) {
			if (mConversationData.isImType() ) {
				if (mConversationData.getFirstParticipant() != null) {
					return mConversationData.getFirstParticipant().toBundle();
				}
			} else {
				if (mContactData != null)
					return mContactData.toBundle();
			}
		}
		return null;
	}

	void validateConversation() {
		// Applies the same feature checks as onSettingsChanged, but without the created check or a
		// change set, so it can run whenever the screen returns.
		if (mConversationData.isImType() && !mControllers.settings.getBool(ESetting.ImPresence)) {
			cleanAndGoUp();
		} else if (mConversationData.isSmsType() && !mControllers.settings.getBool(ESetting.Sms)) {
			cleanAndGoUp();
		}
	}

    @Override
    public void onRemoteEndPresenceChanged(String accId, String remoteEndAddr, Presence.EPresenceStatus status,
            String note)
    {
        if (!mConversationData.isCreated())
            return;

        // Matching is by substring on the first participant's IM address, so an address contained
        // in a longer one also counts.
        if (mConversationData.getFirstParticipant() != null && mConversationData.getFirstParticipant().getImAddress().contains(remoteEndAddr))
        {
            firePresenterEvent(Events.PRESENCE_CHANGED);
        }
    }

    @Override
    public void onPresenceUpdate(Presence item) {}

    @Override
    public void onPresenceListUpdated() {}

    @Override
    public void onBuddyRequestNumberChanged(int newBuddyRequestCounter, int allBuddyRequestCounter) {}

    @Override
    public void onSubscriptionRequest()  {}

    @Override
    public void onAccountStatusChanged(Account account, boolean expired) {
        // Both account callbacks only fire ACCOUNTS_CHANGED. The view then re-reads
        // canSendMessages, canCall and the related checks.
        firePresenterEvent(Events.ACCOUNTS_CHANGED);
    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo accountsChangeInfo) {
		firePresenterEvent(Events.ACCOUNTS_CHANGED);
    }

    @Override
    public void onPrimaryAccountChanged(Account account) {}

    @Override
    public void onAccountVMNumberChanged(VoiceMail vmail) {}

    @Override
    public void onVpnConnectionFailed(int vpnType, String errMsg) {}

	@Override
	public void onDataConnected(INetworkCtrlObserver.EConnType connType) {
		// Connect and disconnect fire the same event, and the view checks the state itself.
		firePresenterEvent(Events.DATA_CONNECTION_CHANGED);
	}

	@Override
	public void onDataDisconnected() {
		firePresenterEvent(Events.DATA_CONNECTION_CHANGED);
	}

	@Override
	public void onConnectionLost(String errMsg) {}

	public int canSendMessages()
	{
		// Returns 0 when sending is allowed or no conversation exists yet, and otherwise a string
		// resource id for the reason. The checks run in order: no enabled account, then not
		// registered, then IM presence or SMS disabled on the account.
		int returnVal = 0;
		if (!mConversationData.isCreated())
			returnVal = 0;
		else
		{
			Account account = mConversationData.getAccount();
			boolean isIm = mConversationData.isImType();
			if (account == null || !account.isEnabled())
			{
				returnVal = R.string.tNoAccountActive;
			}
			else if (!account.isRegistered())
			{
				returnVal = (isIm ? R.string.tNoBuddiesToastAccountsIM : R.string.tSMSandIMDisabled);
			}
			else if (isIm ? !account.getBool(EAccountSetting.IsIMPresence) : !account.getBool(EAccountSetting.IsSMS))
			{
				returnVal = R.string.tSMSandIMDisabled;
			}
		}
		return returnVal;
	}

	public String getParticipantNames() {
		// Short participant list text, built by the participant set for the screen context.
		return mConversationData.getParticipantSet().getShortParticipantList(getContext());
	}
}
