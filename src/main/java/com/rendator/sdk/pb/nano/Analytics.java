/*
 * Defines protocol-buffer nano message classes for an analytics channel. There are settings and
 * statistics payloads, a command envelope AnalyticsApi whose optional nested messages are Open,
 * Close, SendReport, three Set*Stats messages and Process, and an event envelope AnalyticsEvents
 * that carries connection-failure and report-response events. Every class follows the same cycle:
 * the constructor calls clear() to set defaults and reset cachedSize, writeTo emits fields in
 * field-number order, computeSerializedSize mirrors writeTo, and mergeFrom reads tags until input
 * ends. Nested messages are written with a length prefix taken from their own computed size, so a
 * parent's size depends on each child's computeSerializedSize. Both parseFrom overloads start from
 * a freshly cleared instance, while calling mergeFrom on an existing instance only overlays the
 * fields present in the input.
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
 * The interface only serves as a namespace for the static nested message classes. It declares no
 * methods or constants of its own, so nothing implements it for behaviour.
 */
public interface Analytics {

	/**
	 * Holds four string fields numbered 1 to 4, all length-delimited on the wire. It appears only
	 * as field 1 of AnalyticsApi.Open. The Java declaration order differs from the field numbers,
	 * so match fields by number when changing the wire layout.
	 */
	public static final class AnalyticsSettings extends MessageNano {
	    /**
	     * This is a lazily created zero-length array shared by every caller of emptyArray(). It is
	     * volatile so the double-checked read outside the lock sees a fully published array.
	     */
	    private static volatile AnalyticsSettings[] _emptyArray;
	    /**
	     * Uses double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK. The array
	     * is allocated at most once and the same instance is returned on every later call, so
	     * callers must not rely on getting a fresh array.
	     */
	    public static AnalyticsSettings[] emptyArray() {
	        if (_emptyArray == null) {
	            synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                if (_emptyArray == null) {
	                    _emptyArray = new AnalyticsSettings[0];
	                }
	            }
	        }
	        return _emptyArray;
	    }

	    /**
	     * Wire field 1 (tag 10).
	     */
	    public String serverURL;
	    /**
	     * Wire field 4 (tag 34), even though it is declared second. writeTo, computeSerializedSize
	     * and mergeFrom all use the number 4 for it.
	     */
	    public String strettoUserName;
	    public String httpUserName;
	    public String httpPassword;

	    /**
	     * Routing construction through clear() means a new instance has the same defaults as a
	     * reset one: empty strings and an invalid cached size.
	     */
	    public AnalyticsSettings() {
	        clear();
	    }

	    /**
	     * Resets every field to its default and returns this, so calls can be chained. Strings
	     * become "" rather than null, which means a freshly constructed or cleared instance passes
	     * non-null values to the unconditional writeString calls in writeTo.
	     */
	    public AnalyticsSettings clear() {
	        serverURL = "";
	        httpUserName = "";
	        httpPassword = "";
	        strettoUserName = "";
	        // -1 marks the size cached by the MessageNano base as stale, so the next
	        // getSerializedSize call recomputes it. Without this reset a reused instance could
	        // report the length of its old contents, which would corrupt the length prefix when
	        // the message is nested.
	        cachedSize = -1;
	        return this;
	    }

	    /**
	     * Writes all four strings, even empty ones, so an empty string still costs two bytes: the
	     * tag and a zero length. The order here must stay in step with computeSerializedSize,
	     * because a parent writes the length prefix before this method runs.
	     */
	    @Override
	    public void writeTo(CodedOutputByteBufferNano output)
	            throws IOException {
	        output.writeString(1, this.serverURL);
	        output.writeString(2, this.httpUserName);
	        output.writeString(3, this.httpPassword);
	        output.writeString(4, this.strettoUserName);
	        // Appends whatever the base class writes after the declared fields. For a plain
	        // MessageNano subclass this adds no bytes.
	        super.writeTo(output);
	    }

	    /**
	     * Must count exactly the bytes writeTo produces. Each string costs one tag byte, a varint
	     * length and its UTF-8 bytes. With all four fields empty the total is 4 × 2 = 8 bytes; a
	     * 20-character ASCII serverURL adds 20, giving 28. Non-ASCII characters count more than
	     * one byte each.
	     */
	    @Override
	    protected int computeSerializedSize() {
	        int size = super.computeSerializedSize();
	        size += CodedOutputByteBufferNano
	                .computeStringSize(1, this.serverURL);
	        size += CodedOutputByteBufferNano
	                .computeStringSize(2, this.httpUserName);
	        size += CodedOutputByteBufferNano
	                .computeStringSize(3, this.httpPassword);
	        size += CodedOutputByteBufferNano
	                .computeStringSize(4, this.strettoUserName);
	        return size;
	    }

