package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Shared call appearances (lines shared between phones) of a SIP account.
 */
public interface Sharedcallappearance {

  final class SharedCallAppearanceSettings extends MessageNano {
    public boolean allowMakeExclusiveCalls;
    public boolean allowScapHoldJoin;
    public boolean allowScapBridgeIn;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.allowMakeExclusiveCalls) output.writeBool(1, allowMakeExclusiveCalls);
      if (this.allowScapHoldJoin) output.writeBool(2, allowScapHoldJoin);
      if (this.allowScapBridgeIn) output.writeBool(3, allowScapBridgeIn);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.allowMakeExclusiveCalls) size += CodedOutputByteBufferNano.computeBoolSize(1, allowMakeExclusiveCalls);
      if (this.allowScapHoldJoin) size += CodedOutputByteBufferNano.computeBoolSize(2, allowScapHoldJoin);
      if (this.allowScapBridgeIn) size += CodedOutputByteBufferNano.computeBoolSize(3, allowScapBridgeIn);
      return size;
    }

    @Override
    public SharedCallAppearanceSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: allowMakeExclusiveCalls = input.readBool(); break;
          case 0x10: allowScapHoldJoin = input.readBool(); break;
          case 0x18: allowScapBridgeIn = input.readBool(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class SharedCallAppearanceSetSettings extends MessageNano {
    public String conferenceFactoryUri = "";
    public String scapHoldUri = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.conferenceFactoryUri.equals("")) output.writeString(1, conferenceFactoryUri);
      if (!this.scapHoldUri.equals("")) output.writeString(2, scapHoldUri);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.conferenceFactoryUri.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, conferenceFactoryUri);
      if (!this.scapHoldUri.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, scapHoldUri);
      return size;
    }

    @Override
    public SharedCallAppearanceSetSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: conferenceFactoryUri = input.readString(); break;
          case 0x12: scapHoldUri = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class SharedCallAppearanceCallInfo extends MessageNano {
    public String sharedCallAppearanceHandle = "";
    public Dialogevent.DialogInfo dialog;
    public boolean isHeld;
    public boolean isParked;
    public boolean isScapHeld;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.sharedCallAppearanceHandle.equals("")) output.writeString(1, sharedCallAppearanceHandle);
      if (dialog != null) output.writeMessage(2, dialog);
      if (this.isHeld) output.writeBool(3, isHeld);
      if (this.isParked) output.writeBool(4, isParked);
      if (this.isScapHeld) output.writeBool(5, isScapHeld);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.sharedCallAppearanceHandle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sharedCallAppearanceHandle);
      if (dialog != null) size += CodedOutputByteBufferNano.computeMessageSize(2, dialog);
      if (this.isHeld) size += CodedOutputByteBufferNano.computeBoolSize(3, isHeld);
      if (this.isParked) size += CodedOutputByteBufferNano.computeBoolSize(4, isParked);
      if (this.isScapHeld) size += CodedOutputByteBufferNano.computeBoolSize(5, isScapHeld);
      return size;
    }

    @Override
    public SharedCallAppearanceCallInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: sharedCallAppearanceHandle = input.readString(); break;
          case 0x12: if (dialog == null) dialog = new Dialogevent.DialogInfo(); input.readMessage(dialog); break;
          case 0x18: isHeld = input.readBool(); break;
          case 0x20: isParked = input.readBool(); break;
          case 0x28: isScapHeld = input.readBool(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class SharedCallAppearanceLineState extends MessageNano {
    public SharedCallAppearanceCallInfo[] calls = new SharedCallAppearanceCallInfo[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      for (SharedCallAppearanceCallInfo element : calls) if (element != null) output.writeMessage(1, element);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      for (SharedCallAppearanceCallInfo element : calls) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
      return size;
    }

    @Override
    public SharedCallAppearanceLineState mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: calls = java.util.Arrays.copyOf(calls, calls.length + 1); input.readMessage(calls[calls.length - 1] = new SharedCallAppearanceCallInfo()); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class SharedCallAppearanceEvents extends MessageNano {

    @Override
    public SharedCallAppearanceEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class SharedCallAppearanceNewSubscriptionEvent extends MessageNano {
      public String sipSharedCallAppearanceHandle = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) output.writeString(1, sipSharedCallAppearanceHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sipSharedCallAppearanceHandle);
        return size;
      }

      @Override
      public SharedCallAppearanceNewSubscriptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: sipSharedCallAppearanceHandle = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SharedCallAppearanceSubscriptionEndedEvent extends MessageNano {
      public String sipSharedCallAppearanceHandle = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) output.writeString(1, sipSharedCallAppearanceHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sipSharedCallAppearanceHandle);
        return size;
      }

      @Override
      public SharedCallAppearanceSubscriptionEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: sipSharedCallAppearanceHandle = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SharedCallAppearanceSubscriptionStateChangedEvent extends MessageNano {
      public String sipSharedCallAppearanceHandle = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) output.writeString(1, sipSharedCallAppearanceHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sipSharedCallAppearanceHandle);
        return size;
      }

      @Override
      public SharedCallAppearanceSubscriptionStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: sipSharedCallAppearanceHandle = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SharedCallAppearanceStateChangedEvent extends MessageNano {
      public String sipSharedCallAppearanceHandle = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) output.writeString(1, sipSharedCallAppearanceHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sipSharedCallAppearanceHandle);
        return size;
      }

      @Override
      public SharedCallAppearanceStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: sipSharedCallAppearanceHandle = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SharedCallAppearanceMakeExclusiveSuccessEvent extends MessageNano {
      public String sipSharedCallAppearanceHandle = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) output.writeString(1, sipSharedCallAppearanceHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sipSharedCallAppearanceHandle);
        return size;
      }

      @Override
      public SharedCallAppearanceMakeExclusiveSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: sipSharedCallAppearanceHandle = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SharedCallAppearanceMakeExclusiveFailureEvent extends MessageNano {
      public String sipSharedCallAppearanceHandle = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) output.writeString(1, sipSharedCallAppearanceHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sipSharedCallAppearanceHandle);
        return size;
      }

      @Override
      public SharedCallAppearanceMakeExclusiveFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: sipSharedCallAppearanceHandle = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ErrorEvent extends MessageNano {
      public String sipSharedCallAppearanceHandle = "";
      public String errorText = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) output.writeString(1, sipSharedCallAppearanceHandle);
        if (!this.errorText.equals("")) output.writeString(2, errorText);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sipSharedCallAppearanceHandle);
        if (!this.errorText.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, errorText);
        return size;
      }

      @Override
      public ErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: sipSharedCallAppearanceHandle = input.readString(); break;
            case 0x12: errorText = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class SharedCallAppearanceApi extends MessageNano {
    public CreateSharedCallAppearanceSet createSharedCallAppearanceSet;
    public AddSharedCallAppearance addSharedCallAppearance;
    public Start start;
    public GetLineState getLineState;
    public GetAppearanceForScapCall getAppearanceForScapCall;
    public MakeCall makeCall;
    public MakeConferenceCall makeConferenceCall;
    public ScapHold scapHold;
    public ScapUnhold scapUnhold;
    public ScapJoin scapJoin;
    public ScapBridgeIn scapBridgeIn;
    public MakeExclusive makeExclusive;
    public int phoneHandle;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (createSharedCallAppearanceSet != null) output.writeMessage(1, createSharedCallAppearanceSet);
      if (addSharedCallAppearance != null) output.writeMessage(2, addSharedCallAppearance);
      if (start != null) output.writeMessage(3, start);
      if (getLineState != null) output.writeMessage(4, getLineState);
      if (getAppearanceForScapCall != null) output.writeMessage(5, getAppearanceForScapCall);
      if (makeCall != null) output.writeMessage(6, makeCall);
      if (makeConferenceCall != null) output.writeMessage(7, makeConferenceCall);
      if (scapHold != null) output.writeMessage(8, scapHold);
      if (scapUnhold != null) output.writeMessage(9, scapUnhold);
      if (scapJoin != null) output.writeMessage(10, scapJoin);
      if (scapBridgeIn != null) output.writeMessage(11, scapBridgeIn);
      if (makeExclusive != null) output.writeMessage(12, makeExclusive);
      if (this.phoneHandle != 0) output.writeInt32(13, phoneHandle);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (createSharedCallAppearanceSet != null) size += CodedOutputByteBufferNano.computeMessageSize(1, createSharedCallAppearanceSet);
      if (addSharedCallAppearance != null) size += CodedOutputByteBufferNano.computeMessageSize(2, addSharedCallAppearance);
      if (start != null) size += CodedOutputByteBufferNano.computeMessageSize(3, start);
      if (getLineState != null) size += CodedOutputByteBufferNano.computeMessageSize(4, getLineState);
      if (getAppearanceForScapCall != null) size += CodedOutputByteBufferNano.computeMessageSize(5, getAppearanceForScapCall);
      if (makeCall != null) size += CodedOutputByteBufferNano.computeMessageSize(6, makeCall);
      if (makeConferenceCall != null) size += CodedOutputByteBufferNano.computeMessageSize(7, makeConferenceCall);
      if (scapHold != null) size += CodedOutputByteBufferNano.computeMessageSize(8, scapHold);
      if (scapUnhold != null) size += CodedOutputByteBufferNano.computeMessageSize(9, scapUnhold);
      if (scapJoin != null) size += CodedOutputByteBufferNano.computeMessageSize(10, scapJoin);
      if (scapBridgeIn != null) size += CodedOutputByteBufferNano.computeMessageSize(11, scapBridgeIn);
      if (makeExclusive != null) size += CodedOutputByteBufferNano.computeMessageSize(12, makeExclusive);
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, phoneHandle);
      return size;
    }

    @Override
    public SharedCallAppearanceApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (createSharedCallAppearanceSet == null) createSharedCallAppearanceSet = new CreateSharedCallAppearanceSet(); input.readMessage(createSharedCallAppearanceSet); break;
          case 0x12: if (addSharedCallAppearance == null) addSharedCallAppearance = new AddSharedCallAppearance(); input.readMessage(addSharedCallAppearance); break;
          case 0x1a: if (start == null) start = new Start(); input.readMessage(start); break;
          case 0x22: if (getLineState == null) getLineState = new GetLineState(); input.readMessage(getLineState); break;
          case 0x2a: if (getAppearanceForScapCall == null) getAppearanceForScapCall = new GetAppearanceForScapCall(); input.readMessage(getAppearanceForScapCall); break;
          case 0x32: if (makeCall == null) makeCall = new MakeCall(); input.readMessage(makeCall); break;
          case 0x3a: if (makeConferenceCall == null) makeConferenceCall = new MakeConferenceCall(); input.readMessage(makeConferenceCall); break;
          case 0x42: if (scapHold == null) scapHold = new ScapHold(); input.readMessage(scapHold); break;
          case 0x4a: if (scapUnhold == null) scapUnhold = new ScapUnhold(); input.readMessage(scapUnhold); break;
          case 0x52: if (scapJoin == null) scapJoin = new ScapJoin(); input.readMessage(scapJoin); break;
          case 0x5a: if (scapBridgeIn == null) scapBridgeIn = new ScapBridgeIn(); input.readMessage(scapBridgeIn); break;
          case 0x62: if (makeExclusive == null) makeExclusive = new MakeExclusive(); input.readMessage(makeExclusive); break;
          case 0x68: phoneHandle = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class CreateSharedCallAppearanceSet extends MessageNano {
      public int accountHandle;
      public SharedCallAppearanceSetSettings settings;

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
      public CreateSharedCallAppearanceSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x12: if (settings == null) settings = new SharedCallAppearanceSetSettings(); input.readMessage(settings); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AddSharedCallAppearance extends MessageNano {
      public int setHandle;
      public String sharedCallAppearance = "";
      public SharedCallAppearanceSettings settings;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) output.writeInt32(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) output.writeString(2, sharedCallAppearance);
        if (settings != null) output.writeMessage(3, settings);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sharedCallAppearance);
        if (settings != null) size += CodedOutputByteBufferNano.computeMessageSize(3, settings);
        return size;
      }

      @Override
      public AddSharedCallAppearance mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: setHandle = input.readInt32(); break;
            case 0x12: sharedCallAppearance = input.readString(); break;
            case 0x1a: if (settings == null) settings = new SharedCallAppearanceSettings(); input.readMessage(settings); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Start extends MessageNano {
      public int setHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) output.writeInt32(1, setHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, setHandle);
        return size;
      }

      @Override
      public Start mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: setHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetLineState extends MessageNano {
      public int setHandle;
      public String sharedCallAppearance = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) output.writeInt32(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) output.writeString(2, sharedCallAppearance);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sharedCallAppearance);
        return size;
      }

      @Override
      public GetLineState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: setHandle = input.readInt32(); break;
            case 0x12: sharedCallAppearance = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }

      public static final class Result extends MessageNano {
        public SharedCallAppearanceLineState lineState;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (lineState != null) output.writeMessage(1, lineState);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (lineState != null) size += CodedOutputByteBufferNano.computeMessageSize(1, lineState);
          return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0xa: if (lineState == null) lineState = new SharedCallAppearanceLineState(); input.readMessage(lineState); break;
              case 0: return this;
              default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
          }
        }
      }
    }

    public static final class GetAppearanceForScapCall extends MessageNano {
      public int setHandle;
      public String alertInfoHeader = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) output.writeInt32(1, setHandle);
        if (!this.alertInfoHeader.equals("")) output.writeString(2, alertInfoHeader);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, setHandle);
        if (!this.alertInfoHeader.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, alertInfoHeader);
        return size;
      }

      @Override
      public GetAppearanceForScapCall mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: setHandle = input.readInt32(); break;
            case 0x12: alertInfoHeader = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MakeCall extends MessageNano {
      public int setHandle;
      public String sharedCallAppearance = "";
      public String to = "";
      public Conversation.MediaInfo mediaDescriptor;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) output.writeInt32(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) output.writeString(2, sharedCallAppearance);
        if (!this.to.equals("")) output.writeString(3, to);
        if (mediaDescriptor != null) output.writeMessage(4, mediaDescriptor);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sharedCallAppearance);
        if (!this.to.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, to);
        if (mediaDescriptor != null) size += CodedOutputByteBufferNano.computeMessageSize(4, mediaDescriptor);
        return size;
      }

      @Override
      public MakeCall mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: setHandle = input.readInt32(); break;
            case 0x12: sharedCallAppearance = input.readString(); break;
            case 0x1a: to = input.readString(); break;
            case 0x22: if (mediaDescriptor == null) mediaDescriptor = new Conversation.MediaInfo(); input.readMessage(mediaDescriptor); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MakeConferenceCall extends MessageNano {
      public int setHandle;
      public String sharedCallAppearance = "";
      public Conversation.MediaInfo mediaDescriptor;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) output.writeInt32(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) output.writeString(2, sharedCallAppearance);
        if (mediaDescriptor != null) output.writeMessage(3, mediaDescriptor);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sharedCallAppearance);
        if (mediaDescriptor != null) size += CodedOutputByteBufferNano.computeMessageSize(3, mediaDescriptor);
        return size;
      }

      @Override
      public MakeConferenceCall mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: setHandle = input.readInt32(); break;
            case 0x12: sharedCallAppearance = input.readString(); break;
            case 0x1a: if (mediaDescriptor == null) mediaDescriptor = new Conversation.MediaInfo(); input.readMessage(mediaDescriptor); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ScapHold extends MessageNano {
      public int setHandle;
      public String sharedCallAppearance = "";
      public int conversation;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) output.writeInt32(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) output.writeString(2, sharedCallAppearance);
        if (this.conversation != 0) output.writeInt32(3, conversation);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sharedCallAppearance);
        if (this.conversation != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, conversation);
        return size;
      }

      @Override
      public ScapHold mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: setHandle = input.readInt32(); break;
            case 0x12: sharedCallAppearance = input.readString(); break;
            case 0x18: conversation = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ScapUnhold extends MessageNano {
      public int setHandle;
      public String sharedCallAppearance = "";
      public int appearance;
      public Conversation.MediaInfo mediaDescriptor;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) output.writeInt32(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) output.writeString(2, sharedCallAppearance);
        if (this.appearance != 0) output.writeInt32(3, appearance);
        if (mediaDescriptor != null) output.writeMessage(4, mediaDescriptor);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sharedCallAppearance);
        if (this.appearance != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, appearance);
        if (mediaDescriptor != null) size += CodedOutputByteBufferNano.computeMessageSize(4, mediaDescriptor);
        return size;
      }

      @Override
      public ScapUnhold mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: setHandle = input.readInt32(); break;
            case 0x12: sharedCallAppearance = input.readString(); break;
            case 0x18: appearance = input.readInt32(); break;
            case 0x22: if (mediaDescriptor == null) mediaDescriptor = new Conversation.MediaInfo(); input.readMessage(mediaDescriptor); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ScapJoin extends MessageNano {
      public int setHandle;
      public String sharedCallAppearance = "";
      public int appearance;
      public Conversation.MediaInfo mediaDescriptor;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) output.writeInt32(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) output.writeString(2, sharedCallAppearance);
        if (this.appearance != 0) output.writeInt32(3, appearance);
        if (mediaDescriptor != null) output.writeMessage(4, mediaDescriptor);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sharedCallAppearance);
        if (this.appearance != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, appearance);
        if (mediaDescriptor != null) size += CodedOutputByteBufferNano.computeMessageSize(4, mediaDescriptor);
        return size;
      }

      @Override
      public ScapJoin mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: setHandle = input.readInt32(); break;
            case 0x12: sharedCallAppearance = input.readString(); break;
            case 0x18: appearance = input.readInt32(); break;
            case 0x22: if (mediaDescriptor == null) mediaDescriptor = new Conversation.MediaInfo(); input.readMessage(mediaDescriptor); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ScapBridgeIn extends MessageNano {
      public int setHandle;
      public String sharedCallAppearance = "";
      public int appearance;
      public Conversation.MediaInfo mediaDescriptor;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) output.writeInt32(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) output.writeString(2, sharedCallAppearance);
        if (this.appearance != 0) output.writeInt32(3, appearance);
        if (mediaDescriptor != null) output.writeMessage(4, mediaDescriptor);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sharedCallAppearance);
        if (this.appearance != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, appearance);
        if (mediaDescriptor != null) size += CodedOutputByteBufferNano.computeMessageSize(4, mediaDescriptor);
        return size;
      }

      @Override
      public ScapBridgeIn mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: setHandle = input.readInt32(); break;
            case 0x12: sharedCallAppearance = input.readString(); break;
            case 0x18: appearance = input.readInt32(); break;
            case 0x22: if (mediaDescriptor == null) mediaDescriptor = new Conversation.MediaInfo(); input.readMessage(mediaDescriptor); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MakeExclusive extends MessageNano {
      public int setHandle;
      public String sharedCallAppearance = "";
      public int appearance;
      public boolean exclusive;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) output.writeInt32(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) output.writeString(2, sharedCallAppearance);
        if (this.appearance != 0) output.writeInt32(3, appearance);
        if (this.exclusive) output.writeBool(4, exclusive);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, setHandle);
        if (!this.sharedCallAppearance.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sharedCallAppearance);
        if (this.appearance != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, appearance);
        if (this.exclusive) size += CodedOutputByteBufferNano.computeBoolSize(4, exclusive);
        return size;
      }

      @Override
      public MakeExclusive mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: setHandle = input.readInt32(); break;
            case 0x12: sharedCallAppearance = input.readString(); break;
            case 0x18: appearance = input.readInt32(); break;
            case 0x20: exclusive = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class SharedCallAppearanceResult extends MessageNano {
    public SharedCallAppearanceApi.GetLineState.Result getLineState;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (getLineState != null) output.writeMessage(1, getLineState);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (getLineState != null) size += CodedOutputByteBufferNano.computeMessageSize(1, getLineState);
      return size;
    }

    @Override
    public SharedCallAppearanceResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (getLineState == null) getLineState = new SharedCallAppearanceApi.GetLineState.Result(); input.readMessage(getLineState); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }
}
