package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  vCards of XMPP contacts.
 */
@SuppressWarnings("hiding")
public interface Xmppvcard {

  @SuppressWarnings("hiding")
  final class XmppVCardApi extends MessageNano {
    private static volatile XmppVCardApi[] _emptyArray;
    public static XmppVCardApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppVCardApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public int accountHandle;
    public Create create;

    public XmppVCardApi() {
      clear();
    }

    public XmppVCardApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      create = null;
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
      if (this.create != null) {
        output.writeMessage(3, this.create);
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
      if (this.create != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.create);
      }
      return size;
    }

    @Override
    public XmppVCardApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.create == null) {
              this.create = new Create();
            }
            input.readMessage(this.create);
            break;
        }
      }
    }

    public static XmppVCardApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppVCardApi(), data);
    }

    public static XmppVCardApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppVCardApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class Create extends MessageNano {
      private static volatile Create[] _emptyArray;
      public static Create[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Create[0];
            }
          }
        }
        return _emptyArray;
      }

      public int xmppAccountHandle;

      public Create() {
        clear();
      }

      public Create clear() {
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
      public Create mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static Create parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Create(), data);
      }

      public static Create parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Create().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class XmppVCardDetail extends MessageNano {
    private static volatile XmppVCardDetail[] _emptyArray;
    public static XmppVCardDetail[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppVCardDetail[0];
          }
        }
      }
      return _emptyArray;
    }


    public XmppVCardDetail() {
      clear();
    }

    public XmppVCardDetail clear() {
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
    public XmppVCardDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static XmppVCardDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppVCardDetail(), data);
    }

    public static XmppVCardDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppVCardDetail().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class Email extends MessageNano {
      private static volatile Email[] _emptyArray;
      public static Email[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Email[0];
            }
          }
        }
        return _emptyArray;
      }


      public Email() {
        clear();
      }

      public Email clear() {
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
      public Email mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static Email parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Email(), data);
      }

      public static Email parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Email().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Telephone extends MessageNano {
      private static volatile Telephone[] _emptyArray;
      public static Telephone[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Telephone[0];
            }
          }
        }
        return _emptyArray;
      }


      public Telephone() {
        clear();
      }

      public Telephone clear() {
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
      public Telephone mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static Telephone parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Telephone(), data);
      }

      public static Telephone parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Telephone().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class XmppVCardEvents extends MessageNano {
    private static volatile XmppVCardEvents[] _emptyArray;
    public static XmppVCardEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppVCardEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public XmppVCardEvents() {
      clear();
    }

    public XmppVCardEvents clear() {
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
    public XmppVCardEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static XmppVCardEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppVCardEvents(), data);
    }

    public static XmppVCardEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppVCardEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class VCardFetchedEvent extends MessageNano {
      private static volatile VCardFetchedEvent[] _emptyArray;
      public static VCardFetchedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new VCardFetchedEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public VCardFetchedEvent() {
        clear();
      }

      public VCardFetchedEvent clear() {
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
      public VCardFetchedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static VCardFetchedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VCardFetchedEvent(), data);
      }

      public static VCardFetchedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VCardFetchedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class VCardOperationResultEvent extends MessageNano {
      private static volatile VCardOperationResultEvent[] _emptyArray;
      public static VCardOperationResultEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new VCardOperationResultEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public VCardOperationResultEvent() {
        clear();
      }

      public VCardOperationResultEvent clear() {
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
      public VCardOperationResultEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static VCardOperationResultEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VCardOperationResultEvent(), data);
      }

      public static VCardOperationResultEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VCardOperationResultEvent().mergeFrom(input);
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
