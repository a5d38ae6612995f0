/*
 * Routes the app's instant-messaging operations to protocol-specific handlers: one-to-one XMPP
 * chat, SIP IM and SMS, XMPP group and collab chat, and XMPP file transfer. A single instance is
 * created lazily by getInstance and registers itself for account status changes. It attaches its
 * handlers to the SDK per-account messaging APIs when an account registers and detaches them when
 * the account drops. Send and start methods resolve the app Account from a participant or
 * conversation account id, then look up the matching SDK account through the stack manager's
 * registration manager before delegating. setStackManager must be called first; until then, and
 * after destroy, methods that need the stack manager return early or report failure.
 */
package com.lanvino.common.controller.im.refactoring;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.Observables;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.AccountsChangeInfo;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlObserver;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.accounts.VoiceMail;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.SendMessageResult;
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData;
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData;
import com.lanvino.common.controller.im.refactoring.filetransfer.FileTransferApi;
import com.lanvino.common.controller.im.refactoring.push.PushChatApi;
import com.lanvino.common.controller.im.refactoring.sip.SipChatApi;
import com.lanvino.common.controller.im.refactoring.xmpp.XmppChatApi;
import com.lanvino.common.controller.im.refactoring.xmppgroup.XmppGroupChatApi;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.uiframework.activities.ActivityResolver;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;
import com.lanvino.common.util.im.Participant;
import com.lanvino.common.util.im.ParticipantsSet;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipInstantMessageApi;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppApiChat;
import com.rendator.sdk.XmppApiFileTransfer;
import com.rendator.sdk.XmppApiMultiUserChat;
import com.rendator.sdk.pb.nano.Im;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChatApi implements IChatEventsListener, IAccountsCtrlObserver, IChatApi {
    public static final int COMPOSING_IDLE_INTERVAL = 10;
    public static final int COMPOSING_REFRESH_INTERVAL = 15;
    private SipStackManager mStackManager;
    /**
     * Static, so this registry is shared by every instance: observers attached before destroy stay
     * attached to any later instance that getInstance creates.
     */
    private static SyncObservableDelegate<IChatApiObserver> mObservers = new SyncObservableDelegate<>();

    /**
     * Sentinel id. canSendMessages and sendImages reject it, and initCollabChat returns it when no
     * conversation was started.
     */
    public static final long INVALID_CONVERSATION_ID = -1L;
    public static final String PARTICIPANT_LEFT_EVENT_ID = "LEFT";
    public static final String PARTICIPANT_JOINED_EVENT_ID = "JOINED";
    public static final String PARTICIPANT_ADDED = "ADDED";
    public static final String LOCAL_MESSAGE_SEPARATOR = "|";

    /**
     * Cleared by destroy so that the next getInstance builds a new object; mLock guards its
     * creation.
     */
    private static ChatApi mInstance;
    private static final Object mLock = new Object();

    private final PushChatApi mPushChatApi;
    private final FileTransferApi mFileTransferApi;
    private XmppChatApi mXmppChatApi;
    private final SipChatApi mSipChatApi;
    private XmppGroupChatApi mXmppGroupChatApi;

    /**
     * Synchronized to pair with setStackManager. Returns null before the stack manager is set and
     * after destroy.
     */
    @Nullable
    public synchronized SipStackManager getStackManager() {
        return mStackManager;
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once an instance exists, and the
     * inner check under mLock stops two racing callers from both constructing one. Only the first
     * call's context is used; later calls ignore it.
     */
    public static ChatApi getInstance(Context context) {
        if (mInstance == null) {
            synchronized (mLock) {
                if (mInstance == null) {
                    mInstance = new ChatApi(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Does nothing when no instance exists; otherwise destroy also clears mInstance.
     */
    public static void destroyInstance() {
        Log.d(ActivityResolver.TAG, "destroyInstance");
        if (mInstance != null)
            mInstance.destroy();
    }

    /**
     * Each protocol handler gets this object as its events listener; the push and file transfer
     * handlers also take the context. Account status callbacks can arrive once attached, but they
     * do nothing until mStackManager is set.
     */
    private ChatApi(Context context) {
        mPushChatApi = new PushChatApi(context);
        mXmppChatApi = new XmppChatApi(this);
        mSipChatApi = new SipChatApi(this);
        mXmppGroupChatApi = new XmppGroupChatApi(this);
        mFileTransferApi = new FileTransferApi(this, context);
        Observables.get().accounts.attachObserver(this);
    }

    /**
     * Sends from a participant set rather than a stored conversation. Only the first participant's
     * account selects the app account, which must be registered. For XMPP and SIP/SMS the message
     * goes to that first participant only; group types pass the whole set plus remoteKey to the
     * group handler. Unknown content types send nothing.
     */
    @Override
    public void sendMessage(ParticipantsSet remoteAddresses, String message, int contentType, String remoteKey) {
        SipStackManager stackManager = this.getStackManager();
        if (stackManager == null) {
            Log.e(ActivityResolver.TAG, "sendMessage: SipStackManager Is Null");
            return;
        }
        Iterator<Participant> iterator = remoteAddresses.iterator();
        if (!iterator.hasNext()) {
            Log.e(ActivityResolver.TAG, "Send message Empty buddy list, buddy key is not provided.");
            return;
        }

        Participant pr = iterator.next();
        String accountId = pr.getAccount();
        Account account = Controllers.get().accounts.getAccountForUserAtDomain(accountId);
        if (account == null || !account.isRegistered())
            return;

        switch (contentType) {
            case ImConversationData.IM_XMPP:
                XmppAccount xmppAccount = stackManager.getRegistrationManager().getXmppAccount(account);
                if (xmppAccount != null) {
                    mXmppChatApi.sendMessage(pr, xmppAccount, message);
                }
                break;
            case ImConversationData.IM_SIP:
            case ImConversationData.SMS:
                // For SIP and SMS, falls back to the registration manager's active SIP account
                // when this account has no SDK SIP account.
                SipAccount sipAccount = stackManager.getRegistrationManager().getSdkSipAccount(account);
                if (sipAccount == null) {
                    sipAccount = stackManager.getRegistrationManager().getActiveSipAccount();
                }
                if (sipAccount != null) {
                    mSipChatApi.sendMessage(pr, sipAccount, message, contentType);
                }
                break;
            case ImConversationData.GROUPCHAT_XMPP:
            case ImConversationData.GROUPCHAT_COLLAB:
                mXmppGroupChatApi.sendMessage(remoteAddresses, remoteKey, message);
                break;
        }
    }

    /**
     * Returns the canSendMessages result unchanged when sending is not allowed. For XMPP, a
     * missing SDK XMPP account replaces the result with code 1. Otherwise the returned result is
     * the one from canSendMessages, even when the remote address is empty and nothing is sent. The
     * remote address is the first buddy key parsed from the stored participants string.
     */
    @Override
    public SendMessageResult sendMessage(ImConversationData data, String message) {
        SendMessageResult sendMessageResult = canSendMessages(data);
        if (!sendMessageResult.isAbleToSent()) {
            return sendMessageResult;
        }
        // canSendMessages has already returned a failure if the stack manager was null at that
        // point.
        SipStackManager stackManager = this.getStackManager();
        if (data.getType() == ImConversationData.IM_XMPP) {
            Account account = Controllers.get().accounts.getAccountForUserAtDomain(data.getAccountId());
            XmppAccount xmppAccount = stackManager.getRegistrationManager().getXmppAccount(account);
            if (xmppAccount == null) {
                sendMessageResult = new SendMessageResult(1);
            } else {
                String remoteAddress = BuddyKeyUtils.getBuddyKeysFromString(data.getParticipants()).iterator().next();
                if (!TextUtils.isEmpty(remoteAddress)) {
                    mXmppChatApi.sendMessage(new Participant(remoteAddress), xmppAccount, message);
                }
            }
        } else if (data.getType() == ImConversationData.SMS || data.getType() == ImConversationData.IM_SIP) {
            // Unlike the participant-based overload, the SIP account is found by splitting the
            // conversation's account id into username and domain, with no active-account fallback.
            String addressWithDomain = data.getAccountId();
            String hostname = ImpsUtils.getDomainFromAddress(addressWithDomain);
            String username = ImpsUtils.getUsernameFromAddress(addressWithDomain);
            SipAccount sipAccount = stackManager.getRegistrationManager().getSipAccount(username, hostname);
            String remoteAddress = BuddyKeyUtils.getBuddyKeysFromString(data.getParticipants()).iterator().next();
            if (!TextUtils.isEmpty(remoteAddress) && sipAccount != null) {
                mSipChatApi.sendMessage(new Participant(remoteAddress), sipAccount, message, data.getType());
            }
        } else if (data.isGroupXMPPChat()) {
            mXmppGroupChatApi.sendMessage(data, message);
        }
        return sendMessageResult;
    }

    /**
     * Ordered checks, where the first match wins. A missing, destroyed or invalid conversation
     * gives 1. IM with the global ImPresence setting off, or SMS with Sms off, gives 4. No stack
     * manager, or a missing or disabled account, gives 1. An unregistered account gives 2 for IM
     * and 3 otherwise. A registered account then gives 0 if it supports the conversation's kind,
     * else 3.
     */
    public SendMessageResult canSendMessages(ImConversationData data) {
        SendMessageResult sendMessageResult;
        if (data == null || Controllers.isDestroyed() || data.getId() == ChatApi.INVALID_CONVERSATION_ID) {
            sendMessageResult = new SendMessageResult(1);
        } else if (data.isImType() && !Controllers.get().settings.getBool(ESetting.ImPresence)) {
            sendMessageResult = new SendMessageResult(4);
        } else if (data.isSMSType() && !Controllers.get().settings.getBool(ESetting.Sms)) {
            sendMessageResult = new SendMessageResult(4);
        } else if (this.getStackManager() == null) {
            sendMessageResult = new SendMessageResult(1);
        } else {
            Account account = Controllers.get().accounts.getAccountForUserAtDomain(data.getAccountId());
            if (account == null || !account.isEnabled()) {
                sendMessageResult = new SendMessageResult(1);
            } else if (!account.isRegistered()) {
                if (data.isImType()) {
                    sendMessageResult = new SendMessageResult(2);
                } else {
                    sendMessageResult = new SendMessageResult(3);
                }
            } else if ((!data.isImType() || account.getType() == EAccountType.Xmpp || account.getBool(EAccountSetting.IsIMPresence)) && (!data.isSMSType() || account.getBool(EAccountSetting.IsSMS))) {
                sendMessageResult = new SendMessageResult(0);
            } else {
                sendMessageResult = new SendMessageResult(3);
            }
        }
        return sendMessageResult;
    }

    /**
     * An unknown conversation id yields code 2; a known one is delegated to the ImConversationData
     * overload.
     */
    @Override
    public SendMessageResult sendMessage(long conversationId, String message) {
        SendMessageResult sendMessageResult;
        ImConversationData data = getImData().getConversationById(conversationId);
        if (data != null) {
            sendMessageResult = sendMessage(data, message);
        } else {
            sendMessageResult = new SendMessageResult(2);
        }

        return sendMessageResult;
    }

    /**
     * Uses the first participant's account for every case. A single participant starts an XMPP or
     * SIP one-to-one chat according to its buddy type, and more than one starts an XMPP group
     * chat. Returns true only when the matching SDK account was found and the start call was made.
     * An empty set, missing stack manager, unknown account or other buddy type gives false.
     */
    @Override
    public boolean initImConversation(ParticipantsSet buddyKeySet) {
        boolean canStartChat = false;
        SipStackManager stackManager = this.getStackManager();
        if (stackManager != null && buddyKeySet.size() != 0) {
            Iterator<Participant> it = buddyKeySet.iterator();
            Participant buddyKey = it.next();
            String buddyAccount = buddyKey.getAccount();
            Account account;
            account = Controllers.get().accounts.getAccountForUserAtDomain(buddyAccount);
            if (account != null) {
                if (buddyKeySet.size() == 1) {
                    if (buddyKey.getType() == Buddy.EBuddyType.XMPP) {
                        XmppAccount xmppAccount = stackManager.getRegistrationManager().getXmppAccount(account);
                        if (xmppAccount != null) {
                            mXmppChatApi.startNewConversation(buddyKey.getRemoteAddress(), xmppAccount);
                            canStartChat = true;
                        }
                    } else if (buddyKey.getType() == Buddy.EBuddyType.SIP) {
                        SipAccount sdkSipAccount = stackManager.getRegistrationManager().getSdkSipAccount(account);
                        if (sdkSipAccount != null) {
                            mSipChatApi.startNewConversation(buddyKey.getRemoteAddress(), sdkSipAccount, ImConversationData.IM_SIP);
                            canStartChat = true;
                        }
                    }
                } else if (buddyKeySet.size() > 1) {
                    XmppAccount xmppAccount = stackManager.getRegistrationManager().getXmppAccount(account);
                    if (xmppAccount != null) {
                        mXmppGroupChatApi.startNewConversation(buddyKeySet, xmppAccount);
                        canStartChat = true;
                    }
                }
            }
        }
        return canStartChat;
    }

    /**
     * The set must not be empty, because next() is called without a hasNext() check. If the
     * participant's account is missing or unregistered, the primary account is used instead, but
     * only if it is registered. Nothing is reported back when no SIP account is found.
     */
    @Override
    public void initSMSConversation(ParticipantsSet buddyKeySet) {
        SipStackManager stackManager = this.getStackManager();
        if (stackManager != null) {
            Participant buddyKey = buddyKeySet.iterator().next();
            String buddyAccount = buddyKey.getAccount();
            Account account = Controllers.get().accounts.getAccountForUserAtDomain(buddyAccount);
            boolean fallback = account == null || !account.isRegistered();
            if (fallback) {
                account = Controllers.get().accounts.getPrimaryAccount();
            }
            if (account != null && account.isRegistered()) {
                // The SIP account is looked up from the participant's address unless the fallback
                // was taken, then from the account in use when that lookup finds none.
                SipAccount sipAccount = fallback ? null : stackManager.getRegistrationManager().getSipAccount(ImpsUtils.getUsernameFromAddress(buddyAccount), ImpsUtils.getDomainFromAddress(buddyAccount));
                if (sipAccount == null) {
                    sipAccount = stackManager.getRegistrationManager().getSdkSipAccount(account);
                }
                if (sipAccount != null) {
                    mSipChatApi.startNewConversation(buddyKey.getRemoteAddress(), sipAccount, ImConversationData.SMS);
                }
            }
        }
    }

    /**
     * Forwards composing state only for one-to-one XMPP and SIP IM conversations; SMS, group types
     * and unknown ids are ignored.
     */
    @Override
    public void setComposingMessage(long conversationId, boolean enable) {
        ImConversationData data = this.getImData().getConversationById(conversationId);
        if (data != null) {
            if (data.getType() == ImConversationData.IM_XMPP) {
                mXmppChatApi.setComposingMessage(conversationId, enable);
            } else if (data.getType() == ImConversationData.IM_SIP) {
                mSipChatApi.setComposingMessage(conversationId, enable);
            }
        }
    }

    /**
     * Fetched from the controllers on every call rather than cached.
     */
    private IImData getImData() {
        return Controllers.get().im.getImData();
    }

    @Override
    public void attachObserver(IChatApiObserver observer) {
        this.mObservers.attachObserver(observer);
    }

    @Override
    public void detachObserver(IChatApiObserver observer) {
        this.mObservers.detachObserver(observer);
    }

    private SipChatApi getSipChatApiHandler() {
        return mSipChatApi;
    }

    private void notifyObserver(INotificationAction<IChatApiObserver> action) {
        this.mObservers.notifyObserver(action);
    }

    /**
     * Wraps the room status change in an action and hands it to the shared observer registry.
     */
    public void fireOnRoomStatusChange(final String roomId, final boolean active) {
        notifyObserver(new INotificationAction<IChatApiObserver>() {
            public void execute(IChatApiObserver observer) {
                observer.onRoomStatusChange(roomId, active);
            }
        });
    }

    /**
     * Same pattern as fireOnRoomStatusChange, carrying the error number, description and external
     * message id.
     */
    public void fireOnMessageDeliveryFailed(final int errorNo, final String internalSipImErrorDescription, final long externalId) {
        notifyObserver(new INotificationAction<IChatApiObserver>() {
            public void execute(IChatApiObserver observer) {
                observer.onMessageDeliveryFailed(errorNo, internalSipImErrorDescription, externalId);
            }
        });
    }

    /**
     * Listener callback that passes the composing state to the IM data store, keyed by
     * conversation id.
     */
    @Override
    public void onComposing(long conversationId, boolean isComposing) {
        getImData().onComposing(conversationId, isComposing);
    }

    /**
     * Detaches from account events first so that no status callback attaches handlers during
     * teardown, then destroys the three chat handlers. mObservers, being static, is kept.
     */
    @Override
    public void destroy() {
        Observables.get().accounts.detachObserver(this);
        mXmppChatApi.destroy();
        mSipChatApi.destroy();
        mXmppGroupChatApi.destroy();
        mStackManager = null;
        mInstance = null;
    }

    /**
     * Registered statuses attach handlers. Unregistered, Disabled, Deregistered and
     * RegistrationFailed detach them. Any other status leaves the handlers as they are.
     */
    @Override
    public void onAccountStatusChanged(Account account, boolean primaryChanged) {
        if (account.getAccountStatus().isRegistered()) {
            accountConnected(account);
        } else if (account.getAccountStatus() == EAccountStatus.Unregistered ||
                account.getAccountStatus() == EAccountStatus.Disabled ||
                account.getAccountStatus() == EAccountStatus.Deregistered ||
                account.getAccountStatus() == EAccountStatus.RegistrationFailed) {
            accountDisconnected(account);
        }

        if (!account.getAccountStatus().isRegistered()) {
        }
    }

    /**
     * Attaches this object's handlers to the SDK per-account APIs. The XMPP side checks contains()
     * before adding so that repeated registration events do not add a handler twice; the SIP side
     * removes its handler before adding it again.
     */
    private void accountConnected(Account account) {
        SipStackManager stackManager = getStackManager();

        if (account == null)
            return;
        if (stackManager == null)
            return;
        String accUri = account.getStr(EAccountSetting.Nickname);
        Log.i(ActivityResolver.TAG, "accountConnected " + accUri);
        // A disabled account is logged and skipped even though its status reports registered.
        if (!account.isEnabled()) {
            Log.e(ActivityResolver.TAG, "Unexpected case - account is disabled - " + accUri);
            return;
        }
        if (account.getType() == EAccountType.Sip) {
            // Also init messaging support!
            SipAccount sipAct = stackManager.getRegistrationManager().getSdkSipAccount(account);
            if (sipAct == null)
                return;
            SipInstantMessageApi sipImApi = SipInstantMessageApi.get(sipAct);
            if (sipImApi == null)
                return;
            sipImApi.removeHandler(getSipChatApiHandler());
            sipImApi.addHandler(getSipChatApiHandler());
            // Accepts plain text, HTML and the is-composing content type so that composing
            // indications reach the SIP handler.
            sipImApi.acceptMimeType(Im.MimeType_TextPlain);
            sipImApi.acceptMimeType(Im.MimeType_TextHtml);
            sipImApi.acceptMimeType("application/im-iscomposing+xml");
        } else if (account.getType() == EAccountType.Xmpp) {
            // Also init messaging support!
            XmppAccount xmppAccount = stackManager.getRegistrationManager().getXmppAccount(account);
            if (xmppAccount != null) {
                XmppApiChat xmppApiChat = XmppApiChat.get(xmppAccount);
                XmppApiMultiUserChat xmppMultiChat = XmppApiMultiUserChat.get(xmppAccount);
                if (!xmppApiChat.getHandlers().contains(mXmppChatApi)) {
                    xmppApiChat.addHandler(mXmppChatApi);
                }
                if (!xmppMultiChat.getHandlers().contains(mXmppGroupChatApi)) {
                    xmppMultiChat.addHandler(mXmppGroupChatApi);
                }
                // The file transfer handler is attached only when the FeatureFileTransfer setting
                // is on at connect time.
                if (Controllers.get().settings.getBool(ESetting.FeatureFileTransfer)) {
                    XmppApiFileTransfer xmppApiFileTransfer = XmppApiFileTransfer.get(xmppAccount);
                    if (!xmppApiFileTransfer.getHandlers().contains(mFileTransferApi)) {
                        xmppApiFileTransfer.addHandler(mFileTransferApi);
                    }
                }
            }
        }
    }

    @Override
    public void onPrimaryAccountChanged(Account account) {
    }

    @Override
    public void onAccountVMNumberChanged(VoiceMail voicemail) {
    }

    @Override
    public void onAccountsChanged(AccountsChangeInfo changeInfo) {
    }

    @Override
    public void onVpnConnectionFailed(int errCode, String errMessage) {
    }

    /**
     * Reverses accountConnected. For SIP it removes the chat handler. For XMPP it clears both chat
     * handlers' per-account caches before removing them, and removes the file transfer handler
     * only if attached. Unlike accountConnected it skips the enabled check, so a Disabled status
     * still detaches.
     */
    private void accountDisconnected(Account account) {
        SipStackManager stackManager = getStackManager();

        if (account == null)
            return;
        if (stackManager == null)
            return;
        Log.i(ActivityResolver.TAG, "accountDisconnected " + account.getStr(EAccountSetting.Nickname));
        if (account.getType() == EAccountType.Sip) {
            SipAccount sipAct = stackManager.getRegistrationManager().getSdkSipAccount(account);
            if (sipAct == null)
                return;
            SipInstantMessageApi sipImApi = SipInstantMessageApi.get(sipAct);
            if (sipImApi == null)
                return;
            sipImApi.removeHandler(getSipChatApiHandler());
        } else if (account.getType() == EAccountType.Xmpp) {
            XmppAccount xmppAccount = stackManager.getRegistrationManager().getXmppAccount(account);
            if (xmppAccount != null) {
                mXmppGroupChatApi.clearCacheForAccount(xmppAccount);
                mXmppChatApi.clearCacheForAccount(xmppAccount);
                XmppApiChat xmppApiChat = XmppApiChat.get(xmppAccount);
                xmppApiChat.removeHandler(mXmppChatApi);
                XmppApiMultiUserChat xmppMultiChat = XmppApiMultiUserChat.get(xmppAccount);
                xmppMultiChat.removeHandler(mXmppGroupChatApi);
                if (Controllers.get().settings.getBool(ESetting.FeatureFileTransfer)) {
                    XmppApiFileTransfer xmppApiFileTransfer = XmppApiFileTransfer.get(xmppAccount);
                    if (xmppApiFileTransfer.getHandlers().contains(mFileTransferApi)) {
                        xmppApiFileTransfer.removeHandler(mFileTransferApi);
                    }
                }
            }
        }
    }

    /**
     * Delegated entirely to the group handler, so it does not depend on the stack manager.
     */
    @Override
    public boolean isGroupChatCapable(String entryKey) {
        return mXmppGroupChatApi.isGroupChatCapable(entryKey);
    }

    /**
     * Defaults to true, and only XMPP group conversations ask the group handler about the room.
     * Unknown ids therefore also report true.
     */
    @Override
    public boolean isActive(long conversationId) {
        ImConversationData data = getImData().getConversationById(conversationId);
        boolean activeRoom = true;
        if (data != null) {
            if (data.isGroupChat() && data.isGroupXMPPChat()) {
                activeRoom = mXmppGroupChatApi.isGroupChatActive(conversationId);
            }
        }
        return activeRoom;
    }

    /**
     * Non-XMPP-group conversations ignore the request.
     */
    @Override
    public void addParticipants(ImConversationData data, ParticipantsSet buddyKeys) {
        if (data.isGroupXMPPChat()) {
            mXmppGroupChatApi.addParticipants(data.getId(), buddyKeys);
        }
    }

    /**
     * A null conversation gives false. Non-group conversations treat every participant as active.
     * XMPP group conversations ask the group handler.
     */
    @Override
    public boolean isParticipantActive(ImConversationData data, Participant participant) {
        boolean activeRoom = false;
        if (data == null) {
            return activeRoom;
        }
        if (data.isGroupXMPPChat()) {
            activeRoom = mXmppGroupChatApi.isParticipantActive(data.getId(), participant);
        } else {
            activeRoom = true;
        }
        return activeRoom;
    }

    /**
     * Must be called before sends or account events can take effect. destroy resets the field to
     * null directly.
     */
    public synchronized void setStackManager(@NonNull SipStackManager stackManager) {
        mStackManager = stackManager;
    }

    /**
     * Checks XMPP group first, so a group conversation never reaches the type checks. SIP and SMS
     * share the SIP handler; other types and null give false.
     */
    @Override
    public boolean isTyping(ImConversationData data) {
        boolean isTyping = false;
        if (data != null) {
            if (data.isGroupXMPPChat()) {
                return mXmppGroupChatApi.isTyping(data.getId());
            } else if (data.getType() == ImConversationData.IM_SIP || data.isSMSType()) {
                return mSipChatApi.isTyping(data.getId());
            } else if (data.getType() == ImConversationData.IM_XMPP) {
                isTyping = mXmppChatApi.isTyping(data.getId());
            }
        }
        return isTyping;
    }

    /**
     * Uses the given account, or the first active XMPP account when none is given. Returns
     * INVALID_CONVERSATION_ID when there is no stack manager or no account; otherwise returns the
     * group handler's result. The SDK XMPP account passed on can be null if the registration
     * manager has none for that account.
     */
    @Override
    public long initCollabChat(String room, String nick, Account account) {
        SipStackManager stackManager = getStackManager();
        long conversation = INVALID_CONVERSATION_ID;
        if (stackManager != null) {
            XmppAccount xmppAccount = null;

            if (account != null) {
                xmppAccount = stackManager.getRegistrationManager().getXmppAccount(account);
            } else {
                // no account given, fall back to the first active XMPP account
                List<Account> accounts = Controllers.get().accounts.getAccounts(IAccountsFilter.ACTIVE_XMPP);
                if (!accounts.isEmpty()) {
                    account = accounts.get(0);
                    xmppAccount = stackManager.getRegistrationManager().getXmppAccount(account);
                }
            }
            if (account != null) {
                conversation = mXmppGroupChatApi.initCollabChat(room, nick, xmppAccount);
            }
        }
        return conversation;
    }

    @Override
    public void leaveGroupChat(String room) {
        mXmppGroupChatApi.leaveGroupChat(room);
    }

    /**
     * Sends over XMPP file transfer to a stored conversation, using the account named by the
     * conversation's account id. Returns false when the stack manager, the conversation, a
     * registered account or the SDK XMPP account is missing; otherwise returns the file transfer
     * handler's result.
     */
    @Override
    public Boolean sendImages(final @NotNull String[] selectedImages, final long conversationId) {
        SipStackManager stackManager = getStackManager();


        if (stackManager == null) {
            Log.e(ActivityResolver.TAG, "sendMessage: SipStackManager Is Null");
            return false;
        }
        if (conversationId == INVALID_CONVERSATION_ID)
            return false;
        ImConversationData data = getImData().getConversationById(conversationId);
        if (data == null)
            return false;

        String remoteAddressWithDomain = data.getAccountId();
        Account account = Controllers.get().accounts.getAccountForUserAtDomain(remoteAddressWithDomain);
        if (account == null || !account.isRegistered())
            return false;
        XmppAccount xmppAccount = stackManager.getRegistrationManager().getXmppAccount(account);
        if (xmppAccount == null)
            return false;
        return mFileTransferApi.sendImagesAsSingleTransfer(selectedImages, xmppAccount, data);

    }

    @Override
    public void sendImages(@NotNull String[] selectedImages, @NotNull String buddyKey) {

    }

    /**
     * Passes the message, possibly null, straight to the file transfer handler.
     */
    @Override
    public void acceptMessage(@org.jetbrains.annotations.Nullable InstantMessageData data) {
        mFileTransferApi.acceptMessage(data);
    }

    /**
     * Passes the message, possibly null, straight to the file transfer handler.
     */
    @Override
    public void rejectMessage(@org.jetbrains.annotations.Nullable InstantMessageData data) {
        mFileTransferApi.rejectMessage(data);
    }

}
