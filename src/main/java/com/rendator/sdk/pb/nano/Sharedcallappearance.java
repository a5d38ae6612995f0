package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Shared call appearances (lines shared between phones) of a SIP account.
 */
@SuppressWarnings("hiding")
public interface Sharedcallappearance {

  @SuppressWarnings("hiding")
  final class SharedCallAppearanceSettings extends MessageNano {
    private static volatile SharedCallAppearanceSettings[] _emptyArray;
    public static SharedCallAppearanceSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SharedCallAppearanceSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public boolean allowMakeExclusiveCalls;
    public boolean allowScapHoldJoin;
    public boolean allowScapBridgeIn;

    public SharedCallAppearanceSettings() {
      clear();
    }

    public SharedCallAppearanceSettings clear() {
      allowMakeExclusiveCalls = false;
      allowScapHoldJoin = false;
      allowScapBridgeIn = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.allowMakeExclusiveCalls) {
        output.writeBool(1, this.allowMakeExclusiveCalls);
      }
      if (this.allowScapHoldJoin) {
        output.writeBool(2, this.allowScapHoldJoin);
      }
      if (this.allowScapBridgeIn) {
        output.writeBool(3, this.allowScapBridgeIn);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.allowMakeExclusiveCalls) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.allowMakeExclusiveCalls);
      }
      if (this.allowScapHoldJoin) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.allowScapHoldJoin);
      }
      if (this.allowScapBridgeIn) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.allowScapBridgeIn);
      }
      return size;
    }

    @Override
    public SharedCallAppearanceSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.allowMakeExclusiveCalls = input.readBool();
            break;
          case 0x10:
            this.allowScapHoldJoin = input.readBool();
            break;
          case 0x18:
            this.allowScapBridgeIn = input.readBool();
            break;
        }
      }
    }

    public static SharedCallAppearanceSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SharedCallAppearanceSettings(), data);
    }

    public static SharedCallAppearanceSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SharedCallAppearanceSettings().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class SharedCallAppearanceSetSettings extends MessageNano {
    private static volatile SharedCallAppearanceSetSettings[] _emptyArray;
    public static SharedCallAppearanceSetSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SharedCallAppearanceSetSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public String conferenceFactoryUri;
    public String scapHoldUri;

    public SharedCallAppearanceSetSettings() {
      clear();
    }

    public SharedCallAppearanceSetSettings clear() {
      conferenceFactoryUri = "";
      scapHoldUri = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.conferenceFactoryUri.equals("")) {
        output.writeString(1, this.conferenceFactoryUri);
      }
      if (!this.scapHoldUri.equals("")) {
        output.writeString(2, this.scapHoldUri);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.conferenceFactoryUri.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.conferenceFactoryUri);
      }
      if (!this.scapHoldUri.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.scapHoldUri);
      }
      return size;
    }

    @Override
    public SharedCallAppearanceSetSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.conferenceFactoryUri = input.readString();
            break;
          case 0x12:
            this.scapHoldUri = input.readString();
            break;
        }
      }
    }

    public static SharedCallAppearanceSetSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SharedCallAppearanceSetSettings(), data);
    }

    public static SharedCallAppearanceSetSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SharedCallAppearanceSetSettings().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class SharedCallAppearanceCallInfo extends MessageNano {
    private static volatile SharedCallAppearanceCallInfo[] _emptyArray;
    public static SharedCallAppearanceCallInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SharedCallAppearanceCallInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public String sharedCallAppearanceHandle;
    public Dialogevent.DialogInfo dialog;
    public boolean isHeld;
    public boolean isParked;
    public boolean isScapHeld;

    public SharedCallAppearanceCallInfo() {
      clear();
    }

    public SharedCallAppearanceCallInfo clear() {
      sharedCallAppearanceHandle = "";
      dialog = null;
      isHeld = false;
      isParked = false;
      isScapHeld = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.sharedCallAppearanceHandle.equals("")) {
        output.writeString(1, this.sharedCallAppearanceHandle);
      }
      if (this.dialog != null) {
        output.writeMessage(2, this.dialog);
      }
      if (this.isHeld) {
        output.writeBool(3, this.isHeld);
      }
      if (this.isParked) {
        output.writeBool(4, this.isParked);
      }
      if (this.isScapHeld) {
        output.writeBool(5, this.isScapHeld);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.sharedCallAppearanceHandle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sharedCallAppearanceHandle);
      }
      if (this.dialog != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.dialog);
      }
      if (this.isHeld) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.isHeld);
      }
      if (this.isParked) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.isParked);
      }
      if (this.isScapHeld) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.isScapHeld);
      }
      return size;
    }

    @Override
    public SharedCallAppearanceCallInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.sharedCallAppearanceHandle = input.readString();
            break;
          case 0x12:
            if (this.dialog == null) {
              this.dialog = new Dialogevent.DialogInfo();
            }
            input.readMessage(this.dialog);
            break;
          case 0x18:
            this.isHeld = input.readBool();
            break;
          case 0x20:
            this.isParked = input.readBool();
            break;
          case 0x28:
            this.isScapHeld = input.readBool();
            break;
        }
      }
    }

    public static SharedCallAppearanceCallInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SharedCallAppearanceCallInfo(), data);
    }

    public static SharedCallAppearanceCallInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SharedCallAppearanceCallInfo().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class SharedCallAppearanceLineState extends MessageNano {
    private static volatile SharedCallAppearanceLineState[] _emptyArray;
    public static SharedCallAppearanceLineState[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SharedCallAppearanceLineState[0];
          }
        }
      }
      return _emptyArray;
    }

    public SharedCallAppearanceCallInfo[] calls;

    public SharedCallAppearanceLineState() {
      clear();
    }

    public SharedCallAppearanceLineState clear() {
      calls = SharedCallAppearanceCallInfo.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.calls != null && this.calls.length > 0) {
        for (SharedCallAppearanceCallInfo element : this.calls) {
          if (element != null) output.writeMessage(1, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.calls != null) {
        for (SharedCallAppearanceCallInfo element : this.calls) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
      return size;
    }

    @Override
    public SharedCallAppearanceLineState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            int i = this.calls == null ? 0 : this.calls.length;
            SharedCallAppearanceCallInfo[] newArray = new SharedCallAppearanceCallInfo[i + count];
            if (i != 0) System.arraycopy(this.calls, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SharedCallAppearanceCallInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SharedCallAppearanceCallInfo();
            input.readMessage(newArray[i]);
            this.calls = newArray;
            break;
          }
        }
      }
    }

    public static SharedCallAppearanceLineState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SharedCallAppearanceLineState(), data);
    }

    public static SharedCallAppearanceLineState parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SharedCallAppearanceLineState().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class SharedCallAppearanceEvents extends MessageNano {
    private static volatile SharedCallAppearanceEvents[] _emptyArray;
    public static SharedCallAppearanceEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SharedCallAppearanceEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public SharedCallAppearanceEvents() {
      clear();
    }

    public SharedCallAppearanceEvents clear() {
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
    public SharedCallAppearanceEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SharedCallAppearanceEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SharedCallAppearanceEvents(), data);
    }

    public static SharedCallAppearanceEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SharedCallAppearanceEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class SharedCallAppearanceNewSubscriptionEvent extends MessageNano {
      private static volatile SharedCallAppearanceNewSubscriptionEvent[] _emptyArray;
      public static SharedCallAppearanceNewSubscriptionEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SharedCallAppearanceNewSubscriptionEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String sipSharedCallAppearanceHandle;

      public SharedCallAppearanceNewSubscriptionEvent() {
        clear();
      }

      public SharedCallAppearanceNewSubscriptionEvent clear() {
        sipSharedCallAppearanceHandle = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          output.writeString(1, this.sipSharedCallAppearanceHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.sipSharedCallAppearanceHandle);
        }
        return size;
      }

      @Override
      public SharedCallAppearanceNewSubscriptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.sipSharedCallAppearanceHandle = input.readString();
              break;
          }
        }
      }

      public static SharedCallAppearanceNewSubscriptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SharedCallAppearanceNewSubscriptionEvent(), data);
      }

      public static SharedCallAppearanceNewSubscriptionEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SharedCallAppearanceNewSubscriptionEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SharedCallAppearanceSubscriptionEndedEvent extends MessageNano {
      private static volatile SharedCallAppearanceSubscriptionEndedEvent[] _emptyArray;
      public static SharedCallAppearanceSubscriptionEndedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SharedCallAppearanceSubscriptionEndedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String sipSharedCallAppearanceHandle;

      public SharedCallAppearanceSubscriptionEndedEvent() {
        clear();
      }

      public SharedCallAppearanceSubscriptionEndedEvent clear() {
        sipSharedCallAppearanceHandle = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          output.writeString(1, this.sipSharedCallAppearanceHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.sipSharedCallAppearanceHandle);
        }
        return size;
      }

      @Override
      public SharedCallAppearanceSubscriptionEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.sipSharedCallAppearanceHandle = input.readString();
              break;
          }
        }
      }

      public static SharedCallAppearanceSubscriptionEndedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SharedCallAppearanceSubscriptionEndedEvent(), data);
      }

      public static SharedCallAppearanceSubscriptionEndedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SharedCallAppearanceSubscriptionEndedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SharedCallAppearanceSubscriptionStateChangedEvent extends MessageNano {
      private static volatile SharedCallAppearanceSubscriptionStateChangedEvent[] _emptyArray;
      public static SharedCallAppearanceSubscriptionStateChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SharedCallAppearanceSubscriptionStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String sipSharedCallAppearanceHandle;

      public SharedCallAppearanceSubscriptionStateChangedEvent() {
        clear();
      }

      public SharedCallAppearanceSubscriptionStateChangedEvent clear() {
        sipSharedCallAppearanceHandle = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          output.writeString(1, this.sipSharedCallAppearanceHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.sipSharedCallAppearanceHandle);
        }
        return size;
      }

      @Override
      public SharedCallAppearanceSubscriptionStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.sipSharedCallAppearanceHandle = input.readString();
              break;
          }
        }
      }

      public static SharedCallAppearanceSubscriptionStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SharedCallAppearanceSubscriptionStateChangedEvent(), data);
      }

      public static SharedCallAppearanceSubscriptionStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SharedCallAppearanceSubscriptionStateChangedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SharedCallAppearanceStateChangedEvent extends MessageNano {
      private static volatile SharedCallAppearanceStateChangedEvent[] _emptyArray;
      public static SharedCallAppearanceStateChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SharedCallAppearanceStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String sipSharedCallAppearanceHandle;

      public SharedCallAppearanceStateChangedEvent() {
        clear();
      }

      public SharedCallAppearanceStateChangedEvent clear() {
        sipSharedCallAppearanceHandle = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          output.writeString(1, this.sipSharedCallAppearanceHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.sipSharedCallAppearanceHandle);
        }
        return size;
      }

      @Override
      public SharedCallAppearanceStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.sipSharedCallAppearanceHandle = input.readString();
              break;
          }
        }
      }

      public static SharedCallAppearanceStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SharedCallAppearanceStateChangedEvent(), data);
      }

      public static SharedCallAppearanceStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SharedCallAppearanceStateChangedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SharedCallAppearanceMakeExclusiveSuccessEvent extends MessageNano {
      private static volatile SharedCallAppearanceMakeExclusiveSuccessEvent[] _emptyArray;
      public static SharedCallAppearanceMakeExclusiveSuccessEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SharedCallAppearanceMakeExclusiveSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String sipSharedCallAppearanceHandle;

      public SharedCallAppearanceMakeExclusiveSuccessEvent() {
        clear();
      }

      public SharedCallAppearanceMakeExclusiveSuccessEvent clear() {
        sipSharedCallAppearanceHandle = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          output.writeString(1, this.sipSharedCallAppearanceHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.sipSharedCallAppearanceHandle);
        }
        return size;
      }

      @Override
      public SharedCallAppearanceMakeExclusiveSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.sipSharedCallAppearanceHandle = input.readString();
              break;
          }
        }
      }

      public static SharedCallAppearanceMakeExclusiveSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SharedCallAppearanceMakeExclusiveSuccessEvent(), data);
      }

      public static SharedCallAppearanceMakeExclusiveSuccessEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SharedCallAppearanceMakeExclusiveSuccessEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SharedCallAppearanceMakeExclusiveFailureEvent extends MessageNano {
      private static volatile SharedCallAppearanceMakeExclusiveFailureEvent[] _emptyArray;
      public static SharedCallAppearanceMakeExclusiveFailureEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SharedCallAppearanceMakeExclusiveFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String sipSharedCallAppearanceHandle;

      public SharedCallAppearanceMakeExclusiveFailureEvent() {
        clear();
      }

      public SharedCallAppearanceMakeExclusiveFailureEvent clear() {
        sipSharedCallAppearanceHandle = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          output.writeString(1, this.sipSharedCallAppearanceHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.sipSharedCallAppearanceHandle);
        }
        return size;
      }

      @Override
      public SharedCallAppearanceMakeExclusiveFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.sipSharedCallAppearanceHandle = input.readString();
              break;
          }
        }
      }

      public static SharedCallAppearanceMakeExclusiveFailureEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SharedCallAppearanceMakeExclusiveFailureEvent(), data);
      }

      public static SharedCallAppearanceMakeExclusiveFailureEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SharedCallAppearanceMakeExclusiveFailureEvent().mergeFrom(input);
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

      public String sipSharedCallAppearanceHandle;
      public String errorText;

      public ErrorEvent() {
        clear();
      }

      public ErrorEvent clear() {
        sipSharedCallAppearanceHandle = "";
        errorText = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          output.writeString(1, this.sipSharedCallAppearanceHandle);
        }
        if (!this.errorText.equals("")) {
          output.writeString(2, this.errorText);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.sipSharedCallAppearanceHandle.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.sipSharedCallAppearanceHandle);
        }
        if (!this.errorText.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.errorText);
        }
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
            case 0xa:
              this.sipSharedCallAppearanceHandle = input.readString();
              break;
            case 0x12:
              this.errorText = input.readString();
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

  @SuppressWarnings("hiding")
  final class SharedCallAppearanceApi extends MessageNano {
    private static volatile SharedCallAppearanceApi[] _emptyArray;
    public static SharedCallAppearanceApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SharedCallAppearanceApi[0];
          }
        }
      }
      return _emptyArray;
    }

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

    public SharedCallAppearanceApi() {
      clear();
    }

    public SharedCallAppearanceApi clear() {
      createSharedCallAppearanceSet = null;
      addSharedCallAppearance = null;
      start = null;
      getLineState = null;
      getAppearanceForScapCall = null;
      makeCall = null;
      makeConferenceCall = null;
      scapHold = null;
      scapUnhold = null;
      scapJoin = null;
      scapBridgeIn = null;
      makeExclusive = null;
      phoneHandle = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.createSharedCallAppearanceSet != null) {
        output.writeMessage(1, this.createSharedCallAppearanceSet);
      }
      if (this.addSharedCallAppearance != null) {
        output.writeMessage(2, this.addSharedCallAppearance);
      }
      if (this.start != null) {
        output.writeMessage(3, this.start);
      }
      if (this.getLineState != null) {
        output.writeMessage(4, this.getLineState);
      }
      if (this.getAppearanceForScapCall != null) {
        output.writeMessage(5, this.getAppearanceForScapCall);
      }
      if (this.makeCall != null) {
        output.writeMessage(6, this.makeCall);
      }
      if (this.makeConferenceCall != null) {
        output.writeMessage(7, this.makeConferenceCall);
      }
      if (this.scapHold != null) {
        output.writeMessage(8, this.scapHold);
      }
      if (this.scapUnhold != null) {
        output.writeMessage(9, this.scapUnhold);
      }
      if (this.scapJoin != null) {
        output.writeMessage(10, this.scapJoin);
      }
      if (this.scapBridgeIn != null) {
        output.writeMessage(11, this.scapBridgeIn);
      }
      if (this.makeExclusive != null) {
        output.writeMessage(12, this.makeExclusive);
      }
      if (this.phoneHandle != 0) {
        output.writeInt32(13, this.phoneHandle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.createSharedCallAppearanceSet != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.createSharedCallAppearanceSet);
      }
      if (this.addSharedCallAppearance != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.addSharedCallAppearance);
      }
      if (this.start != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.start);
      }
      if (this.getLineState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.getLineState);
      }
      if (this.getAppearanceForScapCall != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.getAppearanceForScapCall);
      }
      if (this.makeCall != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.makeCall);
      }
      if (this.makeConferenceCall != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.makeConferenceCall);
      }
      if (this.scapHold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.scapHold);
      }
      if (this.scapUnhold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.scapUnhold);
      }
      if (this.scapJoin != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.scapJoin);
      }
      if (this.scapBridgeIn != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.scapBridgeIn);
      }
      if (this.makeExclusive != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.makeExclusive);
      }
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, this.phoneHandle);
      }
      return size;
    }

    @Override
    public SharedCallAppearanceApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.createSharedCallAppearanceSet == null) {
              this.createSharedCallAppearanceSet = new CreateSharedCallAppearanceSet();
            }
            input.readMessage(this.createSharedCallAppearanceSet);
            break;
          case 0x12:
            if (this.addSharedCallAppearance == null) {
              this.addSharedCallAppearance = new AddSharedCallAppearance();
            }
            input.readMessage(this.addSharedCallAppearance);
            break;
          case 0x1a:
            if (this.start == null) {
              this.start = new Start();
            }
            input.readMessage(this.start);
            break;
          case 0x22:
            if (this.getLineState == null) {
              this.getLineState = new GetLineState();
            }
            input.readMessage(this.getLineState);
            break;
          case 0x2a:
            if (this.getAppearanceForScapCall == null) {
              this.getAppearanceForScapCall = new GetAppearanceForScapCall();
            }
            input.readMessage(this.getAppearanceForScapCall);
            break;
          case 0x32:
            if (this.makeCall == null) {
              this.makeCall = new MakeCall();
            }
            input.readMessage(this.makeCall);
            break;
          case 0x3a:
            if (this.makeConferenceCall == null) {
              this.makeConferenceCall = new MakeConferenceCall();
            }
            input.readMessage(this.makeConferenceCall);
            break;
          case 0x42:
            if (this.scapHold == null) {
              this.scapHold = new ScapHold();
            }
            input.readMessage(this.scapHold);
            break;
          case 0x4a:
            if (this.scapUnhold == null) {
              this.scapUnhold = new ScapUnhold();
            }
            input.readMessage(this.scapUnhold);
            break;
          case 0x52:
            if (this.scapJoin == null) {
              this.scapJoin = new ScapJoin();
            }
            input.readMessage(this.scapJoin);
            break;
          case 0x5a:
            if (this.scapBridgeIn == null) {
              this.scapBridgeIn = new ScapBridgeIn();
            }
            input.readMessage(this.scapBridgeIn);
            break;
          case 0x62:
            if (this.makeExclusive == null) {
              this.makeExclusive = new MakeExclusive();
            }
            input.readMessage(this.makeExclusive);
            break;
          case 0x68:
            this.phoneHandle = input.readInt32();
            break;
        }
      }
    }

    public static SharedCallAppearanceApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SharedCallAppearanceApi(), data);
    }

    public static SharedCallAppearanceApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SharedCallAppearanceApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class CreateSharedCallAppearanceSet extends MessageNano {
      private static volatile CreateSharedCallAppearanceSet[] _emptyArray;
      public static CreateSharedCallAppearanceSet[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateSharedCallAppearanceSet[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public SharedCallAppearanceSetSettings settings;

      public CreateSharedCallAppearanceSet() {
        clear();
      }

      public CreateSharedCallAppearanceSet clear() {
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
      public CreateSharedCallAppearanceSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                this.settings = new SharedCallAppearanceSetSettings();
              }
              input.readMessage(this.settings);
              break;
          }
        }
      }

      public static CreateSharedCallAppearanceSet parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateSharedCallAppearanceSet(), data);
      }

      public static CreateSharedCallAppearanceSet parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateSharedCallAppearanceSet().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class AddSharedCallAppearance extends MessageNano {
      private static volatile AddSharedCallAppearance[] _emptyArray;
      public static AddSharedCallAppearance[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AddSharedCallAppearance[0];
            }
          }
        }
        return _emptyArray;
      }

      public int setHandle;
      public String sharedCallAppearance;
      public SharedCallAppearanceSettings settings;

      public AddSharedCallAppearance() {
        clear();
      }

      public AddSharedCallAppearance clear() {
        setHandle = 0;
        sharedCallAppearance = "";
        settings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) {
          output.writeInt32(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          output.writeString(2, this.sharedCallAppearance);
        }
        if (this.settings != null) {
          output.writeMessage(3, this.settings);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearance);
        }
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.settings);
        }
        return size;
      }

      @Override
      public AddSharedCallAppearance mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.setHandle = input.readInt32();
              break;
            case 0x12:
              this.sharedCallAppearance = input.readString();
              break;
            case 0x1a:
              if (this.settings == null) {
                this.settings = new SharedCallAppearanceSettings();
              }
              input.readMessage(this.settings);
              break;
          }
        }
      }

      public static AddSharedCallAppearance parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddSharedCallAppearance(), data);
      }

      public static AddSharedCallAppearance parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddSharedCallAppearance().mergeFrom(input);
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

      public int setHandle;

      public Start() {
        clear();
      }

      public Start clear() {
        setHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) {
          output.writeInt32(1, this.setHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.setHandle);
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
              this.setHandle = input.readInt32();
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
    public static final class GetLineState extends MessageNano {
      private static volatile GetLineState[] _emptyArray;
      public static GetLineState[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetLineState[0];
            }
          }
        }
        return _emptyArray;
      }

      public int setHandle;
      public String sharedCallAppearance;

      public GetLineState() {
        clear();
      }

      public GetLineState clear() {
        setHandle = 0;
        sharedCallAppearance = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) {
          output.writeInt32(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          output.writeString(2, this.sharedCallAppearance);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearance);
        }
        return size;
      }

      @Override
      public GetLineState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.setHandle = input.readInt32();
              break;
            case 0x12:
              this.sharedCallAppearance = input.readString();
              break;
          }
        }
      }

      public static GetLineState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetLineState(), data);
      }

      public static GetLineState parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetLineState().mergeFrom(input);
      }

      @SuppressWarnings("hiding")
      public static final class Result extends MessageNano {
        private static volatile Result[] _emptyArray;
        public static Result[] emptyArray() {
          if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new Result[0];
              }
            }
          }
          return _emptyArray;
        }

        public SharedCallAppearanceLineState lineState;

        public Result() {
          clear();
        }

        public Result clear() {
          lineState = null;
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (this.lineState != null) {
            output.writeMessage(1, this.lineState);
          }
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (this.lineState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.lineState);
          }
          return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                if (this.lineState == null) {
                  this.lineState = new SharedCallAppearanceLineState();
                }
                input.readMessage(this.lineState);
                break;
            }
          }
        }

        public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new Result(), data);
        }

        public static Result parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new Result().mergeFrom(input);
        }
      }
    }

    @SuppressWarnings("hiding")
    public static final class GetAppearanceForScapCall extends MessageNano {
      private static volatile GetAppearanceForScapCall[] _emptyArray;
      public static GetAppearanceForScapCall[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetAppearanceForScapCall[0];
            }
          }
        }
        return _emptyArray;
      }

      public int setHandle;
      public String alertInfoHeader;

      public GetAppearanceForScapCall() {
        clear();
      }

      public GetAppearanceForScapCall clear() {
        setHandle = 0;
        alertInfoHeader = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) {
          output.writeInt32(1, this.setHandle);
        }
        if (!this.alertInfoHeader.equals("")) {
          output.writeString(2, this.alertInfoHeader);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.setHandle);
        }
        if (!this.alertInfoHeader.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.alertInfoHeader);
        }
        return size;
      }

      @Override
      public GetAppearanceForScapCall mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.setHandle = input.readInt32();
              break;
            case 0x12:
              this.alertInfoHeader = input.readString();
              break;
          }
        }
      }

      public static GetAppearanceForScapCall parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAppearanceForScapCall(), data);
      }

      public static GetAppearanceForScapCall parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAppearanceForScapCall().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MakeCall extends MessageNano {
      private static volatile MakeCall[] _emptyArray;
      public static MakeCall[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MakeCall[0];
            }
          }
        }
        return _emptyArray;
      }

      public int setHandle;
      public String sharedCallAppearance;
      public String to;
      public Conversation.MediaInfo mediaDescriptor;

      public MakeCall() {
        clear();
      }

      public MakeCall clear() {
        setHandle = 0;
        sharedCallAppearance = "";
        to = "";
        mediaDescriptor = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) {
          output.writeInt32(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          output.writeString(2, this.sharedCallAppearance);
        }
        if (!this.to.equals("")) {
          output.writeString(3, this.to);
        }
        if (this.mediaDescriptor != null) {
          output.writeMessage(4, this.mediaDescriptor);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearance);
        }
        if (!this.to.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.to);
        }
        if (this.mediaDescriptor != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, this.mediaDescriptor);
        }
        return size;
      }

      @Override
      public MakeCall mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.setHandle = input.readInt32();
              break;
            case 0x12:
              this.sharedCallAppearance = input.readString();
              break;
            case 0x1a:
              this.to = input.readString();
              break;
            case 0x22:
              if (this.mediaDescriptor == null) {
                this.mediaDescriptor = new Conversation.MediaInfo();
              }
              input.readMessage(this.mediaDescriptor);
              break;
          }
        }
      }

      public static MakeCall parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MakeCall(), data);
      }

      public static MakeCall parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MakeCall().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MakeConferenceCall extends MessageNano {
      private static volatile MakeConferenceCall[] _emptyArray;
      public static MakeConferenceCall[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MakeConferenceCall[0];
            }
          }
        }
        return _emptyArray;
      }

      public int setHandle;
      public String sharedCallAppearance;
      public Conversation.MediaInfo mediaDescriptor;

      public MakeConferenceCall() {
        clear();
      }

      public MakeConferenceCall clear() {
        setHandle = 0;
        sharedCallAppearance = "";
        mediaDescriptor = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) {
          output.writeInt32(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          output.writeString(2, this.sharedCallAppearance);
        }
        if (this.mediaDescriptor != null) {
          output.writeMessage(3, this.mediaDescriptor);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearance);
        }
        if (this.mediaDescriptor != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.mediaDescriptor);
        }
        return size;
      }

      @Override
      public MakeConferenceCall mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.setHandle = input.readInt32();
              break;
            case 0x12:
              this.sharedCallAppearance = input.readString();
              break;
            case 0x1a:
              if (this.mediaDescriptor == null) {
                this.mediaDescriptor = new Conversation.MediaInfo();
              }
              input.readMessage(this.mediaDescriptor);
              break;
          }
        }
      }

      public static MakeConferenceCall parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MakeConferenceCall(), data);
      }

      public static MakeConferenceCall parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MakeConferenceCall().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ScapHold extends MessageNano {
      private static volatile ScapHold[] _emptyArray;
      public static ScapHold[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ScapHold[0];
            }
          }
        }
        return _emptyArray;
      }

      public int setHandle;
      public String sharedCallAppearance;
      public int conversation;

      public ScapHold() {
        clear();
      }

      public ScapHold clear() {
        setHandle = 0;
        sharedCallAppearance = "";
        conversation = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) {
          output.writeInt32(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          output.writeString(2, this.sharedCallAppearance);
        }
        if (this.conversation != 0) {
          output.writeInt32(3, this.conversation);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearance);
        }
        if (this.conversation != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.conversation);
        }
        return size;
      }

      @Override
      public ScapHold mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.setHandle = input.readInt32();
              break;
            case 0x12:
              this.sharedCallAppearance = input.readString();
              break;
            case 0x18:
              this.conversation = input.readInt32();
              break;
          }
        }
      }

      public static ScapHold parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ScapHold(), data);
      }

      public static ScapHold parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ScapHold().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ScapUnhold extends MessageNano {
      private static volatile ScapUnhold[] _emptyArray;
      public static ScapUnhold[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ScapUnhold[0];
            }
          }
        }
        return _emptyArray;
      }

      public int setHandle;
      public String sharedCallAppearance;
      public int appearance;
      public Conversation.MediaInfo mediaDescriptor;

      public ScapUnhold() {
        clear();
      }

      public ScapUnhold clear() {
        setHandle = 0;
        sharedCallAppearance = "";
        appearance = 0;
        mediaDescriptor = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) {
          output.writeInt32(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          output.writeString(2, this.sharedCallAppearance);
        }
        if (this.appearance != 0) {
          output.writeInt32(3, this.appearance);
        }
        if (this.mediaDescriptor != null) {
          output.writeMessage(4, this.mediaDescriptor);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearance);
        }
        if (this.appearance != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.appearance);
        }
        if (this.mediaDescriptor != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, this.mediaDescriptor);
        }
        return size;
      }

      @Override
      public ScapUnhold mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.setHandle = input.readInt32();
              break;
            case 0x12:
              this.sharedCallAppearance = input.readString();
              break;
            case 0x18:
              this.appearance = input.readInt32();
              break;
            case 0x22:
              if (this.mediaDescriptor == null) {
                this.mediaDescriptor = new Conversation.MediaInfo();
              }
              input.readMessage(this.mediaDescriptor);
              break;
          }
        }
      }

      public static ScapUnhold parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ScapUnhold(), data);
      }

      public static ScapUnhold parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ScapUnhold().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ScapJoin extends MessageNano {
      private static volatile ScapJoin[] _emptyArray;
      public static ScapJoin[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ScapJoin[0];
            }
          }
        }
        return _emptyArray;
      }

      public int setHandle;
      public String sharedCallAppearance;
      public int appearance;
      public Conversation.MediaInfo mediaDescriptor;

      public ScapJoin() {
        clear();
      }

      public ScapJoin clear() {
        setHandle = 0;
        sharedCallAppearance = "";
        appearance = 0;
        mediaDescriptor = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) {
          output.writeInt32(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          output.writeString(2, this.sharedCallAppearance);
        }
        if (this.appearance != 0) {
          output.writeInt32(3, this.appearance);
        }
        if (this.mediaDescriptor != null) {
          output.writeMessage(4, this.mediaDescriptor);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearance);
        }
        if (this.appearance != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.appearance);
        }
        if (this.mediaDescriptor != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, this.mediaDescriptor);
        }
        return size;
      }

      @Override
      public ScapJoin mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.setHandle = input.readInt32();
              break;
            case 0x12:
              this.sharedCallAppearance = input.readString();
              break;
            case 0x18:
              this.appearance = input.readInt32();
              break;
            case 0x22:
              if (this.mediaDescriptor == null) {
                this.mediaDescriptor = new Conversation.MediaInfo();
              }
              input.readMessage(this.mediaDescriptor);
              break;
          }
        }
      }

      public static ScapJoin parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ScapJoin(), data);
      }

      public static ScapJoin parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ScapJoin().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ScapBridgeIn extends MessageNano {
      private static volatile ScapBridgeIn[] _emptyArray;
      public static ScapBridgeIn[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ScapBridgeIn[0];
            }
          }
        }
        return _emptyArray;
      }

      public int setHandle;
      public String sharedCallAppearance;
      public int appearance;
      public Conversation.MediaInfo mediaDescriptor;

      public ScapBridgeIn() {
        clear();
      }

      public ScapBridgeIn clear() {
        setHandle = 0;
        sharedCallAppearance = "";
        appearance = 0;
        mediaDescriptor = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) {
          output.writeInt32(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          output.writeString(2, this.sharedCallAppearance);
        }
        if (this.appearance != 0) {
          output.writeInt32(3, this.appearance);
        }
        if (this.mediaDescriptor != null) {
          output.writeMessage(4, this.mediaDescriptor);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearance);
        }
        if (this.appearance != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.appearance);
        }
        if (this.mediaDescriptor != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, this.mediaDescriptor);
        }
        return size;
      }

      @Override
      public ScapBridgeIn mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.setHandle = input.readInt32();
              break;
            case 0x12:
              this.sharedCallAppearance = input.readString();
              break;
            case 0x18:
              this.appearance = input.readInt32();
              break;
            case 0x22:
              if (this.mediaDescriptor == null) {
                this.mediaDescriptor = new Conversation.MediaInfo();
              }
              input.readMessage(this.mediaDescriptor);
              break;
          }
        }
      }

      public static ScapBridgeIn parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ScapBridgeIn(), data);
      }

      public static ScapBridgeIn parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ScapBridgeIn().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MakeExclusive extends MessageNano {
      private static volatile MakeExclusive[] _emptyArray;
      public static MakeExclusive[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MakeExclusive[0];
            }
          }
        }
        return _emptyArray;
      }

      public int setHandle;
      public String sharedCallAppearance;
      public int appearance;
      public boolean exclusive;

      public MakeExclusive() {
        clear();
      }

      public MakeExclusive clear() {
        setHandle = 0;
        sharedCallAppearance = "";
        appearance = 0;
        exclusive = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.setHandle != 0) {
          output.writeInt32(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          output.writeString(2, this.sharedCallAppearance);
        }
        if (this.appearance != 0) {
          output.writeInt32(3, this.appearance);
        }
        if (this.exclusive) {
          output.writeBool(4, this.exclusive);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.setHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.setHandle);
        }
        if (!this.sharedCallAppearance.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearance);
        }
        if (this.appearance != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.appearance);
        }
        if (this.exclusive) {
          size += CodedOutputByteBufferNano.computeBoolSize(4, this.exclusive);
        }
        return size;
      }

      @Override
      public MakeExclusive mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.setHandle = input.readInt32();
              break;
            case 0x12:
              this.sharedCallAppearance = input.readString();
              break;
            case 0x18:
              this.appearance = input.readInt32();
              break;
            case 0x20:
              this.exclusive = input.readBool();
              break;
          }
        }
      }

      public static MakeExclusive parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MakeExclusive(), data);
      }

      public static MakeExclusive parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MakeExclusive().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class SharedCallAppearanceResult extends MessageNano {
    private static volatile SharedCallAppearanceResult[] _emptyArray;
    public static SharedCallAppearanceResult[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SharedCallAppearanceResult[0];
          }
        }
      }
      return _emptyArray;
    }

    public SharedCallAppearanceApi.GetLineState.Result getLineState;

    public SharedCallAppearanceResult() {
      clear();
    }

    public SharedCallAppearanceResult clear() {
      getLineState = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.getLineState != null) {
        output.writeMessage(1, this.getLineState);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.getLineState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.getLineState);
      }
      return size;
    }

    @Override
    public SharedCallAppearanceResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.getLineState == null) {
              this.getLineState = new SharedCallAppearanceApi.GetLineState.Result();
            }
            input.readMessage(this.getLineState);
            break;
        }
      }
    }

    public static SharedCallAppearanceResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SharedCallAppearanceResult(), data);
    }

    public static SharedCallAppearanceResult parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SharedCallAppearanceResult().mergeFrom(input);
    }
  }
}
