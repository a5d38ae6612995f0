/*
 * Defines nano protocol buffer messages for a busy lamp field feature, in three groups: requests
 * under BusyLampFieldApi, replies under BusyLampFieldResult, and notifications under
 * BusyLampFieldEvents, plus shared settings, call-info and state messages. Every message class
 * works the same way. Public fields hold the data, and clear() resets them to defaults. writeTo
 * emits them under fixed field numbers that mergeFrom reads back, and computeSerializedSize
 * returns the same byte count writeTo produces. Nested messages are created only when their tag
 * arrives and are filled through readMessage. Repeated fields grow by copying into a larger array.
 * Enum-like integer fields accept only a fixed set of values when parsed.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Busylampfield {
    /**
     * Accepted values for JoinCall.alertMode. JoinCall.clear defaults to 1 and JoinCall.mergeFrom
     * keeps only 0 or 1.
     */
    int AlertMode_Silent = 0;
    int AlertMode_Normal = 1;
    /**
     * Accepted values for JoinCall.bargeInMode and for each entry of
     * BusyLampFieldRemoteLineSetSettings.allowedBargeInModes. When either is parsed, any value
     * outside 0, 1 and 2 is skipped.
     */
    int BargeInMode_Normal = 0;
    int BargeInMode_Whisper = 1;
    int BargeInMode_Listen = 2;

    /**
     * Request envelope: phoneHandle in field 1, plus one optional sub-message per operation in
     * fields 2 to 9. writeTo emits every non-null operation field in field-number order, and
     * mergeFrom fills whichever ones appear, so the class itself does not limit how many are set.
     */
    public static final class BusyLampFieldApi extends MessageNano {
        /**
         * Shared zero-length array that emptyArray creates on its first call. It is volatile so
         * that a thread passing the unsynchronized null check sees a fully published array.
         */
        private static volatile BusyLampFieldApi[] _emptyArray;
        public AddRemoteLine addRemoteLine;
        public AnswerCall answerCall;
        public CreateBusyLampFieldRemoteLineSet createBusyLampFieldRemoteLineSet;
        public End end;
        public GetCall getCall;
        public GetState getState;
        public JoinCall joinCall;
        /**
         * Written as field 1 on every writeTo, even when it is 0.
         */
        public int phoneHandle;
        public Start start;

        /**
         * Request with two fields: an int32 set handle in field 1 and a string line handle in
         * field 2.
         */
        public static final class AddRemoteLine extends MessageNano {
            private static volatile AddRemoteLine[] _emptyArray;
            public String remoteLineHandle;
            public int remoteLineSetHandle;

            /**
             * Double-checked lazy creation under the runtime's shared lock. The outer check avoids
             * locking once the array exists. The inner check stops two racing threads from each
             * assigning their own array. Callers share one instance, which is harmless because a
             * zero-length array cannot be modified.
             */
            public static AddRemoteLine[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddRemoteLine[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public AddRemoteLine() {
                clear();
            }

            /**
             * Restores defaults and sets cachedSize to -1 so the next size query recomputes
             * instead of reusing a length measured before the reset. The constructor calls this so
             * the string field starts as "" rather than null, which writeTo and
             * computeSerializedSize rely on.
             */
            public AddRemoteLine clear() {
                this.remoteLineSetHandle = 0;
                this.remoteLineHandle = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * Writes both fields unconditionally, defaults included. A freshly cleared instance
             * therefore encodes to 4 bytes: 2 for the int32 0 with its tag, and 2 for the empty
             * string's tag and zero length.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.remoteLineSetHandle);
                output.writeString(2, this.remoteLineHandle);
                super.writeTo(output);
            }

            /**
             * Must count exactly what writeTo emits, because the runtime sizes output buffers and
             * nested length prefixes from this value. Example: handle 5 and string "ab" give 1+1
             * for field 1 plus 1+1+2 for field 2, so 6 bytes on top of the base size.
             */
            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.remoteLineSetHandle) + CodedOutputByteBufferNano.computeStringSize(2, this.remoteLineHandle);
            }

            /**
             * Loops over tags until readTag returns 0 at the end of the input or the current
             * limit. A tag encodes field number shifted left three bits, OR the wire type, so 8 is
             * field 1 as a varint and 18 is field 2 length-delimited. A field seen twice keeps the
             * last value.
             */
            @Override
            public AddRemoteLine mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.remoteLineSetHandle = input.readInt32();
                    } else if (tag == 18) {
                        this.remoteLineHandle = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            /**
             * Parses a whole buffer into a new instance. Malformed input surfaces as
             * InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
             */
            public static AddRemoteLine parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddRemoteLine(), data);
            }

            /**
             * Starts from defaults and reads until the input's current limit or end. Within a
             * nested read, the enclosing length prefix bounds it.
             */
            public static AddRemoteLine parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AddRemoteLine().mergeFrom(input);
            }
        }

        /**
         * Request carrying the set handle, line handle and dialog id as fields 1 to 3, and an
         * optional Conversation.MediaInfo as field 4.
         */
        public static final class AnswerCall extends MessageNano {
            private static volatile AnswerCall[] _emptyArray;
            public String dialogId;
            public Conversation.MediaInfo mediaDescriptor;
            public String remoteLineHandle;
            public int remoteLineSetHandle;

            public static AnswerCall[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AnswerCall[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public AnswerCall() {
                clear();
            }

            /**
             * A null mediaDescriptor means field 4 is absent from the encoding; the string fields
             * start as "" rather than null.
             */
            public AnswerCall clear() {
                this.remoteLineSetHandle = 0;
                this.remoteLineHandle = "";
                this.dialogId = "";
                this.mediaDescriptor = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Fields 1 to 3 are written even at their defaults, while field 4 is written only when
             * mediaDescriptor is non-null. Field order on the wire follows field number.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.remoteLineSetHandle);
                output.writeString(2, this.remoteLineHandle);
                output.writeString(3, this.dialogId);
                if (this.mediaDescriptor != null) {
                    output.writeMessage(4, this.mediaDescriptor);
                }
                super.writeTo(output);
            }

            /**
             * Mirrors writeTo: the three scalar fields always count, and field 4 adds its tag,
             * length prefix and body only when mediaDescriptor is set.
             */
            @Override
            protected int computeSerializedSize() {
                int size = (super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.remoteLineSetHandle)) + CodedOutputByteBufferNano.computeStringSize(2, this.remoteLineHandle);
                size += CodedOutputByteBufferNano.computeStringSize(3, this.dialogId);
                if (this.mediaDescriptor != null) {
                    return size + CodedOutputByteBufferNano.computeMessageSize(4, this.mediaDescriptor);
                }
                return size;
            }

            /**
             * Tags 8, 18, 26 and 34 are fields 1 to 4. Field 1 is a varint and the others are
             * length-delimited.
             */
            @Override
            public AnswerCall mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.remoteLineSetHandle = input.readInt32();
                    } else if (tag == 18) {
                        this.remoteLineHandle = input.readString();
                    } else if (tag == 26) {
                        this.dialogId = input.readString();
                    } else if (tag == 34) {
                        // Tag 34 is field 4. The nested message is created only if absent, so a
                        // second field 4 merges into the existing MediaInfo instead of replacing
                        // it, following protocol buffer merge rules.
                        if (this.mediaDescriptor == null) {
                            this.mediaDescriptor = new Conversation.MediaInfo();
                        }
                        input.readMessage(this.mediaDescriptor);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static AnswerCall parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AnswerCall(), data);
            }

            public static AnswerCall parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AnswerCall().mergeFrom(input);
            }
        }

        /**
         * Request holding an account handle in field 1 and an optional
         * BusyLampFieldRemoteLineSetSettings in field 2.
         */
        public static final class CreateBusyLampFieldRemoteLineSet extends MessageNano {
            private static volatile CreateBusyLampFieldRemoteLineSet[] _emptyArray;
            public int accountHandle;
            public BusyLampFieldRemoteLineSetSettings settings;

            public static CreateBusyLampFieldRemoteLineSet[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateBusyLampFieldRemoteLineSet[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateBusyLampFieldRemoteLineSet() {
                clear();
            }

            /**
             * Leaves settings null, so field 2 is left out of writeTo and computeSerializedSize
             * until a caller assigns one.
             */
            public CreateBusyLampFieldRemoteLineSet clear() {
                this.accountHandle = 0;
                this.settings = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * accountHandle is always written. settings is written as a length-prefixed nested
             * message only when present.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.accountHandle);
                if (this.settings != null) {
                    output.writeMessage(2, this.settings);
                }
                super.writeTo(output);
            }

            /**
             * The nested settings size includes its own tag and length prefix. After
             * BusyLampFieldRemoteLineSetSettings.clear its body is 7 bytes, so field 2 would add
             * 9.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
                if (this.settings != null) {
                    return size + CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
                }
                return size;
            }

            /**
             * Tag 8 reads accountHandle and tag 18 reads the nested settings. Any earlier value of
             * accountHandle is overwritten.
             */
            @Override
            public CreateBusyLampFieldRemoteLineSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.accountHandle = input.readInt32();
                    } else if (tag == 18) {
                        // Creates settings only on first sight so repeated occurrences of field 2
                        // merge. In particular, allowedBargeInModes entries from each occurrence
                        // are appended, not replaced.
                        if (this.settings == null) {
                            this.settings = new BusyLampFieldRemoteLineSetSettings();
                        }
                        input.readMessage(this.settings);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static CreateBusyLampFieldRemoteLineSet parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateBusyLampFieldRemoteLineSet(), data);
            }

            public static CreateBusyLampFieldRemoteLineSet parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CreateBusyLampFieldRemoteLineSet().mergeFrom(input);
            }
        }

        /**
         * Request with a single int32 set handle in field 1. Its encoding is that one field plus
         * whatever the base class adds.
         */
        public static final class End extends MessageNano {
            private static volatile End[] _emptyArray;
            public int remoteLineSetHandle;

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

            public End() {
                clear();
            }

            public End clear() {
                this.remoteLineSetHandle = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Always writes field 1, so an End with handle 0 still encodes to 2 bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.remoteLineSetHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.remoteLineSetHandle);
            }

            /**
             * Only tag 8 (field 1, varint) is recognised; everything else goes to the
             * unknown-field skipper.
             */
            @Override
            public End mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.remoteLineSetHandle = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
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

        /**
         * Request naming a set handle, line handle and dialog id as fields 1 to 3. Its nested
         * Result carries the reply that BusyLampFieldResult holds in field 2.
         */
        public static final class GetCall extends MessageNano {
            private static volatile GetCall[] _emptyArray;
            public String dialogId;
            public String remoteLineHandle;
            public int remoteLineSetHandle;

            /**
             * Reply holding one optional BusyLampFieldRemoteLineCallInfo in field 1. With callInfo
             * null it encodes no fields of its own.
             */
            public static final class Result extends MessageNano {
                private static volatile Result[] _emptyArray;
                public BusyLampFieldRemoteLineCallInfo callInfo;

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

                public Result() {
                    clear();
                }

                /**
                 * Resets callInfo to null, which removes field 1 from the encoding.
                 */
                public Result clear() {
                    this.callInfo = null;
                    this.cachedSize = -1;
                    return this;
                }

                /**
                 * Writes callInfo as a length-delimited field 1 only when it is set.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (this.callInfo != null) {
                        output.writeMessage(1, this.callInfo);
                    }
                    super.writeTo(output);
                }

                /**
                 * Adds nothing beyond the base size while callInfo is null, matching writeTo.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (this.callInfo != null) {
                        return size + CodedOutputByteBufferNano.computeMessageSize(1, this.callInfo);
                    }
                    return size;
                }

                /**
                 * Tag 10 is field 1 with wire type 2 (length-delimited), the only field this reply
                 * knows.
                 */
                @Override
                public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            return this;
                        }
                        // A repeated field 1 merges into the existing callInfo, so scalar values
                        // from the later copy win and its dialog merges into the earlier dialog.
                        if (tag == 10) {
                            if (this.callInfo == null) {
                                this.callInfo = new BusyLampFieldRemoteLineCallInfo();
                            }
                            input.readMessage(this.callInfo);
                        } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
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

            /**
             * Lazy shared zero-length array for the outer GetCall type. It is separate from
             * Result's own _emptyArray.
             */
            public static GetCall[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetCall[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetCall() {
                clear();
            }

            /**
             * All three fields get non-null defaults, as writeTo passes the strings straight to
             * writeString.
             */
            public GetCall clear() {
                this.remoteLineSetHandle = 0;
                this.remoteLineHandle = "";
                this.dialogId = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * Unlike GetState, this request writes the line handle even when it is empty, so all
             * three fields are always present.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.remoteLineSetHandle);
                output.writeString(2, this.remoteLineHandle);
                output.writeString(3, this.dialogId);
                super.writeTo(output);
            }

            /**
             * Fixed three-field sum. Example: handle 1, "x" and "y" give 2 + 3 + 3 = 8 bytes
             * beyond the base size.
             */
            @Override
            protected int computeSerializedSize() {
                return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.remoteLineSetHandle)) + CodedOutputByteBufferNano.computeStringSize(2, this.remoteLineHandle) + CodedOutputByteBufferNano.computeStringSize(3, this.dialogId);
            }

            /**
             * Tags 8, 18 and 26 map to fields 1, 2 and 3. Later duplicates overwrite earlier
             * values.
             */
            @Override
            public GetCall mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.remoteLineSetHandle = input.readInt32();
                    } else if (tag == 18) {
                        this.remoteLineHandle = input.readString();
                    } else if (tag == 26) {
                        this.dialogId = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static GetCall parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetCall(), data);
            }

            public static GetCall parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new GetCall().mergeFrom(input);
            }
        }

        /**
         * Request with a set handle in field 1 and an optional line handle in field 2. Its nested
         * Result carries set-level and line-level state and is what BusyLampFieldResult holds in
         * field 1.
         */
        public static final class GetState extends MessageNano {
            private static volatile GetState[] _emptyArray;
            public String remoteLineHandle;
            public int remoteLineSetHandle;

            /**
             * Reply with two optional nested messages: the whole set's state in field 1 and a
             * single line's state in field 2. Either, both or neither may be set.
             */
            public static final class Result extends MessageNano {
                private static volatile Result[] _emptyArray;
                public BusyLampFieldRemoteLineSetState remoteLineSetState;
                public BusyLampFieldRemoteLineState remoteLineState;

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

                public Result() {
                    clear();
                }

                /**
                 * Nulls both states so neither field is encoded until assigned.
                 */
                public Result clear() {
                    this.remoteLineSetState = null;
                    this.remoteLineState = null;
                    this.cachedSize = -1;
                    return this;
                }

                /**
                 * Each state is written only when non-null, field 1 before field 2.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (this.remoteLineSetState != null) {
                        output.writeMessage(1, this.remoteLineSetState);
                    }
                    if (this.remoteLineState != null) {
                        output.writeMessage(2, this.remoteLineState);
                    }
                    super.writeTo(output);
                }

                /**
                 * Accumulates field 1 first, then returns early with field 2 added. The total
                 * matches writeTo for all four null/non-null combinations.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (this.remoteLineSetState != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, this.remoteLineSetState);
                    }
                    if (this.remoteLineState != null) {
                        return size + CodedOutputByteBufferNano.computeMessageSize(2, this.remoteLineState);
                    }
                    return size;
                }

                /**
                 * Tag 10 fills remoteLineSetState and tag 18 fills remoteLineState. Each is
                 * created on first sight and merged on later occurrences.
                 */
                @Override
                public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            return this;
                        }
                        if (tag == 10) {
                            if (this.remoteLineSetState == null) {
                                this.remoteLineSetState = new BusyLampFieldRemoteLineSetState();
                            }
                            input.readMessage(this.remoteLineSetState);
                        } else if (tag == 18) {
                            // A second field 2 merges into the same BusyLampFieldRemoteLineState,
                            // so its calls array grows by the new entries rather than being
                            // replaced.
                            if (this.remoteLineState == null) {
                                this.remoteLineState = new BusyLampFieldRemoteLineState();
                            }
                            input.readMessage(this.remoteLineState);
                        } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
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

            public GetState() {
                clear();
            }

            public GetState clear() {
                this.remoteLineSetHandle = 0;
                this.remoteLineHandle = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * Field 1 is always written, but field 2 is written only for a non-empty handle. The
             * handle must not be null, since equals is called on it. After decoding, an omitted
             * handle reads back as the default "".
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.remoteLineSetHandle);
                if (!this.remoteLineHandle.equals("")) {
                    output.writeString(2, this.remoteLineHandle);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.remoteLineSetHandle);
                // Same empty-string rule as writeTo. Example: handle 3 with an empty line handle
                // counts only the 2 bytes of field 1.
                if (this.remoteLineHandle.equals("")) {
                    return size;
                }
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.remoteLineHandle);
            }

            /**
             * Tag 8 sets the set handle and tag 18 the line handle. An explicitly encoded empty
             * string also yields "".
             */
            @Override
            public GetState mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.remoteLineSetHandle = input.readInt32();
                    } else if (tag == 18) {
                        this.remoteLineHandle = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static GetState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetState(), data);
            }

            public static GetState parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new GetState().mergeFrom(input);
            }
        }

        /**
         * Request with set handle, line handle and dialog id as fields 1 to 3, optional
         * Conversation.MediaInfo as field 4, and the barge-in and alert modes as fields 5 and 6.
         */
        public static final class JoinCall extends MessageNano {
            private static volatile JoinCall[] _emptyArray;
            public int alertMode;
            public int bargeInMode;
            public String dialogId;
            public Conversation.MediaInfo mediaDescriptor;
            public String remoteLineHandle;
            public int remoteLineSetHandle;

            public static JoinCall[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new JoinCall[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public JoinCall() {
                clear();
            }

            /**
             * Defaults the modes to BargeInMode_Normal (0) and AlertMode_Normal (1). Both stay at
             * these values if the encoded modes are missing or rejected.
             */
            public JoinCall clear() {
                this.remoteLineSetHandle = 0;
                this.remoteLineHandle = "";
                this.dialogId = "";
                this.mediaDescriptor = null;
                this.bargeInMode = 0;
                this.alertMode = 1;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Writes fields 1 to 3, then field 4 if mediaDescriptor is set, then both mode fields
             * unconditionally. The order matches the field numbers.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.remoteLineSetHandle);
                output.writeString(2, this.remoteLineHandle);
                output.writeString(3, this.dialogId);
                if (this.mediaDescriptor != null) {
                    output.writeMessage(4, this.mediaDescriptor);
                }
                // The modes are written as given without range checks, so a value outside the
                // accepted set is encoded here but ignored by mergeFrom on the way back in.
                output.writeInt32(5, this.bargeInMode);
                output.writeInt32(6, this.alertMode);
                super.writeTo(output);
            }

            /**
             * Sums fields 1 to 3, adds field 4 only when present, then both mode fields. Example:
             * all defaults with no media gives 2+2+2 for fields 1 to 3 and 2+2 for the modes, 10
             * bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = ((super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.remoteLineSetHandle)) + CodedOutputByteBufferNano.computeStringSize(2, this.remoteLineHandle)) + CodedOutputByteBufferNano.computeStringSize(3, this.dialogId);
                if (this.mediaDescriptor != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, this.mediaDescriptor);
                }
                return (size + CodedOutputByteBufferNano.computeInt32Size(5, this.bargeInMode)) + CodedOutputByteBufferNano.computeInt32Size(6, this.alertMode);
            }

            /**
             * Tags 40 and 48 are fields 5 and 6 as varints. They are range-checked before being
             * stored, unlike the other scalar fields, which are stored as read.
             */
            @Override
            public JoinCall mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.remoteLineSetHandle = input.readInt32();
                    } else if (tag == 18) {
                        this.remoteLineHandle = input.readString();
                    } else if (tag == 26) {
                        this.dialogId = input.readString();
                    } else if (tag == 34) {
                        if (this.mediaDescriptor == null) {
                            this.mediaDescriptor = new Conversation.MediaInfo();
                        }
                        input.readMessage(this.mediaDescriptor);
                    } else if (tag == 40) {
                        // Unknown enum values are dropped
                        int value = input.readInt32();
                        // Example: a value of 7 for field 5 falls to the default branch, so
                        // bargeInMode keeps its previous value, which is 0 right after clear.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.bargeInMode = value;
                                break;
                            default:
                                break;
                        }
                    } else if (tag == 48) {
                        int value = input.readInt32();
                        // Only 0 and 1 are accepted for the alert mode. Reading 2 leaves alertMode
                        // unchanged, for example still 1 after clear.
                        switch (value) {
                            case 0:
                            case 1:
                                this.alertMode = value;
                                break;
                            default:
                                break;
                        }
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            /**
             * Because the instance starts from clear, a JoinCall parsed without field 6 reports
             * alertMode 1, not 0.
             */
            public static JoinCall parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new JoinCall(), data);
            }

            public static JoinCall parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new JoinCall().mergeFrom(input);
            }
        }

        /**
         * Request with a single int32 set handle in field 1, encoded exactly like End's field.
         */
        public static final class Start extends MessageNano {
            private static volatile Start[] _emptyArray;
            public int remoteLineSetHandle;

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

            public Start() {
                clear();
            }

            public Start clear() {
                this.remoteLineSetHandle = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Field 1 is written even for handle 0, giving a 2-byte body.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.remoteLineSetHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.remoteLineSetHandle);
            }

            @Override
            public Start mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.remoteLineSetHandle = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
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

        /**
         * Lazy shared zero-length array for the envelope type, created once under the runtime
         * lock.
         */
        public static BusyLampFieldApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BusyLampFieldApi() {
            clear();
        }

        /**
         * Sets every operation field to null, so a cleared envelope encodes only phoneHandle.
         */
        public BusyLampFieldApi clear() {
            this.phoneHandle = 0;
            this.createBusyLampFieldRemoteLineSet = null;
            this.addRemoteLine = null;
            this.start = null;
            this.end = null;
            this.answerCall = null;
            this.joinCall = null;
            this.getState = null;
            this.getCall = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * phoneHandle goes first as field 1, then each operation present in field-number order
         * from 2 to 9, each as a length-prefixed nested message.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.phoneHandle);
            if (this.createBusyLampFieldRemoteLineSet != null) {
                output.writeMessage(2, this.createBusyLampFieldRemoteLineSet);
            }
            if (this.addRemoteLine != null) {
                output.writeMessage(3, this.addRemoteLine);
            }
            if (this.start != null) {
                output.writeMessage(4, this.start);
            }
            if (this.end != null) {
                output.writeMessage(5, this.end);
            }
            if (this.answerCall != null) {
                output.writeMessage(6, this.answerCall);
            }
            if (this.joinCall != null) {
                output.writeMessage(7, this.joinCall);
            }
            if (this.getState != null) {
                output.writeMessage(8, this.getState);
            }
            if (this.getCall != null) {
                output.writeMessage(9, this.getCall);
            }
            super.writeTo(output);
        }

        /**
         * Adds each non-null operation's tag, length prefix and body, mirroring the checks in
         * writeTo. getCall is added last through an early return.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            if (this.createBusyLampFieldRemoteLineSet != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.createBusyLampFieldRemoteLineSet);
            }
            if (this.addRemoteLine != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.addRemoteLine);
            }
            if (this.start != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.start);
            }
            if (this.end != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.end);
            }
            if (this.answerCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.answerCall);
            }
            if (this.joinCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.joinCall);
            }
            if (this.getState != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.getState);
            }
            if (this.getCall != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(9, this.getCall);
            }
            return size;
        }

        /**
         * Tag 8 is phoneHandle. Tags 18, 26, 34, 42, 50, 58, 66 and 74 step by eight and are
         * fields 2 to 9 as length-delimited messages: createBusyLampFieldRemoteLineSet,
         * addRemoteLine, start, end, answerCall, joinCall, getState and getCall.
         */
        @Override
        public BusyLampFieldApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.phoneHandle = input.readInt32();
                } else if (tag == 18) {
                    // Each operation object is created only when its tag first appears. Later
                    // occurrences of the same field merge into that object, and fields that never
                    // appear stay null.
                    if (this.createBusyLampFieldRemoteLineSet == null) {
                        this.createBusyLampFieldRemoteLineSet = new CreateBusyLampFieldRemoteLineSet();
                    }
                    input.readMessage(this.createBusyLampFieldRemoteLineSet);
                } else if (tag == 26) {
                    if (this.addRemoteLine == null) {
                        this.addRemoteLine = new AddRemoteLine();
                    }
                    input.readMessage(this.addRemoteLine);
                } else if (tag == 34) {
                    if (this.start == null) {
                        this.start = new Start();
                    }
                    input.readMessage(this.start);
                } else if (tag == 42) {
                    if (this.end == null) {
                        this.end = new End();
                    }
                    input.readMessage(this.end);
                } else if (tag == 50) {
                    if (this.answerCall == null) {
                        this.answerCall = new AnswerCall();
                    }
                    input.readMessage(this.answerCall);
                } else if (tag == 58) {
                    if (this.joinCall == null) {
                        this.joinCall = new JoinCall();
                    }
                    input.readMessage(this.joinCall);
                } else if (tag == 66) {
                    if (this.getState == null) {
                        this.getState = new GetState();
                    }
                    input.readMessage(this.getState);
                } else if (tag == 74) {
                    if (this.getCall == null) {
                        this.getCall = new GetCall();
                    }
                    input.readMessage(this.getCall);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Decodes a complete envelope. Callers can find which operations arrived by testing the
         * fields for null.
         */
        public static BusyLampFieldApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldApi(), data);
        }

        public static BusyLampFieldApi parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BusyLampFieldApi().mergeFrom(input);
        }
    }

    /**
     * Reply container with an optional GetState.Result in field 1 and an optional GetCall.Result
     * in field 2.
     */
    public static final class BusyLampFieldResult extends MessageNano {
        private static volatile BusyLampFieldResult[] _emptyArray;
        public BusyLampFieldApi.GetCall.Result getCall;
        public BusyLampFieldApi.GetState.Result getState;

        public static BusyLampFieldResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BusyLampFieldResult() {
            clear();
        }

        /**
         * Both replies start null and are left out of the encoding until set.
         */
        public BusyLampFieldResult clear() {
            this.getState = null;
            this.getCall = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes the GetState reply before the GetCall reply, each only if present.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.getState != null) {
                output.writeMessage(1, this.getState);
            }
            if (this.getCall != null) {
                output.writeMessage(2, this.getCall);
            }
            super.writeTo(output);
        }

        /**
         * Counts each present reply with its tag and length prefix, in step with writeTo.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.getState != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.getState);
            }
            if (this.getCall != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.getCall);
            }
            return size;
        }

        @Override
        public BusyLampFieldResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1, decoded as BusyLampFieldApi.GetState.Result. It is created on
                // first sight and merged on repeats.
                if (tag == 10) {
                    if (this.getState == null) {
                        this.getState = new BusyLampFieldApi.GetState.Result();
                    }
                    input.readMessage(this.getState);
                } else if (tag == 18) {
                    // Tag 18 is field 2, decoded as BusyLampFieldApi.GetCall.Result in the same
                    // create-or-merge way.
                    if (this.getCall == null) {
                        this.getCall = new BusyLampFieldApi.GetCall.Result();
                    }
                    input.readMessage(this.getCall);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static BusyLampFieldResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldResult(), data);
        }

        public static BusyLampFieldResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BusyLampFieldResult().mergeFrom(input);
        }
    }

    /**
     * Notification envelope: phone, account and set handles in fields 1 to 3, then optional event
     * sub-messages in fields 4 to 8: state change, new subscription, subscription state change,
     * subscription ended, and error.
     */
    public static final class BusyLampFieldEvents extends MessageNano {
        private static volatile BusyLampFieldEvents[] _emptyArray;
        public int accountHandle;
        public ErrorEvent error;
        public int phoneHandle;
        public RemoteLineNewSubscriptionEvent remoteLineNewSubscription;
        public int remoteLineSetHandle;
        public RemoteLineStateChangedEvent remoteLineStateChanged;
        public RemoteLineSubscriptionEndedEvent remoteLineSubscriptionEnded;
        public RemoteLineSubscriptionStateChangedEvent remoteLineSubscriptionStateChanged;

        /**
         * Error event carrying a remote line string in field 1 and error text in field 2. Both are
         * always encoded.
         */
        public static final class ErrorEvent extends MessageNano {
            private static volatile ErrorEvent[] _emptyArray;
            public String errorText;
            public String remoteLine;

            public static ErrorEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ErrorEvent() {
                clear();
            }

            /**
             * Both strings reset to "" so writeTo never receives a null string after construction.
             */
            public ErrorEvent clear() {
                this.remoteLine = "";
                this.errorText = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * Writes both strings unconditionally, so an empty ErrorEvent still encodes 4 bytes:
             * tag plus zero length for each field.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.remoteLine);
                output.writeString(2, this.errorText);
                super.writeTo(output);
            }

            /**
             * Each string adds one tag byte, its length varint and its UTF-8 bytes. Example: "a"
             * and "bc" give 3 + 4 = 7.
             */
            @Override
            protected int computeSerializedSize() {
                return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.remoteLine)) + CodedOutputByteBufferNano.computeStringSize(2, this.errorText);
            }

            /**
             * Tag 10 reads remoteLine and tag 18 reads errorText, both length-delimited. Repeats
             * overwrite.
             */
            @Override
            public ErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        this.remoteLine = input.readString();
                    } else if (tag == 18) {
                        this.errorText = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static ErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ErrorEvent(), data);
            }

            public static ErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ErrorEvent().mergeFrom(input);
            }
        }

        /**
         * Event with a single line handle string in field 1, always written.
         */
        public static final class RemoteLineNewSubscriptionEvent extends MessageNano {
            private static volatile RemoteLineNewSubscriptionEvent[] _emptyArray;
            public String remoteLineHandle;

            public static RemoteLineNewSubscriptionEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteLineNewSubscriptionEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public RemoteLineNewSubscriptionEvent() {
                clear();
            }

            public RemoteLineNewSubscriptionEvent clear() {
                this.remoteLineHandle = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * Encodes the handle even when it is "", giving a 2-byte body.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.remoteLineHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.remoteLineHandle);
            }

            /**
             * Only tag 10 is recognised; other tags are skipped or end parsing through the
             * unknown-field check.
             */
            @Override
            public RemoteLineNewSubscriptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        this.remoteLineHandle = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static RemoteLineNewSubscriptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteLineNewSubscriptionEvent(), data);
            }

            public static RemoteLineNewSubscriptionEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RemoteLineNewSubscriptionEvent().mergeFrom(input);
            }
        }

        /**
         * Event pairing a line handle in field 1 with a repeated list of
         * BusyLampFieldRemoteLineCallInfo entries in field 2.
         */
        public static final class RemoteLineStateChangedEvent extends MessageNano {
            private static volatile RemoteLineStateChangedEvent[] _emptyArray;
            public BusyLampFieldRemoteLineCallInfo[] calls;
            public String remoteLineHandle;

            public static RemoteLineStateChangedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteLineStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public RemoteLineStateChangedEvent() {
                clear();
            }

            /**
             * calls is reset to the shared zero-length array rather than null, so readers can
             * iterate it without a null check after clear.
             */
            public RemoteLineStateChangedEvent clear() {
                this.remoteLineHandle = "";
                this.calls = BusyLampFieldRemoteLineCallInfo.emptyArray();
                this.cachedSize = -1;
                return this;
            }

            /**
             * The handle is written first. Then each non-null entry of calls is written as its own
             * field 2 occurrence. Null entries and a null array are skipped, so a decoded copy may
             * be shorter than the array that was encoded.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.remoteLineHandle);
                if (this.calls != null && this.calls.length > 0) {
                    for (BusyLampFieldRemoteLineCallInfo element : this.calls) {
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Sums one length-prefixed field 2 per non-null call, matching the skipping rules in
             * writeTo.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.remoteLineHandle);
                if (this.calls != null && this.calls.length > 0) {
                    for (BusyLampFieldRemoteLineCallInfo element : this.calls) {
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Tag 10 sets the handle. Tag 18 appends one or more call entries to whatever calls
             * already holds, so merging two encodings concatenates their call lists.
             */
            @Override
            public RemoteLineStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        this.remoteLineHandle = input.readString();
                    } else if (tag == 18) {
                        // The library counts how many consecutive field 2 tags start here,
                        // including the one just read, then rewinds. The count is therefore at
                        // least 1.
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // A null calls array is treated as empty, so appending works whether or
                        // not clear ran.
                        int length = this.calls == null ? 0 : this.calls.length;
                        // Example: with 2 existing calls and 3 consecutive incoming entries, the
                        // new array has length 5, and indices 0 and 1 hold the copied entries.
                        BusyLampFieldRemoteLineCallInfo[] newArray = new BusyLampFieldRemoteLineCallInfo[(i + length)];
                        if (length != 0) {
                            System.arraycopy(this.calls, 0, newArray, 0, length);
                        }
                        // Reads every entry except the last. readTag after each consumes the field
                        // 2 tag that precedes the next entry. In the example this fills indices 2
                        // and 3.
                        while (length < newArray.length - 1) {
                            newArray[length] = new BusyLampFieldRemoteLineCallInfo();
                            input.readMessage(newArray[length]);
                            input.readTag();
                            length++;
                        }
                        // The last entry, index 4 in the example, is read without consuming a
                        // following tag, so the outer loop's readTag sees the next field as usual.
                        newArray[length] = new BusyLampFieldRemoteLineCallInfo();
                        input.readMessage(newArray[length]);
                        // The array is replaced, not modified in place, so references to the
                        // earlier array keep their old contents.
                        this.calls = newArray;
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static RemoteLineStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteLineStateChangedEvent(), data);
            }

            public static RemoteLineStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RemoteLineStateChangedEvent().mergeFrom(input);
            }
        }

        /**
         * Event with a line handle in field 1 and an end reason code in field 2. The code is
         * limited to 1200, 1210 or 1220 on input.
         */
        public static final class RemoteLineSubscriptionEndedEvent extends MessageNano {
            private static volatile RemoteLineSubscriptionEndedEvent[] _emptyArray;
            public int endReason;
            public String remoteLineHandle;

            public static RemoteLineSubscriptionEndedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteLineSubscriptionEndedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public RemoteLineSubscriptionEndedEvent() {
                clear();
            }

            public RemoteLineSubscriptionEndedEvent clear() {
                this.remoteLineHandle = "";
                // The default reason is 1200, one of the three values mergeFrom accepts. A decoded
                // event without field 2 reports 1200.
                this.endReason = 1200;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Both fields are written every time. The reason is written as stored, without
             * checking it against the accepted set.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.remoteLineHandle);
                output.writeInt32(2, this.endReason);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.remoteLineHandle)) + CodedOutputByteBufferNano.computeInt32Size(2, this.endReason);
            }

            /**
             * Tag 10 is the handle. Tag 16 is field 2 as a varint, which goes through the range
             * check below.
             */
            @Override
            public RemoteLineSubscriptionEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        this.remoteLineHandle = input.readString();
                    } else if (tag == 16) {
                        // Unknown enum values are dropped
                        int value = input.readInt32();
                        // Example: reading 1215 matches no case, so endReason keeps its prior
                        // value, 1200 on a fresh instance. Reading 1220 is stored.
                        switch (value) {
                            case 1200:
                            case 1210:
                            case 1220:
                                this.endReason = value;
                                break;
                            default:
                                break;
                        }
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static RemoteLineSubscriptionEndedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteLineSubscriptionEndedEvent(), data);
            }

            public static RemoteLineSubscriptionEndedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RemoteLineSubscriptionEndedEvent().mergeFrom(input);
            }
        }

        /**
         * Event with a line handle in field 1 and a subscription state code in field 2. On input
         * the code is limited to 1400, 1410, 1420 or 1430.
         */
        public static final class RemoteLineSubscriptionStateChangedEvent extends MessageNano {
            private static volatile RemoteLineSubscriptionStateChangedEvent[] _emptyArray;
            public String remoteLineHandle;
            public int subscriptionState;

            public static RemoteLineSubscriptionStateChangedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteLineSubscriptionStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public RemoteLineSubscriptionStateChangedEvent() {
                clear();
            }

            /**
             * The state defaults to 1400, the first accepted value, so an event missing field 2
             * decodes as 1400.
             */
            public RemoteLineSubscriptionStateChangedEvent clear() {
                this.remoteLineHandle = "";
                this.subscriptionState = 1400;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Writes the handle and state every time, with no range check on output.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.remoteLineHandle);
                output.writeInt32(2, this.subscriptionState);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                return (super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.remoteLineHandle)) + CodedOutputByteBufferNano.computeInt32Size(2, this.subscriptionState);
            }

            @Override
            public RemoteLineSubscriptionStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        this.remoteLineHandle = input.readString();
                    } else if (tag == 16) {
                        // Unknown enum values are dropped
                        int value = input.readInt32();
                        // Out-of-range codes such as 1405 leave subscriptionState unchanged.
                        // Listed codes replace it.
                        switch (value) {
                            case 1400:
                            case 1410:
                            case 1420:
                            case 1430:
                                this.subscriptionState = value;
                                break;
                            default:
                                break;
                        }
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static RemoteLineSubscriptionStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteLineSubscriptionStateChangedEvent(), data);
            }

            public static RemoteLineSubscriptionStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RemoteLineSubscriptionStateChangedEvent().mergeFrom(input);
            }
        }

        /**
         * Lazy shared zero-length array for the event envelope.
         */
        public static BusyLampFieldEvents[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BusyLampFieldEvents() {
            clear();
        }

        /**
         * Zeroes all three handles and nulls every event, so a cleared envelope encodes just the
         * three handle fields.
         */
        public BusyLampFieldEvents clear() {
            this.phoneHandle = 0;
            this.accountHandle = 0;
            this.remoteLineSetHandle = 0;
            this.remoteLineStateChanged = null;
            this.remoteLineNewSubscription = null;
            this.remoteLineSubscriptionStateChanged = null;
            this.remoteLineSubscriptionEnded = null;
            this.error = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The three handles are always written as fields 1 to 3. Each event that is present
         * follows as a length-prefixed message in fields 4 to 8.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            output.writeInt32(3, this.remoteLineSetHandle);
            if (this.remoteLineStateChanged != null) {
                output.writeMessage(4, this.remoteLineStateChanged);
            }
            if (this.remoteLineNewSubscription != null) {
                output.writeMessage(5, this.remoteLineNewSubscription);
            }
            if (this.remoteLineSubscriptionStateChanged != null) {
                output.writeMessage(6, this.remoteLineSubscriptionStateChanged);
            }
            if (this.remoteLineSubscriptionEnded != null) {
                output.writeMessage(7, this.remoteLineSubscriptionEnded);
            }
            if (this.error != null) {
                output.writeMessage(8, this.error);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the three handle fields, 6 bytes when all are 0, then adds each present
            // event exactly as writeTo emits it.
            int size = ((super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle)) + CodedOutputByteBufferNano.computeInt32Size(2, this.accountHandle)) + CodedOutputByteBufferNano.computeInt32Size(3, this.remoteLineSetHandle);
            if (this.remoteLineStateChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.remoteLineStateChanged);
            }
            if (this.remoteLineNewSubscription != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.remoteLineNewSubscription);
            }
            if (this.remoteLineSubscriptionStateChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.remoteLineSubscriptionStateChanged);
            }
            if (this.remoteLineSubscriptionEnded != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.remoteLineSubscriptionEnded);
            }
            if (this.error != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(8, this.error);
            }
            return size;
        }

        /**
         * Tags 8, 16 and 24 are fields 1 to 3 as varints. Tags 34, 42, 50, 58 and 66 are events 4
         * to 8 as length-delimited messages.
         */
        @Override
        public BusyLampFieldEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.phoneHandle = input.readInt32();
                } else if (tag == 16) {
                    this.accountHandle = input.readInt32();
                } else if (tag == 24) {
                    this.remoteLineSetHandle = input.readInt32();
                } else if (tag == 34) {
                    // Each event object is created only when its tag appears, so the non-null
                    // events show which notifications the message carried. A repeated event field
                    // merges into the same object.
                    if (this.remoteLineStateChanged == null) {
                        this.remoteLineStateChanged = new RemoteLineStateChangedEvent();
                    }
                    input.readMessage(this.remoteLineStateChanged);
                } else if (tag == 42) {
                    if (this.remoteLineNewSubscription == null) {
                        this.remoteLineNewSubscription = new RemoteLineNewSubscriptionEvent();
                    }
                    input.readMessage(this.remoteLineNewSubscription);
                } else if (tag == 50) {
                    if (this.remoteLineSubscriptionStateChanged == null) {
                        this.remoteLineSubscriptionStateChanged = new RemoteLineSubscriptionStateChangedEvent();
                    }
                    input.readMessage(this.remoteLineSubscriptionStateChanged);
                } else if (tag == 58) {
                    if (this.remoteLineSubscriptionEnded == null) {
                        this.remoteLineSubscriptionEnded = new RemoteLineSubscriptionEndedEvent();
                    }
                    input.readMessage(this.remoteLineSubscriptionEnded);
                } else if (tag == 66) {
                    if (this.error == null) {
                        this.error = new ErrorEvent();
                    }
                    input.readMessage(this.error);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static BusyLampFieldEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldEvents(), data);
        }

        public static BusyLampFieldEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BusyLampFieldEvents().mergeFrom(input);
        }
    }

    /**
     * Settings for a remote line set: expires in field 1, repeated allowed barge-in modes in field
     * 2, a silent-alert flag in field 3 and a resource list address string in field 4.
     */
    public static final class BusyLampFieldRemoteLineSetSettings extends MessageNano {
        private static volatile BusyLampFieldRemoteLineSetSettings[] _emptyArray;
        /**
         * Entries are expected to be BargeInMode values 0 to 2. mergeFrom drops anything else,
         * while writeTo encodes the array as is.
         */
        public int[] allowedBargeInModes;
        public boolean allowedSilentAlertMode;
        public int expires;
        public String resourceListAddress;

        public static BusyLampFieldRemoteLineSetSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldRemoteLineSetSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BusyLampFieldRemoteLineSetSettings() {
            clear();
        }

        /**
         * Defaults are expires 3600, no barge-in modes, silent alert allowed and an empty address.
         * These are also the values a parsed message reports for absent fields.
         */
        public BusyLampFieldRemoteLineSetSettings clear() {
            this.expires = 3600;
            this.allowedBargeInModes = WireFormatNano.EMPTY_INT_ARRAY;
            this.allowedSilentAlertMode = true;
            this.resourceListAddress = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Writes expires, then each barge-in mode as its own unpacked field 2 with tag 16, then
         * the flag and the address. Fields 3 and 4 are written even at their defaults.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.expires);
            // A null or empty mode array writes no field 2 at all, so a decoded copy shows the
            // empty default.
            if (this.allowedBargeInModes != null && this.allowedBargeInModes.length > 0) {
                for (int i = 0; i < this.allowedBargeInModes.length; i++) {
                    output.writeInt32(2, this.allowedBargeInModes[i]);
                }
            }
            output.writeBool(3, this.allowedSilentAlertMode);
            output.writeString(4, this.resourceListAddress);
            super.writeTo(output);
        }

        /**
         * The mode array is costed as unpacked: each value's varint size plus one tag byte. This
         * matches how writeTo emits them.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.expires);
            // With no modes, only expires, the flag and the address count. After clear that is 3 +
            // 2 + 2 = 7 bytes, since 3600 takes a two-byte varint.
            if (this.allowedBargeInModes == null || this.allowedBargeInModes.length <= 0) {
                return (size + CodedOutputByteBufferNano.computeBoolSize(3, this.allowedSilentAlertMode)) + CodedOutputByteBufferNano.computeStringSize(4, this.resourceListAddress);
            }
            // Each value's varint length is summed separately from its tag byte. A negative int32
            // would cost 10 bytes here, as it is sign-extended to 64 bits.
            int dataSize = 0;
            int i = 0;
            while (i < this.allowedBargeInModes.length) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.allowedBargeInModes[i]);
                i++;
            }
            // The tag for field 2 as a varint is 16, which fits in one byte, so each element adds
            // exactly one tag byte. Example: modes {0, 2} add 2 data bytes plus 2 tag bytes.
            return ((size + dataSize) + (this.allowedBargeInModes.length * 1)) + CodedOutputByteBufferNano.computeBoolSize(3, this.allowedSilentAlertMode) + CodedOutputByteBufferNano.computeStringSize(4, this.resourceListAddress);
        }

        /**
         * Accepts field 2 in both encodings: tag 16 for unpacked varints, one per element, and tag
         * 18 for a packed, length-prefixed run. New valid values are appended to the existing
         * array either way.
         */
        @Override
        public BusyLampFieldRemoteLineSetSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.expires = input.readInt32();
                } else if (tag == 16) {
                    // Counts this and the consecutive following tag-16 fields, then rewinds.
                    // arrayLength is the number of raw values to read, some of which may be
                    // rejected.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    // Sized for the worst case in which every value is valid. Only the first
                    // validCount slots end up meaningful.
                    int[] validValues = new int[arrayLength];
                    int validCount = 0;
                    for (int i = 0; i < arrayLength; i++) {
                        // The first value's tag was already consumed by the outer loop, so tags
                        // are read only before the second and later values.
                        if (i != 0) {
                            input.readTag();
                        }
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                validValues[validCount++] = value;
                                break;
                            default:
                                break;
                        }
                    }
                    // If every value was rejected, the existing array is left untouched, including
                    // a null or default empty one.
                    if (validCount != 0) {
                        int length = this.allowedBargeInModes == null ? 0 : this.allowedBargeInModes.length;
                        // Fast path: with nothing stored yet and no rejects, validValues is
                        // already exactly sized and is kept without copying. Example: {1, 5, 2}
                        // has 3 values but only 2 valid, so this path is skipped.
                        if (length == 0 && validCount == validValues.length) {
                            this.allowedBargeInModes = validValues;
                        } else {
                            // Holds old entries followed by the accepted new ones. In the {1, 5,
                            // 2} example with nothing stored, it is a 2-element array {1, 2}.
                            int[] newArray = new int[length + validCount];
                            if (length != 0) {
                                System.arraycopy(this.allowedBargeInModes, 0, newArray, 0, length);
                            }
                            System.arraycopy(validValues, 0, newArray, length, validCount);
                            this.allowedBargeInModes = newArray;
                        }
                    }
                } else if (tag == 18) {
                    // Packed form: count the valid values first, then rewind and copy them
                    int limit = input.pushLimit(input.readRawVarint32());
                    // The limit covers only the packed bytes, so both passes stop at the end of
                    // this field. Remembering the start position lets the second pass re-read the
                    // same bytes.
                    int startPos = input.getPosition();
                    int validCount = 0;
                    // The first pass only counts, so the new array can be allocated at its exact
                    // size. Example: packed values 1, 9, 0 give a count of 2.
                    while (input.getBytesUntilLimit() > 0) {
                        switch (input.readInt32()) {
                            case 0:
                            case 1:
                            case 2:
                                validCount++;
                                break;
                            default:
                                break;
                        }
                    }
                    // With no valid values there is nothing to copy and no rewind is needed.
                    // Parsing has already consumed the packed bytes up to the limit.
                    if (validCount != 0) {
                        // Goes back to the first packed value so the second pass reads the same
                        // bytes. In the example it stores 1 and 0 after any existing entries.
                        input.rewindToPosition(startPos);
                        int length = this.allowedBargeInModes == null ? 0 : this.allowedBargeInModes.length;
                        int[] newArray = new int[validCount + length];
                        if (length != 0) {
                            System.arraycopy(this.allowedBargeInModes, 0, newArray, 0, length);
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    newArray[length++] = value;
                                    break;
                                default:
                                    break;
                            }
                        }
                        this.allowedBargeInModes = newArray;
                    }
                    // Restores the enclosing limit whether or not anything was stored, so the
                    // outer loop continues after the packed field.
                    input.popLimit(limit);
                } else if (tag == 24) {
                    // Tags 24 and 34 are the flag (field 3, varint) and the address (field 4,
                    // length-delimited).
                    this.allowedSilentAlertMode = input.readBool();
                } else if (tag == 34) {
                    this.resourceListAddress = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static BusyLampFieldRemoteLineSetSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldRemoteLineSetSettings(), data);
        }

        public static BusyLampFieldRemoteLineSetSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BusyLampFieldRemoteLineSetSettings().mergeFrom(input);
        }
    }

    /**
     * Describes one call on a remote line: line handle in field 1, optional Dialogevent.DialogInfo
     * in field 2, and held and parked flags in fields 3 and 4.
     */
    public static final class BusyLampFieldRemoteLineCallInfo extends MessageNano {
        private static volatile BusyLampFieldRemoteLineCallInfo[] _emptyArray;
        public Dialogevent.DialogInfo dialog;
        public boolean isHeld;
        public boolean isParked;
        public String remoteLineHandle;

        public static BusyLampFieldRemoteLineCallInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldRemoteLineCallInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BusyLampFieldRemoteLineCallInfo() {
            clear();
        }

        /**
         * Flags reset to false and dialog to null, so field 2 is absent until a dialog is
         * assigned.
         */
        public BusyLampFieldRemoteLineCallInfo clear() {
            this.remoteLineHandle = "";
            this.dialog = null;
            this.isHeld = false;
            this.isParked = false;
            this.cachedSize = -1;
            return this;
        }

        /**
         * The handle and both flags are always written. The dialog is written only when present,
         * between the handle and the flags.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.remoteLineHandle);
            if (this.dialog != null) {
                output.writeMessage(2, this.dialog);
            }
            output.writeBool(3, this.isHeld);
            output.writeBool(4, this.isParked);
            super.writeTo(output);
        }

        /**
         * An all-default entry costs 2 + 2 + 2 = 6 bytes: the empty handle and two false booleans,
         * each with a one-byte tag.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.remoteLineHandle);
            if (this.dialog != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.dialog);
            }
            return (size + CodedOutputByteBufferNano.computeBoolSize(3, this.isHeld)) + CodedOutputByteBufferNano.computeBoolSize(4, this.isParked);
        }

        /**
         * Tag 10 is the handle, tag 24 isHeld and tag 32 isParked. Tag 18, the dialog, is handled
         * in the final else branch.
         */
        @Override
        public BusyLampFieldRemoteLineCallInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.remoteLineHandle = input.readString();
                } else if (tag != 18) {
                    if (tag == 24) {
                        this.isHeld = input.readBool();
                    } else if (tag == 32) {
                        this.isParked = input.readBool();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    // The dialog is created on first sight and merged on later occurrences of
                    // field 2.
                    if (this.dialog == null) {
                        this.dialog = new Dialogevent.DialogInfo();
                    }
                    input.readMessage(this.dialog);
                }
            }
        }

        public static BusyLampFieldRemoteLineCallInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldRemoteLineCallInfo(), data);
        }

        public static BusyLampFieldRemoteLineCallInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BusyLampFieldRemoteLineCallInfo().mergeFrom(input);
        }
    }

    /**
     * State of one remote line: handle in field 1, a started flag in field 2, a subscription state
     * code in field 3 and a repeated list of call entries in field 4.
     */
    public static final class BusyLampFieldRemoteLineState extends MessageNano {
        private static volatile BusyLampFieldRemoteLineState[] _emptyArray;
        public BusyLampFieldRemoteLineCallInfo[] calls;
        public String remoteLineHandle;
        public boolean subscriptionStarted;
        public int subscriptionState;

        public static BusyLampFieldRemoteLineState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldRemoteLineState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BusyLampFieldRemoteLineState() {
            clear();
        }

        /**
         * The state code defaults to 1400, matching RemoteLineSubscriptionStateChangedEvent. The
         * calls array starts as the shared empty array.
         */
        public BusyLampFieldRemoteLineState clear() {
            this.remoteLineHandle = "";
            this.subscriptionStarted = false;
            this.subscriptionState = 1400;
            this.calls = BusyLampFieldRemoteLineCallInfo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Scalars are always written. Each non-null call becomes its own field 4 occurrence, and
         * null entries are dropped from the encoding.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.remoteLineHandle);
            output.writeBool(2, this.subscriptionStarted);
            output.writeInt32(3, this.subscriptionState);
            if (this.calls != null && this.calls.length > 0) {
                for (BusyLampFieldRemoteLineCallInfo element : this.calls) {
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Scalar part first, then one length-prefixed message per non-null call. A default state
         * with no calls costs 2 + 2 + 3 = 7 bytes, as 1400 needs a two-byte varint.
         */
        @Override
        protected int computeSerializedSize() {
            int size = ((super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.remoteLineHandle)) + CodedOutputByteBufferNano.computeBoolSize(2, this.subscriptionStarted)) + CodedOutputByteBufferNano.computeInt32Size(3, this.subscriptionState);
            if (this.calls != null && this.calls.length > 0) {
                for (BusyLampFieldRemoteLineCallInfo element : this.calls) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 16 is the started flag and tag 24 the state code. Tag 34 appends call entries in the
         * same way as in RemoteLineStateChangedEvent.
         */
        @Override
        public BusyLampFieldRemoteLineState mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.remoteLineHandle = input.readString();
                } else if (tag == 16) {
                    this.subscriptionStarted = input.readBool();
                } else if (tag == 24) {
                    // Unknown enum values are dropped
                    int value = input.readInt32();
                    // Only 1400 to 1430 in steps of ten are kept. Any other code leaves the
                    // previous state, 1400 after clear.
                    switch (value) {
                        case 1400:
                        case 1410:
                        case 1420:
                        case 1430:
                            this.subscriptionState = value;
                            break;
                        default:
                            break;
                    }
                } else if (tag == 34) {
                    // Example: no existing calls and 1 incoming entry give a 1-element array. The
                    // while loop is skipped and the single entry is read by the final readMessage.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int length = this.calls == null ? 0 : this.calls.length;
                    BusyLampFieldRemoteLineCallInfo[] newArray = new BusyLampFieldRemoteLineCallInfo[(i + length)];
                    if (length != 0) {
                        System.arraycopy(this.calls, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = new BusyLampFieldRemoteLineCallInfo();
                        input.readMessage(newArray[length]);
                        input.readTag();
                        length++;
                    }
                    newArray[length] = new BusyLampFieldRemoteLineCallInfo();
                    input.readMessage(newArray[length]);
                    this.calls = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static BusyLampFieldRemoteLineState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldRemoteLineState(), data);
        }

        public static BusyLampFieldRemoteLineState parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BusyLampFieldRemoteLineState().mergeFrom(input);
        }
    }

    /**
     * Snapshot of a whole set: account handle in field 1, set handle in field 2, and one
     * BusyLampFieldRemoteLineState per line in repeated field 3.
     */
    public static final class BusyLampFieldRemoteLineSetState extends MessageNano {
        private static volatile BusyLampFieldRemoteLineSetState[] _emptyArray;
        public int remoteLineSetHandle;
        public BusyLampFieldRemoteLineState[] remoteLineStates;
        public int sipAccountHandle;

        public static BusyLampFieldRemoteLineSetState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldRemoteLineSetState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public BusyLampFieldRemoteLineSetState() {
            clear();
        }

        /**
         * Both handles reset to 0, and the line list resets to the shared empty array rather than
         * null.
         */
        public BusyLampFieldRemoteLineSetState clear() {
            this.sipAccountHandle = 0;
            this.remoteLineSetHandle = 0;
            this.remoteLineStates = BusyLampFieldRemoteLineState.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Both handles are written first, then each non-null line state as a field 3 occurrence. A
         * null list writes no field 3.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.sipAccountHandle);
            output.writeInt32(2, this.remoteLineSetHandle);
            if (this.remoteLineStates != null && this.remoteLineStates.length > 0) {
                for (BusyLampFieldRemoteLineState element : this.remoteLineStates) {
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Each line state contributes its own nested size, which in turn includes all of that
         * line's calls.
         */
        @Override
        protected int computeSerializedSize() {
            int size = (super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.sipAccountHandle)) + CodedOutputByteBufferNano.computeInt32Size(2, this.remoteLineSetHandle);
            if (this.remoteLineStates != null && this.remoteLineStates.length > 0) {
                for (BusyLampFieldRemoteLineState element : this.remoteLineStates) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tags 8 and 16 are the two handles. Tag 26 is field 3, length-delimited, appended to the
         * existing list.
         */
        @Override
        public BusyLampFieldRemoteLineSetState mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.sipAccountHandle = input.readInt32();
                } else if (tag == 16) {
                    this.remoteLineSetHandle = input.readInt32();
                } else if (tag == 26) {
                    // Counts consecutive field 3 entries, grows the array by that many and keeps
                    // existing line states at the front. Example: 1 stored plus 2 incoming gives
                    // length 3.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int length = this.remoteLineStates == null ? 0 : this.remoteLineStates.length;
                    BusyLampFieldRemoteLineState[] newArray = new BusyLampFieldRemoteLineState[(i + length)];
                    if (length != 0) {
                        System.arraycopy(this.remoteLineStates, 0, newArray, 0, length);
                    }
                    // All but the last new entry are read with the following tag consumed. The
                    // final one leaves the next tag for the outer loop, so no field after the run
                    // is lost.
                    while (length < newArray.length - 1) {
                        newArray[length] = new BusyLampFieldRemoteLineState();
                        input.readMessage(newArray[length]);
                        input.readTag();
                        length++;
                    }
                    newArray[length] = new BusyLampFieldRemoteLineState();
                    input.readMessage(newArray[length]);
                    this.remoteLineStates = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static BusyLampFieldRemoteLineSetState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldRemoteLineSetState(), data);
        }

        public static BusyLampFieldRemoteLineSetState parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BusyLampFieldRemoteLineSetState().mergeFrom(input);
        }
    }
}
