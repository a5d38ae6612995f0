package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  RCS provisioning of a phone.
 */
@SuppressWarnings("hiding")
public interface Provision {

  @SuppressWarnings("hiding")
  final class ProvisionEvents extends MessageNano {
    private static volatile ProvisionEvents[] _emptyArray;
    public static ProvisionEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ProvisionEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public ProvisionEvents() {
      clear();
    }

    public ProvisionEvents clear() {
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
    public ProvisionEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ProvisionEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ProvisionEvents(), data);
    }

    public static ProvisionEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ProvisionEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class RcsProvisionStatusChangedEvent extends MessageNano {
      private static volatile RcsProvisionStatusChangedEvent[] _emptyArray;
      public static RcsProvisionStatusChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RcsProvisionStatusChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public RcsProvisionStatusChangedEvent() {
        clear();
      }

      public RcsProvisionStatusChangedEvent clear() {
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
      public RcsProvisionStatusChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static RcsProvisionStatusChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RcsProvisionStatusChangedEvent(), data);
      }

      public static RcsProvisionStatusChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RcsProvisionStatusChangedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RcsProvisionUserMessageEvent extends MessageNano {
      private static volatile RcsProvisionUserMessageEvent[] _emptyArray;
      public static RcsProvisionUserMessageEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RcsProvisionUserMessageEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public RcsProvisionUserMessageEvent() {
        clear();
      }

      public RcsProvisionUserMessageEvent clear() {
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
      public RcsProvisionUserMessageEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static RcsProvisionUserMessageEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RcsProvisionUserMessageEvent(), data);
      }

      public static RcsProvisionUserMessageEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RcsProvisionUserMessageEvent().mergeFrom(input);
      }
    }
  }
}
