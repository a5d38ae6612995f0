/*
 * Defines protocol-buffer nano messages that carry licensing requests, replies and events, and
 * lets each one serialize itself and parse itself back. LicensingApi is a request envelope: a
 * phone handle plus optional sub-messages for create, hardware id and hash queries, applying
 * settings, validation and destroy. LicensingResult carries the two hardware query replies.
 * LicensingEvents carries a phone handle and a client handle plus success, failure or error
 * payloads. Every message follows the same cycle: clear sets defaults and marks the cached size
 * stale, computeSerializedSize and writeTo walk the same fields with the same presence tests, and
 * mergeFrom reads tags until end of input.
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
 * Holds the LicenseStatus codes 0 to 12 as plain int constants rather than a Java enum.
 * ValidateLicensesFailureEvent.mergeFrom checks parsed status values against exactly this set. A
 * new status must therefore be added both here and to that switch, or it will be silently dropped
 * when parsed.
 */
public interface Licensing {
  // LicenseStatus values
  public static final int
    LicenseStatus_NoLicense = 0,
    LicenseStatus_Pending = 1,
    LicenseStatus_Valid = 2,
    LicenseStatus_Expired = 3,
    LicenseStatus_Invalid = 4,
    LicenseStatus_Grace = 5,
    LicenseStatus_Error = 6,
    LicenseStatus_ServerUnreachable = 7,
    LicenseStatus_ServerBadData = 8,
    LicenseStatus_ServerReject = 9,
    LicenseStatus_ServerAuthFailed = 10,
    LicenseStatus_ServerEmbeddedCert = 11,
    LicenseStatus_TrialMode = 12;

