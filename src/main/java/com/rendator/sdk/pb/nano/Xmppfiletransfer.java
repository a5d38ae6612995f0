package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * XMPP file transfers of an XMPP account.
 */
public interface Xmppfiletransfer {

  final class XmppFileTransferApi extends MessageNano {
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (createFileTransfer != null) output.writeMessage(3, createFileTransfer);
      if (createFileTransferItem != null) output.writeMessage(4, createFileTransferItem);
      if (addParticipant != null) output.writeMessage(5, addParticipant);
      if (start != null) output.writeMessage(6, start);
      if (accept != null) output.writeMessage(7, accept);
      if (reject != null) output.writeMessage(8, reject);
      if (acceptItem != null) output.writeMessage(9, acceptItem);
      if (rejectItem != null) output.writeMessage(10, rejectItem);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (createFileTransfer != null) size += CodedOutputByteBufferNano.computeMessageSize(3, createFileTransfer);
      if (createFileTransferItem != null) size += CodedOutputByteBufferNano.computeMessageSize(4, createFileTransferItem);
      if (addParticipant != null) size += CodedOutputByteBufferNano.computeMessageSize(5, addParticipant);
      if (start != null) size += CodedOutputByteBufferNano.computeMessageSize(6, start);
      if (accept != null) size += CodedOutputByteBufferNano.computeMessageSize(7, accept);
      if (reject != null) size += CodedOutputByteBufferNano.computeMessageSize(8, reject);
      if (acceptItem != null) size += CodedOutputByteBufferNano.computeMessageSize(9, acceptItem);
      if (rejectItem != null) size += CodedOutputByteBufferNano.computeMessageSize(10, rejectItem);
      return size;
    }

    @Override
    public XmppFileTransferApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x1a: if (createFileTransfer == null) createFileTransfer = new CreateFileTransfer(); input.readMessage(createFileTransfer); break;
          case 0x22: if (createFileTransferItem == null) createFileTransferItem = new CreateFileTransferItem(); input.readMessage(createFileTransferItem); break;
          case 0x2a: if (addParticipant == null) addParticipant = new AddParticipant(); input.readMessage(addParticipant); break;
          case 0x32: if (start == null) start = new Start(); input.readMessage(start); break;
          case 0x3a: if (accept == null) accept = new Accept(); input.readMessage(accept); break;
          case 0x42: if (reject == null) reject = new Reject(); input.readMessage(reject); break;
          case 0x4a: if (acceptItem == null) acceptItem = new AcceptItem(); input.readMessage(acceptItem); break;
          case 0x52: if (rejectItem == null) rejectItem = new RejectItem(); input.readMessage(rejectItem); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class CreateFileTransfer extends MessageNano {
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
      public CreateFileTransfer mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class CreateFileTransferItem extends MessageNano {
      public int fileTransferHandle;
      public String localfilePath = "";
      public String localfileName = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) output.writeInt32(1, fileTransferHandle);
        if (!this.localfilePath.equals("")) output.writeString(2, localfilePath);
        if (!this.localfileName.equals("")) output.writeString(3, localfileName);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
        if (!this.localfilePath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, localfilePath);
        if (!this.localfileName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, localfileName);
        return size;
      }

      @Override
      public CreateFileTransferItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferHandle = input.readInt32(); break;
            case 0x12: localfilePath = input.readString(); break;
            case 0x1a: localfileName = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AddParticipant extends MessageNano {
      public int fileTransferHandle;
      public String targetAddress = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) output.writeInt32(1, fileTransferHandle);
        if (!this.targetAddress.equals("")) output.writeString(2, targetAddress);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
        if (!this.targetAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
        return size;
      }

      @Override
      public AddParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferHandle = input.readInt32(); break;
            case 0x12: targetAddress = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Start extends MessageNano {
      public int fileTransferHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) output.writeInt32(1, fileTransferHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
        return size;
      }

      @Override
      public Start mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Accept extends MessageNano {
      public int fileTransferHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) output.writeInt32(1, fileTransferHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
        return size;
      }

      @Override
      public Accept mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Reject extends MessageNano {
      public int fileTransferHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) output.writeInt32(1, fileTransferHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
        return size;
      }

