package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Provisioning from a Stretto server.
 */
@SuppressWarnings("hiding")
public interface Strettoprovisioning {

  @SuppressWarnings("hiding")
  final class StrettoProvisioningEvents extends MessageNano {
    private static volatile StrettoProvisioningEvents[] _emptyArray;
    public static StrettoProvisioningEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StrettoProvisioningEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public StrettoProvisioningEvents() {
      clear();
    }

    public StrettoProvisioningEvents clear() {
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
    public StrettoProvisioningEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static StrettoProvisioningEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StrettoProvisioningEvents(), data);
    }

    public static StrettoProvisioningEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new StrettoProvisioningEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class OnProvisioningSuccess extends MessageNano {
      private static volatile OnProvisioningSuccess[] _emptyArray;
      public static OnProvisioningSuccess[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnProvisioningSuccess[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnProvisioningSuccess() {
        clear();
      }

      public OnProvisioningSuccess clear() {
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
      public OnProvisioningSuccess mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnProvisioningSuccess parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnProvisioningSuccess(), data);
      }

      public static OnProvisioningSuccess parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnProvisioningSuccess().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnProvisioningErrorEvent extends MessageNano {
      private static volatile OnProvisioningErrorEvent[] _emptyArray;
      public static OnProvisioningErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnProvisioningErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnProvisioningErrorEvent() {
        clear();
      }

      public OnProvisioningErrorEvent clear() {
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
      public OnProvisioningErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnProvisioningErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnProvisioningErrorEvent(), data);
      }

      public static OnProvisioningErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnProvisioningErrorEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class onErrorEvent extends MessageNano {
      private static volatile onErrorEvent[] _emptyArray;
      public static onErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new onErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public onErrorEvent() {
        clear();
      }

      public onErrorEvent clear() {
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
      public onErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static onErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new onErrorEvent(), data);
      }

      public static onErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new onErrorEvent().mergeFrom(input);
      }
    }
  }
}
