package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Call recorders of a phone.
 */
public interface Recording {

  final class RecordingApi extends MessageNano {
    public int phoneHandle;
    public AudioRecorderCreate audioRecorderCreate;
    public RecorderAddConversation recorderAddConversation;
    public RecorderRemoveConversation recorderRemoveConversation;
    public RecorderStart recorderStart;
    public RecorderPause recorderPause;
    public RecorderDestroy recorderDestroy;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (audioRecorderCreate != null) output.writeMessage(2, audioRecorderCreate);
      if (recorderAddConversation != null) output.writeMessage(3, recorderAddConversation);
      if (recorderRemoveConversation != null) output.writeMessage(4, recorderRemoveConversation);
      if (recorderStart != null) output.writeMessage(5, recorderStart);
      if (recorderPause != null) output.writeMessage(6, recorderPause);
      if (recorderDestroy != null) output.writeMessage(7, recorderDestroy);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (audioRecorderCreate != null) size += CodedOutputByteBufferNano.computeMessageSize(2, audioRecorderCreate);
      if (recorderAddConversation != null) size += CodedOutputByteBufferNano.computeMessageSize(3, recorderAddConversation);
      if (recorderRemoveConversation != null) size += CodedOutputByteBufferNano.computeMessageSize(4, recorderRemoveConversation);
      if (recorderStart != null) size += CodedOutputByteBufferNano.computeMessageSize(5, recorderStart);
      if (recorderPause != null) size += CodedOutputByteBufferNano.computeMessageSize(6, recorderPause);
      if (recorderDestroy != null) size += CodedOutputByteBufferNano.computeMessageSize(7, recorderDestroy);
      return size;
    }

    @Override
    public RecordingApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x12: if (audioRecorderCreate == null) audioRecorderCreate = new AudioRecorderCreate(); input.readMessage(audioRecorderCreate); break;
          case 0x1a: if (recorderAddConversation == null) recorderAddConversation = new RecorderAddConversation(); input.readMessage(recorderAddConversation); break;
          case 0x22: if (recorderRemoveConversation == null) recorderRemoveConversation = new RecorderRemoveConversation(); input.readMessage(recorderRemoveConversation); break;
          case 0x2a: if (recorderStart == null) recorderStart = new RecorderStart(); input.readMessage(recorderStart); break;
          case 0x32: if (recorderPause == null) recorderPause = new RecorderPause(); input.readMessage(recorderPause); break;
          case 0x3a: if (recorderDestroy == null) recorderDestroy = new RecorderDestroy(); input.readMessage(recorderDestroy); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class AudioRecorderCreate extends MessageNano {
      public String filePath = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.filePath.equals("")) output.writeString(1, filePath);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.filePath.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, filePath);
        return size;
      }

      @Override
      public AudioRecorderCreate mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: filePath = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RecorderAddConversation extends MessageNano {
      public int recorderHandle;
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.recorderHandle != 0) output.writeInt32(1, recorderHandle);
        if (this.conversationHandle != 0) output.writeInt32(2, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.recorderHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, recorderHandle);
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conversationHandle);
        return size;
      }

      @Override
      public RecorderAddConversation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: recorderHandle = input.readInt32(); break;
            case 0x10: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RecorderRemoveConversation extends MessageNano {
      public int recorderHandle;
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.recorderHandle != 0) output.writeInt32(1, recorderHandle);
        if (this.conversationHandle != 0) output.writeInt32(2, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.recorderHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, recorderHandle);
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conversationHandle);
        return size;
      }

      @Override
      public RecorderRemoveConversation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: recorderHandle = input.readInt32(); break;
            case 0x10: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RecorderStart extends MessageNano {
      public int recorderHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.recorderHandle != 0) output.writeInt32(1, recorderHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.recorderHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, recorderHandle);
        return size;
      }

      @Override
      public RecorderStart mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: recorderHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RecorderPause extends MessageNano {
      public int recorderHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.recorderHandle != 0) output.writeInt32(1, recorderHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.recorderHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, recorderHandle);
        return size;
      }

      @Override
      public RecorderPause mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: recorderHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RecorderDestroy extends MessageNano {
      public int recorderHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.recorderHandle != 0) output.writeInt32(1, recorderHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.recorderHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, recorderHandle);
        return size;
      }

      @Override
      public RecorderDestroy mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: recorderHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
