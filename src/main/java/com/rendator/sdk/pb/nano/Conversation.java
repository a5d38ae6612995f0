package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Calls (conversations) of a SIP account: requests, results and events. Conversation states run
 * from 1000 to 1060 (1050 early, 1060 ended), conversation types from 1200, end reasons from 1110.
 */
public interface Conversation {
  int ConversationState_LocalOriginated = 1000;
  int ConversationState_RemoteOriginated = 1010;
  int ConversationState_RemoteRinging = 1020;
  int ConversationState_LocalRinging = 1030;
  int ConversationState_Connected = 1040;
  int ConversationState_Ended = 1060;
  int EndReason_UserTerminatedLocally = 1110;
  int EndReason_UserTerminatedRemotely = 1120;
  int ConversationType_Incoming = 1200;
  int ConversationType_Outgoing = 1210;
  int MediaType_Audio = 1;
  int MediaDirection_SendReceive = 1;
  int MediaDirection_SendOnly = 2;
  int MediaDirection_ReceiveOnly = 3;
  int MediaEncryptionMode_Unencrypted = 1;

  final class ConversationApi extends MessageNano {
    public int phoneHandle;
    public CreateConversation createConversation;
    public SetDefaultSettings setDefaultSettings;
    public SetTransportSettings setTransportSettings;
    public SetCallInitiatedFromPush setCallInitiatedFromPush;
    public AddParticipant addParticipant;
    public ConfigureMedia configureMedia;
    public SetMediaEnabled setMediaEnabled;
    public SetAnonymousMode setAnonymousMode;
    public Start start;
    public Hold hold;
    public Unhold unhold;
    public SendMediaChangeRequest sendMediaChangeRequest;
    public End end;
    public Redirect redirect;
    public SendRingingResponse sendRingingResponse;
    public Reject reject;
    public Accept accept;
    public AcceptIncomingTransferRequest acceptIncomingTransferRequest;
    public RejectIncomingTransferRequest rejectIncomingTransferRequest;
    public Transfer transfer;
    public TransferTo transferTo;
    public GetState getState;
    public GetStateAllConversations getStateAllConversations;
    public RefreshConversationStatistics refreshConversationStatistics;
    public AdornMessage adornMessage;
    public SetBestEffortMediaEncryption setBestEffortMediaEncryption;
    public GetCallCount getCallCount;
    public StartDtmfTone startDtmfTone;
    public StopDtmfTone stopDtmfTone;
    public PlaySound playSound;
    public StopPlaySound stopPlaySound;
    public StartMonitoringAudioDeviceLevels startMonitoringAudioDeviceLevels;
    public StopMonitoringAudioDeviceLevels stopMonitoringAudioDeviceLevels;
    public SetDtmfMode setDtmfMode;
    public ResetDtmfMode resetDtmfMode;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (createConversation != null) output.writeMessage(2, createConversation);
      if (setDefaultSettings != null) output.writeMessage(3, setDefaultSettings);
      if (setTransportSettings != null) output.writeMessage(4, setTransportSettings);
      if (setCallInitiatedFromPush != null) output.writeMessage(5, setCallInitiatedFromPush);
      if (addParticipant != null) output.writeMessage(6, addParticipant);
      if (configureMedia != null) output.writeMessage(7, configureMedia);
      if (setMediaEnabled != null) output.writeMessage(8, setMediaEnabled);
      if (setAnonymousMode != null) output.writeMessage(9, setAnonymousMode);
      if (start != null) output.writeMessage(10, start);
      if (hold != null) output.writeMessage(11, hold);
      if (unhold != null) output.writeMessage(12, unhold);
      if (sendMediaChangeRequest != null) output.writeMessage(13, sendMediaChangeRequest);
      if (end != null) output.writeMessage(14, end);
      if (redirect != null) output.writeMessage(15, redirect);
      if (sendRingingResponse != null) output.writeMessage(16, sendRingingResponse);
      if (reject != null) output.writeMessage(17, reject);
      if (accept != null) output.writeMessage(18, accept);
      if (acceptIncomingTransferRequest != null) output.writeMessage(19, acceptIncomingTransferRequest);
      if (rejectIncomingTransferRequest != null) output.writeMessage(20, rejectIncomingTransferRequest);
      if (transfer != null) output.writeMessage(21, transfer);
      if (transferTo != null) output.writeMessage(22, transferTo);
      if (getState != null) output.writeMessage(23, getState);
      if (getStateAllConversations != null) output.writeMessage(24, getStateAllConversations);
      if (refreshConversationStatistics != null) output.writeMessage(25, refreshConversationStatistics);
      if (adornMessage != null) output.writeMessage(26, adornMessage);
      if (setBestEffortMediaEncryption != null) output.writeMessage(27, setBestEffortMediaEncryption);
      if (getCallCount != null) output.writeMessage(28, getCallCount);
      if (startDtmfTone != null) output.writeMessage(29, startDtmfTone);
      if (stopDtmfTone != null) output.writeMessage(30, stopDtmfTone);
      if (playSound != null) output.writeMessage(31, playSound);
      if (stopPlaySound != null) output.writeMessage(32, stopPlaySound);
      if (startMonitoringAudioDeviceLevels != null) output.writeMessage(33, startMonitoringAudioDeviceLevels);
      if (stopMonitoringAudioDeviceLevels != null) output.writeMessage(34, stopMonitoringAudioDeviceLevels);
      if (setDtmfMode != null) output.writeMessage(35, setDtmfMode);
      if (resetDtmfMode != null) output.writeMessage(36, resetDtmfMode);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (createConversation != null) size += CodedOutputByteBufferNano.computeMessageSize(2, createConversation);
      if (setDefaultSettings != null) size += CodedOutputByteBufferNano.computeMessageSize(3, setDefaultSettings);
      if (setTransportSettings != null) size += CodedOutputByteBufferNano.computeMessageSize(4, setTransportSettings);
      if (setCallInitiatedFromPush != null) size += CodedOutputByteBufferNano.computeMessageSize(5, setCallInitiatedFromPush);
      if (addParticipant != null) size += CodedOutputByteBufferNano.computeMessageSize(6, addParticipant);
      if (configureMedia != null) size += CodedOutputByteBufferNano.computeMessageSize(7, configureMedia);
      if (setMediaEnabled != null) size += CodedOutputByteBufferNano.computeMessageSize(8, setMediaEnabled);
      if (setAnonymousMode != null) size += CodedOutputByteBufferNano.computeMessageSize(9, setAnonymousMode);
      if (start != null) size += CodedOutputByteBufferNano.computeMessageSize(10, start);
      if (hold != null) size += CodedOutputByteBufferNano.computeMessageSize(11, hold);
      if (unhold != null) size += CodedOutputByteBufferNano.computeMessageSize(12, unhold);
      if (sendMediaChangeRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(13, sendMediaChangeRequest);
      if (end != null) size += CodedOutputByteBufferNano.computeMessageSize(14, end);
      if (redirect != null) size += CodedOutputByteBufferNano.computeMessageSize(15, redirect);
      if (sendRingingResponse != null) size += CodedOutputByteBufferNano.computeMessageSize(16, sendRingingResponse);
      if (reject != null) size += CodedOutputByteBufferNano.computeMessageSize(17, reject);
      if (accept != null) size += CodedOutputByteBufferNano.computeMessageSize(18, accept);
      if (acceptIncomingTransferRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(19, acceptIncomingTransferRequest);
      if (rejectIncomingTransferRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(20, rejectIncomingTransferRequest);
      if (transfer != null) size += CodedOutputByteBufferNano.computeMessageSize(21, transfer);
      if (transferTo != null) size += CodedOutputByteBufferNano.computeMessageSize(22, transferTo);
      if (getState != null) size += CodedOutputByteBufferNano.computeMessageSize(23, getState);
      if (getStateAllConversations != null) size += CodedOutputByteBufferNano.computeMessageSize(24, getStateAllConversations);
      if (refreshConversationStatistics != null) size += CodedOutputByteBufferNano.computeMessageSize(25, refreshConversationStatistics);
      if (adornMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(26, adornMessage);
      if (setBestEffortMediaEncryption != null) size += CodedOutputByteBufferNano.computeMessageSize(27, setBestEffortMediaEncryption);
      if (getCallCount != null) size += CodedOutputByteBufferNano.computeMessageSize(28, getCallCount);
      if (startDtmfTone != null) size += CodedOutputByteBufferNano.computeMessageSize(29, startDtmfTone);
      if (stopDtmfTone != null) size += CodedOutputByteBufferNano.computeMessageSize(30, stopDtmfTone);
      if (playSound != null) size += CodedOutputByteBufferNano.computeMessageSize(31, playSound);
      if (stopPlaySound != null) size += CodedOutputByteBufferNano.computeMessageSize(32, stopPlaySound);
      if (startMonitoringAudioDeviceLevels != null) size += CodedOutputByteBufferNano.computeMessageSize(33, startMonitoringAudioDeviceLevels);
      if (stopMonitoringAudioDeviceLevels != null) size += CodedOutputByteBufferNano.computeMessageSize(34, stopMonitoringAudioDeviceLevels);
      if (setDtmfMode != null) size += CodedOutputByteBufferNano.computeMessageSize(35, setDtmfMode);
      if (resetDtmfMode != null) size += CodedOutputByteBufferNano.computeMessageSize(36, resetDtmfMode);
      return size;
    }

    @Override
    public ConversationApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x12: if (createConversation == null) createConversation = new CreateConversation(); input.readMessage(createConversation); break;
          case 0x1a: if (setDefaultSettings == null) setDefaultSettings = new SetDefaultSettings(); input.readMessage(setDefaultSettings); break;
          case 0x22: if (setTransportSettings == null) setTransportSettings = new SetTransportSettings(); input.readMessage(setTransportSettings); break;
          case 0x2a: if (setCallInitiatedFromPush == null) setCallInitiatedFromPush = new SetCallInitiatedFromPush(); input.readMessage(setCallInitiatedFromPush); break;
          case 0x32: if (addParticipant == null) addParticipant = new AddParticipant(); input.readMessage(addParticipant); break;
          case 0x3a: if (configureMedia == null) configureMedia = new ConfigureMedia(); input.readMessage(configureMedia); break;
          case 0x42: if (setMediaEnabled == null) setMediaEnabled = new SetMediaEnabled(); input.readMessage(setMediaEnabled); break;
          case 0x4a: if (setAnonymousMode == null) setAnonymousMode = new SetAnonymousMode(); input.readMessage(setAnonymousMode); break;
          case 0x52: if (start == null) start = new Start(); input.readMessage(start); break;
          case 0x5a: if (hold == null) hold = new Hold(); input.readMessage(hold); break;
          case 0x62: if (unhold == null) unhold = new Unhold(); input.readMessage(unhold); break;
          case 0x6a: if (sendMediaChangeRequest == null) sendMediaChangeRequest = new SendMediaChangeRequest(); input.readMessage(sendMediaChangeRequest); break;
          case 0x72: if (end == null) end = new End(); input.readMessage(end); break;
          case 0x7a: if (redirect == null) redirect = new Redirect(); input.readMessage(redirect); break;
          case 0x82: if (sendRingingResponse == null) sendRingingResponse = new SendRingingResponse(); input.readMessage(sendRingingResponse); break;
          case 0x8a: if (reject == null) reject = new Reject(); input.readMessage(reject); break;
          case 0x92: if (accept == null) accept = new Accept(); input.readMessage(accept); break;
          case 0x9a: if (acceptIncomingTransferRequest == null) acceptIncomingTransferRequest = new AcceptIncomingTransferRequest(); input.readMessage(acceptIncomingTransferRequest); break;
          case 0xa2: if (rejectIncomingTransferRequest == null) rejectIncomingTransferRequest = new RejectIncomingTransferRequest(); input.readMessage(rejectIncomingTransferRequest); break;
          case 0xaa: if (transfer == null) transfer = new Transfer(); input.readMessage(transfer); break;
          case 0xb2: if (transferTo == null) transferTo = new TransferTo(); input.readMessage(transferTo); break;
          case 0xba: if (getState == null) getState = new GetState(); input.readMessage(getState); break;
          case 0xc2: if (getStateAllConversations == null) getStateAllConversations = new GetStateAllConversations(); input.readMessage(getStateAllConversations); break;
          case 0xca: if (refreshConversationStatistics == null) refreshConversationStatistics = new RefreshConversationStatistics(); input.readMessage(refreshConversationStatistics); break;
          case 0xd2: if (adornMessage == null) adornMessage = new AdornMessage(); input.readMessage(adornMessage); break;
          case 0xda: if (setBestEffortMediaEncryption == null) setBestEffortMediaEncryption = new SetBestEffortMediaEncryption(); input.readMessage(setBestEffortMediaEncryption); break;
          case 0xe2: if (getCallCount == null) getCallCount = new GetCallCount(); input.readMessage(getCallCount); break;
          case 0xea: if (startDtmfTone == null) startDtmfTone = new StartDtmfTone(); input.readMessage(startDtmfTone); break;
          case 0xf2: if (stopDtmfTone == null) stopDtmfTone = new StopDtmfTone(); input.readMessage(stopDtmfTone); break;
          case 0xfa: if (playSound == null) playSound = new PlaySound(); input.readMessage(playSound); break;
          case 0x102: if (stopPlaySound == null) stopPlaySound = new StopPlaySound(); input.readMessage(stopPlaySound); break;
          case 0x10a: if (startMonitoringAudioDeviceLevels == null) startMonitoringAudioDeviceLevels = new StartMonitoringAudioDeviceLevels(); input.readMessage(startMonitoringAudioDeviceLevels); break;
          case 0x112: if (stopMonitoringAudioDeviceLevels == null) stopMonitoringAudioDeviceLevels = new StopMonitoringAudioDeviceLevels(); input.readMessage(stopMonitoringAudioDeviceLevels); break;
          case 0x11a: if (setDtmfMode == null) setDtmfMode = new SetDtmfMode(); input.readMessage(setDtmfMode); break;
          case 0x122: if (resetDtmfMode == null) resetDtmfMode = new ResetDtmfMode(); input.readMessage(resetDtmfMode); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class CreateConversation extends MessageNano {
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
      public CreateConversation mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static final class SetDefaultSettings extends MessageNano {
      public int accountHandle;
      public ConversationSettings settings;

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
      public SetDefaultSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x12: if (settings == null) settings = new ConversationSettings(); input.readMessage(settings); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetTransportSettings extends MessageNano {
      public int accountHandle;
      public ConversationSettings settings;
      public int networkType;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (settings != null) output.writeMessage(2, settings);
        if (this.networkType != 0) output.writeInt32(3, networkType);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (settings != null) size += CodedOutputByteBufferNano.computeMessageSize(2, settings);
        if (this.networkType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, networkType);
        return size;
      }

      @Override
      public SetTransportSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x12: if (settings == null) settings = new ConversationSettings(); input.readMessage(settings); break;
            case 0x18: networkType = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetCallInitiatedFromPush extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public SetCallInitiatedFromPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AddParticipant extends MessageNano {
      public int conversationHandle;
      public String targetAddress = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (!this.targetAddress.equals("")) output.writeString(2, targetAddress);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (!this.targetAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
        return size;
      }

      @Override
      public AddParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x12: targetAddress = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConfigureMedia extends MessageNano {
      public int conversationHandle;
      public MediaInfo mediaDescriptor;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (mediaDescriptor != null) output.writeMessage(2, mediaDescriptor);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (mediaDescriptor != null) size += CodedOutputByteBufferNano.computeMessageSize(2, mediaDescriptor);
        return size;
      }

      @Override
      public ConfigureMedia mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x12: if (mediaDescriptor == null) mediaDescriptor = new MediaInfo(); input.readMessage(mediaDescriptor); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetMediaEnabled extends MessageNano {
      public int conversationHandle;
      public int mediaType;
      public boolean enabled;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (this.mediaType != 0) output.writeInt32(2, mediaType);
        if (this.enabled) output.writeBool(3, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (this.mediaType != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, mediaType);
        if (this.enabled) size += CodedOutputByteBufferNano.computeBoolSize(3, enabled);
        return size;
      }

      @Override
      public SetMediaEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x10: mediaType = input.readInt32(); break;
            case 0x18: enabled = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetAnonymousMode extends MessageNano {
      public int conversationHandle;
      public int anonymousMode;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (this.anonymousMode != 0) output.writeInt32(2, anonymousMode);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (this.anonymousMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, anonymousMode);
        return size;
      }

      @Override
      public SetAnonymousMode mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x10: anonymousMode = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Start extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public Start mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Hold extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public Hold mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Unhold extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public Unhold mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SendMediaChangeRequest extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public SendMediaChangeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class End extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public End mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Redirect extends MessageNano {
      public int conversationHandle;
      public String targetAddress = "";
      public String reason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (!this.targetAddress.equals("")) output.writeString(2, targetAddress);
        if (!this.reason.equals("")) output.writeString(3, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (!this.targetAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, reason);
        return size;
      }

      @Override
      public Redirect mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x12: targetAddress = input.readString(); break;
            case 0x1a: reason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SendRingingResponse extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public SendRingingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Reject extends MessageNano {
      public int conversationHandle;
      public int rejectReason;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (this.rejectReason != 0) output.writeInt32(2, rejectReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (this.rejectReason != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, rejectReason);
        return size;
      }

      @Override
      public Reject mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x10: rejectReason = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Accept extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public Accept mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AcceptIncomingTransferRequest extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public AcceptIncomingTransferRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RejectIncomingTransferRequest extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public RejectIncomingTransferRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Transfer extends MessageNano {
      public int conversationHandle;
      public int transferTargetConversation;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (this.transferTargetConversation != 0) output.writeInt32(2, transferTargetConversation);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (this.transferTargetConversation != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, transferTargetConversation);
        return size;
      }

      @Override
      public Transfer mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x10: transferTargetConversation = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class TransferTo extends MessageNano {
      public int conversationHandle;
      public String targetAddress = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (!this.targetAddress.equals("")) output.writeString(2, targetAddress);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (!this.targetAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
        return size;
      }

      @Override
      public TransferTo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x12: targetAddress = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetState extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public GetState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }

      public static final class Result extends MessageNano {
        public SipConversationState state;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (state != null) output.writeMessage(1, state);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (state != null) size += CodedOutputByteBufferNano.computeMessageSize(1, state);
          return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0xa: if (state == null) state = new SipConversationState(); input.readMessage(state); break;
              case 0: return this;
              default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
          }
        }
      }
    }

    public static final class GetStateAllConversations extends MessageNano {

      @Override
      public GetStateAllConversations mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }

      public static final class Result extends MessageNano {
        public SipConversationState[] state = new SipConversationState[0];

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          for (SipConversationState element : state) if (element != null) output.writeMessage(1, element);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          for (SipConversationState element : state) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0xa: state = java.util.Arrays.copyOf(state, state.length + 1); input.readMessage(state[state.length - 1] = new SipConversationState()); break;
              case 0: return this;
              default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
          }
        }
      }
    }

    public static final class RefreshConversationStatistics extends MessageNano {
      public int conversationHandle;
      public boolean includeNetworkStatistics;
      public boolean includeJitterStatistics;
      public boolean includeRemoteStatistics;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (this.includeNetworkStatistics) output.writeBool(2, includeNetworkStatistics);
        if (this.includeJitterStatistics) output.writeBool(3, includeJitterStatistics);
        if (this.includeRemoteStatistics) output.writeBool(4, includeRemoteStatistics);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (this.includeNetworkStatistics) size += CodedOutputByteBufferNano.computeBoolSize(2, includeNetworkStatistics);
        if (this.includeJitterStatistics) size += CodedOutputByteBufferNano.computeBoolSize(3, includeJitterStatistics);
        if (this.includeRemoteStatistics) size += CodedOutputByteBufferNano.computeBoolSize(4, includeRemoteStatistics);
        return size;
      }

      @Override
      public RefreshConversationStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x10: includeNetworkStatistics = input.readBool(); break;
            case 0x18: includeJitterStatistics = input.readBool(); break;
            case 0x20: includeRemoteStatistics = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AdornMessage extends MessageNano {
      public int conversationHandle;
      public int adornmentMessageId;
      public Account.SipHeader[] customHeaders = new Account.SipHeader[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (this.adornmentMessageId != 0) output.writeInt32(2, adornmentMessageId);
        for (Account.SipHeader element : customHeaders) if (element != null) output.writeMessage(3, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (this.adornmentMessageId != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, adornmentMessageId);
        for (Account.SipHeader element : customHeaders) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        return size;
      }

      @Override
      public AdornMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x10: adornmentMessageId = input.readInt32(); break;
            case 0x1a: customHeaders = java.util.Arrays.copyOf(customHeaders, customHeaders.length + 1); input.readMessage(customHeaders[customHeaders.length - 1] = new Account.SipHeader()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetBestEffortMediaEncryption extends MessageNano {
      public int conversationHandle;
      public boolean enabled;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (this.enabled) output.writeBool(2, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (this.enabled) size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
        return size;
      }

      @Override
      public SetBestEffortMediaEncryption mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x10: enabled = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetCallCount extends MessageNano {

      @Override
      public GetCallCount mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class StartDtmfTone extends MessageNano {
      public int conversationHandle;
      public int tone;
      public boolean playLocally;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (this.tone != 0) output.writeInt32(2, tone);
        if (this.playLocally) output.writeBool(3, playLocally);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (this.tone != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, tone);
        if (this.playLocally) size += CodedOutputByteBufferNano.computeBoolSize(3, playLocally);
        return size;
      }

      @Override
      public StartDtmfTone mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x10: tone = input.readInt32(); break;
            case 0x18: playLocally = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class StopDtmfTone extends MessageNano {

      @Override
      public StopDtmfTone mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PlaySound extends MessageNano {
      public int conversationHandle;
      public String resourceUri = "";
      public boolean repeat;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        if (!this.resourceUri.equals("")) output.writeString(2, resourceUri);
        if (this.repeat) output.writeBool(3, repeat);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        if (!this.resourceUri.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, resourceUri);
        if (this.repeat) size += CodedOutputByteBufferNano.computeBoolSize(3, repeat);
        return size;
      }

      @Override
      public PlaySound mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0x12: resourceUri = input.readString(); break;
            case 0x18: repeat = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class StopPlaySound extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public StopPlaySound mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class StartMonitoringAudioDeviceLevels extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public StartMonitoringAudioDeviceLevels mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class StopMonitoringAudioDeviceLevels extends MessageNano {
      public int conversationHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) output.writeInt32(1, conversationHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
        return size;
      }

      @Override
      public StopMonitoringAudioDeviceLevels mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetDtmfMode extends MessageNano {
      public int accountHandle;
      public int ordinal;
      public int dtmfMode;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        if (this.ordinal != 0) output.writeInt32(2, ordinal);
        if (this.dtmfMode != 0) output.writeInt32(3, dtmfMode);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        if (this.ordinal != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, ordinal);
        if (this.dtmfMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, dtmfMode);
        return size;
      }

      @Override
      public SetDtmfMode mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0x10: ordinal = input.readInt32(); break;
            case 0x18: dtmfMode = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ResetDtmfMode extends MessageNano {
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
      public ResetDtmfMode mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
  }

  final class ConversationResult extends MessageNano {
    public ConversationApi.GetState.Result getState;
    public ConversationApi.GetStateAllConversations.Result getStateAll;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (getState != null) output.writeMessage(1, getState);
      if (getStateAll != null) output.writeMessage(2, getStateAll);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (getState != null) size += CodedOutputByteBufferNano.computeMessageSize(1, getState);
      if (getStateAll != null) size += CodedOutputByteBufferNano.computeMessageSize(2, getStateAll);
      return size;
    }

    @Override
    public ConversationResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (getState == null) getState = new ConversationApi.GetState.Result(); input.readMessage(getState); break;
          case 0x12: if (getStateAll == null) getStateAll = new ConversationApi.GetStateAllConversations.Result(); input.readMessage(getStateAll); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class ConversationSettings extends MessageNano {
    public String sessionName = "";
    public int natTraversalMode;
    public int natTraversalServerSource;
    public String natTraversalServer = "";
    public String turnUsername = "";
    public String turnPassword = "";
    public int prackMode;
    public int minRtpPortAudio;
    public int maxRtpPortAudio;
    public int minRtpPortVideo;
    public int maxRtpPortVideo;
    public boolean includePAssertedIdentity;
    public boolean includePPreferredIdentity;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.sessionName.equals("")) output.writeString(1, sessionName);
      if (this.natTraversalMode != 0) output.writeInt32(2, natTraversalMode);
      if (this.natTraversalServerSource != 0) output.writeInt32(3, natTraversalServerSource);
      if (!this.natTraversalServer.equals("")) output.writeString(4, natTraversalServer);
      if (!this.turnUsername.equals("")) output.writeString(5, turnUsername);
      if (!this.turnPassword.equals("")) output.writeString(6, turnPassword);
      if (this.prackMode != 0) output.writeInt32(7, prackMode);
      if (this.minRtpPortAudio != 0) output.writeInt32(8, minRtpPortAudio);
      if (this.maxRtpPortAudio != 0) output.writeInt32(9, maxRtpPortAudio);
      if (this.minRtpPortVideo != 0) output.writeInt32(10, minRtpPortVideo);
      if (this.maxRtpPortVideo != 0) output.writeInt32(11, maxRtpPortVideo);
      if (this.includePAssertedIdentity) output.writeBool(12, includePAssertedIdentity);
      if (this.includePPreferredIdentity) output.writeBool(13, includePPreferredIdentity);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.sessionName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sessionName);
      if (this.natTraversalMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, natTraversalMode);
      if (this.natTraversalServerSource != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, natTraversalServerSource);
      if (!this.natTraversalServer.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, natTraversalServer);
      if (!this.turnUsername.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, turnUsername);
      if (!this.turnPassword.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, turnPassword);
      if (this.prackMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, prackMode);
      if (this.minRtpPortAudio != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, minRtpPortAudio);
      if (this.maxRtpPortAudio != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, maxRtpPortAudio);
      if (this.minRtpPortVideo != 0) size += CodedOutputByteBufferNano.computeInt32Size(10, minRtpPortVideo);
      if (this.maxRtpPortVideo != 0) size += CodedOutputByteBufferNano.computeInt32Size(11, maxRtpPortVideo);
      if (this.includePAssertedIdentity) size += CodedOutputByteBufferNano.computeBoolSize(12, includePAssertedIdentity);
      if (this.includePPreferredIdentity) size += CodedOutputByteBufferNano.computeBoolSize(13, includePPreferredIdentity);
      return size;
    }

    @Override
    public ConversationSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: sessionName = input.readString(); break;
          case 0x10: natTraversalMode = input.readInt32(); break;
          case 0x18: natTraversalServerSource = input.readInt32(); break;
          case 0x22: natTraversalServer = input.readString(); break;
          case 0x2a: turnUsername = input.readString(); break;
          case 0x32: turnPassword = input.readString(); break;
          case 0x38: prackMode = input.readInt32(); break;
          case 0x40: minRtpPortAudio = input.readInt32(); break;
          case 0x48: maxRtpPortAudio = input.readInt32(); break;
          case 0x50: minRtpPortVideo = input.readInt32(); break;
          case 0x58: maxRtpPortVideo = input.readInt32(); break;
          case 0x60: includePAssertedIdentity = input.readBool(); break;
          case 0x68: includePPreferredIdentity = input.readBool(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class MediaInfo extends MessageNano {
    public int mediaType;
    public int mediaDirection;
    public MediaEncryptionOptions mediaEncryptionOptions;
    public AudioCodec audioCodec;
    public VideoCodec videoCodec;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.mediaType != 0) output.writeInt32(1, mediaType);
      if (this.mediaDirection != 0) output.writeInt32(2, mediaDirection);
      if (mediaEncryptionOptions != null) output.writeMessage(3, mediaEncryptionOptions);
      if (audioCodec != null) output.writeMessage(4, audioCodec);
      if (videoCodec != null) output.writeMessage(5, videoCodec);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.mediaType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, mediaType);
      if (this.mediaDirection != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, mediaDirection);
      if (mediaEncryptionOptions != null) size += CodedOutputByteBufferNano.computeMessageSize(3, mediaEncryptionOptions);
      if (audioCodec != null) size += CodedOutputByteBufferNano.computeMessageSize(4, audioCodec);
      if (videoCodec != null) size += CodedOutputByteBufferNano.computeMessageSize(5, videoCodec);
      return size;
    }

    @Override
    public MediaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: mediaType = input.readInt32(); break;
          case 0x10: mediaDirection = input.readInt32(); break;
          case 0x1a: if (mediaEncryptionOptions == null) mediaEncryptionOptions = new MediaEncryptionOptions(); input.readMessage(mediaEncryptionOptions); break;
          case 0x22: if (audioCodec == null) audioCodec = new AudioCodec(); input.readMessage(audioCodec); break;
          case 0x2a: if (videoCodec == null) videoCodec = new VideoCodec(); input.readMessage(videoCodec); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class SipConversationState extends MessageNano {
    public int conversation;
    public int conversationState;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.conversation != 0) output.writeInt32(1, conversation);
      if (this.conversationState != 0) output.writeInt32(2, conversationState);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.conversation != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversation);
      if (this.conversationState != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, conversationState);
      return size;
    }

    @Override
    public SipConversationState mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: conversation = input.readInt32(); break;
          case 0x10: conversationState = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class ConversationEvents extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public int conversationHandle;
    public NewConversationEvent newConversation;
    public ConversationEndedEvent conversationEnded;
    public TransferRequestEvent transferRequest;
    public RedirectRequestEvent redirectRequest;
    public TargetChangeRequestEvent targetChangeRequest;
    public HangupRequestEvent hangupRequest;
    public BroadsoftTalkEvent broadsoftTalk;
    public BroadsoftHoldEvent broadsoftHold;
    public TransferProgressEvent transferProgress;
    public ConversationStateChangeRequestEvent conversationStateChangeRequest;
    public ConversationStateChangedEvent conversationStateChanged;
    public ConversationMediaChangeRequestEvent conversationMediaChangeRequest;
    public ConversationMediaChangedEvent conversationMediaChanged;
    public ConversationStatisticsUpdatedEvent conversationStatisticsUpdated;
    public ConversationAdornmentEvent conversationAdornment;
    public ConversationAudioDeviceLevelChangeEvent audioDeviceLevelChange;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (this.conversationHandle != 0) output.writeInt32(3, conversationHandle);
      if (newConversation != null) output.writeMessage(4, newConversation);
      if (conversationEnded != null) output.writeMessage(5, conversationEnded);
      if (transferRequest != null) output.writeMessage(6, transferRequest);
      if (redirectRequest != null) output.writeMessage(7, redirectRequest);
      if (targetChangeRequest != null) output.writeMessage(8, targetChangeRequest);
      if (hangupRequest != null) output.writeMessage(9, hangupRequest);
      if (broadsoftTalk != null) output.writeMessage(10, broadsoftTalk);
      if (broadsoftHold != null) output.writeMessage(11, broadsoftHold);
      if (transferProgress != null) output.writeMessage(12, transferProgress);
      if (conversationStateChangeRequest != null) output.writeMessage(13, conversationStateChangeRequest);
      if (conversationStateChanged != null) output.writeMessage(14, conversationStateChanged);
      if (conversationMediaChangeRequest != null) output.writeMessage(15, conversationMediaChangeRequest);
      if (conversationMediaChanged != null) output.writeMessage(16, conversationMediaChanged);
      if (conversationStatisticsUpdated != null) output.writeMessage(17, conversationStatisticsUpdated);
      if (conversationAdornment != null) output.writeMessage(18, conversationAdornment);
      if (audioDeviceLevelChange != null) output.writeMessage(19, audioDeviceLevelChange);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (this.conversationHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, conversationHandle);
      if (newConversation != null) size += CodedOutputByteBufferNano.computeMessageSize(4, newConversation);
      if (conversationEnded != null) size += CodedOutputByteBufferNano.computeMessageSize(5, conversationEnded);
      if (transferRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(6, transferRequest);
      if (redirectRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(7, redirectRequest);
      if (targetChangeRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(8, targetChangeRequest);
      if (hangupRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(9, hangupRequest);
      if (broadsoftTalk != null) size += CodedOutputByteBufferNano.computeMessageSize(10, broadsoftTalk);
      if (broadsoftHold != null) size += CodedOutputByteBufferNano.computeMessageSize(11, broadsoftHold);
      if (transferProgress != null) size += CodedOutputByteBufferNano.computeMessageSize(12, transferProgress);
      if (conversationStateChangeRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(13, conversationStateChangeRequest);
      if (conversationStateChanged != null) size += CodedOutputByteBufferNano.computeMessageSize(14, conversationStateChanged);
      if (conversationMediaChangeRequest != null) size += CodedOutputByteBufferNano.computeMessageSize(15, conversationMediaChangeRequest);
      if (conversationMediaChanged != null) size += CodedOutputByteBufferNano.computeMessageSize(16, conversationMediaChanged);
      if (conversationStatisticsUpdated != null) size += CodedOutputByteBufferNano.computeMessageSize(17, conversationStatisticsUpdated);
      if (conversationAdornment != null) size += CodedOutputByteBufferNano.computeMessageSize(18, conversationAdornment);
      if (audioDeviceLevelChange != null) size += CodedOutputByteBufferNano.computeMessageSize(19, audioDeviceLevelChange);
      return size;
    }

    @Override
    public ConversationEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x18: conversationHandle = input.readInt32(); break;
          case 0x22: if (newConversation == null) newConversation = new NewConversationEvent(); input.readMessage(newConversation); break;
          case 0x2a: if (conversationEnded == null) conversationEnded = new ConversationEndedEvent(); input.readMessage(conversationEnded); break;
          case 0x32: if (transferRequest == null) transferRequest = new TransferRequestEvent(); input.readMessage(transferRequest); break;
          case 0x3a: if (redirectRequest == null) redirectRequest = new RedirectRequestEvent(); input.readMessage(redirectRequest); break;
          case 0x42: if (targetChangeRequest == null) targetChangeRequest = new TargetChangeRequestEvent(); input.readMessage(targetChangeRequest); break;
          case 0x4a: if (hangupRequest == null) hangupRequest = new HangupRequestEvent(); input.readMessage(hangupRequest); break;
          case 0x52: if (broadsoftTalk == null) broadsoftTalk = new BroadsoftTalkEvent(); input.readMessage(broadsoftTalk); break;
          case 0x5a: if (broadsoftHold == null) broadsoftHold = new BroadsoftHoldEvent(); input.readMessage(broadsoftHold); break;
          case 0x62: if (transferProgress == null) transferProgress = new TransferProgressEvent(); input.readMessage(transferProgress); break;
          case 0x6a: if (conversationStateChangeRequest == null) conversationStateChangeRequest = new ConversationStateChangeRequestEvent(); input.readMessage(conversationStateChangeRequest); break;
          case 0x72: if (conversationStateChanged == null) conversationStateChanged = new ConversationStateChangedEvent(); input.readMessage(conversationStateChanged); break;
          case 0x7a: if (conversationMediaChangeRequest == null) conversationMediaChangeRequest = new ConversationMediaChangeRequestEvent(); input.readMessage(conversationMediaChangeRequest); break;
          case 0x82: if (conversationMediaChanged == null) conversationMediaChanged = new ConversationMediaChangedEvent(); input.readMessage(conversationMediaChanged); break;
          case 0x8a: if (conversationStatisticsUpdated == null) conversationStatisticsUpdated = new ConversationStatisticsUpdatedEvent(); input.readMessage(conversationStatisticsUpdated); break;
          case 0x92: if (conversationAdornment == null) conversationAdornment = new ConversationAdornmentEvent(); input.readMessage(conversationAdornment); break;
          case 0x9a: if (audioDeviceLevelChange == null) audioDeviceLevelChange = new ConversationAudioDeviceLevelChangeEvent(); input.readMessage(audioDeviceLevelChange); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class NewConversationEvent extends MessageNano {
      public int conversationType;
      public String remoteAddress = "";
      public String remoteDisplayName = "";
      public String localAddress = "";
      public String alertInfoHeader = "";
      public boolean autoAnswer;
      public int conversationToReplace;
      public boolean isCodecsMismatched;
      public boolean isAudioCodecsMismatched;
      public MediaInfo[] remoteMediaInfo = new MediaInfo[0];
      public String sipMessage = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationType != 0) output.writeInt32(1, conversationType);
        if (!this.remoteAddress.equals("")) output.writeString(2, remoteAddress);
        if (!this.remoteDisplayName.equals("")) output.writeString(3, remoteDisplayName);
        if (!this.localAddress.equals("")) output.writeString(4, localAddress);
        if (!this.alertInfoHeader.equals("")) output.writeString(5, alertInfoHeader);
        if (this.autoAnswer) output.writeBool(6, autoAnswer);
        if (this.conversationToReplace != 0) output.writeInt32(7, conversationToReplace);
        if (this.isCodecsMismatched) output.writeBool(8, isCodecsMismatched);
        if (this.isAudioCodecsMismatched) output.writeBool(9, isAudioCodecsMismatched);
        for (MediaInfo element : remoteMediaInfo) if (element != null) output.writeMessage(10, element);
        if (!this.sipMessage.equals("")) output.writeString(11, sipMessage);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationType);
        if (!this.remoteAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, remoteAddress);
        if (!this.remoteDisplayName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, remoteDisplayName);
        if (!this.localAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, localAddress);
        if (!this.alertInfoHeader.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, alertInfoHeader);
        if (this.autoAnswer) size += CodedOutputByteBufferNano.computeBoolSize(6, autoAnswer);
        if (this.conversationToReplace != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, conversationToReplace);
        if (this.isCodecsMismatched) size += CodedOutputByteBufferNano.computeBoolSize(8, isCodecsMismatched);
        if (this.isAudioCodecsMismatched) size += CodedOutputByteBufferNano.computeBoolSize(9, isAudioCodecsMismatched);
        for (MediaInfo element : remoteMediaInfo) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(10, element);
        if (!this.sipMessage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(11, sipMessage);
        return size;
      }

      @Override
      public NewConversationEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationType = input.readInt32(); break;
            case 0x12: remoteAddress = input.readString(); break;
            case 0x1a: remoteDisplayName = input.readString(); break;
            case 0x22: localAddress = input.readString(); break;
            case 0x2a: alertInfoHeader = input.readString(); break;
            case 0x30: autoAnswer = input.readBool(); break;
            case 0x38: conversationToReplace = input.readInt32(); break;
            case 0x40: isCodecsMismatched = input.readBool(); break;
            case 0x48: isAudioCodecsMismatched = input.readBool(); break;
            case 0x52: remoteMediaInfo = java.util.Arrays.copyOf(remoteMediaInfo, remoteMediaInfo.length + 1); input.readMessage(remoteMediaInfo[remoteMediaInfo.length - 1] = new MediaInfo()); break;
            case 0x5a: sipMessage = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConversationEndedEvent extends MessageNano {
      public int endReason;
      public int sipResponseCode;
      public String signallingEndReason = "";
      public String callQualityReport = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.endReason != 0) output.writeInt32(1, endReason);
        if (this.sipResponseCode != 0) output.writeInt32(2, sipResponseCode);
        if (!this.signallingEndReason.equals("")) output.writeString(3, signallingEndReason);
        if (!this.callQualityReport.equals("")) output.writeString(4, callQualityReport);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.endReason != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, endReason);
        if (this.sipResponseCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, sipResponseCode);
        if (!this.signallingEndReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, signallingEndReason);
        if (!this.callQualityReport.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, callQualityReport);
        return size;
      }

      @Override
      public ConversationEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: endReason = input.readInt32(); break;
            case 0x10: sipResponseCode = input.readInt32(); break;
            case 0x1a: signallingEndReason = input.readString(); break;
            case 0x22: callQualityReport = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class TransferRequestEvent extends MessageNano {
      public String transferTargetAddress = "";
      public String transferTargetDisplayName = "";
      public int transferTargetConversation;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.transferTargetAddress.equals("")) output.writeString(1, transferTargetAddress);
        if (!this.transferTargetDisplayName.equals("")) output.writeString(2, transferTargetDisplayName);
        if (this.transferTargetConversation != 0) output.writeInt32(3, transferTargetConversation);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.transferTargetAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, transferTargetAddress);
        if (!this.transferTargetDisplayName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, transferTargetDisplayName);
        if (this.transferTargetConversation != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, transferTargetConversation);
        return size;
      }

      @Override
      public TransferRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: transferTargetAddress = input.readString(); break;
            case 0x12: transferTargetDisplayName = input.readString(); break;
            case 0x18: transferTargetConversation = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RedirectRequestEvent extends MessageNano {
      public String targetAddress = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.targetAddress.equals("")) output.writeString(1, targetAddress);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.targetAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, targetAddress);
        return size;
      }

      @Override
      public RedirectRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: targetAddress = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class TargetChangeRequestEvent extends MessageNano {

      @Override
      public TargetChangeRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class HangupRequestEvent extends MessageNano {

      @Override
      public HangupRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class BroadsoftTalkEvent extends MessageNano {

      @Override
      public BroadsoftTalkEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class BroadsoftHoldEvent extends MessageNano {

      @Override
      public BroadsoftHoldEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class TransferProgressEvent extends MessageNano {
      public int progressEventType;
      public int sipResponseCode;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.progressEventType != 0) output.writeInt32(1, progressEventType);
        if (this.sipResponseCode != 0) output.writeInt32(2, sipResponseCode);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.progressEventType != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, progressEventType);
        if (this.sipResponseCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, sipResponseCode);
        return size;
      }

      @Override
      public TransferProgressEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: progressEventType = input.readInt32(); break;
            case 0x10: sipResponseCode = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConversationStateChangeRequestEvent extends MessageNano {

      @Override
      public ConversationStateChangeRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConversationStateChangedEvent extends MessageNano {
      public int conversationState;
      public String remoteAddress = "";
      public String remoteDisplayName = "";
      public String alertInfoHeader = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationState != 0) output.writeInt32(1, conversationState);
        if (!this.remoteAddress.equals("")) output.writeString(2, remoteAddress);
        if (!this.remoteDisplayName.equals("")) output.writeString(3, remoteDisplayName);
        if (!this.alertInfoHeader.equals("")) output.writeString(4, alertInfoHeader);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationState != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, conversationState);
        if (!this.remoteAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, remoteAddress);
        if (!this.remoteDisplayName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, remoteDisplayName);
        if (!this.alertInfoHeader.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, alertInfoHeader);
        return size;
      }

      @Override
      public ConversationStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: conversationState = input.readInt32(); break;
            case 0x12: remoteAddress = input.readString(); break;
            case 0x1a: remoteDisplayName = input.readString(); break;
            case 0x22: alertInfoHeader = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConversationMediaChangeRequestEvent extends MessageNano {
      public MediaInfo[] remoteMediaInfo = new MediaInfo[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (MediaInfo element : remoteMediaInfo) if (element != null) output.writeMessage(1, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (MediaInfo element : remoteMediaInfo) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        return size;
      }

      @Override
      public ConversationMediaChangeRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: remoteMediaInfo = java.util.Arrays.copyOf(remoteMediaInfo, remoteMediaInfo.length + 1); input.readMessage(remoteMediaInfo[remoteMediaInfo.length - 1] = new MediaInfo()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConversationMediaChangedEvent extends MessageNano {
      public boolean localHold;
      public boolean remoteHold;
      public MediaInfo[] localMediaInfo = new MediaInfo[0];
      public MediaInfo[] remoteMediaInfo = new MediaInfo[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.localHold) output.writeBool(1, localHold);
        if (this.remoteHold) output.writeBool(2, remoteHold);
        for (MediaInfo element : localMediaInfo) if (element != null) output.writeMessage(3, element);
        for (MediaInfo element : remoteMediaInfo) if (element != null) output.writeMessage(4, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.localHold) size += CodedOutputByteBufferNano.computeBoolSize(1, localHold);
        if (this.remoteHold) size += CodedOutputByteBufferNano.computeBoolSize(2, remoteHold);
        for (MediaInfo element : localMediaInfo) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        for (MediaInfo element : remoteMediaInfo) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        return size;
      }

      @Override
      public ConversationMediaChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: localHold = input.readBool(); break;
            case 0x10: remoteHold = input.readBool(); break;
            case 0x1a: localMediaInfo = java.util.Arrays.copyOf(localMediaInfo, localMediaInfo.length + 1); input.readMessage(localMediaInfo[localMediaInfo.length - 1] = new MediaInfo()); break;
            case 0x22: remoteMediaInfo = java.util.Arrays.copyOf(remoteMediaInfo, remoteMediaInfo.length + 1); input.readMessage(remoteMediaInfo[remoteMediaInfo.length - 1] = new MediaInfo()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConversationStatisticsUpdatedEvent extends MessageNano {
      public ConversationStatistics conversationStatistics;
      public JitterBufferStatistics jitterBufferStatistics;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (conversationStatistics != null) output.writeMessage(1, conversationStatistics);
        if (jitterBufferStatistics != null) output.writeMessage(2, jitterBufferStatistics);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (conversationStatistics != null) size += CodedOutputByteBufferNano.computeMessageSize(1, conversationStatistics);
        if (jitterBufferStatistics != null) size += CodedOutputByteBufferNano.computeMessageSize(2, jitterBufferStatistics);
        return size;
      }

      @Override
      public ConversationStatisticsUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (conversationStatistics == null) conversationStatistics = new ConversationStatistics(); input.readMessage(conversationStatistics); break;
            case 0x12: if (jitterBufferStatistics == null) jitterBufferStatistics = new JitterBufferStatistics(); input.readMessage(jitterBufferStatistics); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConversationAdornmentEvent extends MessageNano {
      public int adornmentMessageId;
      public String method = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.adornmentMessageId != 0) output.writeInt32(1, adornmentMessageId);
        if (!this.method.equals("")) output.writeString(2, method);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.adornmentMessageId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, adornmentMessageId);
        if (!this.method.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, method);
        return size;
      }

      @Override
      public ConversationAdornmentEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: adornmentMessageId = input.readInt32(); break;
            case 0x12: method = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConversationAudioDeviceLevelChangeEvent extends MessageNano {
      public int inputDeviceLevel;
      public int outputDeviceLevel;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.inputDeviceLevel != 0) output.writeInt32(1, inputDeviceLevel);
        if (this.outputDeviceLevel != 0) output.writeInt32(2, outputDeviceLevel);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.inputDeviceLevel != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, inputDeviceLevel);
        if (this.outputDeviceLevel != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, outputDeviceLevel);
        return size;
      }

      @Override
      public ConversationAudioDeviceLevelChangeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: inputDeviceLevel = input.readInt32(); break;
            case 0x10: outputDeviceLevel = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class MediaEncryptionOptions extends MessageNano {
    public int mediaEncryptionMode;
    public boolean secureMediaRequired;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.mediaEncryptionMode != 0) output.writeInt32(1, mediaEncryptionMode);
      if (this.secureMediaRequired) output.writeBool(2, secureMediaRequired);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.mediaEncryptionMode != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, mediaEncryptionMode);
      if (this.secureMediaRequired) size += CodedOutputByteBufferNano.computeBoolSize(2, secureMediaRequired);
      return size;
    }

