package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Watcher information (who watches this account's presence) of a SIP account.
 */
@SuppressWarnings("hiding")
public interface Watcherinfo {

  @SuppressWarnings("hiding")
  final class WatcherInfoApi extends MessageNano {
    private static volatile WatcherInfoApi[] _emptyArray;
    public static WatcherInfoApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WatcherInfoApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public CreateSubscription createSubscription;
    public ApplySubscriptionSettings applySubscriptionSettings;
    public AddParticipant addParticipant;
    public Start start;
    public End end;
    public Accept accept;

    public WatcherInfoApi() {
      clear();
    }

    public WatcherInfoApi clear() {
      phoneHandle = 0;
      createSubscription = null;
      applySubscriptionSettings = null;
      addParticipant = null;
      start = null;
      end = null;
      accept = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.createSubscription != null) {
        output.writeMessage(2, this.createSubscription);
      }
      if (this.applySubscriptionSettings != null) {
        output.writeMessage(3, this.applySubscriptionSettings);
      }
      if (this.addParticipant != null) {
        output.writeMessage(4, this.addParticipant);
      }
      if (this.start != null) {
        output.writeMessage(5, this.start);
      }
      if (this.end != null) {
        output.writeMessage(6, this.end);
      }
      if (this.accept != null) {
        output.writeMessage(7, this.accept);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.createSubscription != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.createSubscription);
      }
      if (this.applySubscriptionSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.applySubscriptionSettings);
      }
      if (this.addParticipant != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.addParticipant);
      }
      if (this.start != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.start);
      }
      if (this.end != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.end);
      }
      if (this.accept != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.accept);
      }
      return size;
    }

    @Override
    public WatcherInfoApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.createSubscription == null) {
              this.createSubscription = new CreateSubscription();
            }
            input.readMessage(this.createSubscription);
            break;
          case 0x1a:
            if (this.applySubscriptionSettings == null) {
              this.applySubscriptionSettings = new ApplySubscriptionSettings();
            }
            input.readMessage(this.applySubscriptionSettings);
            break;
          case 0x22:
            if (this.addParticipant == null) {
              this.addParticipant = new AddParticipant();
            }
            input.readMessage(this.addParticipant);
            break;
          case 0x2a:
            if (this.start == null) {
              this.start = new Start();
            }
            input.readMessage(this.start);
            break;
          case 0x32:
            if (this.end == null) {
              this.end = new End();
            }
            input.readMessage(this.end);
            break;
          case 0x3a:
            if (this.accept == null) {
              this.accept = new Accept();
            }
            input.readMessage(this.accept);
            break;
        }
      }
    }

    public static WatcherInfoApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WatcherInfoApi(), data);
    }

    public static WatcherInfoApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new WatcherInfoApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class CreateSubscription extends MessageNano {
      private static volatile CreateSubscription[] _emptyArray;
      public static CreateSubscription[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateSubscription[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public CreateSubscription() {
        clear();
      }

      public CreateSubscription clear() {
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
      public CreateSubscription mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static CreateSubscription parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateSubscription(), data);
      }

      public static CreateSubscription parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateSubscription().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ApplySubscriptionSettings extends MessageNano {
      private static volatile ApplySubscriptionSettings[] _emptyArray;
      public static ApplySubscriptionSettings[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ApplySubscriptionSettings[0];
            }
          }
        }
        return _emptyArray;
      }

      public int subscriptionHandle;
      public WatcherInfoEventSubscriptionSettings settings;

      public ApplySubscriptionSettings() {
        clear();
      }

      public ApplySubscriptionSettings clear() {
        subscriptionHandle = 0;
        settings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) {
          output.writeInt32(1, this.subscriptionHandle);
        }
        if (this.settings != null) {
          output.writeMessage(2, this.settings);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
        }
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
        }
        return size;
      }

      @Override
      public ApplySubscriptionSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.subscriptionHandle = input.readInt32();
              break;
            case 0x12:
              if (this.settings == null) {
                this.settings = new WatcherInfoEventSubscriptionSettings();
              }
              input.readMessage(this.settings);
              break;
          }
        }
      }

      public static ApplySubscriptionSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplySubscriptionSettings(), data);
      }

      public static ApplySubscriptionSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ApplySubscriptionSettings().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class AddParticipant extends MessageNano {
      private static volatile AddParticipant[] _emptyArray;
      public static AddParticipant[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AddParticipant[0];
            }
          }
        }
        return _emptyArray;
      }

      public int subscriptionHandle;
      public String targetAddress;

      public AddParticipant() {
        clear();
      }

      public AddParticipant clear() {
        subscriptionHandle = 0;
        targetAddress = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) {
          output.writeInt32(1, this.subscriptionHandle);
        }
        if (!this.targetAddress.equals("")) {
          output.writeString(2, this.targetAddress);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
        }
        if (!this.targetAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.targetAddress);
        }
        return size;
      }

      @Override
      public AddParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.subscriptionHandle = input.readInt32();
              break;
            case 0x12:
              this.targetAddress = input.readString();
              break;
          }
        }
      }

      public static AddParticipant parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddParticipant(), data);
      }

      public static AddParticipant parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddParticipant().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Start extends MessageNano {
      private static volatile Start[] _emptyArray;
      public static Start[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Start[0];
            }
          }
        }
        return _emptyArray;
      }

      public int subscriptionHandle;

      public Start() {
        clear();
      }

      public Start clear() {
        subscriptionHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) {
          output.writeInt32(1, this.subscriptionHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
        }
        return size;
      }

      @Override
      public Start mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.subscriptionHandle = input.readInt32();
              break;
          }
        }
      }

      public static Start parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Start(), data);
      }

      public static Start parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Start().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class End extends MessageNano {
      private static volatile End[] _emptyArray;
      public static End[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new End[0];
            }
          }
        }
        return _emptyArray;
      }

      public int subscriptionHandle;

      public End() {
        clear();
      }

      public End clear() {
        subscriptionHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) {
          output.writeInt32(1, this.subscriptionHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
        }
        return size;
      }

      @Override
      public End mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.subscriptionHandle = input.readInt32();
              break;
          }
        }
      }

      public static End parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new End(), data);
      }

      public static End parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new End().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Accept extends MessageNano {
      private static volatile Accept[] _emptyArray;
      public static Accept[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Accept[0];
            }
          }
        }
        return _emptyArray;
      }

      public int subscriptionHandle;
      public WatcherInfoEventState state;

      public Accept() {
        clear();
      }

      public Accept clear() {
        subscriptionHandle = 0;
        state = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) {
          output.writeInt32(1, this.subscriptionHandle);
        }
        if (this.state != null) {
          output.writeMessage(2, this.state);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
        }
        if (this.state != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.state);
        }
        return size;
      }

      @Override
      public Accept mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.subscriptionHandle = input.readInt32();
              break;
            case 0x12:
              if (this.state == null) {
                this.state = new WatcherInfoEventState();
              }
              input.readMessage(this.state);
              break;
          }
        }
      }

      public static Accept parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Accept(), data);
      }

      public static Accept parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Accept().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class WatcherInfoEventSubscriptionSettings extends MessageNano {
    private static volatile WatcherInfoEventSubscriptionSettings[] _emptyArray;
    public static WatcherInfoEventSubscriptionSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WatcherInfoEventSubscriptionSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public boolean eow;
    public int expiresSeconds;

    public WatcherInfoEventSubscriptionSettings() {
      clear();
    }

    public WatcherInfoEventSubscriptionSettings clear() {
      eow = false;
      expiresSeconds = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.eow) {
        output.writeBool(1, this.eow);
      }
      if (this.expiresSeconds != 0) {
        output.writeInt32(2, this.expiresSeconds);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.eow) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.eow);
      }
      if (this.expiresSeconds != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.expiresSeconds);
      }
      return size;
    }

    @Override
    public WatcherInfoEventSubscriptionSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.eow = input.readBool();
            break;
          case 0x10:
            this.expiresSeconds = input.readInt32();
            break;
        }
      }
    }

    public static WatcherInfoEventSubscriptionSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WatcherInfoEventSubscriptionSettings(), data);
    }

    public static WatcherInfoEventSubscriptionSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new WatcherInfoEventSubscriptionSettings().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class Watcher extends MessageNano {
    private static volatile Watcher[] _emptyArray;
    public static Watcher[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Watcher[0];
          }
        }
      }
      return _emptyArray;
    }

    public String watcherURI;
    public String status;
    public String event;
    public String displayName;

    public Watcher() {
      clear();
    }

    public Watcher clear() {
      watcherURI = "";
      status = "";
      event = "";
      displayName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.watcherURI.equals("")) {
        output.writeString(1, this.watcherURI);
      }
      if (!this.status.equals("")) {
        output.writeString(2, this.status);
      }
      if (!this.event.equals("")) {
        output.writeString(3, this.event);
      }
      if (!this.displayName.equals("")) {
        output.writeString(4, this.displayName);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.watcherURI.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.watcherURI);
      }
      if (!this.status.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.status);
      }
      if (!this.event.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.event);
      }
      if (!this.displayName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.displayName);
      }
      return size;
    }

    @Override
    public Watcher mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.watcherURI = input.readString();
            break;
          case 0x12:
            this.status = input.readString();
            break;
          case 0x1a:
            this.event = input.readString();
            break;
          case 0x22:
            this.displayName = input.readString();
            break;
        }
      }
    }

    public static Watcher parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Watcher(), data);
    }

    public static Watcher parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Watcher().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class WatcherList extends MessageNano {
    private static volatile WatcherList[] _emptyArray;
    public static WatcherList[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WatcherList[0];
          }
        }
      }
      return _emptyArray;
    }

    public String resource;
    public String package_;
    public Watcher[] watchers;

    public WatcherList() {
      clear();
    }

    public WatcherList clear() {
      resource = "";
      package_ = "";
      watchers = Watcher.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.resource.equals("")) {
        output.writeString(1, this.resource);
      }
      if (!this.package_.equals("")) {
        output.writeString(2, this.package_);
      }
      if (this.watchers != null && this.watchers.length > 0) {
        for (Watcher element : this.watchers) {
          if (element != null) output.writeMessage(3, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.resource.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.resource);
      }
      if (!this.package_.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.package_);
      }
      if (this.watchers != null) {
        for (Watcher element : this.watchers) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
      return size;
    }

    @Override
    public WatcherList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.resource = input.readString();
            break;
          case 0x12:
            this.package_ = input.readString();
            break;
          case 0x1a: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x1a);
            int i = this.watchers == null ? 0 : this.watchers.length;
            Watcher[] newArray = new Watcher[i + count];
            if (i != 0) System.arraycopy(this.watchers, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Watcher();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Watcher();
            input.readMessage(newArray[i]);
            this.watchers = newArray;
            break;
          }
        }
      }
    }

    public static WatcherList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WatcherList(), data);
    }

    public static WatcherList parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new WatcherList().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class WatcherInformation extends MessageNano {
    private static volatile WatcherInformation[] _emptyArray;
    public static WatcherInformation[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WatcherInformation[0];
          }
        }
      }
      return _emptyArray;
    }

    public String state;
    public boolean eow;
    public WatcherList[] watcherLists;

    public WatcherInformation() {
      clear();
    }

    public WatcherInformation clear() {
      state = "";
      eow = false;
      watcherLists = WatcherList.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.state.equals("")) {
        output.writeString(1, this.state);
      }
      if (this.eow) {
        output.writeBool(2, this.eow);
      }
      if (this.watcherLists != null && this.watcherLists.length > 0) {
        for (WatcherList element : this.watcherLists) {
          if (element != null) output.writeMessage(3, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.state.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.state);
      }
      if (this.eow) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.eow);
      }
      if (this.watcherLists != null) {
        for (WatcherList element : this.watcherLists) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
      return size;
    }

    @Override
    public WatcherInformation mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.state = input.readString();
            break;
          case 0x10:
            this.eow = input.readBool();
            break;
          case 0x1a: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x1a);
            int i = this.watcherLists == null ? 0 : this.watcherLists.length;
            WatcherList[] newArray = new WatcherList[i + count];
            if (i != 0) System.arraycopy(this.watcherLists, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new WatcherList();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new WatcherList();
            input.readMessage(newArray[i]);
            this.watcherLists = newArray;
            break;
          }
        }
      }
    }

    public static WatcherInformation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WatcherInformation(), data);
    }

    public static WatcherInformation parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new WatcherInformation().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class WatcherInfoEventState extends MessageNano {
    private static volatile WatcherInfoEventState[] _emptyArray;
    public static WatcherInfoEventState[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WatcherInfoEventState[0];
          }
        }
      }
      return _emptyArray;
    }

    public String eventPackage;
    public int expiresTimeMs;
    public String mimeType;
    public String mimeSubType;
    public WatcherInformation watcherInformation;

    public WatcherInfoEventState() {
      clear();
    }

    public WatcherInfoEventState clear() {
      eventPackage = "";
      expiresTimeMs = 0;
      mimeType = "";
      mimeSubType = "";
      watcherInformation = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.eventPackage.equals("")) {
        output.writeString(1, this.eventPackage);
      }
      if (this.expiresTimeMs != 0) {
        output.writeInt32(2, this.expiresTimeMs);
      }
      if (!this.mimeType.equals("")) {
        output.writeString(3, this.mimeType);
      }
      if (!this.mimeSubType.equals("")) {
        output.writeString(4, this.mimeSubType);
      }
      if (this.watcherInformation != null) {
        output.writeMessage(5, this.watcherInformation);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.eventPackage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.eventPackage);
      }
      if (this.expiresTimeMs != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.expiresTimeMs);
      }
      if (!this.mimeType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.mimeType);
      }
      if (!this.mimeSubType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.mimeSubType);
      }
      if (this.watcherInformation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.watcherInformation);
      }
      return size;
    }

    @Override
    public WatcherInfoEventState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.eventPackage = input.readString();
            break;
          case 0x10:
            this.expiresTimeMs = input.readInt32();
            break;
          case 0x1a:
            this.mimeType = input.readString();
            break;
          case 0x22:
            this.mimeSubType = input.readString();
            break;
          case 0x2a:
            if (this.watcherInformation == null) {
              this.watcherInformation = new WatcherInformation();
            }
            input.readMessage(this.watcherInformation);
            break;
        }
      }
    }

    public static WatcherInfoEventState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WatcherInfoEventState(), data);
    }

    public static WatcherInfoEventState parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new WatcherInfoEventState().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class WatcherInfoEvents extends MessageNano {
    private static volatile WatcherInfoEvents[] _emptyArray;
    public static WatcherInfoEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new WatcherInfoEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public WatcherInfoEvents() {
      clear();
    }

    public WatcherInfoEvents clear() {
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
    public WatcherInfoEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static WatcherInfoEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new WatcherInfoEvents(), data);
    }

    public static WatcherInfoEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new WatcherInfoEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class NewSubscriptionEvent extends MessageNano {
      private static volatile NewSubscriptionEvent[] _emptyArray;
      public static NewSubscriptionEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NewSubscriptionEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public NewSubscriptionEvent() {
        clear();
      }

      public NewSubscriptionEvent clear() {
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
      public NewSubscriptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static NewSubscriptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NewSubscriptionEvent(), data);
      }

      public static NewSubscriptionEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NewSubscriptionEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SubscriptionEndedEvent extends MessageNano {
      private static volatile SubscriptionEndedEvent[] _emptyArray;
      public static SubscriptionEndedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SubscriptionEndedEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public SubscriptionEndedEvent() {
        clear();
      }

      public SubscriptionEndedEvent clear() {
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
      public SubscriptionEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static SubscriptionEndedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SubscriptionEndedEvent(), data);
      }

      public static SubscriptionEndedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SubscriptionEndedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class IncomingWatcherInfoEvent extends MessageNano {
      private static volatile IncomingWatcherInfoEvent[] _emptyArray;
      public static IncomingWatcherInfoEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new IncomingWatcherInfoEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public WatcherInfoEventState watcherInfoEventState;

      public IncomingWatcherInfoEvent() {
        clear();
      }

      public IncomingWatcherInfoEvent clear() {
        watcherInfoEventState = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.watcherInfoEventState != null) {
          output.writeMessage(1, this.watcherInfoEventState);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.watcherInfoEventState != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.watcherInfoEventState);
        }
        return size;
      }

      @Override
      public IncomingWatcherInfoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              if (this.watcherInfoEventState == null) {
                this.watcherInfoEventState = new WatcherInfoEventState();
              }
              input.readMessage(this.watcherInfoEventState);
              break;
          }
        }
      }

      public static IncomingWatcherInfoEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IncomingWatcherInfoEvent(), data);
      }

      public static IncomingWatcherInfoEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new IncomingWatcherInfoEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SubscriptionStateChangedEvent extends MessageNano {
      private static volatile SubscriptionStateChangedEvent[] _emptyArray;
      public static SubscriptionStateChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SubscriptionStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public SubscriptionStateChangedEvent() {
        clear();
      }

      public SubscriptionStateChangedEvent clear() {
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
      public SubscriptionStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static SubscriptionStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SubscriptionStateChangedEvent(), data);
      }

      public static SubscriptionStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SubscriptionStateChangedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class NotifyWatcherInfoSuccessEvent extends MessageNano {
      private static volatile NotifyWatcherInfoSuccessEvent[] _emptyArray;
      public static NotifyWatcherInfoSuccessEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyWatcherInfoSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public NotifyWatcherInfoSuccessEvent() {
        clear();
      }

      public NotifyWatcherInfoSuccessEvent clear() {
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
      public NotifyWatcherInfoSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static NotifyWatcherInfoSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyWatcherInfoSuccessEvent(), data);
      }

      public static NotifyWatcherInfoSuccessEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NotifyWatcherInfoSuccessEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class NotifyWatcherInfoFailureEvent extends MessageNano {
      private static volatile NotifyWatcherInfoFailureEvent[] _emptyArray;
      public static NotifyWatcherInfoFailureEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyWatcherInfoFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public NotifyWatcherInfoFailureEvent() {
        clear();
      }

      public NotifyWatcherInfoFailureEvent clear() {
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
      public NotifyWatcherInfoFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static NotifyWatcherInfoFailureEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyWatcherInfoFailureEvent(), data);
      }

      public static NotifyWatcherInfoFailureEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NotifyWatcherInfoFailureEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ErrorEvent extends MessageNano {
      private static volatile ErrorEvent[] _emptyArray;
      public static ErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public ErrorEvent() {
        clear();
      }

      public ErrorEvent clear() {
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
      public ErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static ErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ErrorEvent(), data);
      }

      public static ErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ErrorEvent().mergeFrom(input);
      }
    }
  }
}
