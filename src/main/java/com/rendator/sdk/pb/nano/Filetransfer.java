package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  SIP file transfers of an account; item states 1400 (accepted for sending), 1410 (accepted for
 *  receiving), 1420 (rejected).
 */
@SuppressWarnings("hiding")
public interface Filetransfer {

  @SuppressWarnings("hiding")
  final class FileTransferApi extends MessageNano {
    private static volatile FileTransferApi[] _emptyArray;
    public static FileTransferApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FileTransferApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public int accountHandle;
    public CreateFileTransfer createFileTransfer;
    public CreateFileTransferItem createFileTransferItem;
    public ConfigureFileTransferItems configureFileTransferItems;
    public AddParticipant addParticipant;
    public Start start;
    public End end;
    public ProvisionalAccept provisionalAccept;
    public Accept accept;
    public Reject reject;
    public GetState getState;
    public CancelItem cancelItem;

    public FileTransferApi() {
      clear();
    }

    public FileTransferApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      createFileTransfer = null;
      createFileTransferItem = null;
      configureFileTransferItems = null;
      addParticipant = null;
      start = null;
      end = null;
      provisionalAccept = null;
      accept = null;
      reject = null;
      getState = null;
      cancelItem = null;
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
      if (this.configureFileTransferItems != null) {
        output.writeMessage(5, this.configureFileTransferItems);
      }
      if (this.addParticipant != null) {
        output.writeMessage(6, this.addParticipant);
      }
      if (this.start != null) {
        output.writeMessage(7, this.start);
      }
      if (this.end != null) {
        output.writeMessage(8, this.end);
      }
      if (this.provisionalAccept != null) {
        output.writeMessage(9, this.provisionalAccept);
      }
      if (this.accept != null) {
        output.writeMessage(10, this.accept);
      }
      if (this.reject != null) {
        output.writeMessage(11, this.reject);
      }
      if (this.getState != null) {
        output.writeMessage(12, this.getState);
      }
      if (this.cancelItem != null) {
        output.writeMessage(13, this.cancelItem);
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
      if (this.configureFileTransferItems != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.configureFileTransferItems);
      }
      if (this.addParticipant != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.addParticipant);
      }
      if (this.start != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.start);
      }
      if (this.end != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.end);
      }
      if (this.provisionalAccept != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.provisionalAccept);
      }
      if (this.accept != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.accept);
      }
      if (this.reject != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.reject);
      }
      if (this.getState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.getState);
      }
      if (this.cancelItem != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.cancelItem);
      }
      return size;
    }

    @Override
    public FileTransferApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.configureFileTransferItems == null) {
              this.configureFileTransferItems = new ConfigureFileTransferItems();
            }
            input.readMessage(this.configureFileTransferItems);
            break;
          case 0x32:
            if (this.addParticipant == null) {
              this.addParticipant = new AddParticipant();
            }
            input.readMessage(this.addParticipant);
            break;
          case 0x3a:
            if (this.start == null) {
              this.start = new Start();
            }
            input.readMessage(this.start);
            break;
          case 0x42:
            if (this.end == null) {
              this.end = new End();
            }
            input.readMessage(this.end);
            break;
          case 0x4a:
            if (this.provisionalAccept == null) {
              this.provisionalAccept = new ProvisionalAccept();
            }
            input.readMessage(this.provisionalAccept);
            break;
          case 0x52:
            if (this.accept == null) {
              this.accept = new Accept();
            }
            input.readMessage(this.accept);
            break;
          case 0x5a:
            if (this.reject == null) {
              this.reject = new Reject();
            }
            input.readMessage(this.reject);
            break;
          case 0x62:
            if (this.getState == null) {
              this.getState = new GetState();
            }
            input.readMessage(this.getState);
            break;
          case 0x6a:
            if (this.cancelItem == null) {
              this.cancelItem = new CancelItem();
            }
            input.readMessage(this.cancelItem);
            break;
        }
      }
    }

    public static FileTransferApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FileTransferApi(), data);
    }

    public static FileTransferApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FileTransferApi().mergeFrom(input);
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

      public int accountHandle;

      public CreateFileTransferItem() {
        clear();
      }

      public CreateFileTransferItem clear() {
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
              this.accountHandle = input.readInt32();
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
    public static final class ConfigureFileTransferItems extends MessageNano {
      private static volatile ConfigureFileTransferItems[] _emptyArray;
      public static ConfigureFileTransferItems[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConfigureFileTransferItems[0];
            }
          }
        }
        return _emptyArray;
      }

      public int fileTransferHandle;
      public SipFileTransferItemDetail[] fileItems;

      public ConfigureFileTransferItems() {
        clear();
      }

      public ConfigureFileTransferItems clear() {
        fileTransferHandle = 0;
        fileItems = SipFileTransferItemDetail.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) {
          output.writeInt32(1, this.fileTransferHandle);
        }
        if (this.fileItems != null && this.fileItems.length > 0) {
          for (SipFileTransferItemDetail element : this.fileItems) {
            if (element != null) output.writeMessage(2, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferHandle);
        }
        if (this.fileItems != null) {
          for (SipFileTransferItemDetail element : this.fileItems) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
        return size;
      }

      @Override
      public ConfigureFileTransferItems mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x12: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x12);
              int i = this.fileItems == null ? 0 : this.fileItems.length;
              SipFileTransferItemDetail[] newArray = new SipFileTransferItemDetail[i + count];
              if (i != 0) System.arraycopy(this.fileItems, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new SipFileTransferItemDetail();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new SipFileTransferItemDetail();
              input.readMessage(newArray[i]);
              this.fileItems = newArray;
              break;
            }
          }
        }
      }

      public static ConfigureFileTransferItems parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfigureFileTransferItems(), data);
      }

      public static ConfigureFileTransferItems parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConfigureFileTransferItems().mergeFrom(input);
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

      public int fileTransferHandle;

      public End() {
        clear();
      }

      public End clear() {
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
              this.fileTransferHandle = input.readInt32();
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
    public static final class ProvisionalAccept extends MessageNano {
      private static volatile ProvisionalAccept[] _emptyArray;
      public static ProvisionalAccept[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ProvisionalAccept[0];
            }
          }
        }
        return _emptyArray;
      }

      public int fileTransferHandle;

      public ProvisionalAccept() {
        clear();
      }

      public ProvisionalAccept clear() {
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
      public ProvisionalAccept mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static ProvisionalAccept parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProvisionalAccept(), data);
      }

      public static ProvisionalAccept parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProvisionalAccept().mergeFrom(input);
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
      public int rejectReason;

      public Reject() {
        clear();
      }

      public Reject clear() {
        fileTransferHandle = 0;
        rejectReason = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) {
          output.writeInt32(1, this.fileTransferHandle);
        }
        if (this.rejectReason != 0) {
          output.writeInt32(2, this.rejectReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferHandle);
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
              this.fileTransferHandle = input.readInt32();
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
    public static final class GetState extends MessageNano {
      private static volatile GetState[] _emptyArray;
      public static GetState[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetState[0];
            }
          }
        }
        return _emptyArray;
      }

      public int fileTransferHandle;

      public GetState() {
        clear();
      }

      public GetState clear() {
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
      public GetState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static GetState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetState(), data);
      }

      public static GetState parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetState().mergeFrom(input);
      }

      @SuppressWarnings("hiding")
      public static final class Result extends MessageNano {
        private static volatile Result[] _emptyArray;
        public static Result[] emptyArray() {
          if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new Result[0];
              }
            }
          }
          return _emptyArray;
        }

        public SipFileTransferState state;

        public Result() {
          clear();
        }

        public Result clear() {
          state = null;
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (this.state != null) {
            output.writeMessage(1, this.state);
          }
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (this.state != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.state);
          }
          return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                if (this.state == null) {
                  this.state = new SipFileTransferState();
                }
                input.readMessage(this.state);
                break;
            }
          }
        }

        public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new Result(), data);
        }

        public static Result parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new Result().mergeFrom(input);
        }
      }
    }

    @SuppressWarnings("hiding")
    public static final class CancelItem extends MessageNano {
      private static volatile CancelItem[] _emptyArray;
      public static CancelItem[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CancelItem[0];
            }
          }
        }
        return _emptyArray;
      }

      public int fileTransferHandle;
      public int fileTransferItemHandle;

      public CancelItem() {
        clear();
      }

      public CancelItem clear() {
        fileTransferHandle = 0;
        fileTransferItemHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) {
          output.writeInt32(1, this.fileTransferHandle);
        }
        if (this.fileTransferItemHandle != 0) {
          output.writeInt32(2, this.fileTransferItemHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.fileTransferHandle);
        }
        if (this.fileTransferItemHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.fileTransferItemHandle);
        }
        return size;
      }

      @Override
      public CancelItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.fileTransferItemHandle = input.readInt32();
              break;
          }
        }
      }

      public static CancelItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CancelItem(), data);
      }

      public static CancelItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CancelItem().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class FileTransferResult extends MessageNano {
    private static volatile FileTransferResult[] _emptyArray;
    public static FileTransferResult[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FileTransferResult[0];
          }
        }
      }
      return _emptyArray;
    }

    public FileTransferApi.GetState.Result getState;

    public FileTransferResult() {
      clear();
    }

    public FileTransferResult clear() {
      getState = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.getState != null) {
        output.writeMessage(1, this.getState);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.getState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.getState);
      }
      return size;
    }

    @Override
    public FileTransferResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.getState == null) {
              this.getState = new FileTransferApi.GetState.Result();
            }
            input.readMessage(this.getState);
            break;
        }
      }
    }

    public static FileTransferResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FileTransferResult(), data);
    }

    public static FileTransferResult parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FileTransferResult().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class SipFileTransferItemDetail extends MessageNano {
    private static volatile SipFileTransferItemDetail[] _emptyArray;
    public static SipFileTransferItemDetail[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SipFileTransferItemDetail[0];
          }
        }
      }
      return _emptyArray;
    }

    public int fileTransferItemHandle;
    public String localfilePath;
    public String localfileName;
    public int acceptedState;

    public SipFileTransferItemDetail() {
      clear();
    }

    public SipFileTransferItemDetail clear() {
      fileTransferItemHandle = 0;
      localfilePath = "";
      localfileName = "";
      acceptedState = 0;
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
      if (this.acceptedState != 0) {
        output.writeInt32(4, this.acceptedState);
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
      if (this.acceptedState != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.acceptedState);
      }
      return size;
    }

    @Override
    public SipFileTransferItemDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          case 0x20:
            this.acceptedState = input.readInt32();
            break;
        }
      }
    }

    public static SipFileTransferItemDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SipFileTransferItemDetail(), data);
    }

    public static SipFileTransferItemDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SipFileTransferItemDetail().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class SipFileTransferState extends MessageNano {
    private static volatile SipFileTransferState[] _emptyArray;
    public static SipFileTransferState[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SipFileTransferState[0];
          }
        }
      }
      return _emptyArray;
    }

    public SipFileTransferItemDetail[] fileItems;

    public SipFileTransferState() {
      clear();
    }

    public SipFileTransferState clear() {
      fileItems = SipFileTransferItemDetail.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.fileItems != null && this.fileItems.length > 0) {
        for (SipFileTransferItemDetail element : this.fileItems) {
          if (element != null) output.writeMessage(1, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.fileItems != null) {
        for (SipFileTransferItemDetail element : this.fileItems) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
      return size;
    }

    @Override
    public SipFileTransferState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            int i = this.fileItems == null ? 0 : this.fileItems.length;
            SipFileTransferItemDetail[] newArray = new SipFileTransferItemDetail[i + count];
            if (i != 0) System.arraycopy(this.fileItems, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SipFileTransferItemDetail();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SipFileTransferItemDetail();
            input.readMessage(newArray[i]);
            this.fileItems = newArray;
            break;
          }
        }
      }
    }

    public static SipFileTransferState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SipFileTransferState(), data);
    }

    public static SipFileTransferState parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SipFileTransferState().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class FileTransferEvents extends MessageNano {
    private static volatile FileTransferEvents[] _emptyArray;
    public static FileTransferEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new FileTransferEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public FileTransferEvents() {
      clear();
    }

    public FileTransferEvents clear() {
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
    public FileTransferEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static FileTransferEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new FileTransferEvents(), data);
    }

    public static FileTransferEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new FileTransferEvents().mergeFrom(input);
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
    public static final class FileTransferConfiguredEvent extends MessageNano {
      private static volatile FileTransferConfiguredEvent[] _emptyArray;
      public static FileTransferConfiguredEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new FileTransferConfiguredEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public FileTransferConfiguredEvent() {
        clear();
      }

      public FileTransferConfiguredEvent clear() {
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
      public FileTransferConfiguredEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static FileTransferConfiguredEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FileTransferConfiguredEvent(), data);
      }

      public static FileTransferConfiguredEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FileTransferConfiguredEvent().mergeFrom(input);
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
  }
}
