/*
 * Defines the protobuf-nano wire messages for a peer-connection control channel. PeerConnectionApi
 * carries commands keyed by a phone handle and a peer-connection handle, and PeerConnectionEvents
 * carries results and state changes back; settings, session descriptions, media info and
 * encryption options nest inside both. Every message class follows one pattern: clear() sets
 * defaults and invalidates the cached size, writeTo and computeSerializedSize visit the same
 * fields in the same order under the same null checks, and mergeFrom loops over tags until readTag
 * returns 0, skipping unknown fields. Plain int constants play the role of enums, and each
 * enum-valued field's parser stores only the listed values and drops any other value it reads.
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
 * Serves only as a container for int constants and nested message classes, which callers reach as
 * Peerconnection.Name; it declares no methods.
 */
public interface Peerconnection {

  // --------------------------------------------------------------------------------
  // Types
  // --------------------------------------------------------------------------------
  public static final int PCMediaType_Audio = 0;
  /**
   * The only two values PCMediaInfo.mergeFrom stores for mediaType are 0 and 1; any other number
   * on the wire is read and thrown away, leaving the field as it was.
   */
  public static final int PCMediaType_Video = 1;


  /**
   * 0 through 4 is the full set PCMediaInfo.mergeFrom accepts for mediaDirection; 0 is also what
   * clear() assigns, so a stream whose direction was never sent reads as None.
   */
  public static final int PCMediaDirection_None = 0;
  public static final int PCMediaDirection_SendRecv = 1;
  public static final int PCMediaDirection_SendOnly = 2;
  public static final int PCMediaDirection_RecvOnly = 3;
  public static final int PCMediaDirection_Inactive = 4;


  /**
   * The encryption modes are numbered 1, 2 and 4 rather than 0, 1, 2.
   * PCMediaEncryptionOptions.clear() therefore defaults to 1, and its parser accepts exactly these
   * three values, so an OR-ed value such as 6 is dropped rather than stored.
   */
  public static final int PCMediaEncryptionMode_Unencrypted = 1;
  public static final int PCMediaEncryptionMode_SRTP_SDES_Encrypted = 2;
  public static final int PCMediaEncryptionMode_SRTP_DTLS_Encrypted = 4;


  /**
   * PCMediaEncryptionOptions.mergeFrom stores only 0 through 3 for mediaCryptoSuite, and 0 is the
   * value clear() assigns.
   */
  public static final int PCMediaCryptoSuite_AES_CM_128_HMAC_SHA1_32 = 0;
  public static final int PCMediaCryptoSuite_AES_CM_128_HMAC_SHA1_80 = 1;
  public static final int PCMediaCryptoSuite_AES_CM_256_HMAC_SHA1_32 = 2;
  public static final int PCMediaCryptoSuite_AES_CM_256_HMAC_SHA1_80 = 3;


  /**
   * Describes one media stream as kind, direction, optional encryption options and a stream
   * handle. ConfigureMedia embeds one as field 3, and SetRemoteSessionDescriptionResult holds a
   * list of them.
   */
  public static final class PCMediaInfo extends
      MessageNano {


    /**
     * Holds a PCMediaType_* value; clear() leaves it at 0, which is PCMediaType_Audio.
     */
    public int mediaType;

    /**
     * Holds a PCMediaDirection_* value; values outside 0..4 never reach this field through
     * mergeFrom.
     */
    public int mediaDirection;
    /**
     * Null means absent: writeTo omits field 3 and computeSerializedSize adds nothing for it,
     * while mergeFrom creates the object the first time tag 26 arrives.
     */
    public PCMediaEncryptionOptions mediaEncryptionOptions;
    /**
     * Stored as a plain int with no range check on parse; it is independent of
     * ConfigureMedia.mediaStreamHandle, and nothing here compares the two.
     */
    public int mediaStreamHandle;

    /**
     * Caches one zero-length array per class. It is volatile so a thread that sees a non-null
     * reference also sees the finished array.
     */
    private static volatile PCMediaInfo[] _emptyArray;
    /**
     * Uses double-checked locking. The unsynchronized test avoids taking the lock once the array
     * exists, and the test repeated inside the lock stops two racing threads from each building an
     * array. Every class in this interface synchronizes on the same InternalNano.LAZY_INIT_LOCK
     * object.
     */
    public static PCMediaInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PCMediaInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Delegates to clear() so a freshly built instance and a cleared one hold identical defaults.
     */
    public PCMediaInfo() {
      clear();
    }

    /**
     * Resets every field and sets cachedSize to -1, the marker that the serialized size is stale
     * and must be recomputed on the next size query. It returns this so calls can be chained. A
     * field added to the class must also be reset here, or reused instances keep old values.
     */
    public PCMediaInfo clear() {
      mediaType = 0;
      mediaDirection = 0;
      mediaEncryptionOptions = null;
      mediaStreamHandle = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in ascending field-number order. The int fields are written even at their
     * default of 0, so a cleared message is not empty on the wire: fields 1, 2 and 4 take one tag
     * byte and one value byte each, which makes 6 bytes with the options left null.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, this.mediaType);

      output.writeInt32(2, this.mediaDirection);
      if (this.mediaEncryptionOptions != null) {
        output.writeMessage(3, this.mediaEncryptionOptions);
      }

      output.writeInt32(4, this.mediaStreamHandle);

      // The base class writes its part last. computeSerializedSize starts from the base size,
      // which keeps the two totals equal.
      super.writeTo(output);
    }

