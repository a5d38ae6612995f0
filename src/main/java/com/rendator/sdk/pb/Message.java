package com.rendator.sdk.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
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
 * The envelope of all traffic with the SDK's engine: a request (Api) carries one module message,
 * the engine answers each with a Result, and it raises Events while a phone processes.
 */
public interface Message {

  final class Api extends MessageNano {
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (phone != null) output.writeMessage(1, phone);
      if (account != null) output.writeMessage(2, account);
      if (conversation != null) output.writeMessage(3, conversation);
      if (audio != null) output.writeMessage(4, audio);
      if (media != null) output.writeMessage(5, media);
      if (video != null) output.writeMessage(6, video);
      if (androidAudio != null) output.writeMessage(7, androidAudio);
      if (analytics != null) output.writeMessage(8, analytics);
      if (bievents != null) output.writeMessage(9, bievents);
      if (busyLampField != null) output.writeMessage(10, busyLampField);
      if (chat != null) output.writeMessage(11, chat);
      if (cloudConnectorApi != null) output.writeMessage(12, cloudConnectorApi);
      if (conference != null) output.writeMessage(13, conference);
      if (fileTransfer != null) output.writeMessage(14, fileTransfer);
      if (licensing != null) output.writeMessage(15, licensing);
      if (peerConnection != null) output.writeMessage(16, peerConnection);
      if (presence != null) output.writeMessage(17, presence);
      if (pushNotification != null) output.writeMessage(18, pushNotification);
      if (recording != null) output.writeMessage(19, recording);
      if (sipPresenceCfg != null) output.writeMessage(20, sipPresenceCfg);
      if (xmppAccount != null) output.writeMessage(21, xmppAccount);
      if (xmppAgentApi != null) output.writeMessage(22, xmppAgentApi);
      if (xmppChat != null) output.writeMessage(23, xmppChat);
      if (xmppFileTransfer != null) output.writeMessage(24, xmppFileTransfer);
      if (xmppMultiUserChat != null) output.writeMessage(25, xmppMultiUserChat);
      if (xmppRoster != null) output.writeMessage(26, xmppRoster);
      if (xmppVCard != null) output.writeMessage(27, xmppVCard);
      if (im != null) output.writeMessage(28, im);
      if (ldap != null) output.writeMessage(29, ldap);
      if (mwi != null) output.writeMessage(30, mwi);
      if (watcherInfo != null) output.writeMessage(31, watcherInfo);
      if (sca != null) output.writeMessage(32, sca);
      if (remoteSync != null) output.writeMessage(33, remoteSync);
      if (genbandSopi != null) output.writeMessage(34, genbandSopi);
      if (vccsConference != null) output.writeMessage(35, vccsConference);
      if (vccsAccount != null) output.writeMessage(36, vccsAccount);
      if (rcsCapabilityDiscovery != null) output.writeMessage(37, rcsCapabilityDiscovery);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (phone != null) size += CodedOutputByteBufferNano.computeMessageSize(1, phone);
      if (account != null) size += CodedOutputByteBufferNano.computeMessageSize(2, account);
      if (conversation != null) size += CodedOutputByteBufferNano.computeMessageSize(3, conversation);
      if (audio != null) size += CodedOutputByteBufferNano.computeMessageSize(4, audio);
      if (media != null) size += CodedOutputByteBufferNano.computeMessageSize(5, media);
      if (video != null) size += CodedOutputByteBufferNano.computeMessageSize(6, video);
      if (androidAudio != null) size += CodedOutputByteBufferNano.computeMessageSize(7, androidAudio);
      if (analytics != null) size += CodedOutputByteBufferNano.computeMessageSize(8, analytics);
      if (bievents != null) size += CodedOutputByteBufferNano.computeMessageSize(9, bievents);
      if (busyLampField != null) size += CodedOutputByteBufferNano.computeMessageSize(10, busyLampField);
      if (chat != null) size += CodedOutputByteBufferNano.computeMessageSize(11, chat);
      if (cloudConnectorApi != null) size += CodedOutputByteBufferNano.computeMessageSize(12, cloudConnectorApi);
      if (conference != null) size += CodedOutputByteBufferNano.computeMessageSize(13, conference);
      if (fileTransfer != null) size += CodedOutputByteBufferNano.computeMessageSize(14, fileTransfer);
      if (licensing != null) size += CodedOutputByteBufferNano.computeMessageSize(15, licensing);
      if (peerConnection != null) size += CodedOutputByteBufferNano.computeMessageSize(16, peerConnection);
      if (presence != null) size += CodedOutputByteBufferNano.computeMessageSize(17, presence);
      if (pushNotification != null) size += CodedOutputByteBufferNano.computeMessageSize(18, pushNotification);
      if (recording != null) size += CodedOutputByteBufferNano.computeMessageSize(19, recording);
      if (sipPresenceCfg != null) size += CodedOutputByteBufferNano.computeMessageSize(20, sipPresenceCfg);
      if (xmppAccount != null) size += CodedOutputByteBufferNano.computeMessageSize(21, xmppAccount);
      if (xmppAgentApi != null) size += CodedOutputByteBufferNano.computeMessageSize(22, xmppAgentApi);
      if (xmppChat != null) size += CodedOutputByteBufferNano.computeMessageSize(23, xmppChat);
      if (xmppFileTransfer != null) size += CodedOutputByteBufferNano.computeMessageSize(24, xmppFileTransfer);
      if (xmppMultiUserChat != null) size += CodedOutputByteBufferNano.computeMessageSize(25, xmppMultiUserChat);
      if (xmppRoster != null) size += CodedOutputByteBufferNano.computeMessageSize(26, xmppRoster);
      if (xmppVCard != null) size += CodedOutputByteBufferNano.computeMessageSize(27, xmppVCard);
      if (im != null) size += CodedOutputByteBufferNano.computeMessageSize(28, im);
      if (ldap != null) size += CodedOutputByteBufferNano.computeMessageSize(29, ldap);
      if (mwi != null) size += CodedOutputByteBufferNano.computeMessageSize(30, mwi);
      if (watcherInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(31, watcherInfo);
      if (sca != null) size += CodedOutputByteBufferNano.computeMessageSize(32, sca);
      if (remoteSync != null) size += CodedOutputByteBufferNano.computeMessageSize(33, remoteSync);
      if (genbandSopi != null) size += CodedOutputByteBufferNano.computeMessageSize(34, genbandSopi);
      if (vccsConference != null) size += CodedOutputByteBufferNano.computeMessageSize(35, vccsConference);
      if (vccsAccount != null) size += CodedOutputByteBufferNano.computeMessageSize(36, vccsAccount);
      if (rcsCapabilityDiscovery != null) size += CodedOutputByteBufferNano.computeMessageSize(37, rcsCapabilityDiscovery);
      return size;
    }

