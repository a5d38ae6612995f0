/*
 * Declares the nano protocol-buffer messages of an audio control channel. AudioApi carries
 * requests tagged with a phoneHandle, and each kind of request sits in its own optional nested
 * message field. AudioEvents carries notifications back in the same shape, and GainSettings,
 * AudioCodecInfo and AudioDeviceInfo are payloads nested inside them. Every message class follows
 * one pattern: clear() sets defaults and invalidates cachedSize, computeSerializedSize() and
 * writeTo() visit fields in the same field-number order, and mergeFrom() reads tags until tag 0,
 * skipping unknown ones. The int constants name the only values that enum-like fields keep when
 * read.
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
 * Serves only as a namespace. Every constant here is implicitly public static final and every
 * nested class implicitly public static, so callers write Audio.AudioApi or Audio.VadMode_None. A
 * class that implements Audio sees all the constants by simple name. The interface declares no
 * methods, so implementing it adds no obligations beyond that shared scope.
 */
public interface Audio {

    /**
     * Role codes 0 to 4. The role fields of SetCaptureDevice, SetRenderDevice, PlaySound,
     * SetEchoCancellationMode, SetNoiseSuppressionMode, SetVadMode and AudioDeviceInfo check
     * incoming values against the literals 0 through 4, not these names. A role added here must
     * also be added as a case in each of those mergeFrom switches, or readers will discard it.
     */
    int AudioDeviceRole_None = 0;
    int AudioDeviceRole_Headset = 1;
    int AudioDeviceRole_SpeakerPhone = 2;
    int AudioDeviceRole_Ringing = 3;
    int AudioDeviceRole_Bluetooth = 4;

    /**
     * Device-type codes have no zero member. AudioDeviceInfo.clear() therefore defaults deviceType
     * to 1 (Capture), and its mergeFrom keeps only 1 or 2, so a wire value of 0 leaves that
     * default in place.
     */
    int MediaDeviceType_Capture = 1;
    int MediaDeviceType_Render = 2;

    /**
     * Echo-cancellation modes 0 to 7. SetEchoCancellationMode.mergeFrom accepts exactly the
     * literals 0 through 7 for its mode field, so this list and that switch must stay in step when
     * a mode is added or renumbered.
     */
    int EchoCancellationMode_None = 0;
    int EchoCancellationMode_AggressiveEchoCancellation = 1;
    int EchoCancellationMode_DefaultEchoCancellation = 2;
    int EchoCancellationMode_LoudSpeakerphoneEchoSuppression = 3;
    int EchoCancellationMode_SpeakerphoneEchoSuppression = 4;
    int EchoCancellationMode_LoudEarpieceEchoSuppression = 5;
    int EchoCancellationMode_EarpieceEchoSuppression = 6;
    int EchoCancellationMode_NativeAEC = 7;

    /**
     * Noise-suppression modes 0 to 5, matched by the literal cases 0 through 5 in
     * SetNoiseSuppressionMode.mergeFrom. Any value above 5 read from the wire is dropped there.
     */
    int NoiseSuppressionMode_None = 0;
    int NoiseSuppressionMode_Low = 1;
    int NoiseSuppressionMode_Moderate = 2;
    int NoiseSuppressionMode_High = 3;
    int NoiseSuppressionMode_VeryHigh = 4;
    int NoiseSuppressionMode_NativeNS = 5;

    /**
     * Voice-activity modes 0 to 4, matched by the literal cases 0 through 4 in
     * SetVadMode.mergeFrom. In that switch the mode cases and the role cases happen to cover the
     * same range.
     */
    int VadMode_None = 0;
    int VadMode_Conventional = 1;
    int VadMode_AggressiveLow = 2;
    int VadMode_AggressiveMid = 3;
    int VadMode_AggressiveHigh = 4;

    /**
     * Severity codes 0 to 4 for SystemAudioServiceErrorEvent.errorLevel. Its mergeFrom is the only
     * switch here whose case labels name these constants, which compiles because interface fields
     * are constant expressions. Renumbering a constant therefore changes what that switch accepts
     * with no further edit, but adding a constant still needs a new case label there.
     */
    int SystemAudioServiceErrorLevel_None = 0;
    int SystemAudioServiceErrorLevel_Unrecoverable = 1;
    int SystemAudioServiceErrorLevel_Error = 2;
    int SystemAudioServiceErrorLevel_Warning = 3;
    int SystemAudioServiceErrorLevel_Debug = 4;

    /**
     * Button codes 1 to 13 for BTButtonPressed.logical. Its mergeFrom keeps only these literals,
     * and its clear() starts at 1 (Power). These names carry no prefix, so they share the single
     * interface namespace with every other constant and must stay unique within it.
     */
    int Power = 1;
    int Hook = 2;
    int Talk = 3;
    int VolumeUp = 4;
    int VolumeDown = 5;
    int Mute = 6;
    int Play = 7;
    int Pause = 8;
    int Forward = 9;
    int Rewind = 10;
    int Next = 11;
    int Previous = 12;
    int Stop = 13;

    /**
     * Press-duration codes 1 to 5 for BTButtonPressed.presstype, which defaults to 1 (Short).
     * Short, Long and Double are int fields here. Inside Audio, its nested classes and any class
     * implementing it, a qualifier such as Double.valueOf therefore resolves to the int field and
     * fails to compile. There the boxed classes must be written as java.lang.Double and so on.
     */
    int Short = 1;
    int Medium = 2;
    int Long = 3;
    int VLong = 4;
    int Double = 5;


    /**
     * Request envelope. phoneHandle (field 1) is written on every serialization. Each of the 27
     * request messages occupies its own field, 2 through 28, and is written only when non-null.
     * Nothing here limits a message to a single request: every non-null field is encoded, and a
     * reader gets them all. A typical send builds a new AudioApi, sets phoneHandle, attaches one
     * request object, and serializes through MessageNano.toByteArray. That call sizes the buffer
     * via computeSerializedSize and then calls writeTo.
     */
    final class AudioApi extends MessageNano {

        /**
         * Holds the shared zero-length array. It is volatile so that a thread seeing a non-null
         * reference in the unlocked check also sees a fully built array.
         */
        private static volatile AudioApi[] _emptyArray;

