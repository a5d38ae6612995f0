package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One-to-one XMPP chats of an XMPP account.
 */
public interface Xmppchat {

  final class XmppChatApi extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public CreateChat createChat;
    public AddParticipant addParticipant;
    public Start start;
    public End end;
    public Accept accept;
    public SendMessage sendMessage;
    public SetIsComposingMessage setIsComposingMessage;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (createChat != null) output.writeMessage(3, createChat);
      if (addParticipant != null) output.writeMessage(4, addParticipant);
      if (start != null) output.writeMessage(5, start);
      if (end != null) output.writeMessage(6, end);
      if (accept != null) output.writeMessage(7, accept);
      if (sendMessage != null) output.writeMessage(8, sendMessage);
      if (setIsComposingMessage != null) output.writeMessage(9, setIsComposingMessage);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (createChat != null) size += CodedOutputByteBufferNano.computeMessageSize(3, createChat);
      if (addParticipant != null) size += CodedOutputByteBufferNano.computeMessageSize(4, addParticipant);
      if (start != null) size += CodedOutputByteBufferNano.computeMessageSize(5, start);
      if (end != null) size += CodedOutputByteBufferNano.computeMessageSize(6, end);
      if (accept != null) size += CodedOutputByteBufferNano.computeMessageSize(7, accept);
      if (sendMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(8, sendMessage);
      if (setIsComposingMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(9, setIsComposingMessage);
      return size;
    }

    @Override
    public XmppChatApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x1a: if (createChat == null) createChat = new CreateChat(); input.readMessage(createChat); break;
          case 0x22: if (addParticipant == null) addParticipant = new AddParticipant(); input.readMessage(addParticipant); break;
          case 0x2a: if (start == null) start = new Start(); input.readMessage(start); break;
          case 0x32: if (end == null) end = new End(); input.readMessage(end); break;
          case 0x3a: if (accept == null) accept = new Accept(); input.readMessage(accept); break;
          case 0x42: if (sendMessage == null) sendMessage = new SendMessage(); input.readMessage(sendMessage); break;
          case 0x4a: if (setIsComposingMessage == null) setIsComposingMessage = new SetIsComposingMessage(); input.readMessage(setIsComposingMessage); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class CreateChat extends MessageNano {
      public int xmppAccountHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.xmppAccountHandle != 0) output.writeInt32(1, xmppAccountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.xmppAccountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, xmppAccountHandle);
        return size;
      }

