/*
 * Defines protocol-buffer messages and integer enum constants for push-notification device
 * management, provider settings and notification payloads, built on the nano protobuf runtime.
 * Each message class follows the same cycle: the constructor calls clear() to set defaults,
 * writeTo() emits fields in field-number order, computeSerializedSize() adds up exactly the bytes
 * writeTo() would emit, and mergeFrom() reads tags until the input ends. PushNotificationApi wraps
 * the device messages, RegisterDevice nests PushNotificationRegistrationInfo, and
 * PushNotificationRequest nests CustomData, which holds a repeated list of CustomDataField.
 * Parsing keeps values from earlier reads, so merging into a non-cleared instance combines data
 * rather than replacing it.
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
 * Fields declared in an interface are implicitly public, static and final. The CustomDataType_
 * values are the only ones CustomDataField.mergeFrom accepts for dataType. The PushNetworkType_
 * values are the only ones accepted for pushNetworkType when parsing.
 */
public interface Pushnotification {
    static final int CustomDataType_bool = 0;
    static final int CustomDataType_double = 2;
    static final int CustomDataType_int = 1;
    static final int CustomDataType_string = 3;
    /**
     * The PushNetworkType_ values are not contiguous, and parsing checks them with explicit switch
     * cases. Adding a value here means adding a case to both pushNetworkType switches below, or
     * incoming messages carrying it will be dropped.
     */
    static final int PushNetworkType_Apple = 10;
    static final int PushNetworkType_FCM = 20;
    static final int PushNetworkType_Unknown = 0;
    static final int PushNetworkType_WS = 40;

    /**
     * Request envelope: a phoneHandle plus up to three optional sub-messages. Nothing here stops
     * more than one of createDevice, registerDevice and unregisterDevice from being set at once;
     * all non-null ones are written.
     */
    public static final class PushNotificationApi extends MessageNano {
        /**
         * Lazily created zero-length array shared by every caller of emptyArray(); volatile so the
         * double-checked lock below publishes it correctly.
         */
        private static volatile PushNotificationApi[] _emptyArray;
        public CreateDevice createDevice;
        public int phoneHandle;
        public RegisterDevice registerDevice;
        public UnregisterDevice unregisterDevice;

        public static final class UnregisterDevice extends MessageNano {
            private static volatile UnregisterDevice[] _emptyArray;
            public int deviceHandle;

            /**
             * Double-checked locking on the runtime's shared lock: the second null check stops two
             * threads that both passed the first check from each allocating an array.
             */
            public static UnregisterDevice[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new UnregisterDevice[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public UnregisterDevice() {
                clear();
            }

            /**
             * Restores defaults so an instance can be reused. cachedSize = -1 marks the memoized
             * serialized size as stale, so the next size query recomputes it.
             */
            public UnregisterDevice clear() {
                this.deviceHandle = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * deviceHandle is written even when it is 0. A default instance still serializes to
             * two bytes: tag 8, then varint 0.
             */
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.deviceHandle);
                super.writeTo(output);
            }

            /**
             * Must stay in step with writeTo. For example, deviceHandle 300 costs 1 tag byte plus
             * a 2-byte varint, 3 bytes in total. A negative int32 is sign-extended to a 10-byte
             * varint, 11 bytes in total.
             */
            protected int computeSerializedSize() {
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.deviceHandle);
            }

            /**
             * Loops until readTag() returns 0, which happens at the end of the buffer or at the
             * length limit pushed by an enclosing readMessage. A repeated field 1 overwrites the
             * earlier value.
             */
            public UnregisterDevice mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // Tag 8 is field 1 with varint wire type ((1 << 3) | 0).
                    if (tag == 8) {
                        this.deviceHandle = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            /**
             * Parses a complete byte array into a fresh instance; malformed data surfaces as
             * InvalidProtocolBufferNanoException.
             */
            public static UnregisterDevice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new UnregisterDevice(), data);
            }

