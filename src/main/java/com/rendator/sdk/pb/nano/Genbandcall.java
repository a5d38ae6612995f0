/*
 * Defines protocol-buffer nano message classes for a call-control exchange: a request type
 * carrying a phone handle, an account handle and up to ten optional sub-commands, an event type
 * carrying three handles and an optional incoming notification, and a result type wrapping a
 * numeric code and a text message. Every class follows the same cycle: the constructor calls
 * clear() to set defaults, computeSerializedSize() and writeTo() walk the same fields in the same
 * order and under the same conditions, and mergeFrom() reads tags until the input ends and
 * dispatches each to its field. Sub-commands share two leaf types, a header of two strings and a
 * body of two strings, and nested messages are written with a length prefix taken from the size
 * pass. Each class keeps a lazily built shared empty array, guarded by the library-wide lock.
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
 * The interface declares no methods of its own; it only groups the nested message classes under
 * one outer name, so each is referred to as Genbandcall.X.
 */
public interface Genbandcall {

  /**
   * Event message: three int32 handles at fields 1 to 3, which are always written, and an optional
   * nested command at field 4, which is written only when non-null.
   */
  public static final class GenbandCallEvents extends
      MessageNano {

    /**
     * Volatile so a thread that sees a non-null reference also sees the fully built array, which
     * the double-checked locking in emptyArray() relies on.
     */
    private static volatile GenbandCallEvents[] _emptyArray;
    /**
     * Returns one shared zero-length array of this type, built on first call; since a zero-length
     * array has no elements to change, every caller can share the same instance.
     */
    public static GenbandCallEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock is the library-wide one in InternalNano, so all message classes serialize their
        // first-time initialization through the same monitor.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checked again inside the lock because another thread may have built the array between
          // the first check and acquiring the lock; without it two arrays could be created.
          if (_emptyArray == null) {
            _emptyArray = new GenbandCallEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Written as int32 field 1 on every writeTo call, even when 0, so a default value still costs
     * two bytes (one tag byte, one value byte).
     */
    public int phoneHandle;

    /**
     * int32 field 2, read back from tag 16 (2 << 3 | 0) in mergeFrom.
     */
    public int accountHandle;

    /**
     * int32 field 3, read back from tag 24 (3 << 3 | 0) in mergeFrom.
     */
    public int subscriptionHandle;

    /**
     * Optional nested message at field 4; null means absent and nothing is written for it.
     */
    public OnIncomingCommand onIncomingCommand;

    /**
     * Nested command that holds a single notification message at field 1; an instance with a null
     * notification serializes to zero bytes.
     */
    public static final class OnIncomingCommand extends
        MessageNano {

      /**
       * Holds this nested type's own empty array, separate from the outer class's array; it
       * follows the same double-checked locking.
       */
      private static volatile OnIncomingCommand[] _emptyArray;
      public static OnIncomingCommand[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnIncomingCommand[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Null after clear(); mergeFrom creates it on the first field-1 record it meets.
       */
      public GenbandNotification notification;

      /**
       * Delegates to clear() so a fresh instance and a cleared one hold the same defaults.
       */
      public OnIncomingCommand() {
        clear();
      }

      /**
       * Resets the instance for reuse and returns this so calls can be chained.
       */
      public OnIncomingCommand clear() {
        notification = null;
        // -1 marks the cached size as not yet computed, so the next size query recomputes it
        // rather than using a stale value from before the reset.
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
        // Skipped when null, which keeps writeTo in step with computeSerializedSize, where the
        // same condition guards the size.
        if (notification != null) {
          output.writeMessage(1, notification);
        }
        // Lets the base class write whatever it adds after this class's own fields.
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Starts from the base class's contribution and adds each present field to it.
        int size = super.computeSerializedSize();
        if (notification != null) {
          // Counts the tag byte, the length varint and the nested bytes; for a notification that
          // encodes to 6 bytes this adds 1 + 1 + 6 = 8.
          size += CodedOutputByteBufferNano.computeMessageSize(1, notification);
        }
        return size;
      }

      @Override
      public OnIncomingCommand mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        // Loops until the input reports end of data or an end-group tag; each pass consumes
        // exactly one field.
        while (true) {
          // readTag() returns 0 once the buffer or the current length-limited nested region is
          // used up, and this ends the loop.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 is the normal exit, returning this partly or fully populated instance.
            case 0:
              return this;
            // The default branch is listed first, but Java still matches the explicit cases first,
            // so only tags not listed below reach it.
            default: {
              // Unknown fields are skipped and not kept, so re-serializing drops them; a false
              // return means an end-group tag, which also stops parsing.
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form used for
            // nested messages.
            case 10: {
              // An existing instance is reused, so a repeated field-1 record merges into the
              // earlier notification instead of replacing it.
              if (notification == null) {
                notification = new GenbandNotification();
              }
              input.readMessage(notification);
              break;
            }
          }
        }
      }

      /**
       * Parses a whole byte array into a new instance; malformed input is reported as
       * InvalidProtocolBufferNanoException.
       */
      public static OnIncomingCommand parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnIncomingCommand(), data);
      }

      /**
       * Reads from an existing stream into a new instance, stopping at the first tag 0 or
       * end-group tag.
       */
      public static OnIncomingCommand parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new OnIncomingCommand().mergeFrom(input);
      }
    }