	    /**
	     * Reads tag after tag and assigns matching fields in place, without clearing first. A
	     * field that is absent from the input keeps its current value, and a field that appears
	     * twice ends with the last value read.
	     */
	    @Override
	    public AnalyticsSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
	        while (true) {
	        	// readTag returns 0 at the end of the buffer, and also at the limit pushed when
	        	// this message is read as a nested message of Open. The loop relies on that to
	        	// stop.
	        	int tag = input.readTag();
	            switch (tag) {
	            case 0:
	                return this;
	            // Tag 10 is (1 << 3) | 2: field 1 with the length-delimited wire type. Field 1
	            // sent with any other wire type does not match this case and falls to default.
	            case 10:
	            	this.serverURL = input.readString();
	                break;
	            case 18:
	            	this.httpUserName = input.readString();
	                break;
	            case 26:
	            	this.httpPassword = input.readString();
	                break;
	            case 34:
	            	this.strettoUserName = input.readString();
	                break;
	            // Unknown field numbers and unexpected wire types are skipped and not kept, so
	            // re-serializing drops them. parseUnknownField returns false when it meets an
	            // end-group tag, which ends this message.
	            default:
	                if (!WireFormatNano.parseUnknownField(input, tag)) {
	                    return this;
	                }
	                break;
	            }
	        }
	    }

	    /**
	     * Wraps the whole array as input and parses it into a new instance. Malformed or truncated
	     * data surfaces as InvalidProtocolBufferNanoException rather than a partly filled object.
	     */
	    public static AnalyticsSettings parseFrom(byte[] data)
	    		throws InvalidProtocolBufferNanoException {
	        return MessageNano.mergeFrom(new AnalyticsSettings(), data);
	    }

	    /**
	     * Parses from the stream's current position up to its end or its current limit into a new,
	     * cleared instance.
	     */
	    public static AnalyticsSettings parseFrom(CodedInputByteBufferNano input)
	    		throws IOException {
	        return new AnalyticsSettings().mergeFrom(input);
	    }
	}

	/**
	 * Holds nine strings and one int32, numbered 1 to 10 in declaration order. It appears only as
	 * field 2 of AnalyticsApi.Open.
	 */
	public static final class GeneralStats extends MessageNano {
	    private static volatile GeneralStats[] _emptyArray;
	    public static GeneralStats[] emptyArray() {
	        if (_emptyArray == null) {
	            synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                if (_emptyArray == null) {
	                    _emptyArray = new GeneralStats[0];
	                }
	            }
	        }
	        return _emptyArray;
	    }

	    public String deviceUUID;
	    public String clientVersion;
	    /**
	     * Wire field 3 (tag 24), encoded as a varint. A negative value is sign-extended and takes
	     * 10 bytes plus the tag.
	     */
	    public int installationDate;
	    public String osType;
	    public String osVersion;
	    public String hardwareModel;
	    public String publicIPAddress;
	    public String launchTime;
	    public String language;
	    public String timezone;

	    public GeneralStats() {
	        clear();
	    }

	    /**
	     * Restores defaults: nine empty strings, a zero date and an invalid cached size. A reused
	     * instance must go through this before being refilled, because mergeFrom alone keeps
	     * fields that the new input lacks.
	     */
	    public GeneralStats clear() {
	        deviceUUID = "";
	        clientVersion = "";
	        installationDate = 0;
	        osType = "";
	        osVersion = "";
	        hardwareModel = "";
	        publicIPAddress = "";
	        launchTime = "";
	        language = "";
	        timezone = "";
	        cachedSize = -1;
	        return this;
	    }

	    /**
	     * Every field is written, including empty strings and a zero date, so the output always
	     * carries all ten tags.
	     */
	    @Override
	    public void writeTo(CodedOutputByteBufferNano output)
	            throws IOException {
	        output.writeString(1, this.deviceUUID);
	        output.writeString(2, this.clientVersion);
	        // Written as a varint even when it is 0, which costs two bytes.
	        output.writeInt32(3, this.installationDate);
	        output.writeString(4, this.osType);
	        output.writeString(5, this.osVersion);
	        output.writeString(6, this.hardwareModel);
	        output.writeString(7, this.publicIPAddress);
	        output.writeString(8, this.launchTime);
	        output.writeString(9, this.language);
	        output.writeString(10, this.timezone);
	        super.writeTo(output);
	    }

	    /**
	     * Mirrors writeTo field for field. With every field at its default, the nine strings cost
	     * 2 bytes each and the zero int32 costs 2, for 20 bytes in total. Field 10 still has a
	     * one-byte tag (82), so the tag size never grows here.
	     */
	    @Override
	    protected int computeSerializedSize() {
	        int size = super.computeSerializedSize();
	        size += CodedOutputByteBufferNano
	                .computeStringSize(1, this.deviceUUID);
	        size += CodedOutputByteBufferNano
	                .computeStringSize(2, this.clientVersion);
	        size += CodedOutputByteBufferNano
	                .computeInt32Size(3, this.installationDate);
	        size += CodedOutputByteBufferNano
	                .computeStringSize(4, this.osType);
	        size += CodedOutputByteBufferNano
	                .computeStringSize(5, this.osVersion);
	        size += CodedOutputByteBufferNano
	                .computeStringSize(6, this.hardwareModel);
	        size += CodedOutputByteBufferNano
	                .computeStringSize(7, this.publicIPAddress);
	        size += CodedOutputByteBufferNano
	                .computeStringSize(8, this.launchTime);
	        size += CodedOutputByteBufferNano
	                .computeStringSize(9, this.language);
	        size += CodedOutputByteBufferNano
	                .computeStringSize(10, this.timezone);
	        return size;
	    }

	    /**
	     * Reads in place with the same overlay behaviour as the other messages: absent fields keep
	     * prior values and repeated fields end with the last one read.
	     */
	    @Override
	    public GeneralStats mergeFrom(CodedInputByteBufferNano input)
	            throws IOException {
	        while (true) {
	        	int tag = input.readTag();
	            switch (tag) {
	            case 0:
	                return this;
	            case 10:
	            	this.deviceUUID = input.readString();
	                break;
	            case 18:
	            	this.clientVersion = input.readString();
	                break;
	            // Tag 24 is (3 << 3) | 0: field 3 with the varint wire type, the only non-string
	            // field in this message.
	            case 24:
	            	this.installationDate = input.readInt32();
	                break;
	            case 34:
	            	this.osType = input.readString();
	                break;
	            case 42:
	            	this.osVersion = input.readString();
	                break;
	            case 50:
	            	this.hardwareModel = input.readString();
	                break;
	            case 58:
	            	this.publicIPAddress = input.readString();
	                break;
	            case 66:
	            	this.launchTime = input.readString();
	                break;
	            case 74:
	            	this.language = input.readString();
	                break;
	            // Tag 82 is (10 << 3) | 2, the highest tag here, and still fits in one byte.
	            case 82:
	            	this.timezone = input.readString();
	                break;
	            // Skips anything unrecognised, including a known field number that arrives with a
	            // different wire type.
	            default:
	                if (!WireFormatNano.parseUnknownField(input, tag)) {
	                    return this;
	                }
	                break;
	            }
	        }
	    }

	    /**
	     * Parses a complete byte array into a new instance. Bad input raises
	     * InvalidProtocolBufferNanoException.
	     */
	    public static GeneralStats parseFrom(byte[] data)
	    		throws InvalidProtocolBufferNanoException {
	        return MessageNano.mergeFrom(new GeneralStats(), data);
	    }

	    /**
	     * Reads until the stream's end or its pushed limit, starting from a cleared instance.
	     */
	    public static GeneralStats parseFrom(CodedInputByteBufferNano input)
	    		throws IOException {
	        return new GeneralStats().mergeFrom(input);
	    }
	}

	/**
	 * Two int32 counts at fields 1 and 2. Nothing here checks that the second count is at most the
	 * first. It is carried as field 2 of AnalyticsApi.SetPresenceStats.
	 */
	public static final class PresenceStats extends MessageNano {
	    private static volatile PresenceStats[] _emptyArray;
	    public static PresenceStats[] emptyArray() {
	        if (_emptyArray == null) {
	            synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                if (_emptyArray == null) {
	                    _emptyArray = new PresenceStats[0];
	                }
	            }
	        }
	        return _emptyArray;
	    }

	    // total number of contacts
	    public int numContacts;

	    // number of contacts that have presence
	    public int numContactsWithPresence;

	    /**
	     * Delegates to clear() so both counts start at 0 with an invalid cached size.
	     */
	    public PresenceStats() {
	        clear();
	    }

	    /**
	     * Zeroes both counts and invalidates the cached size before returning this.
	     */
	    public PresenceStats clear() {
	        numContacts = 0;
	        numContactsWithPresence = 0;
	        cachedSize = -1;
	        return this;
	    }

	    /**
	     * Both counts are always written, so a zero count is sent explicitly rather than omitted.
	     */
	    @Override
	    public void writeTo(CodedOutputByteBufferNano output)
	            throws IOException {
	        output.writeInt32(1, this.numContacts);
	        output.writeInt32(2, this.numContactsWithPresence);
	        super.writeTo(output);
	    }

	    /**
	     * Example: numContacts = 300 needs a two-byte varint, so field 1 costs 1 + 2 = 3 bytes,
	     * and numContactsWithPresence = 0 costs 2, for 5 bytes in total.
	     */
	    @Override
	    protected int computeSerializedSize() {
	        int size = super.computeSerializedSize();
	        size += CodedOutputByteBufferNano.computeInt32Size(1, this.numContacts);
	        size += CodedOutputByteBufferNano.computeInt32Size(2, this.numContactsWithPresence);
	        return size;
	    }

	    /**
	     * Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint. Any other tag is skipped
	     * by the default branch.
	     */
	    @Override
	    public PresenceStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
	        while (true) {
	        	int tag = input.readTag();
	            switch (tag) {
	            case 0:
	                return this;
	            case 8:
	            	this.numContacts = input.readInt32();
	                break;
	            case 16:
	            	this.numContactsWithPresence = input.readInt32();
	                break;
	            default:
	                if (!WireFormatNano.parseUnknownField(input, tag)) {
	                    return this;
	                }
	                break;
	            }
	        }
	    }

	    /**
	     * Parses a full array into a new instance. Malformed data throws
	     * InvalidProtocolBufferNanoException.
	     */
	    public static PresenceStats parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
	        return MessageNano.mergeFrom(new PresenceStats(), data);
	    }

	    /**
	     * Parses from the stream position to its end or limit into a new instance.
	     */
	    public static PresenceStats parseFrom(CodedInputByteBufferNano input) throws IOException {
	        return new PresenceStats().mergeFrom(input);
	    }
	}

	/**
	 * Same layout as PresenceStats: two int32 counts at fields 1 and 2, each always written. It is
	 * carried as field 2 of AnalyticsApi.SetProvisioningStats.
	 */
	public static final class ProvisioningStats extends MessageNano {
	    private static volatile ProvisioningStats[] _emptyArray;
	    public static ProvisioningStats[] emptyArray() {
	        if (_emptyArray == null) {
	            synchronized (InternalNano.LAZY_INIT_LOCK) {
	                if (_emptyArray == null) {
	                    _emptyArray = new ProvisioningStats[0];
	                }
	            }
	        }
	        return _emptyArray;
	    }

	    // number of successful provisioning attempts
	    public int successfulProvisionAttempts;

	    // number of failed provisioning attempts
	    public int failedProvisionAttempts;

	    /**
	     * Delegates to clear() so both attempt counts start at 0.
	     */
	    public ProvisioningStats() {
	        clear();
	    }

	    /**
	     * Zeroes both attempt counts and marks the cached size stale.
	     */
	    public ProvisioningStats clear() {
	        successfulProvisionAttempts = 0;
	        failedProvisionAttempts = 0;
	        cachedSize = -1;
	        return this;
	    }

	    /**
	     * Both counts are written unconditionally, field 1 before field 2, matching the order in
	     * computeSerializedSize.
	     */
	    @Override
	    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
	        output.writeInt32(1, this.successfulProvisionAttempts);
	        output.writeInt32(2, this.failedProvisionAttempts);
	        super.writeTo(output);
	    }

	    /**
	     * Each count costs one tag byte plus its varint. Two zero counts give 4 bytes, and a count
	     * of 128 or more adds at least one extra byte.
	     */
	    @Override
	    protected int computeSerializedSize() {
	        int size = super.computeSerializedSize();
	        size += CodedOutputByteBufferNano.computeInt32Size(1, this.successfulProvisionAttempts);
	        size += CodedOutputByteBufferNano.computeInt32Size(2, this.failedProvisionAttempts);
	        return size;
	    }

	    /**
	     * Assigns fields in place, with tags 8 and 16 selecting fields 1 and 2. A later occurrence
	     * of the same tag overwrites the earlier one.
	     */
	    @Override
	    public ProvisioningStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
	        while (true) {
	        	int tag = input.readTag();
	            switch (tag) {
	            case 0:
	                return this;
	            case 8:
	            	this.successfulProvisionAttempts = input.readInt32();
	                break;
	            case 16:
	            	this.failedProvisionAttempts = input.readInt32();
	                break;
	            default:
	                if (!WireFormatNano.parseUnknownField(input, tag)) {
	                    return this;
	                }
	                break;
	            }
	        }
	    }

	    /**
	     * Parses a full array into a new instance, or throws InvalidProtocolBufferNanoException on
	     * malformed data.
	     */
	    public static ProvisioningStats parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
	        return MessageNano.mergeFrom(new ProvisioningStats(), data);
	    }

	    /**
	     * Parses the stream from its position to its end or limit into a new instance.
	     */
	    public static ProvisioningStats parseFrom(CodedInputByteBufferNano input) throws IOException {
	        return new ProvisioningStats().mergeFrom(input);
	    }
	}

	/**
	 * A single int32 count at field 1, carried as field 2 of AnalyticsApi.SetStabilityStats.
	 */
	public static final class StabilityStats extends MessageNano {
	    private static volatile StabilityStats[] _emptyArray;
	    public static StabilityStats[] emptyArray() {
	        if (_emptyArray == null) {
	            synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                if (_emptyArray == null) {
	                    _emptyArray = new StabilityStats[0];
	                }
	            }
	        }
	        return _emptyArray;
	    }

	    public int numCrashes;

	    /**
	     * Delegates to clear() so the count starts at 0.
	     */
	    public StabilityStats() {
	        clear();
	    }

	    /**
	     * Zeroes the count and invalidates the cached size.
	     */
	    public StabilityStats clear() {
	        numCrashes = 0;
	        cachedSize = -1;
	        return this;
	    }

	    /**
	     * The count is always written, even when it is 0.
	     */
	    @Override
	    public void writeTo(CodedOutputByteBufferNano output)
	            throws IOException {
	        output.writeInt32(1, this.numCrashes);
	        super.writeTo(output);
	    }

	    /**
	     * Example: numCrashes from 0 to 127 gives 2 bytes, 128 gives 3, and any negative value
	     * gives 11 because of the 10-byte sign-extended varint.
	     */
	    @Override
	    protected int computeSerializedSize() {
	        int size = super.computeSerializedSize();
	        size += CodedOutputByteBufferNano.computeInt32Size(1, this.numCrashes);
	        return size;
	    }

	    /**
	     * Only tag 8 (field 1, varint) is recognised; everything else is skipped.
	     */
	    @Override
	    public StabilityStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
	        while (true) {
	        	int tag = input.readTag();
	            switch (tag) {
	            case 0:
	                return this;
	            case 8:
	            	this.numCrashes = input.readInt32();
	                break;
	            default:
	                if (!WireFormatNano.parseUnknownField(input, tag)) {
	                    return this;
	                }
	                break;
	            }
	        }
	    }

	    /**
	     * Parses a full array into a new instance, or throws InvalidProtocolBufferNanoException.
	     */
	    public static StabilityStats parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
	        return MessageNano.mergeFrom(new StabilityStats(), data);
	    }

	    /**
	     * Parses from the stream position to its end or limit.
	     */
	    public static StabilityStats parseFrom(CodedInputByteBufferNano input) throws IOException {
	        return new StabilityStats().mergeFrom(input);
	    }
	}

	/**
	 * An envelope with a phoneHandle that is always written and seven optional nested messages at
	 * fields 2 to 8. Nothing here requires exactly one nested message to be set: every non-null
	 * one is written, and parsing can fill several. A reader should check each field for null.
	 */
	public static final class AnalyticsApi extends MessageNano {
	    private static volatile AnalyticsApi[] _emptyArray;
	    public static AnalyticsApi[] emptyArray() {
	        if (_emptyArray == null) {
	            synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                if (_emptyArray == null) {
	                    _emptyArray = new AnalyticsApi[0];
	                }
	            }
	        }
	        return _emptyArray;
	    }

	    /**
	     * Wire field 1 (tag 8), always written, so a zero handle is still sent.
	     */
	    public int phoneHandle;
	    /**
	     * null means absent and nothing is written. The other nested fields follow the same rule.
	     */
	    public Open open;
	    public Close close;
	    public SendReport sendReport;
	    public SetPresenceStats setPresenceStats;
	    public SetProvisioningStats setProvisioningStats;
	    public SetStabilityStats setStabilityStats;
	    public Process process;

	    /**
	     * Delegates to clear() so every nested message starts as null.
	     */
	    public AnalyticsApi() {
	        clear();
	    }

	    /**
	     * Sets nested messages to null rather than to empty instances, so a cleared envelope
	     * serializes only phoneHandle. Reusing an envelope without calling this would resend any
	     * nested message left from an earlier use.
	     */
	    public AnalyticsApi clear() {
	        phoneHandle = 0;
	        open = null;
	        close = null;
	        sendReport = null;
	        setPresenceStats = null;
	        setProvisioningStats = null;
	        setStabilityStats = null;
	        process = null;
	        cachedSize = -1;
	        return this;
	    }

	    /**
	     * Writes phoneHandle, then each non-null nested message with its field number and a length
	     * prefix taken from that child's serialized size.
	     */
	    @Override
	    public void writeTo(CodedOutputByteBufferNano output)
	            throws IOException {
	        output.writeInt32(1, this.phoneHandle);
	        // Presence is encoded by omission. A null open writes nothing, while an Open with no
	        // fields set still writes a tag and a zero length, so the reader sees the two cases
	        // differently.
	        if (this.open != null) {
	            output.writeMessage(2, this.open);
	        }
	        if (this.close != null) {
	            output.writeMessage(3, this.close);
	        }
	        if (this.sendReport != null) {
	            output.writeMessage(4, this.sendReport);
	        }
	        if (this.setPresenceStats != null) {
	            output.writeMessage(5, this.setPresenceStats);
	        }
	        if (this.setProvisioningStats != null) {
	            output.writeMessage(6, this.setProvisioningStats);
	        }
	        if (this.setStabilityStats != null) {
	            output.writeMessage(7, this.setStabilityStats);
	        }
	        if (this.process != null) {
	            output.writeMessage(8, this.process);
	        }
	        super.writeTo(output);
	    }

	    /**
	     * Must apply the same null checks as writeTo. Example: phoneHandle = 1 and only close set,
	     * with serverHandle 0. The handle costs 2 bytes and the Close costs 1 tag + 1 length + 2
	     * content bytes = 4, for 6 in total.
	     */
	    @Override
	    protected int computeSerializedSize() {
	        int size = super.computeSerializedSize();
	        size += CodedOutputByteBufferNano
	                .computeInt32Size(1, this.phoneHandle);
	        if (this.open != null) {
	            size += CodedOutputByteBufferNano
	                    .computeMessageSize(2, this.open);
	        }
	        if (this.close != null) {
	            size += CodedOutputByteBufferNano
	                    .computeMessageSize(3, this.close);
	        }
	        if (this.sendReport != null) {
	            size += CodedOutputByteBufferNano
	                    .computeMessageSize(4, this.sendReport);
	        }
	        if (this.setPresenceStats != null) {
	            size += CodedOutputByteBufferNano
	                    .computeMessageSize(5, this.setPresenceStats);
	        }
	        if (this.setProvisioningStats != null) {
	            size += CodedOutputByteBufferNano
	                    .computeMessageSize(6, this.setProvisioningStats);
	        }
	        if (this.setStabilityStats != null) {
	            size += CodedOutputByteBufferNano
	                    .computeMessageSize(7, this.setStabilityStats);
	        }
	        if (this.process != null) {
	            size += CodedOutputByteBufferNano
	                    .computeMessageSize(8, this.process);
	        }
	        return size;
	    }

	    /**
	     * Scalar fields are overwritten by each occurrence. Nested messages are created on first
	     * sight and then reused, so repeated occurrences merge into the same object instead of
	     * replacing it.
	     */
	    @Override
	    public AnalyticsApi mergeFrom(CodedInputByteBufferNano input)
	            throws IOException {
	        while (true) {
	        	int tag = input.readTag();
	            switch (tag) {
	            case 0:
	                return this;
	            case 8:
	                this.phoneHandle = input.readInt32();
	                break;
	            // Tag 18 is (2 << 3) | 2: field 2, length-delimited, holding an Open.
	            case 18:
	                if (this.open == null) {
	                    this.open = new Open();
	                }
	                // readMessage reads the length prefix, limits the input to that many bytes and
	                // runs Open.mergeFrom, which stops when readTag returns 0 at the limit. The
	                // limit is then removed and this loop continues with the next tag.
	                input.readMessage(this.open);
	                break;
	            case 26:
	                if (this.close == null) {
	                    this.close = new Close();
	                }
	                input.readMessage(this.close);
	                break;
	            case 34:
	                if (this.sendReport == null) {
	                    this.sendReport = new SendReport();
	                }
	                input.readMessage(this.sendReport);
	                break;
	            case 42:
	                if (this.setPresenceStats == null) {
	                    this.setPresenceStats = new SetPresenceStats();
	                }
	                input.readMessage(this.setPresenceStats);
	                break;
	            case 50:
	                if (this.setProvisioningStats == null) {
	                    this.setProvisioningStats = new SetProvisioningStats();
	                }
	                input.readMessage(this.setProvisioningStats);
	                break;
	            case 58:
	                if (this.setStabilityStats == null) {
	                    this.setStabilityStats = new SetStabilityStats();
	                }
	                input.readMessage(this.setStabilityStats);
	                break;
	            case 66:
	                if (this.process == null) {
	                    this.process = new Process();
	                }
	                input.readMessage(this.process);
	                break;
	            // Unrecognised tags are skipped, so a field number added later by a writer is
	            // ignored rather than failing the parse.
	            default:
	                if (!WireFormatNano.parseUnknownField(input, tag)) {
	                    return this;
	                }
	                break;
	            }
	        }
	    }

	    /**
	     * Parses a full array into a new envelope with all nested fields initially null.
	     */
	    public static AnalyticsApi parseFrom(byte[] data)
	            throws InvalidProtocolBufferNanoException {
	        return MessageNano.mergeFrom(new AnalyticsApi(), data);
	    }

	    /**
	     * Parses from the stream position to its end or limit into a new envelope.
	     */
	    public static AnalyticsApi parseFrom(CodedInputByteBufferNano input)
	            throws IOException {
	        return new AnalyticsApi().mergeFrom(input);
	    }

	    /**
	     * Carries an optional AnalyticsSettings (field 1), an optional GeneralStats (field 2) and
	     * a serverHandle (field 3). It is sent as field 2 of AnalyticsApi.
	     */
	    public static final class Open extends MessageNano {
	        private static volatile Open[] _emptyArray;
	        public static Open[] emptyArray() {
	            if (_emptyArray == null) {
	                synchronized (
	                        InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new Open[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public AnalyticsSettings settings;
	        public GeneralStats general;
	        /**
	         * The only scalar in this file written conditionally: a value of 0 is left out
	         * entirely.
	         */
	        public int serverHandle;

	        /**
	         * Delegates to clear() so both nested messages start as null and serverHandle starts
	         * as 0.
	         */
	        public Open() {
	            clear();
	        }

	        /**
	         * Nulls both nested messages, zeroes the handle and invalidates the cached size.
	         */
	        public Open clear() {
	            settings = null;
	            general = null;
	            serverHandle = 0;
	            cachedSize = -1;
	            return this;
	        }

	        /**
	         * An Open with nothing set serializes to zero bytes, so inside AnalyticsApi it costs
	         * only a tag and a zero length.
	         */
	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws IOException {
	            if (this.settings != null) {
	                output.writeMessage(1, this.settings);
	            }
	            if (this.general != null) {
	                output.writeMessage(2, this.general);
	            }
	            // A zero handle is omitted, and parsing into a cleared instance yields 0 again, so
	            // the value round-trips. When mergeFrom is called on an instance that already
	            // holds a non-zero handle, a sent 0 leaves the old value, because no tag arrives
	            // to overwrite it.
	            if (this.serverHandle != 0) {
	                output.writeInt32(3, this.serverHandle);
	            }
	            super.writeTo(output);
	        }

	        /**
	         * Must use the same null and non-zero conditions as writeTo, or the length prefix
	         * written by a parent will not match the bytes that follow.
	         */
	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            if (this.settings != null) {
	                size += CodedOutputByteBufferNano
	                        .computeMessageSize(1, this.settings);
	            }
	            if (this.general != null) {
	                size += CodedOutputByteBufferNano
	                        .computeMessageSize(2, this.general);
	            }
	            if (this.serverHandle != 0) {
	                size += CodedOutputByteBufferNano
	                        .computeInt32Size(3, this.serverHandle);
	            }
	            return size;
	        }

	        /**
	         * Reads fields in place. Settings and general stats are created on first sight and
	         * merged into on repeats.
	         */
	        @Override
	        public Open mergeFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            while (true) {
	            	int tag = input.readTag();
	                switch (tag) {
	                case 0:
	                    return this;
	                // Tag 10 is field 1, length-delimited, parsed by AnalyticsSettings.mergeFrom
	                // within the pushed limit.
	                case 10:
	                    if (this.settings == null) {
	                        this.settings = new AnalyticsSettings();
	                    }
	                    input.readMessage(this.settings);
	                    break;
	                case 18:
	                    if (this.general == null) {
	                        this.general = new GeneralStats();
	                    }
	                    input.readMessage(this.general);
	                    break;
	                // Tag 24 is field 3 as a varint.
	                case 24:
	                    this.serverHandle = input.readInt32();
	                    break;
	                default:
	                    if (!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
	                    break;
	                }
	            }
	        }

	        /**
	         * Parses a full array into a new Open, or throws InvalidProtocolBufferNanoException on
	         * malformed data.
	         */
	        public static Open parseFrom(byte[] data)
	                throws InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new Open(), data);
	        }

	        /**
	         * Parses from the stream position to its end or limit into a new Open.
	         */
	        public static Open parseFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            return new Open().mergeFrom(input);
	        }
	    }

	    /**
	     * A single int32 serverHandle at field 1, sent as field 3 of AnalyticsApi.
	     */
	    public static final class Close extends MessageNano {
	        private static volatile Close[] _emptyArray;
	        public static Close[] emptyArray() {
	            if (_emptyArray == null) {
	                synchronized (
	                        InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new Close[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public int serverHandle;

	        /**
	         * Delegates to clear() so the handle starts at 0.
	         */
	        public Close() {
	            clear();
	        }

	        /**
	         * Zeroes the handle and invalidates the cached size.
	         */
	        public Close clear() {
	            serverHandle = 0;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws IOException {
	            // Unlike Open, this handle is written even when it is 0, so a Close always carries
	            // at least 2 bytes.
	            output.writeInt32(1, this.serverHandle);
	            super.writeTo(output);
	        }

	        /**
	         * 2 bytes for handles 0 to 127, more for larger values, and 11 for any negative
	         * handle.
	         */
	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano
	                    .computeInt32Size(1, this.serverHandle);
	            return size;
	        }

	        /**
	         * Only tag 8 (field 1, varint) is recognised; other tags are skipped.
	         */
	        @Override
	        public Close mergeFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            while (true) {
	            	int tag = input.readTag();
	                switch (tag) {
	                case 0:
	                    return this;
	                case 8:
	                    this.serverHandle = input.readInt32();
	                    break;
	                default:
	                    if (!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
	                    break;
	                }
	            }
	        }

	        /**
	         * Parses a full array into a new Close.
	         */
	        public static Close parseFrom(byte[] data)
	                throws InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new Close(), data);
	        }

	        /**
	         * Parses from the stream position to its end or limit.
	         */
	        public static Close parseFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            return new Close().mergeFrom(input);
	        }
	    }

	    /**
	     * Has the same layout as Close, a single serverHandle at field 1. The envelope tells the
	     * two apart only by field number: 4 (tag 34) for SendReport and 3 (tag 26) for Close.
	     */
	    public static final class SendReport extends MessageNano {
	        private static volatile SendReport[] _emptyArray;
	        public static SendReport[] emptyArray() {
	            if (_emptyArray == null) {
	                synchronized (
	                        InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SendReport[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public int serverHandle;

	        /**
	         * Delegates to clear() so the handle starts at 0.
	         */
	        public SendReport() {
	            clear();
	        }

	        /**
	         * Zeroes the handle and invalidates the cached size.
	         */
	        public SendReport clear() {
	            serverHandle = 0;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws IOException {
	            // Always written, including 0.
	            output.writeInt32(1, this.serverHandle);
	            super.writeTo(output);
	        }

	        /**
	         * One tag byte plus the varint of the handle, with a minimum of 2 bytes.
	         */
	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano
	                    .computeInt32Size(1, this.serverHandle);
	            return size;
	        }

	        /**
	         * Only tag 8 is recognised; others are skipped.
	         */
	        @Override
	        public SendReport mergeFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            while (true) {
	            	int tag = input.readTag();
	                switch (tag) {
	                case 0:
	                    return this;
	                case 8:
	                    this.serverHandle = input.readInt32();
	                    break;
	                default:
	                    if (!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
	                    break;
	                }
	            }
	        }

	        /**
	         * Parses a full array into a new SendReport.
	         */
	        public static SendReport parseFrom(byte[] data)
	                throws InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SendReport(), data);
	        }

	        /**
	         * Parses from the stream position to its end or limit.
	         */
	        public static SendReport parseFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            return new SendReport().mergeFrom(input);
	        }
	    }

	    /**
	     * Pairs a serverHandle (field 1, always written) with an optional PresenceStats (field 2).
	     * It is sent as field 5 of AnalyticsApi.
	     */
	    public static final class SetPresenceStats extends MessageNano {
	        private static volatile SetPresenceStats[] _emptyArray;
	        public static SetPresenceStats[] emptyArray() {
	            if (_emptyArray == null) {
	                synchronized (
	                        InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetPresenceStats[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public int serverHandle;
	        public PresenceStats stats;

	        /**
	         * Delegates to clear() so stats starts as null.
	         */
	        public SetPresenceStats() {
	            clear();
	        }

	        /**
	         * Nulls stats, zeroes the handle and invalidates the cached size.
	         */
	        public SetPresenceStats clear() {
	            serverHandle = 0;
	            stats = null;
	            cachedSize = -1;
	            return this;
	        }

	        /**
	         * Writes the handle, then the stats with a length prefix only when stats is set.
	         */
	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws IOException {
	            output.writeInt32(1, this.serverHandle);
	            // A null stats writes nothing. An empty PresenceStats would still write its two
	            // zero counts, so null and zeroed counts appear differently on the wire.
	            if (this.stats != null) {
	                output.writeMessage(2, this.stats);
	            }
	            super.writeTo(output);
	        }

	        /**
	         * Example: serverHandle = 5 with stats holding two zero counts. The handle costs 2
	         * bytes and the stats cost 1 tag + 1 length + 4 = 6, for 8 in total.
	         */
	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano
	                    .computeInt32Size(1, this.serverHandle);
	            if (this.stats != null) {
	                size += CodedOutputByteBufferNano
	                        .computeMessageSize(2, this.stats);
	            }
	            return size;
	        }

	        /**
	         * Stats are created on first sight and merged into on repeats, so a second stats
	         * occurrence updates only the counts it carries.
	         */
	        @Override
	        public SetPresenceStats mergeFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            while (true) {
	            	int tag = input.readTag();
	                switch (tag) {
	                case 0:
	                    return this;
	                case 8:
	                    this.serverHandle = input.readInt32();
	                    break;
	                // Tag 18 is field 2, length-delimited, parsed by PresenceStats.mergeFrom
	                // within the pushed limit.
	                case 18:
	                    if (this.stats == null) {
	                        this.stats = new PresenceStats();
	                    }
	                    input.readMessage(this.stats);
	                    break;
	                default:
	                    if (!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
	                    break;
	                }
	            }
	        }

	        /**
	         * Parses a full array into a new SetPresenceStats.
	         */
	        public static SetPresenceStats parseFrom(byte[] data)
	                throws InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetPresenceStats(), data);
	        }

	        /**
	         * Parses from the stream position to its end or limit.
	         */
	        public static SetPresenceStats parseFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            return new SetPresenceStats().mergeFrom(input);
	        }
	    }

	    /**
	     * Pairs a serverHandle (field 1) with an optional ProvisioningStats (field 2). It is sent
	     * as field 6 of AnalyticsApi.
	     */
	    public static final class SetProvisioningStats extends MessageNano {
	        private static volatile SetProvisioningStats[] _emptyArray;
	        public static SetProvisioningStats[] emptyArray() {
	            if (_emptyArray == null) {
	                synchronized (
	                        InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetProvisioningStats[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public int serverHandle;
	        public ProvisioningStats stats;

	        /**
	         * Delegates to clear() so stats starts as null.
	         */
	        public SetProvisioningStats() {
	            clear();
	        }

	        /**
	         * Nulls stats, zeroes the handle and invalidates the cached size.
	         */
	        public SetProvisioningStats clear() {
	            serverHandle = 0;
	            stats = null;
	            cachedSize = -1;
	            return this;
	        }

	        /**
	         * The handle is always written; stats are written only when set.
	         */
	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws IOException {
	            output.writeInt32(1, this.serverHandle);
	            if (this.stats != null) {
	                output.writeMessage(2, this.stats);
	            }
	            super.writeTo(output);
	        }

	        /**
	         * Same shape as SetPresenceStats: 2 bytes for a small handle, plus tag, length and
	         * content of the stats when present.
	         */
	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano
	                    .computeInt32Size(1, this.serverHandle);
	            if (this.stats != null) {
	                size += CodedOutputByteBufferNano
	                        .computeMessageSize(2, this.stats);
	            }
	            return size;
	        }

	        /**
	         * Tag 8 fills the handle; tag 18 creates or merges into the nested ProvisioningStats.
	         */
	        @Override
	        public SetProvisioningStats mergeFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            while (true) {
	            	int tag = input.readTag();
	                switch (tag) {
	                case 0:
	                    return this;
	                case 8:
	                    this.serverHandle = input.readInt32();
	                    break;
	                case 18:
	                    if (this.stats == null) {
	                        this.stats = new ProvisioningStats();
	                    }
	                    input.readMessage(this.stats);
	                    break;
	                default:
	                    if (!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
	                    break;
	                }
	            }
	        }

	        /**
	         * Parses a full array into a new SetProvisioningStats.
	         */
	        public static SetProvisioningStats parseFrom(byte[] data)
	                throws InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetProvisioningStats(), data);
	        }

	        /**
	         * Parses from the stream position to its end or limit.
	         */
	        public static SetProvisioningStats parseFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            return new SetProvisioningStats().mergeFrom(input);
	        }
	    }

	    /**
	     * Pairs a serverHandle (field 1) with an optional StabilityStats (field 2). It is sent as
	     * field 7 of AnalyticsApi.
	     */
	    public static final class SetStabilityStats extends MessageNano {
	        private static volatile SetStabilityStats[] _emptyArray;
	        public static SetStabilityStats[] emptyArray() {
	            if (_emptyArray == null) {
	                synchronized (
	                        InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new SetStabilityStats[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        public int serverHandle;
	        public StabilityStats stats;

	        /**
	         * Delegates to clear() so stats starts as null.
	         */
	        public SetStabilityStats() {
	            clear();
	        }

	        /**
	         * Nulls stats, zeroes the handle and invalidates the cached size.
	         */
	        public SetStabilityStats clear() {
	            serverHandle = 0;
	            stats = null;
	            cachedSize = -1;
	            return this;
	        }

	        /**
	         * The handle is always written; stats are written only when set.
	         */
	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws IOException {
	            output.writeInt32(1, this.serverHandle);
	            if (this.stats != null) {
	                output.writeMessage(2, this.stats);
	            }
	            super.writeTo(output);
	        }

	        /**
	         * Example: handle 0 with stats holding numCrashes = 3. The handle costs 2 bytes and
	         * the stats cost 1 + 1 + 2 = 4, for 6 in total.
	         */
	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano
	                    .computeInt32Size(1, this.serverHandle);
	            if (this.stats != null) {
	                size += CodedOutputByteBufferNano
	                        .computeMessageSize(2, this.stats);
	            }
	            return size;
	        }

	        /**
	         * Tag 8 fills the handle; tag 18 creates or merges into the nested StabilityStats.
	         */
	        @Override
	        public SetStabilityStats mergeFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            while (true) {
	            	int tag = input.readTag();
	                switch (tag) {
	                case 0:
	                    return this;
	                case 8:
	                    this.serverHandle = input.readInt32();
	                    break;
	                case 18:
	                    if (this.stats == null) {
	                        this.stats = new StabilityStats();
	                    }
	                    input.readMessage(this.stats);
	                    break;
	                default:
	                    if (!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
	                    break;
	                }
	            }
	        }

	        /**
	         * Parses a full array into a new SetStabilityStats.
	         */
	        public static SetStabilityStats parseFrom(byte[] data)
	                throws InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new SetStabilityStats(), data);
	        }

	        /**
	         * Parses from the stream position to its end or limit.
	         */
	        public static SetStabilityStats parseFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            return new SetStabilityStats().mergeFrom(input);
	        }
	    }

	    /**
	     * A single int32 timeout at field 1, sent as field 8 of AnalyticsApi. Its unit is not
	     * defined in this class.
	     */
	    public static final class Process extends MessageNano {
	        private static volatile Process[] _emptyArray;
	        public static Process[] emptyArray() {
	            if (_emptyArray == null) {
	                synchronized (
	                        InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new Process[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * Wire field 1 (tag 8). It defaults to 0 and is sent even when it is 0.
	         */
	        public int timeout;

	        /**
	         * Delegates to clear() so the timeout starts at 0.
	         */
	        public Process() {
	            clear();
	        }

	        /**
	         * Zeroes the timeout and invalidates the cached size.
	         */
	        public Process clear() {
	        	timeout = 0;
	            cachedSize = -1;
	            return this;
	        }

	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws IOException {
	            // Always written, so a zero timeout is sent explicitly rather than left to the
	            // reader's default.
	            output.writeInt32(1, this.timeout);
	            super.writeTo(output);
	        }

	        /**
	         * 2 bytes for 0 to 127, and 11 bytes for a negative timeout.
	         */
	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano
	                    .computeInt32Size(1, this.timeout);
	            return size;
	        }

	        /**
	         * Only tag 8 is recognised; a repeated tag leaves the last timeout read.
	         */
	        @Override
	        public Process mergeFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            while (true) {
	            	int tag = input.readTag();
	                switch (tag) {
	                case 0:
	                    return this;
	                case 8:
	                    this.timeout = input.readInt32();
	                    break;
	                default:
	                    if (!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
	                    break;
	                }
	            }
	        }

	        /**
	         * Parses a full array into a new Process.
	         */
	        public static Process parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new Process(), data);
	        }

	        /**
	         * Parses from the stream position to its end or limit.
	         */
	        public static Process parseFrom(CodedInputByteBufferNano input) throws IOException {
	            return new Process().mergeFrom(input);
	        }
	    }
	}

	/**
	 * An envelope with a phoneHandle that is always written and two optional event messages at
	 * fields 2 and 3. As with AnalyticsApi, both events may be set at once, and a reader should
	 * check each for null.
	 */
	public static final class AnalyticsEvents extends MessageNano {
	    private static volatile AnalyticsEvents[] _emptyArray;
	    public static AnalyticsEvents[] emptyArray() {
	        if (_emptyArray == null) {
	            synchronized (
	                    InternalNano.LAZY_INIT_LOCK) {
	                if (_emptyArray == null) {
	                    _emptyArray = new AnalyticsEvents[0];
	                }
	            }
	        }
	        return _emptyArray;
	    }

	    /**
	     * Wire field 1 (tag 8), always written.
	     */
	    public int phoneHandle;
	    /**
	     * null means no connection-failure event is present, and nothing is written for it.
	     */
	    public OnConnectionFailedEvent onConnectionFailedEvent;
	    public OnReportResponseEvent onReportResponseEvent;

	    /**
	     * Delegates to clear() so both events start as null.
	     */
	    public AnalyticsEvents() {
	        clear();
	    }

	    /**
	     * Nulls both events, zeroes the handle and invalidates the cached size. A reused envelope
	     * needs this, or a stale event would be written again.
	     */
	    public AnalyticsEvents clear() {
	        phoneHandle = 0;
	        onConnectionFailedEvent = null;
	        onReportResponseEvent = null;
	        cachedSize = -1;
	        return this;
	    }

	    /**
	     * Writes the handle, then each non-null event with its field number and length prefix.
	     */
	    @Override
	    public void writeTo(CodedOutputByteBufferNano output)
	            throws IOException {
	        output.writeInt32(1, this.phoneHandle);
	        if (this.onConnectionFailedEvent != null) {
	            output.writeMessage(2, this.onConnectionFailedEvent);
	        }
	        if (this.onReportResponseEvent != null) {
	            output.writeMessage(3, this.onReportResponseEvent);
	        }
	        super.writeTo(output);
	    }

	    /**
	     * Example: phoneHandle = 2 with only a report event holding the defaults. The handle costs
	     * 2 bytes and the event costs 1 + 1 + 6 = 8, for 10 in total.
	     */
	    @Override
	    protected int computeSerializedSize() {
	        int size = super.computeSerializedSize();
	        size += CodedOutputByteBufferNano
	                .computeInt32Size(1, this.phoneHandle);
	        if (this.onConnectionFailedEvent != null) {
	            size += CodedOutputByteBufferNano
	                    .computeMessageSize(2, this.onConnectionFailedEvent);
	        }
	        if (this.onReportResponseEvent != null) {
	            size += CodedOutputByteBufferNano
	                    .computeMessageSize(3, this.onReportResponseEvent);
	        }
	        return size;
	    }

	    /**
	     * Events are created on first sight and merged into on repeats. Scalar handles take the
	     * last value read.
	     */
	    @Override
	    public AnalyticsEvents mergeFrom(CodedInputByteBufferNano input)
	            throws IOException {
	        while (true) {
	        	int tag = input.readTag();
	            switch (tag) {
	            case 0:
	                return this;
	            case 8:
	                this.phoneHandle = input.readInt32();
	                break;
	            // Tag 18 is field 2, length-delimited, parsed as an OnConnectionFailedEvent.
	            case 18:
	                if (this.onConnectionFailedEvent == null) {
	                    this.onConnectionFailedEvent = new OnConnectionFailedEvent();
	                }
	                input.readMessage(this.onConnectionFailedEvent);
	                break;
	            // Tag 26 is field 3, length-delimited, parsed as an OnReportResponseEvent.
	            case 26:
	                if (this.onReportResponseEvent == null) {
	                    this.onReportResponseEvent = new OnReportResponseEvent();
	                }
	                input.readMessage(this.onReportResponseEvent);
	                break;
	            default:
	                if (!WireFormatNano.parseUnknownField(input, tag)) {
	                    return this;
	                }
	                break;
	            }
	        }
	    }

	    /**
	     * Parses a full array into a new envelope with both events null.
	     */
	    public static AnalyticsEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
	        return MessageNano.mergeFrom(new AnalyticsEvents(), data);
	    }

	    /**
	     * Parses from the stream position to its end or limit.
	     */
	    public static AnalyticsEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
	        return new AnalyticsEvents().mergeFrom(input);
	    }

	    /**
	     * Carries an int32 analyticsHandle (field 1), an int64 errorNo (field 2) and a string
	     * errorValue (field 3), all always written.
	     */
	    public static final class OnConnectionFailedEvent extends MessageNano {
	        private static volatile OnConnectionFailedEvent[] _emptyArray;
	        public static OnConnectionFailedEvent[] emptyArray() {
	            if (_emptyArray == null) {
	                synchronized (
	                        InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new OnConnectionFailedEvent[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * Wire field 1 (tag 8).
	         */
	        public int analyticsHandle;
	        /**
	         * Encoded as an int64 varint. Values up to 127 take one byte, and any negative value
	         * takes 10.
	         */
	        public long errorNo;
	        public String errorValue;

	        /**
	         * Delegates to clear() so the strings start as "" and the numbers as 0.
	         */
	        public OnConnectionFailedEvent() {
	            clear();
	        }

	        /**
	         * Resets all three fields, with errorValue as "" rather than null, and invalidates the
	         * cached size.
	         */
	        public OnConnectionFailedEvent clear() {
	            analyticsHandle = 0;
	            errorNo = 0;
	            errorValue = "";
	            cachedSize = -1;
	            return this;
	        }

	        /**
	         * All three fields are written unconditionally, in field-number order.
	         */
	        @Override
	        public void writeTo(CodedOutputByteBufferNano output)
	                throws IOException {
	            output.writeInt32(1, this.analyticsHandle);
	            output.writeInt64(2, this.errorNo);
	            output.writeString(3, this.errorValue);
	            super.writeTo(output);
	        }

	        /**
	         * With every field at its default, each costs 2 bytes, for a minimum of 6 bytes.
	         */
	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano
	                    .computeInt32Size(1, this.analyticsHandle);
	            size += CodedOutputByteBufferNano
	                    .computeInt64Size(2, this.errorNo);
	            size += CodedOutputByteBufferNano
	                    .computeStringSize(3, this.errorValue);
	            return size;
	        }

	        /**
	         * Tag 8 is the int32 handle, tag 16 the int64 error number and tag 26 the string.
	         * Other tags are skipped.
	         */
	        @Override
	        public OnConnectionFailedEvent mergeFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            while (true) {
	            	int tag = input.readTag();
	                switch (tag) {
	                case 0:
	                    return this;
	                case 8:
	                    this.analyticsHandle = input.readInt32();
	                    break;
	                // readInt64 matches the writeInt64 used for this field, so the full 64-bit
	                // range round-trips.
	                case 16:
	                    this.errorNo = input.readInt64();
	                    break;
	                case 26:
	                    this.errorValue = input.readString();
	                    break;
	                default:
	                    if (!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
	                    break;
	                }
	            }
	        }

	        /**
	         * Parses a full array into a new event.
	         */
	        public static OnConnectionFailedEvent parseFrom(byte[] data)
	                throws InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new OnConnectionFailedEvent(), data);
	        }

	        /**
	         * Parses from the stream position to its end or limit.
	         */
	        public static OnConnectionFailedEvent parseFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            return new OnConnectionFailedEvent().mergeFrom(input);
	        }
	    }

	    /**
	     * Has the same wire layout as OnConnectionFailedEvent: int32 at field 1, int64 at field 2,
	     * string at field 3. Bytes of one therefore parse cleanly as the other, and only the
	     * envelope field number (2 or 3) tells them apart.
	     */
	    public static final class OnReportResponseEvent extends MessageNano {
	        private static volatile OnReportResponseEvent[] _emptyArray;
	        public static OnReportResponseEvent[] emptyArray() {
	            if (_emptyArray == null) {
	                synchronized (
	                        InternalNano.LAZY_INIT_LOCK) {
	                    if (_emptyArray == null) {
	                        _emptyArray = new OnReportResponseEvent[0];
	                    }
	                }
	            }
	            return _emptyArray;
	        }

	        /**
	         * Wire field 1 (tag 8), always written.
	         */
	        public int analyticsHandle;
	        /**
	         * Wire field 2, an int64 varint (tag 16).
	         */
	        public long responseCode;
	        public String errorValue;

	        /**
	         * Delegates to clear() for zero numbers and an empty string.
	         */
	        public OnReportResponseEvent() {
	            clear();
	        }

	        /**
	         * Resets the handle and code to 0 and errorValue to "", then invalidates the cached
	         * size.
	         */
	        public OnReportResponseEvent clear() {
	            analyticsHandle = 0;
	            responseCode = 0;
	            errorValue = "";
	            cachedSize = -1;
	            return this;
	        }

	        /**
	         * Writes all three fields every time, including the empty errorValue.
	         */
	        @Override
	        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
	            output.writeInt32(1, this.analyticsHandle);
	            output.writeInt64(2, this.responseCode);
	            output.writeString(3, this.errorValue);
	            super.writeTo(output);
	        }

	        /**
	         * Example: analyticsHandle = 1 costs 2 bytes, responseCode = 200 needs a two-byte
	         * varint and costs 3, and an empty errorValue costs 2, for 7 bytes in total.
	         */
	        @Override
	        protected int computeSerializedSize() {
	            int size = super.computeSerializedSize();
	            size += CodedOutputByteBufferNano.computeInt32Size(1, this.analyticsHandle);
	            size += CodedOutputByteBufferNano.computeInt64Size(2, this.responseCode);
	            size += CodedOutputByteBufferNano.computeStringSize(3, this.errorValue);
	            return size;
	        }

	        /**
	         * Assigns in place; repeated tags leave the last value read.
	         */
	        @Override
	        public OnReportResponseEvent mergeFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            while (true) {
	            	int tag = input.readTag();
	                switch (tag) {
	                case 0:
	                    return this;
	                case 8:
	                    this.analyticsHandle = input.readInt32();
	                    break;
	                // Tag 16 is field 2 as a varint, read as a 64-bit value to match writeInt64.
	                case 16:
	                    this.responseCode = input.readInt64();
	                    break;
	                case 26:
	                    this.errorValue = input.readString();
	                    break;
	                default:
	                    if (!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
	                    break;
	                }
	            }
	        }

	        /**
	         * Parses a full array into a new event, or throws InvalidProtocolBufferNanoException
	         * on malformed data.
	         */
	        public static OnReportResponseEvent parseFrom(byte[] data)
	                throws InvalidProtocolBufferNanoException {
	            return MessageNano.mergeFrom(new OnReportResponseEvent(), data);
	        }

	        /**
	         * Parses from the stream position to its end or limit into a new event.
	         */
	        public static OnReportResponseEvent parseFrom(CodedInputByteBufferNano input)
	                throws IOException {
	            return new OnReportResponseEvent().mergeFrom(input);
	        }
	    }
	}

}
