/*
 * Message classes that turn LDAP client settings, requests and events into protobuf wire bytes and
 * back, using the nano runtime. LdapApi carries requests out and LdapEvents carries results, state
 * changes and errors back, each holding an int phoneHandle and optional nested messages. Every
 * class follows one cycle: the constructor calls clear to set defaults, writeTo emits fields in
 * number order, computeSerializedSize counts the same bytes, and mergeFrom reads tags in a loop
 * until tag 0 or an end-group tag. Nested messages are written only when non-null and are merged
 * into any instance already present when read. Enum-like int fields keep their previous value when
 * the wire holds a number outside the accepted range.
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
 * Holds only nested message classes and int constants; the LdapState_, LdapSearchScope_ and
 * LdapError_ groups at the bottom name the values that the event and search parsers accept for
 * their int fields.
 */
public interface Ldap {
    /**
     * Settings carried inside ApplySettings as field 2: three strings and three ints, all of which
     * writeTo emits on every serialization, even when they are empty or zero.
     */
    public final static class LdapClientSettings extends MessageNano {
        /**
         * Accepted values for encryption; mergeFrom stores only these three and ignores any other
         * number read from the wire, leaving the field unchanged.
         */
        public static final int LdapEncryption_None = 0;
        public static final int LdapEncryption_Ldaps = 1;
        public static final int LdapEncryption_Starttls = 2;
        /**
         * Accepted values for certStrategy, 0 to 3; other numbers read from the wire are dropped
         * in the same way as for encryption.
         */
        public static final int LdapCertStrategy_Never = 0;
        public static final int LdapCertStrategy_Hard = 1;
        public static final int LdapCertStrategy_Demand = 2;
        public static final int LdapCertStrategy_Allow = 3;

        /**
         * One zero-length array shared by all callers, created on first request; volatile so a
         * thread that reads it as non-null also sees a fully built array.
         */
        private static volatile LdapClientSettings[] _emptyArray;

        /**
         * Double-checked lazy init under the runtime-wide InternalNano.LAZY_INIT_LOCK: the
         * unlocked check keeps later calls free of locking, and the second check inside the lock
         * stops two threads that both saw null from each creating an array.
         */
        public static LdapClientSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LdapClientSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * clear sets all three strings to empty strings rather than null, and writeTo and
         * computeSerializedSize use them without a null check.
         */
        public String username;
        public String password;
        public String serverUrl;
        /**
         * Holds one of the LdapEncryption_ values; writeTo does not check the range, so any int is
         * written, but this class's mergeFrom keeps only 0 to 2.
         */
        public int encryption;
        public int certStrategy;
        /**
         * Written as a plain int32 with no unit or range applied here; a negative value costs ten
         * varint bytes plus the tag because int32 is sign-extended to 64 bits on the wire.
         */
        public int connectionTimeout;

