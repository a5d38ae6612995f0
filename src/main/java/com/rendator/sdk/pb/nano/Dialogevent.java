/*
 * Defines protobuf-nano message classes that carry dialog state reports, plus the integer codes
 * their enum-like fields use. A DialogResourceState holds a URI, a state code and an optional
 * DialogInfoDocument. The document holds a list of DialogInfo entries, and each entry links a
 * DialogId, a DialogStateInfo and two ParticipantInfo records, which in turn point to a
 * TargetInfo. Every class follows the same cycle: the constructor calls clear() for defaults,
 * writeTo and computeSerializedSize walk the fields in field-number order and must agree byte for
 * byte, and mergeFrom reads tags until the input ends and dispatches on each tag. On read,
 * enum-like fields accept only the codes listed in their switch and otherwise keep the value they
 * already had.
 */
package com.rendator.sdk.pb.nano;

public interface Dialogevent {

  /**
   * The codes come in blocks of one hundred: 1000s for document state, 1100s for dialog state,
   * 1200s for state reason and 1300s for direction. The mergeFrom switches below compare against
   * these constants to filter incoming values, so adding a code here also needs a matching case
   * there.
   */
  public static final int DialogInfoDocumentState_NotSpecified = 1000;
  public static final int DialogInfoDocumentState_Partial = 1010;
  public static final int DialogInfoDocumentState_Full = 1020;
  public static final int DialogState_NotSpecified = 1100;
  public static final int DialogState_Trying = 1110;
  public static final int DialogState_Proceeding = 1120;
  public static final int DialogState_Early = 1130;
  public static final int DialogState_Confirmed = 1140;
  public static final int DialogState_Terminated = 1150;
  public static final int DialogStateReason_NotSpecified = 1200;
  public static final int DialogStateReason_Cancelled = 1210;
  public static final int DialogStateReason_Rejected = 1220;
  public static final int DialogStateReason_Replaced = 1230;
  public static final int DialogStateReason_LocalBye = 1240;
  public static final int DialogStateReason_RemoteBye = 1250;
  public static final int DialogStateReason_Error = 1260;
  public static final int DialogStateReason_Timeout = 1270;
  public static final int DialogDirection_NotSpecified = 1300;
  public static final int DialogDirection_Initiator = 1310;
  public static final int DialogDirection_Recipient = 1320;