        /**
         * Hands out one shared AudioApi[0] instead of allocating an empty array per call. The
         * outer check skips the lock once the array exists. The inner check, under the lock, stops
         * two threads that both saw null from each assigning their own array. The lock is the
         * library-wide InternalNano.LAZY_INIT_LOCK, shared with every emptyArray method here, but
         * it is held only during first creation.
         */
        public static AudioApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioApi[0];
                    }
                }
            }
            return _emptyArray;
        }


        /**
         * Delegates to clear() so that defaults and the invalid size marker are set in one place
         * for both new and reused instances.
         */
        public AudioApi() {
            clear();
        }

        /**
         * Restores the no-request state: phoneHandle 0 and every request field null, so writeTo
         * then emits only the 2-byte phoneHandle field. mergeFrom merges into existing
         * sub-messages rather than replacing them. Call clear() before parsing a second message
         * into the same instance, or requests from the first parse survive. It returns this, so
         * reuse can be written as msg.clear().mergeFrom(input).
         */
        public AudioApi clear() {
            phoneHandle = 0;
            queryDeviceList = null;
            setCaptureDevice = null;
            setRenderDevice = null;
            playSound = null;
            stopPlaySound = null;
            queryCodecList = null;
            setCodecEnabled = null;
            setMicMute = null;
            setSpeakerMute = null;
            setMicVolume = null;
            setSpeakerVolume = null;
            queryDeviceVolume = null;
            setEchoCancellationMode = null;
            setNoiseSuppressionMode = null;
            setCodecPriority = null;
            setVadMode = null;
            setGainSettings = null;
            setAudioDscp = null;
            startMonitoringCaptureDeviceLevels = null;
            stopMonitoringCaptureDeviceLevels = null;
            startMonitoringRenderDeviceLevels = null;
            stopMonitoringRenderDeviceLevels = null;
            setG729AnnexB = null;
            setCodecPayloadType = null;
            setTelephoneEventPayloadType = null;
            setMicSoftwareVolume = null;
            setG729Rfc7261 = null;

            // Marks the size as not yet computed. getCachedSize treats any negative value as a
            // reason to recompute, so a size from before clear() is never reused for a length
            // prefix.
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending field-number order, matching computeSerializedSize entry for
         * entry. The scalar phoneHandle goes out unconditionally. Each request goes out through
         * writeMessage as tag, length varint and body, and the length is taken from the
         * sub-message's cached size. Sizes therefore have to be computed first, as
         * MessageNano.toByteArray does, and sub-messages should not change between sizing and
         * writing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field 1 is written even when phoneHandle is 0, as tag byte 0x08 plus a one-byte
            // varint: 2 bytes. A handle of 300 costs 3 bytes (0x08, then 0xAC 0x02). A negative
            // handle costs 11, because an int32 negative is sign-extended to a 10-byte varint.
            output.writeInt32(1, this.phoneHandle);
            // Absent requests cost nothing. A present request with no fields, such as
            // QueryDeviceList, still costs 2 bytes (tag 0x12, length 0), and that presence is the
            // whole content of the query.
            if (this.queryDeviceList != null) {
                output.writeMessage(2, this.queryDeviceList);
            }
            if (this.setCaptureDevice != null) {
                output.writeMessage(3, this.setCaptureDevice);
            }
            if (this.setRenderDevice != null) {
                output.writeMessage(4, this.setRenderDevice);
            }
            if (this.playSound != null) {
                output.writeMessage(5, this.playSound);
            }
            if (this.stopPlaySound != null) {
                output.writeMessage(6, this.stopPlaySound);
            }
            if (this.queryCodecList != null) {
                output.writeMessage(7, this.queryCodecList);
            }
            if (this.setCodecEnabled != null) {
                output.writeMessage(8, this.setCodecEnabled);
            }
            if (this.setMicMute != null) {
                output.writeMessage(9, this.setMicMute);
            }
            if (this.setSpeakerMute != null) {
                output.writeMessage(10, this.setSpeakerMute);
            }
            if (this.setMicVolume != null) {
                output.writeMessage(11, this.setMicVolume);
            }
            if (this.setSpeakerVolume != null) {
                output.writeMessage(12, this.setSpeakerVolume);
            }
            if (this.queryDeviceVolume != null) {
                output.writeMessage(13, this.queryDeviceVolume);
            }
            if (this.setEchoCancellationMode != null) {
                output.writeMessage(14, this.setEchoCancellationMode);
            }
            if (this.setNoiseSuppressionMode != null) {
                output.writeMessage(15, this.setNoiseSuppressionMode);
            }
            if (this.setCodecPriority != null) {
                output.writeMessage(16, this.setCodecPriority);
            }
            if (this.setVadMode != null) {
                output.writeMessage(17, this.setVadMode);
            }
            if (this.setGainSettings != null) {
                output.writeMessage(18, this.setGainSettings);
            }
            if (this.setAudioDscp != null) {
                output.writeMessage(19, this.setAudioDscp);
            }
            if (this.startMonitoringCaptureDeviceLevels != null) {
                output.writeMessage(20, this.startMonitoringCaptureDeviceLevels);
            }
            if (this.stopMonitoringCaptureDeviceLevels != null) {
                output.writeMessage(21, this.stopMonitoringCaptureDeviceLevels);
            }
            if (this.startMonitoringRenderDeviceLevels != null) {
                output.writeMessage(22, this.startMonitoringRenderDeviceLevels);
            }
            if (this.stopMonitoringRenderDeviceLevels != null) {
                output.writeMessage(23, this.stopMonitoringRenderDeviceLevels);
            }
            if (this.setG729AnnexB != null) {
                output.writeMessage(24, this.setG729AnnexB);
            }
            if (this.setCodecPayloadType != null) {
                output.writeMessage(25, this.setCodecPayloadType);
            }
            if (this.setTelephoneEventPayloadType != null) {
                output.writeMessage(26, this.setTelephoneEventPayloadType);
            }
            if (this.setMicSoftwareVolume != null) {
                output.writeMessage(27, this.setMicSoftwareVolume);
            }
            if (this.setG729Rfc7261 != null) {
                output.writeMessage(28, this.setG729Rfc7261);
            }
            // MessageNano's own writeTo adds nothing for a class that extends it directly. The
            // call is kept last so that all of this class's own fields are written first.
            super.writeTo(output);
        }

        /**
         * Adds up exactly what writeTo emits, field by field in the same order. The result must
         * agree with writeTo byte for byte. When AudioApi is nested, or written into a buffer
         * sized by this value, any mismatch misplaces every later byte. Example: phoneHandle 1
         * with an empty queryDeviceList gives 0 + 2 + 2 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            // The base contribution is zero for a direct MessageNano subclass, so the total is
            // built entirely from the additions below.
            int size = super.computeSerializedSize();
            // computeInt32Size counts the tag plus the varint. That is 2 bytes for a handle from 0
            // to 127, 3 bytes up to 16383, and 11 for any negative handle.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            if (this.queryDeviceList != null) {
                // computeMessageSize is the tag size, plus the varint size of the body length,
                // plus the body. Calling it on a sub-message computes and caches that
                // sub-message's size, which writeMessage later reads back as the length prefix.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.queryDeviceList);
            }
            if (this.setCaptureDevice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.setCaptureDevice);
            }
            if (this.setRenderDevice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.setRenderDevice);
            }
            if (this.playSound != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.playSound);
            }
            if (this.stopPlaySound != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.stopPlaySound);
            }
            if (this.queryCodecList != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.queryCodecList);
            }
            if (this.setCodecEnabled != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.setCodecEnabled);
            }
            if (this.setMicMute != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.setMicMute);
            }
            if (this.setSpeakerMute != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.setSpeakerMute);
            }
            if (this.setMicVolume != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.setMicVolume);
            }
            if (this.setSpeakerVolume != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.setSpeakerVolume);
            }
            if (this.queryDeviceVolume != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.queryDeviceVolume);
            }
            if (this.setEchoCancellationMode != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.setEchoCancellationMode);
            }
            if (this.setNoiseSuppressionMode != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.setNoiseSuppressionMode);
            }
            // From field 16 on, the tag needs two bytes: (16 << 3) | 2 = 130 is above 127, so it
            // is written as a two-byte varint. An empty request in this field or any later one
            // costs 3 bytes instead of 2.
            if (this.setCodecPriority != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, this.setCodecPriority);
            }
            if (this.setVadMode != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, this.setVadMode);
            }
            if (this.setGainSettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(18, this.setGainSettings);
            }
            if (this.setAudioDscp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, this.setAudioDscp);
            }
            if (this.startMonitoringCaptureDeviceLevels != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, this.startMonitoringCaptureDeviceLevels);
            }
            if (this.stopMonitoringCaptureDeviceLevels != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(21, this.stopMonitoringCaptureDeviceLevels);
            }
            if (this.startMonitoringRenderDeviceLevels != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(22, this.startMonitoringRenderDeviceLevels);
            }
            if (this.stopMonitoringRenderDeviceLevels != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(23, this.stopMonitoringRenderDeviceLevels);
            }
            if (this.setG729AnnexB != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(24, this.setG729AnnexB);
            }
            if (this.setCodecPayloadType != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(25, this.setCodecPayloadType);
            }
            if (this.setTelephoneEventPayloadType != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(26, this.setTelephoneEventPayloadType);
            }
            if (this.setMicSoftwareVolume != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(27, this.setMicSoftwareVolume);
            }
            if (this.setG729Rfc7261 != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(28, this.setG729Rfc7261);
            }
            return size;
        }

        /**
         * Reads tag after tag until readTag returns 0, which happens at the end of the buffer or
         * at the end of the length limit set for an enclosing message. Each tag is (field number
         * << 3) | wire type: phoneHandle uses wire type 0 and every request uses wire type 2. The
         * method merges rather than replaces. A repeated phoneHandle keeps the last value read,
         * and a request field that appears twice is merged into the same sub-object.
         */
        @Override
        public AudioApi mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // End of input or end of the current length-limited region. This is the normal
                    // way the loop finishes, both for a top-level parse and for a nested
                    // readMessage.
                    case 0:
                        return this;
                    // Unknown tags are skipped so parsing continues. This covers fields added by a
                    // newer sender, and also a known field number sent with an unexpected wire
                    // type, since that produces a tag with no case here. skipField returns false
                    // only for an end-group tag; returning then lets the caller's last-tag check
                    // see it. Where default sits among the cases has no effect, since Java matches
                    // cases by value.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with wire type 0, (1 << 3) | 0. readInt32 reads the varint
                    // into an int, so the 10-byte form of a negative handle comes back as the same
                    // negative value.
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2. The sub-message is created on first
                    // sight and reused after that, so readMessage merges into it. readMessage
                    // reads the length varint, limits input to that many bytes, runs the
                    // sub-message's mergeFrom, and restores the outer limit. Every request case
                    // below repeats these create-if-null-then-merge steps with its own tag and
                    // type.
                    case 18: {
                        if (this.queryDeviceList == null) {
                            this.queryDeviceList = new QueryDeviceList();
                        }
                        input.readMessage(this.queryDeviceList);
                        break;
                    }
                    case 26: {
                        if (this.setCaptureDevice == null) {
                            this.setCaptureDevice = new SetCaptureDevice();
                        }
                        input.readMessage(this.setCaptureDevice);
                        break;
                    }
                    case 34: {
                        if (this.setRenderDevice == null) {
                            this.setRenderDevice = new SetRenderDevice();
                        }
                        input.readMessage(this.setRenderDevice);
                        break;
                    }
                    case 42: {
                        if (this.playSound == null) {
                            this.playSound = new PlaySound();
                        }
                        input.readMessage(this.playSound);
                        break;
                    }
                    case 50: {
                        if (this.stopPlaySound == null) {
                            this.stopPlaySound = new StopPlaySound();
                        }
                        input.readMessage(this.stopPlaySound);
                        break;
                    }
                    case 58: {
                        if (this.queryCodecList == null) {
                            this.queryCodecList = new QueryCodecList();
                        }
                        input.readMessage(this.queryCodecList);
                        break;
                    }
                    case 66: {
                        if (this.setCodecEnabled == null) {
                            this.setCodecEnabled = new SetCodecEnabled();
                        }
                        input.readMessage(this.setCodecEnabled);
                        break;
                    }
                    case 74: {
                        if (this.setMicMute == null) {
                            this.setMicMute = new SetMicMute();
                        }
                        input.readMessage(this.setMicMute);
                        break;
                    }
                    case 82: {
                        if (this.setSpeakerMute == null) {
                            this.setSpeakerMute = new SetSpeakerMute();
                        }
                        input.readMessage(this.setSpeakerMute);
                        break;
                    }
                    case 90: {
                        if (this.setMicVolume == null) {
                            this.setMicVolume = new SetMicVolume();
                        }
                        input.readMessage(this.setMicVolume);
                        break;
                    }
                    case 98: {
                        if (this.setSpeakerVolume == null) {
                            this.setSpeakerVolume = new SetSpeakerVolume();
                        }
                        input.readMessage(this.setSpeakerVolume);
                        break;
                    }
                    case 106: {
                        if (this.queryDeviceVolume == null) {
                            this.queryDeviceVolume = new QueryDeviceVolume();
                        }
                        input.readMessage(this.queryDeviceVolume);
                        break;
                    }
                    case 114: {
                        if (this.setEchoCancellationMode == null) {
                            this.setEchoCancellationMode = new SetEchoCancellationMode();
                        }
                        input.readMessage(this.setEchoCancellationMode);
                        break;
                    }
                    case 122: {
                        if (this.setNoiseSuppressionMode == null) {
                            this.setNoiseSuppressionMode = new SetNoiseSuppressionMode();
                        }
                        input.readMessage(this.setNoiseSuppressionMode);
                        break;
                    }
                    // Tag 130 is (16 << 3) | 2. readTag decodes the two bytes 0x82 0x01 back into
                    // 130, so the case label holds the decoded value, not the raw bytes.
                    case 130: {
                        if (this.setCodecPriority == null) {
                            this.setCodecPriority = new SetCodecPriority();
                        }
                        input.readMessage(this.setCodecPriority);
                        break;
                    }
                    case 138: {
                        if (this.setVadMode == null) {
                            this.setVadMode = new SetVadMode();
                        }
                        input.readMessage(this.setVadMode);
                        break;
                    }
                    case 146: {
                        if (this.setGainSettings == null) {
                            this.setGainSettings = new SetGainSettings();
                        }
                        input.readMessage(this.setGainSettings);
                        break;
                    }
                    case 154: {
                        if (this.setAudioDscp == null) {
                            this.setAudioDscp = new SetAudioDscp();
                        }
                        input.readMessage(this.setAudioDscp);
                        break;
                    }
                    case 162: {
                        if (this.startMonitoringCaptureDeviceLevels == null) {
                            this.startMonitoringCaptureDeviceLevels = new StartMonitoringCaptureDeviceLevels();
                        }
                        input.readMessage(this.startMonitoringCaptureDeviceLevels);
                        break;
                    }
                    case 170: {
                        if (this.stopMonitoringCaptureDeviceLevels == null) {
                            this.stopMonitoringCaptureDeviceLevels = new StopMonitoringCaptureDeviceLevels();
                        }
                        input.readMessage(this.stopMonitoringCaptureDeviceLevels);
                        break;
                    }
                    case 178: {
                        if (this.startMonitoringRenderDeviceLevels == null) {
                            this.startMonitoringRenderDeviceLevels = new StartMonitoringRenderDeviceLevels();
                        }
                        input.readMessage(this.startMonitoringRenderDeviceLevels);
                        break;
                    }
                    case 186: {
                        if (this.stopMonitoringRenderDeviceLevels == null) {
                            this.stopMonitoringRenderDeviceLevels = new StopMonitoringRenderDeviceLevels();
                        }
                        input.readMessage(this.stopMonitoringRenderDeviceLevels);
                        break;
                    }
                    case 194: {
                        if (this.setG729AnnexB == null) {
                            this.setG729AnnexB = new SetG729AnnexB();
                        }
                        input.readMessage(this.setG729AnnexB);
                        break;
                    }
                    case 202: {
                        if (this.setCodecPayloadType == null) {
                            this.setCodecPayloadType = new SetCodecPayloadType();
                        }
                        input.readMessage(this.setCodecPayloadType);
                        break;
                    }
                    case 210: {
                        if (this.setTelephoneEventPayloadType == null) {
                            this.setTelephoneEventPayloadType = new SetTelephoneEventPayloadType();
                        }
                        input.readMessage(this.setTelephoneEventPayloadType);
                        break;
                    }
                    case 218: {
                        if (this.setMicSoftwareVolume == null) {
                            this.setMicSoftwareVolume = new SetMicSoftwareVolume();
                        }
                        input.readMessage(this.setMicSoftwareVolume);
                        break;
                    }
                    // Tag 226 is (28 << 3) | 2, the highest AudioApi field read here. A new
                    // request type would take field 29, tag 234, and needs matching entries in
                    // clear, writeTo and computeSerializedSize as well as a case here. Without all
                    // four, it would be dropped or miscounted.
                    case 226: {
                        if (this.setG729Rfc7261 == null) {
                            this.setG729Rfc7261 = new SetG729Rfc7261();
                        }
                        input.readMessage(this.setG729Rfc7261);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh AudioApi. MessageNano.mergeFrom wraps the
         * array, runs mergeFrom, and then checks that parsing stopped at tag 0. Malformed or
         * truncated data therefore surfaces as InvalidProtocolBufferNanoException. An empty array
         * yields phoneHandle 0 and no requests.
         */
        public static AudioApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioApi(), data);
        }

        /**
         * Parses from a caller-owned input positioned at the start of an AudioApi. Reading stops
         * at the input's end or its current limit, and no last-tag check is made here, so that
         * check is the caller's.
         */
        public static AudioApi parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AudioApi().mergeFrom(input);
        }

        /**
         * Target handle of the request. It is 0 after clear() and is encoded even when 0, so a
         * receiver cannot tell a handle left unset from a handle of 0.
         */
        public int phoneHandle;
        /**
         * Each request field here is null when that request is absent. Assigning an object, even
         * one with no fields set, makes writeTo include it and makes the receiver see that
         * request.
         */
        public QueryDeviceList queryDeviceList;
        public SetCaptureDevice setCaptureDevice;
        public SetRenderDevice setRenderDevice;
        public PlaySound playSound;
        public StopPlaySound stopPlaySound;
        public QueryCodecList queryCodecList;
        public SetCodecEnabled setCodecEnabled;
        public SetMicMute setMicMute;
        public SetSpeakerMute setSpeakerMute;
        public SetMicVolume setMicVolume;
        public SetSpeakerVolume setSpeakerVolume;
        public QueryDeviceVolume queryDeviceVolume;
        public SetEchoCancellationMode setEchoCancellationMode;
        public SetNoiseSuppressionMode setNoiseSuppressionMode;
        public SetCodecPriority setCodecPriority;
        public SetVadMode setVadMode;
        public SetGainSettings setGainSettings;
        public SetAudioDscp setAudioDscp;
        public StartMonitoringCaptureDeviceLevels startMonitoringCaptureDeviceLevels;
        public StopMonitoringCaptureDeviceLevels stopMonitoringCaptureDeviceLevels;
        public StartMonitoringRenderDeviceLevels startMonitoringRenderDeviceLevels;
        public StopMonitoringRenderDeviceLevels stopMonitoringRenderDeviceLevels;
        public SetG729AnnexB setG729AnnexB;
        public SetCodecPayloadType setCodecPayloadType;
        public SetTelephoneEventPayloadType setTelephoneEventPayloadType;
        public SetMicSoftwareVolume setMicSoftwareVolume;
        public SetG729Rfc7261 setG729Rfc7261;



        /**
         * Names a sound by soundHandle at field 1, which is written even when 0. soundHandle 5
         * encodes as 0x08 0x05. Inside AudioApi field 6, the whole entry is tag 0x32, length 2 and
         * that body: 4 bytes.
         */
        public static final class StopPlaySound extends MessageNano {

            private static volatile StopPlaySound[] _emptyArray;

            public static StopPlaySound[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StopPlaySound[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public StopPlaySound() {
                clear();
            }

            /**
             * Resets soundHandle to 0 and invalidates the cached size. The constructor relies on
             * this for the initial state.
             */
            public StopPlaySound clear() {
                soundHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.soundHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.soundHandle);
                return size;
            }

            /**
             * Keeps the last soundHandle read when field 1 repeats. Any other field number is
             * skipped by the default branch, so extra fields from a peer are harmless.
             */
            @Override
            public StopPlaySound mergeFrom(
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
                            this.soundHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static StopPlaySound parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StopPlaySound(), data);
            }

            public static StopPlaySound parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new StopPlaySound().mergeFrom(input);
            }

            /**
             * Carried exactly as set. No range or existence check is made on write or read.
             */
            public int soundHandle;

        }



        /**
         * Request with no fields. Its presence as AudioApi field 7 is its entire content, encoded
         * as tag 0x3A and length 0.
         */
        public static final class QueryCodecList extends MessageNano {

            private static volatile QueryCodecList[] _emptyArray;

            public static QueryCodecList[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryCodecList[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public QueryCodecList() {
                clear();
            }

            /**
             * With no fields to reset, clear() only invalidates the cached size so the next size
             * request recomputes it.
             */
            public QueryCodecList clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes no bytes of its own, so the length the parent writes before this body is
                // 0.
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public QueryCodecList mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Consumes and discards every field until the end of its length-limited region. A
                // sender that adds fields to this request does not break this reader.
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
                    }
                }
            }

            public static QueryCodecList parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryCodecList(), data);
            }

            public static QueryCodecList parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new QueryCodecList().mergeFrom(input);
            }
        }



        /**
         * Pairs a codecId (field 1) with an enabled flag (field 2), both written every time.
         * codecId 3 with enabled true encodes as 0x08 0x03 0x10 0x01, 4 bytes. enabled false still
         * costs 2 bytes as 0x10 0x00, so the receiver always gets an explicit value.
         */
        public static final class SetCodecEnabled extends MessageNano {

            private static volatile SetCodecEnabled[] _emptyArray;

            public static SetCodecEnabled[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetCodecEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetCodecEnabled() {
                clear();
            }

            public SetCodecEnabled clear() {
                codecId = 0;
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Both fields are written unconditionally, so a default instance sends codecId 0
                // and enabled false rather than an empty body.
                output.writeInt32(1, this.codecId);
                output.writeBool(2, this.enabled);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.codecId);
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
                return size;
            }

            @Override
            public SetCodecEnabled mergeFrom(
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
                        // Tag 8 reads the codec id. Tag 16 (field 2, wire type 0) reads the flag,
                        // and readBool treats any nonzero varint as true.
                        case 8: {
                            this.codecId = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            public static SetCodecEnabled parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetCodecEnabled(), data);
            }

            public static SetCodecEnabled parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetCodecEnabled().mergeFrom(input);
            }

            /**
             * No check here ties this value to any AudioCodecInfo.id; any int32 is carried.
             */
            public int codecId;

            public boolean enabled;

        }



        /**
         * Sets a priority number for a codecId, with both int fields always written. A negative
         * priority still round-trips, but its field costs 11 bytes instead of 2, because int32
         * values are encoded as sign-extended 64-bit varints.
         */
        public static final class SetCodecPriority extends MessageNano {

            private static volatile SetCodecPriority[] _emptyArray;

            public static SetCodecPriority[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetCodecPriority[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetCodecPriority() {
                clear();
            }

            public SetCodecPriority clear() {
                codecId = 0;
                priority = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.codecId);
                output.writeInt32(2, this.priority);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.codecId);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.priority);
                return size;
            }

            @Override
            public SetCodecPriority mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Accepts fields in any order and any repetition, keeping the last value of each.
                // A field that never arrives keeps the 0 that clear() set.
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
                            this.codecId = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.priority = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static SetCodecPriority parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetCodecPriority(), data);
            }

            public static SetCodecPriority parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetCodecPriority().mergeFrom(input);
            }

            public int codecId;

            /**
             * Any int32 is accepted; no ordering or uniqueness rule among priorities is enforced
             * by this class.
             */
            public int priority;

        }



        /**
         * A single boolean at field 1, written as 0x08 0x00 or 0x08 0x01. The body is always 2
         * bytes, and the full AudioApi entry (field 9, tag 0x4A) is 4 bytes.
         */
        public static final class SetMicMute extends MessageNano {

            private static volatile SetMicMute[] _emptyArray;

            public static SetMicMute[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetMicMute[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetMicMute() {
                clear();
            }

            /**
             * The default false is still sent. A reader that gets an empty body also ends with
             * false, so both cases decode the same.
             */
            public SetMicMute clear() {
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
                return size;
            }

            @Override
            public SetMicMute mergeFrom(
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
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            public static SetMicMute parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetMicMute(), data);
            }

            public static SetMicMute parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetMicMute().mergeFrom(input);
            }

            /**
             * Any nonzero varint in field 1 decodes as true.
             */
            public boolean enabled;

        }



        /**
         * Same single-boolean layout as SetMicMute. Only the enclosing AudioApi field number, 10
         * instead of 9, tells the two requests apart, so their bodies are interchangeable on the
         * wire.
         */
        public static final class SetSpeakerMute extends MessageNano {

            private static volatile SetSpeakerMute[] _emptyArray;

            public static SetSpeakerMute[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetSpeakerMute[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetSpeakerMute() {
                clear();
            }

            public SetSpeakerMute clear() {
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
                return size;
            }

            @Override
            public SetSpeakerMute mergeFrom(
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
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            public static SetSpeakerMute parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetSpeakerMute(), data);
            }

            public static SetSpeakerMute parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetSpeakerMute().mergeFrom(input);
            }

            public boolean enabled;

        }



        /**
         * Carries one int32 level at field 1, always written. No bounds are checked while writing
         * or reading: a level of 200 or -1 is carried unchanged, at 3 and 11 bytes for the field
         * respectively.
         */
        public static final class SetMicVolume extends MessageNano {

            private static volatile SetMicVolume[] _emptyArray;

            public static SetMicVolume[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetMicVolume[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetMicVolume() {
                clear();
            }

            public SetMicVolume clear() {
                level = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.level);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
                return size;
            }

            @Override
            public SetMicVolume mergeFrom(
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
                            // Last value wins if field 1 appears more than once in the body.
                            this.level = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static SetMicVolume parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetMicVolume(), data);
            }

            public static SetMicVolume parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetMicVolume().mergeFrom(input);
            }

            public int level;

        }



        /**
         * Identical layout to SetMicVolume, told apart only by sitting at AudioApi field 12 rather
         * than 11.
         */
        public static final class SetSpeakerVolume extends MessageNano {

            private static volatile SetSpeakerVolume[] _emptyArray;

            public static SetSpeakerVolume[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetSpeakerVolume[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetSpeakerVolume() {
                clear();
            }

            public SetSpeakerVolume clear() {
                level = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.level);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
                return size;
            }

            @Override
            public SetSpeakerVolume mergeFrom(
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
                            this.level = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static SetSpeakerVolume parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetSpeakerVolume(), data);
            }

            public static SetSpeakerVolume parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetSpeakerVolume().mergeFrom(input);
            }

            public int level;

        }



        /**
         * Request with no fields at AudioApi field 13. As with QueryCodecList, being non-null in
         * the envelope is its whole meaning, costing tag 0x6A plus a zero length.
         */
        public static final class QueryDeviceVolume extends MessageNano {

            private static volatile QueryDeviceVolume[] _emptyArray;

            public static QueryDeviceVolume[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryDeviceVolume[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public QueryDeviceVolume() {
                clear();
            }

            public QueryDeviceVolume clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public QueryDeviceVolume mergeFrom(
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
                    }
                }
            }

            public static QueryDeviceVolume parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryDeviceVolume(), data);
            }

            public static QueryDeviceVolume parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new QueryDeviceVolume().mergeFrom(input);
            }
        }



        /**
         * Pairs a device role (field 1) with an echo-cancellation mode (field 2). writeTo sends
         * whatever ints the fields hold, but mergeFrom keeps only role 0 to 4 and mode 0 to 7. A
         * mode of 9 set by a sender therefore arrives as 0 in a fresh reader. Role 2 with mode 7
         * encodes as 0x08 0x02 0x10 0x07.
         */
        public static final class SetEchoCancellationMode extends MessageNano {

            private static volatile SetEchoCancellationMode[] _emptyArray;

            public static SetEchoCancellationMode[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetEchoCancellationMode[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetEchoCancellationMode() {
                clear();
            }

            public SetEchoCancellationMode clear() {
                role = 0;
                mode = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // No validation on this side: out-of-list roles or modes assigned in code are
                // written as they are, and only a reader's mergeFrom filters them.
                output.writeInt32(1, this.role);
                output.writeInt32(2, this.mode);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.role);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mode);
                return size;
            }

            @Override
            public SetEchoCancellationMode mergeFrom(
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
                        // The role varint is consumed before it is checked. A rejected value is
                        // already off the stream and is not kept anywhere, not even as an unknown
                        // field.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    this.role = value;
                                    break;
                                // continue applies to the enclosing while loop, not to the switch.
                                // The assignment is skipped and parsing goes on with the next tag,
                                // leaving role at its previous value.
                                default:
                                    continue;
                            }
                            break;
                        }
                        // Tag 16 is field 2. Cases 0 to 7 mirror EchoCancellationMode_None through
                        // EchoCancellationMode_NativeAEC.
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    this.mode = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a standalone SetEchoCancellationMode. Out-of-list role or mode values in the
             * bytes are dropped without any exception, so a successful parse does not mean every
             * sent value was kept.
             */
            public static SetEchoCancellationMode parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetEchoCancellationMode(), data);
            }

            public static SetEchoCancellationMode parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetEchoCancellationMode().mergeFrom(input);
            }

            /**
             * After parsing it lies within 0 to 4. A value assigned directly in code is not
             * checked until some reader parses it.
             */
            public int role;

            public int mode;

        }



        /**
         * Same role-and-mode shape as SetEchoCancellationMode, at AudioApi field 15, but its mode
         * range is 0 to 5. A mode of 6 or more is dropped on read.
         */
        public static final class SetNoiseSuppressionMode extends MessageNano {

            private static volatile SetNoiseSuppressionMode[] _emptyArray;

            public static SetNoiseSuppressionMode[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetNoiseSuppressionMode[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetNoiseSuppressionMode() {
                clear();
            }

            public SetNoiseSuppressionMode clear() {
                role = 0;
                mode = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.role);
                output.writeInt32(2, this.mode);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.role);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mode);
                return size;
            }

            @Override
            public SetNoiseSuppressionMode mergeFrom(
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
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    this.role = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                        // Only mode cases 0 to 5 are accepted; unlike the echo message, 6 and 7
                        // are rejected here.
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    this.mode = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                    }
                }
            }

            public static SetNoiseSuppressionMode parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetNoiseSuppressionMode(), data);
            }

            public static SetNoiseSuppressionMode parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetNoiseSuppressionMode().mergeFrom(input);
            }

            public int role;

            public int mode;

        }



        /**
         * Role and voice-activity mode, both limited to 0 to 4 on read. A mode of 5 from a peer
         * leaves mode at 0, or at whatever an earlier occurrence of field 2 set.
         */
        public static final class SetVadMode extends MessageNano {

            private static volatile SetVadMode[] _emptyArray;

            public static SetVadMode[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetVadMode[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetVadMode() {
                clear();
            }

            public SetVadMode clear() {
                role = 0;
                mode = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.role);
                output.writeInt32(2, this.mode);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.role);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mode);
                return size;
            }

            @Override
            public SetVadMode mergeFrom(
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
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    this.role = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                        // Mode cases 0 to 4 correspond to VadMode_None through
                        // VadMode_AggressiveHigh.
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    this.mode = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                    }
                }
            }

            public static SetVadMode parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetVadMode(), data);
            }

            public static SetVadMode parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetVadMode().mergeFrom(input);
            }

            public int role;

            public int mode;

        }



        /**
         * Wraps a GainSettings message at field 1, left out entirely when settings is null. The
         * nesting runs from AudioApi field 18 to this message, then to GainSettings, then to up to
         * three config messages, each level with its own length prefix.
         */
        public static final class SetGainSettings extends MessageNano {

            private static volatile SetGainSettings[] _emptyArray;

            public static SetGainSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetGainSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetGainSettings() {
                clear();
            }

            /**
             * Drops the reference to any GainSettings object rather than clearing it, so a caller
             * still holding that object keeps its contents.
             */
            public SetGainSettings clear() {
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.settings != null) {
                    output.writeMessage(1, this.settings);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.settings);
                }
                return size;
            }

            @Override
            public SetGainSettings mergeFrom(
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
                        // Tag 10 is field 1 with wire type 2. A second occurrence merges into the
                        // same GainSettings, so configs sent in separate pieces combine into one
                        // object.
                        case 10: {
                            if (this.settings == null) {
                                this.settings = new GainSettings();
                            }
                            input.readMessage(this.settings);
                            break;
                        }
                    }
                }
            }

            public static SetGainSettings parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetGainSettings(), data);
            }

            public static SetGainSettings parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetGainSettings().mergeFrom(input);
            }

            /**
             * Null means no settings are sent. A non-null but empty GainSettings is still written,
             * as tag 0x0A and length 0.
             */
            public GainSettings settings;

        }



        /**
         * Carries one int32 mediaDscp at field 1, always written. No check limits the value: 10 is
         * written as 0x08 0x0A, and 300 takes 3 bytes.
         */
        public static final class SetAudioDscp extends MessageNano {

            private static volatile SetAudioDscp[] _emptyArray;

            public static SetAudioDscp[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetAudioDscp[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetAudioDscp() {
                clear();
            }

            public SetAudioDscp clear() {
                mediaDscp = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.mediaDscp);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.mediaDscp);
                return size;
            }

            @Override
            public SetAudioDscp mergeFrom(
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
                            this.mediaDscp = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static SetAudioDscp parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetAudioDscp(), data);
            }

            public static SetAudioDscp parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetAudioDscp().mergeFrom(input);
            }

            public int mediaDscp;

        }



        /**
         * Selects a device by deviceId (field 1) and gives it a role (field 2). deviceId passes
         * through unchecked, while role is kept only if it is 0 to 4. deviceId 7 with role 9
         * decodes as deviceId 7, role 0.
         */
        public static final class SetRenderDevice extends MessageNano {

            private static volatile SetRenderDevice[] _emptyArray;

            public static SetRenderDevice[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetRenderDevice[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetRenderDevice() {
                clear();
            }

            public SetRenderDevice clear() {
                deviceId = 0;
                role = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.deviceId);
                output.writeInt32(2, this.role);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.role);
                return size;
            }

            @Override
            public SetRenderDevice mergeFrom(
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
                            this.deviceId = input.readInt32();
                            break;
                        }
                        // Tag 16 is field 2. The role is filtered like every other role field;
                        // deviceId under tag 8 above has no filter.
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    this.role = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                    }
                }
            }

            public static SetRenderDevice parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetRenderDevice(), data);
            }

            public static SetRenderDevice parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetRenderDevice().mergeFrom(input);
            }

            public int deviceId;

            public int role;

        }



        /**
         * Field-for-field the same as SetRenderDevice. The request kind comes only from AudioApi
         * field 3 versus 4, so moving an object between those fields changes the request without
         * changing a byte of its body.
         */
        public static final class SetCaptureDevice extends MessageNano {

            private static volatile SetCaptureDevice[] _emptyArray;

            public static SetCaptureDevice[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetCaptureDevice[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetCaptureDevice() {
                clear();
            }

            public SetCaptureDevice clear() {
                deviceId = 0;
                role = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.deviceId);
                output.writeInt32(2, this.role);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.role);
                return size;
            }

            @Override
            public SetCaptureDevice mergeFrom(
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
                            this.deviceId = input.readInt32();
                            break;
                        }
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    this.role = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                    }
                }
            }

            public static SetCaptureDevice parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetCaptureDevice(), data);
            }

            public static SetCaptureDevice parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetCaptureDevice().mergeFrom(input);
            }

            public int deviceId;

            public int role;

        }



        /**
         * Three fields, all always written: role (field 1, kept on read only for 0 to 4),
         * resourceUri (field 2, a UTF-8 string) and repeat (field 3). With clear() defaults the
         * body is 6 bytes: 0x08 0x00, then 0x12 0x00 for the empty string, then 0x18 0x00.
         */
        public static final class PlaySound extends MessageNano {

            private static volatile PlaySound[] _emptyArray;

            public static PlaySound[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PlaySound[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public PlaySound() {
                clear();
            }

            public PlaySound clear() {
                role = 0;
                // Starts as the empty string, not null, so the string field can be sized and
                // written straight after construction. An empty URI encodes as tag plus zero
                // length.
                resourceUri = "";
                repeat = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes role unfiltered, then the string with its byte length, then the flag.
                // This follows the field-number order that computeSerializedSize also uses.
                output.writeInt32(1, this.role);
                output.writeString(2, this.resourceUri);
                output.writeBool(3, this.repeat);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.role);
                // computeStringSize counts UTF-8 bytes, not chars. A 10-character ASCII URI adds
                // 12 bytes (tag, length, 10 bytes), while each non-ASCII character adds two to
                // four bytes.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.resourceUri);
                size += CodedOutputByteBufferNano.computeBoolSize(3, this.repeat);
                return size;
            }

            @Override
            public PlaySound mergeFrom(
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
                        // The role varint is kept only if it is 0 to 4. A rejected value leaves
                        // role unchanged, and parsing continues with the next tag.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    this.role = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                        // Tag 18 is field 2 with wire type 2. readString decodes the
                        // length-prefixed bytes as UTF-8 and replaces any earlier value.
                        case 18: {
                            this.resourceUri = input.readString();
                            break;
                        }
                        // Tag 24 is field 3 with wire type 0. As with the other booleans, any
                        // nonzero varint becomes true.
                        case 24: {
                            this.repeat = input.readBool();
                            break;
                        }
                    }
                }
            }

            public static PlaySound parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PlaySound(), data);
            }

            public static PlaySound parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new PlaySound().mergeFrom(input);
            }

            public int role;

            public String resourceUri;

            public boolean repeat;

        }



        /**
         * Request with no fields, held in AudioApi's lowest request field, 2. An instance with
         * nothing set still makes writeTo emit tag 0x12 and length 0, which is how the request is
         * signalled.
         */
        public static final class QueryDeviceList extends MessageNano {

            private static volatile QueryDeviceList[] _emptyArray;

            public static QueryDeviceList[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryDeviceList[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public QueryDeviceList() {
                clear();
            }

            public QueryDeviceList clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public QueryDeviceList mergeFrom(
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
                    }
                }
            }

            public static QueryDeviceList parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryDeviceList(), data);
            }

            public static QueryDeviceList parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new QueryDeviceList().mergeFrom(input);
            }
        }



        /**
         * Carries a deviceId at field 1, always written and not validated. It sits at AudioApi
         * field 20, whose tag 0xA2 0x01 takes two bytes, so the full entry for deviceId 1 is 2 + 1
         * + 2 = 5 bytes.
         */
        public static final class StartMonitoringCaptureDeviceLevels extends MessageNano {

            private static volatile StartMonitoringCaptureDeviceLevels[] _emptyArray;

            public static StartMonitoringCaptureDeviceLevels[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StartMonitoringCaptureDeviceLevels[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public StartMonitoringCaptureDeviceLevels() {
                clear();
            }

            public StartMonitoringCaptureDeviceLevels clear() {
                deviceId = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.deviceId);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
                return size;
            }

            @Override
            public StartMonitoringCaptureDeviceLevels mergeFrom(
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
                            this.deviceId = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static StartMonitoringCaptureDeviceLevels parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StartMonitoringCaptureDeviceLevels(), data);
            }

            public static StartMonitoringCaptureDeviceLevels parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new StartMonitoringCaptureDeviceLevels().mergeFrom(input);
            }

            public int deviceId;

        }



        /**
         * No fields, so unlike the start message it carries no device id. Its presence at AudioApi
         * field 21 is the whole request.
         */
        public static final class StopMonitoringCaptureDeviceLevels extends MessageNano {

            private static volatile StopMonitoringCaptureDeviceLevels[] _emptyArray;

            public static StopMonitoringCaptureDeviceLevels[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StopMonitoringCaptureDeviceLevels[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public StopMonitoringCaptureDeviceLevels() {
                clear();
            }

            public StopMonitoringCaptureDeviceLevels clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public StopMonitoringCaptureDeviceLevels mergeFrom(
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
                    }
                }
            }

            public static StopMonitoringCaptureDeviceLevels parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StopMonitoringCaptureDeviceLevels(), data);
            }

            public static StopMonitoringCaptureDeviceLevels parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new StopMonitoringCaptureDeviceLevels().mergeFrom(input);
            }
        }



        /**
         * Carries a deviceId (field 1) and a resourceUri (field 2), both written every time. The
         * URI defaults to the empty string, so a default instance has a 4-byte body.
         */
        public static final class StartMonitoringRenderDeviceLevels extends MessageNano {

            private static volatile StartMonitoringRenderDeviceLevels[] _emptyArray;

            public static StartMonitoringRenderDeviceLevels[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StartMonitoringRenderDeviceLevels[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public StartMonitoringRenderDeviceLevels() {
                clear();
            }

            public StartMonitoringRenderDeviceLevels clear() {
                deviceId = 0;
                // Empty string rather than null, matching PlaySound.resourceUri, so writeString
                // has a value from construction on.
                resourceUri = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.deviceId);
                output.writeString(2, this.resourceUri);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.resourceUri);
                return size;
            }

            @Override
            public StartMonitoringRenderDeviceLevels mergeFrom(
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
                            this.deviceId = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.resourceUri = input.readString();
                            break;
                        }
                    }
                }
            }

            public static StartMonitoringRenderDeviceLevels parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StartMonitoringRenderDeviceLevels(), data);
            }

            public static StartMonitoringRenderDeviceLevels parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new StartMonitoringRenderDeviceLevels().mergeFrom(input);
            }

            public int deviceId;

            public String resourceUri;

        }



        /**
         * Empty body at AudioApi field 23. Any fields a peer adds are skipped when read.
         */
        public static final class StopMonitoringRenderDeviceLevels extends MessageNano {

            private static volatile StopMonitoringRenderDeviceLevels[] _emptyArray;

            public static StopMonitoringRenderDeviceLevels[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StopMonitoringRenderDeviceLevels[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public StopMonitoringRenderDeviceLevels() {
                clear();
            }

            public StopMonitoringRenderDeviceLevels clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public StopMonitoringRenderDeviceLevels mergeFrom(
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
                    }
                }
            }

            public static StopMonitoringRenderDeviceLevels parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StopMonitoringRenderDeviceLevels(), data);
            }

            public static StopMonitoringRenderDeviceLevels parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new StopMonitoringRenderDeviceLevels().mergeFrom(input);
            }
        }



        /**
         * One boolean at field 1, always written, 2 bytes. The enclosing AudioApi field 24 needs a
         * two-byte tag, so the whole entry is 5 bytes.
         */
        public static final class SetG729AnnexB extends MessageNano {

            private static volatile SetG729AnnexB[] _emptyArray;

            public static SetG729AnnexB[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetG729AnnexB[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetG729AnnexB() {
                clear();
            }

            public SetG729AnnexB clear() {
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
                return size;
            }

            @Override
            public SetG729AnnexB mergeFrom(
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
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            public static SetG729AnnexB parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetG729AnnexB(), data);
            }

            public static SetG729AnnexB parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetG729AnnexB().mergeFrom(input);
            }

            public boolean enabled;

        }



        /**
         * Same one-boolean layout as SetG729AnnexB, at AudioApi field 28, the highest field number
         * the envelope reads.
         */
        public static final class SetG729Rfc7261 extends MessageNano {

            private static volatile SetG729Rfc7261[] _emptyArray;

            public static SetG729Rfc7261[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetG729Rfc7261[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetG729Rfc7261() {
                clear();
            }

            public SetG729Rfc7261 clear() {
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
                return size;
            }

            @Override
            public SetG729Rfc7261 mergeFrom(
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
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            public static SetG729Rfc7261 parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetG729Rfc7261(), data);
            }

            public static SetG729Rfc7261 parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetG729Rfc7261().mergeFrom(input);
            }

            public boolean enabled;

        }



        /**
         * Assigns payloadType (field 2) to codecId (field 1). Both ints are sent as given with no
         * range check: codecId 4 with payloadType 100 encodes as 0x08 0x04 0x10 0x64.
         */
        public static final class SetCodecPayloadType extends MessageNano {

            private static volatile SetCodecPayloadType[] _emptyArray;

            public static SetCodecPayloadType[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetCodecPayloadType[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetCodecPayloadType() {
                clear();
            }

            public SetCodecPayloadType clear() {
                codecId = 0;
                payloadType = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.codecId);
                output.writeInt32(2, this.payloadType);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.codecId);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.payloadType);
                return size;
            }

            @Override
            public SetCodecPayloadType mergeFrom(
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
                            this.codecId = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.payloadType = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static SetCodecPayloadType parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetCodecPayloadType(), data);
            }

            public static SetCodecPayloadType parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetCodecPayloadType().mergeFrom(input);
            }

            public int codecId;

            public int payloadType;

        }



        /**
         * Carries a single payloadType at field 1 and, unlike SetCodecPayloadType, no codec id.
         * The value is written unconditionally and unchecked.
         */
        public static final class SetTelephoneEventPayloadType extends MessageNano {

            private static volatile SetTelephoneEventPayloadType[] _emptyArray;

            public static SetTelephoneEventPayloadType[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetTelephoneEventPayloadType[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetTelephoneEventPayloadType() {
                clear();
            }

            public SetTelephoneEventPayloadType clear() {
                payloadType = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.payloadType);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.payloadType);
                return size;
            }

            @Override
            public SetTelephoneEventPayloadType mergeFrom(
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
                            this.payloadType = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static SetTelephoneEventPayloadType parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetTelephoneEventPayloadType(), data);
            }

            public static SetTelephoneEventPayloadType parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetTelephoneEventPayloadType().mergeFrom(input);
            }

            public int payloadType;

        }


        /**
         * Combines an enabled flag (field 1) with a level (field 2). Both are sent on every write,
         * so level travels even when enabled is false. Default body: 0x08 0x00 0x10 0x00, 4 bytes.
         */
        public static final class SetMicSoftwareVolume extends MessageNano {

            private static volatile SetMicSoftwareVolume[] _emptyArray;

            /**
             * Returns one shared zero-length array. The unlocked check skips the lock once the
             * array exists; the locked recheck keeps a racing thread from allocating a second one.
             */
            public static SetMicSoftwareVolume[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetMicSoftwareVolume[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SetMicSoftwareVolume() {
                clear();
            }

            public SetMicSoftwareVolume clear() {
                enabled = false;
                level = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeBool(1, this.enabled);
                output.writeInt32(2, this.level);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
                return size;
            }

            @Override
            public SetMicSoftwareVolume mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // The flag and the level may arrive in either order and are read independently. A
                // body holding only field 2 leaves enabled at false.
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
                            this.enabled = input.readBool();
                            break;
                        }
                        case 16: {
                            this.level = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static SetMicSoftwareVolume parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetMicSoftwareVolume(), data);
            }

            public static SetMicSoftwareVolume parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetMicSoftwareVolume().mergeFrom(input);
            }

            public boolean enabled;

            public int level;

        }
    }



    /**
     * Notification envelope with the same shape as AudioApi. phoneHandle at field 1 is always
     * written, and fields 2 to 9 each hold an optional event message written only when non-null.
     * Several events may be present in one message, so a receiver has to check every event field
     * for null rather than stopping at the first.
     */
    final class AudioEvents extends MessageNano {

        private static volatile AudioEvents[] _emptyArray;

        public static AudioEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioEvents[0];
                    }
                }
            }
            return _emptyArray;
        }


        public AudioEvents() {
            clear();
        }

        /**
         * Returns the envelope to phoneHandle 0 with no events. This is needed before reusing an
         * instance for another parse, since mergeFrom merges into existing event objects.
         */
        public AudioEvents clear() {
            phoneHandle = 0;
            audioDeviceListUpdated = null;
            playSoundComplete = null;
            playSoundFailure = null;
            audioCodecListUpdated = null;
            audioDeviceVolume = null;
            audioDeviceLevelChange = null;
            systemAudioServiceErrorEvent = null;


            btHeadsetStatusChanged = null;


            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, this.phoneHandle);
            if (this.audioDeviceListUpdated != null) {
                output.writeMessage(2, this.audioDeviceListUpdated);
            }
            if (this.playSoundComplete != null) {
                output.writeMessage(3, this.playSoundComplete);
            }
            if (this.playSoundFailure != null) {
                output.writeMessage(4, this.playSoundFailure);
            }
            if (this.audioCodecListUpdated != null) {
                output.writeMessage(5, this.audioCodecListUpdated);
            }
            if (this.audioDeviceVolume != null) {
                output.writeMessage(6, this.audioDeviceVolume);
            }
            if (this.audioDeviceLevelChange != null) {
                output.writeMessage(7, this.audioDeviceLevelChange);
            }
            if (this.systemAudioServiceErrorEvent != null) {
                output.writeMessage(8, this.systemAudioServiceErrorEvent);
            }

            // Field 9 (tag 0x4A) holds the headset status event and follows the same
            // null-means-absent rule as the other events.
            if (this.btHeadsetStatusChanged != null) {
                output.writeMessage(9, this.btHeadsetStatusChanged);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. With no events the result is just the phoneHandle field: 2 bytes for a
         * handle from 0 to 127.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            if (this.audioDeviceListUpdated != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.audioDeviceListUpdated);
            }
            if (this.playSoundComplete != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.playSoundComplete);
            }
            if (this.playSoundFailure != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.playSoundFailure);
            }
            if (this.audioCodecListUpdated != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.audioCodecListUpdated);
            }
            if (this.audioDeviceVolume != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.audioDeviceVolume);
            }
            if (this.audioDeviceLevelChange != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.audioDeviceLevelChange);
            }
            if (this.systemAudioServiceErrorEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.systemAudioServiceErrorEvent);
            }

            if (this.btHeadsetStatusChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.btHeadsetStatusChanged);
            }

            return size;
        }

        @Override
        public AudioEvents mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Same tag loop as AudioApi.mergeFrom. Event objects are created on first sight and
            // merged into afterwards, and unknown fields are skipped.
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
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 18: {
                        if (this.audioDeviceListUpdated == null) {
                            this.audioDeviceListUpdated = new AudioDeviceListUpdatedEvent();
                        }
                        input.readMessage(this.audioDeviceListUpdated);
                        break;
                    }
                    case 26: {
                        if (this.playSoundComplete == null) {
                            this.playSoundComplete = new PlaySoundCompleteEvent();
                        }
                        input.readMessage(this.playSoundComplete);
                        break;
                    }
                    case 34: {
                        if (this.playSoundFailure == null) {
                            this.playSoundFailure = new PlaySoundFailureEvent();
                        }
                        input.readMessage(this.playSoundFailure);
                        break;
                    }
                    case 42: {
                        if (this.audioCodecListUpdated == null) {
                            this.audioCodecListUpdated = new AudioCodecListUpdatedEvent();
                        }
                        input.readMessage(this.audioCodecListUpdated);
                        break;
                    }
                    case 50: {
                        if (this.audioDeviceVolume == null) {
                            this.audioDeviceVolume = new AudioDeviceVolumeEvent();
                        }
                        input.readMessage(this.audioDeviceVolume);
                        break;
                    }
                    case 58: {
                        if (this.audioDeviceLevelChange == null) {
                            this.audioDeviceLevelChange = new AudioDeviceLevelChangeEvent();
                        }
                        input.readMessage(this.audioDeviceLevelChange);
                        break;
                    }
                    case 66: {
                        if (this.systemAudioServiceErrorEvent == null) {
                            this.systemAudioServiceErrorEvent = new SystemAudioServiceErrorEvent();
                        }
                        input.readMessage(this.systemAudioServiceErrorEvent);
                        break;
                    }
                    // Tag 74 is (9 << 3) | 2, the last event field read here.
                    case 74: {
                        if (this.btHeadsetStatusChanged == null) {
                            this.btHeadsetStatusChanged = new BTHeadsetStatusChangedEvent();
                        }
                        input.readMessage(this.btHeadsetStatusChanged);
                        break;
                    }
                }
            }
        }

        public static AudioEvents parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioEvents(), data);
        }

        public static AudioEvents parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AudioEvents().mergeFrom(input);
        }

        /**
         * Written even when 0, so every serialized event carries a handle field.
         */
        public int phoneHandle;
        /**
         * Each event field is null when that event is absent from the message.
         */
        public AudioDeviceListUpdatedEvent audioDeviceListUpdated;
        public PlaySoundCompleteEvent playSoundComplete;
        public PlaySoundFailureEvent playSoundFailure;
        public AudioCodecListUpdatedEvent audioCodecListUpdated;
        public AudioDeviceVolumeEvent audioDeviceVolume;
        public AudioDeviceLevelChangeEvent audioDeviceLevelChange;
        public SystemAudioServiceErrorEvent systemAudioServiceErrorEvent;
        public BTHeadsetStatusChangedEvent btHeadsetStatusChanged;



        /**
         * Carries a list of AudioDeviceInfo entries in repeated field 1, each written with its own
         * tag and length rather than packed together. An event with three devices repeats tag 0x0A
         * three times, once before each entry's length and body.
         */
        public static final class AudioDeviceListUpdatedEvent extends MessageNano {

            private static volatile AudioDeviceListUpdatedEvent[] _emptyArray;

            public static AudioDeviceListUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AudioDeviceListUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public AudioDeviceListUpdatedEvent() {
                clear();
            }

            /**
             * Uses the shared zero-length array rather than null, so after clear() deviceInfo is
             * non-null with length 0. Callers may still assign null, or an array holding nulls,
             * and writeTo accepts both.
             */
            public AudioDeviceListUpdatedEvent clear() {
                deviceInfo = AudioDeviceInfo.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Null and empty arrays write nothing, and null elements are skipped. A reader can
                // therefore get fewer entries than deviceInfo.length.
                if (this.deviceInfo != null && this.deviceInfo.length > 0) {
                    for (int i = 0; i < this.deviceInfo.length; ++i) {
                        AudioDeviceInfo element = this.deviceInfo[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Skips exactly the same null elements as writeTo. Otherwise the size would count
                // entries that are never written.
                if (this.deviceInfo != null && this.deviceInfo.length > 0) {
                    for (int i = 0; i < this.deviceInfo.length; ++i) {
                        AudioDeviceInfo element = this.deviceInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public AudioDeviceListUpdatedEvent mergeFrom(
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
                        // Tag 10 has already been consumed by the outer readTag.
                        // getRepeatedFieldArrayLength looks ahead, counts this entry plus every
                        // identical tag directly after it (at least 1), then rewinds, so the array
                        // grows once per run. With 2 devices already held and 3 consecutive
                        // entries on the wire, arrayLength is 3 and the new array holds 5, with
                        // the first 2 copied over.
                        case 10: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            // New entries are appended after existing ones. Unlike single
                            // sub-message fields, repeated entries are not merged, so parsing into
                            // an uncleared instance keeps the old devices as well.
                            int i = this.deviceInfo == null ? 0 : this.deviceInfo.length;
                            AudioDeviceInfo[] newArray = new AudioDeviceInfo[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.deviceInfo, 0, newArray, 0, i);
                            }
                            // Reads every entry but the last, consuming the next tag 10 after each
                            // one. In the example above, indexes 2 and 3 are filled here and index
                            // 4 is left for the step below.
                            for (; i < newArray.length - 1; ++i) {
                                newArray[i] = new AudioDeviceInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new AudioDeviceInfo();
                            // The final entry of the run is read without consuming a tag, because
                            // the next tag belongs to whatever follows the run and the outer
                            // loop's readTag must see it.
                            input.readMessage(newArray[i]);
                            // The field switches to the new array only after the whole run is
                            // read. If a read throws partway, deviceInfo still holds the previous
                            // array.
                            this.deviceInfo = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * Standalone parse of a device list. Entries come out in wire order, and separate runs
             * of field 1 broken up by other tags are appended one after another.
             */
            public static AudioDeviceListUpdatedEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AudioDeviceListUpdatedEvent(), data);
            }

            public static AudioDeviceListUpdatedEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new AudioDeviceListUpdatedEvent().mergeFrom(input);
            }

            /**
             * Null and empty both serialize as nothing. An instance that started from clear()
             * always ends a parse with a non-null array.
             */
            public AudioDeviceInfo[] deviceInfo;

        }



        /**
         * Reports a soundHandle at field 1, always written. It has the same body layout as
         * StopPlaySound: 0x08 followed by the handle's varint.
         */
        public static final class PlaySoundCompleteEvent extends MessageNano {

            private static volatile PlaySoundCompleteEvent[] _emptyArray;

            public static PlaySoundCompleteEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PlaySoundCompleteEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public PlaySoundCompleteEvent() {
                clear();
            }

            public PlaySoundCompleteEvent clear() {
                soundHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.soundHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.soundHandle);
                return size;
            }

            @Override
            public PlaySoundCompleteEvent mergeFrom(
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
                            this.soundHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static PlaySoundCompleteEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PlaySoundCompleteEvent(), data);
            }

            public static PlaySoundCompleteEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new PlaySoundCompleteEvent().mergeFrom(input);
            }

            public int soundHandle;

        }



        /**
         * Byte-for-byte the same layout as PlaySoundCompleteEvent. Only the AudioEvents field
         * number, 4 instead of 3, separates failure from completion.
         */
        public static final class PlaySoundFailureEvent extends MessageNano {

            private static volatile PlaySoundFailureEvent[] _emptyArray;

            public static PlaySoundFailureEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PlaySoundFailureEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public PlaySoundFailureEvent() {
                clear();
            }

            public PlaySoundFailureEvent clear() {
                soundHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.soundHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.soundHandle);
                return size;
            }

            @Override
            public PlaySoundFailureEvent mergeFrom(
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
                            this.soundHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static PlaySoundFailureEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PlaySoundFailureEvent(), data);
            }

            public static PlaySoundFailureEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new PlaySoundFailureEvent().mergeFrom(input);
            }

            public int soundHandle;

        }



        /**
         * Repeated AudioCodecInfo at field 1, read and written with the same run-based scheme as
         * the device list. With every codec at clear() defaults, each entry body is 16 bytes, so
         * each entry costs 18 bytes with its tag and length.
         */
        public static final class AudioCodecListUpdatedEvent extends MessageNano {

            private static volatile AudioCodecListUpdatedEvent[] _emptyArray;

            public static AudioCodecListUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AudioCodecListUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public AudioCodecListUpdatedEvent() {
                clear();
            }

            /**
             * Starts from AudioCodecInfo's shared empty array, so codecInfo is non-null after
             * clear(). mergeFrom never writes into that array; it always builds a new one.
             */
            public AudioCodecListUpdatedEvent clear() {
                codecInfo = AudioCodecInfo.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.codecInfo != null && this.codecInfo.length > 0) {
                    for (int i = 0; i < this.codecInfo.length; ++i) {
                        AudioCodecInfo element = this.codecInfo[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.codecInfo != null && this.codecInfo.length > 0) {
                    for (int i = 0; i < this.codecInfo.length; ++i) {
                        AudioCodecInfo element = this.codecInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public AudioCodecListUpdatedEvent mergeFrom(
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
                        // Counts the run of consecutive tag-10 entries, grows the array once by
                        // that count, and appends. For an empty list followed by a single entry,
                        // arrayLength is 1, the loop body never runs, and only the final read
                        // executes.
                        case 10: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = this.codecInfo == null ? 0 : this.codecInfo.length;
                            AudioCodecInfo[] newArray = new AudioCodecInfo[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.codecInfo, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; ++i) {
                                newArray[i] = new AudioCodecInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new AudioCodecInfo();
                            input.readMessage(newArray[i]);
                            this.codecInfo = newArray;
                            break;
                        }
                    }
                }
            }

            public static AudioCodecListUpdatedEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AudioCodecListUpdatedEvent(), data);
            }

            public static AudioCodecListUpdatedEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new AudioCodecListUpdatedEvent().mergeFrom(input);
            }

            public AudioCodecInfo[] codecInfo;

        }



        /**
         * Reports mute flags (fields 1 and 2) and volume levels (fields 3 and 4), all four written
         * every time. Even at defaults the body is 8 bytes: tags 0x08, 0x10, 0x18 and 0x20, each
         * followed by a one-byte zero.
         */
        public static final class AudioDeviceVolumeEvent extends MessageNano {

            private static volatile AudioDeviceVolumeEvent[] _emptyArray;

            public static AudioDeviceVolumeEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AudioDeviceVolumeEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public AudioDeviceVolumeEvent() {
                clear();
            }

            public AudioDeviceVolumeEvent clear() {
                micMuted = false;
                speakerMuted = false;
                micVolumeLevel = 0;
                speakerVolumeLevel = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Order of writes follows field numbers 1 to 4, and computeSerializedSize counts
                // the same four fields in the same order.
                output.writeBool(1, this.micMuted);
                output.writeBool(2, this.speakerMuted);
                output.writeInt32(3, this.micVolumeLevel);
                output.writeInt32(4, this.speakerVolumeLevel);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.micMuted);
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.speakerMuted);
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.micVolumeLevel);
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.speakerVolumeLevel);
                return size;
            }

            /**
             * Each field is read independently. A peer that sends only the levels leaves both mute
             * flags at false.
             */
            @Override
            public AudioDeviceVolumeEvent mergeFrom(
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
                            this.micMuted = input.readBool();
                            break;
                        }
                        case 16: {
                            this.speakerMuted = input.readBool();
                            break;
                        }
                        case 24: {
                            this.micVolumeLevel = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.speakerVolumeLevel = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static AudioDeviceVolumeEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AudioDeviceVolumeEvent(), data);
            }

            public static AudioDeviceVolumeEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new AudioDeviceVolumeEvent().mergeFrom(input);
            }

            public boolean micMuted;

            public boolean speakerMuted;

            public int micVolumeLevel;

            public int speakerVolumeLevel;

        }



        /**
         * Two int32 levels, input at field 1 and output at field 2, both always written and not
         * range-checked. Two zero levels make a 4-byte body.
         */
        public static final class AudioDeviceLevelChangeEvent extends MessageNano {

            private static volatile AudioDeviceLevelChangeEvent[] _emptyArray;

            public static AudioDeviceLevelChangeEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AudioDeviceLevelChangeEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public AudioDeviceLevelChangeEvent() {
                clear();
            }

            public AudioDeviceLevelChangeEvent clear() {
                inputDeviceLevel = 0;
                outputDeviceLevel = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.inputDeviceLevel);
                output.writeInt32(2, this.outputDeviceLevel);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.inputDeviceLevel);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.outputDeviceLevel);
                return size;
            }

            @Override
            public AudioDeviceLevelChangeEvent mergeFrom(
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
                            this.inputDeviceLevel = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.outputDeviceLevel = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static AudioDeviceLevelChangeEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AudioDeviceLevelChangeEvent(), data);
            }

            public static AudioDeviceLevelChangeEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new AudioDeviceLevelChangeEvent().mergeFrom(input);
            }

            public int inputDeviceLevel;

            public int outputDeviceLevel;

        }


        /**
         * Carries one errorLevel at field 1, kept on read only if it matches a
         * SystemAudioServiceErrorLevel constant, 0 to 4.
         */
        public static final class SystemAudioServiceErrorEvent extends MessageNano {

            private static volatile SystemAudioServiceErrorEvent[] _emptyArray;

            /**
             * Creates the shared zero-length array on the first call under
             * InternalNano.LAZY_INIT_LOCK and returns that same instance on every later call.
             */
            public static SystemAudioServiceErrorEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SystemAudioServiceErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SystemAudioServiceErrorEvent() {
                clear();
            }

            public SystemAudioServiceErrorEvent clear() {
                errorLevel = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.errorLevel);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.errorLevel);
                return size;
            }

            @Override
            public SystemAudioServiceErrorEvent mergeFrom(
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
                        // The case labels name the SystemAudioServiceErrorLevel constants. An
                        // unlisted value such as 5 falls to default, which continues the outer
                        // loop and leaves errorLevel unchanged.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case SystemAudioServiceErrorLevel_None:
                                case SystemAudioServiceErrorLevel_Unrecoverable:
                                case SystemAudioServiceErrorLevel_Error:
                                case SystemAudioServiceErrorLevel_Warning:
                                case SystemAudioServiceErrorLevel_Debug:
                                    this.errorLevel = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                    }
                }
            }

            public static SystemAudioServiceErrorEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SystemAudioServiceErrorEvent(), data);
            }

            public static SystemAudioServiceErrorEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SystemAudioServiceErrorEvent().mergeFrom(input);
            }

            /**
             * It is 0 both when the event carries None and when no valid level was received, so
             * these two cases decode the same.
             */
            public int errorLevel;

        }



        /**
         * Groups four optional headset reports at fields 1 to 4: button press, battery, user agent
         * and wearing state. Each is written only when non-null, so an event may carry any subset
         * of them, including none.
         */
        public static final class BTHeadsetStatusChangedEvent extends MessageNano {

            private static volatile BTHeadsetStatusChangedEvent[] _emptyArray;

            public static BTHeadsetStatusChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BTHeadsetStatusChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public BTHeadsetStatusChangedEvent() {
                clear();
            }

            /**
             * Nulls all four reports so that a reused instance does not carry a report over from
             * an earlier parse.
             */
            public BTHeadsetStatusChangedEvent clear() {
                buttonpressed = null;
                battery = null;
                useragent = null;
                wearing = null;

                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.buttonpressed != null) {
                    output.writeMessage(1, this.buttonpressed);
                }
                if (this.battery != null) {
                    output.writeMessage(2, this.battery);
                }
                if (this.useragent != null) {
                    output.writeMessage(3, this.useragent);
                }
                if (this.wearing != null) {
                    output.writeMessage(4, this.wearing);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.buttonpressed != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.buttonpressed);
                }
                if (this.battery != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.battery);
                }
                if (this.useragent != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.useragent);
                }
                if (this.wearing != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, this.wearing);
                }
                return size;
            }

            @Override
            public BTHeadsetStatusChangedEvent mergeFrom(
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
                        // Each report is created on first sight and merged into afterwards. Tags
                        // 10, 18, 26 and 34 are fields 1 to 4, all with wire type 2.
                        case 10: {
                            if (this.buttonpressed == null) {
                                this.buttonpressed = new BTButtonPressed();
                            }
                            input.readMessage(this.buttonpressed);
                            break;
                        }
                        case 18: {
                            if (this.battery == null) {
                                this.battery = new BTBattery();
                            }
                            input.readMessage(this.battery);
                            break;
                        }
                        case 26: {
                            if (this.useragent == null) {
                                this.useragent = new BTUserAgent();
                            }
                            input.readMessage(this.useragent);
                            break;
                        }
                        case 34: {
                            if (this.wearing == null) {
                                this.wearing = new BTWearingState();
                            }
                            input.readMessage(this.wearing);
                            break;
                        }

                    }
                }
            }

            public static BTHeadsetStatusChangedEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new BTHeadsetStatusChangedEvent(), data);
            }

            public static BTHeadsetStatusChangedEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new BTHeadsetStatusChangedEvent().mergeFrom(input);
            }

            /**
             * A null report field means that report was not included in the event.
             */
            public BTButtonPressed buttonpressed;
            public BTBattery battery;
            public BTUserAgent useragent;
            public BTWearingState wearing;


        }

        /**
         * Reports a button code (logical, field 1) and a press type (presstype, field 2). Neither
         * has a valid 0, so clear() starts both at 1, Power and Short. Both are always written,
         * and a default instance encodes as 0x08 0x01 0x10 0x01.
         */
        public static final class BTButtonPressed extends MessageNano {

            private static volatile BTButtonPressed[] _emptyArray;

            public static BTButtonPressed[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BTButtonPressed[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public BTButtonPressed() {
                clear();
            }

            /**
             * Because mergeFrom rejects 0, a logical or presstype of 0 on the wire leaves the
             * field at this default of 1.
             */
            public BTButtonPressed clear() {
                logical = 1;
                presstype = 1;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.logical);
                output.writeInt32(2, this.presstype);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.logical);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.presstype);
                return size;
            }

            @Override
            public BTButtonPressed mergeFrom(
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
                        // Keeps only codes 1 to 13, Power through Stop. A value of 0, 14 or any
                        // negative falls to default and is dropped.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 13:
                                    this.logical = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                        // Keeps presstype 1 to 5, Short through Double. Other values leave the
                        // previous value, which is 1 on a fresh object.
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    this.presstype = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                    }
                }
            }

            public static BTButtonPressed parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new BTButtonPressed(), data);
            }

            public static BTButtonPressed parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new BTButtonPressed().mergeFrom(input);
            }

            public int logical;

            public int presstype;

        }


        /**
         * Four plain int32 fields: level, numberOfLevels, minutes and charging. All are always
         * written and none is validated. charging is an int rather than a boolean, so any value is
         * carried as it is. Default body: 8 bytes.
         */
        public static final class BTBattery extends MessageNano {

            private static volatile BTBattery[] _emptyArray;

            public static BTBattery[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BTBattery[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public BTBattery() {
                clear();
            }

            /**
             * All four start at 0, so a fresh BTBattery has numberOfLevels 0. Any ratio of level
             * to numberOfLevels computed from it needs a zero check.
             */
            public BTBattery clear() {
                level = 0;
                numberOfLevels = 0;
                minutes = 0;
                charging = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.level);
                output.writeInt32(2, this.numberOfLevels);
                output.writeInt32(3, this.minutes);
                output.writeInt32(4, this.charging);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.numberOfLevels);
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.minutes);
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.charging);
                return size;
            }

            @Override
            public BTBattery mergeFrom(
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
                            this.level = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.numberOfLevels = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.minutes = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.charging = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static BTBattery parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new BTBattery(), data);
            }

            public static BTBattery parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new BTBattery().mergeFrom(input);
            }

            public int level;

            public int numberOfLevels;

            public int minutes;

            public int charging;

        }


        /**
         * Two UTF-8 strings, manufacture at field 1 and device at field 2, both always written. An
         * empty string costs 2 bytes.
         */
        public static final class BTUserAgent extends MessageNano {

            private static volatile BTUserAgent[] _emptyArray;

            public static BTUserAgent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BTUserAgent[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public BTUserAgent() {
                clear();
            }

            /**
             * Both strings start empty, not null, so they can be written straight after
             * construction.
             */
            public BTUserAgent clear() {
                manufacture = "";
                device = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeString(1, this.manufacture);
                output.writeString(2, this.device);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, this.manufacture);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.device);
                return size;
            }

            @Override
            public BTUserAgent mergeFrom(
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
                        // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. A
                        // repeated field replaces the earlier string.
                        case 10: {
                            this.manufacture = input.readString();
                            break;
                        }
                        case 18: {
                            this.device = input.readString();
                            break;
                        }
                    }
                }
            }

            public static BTUserAgent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new BTUserAgent(), data);
            }

            public static BTUserAgent parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new BTUserAgent().mergeFrom(input);
            }

            public String manufacture;

            public String device;

        }


        /**
         * A single boolean, on, at field 1, always written as 0x08 0x00 or 0x08 0x01.
         */
        public static final class BTWearingState extends MessageNano {

            private static volatile BTWearingState[] _emptyArray;

            public static BTWearingState[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BTWearingState[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public BTWearingState() {
                clear();
            }

            public BTWearingState clear() {
                on = false;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeBool(1, this.on);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.on);
                return size;
            }

            @Override
            public BTWearingState mergeFrom(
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
                            this.on = input.readBool();
                            break;
                        }
                    }
                }
            }

            public static BTWearingState parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new BTWearingState(), data);
            }

            public static BTWearingState parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new BTWearingState().mergeFrom(input);
            }

            public boolean on;

        }

    }



    /**
     * Holds optional gain configurations. rxConfig and txConfig share the GainConfig type at
     * fields 1 and 2, and spkConfig uses SpeakerGainConfig at field 3. Each is written only when
     * non-null, so a GainSettings with nothing set has an empty body. It is declared directly in
     * Audio and reached through SetGainSettings.settings.
     */
    final class GainSettings extends MessageNano {

        /**
         * GainMode values 0 to 3 for GainConfig.mode, which keeps only these values on read and
         * defaults to 1, GainMode_Adaptive. As members of GainSettings, they are written outside
         * it as GainSettings.GainMode_None and so on.
         */
        public static final int GainMode_None = 0;
        public static final int GainMode_Adaptive = 1;
        public static final int GainMode_NativeAGC = 2;
        public static final int GainMode_Fixed = 3;

        private static volatile GainSettings[] _emptyArray;

        public static GainSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GainSettings[0];
                    }
                }
            }
            return _emptyArray;
        }


        public GainSettings() {
            clear();
        }

        /**
         * Drops all three configs. Since rxConfig and txConfig have the same type, only the field
         * that holds an object tells the two apart.
         */
        public GainSettings clear() {
            rxConfig = null;
            txConfig = null;
            spkConfig = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.rxConfig != null) {
                output.writeMessage(1, this.rxConfig);
            }
            if (this.txConfig != null) {
                output.writeMessage(2, this.txConfig);
            }
            if (this.spkConfig != null) {
                output.writeMessage(3, this.spkConfig);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.rxConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.rxConfig);
            }
            if (this.txConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.txConfig);
            }
            if (this.spkConfig != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.spkConfig);
            }
            return size;
        }

        @Override
        public GainSettings mergeFrom(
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
                    // Tags 10 and 18 both create a GainConfig. Only the tag decides whether the
                    // bytes land in rxConfig or txConfig.
                    case 10: {
                        if (this.rxConfig == null) {
                            this.rxConfig = new GainConfig();
                        }
                        input.readMessage(this.rxConfig);
                        break;
                    }
                    case 18: {
                        if (this.txConfig == null) {
                            this.txConfig = new GainConfig();
                        }
                        input.readMessage(this.txConfig);
                        break;
                    }
                    // Tag 26 is field 3 and creates a SpeakerGainConfig, whose defaults differ
                    // from those of GainConfig.
                    case 26: {
                        if (this.spkConfig == null) {
                            this.spkConfig = new SpeakerGainConfig();
                        }
                        input.readMessage(this.spkConfig);
                        break;
                    }
                }
            }
        }

        /**
         * Parses GainSettings bytes on their own, outside SetGainSettings. MessageNano.mergeFrom
         * checks the final tag, so data that ends inside a field fails with
         * InvalidProtocolBufferNanoException.
         */
        public static GainSettings parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GainSettings(), data);
        }

        public static GainSettings parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new GainSettings().mergeFrom(input);
        }

        /**
         * Null means no config is sent for this slot. Present configs carry their own defaults,
         * not zeros.
         */
        public GainConfig rxConfig;

        public GainConfig txConfig;

        public SpeakerGainConfig spkConfig;



        /**
         * An enabled flag (field 1) and a float scale (field 2), both always written. The float
         * uses wire type 5, a fixed 4-byte little-endian value, so the body is always 2 + 5 = 7
         * bytes, whatever the scale.
         */
        public static final class SpeakerGainConfig extends MessageNano {

            private static volatile SpeakerGainConfig[] _emptyArray;

            public static SpeakerGainConfig[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SpeakerGainConfig[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public SpeakerGainConfig() {
                clear();
            }

            /**
             * Defaults are enabled true and scale 1.0f, not zero. A reader that gets an empty body
             * therefore ends with these values rather than false and 0.
             */
            public SpeakerGainConfig clear() {
                enabled = true;
                scale = 1.0f;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeBool(1, this.enabled);
                // writeFloat puts the float's 32-bit pattern after the tag, so 0.0f and 1000.0f
                // both take 5 bytes for this field.
                output.writeFloat(2, this.scale);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.scale);
                return size;
            }

            @Override
            public SpeakerGainConfig mergeFrom(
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
                            this.enabled = input.readBool();
                            break;
                        }
                        // Tag 21 is field 2 with wire type 5, (2 << 3) | 5, and readFloat consumes
                        // exactly four bytes. A scale sent with any other wire type makes a
                        // different tag and is skipped by default.
                        case 21: {
                            this.scale = input.readFloat();
                            break;
                        }
                    }
                }
            }

            public static SpeakerGainConfig parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SpeakerGainConfig(), data);
            }

            public static SpeakerGainConfig parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SpeakerGainConfig().mergeFrom(input);
            }

            public boolean enabled;

            public float scale;

        }



        /**
         * Three int32 fields: mode (field 1, kept on read only for 0 to 3), targetLeveldB (field
         * 2) and compressionGaindB (field 3), all always written. With the defaults 1, -3 and 9
         * the body is 15 bytes: 2 for mode, 11 for the negative target because int32 negatives
         * take a 10-byte varint, and 2 for the gain.
         */
        public static final class GainConfig extends MessageNano {

            private static volatile GainConfig[] _emptyArray;

            public static GainConfig[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GainConfig[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public GainConfig() {
                clear();
            }

            /**
             * Defaults are not zero. Every field is always written, so a peer reading this class
             * gets them explicitly, and a reader whose input omits a field keeps these values
             * rather than 0.
             */
            public GainConfig clear() {
                mode = 1;
                targetLeveldB = -3;
                compressionGaindB = 9;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.mode);
                // A negative target is written as a 10-byte sign-extended varint, the reason the
                // default instance is 15 bytes instead of 6.
                output.writeInt32(2, this.targetLeveldB);
                output.writeInt32(3, this.compressionGaindB);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.targetLeveldB);
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.compressionGaindB);
                return size;
            }

            @Override
            public GainConfig mergeFrom(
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
                        // Mode values outside 0 to 3 fall to default and are dropped, leaving mode
                        // at 1 on a fresh object. targetLeveldB and compressionGaindB below accept
                        // any int32.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    this.mode = value;
                                    break;
                                default:
                                    continue;
                            }
                            break;
                        }
                        case 16: {
                            this.targetLeveldB = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.compressionGaindB = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static GainConfig parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GainConfig(), data);
            }

            public static GainConfig parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new GainConfig().mergeFrom(input);
            }

            public int mode;

            public int targetLeveldB;

            public int compressionGaindB;

        }
    }



    /**
     * Describes one codec in eight fields numbered 1 to 8, all always written and none validated
     * on read. It is the repeated element of AudioCodecListUpdatedEvent, where each instance gets
     * its own tag and length prefix.
     */
    final class AudioCodecInfo extends MessageNano {

        private static volatile AudioCodecInfo[] _emptyArray;

        /**
         * Supplies the zero-length array that AudioCodecListUpdatedEvent.clear() assigns, so every
         * cleared event shares this one instance.
         */
        public static AudioCodecInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioCodecInfo[0];
                    }
                }
            }
            return _emptyArray;
        }


        public AudioCodecInfo() {
            clear();
        }

        /**
         * All fields reset to 0, false or the empty string. With these values the body is 16
         * bytes, 2 per field.
         */
        public AudioCodecInfo clear() {
            id = 0;
            codecName = "";
            enabled = false;
            samplingRate = 0;
            minBandwidth = 0;
            maxBandwidth = 0;
            priority = 0;
            payloadType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes all eight fields in field order with no null checks. codecName starts as the
            // empty string for that reason.
            output.writeInt32(1, this.id);
            output.writeString(2, this.codecName);
            output.writeBool(3, this.enabled);
            output.writeInt32(4, this.samplingRate);
            output.writeInt32(5, this.minBandwidth);
            output.writeInt32(6, this.maxBandwidth);
            output.writeInt32(7, this.priority);
            output.writeInt32(8, this.payloadType);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.codecName);
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.samplingRate);
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.minBandwidth);
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.maxBandwidth);
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.priority);
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.payloadType);
            return size;
        }

        /**
         * Fields may arrive in any order, and each later value replaces an earlier one. The tags
         * step by 8 because each next field number adds 1 << 3. All use wire type 0 except
         * codecName at 18, which is field 2 with wire type 2.
         */
        @Override
        public AudioCodecInfo mergeFrom(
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
                        this.id = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.codecName = input.readString();
                        break;
                    }
                    case 24: {
                        this.enabled = input.readBool();
                        break;
                    }
                    case 32: {
                        this.samplingRate = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.minBandwidth = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.maxBandwidth = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.priority = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.payloadType = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static AudioCodecInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioCodecInfo(), data);
        }

        public static AudioCodecInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AudioCodecInfo().mergeFrom(input);
        }

        public int id;

        public String codecName;

        public boolean enabled;

        public int samplingRate;

        public int minBandwidth;

        public int maxBandwidth;

        public int priority;

        public int payloadType;

    }




    /**
     * Describes one device: id, friendlyName, role, deviceType and three booleans, all written
     * every time. On read, role is kept only for 0 to 4 and deviceType only for 1 or 2. It is the
     * repeated element of AudioDeviceListUpdatedEvent.
     */
    final class AudioDeviceInfo extends MessageNano {

        private static volatile AudioDeviceInfo[] _emptyArray;

        /**
         * Backs AudioDeviceListUpdatedEvent.clear(), so cleared device-list events share this
         * zero-length array instead of each allocating their own.
         */
        public static AudioDeviceInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioDeviceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }


        public AudioDeviceInfo() {
            clear();
        }

        /**
         * deviceType starts at 1, MediaDeviceType_Capture, because that type has no 0 member.
         * Every other field starts at 0, false or the empty string.
         */
        public AudioDeviceInfo clear() {
            id = 0;
            friendlyName = "";
            role = 0;
            deviceType = 1;
            defaultSystemDevice = false;
            defaultSystemCommDevice = false;
            inadvisable = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // role and deviceType are written as they are. A deviceType of 0 assigned in code is
            // sent, but a reader of this class keeps its default of 1 in that case.
            output.writeInt32(1, this.id);
            output.writeString(2, this.friendlyName);
            output.writeInt32(3, this.role);
            output.writeInt32(4, this.deviceType);
            output.writeBool(5, this.defaultSystemDevice);
            output.writeBool(6, this.defaultSystemCommDevice);
            output.writeBool(7, this.inadvisable);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.friendlyName);
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.role);
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.deviceType);
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.defaultSystemDevice);
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.defaultSystemCommDevice);
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.inadvisable);
            return size;
        }

        @Override
        public AudioDeviceInfo mergeFrom(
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
                        this.id = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.friendlyName = input.readString();
                        break;
                    }
                    // Tag 24 is field 3. Role values outside 0 to 4 are dropped after being read,
                    // and role keeps its earlier value.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.role = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    // Tag 32 is field 4. Only 1 (Capture) and 2 (Render) are kept, so a 0 or a 3
                    // leaves deviceType at its previous value, which is 1 on a fresh object.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                                this.deviceType = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    // Tags 40, 48 and 56 are fields 5 to 7, the three flags, each read with
                    // readBool, where any nonzero varint means true.
                    case 40: {
                        this.defaultSystemDevice = input.readBool();
                        break;
                    }
                    case 48: {
                        this.defaultSystemCommDevice = input.readBool();
                        break;
                    }
                    case 56: {
                        this.inadvisable = input.readBool();
                        break;
                    }
                }
            }
        }

        public static AudioDeviceInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioDeviceInfo(), data);
        }

        public static AudioDeviceInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new AudioDeviceInfo().mergeFrom(input);
        }

        public int id;

        public String friendlyName;

        public int role;

        public int deviceType;

        public boolean defaultSystemDevice;

        public boolean defaultSystemCommDevice;

        public boolean inadvisable;

    }

}
