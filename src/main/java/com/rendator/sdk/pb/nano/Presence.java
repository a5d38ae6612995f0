package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * SIP presence of an account: subscriptions to others' presence and publication of one's own.
 */
public interface Presence {

  final class PresenceApi extends MessageNano {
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (createSubscription != null) output.writeMessage(2, createSubscription);
      if (createPublication != null) output.writeMessage(3, createPublication);
      if (publish != null) output.writeMessage(4, publish);
      if (endPublish != null) output.writeMessage(5, endPublish);
      if (applySubscriptionSettings != null) output.writeMessage(6, applySubscriptionSettings);
      if (addParticipant != null) output.writeMessage(7, addParticipant);
      if (start != null) output.writeMessage(8, start);
      if (end != null) output.writeMessage(9, end);
      if (accept != null) output.writeMessage(10, accept);
      if (reject != null) output.writeMessage(11, reject);
      if (notify != null) output.writeMessage(12, notify);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (createSubscription != null) size += CodedOutputByteBufferNano.computeMessageSize(2, createSubscription);
      if (createPublication != null) size += CodedOutputByteBufferNano.computeMessageSize(3, createPublication);
      if (publish != null) size += CodedOutputByteBufferNano.computeMessageSize(4, publish);
      if (endPublish != null) size += CodedOutputByteBufferNano.computeMessageSize(5, endPublish);
      if (applySubscriptionSettings != null) size += CodedOutputByteBufferNano.computeMessageSize(6, applySubscriptionSettings);
      if (addParticipant != null) size += CodedOutputByteBufferNano.computeMessageSize(7, addParticipant);
      if (start != null) size += CodedOutputByteBufferNano.computeMessageSize(8, start);
      if (end != null) size += CodedOutputByteBufferNano.computeMessageSize(9, end);
      if (accept != null) size += CodedOutputByteBufferNano.computeMessageSize(10, accept);
      if (reject != null) size += CodedOutputByteBufferNano.computeMessageSize(11, reject);
      if (notify != null) size += CodedOutputByteBufferNano.computeMessageSize(12, notify);
      return size;
    }

    @Override
    public PresenceApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x12: if (createSubscription == null) createSubscription = new CreateSubscription(); input.readMessage(createSubscription); break;
          case 0x1a: if (createPublication == null) createPublication = new CreatePublication(); input.readMessage(createPublication); break;
          case 0x22: if (publish == null) publish = new Publish(); input.readMessage(publish); break;
          case 0x2a: if (endPublish == null) endPublish = new EndPublish(); input.readMessage(endPublish); break;
          case 0x32: if (applySubscriptionSettings == null) applySubscriptionSettings = new ApplySubscriptionSettings(); input.readMessage(applySubscriptionSettings); break;
          case 0x3a: if (addParticipant == null) addParticipant = new AddParticipant(); input.readMessage(addParticipant); break;
          case 0x42: if (start == null) start = new Start(); input.readMessage(start); break;
          case 0x4a: if (end == null) end = new End(); input.readMessage(end); break;
          case 0x52: if (accept == null) accept = new Accept(); input.readMessage(accept); break;
          case 0x5a: if (reject == null) reject = new Reject(); input.readMessage(reject); break;
          case 0x62: if (notify == null) notify = new Notify(); input.readMessage(notify); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class CreateSubscription extends MessageNano {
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
      public CreateSubscription mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class CreatePublication extends MessageNano {
      public int accountHandle;
      public PresencePublicationSettings settings;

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
      public CreatePublication mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x12: if (settings == null) settings = new PresencePublicationSettings(); input.readMessage(settings); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Publish extends MessageNano {
      public int publicationHandle;
      public int status;
      public StatusUpdateParameters statusUpdate;
      public String xml = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.publicationHandle != 0) output.writeInt32(1, publicationHandle);
        if (this.status != 0) output.writeInt32(2, status);
        if (statusUpdate != null) output.writeMessage(3, statusUpdate);
        if (!this.xml.equals("")) output.writeString(4, xml);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.publicationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, publicationHandle);
        if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        if (statusUpdate != null) size += CodedOutputByteBufferNano.computeMessageSize(3, statusUpdate);
        if (!this.xml.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, xml);
        return size;
      }

