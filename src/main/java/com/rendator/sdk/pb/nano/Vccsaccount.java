package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Collaboration (VCCS) server accounts.
 */
public interface Vccsaccount {

  final class VccsAccountSettings extends MessageNano {
    public String group = "";
    public String userName = "";
    public String password = "";
    public String displayName = "";
    public String xmppUserName = "";
    public Websocket.WebSocketSettings wsSettings;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.group.equals("")) output.writeString(1, group);
      if (!this.userName.equals("")) output.writeString(2, userName);
      if (!this.password.equals("")) output.writeString(3, password);
      if (!this.displayName.equals("")) output.writeString(4, displayName);
      if (!this.xmppUserName.equals("")) output.writeString(5, xmppUserName);
      if (wsSettings != null) output.writeMessage(6, wsSettings);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.group.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, group);
      if (!this.userName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, userName);
      if (!this.password.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, password);
      if (!this.displayName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, displayName);
      if (!this.xmppUserName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, xmppUserName);
      if (wsSettings != null) size += CodedOutputByteBufferNano.computeMessageSize(6, wsSettings);
      return size;
    }

    @Override
    public VccsAccountSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: group = input.readString(); break;
          case 0x12: userName = input.readString(); break;
          case 0x1a: password = input.readString(); break;
          case 0x22: displayName = input.readString(); break;
          case 0x2a: xmppUserName = input.readString(); break;
          case 0x32: if (wsSettings == null) wsSettings = new Websocket.WebSocketSettings(); input.readMessage(wsSettings); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class VccsAccountEvents extends MessageNano {
    public int phoneHandle;
    public VccsAccountStateChangedEvent accountStateChanged;
    public onErrorEvent onError;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (accountStateChanged != null) output.writeMessage(2, accountStateChanged);
      if (onError != null) output.writeMessage(3, onError);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (accountStateChanged != null) size += CodedOutputByteBufferNano.computeMessageSize(2, accountStateChanged);
      if (onError != null) size += CodedOutputByteBufferNano.computeMessageSize(3, onError);
      return size;
    }

    @Override
    public VccsAccountEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x12: if (accountStateChanged == null) accountStateChanged = new VccsAccountStateChangedEvent(); input.readMessage(accountStateChanged); break;
          case 0x1a: if (onError == null) onError = new onErrorEvent(); input.readMessage(onError); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class onErrorEvent extends MessageNano {
      public int vccsAccountHandle;
      public String errorText = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsAccountHandle != 0) output.writeInt32(1, vccsAccountHandle);
        if (!this.errorText.equals("")) output.writeString(2, errorText);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsAccountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, vccsAccountHandle);
        if (!this.errorText.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, errorText);
        return size;
      }

      @Override
      public onErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: vccsAccountHandle = input.readInt32(); break;
            case 0x12: errorText = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class VccsAccountStateChangedEvent extends MessageNano {
      public int vccsAccountHandle;
      public int oldState;
      public int newState;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsAccountHandle != 0) output.writeInt32(1, vccsAccountHandle);
        if (this.oldState != 0) output.writeInt32(2, oldState);
        if (this.newState != 0) output.writeInt32(3, newState);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsAccountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, vccsAccountHandle);
        if (this.oldState != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, oldState);
        if (this.newState != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, newState);
        return size;
      }

      @Override
      public VccsAccountStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: vccsAccountHandle = input.readInt32(); break;
            case 0x10: oldState = input.readInt32(); break;
            case 0x18: newState = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class VccsAccountApi extends MessageNano {
    public Create create;
    public ConfigureDefaultAccountSettings configureDefaultAccountSettings;
    public ApplySettings applySettings;
    public Enable enable;
    public Disable disable;
    public Destroy destroy;
    public CrackVCCSURL crackVCCSURL;
    public int phoneHandle;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (create != null) output.writeMessage(1, create);
      if (configureDefaultAccountSettings != null) output.writeMessage(2, configureDefaultAccountSettings);
      if (applySettings != null) output.writeMessage(3, applySettings);
      if (enable != null) output.writeMessage(4, enable);
      if (disable != null) output.writeMessage(5, disable);
      if (destroy != null) output.writeMessage(6, destroy);
      if (crackVCCSURL != null) output.writeMessage(7, crackVCCSURL);
      if (this.phoneHandle != 0) output.writeInt32(8, phoneHandle);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (create != null) size += CodedOutputByteBufferNano.computeMessageSize(1, create);
      if (configureDefaultAccountSettings != null) size += CodedOutputByteBufferNano.computeMessageSize(2, configureDefaultAccountSettings);
      if (applySettings != null) size += CodedOutputByteBufferNano.computeMessageSize(3, applySettings);
      if (enable != null) size += CodedOutputByteBufferNano.computeMessageSize(4, enable);
      if (disable != null) size += CodedOutputByteBufferNano.computeMessageSize(5, disable);
      if (destroy != null) size += CodedOutputByteBufferNano.computeMessageSize(6, destroy);
      if (crackVCCSURL != null) size += CodedOutputByteBufferNano.computeMessageSize(7, crackVCCSURL);
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, phoneHandle);
      return size;
    }

    @Override
    public VccsAccountApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (create == null) create = new Create(); input.readMessage(create); break;
          case 0x12: if (configureDefaultAccountSettings == null) configureDefaultAccountSettings = new ConfigureDefaultAccountSettings(); input.readMessage(configureDefaultAccountSettings); break;
          case 0x1a: if (applySettings == null) applySettings = new ApplySettings(); input.readMessage(applySettings); break;
          case 0x22: if (enable == null) enable = new Enable(); input.readMessage(enable); break;
          case 0x2a: if (disable == null) disable = new Disable(); input.readMessage(disable); break;
          case 0x32: if (destroy == null) destroy = new Destroy(); input.readMessage(destroy); break;
          case 0x3a: if (crackVCCSURL == null) crackVCCSURL = new CrackVCCSURL(); input.readMessage(crackVCCSURL); break;
          case 0x40: phoneHandle = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class Create extends MessageNano {

      @Override
      public Create mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConfigureDefaultAccountSettings extends MessageNano {
      public int accountHandle;
      public VccsAccountSettings settings;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (settings != null) output.writeMessage(2, settings);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (settings != null) size += CodedOutputByteBufferNano.computeMessageSize(2, settings);
        return size;
      }

      @Override
      public ConfigureDefaultAccountSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x12: if (settings == null) settings = new VccsAccountSettings(); input.readMessage(settings); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ApplySettings extends MessageNano {
      public int accountHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        return size;
      }

      @Override
      public ApplySettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Enable extends MessageNano {
      public int accountHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        return size;
      }

      @Override
      public Enable mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Disable extends MessageNano {
      public int accountHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        return size;
      }

      @Override
      public Disable mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Destroy extends MessageNano {
      public int accountHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        return size;
      }

      @Override
      public Destroy mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class CrackVCCSURL extends MessageNano {
      public String url = "";
      public boolean secure;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.url.equals("")) output.writeString(1, url);
        if (this.secure) output.writeBool(2, secure);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, url);
        if (this.secure) size += CodedOutputByteBufferNano.computeBoolSize(2, secure);
        return size;
      }

      @Override
      public CrackVCCSURL mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: url = input.readString(); break;
            case 0x10: secure = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }

      public static final class Result extends MessageNano {
        public String webSocketURL = "";
        public String serverName = "";
        public int portNumber;
        public String groupName = "";
        public String subscriptionCode = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (!this.webSocketURL.equals("")) output.writeString(1, webSocketURL);
          if (!this.serverName.equals("")) output.writeString(2, serverName);
          if (this.portNumber != 0) output.writeInt32(3, portNumber);
          if (!this.groupName.equals("")) output.writeString(4, groupName);
          if (!this.subscriptionCode.equals("")) output.writeString(5, subscriptionCode);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (!this.webSocketURL.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, webSocketURL);
          if (!this.serverName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, serverName);
          if (this.portNumber != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, portNumber);
          if (!this.groupName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, groupName);
          if (!this.subscriptionCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, subscriptionCode);
          return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0xa: webSocketURL = input.readString(); break;
              case 0x12: serverName = input.readString(); break;
              case 0x18: portNumber = input.readInt32(); break;
              case 0x22: groupName = input.readString(); break;
              case 0x2a: subscriptionCode = input.readString(); break;
              case 0: return this;
              default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
          }
        }
      }
    }
  }

  final class VccsAccountResult extends MessageNano {
    public VccsAccountApi.CrackVCCSURL.Result crackVCCSURL;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (crackVCCSURL != null) output.writeMessage(1, crackVCCSURL);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (crackVCCSURL != null) size += CodedOutputByteBufferNano.computeMessageSize(1, crackVCCSURL);
      return size;
    }

    @Override
    public VccsAccountResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (crackVCCSURL == null) crackVCCSURL = new VccsAccountApi.CrackVCCSURL.Result(); input.readMessage(crackVCCSURL); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }
}
