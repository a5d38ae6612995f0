package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Conferences on a collaboration (VCCS) server.
 */
@SuppressWarnings("hiding")
public interface Vccsconference {

  @SuppressWarnings("hiding")
  final class ConferenceDetails extends MessageNano {
    private static volatile ConferenceDetails[] _emptyArray;
    public static ConferenceDetails[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ConferenceDetails[0];
          }
        }
      }
      return _emptyArray;
    }

    public int id;
    public String title;
    public String sipAddress;
    public String bridgeNumber;
    public String screenshareUrl;
    public int currentVideoLayout;
    public boolean isConferenceLive;
    public boolean muteLocked;
    public boolean isRecording;
    public int presenterNumber;
    public int socketParticipantNumber;
    public boolean socketModerator;
    public ParticipantStatus[] participiants;

    public ConferenceDetails() {
      clear();
    }

    public ConferenceDetails clear() {
      id = 0;
      title = "";
      sipAddress = "";
      bridgeNumber = "";
      screenshareUrl = "";
      currentVideoLayout = 0;
      isConferenceLive = false;
      muteLocked = false;
      isRecording = false;
      presenterNumber = 0;
      socketParticipantNumber = 0;
      socketModerator = false;
      participiants = ParticipantStatus.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.id != 0) {
        output.writeInt32(1, this.id);
      }
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      if (!this.sipAddress.equals("")) {
        output.writeString(3, this.sipAddress);
      }
      if (!this.bridgeNumber.equals("")) {
        output.writeString(4, this.bridgeNumber);
      }
      if (!this.screenshareUrl.equals("")) {
        output.writeString(5, this.screenshareUrl);
      }
      if (this.currentVideoLayout != 0) {
        output.writeInt32(6, this.currentVideoLayout);
      }
      if (this.isConferenceLive) {
        output.writeBool(7, this.isConferenceLive);
      }
      if (this.muteLocked) {
        output.writeBool(8, this.muteLocked);
      }
      if (this.isRecording) {
        output.writeBool(9, this.isRecording);
      }
      if (this.presenterNumber != 0) {
        output.writeInt32(10, this.presenterNumber);
      }
      if (this.socketParticipantNumber != 0) {
        output.writeInt32(11, this.socketParticipantNumber);
      }
      if (this.socketModerator) {
        output.writeBool(12, this.socketModerator);
      }
      if (this.participiants != null && this.participiants.length > 0) {
        for (ParticipantStatus element : this.participiants) {
          if (element != null) output.writeMessage(13, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.id != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }
      if (!this.sipAddress.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.sipAddress);
      }
      if (!this.bridgeNumber.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.bridgeNumber);
      }
      if (!this.screenshareUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.screenshareUrl);
      }
      if (this.currentVideoLayout != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.currentVideoLayout);
      }
      if (this.isConferenceLive) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.isConferenceLive);
      }
      if (this.muteLocked) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, this.muteLocked);
      }
      if (this.isRecording) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, this.isRecording);
      }
      if (this.presenterNumber != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.presenterNumber);
      }
      if (this.socketParticipantNumber != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.socketParticipantNumber);
      }
      if (this.socketModerator) {
        size += CodedOutputByteBufferNano.computeBoolSize(12, this.socketModerator);
      }
      if (this.participiants != null) {
        for (ParticipantStatus element : this.participiants) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(13, element);
        }
      }
      return size;
    }

    @Override
    public ConferenceDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.id = input.readInt32();
            break;
          case 0x12:
            this.title = input.readString();
            break;
          case 0x1a:
            this.sipAddress = input.readString();
            break;
          case 0x22:
            this.bridgeNumber = input.readString();
            break;
          case 0x2a:
            this.screenshareUrl = input.readString();
            break;
          case 0x30:
            this.currentVideoLayout = input.readInt32();
            break;
          case 0x38:
            this.isConferenceLive = input.readBool();
            break;
          case 0x40:
            this.muteLocked = input.readBool();
            break;
          case 0x48:
            this.isRecording = input.readBool();
            break;
          case 0x50:
            this.presenterNumber = input.readInt32();
            break;
          case 0x58:
            this.socketParticipantNumber = input.readInt32();
            break;
          case 0x60:
            this.socketModerator = input.readBool();
            break;
          case 0x6a: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x6a);
            int i = this.participiants == null ? 0 : this.participiants.length;
            ParticipantStatus[] newArray = new ParticipantStatus[i + count];
            if (i != 0) System.arraycopy(this.participiants, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ParticipantStatus();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new ParticipantStatus();
            input.readMessage(newArray[i]);
            this.participiants = newArray;
            break;
          }
        }
      }
    }

    public static ConferenceDetails parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConferenceDetails(), data);
    }

    public static ConferenceDetails parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ConferenceDetails().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ParticipantStatus extends MessageNano {
    private static volatile ParticipantStatus[] _emptyArray;
    public static ParticipantStatus[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ParticipantStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    public int participantNumber;
    public String displayName;
    public String sipAddress;
    public String sipUsername;
    public String xmppUsername;
    public int callStatus;
    public int capabilites;
    public long startTime;
    public long endTime;
    public boolean isModerator;
    public boolean isMuted;
    public boolean isRecording;
    public boolean hasVideoFloor;
    public int participantType;

    public ParticipantStatus() {
      clear();
    }

    public ParticipantStatus clear() {
      participantNumber = 0;
      displayName = "";
      sipAddress = "";
      sipUsername = "";
      xmppUsername = "";
      callStatus = 0;
      capabilites = 0;
      startTime = 0L;
      endTime = 0L;
      isModerator = false;
      isMuted = false;
      isRecording = false;
      hasVideoFloor = false;
      participantType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.participantNumber != 0) {
        output.writeInt32(1, this.participantNumber);
      }
      if (!this.displayName.equals("")) {
        output.writeString(2, this.displayName);
      }
      if (!this.sipAddress.equals("")) {
        output.writeString(3, this.sipAddress);
      }
      if (!this.sipUsername.equals("")) {
        output.writeString(4, this.sipUsername);
      }
      if (!this.xmppUsername.equals("")) {
        output.writeString(5, this.xmppUsername);
      }
      if (this.callStatus != 0) {
        output.writeInt32(6, this.callStatus);
      }
      if (this.capabilites != 0) {
        output.writeInt32(7, this.capabilites);
      }
      if (this.startTime != 0) {
        output.writeInt64(8, this.startTime);
      }
      if (this.endTime != 0) {
        output.writeInt64(9, this.endTime);
      }
      if (this.isModerator) {
        output.writeBool(10, this.isModerator);
      }
      if (this.isMuted) {
        output.writeBool(11, this.isMuted);
      }
      if (this.isRecording) {
        output.writeBool(12, this.isRecording);
      }
      if (this.hasVideoFloor) {
        output.writeBool(13, this.hasVideoFloor);
      }
      if (this.participantType != 0) {
        output.writeInt32(14, this.participantType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.participantNumber != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.participantNumber);
      }
      if (!this.displayName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.displayName);
      }
      if (!this.sipAddress.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.sipAddress);
      }
      if (!this.sipUsername.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.sipUsername);
      }
      if (!this.xmppUsername.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.xmppUsername);
      }
      if (this.callStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.callStatus);
      }
      if (this.capabilites != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.capabilites);
      }
      if (this.startTime != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.startTime);
      }
      if (this.endTime != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(9, this.endTime);
      }
      if (this.isModerator) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, this.isModerator);
      }
      if (this.isMuted) {
        size += CodedOutputByteBufferNano.computeBoolSize(11, this.isMuted);
      }
      if (this.isRecording) {
        size += CodedOutputByteBufferNano.computeBoolSize(12, this.isRecording);
      }
      if (this.hasVideoFloor) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, this.hasVideoFloor);
      }
      if (this.participantType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, this.participantType);
      }
      return size;
    }

    @Override
    public ParticipantStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.participantNumber = input.readInt32();
            break;
          case 0x12:
            this.displayName = input.readString();
            break;
          case 0x1a:
            this.sipAddress = input.readString();
            break;
          case 0x22:
            this.sipUsername = input.readString();
            break;
          case 0x2a:
            this.xmppUsername = input.readString();
            break;
          case 0x30:
            this.callStatus = input.readInt32();
            break;
          case 0x38:
            this.capabilites = input.readInt32();
            break;
          case 0x40:
            this.startTime = input.readInt64();
            break;
          case 0x48:
            this.endTime = input.readInt64();
            break;
          case 0x50:
            this.isModerator = input.readBool();
            break;
          case 0x58:
            this.isMuted = input.readBool();
            break;
          case 0x60:
            this.isRecording = input.readBool();
            break;
          case 0x68:
            this.hasVideoFloor = input.readBool();
            break;
          case 0x70:
            this.participantType = input.readInt32();
            break;
        }
      }
    }

    public static ParticipantStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ParticipantStatus(), data);
    }

    public static ParticipantStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ParticipantStatus().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ScreenSharingInfo extends MessageNano {
    private static volatile ScreenSharingInfo[] _emptyArray;
    public static ScreenSharingInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ScreenSharingInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public String name;
    public String value;

    public ScreenSharingInfo() {
      clear();
    }

    public ScreenSharingInfo clear() {
      name = "";
      value = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.name.equals("")) {
        output.writeString(1, this.name);
      }
      if (!this.value.equals("")) {
        output.writeString(2, this.value);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }
      if (!this.value.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
      }
      return size;
    }

    @Override
    public ScreenSharingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.value = input.readString();
            break;
        }
      }
    }

    public static ScreenSharingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ScreenSharingInfo(), data);
    }

    public static ScreenSharingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ScreenSharingInfo().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ConferenceListChange extends MessageNano {
    private static volatile ConferenceListChange[] _emptyArray;
    public static ConferenceListChange[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ConferenceListChange[0];
          }
        }
      }
      return _emptyArray;
    }

    public ConferenceDetails conferenceDetails;

    public ConferenceListChange() {
      clear();
    }

    public ConferenceListChange clear() {
      conferenceDetails = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.conferenceDetails != null) {
        output.writeMessage(1, this.conferenceDetails);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.conferenceDetails != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.conferenceDetails);
      }
      return size;
    }

    @Override
    public ConferenceListChange mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.conferenceDetails == null) {
              this.conferenceDetails = new ConferenceDetails();
            }
            input.readMessage(this.conferenceDetails);
            break;
        }
      }
    }

    public static ConferenceListChange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConferenceListChange(), data);
    }

    public static ConferenceListChange parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ConferenceListChange().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ParticipantListChange extends MessageNano {
    private static volatile ParticipantListChange[] _emptyArray;
    public static ParticipantListChange[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ParticipantListChange[0];
          }
        }
      }
      return _emptyArray;
    }

    public ParticipantStatus participantStatus;

    public ParticipantListChange() {
      clear();
    }

    public ParticipantListChange clear() {
      participantStatus = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.participantStatus != null) {
        output.writeMessage(1, this.participantStatus);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.participantStatus != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.participantStatus);
      }
      return size;
    }

    @Override
    public ParticipantListChange mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.participantStatus == null) {
              this.participantStatus = new ParticipantStatus();
            }
            input.readMessage(this.participantStatus);
            break;
        }
      }
    }

    public static ParticipantListChange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ParticipantListChange(), data);
    }

    public static ParticipantListChange parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ParticipantListChange().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class VccsConferenceEvents extends MessageNano {
    private static volatile VccsConferenceEvents[] _emptyArray;
    public static VccsConferenceEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VccsConferenceEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public VccsConferenceEvents() {
      clear();
    }

    public VccsConferenceEvents clear() {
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
    public VccsConferenceEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static VccsConferenceEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VccsConferenceEvents(), data);
    }

    public static VccsConferenceEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VccsConferenceEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class OnSubscribe extends MessageNano {
      private static volatile OnSubscribe[] _emptyArray;
      public static OnSubscribe[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSubscribe[0];
            }
          }
        }
        return _emptyArray;
      }

      public int vccsAccountHandle;
      public int vccsConferenceHandle;
      public SubscribeEvent subscribeEvent;

      public OnSubscribe() {
        clear();
      }

      public OnSubscribe clear() {
        vccsAccountHandle = 0;
        vccsConferenceHandle = 0;
        subscribeEvent = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsAccountHandle != 0) {
          output.writeInt32(1, this.vccsAccountHandle);
        }
        if (this.vccsConferenceHandle != 0) {
          output.writeInt32(2, this.vccsConferenceHandle);
        }
        if (this.subscribeEvent != null) {
          output.writeMessage(3, this.subscribeEvent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsAccountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        }
        if (this.vccsConferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.vccsConferenceHandle);
        }
        if (this.subscribeEvent != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.subscribeEvent);
        }
        return size;
      }

      @Override
      public OnSubscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.vccsAccountHandle = input.readInt32();
              break;
            case 0x10:
              this.vccsConferenceHandle = input.readInt32();
              break;
            case 0x1a:
              if (this.subscribeEvent == null) {
                this.subscribeEvent = new SubscribeEvent();
              }
              input.readMessage(this.subscribeEvent);
              break;
          }
        }
      }

      public static OnSubscribe parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSubscribe(), data);
      }

      public static OnSubscribe parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSubscribe().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnSubscribeFailure extends MessageNano {
      private static volatile OnSubscribeFailure[] _emptyArray;
      public static OnSubscribeFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSubscribeFailure[0];
            }
          }
        }
        return _emptyArray;
      }

      public String subscribeFailureReason;
      public int subscribeFailureErrorCode;

      public OnSubscribeFailure() {
        clear();
      }

      public OnSubscribeFailure clear() {
        subscribeFailureReason = "";
        subscribeFailureErrorCode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.subscribeFailureReason.equals("")) {
          output.writeString(1, this.subscribeFailureReason);
        }
        if (this.subscribeFailureErrorCode != 0) {
          output.writeInt32(2, this.subscribeFailureErrorCode);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.subscribeFailureReason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.subscribeFailureReason);
        }
        if (this.subscribeFailureErrorCode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.subscribeFailureErrorCode);
        }
        return size;
      }

      @Override
      public OnSubscribeFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.subscribeFailureReason = input.readString();
              break;
            case 0x10:
              this.subscribeFailureErrorCode = input.readInt32();
              break;
          }
        }
      }

      public static OnSubscribeFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSubscribeFailure(), data);
      }

      public static OnSubscribeFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSubscribeFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnUnsubscribe extends MessageNano {
      private static volatile OnUnsubscribe[] _emptyArray;
      public static OnUnsubscribe[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnUnsubscribe[0];
            }
          }
        }
        return _emptyArray;
      }

      public int vccsAccountHandle;

      public OnUnsubscribe() {
        clear();
      }

      public OnUnsubscribe clear() {
        vccsAccountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsAccountHandle != 0) {
          output.writeInt32(1, this.vccsAccountHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsAccountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        }
        return size;
      }

      @Override
      public OnUnsubscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.vccsAccountHandle = input.readInt32();
              break;
          }
        }
      }

      public static OnUnsubscribe parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnUnsubscribe(), data);
      }

      public static OnUnsubscribe parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnUnsubscribe().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnUnsubscribeFailure extends MessageNano {
      private static volatile OnUnsubscribeFailure[] _emptyArray;
      public static OnUnsubscribeFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnUnsubscribeFailure[0];
            }
          }
        }
        return _emptyArray;
      }

      public String unsubscribeFailureReason;

      public OnUnsubscribeFailure() {
        clear();
      }

      public OnUnsubscribeFailure clear() {
        unsubscribeFailureReason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.unsubscribeFailureReason.equals("")) {
          output.writeString(1, this.unsubscribeFailureReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.unsubscribeFailureReason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.unsubscribeFailureReason);
        }
        return size;
      }

      @Override
      public OnUnsubscribeFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.unsubscribeFailureReason = input.readString();
              break;
          }
        }
      }

      public static OnUnsubscribeFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnUnsubscribeFailure(), data);
      }

      public static OnUnsubscribeFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnUnsubscribeFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnConferenceListUpdated extends MessageNano {
      private static volatile OnConferenceListUpdated[] _emptyArray;
      public static OnConferenceListUpdated[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnConferenceListUpdated[0];
            }
          }
        }
        return _emptyArray;
      }

      public int vccsAccountHandle;
      public ConferenceListUpdatedEvent conferenceListUpdatedEvent;

      public OnConferenceListUpdated() {
        clear();
      }

      public OnConferenceListUpdated clear() {
        vccsAccountHandle = 0;
        conferenceListUpdatedEvent = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsAccountHandle != 0) {
          output.writeInt32(1, this.vccsAccountHandle);
        }
        if (this.conferenceListUpdatedEvent != null) {
          output.writeMessage(2, this.conferenceListUpdatedEvent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsAccountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsAccountHandle);
        }
        if (this.conferenceListUpdatedEvent != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.conferenceListUpdatedEvent);
        }
        return size;
      }

      @Override
      public OnConferenceListUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.vccsAccountHandle = input.readInt32();
              break;
            case 0x12:
              if (this.conferenceListUpdatedEvent == null) {
                this.conferenceListUpdatedEvent = new ConferenceListUpdatedEvent();
              }
              input.readMessage(this.conferenceListUpdatedEvent);
              break;
          }
        }
      }

      public static OnConferenceListUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnConferenceListUpdated(), data);
      }

      public static OnConferenceListUpdated parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnConferenceListUpdated().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceListFailure extends MessageNano {
      private static volatile OnQueryConferenceListFailure[] _emptyArray;
      public static OnQueryConferenceListFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceListFailure[0];
            }
          }
        }
        return _emptyArray;
      }

      public String onQueryConferenceListFailureReason;
      public int onQueryConferenceListFailureErrorCode;

      public OnQueryConferenceListFailure() {
        clear();
      }

      public OnQueryConferenceListFailure clear() {
        onQueryConferenceListFailureReason = "";
        onQueryConferenceListFailureErrorCode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onQueryConferenceListFailureReason.equals("")) {
          output.writeString(1, this.onQueryConferenceListFailureReason);
        }
        if (this.onQueryConferenceListFailureErrorCode != 0) {
          output.writeInt32(2, this.onQueryConferenceListFailureErrorCode);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onQueryConferenceListFailureReason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.onQueryConferenceListFailureReason);
        }
        if (this.onQueryConferenceListFailureErrorCode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.onQueryConferenceListFailureErrorCode);
        }
        return size;
      }

      @Override
      public OnQueryConferenceListFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.onQueryConferenceListFailureReason = input.readString();
              break;
            case 0x10:
              this.onQueryConferenceListFailureErrorCode = input.readInt32();
              break;
          }
        }
      }

      public static OnQueryConferenceListFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceListFailure(), data);
      }

      public static OnQueryConferenceListFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceListFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnParticipantListUpdated extends MessageNano {
      private static volatile OnParticipantListUpdated[] _emptyArray;
      public static OnParticipantListUpdated[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnParticipantListUpdated[0];
            }
          }
        }
        return _emptyArray;
      }

      public int vccsConferenceHandle;
      public ParticipantListUpdatedEvent participantListUpdatedEvent;

      public OnParticipantListUpdated() {
        clear();
      }

      public OnParticipantListUpdated clear() {
        vccsConferenceHandle = 0;
        participantListUpdatedEvent = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsConferenceHandle != 0) {
          output.writeInt32(1, this.vccsConferenceHandle);
        }
        if (this.participantListUpdatedEvent != null) {
          output.writeMessage(2, this.participantListUpdatedEvent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsConferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsConferenceHandle);
        }
        if (this.participantListUpdatedEvent != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.participantListUpdatedEvent);
        }
        return size;
      }

      @Override
      public OnParticipantListUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.vccsConferenceHandle = input.readInt32();
              break;
            case 0x12:
              if (this.participantListUpdatedEvent == null) {
                this.participantListUpdatedEvent = new ParticipantListUpdatedEvent();
              }
              input.readMessage(this.participantListUpdatedEvent);
              break;
          }
        }
      }

      public static OnParticipantListUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnParticipantListUpdated(), data);
      }

      public static OnParticipantListUpdated parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnParticipantListUpdated().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnSetConferenceModeFailure extends MessageNano {
      private static volatile OnSetConferenceModeFailure[] _emptyArray;
      public static OnSetConferenceModeFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSetConferenceModeFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnSetConferenceModeFailure() {
        clear();
      }

      public OnSetConferenceModeFailure clear() {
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
      public OnSetConferenceModeFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnSetConferenceModeFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSetConferenceModeFailure(), data);
      }

      public static OnSetConferenceModeFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSetConferenceModeFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnKickParticipantFailure extends MessageNano {
      private static volatile OnKickParticipantFailure[] _emptyArray;
      public static OnKickParticipantFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnKickParticipantFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnKickParticipantFailure() {
        clear();
      }

      public OnKickParticipantFailure clear() {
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
      public OnKickParticipantFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnKickParticipantFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnKickParticipantFailure(), data);
      }

      public static OnKickParticipantFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnKickParticipantFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnMuteParticipantFailure extends MessageNano {
      private static volatile OnMuteParticipantFailure[] _emptyArray;
      public static OnMuteParticipantFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnMuteParticipantFailure[0];
            }
          }
        }
        return _emptyArray;
      }

      public String onMuteParticipantFailureReason;

      public OnMuteParticipantFailure() {
        clear();
      }

      public OnMuteParticipantFailure clear() {
        onMuteParticipantFailureReason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onMuteParticipantFailureReason.equals("")) {
          output.writeString(1, this.onMuteParticipantFailureReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onMuteParticipantFailureReason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.onMuteParticipantFailureReason);
        }
        return size;
      }

      @Override
      public OnMuteParticipantFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.onMuteParticipantFailureReason = input.readString();
              break;
          }
        }
      }

      public static OnMuteParticipantFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnMuteParticipantFailure(), data);
      }

      public static OnMuteParticipantFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnMuteParticipantFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnSetIsRecordingFailure extends MessageNano {
      private static volatile OnSetIsRecordingFailure[] _emptyArray;
      public static OnSetIsRecordingFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSetIsRecordingFailure[0];
            }
          }
        }
        return _emptyArray;
      }

      public String onSetIsRecordingFailureReason;

      public OnSetIsRecordingFailure() {
        clear();
      }

      public OnSetIsRecordingFailure clear() {
        onSetIsRecordingFailureReason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onSetIsRecordingFailureReason.equals("")) {
          output.writeString(1, this.onSetIsRecordingFailureReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onSetIsRecordingFailureReason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.onSetIsRecordingFailureReason);
        }
        return size;
      }

      @Override
      public OnSetIsRecordingFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.onSetIsRecordingFailureReason = input.readString();
              break;
          }
        }
      }

      public static OnSetIsRecordingFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSetIsRecordingFailure(), data);
      }

      public static OnSetIsRecordingFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSetIsRecordingFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnXMPPAccountInfo extends MessageNano {
      private static volatile OnXMPPAccountInfo[] _emptyArray;
      public static OnXMPPAccountInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnXMPPAccountInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      public XMPPAccountInfoEvent xMPPAccountInfoEvent;

      public OnXMPPAccountInfo() {
        clear();
      }

      public OnXMPPAccountInfo clear() {
        xMPPAccountInfoEvent = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.xMPPAccountInfoEvent != null) {
          output.writeMessage(1, this.xMPPAccountInfoEvent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.xMPPAccountInfoEvent != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.xMPPAccountInfoEvent);
        }
        return size;
      }

      @Override
      public OnXMPPAccountInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              if (this.xMPPAccountInfoEvent == null) {
                this.xMPPAccountInfoEvent = new XMPPAccountInfoEvent();
              }
              input.readMessage(this.xMPPAccountInfoEvent);
              break;
          }
        }
      }

      public static OnXMPPAccountInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnXMPPAccountInfo(), data);
      }

      public static OnXMPPAccountInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnXMPPAccountInfo().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnXMPPAccountInfoFailure extends MessageNano {
      private static volatile OnXMPPAccountInfoFailure[] _emptyArray;
      public static OnXMPPAccountInfoFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnXMPPAccountInfoFailure[0];
            }
          }
        }
        return _emptyArray;
      }

      public String onXMPPAccountInfoFailureReason;

      public OnXMPPAccountInfoFailure() {
        clear();
      }

      public OnXMPPAccountInfoFailure clear() {
        onXMPPAccountInfoFailureReason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onXMPPAccountInfoFailureReason.equals("")) {
          output.writeString(1, this.onXMPPAccountInfoFailureReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onXMPPAccountInfoFailureReason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.onXMPPAccountInfoFailureReason);
        }
        return size;
      }

      @Override
      public OnXMPPAccountInfoFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.onXMPPAccountInfoFailureReason = input.readString();
              break;
          }
        }
      }

      public static OnXMPPAccountInfoFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnXMPPAccountInfoFailure(), data);
      }

      public static OnXMPPAccountInfoFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnXMPPAccountInfoFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceInvite extends MessageNano {
      private static volatile OnQueryConferenceInvite[] _emptyArray;
      public static OnQueryConferenceInvite[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceInvite[0];
            }
          }
        }
        return _emptyArray;
      }

      public String joinUrl;
      public String textInvite;

      public OnQueryConferenceInvite() {
        clear();
      }

      public OnQueryConferenceInvite clear() {
        joinUrl = "";
        textInvite = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.joinUrl.equals("")) {
          output.writeString(1, this.joinUrl);
        }
        if (!this.textInvite.equals("")) {
          output.writeString(2, this.textInvite);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.joinUrl.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.joinUrl);
        }
        if (!this.textInvite.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.textInvite);
        }
        return size;
      }

      @Override
      public OnQueryConferenceInvite mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.joinUrl = input.readString();
              break;
            case 0x12:
              this.textInvite = input.readString();
              break;
          }
        }
      }

      public static OnQueryConferenceInvite parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceInvite(), data);
      }

      public static OnQueryConferenceInvite parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceInvite().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceInviteFailure extends MessageNano {
      private static volatile OnQueryConferenceInviteFailure[] _emptyArray;
      public static OnQueryConferenceInviteFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceInviteFailure[0];
            }
          }
        }
        return _emptyArray;
      }

      public String onXMPPAccountInfoFailureReason;
      public int onXMPPAccountInfoFailureErrorCode;

      public OnQueryConferenceInviteFailure() {
        clear();
      }

      public OnQueryConferenceInviteFailure clear() {
        onXMPPAccountInfoFailureReason = "";
        onXMPPAccountInfoFailureErrorCode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onXMPPAccountInfoFailureReason.equals("")) {
          output.writeString(1, this.onXMPPAccountInfoFailureReason);
        }
        if (this.onXMPPAccountInfoFailureErrorCode != 0) {
          output.writeInt32(2, this.onXMPPAccountInfoFailureErrorCode);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onXMPPAccountInfoFailureReason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.onXMPPAccountInfoFailureReason);
        }
        if (this.onXMPPAccountInfoFailureErrorCode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.onXMPPAccountInfoFailureErrorCode);
        }
        return size;
      }

      @Override
      public OnQueryConferenceInviteFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.onXMPPAccountInfoFailureReason = input.readString();
              break;
            case 0x10:
              this.onXMPPAccountInfoFailureErrorCode = input.readInt32();
              break;
          }
        }
      }

      public static OnQueryConferenceInviteFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceInviteFailure(), data);
      }

      public static OnQueryConferenceInviteFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceInviteFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnSetScreenSharePresenter extends MessageNano {
      private static volatile OnSetScreenSharePresenter[] _emptyArray;
      public static OnSetScreenSharePresenter[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSetScreenSharePresenter[0];
            }
          }
        }
        return _emptyArray;
      }

      public int vccsConferenceParticipantHandle;

      public OnSetScreenSharePresenter() {
        clear();
      }

      public OnSetScreenSharePresenter clear() {
        vccsConferenceParticipantHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsConferenceParticipantHandle != 0) {
          output.writeInt32(1, this.vccsConferenceParticipantHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsConferenceParticipantHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsConferenceParticipantHandle);
        }
        return size;
      }

      @Override
      public OnSetScreenSharePresenter mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.vccsConferenceParticipantHandle = input.readInt32();
              break;
          }
        }
      }

      public static OnSetScreenSharePresenter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSetScreenSharePresenter(), data);
      }

      public static OnSetScreenSharePresenter parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSetScreenSharePresenter().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnScreenShareConfigChanged extends MessageNano {
      private static volatile OnScreenShareConfigChanged[] _emptyArray;
      public static OnScreenShareConfigChanged[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnScreenShareConfigChanged[0];
            }
          }
        }
        return _emptyArray;
      }

      public int vccsConferenceHandle;
      public String screenShareURL;
      public ScreenShareConfigEvent screenShareConfigEvent;

      public OnScreenShareConfigChanged() {
        clear();
      }

      public OnScreenShareConfigChanged clear() {
        vccsConferenceHandle = 0;
        screenShareURL = "";
        screenShareConfigEvent = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsConferenceHandle != 0) {
          output.writeInt32(1, this.vccsConferenceHandle);
        }
        if (!this.screenShareURL.equals("")) {
          output.writeString(2, this.screenShareURL);
        }
        if (this.screenShareConfigEvent != null) {
          output.writeMessage(3, this.screenShareConfigEvent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsConferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsConferenceHandle);
        }
        if (!this.screenShareURL.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.screenShareURL);
        }
        if (this.screenShareConfigEvent != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.screenShareConfigEvent);
        }
        return size;
      }

      @Override
      public OnScreenShareConfigChanged mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.vccsConferenceHandle = input.readInt32();
              break;
            case 0x12:
              this.screenShareURL = input.readString();
              break;
            case 0x1a:
              if (this.screenShareConfigEvent == null) {
                this.screenShareConfigEvent = new ScreenShareConfigEvent();
              }
              input.readMessage(this.screenShareConfigEvent);
              break;
          }
        }
      }

      public static OnScreenShareConfigChanged parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnScreenShareConfigChanged(), data);
      }

      public static OnScreenShareConfigChanged parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnScreenShareConfigChanged().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnScreenShareCommandFailure extends MessageNano {
      private static volatile OnScreenShareCommandFailure[] _emptyArray;
      public static OnScreenShareCommandFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnScreenShareCommandFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnScreenShareCommandFailure() {
        clear();
      }

      public OnScreenShareCommandFailure clear() {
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
      public OnScreenShareCommandFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnScreenShareCommandFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnScreenShareCommandFailure(), data);
      }

      public static OnScreenShareCommandFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnScreenShareCommandFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnMixerOptionsCommandFailure extends MessageNano {
      private static volatile OnMixerOptionsCommandFailure[] _emptyArray;
      public static OnMixerOptionsCommandFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnMixerOptionsCommandFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnMixerOptionsCommandFailure() {
        clear();
      }

      public OnMixerOptionsCommandFailure clear() {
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
      public OnMixerOptionsCommandFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnMixerOptionsCommandFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnMixerOptionsCommandFailure(), data);
      }

      public static OnMixerOptionsCommandFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnMixerOptionsCommandFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnVoiceActivityChanged extends MessageNano {
      private static volatile OnVoiceActivityChanged[] _emptyArray;
      public static OnVoiceActivityChanged[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnVoiceActivityChanged[0];
            }
          }
        }
        return _emptyArray;
      }

      public int vccsConferenceParticipantHandle;
      public int energyLevel;
      public boolean hasAudioFloor;
      public boolean isTalking;

      public OnVoiceActivityChanged() {
        clear();
      }

      public OnVoiceActivityChanged clear() {
        vccsConferenceParticipantHandle = 0;
        energyLevel = 0;
        hasAudioFloor = false;
        isTalking = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsConferenceParticipantHandle != 0) {
          output.writeInt32(1, this.vccsConferenceParticipantHandle);
        }
        if (this.energyLevel != 0) {
          output.writeInt32(2, this.energyLevel);
        }
        if (this.hasAudioFloor) {
          output.writeBool(3, this.hasAudioFloor);
        }
        if (this.isTalking) {
          output.writeBool(4, this.isTalking);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsConferenceParticipantHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.vccsConferenceParticipantHandle);
        }
        if (this.energyLevel != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.energyLevel);
        }
        if (this.hasAudioFloor) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.hasAudioFloor);
        }
        if (this.isTalking) {
          size += CodedOutputByteBufferNano.computeBoolSize(4, this.isTalking);
        }
        return size;
      }

      @Override
      public OnVoiceActivityChanged mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.vccsConferenceParticipantHandle = input.readInt32();
              break;
            case 0x10:
              this.energyLevel = input.readInt32();
              break;
            case 0x18:
              this.hasAudioFloor = input.readBool();
              break;
            case 0x20:
              this.isTalking = input.readBool();
              break;
          }
        }
      }

      public static OnVoiceActivityChanged parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnVoiceActivityChanged(), data);
      }

      public static OnVoiceActivityChanged parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnVoiceActivityChanged().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceHistory extends MessageNano {
      private static volatile OnQueryConferenceHistory[] _emptyArray;
      public static OnQueryConferenceHistory[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceHistory[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnQueryConferenceHistory() {
        clear();
      }

      public OnQueryConferenceHistory clear() {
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
      public OnQueryConferenceHistory mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnQueryConferenceHistory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceHistory(), data);
      }

      public static OnQueryConferenceHistory parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceHistory().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceHistoryFailure extends MessageNano {
      private static volatile OnQueryConferenceHistoryFailure[] _emptyArray;
      public static OnQueryConferenceHistoryFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceHistoryFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnQueryConferenceHistoryFailure() {
        clear();
      }

      public OnQueryConferenceHistoryFailure clear() {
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
      public OnQueryConferenceHistoryFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnQueryConferenceHistoryFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceHistoryFailure(), data);
      }

      public static OnQueryConferenceHistoryFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceHistoryFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnDeleteConferenceHistory extends MessageNano {
      private static volatile OnDeleteConferenceHistory[] _emptyArray;
      public static OnDeleteConferenceHistory[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnDeleteConferenceHistory[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnDeleteConferenceHistory() {
        clear();
      }

      public OnDeleteConferenceHistory clear() {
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
      public OnDeleteConferenceHistory mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnDeleteConferenceHistory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnDeleteConferenceHistory(), data);
      }

      public static OnDeleteConferenceHistory parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnDeleteConferenceHistory().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnDeleteConferenceHistoryFailure extends MessageNano {
      private static volatile OnDeleteConferenceHistoryFailure[] _emptyArray;
      public static OnDeleteConferenceHistoryFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnDeleteConferenceHistoryFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnDeleteConferenceHistoryFailure() {
        clear();
      }

      public OnDeleteConferenceHistoryFailure clear() {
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
      public OnDeleteConferenceHistoryFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnDeleteConferenceHistoryFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnDeleteConferenceHistoryFailure(), data);
      }

      public static OnDeleteConferenceHistoryFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnDeleteConferenceHistoryFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceConfig extends MessageNano {
      private static volatile OnQueryConferenceConfig[] _emptyArray;
      public static OnQueryConferenceConfig[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceConfig[0];
            }
          }
        }
        return _emptyArray;
      }

      public ConferenceConfigEvent conferenceConfigEvent;

      public OnQueryConferenceConfig() {
        clear();
      }

      public OnQueryConferenceConfig clear() {
        conferenceConfigEvent = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conferenceConfigEvent != null) {
          output.writeMessage(1, this.conferenceConfigEvent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conferenceConfigEvent != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.conferenceConfigEvent);
        }
        return size;
      }

      @Override
      public OnQueryConferenceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              if (this.conferenceConfigEvent == null) {
                this.conferenceConfigEvent = new ConferenceConfigEvent();
              }
              input.readMessage(this.conferenceConfigEvent);
              break;
          }
        }
      }

      public static OnQueryConferenceConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceConfig(), data);
      }

      public static OnQueryConferenceConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceConfig().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceConfigFailure extends MessageNano {
      private static volatile OnQueryConferenceConfigFailure[] _emptyArray;
      public static OnQueryConferenceConfigFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceConfigFailure[0];
            }
          }
        }
        return _emptyArray;
      }

      public String onQueryConferenceConfigFailureReason;

      public OnQueryConferenceConfigFailure() {
        clear();
      }

      public OnQueryConferenceConfigFailure clear() {
        onQueryConferenceConfigFailureReason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onQueryConferenceConfigFailureReason.equals("")) {
          output.writeString(1, this.onQueryConferenceConfigFailureReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onQueryConferenceConfigFailureReason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.onQueryConferenceConfigFailureReason);
        }
        return size;
      }

      @Override
      public OnQueryConferenceConfigFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.onQueryConferenceConfigFailureReason = input.readString();
              break;
          }
        }
      }

      public static OnQueryConferenceConfigFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceConfigFailure(), data);
      }

      public static OnQueryConferenceConfigFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceConfigFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnSetConferenceConfigFailure extends MessageNano {
      private static volatile OnSetConferenceConfigFailure[] _emptyArray;
      public static OnSetConferenceConfigFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSetConferenceConfigFailure[0];
            }
          }
        }
        return _emptyArray;
      }

      public String onSetConferenceConfigFailureReason;

      public OnSetConferenceConfigFailure() {
        clear();
      }

      public OnSetConferenceConfigFailure clear() {
        onSetConferenceConfigFailureReason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onSetConferenceConfigFailureReason.equals("")) {
          output.writeString(1, this.onSetConferenceConfigFailureReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onSetConferenceConfigFailureReason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.onSetConferenceConfigFailureReason);
        }
        return size;
      }

      @Override
      public OnSetConferenceConfigFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.onSetConferenceConfigFailureReason = input.readString();
              break;
          }
        }
      }

      public static OnSetConferenceConfigFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSetConferenceConfigFailure(), data);
      }

      public static OnSetConferenceConfigFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSetConferenceConfigFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnConferenceConnectionInfo extends MessageNano {
      private static volatile OnConferenceConnectionInfo[] _emptyArray;
      public static OnConferenceConnectionInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnConferenceConnectionInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      public ConferenceConnectionInfoEvent conferenceConnectionInfoEvent;

      public OnConferenceConnectionInfo() {
        clear();
      }

      public OnConferenceConnectionInfo clear() {
        conferenceConnectionInfoEvent = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conferenceConnectionInfoEvent != null) {
          output.writeMessage(1, this.conferenceConnectionInfoEvent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conferenceConnectionInfoEvent != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.conferenceConnectionInfoEvent);
        }
        return size;
      }

      @Override
      public OnConferenceConnectionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              if (this.conferenceConnectionInfoEvent == null) {
                this.conferenceConnectionInfoEvent = new ConferenceConnectionInfoEvent();
              }
              input.readMessage(this.conferenceConnectionInfoEvent);
              break;
          }
        }
      }

      public static OnConferenceConnectionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnConferenceConnectionInfo(), data);
      }

      public static OnConferenceConnectionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnConferenceConnectionInfo().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnConferenceConnectionInfoFailure extends MessageNano {
      private static volatile OnConferenceConnectionInfoFailure[] _emptyArray;
      public static OnConferenceConnectionInfoFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnConferenceConnectionInfoFailure[0];
            }
          }
        }
        return _emptyArray;
      }

      public int onConferenceConnectionInfoFailureErrorCode;
      public String onConferenceConnectionInfoFailureReason;

      public OnConferenceConnectionInfoFailure() {
        clear();
      }

      public OnConferenceConnectionInfoFailure clear() {
        onConferenceConnectionInfoFailureErrorCode = 0;
        onConferenceConnectionInfoFailureReason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.onConferenceConnectionInfoFailureErrorCode != 0) {
          output.writeInt32(1, this.onConferenceConnectionInfoFailureErrorCode);
        }
        if (!this.onConferenceConnectionInfoFailureReason.equals("")) {
          output.writeString(2, this.onConferenceConnectionInfoFailureReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.onConferenceConnectionInfoFailureErrorCode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.onConferenceConnectionInfoFailureErrorCode);
        }
        if (!this.onConferenceConnectionInfoFailureReason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.onConferenceConnectionInfoFailureReason);
        }
        return size;
      }

      @Override
      public OnConferenceConnectionInfoFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.onConferenceConnectionInfoFailureErrorCode = input.readInt32();
              break;
            case 0x12:
              this.onConferenceConnectionInfoFailureReason = input.readString();
              break;
          }
        }
      }

      public static OnConferenceConnectionInfoFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnConferenceConnectionInfoFailure(), data);
      }

      public static OnConferenceConnectionInfoFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnConferenceConnectionInfoFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnConferenceModeUpdated extends MessageNano {
      private static volatile OnConferenceModeUpdated[] _emptyArray;
      public static OnConferenceModeUpdated[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnConferenceModeUpdated[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnConferenceModeUpdated() {
        clear();
      }

      public OnConferenceModeUpdated clear() {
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
      public OnConferenceModeUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnConferenceModeUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnConferenceModeUpdated(), data);
      }

      public static OnConferenceModeUpdated parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnConferenceModeUpdated().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConferenceListUpdatedEvent extends MessageNano {
      private static volatile ConferenceListUpdatedEvent[] _emptyArray;
      public static ConferenceListUpdatedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConferenceListUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public ConferenceListChange[] conferenceListChange;

      public ConferenceListUpdatedEvent() {
        clear();
      }

      public ConferenceListUpdatedEvent clear() {
        conferenceListChange = ConferenceListChange.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conferenceListChange != null && this.conferenceListChange.length > 0) {
          for (ConferenceListChange element : this.conferenceListChange) {
            if (element != null) output.writeMessage(1, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conferenceListChange != null) {
          for (ConferenceListChange element : this.conferenceListChange) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
        return size;
      }

      @Override
      public ConferenceListUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              int i = this.conferenceListChange == null ? 0 : this.conferenceListChange.length;
              ConferenceListChange[] newArray = new ConferenceListChange[i + count];
              if (i != 0) System.arraycopy(this.conferenceListChange, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new ConferenceListChange();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new ConferenceListChange();
              input.readMessage(newArray[i]);
              this.conferenceListChange = newArray;
              break;
            }
          }
        }
      }

      public static ConferenceListUpdatedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConferenceListUpdatedEvent(), data);
      }

      public static ConferenceListUpdatedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConferenceListUpdatedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConferenceConnectionInfoEvent extends MessageNano {
      private static volatile ConferenceConnectionInfoEvent[] _emptyArray;
      public static ConferenceConnectionInfoEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConferenceConnectionInfoEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public boolean pinRequired;

      public ConferenceConnectionInfoEvent() {
        clear();
      }

      public ConferenceConnectionInfoEvent clear() {
        pinRequired = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.pinRequired) {
          output.writeBool(1, this.pinRequired);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.pinRequired) {
          size += CodedOutputByteBufferNano.computeBoolSize(1, this.pinRequired);
        }
        return size;
      }

      @Override
      public ConferenceConnectionInfoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.pinRequired = input.readBool();
              break;
          }
        }
      }

      public static ConferenceConnectionInfoEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConferenceConnectionInfoEvent(), data);
      }

      public static ConferenceConnectionInfoEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConferenceConnectionInfoEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConferenceConfigEvent extends MessageNano {
      private static volatile ConferenceConfigEvent[] _emptyArray;
      public static ConferenceConfigEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConferenceConfigEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public boolean isModerated;
      public int noModeratorOverrunMinutes;
      public String participantPin;
      public String dropBoxToken;
      public boolean autoRecord;

      public ConferenceConfigEvent() {
        clear();
      }

      public ConferenceConfigEvent clear() {
        isModerated = false;
        noModeratorOverrunMinutes = 0;
        participantPin = "";
        dropBoxToken = "";
        autoRecord = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.isModerated) {
          output.writeBool(1, this.isModerated);
        }
        if (this.noModeratorOverrunMinutes != 0) {
          output.writeInt32(2, this.noModeratorOverrunMinutes);
        }
        if (!this.participantPin.equals("")) {
          output.writeString(3, this.participantPin);
        }
        if (!this.dropBoxToken.equals("")) {
          output.writeString(4, this.dropBoxToken);
        }
        if (this.autoRecord) {
          output.writeBool(5, this.autoRecord);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.isModerated) {
          size += CodedOutputByteBufferNano.computeBoolSize(1, this.isModerated);
        }
        if (this.noModeratorOverrunMinutes != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.noModeratorOverrunMinutes);
        }
        if (!this.participantPin.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.participantPin);
        }
        if (!this.dropBoxToken.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.dropBoxToken);
        }
        if (this.autoRecord) {
          size += CodedOutputByteBufferNano.computeBoolSize(5, this.autoRecord);
        }
        return size;
      }

      @Override
      public ConferenceConfigEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.isModerated = input.readBool();
              break;
            case 0x10:
              this.noModeratorOverrunMinutes = input.readInt32();
              break;
            case 0x1a:
              this.participantPin = input.readString();
              break;
            case 0x22:
              this.dropBoxToken = input.readString();
              break;
            case 0x28:
              this.autoRecord = input.readBool();
              break;
          }
        }
      }

      public static ConferenceConfigEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConferenceConfigEvent(), data);
      }

      public static ConferenceConfigEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConferenceConfigEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SubscribeEvent extends MessageNano {
      private static volatile SubscribeEvent[] _emptyArray;
      public static SubscribeEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SubscribeEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String directSIPAddress;
      public String directSIPProvisioning;

      public SubscribeEvent() {
        clear();
      }

      public SubscribeEvent clear() {
        directSIPAddress = "";
        directSIPProvisioning = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.directSIPAddress.equals("")) {
          output.writeString(1, this.directSIPAddress);
        }
        if (!this.directSIPProvisioning.equals("")) {
          output.writeString(2, this.directSIPProvisioning);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.directSIPAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.directSIPAddress);
        }
        if (!this.directSIPProvisioning.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.directSIPProvisioning);
        }
        return size;
      }

      @Override
      public SubscribeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.directSIPAddress = input.readString();
              break;
            case 0x12:
              this.directSIPProvisioning = input.readString();
              break;
          }
        }
      }

      public static SubscribeEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SubscribeEvent(), data);
      }

      public static SubscribeEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SubscribeEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XMPPAccountInfoEvent extends MessageNano {
      private static volatile XMPPAccountInfoEvent[] _emptyArray;
      public static XMPPAccountInfoEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XMPPAccountInfoEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String domain;
      public String proxy;
      public int port;
      public String chatRoomJid;
      public String userName;
      public String password;

      public XMPPAccountInfoEvent() {
        clear();
      }

      public XMPPAccountInfoEvent clear() {
        domain = "";
        proxy = "";
        port = 0;
        chatRoomJid = "";
        userName = "";
        password = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.domain.equals("")) {
          output.writeString(1, this.domain);
        }
        if (!this.proxy.equals("")) {
          output.writeString(2, this.proxy);
        }
        if (this.port != 0) {
          output.writeInt32(3, this.port);
        }
        if (!this.chatRoomJid.equals("")) {
          output.writeString(4, this.chatRoomJid);
        }
        if (!this.userName.equals("")) {
          output.writeString(5, this.userName);
        }
        if (!this.password.equals("")) {
          output.writeString(6, this.password);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.domain.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.domain);
        }
        if (!this.proxy.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.proxy);
        }
        if (this.port != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.port);
        }
        if (!this.chatRoomJid.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.chatRoomJid);
        }
        if (!this.userName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(5, this.userName);
        }
        if (!this.password.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(6, this.password);
        }
        return size;
      }

      @Override
      public XMPPAccountInfoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.domain = input.readString();
              break;
            case 0x12:
              this.proxy = input.readString();
              break;
            case 0x18:
              this.port = input.readInt32();
              break;
            case 0x22:
              this.chatRoomJid = input.readString();
              break;
            case 0x2a:
              this.userName = input.readString();
              break;
            case 0x32:
              this.password = input.readString();
              break;
          }
        }
      }

      public static XMPPAccountInfoEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XMPPAccountInfoEvent(), data);
      }

      public static XMPPAccountInfoEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XMPPAccountInfoEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ParticipantListUpdatedEvent extends MessageNano {
      private static volatile ParticipantListUpdatedEvent[] _emptyArray;
      public static ParticipantListUpdatedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ParticipantListUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public ParticipantListChange[] participantListChange;

      public ParticipantListUpdatedEvent() {
        clear();
      }

      public ParticipantListUpdatedEvent clear() {
        participantListChange = ParticipantListChange.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.participantListChange != null && this.participantListChange.length > 0) {
          for (ParticipantListChange element : this.participantListChange) {
            if (element != null) output.writeMessage(1, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.participantListChange != null) {
          for (ParticipantListChange element : this.participantListChange) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
        return size;
      }

      @Override
      public ParticipantListUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              int i = this.participantListChange == null ? 0 : this.participantListChange.length;
              ParticipantListChange[] newArray = new ParticipantListChange[i + count];
              if (i != 0) System.arraycopy(this.participantListChange, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new ParticipantListChange();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new ParticipantListChange();
              input.readMessage(newArray[i]);
              this.participantListChange = newArray;
              break;
            }
          }
        }
      }

      public static ParticipantListUpdatedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ParticipantListUpdatedEvent(), data);
      }

      public static ParticipantListUpdatedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ParticipantListUpdatedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ScreenShareConfigEvent extends MessageNano {
      private static volatile ScreenShareConfigEvent[] _emptyArray;
      public static ScreenShareConfigEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ScreenShareConfigEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public ScreenSharingInfo[] screenSharingInfo;
      public String screenShareURL;
      public boolean screenShareActive;
      public int vccsConferenceParticipantHandle;

      public ScreenShareConfigEvent() {
        clear();
      }

      public ScreenShareConfigEvent clear() {
        screenSharingInfo = ScreenSharingInfo.emptyArray();
        screenShareURL = "";
        screenShareActive = false;
        vccsConferenceParticipantHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.screenSharingInfo != null && this.screenSharingInfo.length > 0) {
          for (ScreenSharingInfo element : this.screenSharingInfo) {
            if (element != null) output.writeMessage(1, element);
          }
        }
        if (!this.screenShareURL.equals("")) {
          output.writeString(2, this.screenShareURL);
        }
        if (this.screenShareActive) {
          output.writeBool(3, this.screenShareActive);
        }
        if (this.vccsConferenceParticipantHandle != 0) {
          output.writeInt32(4, this.vccsConferenceParticipantHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.screenSharingInfo != null) {
          for (ScreenSharingInfo element : this.screenSharingInfo) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
        if (!this.screenShareURL.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.screenShareURL);
        }
        if (this.screenShareActive) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.screenShareActive);
        }
        if (this.vccsConferenceParticipantHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(4, this.vccsConferenceParticipantHandle);
        }
        return size;
      }

      @Override
      public ScreenShareConfigEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              int i = this.screenSharingInfo == null ? 0 : this.screenSharingInfo.length;
              ScreenSharingInfo[] newArray = new ScreenSharingInfo[i + count];
              if (i != 0) System.arraycopy(this.screenSharingInfo, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new ScreenSharingInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new ScreenSharingInfo();
              input.readMessage(newArray[i]);
              this.screenSharingInfo = newArray;
              break;
            }
            case 0x12:
              this.screenShareURL = input.readString();
              break;
            case 0x18:
              this.screenShareActive = input.readBool();
              break;
            case 0x20:
              this.vccsConferenceParticipantHandle = input.readInt32();
              break;
          }
        }
      }

      public static ScreenShareConfigEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ScreenShareConfigEvent(), data);
      }

      public static ScreenShareConfigEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ScreenShareConfigEvent().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class VccsConferenceApi extends MessageNano {
    private static volatile VccsConferenceApi[] _emptyArray;
    public static VccsConferenceApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VccsConferenceApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public Subscribe subscribe;
    public Unsubscribe unsubscribe;
    public QueryConferenceList queryConferenceList;
    public QueryConferenceDetails queryConferenceDetails;
    public GetConferenceConnectionInfo getConferenceConnectionInfo;
    public QueryConferenceInvite queryConferenceInvite;
    public QueryConferenceConfig queryConferenceConfig;
    public SetConferenceConfig setConferenceConfig;
    public GetXMPPAccountInfo getXMPPAccountInfo;
    public MuteParticipant muteParticipant;
    public KickParticipant kickParticipant;
    public SetIsRecording setIsRecording;
    public SetRecording setRecording;
    public SetMuteOthers setMuteOthers;
    public SetMuteLock setMuteLock;
    public SetParticipantLock setParticipantLock;
    public SetEntryExitTonesEnabled setEntryExitTonesEnabled;
    public SetScreenSharePresenter setScreenSharePresenter;
    public SetVideoFloorParticipant setVideoFloorParticipant;
    public SetVideoLayout setVideoLayout;
    public int phoneHandle;

    public VccsConferenceApi() {
      clear();
    }

    public VccsConferenceApi clear() {
      subscribe = null;
      unsubscribe = null;
      queryConferenceList = null;
      queryConferenceDetails = null;
      getConferenceConnectionInfo = null;
      queryConferenceInvite = null;
      queryConferenceConfig = null;
      setConferenceConfig = null;
      getXMPPAccountInfo = null;
      muteParticipant = null;
      kickParticipant = null;
      setIsRecording = null;
      setRecording = null;
      setMuteOthers = null;
      setMuteLock = null;
      setParticipantLock = null;
      setEntryExitTonesEnabled = null;
      setScreenSharePresenter = null;
      setVideoFloorParticipant = null;
      setVideoLayout = null;
      phoneHandle = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.subscribe != null) {
        output.writeMessage(1, this.subscribe);
      }
      if (this.unsubscribe != null) {
        output.writeMessage(2, this.unsubscribe);
      }
      if (this.queryConferenceList != null) {
        output.writeMessage(3, this.queryConferenceList);
      }
      if (this.queryConferenceDetails != null) {
        output.writeMessage(4, this.queryConferenceDetails);
      }
      if (this.getConferenceConnectionInfo != null) {
        output.writeMessage(5, this.getConferenceConnectionInfo);
      }
      if (this.queryConferenceInvite != null) {
        output.writeMessage(6, this.queryConferenceInvite);
      }
      if (this.queryConferenceConfig != null) {
        output.writeMessage(7, this.queryConferenceConfig);
      }
      if (this.setConferenceConfig != null) {
        output.writeMessage(8, this.setConferenceConfig);
      }
      if (this.getXMPPAccountInfo != null) {
        output.writeMessage(9, this.getXMPPAccountInfo);
      }
      if (this.muteParticipant != null) {
        output.writeMessage(10, this.muteParticipant);
      }
      if (this.kickParticipant != null) {
        output.writeMessage(11, this.kickParticipant);
      }
      if (this.setIsRecording != null) {
        output.writeMessage(12, this.setIsRecording);
      }
      if (this.setRecording != null) {
        output.writeMessage(13, this.setRecording);
      }
      if (this.setMuteOthers != null) {
        output.writeMessage(14, this.setMuteOthers);
      }
      if (this.setMuteLock != null) {
        output.writeMessage(15, this.setMuteLock);
      }
      if (this.setParticipantLock != null) {
        output.writeMessage(16, this.setParticipantLock);
      }
      if (this.setEntryExitTonesEnabled != null) {
        output.writeMessage(17, this.setEntryExitTonesEnabled);
      }
      if (this.setScreenSharePresenter != null) {
        output.writeMessage(18, this.setScreenSharePresenter);
      }
      if (this.setVideoFloorParticipant != null) {
        output.writeMessage(19, this.setVideoFloorParticipant);
      }
      if (this.setVideoLayout != null) {
        output.writeMessage(20, this.setVideoLayout);
      }
      if (this.phoneHandle != 0) {
        output.writeInt32(21, this.phoneHandle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.subscribe != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.subscribe);
      }
      if (this.unsubscribe != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.unsubscribe);
      }
      if (this.queryConferenceList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.queryConferenceList);
      }
      if (this.queryConferenceDetails != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.queryConferenceDetails);
      }
      if (this.getConferenceConnectionInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.getConferenceConnectionInfo);
      }
      if (this.queryConferenceInvite != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.queryConferenceInvite);
      }
      if (this.queryConferenceConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.queryConferenceConfig);
      }
      if (this.setConferenceConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.setConferenceConfig);
      }
      if (this.getXMPPAccountInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.getXMPPAccountInfo);
      }
      if (this.muteParticipant != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.muteParticipant);
      }
      if (this.kickParticipant != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.kickParticipant);
      }
      if (this.setIsRecording != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.setIsRecording);
      }
      if (this.setRecording != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.setRecording);
      }
      if (this.setMuteOthers != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.setMuteOthers);
      }
      if (this.setMuteLock != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, this.setMuteLock);
      }
      if (this.setParticipantLock != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, this.setParticipantLock);
      }
      if (this.setEntryExitTonesEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, this.setEntryExitTonesEnabled);
      }
      if (this.setScreenSharePresenter != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, this.setScreenSharePresenter);
      }
      if (this.setVideoFloorParticipant != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(19, this.setVideoFloorParticipant);
      }
      if (this.setVideoLayout != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, this.setVideoLayout);
      }
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(21, this.phoneHandle);
      }
      return size;
    }

    @Override
    public VccsConferenceApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.subscribe == null) {
              this.subscribe = new Subscribe();
            }
            input.readMessage(this.subscribe);
            break;
          case 0x12:
            if (this.unsubscribe == null) {
              this.unsubscribe = new Unsubscribe();
            }
            input.readMessage(this.unsubscribe);
            break;
          case 0x1a:
            if (this.queryConferenceList == null) {
              this.queryConferenceList = new QueryConferenceList();
            }
            input.readMessage(this.queryConferenceList);
            break;
          case 0x22:
            if (this.queryConferenceDetails == null) {
              this.queryConferenceDetails = new QueryConferenceDetails();
            }
            input.readMessage(this.queryConferenceDetails);
            break;
          case 0x2a:
            if (this.getConferenceConnectionInfo == null) {
              this.getConferenceConnectionInfo = new GetConferenceConnectionInfo();
            }
            input.readMessage(this.getConferenceConnectionInfo);
            break;
          case 0x32:
            if (this.queryConferenceInvite == null) {
              this.queryConferenceInvite = new QueryConferenceInvite();
            }
            input.readMessage(this.queryConferenceInvite);
            break;
          case 0x3a:
            if (this.queryConferenceConfig == null) {
              this.queryConferenceConfig = new QueryConferenceConfig();
            }
            input.readMessage(this.queryConferenceConfig);
            break;
          case 0x42:
            if (this.setConferenceConfig == null) {
              this.setConferenceConfig = new SetConferenceConfig();
            }
            input.readMessage(this.setConferenceConfig);
            break;
          case 0x4a:
            if (this.getXMPPAccountInfo == null) {
              this.getXMPPAccountInfo = new GetXMPPAccountInfo();
            }
            input.readMessage(this.getXMPPAccountInfo);
            break;
          case 0x52:
            if (this.muteParticipant == null) {
              this.muteParticipant = new MuteParticipant();
            }
            input.readMessage(this.muteParticipant);
            break;
          case 0x5a:
            if (this.kickParticipant == null) {
              this.kickParticipant = new KickParticipant();
            }
            input.readMessage(this.kickParticipant);
            break;
          case 0x62:
            if (this.setIsRecording == null) {
              this.setIsRecording = new SetIsRecording();
            }
            input.readMessage(this.setIsRecording);
            break;
          case 0x6a:
            if (this.setRecording == null) {
              this.setRecording = new SetRecording();
            }
            input.readMessage(this.setRecording);
            break;
          case 0x72:
            if (this.setMuteOthers == null) {
              this.setMuteOthers = new SetMuteOthers();
            }
            input.readMessage(this.setMuteOthers);
            break;
          case 0x7a:
            if (this.setMuteLock == null) {
              this.setMuteLock = new SetMuteLock();
            }
            input.readMessage(this.setMuteLock);
            break;
          case 0x82:
            if (this.setParticipantLock == null) {
              this.setParticipantLock = new SetParticipantLock();
            }
            input.readMessage(this.setParticipantLock);
            break;
          case 0x8a:
            if (this.setEntryExitTonesEnabled == null) {
              this.setEntryExitTonesEnabled = new SetEntryExitTonesEnabled();
            }
            input.readMessage(this.setEntryExitTonesEnabled);
            break;
          case 0x92:
            if (this.setScreenSharePresenter == null) {
              this.setScreenSharePresenter = new SetScreenSharePresenter();
            }
            input.readMessage(this.setScreenSharePresenter);
            break;
          case 0x9a:
            if (this.setVideoFloorParticipant == null) {
              this.setVideoFloorParticipant = new SetVideoFloorParticipant();
            }
            input.readMessage(this.setVideoFloorParticipant);
            break;
          case 0xa2:
            if (this.setVideoLayout == null) {
              this.setVideoLayout = new SetVideoLayout();
            }
            input.readMessage(this.setVideoLayout);
            break;
          case 0xa8:
            this.phoneHandle = input.readInt32();
            break;
        }
      }
    }

    public static VccsConferenceApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VccsConferenceApi(), data);
    }

    public static VccsConferenceApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VccsConferenceApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class Subscribe extends MessageNano {
      private static volatile Subscribe[] _emptyArray;
      public static Subscribe[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Subscribe[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public String bridgeNumber;
      public String hostCode;
      public String accessCode;
      public String appId;
      public String aor;
      public int participantType;
      public int capabilities;

      public Subscribe() {
        clear();
      }

      public Subscribe clear() {
        accountHandle = 0;
        bridgeNumber = "";
        hostCode = "";
        accessCode = "";
        appId = "";
        aor = "";
        participantType = 0;
        capabilities = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (!this.bridgeNumber.equals("")) {
          output.writeString(2, this.bridgeNumber);
        }
        if (!this.hostCode.equals("")) {
          output.writeString(3, this.hostCode);
        }
        if (!this.accessCode.equals("")) {
          output.writeString(4, this.accessCode);
        }
        if (!this.appId.equals("")) {
          output.writeString(5, this.appId);
        }
        if (!this.aor.equals("")) {
          output.writeString(6, this.aor);
        }
        if (this.participantType != 0) {
          output.writeInt32(7, this.participantType);
        }
        if (this.capabilities != 0) {
          output.writeInt32(8, this.capabilities);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (!this.bridgeNumber.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.bridgeNumber);
        }
        if (!this.hostCode.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.hostCode);
        }
        if (!this.accessCode.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.accessCode);
        }
        if (!this.appId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(5, this.appId);
        }
        if (!this.aor.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(6, this.aor);
        }
        if (this.participantType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(7, this.participantType);
        }
        if (this.capabilities != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(8, this.capabilities);
        }
        return size;
      }

      @Override
      public Subscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.bridgeNumber = input.readString();
              break;
            case 0x1a:
              this.hostCode = input.readString();
              break;
            case 0x22:
              this.accessCode = input.readString();
              break;
            case 0x2a:
              this.appId = input.readString();
              break;
            case 0x32:
              this.aor = input.readString();
              break;
            case 0x38:
              this.participantType = input.readInt32();
              break;
            case 0x40:
              this.capabilities = input.readInt32();
              break;
          }
        }
      }

      public static Subscribe parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Subscribe(), data);
      }

      public static Subscribe parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Subscribe().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Unsubscribe extends MessageNano {
      private static volatile Unsubscribe[] _emptyArray;
      public static Unsubscribe[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Unsubscribe[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public String bridgeNumber;

      public Unsubscribe() {
        clear();
      }

      public Unsubscribe clear() {
        accountHandle = 0;
        bridgeNumber = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (!this.bridgeNumber.equals("")) {
          output.writeString(2, this.bridgeNumber);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (!this.bridgeNumber.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.bridgeNumber);
        }
        return size;
      }

      @Override
      public Unsubscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.bridgeNumber = input.readString();
              break;
          }
        }
      }

      public static Unsubscribe parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Unsubscribe(), data);
      }

      public static Unsubscribe parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Unsubscribe().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class QueryConferenceList extends MessageNano {
      private static volatile QueryConferenceList[] _emptyArray;
      public static QueryConferenceList[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new QueryConferenceList[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public QueryConferenceList() {
        clear();
      }

      public QueryConferenceList clear() {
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
      public QueryConferenceList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static QueryConferenceList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryConferenceList(), data);
      }

      public static QueryConferenceList parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryConferenceList().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class QueryConferenceDetails extends MessageNano {
      private static volatile QueryConferenceDetails[] _emptyArray;
      public static QueryConferenceDetails[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new QueryConferenceDetails[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;

      public QueryConferenceDetails() {
        clear();
      }

      public QueryConferenceDetails clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        return size;
      }

      @Override
      public QueryConferenceDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
          }
        }
      }

      public static QueryConferenceDetails parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryConferenceDetails(), data);
      }

      public static QueryConferenceDetails parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryConferenceDetails().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class GetConferenceConnectionInfo extends MessageNano {
      private static volatile GetConferenceConnectionInfo[] _emptyArray;
      public static GetConferenceConnectionInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetConferenceConnectionInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public String subscriptionCode;

      public GetConferenceConnectionInfo() {
        clear();
      }

      public GetConferenceConnectionInfo clear() {
        accountHandle = 0;
        subscriptionCode = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (!this.subscriptionCode.equals("")) {
          output.writeString(2, this.subscriptionCode);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (!this.subscriptionCode.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.subscriptionCode);
        }
        return size;
      }

      @Override
      public GetConferenceConnectionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.subscriptionCode = input.readString();
              break;
          }
        }
      }

      public static GetConferenceConnectionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetConferenceConnectionInfo(), data);
      }

      public static GetConferenceConnectionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetConferenceConnectionInfo().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class QueryConferenceInvite extends MessageNano {
      private static volatile QueryConferenceInvite[] _emptyArray;
      public static QueryConferenceInvite[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new QueryConferenceInvite[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;

      public QueryConferenceInvite() {
        clear();
      }

      public QueryConferenceInvite clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        return size;
      }

      @Override
      public QueryConferenceInvite mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
          }
        }
      }

      public static QueryConferenceInvite parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryConferenceInvite(), data);
      }

      public static QueryConferenceInvite parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryConferenceInvite().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class QueryConferenceConfig extends MessageNano {
      private static volatile QueryConferenceConfig[] _emptyArray;
      public static QueryConferenceConfig[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new QueryConferenceConfig[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;

      public QueryConferenceConfig() {
        clear();
      }

      public QueryConferenceConfig clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        return size;
      }

      @Override
      public QueryConferenceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
          }
        }
      }

      public static QueryConferenceConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryConferenceConfig(), data);
      }

      public static QueryConferenceConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new QueryConferenceConfig().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetConferenceConfig extends MessageNano {
      private static volatile SetConferenceConfig[] _emptyArray;
      public static SetConferenceConfig[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetConferenceConfig[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public String participantPin;
      public String moderatorPin;
      public int videoLayout;
      public int maxParticipants;
      public boolean isModerated;
      public int noModeratorOverrunMinutes;
      public String dropBoxToken;
      public boolean[] options;

      public SetConferenceConfig() {
        clear();
      }

      public SetConferenceConfig clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        participantPin = "";
        moderatorPin = "";
        videoLayout = 0;
        maxParticipants = 0;
        isModerated = false;
        noModeratorOverrunMinutes = 0;
        dropBoxToken = "";
        options = WireFormatNano.EMPTY_BOOLEAN_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (!this.participantPin.equals("")) {
          output.writeString(3, this.participantPin);
        }
        if (!this.moderatorPin.equals("")) {
          output.writeString(4, this.moderatorPin);
        }
        if (this.videoLayout != 0) {
          output.writeInt32(5, this.videoLayout);
        }
        if (this.maxParticipants != 0) {
          output.writeInt32(6, this.maxParticipants);
        }
        if (this.isModerated) {
          output.writeBool(7, this.isModerated);
        }
        if (this.noModeratorOverrunMinutes != 0) {
          output.writeInt32(8, this.noModeratorOverrunMinutes);
        }
        if (!this.dropBoxToken.equals("")) {
          output.writeString(9, this.dropBoxToken);
        }
        if (this.options != null && this.options.length > 0) {
          for (boolean element : this.options) {
            output.writeBool(10, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (!this.participantPin.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.participantPin);
        }
        if (!this.moderatorPin.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.moderatorPin);
        }
        if (this.videoLayout != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(5, this.videoLayout);
        }
        if (this.maxParticipants != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(6, this.maxParticipants);
        }
        if (this.isModerated) {
          size += CodedOutputByteBufferNano.computeBoolSize(7, this.isModerated);
        }
        if (this.noModeratorOverrunMinutes != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(8, this.noModeratorOverrunMinutes);
        }
        if (!this.dropBoxToken.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(9, this.dropBoxToken);
        }
        if (this.options != null) {
          for (boolean element : this.options) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, element);
          }
        }
        return size;
      }

      @Override
      public SetConferenceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x1a:
              this.participantPin = input.readString();
              break;
            case 0x22:
              this.moderatorPin = input.readString();
              break;
            case 0x28:
              this.videoLayout = input.readInt32();
              break;
            case 0x30:
              this.maxParticipants = input.readInt32();
              break;
            case 0x38:
              this.isModerated = input.readBool();
              break;
            case 0x40:
              this.noModeratorOverrunMinutes = input.readInt32();
              break;
            case 0x4a:
              this.dropBoxToken = input.readString();
              break;
            case 0x50: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x50);
              int i = this.options == null ? 0 : this.options.length;
              boolean[] newArray = new boolean[i + count];
              if (i != 0) System.arraycopy(this.options, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readBool();
                input.readTag();
              }
              newArray[i] = input.readBool();
              this.options = newArray;
              break;
            }
            case 0x52: {
              int limit = input.pushLimit(input.readRawVarint32());
              int count = 0;
              int startPos = input.getPosition();
              while (input.getBytesUntilLimit() > 0) {
                input.readBool();
                count++;
              }
              input.rewindToPosition(startPos);
              int i = this.options == null ? 0 : this.options.length;
              boolean[] newArray = new boolean[i + count];
              if (i != 0) System.arraycopy(this.options, 0, newArray, 0, i);
              for (; i < newArray.length; i++) {
                newArray[i] = input.readBool();
              }
              this.options = newArray;
              input.popLimit(limit);
              break;
            }
          }
        }
      }

      public static SetConferenceConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetConferenceConfig(), data);
      }

      public static SetConferenceConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetConferenceConfig().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class GetXMPPAccountInfo extends MessageNano {
      private static volatile GetXMPPAccountInfo[] _emptyArray;
      public static GetXMPPAccountInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetXMPPAccountInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public boolean regenerate;

      public GetXMPPAccountInfo() {
        clear();
      }

      public GetXMPPAccountInfo clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        regenerate = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.regenerate) {
          output.writeBool(3, this.regenerate);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.regenerate) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.regenerate);
        }
        return size;
      }

      @Override
      public GetXMPPAccountInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.regenerate = input.readBool();
              break;
          }
        }
      }

      public static GetXMPPAccountInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetXMPPAccountInfo(), data);
      }

      public static GetXMPPAccountInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetXMPPAccountInfo().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MuteParticipant extends MessageNano {
      private static volatile MuteParticipant[] _emptyArray;
      public static MuteParticipant[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MuteParticipant[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public int participantHandle;
      public boolean mute;

      public MuteParticipant() {
        clear();
      }

      public MuteParticipant clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        participantHandle = 0;
        mute = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.participantHandle != 0) {
          output.writeInt32(3, this.participantHandle);
        }
        if (this.mute) {
          output.writeBool(4, this.mute);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.participantHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.participantHandle);
        }
        if (this.mute) {
          size += CodedOutputByteBufferNano.computeBoolSize(4, this.mute);
        }
        return size;
      }

      @Override
      public MuteParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.participantHandle = input.readInt32();
              break;
            case 0x20:
              this.mute = input.readBool();
              break;
          }
        }
      }

      public static MuteParticipant parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MuteParticipant(), data);
      }

      public static MuteParticipant parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MuteParticipant().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class KickParticipant extends MessageNano {
      private static volatile KickParticipant[] _emptyArray;
      public static KickParticipant[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new KickParticipant[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public int participantHandle;

      public KickParticipant() {
        clear();
      }

      public KickParticipant clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        participantHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.participantHandle != 0) {
          output.writeInt32(3, this.participantHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.participantHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.participantHandle);
        }
        return size;
      }

      @Override
      public KickParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.participantHandle = input.readInt32();
              break;
          }
        }
      }

      public static KickParticipant parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new KickParticipant(), data);
      }

      public static KickParticipant parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new KickParticipant().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetIsRecording extends MessageNano {
      private static volatile SetIsRecording[] _emptyArray;
      public static SetIsRecording[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetIsRecording[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public int participantHandle;
      public boolean recording;

      public SetIsRecording() {
        clear();
      }

      public SetIsRecording clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        participantHandle = 0;
        recording = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.participantHandle != 0) {
          output.writeInt32(3, this.participantHandle);
        }
        if (this.recording) {
          output.writeBool(4, this.recording);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.participantHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.participantHandle);
        }
        if (this.recording) {
          size += CodedOutputByteBufferNano.computeBoolSize(4, this.recording);
        }
        return size;
      }

      @Override
      public SetIsRecording mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.participantHandle = input.readInt32();
              break;
            case 0x20:
              this.recording = input.readBool();
              break;
          }
        }
      }

      public static SetIsRecording parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetIsRecording(), data);
      }

      public static SetIsRecording parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetIsRecording().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetRecording extends MessageNano {
      private static volatile SetRecording[] _emptyArray;
      public static SetRecording[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetRecording[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public boolean recording;

      public SetRecording() {
        clear();
      }

      public SetRecording clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        recording = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.recording) {
          output.writeBool(3, this.recording);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.recording) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.recording);
        }
        return size;
      }

      @Override
      public SetRecording mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.recording = input.readBool();
              break;
          }
        }
      }

      public static SetRecording parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetRecording(), data);
      }

      public static SetRecording parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetRecording().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetMuteOthers extends MessageNano {
      private static volatile SetMuteOthers[] _emptyArray;
      public static SetMuteOthers[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetMuteOthers[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public boolean mute;

      public SetMuteOthers() {
        clear();
      }

      public SetMuteOthers clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        mute = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.mute) {
          output.writeBool(3, this.mute);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.mute) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.mute);
        }
        return size;
      }

      @Override
      public SetMuteOthers mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.mute = input.readBool();
              break;
          }
        }
      }

      public static SetMuteOthers parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetMuteOthers(), data);
      }

      public static SetMuteOthers parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetMuteOthers().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetMuteLock extends MessageNano {
      private static volatile SetMuteLock[] _emptyArray;
      public static SetMuteLock[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetMuteLock[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public boolean locked;

      public SetMuteLock() {
        clear();
      }

      public SetMuteLock clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        locked = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.locked) {
          output.writeBool(3, this.locked);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.locked) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.locked);
        }
        return size;
      }

      @Override
      public SetMuteLock mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.locked = input.readBool();
              break;
          }
        }
      }

      public static SetMuteLock parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetMuteLock(), data);
      }

      public static SetMuteLock parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetMuteLock().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetParticipantLock extends MessageNano {
      private static volatile SetParticipantLock[] _emptyArray;
      public static SetParticipantLock[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetParticipantLock[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public boolean locked;

      public SetParticipantLock() {
        clear();
      }

      public SetParticipantLock clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        locked = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.locked) {
          output.writeBool(3, this.locked);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.locked) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.locked);
        }
        return size;
      }

      @Override
      public SetParticipantLock mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.locked = input.readBool();
              break;
          }
        }
      }

      public static SetParticipantLock parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetParticipantLock(), data);
      }

      public static SetParticipantLock parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetParticipantLock().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetEntryExitTonesEnabled extends MessageNano {
      private static volatile SetEntryExitTonesEnabled[] _emptyArray;
      public static SetEntryExitTonesEnabled[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetEntryExitTonesEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public boolean enabled;

      public SetEntryExitTonesEnabled() {
        clear();
      }

      public SetEntryExitTonesEnabled clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.enabled) {
          output.writeBool(3, this.enabled);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.enabled) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
        }
        return size;
      }

      @Override
      public SetEntryExitTonesEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.enabled = input.readBool();
              break;
          }
        }
      }

      public static SetEntryExitTonesEnabled parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetEntryExitTonesEnabled(), data);
      }

      public static SetEntryExitTonesEnabled parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetEntryExitTonesEnabled().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetScreenSharePresenter extends MessageNano {
      private static volatile SetScreenSharePresenter[] _emptyArray;
      public static SetScreenSharePresenter[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetScreenSharePresenter[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public int participantHandle;

      public SetScreenSharePresenter() {
        clear();
      }

      public SetScreenSharePresenter clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        participantHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.participantHandle != 0) {
          output.writeInt32(3, this.participantHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.participantHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.participantHandle);
        }
        return size;
      }

      @Override
      public SetScreenSharePresenter mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.participantHandle = input.readInt32();
              break;
          }
        }
      }

      public static SetScreenSharePresenter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetScreenSharePresenter(), data);
      }

      public static SetScreenSharePresenter parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetScreenSharePresenter().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetVideoFloorParticipant extends MessageNano {
      private static volatile SetVideoFloorParticipant[] _emptyArray;
      public static SetVideoFloorParticipant[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetVideoFloorParticipant[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public int participantHandle;

      public SetVideoFloorParticipant() {
        clear();
      }

      public SetVideoFloorParticipant clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        participantHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.participantHandle != 0) {
          output.writeInt32(3, this.participantHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.participantHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.participantHandle);
        }
        return size;
      }

      @Override
      public SetVideoFloorParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.participantHandle = input.readInt32();
              break;
          }
        }
      }

      public static SetVideoFloorParticipant parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetVideoFloorParticipant(), data);
      }

      public static SetVideoFloorParticipant parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetVideoFloorParticipant().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetVideoLayout extends MessageNano {
      private static volatile SetVideoLayout[] _emptyArray;
      public static SetVideoLayout[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetVideoLayout[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int conferenceHandle;
      public int videoLayout;

      public SetVideoLayout() {
        clear();
      }

      public SetVideoLayout clear() {
        accountHandle = 0;
        conferenceHandle = 0;
        videoLayout = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          output.writeInt32(2, this.conferenceHandle);
        }
        if (this.videoLayout != 0) {
          output.writeInt32(3, this.videoLayout);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.conferenceHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.conferenceHandle);
        }
        if (this.videoLayout != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.videoLayout);
        }
        return size;
      }

      @Override
      public SetVideoLayout mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x10:
              this.conferenceHandle = input.readInt32();
              break;
            case 0x18:
              this.videoLayout = input.readInt32();
              break;
          }
        }
      }

      public static SetVideoLayout parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetVideoLayout(), data);
      }

      public static SetVideoLayout parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetVideoLayout().mergeFrom(input);
      }
    }
  }
}
