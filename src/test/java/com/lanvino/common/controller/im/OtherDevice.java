package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;
import static com.rendator.sdk.pb.nano.Event.SubscriptionType_Incoming;

import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipInstantMessage;
import com.rendator.sdk.SipInstantMessageApi;
import com.rendator.sdk.SipPresenceApi;
import com.rendator.sdk.SipPresenceSubscription;
import com.rendator.sdk.SipRemoteSync;
import com.rendator.sdk.SipRemoteSyncApi;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppApiChat;
import com.rendator.sdk.XmppApiFileTransfer;
import com.rendator.sdk.XmppApiMultiUserChat;
import com.rendator.sdk.XmppApiRoster;
import com.rendator.sdk.XmppChat;
import com.rendator.sdk.XmppFileTransfer;
import com.rendator.sdk.XmppMultiUserChat;
import com.rendator.sdk.XmppRoster;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipInstantMessageHandler;
import com.rendator.sdk.handler.SipPresenceSubscriptionHandler;
import com.rendator.sdk.handler.SipRemoteSyncHandler;
import com.rendator.sdk.handler.XmppAccountHandler;
import com.rendator.sdk.handler.XmppChatHandler;
import com.rendator.sdk.handler.XmppFileTransferHandler;
import com.rendator.sdk.handler.XmppMultiUserChatHandler;
import com.rendator.sdk.handler.XmppRosterHandler;
import com.rendator.sdk.pb.Im;
import com.rendator.sdk.pb.Presence;
import com.rendator.sdk.pb.Remotesync;
import com.rendator.sdk.pb.WebSocketSettings;
import com.rendator.sdk.pb.Xmpp;
import com.rendator.sdk.pb.Xmppchat;
import com.rendator.sdk.pb.Xmppfiletransfer;
import com.rendator.sdk.pb.Xmppmultiuserchat;
import com.rendator.sdk.pb.Xmpproster;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Another person's SIP or XMPP client, on a phone of its own registered with the engine stand-in.
 * Its user takes what comes as a user would: reads the messages (kept in received, those that came
 * as SMS also in sms), accepts chats, group chat invitations, files and requests to see its
 * presence, and answers presence subscriptions of its SIP buddies with its own status.
 */
public final class OtherDevice {

    /* SIP presence statuses (TypeMapping): available, busy */
    static final int AVAILABLE = 1000;
    static final int BUSY = 1100;

