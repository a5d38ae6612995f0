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

    public PresenceApi() {
      clear();
    }

    public PresenceApi clear() {
      phoneHandle = 0;
      createSubscription = null;
      createPublication = null;
      publish = null;
      endPublish = null;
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


    public PresenceSubscriptionSettings() {
      clear();
    }

    public PresenceSubscriptionSettings clear() {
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


    public PresenceEvents() {
      clear();
    }

    public PresenceEvents clear() {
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


      public NewPresenceSubscriptionEvent() {
        clear();
      }

      public NewPresenceSubscriptionEvent clear() {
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


      public PresenceSubscriptionEndedEvent() {
        clear();
      }

      public PresenceSubscriptionEndedEvent clear() {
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


      public IncomingPresenceStatusEvent() {
        clear();
      }

      public IncomingPresenceStatusEvent clear() {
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


      public PresenceSubscriptionStateChangedEvent() {
        clear();
      }

      public PresenceSubscriptionStateChangedEvent clear() {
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


      public PresencePublicationFailureEvent() {
        clear();
      }

      public PresencePublicationFailureEvent clear() {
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
