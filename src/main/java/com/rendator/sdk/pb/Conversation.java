package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the conversation (call) module's messages.
 */
public interface Conversation {

    public interface ConversationEvents {

        public static class NewConversationEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent nano;

            public NewConversationEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent getNano() {
                return nano;
            }

            public String getSipMessage() {
                return nano.sipMessage;
            }

            public boolean getIsCodecsMismatched() {
                return nano.isCodecsMismatched;
            }

            public int getConversationToReplace() {
                return nano.conversationToReplace;
            }

            public boolean getisAudioCodecsMismatched() {
                return nano.isAudioCodecsMismatched;
            }

            public String getRemoteDisplayName() {
                return nano.remoteDisplayName;
            }

            public String getRemoteAddress() {
                return nano.remoteAddress;
            }

            public String getLocalAddress() {
                return nano.localAddress;
            }

            public int getConversationType() {
                return nano.conversationType;
            }

            public boolean getAutoAnswer() {
                return nano.autoAnswer;
            }

            public String getAlertInfoHeader() {
                return nano.alertInfoHeader;
            }

            public List<MediaInfo> getRemoteMediaInfoList() {
                List<MediaInfo> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Conversation.MediaInfo element : nano.remoteMediaInfo) {
                    list.add(new MediaInfo(element));
                }
                return list;
            }
        }

        public static class ConversationEndedEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent nano;

            public ConversationEndedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent getNano() {
                return nano;
            }

            public int getSipResponseCode() {
                return nano.sipResponseCode;
            }

            public String getSignallingEndReason() {
                return nano.signallingEndReason;
            }

            public int getEndReason() {
                return nano.endReason;
            }

            public String getCallQualityReport() {
                return nano.callQualityReport;
            }
        }

        public static class TransferRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent nano;

            public TransferRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent getNano() {
                return nano;
            }

            public String getTransferTargetDisplayName() {
                return nano.transferTargetDisplayName;
            }

            public int getTransferTargetConversation() {
                return nano.transferTargetConversation;
            }

            public String getTransferTargetAddress() {
                return nano.transferTargetAddress;
            }
        }

        public static class RedirectRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent nano;

            public RedirectRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent getNano() {
                return nano;
            }

            public String getTargetAddress() {
                return nano.targetAddress;
            }
        }

        public static class TargetChangeRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent nano;

            public TargetChangeRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent getNano() {
                return nano;
            }
        }

        public static class HangupRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.HangupRequestEvent nano;

            public HangupRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.HangupRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.HangupRequestEvent getNano() {
                return nano;
            }
        }

        public static class BroadsoftTalkEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftTalkEvent nano;

            public BroadsoftTalkEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftTalkEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftTalkEvent getNano() {
                return nano;
            }
        }

        public static class BroadsoftHoldEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftHoldEvent nano;

            public BroadsoftHoldEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftHoldEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftHoldEvent getNano() {
                return nano;
            }
        }

        public static class TransferProgressEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent nano;

            public TransferProgressEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent getNano() {
                return nano;
            }

            public int getSipResponseCode() {
                return nano.sipResponseCode;
            }

            public int getProgressEventType() {
                return nano.progressEventType;
            }
        }

        public static class ConversationStateChangeRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangeRequestEvent nano;

            public ConversationStateChangeRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangeRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangeRequestEvent getNano() {
                return nano;
            }
        }

        public static class ConversationStateChangedEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent nano;

            public ConversationStateChangedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent getNano() {
                return nano;
            }

            public String getRemoteDisplayName() {
                return nano.remoteDisplayName;
            }

            public String getRemoteAddress() {
                return nano.remoteAddress;
            }

            public int getConversationState() {
                return nano.conversationState;
            }

            public String getAlertInfoHeader() {
                return nano.alertInfoHeader;
            }
        }

        public static class ConversationMediaChangeRequestEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent nano;

            public ConversationMediaChangeRequestEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent getNano() {
                return nano;
            }

            public List<MediaInfo> getRemoteMediaInfoList() {
                List<MediaInfo> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Conversation.MediaInfo element : nano.remoteMediaInfo) {
                    list.add(new MediaInfo(element));
                }
                return list;
            }
        }

        public static class ConversationMediaChangedEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent nano;

            public ConversationMediaChangedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent getNano() {
                return nano;
            }

            public boolean getRemoteHold() {
                return nano.remoteHold;
            }

            public boolean getLocalHold() {
                return nano.localHold;
            }

            public List<MediaInfo> getRemoteMediaInfoList() {
                List<MediaInfo> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Conversation.MediaInfo element : nano.remoteMediaInfo) {
                    list.add(new MediaInfo(element));
                }
                return list;
            }

            public List<MediaInfo> getLocalMediaInfoList() {
                List<MediaInfo> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Conversation.MediaInfo element : nano.localMediaInfo) {
                    list.add(new MediaInfo(element));
                }
                return list;
            }
        }

        public static class ConversationStatisticsUpdatedEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent nano;

            public ConversationStatisticsUpdatedEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent getNano() {
                return nano;
            }

            public JitterBufferStatistics getJitterBufferStatistics() {
                if (nano.jitterBufferStatistics == null) {
                    nano.jitterBufferStatistics = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics();
                }
                return new JitterBufferStatistics(nano.jitterBufferStatistics);
            }

            public ConversationStatistics getConversationStatistics() {
                if (nano.conversationStatistics == null) {
                    nano.conversationStatistics = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics();
                }
                return new ConversationStatistics(nano.conversationStatistics);
            }
        }

        public static class ConversationAdornmentEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent nano;

            public ConversationAdornmentEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent getNano() {
                return nano;
            }

            public String getMethod() {
                return nano.method;
            }

            public int getAdornmentMessageId() {
                return nano.adornmentMessageId;
            }
        }

        public static class ConversationAudioDeviceLevelChangeEvent {
            private com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent nano;

            public ConversationAudioDeviceLevelChangeEvent(com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent getNano() {
                return nano;
            }

            public int getOutputDeviceLevel() {
                return nano.outputDeviceLevel;
            }

            public int getInputDeviceLevel() {
                return nano.inputDeviceLevel;
            }
        }
    }

    public static class ConversationSettings {
        private com.rendator.sdk.pb.nano.Conversation.ConversationSettings nano;

        public ConversationSettings() {
            nano = new com.rendator.sdk.pb.nano.Conversation.ConversationSettings();
        }

        public ConversationSettings(com.rendator.sdk.pb.nano.Conversation.ConversationSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.ConversationSettings getNano() {
            return nano;
        }

        public ConversationSettings setIncludePPreferredIdentity(boolean includePPreferredIdentity) {
            nano.includePPreferredIdentity = includePPreferredIdentity;
            return this;
        }

        public ConversationSettings setIncludePAssertedIdentity(boolean includePAssertedIdentity) {
            nano.includePAssertedIdentity = includePAssertedIdentity;
            return this;
        }

        public ConversationSettings setTurnUsername(String turnUsername) {
            nano.turnUsername = turnUsername == null ? "" : turnUsername;
            return this;
        }

        public ConversationSettings setTurnPassword(String turnPassword) {
            nano.turnPassword = turnPassword == null ? "" : turnPassword;
            return this;
        }

        public ConversationSettings setSessionName(String sessionName) {
            nano.sessionName = sessionName == null ? "" : sessionName;
            return this;
        }

        public ConversationSettings setPrackMode(int prackMode) {
            nano.prackMode = prackMode;
            return this;
        }

        public ConversationSettings setNatTraversalServerSource(int natTraversalServerSource) {
            nano.natTraversalServerSource = natTraversalServerSource;
            return this;
        }

        public ConversationSettings setNatTraversalServer(String natTraversalServer) {
            nano.natTraversalServer = natTraversalServer == null ? "" : natTraversalServer;
            return this;
        }

        public ConversationSettings setNatTraversalMode(int natTraversalMode) {
            nano.natTraversalMode = natTraversalMode;
            return this;
        }

        public ConversationSettings setMinRtpPortVideo(int minRtpPortVideo) {
            nano.minRtpPortVideo = minRtpPortVideo;
            return this;
        }

        public ConversationSettings setMinRtpPortAudio(int minRtpPortAudio) {
            nano.minRtpPortAudio = minRtpPortAudio;
            return this;
        }

        public ConversationSettings setMaxRtpPortVideo(int maxRtpPortVideo) {
            nano.maxRtpPortVideo = maxRtpPortVideo;
            return this;
        }

        public ConversationSettings setMaxRtpPortAudio(int maxRtpPortAudio) {
            nano.maxRtpPortAudio = maxRtpPortAudio;
            return this;
        }
    }

    public static class MediaInfo {
        private com.rendator.sdk.pb.nano.Conversation.MediaInfo nano;

        public MediaInfo() {
            nano = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
        }

        public MediaInfo(com.rendator.sdk.pb.nano.Conversation.MediaInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.MediaInfo getNano() {
            return nano;
        }

        public AudioCodec getAudioCodec() {
            if (nano.audioCodec == null) {
                nano.audioCodec = new com.rendator.sdk.pb.nano.Conversation.AudioCodec();
            }
            return new AudioCodec(nano.audioCodec);
        }

        public VideoCodec getVideoCodec() {
            if (nano.videoCodec == null) {
                nano.videoCodec = new com.rendator.sdk.pb.nano.Conversation.VideoCodec();
            }
            return new VideoCodec(nano.videoCodec);
        }

        public MediaEncryptionOptions getMediaEncryptionOptions() {
            if (nano.mediaEncryptionOptions == null) {
                nano.mediaEncryptionOptions = new com.rendator.sdk.pb.nano.Conversation.MediaEncryptionOptions();
            }
            return new MediaEncryptionOptions(nano.mediaEncryptionOptions);
        }

        public int getMediaType() {
            return nano.mediaType;
        }

        public int getMediaDirection() {
            return nano.mediaDirection;
        }

        public MediaInfo setMediaEncryptionOptions(MediaEncryptionOptions mediaEncryptionOptions) {
            nano.mediaEncryptionOptions = mediaEncryptionOptions == null ? null : mediaEncryptionOptions.getNano();
            return this;
        }

        public MediaInfo setMediaType(int mediaType) {
            nano.mediaType = mediaType;
            return this;
        }

        public MediaInfo setMediaDirection(int mediaDirection) {
            nano.mediaDirection = mediaDirection;
            return this;
        }
    }

    public static class SipConversationState {
        private com.rendator.sdk.pb.nano.Conversation.SipConversationState nano;

        public SipConversationState(com.rendator.sdk.pb.nano.Conversation.SipConversationState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.SipConversationState getNano() {
            return nano;
        }

        public int getConversationState() {
            return nano.conversationState;
        }
    }

    public static class MediaEncryptionOptions {
        private com.rendator.sdk.pb.nano.Conversation.MediaEncryptionOptions nano;

        public MediaEncryptionOptions() {
            nano = new com.rendator.sdk.pb.nano.Conversation.MediaEncryptionOptions();
        }

        public MediaEncryptionOptions(com.rendator.sdk.pb.nano.Conversation.MediaEncryptionOptions nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.MediaEncryptionOptions getNano() {
            return nano;
        }

        public boolean getSecureMediaRequired() {
            return nano.secureMediaRequired;
        }

        public int getMediaEncryptionMode() {
            return nano.mediaEncryptionMode;
        }

        public MediaEncryptionOptions setSecureMediaRequired(boolean secureMediaRequired) {
            nano.secureMediaRequired = secureMediaRequired;
            return this;
        }

        public MediaEncryptionOptions setMediaEncryptionMode(int mediaEncryptionMode) {
            nano.mediaEncryptionMode = mediaEncryptionMode;
            return this;
        }
    }

    public static class ConversationStatistics {
        private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics nano;

        public ConversationStatistics() {
            nano = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics();
        }

        public ConversationStatistics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics getNano() {
            return nano;
        }

        public List<ConversationStatistics.RemoteVideoStatistics> getRemoteVideoChannelsList() {
            List<ConversationStatistics.RemoteVideoStatistics> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics element : nano.remoteVideoChannels) {
                list.add(new ConversationStatistics.RemoteVideoStatistics(element));
            }
            return list;
        }

        public List<ConversationStatistics.RemoteAudioStatistics> getRemoteAudioChannelsList() {
            List<ConversationStatistics.RemoteAudioStatistics> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics element : nano.remoteAudioChannels) {
                list.add(new ConversationStatistics.RemoteAudioStatistics(element));
            }
            return list;
        }

        public List<ConversationStatistics.VideoStatistics> getVideoChannelsList() {
            List<ConversationStatistics.VideoStatistics> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics element : nano.videoChannels) {
                list.add(new ConversationStatistics.VideoStatistics(element));
            }
            return list;
        }

        public List<ConversationStatistics.AudioStatistics> getAudioChannelsList() {
            List<ConversationStatistics.AudioStatistics> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics element : nano.audioChannels) {
                list.add(new ConversationStatistics.AudioStatistics(element));
            }
            return list;
        }

        public ConversationStatistics addVideoChannels(ConversationStatistics.VideoStatistics videoChannels) {
            com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics[] array = java.util.Arrays.copyOf(nano.videoChannels, nano.videoChannels.length + 1);
            array[array.length - 1] = videoChannels.getNano();
            nano.videoChannels = array;
            return this;
        }

        public ConversationStatistics.RemoteVideoStatistics getRemoteVideoChannels(int index) {
            return new ConversationStatistics.RemoteVideoStatistics(nano.remoteVideoChannels[index]);
        }

        public ConversationStatistics.RemoteAudioStatistics getRemoteAudioChannels(int index) {
            return new ConversationStatistics.RemoteAudioStatistics(nano.remoteAudioChannels[index]);
        }

        public ConversationStatistics.VideoStatistics getVideoChannels(int index) {
            return new ConversationStatistics.VideoStatistics(nano.videoChannels[index]);
        }

        public ConversationStatistics.AudioStatistics getAudioChannels(int index) {
            return new ConversationStatistics.AudioStatistics(nano.audioChannels[index]);
        }

        public int getRemoteVideoChannelsCount() {
            return nano.remoteVideoChannels.length;
        }

        public int getRemoteAudioChannelsCount() {
            return nano.remoteAudioChannels.length;
        }

        public int getVideoChannelsCount() {
            return nano.videoChannels.length;
        }

        public int getAudioChannelsCount() {
            return nano.audioChannels.length;
        }

        public ConversationStatistics clearVideoChannels() {
            nano.videoChannels = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics[0];
            return this;
        }

        public static class AudioStatistics {
            private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics nano;

            public AudioStatistics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics getNano() {
                return nano;
            }

            public ConversationStatistics.XRVoipMetrics getXRvoipMetrics() {
                if (nano.xRvoipMetrics == null) {
                    nano.xRvoipMetrics = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics();
                }
                return new ConversationStatistics.XRVoipMetrics(nano.xRvoipMetrics);
            }

            public StreamStatistics getStreamStatistics() {
                if (nano.streamStatistics == null) {
                    nano.streamStatistics = new com.rendator.sdk.pb.nano.Conversation.StreamStatistics();
                }
                return new StreamStatistics(nano.streamStatistics);
            }

            public StreamDataCounters getStreamDataCounters() {
                if (nano.streamDataCounters == null) {
                    nano.streamDataCounters = new com.rendator.sdk.pb.nano.Conversation.StreamDataCounters();
                }
                return new StreamDataCounters(nano.streamDataCounters);
            }

            public int getMaxJitterMs() {
                return nano.maxJitterMs;
            }

            public int getDiscardedPackets() {
                return nano.discardedPackets;
            }

            public AudioCodec getDecoder() {
                if (nano.decoder == null) {
                    nano.decoder = new com.rendator.sdk.pb.nano.Conversation.AudioCodec();
                }
                return new AudioCodec(nano.decoder);
            }

            public int getAverageJitterMs() {
                return nano.averageJitterMs;
            }

            public AudioCodec getEncoder() {
                if (nano.encoder == null) {
                    nano.encoder = new com.rendator.sdk.pb.nano.Conversation.AudioCodec();
                }
                return new AudioCodec(nano.encoder);
            }
        }

        public static class VideoStatistics {
            private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics nano;

            public VideoStatistics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics getNano() {
                return nano;
            }

            public StreamStatistics getStreamStatistics() {
                if (nano.streamStatistics == null) {
                    nano.streamStatistics = new com.rendator.sdk.pb.nano.Conversation.StreamStatistics();
                }
                return new StreamStatistics(nano.streamStatistics);
            }

            public StreamDataCounters getStreamDataCounters() {
                if (nano.streamDataCounters == null) {
                    nano.streamDataCounters = new com.rendator.sdk.pb.nano.Conversation.StreamDataCounters();
                }
                return new StreamDataCounters(nano.streamDataCounters);
            }

            public VideoCodec getDecoder() {
                if (nano.decoder == null) {
                    nano.decoder = new com.rendator.sdk.pb.nano.Conversation.VideoCodec();
                }
                return new VideoCodec(nano.decoder);
            }

            public VideoCodec getEncoder() {
                if (nano.encoder == null) {
                    nano.encoder = new com.rendator.sdk.pb.nano.Conversation.VideoCodec();
                }
                return new VideoCodec(nano.encoder);
            }
        }

        public static class RemoteAudioStatistics {
            private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics nano;

            public RemoteAudioStatistics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics getNano() {
                return nano;
            }

            public ConversationStatistics.XRVoipMetrics getXRvoipMetrics() {
                if (nano.xRvoipMetrics == null) {
                    nano.xRvoipMetrics = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics();
                }
                return new ConversationStatistics.XRVoipMetrics(nano.xRvoipMetrics);
            }

            public XRStatisticsSummary getXRstatisticsSummary() {
                if (nano.xRstatisticsSummary == null) {
                    nano.xRstatisticsSummary = new com.rendator.sdk.pb.nano.Conversation.XRStatisticsSummary();
                }
                return new XRStatisticsSummary(nano.xRstatisticsSummary);
            }

            public StreamStatistics getStreamStatistics() {
                if (nano.streamStatistics == null) {
                    nano.streamStatistics = new com.rendator.sdk.pb.nano.Conversation.StreamStatistics();
                }
                return new StreamStatistics(nano.streamStatistics);
            }

            public Endpoint getEndpoint() {
                if (nano.endpoint == null) {
                    nano.endpoint = new com.rendator.sdk.pb.nano.Conversation.Endpoint();
                }
                return new Endpoint(nano.endpoint);
            }
        }

        public static class RemoteVideoStatistics {
            private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics nano;

            public RemoteVideoStatistics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics getNano() {
                return nano;
            }

            public StreamStatistics getStreamStatistics() {
                if (nano.streamStatistics == null) {
                    nano.streamStatistics = new com.rendator.sdk.pb.nano.Conversation.StreamStatistics();
                }
                return new StreamStatistics(nano.streamStatistics);
            }

            public Endpoint getEndpoint() {
                if (nano.endpoint == null) {
                    nano.endpoint = new com.rendator.sdk.pb.nano.Conversation.Endpoint();
                }
                return new Endpoint(nano.endpoint);
            }
        }

        public static class XRVoipMetrics {
            private com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics nano;

            public XRVoipMetrics(com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics getNano() {
                return nano;
            }

            public int getRfactor() {
                return nano.rfactor;
            }

            public int getMOSLQ() {
                return nano.mOSLQ;
            }

            public int getMOSCQ() {
                return nano.mOSCQ;
            }
        }
    }

    public static class JitterBufferStatistics {
        private com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics nano;

        public JitterBufferStatistics() {
            nano = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics();
        }

        public JitterBufferStatistics(com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics getNano() {
            return nano;
        }

        public JitterBufferStatistics.AudioJitterBufferStatistics getAudioChannels(int index) {
            return new JitterBufferStatistics.AudioJitterBufferStatistics(nano.audioChannels[index]);
        }

        public int getAudioChannelsCount() {
            return nano.audioChannels.length;
        }

        public static class AudioJitterBufferStatistics {
            private com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics nano;

            public AudioJitterBufferStatistics(com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics getNano() {
                return nano;
            }

            public int getCurrentBufferSizeMs() {
                return nano.currentBufferSizeMs;
            }
        }
    }

    public static class AudioCodec {
        private com.rendator.sdk.pb.nano.Conversation.AudioCodec nano;

        public AudioCodec(com.rendator.sdk.pb.nano.Conversation.AudioCodec nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.AudioCodec getNano() {
            return nano;
        }

        public int getPlfreq() {
            return nano.plfreq;
        }

        public String getPlname() {
            return nano.plname;
        }
    }

    public static class VideoCodec {
        private com.rendator.sdk.pb.nano.Conversation.VideoCodec nano;

        public VideoCodec(com.rendator.sdk.pb.nano.Conversation.VideoCodec nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.VideoCodec getNano() {
            return nano;
        }

        public int getWidth() {
            return nano.width;
        }

        public int getMaxFramerate() {
            return nano.maxFramerate;
        }

        public int getHeight() {
            return nano.height;
        }

        public boolean getHadwareAccelerated() {
            return nano.hadwareAccelerated;
        }

        public String getPlname() {
            return nano.plname;
        }

        public VideoCodec setWidth(int width) {
            nano.width = width;
            return this;
        }

        public VideoCodec setHeight(int height) {
            nano.height = height;
            return this;
        }
    }

    public static class StreamStatistics {
        private com.rendator.sdk.pb.nano.Conversation.StreamStatistics nano;

        public StreamStatistics(com.rendator.sdk.pb.nano.Conversation.StreamStatistics nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.StreamStatistics getNano() {
            return nano;
        }

        public int getRttMs() {
            return nano.rttMs;
        }

        public int getJitterSamples() {
            return nano.jitterSamples;
        }

        public int getFractionLost() {
            return nano.fractionLost;
        }

        public int getExtendedMax() {
            return nano.extendedMax;
        }

        public int getCumulativeLost() {
            return nano.cumulativeLost;
        }
    }

    public static class StreamDataCounters {
        private com.rendator.sdk.pb.nano.Conversation.StreamDataCounters nano;

        public StreamDataCounters(com.rendator.sdk.pb.nano.Conversation.StreamDataCounters nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.StreamDataCounters getNano() {
            return nano;
        }

        public int getPacketsSent() {
            return nano.packetsSent;
        }

        public int getPacketsReceived() {
            return nano.packetsReceived;
        }

        public int getBytesSent() {
            return nano.bytesSent;
        }

        public int getBytesReceived() {
            return nano.bytesReceived;
        }
    }

    public static class Endpoint {
        private com.rendator.sdk.pb.nano.Conversation.Endpoint nano;

        public Endpoint(com.rendator.sdk.pb.nano.Conversation.Endpoint nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.Endpoint getNano() {
            return nano;
        }

        public int getPort() {
            return nano.port;
        }

        public String getIpAddress() {
            return nano.ipAddress;
        }
    }

    public static class XRStatisticsSummary {
        private com.rendator.sdk.pb.nano.Conversation.XRStatisticsSummary nano;

        public XRStatisticsSummary(com.rendator.sdk.pb.nano.Conversation.XRStatisticsSummary nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Conversation.XRStatisticsSummary getNano() {
            return nano;
        }

        public int getMeanJitter() {
            return nano.meanJitter;
        }
    }
}
