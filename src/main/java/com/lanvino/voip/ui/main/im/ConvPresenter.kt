/*
 * Drives a single chat screen. It resolves which conversation to show from a launch Bundle, keeps
 * it in one ExtendedConversationData holder, and turns callbacks from the IM data store, chat API,
 * presence, accounts, network and settings controllers into Events for the view. The call order
 * matters: onCreate and onSubscribe attach the observers, and initConversation prepares the
 * holder, points the message provider at its id and fires the first updates. onDestroy detaches
 * everything and cleans the provider. Navigation is never done directly: the methods build Bundles
 * and fire events. cleanAndGoUp is the shared exit that clears the holder and asks the view to
 * close.
 */
package com.lanvino.voip.ui.main.im

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.speech.RecognizerIntent
import android.support.annotation.MainThread
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.lanvino.common.controller.ClientConfig
import com.lanvino.common.controller.Controllers
import com.lanvino.common.controller.Observables
import com.lanvino.common.controller.accounts.Account
import com.lanvino.common.controller.accounts.AccountsChangeInfo
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver
import com.lanvino.common.controller.accounts.IAccountsFilter
import com.lanvino.common.controller.accounts.VoiceMail
import com.lanvino.common.controller.contact.buddy.Buddy
import com.lanvino.common.controller.contact.buddy.VCard
import com.lanvino.common.controller.contact.buddy.XmppBuddy
import com.lanvino.common.controller.contact.local.data.ContactData
import com.lanvino.common.controller.contact.local.data.PhoneNumber
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils
import com.lanvino.common.controller.im.refactoring.ChatApi
import com.lanvino.common.controller.im.refactoring.IChatApi
import com.lanvino.common.controller.im.refactoring.IChatApiObserver
import com.lanvino.common.controller.im.refactoring.IImData
import com.lanvino.common.controller.im.refactoring.ImDataObserverAdapter
import com.lanvino.common.controller.im.refactoring.dataprovider.RxInstantMessageDataProvider
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData
import com.lanvino.common.controller.network.INetworkCtrlObserver
import com.lanvino.common.controller.presence.IPresenceCtrlObserver
import com.lanvino.common.controller.presence.Presence
import com.lanvino.common.controller.provisioning.EProvisioningLoginState
import com.lanvino.common.controller.remotesync.RemoteSyncUtil
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.controller.settings.core.ISettingsObserver
import com.lanvino.common.mdm.MdmUtils
import com.lanvino.common.sdkwrapper.CallData
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.RoundedBackgroundSpan
import com.lanvino.common.uireusable.datatypes.ExtendedConversationData
import com.lanvino.common.util.EmoticonUtils
import com.lanvino.common.util.GlobalConstants
import com.lanvino.common.util.Log
import com.lanvino.common.util.Utils
import com.lanvino.common.util.Validator
import com.lanvino.common.util.im.Participant
import com.lanvino.common.util.im.ParticipantsSet
import com.lanvino.voip.R
import java.util.EnumSet

/**
 * Presenter for one conversation screen. All conversation state lives in conversationData and
 * contactData, and most queries below read their answers from that holder, its account and the
 * settings controller.
 */
open class ConvPresenter : AbstractPresenter(), IPresenceCtrlObserver, IAccountsCtrlObserver, INetworkCtrlObserver, IChatApiObserver, ISettingsObserver {

    private val TAG = ConversationScreenPresenter::class.java.simpleName
    /**
     * Message source for the screen. initConversation and onConversationAdded point it at a
     * conversation id, cleanAndGoUp and onDestroy release it, and publishActiveConversation reads
     * whether it is empty. It is built during construction with context!!, so construction throws
     * if no context is available yet.
     */
    val dataProvider = RxInstantMessageDataProvider(context!!)
    /**
     * The one mutable holder of the current conversation. It may describe a conversation that is
     * only prepared (participants and type, but not created yet) or a stored one.
     * setConversation(null) in cleanAndGoUp resets it, and isCreated gates most actions.
     */
    private val conversationData: ExtendedConversationData = ExtendedConversationData()
    /**
     * Written by findContactByNumberAsync on a background task. Null means the first lookup by
     * number found no address-book contact, which makes canSaveContact true and
     * getParticipantBundle return null for non-IM chats.
     */
    var contactData: ContactData? = null
    /**
     * Only these two settings are subscribed in onCreate, and these are the two that
     * onSettingsChanged and validateConversation react to.
     */
    private val observedSettings = EnumSet.of(ESetting.ImPresence, ESetting.Sms)

    /**
     * Read from the controllers on every access rather than cached, so each call uses the
     * controller's current chat API.
     */
    private val chatApi: IChatApi
    get() { return mControllers.im.chatApi }

    private val imData: IImData
        get() {
            return mControllers.im.imData
        }