    @Override
    public MediaEncryptionOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: mediaEncryptionMode = input.readInt32(); break;
          case 0x10: secureMediaRequired = input.readBool(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class ConversationStatistics extends MessageNano {
    public AudioStatistics[] audioChannels = new AudioStatistics[0];
    public VideoStatistics[] videoChannels = new VideoStatistics[0];
    public RemoteAudioStatistics[] remoteAudioChannels = new RemoteAudioStatistics[0];
    public RemoteVideoStatistics[] remoteVideoChannels = new RemoteVideoStatistics[0];
    public int callQuality;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      for (AudioStatistics element : audioChannels) if (element != null) output.writeMessage(1, element);
      for (VideoStatistics element : videoChannels) if (element != null) output.writeMessage(2, element);
      for (RemoteAudioStatistics element : remoteAudioChannels) if (element != null) output.writeMessage(3, element);
      for (RemoteVideoStatistics element : remoteVideoChannels) if (element != null) output.writeMessage(4, element);
      if (this.callQuality != 0) output.writeInt32(5, callQuality);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      for (AudioStatistics element : audioChannels) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
      for (VideoStatistics element : videoChannels) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(2, element);
      for (RemoteAudioStatistics element : remoteAudioChannels) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
      for (RemoteVideoStatistics element : remoteVideoChannels) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(4, element);
      if (this.callQuality != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, callQuality);
      return size;
    }

    @Override
    public ConversationStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: audioChannels = java.util.Arrays.copyOf(audioChannels, audioChannels.length + 1); input.readMessage(audioChannels[audioChannels.length - 1] = new AudioStatistics()); break;
          case 0x12: videoChannels = java.util.Arrays.copyOf(videoChannels, videoChannels.length + 1); input.readMessage(videoChannels[videoChannels.length - 1] = new VideoStatistics()); break;
          case 0x1a: remoteAudioChannels = java.util.Arrays.copyOf(remoteAudioChannels, remoteAudioChannels.length + 1); input.readMessage(remoteAudioChannels[remoteAudioChannels.length - 1] = new RemoteAudioStatistics()); break;
          case 0x22: remoteVideoChannels = java.util.Arrays.copyOf(remoteVideoChannels, remoteVideoChannels.length + 1); input.readMessage(remoteVideoChannels[remoteVideoChannels.length - 1] = new RemoteVideoStatistics()); break;
          case 0x28: callQuality = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class AudioStatistics extends MessageNano {
      public AudioCodec encoder;
      public AudioCodec decoder;
      public StreamStatistics streamStatistics;
      public StreamDataCounters streamDataCounters;
      public int maxJitterMs;
      public int averageJitterMs;
      public int discardedPackets;
      public XRVoipMetrics xRvoipMetrics;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (encoder != null) output.writeMessage(1, encoder);
        if (decoder != null) output.writeMessage(2, decoder);
        if (streamStatistics != null) output.writeMessage(3, streamStatistics);
        if (streamDataCounters != null) output.writeMessage(4, streamDataCounters);
        if (this.maxJitterMs != 0) output.writeInt32(5, maxJitterMs);
        if (this.averageJitterMs != 0) output.writeInt32(6, averageJitterMs);
        if (this.discardedPackets != 0) output.writeInt32(7, discardedPackets);
        if (xRvoipMetrics != null) output.writeMessage(8, xRvoipMetrics);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (encoder != null) size += CodedOutputByteBufferNano.computeMessageSize(1, encoder);
        if (decoder != null) size += CodedOutputByteBufferNano.computeMessageSize(2, decoder);
        if (streamStatistics != null) size += CodedOutputByteBufferNano.computeMessageSize(3, streamStatistics);
        if (streamDataCounters != null) size += CodedOutputByteBufferNano.computeMessageSize(4, streamDataCounters);
        if (this.maxJitterMs != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, maxJitterMs);
        if (this.averageJitterMs != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, averageJitterMs);
        if (this.discardedPackets != 0) size += CodedOutputByteBufferNano.computeInt32Size(7, discardedPackets);
        if (xRvoipMetrics != null) size += CodedOutputByteBufferNano.computeMessageSize(8, xRvoipMetrics);
        return size;
      }

      @Override
      public AudioStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (encoder == null) encoder = new AudioCodec(); input.readMessage(encoder); break;
            case 0x12: if (decoder == null) decoder = new AudioCodec(); input.readMessage(decoder); break;
            case 0x1a: if (streamStatistics == null) streamStatistics = new StreamStatistics(); input.readMessage(streamStatistics); break;
            case 0x22: if (streamDataCounters == null) streamDataCounters = new StreamDataCounters(); input.readMessage(streamDataCounters); break;
            case 0x28: maxJitterMs = input.readInt32(); break;
            case 0x30: averageJitterMs = input.readInt32(); break;
            case 0x38: discardedPackets = input.readInt32(); break;
            case 0x42: if (xRvoipMetrics == null) xRvoipMetrics = new XRVoipMetrics(); input.readMessage(xRvoipMetrics); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class VideoStatistics extends MessageNano {
      public VideoCodec encoder;
      public VideoCodec decoder;
      public StreamStatistics streamStatistics;
      public StreamDataCounters streamDataCounters;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (encoder != null) output.writeMessage(1, encoder);
        if (decoder != null) output.writeMessage(2, decoder);
        if (streamStatistics != null) output.writeMessage(3, streamStatistics);
        if (streamDataCounters != null) output.writeMessage(4, streamDataCounters);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (encoder != null) size += CodedOutputByteBufferNano.computeMessageSize(1, encoder);
        if (decoder != null) size += CodedOutputByteBufferNano.computeMessageSize(2, decoder);
        if (streamStatistics != null) size += CodedOutputByteBufferNano.computeMessageSize(3, streamStatistics);
        if (streamDataCounters != null) size += CodedOutputByteBufferNano.computeMessageSize(4, streamDataCounters);
        return size;
      }

      @Override
      public VideoStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (encoder == null) encoder = new VideoCodec(); input.readMessage(encoder); break;
            case 0x12: if (decoder == null) decoder = new VideoCodec(); input.readMessage(decoder); break;
            case 0x1a: if (streamStatistics == null) streamStatistics = new StreamStatistics(); input.readMessage(streamStatistics); break;
            case 0x22: if (streamDataCounters == null) streamDataCounters = new StreamDataCounters(); input.readMessage(streamDataCounters); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RemoteAudioStatistics extends MessageNano {
      public int sourceId;
      public Endpoint endpoint;
      public StreamStatistics streamStatistics;
      public XRVoipMetrics xRvoipMetrics;
      public XRStatisticsSummary xRstatisticsSummary;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sourceId != 0) output.writeInt32(1, sourceId);
        if (endpoint != null) output.writeMessage(2, endpoint);
        if (streamStatistics != null) output.writeMessage(3, streamStatistics);
        if (xRvoipMetrics != null) output.writeMessage(4, xRvoipMetrics);
        if (xRstatisticsSummary != null) output.writeMessage(5, xRstatisticsSummary);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sourceId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, sourceId);
        if (endpoint != null) size += CodedOutputByteBufferNano.computeMessageSize(2, endpoint);
        if (streamStatistics != null) size += CodedOutputByteBufferNano.computeMessageSize(3, streamStatistics);
        if (xRvoipMetrics != null) size += CodedOutputByteBufferNano.computeMessageSize(4, xRvoipMetrics);
        if (xRstatisticsSummary != null) size += CodedOutputByteBufferNano.computeMessageSize(5, xRstatisticsSummary);
        return size;
      }

