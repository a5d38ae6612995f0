package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Settings of the WebSocket connection to a collaboration, notification or remote sync server.
 */
public interface Websocket {

  final class WebSocketSettings extends MessageNano {
    public String webSocketURL = "";
    public int pingIntervalSeconds;
    public int initialRetryIntervalSeconds;
    public int maxRetryIntervalSeconds;
    public int certVerificationMode;
    public boolean logJSONPayload;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.webSocketURL.equals("")) output.writeString(1, webSocketURL);
      if (this.pingIntervalSeconds != 0) output.writeInt32(2, pingIntervalSeconds);
      if (this.initialRetryIntervalSeconds != 0) output.writeInt32(3, initialRetryIntervalSeconds);
      if (this.maxRetryIntervalSeconds != 0) output.writeInt32(4, maxRetryIntervalSeconds);
      if (this.certVerificationMode != 0) output.writeInt32(5, certVerificationMode);
      if (this.logJSONPayload) output.writeBool(6, logJSONPayload);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.webSocketURL.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, webSocketURL);
      if (this.pingIntervalSeconds != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, pingIntervalSeconds);
      if (this.initialRetryIntervalSeconds != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, initialRetryIntervalSeconds);
      if (this.maxRetryIntervalSeconds != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, maxRetryIntervalSeconds);
      if (this.certVerificationMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, certVerificationMode);
      if (this.logJSONPayload) size += CodedOutputByteBufferNano.computeBoolSize(6, logJSONPayload);
      return size;
    }

    @Override
    public WebSocketSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: webSocketURL = input.readString(); break;
          case 0x10: pingIntervalSeconds = input.readInt32(); break;
          case 0x18: initialRetryIntervalSeconds = input.readInt32(); break;
          case 0x20: maxRetryIntervalSeconds = input.readInt32(); break;
          case 0x28: certVerificationMode = input.readInt32(); break;
          case 0x30: logJSONPayload = input.readBool(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }
}
