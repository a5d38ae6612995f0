/*
 * Protocol buffer nano message classes that turn request, event and settings records into the
 * protobuf wire format and back. Each class keeps public fields that clear() resets. writeTo()
 * emits those fields in field-number order, computeSerializedSize() must produce the same byte
 * count, and mergeFrom() reads them back by switching on wire tags. CloudConnectorApi wraps a
 * phone handle and up to five nested request messages, and CloudConnectorEvents wraps a phone
 * handle and a status-change event. That event carries a ServiceConnectionStatusEvent with a
 * server URI, a repeated list of ServiceDescription entries and a status code. The int constants
 * at the end name the status codes that the event parser accepts.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Declares no methods of its own; it groups the message classes and the status constants under one
 * name, so callers write Cloudconnector.ServiceDescription,
 * Cloudconnector.ServiceConnectionStatus_Connected and so on.
 */
public interface Cloudconnector {

/**
 * Used by {@link CloudConnectorEvents.OnServiceConnectionStatusChanged#serviceConnectionStatusEvent}
 */
public static final class ServiceConnectionStatusEvent extends
    MessageNano {

  /**
   * Shared by every caller of emptyArray(). It is volatile so that a thread reading it outside the
   * lock sees the fully built array once another thread has published it.
   */
  private static volatile ServiceConnectionStatusEvent[] _emptyArray;
  /**
   * Double-checked locking: the unsynchronized null test keeps later calls free of the lock, and
   * the second test inside the lock stops two threads that both saw null from each building an
   * array. A zero-length array can hold no elements, so one instance can be handed to every
   * caller.
   */
  public static ServiceConnectionStatusEvent[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      // The lock object comes from the library and every emptyArray() method in these classes
      // synchronizes on it, so all of their first-time setups run one at a time.
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ServiceConnectionStatusEvent[0];
        }
      }
    }
    return _emptyArray;
  }

  // == uri of the server that the cloud connector is connected to == //
  public String serverUri;

  // == registered services available on the server == //
  public ServiceDescription[] services;

  // == one of the ServiceConnectionStatus_* values ==
  public int connectionStatus;

  /**
   * Starts from clear(), so a new event holds an empty URI, the shared empty service array and
   * status 0 rather than null references.
   */
  public ServiceConnectionStatusEvent() {
    clear();
  }

  /**
   * Resets every field to its protobuf default and returns this for chaining; status 0 is
   * ServiceConnectionStatus_Disconnecting. Setting cachedSize to -1 marks any earlier byte count
   * from computeSerializedSize as stale, so the next size query recomputes it.
   */
  public ServiceConnectionStatusEvent clear() {
    serverUri = "";
    services = ServiceDescription.emptyArray();
    connectionStatus = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    // Field 1 is written even when serverUri is empty, costing two bytes: the one-byte tag and a
    // zero length byte.
    output.writeString(1, serverUri);
    // Each non-null entry becomes its own length-delimited record under field 2, and null slots
    // are skipped. For example, three slots with one null yield two records, and a parser rebuilds
    // a two-element array from them.
    if (services != null && services.length > 0) {
      for (int i = 0; i < services.length; i++) {
        ServiceDescription element = services[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    // The status is written as a varint even when it is 0. A negative value would take ten bytes,
    // because int32 varints are sign-extended to 64 bits.
    output.writeInt32(3, connectionStatus);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must add exactly what writeTo emits, branch for branch. A parent that writes this event with
    // writeMessage uses this count as the length prefix, so a mismatch would misframe everything
    // after it. Example: serverUri "ab", no services and status 4 give 1 tag + 1 length + 2 bytes
    // for field 1 plus 1 + 1 for field 3, 6 bytes beyond the base count.
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeStringSize(1, serverUri);
    if (services != null && services.length > 0) {
      for (int i = 0; i < services.length; i++) {
        ServiceDescription element = services[i];
        if (element != null) {
          // computeMessageSize counts the tag, the length prefix and the nested size. Example:
          // region "eu" and an empty service give a nested size of 4 + 2 = 6, so this entry adds 1
          // + 1 + 6 = 8 bytes.
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    size += CodedOutputByteBufferNano.computeInt32Size(3, connectionStatus);
    return size;
  }

  @Override
  public ServiceConnectionStatusEvent mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Reads tags until the input ends or a tag cannot be skipped. Each tag packs the field number
    // and wire type as (field << 3) | type, so 10 is field 1 length-delimited, 18 is field 2 and
    // 24 is field 3 as a varint. Fields already set stay unless the stream sets them again, which
    // is what lets one message absorb several streams.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at the end of the input or of the current nested limit, so this branch
        // is the normal way out.
        case 0:
          return this;
        // The default label sits before the case labels, but Java still picks a matching case
        // first. Unknown fields are skipped, not stored. A false result from parseUnknownField
        // ends parsing here with whatever has been read so far.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // A repeated field 1 overwrites the earlier value, so the last occurrence wins.
          serverUri = input.readString();
          break;
        }
        case 18: {
          // Counts how many field-2 records sit back to back, starting with the current one, then
          // rewinds the input to it, so the array is sized once per run instead of growing one
          // entry at a time.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          // New records are appended after any existing ones, so merging two streams concatenates
          // their service lists. Example: 2 existing entries plus a run of 3 give an array of 5,
          // filled at indexes 2, 3 and 4.
          int i = services == null ? 0 : services.length;
          ServiceDescription[] newArray = new ServiceDescription[i + arrayLength];
          if (i != 0) {
            System.arraycopy(services, 0, newArray, 0, i);
          }
          // Every record but the last in the counted run is followed by another tag 18, so readTag
          // here only consumes that tag; its value is already known.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new ServiceDescription();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new ServiceDescription();
          // The last record's following tag is left for the outer loop's readTag, which must see
          // it to decide what comes next; reading it here would lose that field.
          input.readMessage(newArray[i]);
          // services is replaced only after every record has been read. If readMessage throws, the
          // field keeps its old array and the partly filled copy is discarded.
          services = newArray;
          break;
        }
        case 24: {
          // Only 0 through 6, the seven ServiceConnectionStatus_* values, are stored. Any other
          // number is read and dropped, leaving connectionStatus as it was; for example, 9 on the
          // wire after clear() leaves status 0.
          final int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
              connectionStatus = value;
              break;
          }
          break;
        }
      }
    }
  }

  /**
   * Parses a complete byte array into a fresh event. MessageNano.mergeFrom runs the read and
   * reports malformed or truncated input as InvalidProtocolBufferNanoException.
   */
  public static ServiceConnectionStatusEvent parseFrom(
      byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ServiceConnectionStatusEvent(), data);
  }

  /**
   * Reads from an input the caller has already positioned, until readTag reports the end. The
   * caller keeps ownership of the stream and its position afterwards.
   */
  public static ServiceConnectionStatusEvent parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ServiceConnectionStatusEvent().mergeFrom(input);
  }
}

