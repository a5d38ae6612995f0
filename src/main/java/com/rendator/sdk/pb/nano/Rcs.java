package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  RCS capability discovery (which services other parties support) of a SIP account.
 */
@SuppressWarnings("hiding")
public interface Rcs {

  @SuppressWarnings("hiding")
  final class RcsCapabilityDiscoveryApi extends MessageNano {
    private static volatile RcsCapabilityDiscoveryApi[] _emptyArray;
    public static RcsCapabilityDiscoveryApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RcsCapabilityDiscoveryApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public int accountHandle;

    public RcsCapabilityDiscoveryApi() {
      clear();
    }

    public RcsCapabilityDiscoveryApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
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
      return size;
    }

    @Override
    public RcsCapabilityDiscoveryApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        }
      }
    }

    public static RcsCapabilityDiscoveryApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RcsCapabilityDiscoveryApi(), data);
    }

    public static RcsCapabilityDiscoveryApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RcsCapabilityDiscoveryApi().mergeFrom(input);
    }
  }
}
