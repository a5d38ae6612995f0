package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Collaboration (VCCS) server accounts.
 */
@SuppressWarnings("hiding")
public interface Vccsaccount {

  @SuppressWarnings("hiding")
  final class VccsAccountSettings extends MessageNano {
    private static volatile VccsAccountSettings[] _emptyArray;
    public static VccsAccountSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VccsAccountSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public String group;
    public String userName;
    public String password;
    public String displayName;
    public String xmppUserName;
    public Websocket.WebSocketSettings wsSettings;

    public VccsAccountSettings() {
      clear();
    }

    public VccsAccountSettings clear() {
      group = "";
      userName = "";
      password = "";
      displayName = "";
      xmppUserName = "";
      wsSettings = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.group.equals("")) {
        output.writeString(1, this.group);
      }
      if (!this.userName.equals("")) {
        output.writeString(2, this.userName);
      }
      if (!this.password.equals("")) {
        output.writeString(3, this.password);
      }
      if (!this.displayName.equals("")) {
        output.writeString(4, this.displayName);
      }
      if (!this.xmppUserName.equals("")) {
        output.writeString(5, this.xmppUserName);
      }
      if (this.wsSettings != null) {
        output.writeMessage(6, this.wsSettings);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.group.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.group);
      }
      if (!this.userName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.userName);
      }
      if (!this.password.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.password);
      }
      if (!this.displayName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.displayName);
      }
      if (!this.xmppUserName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.xmppUserName);
      }
      if (this.wsSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.wsSettings);
      }
      return size;
    }

    @Override
    public VccsAccountSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.group = input.readString();
            break;
          case 0x12:
            this.userName = input.readString();
            break;
          case 0x1a:
            this.password = input.readString();
            break;
          case 0x22:
            this.displayName = input.readString();
            break;
          case 0x2a:
            this.xmppUserName = input.readString();
            break;
          case 0x32:
            if (this.wsSettings == null) {
              this.wsSettings = new Websocket.WebSocketSettings();
            }
            input.readMessage(this.wsSettings);
            break;
        }
      }
    }

    public static VccsAccountSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VccsAccountSettings(), data);
    }

    public static VccsAccountSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VccsAccountSettings().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class VccsAccountEvents extends MessageNano {
    private static volatile VccsAccountEvents[] _emptyArray;
    public static VccsAccountEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VccsAccountEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public VccsAccountEvents() {
      clear();
    }

    public VccsAccountEvents clear() {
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
    public VccsAccountEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static VccsAccountEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VccsAccountEvents(), data);
    }

    public static VccsAccountEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VccsAccountEvents().mergeFrom(input);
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

      public int vccsAccountHandle;
      public String errorText;

      public onErrorEvent() {
        clear();
      }

      public onErrorEvent clear() {
        vccsAccountHandle = 0;
        errorText = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsAccountHandle != 0) {
          output.writeInt32(1, this.vccsAccountHandle);
        }
        if (!this.errorText.equals("")) {
          output.writeString(2, this.errorText);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsAccountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        }
        if (!this.errorText.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.errorText);
        }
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
            case 0x8:
              this.vccsAccountHandle = input.readInt32();
              break;
            case 0x12:
              this.errorText = input.readString();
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

    @SuppressWarnings("hiding")
    public static final class VccsAccountStateChangedEvent extends MessageNano {
      private static volatile VccsAccountStateChangedEvent[] _emptyArray;
      public static VccsAccountStateChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new VccsAccountStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int vccsAccountHandle;
      public int oldState;
      public int newState;

      public VccsAccountStateChangedEvent() {
        clear();
      }

      public VccsAccountStateChangedEvent clear() {
        vccsAccountHandle = 0;
        oldState = 0;
        newState = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsAccountHandle != 0) {
          output.writeInt32(1, this.vccsAccountHandle);
        }
        if (this.oldState != 0) {
          output.writeInt32(2, this.oldState);
        }
        if (this.newState != 0) {
          output.writeInt32(3, this.newState);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsAccountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        }
        if (this.oldState != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.oldState);
        }
        if (this.newState != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.newState);
        }
        return size;
      }

      @Override
      public VccsAccountStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.vccsAccountHandle = input.readInt32();
              break;
            case 0x10:
              this.oldState = input.readInt32();
              break;
            case 0x18:
              this.newState = input.readInt32();
              break;
          }
        }
      }

      public static VccsAccountStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VccsAccountStateChangedEvent(), data);
      }

      public static VccsAccountStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VccsAccountStateChangedEvent().mergeFrom(input);
      }
    }
  }
}