/**
 * Used by {@link ServiceConnectionStatusEvent#services}
 * and {@link CloudConnectorApi.DisconnectService#serviceDescription}
 * and {@link CloudConnectorApi.RequestService#serviceDescription}
 */
public static final class ServiceDescription extends
        MessageNano {

  /**
   * Used as the default services value of ServiceConnectionStatusEvent, so every cleared event
   * points at this same zero-length array until it parses or is given entries.
   */
  private static volatile ServiceDescription[] _emptyArray;
  public static ServiceDescription[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ServiceDescription[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Both strings default to empty and are always written, so a default description serializes to
   * four bytes: a tag and a zero length for each.
   */
  public String region;
  public String service;

  public ServiceDescription() {
    clear();
  }

  /**
   * Leaves both strings empty rather than null; the constructor relies on this to give a new
   * description its defaults.
   */
  public ServiceDescription clear() {
    region = "";
    service = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    output.writeString(1, region);
    output.writeString(2, service);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each string costs one tag byte, a varint length and its UTF-8 bytes. Example: a 200-byte
    // service name needs a two-byte length, since 200 exceeds 127, giving 1 + 2 + 200 = 203 bytes
    // for that field.
    size += CodedOutputByteBufferNano.computeStringSize(1, region);
    size += CodedOutputByteBufferNano.computeStringSize(2, service);
    return size;
  }

  @Override
  public ServiceDescription mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Field 1 (tag 10) and field 2 (tag 18) are both length-delimited strings, and a repeat of
    // either replaces the earlier value.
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
          region = input.readString();
          break;
        }
        case 18: {
          service = input.readString();
          break;
        }
      }
    }
  }

  public static ServiceDescription parseFrom(
      byte[] data)
      throws InvalidProtocolBufferNanoException {
    // Returns a new description built from the whole array; an empty array yields one with both
    // strings empty.
    return MessageNano.mergeFrom(new ServiceDescription(), data);
  }

  public static ServiceDescription parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new ServiceDescription().mergeFrom(input);
  }
}

