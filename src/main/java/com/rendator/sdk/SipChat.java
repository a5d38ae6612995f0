package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Chat;

/**
 * Client-side view of one chat session, identified by the owning API and the chat handle.
 */
public class SipChat {
  private final SipChatApi api;
  private final int handle;

  SipChat(SipChatApi api, int handle) {
    this.api = api;
    this.handle = handle;
  }

  private Message.Result send(Chat.ChatApi chat) {
    Message.Api api = new Message.Api();
    api.chat = chat;
    api.chat.phoneHandle = this.api.getAccount().getPhone().handle();
    // Chat requests carry both the phone and the account handles. Busy lamp field requests carry
    // only the phone handle.
    api.chat.accountHandle = this.api.getAccount().handle();
    return SipSdk.send(api);
  }

  @Override public int hashCode() {
    return HashUtil.hash(api, handle);
  }

  @Override public boolean equals(Object o) {
    boolean equal = false;
    if (o instanceof SipChat) {
      SipChat chat = (SipChat)o;
      // Equality is by owning API and handle, matching hashCode.
      equal = chat.api.equals(this.api)
        && chat.handle == this.handle;
    }
    return equal;
  }

  /**
   * Get the chat's handle.
   *
   * @return {Integer} The integer handle for the chat.
   */

  public int handle() { return this.handle; }

  /**
   * Get the {@link SipChatApi} instance.
   *
   * @return {SipChatApi}
   */

  public SipChatApi getApi() { return this.api; }

  /**
   * Add a participant to the chat before or after chat has started.
   *
   * @param participantAddress {String} IM address of the participant.
   */

  public void addParticipant(String participantAddress) {
    Chat.ChatApi api = new Chat.ChatApi();
    api.addParticipant = new Chat.ChatApi.AddParticipant();
    api.addParticipant.chatHandle = this.handle;
    api.addParticipant.participantAddress = participantAddress;
    send(api);
  }

  /**
   * Starts a chat conversation with the participants added with the addParticipant() method.
   */

  public void start() {
    Chat.ChatApi api = new Chat.ChatApi();
    api.start = new Chat.ChatApi.Start();
    api.start.chatHandle = this.handle;
    send(api);
  }

  /**
   * End the chat session.
   */

  public void end() {
    Chat.ChatApi api = new Chat.ChatApi();
    api.end = new Chat.ChatApi.End();
    api.end.chatHandle = this.handle;
    send(api);
  }

  /**
   * Accept an incoming chat.
   */

  public void accept() {
    Chat.ChatApi api = new Chat.ChatApi();
    api.accept = new Chat.ChatApi.Accept();
    api.accept.chatHandle = this.handle;
    send(api);
  }

  /**
   * Reject an incoming chat.
   * The set of supported codes is limited to those defined in ApRejectReason.
   *
   * @param {Integer} rejectReason The reject reason.
   */

  public void reject(int rejectReason) {
    Chat.ChatApi api = new Chat.ChatApi();
    api.reject = new Chat.ChatApi.Reject();
    api.reject.chatHandle = this.handle;
    api.reject.rejectReason = rejectReason;
    send(api);
  }

  /**
   * Sends IM to participants.
   *
   * @param messageContent {String} IM data payload.
   * @param mimeType {Integer} IM data type.
   * @param dispositionNotification {Integer} Disposition notification for the IM.
   * @return {String} Unique chat message handle.
   */

  public String sendMessage(String messageContent, int mimeType, int dispositionNotification) {
    // The date/time struct is sent with all fields zeroed.
    Chat.Time time = new Chat.Time();
    time.tmSec = 0;
    time.tmMin = 0;
    time.tmHour = 0;
    time.tmMday = 0;
    time.tmMon = 0;
    time.tmYear = 0;
    time.tmWday = 0;
    time.tmYday = 0;
    time.tmIsdst = 0;

    Chat.ChatApi api = new Chat.ChatApi();
    api.sendMessage = new Chat.ChatApi.SendMessage();
    api.sendMessage.chatHandle = this.handle;
    api.sendMessage.messageContent = messageContent;
    api.sendMessage.mimeType = mimeType;
    api.sendMessage.datetime = time;
    // The protocol field holds a list, but exactly one disposition notification is sent. For
    // example, passing 2 sends {2}.
    api.sendMessage.dispositionNotifications = new int[1];
    api.sendMessage.dispositionNotifications[0] = dispositionNotification;

    // The message handle is a string, read from stringHandle rather than the integer handle.
    return send(api).stringHandle;
  }

  /**
   * Notifies the source of the IM that a message has been delivered.
   *
   * @param chatMessageHandle {String} IM unique identifier.
   * @param delivered {Integer} Delivery status of the IM.
   */

  public String notifyMessageDelivered(String chatMessageHandle, int delivered) {
    Chat.ChatApi api = new Chat.ChatApi();
    api.notifyMessageDelivered = new Chat.ChatApi.NotifyMessageDelivered();
    api.notifyMessageDelivered.chatHandle = this.handle;
    api.notifyMessageDelivered.chatMessageHandle = chatMessageHandle;
    api.notifyMessageDelivered.messageDeliveryStatus = delivered;
    // Returns the stringHandle of the result.
    return send(api).stringHandle;
  }

  /**
   * Notifies the source of the IM that a message has been viewed.
   *
   * @param chatMessageHandle {String} IM unique identifier.
   * @param viewed {Integer} Display status of the IM.
   */

  public String notifyMessageDisplayed(String chatMessageHandle, int viewed) {
    Chat.ChatApi api = new Chat.ChatApi();
    api.notifyMessageDisplayed = new Chat.ChatApi.NotifyMessageDisplayed();
    api.notifyMessageDisplayed.chatHandle = this.handle;
    api.notifyMessageDisplayed.chatMessageHandle = chatMessageHandle;
    api.notifyMessageDisplayed.messageDisplayStatus = viewed;
    return send(api).stringHandle;
  }

  /**
   * Sets the composing message state and controls the refresh timer.
   *
   * @param mimeType {Integer} IM data type.
   * @param epochTime {Long} Epoch time; not sent.
   */

  public boolean setComposingMessage(int mimeType, long epochTime, int streamRefreshIntervalMs, int composingIdleTimeoutMs) {
    // The date/time struct is sent with all fields zeroed.
    Chat.Time time = new Chat.Time();
    time.tmSec = 0;
    time.tmMin = 0;
    time.tmHour = 0;
    time.tmMday = 0;
    time.tmMon = 0;
    time.tmYear = 0;
    time.tmWday = 0;
    time.tmYday = 0;
    time.tmIsdst = 0;

    Chat.ChatApi api = new Chat.ChatApi();
    api.setIsComposingMessage = new Chat.ChatApi.SetIsComposingMessage();
    api.setIsComposingMessage.chatHandle = this.handle;
    api.setIsComposingMessage.mimeType = mimeType;
    api.setIsComposingMessage.datetime = time;
    // Both intervals are passed through unchanged, in milliseconds, as the parameter names say.
    // epochTime is not used.
    api.setIsComposingMessage.refreshInterval = streamRefreshIntervalMs;
    api.setIsComposingMessage.idleInterval = composingIdleTimeoutMs;
    // Returns only the success flag. No handle is produced for a composing notification.
    return send(api).success;
  }
}
