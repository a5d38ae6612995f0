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

    public XmppChatApi() {
      clear();
    }

    public XmppChatApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      createChat = null;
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


    public XmppChatEvents() {
      clear();
    }

    public XmppChatEvents clear() {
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


      public MessageDeliveryErrorEvent() {
        clear();
      }

      public MessageDeliveryErrorEvent clear() {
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


      public ErrorEvent() {
        clear();
      }

      public ErrorEvent clear() {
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