/**
 * Carries the login strings and two server URL strings as five length-delimited fields, numbered 1
 * to 5 in declaration order. None of them is skipped when empty, so every field always reaches the
 * wire.
 */
public static final class CloudConnectorSettings extends
        MessageNano {

  private static volatile CloudConnectorSettings[] _emptyArray;
  public static CloudConnectorSettings[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CloudConnectorSettings[0];
        }
      }
    }
    return _emptyArray;
  }

  // == username to use in authentication == //
  public String username;

  // == user password to use in authentication == //
  public String password;

  // == region code ==
  public String regionCode;

  // == URL of the authentication server ==
  public String authServerUrl;

  // == URL of the orchestration server ==
  public String orchestrationServerUrl;

  public CloudConnectorSettings() {
    clear();
  }

  /**
   * Resets all five strings to empty rather than null, so writeTo and computeSerializedSize can
   * read them straight after clear().
   */
  public CloudConnectorSettings clear() {
    username = "";
    password = "";
    regionCode = "";
    authServerUrl = "";
    orchestrationServerUrl = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    output.writeString(1, username);
    output.writeString(2, password);
    output.writeString(3, regionCode);
    output.writeString(4, authServerUrl);
    output.writeString(5, orchestrationServerUrl);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Mirrors writeTo field for field. With all five strings empty, the total is ten bytes, two
    // per field.
    size += CodedOutputByteBufferNano.computeStringSize(1, username);
    size += CodedOutputByteBufferNano.computeStringSize(2, password);
    size += CodedOutputByteBufferNano.computeStringSize(3, regionCode);
    size += CodedOutputByteBufferNano.computeStringSize(4, authServerUrl);
    size += CodedOutputByteBufferNano.computeStringSize(5, orchestrationServerUrl);
    return size;
  }

  @Override
  public CloudConnectorSettings mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 with wire type 2; each is (field << 3) | 2, so
    // field 4 gives 32 + 2 = 34.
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
          username = input.readString();
          break;
        }
        case 18: {
          password = input.readString();
          break;
        }
        case 26: {
          regionCode = input.readString();
          break;
        }
        case 34: {
          authServerUrl = input.readString();
          break;
        }
        case 42: {
          orchestrationServerUrl = input.readString();
          break;
        }
      }
    }
  }

  public static CloudConnectorSettings parseFrom(
      byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CloudConnectorSettings(), data);
  }

  public static CloudConnectorSettings parseFrom(
          CodedInputByteBufferNano input)
          throws java.io.IOException {
    return new CloudConnectorSettings().mergeFrom(input);
  }
}

/**
 * Gets notifications on connection status with services
 */
