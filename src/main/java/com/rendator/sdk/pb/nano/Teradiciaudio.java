/*
 * Defines protocol-buffer-nano message classes for an audio command and event channel:
 * TeradiciAudioApi carries a phoneHandle plus any sub-commands that are set, and
 * TeradiciAudioEvents carries a phoneHandle plus any event sub-messages that are set. Every class
 * with fields follows the same cycle: clear sets defaults and marks the cached size unknown,
 * computeSerializedSize sums the field sizes, writeTo emits the fields in field-number order, and
 * mergeFrom loops over wire tags, handling known ones and skipping the rest until tag 0. Nested
 * messages are written only when non-null; when read, they are created on first sight and merged
 * into on repeats. Device and codec lists grow by appending. Int fields that hold one of the
 * constants at the end are checked against those constants while parsing, and values outside the
 * listed set are dropped.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Nested classes and fields declared in an interface are implicitly public and static, and the
 * fields are also final. That is why the message classes can use the bare constant names, such as
 * TeradiciAudioDeviceRole_Headset, as case labels in their mergeFrom switches.
 */
public interface Teradiciaudio {

	// Api
	
	public static final class TeradiciAudioApi extends MessageNano {
	    /**
	     * TeradiciAudioApi is the command envelope: field 1 is phoneHandle and fields 2 to 20 are
	     * nineteen optional sub-command messages. The shared zero-length array below serves
	     * callers that need an empty TeradiciAudioApi[] without allocating a fresh one each time.
	     */
	    private static volatile TeradiciAudioApi[] _emptyArray;
	    /**
	     * Uses double-checked locking: the unsynchronized null test keeps the common path
	     * lock-free once the array exists. The volatile field ensures that a thread which sees it
	     * non-null also sees the fully built array.
	     */
	    public static TeradiciAudioApi[] emptyArray() {
	    // Lazily initializes the empty array
	        if (_emptyArray == null) {
	            // The lock is the library-wide InternalNano.LAZY_INIT_LOCK, not a per-class lock.
	            // The second null test inside is required because another thread may have created
	            // the array between the first test and taking the lock, and without it two
	            // different arrays could be handed out.
	            synchronized (
	                InternalNano.LAZY_INIT_LOCK) {
	                if (_emptyArray == null) {
	                    _emptyArray = new TeradiciAudioApi[0];
	                }
	            }
	        }
	        return _emptyArray;
	    }

	    /**
	     * QueryDeviceList has no fields, so its whole meaning is its presence in field 2 of the
	     * envelope. It does not override writeTo or computeSerializedSize, so it inherits the base
	     * MessageNano versions, which emit nothing and size to zero. Inside the parent it
	     * therefore costs two bytes: tag 18 and a length of 0.
	     */
	    public static final class QueryDeviceList extends MessageNano {
	        private static volatile QueryDeviceList[] _emptyArray;
	        public static QueryDeviceList[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new QueryDeviceList[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * Routes construction through clear so that default values are defined in one place.
	         * The same method can then recycle an instance for another parse.
	         */
	        public QueryDeviceList() {
	            clear();
	        }

	        public QueryDeviceList clear() {
	            // Setting cachedSize to -1 marks the serialized size as unknown. The next size
	            // query then recomputes it instead of reusing a value from before the reset.
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public QueryDeviceList mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            // Each pass reads one tag. Known field tags are consumed in their case and the
	            // loop continues, so the loop ends only through one of the return statements.
	            while (true) {
	                int tag = input.readTag();
	                switch (tag) {
	                    // readTag yields 0 at the end of the buffer, or at the length limit pushed
	                    // by a parent's readMessage. This is the normal way parsing finishes.
	                    case 0:
	                        return this;
	                    // Java picks the default branch only when no case matches, even though it
	                    // is written first. Unrecognized fields are skipped and not kept anywhere,
	                    // so they are lost if this message is re-serialized.
	                    default: {
	                        // parseUnknownField returns false when the tag cannot be skipped as a
	                        // normal field, such as an end-group tag. Parsing then stops and keeps
	                        // whatever was read so far.
	                        if (!WireFormatNano.parseUnknownField(input, tag)) {
	                            return this;
	                        }
	                        break;
	                    }
	                }
	            }
	        }

	        /**
	         * MessageNano.mergeFrom wraps the bytes and parses into the new instance. It then
	         * requires that the last tag read was 0, so input that stops early on an end-group tag
	         * is rejected with InvalidProtocolBufferNanoException rather than returned
	         * half-parsed.
	         */
	        public static QueryDeviceList parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new QueryDeviceList(), data);
	        }

	        /**
	         * Unlike the byte-array overload, this one does not check how parsing ended. The
	         * stream is left positioned after the last tag consumed, which lets a caller read
	         * further data from the same stream.
	         */
	        public static QueryDeviceList parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new QueryDeviceList().mergeFrom(input);
	        }
	    }

