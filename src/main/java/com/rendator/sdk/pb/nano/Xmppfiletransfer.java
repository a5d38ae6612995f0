package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  XMPP file transfers of an XMPP account.
 */
@SuppressWarnings("hiding")
public interface Xmppfiletransfer {

  @SuppressWarnings("hiding")
  final class XmppFileTransferApi extends MessageNano {
    private static volatile XmppFileTransferApi[] _emptyArray;
    public static XmppFileTransferApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppFileTransferApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public int accountHandle;
    public CreateFileTransfer createFileTransfer;

    public XmppFileTransferApi() {
      clear();
    }

    public XmppFileTransferApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      createFileTransfer = null;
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
      if (this.createFileTransfer != null) {
        output.writeMessage(3, this.createFileTransfer);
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
      if (this.createFileTransfer != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.createFileTransfer);
      }
      return size;
    }

    @Override
    public XmppFileTransferApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.createFileTransfer == null) {
              this.createFileTransfer = new CreateFileTransfer();
            }
            input.readMessage(this.createFileTransfer);
            break;
        }
      }
    }

    public static XmppFileTransferApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppFileTransferApi(), data);
    }

    public static XmppFileTransferApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppFileTransferApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class CreateFileTransfer extends MessageNano {
      private static volatile CreateFileTransfer[] _emptyArray;
      public static CreateFileTransfer[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateFileTransfer[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public CreateFileTransfer() {
        clear();
      }

      public CreateFileTransfer clear() {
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
      public CreateFileTransfer mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static CreateFileTransfer parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateFileTransfer(), data);
      }

      public static CreateFileTransfer parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateFileTransfer().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class XmppFileTransferItemDetail extends MessageNano {
    private static volatile XmppFileTransferItemDetail[] _emptyArray;
    public static XmppFileTransferItemDetail[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppFileTransferItemDetail[0];
          }
        }
      }
      return _emptyArray;
    }


    public XmppFileTransferItemDetail() {
      clear();
    }

    public XmppFileTransferItemDetail clear() {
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
    public XmppFileTransferItemDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static XmppFileTransferItemDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppFileTransferItemDetail(), data);
    }

    public static XmppFileTransferItemDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppFileTransferItemDetail().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class XmppFileTransferEvents extends MessageNano {
    private static volatile XmppFileTransferEvents[] _emptyArray;
    public static XmppFileTransferEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppFileTransferEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public XmppFileTransferEvents() {
      clear();
    }

    public XmppFileTransferEvents clear() {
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
    public XmppFileTransferEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static XmppFileTransferEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppFileTransferEvents(), data);
    }

    public static XmppFileTransferEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppFileTransferEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class NewFileTransferEvent extends MessageNano {
      private static volatile NewFileTransferEvent[] _emptyArray;
      public static NewFileTransferEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NewFileTransferEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public NewFileTransferEvent() {
        clear();
      }

      public NewFileTransferEvent clear() {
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
      public NewFileTransferEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static NewFileTransferEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NewFileTransferEvent(), data);
      }

      public static NewFileTransferEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NewFileTransferEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class FileTransferEndedEvent extends MessageNano {
      private static volatile FileTransferEndedEvent[] _emptyArray;
      public static FileTransferEndedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new FileTransferEndedEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public FileTransferEndedEvent() {
        clear();
      }

      public FileTransferEndedEvent clear() {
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
      public FileTransferEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static FileTransferEndedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FileTransferEndedEvent(), data);
      }

      public static FileTransferEndedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FileTransferEndedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class FileTransferItemEndedEvent extends MessageNano {
      private static volatile FileTransferItemEndedEvent[] _emptyArray;
      public static FileTransferItemEndedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new FileTransferItemEndedEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public FileTransferItemEndedEvent() {
        clear();
      }

      public FileTransferItemEndedEvent clear() {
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
      public FileTransferItemEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static FileTransferItemEndedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FileTransferItemEndedEvent(), data);
      }

      public static FileTransferItemEndedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FileTransferItemEndedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class FileTransferItemProgressEvent extends MessageNano {
      private static volatile FileTransferItemProgressEvent[] _emptyArray;
      public static FileTransferItemProgressEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new FileTransferItemProgressEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public FileTransferItemProgressEvent() {
        clear();
      }

      public FileTransferItemProgressEvent clear() {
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
      public FileTransferItemProgressEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static FileTransferItemProgressEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FileTransferItemProgressEvent(), data);
      }

      public static FileTransferItemProgressEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FileTransferItemProgressEvent().mergeFrom(input);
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
