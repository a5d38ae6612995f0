package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat;

import java.util.Collection;
import java.util.List;

/**
 * XMPP multi user chat.
 * 
 * Representation of instantiated XMPP multi user chat module. Can be used to send commands to a specific multi user chat object.
 * 
 */
public class XmppMultiUserChat
{
    /**
     * Joins or creates XMPP MultiUserChat.
     *
     * Events:
     * onMultiUserChatReady
     * onMultiUserChatError
     * onParticipantAdded
     * onParticipantUpdated
     * onParticipantRemoved
     * onLocalUserLeft
     * @param room JID of the room
     * @param nickname nickname
     * @param password Password. Pass null if no password required.
     * @param historyRequester Provide the bare JID of the entity making the history request. Needed for logging purposes. May be null.
     * @param historyToAdd Basically the last n items in the chat.
     */
    public void join(String room, String nickname, String password,
            String historyRequester,
            Collection<com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatHistoryItem> historyToAdd)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();

        xmppMultiUserChatApi.join = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Join();
        xmppMultiUserChatApi.join.handle = handle;
        xmppMultiUserChatApi.join.room = room;
        xmppMultiUserChatApi.join.nickname = nickname;
        xmppMultiUserChatApi.join.password = password;
        xmppMultiUserChatApi.join.historyRequester = historyRequester;
        
        // A null history list is allowed and simply sends no history items.
        if (historyToAdd != null)
        {
            // The collection is copied to an array first so the loop can index it; the array and
            // the nano array are both sized from the same size() call, so the collection must not
            // change size during the call.
            com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[] pbHistoryToAdd = historyToAdd.toArray(new com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[historyToAdd.size()]);
            xmppMultiUserChatApi.join.historyToAdd = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[historyToAdd.size()];
            for (int i = 0; i < historyToAdd.size(); i++)
            {
                // Each wrapper item is converted to its nano form in iteration order, so history
                // order on the wire follows the collection's iterator. An empty collection yields
                // an empty array; a null collection leaves the field unset.
                xmppMultiUserChatApi.join.historyToAdd[i] = pbHistoryToAdd[i].getNano();
            }
        }

