package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * SIP file transfers of an account; item states 1400 (accepted for sending), 1410 (accepted for
 * receiving), 1420 (rejected).
 */
public interface Filetransfer {

  final class FileTransferApi extends MessageNano {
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (createFileTransfer != null) output.writeMessage(3, createFileTransfer);
      if (createFileTransferItem != null) output.writeMessage(4, createFileTransferItem);
      if (configureFileTransferItems != null) output.writeMessage(5, configureFileTransferItems);
      if (addParticipant != null) output.writeMessage(6, addParticipant);
      if (start != null) output.writeMessage(7, start);
      if (end != null) output.writeMessage(8, end);
      if (provisionalAccept != null) output.writeMessage(9, provisionalAccept);
      if (accept != null) output.writeMessage(10, accept);
      if (reject != null) output.writeMessage(11, reject);
      if (getState != null) output.writeMessage(12, getState);
      if (cancelItem != null) output.writeMessage(13, cancelItem);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (createFileTransfer != null) size += CodedOutputByteBufferNano.computeMessageSize(3, createFileTransfer);
      if (createFileTransferItem != null) size += CodedOutputByteBufferNano.computeMessageSize(4, createFileTransferItem);
      if (configureFileTransferItems != null) size += CodedOutputByteBufferNano.computeMessageSize(5, configureFileTransferItems);
      if (addParticipant != null) size += CodedOutputByteBufferNano.computeMessageSize(6, addParticipant);
      if (start != null) size += CodedOutputByteBufferNano.computeMessageSize(7, start);
      if (end != null) size += CodedOutputByteBufferNano.computeMessageSize(8, end);
      if (provisionalAccept != null) size += CodedOutputByteBufferNano.computeMessageSize(9, provisionalAccept);
      if (accept != null) size += CodedOutputByteBufferNano.computeMessageSize(10, accept);
      if (reject != null) size += CodedOutputByteBufferNano.computeMessageSize(11, reject);
      if (getState != null) size += CodedOutputByteBufferNano.computeMessageSize(12, getState);
      if (cancelItem != null) size += CodedOutputByteBufferNano.computeMessageSize(13, cancelItem);
      return size;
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
    public FileTransferApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x1a: if (createFileTransfer == null) createFileTransfer = new CreateFileTransfer(); input.readMessage(createFileTransfer); break;
          case 0x22: if (createFileTransferItem == null) createFileTransferItem = new CreateFileTransferItem(); input.readMessage(createFileTransferItem); break;
          case 0x2a: if (configureFileTransferItems == null) configureFileTransferItems = new ConfigureFileTransferItems(); input.readMessage(configureFileTransferItems); break;
          case 0x32: if (addParticipant == null) addParticipant = new AddParticipant(); input.readMessage(addParticipant); break;
          case 0x3a: if (start == null) start = new Start(); input.readMessage(start); break;
          case 0x42: if (end == null) end = new End(); input.readMessage(end); break;
          case 0x4a: if (provisionalAccept == null) provisionalAccept = new ProvisionalAccept(); input.readMessage(provisionalAccept); break;
          case 0x52: if (accept == null) accept = new Accept(); input.readMessage(accept); break;
          case 0x5a: if (reject == null) reject = new Reject(); input.readMessage(reject); break;
          case 0x62: if (getState == null) getState = new GetState(); input.readMessage(getState); break;
          case 0x6a: if (cancelItem == null) cancelItem = new CancelItem(); input.readMessage(cancelItem); break;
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
      public CreateFileTransferItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class ConfigureFileTransferItems extends MessageNano {
      public int fileTransferHandle;
      public SipFileTransferItemDetail[] fileItems = new SipFileTransferItemDetail[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) output.writeInt32(1, fileTransferHandle);
        for (SipFileTransferItemDetail element : fileItems) if (element != null) output.writeMessage(2, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
        for (SipFileTransferItemDetail element : fileItems) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        return size;
      }

      @Override
      public ConfigureFileTransferItems mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferHandle = input.readInt32(); break;
            case 0x12: fileItems = java.util.Arrays.copyOf(fileItems, fileItems.length + 1); input.readMessage(fileItems[fileItems.length - 1] = new SipFileTransferItemDetail()); break;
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

    public static final class End extends MessageNano {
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
      public End mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class ProvisionalAccept extends MessageNano {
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
      public ProvisionalAccept mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
      public int rejectReason;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) output.writeInt32(1, fileTransferHandle);
        if (this.rejectReason != 0) output.writeInt32(2, rejectReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
        if (this.rejectReason != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, rejectReason);
        return size;
      }

      @Override
      public Reject mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferHandle = input.readInt32(); break;
            case 0x10: rejectReason = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetState extends MessageNano {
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
      public GetState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }

      public static final class Result extends MessageNano {
        public SipFileTransferState state;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (state != null) output.writeMessage(1, state);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (state != null) size += CodedOutputByteBufferNano.computeMessageSize(1, state);
          return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0xa: if (state == null) state = new SipFileTransferState(); input.readMessage(state); break;
              case 0: return this;
              default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
          }
        }
      }
    }

