package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  XMPP accounts: requests, settings and events.
 */
@SuppressWarnings("hiding")
public interface Xmpp {

  @SuppressWarnings("hiding")
  final class XmppAccountApi extends MessageNano {
    private static volatile XmppAccountApi[] _emptyArray;
    public static XmppAccountApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppAccountApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public boolean jsonApiProxy;
    public Create create;
    public Enable enable;
    public Disable disable;
    public ApplySettings applySettings;
    public SetNetworkRestriction setNetworkRestriction;
    public SetHibernationState setHibernationState;
    public PublishCannedPresence publishCannedPresence;

    public XmppAccountApi() {
      clear();
    }

    public XmppAccountApi clear() {
      phoneHandle = 0;
      jsonApiProxy = false;
      create = null;
      enable = null;
      disable = null;
      applySettings = null;
      setNetworkRestriction = null;
      setHibernationState = null;
      publishCannedPresence = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.jsonApiProxy) {
        output.writeBool(2, this.jsonApiProxy);
      }
      if (this.create != null) {
        output.writeMessage(3, this.create);
      }
      if (this.enable != null) {
        output.writeMessage(4, this.enable);
      }
      if (this.disable != null) {
        output.writeMessage(5, this.disable);
      }
      if (this.applySettings != null) {
        output.writeMessage(6, this.applySettings);
      }
      if (this.setNetworkRestriction != null) {
        output.writeMessage(7, this.setNetworkRestriction);
      }
      if (this.setHibernationState != null) {
        output.writeMessage(8, this.setHibernationState);
      }
      if (this.publishCannedPresence != null) {
        output.writeMessage(9, this.publishCannedPresence);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.jsonApiProxy) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.jsonApiProxy);
      }
      if (this.create != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.create);
      }
      if (this.enable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.enable);
      }
      if (this.disable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.disable);
      }
      if (this.applySettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.applySettings);
      }
      if (this.setNetworkRestriction != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.setNetworkRestriction);
      }
      if (this.setHibernationState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.setHibernationState);
      }
      if (this.publishCannedPresence != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.publishCannedPresence);
      }
      return size;
    }

    @Override
    public XmppAccountApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.phoneHandle = input.readInt32();
            break;
          case 0x10:
            this.jsonApiProxy = input.readBool();
            break;
          case 0x1a:
            if (this.create == null) {
              this.create = new Create();
            }
            input.readMessage(this.create);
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
            if (this.applySettings == null) {
              this.applySettings = new ApplySettings();
            }
            input.readMessage(this.applySettings);
            break;
          case 0x3a:
            if (this.setNetworkRestriction == null) {
              this.setNetworkRestriction = new SetNetworkRestriction();
            }
            input.readMessage(this.setNetworkRestriction);
            break;
          case 0x42:
            if (this.setHibernationState == null) {
              this.setHibernationState = new SetHibernationState();
            }
            input.readMessage(this.setHibernationState);
            break;
          case 0x4a:
            if (this.publishCannedPresence == null) {
              this.publishCannedPresence = new PublishCannedPresence();
            }
            input.readMessage(this.publishCannedPresence);
            break;
        }
      }
    }

    public static XmppAccountApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppAccountApi(), data);
    }

    public static XmppAccountApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppAccountApi().mergeFrom(input);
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

      public XmppAccountSettings settings;

      public Create() {
        clear();
      }

      public Create clear() {
        settings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.settings != null) {
          output.writeMessage(1, this.settings);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.settings);
        }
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
            case 0xa:
              if (this.settings == null) {
                this.settings = new XmppAccountSettings();
              }
              input.readMessage(this.settings);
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
    public static final class SetNetworkRestriction extends MessageNano {
      private static volatile SetNetworkRestriction[] _emptyArray;
      public static SetNetworkRestriction[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetNetworkRestriction[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int networkType;
      public boolean restricted;

      public SetNetworkRestriction() {
        clear();
      }

      public SetNetworkRestriction clear() {
        accountHandle = 0;
        networkType = 0;
        restricted = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.networkType != 0) {
          output.writeInt32(2, this.networkType);
        }
        if (this.restricted) {
          output.writeBool(3, this.restricted);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.networkType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.networkType);
        }
        if (this.restricted) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.restricted);
        }
        return size;
      }

      @Override
      public SetNetworkRestriction mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.networkType = input.readInt32();
              break;
            case 0x18:
              this.restricted = input.readBool();
              break;
          }
        }
      }

      public static SetNetworkRestriction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetNetworkRestriction(), data);
      }

      public static SetNetworkRestriction parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetNetworkRestriction().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetHibernationState extends MessageNano {
      private static volatile SetHibernationState[] _emptyArray;
      public static SetHibernationState[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetHibernationState[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public boolean active;

      public SetHibernationState() {
        clear();
      }

      public SetHibernationState clear() {
        accountHandle = 0;
        active = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.active) {
          output.writeBool(2, this.active);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.active) {
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.active);
        }
        return size;
      }

      @Override
      public SetHibernationState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.active = input.readBool();
              break;
          }
        }
      }

      public static SetHibernationState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetHibernationState(), data);
      }

      public static SetHibernationState parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetHibernationState().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class PublishCannedPresence extends MessageNano {
      private static volatile PublishCannedPresence[] _emptyArray;
      public static PublishCannedPresence[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PublishCannedPresence[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int presence;
      public String note;

      public PublishCannedPresence() {
        clear();
      }

      public PublishCannedPresence clear() {
        accountHandle = 0;
        presence = 0;
        note = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.presence != 0) {
          output.writeInt32(2, this.presence);
        }
        if (!this.note.equals("")) {
          output.writeString(3, this.note);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.presence != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.presence);
        }
        if (!this.note.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.note);
        }
        return size;
      }

      @Override
      public PublishCannedPresence mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.presence = input.readInt32();
              break;
            case 0x1a:
              this.note = input.readString();
              break;
          }
        }
      }

      public static PublishCannedPresence parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PublishCannedPresence(), data);
      }

      public static PublishCannedPresence parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PublishCannedPresence().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class XmppAccountSettings extends MessageNano {
    private static volatile XmppAccountSettings[] _emptyArray;
    public static XmppAccountSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppAccountSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public String username;
    public String domain;
    public String password;
    public String resource;
    public String proxy;
    public int port;
    public int priority;
    public int keepAliveTime;
    public boolean usePingKeepAlive;
    public boolean ignoreCertVerification;
    public boolean logXmppStanzas;
    public int xmppIpVersion;
    public String[] acceptedCertPublicKeys;
    public String[] requiredCertPublicKeys;

    public XmppAccountSettings() {
      clear();
    }

    public XmppAccountSettings clear() {
      username = "";
      domain = "";
      password = "";
      resource = "";
      proxy = "";
      port = 0;
      priority = 0;
      keepAliveTime = 0;
      usePingKeepAlive = false;
      ignoreCertVerification = false;
      logXmppStanzas = false;
      xmppIpVersion = 0;
      acceptedCertPublicKeys = WireFormatNano.EMPTY_STRING_ARRAY;
      requiredCertPublicKeys = WireFormatNano.EMPTY_STRING_ARRAY;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.username.equals("")) {
        output.writeString(1, this.username);
      }
      if (!this.domain.equals("")) {
        output.writeString(2, this.domain);
      }
      if (!this.password.equals("")) {
        output.writeString(3, this.password);
      }
      if (!this.resource.equals("")) {
        output.writeString(4, this.resource);
      }
      if (!this.proxy.equals("")) {
        output.writeString(5, this.proxy);
      }
      if (this.port != 0) {
        output.writeInt32(6, this.port);
      }
      if (this.priority != 0) {
        output.writeInt32(7, this.priority);
      }
      if (this.keepAliveTime != 0) {
        output.writeInt32(8, this.keepAliveTime);
      }
      if (this.usePingKeepAlive) {
        output.writeBool(9, this.usePingKeepAlive);
      }
      if (this.ignoreCertVerification) {
        output.writeBool(10, this.ignoreCertVerification);
      }
      if (this.logXmppStanzas) {
        output.writeBool(11, this.logXmppStanzas);
      }
      if (this.xmppIpVersion != 0) {
        output.writeInt32(12, this.xmppIpVersion);
      }
      if (this.acceptedCertPublicKeys != null && this.acceptedCertPublicKeys.length > 0) {
        for (String element : this.acceptedCertPublicKeys) {
          if (element != null) output.writeString(13, element);
        }
      }
      if (this.requiredCertPublicKeys != null && this.requiredCertPublicKeys.length > 0) {
        for (String element : this.requiredCertPublicKeys) {
          if (element != null) output.writeString(14, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.username.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.username);
      }
      if (!this.domain.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.domain);
      }
      if (!this.password.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.password);
      }
      if (!this.resource.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.resource);
      }
      if (!this.proxy.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.proxy);
      }
      if (this.port != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.port);
      }
      if (this.priority != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.priority);
      }
      if (this.keepAliveTime != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.keepAliveTime);
      }
      if (this.usePingKeepAlive) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, this.usePingKeepAlive);
      }
      if (this.ignoreCertVerification) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, this.ignoreCertVerification);
      }
      if (this.logXmppStanzas) {
        size += CodedOutputByteBufferNano.computeBoolSize(11, this.logXmppStanzas);
      }
      if (this.xmppIpVersion != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(12, this.xmppIpVersion);
      }
      if (this.acceptedCertPublicKeys != null) {
        for (String element : this.acceptedCertPublicKeys) {
          if (element != null) size += CodedOutputByteBufferNano.computeStringSize(13, element);
        }
      }
      if (this.requiredCertPublicKeys != null) {
        for (String element : this.requiredCertPublicKeys) {
          if (element != null) size += CodedOutputByteBufferNano.computeStringSize(14, element);
        }
      }
      return size;
    }

    @Override
    public XmppAccountSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.username = input.readString();
            break;
          case 0x12:
            this.domain = input.readString();
            break;
          case 0x1a:
            this.password = input.readString();
            break;
          case 0x22:
            this.resource = input.readString();
            break;
          case 0x2a:
            this.proxy = input.readString();
            break;
          case 0x30:
            this.port = input.readInt32();
            break;
          case 0x38:
            this.priority = input.readInt32();
            break;
          case 0x40:
            this.keepAliveTime = input.readInt32();
            break;
          case 0x48:
            this.usePingKeepAlive = input.readBool();
            break;
          case 0x50:
            this.ignoreCertVerification = input.readBool();
            break;
          case 0x58:
            this.logXmppStanzas = input.readBool();
            break;
          case 0x60:
            this.xmppIpVersion = input.readInt32();
            break;
          case 0x6a: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x6a);
            int i = this.acceptedCertPublicKeys == null ? 0 : this.acceptedCertPublicKeys.length;
            String[] newArray = new String[i + count];
            if (i != 0) System.arraycopy(this.acceptedCertPublicKeys, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.acceptedCertPublicKeys = newArray;
            break;
          }
          case 0x72: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x72);
            int i = this.requiredCertPublicKeys == null ? 0 : this.requiredCertPublicKeys.length;
            String[] newArray = new String[i + count];
            if (i != 0) System.arraycopy(this.requiredCertPublicKeys, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.requiredCertPublicKeys = newArray;
            break;
          }
        }
      }
    }

    public static XmppAccountSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppAccountSettings(), data);
    }

    public static XmppAccountSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppAccountSettings().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class XmppAccountEvents extends MessageNano {
    private static volatile XmppAccountEvents[] _emptyArray;
    public static XmppAccountEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppAccountEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public XmppAccountStatusChangedEvent accountStatusChanged;
    public XmppErrorEvent error;
    public XmppLicensingErrorEvent licensingError;
    public XmppEntityTimeEvent entityTime;
    public XmppStreamManagementStateEvent streamManagementState;
    public XmppAccountStateEvent accountState;

    public XmppAccountEvents() {
      clear();
    }

    public XmppAccountEvents clear() {
      phoneHandle = 0;
      accountStatusChanged = null;
      error = null;
      licensingError = null;
      entityTime = null;
      streamManagementState = null;
      accountState = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.accountStatusChanged != null) {
        output.writeMessage(2, this.accountStatusChanged);
      }
      if (this.error != null) {
        output.writeMessage(3, this.error);
      }
      if (this.licensingError != null) {
        output.writeMessage(4, this.licensingError);
      }
      if (this.entityTime != null) {
        output.writeMessage(5, this.entityTime);
      }
      if (this.streamManagementState != null) {
        output.writeMessage(6, this.streamManagementState);
      }
      if (this.accountState != null) {
        output.writeMessage(7, this.accountState);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.accountStatusChanged != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.accountStatusChanged);
      }
      if (this.error != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.error);
      }
      if (this.licensingError != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.licensingError);
      }
      if (this.entityTime != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.entityTime);
      }
      if (this.streamManagementState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.streamManagementState);
      }
      if (this.accountState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.accountState);
      }
      return size;
    }

    @Override
    public XmppAccountEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.phoneHandle = input.readInt32();
            break;
          case 0x12:
            if (this.accountStatusChanged == null) {
              this.accountStatusChanged = new XmppAccountStatusChangedEvent();
            }
            input.readMessage(this.accountStatusChanged);
            break;
          case 0x1a:
            if (this.error == null) {
              this.error = new XmppErrorEvent();
            }
            input.readMessage(this.error);
            break;
          case 0x22:
            if (this.licensingError == null) {
              this.licensingError = new XmppLicensingErrorEvent();
            }
            input.readMessage(this.licensingError);
            break;
          case 0x2a:
            if (this.entityTime == null) {
              this.entityTime = new XmppEntityTimeEvent();
            }
            input.readMessage(this.entityTime);
            break;
          case 0x32:
            if (this.streamManagementState == null) {
              this.streamManagementState = new XmppStreamManagementStateEvent();
            }
            input.readMessage(this.streamManagementState);
            break;
          case 0x3a:
            if (this.accountState == null) {
              this.accountState = new XmppAccountStateEvent();
            }
            input.readMessage(this.accountState);
            break;
        }
      }
    }

    public static XmppAccountEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppAccountEvents(), data);
    }

    public static XmppAccountEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppAccountEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class XmppAccountStatusChangedEvent extends MessageNano {
      private static volatile XmppAccountStatusChangedEvent[] _emptyArray;
      public static XmppAccountStatusChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppAccountStatusChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int accountStatus;
      public int errorStatusCode;
      public String errorText;

      public XmppAccountStatusChangedEvent() {
        clear();
      }

      public XmppAccountStatusChangedEvent clear() {
        accountHandle = 0;
        accountStatus = 0;
        errorStatusCode = 0;
        errorText = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.accountStatus != 0) {
          output.writeInt32(2, this.accountStatus);
        }
        if (this.errorStatusCode != 0) {
          output.writeInt32(3, this.errorStatusCode);
        }
        if (!this.errorText.equals("")) {
          output.writeString(4, this.errorText);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.accountStatus != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountStatus);
        }
        if (this.errorStatusCode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.errorStatusCode);
        }
        if (!this.errorText.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.errorText);
        }
        return size;
      }

      @Override
      public XmppAccountStatusChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.accountStatus = input.readInt32();
              break;
            case 0x18:
              this.errorStatusCode = input.readInt32();
              break;
            case 0x22:
              this.errorText = input.readString();
              break;
          }
        }
      }

      public static XmppAccountStatusChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppAccountStatusChangedEvent(), data);
      }

      public static XmppAccountStatusChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppAccountStatusChangedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XmppErrorEvent extends MessageNano {
      private static volatile XmppErrorEvent[] _emptyArray;
      public static XmppErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public XmppErrorEvent() {
        clear();
      }

      public XmppErrorEvent clear() {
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
      public XmppErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static XmppErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppErrorEvent(), data);
      }

      public static XmppErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppErrorEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XmppLicensingErrorEvent extends MessageNano {
      private static volatile XmppLicensingErrorEvent[] _emptyArray;
      public static XmppLicensingErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppLicensingErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public XmppLicensingErrorEvent() {
        clear();
      }

      public XmppLicensingErrorEvent clear() {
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
      public XmppLicensingErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static XmppLicensingErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppLicensingErrorEvent(), data);
      }

      public static XmppLicensingErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppLicensingErrorEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XmppEntityTimeEvent extends MessageNano {
      private static volatile XmppEntityTimeEvent[] _emptyArray;
      public static XmppEntityTimeEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppEntityTimeEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public XmppEntityTimeEvent() {
        clear();
      }

      public XmppEntityTimeEvent clear() {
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
      public XmppEntityTimeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static XmppEntityTimeEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppEntityTimeEvent(), data);
      }

      public static XmppEntityTimeEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppEntityTimeEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XmppStreamManagementStateEvent extends MessageNano {
      private static volatile XmppStreamManagementStateEvent[] _emptyArray;
      public static XmppStreamManagementStateEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppStreamManagementStateEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public XmppStreamManagementStateEvent() {
        clear();
      }

      public XmppStreamManagementStateEvent clear() {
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
      public XmppStreamManagementStateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static XmppStreamManagementStateEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppStreamManagementStateEvent(), data);
      }

      public static XmppStreamManagementStateEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppStreamManagementStateEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XmppAccountStateEvent extends MessageNano {
      private static volatile XmppAccountStateEvent[] _emptyArray;
      public static XmppAccountStateEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XmppAccountStateEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int connHandle;

      public XmppAccountStateEvent() {
        clear();
      }

      public XmppAccountStateEvent clear() {
        connHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.connHandle != 0) {
          output.writeInt32(1, this.connHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.connHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.connHandle);
        }
        return size;
      }

      @Override
      public XmppAccountStateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.connHandle = input.readInt32();
              break;
          }
        }
      }

      public static XmppAccountStateEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XmppAccountStateEvent(), data);
      }

      public static XmppAccountStateEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XmppAccountStateEvent().mergeFrom(input);
      }
    }
  }
}
