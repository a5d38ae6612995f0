/*
 * Defines protobuf-nano message classes for an XMPP agent's traffic, nested inside one interface:
 * XmppAgentApi carries a phone handle plus optional sub-requests, and XmppAgentEvents carries a
 * phone handle plus an optional remote-sync registration result that wraps a session handle. Every
 * class follows one pattern: clear() sets field defaults and resets cachedSize, writeTo and
 * computeSerializedSize walk the same fields in the same order, and mergeFrom reads tags until end
 * of input. The parseFrom helpers build a fresh instance and merge into it. Nested message fields
 * are created on their first tag and merged into on later tags, so a caller may reuse one instance
 * only after calling clear().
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
 * Holds only nested message types and declares no members of its own, so it serves purely as a
 * grouping scope for the messages below.
 */
public interface Xmppagent
{
    /**
     * Event message. Field 1 is the phone handle and field 2 is an optional
     * OnRemoteSyncRegisterResult, which is null when absent.
     */
    public static final class XmppAgentEvents extends MessageNano
    {

        /**
         * Zero-length array created lazily and shared by every caller of emptyArray(). It is
         * volatile so that a thread skipping the synchronized block still sees the fully published
         * array.
         */
        private static volatile XmppAgentEvents[] _emptyArray;
        public OnRemoteSyncRegisterResult onRemoteSyncRegisterResult;
        public int phoneHandle;

        /**
         * Double-checked lazy initialisation. The outer null test avoids taking the lock once the
         * array exists, and the inner test stops two threads that both passed the outer test from
         * each allocating an array.
         */
        public static XmppAgentEvents[] emptyArray()
        {
            if(_emptyArray == null)
                synchronized(InternalNano.LAZY_INIT_LOCK)
                {
                    if(_emptyArray == null)
                        _emptyArray = new XmppAgentEvents[0];
                }
            return _emptyArray;
        }

        /**
         * Resets every field to its wire default (0 for int32, null for messages) so that a reused
         * instance does not carry values into the next mergeFrom, which only overwrites fields
         * that appear in the input.
         */
        public XmppAgentEvents clear()
        {
            phoneHandle = 0;
            onRemoteSyncRegisterResult = null;
            // A cachedSize of -1 marks the cached serialized size as stale, so the next size
            // request recomputes it through computeSerializedSize instead of returning a length
            // from before clear().
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            // The int32 is written unconditionally, including when it is 0. For example,
            // phoneHandle 0 still produces two bytes, 0x08 0x00, and phoneHandle 5 produces 0x08
            // 0x05.
            output.writeInt32(1, phoneHandle);
            // A null reference is how an absent sub-message is represented: nothing is written for
            // field 2. When it is present, the library writes tag 18, a varint length, and then
            // the nested bytes.
            if(onRemoteSyncRegisterResult != null)
                output.writeMessage(2, onRemoteSyncRegisterResult);
            // The base class write comes after this class's own fields, so field-number order on
            // the wire is 1, 2, then whatever the base adds.
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits, because the nested length prefix written by
         * a parent is taken from this size. Any field added to writeTo needs the same term here.
         */
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            // The int32 size is 1 tag byte plus a varint. For example, 300 encodes as 0xAC 0x02,
            // giving 3 bytes, while a negative value is sign-extended to a 10-byte varint, giving
            // 11 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
            if(onRemoteSyncRegisterResult != null)
                size += CodedOutputByteBufferNano.computeMessageSize(2, onRemoteSyncRegisterResult);
            return size;
        }