public static final class CloudConnectorEvents extends
        MessageNano {

  private static volatile CloudConnectorEvents[] _emptyArray;
  /**
   * Same lazy, lock-guarded setup as the other emptyArray() methods, but for this type's own
   * shared array.
   */
  public static CloudConnectorEvents[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CloudConnectorEvents[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Written even when 0, taking two bytes: tag 8 and a one-byte varint.
   */
  public int phoneHandle;

  /**
   * Optional nested event. Null means absent, and both writeTo and computeSerializedSize skip
   * field 2 while it is null.
   */
  public OnServiceConnectionStatusChanged onServiceConnectionStatusChanged;

  public CloudConnectorEvents() {
    clear();
  }

  public CloudConnectorEvents clear() {
    phoneHandle = 0;
    // Resetting to null drops the nested event instead of clearing it in place, so an instance
    // still referenced elsewhere keeps its contents.
    onServiceConnectionStatusChanged = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    output.writeInt32(1, phoneHandle);
    if (onServiceConnectionStatusChanged != null) {
      output.writeMessage(2, onServiceConnectionStatusChanged);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
    if (onServiceConnectionStatusChanged != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, onServiceConnectionStatusChanged);
    }
    return size;
  }

  @Override
  public CloudConnectorEvents mergeFrom(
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
          phoneHandle = input.readInt32();
          break;
        }
        case 18: {
          // Reusing an existing instance makes a second field-2 record merge into the first:
          // values it carries replace the old ones, and anything it omits keeps its earlier value.
          if (onServiceConnectionStatusChanged == null) {
            onServiceConnectionStatusChanged = new OnServiceConnectionStatusChanged();
          }
          input.readMessage(onServiceConnectionStatusChanged);
          break;
        }

      }
    }
  }

  public static CloudConnectorEvents parseFrom(
      byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CloudConnectorEvents(), data);
  }

  public static CloudConnectorEvents parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new CloudConnectorEvents().mergeFrom(input);
  }

  /**
   * Event carried in {@link CloudConnectorEvents#onServiceConnectionStatusChanged}
   */
  public static final class OnServiceConnectionStatusChanged extends
          MessageNano {

    private static volatile OnServiceConnectionStatusChanged[] _emptyArray;
    public static OnServiceConnectionStatusChanged[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new OnServiceConnectionStatusChanged[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Int32 field 1 (tag 8) of the nested event, decoded the same way as the outer phoneHandle but
     * stored separately from it.
     */
    public int cloudConnectorHandle;

    public ServiceConnectionStatusEvent serviceConnectionStatusEvent;

    public OnServiceConnectionStatusChanged() {
      clear();
    }

    public OnServiceConnectionStatusChanged clear() {
      cloudConnectorHandle = 0;
      serviceConnectionStatusEvent = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, cloudConnectorHandle);
      if (serviceConnectionStatusEvent != null) {
        output.writeMessage(2, serviceConnectionStatusEvent);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counts field 1 every time, and field 2 only when the event is present, the same branches
      // writeTo takes.
      size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
      if (serviceConnectionStatusEvent != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, serviceConnectionStatusEvent);
      }
      return size;
    }

    @Override
    public OnServiceConnectionStatusChanged mergeFrom(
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
            cloudConnectorHandle = input.readInt32();
            break;
          }
          case 18: {
            // Merging into an existing event also makes its services list grow across repeated
            // field-2 records, because ServiceConnectionStatusEvent.mergeFrom appends to that
            // array.
            if (serviceConnectionStatusEvent == null) {
              serviceConnectionStatusEvent = new ServiceConnectionStatusEvent();
            }
            input.readMessage(serviceConnectionStatusEvent);
            break;
          }

        }
      }
    }

    public static OnServiceConnectionStatusChanged parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new OnServiceConnectionStatusChanged(), data);
    }

    public static OnServiceConnectionStatusChanged parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new OnServiceConnectionStatusChanged().mergeFrom(input);
    }
  }
}

/**
 * Request envelope: an int32 phoneHandle in field 1 and five optional nested requests in fields 2
 * to 6. Nothing here limits how many requests are set at once; every non-null one is written in
 * field order, and a reader gets every one present.
 */
