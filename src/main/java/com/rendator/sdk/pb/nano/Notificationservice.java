package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Push notification channel of a phone.
 */
@SuppressWarnings("hiding")
public interface Notificationservice {

  @SuppressWarnings("hiding")
  final class ChannelSettings extends MessageNano {
    private static volatile ChannelSettings[] _emptyArray;
    public static ChannelSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ChannelSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public AuthInfo authInfo;
    public BuildInfo buildInfo;
    public String deviceUUID;
    public Websocket.WebSocketSettings wsSettings;

    public ChannelSettings() {
      clear();
    }

    public ChannelSettings clear() {
      authInfo = null;
      buildInfo = null;
      deviceUUID = "";
      wsSettings = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.authInfo != null) {
        output.writeMessage(1, this.authInfo);
      }
      if (this.buildInfo != null) {
        output.writeMessage(2, this.buildInfo);
      }
      if (!this.deviceUUID.equals("")) {
        output.writeString(3, this.deviceUUID);
      }
      if (this.wsSettings != null) {
        output.writeMessage(4, this.wsSettings);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.authInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.authInfo);
      }
      if (this.buildInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.buildInfo);
      }
      if (!this.deviceUUID.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceUUID);
      }
      if (this.wsSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.wsSettings);
      }
      return size;
    }

    @Override
    public ChannelSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.authInfo == null) {
              this.authInfo = new AuthInfo();
            }
            input.readMessage(this.authInfo);
            break;
          case 0x12:
            if (this.buildInfo == null) {
              this.buildInfo = new BuildInfo();
            }
            input.readMessage(this.buildInfo);
            break;
          case 0x1a:
            this.deviceUUID = input.readString();
            break;
          case 0x22:
            if (this.wsSettings == null) {
              this.wsSettings = new Websocket.WebSocketSettings();
            }
            input.readMessage(this.wsSettings);
            break;
        }
      }
    }

    public static ChannelSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChannelSettings(), data);
    }

    public static ChannelSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ChannelSettings().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class AuthInfo extends MessageNano {
      private static volatile AuthInfo[] _emptyArray;
      public static AuthInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AuthInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      public String groupName;
      public String userName;
      public String password;

      public AuthInfo() {
        clear();
      }

      public AuthInfo clear() {
        groupName = "";
        userName = "";
        password = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.groupName.equals("")) {
          output.writeString(1, this.groupName);
        }
        if (!this.userName.equals("")) {
          output.writeString(2, this.userName);
        }
        if (!this.password.equals("")) {
          output.writeString(3, this.password);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.groupName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.groupName);
        }
        if (!this.userName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.userName);
        }
        if (!this.password.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.password);
        }
        return size;
      }

      @Override
      public AuthInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.groupName = input.readString();
              break;
            case 0x12:
              this.userName = input.readString();
              break;
            case 0x1a:
              this.password = input.readString();
              break;
          }
        }
      }

      public static AuthInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AuthInfo(), data);
      }

      public static AuthInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AuthInfo().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class BuildInfo extends MessageNano {
      private static volatile BuildInfo[] _emptyArray;
      public static BuildInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BuildInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      public String productCode;
      public String licenseKey;
      public String locale;
      public String applicationID;

      public BuildInfo() {
        clear();
      }

      public BuildInfo clear() {
        productCode = "";
        licenseKey = "";
        locale = "";
        applicationID = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.productCode.equals("")) {
          output.writeString(1, this.productCode);
        }
        if (!this.licenseKey.equals("")) {
          output.writeString(2, this.licenseKey);
        }
        if (!this.locale.equals("")) {
          output.writeString(3, this.locale);
        }
        if (!this.applicationID.equals("")) {
          output.writeString(4, this.applicationID);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.productCode.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.productCode);
        }
        if (!this.licenseKey.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.licenseKey);
        }
        if (!this.locale.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.locale);
        }
        if (!this.applicationID.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.applicationID);
        }
        return size;
      }

      @Override
      public BuildInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.productCode = input.readString();
              break;
            case 0x12:
              this.licenseKey = input.readString();
              break;
            case 0x1a:
              this.locale = input.readString();
              break;
            case 0x22:
              this.applicationID = input.readString();
              break;
          }
        }
      }

      public static BuildInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BuildInfo(), data);
      }

      public static BuildInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BuildInfo().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class NotificationHandlerEvents extends MessageNano {
    private static volatile NotificationHandlerEvents[] _emptyArray;
    public static NotificationHandlerEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NotificationHandlerEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public NotificationHandlerEvents() {
      clear();
    }

    public NotificationHandlerEvents clear() {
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
    public NotificationHandlerEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static NotificationHandlerEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NotificationHandlerEvents(), data);
    }

    public static NotificationHandlerEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new NotificationHandlerEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class OnChannelStateChangedEvent extends MessageNano {
      private static volatile OnChannelStateChangedEvent[] _emptyArray;
      public static OnChannelStateChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnChannelStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int oldState;
      public int newState;

      public OnChannelStateChangedEvent() {
        clear();
      }

      public OnChannelStateChangedEvent clear() {
        oldState = 0;
        newState = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.oldState != 0) {
          output.writeInt32(1, this.oldState);
        }
        if (this.newState != 0) {
          output.writeInt32(2, this.newState);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.oldState != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.oldState);
        }
        if (this.newState != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.newState);
        }
        return size;
      }

      @Override
      public OnChannelStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.oldState = input.readInt32();
              break;
            case 0x10:
              this.newState = input.readInt32();
              break;
          }
        }
      }

      public static OnChannelStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnChannelStateChangedEvent(), data);
      }

      public static OnChannelStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnChannelStateChangedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnNotificationEvent extends MessageNano {
      private static volatile OnNotificationEvent[] _emptyArray;
      public static OnNotificationEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnNotificationEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String eventType;
      public String eventData;
      public long eventDateMillis;

      public OnNotificationEvent() {
        clear();
      }

      public OnNotificationEvent clear() {
        eventType = "";
        eventData = "";
        eventDateMillis = 0L;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.eventType.equals("")) {
          output.writeString(1, this.eventType);
        }
        if (!this.eventData.equals("")) {
          output.writeString(2, this.eventData);
        }
        if (this.eventDateMillis != 0) {
          output.writeInt64(3, this.eventDateMillis);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.eventType.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.eventType);
        }
        if (!this.eventData.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.eventData);
        }
        if (this.eventDateMillis != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(3, this.eventDateMillis);
        }
        return size;
      }

      @Override
      public OnNotificationEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.eventType = input.readString();
              break;
            case 0x12:
              this.eventData = input.readString();
              break;
            case 0x18:
              this.eventDateMillis = input.readInt64();
              break;
          }
        }
      }

      public static OnNotificationEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnNotificationEvent(), data);
      }

      public static OnNotificationEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnNotificationEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnErrorEvent extends MessageNano {
      private static volatile OnErrorEvent[] _emptyArray;
      public static OnErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int errNum;
      public String errorText;

      public OnErrorEvent() {
        clear();
      }

      public OnErrorEvent clear() {
        errNum = 0;
        errorText = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.errNum != 0) {
          output.writeInt32(1, this.errNum);
        }
        if (!this.errorText.equals("")) {
          output.writeString(2, this.errorText);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.errNum != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.errNum);
        }
        if (!this.errorText.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.errorText);
        }
        return size;
      }

      @Override
      public OnErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.errNum = input.readInt32();
              break;
            case 0x12:
              this.errorText = input.readString();
              break;
          }
        }
      }

      public static OnErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnErrorEvent(), data);
      }

      public static OnErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnErrorEvent().mergeFrom(input);
      }
    }
  }
}