    /**
     * Receives IImData callbacks. It is attached in onCreate and detached in onDestroy, and it
     * compares every event against conversationData so that events for other conversations are
     * ignored.
     */
    private val mImDataObserverAdapter = object : ImDataObserverAdapter() {

        override fun onConversationAdded(conversation: ImConversationData) {

            // This lets a conversation that was only prepared (for example after the first
            // sendMessage created it) bind to the stored record once it appears.
            var conversationMatched = false

            // Collab rooms are matched by the roomId that prepareCollabChat stored, compared with
            // the new conversation's remote key.
            if (conversation.type == ImConversationData.GROUPCHAT_COLLAB
                    && TextUtils.equals(conversationData.roomId, conversation.remoteKey))
            {
                // collaboration case
                conversationMatched = true
            } else {
                // all other types except collaboration
                val participantSet = conversationData.getParticipantSet()
                // Group chats compare the serialized participant keys with the remote key. If that
                // fails, the participants string is compared as well, so a group chat can still
                // match there.
                if (isGroupChat && participantSet.getSerializedParticipantKeys() == conversation.remoteKey)
                {
                    conversationMatched = true
                } else if (participantSet.getSerializedParticipantKeys() == conversation.participants) {
                    conversationMatched = true
                }
            }

            if (conversationMatched) {
                Log.d(TAG, "Conversation mached")
                // The holder is set before the provider and the events, so that the id and
                // isCreated used by publishActiveConversation are already those of the new
                // conversation.
                conversationData.setConversation(conversation)
                // Throws if the stored conversation has no id.
                dataProvider.setImConversationData(conversation.id!!)
                firePresenterEvent(Events.CONVERSATION_UPDATED)
                publishActiveConversation()
            }
        }

        override fun onConversationRemoved(conversation: ImConversationData) {
            super.onConversationRemoved(conversation)
            // Deleting the shown conversation from anywhere closes the screen.
            if (conversationData.id == conversation.id) {
                cleanAndGoUp()
            }
        }

        // Before the conversation is created there is no stored id to compare against, so typing
        // events are ignored.
        override fun onComposingEvent(conversationId: Long?, isComposing: Boolean) {
            if (conversationData.isCreated) {
                if (conversationId == conversationData.id) {
                    firePresenterEvent(Events.USER_TYPING, isComposing)
                }
            }
        }

        override fun onConversationUpdated(conversationId: Long?) {
            var fireScreenUpdate = true

            // Only updates for the shown conversation are handled. The record is re-read from
            // imData, and a missing record means it was deleted, so the screen closes.
            if (conversationData.id == conversationId) {
                val newConversationData = imData.getConversationById(conversationId!!)
                if (newConversationData == null) {
                    cleanAndGoUp()
                } else {
                    val participants = newConversationData.participants
                    val participantSet = conversationData.getParticipantSet()
                    //Skip the screen update when participants and remote key are unchanged
                    //and only the mod time differs
                    if (participants == participantSet.getSerializedParticipantKeys()
                        && conversationData.remoteKey == newConversationData.remoteKey
                        && conversationData.modTime != newConversationData.modTime
                    ) {
                        fireScreenUpdate = false
                    }

                    // The holder takes the new record even when the screen update is skipped, so
                    // later reads see the new modTime.
                    conversationData.setConversation(newConversationData)
                    if (fireScreenUpdate) {
                        firePresenterEvent(Events.CONVERSATION_UPDATED)
                    }
                }
            }
        }

        // A change of owner invalidates the shown conversation, so the screen closes.
        override fun onOwnerIsChanged() {
            cleanAndGoUp()
        }

        override fun onMessagesFetched() {
            firePresenterEvent(Events.MESSAGES_FETCHED)
        }
    }

    /**
     * Event kinds the view listens for. getType returns the constant itself, so each constant is
     * its own event type.
     */
    enum class Events : IPresenterEventTypeEnum {
        GO_UP, PUBLISH_ACTIVE_CONVERSATION, DESELECT_ALL_CONVERSATIONS, USER_TYPING, CONVERSATION_UPDATED, SET_INPUT_TEXT, TITLE_UPDATED, GO_TO_CONTACT_EDIT_SCREEN, GO_TO_ADD_XMPP_BUDDY_SCREEN, SHOW_NUMBER_CHOOSER_4CALL, ON_IM_ERROR, SHOW_TOAST, FORWARD_MESSAGES, START_CONVERSATION, MCU_ROOM_STATE_CHANGED, ACCOUNTS_CHANGED, UPDATE_ACTION_BAR, MESSAGES_FETCHED, CANCELED_LOADING, ADD_MESSAGE_WORD, CLEAR_SELECTION, UPDATE_PARTICIPANTS_BAR, INVALIDATE_MENU;

        override fun getType(): IPresenterEventTypeEnum {
            return this
        }
    }

    /**
     * Entry point once the view has a launch Bundle. An unusable bundle only fires
     * CANCELED_LOADING. A failed preparation closes the screen. Otherwise the view gets typing
     * state, selection, content and the stored draft, in that order.
     */
    fun initConversation(bundle: Bundle, forceLoad: Boolean) {
        if (!isValidBundle(bundle)) {
            firePresenterEvent(Events.CANCELED_LOADING)
            return
        }

        val prepared: Boolean
        // The key checks have a precedence: CHAT_JID wins over CONVERSATION_ID. Every other
        // accepted key (BUDDY_IDS, SMS_NUMBERS, RAW_SMS_NUMBERS) goes to
        // prepareConversationByParticipants.
        if (bundle.containsKey("CHAT_JID")) {
            prepared = prepareCollabChat(bundle)
        } else if (bundle.containsKey("CONVERSATION_ID")) {
            prepared = prepareConversationById(bundle)
        } else {
            prepared = prepareConversationByParticipants(bundle)
        }
        if (!prepared) {
            cleanAndGoUp()
            return
        }
        // For SMS the address is taken from the first participant's buddy key, and a contact is
        // looked up in the background so the title can switch to a display name.
        if (conversationData.isSmsType() ) {
            val participantSet: ParticipantsSet =  conversationData.getParticipantSet()
            val participantKey = participantSet.getFirstParticipantKey()
            val number = BuddyKeyUtils.getImAdressFromNewBuddyKey(participantKey)

            if (!TextUtils.isEmpty(number)) {
                findContactByNumberAsync(number)
            }
        }
        firePresenterEvent(Events.USER_TYPING, chatApi.isTyping(conversationData.getImConversationData()))
        publishActiveConversation()
        // The provider is pointed at the conversation only after preparation, so it follows the id
        // that the holder now reports.
        dataProvider.setImConversationData(conversationData.id)
        firePresenterEvent(Events.CONVERSATION_UPDATED)
        firePresenterEvent(Events.SET_INPUT_TEXT, imData.getUnsentText(conversationData.id))

        // INPUT_TEXT is the key that forwardMessageTo and forwardSMSTo put in their bundles, so
        // forwarded text is sent as soon as the conversation is ready. The !! throws if the key is
        // present with a null value.
        if (bundle.containsKey("INPUT_TEXT")) {
            val message = bundle.getString("INPUT_TEXT")
            Log.d(TAG, "Trying to send message")
            sendMessage(message!!)
        }
    }

    /**
     * Accepts a bundle only when it carries at least one of the five keys that initConversation
     * and the prepare methods read.
     */
    private fun isValidBundle(bundle: Bundle?): Boolean {
        return bundle != null && (bundle.containsKey("BUDDY_IDS") || bundle.containsKey("CONVERSATION_ID") || bundle.containsKey("SMS_NUMBERS") || bundle.containsKey("CHAT_JID") || bundle.containsKey("RAW_SMS_NUMBERS"))
    }

    @MainThread
    override fun onCreate() {
        super.onCreate()
        // Presence, accounts, network and settings observers are attached here, while the chat API
        // observer is attached in onSubscribe. onDestroy detaches all five.
        Observables.get().presence.attachObserver(this)
        Observables.get().accounts.attachObserver(this)
        Observables.get().network.attachObserver(this)
        Controllers.get().settings.attachObserver(this, observedSettings)
        imData.attachObserver(mImDataObserverAdapter)
    }

    @MainThread
    override fun onSubscribe() {
        super.onSubscribe()
        chatApi.attachObserver(this)
    }

