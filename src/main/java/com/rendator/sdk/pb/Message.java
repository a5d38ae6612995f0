package com.rendator.sdk.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import com.rendator.sdk.pb.nano.Account;
import com.rendator.sdk.pb.nano.Rcs;
import com.rendator.sdk.pb.nano.Vccsaccount;
import com.rendator.sdk.pb.nano.Vccsconference;
import com.rendator.sdk.pb.nano.Genbandsopi;
import com.rendator.sdk.pb.nano.Remotesync;
import com.rendator.sdk.pb.nano.Sharedcallappearance;
import com.rendator.sdk.pb.nano.Watcherinfo;
import com.rendator.sdk.pb.nano.Mwi;
import com.rendator.sdk.pb.nano.Ldap;
import com.rendator.sdk.pb.nano.Im;
import com.rendator.sdk.pb.nano.Analytics;
import com.rendator.sdk.pb.nano.Androidaudio;
import com.rendator.sdk.pb.nano.Audio;
import com.rendator.sdk.pb.nano.Bievents;
import com.rendator.sdk.pb.nano.Busylampfield;
import com.rendator.sdk.pb.nano.Chat;
import com.rendator.sdk.pb.nano.Cloudconnector;
import com.rendator.sdk.pb.nano.Conference;
import com.rendator.sdk.pb.nano.Conversation;
import com.rendator.sdk.pb.nano.Filetransfer;
import com.rendator.sdk.pb.nano.Licensing;
import com.rendator.sdk.pb.nano.Media;
import com.rendator.sdk.pb.nano.Peerconnection;
import com.rendator.sdk.pb.nano.Phone;
import com.rendator.sdk.pb.nano.Presence;
import com.rendator.sdk.pb.nano.Pushnotification;
import com.rendator.sdk.pb.nano.Recording;
import com.rendator.sdk.pb.nano.Sippresencecfg;
import com.rendator.sdk.pb.nano.Video;
import com.rendator.sdk.pb.nano.Xmpp;
import com.rendator.sdk.pb.nano.Xmppagent;
import com.rendator.sdk.pb.nano.Xmppchat;
import com.rendator.sdk.pb.nano.Xmppfiletransfer;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat;
import com.rendator.sdk.pb.nano.Xmpproster;
import com.rendator.sdk.pb.nano.Xmppvcard;

/**
 *  The envelope of all traffic with the SDK's engine: a request (Api) carries one module message,
 *  the engine answers each with a Result, and it raises Events while a phone processes.
 */
@SuppressWarnings("hiding")
public interface Message {

