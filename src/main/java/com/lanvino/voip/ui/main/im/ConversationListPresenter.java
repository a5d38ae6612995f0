/*
 * Runs the conversation list screen, switching between IM and SMS conversations and turning view
 * actions into presenter events. It observes IM data, buddies, presence, contacts, accounts and
 * two settings, and on changes that can alter the rows it asks the nested ConversationDataProvider
 * to refilter. The provider rebuilds rows from the IM data store for the current mFilterType. For
 * SMS rows it looks up a contact name and photo off the calling thread, then reports back through
 * onDataLoaded, which becomes SESSIONS_UPDATED. onCreate must run first, since it creates
 * mDataProvider, which every row-index method reads.
 */
package com.lanvino.voip.ui.main.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntDef;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.collaboration.utils.matcher.MatcherKey;
import com.lanvino.common.controller.collaboration.utils.matcher.OnParticipantMatchedListener;
import com.lanvino.common.controller.collaboration.utils.matcher.ParticipantMatch;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlObserver;
import com.lanvino.common.controller.contact.buddy.SipBuddy;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.local.IContactsCtrlObserver;
import com.lanvino.common.controller.contact.local.data.ContactData;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.im.refactoring.IImDataObserver;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.presence.IPresenceCtrlObserver;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.ConversationListItemData;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;
import com.lanvino.voip.R;

