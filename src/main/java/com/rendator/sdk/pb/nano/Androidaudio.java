package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Android-only audio settings of a phone.
 */
@SuppressWarnings("hiding")
public interface Androidaudio {

  @SuppressWarnings("hiding")
  final class AndroidAudioApi extends MessageNano {
    private static volatile AndroidAudioApi[] _emptyArray;
    public static AndroidAudioApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AndroidAudioApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public SetHardwareEchoCancellationEnabled setHardwareEchoCancellationEnabled;
    public SetHardwareAutomaticGainControlEnabled setHardwareAutomaticGainControlEnabled;
    public SetHardwareNoiseSuppressionEnabled setHardwareNoiseSuppressionEnabled;
    public SetLowLatencyPlayoutEnabled setLowLatencyPlayoutEnabled;
    public SetAudioSource setAudioSource;

    public AndroidAudioApi() {
      clear();
    }

    public AndroidAudioApi clear() {
      phoneHandle = 0;
      setHardwareEchoCancellationEnabled = null;
      setHardwareAutomaticGainControlEnabled = null;
      setHardwareNoiseSuppressionEnabled = null;
      setLowLatencyPlayoutEnabled = null;
      setAudioSource = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.setHardwareEchoCancellationEnabled != null) {
        output.writeMessage(2, this.setHardwareEchoCancellationEnabled);
      }
      if (this.setHardwareAutomaticGainControlEnabled != null) {
        output.writeMessage(3, this.setHardwareAutomaticGainControlEnabled);
      }
      if (this.setHardwareNoiseSuppressionEnabled != null) {
        output.writeMessage(4, this.setHardwareNoiseSuppressionEnabled);
      }
      if (this.setLowLatencyPlayoutEnabled != null) {
        output.writeMessage(5, this.setLowLatencyPlayoutEnabled);
      }
      if (this.setAudioSource != null) {
        output.writeMessage(6, this.setAudioSource);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.setHardwareEchoCancellationEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.setHardwareEchoCancellationEnabled);
      }
      if (this.setHardwareAutomaticGainControlEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.setHardwareAutomaticGainControlEnabled);
      }
      if (this.setHardwareNoiseSuppressionEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.setHardwareNoiseSuppressionEnabled);
      }
      if (this.setLowLatencyPlayoutEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.setLowLatencyPlayoutEnabled);
      }
      if (this.setAudioSource != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.setAudioSource);
      }
      return size;
    }

    @Override
    public AndroidAudioApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.setHardwareEchoCancellationEnabled == null) {
              this.setHardwareEchoCancellationEnabled = new SetHardwareEchoCancellationEnabled();
            }
            input.readMessage(this.setHardwareEchoCancellationEnabled);
            break;
          case 0x1a:
            if (this.setHardwareAutomaticGainControlEnabled == null) {
              this.setHardwareAutomaticGainControlEnabled = new SetHardwareAutomaticGainControlEnabled();
            }
            input.readMessage(this.setHardwareAutomaticGainControlEnabled);
            break;
          case 0x22:
            if (this.setHardwareNoiseSuppressionEnabled == null) {
              this.setHardwareNoiseSuppressionEnabled = new SetHardwareNoiseSuppressionEnabled();
            }
            input.readMessage(this.setHardwareNoiseSuppressionEnabled);
            break;
          case 0x2a:
            if (this.setLowLatencyPlayoutEnabled == null) {
              this.setLowLatencyPlayoutEnabled = new SetLowLatencyPlayoutEnabled();
            }
            input.readMessage(this.setLowLatencyPlayoutEnabled);
            break;
          case 0x32:
            if (this.setAudioSource == null) {
              this.setAudioSource = new SetAudioSource();
            }
            input.readMessage(this.setAudioSource);
            break;
        }
      }
    }

    public static AndroidAudioApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AndroidAudioApi(), data);
    }

    public static AndroidAudioApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new AndroidAudioApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class SetHardwareEchoCancellationEnabled extends MessageNano {
      private static volatile SetHardwareEchoCancellationEnabled[] _emptyArray;
      public static SetHardwareEchoCancellationEnabled[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetHardwareEchoCancellationEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public boolean enabled;

      public SetHardwareEchoCancellationEnabled() {
        clear();
      }

      public SetHardwareEchoCancellationEnabled clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.enabled) {
          output.writeBool(1, this.enabled);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enabled) {
          size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        }
        return size;
      }

      @Override
      public SetHardwareEchoCancellationEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.enabled = input.readBool();
              break;
          }
        }
      }

      public static SetHardwareEchoCancellationEnabled parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetHardwareEchoCancellationEnabled(), data);
      }

      public static SetHardwareEchoCancellationEnabled parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetHardwareEchoCancellationEnabled().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetHardwareAutomaticGainControlEnabled extends MessageNano {
      private static volatile SetHardwareAutomaticGainControlEnabled[] _emptyArray;
      public static SetHardwareAutomaticGainControlEnabled[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetHardwareAutomaticGainControlEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public boolean enabled;

      public SetHardwareAutomaticGainControlEnabled() {
        clear();
      }

      public SetHardwareAutomaticGainControlEnabled clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.enabled) {
          output.writeBool(1, this.enabled);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enabled) {
          size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        }
        return size;
      }

      @Override
      public SetHardwareAutomaticGainControlEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.enabled = input.readBool();
              break;
          }
        }
      }

      public static SetHardwareAutomaticGainControlEnabled parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetHardwareAutomaticGainControlEnabled(), data);
      }

      public static SetHardwareAutomaticGainControlEnabled parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetHardwareAutomaticGainControlEnabled().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetHardwareNoiseSuppressionEnabled extends MessageNano {
      private static volatile SetHardwareNoiseSuppressionEnabled[] _emptyArray;
      public static SetHardwareNoiseSuppressionEnabled[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetHardwareNoiseSuppressionEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public boolean enabled;

      public SetHardwareNoiseSuppressionEnabled() {
        clear();
      }

      public SetHardwareNoiseSuppressionEnabled clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.enabled) {
          output.writeBool(1, this.enabled);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enabled) {
          size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        }
        return size;
      }

      @Override
      public SetHardwareNoiseSuppressionEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.enabled = input.readBool();
              break;
          }
        }
      }

      public static SetHardwareNoiseSuppressionEnabled parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetHardwareNoiseSuppressionEnabled(), data);
      }

      public static SetHardwareNoiseSuppressionEnabled parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetHardwareNoiseSuppressionEnabled().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetLowLatencyPlayoutEnabled extends MessageNano {
      private static volatile SetLowLatencyPlayoutEnabled[] _emptyArray;
      public static SetLowLatencyPlayoutEnabled[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetLowLatencyPlayoutEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public boolean enabled;

      public SetLowLatencyPlayoutEnabled() {
        clear();
      }

      public SetLowLatencyPlayoutEnabled clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.enabled) {
          output.writeBool(1, this.enabled);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enabled) {
          size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
        }
        return size;
      }

      @Override
      public SetLowLatencyPlayoutEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.enabled = input.readBool();
              break;
          }
        }
      }

      public static SetLowLatencyPlayoutEnabled parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetLowLatencyPlayoutEnabled(), data);
      }

      public static SetLowLatencyPlayoutEnabled parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetLowLatencyPlayoutEnabled().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetAudioSource extends MessageNano {
      private static volatile SetAudioSource[] _emptyArray;
      public static SetAudioSource[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetAudioSource[0];
            }
          }
        }
        return _emptyArray;
      }

      public int audioSource;

      public SetAudioSource() {
        clear();
      }

      public SetAudioSource clear() {
        audioSource = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.audioSource != 0) {
          output.writeInt32(1, this.audioSource);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.audioSource != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.audioSource);
        }
        return size;
      }

      @Override
      public SetAudioSource mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.audioSource = input.readInt32();
              break;
          }
        }
      }

      public static SetAudioSource parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetAudioSource(), data);
      }

      public static SetAudioSource parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetAudioSource().mergeFrom(input);
      }
    }
  }
}