    /**
     * Must count exactly the bytes writeTo emits. writeMessage takes a nested message's length
     * prefix from its computed size, so any mismatch corrupts the enclosing message.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A negative int32 is sign-extended to a ten-byte varint. For example, computeInt32Size(1,
      // -1) is 11 bytes, while computeInt32Size(1, 0) is 2.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.mediaType);

      size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaDirection);
      if (this.mediaEncryptionOptions != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.mediaEncryptionOptions);
      }

      size += CodedOutputByteBufferNano.computeInt32Size(4, this.mediaStreamHandle);

      return size;
    }

    /**
     * Reads tags until readTag returns 0, which happens at end of input or at the length limit
     * readMessage sets for a nested message. Each tag is (field number << 3) | wire type, so 8 is
     * field 1 varint, 16 field 2 varint, 26 field 3 length-delimited and 32 field 4 varint. Fields
     * absent from the input keep their current values, so merging into an already filled object
     * overlays it rather than replacing it.
     */
    @Override
    public PCMediaInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Handles any tag not listed, including a known field number arriving with the wrong
          // wire type. parseUnknownField skips the field's bytes without keeping them, and returns
          // false on an end-group tag, which ends this message.
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            int value = input.readInt32();
            // The varint has already been consumed, so the stream stays aligned whatever the
            // value. Only 0 or 1 is assigned; a value such as 5 leaves mediaType unchanged rather
            // than resetting it to 0.
            switch (value) {
              case 0:
              case 1:
                this.mediaType = value;
                break;
            }
            break;
          }
          case 16: {
            int value = input.readInt32();
            // The direction is assigned only for 0 through 4. A negative number, which arrives as
            // a ten-byte varint, is read in full and then ignored.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.mediaDirection = value;
                break;
            }
            break;
          }
          case 26: {
            // An existing options object is merged into rather than replaced. If field 3 appears
            // twice, the second occurrence overwrites only the fields it carries.
            if (this.mediaEncryptionOptions == null) {
              this.mediaEncryptionOptions = new PCMediaEncryptionOptions();
            }
            input.readMessage(this.mediaEncryptionOptions);
            break;
          }
          case 32: {
            // Any int32, including a negative one, is stored without checking.
            this.mediaStreamHandle = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh instance and parses the whole array. Truncated or malformed bytes raise
     * InvalidProtocolBufferNanoException rather than returning a partial object.
     */
    public static PCMediaInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PCMediaInfo(), data);
    }

    /**
     * Reads from the stream's current position until readTag returns 0, so it consumes the rest of
     * the input or the current limit.
     */
    public static PCMediaInfo parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PCMediaInfo().mergeFrom(input);
    }
  }


  /**
   * Per-stream encryption settings with three scalar fields and no nullable parts, so writeTo
   * emits all three every time.
   */
  public static final class PCMediaEncryptionOptions extends
      MessageNano {


    /**
     * Holds a PCMediaEncryptionMode_* value (1, 2 or 4). Unlike the other enum fields in this
     * interface, its cleared value is 1, not 0.
     */
    public int mediaEncryptionMode;

    /**
     * Serialized as a one-byte varint after a one-byte tag, so it always costs exactly 2 bytes,
     * whether true or false.
     */
    public boolean secureMediaRequired;


    /**
     * Holds a PCMediaCryptoSuite_* value in 0..3.
     */
    public int mediaCryptoSuite;

    private static volatile PCMediaEncryptionOptions[] _emptyArray;
    public static PCMediaEncryptionOptions[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PCMediaEncryptionOptions[0];
          }
        }
      }
      return _emptyArray;
    }

    public PCMediaEncryptionOptions() {
      clear();
    }

    public PCMediaEncryptionOptions clear() {
      // Starts at 1 (Unencrypted) because 0 is not one of the values mergeFrom accepts for this
      // field.
      mediaEncryptionMode = 1;
      secureMediaRequired = false;
      mediaCryptoSuite = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * A cleared instance serializes to 6 bytes: tag 8 with value 1, tag 16 with 0, and tag 24 with
     * 0.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, this.mediaEncryptionMode);

      output.writeBool(2, this.secureMediaRequired);

      output.writeInt32(3, this.mediaCryptoSuite);

      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.mediaEncryptionMode);

      size += CodedOutputByteBufferNano.computeBoolSize(2, this.secureMediaRequired);

      size += CodedOutputByteBufferNano.computeInt32Size(3, this.mediaCryptoSuite);

      return size;
    }

    @Override
    public PCMediaEncryptionOptions mergeFrom(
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
            // Stores only 1, 2 or 4. A 0, a 3, or any other number is consumed and ignored, so the
            // previous mode, by default 1, stays in place.
            int value = input.readInt32();
            switch (value) {
              case 1:
              case 2:
              case 4:
                this.mediaEncryptionMode = value;
                break;
            }
            break;
          }
          case 16: {
            // readBool treats any nonzero varint as true, so a sender's 2 arrives as true.
            this.secureMediaRequired = input.readBool();
            break;
          }
          case 24: {
            // Tag 24 is field 3 as a varint. Crypto-suite values outside 0..3 are discarded in the
            // same way as the other enum fields.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.mediaCryptoSuite = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static PCMediaEncryptionOptions parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Parses a complete byte array into a new instance, starting from the cleared defaults, so
      // mediaEncryptionMode is 1 when field 1 is absent.
      return MessageNano.mergeFrom(new PCMediaEncryptionOptions(), data);
    }

    public static PCMediaEncryptionOptions parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PCMediaEncryptionOptions().mergeFrom(input);
    }
  }


  /**
   * Carries a session description string, a separately sent length, and a type.
   * SetLocalDescription and SetRemoteDescription embed it, and so do CreateOfferResult and
   * CreateAnswerResult.
   */
  public static final class SessionDescription extends
      MessageNano {

    /**
     * These constants are the only values mergeFrom keeps for sdpType.
     */
    public static final int PCSessionDescriptionType_Offer = 0;
    public static final int PCSessionDescriptionType_Answer = 1;
    public static final int PCSessionDescriptionType_Pranswer = 2;


    /**
     * clear() sets it to an empty string, never null. writeTo writes it even when empty, which
     * costs 2 bytes (tag 10 and a zero length), and it must be non-null whenever the message is
     * serialized.
     */
    public String sdpString;

    /**
     * Kept apart from sdpString, and no code here checks one against the other. It travels as an
     * unsigned varint.
     */
    public int sdpLen;

    public int sdpType;

    private static volatile SessionDescription[] _emptyArray;
    public static SessionDescription[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SessionDescription[0];
          }
        }
      }
      return _emptyArray;
    }

    public SessionDescription() {
      clear();
    }

    public SessionDescription clear() {
      sdpString = "";
      sdpLen = 0;
      sdpType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeString(1, this.sdpString);

      // writeUInt32 encodes the int's bits as unsigned. A negative value therefore costs 5 bytes,
      // not the 10 that writeInt32 would use.
      output.writeUInt32(2, this.sdpLen);

      output.writeInt32(3, this.sdpType);

      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // computeStringSize counts UTF-8 bytes, not Java chars. A 200-character ASCII description
      // costs 1 tag byte, 2 length bytes and 200 data bytes, 203 in all.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.sdpString);

      size += CodedOutputByteBufferNano.computeUInt32Size(2, this.sdpLen);

      size += CodedOutputByteBufferNano.computeInt32Size(3, this.sdpType);

      return size;
    }

    @Override
    public SessionDescription mergeFrom(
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
            // Tag 10 is field 1, length-delimited. A later occurrence replaces the string rather
            // than appending to it.
            this.sdpString = input.readString();
            break;
          }
          case 16: {
            // readUInt32 returns a Java int, so a wire value above 2147483647 shows up here as
            // negative. Writing it back reproduces the same bits.
            this.sdpLen = input.readUInt32();
            break;
          }
          case 24: {
            // Only 0, 1 or 2 is assigned to sdpType; any other value is read and dropped.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.sdpType = value;
                break;
            }
            break;
          }
        }
      }
    }

    public static SessionDescription parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SessionDescription(), data);
    }

    public static SessionDescription parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new SessionDescription().mergeFrom(input);
    }
  }


  /**
   * Settings applied through SetDefaultSettings: session name, secure-media choices, NAT-traversal
   * server details, a local interface name and a socket flag. All ten fields are scalars or
   * strings and are written every time.
   */
  public static final class PeerConnectionSettings extends
      MessageNano {

    /**
     * mergeFrom keeps natTraversalMode only when it is one of these five values, 0 through 4.
     */
    public static final int PCNatTraversalMode_None = 0;
    public static final int PCNatTraversalMode_Auto = 1;
    public static final int PCNatTraversalMode_STUN = 2;
    public static final int PCNatTraversalMode_TURN = 3;
    public static final int PCNatTraversalMode_ICE = 4;


    /**
     * natTraversalServerType is accepted only as 0, 1 or 2.
     */
    public static final int PCNatTraversalServerType_StunAndTurn = 0;
    public static final int PCNatTraversalServerType_StunOnly = 1;
    public static final int PCNatTraversalServerType_TurnOnly = 2;


    /**
     * secureMediaMode is accepted only as 0, 1 or 2; 0 is the cleared default.
     */
    public static final int PCSecureMediaMode_None = 0;
    public static final int PCSecureMediaMode_SDES = 1;
    public static final int PCSecureMediaMode_DTLS = 2;


    public String sessionName;

    /**
     * Sent as field 2, independent of secureMediaMode; nothing here checks the two against each
     * other.
     */
    public boolean secureMediaRequired;

    public int secureMediaMode;

    public String certAor;

    public int natTraversalMode;
    public String natTraversalServerHostname;
    /**
     * Parsed with no range check, so values outside 0..65535 pass through unchanged.
     */
    public int natTraversalServerPort;

    public int natTraversalServerType;
    public String localInterface;
    public boolean useUnixDomainSockets;

    private static volatile PeerConnectionSettings[] _emptyArray;
    public static PeerConnectionSettings[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PeerConnectionSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public PeerConnectionSettings() {
      clear();
    }

    /**
     * The four string fields become empty strings rather than null, which keeps writeTo from
     * failing on a cleared object.
     */
    public PeerConnectionSettings clear() {
      sessionName = "";
      secureMediaRequired = false;
      secureMediaMode = 0;
      certAor = "";
      natTraversalMode = 0;
      natTraversalServerHostname = "";
      // The only field whose default is not zero, false or empty: 3478, the well-known STUN/TURN
      // port. Because writeTo always writes it, a receiver gets 3478 even when no caller set a
      // port.
      natTraversalServerPort = 3478;
      natTraversalServerType = 0;
      localInterface = "";
      useUnixDomainSockets = false;
      cachedSize = -1;
      return this;
    }

    /**
     * A cleared instance costs 21 bytes. Nine fields take 2 bytes each (a tag and a zero value or
     * zero length), and the port takes 3, because 3478 needs a two-byte varint.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeString(1, this.sessionName);

      output.writeBool(2, this.secureMediaRequired);

      output.writeInt32(3, this.secureMediaMode);

      output.writeString(4, this.certAor);

      output.writeInt32(5, this.natTraversalMode);

      output.writeString(6, this.natTraversalServerHostname);

      output.writeInt32(7, this.natTraversalServerPort);

      output.writeInt32(8, this.natTraversalServerType);

      output.writeString(9, this.localInterface);

      output.writeBool(10, this.useUnixDomainSockets);

      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each line here must match a write in writeTo, kept in the same order, so that the length
      // prefix SetDefaultSettings writes around these settings is correct.
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionName);

      size += CodedOutputByteBufferNano.computeBoolSize(2, this.secureMediaRequired);

      size += CodedOutputByteBufferNano.computeInt32Size(3, this.secureMediaMode);

      size += CodedOutputByteBufferNano.computeStringSize(4, this.certAor);

      size += CodedOutputByteBufferNano.computeInt32Size(5, this.natTraversalMode);

      size += CodedOutputByteBufferNano.computeStringSize(6, this.natTraversalServerHostname);

      size += CodedOutputByteBufferNano.computeInt32Size(7, this.natTraversalServerPort);

      size += CodedOutputByteBufferNano.computeInt32Size(8, this.natTraversalServerType);

      size += CodedOutputByteBufferNano.computeStringSize(9, this.localInterface);

      size += CodedOutputByteBufferNano.computeBoolSize(10, this.useUnixDomainSockets);

      return size;
    }

    @Override
    public PeerConnectionSettings mergeFrom(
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
          // Tags 10, 34, 50 and 74 are the string fields 1, 4, 6 and 9; each replaces the previous
          // string.
          case 10: {
            this.sessionName = input.readString();
            break;
          }
          case 16: {
            this.secureMediaRequired = input.readBool();
            break;
          }
          case 24: {
            // Tag 24 carries secureMediaMode. A value outside 0..2 is read and ignored.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.secureMediaMode = value;
                break;
            }
            break;
          }
          case 34: {
            this.certAor = input.readString();
            break;
          }
          case 40: {
            // Tag 40 is field 5 as a varint. Only 0 through 4 reaches natTraversalMode.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.natTraversalMode = value;
                break;
            }
            break;
          }
          case 50: {
            this.natTraversalServerHostname = input.readString();
            break;
          }
          case 56: {
            // Tag 56 is field 7. The value replaces the 3478 default only when this field is
            // present in the input.
            this.natTraversalServerPort = input.readInt32();
            break;
          }
          case 64: {
            // Tag 64 is field 8. Only server types 0, 1 and 2 are stored.
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.natTraversalServerType = value;
                break;
            }
            break;
          }
          case 74: {
            this.localInterface = input.readString();
            break;
          }
          case 80: {
            // Tag 80 is field 10 as a varint. It still fits in a one-byte tag, because any field
            // number up to 15 combined with its wire type stays below 128.
            this.useUnixDomainSockets = input.readBool();
            break;
          }
        }
      }
    }

    public static PeerConnectionSettings parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PeerConnectionSettings(), data);
    }

    public static PeerConnectionSettings parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PeerConnectionSettings().mergeFrom(input);
    }
  }

  /**
   * Command envelope: a phone handle plus up to nine optional command sub-messages, each written
   * only when non-null. Nothing here limits an envelope to one command. A receiver sees every
   * sub-message that is set, and parsing merges repeated occurrences of the same command into one
   * object.
   */
  public static final class PeerConnectionApi extends
      MessageNano {


    /**
     * Always written as field 1, including when it is 0.
     */
    public int phoneHandle;

    public CreatePeerConnection createPeerConnection;
    public SetDefaultSettings setDefaultSettings;
    public CreateOffer createOffer;
    public CreateAnswer createAnswer;
    public SetLocalDescription setLocalDescription;
    public SetRemoteDescription setRemoteDescription;
    public Close close;
    public CreateMediaStream createMediaStream;
    public ConfigureMedia configureMedia;

    private static volatile PeerConnectionApi[] _emptyArray;
    public static PeerConnectionApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PeerConnectionApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public PeerConnectionApi() {
      clear();
    }

    /**
     * Nulls every command, so a reused envelope sends only what the caller sets after clearing.
     */
    public PeerConnectionApi clear() {
      phoneHandle = 0;
      createPeerConnection = null;
      setDefaultSettings = null;
      createOffer = null;
      createAnswer = null;
      setLocalDescription = null;
      setRemoteDescription = null;
      close = null;
      createMediaStream = null;
      configureMedia = null;
      cachedSize = -1;
      return this;
    }

    /**
     * After phoneHandle, each non-null command goes out in field order 2 to 10. An envelope
     * holding only a CreateOffer, with both handles at 0, is 6 bytes: 2 for phoneHandle, then tag
     * 34, a length of 2 and the 2-byte body.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, this.phoneHandle);
      if (this.createPeerConnection != null) {
        output.writeMessage(2, this.createPeerConnection);
      }
      if (this.setDefaultSettings != null) {
        output.writeMessage(3, this.setDefaultSettings);
      }
      if (this.createOffer != null) {
        output.writeMessage(4, this.createOffer);
      }
      if (this.createAnswer != null) {
        output.writeMessage(5, this.createAnswer);
      }
      if (this.setLocalDescription != null) {
        output.writeMessage(6, this.setLocalDescription);
      }
      if (this.setRemoteDescription != null) {
        output.writeMessage(7, this.setRemoteDescription);
      }
      if (this.close != null) {
        output.writeMessage(8, this.close);
      }
      if (this.createMediaStream != null) {
        output.writeMessage(9, this.createMediaStream);
      }
      if (this.configureMedia != null) {
        output.writeMessage(10, this.configureMedia);
      }

      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo's null checks one for one. computeMessageSize adds the tag, the length
      // varint and the nested size, so a body of 130 bytes adds 1 + 2 + 130.
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      if (this.createPeerConnection != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.createPeerConnection);
      }
      if (this.setDefaultSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.setDefaultSettings);
      }
      if (this.createOffer != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.createOffer);
      }
      if (this.createAnswer != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.createAnswer);
      }
      if (this.setLocalDescription != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.setLocalDescription);
      }
      if (this.setRemoteDescription != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.setRemoteDescription);
      }
      if (this.close != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.close);
      }
      if (this.createMediaStream != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.createMediaStream);
      }
      if (this.configureMedia != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.configureMedia);
      }
      return size;
    }

    /**
     * Command tags run from 18 to 82, that is (2 << 3) | 2 through (10 << 3) | 2, all
     * length-delimited. Tag 8 is the phone handle. readMessage limits reading to the declared
     * length, so each nested mergeFrom stops at its boundary.
     */
    @Override
    public PeerConnectionApi mergeFrom(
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
            this.phoneHandle = input.readInt32();
            break;
          }
          case 18: {
            // Creates the sub-message lazily, only when its tag appears, so commands absent from
            // the input stay null.
            if (this.createPeerConnection == null) {
              this.createPeerConnection = new CreatePeerConnection();
            }
            input.readMessage(this.createPeerConnection);
            break;
          }
          case 26: {
            if (this.setDefaultSettings == null) {
              this.setDefaultSettings = new SetDefaultSettings();
            }
            input.readMessage(this.setDefaultSettings);
            break;
          }
          case 34: {
            if (this.createOffer == null) {
              this.createOffer = new CreateOffer();
            }
            input.readMessage(this.createOffer);
            break;
          }
          case 42: {
            if (this.createAnswer == null) {
              this.createAnswer = new CreateAnswer();
            }
            input.readMessage(this.createAnswer);
            break;
          }
          case 50: {
            if (this.setLocalDescription == null) {
              this.setLocalDescription = new SetLocalDescription();
            }
            input.readMessage(this.setLocalDescription);
            break;
          }
          case 58: {
            if (this.setRemoteDescription == null) {
              this.setRemoteDescription = new SetRemoteDescription();
            }
            input.readMessage(this.setRemoteDescription);
            break;
          }
          case 66: {
            if (this.close == null) {
              this.close = new Close();
            }
            input.readMessage(this.close);
            break;
          }
          case 74: {
            if (this.createMediaStream == null) {
              this.createMediaStream = new CreateMediaStream();
            }
            input.readMessage(this.createMediaStream);
            break;
          }
          case 82: {
            if (this.configureMedia == null) {
              this.configureMedia = new ConfigureMedia();
            }
            input.readMessage(this.configureMedia);
            break;
          }
        }
      }
    }

    public static PeerConnectionApi parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PeerConnectionApi(), data);
    }

    public static PeerConnectionApi parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PeerConnectionApi().mergeFrom(input);
    }


    /**
     * Carries only peerConnectionHandle as an always-written field 1. A handle of 300 needs a
     * two-byte varint, so the body is 3 bytes.
     */
    public static final class CreatePeerConnection extends
        MessageNano {


      public int peerConnectionHandle;

      private static volatile CreatePeerConnection[] _emptyArray;
      public static CreatePeerConnection[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreatePeerConnection[0];
            }
          }
        }
        return _emptyArray;
      }

      public CreatePeerConnection() {
        clear();
      }

      public CreatePeerConnection clear() {
        peerConnectionHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // Written even for handle 0, so the body is never empty.
        output.writeInt32(1, this.peerConnectionHandle);

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);

        return size;
      }

      /**
       * Tag 8 is the only recognized field. A second occurrence simply overwrites the handle.
       */
      @Override
      public CreatePeerConnection mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static CreatePeerConnection parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreatePeerConnection(), data);
      }

      public static CreatePeerConnection parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new CreatePeerConnection().mergeFrom(input);
      }
    }

    /**
     * Pairs a peer-connection handle with optional settings. With settings null, only the
     * 2-or-more-byte handle field is sent.
     */
    public static final class SetDefaultSettings extends
        MessageNano {


      public int peerConnectionHandle;

      public PeerConnectionSettings settings;

      private static volatile SetDefaultSettings[] _emptyArray;
      public static SetDefaultSettings[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetDefaultSettings[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetDefaultSettings() {
        clear();
      }

      public SetDefaultSettings clear() {
        peerConnectionHandle = 0;
        settings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // The handle is written first, and settings follow as field 2 with their own length
        // prefix, 21 bytes for cleared settings.
        output.writeInt32(1, this.peerConnectionHandle);
        if (this.settings != null) {
          output.writeMessage(2, this.settings);
        }

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
        }
        return size;
      }

      @Override
      public SetDefaultSettings mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
            case 18: {
              // A second field-2 occurrence is merged into the existing settings. Fields it omits,
              // such as the 3478 port default, keep their current values.
              if (this.settings == null) {
                this.settings = new PeerConnectionSettings();
              }
              input.readMessage(this.settings);
              break;
            }
          }
        }
      }

      public static SetDefaultSettings parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetDefaultSettings(), data);
      }

      public static SetDefaultSettings parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SetDefaultSettings().mergeFrom(input);
      }
    }

    /**
     * Single-field command body, laid out the same as CreatePeerConnection and Close: field 1
     * holds the handle.
     */
    public static final class CreateOffer extends
        MessageNano {


      public int peerConnectionHandle;

      private static volatile CreateOffer[] _emptyArray;
      public static CreateOffer[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateOffer[0];
            }
          }
        }
        return _emptyArray;
      }

      public CreateOffer() {
        clear();
      }

      public CreateOffer clear() {
        peerConnectionHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.peerConnectionHandle);

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The body is 2 bytes for handles 0 to 127 and 3 bytes for handles 128 to 16383.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);

        return size;
      }

      @Override
      public CreateOffer mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static CreateOffer parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateOffer(), data);
      }

      public static CreateOffer parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new CreateOffer().mergeFrom(input);
      }
    }

    /**
     * Same one-field layout as CreateOffer. PeerConnectionApi distinguishes the two only by field
     * number, 4 versus 5.
     */
    public static final class CreateAnswer extends
        MessageNano {


      public int peerConnectionHandle;

      private static volatile CreateAnswer[] _emptyArray;
      public static CreateAnswer[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateAnswer[0];
            }
          }
        }
        return _emptyArray;
      }

      public CreateAnswer() {
        clear();
      }

      public CreateAnswer clear() {
        peerConnectionHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.peerConnectionHandle);

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A handle of -1 costs 11 bytes, because negative int32 values always take ten varint
        // bytes after the tag.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);

        return size;
      }

      @Override
      public CreateAnswer mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static CreateAnswer parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateAnswer(), data);
      }

      public static CreateAnswer parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new CreateAnswer().mergeFrom(input);
      }
    }

    /**
     * Sends a handle and an optional SessionDescription. With a 200-byte ASCII description of type
     * 0, the description is 208 bytes and this body is 2 + 1 + 2 + 208 = 213.
     */
    public static final class SetLocalDescription extends
        MessageNano {


      public int peerConnectionHandle;

      public SessionDescription sessionDescription;

      private static volatile SetLocalDescription[] _emptyArray;
      public static SetLocalDescription[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetLocalDescription[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetLocalDescription() {
        clear();
      }

      public SetLocalDescription clear() {
        peerConnectionHandle = 0;
        sessionDescription = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.peerConnectionHandle);
        // When sessionDescription is null, field 2 is omitted entirely and only the handle is
        // sent.
        if (this.sessionDescription != null) {
          output.writeMessage(2, this.sessionDescription);
        }

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);
        if (this.sessionDescription != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.sessionDescription);
        }
        return size;
      }

      @Override
      public SetLocalDescription mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
            case 18: {
              // Repeated description fields merge, so a later sdpString replaces the earlier one
              // while an absent sdpLen keeps its previous value.
              if (this.sessionDescription == null) {
                this.sessionDescription = new SessionDescription();
              }
              input.readMessage(this.sessionDescription);
              break;
            }
          }
        }
      }

      public static SetLocalDescription parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetLocalDescription(), data);
      }

      public static SetLocalDescription parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SetLocalDescription().mergeFrom(input);
      }
    }

    /**
     * Same layout as SetLocalDescription. PeerConnectionApi tells them apart only by field 6
     * versus field 7.
     */
    public static final class SetRemoteDescription extends
        MessageNano {


      public int peerConnectionHandle;

      public SessionDescription sessionDescription;

      private static volatile SetRemoteDescription[] _emptyArray;
      public static SetRemoteDescription[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetRemoteDescription[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetRemoteDescription() {
        clear();
      }

      public SetRemoteDescription clear() {
        peerConnectionHandle = 0;
        sessionDescription = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.peerConnectionHandle);
        if (this.sessionDescription != null) {
          output.writeMessage(2, this.sessionDescription);
        }

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);
        if (this.sessionDescription != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.sessionDescription);
        }
        return size;
      }

      @Override
      public SetRemoteDescription mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
            case 18: {
              // The nested description is created on first sight and merged into afterwards,
              // exactly as in SetLocalDescription.
              if (this.sessionDescription == null) {
                this.sessionDescription = new SessionDescription();
              }
              input.readMessage(this.sessionDescription);
              break;
            }
          }
        }
      }

      public static SetRemoteDescription parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetRemoteDescription(), data);
      }

      public static SetRemoteDescription parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SetRemoteDescription().mergeFrom(input);
      }
    }

    /**
     * One-field command body carrying the handle as field 1; PeerConnectionApi sends it as field
     * 8.
     */
    public static final class Close extends
        MessageNano {


      public int peerConnectionHandle;

      private static volatile Close[] _emptyArray;
      public static Close[] emptyArray() {
        // Lazily initializes the empty array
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

      public Close() {
        clear();
      }

      public Close clear() {
        peerConnectionHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.peerConnectionHandle);

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);

        return size;
      }

      @Override
      public Close mergeFrom(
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
              // The handle is stored as read, with no check for 0 or negative values.
              this.peerConnectionHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static Close parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Close(), data);
      }

      public static Close parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Close().mergeFrom(input);
      }
    }

    /**
     * Declares no fields and does not override writeTo or computeSerializedSize. It serializes
     * only what the base class emits, so inside PeerConnectionApi its presence as field 9 is the
     * only information it carries.
     */
    public static final class CreateMediaStream extends
        MessageNano {

      private static volatile CreateMediaStream[] _emptyArray;
      public static CreateMediaStream[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateMediaStream[0];
            }
          }
        }
        return _emptyArray;
      }

      public CreateMediaStream() {
        clear();
      }

      public CreateMediaStream clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Every tag goes to the default branch, so any content sent for this message is skipped and
       * not kept.
       */
      @Override
      public CreateMediaStream mergeFrom(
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

      public static CreateMediaStream parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateMediaStream(), data);
      }

      public static CreateMediaStream parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new CreateMediaStream().mergeFrom(input);
      }
    }

    /**
     * Addresses one media stream of one peer connection with two handles and an optional
     * PCMediaInfo descriptor as field 3.
     */
    public static final class ConfigureMedia extends
        MessageNano {


      public int peerConnectionHandle;

      public int mediaStreamHandle;

      public PCMediaInfo mediaDescriptor;

      private static volatile ConfigureMedia[] _emptyArray;
      public static ConfigureMedia[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConfigureMedia[0];
            }
          }
        }
        return _emptyArray;
      }

      public ConfigureMedia() {
        clear();
      }

      public ConfigureMedia clear() {
        peerConnectionHandle = 0;
        mediaStreamHandle = 0;
        mediaDescriptor = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // Both handles are always written, in order, and the descriptor only when non-null.
        output.writeInt32(1, this.peerConnectionHandle);

        output.writeInt32(2, this.mediaStreamHandle);
        if (this.mediaDescriptor != null) {
          output.writeMessage(3, this.mediaDescriptor);
        }

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);

        size += CodedOutputByteBufferNano.computeInt32Size(2, this.mediaStreamHandle);
        // With a cleared PCMediaInfo descriptor of 6 bytes, this adds 1 tag byte, 1 length byte
        // and 6, giving a 12-byte body with both handles at 0.
        if (this.mediaDescriptor != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.mediaDescriptor);
        }
        return size;
      }

      @Override
      public ConfigureMedia mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
            case 16: {
              this.mediaStreamHandle = input.readInt32();
              break;
            }
            case 26: {
              // Tag 26 is field 3, length-delimited. The descriptor's own enum filtering applies
              // inside it.
              if (this.mediaDescriptor == null) {
                this.mediaDescriptor = new PCMediaInfo();
              }
              input.readMessage(this.mediaDescriptor);
              break;
            }
          }
        }
      }

      public static ConfigureMedia parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfigureMedia(), data);
      }

      public static ConfigureMedia parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new ConfigureMedia().mergeFrom(input);
      }
    }
  }


  /**
   * Top-level signaling-state values 0 through 5. PeerConnectionEvents declares the same six names
   * with the same numbers, and SignalingStateChange.mergeFrom accepts exactly this range.
   */
  public static final int PCSignalingState_Stable = 0;
  public static final int PCSignalingState_HaveLocalOffer = 1;
  public static final int PCSignalingState_HaveRemoteOffer = 2;
  public static final int PCSignalingState_HaveLocalPranswer = 3;
  public static final int PCSignalingState_HaveRemotePranswer = 4;
  public static final int PCSignalingState_Closed = 5;


  /**
   * Event envelope with the same shape as PeerConnectionApi: a phone handle plus up to six
   * optional event sub-messages, each sent only when non-null.
   */
  public static final class PeerConnectionEvents extends
      MessageNano {

    /**
     * Same names and values as the interface-level constants. Inside this class, the unqualified
     * names refer to these copies.
     */
    public static final int PCSignalingState_Stable = 0;
    public static final int PCSignalingState_HaveLocalOffer = 1;
    public static final int PCSignalingState_HaveRemoteOffer = 2;
    public static final int PCSignalingState_HaveLocalPranswer = 3;
    public static final int PCSignalingState_HaveRemotePranswer = 4;
    public static final int PCSignalingState_Closed = 5;


    public int phoneHandle;

    public SignalingStateChange onSignalingStateChange;
    public CreateOfferResult onCreateOfferResult;
    public CreateAnswerResult onCreateAnswerResult;
    public SetLocalSessionDescriptionResult onSetLocalSessionDescriptionResult;
    public OnSetRemoteSessionDescriptionResult onSetRemoteSessionDescriptionResult;
    /**
     * Sent as field 7 (tag 58). An OnErrorEvent has no fields, so setting it costs 2 bytes: the
     * tag and a zero length.
     */
    public OnErrorEvent onError;

    private static volatile PeerConnectionEvents[] _emptyArray;
    public static PeerConnectionEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PeerConnectionEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    public PeerConnectionEvents() {
      clear();
    }

    public PeerConnectionEvents clear() {
      phoneHandle = 0;
      onSignalingStateChange = null;
      onCreateOfferResult = null;
      onCreateAnswerResult = null;
      onSetLocalSessionDescriptionResult = null;
      onSetRemoteSessionDescriptionResult = null;
      onError = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Each non-null event follows phoneHandle in field order 2 to 7, so several events can
      // travel in one envelope.
      output.writeInt32(1, this.phoneHandle);
      if (this.onSignalingStateChange != null) {
        output.writeMessage(2, this.onSignalingStateChange);
      }
      if (this.onCreateOfferResult != null) {
        output.writeMessage(3, this.onCreateOfferResult);
      }
      if (this.onCreateAnswerResult != null) {
        output.writeMessage(4, this.onCreateAnswerResult);
      }
      if (this.onSetLocalSessionDescriptionResult != null) {
        output.writeMessage(5, this.onSetLocalSessionDescriptionResult);
      }
      if (this.onSetRemoteSessionDescriptionResult != null) {
        output.writeMessage(6, this.onSetRemoteSessionDescriptionResult);
      }
      if (this.onError != null) {
        output.writeMessage(7, this.onError);
      }

      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Must mirror writeTo's six null checks exactly, or the length prefixes written around
      // nested events disagree with their bodies.
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      if (this.onSignalingStateChange != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.onSignalingStateChange);
      }
      if (this.onCreateOfferResult != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.onCreateOfferResult);
      }
      if (this.onCreateAnswerResult != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.onCreateAnswerResult);
      }
      if (this.onSetLocalSessionDescriptionResult != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.onSetLocalSessionDescriptionResult);
      }
      if (this.onSetRemoteSessionDescriptionResult != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.onSetRemoteSessionDescriptionResult);
      }
      if (this.onError != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.onError);
      }
      return size;
    }

    /**
     * Event tags are 18, 26, 34, 42, 50 and 58, which are fields 2 to 7, length-delimited. Tag 8
     * is the phone handle, and unknown tags are skipped.
     */
    @Override
    public PeerConnectionEvents mergeFrom(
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
            this.phoneHandle = input.readInt32();
            break;
          }
          case 18: {
            if (this.onSignalingStateChange == null) {
              this.onSignalingStateChange = new SignalingStateChange();
            }
            input.readMessage(this.onSignalingStateChange);
            break;
          }
          case 26: {
            if (this.onCreateOfferResult == null) {
              this.onCreateOfferResult = new CreateOfferResult();
            }
            input.readMessage(this.onCreateOfferResult);
            break;
          }
          case 34: {
            if (this.onCreateAnswerResult == null) {
              this.onCreateAnswerResult = new CreateAnswerResult();
            }
            input.readMessage(this.onCreateAnswerResult);
            break;
          }
          case 42: {
            if (this.onSetLocalSessionDescriptionResult == null) {
              this.onSetLocalSessionDescriptionResult = new SetLocalSessionDescriptionResult();
            }
            input.readMessage(this.onSetLocalSessionDescriptionResult);
            break;
          }
          case 50: {
            if (this.onSetRemoteSessionDescriptionResult == null) {
              this.onSetRemoteSessionDescriptionResult = new OnSetRemoteSessionDescriptionResult();
            }
            input.readMessage(this.onSetRemoteSessionDescriptionResult);
            break;
          }
          case 58: {
            if (this.onError == null) {
              this.onError = new OnErrorEvent();
            }
            input.readMessage(this.onError);
            break;
          }
        }
      }
    }

    public static PeerConnectionEvents parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PeerConnectionEvents(), data);
    }

    public static PeerConnectionEvents parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new PeerConnectionEvents().mergeFrom(input);
    }


    /**
     * Returns the outcome of creating an offer as a handle plus an optional SessionDescription in
     * field 2. CreateAnswerResult uses the same layout.
     */
    public static final class CreateOfferResult extends
        MessageNano {


      public int peerConnectionHandle;

      public SessionDescription sdp;

      private static volatile CreateOfferResult[] _emptyArray;
      public static CreateOfferResult[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateOfferResult[0];
            }
          }
        }
        return _emptyArray;
      }

      public CreateOfferResult() {
        clear();
      }

      public CreateOfferResult clear() {
        peerConnectionHandle = 0;
        sdp = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // The handle is always sent. sdp is sent only when set, so a receiver can tell a missing
        // description (null) from an empty one.
        output.writeInt32(1, this.peerConnectionHandle);
        if (this.sdp != null) {
          output.writeMessage(2, this.sdp);
        }

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);
        if (this.sdp != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.sdp);
        }
        return size;
      }

      @Override
      public CreateOfferResult mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
            case 18: {
              // The description object is created lazily and merged into on repeats, the same as
              // in the command messages.
              if (this.sdp == null) {
                this.sdp = new SessionDescription();
              }
              input.readMessage(this.sdp);
              break;
            }
          }
        }
      }

      public static CreateOfferResult parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateOfferResult(), data);
      }

      public static CreateOfferResult parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new CreateOfferResult().mergeFrom(input);
      }
    }

    /**
     * Same two-field layout as CreateOfferResult. PeerConnectionEvents separates them only by
     * field 3 versus field 4.
     */
    public static final class CreateAnswerResult extends
        MessageNano {


      public int peerConnectionHandle;

      public SessionDescription sdp;

      private static volatile CreateAnswerResult[] _emptyArray;
      public static CreateAnswerResult[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateAnswerResult[0];
            }
          }
        }
        return _emptyArray;
      }

      public CreateAnswerResult() {
        clear();
      }

      public CreateAnswerResult clear() {
        peerConnectionHandle = 0;
        sdp = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.peerConnectionHandle);
        if (this.sdp != null) {
          output.writeMessage(2, this.sdp);
        }

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);
        if (this.sdp != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.sdp);
        }
        return size;
      }

      @Override
      public CreateAnswerResult mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
            case 18: {
              // A SessionDescription created here starts from its cleared defaults, so an absent
              // sdpType reads as 0, an offer.
              if (this.sdp == null) {
                this.sdp = new SessionDescription();
              }
              input.readMessage(this.sdp);
              break;
            }
          }
        }
      }

      public static CreateAnswerResult parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateAnswerResult(), data);
      }

      public static CreateAnswerResult parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new CreateAnswerResult().mergeFrom(input);
      }
    }

    /**
     * Declares no fields. It is embedded in SetLocalSessionDescriptionResult, where only its
     * presence or absence is visible.
     */
    public static final class LocalSessionDescriptionResult extends
        MessageNano {

      private static volatile LocalSessionDescriptionResult[] _emptyArray;
      public static LocalSessionDescriptionResult[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new LocalSessionDescriptionResult[0];
            }
          }
        }
        return _emptyArray;
      }

      public LocalSessionDescriptionResult() {
        clear();
      }

      public LocalSessionDescriptionResult clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Skips all fields it is given, so parsing always yields an empty instance.
       */
      @Override
      public LocalSessionDescriptionResult mergeFrom(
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

      public static LocalSessionDescriptionResult parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LocalSessionDescriptionResult(), data);
      }

      public static LocalSessionDescriptionResult parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new LocalSessionDescriptionResult().mergeFrom(input);
      }
    }

    /**
     * Pairs a handle with an optional empty LocalSessionDescriptionResult. When set, field 2 costs
     * 2 bytes (tag 18 and length 0).
     */
    public static final class SetLocalSessionDescriptionResult extends
        MessageNano {


      public int peerConnectionHandle;

      public LocalSessionDescriptionResult localSessionDescriptionResult;

      private static volatile SetLocalSessionDescriptionResult[] _emptyArray;
      public static SetLocalSessionDescriptionResult[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetLocalSessionDescriptionResult[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetLocalSessionDescriptionResult() {
        clear();
      }

      public SetLocalSessionDescriptionResult clear() {
        peerConnectionHandle = 0;
        localSessionDescriptionResult = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // The handle is written first. The nested result, having no fields, adds only its tag and
        // a zero length.
        output.writeInt32(1, this.peerConnectionHandle);
        if (this.localSessionDescriptionResult != null) {
          output.writeMessage(2, this.localSessionDescriptionResult);
        }

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);
        if (this.localSessionDescriptionResult != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.localSessionDescriptionResult);
        }
        return size;
      }

      @Override
      public SetLocalSessionDescriptionResult mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
            case 18: {
              if (this.localSessionDescriptionResult == null) {
                this.localSessionDescriptionResult = new LocalSessionDescriptionResult();
              }
              input.readMessage(this.localSessionDescriptionResult);
              break;
            }
          }
        }
      }

      public static SetLocalSessionDescriptionResult parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetLocalSessionDescriptionResult(), data);
      }

      public static SetLocalSessionDescriptionResult parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SetLocalSessionDescriptionResult().mergeFrom(input);
      }
    }

    /**
     * Holds a repeated list of PCMediaInfo as field 1 (tag 10).
     * OnSetRemoteSessionDescriptionResult embeds it.
     */
    public static final class SetRemoteSessionDescriptionResult extends
        MessageNano {


      /**
       * clear() points this at the zero-length array shared through PCMediaInfo.emptyArray(), so
       * every cleared instance shares that one object. To add entries, assign a new array.
       */
      public PCMediaInfo[] mediaInfo;

      private static volatile SetRemoteSessionDescriptionResult[] _emptyArray;
      public static SetRemoteSessionDescriptionResult[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetRemoteSessionDescriptionResult[0];
            }
          }
        }
        return _emptyArray;
      }

      public SetRemoteSessionDescriptionResult() {
        clear();
      }

      public SetRemoteSessionDescriptionResult clear() {
        mediaInfo = PCMediaInfo.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // Each non-null element becomes its own field-1 record. Null elements are skipped, so they
        // disappear after a round trip and the parsed array can be shorter than the one written.
        if (this.mediaInfo != null && this.mediaInfo.length > 0) {
          for (int i = 0; i < this.mediaInfo.length; i++) {
            PCMediaInfo element = this.mediaInfo[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Sums one computeMessageSize per non-null element, skipping the same nulls as writeTo.
        // Two cleared entries of 6 bytes each add 2 × (1 + 1 + 6) = 16.
        if (this.mediaInfo != null && this.mediaInfo.length > 0) {
          for (int i = 0; i < this.mediaInfo.length; i++) {
            PCMediaInfo element = this.mediaInfo[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public SetRemoteSessionDescriptionResult mergeFrom(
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
              // getRepeatedFieldArrayLength counts this record and the consecutive tag-10 records
              // that follow it, then rewinds, so the array grows once per run instead of once per
              // element.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              int i = this.mediaInfo == null ? 0 : this.mediaInfo.length;
              // New entries go after the existing ones. With 2 entries already held and a run of 3
              // on the wire, newArray has 5 slots; slots 0 and 1 are copied, and slots 2 to 4 are
              // read.
              PCMediaInfo[] newArray = new PCMediaInfo[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.mediaInfo, 0, newArray, 0, i);
              }
              // Each element except the last is followed by readTag, which consumes the next
              // element's tag, known to be 10 from the count.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new PCMediaInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new PCMediaInfo();
              // The last element's trailing tag is left for the outer loop, which then sees
              // whatever field follows the run.
              input.readMessage(newArray[i]);
              // The field is swapped only after every element has parsed; if a read throws,
              // mediaInfo keeps its old array.
              this.mediaInfo = newArray;
              break;
            }
          }
        }
      }

      public static SetRemoteSessionDescriptionResult parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetRemoteSessionDescriptionResult(), data);
      }

      public static SetRemoteSessionDescriptionResult parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SetRemoteSessionDescriptionResult().mergeFrom(input);
      }
    }

    /**
     * Event holding a handle and, as field 2, an optional SetRemoteSessionDescriptionResult
     * carrying the media list.
     */
    public static final class OnSetRemoteSessionDescriptionResult extends
        MessageNano {


      public int peerConnectionHandle;

      /**
       * Typed SetRemoteSessionDescriptionResult and written as field 2 only when non-null; a
       * result with an empty media list costs 2 bytes.
       */
      public SetRemoteSessionDescriptionResult localSessionDescriptionResult;

      private static volatile OnSetRemoteSessionDescriptionResult[] _emptyArray;
      public static OnSetRemoteSessionDescriptionResult[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSetRemoteSessionDescriptionResult[0];
            }
          }
        }
        return _emptyArray;
      }

      public OnSetRemoteSessionDescriptionResult() {
        clear();
      }

      public OnSetRemoteSessionDescriptionResult clear() {
        peerConnectionHandle = 0;
        localSessionDescriptionResult = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.peerConnectionHandle);
        if (this.localSessionDescriptionResult != null) {
          output.writeMessage(2, this.localSessionDescriptionResult);
        }

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);
        if (this.localSessionDescriptionResult != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.localSessionDescriptionResult);
        }
        return size;
      }

      @Override
      public OnSetRemoteSessionDescriptionResult mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
            case 18: {
              if (this.localSessionDescriptionResult == null) {
                // Merging into an existing result appends media entries rather than replacing
                // them, because the repeated field extends its array.
                this.localSessionDescriptionResult = new SetRemoteSessionDescriptionResult();
              }
              input.readMessage(this.localSessionDescriptionResult);
              break;
            }
          }
        }
      }

      public static OnSetRemoteSessionDescriptionResult parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSetRemoteSessionDescriptionResult(), data);
      }

      public static OnSetRemoteSessionDescriptionResult parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new OnSetRemoteSessionDescriptionResult().mergeFrom(input);
      }
    }

    /**
     * Reports a peer connection's new signaling state. newState takes the PCSignalingState_*
     * values 0 to 5.
     */
    public static final class SignalingStateChange extends
        MessageNano {


      public int peerConnectionHandle;

      public int newState;

      private static volatile SignalingStateChange[] _emptyArray;
      public static SignalingStateChange[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SignalingStateChange[0];
            }
          }
        }
        return _emptyArray;
      }

      public SignalingStateChange() {
        clear();
      }

      public SignalingStateChange clear() {
        peerConnectionHandle = 0;
        newState = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, this.peerConnectionHandle);

        // Always written. Handle 1 with state 5 gives a 4-byte body: two tags and two one-byte
        // values.
        output.writeInt32(2, this.newState);

        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.peerConnectionHandle);

        size += CodedOutputByteBufferNano.computeInt32Size(2, this.newState);

        return size;
      }

      @Override
      public SignalingStateChange mergeFrom(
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
              this.peerConnectionHandle = input.readInt32();
              break;
            }
            case 16: {
              int value = input.readInt32();
              // Stores only 0 to 5. An out-of-range state such as 6 is dropped, so the event then
              // reports the previous state, or 0 (Stable) on a fresh instance.
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.newState = value;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SignalingStateChange parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SignalingStateChange(), data);
      }

      public static SignalingStateChange parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new SignalingStateChange().mergeFrom(input);
      }
    }

    /**
     * Declares no fields. Any fields a sender includes are skipped on parse, so the event conveys
     * only that it occurred.
     */
    public static final class OnErrorEvent extends
        MessageNano {

      private static volatile OnErrorEvent[] _emptyArray;
      public static OnErrorEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public OnErrorEvent() {
        clear();
      }

      public OnErrorEvent clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Every tag goes to the default branch and is skipped, up to end of input or an end-group
       * tag.
       */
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
          }
        }
      }

      public static OnErrorEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Always yields an empty instance for well-formed input; malformed bytes still raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new OnErrorEvent(), data);
      }

      public static OnErrorEvent parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new OnErrorEvent().mergeFrom(input);
      }
    }
  }
}
