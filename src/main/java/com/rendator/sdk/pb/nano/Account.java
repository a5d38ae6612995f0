/*
 * Serializes and parses protocol-buffer messages, built on the nano runtime, whose fields describe
 * SIP account requests, events and settings, and defines the int constants that their enum-like
 * fields take. AccountApi holds a phone handle plus eighteen optional operation sub-messages, and
 * AccountEvents holds a phone handle plus three optional event sub-messages. AccountSettings,
 * TunnelConfig, SipParameterType, SipResponseType, SipHeader and SipTLSConnectionInfo are nested
 * inside them as configuration and detail. Every message follows the same cycle: clear() sets
 * defaults and resets cachedSize, and computeSerializedSize() and writeTo() must include or skip
 * exactly the same fields. mergeFrom() reads tags until the input ends, skipping unknown fields
 * and, where a field takes enum values, discarding values outside the accepted set.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface Account {
  // AccountReason
  int AccountReason_None = 0;
  /**
   * AccountReason runs from 0 to 10 with no gaps. AccountStatusChangedEvent.mergeFrom keeps
   * accountReason only when it falls in that range, so a reason added here also needs a matching
   * case in that switch, or received values of it will be dropped.
   */
  int AccountReason_No_Network = 1;
  int AccountReason_Restricted_Network = 2;
  int AccountReason_New_Network = 3;
  int AccountReason_Server_Response = 4;
  int AccountReason_Local_Timeout = 5;
  int AccountReason_NetworkDeregistered = 6;
  int AccountReason_Tunnel_Failure = 7;
  int AccountReason_Dns_Lookup = 8;
  int AccountReason_Transport_Protocol_Mismatch = 9;
  int AccountReason_No_Route_To_Host = 10;

  // AccountStatus
  int AccountStatus_Registered = 1;
  /**
   * AccountStatus has no zero member, so AccountStatusChangedEvent.clear() starts accountStatus at
   * 1, the Registered value above, and its mergeFrom accepts 1 through 7 only. A received 0 is
   * discarded and the field keeps its earlier value.
   */
  int AccountStatus_Failure = 2;
  int AccountStatus_Unregistered = 3;
  int AccountStatus_Registering = 4;
  int AccountStatus_Unregistering = 5;
  int AccountStatus_WaitingToRegister = 6;
  int AccountStatus_Refreshing = 7;

  // IpVersion
  int IpVersion_V4 = 0;
  /**
   * AccountSettings.ipVersion and AccountStatusChangedEvent.ipVersionInUse both accept 0 to 3 from
   * these values. Both default to 0, IpVersion_V4, which their writeTo methods leave out of the
   * output.
   */
  int IpVersion_V6 = 1;
  int IpVersion_Auto = 2;
  int IpVersion_Auto_PreferV6 = 3;

  // KeepAliveMode
  int KeepAliveMode_Default = 0;
  /**
   * Used by AccountSettings.keepAliveMode, whose mergeFrom accepts 0 to 2. The default 0 is never
   * written, so an account left at KeepAliveMode_Default adds no bytes for this field.
   */
  int KeepAliveMode_NoKeepAlives = 1;
  int KeepAliveMode_CRLFCRLF = 2;

  // SipAccountCertificateStatus
  int SipAccountCertificateStatus_Ok = 0;
  /**
   * Apart from Ok, each value here is a distinct power of two from 1 to 128, so several can share
   * one int and be tested with a bitwise AND. SipTLSConnectionInfo.mergeFrom stores
   * certificateStatus with no range check, so such combined values survive parsing.
   */
  int SipAccountCertificateStatus_Invalid = 1;
  int SipAccountCertificateStatus_SignerUnknown = 2;
  int SipAccountCertificateStatus_Revoked = 4;
  int SipAccountCertificateStatus_Expired = 8;
  int SipAccountCertificateStatus_NotActive = 16;
  int SipAccountCertificateStatus_WrongPeer = 32;
  int SipAccountCertificateStatus_CertSignerNotCa = 64;
  int SipAccountCertificateStatus_WrongPubKey = 128;

  // SipAccountSessionTimerMode
  int SipAccountSessionTimerMode_Inactive = 1;
  /**
   * AccountSettings.sessionTimerMode starts at 1, SipAccountSessionTimerMode_Inactive, and is
   * written only when it differs from that. Its mergeFrom accepts 1 through 4, so a received 0 or
   * 5 is ignored.
   */
  int SipAccountSessionTimerMode_Optional = 2;
  int SipAccountSessionTimerMode_Required = 3;
  int SipAccountSessionTimerMode_Always = 4;

  // SSL
  int SSL_NONE = 0;
  int SSL_V2 = 1;
  int SSL_V3 = 2;
  /**
   * TLS_V1_0, value 3, is the default for AccountSettings.sslVersion and is left off the wire
   * there. SipTLSConnectionInfo.sslVersion defaults to SSL_NONE instead, so the two messages treat
   * different values as absent.
   */
  int TLS_V1_0 = 3;
  int TLS_V1_1 = 4;
  int TLS_V1_2 = 5;
  /**
   * SSL_HIGHEST lies outside the 0 to 5 run, so both sslVersion switches list 1000 as a case of
   * its own. As an int32 varint it takes two bytes, since it is above 127.
   */
  int SSL_HIGHEST = 1000;

  // StunServerSourceType
  int StunServerSourceType_None = 0;
  /**
   * AccountSettings.stunServerSource accepts 0 to 2 from these values. The default 0 is omitted on
   * write, and the server address travels separately in the stunServer string.
   */
  int StunServerSourceType_SRV = 1;
  int StunServerSourceType_Custom = 2;

  // TransportType
  int TransportType_Auto = 1;
  /**
   * TransportType has no zero member. AccountSettings.sipTransportType defaults to 1,
   * TransportType_Auto, while AccountStatusChangedEvent.transportType defaults to this value, 2.
   * Both mergeFrom switches keep only 1 through 5.
   */
  int TransportType_UDP = 2;
  int TransportType_TCP = 3;
  int TransportType_TLS = 4;
  int TransportType_Unknown = 5;

  // TunnelMediaTransport
  int TunnelMediaTransport_Default = 0;
  /**
   * TunnelConfig.mediaTransportType takes these values; its mergeFrom accepts 0 to 4 and drops
   * anything else.
   */
  int TunnelMediaTransport_DatagramPreferred = 1;
  int TunnelMediaTransport_DatagramOnly = 2;
  int TunnelMediaTransport_StreamPreferred = 3;
  int TunnelMediaTransport_Stream_Only = 4;

  // TunnelTransport
  int TunnelTransport_Auto = 0;
  /**
   * TunnelConfig.transportType uses this numbering, which differs from TransportType: UDP is 1
   * here but 2 there, and TLS is 3 here but 4 there. Values from the two sets therefore can't be
   * swapped.
   */
  int TunnelTransport_UDP = 1;
  int TunnelTransport_TCP = 2;
  int TunnelTransport_TLS = 3;
  int TunnelTransport_DTLS = 4;

  // TunnelType
  int TunnelType_TSCF = 0;
  /**
   * TunnelConfig.tunnelType accepts 0 to 2 from these values. Because TunnelConfig always writes
   * every field, even the default 0 appears on the wire.
   */
  int TunnelType_StrettoTunnel = 1;
  int TunnelType_Unknown = 2;

  /**
   * Holds a phone handle and eighteen optional sub-messages, each an operation payload with its
   * own fields, mostly headed by an account handle. writeTo emits every non-null sub-message, so
   * nothing here stops several being set at once, and a receiver sees all of them after parsing.
   * Sub-messages use fields 3 to 20, all length-delimited, and the phone handle, field 1, is
   * always sent.
   */
  public static final class AccountApi extends
      MessageNano {
    /**
     * One zero-length array per message type, shared by every caller. It is volatile so that a
     * thread reading it outside the lock sees it only once it has been assigned.
     */
    private static volatile AccountApi[] _emptyArray;
    /**
     * Double-checked creation: the unlocked test keeps later calls free of locking, and the
     * repeated test inside the lock stops two racing threads from each assigning their own array.
     * Returning one shared instance works because a zero-length array has no elements anyone could
     * change.
     */
    public static AccountApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // InternalNano.LAZY_INIT_LOCK is a single lock shared across message types, so first calls
        // to emptyArray on different types also wait on each other, though only until their arrays
        // exist.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AccountApi[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Field 1, tag 8, is written on every writeTo even when 0. After parsing, a missing value and
     * an explicit 0 both read as 0.
     */
    public int phoneHandle;
    /**
     * Each sub-message below stays null until it is set or parsed, and writeTo skips nulls. Field
     * numbers follow declaration order, from 3 for create up to 20 for setTFTimerValueMs.
     */
    public Create create;
    public Enable enable;
    public Disable disable;
    public Destroy destroy;
    public RequestRegistrationRefresh requestRegistrationRefresh;
    public AdornMessage adornMessage;
    public ApplySettings applySettings;
    public ConfigureDefaultAccountSettings configureDefaultAccountSettings;
    public ConfigureTransportAccountSettings configureTransportAccountSettings;
    public AddRestrictedNetwork addRestrictedNetwork;
    public RemoveRestrictedNetwork removeRestrictedNetwork;
    public SetT1TimerValueMs setT1TimerValueMs;
    public SetT2TimerValueMs setT2TimerValueMs;
    public SetT4TimerValueMs setT4TimerValueMs;
    public SetTDTimerValueMs setTDTimerValueMs;
    public SetUseAlias setUseAlias;
    public AccountApi.DecodeProvisioningResponse decodeProvisioningResponse;
    public SetTFTimerValueMs setTFTimerValueMs;
    /**
     * Payload pairing an AccountSettings with an account handle. Unlike most sibling payloads, the
     * handle here is written only when non-zero and the settings only when non-null, so an empty
     * Create serializes to zero bytes.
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
      /**
       * Null by default, and a null value sends no field 1. mergeFrom creates the object the first
       * time tag 10 arrives.
       */
      public AccountSettings settings;
      public int accountHandle;
      public Create() {
        clear();
      }
      /**
       * Resets the fields and sets cachedSize to -1, so the next size request recomputes instead
       * of reusing a figure from before the reset. The constructor calls this to establish
       * defaults, and it returns this for chaining.
       */
      public AccountApi.Create clear() {
        settings = null;
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }
      /**
       * Emits fields in field-number order under the same conditions that computeSerializedSize
       * uses. The nested settings get a length prefix taken from their size, so both methods must
       * agree on what settings contain.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (this.settings != null) {
          output.writeMessage(1, this.settings);
        }
        // Zero is skipped because it matches the default from clear(). A reader of such a message
        // still ends with accountHandle 0, so nothing is lost.
        if (this.accountHandle != 0) {
          output.writeInt32(2, this.accountHandle);
        }
        // Lets the base class add its own output after these fields. computeSerializedSize
        // likewise starts from the base class's size, keeping the two totals equal.
        super.writeTo(output);
      }
      /**
       * Returns the byte count that writeTo will produce. Example: accountHandle 5 and no settings
       * gives 1 tag byte for tag 16 plus 1 varint byte, so 2. Adding settings adds one tag byte, a
       * length varint and the settings' own size.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.settings);
        }
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountHandle);
        }
        return size;
      }
      /**
       * Reads tags until readTag returns 0, which marks the end of the input or of the current
       * nested limit. Each tag is the field number times 8 plus the wire type: 10 is field 1
       * length-delimited, and 16 is field 2 as a varint. A repeated scalar overwrites the earlier
       * value.
       */
      @Override
      public AccountApi.Create mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // An unrecognised tag is skipped and its content discarded, since this class keeps no
            // unknown-field storage. parseUnknownField returns false only for an end-group tag,
            // which ends this message.
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 10: {
              // Reusing an existing object means a second field 1 merges into the first rather
              // than replacing it. Likewise, calling mergeFrom on a populated Create merges the
              // new settings into the old ones.
              if (this.settings == null) {
                this.settings = new AccountSettings();
              }
              input.readMessage(this.settings);
              break;
            }
            case 16: {
              this.accountHandle = input.readInt32();
              break;
            }
          }
        }
      }
      /**
       * Parses a complete byte array into a fresh Create. Input that is malformed or truncated
       * raises InvalidProtocolBufferNanoException rather than returning a partial message.
       */
      public static AccountApi.Create parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.Create(), data);
      }
      /**
       * Parses from the stream's current position until tag 0 or an end-group tag. How far that
       * reaches depends on the limits already set on the stream.
       */
      public static AccountApi.Create parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.Create().mergeFrom(input);
      }
    }
    /**
     * Carries only an account handle. The handle is written unconditionally, so an Enable for
     * handle 0 still costs 2 bytes: tag 8 and a one-byte varint 0.
     */
    public static final class Enable extends
        MessageNano {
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
      public int accountHandle;
      public Enable() {
        clear();
      }
      public AccountApi.Enable clear() {
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        // There is no default check here, unlike in Create. The field is always present on the
        // wire, and computeSerializedSize counts it unconditionally to match.
        output.writeInt32(1, this.accountHandle);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        return size;
      }
      @Override
      public AccountApi.Enable mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            // Tag 8 is field 1 with the varint wire type, the only field this message knows. Any
            // other tag falls through to the default branch and is skipped.
            case 8: {
              this.accountHandle = input.readInt32();
              break;
            }
          }
        }
      }
      public static AccountApi.Enable parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.Enable(), data);
      }
      public static AccountApi.Enable parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.Enable().mergeFrom(input);
      }
    }
    /**
     * Carries an account handle, which is always written, and a force flag, which is written only
     * when true. A reader that sees no field 2 ends with force false from clear(), which matches
     * what was sent.
     */
    public static final class Disable extends
        MessageNano {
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
      public int accountHandle;
      /**
       * Defaults to false. A received varint reads as true whenever it is non-zero, so 1 and any
       * other non-zero value both set it.
       */
      public boolean force;
      public Disable() {
        clear();
      }
      public AccountApi.Disable clear() {
        accountHandle = 0;
        force = false;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        // Sending false would be redundant because it equals the default, so only true costs
        // bytes: 2, one for tag 16 and one for the value.
        if (this.force != false) {
          output.writeBool(2, this.force);
        }
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        // Must mirror the condition in writeTo. If one method counted force when false and the
        // other did not, the declared length of an enclosing message would disagree with the bytes
        // written.
        if (this.force != false) {
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.force);
        }
        return size;
      }
      @Override
      public AccountApi.Disable mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            // Tag 16 is field 2 with the varint wire type.
            case 16: {
              this.force = input.readBool();
              break;
            }
          }
        }
      }
      public static AccountApi.Disable parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.Disable(), data);
      }
      public static AccountApi.Disable parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.Disable().mergeFrom(input);
      }
    }
    /**
     * Same shape as Enable and ApplySettings: a lone account handle, always written. The three
     * types differ only in which AccountApi field carries them (4, 6 or 9), so a receiver tells
     * them apart by that field.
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
      public int accountHandle;
      public Destroy() {
        clear();
      }
      /**
       * Resetting cachedSize matters when an instance is reused, because a size cached before
       * clear() would otherwise describe old contents.
       */
      public AccountApi.Destroy clear() {
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        return size;
      }
      @Override
      public AccountApi.Destroy mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
          }
        }
      }
      public static AccountApi.Destroy parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.Destroy(), data);
      }
      public static AccountApi.Destroy parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.Destroy().mergeFrom(input);
      }
    }
    /**
     * Carries an account handle and deadlineSecondsFromNow. Both are always written, and neither
     * is range-checked on either side.
     */
    public static final class RequestRegistrationRefresh extends
        MessageNano {
      private static volatile RequestRegistrationRefresh[] _emptyArray;
      public static RequestRegistrationRefresh[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RequestRegistrationRefresh[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      /**
       * Sent as a plain int32 varint: values from 0 to 127 take one byte and larger ones more. A
       * negative value, which nothing here rejects, takes ten bytes.
       */
      public int deadlineSecondsFromNow;
      public RequestRegistrationRefresh() {
        clear();
      }
      public AccountApi.RequestRegistrationRefresh clear() {
        accountHandle = 0;
        deadlineSecondsFromNow = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeInt32(2, this.deadlineSecondsFromNow);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        // Example: handle 3 and deadline 300 give 2 bytes for field 1, plus 1 tag byte and 2
        // varint bytes for 300 (which exceeds 127), so 5 bytes in total.
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.deadlineSecondsFromNow);
        return size;
      }
      @Override
      public AccountApi.RequestRegistrationRefresh mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            case 16: {
              this.deadlineSecondsFromNow = input.readInt32();
              break;
            }
          }
        }
      }
      public static AccountApi.RequestRegistrationRefresh parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.RequestRegistrationRefresh(), data);
      }
      public static AccountApi.RequestRegistrationRefresh parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.RequestRegistrationRefresh().mergeFrom(input);
      }
    }
    /**
     * Carries an account handle, an adornment message id and a repeated list of SipHeader entries
     * as field 3. The two ints are always written, and the headers appear once per non-null
     * element, in array order.
     */
    public static final class AdornMessage extends
        MessageNano {
      private static volatile AdornMessage[] _emptyArray;
      public static AdornMessage[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AdornMessage[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      /**
       * Sent unconditionally as field 2, tag 16, even when 0.
       */
      public int adornmentMessageId;
      public SipHeader[] customHeaders;
      public AdornMessage() {
        clear();
      }
      public AccountApi.AdornMessage clear() {
        accountHandle = 0;
        adornmentMessageId = 0;
        // Installs the shared empty array from SipHeader.emptyArray(), so clearing allocates
        // nothing and writeTo then emits no headers. To add headers, assign a new array rather
        // than writing into this one.
        customHeaders = SipHeader.emptyArray();
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeInt32(2, this.adornmentMessageId);
        // Null and empty arrays both produce no output. A null element inside the array is
        // skipped, so [h1, null, h2] sends two headers and a reader rebuilds a two-element array.
        if (this.customHeaders != null && this.customHeaders.length > 0) {
          for (int i = 0; i < this.customHeaders.length; i++) {
            SipHeader element = this.customHeaders[i];
            if (element != null) {
              // Each header is its own field 3 entry with tag 26. A reader may therefore find the
              // headers interleaved with other fields and still append them in the order seen.
              output.writeMessage(3, element);
            }
          }
        }
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.adornmentMessageId);
        if (this.customHeaders != null && this.customHeaders.length > 0) {
          // Skips nulls exactly as writeTo does. Each element adds one tag byte, a length varint
          // and its own size.
          for (int i = 0; i < this.customHeaders.length; i++) {
            SipHeader element = this.customHeaders[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(3, element);
            }
          }
        }
        return size;
      }
      @Override
      public AccountApi.AdornMessage mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            case 16: {
              this.adornmentMessageId = input.readInt32();
              break;
            }
            // Tag 26 is field 3 length-delimited. Consecutive entries are read as one run and
            // appended to any headers already present.
            case 26: {
              // Counts how many tag-26 entries follow back to back, starting with the one whose
              // tag was just read, then rewinds to where it began. The count is therefore at least
              // 1, so the final slot assigned below always exists.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
              // Entries already present, whether from an earlier run in this input or from before
              // mergeFrom was called, are kept, and the new run goes after them.
              int i = this.customHeaders == null ? 0 : this.customHeaders.length;
              // Example: 2 existing headers and a run of 3 give an array of 5, with slots 0 and 1
              // copied and slots 2 to 4 left to fill.
              SipHeader[] newArray = new SipHeader[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.customHeaders, 0, newArray, 0, i);
              }
              // Reads every entry but the last and consumes the tag that follows each one, which
              // the counting step showed is another 26. In the example this fills slots 2 and 3.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new SipHeader();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // The final entry, slot 4 in the example, is read without consuming the next tag, so
              // the outer loop's readTag picks up whatever field comes after the run.
              newArray[i] = new SipHeader();
              input.readMessage(newArray[i]);
              // The field is replaced only after every entry in the run has been read. If a read
              // throws partway, customHeaders still refers to the previous array.
              this.customHeaders = newArray;
              break;
            }
          }
        }
      }
      public static AccountApi.AdornMessage parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.AdornMessage(), data);
      }
      public static AccountApi.AdornMessage parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.AdornMessage().mergeFrom(input);
      }
    }
    /**
     * A lone account handle, always written. AccountApi carries it as field 9 (tag 74 = 9 × 8 +
     * 2).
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
      public int accountHandle;
      public ApplySettings() {
        clear();
      }
      public AccountApi.ApplySettings clear() {
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        return size;
      }
      @Override
      public AccountApi.ApplySettings mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
          }
        }
      }
      public static AccountApi.ApplySettings parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.ApplySettings(), data);
      }
      public static AccountApi.ApplySettings parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.ApplySettings().mergeFrom(input);
      }
    }
    /**
     * Pairs an account handle, always written as field 1, with an optional AccountSettings as
     * field 2. It has the same contents as Create, but with the field numbers swapped and the
     * handle sent even when 0, so bytes from one don't decode correctly with the other's parser.
     */
    public static final class ConfigureDefaultAccountSettings extends
        MessageNano {
      private static volatile ConfigureDefaultAccountSettings[] _emptyArray;
      public static ConfigureDefaultAccountSettings[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConfigureDefaultAccountSettings[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      /**
       * Null by default and then omitted; mergeFrom creates it on first sight of tag 18.
       */
      public AccountSettings settings;
      public ConfigureDefaultAccountSettings() {
        clear();
      }
      public AccountApi.ConfigureDefaultAccountSettings clear() {
        accountHandle = 0;
        settings = null;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        if (this.settings != null) {
          output.writeMessage(2, this.settings);
        }
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
        }
        return size;
      }
      @Override
      public AccountApi.ConfigureDefaultAccountSettings mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            // Tag 18 is field 2 length-delimited. An existing settings object is merged into, so
            // fields set in a later occurrence overwrite earlier ones, while fields absent from it
            // keep their earlier values.
            case 18: {
              if (this.settings == null) {
                this.settings = new AccountSettings();
              }
              input.readMessage(this.settings);
              break;
            }
          }
        }
      }
      public static AccountApi.ConfigureDefaultAccountSettings parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.ConfigureDefaultAccountSettings(), data);
      }
      public static AccountApi.ConfigureDefaultAccountSettings parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.ConfigureDefaultAccountSettings().mergeFrom(input);
      }
    }
    /**
     * Carries an account handle, an optional AccountSettings and a networkType, the last
     * restricted on reading to 0, 1 or 2. The handle and network type are always written, the
     * settings only when non-null.
     */
    public static final class ConfigureTransportAccountSettings extends
        MessageNano {
      private static volatile ConfigureTransportAccountSettings[] _emptyArray;
      public static ConfigureTransportAccountSettings[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConfigureTransportAccountSettings[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      public AccountSettings settings;
      /**
       * Not checked by writeTo, so any int can be sent; only mergeFrom enforces the 0 to 2 range.
       */
      public int networkType;
      public ConfigureTransportAccountSettings() {
        clear();
      }
      public AccountApi.ConfigureTransportAccountSettings clear() {
        accountHandle = 0;
        settings = null;
        networkType = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        if (this.settings != null) {
          output.writeMessage(2, this.settings);
        }
        // Written after the settings because it is field 3, since writeTo keeps field-number
        // order.
        output.writeInt32(3, this.networkType);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
        }
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.networkType);
        return size;
      }
      @Override
      public AccountApi.ConfigureTransportAccountSettings mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
              if (this.settings == null) {
                this.settings = new AccountSettings();
              }
              input.readMessage(this.settings);
              break;
            }
            // Tag 24 is field 3 with the varint wire type.
            case 24: {
              int value = input.readInt32();
              // Values outside 0 to 2 are read and dropped, leaving networkType as it was. For
              // example, a received 7 after clear() leaves 0, so a writer that stores 7 and this
              // reader end up holding different values.
              switch (value) {
                case 0:
                case 1:
                case 2:
                  this.networkType = value;
                  break;
              }
              break;
            }
          }
        }
      }
      public static AccountApi.ConfigureTransportAccountSettings parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.ConfigureTransportAccountSettings(), data);
      }
      public static AccountApi.ConfigureTransportAccountSettings parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.ConfigureTransportAccountSettings().mergeFrom(input);
      }
    }
    /**
     * Carries an account handle and a networkType, both always written. Here the network type is
     * field 2, tag 16, whereas ConfigureTransportAccountSettings puts it in field 3.
     */
    public static final class AddRestrictedNetwork extends
        MessageNano {
      private static volatile AddRestrictedNetwork[] _emptyArray;
      public static AddRestrictedNetwork[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AddRestrictedNetwork[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      /**
       * Restricted to 0, 1 or 2 on reading only; writeTo sends whatever value is stored.
       */
      public int networkType;
      public AddRestrictedNetwork() {
        clear();
      }
      public AccountApi.AddRestrictedNetwork clear() {
        accountHandle = 0;
        networkType = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeInt32(2, this.networkType);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.networkType);
        return size;
      }
      @Override
      public AccountApi.AddRestrictedNetwork mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            case 16: {
              int value = input.readInt32();
              // Same filter as in ConfigureTransportAccountSettings: an out-of-range value is
              // consumed from the input but not stored.
              switch (value) {
                case 0:
                case 1:
                case 2:
                  this.networkType = value;
                  break;
              }
              break;
            }
          }
        }
      }
      public static AccountApi.AddRestrictedNetwork parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.AddRestrictedNetwork(), data);
      }
      public static AccountApi.AddRestrictedNetwork parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.AddRestrictedNetwork().mergeFrom(input);
      }
    }
    /**
     * Has exactly the same layout as AddRestrictedNetwork. Only the enclosing AccountApi field, 13
     * rather than 12, distinguishes the two.
     */
    public static final class RemoveRestrictedNetwork extends
        MessageNano {
      private static volatile RemoveRestrictedNetwork[] _emptyArray;
      public static RemoveRestrictedNetwork[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RemoveRestrictedNetwork[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      public int networkType;
      public RemoveRestrictedNetwork() {
        clear();
      }
      public AccountApi.RemoveRestrictedNetwork clear() {
        accountHandle = 0;
        networkType = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeInt32(2, this.networkType);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.networkType);
        return size;
      }
      @Override
      public AccountApi.RemoveRestrictedNetwork mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            case 16: {
              int value = input.readInt32();
              // An out-of-range value leaves networkType at whatever it already held, which is 0
              // right after clear().
              switch (value) {
                case 0:
                case 1:
                case 2:
                  this.networkType = value;
                  break;
              }
              break;
            }
          }
        }
      }
      public static AccountApi.RemoveRestrictedNetwork parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.RemoveRestrictedNetwork(), data);
      }
      public static AccountApi.RemoveRestrictedNetwork parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.RemoveRestrictedNetwork().mergeFrom(input);
      }
    }
    /**
     * Pairs an account handle with a millisecond value. Both are always written, and neither is
     * range-checked when written or read, so 0 and negative values pass through as given.
     */
    public static final class SetT1TimerValueMs extends
        MessageNano {
      private static volatile SetT1TimerValueMs[] _emptyArray;
      public static SetT1TimerValueMs[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetT1TimerValueMs[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      /**
       * A plain int32 varint: 500 takes two bytes after its one-byte tag, while a negative number
       * takes ten.
       */
      public int t1TimerValueMs;
      public SetT1TimerValueMs() {
        clear();
      }
      public AccountApi.SetT1TimerValueMs clear() {
        accountHandle = 0;
        t1TimerValueMs = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeInt32(2, this.t1TimerValueMs);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        // Example: handle 1 and 500 ms give 2 bytes for field 1 plus 3 for field 2, 5 bytes in
        // all.
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.t1TimerValueMs);
        return size;
      }
      @Override
      public AccountApi.SetT1TimerValueMs mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            // Tag 16 is field 2 as a varint; a later occurrence overwrites an earlier one.
            case 16: {
              this.t1TimerValueMs = input.readInt32();
              break;
            }
          }
        }
      }
      public static AccountApi.SetT1TimerValueMs parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.SetT1TimerValueMs(), data);
      }
      public static AccountApi.SetT1TimerValueMs parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.SetT1TimerValueMs().mergeFrom(input);
      }
    }
    /**
     * Same layout as SetT1TimerValueMs, carried in AccountApi field 15 (tag 122). The two are told
     * apart only by that enclosing field.
     */
    public static final class SetT2TimerValueMs extends
        MessageNano {
      private static volatile SetT2TimerValueMs[] _emptyArray;
      public static SetT2TimerValueMs[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetT2TimerValueMs[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      public int t2TimerValueMs;
      public SetT2TimerValueMs() {
        clear();
      }
      public AccountApi.SetT2TimerValueMs clear() {
        accountHandle = 0;
        t2TimerValueMs = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeInt32(2, this.t2TimerValueMs);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.t2TimerValueMs);
        return size;
      }
      @Override
      public AccountApi.SetT2TimerValueMs mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            case 16: {
              this.t2TimerValueMs = input.readInt32();
              break;
            }
          }
        }
      }
      public static AccountApi.SetT2TimerValueMs parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.SetT2TimerValueMs(), data);
      }
      public static AccountApi.SetT2TimerValueMs parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.SetT2TimerValueMs().mergeFrom(input);
      }
    }
    /**
     * Same layout again. AccountApi carries it as field 16, whose tag 130 is the first in that
     * message too large for one varint byte, so its size there includes two tag bytes.
     */
    public static final class SetT4TimerValueMs extends
        MessageNano {
      private static volatile SetT4TimerValueMs[] _emptyArray;
      public static SetT4TimerValueMs[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetT4TimerValueMs[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      public int t4TimerValueMs;
      public SetT4TimerValueMs() {
        clear();
      }
      public AccountApi.SetT4TimerValueMs clear() {
        accountHandle = 0;
        t4TimerValueMs = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeInt32(2, this.t4TimerValueMs);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.t4TimerValueMs);
        return size;
      }
      @Override
      public AccountApi.SetT4TimerValueMs mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            case 16: {
              this.t4TimerValueMs = input.readInt32();
              break;
            }
          }
        }
      }
      public static AccountApi.SetT4TimerValueMs parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.SetT4TimerValueMs(), data);
      }
      public static AccountApi.SetT4TimerValueMs parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.SetT4TimerValueMs().mergeFrom(input);
      }
    }
    /**
     * Handle plus tdTimerValueMs, both always written; AccountApi carries it as field 17, tag 138.
     */
    public static final class SetTDTimerValueMs extends
        MessageNano {
      private static volatile SetTDTimerValueMs[] _emptyArray;
      public static SetTDTimerValueMs[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetTDTimerValueMs[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      public int tdTimerValueMs;
      public SetTDTimerValueMs() {
        clear();
      }
      public AccountApi.SetTDTimerValueMs clear() {
        accountHandle = 0;
        tdTimerValueMs = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeInt32(2, this.tdTimerValueMs);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.tdTimerValueMs);
        return size;
      }
      @Override
      public AccountApi.SetTDTimerValueMs mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            case 16: {
              this.tdTimerValueMs = input.readInt32();
              break;
            }
          }
        }
      }
      public static AccountApi.SetTDTimerValueMs parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.SetTDTimerValueMs(), data);
      }
      public static AccountApi.SetTDTimerValueMs parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.SetTDTimerValueMs().mergeFrom(input);
      }
    }
    /**
     * Carries an account handle and a useAlias flag. Unlike Disable.force, the flag is always
     * written, so false costs 2 bytes here too, although both readers end with false either way.
     */
    public static final class SetUseAlias extends
        MessageNano {
      private static volatile SetUseAlias[] _emptyArray;
      public static SetUseAlias[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetUseAlias[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      public boolean useAlias;
      public SetUseAlias() {
        clear();
      }
      public AccountApi.SetUseAlias clear() {
        accountHandle = 0;
        useAlias = false;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        // Written even when false; computeSerializedSize matches this with an unconditional
        // computeBoolSize.
        output.writeBool(2, this.useAlias);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.useAlias);
        return size;
      }
      @Override
      public AccountApi.SetUseAlias mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            // Any non-zero varint reads as true.
            case 16: {
              this.useAlias = input.readBool();
              break;
            }
          }
        }
      }
      public static AccountApi.SetUseAlias parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.SetUseAlias(), data);
      }
      public static AccountApi.SetUseAlias parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.SetUseAlias().mergeFrom(input);
      }
    }
    /**
     * Carries one string, provisioningResponse, always written as field 1. Its nested Result type
     * holds a list of AccountSettings and is not a field of this message;
     * SipAccountDecodeProvisioningResult is where Result is embedded.
     */
    public static final class DecodeProvisioningResponse extends
        MessageNano {
      private static volatile DecodeProvisioningResponse[] _emptyArray;
      public static DecodeProvisioningResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new DecodeProvisioningResponse[0];
            }
          }
        }
        return _emptyArray;
      }
      /**
       * Starts as the empty string, which is still written: tag 10 and a zero length, 2 bytes.
       */
      public String provisioningResponse;
      public DecodeProvisioningResponse() {
        clear();
      }
      public AccountApi.DecodeProvisioningResponse clear() {
        provisioningResponse = "";
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeString(1, this.provisioningResponse);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, this.provisioningResponse);
        return size;
      }
      @Override
      public AccountApi.DecodeProvisioningResponse mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
              // Replaces the whole string, so if field 1 appears twice, the last occurrence wins.
              this.provisioningResponse = input.readString();
              break;
            }
          }
        }
      }
      public static AccountApi.DecodeProvisioningResponse parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        // Malformed input fails with InvalidProtocolBufferNanoException. An empty array gives
        // provisioningResponse as the empty string from clear().
        return MessageNano.mergeFrom(new AccountApi.DecodeProvisioningResponse(), data);
      }
      public static AccountApi.DecodeProvisioningResponse parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.DecodeProvisioningResponse().mergeFrom(input);
      }
      /**
       * Holds a repeated AccountSettings list as field 2, tag 18. Each non-null element is a
       * separate entry, and parsing appends runs of entries to the existing array.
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
        /**
         * Never null after clear(). Null elements are skipped on write, so the parsed array on the
         * other side can be shorter than the one sent.
         */
        public AccountSettings[] outsettings;
        public Result() {
          clear();
        }
        public AccountApi.DecodeProvisioningResponse.Result clear() {
          // Shares the single empty array of AccountSettings; assign a new array to add entries.
          outsettings = AccountSettings.emptyArray();
          cachedSize = -1;
          return this;
        }
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
          if (this.outsettings != null && this.outsettings.length > 0) {
            for (int i = 0; i < this.outsettings.length; i++) {
              AccountSettings element = this.outsettings[i];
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
          if (this.outsettings != null && this.outsettings.length > 0) {
            for (int i = 0; i < this.outsettings.length; i++) {
              AccountSettings element = this.outsettings[i];
              if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
              }
            }
          }
          return size;
        }
        @Override
        public AccountApi.DecodeProvisioningResponse.Result mergeFrom(
                CodedInputByteBufferNano input)
            throws java.io.IOException {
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
              case 18: {
                // Looks ahead and counts consecutive tag-18 entries, rewinding afterwards, so one
                // allocation covers the whole run.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = this.outsettings == null ? 0 : this.outsettings.length;
                AccountSettings[] newArray = new AccountSettings[i + arrayLength];
                if (i != 0) {
                  System.arraycopy(this.outsettings, 0, newArray, 0, i);
                }
                // All but the last entry consume the following tag, and the last is left for the
                // outer readTag, exactly as in AdornMessage.customHeaders.
                for (; i < newArray.length - 1; i++) {
                  newArray[i] = new AccountSettings();
                  input.readMessage(newArray[i]);
                  input.readTag();
                }
                newArray[i] = new AccountSettings();
                input.readMessage(newArray[i]);
                // Assigned only after the run has been fully read, so a failure partway leaves the
                // old list in place.
                this.outsettings = newArray;
                break;
              }
            }
          }
        }
        public static AccountApi.DecodeProvisioningResponse.Result parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new AccountApi.DecodeProvisioningResponse.Result(), data);
        }
        public static AccountApi.DecodeProvisioningResponse.Result parseFrom(
                CodedInputByteBufferNano input)
            throws java.io.IOException {
          return new AccountApi.DecodeProvisioningResponse.Result().mergeFrom(input);
        }
      }
    }
    /**
     * Handle plus tfTimerValueMs, both always written; AccountApi carries it as field 20, tag 162,
     * the highest field number in that message.
     */
    public static final class SetTFTimerValueMs extends
        MessageNano {
      private static volatile SetTFTimerValueMs[] _emptyArray;
      public static SetTFTimerValueMs[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetTFTimerValueMs[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      public int tfTimerValueMs;
      public SetTFTimerValueMs() {
        clear();
      }
      public AccountApi.SetTFTimerValueMs clear() {
        accountHandle = 0;
        tfTimerValueMs = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeInt32(2, this.tfTimerValueMs);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.tfTimerValueMs);
        return size;
      }
      @Override
      public AccountApi.SetTFTimerValueMs mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            case 16: {
              this.tfTimerValueMs = input.readInt32();
              break;
            }
          }
        }
      }
      public static AccountApi.SetTFTimerValueMs parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountApi.SetTFTimerValueMs(), data);
      }
      public static AccountApi.SetTFTimerValueMs parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountApi.SetTFTimerValueMs().mergeFrom(input);
      }
    }
    /**
     * Construction goes through clear(), so a new instance starts with every sub-message null and
     * phoneHandle 0.
     */
    public AccountApi() {
      clear();
    }
    /**
     * Drops the references to all eighteen sub-messages rather than clearing them in place, so
     * objects a caller still holds keep their contents.
     */
    public AccountApi clear() {
      phoneHandle = 0;
      create = null;
      enable = null;
      disable = null;
      destroy = null;
      requestRegistrationRefresh = null;
      adornMessage = null;
      applySettings = null;
      configureDefaultAccountSettings = null;
      configureTransportAccountSettings = null;
      addRestrictedNetwork = null;
      removeRestrictedNetwork = null;
      setT1TimerValueMs = null;
      setT2TimerValueMs = null;
      setT4TimerValueMs = null;
      setTDTimerValueMs = null;
      setUseAlias = null;
      decodeProvisioningResponse = null;
      setTFTimerValueMs = null;
      cachedSize = -1;
      return this;
    }
    /**
     * Writes phoneHandle and then each non-null sub-message in field-number order. Each
     * sub-message's length prefix comes from its cached size, set when this message is sized, so
     * changing a sub-message between sizing and writing would send a stale length.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, this.phoneHandle);
      if (this.create != null) {
        output.writeMessage(3, this.create);
      }
      if (this.enable != null) {
        output.writeMessage(4, this.enable);
      }
      if (this.disable != null) {
        output.writeMessage(5, this.disable);
      }
      if (this.destroy != null) {
        output.writeMessage(6, this.destroy);
      }
      if (this.requestRegistrationRefresh != null) {
        output.writeMessage(7, this.requestRegistrationRefresh);
      }
      if (this.adornMessage != null) {
        output.writeMessage(8, this.adornMessage);
      }
      if (this.applySettings != null) {
        output.writeMessage(9, this.applySettings);
      }
      if (this.configureDefaultAccountSettings != null) {
        output.writeMessage(10, this.configureDefaultAccountSettings);
      }
      if (this.configureTransportAccountSettings != null) {
        output.writeMessage(11, this.configureTransportAccountSettings);
      }
      if (this.addRestrictedNetwork != null) {
        output.writeMessage(12, this.addRestrictedNetwork);
      }
      if (this.removeRestrictedNetwork != null) {
        output.writeMessage(13, this.removeRestrictedNetwork);
      }
      if (this.setT1TimerValueMs != null) {
        output.writeMessage(14, this.setT1TimerValueMs);
      }
      if (this.setT2TimerValueMs != null) {
        output.writeMessage(15, this.setT2TimerValueMs);
      }
      // From field 16 onward the tag, here 130 = 16 × 8 + 2, needs two varint bytes.
      // computeMessageSize accounts for this on its own, so the size code needs no special case.
      if (this.setT4TimerValueMs != null) {
        output.writeMessage(16, this.setT4TimerValueMs);
      }
      if (this.setTDTimerValueMs != null) {
        output.writeMessage(17, this.setTDTimerValueMs);
      }
      if (this.setUseAlias != null) {
        output.writeMessage(18, this.setUseAlias);
      }
      if (this.decodeProvisioningResponse != null) {
        output.writeMessage(19, this.decodeProvisioningResponse);
      }
      if (this.setTFTimerValueMs != null) {
        output.writeMessage(20, this.setTFTimerValueMs);
      }
      super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
      // Mirrors writeTo field for field. Each computeMessageSize call also sizes the sub-message,
      // and this is where the cached sizes used by writeTo come from.
      int size = super.computeSerializedSize();
      // Example: phoneHandle 1 with only enable set, holding handle 2, gives 2 bytes here. Enable
      // adds 1 tag byte, 1 length byte and its own 2 bytes, for 6 bytes in total.
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      if (this.create != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.create);
      }
      if (this.enable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.enable);
      }
      if (this.disable != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.disable);
      }
      if (this.destroy != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.destroy);
      }
      if (this.requestRegistrationRefresh != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.requestRegistrationRefresh);
      }
      if (this.adornMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.adornMessage);
      }
      if (this.applySettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.applySettings);
      }
      if (this.configureDefaultAccountSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.configureDefaultAccountSettings);
      }
      if (this.configureTransportAccountSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.configureTransportAccountSettings);
      }
      if (this.addRestrictedNetwork != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.addRestrictedNetwork);
      }
      if (this.removeRestrictedNetwork != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.removeRestrictedNetwork);
      }
      if (this.setT1TimerValueMs != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.setT1TimerValueMs);
      }
      if (this.setT2TimerValueMs != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, this.setT2TimerValueMs);
      }
      if (this.setT4TimerValueMs != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, this.setT4TimerValueMs);
      }
      if (this.setTDTimerValueMs != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, this.setTDTimerValueMs);
      }
      if (this.setUseAlias != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, this.setUseAlias);
      }
      if (this.decodeProvisioningResponse != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(19, this.decodeProvisioningResponse);
      }
      if (this.setTFTimerValueMs != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, this.setTFTimerValueMs);
      }
      return size;
    }
    @Override
    public AccountApi mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Every sub-message tag is its field number times 8 plus 2, the length-delimited wire type:
      // 26 for field 3 up to 162 for field 20. A sub-message seen twice is merged into the first
      // rather than replaced.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown fields, including any sub-message number not listed below, are skipped and
            // lost.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.phoneHandle = input.readInt32();
            break;
          }
          case 26: {
            // Creating on demand keeps absent sub-messages null, so after parsing, a non-null
            // field marks an operation that was present in the input.
            if (this.create == null) {
              this.create = new AccountApi.Create();
            }
            input.readMessage(this.create);
            break;
          }
          case 34: {
            if (this.enable == null) {
              this.enable = new AccountApi.Enable();
            }
            input.readMessage(this.enable);
            break;
          }
          case 42: {
            if (this.disable == null) {
              this.disable = new AccountApi.Disable();
            }
            input.readMessage(this.disable);
            break;
          }
          case 50: {
            if (this.destroy == null) {
              this.destroy = new AccountApi.Destroy();
            }
            input.readMessage(this.destroy);
            break;
          }
          case 58: {
            if (this.requestRegistrationRefresh == null) {
              this.requestRegistrationRefresh = new AccountApi.RequestRegistrationRefresh();
            }
            input.readMessage(this.requestRegistrationRefresh);
            break;
          }
          case 66: {
            if (this.adornMessage == null) {
              this.adornMessage = new AccountApi.AdornMessage();
            }
            input.readMessage(this.adornMessage);
            break;
          }
          case 74: {
            if (this.applySettings == null) {
              this.applySettings = new AccountApi.ApplySettings();
            }
            input.readMessage(this.applySettings);
            break;
          }
          case 82: {
            if (this.configureDefaultAccountSettings == null) {
              this.configureDefaultAccountSettings = new AccountApi.ConfigureDefaultAccountSettings();
            }
            input.readMessage(this.configureDefaultAccountSettings);
            break;
          }
          case 90: {
            if (this.configureTransportAccountSettings == null) {
              this.configureTransportAccountSettings = new AccountApi.ConfigureTransportAccountSettings();
            }
            input.readMessage(this.configureTransportAccountSettings);
            break;
          }
          case 98: {
            if (this.addRestrictedNetwork == null) {
              this.addRestrictedNetwork = new AccountApi.AddRestrictedNetwork();
            }
            input.readMessage(this.addRestrictedNetwork);
            break;
          }
          case 106: {
            if (this.removeRestrictedNetwork == null) {
              this.removeRestrictedNetwork = new AccountApi.RemoveRestrictedNetwork();
            }
            input.readMessage(this.removeRestrictedNetwork);
            break;
          }
          case 114: {
            if (this.setT1TimerValueMs == null) {
              this.setT1TimerValueMs = new AccountApi.SetT1TimerValueMs();
            }
            input.readMessage(this.setT1TimerValueMs);
            break;
          }
          case 122: {
            if (this.setT2TimerValueMs == null) {
              this.setT2TimerValueMs = new AccountApi.SetT2TimerValueMs();
            }
            input.readMessage(this.setT2TimerValueMs);
            break;
          }
          case 130: {
            if (this.setT4TimerValueMs == null) {
              this.setT4TimerValueMs = new AccountApi.SetT4TimerValueMs();
            }
            input.readMessage(this.setT4TimerValueMs);
            break;
          }
          case 138: {
            if (this.setTDTimerValueMs == null) {
              this.setTDTimerValueMs = new AccountApi.SetTDTimerValueMs();
            }
            input.readMessage(this.setTDTimerValueMs);
            break;
          }
          case 146: {
            if (this.setUseAlias == null) {
              this.setUseAlias = new AccountApi.SetUseAlias();
            }
            input.readMessage(this.setUseAlias);
            break;
          }
          // Tag 154 is field 19. It carries DecodeProvisioningResponse itself, not its nested
          // Result.
          case 154: {
            if (this.decodeProvisioningResponse == null) {
              this.decodeProvisioningResponse = new AccountApi.DecodeProvisioningResponse();
            }
            input.readMessage(this.decodeProvisioningResponse);
            break;
          }
          case 162: {
            if (this.setTFTimerValueMs == null) {
              this.setTFTimerValueMs = new AccountApi.SetTFTimerValueMs();
            }
            input.readMessage(this.setTFTimerValueMs);
            break;
          }
        }
      }
    }
    public static AccountApi parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Malformed bytes raise InvalidProtocolBufferNanoException. A buffer holding none of the
      // sub-message fields still parses, leaving all eighteen null.
      return MessageNano.mergeFrom(new AccountApi(), data);
    }
    public static AccountApi parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AccountApi().mergeFrom(input);
    }
  }
  /**
   * An event envelope with the same pattern as AccountApi: phoneHandle, always written as field 1,
   * plus three optional event sub-messages as fields 2 to 4. As with AccountApi, nothing prevents
   * more than one event being set, and each non-null one is written.
   */
  public static final class AccountEvents extends
      MessageNano {
    private static volatile AccountEvents[] _emptyArray;
    public static AccountEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AccountEvents[0];
          }
        }
      }
      return _emptyArray;
    }
    public int phoneHandle;
    /**
     * Each event field is null unless set or parsed; writeTo and mergeFrom treat the three the
     * same way.
     */
    public AccountEvents.AccountStatusChangedEvent accountStatusChanged;
    public AccountEvents.LicensingErrorEvent licensingError;
    public AccountEvents.AccountAdornmentEvent accountAdornment;
    /**
     * Describes an account's status along with its reason, signalling result, binding address,
     * transport and TLS details. Four fields (handle, status, signalling status code and response
     * text) are always written. The other six are written only when they differ from their clear()
     * defaults, so the smallest encoding, with all defaults, is 8 bytes.
     */
    public static final class AccountStatusChangedEvent extends
        MessageNano {
      private static volatile AccountStatusChangedEvent[] _emptyArray;
      public static AccountStatusChangedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AccountStatusChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      /**
       * Restricted to 1 through 7 on reading, the AccountStatus range; out-of-range values are
       * dropped.
       */
      public int accountStatus;
      /**
       * Restricted to 0 through 10 on reading, the AccountReason range, and written only when
       * non-zero.
       */
      public int accountReason;
      /**
       * Read and written with no range check, unlike the status and reason fields.
       */
      public int signalingStatusCode;
      /**
       * Written only when non-zero; a reader that sees no field 5 holds 0.
       */
      public int failureRetryAfterSecs;
      public String signalingResponseText;
      /**
       * Written only when not empty. It must not be null, since writeTo calls equals on it and
       * would throw NullPointerException.
       */
      public String accountBindingIpAddress;
      public int transportType;
      /**
       * Null unless set or received. When present it is written as field 9, tag 74.
       */
      public SipTLSConnectionInfo sipTLSConnectionInfo;
      public int ipVersionInUse;
      public AccountStatusChangedEvent() {
        clear();
      }
      public AccountEvents.AccountStatusChangedEvent clear() {
        accountHandle = 0;
        // 1 is AccountStatus_Registered. Because writeTo always sends field 2, this default only
        // survives on a received event that lacks the field.
        accountStatus = 1;
        accountReason = 0;
        signalingStatusCode = 0;
        failureRetryAfterSecs = 0;
        signalingResponseText = "";
        accountBindingIpAddress = "";
        // 2 is TransportType_UDP, the value that writeTo and computeSerializedSize treat as
        // absent. The literal here and those two comparisons must change together, or a transport
        // of 2 would be lost on the way through.
        transportType = 2;
        sipTLSConnectionInfo = null;
        ipVersionInUse = 0;
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeInt32(2, this.accountStatus);
        if (this.accountReason != 0) {
          output.writeInt32(3, this.accountReason);
        }
        // Always sent, even when 0, unlike accountReason and failureRetryAfterSecs around it.
        output.writeInt32(4, this.signalingStatusCode);
        if (this.failureRetryAfterSecs != 0) {
          output.writeInt32(5, this.failureRetryAfterSecs);
        }
        output.writeString(6, this.signalingResponseText);
        // Compared with equals rather than checked for null, so the field has to hold a string,
        // whether empty or not.
        if (!this.accountBindingIpAddress.equals("")) {
          output.writeString(7, this.accountBindingIpAddress);
        }
        // A transport of 2 is left out and comes back as 2 from the reader's clear(). Any other
        // value is written, including one outside 1 to 5, though a reader drops those out-of-range
        // values.
        if (this.transportType != 2) {
          output.writeInt32(8, this.transportType);
        }
        if (this.sipTLSConnectionInfo != null) {
          output.writeMessage(9, this.sipTLSConnectionInfo);
        }
        if (this.ipVersionInUse != 0) {
          output.writeInt32(10, this.ipVersionInUse);
        }
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountStatus);
        if (this.accountReason != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.accountReason);
        }
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.signalingStatusCode);
        if (this.failureRetryAfterSecs != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(5, this.failureRetryAfterSecs);
        }
        size += CodedOutputByteBufferNano.computeStringSize(6, this.signalingResponseText);
        if (!this.accountBindingIpAddress.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(7, this.accountBindingIpAddress);
        }
        if (this.transportType != 2) {
          size += CodedOutputByteBufferNano.computeInt32Size(8, this.transportType);
        }
        if (this.sipTLSConnectionInfo != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(9, this.sipTLSConnectionInfo);
        }
        if (this.ipVersionInUse != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(10, this.ipVersionInUse);
        }
        return size;
      }
      @Override
      public AccountEvents.AccountStatusChangedEvent mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            // Tag 16 is field 2. Only 1 through 7 are stored; a 0 or 8 is consumed and ignored,
            // leaving accountStatus at its previous value, which is 1 after clear().
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                  this.accountStatus = value;
                  break;
              }
              break;
            }
            // Tag 24, field 3, accepts the eleven AccountReason values 0 to 10.
            case 24: {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                  this.accountReason = value;
                  break;
              }
              break;
            }
            case 32: {
              this.signalingStatusCode = input.readInt32();
              break;
            }
            case 40: {
              this.failureRetryAfterSecs = input.readInt32();
              break;
            }
            case 50: {
              this.signalingResponseText = input.readString();
              break;
            }
            case 58: {
              this.accountBindingIpAddress = input.readString();
              break;
            }
            // Tag 64, field 8, accepts the five TransportType values 1 to 5. A received 0 is
            // dropped, and transportType stays at 2 after clear().
            case 64: {
              int value = input.readInt32();
              switch (value) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                  this.transportType = value;
                  break;
              }
              break;
            }
            // Tag 74, field 9, reuses any existing SipTLSConnectionInfo, so repeated occurrences
            // merge.
            case 74: {
              if (this.sipTLSConnectionInfo == null) {
                this.sipTLSConnectionInfo = new SipTLSConnectionInfo();
              }
              input.readMessage(this.sipTLSConnectionInfo);
              break;
            }
            // Tag 80, field 10, accepts the four IpVersion values 0 to 3.
            case 80: {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                  this.ipVersionInUse = value;
                  break;
              }
              break;
            }
          }
        }
      }
      public static AccountEvents.AccountStatusChangedEvent parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        // A zero-length array parses to an event whose status is 1 and transport is 2, the clear()
        // defaults.
        return MessageNano.mergeFrom(new AccountEvents.AccountStatusChangedEvent(), data);
      }
      public static AccountEvents.AccountStatusChangedEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountEvents.AccountStatusChangedEvent().mergeFrom(input);
      }
    }
    /**
     * Carries an account handle and errorText, both always written. With defaults it encodes to 4
     * bytes: 2 for the zero handle and 2 for the empty string's tag and zero length.
     */
    public static final class LicensingErrorEvent extends
        MessageNano {
      private static volatile LicensingErrorEvent[] _emptyArray;
      public static LicensingErrorEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new LicensingErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      public String errorText;
      public LicensingErrorEvent() {
        clear();
      }
      public AccountEvents.LicensingErrorEvent clear() {
        accountHandle = 0;
        errorText = "";
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeString(2, this.errorText);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.errorText);
        return size;
      }
      @Override
      public AccountEvents.LicensingErrorEvent mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
              // Tag 18 is field 2 length-delimited; a later occurrence replaces the text.
              this.errorText = input.readString();
              break;
            }
          }
        }
      }
      public static AccountEvents.LicensingErrorEvent parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountEvents.LicensingErrorEvent(), data);
      }
      public static AccountEvents.LicensingErrorEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountEvents.LicensingErrorEvent().mergeFrom(input);
      }
    }
    /**
     * Reports an adornment with an account handle, an adornment message id, target, method,
     * response code and message text. All six fields are always written in field order, so a
     * default instance encodes to 12 bytes, 2 per field.
     */
    public static final class AccountAdornmentEvent extends
        MessageNano {
      private static volatile AccountAdornmentEvent[] _emptyArray;
      public static AccountAdornmentEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AccountAdornmentEvent[0];
            }
          }
        }
        return _emptyArray;
      }
      public int accountHandle;
      public int adornmentMessageId;
      public String target;
      public String method;
      /**
       * A plain int32 with no range check on either side.
       */
      public int responseCode;
      public String message;
      public AccountAdornmentEvent() {
        clear();
      }
      public AccountEvents.AccountAdornmentEvent clear() {
        accountHandle = 0;
        adornmentMessageId = 0;
        target = "";
        method = "";
        responseCode = 0;
        message = "";
        cachedSize = -1;
        return this;
      }
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, this.accountHandle);
        output.writeInt32(2, this.adornmentMessageId);
        output.writeString(3, this.target);
        output.writeString(4, this.method);
        output.writeInt32(5, this.responseCode);
        output.writeString(6, this.message);
        super.writeTo(output);
      }
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.adornmentMessageId);
        size += CodedOutputByteBufferNano.computeStringSize(3, this.target);
        size += CodedOutputByteBufferNano.computeStringSize(4, this.method);
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.responseCode);
        size += CodedOutputByteBufferNano.computeStringSize(6, this.message);
        return size;
      }
      @Override
      public AccountEvents.AccountAdornmentEvent mergeFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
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
            case 16: {
              this.adornmentMessageId = input.readInt32();
              break;
            }
            // Tags 26, 34 and 50 are fields 3, 4 and 6, all length-delimited, and 40 is field 5 as
            // a varint. A repeated field replaces the earlier value.
            case 26: {
              this.target = input.readString();
              break;
            }
            case 34: {
              this.method = input.readString();
              break;
            }
            case 40: {
              this.responseCode = input.readInt32();
              break;
            }
            case 50: {
              this.message = input.readString();
              break;
            }
          }
        }
      }
      public static AccountEvents.AccountAdornmentEvent parseFrom(
          byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AccountEvents.AccountAdornmentEvent(), data);
      }
      public static AccountEvents.AccountAdornmentEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new AccountEvents.AccountAdornmentEvent().mergeFrom(input);
      }
    }
    public AccountEvents() {
      clear();
    }
    /**
     * Drops the references to the three events rather than clearing them, and resets phoneHandle
     * to 0.
     */
    public AccountEvents clear() {
      phoneHandle = 0;
      accountStatusChanged = null;
      licensingError = null;
      accountAdornment = null;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // phoneHandle is written even when 0. The events follow as fields 2, 3 and 4, each with a
      // length prefix from its cached size.
      output.writeInt32(1, this.phoneHandle);
      if (this.accountStatusChanged != null) {
        output.writeMessage(2, this.accountStatusChanged);
      }
      if (this.licensingError != null) {
        output.writeMessage(3, this.licensingError);
      }
      if (this.accountAdornment != null) {
        output.writeMessage(4, this.accountAdornment);
      }
      super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      if (this.accountStatusChanged != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.accountStatusChanged);
      }
      if (this.licensingError != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.licensingError);
      }
      if (this.accountAdornment != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.accountAdornment);
      }
      return size;
    }
    @Override
    public AccountEvents mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Tags 18, 26 and 34 are fields 2 to 4, all length-delimited. Each event object is created
      // on first sight and merged into on later ones.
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
            if (this.accountStatusChanged == null) {
              this.accountStatusChanged = new AccountEvents.AccountStatusChangedEvent();
            }
            input.readMessage(this.accountStatusChanged);
            break;
          }
          case 26: {
            if (this.licensingError == null) {
              this.licensingError = new AccountEvents.LicensingErrorEvent();
            }
            input.readMessage(this.licensingError);
            break;
          }
          case 34: {
            if (this.accountAdornment == null) {
              this.accountAdornment = new AccountEvents.AccountAdornmentEvent();
            }
            input.readMessage(this.accountAdornment);
            break;
          }
        }
      }
    }
    public static AccountEvents parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      // A buffer holding only field 1 parses to an AccountEvents with all three events null.
      return MessageNano.mergeFrom(new AccountEvents(), data);
    }
    public static AccountEvents parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new AccountEvents().mergeFrom(input);
    }
  }
  /**
   * Wraps one AccountApi.DecodeProvisioningResponse.Result as field 1, written only when non-null.
   * It is the only message here that embeds that Result type.
   */
  public static final class SipAccountDecodeProvisioningResult extends
      MessageNano {
    private static volatile SipAccountDecodeProvisioningResult[] _emptyArray;
    public static SipAccountDecodeProvisioningResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SipAccountDecodeProvisioningResult[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Null by default. An empty Result, one with no settings, still writes a tag and a zero
     * length, 2 bytes, whereas null writes nothing.
     */
    public AccountApi.DecodeProvisioningResponse.Result getDecodeProvisioningSettings;
    public SipAccountDecodeProvisioningResult() {
      clear();
    }
    public Account.SipAccountDecodeProvisioningResult clear() {
      getDecodeProvisioningSettings = null;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.getDecodeProvisioningSettings != null) {
        output.writeMessage(1, this.getDecodeProvisioningSettings);
      }
      super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.getDecodeProvisioningSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.getDecodeProvisioningSettings);
      }
      return size;
    }
    @Override
    public Account.SipAccountDecodeProvisioningResult mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 10 is field 1. An existing Result is reused, so its settings list grows with each
          // occurrence, because Result appends the entries it parses.
          case 10: {
            if (this.getDecodeProvisioningSettings == null) {
              this.getDecodeProvisioningSettings = new AccountApi.DecodeProvisioningResponse.Result();
            }
            input.readMessage(this.getDecodeProvisioningSettings);
            break;
          }
        }
      }
    }
    public static Account.SipAccountDecodeProvisioningResult parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Account.SipAccountDecodeProvisioningResult(), data);
    }
    public static Account.SipAccountDecodeProvisioningResult parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Account.SipAccountDecodeProvisioningResult().mergeFrom(input);
    }
  }
  /**
   * A header name and value, both strings that are always written, used as the element type of
   * AdornMessage.customHeaders. A default instance still encodes to 4 bytes: a tag and a zero
   * length for each string.
   */
  public static final class SipHeader extends
      MessageNano {
    private static volatile SipHeader[] _emptyArray;
    /**
     * AdornMessage.clear() calls this, so every cleared AdornMessage shares the array it returns.
     */
    public static SipHeader[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SipHeader[0];
          }
        }
      }
      return _emptyArray;
    }
    public String header;
    public String value;
    public SipHeader() {
      clear();
    }
    public Account.SipHeader clear() {
      header = "";
      value = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, this.header);
      output.writeString(2, this.value);
      super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, this.header);
      size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
      return size;
    }
    @Override
    public Account.SipHeader mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tags 10 and 18 are fields 1 and 2; a repeated field replaces the earlier string.
          case 10: {
            this.header = input.readString();
            break;
          }
          case 18: {
            this.value = input.readString();
            break;
          }
        }
      }
    }
    public static Account.SipHeader parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Account.SipHeader(), data);
    }
    public static Account.SipHeader parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Account.SipHeader().mergeFrom(input);
    }
  }
  /**
   * Carries fifty-two account settings: identity and credentials, registrar and proxy routing,
   * transport and keep-alive, DNS, STUN, certificate checks, ports, tunnelling and assorted SIP
   * options. Every field is written only when it differs from the value clear() assigns, so a
   * freshly cleared instance serializes to zero bytes, and a reader fills absent fields from its
   * own clear(). Each default therefore appears in clear(), writeTo and computeSerializedSize, and
   * all three must agree.
   */
  public static final class AccountSettings extends
      MessageNano {
    private static volatile AccountSettings[] _emptyArray;
    /**
     * DecodeProvisioningResponse.Result.clear() uses this for its outsettings list.
     */
    public static AccountSettings[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AccountSettings[0];
          }
        }
      }
      return _emptyArray;
    }
    public String username;
    public String domain;
    /**
     * Like every string here, written only when non-empty. A null value would make writeTo throw
     * NullPointerException at its equals check.
     */
    public String password;
    public String displayName;
    public String authUsername;
    public String authRealm;
    /**
     * Defaults to true, so writeTo sends field 6 only when it is false. The same inverted test
     * applies to useRport, useRinstance and enableNat64Support.
     */
    public boolean useRegistrar;
    public String outboundProxy;
    public boolean alwaysRouteViaOutboundProxy;
    /**
     * Defaults to 3600 and is omitted when unchanged. The minimum (default 5) and maximum (default
     * 3600) intervals are separate fields, handled the same way.
     */
    public int registrationIntervalSeconds;
    public int minimumRegistrationIntervalSeconds;
    public boolean useRport;
    /**
     * Accepts 1 through 5 on reading, the TransportType values; the default is 1,
     * TransportType_Auto.
     */
    public int sipTransportType;
    /**
     * Declared next to sipTransportType but written as field 36, and only when true.
     */
    public boolean excludeEncryptedTransports;
    public String userAgent;
    public int udpKeepAliveTime;
    public int tcpKeepAliveTime;
    public boolean useOutbound;
    public boolean useGruu;
    public String otherNonEscapedCharsInUri;
    /**
     * Repeated field 18. Each non-null element is sent as its own entry, and parsing appends to
     * any names already in the array.
     */
    public String[] nameServers;
    public int sessionTimerMode;
    public int sessionTimeSeconds;
    public int stunServerSource;
    public String stunServer;
    /**
     * Defaults to false and is written as field 22 only when true. TunnelConfig has its own flag
     * of the same name, which it always writes.
     */
    public boolean ignoreCertVerification;
    /**
     * Defaults to 40 and is omitted when unchanged; read and written with no range check.
     */
    public int sipQosSettings;
    public boolean useImsAuthHeader;
    /**
     * minSipPort and maxSipPort both default to 0 and are written only when non-zero, as fields 30
     * and 31.
     */
    public int minSipPort;
    public int maxSipPort;
    public boolean useInstanceId;
    public int ipVersion;
    /**
     * Each non-null element is written as a nested message under field 34, and parsing appends
     * runs to the existing array.
     */
    public SipResponseType[] reRegisterOnResponseTypes;
    public boolean enableRegeventDeregistration;
    public String xCAPRoot;
    /**
     * Null by default. When set it is written as field 38, and because TunnelConfig writes every
     * field unconditionally, it costs at least 24 bytes of content.
     */
    public TunnelConfig tunnelConfig;
    public SipParameterType[] capabilities;
    public String sourceAddress;
    public boolean autoRetryOnTransportDisconnect;
    public SipParameterType[] additionalFromParameters;
    public int keepAliveMode;
    /**
     * Field 44, parsed and sized like nameServers, with two-byte tags.
     */
    public String[] additionalNameServers;
    public String[] additionalCertPeerNames;
    /**
     * acceptedCertPublicKeys and requiredCertPublicKeys are string lists in fields 46 and 47,
     * handled like the other string lists.
     */
    public String[] acceptedCertPublicKeys;
    public String[] requiredCertPublicKeys;
    public boolean preferPAssertedIdentity;
    public int maximumRegistrationIntervalSeconds;
    /**
     * Accepts 0 through 5 and 1000, the SSL constants, on reading; the default is 3, TLS_V1_0.
     */
    public int sslVersion;
    public boolean useMethodParamInReferTo;
    public boolean useRinstance;
    public boolean enableNat64Support;
    public boolean usePrivacyHeaderOnlyForAnonymous;
    public AccountSettings() {
      clear();
    }
    /**
     * Sets every field to its default. The values here are the ones writeTo compares against, so
     * editing one without the matching writeTo and computeSerializedSize checks changes what a
     * reader reconstructs.
     */
    public Account.AccountSettings clear() {
      username = "";
      domain = "";
      password = "";
      displayName = "";
      authUsername = "";
      authRealm = "";
      useRegistrar = true;
      outboundProxy = "";
      alwaysRouteViaOutboundProxy = false;
      registrationIntervalSeconds = 3600;
      minimumRegistrationIntervalSeconds = 5;
      useRport = true;
      sipTransportType = 1;
      excludeEncryptedTransports = false;
      // The default user-agent string. A user agent equal to it is not written, and a reader gets
      // it back from its own clear().
      userAgent = "CPCAPI2-based UA";
      udpKeepAliveTime = 30;
      tcpKeepAliveTime = 120;
      useOutbound = false;
      useGruu = false;
      otherNonEscapedCharsInUri = "";
      // WireFormatNano.EMPTY_STRING_ARRAY is one shared zero-length array, so each repeated string
      // field starts non-null and allocates nothing.
      nameServers = WireFormatNano.EMPTY_STRING_ARRAY;
      sessionTimerMode = 1;
      sessionTimeSeconds = 0;
      stunServerSource = 0;
      stunServer = "";
      ignoreCertVerification = false;
      sipQosSettings = 40;
      useImsAuthHeader = false;
      minSipPort = 0;
      maxSipPort = 0;
      useInstanceId = false;
      ipVersion = 0;
      // The shared empty arrays of SipResponseType and SipParameterType keep the message-typed
      // lists non-null too.
      reRegisterOnResponseTypes = SipResponseType.emptyArray();
      enableRegeventDeregistration = false;
      xCAPRoot = "";
      // Null rather than a cleared TunnelConfig, so that no field 38 is sent by default.
      tunnelConfig = null;
      capabilities = SipParameterType.emptyArray();
      sourceAddress = "";
      autoRetryOnTransportDisconnect = false;
      additionalFromParameters = SipParameterType.emptyArray();
      keepAliveMode = 0;
      additionalNameServers = WireFormatNano.EMPTY_STRING_ARRAY;
      additionalCertPeerNames = WireFormatNano.EMPTY_STRING_ARRAY;
      acceptedCertPublicKeys = WireFormatNano.EMPTY_STRING_ARRAY;
      requiredCertPublicKeys = WireFormatNano.EMPTY_STRING_ARRAY;
      preferPAssertedIdentity = false;
      maximumRegistrationIntervalSeconds = 3600;
      // 3 is TLS_V1_0, not the 0 that SipTLSConnectionInfo.sslVersion defaults to.
      sslVersion = 3;
      useMethodParamInReferTo = false;
      useRinstance = true;
      enableNat64Support = true;
      usePrivacyHeaderOnlyForAnonymous = false;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields are written in field-number order, which differs from declaration order:
      // alwaysRouteViaOutboundProxy, for instance, is declared ninth but written as field 27.
      if (!this.username.equals("")) {
        output.writeString(1, this.username);
      }
      if (!this.domain.equals("")) {
        output.writeString(2, this.domain);
      }
      if (!this.password.equals("")) {
        output.writeString(3, this.password);
      }
      if (!this.displayName.equals("")) {
        output.writeString(4, this.displayName);
      }
      if (!this.authUsername.equals("")) {
        output.writeString(5, this.authUsername);
      }
      // An inverted test: useRegistrar defaults to true, so only false is sent.
      if (this.useRegistrar != true) {
        output.writeBool(6, this.useRegistrar);
      }
      if (!this.outboundProxy.equals("")) {
        output.writeString(7, this.outboundProxy);
      }
      if (this.registrationIntervalSeconds != 3600) {
        output.writeInt32(8, this.registrationIntervalSeconds);
      }
      if (this.minimumRegistrationIntervalSeconds != 5) {
        output.writeInt32(9, this.minimumRegistrationIntervalSeconds);
      }
      if (this.useRport != true) {
        output.writeBool(11, this.useRport);
      }
      if (this.sipTransportType != 1) {
        output.writeInt32(12, this.sipTransportType);
      }
      // Compares against the same literal that clear() assigns; the two must stay identical.
      if (!this.userAgent.equals("CPCAPI2-based UA")) {
        output.writeString(13, this.userAgent);
      }
      if (this.udpKeepAliveTime != 30) {
        output.writeInt32(14, this.udpKeepAliveTime);
      }
      if (this.tcpKeepAliveTime != 120) {
        output.writeInt32(15, this.tcpKeepAliveTime);
      }
      if (this.useOutbound != false) {
        output.writeBool(16, this.useOutbound);
      }
      if (!this.otherNonEscapedCharsInUri.equals("")) {
        output.writeString(17, this.otherNonEscapedCharsInUri);
      }
      // Each non-null string goes out as a separate field 18 entry, tag 146. Null elements are
      // skipped, so the reader's array holds only the names that were present.
      if (this.nameServers != null && this.nameServers.length > 0) {
        for (int i = 0; i < this.nameServers.length; i++) {
          String element = this.nameServers[i];
          if (element != null) {
            output.writeString(18, element);
          }
        }
      }
      if (this.sessionTimerMode != 1) {
        output.writeInt32(19, this.sessionTimerMode);
      }
      if (this.sessionTimeSeconds != 0) {
        output.writeInt32(20, this.sessionTimeSeconds);
      }
      if (this.ignoreCertVerification != false) {
        output.writeBool(22, this.ignoreCertVerification);
      }
      if (this.stunServerSource != 0) {
        output.writeInt32(23, this.stunServerSource);
      }
      if (!this.stunServer.equals("")) {
        output.writeString(24, this.stunServer);
      }
      if (this.useGruu != false) {
        output.writeBool(25, this.useGruu);
      }
      if (this.sipQosSettings != 40) {
        output.writeInt32(26, this.sipQosSettings);
      }
      if (this.alwaysRouteViaOutboundProxy != false) {
        output.writeBool(27, this.alwaysRouteViaOutboundProxy);
      }
      if (this.useImsAuthHeader != false) {
        output.writeBool(28, this.useImsAuthHeader);
      }
      if (!this.authRealm.equals("")) {
        output.writeString(29, this.authRealm);
      }
      if (this.minSipPort != 0) {
        output.writeInt32(30, this.minSipPort);
      }
      if (this.maxSipPort != 0) {
        output.writeInt32(31, this.maxSipPort);
      }
      if (this.useInstanceId != false) {
        output.writeBool(32, this.useInstanceId);
      }
      if (this.ipVersion != 0) {
        output.writeInt32(33, this.ipVersion);
      }
      // Each response type is written as its own nested message under field 34, tag 274, in array
      // order.
      if (this.reRegisterOnResponseTypes != null && this.reRegisterOnResponseTypes.length > 0) {
        for (int i = 0; i < this.reRegisterOnResponseTypes.length; i++) {
          SipResponseType element = this.reRegisterOnResponseTypes[i];
          if (element != null) {
            output.writeMessage(34, element);
          }
        }
      }
      if (this.enableRegeventDeregistration != false) {
        output.writeBool(35, this.enableRegeventDeregistration);
      }
      if (this.excludeEncryptedTransports != false) {
        output.writeBool(36, this.excludeEncryptedTransports);
      }
      if (!this.xCAPRoot.equals("")) {
        output.writeString(37, this.xCAPRoot);
      }
      // The nested tunnel config gets a length prefix from its cached size, set when
      // computeSerializedSize ran.
      if (this.tunnelConfig != null) {
        output.writeMessage(38, this.tunnelConfig);
      }
      if (this.capabilities != null && this.capabilities.length > 0) {
        for (int i = 0; i < this.capabilities.length; i++) {
          SipParameterType element = this.capabilities[i];
          if (element != null) {
            output.writeMessage(39, element);
          }
        }
      }
      if (!this.sourceAddress.equals("")) {
        output.writeString(40, this.sourceAddress);
      }
      if (this.autoRetryOnTransportDisconnect != false) {
        output.writeBool(41, this.autoRetryOnTransportDisconnect);
      }
      if (this.additionalFromParameters != null && this.additionalFromParameters.length > 0) {
        for (int i = 0; i < this.additionalFromParameters.length; i++) {
          SipParameterType element = this.additionalFromParameters[i];
          if (element != null) {
            output.writeMessage(42, element);
          }
        }
      }
      if (this.keepAliveMode != 0) {
        output.writeInt32(43, this.keepAliveMode);
      }
      if (this.additionalNameServers != null && this.additionalNameServers.length > 0) {
        for (int i = 0; i < this.additionalNameServers.length; i++) {
          String element = this.additionalNameServers[i];
          if (element != null) {
            output.writeString(44, element);
          }
        }
      }
      if (this.additionalCertPeerNames != null && this.additionalCertPeerNames.length > 0) {
        for (int i = 0; i < this.additionalCertPeerNames.length; i++) {
          String element = this.additionalCertPeerNames[i];
          if (element != null) {
            output.writeString(45, element);
          }
        }
      }
      if (this.acceptedCertPublicKeys != null && this.acceptedCertPublicKeys.length > 0) {
        for (int i = 0; i < this.acceptedCertPublicKeys.length; i++) {
          String element = this.acceptedCertPublicKeys[i];
          if (element != null) {
            output.writeString(46, element);
          }
        }
      }
      if (this.requiredCertPublicKeys != null && this.requiredCertPublicKeys.length > 0) {
        for (int i = 0; i < this.requiredCertPublicKeys.length; i++) {
          String element = this.requiredCertPublicKeys[i];
          if (element != null) {
            output.writeString(47, element);
          }
        }
      }
      if (this.preferPAssertedIdentity != false) {
        output.writeBool(48, this.preferPAssertedIdentity);
      }
      if (this.maximumRegistrationIntervalSeconds != 3600) {
        output.writeInt32(49, this.maximumRegistrationIntervalSeconds);
      }
      // sslVersion is sent only when it is not 3; a reader then restores 3 from its own clear().
      if (this.sslVersion != 3) {
        output.writeInt32(50, this.sslVersion);
      }
      if (this.useMethodParamInReferTo != false) {
        output.writeBool(51, this.useMethodParamInReferTo);
      }
      if (this.useRinstance != true) {
        output.writeBool(52, this.useRinstance);
      }
      if (this.enableNat64Support != true) {
        output.writeBool(53, this.enableNat64Support);
      }
      if (this.usePrivacyHeaderOnlyForAnonymous != false) {
        output.writeBool(54, this.usePrivacyHeaderOnlyForAnonymous);
      }
      super.writeTo(output);
    }
    /**
     * Must make the same include-or-skip decision as writeTo for every field. Otherwise the length
     * written before an enclosing message would not match its bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.username.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.username);
      }
      if (!this.domain.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.domain);
      }
      if (!this.password.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.password);
      }
      if (!this.displayName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.displayName);
      }
      if (!this.authUsername.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.authUsername);
      }
      if (this.useRegistrar != true) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.useRegistrar);
      }
      if (!this.outboundProxy.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.outboundProxy);
      }
      if (this.registrationIntervalSeconds != 3600) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.registrationIntervalSeconds);
      }
      if (this.minimumRegistrationIntervalSeconds != 5) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.minimumRegistrationIntervalSeconds);
      }
      if (this.useRport != true) {
        size += CodedOutputByteBufferNano.computeBoolSize(11, this.useRport);
      }
      if (this.sipTransportType != 1) {
        size += CodedOutputByteBufferNano.computeInt32Size(12, this.sipTransportType);
      }
      if (!this.userAgent.equals("CPCAPI2-based UA")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.userAgent);
      }
      if (this.udpKeepAliveTime != 30) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, this.udpKeepAliveTime);
      }
      if (this.tcpKeepAliveTime != 120) {
        size += CodedOutputByteBufferNano.computeInt32Size(15, this.tcpKeepAliveTime);
      }
      if (this.useOutbound != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(16, this.useOutbound);
      }
      if (!this.otherNonEscapedCharsInUri.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(17, this.otherNonEscapedCharsInUri);
      }
      // Repeated strings are sized in two parts: first the payload of each present element without
      // its tag, then all the tags added together at the end.
      if (this.nameServers != null && this.nameServers.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.nameServers.length; i++) {
          String element = this.nameServers[i];
          if (element != null) {
            dataCount++;
            // computeStringSizeNoTag counts a length varint plus the string's UTF-8 bytes, so "a"
            // is 2 and "bc" is 3.
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Field 18's tag, 146, needs two varint bytes, hence 2 per element, so ["a", "bc"] gives 5
        // + 4 = 9. A field number of 15 or less would need one byte per tag instead, as in
        // SipTLSConnectionInfo.peerNames.
        size += 2 * dataCount;
      }
      if (this.sessionTimerMode != 1) {
        size += CodedOutputByteBufferNano.computeInt32Size(19, this.sessionTimerMode);
      }
      if (this.sessionTimeSeconds != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(20, this.sessionTimeSeconds);
      }
      if (this.ignoreCertVerification != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(22, this.ignoreCertVerification);
      }
      if (this.stunServerSource != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(23, this.stunServerSource);
      }
      if (!this.stunServer.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(24, this.stunServer);
      }
      if (this.useGruu != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(25, this.useGruu);
      }
      if (this.sipQosSettings != 40) {
        size += CodedOutputByteBufferNano.computeInt32Size(26, this.sipQosSettings);
      }
      if (this.alwaysRouteViaOutboundProxy != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(27, this.alwaysRouteViaOutboundProxy);
      }
      if (this.useImsAuthHeader != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(28, this.useImsAuthHeader);
      }
      if (!this.authRealm.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(29, this.authRealm);
      }
      if (this.minSipPort != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(30, this.minSipPort);
      }
      if (this.maxSipPort != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(31, this.maxSipPort);
      }
      if (this.useInstanceId != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(32, this.useInstanceId);
      }
      if (this.ipVersion != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(33, this.ipVersion);
      }
      // Message elements are sized with their tags included, so no separate tag count is needed,
      // unlike the string lists.
      if (this.reRegisterOnResponseTypes != null && this.reRegisterOnResponseTypes.length > 0) {
        for (int i = 0; i < this.reRegisterOnResponseTypes.length; i++) {
          SipResponseType element = this.reRegisterOnResponseTypes[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(34, element);
          }
        }
      }
      if (this.enableRegeventDeregistration != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(35, this.enableRegeventDeregistration);
      }
      if (this.excludeEncryptedTransports != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(36, this.excludeEncryptedTransports);
      }
      if (!this.xCAPRoot.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(37, this.xCAPRoot);
      }
      if (this.tunnelConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(38, this.tunnelConfig);
      }
      if (this.capabilities != null && this.capabilities.length > 0) {
        for (int i = 0; i < this.capabilities.length; i++) {
          SipParameterType element = this.capabilities[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(39, element);
          }
        }
      }
      if (!this.sourceAddress.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(40, this.sourceAddress);
      }
      if (this.autoRetryOnTransportDisconnect != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(41, this.autoRetryOnTransportDisconnect);
      }
      if (this.additionalFromParameters != null && this.additionalFromParameters.length > 0) {
        for (int i = 0; i < this.additionalFromParameters.length; i++) {
          SipParameterType element = this.additionalFromParameters[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(42, element);
          }
        }
      }
      if (this.keepAliveMode != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(43, this.keepAliveMode);
      }
      if (this.additionalNameServers != null && this.additionalNameServers.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.additionalNameServers.length; i++) {
          String element = this.additionalNameServers[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 2 * dataCount;
      }
      if (this.additionalCertPeerNames != null && this.additionalCertPeerNames.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.additionalCertPeerNames.length; i++) {
          String element = this.additionalCertPeerNames[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 2 * dataCount;
      }
      if (this.acceptedCertPublicKeys != null && this.acceptedCertPublicKeys.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.acceptedCertPublicKeys.length; i++) {
          String element = this.acceptedCertPublicKeys[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 2 * dataCount;
      }
      if (this.requiredCertPublicKeys != null && this.requiredCertPublicKeys.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.requiredCertPublicKeys.length; i++) {
          String element = this.requiredCertPublicKeys[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 2 * dataCount;
      }
      if (this.preferPAssertedIdentity != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(48, this.preferPAssertedIdentity);
      }
      if (this.maximumRegistrationIntervalSeconds != 3600) {
        size += CodedOutputByteBufferNano.computeInt32Size(49, this.maximumRegistrationIntervalSeconds);
      }
      if (this.sslVersion != 3) {
        size += CodedOutputByteBufferNano.computeInt32Size(50, this.sslVersion);
      }
      if (this.useMethodParamInReferTo != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(51, this.useMethodParamInReferTo);
      }
      if (this.useRinstance != true) {
        size += CodedOutputByteBufferNano.computeBoolSize(52, this.useRinstance);
      }
      if (this.enableNat64Support != true) {
        size += CodedOutputByteBufferNano.computeBoolSize(53, this.enableNat64Support);
      }
      if (this.usePrivacyHeaderOnlyForAnonymous != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(54, this.usePrivacyHeaderOnlyForAnonymous);
      }
      return size;
    }
    /**
     * Tags are the field number times 8 plus wire type 0 for varints or 2 for strings and
     * messages: 10 is field 1, 88 is field 11 and 432 is field 54. Enum-like fields are checked
     * against a fixed list and dropped when outside it, while other ints and bools are stored as
     * read.
     */
    @Override
    public Account.AccountSettings mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            this.username = input.readString();
            break;
          }
          case 18: {
            this.domain = input.readString();
            break;
          }
          case 26: {
            this.password = input.readString();
            break;
          }
          case 34: {
            this.displayName = input.readString();
            break;
          }
          case 42: {
            this.authUsername = input.readString();
            break;
          }
          // A varint reads as true whenever it is non-zero.
          case 48: {
            this.useRegistrar = input.readBool();
            break;
          }
          case 58: {
            this.outboundProxy = input.readString();
            break;
          }
          case 64: {
            this.registrationIntervalSeconds = input.readInt32();
            break;
          }
          case 72: {
            this.minimumRegistrationIntervalSeconds = input.readInt32();
            break;
          }
          case 88: {
            this.useRport = input.readBool();
            break;
          }
          // Tag 96 is field 12. Only 1 to 5 are kept, so a 0 or 6 leaves sipTransportType
          // unchanged, which is 1 after clear().
          case 96: {
            int value = input.readInt32();
            switch (value) {
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                this.sipTransportType = value;
                break;
            }
            break;
          }
          case 106: {
            this.userAgent = input.readString();
            break;
          }
          case 112: {
            this.udpKeepAliveTime = input.readInt32();
            break;
          }
          case 120: {
            this.tcpKeepAliveTime = input.readInt32();
            break;
          }
          // Tag 128, field 16, is the first tag in this message that needs two varint bytes.
          case 128: {
            this.useOutbound = input.readBool();
            break;
          }
          case 138: {
            this.otherNonEscapedCharsInUri = input.readString();
            break;
          }
          // Tag 146 = 18 × 8 + 2. The run of consecutive name-server entries is counted ahead of
          // time, the existing names are copied, and the new ones are appended after them.
          case 146: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 146);
            int i = this.nameServers == null ? 0 : this.nameServers.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.nameServers, 0, newArray, 0, i);
            }
            // All but the last string consume the tag that follows, and the last leaves the next
            // tag for the outer loop. Example: 1 existing name and a run of 2 give length 3, with
            // slot 1 read in the loop and slot 2 after it.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            // Replaced only once the whole run has been read.
            this.nameServers = newArray;
            break;
          }
          // Tag 152 is field 19; only 1 to 4, the SipAccountSessionTimerMode values, are kept.
          case 152: {
            int value = input.readInt32();
            switch (value) {
              case 1:
              case 2:
              case 3:
              case 4:
                this.sessionTimerMode = value;
                break;
            }
            break;
          }
          case 160: {
            this.sessionTimeSeconds = input.readInt32();
            break;
          }
          // Tag 176 is field 22.
          case 176: {
            this.ignoreCertVerification = input.readBool();
            break;
          }
          // Tag 184 is field 23; only 0 to 2 are kept.
          case 184: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.stunServerSource = value;
                break;
            }
            break;
          }
          case 194: {
            this.stunServer = input.readString();
            break;
          }
          case 200: {
            this.useGruu = input.readBool();
            break;
          }
          // Tag 208 is field 26, stored with no range check.
          case 208: {
            this.sipQosSettings = input.readInt32();
            break;
          }
          case 216: {
            this.alwaysRouteViaOutboundProxy = input.readBool();
            break;
          }
          case 224: {
            this.useImsAuthHeader = input.readBool();
            break;
          }
          case 234: {
            this.authRealm = input.readString();
            break;
          }
          case 240: {
            this.minSipPort = input.readInt32();
            break;
          }
          case 248: {
            this.maxSipPort = input.readInt32();
            break;
          }
          case 256: {
            this.useInstanceId = input.readBool();
            break;
          }
          // Tag 264 is field 33; only the IpVersion values 0 to 3 are kept.
          case 264: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.ipVersion = value;
                break;
            }
            break;
          }
          // Tag 274 = 34 × 8 + 2. Each response type in the run is a fresh SipResponseType filled
          // by readMessage, and the run is appended after any already present.
          case 274: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 274);
            int i = this.reRegisterOnResponseTypes == null ? 0 : this.reRegisterOnResponseTypes.length;
            SipResponseType[] newArray = new SipResponseType[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.reRegisterOnResponseTypes, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SipResponseType();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SipResponseType();
            input.readMessage(newArray[i]);
            this.reRegisterOnResponseTypes = newArray;
            break;
          }
          case 280: {
            this.enableRegeventDeregistration = input.readBool();
            break;
          }
          case 288: {
            this.excludeEncryptedTransports = input.readBool();
            break;
          }
          case 298: {
            this.xCAPRoot = input.readString();
            break;
          }
          // Tag 306 is field 38. It is merged into an existing TunnelConfig when one is present,
          // so TunnelConfig fields absent from the input keep their earlier values.
          case 306: {
            if (this.tunnelConfig == null) {
              this.tunnelConfig = new TunnelConfig();
            }
            input.readMessage(this.tunnelConfig);
            break;
          }
          // Tags 314 and 338 are fields 39 and 42, both lists of SipParameterType handled with the
          // same count, copy and append steps.
          case 314: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 314);
            int i = this.capabilities == null ? 0 : this.capabilities.length;
            SipParameterType[] newArray = new SipParameterType[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.capabilities, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SipParameterType();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SipParameterType();
            input.readMessage(newArray[i]);
            this.capabilities = newArray;
            break;
          }
          case 322: {
            this.sourceAddress = input.readString();
            break;
          }
          case 328: {
            this.autoRetryOnTransportDisconnect = input.readBool();
            break;
          }
          case 338: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 338);
            int i = this.additionalFromParameters == null ? 0 : this.additionalFromParameters.length;
            SipParameterType[] newArray = new SipParameterType[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.additionalFromParameters, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SipParameterType();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new SipParameterType();
            input.readMessage(newArray[i]);
            this.additionalFromParameters = newArray;
            break;
          }
          // Tag 344 is field 43; only the KeepAliveMode values 0 to 2 are kept.
          case 344: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.keepAliveMode = value;
                break;
            }
            break;
          }
          // Tags 354, 362, 370 and 378 are fields 44 to 47, four string lists parsed the same way
          // as nameServers.
          case 354: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 354);
            int i = this.additionalNameServers == null ? 0 : this.additionalNameServers.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.additionalNameServers, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.additionalNameServers = newArray;
            break;
          }
          case 362: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 362);
            int i = this.additionalCertPeerNames == null ? 0 : this.additionalCertPeerNames.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.additionalCertPeerNames, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.additionalCertPeerNames = newArray;
            break;
          }
          case 370: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 370);
            int i = this.acceptedCertPublicKeys == null ? 0 : this.acceptedCertPublicKeys.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.acceptedCertPublicKeys, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.acceptedCertPublicKeys = newArray;
            break;
          }
          case 378: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 378);
            int i = this.requiredCertPublicKeys == null ? 0 : this.requiredCertPublicKeys.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.requiredCertPublicKeys, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.requiredCertPublicKeys = newArray;
            break;
          }
          case 384: {
            this.preferPAssertedIdentity = input.readBool();
            break;
          }
          case 392: {
            this.maximumRegistrationIntervalSeconds = input.readInt32();
            break;
          }
          // Tag 400 is field 50. It keeps 0 to 5 and 1000, the SSL constants, and drops anything
          // else.
          case 400: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 1000:
                this.sslVersion = value;
                break;
            }
            break;
          }
          case 408: {
            this.useMethodParamInReferTo = input.readBool();
            break;
          }
          case 416: {
            this.useRinstance = input.readBool();
            break;
          }
          case 424: {
            this.enableNat64Support = input.readBool();
            break;
          }
          // Tag 432 is field 54, the highest field number this message reads.
          case 432: {
            this.usePrivacyHeaderOnlyForAnonymous = input.readBool();
            break;
          }
        }
      }
    }
    public static Account.AccountSettings parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      // A zero-length array parses to a message equal to a fresh one, because every absent field
      // keeps its default from clear().
      return MessageNano.mergeFrom(new Account.AccountSettings(), data);
    }
    public static Account.AccountSettings parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Account.AccountSettings().mergeFrom(input);
    }
  }
  /**
   * Tunnel settings nested in AccountSettings as field 38. Every one of its twelve fields is
   * written unconditionally, so even a default instance encodes to 24 bytes: 2 for each bool, zero
   * int32 and empty string.
   */
  public static final class TunnelConfig extends
      MessageNano {
    private static volatile TunnelConfig[] _emptyArray;
    public static TunnelConfig[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new TunnelConfig[0];
          }
        }
      }
      return _emptyArray;
    }
    public boolean useTunnel;
    /**
     * Only 0 to 2, the TunnelType values, survive reading.
     */
    public int tunnelType;
    public String server;
    /**
     * Uses TunnelTransport numbering, 0 to 4, not TransportType.
     */
    public int transportType;
    /**
     * No range check on either side; a negative value passes through and takes ten bytes on the
     * wire.
     */
    public int redundancyFactor;
    public boolean doLoadBalancing;
    public boolean ignoreCertVerification;
    public boolean disableNagleAlgorithm;
    public String strettoTunnelURL;
    public String strettoTunnelToken;
    public String strettoTunnelSessionID;
    /**
     * Uses TunnelMediaTransport numbering, 0 to 4.
     */
    public int mediaTransportType;
    public TunnelConfig() {
      clear();
    }
    /**
     * Since writeTo skips nothing, these defaults only matter for a fresh instance or one parsed
     * from input that lacks some fields.
     */
    public Account.TunnelConfig clear() {
      useTunnel = false;
      tunnelType = 0;
      server = "";
      transportType = 0;
      redundancyFactor = 0;
      doLoadBalancing = false;
      ignoreCertVerification = false;
      disableNagleAlgorithm = false;
      strettoTunnelURL = "";
      strettoTunnelToken = "";
      strettoTunnelSessionID = "";
      mediaTransportType = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // There are no default checks: each field is always written, so a reader's values match the
      // writer's rather than falling back on clear(), apart from enum values the reader drops.
      output.writeBool(1, this.useTunnel);
      output.writeInt32(2, this.tunnelType);
      output.writeString(3, this.server);
      output.writeInt32(4, this.transportType);
      output.writeInt32(5, this.redundancyFactor);
      output.writeBool(6, this.doLoadBalancing);
      output.writeBool(7, this.ignoreCertVerification);
      output.writeBool(8, this.disableNagleAlgorithm);
      output.writeString(9, this.strettoTunnelURL);
      output.writeString(10, this.strettoTunnelToken);
      // Field 12 comes directly after field 10. Its tag 98, like 82 before it and 104 after, fits
      // in one byte.
      output.writeString(12, this.strettoTunnelSessionID);
      output.writeInt32(13, this.mediaTransportType);
      super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeBoolSize(1, this.useTunnel);
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.tunnelType);
      size += CodedOutputByteBufferNano.computeStringSize(3, this.server);
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.transportType);
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.redundancyFactor);
      size += CodedOutputByteBufferNano.computeBoolSize(6, this.doLoadBalancing);
      size += CodedOutputByteBufferNano.computeBoolSize(7, this.ignoreCertVerification);
      size += CodedOutputByteBufferNano.computeBoolSize(8, this.disableNagleAlgorithm);
      size += CodedOutputByteBufferNano.computeStringSize(9, this.strettoTunnelURL);
      size += CodedOutputByteBufferNano.computeStringSize(10, this.strettoTunnelToken);
      size += CodedOutputByteBufferNano.computeStringSize(12, this.strettoTunnelSessionID);
      size += CodedOutputByteBufferNano.computeInt32Size(13, this.mediaTransportType);
      return size;
    }
    @Override
    public Account.TunnelConfig mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            this.useTunnel = input.readBool();
            break;
          }
          // Tag 16 is field 2; only 0 to 2 are kept.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.tunnelType = value;
                break;
            }
            break;
          }
          case 26: {
            this.server = input.readString();
            break;
          }
          // Tag 32 is field 4; only 0 to 4 are kept.
          case 32: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.transportType = value;
                break;
            }
            break;
          }
          // Tag 40 is field 5, stored as read.
          case 40: {
            this.redundancyFactor = input.readInt32();
            break;
          }
          case 48: {
            this.doLoadBalancing = input.readBool();
            break;
          }
          case 56: {
            this.ignoreCertVerification = input.readBool();
            break;
          }
          case 64: {
            this.disableNagleAlgorithm = input.readBool();
            break;
          }
          case 74: {
            this.strettoTunnelURL = input.readString();
            break;
          }
          case 82: {
            this.strettoTunnelToken = input.readString();
            break;
          }
          // Tag 98 = 12 × 8 + 2.
          case 98: {
            this.strettoTunnelSessionID = input.readString();
            break;
          }
          // Tag 104 is field 13; only 0 to 4 are kept.
          case 104: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
                this.mediaTransportType = value;
                break;
            }
            break;
          }
        }
      }
    }
    public static Account.TunnelConfig parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Account.TunnelConfig(), data);
    }
    public static Account.TunnelConfig parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Account.TunnelConfig().mergeFrom(input);
    }
  }
  /**
   * A name and value pair, both strings that are always written. AccountSettings uses it for
   * capabilities (field 39) and additionalFromParameters (field 42).
   */
  public static final class SipParameterType extends
      MessageNano {
    private static volatile SipParameterType[] _emptyArray;
    /**
     * AccountSettings.clear() uses this twice, so capabilities and additionalFromParameters start
     * as the same instance. Assigning a new array to one leaves the other untouched.
     */
    public static SipParameterType[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SipParameterType[0];
          }
        }
      }
      return _emptyArray;
    }
    public String name;
    public String value;
    public SipParameterType() {
      clear();
    }
    public Account.SipParameterType clear() {
      name = "";
      value = "";
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Even empty strings are sent, 2 bytes each, so a default instance still has 4 bytes of
      // content.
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
    public Account.SipParameterType mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tags 10 and 18 are fields 1 and 2; the last occurrence of each wins.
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
    public static Account.SipParameterType parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Account.SipParameterType(), data);
    }
    public static Account.SipParameterType parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Account.SipParameterType().mergeFrom(input);
    }
  }
  /**
   * A method string with a response code, both always written. AccountSettings keeps a list of
   * them in reRegisterOnResponseTypes.
   */
  public static final class SipResponseType extends
      MessageNano {
    private static volatile SipResponseType[] _emptyArray;
    /**
     * AccountSettings.clear() uses this for reRegisterOnResponseTypes.
     */
    public static SipResponseType[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SipResponseType[0];
          }
        }
      }
      return _emptyArray;
    }
    public String method;
    /**
     * No range check on either side.
     */
    public int responseCode;
    public SipResponseType() {
      clear();
    }
    public Account.SipResponseType clear() {
      method = "";
      responseCode = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, this.method);
      output.writeInt32(2, this.responseCode);
      super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Example: method "REGISTER" and code 403 give 1 + 1 + 8 = 10 bytes for field 1 and 1 + 2 =
      // 3 for field 2, 13 bytes in all.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.method);
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.responseCode);
      return size;
    }
    @Override
    public Account.SipResponseType mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
            this.method = input.readString();
            break;
          }
          case 16: {
            this.responseCode = input.readInt32();
            break;
          }
        }
      }
    }
    public static Account.SipResponseType parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Account.SipResponseType(), data);
    }
    public static Account.SipResponseType parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Account.SipResponseType().mergeFrom(input);
    }
  }
  /**
   * TLS connection details carried in AccountStatusChangedEvent field 9. Every field is written
   * only when it differs from its clear() default, so an all-default instance has no content.
   * peerNames is a repeated string list that is appended to on parsing.
   */
  public static final class SipTLSConnectionInfo extends
      MessageNano {
    private static volatile SipTLSConnectionInfo[] _emptyArray;
    public static SipTLSConnectionInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SipTLSConnectionInfo[0];
          }
        }
      }
      return _emptyArray;
    }
    /**
     * Written only when non-zero. Unlike sslVersion, mergeFrom applies no filter, so any int
     * received is kept.
     */
    public int certificateStatus;
    public String issuer;
    public String server;
    public String[] peerNames;
    public String protocol;
    public String cipher;
    public String compression;
    public String publicKey;
    /**
     * Defaults to 0 here, SSL_NONE, so 0 is the value omitted, whereas AccountSettings omits 3.
     */
    public int sslVersion;
    public SipTLSConnectionInfo() {
      clear();
    }
    public Account.SipTLSConnectionInfo clear() {
      certificateStatus = 0;
      issuer = "";
      server = "";
      peerNames = WireFormatNano.EMPTY_STRING_ARRAY;
      protocol = "";
      cipher = "";
      compression = "";
      publicKey = "";
      sslVersion = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Fields at their defaults are skipped, and a reader gets the same defaults back from
      // clear(). String fields must be non-null for the equals checks below.
      if (this.certificateStatus != 0) {
        output.writeInt32(1, this.certificateStatus);
      }
      if (!this.issuer.equals("")) {
        output.writeString(2, this.issuer);
      }
      if (!this.server.equals("")) {
        output.writeString(3, this.server);
      }
      // Each non-null name becomes a separate field 4 entry, tag 34.
      if (this.peerNames != null && this.peerNames.length > 0) {
        for (int i = 0; i < this.peerNames.length; i++) {
          String element = this.peerNames[i];
          if (element != null) {
            output.writeString(4, element);
          }
        }
      }
      if (!this.protocol.equals("")) {
        output.writeString(5, this.protocol);
      }
      if (!this.cipher.equals("")) {
        output.writeString(6, this.cipher);
      }
      if (!this.compression.equals("")) {
        output.writeString(7, this.compression);
      }
      if (!this.publicKey.equals("")) {
        output.writeString(8, this.publicKey);
      }
      if (this.sslVersion != 0) {
        output.writeInt32(9, this.sslVersion);
      }
      super.writeTo(output);
    }
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.certificateStatus != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.certificateStatus);
      }
      if (!this.issuer.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.issuer);
      }
      if (!this.server.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.server);
      }
      // Tags are counted separately, as in AccountSettings, but field 4's tag, 34, fits in one
      // byte, so the multiplier is 1: ["x"] gives 2 + 1 = 3.
      if (this.peerNames != null && this.peerNames.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.peerNames.length; i++) {
          String element = this.peerNames[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (!this.protocol.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.protocol);
      }
      if (!this.cipher.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.cipher);
      }
      if (!this.compression.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.compression);
      }
      if (!this.publicKey.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.publicKey);
      }
      if (this.sslVersion != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.sslVersion);
      }
      return size;
    }
    @Override
    public Account.SipTLSConnectionInfo mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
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
          // Tag 8 is field 1, kept as read.
          case 8: {
            this.certificateStatus = input.readInt32();
            break;
          }
          case 18: {
            this.issuer = input.readString();
            break;
          }
          case 26: {
            this.server = input.readString();
            break;
          }
          // Tag 34 = 4 × 8 + 2. The consecutive run is counted, copied in after the existing names
          // and read, with the last string leaving the next tag for the outer loop.
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = this.peerNames == null ? 0 : this.peerNames.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.peerNames, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.peerNames = newArray;
            break;
          }
          case 42: {
            this.protocol = input.readString();
            break;
          }
          case 50: {
            this.cipher = input.readString();
            break;
          }
          case 58: {
            this.compression = input.readString();
            break;
          }
          case 66: {
            this.publicKey = input.readString();
            break;
          }
          // Tag 72 is field 9. It keeps 0 to 5 and 1000, the same set as
          // AccountSettings.sslVersion.
          case 72: {
            int value = input.readInt32();
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
              case 1000:
                this.sslVersion = value;
                break;
            }
            break;
          }
        }
      }
    }
    public static Account.SipTLSConnectionInfo parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      // Malformed input raises InvalidProtocolBufferNanoException, and an empty array yields all
      // defaults.
      return MessageNano.mergeFrom(new Account.SipTLSConnectionInfo(), data);
    }
    public static Account.SipTLSConnectionInfo parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Account.SipTLSConnectionInfo().mergeFrom(input);
    }
  }
}
