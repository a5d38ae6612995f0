/*
 * Defines protocol-buffer nano message classes for a JSON API client: status codes, a settings
 * message, an events envelope, and an API envelope whose optional submessages carry commands. Each
 * message follows the same cycle. The constructor calls clear to reset fields and mark the size
 * cache stale. writeTo emits the set fields in field-number order, and computeSerializedSize adds
 * up the bytes for those same fields. mergeFrom reads tags in a loop, dispatches on them, and
 * skips unknown fields. Nested messages are created only when their tag arrives. The static
 * parseFrom helpers merge input into a fresh instance.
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
 * Fields and classes declared in an interface are implicitly public and static, so the status
 * constants and message classes can be used without an instance.
 */
public interface Jsonapiclient {

    // enum JsonApiClientStatus
    static final int JsonApiClientStatus_Connected = 0;
    /**
     * These four int values are also the only status values OnStatusChangedEvent.mergeFrom accepts
     * from the wire.
     */
    static final int JsonApiClientStatus_Connecting = 1;
    static final int JsonApiClientStatus_Failed = 2;
    static final int JsonApiClientStatus_Disconnected = 3;

    // message JsonApiClientSettings
    static final class JsonApiClientSettings extends
            MessageNano {

        /**
         * volatile makes the double-checked locking in emptyArray publish the finished array to
         * other threads.
         */
        private static volatile JsonApiClientSettings[] _emptyArray;

        /**
         * Returns one shared zero-length array, created on first use, so callers can reuse it
         * instead of allocating empty arrays.
         */
        public static JsonApiClientSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Several messages share the same lock. The second null check inside it keeps a
                // thread that waited from replacing an array another thread just stored.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JsonApiClientSettings[0];
                    }
                }
            }
            return _emptyArray;
        }


        // optional string serverUri = 1;
        public String serverUri;

        /**
         * Starting from clear gives serverUri the value "" rather than null, so writeTo and
         * computeSerializedSize never receive a null string.
         */
        public JsonApiClientSettings() {
            clear();
        }

        /**
         * Resets the field to its default and sets cachedSize to -1, which marks any cached
         * serialized size stale so it is recomputed. Returns this for chaining.
         */
        public JsonApiClientSettings clear() {
            serverUri = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // serverUri is written even when it is empty, so an empty value still produces a tag
            // byte and a zero length on the wire.
            output.writeString(1, serverUri);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from whatever the base class counts, then adds this message's own field,
            // matching what writeTo emits.
            int size = super.computeSerializedSize();
            // The string size counts the tag byte, the length varint and the UTF-8 bytes. For
            // example, "abc" takes 1 + 1 + 3 = 5 bytes.
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, serverUri);
            return size;
        }

        @Override
        public JsonApiClientSettings mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Reads one field per pass until input ends or an end-group tag is reached. A repeated
            // occurrence of a field overwrites the earlier value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted, so parsing stops with the fields
                    // read so far.
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are skipped over so newer senders can add fields. A
                        // false result signals an end-group tag, which closes this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 shifted left three bits, ORed with wire type 2
                    // (length-delimited): (1 << 3) | 2 = 10.
                    case 10: {
                        serverUri = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Wraps the byte array and merges it into a new message. Malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static JsonApiClientSettings parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JsonApiClientSettings(), data);
        }

        public static JsonApiClientSettings parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Reads from a stream the caller already positioned. Parsing runs until the stream's
            // end or its current limit.
            return new JsonApiClientSettings().mergeFrom(input);
        }
    }

    // message JsonApiClientEvents
    static final class JsonApiClientEvents extends
            MessageNano {

        private static volatile JsonApiClientEvents[] _emptyArray;

        public static JsonApiClientEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JsonApiClientEvents[0];
                    }
                }
            }
            return _emptyArray;
        }


        // Nested Classes
        static public final class OnStatusChangedEvent extends MessageNano {
        	
        	private static volatile OnStatusChangedEvent[] _emptyArray;
        	
        	public static OnStatusChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnStatusChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }
            
            // OnStatusChangedEvent properties
            public int jsonApiLoginHandle; //int32
            /**
             * Holds one of the JsonApiClientStatus constants. After clear it is 0, the Connected
             * value.
             */
            public int status; //JsonApiClientStatus
        	
            /**
             * The constructor delegates to clear so both ints start at 0 and the size cache is
             * marked stale.
             */
            public OnStatusChangedEvent() {
                clear();
            }

            /**
             * Both fields go back to 0, and cachedSize -1 forces the next size query to recompute.
             */
            public OnStatusChangedEvent clear() {
            	jsonApiLoginHandle = 0;
            	status = 0;            
            	cachedSize = -1;
                return this;
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {		
                    // Both int32 fields are written even when they are zero, so every encoding of
                    // this event carries both tags.
                    output.writeInt32(1, jsonApiLoginHandle);
                    output.writeInt32(2, status);
                    super.writeTo(output);
            }
		
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                	// An int32 costs one tag byte plus its varint. A handle of 300 takes 1 + 2 = 3
                	// bytes, while any negative value takes 1 + 10 bytes because it is
                	// sign-extended to 64 bits.
                	size += CodedOutputByteBufferNano
                		.computeInt32Size(1, jsonApiLoginHandle);
                	size += CodedOutputByteBufferNano
                	.computeInt32Size(2, status);
                return size;
            }
		
            @Override
            public OnStatusChangedEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                // Holds the raw status number so it can be checked before it is stored.
                int value;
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
                        // Tag 8 is (1 << 3) | 0: field 1 as a varint.
                        case 8: {
                        	jsonApiLoginHandle = input.readInt32();
                            break;
                        }
                        // Tag 16 is (2 << 3) | 0: field 2 as a varint.
                        case 16: {
                            value = input.readInt32();
                            // Only the four defined status values are stored. Any other number,
                            // such as 7, is read and dropped, leaving status at its previous
                            // value.
                            switch (value) {
                                case JsonApiClientStatus_Connected:
                                case JsonApiClientStatus_Connecting:
                                case JsonApiClientStatus_Failed:
                                case JsonApiClientStatus_Disconnected:
                                    status = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Builds a fresh event and merges the bytes into it, so absent fields keep their
             * cleared defaults.
             */
            public static OnStatusChangedEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnStatusChangedEvent(), data);
            }

            public static OnStatusChangedEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                // Parses straight from the caller's stream into a new event.
                return new OnStatusChangedEvent().mergeFrom(input);
            }
                        
        }
        
        // optional int32 phoneHandle = 1;
        public int phoneHandle;
        // optional OnStatusChangedEvent onStatusChanged = 2;
        public OnStatusChangedEvent onStatusChanged;

        /**
         * The constructor leaves onStatusChanged null, which means the event carries no status
         * change until one is set or parsed.
         */
        public JsonApiClientEvents() {
            clear();
        }

        /**
         * A null onStatusChanged marks the submessage as absent. writeTo and computeSerializedSize
         * both test for this.
         */
        public JsonApiClientEvents clear() {
            phoneHandle = 0;
            onStatusChanged = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // phoneHandle is always written. The nested event is written only when present, as a
            // length-prefixed message under field 2.
            output.writeInt32(1, phoneHandle);
            if (onStatusChanged != null) {
                output.writeMessage(2, onStatusChanged);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo field by field. If one is changed without the other, the size
            // reported for a nested message will not match its bytes.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, phoneHandle);
            if (onStatusChanged != null) {
                // A nested message's size counts its tag byte, its length varint and its own
                // serialized size.
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, onStatusChanged);
            }
            return size;
        }

        @Override
        public JsonApiClientEvents mergeFrom(
                CodedInputByteBufferNano input)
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
                    case 8: {
                        // Tag 8 carries field 1, the phone handle, as a varint. A later occurrence
                        // replaces an earlier one.
                        phoneHandle = input.readInt32();
                        break;
                    }
                    // Tag 18 is (2 << 3) | 2. An existing instance is reused, so a second
                    // occurrence merges into the first field by field instead of replacing it.
                    case 18: {
                        if (onStatusChanged == null) {
                            onStatusChanged = new OnStatusChangedEvent();
                        }
                        // readMessage reads the length prefix, limits the input to that many bytes
                        // while the nested mergeFrom runs, then restores the outer limit.
                        input.readMessage(onStatusChanged);
                        break;
                    }
                }
            }
        }

        public static JsonApiClientEvents parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a complete JsonApiClientEvents from bytes, creating the nested event only if
            // tag 18 appears.
            return MessageNano.mergeFrom(new JsonApiClientEvents(), data);
        }

        public static JsonApiClientEvents parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Stream variant of the byte-array parser above.
            return new JsonApiClientEvents().mergeFrom(input);
        }
        

    }

    // message JsonApiClientApi
    static final class JsonApiClientApi extends
            MessageNano {

        private static volatile JsonApiClientApi[] _emptyArray;

        public static JsonApiClientApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JsonApiClientApi[0];
                    }
                }
            }
            return _emptyArray;
        }


        // Nested Classes
        static public final class Connect extends MessageNano {
        	
        	private static volatile Connect[] _emptyArray;
        	
        	public static Connect[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Connect[0];
                        }
                    }
                }
                return _emptyArray;
            }
            
            // Connect properties
            public String serverUri;
        	
            /**
             * The constructor calls clear so serverUri starts as "" and never reaches the writer
             * as null.
             */
            public Connect() {
                clear();
            }

            /**
             * Resets serverUri and invalidates the cached size.
             */
            public Connect clear() {
            	serverUri = "";            
            	cachedSize = -1;
                return this;
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {		
                    // Writes serverUri under field 1 even when it is empty.
                    output.writeString(1, serverUri);
                    super.writeTo(output);
            }
		
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                	// Counts the same field that writeTo emits: tag, length and UTF-8 bytes.
                	size += CodedOutputByteBufferNano
                		.computeStringSize(1, serverUri);
                return size;
            }
		
            @Override
            public Connect mergeFrom(
                    CodedInputByteBufferNano input)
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
                        // Tag 10 is (1 << 3) | 2: serverUri as a length-delimited string.
                        case 10: {
                        	serverUri = input.readString();
                            break;
                        }
                    }
                }
            }

            public static Connect parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                // Parses a Connect command from bytes.
                return MessageNano.mergeFrom(new Connect(), data);
            }

            public static Connect parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new Connect().mergeFrom(input);
            }
                        
        }
        
        
        // Disable
        static public final class Disable extends MessageNano {
        	
        	private static volatile Disable[] _emptyArray;
        	
        	public static Disable[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Disable[0];
                        }
                    }
                }
                return _emptyArray;
            }
        	
            /**
             * Disable has no fields. Its constructor only marks the size cache stale.
             */
            public Disable() {
                clear();
            }

            /**
             * There is nothing to reset beyond the size cache.
             */
            public Disable clear() {           
                cachedSize = -1;
                return this;
            }
            
            @Override
            public Disable mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                // Every tag other than 0 goes to the default branch, so any fields present in the
                // input are skipped and the message stays empty.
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

            public static Disable parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                // Parses a Disable command. The result carries no data beyond its presence in the
                // enclosing message.
                return MessageNano.mergeFrom(new Disable(), data);
            }

            public static Disable parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new Disable().mergeFrom(input);
            }
                        
        }
        
        
        // Enable
        static public final class Enable extends MessageNano {
        	
        	private static volatile Enable[] _emptyArray;
        	
        	public static Enable[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Enable[0];
                        }
                    }
                }
                return _emptyArray;
            }
        	
            /**
             * Enable has no fields. writeTo and computeSerializedSize come from the base class.
             */
            public Enable() {
                clear();
            }

            public Enable clear() {           
                cachedSize = -1;
                return this;
            }
            
            @Override
            public Enable mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                // With no known fields, the loop only skips unknown fields until input ends.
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

            public static Enable parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                // Parses an Enable command from bytes.
                return MessageNano.mergeFrom(new Enable(), data);
            }

            public static Enable parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new Enable().mergeFrom(input);
            }
        	        	
        }
        
        
        // Shutdown
        static public final class Shutdown extends MessageNano {
        	
        	private static volatile Shutdown[] _emptyArray;
        	
        	public static Shutdown[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Shutdown[0];
                        }
                    }
                }
                return _emptyArray;
            }
        	
        	
            /**
             * Shutdown has no fields. Its presence in JsonApiClientApi is the whole payload.
             */
            public Shutdown() {
                clear();
            }

            public Shutdown clear() {           
                cachedSize = -1;
                return this;
            }
            
            @Override
            public Shutdown mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                // Skips every field until input ends or an end-group tag is reached.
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

            public static Shutdown parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                // Parses a Shutdown command from bytes.
                return MessageNano.mergeFrom(new Shutdown(), data);
            }

            public static Shutdown parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new Shutdown().mergeFrom(input);
            }
        	
        }
        
        // ConfigureDefaultSettings
        static public final class ConfigureDefaultSettings extends MessageNano {
        	
        	private static volatile ConfigureDefaultSettings[] _emptyArray;
        	
        	public static ConfigureDefaultSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConfigureDefaultSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }
            
            // ConfigureDefaultSettings properties            
        	public JsonApiClientSettings jsonApiClientSettings;
        	
            /**
             * The constructor leaves jsonApiClientSettings null, meaning no settings were
             * supplied.
             */
            public ConfigureDefaultSettings() {
                clear();
            }

            /**
             * Clears the nested settings reference and invalidates the cached size.
             */
            public ConfigureDefaultSettings clear() {
            	jsonApiClientSettings = null;            
            	cachedSize = -1;
                return this;
            }
            
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {		
            	// The settings are written as a length-prefixed message under field 1, and only
            	// when present.
            	if(jsonApiClientSettings != null) {
            		output.writeMessage(1, jsonApiClientSettings);
            	}       
                super.writeTo(output);
            }
		
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Adds the nested message size only when the same null check as writeTo passes,
                // keeping the two in step.
                if(jsonApiClientSettings != null) {
                	size += CodedOutputByteBufferNano.computeMessageSize(1, jsonApiClientSettings);
                }              
                return size;
            }
		
            @Override
            public ConfigureDefaultSettings mergeFrom(
                    CodedInputByteBufferNano input)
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
                        // Tag 10 is (1 << 3) | 2. The settings object is created on first sight
                        // and reused, so repeated occurrences merge into it.
                        case 10: {
                        	if(jsonApiClientSettings == null) {
                        		jsonApiClientSettings = new JsonApiClientSettings();
                        	}
                        	input.readMessage(jsonApiClientSettings);                            
                            break;
                        }
                    }
                }
            }

            public static ConfigureDefaultSettings parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                // Parses a ConfigureDefaultSettings command from bytes.
                return MessageNano.mergeFrom(new ConfigureDefaultSettings(), data);
            }

            public static ConfigureDefaultSettings parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new ConfigureDefaultSettings().mergeFrom(input);
            }
                        
        }
        
               
        // optional int32 phoneHandle = 1;
        public int phoneHandle;
        
        // optional Connect connect = 3;
        public Connect connect;
        // optional Shutdown shutdown = 4;
        public Shutdown shutdown;
        // optional Enable enable = 5;
        public Enable enable;
        // optional Disable disable = 6;
        public Disable disable;
        // optional ConfigureDefaultSettings configureDefaultSettings = 7;
        public ConfigureDefaultSettings configureDefaultSettings;

        /**
         * The constructor calls clear so all command references start null and phoneHandle starts
         * at 0.
         */
        public JsonApiClientApi() {
            clear();
        }

        /**
         * Nulls every command submessage. An API message with only phoneHandle set therefore
         * serializes to just its field-1 tag and value.
         */
        public JsonApiClientApi clear() {
            phoneHandle = 0;
            connect = null;
            shutdown = null;
            enable = null;
            disable = null;
            configureDefaultSettings = null;            
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // phoneHandle is always written first. Each non-null command follows in ascending
            // field order, and nothing here stops more than one command being set and sent
            // together.
            output.writeInt32(1, phoneHandle);
            if (connect != null) {
                output.writeMessage(3, connect);
            }
            if(shutdown != null) {
            	output.writeMessage(4, shutdown);
            }
            if (enable != null) {
                output.writeMessage(5, enable);
            }
            if (disable != null) {
                output.writeMessage(6, disable);
            }
            if (configureDefaultSettings != null) {
                output.writeMessage(7, configureDefaultSettings);
            }            
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must add exactly the fields writeTo emits under the same null checks, or the
            // reported size will disagree with the bytes written.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, phoneHandle);
            if (connect != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, connect);
            }
            if(shutdown != null) {
            	size += CodedOutputByteBufferNano
                .computeMessageSize(4, shutdown);
            }         
            if (enable != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, enable);
            }
            if (disable != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, disable);
            }
            if (configureDefaultSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, configureDefaultSettings);
            }
            return size;
        }

        @Override
        public JsonApiClientApi mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Dispatches each tag to its field. Command submessages are allocated lazily and
            // merged into when the same tag repeats.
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
                        // Tag 8 is (1 << 3) | 0: the phone handle as a varint.
                        phoneHandle = input.readInt32();
                        break;
                    }
                    // Tag 26 is (3 << 3) | 2: the Connect command as a length-delimited message.
                    case 26: {
                        if (connect == null) {
                            connect = new Connect();
                        }
                        input.readMessage(connect);
                        break;
                    }
                    // Tag 34 is (4 << 3) | 2: the Shutdown command.
                    case 34: {
                        if(shutdown == null) {
                        	shutdown = new Shutdown();
                        }
                        input.readMessage(shutdown);
                        break;
                    }
                    // Tag 42 is (5 << 3) | 2: the Enable command.
                    case 42: {
                    	if(enable == null) {
                    		enable = new Enable();
                    	}
                    	input.readMessage(enable);
                        break;
                    }
                    // Tag 50 is (6 << 3) | 2: the Disable command.
                    case 50: {
                    	if(disable == null) {
                    		disable = new Disable();
                    	}
                    	input.readMessage(disable);
                        break;
                    }
                    // Tag 58 is (7 << 3) | 2: the ConfigureDefaultSettings command, whose own
                    // field 1 holds the nested settings.
                    case 58: {
                    	if(configureDefaultSettings == null) {
                    		configureDefaultSettings = new ConfigureDefaultSettings();
                    	}
                    	input.readMessage(configureDefaultSettings);
                        break;
                    }          
                }
            }
        }

        public static JsonApiClientApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses a full API envelope from bytes. Commands absent from the input stay null,
            // which lets a receiver tell which ones were sent.
            return MessageNano.mergeFrom(new JsonApiClientApi(), data);
        }

        public static JsonApiClientApi parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Stream variant that parses a new API envelope from the caller's input.
            return new JsonApiClientApi().mergeFrom(input);
        }
        

    }

}