        send(xmppMultiUserChatApi);
    }

    /**
     * Joins accepted MultiUserChat.
     *
     * Events:
     * onMultiUserChatReady
     * onMultiUserChatError
     * onParticipantAdded
     * onParticipantUpdated
     * onParticipantRemoved
     * onLocalUserLeft
     *
     * @param nickname nickname
     * @param historyRequester Provide the bare JID of the entity making the history request. Needed for logging purposes. May be null.
     * @param historyToAdd Basically the last n items in the chat.
     */
    public void accept(String nickname, String historyRequester,
            Collection<com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatHistoryItem> historyToAdd)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();

        xmppMultiUserChatApi.accept = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Accept();
        xmppMultiUserChatApi.accept.handle = handle;
        xmppMultiUserChatApi.accept.nickname = nickname;
        xmppMultiUserChatApi.accept.historyRequester = historyRequester;
        
        // A null history list is allowed and sends no history items.
        if (historyToAdd != null)
        {
            // Same conversion as in join: wrapper items are copied to an array, then each is
            // converted to its nano form in iteration order.
            com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[] pbHistoryToAdd = historyToAdd.toArray(new com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[historyToAdd.size()]);
            xmppMultiUserChatApi.accept.historyToAdd = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[historyToAdd.size()];
            for (int i = 0; i < historyToAdd.size(); i++)
            {
                xmppMultiUserChatApi.accept.historyToAdd[i] = pbHistoryToAdd[i].getNano();
            }
        }

        send(xmppMultiUserChatApi);
    }

    /**
     * Get MultiUserChat state
     *
     */
    public com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatState getState()
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.getState = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.GetState();
        xmppMultiUserChatApi.getState.handle = handle;
        // This send waits for the result because the state is returned directly, not delivered as
        // an event.
        Message.Result result = send(xmppMultiUserChatApi);

        // The state is read from the synchronous result of the same send call, so the SDK must
        // fill result.xmppMultiUserChat.getState for this request.
        return new com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatState(result.xmppMultiUserChat.getState.state);
    }

    /**
     * Disconnect from MultiUserChat
     * 
     * Events:
     * onLocalUserLeft
     * @param reason User's reason for leaving XMPP MultiUserChat
     */
    public void leave(String reason)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.leave = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Leave();
        xmppMultiUserChatApi.leave.handle = handle;
        xmppMultiUserChatApi.leave.reason = reason;
        send(xmppMultiUserChatApi);
    }

    /**
     * Decline invitation to join XMPP MultiUserChat
     * 
     * Events:
     * onMultiUserChatError
     * @param reason User's reason for declining XMPP MultiUserChat
     */
    public void decline(String reason)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.decline = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Decline();
        xmppMultiUserChatApi.decline.handle = handle;
        xmppMultiUserChatApi.decline.reason = reason;
        send(xmppMultiUserChatApi);
    }

    /**
     * Send message
     * 
     * Events:
     * onMultiUserChatError
     * onMultiUserChatNewMessage
     * @param plain Plain text message
     * @param html HTML text message
     * @return Handle returned by the SDK for the sent message.
     */
    public int sendMessage(String plain, String html)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.sendMessage = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SendMessage();
        xmppMultiUserChatApi.sendMessage.handle = handle;
        xmppMultiUserChatApi.sendMessage.plain = plain;
        xmppMultiUserChatApi.sendMessage.html = html;
        // The result is kept only for its handle.
        Message.Result result = send(xmppMultiUserChatApi);
        // The returned handle identifies the sent message and can be matched against later send
        // success or failure events for this room.
        return result.handle;
    }

    /**
     * Set local user chat state:Active
     * 
     */
    public void setIsComposingMessage()
    {
        // This overload sends the same request as the two-argument form but leaves both intervals
        // at their defaults.
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.setIsComposingMessage = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SetIsComposingMessage();
        xmppMultiUserChatApi.setIsComposingMessage.handle = handle;
        send(xmppMultiUserChatApi);
    }

    /**
     * Set local user chat state:Composing
     * 
     * Events:
     * onMultiUserChatError
     * @param refreshInterval Interval in seconds to refresh state
     * @param idleInterval Interval in seconds to set user to idle
     */
    public void setIsComposingMessage(int refreshInterval, int idleInterval)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.setIsComposingMessage = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SetIsComposingMessage();
        xmppMultiUserChatApi.setIsComposingMessage.handle = handle;
        // Both intervals are in seconds, as documented above, and are passed through unchanged.
        xmppMultiUserChatApi.setIsComposingMessage.refreshInterval = refreshInterval;
        xmppMultiUserChatApi.setIsComposingMessage.idleInterval = idleInterval;
        send(xmppMultiUserChatApi);
    }

    /**
     * Publish self presence
     *
     * @param presence Presence value
     * @param note Presence note
     */
    public void publishPresence(int presence, String note)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.publishPresence = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.PublishPresence();
        xmppMultiUserChatApi.publishPresence.handle = handle;
        xmppMultiUserChatApi.publishPresence.presence = presence;
        xmppMultiUserChatApi.publishPresence.note = note;
        send(xmppMultiUserChatApi);
    }

    /**
     * Request change nickname
     * 
     * Events:
     * onMultiUserChatError
     * @param nickname New nickname
     */
    public void changeNickname(String nickname)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.changeNickname = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeNickname();
        xmppMultiUserChatApi.changeNickname.handle = handle;
        xmppMultiUserChatApi.changeNickname.nickname = nickname;
        send(xmppMultiUserChatApi);
    }

    /**
     * Change chatroom subject
     * 
     * Events:
     * onMultiUserChatError
     * onMultiUserChatSubjectChanged
     * @param subject New subject of the chatroom
     */
    public void changeSubject(String subject)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.changeSubject = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeSubject();
        xmppMultiUserChatApi.changeSubject.handle = handle;
        xmppMultiUserChatApi.changeSubject.subject = subject;
        send(xmppMultiUserChatApi);
    }

    /**
     * Invite entity to chatroom
     * 
     * Events:
     * onMultiUserChatError
     * @param jid JID of entity to invite
     * @param reason Constructive message about why entity has been invited
     */
    public void invite(String jid, String reason)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.invite = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Invite();
        xmppMultiUserChatApi.invite.handle = handle;
        xmppMultiUserChatApi.invite.jid = jid;
        xmppMultiUserChatApi.invite.reason = reason;
        send(xmppMultiUserChatApi);
    }

    /**
     * Request kick participant from XMPP MultiUserChat
     * 
     * Events:
     * onMultiUserChatError
     * onParticipantRemoved(no status)
     * @param nickname Nick of participant
     * @param reason Reason user is getting kicked
     */
    public void kick(String nickname, String reason)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.kick = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Kick();
        xmppMultiUserChatApi.kick.handle = handle;
        xmppMultiUserChatApi.kick.nickname = nickname;
        xmppMultiUserChatApi.kick.reason = reason;
        send(xmppMultiUserChatApi);
    }

    /**
     * Request ban participant
     * 
     * Events:
     * onMultiUserChatError
     * onParticipantRemoved
     * @param jid JID of participant
     * @param reason Reason user has been banned
     */
    public void ban(String jid, String reason)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.ban = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Ban();
        xmppMultiUserChatApi.ban.handle = handle;
        // The JID argument is placed in the request's nickname field.
        xmppMultiUserChatApi.ban.nickname = jid;
        xmppMultiUserChatApi.ban.reason = reason;
        send(xmppMultiUserChatApi);
    }

    /**
     * Change affiliation of entity
     * 
     * Events:
     * onMultiUserChatError
     * onParticipantUpdated
     * @param nickname Nick of participant
     * @param affiliation Affiliation value of XmppMUCAffiliation type(pro-active changing affiliation only supported for XmppMucAffiliation.Owner and XmppMucAffiliation.Admin because of moderator role required by server).
     * @param reason Reason why affiliation has been changed
     */
    public void changeAffiliation(String nickname,
                                  int affiliation, String reason)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.changeAffiliation = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeAffiliation();
        xmppMultiUserChatApi.changeAffiliation.handle = handle;
        xmppMultiUserChatApi.changeAffiliation.nickname = nickname;
        xmppMultiUserChatApi.changeAffiliation.affiliation = affiliation;
        xmppMultiUserChatApi.changeAffiliation.reason = reason;
        send(xmppMultiUserChatApi);
    }

    /**
     * Change role of entity
     * 
     * Events:
     * onMultiUserChatError
     * onParticipantUpdated(if role is XmppMucRole.Visitor this event is called with status code=307)
     * @param nickname Nick of participant
     * @param role New role of participant (pro-active changing role only supported for Moderator role because of required Moderator role by server).
     * @param reason Reason why role has been changed
     */
    public void changeRole(String nickname, int role, String reason)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.changeRole = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeRole();
        xmppMultiUserChatApi.changeRole.handle = handle;
        xmppMultiUserChatApi.changeRole.nickname = nickname;
        xmppMultiUserChatApi.changeRole.role = role;
        xmppMultiUserChatApi.changeRole.reason = reason;
        send(xmppMultiUserChatApi);
    }

    /**
     * Retrieve room configuration parameters
     * 
     * Events:
     * onMultiUserChatReady
     * onMultiUserChatError
     * onMultiUserChatConfigurationRequested
     */
    public void requestConfigurations()
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.requestConfigurations = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestConfigurations();
        xmppMultiUserChatApi.requestConfigurations.handle = handle;
        send(xmppMultiUserChatApi);
    }

    /**
     * Set room configuration parameters
     * 
     * Events:
     * onMultiUserChatReady
     * onMultiUserChatError
     * @param configurations Room configuration parameters
     */
    public void setConfigurations(Xmppmultiuserchat.XmppMultiUserChatConfigurations configurations)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.setConfigurations = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SetConfigurations();
        xmppMultiUserChatApi.setConfigurations.handle = handle;
        // The nano configuration object passed in is placed into the request as is, so the caller
        // should not modify it while the call is in progress.
        xmppMultiUserChatApi.setConfigurations.configurations = configurations;
        send(xmppMultiUserChatApi);
    }

    /**
     * Retrieve room list of XmppMucAffiliation type
     * 
     * Events:
     * onMultiUserChatError
     * onMultiUserChatListRequested
     * @param type A static list of XmppMucAffiliation values
     */
    public void requestList(int type)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.requestList = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestList();
        xmppMultiUserChatApi.requestList.handle = handle;
        xmppMultiUserChatApi.requestList.type = type;
        send(xmppMultiUserChatApi);
    }

    /**
     * Modify room list for XmppMucAffiliation type
     * 
     * Events:
     * onMultiUserChatError
     * onParticipantAdded
     * onParticipantUpdated
     * onParticipantRemoved
     * @param type A static list of XmppMucAffiliation values
     * @param items Admin list items of type XmppMUCListItem
     */
    public void setList(int type, List<Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem> items)
    {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChatApi = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        xmppMultiUserChatApi.setList = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SetList();
        xmppMultiUserChatApi.setList.handle = handle;
        xmppMultiUserChatApi.setList.type = type;

        // A null list sends no items field at all; an empty list sends an empty array.
        if (items != null)
        {
            xmppMultiUserChatApi.setList.items = new Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[items.size()];
            for (int i = 0; i < items.size(); i++)
            {
                // Items are placed in list order; the list entries themselves go into the request,
                // not new objects.
                xmppMultiUserChatApi.setList.items[i] = items.get(i);
            }
        }

        send(xmppMultiUserChatApi);
    }

    @Override
    public int hashCode()
    {
        // Hash uses the same two fields as equals, so two wrappers for one room of one API module
        // are interchangeable as map keys.
        return HashUtil.hash(this.api, this.handle);
    }

    @Override
    public boolean equals(Object object)
    {
        boolean result = false;

        if (object instanceof XmppMultiUserChat)
        {
            XmppMultiUserChat multiUserChat = (XmppMultiUserChat) object;

            // Two wrappers are equal only when they belong to the same API module and carry the
            // same handle; any other type, or null, gives false.
            result = multiUserChat.api.equals(this.api) && multiUserChat.handle == this.handle;
        }

        return result;
    }

    public int handle()
    {
        return handle;
    }

    public XmppApiMultiUserChat getApi()
    {
        return api;
    }

    /**
     * Package-private so wrappers are made only inside the SDK, bound to one API module and one
     * SDK handle for their whole life.
     */
    XmppMultiUserChat(XmppApiMultiUserChat api, int handle)
    {
        this.api = api;
        this.handle = handle;
    }

    /**
     * Every command goes through here so that the phone and account handles are stamped onto the
     * request; individual methods set only their own sub-message and this object's handle. The
     * phone and account are read from the owning API module on each call rather than cached.
     */
    private Message.Result send(com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi multiUserChatApi)
    {
        Message.Api api = new Message.Api();

        api.xmppMultiUserChat = multiUserChatApi;
        // The phone handle and account handle together with the chat handle route the request to
        // one room of one account on one phone.
        api.xmppMultiUserChat.phoneHandle = this.api.getAccount().getPhone().handle();
        api.xmppMultiUserChat.accountHandle = this.api.getAccount().handle().get();
        Message.Result result = SipSdk.send(api);

        return result;
    }

    /**
     * Both fields are final, so equality and hash never change after construction.
     */
    private final XmppApiMultiUserChat api;
    private final int handle;
}
