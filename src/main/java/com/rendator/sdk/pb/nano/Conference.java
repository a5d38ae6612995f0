/*
 * Nano-protobuf message classes for a conference feature, plus int constants that the parsers use
 * as enum values. ConferenceApi carries a phone handle and up to four request messages (create,
 * set factory address, start, add a conversation). ConferenceInfo holds a conference-info
 * document: description, host, state, participants with their endpoints, media and call data, and
 * sidebars. ConferencePolicy and ConferenceEvents stand alone. Every class follows one cycle: the
 * constructor calls clear() for defaults, computeSerializedSize() and writeTo() must emit matching
 * bytes, and mergeFrom() reads tagged fields until the end of input. The only state shared across
 * instances is each class's lazily created zero-length array, which clear() methods use as the
 * default for repeated fields.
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
 * Fields in an interface are implicitly public static final, so these constants are compile-time
 * values usable as case labels in the mergeFrom switches below. Each group has its own number
 * space, and values repeat across groups: Connected, Full, Departed, DialedIn, Audio and None are
 * all 0. A constant only means something next to the field that reads it.
 */
public interface Conference {

    /**
     * Connected and Disconnected are among the values ConferenceEndpoint.mergeFrom accepts for the
     * endpoint status (tag 40). Failed is accepted for the disconnection method (tag 64).
     */
    int Connected = 0;

    int Disconnected = 1;

    int Failed = 2;

    /** State of the conference data */
    int Full = 0;

    /**
     * Full, Partial and Deleted (0, 1, 2) are the only values mergeFrom keeps for
     * ConferenceInfo.conferenceStatus and for the status of both sidebar containers and
     * ConferenceSidebarVal.
     */
    int Partial = 1;

    int Deleted = 2;

    /**
     * Departed, Booted, Failed and Busy (0, 1, 2, 3) form the accepted set for
     * ConferenceEndpoint.disconnectionMethod.
     */
    int Departed = 0;

    int Booted = 1;

    int Busy = 3;

    /**
     * Pending is the status-group label for 4 in the endpoint status switch, while the media
     * status switch uses Inactive for the same number.
     */
    int Pending = 4;

    /**
     * Inactive is the media-status label for 4. ConferenceMedia.mergeFrom accepts it alongside
     * Sendrecv, Sendonly, Recvonly and None, which gives the accepted range 0 to 4.
     */
    int Inactive = 4;

    /**
     * Alerting, DialingIn, DialingOut and Disconnecting (5 to 8) are the upper end of the endpoint
     * status range. Together with Connected (0), Disconnected (1), OnHold (2), MutedViaFocus (3)
     * and Pending (4), they make the endpoint status accepted set 0 to 8.
     */
    int Alerting = 5;

    int DialingIn = 6;

    int DialingOut = 7;

    int Disconnecting = 8;

    /**
     * DialedIn and DialedOut (0, 1) plus FocusOwne (2) are the values kept for
     * ConferenceEndpoint.joinMethod.
     */
    int DialedIn = 0;

    int DialedOut = 1;

    /** Stream status */
    int Sendrecv = 1;

    /**
     * Sendonly and Recvonly (2, 3) join Sendrecv (1), None (0) and Inactive (4) as valid
     * ConferenceMedia.status values.
     */
    int Sendonly = 2;

    int Recvonly = 3;

    /** Stream type */
    int Audio = 0;

    /**
     * Audio, Video, Text and Message (0 to 3) are the only values ConferenceMedia.mergeFrom stores
     * in type. Any other number is read and dropped.
     */
    int Video = 1;

    int Text = 2;

    int Message = 3;

    /**
     * None is the media-status label for 0 and the cleared default of ConferenceMedia.status.
     */
    int None = 0;

    int FocusOwne = 2;

    /**
     * MutedViaFocus (3) and OnHold (2) are endpoint status labels. They share their numbers with
     * Busy and Failed, which belong to the disconnection group.
     */
    int MutedViaFocus = 3;

    int OnHold = 2;

    /**
     * All the Conference APIs
     **/
    final public static class ConferenceApi extends
            MessageNano {

        /**
         * Volatile so that the array published inside the lock is seen fully built by threads that
         * read it without the lock.
         */
        private static volatile ConferenceApi[] _emptyArray;

        /**
         * Returns one shared zero-length array for this type, created on first call. Callers can
         * use it as an empty repeated value without allocating. Double-checked locking means only
         * one thread assigns it, and the lock is the library-wide lazy-init lock shared by every
         * emptyArray method in this file.
         */
        public static ConferenceApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again under the lock because another thread may have created the
                    // array between the unlocked check and acquiring the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** Phone handle */
        public int phoneHandle;

        /** Create Server Conference */
        public CreateServerConference createServerConference;

        /** Set Conference Factory Address */
        public SetConferenceFactoryAddress setConferenceFactoryAddress;

        /** Start a conference */
        public Start start;

        /** Add existing conversation to a server conference */
        public AddToServerConference addToServerConference;

        /**
         * Every constructor runs clear(), so a new message always starts with the defaults and an
         * unknown size.
         */
        public ConferenceApi() {
            clear();
        }

        /**
         * Resets this request to "no sub-request": phone handle 0 and all four nested messages
         * null. Returns this so calls can be chained, and the same instance can be reused for
         * another parse.
         */
        public ConferenceApi clear() {
            phoneHandle = 0;
            createServerConference = null;
            setConferenceFactoryAddress = null;
            start = null;
            addToServerConference = null;
            // -1 marks the memoized serialized size as unknown, so the next size query recomputes
            // it after the fields have changed.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order. The phone handle is always written, even
         * when 0, and each nested request only when non-null. More than one request may be set at
         * once, and each one present is written.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field 1 as a varint, with tag byte 8. A handle of 0 still costs 2 bytes; a negative
            // handle is sign-extended and costs 11 bytes.
            output.writeInt32(1, phoneHandle);
            if (createServerConference != null) {
                output.writeMessage(2, createServerConference);
            }
            if (setConferenceFactoryAddress != null) {
                output.writeMessage(3, setConferenceFactoryAddress);
            }
            if (start != null) {
                output.writeMessage(4, start);
            }
            if (addToServerConference != null) {
                output.writeMessage(5, addToServerConference);
            }
            // Adds whatever the base class contributes after this message's own fields.
            super.writeTo(output);
        }

        /**
         * Must add exactly the bytes writeTo emits, field for field and with the same null checks.
         * The total is used to size output buffers and as the length prefix when this message is
         * nested in another. For example, phoneHandle 5 plus a Start with conference 7: 2 bytes
         * for field 1, plus 1 tag + 1 length + 2 body = 4 for field 4, giving 6.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, phoneHandle);
            if (createServerConference != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, createServerConference);
            }
            if (setConferenceFactoryAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, setConferenceFactoryAddress);
            }
            if (start != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, start);
            }
            if (addToServerConference != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5,
                                addToServerConference);
            }
            return size;
        }

        /**
         * Reads tag after tag until end of input. Scalar fields are overwritten, so the last
         * occurrence wins. Nested messages are merged into any existing instance rather than
         * replaced, so parsing into a used object without clear() keeps its earlier values.
         */
        @Override
        public ConferenceApi mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 both at the end of the buffer and at the limit that
                    // readMessage sets for a nested message, so this one exit serves top-level and
                    // embedded parsing.
                    case 0:
                        // Done reading
                        return this;
                    // Tag 8 is field 1 with wire type 0 (varint), since a tag is field number
                    // shifted left by 3 ORed with the wire type.
                    case 8: {
                        phoneHandle = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited. The sub-message is created on first
                    // sight and reused after that, so two occurrences of field 2 merge into one
                    // CreateServerConference.
                    case 18: {
                        if (createServerConference == null) {
                            createServerConference = new CreateServerConference();
                        }
                        input.readMessage(createServerConference);
                        break;
                    }
                    // Tag 26 is field 3. Same create-or-merge rule as field 2.
                    case 26: {
                        if (setConferenceFactoryAddress == null) {
                            setConferenceFactoryAddress = new SetConferenceFactoryAddress();
                        }
                        input.readMessage(setConferenceFactoryAddress);
                        break;
                    }
                    // Tag 34 is field 4. A repeated occurrence merges into the same Start, so its
                    // conference handle ends up as the last value seen.
                    case 34: {
                        if (start == null) {
                            start = new Start();
                        }
                        input.readMessage(start);
                        break;
                    }
                    // Tag 42 is field 5, merged into one AddToServerConference across occurrences.
                    case 42: {
                        if (addToServerConference == null) {
                            addToServerConference = new AddToServerConference();
                        }
                        input.readMessage(addToServerConference);
                        break;
                    }
                    default: {
                        // Unrecognized fields are skipped and not kept. parseUnknownField returns
                        // false only for an end-group tag, which ends this message early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance. The library wraps the bytes, runs
         * mergeFrom and rejects input that does not end cleanly, throwing
         * InvalidProtocolBufferNanoException.
         */
        public static ConferenceApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConferenceApi(),
                    data);
        }

        /**
         * Parses from a stream already positioned at this message. It reads until the stream's
         * current end or limit, so the caller controls where the message stops.
         */
        public static ConferenceApi parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceApi().mergeFrom(input);
        }