    public static final class CancelItem extends MessageNano {
      public int fileTransferHandle;
      public int fileTransferItemHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.fileTransferHandle != 0) output.writeInt32(1, fileTransferHandle);
        if (this.fileTransferItemHandle != 0) output.writeInt32(2, fileTransferItemHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.fileTransferHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
        if (this.fileTransferItemHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, fileTransferItemHandle);
        return size;
      }

      @Override
      public CancelItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: fileTransferHandle = input.readInt32(); break;
            case 0x10: fileTransferItemHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class FileTransferResult extends MessageNano {
    public FileTransferApi.GetState.Result getState;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (getState != null) output.writeMessage(1, getState);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (getState != null) size += CodedOutputByteBufferNano.computeMessageSize(1, getState);
      return size;
    }

    @Override
    public FileTransferResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (getState == null) getState = new FileTransferApi.GetState.Result(); input.readMessage(getState); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class SipFileTransferItemDetail extends MessageNano {
    public int fileTransferItemHandle;
    public String localfilePath = "";
    public String localfileName = "";
    public int acceptedState;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.fileTransferItemHandle != 0) output.writeInt32(1, fileTransferItemHandle);
      if (!this.localfilePath.equals("")) output.writeString(2, localfilePath);
      if (!this.localfileName.equals("")) output.writeString(3, localfileName);
      if (this.acceptedState != 0) output.writeInt32(4, acceptedState);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.fileTransferItemHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
      if (!this.localfilePath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, localfilePath);
      if (!this.localfileName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, localfileName);
      if (this.acceptedState != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, acceptedState);
      return size;
    }

    @Override
    public SipFileTransferItemDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: fileTransferItemHandle = input.readInt32(); break;
          case 0x12: localfilePath = input.readString(); break;
          case 0x1a: localfileName = input.readString(); break;
          case 0x20: acceptedState = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class SipFileTransferState extends MessageNano {
    public SipFileTransferItemDetail[] fileItems = new SipFileTransferItemDetail[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      for (SipFileTransferItemDetail element : fileItems) if (element != null) output.writeMessage(1, element);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      for (SipFileTransferItemDetail element : fileItems) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
      return size;
    }

    @Override
    public SipFileTransferState mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: fileItems = java.util.Arrays.copyOf(fileItems, fileItems.length + 1); input.readMessage(fileItems[fileItems.length - 1] = new SipFileTransferItemDetail()); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class FileTransferEvents extends MessageNano {

    @Override
    public FileTransferEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class NewFileTransferEvent extends MessageNano {

      @Override
      public NewFileTransferEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class FileTransferConfiguredEvent extends MessageNano {

      @Override
      public FileTransferConfiguredEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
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

      @Override
      public FileTransferItemEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class FileTransferItemProgressEvent extends MessageNano {

      @Override
      public FileTransferItemProgressEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
