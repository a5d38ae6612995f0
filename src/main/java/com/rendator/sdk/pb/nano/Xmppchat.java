package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  One-to-one XMPP chats of an XMPP account.
 */
@SuppressWarnings("hiding")
public interface Xmppchat {

  @SuppressWarnings("hiding")
  final class XmppChatApi extends MessageNano {
    private static volatile XmppChatApi[] _emptyArray;
    public static XmppChatApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppChatApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public int accountHandle;
    public CreateChat createChat;
    public AddParticipant addParticipant;
    public Start start;
    public End end;
    public Accept accept;
    public SendMessage sendMessage;
    public SetIsComposingMessage setIsComposingMessage;

    public XmppChatApi() {
      clear();
    }

    public XmppChatApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      createChat = null;
      addParticipant = null;
      start = null;
      end = null;
      accept = null;
      sendMessage = null;
      setIsComposingMessage = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.accountHandle != 0) {
        output.writeInt32(2, this.accountHandle);
      }
      if (this.createChat != null) {
        output.writeMessage(3, this.createChat);
      }
      if (this.addParticipant != null) {
        output.writeMessage(4, this.addParticipant);
      }
      if (this.start != null) {
        output.writeMessage(5, this.start);
      }
      if (this.end != null) {
        output.writeMessage(6, this.end);
      }
      if (this.accept != null) {
        output.writeMessage(7, this.accept);
      }
      if (this.sendMessage != null) {
        output.writeMessage(8, this.sendMessage);
      }
      if (this.setIsComposingMessage != null) {
        output.writeMessage(9, this.setIsComposingMessage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.accountHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountHandle);
      }
      if (this.createChat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.createChat);
      }
      if (this.addParticipant != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.addParticipant);
      }
      if (this.start != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.start);
      }
      if (this.end != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.end);
      }
      if (this.accept != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.accept);
      }
      if (this.sendMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.sendMessage);
      }
      if (this.setIsComposingMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.setIsComposingMessage);
      }
      return size;
    }

    @Override
    public XmppChatApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 0x8:
            this.phoneHandle = input.readInt32();
            break;
          case 0x10:
            this.accountHandle = input.readInt32();
            break;
          case 0x1a:
            if (this.createChat == null) {
              this.createChat = new CreateChat();
            }
            input.readMessage(this.createChat);
            break;
          case 0x22:
            if (this.addParticipant == null) {
              this.addParticipant = new AddParticipant();
            }
            input.readMessage(this.addParticipant);
            break;
          case 0x2a:
            if (this.start == null) {
              this.start = new Start();
            }
            input.readMessage(this.start);
            break;
          case 0x32:
            if (this.end == null) {
              this.end = new End();
            }
            input.readMessage(this.end);
            break;
          case 0x3a:
            if (this.accept == null) {
              this.accept = new Accept();
            }
            input.readMessage(this.accept);
            break;
          case 0x42:
            if (this.sendMessage == null) {
              this.sendMessage = new SendMessage();
            }
            input.readMessage(this.sendMessage);
            break;
          case 0x4a:
            if (this.setIsComposingMessage == null) {
              this.setIsComposingMessage = new SetIsComposingMessage();
            }
            input.readMessage(this.setIsComposingMessage);
            break;
        }
      }
    }

    public static XmppChatApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppChatApi(), data);
    }

    public static XmppChatApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppChatApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class CreateChat extends MessageNano {
      private static volatile CreateChat[] _emptyArray;
      public static CreateChat[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateChat[0];
            }
          }
        }
        return _emptyArray;
      }

      public int xmppAccountHandle;

      public CreateChat() {
        clear();
      }

      public CreateChat clear() {
        xmppAccountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.xmppAccountHandle != 0) {
          output.writeInt32(1, this.xmppAccountHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.xmppAccountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.xmppAccountHandle);
        }
        return size;
      }

      @Override
      public CreateChat mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.xmppAccountHandle = input.readInt32();
              break;
          }
        }
      }

      public static CreateChat parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateChat(), data);
      }

      public static CreateChat parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateChat().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class AddParticipant extends MessageNano {
      private static volatile AddParticipant[] _emptyArray;
      public static AddParticipant[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AddParticipant[0];
            }
          }
        }
        return _emptyArray;
      }

      public int chatHandle;
      public String participantAddress;

      public AddParticipant() {
        clear();
      }

      public AddParticipant clear() {
        chatHandle = 0;
        participantAddress = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) {
          output.writeInt32(1, this.chatHandle);
        }
        if (!this.participantAddress.equals("")) {
          output.writeString(2, this.participantAddress);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatHandle);
        }
        if (!this.participantAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.participantAddress);
        }
        return size;
      }

      @Override
      public AddParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.chatHandle = input.readInt32();
              break;
            case 0x12:
              this.participantAddress = input.readString();
              break;
          }
        }
      }

      public static AddParticipant parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddParticipant(), data);
      }

      public static AddParticipant parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddParticipant().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Start extends MessageNano {
      private static volatile Start[] _emptyArray;
      public static Start[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Start[0];
            }
          }
        }
        return _emptyArray;
      }

      public int chatHandle;

      public Start() {
        clear();
      }

      public Start clear() {
        chatHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) {
          output.writeInt32(1, this.chatHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatHandle);
        }
        return size;
      }

      @Override
      public Start mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.chatHandle = input.readInt32();
              break;
          }
        }
      }

      public static Start parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Start(), data);
      }

      public static Start parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Start().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class End extends MessageNano {
      private static volatile End[] _emptyArray;
      public static End[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new End[0];
            }
          }
        }
        return _emptyArray;
      }

      public int chatHandle;

      public End() {
        clear();
      }

      public End clear() {
        chatHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) {
          output.writeInt32(1, this.chatHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatHandle);
        }
        return size;
      }

      @Override
      public End mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.chatHandle = input.readInt32();
              break;
          }
        }
      }

      public static End parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new End(), data);
      }

      public static End parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new End().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Accept extends MessageNano {
      private static volatile Accept[] _emptyArray;
      public static Accept[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Accept[0];
            }
          }
        }
        return _emptyArray;
      }

      public int chatHandle;

      public Accept() {
        clear();
      }

      public Accept clear() {
        chatHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) {
          output.writeInt32(1, this.chatHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatHandle);
        }
        return size;
      }

      @Override
      public Accept mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.chatHandle = input.readInt32();
              break;
          }
        }
      }

      public static Accept parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Accept(), data);
      }

      public static Accept parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Accept().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SendMessage extends MessageNano {
      private static volatile SendMessage[] _emptyArray;
      public static SendMessage[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMessage[0];
            }
          }
        }
        return _emptyArray;
      }

      public int chatHandle;
      public String messageContent;

      public SendMessage() {
        clear();
      }

      public SendMessage clear() {
        chatHandle = 0;
        messageContent = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) {
          output.writeInt32(1, this.chatHandle);
        }
        if (!this.messageContent.equals("")) {
          output.writeString(2, this.messageContent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatHandle);
        }
        if (!this.messageContent.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.messageContent);
        }
        return size;
      }

      @Override
      public SendMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.chatHandle = input.readInt32();
              break;
            case 0x12:
              this.messageContent = input.readString();
              break;
          }
        }
      }

      public static SendMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendMessage(), data);
      }

      public static SendMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SendMessage().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetIsComposingMessage extends MessageNano {
      private static volatile SetIsComposingMessage[] _emptyArray;
      public static SetIsComposingMessage[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetIsComposingMessage[0];
            }
          }
        }
        return _emptyArray;
      }

      public int chatHandle;
      public int refreshInterval;
      public int idleInterval;

      public SetIsComposingMessage() {
        clear();
      }

      public SetIsComposingMessage clear() {
        chatHandle = 0;
        refreshInterval = 0;
        idleInterval = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) {
          output.writeInt32(1, this.chatHandle);
        }
        if (this.refreshInterval != 0) {
          output.writeInt32(2, this.refreshInterval);
        }
        if (this.idleInterval != 0) {
          output.writeInt32(3, this.idleInterval);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatHandle);
        }
        if (this.refreshInterval != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.refreshInterval);
        }
        if (this.idleInterval != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.idleInterval);
        }
        return size;
      }

      @Override
      public SetIsComposingMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.chatHandle = input.readInt32();
              break;
            case 0x10:
              this.refreshInterval = input.readInt32();
              break;
            case 0x18:
              this.idleInterval = input.readInt32();
              break;
          }
        }
      }

      public static SetIsComposingMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetIsComposingMessage(), data);
      }

      public static SetIsComposingMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetIsComposingMessage().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class XmppChatEvents extends MessageNano {
    private static volatile XmppChatEvents[] _emptyArray;
    public static XmppChatEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppChatEvents[0];
          }
        }
      }
      return _emptyArray;
    }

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

    public XmppChatEvents() {
      clear();
    }

    public XmppChatEvents clear() {
      phoneHandle = 0;
      accountHandle = 0;
      chatHandle = 0;
      newChat = null;
      newMessage = null;
      isComposingMessage = null;
      sendMessageSuccess = null;
      sendMessageFailure = null;
      messageDelivered = null;
      messageDeliveryError = null;
      messageDisplayed = null;
      notifyMessageDeliveredSuccess = null;
      notifyMessageDisplayedSuccess = null;
      error = null;
      chatEnded = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.accountHandle != 0) {
        output.writeInt32(2, this.accountHandle);
      }
      if (this.chatHandle != 0) {
        output.writeInt32(3, this.chatHandle);
      }
      if (this.newChat != null) {
        output.writeMessage(4, this.newChat);
      }
      if (this.newMessage != null) {
        output.writeMessage(5, this.newMessage);
      }
      if (this.isComposingMessage != null) {
        output.writeMessage(6, this.isComposingMessage);
      }
      if (this.sendMessageSuccess != null) {
        output.writeMessage(7, this.sendMessageSuccess);
      }
      if (this.sendMessageFailure != null) {
        output.writeMessage(8, this.sendMessageFailure);
      }
      if (this.messageDelivered != null) {
        output.writeMessage(9, this.messageDelivered);
      }
      if (this.messageDeliveryError != null) {
        output.writeMessage(10, this.messageDeliveryError);
      }
      if (this.messageDisplayed != null) {
        output.writeMessage(11, this.messageDisplayed);
      }
      if (this.notifyMessageDeliveredSuccess != null) {
        output.writeMessage(12, this.notifyMessageDeliveredSuccess);
      }
      if (this.notifyMessageDisplayedSuccess != null) {
        output.writeMessage(13, this.notifyMessageDisplayedSuccess);
      }
      if (this.error != null) {
        output.writeMessage(14, this.error);
      }
      if (this.chatEnded != null) {
        output.writeMessage(15, this.chatEnded);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.accountHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountHandle);
      }
      if (this.chatHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.chatHandle);
      }
      if (this.newChat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.newChat);
      }
      if (this.newMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.newMessage);
      }
      if (this.isComposingMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.isComposingMessage);
      }
      if (this.sendMessageSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.sendMessageSuccess);
      }
      if (this.sendMessageFailure != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.sendMessageFailure);
      }
      if (this.messageDelivered != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.messageDelivered);
      }
      if (this.messageDeliveryError != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.messageDeliveryError);
      }
      if (this.messageDisplayed != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.messageDisplayed);
      }
      if (this.notifyMessageDeliveredSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.notifyMessageDeliveredSuccess);
      }
      if (this.notifyMessageDisplayedSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.notifyMessageDisplayedSuccess);
      }
      if (this.error != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.error);
      }
      if (this.chatEnded != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, this.chatEnded);
      }
      return size;
    }

    @Override
    public XmppChatEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 0x8:
            this.phoneHandle = input.readInt32();
            break;
          case 0x10:
            this.accountHandle = input.readInt32();
            break;
          case 0x18:
            this.chatHandle = input.readInt32();
            break;
          case 0x22:
            if (this.newChat == null) {
              this.newChat = new NewChatEvent();
            }
            input.readMessage(this.newChat);
            break;
          case 0x2a:
            if (this.newMessage == null) {
              this.newMessage = new NewMessageEvent();
            }
            input.readMessage(this.newMessage);
            break;
          case 0x32:
            if (this.isComposingMessage == null) {
              this.isComposingMessage = new IsComposingMessageEvent();
            }
            input.readMessage(this.isComposingMessage);
            break;
          case 0x3a:
            if (this.sendMessageSuccess == null) {
              this.sendMessageSuccess = new SendMessageSuccessEvent();
            }
            input.readMessage(this.sendMessageSuccess);
            break;
          case 0x42:
            if (this.sendMessageFailure == null) {
              this.sendMessageFailure = new SendMessageFailureEvent();
            }
            input.readMessage(this.sendMessageFailure);
            break;
          case 0x4a:
            if (this.messageDelivered == null) {
              this.messageDelivered = new MessageDeliveredEvent();
            }
            input.readMessage(this.messageDelivered);
            break;
          case 0x52:
            if (this.messageDeliveryError == null) {
              this.messageDeliveryError = new MessageDeliveryErrorEvent();
            }
            input.readMessage(this.messageDeliveryError);
            break;
          case 0x5a:
            if (this.messageDisplayed == null) {
              this.messageDisplayed = new MessageDisplayedEvent();
            }
            input.readMessage(this.messageDisplayed);
            break;
          case 0x62:
            if (this.notifyMessageDeliveredSuccess == null) {
              this.notifyMessageDeliveredSuccess = new NotifyMessageDeliveredSuccessEvent();
            }
            input.readMessage(this.notifyMessageDeliveredSuccess);
            break;
          case 0x6a:
            if (this.notifyMessageDisplayedSuccess == null) {
              this.notifyMessageDisplayedSuccess = new NotifyMessageDisplayedSuccessEvent();
            }
            input.readMessage(this.notifyMessageDisplayedSuccess);
            break;
          case 0x72:
            if (this.error == null) {
              this.error = new ErrorEvent();
            }
            input.readMessage(this.error);
            break;
          case 0x7a:
            if (this.chatEnded == null) {
              this.chatEnded = new ChatEndedEvent();
            }
            input.readMessage(this.chatEnded);
            break;
        }
      }
    }

    public static XmppChatEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppChatEvents(), data);
    }

    public static XmppChatEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppChatEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class NewChatEvent extends MessageNano {
      private static volatile NewChatEvent[] _emptyArray;
      public static NewChatEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NewChatEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String remote;

      public NewChatEvent() {
        clear();
      }

      public NewChatEvent clear() {
        remote = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.remote.equals("")) {
          output.writeString(1, this.remote);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.remote.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.remote);
        }
        return size;
      }

      @Override
      public NewChatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0xa:
              this.remote = input.readString();
              break;
          }
        }
      }

      public static NewChatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NewChatEvent(), data);
      }

      public static NewChatEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NewChatEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ChatEndedEvent extends MessageNano {
      private static volatile ChatEndedEvent[] _emptyArray;
      public static ChatEndedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ChatEndedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int xmppChatHandle;

      public ChatEndedEvent() {
        clear();
      }

      public ChatEndedEvent clear() {
        xmppChatHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.xmppChatHandle != 0) {
          output.writeInt32(1, this.xmppChatHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.xmppChatHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.xmppChatHandle);
        }
        return size;
      }

      @Override
      public ChatEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.xmppChatHandle = input.readInt32();
              break;
          }
        }
      }

      public static ChatEndedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChatEndedEvent(), data);
      }

      public static ChatEndedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ChatEndedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class NewMessageEvent extends MessageNano {
      private static volatile NewMessageEvent[] _emptyArray;
      public static NewMessageEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NewMessageEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String messageId;
      public String threadId;
      public String from;
      public String messageContent;
      public long timestamp;
      public int millisecond;

      public NewMessageEvent() {
        clear();
      }

      public NewMessageEvent clear() {
        messageId = "";
        threadId = "";
        from = "";
        messageContent = "";
        timestamp = 0L;
        millisecond = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.messageId.equals("")) {
          output.writeString(1, this.messageId);
        }
        if (!this.threadId.equals("")) {
          output.writeString(2, this.threadId);
        }
        if (!this.from.equals("")) {
          output.writeString(3, this.from);
        }
        if (!this.messageContent.equals("")) {
          output.writeString(4, this.messageContent);
        }
        if (this.timestamp != 0) {
          output.writeInt64(5, this.timestamp);
        }
        if (this.millisecond != 0) {
          output.writeInt32(6, this.millisecond);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.messageId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.messageId);
        }
        if (!this.threadId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.threadId);
        }
        if (!this.from.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.from);
        }
        if (!this.messageContent.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.messageContent);
        }
        if (this.timestamp != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(5, this.timestamp);
        }
        if (this.millisecond != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(6, this.millisecond);
        }
        return size;
      }

      @Override
      public NewMessageEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0xa:
              this.messageId = input.readString();
              break;
            case 0x12:
              this.threadId = input.readString();
              break;
            case 0x1a:
              this.from = input.readString();
              break;
            case 0x22:
              this.messageContent = input.readString();
              break;
            case 0x28:
              this.timestamp = input.readInt64();
              break;
            case 0x30:
              this.millisecond = input.readInt32();
              break;
          }
        }
      }

      public static NewMessageEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NewMessageEvent(), data);
      }

      public static NewMessageEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NewMessageEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class IsComposingMessageEvent extends MessageNano {
      private static volatile IsComposingMessageEvent[] _emptyArray;
      public static IsComposingMessageEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new IsComposingMessageEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int state;

      public IsComposingMessageEvent() {
        clear();
      }

      public IsComposingMessageEvent clear() {
        state = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.state != 0) {
          output.writeInt32(1, this.state);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.state != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.state);
        }
        return size;
      }

      @Override
      public IsComposingMessageEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.state = input.readInt32();
              break;
          }
        }
      }

      public static IsComposingMessageEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IsComposingMessageEvent(), data);
      }

      public static IsComposingMessageEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new IsComposingMessageEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SendMessageSuccessEvent extends MessageNano {
      private static volatile SendMessageSuccessEvent[] _emptyArray;
      public static SendMessageSuccessEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMessageSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int message;
      public String messageId;

      public SendMessageSuccessEvent() {
        clear();
      }

      public SendMessageSuccessEvent clear() {
        message = 0;
        messageId = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) {
          output.writeInt32(1, this.message);
        }
        if (!this.messageId.equals("")) {
          output.writeString(2, this.messageId);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.message);
        }
        if (!this.messageId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.messageId);
        }
        return size;
      }

      @Override
      public SendMessageSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.message = input.readInt32();
              break;
            case 0x12:
              this.messageId = input.readString();
              break;
          }
        }
      }

      public static SendMessageSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendMessageSuccessEvent(), data);
      }

      public static SendMessageSuccessEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SendMessageSuccessEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SendMessageFailureEvent extends MessageNano {
      private static volatile SendMessageFailureEvent[] _emptyArray;
      public static SendMessageFailureEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMessageFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int message;

      public SendMessageFailureEvent() {
        clear();
      }

      public SendMessageFailureEvent clear() {
        message = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) {
          output.writeInt32(1, this.message);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.message);
        }
        return size;
      }

      @Override
      public SendMessageFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.message = input.readInt32();
              break;
          }
        }
      }

      public static SendMessageFailureEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendMessageFailureEvent(), data);
      }

      public static SendMessageFailureEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SendMessageFailureEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MessageDeliveredEvent extends MessageNano {
      private static volatile MessageDeliveredEvent[] _emptyArray;
      public static MessageDeliveredEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MessageDeliveredEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int message;
      public int messageDeliveryStatus;

      public MessageDeliveredEvent() {
        clear();
      }

      public MessageDeliveredEvent clear() {
        message = 0;
        messageDeliveryStatus = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) {
          output.writeInt32(1, this.message);
        }
        if (this.messageDeliveryStatus != 0) {
          output.writeInt32(2, this.messageDeliveryStatus);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.message);
        }
        if (this.messageDeliveryStatus != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.messageDeliveryStatus);
        }
        return size;
      }

      @Override
      public MessageDeliveredEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.message = input.readInt32();
              break;
            case 0x10:
              this.messageDeliveryStatus = input.readInt32();
              break;
          }
        }
      }

      public static MessageDeliveredEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MessageDeliveredEvent(), data);
      }

      public static MessageDeliveredEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MessageDeliveredEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MessageDeliveryErrorEvent extends MessageNano {
      private static volatile MessageDeliveryErrorEvent[] _emptyArray;
      public static MessageDeliveryErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MessageDeliveryErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int messageDeliveryStatus;
      public int message;

      public MessageDeliveryErrorEvent() {
        clear();
      }

      public MessageDeliveryErrorEvent clear() {
        messageDeliveryStatus = 0;
        message = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.messageDeliveryStatus != 0) {
          output.writeInt32(1, this.messageDeliveryStatus);
        }
        if (this.message != 0) {
          output.writeInt32(2, this.message);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.messageDeliveryStatus != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.messageDeliveryStatus);
        }
        if (this.message != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.message);
        }
        return size;
      }

      @Override
      public MessageDeliveryErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.messageDeliveryStatus = input.readInt32();
              break;
            case 0x10:
              this.message = input.readInt32();
              break;
          }
        }
      }

      public static MessageDeliveryErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MessageDeliveryErrorEvent(), data);
      }

      public static MessageDeliveryErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MessageDeliveryErrorEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MessageDisplayedEvent extends MessageNano {
      private static volatile MessageDisplayedEvent[] _emptyArray;
      public static MessageDisplayedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MessageDisplayedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int message;

      public MessageDisplayedEvent() {
        clear();
      }

      public MessageDisplayedEvent clear() {
        message = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) {
          output.writeInt32(1, this.message);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.message);
        }
        return size;
      }

      @Override
      public MessageDisplayedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.message = input.readInt32();
              break;
          }
        }
      }

      public static MessageDisplayedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MessageDisplayedEvent(), data);
      }

      public static MessageDisplayedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MessageDisplayedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class NotifyMessageDeliveredSuccessEvent extends MessageNano {
      private static volatile NotifyMessageDeliveredSuccessEvent[] _emptyArray;
      public static NotifyMessageDeliveredSuccessEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDeliveredSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public NotifyMessageDeliveredSuccessEvent() {
        clear();
      }

      public NotifyMessageDeliveredSuccessEvent clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public NotifyMessageDeliveredSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static NotifyMessageDeliveredSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyMessageDeliveredSuccessEvent(), data);
      }

      public static NotifyMessageDeliveredSuccessEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NotifyMessageDeliveredSuccessEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class NotifyMessageDisplayedSuccessEvent extends MessageNano {
      private static volatile NotifyMessageDisplayedSuccessEvent[] _emptyArray;
      public static NotifyMessageDisplayedSuccessEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDisplayedSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public NotifyMessageDisplayedSuccessEvent() {
        clear();
      }

      public NotifyMessageDisplayedSuccessEvent clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public NotifyMessageDisplayedSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static NotifyMessageDisplayedSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyMessageDisplayedSuccessEvent(), data);
      }

      public static NotifyMessageDisplayedSuccessEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NotifyMessageDisplayedSuccessEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ErrorEvent extends MessageNano {
      private static volatile ErrorEvent[] _emptyArray;
      public static ErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String errorText;

      public ErrorEvent() {
        clear();
      }

      public ErrorEvent clear() {
        errorText = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.errorText.equals("")) {
          output.writeString(1, this.errorText);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.errorText.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.errorText);
        }
        return size;
      }

      @Override
      public ErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0xa:
              this.errorText = input.readString();
              break;
          }
        }
      }

      public static ErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ErrorEvent(), data);
      }

      public static ErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ErrorEvent().mergeFrom(input);
      }
    }
  }
}
