/*
 * Gives one SIP account access to chat. The module is created lazily per account through a builder
 * that first checks whether the chat module is available. Requests are then built, stamped with
 * the phone and account handles, and sent through SipSdk. It also holds the set of chat handlers
 * that the chat dispatcher reads when events arrive.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipChatHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class SipChatApi extends ApiModule {

    private final SipAccount account;
    /**
     * A HashSet ignores a handler added twice, and its iteration order, which the callbacks
     * follow, is unspecified.
     */
    private final Collection<SipChatHandler> handlers = new HashSet<SipChatHandler>();

    SipChatApi(SipAccount account) {
        this.account = account;
    }

    public static SipChatApi get (final SipAccount account) {

        return account.getModule(SipChatApi.class, new ModuleBuilder<SipChatApi>() {

            @Override
            public SipChatApi build() {

                // The availability check carries only the phone and account handles; the builder
                // returns a module only when isModuleAvailable accepts it, and null otherwise.
                Message.Api api = new Message.Api();
                api.chat = new Chat.ChatApi();
                api.chat.phoneHandle = account.getPhone().handle();
                api.chat.accountHandle = account.handle();

                return ApiModule.isModuleAvailable(api)
                        ? new SipChatApi(account)
                        : null;
            }
        });
    }

    /**
     * This changes the caller's chatApi: it is placed in the envelope, and its phone and account
     * handles are overwritten before sending.
     */
    private Message.Result send(Chat.ChatApi chatApi) {
        Message.Api api = new Message.Api();
        api.chat = chatApi;
        api.chat.phoneHandle = account.getPhone().handle();
        api.chat.accountHandle = account.handle();
        return SipSdk.send(api);
    }

    public SipChat getChat(int chatHandle) {
        return new SipChat(this, chatHandle);
    }

    public Collection<SipChatHandler> getHandlers() {
        // Returning a copy lets handlers add or remove registrations while the dispatcher
        // iterates, without disturbing that loop.
        return new ArrayList<SipChatHandler>(handlers);
    }

    public HandlerRegistration addHandler(final SipChatHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {

            @Override
            public void removeHandler() {
                SipChatApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipChatHandler handler) {
        handlers.remove(handler);
    }

    public SipAccount getAccount() {
        return account;
    }

    public SipChat newChat() {

        Chat.ChatApi api = new Chat.ChatApi();
        api.createChat = new Chat.ChatApi.CreateChat();
        api.createChat.accountHandle = account.handle();

        Message.Result result = send(api);

        // The handle field of the send result identifies the newly created chat, which is then
        // wrapped like any other chat handle.
        return getChat(result.handle);

    }
}
