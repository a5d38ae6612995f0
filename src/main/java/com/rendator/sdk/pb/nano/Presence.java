package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  SIP presence of an account: subscriptions to others' presence and publication of one's own.
 */
@SuppressWarnings("hiding")
public interface Presence {

  @SuppressWarnings("hiding")
  final class PresenceApi extends MessageNano {
    private static volatile PresenceApi[] _emptyArray;
    public static PresenceApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PresenceApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public CreateSubscription createSubscription;
    public CreatePublication createPublication;
    public Publish publish;
    public EndPublish endPublish;
    public ApplySubscriptionSettings applySubscriptionSettings;
    public AddParticipant addParticipant;
    public Start start;
    public End end;
    public Accept accept;
    public Reject reject;
    public Notify notify;

    public PresenceApi() {
      clear();
    }

    public PresenceApi clear() {
      phoneHandle = 0;
      createSubscription = null;
      createPublication = null;
      publish = null;
      endPublish = null;
      applySubscriptionSettings = null;
      addParticipant = null;
      start = null;
      end = null;
      accept = null;
      reject = null;
      notify = null;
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
      if (this.createPublication != null) {
        output.writeMessage(3, this.createPublication);
      }
      if (this.publish != null) {
        output.writeMessage(4, this.publish);
      }
      if (this.endPublish != null) {
        output.writeMessage(5, this.endPublish);
      }
      if (this.applySubscriptionSettings != null) {
        output.writeMessage(6, this.applySubscriptionSettings);
      }
      if (this.addParticipant != null) {
        output.writeMessage(7, this.addParticipant);
      }
      if (this.start != null) {
        output.writeMessage(8, this.start);
      }
      if (this.end != null) {
        output.writeMessage(9, this.end);
      }
      if (this.accept != null) {
        output.writeMessage(10, this.accept);
      }
      if (this.reject != null) {
        output.writeMessage(11, this.reject);
      }
      if (this.notify != null) {
        output.writeMessage(12, this.notify);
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
      if (this.createPublication != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.createPublication);
      }
      if (this.publish != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.publish);
      }
      if (this.endPublish != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.endPublish);
      }
      if (this.applySubscriptionSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.applySubscriptionSettings);
      }
      if (this.addParticipant != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.addParticipant);
      }
      if (this.start != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.start);
      }
      if (this.end != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.end);
      }
      if (this.accept != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.accept);
      }
      if (this.reject != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.reject);
      }
      if (this.notify != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.notify);
      }
      return size;
    }

    @Override
    public PresenceApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.createPublication == null) {
              this.createPublication = new CreatePublication();
            }
            input.readMessage(this.createPublication);
            break;
          case 0x22:
            if (this.publish == null) {
              this.publish = new Publish();
            }
            input.readMessage(this.publish);
            break;
          case 0x2a:
            if (this.endPublish == null) {
              this.endPublish = new EndPublish();
            }
            input.readMessage(this.endPublish);
            break;
          case 0x32:
            if (this.applySubscriptionSettings == null) {
              this.applySubscriptionSettings = new ApplySubscriptionSettings();
            }
            input.readMessage(this.applySubscriptionSettings);
            break;
          case 0x3a:
            if (this.addParticipant == null) {
              this.addParticipant = new AddParticipant();
            }
            input.readMessage(this.addParticipant);
            break;
          case 0x42:
            if (this.start == null) {
              this.start = new Start();
            }
            input.readMessage(this.start);
            break;
          case 0x4a:
            if (this.end == null) {
              this.end = new End();
            }
            input.readMessage(this.end);
            break;
          case 0x52:
            if (this.accept == null) {
              this.accept = new Accept();
            }
            input.readMessage(this.accept);
            break;
          case 0x5a:
            if (this.reject == null) {
              this.reject = new Reject();
            }
            input.readMessage(this.reject);
            break;
          case 0x62:
            if (this.notify == null) {
              this.notify = new Notify();
            }
            input.readMessage(this.notify);
            break;
        }
      }
    }

    public static PresenceApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PresenceApi(), data);
    }

    public static PresenceApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new PresenceApi().mergeFrom(input);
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
    public static final class CreatePublication extends MessageNano {
      private static volatile CreatePublication[] _emptyArray;
      public static CreatePublication[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreatePublication[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public PresencePublicationSettings settings;

      public CreatePublication() {
        clear();
      }

      public CreatePublication clear() {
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
      public CreatePublication mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                this.settings = new PresencePublicationSettings();
              }
              input.readMessage(this.settings);
              break;
          }
        }
      }

      public static CreatePublication parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreatePublication(), data);
      }

      public static CreatePublication parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreatePublication().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Publish extends MessageNano {
      private static volatile Publish[] _emptyArray;
      public static Publish[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Publish[0];
            }
          }
        }
        return _emptyArray;
      }

      public int publicationHandle;
      public int status;
      public StatusUpdateParameters statusUpdate;
      public String xml;

      public Publish() {
        clear();
      }

      public Publish clear() {
        publicationHandle = 0;
        status = 0;
        statusUpdate = null;
        xml = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.publicationHandle != 0) {
          output.writeInt32(1, this.publicationHandle);
        }
        if (this.status != 0) {
          output.writeInt32(2, this.status);
        }
        if (this.statusUpdate != null) {
          output.writeMessage(3, this.statusUpdate);
        }
        if (!this.xml.equals("")) {
          output.writeString(4, this.xml);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.publicationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.publicationHandle);
        }
        if (this.status != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        if (this.statusUpdate != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.statusUpdate);
        }
        if (!this.xml.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.xml);
        }
        return size;
      }

      @Override
      public Publish mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.publicationHandle = input.readInt32();
              break;
            case 0x10:
              this.status = input.readInt32();
              break;
            case 0x1a:
              if (this.statusUpdate == null) {
                this.statusUpdate = new StatusUpdateParameters();
              }
              input.readMessage(this.statusUpdate);
              break;
            case 0x22:
              this.xml = input.readString();
              break;
          }
        }
      }

      public static Publish parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Publish(), data);
      }

      public static Publish parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Publish().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class EndPublish extends MessageNano {
      private static volatile EndPublish[] _emptyArray;
      public static EndPublish[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new EndPublish[0];
            }
          }
        }
        return _emptyArray;
      }

      public int publicationHandle;

      public EndPublish() {
        clear();
      }

      public EndPublish clear() {
        publicationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.publicationHandle != 0) {
          output.writeInt32(1, this.publicationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.publicationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.publicationHandle);
        }
        return size;
      }

      @Override
      public EndPublish mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.publicationHandle = input.readInt32();
              break;
          }
        }
      }

      public static EndPublish parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EndPublish(), data);
      }

      public static EndPublish parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new EndPublish().mergeFrom(input);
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
      public PresenceSubscriptionSettings settings;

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
                this.settings = new PresenceSubscriptionSettings();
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
      public int status;
      public String note;

      public Accept() {
        clear();
      }

      public Accept clear() {
        subscriptionHandle = 0;
        status = 0;
        note = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) {
          output.writeInt32(1, this.subscriptionHandle);
        }
        if (this.status != 0) {
          output.writeInt32(2, this.status);
        }
        if (!this.note.equals("")) {
          output.writeString(3, this.note);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
        }
        if (this.status != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        if (!this.note.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.note);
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
            case 0x10:
              this.status = input.readInt32();
              break;
            case 0x1a:
              this.note = input.readString();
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

    @SuppressWarnings("hiding")
    public static final class Notify extends MessageNano {
      private static volatile Notify[] _emptyArray;
      public static Notify[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Notify[0];
            }
          }
        }
        return _emptyArray;
      }

      public int subscriptionHandle;
      public int status;
      public String note;

      public Notify() {
        clear();
      }

      public Notify clear() {
        subscriptionHandle = 0;
        status = 0;
        note = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) {
          output.writeInt32(1, this.subscriptionHandle);
        }
        if (this.status != 0) {
          output.writeInt32(2, this.status);
        }
        if (!this.note.equals("")) {
          output.writeString(3, this.note);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
        }
        if (this.status != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        if (!this.note.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.note);
        }
        return size;
      }

      @Override
      public Notify mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.status = input.readInt32();
              break;
            case 0x1a:
              this.note = input.readString();
              break;
          }
        }
      }

      public static Notify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Notify(), data);
      }

      public static Notify parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Notify().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Reject extends MessageNano {
      private static volatile Reject[] _emptyArray;
      public static Reject[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Reject[0];
            }
          }
        }
        return _emptyArray;
      }

      public int subscriptionHandle;
      public int rejectReason;

      public Reject() {
        clear();
      }

      public Reject clear() {
        subscriptionHandle = 0;
        rejectReason = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) {
          output.writeInt32(1, this.subscriptionHandle);
        }
        if (this.rejectReason != 0) {
          output.writeInt32(2, this.rejectReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
        }
        if (this.rejectReason != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.rejectReason);
        }
        return size;
      }

      @Override
      public Reject mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.rejectReason = input.readInt32();
              break;
          }
        }
      }

      public static Reject parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Reject(), data);
      }

      public static Reject parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Reject().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class PresencePublicationSettings extends MessageNano {
    private static volatile PresencePublicationSettings[] _emptyArray;
    public static PresencePublicationSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PresencePublicationSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public int expiresSeconds;

    public PresencePublicationSettings() {
      clear();
    }

    public PresencePublicationSettings clear() {
      expiresSeconds = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.expiresSeconds != 0) {
        output.writeInt32(1, this.expiresSeconds);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.expiresSeconds != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.expiresSeconds);
      }
      return size;
    }

    @Override
    public PresencePublicationSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.expiresSeconds = input.readInt32();
            break;
        }
      }
    }

    public static PresencePublicationSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PresencePublicationSettings(), data);
    }

    public static PresencePublicationSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new PresencePublicationSettings().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class StatusUpdateParameters extends MessageNano {
    private static volatile StatusUpdateParameters[] _emptyArray;
    public static StatusUpdateParameters[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StatusUpdateParameters[0];
          }
        }
      }
      return _emptyArray;
    }

    public String note;

    public StatusUpdateParameters() {
      clear();
    }

    public StatusUpdateParameters clear() {
      note = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.note.equals("")) {
        output.writeString(1, this.note);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.note.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.note);
      }
      return size;
    }

    @Override
    public StatusUpdateParameters mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.note = input.readString();
            break;
        }
      }
    }

    public static StatusUpdateParameters parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StatusUpdateParameters(), data);
    }

    public static StatusUpdateParameters parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new StatusUpdateParameters().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class PresenceSubscriptionSettings extends MessageNano {
    private static volatile PresenceSubscriptionSettings[] _emptyArray;
    public static PresenceSubscriptionSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PresenceSubscriptionSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public int expiresSeconds;
    public int minTimeBeforeResubscribeInSeconds;
    public int maxTimeBeforeResubscribeInSeconds;

    public PresenceSubscriptionSettings() {
      clear();
    }

    public PresenceSubscriptionSettings clear() {
      expiresSeconds = 0;
      minTimeBeforeResubscribeInSeconds = 0;
      maxTimeBeforeResubscribeInSeconds = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.expiresSeconds != 0) {
        output.writeInt32(1, this.expiresSeconds);
      }
      if (this.minTimeBeforeResubscribeInSeconds != 0) {
        output.writeInt32(2, this.minTimeBeforeResubscribeInSeconds);
      }
      if (this.maxTimeBeforeResubscribeInSeconds != 0) {
        output.writeInt32(3, this.maxTimeBeforeResubscribeInSeconds);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.expiresSeconds != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.expiresSeconds);
      }
      if (this.minTimeBeforeResubscribeInSeconds != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.minTimeBeforeResubscribeInSeconds);
      }
      if (this.maxTimeBeforeResubscribeInSeconds != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.maxTimeBeforeResubscribeInSeconds);
      }
      return size;
    }

    @Override
    public PresenceSubscriptionSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.expiresSeconds = input.readInt32();
            break;
          case 0x10:
            this.minTimeBeforeResubscribeInSeconds = input.readInt32();
            break;
          case 0x18:
            this.maxTimeBeforeResubscribeInSeconds = input.readInt32();
            break;
        }
      }
    }

    public static PresenceSubscriptionSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PresenceSubscriptionSettings(), data);
    }

    public static PresenceSubscriptionSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new PresenceSubscriptionSettings().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class PresenceEvents extends MessageNano {
    private static volatile PresenceEvents[] _emptyArray;
    public static PresenceEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PresenceEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public int accountHandle;
    public int subscriptionHandle;
    public int publicationHandle;
    public NewPresenceSubscriptionEvent newPresenceSubscription;
    public PresenceSubscriptionStateChangedEvent presenceSubscriptionStateChanged;
    public IncomingPresenceStatusEvent incomingPresenceStatus;
    public PresenceReadyToSendEvent presenceReadyToSend;
    public PresenceSubscriptionEndedEvent presenceSubscriptionEnded;
    public PresencePublicationSuccessEvent publicationSuccess;
    public PresencePublicationFailureEvent publicationFailure;
    public PresencePublicationRemoveEvent publicationRemove;

    public PresenceEvents() {
      clear();
    }

    public PresenceEvents clear() {
      phoneHandle = 0;
      accountHandle = 0;
      subscriptionHandle = 0;
      publicationHandle = 0;
      newPresenceSubscription = null;
      presenceSubscriptionStateChanged = null;
      incomingPresenceStatus = null;
      presenceReadyToSend = null;
      presenceSubscriptionEnded = null;
      publicationSuccess = null;
      publicationFailure = null;
      publicationRemove = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.accountHandle != 0) {
        output.writeInt32(2, this.accountHandle);
      }
      if (this.subscriptionHandle != 0) {
        output.writeInt32(3, this.subscriptionHandle);
      }
      if (this.publicationHandle != 0) {
        output.writeInt32(4, this.publicationHandle);
      }
      if (this.newPresenceSubscription != null) {
        output.writeMessage(5, this.newPresenceSubscription);
      }
      if (this.presenceSubscriptionStateChanged != null) {
        output.writeMessage(6, this.presenceSubscriptionStateChanged);
      }
      if (this.incomingPresenceStatus != null) {
        output.writeMessage(7, this.incomingPresenceStatus);
      }
      if (this.presenceReadyToSend != null) {
        output.writeMessage(8, this.presenceReadyToSend);
      }
      if (this.presenceSubscriptionEnded != null) {
        output.writeMessage(9, this.presenceSubscriptionEnded);
      }
      if (this.publicationSuccess != null) {
        output.writeMessage(10, this.publicationSuccess);
      }
      if (this.publicationFailure != null) {
        output.writeMessage(11, this.publicationFailure);
      }
      if (this.publicationRemove != null) {
        output.writeMessage(12, this.publicationRemove);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.accountHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountHandle);
      }
      if (this.subscriptionHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.subscriptionHandle);
      }
      if (this.publicationHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.publicationHandle);
      }
      if (this.newPresenceSubscription != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.newPresenceSubscription);
      }
      if (this.presenceSubscriptionStateChanged != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.presenceSubscriptionStateChanged);
      }
      if (this.incomingPresenceStatus != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.incomingPresenceStatus);
      }
      if (this.presenceReadyToSend != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.presenceReadyToSend);
      }
      if (this.presenceSubscriptionEnded != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.presenceSubscriptionEnded);
      }
      if (this.publicationSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.publicationSuccess);
      }
      if (this.publicationFailure != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.publicationFailure);
      }
      if (this.publicationRemove != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.publicationRemove);
      }
      return size;
    }

    @Override
    public PresenceEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.accountHandle = input.readInt32();
            break;
          case 0x18:
            this.subscriptionHandle = input.readInt32();
            break;
          case 0x20:
            this.publicationHandle = input.readInt32();
            break;
          case 0x2a:
            if (this.newPresenceSubscription == null) {
              this.newPresenceSubscription = new NewPresenceSubscriptionEvent();
            }
            input.readMessage(this.newPresenceSubscription);
            break;
          case 0x32:
            if (this.presenceSubscriptionStateChanged == null) {
              this.presenceSubscriptionStateChanged = new PresenceSubscriptionStateChangedEvent();
            }
            input.readMessage(this.presenceSubscriptionStateChanged);
            break;
          case 0x3a:
            if (this.incomingPresenceStatus == null) {
              this.incomingPresenceStatus = new IncomingPresenceStatusEvent();
            }
            input.readMessage(this.incomingPresenceStatus);
            break;
          case 0x42:
            if (this.presenceReadyToSend == null) {
              this.presenceReadyToSend = new PresenceReadyToSendEvent();
            }
            input.readMessage(this.presenceReadyToSend);
            break;
          case 0x4a:
            if (this.presenceSubscriptionEnded == null) {
              this.presenceSubscriptionEnded = new PresenceSubscriptionEndedEvent();
            }
            input.readMessage(this.presenceSubscriptionEnded);
            break;
          case 0x52:
            if (this.publicationSuccess == null) {
              this.publicationSuccess = new PresencePublicationSuccessEvent();
            }
            input.readMessage(this.publicationSuccess);
            break;
          case 0x5a:
            if (this.publicationFailure == null) {
              this.publicationFailure = new PresencePublicationFailureEvent();
            }
            input.readMessage(this.publicationFailure);
            break;
          case 0x62:
            if (this.publicationRemove == null) {
              this.publicationRemove = new PresencePublicationRemoveEvent();
            }
            input.readMessage(this.publicationRemove);
            break;
        }
      }
    }

    public static PresenceEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PresenceEvents(), data);
    }

    public static PresenceEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new PresenceEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class NewPresenceSubscriptionEvent extends MessageNano {
      private static volatile NewPresenceSubscriptionEvent[] _emptyArray;
      public static NewPresenceSubscriptionEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NewPresenceSubscriptionEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int subscriptionType;
      public String remoteAddress;

      public NewPresenceSubscriptionEvent() {
        clear();
      }

      public NewPresenceSubscriptionEvent clear() {
        subscriptionType = 0;
        remoteAddress = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionType != 0) {
          output.writeInt32(1, this.subscriptionType);
        }
        if (!this.remoteAddress.equals("")) {
          output.writeString(2, this.remoteAddress);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionType);
        }
        if (!this.remoteAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.remoteAddress);
        }
        return size;
      }

      @Override
      public NewPresenceSubscriptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.subscriptionType = input.readInt32();
              break;
            case 0x12:
              this.remoteAddress = input.readString();
              break;
          }
        }
      }

      public static NewPresenceSubscriptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NewPresenceSubscriptionEvent(), data);
      }

      public static NewPresenceSubscriptionEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NewPresenceSubscriptionEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class PresenceSubscriptionEndedEvent extends MessageNano {
      private static volatile PresenceSubscriptionEndedEvent[] _emptyArray;
      public static PresenceSubscriptionEndedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PresenceSubscriptionEndedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int endReason;
      public int retryTime;

      public PresenceSubscriptionEndedEvent() {
        clear();
      }

      public PresenceSubscriptionEndedEvent clear() {
        endReason = 0;
        retryTime = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.endReason != 0) {
          output.writeInt32(1, this.endReason);
        }
        if (this.retryTime != 0) {
          output.writeInt32(2, this.retryTime);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.endReason != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.endReason);
        }
        if (this.retryTime != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.retryTime);
        }
        return size;
      }

      @Override
      public PresenceSubscriptionEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.endReason = input.readInt32();
              break;
            case 0x10:
              this.retryTime = input.readInt32();
              break;
          }
        }
      }

      public static PresenceSubscriptionEndedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PresenceSubscriptionEndedEvent(), data);
      }

      public static PresenceSubscriptionEndedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PresenceSubscriptionEndedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class IncomingPresenceStatusEvent extends MessageNano {
      private static volatile IncomingPresenceStatusEvent[] _emptyArray;
      public static IncomingPresenceStatusEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new IncomingPresenceStatusEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int status;
      public StatusUpdateParameters statusUpdate;
      public String xml;

      public IncomingPresenceStatusEvent() {
        clear();
      }

      public IncomingPresenceStatusEvent clear() {
        status = 0;
        statusUpdate = null;
        xml = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.status != 0) {
          output.writeInt32(1, this.status);
        }
        if (this.statusUpdate != null) {
          output.writeMessage(2, this.statusUpdate);
        }
        if (!this.xml.equals("")) {
          output.writeString(3, this.xml);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        if (this.statusUpdate != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.statusUpdate);
        }
        if (!this.xml.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.xml);
        }
        return size;
      }

      @Override
      public IncomingPresenceStatusEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.status = input.readInt32();
              break;
            case 0x12:
              if (this.statusUpdate == null) {
                this.statusUpdate = new StatusUpdateParameters();
              }
              input.readMessage(this.statusUpdate);
              break;
            case 0x1a:
              this.xml = input.readString();
              break;
          }
        }
      }

      public static IncomingPresenceStatusEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IncomingPresenceStatusEvent(), data);
      }

      public static IncomingPresenceStatusEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new IncomingPresenceStatusEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class PresenceSubscriptionStateChangedEvent extends MessageNano {
      private static volatile PresenceSubscriptionStateChangedEvent[] _emptyArray;
      public static PresenceSubscriptionStateChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PresenceSubscriptionStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int subscriptionState;

      public PresenceSubscriptionStateChangedEvent() {
        clear();
      }

      public PresenceSubscriptionStateChangedEvent clear() {
        subscriptionState = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionState != 0) {
          output.writeInt32(1, this.subscriptionState);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionState != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionState);
        }
        return size;
      }

      @Override
      public PresenceSubscriptionStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.subscriptionState = input.readInt32();
              break;
          }
        }
      }

      public static PresenceSubscriptionStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PresenceSubscriptionStateChangedEvent(), data);
      }

      public static PresenceSubscriptionStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PresenceSubscriptionStateChangedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class PresenceReadyToSendEvent extends MessageNano {
      private static volatile PresenceReadyToSendEvent[] _emptyArray;
      public static PresenceReadyToSendEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PresenceReadyToSendEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public PresenceReadyToSendEvent() {
        clear();
      }

      public PresenceReadyToSendEvent clear() {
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
      public PresenceReadyToSendEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static PresenceReadyToSendEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PresenceReadyToSendEvent(), data);
      }

      public static PresenceReadyToSendEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PresenceReadyToSendEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class PresencePublicationSuccessEvent extends MessageNano {
      private static volatile PresencePublicationSuccessEvent[] _emptyArray;
      public static PresencePublicationSuccessEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PresencePublicationSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public PresencePublicationSuccessEvent() {
        clear();
      }

      public PresencePublicationSuccessEvent clear() {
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
      public PresencePublicationSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static PresencePublicationSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PresencePublicationSuccessEvent(), data);
      }

      public static PresencePublicationSuccessEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PresencePublicationSuccessEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class PresencePublicationFailureEvent extends MessageNano {
      private static volatile PresencePublicationFailureEvent[] _emptyArray;
      public static PresencePublicationFailureEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PresencePublicationFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String reason;

      public PresencePublicationFailureEvent() {
        clear();
      }

      public PresencePublicationFailureEvent clear() {
        reason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.reason.equals("")) {
          output.writeString(1, this.reason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.reason);
        }
        return size;
      }

      @Override
      public PresencePublicationFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.reason = input.readString();
              break;
          }
        }
      }

      public static PresencePublicationFailureEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PresencePublicationFailureEvent(), data);
      }

      public static PresencePublicationFailureEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PresencePublicationFailureEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class PresencePublicationRemoveEvent extends MessageNano {
      private static volatile PresencePublicationRemoveEvent[] _emptyArray;
      public static PresencePublicationRemoveEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PresencePublicationRemoveEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public PresencePublicationRemoveEvent() {
        clear();
      }

      public PresencePublicationRemoveEvent clear() {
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
      public PresencePublicationRemoveEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static PresencePublicationRemoveEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PresencePublicationRemoveEvent(), data);
      }

      public static PresencePublicationRemoveEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PresencePublicationRemoveEvent().mergeFrom(input);
      }
    }
  }
}
