/*
 * Serializes and parses instant-messaging request and event messages with the protobuf nano
 * runtime. ImApi holds a phone handle and up to six nested requests. ImEvents holds phone, account
 * and message handles and up to six nested events. In every message type, clear() sets the
 * defaults and marks the cached size stale, writeTo() and computeSerializedSize() walk the same
 * fields under the same conditions, and mergeFrom() dispatches on wire tags until input ends. The
 * size and write methods must stay in step, because a parent writes a nested message's length
 * prefix from the size that message computed for itself. The three MimeType constants are the
 * defaults for the int mime-type fields and the only values their parsers accept.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Serves only as a namespace: its constants and nested classes are implicitly public and static,
 * so callers write Im.ImApi, Im.ImEvents.SendMessage and so on without an instance.
 */
public interface Im {

    /**
     * Allowed values for the int mimeType fields of AcceptMimeType, SendMessage and
     * SetIsComposingMessage. Each parser keeps a read value only if it equals one of these three,
     * and clear() starts each of those fields at MimeType_TextPlain.
     */
    final static int MimeType_TextPlain = 1;
    final static int MimeType_TextHtml = 2;
    /**
     * No code in this interface ties MimeType_Custom to the custom mime type string fields; each
     * string is written or skipped by its own emptiness test, whatever the int says.
     */
    final static int MimeType_Custom = 3;

    /**
     * Request envelope. Field 1 is the phone handle and fields 2 to 7 each hold one nested
     * request. Each nested request is written only when non-null, and nothing here limits how many
     * are set, so a sender that fills several gets all of them on the wire in field-number order.
     */
    final class ImApi extends MessageNano {
        /**
         * A single zero-length array shared by every caller and thread; having no elements, it has
         * nothing that a caller could change.
         */
        private static volatile ImApi[] _emptyArray;
        /**
         * Uses double-checked locking. The unsynchronized null test keeps the common path
         * lock-free, the second test inside the lock stops two racing threads from each assigning
         * an array, and volatile makes the assigned reference visible to threads that never take
         * the lock.
         */
        public static ImApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is one object shared by the runtime, so the empty arrays of every
                // message class initialize under the same monitor.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Always written, even when 0, so a serialized ImApi is never zero bytes long.
         */
        public int phoneHandle;
        /**
         * Null means absent, and every nested field is null after clear(). The parser creates a
         * nested object only when its tag appears.
         */
        public AcceptMimeType acceptMimeType;
        public AcceptIncoming acceptIncoming;
        public RejectIncoming rejectIncoming;
        public RejectIncomingMimeType rejectIncomingMimeType;
        public SendMessage sendMessage;
        public SetIsComposingMessage setIsComposingMessage;

        /**
         * Calling clear() here gives a new instance exactly the defaults that a parse starts from.
         */
        public ImApi() {
            clear();
        }

        /**
         * Resets every field and returns this so calls can chain. Setting cachedSize to -1 marks
         * any stored size as stale, so the next size request recomputes it instead of reusing a
         * value computed before the fields changed.
         */
        public ImApi clear() {
            phoneHandle = 0;
            acceptMimeType = null;
            acceptIncoming = null;
            rejectIncoming = null;
            rejectIncomingMimeType = null;
            sendMessage = null;
            setIsComposingMessage = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each present field as a tag followed by its value, in ascending field number. A
         * nested message goes out as tag, length varint and body, where the length is the size
         * that nested object computed for itself during the size pass.
         */
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A phoneHandle of 5 costs 2 bytes (tag 0x08, value 0x05) and 300 costs 3. A negative
            // value is sign-extended to a 10-byte varint, so it costs 11.
            output.writeInt32(1, this.phoneHandle);
            if (this.acceptMimeType != null) {
                output.writeMessage(2, this.acceptMimeType);
            }
            if (this.acceptIncoming != null) {
                output.writeMessage(3, this.acceptIncoming);
            }
            if (this.rejectIncoming != null) {
                output.writeMessage(4, this.rejectIncoming);
            }
            if (this.rejectIncomingMimeType != null) {
                output.writeMessage(5, this.rejectIncomingMimeType);
            }
            if (this.sendMessage != null) {
                output.writeMessage(6, this.sendMessage);
            }
            if (this.setIsComposingMessage != null) {
                output.writeMessage(7, this.setIsComposingMessage);
            }
            // The base class writes after the declared fields, so its output follows field 7.
            super.writeTo(output);
        }

