package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * SIP page-mode chat sessions of an account.
 */
public interface Chat {

  final class ChatApi extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public CreateChat createChat;
    public AddParticipant addParticipant;
    public Start start;
    public End end;
    public Accept accept;
    public Reject reject;
    public SendMessage sendMessage;
    public NotifyMessageDelivered notifyMessageDelivered;
    public NotifyMessageDisplayed notifyMessageDisplayed;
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
      if (reject != null) output.writeMessage(8, reject);
      if (sendMessage != null) output.writeMessage(9, sendMessage);
      if (notifyMessageDelivered != null) output.writeMessage(10, notifyMessageDelivered);
      if (notifyMessageDisplayed != null) output.writeMessage(11, notifyMessageDisplayed);
      if (setIsComposingMessage != null) output.writeMessage(12, setIsComposingMessage);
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
      if (reject != null) size += CodedOutputByteBufferNano.computeMessageSize(8, reject);
      if (sendMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(9, sendMessage);
      if (notifyMessageDelivered != null) size += CodedOutputByteBufferNano.computeMessageSize(10, notifyMessageDelivered);
      if (notifyMessageDisplayed != null) size += CodedOutputByteBufferNano.computeMessageSize(11, notifyMessageDisplayed);
      if (setIsComposingMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(12, setIsComposingMessage);
      return size;
    }

    @Override
    public ChatApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          case 0x42: if (reject == null) reject = new Reject(); input.readMessage(reject); break;
          case 0x4a: if (sendMessage == null) sendMessage = new SendMessage(); input.readMessage(sendMessage); break;
          case 0x52: if (notifyMessageDelivered == null) notifyMessageDelivered = new NotifyMessageDelivered(); input.readMessage(notifyMessageDelivered); break;
          case 0x5a: if (notifyMessageDisplayed == null) notifyMessageDisplayed = new NotifyMessageDisplayed(); input.readMessage(notifyMessageDisplayed); break;
          case 0x62: if (setIsComposingMessage == null) setIsComposingMessage = new SetIsComposingMessage(); input.readMessage(setIsComposingMessage); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class CreateChat extends MessageNano {
      public int accountHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        return size;
      }

      @Override
      public CreateChat mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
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

    public static final class Reject extends MessageNano {
      public int chatHandle;
      public int rejectReason;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) output.writeInt32(1, chatHandle);
        if (this.rejectReason != 0) output.writeInt32(2, rejectReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, chatHandle);
        if (this.rejectReason != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, rejectReason);
        return size;
      }