      @Override
      public Publish mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: publicationHandle = input.readInt32(); break;
            case 0x10: status = input.readInt32(); break;
            case 0x1a: if (statusUpdate == null) statusUpdate = new StatusUpdateParameters(); input.readMessage(statusUpdate); break;
            case 0x22: xml = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class EndPublish extends MessageNano {
      public int publicationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.publicationHandle != 0) output.writeInt32(1, publicationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.publicationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, publicationHandle);
        return size;
      }

      @Override
      public EndPublish mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: publicationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ApplySubscriptionSettings extends MessageNano {
      public int subscriptionHandle;
      public PresenceSubscriptionSettings settings;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) output.writeInt32(1, subscriptionHandle);
        if (settings != null) output.writeMessage(2, settings);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
        if (settings != null) size += CodedOutputByteBufferNano.computeMessageSize(2, settings);
        return size;
      }

      @Override
      public ApplySubscriptionSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionHandle = input.readInt32(); break;
            case 0x12: if (settings == null) settings = new PresenceSubscriptionSettings(); input.readMessage(settings); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AddParticipant extends MessageNano {
      public int subscriptionHandle;
      public String targetAddress = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) output.writeInt32(1, subscriptionHandle);
        if (!this.targetAddress.equals("")) output.writeString(2, targetAddress);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
        if (!this.targetAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
        return size;
      }

      @Override
      public AddParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionHandle = input.readInt32(); break;
            case 0x12: targetAddress = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Start extends MessageNano {
      public int subscriptionHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) output.writeInt32(1, subscriptionHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
        return size;
      }

      @Override
      public Start mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class End extends MessageNano {
      public int subscriptionHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) output.writeInt32(1, subscriptionHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
        return size;
      }

      @Override
      public End mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Accept extends MessageNano {
      public int subscriptionHandle;
      public int status;
      public String note = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) output.writeInt32(1, subscriptionHandle);
        if (this.status != 0) output.writeInt32(2, status);
        if (!this.note.equals("")) output.writeString(3, note);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
        if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        if (!this.note.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, note);
        return size;
      }

      @Override
      public Accept mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionHandle = input.readInt32(); break;
            case 0x10: status = input.readInt32(); break;
            case 0x1a: note = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Reject extends MessageNano {
      public int subscriptionHandle;
      public int rejectReason;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) output.writeInt32(1, subscriptionHandle);
        if (this.rejectReason != 0) output.writeInt32(2, rejectReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
        if (this.rejectReason != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, rejectReason);
        return size;
      }

      @Override
      public Reject mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionHandle = input.readInt32(); break;
            case 0x10: rejectReason = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Notify extends MessageNano {
      public int subscriptionHandle;
      public int status;
      public String note = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) output.writeInt32(1, subscriptionHandle);
        if (this.status != 0) output.writeInt32(2, status);
        if (!this.note.equals("")) output.writeString(3, note);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
        if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        if (!this.note.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, note);
        return size;
      }

      @Override
      public Notify mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionHandle = input.readInt32(); break;
            case 0x10: status = input.readInt32(); break;
            case 0x1a: note = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class PresencePublicationSettings extends MessageNano {
    public int expiresSeconds;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.expiresSeconds != 0) output.writeInt32(1, expiresSeconds);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.expiresSeconds != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, expiresSeconds);
      return size;
    }

    @Override
    public PresencePublicationSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: expiresSeconds = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class StatusUpdateParameters extends MessageNano {
    public String note = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.note.equals("")) output.writeString(1, note);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.note.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, note);
      return size;
    }

    @Override
    public StatusUpdateParameters mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: note = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class PresenceSubscriptionSettings extends MessageNano {
    public int expiresSeconds;
    public int minTimeBeforeResubscribeInSeconds;
    public int maxTimeBeforeResubscribeInSeconds;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.expiresSeconds != 0) output.writeInt32(1, expiresSeconds);
      if (this.minTimeBeforeResubscribeInSeconds != 0) output.writeInt32(2, minTimeBeforeResubscribeInSeconds);
      if (this.maxTimeBeforeResubscribeInSeconds != 0) output.writeInt32(3, maxTimeBeforeResubscribeInSeconds);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.expiresSeconds != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, expiresSeconds);
      if (this.minTimeBeforeResubscribeInSeconds != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, minTimeBeforeResubscribeInSeconds);
      if (this.maxTimeBeforeResubscribeInSeconds != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, maxTimeBeforeResubscribeInSeconds);
      return size;
    }

    @Override
    public PresenceSubscriptionSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: expiresSeconds = input.readInt32(); break;
          case 0x10: minTimeBeforeResubscribeInSeconds = input.readInt32(); break;
          case 0x18: maxTimeBeforeResubscribeInSeconds = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class PresenceEvents extends MessageNano {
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (this.subscriptionHandle != 0) output.writeInt32(3, subscriptionHandle);
      if (this.publicationHandle != 0) output.writeInt32(4, publicationHandle);
      if (newPresenceSubscription != null) output.writeMessage(5, newPresenceSubscription);
      if (presenceSubscriptionStateChanged != null) output.writeMessage(6, presenceSubscriptionStateChanged);
      if (incomingPresenceStatus != null) output.writeMessage(7, incomingPresenceStatus);
      if (presenceReadyToSend != null) output.writeMessage(8, presenceReadyToSend);
      if (presenceSubscriptionEnded != null) output.writeMessage(9, presenceSubscriptionEnded);
      if (publicationSuccess != null) output.writeMessage(10, publicationSuccess);
      if (publicationFailure != null) output.writeMessage(11, publicationFailure);
      if (publicationRemove != null) output.writeMessage(12, publicationRemove);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, subscriptionHandle);
      if (this.publicationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, publicationHandle);
      if (newPresenceSubscription != null) size += CodedOutputByteBufferNano.computeMessageSize(5, newPresenceSubscription);
      if (presenceSubscriptionStateChanged != null) size += CodedOutputByteBufferNano.computeMessageSize(6, presenceSubscriptionStateChanged);
      if (incomingPresenceStatus != null) size += CodedOutputByteBufferNano.computeMessageSize(7, incomingPresenceStatus);
      if (presenceReadyToSend != null) size += CodedOutputByteBufferNano.computeMessageSize(8, presenceReadyToSend);
      if (presenceSubscriptionEnded != null) size += CodedOutputByteBufferNano.computeMessageSize(9, presenceSubscriptionEnded);
      if (publicationSuccess != null) size += CodedOutputByteBufferNano.computeMessageSize(10, publicationSuccess);
      if (publicationFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(11, publicationFailure);
      if (publicationRemove != null) size += CodedOutputByteBufferNano.computeMessageSize(12, publicationRemove);
      return size;
    }

    @Override
    public PresenceEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x18: subscriptionHandle = input.readInt32(); break;
          case 0x20: publicationHandle = input.readInt32(); break;
          case 0x2a: if (newPresenceSubscription == null) newPresenceSubscription = new NewPresenceSubscriptionEvent(); input.readMessage(newPresenceSubscription); break;
          case 0x32: if (presenceSubscriptionStateChanged == null) presenceSubscriptionStateChanged = new PresenceSubscriptionStateChangedEvent(); input.readMessage(presenceSubscriptionStateChanged); break;
          case 0x3a: if (incomingPresenceStatus == null) incomingPresenceStatus = new IncomingPresenceStatusEvent(); input.readMessage(incomingPresenceStatus); break;
          case 0x42: if (presenceReadyToSend == null) presenceReadyToSend = new PresenceReadyToSendEvent(); input.readMessage(presenceReadyToSend); break;
          case 0x4a: if (presenceSubscriptionEnded == null) presenceSubscriptionEnded = new PresenceSubscriptionEndedEvent(); input.readMessage(presenceSubscriptionEnded); break;
          case 0x52: if (publicationSuccess == null) publicationSuccess = new PresencePublicationSuccessEvent(); input.readMessage(publicationSuccess); break;
          case 0x5a: if (publicationFailure == null) publicationFailure = new PresencePublicationFailureEvent(); input.readMessage(publicationFailure); break;
          case 0x62: if (publicationRemove == null) publicationRemove = new PresencePublicationRemoveEvent(); input.readMessage(publicationRemove); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class NewPresenceSubscriptionEvent extends MessageNano {
      public int subscriptionType;
      public String remoteAddress = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionType != 0) output.writeInt32(1, subscriptionType);
        if (!this.remoteAddress.equals("")) output.writeString(2, remoteAddress);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionType);
        if (!this.remoteAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, remoteAddress);
        return size;
      }

      @Override
      public NewPresenceSubscriptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionType = input.readInt32(); break;
            case 0x12: remoteAddress = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PresenceSubscriptionEndedEvent extends MessageNano {
      public int endReason;
      public int retryTime;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.endReason != 0) output.writeInt32(1, endReason);
        if (this.retryTime != 0) output.writeInt32(2, retryTime);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.endReason != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, endReason);
        if (this.retryTime != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, retryTime);
        return size;
      }

      @Override
      public PresenceSubscriptionEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: endReason = input.readInt32(); break;
            case 0x10: retryTime = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class IncomingPresenceStatusEvent extends MessageNano {
      public int status;
      public StatusUpdateParameters statusUpdate;
      public String xml = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.status != 0) output.writeInt32(1, status);
        if (statusUpdate != null) output.writeMessage(2, statusUpdate);
        if (!this.xml.equals("")) output.writeString(3, xml);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        if (statusUpdate != null) size += CodedOutputByteBufferNano.computeMessageSize(2, statusUpdate);
        if (!this.xml.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, xml);
        return size;
      }

      @Override
      public IncomingPresenceStatusEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: status = input.readInt32(); break;
            case 0x12: if (statusUpdate == null) statusUpdate = new StatusUpdateParameters(); input.readMessage(statusUpdate); break;
            case 0x1a: xml = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PresenceSubscriptionStateChangedEvent extends MessageNano {
      public int subscriptionState;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionState != 0) output.writeInt32(1, subscriptionState);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionState != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionState);
        return size;
      }

      @Override
      public PresenceSubscriptionStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionState = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PresenceReadyToSendEvent extends MessageNano {

      @Override
      public PresenceReadyToSendEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PresencePublicationSuccessEvent extends MessageNano {

      @Override
      public PresencePublicationSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PresencePublicationFailureEvent extends MessageNano {
      public String reason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.reason.equals("")) output.writeString(1, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, reason);
        return size;
      }

      @Override
      public PresencePublicationFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: reason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PresencePublicationRemoveEvent extends MessageNano {

      @Override
      public PresencePublicationRemoveEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