    @MainThread
    override fun onDestroy() {
        super.onDestroy()
        // Detaches everything attached in onCreate and onSubscribe, then releases the message
        // provider.
        chatApi.detachObserver(this)
        Observables.get().presence.detachObserver(this)
        Observables.get().accounts.detachObserver(this)
        Observables.get().network.detachObserver(this)
        Controllers.get().settings.detachObserver(this)
        imData.detachObserver(mImDataObserverAdapter)
        dataProvider.clean()
    }

    fun getTitle(): String {
        // Group chats show a fixed label. All other chats show the holder's conversation title,
        // which findContactByNumberAsync may already have replaced with a contact name.
        return if (conversationData.isGroupChat) {
            getString(R.string.tGroupChat)
        } else {
            conversationData.conversationTitle
        }
    }

    fun getPresenceIcon(): Drawable {
        // Checks run in this order: a group chat shows its room state, then SMS shows a fixed
        // icon, then the first participant's own presence icon, and otherwise the unknown icon.
        return if (conversationData.isGroupChat) {
            if (chatApi.isActive(conversationData.id)) {
                resources.getDrawable(R.drawable.icon_group_available)
            } else {
                resources.getDrawable(R.drawable.icon_group_disabled)
            }
        } else if (conversationData.isSmsType()) {
            resources.getDrawable(R.drawable.im_sms_icon)
        } else if (!conversationData.getParticipantSet().isEmpty() && conversationData.getFirstParticipant() != null) {
            conversationData.getFirstParticipant()!!.getPresenceIcon(context)
        } else {
            resources.getDrawable(R.drawable.ic_presence_unknown)
        }
    }

    fun getPresenceNote(): String {
        // Returns an empty string when there is no first participant.
        var presenceNote = ""
        if (conversationData.getFirstParticipant() != null) {
            val firstParticipant = conversationData.getFirstParticipant()
            presenceNote = firstParticipant!!.presence.getPresenceNote(context)
        }
        return presenceNote
    }

    /**
     * Trimming removes every character at or below a space, so "  hi\n" becomes "hi". Text that is
     * blank after trimming sends nothing and returns false. True only means the text was handed to
     * chatApi.
     */
    fun sendMessage(message: String): Boolean {
        var message = message
        message = message.trim { it <= ' ' }
        if (!TextUtils.isEmpty(message)) {
            // The emoticon setting is read on every send, so toggling it takes effect on the next
            // message.
            if (Controllers.get().settings.getBool(ESetting.FeatureInsertUnicodeEmoticons)) {
                message = EmoticonUtils.injectEmoticons(message)
            }

            // Without a stored conversation, the send uses the participant set, type and remote
            // key, which creates the conversation. onConversationAdded then binds the holder to
            // the new record.
            if (!conversationData.isCreated) {
                chatApi.sendMessage(conversationData.getParticipantSet(), message, getConversationType(), getRemoteKey())
            } else {
                chatApi.sendMessage(conversationData.getImConversationData(), message)
            }
            return true
        }
        return false
    }

    fun getConversationType(): Int {
        return conversationData.type
    }

    fun getRemoteKey(): String? {
        return conversationData.remoteKey
    }

    /**
     * Copying is refused on Good Dynamics builds and whenever the MDM data-leakage policy is
     * enforced.
     */
    val canCopy: Boolean
        get() = (!Utils.Build.isGoodDynamicsBuild(context)) && (!MdmUtils.isDataLeakagePolicyEnforced())

    fun isImType(): Boolean {
        return conversationData.isImType
    }

    /**
     * Returns a new list copied from the participants' buddy keys, so callers may change it.
     */
    fun getPhoneList(): ArrayList<String> {
        val participantSet = conversationData.getParticipantSet()
        return ArrayList(participantSet.getSetOfBuddyKeys())
    }

    /**
     * When the provider has no messages, the view is told to deselect every conversation.
     * Otherwise it is told which one is active. The bundle gets values only for a created
     * conversation, and SESSION_TYPE is 1 for SMS and 0 for every other type.
     */
    private fun publishActiveConversation() {
        if (dataProvider.isEmpty()) {
            val params = Bundle()
            params.putString("ACTION", "DESELECT_ALL_CONVERSATIONS")
            firePresenterEvent(Events.DESELECT_ALL_CONVERSATIONS, params)
        } else {
            val params = Bundle()
            if (conversationData.isCreated) {
                params.putLong("CONVERSATION_ID", conversationData.id)
                params.putString("ACTION", "SELECT_ACTIVE_CONVERSATION")
                params.putInt("SESSION_TYPE", if (conversationData.isSmsType) 1 else 0)
            }
            firePresenterEvent(Events.PUBLISH_ACTIVE_CONVERSATION, params)
        }
    }

    /**
     * Runs off the main thread. The full number is tried first, then the same address with its
     * domain removed, so a number@domain address is retried as just the number. Only the first
     * lookup is stored in contactData, while either match renames the conversation and fires
     * TITLE_UPDATED.
     */
    private fun findContactByNumberAsync(number: String) {
        offloadLightWork(Runnable {
            contactData = Controllers.get().contacts.getContactByNumber(number)

            if (contactData != null) {
                conversationData.setConversationText(contactData!!.getDisplayName())
                firePresenterEvent(Events.TITLE_UPDATED, contactData!!.getDisplayName(), Integer.valueOf(100))
            } else {
                val shortNumber = ImpsUtils.removeDomainFromAddress(number)
                val contactDataNew = Controllers.get().contacts.getContactByNumber(shortNumber)
                if (contactDataNew != null) {
                    conversationData.setConversationText(contactDataNew.getDisplayName())
                    firePresenterEvent(Events.TITLE_UPDATED, contactDataNew.getDisplayName(), Integer.valueOf(100))
                }
            }
        })


    }

    val isGroupChat: Boolean
        get() = conversationData.isGroupChat

    val isTyping: Boolean
        get() = chatApi.isTyping(conversationData.getImConversationData())