      @Override
      public Reject mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: chatHandle = input.readInt32(); break;
            case 0x10: rejectReason = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SendMessage extends MessageNano {
      public int chatHandle;
      public String messageContent = "";
      public int mimeType;
      public Time datetime;
      public int[] dispositionNotifications = WireFormatNano.EMPTY_INT_ARRAY;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) output.writeInt32(1, chatHandle);
        if (!this.messageContent.equals("")) output.writeString(2, messageContent);
        if (this.mimeType != 0) output.writeInt32(3, mimeType);
        if (datetime != null) output.writeMessage(4, datetime);
        for (int element : dispositionNotifications) output.writeInt32(5, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, chatHandle);
        if (!this.messageContent.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, messageContent);
        if (this.mimeType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, mimeType);
        if (datetime != null) size += CodedOutputByteBufferNano.computeMessageSize(4, datetime);
        for (int element : dispositionNotifications) size += CodedOutputByteBufferNano.computeInt32Size(5, element);
        return size;
      }

      @Override
      public SendMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: chatHandle = input.readInt32(); break;
            case 0x12: messageContent = input.readString(); break;
            case 0x18: mimeType = input.readInt32(); break;
            case 0x22: if (datetime == null) datetime = new Time(); input.readMessage(datetime); break;
            case 0x28: dispositionNotifications = java.util.Arrays.copyOf(dispositionNotifications, dispositionNotifications.length + 1); dispositionNotifications[dispositionNotifications.length - 1] = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class NotifyMessageDelivered extends MessageNano {
      public int chatHandle;
      public String chatMessageHandle = "";
      public int messageDeliveryStatus;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) output.writeInt32(1, chatHandle);
        if (!this.chatMessageHandle.equals("")) output.writeString(2, chatMessageHandle);
        if (this.messageDeliveryStatus != 0) output.writeInt32(3, messageDeliveryStatus);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, chatHandle);
        if (!this.chatMessageHandle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, chatMessageHandle);
        if (this.messageDeliveryStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, messageDeliveryStatus);
        return size;
      }

      @Override
      public NotifyMessageDelivered mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: chatHandle = input.readInt32(); break;
            case 0x12: chatMessageHandle = input.readString(); break;
            case 0x18: messageDeliveryStatus = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class NotifyMessageDisplayed extends MessageNano {
      public int chatHandle;
      public String chatMessageHandle = "";
      public int messageDisplayStatus;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) output.writeInt32(1, chatHandle);
        if (!this.chatMessageHandle.equals("")) output.writeString(2, chatMessageHandle);
        if (this.messageDisplayStatus != 0) output.writeInt32(3, messageDisplayStatus);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, chatHandle);
        if (!this.chatMessageHandle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, chatMessageHandle);
        if (this.messageDisplayStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, messageDisplayStatus);
        return size;
      }

      @Override
      public NotifyMessageDisplayed mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: chatHandle = input.readInt32(); break;
            case 0x12: chatMessageHandle = input.readString(); break;
            case 0x18: messageDisplayStatus = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetIsComposingMessage extends MessageNano {
      public int chatHandle;
      public int mimeType;
      public Time datetime;
      public int refreshInterval;
      public int idleInterval;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) output.writeInt32(1, chatHandle);
        if (this.mimeType != 0) output.writeInt32(2, mimeType);
        if (datetime != null) output.writeMessage(3, datetime);
        if (this.refreshInterval != 0) output.writeInt32(4, refreshInterval);
        if (this.idleInterval != 0) output.writeInt32(5, idleInterval);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, chatHandle);
        if (this.mimeType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, mimeType);
        if (datetime != null) size += CodedOutputByteBufferNano.computeMessageSize(3, datetime);
        if (this.refreshInterval != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, refreshInterval);
        if (this.idleInterval != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, idleInterval);
        return size;
      }

      @Override
      public SetIsComposingMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: chatHandle = input.readInt32(); break;
            case 0x10: mimeType = input.readInt32(); break;
            case 0x1a: if (datetime == null) datetime = new Time(); input.readMessage(datetime); break;
            case 0x20: refreshInterval = input.readInt32(); break;
            case 0x28: idleInterval = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class Time extends MessageNano {
    public int tmSec;
    public int tmMin;
    public int tmHour;
    public int tmMday;
    public int tmMon;
    public int tmYear;
    public int tmWday;
    public int tmYday;
    public int tmIsdst;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.tmSec != 0) output.writeInt32(1, tmSec);
      if (this.tmMin != 0) output.writeInt32(2, tmMin);
      if (this.tmHour != 0) output.writeInt32(3, tmHour);
      if (this.tmMday != 0) output.writeInt32(4, tmMday);
      if (this.tmMon != 0) output.writeInt32(5, tmMon);
      if (this.tmYear != 0) output.writeInt32(6, tmYear);
      if (this.tmWday != 0) output.writeInt32(7, tmWday);
      if (this.tmYday != 0) output.writeInt32(8, tmYday);
      if (this.tmIsdst != 0) output.writeInt32(9, tmIsdst);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.tmSec != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, tmSec);
      if (this.tmMin != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, tmMin);
      if (this.tmHour != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, tmHour);
      if (this.tmMday != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, tmMday);
      if (this.tmMon != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, tmMon);
      if (this.tmYear != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, tmYear);
      if (this.tmWday != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, tmWday);
      if (this.tmYday != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, tmYday);
      if (this.tmIsdst != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, tmIsdst);
      return size;
    }

    @Override
    public Time mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: tmSec = input.readInt32(); break;
          case 0x10: tmMin = input.readInt32(); break;
          case 0x18: tmHour = input.readInt32(); break;
          case 0x20: tmMday = input.readInt32(); break;
          case 0x28: tmMon = input.readInt32(); break;
          case 0x30: tmYear = input.readInt32(); break;
          case 0x38: tmWday = input.readInt32(); break;
          case 0x40: tmYday = input.readInt32(); break;
          case 0x48: tmIsdst = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class ChatEvents extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public int chatHandle;
    public NewChatEvent newChat;
    public NewMessageEvent newMessage;
    public ChatEndedEvent chatEnded;
    public SetIsComposingMessageSuccessEvent setIsComposingMessageSuccess;
    public NotifyMessageDisplayedSuccessEvent notifyMessageDisplayedSuccess;
    public NotifyMessageDeliveredSuccessEvent notifyMessageDeliveredSuccess;
    public SendMessageFailureEvent sendMessageFailure;
    public SendMessageSuccessEvent sendMessageSuccess;
    public MessageDisplayedEvent messageDisplayed;
    public MessageDeliveredEvent messageDelivered;
    public IsComposingMessageEvent isComposingMessage;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (this.chatHandle != 0) output.writeInt32(3, chatHandle);
      if (newChat != null) output.writeMessage(4, newChat);
      if (newMessage != null) output.writeMessage(5, newMessage);
      if (chatEnded != null) output.writeMessage(6, chatEnded);
      if (setIsComposingMessageSuccess != null) output.writeMessage(7, setIsComposingMessageSuccess);
      if (notifyMessageDisplayedSuccess != null) output.writeMessage(8, notifyMessageDisplayedSuccess);
      if (notifyMessageDeliveredSuccess != null) output.writeMessage(9, notifyMessageDeliveredSuccess);
      if (sendMessageFailure != null) output.writeMessage(10, sendMessageFailure);
      if (sendMessageSuccess != null) output.writeMessage(11, sendMessageSuccess);
      if (messageDisplayed != null) output.writeMessage(12, messageDisplayed);
      if (messageDelivered != null) output.writeMessage(13, messageDelivered);
      if (isComposingMessage != null) output.writeMessage(14, isComposingMessage);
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
      if (chatEnded != null) size += CodedOutputByteBufferNano.computeMessageSize(6, chatEnded);
      if (setIsComposingMessageSuccess != null) size += CodedOutputByteBufferNano.computeMessageSize(7, setIsComposingMessageSuccess);
      if (notifyMessageDisplayedSuccess != null) size += CodedOutputByteBufferNano.computeMessageSize(8, notifyMessageDisplayedSuccess);
      if (notifyMessageDeliveredSuccess != null) size += CodedOutputByteBufferNano.computeMessageSize(9, notifyMessageDeliveredSuccess);
      if (sendMessageFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(10, sendMessageFailure);
      if (sendMessageSuccess != null) size += CodedOutputByteBufferNano.computeMessageSize(11, sendMessageSuccess);
      if (messageDisplayed != null) size += CodedOutputByteBufferNano.computeMessageSize(12, messageDisplayed);
      if (messageDelivered != null) size += CodedOutputByteBufferNano.computeMessageSize(13, messageDelivered);
      if (isComposingMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(14, isComposingMessage);
      return size;
    }

    @Override
    public ChatEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x18: chatHandle = input.readInt32(); break;
          case 0x22: if (newChat == null) newChat = new NewChatEvent(); input.readMessage(newChat); break;
          case 0x2a: if (newMessage == null) newMessage = new NewMessageEvent(); input.readMessage(newMessage); break;
          case 0x32: if (chatEnded == null) chatEnded = new ChatEndedEvent(); input.readMessage(chatEnded); break;
          case 0x3a: if (setIsComposingMessageSuccess == null) setIsComposingMessageSuccess = new SetIsComposingMessageSuccessEvent(); input.readMessage(setIsComposingMessageSuccess); break;
          case 0x42: if (notifyMessageDisplayedSuccess == null) notifyMessageDisplayedSuccess = new NotifyMessageDisplayedSuccessEvent(); input.readMessage(notifyMessageDisplayedSuccess); break;
          case 0x4a: if (notifyMessageDeliveredSuccess == null) notifyMessageDeliveredSuccess = new NotifyMessageDeliveredSuccessEvent(); input.readMessage(notifyMessageDeliveredSuccess); break;
          case 0x52: if (sendMessageFailure == null) sendMessageFailure = new SendMessageFailureEvent(); input.readMessage(sendMessageFailure); break;
          case 0x5a: if (sendMessageSuccess == null) sendMessageSuccess = new SendMessageSuccessEvent(); input.readMessage(sendMessageSuccess); break;
          case 0x62: if (messageDisplayed == null) messageDisplayed = new MessageDisplayedEvent(); input.readMessage(messageDisplayed); break;
          case 0x6a: if (messageDelivered == null) messageDelivered = new MessageDeliveredEvent(); input.readMessage(messageDelivered); break;
          case 0x72: if (isComposingMessage == null) isComposingMessage = new IsComposingMessageEvent(); input.readMessage(isComposingMessage); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class NewChatEvent extends MessageNano {

      @Override
      public NewChatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class NewMessageEvent extends MessageNano {

      @Override
      public NewMessageEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ChatEndedEvent extends MessageNano {

      @Override
      public ChatEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetIsComposingMessageSuccessEvent extends MessageNano {

      @Override
      public SetIsComposingMessageSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class SendMessageFailureEvent extends MessageNano {

      @Override
      public SendMessageFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SendMessageSuccessEvent extends MessageNano {

      @Override
      public SendMessageSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MessageDisplayedEvent extends MessageNano {

      @Override
      public MessageDisplayedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MessageDeliveredEvent extends MessageNano {

      @Override
      public MessageDeliveredEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class IsComposingMessageEvent extends MessageNano {

      @Override
      public IsComposingMessageEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