    @Override
    public Api mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (phone == null) phone = new Phone.PhoneApi(); input.readMessage(phone); break;
          case 0x12: if (account == null) account = new Account.AccountApi(); input.readMessage(account); break;
          case 0x1a: if (conversation == null) conversation = new Conversation.ConversationApi(); input.readMessage(conversation); break;
          case 0x22: if (audio == null) audio = new Audio.AudioApi(); input.readMessage(audio); break;
          case 0x2a: if (media == null) media = new Media.MediaApi(); input.readMessage(media); break;
          case 0x32: if (video == null) video = new Video.VideoApi(); input.readMessage(video); break;
          case 0x3a: if (androidAudio == null) androidAudio = new Androidaudio.AndroidAudioApi(); input.readMessage(androidAudio); break;
          case 0x42: if (analytics == null) analytics = new Analytics.AnalyticsApi(); input.readMessage(analytics); break;
          case 0x4a: if (bievents == null) bievents = new Bievents.BIEventsApi(); input.readMessage(bievents); break;
          case 0x52: if (busyLampField == null) busyLampField = new Busylampfield.BusyLampFieldApi(); input.readMessage(busyLampField); break;
          case 0x5a: if (chat == null) chat = new Chat.ChatApi(); input.readMessage(chat); break;
          case 0x62: if (cloudConnectorApi == null) cloudConnectorApi = new Cloudconnector.CloudConnectorApi(); input.readMessage(cloudConnectorApi); break;
          case 0x6a: if (conference == null) conference = new Conference.ConferenceApi(); input.readMessage(conference); break;
          case 0x72: if (fileTransfer == null) fileTransfer = new Filetransfer.FileTransferApi(); input.readMessage(fileTransfer); break;
          case 0x7a: if (licensing == null) licensing = new Licensing.LicensingApi(); input.readMessage(licensing); break;
          case 0x82: if (peerConnection == null) peerConnection = new Peerconnection.PeerConnectionApi(); input.readMessage(peerConnection); break;
          case 0x8a: if (presence == null) presence = new Presence.PresenceApi(); input.readMessage(presence); break;
          case 0x92: if (pushNotification == null) pushNotification = new Pushnotification.PushNotificationApi(); input.readMessage(pushNotification); break;
          case 0x9a: if (recording == null) recording = new Recording.RecordingApi(); input.readMessage(recording); break;
          case 0xa2: if (sipPresenceCfg == null) sipPresenceCfg = new Sippresencecfg.SipPresenceConfigurationApi(); input.readMessage(sipPresenceCfg); break;
          case 0xaa: if (xmppAccount == null) xmppAccount = new Xmpp.XmppAccountApi(); input.readMessage(xmppAccount); break;
          case 0xb2: if (xmppAgentApi == null) xmppAgentApi = new Xmppagent.XmppAgentApi(); input.readMessage(xmppAgentApi); break;
          case 0xba: if (xmppChat == null) xmppChat = new Xmppchat.XmppChatApi(); input.readMessage(xmppChat); break;
          case 0xc2: if (xmppFileTransfer == null) xmppFileTransfer = new Xmppfiletransfer.XmppFileTransferApi(); input.readMessage(xmppFileTransfer); break;
          case 0xca: if (xmppMultiUserChat == null) xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatApi(); input.readMessage(xmppMultiUserChat); break;
          case 0xd2: if (xmppRoster == null) xmppRoster = new Xmpproster.XmppRosterApi(); input.readMessage(xmppRoster); break;
          case 0xda: if (xmppVCard == null) xmppVCard = new Xmppvcard.XmppVCardApi(); input.readMessage(xmppVCard); break;
          case 0xe2: if (im == null) im = new Im.ImApi(); input.readMessage(im); break;
          case 0xea: if (ldap == null) ldap = new Ldap.LdapApi(); input.readMessage(ldap); break;
          case 0xf2: if (mwi == null) mwi = new Mwi.MwiApi(); input.readMessage(mwi); break;
          case 0xfa: if (watcherInfo == null) watcherInfo = new Watcherinfo.WatcherInfoApi(); input.readMessage(watcherInfo); break;
          case 0x102: if (sca == null) sca = new Sharedcallappearance.SharedCallAppearanceApi(); input.readMessage(sca); break;
          case 0x10a: if (remoteSync == null) remoteSync = new Remotesync.RemoteSyncApi(); input.readMessage(remoteSync); break;
          case 0x112: if (genbandSopi == null) genbandSopi = new Genbandsopi.GenbandSopiApi(); input.readMessage(genbandSopi); break;
          case 0x11a: if (vccsConference == null) vccsConference = new Vccsconference.VccsConferenceApi(); input.readMessage(vccsConference); break;
          case 0x122: if (vccsAccount == null) vccsAccount = new Vccsaccount.VccsAccountApi(); input.readMessage(vccsAccount); break;
          case 0x12a: if (rcsCapabilityDiscovery == null) rcsCapabilityDiscovery = new Rcs.RcsCapabilityDiscoveryApi(); input.readMessage(rcsCapabilityDiscovery); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static Api parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Api(), data);
    }
  }

  final class Result extends MessageNano {
    public boolean success;
    public boolean moduleUnavailable;
    public int handle;
    public String stringHandle = "";
    public String version = "";
    public Conversation.ConversationResult conversation;
    public Licensing.LicensingResult licensing;
    public Busylampfield.BusyLampFieldResult busyLampField;
    public Filetransfer.FileTransferResult fileTransfer;
    public Xmppmultiuserchat.XmppMultiUserChatResult xmppMultiUserChat;
    public Account.SipAccountDecodeProvisioningResult sipAccountDecodeProvisioningResult;
    public Sharedcallappearance.SharedCallAppearanceResult sca;
    public Vccsaccount.VccsAccountResult vccsAccount;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.success) output.writeBool(1, success);
      if (this.moduleUnavailable) output.writeBool(2, moduleUnavailable);
      if (this.handle != 0) output.writeInt32(3, handle);
      if (!this.stringHandle.equals("")) output.writeString(4, stringHandle);
      if (!this.version.equals("")) output.writeString(5, version);
      if (conversation != null) output.writeMessage(6, conversation);
      if (licensing != null) output.writeMessage(7, licensing);
      if (busyLampField != null) output.writeMessage(8, busyLampField);
      if (fileTransfer != null) output.writeMessage(9, fileTransfer);
      if (xmppMultiUserChat != null) output.writeMessage(10, xmppMultiUserChat);
      if (sipAccountDecodeProvisioningResult != null) output.writeMessage(11, sipAccountDecodeProvisioningResult);
      if (sca != null) output.writeMessage(12, sca);
      if (vccsAccount != null) output.writeMessage(13, vccsAccount);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.success) size += CodedOutputByteBufferNano.computeBoolSize(1, success);
      if (this.moduleUnavailable) size += CodedOutputByteBufferNano.computeBoolSize(2, moduleUnavailable);
      if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, handle);
      if (!this.stringHandle.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, stringHandle);
      if (!this.version.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, version);
      if (conversation != null) size += CodedOutputByteBufferNano.computeMessageSize(6, conversation);
      if (licensing != null) size += CodedOutputByteBufferNano.computeMessageSize(7, licensing);
      if (busyLampField != null) size += CodedOutputByteBufferNano.computeMessageSize(8, busyLampField);
      if (fileTransfer != null) size += CodedOutputByteBufferNano.computeMessageSize(9, fileTransfer);
      if (xmppMultiUserChat != null) size += CodedOutputByteBufferNano.computeMessageSize(10, xmppMultiUserChat);
      if (sipAccountDecodeProvisioningResult != null) size += CodedOutputByteBufferNano.computeMessageSize(11, sipAccountDecodeProvisioningResult);
      if (sca != null) size += CodedOutputByteBufferNano.computeMessageSize(12, sca);
      if (vccsAccount != null) size += CodedOutputByteBufferNano.computeMessageSize(13, vccsAccount);
      return size;
    }

    @Override
    public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: success = input.readBool(); break;
          case 0x10: moduleUnavailable = input.readBool(); break;
          case 0x18: handle = input.readInt32(); break;
          case 0x22: stringHandle = input.readString(); break;
          case 0x2a: version = input.readString(); break;
          case 0x32: if (conversation == null) conversation = new Conversation.ConversationResult(); input.readMessage(conversation); break;
          case 0x3a: if (licensing == null) licensing = new Licensing.LicensingResult(); input.readMessage(licensing); break;
          case 0x42: if (busyLampField == null) busyLampField = new Busylampfield.BusyLampFieldResult(); input.readMessage(busyLampField); break;
          case 0x4a: if (fileTransfer == null) fileTransfer = new Filetransfer.FileTransferResult(); input.readMessage(fileTransfer); break;
          case 0x52: if (xmppMultiUserChat == null) xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatResult(); input.readMessage(xmppMultiUserChat); break;
          case 0x5a: if (sipAccountDecodeProvisioningResult == null) sipAccountDecodeProvisioningResult = new Account.SipAccountDecodeProvisioningResult(); input.readMessage(sipAccountDecodeProvisioningResult); break;
          case 0x62: if (sca == null) sca = new Sharedcallappearance.SharedCallAppearanceResult(); input.readMessage(sca); break;
          case 0x6a: if (vccsAccount == null) vccsAccount = new Vccsaccount.VccsAccountResult(); input.readMessage(vccsAccount); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Result(), data);
    }
  }

  final class Events extends MessageNano {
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
    public Xmpproster.XmppRosterEvents xmppRoster;
    public Xmppvcard.XmppVCardEvents xmppVCard;
    public Remotesync.RemoteSyncEvents remoteSync;
    public Vccsconference.VccsConferenceEvents vccsConference;
    public Vccsaccount.VccsAccountEvents vccsAccount;
    public Xmppfiletransfer.XmppFileTransferEvents xmppFileTransfer;
    public Genbandsopi.GenbandSopiEvents genbandSopi;
    public Watcherinfo.WatcherInfoEvents watcherInfo;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (phone != null) output.writeMessage(1, phone);
      if (account != null) output.writeMessage(2, account);
      if (conversation != null) output.writeMessage(3, conversation);
      if (audio != null) output.writeMessage(4, audio);
      if (video != null) output.writeMessage(5, video);
      if (licensing != null) output.writeMessage(6, licensing);
      if (im != null) output.writeMessage(7, im);
      if (mwi != null) output.writeMessage(8, mwi);
      if (presence != null) output.writeMessage(9, presence);
      if (xmppChat != null) output.writeMessage(10, xmppChat);
      if (chat != null) output.writeMessage(11, chat);
      if (cloudConnectorEvents != null) output.writeMessage(12, cloudConnectorEvents);
      if (xmppAccount != null) output.writeMessage(13, xmppAccount);
      if (xmppMultiUserChat != null) output.writeMessage(14, xmppMultiUserChat);
      if (ldap != null) output.writeMessage(29, ldap);
      if (xmppRoster != null) output.writeMessage(30, xmppRoster);
      if (xmppVCard != null) output.writeMessage(31, xmppVCard);
      if (remoteSync != null) output.writeMessage(33, remoteSync);
      if (vccsConference != null) output.writeMessage(35, vccsConference);
      if (vccsAccount != null) output.writeMessage(36, vccsAccount);
      if (xmppFileTransfer != null) output.writeMessage(24, xmppFileTransfer);
      if (genbandSopi != null) output.writeMessage(37, genbandSopi);
      if (watcherInfo != null) output.writeMessage(38, watcherInfo);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (phone != null) size += CodedOutputByteBufferNano.computeMessageSize(1, phone);
      if (account != null) size += CodedOutputByteBufferNano.computeMessageSize(2, account);
      if (conversation != null) size += CodedOutputByteBufferNano.computeMessageSize(3, conversation);
      if (audio != null) size += CodedOutputByteBufferNano.computeMessageSize(4, audio);
      if (video != null) size += CodedOutputByteBufferNano.computeMessageSize(5, video);
      if (licensing != null) size += CodedOutputByteBufferNano.computeMessageSize(6, licensing);
      if (im != null) size += CodedOutputByteBufferNano.computeMessageSize(7, im);
      if (mwi != null) size += CodedOutputByteBufferNano.computeMessageSize(8, mwi);
      if (presence != null) size += CodedOutputByteBufferNano.computeMessageSize(9, presence);
      if (xmppChat != null) size += CodedOutputByteBufferNano.computeMessageSize(10, xmppChat);
      if (chat != null) size += CodedOutputByteBufferNano.computeMessageSize(11, chat);
      if (cloudConnectorEvents != null) size += CodedOutputByteBufferNano.computeMessageSize(12, cloudConnectorEvents);
      if (xmppAccount != null) size += CodedOutputByteBufferNano.computeMessageSize(13, xmppAccount);
      if (xmppMultiUserChat != null) size += CodedOutputByteBufferNano.computeMessageSize(14, xmppMultiUserChat);
      if (ldap != null) size += CodedOutputByteBufferNano.computeMessageSize(29, ldap);
      if (xmppRoster != null) size += CodedOutputByteBufferNano.computeMessageSize(30, xmppRoster);
      if (xmppVCard != null) size += CodedOutputByteBufferNano.computeMessageSize(31, xmppVCard);
      if (remoteSync != null) size += CodedOutputByteBufferNano.computeMessageSize(33, remoteSync);
      if (vccsConference != null) size += CodedOutputByteBufferNano.computeMessageSize(35, vccsConference);
      if (vccsAccount != null) size += CodedOutputByteBufferNano.computeMessageSize(36, vccsAccount);
      if (xmppFileTransfer != null) size += CodedOutputByteBufferNano.computeMessageSize(24, xmppFileTransfer);
      if (genbandSopi != null) size += CodedOutputByteBufferNano.computeMessageSize(37, genbandSopi);
      if (watcherInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(38, watcherInfo);
      return size;
    }

    @Override
    public Events mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (phone == null) phone = new Phone.PhoneEvents(); input.readMessage(phone); break;
          case 0x12: if (account == null) account = new Account.AccountEvents(); input.readMessage(account); break;
          case 0x1a: if (conversation == null) conversation = new Conversation.ConversationEvents(); input.readMessage(conversation); break;
          case 0x22: if (audio == null) audio = new Audio.AudioEvents(); input.readMessage(audio); break;
          case 0x2a: if (video == null) video = new Video.VideoEvents(); input.readMessage(video); break;
          case 0x32: if (licensing == null) licensing = new Licensing.LicensingEvents(); input.readMessage(licensing); break;
          case 0x3a: if (im == null) im = new Im.ImEvents(); input.readMessage(im); break;
          case 0x42: if (mwi == null) mwi = new Mwi.MwiEvents(); input.readMessage(mwi); break;
          case 0x4a: if (presence == null) presence = new Presence.PresenceEvents(); input.readMessage(presence); break;
          case 0x52: if (xmppChat == null) xmppChat = new Xmppchat.XmppChatEvents(); input.readMessage(xmppChat); break;
          case 0x5a: if (chat == null) chat = new Chat.ChatEvents(); input.readMessage(chat); break;
          case 0x62: if (cloudConnectorEvents == null) cloudConnectorEvents = new Cloudconnector.CloudConnectorEvents(); input.readMessage(cloudConnectorEvents); break;
          case 0x6a: if (xmppAccount == null) xmppAccount = new Xmpp.XmppAccountEvents(); input.readMessage(xmppAccount); break;
          case 0x72: if (xmppMultiUserChat == null) xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatEvents(); input.readMessage(xmppMultiUserChat); break;
          case 0xea: if (ldap == null) ldap = new Ldap.LdapEvents(); input.readMessage(ldap); break;
          case 0xf2: if (xmppRoster == null) xmppRoster = new Xmpproster.XmppRosterEvents(); input.readMessage(xmppRoster); break;
          case 0xfa: if (xmppVCard == null) xmppVCard = new Xmppvcard.XmppVCardEvents(); input.readMessage(xmppVCard); break;
          case 0x10a: if (remoteSync == null) remoteSync = new Remotesync.RemoteSyncEvents(); input.readMessage(remoteSync); break;
          case 0x11a: if (vccsConference == null) vccsConference = new Vccsconference.VccsConferenceEvents(); input.readMessage(vccsConference); break;
          case 0x122: if (vccsAccount == null) vccsAccount = new Vccsaccount.VccsAccountEvents(); input.readMessage(vccsAccount); break;
          case 0xc2: if (xmppFileTransfer == null) xmppFileTransfer = new Xmppfiletransfer.XmppFileTransferEvents(); input.readMessage(xmppFileTransfer); break;
          case 0x12a: if (genbandSopi == null) genbandSopi = new Genbandsopi.GenbandSopiEvents(); input.readMessage(genbandSopi); break;
          case 0x132: if (watcherInfo == null) watcherInfo = new Watcherinfo.WatcherInfoEvents(); input.readMessage(watcherInfo); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }
}
