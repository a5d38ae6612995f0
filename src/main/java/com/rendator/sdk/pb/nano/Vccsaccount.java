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

  @SuppressWarnings("hiding")
  final class VccsAccountApi extends MessageNano {
    private static volatile VccsAccountApi[] _emptyArray;
    public static VccsAccountApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VccsAccountApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public Create create;
    public ConfigureDefaultAccountSettings configureDefaultAccountSettings;
    public ApplySettings applySettings;
    public Enable enable;
    public Disable disable;
    public Destroy destroy;
    public CrackVCCSURL crackVCCSURL;
    public int phoneHandle;

    public VccsAccountApi() {
      clear();
    }

    public VccsAccountApi clear() {
      create = null;
      configureDefaultAccountSettings = null;
      applySettings = null;
      enable = null;
      disable = null;
      destroy = null;
      crackVCCSURL = null;
      phoneHandle = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.create != null) {
        output.writeMessage(1, this.create);
      }
      if (this.configureDefaultAccountSettings != null) {
        output.writeMessage(2, this.configureDefaultAccountSettings);
      }
      if (this.applySettings != null) {
        output.writeMessage(3, this.applySettings);
      }
      if (this.enable != null) {
        output.writeMessage(4, this.enable);
      }
      if (this.disable != null) {
        output.writeMessage(5, this.disable);
      }
      if (this.destroy != null) {
        output.writeMessage(6, this.destroy);
      }
      if (this.crackVCCSURL != null) {
        output.writeMessage(7, this.crackVCCSURL);
      }
      if (this.phoneHandle != 0) {
        output.writeInt32(8, this.phoneHandle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.create != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.create);
      }
      if (this.configureDefaultAccountSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.configureDefaultAccountSettings);
      }
      if (this.applySettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.applySettings);
      }
      if (this.enable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.enable);
      }
      if (this.disable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.disable);
      }
      if (this.destroy != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.destroy);
      }
      if (this.crackVCCSURL != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.crackVCCSURL);
      }
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.phoneHandle);
      }
      return size;
    }

    @Override
    public VccsAccountApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.create == null) {
              this.create = new Create();
            }
            input.readMessage(this.create);
            break;
          case 0x12:
            if (this.configureDefaultAccountSettings == null) {
              this.configureDefaultAccountSettings = new ConfigureDefaultAccountSettings();
            }
            input.readMessage(this.configureDefaultAccountSettings);
            break;
          case 0x1a:
            if (this.applySettings == null) {
              this.applySettings = new ApplySettings();
            }
            input.readMessage(this.applySettings);
            break;
          case 0x22:
            if (this.enable == null) {
              this.enable = new Enable();
            }
            input.readMessage(this.enable);
            break;
          case 0x2a:
            if (this.disable == null) {
              this.disable = new Disable();
            }
            input.readMessage(this.disable);
            break;
          case 0x32:
            if (this.destroy == null) {
              this.destroy = new Destroy();
            }
            input.readMessage(this.destroy);
            break;
          case 0x3a:
            if (this.crackVCCSURL == null) {
              this.crackVCCSURL = new CrackVCCSURL();
            }
            input.readMessage(this.crackVCCSURL);
            break;
          case 0x40:
            this.phoneHandle = input.readInt32();
            break;
        }
      }
    }

    public static VccsAccountApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VccsAccountApi(), data);
    }

    public static VccsAccountApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VccsAccountApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class Create extends MessageNano {
      private static volatile Create[] _emptyArray;
      public static Create[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Create[0];
            }
          }
        }
        return _emptyArray;
      }


      public Create() {
        clear();
      }

      public Create clear() {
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
      public Create mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static Create parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Create(), data);
      }

      public static Create parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Create().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConfigureDefaultAccountSettings extends MessageNano {
      private static volatile ConfigureDefaultAccountSettings[] _emptyArray;
      public static ConfigureDefaultAccountSettings[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConfigureDefaultAccountSettings[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public VccsAccountSettings settings;

      public ConfigureDefaultAccountSettings() {
        clear();
      }

      public ConfigureDefaultAccountSettings clear() {
        accountHandle = 0;
        settings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.settings != null) {
          output.writeMessage(2, this.settings);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
        }
        return size;
      }

      @Override
      public ConfigureDefaultAccountSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.accountHandle = input.readInt32();
              break;
            case 0x12:
              if (this.settings == null) {
                this.settings = new VccsAccountSettings();
              }
              input.readMessage(this.settings);
              break;
          }
        }
      }

      public static ConfigureDefaultAccountSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfigureDefaultAccountSettings(), data);
      }

      public static ConfigureDefaultAccountSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConfigureDefaultAccountSettings().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ApplySettings extends MessageNano {
      private static volatile ApplySettings[] _emptyArray;
      public static ApplySettings[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ApplySettings[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public ApplySettings() {
        clear();
      }

      public ApplySettings clear() {
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        return size;
      }

      @Override
      public ApplySettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.accountHandle = input.readInt32();
              break;
          }
        }
      }

      public static ApplySettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplySettings(), data);
      }

      public static ApplySettings parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ApplySettings().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Enable extends MessageNano {
      private static volatile Enable[] _emptyArray;
      public static Enable[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Enable[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public Enable() {
        clear();
      }

      public Enable clear() {
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        return size;
      }

      @Override
      public Enable mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.accountHandle = input.readInt32();
              break;
          }
        }
      }

      public static Enable parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Enable(), data);
      }

      public static Enable parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Enable().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Disable extends MessageNano {
      private static volatile Disable[] _emptyArray;
      public static Disable[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Disable[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public Disable() {
        clear();
      }

      public Disable clear() {
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        return size;
      }

      @Override
      public Disable mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.accountHandle = input.readInt32();
              break;
          }
        }
      }

      public static Disable parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Disable(), data);
      }

      public static Disable parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Disable().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Destroy extends MessageNano {
      private static volatile Destroy[] _emptyArray;
      public static Destroy[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Destroy[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public Destroy() {
        clear();
      }

      public Destroy clear() {
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        return size;
      }

      @Override
      public Destroy mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.accountHandle = input.readInt32();
              break;
          }
        }
      }

      public static Destroy parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Destroy(), data);
      }

      public static Destroy parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Destroy().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class CrackVCCSURL extends MessageNano {
      private static volatile CrackVCCSURL[] _emptyArray;
      public static CrackVCCSURL[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CrackVCCSURL[0];
            }
          }
        }
        return _emptyArray;
      }

      public String url;
      public boolean secure;

      public CrackVCCSURL() {
        clear();
      }

      public CrackVCCSURL clear() {
        url = "";
        secure = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.url.equals("")) {
          output.writeString(1, this.url);
        }
        if (this.secure) {
          output.writeBool(2, this.secure);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        if (this.secure) {
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.secure);
        }
        return size;
      }

      @Override
      public CrackVCCSURL mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.url = input.readString();
              break;
            case 0x10:
              this.secure = input.readBool();
              break;
          }
        }
      }

      public static CrackVCCSURL parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CrackVCCSURL(), data);
      }

      public static CrackVCCSURL parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CrackVCCSURL().mergeFrom(input);
      }

      @SuppressWarnings("hiding")
      public static final class Result extends MessageNano {
        private static volatile Result[] _emptyArray;
        public static Result[] emptyArray() {
          if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new Result[0];
              }
            }
          }
          return _emptyArray;
        }

        public String webSocketURL;
        public String serverName;
        public int portNumber;
        public String groupName;
        public String subscriptionCode;

        public Result() {
          clear();
        }

        public Result clear() {
          webSocketURL = "";
          serverName = "";
          portNumber = 0;
          groupName = "";
          subscriptionCode = "";
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (!this.webSocketURL.equals("")) {
            output.writeString(1, this.webSocketURL);
          }
          if (!this.serverName.equals("")) {
            output.writeString(2, this.serverName);
          }
          if (this.portNumber != 0) {
            output.writeInt32(3, this.portNumber);
          }
          if (!this.groupName.equals("")) {
            output.writeString(4, this.groupName);
          }
          if (!this.subscriptionCode.equals("")) {
            output.writeString(5, this.subscriptionCode);
          }
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (!this.webSocketURL.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.webSocketURL);
          }
          if (!this.serverName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.serverName);
          }
          if (this.portNumber != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.portNumber);
          }
          if (!this.groupName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.groupName);
          }
          if (!this.subscriptionCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.subscriptionCode);
          }
          return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              case 0x12:
                this.serverName = input.readString();
                break;
              case 0x18:
                this.portNumber = input.readInt32();
                break;
              case 0x22:
                this.groupName = input.readString();
                break;
              case 0x2a:
                this.subscriptionCode = input.readString();
                break;
            }
          }
        }

        public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new Result(), data);
        }

        public static Result parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new Result().mergeFrom(input);
        }
      }
    }
  }

  @SuppressWarnings("hiding")
  final class VccsAccountResult extends MessageNano {
    private static volatile VccsAccountResult[] _emptyArray;
    public static VccsAccountResult[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VccsAccountResult[0];
          }
        }
      }
      return _emptyArray;
    }

    public VccsAccountApi.CrackVCCSURL.Result crackVCCSURL;

    public VccsAccountResult() {
      clear();
    }

    public VccsAccountResult clear() {
      crackVCCSURL = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.crackVCCSURL != null) {
        output.writeMessage(1, this.crackVCCSURL);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.crackVCCSURL != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.crackVCCSURL);
      }
      return size;
    }

    @Override
    public VccsAccountResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.crackVCCSURL == null) {
              this.crackVCCSURL = new VccsAccountApi.CrackVCCSURL.Result();
            }
            input.readMessage(this.crackVCCSURL);
            break;
        }
      }
    }

    public static VccsAccountResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VccsAccountResult(), data);
    }

    public static VccsAccountResult parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VccsAccountResult().mergeFrom(input);
    }
  }
}
