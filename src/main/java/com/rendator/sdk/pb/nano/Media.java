/*
 * Defines the protocol buffer nano messages for commands sent to a media stack, plus int constants
 * for audio layers and device performance profiles. MediaApi is the envelope. It carries a phone
 * handle in field 1 and, in fields 2 to 4 and 6 to 9, at most one instance of each command
 * message, each nested as a length-delimited field. InitializeMediaStack and UpdateMediaSettings
 * both wrap a MediaStackSettings, while every other command carries a single int or boolean. Every
 * class follows the same cycle. clear() resets defaults and the cached size.
 * computeSerializedSize() and writeTo() emit the same fields under the same conditions.
 * mergeFrom() reads tags until end of input, dispatching on the combined field number and wire
 * type.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves as a namespace only. The int constants hold enum values, because nano messages store
 * enums as plain ints, and the nested classes are the messages themselves.
 */
public interface Media {

    /*
     * Enum available audio layers
     */

    public final static int AudioLayers_PlatformDefault = 0;

    /**
     * AudioLayers values run from 0 to 6 without gaps, and MediaStackSettings.mergeFrom accepts
     * exactly this range for audioLayer. A new constant therefore also needs a new case there, or
     * decoded values of it are silently dropped.
     */
    public final static int AudioLayers_WindowsWave = 1;

    public final static int AudioLayers_WindowsCore = 2;

    public final static int AudioLayers_LinuxAlsa = 3;

    public final static int AudioLayers_LinuxPulse = 4;

    public final static int AudioLayers_Dummy = 5;

    public final static int AudioLayers_File = 6;

    /*
     * Enum defining the type of device used by a media stack instance
     */

    public final static int DevicePerformanceProfile_SlowMobile = 0;

    /**
     * DevicePerformanceProfile values 0 to 2 are the only ones
     * SetDevicePerformanceProfile.mergeFrom stores. Any other decoded number leaves the profile
     * unchanged.
     */
    public final static int DevicePerformanceProfile_Mobile = 1;

    public final static int DevicePerformanceProfile_Desktop = 2;

    /*Available config to initialize an instance of the  Media stack*/
    public final static class MediaStackSettings extends MessageNano {

        /**
         * Holds the shared zero-length array, created lazily by emptyArray(). It is published
         * through a volatile field so other threads see a fully built instance.
         */
        private static volatile MediaStackSettings[] _emptyArray;

        /**
         * Holds an AudioLayers value. 0 is the default and is never written to the wire, so a
         * decoded message without field 4 yields 0.
         */
        public int audioLayer;

        /**
         * Written as field 5 only when non-zero. It is decoded without a range check, so any int
         * read from the wire is kept.
         */
        public int streamType;

        /**
         * The default is 1 rather than 0, so clear() and both serializers treat 1 as the unset
         * value. A value of 1 is never written, and a message lacking field 6 decodes back to 1
         * because the constructor already ran clear().
         */
        public int audioSource;

        /**
         * Uses double-checked locking. The first null test skips the lock once the array exists,
         * and the second test inside the lock stops two racing threads from each creating an
         * array. The lock is the library-wide one shared by all nano messages.
         */
        public static MediaStackSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaStackSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear() so a new instance starts from protobuf defaults, including audioSource = 1,
         * before any merge writes into it.
         */
        public MediaStackSettings() {
            clear();
        }

