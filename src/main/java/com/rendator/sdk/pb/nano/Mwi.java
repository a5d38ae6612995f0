package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * SIP message waiting indication (voicemail) subscriptions of an account.
 */
public interface Mwi {

  final class MessageWaitingItem extends MessageNano {
    public int type;
    public int newMessageCount;
    public int oldMessageCount;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.type != 0) output.writeInt32(1, type);
      if (this.newMessageCount != 0) output.writeInt32(2, newMessageCount);
      if (this.oldMessageCount != 0) output.writeInt32(3, oldMessageCount);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
      if (this.newMessageCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, newMessageCount);
      if (this.oldMessageCount != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, oldMessageCount);
      return size;
    }

    @Override
    public MessageWaitingItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: type = input.readInt32(); break;
          case 0x10: newMessageCount = input.readInt32(); break;
          case 0x18: oldMessageCount = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class MwiEvents extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public int subscriptionHandle;
    public NewMWISubscriptionEvent newMWISubscription;
    public MWISubscriptionStateChangedEvent mWISubscriptionStateChanged;
    public IncomingMWIStatusEvent incomingMWIStatus;
    public MWISubscriptionEndedEvent mWISubscriptionEnded;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (this.subscriptionHandle != 0) output.writeInt32(3, subscriptionHandle);
      if (newMWISubscription != null) output.writeMessage(4, newMWISubscription);
      if (mWISubscriptionStateChanged != null) output.writeMessage(5, mWISubscriptionStateChanged);
      if (incomingMWIStatus != null) output.writeMessage(6, incomingMWIStatus);
      if (mWISubscriptionEnded != null) output.writeMessage(7, mWISubscriptionEnded);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, subscriptionHandle);
      if (newMWISubscription != null) size += CodedOutputByteBufferNano.computeMessageSize(4, newMWISubscription);
      if (mWISubscriptionStateChanged != null) size += CodedOutputByteBufferNano.computeMessageSize(5, mWISubscriptionStateChanged);
      if (incomingMWIStatus != null) size += CodedOutputByteBufferNano.computeMessageSize(6, incomingMWIStatus);
      if (mWISubscriptionEnded != null) size += CodedOutputByteBufferNano.computeMessageSize(7, mWISubscriptionEnded);
      return size;
    }

    @Override
    public MwiEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x18: subscriptionHandle = input.readInt32(); break;
          case 0x22: if (newMWISubscription == null) newMWISubscription = new NewMWISubscriptionEvent(); input.readMessage(newMWISubscription); break;
          case 0x2a: if (mWISubscriptionStateChanged == null) mWISubscriptionStateChanged = new MWISubscriptionStateChangedEvent(); input.readMessage(mWISubscriptionStateChanged); break;
          case 0x32: if (incomingMWIStatus == null) incomingMWIStatus = new IncomingMWIStatusEvent(); input.readMessage(incomingMWIStatus); break;
          case 0x3a: if (mWISubscriptionEnded == null) mWISubscriptionEnded = new MWISubscriptionEndedEvent(); input.readMessage(mWISubscriptionEnded); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class NewMWISubscriptionEvent extends MessageNano {

      @Override
      public NewMWISubscriptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MWISubscriptionEndedEvent extends MessageNano {

      @Override
      public MWISubscriptionEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class IncomingMWIStatusEvent extends MessageNano {
      public boolean hasMessages;
      public MessageWaitingItem[] items = new MessageWaitingItem[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.hasMessages) output.writeBool(1, hasMessages);
        for (MessageWaitingItem element : items) if (element != null) output.writeMessage(2, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.hasMessages) size += CodedOutputByteBufferNano.computeBoolSize(1, hasMessages);
        for (MessageWaitingItem element : items) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        return size;
      }

      @Override
      public IncomingMWIStatusEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: hasMessages = input.readBool(); break;
            case 0x12: items = java.util.Arrays.copyOf(items, items.length + 1); input.readMessage(items[items.length - 1] = new MessageWaitingItem()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MWISubscriptionStateChangedEvent extends MessageNano {
      public int subscriptionState;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionState != 0) output.writeInt32(1, subscriptionState);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionState != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionState);
        return size;
      }

      @Override
      public MWISubscriptionStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionState = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class MwiApi extends MessageNano {
    public CreateSubscription createSubscription;
    public Start start;
    public End end;
    public int phoneHandle;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (createSubscription != null) output.writeMessage(1, createSubscription);
      if (start != null) output.writeMessage(2, start);
      if (end != null) output.writeMessage(3, end);
      if (this.phoneHandle != 0) output.writeInt32(4, phoneHandle);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (createSubscription != null) size += CodedOutputByteBufferNano.computeMessageSize(1, createSubscription);
      if (start != null) size += CodedOutputByteBufferNano.computeMessageSize(2, start);
      if (end != null) size += CodedOutputByteBufferNano.computeMessageSize(3, end);
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, phoneHandle);
      return size;
    }

    @Override
    public MwiApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (createSubscription == null) createSubscription = new CreateSubscription(); input.readMessage(createSubscription); break;
          case 0x12: if (start == null) start = new Start(); input.readMessage(start); break;
          case 0x1a: if (end == null) end = new End(); input.readMessage(end); break;
          case 0x20: phoneHandle = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class CreateSubscription extends MessageNano {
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
      public CreateSubscription mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class Start extends MessageNano {
      public int subscriptionHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) output.writeInt32(1, subscriptionHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
        return size;
      }

      @Override
      public Start mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class End extends MessageNano {
      public int subscriptionHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) output.writeInt32(1, subscriptionHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
        return size;
      }

      @Override
      public End mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
