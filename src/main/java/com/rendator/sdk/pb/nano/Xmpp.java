package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * XMPP accounts: requests, settings and events.
 */
public interface Xmpp {

  final class XmppAccountApi extends MessageNano {
    public int phoneHandle;
    public boolean jsonApiProxy;
    public Create create;
    public Enable enable;
    public Disable disable;
    public ApplySettings applySettings;
    public SetNetworkRestriction setNetworkRestriction;
    public SetHibernationState setHibernationState;
    public PublishCannedPresence publishCannedPresence;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.jsonApiProxy) output.writeBool(2, jsonApiProxy);
      if (create != null) output.writeMessage(3, create);
      if (enable != null) output.writeMessage(4, enable);
      if (disable != null) output.writeMessage(5, disable);
      if (applySettings != null) output.writeMessage(6, applySettings);
      if (setNetworkRestriction != null) output.writeMessage(7, setNetworkRestriction);
      if (setHibernationState != null) output.writeMessage(8, setHibernationState);
      if (publishCannedPresence != null) output.writeMessage(9, publishCannedPresence);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.jsonApiProxy) size += CodedOutputByteBufferNano.computeBoolSize(2, jsonApiProxy);
      if (create != null) size += CodedOutputByteBufferNano.computeMessageSize(3, create);
      if (enable != null) size += CodedOutputByteBufferNano.computeMessageSize(4, enable);
      if (disable != null) size += CodedOutputByteBufferNano.computeMessageSize(5, disable);
      if (applySettings != null) size += CodedOutputByteBufferNano.computeMessageSize(6, applySettings);
      if (setNetworkRestriction != null) size += CodedOutputByteBufferNano.computeMessageSize(7, setNetworkRestriction);
      if (setHibernationState != null) size += CodedOutputByteBufferNano.computeMessageSize(8, setHibernationState);
      if (publishCannedPresence != null) size += CodedOutputByteBufferNano.computeMessageSize(9, publishCannedPresence);
      return size;
    }

    @Override
    public XmppAccountApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: jsonApiProxy = input.readBool(); break;
          case 0x1a: if (create == null) create = new Create(); input.readMessage(create); break;
          case 0x22: if (enable == null) enable = new Enable(); input.readMessage(enable); break;
          case 0x2a: if (disable == null) disable = new Disable(); input.readMessage(disable); break;
          case 0x32: if (applySettings == null) applySettings = new ApplySettings(); input.readMessage(applySettings); break;
          case 0x3a: if (setNetworkRestriction == null) setNetworkRestriction = new SetNetworkRestriction(); input.readMessage(setNetworkRestriction); break;
          case 0x42: if (setHibernationState == null) setHibernationState = new SetHibernationState(); input.readMessage(setHibernationState); break;
          case 0x4a: if (publishCannedPresence == null) publishCannedPresence = new PublishCannedPresence(); input.readMessage(publishCannedPresence); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class Create extends MessageNano {
      public XmppAccountSettings settings;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (settings != null) output.writeMessage(1, settings);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (settings != null) size += CodedOutputByteBufferNano.computeMessageSize(1, settings);
        return size;
      }

      @Override
      public Create mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (settings == null) settings = new XmppAccountSettings(); input.readMessage(settings); break;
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

    public static final class SetNetworkRestriction extends MessageNano {
      public int accountHandle;
      public int networkType;
      public boolean restricted;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.networkType != 0) output.writeInt32(2, networkType);
        if (this.restricted) output.writeBool(3, restricted);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.networkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, networkType);
        if (this.restricted) size += CodedOutputByteBufferNano.computeBoolSize(3, restricted);
        return size;
      }

      @Override
      public SetNetworkRestriction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: networkType = input.readInt32(); break;
            case 0x18: restricted = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetHibernationState extends MessageNano {
      public int accountHandle;
      public boolean active;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.active) output.writeBool(2, active);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.active) size += CodedOutputByteBufferNano.computeBoolSize(2, active);
        return size;
      }

      @Override
      public SetHibernationState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: active = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PublishCannedPresence extends MessageNano {
      public int accountHandle;
      public int presence;
      public String note = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.presence != 0) output.writeInt32(2, presence);
        if (!this.note.equals("")) output.writeString(3, note);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.presence != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, presence);
        if (!this.note.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, note);
        return size;
      }

      @Override
      public PublishCannedPresence mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: presence = input.readInt32(); break;
            case 0x1a: note = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class XmppAccountSettings extends MessageNano {
    public String username = "";
    public String domain = "";
    public String password = "";
    public String resource = "";
    public String proxy = "";
    public int port;
    public int priority;
    public int keepAliveTime;
    public boolean usePingKeepAlive;
    public boolean ignoreCertVerification;
    public boolean logXmppStanzas;
    public int xmppIpVersion;
    public String[] acceptedCertPublicKeys = WireFormatNano.EMPTY_STRING_ARRAY;
    public String[] requiredCertPublicKeys = WireFormatNano.EMPTY_STRING_ARRAY;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.username.equals("")) output.writeString(1, username);
      if (!this.domain.equals("")) output.writeString(2, domain);
      if (!this.password.equals("")) output.writeString(3, password);
      if (!this.resource.equals("")) output.writeString(4, resource);
      if (!this.proxy.equals("")) output.writeString(5, proxy);
      if (this.port != 0) output.writeInt32(6, port);
      if (this.priority != 0) output.writeInt32(7, priority);
      if (this.keepAliveTime != 0) output.writeInt32(8, keepAliveTime);
      if (this.usePingKeepAlive) output.writeBool(9, usePingKeepAlive);
      if (this.ignoreCertVerification) output.writeBool(10, ignoreCertVerification);
      if (this.logXmppStanzas) output.writeBool(11, logXmppStanzas);
      if (this.xmppIpVersion != 0) output.writeInt32(12, xmppIpVersion);
      for (String element : acceptedCertPublicKeys) if (element != null) output.writeString(13, element);
      for (String element : requiredCertPublicKeys) if (element != null) output.writeString(14, element);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.username.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, username);
      if (!this.domain.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, domain);
      if (!this.password.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, password);
      if (!this.resource.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, resource);
      if (!this.proxy.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, proxy);
      if (this.port != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, port);
      if (this.priority != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, priority);
      if (this.keepAliveTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, keepAliveTime);
      if (this.usePingKeepAlive) size += CodedOutputByteBufferNano.computeBoolSize(9, usePingKeepAlive);
      if (this.ignoreCertVerification) size += CodedOutputByteBufferNano.computeBoolSize(10, ignoreCertVerification);
      if (this.logXmppStanzas) size += CodedOutputByteBufferNano.computeBoolSize(11, logXmppStanzas);
      if (this.xmppIpVersion != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, xmppIpVersion);
      for (String element : acceptedCertPublicKeys) if (element != null) size += CodedOutputByteBufferNano.computeStringSize(13, element);
      for (String element : requiredCertPublicKeys) if (element != null) size += CodedOutputByteBufferNano.computeStringSize(14, element);
      return size;
    }

    @Override
    public XmppAccountSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: username = input.readString(); break;
          case 0x12: domain = input.readString(); break;
          case 0x1a: password = input.readString(); break;
          case 0x22: resource = input.readString(); break;
          case 0x2a: proxy = input.readString(); break;
          case 0x30: port = input.readInt32(); break;
          case 0x38: priority = input.readInt32(); break;
          case 0x40: keepAliveTime = input.readInt32(); break;
          case 0x48: usePingKeepAlive = input.readBool(); break;
          case 0x50: ignoreCertVerification = input.readBool(); break;
          case 0x58: logXmppStanzas = input.readBool(); break;
          case 0x60: xmppIpVersion = input.readInt32(); break;
          case 0x6a: acceptedCertPublicKeys = java.util.Arrays.copyOf(acceptedCertPublicKeys, acceptedCertPublicKeys.length + 1); acceptedCertPublicKeys[acceptedCertPublicKeys.length - 1] = input.readString(); break;
          case 0x72: requiredCertPublicKeys = java.util.Arrays.copyOf(requiredCertPublicKeys, requiredCertPublicKeys.length + 1); requiredCertPublicKeys[requiredCertPublicKeys.length - 1] = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class XmppAccountEvents extends MessageNano {
    public int phoneHandle;
    public XmppAccountStatusChangedEvent accountStatusChanged;
    public XmppErrorEvent error;
    public XmppLicensingErrorEvent licensingError;
    public XmppEntityTimeEvent entityTime;
    public XmppStreamManagementStateEvent streamManagementState;
    public XmppAccountStateEvent accountState;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (accountStatusChanged != null) output.writeMessage(2, accountStatusChanged);
      if (error != null) output.writeMessage(3, error);
      if (licensingError != null) output.writeMessage(4, licensingError);
      if (entityTime != null) output.writeMessage(5, entityTime);
      if (streamManagementState != null) output.writeMessage(6, streamManagementState);
      if (accountState != null) output.writeMessage(7, accountState);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (accountStatusChanged != null) size += CodedOutputByteBufferNano.computeMessageSize(2, accountStatusChanged);
      if (error != null) size += CodedOutputByteBufferNano.computeMessageSize(3, error);
      if (licensingError != null) size += CodedOutputByteBufferNano.computeMessageSize(4, licensingError);
      if (entityTime != null) size += CodedOutputByteBufferNano.computeMessageSize(5, entityTime);
      if (streamManagementState != null) size += CodedOutputByteBufferNano.computeMessageSize(6, streamManagementState);
      if (accountState != null) size += CodedOutputByteBufferNano.computeMessageSize(7, accountState);
      return size;
    }

    @Override
    public XmppAccountEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x12: if (accountStatusChanged == null) accountStatusChanged = new XmppAccountStatusChangedEvent(); input.readMessage(accountStatusChanged); break;
          case 0x1a: if (error == null) error = new XmppErrorEvent(); input.readMessage(error); break;
          case 0x22: if (licensingError == null) licensingError = new XmppLicensingErrorEvent(); input.readMessage(licensingError); break;
          case 0x2a: if (entityTime == null) entityTime = new XmppEntityTimeEvent(); input.readMessage(entityTime); break;
          case 0x32: if (streamManagementState == null) streamManagementState = new XmppStreamManagementStateEvent(); input.readMessage(streamManagementState); break;
          case 0x3a: if (accountState == null) accountState = new XmppAccountStateEvent(); input.readMessage(accountState); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class XmppAccountStatusChangedEvent extends MessageNano {
      public int accountHandle;
      public int accountStatus;
      public int errorStatusCode;
      public String errorText = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.accountStatus != 0) output.writeInt32(2, accountStatus);
        if (this.errorStatusCode != 0) output.writeInt32(3, errorStatusCode);
        if (!this.errorText.equals("")) output.writeString(4, errorText);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.accountStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountStatus);
        if (this.errorStatusCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, errorStatusCode);
        if (!this.errorText.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, errorText);
        return size;
      }

      @Override
      public XmppAccountStatusChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: accountStatus = input.readInt32(); break;
            case 0x18: errorStatusCode = input.readInt32(); break;
            case 0x22: errorText = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class XmppErrorEvent extends MessageNano {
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
      public XmppErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class XmppLicensingErrorEvent extends MessageNano {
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
      public XmppLicensingErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class XmppEntityTimeEvent extends MessageNano {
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
      public XmppEntityTimeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class XmppStreamManagementStateEvent extends MessageNano {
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
      public XmppStreamManagementStateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class XmppAccountStateEvent extends MessageNano {
      public int connHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.connHandle != 0) output.writeInt32(1, connHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.connHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, connHandle);
        return size;
      }

      @Override
      public XmppAccountStateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: connHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