public static final class CloudConnectorApi extends
    MessageNano {

  private static volatile CloudConnectorApi[] _emptyArray;
  public static CloudConnectorApi[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new CloudConnectorApi[0];
        }
      }
    }
    return _emptyArray;
  }

  public int phoneHandle;

  public CreateCloudConnector createCloudConnector;

  public SetConnectionSettings setConnectionSettings;

  public RequestService requestService;

  public ConnectToServices connectToServices;

  public DisconnectService disconnectService;

  public CloudConnectorApi() {
    clear();
  }

  /**
   * All five requests go back to null, so after clear() only phoneHandle is serialized: tag 8 and
   * value 0, two bytes.
   */
  public CloudConnectorApi clear() {
    phoneHandle = 0;
    createCloudConnector = null;
    setConnectionSettings = null;
    requestService = null;
    connectToServices = null;
    disconnectService = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws java.io.IOException {
    output.writeInt32(1, phoneHandle);
    if (createCloudConnector != null) {
      output.writeMessage(2, createCloudConnector);
    }
    if (setConnectionSettings != null) {
      output.writeMessage(3, setConnectionSettings);
    }
    if (requestService != null) {
      output.writeMessage(4, requestService);
    }
    if (connectToServices != null) {
      output.writeMessage(5, connectToServices);
    }
    if (disconnectService != null) {
      output.writeMessage(6, disconnectService);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Example: phoneHandle 1 and a ConnectToServices with handle 0 give 2 bytes for field 1, plus
    // 1 tag, 1 length and 2 payload bytes for field 5, making 6 beyond the base count.
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
    if (createCloudConnector != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, createCloudConnector);
    }
    if (setConnectionSettings != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, setConnectionSettings);
    }
    if (requestService != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, requestService);
    }
    if (connectToServices != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, connectToServices);
    }
    if (disconnectService != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, disconnectService);
    }
    return size;
  }

  @Override
  public CloudConnectorApi mergeFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    // The request tags go from 18 to 50 in steps of 8, because each is field n shifted left three
    // bits plus wire type 2; field 6 gives 48 + 2 = 50.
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
        case 18: {
          // Each nested request is created the first time its field appears and merged into on
          // later appearances, the same pattern used for every message-typed field here.
          if (createCloudConnector == null) {
            createCloudConnector = new CreateCloudConnector();
          }
          input.readMessage(createCloudConnector);
          break;
        }
        case 26: {
          if (setConnectionSettings == null) {
            setConnectionSettings = new SetConnectionSettings();
          }
          input.readMessage(setConnectionSettings);
          break;
        }
        case 34: {
          if (requestService == null) {
            requestService = new RequestService();
          }
          input.readMessage(requestService);
          break;
        }
        case 42: {
          if (connectToServices == null) {
            connectToServices = new ConnectToServices();
          }
          input.readMessage(connectToServices);
          break;
        }
        case 50: {
          if (disconnectService == null) {
            disconnectService = new DisconnectService();
          }
          input.readMessage(disconnectService);
          break;
        }
      }
    }
  }

  public static CloudConnectorApi parseFrom(
      byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new CloudConnectorApi(), data);
  }

  public static CloudConnectorApi parseFrom(
          CodedInputByteBufferNano input)
      throws java.io.IOException {
    return new CloudConnectorApi().mergeFrom(input);
  }

  /**
   * Request carried in {@link CloudConnectorApi#createCloudConnector}
   */
  public static final class CreateCloudConnector extends
          MessageNano {

    private static volatile CreateCloudConnector[] _emptyArray;
    public static CreateCloudConnector[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CreateCloudConnector[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Has no fields, so clear() only resets the cached size, and writeTo and computeSerializedSize
     * are the base class versions.
     */
    public CreateCloudConnector() {
      clear();
    }

    public CreateCloudConnector clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public CreateCloudConnector mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Every tag other than 0 goes to parseUnknownField, so any content sent under this message
      // is skipped and the result is an empty request.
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

    public static CreateCloudConnector parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CreateCloudConnector(), data);
    }

    public static CreateCloudConnector parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new CreateCloudConnector().mergeFrom(input);
    }
  }

  /**
   * Request carried in {@link CloudConnectorApi#setConnectionSettings}
   */
  public static final class SetConnectionSettings extends
          MessageNano {

    private static volatile SetConnectionSettings[] _emptyArray;
    public static SetConnectionSettings[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SetConnectionSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Field 1, int32, written even when 0.
     */
    public int cloudConnectorHandle;

    /**
     * Field 2, null when absent.
     */
    public CloudConnectorSettings cloudConnectorSettings;

    public SetConnectionSettings() {
      clear();
    }

    public SetConnectionSettings clear() {
      cloudConnectorHandle = 0;
      cloudConnectorSettings = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, cloudConnectorHandle);
      if (cloudConnectorSettings != null) {
        output.writeMessage(2, cloudConnectorSettings);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
      if (cloudConnectorSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, cloudConnectorSettings);
      }
      return size;
    }

    @Override
    public SetConnectionSettings mergeFrom(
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
            cloudConnectorHandle = input.readInt32();
            break;
          }
          case 18: {
            // A parsed settings record is merged into any instance already held, so strings
            // missing from a later record keep their earlier values.
            if (cloudConnectorSettings == null) {
              cloudConnectorSettings = new CloudConnectorSettings();
            }
            input.readMessage(cloudConnectorSettings);
            break;
          }

        }
      }
    }

    public static SetConnectionSettings parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SetConnectionSettings(), data);
    }

    public static SetConnectionSettings parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SetConnectionSettings().mergeFrom(input);
    }
  }

  /**
   * Request carried in {@link CloudConnectorApi#requestService}
   */
  public static final class RequestService extends
          MessageNano {

    private static volatile RequestService[] _emptyArray;
    public static RequestService[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RequestService[0];
          }
        }
      }
      return _emptyArray;
    }

    public int cloudConnectorHandle;

    /**
     * Optional field 2; when null, only the handle is written.
     */
    public ServiceDescription serviceDescription;

    public RequestService() {
      clear();
    }

    public RequestService clear() {
      cloudConnectorHandle = 0;
      serviceDescription = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, cloudConnectorHandle);
      if (serviceDescription != null) {
        output.writeMessage(2, serviceDescription);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
      if (serviceDescription != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, serviceDescription);
      }
      return size;
    }

    @Override
    public RequestService mergeFrom(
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
            cloudConnectorHandle = input.readInt32();
            break;
          }
          case 18: {
            if (serviceDescription == null) {
              serviceDescription = new ServiceDescription();
            }
            // Repeated field-2 records merge into one description, with the last region and
            // service seen winning.
            input.readMessage(serviceDescription);
            break;
          }

        }
      }
    }

    public static RequestService parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RequestService(), data);
    }

    public static RequestService parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new RequestService().mergeFrom(input);
    }
  }

  /**
   * Request carried in {@link CloudConnectorApi#connectToServices}
   */
  public static final class ConnectToServices extends
          MessageNano {

    private static volatile ConnectToServices[] _emptyArray;
    public static ConnectToServices[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ConnectToServices[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * The only field. Because it is always written, this request is at least two bytes on the wire
     * even when the handle is 0.
     */
    public int cloudConnectorHandle;

    public ConnectToServices() {
      clear();
    }

    public ConnectToServices clear() {
      cloudConnectorHandle = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, cloudConnectorHandle);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
      return size;
    }

    @Override
    public ConnectToServices mergeFrom(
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
            // Any tag other than 8 and 0 is skipped, so extra fields sent here are discarded.
            cloudConnectorHandle = input.readInt32();
            break;
          }
        }
      }
    }

    public static ConnectToServices parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConnectToServices(), data);
    }

    public static ConnectToServices parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new ConnectToServices().mergeFrom(input);
    }
  }

  /**
   * Request carried in {@link CloudConnectorApi#disconnectService}
   */
  public static final class DisconnectService extends
          MessageNano {

    private static volatile DisconnectService[] _emptyArray;
    public static DisconnectService[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DisconnectService[0];
          }
        }
      }
      return _emptyArray;
    }

    public int cloudConnectorHandle;
    /**
     * Same layout as RequestService: an int32 in field 1 and an optional ServiceDescription in
     * field 2. The two therefore encode to identical bytes for the same values, and only the
     * enclosing field number in CloudConnectorApi, 4 or 6, tells them apart.
     */
    public ServiceDescription serviceDescription;

    public DisconnectService() {
      clear();
    }

    public DisconnectService clear() {
      cloudConnectorHandle = 0;
      serviceDescription = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, cloudConnectorHandle);
      if (serviceDescription != null) {
        output.writeMessage(2, serviceDescription);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
      if (serviceDescription != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, serviceDescription);
      }
      return size;
    }

    @Override
    public DisconnectService mergeFrom(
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
            cloudConnectorHandle = input.readInt32();
            break;
          }
          case 18: {
            if (serviceDescription == null) {
              serviceDescription = new ServiceDescription();
            }
            // As in RequestService, a later field-2 record updates the same description instead of
            // replacing it.
            input.readMessage(serviceDescription);
            break;
          }
        }
      }
    }

    public static DisconnectService parseFrom(
        byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new DisconnectService(), data);
    }

    public static DisconnectService parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new DisconnectService().mergeFrom(input);
    }
  }
}

// Connection status values returned in events when the status of the connection changes
public static final int ServiceConnectionStatus_Disconnecting = 0;
/**
 * Values 0 to 6 match the switch in ServiceConnectionStatusEvent.mergeFrom exactly. A new status
 * needs its number added to that switch too, or parsed events will drop it and keep their previous
 * status.
 */
public static final int ServiceConnectionStatus_Disconnected = 1;
public static final int ServiceConnectionStatus_Connecting = 2;
public static final int ServiceConnectionStatus_Authenticating = 3;
public static final int ServiceConnectionStatus_Connected = 4;
public static final int ServiceConnectionStatus_ConnFailure = 5;
/**
 * The highest accepted value; anything above it, or below 0, is ignored by the event parser.
 */
public static final int ServiceConnectionStatus_AuthFailure = 6;
}