  /**
   * Top-level list message with a version (field 1), a state code (field 2), an entity string
   * (field 3) and repeated DialogInfo entries (field 4).
   */
  public static final class DialogInfoDocument extends
      com.google.protobuf.nano.MessageNano {

    /**
     * One zero-length array shared by every caller; since a zero-length array has no slots to
     * change, sharing it cannot leak state between users.
     */
    private static volatile com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument[] _emptyArray;
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // Double-checked locking: the volatile read above skips the lock once the array exists,
        // and the lock is shared with other nano classes through InternalNano.
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          // Checked again under the lock because another thread may have created the array while
          // this one waited.
          if (_emptyArray == null) {
            _emptyArray = new com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument[0];
          }
        }
      }
      return _emptyArray;
    }

    public int version;

    /**
     * Holds a DialogInfoDocumentState code; clear() sets 1000 (NotSpecified).
     */
    public int state;

    public java.lang.String entity;

    /**
     * Repeated field 4; clear() sets it to the shared empty DialogInfo array rather than null,
     * though the write and size code still tolerate null and skip null elements.
     */
    public com.rendator.sdk.pb.nano.Dialogevent.DialogInfo[] dialogs;

    /**
     * Calling clear() here gives a new instance the same defaults that reuse through clear()
     * would.
     */
    public DialogInfoDocument() {
      clear();
    }

    /**
     * Resets every field to its default and returns this so calls can be chained, which lets one
     * instance be reused for several parses.
     */
    public com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument clear() {
      version = 0;
      state = 1000;
      entity = "";
      dialogs = com.rendator.sdk.pb.nano.Dialogevent.DialogInfo.emptyArray();
      // -1 marks the cached serialized size as stale so the next size query recomputes it instead
      // of using a value from before the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Scalar fields are written even when they hold defaults, while each dialog is written as its
     * own length-delimited record under field 4; the field order here must match
     * computeSerializedSize.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, this.version);
      output.writeInt32(2, this.state);
      output.writeString(3, this.entity);
      if (this.dialogs != null && this.dialogs.length > 0) {
        for (int i = 0; i < this.dialogs.length; i++) {
          com.rendator.sdk.pb.nano.Dialogevent.DialogInfo element = this.dialogs[i];
          if (element != null) {
            output.writeMessage(4, element);
          }
        }
      }
      // Called after the fields so whatever the base class contributes follows them.
      super.writeTo(output);
    }

    /**
     * Must count exactly the bytes writeTo emits. Example for a cleared document: version 0 costs
     * 1 tag byte plus 1 value byte = 2, state 1000 needs a 2-byte varint plus its tag = 3, and an
     * empty entity costs a tag plus a zero length = 2, so the total is 7.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, this.version);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, this.state);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, this.entity);
      // Null elements are skipped here just as in writeTo, keeping the two counts equal.
      if (this.dialogs != null && this.dialogs.length > 0) {
        for (int i = 0; i < this.dialogs.length; i++) {
          com.rendator.sdk.pb.nano.Dialogevent.DialogInfo element = this.dialogs[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    /**
     * Merges into the current values rather than replacing the object: scalars and strings are
     * overwritten by the last occurrence, and repeated fields are appended to.
     */
    @Override
    public com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input is exhausted, which ends a top-level parse.
          case 0:
            return this;
          default: {
            // Unknown tags are skipped so newer senders can add fields; a false result, as for an
            // end-group tag, stops the merge and returns what was read so far.
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 with wire type 0 (1 << 3 | 0).
          case 8: {
            this.version = input.readInt32();
            break;
          }
          // Field 2 as a varint; a value other than 1000, 1010 or 1020 matches no inner case and
          // is dropped, leaving state unchanged.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocumentState_NotSpecified:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocumentState_Partial:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocumentState_Full:
                this.state = value;
                break;
            }
            break;
          }
          // Tag 26 is field 3 with wire type 2 (length-delimited).
          case 26: {
            this.entity = input.readString();
            break;
          }
          // Tag 34 is field 4, length-delimited; a run of consecutive records is read in one pass
          // and appended to the existing array.
          case 34: {
            // Counts how many tag-34 records follow back to back, starting with the one just read,
            // without consuming them.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 34);
            // Starting at the current length makes the new records land after any dialogs merged
            // earlier.
            int i = this.dialogs == null ? 0 : this.dialogs.length;
            com.rendator.sdk.pb.nano.Dialogevent.DialogInfo[] newArray =
                new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.dialogs, 0, newArray, 0, i);
            }
            // Between records readTag consumes the next tag 34, which the count above guarantees
            // is there. Example: with 2 existing dialogs and 3 records in a row, newArray has 5
            // slots, the loop fills slots 2 and 3 and the lines below fill slot 4.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo();
            input.readMessage(newArray[i]);
            // The array is replaced only after all records are read, so a read that throws leaves
            // the previous array in place.
            this.dialogs = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument(), data);
    }

    /**
     * Reads from an existing stream until tag 0 or an end-group tag, so the caller controls where
     * the message stops.
     */
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument().mergeFrom(input);
    }
  }

  /**
   * One dialog entry: an id string, optional nested messages for identity, state, replacement,
   * referral and both participants, plus scalar duration, direction, appearance and exclusive
   * flags, under fields 1 to 12.
   */
  public static final class DialogInfo extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length DialogInfo array, returned by emptyArray() and used by
     * DialogInfoDocument.clear() as its default list.
     */
    private static volatile com.rendator.sdk.pb.nano.Dialogevent.DialogInfo[] _emptyArray;
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public java.lang.String id;

    /**
     * Optional message field 2; null means absent, and writeTo then emits nothing for it.
     */
    public com.rendator.sdk.pb.nano.Dialogevent.DialogId dialogId;

    public com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo stateInfo;

    /**
     * Plain int32 with no range check on read; any value, including negatives, is kept.
     */
    public int duration;

    /**
     * Holds a DialogDirection code; clear() sets 1300 (NotSpecified).
     */
    public int direction;

    public com.rendator.sdk.pb.nano.Dialogevent.DialogId replaces;

    /**
     * Optional field 7 typed as Phone.NameAddress; it is created on first read and merged into on
     * later reads.
     */
    public com.rendator.sdk.pb.nano.Phone.NameAddress referredBy;

    /**
     * Repeated string field 8; each non-null entry is written as a separate tag-8 record.
     */
    public java.lang.String[] routeSet;

    public com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo localParticipant;

    public com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo remoteParticipant;

    /**
     * Field 11, stored without a range check.
     */
    public int appearance;

    /**
     * Field 12, written as a one-byte varint bool after its tag.
     */
    public boolean exclusive;

    public DialogInfo() {
      clear();
    }

    /**
     * Nested messages go back to null rather than to empty instances, so a cleared entry writes
     * none of fields 2, 3, 6, 7, 9 or 10.
     */
    public com.rendator.sdk.pb.nano.Dialogevent.DialogInfo clear() {
      id = "";
      dialogId = null;
      stateInfo = null;
      duration = 0;
      direction = 1300;
      replaces = null;
      referredBy = null;
      routeSet = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
      localParticipant = null;
      remoteParticipant = null;
      appearance = 0;
      exclusive = false;
      cachedSize = -1;
      return this;
    }

    /**
     * Scalars and the id are always written; message fields only when non-null, in ascending field
     * order to match computeSerializedSize.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, this.id);
      if (this.dialogId != null) {
        output.writeMessage(2, this.dialogId);
      }
      if (this.stateInfo != null) {
        output.writeMessage(3, this.stateInfo);
      }
      output.writeInt32(4, this.duration);
      output.writeInt32(5, this.direction);
      if (this.replaces != null) {
        output.writeMessage(6, this.replaces);
      }
      if (this.referredBy != null) {
        output.writeMessage(7, this.referredBy);
      }
      // Null strings in the array are skipped rather than written as empty.
      if (this.routeSet != null && this.routeSet.length > 0) {
        for (int i = 0; i < this.routeSet.length; i++) {
          java.lang.String element = this.routeSet[i];
          if (element != null) {
            output.writeString(8, element);
          }
        }
      }
      if (this.localParticipant != null) {
        output.writeMessage(9, this.localParticipant);
      }
      if (this.remoteParticipant != null) {
        output.writeMessage(10, this.remoteParticipant);
      }
      output.writeInt32(11, this.appearance);
      output.writeBool(12, this.exclusive);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.id);
      if (this.dialogId != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.dialogId);
      }
      if (this.stateInfo != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.stateInfo);
      }
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(4, this.duration);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(5, this.direction);
      if (this.replaces != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(6, this.replaces);
      }
      if (this.referredBy != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, this.referredBy);
      }
      // Sizes the strings without tags and then adds one byte per written string, since tag 66
      // (field 8, wire type 2) fits in a single varint byte. Example: ["a", "bc"] gives 2 + 3 = 5
      // data bytes plus 2 tag bytes = 7.
      if (this.routeSet != null && this.routeSet.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.routeSet.length; i++) {
          java.lang.String element = this.routeSet[i];
          if (element != null) {
            dataCount++;
            dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        size += 1 * dataCount;
      }
      if (this.localParticipant != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(9, this.localParticipant);
      }
      if (this.remoteParticipant != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(10, this.remoteParticipant);
      }
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(11, this.appearance);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeBoolSize(12, this.exclusive);
      return size;
    }

    /**
     * Same loop as the document parser: tag 0 or a failed skip returns, and known tags are
     * dispatched by field number times 8 plus wire type.
     */
    @Override
    public com.rendator.sdk.pb.nano.Dialogevent.DialogInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.id = input.readString();
            break;
          }
          // Tag 18 is field 2; an existing DialogId is merged into rather than replaced, so
          // repeated occurrences combine.
          case 18: {
            if (this.dialogId == null) {
              this.dialogId = new com.rendator.sdk.pb.nano.Dialogevent.DialogId();
            }
            input.readMessage(this.dialogId);
            break;
          }
          case 26: {
            if (this.stateInfo == null) {
              this.stateInfo = new com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo();
            }
            input.readMessage(this.stateInfo);
            break;
          }
          case 32: {
            this.duration = input.readInt32();
            break;
          }
          // Tag 40 is field 5; only 1300, 1310 and 1320 are stored, and other values leave
          // direction as it was.
          case 40: {
            int value = input.readInt32();
            switch (value) {
              case com.rendator.sdk.pb.nano.Dialogevent.DialogDirection_NotSpecified:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogDirection_Initiator:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogDirection_Recipient:
                this.direction = value;
                break;
            }
            break;
          }
          // Tag 50 is field 6, another DialogId, read the same way as dialogId.
          case 50: {
            if (this.replaces == null) {
              this.replaces = new com.rendator.sdk.pb.nano.Dialogevent.DialogId();
            }
            input.readMessage(this.replaces);
            break;
          }
          case 58: {
            if (this.referredBy == null) {
              this.referredBy = new com.rendator.sdk.pb.nano.Phone.NameAddress();
            }
            input.readMessage(this.referredBy);
            break;
          }
          // Tag 66 is field 8; consecutive strings are counted, then appended after existing
          // entries with readTag consuming the tag between them.
          case 66: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 66);
            int i = this.routeSet == null ? 0 : this.routeSet.length;
            java.lang.String[] newArray = new java.lang.String[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.routeSet, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            this.routeSet = newArray;
            break;
          }
          // Tags 74 and 82 are fields 9 and 10, each lazily creating its ParticipantInfo before
          // merging.
          case 74: {
            if (this.localParticipant == null) {
              this.localParticipant = new com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo();
            }
            input.readMessage(this.localParticipant);
            break;
          }
          case 82: {
            if (this.remoteParticipant == null) {
              this.remoteParticipant = new com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo();
            }
            input.readMessage(this.remoteParticipant);
            break;
          }
          // Tags 88 and 96 are fields 11 and 12 as varints, read without filtering.
          case 88: {
            this.appearance = input.readInt32();
            break;
          }
          case 96: {
            this.exclusive = input.readBool();
            break;
          }
        }
      }
    }

    /**
     * Byte-array entry point; builds a fresh DialogInfo and fills it from the data.
     */
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogInfo parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo(), data);
    }

    public static com.rendator.sdk.pb.nano.Dialogevent.DialogInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo().mergeFrom(input);
    }
  }

  /**
   * One side of a dialog: an optional identity (field 1) and target (field 2), a content type and
   * session description as strings (fields 3 and 4), and a cseq number (field 5).
   */
  public static final class ParticipantInfo extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length ParticipantInfo array handed out by emptyArray().
     */
    private static volatile com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo[] _emptyArray;
    public static com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Optional; null means field 1 is left out of the output.
     */
    public com.rendator.sdk.pb.nano.Phone.NameAddress identity;

    public com.rendator.sdk.pb.nano.Dialogevent.TargetInfo target;

    /**
     * Strings default to empty and are written even when empty, so a reader always sees fields 3
     * and 4.
     */
    public java.lang.String contentType;

    public java.lang.String sessionDescription;

    /**
     * Int32 field 5, stored as received without checks.
     */
    public int cseq;

    public ParticipantInfo() {
      clear();
    }

    /**
     * Both nested messages reset to null, so a cleared participant writes only fields 3, 4 and 5.
     */
    public com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo clear() {
      identity = null;
      target = null;
      contentType = "";
      sessionDescription = "";
      cseq = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes the optional messages first, then the two strings and cseq, in the same order as
     * computeSerializedSize counts them.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.identity != null) {
        output.writeMessage(1, this.identity);
      }
      if (this.target != null) {
        output.writeMessage(2, this.target);
      }
      output.writeString(3, this.contentType);
      output.writeString(4, this.sessionDescription);
      output.writeInt32(5, this.cseq);
      super.writeTo(output);
    }

    /**
     * Adds message sizes only for non-null nested fields and always adds the two strings and cseq.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.identity != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(1, this.identity);
      }
      if (this.target != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.target);
      }
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, this.contentType);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(4, this.sessionDescription);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(5, this.cseq);
      return size;
    }

    /**
     * Dispatches tags 10 and 18 to nested messages and 26, 34 and 40 to scalars; anything else is
     * skipped.
     */
    @Override
    public com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Creates identity on first sight and merges later occurrences into the same object.
          case 10: {
            if (this.identity == null) {
              this.identity = new com.rendator.sdk.pb.nano.Phone.NameAddress();
            }
            input.readMessage(this.identity);
            break;
          }
          // Same lazy creation and merge for the TargetInfo in field 2.
          case 18: {
            if (this.target == null) {
              this.target = new com.rendator.sdk.pb.nano.Dialogevent.TargetInfo();
            }
            input.readMessage(this.target);
            break;
          }
          case 26: {
            this.contentType = input.readString();
            break;
          }
          case 34: {
            this.sessionDescription = input.readString();
            break;
          }
          // Tag 40 is field 5 as a varint; unlike the enum-like fields, cseq accepts any value.
          case 40: {
            this.cseq = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Byte-array entry point for a standalone ParticipantInfo.
     */
    public static com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo(), data);
    }

    public static com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo().mergeFrom(input);
    }
  }

  /**
   * A URI string (field 1) with a repeated list of Event.Parameter messages (field 2).
   */
  public static final class TargetInfo extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length TargetInfo array handed out by emptyArray().
     */
    private static volatile com.rendator.sdk.pb.nano.Dialogevent.TargetInfo[] _emptyArray;
    public static com.rendator.sdk.pb.nano.Dialogevent.TargetInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new com.rendator.sdk.pb.nano.Dialogevent.TargetInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public java.lang.String uri;

    /**
     * Repeated field 2; clear() sets it from Event.Parameter.emptyArray(), and null elements are
     * skipped when writing and sizing.
     */
    public com.rendator.sdk.pb.nano.Event.Parameter[] params;

    public TargetInfo() {
      clear();
    }

    public com.rendator.sdk.pb.nano.Dialogevent.TargetInfo clear() {
      uri = "";
      params = com.rendator.sdk.pb.nano.Event.Parameter.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * The URI is always written, then each non-null parameter as its own field-2 record.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, this.uri);
      if (this.params != null && this.params.length > 0) {
        for (int i = 0; i < this.params.length; i++) {
          com.rendator.sdk.pb.nano.Event.Parameter element = this.params[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo: the URI size plus one message size per non-null parameter.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.uri);
      if (this.params != null && this.params.length > 0) {
        for (int i = 0; i < this.params.length; i++) {
          com.rendator.sdk.pb.nano.Event.Parameter element = this.params[i];
          if (element != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                .computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    /**
     * Handles tag 10 for the URI and tag 18 for parameters; other tags are skipped.
     */
    @Override
    public com.rendator.sdk.pb.nano.Dialogevent.TargetInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.uri = input.readString();
            break;
          }
          // Tag 18 is field 2; consecutive parameter records are counted, appended after existing
          // ones and read in a single pass.
          case 18: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 18);
            int i = this.params == null ? 0 : this.params.length;
            com.rendator.sdk.pb.nano.Event.Parameter[] newArray =
                new com.rendator.sdk.pb.nano.Event.Parameter[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.params, 0, newArray, 0, i);
            }
            // Each loop pass reads one parameter and then consumes the following tag 18; the last
            // one is read below so the outer loop reads the next tag itself.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new com.rendator.sdk.pb.nano.Event.Parameter();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new com.rendator.sdk.pb.nano.Event.Parameter();
            input.readMessage(newArray[i]);
            this.params = newArray;
            break;
          }
        }
      }
    }

    /**
     * Byte-array entry point for a standalone TargetInfo.
     */
    public static com.rendator.sdk.pb.nano.Dialogevent.TargetInfo parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new com.rendator.sdk.pb.nano.Dialogevent.TargetInfo(), data);
    }

    public static com.rendator.sdk.pb.nano.Dialogevent.TargetInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new com.rendator.sdk.pb.nano.Dialogevent.TargetInfo().mergeFrom(input);
    }
  }

  /**
   * State of one dialog as three int32 fields: a DialogState code, a DialogStateReason code and a
   * plain numeric code.
   */
  public static final class DialogStateInfo extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length DialogStateInfo array handed out by emptyArray().
     */
    private static volatile com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo[] _emptyArray;
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Defaults to 1100 (DialogState_NotSpecified).
     */
    public int state;

    /**
     * Defaults to 1200 (DialogStateReason_NotSpecified).
     */
    public int reason;

    /**
     * Carries any int32; unlike state and reason it is not checked against a list on read.
     */
    public int code;

    public DialogStateInfo() {
      clear();
    }

    public com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo clear() {
      state = 1100;
      reason = 1200;
      code = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * All three fields are written unconditionally, in field order 1 to 3.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, this.state);
      output.writeInt32(2, this.reason);
      output.writeInt32(3, this.code);
      super.writeTo(output);
    }

    /**
     * Example for defaults: 1100 and 1200 each need a 2-byte varint plus a tag byte (3 each) and
     * code 0 needs 2, giving 8 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, this.state);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, this.reason);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(3, this.code);
      return size;
    }

    @Override
    public com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1; only the six DialogState codes from 1100 to 1150 are stored, and
          // anything else leaves state unchanged.
          case 8: {
            int value = input.readInt32();
            switch (value) {
              case com.rendator.sdk.pb.nano.Dialogevent.DialogState_NotSpecified:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogState_Trying:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogState_Proceeding:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogState_Early:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogState_Confirmed:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogState_Terminated:
                this.state = value;
                break;
            }
            break;
          }
          // Tag 16 is field 2; the eight reason codes from 1200 to 1270 are accepted, and other
          // values are dropped.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case com.rendator.sdk.pb.nano.Dialogevent.DialogStateReason_NotSpecified:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogStateReason_Cancelled:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogStateReason_Rejected:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogStateReason_Replaced:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogStateReason_LocalBye:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogStateReason_RemoteBye:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogStateReason_Error:
              case com.rendator.sdk.pb.nano.Dialogevent.DialogStateReason_Timeout:
                this.reason = value;
                break;
            }
            break;
          }
          // Tag 24 is field 3, taken as is.
          case 24: {
            this.code = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Byte-array entry point for a standalone DialogStateInfo.
     */
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo(), data);
    }

    public static com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo().mergeFrom(input);
    }
  }

  /**
   * Identifies a dialog by three strings: a call id and two tags, as fields 1 to 3.
   */
  public static final class DialogId extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length DialogId array handed out by emptyArray().
     */
    private static volatile com.rendator.sdk.pb.nano.Dialogevent.DialogId[] _emptyArray;
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogId[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new com.rendator.sdk.pb.nano.Dialogevent.DialogId[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * All three strings default to empty and are written even when empty, so equal ids produce
     * equal bytes.
     */
    public java.lang.String callId;

    public java.lang.String localTag;

    public java.lang.String remoteTag;

    public DialogId() {
      clear();
    }

    public com.rendator.sdk.pb.nano.Dialogevent.DialogId clear() {
      callId = "";
      localTag = "";
      remoteTag = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes callId, localTag and remoteTag in field order, matching computeSerializedSize.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, this.callId);
      output.writeString(2, this.localTag);
      output.writeString(3, this.remoteTag);
      super.writeTo(output);
    }

    /**
     * Each string costs one tag byte, a varint length and its UTF-8 bytes; three empty strings
     * total 6 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.callId);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, this.localTag);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, this.remoteTag);
      return size;
    }

    /**
     * Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited strings; later occurrences
     * overwrite earlier ones.
     */
    @Override
    public com.rendator.sdk.pb.nano.Dialogevent.DialogId mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.callId = input.readString();
            break;
          }
          case 18: {
            this.localTag = input.readString();
            break;
          }
          case 26: {
            this.remoteTag = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Byte-array entry point for a standalone DialogId.
     */
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogId parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new com.rendator.sdk.pb.nano.Dialogevent.DialogId(), data);
    }

    public static com.rendator.sdk.pb.nano.Dialogevent.DialogId parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new com.rendator.sdk.pb.nano.Dialogevent.DialogId().mergeFrom(input);
    }
  }

  /**
   * Top-level state for one resource: a URI (field 1), a state code (field 2) and an optional
   * DialogInfoDocument (field 3).
   */
  public static final class DialogResourceState extends
      com.google.protobuf.nano.MessageNano {

    /**
     * Shared zero-length DialogResourceState array handed out by emptyArray().
     */
    private static volatile com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState[] _emptyArray;
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState[0];
          }
        }
      }
      return _emptyArray;
    }

    public java.lang.String uri;

    /**
     * Defaults to 1400; the accepted codes are written as literals in mergeFrom rather than taken
     * from the constants above.
     */
    public int state;

    /**
     * Optional; null leaves field 3 out of the output entirely.
     */
    public com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument dialogInfoDoc;

    public DialogResourceState() {
      clear();
    }

    public com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState clear() {
      uri = "";
      state = 1400;
      dialogInfoDoc = null;
      cachedSize = -1;
      return this;
    }

    /**
     * The URI and state are always written; the document only when non-null, in field order to
     * match computeSerializedSize.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, this.uri);
      output.writeInt32(2, this.state);
      if (this.dialogInfoDoc != null) {
        output.writeMessage(3, this.dialogInfoDoc);
      }
      super.writeTo(output);
    }

    /**
     * The nested document adds its own size, computed by DialogInfoDocument.computeSerializedSize,
     * plus tag and length bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.uri);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(2, this.state);
      if (this.dialogInfoDoc != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.dialogInfoDoc);
      }
      return size;
    }

    /**
     * Same tag loop as the other messages: tag 0 or a failed skip returns, and known tags are
     * dispatched.
     */
    @Override
    public com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.uri = input.readString();
            break;
          }
          // Tag 16 is field 2; only 1400, 1410, 1420 and 1430 are stored, and any other value
          // leaves state as it was.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case 1400:
              case 1410:
              case 1420:
              case 1430:
                this.state = value;
                break;
            }
            break;
          }
          // Tag 26 is field 3; the document is created on first sight and later occurrences merge
          // into it, appending to its dialog list.
          case 26: {
            if (this.dialogInfoDoc == null) {
              this.dialogInfoDoc = new com.rendator.sdk.pb.nano.Dialogevent.DialogInfoDocument();
            }
            input.readMessage(this.dialogInfoDoc);
            break;
          }
        }
      }
    }

    /**
     * Byte-array entry point for a standalone DialogResourceState.
     */
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState parseFrom(
        byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState(), data);
    }

    /**
     * Stream entry point; reads until tag 0 or an end-group tag into a fresh instance.
     */
    public static com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new com.rendator.sdk.pb.nano.Dialogevent.DialogResourceState().mergeFrom(input);
    }
  }
}
