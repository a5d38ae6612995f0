package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Push notification channel of a phone.
 */
public interface Notificationservice {

  final class ChannelSettings extends MessageNano {
    public AuthInfo authInfo;
    public BuildInfo buildInfo;
    public String deviceUUID = "";
    public Websocket.WebSocketSettings wsSettings;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (authInfo != null) output.writeMessage(1, authInfo);
      if (buildInfo != null) output.writeMessage(2, buildInfo);
      if (!this.deviceUUID.equals("")) output.writeString(3, deviceUUID);
      if (wsSettings != null) output.writeMessage(4, wsSettings);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (authInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, authInfo);
      if (buildInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, buildInfo);
      if (!this.deviceUUID.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, deviceUUID);
      if (wsSettings != null) size += CodedOutputByteBufferNano.computeMessageSize(4, wsSettings);
      return size;
    }

    @Override
    public ChannelSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (authInfo == null) authInfo = new AuthInfo(); input.readMessage(authInfo); break;
          case 0x12: if (buildInfo == null) buildInfo = new BuildInfo(); input.readMessage(buildInfo); break;
          case 0x1a: deviceUUID = input.readString(); break;
          case 0x22: if (wsSettings == null) wsSettings = new Websocket.WebSocketSettings(); input.readMessage(wsSettings); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class AuthInfo extends MessageNano {
      public String groupName = "";
      public String userName = "";
      public String password = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.groupName.equals("")) output.writeString(1, groupName);
        if (!this.userName.equals("")) output.writeString(2, userName);
        if (!this.password.equals("")) output.writeString(3, password);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.groupName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, groupName);
        if (!this.userName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, userName);
        if (!this.password.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, password);
        return size;
      }

      @Override
      public AuthInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: groupName = input.readString(); break;
            case 0x12: userName = input.readString(); break;
            case 0x1a: password = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class BuildInfo extends MessageNano {
      public String productCode = "";
      public String licenseKey = "";
      public String locale = "";
      public String applicationID = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.productCode.equals("")) output.writeString(1, productCode);
        if (!this.licenseKey.equals("")) output.writeString(2, licenseKey);
        if (!this.locale.equals("")) output.writeString(3, locale);
        if (!this.applicationID.equals("")) output.writeString(4, applicationID);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.productCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, productCode);
        if (!this.licenseKey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, licenseKey);
        if (!this.locale.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, locale);
        if (!this.applicationID.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, applicationID);
        return size;
      }

      @Override
      public BuildInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: productCode = input.readString(); break;
            case 0x12: licenseKey = input.readString(); break;
            case 0x1a: locale = input.readString(); break;
            case 0x22: applicationID = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class NotificationHandlerEvents extends MessageNano {

    @Override
    public NotificationHandlerEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class OnChannelStateChangedEvent extends MessageNano {
      public int oldState;
      public int newState;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.oldState != 0) output.writeInt32(1, oldState);
        if (this.newState != 0) output.writeInt32(2, newState);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.oldState != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, oldState);
        if (this.newState != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, newState);
        return size;
      }

      @Override
      public OnChannelStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: oldState = input.readInt32(); break;
            case 0x10: newState = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnNotificationEvent extends MessageNano {
      public String eventType = "";
      public String eventData = "";
      public long eventDateMillis;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.eventType.equals("")) output.writeString(1, eventType);
        if (!this.eventData.equals("")) output.writeString(2, eventData);
        if (this.eventDateMillis != 0) output.writeInt64(3, eventDateMillis);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.eventType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, eventType);
        if (!this.eventData.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, eventData);
        if (this.eventDateMillis != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, eventDateMillis);
        return size;
      }

      @Override
      public OnNotificationEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: eventType = input.readString(); break;
            case 0x12: eventData = input.readString(); break;
            case 0x18: eventDateMillis = input.readInt64(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnErrorEvent extends MessageNano {
      public int errNum;
      public String errorText = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.errNum != 0) output.writeInt32(1, errNum);
        if (!this.errorText.equals("")) output.writeString(2, errorText);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.errNum != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, errNum);
        if (!this.errorText.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, errorText);
        return size;
      }

      @Override
      public OnErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: errNum = input.readInt32(); break;
            case 0x12: errorText = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
