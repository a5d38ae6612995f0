package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  The roster (buddy list) of an XMPP account.
 */
@SuppressWarnings("hiding")
public interface Xmpproster {

  @SuppressWarnings("hiding")
  final class XmppRosterApi extends MessageNano {
    private static volatile XmppRosterApi[] _emptyArray;
    public static XmppRosterApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppRosterApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public int accountHandle;
    public CreateRoster createRoster;
    public AcceptSubscriptionRequest acceptSubscriptionRequest;
    public RejectSubscriptionRequest rejectSubscriptionRequest;
    public AddRosterItem addRosterItem;
    public UpdateRosterItem updateRosterItem;
    public RemoveRosterItem removeRosterItem;
    public SubscribePresence subscribePresence;
    public UnsubscribePresence unsubscribePresence;
    public CancelAcceptedSubscription cancelAcceptedSubscription;

    public XmppRosterApi() {
      clear();
    }

    public XmppRosterApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      createRoster = null;
      acceptSubscriptionRequest = null;
      rejectSubscriptionRequest = null;
      addRosterItem = null;
      updateRosterItem = null;
      removeRosterItem = null;
      subscribePresence = null;
      unsubscribePresence = null;
      cancelAcceptedSubscription = null;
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
      if (this.createRoster != null) {
        output.writeMessage(3, this.createRoster);
      }
      if (this.acceptSubscriptionRequest != null) {
        output.writeMessage(4, this.acceptSubscriptionRequest);
      }
      if (this.rejectSubscriptionRequest != null) {
        output.writeMessage(5, this.rejectSubscriptionRequest);
      }
      if (this.addRosterItem != null) {
        output.writeMessage(6, this.addRosterItem);
      }
      if (this.updateRosterItem != null) {
        output.writeMessage(7, this.updateRosterItem);
      }
      if (this.removeRosterItem != null) {
        output.writeMessage(8, this.removeRosterItem);
      }
      if (this.subscribePresence != null) {
        output.writeMessage(9, this.subscribePresence);
      }
      if (this.unsubscribePresence != null) {
        output.writeMessage(10, this.unsubscribePresence);
      }
      if (this.cancelAcceptedSubscription != null) {
        output.writeMessage(11, this.cancelAcceptedSubscription);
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
      if (this.createRoster != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.createRoster);
      }
      if (this.acceptSubscriptionRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.acceptSubscriptionRequest);
      }
      if (this.rejectSubscriptionRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.rejectSubscriptionRequest);
      }
      if (this.addRosterItem != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.addRosterItem);
      }
      if (this.updateRosterItem != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.updateRosterItem);
      }
      if (this.removeRosterItem != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.removeRosterItem);
      }
      if (this.subscribePresence != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.subscribePresence);
      }
      if (this.unsubscribePresence != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.unsubscribePresence);
      }
      if (this.cancelAcceptedSubscription != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.cancelAcceptedSubscription);
      }
      return size;
    }

    @Override
    public XmppRosterApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.createRoster == null) {
              this.createRoster = new CreateRoster();
            }
            input.readMessage(this.createRoster);
            break;
          case 0x22:
            if (this.acceptSubscriptionRequest == null) {
              this.acceptSubscriptionRequest = new AcceptSubscriptionRequest();
            }
            input.readMessage(this.acceptSubscriptionRequest);
            break;
          case 0x2a:
            if (this.rejectSubscriptionRequest == null) {
              this.rejectSubscriptionRequest = new RejectSubscriptionRequest();
            }
            input.readMessage(this.rejectSubscriptionRequest);
            break;
          case 0x32:
            if (this.addRosterItem == null) {
              this.addRosterItem = new AddRosterItem();
            }
            input.readMessage(this.addRosterItem);
            break;
          case 0x3a:
            if (this.updateRosterItem == null) {
              this.updateRosterItem = new UpdateRosterItem();
            }
            input.readMessage(this.updateRosterItem);
            break;
          case 0x42:
            if (this.removeRosterItem == null) {
              this.removeRosterItem = new RemoveRosterItem();
            }
            input.readMessage(this.removeRosterItem);
            break;
          case 0x4a:
            if (this.subscribePresence == null) {
              this.subscribePresence = new SubscribePresence();
            }
            input.readMessage(this.subscribePresence);
            break;
          case 0x52:
            if (this.unsubscribePresence == null) {
              this.unsubscribePresence = new UnsubscribePresence();
            }
            input.readMessage(this.unsubscribePresence);
            break;
          case 0x5a:
            if (this.cancelAcceptedSubscription == null) {
              this.cancelAcceptedSubscription = new CancelAcceptedSubscription();
            }
            input.readMessage(this.cancelAcceptedSubscription);
            break;
        }
      }
    }

    public static XmppRosterApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppRosterApi(), data);
    }

    public static XmppRosterApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppRosterApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class CreateRoster extends MessageNano {
      private static volatile CreateRoster[] _emptyArray;
      public static CreateRoster[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateRoster[0];
            }
          }
        }
        return _emptyArray;
      }

      public int xmppAccountHandle;

      public CreateRoster() {
        clear();
      }

      public CreateRoster clear() {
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
      public CreateRoster mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static CreateRoster parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateRoster(), data);
      }

      public static CreateRoster parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateRoster().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class AcceptSubscriptionRequest extends MessageNano {
      private static volatile AcceptSubscriptionRequest[] _emptyArray;
      public static AcceptSubscriptionRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AcceptSubscriptionRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public int rosterHandle;
      public String address;

      public AcceptSubscriptionRequest() {
        clear();
      }

      public AcceptSubscriptionRequest clear() {
        rosterHandle = 0;
        address = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) {
          output.writeInt32(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          output.writeString(2, this.address);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.address);
        }
        return size;
      }

      @Override
      public AcceptSubscriptionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.rosterHandle = input.readInt32();
              break;
            case 0x12:
              this.address = input.readString();
              break;
          }
        }
      }

      public static AcceptSubscriptionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AcceptSubscriptionRequest(), data);
      }

      public static AcceptSubscriptionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AcceptSubscriptionRequest().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RejectSubscriptionRequest extends MessageNano {
      private static volatile RejectSubscriptionRequest[] _emptyArray;
      public static RejectSubscriptionRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RejectSubscriptionRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public int rosterHandle;
      public String address;

      public RejectSubscriptionRequest() {
        clear();
      }

      public RejectSubscriptionRequest clear() {
        rosterHandle = 0;
        address = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) {
          output.writeInt32(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          output.writeString(2, this.address);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.address);
        }
        return size;
      }

      @Override
      public RejectSubscriptionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.rosterHandle = input.readInt32();
              break;
            case 0x12:
              this.address = input.readString();
              break;
          }
        }
      }

      public static RejectSubscriptionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RejectSubscriptionRequest(), data);
      }

      public static RejectSubscriptionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RejectSubscriptionRequest().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class AddRosterItem extends MessageNano {
      private static volatile AddRosterItem[] _emptyArray;
      public static AddRosterItem[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AddRosterItem[0];
            }
          }
        }
        return _emptyArray;
      }

      public int rosterHandle;
      public String address;
      public String displayName;
      public String[] groups;

      public AddRosterItem() {
        clear();
      }

      public AddRosterItem clear() {
        rosterHandle = 0;
        address = "";
        displayName = "";
        groups = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) {
          output.writeInt32(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          output.writeString(2, this.address);
        }
        if (!this.displayName.equals("")) {
          output.writeString(3, this.displayName);
        }
        if (this.groups != null && this.groups.length > 0) {
          for (String element : this.groups) {
            if (element != null) output.writeString(4, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.address);
        }
        if (!this.displayName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.displayName);
        }
        if (this.groups != null) {
          for (String element : this.groups) {
            if (element != null) size += CodedOutputByteBufferNano.computeStringSize(4, element);
          }
        }
        return size;
      }

      @Override
      public AddRosterItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.rosterHandle = input.readInt32();
              break;
            case 0x12:
              this.address = input.readString();
              break;
            case 0x1a:
              this.displayName = input.readString();
              break;
            case 0x22: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x22);
              int i = this.groups == null ? 0 : this.groups.length;
              String[] newArray = new String[i + count];
              if (i != 0) System.arraycopy(this.groups, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              newArray[i] = input.readString();
              this.groups = newArray;
              break;
            }
          }
        }
      }

      public static AddRosterItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddRosterItem(), data);
      }

      public static AddRosterItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddRosterItem().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class UpdateRosterItem extends MessageNano {
      private static volatile UpdateRosterItem[] _emptyArray;
      public static UpdateRosterItem[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new UpdateRosterItem[0];
            }
          }
        }
        return _emptyArray;
      }

      public int rosterHandle;
      public String address;
      public String displayName;
      public String[] groups;

      public UpdateRosterItem() {
        clear();
      }

      public UpdateRosterItem clear() {
        rosterHandle = 0;
        address = "";
        displayName = "";
        groups = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) {
          output.writeInt32(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          output.writeString(2, this.address);
        }
        if (!this.displayName.equals("")) {
          output.writeString(3, this.displayName);
        }
        if (this.groups != null && this.groups.length > 0) {
          for (String element : this.groups) {
            if (element != null) output.writeString(4, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.address);
        }
        if (!this.displayName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.displayName);
        }
        if (this.groups != null) {
          for (String element : this.groups) {
            if (element != null) size += CodedOutputByteBufferNano.computeStringSize(4, element);
          }
        }
        return size;
      }

      @Override
      public UpdateRosterItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.rosterHandle = input.readInt32();
              break;
            case 0x12:
              this.address = input.readString();
              break;
            case 0x1a:
              this.displayName = input.readString();
              break;
            case 0x22: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x22);
              int i = this.groups == null ? 0 : this.groups.length;
              String[] newArray = new String[i + count];
              if (i != 0) System.arraycopy(this.groups, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              newArray[i] = input.readString();
              this.groups = newArray;
              break;
            }
          }
        }
      }

      public static UpdateRosterItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateRosterItem(), data);
      }

      public static UpdateRosterItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateRosterItem().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RemoveRosterItem extends MessageNano {
      private static volatile RemoveRosterItem[] _emptyArray;
      public static RemoveRosterItem[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RemoveRosterItem[0];
            }
          }
        }
        return _emptyArray;
      }

      public int rosterHandle;
      public String address;

      public RemoveRosterItem() {
        clear();
      }

      public RemoveRosterItem clear() {
        rosterHandle = 0;
        address = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) {
          output.writeInt32(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          output.writeString(2, this.address);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.address);
        }
        return size;
      }

      @Override
      public RemoveRosterItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.rosterHandle = input.readInt32();
              break;
            case 0x12:
              this.address = input.readString();
              break;
          }
        }
      }

      public static RemoveRosterItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RemoveRosterItem(), data);
      }

      public static RemoveRosterItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RemoveRosterItem().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SubscribePresence extends MessageNano {
      private static volatile SubscribePresence[] _emptyArray;
      public static SubscribePresence[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SubscribePresence[0];
            }
          }
        }
        return _emptyArray;
      }

      public int rosterHandle;
      public String address;
      public String displayName;
      public String message;
      public String[] groups;

      public SubscribePresence() {
        clear();
      }

      public SubscribePresence clear() {
        rosterHandle = 0;
        address = "";
        displayName = "";
        message = "";
        groups = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) {
          output.writeInt32(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          output.writeString(2, this.address);
        }
        if (!this.displayName.equals("")) {
          output.writeString(3, this.displayName);
        }
        if (!this.message.equals("")) {
          output.writeString(4, this.message);
        }
        if (this.groups != null && this.groups.length > 0) {
          for (String element : this.groups) {
            if (element != null) output.writeString(5, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.address);
        }
        if (!this.displayName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.displayName);
        }
        if (!this.message.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.message);
        }
        if (this.groups != null) {
          for (String element : this.groups) {
            if (element != null) size += CodedOutputByteBufferNano.computeStringSize(5, element);
          }
        }
        return size;
      }

      @Override
      public SubscribePresence mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.rosterHandle = input.readInt32();
              break;
            case 0x12:
              this.address = input.readString();
              break;
            case 0x1a:
              this.displayName = input.readString();
              break;
            case 0x22:
              this.message = input.readString();
              break;
            case 0x2a: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x2a);
              int i = this.groups == null ? 0 : this.groups.length;
              String[] newArray = new String[i + count];
              if (i != 0) System.arraycopy(this.groups, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              newArray[i] = input.readString();
              this.groups = newArray;
              break;
            }
          }
        }
      }

      public static SubscribePresence parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SubscribePresence(), data);
      }

      public static SubscribePresence parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SubscribePresence().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class UnsubscribePresence extends MessageNano {
      private static volatile UnsubscribePresence[] _emptyArray;
      public static UnsubscribePresence[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new UnsubscribePresence[0];
            }
          }
        }
        return _emptyArray;
      }

      public int rosterHandle;
      public String address;

      public UnsubscribePresence() {
        clear();
      }

      public UnsubscribePresence clear() {
        rosterHandle = 0;
        address = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) {
          output.writeInt32(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          output.writeString(2, this.address);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.address);
        }
        return size;
      }

      @Override
      public UnsubscribePresence mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.rosterHandle = input.readInt32();
              break;
            case 0x12:
              this.address = input.readString();
              break;
          }
        }
      }

      public static UnsubscribePresence parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UnsubscribePresence(), data);
      }

      public static UnsubscribePresence parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UnsubscribePresence().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class CancelAcceptedSubscription extends MessageNano {
      private static volatile CancelAcceptedSubscription[] _emptyArray;
      public static CancelAcceptedSubscription[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CancelAcceptedSubscription[0];
            }
          }
        }
        return _emptyArray;
      }

      public int rosterHandle;
      public String address;
      public String reason;

      public CancelAcceptedSubscription() {
        clear();
      }

      public CancelAcceptedSubscription clear() {
        rosterHandle = 0;
        address = "";
        reason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) {
          output.writeInt32(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          output.writeString(2, this.address);
        }
        if (!this.reason.equals("")) {
          output.writeString(3, this.reason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.rosterHandle);
        }
        if (!this.address.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.address);
        }
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
        }
        return size;
      }

      @Override
      public CancelAcceptedSubscription mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.rosterHandle = input.readInt32();
              break;
            case 0x12:
              this.address = input.readString();
              break;
            case 0x1a:
              this.reason = input.readString();
              break;
          }
        }
      }

      public static CancelAcceptedSubscription parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CancelAcceptedSubscription(), data);
      }

      public static CancelAcceptedSubscription parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CancelAcceptedSubscription().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class RosterItem extends MessageNano {
    private static volatile RosterItem[] _emptyArray;
    public static RosterItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RosterItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public String address;
    public String displayName;
    public int subscription;
    public ResourceItem[] resource;

    public RosterItem() {
      clear();
    }

    public RosterItem clear() {
      address = "";
      displayName = "";
      subscription = 0;
      resource = ResourceItem.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.address.equals("")) {
        output.writeString(1, this.address);
      }
      if (!this.displayName.equals("")) {
        output.writeString(2, this.displayName);
      }
      if (this.subscription != 0) {
        output.writeInt32(3, this.subscription);
      }
      if (this.resource != null && this.resource.length > 0) {
        for (ResourceItem element : this.resource) {
          if (element != null) output.writeMessage(4, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.address.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.address);
      }
      if (!this.displayName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.displayName);
      }
      if (this.subscription != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.subscription);
      }
      if (this.resource != null) {
        for (ResourceItem element : this.resource) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
      return size;
    }

    @Override
    public RosterItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.address = input.readString();
            break;
          case 0x12:
            this.displayName = input.readString();
            break;
          case 0x18:
            this.subscription = input.readInt32();
            break;
          case 0x22: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x22);
            int i = this.resource == null ? 0 : this.resource.length;
            ResourceItem[] newArray = new ResourceItem[i + count];
            if (i != 0) System.arraycopy(this.resource, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ResourceItem();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ResourceItem();
            input.readMessage(newArray[i]);
            this.resource = newArray;
            break;
          }
        }
      }
    }

    public static RosterItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RosterItem(), data);
    }

    public static RosterItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RosterItem().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ResourceItem extends MessageNano {
    private static volatile ResourceItem[] _emptyArray;
    public static ResourceItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ResourceItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public String resource;
    public int presenceType;
    public String presenceStatusText;
    public int userActivityGeneralType;
    public int userActivitySpecificType;

    public ResourceItem() {
      clear();
    }

    public ResourceItem clear() {
      resource = "";
      presenceType = 0;
      presenceStatusText = "";
      userActivityGeneralType = 0;
      userActivitySpecificType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.resource.equals("")) {
        output.writeString(1, this.resource);
      }
      if (this.presenceType != 0) {
        output.writeInt32(2, this.presenceType);
      }
      if (!this.presenceStatusText.equals("")) {
        output.writeString(3, this.presenceStatusText);
      }
      if (this.userActivityGeneralType != 0) {
        output.writeInt32(4, this.userActivityGeneralType);
      }
      if (this.userActivitySpecificType != 0) {
        output.writeInt32(5, this.userActivitySpecificType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.resource.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.resource);
      }
      if (this.presenceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.presenceType);
      }
      if (!this.presenceStatusText.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.presenceStatusText);
      }
      if (this.userActivityGeneralType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.userActivityGeneralType);
      }
      if (this.userActivitySpecificType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.userActivitySpecificType);
      }
      return size;
    }

    @Override
    public ResourceItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.resource = input.readString();
            break;
          case 0x10:
            this.presenceType = input.readInt32();
            break;
          case 0x1a:
            this.presenceStatusText = input.readString();
            break;
          case 0x20:
            this.userActivityGeneralType = input.readInt32();
            break;
          case 0x28:
            this.userActivitySpecificType = input.readInt32();
            break;
        }
      }
    }

    public static ResourceItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ResourceItem(), data);
    }

    public static ResourceItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ResourceItem().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class XmppCannedPresence extends MessageNano {
    private static volatile XmppCannedPresence[] _emptyArray;
    public static XmppCannedPresence[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppCannedPresence[0];
          }
        }
      }
      return _emptyArray;
    }

    public int status;
    public String note;

    public XmppCannedPresence() {
      clear();
    }

    public XmppCannedPresence clear() {
      status = 0;
      note = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.status != 0) {
        output.writeInt32(1, this.status);
      }
      if (!this.note.equals("")) {
        output.writeString(2, this.note);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
      }
      if (!this.note.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.note);
      }
      return size;
    }

    @Override
    public XmppCannedPresence mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.status = input.readInt32();
            break;
          case 0x12:
            this.note = input.readString();
            break;
        }
      }
    }

    public static XmppCannedPresence parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppCannedPresence(), data);
    }

    public static XmppCannedPresence parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppCannedPresence().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class XmppRosterEvents extends MessageNano {
    private static volatile XmppRosterEvents[] _emptyArray;
    public static XmppRosterEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppRosterEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public XmppRosterEvents() {
      clear();
    }

    public XmppRosterEvents clear() {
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
    public XmppRosterEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static XmppRosterEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppRosterEvents(), data);
    }

    public static XmppRosterEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppRosterEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class XmppRosterUpdateEvent extends MessageNano {
      private static volatile XmppRosterUpdateEvent[] _emptyArray;
      public static XmppRosterUpdateEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppRosterUpdateEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public ChangeItem[] added;
      public ChangeItem[] updated;
      public ChangeItem[] removed;

      public XmppRosterUpdateEvent() {
        clear();
      }

      public XmppRosterUpdateEvent clear() {
        added = ChangeItem.emptyArray();
        updated = ChangeItem.emptyArray();
        removed = ChangeItem.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.added != null && this.added.length > 0) {
          for (ChangeItem element : this.added) {
            if (element != null) output.writeMessage(1, element);
          }
        }
        if (this.updated != null && this.updated.length > 0) {
          for (ChangeItem element : this.updated) {
            if (element != null) output.writeMessage(2, element);
          }
        }
        if (this.removed != null && this.removed.length > 0) {
          for (ChangeItem element : this.removed) {
            if (element != null) output.writeMessage(3, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.added != null) {
          for (ChangeItem element : this.added) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
        if (this.updated != null) {
          for (ChangeItem element : this.updated) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
        if (this.removed != null) {
          for (ChangeItem element : this.removed) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
        return size;
      }

      @Override
      public XmppRosterUpdateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0xa: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0xa);
              int i = this.added == null ? 0 : this.added.length;
              ChangeItem[] newArray = new ChangeItem[i + count];
              if (i != 0) System.arraycopy(this.added, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new ChangeItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new ChangeItem();
              input.readMessage(newArray[i]);
              this.added = newArray;
              break;
            }
            case 0x12: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x12);
              int i = this.updated == null ? 0 : this.updated.length;
              ChangeItem[] newArray = new ChangeItem[i + count];
              if (i != 0) System.arraycopy(this.updated, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new ChangeItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new ChangeItem();
              input.readMessage(newArray[i]);
              this.updated = newArray;
              break;
            }
            case 0x1a: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x1a);
              int i = this.removed == null ? 0 : this.removed.length;
              ChangeItem[] newArray = new ChangeItem[i + count];
              if (i != 0) System.arraycopy(this.removed, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new ChangeItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new ChangeItem();
              input.readMessage(newArray[i]);
              this.removed = newArray;
              break;
            }
          }
        }
      }

      public static XmppRosterUpdateEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppRosterUpdateEvent(), data);
      }

      public static XmppRosterUpdateEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppRosterUpdateEvent().mergeFrom(input);
      }

      @SuppressWarnings("hiding")
      public static final class ChangeItem extends MessageNano {
        private static volatile ChangeItem[] _emptyArray;
        public static ChangeItem[] emptyArray() {
          if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new ChangeItem[0];
              }
            }
          }
          return _emptyArray;
        }

        public RosterItem item;
        public String address;

        public ChangeItem() {
          clear();
        }

        public ChangeItem clear() {
          item = null;
          address = "";
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (this.item != null) {
            output.writeMessage(1, this.item);
          }
          if (!this.address.equals("")) {
            output.writeString(2, this.address);
          }
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (this.item != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.item);
          }
          if (!this.address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.address);
          }
          return size;
        }

        @Override
        public ChangeItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                if (this.item == null) {
                  this.item = new RosterItem();
                }
                input.readMessage(this.item);
                break;
              case 0x12:
                this.address = input.readString();
                break;
            }
          }
        }

        public static ChangeItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new ChangeItem(), data);
        }

        public static ChangeItem parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new ChangeItem().mergeFrom(input);
        }
      }
    }

    @SuppressWarnings("hiding")
    public static final class XmppRosterUpdateFailedEvent extends MessageNano {
      private static volatile XmppRosterUpdateFailedEvent[] _emptyArray;
      public static XmppRosterUpdateFailedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppRosterUpdateFailedEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public XmppRosterUpdateFailedEvent() {
        clear();
      }

      public XmppRosterUpdateFailedEvent clear() {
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
      public XmppRosterUpdateFailedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static XmppRosterUpdateFailedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppRosterUpdateFailedEvent(), data);
      }

      public static XmppRosterUpdateFailedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppRosterUpdateFailedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XmppRosterPresenceEvent extends MessageNano {
      private static volatile XmppRosterPresenceEvent[] _emptyArray;
      public static XmppRosterPresenceEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppRosterPresenceEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public RosterItem rosterItem;
      public String resource;
      public XmppCannedPresence compositeCannedPresence;

      public XmppRosterPresenceEvent() {
        clear();
      }

      public XmppRosterPresenceEvent clear() {
        rosterItem = null;
        resource = "";
        compositeCannedPresence = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterItem != null) {
          output.writeMessage(1, this.rosterItem);
        }
        if (!this.resource.equals("")) {
          output.writeString(2, this.resource);
        }
        if (this.compositeCannedPresence != null) {
          output.writeMessage(3, this.compositeCannedPresence);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterItem != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.rosterItem);
        }
        if (!this.resource.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.resource);
        }
        if (this.compositeCannedPresence != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.compositeCannedPresence);
        }
        return size;
      }

      @Override
      public XmppRosterPresenceEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              if (this.rosterItem == null) {
                this.rosterItem = new RosterItem();
              }
              input.readMessage(this.rosterItem);
              break;
            case 0x12:
              this.resource = input.readString();
              break;
            case 0x1a:
              if (this.compositeCannedPresence == null) {
                this.compositeCannedPresence = new XmppCannedPresence();
              }
              input.readMessage(this.compositeCannedPresence);
              break;
          }
        }
      }

      public static XmppRosterPresenceEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppRosterPresenceEvent(), data);
      }

      public static XmppRosterPresenceEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppRosterPresenceEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XmppRosterSubscriptionRequestEvent extends MessageNano {
      private static volatile XmppRosterSubscriptionRequestEvent[] _emptyArray;
      public static XmppRosterSubscriptionRequestEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppRosterSubscriptionRequestEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String address;

      public XmppRosterSubscriptionRequestEvent() {
        clear();
      }

      public XmppRosterSubscriptionRequestEvent clear() {
        address = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.address.equals("")) {
          output.writeString(1, this.address);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.address.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.address);
        }
        return size;
      }

      @Override
      public XmppRosterSubscriptionRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.address = input.readString();
              break;
          }
        }
      }

      public static XmppRosterSubscriptionRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppRosterSubscriptionRequestEvent(), data);
      }

      public static XmppRosterSubscriptionRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppRosterSubscriptionRequestEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XmppRosterUnsubscriptionRequestEvent extends MessageNano {
      private static volatile XmppRosterUnsubscriptionRequestEvent[] _emptyArray;
      public static XmppRosterUnsubscriptionRequestEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppRosterUnsubscriptionRequestEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public XmppRosterUnsubscriptionRequestEvent() {
        clear();
      }

      public XmppRosterUnsubscriptionRequestEvent clear() {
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
      public XmppRosterUnsubscriptionRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static XmppRosterUnsubscriptionRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppRosterUnsubscriptionRequestEvent(), data);
      }

      public static XmppRosterUnsubscriptionRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppRosterUnsubscriptionRequestEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XmppRosterErrorEvent extends MessageNano {
      private static volatile XmppRosterErrorEvent[] _emptyArray;
      public static XmppRosterErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppRosterErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public XmppRosterErrorEvent() {
        clear();
      }

      public XmppRosterErrorEvent clear() {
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
      public XmppRosterErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static XmppRosterErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppRosterErrorEvent(), data);
      }

      public static XmppRosterErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppRosterErrorEvent().mergeFrom(input);
      }
    }
  }
}