  @SuppressWarnings("hiding")
  final class Api extends MessageNano {
    private static volatile Api[] _emptyArray;
    public static Api[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Api[0];
          }
        }
      }
      return _emptyArray;
    }

    public Phone.PhoneApi phone;
    public Account.AccountApi account;
    public Conversation.ConversationApi conversation;
    public Audio.AudioApi audio;
    public Media.MediaApi media;
    public Video.VideoApi video;
    public Androidaudio.AndroidAudioApi androidAudio;
    public Analytics.AnalyticsApi analytics;
    public Bievents.BIEventsApi bievents;
    public Busylampfield.BusyLampFieldApi busyLampField;
    public Chat.ChatApi chat;
    public Cloudconnector.CloudConnectorApi cloudConnectorApi;
    public Conference.ConferenceApi conference;
    public Filetransfer.FileTransferApi fileTransfer;
    public Licensing.LicensingApi licensing;
    public Peerconnection.PeerConnectionApi peerConnection;
    public Presence.PresenceApi presence;
    public Pushnotification.PushNotificationApi pushNotification;
    public Recording.RecordingApi recording;
    public Sippresencecfg.SipPresenceConfigurationApi sipPresenceCfg;
    public Xmpp.XmppAccountApi xmppAccount;
    public Xmppagent.XmppAgentApi xmppAgentApi;
    public Xmppchat.XmppChatApi xmppChat;
    public Xmppfiletransfer.XmppFileTransferApi xmppFileTransfer;
    public Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChat;
    public Xmpproster.XmppRosterApi xmppRoster;
    public Xmppvcard.XmppVCardApi xmppVCard;
    public Im.ImApi im;
    public Ldap.LdapApi ldap;
    public Mwi.MwiApi mwi;
    public Watcherinfo.WatcherInfoApi watcherInfo;
    public Sharedcallappearance.SharedCallAppearanceApi sca;
    public Remotesync.RemoteSyncApi remoteSync;
    public Genbandsopi.GenbandSopiApi genbandSopi;
    public Vccsconference.VccsConferenceApi vccsConference;
    public Vccsaccount.VccsAccountApi vccsAccount;
    public Rcs.RcsCapabilityDiscoveryApi rcsCapabilityDiscovery;

    public Api() {
      clear();
    }

    public Api clear() {
      phone = null;
      account = null;
      conversation = null;
      audio = null;
      media = null;
      video = null;
      androidAudio = null;
      analytics = null;
      bievents = null;
      busyLampField = null;
      chat = null;
      cloudConnectorApi = null;
      conference = null;
      fileTransfer = null;
      licensing = null;
      peerConnection = null;
      presence = null;
      pushNotification = null;
      recording = null;
      sipPresenceCfg = null;
      xmppAccount = null;
      xmppAgentApi = null;
      xmppChat = null;
      xmppFileTransfer = null;
      xmppMultiUserChat = null;
      xmppRoster = null;
      xmppVCard = null;
      im = null;
      ldap = null;
      mwi = null;
      watcherInfo = null;
      sca = null;
      remoteSync = null;
      genbandSopi = null;
      vccsConference = null;
      vccsAccount = null;
      rcsCapabilityDiscovery = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phone != null) {
        output.writeMessage(1, this.phone);
      }
      if (this.account != null) {
        output.writeMessage(2, this.account);
      }
      if (this.conversation != null) {
        output.writeMessage(3, this.conversation);
      }
      if (this.audio != null) {
        output.writeMessage(4, this.audio);
      }
      if (this.media != null) {
        output.writeMessage(5, this.media);
      }
      if (this.video != null) {
        output.writeMessage(6, this.video);
      }
      if (this.androidAudio != null) {
        output.writeMessage(7, this.androidAudio);
      }
      if (this.analytics != null) {
        output.writeMessage(8, this.analytics);
      }
      if (this.bievents != null) {
        output.writeMessage(9, this.bievents);
      }
      if (this.busyLampField != null) {
        output.writeMessage(10, this.busyLampField);
      }
      if (this.chat != null) {
        output.writeMessage(11, this.chat);
      }
      if (this.cloudConnectorApi != null) {
        output.writeMessage(12, this.cloudConnectorApi);
      }
      if (this.conference != null) {
        output.writeMessage(13, this.conference);
      }
      if (this.fileTransfer != null) {
        output.writeMessage(14, this.fileTransfer);
      }
      if (this.licensing != null) {
        output.writeMessage(15, this.licensing);
      }
      if (this.peerConnection != null) {
        output.writeMessage(16, this.peerConnection);
      }
      if (this.presence != null) {
        output.writeMessage(17, this.presence);
      }
      if (this.pushNotification != null) {
        output.writeMessage(18, this.pushNotification);
      }
      if (this.recording != null) {
        output.writeMessage(19, this.recording);
      }
      if (this.sipPresenceCfg != null) {
        output.writeMessage(20, this.sipPresenceCfg);
      }
      if (this.xmppAccount != null) {
        output.writeMessage(21, this.xmppAccount);
      }
      if (this.xmppAgentApi != null) {
        output.writeMessage(22, this.xmppAgentApi);
      }
      if (this.xmppChat != null) {
        output.writeMessage(23, this.xmppChat);
      }
      if (this.xmppFileTransfer != null) {
        output.writeMessage(24, this.xmppFileTransfer);
      }
      if (this.xmppMultiUserChat != null) {
        output.writeMessage(25, this.xmppMultiUserChat);
      }
      if (this.xmppRoster != null) {
        output.writeMessage(26, this.xmppRoster);
      }
      if (this.xmppVCard != null) {
        output.writeMessage(27, this.xmppVCard);
      }
      if (this.im != null) {
        output.writeMessage(28, this.im);
      }
      if (this.ldap != null) {
        output.writeMessage(29, this.ldap);
      }
      if (this.mwi != null) {
        output.writeMessage(30, this.mwi);
      }
      if (this.watcherInfo != null) {
        output.writeMessage(31, this.watcherInfo);
      }
      if (this.sca != null) {
        output.writeMessage(32, this.sca);
      }
      if (this.remoteSync != null) {
        output.writeMessage(33, this.remoteSync);
      }
      if (this.genbandSopi != null) {
        output.writeMessage(34, this.genbandSopi);
      }
      if (this.vccsConference != null) {
        output.writeMessage(35, this.vccsConference);
      }
      if (this.vccsAccount != null) {
        output.writeMessage(36, this.vccsAccount);
      }
      if (this.rcsCapabilityDiscovery != null) {
        output.writeMessage(37, this.rcsCapabilityDiscovery);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phone != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.phone);
      }
      if (this.account != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.account);
      }
      if (this.conversation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.conversation);
      }
      if (this.audio != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.audio);
      }
      if (this.media != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.media);
      }
      if (this.video != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.video);
      }
      if (this.androidAudio != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.androidAudio);
      }
      if (this.analytics != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.analytics);
      }
      if (this.bievents != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.bievents);
      }
      if (this.busyLampField != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.busyLampField);
      }
      if (this.chat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.chat);
      }
      if (this.cloudConnectorApi != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.cloudConnectorApi);
      }
      if (this.conference != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.conference);
      }
      if (this.fileTransfer != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.fileTransfer);
      }
      if (this.licensing != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, this.licensing);
      }
      if (this.peerConnection != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, this.peerConnection);
      }
      if (this.presence != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, this.presence);
      }
      if (this.pushNotification != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, this.pushNotification);
      }
      if (this.recording != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(19, this.recording);
      }
      if (this.sipPresenceCfg != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, this.sipPresenceCfg);
      }
      if (this.xmppAccount != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(21, this.xmppAccount);
      }
      if (this.xmppAgentApi != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(22, this.xmppAgentApi);
      }
      if (this.xmppChat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(23, this.xmppChat);
      }
      if (this.xmppFileTransfer != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(24, this.xmppFileTransfer);
      }
      if (this.xmppMultiUserChat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(25, this.xmppMultiUserChat);
      }
      if (this.xmppRoster != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(26, this.xmppRoster);
      }
      if (this.xmppVCard != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(27, this.xmppVCard);
      }
      if (this.im != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(28, this.im);
      }
      if (this.ldap != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(29, this.ldap);
      }
      if (this.mwi != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(30, this.mwi);
      }
      if (this.watcherInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(31, this.watcherInfo);
      }
      if (this.sca != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(32, this.sca);
      }
      if (this.remoteSync != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(33, this.remoteSync);
      }
      if (this.genbandSopi != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(34, this.genbandSopi);
      }
      if (this.vccsConference != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(35, this.vccsConference);
      }
      if (this.vccsAccount != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(36, this.vccsAccount);
      }
      if (this.rcsCapabilityDiscovery != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(37, this.rcsCapabilityDiscovery);
      }
      return size;
    }

    @Override
    public Api mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.phone == null) {
              this.phone = new Phone.PhoneApi();
            }
            input.readMessage(this.phone);
            break;
          case 0x12:
            if (this.account == null) {
              this.account = new Account.AccountApi();
            }
            input.readMessage(this.account);
            break;
          case 0x1a:
            if (this.conversation == null) {
              this.conversation = new Conversation.ConversationApi();
            }
            input.readMessage(this.conversation);
            break;
          case 0x22:
            if (this.audio == null) {
              this.audio = new Audio.AudioApi();
            }
            input.readMessage(this.audio);
            break;
          case 0x2a:
            if (this.media == null) {
              this.media = new Media.MediaApi();
            }
            input.readMessage(this.media);
            break;
          case 0x32:
            if (this.video == null) {
              this.video = new Video.VideoApi();
            }
            input.readMessage(this.video);
            break;
          case 0x3a:
            if (this.androidAudio == null) {
              this.androidAudio = new Androidaudio.AndroidAudioApi();
            }
            input.readMessage(this.androidAudio);
            break;
          case 0x42:
            if (this.analytics == null) {
              this.analytics = new Analytics.AnalyticsApi();
            }
            input.readMessage(this.analytics);
            break;
          case 0x4a:
            if (this.bievents == null) {
              this.bievents = new Bievents.BIEventsApi();
            }
            input.readMessage(this.bievents);
            break;
          case 0x52:
            if (this.busyLampField == null) {
              this.busyLampField = new Busylampfield.BusyLampFieldApi();
            }
            input.readMessage(this.busyLampField);
            break;
          case 0x5a:
            if (this.chat == null) {
              this.chat = new Chat.ChatApi();
            }
            input.readMessage(this.chat);
            break;
          case 0x62:
            if (this.cloudConnectorApi == null) {
              this.cloudConnectorApi = new Cloudconnector.CloudConnectorApi();
            }
            input.readMessage(this.cloudConnectorApi);
            break;
          case 0x6a:
            if (this.conference == null) {
              this.conference = new Conference.ConferenceApi();
            }
            input.readMessage(this.conference);
            break;
          case 0x72:
            if (this.fileTransfer == null) {
              this.fileTransfer = new Filetransfer.FileTransferApi();
            }
            input.readMessage(this.fileTransfer);
            break;
          case 0x7a:
            if (this.licensing == null) {
              this.licensing = new Licensing.LicensingApi();
            }
            input.readMessage(this.licensing);
            break;
          case 0x82:
            if (this.peerConnection == null) {
              this.peerConnection = new Peerconnection.PeerConnectionApi();
            }
            input.readMessage(this.peerConnection);
            break;
          case 0x8a:
            if (this.presence == null) {
              this.presence = new Presence.PresenceApi();
            }
            input.readMessage(this.presence);
            break;
          case 0x92:
            if (this.pushNotification == null) {
              this.pushNotification = new Pushnotification.PushNotificationApi();
            }
            input.readMessage(this.pushNotification);
            break;
          case 0x9a:
            if (this.recording == null) {
              this.recording = new Recording.RecordingApi();
            }
            input.readMessage(this.recording);
            break;
          case 0xa2:
            if (this.sipPresenceCfg == null) {
              this.sipPresenceCfg = new Sippresencecfg.SipPresenceConfigurationApi();
            }
            input.readMessage(this.sipPresenceCfg);
            break;
          case 0xaa:
            if (this.xmppAccount == null) {
              this.xmppAccount = new Xmpp.XmppAccountApi();
            }
            input.readMessage(this.xmppAccount);
            break;
          case 0xb2:
            if (this.xmppAgentApi == null) {
              this.xmppAgentApi = new Xmppagent.XmppAgentApi();
            }
            input.readMessage(this.xmppAgentApi);
            break;
          case 0xba:
            if (this.xmppChat == null) {
              this.xmppChat = new Xmppchat.XmppChatApi();
            }
            input.readMessage(this.xmppChat);
            break;
          case 0xc2:
            if (this.xmppFileTransfer == null) {
              this.xmppFileTransfer = new Xmppfiletransfer.XmppFileTransferApi();
            }
            input.readMessage(this.xmppFileTransfer);
            break;
          case 0xca:
            if (this.xmppMultiUserChat == null) {
              this.xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatApi();
            }
            input.readMessage(this.xmppMultiUserChat);
            break;
          case 0xd2:
            if (this.xmppRoster == null) {
              this.xmppRoster = new Xmpproster.XmppRosterApi();
            }
            input.readMessage(this.xmppRoster);
            break;
          case 0xda:
            if (this.xmppVCard == null) {
              this.xmppVCard = new Xmppvcard.XmppVCardApi();
            }
            input.readMessage(this.xmppVCard);
            break;
          case 0xe2:
            if (this.im == null) {
              this.im = new Im.ImApi();
            }
            input.readMessage(this.im);
            break;
          case 0xea:
            if (this.ldap == null) {
              this.ldap = new Ldap.LdapApi();
            }
            input.readMessage(this.ldap);
            break;
          case 0xf2:
            if (this.mwi == null) {
              this.mwi = new Mwi.MwiApi();
            }
            input.readMessage(this.mwi);
            break;
          case 0xfa:
            if (this.watcherInfo == null) {
              this.watcherInfo = new Watcherinfo.WatcherInfoApi();
            }
            input.readMessage(this.watcherInfo);
            break;
          case 0x102:
            if (this.sca == null) {
              this.sca = new Sharedcallappearance.SharedCallAppearanceApi();
            }
            input.readMessage(this.sca);
            break;
          case 0x10a:
            if (this.remoteSync == null) {
              this.remoteSync = new Remotesync.RemoteSyncApi();
            }
            input.readMessage(this.remoteSync);
            break;
          case 0x112:
            if (this.genbandSopi == null) {
              this.genbandSopi = new Genbandsopi.GenbandSopiApi();
            }
            input.readMessage(this.genbandSopi);
            break;
          case 0x11a:
            if (this.vccsConference == null) {
              this.vccsConference = new Vccsconference.VccsConferenceApi();
            }
            input.readMessage(this.vccsConference);
            break;
          case 0x122:
            if (this.vccsAccount == null) {
              this.vccsAccount = new Vccsaccount.VccsAccountApi();
            }
            input.readMessage(this.vccsAccount);
            break;
          case 0x12a:
            if (this.rcsCapabilityDiscovery == null) {
              this.rcsCapabilityDiscovery = new Rcs.RcsCapabilityDiscoveryApi();
            }
            input.readMessage(this.rcsCapabilityDiscovery);
            break;
        }
      }
    }

    public static Api parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Api(), data);
    }

    public static Api parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Api().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class Result extends MessageNano {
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

    public boolean success;
    public boolean moduleUnavailable;
    public int handle;
    public String stringHandle;
    public String version;
    public Conversation.ConversationResult conversation;
    public Licensing.LicensingResult licensing;
    public Busylampfield.BusyLampFieldResult busyLampField;
    public Filetransfer.FileTransferResult fileTransfer;
    public Xmppmultiuserchat.XmppMultiUserChatResult xmppMultiUserChat;
    public Account.SipAccountDecodeProvisioningResult sipAccountDecodeProvisioningResult;
    public Sharedcallappearance.SharedCallAppearanceResult sca;
    public Vccsaccount.VccsAccountResult vccsAccount;

    public Result() {
      clear();
    }

    public Result clear() {
      success = false;
      moduleUnavailable = false;
      handle = 0;
      stringHandle = "";
      version = "";
      conversation = null;
      licensing = null;
      busyLampField = null;
      fileTransfer = null;
      xmppMultiUserChat = null;
      sipAccountDecodeProvisioningResult = null;
      sca = null;
      vccsAccount = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.success) {
        output.writeBool(1, this.success);
      }
      if (this.moduleUnavailable) {
        output.writeBool(2, this.moduleUnavailable);
      }
      if (this.handle != 0) {
        output.writeInt32(3, this.handle);
      }
      if (!this.stringHandle.equals("")) {
        output.writeString(4, this.stringHandle);
      }
      if (!this.version.equals("")) {
        output.writeString(5, this.version);
      }
      if (this.conversation != null) {
        output.writeMessage(6, this.conversation);
      }
      if (this.licensing != null) {
        output.writeMessage(7, this.licensing);
      }
      if (this.busyLampField != null) {
        output.writeMessage(8, this.busyLampField);
      }
      if (this.fileTransfer != null) {
        output.writeMessage(9, this.fileTransfer);
      }
      if (this.xmppMultiUserChat != null) {
        output.writeMessage(10, this.xmppMultiUserChat);
      }
      if (this.sipAccountDecodeProvisioningResult != null) {
        output.writeMessage(11, this.sipAccountDecodeProvisioningResult);
      }
      if (this.sca != null) {
        output.writeMessage(12, this.sca);
      }
      if (this.vccsAccount != null) {
        output.writeMessage(13, this.vccsAccount);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.success) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.success);
      }
      if (this.moduleUnavailable) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.moduleUnavailable);
      }
      if (this.handle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.handle);
      }
      if (!this.stringHandle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.stringHandle);
      }
      if (!this.version.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.version);
      }
      if (this.conversation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.conversation);
      }
      if (this.licensing != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.licensing);
      }
      if (this.busyLampField != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.busyLampField);
      }
      if (this.fileTransfer != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.fileTransfer);
      }
      if (this.xmppMultiUserChat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.xmppMultiUserChat);
      }
      if (this.sipAccountDecodeProvisioningResult != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.sipAccountDecodeProvisioningResult);
      }
      if (this.sca != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.sca);
      }
      if (this.vccsAccount != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.vccsAccount);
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
          case 0x8:
            this.success = input.readBool();
            break;
          case 0x10:
            this.moduleUnavailable = input.readBool();
            break;
          case 0x18:
            this.handle = input.readInt32();
            break;
          case 0x22:
            this.stringHandle = input.readString();
            break;
          case 0x2a:
            this.version = input.readString();
            break;
          case 0x32:
            if (this.conversation == null) {
              this.conversation = new Conversation.ConversationResult();
            }
            input.readMessage(this.conversation);
            break;
          case 0x3a:
            if (this.licensing == null) {
              this.licensing = new Licensing.LicensingResult();
            }
            input.readMessage(this.licensing);
            break;
          case 0x42:
            if (this.busyLampField == null) {
              this.busyLampField = new Busylampfield.BusyLampFieldResult();
            }
            input.readMessage(this.busyLampField);
            break;
          case 0x4a:
            if (this.fileTransfer == null) {
              this.fileTransfer = new Filetransfer.FileTransferResult();
            }
            input.readMessage(this.fileTransfer);
            break;
          case 0x52:
            if (this.xmppMultiUserChat == null) {
              this.xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatResult();
            }
            input.readMessage(this.xmppMultiUserChat);
            break;
          case 0x5a:
            if (this.sipAccountDecodeProvisioningResult == null) {
              this.sipAccountDecodeProvisioningResult = new Account.SipAccountDecodeProvisioningResult();
            }
            input.readMessage(this.sipAccountDecodeProvisioningResult);
            break;
          case 0x62:
            if (this.sca == null) {
              this.sca = new Sharedcallappearance.SharedCallAppearanceResult();
            }
            input.readMessage(this.sca);
            break;
          case 0x6a:
            if (this.vccsAccount == null) {
              this.vccsAccount = new Vccsaccount.VccsAccountResult();
            }
            input.readMessage(this.vccsAccount);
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

  @SuppressWarnings("hiding")
  final class Events extends MessageNano {
    private static volatile Events[] _emptyArray;
    public static Events[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Events[0];
          }
        }
      }
      return _emptyArray;
    }

    public Phone.PhoneEvents phone;
    public Account.AccountEvents account;
    public Conversation.ConversationEvents conversation;
    public Audio.AudioEvents audio;
    public Video.VideoEvents video;
    public Licensing.LicensingEvents licensing;
    public Im.ImEvents im;
    public Mwi.MwiEvents mwi;
    public Presence.PresenceEvents presence;
    public Xmppchat.XmppChatEvents xmppChat;
    public Chat.ChatEvents chat;
    public Cloudconnector.CloudConnectorEvents cloudConnectorEvents;
    public Xmpp.XmppAccountEvents xmppAccount;
    public Xmppmultiuserchat.XmppMultiUserChatEvents xmppMultiUserChat;
    public Ldap.LdapEvents ldap;

    public Events() {
      clear();
    }

    public Events clear() {
      phone = null;
      account = null;
      conversation = null;
      audio = null;
      video = null;
      licensing = null;
      im = null;
      mwi = null;
      presence = null;
      xmppChat = null;
      chat = null;
      cloudConnectorEvents = null;
      xmppAccount = null;
      xmppMultiUserChat = null;
      ldap = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phone != null) {
        output.writeMessage(1, this.phone);
      }
      if (this.account != null) {
        output.writeMessage(2, this.account);
      }
      if (this.conversation != null) {
        output.writeMessage(3, this.conversation);
      }
      if (this.audio != null) {
        output.writeMessage(4, this.audio);
      }
      if (this.video != null) {
        output.writeMessage(5, this.video);
      }
      if (this.licensing != null) {
        output.writeMessage(6, this.licensing);
      }
      if (this.im != null) {
        output.writeMessage(7, this.im);
      }
      if (this.mwi != null) {
        output.writeMessage(8, this.mwi);
      }
      if (this.presence != null) {
        output.writeMessage(9, this.presence);
      }
      if (this.xmppChat != null) {
        output.writeMessage(10, this.xmppChat);
      }
      if (this.chat != null) {
        output.writeMessage(11, this.chat);
      }
      if (this.cloudConnectorEvents != null) {
        output.writeMessage(12, this.cloudConnectorEvents);
      }
      if (this.xmppAccount != null) {
        output.writeMessage(13, this.xmppAccount);
      }
      if (this.xmppMultiUserChat != null) {
        output.writeMessage(14, this.xmppMultiUserChat);
      }
      if (this.ldap != null) {
        output.writeMessage(29, this.ldap);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phone != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.phone);
      }
      if (this.account != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.account);
      }
      if (this.conversation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.conversation);
      }
      if (this.audio != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.audio);
      }
      if (this.video != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.video);
      }
      if (this.licensing != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.licensing);
      }
      if (this.im != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.im);
      }
      if (this.mwi != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.mwi);
      }
      if (this.presence != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.presence);
      }
      if (this.xmppChat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.xmppChat);
      }
      if (this.chat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.chat);
      }
      if (this.cloudConnectorEvents != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.cloudConnectorEvents);
      }
      if (this.xmppAccount != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.xmppAccount);
      }
      if (this.xmppMultiUserChat != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.xmppMultiUserChat);
      }
      if (this.ldap != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(29, this.ldap);
      }
      return size;
    }

    @Override
    public Events mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.phone == null) {
              this.phone = new Phone.PhoneEvents();
            }
            input.readMessage(this.phone);
            break;
          case 0x12:
            if (this.account == null) {
              this.account = new Account.AccountEvents();
            }
            input.readMessage(this.account);
            break;
          case 0x1a:
            if (this.conversation == null) {
              this.conversation = new Conversation.ConversationEvents();
            }
            input.readMessage(this.conversation);
            break;
          case 0x22:
            if (this.audio == null) {
              this.audio = new Audio.AudioEvents();
            }
            input.readMessage(this.audio);
            break;
          case 0x2a:
            if (this.video == null) {
              this.video = new Video.VideoEvents();
            }
            input.readMessage(this.video);
            break;
          case 0x32:
            if (this.licensing == null) {
              this.licensing = new Licensing.LicensingEvents();
            }
            input.readMessage(this.licensing);
            break;
          case 0x3a:
            if (this.im == null) {
              this.im = new Im.ImEvents();
            }
            input.readMessage(this.im);
            break;
          case 0x42:
            if (this.mwi == null) {
              this.mwi = new Mwi.MwiEvents();
            }
            input.readMessage(this.mwi);
            break;
          case 0x4a:
            if (this.presence == null) {
              this.presence = new Presence.PresenceEvents();
            }
            input.readMessage(this.presence);
            break;
          case 0x52:
            if (this.xmppChat == null) {
              this.xmppChat = new Xmppchat.XmppChatEvents();
            }
            input.readMessage(this.xmppChat);
            break;
          case 0x5a:
            if (this.chat == null) {
              this.chat = new Chat.ChatEvents();
            }
            input.readMessage(this.chat);
            break;
          case 0x62:
            if (this.cloudConnectorEvents == null) {
              this.cloudConnectorEvents = new Cloudconnector.CloudConnectorEvents();
            }
            input.readMessage(this.cloudConnectorEvents);
            break;
          case 0x6a:
            if (this.xmppAccount == null) {
              this.xmppAccount = new Xmpp.XmppAccountEvents();
            }
            input.readMessage(this.xmppAccount);
            break;
          case 0x72:
            if (this.xmppMultiUserChat == null) {
              this.xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatEvents();
            }
            input.readMessage(this.xmppMultiUserChat);
            break;
          case 0xea:
            if (this.ldap == null) {
              this.ldap = new Ldap.LdapEvents();
            }
            input.readMessage(this.ldap);
            break;
        }
      }
    }

    public static Events parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Events(), data);
    }

    public static Events parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new Events().mergeFrom(input);
    }
  }
}