  /**
   * Request envelope. phoneHandle is always serialized, while each sub-message is written only
   * when non-null. Nothing in this class limits how many sub-messages are set at once, and
   * mergeFrom fills whichever ones appear on the wire, so a receiver may see several.
   */
  public static final class LicensingApi extends
      MessageNano {

    /**
     * One shared zero-length array per message type. It is volatile so that a thread seeing it
     * non-null also sees the fully constructed array.
     */
    private static volatile LicensingApi[] _emptyArray;
    /**
     * Double-checked locking. The unsynchronized null test keeps the common path lock-free. The
     * second test, inside InternalNano.LAZY_INIT_LOCK, stops two threads that both saw null from
     * each creating an array. Every emptyArray in this file uses that same lock.
     */
    public static LicensingApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LicensingApi[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 phoneHandle = 1;
    public int phoneHandle;

    /**
     * Each sub-message field stays null until it is assigned or parsed, and null means the request
     * does not contain that part. On the wire these are fields 2 to 7; field 7 belongs to
     * getHardwareHash even though it is declared third.
     */
    public LicensingApi.Create create;

    public LicensingApi.GetHardwareId getHardwareId;

    public LicensingApi.GetHardwareHash getHardwareHash;

    public LicensingApi.ApplySettings applySettings;

    public LicensingApi.ValidateLicenses validateLicenses;

    public LicensingApi.Destroy destroy;

    public LicensingApi() {
      // Constructors call clear so that a new message starts with exactly the defaults clear
      // restores when an instance is reused.
      clear();
    }

    public LicensingApi clear() {
      phoneHandle = 0;
      create = null;
      getHardwareId = null;
      getHardwareHash = null;
      applySettings = null;
      validateLicenses = null;
      destroy = null;
      // -1 marks the cached serialized size as unknown so it is computed afresh. Only clear resets
      // it; assigning the public fields directly does not touch it.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // phoneHandle is written even when it is 0, unlike the null-checked sub-messages. A
      // serialized LicensingApi therefore always starts with this field: with 0 it is tag byte 8
      // followed by a one-byte value.
      output.writeInt32(1, phoneHandle);
      if (create != null) {
        output.writeMessage(2, create);
      }
      if (getHardwareId != null) {
        output.writeMessage(3, getHardwareId);
      }
      if (applySettings != null) {
        output.writeMessage(4, applySettings);
      }
      if (validateLicenses != null) {
        output.writeMessage(5, validateLicenses);
      }
      if (destroy != null) {
        output.writeMessage(6, destroy);
      }
      // Field 7 is emitted after field 6 rather than in numeric order. mergeFrom matches by tag,
      // not position, so the order does not affect parsing. computeSerializedSize must still cover
      // the same set of fields.
      if (getHardwareHash != null) {
        output.writeMessage(7, getHardwareHash);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo field for field, with the same fields and the same null tests. If one is
      // changed without the other, the size used for this message's length prefix will not match
      // the bytes actually written.
      int size = super.computeSerializedSize();
      // computeInt32Size counts the tag byte plus the varint. phoneHandle 0 costs 2 bytes and 300
      // costs 3, because 300 needs two varint bytes. A negative value is sign-extended to a
      // 10-byte varint, so it costs 11.
      size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (create != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, create);
      }
      if (getHardwareId != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, getHardwareId);
      }
      if (applySettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, applySettings);
      }
      if (validateLicenses != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, validateLicenses);
      }
      if (destroy != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, destroy);
      }
      if (getHardwareHash != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, getHardwareHash);
      }
      return size;
    }

    @Override
    public LicensingApi mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        // readTag returns 0 when the input, or the length limit set by an enclosing readMessage,
        // is exhausted; that is how this loop ends normally.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Unknown tags are skipped by parseUnknownField and the loop continues. It returns false
          // on an end-group tag, which ends this message early. The default label sits before the
          // cases, but Java matches case labels regardless of their position.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Each case value is the field number times 8 plus the wire type. Tag 8 is field 1 as a
          // varint (1 << 3 | 0), 18 is field 2 length-delimited (2 << 3 | 2), and 58 is field 7
          // length-delimited.
          case 8: {
            phoneHandle = input.readInt32();
            break;
          }
          case 18: {
            // An existing sub-message is reused, so a second occurrence of field 2 merges into the
            // first instead of replacing it. A new object is created only when the field was still
            // null.
            if (create == null) {
              create = new LicensingApi.Create();
            }
            input.readMessage(create);
            break;
          }
          case 26: {
            if (getHardwareId == null) {
              getHardwareId = new LicensingApi.GetHardwareId();
            }
            input.readMessage(getHardwareId);
            break;
          }
          case 34: {
            if (applySettings == null) {
              applySettings = new LicensingApi.ApplySettings();
            }
            input.readMessage(applySettings);
            break;
          }
          case 42: {
            if (validateLicenses == null) {
              validateLicenses = new LicensingApi.ValidateLicenses();
            }
            input.readMessage(validateLicenses);
            break;
          }
          case 50: {
            if (destroy == null) {
              destroy = new LicensingApi.Destroy();
            }
            input.readMessage(destroy);
            break;
          }
          case 58: {
            if (getHardwareHash == null) {
              getHardwareHash = new LicensingApi.GetHardwareHash();
            }
            input.readMessage(getHardwareHash);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a fresh message; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static LicensingApi parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LicensingApi(), data);
    }

    /**
     * Reads until readTag reports end of input, so the stream passed in must be bounded to this
     * one message or the parse runs on into whatever follows.
     */
    public static LicensingApi parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new LicensingApi().mergeFrom(input);
    }

    /**
     * Has no fields of its own, so being present in LicensingApi field 2 is the whole request.
     * writeTo and computeSerializedSize are not overridden, so its body is whatever the base class
     * produces, and mergeFrom skips every field it meets.
     */
    public static final class Create extends
        MessageNano {

      private static volatile Create[] _emptyArray;
      public static Create[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Create[0];
            }
          }
        }
        return _emptyArray;
      }


      public Create() {
        clear();
      }

      public Create clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public Create mergeFrom(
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
          }
        }
      }

      public static Create parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Create(), data);
      }

      public static Create parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new Create().mergeFrom(input);
      }
    }

    /**
     * Configuration carried by ApplySettings. Unlike LicensingApi, every scalar here is written
     * only when it differs from its default (empty string or 0). Setting a value back to its
     * default therefore removes it from the output, and a reader sees that default.
     */
    public static final class LicensingClientSettings extends
        MessageNano {

      private static volatile LicensingClientSettings[] _emptyArray;
      public static LicensingClientSettings[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new LicensingClientSettings[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string licenseDocumentLocation = 1;
      public String licenseDocumentLocation;

      // optional string domain = 2;
      public String domain;

      // repeated string licenseKeys = 3;
      public String[] licenseKeys;

      // optional int32 expiryYear = 4;
      public int expiryYear;

      // optional int32 expiryMonth = 5;
      public int expiryMonth;

      // optional int32 expiryDay = 6;
      public int expiryDay;

      // optional string brand = 7;
      public String brand;

      // optional string user = 8;
      public String user;

      // optional int32 maximumSubscribers = 9;
      public int maximumSubscribers;

      // optional string keySourceUrl = 10;
      public String keySourceUrl;

      // optional string licenseUrl = 11;
      public String licenseUrl;

      // optional string licenseUrlSecondary = 12;
      public String licenseUrlSecondary;

      /**
       * Repeated AccountInfo entries on field 13. clear sets this to a zero-length array, never
       * null, though writeTo and computeSerializedSize also accept null.
       */
      public LicensingApi.AccountInfo[] accounts;

      // optional string osVersion = 14;
      public String osVersion;

      // optional string clientVersion = 15;
      public String clientVersion;

      public LicensingClientSettings() {
        clear();
      }

      public LicensingClientSettings clear() {
        licenseDocumentLocation = "";
        domain = "";
        // Repeated fields default to zero-length arrays, so after clear callers can loop over them
        // without a null check.
        licenseKeys = WireFormatNano.EMPTY_STRING_ARRAY;
        expiryYear = 0;
        expiryMonth = 0;
        expiryDay = 0;
        brand = "";
        user = "";
        maximumSubscribers = 0;
        keySourceUrl = "";
        licenseUrl = "";
        licenseUrlSecondary = "";
        // AccountInfo.emptyArray is called here, so the first clear of any settings object creates
        // that shared array.
        accounts = LicensingApi.AccountInfo.emptyArray();
        osVersion = "";
        clientVersion = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // String fields are tested with equals(""), so a string field set to null throws
        // NullPointerException here and in computeSerializedSize. clear only ever stores empty
        // strings.
        if (!this.licenseDocumentLocation.equals("")) {
          output.writeString(1, this.licenseDocumentLocation);
        }
        if (!this.domain.equals("")) {
          output.writeString(2, this.domain);
        }
        // Each non-null key is written as its own field-3 entry under tag 26, with no packing.
        // Null elements are skipped, so the array parsed back can be shorter than the one written.
        if (this.licenseKeys != null && this.licenseKeys.length > 0) {
          for (int i = 0; i < this.licenseKeys.length; i++) {
            String element = this.licenseKeys[i];
            if (element != null) {
              output.writeString(3, element);
            }
          }
        }
        // The expiry date travels as three separate fields, each omitted when 0, so a reader sees
        // 0 for any part that was not set. No range check on month or day is made here.
        if (this.expiryYear != 0) {
          output.writeInt32(4, this.expiryYear);
        }
        if (this.expiryMonth != 0) {
          output.writeInt32(5, this.expiryMonth);
        }
        if (this.expiryDay != 0) {
          output.writeInt32(6, this.expiryDay);
        }
        if (!this.brand.equals("")) {
          output.writeString(7, this.brand);
        }
        if (!this.user.equals("")) {
          output.writeString(8, this.user);
        }
        if (this.maximumSubscribers != 0) {
          output.writeInt32(9, this.maximumSubscribers);
        }
        if (!this.keySourceUrl.equals("")) {
          output.writeString(10, this.keySourceUrl);
        }
        if (!this.licenseUrl.equals("")) {
          output.writeString(11, this.licenseUrl);
        }
        if (!this.licenseUrlSecondary.equals("")) {
          output.writeString(12, this.licenseUrlSecondary);
        }
        // Each non-null AccountInfo becomes a separate length-delimited field-13 entry in array
        // order; null slots are skipped exactly as for licenseKeys.
        if (this.accounts != null && this.accounts.length > 0) {
          for (int i1 = 0; i1 < this.accounts.length; i1++) {
            LicensingApi.AccountInfo element1 = this.accounts[i1];
            if (element1 != null) {
              output.writeMessage(13, element1);
            }
          }
        }
        if (!this.osVersion.equals("")) {
          output.writeString(14, this.osVersion);
        }
        if (!this.clientVersion.equals("")) {
          output.writeString(15, this.clientVersion);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.licenseDocumentLocation.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.licenseDocumentLocation);
        }
        if (!this.domain.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.domain);
        }
        // Tags and payloads are summed separately. computeStringSizeNoTag gives the length prefix
        // plus the UTF-8 bytes, and each non-null element adds one tag byte. For the keys "ab" and
        // "xyz" this is (1+2)+(1+3) = 7 payload bytes plus 2 tag bytes, 9 in total.
        if (this.licenseKeys != null && this.licenseKeys.length > 0) {
          int dataCount = 0;
          int dataSize = 0;
          for (int i = 0; i < this.licenseKeys.length; i++) {
            String element = this.licenseKeys[i];
            if (element != null) {
              dataCount++;
              dataSize += CodedOutputByteBufferNano
                  .computeStringSizeNoTag(element);
            }
          }
          size += dataSize;
          // The multiplier 1 is the encoded size of tag 26, which fits in a single varint byte.
          // Moving this field to a number above 15 would need two tag bytes, and this constant
          // would have to change with it.
          size += 1 * dataCount;
        }
        if (this.expiryYear != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(4, this.expiryYear);
        }
        if (this.expiryMonth != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(5, this.expiryMonth);
        }
        if (this.expiryDay != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(6, this.expiryDay);
        }
        if (!this.brand.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(7, this.brand);
        }
        if (!this.user.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(8, this.user);
        }
        if (this.maximumSubscribers != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(9, this.maximumSubscribers);
        }
        if (!this.keySourceUrl.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(10, this.keySourceUrl);
        }
        if (!this.licenseUrl.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(11, this.licenseUrl);
        }
        if (!this.licenseUrlSecondary.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(12, this.licenseUrlSecondary);
        }
        // Counted per element, including tag and length prefix, matching the writeTo loop and its
        // null skip.
        if (this.accounts != null && this.accounts.length > 0) {
          for (int i = 0; i < this.accounts.length; i++) {
            LicensingApi.AccountInfo element = this.accounts[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(13, element);
            }
          }
        }
        if (!this.osVersion.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(14, this.osVersion);
        }
        if (!this.clientVersion.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(15, this.clientVersion);
        }
        return size;
      }

      @Override
      public LicensingClientSettings mergeFrom(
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
            case 10: {
              this.licenseDocumentLocation = input.readString();
              break;
            }
            case 18: {
              this.domain = input.readString();
              break;
            }
            case 26: {
              // getRepeatedFieldArrayLength counts how many consecutive field-3 values start here,
              // including the one whose tag was just read, and leaves the read position unchanged.
              // arrayLength is therefore at least 1.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
              // Keys already held are kept and the new ones appended. Merging two encodings
              // therefore concatenates their key lists rather than replacing one with the other.
              int i = this.licenseKeys == null ? 0 : this.licenseKeys.length;
              String[] newArray = new String[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.licenseKeys, 0, newArray, 0, i);
              }
              // Every value except the last is followed by readTag, which consumes the tag of the
              // next value in the run. The tag after the last value is left for the outer loop.
              // Example: with 1 key held and a run of 3, newArray has 4 slots; indexes 1 and 2 are
              // read with readTag and index 3 without.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = input.readString();
              this.licenseKeys = newArray;
              break;
            }
            case 32: {
              this.expiryYear = input.readInt32();
              break;
            }
            case 40: {
              this.expiryMonth = input.readInt32();
              break;
            }
            case 48: {
              this.expiryDay = input.readInt32();
              break;
            }
            case 58: {
              this.brand = input.readString();
              break;
            }
            case 66: {
              this.user = input.readString();
              break;
            }
            case 72: {
              this.maximumSubscribers = input.readInt32();
              break;
            }
            case 82: {
              this.keySourceUrl = input.readString();
              break;
            }
            case 90: {
              this.licenseUrl = input.readString();
              break;
            }
            case 98: {
              this.licenseUrlSecondary = input.readString();
              break;
            }
            case 106: {
              // Uses the same append-in-runs scheme as licenseKeys, but each element is a fresh
              // AccountInfo filled by readMessage. If field 13 reappears later, after some other
              // field, that second run is appended with another array copy.
              int arrayLength1 = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
              int i1 = this.accounts == null ? 0 : this.accounts.length;
              LicensingApi.AccountInfo[] newArray1 =
                  new LicensingApi.AccountInfo[i1 + arrayLength1];
              if (i1 != 0) {
                java.lang.System.arraycopy(this.accounts, 0, newArray1, 0, i1);
              }
              for (; i1 < newArray1.length - 1; i1++) {
                newArray1[i1] = new LicensingApi.AccountInfo();
                input.readMessage(newArray1[i1]);
                input.readTag();
              }
              // Last one without readTag.
              newArray1[i1] = new LicensingApi.AccountInfo();
              input.readMessage(newArray1[i1]);
              this.accounts = newArray1;
              break;
            }
            case 114: {
              this.osVersion = input.readString();
              break;
            }
            case 122: {
              this.clientVersion = input.readString();
              break;
            }
          }
        }
      }

      public static LicensingClientSettings parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LicensingClientSettings(), data);
      }

      public static LicensingClientSettings parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new LicensingClientSettings().mergeFrom(input);
      }
    }

    /**
     * One account entry inside LicensingClientSettings. All four fields are written
     * unconditionally, so even an entry cleared to its defaults serializes both strings and both
     * booleans.
     */
    public static final class AccountInfo extends
        MessageNano {

      /**
       * This is the array LicensingClientSettings.clear installs as its default accounts list.
       */
      private static volatile LicensingApi.AccountInfo[] _emptyArray;
      public static LicensingApi.AccountInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new LicensingApi.AccountInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string type = 1;
      public String type;

      // optional bool enabled = 2;
      public boolean enabled;

      public boolean defaultAccount;

      // optional string user = 4;
      public String user;

      public AccountInfo() {
        clear();
      }

      public LicensingApi.AccountInfo clear() {
        type = "";
        enabled = false;
        defaultAccount = false;
        user = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeString(1, this.type);
        output.writeBool(2, this.enabled);
        output.writeBool(3, this.defaultAccount);
        output.writeString(4, this.user);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // For a default entry, each empty string costs 2 bytes (tag and zero length) and each
        // boolean 2 bytes (tag and one value byte). That makes 8 bytes plus whatever the base
        // class adds.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.type);
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.defaultAccount);
        size += CodedOutputByteBufferNano.computeStringSize(4, this.user);
        return size;
      }

      @Override
      public LicensingApi.AccountInfo mergeFrom(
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
            case 10: {
              this.type = input.readString();
              break;
            }
            // Tag 16 is field 2 as a varint and tag 24 is field 3, so the two booleans are told
            // apart only by field number.
            case 16: {
              this.enabled = input.readBool();
              break;
            }
            case 24: {
              this.defaultAccount = input.readBool();
              break;
            }
            case 34: {
              this.user = input.readString();
              break;
            }
          }
        }
      }

      public static LicensingApi.AccountInfo parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LicensingApi.AccountInfo(), data);
      }

      public static LicensingApi.AccountInfo parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new LicensingApi.AccountInfo().mergeFrom(input);
      }
    }

    /**
     * Names the licensing client to tear down by its handle. The handle is written even when it is
     * 0.
     */
    public static final class Destroy extends
        MessageNano {

      private static volatile Destroy[] _emptyArray;
      public static Destroy[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Destroy[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 licensingClientHandle = 1;
      public int licensingClientHandle;

      public Destroy() {
        clear();
      }

      public Destroy clear() {
        licensingClientHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // Always written, so a default Destroy still produces two bytes, tag 8 and value 0.
        output.writeInt32(1, this.licensingClientHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.licensingClientHandle);
        return size;
      }

      @Override
      public Destroy mergeFrom(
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
              this.licensingClientHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static Destroy parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Destroy(), data);
      }

      public static Destroy parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new Destroy().mergeFrom(input);
      }
    }

    /**
     * Requests validation for one client handle. It has the same always-written single field as
     * Destroy, so the two differ only in the LicensingApi field that carries them: 5 versus 6.
     */
    public static final class ValidateLicenses extends
        MessageNano {

      private static volatile ValidateLicenses[] _emptyArray;
      public static ValidateLicenses[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ValidateLicenses[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 licensingClientHandle = 1;
      public int licensingClientHandle;

      public ValidateLicenses() {
        clear();
      }

      public ValidateLicenses clear() {
        licensingClientHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.licensingClientHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.licensingClientHandle);
        return size;
      }

      @Override
      public ValidateLicenses mergeFrom(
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
              this.licensingClientHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static ValidateLicenses parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ValidateLicenses(), data);
      }

      public static ValidateLicenses parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new ValidateLicenses().mergeFrom(input);
      }
    }

    /**
     * Pairs a client handle with the settings to apply. The handle is always written; the settings
     * only when non-null.
     */
    public static final class ApplySettings extends
        MessageNano {

      private static volatile ApplySettings[] _emptyArray;
      public static ApplySettings[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ApplySettings[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 licensingClientHandle = 1;
      public int licensingClientHandle;

      /**
       * null means no settings were sent, and writeTo and computeSerializedSize then skip field 2
       * entirely.
       */
      public LicensingApi.LicensingClientSettings licensingClientSettings;

      public ApplySettings() {
        clear();
      }

      public ApplySettings clear() {
        licensingClientHandle = 0;
        licensingClientSettings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.licensingClientHandle);
        if (this.licensingClientSettings != null) {
          output.writeMessage(2, this.licensingClientSettings);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.licensingClientHandle);
        if (this.licensingClientSettings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.licensingClientSettings);
        }
        return size;
      }

      @Override
      public ApplySettings mergeFrom(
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
              this.licensingClientHandle = input.readInt32();
              break;
            }
            case 18: {
              // Settings arriving in several field-2 chunks merge into one object. Scalars take
              // the last value seen, while repeated keys and accounts are appended.
              if (this.licensingClientSettings == null) {
                this.licensingClientSettings = new LicensingApi.LicensingClientSettings();
              }
              input.readMessage(this.licensingClientSettings);
              break;
            }
          }
        }
      }

      public static ApplySettings parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplySettings(), data);
      }

      public static ApplySettings parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new ApplySettings().mergeFrom(input);
      }
    }

    /**
     * Unlike Destroy and ValidateLicenses, this writes the handle only when it is non-zero. A
     * handle of 0 therefore produces an empty body and reads back as 0.
     */
    public static final class GetHardwareId extends
        MessageNano {

      private static volatile GetHardwareId[] _emptyArray;
      public static GetHardwareId[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetHardwareId[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 licensingClientHandle = 1;
      public int licensingClientHandle;

      public GetHardwareId() {
        clear();
      }

      public GetHardwareId clear() {
        licensingClientHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (this.licensingClientHandle != 0) {
          output.writeInt32(1, this.licensingClientHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.licensingClientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.licensingClientHandle);
        }
        return size;
      }

      @Override
      public GetHardwareId mergeFrom(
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
              this.licensingClientHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static GetHardwareId parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetHardwareId(), data);
      }

      public static GetHardwareId parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new GetHardwareId().mergeFrom(input);
      }

      /**
       * Reply to GetHardwareId, carried in LicensingResult field 1. Its single string is written
       * even when empty.
       */
      public static final class Result extends
          MessageNano {

        private static volatile Result[] _emptyArray;
        public static Result[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new Result[0];
              }
            }
          }
          return _emptyArray;
        }

        // optional string hardwareId = 1;
        public String hardwareId;

        public Result() {
          clear();
        }

        public Result clear() {
          hardwareId = "";
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
          // Written unconditionally. An empty hardwareId still costs two bytes, tag 10 and length
          // 0.
          output.writeString(1, this.hardwareId);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          size += CodedOutputByteBufferNano.computeStringSize(1, this.hardwareId);
          return size;
        }

        @Override
        public Result mergeFrom(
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
              case 10: {
                this.hardwareId = input.readString();
                break;
              }
            }
          }
        }

        public static Result parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new Result(), data);
        }

        public static Result parseFrom(
                CodedInputByteBufferNano input)
            throws IOException {
          return new Result().mergeFrom(input);
        }
      }
    }

    /**
     * A request with no fields, like Create, so its presence in LicensingApi field 7 is the whole
     * request. Its reply is the nested Result, carried in LicensingResult field 2.
     */
    public static final class GetHardwareHash extends
        MessageNano {

      private static volatile GetHardwareHash[] _emptyArray;
      public static GetHardwareHash[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetHardwareHash[0];
            }
          }
        }
        return _emptyArray;
      }


      public GetHardwareHash() {
        clear();
      }

      public GetHardwareHash clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public GetHardwareHash mergeFrom(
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
          }
        }
      }

      public static GetHardwareHash parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetHardwareHash(), data);
      }

      public static GetHardwareHash parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new GetHardwareHash().mergeFrom(input);
      }

      /**
       * Hash reply, with the same layout as GetHardwareId.Result: one always-written string on
       * field 1 under tag 10.
       */
      public static final class Result extends
          MessageNano {

        private static volatile Result[] _emptyArray;
        public static Result[] emptyArray() {
          // Lazily initializes the empty array
          if (_emptyArray == null) {
            synchronized (
                InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new Result[0];
              }
            }
          }
          return _emptyArray;
        }

        // optional string hardwareHash = 1;
        public String hardwareHash;

        public Result() {
          clear();
        }

        public Result clear() {
          hardwareHash = "";
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
          output.writeString(1, this.hardwareHash);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          size += CodedOutputByteBufferNano.computeStringSize(1, this.hardwareHash);
          return size;
        }

        @Override
        public Result mergeFrom(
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
              case 10: {
                this.hardwareHash = input.readString();
                break;
              }
            }
          }
        }

        public static Result parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new Result(), data);
        }

        public static Result parseFrom(
                CodedInputByteBufferNano input)
            throws IOException {
          return new Result().mergeFrom(input);
        }
      }
    }
  }

  /**
   * Holds the replies to the hardware queries. Either, both or neither may be set, and each is
   * written only when non-null. Its field numbers (1 and 2) are independent of the request fields
   * in LicensingApi (3 and 7).
   */
  public static final class LicensingResult extends
      MessageNano {

    private static volatile LicensingResult[] _emptyArray;
    public static LicensingResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LicensingResult[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * The reply types are the Result classes nested in the request messages, so each query's
     * request and reply are defined side by side.
     */
    public LicensingApi.GetHardwareId.Result getHardwareId;

    public LicensingApi.GetHardwareHash.Result getHardwareHash;

    public LicensingResult() {
      clear();
    }

    public LicensingResult clear() {
      getHardwareId = null;
      getHardwareHash = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (getHardwareId != null) {
        output.writeMessage(1, getHardwareId);
      }
      if (getHardwareHash != null) {
        output.writeMessage(2, getHardwareHash);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (getHardwareId != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, getHardwareId);
      }
      if (getHardwareHash != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, getHardwareHash);
      }
      return size;
    }

    @Override
    public LicensingResult mergeFrom(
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
          // Tag 10 is field 1 length-delimited. An already present Result is reused, so repeated
          // occurrences merge and a later hardwareId string overwrites an earlier one.
          case 10: {
            if (getHardwareId == null) {
              getHardwareId = new LicensingApi.GetHardwareId.Result();
            }
            input.readMessage(getHardwareId);
            break;
          }
          case 18: {
            if (getHardwareHash == null) {
              getHardwareHash = new LicensingApi.GetHardwareHash.Result();
            }
            input.readMessage(getHardwareHash);
            break;
          }
        }
      }
    }

    public static LicensingResult parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LicensingResult(), data);
    }

    public static LicensingResult parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new LicensingResult().mergeFrom(input);
    }
  }

  /**
   * Event envelope. Both handles are always written; the success, failure and error payloads only
   * when non-null. Nothing here requires exactly one payload, and mergeFrom fills every one that
   * appears.
   */
  public static final class LicensingEvents extends
      MessageNano {

    private static volatile LicensingEvents[] _emptyArray;
    public static LicensingEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LicensingEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 phoneHandle = 1;
    public int phoneHandle;

    // optional int32 licensingClientHandle = 2;
    public int licensingClientHandle;

    /**
     * Each payload stays null unless it was set or parsed, so a consumer should check each one for
     * null before reading it.
     */
    public Licensing.LicensingEvents.ValidateLicensesSuccessEvent validateLicensesSuccess;

    public Licensing.LicensingEvents.ValidateLicensesFailureEvent validateLicensesFailure;

    public Licensing.LicensingEvents.ErrorEvent error;

    public LicensingEvents() {
      clear();
    }

    public LicensingEvents clear() {
      phoneHandle = 0;
      licensingClientHandle = 0;
      validateLicensesSuccess = null;
      validateLicensesFailure = null;
      error = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Both handles are always present as varint fields. With both at 0 they add 4 bytes (tag and
      // value each) before any payload.
      output.writeInt32(1, phoneHandle);
      output.writeInt32(2, licensingClientHandle);
      if (validateLicensesSuccess != null) {
        output.writeMessage(3, validateLicensesSuccess);
      }
      if (validateLicensesFailure != null) {
        output.writeMessage(4, validateLicensesFailure);
      }
      if (error != null) {
        output.writeMessage(5, error);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      size += CodedOutputByteBufferNano.computeInt32Size(2, licensingClientHandle);
      if (validateLicensesSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, validateLicensesSuccess);
      }
      if (validateLicensesFailure != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, validateLicensesFailure);
      }
      if (error != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, error);
      }
      return size;
    }

    @Override
    public LicensingEvents mergeFrom(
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
            phoneHandle = input.readInt32();
            break;
          }
          case 16: {
            licensingClientHandle = input.readInt32();
            break;
          }
          case 26: {
            if (validateLicensesSuccess == null) {
              validateLicensesSuccess = new Licensing.LicensingEvents.ValidateLicensesSuccessEvent();
            }
            input.readMessage(validateLicensesSuccess);
            break;
          }
          case 34: {
            if (validateLicensesFailure == null) {
              validateLicensesFailure = new Licensing.LicensingEvents.ValidateLicensesFailureEvent();
            }
            input.readMessage(validateLicensesFailure);
            break;
          }
          case 42: {
            if (error == null) {
              error = new Licensing.LicensingEvents.ErrorEvent();
            }
            input.readMessage(error);
            break;
          }
        }
      }
    }

    public static LicensingEvents parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LicensingEvents(), data);
    }

    public static LicensingEvents parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new LicensingEvents().mergeFrom(input);
    }

    /**
     * Reports a successful validation: the license URL, the hardware id, the accepted and rejected
     * licenses as two separate LicenseInfo lists, and a time limit. The strings, the boolean and
     * the double are always written; the lists contribute only their non-null elements.
     */
    public static final class ValidateLicensesSuccessEvent extends
        MessageNano {

      private static volatile ValidateLicensesSuccessEvent[] _emptyArray;
      public static ValidateLicensesSuccessEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ValidateLicensesSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string licenseUrl = 1;
      public String licenseUrl;

      // optional string hardwareId = 2;
      public String hardwareId;

      /**
       * Accepted licenses on field 3. Rejected ones use the same element type on field 4, so the
       * list a LicenseInfo sits in is the only thing marking it valid or invalid.
       */
      public Licensing.LicensingEvents.LicenseInfo[] licenses;

      public Licensing.LicensingEvents.LicenseInfo[] invalidLicenses;

      // optional bool timeLimitLicense = 5;
      public boolean timeLimitLicense;

      // optional double timeLimitRemaining = 6;
      public double timeLimitRemaining;

      public ValidateLicensesSuccessEvent() {
        clear();
      }

      public Licensing.LicensingEvents.ValidateLicensesSuccessEvent clear() {
        licenseUrl = "";
        hardwareId = "";
        // LicenseInfo.emptyArray supplies the shared zero-length default for both lists.
        licenses = Licensing.LicensingEvents.LicenseInfo.emptyArray();
        invalidLicenses = Licensing.LicensingEvents.LicenseInfo.emptyArray();
        timeLimitLicense = false;
        timeLimitRemaining = 0.0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeString(1, this.licenseUrl);
        output.writeString(2, this.hardwareId);
        if (this.licenses != null && this.licenses.length > 0) {
          for (int i = 0; i < this.licenses.length; i++) {
            Licensing.LicensingEvents.LicenseInfo element
                = this.licenses[i];
            if (element != null) {
              output.writeMessage(3, element);
            }
          }
        }
        if (this.invalidLicenses != null && this.invalidLicenses.length > 0) {
          for (int i1 = 0; i1 < this.invalidLicenses.length; i1++) {
            Licensing.LicensingEvents.LicenseInfo element1
                = this.invalidLicenses[i1];
            if (element1 != null) {
              output.writeMessage(4, element1);
            }
          }
        }
        output.writeBool(5, this.timeLimitLicense);
        // A double uses wire type 1: always 8 bytes after its one-byte tag, whatever the value.
        // That is why mergeFrom reads it under tag 49 (6 << 3 | 1) rather than a varint tag.
        output.writeDouble(6, this.timeLimitRemaining);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.licenseUrl);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.hardwareId);
        if (this.licenses != null && this.licenses.length > 0) {
          for (int i = 0; i < this.licenses.length; i++) {
            Licensing.LicensingEvents.LicenseInfo element = this.licenses[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }
          }
        }
        if (this.invalidLicenses != null && this.invalidLicenses.length > 0) {
          for (int i1 = 0; i1 < this.invalidLicenses.length; i1++) {
            Licensing.LicensingEvents.LicenseInfo element1 = this.invalidLicenses[i1];
            if (element1 != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(4, element1);
            }
          }
        }
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.timeLimitLicense);
        // These two terms are constant: computeBoolSize is 2 bytes for field 5 and
        // computeDoubleSize is 9 for field 6, whatever the values are.
        size += CodedOutputByteBufferNano.computeDoubleSize(6, this.timeLimitRemaining);
        return size;
      }

      @Override
      public Licensing.LicensingEvents.ValidateLicensesSuccessEvent mergeFrom(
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
            case 10: {
              this.licenseUrl = input.readString();
              break;
            }
            case 18: {
              this.hardwareId = input.readString();
              break;
            }
            case 26: {
              // Field-3 runs grow licenses with the same run counting and
              // last-element-without-readTag pattern as licenseKeys. Each element is a fresh
              // LicenseInfo filled by readMessage.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
              int i = this.licenses == null ? 0 : this.licenses.length;
              Licensing.LicensingEvents.LicenseInfo[] newArray
                  = new Licensing.LicensingEvents.LicenseInfo[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.licenses, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Licensing.LicensingEvents.LicenseInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new Licensing.LicensingEvents.LicenseInfo();
              input.readMessage(newArray[i]);
              this.licenses = newArray;
              break;
            }
            case 34: {
              // Field-4 runs are handled apart from field 3, so licenses and invalidLicenses stay
              // separate lists even when their entries interleave on the wire.
              int arrayLength1 = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
              int i1 = this.invalidLicenses == null ? 0 : this.invalidLicenses.length;
              Licensing.LicensingEvents.LicenseInfo[] newArray1
                  = new Licensing.LicensingEvents.LicenseInfo[i1 + arrayLength1];
              if (i1 != 0) {
                java.lang.System.arraycopy(this.invalidLicenses, 0, newArray1, 0, i1);
              }
              for (; i1 < newArray1.length - 1; i1++) {
                newArray1[i1] = new Licensing.LicensingEvents.LicenseInfo();
                input.readMessage(newArray1[i1]);
                input.readTag();
              }
              // Last one without readTag.
              newArray1[i1] = new Licensing.LicensingEvents.LicenseInfo();
              input.readMessage(newArray1[i1]);
              this.invalidLicenses = newArray1;
              break;
            }
            case 40: {
              this.timeLimitLicense = input.readBool();
              break;
            }
            // Tag 49 is field 6 with wire type 1 (64-bit). A value for field 6 sent with any other
            // wire type falls to the default branch and is skipped.
            case 49: {
              this.timeLimitRemaining = input.readDouble();
              break;
            }
          }
        }
      }

      public static Licensing.LicensingEvents.ValidateLicensesSuccessEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Licensing.LicensingEvents.ValidateLicensesSuccessEvent(),
            data);
      }

      public static Licensing.LicensingEvents.ValidateLicensesSuccessEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new Licensing.LicensingEvents.ValidateLicensesSuccessEvent()
        .mergeFrom(input);
      }
    }

    /**
     * One license entry, used in both lists of the success event. key, type, expiry and
     * gracePeriod are always written. id, code and message are written only when non-default, so a
     * reader sees an empty id the same way whether it was sent empty or not sent.
     */
    public static final class LicenseInfo extends
        MessageNano {

      private static volatile Licensing.LicensingEvents.LicenseInfo[] _emptyArray;
      /**
       * This is the array ValidateLicensesSuccessEvent.clear installs for both of its lists.
       */
      public static Licensing.LicensingEvents.LicenseInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Licensing.LicensingEvents.LicenseInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string key = 1;
      public String key;

      // optional string type = 2;
      public String type;

      // repeated string features = 3;
      public String[] features;

      // optional int32 expiry = 4;
      public int expiry;

      // optional int32 gracePeriod = 5;
      public int gracePeriod;

      // optional string id = 6;
      public String id;

      // optional int32 code = 7;
      public int code;

      // optional string message = 8;
      public String message;

      public LicenseInfo() {
        clear();
      }

      public Licensing.LicensingEvents.LicenseInfo clear() {
        key = "";
        type = "";
        // features defaults to the library's shared zero-length string array rather than null.
        features = WireFormatNano.EMPTY_STRING_ARRAY;
        expiry = 0;
        gracePeriod = 0;
        id = "";
        code = 0;
        message = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeString(1, this.key);
        output.writeString(2, this.type);
        if (this.features != null && this.features.length > 0) {
          for (int i = 0; i < this.features.length; i++) {
            String element = this.features[i];
            if (element != null) {
              output.writeString(3, element);
            }
          }
        }
        output.writeInt32(4, this.expiry);
        output.writeInt32(5, this.gracePeriod);
        // id is tested with equals(""), so setting it to null throws NullPointerException here;
        // message has the same rule.
        if (!this.id.equals("")) {
          output.writeString(6, this.id);
        }
        if (this.code != 0) {
          output.writeInt32(7, this.code);
        }
        if (!this.message.equals("")) {
          output.writeString(8, this.message);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
        // Sized exactly like licenseKeys: one tag byte per non-null feature plus its prefixed
        // payload. A single feature "x" adds 1 + (1+1) = 3 bytes.
        if (this.features != null && this.features.length > 0) {
          int dataCount = 0;
          int dataSize = 0;
          for (int i = 0; i < this.features.length; i++) {
            String element = this.features[i];
            if (element != null) {
              dataCount++;
              dataSize += CodedOutputByteBufferNano
                  .computeStringSizeNoTag(element);
            }
          }
          size += dataSize;
          size += 1 * dataCount;
        }
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.expiry);
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.gracePeriod);
        if (!this.id.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(6, this.id);
        }
        if (this.code != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(7, this.code);
        }
        if (!this.message.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(8, this.message);
        }
        return size;
      }

      @Override
      public Licensing.LicensingEvents.LicenseInfo mergeFrom(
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
            case 10: {
              this.key = input.readString();
              break;
            }
            case 18: {
              this.type = input.readString();
              break;
            }
            case 26: {
              // Features arriving in runs are appended after those already held. Only the last
              // value of each run is left without a following readTag, so the outer loop sees the
              // next field's tag.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
              int i = this.features == null ? 0 : this.features.length;
              String[] newArray = new String[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.features, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = input.readString();
              this.features = newArray;
              break;
            }
            case 32: {
              this.expiry = input.readInt32();
              break;
            }
            case 40: {
              this.gracePeriod = input.readInt32();
              break;
            }
            case 50: {
              this.id = input.readString();
              break;
            }
            case 56: {
              this.code = input.readInt32();
              break;
            }
            case 66: {
              this.message = input.readString();
              break;
            }
          }
        }
      }

      public static Licensing.LicensingEvents.LicenseInfo parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Licensing.LicensingEvents.LicenseInfo(), data);
      }

      public static Licensing.LicensingEvents.LicenseInfo parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new Licensing.LicensingEvents.LicenseInfo()
        .mergeFrom(input);
      }
    }

    /**
     * Reports a failed validation with a raw error code and a LicenseStatus value. Both are always
     * written, even when 0.
     */
    public static final class ValidateLicensesFailureEvent extends
        MessageNano {

      private static volatile ValidateLicensesFailureEvent[] _emptyArray;
      public static ValidateLicensesFailureEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ValidateLicensesFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 errorCode = 1;
      public int errorCode;

      // One of the LicenseStatus_* values
      public int status;

      public ValidateLicensesFailureEvent() {
        clear();
      }

      public Licensing.LicensingEvents.ValidateLicensesFailureEvent clear() {
        errorCode = 0;
        status = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.errorCode);
        // status is written as given, without the range check mergeFrom applies. An out-of-range
        // value set here is serialized, but this class's mergeFrom discards it when reading.
        output.writeInt32(2, this.status);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.errorCode);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        return size;
      }

      @Override
      public Licensing.LicensingEvents.ValidateLicensesFailureEvent mergeFrom(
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
              this.errorCode = input.readInt32();
              break;
            }
            case 16: {
              // Status values outside the LicenseStatus set are read and dropped, and the field
              // keeps what it held before: 0 (NoLicense) after clear. For example, a value of 13
              // leaves status at 0, while 9 is stored as ServerReject.
              int value = input.readInt32();
              switch (value) {
                case Licensing.LicenseStatus_NoLicense:
                case Licensing.LicenseStatus_Pending:
                case Licensing.LicenseStatus_Valid:
                case Licensing.LicenseStatus_Expired:
                case Licensing.LicenseStatus_Invalid:
                case Licensing.LicenseStatus_Grace:
                case Licensing.LicenseStatus_Error:
                case Licensing.LicenseStatus_ServerUnreachable:
                case Licensing.LicenseStatus_ServerBadData:
                case Licensing.LicenseStatus_ServerReject:
                case Licensing.LicenseStatus_ServerAuthFailed:
                case Licensing.LicenseStatus_ServerEmbeddedCert:
                case Licensing.LicenseStatus_TrialMode:
                  this.status = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static Licensing.LicensingEvents.ValidateLicensesFailureEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
            new Licensing.LicensingEvents.ValidateLicensesFailureEvent(), data);
      }

      public static Licensing.LicensingEvents.ValidateLicensesFailureEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new Licensing.LicensingEvents.ValidateLicensesFailureEvent()
        .mergeFrom(input);
      }
    }

    /**
     * Carries one free-text error message, written even when it is empty.
     */
    public static final class ErrorEvent extends
        MessageNano {

      private static volatile ErrorEvent[] _emptyArray;
      public static ErrorEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string errorText = 1;
      public String errorText;

      public ErrorEvent() {
        clear();
      }

      public Licensing.LicensingEvents.ErrorEvent clear() {
        errorText = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeString(1, this.errorText);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.errorText);
        return size;
      }

      @Override
      public Licensing.LicensingEvents.ErrorEvent mergeFrom(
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
            case 10: {
              // A later field-1 occurrence replaces the earlier text rather than appending to it.
              this.errorText = input.readString();
              break;
            }
          }
        }
      }

      public static Licensing.LicensingEvents.ErrorEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Licensing.LicensingEvents.ErrorEvent(), data);
      }

      public static Licensing.LicensingEvents.ErrorEvent parseFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return new Licensing.LicensingEvents.ErrorEvent()
        .mergeFrom(input);
      }
    }
  }
}
