package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The presence model a phone uses (0 default, 1 Genband).
 */
public interface Sippresencecfg {

  final class SipPresenceConfigurationApi extends MessageNano {
    public int phoneHandle;
    public SetSipPresenceModel setSipPresenceModel;
    public GetSipPresenceModel getSipPresenceModel;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (setSipPresenceModel != null) output.writeMessage(2, setSipPresenceModel);
      if (getSipPresenceModel != null) output.writeMessage(3, getSipPresenceModel);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (setSipPresenceModel != null) size += CodedOutputByteBufferNano.computeMessageSize(2, setSipPresenceModel);
      if (getSipPresenceModel != null) size += CodedOutputByteBufferNano.computeMessageSize(3, getSipPresenceModel);
      return size;
    }

    @Override
    public SipPresenceConfigurationApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x12: if (setSipPresenceModel == null) setSipPresenceModel = new SetSipPresenceModel(); input.readMessage(setSipPresenceModel); break;
          case 0x1a: if (getSipPresenceModel == null) getSipPresenceModel = new GetSipPresenceModel(); input.readMessage(getSipPresenceModel); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class SetSipPresenceModel extends MessageNano {
      public int model;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.model != 0) output.writeInt32(1, model);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.model != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, model);
        return size;
      }

      @Override
      public SetSipPresenceModel mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: model = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetSipPresenceModel extends MessageNano {

      @Override
      public GetSipPresenceModel mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