    /**
     * Calls clear() to give the three handles 0 and the command null before any parsing.
     */
    public GenbandCallEvents() {
      clear();
    }

    /**
     * Sets all three handles back to 0 and drops the nested command; clearing does not touch the
     * nested object itself, it only unlinks it.
     */
    public GenbandCallEvents clear() {
      phoneHandle = 0;
      accountHandle = 0;
      subscriptionHandle = 0;
      onIncomingCommand = null;
      // Invalidates the cached size so a later write or size query cannot reuse the old length.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
      // Handles are written unconditionally; an int32 of -1 is sign-extended on the wire and takes
      // 10 value bytes plus the tag, whereas 0 takes one value byte.
      output.writeInt32(1, phoneHandle);
      output.writeInt32(2, accountHandle);
      output.writeInt32(3, subscriptionHandle);
      if (onIncomingCommand != null) {
        // Nested message at field 4; the length prefix comes from the size cached by the preceding
        // size pass, so fields must not change between sizing and writing.
        output.writeMessage(4, onIncomingCommand);
      }
      // Base-class data goes after this class's fields, matching the order the size pass uses.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The base contribution plus the sizes added below must equal exactly what writeTo emits.
      int size = super.computeSerializedSize();
      // With all three handles 0 and no command the total is 3 × 2 = 6 bytes.
      size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      size += CodedOutputByteBufferNano.computeInt32Size(3, subscriptionHandle);
      // Mirrors the null check in writeTo so the two methods stay consistent.
      if (onIncomingCommand != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, onIncomingCommand);
      }
      return size;
    }

    @Override
    public GenbandCallEvents mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Same dispatch loop as the nested type: one field per pass until tag 0 or an end-group tag.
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
          // Tag 8 is field 1 with wire type 0 (varint); a later record for the same field
          // overwrites the earlier value.
          case 8: {
            phoneHandle = input.readInt32();
            break;
          }
          // Tag 16 is field 2 as a varint.
          case 16: {
            accountHandle = input.readInt32();
            break;
          }
          // Tag 24 is field 3 as a varint.
          case 24: {
            subscriptionHandle = input.readInt32();
            break;
          }
          // Tag 34 is field 4 length-delimited (4 << 3 | 2); an existing command is reused and
          // merged into.
          case 34: {
            if (onIncomingCommand == null) {
              onIncomingCommand = new GenbandCallEvents.OnIncomingCommand();
            }
            // readMessage limits reading to the length prefix, so the nested loop sees tag 0 at
            // the end of its region and returns here.
            input.readMessage(onIncomingCommand);
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh instance and fills it from the whole array.
     */
    public static GenbandCallEvents parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GenbandCallEvents(), data);
    }

    /**
     * Builds a fresh instance and reads it from the stream's current position.
     */
    public static GenbandCallEvents parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GenbandCallEvents().mergeFrom(input);
    }
  }

  /**
   * Result message: a single nested result at field 1, omitted entirely when null, so a
   * result-less instance encodes to zero bytes.
   */
  public static final class GenbandCallResult extends
      MessageNano {

    private static volatile GenbandCallResult[] _emptyArray;
    public static GenbandCallResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GenbandCallResult[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Null until set by the caller or created by mergeFrom on tag 10.
     */
    public GenbandResult result;

    public GenbandCallResult() {
      clear();
    }

    /**
     * Unlinks the nested result and invalidates the cached size.
     */
    public GenbandCallResult clear() {
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
      // Only a non-null result is written; its length prefix comes from the earlier size pass.
      if (result != null) {
        output.writeMessage(1, result);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (result != null) {
        // Adds tag, length varint and nested bytes; a nested result of 3 bytes adds 1 + 1 + 3 = 5.
        size += CodedOutputByteBufferNano.computeMessageSize(1, result);
      }
      return size;
    }

    @Override
    public GenbandCallResult mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Reads fields until the input ends; unknown tags are skipped.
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
          // Tag 10 is field 1 length-delimited; repeated records merge into the same nested
          // instance.
          case 10: {
            if (result == null) {
              result = new GenbandResult();
            }
            input.readMessage(result);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array; errors surface as InvalidProtocolBufferNanoException.
     */
    public static GenbandCallResult parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GenbandCallResult(), data);
    }

    /**
     * Parses from a stream, reading until tag 0 or an end-group tag.
     */
    public static GenbandCallResult parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GenbandCallResult().mergeFrom(input);
    }
  }

  /**
   * Request message: two int32 handles at fields 1 and 2, which are always written, then ten
   * optional sub-commands at fields 3 to 12. Nothing here limits how many sub-commands are set at
   * once; every non-null one is written and every one present on the wire is parsed.
   */
  public static final class GenbandCallApi extends
      MessageNano {

    /**
     * This type's own lazily built empty array.
     */
    private static volatile GenbandCallApi[] _emptyArray;
    public static GenbandCallApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GenbandCallApi[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * int32 field 1, written even when 0.
     */
    public int phoneHandle;

    /**
     * int32 field 2, written even when 0.
     */
    public int accountHandle;

    /**
     * Field 3; each sub-command field below is null when absent.
     */
    public MakeCall makeCall;

    /**
     * Field 4.
     */
    public RejectCall rejectCall;

    /**
     * Field 5.
     */
    public ForwardCall forwardCall;

    /**
     * Field 6.
     */
    public PlaceOnHold placeOnHold;

    /**
     * Field 7.
     */
    public EndCall endCall;

    /**
     * Field 8.
     */
    public ConferenceCall conferenceCall;

    /**
     * Field 9.
     */
    public Subscribe subscribe;

    /**
     * Field 10.
     */
    public ExtendSubscribtion extendSubscribtion;

    /**
     * Field 11; the field name differs in spelling from its type name but both are used as written
     * throughout.
     */
    public Unsubscribe unsubcribe;

    /**
     * Field 12, declared last; it is also written and read last.
     */
    public AnswerCall answerCall;

    /**
     * Sub-command with an optional header at field 1 and an optional body at field 2; the other
     * sub-command classes below have the same layout and differ only in type.
     */
    public static final class MakeCall extends
        MessageNano {

      /**
       * The MakeCall empty array, separate from those of the other sub-commands.
       */
      private static volatile MakeCall[] _emptyArray;
      public static MakeCall[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MakeCall[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Header at field 1; both header and body are null after clear().
       */
      public GenbandHeader header;

      /**
       * Body at field 2.
       */
      public GenbandBody body;

      /**
       * Starts from cleared defaults.
       */
      public MakeCall() {
        clear();
      }

      /**
       * Drops both nested parts and marks the size as uncomputed.
       */
      public MakeCall clear() {
        header = null;
        body = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
        // Header is written before body, and the size pass uses the same order and conditions.
        if (header != null) {
          output.writeMessage(1, header);
        }
        // A null body is simply left out; with both null the message encodes to zero bytes.
        if (body != null) {
          output.writeMessage(2, body);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Sum of the base contribution and each present nested part with its tag and length
        // prefix.
        int size = super.computeSerializedSize();
        if (header != null) {
          // For a header encoding to 10 bytes this adds 1 + 1 + 10 = 12.
          size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
      }

      @Override
      public MakeCall mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        // Reads fields until the end of this message's length-limited region.
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Returns on an end-group tag; otherwise the unknown field is skipped and dropped.
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            // Tag 10: header, field 1 length-delimited; an existing header is merged into.
            case 10: {
              if (header == null) {
                header = new GenbandHeader();
              }
              input.readMessage(header);
              break;
            }
            // Tag 18 (2 << 3 | 2): body, field 2 length-delimited; an existing body is merged
            // into.
            case 18: {
              if (body == null) {
                body = new GenbandBody();
              }
              input.readMessage(body);
              break;
            }
          }
        }
      }

      /**
       * Builds a new instance and parses the whole array into it.
       */
      public static MakeCall parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MakeCall(), data);
      }

      /**
       * Builds a new instance and parses it from the stream.
       */
      public static MakeCall parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new MakeCall().mergeFrom(input);
      }
    }

    /**
     * Sub-command with the same header and body layout; inside the request it sits at field 12.
     */
    public static final class AnswerCall extends
        MessageNano {

      /**
       * The AnswerCall empty array.
       */
      private static volatile AnswerCall[] _emptyArray;
      public static AnswerCall[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AnswerCall[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Header at field 1, null until set or parsed.
       */
      public GenbandHeader header;

      /**
       * Body at field 2, null until set or parsed.
       */
      public GenbandBody body;

      public AnswerCall() {
        clear();
      }

      /**
       * Resets both parts and the cached size.
       */
      public AnswerCall clear() {
        header = null;
        body = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
        // Header first, then body, each only when non-null.
        if (header != null) {
          output.writeMessage(1, header);
        }
        if (body != null) {
          output.writeMessage(2, body);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Must count exactly the fields that writeTo writes.
        int size = super.computeSerializedSize();
        if (header != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
      }

      @Override
      public AnswerCall mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        // Same two-field dispatch as the other sub-commands.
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
            // Tag 10 reads or merges the header.
            case 10: {
              if (header == null) {
                header = new GenbandHeader();
              }
              input.readMessage(header);
              break;
            }
            // Tag 18 reads or merges the body.
            case 18: {
              if (body == null) {
                body = new GenbandBody();
              }
              input.readMessage(body);
              break;
            }
          }
        }
      }

      /**
       * Whole-array parse into a new instance.
       */
      public static AnswerCall parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AnswerCall(), data);
      }

      public static AnswerCall parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new AnswerCall().mergeFrom(input);
      }
    }

    /**
     * Sub-command with the same header and body layout; inside the request it sits at field 4.
     */
    public static final class RejectCall extends
        MessageNano {

      private static volatile RejectCall[] _emptyArray;
      public static RejectCall[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RejectCall[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Header at field 1.
       */
      public GenbandHeader header;

      /**
       * Body at field 2.
       */
      public GenbandBody body;

      public RejectCall() {
        clear();
      }

      /**
       * Clears both parts and invalidates the cached size.
       */
      public RejectCall clear() {
        header = null;
        body = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
        // Writes each non-null part with its tag and the length taken from the size pass.
        if (header != null) {
          output.writeMessage(1, header);
        }
        if (body != null) {
          output.writeMessage(2, body);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Size grows only for the parts that are present.
        int size = super.computeSerializedSize();
        if (header != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
      }

      @Override
      public RejectCall mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        // Parses until tag 0; repeated tags merge into existing parts.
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
            // Tag 10 holds the header.
            case 10: {
              if (header == null) {
                header = new GenbandHeader();
              }
              input.readMessage(header);
              break;
            }
            // Tag 18 holds the body.
            case 18: {
              if (body == null) {
                body = new GenbandBody();
              }
              input.readMessage(body);
              break;
            }
          }
        }
      }

      /**
       * Whole-array parse into a new instance.
       */
      public static RejectCall parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RejectCall(), data);
      }

      public static RejectCall parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new RejectCall().mergeFrom(input);
      }
    }

    /**
     * Sub-command with the same header and body layout; inside the request it sits at field 5.
     */
    public static final class ForwardCall extends
        MessageNano {

      private static volatile ForwardCall[] _emptyArray;
      public static ForwardCall[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ForwardCall[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Header at field 1.
       */
      public GenbandHeader header;

      /**
       * Body at field 2.
       */
      public GenbandBody body;

      public ForwardCall() {
        clear();
      }

      /**
       * Returns this after resetting, so calls can be chained.
       */
      public ForwardCall clear() {
        header = null;
        body = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
        // Nested parts are written in field-number order.
        if (header != null) {
          output.writeMessage(1, header);
        }
        if (body != null) {
          output.writeMessage(2, body);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Computes the same total that writeTo will emit.
        int size = super.computeSerializedSize();
        if (header != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
      }

      @Override
      public ForwardCall mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        // Field dispatch for the two nested parts.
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
            // Header, field 1.
            case 10: {
              if (header == null) {
                header = new GenbandHeader();
              }
              input.readMessage(header);
              break;
            }
            // Body, field 2.
            case 18: {
              if (body == null) {
                body = new GenbandBody();
              }
              input.readMessage(body);
              break;
            }
          }
        }
      }

      /**
       * Whole-array parse into a new instance.
       */
      public static ForwardCall parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ForwardCall(), data);
      }

      public static ForwardCall parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new ForwardCall().mergeFrom(input);
      }
    }

    /**
     * Sub-command with the same header and body layout; inside the request it sits at field 6.
     */
    public static final class PlaceOnHold extends
        MessageNano {

      private static volatile PlaceOnHold[] _emptyArray;
      public static PlaceOnHold[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PlaceOnHold[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Header at field 1.
       */
      public GenbandHeader header;

      /**
       * Body at field 2.
       */
      public GenbandBody body;

      public PlaceOnHold() {
        clear();
      }

      /**
       * Resets both parts and the cached size.
       */
      public PlaceOnHold clear() {
        header = null;
        body = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
        // Only non-null parts are written.
        if (header != null) {
          output.writeMessage(1, header);
        }
        if (body != null) {
          output.writeMessage(2, body);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // The null checks here match those in writeTo.
        int size = super.computeSerializedSize();
        if (header != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
      }

      @Override
      public PlaceOnHold mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        // Reads nested fields until the region ends.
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
            // Tag 10 holds the header.
            case 10: {
              if (header == null) {
                header = new GenbandHeader();
              }
              input.readMessage(header);
              break;
            }
            // Tag 18 holds the body.
            case 18: {
              if (body == null) {
                body = new GenbandBody();
              }
              input.readMessage(body);
              break;
            }
          }
        }
      }

      /**
       * Whole-array parse into a new instance.
       */
      public static PlaceOnHold parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PlaceOnHold(), data);
      }

      public static PlaceOnHold parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new PlaceOnHold().mergeFrom(input);
      }
    }

    /**
     * Sub-command with the same header and body layout; inside the request it sits at field 7.
     */
    public static final class EndCall extends
        MessageNano {

      private static volatile EndCall[] _emptyArray;
      public static EndCall[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new EndCall[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Header at field 1.
       */
      public GenbandHeader header;

      /**
       * Body at field 2.
       */
      public GenbandBody body;

      public EndCall() {
        clear();
      }

      /**
       * Unlinks both parts and invalidates the cached size.
       */
      public EndCall clear() {
        header = null;
        body = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
        // Header is written when present.
        if (header != null) {
          output.writeMessage(1, header);
        }
        // Body is written when present.
        if (body != null) {
          output.writeMessage(2, body);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Base size plus each present part.
        int size = super.computeSerializedSize();
        if (header != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
      }

      @Override
      public EndCall mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        // Same tag loop as the sibling sub-commands.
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
            // Tag 10 holds the header.
            case 10: {
              if (header == null) {
                header = new GenbandHeader();
              }
              input.readMessage(header);
              break;
            }
            // Tag 18 holds the body.
            case 18: {
              if (body == null) {
                body = new GenbandBody();
              }
              input.readMessage(body);
              break;
            }
          }
        }
      }

      /**
       * Whole-array parse into a new instance.
       */
      public static EndCall parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EndCall(), data);
      }

      public static EndCall parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new EndCall().mergeFrom(input);
      }
    }

    /**
     * Sub-command with the same header and body layout; inside the request it sits at field 8.
     */
    public static final class ConferenceCall extends
        MessageNano {

      private static volatile ConferenceCall[] _emptyArray;
      public static ConferenceCall[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConferenceCall[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Header at field 1.
       */
      public GenbandHeader header;

      /**
       * Body at field 2.
       */
      public GenbandBody body;

      public ConferenceCall() {
        clear();
      }

      /**
       * Clears the message back to its defaults.
       */
      public ConferenceCall clear() {
        header = null;
        body = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
        // Writes the header and body when each is non-null.
        if (header != null) {
          output.writeMessage(1, header);
        }
        if (body != null) {
          output.writeMessage(2, body);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Totals the tag, length and nested bytes of each present part.
        int size = super.computeSerializedSize();
        if (header != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
      }

      @Override
      public ConferenceCall mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        // Parses tags until tag 0 or an end-group tag.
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
            // Tag 10 holds the header.
            case 10: {
              if (header == null) {
                header = new GenbandHeader();
              }
              input.readMessage(header);
              break;
            }
            // Tag 18 holds the body.
            case 18: {
              if (body == null) {
                body = new GenbandBody();
              }
              input.readMessage(body);
              break;
            }
          }
        }
      }

      /**
       * Whole-array parse into a new instance.
       */
      public static ConferenceCall parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConferenceCall(), data);
      }

      public static ConferenceCall parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new ConferenceCall().mergeFrom(input);
      }
    }

    /**
     * Sub-command with the same header and body layout; inside the request it sits at field 9.
     */
    public static final class Subscribe extends
        MessageNano {

      private static volatile Subscribe[] _emptyArray;
      public static Subscribe[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Subscribe[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Header at field 1.
       */
      public GenbandHeader header;

      /**
       * Body at field 2.
       */
      public GenbandBody body;

      public Subscribe() {
        clear();
      }

      /**
       * Resets both parts and the cached size.
       */
      public Subscribe clear() {
        header = null;
        body = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
        // Header, when present, is written before body.
        if (header != null) {
          output.writeMessage(1, header);
        }
        if (body != null) {
          output.writeMessage(2, body);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Sum of the present parts plus the base contribution.
        int size = super.computeSerializedSize();
        if (header != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
      }

      @Override
      public Subscribe mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        // Tag loop over the two nested parts.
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
            // Tag 10 holds the header.
            case 10: {
              if (header == null) {
                header = new GenbandHeader();
              }
              input.readMessage(header);
              break;
            }
            // Tag 18 holds the body.
            case 18: {
              if (body == null) {
                body = new GenbandBody();
              }
              input.readMessage(body);
              break;
            }
          }
        }
      }

      /**
       * Whole-array parse into a new instance.
       */
      public static Subscribe parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Subscribe(), data);
      }

      public static Subscribe parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Subscribe().mergeFrom(input);
      }
    }

    /**
     * Sub-command with the same header and body layout; inside the request it sits at field 10.
     */
    public static final class ExtendSubscribtion extends
        MessageNano {

      private static volatile ExtendSubscribtion[] _emptyArray;
      public static ExtendSubscribtion[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ExtendSubscribtion[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Header at field 1.
       */
      public GenbandHeader header;

      /**
       * Body at field 2.
       */
      public GenbandBody body;

      public ExtendSubscribtion() {
        clear();
      }

      /**
       * Clears both parts and invalidates the cached size.
       */
      public ExtendSubscribtion clear() {
        header = null;
        body = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
        // Each non-null part is written with its tag and length prefix.
        if (header != null) {
          output.writeMessage(1, header);
        }
        if (body != null) {
          output.writeMessage(2, body);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Must agree with writeTo byte for byte.
        int size = super.computeSerializedSize();
        if (header != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
      }

      @Override
      public ExtendSubscribtion mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        // Reads until this message's region ends.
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
            // Tag 10 holds the header.
            case 10: {
              if (header == null) {
                header = new GenbandHeader();
              }
              input.readMessage(header);
              break;
            }
            // Tag 18 holds the body.
            case 18: {
              if (body == null) {
                body = new GenbandBody();
              }
              input.readMessage(body);
              break;
            }
          }
        }
      }

      /**
       * Whole-array parse into a new instance.
       */
      public static ExtendSubscribtion parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExtendSubscribtion(), data);
      }

      public static ExtendSubscribtion parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new ExtendSubscribtion().mergeFrom(input);
      }
    }

    /**
     * Sub-command with the same header and body layout; inside the request it sits at field 11.
     */
    public static final class Unsubscribe extends
        MessageNano {

      private static volatile Unsubscribe[] _emptyArray;
      public static Unsubscribe[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Unsubscribe[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Header at field 1.
       */
      public GenbandHeader header;

      /**
       * Body at field 2.
       */
      public GenbandBody body;

      public Unsubscribe() {
        clear();
      }

      /**
       * Resets both parts and the cached size.
       */
      public Unsubscribe clear() {
        header = null;
        body = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
                          throws IOException {
        // Only present parts are emitted.
        if (header != null) {
          output.writeMessage(1, header);
        }
        if (body != null) {
          output.writeMessage(2, body);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        // Adds only the present parts.
        int size = super.computeSerializedSize();
        if (header != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (body != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, body);
        }
        return size;
      }

      @Override
      public Unsubscribe mergeFrom(
              CodedInputByteBufferNano input)
              throws IOException {
        // Dispatch loop for the header and body tags.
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
            // Tag 10 holds the header.
            case 10: {
              if (header == null) {
                header = new GenbandHeader();
              }
              input.readMessage(header);
              break;
            }
            // Tag 18 holds the body.
            case 18: {
              if (body == null) {
                body = new GenbandBody();
              }
              input.readMessage(body);
              break;
            }
          }
        }
      }

      /**
       * Whole-array parse into a new instance.
       */
      public static Unsubscribe parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Unsubscribe(), data);
      }

      public static Unsubscribe parseFrom(CodedInputByteBufferNano input)
          throws IOException {
        return new Unsubscribe().mergeFrom(input);
      }
    }

    /**
     * Starts with both handles at 0 and every sub-command null.
     */
    public GenbandCallApi() {
      clear();
    }

    /**
     * Resets every field; the sub-command objects themselves are only unlinked, not cleared.
     */
    public GenbandCallApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      makeCall = null;
      rejectCall = null;
      forwardCall = null;
      placeOnHold = null;
      endCall = null;
      conferenceCall = null;
      subscribe = null;
      extendSubscribtion = null;
      unsubcribe = null;
      answerCall = null;
      // Invalidates the cached size after the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
      // Both handles are always written, so even an empty request costs 4 bytes (two tags, two
      // zero values).
      output.writeInt32(1, phoneHandle);
      output.writeInt32(2, accountHandle);
      // Each sub-command is written in field-number order, 3 to 12, when non-null.
      if (makeCall != null) {
        output.writeMessage(3, makeCall);
      }
      if (rejectCall != null) {
        output.writeMessage(4, rejectCall);
      }
      if (forwardCall != null) {
        output.writeMessage(5, forwardCall);
      }
      if (placeOnHold != null) {
        output.writeMessage(6, placeOnHold);
      }
      if (endCall != null) {
        output.writeMessage(7, endCall);
      }
      if (conferenceCall != null) {
        output.writeMessage(8, conferenceCall);
      }
      if (subscribe != null) {
        output.writeMessage(9, subscribe);
      }
      if (extendSubscribtion != null) {
        output.writeMessage(10, extendSubscribtion);
      }
      if (unsubcribe != null) {
        output.writeMessage(11, unsubcribe);
      }
      if (answerCall != null) {
        output.writeMessage(12, answerCall);
      }
      // Base-class data is written after all of this class's fields.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A request with both handles 0 and only a MakeCall of 0 bytes totals 2 + 2 + (1 + 1 + 0) =
      // 6 bytes.
      size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      // The ten checks below mirror those in writeTo one for one; a mismatch would put a wrong
      // length before this message wherever it is nested.
      if (makeCall != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, makeCall);
      }
      if (rejectCall != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, rejectCall);
      }
      if (forwardCall != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, forwardCall);
      }
      if (placeOnHold != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, placeOnHold);
      }
      if (endCall != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, endCall);
      }
      if (conferenceCall != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, conferenceCall);
      }
      if (subscribe != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, subscribe);
      }
      if (extendSubscribtion != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, extendSubscribtion);
      }
      if (unsubcribe != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, unsubcribe);
      }
      if (answerCall != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, answerCall);
      }
      return size;
    }

    @Override
    public GenbandCallApi mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Dispatches each field tag to its handle or sub-command until the input ends.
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
          // Tag 8: phoneHandle as a varint; a later record for the same field overwrites it.
          case 8: {
            phoneHandle = input.readInt32();
            break;
          }
          // Tag 16: accountHandle as a varint.
          case 16: {
            accountHandle = input.readInt32();
            break;
          }
          // Tag 26 (3 << 3 | 2): MakeCall, merged into an existing instance if one is set.
          case 26: {
            if (makeCall == null) {
              makeCall = new GenbandCallApi.MakeCall();
            }
            input.readMessage(makeCall);
            break;
          }
          // Tag 34 (4 << 3 | 2): RejectCall.
          case 34: {
            if (rejectCall == null) {
              rejectCall = new GenbandCallApi.RejectCall();
            }
            input.readMessage(rejectCall);
            break;
          }
          // Tag 42 (5 << 3 | 2): ForwardCall.
          case 42: {
            if (forwardCall == null) {
              forwardCall = new GenbandCallApi.ForwardCall();
            }
            input.readMessage(forwardCall);
            break;
          }
          // Tag 50 (6 << 3 | 2): PlaceOnHold.
          case 50: {
            if (placeOnHold == null) {
              placeOnHold = new GenbandCallApi.PlaceOnHold();
            }
            input.readMessage(placeOnHold);
            break;
          }
          // Tag 58 (7 << 3 | 2): EndCall.
          case 58: {
            if (endCall == null) {
              endCall = new GenbandCallApi.EndCall();
            }
            input.readMessage(endCall);
            break;
          }
          // Tag 66 (8 << 3 | 2): ConferenceCall.
          case 66: {
            if (conferenceCall == null) {
              conferenceCall = new GenbandCallApi.ConferenceCall();
            }
            input.readMessage(conferenceCall);
            break;
          }
          // Tag 74 (9 << 3 | 2): Subscribe.
          case 74: {
            if (subscribe == null) {
              subscribe = new GenbandCallApi.Subscribe();
            }
            input.readMessage(subscribe);
            break;
          }
          // Tag 82 (10 << 3 | 2): ExtendSubscribtion.
          case 82: {
            if (extendSubscribtion == null) {
              extendSubscribtion = new GenbandCallApi.ExtendSubscribtion();
            }
            input.readMessage(extendSubscribtion);
            break;
          }
          // Tag 90 (11 << 3 | 2): the Unsubscribe instance held in unsubcribe.
          case 90: {
            if (unsubcribe == null) {
              unsubcribe = new GenbandCallApi.Unsubscribe();
            }
            input.readMessage(unsubcribe);
            break;
          }
          // Tag 98 (12 << 3 | 2): AnswerCall, the last field number.
          case 98: {
            if (answerCall == null) {
              answerCall = new GenbandCallApi.AnswerCall();
            }
            input.readMessage(answerCall);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete request from a byte array.
     */
    public static GenbandCallApi parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GenbandCallApi(), data);
    }

    /**
     * Parses a request from a stream.
     */
    public static GenbandCallApi parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GenbandCallApi().mergeFrom(input);
    }
  }

  /**
   * Notification of two strings, both written on every call, so even an all-default instance
   * encodes to 4 bytes (tag and zero length for each).
   */
  public static final class GenbandNotification extends
      MessageNano {

    private static volatile GenbandNotification[] _emptyArray;
    public static GenbandNotification[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GenbandNotification[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * String field 1; clear() sets it to an empty string rather than null.
     */
    public String header;

    /**
     * String field 2, also reset to an empty string.
     */
    public String body;

    public GenbandNotification() {
      clear();
    }

    /**
     * Restores both strings to empty and invalidates the cached size.
     */
    public GenbandNotification clear() {
      header = "";
      body = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
      // Written unconditionally; for header "ab" and an empty body the output is 1 + 1 + 2 plus 1
      // + 1, which is 6 bytes.
      output.writeString(1, header);
      output.writeString(2, body);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counts the tag, the length varint and the UTF-8 byte length, so multi-byte characters add
      // more than one byte each.
      size += CodedOutputByteBufferNano.computeStringSize(1, header);
      size += CodedOutputByteBufferNano.computeStringSize(2, body);
      return size;
    }

    @Override
    public GenbandNotification mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Reads the two string fields until the input ends.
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
            // Tag 10: field 1, decoded from UTF-8; a later record replaces the earlier string.
            header = input.readString();
            break;
          }
          case 18: {
            // Tag 18: field 2.
            body = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a notification from a byte array.
     */
    public static GenbandNotification parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GenbandNotification(), data);
    }

    /**
     * Parses a notification from a stream.
     */
    public static GenbandNotification parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GenbandNotification().mergeFrom(input);
    }
  }

  /**
   * Body part of two strings: url is always written, while body is written only when non-empty.
   */
  public static final class GenbandBody extends
      MessageNano {

    private static volatile GenbandBody[] _emptyArray;
    public static GenbandBody[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GenbandBody[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * String field 1, empty after clear().
     */
    public String url;

    /**
     * String field 2, empty after clear() and omitted from output while empty.
     */
    public String body;

    public GenbandBody() {
      clear();
    }

    /**
     * Sets both strings to empty, so the non-null precondition of the checks below holds after
     * construction.
     */
    public GenbandBody clear() {
      url = "";
      body = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
      // url is written even when empty, which costs 2 bytes.
      output.writeString(1, url);
      // equals is called on body itself, so body must be non-null at write time; an empty body
      // writes nothing for field 2.
      if (!this.body.equals("")) {
        output.writeString(2, body);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // url always counts; for url "x" and an empty body the total is 1 + 1 + 1 = 3 bytes.
      size += CodedOutputByteBufferNano.computeStringSize(1, url);
      // Same emptiness test as writeTo, so the length prefix written by an enclosing message
      // matches.
      if (!this.body.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, body);
      }
      return size;
    }

    @Override
    public GenbandBody mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Reads the two string fields; an absent field 2 leaves body as it was.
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
            // Tag 10: url.
            url = input.readString();
            break;
          }
          case 18: {
            // Tag 18: body; a received empty string produces the same state as an absent field.
            body = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a body from a byte array.
     */
    public static GenbandBody parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GenbandBody(), data);
    }

    /**
     * Parses a body from a stream.
     */
    public static GenbandBody parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GenbandBody().mergeFrom(input);
    }
  }

  /**
   * Header part of two strings, both always written.
   */
  public static final class GenbandHeader extends
      MessageNano {

    private static volatile GenbandHeader[] _emptyArray;
    public static GenbandHeader[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GenbandHeader[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * String field 1, empty after clear().
     */
    public String userAgent;

    /**
     * String field 2, empty after clear().
     */
    public String authorization;

    public GenbandHeader() {
      clear();
    }

    /**
     * Resets both strings to empty and invalidates the cached size.
     */
    public GenbandHeader clear() {
      userAgent = "";
      authorization = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
      // Both strings are written even when empty, so the smallest encoding is 4 bytes.
      output.writeString(1, userAgent);
      output.writeString(2, authorization);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Adds tag, length and UTF-8 bytes for each string, matching the unconditional writes.
      size += CodedOutputByteBufferNano.computeStringSize(1, userAgent);
      size += CodedOutputByteBufferNano.computeStringSize(2, authorization);
      return size;
    }

    @Override
    public GenbandHeader mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Reads both string fields until the input ends.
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
            // Tag 10: userAgent.
            userAgent = input.readString();
            break;
          }
          case 18: {
            // Tag 18: authorization.
            authorization = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a header from a byte array.
     */
    public static GenbandHeader parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GenbandHeader(), data);
    }

    /**
     * Parses a header from a stream.
     */
    public static GenbandHeader parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GenbandHeader().mergeFrom(input);
    }
  }

  /**
   * Result value: an int32 code that is always written and a message string that is written only
   * when non-empty.
   */
  public static final class GenbandResult extends
      MessageNano {

    private static volatile GenbandResult[] _emptyArray;
    public static GenbandResult[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GenbandResult[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * int32 field 1, 0 after clear().
     */
    public int resultCode;

    /**
     * String field 2, empty after clear(); it must stay non-null because writeTo calls equals on
     * it.
     */
    public String resultMessage;

    public GenbandResult() {
      clear();
    }

    /**
     * Restores the code to 0 and the message to empty, and invalidates the cached size.
     */
    public GenbandResult clear() {
      resultCode = 0;
      resultMessage = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
      // The code is always written; 0 costs 2 bytes, 200 costs 3 because it needs two varint
      // bytes.
      output.writeInt32(1, resultCode);
      // An empty message is left out entirely, so a parser sees no field 2 and keeps its own
      // default.
      if (!this.resultMessage.equals("")) {
        output.writeString(2, resultMessage);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // With code 0 and an empty message the whole result is 2 bytes.
      size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
      // Same condition as in writeTo, keeping the size exact.
      if (!this.resultMessage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, resultMessage);
      }
      return size;
    }

    @Override
    public GenbandResult mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Reads the code and message until the input ends.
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
          // Tag 8: the code as a varint.
          case 8: {
            resultCode = input.readInt32();
            break;
          }
          // Tag 18: the message string.
          case 18: {
            resultMessage = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a result from a byte array.
     */
    public static GenbandResult parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GenbandResult(), data);
    }

    /**
     * Parses a result from a stream.
     */
    public static GenbandResult parseFrom(CodedInputByteBufferNano input)
        throws IOException {
      return new GenbandResult().mergeFrom(input);
    }
  }
}