        /**
         * Resets each field to its default and sets cachedSize to -1, so the next size request
         * recomputes instead of reusing a stale value. Returns this so calls can be chained.
         */
        public MediaStackSettings clear() {
            audioLayer = 0;
            streamType = 0;
            audioSource = 1;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field number, and only when they differ from their defaults.
         * This mirrors computeSerializedSize condition for condition, which nested length prefixes
         * depend on.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (audioLayer != 0) {
                output.writeInt32(4, audioLayer);
            }
            if (streamType != 0) {
                output.writeInt32(5, streamType);
            }
            if (audioSource != 1) {
                output.writeInt32(6, audioSource);
            }
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits, since a mismatch would give an enclosing
         * message a wrong length prefix. Example: audioLayer = 3 with the rest at defaults gives 2
         * bytes, one for tag 32 and one for varint 3. Setting audioSource = -1 adds 11 more,
         * because a negative int32 is sign-extended to a 10-byte varint.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (audioLayer != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, audioLayer);
            }
            if (streamType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, streamType);
            }
            if (audioSource != 1) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, audioSource);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at end of input, or until parseUnknownField reports
         * an end-group tag. Unrecognized fields are skipped, not retained. A field seen twice
         * keeps its last value, and fields absent from the input keep whatever this instance
         * already held, so calling this on a non-cleared object merges rather than replaces.
         */
        @Override
        public MediaStackSettings mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 32 is field 4 with wire type 0 (4 << 3 | 0). Only 0 to 6 are stored. An
                    // out-of-range value is still consumed from the input but discarded, leaving
                    // audioLayer as it was.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                audioLayer = value;
                                break;
                        }
                        break;
                    }
                    // Tag 40 is field 5, varint; any int is accepted.
                    case 40: {
                        streamType = input.readInt32();
                        break;
                    }
                    // Tag 48 is field 6, varint. A decoded 1 is indistinguishable from the field
                    // being absent.
                    case 48: {
                        audioSource = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Starts from a fresh, cleared instance. Malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static MediaStackSettings parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaStackSettings(), data);
        }

        /**
         * Consumes input until its end or an end-group tag. When this message is embedded, the
         * caller must limit the stream to this message's bytes.
         */
        public static MediaStackSettings parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new MediaStackSettings().mergeFrom(input);
        }
    }

    /**
     * Wraps one request for a phone. phoneHandle selects the phone, and each non-null command
     * field is a request. Nothing here limits how many commands are set at once: writeTo emits
     * every non-null one.
     */
    public final static class MediaApi extends MessageNano {

        /**
         * Holds the lazily built shared empty array, using the same scheme as in
         * MediaStackSettings.
         */
        private static volatile MediaApi[] _emptyArray;

        /**
         * Always serialized, even when 0, unlike the command fields, which are omitted when null.
         */
        public int phoneHandle;

        /**
         * Null means the command is absent. writeTo and computeSerializedSize skip null commands,
         * and mergeFrom creates the instance only when field 2 appears.
         */
        public InitializeMediaStack initializeMediaStack;

        public UpdateMediaSettings updateMediaSettings;

        public SetRtpKeepAliveIntervalSeconds setRtpKeepAliveIntervalSeconds;

        public SetMoHEnabled setMoHEnabled;

        public SetDevicePerformanceProfile setDevicePerformanceProfile;

        public SetRtcpXrStatisticsSummaryReportsEnabled setRtcpXrStatisticsSummaryReportsEnabled;

        public SetRtcpXrVoIPMetricsReportsEnabled setRtcpXrVoIPMetricsReportsEnabled;

        /**
         * Returns one shared zero-length array, built under the library lock on first use.
         */
        public static MediaApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MediaApi() {
            clear();
        }

        /**
         * Drops all command references instead of clearing the referenced objects, so instances a
         * caller handed in keep their contents. cachedSize becomes -1 so the next size is
         * recomputed.
         */
        public MediaApi clear() {
            phoneHandle = 0;
            initializeMediaStack = null;
            updateMediaSettings = null;
            setRtpKeepAliveIntervalSeconds = null;
            setMoHEnabled = null;
            setDevicePerformanceProfile = null;
            setRtcpXrStatisticsSummaryReportsEnabled = null;
            setRtcpXrVoIPMetricsReportsEnabled = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 first, then the commands in ascending field number. Each nested command
         * gets a length prefix taken from its cached size, so changing a command after sizes were
         * computed, without recomputing them, would leave a stale prefix.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, phoneHandle);
            if (initializeMediaStack != null) {
                output.writeMessage(2, initializeMediaStack);
            }
            if (updateMediaSettings != null) {
                output.writeMessage(3, updateMediaSettings);
            }
            if (setRtpKeepAliveIntervalSeconds != null) {
                output.writeMessage(4, setRtpKeepAliveIntervalSeconds);
            }
            if (setMoHEnabled != null) {
                output.writeMessage(6, setMoHEnabled);
            }
            if (setDevicePerformanceProfile != null) {
                output.writeMessage(7, setDevicePerformanceProfile);
            }
            if (setRtcpXrStatisticsSummaryReportsEnabled != null) {
                output.writeMessage(8, setRtcpXrStatisticsSummaryReportsEnabled);
            }
            if (setRtcpXrVoIPMetricsReportsEnabled != null) {
                output.writeMessage(9, setRtcpXrVoIPMetricsReportsEnabled);
            }
            super.writeTo(output);
        }

        /**
         * Example: phoneHandle 0 with only setMoHEnabled(enabled = true) gives 2 bytes for field 1
         * (tag 8, varint 0). Field 6 adds 4 more: tag 50, length byte 2, and the 2-byte inner bool
         * field, for 6 in total. computeMessageSize also records each nested message's size, which
         * writeTo later reuses.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, phoneHandle);
            if (initializeMediaStack != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, initializeMediaStack);
            }
            if (updateMediaSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, updateMediaSettings);
            }
            if (setRtpKeepAliveIntervalSeconds != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4,
                        setRtpKeepAliveIntervalSeconds);
            }
            if (setMoHEnabled != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, setMoHEnabled);
            }
            if (setDevicePerformanceProfile != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7,
                        setDevicePerformanceProfile);
            }
            if (setRtcpXrStatisticsSummaryReportsEnabled != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8,
                        setRtcpXrStatisticsSummaryReportsEnabled);
            }
            if (setRtcpXrVoIPMetricsReportsEnabled != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9,
                        setRtcpXrVoIPMetricsReportsEnabled);
            }
            return size;
        }

        /**
         * Nested commands are merged into an existing instance when one is already set. For
         * example, two occurrences of field 2 on the wire combine into one InitializeMediaStack;
         * the second does not replace the first.
         */
        @Override
        public MediaApi mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1, varint. The last occurrence wins.
                    case 8: {
                        phoneHandle = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2 (length-delimited). readMessage confines
                    // parsing to the prefixed length, then merges those bytes into the target.
                    case 18: {
                        if (initializeMediaStack == null) {
                            initializeMediaStack = new InitializeMediaStack();
                        }
                        input.readMessage(initializeMediaStack);
                        break;
                    }
                    case 26: {
                        if (updateMediaSettings == null) {
                            updateMediaSettings = new UpdateMediaSettings();
                        }
                        input.readMessage(updateMediaSettings);
                        break;
                    }
                    // Tag 34 is field 4. The cases from 50 to 74 map fields 6 to 9 the same way,
                    // as (field << 3) | 2.
                    case 34: {
                        if (setRtpKeepAliveIntervalSeconds == null) {
                            setRtpKeepAliveIntervalSeconds = new SetRtpKeepAliveIntervalSeconds();
                        }
                        input.readMessage(setRtpKeepAliveIntervalSeconds);
                        break;
                    }
                    case 50: {
                        if (setMoHEnabled == null) {
                            setMoHEnabled = new SetMoHEnabled();
                        }
                        input.readMessage(setMoHEnabled);
                        break;
                    }
                    case 58: {
                        if (setDevicePerformanceProfile == null) {
                            setDevicePerformanceProfile = new SetDevicePerformanceProfile();
                        }
                        input.readMessage(setDevicePerformanceProfile);
                        break;
                    }
                    case 66: {
                        if (setRtcpXrStatisticsSummaryReportsEnabled == null) {
                            setRtcpXrStatisticsSummaryReportsEnabled = new SetRtcpXrStatisticsSummaryReportsEnabled();
                        }
                        input.readMessage(setRtcpXrStatisticsSummaryReportsEnabled);
                        break;
                    }
                    case 74: {
                        if (setRtcpXrVoIPMetricsReportsEnabled == null) {
                            setRtcpXrVoIPMetricsReportsEnabled = new SetRtcpXrVoIPMetricsReportsEnabled();
                        }
                        input.readMessage(setRtcpXrVoIPMetricsReportsEnabled);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete buffer into a fresh envelope. Commands absent from the bytes stay
         * null.
         */
        public static MediaApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaApi(), data);
        }

        /**
         * Reads until end of input or an end-group tag, merging into a new cleared envelope.
         */
        public static MediaApi parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new MediaApi().mergeFrom(input);
        }

        /**
         * Carries the settings used to bring up the media stack. When settings is null, the
         * message serializes to zero bytes.
         */
        public final static class InitializeMediaStack extends MessageNano {

            private static volatile InitializeMediaStack[] _emptyArray;

            /**
             * Null means no settings are sent. An all-default but non-null MediaStackSettings is
             * still written, as 2 bytes: tag 10 and length 0.
             */
            public MediaStackSettings settings;

            public static InitializeMediaStack[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new InitializeMediaStack[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public InitializeMediaStack() {
                clear();
            }

            /**
             * Drops the settings reference and marks the cached size as unknown.
             */
            public InitializeMediaStack clear() {
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (settings != null) {
                    output.writeMessage(1, settings);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (settings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, settings);
                }
                return size;
            }

            /**
             * Stops at end of input or an end-group tag. A repeated field 1 merges into the same
             * settings object.
             */
            @Override
            public InitializeMediaStack mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1, length-delimited. Because settings is created only
                        // when missing, later occurrences update fields of the existing object.
                        case 10: {
                            if (settings == null) {
                                settings = new MediaStackSettings();
                            }
                            input.readMessage(settings);
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a full buffer into a new instance; malformed data raises
             * InvalidProtocolBufferNanoException.
             */
            public static InitializeMediaStack parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new InitializeMediaStack(), data);
            }

            /**
             * Consumes input up to its end or an end-group tag.
             */
            public static InitializeMediaStack parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new InitializeMediaStack().mergeFrom(input);
            }
        }

        /**
         * Has the same wire layout as InitializeMediaStack, with field 1 holding a
         * MediaStackSettings. Only the enclosing MediaApi field number, 3 versus 2, tells the two
         * commands apart.
         */
        public final static class UpdateMediaSettings extends MessageNano {

            private static volatile UpdateMediaSettings[] _emptyArray;

            /**
             * Null means the message carries no settings and writes nothing. Fields left at their
             * defaults inside a non-null settings object are also omitted.
             */
            public MediaStackSettings settings;

            public static UpdateMediaSettings[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new UpdateMediaSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public UpdateMediaSettings() {
                clear();
            }

            /**
             * Drops the settings reference and resets the cached size.
             */
            public UpdateMediaSettings clear() {
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (settings != null) {
                    output.writeMessage(1, settings);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (settings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, settings);
                }
                return size;
            }

            /**
             * Tag 10 is field 1, length-delimited, merged into any existing settings object. Any
             * other tag is skipped.
             */
            @Override
            public UpdateMediaSettings mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            if (settings == null) {
                                settings = new MediaStackSettings();
                            }
                            input.readMessage(settings);
                            break;
                        }
                    }
                }
            }

            /**
             * Builds a new cleared instance and merges the whole buffer into it.
             */
            public static UpdateMediaSettings parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new UpdateMediaSettings(), data);
            }

            /**
             * Reads until end of input or an end-group tag.
             */
            public static UpdateMediaSettings parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new UpdateMediaSettings().mergeFrom(input);
            }
        }

        /*
         * Set the RTP keep alive interval
         * Interval is expressed in seconds
         */
        public final static class SetRtpKeepAliveIntervalSeconds
                extends MessageNano {

            /**
             * Holds the lazily created shared empty array.
             */
            private static volatile SetRtpKeepAliveIntervalSeconds[] _emptyArray;

            /**
             * Holds the interval in seconds. It has no default check in writeTo, so a zero
             * interval is still sent explicitly.
             */
            public int rtpKeepAliveIntervalSeconds;

            public static SetRtpKeepAliveIntervalSeconds[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetRtpKeepAliveIntervalSeconds[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetRtpKeepAliveIntervalSeconds() {
                clear();
            }

            /**
             * Resets the interval to 0 and the cached size to -1.
             */
            public SetRtpKeepAliveIntervalSeconds clear() {
                rtpKeepAliveIntervalSeconds = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Always writes field 1, so the peer can tell an explicit 0 from an absent
                // SetRtpKeepAliveIntervalSeconds command, which the enclosing MediaApi simply
                // omits.
                output.writeInt32(1, rtpKeepAliveIntervalSeconds);
                super.writeTo(output);
            }

            /**
             * One tag byte plus the varint length of the value. Example: 30 gives 2 bytes and 300
             * gives 3. A negative interval would take 11, since int32 negatives become 10-byte
             * varints.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, rtpKeepAliveIntervalSeconds);
                return size;
            }

            @Override
            public SetRtpKeepAliveIntervalSeconds mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // Tag 8 is field 1, varint; the last occurrence wins, and no range
                            // check applies.
                            rtpKeepAliveIntervalSeconds = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a full buffer into a fresh instance whose interval defaults to 0.
             */
            public static SetRtpKeepAliveIntervalSeconds parseFrom(
                    byte[] data)
                            throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new SetRtpKeepAliveIntervalSeconds(), data);
            }

            /**
             * Consumes input until its end or an end-group tag.
             */
            public static SetRtpKeepAliveIntervalSeconds parseFrom(
                    CodedInputByteBufferNano input)
                            throws IOException {
                return new SetRtpKeepAliveIntervalSeconds().mergeFrom(input);
            }
        }

        /*
         * Enables or disables music on hold for a phone.
         */
        public final static class SetMoHEnabled
                extends MessageNano {

            /**
             * Holds the lazily created shared empty array.
             */
            private static volatile SetMoHEnabled[] _emptyArray;

            /**
             * Always written, so false goes on the wire as an explicit field rather than being
             * omitted.
             */
            public boolean enabled;

            public static SetMoHEnabled[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetMoHEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetMoHEnabled() {
                clear();
            }

            /**
             * Resets enabled to false and clears the cached size.
             */
            public SetMoHEnabled clear() {
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes field 1 unconditionally. Each instance therefore always carries a value.
                output.writeBool(1, enabled);
                super.writeTo(output);
            }

            /**
             * A bool field is 1 tag byte plus 1 value byte, so this message is always 2 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, enabled);
                return size;
            }

            @Override
            public SetMoHEnabled mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // Tag 8 is field 1, varint. readBool treats any non-zero varint as
                            // true.
                            enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a full buffer; with no field 1 present, enabled stays false.
             */
            public static SetMoHEnabled parseFrom(byte[] data)
                            throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new SetMoHEnabled(), data);
            }

            /**
             * Reads until end of input or an end-group tag.
             */
            public static SetMoHEnabled parseFrom(
                    CodedInputByteBufferNano input)
                            throws IOException {
                return new SetMoHEnabled().mergeFrom(input);
            }
        }

        /*
         * Set a profile describing the device the media stack is running on
         */
        public final static class SetDevicePerformanceProfile
                extends MessageNano {

            /**
             * Holds the lazily created shared empty array.
             */
            private static volatile SetDevicePerformanceProfile[] _emptyArray;

            /**
             * Holds a DevicePerformanceProfile value. The default 0 is still written, since
             * writeTo has no default check.
             */
            public int profile;

            public static SetDevicePerformanceProfile[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetDevicePerformanceProfile[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetDevicePerformanceProfile() {
                clear();
            }

            /**
             * Resets the profile to 0 and the cached size to -1.
             */
            public SetDevicePerformanceProfile clear() {
                profile = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes field 1 unconditionally, so an explicit 0 is always sent.
                output.writeInt32(1, profile);
                super.writeTo(output);
            }

            /**
             * With the profile limited to 0 to 2, this is always 2 bytes: tag 8 and a one-byte
             * varint.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, profile);
                return size;
            }

            @Override
            public SetDevicePerformanceProfile mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Only 0 to 2 are stored. Example: a decoded 3 is read and discarded, so a
                        // freshly parsed message keeps profile 0, the SlowMobile constant.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    profile = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a full buffer into a new instance whose profile starts at 0.
             */
            public static SetDevicePerformanceProfile parseFrom(byte[] data)
                            throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new SetDevicePerformanceProfile(), data);
            }

            /**
             * Consumes input until its end or an end-group tag.
             */
            public static SetDevicePerformanceProfile parseFrom(
                    CodedInputByteBufferNano input)
                            throws IOException {
                return new SetDevicePerformanceProfile().mergeFrom(input);
            }
        }

        /*
         * Enables or disables RTCP XR statistics summary reports
         */
        public final static class SetRtcpXrStatisticsSummaryReportsEnabled
                extends MessageNano {

            /**
             * Holds the lazily created shared empty array.
             */
            private static volatile SetRtcpXrStatisticsSummaryReportsEnabled[] _emptyArray;

            /**
             * Always serialized, so a disable request travels as an explicit false.
             */
            public boolean enabled;

            public static SetRtcpXrStatisticsSummaryReportsEnabled[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetRtcpXrStatisticsSummaryReportsEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetRtcpXrStatisticsSummaryReportsEnabled() {
                clear();
            }

            /**
             * Resets enabled to false and cachedSize to -1.
             */
            public SetRtcpXrStatisticsSummaryReportsEnabled clear() {
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes field 1 unconditionally, matching the unconditional count in
                // computeSerializedSize.
                output.writeBool(1, enabled);
                super.writeTo(output);
            }

            /**
             * Always 2 bytes: tag 8 followed by 0 or 1.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, enabled);
                return size;
            }

            @Override
            public SetRtcpXrStatisticsSummaryReportsEnabled mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // Tag 8 is field 1; any non-zero varint decodes as true, and the last
                            // occurrence wins.
                            enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a full buffer; a buffer without field 1 yields false.
             */
            public static SetRtcpXrStatisticsSummaryReportsEnabled parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new SetRtcpXrStatisticsSummaryReportsEnabled(), data);
            }

            /**
             * Reads until end of input or an end-group tag.
             */
            public static SetRtcpXrStatisticsSummaryReportsEnabled parseFrom(
                    CodedInputByteBufferNano input)
                            throws IOException {
                return new SetRtcpXrStatisticsSummaryReportsEnabled().mergeFrom(input);
            }
        }

        /*
         * Enables or disables RTCP XR VoIP metrics reports
         */
        public final static class SetRtcpXrVoIPMetricsReportsEnabled
                extends MessageNano {

            /**
             * Holds the lazily created shared empty array.
             */
            private static volatile SetRtcpXrVoIPMetricsReportsEnabled[] _emptyArray;

            /**
             * Always serialized, so false is sent explicitly rather than omitted.
             */
            public boolean enabled;

            public static SetRtcpXrVoIPMetricsReportsEnabled[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetRtcpXrVoIPMetricsReportsEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetRtcpXrVoIPMetricsReportsEnabled() {
                clear();
            }

            /**
             * Resets enabled to false and marks the size as not yet computed.
             */
            public SetRtcpXrVoIPMetricsReportsEnabled clear() {
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes field 1 unconditionally, in step with computeSerializedSize.
                output.writeBool(1, enabled);
                super.writeTo(output);
            }

            /**
             * Always 2 bytes: one tag byte and one bool byte.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, enabled);
                return size;
            }

            @Override
            public SetRtcpXrVoIPMetricsReportsEnabled mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // Tag 8 is field 1; readBool maps any non-zero varint to true.
                            enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a full buffer; missing field 1 leaves enabled false.
             */
            public static SetRtcpXrVoIPMetricsReportsEnabled parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new SetRtcpXrVoIPMetricsReportsEnabled(), data);
            }

            /**
             * Consumes input until its end or an end-group tag, merging into a new cleared
             * instance.
             */
            public static SetRtcpXrVoIPMetricsReportsEnabled parseFrom(
                    CodedInputByteBufferNano input)
                            throws IOException {
                return new SetRtcpXrVoIPMetricsReportsEnabled().mergeFrom(input);
            }
        }
    }
}