        /**
         * Reads tag after tag until end of input or an end-group tag. Scalar fields take the last
         * value seen, and field 2 merges across repeated occurrences rather than being replaced.
         */
        public XmppAgentEvents mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            do
            {
                // A tag packs the field number and wire type as (field << 3) | type. This is how 8
                // means field 1 as a varint and 18 means field 2 as length-delimited.
                int tag = input.readTag();
                switch(tag)
                {
                default:
                    // Unrecognised tags, including a known field number arriving with an
                    // unexpected wire type, are skipped so parsing can continue. The skipped bytes
                    // are not stored by this class, so re-serialising drops them. A false return
                    // (an end-group tag) stops the merge.
                    if(WireFormatNano.parseUnknownField(input, tag))
                        break;
                    return this;

                // readTag yields 0 once the input is exhausted, which ends a normal parse.
                case 0:
                    return this;

                case 8:
                    phoneHandle = input.readInt32();
                    break;

                case 18:
                    // Reusing an existing instance means a second field-2 occurrence merges into
                    // the first one instead of discarding it.
                    if(onRemoteSyncRegisterResult == null)
                        onRemoteSyncRegisterResult = new OnRemoteSyncRegisterResult();
                    // Reads the varint length prefix and merges only that many bytes into the
                    // nested message, so its loop stops at the nested boundary rather than at the
                    // end of the outer input.
                    input.readMessage(onRemoteSyncRegisterResult);
                    break;
                }
            } while(true);
        }