        /**
         * Must count exactly what writeTo writes, using the same conditions. A parent's
         * writeMessage uses this result as the length prefix, so a field counted here but not
         * written, or written but not counted, misaligns every byte after it in the enclosing
         * stream.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeInt32Size charges the 1-byte tag plus the varint length of the value, so 0
            // gives 2 and any negative value gives 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            if (this.acceptMimeType != null) {
                // computeMessageSize adds a 1-byte tag, the varint length and the nested body,
                // which it asks the nested object to size afresh. A 20-byte nested body adds 1 + 1
                // + 20 = 22.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.acceptMimeType);
            }
            if (this.acceptIncoming != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.acceptIncoming);
            }
            if (this.rejectIncoming != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.rejectIncoming);
            }
            if (this.rejectIncomingMimeType != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.rejectIncomingMimeType);
            }
            if (this.sendMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.sendMessage);
            }
            if (this.setIsComposingMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.setIsComposingMessage);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at end of input. Scalar fields overwrite earlier
         * values, so the last occurrence wins. Nested fields reuse an existing object and merge
         * into it, so two occurrences of field 2 combine. Fields absent from the input keep
         * whatever the object already held.
         */
        public ImApi mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Each tag is the field number shifted left by 3, plus the wire type. Tag 8 is
                // field 1 as a varint (1<<3|0), tag 18 is field 2 length-delimited (2<<3|2), and
                // so on up to 58 for field 7. A known field number arriving with another wire type
                // falls to default and is skipped.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // parseUnknownField skips over one unrecognized field. It returns false
                        // only on an end-group tag, which ends this message and leaves it to the
                        // caller to judge whether that tag was expected.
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
                        // Created on first sight only, so a later occurrence of the same tag
                        // merges into this object instead of replacing it.
                        if (this.acceptMimeType == null) {
                            this.acceptMimeType = new AcceptMimeType();
                        }
                        input.readMessage(this.acceptMimeType);
                        break;
                    }
                    case 26: {
                        if (this.acceptIncoming == null) {
                            this.acceptIncoming = new AcceptIncoming();
                        }
                        input.readMessage(this.acceptIncoming);
                        break;
                    }
                    case 34: {
                        if (this.rejectIncoming == null) {
                            this.rejectIncoming = new RejectIncoming();
                        }
                        input.readMessage(this.rejectIncoming);
                        break;
                    }
                    case 42: {
                        if (this.rejectIncomingMimeType == null) {
                            this.rejectIncomingMimeType = new RejectIncomingMimeType();
                        }
                        input.readMessage(this.rejectIncomingMimeType);
                        break;
                    }
                    case 50: {
                        if (this.sendMessage == null) {
                            this.sendMessage = new SendMessage();
                        }
                        input.readMessage(this.sendMessage);
                        break;
                    }
                    case 58: {
                        if (this.setIsComposingMessage == null) {
                            this.setIsComposingMessage = new SetIsComposingMessage();
                        }
                        input.readMessage(this.setIsComposingMessage);
                    }
                }
            }
        }

        /**
         * Parses the whole array as one ImApi, starting from the clear() defaults. Malformed or
         * truncated input is reported as InvalidProtocolBufferNanoException.
         */
        public static ImApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImApi(), data);
        }

        /**
         * Reads from a stream the caller has positioned. Reading stops at end of input or at an
         * end-group tag, and this form does not check which of the two ended it.
         */
        public static ImApi parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImApi().mergeFrom(input);
        }

        /**
         * Nested request with an account handle, an int mime type and a custom mime type string.
         * The ints are always written; the string is written only when non-empty.
         */
        public static final class AcceptMimeType extends MessageNano {
            private static volatile AcceptMimeType[] _emptyArray;
            /**
             * Same lazy, lock-guarded pattern as ImApi.emptyArray, but with its own array of this
             * type.
             */
            public static AcceptMimeType[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AcceptMimeType[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            /**
             * Holds 1, 2 or 3 after any parse. A value outside those three is never stored by
             * mergeFrom, although a caller may still assign one directly and writeTo will send it.
             */
            public int mimeType;
            /**
             * clear() sets this to "" and writeTo calls equals on it, so it must stay non-null
             * whenever the message is written or sized.
             */
            public String customMimeType;

            public AcceptMimeType() {
                clear();
            }

            public AcceptMimeType clear() {
                accountHandle = 0;
                mimeType = MimeType_TextPlain;
                customMimeType = "";
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                // Written even when it holds the default. The string below is skipped when empty,
                // so an empty string and a missing field 3 parse back alike, as "".
                output.writeInt32(2, this.mimeType);
                if (!this.customMimeType.equals("")) {
                    output.writeString(3, this.customMimeType);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
                // The two int lines must stay unconditional, as in writeTo, and the string must
                // use the same equals("") test. If either side changes alone, the size no longer
                // matches the bytes written.
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.mimeType);
                if (!this.customMimeType.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.customMimeType);
                }
                return size;
            }

            public AcceptMimeType mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // Tag 16 is field 2 as a varint. The switch keeps 1, 2 or 3 and silently
                        // drops anything else, so a value such as 7 leaves mimeType as it was
                        // (MimeType_TextPlain after clear()). The dropped number is not kept
                        // anywhere.
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case MimeType_TextPlain:
                                case MimeType_TextHtml:
                                case MimeType_Custom:
                                    this.mimeType = value;
                                    break;
                            }
                            break;
                        }
                        // Because this is the last case, leaving the switch needs no break;
                        // control returns to the loop, which reads the next tag.
                        case 26: {
                            this.customMimeType = input.readString();
                        }
                    }
                }
            }

            /**
             * Like ImApi.parseFrom(byte[]): the bytes must form exactly one message, and any error
             * surfaces as InvalidProtocolBufferNanoException.
             */
            public static AcceptMimeType parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AcceptMimeType(), data);
            }

            public static AcceptMimeType parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AcceptMimeType().mergeFrom(input);
            }
        }

        /**
         * Nested request with two int fields, both always written. It has no strings, enums or
         * nested messages, so its parser only overwrites the two ints.
         */
        public static final class AcceptIncoming extends MessageNano {
            private static volatile AcceptIncoming[] _emptyArray;
            public static AcceptIncoming[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AcceptIncoming[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Set from tag 8. As with every scalar here, a repeated tag overwrites it.
             */
            public int instantMessageHandle;
            /**
             * Defaults to 200 through clear(), so a message parsed without field 2 reports 200,
             * not 0.
             */
            public int statusCode;

            public AcceptIncoming() {
                clear();
            }

            public AcceptIncoming clear() {
                instantMessageHandle = 0;
                statusCode = 200;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Both fields are written even at their defaults. With handle 7 and statusCode 200
                // the body is 08 07 10 C8 01, five bytes, because 200 needs two varint bytes.
                output.writeInt32(1, this.instantMessageHandle);
                output.writeInt32(2, this.statusCode);
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.instantMessageHandle);
                // Mirrors the two unconditional writes; for the example in writeTo, 2 + 3 = 5.
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.statusCode);
                return size;
            }

            /**
             * Only tags 8 and 16 are recognized. Any other tag, including field 1 or 2 sent with a
             * length-delimited wire type, is skipped by the default branch.
             */
            public AcceptIncoming mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                        case 8:
                            this.instantMessageHandle = input.readInt32();
                            break;
                        case 16:
                            this.statusCode = input.readInt32();
                            break;
                    }
                }
            }

            public static AcceptIncoming parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AcceptIncoming(), data);
            }

            public static AcceptIncoming parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AcceptIncoming().mergeFrom(input);
            }
        }

        /**
         * Nested request with a handle, a status code and a reason string. It differs from
         * AcceptIncoming in that statusCode defaults to 0 and all three fields are always written.
         */
        public static final class RejectIncoming extends MessageNano {
            private static volatile RejectIncoming[] _emptyArray;
            public static RejectIncoming[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RejectIncoming[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int instantMessageHandle;
            public int statusCode;
            /**
             * clear() leaves this as "". It is written unconditionally, so an empty reason still
             * costs a tag and a zero length byte, 2 bytes in all.
             */
            public String reasonText;

            public RejectIncoming() {
                clear();
            }

            public RejectIncoming clear() {
                instantMessageHandle = 0;
                statusCode = 0;
                reasonText = "";
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.instantMessageHandle);
                output.writeInt32(2, this.statusCode);
                // The string goes out as tag 26, its UTF-8 byte length as a varint, then the
                // bytes.
                output.writeString(3, this.reasonText);
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.instantMessageHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.statusCode);
                // The string is measured in UTF-8 bytes, not chars. "busy" adds 1 tag + 1 length +
                // 4 = 6, and a two-char string needing 3 UTF-8 bytes each adds 1 + 1 + 6 = 8.
                size += CodedOutputByteBufferNano.computeStringSize(3, this.reasonText);
                return size;
            }

            public RejectIncoming mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                        case 8:
                            this.instantMessageHandle = input.readInt32();
                            break;
                        case 16:
                            this.statusCode = input.readInt32();
                            break;
                        case 26:
                            // Replaces any earlier reason instead of appending, so the last tag 26
                            // in the input wins.
                            this.reasonText = input.readString();
                            break;
                    }
                }
            }

            public static RejectIncoming parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RejectIncoming(), data);
            }

            public static RejectIncoming parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RejectIncoming().mergeFrom(input);
            }
        }

        /**
         * Nested request with a handle and a repeated string field. Each list element travels as
         * its own tag-18 record rather than as one packed block.
         */
        public static final class RejectIncomingMimeType extends MessageNano {
            private static volatile RejectIncomingMimeType[] _emptyArray;
            public static RejectIncomingMimeType[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RejectIncomingMimeType[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int instantMessageHandle;
            /**
             * Starts as the runtime's shared empty string array, not null. The writer and sizer
             * also accept null, and both skip null elements.
             */
            public String[] acceptMimeTypes;

            public RejectIncomingMimeType() {
                clear();
            }

            public RejectIncomingMimeType clear() {
                instantMessageHandle = 0;
                acceptMimeTypes = WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.instantMessageHandle);
                // Null elements are skipped, so {"a", null, "b"} writes two records and parses
                // back as a two-element array. Positions are not preserved across null gaps.
                if (this.acceptMimeTypes != null && this.acceptMimeTypes.length > 0) {
                    for (int i = 0; i < this.acceptMimeTypes.length; i++) {
                        String element = this.acceptMimeTypes[i];
                        if (element != null) {
                            output.writeString(2, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.instantMessageHandle);
                // Counts only non-null elements, so the total matches the records writeTo emits.
                if (this.acceptMimeTypes != null && this.acceptMimeTypes.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.acceptMimeTypes.length; i++) {
                        String element = this.acceptMimeTypes[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    // Each element's tag, 18, fits in one varint byte, so the tag cost is one byte
                    // per element. For {"text/plain", "x"} the strings cost 11 + 2 and the tags 2,
                    // so the list adds 15.
                    size += 1 * dataCount;
                }
                return size;
            }

            public RejectIncomingMimeType mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                            this.instantMessageHandle = input.readInt32();
                            break;
                        }
                        // getRepeatedFieldArrayLength counts how many tag-18 records follow back
                        // to back, counting the current one, then rewinds the input. That lets a
                        // single allocation hold the whole run, and the result is always at least
                        // 1.
                        case 18: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            // New elements go after any already held, so merging twice accumulates
                            // rather than replaces. With one element held and a run of two, the
                            // new array has length 3 and filling starts at index 1.
                            int i = this.acceptMimeTypes == null ? 0 : this.acceptMimeTypes.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.acceptMimeTypes, 0,
                                        newArray, 0, i);
                            }
                            // Every element but the last is read and then followed by readTag,
                            // which consumes the next tag-18 that the count promised. In the
                            // length-3 example this fills index 1 and stops, since 2 < 2 fails,
                            // leaving index 2 for the line below.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // The last string is read without consuming a tag, so the outer loop's
                            // readTag sees whatever follows the run.
                            newArray[i] = input.readString();
                            this.acceptMimeTypes = newArray;
                        }
                    }
                }
            }

            /**
             * A byte array with tag-18 records split by other fields yields several runs, each
             * appended in order, so the resulting list keeps arrival order.
             */
            public static RejectIncomingMimeType parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RejectIncomingMimeType(), data);
            }

            public static RejectIncomingMimeType parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RejectIncomingMimeType().mergeFrom(input);
            }
        }

        /**
         * Nested send request. Its fields are an account handle, target address, content, int mime
         * type, optional custom mime type, message type and optional instant message handle.
         */
        public static final class SendMessage extends MessageNano {
            private static volatile SendMessage[] _emptyArray;
            public static SendMessage[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SendMessage[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fields 1 to 4 and 6 are always written, so a default SendMessage still carries its 0
             * handle, three empty strings and MimeType_TextPlain.
             */
            public int accountHandle;
            public String targetAddress;
            public String content;
            public int mimeType;
            /**
             * Must stay non-null; writeTo and computeSerializedSize both call equals on it.
             */
            public String customMimetype;
            public String messageType;
            /**
             * Written only when non-zero, so after a round trip a handle of 0 and a missing field
             * 7 look the same.
             */
            public int instantMessageHandle;

            public SendMessage() {
                clear();
            }

            public SendMessage clear() {
                accountHandle = 0;
                targetAddress = "";
                content = "";
                mimeType = MimeType_TextPlain;
                customMimetype = "";
                messageType = "";
                instantMessageHandle = 0;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes in field order 1 to 7. Field 5 appears only when customMimetype is
                // non-empty and field 7 only when instantMessageHandle is non-zero; every other
                // field is unconditional.
                output.writeInt32(1, this.accountHandle);
                output.writeString(2, this.targetAddress);
                output.writeString(3, this.content);
                output.writeInt32(4, this.mimeType);
                if (!this.customMimetype.equals("")) {
                    output.writeString(5, this.customMimetype);
                }
                output.writeString(6, this.messageType);
                if (this.instantMessageHandle != 0) {
                    output.writeInt32(7, this.instantMessageHandle);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
                // Strings are sized like RejectIncoming.reasonText: a 1-byte tag, a varint length
                // and the UTF-8 bytes. A 200-byte content string needs a 2-byte length, so it
                // costs 203.
                size += CodedOutputByteBufferNano.computeStringSize(2, this.targetAddress);
                size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.mimeType);
                if (!this.customMimetype.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, this.customMimetype);
                }
                // Order does not affect the total, but each condition here must match its
                // counterpart in writeTo for the nested length prefix to be right.
                size += CodedOutputByteBufferNano.computeStringSize(6, this.messageType);
                if (this.instantMessageHandle != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(7, this.instantMessageHandle);
                }
                return size;
            }

            public SendMessage mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.targetAddress = input.readString();
                            break;
                        }
                        case 26: {
                            this.content = input.readString();
                            break;
                        }
                        // Tag 32 is field 4 as a varint, filtered to 1, 2 or 3 like
                        // AcceptMimeType's field 2. Other values are dropped without a trace.
                        case 32: {
                            int value = input.readInt32();
                            switch (value) {
                                case MimeType_TextPlain:
                                case MimeType_TextHtml:
                                case MimeType_Custom:
                                    this.mimeType = value;
                                    break;
                            }
                            break;
                        }
                        case 42: {
                            this.customMimetype = input.readString();
                            break;
                        }
                        case 50: {
                            this.messageType = input.readString();
                            break;
                        }
                        // Tag 56 is field 7 as a varint. An explicit 0 on the wire is accepted and
                        // stored, even though this class never writes one.
                        case 56: {
                            this.instantMessageHandle = input.readInt32();
                        }
                    }
                }
            }

            public static SendMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SendMessage(), data);
            }

            public static SendMessage parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SendMessage().mergeFrom(input);
            }
        }

        /**
         * Nested request with an account handle, target, int mime type, optional custom mime type,
         * optional datetime and two interval values.
         */
        public static final class SetIsComposingMessage extends MessageNano {
            private static volatile SetIsComposingMessage[] _emptyArray;
            public static SetIsComposingMessage[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetIsComposingMessage[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            public String targetAddress;
            public int mimeType;
            public String customMimetype;
            /**
             * Written only when non-zero, so 0 stands for absent both before writing and after
             * parsing.
             */
            public int datetime;
            /**
             * The interval fields keep non-zero defaults from clear() and are always written, so a
             * parse of this class's own output restores the sender's values, including an explicit
             * 0.
             */
            public int refreshInterval;
            public int idleInterval;

            public SetIsComposingMessage() {
                clear();
            }

            public SetIsComposingMessage clear() {
                accountHandle = 0;
                targetAddress = "";
                mimeType = MimeType_TextPlain;
                customMimetype = "";
                datetime = 0;
                // The defaults 90 and 15 appear only for input that lacks fields 6 and 7, because
                // the parser overwrites them when the tags are present.
                refreshInterval = 90;
                idleInterval = 15;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                output.writeString(2, this.targetAddress);
                // Always written. The parser stores only 1, 2 or 3, so any other number placed
                // here is sent but does not survive a round trip through this class.
                output.writeInt32(3, this.mimeType);
                if (!this.customMimetype.equals("")) {
                    output.writeString(4, this.customMimetype);
                }
                // Skipping 0 saves 2 bytes; a positive datetime that needs 5 varint bytes costs 6
                // with its tag.
                if (this.datetime != 0) {
                    output.writeInt32(5, this.datetime);
                }
                // Each default value is under 128 and fits one varint byte, so the two interval
                // fields cost 2 + 2 = 4 bytes at their defaults.
                output.writeInt32(6, this.refreshInterval);
                output.writeInt32(7, this.idleInterval);
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.targetAddress);
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.mimeType);
                if (!this.customMimetype.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.customMimetype);
                }
                if (this.datetime != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(5, this.datetime);
                }
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.refreshInterval);
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.idleInterval);
                return size;
            }

            public SetIsComposingMessage mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.targetAddress = input.readString();
                            break;
                        }
                        // Tag 24 is field 3 as a varint, kept only when 1, 2 or 3, as in
                        // SendMessage.
                        case 24: {
                            int value = input.readInt32();
                            switch (value) {
                                case MimeType_TextPlain:
                                case MimeType_TextHtml:
                                case MimeType_Custom:
                                    this.mimeType = value;
                                    break;
                            }
                            break;
                        }
                        case 34: {
                            this.customMimetype = input.readString();
                            break;
                        }
                        case 40: {
                            this.datetime = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.refreshInterval = input.readInt32();
                            break;
                        }
                        // Tag 56 is field 7 as a varint. Being the last case, it returns to the
                        // loop without a break.
                        case 56: {
                            this.idleInterval = input.readInt32();
                        }
                    }
                }
            }

            /**
             * Parses a whole array; fields 6 and 7 fall back to 90 and 15 when the bytes omit
             * them.
             */
            public static SetIsComposingMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetIsComposingMessage(), data);
            }

            public static SetIsComposingMessage parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetIsComposingMessage().mergeFrom(input);
            }
        }
    }

    /**
     * Event envelope with phone and account handles, which are always written, and an instant
     * message handle written only when non-zero. Fields 4 to 9 each hold one nested event, written
     * only when non-null; nothing here limits how many are set.
     */
    final class ImEvents extends MessageNano {
        private static volatile ImEvents[] _emptyArray;
        /**
         * Same lock-guarded lazy pattern as the other emptyArray methods, with its own array of
         * ImEvents.
         */
        public static ImEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int phoneHandle;
        public int accountHandle;
        /**
         * Optional on the wire, unlike the two handles above it, so a receiver cannot tell 0 from
         * absent.
         */
        public int instantMessageHandle;
        /**
         * The six nested event fields are null after clear(). The parser creates each one only
         * when its tag arrives, then merges later occurrences into it.
         */
        public IncomingInstantMessageEvent incomingInstantMessage;
        public OutgoingInstantMessageSuccessEvent outgoingInstantMessageSuccess;
        public OutgoingInstantMessageFailureEvent outgoingInstantMessageFailure;
        public IsComposingMessageEvent isComposingMessage;
        public IsComposingMessageSuccessEvent isComposingMessageSuccess;
        public IsComposingMessageFailureEvent isComposingMessageFailure;

        public ImEvents() {
            clear();
        }

        public ImEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            instantMessageHandle = 0;
            incomingInstantMessage = null;
            outgoingInstantMessageSuccess = null;
            outgoingInstantMessageFailure = null;
            isComposingMessage = null;
            isComposingMessageSuccess = null;
            isComposingMessageFailure = null;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields 1 and 2 are unconditional; a default ImEvents serializes to 08 00 10 00, four
            // bytes.
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            if (this.instantMessageHandle != 0) {
                output.writeInt32(3, this.instantMessageHandle);
            }
            if (this.incomingInstantMessage != null) {
                output.writeMessage(4, this.incomingInstantMessage);
            }
            if (this.outgoingInstantMessageSuccess != null) {
                output.writeMessage(5, this.outgoingInstantMessageSuccess);
            }
            if (this.outgoingInstantMessageFailure != null) {
                output.writeMessage(6, this.outgoingInstantMessageFailure);
            }
            if (this.isComposingMessage != null) {
                output.writeMessage(7, this.isComposingMessage);
            }
            if (this.isComposingMessageSuccess != null) {
                output.writeMessage(8, this.isComposingMessageSuccess);
            }
            if (this.isComposingMessageFailure != null) {
                output.writeMessage(9, this.isComposingMessageFailure);
            }
            super.writeTo(output);
        }

        /**
         * Must track writeTo exactly, including the non-zero test on field 3 and each null test,
         * because an enclosing writer uses this total as the length prefix.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountHandle);
            if (this.instantMessageHandle != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.instantMessageHandle);
            }
            if (this.incomingInstantMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.incomingInstantMessage);
            }
            if (this.outgoingInstantMessageSuccess != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.outgoingInstantMessageSuccess);
            }
            if (this.outgoingInstantMessageFailure != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.outgoingInstantMessageFailure);
            }
            if (this.isComposingMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.isComposingMessage);
            }
            if (this.isComposingMessageSuccess != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.isComposingMessageSuccess);
            }
            if (this.isComposingMessageFailure != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.isComposingMessageFailure);
            }
            return size;
        }

        /**
         * Dispatches on tags 8, 16 and 24 for the handles and on 34 to 74 (fields 4 to 9,
         * length-delimited) for the nested events. Scalars are overwritten and nested events are
         * merged.
         */
        public ImEvents mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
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
                    case 16: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    // Tag 24 is field 3 as a varint; reading it stores the value even when it is
                    // 0.
                    case 24: {
                        this.instantMessageHandle = input.readInt32();
                        break;
                    }
                    // Tag 34 is field 4 length-delimited. readMessage reads the length and parses
                    // the body into the existing or new object.
                    case 34: {
                        if (this.incomingInstantMessage == null) {
                            this.incomingInstantMessage = new IncomingInstantMessageEvent();
                        }
                        input.readMessage(this.incomingInstantMessage);
                        break;
                    }
                    case 42: {
                        if (this.outgoingInstantMessageSuccess == null) {
                            this.outgoingInstantMessageSuccess = new OutgoingInstantMessageSuccessEvent();
                        }
                        input.readMessage(this.outgoingInstantMessageSuccess);
                        break;
                    }
                    case 50: {
                        if (this.outgoingInstantMessageFailure == null) {
                            this.outgoingInstantMessageFailure = new OutgoingInstantMessageFailureEvent();
                        }
                        input.readMessage(this.outgoingInstantMessageFailure);
                        break;
                    }
                    case 58: {
                        if (this.isComposingMessage == null) {
                            this.isComposingMessage = new IsComposingMessageEvent();
                        }
                        input.readMessage(this.isComposingMessage);
                        break;
                    }
                    case 66: {
                        if (this.isComposingMessageSuccess == null) {
                            this.isComposingMessageSuccess = new IsComposingMessageSuccessEvent();
                        }
                        input.readMessage(this.isComposingMessageSuccess);
                        break;
                    }
                    // Tag 74 is field 9. An empty body still creates the object, so its mere
                    // presence is kept after parsing.
                    case 74: {
                        if (this.isComposingMessageFailure == null) {
                            this.isComposingMessageFailure = new IsComposingMessageFailureEvent();
                        }
                        input.readMessage(this.isComposingMessageFailure);
                    }
                }
            }
        }

        /**
         * Parses a whole array as one ImEvents; handles absent from the bytes stay 0.
         */
        public static ImEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImEvents(), data);
        }

        public static ImEvents parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImEvents().mergeFrom(input);
        }

        /**
         * Nested event carrying to and from addresses as Phone.NameAddress messages, plus mime
         * type, content and message type strings. Unlike the request types, mimeType here is a
         * free string that no parser filters.
         */
        public static final class IncomingInstantMessageEvent extends MessageNano {
            private static volatile IncomingInstantMessageEvent[] _emptyArray;
            public static IncomingInstantMessageEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IncomingInstantMessageEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Null until set or parsed. Both address fields are written only when non-null and
             * merged on repeated tags.
             */
            public Phone.NameAddress to;
            public Phone.NameAddress from;
            /**
             * An arbitrary string, never checked against the MimeType constants.
             */
            public String mimeType;
            public String content;
            public String messageType;

            public IncomingInstantMessageEvent() {
                clear();
            }

            public IncomingInstantMessageEvent clear() {
                to = null;
                from = null;
                mimeType = "";
                content = "";
                messageType = "";
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.to != null) {
                    output.writeMessage(1, this.to);
                }
                if (this.from != null) {
                    output.writeMessage(2, this.from);
                }
                // The three strings are written even when empty, so each costs at least 2 bytes.
                // An event with no addresses and empty strings serializes to 6 bytes.
                output.writeString(3, this.mimeType);
                output.writeString(4, this.content);
                output.writeString(5, this.messageType);
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.to != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.to);
                }
                if (this.from != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.from);
                }
                // The null tests on the addresses and the unconditional strings must match writeTo
                // line for line.
                size += CodedOutputByteBufferNano.computeStringSize(3, this.mimeType);
                size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
                size += CodedOutputByteBufferNano.computeStringSize(5, this.messageType);
                return size;
            }

            public IncomingInstantMessageEvent mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // Tag 10 is field 1 length-delimited. Field numbering here starts at the
                        // address, so tags run 10, 18, 26, 34, 42.
                        case 10: {
                            if (this.to == null) {
                                this.to = new Phone.NameAddress();
                            }
                            input.readMessage(this.to);
                            break;
                        }
                        case 18: {
                            if (this.from == null) {
                                this.from = new Phone.NameAddress();
                            }
                            input.readMessage(this.from);
                            break;
                        }
                        case 26: {
                            this.mimeType = input.readString();
                            break;
                        }
                        case 34: {
                            this.content = input.readString();
                            break;
                        }
                        case 42: {
                            this.messageType = input.readString();
                        }
                    }
                }
            }

            public static IncomingInstantMessageEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IncomingInstantMessageEvent(), data);
            }

            public static IncomingInstantMessageEvent parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new IncomingInstantMessageEvent().mergeFrom(input);
            }
        }

        /**
         * Nested event with a signaling status code and response text, both always written, and
         * optional headers. OutgoingInstantMessageFailureEvent has the same fields and tags, so
         * bytes from one parse cleanly as the other; only the ImEvents field they sit in (5 or 6)
         * tells them apart.
         */
        public static final class OutgoingInstantMessageSuccessEvent extends MessageNano {
            private static volatile OutgoingInstantMessageSuccessEvent[] _emptyArray;
            public static OutgoingInstantMessageSuccessEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OutgoingInstantMessageSuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int signalingStatusCode;
            public String signalingResponseText;
            /**
             * Null unless set or parsed. When present, it goes out as a length-delimited nested
             * message at tag 26.
             */
            public OutgoingInstantMessageHeaders headers;

            public OutgoingInstantMessageSuccessEvent() {
                clear();
            }

            public OutgoingInstantMessageSuccessEvent clear() {
                signalingStatusCode = 0;
                signalingResponseText = "";
                headers = null;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Both written at their defaults too, so a default event body is 08 00 12 00, four
                // bytes.
                output.writeInt32(1, this.signalingStatusCode);
                output.writeString(2, this.signalingResponseText);
                if (this.headers != null) {
                    output.writeMessage(3, this.headers);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.signalingStatusCode);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.signalingResponseText);
                if (this.headers != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.headers);
                }
                return size;
            }

            public OutgoingInstantMessageSuccessEvent mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                            this.signalingStatusCode = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.signalingResponseText = input.readString();
                            break;
                        }
                        // Tag 26 is field 3. Repeated occurrences merge, and its repeated string
                        // list appends rather than replaces.
                        case 26: {
                            if (this.headers == null) {
                                this.headers = new OutgoingInstantMessageHeaders();
                            }
                            input.readMessage(this.headers);
                        }
                    }
                }
            }

            public static OutgoingInstantMessageSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OutgoingInstantMessageSuccessEvent(), data);
            }

            public static OutgoingInstantMessageSuccessEvent parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OutgoingInstantMessageSuccessEvent().mergeFrom(input);
            }
        }

        /**
         * Same layout and parsing as OutgoingInstantMessageSuccessEvent. Keeping the two in step
         * matters if either is ever read through the other's parser.
         */
        public static final class OutgoingInstantMessageFailureEvent extends MessageNano {
            private static volatile OutgoingInstantMessageFailureEvent[] _emptyArray;
            public static OutgoingInstantMessageFailureEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OutgoingInstantMessageFailureEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int signalingStatusCode;
            public String signalingResponseText;
            /**
             * Shares its type with the success event, so the same acceptableMimeTypes rules apply
             * here.
             */
            public OutgoingInstantMessageHeaders headers;

            public OutgoingInstantMessageFailureEvent() {
                clear();
            }

            public OutgoingInstantMessageFailureEvent clear() {
                signalingStatusCode = 0;
                signalingResponseText = "";
                headers = null;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written unconditionally; a status code of 0 is sent as 08 00.
                output.writeInt32(1, this.signalingStatusCode);
                output.writeString(2, this.signalingResponseText);
                if (this.headers != null) {
                    output.writeMessage(3, this.headers);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.signalingStatusCode);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.signalingResponseText);
                if (this.headers != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.headers);
                }
                return size;
            }

            public OutgoingInstantMessageFailureEvent mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                            this.signalingStatusCode = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.signalingResponseText = input.readString();
                            break;
                        }
                        // Tag 26, merged into an existing headers object if one is already set.
                        case 26: {
                            if (this.headers == null) {
                                this.headers = new OutgoingInstantMessageHeaders();
                            }
                            input.readMessage(this.headers);
                        }
                    }
                }
            }

            public static OutgoingInstantMessageFailureEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OutgoingInstantMessageFailureEvent(), data);
            }

            public static OutgoingInstantMessageFailureEvent parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OutgoingInstantMessageFailureEvent().mergeFrom(input);
            }
        }

        /**
         * Holds one repeated string field at field number 1, tag 10. It is parsed with the same
         * count-then-append method as RejectIncomingMimeType, but on tag 10.
         */
        public static final class OutgoingInstantMessageHeaders extends MessageNano {
            private static volatile OutgoingInstantMessageHeaders[] _emptyArray;
            public static OutgoingInstantMessageHeaders[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OutgoingInstantMessageHeaders[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Starts as the shared empty array. Null and null elements are tolerated and skipped,
             * so element positions after a null shift on a round trip.
             */
            public String[] acceptableMimeTypes;

            public OutgoingInstantMessageHeaders() {
                clear();
            }

            public OutgoingInstantMessageHeaders clear() {
                acceptableMimeTypes = WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Each non-null element becomes its own tag-10 record; an empty or null array
                // writes nothing, so a default headers message has an empty body.
                if (this.acceptableMimeTypes != null && this.acceptableMimeTypes.length > 0) {
                    for (int i = 0; i < this.acceptableMimeTypes.length; i++) {
                        String element = this.acceptableMimeTypes[i];
                        if (element != null) {
                            output.writeString(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.acceptableMimeTypes != null && this.acceptableMimeTypes.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.acceptableMimeTypes.length; i++) {
                        String element = this.acceptableMimeTypes[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    // Tag 10 fits one varint byte, so each element adds one tag byte. {"a", "bb"}
                    // sizes as 2 + 3 + 2 = 7.
                    size += 1 * dataCount;
                }
                return size;
            }

            public OutgoingInstantMessageHeaders mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // The run length counts consecutive tag-10 records, including the current
                        // one, and the input is rewound so the loop can read them.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.acceptableMimeTypes == null ? 0 : this.acceptableMimeTypes.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.acceptableMimeTypes, 0,
                                        newArray, 0, i);
                            }
                            // All but the last string are followed by a readTag that consumes the
                            // next tag 10. The last is read alone so the outer loop sees the tag
                            // that follows the run.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            newArray[i] = input.readString();
                            this.acceptableMimeTypes = newArray;
                        }
                    }
                }
            }

            public static OutgoingInstantMessageHeaders parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OutgoingInstantMessageHeaders(), data);
            }

            public static OutgoingInstantMessageHeaders parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OutgoingInstantMessageHeaders().mergeFrom(input);
            }
        }

        /**
         * Nested event with an int state limited to 0, 1 or 2 on parse, to and from addresses, a
         * mime type string and a lastActive int. All fields except the addresses are always
         * written.
         */
        public static final class IsComposingMessageEvent extends MessageNano {
            private static volatile IsComposingMessageEvent[] _emptyArray;
            public static IsComposingMessageEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IsComposingMessageEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * After any parse this is 0, 1 or 2. A caller-assigned value outside that range is
             * still sent by writeTo.
             */
            public int isComposingMessageState;
            public Phone.NameAddress to;
            public Phone.NameAddress from;
            public String mimeType;
            /**
             * Always written, including 0, so unlike ImEvents.instantMessageHandle its presence
             * does not depend on its value.
             */
            public int lastActive;

            public IsComposingMessageEvent() {
                clear();
            }

            public IsComposingMessageEvent clear() {
                isComposingMessageState = 0;
                to = null;
                from = null;
                mimeType = "";
                lastActive = 0;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.isComposingMessageState);
                if (this.to != null) {
                    output.writeMessage(2, this.to);
                }
                if (this.from != null) {
                    output.writeMessage(3, this.from);
                }
                output.writeString(4, this.mimeType);
                // The final unconditional write; a default event (no addresses, empty mime type)
                // is 08 00 22 00 28 00, six bytes.
                output.writeInt32(5, this.lastActive);
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.isComposingMessageState);
                if (this.to != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.to);
                }
                if (this.from != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.from);
                }
                size += CodedOutputByteBufferNano.computeStringSize(4, this.mimeType);
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.lastActive);
                return size;
            }

            public IsComposingMessageEvent mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // Keeps only 0, 1 or 2. Other values are dropped, leaving the prior state,
                        // which is 0 after clear().
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    this.isComposingMessageState = value;
                                    break;
                            }
                            break;
                        }
                        case 18: {
                            if (this.to == null) {
                                this.to = new Phone.NameAddress();
                            }
                            input.readMessage(this.to);
                            break;
                        }
                        case 26: {
                            if (this.from == null) {
                                this.from = new Phone.NameAddress();
                            }
                            input.readMessage(this.from);
                            break;
                        }
                        case 34: {
                            this.mimeType = input.readString();
                            break;
                        }
                        // Tag 40 is field 5 as a varint; as the last case it returns to the loop
                        // without a break.
                        case 40: {
                            this.lastActive = input.readInt32();
                        }
                    }
                }
            }

            public static IsComposingMessageEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IsComposingMessageEvent(), data);
            }

            public static IsComposingMessageEvent parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new IsComposingMessageEvent().mergeFrom(input);
            }
        }

        /**
         * Nested event carrying only the composing state, filtered on parse to 0, 1 or 2 like
         * IsComposingMessageEvent. The field is always written, so the body is never empty.
         */
        public static final class IsComposingMessageSuccessEvent extends MessageNano {
            private static volatile IsComposingMessageSuccessEvent[] _emptyArray;
            public static IsComposingMessageSuccessEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IsComposingMessageSuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int isComposingMessageState;

            public IsComposingMessageSuccessEvent() {
                clear();
            }

            public IsComposingMessageSuccessEvent clear() {
                isComposingMessageState = 0;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // A state of 2 serializes as 08 02, two bytes, the whole body.
                output.writeInt32(1, this.isComposingMessageState);
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.isComposingMessageState);
                return size;
            }

            public IsComposingMessageSuccessEvent mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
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
                        // Each nested switch ends at its last case, so an accepted value is
                        // stored, a rejected one is ignored, and in both cases control returns to
                        // the loop.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    this.isComposingMessageState = value;
                            }
                        }
                    }
                }
            }

            public static IsComposingMessageSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IsComposingMessageSuccessEvent(), data);
            }

            public static IsComposingMessageSuccessEvent parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new IsComposingMessageSuccessEvent().mergeFrom(input);
            }
        }

        /**
         * Has no fields and does not override writeTo or computeSerializedSize, so the base class
         * handles both. Inside ImEvents its presence alone carries the information, costing tag 74
         * plus a zero length, 2 bytes, with an empty body.
         */
        public static final class IsComposingMessageFailureEvent extends MessageNano {
            private static volatile IsComposingMessageFailureEvent[] _emptyArray;
            public static IsComposingMessageFailureEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IsComposingMessageFailureEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public IsComposingMessageFailureEvent() {
                clear();
            }

            public IsComposingMessageFailureEvent clear() {
                // With no fields to reset, clearing only marks the cached size as stale.
                cachedSize = -1;
                return this;
            }

            /**
             * Skips every field it meets, so any content sent inside this event is discarded.
             * Parsing stops at end of input or at an end-group tag.
             */
            public IsComposingMessageFailureEvent mergeFrom(
                    CodedInputByteBufferNano input) throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // The default branch is the last in the switch, so a skipped field returns
                        // to the loop for the next tag.
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        }
                    }
                }
            }

            /**
             * Any well-formed body parses to the same empty event, because no field is recognized.
             */
            public static IsComposingMessageFailureEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IsComposingMessageFailureEvent(), data);
            }

            public static IsComposingMessageFailureEvent parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new IsComposingMessageFailureEvent().mergeFrom(input);
            }
        }
    }
}
