/*
 * Defines the wire messages of a phone interface for the protobuf nano runtime, plus the integer
 * codes they carry. PhoneApi is the outgoing envelope, with one optional nested message per
 * operation; PhoneEvents is the incoming envelope, with a phone handle and optional event bodies;
 * NameAddress stands alone. Every class follows one contract: clear() sets field defaults and
 * invalidates the cached size, computeSerializedSize() predicts exactly the bytes writeTo() will
 * emit, and mergeFrom() reads tags until end of input and dispatches on them. Embedded messages
 * are written with a length prefix taken from that predicted size, so writeTo and
 * computeSerializedSize must be changed together.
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
 * Holds the shared integer codes as interface fields, which are implicitly public, static and
 * final, and the message classes as implicitly static nested classes.
 */
@SuppressWarnings("hiding")
public interface Phone {
  /**
   * Permission codes, numbered 0 to 5 with 0 as unknown; OnRequestPermissionsResult stores plain
   * ints and does not check them against this list when reading.
   */
  int PermissionUnknown = 0;
  int PermissionMicrophone = 1;
  int PermissionCamera = 2;
  int PermissionReadFiles = 3;
  int PermissionWriteFiles = 4;
  int PermissionAndroidReadPhoneState = 5;
  /**
   * Transport codes numbered from 0, where 0 is the none case and the value a message field would
   * take by default.
   */
  int TransportNone = 0;
  int TransportWiFi = 1;
  int TransportWWAN = 2;
  /**
   * Licensing error reasons start at 1 and have no 0 entry, which is why
   * PhoneLicensingErrorEvent.clear() sets Invalid explicitly and its reader ignores an incoming 0.
   */
  int LicensingErrorReason_Invalid = 1;
  int LicensingErrorReason_Expired = 2;
  int LicensingErrorReason_Rejected = 3;
  int LicensingErrorReason_ServerError = 4;
  int LicensingErrorReason_Unknown = 5;
  /**
   * Log levels 0 to 5; this exact set is the whitelist that ExternalLog, SetLogLevel and
   * PhoneLogEvent apply when reading a level, silently dropping any other number.
   */
  int LevelNone = 0;
  int LevelError = 1;
  int LevelWarning = 2;
  int LevelInfo = 3;
  int LevelDebug = 4;
  int LevelMax = 5;

