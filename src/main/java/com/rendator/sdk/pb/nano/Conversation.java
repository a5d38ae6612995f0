package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Calls (conversations) of a SIP account: requests, results and events. Conversation states run
 *  from 1000 to 1050, conversation types from 1200, end reasons from 1110.
 */
@SuppressWarnings("hiding")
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

  @SuppressWarnings("hiding")
  final class ConversationApi extends MessageNano {
    private static volatile ConversationApi[] _emptyArray;
    public static ConversationApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ConversationApi[0];
          }
        }
      }
      return _emptyArray;
    }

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

    public ConversationApi() {
      clear();
    }

    public ConversationApi clear() {
      phoneHandle = 0;
      createConversation = null;
      setDefaultSettings = null;
      setTransportSettings = null;
      setCallInitiatedFromPush = null;
      addParticipant = null;
      configureMedia = null;
      setMediaEnabled = null;
      setAnonymousMode = null;
      start = null;
      hold = null;
      unhold = null;
      sendMediaChangeRequest = null;
      end = null;
      redirect = null;
      sendRingingResponse = null;
      reject = null;
      accept = null;
      acceptIncomingTransferRequest = null;
      rejectIncomingTransferRequest = null;
      transfer = null;
      transferTo = null;
      getState = null;
      getStateAllConversations = null;
      refreshConversationStatistics = null;
      adornMessage = null;
      setBestEffortMediaEncryption = null;
      getCallCount = null;
      startDtmfTone = null;
      stopDtmfTone = null;
      playSound = null;
      stopPlaySound = null;
      startMonitoringAudioDeviceLevels = null;
      stopMonitoringAudioDeviceLevels = null;
      setDtmfMode = null;
      resetDtmfMode = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.createConversation != null) {
        output.writeMessage(2, this.createConversation);
      }
      if (this.setDefaultSettings != null) {
        output.writeMessage(3, this.setDefaultSettings);
      }
      if (this.setTransportSettings != null) {
        output.writeMessage(4, this.setTransportSettings);
      }
      if (this.setCallInitiatedFromPush != null) {
        output.writeMessage(5, this.setCallInitiatedFromPush);
      }
      if (this.addParticipant != null) {
        output.writeMessage(6, this.addParticipant);
      }
      if (this.configureMedia != null) {
        output.writeMessage(7, this.configureMedia);
      }
      if (this.setMediaEnabled != null) {
        output.writeMessage(8, this.setMediaEnabled);
      }
      if (this.setAnonymousMode != null) {
        output.writeMessage(9, this.setAnonymousMode);
      }
      if (this.start != null) {
        output.writeMessage(10, this.start);
      }
      if (this.hold != null) {
        output.writeMessage(11, this.hold);
      }
      if (this.unhold != null) {
        output.writeMessage(12, this.unhold);
      }
      if (this.sendMediaChangeRequest != null) {
        output.writeMessage(13, this.sendMediaChangeRequest);
      }
      if (this.end != null) {
        output.writeMessage(14, this.end);
      }
      if (this.redirect != null) {
        output.writeMessage(15, this.redirect);
      }
      if (this.sendRingingResponse != null) {
        output.writeMessage(16, this.sendRingingResponse);
      }
      if (this.reject != null) {
        output.writeMessage(17, this.reject);
      }
      if (this.accept != null) {
        output.writeMessage(18, this.accept);
      }
      if (this.acceptIncomingTransferRequest != null) {
        output.writeMessage(19, this.acceptIncomingTransferRequest);
      }
      if (this.rejectIncomingTransferRequest != null) {
        output.writeMessage(20, this.rejectIncomingTransferRequest);
      }
      if (this.transfer != null) {
        output.writeMessage(21, this.transfer);
      }
      if (this.transferTo != null) {
        output.writeMessage(22, this.transferTo);
      }
      if (this.getState != null) {
        output.writeMessage(23, this.getState);
      }
      if (this.getStateAllConversations != null) {
        output.writeMessage(24, this.getStateAllConversations);
      }
      if (this.refreshConversationStatistics != null) {
        output.writeMessage(25, this.refreshConversationStatistics);
      }
      if (this.adornMessage != null) {
        output.writeMessage(26, this.adornMessage);
      }
      if (this.setBestEffortMediaEncryption != null) {
        output.writeMessage(27, this.setBestEffortMediaEncryption);
      }
      if (this.getCallCount != null) {
        output.writeMessage(28, this.getCallCount);
      }
      if (this.startDtmfTone != null) {
        output.writeMessage(29, this.startDtmfTone);
      }
      if (this.stopDtmfTone != null) {
        output.writeMessage(30, this.stopDtmfTone);
      }
      if (this.playSound != null) {
        output.writeMessage(31, this.playSound);
      }
      if (this.stopPlaySound != null) {
        output.writeMessage(32, this.stopPlaySound);
      }
      if (this.startMonitoringAudioDeviceLevels != null) {
        output.writeMessage(33, this.startMonitoringAudioDeviceLevels);
      }
      if (this.stopMonitoringAudioDeviceLevels != null) {
        output.writeMessage(34, this.stopMonitoringAudioDeviceLevels);
      }
      if (this.setDtmfMode != null) {
        output.writeMessage(35, this.setDtmfMode);
      }
      if (this.resetDtmfMode != null) {
        output.writeMessage(36, this.resetDtmfMode);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.createConversation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.createConversation);
      }
      if (this.setDefaultSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.setDefaultSettings);
      }
      if (this.setTransportSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.setTransportSettings);
      }
      if (this.setCallInitiatedFromPush != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.setCallInitiatedFromPush);
      }
      if (this.addParticipant != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.addParticipant);
      }
      if (this.configureMedia != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.configureMedia);
      }
      if (this.setMediaEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.setMediaEnabled);
      }
      if (this.setAnonymousMode != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.setAnonymousMode);
      }
      if (this.start != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.start);
      }
      if (this.hold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.hold);
      }
      if (this.unhold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.unhold);
      }
      if (this.sendMediaChangeRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.sendMediaChangeRequest);
      }
      if (this.end != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.end);
      }
      if (this.redirect != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, this.redirect);
      }
      if (this.sendRingingResponse != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, this.sendRingingResponse);
      }
      if (this.reject != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, this.reject);
      }
      if (this.accept != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, this.accept);
      }
      if (this.acceptIncomingTransferRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(19, this.acceptIncomingTransferRequest);
      }
      if (this.rejectIncomingTransferRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, this.rejectIncomingTransferRequest);
      }
      if (this.transfer != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(21, this.transfer);
      }
      if (this.transferTo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(22, this.transferTo);
      }
      if (this.getState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(23, this.getState);
      }
      if (this.getStateAllConversations != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(24, this.getStateAllConversations);
      }
      if (this.refreshConversationStatistics != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(25, this.refreshConversationStatistics);
      }
      if (this.adornMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(26, this.adornMessage);
      }
      if (this.setBestEffortMediaEncryption != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(27, this.setBestEffortMediaEncryption);
      }
      if (this.getCallCount != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(28, this.getCallCount);
      }
      if (this.startDtmfTone != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(29, this.startDtmfTone);
      }
      if (this.stopDtmfTone != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(30, this.stopDtmfTone);
      }
      if (this.playSound != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(31, this.playSound);
      }
      if (this.stopPlaySound != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(32, this.stopPlaySound);
      }
      if (this.startMonitoringAudioDeviceLevels != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(33, this.startMonitoringAudioDeviceLevels);
      }
      if (this.stopMonitoringAudioDeviceLevels != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(34, this.stopMonitoringAudioDeviceLevels);
      }
      if (this.setDtmfMode != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(35, this.setDtmfMode);
      }
      if (this.resetDtmfMode != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(36, this.resetDtmfMode);
      }
      return size;
    }

    @Override
    public ConversationApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.createConversation == null) {
              this.createConversation = new CreateConversation();
            }
            input.readMessage(this.createConversation);
            break;
          case 0x1a:
            if (this.setDefaultSettings == null) {
              this.setDefaultSettings = new SetDefaultSettings();
            }
            input.readMessage(this.setDefaultSettings);
            break;
          case 0x22:
            if (this.setTransportSettings == null) {
              this.setTransportSettings = new SetTransportSettings();
            }
            input.readMessage(this.setTransportSettings);
            break;
          case 0x2a:
            if (this.setCallInitiatedFromPush == null) {
              this.setCallInitiatedFromPush = new SetCallInitiatedFromPush();
            }
            input.readMessage(this.setCallInitiatedFromPush);
            break;
          case 0x32:
            if (this.addParticipant == null) {
              this.addParticipant = new AddParticipant();
            }
            input.readMessage(this.addParticipant);
            break;
          case 0x3a:
            if (this.configureMedia == null) {
              this.configureMedia = new ConfigureMedia();
            }
            input.readMessage(this.configureMedia);
            break;
          case 0x42:
            if (this.setMediaEnabled == null) {
              this.setMediaEnabled = new SetMediaEnabled();
            }
            input.readMessage(this.setMediaEnabled);
            break;
          case 0x4a:
            if (this.setAnonymousMode == null) {
              this.setAnonymousMode = new SetAnonymousMode();
            }
            input.readMessage(this.setAnonymousMode);
            break;
          case 0x52:
            if (this.start == null) {
              this.start = new Start();
            }
            input.readMessage(this.start);
            break;
          case 0x5a:
            if (this.hold == null) {
              this.hold = new Hold();
            }
            input.readMessage(this.hold);
            break;
          case 0x62:
            if (this.unhold == null) {
              this.unhold = new Unhold();
            }
            input.readMessage(this.unhold);
            break;
          case 0x6a:
            if (this.sendMediaChangeRequest == null) {
              this.sendMediaChangeRequest = new SendMediaChangeRequest();
            }
            input.readMessage(this.sendMediaChangeRequest);
            break;
          case 0x72:
            if (this.end == null) {
              this.end = new End();
            }
            input.readMessage(this.end);
            break;
          case 0x7a:
            if (this.redirect == null) {
              this.redirect = new Redirect();
            }
            input.readMessage(this.redirect);
            break;
          case 0x82:
            if (this.sendRingingResponse == null) {
              this.sendRingingResponse = new SendRingingResponse();
            }
            input.readMessage(this.sendRingingResponse);
            break;
          case 0x8a:
            if (this.reject == null) {
              this.reject = new Reject();
            }
            input.readMessage(this.reject);
            break;
          case 0x92:
            if (this.accept == null) {
              this.accept = new Accept();
            }
            input.readMessage(this.accept);
            break;
          case 0x9a:
            if (this.acceptIncomingTransferRequest == null) {
              this.acceptIncomingTransferRequest = new AcceptIncomingTransferRequest();
            }
            input.readMessage(this.acceptIncomingTransferRequest);
            break;
          case 0xa2:
            if (this.rejectIncomingTransferRequest == null) {
              this.rejectIncomingTransferRequest = new RejectIncomingTransferRequest();
            }
            input.readMessage(this.rejectIncomingTransferRequest);
            break;
          case 0xaa:
            if (this.transfer == null) {
              this.transfer = new Transfer();
            }
            input.readMessage(this.transfer);
            break;
          case 0xb2:
            if (this.transferTo == null) {
              this.transferTo = new TransferTo();
            }
            input.readMessage(this.transferTo);
            break;
          case 0xba:
            if (this.getState == null) {
              this.getState = new GetState();
            }
            input.readMessage(this.getState);
            break;
          case 0xc2:
            if (this.getStateAllConversations == null) {
              this.getStateAllConversations = new GetStateAllConversations();
            }
            input.readMessage(this.getStateAllConversations);
            break;
          case 0xca:
            if (this.refreshConversationStatistics == null) {
              this.refreshConversationStatistics = new RefreshConversationStatistics();
            }
            input.readMessage(this.refreshConversationStatistics);
            break;
          case 0xd2:
            if (this.adornMessage == null) {
              this.adornMessage = new AdornMessage();
            }
            input.readMessage(this.adornMessage);
            break;
          case 0xda:
            if (this.setBestEffortMediaEncryption == null) {
              this.setBestEffortMediaEncryption = new SetBestEffortMediaEncryption();
            }
            input.readMessage(this.setBestEffortMediaEncryption);
            break;
          case 0xe2:
            if (this.getCallCount == null) {
              this.getCallCount = new GetCallCount();
            }
            input.readMessage(this.getCallCount);
            break;
          case 0xea:
            if (this.startDtmfTone == null) {
              this.startDtmfTone = new StartDtmfTone();
            }
            input.readMessage(this.startDtmfTone);
            break;
          case 0xf2:
            if (this.stopDtmfTone == null) {
              this.stopDtmfTone = new StopDtmfTone();
            }
            input.readMessage(this.stopDtmfTone);
            break;
          case 0xfa:
            if (this.playSound == null) {
              this.playSound = new PlaySound();
            }
            input.readMessage(this.playSound);
            break;
          case 0x102:
            if (this.stopPlaySound == null) {
              this.stopPlaySound = new StopPlaySound();
            }
            input.readMessage(this.stopPlaySound);
            break;
          case 0x10a:
            if (this.startMonitoringAudioDeviceLevels == null) {
              this.startMonitoringAudioDeviceLevels = new StartMonitoringAudioDeviceLevels();
            }
            input.readMessage(this.startMonitoringAudioDeviceLevels);
            break;
          case 0x112:
            if (this.stopMonitoringAudioDeviceLevels == null) {
              this.stopMonitoringAudioDeviceLevels = new StopMonitoringAudioDeviceLevels();
            }
            input.readMessage(this.stopMonitoringAudioDeviceLevels);
            break;
          case 0x11a:
            if (this.setDtmfMode == null) {
              this.setDtmfMode = new SetDtmfMode();
            }
            input.readMessage(this.setDtmfMode);
            break;
          case 0x122:
            if (this.resetDtmfMode == null) {
              this.resetDtmfMode = new ResetDtmfMode();
            }
            input.readMessage(this.resetDtmfMode);
            break;
        }
      }
    }

    public static ConversationApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConversationApi(), data);
    }

    public static ConversationApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ConversationApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class CreateConversation extends MessageNano {
      private static volatile CreateConversation[] _emptyArray;
      public static CreateConversation[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateConversation[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public CreateConversation() {
        clear();
      }

      public CreateConversation clear() {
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
      public CreateConversation mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static CreateConversation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateConversation(), data);
      }

      public static CreateConversation parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateConversation().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetDefaultSettings extends MessageNano {
      private static volatile SetDefaultSettings[] _emptyArray;
      public static SetDefaultSettings[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetDefaultSettings[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public ConversationSettings settings;

      public SetDefaultSettings() {
        clear();
      }

      public SetDefaultSettings clear() {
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
      public SetDefaultSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                this.settings = new ConversationSettings();
              }
              input.readMessage(this.settings);
              break;
          }
        }
      }

      public static SetDefaultSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetDefaultSettings(), data);
      }

      public static SetDefaultSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetDefaultSettings().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetTransportSettings extends MessageNano {
      private static volatile SetTransportSettings[] _emptyArray;
      public static SetTransportSettings[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetTransportSettings[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public ConversationSettings settings;
      public int networkType;

      public SetTransportSettings() {
        clear();
      }

      public SetTransportSettings clear() {
        accountHandle = 0;
        settings = null;
        networkType = 0;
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
        if (this.networkType != 0) {
          output.writeInt32(3, this.networkType);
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
        if (this.networkType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.networkType);
        }
        return size;
      }

      @Override
      public SetTransportSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                this.settings = new ConversationSettings();
              }
              input.readMessage(this.settings);
              break;
            case 0x18:
              this.networkType = input.readInt32();
              break;
          }
        }
      }

      public static SetTransportSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetTransportSettings(), data);
      }

      public static SetTransportSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetTransportSettings().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetCallInitiatedFromPush extends MessageNano {
      private static volatile SetCallInitiatedFromPush[] _emptyArray;
      public static SetCallInitiatedFromPush[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCallInitiatedFromPush[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;

      public SetCallInitiatedFromPush() {
        clear();
      }

      public SetCallInitiatedFromPush clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        return size;
      }

      @Override
      public SetCallInitiatedFromPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static SetCallInitiatedFromPush parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCallInitiatedFromPush(), data);
      }

      public static SetCallInitiatedFromPush parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetCallInitiatedFromPush().mergeFrom(input);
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

      public int conversationHandle;
      public String targetAddress;

      public AddParticipant() {
        clear();
      }

      public AddParticipant clear() {
        conversationHandle = 0;
        targetAddress = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (!this.targetAddress.equals("")) {
          output.writeString(2, this.targetAddress);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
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
              this.conversationHandle = input.readInt32();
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
    public static final class ConfigureMedia extends MessageNano {
      private static volatile ConfigureMedia[] _emptyArray;
      public static ConfigureMedia[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConfigureMedia[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;
      public MediaInfo mediaDescriptor;

      public ConfigureMedia() {
        clear();
      }

      public ConfigureMedia clear() {
        conversationHandle = 0;
        mediaDescriptor = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (this.mediaDescriptor != null) {
          output.writeMessage(2, this.mediaDescriptor);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        if (this.mediaDescriptor != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.mediaDescriptor);
        }
        return size;
      }

      @Override
      public ConfigureMedia mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
            case 0x12:
              if (this.mediaDescriptor == null) {
                this.mediaDescriptor = new MediaInfo();
              }
              input.readMessage(this.mediaDescriptor);
              break;
          }
        }
      }

      public static ConfigureMedia parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfigureMedia(), data);
      }

      public static ConfigureMedia parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConfigureMedia().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetMediaEnabled extends MessageNano {
      private static volatile SetMediaEnabled[] _emptyArray;
      public static SetMediaEnabled[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetMediaEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;
      public int mediaType;
      public boolean enabled;

      public SetMediaEnabled() {
        clear();
      }

      public SetMediaEnabled clear() {
        conversationHandle = 0;
        mediaType = 0;
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (this.mediaType != 0) {
          output.writeInt32(2, this.mediaType);
        }
        if (this.enabled) {
          output.writeBool(3, this.enabled);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        if (this.mediaType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaType);
        }
        if (this.enabled) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
        }
        return size;
      }

      @Override
      public SetMediaEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
            case 0x10:
              this.mediaType = input.readInt32();
              break;
            case 0x18:
              this.enabled = input.readBool();
              break;
          }
        }
      }

      public static SetMediaEnabled parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetMediaEnabled(), data);
      }

      public static SetMediaEnabled parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetMediaEnabled().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetAnonymousMode extends MessageNano {
      private static volatile SetAnonymousMode[] _emptyArray;
      public static SetAnonymousMode[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetAnonymousMode[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;
      public int anonymousMode;

      public SetAnonymousMode() {
        clear();
      }

      public SetAnonymousMode clear() {
        conversationHandle = 0;
        anonymousMode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (this.anonymousMode != 0) {
          output.writeInt32(2, this.anonymousMode);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        if (this.anonymousMode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.anonymousMode);
        }
        return size;
      }

      @Override
      public SetAnonymousMode mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
            case 0x10:
              this.anonymousMode = input.readInt32();
              break;
          }
        }
      }

      public static SetAnonymousMode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetAnonymousMode(), data);
      }

      public static SetAnonymousMode parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetAnonymousMode().mergeFrom(input);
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

      public int conversationHandle;

      public Start() {
        clear();
      }

      public Start clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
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
              this.conversationHandle = input.readInt32();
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
    public static final class Hold extends MessageNano {
      private static volatile Hold[] _emptyArray;
      public static Hold[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Hold[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;

      public Hold() {
        clear();
      }

      public Hold clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        return size;
      }

      @Override
      public Hold mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static Hold parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Hold(), data);
      }

      public static Hold parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Hold().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Unhold extends MessageNano {
      private static volatile Unhold[] _emptyArray;
      public static Unhold[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Unhold[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;

      public Unhold() {
        clear();
      }

      public Unhold clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        return size;
      }

      @Override
      public Unhold mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static Unhold parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Unhold(), data);
      }

      public static Unhold parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Unhold().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SendMediaChangeRequest extends MessageNano {
      private static volatile SendMediaChangeRequest[] _emptyArray;
      public static SendMediaChangeRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMediaChangeRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;

      public SendMediaChangeRequest() {
        clear();
      }

      public SendMediaChangeRequest clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        return size;
      }

      @Override
      public SendMediaChangeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static SendMediaChangeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendMediaChangeRequest(), data);
      }

      public static SendMediaChangeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SendMediaChangeRequest().mergeFrom(input);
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

      public int conversationHandle;

      public End() {
        clear();
      }

      public End clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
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
              this.conversationHandle = input.readInt32();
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
    public static final class Redirect extends MessageNano {
      private static volatile Redirect[] _emptyArray;
      public static Redirect[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Redirect[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;
      public String targetAddress;
      public String reason;

      public Redirect() {
        clear();
      }

      public Redirect clear() {
        conversationHandle = 0;
        targetAddress = "";
        reason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (!this.targetAddress.equals("")) {
          output.writeString(2, this.targetAddress);
        }
        if (!this.reason.equals("")) {
          output.writeString(3, this.reason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        if (!this.targetAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.targetAddress);
        }
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
        }
        return size;
      }

      @Override
      public Redirect mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
            case 0x12:
              this.targetAddress = input.readString();
              break;
            case 0x1a:
              this.reason = input.readString();
              break;
          }
        }
      }

      public static Redirect parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Redirect(), data);
      }

      public static Redirect parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Redirect().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SendRingingResponse extends MessageNano {
      private static volatile SendRingingResponse[] _emptyArray;
      public static SendRingingResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendRingingResponse[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;

      public SendRingingResponse() {
        clear();
      }

      public SendRingingResponse clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        return size;
      }

      @Override
      public SendRingingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static SendRingingResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendRingingResponse(), data);
      }

      public static SendRingingResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SendRingingResponse().mergeFrom(input);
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

      public int conversationHandle;
      public int rejectReason;

      public Reject() {
        clear();
      }

      public Reject clear() {
        conversationHandle = 0;
        rejectReason = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (this.rejectReason != 0) {
          output.writeInt32(2, this.rejectReason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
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
              this.conversationHandle = input.readInt32();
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

      public int conversationHandle;

      public Accept() {
        clear();
      }

      public Accept clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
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
              this.conversationHandle = input.readInt32();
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
    public static final class AcceptIncomingTransferRequest extends MessageNano {
      private static volatile AcceptIncomingTransferRequest[] _emptyArray;
      public static AcceptIncomingTransferRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AcceptIncomingTransferRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;

      public AcceptIncomingTransferRequest() {
        clear();
      }

      public AcceptIncomingTransferRequest clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        return size;
      }

      @Override
      public AcceptIncomingTransferRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static AcceptIncomingTransferRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AcceptIncomingTransferRequest(), data);
      }

      public static AcceptIncomingTransferRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AcceptIncomingTransferRequest().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RejectIncomingTransferRequest extends MessageNano {
      private static volatile RejectIncomingTransferRequest[] _emptyArray;
      public static RejectIncomingTransferRequest[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RejectIncomingTransferRequest[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;

      public RejectIncomingTransferRequest() {
        clear();
      }

      public RejectIncomingTransferRequest clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        return size;
      }

      @Override
      public RejectIncomingTransferRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static RejectIncomingTransferRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RejectIncomingTransferRequest(), data);
      }

      public static RejectIncomingTransferRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RejectIncomingTransferRequest().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Transfer extends MessageNano {
      private static volatile Transfer[] _emptyArray;
      public static Transfer[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Transfer[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;
      public int transferTargetConversation;

      public Transfer() {
        clear();
      }

      public Transfer clear() {
        conversationHandle = 0;
        transferTargetConversation = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (this.transferTargetConversation != 0) {
          output.writeInt32(2, this.transferTargetConversation);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        if (this.transferTargetConversation != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.transferTargetConversation);
        }
        return size;
      }

      @Override
      public Transfer mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
            case 0x10:
              this.transferTargetConversation = input.readInt32();
              break;
          }
        }
      }

      public static Transfer parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Transfer(), data);
      }

      public static Transfer parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Transfer().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class TransferTo extends MessageNano {
      private static volatile TransferTo[] _emptyArray;
      public static TransferTo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new TransferTo[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;
      public String targetAddress;

      public TransferTo() {
        clear();
      }

      public TransferTo clear() {
        conversationHandle = 0;
        targetAddress = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (!this.targetAddress.equals("")) {
          output.writeString(2, this.targetAddress);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        if (!this.targetAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.targetAddress);
        }
        return size;
      }

      @Override
      public TransferTo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
            case 0x12:
              this.targetAddress = input.readString();
              break;
          }
        }
      }

      public static TransferTo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransferTo(), data);
      }

      public static TransferTo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TransferTo().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class GetState extends MessageNano {
      private static volatile GetState[] _emptyArray;
      public static GetState[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetState[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;

      public GetState() {
        clear();
      }

      public GetState clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        return size;
      }

      @Override
      public GetState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static GetState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetState(), data);
      }

      public static GetState parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetState().mergeFrom(input);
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

        public SipConversationState state;

        public Result() {
          clear();
        }

        public Result clear() {
          state = null;
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (this.state != null) {
            output.writeMessage(1, this.state);
          }
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (this.state != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.state);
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
                if (this.state == null) {
                  this.state = new SipConversationState();
                }
                input.readMessage(this.state);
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
    public static final class GetStateAllConversations extends MessageNano {
      private static volatile GetStateAllConversations[] _emptyArray;
      public static GetStateAllConversations[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetStateAllConversations[0];
            }
          }
        }
        return _emptyArray;
      }


      public GetStateAllConversations() {
        clear();
      }

      public GetStateAllConversations clear() {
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
      public GetStateAllConversations mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static GetStateAllConversations parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetStateAllConversations(), data);
      }

      public static GetStateAllConversations parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetStateAllConversations().mergeFrom(input);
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

        public SipConversationState[] state;

        public Result() {
          clear();
        }

        public Result clear() {
          state = SipConversationState.emptyArray();
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (this.state != null && this.state.length > 0) {
            for (SipConversationState element : this.state) {
              if (element != null) output.writeMessage(1, element);
            }
          }
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (this.state != null) {
            for (SipConversationState element : this.state) {
              if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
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
              case 0xa: {
                int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0xa);
                int i = this.state == null ? 0 : this.state.length;
                SipConversationState[] newArray = new SipConversationState[i + count];
                if (i != 0) System.arraycopy(this.state, 0, newArray, 0, i);
                for (; i < newArray.length - 1; i++) {
                  newArray[i] = new SipConversationState();
                  input.readMessage(newArray[i]);
                  input.readTag();
                }
                newArray[i] = new SipConversationState();
                input.readMessage(newArray[i]);
                this.state = newArray;
                break;
              }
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
    public static final class RefreshConversationStatistics extends MessageNano {
      private static volatile RefreshConversationStatistics[] _emptyArray;
      public static RefreshConversationStatistics[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RefreshConversationStatistics[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;
      public boolean includeNetworkStatistics;
      public boolean includeJitterStatistics;
      public boolean includeRemoteStatistics;

      public RefreshConversationStatistics() {
        clear();
      }

      public RefreshConversationStatistics clear() {
        conversationHandle = 0;
        includeNetworkStatistics = false;
        includeJitterStatistics = false;
        includeRemoteStatistics = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (this.includeNetworkStatistics) {
          output.writeBool(2, this.includeNetworkStatistics);
        }
        if (this.includeJitterStatistics) {
          output.writeBool(3, this.includeJitterStatistics);
        }
        if (this.includeRemoteStatistics) {
          output.writeBool(4, this.includeRemoteStatistics);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        if (this.includeNetworkStatistics) {
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.includeNetworkStatistics);
        }
        if (this.includeJitterStatistics) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.includeJitterStatistics);
        }
        if (this.includeRemoteStatistics) {
          size += CodedOutputByteBufferNano.computeBoolSize(4, this.includeRemoteStatistics);
        }
        return size;
      }

      @Override
      public RefreshConversationStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
            case 0x10:
              this.includeNetworkStatistics = input.readBool();
              break;
            case 0x18:
              this.includeJitterStatistics = input.readBool();
              break;
            case 0x20:
              this.includeRemoteStatistics = input.readBool();
              break;
          }
        }
      }

      public static RefreshConversationStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RefreshConversationStatistics(), data);
      }

      public static RefreshConversationStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RefreshConversationStatistics().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class AdornMessage extends MessageNano {
      private static volatile AdornMessage[] _emptyArray;
      public static AdornMessage[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AdornMessage[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;
      public int adornmentMessageId;
      public Account.SipHeader[] customHeaders;

      public AdornMessage() {
        clear();
      }

      public AdornMessage clear() {
        conversationHandle = 0;
        adornmentMessageId = 0;
        customHeaders = Account.SipHeader.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (this.adornmentMessageId != 0) {
          output.writeInt32(2, this.adornmentMessageId);
        }
        if (this.customHeaders != null && this.customHeaders.length > 0) {
          for (Account.SipHeader element : this.customHeaders) {
            if (element != null) output.writeMessage(3, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        if (this.adornmentMessageId != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.adornmentMessageId);
        }
        if (this.customHeaders != null) {
          for (Account.SipHeader element : this.customHeaders) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
        return size;
      }

      @Override
      public AdornMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
            case 0x10:
              this.adornmentMessageId = input.readInt32();
              break;
            case 0x1a: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x1a);
              int i = this.customHeaders == null ? 0 : this.customHeaders.length;
              Account.SipHeader[] newArray = new Account.SipHeader[i + count];
              if (i != 0) System.arraycopy(this.customHeaders, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Account.SipHeader();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new Account.SipHeader();
              input.readMessage(newArray[i]);
              this.customHeaders = newArray;
              break;
            }
          }
        }
      }

      public static AdornMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdornMessage(), data);
      }

      public static AdornMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdornMessage().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetBestEffortMediaEncryption extends MessageNano {
      private static volatile SetBestEffortMediaEncryption[] _emptyArray;
      public static SetBestEffortMediaEncryption[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetBestEffortMediaEncryption[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;
      public boolean enabled;

      public SetBestEffortMediaEncryption() {
        clear();
      }

      public SetBestEffortMediaEncryption clear() {
        conversationHandle = 0;
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (this.enabled) {
          output.writeBool(2, this.enabled);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        if (this.enabled) {
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        }
        return size;
      }

      @Override
      public SetBestEffortMediaEncryption mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
            case 0x10:
              this.enabled = input.readBool();
              break;
          }
        }
      }

      public static SetBestEffortMediaEncryption parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetBestEffortMediaEncryption(), data);
      }

      public static SetBestEffortMediaEncryption parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetBestEffortMediaEncryption().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class GetCallCount extends MessageNano {
      private static volatile GetCallCount[] _emptyArray;
      public static GetCallCount[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetCallCount[0];
            }
          }
        }
        return _emptyArray;
      }


      public GetCallCount() {
        clear();
      }

      public GetCallCount clear() {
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
      public GetCallCount mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static GetCallCount parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetCallCount(), data);
      }

      public static GetCallCount parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetCallCount().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class StartDtmfTone extends MessageNano {
      private static volatile StartDtmfTone[] _emptyArray;
      public static StartDtmfTone[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StartDtmfTone[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;
      public int tone;
      public boolean playLocally;

      public StartDtmfTone() {
        clear();
      }

      public StartDtmfTone clear() {
        conversationHandle = 0;
        tone = 0;
        playLocally = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (this.tone != 0) {
          output.writeInt32(2, this.tone);
        }
        if (this.playLocally) {
          output.writeBool(3, this.playLocally);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        if (this.tone != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.tone);
        }
        if (this.playLocally) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.playLocally);
        }
        return size;
      }

      @Override
      public StartDtmfTone mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
            case 0x10:
              this.tone = input.readInt32();
              break;
            case 0x18:
              this.playLocally = input.readBool();
              break;
          }
        }
      }

      public static StartDtmfTone parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StartDtmfTone(), data);
      }

      public static StartDtmfTone parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StartDtmfTone().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class StopDtmfTone extends MessageNano {
      private static volatile StopDtmfTone[] _emptyArray;
      public static StopDtmfTone[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StopDtmfTone[0];
            }
          }
        }
        return _emptyArray;
      }


      public StopDtmfTone() {
        clear();
      }

      public StopDtmfTone clear() {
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
      public StopDtmfTone mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static StopDtmfTone parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopDtmfTone(), data);
      }

      public static StopDtmfTone parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StopDtmfTone().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class PlaySound extends MessageNano {
      private static volatile PlaySound[] _emptyArray;
      public static PlaySound[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PlaySound[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;
      public String resourceUri;
      public boolean repeat;

      public PlaySound() {
        clear();
      }

      public PlaySound clear() {
        conversationHandle = 0;
        resourceUri = "";
        repeat = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        if (!this.resourceUri.equals("")) {
          output.writeString(2, this.resourceUri);
        }
        if (this.repeat) {
          output.writeBool(3, this.repeat);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        if (!this.resourceUri.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.resourceUri);
        }
        if (this.repeat) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.repeat);
        }
        return size;
      }

      @Override
      public PlaySound mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
            case 0x12:
              this.resourceUri = input.readString();
              break;
            case 0x18:
              this.repeat = input.readBool();
              break;
          }
        }
      }

      public static PlaySound parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PlaySound(), data);
      }

      public static PlaySound parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PlaySound().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class StopPlaySound extends MessageNano {
      private static volatile StopPlaySound[] _emptyArray;
      public static StopPlaySound[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StopPlaySound[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;

      public StopPlaySound() {
        clear();
      }

      public StopPlaySound clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        return size;
      }

      @Override
      public StopPlaySound mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static StopPlaySound parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopPlaySound(), data);
      }

      public static StopPlaySound parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StopPlaySound().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class StartMonitoringAudioDeviceLevels extends MessageNano {
      private static volatile StartMonitoringAudioDeviceLevels[] _emptyArray;
      public static StartMonitoringAudioDeviceLevels[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StartMonitoringAudioDeviceLevels[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;

      public StartMonitoringAudioDeviceLevels() {
        clear();
      }

      public StartMonitoringAudioDeviceLevels clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        return size;
      }

      @Override
      public StartMonitoringAudioDeviceLevels mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static StartMonitoringAudioDeviceLevels parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StartMonitoringAudioDeviceLevels(), data);
      }

      public static StartMonitoringAudioDeviceLevels parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StartMonitoringAudioDeviceLevels().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class StopMonitoringAudioDeviceLevels extends MessageNano {
      private static volatile StopMonitoringAudioDeviceLevels[] _emptyArray;
      public static StopMonitoringAudioDeviceLevels[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StopMonitoringAudioDeviceLevels[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationHandle;

      public StopMonitoringAudioDeviceLevels() {
        clear();
      }

      public StopMonitoringAudioDeviceLevels clear() {
        conversationHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationHandle != 0) {
          output.writeInt32(1, this.conversationHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationHandle);
        }
        return size;
      }

      @Override
      public StopMonitoringAudioDeviceLevels mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationHandle = input.readInt32();
              break;
          }
        }
      }

      public static StopMonitoringAudioDeviceLevels parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopMonitoringAudioDeviceLevels(), data);
      }

      public static StopMonitoringAudioDeviceLevels parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StopMonitoringAudioDeviceLevels().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetDtmfMode extends MessageNano {
      private static volatile SetDtmfMode[] _emptyArray;
      public static SetDtmfMode[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetDtmfMode[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;
      public int ordinal;
      public int dtmfMode;

      public SetDtmfMode() {
        clear();
      }

      public SetDtmfMode clear() {
        accountHandle = 0;
        ordinal = 0;
        dtmfMode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        if (this.ordinal != 0) {
          output.writeInt32(2, this.ordinal);
        }
        if (this.dtmfMode != 0) {
          output.writeInt32(3, this.dtmfMode);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        if (this.ordinal != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.ordinal);
        }
        if (this.dtmfMode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.dtmfMode);
        }
        return size;
      }

      @Override
      public SetDtmfMode mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.ordinal = input.readInt32();
              break;
            case 0x18:
              this.dtmfMode = input.readInt32();
              break;
          }
        }
      }

      public static SetDtmfMode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetDtmfMode(), data);
      }

      public static SetDtmfMode parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetDtmfMode().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ResetDtmfMode extends MessageNano {
      private static volatile ResetDtmfMode[] _emptyArray;
      public static ResetDtmfMode[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ResetDtmfMode[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public ResetDtmfMode() {
        clear();
      }

      public ResetDtmfMode clear() {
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
      public ResetDtmfMode mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static ResetDtmfMode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ResetDtmfMode(), data);
      }

      public static ResetDtmfMode parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ResetDtmfMode().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class ConversationResult extends MessageNano {
    private static volatile ConversationResult[] _emptyArray;
    public static ConversationResult[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ConversationResult[0];
          }
        }
      }
      return _emptyArray;
    }

    public ConversationApi.GetState.Result getState;
    public ConversationApi.GetStateAllConversations.Result getStateAll;

    public ConversationResult() {
      clear();
    }

    public ConversationResult clear() {
      getState = null;
      getStateAll = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.getState != null) {
        output.writeMessage(1, this.getState);
      }
      if (this.getStateAll != null) {
        output.writeMessage(2, this.getStateAll);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.getState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.getState);
      }
      if (this.getStateAll != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.getStateAll);
      }
      return size;
    }

    @Override
    public ConversationResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.getState == null) {
              this.getState = new ConversationApi.GetState.Result();
            }
            input.readMessage(this.getState);
            break;
          case 0x12:
            if (this.getStateAll == null) {
              this.getStateAll = new ConversationApi.GetStateAllConversations.Result();
            }
            input.readMessage(this.getStateAll);
            break;
        }
      }
    }

    public static ConversationResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConversationResult(), data);
    }

    public static ConversationResult parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ConversationResult().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ConversationSettings extends MessageNano {
    private static volatile ConversationSettings[] _emptyArray;
    public static ConversationSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ConversationSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public String sessionName;
    public int natTraversalMode;
    public int natTraversalServerSource;
    public String natTraversalServer;
    public String turnUsername;
    public String turnPassword;
    public int prackMode;
    public int minRtpPortAudio;
    public int maxRtpPortAudio;
    public int minRtpPortVideo;
    public int maxRtpPortVideo;
    public boolean includePAssertedIdentity;
    public boolean includePPreferredIdentity;

    public ConversationSettings() {
      clear();
    }

    public ConversationSettings clear() {
      sessionName = "";
      natTraversalMode = 0;
      natTraversalServerSource = 0;
      natTraversalServer = "";
      turnUsername = "";
      turnPassword = "";
      prackMode = 0;
      minRtpPortAudio = 0;
      maxRtpPortAudio = 0;
      minRtpPortVideo = 0;
      maxRtpPortVideo = 0;
      includePAssertedIdentity = false;
      includePPreferredIdentity = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.sessionName.equals("")) {
        output.writeString(1, this.sessionName);
      }
      if (this.natTraversalMode != 0) {
        output.writeInt32(2, this.natTraversalMode);
      }
      if (this.natTraversalServerSource != 0) {
        output.writeInt32(3, this.natTraversalServerSource);
      }
      if (!this.natTraversalServer.equals("")) {
        output.writeString(4, this.natTraversalServer);
      }
      if (!this.turnUsername.equals("")) {
        output.writeString(5, this.turnUsername);
      }
      if (!this.turnPassword.equals("")) {
        output.writeString(6, this.turnPassword);
      }
      if (this.prackMode != 0) {
        output.writeInt32(7, this.prackMode);
      }
      if (this.minRtpPortAudio != 0) {
        output.writeInt32(8, this.minRtpPortAudio);
      }
      if (this.maxRtpPortAudio != 0) {
        output.writeInt32(9, this.maxRtpPortAudio);
      }
      if (this.minRtpPortVideo != 0) {
        output.writeInt32(10, this.minRtpPortVideo);
      }
      if (this.maxRtpPortVideo != 0) {
        output.writeInt32(11, this.maxRtpPortVideo);
      }
      if (this.includePAssertedIdentity) {
        output.writeBool(12, this.includePAssertedIdentity);
      }
      if (this.includePPreferredIdentity) {
        output.writeBool(13, this.includePPreferredIdentity);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.sessionName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionName);
      }
      if (this.natTraversalMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.natTraversalMode);
      }
      if (this.natTraversalServerSource != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.natTraversalServerSource);
      }
      if (!this.natTraversalServer.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.natTraversalServer);
      }
      if (!this.turnUsername.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.turnUsername);
      }
      if (!this.turnPassword.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.turnPassword);
      }
      if (this.prackMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.prackMode);
      }
      if (this.minRtpPortAudio != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.minRtpPortAudio);
      }
      if (this.maxRtpPortAudio != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.maxRtpPortAudio);
      }
      if (this.minRtpPortVideo != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.minRtpPortVideo);
      }
      if (this.maxRtpPortVideo != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.maxRtpPortVideo);
      }
      if (this.includePAssertedIdentity) {
        size += CodedOutputByteBufferNano.computeBoolSize(12, this.includePAssertedIdentity);
      }
      if (this.includePPreferredIdentity) {
        size += CodedOutputByteBufferNano.computeBoolSize(13, this.includePPreferredIdentity);
      }
      return size;
    }

    @Override
    public ConversationSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.sessionName = input.readString();
            break;
          case 0x10:
            this.natTraversalMode = input.readInt32();
            break;
          case 0x18:
            this.natTraversalServerSource = input.readInt32();
            break;
          case 0x22:
            this.natTraversalServer = input.readString();
            break;
          case 0x2a:
            this.turnUsername = input.readString();
            break;
          case 0x32:
            this.turnPassword = input.readString();
            break;
          case 0x38:
            this.prackMode = input.readInt32();
            break;
          case 0x40:
            this.minRtpPortAudio = input.readInt32();
            break;
          case 0x48:
            this.maxRtpPortAudio = input.readInt32();
            break;
          case 0x50:
            this.minRtpPortVideo = input.readInt32();
            break;
          case 0x58:
            this.maxRtpPortVideo = input.readInt32();
            break;
          case 0x60:
            this.includePAssertedIdentity = input.readBool();
            break;
          case 0x68:
            this.includePPreferredIdentity = input.readBool();
            break;
        }
      }
    }

    public static ConversationSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConversationSettings(), data);
    }

    public static ConversationSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ConversationSettings().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class MediaInfo extends MessageNano {
    private static volatile MediaInfo[] _emptyArray;
    public static MediaInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MediaInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public int mediaType;
    public int mediaDirection;
    public MediaEncryptionOptions mediaEncryptionOptions;
    public AudioCodec audioCodec;
    public VideoCodec videoCodec;

    public MediaInfo() {
      clear();
    }

    public MediaInfo clear() {
      mediaType = 0;
      mediaDirection = 0;
      mediaEncryptionOptions = null;
      audioCodec = null;
      videoCodec = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.mediaType != 0) {
        output.writeInt32(1, this.mediaType);
      }
      if (this.mediaDirection != 0) {
        output.writeInt32(2, this.mediaDirection);
      }
      if (this.mediaEncryptionOptions != null) {
        output.writeMessage(3, this.mediaEncryptionOptions);
      }
      if (this.audioCodec != null) {
        output.writeMessage(4, this.audioCodec);
      }
      if (this.videoCodec != null) {
        output.writeMessage(5, this.videoCodec);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.mediaType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mediaType);
      }
      if (this.mediaDirection != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaDirection);
      }
      if (this.mediaEncryptionOptions != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.mediaEncryptionOptions);
      }
      if (this.audioCodec != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.audioCodec);
      }
      if (this.videoCodec != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.videoCodec);
      }
      return size;
    }

    @Override
    public MediaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.mediaType = input.readInt32();
            break;
          case 0x10:
            this.mediaDirection = input.readInt32();
            break;
          case 0x1a:
            if (this.mediaEncryptionOptions == null) {
              this.mediaEncryptionOptions = new MediaEncryptionOptions();
            }
            input.readMessage(this.mediaEncryptionOptions);
            break;
          case 0x22:
            if (this.audioCodec == null) {
              this.audioCodec = new AudioCodec();
            }
            input.readMessage(this.audioCodec);
            break;
          case 0x2a:
            if (this.videoCodec == null) {
              this.videoCodec = new VideoCodec();
            }
            input.readMessage(this.videoCodec);
            break;
        }
      }
    }

    public static MediaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MediaInfo(), data);
    }

    public static MediaInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new MediaInfo().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class SipConversationState extends MessageNano {
    private static volatile SipConversationState[] _emptyArray;
    public static SipConversationState[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SipConversationState[0];
          }
        }
      }
      return _emptyArray;
    }

    public int conversation;
    public int conversationState;

    public SipConversationState() {
      clear();
    }

    public SipConversationState clear() {
      conversation = 0;
      conversationState = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.conversation != 0) {
        output.writeInt32(1, this.conversation);
      }
      if (this.conversationState != 0) {
        output.writeInt32(2, this.conversationState);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.conversation != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversation);
      }
      if (this.conversationState != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.conversationState);
      }
      return size;
    }

    @Override
    public SipConversationState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.conversation = input.readInt32();
            break;
          case 0x10:
            this.conversationState = input.readInt32();
            break;
        }
      }
    }

    public static SipConversationState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SipConversationState(), data);
    }

    public static SipConversationState parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SipConversationState().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ConversationEvents extends MessageNano {
    private static volatile ConversationEvents[] _emptyArray;
    public static ConversationEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ConversationEvents[0];
          }
        }
      }
      return _emptyArray;
    }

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

    public ConversationEvents() {
      clear();
    }

    public ConversationEvents clear() {
      phoneHandle = 0;
      accountHandle = 0;
      conversationHandle = 0;
      newConversation = null;
      conversationEnded = null;
      transferRequest = null;
      redirectRequest = null;
      targetChangeRequest = null;
      hangupRequest = null;
      broadsoftTalk = null;
      broadsoftHold = null;
      transferProgress = null;
      conversationStateChangeRequest = null;
      conversationStateChanged = null;
      conversationMediaChangeRequest = null;
      conversationMediaChanged = null;
      conversationStatisticsUpdated = null;
      conversationAdornment = null;
      audioDeviceLevelChange = null;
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
      if (this.conversationHandle != 0) {
        output.writeInt32(3, this.conversationHandle);
      }
      if (this.newConversation != null) {
        output.writeMessage(4, this.newConversation);
      }
      if (this.conversationEnded != null) {
        output.writeMessage(5, this.conversationEnded);
      }
      if (this.transferRequest != null) {
        output.writeMessage(6, this.transferRequest);
      }
      if (this.redirectRequest != null) {
        output.writeMessage(7, this.redirectRequest);
      }
      if (this.targetChangeRequest != null) {
        output.writeMessage(8, this.targetChangeRequest);
      }
      if (this.hangupRequest != null) {
        output.writeMessage(9, this.hangupRequest);
      }
      if (this.broadsoftTalk != null) {
        output.writeMessage(10, this.broadsoftTalk);
      }
      if (this.broadsoftHold != null) {
        output.writeMessage(11, this.broadsoftHold);
      }
      if (this.transferProgress != null) {
        output.writeMessage(12, this.transferProgress);
      }
      if (this.conversationStateChangeRequest != null) {
        output.writeMessage(13, this.conversationStateChangeRequest);
      }
      if (this.conversationStateChanged != null) {
        output.writeMessage(14, this.conversationStateChanged);
      }
      if (this.conversationMediaChangeRequest != null) {
        output.writeMessage(15, this.conversationMediaChangeRequest);
      }
      if (this.conversationMediaChanged != null) {
        output.writeMessage(16, this.conversationMediaChanged);
      }
      if (this.conversationStatisticsUpdated != null) {
        output.writeMessage(17, this.conversationStatisticsUpdated);
      }
      if (this.conversationAdornment != null) {
        output.writeMessage(18, this.conversationAdornment);
      }
      if (this.audioDeviceLevelChange != null) {
        output.writeMessage(19, this.audioDeviceLevelChange);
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
      if (this.conversationHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.conversationHandle);
      }
      if (this.newConversation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.newConversation);
      }
      if (this.conversationEnded != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.conversationEnded);
      }
      if (this.transferRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.transferRequest);
      }
      if (this.redirectRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.redirectRequest);
      }
      if (this.targetChangeRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.targetChangeRequest);
      }
      if (this.hangupRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.hangupRequest);
      }
      if (this.broadsoftTalk != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.broadsoftTalk);
      }
      if (this.broadsoftHold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.broadsoftHold);
      }
      if (this.transferProgress != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.transferProgress);
      }
      if (this.conversationStateChangeRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.conversationStateChangeRequest);
      }
      if (this.conversationStateChanged != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.conversationStateChanged);
      }
      if (this.conversationMediaChangeRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, this.conversationMediaChangeRequest);
      }
      if (this.conversationMediaChanged != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, this.conversationMediaChanged);
      }
      if (this.conversationStatisticsUpdated != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, this.conversationStatisticsUpdated);
      }
      if (this.conversationAdornment != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, this.conversationAdornment);
      }
      if (this.audioDeviceLevelChange != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(19, this.audioDeviceLevelChange);
      }
      return size;
    }

    @Override
    public ConversationEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.conversationHandle = input.readInt32();
            break;
          case 0x22:
            if (this.newConversation == null) {
              this.newConversation = new NewConversationEvent();
            }
            input.readMessage(this.newConversation);
            break;
          case 0x2a:
            if (this.conversationEnded == null) {
              this.conversationEnded = new ConversationEndedEvent();
            }
            input.readMessage(this.conversationEnded);
            break;
          case 0x32:
            if (this.transferRequest == null) {
              this.transferRequest = new TransferRequestEvent();
            }
            input.readMessage(this.transferRequest);
            break;
          case 0x3a:
            if (this.redirectRequest == null) {
              this.redirectRequest = new RedirectRequestEvent();
            }
            input.readMessage(this.redirectRequest);
            break;
          case 0x42:
            if (this.targetChangeRequest == null) {
              this.targetChangeRequest = new TargetChangeRequestEvent();
            }
            input.readMessage(this.targetChangeRequest);
            break;
          case 0x4a:
            if (this.hangupRequest == null) {
              this.hangupRequest = new HangupRequestEvent();
            }
            input.readMessage(this.hangupRequest);
            break;
          case 0x52:
            if (this.broadsoftTalk == null) {
              this.broadsoftTalk = new BroadsoftTalkEvent();
            }
            input.readMessage(this.broadsoftTalk);
            break;
          case 0x5a:
            if (this.broadsoftHold == null) {
              this.broadsoftHold = new BroadsoftHoldEvent();
            }
            input.readMessage(this.broadsoftHold);
            break;
          case 0x62:
            if (this.transferProgress == null) {
              this.transferProgress = new TransferProgressEvent();
            }
            input.readMessage(this.transferProgress);
            break;
          case 0x6a:
            if (this.conversationStateChangeRequest == null) {
              this.conversationStateChangeRequest = new ConversationStateChangeRequestEvent();
            }
            input.readMessage(this.conversationStateChangeRequest);
            break;
          case 0x72:
            if (this.conversationStateChanged == null) {
              this.conversationStateChanged = new ConversationStateChangedEvent();
            }
            input.readMessage(this.conversationStateChanged);
            break;
          case 0x7a:
            if (this.conversationMediaChangeRequest == null) {
              this.conversationMediaChangeRequest = new ConversationMediaChangeRequestEvent();
            }
            input.readMessage(this.conversationMediaChangeRequest);
            break;
          case 0x82:
            if (this.conversationMediaChanged == null) {
              this.conversationMediaChanged = new ConversationMediaChangedEvent();
            }
            input.readMessage(this.conversationMediaChanged);
            break;
          case 0x8a:
            if (this.conversationStatisticsUpdated == null) {
              this.conversationStatisticsUpdated = new ConversationStatisticsUpdatedEvent();
            }
            input.readMessage(this.conversationStatisticsUpdated);
            break;
          case 0x92:
            if (this.conversationAdornment == null) {
              this.conversationAdornment = new ConversationAdornmentEvent();
            }
            input.readMessage(this.conversationAdornment);
            break;
          case 0x9a:
            if (this.audioDeviceLevelChange == null) {
              this.audioDeviceLevelChange = new ConversationAudioDeviceLevelChangeEvent();
            }
            input.readMessage(this.audioDeviceLevelChange);
            break;
        }
      }
    }

    public static ConversationEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConversationEvents(), data);
    }

    public static ConversationEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ConversationEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class NewConversationEvent extends MessageNano {
      private static volatile NewConversationEvent[] _emptyArray;
      public static NewConversationEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NewConversationEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationType;
      public String remoteAddress;
      public String remoteDisplayName;
      public String localAddress;
      public String alertInfoHeader;
      public boolean autoAnswer;
      public int conversationToReplace;
      public boolean isCodecsMismatched;
      public boolean isAudioCodecsMismatched;
      public MediaInfo[] remoteMediaInfo;
      public String sipMessage;

      public NewConversationEvent() {
        clear();
      }

      public NewConversationEvent clear() {
        conversationType = 0;
        remoteAddress = "";
        remoteDisplayName = "";
        localAddress = "";
        alertInfoHeader = "";
        autoAnswer = false;
        conversationToReplace = 0;
        isCodecsMismatched = false;
        isAudioCodecsMismatched = false;
        remoteMediaInfo = MediaInfo.emptyArray();
        sipMessage = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationType != 0) {
          output.writeInt32(1, this.conversationType);
        }
        if (!this.remoteAddress.equals("")) {
          output.writeString(2, this.remoteAddress);
        }
        if (!this.remoteDisplayName.equals("")) {
          output.writeString(3, this.remoteDisplayName);
        }
        if (!this.localAddress.equals("")) {
          output.writeString(4, this.localAddress);
        }
        if (!this.alertInfoHeader.equals("")) {
          output.writeString(5, this.alertInfoHeader);
        }
        if (this.autoAnswer) {
          output.writeBool(6, this.autoAnswer);
        }
        if (this.conversationToReplace != 0) {
          output.writeInt32(7, this.conversationToReplace);
        }
        if (this.isCodecsMismatched) {
          output.writeBool(8, this.isCodecsMismatched);
        }
        if (this.isAudioCodecsMismatched) {
          output.writeBool(9, this.isAudioCodecsMismatched);
        }
        if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
          for (MediaInfo element : this.remoteMediaInfo) {
            if (element != null) output.writeMessage(10, element);
          }
        }
        if (!this.sipMessage.equals("")) {
          output.writeString(11, this.sipMessage);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationType);
        }
        if (!this.remoteAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.remoteAddress);
        }
        if (!this.remoteDisplayName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.remoteDisplayName);
        }
        if (!this.localAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.localAddress);
        }
        if (!this.alertInfoHeader.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(5, this.alertInfoHeader);
        }
        if (this.autoAnswer) {
          size += CodedOutputByteBufferNano.computeBoolSize(6, this.autoAnswer);
        }
        if (this.conversationToReplace != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(7, this.conversationToReplace);
        }
        if (this.isCodecsMismatched) {
          size += CodedOutputByteBufferNano.computeBoolSize(8, this.isCodecsMismatched);
        }
        if (this.isAudioCodecsMismatched) {
          size += CodedOutputByteBufferNano.computeBoolSize(9, this.isAudioCodecsMismatched);
        }
        if (this.remoteMediaInfo != null) {
          for (MediaInfo element : this.remoteMediaInfo) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(10, element);
          }
        }
        if (!this.sipMessage.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(11, this.sipMessage);
        }
        return size;
      }

      @Override
      public NewConversationEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationType = input.readInt32();
              break;
            case 0x12:
              this.remoteAddress = input.readString();
              break;
            case 0x1a:
              this.remoteDisplayName = input.readString();
              break;
            case 0x22:
              this.localAddress = input.readString();
              break;
            case 0x2a:
              this.alertInfoHeader = input.readString();
              break;
            case 0x30:
              this.autoAnswer = input.readBool();
              break;
            case 0x38:
              this.conversationToReplace = input.readInt32();
              break;
            case 0x40:
              this.isCodecsMismatched = input.readBool();
              break;
            case 0x48:
              this.isAudioCodecsMismatched = input.readBool();
              break;
            case 0x52: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x52);
              int i = this.remoteMediaInfo == null ? 0 : this.remoteMediaInfo.length;
              MediaInfo[] newArray = new MediaInfo[i + count];
              if (i != 0) System.arraycopy(this.remoteMediaInfo, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new MediaInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new MediaInfo();
              input.readMessage(newArray[i]);
              this.remoteMediaInfo = newArray;
              break;
            }
            case 0x5a:
              this.sipMessage = input.readString();
              break;
          }
        }
      }

      public static NewConversationEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NewConversationEvent(), data);
      }

      public static NewConversationEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NewConversationEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConversationEndedEvent extends MessageNano {
      private static volatile ConversationEndedEvent[] _emptyArray;
      public static ConversationEndedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConversationEndedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int endReason;
      public int sipResponseCode;
      public String signallingEndReason;
      public String callQualityReport;

      public ConversationEndedEvent() {
        clear();
      }

      public ConversationEndedEvent clear() {
        endReason = 0;
        sipResponseCode = 0;
        signallingEndReason = "";
        callQualityReport = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.endReason != 0) {
          output.writeInt32(1, this.endReason);
        }
        if (this.sipResponseCode != 0) {
          output.writeInt32(2, this.sipResponseCode);
        }
        if (!this.signallingEndReason.equals("")) {
          output.writeString(3, this.signallingEndReason);
        }
        if (!this.callQualityReport.equals("")) {
          output.writeString(4, this.callQualityReport);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.endReason != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.endReason);
        }
        if (this.sipResponseCode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.sipResponseCode);
        }
        if (!this.signallingEndReason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.signallingEndReason);
        }
        if (!this.callQualityReport.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.callQualityReport);
        }
        return size;
      }

      @Override
      public ConversationEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.sipResponseCode = input.readInt32();
              break;
            case 0x1a:
              this.signallingEndReason = input.readString();
              break;
            case 0x22:
              this.callQualityReport = input.readString();
              break;
          }
        }
      }

      public static ConversationEndedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConversationEndedEvent(), data);
      }

      public static ConversationEndedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConversationEndedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class TransferRequestEvent extends MessageNano {
      private static volatile TransferRequestEvent[] _emptyArray;
      public static TransferRequestEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new TransferRequestEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String transferTargetAddress;
      public String transferTargetDisplayName;
      public int transferTargetConversation;

      public TransferRequestEvent() {
        clear();
      }

      public TransferRequestEvent clear() {
        transferTargetAddress = "";
        transferTargetDisplayName = "";
        transferTargetConversation = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.transferTargetAddress.equals("")) {
          output.writeString(1, this.transferTargetAddress);
        }
        if (!this.transferTargetDisplayName.equals("")) {
          output.writeString(2, this.transferTargetDisplayName);
        }
        if (this.transferTargetConversation != 0) {
          output.writeInt32(3, this.transferTargetConversation);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.transferTargetAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.transferTargetAddress);
        }
        if (!this.transferTargetDisplayName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.transferTargetDisplayName);
        }
        if (this.transferTargetConversation != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.transferTargetConversation);
        }
        return size;
      }

      @Override
      public TransferRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.transferTargetAddress = input.readString();
              break;
            case 0x12:
              this.transferTargetDisplayName = input.readString();
              break;
            case 0x18:
              this.transferTargetConversation = input.readInt32();
              break;
          }
        }
      }

      public static TransferRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransferRequestEvent(), data);
      }

      public static TransferRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TransferRequestEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RedirectRequestEvent extends MessageNano {
      private static volatile RedirectRequestEvent[] _emptyArray;
      public static RedirectRequestEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RedirectRequestEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String targetAddress;

      public RedirectRequestEvent() {
        clear();
      }

      public RedirectRequestEvent clear() {
        targetAddress = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.targetAddress.equals("")) {
          output.writeString(1, this.targetAddress);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.targetAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.targetAddress);
        }
        return size;
      }

      @Override
      public RedirectRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.targetAddress = input.readString();
              break;
          }
        }
      }

      public static RedirectRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RedirectRequestEvent(), data);
      }

      public static RedirectRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RedirectRequestEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class TargetChangeRequestEvent extends MessageNano {
      private static volatile TargetChangeRequestEvent[] _emptyArray;
      public static TargetChangeRequestEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new TargetChangeRequestEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public TargetChangeRequestEvent() {
        clear();
      }

      public TargetChangeRequestEvent clear() {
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
      public TargetChangeRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static TargetChangeRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TargetChangeRequestEvent(), data);
      }

      public static TargetChangeRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TargetChangeRequestEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class HangupRequestEvent extends MessageNano {
      private static volatile HangupRequestEvent[] _emptyArray;
      public static HangupRequestEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new HangupRequestEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public HangupRequestEvent() {
        clear();
      }

      public HangupRequestEvent clear() {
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
      public HangupRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static HangupRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HangupRequestEvent(), data);
      }

      public static HangupRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new HangupRequestEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class BroadsoftTalkEvent extends MessageNano {
      private static volatile BroadsoftTalkEvent[] _emptyArray;
      public static BroadsoftTalkEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BroadsoftTalkEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public BroadsoftTalkEvent() {
        clear();
      }

      public BroadsoftTalkEvent clear() {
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
      public BroadsoftTalkEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static BroadsoftTalkEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BroadsoftTalkEvent(), data);
      }

      public static BroadsoftTalkEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BroadsoftTalkEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class BroadsoftHoldEvent extends MessageNano {
      private static volatile BroadsoftHoldEvent[] _emptyArray;
      public static BroadsoftHoldEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new BroadsoftHoldEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public BroadsoftHoldEvent() {
        clear();
      }

      public BroadsoftHoldEvent clear() {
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
      public BroadsoftHoldEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static BroadsoftHoldEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BroadsoftHoldEvent(), data);
      }

      public static BroadsoftHoldEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new BroadsoftHoldEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class TransferProgressEvent extends MessageNano {
      private static volatile TransferProgressEvent[] _emptyArray;
      public static TransferProgressEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new TransferProgressEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int progressEventType;
      public int sipResponseCode;

      public TransferProgressEvent() {
        clear();
      }

      public TransferProgressEvent clear() {
        progressEventType = 0;
        sipResponseCode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.progressEventType != 0) {
          output.writeInt32(1, this.progressEventType);
        }
        if (this.sipResponseCode != 0) {
          output.writeInt32(2, this.sipResponseCode);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.progressEventType != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.progressEventType);
        }
        if (this.sipResponseCode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.sipResponseCode);
        }
        return size;
      }

      @Override
      public TransferProgressEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.progressEventType = input.readInt32();
              break;
            case 0x10:
              this.sipResponseCode = input.readInt32();
              break;
          }
        }
      }

      public static TransferProgressEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransferProgressEvent(), data);
      }

      public static TransferProgressEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TransferProgressEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConversationStateChangeRequestEvent extends MessageNano {
      private static volatile ConversationStateChangeRequestEvent[] _emptyArray;
      public static ConversationStateChangeRequestEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConversationStateChangeRequestEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public ConversationStateChangeRequestEvent() {
        clear();
      }

      public ConversationStateChangeRequestEvent clear() {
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
      public ConversationStateChangeRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static ConversationStateChangeRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConversationStateChangeRequestEvent(), data);
      }

      public static ConversationStateChangeRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConversationStateChangeRequestEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConversationStateChangedEvent extends MessageNano {
      private static volatile ConversationStateChangedEvent[] _emptyArray;
      public static ConversationStateChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConversationStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int conversationState;
      public String remoteAddress;
      public String remoteDisplayName;
      public String alertInfoHeader;

      public ConversationStateChangedEvent() {
        clear();
      }

      public ConversationStateChangedEvent clear() {
        conversationState = 0;
        remoteAddress = "";
        remoteDisplayName = "";
        alertInfoHeader = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationState != 0) {
          output.writeInt32(1, this.conversationState);
        }
        if (!this.remoteAddress.equals("")) {
          output.writeString(2, this.remoteAddress);
        }
        if (!this.remoteDisplayName.equals("")) {
          output.writeString(3, this.remoteDisplayName);
        }
        if (!this.alertInfoHeader.equals("")) {
          output.writeString(4, this.alertInfoHeader);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationState != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.conversationState);
        }
        if (!this.remoteAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.remoteAddress);
        }
        if (!this.remoteDisplayName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.remoteDisplayName);
        }
        if (!this.alertInfoHeader.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.alertInfoHeader);
        }
        return size;
      }

      @Override
      public ConversationStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.conversationState = input.readInt32();
              break;
            case 0x12:
              this.remoteAddress = input.readString();
              break;
            case 0x1a:
              this.remoteDisplayName = input.readString();
              break;
            case 0x22:
              this.alertInfoHeader = input.readString();
              break;
          }
        }
      }

      public static ConversationStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConversationStateChangedEvent(), data);
      }

      public static ConversationStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConversationStateChangedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConversationMediaChangeRequestEvent extends MessageNano {
      private static volatile ConversationMediaChangeRequestEvent[] _emptyArray;
      public static ConversationMediaChangeRequestEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConversationMediaChangeRequestEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public MediaInfo[] remoteMediaInfo;

      public ConversationMediaChangeRequestEvent() {
        clear();
      }

      public ConversationMediaChangeRequestEvent clear() {
        remoteMediaInfo = MediaInfo.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
          for (MediaInfo element : this.remoteMediaInfo) {
            if (element != null) output.writeMessage(1, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteMediaInfo != null) {
          for (MediaInfo element : this.remoteMediaInfo) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
        return size;
      }

      @Override
      public ConversationMediaChangeRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              int i = this.remoteMediaInfo == null ? 0 : this.remoteMediaInfo.length;
              MediaInfo[] newArray = new MediaInfo[i + count];
              if (i != 0) System.arraycopy(this.remoteMediaInfo, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new MediaInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new MediaInfo();
              input.readMessage(newArray[i]);
              this.remoteMediaInfo = newArray;
              break;
            }
          }
        }
      }

      public static ConversationMediaChangeRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConversationMediaChangeRequestEvent(), data);
      }

      public static ConversationMediaChangeRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConversationMediaChangeRequestEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConversationMediaChangedEvent extends MessageNano {
      private static volatile ConversationMediaChangedEvent[] _emptyArray;
      public static ConversationMediaChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConversationMediaChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public boolean localHold;
      public boolean remoteHold;
      public MediaInfo[] localMediaInfo;
      public MediaInfo[] remoteMediaInfo;

      public ConversationMediaChangedEvent() {
        clear();
      }

      public ConversationMediaChangedEvent clear() {
        localHold = false;
        remoteHold = false;
        localMediaInfo = MediaInfo.emptyArray();
        remoteMediaInfo = MediaInfo.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.localHold) {
          output.writeBool(1, this.localHold);
        }
        if (this.remoteHold) {
          output.writeBool(2, this.remoteHold);
        }
        if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
          for (MediaInfo element : this.localMediaInfo) {
            if (element != null) output.writeMessage(3, element);
          }
        }
        if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
          for (MediaInfo element : this.remoteMediaInfo) {
            if (element != null) output.writeMessage(4, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.localHold) {
          size += CodedOutputByteBufferNano.computeBoolSize(1, this.localHold);
        }
        if (this.remoteHold) {
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.remoteHold);
        }
        if (this.localMediaInfo != null) {
          for (MediaInfo element : this.localMediaInfo) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
        if (this.remoteMediaInfo != null) {
          for (MediaInfo element : this.remoteMediaInfo) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
        return size;
      }

      @Override
      public ConversationMediaChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.localHold = input.readBool();
              break;
            case 0x10:
              this.remoteHold = input.readBool();
              break;
            case 0x1a: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x1a);
              int i = this.localMediaInfo == null ? 0 : this.localMediaInfo.length;
              MediaInfo[] newArray = new MediaInfo[i + count];
              if (i != 0) System.arraycopy(this.localMediaInfo, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new MediaInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new MediaInfo();
              input.readMessage(newArray[i]);
              this.localMediaInfo = newArray;
              break;
            }
            case 0x22: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x22);
              int i = this.remoteMediaInfo == null ? 0 : this.remoteMediaInfo.length;
              MediaInfo[] newArray = new MediaInfo[i + count];
              if (i != 0) System.arraycopy(this.remoteMediaInfo, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new MediaInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new MediaInfo();
              input.readMessage(newArray[i]);
              this.remoteMediaInfo = newArray;
              break;
            }
          }
        }
      }

      public static ConversationMediaChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConversationMediaChangedEvent(), data);
      }

      public static ConversationMediaChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConversationMediaChangedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConversationStatisticsUpdatedEvent extends MessageNano {
      private static volatile ConversationStatisticsUpdatedEvent[] _emptyArray;
      public static ConversationStatisticsUpdatedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConversationStatisticsUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public ConversationStatistics conversationStatistics;
      public JitterBufferStatistics jitterBufferStatistics;

      public ConversationStatisticsUpdatedEvent() {
        clear();
      }

      public ConversationStatisticsUpdatedEvent clear() {
        conversationStatistics = null;
        jitterBufferStatistics = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.conversationStatistics != null) {
          output.writeMessage(1, this.conversationStatistics);
        }
        if (this.jitterBufferStatistics != null) {
          output.writeMessage(2, this.jitterBufferStatistics);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.conversationStatistics != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.conversationStatistics);
        }
        if (this.jitterBufferStatistics != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.jitterBufferStatistics);
        }
        return size;
      }

      @Override
      public ConversationStatisticsUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              if (this.conversationStatistics == null) {
                this.conversationStatistics = new ConversationStatistics();
              }
              input.readMessage(this.conversationStatistics);
              break;
            case 0x12:
              if (this.jitterBufferStatistics == null) {
                this.jitterBufferStatistics = new JitterBufferStatistics();
              }
              input.readMessage(this.jitterBufferStatistics);
              break;
          }
        }
      }

      public static ConversationStatisticsUpdatedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConversationStatisticsUpdatedEvent(), data);
      }

      public static ConversationStatisticsUpdatedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConversationStatisticsUpdatedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConversationAdornmentEvent extends MessageNano {
      private static volatile ConversationAdornmentEvent[] _emptyArray;
      public static ConversationAdornmentEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConversationAdornmentEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int adornmentMessageId;
      public String method;

      public ConversationAdornmentEvent() {
        clear();
      }

      public ConversationAdornmentEvent clear() {
        adornmentMessageId = 0;
        method = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.adornmentMessageId != 0) {
          output.writeInt32(1, this.adornmentMessageId);
        }
        if (!this.method.equals("")) {
          output.writeString(2, this.method);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.adornmentMessageId != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.adornmentMessageId);
        }
        if (!this.method.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.method);
        }
        return size;
      }

      @Override
      public ConversationAdornmentEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.adornmentMessageId = input.readInt32();
              break;
            case 0x12:
              this.method = input.readString();
              break;
          }
        }
      }

      public static ConversationAdornmentEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConversationAdornmentEvent(), data);
      }

      public static ConversationAdornmentEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConversationAdornmentEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConversationAudioDeviceLevelChangeEvent extends MessageNano {
      private static volatile ConversationAudioDeviceLevelChangeEvent[] _emptyArray;
      public static ConversationAudioDeviceLevelChangeEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConversationAudioDeviceLevelChangeEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int inputDeviceLevel;
      public int outputDeviceLevel;

      public ConversationAudioDeviceLevelChangeEvent() {
        clear();
      }

      public ConversationAudioDeviceLevelChangeEvent clear() {
        inputDeviceLevel = 0;
        outputDeviceLevel = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.inputDeviceLevel != 0) {
          output.writeInt32(1, this.inputDeviceLevel);
        }
        if (this.outputDeviceLevel != 0) {
          output.writeInt32(2, this.outputDeviceLevel);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.inputDeviceLevel != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.inputDeviceLevel);
        }
        if (this.outputDeviceLevel != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.outputDeviceLevel);
        }
        return size;
      }

      @Override
      public ConversationAudioDeviceLevelChangeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.inputDeviceLevel = input.readInt32();
              break;
            case 0x10:
              this.outputDeviceLevel = input.readInt32();
              break;
          }
        }
      }

      public static ConversationAudioDeviceLevelChangeEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConversationAudioDeviceLevelChangeEvent(), data);
      }

      public static ConversationAudioDeviceLevelChangeEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConversationAudioDeviceLevelChangeEvent().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class MediaEncryptionOptions extends MessageNano {
    private static volatile MediaEncryptionOptions[] _emptyArray;
    public static MediaEncryptionOptions[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new MediaEncryptionOptions[0];
          }
        }
      }
      return _emptyArray;
    }

    public int mediaEncryptionMode;
    public boolean secureMediaRequired;

    public MediaEncryptionOptions() {
      clear();
    }

    public MediaEncryptionOptions clear() {
      mediaEncryptionMode = 0;
      secureMediaRequired = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.mediaEncryptionMode != 0) {
        output.writeInt32(1, this.mediaEncryptionMode);
      }
      if (this.secureMediaRequired) {
        output.writeBool(2, this.secureMediaRequired);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.mediaEncryptionMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.mediaEncryptionMode);
      }
      if (this.secureMediaRequired) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.secureMediaRequired);
      }
      return size;
    }

    @Override
    public MediaEncryptionOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.mediaEncryptionMode = input.readInt32();
            break;
          case 0x10:
            this.secureMediaRequired = input.readBool();
            break;
        }
      }
    }

    public static MediaEncryptionOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new MediaEncryptionOptions(), data);
    }

    public static MediaEncryptionOptions parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new MediaEncryptionOptions().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ConversationStatistics extends MessageNano {
    private static volatile ConversationStatistics[] _emptyArray;
    public static ConversationStatistics[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ConversationStatistics[0];
          }
        }
      }
      return _emptyArray;
    }

    public AudioStatistics[] audioChannels;
    public VideoStatistics[] videoChannels;
    public RemoteAudioStatistics[] remoteAudioChannels;
    public RemoteVideoStatistics[] remoteVideoChannels;
    public int callQuality;

    public ConversationStatistics() {
      clear();
    }

    public ConversationStatistics clear() {
      audioChannels = AudioStatistics.emptyArray();
      videoChannels = VideoStatistics.emptyArray();
      remoteAudioChannels = RemoteAudioStatistics.emptyArray();
      remoteVideoChannels = RemoteVideoStatistics.emptyArray();
      callQuality = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.audioChannels != null && this.audioChannels.length > 0) {
        for (AudioStatistics element : this.audioChannels) {
          if (element != null) output.writeMessage(1, element);
        }
      }
      if (this.videoChannels != null && this.videoChannels.length > 0) {
        for (VideoStatistics element : this.videoChannels) {
          if (element != null) output.writeMessage(2, element);
        }
      }
      if (this.remoteAudioChannels != null && this.remoteAudioChannels.length > 0) {
        for (RemoteAudioStatistics element : this.remoteAudioChannels) {
          if (element != null) output.writeMessage(3, element);
        }
      }
      if (this.remoteVideoChannels != null && this.remoteVideoChannels.length > 0) {
        for (RemoteVideoStatistics element : this.remoteVideoChannels) {
          if (element != null) output.writeMessage(4, element);
        }
      }
      if (this.callQuality != 0) {
        output.writeInt32(5, this.callQuality);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.audioChannels != null) {
        for (AudioStatistics element : this.audioChannels) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
      if (this.videoChannels != null) {
        for (VideoStatistics element : this.videoChannels) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
      if (this.remoteAudioChannels != null) {
        for (RemoteAudioStatistics element : this.remoteAudioChannels) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
      if (this.remoteVideoChannels != null) {
        for (RemoteVideoStatistics element : this.remoteVideoChannels) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
      if (this.callQuality != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.callQuality);
      }
      return size;
    }

    @Override
    public ConversationStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            int i = this.audioChannels == null ? 0 : this.audioChannels.length;
            AudioStatistics[] newArray = new AudioStatistics[i + count];
            if (i != 0) System.arraycopy(this.audioChannels, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AudioStatistics();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new AudioStatistics();
            input.readMessage(newArray[i]);
            this.audioChannels = newArray;
            break;
          }
          case 0x12: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x12);
            int i = this.videoChannels == null ? 0 : this.videoChannels.length;
            VideoStatistics[] newArray = new VideoStatistics[i + count];
            if (i != 0) System.arraycopy(this.videoChannels, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new VideoStatistics();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new VideoStatistics();
            input.readMessage(newArray[i]);
            this.videoChannels = newArray;
            break;
          }
          case 0x1a: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x1a);
            int i = this.remoteAudioChannels == null ? 0 : this.remoteAudioChannels.length;
            RemoteAudioStatistics[] newArray = new RemoteAudioStatistics[i + count];
            if (i != 0) System.arraycopy(this.remoteAudioChannels, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RemoteAudioStatistics();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new RemoteAudioStatistics();
            input.readMessage(newArray[i]);
            this.remoteAudioChannels = newArray;
            break;
          }
          case 0x22: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x22);
            int i = this.remoteVideoChannels == null ? 0 : this.remoteVideoChannels.length;
            RemoteVideoStatistics[] newArray = new RemoteVideoStatistics[i + count];
            if (i != 0) System.arraycopy(this.remoteVideoChannels, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RemoteVideoStatistics();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new RemoteVideoStatistics();
            input.readMessage(newArray[i]);
            this.remoteVideoChannels = newArray;
            break;
          }
          case 0x28:
            this.callQuality = input.readInt32();
            break;
        }
      }
    }

    public static ConversationStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConversationStatistics(), data);
    }

    public static ConversationStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ConversationStatistics().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class AudioStatistics extends MessageNano {
      private static volatile AudioStatistics[] _emptyArray;
      public static AudioStatistics[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AudioStatistics[0];
            }
          }
        }
        return _emptyArray;
      }

      public AudioCodec encoder;
      public AudioCodec decoder;
      public StreamStatistics streamStatistics;
      public StreamDataCounters streamDataCounters;
      public int maxJitterMs;
      public int averageJitterMs;
      public int discardedPackets;
      public XRVoipMetrics xRvoipMetrics;

      public AudioStatistics() {
        clear();
      }

      public AudioStatistics clear() {
        encoder = null;
        decoder = null;
        streamStatistics = null;
        streamDataCounters = null;
        maxJitterMs = 0;
        averageJitterMs = 0;
        discardedPackets = 0;
        xRvoipMetrics = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.encoder != null) {
          output.writeMessage(1, this.encoder);
        }
        if (this.decoder != null) {
          output.writeMessage(2, this.decoder);
        }
        if (this.streamStatistics != null) {
          output.writeMessage(3, this.streamStatistics);
        }
        if (this.streamDataCounters != null) {
          output.writeMessage(4, this.streamDataCounters);
        }
        if (this.maxJitterMs != 0) {
          output.writeInt32(5, this.maxJitterMs);
        }
        if (this.averageJitterMs != 0) {
          output.writeInt32(6, this.averageJitterMs);
        }
        if (this.discardedPackets != 0) {
          output.writeInt32(7, this.discardedPackets);
        }
        if (this.xRvoipMetrics != null) {
          output.writeMessage(8, this.xRvoipMetrics);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.encoder != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.encoder);
        }
        if (this.decoder != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.decoder);
        }
        if (this.streamStatistics != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.streamStatistics);
        }
        if (this.streamDataCounters != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, this.streamDataCounters);
        }
        if (this.maxJitterMs != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(5, this.maxJitterMs);
        }
        if (this.averageJitterMs != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(6, this.averageJitterMs);
        }
        if (this.discardedPackets != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(7, this.discardedPackets);
        }
        if (this.xRvoipMetrics != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(8, this.xRvoipMetrics);
        }
        return size;
      }

      @Override
      public AudioStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              if (this.encoder == null) {
                this.encoder = new AudioCodec();
              }
              input.readMessage(this.encoder);
              break;
            case 0x12:
              if (this.decoder == null) {
                this.decoder = new AudioCodec();
              }
              input.readMessage(this.decoder);
              break;
            case 0x1a:
              if (this.streamStatistics == null) {
                this.streamStatistics = new StreamStatistics();
              }
              input.readMessage(this.streamStatistics);
              break;
            case 0x22:
              if (this.streamDataCounters == null) {
                this.streamDataCounters = new StreamDataCounters();
              }
              input.readMessage(this.streamDataCounters);
              break;
            case 0x28:
              this.maxJitterMs = input.readInt32();
              break;
            case 0x30:
              this.averageJitterMs = input.readInt32();
              break;
            case 0x38:
              this.discardedPackets = input.readInt32();
              break;
            case 0x42:
              if (this.xRvoipMetrics == null) {
                this.xRvoipMetrics = new XRVoipMetrics();
              }
              input.readMessage(this.xRvoipMetrics);
              break;
          }
        }
      }

      public static AudioStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AudioStatistics(), data);
      }

      public static AudioStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AudioStatistics().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class VideoStatistics extends MessageNano {
      private static volatile VideoStatistics[] _emptyArray;
      public static VideoStatistics[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new VideoStatistics[0];
            }
          }
        }
        return _emptyArray;
      }

      public VideoCodec encoder;
      public VideoCodec decoder;
      public StreamStatistics streamStatistics;
      public StreamDataCounters streamDataCounters;

      public VideoStatistics() {
        clear();
      }

      public VideoStatistics clear() {
        encoder = null;
        decoder = null;
        streamStatistics = null;
        streamDataCounters = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.encoder != null) {
          output.writeMessage(1, this.encoder);
        }
        if (this.decoder != null) {
          output.writeMessage(2, this.decoder);
        }
        if (this.streamStatistics != null) {
          output.writeMessage(3, this.streamStatistics);
        }
        if (this.streamDataCounters != null) {
          output.writeMessage(4, this.streamDataCounters);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.encoder != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.encoder);
        }
        if (this.decoder != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.decoder);
        }
        if (this.streamStatistics != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.streamStatistics);
        }
        if (this.streamDataCounters != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, this.streamDataCounters);
        }
        return size;
      }

      @Override
      public VideoStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              if (this.encoder == null) {
                this.encoder = new VideoCodec();
              }
              input.readMessage(this.encoder);
              break;
            case 0x12:
              if (this.decoder == null) {
                this.decoder = new VideoCodec();
              }
              input.readMessage(this.decoder);
              break;
            case 0x1a:
              if (this.streamStatistics == null) {
                this.streamStatistics = new StreamStatistics();
              }
              input.readMessage(this.streamStatistics);
              break;
            case 0x22:
              if (this.streamDataCounters == null) {
                this.streamDataCounters = new StreamDataCounters();
              }
              input.readMessage(this.streamDataCounters);
              break;
          }
        }
      }

      public static VideoStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoStatistics(), data);
      }

      public static VideoStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VideoStatistics().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RemoteAudioStatistics extends MessageNano {
      private static volatile RemoteAudioStatistics[] _emptyArray;
      public static RemoteAudioStatistics[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RemoteAudioStatistics[0];
            }
          }
        }
        return _emptyArray;
      }

      public int sourceId;
      public Endpoint endpoint;
      public StreamStatistics streamStatistics;
      public XRVoipMetrics xRvoipMetrics;
      public XRStatisticsSummary xRstatisticsSummary;

      public RemoteAudioStatistics() {
        clear();
      }

      public RemoteAudioStatistics clear() {
        sourceId = 0;
        endpoint = null;
        streamStatistics = null;
        xRvoipMetrics = null;
        xRstatisticsSummary = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sourceId != 0) {
          output.writeInt32(1, this.sourceId);
        }
        if (this.endpoint != null) {
          output.writeMessage(2, this.endpoint);
        }
        if (this.streamStatistics != null) {
          output.writeMessage(3, this.streamStatistics);
        }
        if (this.xRvoipMetrics != null) {
          output.writeMessage(4, this.xRvoipMetrics);
        }
        if (this.xRstatisticsSummary != null) {
          output.writeMessage(5, this.xRstatisticsSummary);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sourceId != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.sourceId);
        }
        if (this.endpoint != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.endpoint);
        }
        if (this.streamStatistics != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.streamStatistics);
        }
        if (this.xRvoipMetrics != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, this.xRvoipMetrics);
        }
        if (this.xRstatisticsSummary != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, this.xRstatisticsSummary);
        }
        return size;
      }

      @Override
      public RemoteAudioStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.sourceId = input.readInt32();
              break;
            case 0x12:
              if (this.endpoint == null) {
                this.endpoint = new Endpoint();
              }
              input.readMessage(this.endpoint);
              break;
            case 0x1a:
              if (this.streamStatistics == null) {
                this.streamStatistics = new StreamStatistics();
              }
              input.readMessage(this.streamStatistics);
              break;
            case 0x22:
              if (this.xRvoipMetrics == null) {
                this.xRvoipMetrics = new XRVoipMetrics();
              }
              input.readMessage(this.xRvoipMetrics);
              break;
            case 0x2a:
              if (this.xRstatisticsSummary == null) {
                this.xRstatisticsSummary = new XRStatisticsSummary();
              }
              input.readMessage(this.xRstatisticsSummary);
              break;
          }
        }
      }

      public static RemoteAudioStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RemoteAudioStatistics(), data);
      }

      public static RemoteAudioStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RemoteAudioStatistics().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RemoteVideoStatistics extends MessageNano {
      private static volatile RemoteVideoStatistics[] _emptyArray;
      public static RemoteVideoStatistics[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RemoteVideoStatistics[0];
            }
          }
        }
        return _emptyArray;
      }

      public int sourceId;
      public Endpoint endpoint;
      public StreamStatistics streamStatistics;

      public RemoteVideoStatistics() {
        clear();
      }

      public RemoteVideoStatistics clear() {
        sourceId = 0;
        endpoint = null;
        streamStatistics = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sourceId != 0) {
          output.writeInt32(1, this.sourceId);
        }
        if (this.endpoint != null) {
          output.writeMessage(2, this.endpoint);
        }
        if (this.streamStatistics != null) {
          output.writeMessage(3, this.streamStatistics);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sourceId != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.sourceId);
        }
        if (this.endpoint != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.endpoint);
        }
        if (this.streamStatistics != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.streamStatistics);
        }
        return size;
      }

      @Override
      public RemoteVideoStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.sourceId = input.readInt32();
              break;
            case 0x12:
              if (this.endpoint == null) {
                this.endpoint = new Endpoint();
              }
              input.readMessage(this.endpoint);
              break;
            case 0x1a:
              if (this.streamStatistics == null) {
                this.streamStatistics = new StreamStatistics();
              }
              input.readMessage(this.streamStatistics);
              break;
          }
        }
      }

      public static RemoteVideoStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RemoteVideoStatistics(), data);
      }

      public static RemoteVideoStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RemoteVideoStatistics().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XRVoipMetrics extends MessageNano {
      private static volatile XRVoipMetrics[] _emptyArray;
      public static XRVoipMetrics[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XRVoipMetrics[0];
            }
          }
        }
        return _emptyArray;
      }

      public int lossRate;
      public int rfactor;
      public int mOSLQ;
      public int mOSCQ;

      public XRVoipMetrics() {
        clear();
      }

      public XRVoipMetrics clear() {
        lossRate = 0;
        rfactor = 0;
        mOSLQ = 0;
        mOSCQ = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.lossRate != 0) {
          output.writeInt32(1, this.lossRate);
        }
        if (this.rfactor != 0) {
          output.writeInt32(2, this.rfactor);
        }
        if (this.mOSLQ != 0) {
          output.writeInt32(3, this.mOSLQ);
        }
        if (this.mOSCQ != 0) {
          output.writeInt32(4, this.mOSCQ);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.lossRate != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.lossRate);
        }
        if (this.rfactor != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.rfactor);
        }
        if (this.mOSLQ != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.mOSLQ);
        }
        if (this.mOSCQ != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(4, this.mOSCQ);
        }
        return size;
      }

      @Override
      public XRVoipMetrics mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.lossRate = input.readInt32();
              break;
            case 0x10:
              this.rfactor = input.readInt32();
              break;
            case 0x18:
              this.mOSLQ = input.readInt32();
              break;
            case 0x20:
              this.mOSCQ = input.readInt32();
              break;
          }
        }
      }

      public static XRVoipMetrics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XRVoipMetrics(), data);
      }

      public static XRVoipMetrics parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XRVoipMetrics().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class JitterBufferStatistics extends MessageNano {
    private static volatile JitterBufferStatistics[] _emptyArray;
    public static JitterBufferStatistics[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new JitterBufferStatistics[0];
          }
        }
      }
      return _emptyArray;
    }

    public AudioJitterBufferStatistics[] audioChannels;

    public JitterBufferStatistics() {
      clear();
    }

    public JitterBufferStatistics clear() {
      audioChannels = AudioJitterBufferStatistics.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.audioChannels != null && this.audioChannels.length > 0) {
        for (AudioJitterBufferStatistics element : this.audioChannels) {
          if (element != null) output.writeMessage(1, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.audioChannels != null) {
        for (AudioJitterBufferStatistics element : this.audioChannels) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
      return size;
    }

    @Override
    public JitterBufferStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            int i = this.audioChannels == null ? 0 : this.audioChannels.length;
            AudioJitterBufferStatistics[] newArray = new AudioJitterBufferStatistics[i + count];
            if (i != 0) System.arraycopy(this.audioChannels, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AudioJitterBufferStatistics();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new AudioJitterBufferStatistics();
            input.readMessage(newArray[i]);
            this.audioChannels = newArray;
            break;
          }
        }
      }
    }

    public static JitterBufferStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new JitterBufferStatistics(), data);
    }

    public static JitterBufferStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new JitterBufferStatistics().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class AudioJitterBufferStatistics extends MessageNano {
      private static volatile AudioJitterBufferStatistics[] _emptyArray;
      public static AudioJitterBufferStatistics[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AudioJitterBufferStatistics[0];
            }
          }
        }
        return _emptyArray;
      }

      public int currentBufferSizeMs;

      public AudioJitterBufferStatistics() {
        clear();
      }

      public AudioJitterBufferStatistics clear() {
        currentBufferSizeMs = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.currentBufferSizeMs != 0) {
          output.writeInt32(1, this.currentBufferSizeMs);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.currentBufferSizeMs != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.currentBufferSizeMs);
        }
        return size;
      }

      @Override
      public AudioJitterBufferStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.currentBufferSizeMs = input.readInt32();
              break;
          }
        }
      }

      public static AudioJitterBufferStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AudioJitterBufferStatistics(), data);
      }

      public static AudioJitterBufferStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AudioJitterBufferStatistics().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class AudioCodec extends MessageNano {
    private static volatile AudioCodec[] _emptyArray;
    public static AudioCodec[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AudioCodec[0];
          }
        }
      }
      return _emptyArray;
    }

    public String plname;
    public int plfreq;

    public AudioCodec() {
      clear();
    }

    public AudioCodec clear() {
      plname = "";
      plfreq = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.plname.equals("")) {
        output.writeString(1, this.plname);
      }
      if (this.plfreq != 0) {
        output.writeInt32(2, this.plfreq);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.plname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.plname);
      }
      if (this.plfreq != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.plfreq);
      }
      return size;
    }

    @Override
    public AudioCodec mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.plname = input.readString();
            break;
          case 0x10:
            this.plfreq = input.readInt32();
            break;
        }
      }
    }

    public static AudioCodec parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AudioCodec(), data);
    }

    public static AudioCodec parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new AudioCodec().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class VideoCodec extends MessageNano {
    private static volatile VideoCodec[] _emptyArray;
    public static VideoCodec[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoCodec[0];
          }
        }
      }
      return _emptyArray;
    }

    public String plname;
    public int width;
    public int height;
    public int maxFramerate;
    public boolean hadwareAccelerated;

    public VideoCodec() {
      clear();
    }

    public VideoCodec clear() {
      plname = "";
      width = 0;
      height = 0;
      maxFramerate = 0;
      hadwareAccelerated = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.plname.equals("")) {
        output.writeString(1, this.plname);
      }
      if (this.width != 0) {
        output.writeInt32(2, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(3, this.height);
      }
      if (this.maxFramerate != 0) {
        output.writeInt32(4, this.maxFramerate);
      }
      if (this.hadwareAccelerated) {
        output.writeBool(5, this.hadwareAccelerated);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.plname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.plname);
      }
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
      }
      if (this.maxFramerate != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.maxFramerate);
      }
      if (this.hadwareAccelerated) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.hadwareAccelerated);
      }
      return size;
    }

    @Override
    public VideoCodec mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.plname = input.readString();
            break;
          case 0x10:
            this.width = input.readInt32();
            break;
          case 0x18:
            this.height = input.readInt32();
            break;
          case 0x20:
            this.maxFramerate = input.readInt32();
            break;
          case 0x28:
            this.hadwareAccelerated = input.readBool();
            break;
        }
      }
    }

    public static VideoCodec parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoCodec(), data);
    }

    public static VideoCodec parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VideoCodec().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class StreamStatistics extends MessageNano {
    private static volatile StreamStatistics[] _emptyArray;
    public static StreamStatistics[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StreamStatistics[0];
          }
        }
      }
      return _emptyArray;
    }

    public int cumulativeLost;
    public int fractionLost;
    public int extendedMax;
    public int jitterSamples;
    public int rttMs;

    public StreamStatistics() {
      clear();
    }

    public StreamStatistics clear() {
      cumulativeLost = 0;
      fractionLost = 0;
      extendedMax = 0;
      jitterSamples = 0;
      rttMs = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.cumulativeLost != 0) {
        output.writeInt32(1, this.cumulativeLost);
      }
      if (this.fractionLost != 0) {
        output.writeInt32(2, this.fractionLost);
      }
      if (this.extendedMax != 0) {
        output.writeInt32(3, this.extendedMax);
      }
      if (this.jitterSamples != 0) {
        output.writeInt32(4, this.jitterSamples);
      }
      if (this.rttMs != 0) {
        output.writeInt32(5, this.rttMs);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.cumulativeLost != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.cumulativeLost);
      }
      if (this.fractionLost != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.fractionLost);
      }
      if (this.extendedMax != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.extendedMax);
      }
      if (this.jitterSamples != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.jitterSamples);
      }
      if (this.rttMs != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.rttMs);
      }
      return size;
    }

    @Override
    public StreamStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.cumulativeLost = input.readInt32();
            break;
          case 0x10:
            this.fractionLost = input.readInt32();
            break;
          case 0x18:
            this.extendedMax = input.readInt32();
            break;
          case 0x20:
            this.jitterSamples = input.readInt32();
            break;
          case 0x28:
            this.rttMs = input.readInt32();
            break;
        }
      }
    }

    public static StreamStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StreamStatistics(), data);
    }

    public static StreamStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new StreamStatistics().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class StreamDataCounters extends MessageNano {
    private static volatile StreamDataCounters[] _emptyArray;
    public static StreamDataCounters[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StreamDataCounters[0];
          }
        }
      }
      return _emptyArray;
    }

    public int bytesReceived;
    public int bytesSent;
    public int packetsReceived;
    public int packetsSent;

    public StreamDataCounters() {
      clear();
    }

    public StreamDataCounters clear() {
      bytesReceived = 0;
      bytesSent = 0;
      packetsReceived = 0;
      packetsSent = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.bytesReceived != 0) {
        output.writeInt32(1, this.bytesReceived);
      }
      if (this.bytesSent != 0) {
        output.writeInt32(2, this.bytesSent);
      }
      if (this.packetsReceived != 0) {
        output.writeInt32(3, this.packetsReceived);
      }
      if (this.packetsSent != 0) {
        output.writeInt32(4, this.packetsSent);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.bytesReceived != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.bytesReceived);
      }
      if (this.bytesSent != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.bytesSent);
      }
      if (this.packetsReceived != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.packetsReceived);
      }
      if (this.packetsSent != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.packetsSent);
      }
      return size;
    }

    @Override
    public StreamDataCounters mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.bytesReceived = input.readInt32();
            break;
          case 0x10:
            this.bytesSent = input.readInt32();
            break;
          case 0x18:
            this.packetsReceived = input.readInt32();
            break;
          case 0x20:
            this.packetsSent = input.readInt32();
            break;
        }
      }
    }

    public static StreamDataCounters parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StreamDataCounters(), data);
    }

    public static StreamDataCounters parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new StreamDataCounters().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class Endpoint extends MessageNano {
    private static volatile Endpoint[] _emptyArray;
    public static Endpoint[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Endpoint[0];
          }
        }
      }
      return _emptyArray;
    }

    public String ipAddress;
    public int port;

    public Endpoint() {
      clear();
    }

    public Endpoint clear() {
      ipAddress = "";
      port = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.ipAddress.equals("")) {
        output.writeString(1, this.ipAddress);
      }
      if (this.port != 0) {
        output.writeInt32(2, this.port);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.ipAddress.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.ipAddress);
      }
      if (this.port != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.port);
      }
      return size;
    }

    @Override
    public Endpoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.ipAddress = input.readString();
            break;
          case 0x10:
            this.port = input.readInt32();
            break;
        }
      }
    }

    public static Endpoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Endpoint(), data);
    }

    public static Endpoint parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Endpoint().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class XRStatisticsSummary extends MessageNano {
    private static volatile XRStatisticsSummary[] _emptyArray;
    public static XRStatisticsSummary[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XRStatisticsSummary[0];
          }
        }
      }
      return _emptyArray;
    }

    public int meanJitter;

    public XRStatisticsSummary() {
      clear();
    }

    public XRStatisticsSummary clear() {
      meanJitter = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.meanJitter != 0) {
        output.writeInt32(1, this.meanJitter);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.meanJitter != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.meanJitter);
      }
      return size;
    }

    @Override
    public XRStatisticsSummary mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.meanJitter = input.readInt32();
            break;
        }
      }
    }

    public static XRStatisticsSummary parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XRStatisticsSummary(), data);
    }

    public static XRStatisticsSummary parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XRStatisticsSummary().mergeFrom(input);
    }
  }
}