        /**
         * Delegates to clear so that new and cleared instances share one set of defaults.
         */
        public LdapClientSettings() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining; setting cachedSize to
         * -1 marks the size cached by MessageNano as stale, so the next getCachedSize recomputes
         * it instead of reusing a value from before the reset.
         */
        public LdapClientSettings clear() {
            username = "";
            password = "";
            serverUrl = "";
            encryption = 0;
            certStrategy = 0;
            connectionTimeout = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields go out in number order with no default check, so an empty username still
            // costs two bytes: tag 10 then length 0.
            output.writeString(1, this.username);
            output.writeString(2, this.password);
            output.writeString(3, this.serverUrl);
            output.writeInt32(4, this.encryption);
            output.writeInt32(5, this.certStrategy);
            output.writeInt32(6, this.connectionTimeout);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must count exactly the bytes writeTo emits; MessageNano sizes output arrays and the
            // length prefix of a nested message from this total, so a field added to one method
            // but not the other produces corrupt output.
            int size = super.computeSerializedSize();
            // computeStringSize is one tag byte, the varint length and the UTF-8 bytes, so a
            // username of "abc" adds 1 + 1 + 3 = 5.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.username);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.password);
            size += CodedOutputByteBufferNano.computeStringSize(3, this.serverUrl);
            // An encryption of 1 adds 2 bytes, tag and one varint byte; a negative value would add
            // 11 because negative int32 values are sign-extended to ten varint bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.encryption);
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.certStrategy);
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.connectionTimeout);
            return size;
        }

        @Override
        public LdapClientSettings mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Each tag is the field number shifted left three bits plus the wire type, so 10 is
            // field 1 with type 2 (length-delimited) and 32 is field 4 with type 0 (varint);
            // readTag returns 0 when input ends.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags, and known field numbers arriving with the wrong wire type,
                        // are skipped and not kept, so re-serializing drops them;
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A later occurrence of the same field overwrites an earlier one, so with
                        // two usernames on the wire the last wins; merging into an already filled
                        // instance replaces only the fields that appear.
                        this.username = input.readString();
                        break;
                    }
                    case 18: {
                        this.password = input.readString();
                        break;
                    }
                    case 26: {
                        this.serverUrl = input.readString();
                        break;
                    }
                    case 32: {
                        // Only 0, 1 and 2 are stored; for 5 the inner switch matches no case and
                        // encryption keeps what it held before, which is 0 on a fresh instance.
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2: {
                                this.encryption = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 40: {
                        // Same filter as encryption but over 0 to 3; a value of 4 or -1 is read
                        // and discarded.
                        final int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                this.certStrategy = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 48: {
                        // connectionTimeout takes any int32 with no range filter.
                        this.connectionTimeout = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance; MessageNano.mergeFrom throws
         * InvalidProtocolBufferNanoException when the bytes are not a well-formed message, so no
         * partly filled object is returned.
         */
        public static LdapClientSettings parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LdapClientSettings(), data);
        }

        /**
         * Reads from an existing stream until tag 0 or an end-group tag; how much input belongs to
         * this message is decided by the caller, for example through a limit pushed on the stream.
         */
        public static LdapClientSettings parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new LdapClientSettings().mergeFrom(input);
        }
    }

    /**
     * One directory record of thirteen strings, used as the repeated element of OnLdapDataEvent.
     * Its field numbers and types match LdapDataMap one for one, so bytes written by either class
     * parse into the other.
     */
    public final static class LdapDataEntry extends MessageNano {
        private static volatile LdapDataEntry[] _emptyArray;

        public static LdapDataEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LdapDataEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All thirteen strings default to empty and are written unconditionally as fields 1 to 13
         * in declaration order.
         */
        public String displayName;
        public String firstName;
        public String lastName;
        public String softphone;
        public String jobTitle;
        public String department;
        public String city;
        public String workPhone;
        public String officePhone;
        public String homePhone;
        public String mobilePhone;
        public String email;
        public String jabber;

        public LdapDataEntry() {
            clear();
        }

        /**
         * Resets all thirteen strings to empty and invalidates the cached size; callers reusing an
         * instance for another record should call this first, since mergeFrom alone keeps fields
         * the new bytes omit.
         */
        public LdapDataEntry clear() {
            displayName = "";
            firstName = "";
            lastName = "";
            softphone = "";
            jobTitle = "";
            department = "";
            city = "";
            workPhone = "";
            officePhone = "";
            homePhone = "";
            mobilePhone = "";
            email = "";
            jabber = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field numbers 1 to 13 all fit a one-byte tag, since 13 << 3 | 2 is 106, below 128;
            // an entry whose fields are all empty therefore serializes to 13 × 2 = 26 bytes.
            output.writeString(1, this.displayName);
            output.writeString(2, this.firstName);
            output.writeString(3, this.lastName);
            output.writeString(4, this.softphone);
            output.writeString(5, this.jobTitle);
            output.writeString(6, this.department);
            output.writeString(7, this.city);
            output.writeString(8, this.workPhone);
            output.writeString(9, this.officePhone);
            output.writeString(10, this.homePhone);
            output.writeString(11, this.mobilePhone);
            output.writeString(12, this.email);
            output.writeString(13, this.jabber);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo field by field; when a field is added or renumbered both lists must
            // change together.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.displayName);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.firstName);
            size += CodedOutputByteBufferNano.computeStringSize(3, this.lastName);
            size += CodedOutputByteBufferNano.computeStringSize(4, this.softphone);
            size += CodedOutputByteBufferNano.computeStringSize(5, this.jobTitle);
            size += CodedOutputByteBufferNano.computeStringSize(6, this.department);
            size += CodedOutputByteBufferNano.computeStringSize(7, this.city);
            size += CodedOutputByteBufferNano.computeStringSize(8, this.workPhone);
            size += CodedOutputByteBufferNano.computeStringSize(9, this.officePhone);
            size += CodedOutputByteBufferNano.computeStringSize(10, this.homePhone);
            size += CodedOutputByteBufferNano.computeStringSize(11, this.mobilePhone);
            size += CodedOutputByteBufferNano.computeStringSize(12, this.email);
            size += CodedOutputByteBufferNano.computeStringSize(13, this.jabber);
            return size;
        }

        @Override
        public LdapDataEntry mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Tags here run from 10 to 106 in steps of 8, one per field number, all wire type 2;
            // any other tag falls to the default branch and is skipped.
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
                        this.displayName = input.readString();
                        break;
                    }
                    case 18: {
                        this.firstName = input.readString();
                        break;
                    }
                    case 26: {
                        this.lastName = input.readString();
                        break;
                    }
                    case 34: {
                        this.softphone = input.readString();
                        break;
                    }
                    case 42: {
                        this.jobTitle = input.readString();
                        break;
                    }
                    case 50: {
                        this.department = input.readString();
                        break;
                    }
                    case 58: {
                        this.city = input.readString();
                        break;
                    }
                    case 66: {
                        this.workPhone = input.readString();
                        break;
                    }
                    case 74: {
                        this.officePhone = input.readString();
                        break;
                    }
                    case 82: {
                        this.homePhone = input.readString();
                        break;
                    }
                    case 90: {
                        this.mobilePhone = input.readString();
                        break;
                    }
                    case 98: {
                        this.email = input.readString();
                        break;
                    }
                    case 106: {
                        // jabber is field 13: 13 << 3 is 104, plus wire type 2 gives 106.
                        this.jabber = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Fresh-instance parse of a byte array; malformed input throws rather than yielding a
         * partial entry.
         */
        public static LdapDataEntry parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LdapDataEntry(), data);
        }

        /**
         * Stream variant: reads until tag 0 or an end-group tag, so the caller must bound the
         * stream when entries are packed with other data.
         */
        public static LdapDataEntry parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new LdapDataEntry().mergeFrom(input);
        }
    }

    /**
     * Same thirteen string fields and numbers as LdapDataEntry, but carried as the ldapDataMap of
     * a SetDataMap request rather than in event results.
     */
    public final static class LdapDataMap extends MessageNano {
        private static volatile LdapDataMap[] _emptyArray;

        public static LdapDataMap[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LdapDataMap[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Like LdapDataEntry, each string defaults to empty and is never left null by clear.
         */
        public String displayName;
        public String firstName;
        public String lastName;
        public String softphone;
        public String jobTitle;
        public String department;
        public String city;
        public String workPhone;
        public String officePhone;
        public String homePhone;
        public String mobilePhone;
        public String email;
        public String jabber;

        public LdapDataMap() {
            clear();
        }

        /**
         * Returns this after resetting every field and marking the cached size stale.
         */
        public LdapDataMap clear() {
            displayName = "";
            firstName = "";
            lastName = "";
            softphone = "";
            jobTitle = "";
            department = "";
            city = "";
            workPhone = "";
            officePhone = "";
            homePhone = "";
            mobilePhone = "";
            email = "";
            jabber = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes all thirteen fields even when empty, so the byte length of a map with only
            // displayName set is still at least 26 bytes plus that name's length.
            output.writeString(1, this.displayName);
            output.writeString(2, this.firstName);
            output.writeString(3, this.lastName);
            output.writeString(4, this.softphone);
            output.writeString(5, this.jobTitle);
            output.writeString(6, this.department);
            output.writeString(7, this.city);
            output.writeString(8, this.workPhone);
            output.writeString(9, this.officePhone);
            output.writeString(10, this.homePhone);
            output.writeString(11, this.mobilePhone);
            output.writeString(12, this.email);
            output.writeString(13, this.jabber);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Keep in step with writeTo; SetDataMap uses this total as the length prefix of field
            // 2.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.displayName);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.firstName);
            size += CodedOutputByteBufferNano.computeStringSize(3, this.lastName);
            size += CodedOutputByteBufferNano.computeStringSize(4, this.softphone);
            size += CodedOutputByteBufferNano.computeStringSize(5, this.jobTitle);
            size += CodedOutputByteBufferNano.computeStringSize(6, this.department);
            size += CodedOutputByteBufferNano.computeStringSize(7, this.city);
            size += CodedOutputByteBufferNano.computeStringSize(8, this.workPhone);
            size += CodedOutputByteBufferNano.computeStringSize(9, this.officePhone);
            size += CodedOutputByteBufferNano.computeStringSize(10, this.homePhone);
            size += CodedOutputByteBufferNano.computeStringSize(11, this.mobilePhone);
            size += CodedOutputByteBufferNano.computeStringSize(12, this.email);
            size += CodedOutputByteBufferNano.computeStringSize(13, this.jabber);
            return size;
        }

        @Override
        public LdapDataMap mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // When read through SetDataMap, readMessage limits input to the nested length, so
            // readTag returns 0 at that limit and control goes back to the outer loop.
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
                        this.displayName = input.readString();
                        break;
                    }
                    case 18: {
                        this.firstName = input.readString();
                        break;
                    }
                    case 26: {
                        this.lastName = input.readString();
                        break;
                    }
                    case 34: {
                        this.softphone = input.readString();
                        break;
                    }
                    case 42: {
                        this.jobTitle = input.readString();
                        break;
                    }
                    case 50: {
                        this.department = input.readString();
                        break;
                    }
                    case 58: {
                        this.city = input.readString();
                        break;
                    }
                    case 66: {
                        this.workPhone = input.readString();
                        break;
                    }
                    case 74: {
                        this.officePhone = input.readString();
                        break;
                    }
                    case 82: {
                        this.homePhone = input.readString();
                        break;
                    }
                    case 90: {
                        this.mobilePhone = input.readString();
                        break;
                    }
                    case 98: {
                        this.email = input.readString();
                        break;
                    }
                    case 106: {
                        this.jabber = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a standalone LdapDataMap from bytes, throwing on malformed input.
         */
        public static LdapDataMap parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LdapDataMap(), data);
        }

        /**
         * Parses from a stream until tag 0 or an end-group tag.
         */
        public static LdapDataMap parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new LdapDataMap().mergeFrom(input);
        }
    }

    /**
     * Request envelope: phoneHandle in field 1 plus up to six optional sub-requests in fields 2 to
     * 7. Nothing here limits it to one sub-request; every non-null one is written and every one
     * present on the wire is parsed.
     */
    public final static class LdapApi extends MessageNano {
        private static volatile LdapApi[] _emptyArray;

        public static LdapApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LdapApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Written even when 0, as tag 8 followed by one varint byte.
         */
        public int phoneHandle;
        /**
         * A null sub-request means absent: writeTo skips it, and mergeFrom creates it only when
         * its tag appears.
         */
        public ApplySettings applySettings;
        public CreateClient createClient;
        public Connect connect;
        public Disconnect disconnect;
        public SetDataMap setDataMap;
        public Search search;

        public LdapApi() {
            clear();
        }

        /**
         * Sets sub-requests to null rather than to empty instances, so a cleared envelope
         * serializes to just the phoneHandle field, two bytes when it is 0.
         */
        public LdapApi clear() {
            phoneHandle = 0;
            applySettings = null;
            createClient = null;
            connect = null;
            disconnect = null;
            setDataMap = null;
            search = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Pairs an ldapClientHandle with an optional LdapClientSettings in field 2.
         */
        public static final class ApplySettings extends MessageNano {
            private static volatile ApplySettings[] _emptyArray;

            /**
             * Returns one zero-length array shared by all callers, built lazily under the same
             * lock as the outer classes.
             */
            public static ApplySettings[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ApplySettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Always written as field 1, including 0.
             */
            public int ldapClientHandle;
            public LdapClientSettings settings;

            public ApplySettings() {
                clear();
            }

            /**
             * settings becomes null, so after clear no settings message is written until one is
             * assigned.
             */
            public ApplySettings clear() {
                ldapClientHandle = 0;
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // The handle is always written; settings only when set, as tag 18, a varint length
                // taken from its serialized size, then its own bytes.
                output.writeInt32(1, this.ldapClientHandle);
                if (this.settings != null) {
                    output.writeMessage(2, this.settings);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.ldapClientHandle);
                if (this.settings != null) {
                    // computeMessageSize adds a tag byte, the length varint and the nested size; a
                    // settings object with all defaults is 12 bytes (three empty strings and three
                    // zero ints at 2 bytes each), so it adds 1 + 1 + 12 = 14.
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
                }
                return size;
            }

            @Override
            public ApplySettings mergeFrom(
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
                        // Tag 8 is field 1 as a varint.
                        case 8: {
                            this.ldapClientHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            // A second field 2 on the wire merges into the existing settings
                            // instead of replacing it, so values from the first copy survive
                            // unless the second copy carries those fields too.
                            if (this.settings == null) {
                                this.settings = new LdapClientSettings();
                            }
                            input.readMessage(this.settings);
                            break;
                        }
                    }
                }
            }

            public static ApplySettings parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ApplySettings(), data);
            }

            public static ApplySettings parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ApplySettings().mergeFrom(input);
            }
        }

        /**
         * Carries no fields; when set on LdapApi only its presence is encoded, as tag 26 followed
         * by length 0.
         */
        public static final class CreateClient extends MessageNano {
            private static volatile CreateClient[] _emptyArray;

            public static CreateClient[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateClient[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateClient() {
                clear();
            }

            /**
             * Only invalidates the cached size, since there are no fields to reset.
             */
            public CreateClient clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Skips every tag, so any content found inside this message on the wire is read past
             * and discarded.
             */
            @Override
            public CreateClient mergeFrom(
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

            /**
             * Parses from bytes; the result holds nothing beyond the fact that parsing succeeded.
             */
            public static CreateClient parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateClient(), data);
            }

            public static CreateClient parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new CreateClient().mergeFrom(input);
            }
        }

        /**
         * Holds only an ldapClientHandle in field 1.
         */
        public static final class Connect extends MessageNano {
            private static volatile Connect[] _emptyArray;

            public static Connect[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Connect[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int ldapClientHandle;

            public Connect() {
                clear();
            }

            /**
             * Resets the handle to 0 and marks the cached size stale.
             */
            public Connect clear() {
                ldapClientHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.ldapClientHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // A handle of 300 needs two varint bytes, since it exceeds 127, so with the tag
                // this field costs 3 bytes; handles 0 to 127 cost 2.
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.ldapClientHandle);
                return size;
            }

            @Override
            public Connect mergeFrom(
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
                            // Later occurrences overwrite earlier ones; the last handle on the
                            // wire wins.
                            this.ldapClientHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static Connect parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Connect(), data);
            }

            public static Connect parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Connect().mergeFrom(input);
            }
        }

        /**
         * Same single-field layout as Connect, so the bytes of one parse as the other; only the
         * LdapApi field number, 5 here against 4, tells them apart.
         */
        public static final class Disconnect extends MessageNano {
            private static volatile Disconnect[] _emptyArray;

            public static Disconnect[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Disconnect[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int ldapClientHandle;

            public Disconnect() {
                clear();
            }

            public Disconnect clear() {
                ldapClientHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Always written, so a Disconnect with handle 0 is 2 bytes, not empty.
                output.writeInt32(1, this.ldapClientHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.ldapClientHandle);
                return size;
            }

            @Override
            public Disconnect mergeFrom(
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
                            this.ldapClientHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static Disconnect parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Disconnect(), data);
            }

            public static Disconnect parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Disconnect().mergeFrom(input);
            }
        }

        /**
         * Pairs an ldapClientHandle with an optional LdapDataMap in field 2, the same shape
         * ApplySettings uses for its settings.
         */
        public static final class SetDataMap extends MessageNano {
            private static volatile SetDataMap[] _emptyArray;

            public static SetDataMap[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetDataMap[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int ldapClientHandle;
            public LdapDataMap ldapDataMap;

            public SetDataMap() {
                clear();
            }

            public SetDataMap clear() {
                ldapClientHandle = 0;
                // Null until assigned or read, so a cleared request writes only the handle.
                ldapDataMap = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // The map goes out only when non-null, as tag 18, length, then its thirteen
                // fields.
                output.writeInt32(1, this.ldapClientHandle);
                if (this.ldapDataMap != null) {
                    output.writeMessage(2, this.ldapDataMap);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.ldapClientHandle);
                if (this.ldapDataMap != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.ldapDataMap);
                }
                return size;
            }

            @Override
            public SetDataMap mergeFrom(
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
                            this.ldapClientHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            // Created on the first field-2 tag and merged into afterwards, so two
                            // maps on the wire combine, with later non-empty fields overwriting
                            // earlier ones.
                            if (this.ldapDataMap == null) {
                                this.ldapDataMap = new LdapDataMap();
                            }
                            input.readMessage(this.ldapDataMap);
                            break;
                        }
                    }
                }
            }

            public static SetDataMap parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetDataMap(), data);
            }

            public static SetDataMap parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SetDataMap().mergeFrom(input);
            }
        }

        /**
         * Search request: a handle, two strings and three ints; scopeSetting is filtered on read
         * to the LdapSearchScope_ range, while timeout and maxsize pass through unchecked.
         */
        public static final class Search extends MessageNano {
            private static volatile Search[] _emptyArray;

            public static Search[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Search[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int ldapClientHandle;
            public String searchPattern;
            public String rootDn;
            /**
             * Holds an LdapSearchScope_ value; writeTo emits any int, but mergeFrom keeps only 0
             * to 3.
             */
            public int scopeSetting;
            public int timeout;
            public int maxsize;

            public Search() {
                clear();
            }

            /**
             * Both strings become empty and all ints 0, which for scopeSetting equals
             * LdapSearchScope_Base.
             */
            public Search clear() {
                ldapClientHandle = 0;
                searchPattern = "";
                rootDn = "";
                scopeSetting = 0;
                timeout = 0;
                maxsize = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Six fields in number order, all written with no default check; with every field
                // at its default the message is 12 bytes.
                output.writeInt32(1, this.ldapClientHandle);
                output.writeString(2, this.searchPattern);
                output.writeString(3, this.rootDn);
                output.writeInt32(4, this.scopeSetting);
                output.writeInt32(5, this.timeout);
                output.writeInt32(6, this.maxsize);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Must match writeTo: one int and two strings, then three ints, each costing a tag
                // byte plus its value.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.ldapClientHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.searchPattern);
                size += CodedOutputByteBufferNano.computeStringSize(3, this.rootDn);
                size += CodedOutputByteBufferNano.computeInt32Size(4, this.scopeSetting);
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.timeout);
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.maxsize);
                return size;
            }

            @Override
            public Search mergeFrom(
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
                            this.ldapClientHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.searchPattern = input.readString();
                            break;
                        }
                        case 26: {
                            this.rootDn = input.readString();
                            break;
                        }
                        case 32: {
                            // Only 0 to 3 are stored, the same values as LdapSearchScope_Base
                            // through LdapSearchScope_Children; 4 or -1 leaves scopeSetting as it
                            // was.
                            final int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3: {
                                    this.scopeSetting = value;
                                    break;
                                }
                            }
                            break;
                        }
                        case 40: {
                            // No range filter: a negative timeout is accepted as read.
                            this.timeout = input.readInt32();
                            break;
                        }
                        case 48: {
                            // maxsize is stored as read, with no check against zero or negative
                            // values.
                            this.maxsize = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a standalone Search from bytes, throwing on malformed input.
             */
            public static Search parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Search(), data);
            }

            public static Search parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Search().mergeFrom(input);
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // phoneHandle is always field 1; sub-requests follow in fixed field order 2 to 7,
            // whichever order they were assigned in.
            output.writeInt32(1, this.phoneHandle);
            if (this.applySettings != null) {
                output.writeMessage(2, this.applySettings);
            }
            if (this.createClient != null) {
                output.writeMessage(3, this.createClient);
            }
            if (this.connect != null) {
                output.writeMessage(4, this.connect);
            }
            if (this.disconnect != null) {
                output.writeMessage(5, this.disconnect);
            }
            if (this.setDataMap != null) {
                output.writeMessage(6, this.setDataMap);
            }
            if (this.search != null) {
                output.writeMessage(7, this.search);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each present sub-request adds its tag byte, length varint and body; an empty
            // CreateClient adds exactly 2.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            if (this.applySettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.applySettings);
            }
            if (this.createClient != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.createClient);
            }
            if (this.connect != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.connect);
            }
            if (this.disconnect != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.disconnect);
            }
            if (this.setDataMap != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.setDataMap);
            }
            if (this.search != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.search);
            }
            return size;
        }

        @Override
        public LdapApi mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Tags 18 through 58 are fields 2 to 7, each length-delimited; each case creates its
            // sub-message on first sight and merges into it on any repeat.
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
                        if (this.applySettings == null) {
                            this.applySettings = new ApplySettings();
                        }
                        input.readMessage(this.applySettings);
                        break;
                    }
                    case 26: {
                        if (this.createClient == null) {
                            this.createClient = new CreateClient();
                        }
                        input.readMessage(this.createClient);
                        break;
                    }
                    case 34: {
                        if (this.connect == null) {
                            this.connect = new Connect();
                        }
                        input.readMessage(this.connect);
                        break;
                    }
                    case 42: {
                        if (this.disconnect == null) {
                            this.disconnect = new Disconnect();
                        }
                        input.readMessage(this.disconnect);
                        break;
                    }
                    case 50: {
                        if (this.setDataMap == null) {
                            this.setDataMap = new SetDataMap();
                        }
                        input.readMessage(this.setDataMap);
                        break;
                    }
                    case 58: {
                        if (this.search == null) {
                            this.search = new Search();
                        }
                        input.readMessage(this.search);
                        break;
                    }
                }
            }
        }

        /**
         * Entry point for a whole request buffer; throws InvalidProtocolBufferNanoException on
         * malformed bytes.
         */
        public static LdapApi parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LdapApi(), data);
        }

        public static LdapApi parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new LdapApi().mergeFrom(input);
        }
    }

    /**
     * Event envelope: phoneHandle plus optional data, state-change and error events in fields 2 to
     * 4, written and read the same way as LdapApi.
     */
    public final static class LdapEvents extends MessageNano {
        private static volatile LdapEvents[] _emptyArray;

        public static LdapEvents[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LdapEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int phoneHandle;
        /**
         * Field 2; the wire carries only field numbers, so these Java names do not affect the
         * bytes.
         */
        public OnLdapDataEvent ldapData;
        public OnStateChangedEvent onStateChanged;
        public OnErrorEvent onError;

        public LdapEvents() {
            clear();
        }

        /**
         * All three events become null, so only the phoneHandle is written after a clear.
         */
        public LdapEvents clear() {
            phoneHandle = 0;
            ldapData = null;
            onStateChanged = null;
            onError = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Carries an ldapClientHandle and a repeated list of LdapDataEntry, each entry written as
         * its own field 2 rather than as one packed block.
         */
        public static final class OnLdapDataEvent extends MessageNano {
            private static volatile OnLdapDataEvent[] _emptyArray;

            public static OnLdapDataEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnLdapDataEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int ldapClientHandle;
            /**
             * Starts as the shared zero-length array from LdapDataEntry.emptyArray, so the empty
             * case allocates nothing; mergeFrom replaces it with a new array rather than growing
             * it in place.
             */
            public LdapDataEntry[] dataEntry;

            public OnLdapDataEvent() {
                clear();
            }

            public OnLdapDataEvent clear() {
                ldapClientHandle = 0;
                // Resets the list to the shared empty array instead of null, so readers can take
                // the length without a null check after a clear.
                dataEntry = LdapDataEntry.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.ldapClientHandle);
                // Null elements are skipped on write, so an array holding a, null and b serializes
                // as two entries and parses back with length 2.
                if (this.dataEntry != null && this.dataEntry.length > 0) {
                    for (int i = 0; i < this.dataEntry.length; i++) {
                        final LdapDataEntry element = this.dataEntry[i];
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
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.ldapClientHandle);
                // Skips the same null elements as writeTo, so the size matches the bytes written.
                if (this.dataEntry != null && this.dataEntry.length > 0) {
                    for (int i = 0; i < this.dataEntry.length; i++) {
                        final LdapDataEntry element = this.dataEntry[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public OnLdapDataEvent mergeFrom(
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
                            this.ldapClientHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            // getRepeatedFieldArrayLength counts how many consecutive field-2
                            // entries follow, starting with the current one, then rewinds the
                            // input so they can be read here; this lets the array be sized once
                            // per run of entries.
                            final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                                    input, 18);
                            // New entries are appended after any read earlier: with 2 already held
                            // and a run of 3, newArray has length 5, slots 0 and 1 are copied and
                            // slots 2 to 4 are read.
                            int i = this.dataEntry == null ? 0 : this.dataEntry.length;
                            final LdapDataEntry[] newArray = new LdapDataEntry[i + repeatedFieldArrayLength];
                            if (i != 0) {
                                System.arraycopy(this.dataEntry, 0, newArray, 0, i);
                            }
                            // Between entries the loop consumes the next tag, known to be 18 from
                            // the count; the last entry is read outside the loop without reading a
                            // tag, so the outer loop's readTag sees whatever follows the run.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new LdapDataEntry();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new LdapDataEntry();
                            input.readMessage(newArray[i]);
                            // Assigned only after the whole run is read, so the field holds a
                            // complete array once this case finishes.
                            this.dataEntry = newArray;
                            break;
                        }
                    }
                }
            }

            public static OnLdapDataEvent parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnLdapDataEvent(), data);
            }

            public static OnLdapDataEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new OnLdapDataEvent().mergeFrom(input);
            }
        }

        /**
         * Reports a state for one ldapClientHandle; accepted state values 0 to 2 match
         * LdapState_Disconnected through LdapState_Connected.
         */
        public static final class OnStateChangedEvent extends MessageNano {
            private static volatile OnStateChangedEvent[] _emptyArray;

            public static OnStateChangedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int ldapClientHandle;
            public int state;

            public OnStateChangedEvent() {
                clear();
            }

            public OnStateChangedEvent clear() {
                ldapClientHandle = 0;
                state = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.ldapClientHandle);
                // The state is written even when 0, so receivers always see field 2.
                output.writeInt32(2, this.state);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.ldapClientHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.state);
                return size;
            }

            @Override
            public OnStateChangedEvent mergeFrom(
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
                            this.ldapClientHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            // An out-of-range state such as 3 is ignored and state keeps its
                            // previous value, so a fresh instance reports 0 for it.
                            final int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2: {
                                    this.state = value;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
            }

            public static OnStateChangedEvent parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnStateChangedEvent(), data);
            }

            public static OnStateChangedEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new OnStateChangedEvent().mergeFrom(input);
            }
        }

        /**
         * Error report with a code in errorType, accepted on read as the LdapError_ values 0 to 3,
         * and free text in errorText.
         */
        public static final class OnErrorEvent extends MessageNano {
            private static volatile OnErrorEvent[] _emptyArray;

            public static OnErrorEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int ldapClientHandle;
            public int errorType;
            public String errorText;

            public OnErrorEvent() {
                clear();
            }

            public OnErrorEvent clear() {
                ldapClientHandle = 0;
                errorType = 0;
                errorText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.ldapClientHandle);
                // errorType and errorText are both written even at 0 and empty, so an event with
                // no details is still 6 bytes with handle 0.
                output.writeInt32(2, this.errorType);
                output.writeString(3, this.errorText);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.ldapClientHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorType);
                size += CodedOutputByteBufferNano.computeStringSize(3, this.errorText);
                return size;
            }

            @Override
            public OnErrorEvent mergeFrom(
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
                            this.ldapClientHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            // Only 0 to 3 are stored; any other code leaves errorType as it was, 0
                            // on a fresh instance.
                            final int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3: {
                                    this.errorType = value;
                                    break;
                                }
                            }
                            break;
                        }
                        case 26: {
                            // The text is taken as read, with no length limit beyond the enclosing
                            // message.
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            public static OnErrorEvent parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnErrorEvent(), data);
            }

            public static OnErrorEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new OnErrorEvent().mergeFrom(input);
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // phoneHandle is always written, then each non-null event in field order 2 to 4;
            // setting several events on one envelope writes all of them.
            output.writeInt32(1, this.phoneHandle);
            if (this.ldapData != null) {
                output.writeMessage(2, this.ldapData);
            }
            if (this.onStateChanged != null) {
                output.writeMessage(3, this.onStateChanged);
            }
            if (this.onError != null) {
                output.writeMessage(4, this.onError);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Counts the same fields writeTo emits, null events excluded, so LdapEvents can be
            // nested or framed by this length.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            if (this.ldapData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.ldapData);
            }
            if (this.onStateChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.onStateChanged);
            }
            if (this.onError != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.onError);
            }
            return size;
        }

        @Override
        public LdapEvents mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Tags 18, 26 and 34 are fields 2 to 4; each event is created on first sight and
            // merged into on any repeat, which for ldapData appends further entries to dataEntry.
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
                        if (this.ldapData == null) {
                            this.ldapData = new OnLdapDataEvent();
                        }
                        input.readMessage(this.ldapData);
                        break;
                    }
                    case 26: {
                        if (this.onStateChanged == null) {
                            this.onStateChanged = new OnStateChangedEvent();
                        }
                        input.readMessage(this.onStateChanged);
                        break;
                    }
                    case 34: {
                        if (this.onError == null) {
                            this.onError = new OnErrorEvent();
                        }
                        input.readMessage(this.onError);
                        break;
                    }
                }
            }
        }

        /**
         * Entry point for a whole event buffer; throws InvalidProtocolBufferNanoException on
         * malformed bytes.
         */
        public static LdapEvents parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LdapEvents(), data);
        }

        public static LdapEvents parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new LdapEvents().mergeFrom(input);
        }
    }

    /**
     * Values for OnStateChangedEvent.state; mergeFrom there keeps only these three.
     */
    public static final int LdapState_Disconnected = 0;
    public static final int LdapState_Connecting = 1;
    public static final int LdapState_Connected = 2;
    /**
     * Values for Search.scopeSetting, accepted as 0 to 3 on read.
     */
    public static final int LdapSearchScope_Base = 0;
    public static final int LdapSearchScope_OneLevel = 1;
    public static final int LdapSearchScope_SubTree = 2;
    public static final int LdapSearchScope_Children = 3;
    /**
     * Values for OnErrorEvent.errorType; NoError is 0, the same as the field default, so an error
     * event whose code is absent or rejected parses as NoError.
     */
    public static final int LdapError_NoError = 0;
    public static final int LdapError_ConnectionError = 1;
    public static final int LdapError_SearchError = 2;
    public static final int LdapError_NoResults = 3;
}
