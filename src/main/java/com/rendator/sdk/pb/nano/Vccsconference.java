package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Conferences on a collaboration (VCCS) server.
 */
public interface Vccsconference {

  final class ConferenceDetails extends MessageNano {
    public int id;
    public String title = "";
    public String sipAddress = "";
    public String bridgeNumber = "";
    public String screenshareUrl = "";
    public int currentVideoLayout;
    public boolean isConferenceLive;
    public boolean muteLocked;
    public boolean isRecording;
    public int presenterNumber;
    public int socketParticipantNumber;
    public boolean socketModerator;
    public ParticipantStatus[] participiants = new ParticipantStatus[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.id != 0) output.writeInt32(1, id);
      if (!this.title.equals("")) output.writeString(2, title);
      if (!this.sipAddress.equals("")) output.writeString(3, sipAddress);
      if (!this.bridgeNumber.equals("")) output.writeString(4, bridgeNumber);
      if (!this.screenshareUrl.equals("")) output.writeString(5, screenshareUrl);
      if (this.currentVideoLayout != 0) output.writeInt32(6, currentVideoLayout);
      if (this.isConferenceLive) output.writeBool(7, isConferenceLive);
      if (this.muteLocked) output.writeBool(8, muteLocked);
      if (this.isRecording) output.writeBool(9, isRecording);
      if (this.presenterNumber != 0) output.writeInt32(10, presenterNumber);
      if (this.socketParticipantNumber != 0) output.writeInt32(11, socketParticipantNumber);
      if (this.socketModerator) output.writeBool(12, socketModerator);
      for (ParticipantStatus element : participiants) if (element != null) output.writeMessage(13, element);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.id != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, id);
      if (!this.title.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, title);
      if (!this.sipAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, sipAddress);
      if (!this.bridgeNumber.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, bridgeNumber);
      if (!this.screenshareUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, screenshareUrl);
      if (this.currentVideoLayout != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, currentVideoLayout);
      if (this.isConferenceLive) size += CodedOutputByteBufferNano.computeBoolSize(7, isConferenceLive);
      if (this.muteLocked) size += CodedOutputByteBufferNano.computeBoolSize(8, muteLocked);
      if (this.isRecording) size += CodedOutputByteBufferNano.computeBoolSize(9, isRecording);
      if (this.presenterNumber != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, presenterNumber);
      if (this.socketParticipantNumber != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, socketParticipantNumber);
      if (this.socketModerator) size += CodedOutputByteBufferNano.computeBoolSize(12, socketModerator);
      for (ParticipantStatus element : participiants) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(13, element);
      return size;
    }

    @Override
    public ConferenceDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: id = input.readInt32(); break;
          case 0x12: title = input.readString(); break;
          case 0x1a: sipAddress = input.readString(); break;
          case 0x22: bridgeNumber = input.readString(); break;
          case 0x2a: screenshareUrl = input.readString(); break;
          case 0x30: currentVideoLayout = input.readInt32(); break;
          case 0x38: isConferenceLive = input.readBool(); break;
          case 0x40: muteLocked = input.readBool(); break;
          case 0x48: isRecording = input.readBool(); break;
          case 0x50: presenterNumber = input.readInt32(); break;
          case 0x58: socketParticipantNumber = input.readInt32(); break;
          case 0x60: socketModerator = input.readBool(); break;
          case 0x6a: participiants = java.util.Arrays.copyOf(participiants, participiants.length + 1); input.readMessage(participiants[participiants.length - 1] = new ParticipantStatus()); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class ParticipantStatus extends MessageNano {
    public int participantNumber;
    public String displayName = "";
    public String sipAddress = "";
    public String sipUsername = "";
    public String xmppUsername = "";
    public int callStatus;
    public int capabilites;
    public long startTime;
    public long endTime;
    public boolean isModerator;
    public boolean isMuted;
    public boolean isRecording;
    public boolean hasVideoFloor;
    public int participantType;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.participantNumber != 0) output.writeInt32(1, participantNumber);
      if (!this.displayName.equals("")) output.writeString(2, displayName);
      if (!this.sipAddress.equals("")) output.writeString(3, sipAddress);
      if (!this.sipUsername.equals("")) output.writeString(4, sipUsername);
      if (!this.xmppUsername.equals("")) output.writeString(5, xmppUsername);
      if (this.callStatus != 0) output.writeInt32(6, callStatus);
      if (this.capabilites != 0) output.writeInt32(7, capabilites);
      if (this.startTime != 0) output.writeInt64(8, startTime);
      if (this.endTime != 0) output.writeInt64(9, endTime);
      if (this.isModerator) output.writeBool(10, isModerator);
      if (this.isMuted) output.writeBool(11, isMuted);
      if (this.isRecording) output.writeBool(12, isRecording);
      if (this.hasVideoFloor) output.writeBool(13, hasVideoFloor);
      if (this.participantType != 0) output.writeInt32(14, participantType);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.participantNumber != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, participantNumber);
      if (!this.displayName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, displayName);
      if (!this.sipAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, sipAddress);
      if (!this.sipUsername.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, sipUsername);
      if (!this.xmppUsername.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, xmppUsername);
      if (this.callStatus != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, callStatus);
      if (this.capabilites != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, capabilites);
      if (this.startTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(8, startTime);
      if (this.endTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, endTime);
      if (this.isModerator) size += CodedOutputByteBufferNano.computeBoolSize(10, isModerator);
      if (this.isMuted) size += CodedOutputByteBufferNano.computeBoolSize(11, isMuted);
      if (this.isRecording) size += CodedOutputByteBufferNano.computeBoolSize(12, isRecording);
      if (this.hasVideoFloor) size += CodedOutputByteBufferNano.computeBoolSize(13, hasVideoFloor);
      if (this.participantType != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, participantType);
      return size;
    }

    @Override
    public ParticipantStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: participantNumber = input.readInt32(); break;
          case 0x12: displayName = input.readString(); break;
          case 0x1a: sipAddress = input.readString(); break;
          case 0x22: sipUsername = input.readString(); break;
          case 0x2a: xmppUsername = input.readString(); break;
          case 0x30: callStatus = input.readInt32(); break;
          case 0x38: capabilites = input.readInt32(); break;
          case 0x40: startTime = input.readInt64(); break;
          case 0x48: endTime = input.readInt64(); break;
          case 0x50: isModerator = input.readBool(); break;
          case 0x58: isMuted = input.readBool(); break;
          case 0x60: isRecording = input.readBool(); break;
          case 0x68: hasVideoFloor = input.readBool(); break;
          case 0x70: participantType = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class ScreenSharingInfo extends MessageNano {
    public String name = "";
    public String value = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.name.equals("")) output.writeString(1, name);
      if (!this.value.equals("")) output.writeString(2, value);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, name);
      if (!this.value.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, value);
      return size;
    }

    @Override
    public ScreenSharingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: name = input.readString(); break;
          case 0x12: value = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class ConferenceListChange extends MessageNano {
    public ConferenceDetails conferenceDetails;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (conferenceDetails != null) output.writeMessage(1, conferenceDetails);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (conferenceDetails != null) size += CodedOutputByteBufferNano.computeMessageSize(1, conferenceDetails);
      return size;
    }

    @Override
    public ConferenceListChange mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (conferenceDetails == null) conferenceDetails = new ConferenceDetails(); input.readMessage(conferenceDetails); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class ParticipantListChange extends MessageNano {
    public ParticipantStatus participantStatus;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (participantStatus != null) output.writeMessage(1, participantStatus);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (participantStatus != null) size += CodedOutputByteBufferNano.computeMessageSize(1, participantStatus);
      return size;
    }

    @Override
    public ParticipantListChange mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (participantStatus == null) participantStatus = new ParticipantStatus(); input.readMessage(participantStatus); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class VccsConferenceEvents extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public OnSubscribe subscribe;
    public OnSubscribeFailure subscribeFailure;
    public OnUnsubscribe unsubscribe;
    public OnUnsubscribeFailure unsubscribeFailure;
    public OnConferenceListUpdated conferenceListUpdated;
    public OnQueryConferenceListFailure queryConferenceListFailure;
    public OnParticipantListUpdated participantListUpdated;
    public OnSetConferenceModeFailure setConferenceModeFailure;
    public OnKickParticipantFailure kickParticipantFailure;
    public OnMuteParticipantFailure muteParticipantFailure;
    public OnSetIsRecordingFailure setIsRecordingFailure;
    public OnXMPPAccountInfo xmppAccountInfo;
    public OnXMPPAccountInfoFailure xmppAccountInfoFailure;
    public OnQueryConferenceInvite queryConferenceInvite;
    public OnQueryConferenceInviteFailure queryConferenceInviteFailure;
    public OnSetScreenSharePresenter setScreenSharePresenter;
    public OnScreenShareConfigChanged screenShareConfigChanged;
    public OnScreenShareCommandFailure screenShareCommandFailure;
    public OnMixerOptionsCommandFailure mixerOptionsCommandFailure;
    public OnVoiceActivityChanged voiceActivityChanged;
    public OnQueryConferenceHistory queryConferenceHistory;
    public OnQueryConferenceHistoryFailure queryConferenceHistoryFailure;
    public OnDeleteConferenceHistory deleteConferenceHistory;
    public OnDeleteConferenceHistoryFailure deleteConferenceHistoryFailure;
    public OnQueryConferenceConfig queryConferenceConfig;
    public OnQueryConferenceConfigFailure queryConferenceConfigFailure;
    public OnSetConferenceConfigFailure setConferenceConfigFailure;
    public OnConferenceConnectionInfo conferenceConnectionInfo;
    public OnConferenceConnectionInfoFailure conferenceConnectionInfoFailure;
    public OnConferenceModeUpdated conferenceModeUpdated;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (subscribe != null) output.writeMessage(3, subscribe);
      if (subscribeFailure != null) output.writeMessage(4, subscribeFailure);
      if (unsubscribe != null) output.writeMessage(5, unsubscribe);
      if (unsubscribeFailure != null) output.writeMessage(6, unsubscribeFailure);
      if (conferenceListUpdated != null) output.writeMessage(7, conferenceListUpdated);
      if (queryConferenceListFailure != null) output.writeMessage(8, queryConferenceListFailure);
      if (participantListUpdated != null) output.writeMessage(9, participantListUpdated);
      if (setConferenceModeFailure != null) output.writeMessage(10, setConferenceModeFailure);
      if (kickParticipantFailure != null) output.writeMessage(11, kickParticipantFailure);
      if (muteParticipantFailure != null) output.writeMessage(12, muteParticipantFailure);
      if (setIsRecordingFailure != null) output.writeMessage(13, setIsRecordingFailure);
      if (xmppAccountInfo != null) output.writeMessage(14, xmppAccountInfo);
      if (xmppAccountInfoFailure != null) output.writeMessage(15, xmppAccountInfoFailure);
      if (queryConferenceInvite != null) output.writeMessage(16, queryConferenceInvite);
      if (queryConferenceInviteFailure != null) output.writeMessage(17, queryConferenceInviteFailure);
      if (setScreenSharePresenter != null) output.writeMessage(18, setScreenSharePresenter);
      if (screenShareConfigChanged != null) output.writeMessage(19, screenShareConfigChanged);
      if (screenShareCommandFailure != null) output.writeMessage(20, screenShareCommandFailure);
      if (mixerOptionsCommandFailure != null) output.writeMessage(21, mixerOptionsCommandFailure);
      if (voiceActivityChanged != null) output.writeMessage(22, voiceActivityChanged);
      if (queryConferenceHistory != null) output.writeMessage(23, queryConferenceHistory);
      if (queryConferenceHistoryFailure != null) output.writeMessage(24, queryConferenceHistoryFailure);
      if (deleteConferenceHistory != null) output.writeMessage(25, deleteConferenceHistory);
      if (deleteConferenceHistoryFailure != null) output.writeMessage(26, deleteConferenceHistoryFailure);
      if (queryConferenceConfig != null) output.writeMessage(27, queryConferenceConfig);
      if (queryConferenceConfigFailure != null) output.writeMessage(28, queryConferenceConfigFailure);
      if (setConferenceConfigFailure != null) output.writeMessage(29, setConferenceConfigFailure);
      if (conferenceConnectionInfo != null) output.writeMessage(30, conferenceConnectionInfo);
      if (conferenceConnectionInfoFailure != null) output.writeMessage(31, conferenceConnectionInfoFailure);
      if (conferenceModeUpdated != null) output.writeMessage(32, conferenceModeUpdated);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (subscribe != null) size += CodedOutputByteBufferNano.computeMessageSize(3, subscribe);
      if (subscribeFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(4, subscribeFailure);
      if (unsubscribe != null) size += CodedOutputByteBufferNano.computeMessageSize(5, unsubscribe);
      if (unsubscribeFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(6, unsubscribeFailure);
      if (conferenceListUpdated != null) size += CodedOutputByteBufferNano.computeMessageSize(7, conferenceListUpdated);
      if (queryConferenceListFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(8, queryConferenceListFailure);
      if (participantListUpdated != null) size += CodedOutputByteBufferNano.computeMessageSize(9, participantListUpdated);
      if (setConferenceModeFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(10, setConferenceModeFailure);
      if (kickParticipantFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(11, kickParticipantFailure);
      if (muteParticipantFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(12, muteParticipantFailure);
      if (setIsRecordingFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(13, setIsRecordingFailure);
      if (xmppAccountInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(14, xmppAccountInfo);
      if (xmppAccountInfoFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(15, xmppAccountInfoFailure);
      if (queryConferenceInvite != null) size += CodedOutputByteBufferNano.computeMessageSize(16, queryConferenceInvite);
      if (queryConferenceInviteFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(17, queryConferenceInviteFailure);
      if (setScreenSharePresenter != null) size += CodedOutputByteBufferNano.computeMessageSize(18, setScreenSharePresenter);
      if (screenShareConfigChanged != null) size += CodedOutputByteBufferNano.computeMessageSize(19, screenShareConfigChanged);
      if (screenShareCommandFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(20, screenShareCommandFailure);
      if (mixerOptionsCommandFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(21, mixerOptionsCommandFailure);
      if (voiceActivityChanged != null) size += CodedOutputByteBufferNano.computeMessageSize(22, voiceActivityChanged);
      if (queryConferenceHistory != null) size += CodedOutputByteBufferNano.computeMessageSize(23, queryConferenceHistory);
      if (queryConferenceHistoryFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(24, queryConferenceHistoryFailure);
      if (deleteConferenceHistory != null) size += CodedOutputByteBufferNano.computeMessageSize(25, deleteConferenceHistory);
      if (deleteConferenceHistoryFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(26, deleteConferenceHistoryFailure);
      if (queryConferenceConfig != null) size += CodedOutputByteBufferNano.computeMessageSize(27, queryConferenceConfig);
      if (queryConferenceConfigFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(28, queryConferenceConfigFailure);
      if (setConferenceConfigFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(29, setConferenceConfigFailure);
      if (conferenceConnectionInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(30, conferenceConnectionInfo);
      if (conferenceConnectionInfoFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(31, conferenceConnectionInfoFailure);
      if (conferenceModeUpdated != null) size += CodedOutputByteBufferNano.computeMessageSize(32, conferenceModeUpdated);
      return size;
    }

    @Override
    public VccsConferenceEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x1a: if (subscribe == null) subscribe = new OnSubscribe(); input.readMessage(subscribe); break;
          case 0x22: if (subscribeFailure == null) subscribeFailure = new OnSubscribeFailure(); input.readMessage(subscribeFailure); break;
          case 0x2a: if (unsubscribe == null) unsubscribe = new OnUnsubscribe(); input.readMessage(unsubscribe); break;
          case 0x32: if (unsubscribeFailure == null) unsubscribeFailure = new OnUnsubscribeFailure(); input.readMessage(unsubscribeFailure); break;
          case 0x3a: if (conferenceListUpdated == null) conferenceListUpdated = new OnConferenceListUpdated(); input.readMessage(conferenceListUpdated); break;
          case 0x42: if (queryConferenceListFailure == null) queryConferenceListFailure = new OnQueryConferenceListFailure(); input.readMessage(queryConferenceListFailure); break;
          case 0x4a: if (participantListUpdated == null) participantListUpdated = new OnParticipantListUpdated(); input.readMessage(participantListUpdated); break;
          case 0x52: if (setConferenceModeFailure == null) setConferenceModeFailure = new OnSetConferenceModeFailure(); input.readMessage(setConferenceModeFailure); break;
          case 0x5a: if (kickParticipantFailure == null) kickParticipantFailure = new OnKickParticipantFailure(); input.readMessage(kickParticipantFailure); break;
          case 0x62: if (muteParticipantFailure == null) muteParticipantFailure = new OnMuteParticipantFailure(); input.readMessage(muteParticipantFailure); break;
          case 0x6a: if (setIsRecordingFailure == null) setIsRecordingFailure = new OnSetIsRecordingFailure(); input.readMessage(setIsRecordingFailure); break;
          case 0x72: if (xmppAccountInfo == null) xmppAccountInfo = new OnXMPPAccountInfo(); input.readMessage(xmppAccountInfo); break;
          case 0x7a: if (xmppAccountInfoFailure == null) xmppAccountInfoFailure = new OnXMPPAccountInfoFailure(); input.readMessage(xmppAccountInfoFailure); break;
          case 0x82: if (queryConferenceInvite == null) queryConferenceInvite = new OnQueryConferenceInvite(); input.readMessage(queryConferenceInvite); break;
          case 0x8a: if (queryConferenceInviteFailure == null) queryConferenceInviteFailure = new OnQueryConferenceInviteFailure(); input.readMessage(queryConferenceInviteFailure); break;
          case 0x92: if (setScreenSharePresenter == null) setScreenSharePresenter = new OnSetScreenSharePresenter(); input.readMessage(setScreenSharePresenter); break;
          case 0x9a: if (screenShareConfigChanged == null) screenShareConfigChanged = new OnScreenShareConfigChanged(); input.readMessage(screenShareConfigChanged); break;
          case 0xa2: if (screenShareCommandFailure == null) screenShareCommandFailure = new OnScreenShareCommandFailure(); input.readMessage(screenShareCommandFailure); break;
          case 0xaa: if (mixerOptionsCommandFailure == null) mixerOptionsCommandFailure = new OnMixerOptionsCommandFailure(); input.readMessage(mixerOptionsCommandFailure); break;
          case 0xb2: if (voiceActivityChanged == null) voiceActivityChanged = new OnVoiceActivityChanged(); input.readMessage(voiceActivityChanged); break;
          case 0xba: if (queryConferenceHistory == null) queryConferenceHistory = new OnQueryConferenceHistory(); input.readMessage(queryConferenceHistory); break;
          case 0xc2: if (queryConferenceHistoryFailure == null) queryConferenceHistoryFailure = new OnQueryConferenceHistoryFailure(); input.readMessage(queryConferenceHistoryFailure); break;
          case 0xca: if (deleteConferenceHistory == null) deleteConferenceHistory = new OnDeleteConferenceHistory(); input.readMessage(deleteConferenceHistory); break;
          case 0xd2: if (deleteConferenceHistoryFailure == null) deleteConferenceHistoryFailure = new OnDeleteConferenceHistoryFailure(); input.readMessage(deleteConferenceHistoryFailure); break;
          case 0xda: if (queryConferenceConfig == null) queryConferenceConfig = new OnQueryConferenceConfig(); input.readMessage(queryConferenceConfig); break;
          case 0xe2: if (queryConferenceConfigFailure == null) queryConferenceConfigFailure = new OnQueryConferenceConfigFailure(); input.readMessage(queryConferenceConfigFailure); break;
          case 0xea: if (setConferenceConfigFailure == null) setConferenceConfigFailure = new OnSetConferenceConfigFailure(); input.readMessage(setConferenceConfigFailure); break;
          case 0xf2: if (conferenceConnectionInfo == null) conferenceConnectionInfo = new OnConferenceConnectionInfo(); input.readMessage(conferenceConnectionInfo); break;
          case 0xfa: if (conferenceConnectionInfoFailure == null) conferenceConnectionInfoFailure = new OnConferenceConnectionInfoFailure(); input.readMessage(conferenceConnectionInfoFailure); break;
          case 0x102: if (conferenceModeUpdated == null) conferenceModeUpdated = new OnConferenceModeUpdated(); input.readMessage(conferenceModeUpdated); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class OnSubscribe extends MessageNano {
      public int vccsAccountHandle;
      public int vccsConferenceHandle;
      public SubscribeEvent subscribeEvent;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsAccountHandle != 0) output.writeInt32(1, vccsAccountHandle);
        if (this.vccsConferenceHandle != 0) output.writeInt32(2, vccsConferenceHandle);
        if (subscribeEvent != null) output.writeMessage(3, subscribeEvent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsAccountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, vccsAccountHandle);
        if (this.vccsConferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, vccsConferenceHandle);
        if (subscribeEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(3, subscribeEvent);
        return size;
      }

      @Override
      public OnSubscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: vccsAccountHandle = input.readInt32(); break;
            case 0x10: vccsConferenceHandle = input.readInt32(); break;
            case 0x1a: if (subscribeEvent == null) subscribeEvent = new SubscribeEvent(); input.readMessage(subscribeEvent); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnSubscribeFailure extends MessageNano {
      public String subscribeFailureReason = "";
      public int subscribeFailureErrorCode;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.subscribeFailureReason.equals("")) output.writeString(1, subscribeFailureReason);
        if (this.subscribeFailureErrorCode != 0) output.writeInt32(2, subscribeFailureErrorCode);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.subscribeFailureReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, subscribeFailureReason);
        if (this.subscribeFailureErrorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, subscribeFailureErrorCode);
        return size;
      }

      @Override
      public OnSubscribeFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: subscribeFailureReason = input.readString(); break;
            case 0x10: subscribeFailureErrorCode = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnUnsubscribe extends MessageNano {
      public int vccsAccountHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsAccountHandle != 0) output.writeInt32(1, vccsAccountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsAccountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, vccsAccountHandle);
        return size;
      }

      @Override
      public OnUnsubscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: vccsAccountHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnUnsubscribeFailure extends MessageNano {
      public String unsubscribeFailureReason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.unsubscribeFailureReason.equals("")) output.writeString(1, unsubscribeFailureReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.unsubscribeFailureReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, unsubscribeFailureReason);
        return size;
      }

      @Override
      public OnUnsubscribeFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: unsubscribeFailureReason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnConferenceListUpdated extends MessageNano {
      public int vccsAccountHandle;
      public ConferenceListUpdatedEvent conferenceListUpdatedEvent;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsAccountHandle != 0) output.writeInt32(1, vccsAccountHandle);
        if (conferenceListUpdatedEvent != null) output.writeMessage(2, conferenceListUpdatedEvent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsAccountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, vccsAccountHandle);
        if (conferenceListUpdatedEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(2, conferenceListUpdatedEvent);
        return size;
      }

      @Override
      public OnConferenceListUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: vccsAccountHandle = input.readInt32(); break;
            case 0x12: if (conferenceListUpdatedEvent == null) conferenceListUpdatedEvent = new ConferenceListUpdatedEvent(); input.readMessage(conferenceListUpdatedEvent); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnQueryConferenceListFailure extends MessageNano {
      public String onQueryConferenceListFailureReason = "";
      public int onQueryConferenceListFailureErrorCode;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onQueryConferenceListFailureReason.equals("")) output.writeString(1, onQueryConferenceListFailureReason);
        if (this.onQueryConferenceListFailureErrorCode != 0) output.writeInt32(2, onQueryConferenceListFailureErrorCode);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onQueryConferenceListFailureReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, onQueryConferenceListFailureReason);
        if (this.onQueryConferenceListFailureErrorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, onQueryConferenceListFailureErrorCode);
        return size;
      }

      @Override
      public OnQueryConferenceListFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: onQueryConferenceListFailureReason = input.readString(); break;
            case 0x10: onQueryConferenceListFailureErrorCode = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnParticipantListUpdated extends MessageNano {
      public int vccsConferenceHandle;
      public ParticipantListUpdatedEvent participantListUpdatedEvent;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsConferenceHandle != 0) output.writeInt32(1, vccsConferenceHandle);
        if (participantListUpdatedEvent != null) output.writeMessage(2, participantListUpdatedEvent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsConferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, vccsConferenceHandle);
        if (participantListUpdatedEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(2, participantListUpdatedEvent);
        return size;
      }

      @Override
      public OnParticipantListUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: vccsConferenceHandle = input.readInt32(); break;
            case 0x12: if (participantListUpdatedEvent == null) participantListUpdatedEvent = new ParticipantListUpdatedEvent(); input.readMessage(participantListUpdatedEvent); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnSetConferenceModeFailure extends MessageNano {

      @Override
      public OnSetConferenceModeFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnKickParticipantFailure extends MessageNano {

      @Override
      public OnKickParticipantFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnMuteParticipantFailure extends MessageNano {
      public String onMuteParticipantFailureReason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onMuteParticipantFailureReason.equals("")) output.writeString(1, onMuteParticipantFailureReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onMuteParticipantFailureReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, onMuteParticipantFailureReason);
        return size;
      }

      @Override
      public OnMuteParticipantFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: onMuteParticipantFailureReason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnSetIsRecordingFailure extends MessageNano {
      public String onSetIsRecordingFailureReason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onSetIsRecordingFailureReason.equals("")) output.writeString(1, onSetIsRecordingFailureReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onSetIsRecordingFailureReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, onSetIsRecordingFailureReason);
        return size;
      }

      @Override
      public OnSetIsRecordingFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: onSetIsRecordingFailureReason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnXMPPAccountInfo extends MessageNano {
      public XMPPAccountInfoEvent xMPPAccountInfoEvent;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (xMPPAccountInfoEvent != null) output.writeMessage(1, xMPPAccountInfoEvent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (xMPPAccountInfoEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(1, xMPPAccountInfoEvent);
        return size;
      }

      @Override
      public OnXMPPAccountInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (xMPPAccountInfoEvent == null) xMPPAccountInfoEvent = new XMPPAccountInfoEvent(); input.readMessage(xMPPAccountInfoEvent); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnXMPPAccountInfoFailure extends MessageNano {
      public String onXMPPAccountInfoFailureReason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onXMPPAccountInfoFailureReason.equals("")) output.writeString(1, onXMPPAccountInfoFailureReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onXMPPAccountInfoFailureReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, onXMPPAccountInfoFailureReason);
        return size;
      }

      @Override
      public OnXMPPAccountInfoFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: onXMPPAccountInfoFailureReason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnQueryConferenceInvite extends MessageNano {
      public String joinUrl = "";
      public String textInvite = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.joinUrl.equals("")) output.writeString(1, joinUrl);
        if (!this.textInvite.equals("")) output.writeString(2, textInvite);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.joinUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, joinUrl);
        if (!this.textInvite.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, textInvite);
        return size;
      }

      @Override
      public OnQueryConferenceInvite mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: joinUrl = input.readString(); break;
            case 0x12: textInvite = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnQueryConferenceInviteFailure extends MessageNano {
      public String onXMPPAccountInfoFailureReason = "";
      public int onXMPPAccountInfoFailureErrorCode;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onXMPPAccountInfoFailureReason.equals("")) output.writeString(1, onXMPPAccountInfoFailureReason);
        if (this.onXMPPAccountInfoFailureErrorCode != 0) output.writeInt32(2, onXMPPAccountInfoFailureErrorCode);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onXMPPAccountInfoFailureReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, onXMPPAccountInfoFailureReason);
        if (this.onXMPPAccountInfoFailureErrorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, onXMPPAccountInfoFailureErrorCode);
        return size;
      }

      @Override
      public OnQueryConferenceInviteFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: onXMPPAccountInfoFailureReason = input.readString(); break;
            case 0x10: onXMPPAccountInfoFailureErrorCode = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnSetScreenSharePresenter extends MessageNano {
      public int vccsConferenceParticipantHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsConferenceParticipantHandle != 0) output.writeInt32(1, vccsConferenceParticipantHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsConferenceParticipantHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, vccsConferenceParticipantHandle);
        return size;
      }

      @Override
      public OnSetScreenSharePresenter mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: vccsConferenceParticipantHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnScreenShareConfigChanged extends MessageNano {
      public int vccsConferenceHandle;
      public String screenShareURL = "";
      public ScreenShareConfigEvent screenShareConfigEvent;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsConferenceHandle != 0) output.writeInt32(1, vccsConferenceHandle);
        if (!this.screenShareURL.equals("")) output.writeString(2, screenShareURL);
        if (screenShareConfigEvent != null) output.writeMessage(3, screenShareConfigEvent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsConferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, vccsConferenceHandle);
        if (!this.screenShareURL.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, screenShareURL);
        if (screenShareConfigEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(3, screenShareConfigEvent);
        return size;
      }

      @Override
      public OnScreenShareConfigChanged mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: vccsConferenceHandle = input.readInt32(); break;
            case 0x12: screenShareURL = input.readString(); break;
            case 0x1a: if (screenShareConfigEvent == null) screenShareConfigEvent = new ScreenShareConfigEvent(); input.readMessage(screenShareConfigEvent); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnScreenShareCommandFailure extends MessageNano {

      @Override
      public OnScreenShareCommandFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnMixerOptionsCommandFailure extends MessageNano {

      @Override
      public OnMixerOptionsCommandFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnVoiceActivityChanged extends MessageNano {
      public int vccsConferenceParticipantHandle;
      public int energyLevel;
      public boolean hasAudioFloor;
      public boolean isTalking;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vccsConferenceParticipantHandle != 0) output.writeInt32(1, vccsConferenceParticipantHandle);
        if (this.energyLevel != 0) output.writeInt32(2, energyLevel);
        if (this.hasAudioFloor) output.writeBool(3, hasAudioFloor);
        if (this.isTalking) output.writeBool(4, isTalking);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vccsConferenceParticipantHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, vccsConferenceParticipantHandle);
        if (this.energyLevel != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, energyLevel);
        if (this.hasAudioFloor) size += CodedOutputByteBufferNano.computeBoolSize(3, hasAudioFloor);
        if (this.isTalking) size += CodedOutputByteBufferNano.computeBoolSize(4, isTalking);
        return size;
      }

      @Override
      public OnVoiceActivityChanged mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: vccsConferenceParticipantHandle = input.readInt32(); break;
            case 0x10: energyLevel = input.readInt32(); break;
            case 0x18: hasAudioFloor = input.readBool(); break;
            case 0x20: isTalking = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnQueryConferenceHistory extends MessageNano {

      @Override
      public OnQueryConferenceHistory mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnQueryConferenceHistoryFailure extends MessageNano {

      @Override
      public OnQueryConferenceHistoryFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnDeleteConferenceHistory extends MessageNano {

      @Override
      public OnDeleteConferenceHistory mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnDeleteConferenceHistoryFailure extends MessageNano {

      @Override
      public OnDeleteConferenceHistoryFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnQueryConferenceConfig extends MessageNano {
      public ConferenceConfigEvent conferenceConfigEvent;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (conferenceConfigEvent != null) output.writeMessage(1, conferenceConfigEvent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (conferenceConfigEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(1, conferenceConfigEvent);
        return size;
      }

      @Override
      public OnQueryConferenceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (conferenceConfigEvent == null) conferenceConfigEvent = new ConferenceConfigEvent(); input.readMessage(conferenceConfigEvent); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnQueryConferenceConfigFailure extends MessageNano {
      public String onQueryConferenceConfigFailureReason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onQueryConferenceConfigFailureReason.equals("")) output.writeString(1, onQueryConferenceConfigFailureReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onQueryConferenceConfigFailureReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, onQueryConferenceConfigFailureReason);
        return size;
      }

      @Override
      public OnQueryConferenceConfigFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: onQueryConferenceConfigFailureReason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnSetConferenceConfigFailure extends MessageNano {
      public String onSetConferenceConfigFailureReason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.onSetConferenceConfigFailureReason.equals("")) output.writeString(1, onSetConferenceConfigFailureReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.onSetConferenceConfigFailureReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, onSetConferenceConfigFailureReason);
        return size;
      }

      @Override
      public OnSetConferenceConfigFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: onSetConferenceConfigFailureReason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnConferenceConnectionInfo extends MessageNano {
      public ConferenceConnectionInfoEvent conferenceConnectionInfoEvent;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (conferenceConnectionInfoEvent != null) output.writeMessage(1, conferenceConnectionInfoEvent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (conferenceConnectionInfoEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(1, conferenceConnectionInfoEvent);
        return size;
      }

      @Override
      public OnConferenceConnectionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (conferenceConnectionInfoEvent == null) conferenceConnectionInfoEvent = new ConferenceConnectionInfoEvent(); input.readMessage(conferenceConnectionInfoEvent); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnConferenceConnectionInfoFailure extends MessageNano {
      public int onConferenceConnectionInfoFailureErrorCode;
      public String onConferenceConnectionInfoFailureReason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.onConferenceConnectionInfoFailureErrorCode != 0) output.writeInt32(1, onConferenceConnectionInfoFailureErrorCode);
        if (!this.onConferenceConnectionInfoFailureReason.equals("")) output.writeString(2, onConferenceConnectionInfoFailureReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.onConferenceConnectionInfoFailureErrorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, onConferenceConnectionInfoFailureErrorCode);
        if (!this.onConferenceConnectionInfoFailureReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, onConferenceConnectionInfoFailureReason);
        return size;
      }

      @Override
      public OnConferenceConnectionInfoFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: onConferenceConnectionInfoFailureErrorCode = input.readInt32(); break;
            case 0x12: onConferenceConnectionInfoFailureReason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnConferenceModeUpdated extends MessageNano {

      @Override
      public OnConferenceModeUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConferenceListUpdatedEvent extends MessageNano {
      public ConferenceListChange[] conferenceListChange = new ConferenceListChange[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (ConferenceListChange element : conferenceListChange) if (element != null) output.writeMessage(1, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (ConferenceListChange element : conferenceListChange) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        return size;
      }

      @Override
      public ConferenceListUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: conferenceListChange = java.util.Arrays.copyOf(conferenceListChange, conferenceListChange.length + 1); input.readMessage(conferenceListChange[conferenceListChange.length - 1] = new ConferenceListChange()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConferenceConnectionInfoEvent extends MessageNano {
      public boolean pinRequired;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.pinRequired) output.writeBool(1, pinRequired);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.pinRequired) size += CodedOutputByteBufferNano.computeBoolSize(1, pinRequired);
        return size;
      }

      @Override
      public ConferenceConnectionInfoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: pinRequired = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConferenceConfigEvent extends MessageNano {
      public boolean isModerated;
      public int noModeratorOverrunMinutes;
      public String participantPin = "";
      public String dropBoxToken = "";
      public boolean autoRecord;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.isModerated) output.writeBool(1, isModerated);
        if (this.noModeratorOverrunMinutes != 0) output.writeInt32(2, noModeratorOverrunMinutes);
        if (!this.participantPin.equals("")) output.writeString(3, participantPin);
        if (!this.dropBoxToken.equals("")) output.writeString(4, dropBoxToken);
        if (this.autoRecord) output.writeBool(5, autoRecord);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.isModerated) size += CodedOutputByteBufferNano.computeBoolSize(1, isModerated);
        if (this.noModeratorOverrunMinutes != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, noModeratorOverrunMinutes);
        if (!this.participantPin.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, participantPin);
        if (!this.dropBoxToken.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, dropBoxToken);
        if (this.autoRecord) size += CodedOutputByteBufferNano.computeBoolSize(5, autoRecord);
        return size;
      }

      @Override
      public ConferenceConfigEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: isModerated = input.readBool(); break;
            case 0x10: noModeratorOverrunMinutes = input.readInt32(); break;
            case 0x1a: participantPin = input.readString(); break;
            case 0x22: dropBoxToken = input.readString(); break;
            case 0x28: autoRecord = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SubscribeEvent extends MessageNano {
      public String directSIPAddress = "";
      public String directSIPProvisioning = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.directSIPAddress.equals("")) output.writeString(1, directSIPAddress);
        if (!this.directSIPProvisioning.equals("")) output.writeString(2, directSIPProvisioning);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.directSIPAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, directSIPAddress);
        if (!this.directSIPProvisioning.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, directSIPProvisioning);
        return size;
      }

      @Override
      public SubscribeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: directSIPAddress = input.readString(); break;
            case 0x12: directSIPProvisioning = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class XMPPAccountInfoEvent extends MessageNano {
      public String domain = "";
      public String proxy = "";
      public int port;
      public String chatRoomJid = "";
      public String userName = "";
      public String password = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.domain.equals("")) output.writeString(1, domain);
        if (!this.proxy.equals("")) output.writeString(2, proxy);
        if (this.port != 0) output.writeInt32(3, port);
        if (!this.chatRoomJid.equals("")) output.writeString(4, chatRoomJid);
        if (!this.userName.equals("")) output.writeString(5, userName);
        if (!this.password.equals("")) output.writeString(6, password);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.domain.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, domain);
        if (!this.proxy.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, proxy);
        if (this.port != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, port);
        if (!this.chatRoomJid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, chatRoomJid);
        if (!this.userName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, userName);
        if (!this.password.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, password);
        return size;
      }

      @Override
      public XMPPAccountInfoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: domain = input.readString(); break;
            case 0x12: proxy = input.readString(); break;
            case 0x18: port = input.readInt32(); break;
            case 0x22: chatRoomJid = input.readString(); break;
            case 0x2a: userName = input.readString(); break;
            case 0x32: password = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ParticipantListUpdatedEvent extends MessageNano {
      public ParticipantListChange[] participantListChange = new ParticipantListChange[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (ParticipantListChange element : participantListChange) if (element != null) output.writeMessage(1, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (ParticipantListChange element : participantListChange) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        return size;
      }

      @Override
      public ParticipantListUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: participantListChange = java.util.Arrays.copyOf(participantListChange, participantListChange.length + 1); input.readMessage(participantListChange[participantListChange.length - 1] = new ParticipantListChange()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ScreenShareConfigEvent extends MessageNano {
      public ScreenSharingInfo[] screenSharingInfo = new ScreenSharingInfo[0];
      public String screenShareURL = "";
      public boolean screenShareActive;
      public int vccsConferenceParticipantHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (ScreenSharingInfo element : screenSharingInfo) if (element != null) output.writeMessage(1, element);
        if (!this.screenShareURL.equals("")) output.writeString(2, screenShareURL);
        if (this.screenShareActive) output.writeBool(3, screenShareActive);
        if (this.vccsConferenceParticipantHandle != 0) output.writeInt32(4, vccsConferenceParticipantHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (ScreenSharingInfo element : screenSharingInfo) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        if (!this.screenShareURL.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, screenShareURL);
        if (this.screenShareActive) size += CodedOutputByteBufferNano.computeBoolSize(3, screenShareActive);
        if (this.vccsConferenceParticipantHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, vccsConferenceParticipantHandle);
        return size;
      }

      @Override
      public ScreenShareConfigEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: screenSharingInfo = java.util.Arrays.copyOf(screenSharingInfo, screenSharingInfo.length + 1); input.readMessage(screenSharingInfo[screenSharingInfo.length - 1] = new ScreenSharingInfo()); break;
            case 0x12: screenShareURL = input.readString(); break;
            case 0x18: screenShareActive = input.readBool(); break;
            case 0x20: vccsConferenceParticipantHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class VccsConferenceApi extends MessageNano {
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (subscribe != null) output.writeMessage(1, subscribe);
      if (unsubscribe != null) output.writeMessage(2, unsubscribe);
      if (queryConferenceList != null) output.writeMessage(3, queryConferenceList);
      if (queryConferenceDetails != null) output.writeMessage(4, queryConferenceDetails);
      if (getConferenceConnectionInfo != null) output.writeMessage(5, getConferenceConnectionInfo);
      if (queryConferenceInvite != null) output.writeMessage(6, queryConferenceInvite);
      if (queryConferenceConfig != null) output.writeMessage(7, queryConferenceConfig);
      if (setConferenceConfig != null) output.writeMessage(8, setConferenceConfig);
      if (getXMPPAccountInfo != null) output.writeMessage(9, getXMPPAccountInfo);
      if (muteParticipant != null) output.writeMessage(10, muteParticipant);
      if (kickParticipant != null) output.writeMessage(11, kickParticipant);
      if (setIsRecording != null) output.writeMessage(12, setIsRecording);
      if (setRecording != null) output.writeMessage(13, setRecording);
      if (setMuteOthers != null) output.writeMessage(14, setMuteOthers);
      if (setMuteLock != null) output.writeMessage(15, setMuteLock);
      if (setParticipantLock != null) output.writeMessage(16, setParticipantLock);
      if (setEntryExitTonesEnabled != null) output.writeMessage(17, setEntryExitTonesEnabled);
      if (setScreenSharePresenter != null) output.writeMessage(18, setScreenSharePresenter);
      if (setVideoFloorParticipant != null) output.writeMessage(19, setVideoFloorParticipant);
      if (setVideoLayout != null) output.writeMessage(20, setVideoLayout);
      if (this.phoneHandle != 0) output.writeInt32(21, phoneHandle);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (subscribe != null) size += CodedOutputByteBufferNano.computeMessageSize(1, subscribe);
      if (unsubscribe != null) size += CodedOutputByteBufferNano.computeMessageSize(2, unsubscribe);
      if (queryConferenceList != null) size += CodedOutputByteBufferNano.computeMessageSize(3, queryConferenceList);
      if (queryConferenceDetails != null) size += CodedOutputByteBufferNano.computeMessageSize(4, queryConferenceDetails);
      if (getConferenceConnectionInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(5, getConferenceConnectionInfo);
      if (queryConferenceInvite != null) size += CodedOutputByteBufferNano.computeMessageSize(6, queryConferenceInvite);
      if (queryConferenceConfig != null) size += CodedOutputByteBufferNano.computeMessageSize(7, queryConferenceConfig);
      if (setConferenceConfig != null) size += CodedOutputByteBufferNano.computeMessageSize(8, setConferenceConfig);
      if (getXMPPAccountInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(9, getXMPPAccountInfo);
      if (muteParticipant != null) size += CodedOutputByteBufferNano.computeMessageSize(10, muteParticipant);
      if (kickParticipant != null) size += CodedOutputByteBufferNano.computeMessageSize(11, kickParticipant);
      if (setIsRecording != null) size += CodedOutputByteBufferNano.computeMessageSize(12, setIsRecording);
      if (setRecording != null) size += CodedOutputByteBufferNano.computeMessageSize(13, setRecording);
      if (setMuteOthers != null) size += CodedOutputByteBufferNano.computeMessageSize(14, setMuteOthers);
      if (setMuteLock != null) size += CodedOutputByteBufferNano.computeMessageSize(15, setMuteLock);
      if (setParticipantLock != null) size += CodedOutputByteBufferNano.computeMessageSize(16, setParticipantLock);
      if (setEntryExitTonesEnabled != null) size += CodedOutputByteBufferNano.computeMessageSize(17, setEntryExitTonesEnabled);
      if (setScreenSharePresenter != null) size += CodedOutputByteBufferNano.computeMessageSize(18, setScreenSharePresenter);
      if (setVideoFloorParticipant != null) size += CodedOutputByteBufferNano.computeMessageSize(19, setVideoFloorParticipant);
      if (setVideoLayout != null) size += CodedOutputByteBufferNano.computeMessageSize(20, setVideoLayout);
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(21, phoneHandle);
      return size;
    }

    @Override
    public VccsConferenceApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (subscribe == null) subscribe = new Subscribe(); input.readMessage(subscribe); break;
          case 0x12: if (unsubscribe == null) unsubscribe = new Unsubscribe(); input.readMessage(unsubscribe); break;
          case 0x1a: if (queryConferenceList == null) queryConferenceList = new QueryConferenceList(); input.readMessage(queryConferenceList); break;
          case 0x22: if (queryConferenceDetails == null) queryConferenceDetails = new QueryConferenceDetails(); input.readMessage(queryConferenceDetails); break;
          case 0x2a: if (getConferenceConnectionInfo == null) getConferenceConnectionInfo = new GetConferenceConnectionInfo(); input.readMessage(getConferenceConnectionInfo); break;
          case 0x32: if (queryConferenceInvite == null) queryConferenceInvite = new QueryConferenceInvite(); input.readMessage(queryConferenceInvite); break;
          case 0x3a: if (queryConferenceConfig == null) queryConferenceConfig = new QueryConferenceConfig(); input.readMessage(queryConferenceConfig); break;
          case 0x42: if (setConferenceConfig == null) setConferenceConfig = new SetConferenceConfig(); input.readMessage(setConferenceConfig); break;
          case 0x4a: if (getXMPPAccountInfo == null) getXMPPAccountInfo = new GetXMPPAccountInfo(); input.readMessage(getXMPPAccountInfo); break;
          case 0x52: if (muteParticipant == null) muteParticipant = new MuteParticipant(); input.readMessage(muteParticipant); break;
          case 0x5a: if (kickParticipant == null) kickParticipant = new KickParticipant(); input.readMessage(kickParticipant); break;
          case 0x62: if (setIsRecording == null) setIsRecording = new SetIsRecording(); input.readMessage(setIsRecording); break;
          case 0x6a: if (setRecording == null) setRecording = new SetRecording(); input.readMessage(setRecording); break;
          case 0x72: if (setMuteOthers == null) setMuteOthers = new SetMuteOthers(); input.readMessage(setMuteOthers); break;
          case 0x7a: if (setMuteLock == null) setMuteLock = new SetMuteLock(); input.readMessage(setMuteLock); break;
          case 0x82: if (setParticipantLock == null) setParticipantLock = new SetParticipantLock(); input.readMessage(setParticipantLock); break;
          case 0x8a: if (setEntryExitTonesEnabled == null) setEntryExitTonesEnabled = new SetEntryExitTonesEnabled(); input.readMessage(setEntryExitTonesEnabled); break;
          case 0x92: if (setScreenSharePresenter == null) setScreenSharePresenter = new SetScreenSharePresenter(); input.readMessage(setScreenSharePresenter); break;
          case 0x9a: if (setVideoFloorParticipant == null) setVideoFloorParticipant = new SetVideoFloorParticipant(); input.readMessage(setVideoFloorParticipant); break;
          case 0xa2: if (setVideoLayout == null) setVideoLayout = new SetVideoLayout(); input.readMessage(setVideoLayout); break;
          case 0xa8: phoneHandle = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class Subscribe extends MessageNano {
      public int accountHandle;
      public String bridgeNumber = "";
      public String hostCode = "";
      public String accessCode = "";
      public String appId = "";
      public String aor = "";
      public int participantType;
      public int capabilities;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (!this.bridgeNumber.equals("")) output.writeString(2, bridgeNumber);
        if (!this.hostCode.equals("")) output.writeString(3, hostCode);
        if (!this.accessCode.equals("")) output.writeString(4, accessCode);
        if (!this.appId.equals("")) output.writeString(5, appId);
        if (!this.aor.equals("")) output.writeString(6, aor);
        if (this.participantType != 0) output.writeInt32(7, participantType);
        if (this.capabilities != 0) output.writeInt32(8, capabilities);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (!this.bridgeNumber.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, bridgeNumber);
        if (!this.hostCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, hostCode);
        if (!this.accessCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, accessCode);
        if (!this.appId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, appId);
        if (!this.aor.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, aor);
        if (this.participantType != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, participantType);
        if (this.capabilities != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, capabilities);
        return size;
      }

      @Override
      public Subscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x12: bridgeNumber = input.readString(); break;
            case 0x1a: hostCode = input.readString(); break;
            case 0x22: accessCode = input.readString(); break;
            case 0x2a: appId = input.readString(); break;
            case 0x32: aor = input.readString(); break;
            case 0x38: participantType = input.readInt32(); break;
            case 0x40: capabilities = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Unsubscribe extends MessageNano {
      public int accountHandle;
      public String bridgeNumber = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (!this.bridgeNumber.equals("")) output.writeString(2, bridgeNumber);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (!this.bridgeNumber.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, bridgeNumber);
        return size;
      }

      @Override
      public Unsubscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x12: bridgeNumber = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class QueryConferenceList extends MessageNano {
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
      public QueryConferenceList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class QueryConferenceDetails extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        return size;
      }

      @Override
      public QueryConferenceDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetConferenceConnectionInfo extends MessageNano {
      public int accountHandle;
      public String subscriptionCode = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (!this.subscriptionCode.equals("")) output.writeString(2, subscriptionCode);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (!this.subscriptionCode.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, subscriptionCode);
        return size;
      }

      @Override
      public GetConferenceConnectionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x12: subscriptionCode = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class QueryConferenceInvite extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        return size;
      }

      @Override
      public QueryConferenceInvite mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class QueryConferenceConfig extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        return size;
      }

      @Override
      public QueryConferenceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetConferenceConfig extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public String participantPin = "";
      public String moderatorPin = "";
      public int videoLayout;
      public int maxParticipants;
      public boolean isModerated;
      public int noModeratorOverrunMinutes;
      public String dropBoxToken = "";
      public boolean[] options = WireFormatNano.EMPTY_BOOLEAN_ARRAY;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (!this.participantPin.equals("")) output.writeString(3, participantPin);
        if (!this.moderatorPin.equals("")) output.writeString(4, moderatorPin);
        if (this.videoLayout != 0) output.writeInt32(5, videoLayout);
        if (this.maxParticipants != 0) output.writeInt32(6, maxParticipants);
        if (this.isModerated) output.writeBool(7, isModerated);
        if (this.noModeratorOverrunMinutes != 0) output.writeInt32(8, noModeratorOverrunMinutes);
        if (!this.dropBoxToken.equals("")) output.writeString(9, dropBoxToken);
        for (boolean element : options) output.writeBool(10, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (!this.participantPin.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, participantPin);
        if (!this.moderatorPin.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, moderatorPin);
        if (this.videoLayout != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, videoLayout);
        if (this.maxParticipants != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, maxParticipants);
        if (this.isModerated) size += CodedOutputByteBufferNano.computeBoolSize(7, isModerated);
        if (this.noModeratorOverrunMinutes != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, noModeratorOverrunMinutes);
        if (!this.dropBoxToken.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, dropBoxToken);
        for (boolean element : options) size += CodedOutputByteBufferNano.computeBoolSize(10, element);
        return size;
      }

      @Override
      public SetConferenceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x1a: participantPin = input.readString(); break;
            case 0x22: moderatorPin = input.readString(); break;
            case 0x28: videoLayout = input.readInt32(); break;
            case 0x30: maxParticipants = input.readInt32(); break;
            case 0x38: isModerated = input.readBool(); break;
            case 0x40: noModeratorOverrunMinutes = input.readInt32(); break;
            case 0x4a: dropBoxToken = input.readString(); break;
            case 0x50: options = java.util.Arrays.copyOf(options, options.length + 1); options[options.length - 1] = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetXMPPAccountInfo extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public boolean regenerate;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.regenerate) output.writeBool(3, regenerate);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.regenerate) size += CodedOutputByteBufferNano.computeBoolSize(3, regenerate);
        return size;
      }

      @Override
      public GetXMPPAccountInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: regenerate = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MuteParticipant extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public int participantHandle;
      public boolean mute;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.participantHandle != 0) output.writeInt32(3, participantHandle);
        if (this.mute) output.writeBool(4, mute);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.participantHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, participantHandle);
        if (this.mute) size += CodedOutputByteBufferNano.computeBoolSize(4, mute);
        return size;
      }

      @Override
      public MuteParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: participantHandle = input.readInt32(); break;
            case 0x20: mute = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class KickParticipant extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public int participantHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.participantHandle != 0) output.writeInt32(3, participantHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.participantHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, participantHandle);
        return size;
      }

      @Override
      public KickParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: participantHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetIsRecording extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public int participantHandle;
      public boolean recording;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.participantHandle != 0) output.writeInt32(3, participantHandle);
        if (this.recording) output.writeBool(4, recording);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.participantHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, participantHandle);
        if (this.recording) size += CodedOutputByteBufferNano.computeBoolSize(4, recording);
        return size;
      }

      @Override
      public SetIsRecording mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: participantHandle = input.readInt32(); break;
            case 0x20: recording = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetRecording extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public boolean recording;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.recording) output.writeBool(3, recording);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.recording) size += CodedOutputByteBufferNano.computeBoolSize(3, recording);
        return size;
      }

      @Override
      public SetRecording mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: recording = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetMuteOthers extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public boolean mute;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.mute) output.writeBool(3, mute);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.mute) size += CodedOutputByteBufferNano.computeBoolSize(3, mute);
        return size;
      }

      @Override
      public SetMuteOthers mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: mute = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetMuteLock extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public boolean locked;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.locked) output.writeBool(3, locked);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.locked) size += CodedOutputByteBufferNano.computeBoolSize(3, locked);
        return size;
      }

      @Override
      public SetMuteLock mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: locked = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetParticipantLock extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public boolean locked;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.locked) output.writeBool(3, locked);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.locked) size += CodedOutputByteBufferNano.computeBoolSize(3, locked);
        return size;
      }

      @Override
      public SetParticipantLock mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: locked = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetEntryExitTonesEnabled extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public boolean enabled;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.enabled) output.writeBool(3, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.enabled) size += CodedOutputByteBufferNano.computeBoolSize(3, enabled);
        return size;
      }

      @Override
      public SetEntryExitTonesEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: enabled = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetScreenSharePresenter extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public int participantHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.participantHandle != 0) output.writeInt32(3, participantHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.participantHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, participantHandle);
        return size;
      }

      @Override
      public SetScreenSharePresenter mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: participantHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetVideoFloorParticipant extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public int participantHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.participantHandle != 0) output.writeInt32(3, participantHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.participantHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, participantHandle);
        return size;
      }

      @Override
      public SetVideoFloorParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: participantHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetVideoLayout extends MessageNano {
      public int accountHandle;
      public int conferenceHandle;
      public int videoLayout;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.conferenceHandle != 0) output.writeInt32(2, conferenceHandle);
        if (this.videoLayout != 0) output.writeInt32(3, videoLayout);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.conferenceHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conferenceHandle);
        if (this.videoLayout != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, videoLayout);
        return size;
      }

      @Override
      public SetVideoLayout mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: conferenceHandle = input.readInt32(); break;
            case 0x18: videoLayout = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
