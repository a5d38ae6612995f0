/*
 * Defines protocol-buffer nano message classes for an event-subscription API. EventApi carries
 * outgoing requests and EventSubscriptionEvents carries incoming notifications; each holds int
 * handles plus optional nested messages, and EventResource, EventResourceInstance, EventState,
 * EventSubscriptionSettings, CpcMimeType and Parameter are shared payload types. Every class's
 * constructor calls clear() to set defaults, and each class that declares fields has writeTo emit
 * them in field-number order, with computeSerializedSize adding up the same bytes under the same
 * null checks. mergeFrom reads tags until end of input: it overwrites scalars, merges nested
 * messages into existing instances, and appends repeated elements. The int constants in the
 * interface serve as enum codes that several mergeFrom methods check before storing, and the
 * static parseFrom helpers merge bytes or a stream into a fresh instance.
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
 * The interface holds only constants and nested message classes; its int fields are implicitly
 * public static final. The groups sit in separate numeric ranges (0–1, 1100s, 1200s, 1300s,
 * 1400s), so a code from one group never equals a code from another.
 */
public interface Event {
    /**
     * These two terminate reasons are the only values End.mergeFrom accepts for its reason field.
     * Because 0 is also the int default, a cleared End already holds NoResource.
     */
    public static final int SubscriptionTerminateReason_NoResource = 0;
    public static final int SubscriptionTerminateReason_Deactivate = 1;

    public static final int PublicationFailureReason_Unknown = 1100;     /* Reason Unknown */
    public static final int PublicationFailureReason_ServerError = 1110;
    public static final int PublicationFailureReason_ConditionalRequestFailed = 1120;

    /**
     * End-reason codes. SubscriptionEndedEvent.clear sets endReason to Unknown (1200), and its
     * mergeFrom stores only these three values, so any other number read from the wire leaves the
     * previous value in place.
     */
    public static final int SubscriptionEndReason_Unknown = 1200;     /* Reason Unknown */
    public static final int SubscriptionEndReason_ServerError = 1210;
    public static final int SubscriptionEndReason_ServerEnded = 1220;

    /**
     * Subscription direction codes. NewSubscriptionEvent and SubscriptionEndedEvent both default
     * to Incoming (1300) and ignore any other number read for this field.
     */
    public static final int SubscriptionType_Incoming = 1300;      /* Incoming subscription */
    public static final int SubscriptionType_Outgoing = 1310;      /* Outgoing subscription */

    /**
     * State codes shared by SubscriptionStateChangedEvent and EventResourceInstance. Both default
     * to NotStarted (1400), so a message whose state field is absent on the wire still reports
     * NotStarted rather than 0.
     */
    public static final int SubscriptionState_NotStarted = 1400;      /* Subscription has not been started */
    public static final int SubscriptionState_Pending = 1410;      /* Subscription is pending */
    public static final int SubscriptionState_Active = 1420;      /* Subscription is active */
    public static final int SubscriptionState_Terminated = 1430;      /* Subscription has been terminated */