      @Override
      public RemoteAudioStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: sourceId = input.readInt32(); break;
            case 0x12: if (endpoint == null) endpoint = new Endpoint(); input.readMessage(endpoint); break;
            case 0x1a: if (streamStatistics == null) streamStatistics = new StreamStatistics(); input.readMessage(streamStatistics); break;
            case 0x22: if (xRvoipMetrics == null) xRvoipMetrics = new XRVoipMetrics(); input.readMessage(xRvoipMetrics); break;
            case 0x2a: if (xRstatisticsSummary == null) xRstatisticsSummary = new XRStatisticsSummary(); input.readMessage(xRstatisticsSummary); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RemoteVideoStatistics extends MessageNano {
      public int sourceId;
      public Endpoint endpoint;
      public StreamStatistics streamStatistics;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sourceId != 0) output.writeInt32(1, sourceId);
        if (endpoint != null) output.writeMessage(2, endpoint);
        if (streamStatistics != null) output.writeMessage(3, streamStatistics);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sourceId != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, sourceId);
        if (endpoint != null) size += CodedOutputByteBufferNano.computeMessageSize(2, endpoint);
        if (streamStatistics != null) size += CodedOutputByteBufferNano.computeMessageSize(3, streamStatistics);
        return size;
      }

      @Override
      public RemoteVideoStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: sourceId = input.readInt32(); break;
            case 0x12: if (endpoint == null) endpoint = new Endpoint(); input.readMessage(endpoint); break;
            case 0x1a: if (streamStatistics == null) streamStatistics = new StreamStatistics(); input.readMessage(streamStatistics); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class XRVoipMetrics extends MessageNano {
      public int lossRate;
      public int rfactor;
      public int mOSLQ;
      public int mOSCQ;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.lossRate != 0) output.writeInt32(1, lossRate);
        if (this.rfactor != 0) output.writeInt32(2, rfactor);
        if (this.mOSLQ != 0) output.writeInt32(3, mOSLQ);
        if (this.mOSCQ != 0) output.writeInt32(4, mOSCQ);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.lossRate != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, lossRate);
        if (this.rfactor != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, rfactor);
        if (this.mOSLQ != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, mOSLQ);
        if (this.mOSCQ != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, mOSCQ);
        return size;
      }

      @Override
      public XRVoipMetrics mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: lossRate = input.readInt32(); break;
            case 0x10: rfactor = input.readInt32(); break;
            case 0x18: mOSLQ = input.readInt32(); break;
            case 0x20: mOSCQ = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class JitterBufferStatistics extends MessageNano {
    public AudioJitterBufferStatistics[] audioChannels = new AudioJitterBufferStatistics[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      for (AudioJitterBufferStatistics element : audioChannels) if (element != null) output.writeMessage(1, element);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      for (AudioJitterBufferStatistics element : audioChannels) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
      return size;
    }

    @Override
    public JitterBufferStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: audioChannels = java.util.Arrays.copyOf(audioChannels, audioChannels.length + 1); input.readMessage(audioChannels[audioChannels.length - 1] = new AudioJitterBufferStatistics()); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class AudioJitterBufferStatistics extends MessageNano {
      public int currentBufferSizeMs;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.currentBufferSizeMs != 0) output.writeInt32(1, currentBufferSizeMs);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.currentBufferSizeMs != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, currentBufferSizeMs);
        return size;
      }

      @Override
      public AudioJitterBufferStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: currentBufferSizeMs = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class AudioCodec extends MessageNano {
    public String plname = "";
    public int plfreq;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.plname.equals("")) output.writeString(1, plname);
      if (this.plfreq != 0) output.writeInt32(2, plfreq);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.plname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, plname);
      if (this.plfreq != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, plfreq);
      return size;
    }

    @Override
    public AudioCodec mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: plname = input.readString(); break;
          case 0x10: plfreq = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class VideoCodec extends MessageNano {
    public String plname = "";
    public int width;
    public int height;
    public int maxFramerate;
    public boolean hadwareAccelerated;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.plname.equals("")) output.writeString(1, plname);
      if (this.width != 0) output.writeInt32(2, width);
      if (this.height != 0) output.writeInt32(3, height);
      if (this.maxFramerate != 0) output.writeInt32(4, maxFramerate);
      if (this.hadwareAccelerated) output.writeBool(5, hadwareAccelerated);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.plname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, plname);
      if (this.width != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, width);
      if (this.height != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, height);
      if (this.maxFramerate != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, maxFramerate);
      if (this.hadwareAccelerated) size += CodedOutputByteBufferNano.computeBoolSize(5, hadwareAccelerated);
      return size;
    }

    @Override
    public VideoCodec mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: plname = input.readString(); break;
          case 0x10: width = input.readInt32(); break;
          case 0x18: height = input.readInt32(); break;
          case 0x20: maxFramerate = input.readInt32(); break;
          case 0x28: hadwareAccelerated = input.readBool(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class StreamStatistics extends MessageNano {
    public int cumulativeLost;
    public int fractionLost;
    public int extendedMax;
    public int jitterSamples;
    public int rttMs;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.cumulativeLost != 0) output.writeInt32(1, cumulativeLost);
      if (this.fractionLost != 0) output.writeInt32(2, fractionLost);
      if (this.extendedMax != 0) output.writeInt32(3, extendedMax);
      if (this.jitterSamples != 0) output.writeInt32(4, jitterSamples);
      if (this.rttMs != 0) output.writeInt32(5, rttMs);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.cumulativeLost != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, cumulativeLost);
      if (this.fractionLost != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, fractionLost);
      if (this.extendedMax != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, extendedMax);
      if (this.jitterSamples != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, jitterSamples);
      if (this.rttMs != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, rttMs);
      return size;
    }

    @Override
    public StreamStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: cumulativeLost = input.readInt32(); break;
          case 0x10: fractionLost = input.readInt32(); break;
          case 0x18: extendedMax = input.readInt32(); break;
          case 0x20: jitterSamples = input.readInt32(); break;
          case 0x28: rttMs = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class StreamDataCounters extends MessageNano {
    public int bytesReceived;
    public int bytesSent;
    public int packetsReceived;
    public int packetsSent;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.bytesReceived != 0) output.writeInt32(1, bytesReceived);
      if (this.bytesSent != 0) output.writeInt32(2, bytesSent);
      if (this.packetsReceived != 0) output.writeInt32(3, packetsReceived);
      if (this.packetsSent != 0) output.writeInt32(4, packetsSent);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.bytesReceived != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, bytesReceived);
      if (this.bytesSent != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, bytesSent);
      if (this.packetsReceived != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, packetsReceived);
      if (this.packetsSent != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, packetsSent);
      return size;
    }

    @Override
    public StreamDataCounters mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: bytesReceived = input.readInt32(); break;
          case 0x10: bytesSent = input.readInt32(); break;
          case 0x18: packetsReceived = input.readInt32(); break;
          case 0x20: packetsSent = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class Endpoint extends MessageNano {
    public String ipAddress = "";
    public int port;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.ipAddress.equals("")) output.writeString(1, ipAddress);
      if (this.port != 0) output.writeInt32(2, port);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.ipAddress.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, ipAddress);
      if (this.port != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, port);
      return size;
    }

    @Override
    public Endpoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: ipAddress = input.readString(); break;
          case 0x10: port = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class XRStatisticsSummary extends MessageNano {
    public int meanJitter;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.meanJitter != 0) output.writeInt32(1, meanJitter);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.meanJitter != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, meanJitter);
      return size;
    }

    @Override
    public XRStatisticsSummary mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: meanJitter = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }
}