  /**
   * Outgoing command envelope with ten optional operation bodies under field numbers 1 to 10;
   * nothing here limits how many are set at once, and each non-null one is written.
   */
  @SuppressWarnings("hiding")
  final class PhoneApi extends MessageNano {
    /**
     * Zero-length array shared by every caller of emptyArray(); volatile so that a thread that
     * sees it non-null also sees the fully built array.
     */
    private static volatile PhoneApi[] _emptyArray;
    public static PhoneApi[] emptyArray() {
      // Double-checked locking: the unlocked check avoids taking the shared runtime lock after the
      // first call, and the check inside the lock stops two racing threads from each creating an
      // array.
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PhoneApi[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Each operation field is null when absent; a null field is skipped by writeTo and
     * computeSerializedSize, and mergeFrom creates it on first sight of its tag.
     */
    public Create create;
    public Destroy destroy;
    public Process process;
    public GetVersion getVersion;
    public SetLoggingEnabled setLoggingEnabled;
    public GetInstanceId getInstanceId;
    public ExternalLog externalLog;
    public OnRequestPermissionsResult onRequestPermissionsResult;
    public SetLogLevel setLogLevel;
    /**
     * Field 10, a second create form whose license data travels as a nested LicenseInfo rather
     * than as the flat strings of Create.
     */
    public Create1 create1;

    public PhoneApi() {
      clear();
    }

    /**
     * Resets every operation to absent and returns this so it can be chained; the constructor
     * relies on it to set the initial state.
     */
    public PhoneApi clear() {
      create = null;
      destroy = null;
      process = null;
      getVersion = null;
      setLoggingEnabled = null;
      getInstanceId = null;
      externalLog = null;
      onRequestPermissionsResult = null;
      setLogLevel = null;
      create1 = null;
      // -1 marks the cached serialized size as not yet computed, so the next size request
      // recomputes it instead of reusing a stale value.
      cachedSize = -1;
      return this;
    }

    /**
     * Writes present fields in ascending field-number order; each writeMessage emits tag, length
     * prefix and body, and the prefix must equal what the nested message reports as its size.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano data_k)
            throws IOException {
      if (this.create != null) {
        data_k.writeMessage(1, this.create);
      }
      if (this.destroy != null) {
        data_k.writeMessage(2, this.destroy);
      }
      if (this.process != null) {
        data_k.writeMessage(3, this.process);
      }
      if (this.getVersion != null) {
        data_k.writeMessage(4, this.getVersion);
      }
      if (this.setLoggingEnabled != null) {
        data_k.writeMessage(5, this.setLoggingEnabled);
      }
      if (this.getInstanceId != null) {
        data_k.writeMessage(6, this.getInstanceId);
      }
      if (this.externalLog != null) {
        data_k.writeMessage(7, this.externalLog);
      }
      if (this.onRequestPermissionsResult != null) {
        data_k.writeMessage(8, this.onRequestPermissionsResult);
      }
      if (this.setLogLevel != null) {
        data_k.writeMessage(9, this.setLogLevel);
      }
      if (this.create1 != null) {
        data_k.writeMessage(10, this.create1);
      }
      // Lets the base class write anything it is responsible for after the known fields, keeping
      // output consistent with the super call in computeSerializedSize.
      super.writeTo(data_k);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.create != null) {
        // computeMessageSize counts the one-byte tag for field 1, the varint length and the body,
        // so an empty Create contributes at least its two always-written strings of 2 bytes each
        // plus 2 bytes of framing.
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.create);
      }
      if (this.destroy != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.destroy);
      }
      if (this.process != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.process);
      }
      if (this.getVersion != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.getVersion);
      }
      if (this.setLoggingEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.setLoggingEnabled);
      }
      if (this.getInstanceId != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.getInstanceId);
      }
      if (this.externalLog != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.externalLog);
      }
      if (this.onRequestPermissionsResult != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.onRequestPermissionsResult);
      }
      if (this.setLogLevel != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.setLogLevel);
      }
      if (this.create1 != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.create1);
      }
      return size;
    }

    /**
     * Reads tag by tag until end of input; fields already set are kept unless the same tag appears
     * again, so calling this on a populated object merges rather than replaces.
     */
    @Override
    public PhoneApi mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // A tag of 0 means the input is exhausted, which is the normal end of a message.
            case 0: {
              return this;
            }
            // Unrecognised tags are skipped using their wire type; a false result means an
            // end-group tag was reached, which also ends this message.
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }

            // Tag 0xa is field 1 with wire type 2 (1 << 3 | 2 = 10), a length-delimited nested
            // message.
            case 0xa:
              // Reuses an existing Create so that a second occurrence of field 1 merges its fields
              // into the first instead of discarding it.
              if (this.create == null) {
                this.create = new Create();
              }
              // readMessage reads the length, limits the input to it and calls the nested
              // mergeFrom, so a malformed body raises an IOException out of this method.
              input.readMessage(this.create);
              break;

            // 0x12 = 2 << 3 | 2, field 2 as a length-delimited message; the later cases follow the
            // same pattern up to 0x4a for field 9.
            case 0x12:
              if (this.destroy == null) {
                this.destroy = new Destroy();
              }
              input.readMessage(this.destroy);
              break;

            case 0x1a:
              if (this.process == null) {
                this.process = new Process();
              }
              input.readMessage(this.process);
              break;

            case 0x22:
              if (this.getVersion == null) {
                this.getVersion = new GetVersion();
              }
              input.readMessage(this.getVersion);
              break;

            case 0x2a:
              if (this.setLoggingEnabled == null) {
                this.setLoggingEnabled = new SetLoggingEnabled();
              }
              input.readMessage(this.setLoggingEnabled);
              break;

            case 0x32:
              if (this.getInstanceId == null) {
                this.getInstanceId = new GetInstanceId();
              }
              input.readMessage(this.getInstanceId);
              break;

            case 0x3a:
              if (this.externalLog == null) {
                this.externalLog = new ExternalLog();
              }
              input.readMessage(this.externalLog);
              break;

            case 0x42:
              if (this.onRequestPermissionsResult == null) {
                this.onRequestPermissionsResult = new OnRequestPermissionsResult();
              }
              input.readMessage(this.onRequestPermissionsResult);
              break;

            case 0x4a:
              if (this.setLogLevel == null) {
                this.setLogLevel = new SetLogLevel();
              }
              input.readMessage(this.setLogLevel);
              break;

            // 0x52 = 10 << 3 | 2 = 82, field 10 as a length-delimited message.
            case 0x52:
              if (this.create1 == null) {
                this.create1 = new Create1();
              }
              input.readMessage(this.create1);
              break;
          }
        }
    }

    /**
     * Parses a complete byte array into a fresh instance, throwing
     * InvalidProtocolBufferNanoException for malformed input instead of returning a partial
     * message.
     */
    public static PhoneApi parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PhoneApi(), data);
    }

    /**
     * Reads from an already positioned stream until tag 0 or an end-group tag, so the caller
     * decides where the message ends.
     */
    public static PhoneApi parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PhoneApi().mergeFrom(input);
    }

    /**
     * Flat create request: a phone handle plus license strings and an application version, all
     * carried as top-level fields of this message.
     */
    @SuppressWarnings("hiding")
    public static final class Create extends MessageNano {
      private static volatile Create[] _emptyArray;
      public static Create[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Create[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Field 3, written only when non-zero; a negative handle would take ten bytes as a
       * sign-extended varint.
       */
      public int phoneHandle;
      public String license;
      public String licenseDocumentLocation;
      /**
       * Field 5, written only when non-empty.
       */
      public String licenseAor;
      public String appVersion;
    
      public Create() {
        clear();
      }
      
      public Create clear() {
        phoneHandle = 0;
        license = "";
        licenseDocumentLocation = "";
        licenseAor = "";
        appVersion = "";
        cachedSize = -1;
        return this;
      }

      /**
       * Writes fields in field-number order 1 to 5, not in declaration order; license and
       * licenseDocumentLocation are always written, even when empty.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        // Always written, so an empty license still costs 2 bytes: tag 0x0a followed by length 0.
        data_k.writeString(1, this.license);
        data_k.writeString(2, this.licenseDocumentLocation);
        // A zero handle is left off the wire entirely, which a reader cannot tell apart from an
        // explicit 0 because both end up as 0 after clear().
        if (this.phoneHandle != 0) {
          data_k.writeInt32(3, this.phoneHandle);
        }
        // appVersion and licenseAor must not be null here, because calling equals on a null
        // reference throws NullPointerException.
        if (!this.appVersion.equals("")) {
          data_k.writeString(4, this.appVersion);
        }
        if (!this.licenseAor.equals("")) {
          data_k.writeString(5, this.licenseAor);
        }
        super.writeTo(data_k);
      }

      /**
       * Mirrors writeTo condition for condition: the first two strings are always counted and the
       * other three only when they differ from their defaults.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.license);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.licenseDocumentLocation);
        if (this.phoneHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.phoneHandle);
        }
        if (!this.appVersion.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.appVersion);
        }
        if (!this.licenseAor.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(5, this.licenseAor);
        }
        return size;
      }

      /**
       * Plain fields are overwritten each time their tag appears, so when a field is repeated on
       * the wire the last value wins.
       */
      @Override
      public Create mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              case 0xa:
                this.license = input.readString();
                break;

              case 0x12:
                this.licenseDocumentLocation = input.readString();
                break;

              // 0x18 = 3 << 3 | 0, field 3 as a varint, read as a 32-bit int.
              case 0x18:
                this.phoneHandle = input.readInt32();
                break;

              // 0x22 = 4 << 3 | 2 and 0x2a = 5 << 3 | 2, the two optional strings.
              case 0x22:
                this.appVersion = input.readString();
                break;

              case 0x2a:
                this.licenseAor = input.readString();
                break;
            }
          }
      }

      /**
       * Builds a Create from a full byte array; the same pattern of parse methods appears on every
       * message below.
       */
      public static Create parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Create(), data);
      }

      public static Create parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Create().mergeFrom(input);
      }
    }

    /**
     * License bundle nested inside Create1 as field 2: a key and a document location that are
     * always sent, plus an optional third string.
     */
    @SuppressWarnings("hiding")
    public static final class LicenseInfo extends MessageNano {
      private static volatile LicenseInfo[] _emptyArray;
      public static LicenseInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new LicenseInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      public String licenseKey;
      public String licenseDocumentLocation;
      public String licenseAor;
    
      public LicenseInfo() {
        clear();
      }
      
      public LicenseInfo clear() {
        licenseKey = "";
        licenseDocumentLocation = "";
        licenseAor = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        // Fields 1 and 2 are written unconditionally, so they must be non-null; an empty key still
        // produces 2 bytes on the wire.
        data_k.writeString(1, this.licenseKey);
        data_k.writeString(2, this.licenseDocumentLocation);
        // Field 3 is skipped when empty, and computeSerializedSize applies the same check so that
        // both agree.
        if (!this.licenseAor.equals("")) {
          data_k.writeString(3, this.licenseAor);
        }
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.licenseKey);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.licenseDocumentLocation);
        if (!this.licenseAor.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.licenseAor);
        }
        return size;
      }

      @Override
      public LicenseInfo mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              case 0xa:
                this.licenseKey = input.readString();
                break;

              case 0x12:
                this.licenseDocumentLocation = input.readString();
                break;

              // 0x1a = 3 << 3 | 2, the optional third string.
              case 0x1a:
                this.licenseAor = input.readString();
                break;
            }
          }
      }

      public static LicenseInfo parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LicenseInfo(), data);
      }

      public static LicenseInfo parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new LicenseInfo().mergeFrom(input);
      }
    }

    /**
     * Create request that groups license data in a nested LicenseInfo and adds a network-change
     * flag; every field in it is optional on the wire.
     */
    @SuppressWarnings("hiding")
    public static final class Create1 extends MessageNano {
      private static volatile Create1[] _emptyArray;
      public static Create1[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Create1[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Field 1, written only when non-zero, unlike the handle in Destroy and Process, which is
       * always written.
       */
      public int phoneHandle;
      /**
       * Null means no license block; when set, it is written as a length-prefixed nested message
       * under field 2.
       */
      public LicenseInfo licenseInfo;
      /**
       * Field 3; false is the default and is never written, so only true ever reaches the wire as
       * 2 bytes (tag 0x18, value 1).
       */
      public boolean useNetworkChangeManager;
      public String appVersion;
    
      public Create1() {
        clear();
      }
      
      public Create1 clear() {
        phoneHandle = 0;
        licenseInfo = null;
        useNetworkChangeManager = false;
        appVersion = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        if (this.phoneHandle != 0) {
          data_k.writeInt32(1, this.phoneHandle);
        }
        // The nested size comes from LicenseInfo.computeSerializedSize, so both of its
        // always-written strings count even when they are empty.
        if (this.licenseInfo != null) {
          data_k.writeMessage(2, this.licenseInfo);
        }
        if (this.useNetworkChangeManager != false) {
          data_k.writeBool(3, this.useNetworkChangeManager);
        }
        if (!this.appVersion.equals("")) {
          data_k.writeString(4, this.appVersion);
        }
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.phoneHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
        }
        if (this.licenseInfo != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.licenseInfo);
        }
        if (this.useNetworkChangeManager != false) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.useNetworkChangeManager);
        }
        if (!this.appVersion.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.appVersion);
        }
        return size;
      }

      @Override
      public Create1 mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              // 0x8 = 1 << 3 | 0, field 1 as a varint.
              case 0x8:
                this.phoneHandle = input.readInt32();
                break;

              // A second license block on the wire merges into the first rather than replacing it,
              // because the existing instance is reused.
              case 0x12:
                if (this.licenseInfo == null) {
                  this.licenseInfo = new LicenseInfo();
                }
                input.readMessage(this.licenseInfo);
                break;

              // readBool treats any non-zero varint as true.
              case 0x18:
                this.useNetworkChangeManager = input.readBool();
                break;

              case 0x22:
                this.appVersion = input.readString();
                break;
            }
          }
      }

      public static Create1 parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Create1(), data);
      }

      public static Create1 parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Create1().mergeFrom(input);
      }
    }

    /**
     * Release request identified only by a phone handle.
     */
    @SuppressWarnings("hiding")
    public static final class Destroy extends MessageNano {
      private static volatile Destroy[] _emptyArray;
      public static Destroy[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Destroy[0];
            }
          }
        }
        return _emptyArray;
      }

      public int phoneHandle;
    
      public Destroy() {
        clear();
      }
      
      public Destroy clear() {
        phoneHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        // The handle is written even when it is 0, so an empty Destroy serializes to 2 bytes: tag
        // 0x08 and value 0x00.
        data_k.writeInt32(1, this.phoneHandle);
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counts the tag byte plus the varint width of the handle, for example 2 bytes for 5 and 3
        // bytes for 300.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
        return size;
      }

      @Override
      public Destroy mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              // 0x8 = field 1 as a varint; on output the handle is always written, while on input
              // an absent field simply stays 0.
              case 0x8:
                this.phoneHandle = input.readInt32();
                break;
            }
          }
      }

      public static Destroy parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Destroy(), data);
      }

      public static Destroy parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Destroy().mergeFrom(input);
      }
    }

    /**
     * Request that carries only a phone handle under field 1, with the same layout as Destroy and
     * GetInstanceId.
     */
    @SuppressWarnings("hiding")
    public static final class Process extends MessageNano {
      private static volatile Process[] _emptyArray;
      public static Process[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Process[0];
            }
          }
        }
        return _emptyArray;
      }

      public int phoneHandle;
    
      public Process() {
        clear();
      }
      
      public Process clear() {
        phoneHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        // Always written, including 0, so the receiver always finds field 1 present.
        data_k.writeInt32(1, this.phoneHandle);
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
        return size;
      }

      @Override
      public Process mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              // Repeated occurrences overwrite one another, so the last handle on the wire wins.
              case 0x8:
                this.phoneHandle = input.readInt32();
                break;
            }
          }
      }

      public static Process parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Process(), data);
      }

      public static Process parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Process().mergeFrom(input);
      }
    }

    /**
     * Request with no fields; it does not override writeTo or computeSerializedSize, so only what
     * the base class emits is written.
     */
    @SuppressWarnings("hiding")
    public static final class GetVersion extends MessageNano {
      private static volatile GetVersion[] _emptyArray;
      public static GetVersion[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetVersion[0];
            }
          }
        }
        return _emptyArray;
      }

    
      public GetVersion() {
        clear();
      }
      
      public GetVersion clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Has no known tags, so every field it meets goes through parseUnknownField and is skipped
       * until end of input.
       */
      @Override
      public GetVersion mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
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

      public static GetVersion parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetVersion(), data);
      }

      public static GetVersion parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new GetVersion().mergeFrom(input);
      }

      /**
       * Reply to GetVersion, nested inside it and carrying a single version string.
       */
      @SuppressWarnings("hiding")
      public static final class Result extends MessageNano {
        private static volatile Result[] _emptyArray;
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

        public String version;
      
        public Result() {
          clear();
        }
        
        public Result clear() {
          version = "";
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano data_k)
                throws IOException {
          // An empty version is not written, so a Result with no version serializes to zero bytes.
          if (!this.version.equals("")) {
            data_k.writeString(1, this.version);
          }
          super.writeTo(data_k);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (!this.version.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.version);
          }
          return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
            while (true) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  return this;
                }
                default: {
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                  }
                  break;
                }

                // 0xa = field 1, length-delimited; an absent field leaves version as the empty
                // string set by clear().
                case 0xa:
                  this.version = input.readString();
                  break;
              }
            }
        }

        public static Result parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new Result(), data);
        }

        public static Result parseFrom(CodedInputByteBufferNano input)
            throws IOException {
          return new Result().mergeFrom(input);
        }
      }
    }

    /**
     * Logging configuration for one phone handle, with optional callback and file sub-settings;
     * when one of them is null, that part is simply not sent.
     */
    @SuppressWarnings("hiding")
    public static final class SetLoggingEnabled extends MessageNano {
      private static volatile SetLoggingEnabled[] _emptyArray;
      public static SetLoggingEnabled[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetLoggingEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Field 1, always written even when 0.
       */
      public int phoneHandle;
      public CallbackLogging callbackLogging;
      public FileLogging fileLogging;
    
      public SetLoggingEnabled() {
        clear();
      }
      
      public SetLoggingEnabled clear() {
        phoneHandle = 0;
        callbackLogging = null;
        fileLogging = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        // The handle goes first and is written unconditionally; the two sub-settings follow only
        // when non-null, in field order 2 and 3.
        data_k.writeInt32(1, this.phoneHandle);
        if (this.callbackLogging != null) {
          data_k.writeMessage(2, this.callbackLogging);
        }
        if (this.fileLogging != null) {
          data_k.writeMessage(3, this.fileLogging);
        }
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
        if (this.callbackLogging != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.callbackLogging);
        }
        if (this.fileLogging != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.fileLogging);
        }
        return size;
      }

      @Override
      public SetLoggingEnabled mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              case 0x8:
                this.phoneHandle = input.readInt32();
                break;

              // 0x12 = 2 << 3 | 2; the callback setting is created on first sight and merged on
              // any later occurrence.
              case 0x12:
                if (this.callbackLogging == null) {
                  this.callbackLogging = new CallbackLogging();
                }
                input.readMessage(this.callbackLogging);
                break;

              // 0x1a = 3 << 3 | 2 for the file setting, following the same create-or-merge rule.
              case 0x1a:
                if (this.fileLogging == null) {
                  this.fileLogging = new FileLogging();
                }
                input.readMessage(this.fileLogging);
                break;
            }
          }
      }

      public static SetLoggingEnabled parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetLoggingEnabled(), data);
      }

      public static SetLoggingEnabled parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SetLoggingEnabled().mergeFrom(input);
      }

      /**
       * Single on/off switch carried under field number 2; field 1 is not defined, so a field 1 on
       * the wire falls to the unknown-field path.
       */
      @SuppressWarnings("hiding")
      public static final class CallbackLogging extends MessageNano {
        private static volatile CallbackLogging[] _emptyArray;
        public static CallbackLogging[] emptyArray() {
          if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new CallbackLogging[0];
              }
            }
          }
          return _emptyArray;
        }

        public boolean enabled;
      
        public CallbackLogging() {
          clear();
        }
        
        public CallbackLogging clear() {
          enabled = false;
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano data_k)
                throws IOException {
          // The flag is written even when false, so this message is always exactly 2 bytes: tag
          // 0x10 and value 0 or 1.
          data_k.writeBool(2, this.enabled);
          super.writeTo(data_k);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
          return size;
        }

        @Override
        public CallbackLogging mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
            while (true) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  return this;
                }
                default: {
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                  }
                  break;
                }

                // 0x10 = 2 << 3 | 0, the flag as a varint.
                case 0x10:
                  this.enabled = input.readBool();
                  break;
              }
            }
        }

        public static CallbackLogging parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new CallbackLogging(), data);
        }

        public static CallbackLogging parseFrom(CodedInputByteBufferNano input)
            throws IOException {
          return new CallbackLogging().mergeFrom(input);
        }
      }

      /**
       * File logging switch with a string id under field 1 and the flag under field 2.
       */
      @SuppressWarnings("hiding")
      public static final class FileLogging extends MessageNano {
        private static volatile FileLogging[] _emptyArray;
        public static FileLogging[] emptyArray() {
          if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new FileLogging[0];
              }
            }
          }
          return _emptyArray;
        }

        public String id;
        public boolean enabled;
      
        public FileLogging() {
          clear();
        }
        
        public FileLogging clear() {
          id = "";
          enabled = false;
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano data_k)
                throws IOException {
          // Both fields are always written: an empty id and a false flag still produce 4 bytes
          // (0x0a 0x00 0x10 0x00).
          data_k.writeString(1, this.id);
          data_k.writeBool(2, this.enabled);
          super.writeTo(data_k);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
          return size;
        }

        @Override
        public FileLogging mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
            while (true) {
              int tag = input.readTag();
              switch (tag) {
                case 0: {
                  return this;
                }
                default: {
                  if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                  }
                  break;
                }

                // 0xa is the id and 0x10 is the flag; each is overwritten by later occurrences of
                // the same tag.
                case 0xa:
                  this.id = input.readString();
                  break;

                case 0x10:
                  this.enabled = input.readBool();
                  break;
              }
            }
        }

        public static FileLogging parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new FileLogging(), data);
        }

        public static FileLogging parseFrom(CodedInputByteBufferNano input)
            throws IOException {
          return new FileLogging().mergeFrom(input);
        }
      }
    }

    /**
     * Request that carries only a phone handle under field 1.
     */
    @SuppressWarnings("hiding")
    public static final class GetInstanceId extends MessageNano {
      private static volatile GetInstanceId[] _emptyArray;
      public static GetInstanceId[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetInstanceId[0];
            }
          }
        }
        return _emptyArray;
      }

      public int phoneHandle;
    
      public GetInstanceId() {
        clear();
      }
      
      public GetInstanceId clear() {
        phoneHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        // Always written, including 0, matching the size counted in computeSerializedSize.
        data_k.writeInt32(1, this.phoneHandle);
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
        return size;
      }

      @Override
      public GetInstanceId mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              case 0x8:
                this.phoneHandle = input.readInt32();
                break;
            }
          }
      }

      public static GetInstanceId parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetInstanceId(), data);
      }

      public static GetInstanceId parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new GetInstanceId().mergeFrom(input);
      }
    }

    /**
     * Log record passed in from outside: a level code and a message text.
     */
    @SuppressWarnings("hiding")
    public static final class ExternalLog extends MessageNano {
      private static volatile ExternalLog[] _emptyArray;
      public static ExternalLog[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ExternalLog[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Expected to hold one of the Level codes; writeTo sends whatever value is set, while
       * mergeFrom only accepts 0 to 5.
       */
      public int logLevel;
      public String message;
    
      public ExternalLog() {
        clear();
      }
      
      public ExternalLog clear() {
        logLevel = 0;
        message = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        // Both fields are written unconditionally, so a cleared ExternalLog is 4 bytes: 0x08 0x00
        // 0x12 0x00.
        data_k.writeInt32(1, this.logLevel);
        data_k.writeString(2, this.message);
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.logLevel);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        return size;
      }

      @Override
      public ExternalLog mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              // The level is read and then kept only if it is in the Level set; for example, an
              // incoming 9 is consumed and dropped, and logLevel keeps whatever it held before.
              case 0x8:
                final int value_k = input.readInt32();
                switch (value_k) {
                  case LevelNone:
                  case LevelError:
                  case LevelWarning:
                  case LevelInfo:
                  case LevelDebug:
                  case LevelMax:
                    this.logLevel = value_k;
                    break;
                }
                break;

              // 0x12 = field 2, length-delimited message text.
              case 0x12:
                this.message = input.readString();
                break;
            }
          }
      }

      public static ExternalLog parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExternalLog(), data);
      }

      public static ExternalLog parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new ExternalLog().mergeFrom(input);
      }
    }

    /**
     * Reply to a permission request: a request code and two parallel repeated lists, one of
     * permission codes and one of booleans.
     */
    @SuppressWarnings("hiding")
    public static final class OnRequestPermissionsResult extends MessageNano {
      private static volatile OnRequestPermissionsResult[] _emptyArray;
      public static OnRequestPermissionsResult[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnRequestPermissionsResult[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Field 1; ties this reply to the requestCode sent in PhoneEvents.RequestPermissions.
       */
      public int requestCode;
      /**
       * Field 2, repeated int32. Nothing here checks that its length matches result; pairing them
       * up is left to the reader.
       */
      public int[] permissions;
      /**
       * Field 3, repeated bool, in the same order as permissions.
       */
      public boolean[] result;
    
      public OnRequestPermissionsResult() {
        clear();
      }
      
      public OnRequestPermissionsResult clear() {
        requestCode = 0;
        // Starts from the runtime's shared empty arrays, so an untouched message has zero-length
        // lists rather than nulls.
        permissions = WireFormatNano.EMPTY_INT_ARRAY;
        result = WireFormatNano.EMPTY_BOOLEAN_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        // The request code is always written, even when 0.
        data_k.writeInt32(1, this.requestCode);
        // Each element gets its own tag (unpacked form); null and empty arrays both write nothing
        // for this field.
        if (this.permissions != null && this.permissions.length > 0) {
          for (final int element_k : this.permissions) {
            data_k.writeInt32(2, element_k);
          }
        }
        if (this.result != null && this.result.length > 0) {
          for (final boolean element_k : this.result) {
            data_k.writeBool(3, element_k);
          }
        }
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        // The counts here must match the unpacked layout that writeTo produces, one tag per
        // element.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.requestCode);
        if (this.permissions != null && this.permissions.length > 0) {
          int dataSize = 0;
          for (final int element_k : this.permissions) {
            // Sums only the value bytes; a negative code takes 10 bytes as a sign-extended varint,
            // while 0 to 127 take 1 byte.
            dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element_k);
          }
          size += dataSize;
          // Adds one tag byte per element, since the field 2 varint tag 0x10 fits in one byte; for
          // example, codes {1, 2} total 2 + 2 = 4 bytes.
          size += 1 * this.permissions.length;
        }
        if (this.result != null && this.result.length > 0) {
          // Adds one tag byte (0x18) per boolean element.
          size += 1 * this.result.length;
          // Adds the one-byte value of each boolean; three results therefore cost 3 + 3 = 6 bytes.
          size += 1 * this.result.length;
        }
        return size;
      }

      @Override
      public OnRequestPermissionsResult mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              case 0x8:
                this.requestCode = input.readInt32();
                break;

              // 0x12 = 2 << 3 | 2, the packed form of field 2: a length followed by back-to-back
              // varints, which the reader accepts even though writeTo emits the unpacked form.
              case 0x12: {
                // Confines reading to the packed payload; the old limit is kept so it can be
                // restored once the payload is consumed.
                final int limit = input.pushLimit(input.readRawVarint32());
                int arrayLength = 0;
                final int startPos = input.getPosition();
                // First pass only counts elements, because varints vary in width; for example,
                // payload 01 02 05 with length 3 yields arrayLength 3.
                while (input.getBytesUntilLimit() > 0) {
                  input.readInt32();
                  ++arrayLength;
                }
                // Returns to the start of the payload so the second pass can read the same values
                // into the array.
                input.rewindToPosition(startPos);
                // Appends to any existing elements, so permissions from earlier occurrences, or
                // from an earlier mergeFrom call, are kept in front.
                int i = this.permissions == null ? 0 : this.permissions.length;
                final int[] newArray = new int[i + arrayLength];
                // Copies the old elements to the front of the new array; with 2 existing and 3
                // new, the new array has 5 slots and filling starts at index 2.
                if (i != 0)
                  java.lang.System.arraycopy(this.permissions, 0, newArray, 0, i);
                for (; i < newArray.length; ++i) {
                  newArray[i] = input.readInt32();
                }
                this.permissions = newArray;
                // Restores the outer limit so that reading continues with the next tag after the
                // packed payload.
                input.popLimit(limit);
                break;
              }
              // 0x10 = 2 << 3 | 0, the unpacked form with one varint per tag, as writeTo produces
              // it.
              case 0x10: {
                // Counts this element plus the immediately following elements with the same tag,
                // then rewinds to just after the first tag; three consecutive 0x10 entries give 3.
                final int i_k = WireFormatNano.getRepeatedFieldArrayLength(input, 0x10);
                int i = this.permissions == null ? 0 : this.permissions.length;
                final int[] newArray = new int[i + i_k];
                if (i != 0)
                  java.lang.System.arraycopy(this.permissions, 0, newArray, 0, i);
                // Reads every element but the last together with the tag that follows it, so the
                // loop ends with the last tag already consumed and no tag beyond it read.
                for (; i < newArray.length - 1; ++i) {
                  newArray[i] = input.readInt32();
                  input.readTag();
                }
                // The last element has no following tag read here, which leaves the next unrelated
                // tag for the outer loop.
                newArray[i] = input.readInt32();
                this.permissions = newArray;
                break;
              }

              // 0x1a = 3 << 3 | 2, packed booleans; the same two-pass count, rewind and read as
              // the packed int case.
              case 0x1a: {
                final int limit = input.pushLimit(input.readRawVarint32());
                int arrayLength = 0;
                final int startPos = input.getPosition();
                while (input.getBytesUntilLimit() > 0) {
                  input.readBool();
                  ++arrayLength;
                }
                input.rewindToPosition(startPos);
                int i = this.result == null ? 0 : this.result.length;
                final boolean[] newArray = new boolean[i + arrayLength];
                if (i != 0)
                  java.lang.System.arraycopy(this.result, 0, newArray, 0, i);
                for (; i < newArray.length; ++i) {
                  newArray[i] = input.readBool();
                }
                this.result = newArray;
                input.popLimit(limit);
                break;
              }
              // 0x18 = 3 << 3 | 0, unpacked booleans, handled by the same count-then-read loop as
              // the 0x10 case.
              case 0x18: {
                final int i_k = WireFormatNano.getRepeatedFieldArrayLength(input, 0x18);
                int i = this.result == null ? 0 : this.result.length;
                final boolean[] newArray = new boolean[i + i_k];
                if (i != 0)
                  java.lang.System.arraycopy(this.result, 0, newArray, 0, i);
                for (; i < newArray.length - 1; ++i) {
                  newArray[i] = input.readBool();
                  input.readTag();
                }
                newArray[i] = input.readBool();
                this.result = newArray;
                break;
              }
            }
          }
      }

      public static OnRequestPermissionsResult parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnRequestPermissionsResult(), data);
      }

      public static OnRequestPermissionsResult parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new OnRequestPermissionsResult().mergeFrom(input);
      }
    }

    /**
     * Sets the log level for one phone handle.
     */
    @SuppressWarnings("hiding")
    public static final class SetLogLevel extends MessageNano {
      private static volatile SetLogLevel[] _emptyArray;
      public static SetLogLevel[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetLogLevel[0];
            }
          }
        }
        return _emptyArray;
      }

      public int phoneHandle;
      /**
       * Field 2, expected to be a Level code; it is filtered on read but written as set.
       */
      public int level;
    
      public SetLogLevel() {
        clear();
      }
      
      public SetLogLevel clear() {
        phoneHandle = 0;
        level = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        // Both fields are always written, so a cleared SetLogLevel is 4 bytes.
        data_k.writeInt32(1, this.phoneHandle);
        data_k.writeInt32(2, this.level);
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        return size;
      }

      @Override
      public SetLogLevel mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              case 0x8:
                this.phoneHandle = input.readInt32();
                break;

              // 0x10 = field 2 as a varint; only values 0 to 5 are stored, and any other value
              // leaves level unchanged.
              case 0x10:
                final int value_k = input.readInt32();
                switch (value_k) {
                  case LevelNone:
                  case LevelError:
                  case LevelWarning:
                  case LevelInfo:
                  case LevelDebug:
                  case LevelMax:
                    this.level = value_k;
                    break;
                }
                break;
            }
          }
      }

      public static SetLogLevel parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetLogLevel(), data);
      }

      public static SetLogLevel parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SetLogLevel().mergeFrom(input);
      }
    }

  }
  /**
   * Incoming event envelope: the handle of the phone the event concerns, plus optional error, log,
   * licensing-error and permission-request bodies.
   */
  @SuppressWarnings("hiding")
  final class PhoneEvents extends MessageNano {
    private static volatile PhoneEvents[] _emptyArray;
    public static PhoneEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PhoneEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1, always written; the event bodies that follow carry no handle of their own.
     */
    public int phoneHandle;
    public PhoneErrorEvent error;
    public PhoneLogEvent logEvent;
    public PhoneLicensingErrorEvent licensingErrorEvent;
    public RequestPermissions requestPermissions;
  
    public PhoneEvents() {
      clear();
    }
    
    public PhoneEvents clear() {
      phoneHandle = 0;
      error = null;
      logEvent = null;
      licensingErrorEvent = null;
      requestPermissions = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano data_k)
            throws IOException {
      // The handle is written first and unconditionally; after it, only the non-null bodies are
      // written, in field order 2 to 5.
      data_k.writeInt32(1, this.phoneHandle);
      if (this.error != null) {
        data_k.writeMessage(2, this.error);
      }
      if (this.logEvent != null) {
        data_k.writeMessage(3, this.logEvent);
      }
      if (this.licensingErrorEvent != null) {
        data_k.writeMessage(4, this.licensingErrorEvent);
      }
      if (this.requestPermissions != null) {
        data_k.writeMessage(5, this.requestPermissions);
      }
      super.writeTo(data_k);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      if (this.error != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.error);
      }
      if (this.logEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.logEvent);
      }
      if (this.licensingErrorEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.licensingErrorEvent);
      }
      if (this.requestPermissions != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.requestPermissions);
      }
      return size;
    }

    @Override
    public PhoneEvents mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: {
              return this;
            }
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }

            case 0x8:
              this.phoneHandle = input.readInt32();
              break;

            // 0x12 is the error body, and 0x1a, 0x22 and 0x2a are the log, licensing and
            // permission bodies; each is created on first sight and merged on any repeat.
            case 0x12:
              if (this.error == null) {
                this.error = new PhoneErrorEvent();
              }
              input.readMessage(this.error);
              break;

            case 0x1a:
              if (this.logEvent == null) {
                this.logEvent = new PhoneLogEvent();
              }
              input.readMessage(this.logEvent);
              break;

            case 0x22:
              if (this.licensingErrorEvent == null) {
                this.licensingErrorEvent = new PhoneLicensingErrorEvent();
              }
              input.readMessage(this.licensingErrorEvent);
              break;

            case 0x2a:
              if (this.requestPermissions == null) {
                this.requestPermissions = new RequestPermissions();
              }
              input.readMessage(this.requestPermissions);
              break;
          }
        }
    }

    public static PhoneEvents parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PhoneEvents(), data);
    }

    public static PhoneEvents parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PhoneEvents().mergeFrom(input);
    }

    /**
     * Asks for a set of permissions, identified by strings, under a request code that the reply
     * echoes back in OnRequestPermissionsResult.
     */
    @SuppressWarnings("hiding")
    public static final class RequestPermissions extends MessageNano {
      private static volatile RequestPermissions[] _emptyArray;
      public static RequestPermissions[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RequestPermissions[0];
            }
          }
        }
        return _emptyArray;
      }

      public int requestCode;
      /**
       * Field 2, repeated string; null entries are allowed in the array and are skipped when
       * writing and sizing.
       */
      public String[] permissions;
    
      public RequestPermissions() {
        clear();
      }
      
      public RequestPermissions clear() {
        requestCode = 0;
        // Starts from the shared empty string array, so a cleared message writes no permissions.
        permissions = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        data_k.writeInt32(1, this.requestCode);
        if (this.permissions != null && this.permissions.length > 0) {
          for (final String element_k : this.permissions) {
            // Skipping nulls here must match the null check in computeSerializedSize, or the size
            // and the written bytes would disagree.
            if (element_k != null) {
              data_k.writeString(2, element_k);
            }
          }
        }
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.requestCode);
        if (this.permissions != null && this.permissions.length > 0) {
          int dataSize = 0;
          int sizePermissions = 0;
          for (final String element_k : this.permissions) {
            if (element_k != null) {
              ++sizePermissions;
              dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element_k);
            }
          }
          size += dataSize;
          // One tag byte (0x12) for each non-null string; for example, {"a", null} counts 1 tag
          // byte plus 2 bytes of length and content, 3 in total.
          size += 1 * sizePermissions;
        }
        return size;
      }

      @Override
      public RequestPermissions mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              case 0x8:
                this.requestCode = input.readInt32();
                break;

              // Strings cannot be packed, so only the per-element tag 0x12 is handled; the count
              // includes this element plus the consecutive ones that follow.
              case 0x12: {
                final int i = WireFormatNano.getRepeatedFieldArrayLength(input, 0x12);
                final int i_k = this.permissions == null ? 0 : this.permissions.length;
                // New strings are appended after any already held, so repeated merges accumulate
                // entries.
                final String[] newArray_k = new String[i_k + i];
                if (i_k != 0)
                  java.lang.System.arraycopy(this.permissions, 0, newArray_k, 0, i_k);
                int i_k_k = i_k;
                // Reads each string but the last along with its following tag, as in the repeated
                // int case.
                for (; i_k_k < newArray_k.length - 1; ++i_k_k) {
                  newArray_k[i_k_k] = input.readString();
                  input.readTag();
                }
                // Reading the final string separately leaves the next tag to the outer loop.
                newArray_k[i_k_k] = input.readString();
                this.permissions = newArray_k;
                break;
              }
            }
          }
      }

      public static RequestPermissions parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RequestPermissions(), data);
      }

      public static RequestPermissions parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new RequestPermissions().mergeFrom(input);
      }
    }

    /**
     * Licensing failure report: an error text plus a reason taken from the LicensingErrorReason
     * codes.
     */
    @SuppressWarnings("hiding")
    public static final class PhoneLicensingErrorEvent extends MessageNano {
      private static volatile PhoneLicensingErrorEvent[] _emptyArray;
      public static PhoneLicensingErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PhoneLicensingErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String errorText;
      public int licensingErrorReason;
    
      public PhoneLicensingErrorEvent() {
        clear();
      }
      
      public PhoneLicensingErrorEvent clear() {
        errorText = "";
        // Defaults to Invalid (1), because the reason codes have no 0 entry.
        licensingErrorReason = LicensingErrorReason_Invalid;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        data_k.writeString(1, this.errorText);
        // The reason is always written, so even a cleared event carries 1 as its reason.
        data_k.writeInt32(2, this.licensingErrorReason);
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.errorText);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.licensingErrorReason);
        return size;
      }

      @Override
      public PhoneLicensingErrorEvent mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              case 0xa:
                this.errorText = input.readString();
                break;

              // Only reasons 1 to 5 are stored; an incoming 0 or 6 is consumed and dropped,
              // leaving the previous reason, Invalid after clear().
              case 0x10:
                final int value_k = input.readInt32();
                switch (value_k) {
                  case LicensingErrorReason_Invalid:
                  case LicensingErrorReason_Expired:
                  case LicensingErrorReason_Rejected:
                  case LicensingErrorReason_ServerError:
                  case LicensingErrorReason_Unknown:
                    this.licensingErrorReason = value_k;
                    break;
                }
                break;
            }
          }
      }

      public static PhoneLicensingErrorEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhoneLicensingErrorEvent(), data);
      }

      public static PhoneLicensingErrorEvent parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new PhoneLicensingErrorEvent().mergeFrom(input);
      }
    }

    /**
     * Log record emitted by the phone, carrying a level, source location and message text in
     * several forms.
     */
    @SuppressWarnings("hiding")
    public static final class PhoneLogEvent extends MessageNano {
      private static volatile PhoneLogEvent[] _emptyArray;
      public static PhoneLogEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PhoneLogEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Field 1, a Level code, filtered to 0 to 5 on read.
       */
      public int level;
      public String subsystem;
      public String appName;
      public String file;
      /**
       * Field 5, a plain int32 written even when 0.
       */
      public int line;
      public String logMessage;
      public String messageWithHeaders;
    
      public PhoneLogEvent() {
        clear();
      }
      
      public PhoneLogEvent clear() {
        level = LevelNone;
        subsystem = "";
        appName = "";
        file = "";
        line = 0;
        logMessage = "";
        messageWithHeaders = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        // All seven fields are written unconditionally, so none of the strings may be null and a
        // cleared event still costs 14 bytes (two bytes per field).
        data_k.writeInt32(1, this.level);
        data_k.writeString(2, this.subsystem);
        data_k.writeString(3, this.appName);
        data_k.writeString(4, this.file);
        data_k.writeInt32(5, this.line);
        data_k.writeString(6, this.logMessage);
        data_k.writeString(7, this.messageWithHeaders);
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.subsystem);
        size += CodedOutputByteBufferNano.computeStringSize(3, this.appName);
        size += CodedOutputByteBufferNano.computeStringSize(4, this.file);
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.line);
        size += CodedOutputByteBufferNano.computeStringSize(6, this.logMessage);
        size += CodedOutputByteBufferNano.computeStringSize(7, this.messageWithHeaders);
        return size;
      }

      @Override
      public PhoneLogEvent mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              // An unknown level is dropped and level keeps its prior value, LevelNone after
              // clear().
              case 0x8:
                final int value_k = input.readInt32();
                switch (value_k) {
                  case LevelNone:
                  case LevelError:
                  case LevelWarning:
                  case LevelInfo:
                  case LevelDebug:
                  case LevelMax:
                    this.level = value_k;
                    break;
                }
                break;

              case 0x12:
                this.subsystem = input.readString();
                break;

              case 0x1a:
                this.appName = input.readString();
                break;

              case 0x22:
                this.file = input.readString();
                break;

              // 0x28 = 5 << 3 | 0, the line number as a varint.
              case 0x28:
                this.line = input.readInt32();
                break;

              case 0x32:
                this.logMessage = input.readString();
                break;

              // 0x3a = 7 << 3 | 2, the last string field.
              case 0x3a:
                this.messageWithHeaders = input.readString();
                break;
            }
          }
      }

      public static PhoneLogEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhoneLogEvent(), data);
      }

      public static PhoneLogEvent parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new PhoneLogEvent().mergeFrom(input);
      }
    }

    /**
     * Error report naming the module it came from and carrying an error text.
     */
    @SuppressWarnings("hiding")
    public static final class PhoneErrorEvent extends MessageNano {
      private static volatile PhoneErrorEvent[] _emptyArray;
      public static PhoneErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PhoneErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String sourceModule;
      public String errorText;
    
      public PhoneErrorEvent() {
        clear();
      }
      
      public PhoneErrorEvent clear() {
        sourceModule = "";
        errorText = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano data_k)
              throws IOException {
        // Both strings are always written, so a cleared error event serializes to 4 bytes.
        data_k.writeString(1, this.sourceModule);
        data_k.writeString(2, this.errorText);
        super.writeTo(data_k);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sourceModule);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.errorText);
        return size;
      }

      @Override
      public PhoneErrorEvent mergeFrom(CodedInputByteBufferNano input)
          throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                return this;
              }
              default: {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                  return this;
                }
                break;
              }

              case 0xa:
                this.sourceModule = input.readString();
                break;

              case 0x12:
                this.errorText = input.readString();
                break;
            }
          }
      }

      public static PhoneErrorEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PhoneErrorEvent(), data);
      }

      public static PhoneErrorEvent parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new PhoneErrorEvent().mergeFrom(input);
      }
    }

  }
  /**
   * Pair of an address string and a display name, the only top-level message outside the two
   * envelopes.
   */
  @SuppressWarnings("hiding")
  final class NameAddress extends MessageNano {
    private static volatile NameAddress[] _emptyArray;
    public static NameAddress[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new NameAddress[0];
          }
        }
      }
      return _emptyArray;
    }

    public String address;
    public String displayName;
  
    public NameAddress() {
      clear();
    }
    
    public NameAddress clear() {
      address = "";
      displayName = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano data_k)
            throws IOException {
      // Both fields are always written, even when empty, and must therefore be non-null.
      data_k.writeString(1, this.address);
      data_k.writeString(2, this.displayName);
      super.writeTo(data_k);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, this.address);
      size += CodedOutputByteBufferNano.computeStringSize(2, this.displayName);
      return size;
    }

    @Override
    public NameAddress mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: {
              return this;
            }
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }

            // 0xa is the address and 0x12 is the display name; a repeated tag overwrites the
            // earlier value.
            case 0xa:
              this.address = input.readString();
              break;

            case 0x12:
              this.displayName = input.readString();
              break;
          }
        }
    }

    public static NameAddress parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new NameAddress(), data);
    }

    public static NameAddress parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new NameAddress().mergeFrom(input);
    }
  }

}