    /**
     * Envelope for one incoming notification: three int handles, eight optional nested event
     * messages (fields 4–11) and an eventType string (field 12). Nothing restricts the envelope to
     * a single event; writeTo emits every non-null one, so a reader has to test each nested field
     * for null.
     */
    public static final class EventSubscriptionEvents extends
            MessageNano {
        /**
         * Zero-length array created on first use by emptyArray(). It is volatile so that a thread
         * seeing it non-null also sees a fully constructed array without taking the lock.
         */
        private static volatile EventSubscriptionEvents[] _emptyArray;
        /**
         * The three handles default to 0 and are written on every serialization, zero included, so
         * each costs at least two bytes on the wire.
         */
        public int phoneHandle;
        public int accountHandle;
        public int eventSubscriptionHandle;
        /**
         * For the nested event fields, null means absent. Only non-null ones are serialized, and
         * mergeFrom creates an instance the first time the matching tag appears.
         */
        public NewSubscriptionEvent newSubscription;
        public SubscriptionEndedEvent subscriptionEnded;
        public IncomingEventStateEvent incomingEventState;
        public IncomingResourceListEvent incomingResourceList;
        public SubscriptionStateChangedEvent subscriptionStateChanged;
        public NotifySuccessEvent notifySuccess;
        public NotifyFailureEvent notifyFailure;
        public ErrorEvent error;
        /**
         * Defaults to the empty string rather than null, because writeTo writes field 12 with no
         * null check.
         */
        public String eventType;

        /**
         * Double-checked locking: the unsynchronized test keeps the common path lock-free, and the
         * second test inside the lock stops two racing threads from each assigning a new array.
         * The lock is the library-wide InternalNano.LAZY_INIT_LOCK, which every emptyArray in this
         * file shares.
         */
        public static EventSubscriptionEvents[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EventSubscriptionEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The constructor delegates to clear(), so a new instance and a reset instance start from
         * the same defaults.
         */
        public EventSubscriptionEvents() {
            clear();
        }

        /**
         * Resets every field and returns this so calls can be chained. Setting cachedSize to -1
         * marks the memoized serialized size as not yet computed, so a stale length is not reused
         * after a reset.
         */
        public EventSubscriptionEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            eventSubscriptionHandle = 0;
            newSubscription = null;
            subscriptionEnded = null;
            incomingEventState = null;
            incomingResourceList = null;
            subscriptionStateChanged = null;
            notifySuccess = null;
            notifyFailure = null;
            error = null;
            eventType = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending number order: handles 1–3 as varints even when zero, nested
         * events 4–11 only when non-null, then eventType 12 even when empty. With all defaults and
         * no events the output is 8 bytes: three tag/zero pairs, plus a tag and a zero length for
         * the empty string.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            output.writeInt32(3, this.eventSubscriptionHandle);
            // writeMessage prefixes each nested message with its byte length, which it takes from
            // that message's size calculation. A nested class whose computeSerializedSize
            // disagreed with its writeTo would therefore corrupt this envelope.
            if (this.newSubscription != null) {
                output.writeMessage(4, this.newSubscription);
            }
            if (this.subscriptionEnded != null) {
                output.writeMessage(5, this.subscriptionEnded);
            }
            if (this.incomingEventState != null) {
                output.writeMessage(6, this.incomingEventState);
            }
            if (this.incomingResourceList != null) {
                output.writeMessage(7, this.incomingResourceList);
            }
            if (this.subscriptionStateChanged != null) {
                output.writeMessage(8, this.subscriptionStateChanged);
            }
            if (this.notifySuccess != null) {
                output.writeMessage(9, this.notifySuccess);
            }
            if (this.notifyFailure != null) {
                output.writeMessage(10, this.notifyFailure);
            }
            if (this.error != null) {
                output.writeMessage(11, this.error);
            }
            // eventType is written last and without a null check. Its cost is one tag byte, the
            // varint length and the UTF-8 bytes; for "presence" that is 1 + 1 + 8 = 10 bytes.
            output.writeString(12, this.eventType);
            // Called after the declared fields so that any base-class output follows them;
            // computeSerializedSize starts from super.computeSerializedSize() to count the same
            // bytes.
            super.writeTo(output);
        }

        /**
         * Must add up exactly what writeTo emits, field by field and under the same null checks,
         * because enclosing messages use this number as their length prefix. For example,
         * phoneHandle 5 costs computeInt32Size(1, 5) = 1 tag byte + 1 value byte = 2. A negative
         * int32 is sign-extended on the wire and costs 10 value bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1,
                    this.phoneHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2,
                    this.accountHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(3,
                    this.eventSubscriptionHandle);
            // Each nested size includes its own tag and length prefix, matching the writeMessage
            // call in writeTo for the same field.
            if (this.newSubscription != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4,
                        this.newSubscription);
            }
            if (this.subscriptionEnded != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5,
                        this.subscriptionEnded);
            }
            if (this.incomingEventState != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6,
                        this.incomingEventState);
            }
            if (this.incomingResourceList != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7,
                        this.incomingResourceList);
            }
            if (this.subscriptionStateChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8,
                        this.subscriptionStateChanged);
            }
            if (this.notifySuccess != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9,
                        this.notifySuccess);
            }
            if (this.notifyFailure != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10,
                        this.notifyFailure);
            }
            if (this.error != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11,
                        this.error);
            }
            // Mirrors the unconditional writeString in writeTo; an empty eventType still adds 2
            // bytes (tag plus zero length).
            size += CodedOutputByteBufferNano.computeStringSize(12,
                    this.eventType);
            return size;
        }

        @Override
        public EventSubscriptionEvents mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads one tag per iteration and dispatches on it. A tag is fieldNumber << 3 |
            // wireType, so 8 is field 1 varint, 34 is field 4 length-delimited (4 << 3 | 2) and 98
            // is field 12 length-delimited (12 << 3 | 2).
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the merge and returns
                    // this.
                    case 0:
                        return this;
                    // Java switch matches by value, so listing default first does not change which
                    // case runs. Unknown tags are skipped by parseUnknownField and not kept; a
                    // false return, which marks an end-group tag, also ends the merge.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Scalar cases overwrite, so when a field number repeats in the input the last
                    // value wins.
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.eventSubscriptionHandle = input.readInt32();
                        break;
                    }
                    // Merges into an existing nested instance when there is one, so two
                    // occurrences of field 4 combine instead of replacing each other. readMessage
                    // reads the length prefix and limits the nested parse to that many bytes.
                    case 34: {
                        if (this.newSubscription == null) {
                            this.newSubscription = new NewSubscriptionEvent();
                        }
                        input.readMessage(this.newSubscription);
                        break;
                    }
                    case 42: {
                        if (this.subscriptionEnded == null) {
                            this.subscriptionEnded = new SubscriptionEndedEvent();
                        }
                        input.readMessage(this.subscriptionEnded);
                        break;
                    }
                    case 50: {
                        if (this.incomingEventState == null) {
                            this.incomingEventState = new IncomingEventStateEvent();
                        }
                        input.readMessage(this.incomingEventState);
                        break;
                    }
                    case 58: {
                        if (this.incomingResourceList == null) {
                            this.incomingResourceList = new IncomingResourceListEvent();
                        }
                        input.readMessage(this.incomingResourceList);
                        break;
                    }
                    case 66: {
                        if (this.subscriptionStateChanged == null) {
                            this.subscriptionStateChanged = new SubscriptionStateChangedEvent();
                        }
                        input.readMessage(this.subscriptionStateChanged);
                        break;
                    }
                    case 74: {
                        if (this.notifySuccess == null) {
                            this.notifySuccess = new NotifySuccessEvent();
                        }
                        input.readMessage(this.notifySuccess);
                        break;
                    }
                    case 82: {
                        if (this.notifyFailure == null) {
                            this.notifyFailure = new NotifyFailureEvent();
                        }
                        input.readMessage(this.notifyFailure);
                        break;
                    }
                    case 90: {
                        if (this.error == null) {
                            this.error = new ErrorEvent();
                        }
                        input.readMessage(this.error);
                        break;
                    }
                    // Tag 98 is field 12 with wire type 2. readString decodes the length-prefixed
                    // bytes as UTF-8 and replaces any earlier eventType.
                    case 98: {
                        this.eventType = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses into a fresh instance, so fields absent from data keep the defaults set by
         * clear(). MessageNano.mergeFrom throws InvalidProtocolBufferNanoException when the bytes
         * are not well-formed.
         */
        public static EventSubscriptionEvents parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventSubscriptionEvents(),
                    data);
        }

        /**
         * Reads from the stream until end of input or an end-group tag. Stream failures surface as
         * IOException.
         */
        public static EventSubscriptionEvents parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new EventSubscriptionEvents()
                    .mergeFrom(input);
        }

        /**
         * Nested message holding a single string, errorText, as field 1 (tag 10 = 1 << 3 | 2). For
         * errorText "abc" it serializes to 1 tag byte + 1 length byte + 3 bytes = 5 bytes.
         */
        public static final class ErrorEvent extends
                MessageNano {
            private static volatile ErrorEvent[] _emptyArray;
            public String errorText;

            /**
             * Shares the lazy-initialization pattern and lock used by every other emptyArray in
             * this file; the returned array has length zero, so sharing one instance among callers
             * is harmless.
             */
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
             * Leaves errorText as "" rather than null, so writeTo and computeSerializedSize can
             * handle it without a null check.
             */
            public ErrorEvent clear() {
                errorText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // errorText is written even when empty, so an ErrorEvent never serializes to zero
                // bytes; its minimum is 2 bytes.
                output.writeString(1, this.errorText);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.errorText);
                return size;
            }

            /**
             * Only tag 10 is recognized. Any other field is skipped, and parsing stops at tag 0 or
             * at an end-group tag.
             */
            @Override
            public ErrorEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            public static ErrorEvent parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ErrorEvent(),
                        data);
            }

            public static ErrorEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ErrorEvent()
                        .mergeFrom(input);
            }
        }

        /**
         * Nested message holding one int32, sipResponseCode, as field 1 (tag 8). mergeFrom applies
         * no range check, so any int read is stored.
         */
        public static final class NotifyFailureEvent extends
                MessageNano {
            private static volatile NotifyFailureEvent[] _emptyArray;
            public int sipResponseCode;

            public static NotifyFailureEvent[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NotifyFailureEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public NotifyFailureEvent() {
                clear();
            }

            /**
             * The explicit this qualifiers do not change behavior compared with the other clear()
             * methods; both reset the field to 0 and mark the size as not computed.
             */
            public NotifyFailureEvent clear() {
                this.sipResponseCode = 0;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Zero is still written: computeInt32Size(1, 0) is 2 bytes, so a default
                // NotifyFailureEvent encodes as 2 bytes rather than none.
                output.writeInt32(1, this.sipResponseCode);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.sipResponseCode);
                return size;
            }

            @Override
            public NotifyFailureEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Tag 8 is field 1 with wire type 0 (varint). A repeated field 1 keeps only the
                // last value.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.sipResponseCode = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static NotifyFailureEvent parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NotifyFailureEvent(),
                        data);
            }

            public static NotifyFailureEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new NotifyFailureEvent()
                        .mergeFrom(input);
            }
        }

        /**
         * Message with no fields and no writeTo or computeSerializedSize override, so its output
         * and size come entirely from MessageNano. Within EventSubscriptionEvents, setting it
         * non-null is itself the signal: field 9 is written as tag 74 followed by a length prefix.
         */
        public static final class NotifySuccessEvent extends
                MessageNano {
            private static volatile NotifySuccessEvent[] _emptyArray;

            public static NotifySuccessEvent[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NotifySuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public NotifySuccessEvent() {
                clear();
            }

            /**
             * With no fields to reset, clear only marks the cached size as not computed.
             */
            public NotifySuccessEvent clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Every tag except 0 falls to the default branch, so all content is skipped. Parsing
             * ends at end of input or at an end-group tag.
             */
            @Override
            public NotifySuccessEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public static NotifySuccessEvent parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NotifySuccessEvent(),
                        data);
            }

            public static NotifySuccessEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new NotifySuccessEvent()
                        .mergeFrom(input);
            }
        }

        /**
         * Nested message carrying one state code as field 1. mergeFrom accepts only the four
         * SubscriptionState constants.
         */
        public static final class SubscriptionStateChangedEvent extends
                MessageNano {
            private static volatile SubscriptionStateChangedEvent[] _emptyArray;
            public int subscriptionState;

            public static SubscriptionStateChangedEvent[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SubscriptionStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SubscriptionStateChangedEvent() {
                clear();
            }

            public SubscriptionStateChangedEvent clear() {
                // Defaults to NotStarted (1400) instead of 0. Because writeTo writes the field
                // unconditionally, a default message encodes 1400: 1 tag byte + 2 varint bytes
                // (1400 needs 11 bits) = 3 bytes.
                subscriptionState = SubscriptionState_NotStarted;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.subscriptionState);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.subscriptionState);
                return size;
            }

            @Override
            public SubscriptionStateChangedEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // The value is read first, which consumes the varint from the input,
                            // and is stored only if it matches one of the four state codes. For
                            // example, 1415 is consumed and dropped, leaving the previous value
                            // (NotStarted after clear). The dropped number is not kept anywhere.
                            int value = input.readInt32();
                            switch (value) {
                                case SubscriptionState_NotStarted:
                                case SubscriptionState_Pending:
                                case SubscriptionState_Active:
                                case SubscriptionState_Terminated:
                                    this.subscriptionState = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            public static SubscriptionStateChangedEvent parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SubscriptionStateChangedEvent(),
                        data);
            }

            public static SubscriptionStateChangedEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SubscriptionStateChangedEvent()
                        .mergeFrom(input);
            }
        }

        /**
         * Nested message for a resource-list update: a uri string (1), an int version (2), a
         * fullState flag (3) and repeated EventResource entries (4).
         */
        public static final class IncomingResourceListEvent extends
                MessageNano {
            private static volatile IncomingResourceListEvent[] _emptyArray;
            public String uri;
            /**
             * version is an ordinary int32 with no check when read; any value, negative ones
             * included, is stored as sent.
             */
            public int version;
            public boolean fullState;
            public EventResource[] resources;

            public static IncomingResourceListEvent[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IncomingResourceListEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public IncomingResourceListEvent() {
                clear();
            }

            public IncomingResourceListEvent clear() {
                uri = "";
                version = 0;
                fullState = false;
                // Starts from EventResource's shared zero-length array, so no allocation is needed
                // here. mergeFrom never writes into this array; it builds a new array and assigns
                // it.
                resources = EventResource.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // uri, version and fullState are written unconditionally; a false fullState still
                // costs 2 bytes (tag 24 plus a 0 varint).
                output.writeString(1, this.uri);
                output.writeInt32(2, this.version);
                output.writeBool(3, this.fullState);
                // Each non-null element is written as a separate field-4 record; null slots are
                // skipped both here and in computeSerializedSize, so the two stay in step. An
                // empty or null array writes nothing.
                if (this.resources != null && this.resources.length > 0) {
                    for (int i = 0; i < this.resources.length; i++) {
                        EventResource element = this.resources[i];
                        if (element != null) {
                            output.writeMessage(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.uri);
                size += CodedOutputByteBufferNano.computeInt32Size(2,
                        this.version);
                size += CodedOutputByteBufferNano.computeBoolSize(3,
                        this.fullState);
                // Each element adds its own tag, length prefix and body through
                // computeMessageSize, under the same null checks as writeTo.
                if (this.resources != null && this.resources.length > 0) {
                    for (int i = 0; i < this.resources.length; i++) {
                        EventResource element = this.resources[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                    .computeMessageSize(4, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public IncomingResourceListEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            this.uri = input.readString();
                            break;
                        }
                        case 16: {
                            this.version = input.readInt32();
                            break;
                        }
                        // readBool treats any nonzero varint as true.
                        case 24: {
                            this.fullState = input.readBool();
                            break;
                        }
                        case 34: {
                            // getRepeatedFieldArrayLength counts how many consecutive field-4
                            // records start here and then rewinds to the first, so the new array
                            // can be sized once. Existing elements are copied to the front, which
                            // makes repeated merges append rather than replace.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            int i = this.resources == null ? 0
                                    : this.resources.length;
                            EventResource[] newArray = new EventResource[i
                                    + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.resources, 0, newArray,
                                        0, i);
                            }
                            // Reads all but the last element, calling readTag after each to
                            // consume the next element's tag. The last element is read without
                            // readTag because the outer loop reads the tag that follows it.
                            // Example: 2 existing resources and 3 consecutive records give
                            // newArray length 5; indices 2 and 3 are read in the loop and index 4
                            // after it.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new EventResource();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new EventResource();
                            input.readMessage(newArray[i]);
                            // The field is reassigned only after every element has been read, so
                            // an IOException partway through leaves the old array in place.
                            this.resources = newArray;
                            break;
                        }
                    }
                }
            }

            public static IncomingResourceListEvent parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IncomingResourceListEvent(),
                        data);
            }

            public static IncomingResourceListEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new IncomingResourceListEvent()
                        .mergeFrom(input);
            }
        }

        /**
         * Nested message for incoming event state: an optional EventState (field 1) plus repeated
         * Parameter entries (field 2).
         */
        public static final class IncomingEventStateEvent extends
                MessageNano {
            private static volatile IncomingEventStateEvent[] _emptyArray;
            public EventState eventState;
            public Parameter[] eventPackageParams;

            public static IncomingEventStateEvent[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IncomingEventStateEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public IncomingEventStateEvent() {
                clear();
            }

            public IncomingEventStateEvent clear() {
                eventState = null;
                // eventState starts null, meaning absent, while the parameter list starts as
                // Parameter's shared empty array, so iteration needs no null test after a clear.
                eventPackageParams = Parameter.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Unlike the scalars elsewhere in this file, a null eventState is left out of the
                // output entirely, and computeSerializedSize skips it the same way.
                if (this.eventState != null) {
                    output.writeMessage(1, this.eventState);
                }
                // Each non-null Parameter becomes its own field-2 record (tag 18); null entries
                // are skipped.
                if (this.eventPackageParams != null
                        && this.eventPackageParams.length > 0) {
                    for (int i = 0; i < this.eventPackageParams.length; i++) {
                        Parameter element = this.eventPackageParams[i];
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
                if (this.eventState != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1,
                            this.eventState);
                }
                if (this.eventPackageParams != null
                        && this.eventPackageParams.length > 0) {
                    for (int i = 0; i < this.eventPackageParams.length; i++) {
                        Parameter element = this.eventPackageParams[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                    .computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public IncomingEventStateEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        // Field 1 merges into any existing EventState, so a second occurrence
                        // updates only the fields it carries.
                        case 10: {
                            if (this.eventState == null) {
                                this.eventState = new EventState();
                            }
                            input.readMessage(this.eventState);
                            break;
                        }
                        case 18: {
                            // Same append pattern as the other repeated fields: count the
                            // consecutive tag-18 records, copy the existing entries, read each new
                            // one, and consume the tag between elements but not after the last.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            int i = this.eventPackageParams == null ? 0
                                    : this.eventPackageParams.length;
                            Parameter[] newArray = new Parameter[i
                                    + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.eventPackageParams, 0,
                                        newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new Parameter();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new Parameter();
                            input.readMessage(newArray[i]);
                            this.eventPackageParams = newArray;
                            break;
                        }
                    }
                }
            }

            public static IncomingEventStateEvent parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new IncomingEventStateEvent(), data);
            }

            public static IncomingEventStateEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new IncomingEventStateEvent()
                        .mergeFrom(input);
            }
        }

        /**
         * Nested message describing an ended subscription. endReason and subscriptionType are
         * checked against their constant groups when read; statusCode and retryAfter accept any
         * int32.
         */
        public static final class SubscriptionEndedEvent extends
                MessageNano {
            private static volatile SubscriptionEndedEvent[] _emptyArray;
            public int endReason;
            public int subscriptionType;
            public int statusCode;
            public int retryAfter;
            public boolean initialSubscribe;
            public boolean isNotifyTerminated;
            public String remoteAddress;
            public String reason;

            public static SubscriptionEndedEvent[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SubscriptionEndedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SubscriptionEndedEvent() {
                clear();
            }

            public SubscriptionEndedEvent clear() {
                // Defaults to valid codes (Unknown 1200, Incoming 1300), so a message missing
                // fields 1 or 2 still reports recognized values.
                endReason = SubscriptionEndReason_Unknown;
                subscriptionType = SubscriptionType_Incoming;
                statusCode = 0;
                retryAfter = 0;
                initialSubscribe = false;
                isNotifyTerminated = false;
                remoteAddress = "";
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // All eight fields are written unconditionally. With defaults: endReason 3 bytes,
                // subscriptionType 3, statusCode 2, retryAfter 2, two bools 2 each, two empty
                // strings 2 each, for 18 bytes in total.
                output.writeInt32(1, this.endReason);
                output.writeInt32(2, this.subscriptionType);
                output.writeInt32(3, this.statusCode);
                output.writeInt32(4, this.retryAfter);
                output.writeBool(5, this.initialSubscribe);
                output.writeBool(6, this.isNotifyTerminated);
                output.writeString(7, this.remoteAddress);
                output.writeString(8, this.reason);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.endReason);
                size += CodedOutputByteBufferNano.computeInt32Size(2,
                        this.subscriptionType);
                size += CodedOutputByteBufferNano.computeInt32Size(3,
                        this.statusCode);
                size += CodedOutputByteBufferNano.computeInt32Size(4,
                        this.retryAfter);
                size += CodedOutputByteBufferNano.computeBoolSize(5,
                        this.initialSubscribe);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(6, this.isNotifyTerminated);
                size += CodedOutputByteBufferNano.computeStringSize(7,
                        this.remoteAddress);
                size += CodedOutputByteBufferNano.computeStringSize(8,
                        this.reason);
                return size;
            }

            @Override
            public SubscriptionEndedEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // Only 1200, 1210 and 1220 are stored. A 0 read from the wire is
                            // consumed and dropped, leaving the previous value (1200 after clear).
                            int value = input.readInt32();
                            switch (value) {
                                case SubscriptionEndReason_Unknown:
                                case SubscriptionEndReason_ServerError:
                                case SubscriptionEndReason_ServerEnded:
                                    this.endReason = value;
                                    break;
                            }
                            break;
                        }
                        case 16: {
                            // Only Incoming (1300) and Outgoing (1310) are stored; any other value
                            // is read and discarded.
                            int value = input.readInt32();
                            switch (value) {
                                case SubscriptionType_Incoming:
                                case SubscriptionType_Outgoing:
                                    this.subscriptionType = value;
                                    break;
                            }
                            break;
                        }
                        case 24: {
                            this.statusCode = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.retryAfter = input.readInt32();
                            break;
                        }
                        // Tags 40 and 48 are fields 5 and 6 as varints; any nonzero value reads as
                        // true.
                        case 40: {
                            this.initialSubscribe = input.readBool();
                            break;
                        }
                        case 48: {
                            this.isNotifyTerminated = input.readBool();
                            break;
                        }
                        // Tags 58 and 66 are fields 7 and 8 as length-delimited strings; each
                        // occurrence replaces the earlier value.
                        case 58: {
                            this.remoteAddress = input.readString();
                            break;
                        }
                        case 66: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            public static SubscriptionEndedEvent parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SubscriptionEndedEvent(),
                        data);
            }

            public static SubscriptionEndedEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SubscriptionEndedEvent()
                        .mergeFrom(input);
            }
        }

        /**
         * Nested message announcing a new subscription: direction code, remote address and display
         * name, an event package name, repeated Parameter and CpcMimeType lists, and an int
         * account at field 7.
         */
        public static final class NewSubscriptionEvent extends
                MessageNano {
            private static volatile NewSubscriptionEvent[] _emptyArray;
            public int subscriptionType;
            public String remoteAddress;
            public String remoteDisplayName;
            public String eventPackage;
            public Parameter[] eventPackageParams;
            public CpcMimeType[] supportedMimeTypes;
            public int account;

            public static NewSubscriptionEvent[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NewSubscriptionEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public NewSubscriptionEvent() {
                clear();
            }

            public NewSubscriptionEvent clear() {
                // subscriptionType defaults to Incoming rather than 0, so the defaults sit inside
                // the range that mergeFrom accepts.
                subscriptionType = SubscriptionType_Incoming;
                remoteAddress = "";
                remoteDisplayName = "";
                eventPackage = "";
                // Both repeated fields start as their classes' shared zero-length arrays.
                eventPackageParams = Parameter.emptyArray();
                supportedMimeTypes = CpcMimeType.emptyArray();
                account = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes the four leading fields unconditionally, the two repeated lists element
                // by element, then account last, keeping ascending field order 1 through 7.
                output.writeInt32(1, this.subscriptionType);
                output.writeString(2, this.remoteAddress);
                output.writeString(3, this.remoteDisplayName);
                output.writeString(4, this.eventPackage);
                // Each non-null Parameter is written as its own field-5 record (tag 42), and each
                // non-null CpcMimeType below as its own field-6 record (tag 50).
                if (this.eventPackageParams != null
                        && this.eventPackageParams.length > 0) {
                    for (int i = 0; i < this.eventPackageParams.length; i++) {
                        Parameter element = this.eventPackageParams[i];
                        if (element != null) {
                            output.writeMessage(5, element);
                        }
                    }
                }
                if (this.supportedMimeTypes != null
                        && this.supportedMimeTypes.length > 0) {
                    for (int i = 0; i < this.supportedMimeTypes.length; i++) {
                        CpcMimeType element = this.supportedMimeTypes[i];
                        if (element != null) {
                            output.writeMessage(6, element);
                        }
                    }
                }
                output.writeInt32(7, this.account);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.subscriptionType);
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        this.remoteAddress);
                size += CodedOutputByteBufferNano.computeStringSize(3,
                        this.remoteDisplayName);
                size += CodedOutputByteBufferNano.computeStringSize(4,
                        this.eventPackage);
                // The repeated sizes mirror writeTo's element loops and null skips. Two Parameter
                // entries with empty name and value each cost 1 tag + 1 length + 4 body bytes = 6,
                // adding 12 in total.
                if (this.eventPackageParams != null
                        && this.eventPackageParams.length > 0) {
                    for (int i = 0; i < this.eventPackageParams.length; i++) {
                        Parameter element = this.eventPackageParams[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                    .computeMessageSize(5, element);
                        }
                    }
                }
                if (this.supportedMimeTypes != null
                        && this.supportedMimeTypes.length > 0) {
                    for (int i = 0; i < this.supportedMimeTypes.length; i++) {
                        CpcMimeType element = this.supportedMimeTypes[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                    .computeMessageSize(6, element);
                        }
                    }
                }
                size += CodedOutputByteBufferNano.computeInt32Size(7,
                        this.account);
                return size;
            }

            @Override
            public NewSubscriptionEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // Read and validated like SubscriptionEndedEvent's subscriptionType;
                            // values other than 1300 and 1310 leave the field unchanged.
                            int value = input.readInt32();
                            switch (value) {
                                case SubscriptionType_Incoming:
                                case SubscriptionType_Outgoing:
                                    this.subscriptionType = value;
                                    break;
                            }
                            break;
                        }
                        case 18: {
                            this.remoteAddress = input.readString();
                            break;
                        }
                        case 26: {
                            this.remoteDisplayName = input.readString();
                            break;
                        }
                        case 34: {
                            this.eventPackage = input.readString();
                            break;
                        }
                        case 42: {
                            // Tag 42 is field 5 with wire type 2. New Parameter records are
                            // appended after any already present, using the count-then-read
                            // pattern.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 42);
                            int i = this.eventPackageParams == null ? 0
                                    : this.eventPackageParams.length;
                            Parameter[] newArray = new Parameter[i
                                    + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.eventPackageParams, 0,
                                        newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new Parameter();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new Parameter();
                            input.readMessage(newArray[i]);
                            this.eventPackageParams = newArray;
                            break;
                        }
                        case 50: {
                            // Tag 50 is field 6. Mime types are appended the same way; records of
                            // this field that are not consecutive arrive on later passes and are
                            // appended again.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 50);
                            int i = this.supportedMimeTypes == null ? 0
                                    : this.supportedMimeTypes.length;
                            CpcMimeType[] newArray = new CpcMimeType[i
                                    + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.supportedMimeTypes, 0,
                                        newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new CpcMimeType();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new CpcMimeType();
                            input.readMessage(newArray[i]);
                            this.supportedMimeTypes = newArray;
                            break;
                        }
                        // Tag 56 is field 7 as a varint (7 << 3 | 0).
                        case 56: {
                            this.account = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static NewSubscriptionEvent parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NewSubscriptionEvent(),
                        data);
            }

            public static NewSubscriptionEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new NewSubscriptionEvent()
                        .mergeFrom(input);
            }
        }
    }

    /**
     * Envelope for an outgoing request: phone and account handles plus eleven optional command
     * messages at fields 3–13. As with EventSubscriptionEvents, nothing limits it to one command;
     * every non-null command is serialized.
     */
    public static final class EventApi extends MessageNano {
        private static volatile EventApi[] _emptyArray;
        public int phoneHandle;
        public int accountHandle;
        public CreateSubscription createSubscription;
        public ApplySubscriptionSettings applySubscriptionSettings;
        public AddParticipant addParticipant;
        public SetEventServer setEventServer;
        public Start start;
        public End end;
        public Reject reject;
        public Accept accept;
        public ProvisionalAccept provisionalAccept;
        /**
         * In Java, fields and methods have separate namespaces, so this field named notify does
         * not clash with Object.notify(); this.notify always refers to the field.
         */
        public Notify notify;
        public SetHandler setHandler;

        public static EventApi[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EventApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EventApi() {
            clear();
        }

        /**
         * Resets both handles to 0 and every command to null, then marks the cached size as not
         * computed.
         */
        public EventApi clear() {
            phoneHandle = 0;
            accountHandle = 0;
            createSubscription = null;
            applySubscriptionSettings = null;
            addParticipant = null;
            setEventServer = null;
            start = null;
            end = null;
            reject = null;
            accept = null;
            provisionalAccept = null;
            notify = null;
            setHandler = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The handles are always written; each command is written only when non-null, as a
            // length-prefixed message at its field number.
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            if (this.createSubscription != null) {
                output.writeMessage(3, this.createSubscription);
            }
            if (this.applySubscriptionSettings != null) {
                output.writeMessage(4, this.applySubscriptionSettings);
            }
            if (this.addParticipant != null) {
                output.writeMessage(5, this.addParticipant);
            }
            if (this.setEventServer != null) {
                output.writeMessage(6, this.setEventServer);
            }
            if (this.start != null) {
                output.writeMessage(7, this.start);
            }
            if (this.end != null) {
                output.writeMessage(8, this.end);
            }
            if (this.reject != null) {
                output.writeMessage(9, this.reject);
            }
            if (this.accept != null) {
                output.writeMessage(10, this.accept);
            }
            if (this.provisionalAccept != null) {
                output.writeMessage(11, this.provisionalAccept);
            }
            if (this.notify != null) {
                output.writeMessage(12, this.notify);
            }
            if (this.setHandler != null) {
                output.writeMessage(13, this.setHandler);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the two handle sizes and then each non-null command's size, in the same order
            // and under the same checks as writeTo.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1,
                    this.phoneHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2,
                    this.accountHandle);
            if (this.createSubscription != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3,
                        this.createSubscription);
            }
            if (this.applySubscriptionSettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4,
                        this.applySubscriptionSettings);
            }
            if (this.addParticipant != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5,
                        this.addParticipant);
            }
            if (this.setEventServer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6,
                        this.setEventServer);
            }
            if (this.start != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7,
                        this.start);
            }
            if (this.end != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8,
                        this.end);
            }
            if (this.reject != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9,
                        this.reject);
            }
            if (this.accept != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10,
                        this.accept);
            }
            if (this.provisionalAccept != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11,
                        this.provisionalAccept);
            }
            if (this.notify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12,
                        this.notify);
            }
            if (this.setHandler != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13,
                        this.setHandler);
            }
            return size;
        }

        @Override
        public EventApi mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags run 8 and 16 for the handles, then 26 through 106 for fields 3–13 (for
                // example 13 << 3 | 2 = 106); each still fits in a single tag byte.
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
                    // Each command tag creates its message on first sight and merges later
                    // occurrences into the same instance.
                    case 26: {
                        if (this.createSubscription == null) {
                            this.createSubscription = new CreateSubscription();
                        }
                        input.readMessage(this.createSubscription);
                        break;
                    }
                    case 34: {
                        if (this.applySubscriptionSettings == null) {
                            this.applySubscriptionSettings = new ApplySubscriptionSettings();
                        }
                        input.readMessage(this.applySubscriptionSettings);
                        break;
                    }
                    case 42: {
                        if (this.addParticipant == null) {
                            this.addParticipant = new AddParticipant();
                        }
                        input.readMessage(this.addParticipant);
                        break;
                    }
                    case 50: {
                        if (this.setEventServer == null) {
                            this.setEventServer = new SetEventServer();
                        }
                        input.readMessage(this.setEventServer);
                        break;
                    }
                    case 58: {
                        if (this.start == null) {
                            this.start = new Start();
                        }
                        input.readMessage(this.start);
                        break;
                    }
                    case 66: {
                        if (this.end == null) {
                            this.end = new End();
                        }
                        input.readMessage(this.end);
                        break;
                    }
                    case 74: {
                        if (this.reject == null) {
                            this.reject = new Reject();
                        }
                        input.readMessage(this.reject);
                        break;
                    }
                    case 82: {
                        if (this.accept == null) {
                            this.accept = new Accept();
                        }
                        input.readMessage(this.accept);
                        break;
                    }
                    case 90: {
                        if (this.provisionalAccept == null) {
                            this.provisionalAccept = new ProvisionalAccept();
                        }
                        input.readMessage(this.provisionalAccept);
                        break;
                    }
                    case 98: {
                        if (this.notify == null) {
                            this.notify = new Notify();
                        }
                        input.readMessage(this.notify);
                        break;
                    }
                    case 106: {
                        if (this.setHandler == null) {
                            this.setHandler = new SetHandler();
                        }
                        input.readMessage(this.setHandler);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full request from bytes into a fresh EventApi; missing commands stay null.
         */
        public static EventApi parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventApi(), data);
        }

        public static EventApi parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new EventApi().mergeFrom(input);
        }

        /**
         * Command carrying one string, eventType, as field 1. A default SetHandler serializes to 2
         * bytes (tag 10 plus a zero length).
         */
        public static final class SetHandler extends MessageNano {
            private static volatile SetHandler[] _emptyArray;
            public String eventType;

            public static SetHandler[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetHandler[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetHandler() {
                clear();
            }

            public SetHandler clear() {
                eventType = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Written even when empty, so the receiver always gets field 1.
                output.writeString(1, this.eventType);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1,
                        this.eventType);
                return size;
            }

            @Override
            public SetHandler mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            this.eventType = input.readString();
                            break;
                        }
                    }
                }
            }

            public static SetHandler parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetHandler(),
                        data);
            }

            public static SetHandler parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SetHandler()
                        .mergeFrom(input);
            }
        }

        /**
         * Command with an int subscription (field 1) and an optional EventState (field 2).
         * ProvisionalAccept and Accept use the same layout, so the bytes of one parse cleanly as
         * either of the others.
         */
        public static final class Notify extends MessageNano {
            private static volatile Notify[] _emptyArray;
            public int subscription;
            public EventState eventState;

            public static Notify[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Notify[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Notify() {
                clear();
            }

            public Notify clear() {
                subscription = 0;
                eventState = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // subscription is always written; eventState only when set.
                output.writeInt32(1, this.subscription);
                if (this.eventState != null) {
                    output.writeMessage(2, this.eventState);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.subscription);
                if (this.eventState != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2,
                            this.eventState);
                }
                return size;
            }

            @Override
            public Notify mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.subscription = input.readInt32();
                            break;
                        }
                        // Tag 18 is field 2. An existing eventState is merged into rather than
                        // replaced.
                        case 18: {
                            if (this.eventState == null) {
                                this.eventState = new EventState();
                            }
                            input.readMessage(this.eventState);
                            break;
                        }
                    }
                }
            }

            public static Notify parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new Notify(), data);
            }

            public static Notify parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Notify()
                        .mergeFrom(input);
            }
        }

        /**
         * Same wire layout as Notify: int32 subscription at field 1 and optional EventState at
         * field 2.
         */
        public static final class ProvisionalAccept extends
                MessageNano {
            private static volatile ProvisionalAccept[] _emptyArray;
            public int subscription;
            public EventState eventState;

            public static ProvisionalAccept[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ProvisionalAccept[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ProvisionalAccept() {
                clear();
            }

            /**
             * Resets subscription to 0 and drops any EventState reference, so a reused instance
             * does not carry state from an earlier request.
             */
            public ProvisionalAccept clear() {
                subscription = 0;
                eventState = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.subscription);
                if (this.eventState != null) {
                    output.writeMessage(2, this.eventState);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.subscription);
                if (this.eventState != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2,
                            this.eventState);
                }
                return size;
            }

            /**
             * Only tags 8 and 18 are recognized; anything else is skipped.
             */
            @Override
            public ProvisionalAccept mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.subscription = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.eventState == null) {
                                this.eventState = new EventState();
                            }
                            input.readMessage(this.eventState);
                            break;
                        }
                    }
                }
            }

            public static ProvisionalAccept parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new ProvisionalAccept(), data);
            }

            public static ProvisionalAccept parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ProvisionalAccept()
                        .mergeFrom(input);
            }
        }

        /**
         * Same wire layout as Notify and ProvisionalAccept.
         */
        public static final class Accept extends MessageNano {
            private static volatile Accept[] _emptyArray;
            public int subscription;
            public EventState eventState;

            public static Accept[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Accept[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Accept() {
                clear();
            }

            public Accept clear() {
                subscription = 0;
                eventState = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // With eventState null, the message is just subscription: for subscription 3 that
                // is 2 bytes.
                output.writeInt32(1, this.subscription);
                if (this.eventState != null) {
                    output.writeMessage(2, this.eventState);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.subscription);
                if (this.eventState != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2,
                            this.eventState);
                }
                return size;
            }

            @Override
            public Accept mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.subscription = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.eventState == null) {
                                this.eventState = new EventState();
                            }
                            input.readMessage(this.eventState);
                            break;
                        }
                    }
                }
            }

            public static Accept parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new Accept(), data);
            }

            public static Accept parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Accept()
                        .mergeFrom(input);
            }
        }

        /**
         * Command with int32 subscription (field 1) and int32 rejectReason (field 2). Unlike
         * End.reason, rejectReason is stored with no check against any constant group.
         */
        public static final class Reject extends MessageNano {
            private static volatile Reject[] _emptyArray;
            public int subscription;
            public int rejectReason;

            public static Reject[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Reject[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Reject() {
                clear();
            }

            public Reject clear() {
                subscription = 0;
                rejectReason = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Both ints are written even when zero, so a default Reject serializes to 4 bytes.
                output.writeInt32(1, this.subscription);
                output.writeInt32(2, this.rejectReason);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.subscription);
                size += CodedOutputByteBufferNano.computeInt32Size(2,
                        this.rejectReason);
                return size;
            }

            @Override
            public Reject mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.subscription = input.readInt32();
                            break;
                        }
                        // Tag 16 is field 2 as a varint; the raw value is stored as read.
                        case 16: {
                            this.rejectReason = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static Reject parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new Reject(), data);
            }

            public static Reject parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Reject()
                        .mergeFrom(input);
            }
        }

        /**
         * Command with int32 subscription and a reason that mergeFrom restricts to the
         * SubscriptionTerminateReason codes 0 and 1.
         */
        public static final class End extends MessageNano {
            private static volatile End[] _emptyArray;
            public int subscription;
            public int reason;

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
                subscription = 0;
                // Default reason 0 equals SubscriptionTerminateReason_NoResource, so a cleared End
                // already carries a valid reason.
                reason = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.subscription);
                // writeTo does not check reason; whatever int the caller set is written. Only
                // reading filters it.
                output.writeInt32(2, this.reason);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.subscription);
                size += CodedOutputByteBufferNano.computeInt32Size(2,
                        this.reason);
                return size;
            }

            @Override
            public End mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.subscription = input.readInt32();
                            break;
                        }
                        case 16: {
                            // Only 0 and 1 are stored. A value such as 2 is consumed and dropped,
                            // leaving reason unchanged.
                            int rawValue = input.readInt32();
                            switch (rawValue) {
                                case SubscriptionTerminateReason_NoResource:
                                case SubscriptionTerminateReason_Deactivate:
                                    this.reason = rawValue;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            public static End parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new End(),
                        data);
            }

            public static End parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new End()
                        .mergeFrom(input);
            }
        }

        /**
         * Command carrying only the subscription int at field 1; the default encodes as 2 bytes.
         */
        public static final class Start extends MessageNano {
            private static volatile Start[] _emptyArray;
            public int subscription;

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
                subscription = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.subscription);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.subscription);
                return size;
            }

            @Override
            public Start mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // Tag 8 is field 1; a later occurrence overwrites an earlier one.
                            this.subscription = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static Start parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Start(),
                        data);
            }

            public static Start parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Start()
                        .mergeFrom(input);
            }
        }

        /**
         * Command with int32 subscription (field 1) and targetAddress string (field 2).
         * AddParticipant has the identical layout.
         */
        public static final class SetEventServer extends
                MessageNano {
            private static volatile SetEventServer[] _emptyArray;
            public int subscription;
            public String targetAddress;

            public static SetEventServer[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetEventServer[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetEventServer() {
                clear();
            }

            public SetEventServer clear() {
                subscription = 0;
                targetAddress = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Both fields are always written; an empty targetAddress still costs 2 bytes.
                output.writeInt32(1, this.subscription);
                output.writeString(2, this.targetAddress);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.subscription);
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        this.targetAddress);
                return size;
            }

            @Override
            public SetEventServer mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.subscription = input.readInt32();
                            break;
                        }
                        // Tag 18 is field 2 as a length-delimited string, decoded as UTF-8.
                        case 18: {
                            this.targetAddress = input.readString();
                            break;
                        }
                    }
                }
            }

            public static SetEventServer parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new SetEventServer(), data);
            }

            public static SetEventServer parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SetEventServer()
                        .mergeFrom(input);
            }
        }

        /**
         * Same wire layout as SetEventServer: subscription at field 1 and targetAddress at field
         * 2.
         */
        public static final class AddParticipant extends
                MessageNano {
            private static volatile AddParticipant[] _emptyArray;
            public int subscription;
            public String targetAddress;

            public static AddParticipant[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddParticipant[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public AddParticipant() {
                clear();
            }

            /**
             * Resets subscription to 0 and targetAddress to "", which keeps writeTo's
             * unconditional writeString free of null values after a clear.
             */
            public AddParticipant clear() {
                subscription = 0;
                targetAddress = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.subscription);
                output.writeString(2, this.targetAddress);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.subscription);
                size += CodedOutputByteBufferNano.computeStringSize(2,
                        this.targetAddress);
                return size;
            }

            @Override
            public AddParticipant mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.subscription = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.targetAddress = input.readString();
                            break;
                        }
                    }
                }
            }

            public static AddParticipant parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddParticipant(),
                        data);
            }

            public static AddParticipant parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new AddParticipant()
                        .mergeFrom(input);
            }
        }

        /**
         * Command pairing an int subscription with an optional EventSubscriptionSettings; settings
         * are sent only when non-null.
         */
        public static final class ApplySubscriptionSettings extends
                MessageNano {
            private static volatile ApplySubscriptionSettings[] _emptyArray;
            public int subscription;
            public EventSubscriptionSettings settings;

            public static ApplySubscriptionSettings[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ApplySubscriptionSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ApplySubscriptionSettings() {
                clear();
            }

            public ApplySubscriptionSettings clear() {
                subscription = 0;
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.subscription);
                // A null settings is left out, so the receiver sees the subscription alone.
                if (this.settings != null) {
                    output.writeMessage(2, this.settings);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.subscription);
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2,
                            this.settings);
                }
                return size;
            }

            @Override
            public ApplySubscriptionSettings mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.subscription = input.readInt32();
                            break;
                        }
                        // Field 2 merges into any existing settings, appending its repeated lists
                        // rather than replacing them.
                        case 18: {
                            if (this.settings == null) {
                                this.settings = new EventSubscriptionSettings();
                            }
                            input.readMessage(this.settings);
                            break;
                        }
                    }
                }
            }

            public static ApplySubscriptionSettings parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new ApplySubscriptionSettings(), data);
            }

            public static ApplySubscriptionSettings parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ApplySubscriptionSettings()
                        .mergeFrom(input);
            }
        }

        /**
         * Command carrying only the account int at field 1.
         */
        public static final class CreateSubscription extends
                MessageNano {
            private static volatile CreateSubscription[] _emptyArray;
            public int account;

            public static CreateSubscription[] emptyArray() {

                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateSubscription[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateSubscription() {
                clear();
            }

            public CreateSubscription clear() {
                account = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.account);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1,
                        this.account);
                return size;
            }

            @Override
            public CreateSubscription mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // Tag 8 is field 1 as a varint; any int32 is accepted.
                            this.account = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static CreateSubscription parseFrom(
                    byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new CreateSubscription(), data);
            }

            public static CreateSubscription parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new CreateSubscription()
                        .mergeFrom(input);
            }
        }
    }

    /**
     * Resource entry inside IncomingResourceListEvent: a uri (field 1), repeated name strings
     * (field 2) and repeated EventResourceInstance entries (field 3).
     */
    public static final class EventResource extends MessageNano {
        private static volatile EventResource[] _emptyArray;
        public String uri;
        public String[] names;
        public EventResourceInstance[] instances;

        public static EventResource[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EventResource[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EventResource() {
            clear();
        }

        public EventResource clear() {
            uri = "";
            // Names start as the library's shared zero-length string array, and instances as
            // EventResourceInstance's shared empty array.
            names = WireFormatNano.EMPTY_STRING_ARRAY;
            instances = EventResourceInstance.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, this.uri);
            // Each non-null name is written as its own field-2 string record; null entries are
            // skipped.
            if (this.names != null && this.names.length > 0) {
                for (int i = 0; i < this.names.length; i++) {
                    String element = this.names[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            // Each non-null instance becomes a separate field-3 message record (tag 26).
            if (this.instances != null && this.instances.length > 0) {
                for (int i = 0; i < this.instances.length; i++) {
                    EventResourceInstance element = this.instances[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.uri);
            // Sums the no-tag size of each non-null name, then adds one byte per name for the tag,
            // because tag 18 fits in one byte. Example: names {"a", "bc"} give no-tag sizes 2 and
            // 3, so dataSize 5 plus dataCount 2 adds 7 bytes.
            if (this.names != null && this.names.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.names.length; i++) {
                    String element = this.names[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (this.instances != null && this.instances.length > 0) {
                for (int i = 0; i < this.instances.length; i++) {
                    EventResourceInstance element = this.instances[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3,
                                element);
                    }
                }
            }
            return size;
        }

        @Override
        public EventResource mergeFrom(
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
                        this.uri = input.readString();
                        break;
                    }
                    case 18: {
                        // String records use the same count, copy and append pattern as the
                        // message lists, but readString needs no new element object per entry.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.names == null ? 0 : this.names.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.names, 0, newArray, 0, i);
                        }
                        // readTag after every name except the last consumes the next name's tag;
                        // the outer loop reads the tag after the final one.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        this.names = newArray;
                        break;
                    }
                    case 26: {
                        // Tag 26 is field 3. Instances are appended after any already present.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.instances == null ? 0
                                : this.instances.length;
                        EventResourceInstance[] newArray = new EventResourceInstance[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.instances, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new EventResourceInstance();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new EventResourceInstance();
                        input.readMessage(newArray[i]);
                        this.instances = newArray;
                        break;
                    }
                }
            }
        }

        public static EventResource parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventResource(),
                    data);
        }

        public static EventResource parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new EventResource().mergeFrom(input);
        }
    }

    /**
     * Resource instance: an id string, a state code limited to the SubscriptionState values, a
     * mime type and subtype, and a contentUtf8 string.
     */
    public static final class EventResourceInstance extends
            MessageNano {
        private static volatile EventResourceInstance[] _emptyArray;
        public String id;
        public int subscriptionState;
        public String mimeType;
        public String mimeSubType;
        public String contentUtf8;

        public static EventResourceInstance[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EventResourceInstance[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EventResourceInstance() {
            clear();
        }

        public EventResourceInstance clear() {
            id = "";
            // State defaults to NotStarted (1400), matching SubscriptionStateChangedEvent.
            subscriptionState = SubscriptionState_NotStarted;
            mimeType = "";
            mimeSubType = "";
            contentUtf8 = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, this.id);
            // The state is written as set, with no check on output; only mergeFrom filters it.
            output.writeInt32(2, this.subscriptionState);
            output.writeString(3, this.mimeType);
            output.writeString(4, this.mimeSubType);
            output.writeString(5, this.contentUtf8);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
            size += CodedOutputByteBufferNano.computeInt32Size(2,
                    this.subscriptionState);
            size += CodedOutputByteBufferNano.computeStringSize(3,
                    this.mimeType);
            size += CodedOutputByteBufferNano.computeStringSize(4,
                    this.mimeSubType);
            size += CodedOutputByteBufferNano.computeStringSize(5,
                    this.contentUtf8);
            return size;
        }

        @Override
        public EventResourceInstance mergeFrom(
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
                        this.id = input.readString();
                        break;
                    }
                    case 16: {
                        // Accepts only the four state codes; any other value is consumed and the
                        // previous state is kept.
                        int value = input.readInt32();
                        switch (value) {
                            case SubscriptionState_NotStarted:
                            case SubscriptionState_Pending:
                            case SubscriptionState_Active:
                            case SubscriptionState_Terminated:
                                this.subscriptionState = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        this.mimeType = input.readString();
                        break;
                    }
                    case 34: {
                        this.mimeSubType = input.readString();
                        break;
                    }
                    // Tag 42 is field 5; readString decodes the payload as UTF-8.
                    case 42: {
                        this.contentUtf8 = input.readString();
                        break;
                    }
                }
            }
        }

        public static EventResourceInstance parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new EventResourceInstance(), data);
        }

        public static EventResourceInstance parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new EventResourceInstance()
                    .mergeFrom(input);
        }
    }

    /**
     * Event body shared by the Notify, Accept and ProvisionalAccept commands and by
     * IncomingEventStateEvent: mime type and subtype, event package, UTF-8 content, a content
     * length and an expiry in milliseconds.
     */
    public static final class EventState extends MessageNano {
        private static volatile EventState[] _emptyArray;
        public String mimeType;
        public String mimeSubType;
        public String eventPackage;
        public String contentUTF8;
        /**
         * contentLength and expiresTimeMs are plain int32 values; nothing in this class derives
         * contentLength from contentUTF8 or checks that the two agree.
         */
        public int contentLength;
        public int expiresTimeMs;

        public static EventState[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EventState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EventState() {
            clear();
        }

        public EventState clear() {
            mimeType = "";
            mimeSubType = "";
            eventPackage = "";
            contentUTF8 = "";
            contentLength = 0;
            expiresTimeMs = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // All six fields are written unconditionally. Defaults cost 4 × 2 bytes for the empty
            // strings plus 2 × 2 for the zero ints, 12 bytes in total.
            output.writeString(1, this.mimeType);
            output.writeString(2, this.mimeSubType);
            output.writeString(3, this.eventPackage);
            output.writeString(4, this.contentUTF8);
            output.writeInt32(5, this.contentLength);
            output.writeInt32(6, this.expiresTimeMs);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.mimeSubType);
            size += CodedOutputByteBufferNano.computeStringSize(3,
                    this.eventPackage);
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, this.contentUTF8);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.contentLength);
            size += CodedOutputByteBufferNano.computeInt32Size(6,
                    this.expiresTimeMs);
            return size;
        }

        @Override
        public EventState mergeFrom(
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
                        this.mimeType = input.readString();
                        break;
                    }
                    case 18: {
                        this.mimeSubType = input.readString();
                        break;
                    }
                    case 26: {
                        this.eventPackage = input.readString();
                        break;
                    }
                    case 34: {
                        this.contentUTF8 = input.readString();
                        break;
                    }
                    // Tags 40 and 48 are fields 5 and 6 as varints, stored without range checks.
                    case 40: {
                        this.contentLength = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.expiresTimeMs = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static EventState parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventState(),
                    data);
        }

        public static EventState parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new EventState().mergeFrom(input);
        }
    }

    /**
     * Subscription settings: an event package name (1), repeated Parameter entries (2),
     * expiresSeconds (3) and repeated CpcMimeType entries (4).
     */
    public static final class EventSubscriptionSettings extends
            MessageNano {
        private static volatile EventSubscriptionSettings[] _emptyArray;
        public String eventPackage;
        public Parameter[] eventPackageParams;
        public int expiresSeconds;
        public CpcMimeType[] supportedMimeTypes;

        public static EventSubscriptionSettings[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EventSubscriptionSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EventSubscriptionSettings() {
            clear();
        }

        public EventSubscriptionSettings clear() {
            eventPackage = "";
            eventPackageParams = Parameter.emptyArray();
            expiresSeconds = 0;
            supportedMimeTypes = CpcMimeType.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // writeTo puts the field-2 list before the scalar field 3 and the field-4 list after
            // it, keeping the output in field-number order.
            output.writeString(1, this.eventPackage);
            if (this.eventPackageParams != null
                    && this.eventPackageParams.length > 0) {
                for (int i = 0; i < this.eventPackageParams.length; i++) {
                    Parameter element = this.eventPackageParams[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // expiresSeconds is written even when 0, costing 2 bytes.
            output.writeInt32(3, this.expiresSeconds);
            if (this.supportedMimeTypes != null
                    && this.supportedMimeTypes.length > 0) {
                for (int i = 0; i < this.supportedMimeTypes.length; i++) {
                    CpcMimeType element = this.supportedMimeTypes[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1,
                    this.eventPackage);
            if (this.eventPackageParams != null
                    && this.eventPackageParams.length > 0) {
                for (int i = 0; i < this.eventPackageParams.length; i++) {
                    Parameter element = this.eventPackageParams[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2,
                                element);
                    }
                }
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.expiresSeconds);
            if (this.supportedMimeTypes != null
                    && this.supportedMimeTypes.length > 0) {
                for (int i = 0; i < this.supportedMimeTypes.length; i++) {
                    CpcMimeType element = this.supportedMimeTypes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4,
                                element);
                    }
                }
            }
            return size;
        }

        @Override
        public EventSubscriptionSettings mergeFrom(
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
                        this.eventPackage = input.readString();
                        break;
                    }
                    case 18: {
                        // Tag 18 is field 2. Parameters are appended to the existing list using
                        // the count, copy and read pattern.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.eventPackageParams == null ? 0
                                : this.eventPackageParams.length;
                        Parameter[] newArray = new Parameter[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.eventPackageParams, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Parameter();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Parameter();
                        input.readMessage(newArray[i]);
                        this.eventPackageParams = newArray;
                        break;
                    }
                    // Tag 24 is field 3 as a varint; the last occurrence wins.
                    case 24: {
                        this.expiresSeconds = input.readInt32();
                        break;
                    }
                    case 34: {
                        // Tag 34 is field 4; mime types are appended the same way as parameters.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.supportedMimeTypes == null ? 0
                                : this.supportedMimeTypes.length;
                        CpcMimeType[] newArray = new CpcMimeType[i
                                + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.supportedMimeTypes, 0,
                                    newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CpcMimeType();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CpcMimeType();
                        input.readMessage(newArray[i]);
                        this.supportedMimeTypes = newArray;
                        break;
                    }
                }
            }
        }

        public static EventSubscriptionSettings parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new EventSubscriptionSettings(), data);
        }

        public static EventSubscriptionSettings parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new EventSubscriptionSettings()
                    .mergeFrom(input);
        }
    }

    /**
     * Pair of strings, mimeType (field 1) and mimeSubType (field 2), used in the
     * supportedMimeTypes lists.
     */
    public static final class CpcMimeType extends MessageNano {
        private static volatile CpcMimeType[] _emptyArray;
        public String mimeType;
        public String mimeSubType;

        public static CpcMimeType[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CpcMimeType[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CpcMimeType() {
            clear();
        }

        public CpcMimeType clear() {
            mimeType = "";
            mimeSubType = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Both strings are written even when empty, so a default CpcMimeType is 4 bytes, or 6
            // once wrapped as a list element with its tag and length.
            output.writeString(1, this.mimeType);
            output.writeString(2, this.mimeSubType);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.mimeType);
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.mimeSubType);
            return size;
        }

        @Override
        public CpcMimeType mergeFrom(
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
                    // Tags 10 and 18 are fields 1 and 2 as length-delimited strings.
                    case 10: {
                        this.mimeType = input.readString();
                        break;
                    }
                    case 18: {
                        this.mimeSubType = input.readString();
                        break;
                    }
                }
            }
        }

        public static CpcMimeType parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CpcMimeType(),
                    data);
        }

        public static CpcMimeType parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new CpcMimeType().mergeFrom(input);
        }
    }

    /**
     * Name/value string pair used in the eventPackageParams lists.
     */
    public static final class Parameter extends MessageNano {
        private static volatile Parameter[] _emptyArray;
        public String name;
        public String value;

        public static Parameter[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Parameter[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Parameter() {
            clear();
        }

        public Parameter clear() {
            name = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Both strings are always written. For name "q" and value "1" the body is 3 + 3 = 6
            // bytes.
            output.writeString(1, this.name);
            output.writeString(2, this.value);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            return size;
        }

        @Override
        public Parameter mergeFrom(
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
                    // A repeated name or value tag replaces the earlier string; only the last
                    // occurrence is kept.
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                }
            }
        }

        public static Parameter parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Parameter(),
                    data);
        }

        public static Parameter parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new Parameter().mergeFrom(input);
        }
    }
}
