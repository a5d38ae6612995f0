package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Android-only audio settings of a phone.
 */
public interface Androidaudio {

  final class AndroidAudioApi extends MessageNano {
    public int phoneHandle;
    public SetHardwareEchoCancellationEnabled setHardwareEchoCancellationEnabled;
    public SetHardwareAutomaticGainControlEnabled setHardwareAutomaticGainControlEnabled;
    public SetHardwareNoiseSuppressionEnabled setHardwareNoiseSuppressionEnabled;
    public SetLowLatencyPlayoutEnabled setLowLatencyPlayoutEnabled;
    public SetAudioSource setAudioSource;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (setHardwareEchoCancellationEnabled != null) output.writeMessage(2, setHardwareEchoCancellationEnabled);
      if (setHardwareAutomaticGainControlEnabled != null) output.writeMessage(3, setHardwareAutomaticGainControlEnabled);
      if (setHardwareNoiseSuppressionEnabled != null) output.writeMessage(4, setHardwareNoiseSuppressionEnabled);
      if (setLowLatencyPlayoutEnabled != null) output.writeMessage(5, setLowLatencyPlayoutEnabled);
      if (setAudioSource != null) output.writeMessage(6, setAudioSource);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (setHardwareEchoCancellationEnabled != null) size += CodedOutputByteBufferNano.computeMessageSize(2, setHardwareEchoCancellationEnabled);
      if (setHardwareAutomaticGainControlEnabled != null) size += CodedOutputByteBufferNano.computeMessageSize(3, setHardwareAutomaticGainControlEnabled);
      if (setHardwareNoiseSuppressionEnabled != null) size += CodedOutputByteBufferNano.computeMessageSize(4, setHardwareNoiseSuppressionEnabled);
      if (setLowLatencyPlayoutEnabled != null) size += CodedOutputByteBufferNano.computeMessageSize(5, setLowLatencyPlayoutEnabled);
      if (setAudioSource != null) size += CodedOutputByteBufferNano.computeMessageSize(6, setAudioSource);
      return size;
    }

    @Override
    public AndroidAudioApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x12: if (setHardwareEchoCancellationEnabled == null) setHardwareEchoCancellationEnabled = new SetHardwareEchoCancellationEnabled(); input.readMessage(setHardwareEchoCancellationEnabled); break;
          case 0x1a: if (setHardwareAutomaticGainControlEnabled == null) setHardwareAutomaticGainControlEnabled = new SetHardwareAutomaticGainControlEnabled(); input.readMessage(setHardwareAutomaticGainControlEnabled); break;
          case 0x22: if (setHardwareNoiseSuppressionEnabled == null) setHardwareNoiseSuppressionEnabled = new SetHardwareNoiseSuppressionEnabled(); input.readMessage(setHardwareNoiseSuppressionEnabled); break;
          case 0x2a: if (setLowLatencyPlayoutEnabled == null) setLowLatencyPlayoutEnabled = new SetLowLatencyPlayoutEnabled(); input.readMessage(setLowLatencyPlayoutEnabled); break;
          case 0x32: if (setAudioSource == null) setAudioSource = new SetAudioSource(); input.readMessage(setAudioSource); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class SetHardwareEchoCancellationEnabled extends MessageNano {
      public boolean enabled;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.enabled) output.writeBool(1, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enabled) size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        return size;
      }

      @Override
      public SetHardwareEchoCancellationEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: enabled = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetHardwareAutomaticGainControlEnabled extends MessageNano {
      public boolean enabled;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.enabled) output.writeBool(1, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enabled) size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        return size;
      }

      @Override
      public SetHardwareAutomaticGainControlEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: enabled = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetHardwareNoiseSuppressionEnabled extends MessageNano {
      public boolean enabled;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.enabled) output.writeBool(1, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enabled) size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        return size;
      }

      @Override
      public SetHardwareNoiseSuppressionEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: enabled = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetLowLatencyPlayoutEnabled extends MessageNano {
      public boolean enabled;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.enabled) output.writeBool(1, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enabled) size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        return size;
      }

      @Override
      public SetLowLatencyPlayoutEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: enabled = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetAudioSource extends MessageNano {
      public int audioSource;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.audioSource != 0) output.writeInt32(1, audioSource);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.audioSource != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, audioSource);
        return size;
      }

      @Override
      public SetAudioSource mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: audioSource = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
