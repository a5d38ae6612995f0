/*
 * Delivers multi user chat events coming back from the SDK to the application's handlers. dispatch
 * turns the numeric phone, account and chat handles in the message into SDK objects. It then tests
 * each event field in turn and, for each one that is set, calls the matching callback on every
 * handler the module returns. One message may carry several events. They are all delivered in the
 * fixed order of the checks below, and each event reaches every handler before the next event
 * field is tested.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.XmppMultiUserChatHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Xmppmultiuserchat.XmppMultiUserChatEvents.*;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat;

class XmppMultiUserChatDispatcher implements HandlerDispatcher.ModuleDispatcher
{
    @Override
    public void dispatch(Message.Events events)
    {
        // Messages for other modules leave this part null and fall through with no lookups and no
        // callbacks.
        if (events.xmppMultiUserChat != null)
        {
            Xmppmultiuserchat.XmppMultiUserChatEvents multiUserChatEvents = events.xmppMultiUserChat;

            // Only handles arrive with the event, so the phone is looked up first. The raw account
            // handle must be wrapped in an XmppAccountHandle before the account can be resolved on
            // that phone.
            SipPhone phone = SipPhone.find(multiUserChatEvents.phoneHandle);
            XmppAccount.XmppAccountHandle accountHandle = new XmppAccount.XmppAccountHandle();
            accountHandle.set(multiUserChatEvents.accountHandle);
            XmppAccount xmppAccount = XmppAccount.getAccount(phone, accountHandle);

            // The module and the chat are resolved once, before any event type is checked, so
            // every callback for this message gets the same XmppMultiUserChat instance.
            XmppApiMultiUserChat multiUserChatApi = XmppApiMultiUserChat.get(xmppAccount);
            XmppMultiUserChat xmppMultiUserChat = multiUserChatApi.getMultiUserChat(multiUserChatEvents.handle);
            
            // Unlike every other callback here, the room list result is handed the account instead
            // of the chat object, though the chat lookup above has already run.
            if (multiUserChatEvents.roomListRetrieved != null)
            {
                // The event wrapper is built inside the loop, so each handler receives its own
                // instance made from the same nano message. With no handlers, no wrapper is
                // constructed.
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onRoomListRetrieved(xmppAccount, new RoomListRetrievedEvent(multiUserChatEvents.roomListRetrieved));
                }
            }

            if (multiUserChatEvents.participantAdded != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onParticipantAdded(xmppMultiUserChat, new ParticipantAddedEvent(multiUserChatEvents.participantAdded));
                }
            }

            if (multiUserChatEvents.participantRemoved != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onParticipantRemoved(xmppMultiUserChat, new ParticipantRemovedEvent(multiUserChatEvents.participantRemoved));
                }
            }

            if (multiUserChatEvents.participantUpdated != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onParticipantUpdated(xmppMultiUserChat, new ParticipantUpdatedEvent(multiUserChatEvents.participantUpdated));
                }
            }

            // Changes to the local participant have their own callback, separate from
            // onParticipantUpdated above.
            if (multiUserChatEvents.participantSelfUpdated != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onParticipantSelfUpdated(xmppMultiUserChat, new ParticipantSelfUpdatedEvent(multiUserChatEvents.participantSelfUpdated));
                }
            }

            // Ready and the participant events above are the events listed for join and accept.
            if (multiUserChatEvents.multiUserChatReady != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onMultiUserChatReady(xmppMultiUserChat, new MultiUserChatReadyEvent(multiUserChatEvents.multiUserChatReady));
                }
            }

            if (multiUserChatEvents.multiUserChatSubjectChanged != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onMultiUserChatSubjectChanged(xmppMultiUserChat, new MultiUserChatSubjectChangedEvent(multiUserChatEvents.multiUserChatSubjectChanged));
                }
            }

            if (multiUserChatEvents.multiUserChatNewMessage != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onMultiUserChatNewMessage(xmppMultiUserChat, new MultiUserChatNewMessageEvent(multiUserChatEvents.multiUserChatNewMessage));
                }
            }

            if (multiUserChatEvents.participantChatState != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onParticipantChatStateReceived(xmppMultiUserChat, new ParticipantChatStateEvent(multiUserChatEvents.participantChatState));
                }
            }

            if (multiUserChatEvents.multiUserChatInvitationReceived != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onMultiUserChatInvitationReceived(xmppMultiUserChat, new MultiUserChatInvitationReceivedEvent(multiUserChatEvents.multiUserChatInvitationReceived));
                }
            }

            if (multiUserChatEvents.multiUserChatInvitationDeclined != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onMultiUserChatInvitationDeclined(xmppMultiUserChat, new MultiUserChatInvitationDeclinedEvent(multiUserChatEvents.multiUserChatInvitationDeclined));
                }
            }

            // Errors are tested after the message and invitation events, so a message carrying
            // both delivers those first.
            if (multiUserChatEvents.multiUserChatError != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onMultiUserChatError(xmppMultiUserChat, new MultiUserChatErrorEvent(multiUserChatEvents.multiUserChatError));
                }
            }

            // This is the event listed for leave.
            if (multiUserChatEvents.localUserLeft != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onLocalUserLeft(xmppMultiUserChat, new LocalUserLeftEvent(multiUserChatEvents.localUserLeft));
                }
            }

            if (multiUserChatEvents.multiUserChatRoomStateChanged != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onMultiUserChatRoomStateChanged(xmppMultiUserChat, new MultiUserChatRoomStateChangedEvent(multiUserChatEvents.multiUserChatRoomStateChanged));
                }
            }

            // Success and failure are tested separately, so if one message carried both, handlers
            // would receive both.
            if (multiUserChatEvents.sendMessageSuccess != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onSendMessageSuccess(xmppMultiUserChat, new SendMessageSuccessEvent(multiUserChatEvents.sendMessageSuccess));
                }
            }

            if (multiUserChatEvents.sendMessageFailure != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onSendMessageFailure(xmppMultiUserChat, new SendMessageFailureEvent(multiUserChatEvents.sendMessageFailure));
                }
            }

            if (multiUserChatEvents.serviceAvailability != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onServiceAvailability(xmppMultiUserChat, new ServiceAvailabilityEvent(multiUserChatEvents.serviceAvailability));
                }
            }

            // The room configuration and list replies come last. They are the events listed for
            // requestConfigurations and requestList.
            if (multiUserChatEvents.multiUserChatConfigurationRequested != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onMultiUserChatConfigurationRequested(xmppMultiUserChat, new MultiUserChatConfigurationRequestedEvent(multiUserChatEvents.multiUserChatConfigurationRequested));
                }
            }

            if (multiUserChatEvents.multiUserChatListRequested != null)
            {
                for (XmppMultiUserChatHandler handler : multiUserChatApi.getHandlers())
                {
                    handler.onMultiUserChatListRequested(xmppMultiUserChat, new MultiUserChatListRequestedEvent(multiUserChatEvents.multiUserChatListRequested));
                }
            }
        }
    }
}
