package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Watcher information (who watches this account's presence) of a SIP account.
 */
public interface Watcherinfo {

  final class WatcherInfoApi extends MessageNano {
    public int phoneHandle;
    public CreateSubscription createSubscription;
    public ApplySubscriptionSettings applySubscriptionSettings;
    public AddParticipant addParticipant;
    public Start start;
    public End end;
    public Accept accept;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (createSubscription != null) output.writeMessage(2, createSubscription);
      if (applySubscriptionSettings != null) output.writeMessage(3, applySubscriptionSettings);
      if (addParticipant != null) output.writeMessage(4, addParticipant);
      if (start != null) output.writeMessage(5, start);
      if (end != null) output.writeMessage(6, end);
      if (accept != null) output.writeMessage(7, accept);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (createSubscription != null) size += CodedOutputByteBufferNano.computeMessageSize(2, createSubscription);
      if (applySubscriptionSettings != null) size += CodedOutputByteBufferNano.computeMessageSize(3, applySubscriptionSettings);
      if (addParticipant != null) size += CodedOutputByteBufferNano.computeMessageSize(4, addParticipant);
      if (start != null) size += CodedOutputByteBufferNano.computeMessageSize(5, start);
      if (end != null) size += CodedOutputByteBufferNano.computeMessageSize(6, end);
      if (accept != null) size += CodedOutputByteBufferNano.computeMessageSize(7, accept);
      return size;
    }

    @Override
    public WatcherInfoApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x12: if (createSubscription == null) createSubscription = new CreateSubscription(); input.readMessage(createSubscription); break;
          case 0x1a: if (applySubscriptionSettings == null) applySubscriptionSettings = new ApplySubscriptionSettings(); input.readMessage(applySubscriptionSettings); break;
          case 0x22: if (addParticipant == null) addParticipant = new AddParticipant(); input.readMessage(addParticipant); break;
          case 0x2a: if (start == null) start = new Start(); input.readMessage(start); break;
          case 0x32: if (end == null) end = new End(); input.readMessage(end); break;
          case 0x3a: if (accept == null) accept = new Accept(); input.readMessage(accept); break;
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

    public static final class ApplySubscriptionSettings extends MessageNano {
      public int subscriptionHandle;
      public WatcherInfoEventSubscriptionSettings settings;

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
            case 0x12: if (settings == null) settings = new WatcherInfoEventSubscriptionSettings(); input.readMessage(settings); break;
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
      public WatcherInfoEventState state;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.subscriptionHandle != 0) output.writeInt32(1, subscriptionHandle);
        if (state != null) output.writeMessage(2, state);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
        if (state != null) size += CodedOutputByteBufferNano.computeMessageSize(2, state);
        return size;
      }

      @Override
      public Accept mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: subscriptionHandle = input.readInt32(); break;
            case 0x12: if (state == null) state = new WatcherInfoEventState(); input.readMessage(state); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class WatcherInfoEventSubscriptionSettings extends MessageNano {
    public boolean eow;
    public int expiresSeconds;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.eow) output.writeBool(1, eow);
      if (this.expiresSeconds != 0) output.writeInt32(2, expiresSeconds);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.eow) size += CodedOutputByteBufferNano.computeBoolSize(1, eow);
      if (this.expiresSeconds != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, expiresSeconds);
      return size;
    }

    @Override
    public WatcherInfoEventSubscriptionSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: eow = input.readBool(); break;
          case 0x10: expiresSeconds = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class Watcher extends MessageNano {
    public String watcherURI = "";
    public String status = "";
    public String event = "";
    public String displayName = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.watcherURI.equals("")) output.writeString(1, watcherURI);
      if (!this.status.equals("")) output.writeString(2, status);
      if (!this.event.equals("")) output.writeString(3, event);
      if (!this.displayName.equals("")) output.writeString(4, displayName);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.watcherURI.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, watcherURI);
      if (!this.status.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, status);
      if (!this.event.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, event);
      if (!this.displayName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, displayName);
      return size;
    }

    @Override
    public Watcher mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: watcherURI = input.readString(); break;
          case 0x12: status = input.readString(); break;
          case 0x1a: event = input.readString(); break;
          case 0x22: displayName = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class WatcherList extends MessageNano {
    public String resource = "";
    public String package_ = "";
    public Watcher[] watchers = new Watcher[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.resource.equals("")) output.writeString(1, resource);
      if (!this.package_.equals("")) output.writeString(2, package_);
      for (Watcher element : watchers) if (element != null) output.writeMessage(3, element);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.resource.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, resource);
      if (!this.package_.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, package_);
      for (Watcher element : watchers) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
      return size;
    }

    @Override
    public WatcherList mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: resource = input.readString(); break;
          case 0x12: package_ = input.readString(); break;
          case 0x1a: watchers = java.util.Arrays.copyOf(watchers, watchers.length + 1); input.readMessage(watchers[watchers.length - 1] = new Watcher()); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class WatcherInformation extends MessageNano {
    public String state = "";
    public boolean eow;
    public WatcherList[] watcherLists = new WatcherList[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.state.equals("")) output.writeString(1, state);
      if (this.eow) output.writeBool(2, eow);
      for (WatcherList element : watcherLists) if (element != null) output.writeMessage(3, element);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.state.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, state);
      if (this.eow) size += CodedOutputByteBufferNano.computeBoolSize(2, eow);
      for (WatcherList element : watcherLists) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
      return size;
    }

    @Override
    public WatcherInformation mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: state = input.readString(); break;
          case 0x10: eow = input.readBool(); break;
          case 0x1a: watcherLists = java.util.Arrays.copyOf(watcherLists, watcherLists.length + 1); input.readMessage(watcherLists[watcherLists.length - 1] = new WatcherList()); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class WatcherInfoEventState extends MessageNano {
    public String eventPackage = "";
    public int expiresTimeMs;
    public String mimeType = "";
    public String mimeSubType = "";
    public WatcherInformation watcherInformation;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.eventPackage.equals("")) output.writeString(1, eventPackage);
      if (this.expiresTimeMs != 0) output.writeInt32(2, expiresTimeMs);
      if (!this.mimeType.equals("")) output.writeString(3, mimeType);
      if (!this.mimeSubType.equals("")) output.writeString(4, mimeSubType);
      if (watcherInformation != null) output.writeMessage(5, watcherInformation);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.eventPackage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, eventPackage);
      if (this.expiresTimeMs != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, expiresTimeMs);
      if (!this.mimeType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, mimeType);
      if (!this.mimeSubType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, mimeSubType);
      if (watcherInformation != null) size += CodedOutputByteBufferNano.computeMessageSize(5, watcherInformation);
      return size;
    }

    @Override
    public WatcherInfoEventState mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: eventPackage = input.readString(); break;
          case 0x10: expiresTimeMs = input.readInt32(); break;
          case 0x1a: mimeType = input.readString(); break;
          case 0x22: mimeSubType = input.readString(); break;
          case 0x2a: if (watcherInformation == null) watcherInformation = new WatcherInformation(); input.readMessage(watcherInformation); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class WatcherInfoEvents extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public int subscriptionHandle;
    public NewSubscriptionEvent newSubscription;
    public SubscriptionEndedEvent subscriptionEnded;
    public IncomingWatcherInfoEvent incomingWatcherInfo;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (this.subscriptionHandle != 0) output.writeInt32(3, subscriptionHandle);
      if (newSubscription != null) output.writeMessage(4, newSubscription);
      if (subscriptionEnded != null) output.writeMessage(5, subscriptionEnded);
      if (incomingWatcherInfo != null) output.writeMessage(6, incomingWatcherInfo);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (this.subscriptionHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, subscriptionHandle);
      if (newSubscription != null) size += CodedOutputByteBufferNano.computeMessageSize(4, newSubscription);
      if (subscriptionEnded != null) size += CodedOutputByteBufferNano.computeMessageSize(5, subscriptionEnded);
      if (incomingWatcherInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(6, incomingWatcherInfo);
      return size;
    }

    @Override
    public WatcherInfoEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x18: subscriptionHandle = input.readInt32(); break;
          case 0x22: if (newSubscription == null) newSubscription = new NewSubscriptionEvent(); input.readMessage(newSubscription); break;
          case 0x2a: if (subscriptionEnded == null) subscriptionEnded = new SubscriptionEndedEvent(); input.readMessage(subscriptionEnded); break;
          case 0x32: if (incomingWatcherInfo == null) incomingWatcherInfo = new IncomingWatcherInfoEvent(); input.readMessage(incomingWatcherInfo); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class NewSubscriptionEvent extends MessageNano {

      @Override
      public NewSubscriptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SubscriptionEndedEvent extends MessageNano {

      @Override
      public SubscriptionEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class IncomingWatcherInfoEvent extends MessageNano {
      public WatcherInfoEventState watcherInfoEventState;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (watcherInfoEventState != null) output.writeMessage(1, watcherInfoEventState);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (watcherInfoEventState != null) size += CodedOutputByteBufferNano.computeMessageSize(1, watcherInfoEventState);
        return size;
      }

      @Override
      public IncomingWatcherInfoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (watcherInfoEventState == null) watcherInfoEventState = new WatcherInfoEventState(); input.readMessage(watcherInfoEventState); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SubscriptionStateChangedEvent extends MessageNano {

      @Override
      public SubscriptionStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class NotifyWatcherInfoSuccessEvent extends MessageNano {

      @Override
      public NotifyWatcherInfoSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class NotifyWatcherInfoFailureEvent extends MessageNano {

      @Override
      public NotifyWatcherInfoFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ErrorEvent extends MessageNano {

      @Override
      public ErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
