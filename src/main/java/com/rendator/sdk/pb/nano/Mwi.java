package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  SIP message waiting indication (voicemail) subscriptions of an account.
 */
@SuppressWarnings("hiding")
public interface Mwi {

  @SuppressWarnings("hiding")
  final class MessageWaitingItem extends MessageNano {
    private static volatile MessageWaitingItem[] _emptyArray;
    public static MessageWaitingItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MessageWaitingItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public int type;
    public int newMessageCount;
    public int oldMessageCount;

    public MessageWaitingItem() {
      clear();
    }

    public MessageWaitingItem clear() {
      type = 0;
      newMessageCount = 0;
      oldMessageCount = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      if (this.newMessageCount != 0) {
        output.writeInt32(2, this.newMessageCount);
      }
      if (this.oldMessageCount != 0) {
        output.writeInt32(3, this.oldMessageCount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
      }
      if (this.newMessageCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.newMessageCount);
      }
      if (this.oldMessageCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.oldMessageCount);
      }
      return size;
    }

    @Override
    public MessageWaitingItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.type = input.readInt32();
            break;
          case 0x10:
            this.newMessageCount = input.readInt32();
            break;
          case 0x18:
            this.oldMessageCount = input.readInt32();
            break;
        }
      }
    }

    public static MessageWaitingItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MessageWaitingItem(), data);
    }

    public static MessageWaitingItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new MessageWaitingItem().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class MwiEvents extends MessageNano {
    private static volatile MwiEvents[] _emptyArray;
    public static MwiEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MwiEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public int accountHandle;
    public int subscriptionHandle;
    public NewMWISubscriptionEvent newMWISubscription;
    public MWISubscriptionStateChangedEvent mWISubscriptionStateChanged;
    public IncomingMWIStatusEvent incomingMWIStatus;
    public MWISubscriptionEndedEvent mWISubscriptionEnded;

    public MwiEvents() {
      clear();
    }

    public MwiEvents clear() {
      phoneHandle = 0;
      accountHandle = 0;
      subscriptionHandle = 0;
      newMWISubscription = null;
      mWISubscriptionStateChanged = null;
      incomingMWIStatus = null;
      mWISubscriptionEnded = null;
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
      if (this.subscriptionHandle != 0) {
        output.writeInt32(3, this.subscriptionHandle);
      }
      if (this.newMWISubscription != null) {
        output.writeMessage(4, this.newMWISubscription);
      }
      if (this.mWISubscriptionStateChanged != null) {
        output.writeMessage(5, this.mWISubscriptionStateChanged);
      }
      if (this.incomingMWIStatus != null) {
        output.writeMessage(6, this.incomingMWIStatus);
      }
      if (this.mWISubscriptionEnded != null) {
        output.writeMessage(7, this.mWISubscriptionEnded);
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
      if (this.subscriptionHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.subscriptionHandle);
      }
      if (this.newMWISubscription != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.newMWISubscription);
      }
      if (this.mWISubscriptionStateChanged != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.mWISubscriptionStateChanged);
      }
      if (this.incomingMWIStatus != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.incomingMWIStatus);
      }
      if (this.mWISubscriptionEnded != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.mWISubscriptionEnded);
      }
      return size;
    }

    @Override
    public MwiEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.subscriptionHandle = input.readInt32();
            break;
          case 0x22:
            if (this.newMWISubscription == null) {
              this.newMWISubscription = new NewMWISubscriptionEvent();
            }
            input.readMessage(this.newMWISubscription);
            break;
          case 0x2a:
            if (this.mWISubscriptionStateChanged == null) {
              this.mWISubscriptionStateChanged = new MWISubscriptionStateChangedEvent();
            }
            input.readMessage(this.mWISubscriptionStateChanged);
            break;
          case 0x32:
            if (this.incomingMWIStatus == null) {
              this.incomingMWIStatus = new IncomingMWIStatusEvent();
            }
            input.readMessage(this.incomingMWIStatus);
            break;
          case 0x3a:
            if (this.mWISubscriptionEnded == null) {
              this.mWISubscriptionEnded = new MWISubscriptionEndedEvent();
            }
            input.readMessage(this.mWISubscriptionEnded);
            break;
        }
      }
    }

    public static MwiEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MwiEvents(), data);
    }

    public static MwiEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new MwiEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class NewMWISubscriptionEvent extends MessageNano {
      private static volatile NewMWISubscriptionEvent[] _emptyArray;
      public static NewMWISubscriptionEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NewMWISubscriptionEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public NewMWISubscriptionEvent() {
        clear();
      }

      public NewMWISubscriptionEvent clear() {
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
      public NewMWISubscriptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static NewMWISubscriptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NewMWISubscriptionEvent(), data);
      }

      public static NewMWISubscriptionEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NewMWISubscriptionEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MWISubscriptionEndedEvent extends MessageNano {
      private static volatile MWISubscriptionEndedEvent[] _emptyArray;
      public static MWISubscriptionEndedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MWISubscriptionEndedEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public MWISubscriptionEndedEvent() {
        clear();
      }

      public MWISubscriptionEndedEvent clear() {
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
      public MWISubscriptionEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static MWISubscriptionEndedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MWISubscriptionEndedEvent(), data);
      }

      public static MWISubscriptionEndedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MWISubscriptionEndedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class IncomingMWIStatusEvent extends MessageNano {
      private static volatile IncomingMWIStatusEvent[] _emptyArray;
      public static IncomingMWIStatusEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new IncomingMWIStatusEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public boolean hasMessages;
      public MessageWaitingItem[] items;

      public IncomingMWIStatusEvent() {
        clear();
      }

      public IncomingMWIStatusEvent clear() {
        hasMessages = false;
        items = MessageWaitingItem.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.hasMessages) {
          output.writeBool(1, this.hasMessages);
        }
        if (this.items != null && this.items.length > 0) {
          for (MessageWaitingItem element : this.items) {
            if (element != null) output.writeMessage(2, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.hasMessages) {
          size += CodedOutputByteBufferNano.computeBoolSize(1, this.hasMessages);
        }
        if (this.items != null) {
          for (MessageWaitingItem element : this.items) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
        return size;
      }

      @Override
      public IncomingMWIStatusEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.hasMessages = input.readBool();
              break;
            case 0x12: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x12);
              int i = this.items == null ? 0 : this.items.length;
              MessageWaitingItem[] newArray = new MessageWaitingItem[i + count];
              if (i != 0) System.arraycopy(this.items, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new MessageWaitingItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new MessageWaitingItem();
              input.readMessage(newArray[i]);
              this.items = newArray;
              break;
            }
          }
        }
      }

      public static IncomingMWIStatusEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IncomingMWIStatusEvent(), data);
      }

      public static IncomingMWIStatusEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new IncomingMWIStatusEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MWISubscriptionStateChangedEvent extends MessageNano {
      private static volatile MWISubscriptionStateChangedEvent[] _emptyArray;
      public static MWISubscriptionStateChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MWISubscriptionStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int subscriptionState;

      public MWISubscriptionStateChangedEvent() {
        clear();
      }

      public MWISubscriptionStateChangedEvent clear() {
        subscriptionState = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionState != 0) {
          output.writeInt32(1, this.subscriptionState);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionState != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionState);
        }
        return size;
      }

      @Override
      public MWISubscriptionStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.subscriptionState = input.readInt32();
              break;
          }
        }
      }

      public static MWISubscriptionStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MWISubscriptionStateChangedEvent(), data);
      }

      public static MWISubscriptionStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MWISubscriptionStateChangedEvent().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class MwiApi extends MessageNano {
    private static volatile MwiApi[] _emptyArray;
    public static MwiApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MwiApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public CreateSubscription createSubscription;
    public Start start;
    public End end;
    public int phoneHandle;

    public MwiApi() {
      clear();
    }

    public MwiApi clear() {
      createSubscription = null;
      start = null;
      end = null;
      phoneHandle = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.createSubscription != null) {
        output.writeMessage(1, this.createSubscription);
      }
      if (this.start != null) {
        output.writeMessage(2, this.start);
      }
      if (this.end != null) {
        output.writeMessage(3, this.end);
      }
      if (this.phoneHandle != 0) {
        output.writeInt32(4, this.phoneHandle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.createSubscription != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.createSubscription);
      }
      if (this.start != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.start);
      }
      if (this.end != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.end);
      }
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.phoneHandle);
      }
      return size;
    }

    @Override
    public MwiApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.createSubscription == null) {
              this.createSubscription = new CreateSubscription();
            }
            input.readMessage(this.createSubscription);
            break;
          case 0x12:
            if (this.start == null) {
              this.start = new Start();
            }
            input.readMessage(this.start);
            break;
          case 0x1a:
            if (this.end == null) {
              this.end = new End();
            }
            input.readMessage(this.end);
            break;
          case 0x20:
            this.phoneHandle = input.readInt32();
            break;
        }
      }
    }

    public static MwiApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MwiApi(), data);
    }

    public static MwiApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new MwiApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class CreateSubscription extends MessageNano {
      private static volatile CreateSubscription[] _emptyArray;
      public static CreateSubscription[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateSubscription[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public CreateSubscription() {
        clear();
      }

      public CreateSubscription clear() {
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
      public CreateSubscription mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static CreateSubscription parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateSubscription(), data);
      }

      public static CreateSubscription parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateSubscription().mergeFrom(input);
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

      public int subscriptionHandle;

      public Start() {
        clear();
      }

      public Start clear() {
        subscriptionHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) {
          output.writeInt32(1, this.subscriptionHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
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
              this.subscriptionHandle = input.readInt32();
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

      public int subscriptionHandle;

      public End() {
        clear();
      }

      public End clear() {
        subscriptionHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) {
          output.writeInt32(1, this.subscriptionHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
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
              this.subscriptionHandle = input.readInt32();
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
  }
}
