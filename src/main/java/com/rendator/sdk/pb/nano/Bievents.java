package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Business-intelligence event reporting of a phone.
 */
public interface Bievents {

  final class BIEventsApi extends MessageNano {
    public int phoneHandle;
    public Create create;
    public ConfigureSettings configureSettings;
    public PurgeCache purgeCache;
    public Enable enable;
    public Disable disable;
    public Destroy destroy;
    public PostEvent postEvent;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (create != null) output.writeMessage(2, create);
      if (configureSettings != null) output.writeMessage(3, configureSettings);
      if (purgeCache != null) output.writeMessage(4, purgeCache);
      if (enable != null) output.writeMessage(5, enable);
      if (disable != null) output.writeMessage(6, disable);
      if (destroy != null) output.writeMessage(7, destroy);
      if (postEvent != null) output.writeMessage(8, postEvent);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (create != null) size += CodedOutputByteBufferNano.computeMessageSize(2, create);
      if (configureSettings != null) size += CodedOutputByteBufferNano.computeMessageSize(3, configureSettings);
      if (purgeCache != null) size += CodedOutputByteBufferNano.computeMessageSize(4, purgeCache);
      if (enable != null) size += CodedOutputByteBufferNano.computeMessageSize(5, enable);
      if (disable != null) size += CodedOutputByteBufferNano.computeMessageSize(6, disable);
      if (destroy != null) size += CodedOutputByteBufferNano.computeMessageSize(7, destroy);
      if (postEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(8, postEvent);
      return size;
    }

    @Override
    public BIEventsApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x12: if (create == null) create = new Create(); input.readMessage(create); break;
          case 0x1a: if (configureSettings == null) configureSettings = new ConfigureSettings(); input.readMessage(configureSettings); break;
          case 0x22: if (purgeCache == null) purgeCache = new PurgeCache(); input.readMessage(purgeCache); break;
          case 0x2a: if (enable == null) enable = new Enable(); input.readMessage(enable); break;
          case 0x32: if (disable == null) disable = new Disable(); input.readMessage(disable); break;
          case 0x3a: if (destroy == null) destroy = new Destroy(); input.readMessage(destroy); break;
          case 0x42: if (postEvent == null) postEvent = new PostEvent(); input.readMessage(postEvent); break;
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