    /**
     * Binds the collab room from CHAT_JID to the first active XMPP account. Every path returns
     * true, even when no XMPP account is active; in that case the holder is not touched.
     */
    private fun prepareCollabChat(bundle: Bundle): Boolean {

        val roomId = bundle.getString("CHAT_JID")
        val username = bundle.getString("CHAT_USERNAME")

        // the first active XMPP account is used
        val xmppAccounts = mControllers.accounts.getAccounts(IAccountsFilter.ACTIVE_XMPP)
        if (xmppAccounts.isNotEmpty()) {
            val conversationId: Long = chatApi.initCollabChat(roomId, username, xmppAccounts[0])

            conversationData.setRoomId(roomId)

            // INVALID_CONVERSATION_ID from initCollabChat is treated as an already started
            // conversation: the room id is kept but no conversation data is loaded.
            if ( conversationId != ChatApi.INVALID_CONVERSATION_ID ) {
                val imConversationData: ImConversationData? = imData.getConversationById(conversationId)
                conversationData.setConversation(imConversationData)
            } else {
                val config = ClientConfig.get()

                // The error is logged only when the client is not in debug mode.
                if ( !config.isDebugMode ) {
                    Log.e(TAG, "initializeConversation: Conversation already started!")
                }
            }
        }

        return true
    }

    /**
     * Returns false when no stored conversation has this id, which makes initConversation close
     * the screen.
     */
    private fun prepareConversationById(bundle: Bundle): Boolean {
        val id = bundle.getLong("CONVERSATION_ID")
        val data = imData.getConversationById(id) ?: return false
        conversationData.setConversation(data)
        return true
    }

    /**
     * Returns a string resource id that explains why sending is blocked, or 0. A conversation that
     * is not created yet also returns 0. Example: an SMS chat on a registered, enabled account
     * whose IsSMS setting is off gets tSMSandIMDisabled. An IM chat on an unregistered account
     * gets tNoBuddiesToastAccountsIM.
     */
    fun canSendMessages(): Int {
        var errorCode = 0
        if (conversationData.isCreated) {
            val acc = conversationData.account
            errorCode = if (acc != null && acc.isEnabled) {
                if (!acc.isRegistered && conversationData.isImType) {
                    // an unregistered account cannot send IMs
                    R.string.tNoBuddiesToastAccountsIM
                } else if ((!acc.isRegistered && conversationData.isSmsType) || conversationData.isImType && acc.getType() !== EAccountType.Xmpp && !acc.getBool(EAccountSetting.IsIMPresence) || conversationData.isSmsType && !acc.getBool(EAccountSetting.IsSMS)) {
                    R.string.tSMSandIMDisabled
                } else {
                    0 // all fine
                }
            } else {
                R.string.tNoAccountActive
            }
        }
        return errorCode
    }

