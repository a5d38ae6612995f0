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

    public XmppRosterApi() {
      clear();
    }

    public XmppRosterApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      createRoster = null;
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


    public RosterItem() {
      clear();
    }

    public RosterItem clear() {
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


    public ResourceItem() {
      clear();
    }

    public ResourceItem clear() {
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


    public XmppCannedPresence() {
      clear();
    }

    public XmppCannedPresence clear() {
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


      public XmppRosterUpdateEvent() {
        clear();
      }

      public XmppRosterUpdateEvent clear() {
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
          }
        }
      }

      public static XmppRosterUpdateEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppRosterUpdateEvent(), data);
      }

      public static XmppRosterUpdateEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppRosterUpdateEvent().mergeFrom(input);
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


      public XmppRosterPresenceEvent() {
        clear();
      }

      public XmppRosterPresenceEvent clear() {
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


      public XmppRosterSubscriptionRequestEvent() {
        clear();
      }

      public XmppRosterSubscriptionRequestEvent clear() {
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
