package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Settings of the WebSocket connection to a collaboration, notification or remote sync server.
 */
@SuppressWarnings("hiding")
public interface Websocket {

  @SuppressWarnings("hiding")
  final class WebSocketSettings extends MessageNano {
    private static volatile WebSocketSettings[] _emptyArray;
    public static WebSocketSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WebSocketSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public String webSocketURL;
    public int pingIntervalSeconds;
    public int initialRetryIntervalSeconds;
    public int maxRetryIntervalSeconds;
    public int certVerificationMode;
    public boolean logJSONPayload;

    public WebSocketSettings() {
      clear();
    }

    public WebSocketSettings clear() {
      webSocketURL = "";
      pingIntervalSeconds = 0;
      initialRetryIntervalSeconds = 0;
      maxRetryIntervalSeconds = 0;
      certVerificationMode = 0;
      logJSONPayload = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.webSocketURL.equals("")) {
        output.writeString(1, this.webSocketURL);
      }
      if (this.pingIntervalSeconds != 0) {
        output.writeInt32(2, this.pingIntervalSeconds);
      }
      if (this.initialRetryIntervalSeconds != 0) {
        output.writeInt32(3, this.initialRetryIntervalSeconds);
      }
      if (this.maxRetryIntervalSeconds != 0) {
        output.writeInt32(4, this.maxRetryIntervalSeconds);
      }
      if (this.certVerificationMode != 0) {
        output.writeInt32(5, this.certVerificationMode);
      }
      if (this.logJSONPayload) {
        output.writeBool(6, this.logJSONPayload);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.webSocketURL.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.webSocketURL);
      }
      if (this.pingIntervalSeconds != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.pingIntervalSeconds);
      }
      if (this.initialRetryIntervalSeconds != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.initialRetryIntervalSeconds);
      }
      if (this.maxRetryIntervalSeconds != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.maxRetryIntervalSeconds);
      }
      if (this.certVerificationMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.certVerificationMode);
      }
      if (this.logJSONPayload) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.logJSONPayload);
      }
      return size;
    }

    @Override
    public WebSocketSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.webSocketURL = input.readString();
            break;
          case 0x10:
            this.pingIntervalSeconds = input.readInt32();
            break;
          case 0x18:
            this.initialRetryIntervalSeconds = input.readInt32();
            break;
          case 0x20:
            this.maxRetryIntervalSeconds = input.readInt32();
            break;
          case 0x28:
            this.certVerificationMode = input.readInt32();
            break;
          case 0x30:
            this.logJSONPayload = input.readBool();
            break;
        }
      }
    }

    public static WebSocketSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WebSocketSettings(), data);
    }

    public static WebSocketSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new WebSocketSettings().mergeFrom(input);
    }
  }
}