        /**
         * Start a conference
         **/
        final public static class Start extends
                MessageNano {

            /**
             * Per-type cache for emptyArray(), separate from the outer class's.
             */
            private static volatile Start[] _emptyArray;

            public static Start[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Start[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Conference handle
             **/
            public int conference;

            /**
             * Starts with conference handle 0 through clear().
             */
            public Start() {
                clear();
            }

            /**
             * Conference handle 0 is both the default and what gets written if nothing is set,
             * since writeTo never skips field 1.
             */
            public Start clear() {
                conference = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Always writes exactly one field, so a Start is 2 bytes for a handle from 0 to 127.
             */
            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, conference);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, conference);
                return size;
            }

            /**
             * Only tag 8 (field 1, varint) is recognized. Anything else is skipped through the
             * unknown-field path.
             */
            @Override
            public Start mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            // Done reading
                            return this;
                        case 8: {
                            conference = input.readInt32();
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Byte-array entry point. It throws on truncated or malformed input instead of
             * returning a partial message.
             */
            public static Start parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new Start(), data);
            }

            public static Start parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new Start().mergeFrom(input);
            }
        }

        /**
         * Add existing conversation to a server conference
         **/
        final public static class AddToServerConference extends
                MessageNano {

            /**
             * Lazily created shared zero-length array for this type.
             */
            private static volatile AddToServerConference[] _emptyArray;

            public static AddToServerConference[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddToServerConference[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /** Conference handle */
            public int conference;

            /**
             * Conversation handle
             **/
            public int conversation;

            public AddToServerConference() {
                clear();
            }

            /**
             * Both handles reset to 0. writeTo sends them regardless, so a receiver cannot tell
             * "unset" from 0.
             */
            public AddToServerConference clear() {
                conference = 0;
                conversation = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Field 1 carries the conference and field 2 the conversation, both as varints
                // written unconditionally.
                output.writeInt32(1, conference);
                output.writeInt32(2, conversation);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Sum of two int32 fields. For example, conference 3 and conversation 200 give 2 +
                // 3 = 5 bytes, because 200 needs a two-byte varint.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, conference);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, conversation);
                return size;
            }

            @Override
            public AddToServerConference mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            // Done reading
                            return this;
                        // Tag 8 is field 1 (conference) and tag 16 is field 2 (conversation), both
                        // varints.
                        case 8: {
                            conference = input.readInt32();
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0. The last occurrence in the stream wins.
                        case 16: {
                            conversation = input.readInt32();
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Builds a fresh AddToServerConference from the complete byte array and fails on
             * malformed data.
             */
            public static AddToServerConference parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new AddToServerConference(), data);
            }

            public static AddToServerConference parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new AddToServerConference().mergeFrom(input);
            }
        }

        /**
         * Set Conference Factory Address
         **/
        final public static class SetConferenceFactoryAddress extends
                MessageNano {

            /**
             * Lazily created shared zero-length array for this type.
             */
            private static volatile SetConferenceFactoryAddress[] _emptyArray;

            public static SetConferenceFactoryAddress[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetConferenceFactoryAddress[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /** Conference handle */
            public int conference;

            /**
             * Address of the conference factory
             **/
            public String confFactoryAddress;

            public SetConferenceFactoryAddress() {
                clear();
            }

            /**
             * The address resets to the empty string rather than null, so writeTo and
             * computeSerializedSize can always write it.
             */
            public SetConferenceFactoryAddress clear() {
                conference = 0;
                confFactoryAddress = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, conference);
                // The string goes as field 2, length-delimited and UTF-8 encoded, even when empty.
                // An empty address costs 2 bytes: the tag and a zero length.
                output.writeString(2, confFactoryAddress);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // For example, conference 1 and address "abc" give 2 bytes for field 1 and 1 tag +
                // 1 length + 3 characters = 5 for field 2, so 7 in total.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, conference);
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, confFactoryAddress);
                return size;
            }

            @Override
            public SetConferenceFactoryAddress mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            // Done reading
                            return this;
                        case 8: {
                            conference = input.readInt32();
                            break;
                        }
                        // Tag 18 is field 2, wire type 2. readString decodes the length-prefixed
                        // bytes as UTF-8 and replaces any earlier value.
                        case 18: {
                            confFactoryAddress = input.readString();
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Builds a fresh SetConferenceFactoryAddress from a complete byte array.
             */
            public static SetConferenceFactoryAddress parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new SetConferenceFactoryAddress(), data);
            }

            public static SetConferenceFactoryAddress parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new SetConferenceFactoryAddress().mergeFrom(input);
            }
        }

        /**
         * Create Server Conference
         **/
        final public static class CreateServerConference extends
                MessageNano {

            /**
             * Lazily created shared zero-length array for this type.
             */
            private static volatile CreateServerConference[] _emptyArray;

            public static CreateServerConference[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateServerConference[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /** Account handle */
            public int accountHandle;

            public CreateServerConference() {
                clear();
            }

            /**
             * The only field is the account handle, reset to 0 and always written.
             */
            public CreateServerConference clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Field 1, varint. An account handle of 0 still produces 2 bytes on the wire.
                output.writeInt32(1, accountHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, accountHandle);
                return size;
            }

            @Override
            public CreateServerConference mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            // Done reading
                            return this;
                        // Tag 8 is field 1. Other tags are skipped without error.
                        case 8: {
                            accountHandle = input.readInt32();
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Builds a fresh CreateServerConference from a complete byte array.
             */
            public static CreateServerConference parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new CreateServerConference(), data);
            }

            public static CreateServerConference parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new CreateServerConference().mergeFrom(input);
            }
        }
    }

    final public static class ConferenceState extends
            MessageNano {

        /**
         * Lazily created shared zero-length array for this type.
         */
        private static volatile ConferenceState[] _emptyArray;

        public static ConferenceState[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceState[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Number of users in the conference
         **/
        public int userCount;

        /** conference is active */
        public boolean active;

        /** conference locked */
        public boolean locked;

        public ConferenceState() {
            clear();
        }

        /**
         * Zero users, not active, not locked. All three are written even at these defaults.
         */
        public ConferenceState clear() {
            userCount = 0;
            active = false;
            locked = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Three fields in order. For example, userCount 3, active true and locked false give 2
            // + 2 + 2 = 6 bytes; each bool is a tag byte plus a one-byte varint.
            output.writeInt32(1, userCount);
            output.writeBool(2, active);
            output.writeBool(3, locked);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must match writeTo: one int32 and two bools. A negative userCount would add 10
            // varint bytes rather than 1.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, userCount);
            size += CodedOutputByteBufferNano.computeBoolSize(2,
                    active);
            size += CodedOutputByteBufferNano.computeBoolSize(3,
                    locked);
            return size;
        }

        @Override
        public ConferenceState mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    // Tag 8 is userCount, tag 16 is active and tag 24 is locked, all varints.
                    case 8: {
                        userCount = input.readInt32();
                        break;
                    }
                    case 16: {
                        // readBool treats any non-zero varint as true.
                        active = input.readBool();
                        break;
                    }
                    case 24: {
                        locked = input.readBool();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceState from a complete byte array.
         */
        public static ConferenceState parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConferenceState(),
                    data);
        }

        /**
         * Stream variant. It ends at tag 0, which for a nested state is the limit set by the
         * enclosing readMessage.
         */
        public static ConferenceState parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceState().mergeFrom(input);
        }
    }

    final public static class ConferenceDescription extends
            MessageNano {

        /**
         * Lazily created shared zero-length array for this type.
         */
        private static volatile ConferenceDescription[] _emptyArray;

        public static ConferenceDescription[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceDescription[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** Display text */
        public String displayText;

        /** Specific subject for the conference */
        public String subject;

        /**
         * Free text information about the conference
         **/
        public String freeText;

        /**
         * Keywords describing the conference
         **/
        public String keywords;

        /**
         * The URIs that will be used as focus when joining the
         * conference
         **/
        public ConferenceUri[] conferenceUris;

        /**
         * Service URIs associated with the conference
         **/
        public ConferenceUri[] serviceUris;

        /**
         * Maximum number of endpoints that can participate in
         * the conference
         **/
        public int maxUserCount;

        /**
         * The media that participants are allowed to add to the
         * conference
         **/
        public ConferenceMedia[] availableMedia;

        public ConferenceDescription() {
            clear();
        }

        /**
         * The four strings become empty and the three repeated fields get the shared zero-length
         * arrays of their element types. The fields are never null after clear(), and no new array
         * is allocated per message.
         */
        public ConferenceDescription clear() {
            displayText = "";
            subject = "";
            freeText = "";
            keywords = "";
            conferenceUris = ConferenceUri.emptyArray();
            serviceUris = ConferenceUri.emptyArray();
            maxUserCount = 0;
            availableMedia = ConferenceMedia.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // The four text fields are written first as fields 1 to 4, even when empty, each
            // costing at least 2 bytes.
            output.writeString(1, displayText);
            output.writeString(2, subject);
            output.writeString(3, freeText);
            output.writeString(4, keywords);
            // A repeated message field is written as one tagged, length-prefixed entry per
            // element. A null or empty array writes nothing, and null slots are skipped, so an
            // array of 3 with one null yields 2 field-5 entries.
            if (conferenceUris != null
                    && conferenceUris.length > 0)
            {
                for (int i = 0; i < conferenceUris.length; i++) {
                    ConferenceUri element = conferenceUris[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            // Service URIs use field 6 with the same per-element encoding and null skipping as
            // field 5.
            if (serviceUris != null && serviceUris.length > 0) {
                for (int i = 0; i < serviceUris.length; i++) {
                    ConferenceUri element = serviceUris[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            // Field 7 comes between the two repeated groups so that the output follows
            // field-number order. The parser accepts any order.
            output.writeInt32(7, maxUserCount);
            // Available media go out as field 8, one ConferenceMedia entry per non-null element.
            if (availableMedia != null && availableMedia.length > 0) {
                for (int i = 0; i < availableMedia.length; i++) {
                    ConferenceMedia element = availableMedia[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds string sizes for fields 1 to 4, then one message size per non-null element of
            // each repeated field, skipping the same nulls writeTo skips. Each element's size
            // includes its own tag and length prefix.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, displayText);
            size += CodedOutputByteBufferNano.computeStringSize(2,
                    subject);
            size += CodedOutputByteBufferNano.computeStringSize(3,
                    freeText);
            size += CodedOutputByteBufferNano.computeStringSize(4,
                    keywords);
            if (conferenceUris != null
                    && conferenceUris.length > 0)
            {
                for (int i = 0; i < conferenceUris.length; i++) {
                    ConferenceUri element = conferenceUris[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(5, element);
                    }
                }
            }
            if (serviceUris != null && serviceUris.length > 0) {
                for (int i = 0; i < serviceUris.length; i++) {
                    ConferenceUri element = serviceUris[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(6, element);
                    }
                }
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, maxUserCount);
            if (availableMedia != null && availableMedia.length > 0) {
                for (int i = 0; i < availableMedia.length; i++) {
                    ConferenceMedia element = availableMedia[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        /**
         * Strings and maxUserCount are overwritten by later occurrences. The three repeated fields
         * append to whatever the arrays already hold, so merging twice into the same object
         * doubles their entries.
         */
        @Override
        public ConferenceDescription mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    case 10: {
                        displayText = input.readString();
                        break;
                    }
                    case 18: {
                        subject = input.readString();
                        break;
                    }
                    case 26: {
                        freeText = input.readString();
                        break;
                    }
                    case 34: {
                        keywords = input.readString();
                        break;
                    }
                    // Tag 42 is field 5 (conferenceUris), length-delimited.
                    case 42: {
                        // Counts how many field-5 entries follow back to back, starting with the
                        // current one, then rewinds the stream. The count is therefore at least 1,
                        // and one allocation covers the whole run.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        42);
                        // Starts writing after any existing elements. A null array counts as
                        // empty, so a caller who set the field to null can still merge.
                        int i = conferenceUris == null
                                ? 0
                                        : conferenceUris.length;
                        // Grows by the run length. For example, 1 existing URI and 3 consecutive
                        // field-5 entries give an array of 4 where slot 0 is copied and slots 1 to
                        // 3 are parsed.
                        ConferenceUri newArray[] = new ConferenceUri[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(conferenceUris,
                                    0, newArray, 0, i);
                        }
                        // Each element except the last is followed by a readTag that consumes the
                        // next field-5 tag, which the earlier count guaranteed is there.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConferenceUri();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ConferenceUri();
                        input.readMessage(newArray[i]);
                        // Assigned only after the whole run has parsed, so an exception mid-run
                        // leaves the previous array in place.
                        conferenceUris = newArray;
                        break;
                    }
                    // Tag 50 is field 6 (serviceUris). It uses the same count, grow, copy and
                    // read-run steps as field 5 and appends to existing entries.
                    case 50: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        50);
                        int i = serviceUris == null ? 0
                                : serviceUris.length;
                        ConferenceUri newArray[] = new ConferenceUri[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(serviceUris, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConferenceUri();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ConferenceUri();
                        input.readMessage(newArray[i]);
                        serviceUris = newArray;
                        break;
                    }
                    // Tag 56 is field 7 (maxUserCount), a varint. The last value wins.
                    case 56: {
                        maxUserCount = input.readInt32();
                        break;
                    }
                    // Tag 66 is field 8 (availableMedia). Each element is a fresh ConferenceMedia
                    // whose own mergeFrom filters type and status values.
                    case 66: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        66);
                        int i = availableMedia == null ? 0
                                : availableMedia.length;
                        ConferenceMedia newArray[] = new ConferenceMedia[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(availableMedia,
                                    0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConferenceMedia();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ConferenceMedia();
                        input.readMessage(newArray[i]);
                        availableMedia = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceDescription from a complete byte array, with its nested URIs
         * and media.
         */
        public static ConferenceDescription parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceDescription(), data);
        }

        public static ConferenceDescription parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceDescription().mergeFrom(input);
        }
    }

    final public static class ConferenceUri extends
            MessageNano {

        /**
         * Lazily created shared zero-length array, used by clear() in ConferenceDescription and
         * ConferenceParticipant as the default URI list.
         */
        private static volatile ConferenceUri[] _emptyArray;

        public static ConferenceUri[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceUri[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** Uri */
        public String uri;

        /** Display text */
        public String displayText;

        /**
         * Purpose of the URI
         **/
        public String purpose;

        public ConferenceUri() {
            clear();
        }

        /**
         * All three strings reset to empty. writeTo sends them regardless, so an empty value and
         * an unset value look the same to a reader.
         */
        public ConferenceUri clear() {
            uri = "";
            displayText = "";
            purpose = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Fields 1 to 3 are all strings, written unconditionally, so the smallest encoding is
            // 6 bytes.
            output.writeString(1, uri);
            output.writeString(2, displayText);
            output.writeString(3, purpose);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // For example, uri "abc" with empty display text and purpose gives 5 + 2 + 2 = 9
            // bytes. Wrapped in a parent as a repeated element, it adds 1 tag byte and 1 length
            // byte, for 11.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1,
                    uri);
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, displayText);
            size += CodedOutputByteBufferNano.computeStringSize(3,
                    purpose);
            return size;
        }

        @Override
        public ConferenceUri mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    // Tags 10, 18 and 26 are fields 1, 2 and 3, each length-delimited. Later
                    // occurrences replace earlier strings.
                    case 10: {
                        uri = input.readString();
                        break;
                    }
                    case 18: {
                        displayText = input.readString();
                        break;
                    }
                    case 26: {
                        purpose = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceUri from a complete byte array.
         */
        public static ConferenceUri parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConferenceUri(),
                    data);
        }

        public static ConferenceUri parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceUri().mergeFrom(input);
        }
    }

    final public static class ConferenceMedia extends
            MessageNano {

        /**
         * Lazily created shared zero-length array, used by ConferenceDescription.clear() as the
         * default media list.
         */
        private static volatile ConferenceMedia[] _emptyArray;

        public static ConferenceMedia[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceMedia[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** Label of the stream */
        public String label;

        /**
         * Display text for the stream
         **/
        public String displayText;

        /**
         * Source id of the stream
         **/
        public String srcId;

        /** Type */
        public int type;

        /** Status */
        public int status;

        public ConferenceMedia() {
            clear();
        }

        /**
         * Strings become empty, and type and status become 0, which are Audio and None under the
         * constants above.
         */
        public ConferenceMedia clear() {
            label = "";
            displayText = "";
            srcId = "";
            type = 0;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Three strings followed by two int32 values, all written unconditionally in field
            // order 1 to 5.
            output.writeString(1, label);
            output.writeString(2, displayText);
            output.writeString(3, srcId);
            output.writeInt32(4, type);
            output.writeInt32(5, status);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // For example, label "v1", srcId "7" and other fields at defaults give 4 + 2 + 3 + 2 +
            // 2 = 13 bytes.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1,
                    label);
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, displayText);
            size += CodedOutputByteBufferNano.computeStringSize(3,
                    srcId);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, type);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, status);
            return size;
        }

        @Override
        public ConferenceMedia mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    // Tags 10, 18 and 26 are the label, display text and source id strings.
                    case 10: {
                        label = input.readString();
                        break;
                    }
                    case 18: {
                        displayText = input.readString();
                        break;
                    }
                    case 26: {
                        srcId = input.readString();
                        break;
                    }
                    // Tag 32 is field 4. The value is always consumed, but it is stored only if it
                    // is one of 0 to 3. For example, 9 is read and dropped, so type keeps its
                    // earlier value, 0 after clear().
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case Audio:
                            case Video:
                            case Text:
                            case Message:
                                type = value;
                                break;
                        }
                        break;
                    }
                    // Tag 40 is field 5. Accepted values are 0 (None), 1 (Sendrecv), 2 (Sendonly),
                    // 3 (Recvonly) and 4 (Inactive). For example, 5 is discarded and status stays
                    // unchanged.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case Inactive:
                            case Sendrecv:
                            case Sendonly:
                            case Recvonly:
                            case None:
                                status = value;
                                break;
                        }
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceMedia from a complete byte array. Out-of-range type or status
         * values are dropped, not rejected.
         */
        public static ConferenceMedia parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceMedia(), data);
        }

        public static ConferenceMedia parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceMedia().mergeFrom(input);
        }
    }

    final public static class ConferenceParticipant extends
            MessageNano {

        /**
         * Lazily created shared zero-length array, used by ConferenceInfo.clear() as the default
         * participant list.
         */
        private static volatile ConferenceParticipant[] _emptyArray;

        public static ConferenceParticipant[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceParticipant[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** URI of the user */
        public String uri;

        /** Status of the user */
        public int status;

        /** Display text of the user */
        public String displayText;

        /** Associated AORs of the user */
        public ConferenceUri[] associatedAors;

        /**
         * Roles of the user
         **/
        public String roles;

        /** Languages of the user */
        public String languages;

        /** Cascaded focus (URI) */
        public String cascadedFocus;

        /** Endpoints of the user */
        public ConferenceEndpoint[] endpoints;

        public ConferenceParticipant() {
            clear();
        }

        /**
         * Strings reset to empty, status to 0, and both repeated fields to shared zero-length
         * arrays. None of the fields are null after clear().
         */
        public ConferenceParticipant clear() {
            uri = "";
            status = 0;
            displayText = "";
            associatedAors = ConferenceUri.emptyArray();
            roles = "";
            languages = "";
            cascadedFocus = "";
            endpoints = ConferenceEndpoint.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Written in field order: uri, status, display text, then one field-4 entry per
            // non-null associated AOR, three more strings, then one field-8 entry per non-null
            // endpoint.
            output.writeString(1, uri);
            output.writeInt32(2, status);
            output.writeString(3, displayText);
            if (associatedAors != null && associatedAors.length > 0) {
                for (int i = 0; i < associatedAors.length; i++) {
                    ConferenceUri element = associatedAors[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            output.writeString(5, roles);
            output.writeString(6, languages);
            output.writeString(7, cascadedFocus);
            if (endpoints != null && endpoints.length > 0) {
                for (int i = 0; i < endpoints.length; i++) {
                    ConferenceEndpoint element = endpoints[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo. Each non-null AOR or endpoint adds its full tagged, length-prefixed
            // size, and null slots add nothing.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1,
                    uri);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, status);
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, displayText);
            if (associatedAors != null && associatedAors.length > 0) {
                for (int i = 0; i < associatedAors.length; i++) {
                    ConferenceUri element = associatedAors[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            size += CodedOutputByteBufferNano.computeStringSize(5,
                    roles);
            size += CodedOutputByteBufferNano.computeStringSize(6,
                    languages);
            size += CodedOutputByteBufferNano.computeStringSize(7,
                    cascadedFocus);
            if (endpoints != null && endpoints.length > 0) {
                for (int i = 0; i < endpoints.length; i++) {
                    ConferenceEndpoint element = endpoints[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(8, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ConferenceParticipant mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    case 10: {
                        uri = input.readString();
                        break;
                    }
                    // Tag 16 is field 2. The literals 0, 1 and 2 are the only values kept; any
                    // other status is read and ignored, leaving the current value.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                status = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        displayText = input.readString();
                        break;
                    }
                    // Tag 34 is field 4. It counts the consecutive run, grows associatedAors,
                    // keeps existing entries and appends newly parsed URIs.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        34);
                        int i = associatedAors == null ? 0
                                : associatedAors.length;
                        ConferenceUri newArray[] = new ConferenceUri[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(associatedAors, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConferenceUri();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ConferenceUri();
                        input.readMessage(newArray[i]);
                        associatedAors = newArray;
                        break;
                    }
                    // Tags 42, 50 and 58 are fields 5 to 7 (roles, languages, cascaded focus).
                    // They are plain strings, and later occurrences win.
                    case 42: {
                        roles = input.readString();
                        break;
                    }
                    case 50: {
                        languages = input.readString();
                        break;
                    }
                    case 58: {
                        cascadedFocus = input.readString();
                        break;
                    }
                    // Tag 66 is field 8. Endpoints are appended in the same run-based way, and
                    // each one is parsed by ConferenceEndpoint.mergeFrom.
                    case 66: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        66);
                        int i = endpoints == null ? 0
                                : endpoints.length;
                        ConferenceEndpoint newArray[] = new ConferenceEndpoint[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(endpoints, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConferenceEndpoint();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ConferenceEndpoint();
                        input.readMessage(newArray[i]);
                        endpoints = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceParticipant from a complete byte array.
         */
        public static ConferenceParticipant parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceParticipant(), data);
        }

        public static ConferenceParticipant parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceParticipant().mergeFrom(input);
        }
    }

    final public static class ConferenceEndpoint extends
            MessageNano {

        /**
         * Lazily created shared zero-length array, used by ConferenceParticipant.clear() as the
         * default endpoint list.
         */
        private static volatile ConferenceEndpoint[] _emptyArray;

        public static ConferenceEndpoint[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceEndpoint[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * URI of this endpoint
         **/
        public String uri;

        /** State of the endpoint */
        public int state;

        /** Display text of the user */
        public String displayText;

        /** Moved from or moved to */
        public ConferenceEndpointAction reffered;

        /** Status of the endpoint */
        public int status;

        /** Method by which the user joined */
        public int joinMethod;

        /** Join Info of the endpoint */
        public ConferenceEndpointAction joinInfo;

        /** Reason why disconnected */
        public int disconnectionMethod;

        /** Disconnection Info of the endpoint */
        public ConferenceEndpointAction disconnectionInfo;

        /** Media information of the endpoint */
        public ConferenceMedia media;

        /** Call Info of the endpoint */
        public ConferenceCallInfo callInfo;

        public ConferenceEndpoint() {
            clear();
        }

        /**
         * Ints reset to 0 and all five nested messages to null, so the nested parts appear on the
         * wire only after a caller or parser creates them.
         */
        public ConferenceEndpoint clear() {
            uri = "";
            state = 0;
            displayText = "";
            reffered = null;
            status = 0;
            joinMethod = 0;
            joinInfo = null;
            disconnectionMethod = 0;
            disconnectionInfo = null;
            media = null;
            callInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Scalars (fields 1, 2, 3, 5, 6 and 8) are always written. The nested actions, media
            // and call info (fields 4, 7, 9, 10 and 11) are written only when non-null. Output
            // stays in ascending field order.
            output.writeString(1, uri);
            output.writeInt32(2, state);
            output.writeString(3, displayText);
            if (reffered != null) {
                output.writeMessage(4, reffered);
            }
            output.writeInt32(5, status);
            output.writeInt32(6, joinMethod);
            if (joinInfo != null) {
                output.writeMessage(7, joinInfo);
            }
            output.writeInt32(8, disconnectionMethod);
            if (disconnectionInfo != null) {
                output.writeMessage(9, disconnectionInfo);
            }
            if (media != null) {
                output.writeMessage(10, media);
            }
            if (callInfo != null) {
                output.writeMessage(11, callInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must track writeTo's null checks exactly. Every field number here is at most 11, so
            // each tag takes a single byte.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1,
                    uri);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, state);
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, displayText);
            if (reffered != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, reffered);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, status);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, joinMethod);
            if (joinInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, joinInfo);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(8, disconnectionMethod);
            if (disconnectionInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, disconnectionInfo);
            }
            if (media != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, media);
            }
            if (callInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, callInfo);
            }
            return size;
        }

        @Override
        public ConferenceEndpoint mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    case 10: {
                        uri = input.readString();
                        break;
                    }
                    // Tag 16 is field 2 (state). Only 0, 1 and 2 are stored, and other values are
                    // consumed and ignored.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                state = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        displayText = input.readString();
                        break;
                    }
                    // Tag 34 is field 4. The referral action is created on first occurrence and
                    // merged into after that.
                    case 34: {
                        if (reffered == null) {
                            reffered = new ConferenceEndpointAction();
                        }
                        input.readMessage(reffered);
                        break;
                    }
                    // Tag 40 is field 5 (status). The case labels cover 0 to 8, so 9 or a negative
                    // value is read and dropped, leaving status as it was.
                    case 40: {
                        int value = input.readInt32();
                        switch (value) {
                            case Connected:
                            case Disconnected:
                            case OnHold:
                            case MutedViaFocus:
                            case Pending:
                            case Alerting:
                            case DialingIn:
                            case DialingOut:
                            case Disconnecting:
                                status = value;
                                break;
                        }
                        break;
                    }
                    // Tag 48 is field 6 (joinMethod). Only 0, 1 and 2 are accepted.
                    case 48: {
                        int value = input.readInt32();
                        switch (value) {
                            case DialedIn:
                            case DialedOut:
                            case FocusOwne:
                                joinMethod = value;
                                break;
                        }
                        break;
                    }
                    // Tag 58 is field 7, the join action, merged into the existing instance if one
                    // is present.
                    case 58: {
                        if (joinInfo == null) {
                            joinInfo = new ConferenceEndpointAction();
                        }
                        input.readMessage(joinInfo);
                        break;
                    }
                    // Tag 64 is field 8 (disconnectionMethod). Only 0 to 3 are accepted; for
                    // example, 4 is read and ignored.
                    case 64: {
                        int value = input.readInt32();
                        switch (value) {
                            case Departed:
                            case Booted:
                            case Failed:
                            case Busy:
                                disconnectionMethod = value;
                                break;
                        }
                        break;
                    }
                    // Tag 74 is field 9, the disconnection action, using the same create-or-merge
                    // rule.
                    case 74: {
                        if (disconnectionInfo == null) {
                            disconnectionInfo = new ConferenceEndpointAction();
                        }
                        input.readMessage(disconnectionInfo);
                        break;
                    }
                    // Tags 82 and 90 are fields 10 and 11. Media and call info are created on
                    // demand and merged across repeats.
                    case 82: {
                        if (media == null) {
                            media = new ConferenceMedia();
                        }
                        input.readMessage(media);
                        break;
                    }
                    case 90: {
                        if (callInfo == null) {
                            callInfo = new ConferenceCallInfo();
                        }
                        input.readMessage(callInfo);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceEndpoint from a complete byte array.
         */
        public static ConferenceEndpoint parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceEndpoint(), data);
        }

        public static ConferenceEndpoint parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceEndpoint().mergeFrom(input);
        }
    }

    final public static class ConferenceEndpointAction extends
            MessageNano {

        /**
         * Lazily created shared zero-length array for this type.
         */
        private static volatile ConferenceEndpointAction[] _emptyArray;

        public static ConferenceEndpointAction[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceEndpointAction[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** Date when the action happened */
        public String time;

        /** Reason (if any) why the action happened */
        public String reason;

        /** User that triggered the action */
        public String byUser;

        public ConferenceEndpointAction() {
            clear();
        }

        /**
         * All three strings reset to empty. time is kept as free text, and no date parsing happens
         * here.
         */
        public ConferenceEndpointAction clear() {
            time = "";
            reason = "";
            byUser = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Fields 1 to 3 are strings written unconditionally, 6 bytes at minimum.
            output.writeString(1, time);
            output.writeString(2, reason);
            output.writeString(3, byUser);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1,
                    time);
            size += CodedOutputByteBufferNano.computeStringSize(2,
                    reason);
            size += CodedOutputByteBufferNano.computeStringSize(3,
                    byUser);
            return size;
        }

        @Override
        public ConferenceEndpointAction mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    // Tags 10, 18 and 26 are time, reason and byUser. Later occurrences replace
                    // earlier ones.
                    case 10: {
                        time = input.readString();
                        break;
                    }
                    case 18: {
                        reason = input.readString();
                        break;
                    }
                    case 26: {
                        byUser = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceEndpointAction from a complete byte array.
         */
        public static ConferenceEndpointAction parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceEndpointAction(), data);
        }

        public static ConferenceEndpointAction parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceEndpointAction().mergeFrom(input);
        }
    }

    final public static class ConferenceCallInfo extends
            MessageNano {

        /**
         * Lazily created shared zero-length array for this type.
         */
        private static volatile ConferenceCallInfo[] _emptyArray;

        public static ConferenceCallInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceCallInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** Display text for the endpoint */
        public String displayText;

        /** SIP Call Id */
        public String callId;

        /** SIP from-tag */
        public String fromTag;

        /** SIP to-tag */
        public String toTag;

        public ConferenceCallInfo() {
            clear();
        }

        /**
         * Four strings reset to empty and always written, so an empty call info still encodes to 8
         * bytes.
         */
        public ConferenceCallInfo clear() {
            displayText = "";
            callId = "";
            fromTag = "";
            toTag = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, displayText);
            output.writeString(2, callId);
            output.writeString(3, fromTag);
            output.writeString(4, toTag);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // For example, callId "x1" with everything else empty gives 2 + 4 + 2 + 2 = 10 bytes.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, displayText);
            size += CodedOutputByteBufferNano.computeStringSize(2,
                    callId);
            size += CodedOutputByteBufferNano.computeStringSize(3,
                    fromTag);
            size += CodedOutputByteBufferNano.computeStringSize(4,
                    toTag);
            return size;
        }

        @Override
        public ConferenceCallInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    // Tags 10, 18, 26 and 34 are fields 1 to 4 in declaration order.
                    case 10: {
                        displayText = input.readString();
                        break;
                    }
                    case 18: {
                        callId = input.readString();
                        break;
                    }
                    case 26: {
                        fromTag = input.readString();
                        break;
                    }
                    case 34: {
                        toTag = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceCallInfo from a complete byte array.
         */
        public static ConferenceCallInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceCallInfo(), data);
        }

        public static ConferenceCallInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceCallInfo().mergeFrom(input);
        }
    }

    /**
     * All the Conference events
     **/
    final public static class ConferenceEvents extends
            MessageNano {

        /**
         * Lazily created shared zero-length array for this type.
         */
        private static volatile ConferenceEvents[] _emptyArray;

        public static ConferenceEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** Phone handle */
        public int phoneHandle;

        /** Account handle */
        public int accountHandle;

        /** Conference handle */
        public int conferenceHandle;

        public ConferenceEvents() {
            clear();
        }

        /**
         * Three handles reset to 0 and always written, so even an empty event encodes to 6 bytes.
         */
        public ConferenceEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            conferenceHandle = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, phoneHandle);
            output.writeInt32(2, accountHandle);
            output.writeInt32(3, conferenceHandle);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, phoneHandle 1, accountHandle 300 and conferenceHandle -1 give 2 + 3 +
            // 11 = 16 bytes, since 300 needs two varint bytes and negatives need ten.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, accountHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, conferenceHandle);
            return size;
        }

        @Override
        public ConferenceEvents mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    // Tags 8, 16 and 24 are the phone, account and conference handles, all varints
                    // with the last value winning.
                    case 8: {
                        phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        accountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        conferenceHandle = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceEvents from a complete byte array.
         */
        public static ConferenceEvents parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceEvents(), data);
        }

        public static ConferenceEvents parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceEvents().mergeFrom(input);
        }
    }

    /**
     * Conference information
     **/
    final public static class ConferenceInfo extends
            MessageNano {

        /**
         * Lazily created shared zero-length array for this type.
         */
        private static volatile ConferenceInfo[] _emptyArray;

        public static ConferenceInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The URI of the conferencing focus
         **/
        public String focusUri;

        /**
         * Expiration time of the conference-info document
         **/
        public int expirationTime;

        /** Version of conference-info document */
        public int version;

        /** Status of conference info document */
        public int conferenceStatus;

        /** Conference description */
        public ConferenceDescription conferenceDescription;

        /** Conference host information */
        public ConferenceHostInfo hostInfo;

        /** Conference state */
        public ConferenceState conferenceState;

        /** Information of the conference participants */
        public ConferenceParticipant[] participants;

        /** Sidebars information given by reference */
        public ConferenceSidebarByRef sidebarsByReference;

        /** Sidebars information by value */
        public ConferenceSidebarByVal sidebarsByValue;

        public ConferenceInfo() {
            clear();
        }

        /**
         * Scalars reset to empty or 0, nested parts to null, and participants to the shared empty
         * array. A cleared document encodes only fields 1 to 4.
         */
        public ConferenceInfo clear() {
            focusUri = "";
            expirationTime = 0;
            version = 0;
            conferenceStatus = 0;
            conferenceDescription = null;
            hostInfo = null;
            conferenceState = null;
            participants = ConferenceParticipant.emptyArray();
            sidebarsByReference = null;
            sidebarsByValue = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // The four scalar header fields are written first and unconditionally. Then come the
            // description, host info and state if present, one field-8 entry per non-null
            // participant, and the sidebars if present.
            output.writeString(1, focusUri);
            output.writeInt32(2, expirationTime);
            output.writeInt32(3, version);
            output.writeInt32(4, conferenceStatus);
            if (conferenceDescription != null) {
                output.writeMessage(5, conferenceDescription);
            }
            if (hostInfo != null) {
                output.writeMessage(6, hostInfo);
            }
            if (conferenceState != null) {
                output.writeMessage(7, conferenceState);
            }
            if (participants != null && participants.length > 0) {
                for (int i = 0; i < participants.length; i++) {
                    ConferenceParticipant element = participants[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            if (sidebarsByReference != null) {
                output.writeMessage(9, sidebarsByReference);
            }
            if (sidebarsByValue != null) {
                output.writeMessage(10, sidebarsByValue);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo's conditions. Each nested or repeated element adds its tag, its
            // length varint and its own computed size.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1,
                    focusUri);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, expirationTime);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, version);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, conferenceStatus);
            if (conferenceDescription != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5,
                                conferenceDescription);
            }
            if (hostInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, hostInfo);
            }
            if (conferenceState != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, conferenceState);
            }
            if (participants != null && participants.length > 0) {
                for (int i = 0; i < participants.length; i++) {
                    ConferenceParticipant element = participants[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(8, element);
                    }
                }
            }
            if (sidebarsByReference != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9,
                                sidebarsByReference);
            }
            if (sidebarsByValue != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, sidebarsByValue);
            }
            return size;
        }

        @Override
        public ConferenceInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    // Tags 10, 16 and 24 are the focus URI, expiration time and version. They are
                    // stored as read, with no range checks.
                    case 10: {
                        focusUri = input.readString();
                        break;
                    }
                    case 16: {
                        expirationTime = input.readInt32();
                        break;
                    }
                    case 24: {
                        version = input.readInt32();
                        break;
                    }
                    // Tag 32 is field 4. Only Full, Partial and Deleted (0 to 2) are stored, and
                    // anything else is consumed and ignored.
                    case 32: {
                        int value = input.readInt32();
                        switch (value) {
                            case Full:
                            case Partial:
                            case Deleted:
                                conferenceStatus = value;
                                break;
                        }
                        break;
                    }
                    // Tags 42, 50 and 58 are the description, host info and state. Each is created
                    // on first occurrence and merged on later ones.
                    case 42: {
                        if (conferenceDescription == null) {
                            conferenceDescription = new ConferenceDescription();
                        }
                        input.readMessage(conferenceDescription);
                        break;
                    }
                    case 50: {
                        if (hostInfo == null) {
                            hostInfo = new ConferenceHostInfo();
                        }
                        input.readMessage(hostInfo);
                        break;
                    }
                    case 58: {
                        if (conferenceState == null) {
                            conferenceState = new ConferenceState();
                        }
                        input.readMessage(conferenceState);
                        break;
                    }
                    // Tag 66 is field 8. Consecutive participant entries are counted, and the
                    // array grows to hold the old entries plus the run. For example, 2 existing
                    // plus 2 new gives 4.
                    case 66: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        66);
                        int i = participants == null ? 0
                                : participants.length;
                        ConferenceParticipant newArray[] = new ConferenceParticipant[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(participants, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConferenceParticipant();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ConferenceParticipant();
                        input.readMessage(newArray[i]);
                        participants = newArray;
                        break;
                    }
                    // Tags 74 and 82 are the by-reference and by-value sidebar containers, created
                    // or merged like the other nested fields.
                    case 74: {
                        if (sidebarsByReference == null) {
                            sidebarsByReference = new ConferenceSidebarByRef();
                        }
                        input.readMessage(sidebarsByReference);
                        break;
                    }
                    case 82: {
                        if (sidebarsByValue == null) {
                            sidebarsByValue = new ConferenceSidebarByVal();
                        }
                        input.readMessage(sidebarsByValue);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceInfo, with its nested document parts, from a complete byte
         * array.
         */
        public static ConferenceInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConferenceInfo(),
                    data);
        }

        public static ConferenceInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceInfo().mergeFrom(input);
        }
    }

    /**
     * Conference policy
     **/
    final public static class ConferencePolicy extends
            MessageNano {

        /**
         * Lazily created shared zero-length array for this type.
         */
        private static volatile ConferencePolicy[] _emptyArray;

        public static ConferencePolicy[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferencePolicy[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The maximum number of participants allowed for the
         * conference
         **/
        public int maxUserCount;

        /** For how long the conference will be active */
        public int duration;

        /**
         * If the conference is password protected
         **/
        public boolean passwordProtected;

        /**
         * The list of participants that should be not be allowed
         * to join
         **/
        public String[] notAllowedParticipants;

        /** The list of participants that need approval to join */
        public String[] needApprovalParticipants;

        public ConferencePolicy() {
            clear();
        }

        /**
         * Unlike the other classes, the maximum user count defaults to 25 rather than 0. Because
         * writeTo always writes field 1, a default policy carries 25 on the wire.
         */
        public ConferencePolicy clear() {
            maxUserCount = 25;
            duration = 0;
            passwordProtected = false;
            // Both participant lists start as the library's shared empty String array, so they are
            // never null after clear().
            notAllowedParticipants = WireFormatNano.EMPTY_STRING_ARRAY;
            needApprovalParticipants = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // The three scalars always go first. The two String lists follow as one field-4 or
            // field-5 entry per non-null string.
            output.writeInt32(1, maxUserCount);
            output.writeInt32(2, duration);
            output.writeBool(3, passwordProtected);
            if (notAllowedParticipants != null
                    && notAllowedParticipants.length > 0)
            {
                for (int i = 0; i < notAllowedParticipants.length; i++) {
                    String element = notAllowedParticipants[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            if (needApprovalParticipants != null
                    && needApprovalParticipants.length > 0)
            {
                for (int i = 0; i < needApprovalParticipants.length; i++) {
                    String element = needApprovalParticipants[i];
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, maxUserCount);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, duration);
            size += CodedOutputByteBufferNano.computeBoolSize(3,
                    passwordProtected);
            // Repeated strings are sized as the summed length-prefixed payloads plus one tag byte
            // per string. A single byte is enough because fields 4 and 5 have tags under 128.
            if (notAllowedParticipants != null
                    && notAllowedParticipants.length > 0)
            {
                {
                    // dataCount counts only non-null strings, so null slots add neither payload
                    // nor tag bytes, matching writeTo.
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < notAllowedParticipants.length; i++) {
                        String element = notAllowedParticipants[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    // For example, {"ab", null, "c"} gives dataSize (1+2) + (1+1) = 5 and
                    // dataCount 2, so the list adds 7 bytes.
                    size += 1 * dataCount;
                }
            }
            if (needApprovalParticipants != null
                    && needApprovalParticipants.length > 0)
            {
                {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < needApprovalParticipants.length; i++) {
                        String element = needApprovalParticipants[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += 1 * dataCount;
                }
            }
            return size;
        }

        @Override
        public ConferencePolicy mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    // Tags 8, 16 and 24 are maxUserCount, duration and passwordProtected. Parsing
                    // a policy that omits field 1 keeps the default of 25.
                    case 8: {
                        maxUserCount = input.readInt32();
                        break;
                    }
                    case 16: {
                        duration = input.readInt32();
                        break;
                    }
                    case 24: {
                        passwordProtected = input.readBool();
                        break;
                    }
                    // Tag 34 is field 4. It counts the consecutive run of strings, then appends
                    // them to the existing list.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        34);
                        int i = notAllowedParticipants == null
                                ? 0
                                        : notAllowedParticipants.length;
                        // Sized to old length plus run length. For example, 0 existing and 2
                        // consecutive entries give an array of 2, filled in order.
                        String newArray[] = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(notAllowedParticipants,
                                    0, newArray, 0, i);
                        }
                        // Reads a string, then consumes the next field-4 tag for every element but
                        // the last, leaving the tag after the run for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        notAllowedParticipants = newArray;
                        break;
                    }
                    // Tag 42 is field 5, the approval list, parsed and appended the same way as
                    // field 4.
                    case 42: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        42);
                        int i = needApprovalParticipants == null
                                ? 0
                                        : needApprovalParticipants.length;
                        String newArray[] = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(needApprovalParticipants,
                                    0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        needApprovalParticipants = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferencePolicy from a complete byte array, starting from the defaults
         * set by clear().
         */
        public static ConferencePolicy parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferencePolicy(), data);
        }

        public static ConferencePolicy parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferencePolicy().mergeFrom(input);
        }
    }

    final public static class ConferenceHostInfo extends
            MessageNano {

        /**
         * Lazily created shared zero-length array for this type.
         */
        private static volatile ConferenceHostInfo[] _emptyArray;

        public static ConferenceHostInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceHostInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** Display text */
        public String displayText;

        /**
         * Web page address with information about the conference
         **/
        public String webPage;

        /** URIs */
        public String[] uris;

        public ConferenceHostInfo() {
            clear();
        }

        /**
         * Strings reset to empty and the URI list to the library's shared empty String array.
         */
        public ConferenceHostInfo clear() {
            displayText = "";
            webPage = "";
            uris = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, displayText);
            output.writeString(2, webPage);
            // Each non-null URI string becomes its own field-3 entry, and null entries are
            // skipped.
            if (uris != null && uris.length > 0) {
                for (int i = 0; i < uris.length; i++) {
                    String element = uris[i];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, displayText);
            size += CodedOutputByteBufferNano.computeStringSize(2,
                    webPage);
            // Field 3's tag fits in one byte. For example, uris {"abc", "d"} contribute (1+3) +
            // (1+1) + 2 tag bytes = 8 bytes.
            if (uris != null && uris.length > 0) {
                {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < uris.length; i++) {
                        String element = uris[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += 1 * dataCount;
                }
            }
            return size;
        }

        @Override
        public ConferenceHostInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    case 10: {
                        displayText = input.readString();
                        break;
                    }
                    case 18: {
                        webPage = input.readString();
                        break;
                    }
                    // Tag 26 is field 3. Consecutive URI strings are counted and appended after
                    // any existing ones.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        26);
                        int i = uris == null ? 0
                                : uris.length;
                        String newArray[] = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(uris, 0, newArray,
                                    0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        uris = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceHostInfo from a complete byte array.
         */
        public static ConferenceHostInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceHostInfo(), data);
        }

        public static ConferenceHostInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceHostInfo().mergeFrom(input);
        }
    }

    /**
     * Conference sidebar given by reference
     **/
    final public static class ConferenceSidebarByRef extends
            MessageNano {

        /**
         * Lazily created shared zero-length array for this type.
         */
        private static volatile ConferenceSidebarByRef[] _emptyArray;

        public static ConferenceSidebarByRef[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceSidebarByRef[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** Status */
        public int status;

        /** Conferences by reference */
        public ConferenceSidebarRef[] sidebarConfs;

        public ConferenceSidebarByRef() {
            clear();
        }

        /**
         * Status resets to 0 (Full) and the list to the shared empty ConferenceSidebarRef array.
         */
        public ConferenceSidebarByRef clear() {
            status = 0;
            sidebarConfs = ConferenceSidebarRef.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Status is always written as field 1, and each non-null sidebar reference becomes a
            // field-2 entry.
            output.writeInt32(1, status);
            if (sidebarConfs != null && sidebarConfs.length > 0) {
                for (int i = 0; i < sidebarConfs.length; i++) {
                    ConferenceSidebarRef element = sidebarConfs[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, status);
            if (sidebarConfs != null && sidebarConfs.length > 0) {
                for (int i = 0; i < sidebarConfs.length; i++) {
                    ConferenceSidebarRef element = sidebarConfs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ConferenceSidebarByRef mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    // Tag 8 is field 1. Only 0 to 2 are stored, matching the conference-info
                    // status values.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case Full:
                            case Partial:
                            case Deleted:
                                status = value;
                                break;
                        }
                        break;
                    }
                    // Tag 18 is field 2. Runs of sidebar references are counted and appended to
                    // the existing array.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        18);
                        int i = sidebarConfs == null ? 0
                                : sidebarConfs.length;
                        ConferenceSidebarRef newArray[] = new ConferenceSidebarRef[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sidebarConfs, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConferenceSidebarRef();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ConferenceSidebarRef();
                        input.readMessage(newArray[i]);
                        sidebarConfs = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceSidebarByRef from a complete byte array.
         */
        public static ConferenceSidebarByRef parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceSidebarByRef(), data);
        }

        public static ConferenceSidebarByRef parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceSidebarByRef().mergeFrom(input);
        }
    }

    final public static class ConferenceSidebarRef extends
            MessageNano {

        /**
         * Lazily created shared zero-length array, used by ConferenceSidebarByRef.clear() as the
         * default reference list.
         */
        private static volatile ConferenceSidebarRef[] _emptyArray;

        public static ConferenceSidebarRef[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceSidebarRef[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** URI */
        public String uri;

        /** Display text */
        public String displayText;

        public ConferenceSidebarRef() {
            clear();
        }

        /**
         * Both strings reset to empty. writeTo always sends them, so the smallest encoding is 4
         * bytes.
         */
        public ConferenceSidebarRef clear() {
            uri = "";
            displayText = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Fields 1 and 2 are strings. For example, uri "abc" with empty display text gives 5 +
            // 2 = 7 bytes.
            output.writeString(1, uri);
            output.writeString(2, displayText);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1,
                    uri);
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, displayText);
            return size;
        }

        @Override
        public ConferenceSidebarRef mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    // Tags 10 and 18 are uri and display text, and later occurrences replace
                    // earlier ones.
                    case 10: {
                        uri = input.readString();
                        break;
                    }
                    case 18: {
                        displayText = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceSidebarRef from a complete byte array.
         */
        public static ConferenceSidebarRef parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceSidebarRef(), data);
        }

        public static ConferenceSidebarRef parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceSidebarRef().mergeFrom(input);
        }
    }

    /**
     * Conference sidebar given by value
     **/
    final public static class ConferenceSidebarByVal extends
            MessageNano {

        /**
         * Lazily created shared zero-length array for this type.
         */
        private static volatile ConferenceSidebarByVal[] _emptyArray;

        public static ConferenceSidebarByVal[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceSidebarByVal[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** Status */
        public int status;

        /** Sidebar conferences by value */
        public ConferenceSidebarVal[] sidebarConfs;

        public ConferenceSidebarByVal() {
            clear();
        }

        /**
         * Status resets to 0 and the list to the shared empty ConferenceSidebarVal array.
         */
        public ConferenceSidebarByVal clear() {
            status = 0;
            sidebarConfs = ConferenceSidebarVal.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Status first, then one field-2 entry per non-null sidebar, in array order.
            output.writeInt32(1, status);
            if (sidebarConfs != null && sidebarConfs.length > 0) {
                for (int i = 0; i < sidebarConfs.length; i++) {
                    ConferenceSidebarVal element = sidebarConfs[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, status);
            if (sidebarConfs != null && sidebarConfs.length > 0) {
                for (int i = 0; i < sidebarConfs.length; i++) {
                    ConferenceSidebarVal element = sidebarConfs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ConferenceSidebarByVal mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    // Tag 8 is field 1. Values outside 0 to 2 are consumed and leave status
                    // unchanged.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case Full:
                            case Partial:
                            case Deleted:
                                status = value;
                                break;
                        }
                        break;
                    }
                    // Tag 18 is field 2. Consecutive sidebars are counted, each parsed into a
                    // fresh ConferenceSidebarVal, and appended.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        18);
                        int i = sidebarConfs == null ? 0
                                : sidebarConfs.length;
                        ConferenceSidebarVal newArray[] = new ConferenceSidebarVal[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sidebarConfs, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ConferenceSidebarVal();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ConferenceSidebarVal();
                        input.readMessage(newArray[i]);
                        sidebarConfs = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceSidebarByVal from a complete byte array.
         */
        public static ConferenceSidebarByVal parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceSidebarByVal(), data);
        }

        public static ConferenceSidebarByVal parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceSidebarByVal().mergeFrom(input);
        }
    }

    final public static class ConferenceSidebarVal extends
            MessageNano {

        /**
         * Lazily created shared zero-length array, used by ConferenceSidebarByVal.clear() as the
         * default sidebar list.
         */
        private static volatile ConferenceSidebarVal[] _emptyArray;

        public static ConferenceSidebarVal[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConferenceSidebarVal[0];
                    }
                }
            }
            return _emptyArray;
        }

        /** URI */
        public String uri;

        /** Status */
        public int status;

        /** Users */
        public String[] users;

        public ConferenceSidebarVal() {
            clear();
        }

        /**
         * The URI resets to empty, status to 0 and users to the library's shared empty String
         * array.
         */
        public ConferenceSidebarVal clear() {
            uri = "";
            status = 0;
            users = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, uri);
            output.writeInt32(2, status);
            // Each non-null user string is written as its own field-3 entry after the URI and
            // status.
            if (users != null && users.length > 0) {
                for (int i = 0; i < users.length; i++) {
                    String element = users[i];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1,
                    uri);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, status);
            // Same scheme as the other string lists: the summed payloads plus one tag byte per
            // non-null user. For example, users {"a"} add 1 + 1 + 1 = 3 bytes.
            if (users != null && users.length > 0) {
                {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < users.length; i++) {
                        String element = users[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += 1 * dataCount;
                }
            }
            return size;
        }

        @Override
        public ConferenceSidebarVal mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // Done reading
                        return this;
                    case 10: {
                        uri = input.readString();
                        break;
                    }
                    // Tag 16 is field 2. Only Full, Partial and Deleted (0 to 2) are stored, and
                    // other values are ignored.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case Full:
                            case Partial:
                            case Deleted:
                                status = value;
                                break;
                        }
                        break;
                    }
                    // Tag 26 is field 3. The consecutive run of user strings is counted, then
                    // appended after existing users.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input,
                                        26);
                        int i = users == null ? 0
                                : users.length;
                        String newArray[] = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(users, 0, newArray,
                                    0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        users = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh ConferenceSidebarVal from a complete byte array.
         */
        public static ConferenceSidebarVal parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new ConferenceSidebarVal(), data);
        }

        public static ConferenceSidebarVal parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ConferenceSidebarVal().mergeFrom(input);
        }
    }
}
