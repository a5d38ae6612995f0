package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The roster (buddy list) of an XMPP account.
 */
public interface Xmpproster {

  final class XmppRosterApi extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public CreateRoster createRoster;
    public AcceptSubscriptionRequest acceptSubscriptionRequest;
    public RejectSubscriptionRequest rejectSubscriptionRequest;
    public AddRosterItem addRosterItem;
    public UpdateRosterItem updateRosterItem;
    public RemoveRosterItem removeRosterItem;
    public SubscribePresence subscribePresence;
    public UnsubscribePresence unsubscribePresence;
    public CancelAcceptedSubscription cancelAcceptedSubscription;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (createRoster != null) output.writeMessage(3, createRoster);
      if (acceptSubscriptionRequest != null) output.writeMessage(4, acceptSubscriptionRequest);
      if (rejectSubscriptionRequest != null) output.writeMessage(5, rejectSubscriptionRequest);
      if (addRosterItem != null) output.writeMessage(6, addRosterItem);
      if (updateRosterItem != null) output.writeMessage(7, updateRosterItem);
      if (removeRosterItem != null) output.writeMessage(8, removeRosterItem);
      if (subscribePresence != null) output.writeMessage(9, subscribePresence);
      if (unsubscribePresence != null) output.writeMessage(10, unsubscribePresence);
      if (cancelAcceptedSubscription != null) output.writeMessage(11, cancelAcceptedSubscription);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (createRoster != null) size += CodedOutputByteBufferNano.computeMessageSize(3, createRoster);
      if (acceptSubscriptionRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(4, acceptSubscriptionRequest);
      if (rejectSubscriptionRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(5, rejectSubscriptionRequest);
      if (addRosterItem != null) size += CodedOutputByteBufferNano.computeMessageSize(6, addRosterItem);
      if (updateRosterItem != null) size += CodedOutputByteBufferNano.computeMessageSize(7, updateRosterItem);
      if (removeRosterItem != null) size += CodedOutputByteBufferNano.computeMessageSize(8, removeRosterItem);
      if (subscribePresence != null) size += CodedOutputByteBufferNano.computeMessageSize(9, subscribePresence);
      if (unsubscribePresence != null) size += CodedOutputByteBufferNano.computeMessageSize(10, unsubscribePresence);
      if (cancelAcceptedSubscription != null) size += CodedOutputByteBufferNano.computeMessageSize(11, cancelAcceptedSubscription);
      return size;
    }

    @Override
    public XmppRosterApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x1a: if (createRoster == null) createRoster = new CreateRoster(); input.readMessage(createRoster); break;
          case 0x22: if (acceptSubscriptionRequest == null) acceptSubscriptionRequest = new AcceptSubscriptionRequest(); input.readMessage(acceptSubscriptionRequest); break;
          case 0x2a: if (rejectSubscriptionRequest == null) rejectSubscriptionRequest = new RejectSubscriptionRequest(); input.readMessage(rejectSubscriptionRequest); break;
          case 0x32: if (addRosterItem == null) addRosterItem = new AddRosterItem(); input.readMessage(addRosterItem); break;
          case 0x3a: if (updateRosterItem == null) updateRosterItem = new UpdateRosterItem(); input.readMessage(updateRosterItem); break;
          case 0x42: if (removeRosterItem == null) removeRosterItem = new RemoveRosterItem(); input.readMessage(removeRosterItem); break;
          case 0x4a: if (subscribePresence == null) subscribePresence = new SubscribePresence(); input.readMessage(subscribePresence); break;
          case 0x52: if (unsubscribePresence == null) unsubscribePresence = new UnsubscribePresence(); input.readMessage(unsubscribePresence); break;
          case 0x5a: if (cancelAcceptedSubscription == null) cancelAcceptedSubscription = new CancelAcceptedSubscription(); input.readMessage(cancelAcceptedSubscription); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class CreateRoster extends MessageNano {
      public int xmppAccountHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.xmppAccountHandle != 0) output.writeInt32(1, xmppAccountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.xmppAccountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, xmppAccountHandle);
        return size;
      }