            /**
             * Consumes the stream until readTag() yields 0, so the caller must bound the input
             * (for example with a pushed limit) if more data follows.
             */
            public static UnregisterDevice parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new UnregisterDevice().mergeFrom(input);
            }
        }

        /**
         * Pairs a deviceHandle with optional registration details; a null registrationInfo is
         * simply omitted from the wire.
         */
        public static final class RegisterDevice extends MessageNano {
            private static volatile RegisterDevice[] _emptyArray;
            public int deviceHandle;
            public PushNotificationRegistrationInfo registrationInfo;

            public static RegisterDevice[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RegisterDevice[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public RegisterDevice() {
                clear();
            }

            public RegisterDevice clear() {
                this.deviceHandle = 0;
                this.registrationInfo = null;
                this.cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.deviceHandle);
                // Only the sub-message is optional. A null here adds no bytes, and
                // computeSerializedSize makes the same check so the size and the output agree.
                if (this.registrationInfo != null) {
                    output.writeMessage(2, this.registrationInfo);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                // Base size plus field 1. Field 2 costs 1 tag byte, a varint length and the nested
                // message bytes.
                int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.deviceHandle);
                if (this.registrationInfo != null) {
                    return size + CodedOutputByteBufferNano.computeMessageSize(2, this.registrationInfo);
                }
                return size;
            }

            public RegisterDevice mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 8) {
                        this.deviceHandle = input.readInt32();
                    } else if (tag == 18) {
                        // An existing registrationInfo is reused, so a second occurrence of field
                        // 2 merges into the first instead of replacing it.
                        if (this.registrationInfo == null) {
                            this.registrationInfo = new PushNotificationRegistrationInfo();
                        }
                        input.readMessage(this.registrationInfo);
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static RegisterDevice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RegisterDevice(), data);
            }

            public static RegisterDevice parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new RegisterDevice().mergeFrom(input);
            }
        }

        /**
         * Carries no fields of its own. Setting PushNotificationApi.createDevice to an instance is
         * itself the signal, encoded as field 2 with length 0 (2 bytes).
         */
        public static final class CreateDevice extends MessageNano {
            private static volatile CreateDevice[] _emptyArray;

            public static CreateDevice[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateDevice[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateDevice() {
                clear();
            }

            public CreateDevice clear() {
                this.cachedSize = -1;
                return this;
            }

            /**
             * With no known fields, every tag goes to parseUnknownField, so any content inside the
             * message is skipped.
             */
            public CreateDevice mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public static CreateDevice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateDevice(), data);
            }

            public static CreateDevice parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CreateDevice().mergeFrom(input);
            }
        }

        public static PushNotificationApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushNotificationApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PushNotificationApi() {
            clear();
        }

        /**
         * The three sub-messages default to null, meaning absent; only phoneHandle is always
         * serialized.
         */
        public PushNotificationApi clear() {
            this.phoneHandle = 0;
            this.createDevice = null;
            this.registerDevice = null;
            this.unregisterDevice = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Fields are emitted in ascending field-number order: phoneHandle (1), then whichever of
         * fields 2, 3 and 4 are non-null.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.phoneHandle);
            if (this.createDevice != null) {
                output.writeMessage(2, this.createDevice);
            }
            if (this.registerDevice != null) {
                output.writeMessage(3, this.registerDevice);
            }
            if (this.unregisterDevice != null) {
                output.writeMessage(4, this.unregisterDevice);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // Adds the same optional pieces writeTo emits. A default instance with only
            // phoneHandle 0 sizes to 2 bytes; adding an empty CreateDevice makes it 4.
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            if (this.createDevice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.createDevice);
            }
            if (this.registerDevice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.registerDevice);
            }
            if (this.unregisterDevice != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(4, this.unregisterDevice);
            }
            return size;
        }

        public PushNotificationApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    this.phoneHandle = input.readInt32();
                } else if (tag == 18) {
                    if (this.createDevice == null) {
                        this.createDevice = new CreateDevice();
                    }
                    input.readMessage(this.createDevice);
                } else if (tag == 26) {
                    if (this.registerDevice == null) {
                        this.registerDevice = new RegisterDevice();
                    }
                    input.readMessage(this.registerDevice);
                } else if (tag == 34) {
                    if (this.unregisterDevice == null) {
                        this.unregisterDevice = new UnregisterDevice();
                    }
                    input.readMessage(this.unregisterDevice);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static PushNotificationApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushNotificationApi(), data);
        }

        public static PushNotificationApi parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PushNotificationApi().mergeFrom(input);
        }
    }

    /**
     * Provider credentials keyed by a pushNetworkType drawn from the PushNetworkType_ constants.
     * The three strings default to empty rather than null.
     */
    public static final class PushProviderSettings extends MessageNano {
        private static volatile PushProviderSettings[] _emptyArray;
        public String authKeyId;
        public String p8File;
        public int pushNetworkType;
        public String teamId;

        public static PushProviderSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushProviderSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PushProviderSettings() {
            clear();
        }

        public PushProviderSettings clear() {
            this.pushNetworkType = 0;
            this.p8File = "";
            this.authKeyId = "";
            this.teamId = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * All four fields are written even at their defaults, so an empty instance still yields
         * tag and value bytes: 2 for the int plus 2 for each empty string, 8 in total.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.pushNetworkType);
            output.writeString(2, this.p8File);
            output.writeString(3, this.authKeyId);
            output.writeString(4, this.teamId);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // Each string costs 1 tag byte, a varint UTF-8 length and the UTF-8 bytes. A
            // 10-character ASCII teamId adds 12 bytes.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.pushNetworkType) + CodedOutputByteBufferNano.computeStringSize(2, this.p8File) + CodedOutputByteBufferNano.computeStringSize(3, this.authKeyId) + CodedOutputByteBufferNano.computeStringSize(4, this.teamId);
        }

        public PushProviderSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // When the value is not a PushNetworkType_ constant, for example 30, the
                    // switch matches no case and pushNetworkType keeps its previous value (0 after
                    // clear()).
                    int value = input.readInt32();
                    // Unknown enum values are ignored
                    switch (value) {
                        case 0:
                        case 10:
                        case 20:
                        case 40:
                            this.pushNetworkType = value;
                            break;
                    }
                } else if (tag == 18) {
                    this.p8File = input.readString();
                } else if (tag == 26) {
                    this.authKeyId = input.readString();
                } else if (tag == 34) {
                    this.teamId = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static PushProviderSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushProviderSettings(), data);
        }

        public static PushProviderSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PushProviderSettings().mergeFrom(input);
        }
    }

    /**
     * One named custom value. dataType, one of the CustomDataType_ constants, says which of
     * boolVal, intVal, doubleVal or stringVal is meant. The other three are still carried.
     */
    public static final class CustomDataField extends MessageNano {
        private static volatile CustomDataField[] _emptyArray;
        public boolean boolVal;
        public int dataType;
        public double doubleVal;
        public long intVal;
        public String name;
        public String stringVal;

        public static CustomDataField[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomDataField[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomDataField() {
            clear();
        }

        public CustomDataField clear() {
            this.name = "";
            this.dataType = 0;
            this.boolVal = false;
            this.intVal = 0;
            this.doubleVal = 0.0d;
            this.stringVal = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * All four value fields are serialized whatever dataType is, so readers must choose the
         * value by dataType rather than by presence.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.name);
            output.writeInt32(2, this.dataType);
            output.writeBool(3, this.boolVal);
            output.writeInt64(4, this.intVal);
            output.writeDouble(5, this.doubleVal);
            output.writeString(6, this.stringVal);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            // The fixed parts are the bool (1 tag byte + 1 byte) and the double (1 tag byte + 8
            // bytes). A default instance totals 2+2+2+2+9+2 = 19 bytes.
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.name) + CodedOutputByteBufferNano.computeInt32Size(2, this.dataType) + CodedOutputByteBufferNano.computeBoolSize(3, this.boolVal) + CodedOutputByteBufferNano.computeInt64Size(4, this.intVal) + CodedOutputByteBufferNano.computeDoubleSize(5, this.doubleVal) + CodedOutputByteBufferNano.computeStringSize(6, this.stringVal);
        }

        public CustomDataField mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.name = input.readString();
                } else if (tag == 16) {
                    // Tag 16 is field 2, varint. Values outside CustomDataType_ 0 to 3 are
                    // discarded and leave dataType unchanged.
                    int value = input.readInt32();
                    // Unknown enum values are ignored
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.dataType = value;
                            break;
                    }
                } else if (tag == 24) {
                    this.boolVal = input.readBool();
                } else if (tag == 32) {
                    this.intVal = input.readInt64();
                } else if (tag == 41) {
                    this.doubleVal = input.readDouble();
                } else if (tag == 50) {
                    this.stringVal = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static CustomDataField parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomDataField(), data);
        }

        public static CustomDataField parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomDataField().mergeFrom(input);
        }
    }

    /**
     * Wrapper around a repeated list of CustomDataField entries, each serialized as its own
     * field-1 record.
     */
    public static final class CustomData extends MessageNano {
        private static volatile CustomData[] _emptyArray;
        public CustomDataField[] customDataFields;

        public static CustomData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CustomData() {
            clear();
        }

        public CustomData clear() {
            // Every cleared instance shares the single zero-length array from emptyArray().
            // Because it has no slots, nothing written through one instance can affect another.
            this.customDataFields = CustomDataField.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null slots are skipped. computeSerializedSize skips the same slots, so the declared
            // size matches the bytes written.
            if (this.customDataFields != null && this.customDataFields.length > 0) {
                for (CustomDataField element : this.customDataFields) {
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.customDataFields != null && this.customDataFields.length > 0) {
                for (CustomDataField element : this.customDataFields) {
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public CustomData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Append the run of consecutive repeated entries to the existing array
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // i starts at the number of entries already held, so new ones are appended.
                    // For example, 2 existing entries plus a run of 3 gives a length-5 array,
                    // filled at slots 2, 3 and 4.
                    int i = this.customDataFields == null ? 0 : this.customDataFields.length;
                    CustomDataField[] newArray = new CustomDataField[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.customDataFields, 0, newArray, 0, i);
                    }
                    // getRepeatedFieldArrayLength counts consecutive field-1 tags starting at the
                    // current one and rewinds. This loop therefore reads all but the last element
                    // of that run.
                    while (i < newArray.length - 1) {
                        newArray[i] = new CustomDataField();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next element in the run, which the count above
                        // guarantees is another field-1 tag.
                        input.readTag();
                        i++;
                    }
                    // The last element is read without consuming the tag after it, so the outer
                    // loop's readTag() sees the next field. Field-1 runs split by other fields are
                    // appended in separate passes.
                    newArray[i] = new CustomDataField();
                    input.readMessage(newArray[i]);
                    this.customDataFields = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static CustomData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomData(), data);
        }

        public static CustomData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CustomData().mergeFrom(input);
        }
    }

    /**
     * Notification payload: a localisation key with its repeated string arguments, a body, and
     * optional CustomData.
     */
    public static final class PushNotificationRequest extends MessageNano {
        private static volatile PushNotificationRequest[] _emptyArray;
        public String body;
        public CustomData customData;
        public String[] titleLocArgs;
        public String titleLocKey;

        public static PushNotificationRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushNotificationRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PushNotificationRequest() {
            clear();
        }

        public PushNotificationRequest clear() {
            this.titleLocKey = "";
            // Uses the runtime's shared empty String array, so a cleared instance never holds a
            // null titleLocArgs.
            this.titleLocArgs = WireFormatNano.EMPTY_STRING_ARRAY;
            this.body = "";
            this.customData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.titleLocKey);
            // Each non-null argument is written as its own field-2 string, in array order; null
            // entries are left out.
            if (this.titleLocArgs != null && this.titleLocArgs.length > 0) {
                for (String element : this.titleLocArgs) {
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            output.writeString(3, this.body);
            if (this.customData != null) {
                output.writeMessage(4, this.customData);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.titleLocKey);
            if (this.titleLocArgs != null && this.titleLocArgs.length > 0) {
                // dataCount counts only the non-null arguments actually written, so the tag bytes
                // added below match writeTo.
                int dataCount = 0;
                int dataSize = 0;
                for (String element : this.titleLocArgs) {
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Field 2 has a one-byte tag, hence dataCount * 1. For example, two arguments "a"
                // and "bc" give (1+1)+(1+2) data bytes plus 2 tag bytes, 7 in total.
                size += dataSize + (dataCount * 1);
            }
            // body is always counted, even when empty (2 bytes); customData is added only when
            // non-null.
            int size2 = size + CodedOutputByteBufferNano.computeStringSize(3, this.body);
            if (this.customData != null) {
                return size2 + CodedOutputByteBufferNano.computeMessageSize(4, this.customData);
            }
            return size2;
        }

        public PushNotificationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.titleLocKey = input.readString();
                } else if (tag == 18) {
                    // Append the run of consecutive repeated entries to the existing array
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    // New arguments are appended after any already present, using the same
                    // run-counting scheme as CustomData.mergeFrom.
                    int i = this.titleLocArgs == null ? 0 : this.titleLocArgs.length;
                    String[] newArray = new String[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.titleLocArgs, 0, newArray, 0, i);
                    }
                    // All but the last string of the run are read here, each followed by consuming
                    // the next field-2 tag.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    // The last string is stored without reading the following tag, leaving it for
                    // the outer loop.
                    newArray[i] = input.readString();
                    this.titleLocArgs = newArray;
                } else if (tag == 26) {
                    this.body = input.readString();
                } else if (tag == 34) {
                    // An existing customData is reused, so a repeated field 4 merges its entries;
                    // CustomData appends its list rather than replacing it.
                    if (this.customData == null) {
                        this.customData = new CustomData();
                    }
                    input.readMessage(this.customData);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static PushNotificationRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushNotificationRequest(), data);
        }

        public static PushNotificationRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PushNotificationRequest().mergeFrom(input);
        }
    }

    /**
     * Device registration details: which push network, the device token, and the apnsTopic string,
     * all sent inside RegisterDevice field 2.
     */
    public static final class PushNotificationRegistrationInfo extends MessageNano {
        private static volatile PushNotificationRegistrationInfo[] _emptyArray;
        public String apnsTopic;
        public String deviceToken;
        public int pushNetworkType;

        public static PushNotificationRegistrationInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushNotificationRegistrationInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PushNotificationRegistrationInfo() {
            clear();
        }

        public PushNotificationRegistrationInfo clear() {
            this.pushNetworkType = 0;
            this.deviceToken = "";
            this.apnsTopic = "";
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written unconditionally; an instance with default values still costs 6 bytes.
            output.writeInt32(1, this.pushNetworkType);
            output.writeString(2, this.deviceToken);
            output.writeString(3, this.apnsTopic);
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.pushNetworkType) + CodedOutputByteBufferNano.computeStringSize(2, this.deviceToken) + CodedOutputByteBufferNano.computeStringSize(3, this.apnsTopic);
        }

        public PushNotificationRegistrationInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 8) {
                    // Same whitelist as PushProviderSettings: a value outside the PushNetworkType_
                    // constants is dropped and the previous value stays.
                    int value = input.readInt32();
                    // Unknown enum values are ignored
                    switch (value) {
                        case 0:
                        case 10:
                        case 20:
                        case 40:
                            this.pushNetworkType = value;
                            break;
                    }
                } else if (tag == 18) {
                    this.deviceToken = input.readString();
                } else if (tag == 26) {
                    this.apnsTopic = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Returns a fresh instance. RegisterDevice.mergeFrom instead fills its own nested instance
         * through readMessage, which bounds reading to the nested message's length.
         */
        public static PushNotificationRegistrationInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushNotificationRegistrationInfo(), data);
        }

        public static PushNotificationRegistrationInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PushNotificationRegistrationInfo().mergeFrom(input);
        }
    }
}
