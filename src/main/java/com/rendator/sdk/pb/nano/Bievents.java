package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Business-intelligence event reporting of a phone.
 */
@SuppressWarnings("hiding")
public interface Bievents {

  @SuppressWarnings("hiding")
  final class BIEventsApi extends MessageNano {
    private static volatile BIEventsApi[] _emptyArray;
    public static BIEventsApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BIEventsApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public Create create;
    public ConfigureSettings configureSettings;
    public PurgeCache purgeCache;
    public Enable enable;
    public Disable disable;
    public Destroy destroy;
    public PostEvent postEvent;

    public BIEventsApi() {
      clear();
    }

    public BIEventsApi clear() {
      phoneHandle = 0;
      create = null;
      configureSettings = null;
      purgeCache = null;
      enable = null;
      disable = null;
      destroy = null;
      postEvent = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.create != null) {
        output.writeMessage(2, this.create);
      }
      if (this.configureSettings != null) {
        output.writeMessage(3, this.configureSettings);
      }
      if (this.purgeCache != null) {
        output.writeMessage(4, this.purgeCache);
      }
      if (this.enable != null) {
        output.writeMessage(5, this.enable);
      }
      if (this.disable != null) {
        output.writeMessage(6, this.disable);
      }
      if (this.destroy != null) {
        output.writeMessage(7, this.destroy);
      }
      if (this.postEvent != null) {
        output.writeMessage(8, this.postEvent);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.create != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.create);
      }
      if (this.configureSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.configureSettings);
      }
      if (this.purgeCache != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.purgeCache);
      }
      if (this.enable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.enable);
      }
      if (this.disable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.disable);
      }
      if (this.destroy != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.destroy);
      }
      if (this.postEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.postEvent);
      }
      return size;
    }

    @Override
    public BIEventsApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.create == null) {
              this.create = new Create();
            }
            input.readMessage(this.create);
            break;
          case 0x1a:
            if (this.configureSettings == null) {
              this.configureSettings = new ConfigureSettings();
            }
            input.readMessage(this.configureSettings);
            break;
          case 0x22:
            if (this.purgeCache == null) {
              this.purgeCache = new PurgeCache();
            }
            input.readMessage(this.purgeCache);
            break;
          case 0x2a:
            if (this.enable == null) {
              this.enable = new Enable();
            }
            input.readMessage(this.enable);
            break;
          case 0x32:
            if (this.disable == null) {
              this.disable = new Disable();
            }
            input.readMessage(this.disable);
            break;
          case 0x3a:
            if (this.destroy == null) {
              this.destroy = new Destroy();
            }
            input.readMessage(this.destroy);
            break;
          case 0x42:
            if (this.postEvent == null) {
              this.postEvent = new PostEvent();
            }
            input.readMessage(this.postEvent);
            break;
        }
      }
    }

    public static BIEventsApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BIEventsApi(), data);
    }

    public static BIEventsApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new BIEventsApi().mergeFrom(input);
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
    public static final class ConfigureSettings extends MessageNano {
      private static volatile ConfigureSettings[] _emptyArray;
      public static ConfigureSettings[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConfigureSettings[0];
            }
          }
        }
        return _emptyArray;
      }

      public int biEventsHandle;
      public BIEventsSettings settings;

      public ConfigureSettings() {
        clear();
      }

      public ConfigureSettings clear() {
        biEventsHandle = 0;
        settings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) {
          output.writeInt32(1, this.biEventsHandle);
        }
        if (this.settings != null) {
          output.writeMessage(2, this.settings);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.biEventsHandle);
        }
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
        }
        return size;
      }

      @Override
      public ConfigureSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.biEventsHandle = input.readInt32();
              break;
            case 0x12:
              if (this.settings == null) {
                this.settings = new BIEventsSettings();
              }
              input.readMessage(this.settings);
              break;
          }
        }
      }

      public static ConfigureSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfigureSettings(), data);
      }

      public static ConfigureSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConfigureSettings().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class PurgeCache extends MessageNano {
      private static volatile PurgeCache[] _emptyArray;
      public static PurgeCache[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PurgeCache[0];
            }
          }
        }
        return _emptyArray;
      }

      public int biEventsHandle;

      public PurgeCache() {
        clear();
      }

      public PurgeCache clear() {
        biEventsHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) {
          output.writeInt32(1, this.biEventsHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.biEventsHandle);
        }
        return size;
      }

      @Override
      public PurgeCache mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.biEventsHandle = input.readInt32();
              break;
          }
        }
      }

      public static PurgeCache parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PurgeCache(), data);
      }

      public static PurgeCache parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PurgeCache().mergeFrom(input);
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

      public int biEventsHandle;

      public Enable() {
        clear();
      }

      public Enable clear() {
        biEventsHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) {
          output.writeInt32(1, this.biEventsHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.biEventsHandle);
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
              this.biEventsHandle = input.readInt32();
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

      public int biEventsHandle;

      public Disable() {
        clear();
      }

      public Disable clear() {
        biEventsHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) {
          output.writeInt32(1, this.biEventsHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.biEventsHandle);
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
              this.biEventsHandle = input.readInt32();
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

      public int biEventsHandle;

      public Destroy() {
        clear();
      }

      public Destroy clear() {
        biEventsHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) {
          output.writeInt32(1, this.biEventsHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.biEventsHandle);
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
              this.biEventsHandle = input.readInt32();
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
    public static final class PostEvent extends MessageNano {
      private static volatile PostEvent[] _emptyArray;
      public static PostEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PostEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int biEventsHandle;
      public BIEventHeader eventHeader;
      public BIEventBody biEventBody;

      public PostEvent() {
        clear();
      }

      public PostEvent clear() {
        biEventsHandle = 0;
        eventHeader = null;
        biEventBody = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) {
          output.writeInt32(1, this.biEventsHandle);
        }
        if (this.eventHeader != null) {
          output.writeMessage(2, this.eventHeader);
        }
        if (this.biEventBody != null) {
          output.writeMessage(3, this.biEventBody);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.biEventsHandle);
        }
        if (this.eventHeader != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.eventHeader);
        }
        if (this.biEventBody != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.biEventBody);
        }
        return size;
      }

      @Override
      public PostEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.biEventsHandle = input.readInt32();
              break;
            case 0x12:
              if (this.eventHeader == null) {
                this.eventHeader = new BIEventHeader();
              }
              input.readMessage(this.eventHeader);
              break;
            case 0x1a:
              if (this.biEventBody == null) {
                this.biEventBody = new BIEventBody();
              }
              input.readMessage(this.biEventBody);
              break;
          }
        }
      }

      public static PostEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PostEvent(), data);
      }

      public static PostEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PostEvent().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class BIEventsSettings extends MessageNano {
    private static volatile BIEventsSettings[] _emptyArray;
    public static BIEventsSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BIEventsSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public String serverLocationURL;
    public String authUser;
    public String authPass;
    public String httpAuthUser;
    public String httpAuthPasswd;
    public String strettoUserNameOrID;
    public String cacheDirectory;

    public BIEventsSettings() {
      clear();
    }

    public BIEventsSettings clear() {
      serverLocationURL = "";
      authUser = "";
      authPass = "";
      httpAuthUser = "";
      httpAuthPasswd = "";
      strettoUserNameOrID = "";
      cacheDirectory = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.serverLocationURL.equals("")) {
        output.writeString(1, this.serverLocationURL);
      }
      if (!this.authUser.equals("")) {
        output.writeString(2, this.authUser);
      }
      if (!this.authPass.equals("")) {
        output.writeString(3, this.authPass);
      }
      if (!this.httpAuthUser.equals("")) {
        output.writeString(4, this.httpAuthUser);
      }
      if (!this.httpAuthPasswd.equals("")) {
        output.writeString(5, this.httpAuthPasswd);
      }
      if (!this.strettoUserNameOrID.equals("")) {
        output.writeString(6, this.strettoUserNameOrID);
      }
      if (!this.cacheDirectory.equals("")) {
        output.writeString(7, this.cacheDirectory);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.serverLocationURL.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.serverLocationURL);
      }
      if (!this.authUser.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.authUser);
      }
      if (!this.authPass.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.authPass);
      }
      if (!this.httpAuthUser.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.httpAuthUser);
      }
      if (!this.httpAuthPasswd.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.httpAuthPasswd);
      }
      if (!this.strettoUserNameOrID.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.strettoUserNameOrID);
      }
      if (!this.cacheDirectory.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.cacheDirectory);
      }
      return size;
    }

    @Override
    public BIEventsSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.serverLocationURL = input.readString();
            break;
          case 0x12:
            this.authUser = input.readString();
            break;
          case 0x1a:
            this.authPass = input.readString();
            break;
          case 0x22:
            this.httpAuthUser = input.readString();
            break;
          case 0x2a:
            this.httpAuthPasswd = input.readString();
            break;
          case 0x32:
            this.strettoUserNameOrID = input.readString();
            break;
          case 0x3a:
            this.cacheDirectory = input.readString();
            break;
        }
      }
    }

    public static BIEventsSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BIEventsSettings(), data);
    }

    public static BIEventsSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new BIEventsSettings().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class BIEventHeader extends MessageNano {
    private static volatile BIEventHeader[] _emptyArray;
    public static BIEventHeader[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BIEventHeader[0];
          }
        }
      }
      return _emptyArray;
    }

    public int context;
    public int group;
    public String[] labels;
    public long millisSinceEpoch;
    public String source;
    public String summary;
    public String type;

    public BIEventHeader() {
      clear();
    }

    public BIEventHeader clear() {
      context = 0;
      group = 0;
      labels = WireFormatNano.EMPTY_STRING_ARRAY;
      millisSinceEpoch = 0L;
      source = "";
      summary = "";
      type = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.context != 0) {
        output.writeInt32(1, this.context);
      }
      if (this.group != 0) {
        output.writeInt32(2, this.group);
      }
      if (this.labels != null && this.labels.length > 0) {
        for (String element : this.labels) {
          if (element != null) output.writeString(3, element);
        }
      }
      if (this.millisSinceEpoch != 0) {
        output.writeInt64(4, this.millisSinceEpoch);
      }
      if (!this.source.equals("")) {
        output.writeString(5, this.source);
      }
      if (!this.summary.equals("")) {
        output.writeString(6, this.summary);
      }
      if (!this.type.equals("")) {
        output.writeString(7, this.type);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.context != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.context);
      }
      if (this.group != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.group);
      }
      if (this.labels != null) {
        for (String element : this.labels) {
          if (element != null) size += CodedOutputByteBufferNano.computeStringSize(3, element);
        }
      }
      if (this.millisSinceEpoch != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.millisSinceEpoch);
      }
      if (!this.source.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.source);
      }
      if (!this.summary.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.summary);
      }
      if (!this.type.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.type);
      }
      return size;
    }

    @Override
    public BIEventHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.context = input.readInt32();
            break;
          case 0x10:
            this.group = input.readInt32();
            break;
          case 0x1a: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x1a);
            int i = this.labels == null ? 0 : this.labels.length;
            String[] newArray = new String[i + count];
            if (i != 0) System.arraycopy(this.labels, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.labels = newArray;
            break;
          }
          case 0x20:
            this.millisSinceEpoch = input.readInt64();
            break;
          case 0x2a:
            this.source = input.readString();
            break;
          case 0x32:
            this.summary = input.readString();
            break;
          case 0x3a:
            this.type = input.readString();
            break;
        }
      }
    }

    public static BIEventHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BIEventHeader(), data);
    }

    public static BIEventHeader parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new BIEventHeader().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class BIEventBody extends MessageNano {
    private static volatile BIEventBody[] _emptyArray;
    public static BIEventBody[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BIEventBody[0];
          }
        }
      }
      return _emptyArray;
    }

    public BIPair[] body;

    public BIEventBody() {
      clear();
    }

    public BIEventBody clear() {
      body = BIPair.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.body != null && this.body.length > 0) {
        for (BIPair element : this.body) {
          if (element != null) output.writeMessage(1, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.body != null) {
        for (BIPair element : this.body) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
      return size;
    }

    @Override
    public BIEventBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          case 0xa: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0xa);
            int i = this.body == null ? 0 : this.body.length;
            BIPair[] newArray = new BIPair[i + count];
            if (i != 0) System.arraycopy(this.body, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new BIPair();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new BIPair();
            input.readMessage(newArray[i]);
            this.body = newArray;
            break;
          }
        }
      }
    }

    public static BIEventBody parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BIEventBody(), data);
    }

    public static BIEventBody parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new BIEventBody().mergeFrom(input);
    }
  }

  public interface BIValueType {
    int BIValueType_bool = 0;
    int BIValueType_int = 1;
    int BIValueType_string = 2;
  }

  @SuppressWarnings("hiding")
  final class BIPair extends MessageNano {
    private static volatile BIPair[] _emptyArray;
    public static BIPair[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BIPair[0];
          }
        }
      }
      return _emptyArray;
    }

    public String name;
    public BIValue value;

    public BIPair() {
      clear();
    }

    public BIPair clear() {
      name = "";
      value = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.name.equals("")) {
        output.writeString(1, this.name);
      }
      if (this.value != null) {
        output.writeMessage(2, this.value);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }
      if (this.value != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.value);
      }
      return size;
    }

    @Override
    public BIPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.name = input.readString();
            break;
          case 0x12:
            if (this.value == null) {
              this.value = new BIValue();
            }
            input.readMessage(this.value);
            break;
        }
      }
    }

    public static BIPair parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BIPair(), data);
    }

    public static BIPair parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new BIPair().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class BIValue extends MessageNano {
    private static volatile BIValue[] _emptyArray;
    public static BIValue[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BIValue[0];
          }
        }
      }
      return _emptyArray;
    }

    public int valueType;
    public boolean boolValue;
    public int intValue;
    public String stringValue;

    public BIValue() {
      clear();
    }

    public BIValue clear() {
      valueType = 0;
      boolValue = false;
      intValue = 0;
      stringValue = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.valueType != 0) {
        output.writeInt32(1, this.valueType);
      }
      if (this.boolValue) {
        output.writeBool(2, this.boolValue);
      }
      if (this.intValue != 0) {
        output.writeInt32(3, this.intValue);
      }
      if (!this.stringValue.equals("")) {
        output.writeString(4, this.stringValue);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.valueType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.valueType);
      }
      if (this.boolValue) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.boolValue);
      }
      if (this.intValue != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.intValue);
      }
      if (!this.stringValue.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.stringValue);
      }
      return size;
    }

    @Override
    public BIValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.valueType = input.readInt32();
            break;
          case 0x10:
            this.boolValue = input.readBool();
            break;
          case 0x18:
            this.intValue = input.readInt32();
            break;
          case 0x22:
            this.stringValue = input.readString();
            break;
        }
      }
    }

    public static BIValue parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BIValue(), data);
    }

    public static BIValue parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new BIValue().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class BIEventsEvents extends MessageNano {
    private static volatile BIEventsEvents[] _emptyArray;
    public static BIEventsEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BIEventsEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public BIEventsEvents() {
      clear();
    }

    public BIEventsEvents clear() {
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
    public BIEventsEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static BIEventsEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new BIEventsEvents(), data);
    }

    public static BIEventsEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new BIEventsEvents().mergeFrom(input);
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


      public onErrorEvent() {
        clear();
      }

      public onErrorEvent clear() {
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
    public static final class onPostSuccessEvent extends MessageNano {
      private static volatile onPostSuccessEvent[] _emptyArray;
      public static onPostSuccessEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new onPostSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public onPostSuccessEvent() {
        clear();
      }

      public onPostSuccessEvent clear() {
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
      public onPostSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static onPostSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new onPostSuccessEvent(), data);
      }

      public static onPostSuccessEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new onPostSuccessEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class onPostFailureEvent extends MessageNano {
      private static volatile onPostFailureEvent[] _emptyArray;
      public static onPostFailureEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new onPostFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public onPostFailureEvent() {
        clear();
      }

      public onPostFailureEvent clear() {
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
      public onPostFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static onPostFailureEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new onPostFailureEvent(), data);
      }

      public static onPostFailureEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new onPostFailureEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class onServerInfoEvent extends MessageNano {
      private static volatile onServerInfoEvent[] _emptyArray;
      public static onServerInfoEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new onServerInfoEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String druId;

      public onServerInfoEvent() {
        clear();
      }

      public onServerInfoEvent clear() {
        druId = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.druId.equals("")) {
          output.writeString(1, this.druId);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.druId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.druId);
        }
        return size;
      }

      @Override
      public onServerInfoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.druId = input.readString();
              break;
          }
        }
      }

      public static onServerInfoEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new onServerInfoEvent(), data);
      }

      public static onServerInfoEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new onServerInfoEvent().mergeFrom(input);
      }
    }
  }
}