	    /**
	     * SetCaptureDevice carries deviceId in field 1 and role in field 2. Its wire layout
	     * matches SetRenderDevice exactly, so only the envelope field it sits in (3 here, 4 there)
	     * tells the receiver which one was sent.
	     */
	    public static final class SetCaptureDevice extends MessageNano {
	        private static volatile SetCaptureDevice[] _emptyArray;
	        public static SetCaptureDevice[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetCaptureDevice[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * deviceId is a plain int32 with no range check on either side. A negative id is
	         * sign-extended to a 10-byte varint, so -1 makes this message 13 bytes instead of 4.
	         */
	        public int deviceId;
	        /**
	         * role is expected to be one of the TeradiciAudioDeviceRole constants (0, 1 or 2).
	         * writeTo sends whatever int is stored, but mergeFrom accepts only those three values.
	         */
	        public int role;

	        public SetCaptureDevice() {
	            clear();
	        }

	        /**
	         * Returns this so that a reset can be chained, for example new
	         * SetCaptureDevice().clear().mergeFrom(input) style use, although the constructor
	         * already calls it.
	         */
	        public SetCaptureDevice clear() {
	            deviceId = 0;
	            role = 0;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // Both fields are written even when they hold the default 0. A freshly cleared
	            // instance still encodes as four bytes: tag 8, value 0, tag 16, value 0.
	            output.writeInt32(1, deviceId);
	            output.writeInt32(2, role);
	            // Calling super last keeps the field output first. The base MessageNano
	            // contributes nothing here, since this class has no extension storage.
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            // Starts from the base size of 0, then adds tag plus varint for each field. For
	            // example, deviceId 300 needs a 2-byte varint, so 1+2 for field 1 and 1+1 for role
	            // 1 give 5 bytes.
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, deviceId);
	            size += CodedOutputByteBufferNano.computeInt32Size(2, role);
	            return size;
	        }

	        @Override
	        public SetCaptureDevice mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                    // Tag 8 is field 1 shifted left three bits with wire type 0 (varint). A
	                    // repeated occurrence overwrites, so the last deviceId in the input wins.
	                    case 8: {
	                        deviceId = input.readInt32();
	                        break;
	                    }
	                    // Tag 16 is field 2, varint. The value is read into a local first, so it
	                    // can be tested before it reaches the field.
	                    case 16: {
	                        int value = input.readInt32();
	                        // Only the three role constants are accepted. A value such as 5 is
	                        // consumed from the input but discarded, leaving role at its previous
	                        // value, which is 0 after clear.
	                        switch (value) {
	                            case TeradiciAudioDeviceRole_None:
	                            case TeradiciAudioDeviceRole_Headset:
	                            case TeradiciAudioDeviceRole_SpeakerPhone:
	                                role = value;
	                                break;
	                        }
	                        break;
	                    }
	                }
	            }
	        }

	        /**
	         * Convenience entry point: a fresh instance is filled from the whole array, and the
	         * end-of-input check described on the envelope's byte-array parseFrom applies.
	         */
	        public static SetCaptureDevice parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetCaptureDevice(), data);
	        }

	        public static SetCaptureDevice parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetCaptureDevice().mergeFrom(input);
	        }
	    }

	    /**
	     * SetRenderDevice uses the same deviceId and role layout as SetCaptureDevice. It is
	     * distinct only by type and by sitting in field 4 of the envelope.
	     */
	    public static final class SetRenderDevice extends MessageNano {
	        private static volatile SetRenderDevice[] _emptyArray;
	        public static SetRenderDevice[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetRenderDevice[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * deviceId is an unchecked int32; only the receiver decides whether an id is valid.
	         */
	        public int deviceId;
	        /**
	         * As with capture, only roles 0 to 2 survive parsing, while any int can be written.
	         */
	        public int role;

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
	                throws java.io.IOException {
	            // Written unconditionally. deviceId 2 with role 2 encodes as 08 02 10 02 in hex,
	            // four bytes.
	            output.writeInt32(1, deviceId);
	            output.writeInt32(2, role);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            // Mirrors writeTo field by field. If a field is added to one method but not the
	            // other, the length prefix a parent writes will not match the bytes actually
	            // emitted.
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, deviceId);
	            size += CodedOutputByteBufferNano.computeInt32Size(2, role);
	            return size;
	        }

	        @Override
	        public SetRenderDevice mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                    // Field 1, varint. Duplicate occurrences keep the last value.
	                    case 8: {
	                        deviceId = input.readInt32();
	                        break;
	                    }
	                    case 16: {
	                        int value = input.readInt32();
	                        // Unknown role values are dropped silently. The receiver cannot tell
	                        // "role omitted" from "role rejected", since both leave the cleared
	                        // default 0 (TeradiciAudioDeviceRole_None).
	                        switch (value) {
	                            case TeradiciAudioDeviceRole_None:
	                            case TeradiciAudioDeviceRole_Headset:
	                            case TeradiciAudioDeviceRole_SpeakerPhone:
	                                role = value;
	                                break;
	                        }
	                        break;
	                    }
	                }
	            }
	        }

	        public static SetRenderDevice parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetRenderDevice(), data);
	        }

	        public static SetRenderDevice parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetRenderDevice().mergeFrom(input);
	        }
	    }

	    /**
	     * PlaySound asks for playback of resourceUri with a device role and a repeat flag. The
	     * role is field 1 here, unlike the device-selection messages where it is field 2.
	     */
	    public static final class PlaySound extends MessageNano {
	        private static volatile PlaySound[] _emptyArray;
	        public static PlaySound[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new PlaySound[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * role is field 1, filtered on read to the three TeradiciAudioDeviceRole constants.
	         */
	        public int role;
	        /**
	         * clear starts resourceUri as an empty string. writeTo and computeSerializedSize
	         * encode it unconditionally, so callers should not assign null.
	         */
	        public String resourceUri;
	        /**
	         * repeat is a boolean sent as a one-byte varint, so it costs two bytes on the wire
	         * even when false.
	         */
	        public boolean repeat;

	        public PlaySound() {
	            clear();
	        }

	        public PlaySound clear() {
	            role = 0;
	            resourceUri = "";
	            repeat = false;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            output.writeInt32(1, role);
	            // writeString emits tag 18, a varint byte length and the UTF-8 bytes. The length
	            // counts encoded bytes, not characters, so non-ASCII text takes more than one byte
	            // per character.
	            output.writeString(2, resourceUri);
	            output.writeBool(3, repeat);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            // Example with role 2, a 10-character ASCII resourceUri and repeat true: (1+1) +
	            // (1+1+10) + (1+1) = 16 bytes.
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, role);
	            size += CodedOutputByteBufferNano.computeStringSize(2, resourceUri);
	            size += CodedOutputByteBufferNano.computeBoolSize(3, repeat);
	            return size;
	        }

	        @Override
	        public PlaySound mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Field 1 here is the role and goes through the same three-value
	                        // filter used elsewhere in the file.
	                        int value = input.readInt32();
	                        switch (value) {
	                            case TeradiciAudioDeviceRole_None:
	                            case TeradiciAudioDeviceRole_Headset:
	                            case TeradiciAudioDeviceRole_SpeakerPhone:
	                                role = value;
	                                break;
	                        }
	                        break;
	                    }
	                    // Tag 18 is field 2 with wire type 2 (length-delimited). readString
	                    // decodes the bytes as UTF-8.
	                    case 18: {
	                        resourceUri = input.readString();
	                        break;
	                    }
	                    // Tag 24 is field 3, varint. readBool treats any nonzero varint as true.
	                    case 24: {
	                        repeat = input.readBool();
	                        break;
	                    }
	                }
	            }
	        }

	        public static PlaySound parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new PlaySound(), data);
	        }

	        public static PlaySound parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new PlaySound().mergeFrom(input);
	        }
	    }

	    /**
	     * StopPlaySound carries a single int32 soundHandle in field 1, with no range check.
	     */
	    public static final class StopPlaySound extends MessageNano {
	        private static volatile StopPlaySound[] _emptyArray;
	        public static StopPlaySound[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new StopPlaySound[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * soundHandle is 0 after clear. Because writeTo always emits it, a default instance
	         * still sends an explicit 0.
	         */
	        public int soundHandle;

	        public StopPlaySound() {
	            clear();
	        }

	        public StopPlaySound clear() {
	            soundHandle = 0;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // Two bytes for small non-negative handles, up to 11 bytes for negative ones.
	            output.writeInt32(1, soundHandle);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, soundHandle);
	            return size;
	        }

	        @Override
	        public StopPlaySound mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // The last soundHandle in the input wins if field 1 appears more than
	                        // once.
	                        soundHandle = input.readInt32();
	                        break;
	                    }
	                }
	            }
	        }

	        public static StopPlaySound parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new StopPlaySound(), data);
	        }

	        public static StopPlaySound parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new StopPlaySound().mergeFrom(input);
	        }
	    }

	    /**
	     * QueryCodecList, like QueryDeviceList, has no fields. Presence in envelope field 7 is the
	     * whole request, and it encodes as two bytes there: tag 58 and length 0.
	     */
	    public static final class QueryCodecList extends MessageNano {
	        private static volatile QueryCodecList[] _emptyArray;
	        public static QueryCodecList[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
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
	         * Only the cached size needs resetting, since there are no fields.
	         */
	        public QueryCodecList clear() {
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public QueryCodecList mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new QueryCodecList(), data);
	        }

	        public static QueryCodecList parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new QueryCodecList().mergeFrom(input);
	        }
	    }

	    /**
	     * SetCodecEnabled pairs a codecId (field 1) with an enabled flag (field 2). Neither value
	     * is checked against any list here.
	     */
	    public static final class SetCodecEnabled extends MessageNano {
	        private static volatile SetCodecEnabled[] _emptyArray;
	        public static SetCodecEnabled[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetCodecEnabled[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * codecId is a raw int32, so a negative id costs 10 bytes.
	         */
	        public int codecId;
	        /**
	         * enabled defaults to false. Because it is always written, the receiver sees an
	         * explicit false rather than a missing field.
	         */
	        public boolean enabled;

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
	                throws java.io.IOException {
	            output.writeInt32(1, codecId);
	            // writeBool emits 0 or 1 as a single varint byte after tag 16.
	            output.writeBool(2, enabled);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            // Example with codecId 5 and enabled true: (1+1) + (1+1) = 4 bytes. With codecId
	            // 200 the varint grows to 2 bytes, giving 5.
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, codecId);
	            size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
	            return size;
	        }

	        @Override
	        public SetCodecEnabled mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Field 1, varint; the last occurrence wins.
	                        codecId = input.readInt32();
	                        break;
	                    }
	                    case 16: {
	                        // Field 2, varint. Any nonzero value reads as true.
	                        enabled = input.readBool();
	                        break;
	                    }
	                }
	            }
	        }

	        public static SetCodecEnabled parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetCodecEnabled(), data);
	        }

	        public static SetCodecEnabled parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetCodecEnabled().mergeFrom(input);
	        }
	    }

	    /**
	     * SetCodecPriority carries codecId in field 1 and priority in field 2, both unchecked
	     * int32 values.
	     */
	    public static final class SetCodecPriority extends MessageNano {
	        private static volatile SetCodecPriority[] _emptyArray;
	        public static SetCodecPriority[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetCodecPriority[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public int codecId;
	        /**
	         * priority has no defined range in this code; whatever int is set is sent as-is.
	         */
	        public int priority;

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
	                throws java.io.IOException {
	            output.writeInt32(1, codecId);
	            // Both fields are written even at 0, so the message is at least 4 bytes.
	            output.writeInt32(2, priority);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            // Each int32 adds one tag byte plus 1 to 5 varint bytes, or 10 if negative.
	            // codecId 1 and priority 1000 give 2 + 3 = 5 bytes.
	            size += CodedOutputByteBufferNano.computeInt32Size(1, codecId);
	            size += CodedOutputByteBufferNano.computeInt32Size(2, priority);
	            return size;
	        }

	        @Override
	        public SetCodecPriority mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        codecId = input.readInt32();
	                        break;
	                    }
	                    case 16: {
	                        // Field 2 is a plain int32 with no filtering, unlike role fields
	                        // elsewhere.
	                        priority = input.readInt32();
	                        break;
	                    }
	                }
	            }
	        }

	        public static SetCodecPriority parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetCodecPriority(), data);
	        }

	        public static SetCodecPriority parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetCodecPriority().mergeFrom(input);
	        }
	    }

	    /**
	     * SetMicMute holds one boolean in field 1, named enabled. It is wire-identical to
	     * SetSpeakerMute and is told apart only by envelope field 9 versus 10.
	     */
	    public static final class SetMicMute extends MessageNano {
	        private static volatile SetMicMute[] _emptyArray;
	        public static SetMicMute[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetMicMute[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * The flag's meaning comes from the name as it stands, enabled, and the code does
	         * nothing with it beyond carrying it.
	         */
	        public boolean enabled;

	        public SetMicMute() {
	            clear();
	        }

	        public SetMicMute clear() {
	            enabled = false;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // Always exactly two bytes on the wire: tag 8 followed by 0 or 1.
	            output.writeBool(1, enabled);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            // Constant result of 2, since a bool's size does not depend on its value.
	            size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
	            return size;
	        }

	        @Override
	        public SetMicMute mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Field 1, varint; nonzero reads as true and the last occurrence wins.
	                        enabled = input.readBool();
	                        break;
	                    }
	                }
	            }
	        }

	        public static SetMicMute parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetMicMute(), data);
	        }

	        public static SetMicMute parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetMicMute().mergeFrom(input);
	        }
	    }

	    /**
	     * SetSpeakerMute is the same one-boolean layout as SetMicMute, carried in envelope field
	     * 10.
	     */
	    public static final class SetSpeakerMute extends MessageNano {
	        private static volatile SetSpeakerMute[] _emptyArray;
	        public static SetSpeakerMute[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetSpeakerMute[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public boolean enabled;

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
	                throws java.io.IOException {
	            // Two bytes, written unconditionally.
	            output.writeBool(1, enabled);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
	            return size;
	        }

	        @Override
	        public SetSpeakerMute mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // As with the mic variant, a repeated field 1 overwrites the earlier
	                        // value.
	                        enabled = input.readBool();
	                        break;
	                    }
	                }
	            }
	        }

	        public static SetSpeakerMute parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetSpeakerMute(), data);
	        }

	        public static SetSpeakerMute parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetSpeakerMute().mergeFrom(input);
	        }
	    }

	    /**
	     * SetMicVolume carries a single int32 level in field 1. No bounds are enforced when
	     * writing or reading.
	     */
	    public static final class SetMicVolume extends MessageNano {
	        private static volatile SetMicVolume[] _emptyArray;
	        public static SetMicVolume[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetMicVolume[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * level is 0 after clear, and that 0 is still sent explicitly.
	         */
	        public int level;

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
	                throws java.io.IOException {
	            // Size depends on magnitude: level 50 takes tag plus 1 byte (2 total), level 200
	            // takes tag plus 2 bytes (3 total), and a negative level takes 11.
	            output.writeInt32(1, level);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, level);
	            return size;
	        }

	        @Override
	        public SetMicVolume mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Any int32 is accepted; range checking, if any, is left to the
	                        // receiver.
	                        level = input.readInt32();
	                        break;
	                    }
	                }
	            }
	        }

	        public static SetMicVolume parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetMicVolume(), data);
	        }

	        public static SetMicVolume parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetMicVolume().mergeFrom(input);
	        }
	    }

	    /**
	     * SetSpeakerVolume mirrors SetMicVolume and rides in envelope field 12 instead of 11.
	     */
	    public static final class SetSpeakerVolume extends MessageNano {
	        private static volatile SetSpeakerVolume[] _emptyArray;
	        public static SetSpeakerVolume[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetSpeakerVolume[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public int level;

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
	                throws java.io.IOException {
	            // Same encoding as the mic variant: tag 8 and a varint level.
	            output.writeInt32(1, level);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, level);
	            return size;
	        }

	        @Override
	        public SetSpeakerVolume mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Last occurrence wins; values are not clamped.
	                        level = input.readInt32();
	                        break;
	                    }
	                }
	            }
	        }

	        public static SetSpeakerVolume parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetSpeakerVolume(), data);
	        }

	        public static SetSpeakerVolume parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetSpeakerVolume().mergeFrom(input);
	        }
	    }

	    /**
	     * QueryDeviceVolume has no fields. Presence in envelope field 13 (tag 106) is the request,
	     * encoded as two bytes.
	     */
	    public static final class QueryDeviceVolume extends MessageNano {
	        private static volatile QueryDeviceVolume[] _emptyArray;
	        public static QueryDeviceVolume[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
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
	        public QueryDeviceVolume mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new QueryDeviceVolume(), data);
	        }

	        public static QueryDeviceVolume parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new QueryDeviceVolume().mergeFrom(input);
	        }
	    }

	    /**
	     * SetEchoCancellationMode selects a mode (field 2) for a device role (field 1). Both are
	     * validated on read against their constant sets.
	     */
	    public static final class SetEchoCancellationMode extends MessageNano {
	        private static volatile SetEchoCancellationMode[] _emptyArray;
	        public static SetEchoCancellationMode[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetEchoCancellationMode[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * role is accepted on read only as 0, 1 or 2.
	         */
	        public int role;
	        /**
	         * mode is accepted on read only as one of the seven TeradiciEchoCancellationMode
	         * constants, 0 to 6.
	         */
	        public int mode;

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
	                throws java.io.IOException {
	            // Both values are written without validation, so an out-of-range mode is sent but
	            // dropped by a receiver using this same mergeFrom.
	            output.writeInt32(1, role);
	            output.writeInt32(2, mode);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            // Valid roles and modes are all below 128, so each field costs exactly two bytes
	            // and a valid message is 4 bytes.
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, role);
	            size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
	            return size;
	        }

	        @Override
	        public SetEchoCancellationMode mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Role filter, identical to the one in the device-selection messages.
	                        int value = input.readInt32();
	                        switch (value) {
	                            case TeradiciAudioDeviceRole_None:
	                            case TeradiciAudioDeviceRole_Headset:
	                            case TeradiciAudioDeviceRole_SpeakerPhone:
	                                role = value;
	                                break;
	                        }
	                        break;
	                    }
	                    case 16: {
	                        int value = input.readInt32();
	                        // A mode of 7 or -1 is read and discarded, and mode keeps its earlier
	                        // value (0, TeradiciEchoCancellationMode_None, after clear).
	                        switch (value) {
	                            case TeradiciEchoCancellationMode_None:
	                            case TeradiciEchoCancellationMode_AggressiveEchoCancellation:
	                            case TeradiciEchoCancellationMode_DefaultEchoCancellation:
	                            case TeradiciEchoCancellationMode_LoudSpeakerphoneEchoSuppression:
	                            case TeradiciEchoCancellationMode_SpeakerphoneEchoSuppression:
	                            case TeradiciEchoCancellationMode_LoudEarpieceEchoSuppression:
	                            case TeradiciEchoCancellationMode_EarpieceEchoSuppression:
	                                mode = value;
	                                break;
	                        }
	                        break;
	                    }
	                }
	            }
	        }

	        public static SetEchoCancellationMode parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetEchoCancellationMode(), data);
	        }

	        public static SetEchoCancellationMode parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetEchoCancellationMode().mergeFrom(input);
	        }
	    }

	    /**
	     * SetNoiseSuppressionMode has the same role-plus-mode shape as the echo message, but mode
	     * is checked against the five TeradiciNoiseSuppressionMode constants.
	     */
	    public static final class SetNoiseSuppressionMode extends MessageNano {
	        private static volatile SetNoiseSuppressionMode[] _emptyArray;
	        public static SetNoiseSuppressionMode[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetNoiseSuppressionMode[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public int role;
	        /**
	         * Accepted range on read is 0 to 4; anything else is ignored.
	         */
	        public int mode;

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
	                throws java.io.IOException {
	            // Written in field order with no checks, 4 bytes for any in-range pair.
	            output.writeInt32(1, role);
	            output.writeInt32(2, mode);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, role);
	            size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
	            return size;
	        }

	        @Override
	        public SetNoiseSuppressionMode mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                            // Same three-value role filter as the other role fields.
	                            case TeradiciAudioDeviceRole_None:
	                            case TeradiciAudioDeviceRole_Headset:
	                            case TeradiciAudioDeviceRole_SpeakerPhone:
	                                role = value;
	                                break;
	                        }
	                        break;
	                    }
	                    case 16: {
	                        int value = input.readInt32();
	                        // Out-of-range values such as 5 are dropped. Because 0 is also the
	                        // None constant, a dropped mode is indistinguishable from an explicit
	                        // None.
	                        switch (value) {
	                            case TeradiciNoiseSuppressionMode_None:
	                            case TeradiciNoiseSuppressionMode_Low:
	                            case TeradiciNoiseSuppressionMode_Moderate:
	                            case TeradiciNoiseSuppressionMode_High:
	                            case TeradiciNoiseSuppressionMode_VeryHigh:
	                                mode = value;
	                                break;
	                        }
	                        break;
	                    }
	                }
	            }
	        }

	        public static SetNoiseSuppressionMode parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetNoiseSuppressionMode(), data);
	        }

	        public static SetNoiseSuppressionMode parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetNoiseSuppressionMode().mergeFrom(input);
	        }
	    }

	    /**
	     * SetOnHook sends a single boolean hook state in field 1, carried in envelope field 18.
	     */
	    public static final class SetOnHook extends MessageNano {
	        private static volatile SetOnHook[] _emptyArray;
	        public static SetOnHook[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetOnHook[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public boolean onHook;

	        public SetOnHook() {
	            clear();
	        }

	        public SetOnHook clear() {
	            onHook = false;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // Two bytes always: tag 8 and 0 or 1.
	            output.writeBool(1, onHook);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeBoolSize(1, onHook);
	            return size;
	        }

	        @Override
	        public SetOnHook mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // The last value wins if the field repeats.
	                        onHook = input.readBool();
	                        break;
	                    }
	                }
	            }
	        }

	        public static SetOnHook parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetOnHook(), data);
	        }

	        public static SetOnHook parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetOnHook().mergeFrom(input);
	        }
	    }

	    /**
	     * QueryOnHook is another field-less presence message, sent in envelope field 17 as tag 138
	     * plus a zero length.
	     */
	    public static final class QueryOnHook extends MessageNano {
	        private static volatile QueryOnHook[] _emptyArray;
	        public static QueryOnHook[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new QueryOnHook[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public QueryOnHook() {
	            clear();
	        }

	        public QueryOnHook clear() {
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public QueryOnHook mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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

	        public static QueryOnHook parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new QueryOnHook(), data);
	        }

	        public static QueryOnHook parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new QueryOnHook().mergeFrom(input);
	        }
	    }

	    /**
	     * SetRinging carries one boolean, ringingOn, in field 1, within envelope field 19.
	     */
	    public static final class SetRinging extends MessageNano {
	        private static volatile SetRinging[] _emptyArray;
	        public static SetRinging[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetRinging[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public boolean ringingOn;

	        public SetRinging() {
	            clear();
	        }

	        public SetRinging clear() {
	            ringingOn = false;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // Always two bytes, even when ringingOn is false.
	            output.writeBool(1, ringingOn);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeBoolSize(1, ringingOn);
	            return size;
	        }

	        @Override
	        public SetRinging mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Nonzero varint reads as true.
	                        ringingOn = input.readBool();
	                        break;
	                    }
	                }
	            }
	        }

	        public static SetRinging parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetRinging(), data);
	        }

	        public static SetRinging parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new SetRinging().mergeFrom(input);
	        }
	    }

	    /**
	     * InitializeHid has no fields. Its presence in envelope field 20 (tag 162) is the entire
	     * request.
	     */
	    public static final class InitializeHid extends MessageNano {
	        private static volatile InitializeHid[] _emptyArray;
	        public static InitializeHid[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new InitializeHid[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public InitializeHid() {
	            clear();
	        }

	        public InitializeHid clear() {
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public InitializeHid mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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

	        public static InitializeHid parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new InitializeHid(), data);
	        }

	        public static InitializeHid parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new InitializeHid().mergeFrom(input);
	        }
	    }

	    /**
	     * phoneHandle is envelope field 1. It is always written, so even a command with no
	     * sub-messages costs at least two bytes.
	     */
	    public int phoneHandle;
	    /**
	     * Each sub-command field is null when absent. Nothing here stops several from being set at
	     * once; writeTo sends every non-null one, and mergeFrom fills every one it meets.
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
	    /**
	     * setCodecPriority is declared after setNoiseSuppressionMode because it uses field 16.
	     * Field numbers, not declaration order, fix the wire layout.
	     */
	    public SetCodecPriority setCodecPriority;
	    public QueryOnHook queryOnHook;
	    public SetOnHook setOnHook;
	    public SetRinging setRinging;
	    public InitializeHid initializeHid;

	    public TeradiciAudioApi() {
	        clear();
	    }

	    /**
	     * Nulls every sub-command reference rather than clearing the child objects. Any child
	     * still held elsewhere keeps its values.
	     */
	    public TeradiciAudioApi clear() {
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
		queryOnHook = null;
		setOnHook = null;
		setRinging = null;
		initializeHid = null;
	        cachedSize = -1;
	        return this;
	    }

	    @Override
	    public void writeTo(CodedOutputByteBufferNano output)
	            throws java.io.IOException {
	        // Written first and unconditionally, matching field 1 in mergeFrom's tag 8 case.
	        output.writeInt32(1, phoneHandle);
	        // Null means absent, and an absent sub-command produces no bytes at all. A present but
	        // empty child such as QueryDeviceList still produces a tag and a zero length.
	        if (queryDeviceList != null) {
	            // writeMessage writes the tag, then the child's cached size as the length prefix,
	            // then the child's bytes. The parent's size computation must run first so that
	            // cached size is current, which MessageNano.toByteArray does before writing.
	            output.writeMessage(2, queryDeviceList);
	        }
	        if (setCaptureDevice != null) {
	            output.writeMessage(3, setCaptureDevice);
	        }
	        if (setRenderDevice != null) {
	            output.writeMessage(4, setRenderDevice);
	        }
	        if (playSound != null) {
	            output.writeMessage(5, playSound);
	        }
	        if (stopPlaySound != null) {
	            output.writeMessage(6, stopPlaySound);
	        }
	        if (queryCodecList != null) {
	            output.writeMessage(7, queryCodecList);
	        }
	        if (setCodecEnabled != null) {
	            output.writeMessage(8, setCodecEnabled);
	        }
	        if (setMicMute != null) {
	            output.writeMessage(9, setMicMute);
	        }
	        if (setSpeakerMute != null) {
	            output.writeMessage(10, setSpeakerMute);
	        }
	        if (setMicVolume != null) {
	            output.writeMessage(11, setMicVolume);
	        }
	        if (setSpeakerVolume != null) {
	            output.writeMessage(12, setSpeakerVolume);
	        }
	        if (queryDeviceVolume != null) {
	            output.writeMessage(13, queryDeviceVolume);
	        }
	        if (setEchoCancellationMode != null) {
	            output.writeMessage(14, setEchoCancellationMode);
	        }
	        if (setNoiseSuppressionMode != null) {
	            output.writeMessage(15, setNoiseSuppressionMode);
	        }
	        // Field 16 and above need a 2-byte tag, because (16 << 3) | 2 = 130 exceeds the
	        // single-byte varint limit of 127. Fields 16 to 20 therefore cost one byte more each
	        // than fields 2 to 15.
	        if (setCodecPriority != null) {
	            output.writeMessage(16, setCodecPriority);
	        }
		if (queryOnHook != null) {
	            output.writeMessage(17, queryOnHook);
		}
		if (setOnHook != null) {
	            output.writeMessage(18, setOnHook);
		}
		if (setRinging != null) {
	            output.writeMessage(19, setRinging);
		}
		if (initializeHid != null) {
	            output.writeMessage(20, initializeHid);
		}
	        // Base MessageNano adds nothing; the call keeps the same shape as the other classes.
	        super.writeTo(output);
	    }

	    @Override
	    protected int computeSerializedSize() {
	        // Example with phoneHandle 7 and only setCaptureDevice set (deviceId 3, role 1): 2 for
	        // field 1, plus tag 26, length 4 and 4 body bytes for field 3, giving 8 bytes.
	        int size = super.computeSerializedSize();
	        size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
	        if (queryDeviceList != null) {
	            // computeMessageSize asks the child for its serialized size, which also refreshes
	            // the child's cachedSize used later by writeMessage.
	            size += CodedOutputByteBufferNano.computeMessageSize(2, queryDeviceList);
	        }
	        if (setCaptureDevice != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(3, setCaptureDevice);
	        }
	        if (setRenderDevice != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(4, setRenderDevice);
	        }
	        if (playSound != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(5, playSound);
	        }
	        if (stopPlaySound != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(6, stopPlaySound);
	        }
	        if (queryCodecList != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(7, queryCodecList);
	        }
	        if (setCodecEnabled != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(8, setCodecEnabled);
	        }
	        if (setMicMute != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(9, setMicMute);
	        }
	        if (setSpeakerMute != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(10, setSpeakerMute);
	        }
	        if (setMicVolume != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(11, setMicVolume);
	        }
	        if (setSpeakerVolume != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(12, setSpeakerVolume);
	        }
	        if (queryDeviceVolume != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(13, queryDeviceVolume);
	        }
	        if (setEchoCancellationMode != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(14, setEchoCancellationMode);
	        }
	        if (setNoiseSuppressionMode != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(15, setNoiseSuppressionMode);
	        }
	        if (setCodecPriority != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(16, setCodecPriority);
	        }
		// These four fields use 2-byte tags (138, 146, 154, 162), consistent with the note on
		// field 16.
		if (queryOnHook != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(17, queryOnHook);
		}
		if (setOnHook != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(18, setOnHook);
		}
		if (setRinging != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(19, setRinging);
		}
		if (initializeHid != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(20, initializeHid);
		}
	        return size;
	    }

	    @Override
	    public TeradiciAudioApi mergeFrom(
	            CodedInputByteBufferNano input)
	            throws java.io.IOException {
	        // Dispatches on the full tag value, which combines field number and wire type. A known
	        // field number arriving with an unexpected wire type falls through to the default skip
	        // path.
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
	                // Field 1, varint; the last phoneHandle wins.
	                case 8: {
	                    phoneHandle = input.readInt32();
	                    break;
	                }
	                // Tag 18 is field 2, length-delimited. The child is created on first sight and
	                // reused afterwards, so two occurrences merge into one object instead of
	                // replacing it.
	                case 18: {
	                    if (queryDeviceList == null) {
	                        queryDeviceList = new QueryDeviceList();
	                    }
	                    // readMessage reads the length prefix, limits the input to that many
	                    // bytes, runs the child's mergeFrom until it sees tag 0 at the limit, then
	                    // restores the outer limit.
	                    input.readMessage(queryDeviceList);
	                    break;
	                }
	                // Field 3. A second SetCaptureDevice in the same input updates only the fields
	                // it carries, and the last value wins for each.
	                case 26: {
	                    if (setCaptureDevice == null) {
	                        setCaptureDevice = new SetCaptureDevice();
	                    }
	                    input.readMessage(setCaptureDevice);
	                    break;
	                }
	                case 34: {
	                    if (setRenderDevice == null) {
	                        setRenderDevice = new SetRenderDevice();
	                    }
	                    input.readMessage(setRenderDevice);
	                    break;
	                }
	                // Field 5; PlaySound's string and flags merge the same way, with later values
	                // overwriting earlier ones.
	                case 42: {
	                    if (playSound == null) {
	                        playSound = new PlaySound();
	                    }
	                    input.readMessage(playSound);
	                    break;
	                }
	                case 50: {
	                    if (stopPlaySound == null) {
	                        stopPlaySound = new StopPlaySound();
	                    }
	                    input.readMessage(stopPlaySound);
	                    break;
	                }
	                case 58: {
	                    if (queryCodecList == null) {
	                        queryCodecList = new QueryCodecList();
	                    }
	                    input.readMessage(queryCodecList);
	                    break;
	                }
	                case 66: {
	                    if (setCodecEnabled == null) {
	                        setCodecEnabled = new SetCodecEnabled();
	                    }
	                    input.readMessage(setCodecEnabled);
	                    break;
	                }
	                case 74: {
	                    if (setMicMute == null) {
	                        setMicMute = new SetMicMute();
	                    }
	                    input.readMessage(setMicMute);
	                    break;
	                }
	                case 82: {
	                    if (setSpeakerMute == null) {
	                        setSpeakerMute = new SetSpeakerMute();
	                    }
	                    input.readMessage(setSpeakerMute);
	                    break;
	                }
	                case 90: {
	                    if (setMicVolume == null) {
	                        setMicVolume = new SetMicVolume();
	                    }
	                    input.readMessage(setMicVolume);
	                    break;
	                }
	                case 98: {
	                    if (setSpeakerVolume == null) {
	                        setSpeakerVolume = new SetSpeakerVolume();
	                    }
	                    input.readMessage(setSpeakerVolume);
	                    break;
	                }
	                case 106: {
	                    if (queryDeviceVolume == null) {
	                        queryDeviceVolume = new QueryDeviceVolume();
	                    }
	                    input.readMessage(queryDeviceVolume);
	                    break;
	                }
	                case 114: {
	                    if (setEchoCancellationMode == null) {
	                        setEchoCancellationMode = new SetEchoCancellationMode();
	                    }
	                    input.readMessage(setEchoCancellationMode);
	                    break;
	                }
	                case 122: {
	                    if (setNoiseSuppressionMode == null) {
	                        setNoiseSuppressionMode = new SetNoiseSuppressionMode();
	                    }
	                    input.readMessage(setNoiseSuppressionMode);
	                    break;
	                }
	                // Tag 130 is field 16 with wire type 2; its 2-byte varint encoding is why it
	                // sits above the single-byte range.
	                case 130: {
	                    if (setCodecPriority == null) {
	                        setCodecPriority = new SetCodecPriority();
	                    }
	                    input.readMessage(setCodecPriority);
	                    break;
	                }
		        case 138: {
	                    if (queryOnHook == null) {
	                        queryOnHook = new QueryOnHook();
	                    }
	                    input.readMessage(queryOnHook);
	                    break;
	                }
		        case 146: {
	                    if (setOnHook == null) {
	                        setOnHook = new SetOnHook();
	                    }
	                    input.readMessage(setOnHook);
	                    break;
	                }
			case 154: {
	                    if (setRinging == null) {
	                        setRinging = new SetRinging();
	                    }
	                    input.readMessage(setRinging);
	                    break;
	                }
		        // Tag 162 is field 20 with wire type 2, the highest field number in the envelope.
		        case 162: {
	                    if (initializeHid == null) {
	                        initializeHid = new InitializeHid();
	                    }
	                    input.readMessage(initializeHid);
	                    break;
	                }
	            }
	        }
	    }

	    /**
	     * Parses a full command from bytes. Sub-commands absent from the input stay null, so
	     * callers test each field for null to find out which commands were sent.
	     */
	    public static TeradiciAudioApi parseFrom(byte[] data)
	            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	        return MessageNano.mergeFrom(new TeradiciAudioApi(), data);
	    }

	    public static TeradiciAudioApi parseFrom(CodedInputByteBufferNano input)
	            throws java.io.IOException {
	        return new TeradiciAudioApi().mergeFrom(input);
	    }
	}
	
	// Events
	
	public static final class TeradiciAudioDeviceInfo extends MessageNano {
	    /**
	     * TeradiciAudioDeviceInfo describes one audio device and is the element type of the
	     * device-list event. It sits at interface level, not inside TeradiciAudioEvents.
	     */
	    private static volatile TeradiciAudioDeviceInfo[] _emptyArray;
	    public static TeradiciAudioDeviceInfo[] emptyArray() {
	    // Lazily initializes the empty array
	        if (_emptyArray == null) {
	            synchronized (
	                InternalNano.LAZY_INIT_LOCK) {
	                if (_emptyArray == null) {
	                    _emptyArray = new TeradiciAudioDeviceInfo[0];
	                }
	            }
	        }
	        return _emptyArray;
	    }

	    /**
	     * id is field 1, an unchecked int32.
	     */
	    public int id;
	    /**
	     * friendlyName is field 2, starting as an empty string. It is always encoded, so it should
	     * stay non-null.
	     */
	    public String friendlyName;
	    public int role;
	    /**
	     * deviceType is expected to be TeradiciMediaDeviceType_Capture (1) or
	     * TeradiciMediaDeviceType_Render (2). It has no zero constant.
	     */
	    public int deviceType;
	    /**
	     * The three support flags are fields 5 to 7, each costing two bytes whether true or false.
	     */
	    public boolean internalVolumeSupported;
	    public boolean internalRingSupported;
	    public boolean internalMuteSupported;

	    public TeradiciAudioDeviceInfo() {
	        clear();
	    }

	    public TeradiciAudioDeviceInfo clear() {
	        id = 0;
	        friendlyName = "";
	        role = 0;
	        // Unlike every other int field in this file, deviceType resets to a nonzero default,
	        // Capture (1), rather than 0. A cleared instance therefore writes 1 in field 4.
	        deviceType = TeradiciMediaDeviceType_Capture;
	        internalVolumeSupported = false;
	        internalRingSupported = false;
	        internalMuteSupported = false;
	        cachedSize = -1;
	        return this;
	    }

	    @Override
	    public void writeTo(CodedOutputByteBufferNano output)
	            throws java.io.IOException {
	        // All seven fields are written in order with no presence checks.
	        output.writeInt32(1, id);
	        output.writeString(2, friendlyName);
	        output.writeInt32(3, role);
	        output.writeInt32(4, deviceType);
	        output.writeBool(5, internalVolumeSupported);
	        output.writeBool(6, internalRingSupported);
	        output.writeBool(7, internalMuteSupported);
	        super.writeTo(output);
	    }

	    @Override
	    protected int computeSerializedSize() {
	        // Example with id 4, friendlyName of 6 ASCII characters, role 1, deviceType 2 and all
	        // flags false: 2 + (1+1+6) + 2 + 2 + 2 + 2 + 2 = 20 bytes.
	        int size = super.computeSerializedSize();
	        size += CodedOutputByteBufferNano.computeInt32Size(1, id);
	        size += CodedOutputByteBufferNano.computeStringSize(2, friendlyName);
	        size += CodedOutputByteBufferNano.computeInt32Size(3, role);
	        size += CodedOutputByteBufferNano.computeInt32Size(4, deviceType);
	        size += CodedOutputByteBufferNano.computeBoolSize(5, internalVolumeSupported);
	        size += CodedOutputByteBufferNano.computeBoolSize(6, internalRingSupported);
	        size += CodedOutputByteBufferNano.computeBoolSize(7, internalMuteSupported);
	        return size;
	    }

	    @Override
	    public TeradiciAudioDeviceInfo mergeFrom(
	            CodedInputByteBufferNano input)
	            throws java.io.IOException {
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
	                // Field 1, varint; the last id wins.
	                case 8: {
	                    id = input.readInt32();
	                    break;
	                }
	                // Field 2, length-delimited UTF-8 text.
	                case 18: {
	                    friendlyName = input.readString();
	                    break;
	                }
	                // Tag 24 is field 3. Roles outside 0 to 2 are dropped and the previous role is
	                // kept.
	                case 24: {
	                    int value = input.readInt32();
	                    switch (value) {
	                        case TeradiciAudioDeviceRole_None:
	                        case TeradiciAudioDeviceRole_Headset:
	                        case TeradiciAudioDeviceRole_SpeakerPhone:
	                            role = value;
	                            break;
	                    }
	                    break;
	                }
	                // Tag 32 is field 4. Only 1 or 2 is accepted, so a received 0 is ignored and
	                // deviceType stays at its previous value, which is Capture after clear.
	                case 32: {
	                    int value = input.readInt32();
	                    switch (value) {
	                        case TeradiciMediaDeviceType_Capture:
	                        case TeradiciMediaDeviceType_Render:
	                            deviceType = value;
	                            break;
	                    }
	                    break;
	                }
	                // Tags 40, 48 and 56 are fields 5, 6 and 7 as varints; nonzero reads as true.
	                case 40: {
	                    internalVolumeSupported = input.readBool();
	                    break;
	                }
	                case 48: {
	                    internalRingSupported = input.readBool();
	                    break;
	                }
	                case 56: {
	                    internalMuteSupported = input.readBool();
	                    break;
	                }
	            }
	        }
	    }

	    public static TeradiciAudioDeviceInfo parseFrom(byte[] data)
	            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	        return MessageNano.mergeFrom(new TeradiciAudioDeviceInfo(), data);
	    }

	    public static TeradiciAudioDeviceInfo parseFrom(CodedInputByteBufferNano input)
	            throws java.io.IOException {
	        return new TeradiciAudioDeviceInfo().mergeFrom(input);
	    }
	}

	/**
	 * TeradiciAudioCodecInfo describes one codec and is the element type of the codec-list event.
	 * All seven fields are plain values with no enum filtering.
	 */
	public static final class TeradiciAudioCodecInfo extends MessageNano {
	    private static volatile TeradiciAudioCodecInfo[] _emptyArray;
	    public static TeradiciAudioCodecInfo[] emptyArray() {
	        // Lazily initializes the empty array
	        if (_emptyArray == null) {
	            synchronized (
	            InternalNano.LAZY_INIT_LOCK) {
	                if (_emptyArray == null) {
	                    _emptyArray = new TeradiciAudioCodecInfo[0];
	                }
	            }
	        }
	        return _emptyArray;
	    }

	    /**
	     * id is field 1, unchecked.
	     */
	    public int id;
	    public String codecName;
	    /**
	     * enabled is field 3, a boolean written as 0 or 1.
	     */
	    public boolean enabled;
	    /**
	     * samplingRate, minBandwidth and maxBandwidth are carried as raw int32 values. The code
	     * attaches no units to them, and no check ties min to max.
	     */
	    public int samplingRate;
	    public int minBandwidth;
	    public int maxBandwidth;
	    /**
	     * priority is field 7, a raw int32 with no defined range here.
	     */
	    public int priority;

	    public TeradiciAudioCodecInfo() {
	        clear();
	    }

	    public TeradiciAudioCodecInfo clear() {
	        id = 0;
	        codecName = "";
	        enabled = false;
	        samplingRate = 0;
	        minBandwidth = 0;
	        maxBandwidth = 0;
	        priority = 0;
	        cachedSize = -1;
	        return this;
	    }

	    @Override
	    public void writeTo(CodedOutputByteBufferNano output)
	            throws java.io.IOException {
	        // Every field is written even at its default, so a cleared instance costs 14 bytes:
	        // tag plus 0 for the six numeric and boolean fields, plus tag and zero length for
	        // codecName.
	        output.writeInt32(1, id);
	        output.writeString(2, codecName);
	        output.writeBool(3, enabled);
	        output.writeInt32(4, samplingRate);
	        output.writeInt32(5, minBandwidth);
	        output.writeInt32(6, maxBandwidth);
	        output.writeInt32(7, priority);
	        super.writeTo(output);
	    }

	    @Override
	    protected int computeSerializedSize() {
	        // samplingRate 48000 lies between 16384 and 2097151, so its varint takes 3 bytes and
	        // field 4 costs 4 bytes in total.
	        int size = super.computeSerializedSize();
	        size += CodedOutputByteBufferNano.computeInt32Size(1, id);
	        size += CodedOutputByteBufferNano.computeStringSize(2, codecName);
	        size += CodedOutputByteBufferNano.computeBoolSize(3, enabled);
	        size += CodedOutputByteBufferNano.computeInt32Size(4, samplingRate);
	        size += CodedOutputByteBufferNano.computeInt32Size(5, minBandwidth);
	        size += CodedOutputByteBufferNano.computeInt32Size(6, maxBandwidth);
	        size += CodedOutputByteBufferNano.computeInt32Size(7, priority);
	        return size;
	    }

	    @Override
	    public TeradiciAudioCodecInfo mergeFrom(
	        CodedInputByteBufferNano input)
	        throws java.io.IOException {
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
	                // Tags 8 to 56 step by 8 because each is a field number shifted left three
	                // bits with wire type 0, except tag 18, which is a string.
	                case 8: {
	                    id = input.readInt32();
	                    break;
	                }
	                // Field 2, length-delimited and decoded as UTF-8.
	                case 18: {
	                    codecName = input.readString();
	                    break;
	                }
	                case 24: {
	                    enabled = input.readBool();
	                    break;
	                }
	                // Field 4, varint. No check is made that the rate is positive.
	                case 32: {
	                    samplingRate = input.readInt32();
	                    break;
	                }
	                case 40: {
	                    minBandwidth = input.readInt32();
	                    break;
	                }
	                case 48: {
	                    maxBandwidth = input.readInt32();
	                    break;
	                }
	                // Field 7, varint; the last occurrence wins.
	                case 56: {
	                    priority = input.readInt32();
	                    break;
	                }
	            }
	        }
	    }

	    /**
	     * Parses one codec record on its own. Inside the codec-list event the same mergeFrom is
	     * reached through readMessage instead.
	     */
	    public static TeradiciAudioCodecInfo parseFrom(byte[] data)
	     throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	        return MessageNano.mergeFrom(new TeradiciAudioCodecInfo(), data);
	    }

	    public static TeradiciAudioCodecInfo parseFrom(CodedInputByteBufferNano input)
	     throws java.io.IOException {
	        return new TeradiciAudioCodecInfo().mergeFrom(input);
	    }
	}
	
	public static final class TeradiciAudioEvents extends MessageNano {
	    /**
	     * TeradiciAudioEvents is the event envelope: phoneHandle in field 1 and seven optional
	     * event messages in fields 2 to 8. It mirrors the command envelope's layout and
	     * null-means-absent rule.
	     */
	    private static volatile TeradiciAudioEvents[] _emptyArray;
	    public static TeradiciAudioEvents[] emptyArray() {
	    // Lazily initializes the empty array
	        if (_emptyArray == null) {
	            synchronized (
	                InternalNano.LAZY_INIT_LOCK) {
	                if (_emptyArray == null) {
	                    _emptyArray = new TeradiciAudioEvents[0];
	                }
	            }
	        }
	        return _emptyArray;
	    }

	    /**
	     * TeradiciAudioDeviceListUpdatedEvent carries a repeated field 1 of
	     * TeradiciAudioDeviceInfo records, held in the deviceInfo array.
	     */
	    public static final class TeradiciAudioDeviceListUpdatedEvent extends MessageNano {
	        private static volatile TeradiciAudioDeviceListUpdatedEvent[] _emptyArray;
	        public static TeradiciAudioDeviceListUpdatedEvent[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new TeradiciAudioDeviceListUpdatedEvent[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * After clear, deviceInfo refers to the shared zero-length array, so it is non-null
	         * unless a caller assigns null. Parsing replaces it with a new array rather than
	         * writing into the shared one.
	         */
	        public TeradiciAudioDeviceInfo deviceInfo [];

	        public TeradiciAudioDeviceListUpdatedEvent() {
	            clear();
	        }

	        public TeradiciAudioDeviceListUpdatedEvent clear() {
	            // Sharing one empty array is possible because a zero-length array cannot be
	            // modified. Parsing always allocates a fresh array before adding elements.
	            deviceInfo = TeradiciAudioDeviceInfo.emptyArray();
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // Guards against a caller-assigned null array. Each non-null element is written as
	            // its own field-1 record, and null elements are skipped, so they vanish after a
	            // round trip.
	            if (deviceInfo != null && deviceInfo.length > 0) {
	                for (int i = 0; i < deviceInfo.length; i++) {
	                    TeradiciAudioDeviceInfo element = deviceInfo[i];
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
	            // Must skip exactly the same null elements as writeTo, or the length prefix a
	            // parent writes for this event will not match the emitted bytes.
	            if (deviceInfo != null && deviceInfo.length > 0) {
	                for (int i = 0; i < deviceInfo.length; i++) {
	                    TeradiciAudioDeviceInfo element = deviceInfo[i];
	                    if (element != null) {
	                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
	                    }
	                }
	            }
	            return size;
	        }

	        @Override
	        public TeradiciAudioDeviceListUpdatedEvent mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                    // Tag 10 is field 1 with wire type 2. Each device record arrives as a
	                    // separate length-delimited entry, with no packed form.
	                    case 10: {
	                        // getRepeatedFieldArrayLength counts the run of consecutive tag-10
	                        // records starting at the current one, then rewinds the input. The run
	                        // length becomes the number of slots to add.
	                        int arrayLength = WireFormatNano
	                                .getRepeatedFieldArrayLength(input, 10);
	                        // Existing elements are kept and the new ones are appended after them.
	                        // A second run of tag 10, separated by another field, extends the
	                        // array rather than replacing it.
	                        int i = deviceInfo == null ? 0 : deviceInfo.length;
	                        TeradiciAudioDeviceInfo[] newArray =
	                                new TeradiciAudioDeviceInfo[i + arrayLength];
	                        if (i != 0) {
	                            // Copies the old elements into the front of the larger array;
	                            // skipped when there were none.
	                            java.lang.System.arraycopy(deviceInfo, 0, newArray, 0, i);
	                        }
	                        // All but the last element are read here. After each one, readTag
	                        // consumes the tag-10 header of the next record, which
	                        // getRepeatedFieldArrayLength has already shown to be present.
	                        for (; i < newArray.length - 1; i++) {
	                            newArray[i] = new TeradiciAudioDeviceInfo();
	                            input.readMessage(newArray[i]);
	                            input.readTag();
	                        }
	                        // Last one without readTag.
	                        newArray[i] = new TeradiciAudioDeviceInfo();
	                        // The final element is read with no trailing readTag, so the outer
	                        // loop's own readTag sees whatever follows the run.
	                        input.readMessage(newArray[i]);
	                        // Example: 2 existing devices and a run of 3 records give an array of
	                        // 5. Slots 0 and 1 are copied, slots 2 and 3 are read in the loop, and
	                        // slot 4 is read here.
	                        deviceInfo = newArray;
	                        break;
	                    }
	                }
	            }
	        }

	        /**
	         * Builds the list from bytes. An input with no field-1 records yields the shared empty
	         * array, never null.
	         */
	        public static TeradiciAudioDeviceListUpdatedEvent parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new TeradiciAudioDeviceListUpdatedEvent(), data);
	        }

	        public static TeradiciAudioDeviceListUpdatedEvent parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new TeradiciAudioDeviceListUpdatedEvent().mergeFrom(input);
	        }
	    }

	    /**
	     * TeradiciPlaySoundCompleteEvent carries a single soundHandle in field 1, in envelope
	     * field 3.
	     */
	    public static final class TeradiciPlaySoundCompleteEvent extends MessageNano {
	        private static volatile TeradiciPlaySoundCompleteEvent[] _emptyArray;
	        public static TeradiciPlaySoundCompleteEvent[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new TeradiciPlaySoundCompleteEvent[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public int soundHandle;

	        public TeradiciPlaySoundCompleteEvent() {
	            clear();
	        }

	        public TeradiciPlaySoundCompleteEvent clear() {
	            soundHandle = 0;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // Always written, so a default event sends soundHandle 0 explicitly.
	            output.writeInt32(1, soundHandle);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, soundHandle);
	            return size;
	        }

	        @Override
	        public TeradiciPlaySoundCompleteEvent mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Field 1, varint, unchecked; the last value wins.
	                        soundHandle = input.readInt32();
	                        break;
	                    }
	                }
	            }
	        }

	        public static TeradiciPlaySoundCompleteEvent parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new TeradiciPlaySoundCompleteEvent(), data);
	        }

	        public static TeradiciPlaySoundCompleteEvent parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new TeradiciPlaySoundCompleteEvent().mergeFrom(input);
	        }
	    }

	    /**
	     * TeradiciPlaySoundFailureEvent has the same single-soundHandle layout as the completion
	     * event. Only envelope field 4 versus 3 distinguishes failure from completion.
	     */
	    public static final class TeradiciPlaySoundFailureEvent extends MessageNano {
	        private static volatile TeradiciPlaySoundFailureEvent[] _emptyArray;
	        public static TeradiciPlaySoundFailureEvent[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new TeradiciPlaySoundFailureEvent[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public int soundHandle;

	        public TeradiciPlaySoundFailureEvent() {
	            clear();
	        }

	        public TeradiciPlaySoundFailureEvent clear() {
	            soundHandle = 0;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // Two bytes for small non-negative handles, eleven for negative ones.
	            output.writeInt32(1, soundHandle);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, soundHandle);
	            return size;
	        }

	        @Override
	        public TeradiciPlaySoundFailureEvent mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Same parsing as the completion event; the value is not checked.
	                        soundHandle = input.readInt32();
	                        break;
	                    }
	                }
	            }
	        }

	        public static TeradiciPlaySoundFailureEvent parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new TeradiciPlaySoundFailureEvent(), data);
	        }

	        public static TeradiciPlaySoundFailureEvent parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new TeradiciPlaySoundFailureEvent().mergeFrom(input);
	        }
	    }

	    /**
	     * TeradiciAudioCodecListUpdatedEvent carries a repeated field 1 of TeradiciAudioCodecInfo
	     * records, using the same append-on-parse scheme as the device list.
	     */
	    public static final class TeradiciAudioCodecListUpdatedEvent extends MessageNano {
	        private static volatile TeradiciAudioCodecListUpdatedEvent[] _emptyArray;
	        public static TeradiciAudioCodecListUpdatedEvent[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new TeradiciAudioCodecListUpdatedEvent[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * Non-null after clear, since it is set to the shared zero-length array.
	         */
	        public TeradiciAudioCodecInfo codecInfo [];

	        public TeradiciAudioCodecListUpdatedEvent() {
	            clear();
	        }

	        public TeradiciAudioCodecListUpdatedEvent clear() {
	            codecInfo = TeradiciAudioCodecInfo.emptyArray();
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // Null elements are skipped on write, and each codec becomes its own field-1
	            // record.
	            if (codecInfo != null && codecInfo.length > 0) {
	                for (int i = 0; i < codecInfo.length; i++) {
	                    TeradiciAudioCodecInfo element = codecInfo[i];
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
	            // Has to stay in step with writeTo's null skipping so the parent's length prefix
	            // matches the bytes written.
	            if (codecInfo != null && codecInfo.length > 0) {
	                for (int i = 0; i < codecInfo.length; i++) {
	                    TeradiciAudioCodecInfo element = codecInfo[i];
	                    if (element != null) {
	                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
	                    }
	                }
	            }
	            return size;
	        }

	        @Override
	        public TeradiciAudioCodecListUpdatedEvent mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        int arrayLength = WireFormatNano
	                                .getRepeatedFieldArrayLength(input, 10);
	                        // Example with no existing codecs and a run of 4: i starts at 0, the
	                        // array has 4 slots, slots 0 to 2 are read in the loop with a readTag
	                        // after each, and slot 3 is read last.
	                        int i = codecInfo == null ? 0 : codecInfo.length;
	                        TeradiciAudioCodecInfo[] newArray =
	                                new TeradiciAudioCodecInfo[i + arrayLength];
	                        if (i != 0) {
	                            java.lang.System.arraycopy(codecInfo, 0, newArray, 0, i);
	                        }
	                        // The readTag inside the loop is safe because the counted run
	                        // guarantees another tag-10 record follows each element except the
	                        // last.
	                        for (; i < newArray.length - 1; i++) {
	                            newArray[i] = new TeradiciAudioCodecInfo();
	                            input.readMessage(newArray[i]);
	                            input.readTag();
	                        }
	                        // Last one without readTag.
	                        newArray[i] = new TeradiciAudioCodecInfo();
	                        input.readMessage(newArray[i]);
	                        // The field is replaced only after every element has parsed. If a read
	                        // throws partway through, codecInfo still holds the old array.
	                        codecInfo = newArray;
	                        break;
	                    }
	                }
	            }
	        }

	        public static TeradiciAudioCodecListUpdatedEvent parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new TeradiciAudioCodecListUpdatedEvent(), data);
	        }

	        public static TeradiciAudioCodecListUpdatedEvent parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new TeradiciAudioCodecListUpdatedEvent().mergeFrom(input);
	        }
	    }

	    /**
	     * TeradiciAudioDeviceVolumeEvent reports two mute flags (fields 1 and 2) and two volume
	     * levels (fields 3 and 4).
	     */
	    public static final class TeradiciAudioDeviceVolumeEvent extends MessageNano {
	        private static volatile TeradiciAudioDeviceVolumeEvent[] _emptyArray;
	        public static TeradiciAudioDeviceVolumeEvent[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new TeradiciAudioDeviceVolumeEvent[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * The mute flags are plain booleans, each costing two bytes on the wire.
	         */
	        public boolean micMuted;
	        public boolean speakerMuted;
	        /**
	         * The volume levels are unchecked int32 values; nothing here defines their scale.
	         */
	        public int micVolumeLevel;
	        public int speakerVolumeLevel;

	        public TeradiciAudioDeviceVolumeEvent() {
	            clear();
	        }

	        public TeradiciAudioDeviceVolumeEvent clear() {
	            micMuted = false;
	            speakerMuted = false;
	            micVolumeLevel = 0;
	            speakerVolumeLevel = 0;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // All four fields are written in order, so even a default event costs 8 bytes.
	            output.writeBool(1, micMuted);
	            output.writeBool(2, speakerMuted);
	            output.writeInt32(3, micVolumeLevel);
	            output.writeInt32(4, speakerVolumeLevel);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            // Example with both flags false, micVolumeLevel 80 and speakerVolumeLevel 150: 2 +
	            // 2 + 2 + 3 = 9 bytes, because 150 needs a 2-byte varint.
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeBoolSize(1, micMuted);
	            size += CodedOutputByteBufferNano.computeBoolSize(2, speakerMuted);
	            size += CodedOutputByteBufferNano.computeInt32Size(3, micVolumeLevel);
	            size += CodedOutputByteBufferNano.computeInt32Size(4, speakerVolumeLevel);
	            return size;
	        }

	        @Override
	        public TeradiciAudioDeviceVolumeEvent mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Tags 8 and 16 are the boolean fields; nonzero reads as true.
	                        micMuted = input.readBool();
	                        break;
	                    }
	                    case 16: {
	                        speakerMuted = input.readBool();
	                        break;
	                    }
	                    case 24: {
	                        // Tags 24 and 32 are the int levels, stored without clamping.
	                        micVolumeLevel = input.readInt32();
	                        break;
	                    }
	                    case 32: {
	                        speakerVolumeLevel = input.readInt32();
	                        break;
	                    }
	                }
	            }
	        }

	        public static TeradiciAudioDeviceVolumeEvent parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new TeradiciAudioDeviceVolumeEvent(), data);
	        }

	        public static TeradiciAudioDeviceVolumeEvent parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new TeradiciAudioDeviceVolumeEvent().mergeFrom(input);
	        }
	    }

	    /**
	     * TeradiciAudioDeviceKeyPressEvent reports a single key code in field 1, validated against
	     * the eight TeradiciAudioDeviceKeyPressType constants.
	     */
	    public static final class TeradiciAudioDeviceKeyPressEvent extends MessageNano {
	        private static volatile TeradiciAudioDeviceKeyPressEvent[] _emptyArray;
	        public static TeradiciAudioDeviceKeyPressEvent[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new TeradiciAudioDeviceKeyPressEvent[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * The default 0 equals TeradiciAudioDeviceKeyPressType_OnHook. A cleared event, or one
	         * whose value was rejected while parsing, therefore reads as an OnHook press.
	         */
	        public int keyPressed;

	        public TeradiciAudioDeviceKeyPressEvent() {
	            clear();
	        }

	        public TeradiciAudioDeviceKeyPressEvent clear() {
	            keyPressed = 0;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // Written without validation, so any int reaches the wire.
	            output.writeInt32(1, keyPressed);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, keyPressed);
	            return size;
	        }

	        @Override
	        public TeradiciAudioDeviceKeyPressEvent mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Accepts only 0 to 7. A code of 8 is read and discarded, leaving
	                        // keyPressed unchanged.
	                        int value = input.readInt32();
	                        switch (value) {
	                            case TeradiciAudioDeviceKeyPressType_OnHook:
	                            case TeradiciAudioDeviceKeyPressType_OffHook:
	                            case TeradiciAudioDeviceKeyPressType_OnMute:
	                            case TeradiciAudioDeviceKeyPressType_OffMute:
	                            case TeradiciAudioDeviceKeyPressType_VolumeUp:
	                            case TeradiciAudioDeviceKeyPressType_VolumeDown:
	                            case TeradiciAudioDeviceKeyPressType_Flash:
	                            case TeradiciAudioDeviceKeyPressType_Other:
	                                keyPressed = value;
	                                break;
	                        }
	                        break;
	                    }
	                }
	            }
	        }

	        public static TeradiciAudioDeviceKeyPressEvent parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new TeradiciAudioDeviceKeyPressEvent(), data);
	        }

	        public static TeradiciAudioDeviceKeyPressEvent parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new TeradiciAudioDeviceKeyPressEvent().mergeFrom(input);
	        }
	    }

	    /**
	     * TeradiciAudioDeviceHookStateEvent reports one boolean hook state in field 1, in envelope
	     * field 8.
	     */
	    public static final class TeradiciAudioDeviceHookStateEvent extends MessageNano {
	        private static volatile TeradiciAudioDeviceHookStateEvent[] _emptyArray;
	        public static TeradiciAudioDeviceHookStateEvent[] emptyArray() {
	        // Lazily initializes the empty array
	            if (_emptyArray == null) {
	                synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new TeradiciAudioDeviceHookStateEvent[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public boolean onHook;

	        public TeradiciAudioDeviceHookStateEvent() {
	            clear();
	        }

	        public TeradiciAudioDeviceHookStateEvent clear() {
	            onHook = false;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws java.io.IOException {
	            // Always two bytes: tag 8 and 0 or 1.
	            output.writeBool(1, onHook);
	            super.writeTo(output);
	        }

	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeBoolSize(1, onHook);
	            return size;
	        }

	        @Override
	        public TeradiciAudioDeviceHookStateEvent mergeFrom(
	                CodedInputByteBufferNano input)
	                throws java.io.IOException {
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
	                        // Nonzero reads as true; the last occurrence wins.
	                        onHook = input.readBool();
	                        break;
	                    }
	                }
	            }
	        }

	        public static TeradiciAudioDeviceHookStateEvent parseFrom(byte[] data)
	                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new TeradiciAudioDeviceHookStateEvent(), data);
	        }

	        public static TeradiciAudioDeviceHookStateEvent parseFrom(CodedInputByteBufferNano input)
	                throws java.io.IOException {
	            return new TeradiciAudioDeviceHookStateEvent().mergeFrom(input);
	        }
	    }

	    /**
	     * phoneHandle is field 1 of the event envelope and is always written.
	     */
	    public int phoneHandle;
	    /**
	     * Each event field is null when absent. writeTo sends every non-null one, so an envelope
	     * can carry several events at once.
	     */
	    public TeradiciAudioDeviceListUpdatedEvent audioDeviceListUpdated;
	    public TeradiciPlaySoundCompleteEvent playSoundComplete;
	    public TeradiciPlaySoundFailureEvent playSoundFailure;
	    public TeradiciAudioCodecListUpdatedEvent audioCodecListUpdated;
	    public TeradiciAudioDeviceVolumeEvent audioDeviceVolume;
		public TeradiciAudioDeviceKeyPressEvent keyPress;
		public TeradiciAudioDeviceHookStateEvent hookState;

	    public TeradiciAudioEvents() {
	        clear();
	    }

	    /**
	     * Nulls the event references without clearing the event objects themselves.
	     */
	    public TeradiciAudioEvents clear() {
	        phoneHandle = 0;
	        audioDeviceListUpdated = null;
	        playSoundComplete = null;
	        playSoundFailure = null;
	        audioCodecListUpdated = null;
			audioDeviceVolume = null;
			keyPress = null;
			hookState = null;
	        cachedSize = -1;
	        return this;
	    }

	    @Override
	    public void writeTo(CodedOutputByteBufferNano output)
	            throws java.io.IOException {
	        // phoneHandle is written first, then each present event in field order 2 to 8.
	        output.writeInt32(1, phoneHandle);
	        if (audioDeviceListUpdated != null) {
	            // The length prefix comes from the child's cached size, which the parent's
	            // computeSerializedSize refreshes before writing.
	            output.writeMessage(2, audioDeviceListUpdated);
	        }
	        if (playSoundComplete != null) {
	            output.writeMessage(3, playSoundComplete);
	        }
	        if (playSoundFailure != null) {
	            output.writeMessage(4, playSoundFailure);
	        }
	        if (audioCodecListUpdated != null) {
	            output.writeMessage(5, audioCodecListUpdated);
	        }
	        if (audioDeviceVolume != null) {
	            output.writeMessage(6, audioDeviceVolume);
			}
			if (keyPress != null) {
	            output.writeMessage(7, keyPress);
			}
			if (hookState != null) {
	            output.writeMessage(8, hookState);
	        }
	        super.writeTo(output);
	    }

	    @Override
	    protected int computeSerializedSize() {
	        // All event fields use single-byte tags (18 to 66), since their numbers stay below 16.
	        int size = super.computeSerializedSize();
	        size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
	        if (audioDeviceListUpdated != null) {
	            // For the device-list event this recursively sums every device record, so its cost
	            // grows with the list.
	            size += CodedOutputByteBufferNano.computeMessageSize(2, audioDeviceListUpdated);
	        }
	        if (playSoundComplete != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(3, playSoundComplete);
	        }
	        if (playSoundFailure != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(4, playSoundFailure);
	        }
	        if (audioCodecListUpdated != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(5, audioCodecListUpdated);
	        }
	        if (audioDeviceVolume != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(6, audioDeviceVolume);
			}
			if (keyPress != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(7, keyPress);
			}
			if (hookState != null) {
	            size += CodedOutputByteBufferNano.computeMessageSize(8, hookState);
	        }
	        return size;
	    }

	    @Override
	    public TeradiciAudioEvents mergeFrom(
	            CodedInputByteBufferNano input)
	            throws java.io.IOException {
	        // Same tag loop as the command envelope: known tags are handled, others skipped, and
	        // the loop ends at tag 0 or on an unskippable tag.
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
	                    phoneHandle = input.readInt32();
	                    break;
	                }
	                // Tag 18 is field 2. A second device-list record merges into the same event,
	                // so its devices are appended to the existing array rather than replacing it.
	                case 18: {
	                    if (audioDeviceListUpdated == null) {
	                        audioDeviceListUpdated = new TeradiciAudioDeviceListUpdatedEvent();
	                    }
	                    input.readMessage(audioDeviceListUpdated);
	                    break;
	                }
	                // Field 3; repeated occurrences merge and the last soundHandle wins.
	                case 26: {
	                    if (playSoundComplete == null) {
	                        playSoundComplete = new TeradiciPlaySoundCompleteEvent();
	                    }
	                    input.readMessage(playSoundComplete);
	                    break;
	                }
	                case 34: {
	                    if (playSoundFailure == null) {
	                        playSoundFailure = new TeradiciPlaySoundFailureEvent();
	                    }
	                    input.readMessage(playSoundFailure);
	                    break;
	                }
	                // Field 5; repeated occurrences append further codecs, as with the device
	                // list.
	                case 42: {
	                    if (audioCodecListUpdated == null) {
	                        audioCodecListUpdated = new TeradiciAudioCodecListUpdatedEvent();
	                    }
	                    input.readMessage(audioCodecListUpdated);
	                    break;
	                }
	                // Field 6; each volume field is overwritten by later values independently.
	                case 50: {
	                    if (audioDeviceVolume == null) {
	                        audioDeviceVolume = new TeradiciAudioDeviceVolumeEvent();
	                    }
	                    input.readMessage(audioDeviceVolume);
	                    break;
	                }
					// Tag 58 is field 7 with wire type 2. The key code inside is filtered when the
					// child parses.
					case 58: {
	                    if (keyPress == null) {
	                        keyPress = new TeradiciAudioDeviceKeyPressEvent();
	                    }
	                    input.readMessage(keyPress);
	                    break;
						}
					// Tag 66 is field 8, the hook-state event.
					case 66: {
	                    if (hookState == null) {
	                        hookState = new TeradiciAudioDeviceHookStateEvent();
	                    }
	                    input.readMessage(hookState);
	                    break;
	                }
	            }
	        }
	    }

	    /**
	     * Parses one event envelope. Events absent from the input stay null, so callers test each
	     * field to learn which events arrived.
	     */
	    public static TeradiciAudioEvents parseFrom(byte[] data)
	            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
	        return MessageNano.mergeFrom(new TeradiciAudioEvents(), data);
	    }

	    public static TeradiciAudioEvents parseFrom(CodedInputByteBufferNano input)
	            throws java.io.IOException {
	        return new TeradiciAudioEvents().mergeFrom(input);
	    }
	}
	
	/**
	 * Device-role values used by every role field. mergeFrom accepts exactly these three, and 0
	 * doubles as the cleared default.
	 */
	public static final int TeradiciAudioDeviceRole_None = 0;
	public static final int TeradiciAudioDeviceRole_Headset = 1;
	public static final int TeradiciAudioDeviceRole_SpeakerPhone = 2;

	/**
	 * Key-press codes 0 to 7, checked in the key-press event. OnHook being 0 makes it coincide
	 * with the unset default.
	 */
	public static final int TeradiciAudioDeviceKeyPressType_OnHook = 0;
	public static final int TeradiciAudioDeviceKeyPressType_OffHook = 1;
	public static final int TeradiciAudioDeviceKeyPressType_OnMute = 2;
	public static final int TeradiciAudioDeviceKeyPressType_OffMute = 3;
	public static final int TeradiciAudioDeviceKeyPressType_VolumeUp = 4;
	public static final int TeradiciAudioDeviceKeyPressType_VolumeDown = 5;
	public static final int TeradiciAudioDeviceKeyPressType_Flash = 6;
	public static final int TeradiciAudioDeviceKeyPressType_Other = 7;

	/**
	 * Echo-cancellation modes 0 to 6, the full set that SetEchoCancellationMode accepts on read.
	 */
	public static final int TeradiciEchoCancellationMode_None = 0;
	public static final int TeradiciEchoCancellationMode_AggressiveEchoCancellation = 1;
	public static final int TeradiciEchoCancellationMode_DefaultEchoCancellation = 2;
	public static final int TeradiciEchoCancellationMode_LoudSpeakerphoneEchoSuppression = 3;
	public static final int TeradiciEchoCancellationMode_SpeakerphoneEchoSuppression = 4;
	public static final int TeradiciEchoCancellationMode_LoudEarpieceEchoSuppression = 5;
	public static final int TeradiciEchoCancellationMode_EarpieceEchoSuppression = 6;

	/**
	 * Noise-suppression levels 0 to 4, accepted on read by SetNoiseSuppressionMode.
	 */
	public static final int TeradiciNoiseSuppressionMode_None = 0;
	public static final int TeradiciNoiseSuppressionMode_Low = 1;
	public static final int TeradiciNoiseSuppressionMode_Moderate = 2;
	public static final int TeradiciNoiseSuppressionMode_High = 3;
	public static final int TeradiciNoiseSuppressionMode_VeryHigh = 4;

	/**
	 * Device types start at 1, so 0 is not a valid type. This is why TeradiciAudioDeviceInfo
	 * clears deviceType to Capture instead of 0.
	 */
	public static final int TeradiciMediaDeviceType_Capture = 1;
	public static final int TeradiciMediaDeviceType_Render = 2;
}
