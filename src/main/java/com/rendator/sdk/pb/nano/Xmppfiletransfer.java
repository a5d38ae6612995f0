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
    public CreateFileTransferItem createFileTransferItem;
    public AddParticipant addParticipant;
    public Start start;
    public Accept accept;
    public Reject reject;
    public AcceptItem acceptItem;
    public RejectItem rejectItem;

    public XmppFileTransferApi() {
      clear();
    }

    public XmppFileTransferApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      createFileTransfer = null;
      createFileTransferItem = null;
      addParticipant = null;
      start = null;
      accept = null;
      reject = null;
      acceptItem = null;
      rejectItem = null;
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
      if (this.createFileTransferItem != null) {
        output.writeMessage(4, this.createFileTransferItem);
      }
      if (this.addParticipant != null) {
        output.writeMessage(5, this.addParticipant);
      }
      if (this.start != null) {
        output.writeMessage(6, this.start);
      }
      if (this.accept != null) {
        output.writeMessage(7, this.accept);
      }
      if (this.reject != null) {
        output.writeMessage(8, this.reject);
      }
      if (this.acceptItem != null) {
        output.writeMessage(9, this.acceptItem);
      }
      if (this.rejectItem != null) {
        output.writeMessage(10, this.rejectItem);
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
      if (this.createFileTransferItem != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.createFileTransferItem);
      }
      if (this.addParticipant != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.addParticipant);
      }
      if (this.start != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.start);
      }
      if (this.accept != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.accept);
      }
      if (this.reject != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.reject);
      }
      if (this.acceptItem != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.acceptItem);
      }
      if (this.rejectItem != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.rejectItem);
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
          case 0x22:
            if (this.createFileTransferItem == null) {
              this.createFileTransferItem = new CreateFileTransferItem();
            }
            input.readMessage(this.createFileTransferItem);
            break;
          case 0x2a:
            if (this.addParticipant == null) {
              this.addParticipant = new AddParticipant();
            }
            input.readMessage(this.addParticipant);
            break;
          case 0x32:
            if (this.start == null) {
              this.start = new Start();
            }
            input.readMessage(this.start);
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
            if (this.acceptItem == null) {
              this.acceptItem = new AcceptItem();
            }
            input.readMessage(this.acceptItem);
            break;
          case 0x52:
            if (this.rejectItem == null) {
              this.rejectItem = new RejectItem();
            }
            input.readMessage(this.rejectItem);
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

    @SuppressWarnings("hiding")
    public static final class CreateFileTransferItem extends MessageNano {
      private static volatile CreateFileTransferItem[] _emptyArray;
      public static CreateFileTransferItem[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateFileTransferItem[0];
            }
          }
        }
        return _emptyArray;
      }

      public int fileTransferHandle;
      public String localfilePath;
      public String localfileName;

      public CreateFileTransferItem() {
        clear();
      }

      public CreateFileTransferItem clear() {
        fileTransferHandle = 0;
        localfilePath = "";
        localfileName = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) {
          output.writeInt32(1, this.fileTransferHandle);
        }
        if (!this.localfilePath.equals("")) {
          output.writeString(2, this.localfilePath);
        }
        if (!this.localfileName.equals("")) {
          output.writeString(3, this.localfileName);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferHandle);
        }
        if (!this.localfilePath.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.localfilePath);
        }
        if (!this.localfileName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.localfileName);
        }
        return size;
      }

      @Override
      public CreateFileTransferItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.fileTransferHandle = input.readInt32();
              break;
            case 0x12:
              this.localfilePath = input.readString();
              break;
            case 0x1a:
              this.localfileName = input.readString();
              break;
          }
        }
      }

      public static CreateFileTransferItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateFileTransferItem(), data);
      }

      public static CreateFileTransferItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateFileTransferItem().mergeFrom(input);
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

      public int fileTransferHandle;
      public String targetAddress;

      public AddParticipant() {
        clear();
      }

      public AddParticipant clear() {
        fileTransferHandle = 0;
        targetAddress = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) {
          output.writeInt32(1, this.fileTransferHandle);
        }
        if (!this.targetAddress.equals("")) {
          output.writeString(2, this.targetAddress);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferHandle);
        }
        if (!this.targetAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.targetAddress);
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
              this.fileTransferHandle = input.readInt32();
              break;
            case 0x12:
              this.targetAddress = input.readString();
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

      public int fileTransferHandle;

      public Start() {
        clear();
      }

      public Start clear() {
        fileTransferHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) {
          output.writeInt32(1, this.fileTransferHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferHandle);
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
              this.fileTransferHandle = input.readInt32();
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

      public int fileTransferHandle;

      public Accept() {
        clear();
      }

      public Accept clear() {
        fileTransferHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) {
          output.writeInt32(1, this.fileTransferHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferHandle);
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
              this.fileTransferHandle = input.readInt32();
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

      public int fileTransferHandle;

      public Reject() {
        clear();
      }

      public Reject clear() {
        fileTransferHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) {
          output.writeInt32(1, this.fileTransferHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferHandle);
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
              this.fileTransferHandle = input.readInt32();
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
    public static final class AcceptItem extends MessageNano {
      private static volatile AcceptItem[] _emptyArray;
      public static AcceptItem[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AcceptItem[0];
            }
          }
        }
        return _emptyArray;
      }

      public int fileTransferItemHandle;
      public String localfilePath;
      public String localfileName;

      public AcceptItem() {
        clear();
      }

      public AcceptItem clear() {
        fileTransferItemHandle = 0;
        localfilePath = "";
        localfileName = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferItemHandle != 0) {
          output.writeInt32(1, this.fileTransferItemHandle);
        }
        if (!this.localfilePath.equals("")) {
          output.writeString(2, this.localfilePath);
        }
        if (!this.localfileName.equals("")) {
          output.writeString(3, this.localfileName);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferItemHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferItemHandle);
        }
        if (!this.localfilePath.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.localfilePath);
        }
        if (!this.localfileName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.localfileName);
        }
        return size;
      }

      @Override
      public AcceptItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.fileTransferItemHandle = input.readInt32();
              break;
            case 0x12:
              this.localfilePath = input.readString();
              break;
            case 0x1a:
              this.localfileName = input.readString();
              break;
          }
        }
      }

      public static AcceptItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AcceptItem(), data);
      }

      public static AcceptItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AcceptItem().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RejectItem extends MessageNano {
      private static volatile RejectItem[] _emptyArray;
      public static RejectItem[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RejectItem[0];
            }
          }
        }
        return _emptyArray;
      }

      public int fileTransferItemHandle;

      public RejectItem() {
        clear();
      }

      public RejectItem clear() {
        fileTransferItemHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferItemHandle != 0) {
          output.writeInt32(1, this.fileTransferItemHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferItemHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferItemHandle);
        }
        return size;
      }

      @Override
      public RejectItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.fileTransferItemHandle = input.readInt32();
              break;
          }
        }
      }

      public static RejectItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RejectItem(), data);
      }

      public static RejectItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RejectItem().mergeFrom(input);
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

    public int fileTransferItemHandle;
    public String remotefileName;
    public long fileSizeBytes;

    public XmppFileTransferItemDetail() {
      clear();
    }

    public XmppFileTransferItemDetail clear() {
      fileTransferItemHandle = 0;
      remotefileName = "";
      fileSizeBytes = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.fileTransferItemHandle != 0) {
        output.writeInt32(1, this.fileTransferItemHandle);
      }
      if (!this.remotefileName.equals("")) {
        output.writeString(2, this.remotefileName);
      }
      if (this.fileSizeBytes != 0) {
        output.writeInt64(3, this.fileSizeBytes);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.fileTransferItemHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferItemHandle);
      }
      if (!this.remotefileName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.remotefileName);
      }
      if (this.fileSizeBytes != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.fileSizeBytes);
      }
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
          case 0x8:
            this.fileTransferItemHandle = input.readInt32();
            break;
          case 0x12:
            this.remotefileName = input.readString();
            break;
          case 0x18:
            this.fileSizeBytes = input.readInt64();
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

      public String remoteAddress;
      public String remoteDisplayName;
      public int fileTransferType;
      public XmppFileTransferItemDetail[] fileItems;

      public NewFileTransferEvent() {
        clear();
      }

      public NewFileTransferEvent clear() {
        remoteAddress = "";
        remoteDisplayName = "";
        fileTransferType = 0;
        fileItems = XmppFileTransferItemDetail.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.remoteAddress.equals("")) {
          output.writeString(1, this.remoteAddress);
        }
        if (!this.remoteDisplayName.equals("")) {
          output.writeString(2, this.remoteDisplayName);
        }
        if (this.fileTransferType != 0) {
          output.writeInt32(3, this.fileTransferType);
        }
        if (this.fileItems != null && this.fileItems.length > 0) {
          for (XmppFileTransferItemDetail element : this.fileItems) {
            if (element != null) output.writeMessage(4, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.remoteAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.remoteAddress);
        }
        if (!this.remoteDisplayName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.remoteDisplayName);
        }
        if (this.fileTransferType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.fileTransferType);
        }
        if (this.fileItems != null) {
          for (XmppFileTransferItemDetail element : this.fileItems) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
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
            case 0xa:
              this.remoteAddress = input.readString();
              break;
            case 0x12:
              this.remoteDisplayName = input.readString();
              break;
            case 0x18:
              this.fileTransferType = input.readInt32();
              break;
            case 0x22: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x22);
              int i = this.fileItems == null ? 0 : this.fileItems.length;
              XmppFileTransferItemDetail[] newArray = new XmppFileTransferItemDetail[i + count];
              if (i != 0) System.arraycopy(this.fileItems, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new XmppFileTransferItemDetail();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new XmppFileTransferItemDetail();
              input.readMessage(newArray[i]);
              this.fileItems = newArray;
              break;
            }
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

      public int fileTransferItemHandle;
      public int endReason;

      public FileTransferItemEndedEvent() {
        clear();
      }

      public FileTransferItemEndedEvent clear() {
        fileTransferItemHandle = 0;
        endReason = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferItemHandle != 0) {
          output.writeInt32(1, this.fileTransferItemHandle);
        }
        if (this.endReason != 0) {
          output.writeInt32(2, this.endReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferItemHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferItemHandle);
        }
        if (this.endReason != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.endReason);
        }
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
            case 0x8:
              this.fileTransferItemHandle = input.readInt32();
              break;
            case 0x10:
              this.endReason = input.readInt32();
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

      public int fileTransferItemHandle;
      public int percent;

      public FileTransferItemProgressEvent() {
        clear();
      }

      public FileTransferItemProgressEvent clear() {
        fileTransferItemHandle = 0;
        percent = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferItemHandle != 0) {
          output.writeInt32(1, this.fileTransferItemHandle);
        }
        if (this.percent != 0) {
          output.writeInt32(2, this.percent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferItemHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferItemHandle);
        }
        if (this.percent != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.percent);
        }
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
            case 0x8:
              this.fileTransferItemHandle = input.readInt32();
              break;
            case 0x10:
              this.percent = input.readInt32();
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
