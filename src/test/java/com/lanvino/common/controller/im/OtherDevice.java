package com.lanvino.common.controller.im;

import static com.lanvino.common.controller.im.ChatApp.DOMAIN;

import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppApiChat;
import com.rendator.sdk.XmppApiMultiUserChat;
import com.rendator.sdk.XmppChat;
import com.rendator.sdk.XmppMultiUserChat;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.XmppAccountHandler;
import com.rendator.sdk.handler.XmppChatHandler;
import com.rendator.sdk.handler.XmppMultiUserChatHandler;
import com.rendator.sdk.pb.Xmpp;
import com.rendator.sdk.pb.Xmppchat;
import com.rendator.sdk.pb.Xmppmultiuserchat;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Another person's XMPP client, on a phone of its own connected to the engine stand-in's server:
 * accepts chats and group chat invitations and keeps the messages it gets.
 */
final class OtherDevice {

    volatile boolean connected;
    /** The last one-to-one chat opened with this device. */
    volatile XmppChat chat;
    /** The group chat this device was invited to, and its room once joined. */
    volatile XmppMultiUserChat groupChat;
    volatile String room;
    final List<String> received = new CopyOnWriteArrayList<>();

    OtherDevice(String user) {
        SipPhoneAndroid phone = new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false);
        XmppAccount account = XmppAccount.create(phone,
                new Xmpp.XmppAccountSettings().setUsername(user).setPassword(user).setDomain(DOMAIN));
        account.addHandler(new XmppAccountHandler.XmppAccountHandlerAdapter() {
            @Override
            public void onAccountStatusChangedEvent(XmppAccount a, Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent e) {
                connected = e.getAccountStatus() == 1;
            }
        });
        XmppApiChat.get(account).addHandler((XmppChatHandler) Proxy.newProxyInstance(
                XmppChatHandler.class.getClassLoader(), new Class<?>[]{XmppChatHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    } else if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    } else if (method.getName().equals("onNewChat")) {
                        chat = (XmppChat) args[0];
                        chat.accept();
                    } else if (method.getName().equals("onNewMessage")) {
                        received.add(((Xmppchat.XmppChatEvents.NewMessageEvent) args[1]).getMessageContent());
                    }
                    return null;
                }));
        XmppApiMultiUserChat.get(account).addHandler(new XmppMultiUserChatHandler.XmppMultiUserChatHandlerAdapter() {
            @Override
            public void onMultiUserChatInvitationReceived(XmppMultiUserChat multiUserChat,
                    Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent e) {
                groupChat = multiUserChat;
                multiUserChat.accept(user, "", null);
            }

            @Override
            public void onMultiUserChatReady(XmppMultiUserChat multiUserChat,
                    Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent e) {
                room = e.getRoom();
            }

            @Override
            public void onMultiUserChatNewMessage(XmppMultiUserChat multiUserChat,
                    Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent e) {
                received.add(e.getPlain());
            }
        });
        account.enable();
    }
}