    private final SipPhoneAndroid phone = new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false);
    public volatile boolean connected;
    final List<String> received = new CopyOnWriteArrayList<>();
    final List<String> sms = new CopyOnWriteArrayList<>();

    /* SIP */
    private SipAccount sipAccount;
    /** The last SIP presence status and note this device's user saw of a contact. */
    volatile int seenStatus;
    volatile String seenNote;
    /** The subscriptions to this device's user's presence that it accepted. */
    private final List<SipPresenceSubscription> watchers = new CopyOnWriteArrayList<>();

    /* XMPP */
    /** The last one-to-one chat opened with this device. */
    volatile XmppChat chat;
    /** The group chat this device was invited to, and its room once joined. */
    volatile XmppMultiUserChat groupChat;
    volatile String room;
    /** The files this device's user accepted, once each arrived whole. */
    final List<File> files = new CopyOnWriteArrayList<>();

    /* remote sync: the device's connection to the sync server */
    private SipRemoteSync sync;

    private OtherDevice() {
    }

    /** A SIP phone of the user: takes instant messages and answers presence subscriptions as available. */
    public static OtherDevice sip(String user) {
        OtherDevice device = new OtherDevice();
        device.sipAccount = SipAccountApi.get(device.phone).newAccount(
                new com.rendator.sdk.pb.Account.AccountSettings().setUsername(user).setDomain(DOMAIN));
        SipInstantMessageApi im = SipInstantMessageApi.get(device.sipAccount);
        im.acceptMimeType(1);
        im.addHandler(new SipInstantMessageHandler.SipInstantMessageHandlerAdapter() {
            @Override
            public void onIncomingInstantMessageEvent(SipInstantMessage message, Im.ImEvents.IncomingInstantMessageEvent e) {
                message.acceptIncoming();
                device.received.add(e.getContent());
                if ("SMS".equals(e.getMessageType())) {
                    device.sms.add(e.getContent());
                }
            }
        });
        SipPresenceApi.get(device.sipAccount).addSubscriptionHandler(new SipPresenceSubscriptionHandler.SipPresenceHandlerAdapter() {
            @Override
            public void onNewPresenceSubscriptionEvent(SipPresenceSubscription subscription, Presence.PresenceEvents.NewPresenceSubscriptionEvent e) {
                if (e.getSubscriptionType() == SubscriptionType_Incoming) {
                    subscription.accept(AVAILABLE, "");
                    device.watchers.add(subscription);
                }
            }

            @Override
            public void onIncomingPresenceStatusEvent(SipPresenceSubscription subscription, Presence.PresenceEvents.IncomingPresenceStatusEvent e) {
                device.seenNote = e.getStatusUpdate().getNano().note;
                device.seenStatus = e.getStatus();
            }
        });
        device.sipAccount.enable();
        return device;
    }

    /** Sends a SIP instant message (plain text) to the address. */
    void sendSip(String address, String text) {
        SipInstantMessageApi.get(sipAccount).sendMessage(address, text, 1, "");
    }

    /** Sends an SMS (a plain text SIP message of the SMS type) to the address. */
    void sendSms(String address, String text) {
        SipInstantMessageApi.get(sipAccount).sendMessage(address, text, 1, "SMS");
    }

    /** Sets the user's presence status and note, as its status menu does: its watchers are told. */
    void setStatus(int status, String note) {
        for (SipPresenceSubscription watcher : watchers) {
            watcher.notify(status, note);
        }
    }

    /** Subscribes to the address's presence, as the user's buddy list does. */
    void watch(String address) {
        SipPresenceSubscription subscription = SipPresenceApi.get(sipAccount).createSubscription();
        subscription.addParticipant(address);
        subscription.start();
    }

    /**
     * Another device of the user of the account ("xmpp:user@domain"), connected to the remote sync
     * server at the address with the password.
     */
    public static OtherDevice remoteSync(String server, String account, String password) {
        OtherDevice device = new OtherDevice();
        device.sync = SipRemoteSyncApi.get(device.phone).Create(new SipRemoteSyncHandler.SipRemoteSyncAdapter() {
            @Override
            public void onConnectionState(SipRemoteSync sync, Remotesync.RemoteSyncEvents.ConnectionStateEvent e) {
                device.connected = e.getCurrentState() == 2;
            }
        });
        device.sync.ConfigureSettings(new Remotesync.RemoteSyncSettings().setPassword(password).addAccount(account)
                .setWebSocketSettings(new WebSocketSettings().setWebSocketURL(server)));
        device.sync.Connect();
        return device;
    }

    /** Syncs a message the user got from the peer (user@domain) on this device, not yet read. */
    void syncReceived(String account, String peer, String id, String text) {
        sync.syncItem(new Remotesync.RemoteSyncItem().setAccount(account).setConversationID(account + ":" + peer)
                .setFrom(peer).setTo(account.substring(account.indexOf(':') + 1)).setState(1).setClientID(id)
                .setUniqueID(id + ":").setContent(text).setContentType("text/utf8").setClientTimestamp(System.currentTimeMillis()));
    }

    /** Reads the conversation with the peer on this device: the server marks its messages read. */
    void read(String account, String peer) {
        sync.updateConversation(account, account + ":" + peer, 0, true, false);
    }

    /** An XMPP client of the user, connected to the engine stand-in's server. */
    public static OtherDevice xmpp(String user) {
        OtherDevice device = new OtherDevice();
        XmppAccount account = XmppAccount.create(device.phone,
                new Xmpp.XmppAccountSettings().setUsername(user).setPassword(user).setDomain(DOMAIN));
        account.addHandler(new XmppAccountHandler.XmppAccountHandlerAdapter() {
            @Override
            public void onAccountStatusChangedEvent(XmppAccount a, Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent e) {
                device.connected = e.getAccountStatus() == 1;
            }
        });
        XmppApiChat.get(account).addHandler((XmppChatHandler) Proxy.newProxyInstance(
                XmppChatHandler.class.getClassLoader(), new Class<?>[]{XmppChatHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    } else if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    } else if (method.getName().equals("onNewChat")) {
                        device.chat = (XmppChat) args[0];
                        device.chat.accept();
                    } else if (method.getName().equals("onNewMessage")) {
                        device.received.add(((Xmppchat.XmppChatEvents.NewMessageEvent) args[1]).getMessageContent());
                    }
                    return null;
                }));
        XmppApiMultiUserChat.get(account).addHandler(new XmppMultiUserChatHandler.XmppMultiUserChatHandlerAdapter() {
            @Override
            public void onMultiUserChatInvitationReceived(XmppMultiUserChat multiUserChat,
                    Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent e) {
                device.groupChat = multiUserChat;
                multiUserChat.accept(user, "", null);
            }

            @Override
            public void onMultiUserChatReady(XmppMultiUserChat multiUserChat,
                    Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent e) {
                device.room = e.getRoom();
            }

            @Override
            public void onMultiUserChatNewMessage(XmppMultiUserChat multiUserChat,
                    Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent e) {
                device.received.add(e.getPlain());
            }
        });
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), user);
        folder.mkdirs();
        XmppApiFileTransfer.get(account).addHandler(new XmppFileTransferHandler.XmppFileTransferHandlerAdapter() {
            private final Map<Integer, File> accepted = new HashMap<>();

            @Override
            public void onNewFileTransferEvent(XmppFileTransfer transfer, Xmppfiletransfer.XmppFileTransferEvents.NewFileTransferEvent e) {
                for (Xmppfiletransfer.XmppFileTransferItemDetail item : e.getFileItemsList()) {
                    File file = new File(folder, item.getRemotefileName());
                    transfer.getXmppFileTransferItem(item.getFileTransferItemHandle()).acceptItem(file);
                    accepted.put(item.getFileTransferItemHandle(), file);
                }
                transfer.accept();
            }

            @Override
            public void onFileTransferItemEndedEvent(XmppFileTransfer transfer, Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemEndedEvent e) {
                if (e.getEndReason() == 1300) {
                    device.files.add(accepted.get(e.getFileTransferItemHandle()));
                }
            }
        });
        XmppRoster roster = XmppApiRoster.get(account).createRoster();
        XmppApiRoster.get(account).addHandler((XmppRosterHandler) Proxy.newProxyInstance(
                XmppRosterHandler.class.getClassLoader(), new Class<?>[]{XmppRosterHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    } else if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    } else if (method.getName().equals("onXmppRosterSubscriptionRequestEvent")) {
                        roster.acceptSubscriptionRequest(((Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent) args[1]).getAddress());
                    }
                    return null;
                }));
        account.enable();
        return device;
    }
}
