package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * RCS capability discovery (which services other parties support) of a SIP account.
 */
public interface Rcs {

  final class RcsCapabilityDiscoveryApi extends MessageNano {
    public int phoneHandle;
    public int accountHandle;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      return size;
    }

    @Override
    public RcsCapabilityDiscoveryApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }
}