      @Override
      public CreateRoster mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: xmppAccountHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AcceptSubscriptionRequest extends MessageNano {
      public int rosterHandle;
      public String address = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) output.writeInt32(1, rosterHandle);
        if (!this.address.equals("")) output.writeString(2, address);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, rosterHandle);
        if (!this.address.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, address);
        return size;
      }

      @Override
      public AcceptSubscriptionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: rosterHandle = input.readInt32(); break;
            case 0x12: address = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RejectSubscriptionRequest extends MessageNano {
      public int rosterHandle;
      public String address = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) output.writeInt32(1, rosterHandle);
        if (!this.address.equals("")) output.writeString(2, address);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, rosterHandle);
        if (!this.address.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, address);
        return size;
      }

      @Override
      public RejectSubscriptionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: rosterHandle = input.readInt32(); break;
            case 0x12: address = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AddRosterItem extends MessageNano {
      public int rosterHandle;
      public String address = "";
      public String displayName = "";
      public String[] groups = WireFormatNano.EMPTY_STRING_ARRAY;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) output.writeInt32(1, rosterHandle);
        if (!this.address.equals("")) output.writeString(2, address);
        if (!this.displayName.equals("")) output.writeString(3, displayName);
        for (String element : groups) if (element != null) output.writeString(4, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, rosterHandle);
        if (!this.address.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, address);
        if (!this.displayName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, displayName);
        for (String element : groups) if (element != null) size += CodedOutputByteBufferNano.computeStringSize(4, element);
        return size;
      }

      @Override
      public AddRosterItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: rosterHandle = input.readInt32(); break;
            case 0x12: address = input.readString(); break;
            case 0x1a: displayName = input.readString(); break;
            case 0x22: groups = java.util.Arrays.copyOf(groups, groups.length + 1); groups[groups.length - 1] = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class UpdateRosterItem extends MessageNano {
      public int rosterHandle;
      public String address = "";
      public String displayName = "";
      public String[] groups = WireFormatNano.EMPTY_STRING_ARRAY;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) output.writeInt32(1, rosterHandle);
        if (!this.address.equals("")) output.writeString(2, address);
        if (!this.displayName.equals("")) output.writeString(3, displayName);
        for (String element : groups) if (element != null) output.writeString(4, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, rosterHandle);
        if (!this.address.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, address);
        if (!this.displayName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, displayName);
        for (String element : groups) if (element != null) size += CodedOutputByteBufferNano.computeStringSize(4, element);
        return size;
      }

      @Override
      public UpdateRosterItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: rosterHandle = input.readInt32(); break;
            case 0x12: address = input.readString(); break;
            case 0x1a: displayName = input.readString(); break;
            case 0x22: groups = java.util.Arrays.copyOf(groups, groups.length + 1); groups[groups.length - 1] = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RemoveRosterItem extends MessageNano {
      public int rosterHandle;
      public String address = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) output.writeInt32(1, rosterHandle);
        if (!this.address.equals("")) output.writeString(2, address);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, rosterHandle);
        if (!this.address.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, address);
        return size;
      }

      @Override
      public RemoveRosterItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: rosterHandle = input.readInt32(); break;
            case 0x12: address = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SubscribePresence extends MessageNano {
      public int rosterHandle;
      public String address = "";
      public String displayName = "";
      public String message = "";
      public String[] groups = WireFormatNano.EMPTY_STRING_ARRAY;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) output.writeInt32(1, rosterHandle);
        if (!this.address.equals("")) output.writeString(2, address);
        if (!this.displayName.equals("")) output.writeString(3, displayName);
        if (!this.message.equals("")) output.writeString(4, message);
        for (String element : groups) if (element != null) output.writeString(5, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, rosterHandle);
        if (!this.address.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, address);
        if (!this.displayName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, displayName);
        if (!this.message.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, message);
        for (String element : groups) if (element != null) size += CodedOutputByteBufferNano.computeStringSize(5, element);
        return size;
      }

      @Override
      public SubscribePresence mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: rosterHandle = input.readInt32(); break;
            case 0x12: address = input.readString(); break;
            case 0x1a: displayName = input.readString(); break;
            case 0x22: message = input.readString(); break;
            case 0x2a: groups = java.util.Arrays.copyOf(groups, groups.length + 1); groups[groups.length - 1] = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class UnsubscribePresence extends MessageNano {
      public int rosterHandle;
      public String address = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) output.writeInt32(1, rosterHandle);
        if (!this.address.equals("")) output.writeString(2, address);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, rosterHandle);
        if (!this.address.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, address);
        return size;
      }

      @Override
      public UnsubscribePresence mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: rosterHandle = input.readInt32(); break;
            case 0x12: address = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class CancelAcceptedSubscription extends MessageNano {
      public int rosterHandle;
      public String address = "";
      public String reason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rosterHandle != 0) output.writeInt32(1, rosterHandle);
        if (!this.address.equals("")) output.writeString(2, address);
        if (!this.reason.equals("")) output.writeString(3, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rosterHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, rosterHandle);
        if (!this.address.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, address);
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, reason);
        return size;
      }

      @Override
      public CancelAcceptedSubscription mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: rosterHandle = input.readInt32(); break;
            case 0x12: address = input.readString(); break;
            case 0x1a: reason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class RosterItem extends MessageNano {
    public String address = "";
    public String displayName = "";
    public int subscription;
    public ResourceItem[] resource = new ResourceItem[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.address.equals("")) output.writeString(1, address);
      if (!this.displayName.equals("")) output.writeString(2, displayName);
      if (this.subscription != 0) output.writeInt32(3, subscription);
      for (ResourceItem element : resource) if (element != null) output.writeMessage(4, element);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.address.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, address);
      if (!this.displayName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, displayName);
      if (this.subscription != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, subscription);
      for (ResourceItem element : resource) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(4, element);
      return size;
    }

    @Override
    public RosterItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: address = input.readString(); break;
          case 0x12: displayName = input.readString(); break;
          case 0x18: subscription = input.readInt32(); break;
          case 0x22: resource = java.util.Arrays.copyOf(resource, resource.length + 1); input.readMessage(resource[resource.length - 1] = new ResourceItem()); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class ResourceItem extends MessageNano {
    public String resource = "";
    public int presenceType;
    public String presenceStatusText = "";
    public int userActivityGeneralType;
    public int userActivitySpecificType;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.resource.equals("")) output.writeString(1, resource);
      if (this.presenceType != 0) output.writeInt32(2, presenceType);
      if (!this.presenceStatusText.equals("")) output.writeString(3, presenceStatusText);
      if (this.userActivityGeneralType != 0) output.writeInt32(4, userActivityGeneralType);
      if (this.userActivitySpecificType != 0) output.writeInt32(5, userActivitySpecificType);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.resource.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, resource);
      if (this.presenceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, presenceType);
      if (!this.presenceStatusText.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, presenceStatusText);
      if (this.userActivityGeneralType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, userActivityGeneralType);
      if (this.userActivitySpecificType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, userActivitySpecificType);
      return size;
    }

    @Override
    public ResourceItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: resource = input.readString(); break;
          case 0x10: presenceType = input.readInt32(); break;
          case 0x1a: presenceStatusText = input.readString(); break;
          case 0x20: userActivityGeneralType = input.readInt32(); break;
          case 0x28: userActivitySpecificType = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class XmppCannedPresence extends MessageNano {
    public int status;
    public String note = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.status != 0) output.writeInt32(1, status);
      if (!this.note.equals("")) output.writeString(2, note);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.status != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, status);
      if (!this.note.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, note);
      return size;
    }

    @Override
    public XmppCannedPresence mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: status = input.readInt32(); break;
          case 0x12: note = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  /** The roster events the engine raises for one roster of an account of a phone. */
  final class XmppRosterEvents extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public int rosterHandle;
    public XmppRosterUpdateEvent rosterUpdate;
    public XmppRosterUpdateFailedEvent rosterUpdateFailed;
    public XmppRosterPresenceEvent rosterPresence;
    public XmppRosterSubscriptionRequestEvent subscriptionRequest;
    public XmppRosterUnsubscriptionRequestEvent unsubscriptionRequest;
    public XmppRosterErrorEvent rosterError;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (this.rosterHandle != 0) output.writeInt32(3, rosterHandle);
      if (rosterUpdate != null) output.writeMessage(4, rosterUpdate);
      if (rosterUpdateFailed != null) output.writeMessage(5, rosterUpdateFailed);
      if (rosterPresence != null) output.writeMessage(6, rosterPresence);
      if (subscriptionRequest != null) output.writeMessage(7, subscriptionRequest);
      if (unsubscriptionRequest != null) output.writeMessage(8, unsubscriptionRequest);
      if (rosterError != null) output.writeMessage(9, rosterError);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (this.rosterHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, rosterHandle);
      if (rosterUpdate != null) size += CodedOutputByteBufferNano.computeMessageSize(4, rosterUpdate);
      if (rosterUpdateFailed != null) size += CodedOutputByteBufferNano.computeMessageSize(5, rosterUpdateFailed);
      if (rosterPresence != null) size += CodedOutputByteBufferNano.computeMessageSize(6, rosterPresence);
      if (subscriptionRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(7, subscriptionRequest);
      if (unsubscriptionRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(8, unsubscriptionRequest);
      if (rosterError != null) size += CodedOutputByteBufferNano.computeMessageSize(9, rosterError);
      return size;
    }

    @Override
    public XmppRosterEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x18: rosterHandle = input.readInt32(); break;
          case 0x22: if (rosterUpdate == null) rosterUpdate = new XmppRosterUpdateEvent(); input.readMessage(rosterUpdate); break;
          case 0x2a: if (rosterUpdateFailed == null) rosterUpdateFailed = new XmppRosterUpdateFailedEvent(); input.readMessage(rosterUpdateFailed); break;
          case 0x32: if (rosterPresence == null) rosterPresence = new XmppRosterPresenceEvent(); input.readMessage(rosterPresence); break;
          case 0x3a: if (subscriptionRequest == null) subscriptionRequest = new XmppRosterSubscriptionRequestEvent(); input.readMessage(subscriptionRequest); break;
          case 0x42: if (unsubscriptionRequest == null) unsubscriptionRequest = new XmppRosterUnsubscriptionRequestEvent(); input.readMessage(unsubscriptionRequest); break;
          case 0x4a: if (rosterError == null) rosterError = new XmppRosterErrorEvent(); input.readMessage(rosterError); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class XmppRosterUpdateEvent extends MessageNano {
      public ChangeItem[] added = new ChangeItem[0];
      public ChangeItem[] updated = new ChangeItem[0];
      public ChangeItem[] removed = new ChangeItem[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (ChangeItem element : added) if (element != null) output.writeMessage(1, element);
        for (ChangeItem element : updated) if (element != null) output.writeMessage(2, element);
        for (ChangeItem element : removed) if (element != null) output.writeMessage(3, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (ChangeItem element : added) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        for (ChangeItem element : updated) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        for (ChangeItem element : removed) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        return size;
      }

      @Override
      public XmppRosterUpdateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: added = java.util.Arrays.copyOf(added, added.length + 1); input.readMessage(added[added.length - 1] = new ChangeItem()); break;
            case 0x12: updated = java.util.Arrays.copyOf(updated, updated.length + 1); input.readMessage(updated[updated.length - 1] = new ChangeItem()); break;
            case 0x1a: removed = java.util.Arrays.copyOf(removed, removed.length + 1); input.readMessage(removed[removed.length - 1] = new ChangeItem()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }

      public static final class ChangeItem extends MessageNano {
        public RosterItem item;
        public String address = "";

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (item != null) output.writeMessage(1, item);
          if (!this.address.equals("")) output.writeString(2, address);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(1, item);
          if (!this.address.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, address);
          return size;
        }

        @Override
        public ChangeItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0xa: if (item == null) item = new RosterItem(); input.readMessage(item); break;
              case 0x12: address = input.readString(); break;
              case 0: return this;
              default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
          }
        }
      }
    }

    public static final class XmppRosterUpdateFailedEvent extends MessageNano {

      @Override
      public XmppRosterUpdateFailedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class XmppRosterPresenceEvent extends MessageNano {
      public RosterItem rosterItem;
      public String resource = "";
      public XmppCannedPresence compositeCannedPresence;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (rosterItem != null) output.writeMessage(1, rosterItem);
        if (!this.resource.equals("")) output.writeString(2, resource);
        if (compositeCannedPresence != null) output.writeMessage(3, compositeCannedPresence);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (rosterItem != null) size += CodedOutputByteBufferNano.computeMessageSize(1, rosterItem);
        if (!this.resource.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, resource);
        if (compositeCannedPresence != null) size += CodedOutputByteBufferNano.computeMessageSize(3, compositeCannedPresence);
        return size;
      }

      @Override
      public XmppRosterPresenceEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (rosterItem == null) rosterItem = new RosterItem(); input.readMessage(rosterItem); break;
            case 0x12: resource = input.readString(); break;
            case 0x1a: if (compositeCannedPresence == null) compositeCannedPresence = new XmppCannedPresence(); input.readMessage(compositeCannedPresence); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class XmppRosterSubscriptionRequestEvent extends MessageNano {
      public String address = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.address.equals("")) output.writeString(1, address);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.address.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, address);
        return size;
      }

      @Override
      public XmppRosterSubscriptionRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: address = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class XmppRosterUnsubscriptionRequestEvent extends MessageNano {

      @Override
      public XmppRosterUnsubscriptionRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class XmppRosterErrorEvent extends MessageNano {

      @Override
      public XmppRosterErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
