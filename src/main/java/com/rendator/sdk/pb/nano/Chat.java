package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  SIP page-mode chat sessions of an account.
 */
@SuppressWarnings("hiding")
public interface Chat {

  @SuppressWarnings("hiding")
  final class ChatApi extends MessageNano {
    private static volatile ChatApi[] _emptyArray;
    public static ChatApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChatApi[0];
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
    public Reject reject;
    public SendMessage sendMessage;
    public NotifyMessageDelivered notifyMessageDelivered;
    public NotifyMessageDisplayed notifyMessageDisplayed;
    public SetIsComposingMessage setIsComposingMessage;

    public ChatApi() {
      clear();
    }

    public ChatApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      createChat = null;
      addParticipant = null;
      start = null;
      end = null;
      accept = null;
      reject = null;
      sendMessage = null;
      notifyMessageDelivered = null;
      notifyMessageDisplayed = null;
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
      if (this.reject != null) {
        output.writeMessage(8, this.reject);
      }
      if (this.sendMessage != null) {
        output.writeMessage(9, this.sendMessage);
      }
      if (this.notifyMessageDelivered != null) {
        output.writeMessage(10, this.notifyMessageDelivered);
      }
      if (this.notifyMessageDisplayed != null) {
        output.writeMessage(11, this.notifyMessageDisplayed);
      }
      if (this.setIsComposingMessage != null) {
        output.writeMessage(12, this.setIsComposingMessage);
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
      if (this.reject != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.reject);
      }
      if (this.sendMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.sendMessage);
      }
      if (this.notifyMessageDelivered != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.notifyMessageDelivered);
      }
      if (this.notifyMessageDisplayed != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.notifyMessageDisplayed);
      }
      if (this.setIsComposingMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.setIsComposingMessage);
      }
      return size;
    }

    @Override
    public ChatApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.reject == null) {
              this.reject = new Reject();
            }
            input.readMessage(this.reject);
            break;
          case 0x4a:
            if (this.sendMessage == null) {
              this.sendMessage = new SendMessage();
            }
            input.readMessage(this.sendMessage);
            break;
          case 0x52:
            if (this.notifyMessageDelivered == null) {
              this.notifyMessageDelivered = new NotifyMessageDelivered();
            }
            input.readMessage(this.notifyMessageDelivered);
            break;
          case 0x5a:
            if (this.notifyMessageDisplayed == null) {
              this.notifyMessageDisplayed = new NotifyMessageDisplayed();
            }
            input.readMessage(this.notifyMessageDisplayed);
            break;
          case 0x62:
            if (this.setIsComposingMessage == null) {
              this.setIsComposingMessage = new SetIsComposingMessage();
            }
            input.readMessage(this.setIsComposingMessage);
            break;
        }
      }
    }

    public static ChatApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChatApi(), data);
    }

    public static ChatApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ChatApi().mergeFrom(input);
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

      public int accountHandle;

      public CreateChat() {
        clear();
      }

      public CreateChat clear() {
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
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
              this.accountHandle = input.readInt32();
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
    public static final class Reject extends MessageNano {
      private static volatile Reject[] _emptyArray;
      public static Reject[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Reject[0];
            }
          }
        }
        return _emptyArray;
      }

      public int chatHandle;
      public int rejectReason;

      public Reject() {
        clear();
      }

      public Reject clear() {
        chatHandle = 0;
        rejectReason = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) {
          output.writeInt32(1, this.chatHandle);
        }
        if (this.rejectReason != 0) {
          output.writeInt32(2, this.rejectReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatHandle);
        }
        if (this.rejectReason != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.rejectReason);
        }
        return size;
      }

      @Override
      public Reject mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.rejectReason = input.readInt32();
              break;
          }
        }
      }

      public static Reject parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Reject(), data);
      }

      public static Reject parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Reject().mergeFrom(input);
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
      public int mimeType;
      public Time datetime;
      public int[] dispositionNotifications;

      public SendMessage() {
        clear();
      }

      public SendMessage clear() {
        chatHandle = 0;
        messageContent = "";
        mimeType = 0;
        datetime = null;
        dispositionNotifications = WireFormatNano.EMPTY_INT_ARRAY;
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
        if (this.mimeType != 0) {
          output.writeInt32(3, this.mimeType);
        }
        if (this.datetime != null) {
          output.writeMessage(4, this.datetime);
        }
        if (this.dispositionNotifications != null && this.dispositionNotifications.length > 0) {
          for (int element : this.dispositionNotifications) {
            output.writeInt32(5, element);
          }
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
        if (this.mimeType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.mimeType);
        }
        if (this.datetime != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, this.datetime);
        }
        if (this.dispositionNotifications != null) {
          for (int element : this.dispositionNotifications) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, element);
          }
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
            case 0x18:
              this.mimeType = input.readInt32();
              break;
            case 0x22:
              if (this.datetime == null) {
                this.datetime = new Time();
              }
              input.readMessage(this.datetime);
              break;
            case 0x28: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x28);
              int i = this.dispositionNotifications == null ? 0 : this.dispositionNotifications.length;
              int[] newArray = new int[i + count];
              if (i != 0) System.arraycopy(this.dispositionNotifications, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readInt32();
                input.readTag();
              }
              newArray[i] = input.readInt32();
              this.dispositionNotifications = newArray;
              break;
            }
            case 0x2a: {
              int limit = input.pushLimit(input.readRawVarint32());
              int count = 0;
              int startPos = input.getPosition();
              while (input.getBytesUntilLimit() > 0) {
                input.readInt32();
                count++;
              }
              input.rewindToPosition(startPos);
              int i = this.dispositionNotifications == null ? 0 : this.dispositionNotifications.length;
              int[] newArray = new int[i + count];
              if (i != 0) System.arraycopy(this.dispositionNotifications, 0, newArray, 0, i);
              for (; i < newArray.length; i++) {
                newArray[i] = input.readInt32();
              }
              this.dispositionNotifications = newArray;
              input.popLimit(limit);
              break;
            }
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
    public static final class NotifyMessageDelivered extends MessageNano {
      private static volatile NotifyMessageDelivered[] _emptyArray;
      public static NotifyMessageDelivered[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDelivered[0];
            }
          }
        }
        return _emptyArray;
      }

      public int chatHandle;
      public String chatMessageHandle;
      public int messageDeliveryStatus;

      public NotifyMessageDelivered() {
        clear();
      }

      public NotifyMessageDelivered clear() {
        chatHandle = 0;
        chatMessageHandle = "";
        messageDeliveryStatus = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) {
          output.writeInt32(1, this.chatHandle);
        }
        if (!this.chatMessageHandle.equals("")) {
          output.writeString(2, this.chatMessageHandle);
        }
        if (this.messageDeliveryStatus != 0) {
          output.writeInt32(3, this.messageDeliveryStatus);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatHandle);
        }
        if (!this.chatMessageHandle.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.chatMessageHandle);
        }
        if (this.messageDeliveryStatus != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.messageDeliveryStatus);
        }
        return size;
      }

      @Override
      public NotifyMessageDelivered mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.chatMessageHandle = input.readString();
              break;
            case 0x18:
              this.messageDeliveryStatus = input.readInt32();
              break;
          }
        }
      }

      public static NotifyMessageDelivered parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyMessageDelivered(), data);
      }

      public static NotifyMessageDelivered parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NotifyMessageDelivered().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class NotifyMessageDisplayed extends MessageNano {
      private static volatile NotifyMessageDisplayed[] _emptyArray;
      public static NotifyMessageDisplayed[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyMessageDisplayed[0];
            }
          }
        }
        return _emptyArray;
      }

      public int chatHandle;
      public String chatMessageHandle;
      public int messageDisplayStatus;

      public NotifyMessageDisplayed() {
        clear();
      }

      public NotifyMessageDisplayed clear() {
        chatHandle = 0;
        chatMessageHandle = "";
        messageDisplayStatus = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.chatHandle != 0) {
          output.writeInt32(1, this.chatHandle);
        }
        if (!this.chatMessageHandle.equals("")) {
          output.writeString(2, this.chatMessageHandle);
        }
        if (this.messageDisplayStatus != 0) {
          output.writeInt32(3, this.messageDisplayStatus);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatHandle);
        }
        if (!this.chatMessageHandle.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.chatMessageHandle);
        }
        if (this.messageDisplayStatus != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.messageDisplayStatus);
        }
        return size;
      }

      @Override
      public NotifyMessageDisplayed mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.chatMessageHandle = input.readString();
              break;
            case 0x18:
              this.messageDisplayStatus = input.readInt32();
              break;
          }
        }
      }

      public static NotifyMessageDisplayed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyMessageDisplayed(), data);
      }

      public static NotifyMessageDisplayed parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NotifyMessageDisplayed().mergeFrom(input);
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
      public int mimeType;
      public Time datetime;
      public int refreshInterval;
      public int idleInterval;

      public SetIsComposingMessage() {
        clear();
      }

      public SetIsComposingMessage clear() {
        chatHandle = 0;
        mimeType = 0;
        datetime = null;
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
        if (this.mimeType != 0) {
          output.writeInt32(2, this.mimeType);
        }
        if (this.datetime != null) {
          output.writeMessage(3, this.datetime);
        }
        if (this.refreshInterval != 0) {
          output.writeInt32(4, this.refreshInterval);
        }
        if (this.idleInterval != 0) {
          output.writeInt32(5, this.idleInterval);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.chatHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.chatHandle);
        }
        if (this.mimeType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.mimeType);
        }
        if (this.datetime != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.datetime);
        }
        if (this.refreshInterval != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(4, this.refreshInterval);
        }
        if (this.idleInterval != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(5, this.idleInterval);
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
              this.mimeType = input.readInt32();
              break;
            case 0x1a:
              if (this.datetime == null) {
                this.datetime = new Time();
              }
              input.readMessage(this.datetime);
              break;
            case 0x20:
              this.refreshInterval = input.readInt32();
              break;
            case 0x28:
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
  final class Time extends MessageNano {
    private static volatile Time[] _emptyArray;
    public static Time[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Time[0];
          }
        }
      }
      return _emptyArray;
    }

    public int tmSec;
    public int tmMin;
    public int tmHour;
    public int tmMday;
    public int tmMon;
    public int tmYear;
    public int tmWday;
    public int tmYday;
    public int tmIsdst;

    public Time() {
      clear();
    }

    public Time clear() {
      tmSec = 0;
      tmMin = 0;
      tmHour = 0;
      tmMday = 0;
      tmMon = 0;
      tmYear = 0;
      tmWday = 0;
      tmYday = 0;
      tmIsdst = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.tmSec != 0) {
        output.writeInt32(1, this.tmSec);
      }
      if (this.tmMin != 0) {
        output.writeInt32(2, this.tmMin);
      }
      if (this.tmHour != 0) {
        output.writeInt32(3, this.tmHour);
      }
      if (this.tmMday != 0) {
        output.writeInt32(4, this.tmMday);
      }
      if (this.tmMon != 0) {
        output.writeInt32(5, this.tmMon);
      }
      if (this.tmYear != 0) {
        output.writeInt32(6, this.tmYear);
      }
      if (this.tmWday != 0) {
        output.writeInt32(7, this.tmWday);
      }
      if (this.tmYday != 0) {
        output.writeInt32(8, this.tmYday);
      }
      if (this.tmIsdst != 0) {
        output.writeInt32(9, this.tmIsdst);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.tmSec != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.tmSec);
      }
      if (this.tmMin != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.tmMin);
      }
      if (this.tmHour != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.tmHour);
      }
      if (this.tmMday != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.tmMday);
      }
      if (this.tmMon != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.tmMon);
      }
      if (this.tmYear != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.tmYear);
      }
      if (this.tmWday != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.tmWday);
      }
      if (this.tmYday != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.tmYday);
      }
      if (this.tmIsdst != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.tmIsdst);
      }
      return size;
    }

    @Override
    public Time mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.tmSec = input.readInt32();
            break;
          case 0x10:
            this.tmMin = input.readInt32();
            break;
          case 0x18:
            this.tmHour = input.readInt32();
            break;
          case 0x20:
            this.tmMday = input.readInt32();
            break;
          case 0x28:
            this.tmMon = input.readInt32();
            break;
          case 0x30:
            this.tmYear = input.readInt32();
            break;
          case 0x38:
            this.tmWday = input.readInt32();
            break;
          case 0x40:
            this.tmYday = input.readInt32();
            break;
          case 0x48:
            this.tmIsdst = input.readInt32();
            break;
        }
      }
    }

    public static Time parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Time(), data);
    }

    public static Time parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Time().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ChatEvents extends MessageNano {
    private static volatile ChatEvents[] _emptyArray;
    public static ChatEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChatEvents[0];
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
    public ChatEndedEvent chatEnded;
    public SetIsComposingMessageSuccessEvent setIsComposingMessageSuccess;
    public NotifyMessageDisplayedSuccessEvent notifyMessageDisplayedSuccess;
    public NotifyMessageDeliveredSuccessEvent notifyMessageDeliveredSuccess;
    public SendMessageFailureEvent sendMessageFailure;
    public SendMessageSuccessEvent sendMessageSuccess;
    public MessageDisplayedEvent messageDisplayed;
    public MessageDeliveredEvent messageDelivered;
    public IsComposingMessageEvent isComposingMessage;

    public ChatEvents() {
      clear();
    }

    public ChatEvents clear() {
      phoneHandle = 0;
      accountHandle = 0;
      chatHandle = 0;
      newChat = null;
      newMessage = null;
      chatEnded = null;
      setIsComposingMessageSuccess = null;
      notifyMessageDisplayedSuccess = null;
      notifyMessageDeliveredSuccess = null;
      sendMessageFailure = null;
      sendMessageSuccess = null;
      messageDisplayed = null;
      messageDelivered = null;
      isComposingMessage = null;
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
      if (this.chatEnded != null) {
        output.writeMessage(6, this.chatEnded);
      }
      if (this.setIsComposingMessageSuccess != null) {
        output.writeMessage(7, this.setIsComposingMessageSuccess);
      }
      if (this.notifyMessageDisplayedSuccess != null) {
        output.writeMessage(8, this.notifyMessageDisplayedSuccess);
      }
      if (this.notifyMessageDeliveredSuccess != null) {
        output.writeMessage(9, this.notifyMessageDeliveredSuccess);
      }
      if (this.sendMessageFailure != null) {
        output.writeMessage(10, this.sendMessageFailure);
      }
      if (this.sendMessageSuccess != null) {
        output.writeMessage(11, this.sendMessageSuccess);
      }
      if (this.messageDisplayed != null) {
        output.writeMessage(12, this.messageDisplayed);
      }
      if (this.messageDelivered != null) {
        output.writeMessage(13, this.messageDelivered);
      }
      if (this.isComposingMessage != null) {
        output.writeMessage(14, this.isComposingMessage);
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
      if (this.chatEnded != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.chatEnded);
      }
      if (this.setIsComposingMessageSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.setIsComposingMessageSuccess);
      }
      if (this.notifyMessageDisplayedSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.notifyMessageDisplayedSuccess);
      }
      if (this.notifyMessageDeliveredSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.notifyMessageDeliveredSuccess);
      }
      if (this.sendMessageFailure != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.sendMessageFailure);
      }
      if (this.sendMessageSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.sendMessageSuccess);
      }
      if (this.messageDisplayed != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.messageDisplayed);
      }
      if (this.messageDelivered != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.messageDelivered);
      }
      if (this.isComposingMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.isComposingMessage);
      }
      return size;
    }

    @Override
    public ChatEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.chatEnded == null) {
              this.chatEnded = new ChatEndedEvent();
            }
            input.readMessage(this.chatEnded);
            break;
          case 0x3a:
            if (this.setIsComposingMessageSuccess == null) {
              this.setIsComposingMessageSuccess = new SetIsComposingMessageSuccessEvent();
            }
            input.readMessage(this.setIsComposingMessageSuccess);
            break;
          case 0x42:
            if (this.notifyMessageDisplayedSuccess == null) {
              this.notifyMessageDisplayedSuccess = new NotifyMessageDisplayedSuccessEvent();
            }
            input.readMessage(this.notifyMessageDisplayedSuccess);
            break;
          case 0x4a:
            if (this.notifyMessageDeliveredSuccess == null) {
              this.notifyMessageDeliveredSuccess = new NotifyMessageDeliveredSuccessEvent();
            }
            input.readMessage(this.notifyMessageDeliveredSuccess);
            break;
          case 0x52:
            if (this.sendMessageFailure == null) {
              this.sendMessageFailure = new SendMessageFailureEvent();
            }
            input.readMessage(this.sendMessageFailure);
            break;
          case 0x5a:
            if (this.sendMessageSuccess == null) {
              this.sendMessageSuccess = new SendMessageSuccessEvent();
            }
            input.readMessage(this.sendMessageSuccess);
            break;
          case 0x62:
            if (this.messageDisplayed == null) {
              this.messageDisplayed = new MessageDisplayedEvent();
            }
            input.readMessage(this.messageDisplayed);
            break;
          case 0x6a:
            if (this.messageDelivered == null) {
              this.messageDelivered = new MessageDeliveredEvent();
            }
            input.readMessage(this.messageDelivered);
            break;
          case 0x72:
            if (this.isComposingMessage == null) {
              this.isComposingMessage = new IsComposingMessageEvent();
            }
            input.readMessage(this.isComposingMessage);
            break;
        }
      }
    }

    public static ChatEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChatEvents(), data);
    }

    public static ChatEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ChatEvents().mergeFrom(input);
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


      public NewChatEvent() {
        clear();
      }

      public NewChatEvent clear() {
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


      public NewMessageEvent() {
        clear();
      }

      public NewMessageEvent clear() {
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


      public ChatEndedEvent() {
        clear();
      }

      public ChatEndedEvent clear() {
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
    public static final class SetIsComposingMessageSuccessEvent extends MessageNano {
      private static volatile SetIsComposingMessageSuccessEvent[] _emptyArray;
      public static SetIsComposingMessageSuccessEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetIsComposingMessageSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public SetIsComposingMessageSuccessEvent() {
        clear();
      }

      public SetIsComposingMessageSuccessEvent clear() {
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
      public SetIsComposingMessageSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static SetIsComposingMessageSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetIsComposingMessageSuccessEvent(), data);
      }

      public static SetIsComposingMessageSuccessEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetIsComposingMessageSuccessEvent().mergeFrom(input);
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


      public SendMessageFailureEvent() {
        clear();
      }

      public SendMessageFailureEvent clear() {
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


      public SendMessageSuccessEvent() {
        clear();
      }

      public SendMessageSuccessEvent clear() {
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


      public MessageDisplayedEvent() {
        clear();
      }

      public MessageDisplayedEvent clear() {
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


      public MessageDeliveredEvent() {
        clear();
      }

      public MessageDeliveredEvent clear() {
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


      public IsComposingMessageEvent() {
        clear();
      }

      public IsComposingMessageEvent clear() {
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
  }
}