    public static final class ConfigureSettings extends MessageNano {
      public int biEventsHandle;
      public BIEventsSettings settings;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) output.writeInt32(1, biEventsHandle);
        if (settings != null) output.writeMessage(2, settings);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, biEventsHandle);
        if (settings != null) size += CodedOutputByteBufferNano.computeMessageSize(2, settings);
        return size;
      }

      @Override
      public ConfigureSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: biEventsHandle = input.readInt32(); break;
            case 0x12: if (settings == null) settings = new BIEventsSettings(); input.readMessage(settings); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PurgeCache extends MessageNano {
      public int biEventsHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) output.writeInt32(1, biEventsHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, biEventsHandle);
        return size;
      }

      @Override
      public PurgeCache mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: biEventsHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Enable extends MessageNano {
      public int biEventsHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) output.writeInt32(1, biEventsHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, biEventsHandle);
        return size;
      }

      @Override
      public Enable mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: biEventsHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Disable extends MessageNano {
      public int biEventsHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) output.writeInt32(1, biEventsHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, biEventsHandle);
        return size;
      }

      @Override
      public Disable mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: biEventsHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Destroy extends MessageNano {
      public int biEventsHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) output.writeInt32(1, biEventsHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, biEventsHandle);
        return size;
      }

      @Override
      public Destroy mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: biEventsHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PostEvent extends MessageNano {
      public int biEventsHandle;
      public BIEventHeader eventHeader;
      public BIEventBody biEventBody;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.biEventsHandle != 0) output.writeInt32(1, biEventsHandle);
        if (eventHeader != null) output.writeMessage(2, eventHeader);
        if (biEventBody != null) output.writeMessage(3, biEventBody);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.biEventsHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, biEventsHandle);
        if (eventHeader != null) size += CodedOutputByteBufferNano.computeMessageSize(2, eventHeader);
        if (biEventBody != null) size += CodedOutputByteBufferNano.computeMessageSize(3, biEventBody);
        return size;
      }

      @Override
      public PostEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: biEventsHandle = input.readInt32(); break;
            case 0x12: if (eventHeader == null) eventHeader = new BIEventHeader(); input.readMessage(eventHeader); break;
            case 0x1a: if (biEventBody == null) biEventBody = new BIEventBody(); input.readMessage(biEventBody); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class BIEventsSettings extends MessageNano {
    public String serverLocationURL = "";
    public String authUser = "";
    public String authPass = "";
    public String httpAuthUser = "";
    public String httpAuthPasswd = "";
    public String strettoUserNameOrID = "";
    public String cacheDirectory = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.serverLocationURL.equals("")) output.writeString(1, serverLocationURL);
      if (!this.authUser.equals("")) output.writeString(2, authUser);
      if (!this.authPass.equals("")) output.writeString(3, authPass);
      if (!this.httpAuthUser.equals("")) output.writeString(4, httpAuthUser);
      if (!this.httpAuthPasswd.equals("")) output.writeString(5, httpAuthPasswd);
      if (!this.strettoUserNameOrID.equals("")) output.writeString(6, strettoUserNameOrID);
      if (!this.cacheDirectory.equals("")) output.writeString(7, cacheDirectory);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.serverLocationURL.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, serverLocationURL);
      if (!this.authUser.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, authUser);
      if (!this.authPass.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, authPass);
      if (!this.httpAuthUser.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, httpAuthUser);
      if (!this.httpAuthPasswd.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, httpAuthPasswd);
      if (!this.strettoUserNameOrID.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, strettoUserNameOrID);
      if (!this.cacheDirectory.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, cacheDirectory);
      return size;
    }

    @Override
    public BIEventsSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: serverLocationURL = input.readString(); break;
          case 0x12: authUser = input.readString(); break;
          case 0x1a: authPass = input.readString(); break;
          case 0x22: httpAuthUser = input.readString(); break;
          case 0x2a: httpAuthPasswd = input.readString(); break;
          case 0x32: strettoUserNameOrID = input.readString(); break;
          case 0x3a: cacheDirectory = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class BIEventHeader extends MessageNano {
    public int context;
    public int group;
    public String[] labels = WireFormatNano.EMPTY_STRING_ARRAY;
    public long millisSinceEpoch;
    public String source = "";
    public String summary = "";
    public String type = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.context != 0) output.writeInt32(1, context);
      if (this.group != 0) output.writeInt32(2, group);
      for (String element : labels) if (element != null) output.writeString(3, element);
      if (this.millisSinceEpoch != 0) output.writeInt64(4, millisSinceEpoch);
      if (!this.source.equals("")) output.writeString(5, source);
      if (!this.summary.equals("")) output.writeString(6, summary);
      if (!this.type.equals("")) output.writeString(7, type);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.context != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, context);
      if (this.group != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, group);
      for (String element : labels) if (element != null) size += CodedOutputByteBufferNano.computeStringSize(3, element);
      if (this.millisSinceEpoch != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, millisSinceEpoch);
      if (!this.source.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, source);
      if (!this.summary.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, summary);
      if (!this.type.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, type);
      return size;
    }

    @Override
    public BIEventHeader mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: context = input.readInt32(); break;
          case 0x10: group = input.readInt32(); break;
          case 0x1a: labels = java.util.Arrays.copyOf(labels, labels.length + 1); labels[labels.length - 1] = input.readString(); break;
          case 0x20: millisSinceEpoch = input.readInt64(); break;
          case 0x2a: source = input.readString(); break;
          case 0x32: summary = input.readString(); break;
          case 0x3a: type = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class BIEventBody extends MessageNano {
    public BIPair[] body = new BIPair[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      for (BIPair element : body) if (element != null) output.writeMessage(1, element);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      for (BIPair element : body) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
      return size;
    }

    @Override
    public BIEventBody mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: body = java.util.Arrays.copyOf(body, body.length + 1); input.readMessage(body[body.length - 1] = new BIPair()); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  public interface BIValueType {
    int BIValueType_bool = 0;
    int BIValueType_int = 1;
    int BIValueType_string = 2;
  }

  final class BIPair extends MessageNano {
    public String name = "";
    public BIValue value;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.name.equals("")) output.writeString(1, name);
      if (value != null) output.writeMessage(2, value);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, name);
      if (value != null) size += CodedOutputByteBufferNano.computeMessageSize(2, value);
      return size;
    }

    @Override
    public BIPair mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: name = input.readString(); break;
          case 0x12: if (value == null) value = new BIValue(); input.readMessage(value); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class BIValue extends MessageNano {
    public int valueType;
    public boolean boolValue;
    public int intValue;
    public String stringValue = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.valueType != 0) output.writeInt32(1, valueType);
      if (this.boolValue) output.writeBool(2, boolValue);
      if (this.intValue != 0) output.writeInt32(3, intValue);
      if (!this.stringValue.equals("")) output.writeString(4, stringValue);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.valueType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, valueType);
      if (this.boolValue) size += CodedOutputByteBufferNano.computeBoolSize(2, boolValue);
      if (this.intValue != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, intValue);
      if (!this.stringValue.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, stringValue);
      return size;
    }

    @Override
    public BIValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: valueType = input.readInt32(); break;
          case 0x10: boolValue = input.readBool(); break;
          case 0x18: intValue = input.readInt32(); break;
          case 0x22: stringValue = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class BIEventsEvents extends MessageNano {

    @Override
    public BIEventsEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class onErrorEvent extends MessageNano {

      @Override
      public onErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class onPostSuccessEvent extends MessageNano {

      @Override
      public onPostSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class onPostFailureEvent extends MessageNano {

      @Override
      public onPostFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class onServerInfoEvent extends MessageNano {
      public String druId = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.druId.equals("")) output.writeString(1, druId);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.druId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, druId);
        return size;
      }

      @Override
      public onServerInfoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: druId = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