      @Override
      public CreateChat mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: xmppAccountHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AddParticipant extends MessageNano {
      public int chatHandle;
      public String participantAddress = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) output.writeInt32(1, chatHandle);
        if (!this.participantAddress.equals("")) output.writeString(2, participantAddress);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, chatHandle);
        if (!this.participantAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, participantAddress);
        return size;
      }

      @Override
      public AddParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: chatHandle = input.readInt32(); break;
            case 0x12: participantAddress = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Start extends MessageNano {
      public int chatHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) output.writeInt32(1, chatHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, chatHandle);
        return size;
      }

      @Override
      public Start mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: chatHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class End extends MessageNano {
      public int chatHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) output.writeInt32(1, chatHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, chatHandle);
        return size;
      }

      @Override
      public End mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: chatHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Accept extends MessageNano {
      public int chatHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) output.writeInt32(1, chatHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, chatHandle);
        return size;
      }

      @Override
      public Accept mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: chatHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SendMessage extends MessageNano {
      public int chatHandle;
      public String messageContent = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) output.writeInt32(1, chatHandle);
        if (!this.messageContent.equals("")) output.writeString(2, messageContent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, chatHandle);
        if (!this.messageContent.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, messageContent);
        return size;
      }

      @Override
      public SendMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: chatHandle = input.readInt32(); break;
            case 0x12: messageContent = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetIsComposingMessage extends MessageNano {
      public int chatHandle;
      public int refreshInterval;
      public int idleInterval;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) output.writeInt32(1, chatHandle);
        if (this.refreshInterval != 0) output.writeInt32(2, refreshInterval);
        if (this.idleInterval != 0) output.writeInt32(3, idleInterval);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, chatHandle);
        if (this.refreshInterval != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, refreshInterval);
        if (this.idleInterval != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, idleInterval);
        return size;
      }

      @Override
      public SetIsComposingMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: chatHandle = input.readInt32(); break;
            case 0x10: refreshInterval = input.readInt32(); break;
            case 0x18: idleInterval = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class XmppChatEvents extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public int chatHandle;
    public NewChatEvent newChat;
    public NewMessageEvent newMessage;
    public IsComposingMessageEvent isComposingMessage;
    public SendMessageSuccessEvent sendMessageSuccess;
    public SendMessageFailureEvent sendMessageFailure;
    public MessageDeliveredEvent messageDelivered;
    public MessageDeliveryErrorEvent messageDeliveryError;
    public MessageDisplayedEvent messageDisplayed;
    public NotifyMessageDeliveredSuccessEvent notifyMessageDeliveredSuccess;
    public NotifyMessageDisplayedSuccessEvent notifyMessageDisplayedSuccess;
    public ErrorEvent error;
    public ChatEndedEvent chatEnded;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (this.chatHandle != 0) output.writeInt32(3, chatHandle);
      if (newChat != null) output.writeMessage(4, newChat);
      if (newMessage != null) output.writeMessage(5, newMessage);
      if (isComposingMessage != null) output.writeMessage(6, isComposingMessage);
      if (sendMessageSuccess != null) output.writeMessage(7, sendMessageSuccess);
      if (sendMessageFailure != null) output.writeMessage(8, sendMessageFailure);
      if (messageDelivered != null) output.writeMessage(9, messageDelivered);
      if (messageDeliveryError != null) output.writeMessage(10, messageDeliveryError);
      if (messageDisplayed != null) output.writeMessage(11, messageDisplayed);
      if (notifyMessageDeliveredSuccess != null) output.writeMessage(12, notifyMessageDeliveredSuccess);
      if (notifyMessageDisplayedSuccess != null) output.writeMessage(13, notifyMessageDisplayedSuccess);
      if (error != null) output.writeMessage(14, error);
      if (chatEnded != null) output.writeMessage(15, chatEnded);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, chatHandle);
      if (newChat != null) size += CodedOutputByteBufferNano.computeMessageSize(4, newChat);
      if (newMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(5, newMessage);
      if (isComposingMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(6, isComposingMessage);
      if (sendMessageSuccess != null) size += CodedOutputByteBufferNano.computeMessageSize(7, sendMessageSuccess);
      if (sendMessageFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(8, sendMessageFailure);
      if (messageDelivered != null) size += CodedOutputByteBufferNano.computeMessageSize(9, messageDelivered);
      if (messageDeliveryError != null) size += CodedOutputByteBufferNano.computeMessageSize(10, messageDeliveryError);
      if (messageDisplayed != null) size += CodedOutputByteBufferNano.computeMessageSize(11, messageDisplayed);
      if (notifyMessageDeliveredSuccess != null) size += CodedOutputByteBufferNano.computeMessageSize(12, notifyMessageDeliveredSuccess);
      if (notifyMessageDisplayedSuccess != null) size += CodedOutputByteBufferNano.computeMessageSize(13, notifyMessageDisplayedSuccess);
      if (error != null) size += CodedOutputByteBufferNano.computeMessageSize(14, error);
      if (chatEnded != null) size += CodedOutputByteBufferNano.computeMessageSize(15, chatEnded);
      return size;
    }

    @Override
    public XmppChatEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x18: chatHandle = input.readInt32(); break;
          case 0x22: if (newChat == null) newChat = new NewChatEvent(); input.readMessage(newChat); break;
          case 0x2a: if (newMessage == null) newMessage = new NewMessageEvent(); input.readMessage(newMessage); break;
          case 0x32: if (isComposingMessage == null) isComposingMessage = new IsComposingMessageEvent(); input.readMessage(isComposingMessage); break;
          case 0x3a: if (sendMessageSuccess == null) sendMessageSuccess = new SendMessageSuccessEvent(); input.readMessage(sendMessageSuccess); break;
          case 0x42: if (sendMessageFailure == null) sendMessageFailure = new SendMessageFailureEvent(); input.readMessage(sendMessageFailure); break;
          case 0x4a: if (messageDelivered == null) messageDelivered = new MessageDeliveredEvent(); input.readMessage(messageDelivered); break;
          case 0x52: if (messageDeliveryError == null) messageDeliveryError = new MessageDeliveryErrorEvent(); input.readMessage(messageDeliveryError); break;
          case 0x5a: if (messageDisplayed == null) messageDisplayed = new MessageDisplayedEvent(); input.readMessage(messageDisplayed); break;
          case 0x62: if (notifyMessageDeliveredSuccess == null) notifyMessageDeliveredSuccess = new NotifyMessageDeliveredSuccessEvent(); input.readMessage(notifyMessageDeliveredSuccess); break;
          case 0x6a: if (notifyMessageDisplayedSuccess == null) notifyMessageDisplayedSuccess = new NotifyMessageDisplayedSuccessEvent(); input.readMessage(notifyMessageDisplayedSuccess); break;
          case 0x72: if (error == null) error = new ErrorEvent(); input.readMessage(error); break;
          case 0x7a: if (chatEnded == null) chatEnded = new ChatEndedEvent(); input.readMessage(chatEnded); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class NewChatEvent extends MessageNano {
      public String remote = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.remote.equals("")) output.writeString(1, remote);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.remote.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, remote);
        return size;
      }

      @Override
      public NewChatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: remote = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ChatEndedEvent extends MessageNano {
      public int xmppChatHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.xmppChatHandle != 0) output.writeInt32(1, xmppChatHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.xmppChatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, xmppChatHandle);
        return size;
      }

      @Override
      public ChatEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: xmppChatHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class NewMessageEvent extends MessageNano {
      public String messageId = "";
      public String threadId = "";
      public String from = "";
      public String messageContent = "";
      public long timestamp;
      public int millisecond;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.messageId.equals("")) output.writeString(1, messageId);
        if (!this.threadId.equals("")) output.writeString(2, threadId);
        if (!this.from.equals("")) output.writeString(3, from);
        if (!this.messageContent.equals("")) output.writeString(4, messageContent);
        if (this.timestamp != 0) output.writeInt64(5, timestamp);
        if (this.millisecond != 0) output.writeInt32(6, millisecond);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.messageId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, messageId);
        if (!this.threadId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, threadId);
        if (!this.from.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, from);
        if (!this.messageContent.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, messageContent);
        if (this.timestamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
        if (this.millisecond != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, millisecond);
        return size;
      }

      @Override
      public NewMessageEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: messageId = input.readString(); break;
            case 0x12: threadId = input.readString(); break;
            case 0x1a: from = input.readString(); break;
            case 0x22: messageContent = input.readString(); break;
            case 0x28: timestamp = input.readInt64(); break;
            case 0x30: millisecond = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class IsComposingMessageEvent extends MessageNano {
      public int state;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.state != 0) output.writeInt32(1, state);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.state != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, state);
        return size;
      }

      @Override
      public IsComposingMessageEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: state = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SendMessageSuccessEvent extends MessageNano {
      public int message;
      public String messageId = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) output.writeInt32(1, message);
        if (!this.messageId.equals("")) output.writeString(2, messageId);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        if (!this.messageId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
        return size;
      }

      @Override
      public SendMessageSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: message = input.readInt32(); break;
            case 0x12: messageId = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SendMessageFailureEvent extends MessageNano {
      public int message;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) output.writeInt32(1, message);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        return size;
      }

      @Override
      public SendMessageFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: message = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MessageDeliveredEvent extends MessageNano {
      public int message;
      public int messageDeliveryStatus;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) output.writeInt32(1, message);
        if (this.messageDeliveryStatus != 0) output.writeInt32(2, messageDeliveryStatus);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        if (this.messageDeliveryStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, messageDeliveryStatus);
        return size;
      }

      @Override
      public MessageDeliveredEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: message = input.readInt32(); break;
            case 0x10: messageDeliveryStatus = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MessageDeliveryErrorEvent extends MessageNano {
      public int messageDeliveryStatus;
      public int message;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.messageDeliveryStatus != 0) output.writeInt32(1, messageDeliveryStatus);
        if (this.message != 0) output.writeInt32(2, message);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.messageDeliveryStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, messageDeliveryStatus);
        if (this.message != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, message);
        return size;
      }

      @Override
      public MessageDeliveryErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: messageDeliveryStatus = input.readInt32(); break;
            case 0x10: message = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MessageDisplayedEvent extends MessageNano {
      public int message;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) output.writeInt32(1, message);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        return size;
      }

      @Override
      public MessageDisplayedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: message = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class NotifyMessageDeliveredSuccessEvent extends MessageNano {

      @Override
      public NotifyMessageDeliveredSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class NotifyMessageDisplayedSuccessEvent extends MessageNano {

      @Override
      public NotifyMessageDisplayedSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ErrorEvent extends MessageNano {
      public String errorText = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.errorText.equals("")) output.writeString(1, errorText);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.errorText.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, errorText);
        return size;
      }

      @Override
      public ErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: errorText = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
