package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Call recorders of a phone.
 */
@SuppressWarnings("hiding")
public interface Recording {

  @SuppressWarnings("hiding")
  final class RecordingApi extends MessageNano {
    private static volatile RecordingApi[] _emptyArray;
    public static RecordingApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RecordingApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public AudioRecorderCreate audioRecorderCreate;
    public RecorderAddConversation recorderAddConversation;
    public RecorderRemoveConversation recorderRemoveConversation;
    public RecorderStart recorderStart;
    public RecorderPause recorderPause;
    public RecorderDestroy recorderDestroy;

    public RecordingApi() {
      clear();
    }

    public RecordingApi clear() {
      phoneHandle = 0;
      audioRecorderCreate = null;
      recorderAddConversation = null;
      recorderRemoveConversation = null;
      recorderStart = null;
      recorderPause = null;
      recorderDestroy = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.audioRecorderCreate != null) {
        output.writeMessage(2, this.audioRecorderCreate);
      }
      if (this.recorderAddConversation != null) {
        output.writeMessage(3, this.recorderAddConversation);
      }
      if (this.recorderRemoveConversation != null) {
        output.writeMessage(4, this.recorderRemoveConversation);
      }
      if (this.recorderStart != null) {
        output.writeMessage(5, this.recorderStart);
      }
      if (this.recorderPause != null) {
        output.writeMessage(6, this.recorderPause);
      }
      if (this.recorderDestroy != null) {
        output.writeMessage(7, this.recorderDestroy);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.audioRecorderCreate != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.audioRecorderCreate);
      }
      if (this.recorderAddConversation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.recorderAddConversation);
      }
      if (this.recorderRemoveConversation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.recorderRemoveConversation);
      }
      if (this.recorderStart != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.recorderStart);
      }
      if (this.recorderPause != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.recorderPause);
      }
      if (this.recorderDestroy != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.recorderDestroy);
      }
      return size;
    }

    @Override
    public RecordingApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          case 0x12:
            if (this.audioRecorderCreate == null) {
              this.audioRecorderCreate = new AudioRecorderCreate();
            }
            input.readMessage(this.audioRecorderCreate);
            break;
          case 0x1a:
            if (this.recorderAddConversation == null) {
              this.recorderAddConversation = new RecorderAddConversation();
            }
            input.readMessage(this.recorderAddConversation);
            break;
          case 0x22:
            if (this.recorderRemoveConversation == null) {
              this.recorderRemoveConversation = new RecorderRemoveConversation();
            }
            input.readMessage(this.recorderRemoveConversation);
            break;
          case 0x2a:
            if (this.recorderStart == null) {
              this.recorderStart = new RecorderStart();
            }
            input.readMessage(this.recorderStart);
            break;
          case 0x32:
            if (this.recorderPause == null) {
              this.recorderPause = new RecorderPause();
            }
            input.readMessage(this.recorderPause);
            break;
          case 0x3a:
            if (this.recorderDestroy == null) {
              this.recorderDestroy = new RecorderDestroy();
            }
            input.readMessage(this.recorderDestroy);
            break;
        }
      }
    }

    public static RecordingApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RecordingApi(), data);
    }

    public static RecordingApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RecordingApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class AudioRecorderCreate extends MessageNano {
      private static volatile AudioRecorderCreate[] _emptyArray;
      public static AudioRecorderCreate[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AudioRecorderCreate[0];
            }
          }
        }
        return _emptyArray;
      }

      public String filePath;

      public AudioRecorderCreate() {
        clear();
      }

      public AudioRecorderCreate clear() {
        filePath = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.filePath.equals("")) {
          output.writeString(1, this.filePath);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.filePath.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.filePath);
        }
        return size;
      }

      @Override
      public AudioRecorderCreate mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.filePath = input.readString();
              break;
          }
        }
      }

      public static AudioRecorderCreate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AudioRecorderCreate(), data);
      }

      public static AudioRecorderCreate parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AudioRecorderCreate().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RecorderAddConversation extends MessageNano {
      private static volatile RecorderAddConversation[] _emptyArray;
      public static RecorderAddConversation[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RecorderAddConversation[0];
            }
          }
        }
        return _emptyArray;
      }

      public int recorderHandle;
      public int conversationHandle;

      public RecorderAddConversation() {
        clear();
      }

      public RecorderAddConversation clear() {
        recorderHandle = 0;
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.recorderHandle != 0) {
          output.writeInt32(1, this.recorderHandle);
        }
        if (this.conversationHandle != 0) {
          output.writeInt32(2, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.recorderHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.recorderHandle);
        }
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conversationHandle);
        }
        return size;
      }

      @Override
      public RecorderAddConversation mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.recorderHandle = input.readInt32();
              break;
            case 0x10:
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static RecorderAddConversation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecorderAddConversation(), data);
      }

      public static RecorderAddConversation parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RecorderAddConversation().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RecorderRemoveConversation extends MessageNano {
      private static volatile RecorderRemoveConversation[] _emptyArray;
      public static RecorderRemoveConversation[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RecorderRemoveConversation[0];
            }
          }
        }
        return _emptyArray;
      }

      public int recorderHandle;
      public int conversationHandle;

      public RecorderRemoveConversation() {
        clear();
      }

      public RecorderRemoveConversation clear() {
        recorderHandle = 0;
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.recorderHandle != 0) {
          output.writeInt32(1, this.recorderHandle);
        }
        if (this.conversationHandle != 0) {
          output.writeInt32(2, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.recorderHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.recorderHandle);
        }
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conversationHandle);
        }
        return size;
      }

      @Override
      public RecorderRemoveConversation mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.recorderHandle = input.readInt32();
              break;
            case 0x10:
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static RecorderRemoveConversation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecorderRemoveConversation(), data);
      }

      public static RecorderRemoveConversation parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RecorderRemoveConversation().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RecorderStart extends MessageNano {
      private static volatile RecorderStart[] _emptyArray;
      public static RecorderStart[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RecorderStart[0];
            }
          }
        }
        return _emptyArray;
      }

      public int recorderHandle;

      public RecorderStart() {
        clear();
      }

      public RecorderStart clear() {
        recorderHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.recorderHandle != 0) {
          output.writeInt32(1, this.recorderHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.recorderHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.recorderHandle);
        }
        return size;
      }

      @Override
      public RecorderStart mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.recorderHandle = input.readInt32();
              break;
          }
        }
      }

      public static RecorderStart parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecorderStart(), data);
      }

      public static RecorderStart parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RecorderStart().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RecorderPause extends MessageNano {
      private static volatile RecorderPause[] _emptyArray;
      public static RecorderPause[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RecorderPause[0];
            }
          }
        }
        return _emptyArray;
      }

      public int recorderHandle;

      public RecorderPause() {
        clear();
      }

      public RecorderPause clear() {
        recorderHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.recorderHandle != 0) {
          output.writeInt32(1, this.recorderHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.recorderHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.recorderHandle);
        }
        return size;
      }

      @Override
      public RecorderPause mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.recorderHandle = input.readInt32();
              break;
          }
        }
      }

      public static RecorderPause parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecorderPause(), data);
      }

      public static RecorderPause parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RecorderPause().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RecorderDestroy extends MessageNano {
      private static volatile RecorderDestroy[] _emptyArray;
      public static RecorderDestroy[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RecorderDestroy[0];
            }
          }
        }
        return _emptyArray;
      }

      public int recorderHandle;

      public RecorderDestroy() {
        clear();
      }

      public RecorderDestroy clear() {
        recorderHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.recorderHandle != 0) {
          output.writeInt32(1, this.recorderHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.recorderHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.recorderHandle);
        }
        return size;
      }

      @Override
      public RecorderDestroy mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.recorderHandle = input.readInt32();
              break;
          }
        }
      }

      public static RecorderDestroy parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecorderDestroy(), data);
      }

      public static RecorderDestroy parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RecorderDestroy().mergeFrom(input);
      }
    }
  }
}