        /**
         * Takes a complete byte array. MessageNano.mergeFrom reports malformed data as
         * InvalidProtocolBufferNanoException.
         */
        public static XmppAgentEvents parseFrom(byte data[])
            throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new XmppAgentEvents(), data);
        }

        /**
         * Stream variant. It merges into a new instance and lets IOException propagate directly to
         * the caller.
         */
        public static XmppAgentEvents parseFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return (new XmppAgentEvents()).mergeFrom(input);
        }


        /**
         * The constructor delegates to clear() so that a fresh instance and a cleared one start
         * from identical defaults, including a cachedSize of -1.
         */
        public XmppAgentEvents()
        {
            clear();
        }


        /**
         * Payload of the event's field 2. Field 1 is a registration handle and field 2 is an
         * optional XmppAgentRemoteSyncRegisterResult, which is null when absent.
         */
        public static final class OnRemoteSyncRegisterResult extends MessageNano
        {

            /**
             * Separate from the outer class's cache because each array has its own component type.
             */
            private static volatile OnRemoteSyncRegisterResult[] _emptyArray;
            public XmppAgentRemoteSyncRegisterResult xmppAgentRemoteSyncRegisterResult;
            public int registrationHandle;

            public static OnRemoteSyncRegisterResult[] emptyArray()
            {
                // Same double-checked pattern as the enclosing class, guarded by the shared
                // InternalNano lock.
                if(_emptyArray == null)
                {
                    synchronized(InternalNano.LAZY_INIT_LOCK)
                    {
                        if(_emptyArray == null)
                            _emptyArray = new OnRemoteSyncRegisterResult[0];
                    }
                }
                return _emptyArray;
            }

            public OnRemoteSyncRegisterResult clear()
            {
                // registrationHandle returns to 0 and the inner result to null, matching what an
                // empty input would produce.
                registrationHandle = 0;
                xmppAgentRemoteSyncRegisterResult = null;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                throws IOException
            {
                // Always written, so a handle of 0 is indistinguishable on the wire only by value,
                // never by absence.
                output.writeInt32(1, registrationHandle);
                if(xmppAgentRemoteSyncRegisterResult != null)
                    output.writeMessage(2, xmppAgentRemoteSyncRegisterResult);
                // Any base-class contribution follows both numbered fields.
                super.writeTo(output);
            }

            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                // Mirrors the unconditional write of field 1 in writeTo.
                size += CodedOutputByteBufferNano.computeInt32Size(1, registrationHandle);
                if(xmppAgentRemoteSyncRegisterResult != null)
                    size += CodedOutputByteBufferNano.computeMessageSize(2, xmppAgentRemoteSyncRegisterResult);
                return size;
            }

            /**
             * Tag 8 sets the registration handle, and tag 18 creates or extends the inner result.
             * Any other tag is skipped through parseUnknownField.
             */
            public OnRemoteSyncRegisterResult mergeFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                do
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, tag))
                            break;
                        return this;

                    case 0:
                        return this;

                    case 8:
                        registrationHandle = input.readInt32();
                        break;

                    case 18:
                        // The inner result is created only when its tag arrives, so it stays null
                        // if the input never contains field 2.
                        if(xmppAgentRemoteSyncRegisterResult == null)
                            xmppAgentRemoteSyncRegisterResult = new XmppAgentRemoteSyncRegisterResult();
                        input.readMessage(xmppAgentRemoteSyncRegisterResult);
                        break;
                    }
                } while(true);
            }

            /**
             * Builds a new instance from raw bytes, independent of any enclosing XmppAgentEvents.
             */
            public static OnRemoteSyncRegisterResult parseFrom(byte data[])
                throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new OnRemoteSyncRegisterResult(), data);
            }

            public static OnRemoteSyncRegisterResult parseFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                return (new OnRemoteSyncRegisterResult()).mergeFrom(input);
            }

            /**
             * Starts from the cleared state.
             */
            public OnRemoteSyncRegisterResult()
            {
                clear();
            }
        }

    }


    /**
     * Request message. Field 1 is the phone handle, and fields 2 through 7 each hold an optional
     * sub-request. Nothing here limits how many sub-requests are set at once: writeTo emits every
     * non-null one, and mergeFrom fills each that appears.
     */
    public static final class XmppAgentApi extends MessageNano
    {

        /**
         * Lazily shared zero-length array for this type, published through volatile.
         */
        private static volatile XmppAgentApi[] _emptyArray;
        public UnregisterForPushNotifications unregisterForPushNotifications;
        public RequestEventHistory requestEventHistory;
        public RegisterForRemoteSync registerForRemoteSync;
        public RegisterForPushNotifications registerForPushNotifications;
        public CreatePushNotificationDevice createPushNotificationDevice;
        public GetServiceId getServiceId;
        /**
         * Written as field 1 on every serialisation, regardless of which sub-requests are present.
         */
        public int phoneHandle;

        public static XmppAgentApi[] emptyArray()
        {
            // Avoids locking after the first call, and the inner check covers racing first calls.
            if(_emptyArray == null)
                synchronized(InternalNano.LAZY_INIT_LOCK)
                {
                    if(_emptyArray == null)
                        _emptyArray = new XmppAgentApi[0];
                }
            return _emptyArray;
        }

        /**
         * Nulls all six sub-request references so that a reused instance sends none of the
         * previous request's parts.
         */
        public XmppAgentApi clear()
        {
            phoneHandle = 0;
            getServiceId = null;
            createPushNotificationDevice = null;
            registerForPushNotifications = null;
            unregisterForPushNotifications = null;
            requestEventHistory = null;
            registerForRemoteSync = null;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            // Fields are emitted in ascending number, 1 through 7, matching the order
            // computeSerializedSize sums them.
            output.writeInt32(1, phoneHandle);
            // Even a field-less sub-request such as GetServiceId costs 2 bytes when present: tag
            // 18 and a zero length. Its mere presence is therefore the whole signal.
            if(getServiceId != null)
                output.writeMessage(2, getServiceId);
            if(createPushNotificationDevice != null)
                output.writeMessage(3, createPushNotificationDevice);
            if(registerForPushNotifications != null)
                output.writeMessage(4, registerForPushNotifications);
            if(unregisterForPushNotifications != null)
                output.writeMessage(5, unregisterForPushNotifications);
            if(requestEventHistory != null)
                output.writeMessage(6, requestEventHistory);
            if(registerForRemoteSync != null)
                output.writeMessage(7, registerForRemoteSync);
            // Base-class output comes after field 7.
            super.writeTo(output);
        }

        /**
         * Each term corresponds one-to-one with a write in writeTo. With only phoneHandle 1 and
         * getServiceId set, the total is 2 + 2 = 4 bytes.
         */
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
            if(getServiceId != null)
                size += CodedOutputByteBufferNano.computeMessageSize(2, getServiceId);
            if(createPushNotificationDevice != null)
                size += CodedOutputByteBufferNano.computeMessageSize(3, createPushNotificationDevice);
            if(registerForPushNotifications != null)
                size += CodedOutputByteBufferNano.computeMessageSize(4, registerForPushNotifications);
            if(unregisterForPushNotifications != null)
                size += CodedOutputByteBufferNano.computeMessageSize(5, unregisterForPushNotifications);
            if(requestEventHistory != null)
                size += CodedOutputByteBufferNano.computeMessageSize(6, requestEventHistory);
            if(registerForRemoteSync != null)
                size += CodedOutputByteBufferNano.computeMessageSize(7, registerForRemoteSync);
            return size;
        }

        /**
         * Dispatches on the six length-delimited tags (18, 26, 34, 42, 50, 58, which are fields 2
         * to 7) plus tag 8 for the phone handle.
         */
        public XmppAgentApi mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            do
            {
                int tag = input.readTag();
                switch(tag)
                {
                default:
                    // Skips fields this class does not know. A false result returns the partially
                    // filled message as it stands.
                    if(WireFormatNano.parseUnknownField(input, tag))
                        break;
                    return this;

                case 0:
                    return this;

                case 8:
                    phoneHandle = input.readInt32();
                    break;

                // 18 = (2 << 3) | 2: field 2, length-delimited.
                case 18:
                    if(getServiceId == null)
                        getServiceId = new GetServiceId();
                    input.readMessage(getServiceId);
                    break;

                // 26 = (3 << 3) | 2: field 3. The sub-message has no fields, so its nested merge
                // only skips any bytes it finds.
                case 26:
                    if(createPushNotificationDevice == null)
                        createPushNotificationDevice = new CreatePushNotificationDevice();
                    input.readMessage(createPushNotificationDevice);
                    break;

                // 34 = (4 << 3) | 2: field 4, carrying push registration info.
                case 34:
                    if(registerForPushNotifications == null)
                        registerForPushNotifications = new RegisterForPushNotifications();
                    input.readMessage(registerForPushNotifications);
                    break;

                // 42 = (5 << 3) | 2: field 5.
                case 42:
                    if(unregisterForPushNotifications == null)
                        unregisterForPushNotifications = new UnregisterForPushNotifications();
                    input.readMessage(unregisterForPushNotifications);
                    break;

                // 50 = (6 << 3) | 2: field 6.
                case 50:
                    if(requestEventHistory == null)
                        requestEventHistory = new RequestEventHistory();
                    input.readMessage(requestEventHistory);
                    break;

                // 58 = (7 << 3) | 2: field 7. It is created on first sight and merged into on
                // repeats, like the other sub-requests.
                case 58:
                    if(registerForRemoteSync == null)
                        registerForRemoteSync = new RegisterForRemoteSync();
                    input.readMessage(registerForRemoteSync);
                    break;
                }
            } while(true);
        }

        /**
         * Parses a full byte array into a new XmppAgentApi, with malformed input surfacing as
         * InvalidProtocolBufferNanoException.
         */
        public static XmppAgentApi parseFrom(byte data[])
            throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new XmppAgentApi(), data);
        }

        public static XmppAgentApi parseFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return (new XmppAgentApi()).mergeFrom(input);
        }


        /**
         * Runs clear() so that all sub-requests start as null and the phone handle starts at 0.
         */
        public XmppAgentApi()
        {
            clear();
        }

        /**
         * Sub-request for field 7. It pairs a registration handle (field 1) with an optional
         * Remotesync.RemoteSyncSettings (field 2), a message type defined outside this interface.
         */
        public static final class RegisterForRemoteSync extends MessageNano
        {

            private static volatile RegisterForRemoteSync[] _emptyArray;
            /**
             * Null means no settings are sent. When present, its own serialisation is delegated
             * through writeMessage.
             */
            public Remotesync.RemoteSyncSettings remoteSyncSettings;
            public int registrationHandle;

            public static RegisterForRemoteSync[] emptyArray()
            {
                if(_emptyArray == null)
                {
                    synchronized(InternalNano.LAZY_INIT_LOCK)
                    {
                        if(_emptyArray == null)
                            _emptyArray = new RegisterForRemoteSync[0];
                    }
                }
                return _emptyArray;
            }

            /**
             * Restores the default state of a handle of 0 and no settings.
             */
            public RegisterForRemoteSync clear()
            {
                registrationHandle = 0;
                remoteSyncSettings = null;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                throws IOException
            {
                // The handle is written unconditionally, and the settings only when non-null.
                output.writeInt32(1, registrationHandle);
                if(remoteSyncSettings != null)
                    output.writeMessage(2, remoteSyncSettings);
                super.writeTo(output);
            }

            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                // Must stay in step with writeTo. The settings term is added only under the same
                // null check.
                size += CodedOutputByteBufferNano.computeInt32Size(1, registrationHandle);
                if(remoteSyncSettings != null)
                    size += CodedOutputByteBufferNano.computeMessageSize(2, remoteSyncSettings);
                return size;
            }

            /**
             * The settings object is created on its first field-2 tag and merged on later ones.
             * The handle keeps the last value read.
             */
            public RegisterForRemoteSync mergeFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                do
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, tag))
                            break;
                        return this;

                    case 0:
                        return this;

                    case 8:
                        registrationHandle = input.readInt32();
                        break;

                    case 18:
                        // The type comes from the Remotesync holder, so its parsing rules live in
                        // that class's own mergeFrom.
                        if(remoteSyncSettings == null)
                            remoteSyncSettings = new Remotesync.RemoteSyncSettings();
                        input.readMessage(remoteSyncSettings);
                        break;
                    }
                } while(true);
            }

            public static RegisterForRemoteSync parseFrom(byte data[])
                throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new RegisterForRemoteSync(), data);
            }

            public static RegisterForRemoteSync parseFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                return (new RegisterForRemoteSync()).mergeFrom(input);
            }

            public RegisterForRemoteSync()
            {
                clear();
            }
        }


        /**
         * Sub-request for field 6, holding only a registration handle.
         */
        public static final class RequestEventHistory extends MessageNano
        {

            private static volatile RequestEventHistory[] _emptyArray;
            public int registrationHandle;

            public static RequestEventHistory[] emptyArray()
            {
                if(_emptyArray == null)
                {
                    synchronized(InternalNano.LAZY_INIT_LOCK)
                    {
                        // Second check under the lock, for threads that raced past the first.
                        if(_emptyArray == null)
                            _emptyArray = new RequestEventHistory[0];
                    }
                }
                return _emptyArray;
            }

            public RequestEventHistory clear()
            {
                registrationHandle = 0;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                throws IOException
            {
                // With a single always-written int32, the serialised body is never empty. A handle
                // of 0 still takes 2 bytes.
                output.writeInt32(1, registrationHandle);
                super.writeTo(output);
            }

            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                // For example, registrationHandle 127 needs a 1-byte varint, giving 2 bytes, while
                // 128 needs two varint bytes, giving 3.
                size += CodedOutputByteBufferNano.computeInt32Size(1, registrationHandle);
                return size;
            }

            /**
             * Only tag 8 is recognised. Every other tag is skipped, and a 0 tag ends the read.
             */
            public RequestEventHistory mergeFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                do
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, tag))
                            break;
                        return this;

                    case 0:
                        return this;

                    case 8:
                        registrationHandle = input.readInt32();
                        break;
                    }
                } while(true);
            }

            /**
             * Standalone parse of this sub-request from raw bytes.
             */
            public static RequestEventHistory parseFrom(byte data[])
                throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new RequestEventHistory(), data);
            }

            public static RequestEventHistory parseFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                return (new RequestEventHistory()).mergeFrom(input);
            }

            public RequestEventHistory()
            {
                clear();
            }
        }


        /**
         * Sub-request for field 5, holding only a registration handle. Its wire layout is
         * identical to RequestEventHistory, so the two are told apart only by the parent's field
         * number.
         */
        public static final class UnregisterForPushNotifications extends MessageNano
        {

            private static volatile UnregisterForPushNotifications[] _emptyArray;
            public int registrationHandle;

            public static UnregisterForPushNotifications[] emptyArray()
            {
                if(_emptyArray == null)
                {
                    synchronized(InternalNano.LAZY_INIT_LOCK)
                    {
                        if(_emptyArray == null)
                            _emptyArray = new UnregisterForPushNotifications[0];
                    }
                }
                return _emptyArray;
            }

            /**
             * Resets the handle and marks the cached size as stale.
             */
            public UnregisterForPushNotifications clear()
            {
                registrationHandle = 0;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                throws IOException
            {
                // Field 1, varint, always present.
                output.writeInt32(1, registrationHandle);
                super.writeTo(output);
            }

            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, registrationHandle);
                return size;
            }

            /**
             * Same single-field loop as RequestEventHistory: tag 8 or skip.
             */
            public UnregisterForPushNotifications mergeFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                do
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, tag))
                            break;
                        return this;

                    case 0:
                        return this;

                    case 8:
                        registrationHandle = input.readInt32();
                        break;
                    }
                } while(true);
            }

            /**
             * Fresh-instance parse from a byte array.
             */
            public static UnregisterForPushNotifications parseFrom(byte data[])
                throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new UnregisterForPushNotifications(), data);
            }

            public static UnregisterForPushNotifications parseFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                return (new UnregisterForPushNotifications()).mergeFrom(input);
            }

            /**
             * The constructor leaves the instance in the cleared state.
             */
            public UnregisterForPushNotifications()
            {
                clear();
            }
        }


        /**
         * Sub-request for field 4. It pairs a registration handle with an optional
         * XmppPushRegistrationInfo that carries account, device and server details.
         */
        public static final class RegisterForPushNotifications extends MessageNano
        {

            private static volatile RegisterForPushNotifications[] _emptyArray;
            /**
             * Null means no registration details are attached, and field 2 is then omitted from
             * the output.
             */
            public XmppPushRegistrationInfo xmppPushRegistrationInfo;
            public int registrationHandle;

            public static RegisterForPushNotifications[] emptyArray()
            {
                if(_emptyArray == null)
                {
                    synchronized(InternalNano.LAZY_INIT_LOCK)
                    {
                        if(_emptyArray == null)
                            _emptyArray = new RegisterForPushNotifications[0];
                    }
                }
                return _emptyArray;
            }

            /**
             * Both fields return to their defaults, so a stale registration info cannot leak into
             * a reused instance.
             */
            public RegisterForPushNotifications clear()
            {
                registrationHandle = 0;
                xmppPushRegistrationInfo = null;
                cachedSize = -1;
                return this;
            }

            public void writeTo(CodedOutputByteBufferNano output)
                throws IOException
            {
                // Handle first, then the optional info, mirroring the order used in
                // computeSerializedSize.
                output.writeInt32(1, registrationHandle);
                if(xmppPushRegistrationInfo != null)
                    output.writeMessage(2, xmppPushRegistrationInfo);
                super.writeTo(output);
            }

            protected int computeSerializedSize()
            {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, registrationHandle);
                // The nested size already includes the info's always-written string, so an empty
                // URL still counts its tag and zero-length bytes.
                if(xmppPushRegistrationInfo != null)
                    size += CodedOutputByteBufferNano.computeMessageSize(2, xmppPushRegistrationInfo);
                return size;
            }

            /**
             * Tag 8 sets the handle. Tag 18 creates the info if needed and merges into it, so
             * split occurrences of the info combine.
             */
            public RegisterForPushNotifications mergeFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                do
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, tag))
                            break;
                        return this;

                    case 0:
                        return this;

                    case 8:
                        registrationHandle = input.readInt32();
                        break;

                    case 18:
                        if(xmppPushRegistrationInfo == null)
                            xmppPushRegistrationInfo = new XmppPushRegistrationInfo();
                        input.readMessage(xmppPushRegistrationInfo);
                        break;
                    }
                } while(true);
            }

            /**
             * Parses this sub-request on its own from bytes.
             */
            public static RegisterForPushNotifications parseFrom(byte data[])
                throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new RegisterForPushNotifications(), data);
            }

            public static RegisterForPushNotifications parseFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                return (new RegisterForPushNotifications()).mergeFrom(input);
            }

            /**
             * Starts with no info attached.
             */
            public RegisterForPushNotifications()
            {
                clear();
            }
        }


        /**
         * Sub-request for field 3 with no fields. It overrides neither writeTo nor
         * computeSerializedSize, so its body contributes only what the base class adds.
         */
        public static final class CreatePushNotificationDevice extends MessageNano
        {

            /**
             * Cached empty array of this field-less type.
             */
            private static volatile CreatePushNotificationDevice[] _emptyArray;

            public static CreatePushNotificationDevice[] emptyArray()
            {
                if(_emptyArray == null)
                {
                    synchronized(InternalNano.LAZY_INIT_LOCK)
                    {
                        if(_emptyArray == null)
                            _emptyArray = new CreatePushNotificationDevice[0];
                    }
                }
                return _emptyArray;
            }

            /**
             * With no fields to reset, clearing only invalidates the cached size.
             */
            public CreatePushNotificationDevice clear()
            {
                cachedSize = -1;
                return this;
            }

            /**
             * Every non-zero tag goes to the default branch and is skipped, so any content sent
             * here is read past and discarded.
             */
            public CreatePushNotificationDevice mergeFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                do
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, tag))
                            break;
                        return this;

                    // End of input, or the end of the parent's length limit when read as a nested
                    // message.
                    case 0:
                        return this;
                    }
                } while(true);
            }

            /**
             * Parses from bytes. Only well-formedness is checked, because there is nothing to fill
             * in.
             */
            public static CreatePushNotificationDevice parseFrom(byte data[])
                throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new CreatePushNotificationDevice(), data);
            }

            public static CreatePushNotificationDevice parseFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                return (new CreatePushNotificationDevice()).mergeFrom(input);
            }

            public CreatePushNotificationDevice()
            {
                clear();
            }
        }


        /**
         * Sub-request for field 2, field-less like CreatePushNotificationDevice. Its presence in
         * the parent is the entire request.
         */
        public static final class GetServiceId extends MessageNano
        {

            private static volatile GetServiceId[] _emptyArray;

            public static GetServiceId[] emptyArray()
            {
                if(_emptyArray == null)
                {
                    synchronized(InternalNano.LAZY_INIT_LOCK)
                    {
                        if(_emptyArray == null)
                            _emptyArray = new GetServiceId[0];
                    }
                }
                return _emptyArray;
            }

            /**
             * Only marks the cached size as stale, since there is no data to reset.
             */
            public GetServiceId clear()
            {
                cachedSize = -1;
                return this;
            }

            /**
             * Reads and skips every tag until 0 or an end-group tag.
             */
            public GetServiceId mergeFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                do
                {
                    int tag = input.readTag();
                    switch(tag)
                    {
                    default:
                        if(WireFormatNano.parseUnknownField(input, tag))
                            break;
                        return this;

                    case 0:
                        return this;
                    }
                } while(true);
            }

            /**
             * Byte-array entry point. The result carries no data beyond having parsed
             * successfully.
             */
            public static GetServiceId parseFrom(byte data[])
                throws InvalidProtocolBufferNanoException
            {
                return MessageNano.mergeFrom(new GetServiceId(), data);
            }

            public static GetServiceId parseFrom(CodedInputByteBufferNano input)
                throws IOException
            {
                return (new GetServiceId()).mergeFrom(input);
            }

            /**
             * The constructor runs clear() for consistency with the other messages.
             */
            public GetServiceId()
            {
                clear();
            }
        }

    }


    /**
     * Standalone message holding a session handle as field 1. It is wrapped by
     * OnRemoteSyncRegisterResult in the event stream.
     */
    public static final class XmppAgentRemoteSyncRegisterResult extends MessageNano
    {

        /**
         * Shared zero-length array, created on the first emptyArray() call.
         */
        private static volatile XmppAgentRemoteSyncRegisterResult[] _emptyArray;
        public int sessionHandle;

        public static XmppAgentRemoteSyncRegisterResult[] emptyArray()
        {
            // Lock-free on the fast path once initialised, and locked only to settle the first
            // creation.
            if(_emptyArray == null)
                synchronized(InternalNano.LAZY_INIT_LOCK)
                {
                    if(_emptyArray == null)
                        _emptyArray = new XmppAgentRemoteSyncRegisterResult[0];
                }
            return _emptyArray;
        }

        /**
         * The session handle goes back to 0, which is also its value when the input lacks field 1.
         */
        public XmppAgentRemoteSyncRegisterResult clear()
        {
            sessionHandle = 0;
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            // The session handle is written even when it is 0, so the body is at least 2 bytes.
            output.writeInt32(1, sessionHandle);
            super.writeTo(output);
        }

        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            // For example, sessionHandle 1 gives 2 bytes, which makes the wrapping field-2 entry 4
            // bytes in total.
            size += CodedOutputByteBufferNano.computeInt32Size(1, sessionHandle);
            return size;
        }

        /**
         * Recognises tag 8 only. Repeated occurrences overwrite, so the last session handle wins.
         */
        public XmppAgentRemoteSyncRegisterResult mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            do
            {
                int tag = input.readTag();
                switch(tag)
                {
                default:
                    if(WireFormatNano.parseUnknownField(input, tag))
                        break;
                    return this;

                case 0:
                    return this;

                case 8:
                    sessionHandle = input.readInt32();
                    break;
                }
            } while(true);
        }

        /**
         * Parses a complete byte array into a new result.
         */
        public static XmppAgentRemoteSyncRegisterResult parseFrom(byte data[])
            throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new XmppAgentRemoteSyncRegisterResult(), data);
        }

        /**
         * Stream variant, with IOException propagating unchanged.
         */
        public static XmppAgentRemoteSyncRegisterResult parseFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return (new XmppAgentRemoteSyncRegisterResult()).mergeFrom(input);
        }


        /**
         * Initialises through clear().
         */
        public XmppAgentRemoteSyncRegisterResult()
        {
            clear();
        }
    }


    /**
     * Push-registration details: field 1 is an XMPP account handle, field 2 a device handle and
     * field 3 a server URL string. All three are written on every serialisation.
     */
    public static final class XmppPushRegistrationInfo extends MessageNano
    {

        private static volatile XmppPushRegistrationInfo[] _emptyArray;
        /**
         * clear() sets this to the empty string rather than null, and writeTo writes it without a
         * null check, so it is expected to hold a String whenever writeTo runs.
         */
        public String pushServerUrl;
        public int deviceHandle;
        public int xmppAccountHandle;

        public static XmppPushRegistrationInfo[] emptyArray()
        {
            if(_emptyArray == null)
                synchronized(InternalNano.LAZY_INIT_LOCK)
                {
                    if(_emptyArray == null)
                        _emptyArray = new XmppPushRegistrationInfo[0];
                }
            return _emptyArray;
        }

        public XmppPushRegistrationInfo clear()
        {
            // Resets the two handles and the string to their wire defaults, so a fresh instance
            // serialises as 0, 0 and an empty string.
            xmppAccountHandle = 0;
            deviceHandle = 0;
            pushServerUrl = "";
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
        {
            // Fields go out in order 1, 2, 3. Two are varints, and the third is length-delimited.
            output.writeInt32(1, xmppAccountHandle);
            output.writeInt32(2, deviceHandle);
            // The string is written even when empty. An empty URL still costs 2 bytes: tag 0x1A
            // and length 0.
            output.writeString(3, pushServerUrl);
            super.writeTo(output);
        }

        protected int computeSerializedSize()
        {
            // Sums all three fields without conditions, matching writeTo.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, xmppAccountHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2, deviceHandle);
            // The size is the tag, a varint byte count, and the UTF-8 bytes. For example, "abc"
            // gives 1 + 1 + 3 = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(3, pushServerUrl);
            return size;
        }

        /**
         * Reads field 1 from tag 8, field 2 from tag 16 and field 3 from tag 26, each overwriting
         * any earlier value.
         */
        public XmppPushRegistrationInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            do
            {
                int tag = input.readTag();
                switch(tag)
                {
                default:
                    if(WireFormatNano.parseUnknownField(input, tag))
                        break;
                    return this;

                case 0:
                    return this;

                // 8 = (1 << 3) | 0: field 1, varint.
                case 8:
                    xmppAccountHandle = input.readInt32();
                    break;

                // 16 = (2 << 3) | 0: field 2 as a varint. This differs from the 18 used for
                // message fields elsewhere because the wire type here is 0 rather than 2.
                case 16:
                    deviceHandle = input.readInt32();
                    break;

                // 26 = (3 << 3) | 2: field 3, length-delimited. The string is decoded from its
                // UTF-8 bytes.
                case 26:
                    pushServerUrl = input.readString();
                    break;
                }
            } while(true);
        }

        /**
         * Byte-array parse into a new instance. Fields missing from the input keep the defaults
         * set by clear().
         */
        public static XmppPushRegistrationInfo parseFrom(byte data[])
            throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new XmppPushRegistrationInfo(), data);
        }

        /**
         * Stream parse into a new instance.
         */
        public static XmppPushRegistrationInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException
        {
            return (new XmppPushRegistrationInfo()).mergeFrom(input);
        }


        /**
         * Ensures pushServerUrl starts as the empty string, so writeTo can run on a new instance
         * without any field being set first.
         */
        public XmppPushRegistrationInfo()
        {
            clear();
        }
    }

}