import com.lanvino.voip.ui.main.settings.accountselect.AccountSelectScreen;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConversationListPresenter extends AbstractPresenter
		implements
			IImDataObserver,
			IBuddyCtrlObserver,
			IPresenceCtrlObserver,
			IContactsCtrlObserver,
			IAccountsCtrlObserver,
			ISettingsObserver,
			IFilterableDataProvider.DataProviderListener {

	public static final String KEY_ACTION = "ACTION";
	public static final String KEY_SELECT_ACTIVE_CONVERSATION = "SELECT_ACTIVE_CONVERSATION";
	public static final String KEY_DESELECT_ALL_CONVERSATIONS = "DESELECT_ALL_CONVERSATIONS";
	public static final String KEY_SHOW_SESSION_TYPE = "SESSION_TYPE";
	/**
	 * The two values of mFilterType, limited by the ImFilterType annotation; the provider reads IM
	 * conversations for 0 and SMS conversations for anything else.
	 */
	public static final int FILTER_TYPE_IM = 0;
	public static final int FILTER_TYPE_SMS = 1;
	/**
	 * Upper bound in milliseconds for getMessageDelFailedErrorTime.
	 */
	private static final int MAX_ERROR_DISPLAY_TIME = 10000;

	private final static String TAG = ConversationListPresenter.class
			.getSimpleName();

	private ConversationDataProvider mDataProvider;

	/**
	 * Passed to the settings controller in onCreate as the settings this presenter observes;
	 * onSettingsChanged reacts to exactly these two.
	 */
	private final Set<ESetting> mObservedSettings = EnumSet.of(
			ESetting.ImPresence, ESetting.Sms);

	/**
	 * Paging threshold for updateLastVisibleItem; it only grows, starting at 50.
	 */
	private int mCurrentOffset = 50;
	private int mFilterType = FILTER_TYPE_IM;
	/**
	 * Cached by getSMSAccount when exactly one SMS account exists, or set by
	 * finishAccountSelection; once set it is not refreshed.
	 */
	private Account mSMSAccount;

	@MainThread
	@Override
	public void onCreate() {
		super.onCreate();
		// With IM presence disabled the IM view has nothing to show, so the screen starts on SMS
		// conversations.
		if (!mControllers.settings.getBool(ESetting.ImPresence)) {
			mFilterType = FILTER_TYPE_SMS;
		}

		// IM data may be absent, so observing it is conditional; onDestroy makes the same check
		// before detaching.
		if (mControllers.im.getImData() != null)
			mControllers.im.getImData().attachObserver(this);
		mObservables.buddy.attachObserver(this);
		mObservables.presence.attachObserver(this);
		mObservables.accounts.attachObserver(this);
		mObservables.contacts.attachObserver(this);
		mControllers.settings.attachObserver(this, mObservedSettings);
		// The provider is created after the observers are attached; updateConversations and all
		// row-index methods dereference it.
		mDataProvider = new ConversationDataProvider();
		mDataProvider.attachListener(this);

	}

	@MainThread
	@Override
	public void onDestroy() {
		if (mControllers.im.getImData() != null)
			mControllers.im.getImData().detachObserver(this);
		mObservables.buddy.detachObserver(this);
		mObservables.presence.detachObserver(this);
		mObservables.accounts.detachObserver(this);
		mObservables.contacts.detachObserver(this);
		mControllers.settings.detachObserver(this);
		super.onDestroy();
	}

	/**
	 * Returns false as soon as any key's account part is the literal "NO_ACCOUNT_ID"; an empty
	 * list is valid and returns true.
	 */
	boolean isBuddyListValid(final Iterable<String> buddyList) {
		for (String buddyKey : buddyList) {
			String account = BuddyKeyUtils
					.getAccountFromNewBuddyKey(buddyKey);
			if (account.equals("NO_ACCOUNT_ID")) {
				return false;
			}
		}
		return true;
	}

	@ImFilterType
	int getCurrentFilterType() {
		return mFilterType;
	}

	void setCurrentFilterType(@ImFilterType int currentFilterType) {
		// Refilters only on a real change, so setting the current type again does not reload the
		// list; e.g. switching from 0 to 1 rebuilds the rows from SMS conversations.
		if (mFilterType != currentFilterType) {
			mFilterType = currentFilterType;
			updateConversations();
		}
	}

	/**
	 * Counts active SIP accounts with SMS enabled.
	 */
	int getNoOfSMSAccounts() {
		List<Account> accounts = mControllers.accounts
				.getActiveAccountsWithEnabledSMS(EAccountType.Sip);

		return accounts.size();
	}

	/**
	 * Arguments for the account selection screen, restricted to SMS-active accounts and titled for
	 * SMS account choice.
	 */
	Bundle getSelectSMSAccountData() {
		Bundle result = new Bundle(1);
		result.putInt("ACCOUNT_FILTER", AccountSelectScreen.FILTER_SMS_ACTIVE);
		result.putString("SCREEN_TITLE",
				getString(R.string.tSelectSMSAccount));
		return result;
	}

	void presenceIconClicked() {
		// The global status-change flag is replaced by the primary account's own flag when that
		// feature setting is on and a primary account exists.
		boolean disableStatusChange = mControllers.settings
				.getBool(ESetting.FeatureDisableStatusChange);
		if (mControllers.settings.getBool(ESetting.FeatureGenband)) {
			Account genbandAccount = mControllers.accounts.getPrimaryAccount();
			if (genbandAccount != null) {
				disableStatusChange = genbandAccount
						.getBool(EAccountSetting.GenbandAccDisableChangeMyStatus);
			}
		}
		boolean disableNoteChange = mControllers.settings
				.getBool(ESetting.FeatureDisableMyStatusNote);

		final IAccountsCtrlActions accCtrl = mControllers.accounts;
		// Three outcomes: both changes disabled does nothing, no active account shows a toast,
		// otherwise the view is told to open the presence change screen.
		if (disableStatusChange && disableNoteChange) {
			Log.d(TAG,
					"Both Status and CustomNote change are disabled, so no PresenceChangeScreen screen!");
		} else if (accCtrl.getAccounts(IAccountsFilter.ACTIVE).isEmpty()) {
			Log.d(TAG,
					"There are no registered accounts, so no PresenceChangeScreen screen!");
			Toast.makeText(getContext(),
					R.string.tPresenceCannotBeChanged, Toast.LENGTH_LONG)
					.show();
		} else {
			Log.d(TAG, "Change presence status dialog! Number of registered IMPS accs: "	+ accCtrl.getActiveImAccounts().size());
			firePresenterEvent(Events.OPEN_PRESENCE_CHANGE_SCR);
		}
	}

	void updateConversations() {
		mDataProvider.refilter();
	}
	
	/**
	 * The IM/SMS switch only makes sense when both features are enabled.
	 */
	boolean isFilterBarVisible() {
		return mControllers.settings.getBool(ESetting.ImPresence)
				&& mControllers.settings.getBool(ESetting.Sms);
	}

	public String getTitle() {
		String s;
		// With IM presence on the title is the status label plus the presence note, or an empty
		// note if no presence is known yet; otherwise it is the text messages title.
		if (mControllers.settings.getBool(ESetting.ImPresence)) {
			Presence presence = mControllers.presence.getPresence();
			s = getString(R.string.tMyPresenceStatus)
					+ " "
					+ (presence != null ? presence
							.getPresenceNote(getContext()) : "");
		} else
			s = getContext().getString(R.string.tTextMessages);

		return s;
	}

	/**
	 * Returns 0, meaning no icon, when IM presence is disabled or no presence is known.
	 */
	public int getPresenceIcon() {
		return mControllers.settings.getBool(ESetting.ImPresence)
				&& mControllers.presence.getPresence() != null ? mControllers.presence
				.getPresence().getStatus().getIconResourceId() : 0;
	}

	public ISimpleDataProvider<ConversationListItemData> getDataProvider() {
		return mDataProvider;
	}

	/**
	 * Row indexes are positions in the provider's current list; the conversation id is what the
	 * details screen receives.
	 */
	void listItemClicked(int index) {
		ConversationListItemData item = mDataProvider.getItemAt(index);
		Bundle bundle = new Bundle(1);
		bundle.putLong("CONVERSATION_ID", item.id);
		firePresenterEvent(Events.GO_TO_SESSION_DETAILS, bundle);
	}
	
	Account getSMSAccount() {
		// Picks an account automatically only when exactly one is eligible; with zero or several
		// it stays null until finishAccountSelection supplies one.
		if (mSMSAccount == null) {
			List<Account> accounts = mControllers.accounts.getActiveAccountsWithEnabledSMS(EAccountType.Sip);
			if (accounts.size() == 1) {
				mSMSAccount = accounts.get(0);
			}
		}
		return mSMSAccount;
	}

	/**
	 * The row is resolved to its stored conversation by id before removal; the list itself is
	 * refreshed when onConversationRemoved arrives.
	 */
	void deleteSession(int index) {
		ConversationListItemData item = mDataProvider.getItemAt(index);
		ImConversationData imConversationData = mControllers.im
				.getImData().getConversationById(item.id);
		mControllers.im.getImData().removeConversation(imConversationData);
		firePresenterEvent(Events.SHOW_TOAST, 
				getString(R.string.tSessionDeleted));
	}

	void viewContactForSession(int index) {
		ConversationListItemData item = mDataProvider.getItemAt(index);
		ImConversationData imConversationData = mControllers.im
				.getImData().getConversationById(item.id);
		// type 1 is an XMPP conversation
		if (imConversationData.getType() == ImConversationData.IM_XMPP) {
			firePresenterEvent(Events.SHOW_XMPP_BUDDY_DISPLAY,
					getContactInfo(imConversationData));
		} else {
			firePresenterEvent(Events.SHOW_CONTACT_DISPLAY,
					getContactInfo(imConversationData));
		}

	}

	/**
	 * The participants string serves as the new-style buddy key. A buddy that is neither XMPP nor
	 * SIP, or none at all, yields a Bundle with only CONTACT_TYPE.
	 */
	private Bundle getContactInfo(ImConversationData imConversationData) {
		Bundle activeItemData = new Bundle();
		activeItemData.putSerializable("CONTACT_TYPE",
				GlobalConstants.EContactsFilterType.BUDDIES);
		String newBuddyKey = imConversationData.getParticipants();
		Buddy buddy = mControllers.buddy
				.getBuddyByNewKey(newBuddyKey);

		if (buddy instanceof XmppBuddy) {
			activeItemData.putString("CONTACT_SUB_TYPE", "XMPPBuddy");
			activeItemData.putString("KEY_BUDDY_ID",
					ImpsUtils.getBuddyKey(buddy));
		} else if (buddy instanceof SipBuddy) {
			activeItemData.putString("CONTACT_SUB_TYPE", "SIPBuddy");
			activeItemData.putLong("CONTACT_ID",
					((SipBuddy) buddy).getContactId());
		}
		return activeItemData;
	}

	/**
	 * An unknown account id is ignored, so no contact selector opens.
	 */
	public void finishAccountSelection(int accountId) {
		Account selectedAccount = mControllers.accounts.getAccount(accountId);
		if (selectedAccount != null) {
			mSMSAccount = selectedAccount;
			firePresenterEvent(Events.SHOW_CONTACT_SELECTOR);
		}
	}

	boolean isSessionTypeIM() {
		return mFilterType == FILTER_TYPE_IM;
	}

	boolean isSessionTypeSMS() {
		return mFilterType == FILTER_TYPE_SMS;
	}

	@Override
	public void onConversationAdded(ImConversationData newConversation) {
		updateConversations();
	}

	@Override
	public void onBulkConversationsAdded(	HashMap<Long, ImConversationData> conversations) {
	}

	@Override
	public void onMessageAdded(Long conversationId, InstantMessageData msg) {
		// A new message only raises an event here; the row refresh comes from the bulk, read and
		// update callbacks.
		firePresenterEvent(Events.MESSAGE_RECEIVED);
	}

	@Override
	public void onBulkMessagesAdded(HashMap<Long, InstantMessageData> listIm) {
		// A new conversation's first messages are stored in bulk after the conversation, so its
		// row, left out while it had no message, is rebuilt here.
		updateConversations();
	}

	@Override
	public void onMessageRemoved(InstantMessageData deletedMessage) {
	}

	@Override
	public void onMessageUpdated(InstantMessageData message) {
	}
	
	@Override
	public void onConversationRemoved(ImConversationData removedConversation) {
		updateConversations();
	}

	@Override
	public void onBulkMessagesRemoved(List<InstantMessageData> deletedMessages) {
	}

	@Override
	public void onMessagesMarkedRead(Integer numberOfMessagesMarkedRead) {
		updateConversations();
	}

	@Override
	public void onOwnerIsChanged() {
	}

	@Override
	public void onMessagesUpdated(List<InstantMessageData> updatedMessages) {
	}

	@Override
	public void onMessagesRead(List<InstantMessageData> readMessages) {
		updateConversations();
	}

	@Override
	public void onConversationMarkedRead(ImConversationData readConversations) {
		updateConversations();
	}

	@Override
	public void onConversationUpdated(Long conversationId) {
		updateConversations();
	}

	@Override
	public void onMessagesFetched() { }

	@Override
	public void onCounterUpdated() { }

	@Override
	public void onBuddyListUpdated() {
	}

	@Override
	public void onBuddyRequestNumberChanged(int aNew, int aTotal) {
	}

	@Override
	public void onBuddyPresenceChanged(Presence aPresence) {
	}

	@Override
	public void onComposingEvent(Long conversationId, boolean composing) {
	}

	@Override
	public void onBuddyFilterChanged(IBuddyCtrlEvents.EBuddyFilterType aBuddyFilterType) {
	}

	@Override
	public void onRemoteEndPresenceChanged(String accountName, String userAddress,	Presence.EPresenceStatus pStatus, String pNote) {
		// Unknown account names are ignored. Otherwise the key is rebuilt from the account type,
		// the account's user at domain and the remote address, and the list is refiltered only if
		// a conversation exists with exactly that participant key.
		Account account = mControllers.accounts.getAccount(accountName);
		if (account != null) {
			String buddyKey = BuddyKeyUtils.getNewBuddyKey(account.getType(),
					ImpsUtils.getUserAtDomainForAccount(account), userAddress);

			if (Controllers.get().im.getImData()
					.getConversationByParticipants(buddyKey) != null)
				updateConversations();
		}
	}

	@Override
	public void onPresenceUpdate(Presence pres) {
		firePresenterEvent(Events.PRESENCE_UPDATE);
	}

	@Override
	public void onPresenceListUpdated() {
	}

	@Override
	public void onSubscriptionRequest() {
	}

	@Override
	public void onContactListChanged() {
		// Defers the refresh to a later pass of the main looper rather than filtering inside the
		// contacts callback, which may come from a background thread without a looper.
		new Handler(Looper.getMainLooper()).post(() -> {
			// Only SMS rows take their names and photos from contacts, so the IM view skips the
			// refresh.
			if (getCurrentFilterType() == FILTER_TYPE_SMS) // update sms sessions
				updateConversations();
		});
	}

	@Override
	public void onContactsWithPhoneCollected(int numberOfContacts) {
	}

	@Override
	public void onPhoneNumberListUpdated() {
	}

	@Override
	public void onContactDeleted(int contactId) {
	}

	@Override
	public void onAccountStatusChanged(Account account, boolean isPushTunnel) {
		updateConversations();
	}

	@Override
	public void onAccountsChanged(AccountsChangeInfo changedAccounts) {
		updateConversations();
	}

	@Override
	public void onPrimaryAccountChanged(Account acc) {
	}

	@Override
	public void onAccountVMNumberChanged(VoiceMail vm) {
	}

	@Override
	public void onVpnConnectionFailed(int errCode, String errMessage) {
	}

	@Override
	public void onSettingsChanged(final Set<ESetting> changedSettings) {
		// Moves the view off a session type whose feature was just turned off; e.g. viewing SMS
		// when Sms becomes false switches to IM and refilters.
		if (changedSettings.contains(ESetting.ImPresence) || 
				changedSettings.contains(ESetting.Sms)) {
			if (isSessionTypeIM() && !mControllers.settings.getBool(ESetting.ImPresence)) {
				setCurrentFilterType(FILTER_TYPE_SMS);
			} else if (isSessionTypeSMS() && !mControllers.settings.getBool(ESetting.Sms)) {
				setCurrentFilterType(FILTER_TYPE_IM);
			}
		}
	}

	@Override
	public void onOwnerChanged() {
	}

	int getMessageDelFailedErrorTime() {
		int displayTime = mControllers.settings
				.getInt(ESetting.MsgDelErrorDisplayTime);
		// The setting is turned into milliseconds after subtracting 2 and adding 10: a value of 5
		// gives 3010, while 12 gives 10010, which the cap lowers to 10000.
		displayTime = (displayTime - 2) * 1000 + 10;
		if (displayTime > MAX_ERROR_DISPLAY_TIME)
			displayTime = MAX_ERROR_DISPLAY_TIME;
		return displayTime;
	}

	@Override
	public void onDataLoaded(boolean isEmpty) {
		Log.d(TAG, "onDataLoaded: ");
		firePresenterEvent(Events.SESSIONS_UPDATED);
	}

	@Override
	public void onDataLoading() {
		firePresenterEvent(Events.SESSIONS_LOADING);
	}
	
	void updateLastVisibleItem(int lastVisibleItem) {
		// Acts only when the user scrolls to or past the threshold: with offset 50, a last visible
		// index of 57 moves it to 57 and queries IM conversations with that offset, while 40 does
		// nothing. The query result is discarded here.
		if (lastVisibleItem >= mCurrentOffset) {
			mCurrentOffset = lastVisibleItem;
			Controllers.get().im.getImData().getAllImConversationsByModTime(mCurrentOffset);
		}
	}

	boolean canSaveBuddy(int popupConversationListIndex) {
		// Saving is allowed only for a one-to-one conversation with no buddy yet; an XMPP
		// conversation also needs its account to be found and registered.
		boolean canSave = false;

		ConversationListItemData conversation =
				mDataProvider.getItemAt(popupConversationListIndex);

		// A null row, for an index the provider does not resolve, and group chats both return
		// false.
		if (conversation!=null && !conversation.isMultiUserChat) {
			// type 1 is an XMPP conversation
			if (conversation.type == ImConversationData.IM_XMPP) {
				Account account = Controllers.get().accounts.getAccountForUserAtDomain(conversation.accountId);
				if(account == null || !account.isRegistered()) {
					return canSave;
				}
			}
			canSave = !conversation.hasBuddy;
		}
		return canSave;
	}	
	
	/**
	 * Adding to an existing contact is limited to SIP participants and also needs every condition
	 * of canSaveBuddy.
	 */
	boolean canAddToExisting(int popupConversationListIndex) {
		Participant participant = getFirstParticipantBy(popupConversationListIndex);

		return participant!=null
				&& participant.getType()==Buddy.EBuddyType.SIP
				&& canSaveBuddy(popupConversationListIndex);
	}
	
	void handleSaveBuddy(int popupConversationListIndex) {
		// The lookups run through offloadLightWork, and the event is fired from there. A SIP
		// participant opens the contact editor in add mode with the address as a softphone number;
		// an XMPP participant opens the add buddy screen.
		offloadLightWork(() -> {
			Participant participant = getFirstParticipantBy(popupConversationListIndex);
			if (participant != null) {
				Bundle bundle = new Bundle();
				Account account = Controllers.get().accounts.getAccountForUserAtDomain(participant.getAccount());
				if (account != null) {
					bundle.putString("ACCOUNT_NICKNAME",
							account.getStr(EAccountSetting.Nickname));
				}
				if (participant.getType() == Buddy.EBuddyType.SIP) {
					bundle.putSerializable("SCREEN_ACTION", "ACTION_ADD");
					bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES);
					bundle.putString("CONTACT_PHONE_NUMBER", participant.getRemoteAddress());
					bundle.putInt("PHONE_TYPE", PhoneNumber.SOFTPHONE_CODE);

					firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, bundle);
				} else if (participant.getType() == Buddy.EBuddyType.XMPP) {
					bundle.putString("KEY_PHONE_NUMBER", participant.getRemoteAddress());
					// The nickname goes under both key names for XMPP, since the add buddy screen
					// reads the KEY_ prefixed one.
					if (account != null) {
						bundle.putString("KEY_ACCOUNT_NICKNAME",
								account.getStr(EAccountSetting.Nickname));
					}

					firePresenterEvent(Events.GO_TO_ADD_XMPP_BUDDY_SCREEN, bundle);
				}
			}
		});
	}
	
	void handleAddToExisting(int contactId, int popupConversationListIndex) {
		// Only SIP participants are handled; the contact chosen by the user is opened in edit mode
		// with the participant's address added as a softphone number.
		Participant participant = getFirstParticipantBy(popupConversationListIndex);
		if (participant!=null && participant.getType() == Buddy.EBuddyType.SIP) {
			Bundle bundle = new Bundle(7);
			Account account = Controllers.get().accounts.getAccountForUserAtDomain(participant.getAccount());
			if (account != null) {
				bundle.putString("ACCOUNT_NICKNAME",
						account.getStr(EAccountSetting.Nickname));
			}
			bundle.putSerializable("SCREEN_ACTION",
					"ACTION_EDIT"); // Edit or select contact
			bundle.putLong("CONTACT_ID", contactId);

			bundle.putSerializable("CONTACT_TYPE",	GlobalConstants.EContactsFilterType.BUDDIES);
			bundle.putString("CONTACT_PHONE_NUMBER",participant.getRemoteAddress());
			bundle.putInt("PHONE_TYPE", PhoneNumber.SOFTPHONE_CODE);

			firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, bundle);
		}
	}

	@Nullable
	private Participant getFirstParticipantBy(int index) {
		ConversationListItemData conversationItem =	mDataProvider.getItemAt(index);
		if(conversationItem!=null) {
			ImConversationData imConversationData =	mControllers.im.getImData().
					getConversationById(conversationItem.id);
			if(imConversationData!=null) {
				ParticipantsSet participantsSet =
						new ParticipantsSet(imConversationData.getParticipants());
				if(participantsSet.iterator().hasNext()) {
					return participantsSet.iterator().next();
				}
			}
		}
		return null;
	}

	/**
	 * Source-only marker so lint checks that only the two filter constants reach the filter type
	 * getter and setter.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({FILTER_TYPE_IM, FILTER_TYPE_SMS})
	@interface ImFilterType {	}

	/**
	 * Builds the rows for the current filter type; the search query is ignored, so the filtered
	 * set is always the full set.
	 */
	class ConversationDataProvider
			extends AbstractFilterableListDataProvider<ConversationListItemData>
			implements OnParticipantMatchedListener {

		/**
		 * Rows waiting for a participant match, keyed by matcher key; onParticipantMatched only
		 * updates rows found here.
		 */
		private Map<MatcherKey, ConversationListItemData> mPendingMatch = new HashMap<>();

		@NonNull
		@Override
		protected List<ConversationListItemData> provideFullDataSet() {
			List<ConversationListItemData> ret = new ArrayList<>();

			final Collection<ImConversationData> conversations;
			// Both queries return conversations sorted by modification time, which sets the row
			// order.
			if (mFilterType == FILTER_TYPE_IM) {
				conversations = mControllers.im.getImData()
						.getAllImConversationsByModTime();
			} else {
				conversations = mControllers.im.getImData()
						.getAllSmsConversationsByModTime();
			}

			// The unread count comes from the IM data per conversation id. A row is kept only if
			// it has a last message date, so a conversation with no message yet is left out.
			for (ImConversationData conversationData : conversations) {
				ConversationListItemData itemData
						= new ConversationListItemData(getContext(), conversationData);
				// type 3 is an SMS conversation
				if(conversationData.getType()==ImConversationData.SMS) {
					String imAddress = BuddyKeyUtils.getImAdressFromNewBuddyKey(conversationData.getParticipants());
					String sipNumber = ImpsUtils.removeDomainFromAddress(imAddress);
					// The lookup is started before the row's date check and finishes after this
					// method returns, updating the same row object later.
					findContactByNumberAsync(itemData, sipNumber);
				}
				itemData.noOfUnreadMsgs = mControllers.im.getImData().
						getNumberOfUnreadMessagesForConversation(conversationData.getId());
				if (!TextUtils.isEmpty(itemData.lastMessageDate)) {
					ret.add(itemData);
				}
			}

			return ret;
		}

		@NonNull
		@Override
		protected List<ConversationListItemData> provideFilteredDataSet(@NonNull List<ConversationListItemData> fullDataSet, @NonNull String query) {
			return fullDataSet;
		}

		@Override
		public void onParticipantMatched(@NonNull final ParticipantMatch match) {
			Log.d(TAG, "onParticipantMatched: ");
			if(mPendingMatch.containsKey(match.key)) {
				final ConversationListItemData tab = mPendingMatch.get(match.key);
				tab.updateDisplayData(match.displayName, match.photo);
				mDataProviderListener.onDataLoaded(isEmpty());
			}
		}

		private void findContactByNumberAsync(ConversationListItemData conversationListItemData, String number) {
			// Runs off the calling thread; if no contact has that number the row keeps the display
			// data its constructor set.
			offloadLightWork(() -> {
				final ContactData contact = Controllers.get().contacts.getContactByNumber(number);
				if(contact!=null && conversationListItemData!=null) {
					conversationListItemData.updateDisplayData(contact.getDisplayName(),contact.getPhoto());
					mDataProviderListener.onDataLoaded(isEmpty());
				}
			});
		}
	}

	/**
	 * Presenter events sent to the view; getType returns the constant itself, so each value is its
	 * own event type.
	 */
	public enum Events implements IPresenterEventTypeEnum {
		OPEN_PRESENCE_CHANGE_SCR,
		SHOW_BUDDY_SELECTOR,
		PRESENCE_UPDATE,
		REMOTE_PRESENCE_UPDATE,
		SHOW_ERROR,
		MESSAGE_RECEIVED,
		GO_TO_SESSION_DETAILS,
		FILTER_TYPE_CHANGED,
		SESSIONS_UPDATED,
		SHOW_XMPP_BUDDY_DISPLAY,
		SHOW_CONTACT_DISPLAY,
		SESSIONS_LOADING,
		SHOW_CONTACT_SELECTOR,
		GO_TO_CONTACT_EDIT_SCREEN,
		GO_TO_ADD_XMPP_BUDDY_SCREEN,
		SHOW_TOAST;

		@Override
		public IPresenterEventTypeEnum getType() {
			return this;
		}
	}
}
