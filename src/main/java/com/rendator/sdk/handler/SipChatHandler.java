package com.rendator.sdk.handler;

import com.rendator.sdk.SipChat;
import com.rendator.sdk.pb.Chat;

/**
 * The Interface SipChatHandler.
 */
public interface SipChatHandler {

  /**
   * Handler of onNewChat event which contains information of a newly created chat.
   *
   * @param sipChat    the Sip API that this callback is for
   * @param sipChatEvents the onNewChatEvent callback data
   */
  void onNewChat(SipChat sipChat, Chat.ChatEvents.NewChatEvent sipChatEvents);

  /**
   * Handler of onChatEnded event which contains information of an existing chat that ended
   *
   * @param sipChat    the Sip API that this callback is for
   * @param sipChatEvents the ChatEndedEvent callback data
   */
  void onChatEnded(SipChat sipChat, Chat.ChatEvents.ChatEndedEvent sipChatEvents);

  /**
   * Handler of onNewMessage event which contains information of a new message
   *
   * @param sipChat    the Sip API that this callback is for
   * @param sipChatEvents the onNewMessageEvent callback data
   */
  void onNewMessage(SipChat sipChat, Chat.ChatEvents.NewMessageEvent sipChatEvents);


  /**
   * Handler of OnIsComposingMessage event which contains information of sender's is typing message event
   *
   * @param sipChat    the Sip API that this callback is for
   * @param sipChatEvents the OnIsComposingMessageEvent callback data
   */
  void OnIsComposingMessage(SipChat sipChat, Chat.ChatEvents.IsComposingMessageEvent sipChatEvents);


  /**
   * Handler of OnMessageDelivered event which contains information about the delivered message
   *
   * @param sipChat    the Sip API that this callback is for
   * @param sipChatEvents the OnMessageDeliveredEvent callback data
   */
  void OnMessageDelivered(SipChat sipChat, Chat.ChatEvents.MessageDeliveredEvent sipChatEvents);


  /**
   * Handler of OnMessageDisplayed event which contains information about a message displayed on recipients screen information
   *
   * @param sipChat    the Sip API that this callback is for
   * @param sipChatEvents the OnMessageDisplayedEvent callback data
   */
  void OnMessageDisplayed(SipChat sipChat, Chat.ChatEvents.MessageDisplayedEvent sipChatEvents);


  /**
   * Handler of OnNotifyMessageDeliveredSuccess event which contains information about success MessageDelivered notification pass
   *
   * @param sipChat    the Sip API that this callback is for
   * @param sipChatEvents the OnNotifyMessageDeliveredSuccessEvent callback data
   */
  void OnNotifyMessageDeliveredSuccess(SipChat sipChat, Chat.ChatEvents.NotifyMessageDeliveredSuccessEvent sipChatEvents);


  /**
   * Handler of OnNotifyMessageDisplayedSuccess event which contains information about success MessageDisplayed notification pass
   *
   * @param sipChat    the Sip API that this callback is for
   * @param sipChatEvents the OnNotifyMessageDisplayedSuccessEvent callback data
   */
  void OnNotifyMessageDisplayedSuccess(SipChat sipChat, Chat.ChatEvents.NotifyMessageDisplayedSuccessEvent sipChatEvents);


  /**
   * Handler of OnSendMessageSuccess event which contains information about success message send
   *
   * @param sipChat    the Sip API that this callback is for
   * @param sipChatEvents the OnSendMessageSuccessEvent callback data
   */
  void OnSendMessageSuccess(SipChat sipChat, Chat.ChatEvents.SendMessageSuccessEvent sipChatEvents);


  /**
   * Handler of OnSendMessageFailure event which contains information about failure to send a message event
   *
   * @param sipChat    the Sip API that this callback is for
   * @param sipChatEvents the OnSendMessageFailureEvent callback data
   */
  void OnSendMessageFailure(SipChat sipChat, Chat.ChatEvents.SendMessageFailureEvent sipChatEvents);


  /**
   * Handler of OnSetIsComposingMessageSuccess event which contains information about success setIsComposing type
   *
   * @param sipChat    the Sip API that this callback is for
   * @param sipChatEvents the OnSetIsComposingMessageSuccessEvent callback data
   */
  void OnSetIsComposingMessageSuccess(SipChat sipChat, Chat.ChatEvents.SetIsComposingMessageSuccessEvent sipChatEvents);
}