    /**
     * Builds a new, not yet stored conversation from participant data. The type defaults to
     * IM_XMPP when the bundle has none. Any type other than the IM types and SMS leaves the holder
     * untouched and still returns true.
     */
    private fun prepareConversationByParticipants(bundle: Bundle): Boolean {
        var type = bundle.getInt("CONVERSATION_TYPE", ImConversationData.IM_XMPP)
        if (type == ImConversationData.IM_XMPP || type == ImConversationData.GROUPCHAT_XMPP || type == ImConversationData.IM_SIP) {
            // The IM types take their participants from BUDDY_IDS. A refusal from
            // initImConversation makes the whole preparation fail.
            conversationData.createConversation(bundle.getStringArrayList("BUDDY_IDS"), type)
            if (!chatApi.initImConversation(conversationData.getParticipantSet())) {
                Log.e(TAG, "Unable to init conversation")
                return false
            }
        } else if (type == ImConversationData.SMS) {
            val phoneNumber: String
            val accountNickname = bundle.getString("KEY_ACCOUNT")
            val account = mControllers.accounts.getAccount(accountNickname)
            // RAW_SMS_NUMBERS is checked before SMS_NUMBERS. In both cases only the first entry is
            // used, and an empty result makes the preparation fail.
            if (bundle.containsKey("RAW_SMS_NUMBERS")) {
                val phoneNumberList: ArrayList<PhoneNumber>? = bundle.getParcelableArrayList("RAW_SMS_NUMBERS")
                phoneNumber = ImpsUtils.getSanitizedSMSNumber(phoneNumberList!![0], account)
            } else if (bundle.containsKey("SMS_NUMBERS")) {
                val stringArrayList = bundle.getStringArrayList("SMS_NUMBERS")
                phoneNumber = stringArrayList?.get(0).toString()
            } else {
                phoneNumber = ""
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                return false
            }
            var formattedPhoneNumber = phoneNumber
            // numbers without a domain get the account's domain appended
            if (!formattedPhoneNumber.contains("@")) {
                formattedPhoneNumber = java.lang.String.format("%s@%s", formattedPhoneNumber, account.getSettingValue(EAccountSetting.Domain))
            }
            // The SMS participant key is always built as a SIP buddy of the sending account's
            // user@domain.
            val newBudyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip, ImpsUtils.getUserAtDomainForAccount(account), formattedPhoneNumber)
            conversationData.createConversation(newBudyKey, type)
            chatApi.initSMSConversation(conversationData.getParticipantSet())
        }
        return true
    }

    /**
     * True only when the global FeatureX setting is on and the conversation's account has
     * Hardwired set.
     */
    fun isHardwiredSession(): Boolean {
        return mControllers.settings.getBool(ESetting.FeatureX) && conversationData.getAccount() != null && conversationData.getAccount().getBool(EAccountSetting.Hardwired)
    }

    /**
     * The draft is stored per conversation id in imData. Before the conversation is created, the
     * getter returns "" and the setter does nothing.
     */
    var lastUnsentMessage: String
        get() = if (conversationData.isCreated) imData.getUnsentText(conversationData.id) else ""
        set(text) {
            if (conversationData.isCreated) {
                imData.setUnsentText(conversationData.id, text)
            }
        }

    /**
     * Example: a length of 42 gives "42 / 160". The string is only a label and enforces no limit.
     */
    fun getSMSCounterValue(length: Int): String {
        return "$length / $MAX_SMS_MESSAGE_LENGTH"
    }

    /**
     * Typing notifications need a stored conversation id, so they are dropped until the
     * conversation is created.
     */
    fun sendTypingNotification(isComposing: Boolean) {
        if (conversationData.isCreated) {
            chatApi.setComposingMessage(conversationData.id, isComposing)
        }
    }

    /**
     * This method checks whether an event refers to the same conversation or not.
     *
     * @param bundle - bundle holding the conversation Id
     * @return whether the conversation is the same or not
     */
    fun isSameId(bundle: Bundle): Boolean {
        return bundle.containsKey("CONVERSATION_ID") && bundle.getLong("CONVERSATION_ID") == conversationData.id
    }

    /**
     * The SMS length counter appears only for created SMS chats, and only when the limit feature
     * is on.
     */
    fun showCounterVisibility(): Boolean {
        return conversationData.isCreated && conversationData.isSmsType && mControllers.settings.getBool(ESetting.FeatureLimitSMSCompositionLength)
    }

    fun canAddMoreParticipants(): Boolean {
        val account = conversationData.getAccount()
        // Needs a created conversation on a registered account that is not IM_SIP. Then either a
        // one-to-one XMPP chat whose first participant can join group chats, or an XMPP group chat
        // with an active room and fewer than 10 participants. Example: 9 participants give true,
        // 10 give false.
        return conversationData.isCreated && account != null && account.isRegistered && conversationData.getType() != ImConversationData.IM_SIP && (conversationData.getType() == ImConversationData.IM_XMPP && chatApi.isGroupChatCapable(conversationData.getParticipantSet().getFirstParticipantKey()) || conversationData.getType() == ImConversationData.GROUPCHAT_XMPP && conversationData.getParticipantSet().size < MAX_SUPPORTED_CONF_PARTICIPANTS && chatApi.isActive(conversationData.getId()))
    }

    /**
     * A call needs a created, non-group conversation and at least one active SIP account. XMPP
     * chats also need the first participant's vCard to list at least one phone number, and every
     * other type passes.
     */
    fun canCall(): Boolean {
        var result = false
        val activeSipAccounts = mControllers.accounts.getActiveAccounts(EAccountType.Sip)
        if (conversationData.isCreated && activeSipAccounts != null && !activeSipAccounts.isEmpty() && !conversationData.isGroupChat) {
            if (conversationData.isXMPPType) {
                val buddy = conversationData.getFirstParticipant()
                if (buddy != null) {
                    // The first participant is cast to XmppBuddy, which throws if it is any other
                    // buddy type.
                    val vCard = (buddy as XmppBuddy).getVCard()
                    result = vCard != null && vCard.getPhoneList() != null && !vCard.getPhoneList().isEmpty()
                }
            } else {
                result = true
            }
        }
        return result
    }

    /**
     * Close to canSendMessages, but as a boolean: the account must also be enabled and registered
     * for both IM and SMS.
     */
    fun cannedEnabled(): Boolean {
        if (conversationData.isCreated) {
            val acc = conversationData.account
            if (acc != null) {
                val isIm = conversationData.isImType && (acc.getType() == EAccountType.Xmpp || acc.getBool(EAccountSetting.IsIMPresence))
                val isSms = conversationData.isSmsType && acc.getBool(EAccountSetting.IsSMS)
                return acc.isEnabled && acc.isRegistered && (isIm || isSms)
            }
        }
        return false
    }

    fun isDeleteMenuItemVisible(): Boolean {
        return conversationData.isCreated
    }

    /**
     * True only for a one-to-one, non-SMS chat whose first participant getFirstParticipant does
     * not resolve, on a registered account with IM presence enabled.
     */
    fun canSaveBuddy(): Boolean {
        return !conversationData.isGroupChat && conversationData.getFirstParticipant() == null && !conversationData.isSmsType
                && conversationData.getAccount()?.isRegistered == true
                && conversationData.getAccount()?.getBool(EAccountSetting.IsIMPresence) == true
    }

    /**
     * Builds the edit bundle on a background task. SIP participants open contact editing as a
     * buddy entry, XMPP participants open the add-buddy screen, and any other type fires nothing.
     * The participant list must not be empty, or indexing throws.
     */
    fun handleSaveBuddy() {
        offloadLightWork(Runnable {
            val bundle = Bundle()
            val participant = conversationData.getParticipantSet().list[0]
            val account = conversationData.getAccount()
            if (account != null) {
                bundle.putString("ACCOUNT_NICKNAME", account.getStr(EAccountSetting.Nickname))
            }
            if (participant.type == Buddy.EBuddyType.SIP) {
                bundle.putSerializable("SCREEN_ACTION", "ACTION_ADD")
                bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES)
                bundle.putString("CONTACT_PHONE_NUMBER", participant.remoteAddress)
                // SOFTPHONE_CODE is the phone type used for buddy entries, matching handleAddToExisting and
                // getPhoneTypeForContacts.
                bundle.putInt("PHONE_TYPE", PhoneNumber.SOFTPHONE_CODE)
                firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, bundle)
            } else if (participant.type == Buddy.EBuddyType.XMPP) {
                bundle.putString("KEY_PHONE_NUMBER", participant.remoteAddress)
                if (account != null) {
                    bundle.putString("KEY_ACCOUNT_NICKNAME", account.getStr(EAccountSetting.Nickname))
                }
                firePresenterEvent(Events.GO_TO_ADD_XMPP_BUDDY_SCREEN, bundle)
            }
        })
    }

    /**
     * Offered for SMS chats only when the first number lookup found no contact.
     */
    fun canSaveContact(): Boolean {
        return conversationData.isSmsType && contactData == null
    }

    /**
     * Only a SIP first participant that canSaveBuddy accepts can be added to an existing contact.
     */
    fun canAddToExisting(): Boolean {
        val list = conversationData.getParticipantSet().list
        if (!list.isEmpty()) {
            val participant = conversationData.getParticipantSet().list[0]
            if (participant?.type == Buddy.EBuddyType.SIP && canSaveBuddy()) {
                return true
            }
        }
        return false
    }

    /**
     * Opens the new-contact editor for an SMS participant. Indexing the first participant throws
     * if the list is empty.
     */
    fun handleSaveContact() {
        val participant = conversationData.getParticipantSet().list[0]
        if (participant != null && conversationData.isSmsType) {
            val bundle = Bundle(4)
            bundle.putSerializable("SCREEN_ACTION", "ACTION_ADD")
            bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.CONTACTS)
            bundle.putString("CONTACT_PHONE_NUMBER", participant.remoteAddress)
            bundle.putInt("PHONE_TYPE", getPhoneTypeForContacts(participant.remoteAddress))
            firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, bundle)
        }
    }

    /**
     * Unlike handleSaveBuddy, the account here is looked up from the participant's own account
     * value, and the contact to edit comes from the caller's contactId.
     */
    fun handleAddToExisting(contactId: Int) {
        val participant = conversationData.getParticipantSet().list[0]
        if (participant?.type == Buddy.EBuddyType.SIP) {
            val bundle = Bundle(7)
            val account = Controllers.get().accounts.getAccountForUserAtDomain(participant.account)
            if (account != null) {
                bundle.putString("ACCOUNT_NICKNAME", account.getStr(EAccountSetting.Nickname))
            }
            bundle.putSerializable("SCREEN_ACTION", "ACTION_EDIT")
            bundle.putLong("CONTACT_ID", contactId.toLong())
            bundle.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES)
            bundle.putString("CONTACT_PHONE_NUMBER", participant.remoteAddress)
            bundle.putInt("PHONE_TYPE", PhoneNumber.SOFTPHONE_CODE)
            firePresenterEvent(Events.GO_TO_CONTACT_EDIT_SCREEN, bundle)
        }
    }

    /**
     * Example: with HaveSoftphoneType on, a non-numeric address gets SOFTPHONE_CODE, while a
     * numeric one like "12345" is always stored as TYPE_MOBILE.
     */
    private fun getPhoneTypeForContacts(phoneNumber: String): Int {
        val haveSoftphone = mControllers.settings.getBool(ESetting.HaveSoftphoneType)
        // non-numeric addresses get the softphone type when it is available
        return if (haveSoftphone && !Validator.isNumeric(phoneNumber)) PhoneNumber.SOFTPHONE_CODE else Phone.TYPE_MOBILE
    }

    /**
     * Returns null for group chats. IM chats return the first participant's bundle, and other
     * chats return the matched contact's bundle, which is null when no contact was found.
     */
    fun getParticipantBundle(): Bundle? {
        var bundle: Bundle? = null
        if (!conversationData.isGroupChat) {
            if (conversationData.isImType) {
                bundle = conversationData.getFirstParticipant()?.toBundle()
            } else {
                bundle = contactData?.toBundle()
            }
        }
        return bundle
    }

    fun getParticipantList(): ArrayList<String> {
        val participantSet = conversationData.getParticipantSet()
        return ArrayList(participantSet.getSetOfBuddyKeys())
    }

    /**
     * With provisioning on, no call is placed unless the user is logged in. Past the canCall
     * check, SIP and SMS chats call the number directly, and of the other types only IM_XMPP calls
     * (through the vCard numbers).
     */
    fun call() {
        if (mControllers.settings.getBool(ESetting.FeatureProvisioning)) {
            if (mControllers.provisioning.loginState != EProvisioningLoginState.LoggedIn) {
                Log.w(TAG, "call - Trying to call when logged out")
                return
            }
        }
        if (!canCall()) {
            Log.w(TAG, "call - Trying to call with no registered accounts")
        } else if (!conversationData.isSipType && !conversationData.isSmsType) {
            if (conversationData.getType() == ImConversationData.IM_XMPP) {
                callXmppBuddy()
            }
        } else {
            callSipNumber()
        }
    }

    /**
     * Calls the address taken from the first participant's buddy key, with the conversation title
     * as the display name. The caller name is the nickname of the conversation's account, or of
     * the primary account when the conversation has none.
     */
    protected fun callSipNumber() {
        val participantSet = conversationData.getParticipantSet()
        val buddyKey = participantSet.getFirstParticipantKey()
        if (TextUtils.isEmpty(buddyKey)) {
            return
        }
        val contactAddress = BuddyKeyUtils.getImAdressFromNewBuddyKey(buddyKey)

        val displayNameStr : String? = conversationData.conversationTitle //get Display name or number
        val callerNameStr : String?
        var account = conversationData.getAccount()

        if (account == null) {
            account = Controllers.get().accounts.getPrimaryAccount()
        }

        callerNameStr = account?.getStr(EAccountSetting.Nickname)

        //Make sure we have a caller id string!!!
        if (!TextUtils.isEmpty(callerNameStr)) {
            if (!mControllers.phone.call(contactAddress, callerNameStr, displayNameStr, CallData.ECallType.Generic)) {
                val error = mControllers.phone.lastError
                if (error != null) {
                    firePresenterEvent(Events.ON_IM_ERROR, error)
                }
            }
        }
    }

    /**
     * Zero vCard numbers only logs. One number is called at once. More than one is left to the
     * view through SHOW_NUMBER_CHOOSER_4CALL.
     */
    private fun callXmppBuddy() {
        val vCardNumbers = getPhoneListForBuddy()
        if (vCardNumbers.isEmpty()) {
            Log.e(TAG, "callXmppBuddy - unexpected case: xmpp buddy has no phone numbers")
            return
        } else if (vCardNumbers.size == 1) {
            callXmppNumber(vCardNumbers[0])
        } else if (vCardNumbers.size > 1) {
            firePresenterEvent(Events.SHOW_NUMBER_CHOOSER_4CALL)
        }
    }

    /**
     * Returns the first participant's vCard phone numbers. Casting assumes an XMPP buddy, and a
     * NullPointerException anywhere in the lookup (for example a missing vCard) leaves the list
     * empty.
     */
    fun getPhoneListForBuddy(): List<VCard.PhoneNumberType> {
        var vCardNumbers: List<VCard.PhoneNumberType> = mutableListOf()
        val buddy = conversationData.getFirstParticipant()

        try {
            if (buddy != null) {
                val vCard = (buddy as XmppBuddy).getVCard()
                vCardNumbers = vCard.getPhoneList()
            }
        }
        catch (exc: NullPointerException) {
            //a buddy without a vCard leaves the list empty
        }

        return vCardNumbers
    }

    /**
     * Always uses the primary account's nickname as the caller name and the first participant's
     * display name, or "", as the display name.
     */
    fun callXmppNumber(numberWrapper : VCard.PhoneNumberType) {
        val accounts = mControllers.accounts
        val callerNameStr = accounts.primaryAccount.getStr(EAccountSetting.Nickname)
        val contactAddress = numberWrapper.number
        val firstParticipant = conversationData.getFirstParticipant()
        val displayNameStr = firstParticipant?.displayName ?: ""
        mControllers.phone.call(contactAddress, callerNameStr, displayNameStr, CallData.ECallType.Generic)
    }

    /**
     * Closes the screen when the feature for the conversation's type has been turned off:
     * ImPresence for IM, Sms for SMS.
     */
    internal fun validateConversation() {
        //Check if settings are still valid
        if (conversationData.isImType && !mControllers.settings.getBool(ESetting.ImPresence)) {
            cleanAndGoUp()
        } else if (conversationData.isSmsType && !mControllers.settings.getBool(ESetting.Sms)) {
            cleanAndGoUp()
        }
    }

    /**
     * Typing events also arrive here from chatApi, with the same check as the adapter's
     * onComposingEvent. Both fire USER_TYPING.
     */
    override fun onComposing(conversationId: Long, isComposing: Boolean) {
        if (conversationData.isCreated && conversationId == conversationData.id) {
            firePresenterEvent(Events.USER_TYPING, isComposing)
        }
    }

    fun deleteSelectedMessages(messages: List<InstantMessageData>) {
        imData.removeBulkMessages(messages)
    }

    /**
     * The order matters: the typing flag and the draft use the conversation id, so they are
     * cleared before the conversation is removed. The screen closes last.
     */
    fun handleDeleteConversation() {
        if (conversationData.isCreated()) {
            sendTypingNotification(false)
            lastUnsentMessage=""
            imData.removeConversation(conversationData.getImConversationData())
            firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tSessionDeleted))
            cleanAndGoUp()
        }
    }

    /**
     * Builds a FORWARD_MESSAGES bundle with the same keys that initConversation reads (BUDDY_IDS,
     * INPUT_TEXT, CONVERSATION_TYPE). Any buddy without an account rejects the whole list with a
     * toast.
     */
    fun forwardMessageTo(buddyList: ArrayList<String>, message : String) {
        var message = message
        if (!isBuddyListValid(buddyList)) {
            firePresenterEvent(Events.SHOW_TOAST, R.string.tUnableToCreateSessionForBuddies as Any)
        } else {
            val bundle = Bundle()
            bundle.putStringArrayList("BUDDY_IDS", buddyList)
            // Text longer than 1000 characters is cut to its first 1000 and the user is warned,
            // but it is still forwarded.
            if (message.length > MAX_MESSAGE_LENGTH) {
                message = message.substring(0, MAX_MESSAGE_LENGTH)
                firePresenterEvent(Events.SHOW_TOAST, R.string.tMaxMeassage as Any)
            }
            // Example: two or more buddies give GROUPCHAT_XMPP, one SIP buddy gives IM_SIP, and
            // one other buddy, or an empty list, keeps IM_XMPP.
            var type: Int = ImConversationData.IM_XMPP
            if (!buddyList.isEmpty()) {
                if (buddyList.size > 1) {
                    type = ImConversationData.GROUPCHAT_XMPP
                } else {
                    val buddyType = BuddyKeyUtils.getBuddyTypeFromBuddyKey(buddyList[0])
                    if (buddyType === Buddy.EBuddyType.SIP) {
                        type = ImConversationData.IM_SIP
                    }
                }
            }
            bundle.putString("INPUT_TEXT", message)
            bundle.putInt("CONVERSATION_TYPE", type)
            firePresenterEvent(Events.FORWARD_MESSAGES, bundle)
        }
    }

    /**
     * A buddy key whose account part is "NO_ACCOUNT_ID" makes the whole list invalid, and an empty
     * list counts as valid.
     */
    private fun isBuddyListValid(buddyList: ArrayList<String>): Boolean {
        for (buddy in buddyList) {
            if (BuddyKeyUtils.getAccountFromNewBuddyKey(buddy) == "NO_ACCOUNT_ID") {
                return false
            }
        }
        return true
    }

    /**
     * Forwarding SMS needs exactly one active SIP account with SMS enabled. With none, or with
     * several, the selection is cleared and a toast shown. The bundle uses the keys of the SMS
     * branch of prepareConversationByParticipants.
     */
    fun forwardSMSTo(numbers: ArrayList<PhoneNumber>, message: String) {
        val accounts = mControllers.accounts.getActiveAccountsWithEnabledSMS(EAccountType.Sip)
        var smsAccount: Account? = null

        if (accounts.size == 1) {
            smsAccount = accounts[0]
        }

        if (smsAccount == null) {
            firePresenterEvent(Events.CLEAR_SELECTION)
            firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tNoActiveSmsAccount))
        } else {
            val bundle = Bundle()
            bundle.putInt("CONVERSATION_TYPE", ImConversationData.SMS)
            bundle.putString("KEY_ACCOUNT", smsAccount.getStr(EAccountSetting.Nickname))
            bundle.putParcelableArrayList("RAW_SMS_NUMBERS", numbers)
            bundle.putString("INPUT_TEXT", message)
            firePresenterEvent(Events.FORWARD_MESSAGES, bundle)
        }
    }

    /**
     * Merges the new buddy keys into a copy of the current participants. A one-to-one chat asks
     * the view to start a new group chat with all of them. An existing group chat is given the
     * full merged set through chatApi.
     */
    fun addParticipants(buddyList: ArrayList<String>) {
        if (!canAddMoreParticipants()) {
            firePresenterEvent(Events.SHOW_TOAST, R.string.tAddParticipantFailed as Any)
        } else {
            //Add already added participants to set
            val participantsSet = ParticipantsSet(conversationData.getParticipantSet())
            //Add selected contacts
            for (buddyKey in buddyList) {
                participantsSet.add(Participant(buddyKey))
            }
            //Check whether this already is a group chat
            if (!conversationData.isGroupChat) {
                //Start new group chat instead
                val bundle = Bundle()
                bundle.putInt("CONVERSATION_TYPE", ImConversationData.GROUPCHAT_XMPP)
                bundle.putStringArrayList("BUDDY_IDS", ArrayList(participantsSet.getSetOfBuddyKeys()))
                firePresenterEvent(Events.START_CONVERSATION, bundle)
            } else {
                chatApi.addParticipants(conversationData.getImConversationData(), participantsSet)
            }
        }
    }

    /**
     * True only for created IM_XMPP conversations whose account has remote sync enabled.
     */
    fun remoteSyncEnabled(): Boolean {
        val rv: Boolean
        rv = conversationData.isCreated && conversationData.getType() == ImConversationData.IM_XMPP && RemoteSyncUtil.remoteSyncEnabled(conversationData.getAccount())
        return rv
    }

    /**
     * Shared exit path, used by deletion, removal, owner change, failed init and disabled
     * features. It clears the holder so isCreated turns false, releases the provider and tells the
     * view to close.
     */
    private fun cleanAndGoUp() {
        conversationData.setConversation(null)
        dataProvider.clean()
        firePresenterEvent(ConvPresenter.Events.GO_UP)
    }

    /**
     * Only a change that turns off the feature matching the conversation's type closes the screen.
     * A changed setting that is now on is ignored.
     */
    override fun onSettingsChanged(changedSettings: MutableSet<ESetting>?) {
        if (conversationData.isCreated && changedSettings != null) {
            if (changedSettings.contains(ESetting.ImPresence) && conversationData.isImType) {
                if (!mControllers.settings.getBool(ESetting.ImPresence)) {
                    cleanAndGoUp()
                }
            } else if (changedSettings.contains(ESetting.Sms) && conversationData.isSmsType) {
                if (!mControllers.settings.getBool(ESetting.Sms)) {
                    cleanAndGoUp()
                }
            }
        }
    }

    /**
     * Reported only for the shown group chat, matched by remote key.
     */
    override fun onRoomStatusChange(remoteKey: String?, isActive: Boolean) {
        if (conversationData.isCreated && conversationData.isGroupChat && conversationData.remoteKey == remoteKey) {
            Log.d(TAG, "onRoomStatusChange: IS_ACTIVE $isActive")
            firePresenterEvent(Events.MCU_ROOM_STATE_CHANGED, isActive)
        }
    }

    override fun onMessageDeliveryFailed(errorCode: Int, errorMessage: String, conversationId: Long) {
        if (conversationData.getId() == conversationId) {
            // Example: code E and message M give the toast "<delivery failed text>: E - M".
            firePresenterEvent(Events.SHOW_TOAST, getString(R.string.tMessageDeliveryFailed) + ": " + errorCode + " - " + errorMessage)
        }
    }

    /**
     * Any account change is forwarded as ACCOUNTS_CHANGED without looking at the details.
     */
    override fun onAccountsChanged(changes: AccountsChangeInfo?) {
        firePresenterEvent(Events.ACCOUNTS_CHANGED)
    }

    override fun onPresenceUpdate(aPresence: Presence?) {}

    override fun onPrimaryAccountChanged(primaryAccount: Account?) {}

    /**
     * A presence change for one of the participants refreshes the participants bar in group chats
     * and the action bar otherwise.
     */
    override fun onRemoteEndPresenceChanged(accId: String?, remoteAddr: String?,
            presenceStatus: Presence.EPresenceStatus?, presenceMsg: String?) {
        if (conversationData.isCreated) {
            if (conversationData.getParticipantSet().containsRemoteAddress(remoteAddr)) {
                firePresenterEvent(if (isGroupChat) Events.UPDATE_PARTICIPANTS_BAR else Events.UPDATE_ACTION_BAR)
            }
        }
    }

    override fun onPresenceListUpdated() {}
    override fun onOwnerChanged() {
        TODO("not implemented")
    }

    override fun onAccountStatusChanged(acc: Account?, reInit: Boolean) {
        firePresenterEvent(Events.ACCOUNTS_CHANGED)
    }

    override fun onVpnConnectionFailed(errCode: Int, msg: String?) {}
    override fun onBuddyRequestNumberChanged(newRequestCount: Int, allRequestsCount: Int) {}

    override fun onAccountVMNumberChanged(vmNumber: VoiceMail?) {}

    override fun onSubscriptionRequest() {}

    /**
     * Connect and disconnect both ask the view to rebuild its menu.
     */
    override fun onDataConnected(conType: INetworkCtrlObserver.EConnType?) {
        firePresenterEvent(Events.INVALIDATE_MENU)
    }

    override fun onDataDisconnected() {
        firePresenterEvent(Events.INVALIDATE_MENU)
    }

    override fun onConnectionLost(serverName: String?) {
    }

    /**
     * Only a successful result for the IM voice-input request code is handled, and only the first
     * recognition match is passed on as ADD_MESSAGE_WORD. The !! throws if such a result comes
     * with no Intent.
     */
    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(activity, requestCode, resultCode, data)
        // The request code of the voice input result; only the first best match is used.
        if (requestCode == GlobalConstants.INTENT_CODE_VOICE_INPUT_IM && resultCode == Activity.RESULT_OK) {
            val matches = data!!.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (matches != null && matches.size > 0) {
                Log.d(TAG, "Voice Input got this: " + matches[0])
                firePresenterEvent(Events.ADD_MESSAGE_WORD, matches[0])
            }
        }
    }

    /**
     * Needs at least one activity that handles ACTION_RECOGNIZE_SPEECH as well as the
     * FeatureVoiceInput setting.
     */
    fun isVoiceInputEnabled(): Boolean {
        val packageManager = context!!.getPackageManager()
        val activities = packageManager.queryIntentActivities(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0)
        return activities.size > 0 && mControllers.settings.getBool(ESetting.FeatureVoiceInput)
    }

    fun hasParticipants(): Boolean {
        val participantSet = conversationData.getParticipantSet()
        return !participantSet.isEmpty()
    }

    /**
     * Starts from the "To" label and appends two spaces and then each name padded with spaces, in
     * a rounded span. The span uses the active background only when both the participant and the
     * conversation are active, and the inactive one otherwise.
     */
    fun getParticipantsText(): CharSequence {
        val ret = SpannableStringBuilder(context.getString(R.string.tTo))
        val participantSet = conversationData.getParticipantSet()
        val participants = participantSet.list
        for (participant in participants) {
            val participantName = participant!!.name
            val spannableString = SpannableString(" $participantName ")
            val buddyAvailable = conversationData.isParticipantActive(participant)
            val textColor = R.color.black
            val i = if (buddyAvailable && conversationData.isActive) R.color.participant_background_active_color else R.color.participant_background_inactive_color
            spannableString.setSpan(RoundedBackgroundSpan(context, i, textColor), 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ret.append("  ")
            ret.append(spannableString)
        }
        return ret
    }

    /**
     * The short list is built by ParticipantsSet from the current participants.
     */
    fun getParticipantNames(): String {
        val shortParticipantList = conversationData.getParticipantSet().getShortParticipantList(context)
        // prepare a list to print in the Title bar
        return shortParticipantList
    }

    fun isCollab(): Boolean {
        return conversationData.type == ImConversationData.GROUPCHAT_COLLAB
    }

    fun shouldParseHyperlinks(): Boolean {
        return mControllers.settings.getBool(ESetting.ImHyperlinkPreview)
    }

    /**
     * A null selection is ignored. Otherwise sending runs as heavy background work and reads the
     * conversation id when the task runs.
     */
    fun sendImages(selectedImages: Array<String>?) {
        if (selectedImages != null) {
            offloadHeavyWork(Runnable {
                chatApi.sendImages(selectedImages, conversationData.id)
            })
        }
    }

    /**
     * 160 only labels the SMS counter, 10 caps participants in canAddMoreParticipants, and 1000 is
     * the forwarding cut-off that getMessageMaxLength also reports.
     */
    companion object {
        private const val MAX_SMS_MESSAGE_LENGTH = 160

        private const val MAX_SUPPORTED_CONF_PARTICIPANTS = 10

        private const val MAX_MESSAGE_LENGTH = 1000
    }

    fun getMessageMaxLength(): Int {
        return MAX_MESSAGE_LENGTH
    }

    fun isFileTransferEnabled(): Boolean {
        return mControllers.settings.getBool(ESetting.FeatureFileTransfer)
    }
}