      @Override
      public Reject mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AcceptItem extends MessageNano {
      public int fileTransferItemHandle;
      public String localfilePath = "";
      public String localfileName = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferItemHandle != 0) output.writeInt32(1, fileTransferItemHandle);
        if (!this.localfilePath.equals("")) output.writeString(2, localfilePath);
        if (!this.localfileName.equals("")) output.writeString(3, localfileName);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferItemHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
        if (!this.localfilePath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, localfilePath);
        if (!this.localfileName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, localfileName);
        return size;
      }

      @Override
      public AcceptItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferItemHandle = input.readInt32(); break;
            case 0x12: localfilePath = input.readString(); break;
            case 0x1a: localfileName = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RejectItem extends MessageNano {
      public int fileTransferItemHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferItemHandle != 0) output.writeInt32(1, fileTransferItemHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferItemHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
        return size;
      }

      @Override
      public RejectItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferItemHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class XmppFileTransferItemDetail extends MessageNano {
    public int fileTransferItemHandle;
    public String remotefileName = "";
    public long fileSizeBytes;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.fileTransferItemHandle != 0) output.writeInt32(1, fileTransferItemHandle);
      if (!this.remotefileName.equals("")) output.writeString(2, remotefileName);
      if (this.fileSizeBytes != 0) output.writeInt64(3, fileSizeBytes);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.fileTransferItemHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
      if (!this.remotefileName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, remotefileName);
      if (this.fileSizeBytes != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, fileSizeBytes);
      return size;
    }

    @Override
    public XmppFileTransferItemDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: fileTransferItemHandle = input.readInt32(); break;
          case 0x12: remotefileName = input.readString(); break;
          case 0x18: fileSizeBytes = input.readInt64(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class XmppFileTransferEvents extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public int fileTransferHandle;
    public NewFileTransferEvent newFileTransfer;
    public FileTransferItemProgressEvent fileTransferItemProgress;
    public FileTransferItemEndedEvent fileTransferItemEnded;
    public FileTransferEndedEvent fileTransferEnded;
    public ErrorEvent error;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (this.fileTransferHandle != 0) output.writeInt32(3, fileTransferHandle);
      if (newFileTransfer != null) output.writeMessage(4, newFileTransfer);
      if (fileTransferItemProgress != null) output.writeMessage(5, fileTransferItemProgress);
      if (fileTransferItemEnded != null) output.writeMessage(6, fileTransferItemEnded);
      if (fileTransferEnded != null) output.writeMessage(7, fileTransferEnded);
      if (error != null) output.writeMessage(8, error);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (this.fileTransferHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, fileTransferHandle);
      if (newFileTransfer != null) size += CodedOutputByteBufferNano.computeMessageSize(4, newFileTransfer);
      if (fileTransferItemProgress != null) size += CodedOutputByteBufferNano.computeMessageSize(5, fileTransferItemProgress);
      if (fileTransferItemEnded != null) size += CodedOutputByteBufferNano.computeMessageSize(6, fileTransferItemEnded);
      if (fileTransferEnded != null) size += CodedOutputByteBufferNano.computeMessageSize(7, fileTransferEnded);
      if (error != null) size += CodedOutputByteBufferNano.computeMessageSize(8, error);
      return size;
    }

    @Override
    public XmppFileTransferEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x18: fileTransferHandle = input.readInt32(); break;
          case 0x22: if (newFileTransfer == null) newFileTransfer = new NewFileTransferEvent(); input.readMessage(newFileTransfer); break;
          case 0x2a: if (fileTransferItemProgress == null) fileTransferItemProgress = new FileTransferItemProgressEvent(); input.readMessage(fileTransferItemProgress); break;
          case 0x32: if (fileTransferItemEnded == null) fileTransferItemEnded = new FileTransferItemEndedEvent(); input.readMessage(fileTransferItemEnded); break;
          case 0x3a: if (fileTransferEnded == null) fileTransferEnded = new FileTransferEndedEvent(); input.readMessage(fileTransferEnded); break;
          case 0x42: if (error == null) error = new ErrorEvent(); input.readMessage(error); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class NewFileTransferEvent extends MessageNano {
      public String remoteAddress = "";
      public String remoteDisplayName = "";
      public int fileTransferType;
      public XmppFileTransferItemDetail[] fileItems = new XmppFileTransferItemDetail[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.remoteAddress.equals("")) output.writeString(1, remoteAddress);
        if (!this.remoteDisplayName.equals("")) output.writeString(2, remoteDisplayName);
        if (this.fileTransferType != 0) output.writeInt32(3, fileTransferType);
        for (XmppFileTransferItemDetail element : fileItems) if (element != null) output.writeMessage(4, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.remoteAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, remoteAddress);
        if (!this.remoteDisplayName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, remoteDisplayName);
        if (this.fileTransferType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, fileTransferType);
        for (XmppFileTransferItemDetail element : fileItems) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        return size;
      }

      @Override
      public NewFileTransferEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: remoteAddress = input.readString(); break;
            case 0x12: remoteDisplayName = input.readString(); break;
            case 0x18: fileTransferType = input.readInt32(); break;
            case 0x22: fileItems = java.util.Arrays.copyOf(fileItems, fileItems.length + 1); input.readMessage(fileItems[fileItems.length - 1] = new XmppFileTransferItemDetail()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class FileTransferEndedEvent extends MessageNano {

      @Override
      public FileTransferEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class FileTransferItemEndedEvent extends MessageNano {
      public int fileTransferItemHandle;
      public int endReason;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferItemHandle != 0) output.writeInt32(1, fileTransferItemHandle);
        if (this.endReason != 0) output.writeInt32(2, endReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferItemHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
        if (this.endReason != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, endReason);
        return size;
      }

      @Override
      public FileTransferItemEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferItemHandle = input.readInt32(); break;
            case 0x10: endReason = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class FileTransferItemProgressEvent extends MessageNano {
      public int fileTransferItemHandle;
      public int percent;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferItemHandle != 0) output.writeInt32(1, fileTransferItemHandle);
        if (this.percent != 0) output.writeInt32(2, percent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferItemHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
        if (this.percent != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, percent);
        return size;
      }

      @Override
      public FileTransferItemProgressEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferItemHandle = input.readInt32(); break;
            case 0x10: percent = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ErrorEvent extends MessageNano {
      public String errorText = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.errorText.equals("")) output.writeString(1, errorText);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.errorText.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, errorText);
        return size;
      }

      @Override
      public ErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: errorText = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
