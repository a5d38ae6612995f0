/*
 * Defines protocol buffer nano message types and integer enum constants for a video control
 * channel: VideoApi carries a phone handle plus optional command sub-messages, VideoEvents carries
 * a phone handle plus optional device-list and codec-list update events, and the other messages
 * hold device entries, codec entries and an H.264 flag. Every message follows the same cycle: the
 * constructor calls clear() to set defaults, writeTo emits fields in ascending field-number order,
 * computeSerializedSize counts exactly the bytes writeTo emits, and mergeFrom reads tags until
 * input ends, dispatching on the combined field-number and wire-type tag. A nested message is
 * written with a length prefix taken from its cached size, so the size and write logic of any
 * class have to change together. The orientation and resolution constants also serve as the
 * accepted value sets that mergeFrom enforces when it reads enum-typed fields.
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
 * Interface members are implicitly public and static, so the constants and the nested message
 * classes are reachable as Video.Name without any instance; the interface declares no methods and
 * serves as a namespace that lets the classes refer to each other's constants directly.
 */
public interface Video {

  /**
   * Accepted values for SetCaptureImageOrientation.orientation, numbered 1 to 3; mergeFrom drops
   * any other number, including 0, and clear() starts that field at 1, which is the Default entry.
   */
  public static final int VideoImageOrientation_Default = 1;
  public static final int VideoImageOrientation_Portrait = 2;
  public static final int VideoImageOrientation_Landscape = 3;

  /**
   * Accepted values for VideoDeviceInfo.orientation and SetCaptureDeviceOrientation.orientation;
   * each constant equals its own number, so 90 goes on the wire as the varint 90, one byte because
   * it is below 128, while 180 and 270 need two varint bytes each.
   */
  public static final int VideoOrientation_0 = 0;
  public static final int VideoOrientation_90 = 90;
  public static final int VideoOrientation_180 = 180;
  public static final int VideoOrientation_270 = 270;

  /**
   * Accepted values for the resolution fields of SetPreferredResolution and
   * SetLocalVideoPreviewResolution, numbered 1 to 6 without gaps; 0 is not among them, so a zero
   * read from the wire is ignored by mergeFrom and the field keeps its previous value.
   */
  public static final int VideoCaptureResolution_Low = 1;
  public static final int VideoCaptureResolution_Standard = 2;
  public static final int VideoCaptureResolution_High = 3;
  public static final int VideoCaptureResolution_HD_1280x720p = 4;
  public static final int VideoCaptureResolution_HD_1920x1080p = 5;
  public static final int VideoCaptureResolution_MaxSupported = 6;

  /**
   * Holds one device entry: a numeric id, a name string, an orientation limited to the
   * VideoOrientation values and an index; instances travel as repeated elements inside
   * VideoDeviceListUpdatedEvent.deviceInfo, each written there as its own length-delimited entry.
   */
  final class VideoDeviceInfo extends MessageNano {
    /**
     * Volatile so the unlocked first read in emptyArray sees a write made by another thread under
     * the lock; without volatile a thread could keep seeing null and take the lock every time, or
     * see a reference whose publication is not ordered.
     */
    private static volatile VideoDeviceInfo[] _emptyArray;
    /**
     * Returns one shared zero-length array; VideoDeviceListUpdatedEvent.clear() uses it as the
     * default deviceInfo, so clearing or constructing many events allocates no new empty array,
     * and since a zero-length array has no slots, sharing it cannot leak data between instances.
     */
    public static VideoDeviceInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Checked again under the lock because another thread may have created the array between
          // the first check and acquiring the lock; without this second check two callers could
          // receive two different arrays.
          if (_emptyArray == null) {
            _emptyArray = new VideoDeviceInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Written on every call to writeTo, even when 0, unlike the other three fields, so a
     * serialized instance always holds at least two bytes: tag 8 and a one-byte varint for values
     * 0 to 127.
     */
    public int id;

    /**
     * An empty string counts as absent: writeTo and computeSerializedSize skip it, and clear()
     * sets it to the empty string; both methods call equals on it, so it has to be non-null at the
     * time of serialization.
     */
    public String friendlyName;

    /**
     * Only 0, 90, 180 or 270 are stored from the wire; 0 is also the default and is skipped on
     * write, so a reader sees no field 3 and keeps its own cleared value of 0.
     */
    public int orientation;

    /**
     * Skipped on write when 0, so a reader cannot tell an index of 0 from an absent field; both
     * parse to 0 because the constructor already cleared it.
     */
    public int cameraIndex;

    /**
     * Calls clear() so a newly built instance has exactly the same defaults as a reset one,
     * including cachedSize set to -1.
     */
    public VideoDeviceInfo() {
      clear();
    }

    /**
     * Resets every field to its default and returns this for chaining; setting cachedSize to -1
     * marks the serialized size as not computed, so the next size query recomputes it instead of
     * reusing a value from before the reset.
     */
    public VideoDeviceInfo clear() {
      id = 0;
      friendlyName = "";
      orientation = 0;
      cameraIndex = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits fields in order 1 to 4; for id 5, friendlyName "cam" and the rest 0 the bytes are tag
     * 8, value 5, tag 18, length 3 and the three UTF-8 bytes of the name, seven bytes in all, with
     * orientation and cameraIndex left out.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, id);
      if (!this.friendlyName.equals("")) {
        output.writeString(2, friendlyName);
      }
      if (this.orientation != 0) {
        output.writeInt32(3, orientation);
      }
      if (this.cameraIndex != 0) {
        output.writeInt32(4, cameraIndex);
      }
      super.writeTo(output);
    }

    /**
     * Applies the same skip conditions as writeTo, because an enclosing message writes its length
     * prefix from this number; for the seven-byte example it returns 2 for field 1 plus 5 for
     * field 2 (tag, length byte, three characters), which matches the bytes written.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, id);
      if (!this.friendlyName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, friendlyName);
      }
      if (this.orientation != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, orientation);
      }
      if (this.cameraIndex != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, cameraIndex);
      }
      return size;
    }

    /**
     * Reads fields in any order and merges them into this instance: each scalar tag overwrites the
     * current value, so if a field repeats on the wire the last occurrence wins, and fields absent
     * from the wire keep whatever value they already had instead of being reset.
     */
    @Override
    public VideoDeviceInfo mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 once the input, or the limit set for an enclosing nested message, is
          // exhausted, which is the normal way out of the loop.
          case 0:
            return this;
          default: {
            // Tags not listed below are skipped, so input carrying extra fields still parses;
            // parseUnknownField returns false for an end-group tag, and then parsing stops and
            // returns what was read so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 8 is field 1 with wire type 0, varint: 1 << 3 | 0.
          case 8: {
            this.id = input.readInt32();
            break;
          }
          // Tag 18 is field 2 with wire type 2, length-delimited: 2 << 3 | 2; readString decodes
          // the bytes as UTF-8.
          case 18: {
            this.friendlyName = input.readString();
            break;
          }
          case 24: {
            // Values outside the orientation enum are ignored.
            int rawValue = input.readInt32();
            // A raw 45 matches none of the cases, so orientation keeps whatever value it had
            // before; the varint is consumed either way, so the stream stays aligned on the next
            // tag.
            switch (rawValue) {
              case VideoOrientation_0:
              case VideoOrientation_90:
              case VideoOrientation_180:
              case VideoOrientation_270:
                this.orientation = rawValue;
                break;
            }
            break;
          }
          // Tag 32 is field 4 as a varint, 4 << 3; the index is stored with no range check.
          case 32: {
            this.cameraIndex = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses the whole array into a new instance; malformed bytes surface as
     * InvalidProtocolBufferNanoException rather than a partly filled object.
     */
    public static VideoDeviceInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoDeviceInfo(), data);
    }

    /**
     * Reads from an existing stream until its end or its current limit, leaving the stream
     * positioned after the last consumed field, which is how an enclosing message hands a nested
     * length-delimited region to this class.
     */
    public static VideoDeviceInfo parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new VideoDeviceInfo().mergeFrom(input);
    }
  }

  /**
   * Holds one codec entry carried in VideoCodecListUpdatedEvent.codecInfo; fields 1 and 7 are
   * written unconditionally and fields 2 to 6 only when they differ from their defaults, so even a
   * freshly cleared instance serializes to four bytes: tag 8, 0, tag 56, 0.
   */
  final class VideoCodecInfo extends MessageNano {
    private static volatile VideoCodecInfo[] _emptyArray;
    /**
     * Same shared-empty-array scheme as VideoDeviceInfo.emptyArray;
     * VideoCodecListUpdatedEvent.clear() takes its default codecInfo from here.
     */
    public static VideoCodecInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoCodecInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public int id;

    /**
     * Skipped on write when it is the empty string; writeTo and computeSerializedSize call equals
     * on it, so it has to be non-null when serialized.
     */
    public String codecName;

    /**
     * False is the default and is left off the wire; readBool turns any nonzero varint into true,
     * so a raw 2 parses as true.
     */
    public boolean enabled;

    /**
     * The two bandwidth bounds are written and read independently, each skipped on write when 0,
     * so a reader sees 0 for any bound that was never set.
     */
    public int minBandwidth;

    public int maxBandwidth;

    public int priority;

    /**
     * Written even when 0, like id, so whether field 7 appears on the wire never depends on its
     * value.
     */
    public int payloadType;

    public VideoCodecInfo() {
      clear();
    }

    public VideoCodecInfo clear() {
      id = 0;
      codecName = "";
      enabled = false;
      minBandwidth = 0;
      maxBandwidth = 0;
      priority = 0;
      payloadType = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * For id 1, enabled true, payloadType 96 and all other fields default the output is tag 8, 1,
     * tag 24, 1, tag 56, 96: six bytes, since tag 56 and the value 96 each fit in one varint byte.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, id);
      if (!this.codecName.equals("")) {
        output.writeString(2, codecName);
      }
      // Written as tag 24 followed by a single byte 1; a false value contributes no bytes at all.
      if (this.enabled != false) {
        output.writeBool(3, enabled);
      }
      if (this.minBandwidth != 0) {
        output.writeInt32(4, minBandwidth);
      }
      if (this.maxBandwidth != 0) {
        output.writeInt32(5, maxBandwidth);
      }
      if (this.priority != 0) {
        output.writeInt32(6, priority);
      }
      output.writeInt32(7, payloadType);
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo condition by condition; for the six-byte example it adds 2 for id, 2 for
     * enabled and 2 for payloadType, and a mismatch here would give an enclosing message a wrong
     * length prefix.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, id);
      if (!this.codecName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, codecName);
      }
      if (this.enabled != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, enabled);
      }
      if (this.minBandwidth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, minBandwidth);
      }
      if (this.maxBandwidth != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, maxBandwidth);
      }
      if (this.priority != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, priority);
      }
      size += CodedOutputByteBufferNano.computeInt32Size(7, payloadType);
      return size;
    }

    /**
     * Tags 8, 24, 32, 40, 48 and 56 are fields 1, 3, 4, 5, 6 and 7 as varints (field << 3), and
     * tag 18 is the length-delimited name; as in VideoDeviceInfo, later occurrences overwrite
     * earlier ones.
     */
    @Override
    public VideoCodecInfo mergeFrom(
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
            this.id = input.readInt32();
            break;
          }
          case 18: {
            this.codecName = input.readString();
            break;
          }
          case 24: {
            this.enabled = input.readBool();
            break;
          }
          case 32: {
            this.minBandwidth = input.readInt32();
            break;
          }
          case 40: {
            this.maxBandwidth = input.readInt32();
            break;
          }
          case 48: {
            this.priority = input.readInt32();
            break;
          }
          // Tag 56 = 7 << 3; payloadType is stored as read, without a range check.
          case 56: {
            this.payloadType = input.readInt32();
            break;
          }
        }
      }
    }

    public static VideoCodecInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoCodecInfo(), data);
    }

    public static VideoCodecInfo parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new VideoCodecInfo().mergeFrom(input);
    }
  }

  /**
   * Wraps update notifications for one phone handle: phoneHandle plus two optional sub-messages,
   * where null means that event is absent; the nested classes hold the repeated device and codec
   * lists and share one parsing scheme for repeated entries.
   */
  final class VideoEvents extends MessageNano {
    /**
     * Carries a repeated list of VideoDeviceInfo entries as field 1; after clear() the array is
     * the shared empty one, never null, and mergeFrom grows it by appending.
     */
    public static final class VideoDeviceListUpdatedEvent extends MessageNano {
      private static volatile VideoDeviceListUpdatedEvent[] _emptyArray;
      public static VideoDeviceListUpdatedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new VideoDeviceListUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Starts as the shared zero-length array from VideoDeviceInfo.emptyArray(); to add entries a
       * caller assigns a new array, since the default has no slots to write into.
       */
      public VideoDeviceInfo[] deviceInfo;

      public VideoDeviceListUpdatedEvent() {
        clear();
      }

      public VideoDeviceListUpdatedEvent clear() {
        deviceInfo = VideoDeviceInfo.emptyArray();
        cachedSize = -1;
        return this;
      }

      /**
       * Each non-null element goes out as its own tag 10 followed by a length prefix and the
       * element's bytes; null slots are left out, so the array parsed on the other side can be
       * shorter than this one.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // The null check lets deviceInfo be set to null without serialization throwing; a null
        // array writes nothing, the same as an empty one.
        if (this.deviceInfo != null && this.deviceInfo.length > 0) {
          for (int i = 0; i < this.deviceInfo.length; i++) {
            VideoDeviceInfo element = this.deviceInfo[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        super.writeTo(output);
      }

      /**
       * Adds, per non-null element, one tag byte, the varint length and the element's own size; an
       * element of 7 bytes contributes 1 + 1 + 7 = 9, and null elements add nothing, matching
       * writeTo.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.deviceInfo != null && this.deviceInfo.length > 0) {
          for (int i = 0; i < this.deviceInfo.length; i++) {
            VideoDeviceInfo element = this.deviceInfo[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      /**
       * Unlike the scalar messages, repeated entries accumulate: each run of tag-10 entries is
       * appended to the existing array, so calling mergeFrom twice on the same input doubles the
       * list.
       */
      @Override
      public VideoDeviceListUpdatedEvent mergeFrom(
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
            // Tag 10 is field 1, length-delimited: 1 << 3 | 2.
            case 10: {
              // Appends the consecutive repeated entries to the existing array.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              // getRepeatedFieldArrayLength counts how many tag-10 entries follow in a row,
              // starting with the one whose tag was just read, and returns the stream to where it
              // was; i starts at the current length so new entries land after the old ones.
              int i = this.deviceInfo == null ? 0 : this.deviceInfo.length;
              // Example: 2 entries already present and 3 consecutive tag-10 entries on the wire
              // give a 5-slot array, old entries in slots 0 and 1 and new ones in slots 2, 3 and
              // 4.
              VideoDeviceInfo[] newArray = new VideoDeviceInfo[i + arrayLength];
              // Skips the copy when there is nothing to keep, either because the array was null or
              // because it was the shared empty array.
              if (i != 0) {
                System.arraycopy(this.deviceInfo, 0, newArray, 0, i);
              }
              // Every entry but the last is followed by another tag 10, so readTag consumes that
              // tag to reach the next entry's length; in the example this loop fills slots 2 and
              // 3.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new VideoDeviceInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // The last entry is read without a trailing readTag so the outer loop's readTag
              // picks up whatever tag comes next; in the example this fills slot 4.
              newArray[i] = new VideoDeviceInfo();
              input.readMessage(newArray[i]);
              // The array reference is swapped only after all entries are read, so an exception
              // during a read leaves the previous array in place.
              this.deviceInfo = newArray;
              break;
            }
          }
        }
      }

      /**
       * Parses the whole array into a new event whose list starts empty, so the result holds
       * exactly the entries on the wire.
       */
      public static VideoDeviceListUpdatedEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoDeviceListUpdatedEvent(), data);
      }

      public static VideoDeviceListUpdatedEvent parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new VideoDeviceListUpdatedEvent().mergeFrom(input);
      }
    }

    /**
     * Same layout and parsing scheme as VideoDeviceListUpdatedEvent, with VideoCodecInfo entries
     * as field 1 under tag 10.
     */
    public static final class VideoCodecListUpdatedEvent extends MessageNano {
      private static volatile VideoCodecListUpdatedEvent[] _emptyArray;
      public static VideoCodecListUpdatedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new VideoCodecListUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      /**
       * Starts as the shared zero-length array from VideoCodecInfo.emptyArray(); assign a new
       * array to add entries.
       */
      public VideoCodecInfo[] codecInfo;

      public VideoCodecListUpdatedEvent() {
        clear();
      }

      public VideoCodecListUpdatedEvent clear() {
        codecInfo = VideoCodecInfo.emptyArray();
        cachedSize = -1;
        return this;
      }

      /**
       * Writes each non-null codec entry as tag 10, a length and the entry bytes; null slots are
       * dropped, so element positions are not preserved across serialization when nulls are
       * present.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (this.codecInfo != null && this.codecInfo.length > 0) {
          for (int i = 0; i < this.codecInfo.length; i++) {
            VideoCodecInfo element = this.codecInfo[i];
            if (element != null) {
              output.writeMessage(1, element);
            }
          }
        }
        super.writeTo(output);
      }

      /**
       * Per non-null entry: one tag byte, the length varint and the entry size; a cleared
       * VideoCodecInfo is 4 bytes, so it adds 1 + 1 + 4 = 6.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.codecInfo != null && this.codecInfo.length > 0) {
          for (int i = 0; i < this.codecInfo.length; i++) {
            VideoCodecInfo element = this.codecInfo[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public VideoCodecListUpdatedEvent mergeFrom(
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
              // Appends the consecutive repeated entries to the existing array.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
              // With no existing entries i is 0, so the copy below is skipped and new entries
              // start at slot 0.
              int i = this.codecInfo == null ? 0 : this.codecInfo.length;
              VideoCodecInfo[] newArray = new VideoCodecInfo[i + arrayLength];
              if (i != 0) {
                System.arraycopy(this.codecInfo, 0, newArray, 0, i);
              }
              // With a single tag-10 entry on the wire the array length is 1, so this loop runs
              // zero times and the read below fills slot 0 alone.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new VideoCodecInfo();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new VideoCodecInfo();
              input.readMessage(newArray[i]);
              // Assigned only after every entry is read, so a failure mid-run keeps the old list.
              this.codecInfo = newArray;
              break;
            }
          }
        }
      }

      public static VideoCodecListUpdatedEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VideoCodecListUpdatedEvent(), data);
      }

      public static VideoCodecListUpdatedEvent parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new VideoCodecListUpdatedEvent().mergeFrom(input);
      }
    }

    private static volatile VideoEvents[] _emptyArray;
    public static VideoEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Written on every call as field 1, even when 0, before either event.
     */
    public int phoneHandle;

    /**
     * Null means the device-list event is absent; mergeFrom creates it on first sight of tag 18.
     */
    public VideoDeviceListUpdatedEvent videoDeviceListUpdated;

    /**
     * Null means the codec-list event is absent; mergeFrom creates it on first sight of tag 26.
     */
    public VideoCodecListUpdatedEvent videoCodecListUpdated;

    public VideoEvents() {
      clear();
    }

    /**
     * Nulls both events so a reused instance sends only the events set after the reset.
     */
    public VideoEvents clear() {
      phoneHandle = 0;
      videoDeviceListUpdated = null;
      videoCodecListUpdated = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes phoneHandle first, then each non-null event as a length-delimited sub-message whose
     * prefix is the event's cached size; for phoneHandle 1 and an empty device-list event the
     * bytes are tag 8, 1, tag 18, 0, four in all.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, phoneHandle);
      if (this.videoDeviceListUpdated != null) {
        output.writeMessage(2, videoDeviceListUpdated);
      }
      if (this.videoCodecListUpdated != null) {
        output.writeMessage(3, videoCodecListUpdated);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo; computeMessageSize for an event covers its tag, its length varint and its
     * content, so an event with no entries adds 1 + 1 + 0 = 2.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.videoDeviceListUpdated != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, videoDeviceListUpdated);
      }
      if (this.videoCodecListUpdated != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, videoCodecListUpdated);
      }
      return size;
    }

    @Override
    public VideoEvents mergeFrom(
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
            this.phoneHandle = input.readInt32();
            break;
          }
          // Tag 18 is field 2, length-delimited; an existing instance is reused, so a second
          // occurrence merges into the first, and since that event appends its entries the second
          // device list is added after the first.
          case 18: {
            if (this.videoDeviceListUpdated == null) {
              this.videoDeviceListUpdated = new VideoDeviceListUpdatedEvent();
            }
            input.readMessage(this.videoDeviceListUpdated);
            break;
          }
          // Tag 26 = 3 << 3 | 2; the same reuse-and-merge rule applies, so codec lists from
          // repeated occurrences are concatenated.
          case 26: {
            if (this.videoCodecListUpdated == null) {
              this.videoCodecListUpdated = new VideoCodecListUpdatedEvent();
            }
            input.readMessage(this.videoCodecListUpdated);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete VideoEvents message from the array, starting with both events null.
     */
    public static VideoEvents parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoEvents(), data);
    }

    public static VideoEvents parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new VideoEvents().mergeFrom(input);
    }
  }

  /**
   * Command envelope for one phone handle: phoneHandle plus optional command sub-messages in
   * fields 2 to 24, each null when absent; every non-null one is written, and nothing here limits
   * how many are set at once, so one message can carry several commands.
   */
  final class VideoApi extends MessageNano {
    /**
     * Single int field recvVideoStreamId, always written, so the encoded size is 2 bytes for ids 0
     * to 127 and 3 bytes for ids 128 to 16383, e.g. 3 for id 300.
     */
    public static final class RequestKeyFrame extends MessageNano {
      private static volatile RequestKeyFrame[] _emptyArray;
      public static RequestKeyFrame[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RequestKeyFrame[0];
            }
          }
        }
        return _emptyArray;
      }

      public int recvVideoStreamId;

      public RequestKeyFrame() {
        clear();
      }

      public RequestKeyFrame clear() {
        recvVideoStreamId = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, recvVideoStreamId);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, recvVideoStreamId);
        return size;
      }

      /**
       * Tag 8 is field 1 as a varint; any other tag is skipped, and a repeated tag 8 leaves the
       * last id.
       */
      @Override
      public RequestKeyFrame mergeFrom(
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
              this.recvVideoStreamId = input.readInt32();
              break;
            }
          }
        }
      }

      public static RequestKeyFrame parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RequestKeyFrame(), data);
      }

      public static RequestKeyFrame parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new RequestKeyFrame().mergeFrom(input);
      }
    }

    /**
     * Both stream ids are always written, field 1 then field 2; ConnectVideoStreams has the same
     * layout, so the same bytes parse as either type and only the enclosing VideoApi field number,
     * 22 or 23, tells them apart.
     */
    public static final class DisconnectVideoStreams extends MessageNano {
      private static volatile DisconnectVideoStreams[] _emptyArray;
      public static DisconnectVideoStreams[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new DisconnectVideoStreams[0];
            }
          }
        }
        return _emptyArray;
      }

      public int recvVideoStreamId;

      public int sendVideoStreamId;

      public DisconnectVideoStreams() {
        clear();
      }

      public DisconnectVideoStreams clear() {
        recvVideoStreamId = 0;
        sendVideoStreamId = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * For recv id 1 and send id 2 the bytes are tag 8, 1, tag 16, 2: four bytes.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, recvVideoStreamId);
        output.writeInt32(2, sendVideoStreamId);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, recvVideoStreamId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, sendVideoStreamId);
        return size;
      }

      @Override
      public DisconnectVideoStreams mergeFrom(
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
            // Tag 8 is field 1 and tag 16 is field 2 (2 << 3), both varints.
            case 8: {
              this.recvVideoStreamId = input.readInt32();
              break;
            }
            case 16: {
              this.sendVideoStreamId = input.readInt32();
              break;
            }
          }
        }
      }

      public static DisconnectVideoStreams parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DisconnectVideoStreams(), data);
      }

      public static DisconnectVideoStreams parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new DisconnectVideoStreams().mergeFrom(input);
      }
    }

    /**
     * Carries the same two always-written stream ids as DisconnectVideoStreams; it is sent as
     * VideoApi field 22 under tag 178.
     */
    public static final class ConnectVideoStreams extends MessageNano {
      private static volatile ConnectVideoStreams[] _emptyArray;
      public static ConnectVideoStreams[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConnectVideoStreams[0];
            }
          }
        }
        return _emptyArray;
      }

      public int recvVideoStreamId;

      public int sendVideoStreamId;

      public ConnectVideoStreams() {
        clear();
      }

      public ConnectVideoStreams clear() {
        recvVideoStreamId = 0;
        sendVideoStreamId = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, recvVideoStreamId);
        output.writeInt32(2, sendVideoStreamId);
        super.writeTo(output);
      }

      /**
       * Each id adds 1 tag byte plus 1 to 5 varint bytes for non-negative values, so the total is
       * between 4 and 12 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, recvVideoStreamId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, sendVideoStreamId);
        return size;
      }

      @Override
      public ConnectVideoStreams mergeFrom(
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
              this.recvVideoStreamId = input.readInt32();
              break;
            }
            case 16: {
              this.sendVideoStreamId = input.readInt32();
              break;
            }
          }
        }
      }

      public static ConnectVideoStreams parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConnectVideoStreams(), data);
      }

      public static ConnectVideoStreams parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new ConnectVideoStreams().mergeFrom(input);
      }
    }

    /**
     * Wraps an optional H264Config as field 1; null leaves the field out entirely, which differs
     * on the wire from sending an H264Config whose flag is false.
     */
    public static final class SetCodecConfig extends MessageNano {
      private static volatile SetCodecConfig[] _emptyArray;
      public static SetCodecConfig[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecConfig[0];
            }
          }
        }
        return _emptyArray;
      }

      public H264Config h264Config;

      public SetCodecConfig() {
        clear();
      }

      public SetCodecConfig clear() {
        h264Config = null;
        cachedSize = -1;
        return this;
      }

      /**
       * When present, the nested H264Config always writes its flag, so field 1 takes four bytes:
       * tag 10, length 2, then tag 8 and the flag byte.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        if (this.h264Config != null) {
          output.writeMessage(1, h264Config);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.h264Config != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, h264Config);
        }
        return size;
      }

      @Override
      public SetCodecConfig mergeFrom(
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
            // Reuses an existing H264Config so repeated occurrences merge; because
            // H264Config.clear() sets the flag true, a newly created one stays true unless the
            // nested bytes carry tag 8 with 0.
            case 10: {
              if (this.h264Config == null) {
                this.h264Config = new H264Config();
              }
              input.readMessage(this.h264Config);
              break;
            }
          }
        }
      }

      public static SetCodecConfig parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecConfig(), data);
      }

      public static SetCodecConfig parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetCodecConfig().mergeFrom(input);
      }
    }

    /**
     * Pairs a codecId with a payloadType, both plain int32 values always written as fields 1 and
     * 2, with no range check on either side.
     */
    public static final class SetCodecPayloadType extends MessageNano {
      private static volatile SetCodecPayloadType[] _emptyArray;
      public static SetCodecPayloadType[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecPayloadType[0];
            }
          }
        }
        return _emptyArray;
      }

      public int codecId;

      public int payloadType;

      public SetCodecPayloadType() {
        clear();
      }

      public SetCodecPayloadType clear() {
        codecId = 0;
        payloadType = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, codecId);
        output.writeInt32(2, payloadType);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, codecId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, payloadType);
        return size;
      }

      @Override
      public SetCodecPayloadType mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            case 16: {
              this.payloadType = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetCodecPayloadType parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecPayloadType(), data);
      }

      public static SetCodecPayloadType parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetCodecPayloadType().mergeFrom(input);
      }
    }

    /**
     * orientation defaults to 1, the Default entry, not 0, and is always written; a reader
     * receiving 0 or any value outside 1 to 3 keeps the default 1 it got from clear().
     */
    public static final class SetCaptureImageOrientation extends MessageNano {
      private static volatile SetCaptureImageOrientation[] _emptyArray;
      public static SetCaptureImageOrientation[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCaptureImageOrientation[0];
            }
          }
        }
        return _emptyArray;
      }

      public int orientation;

      public SetCaptureImageOrientation() {
        clear();
      }

      public SetCaptureImageOrientation clear() {
        // A parsed message with no field 1 also ends up with 1 here, because the constructor calls
        // clear() before mergeFrom runs.
        orientation = 1;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // Written even at its default of 1, so the message is always 2 bytes: tag 8 and a value
        // from 1 to 3.
        output.writeInt32(1, orientation);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, orientation);
        return size;
      }

      @Override
      public SetCaptureImageOrientation mergeFrom(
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
              // Values outside the image orientation enum are ignored.
              int rawValue = input.readInt32();
              switch (rawValue) {
                case VideoImageOrientation_Default:
                case VideoImageOrientation_Portrait:
                case VideoImageOrientation_Landscape:
                  this.orientation = rawValue;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetCaptureImageOrientation parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCaptureImageOrientation(), data);
      }

      public static SetCaptureImageOrientation parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetCaptureImageOrientation().mergeFrom(input);
      }
    }

    /**
     * Carries a single int32 mediaDscp, always written; a negative value is encoded as a ten-byte
     * varint under int32 rules, making the message 11 bytes instead of 2.
     */
    public static final class SetVideoDscp extends MessageNano {
      private static volatile SetVideoDscp[] _emptyArray;
      public static SetVideoDscp[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetVideoDscp[0];
            }
          }
        }
        return _emptyArray;
      }

      public int mediaDscp;

      public SetVideoDscp() {
        clear();
      }

      public SetVideoDscp clear() {
        mediaDscp = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, mediaDscp);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, mediaDscp);
        return size;
      }

      @Override
      public SetVideoDscp mergeFrom(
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
              this.mediaDscp = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetVideoDscp parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetVideoDscp(), data);
      }

      public static SetVideoDscp parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetVideoDscp().mergeFrom(input);
      }
    }

    /**
     * enabled is written even when false, so the message is always 2 bytes: tag 8 followed by 0 or
     * 1.
     */
    public static final class SetVideoApiEnabled extends MessageNano {
      private static volatile SetVideoApiEnabled[] _emptyArray;
      public static SetVideoApiEnabled[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetVideoApiEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public boolean enabled;

      public SetVideoApiEnabled() {
        clear();
      }

      public SetVideoApiEnabled clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeBool(1, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        return size;
      }

      @Override
      public SetVideoApiEnabled mergeFrom(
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
              // readBool maps any nonzero varint to true, so a sender's 5 reads as enabled.
              this.enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetVideoApiEnabled parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetVideoApiEnabled(), data);
      }

      public static SetVideoApiEnabled parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetVideoApiEnabled().mergeFrom(input);
      }
    }

    /**
     * Same 2-byte layout as SetVideoApiEnabled; only the enclosing VideoApi field, 17 here versus
     * 13, distinguishes the two on the wire.
     */
    public static final class SetVideoMute extends MessageNano {
      private static volatile SetVideoMute[] _emptyArray;
      public static SetVideoMute[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetVideoMute[0];
            }
          }
        }
        return _emptyArray;
      }

      public boolean enabled;

      public SetVideoMute() {
        clear();
      }

      public SetVideoMute clear() {
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeBool(1, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        return size;
      }

      @Override
      public SetVideoMute mergeFrom(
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
              this.enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetVideoMute parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetVideoMute(), data);
      }

      public static SetVideoMute parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetVideoMute().mergeFrom(input);
      }
    }

    /**
     * codecId and enabled are both always written, so the message is 4 bytes for codec ids 0 to
     * 127; SetCodecEncodingHardwareAccelerationEnabled and SetCodecEnabled share this exact
     * layout, and VideoApi fields 20, 16 and 11 select which one is meant.
     */
    public static final class SetCodecDecodingHardwareAccelerationEnabled extends MessageNano {
      private static volatile SetCodecDecodingHardwareAccelerationEnabled[] _emptyArray;
      public static SetCodecDecodingHardwareAccelerationEnabled[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecDecodingHardwareAccelerationEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public int codecId;

      public boolean enabled;

      public SetCodecDecodingHardwareAccelerationEnabled() {
        clear();
      }

      public SetCodecDecodingHardwareAccelerationEnabled clear() {
        codecId = 0;
        enabled = false;
        cachedSize = -1;
        return this;
      }

      /**
       * For codecId 2 and enabled true the bytes are tag 8, 2, tag 16, 1.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, codecId);
        output.writeBool(2, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, codecId);
        size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
        return size;
      }

      @Override
      public SetCodecDecodingHardwareAccelerationEnabled mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            case 16: {
              this.enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetCodecDecodingHardwareAccelerationEnabled parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecDecodingHardwareAccelerationEnabled(), data);
      }

      public static SetCodecDecodingHardwareAccelerationEnabled parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetCodecDecodingHardwareAccelerationEnabled().mergeFrom(input);
      }
    }

    /**
     * Same codecId-plus-flag layout as SetCodecDecodingHardwareAccelerationEnabled, sent as
     * VideoApi field 16, whose tag 130 needs two varint bytes.
     */
    public static final class SetCodecEncodingHardwareAccelerationEnabled extends MessageNano {
      private static volatile SetCodecEncodingHardwareAccelerationEnabled[] _emptyArray;
      public static SetCodecEncodingHardwareAccelerationEnabled[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecEncodingHardwareAccelerationEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public int codecId;

      public boolean enabled;

      public SetCodecEncodingHardwareAccelerationEnabled() {
        clear();
      }

      public SetCodecEncodingHardwareAccelerationEnabled clear() {
        codecId = 0;
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, codecId);
        output.writeBool(2, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, codecId);
        size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
        return size;
      }

      @Override
      public SetCodecEncodingHardwareAccelerationEnabled mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            case 16: {
              this.enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetCodecEncodingHardwareAccelerationEnabled parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecEncodingHardwareAccelerationEnabled(), data);
      }

      public static SetCodecEncodingHardwareAccelerationEnabled parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetCodecEncodingHardwareAccelerationEnabled().mergeFrom(input);
      }
    }

    /**
     * Two int32 fields, codecId and priority, both always written and stored from the wire as
     * read; a repeated tag keeps the last value.
     */
    public static final class SetCodecPriority extends MessageNano {
      private static volatile SetCodecPriority[] _emptyArray;
      public static SetCodecPriority[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecPriority[0];
            }
          }
        }
        return _emptyArray;
      }

      public int codecId;

      public int priority;

      public SetCodecPriority() {
        clear();
      }

      public SetCodecPriority clear() {
        codecId = 0;
        priority = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, codecId);
        output.writeInt32(2, priority);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, codecId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, priority);
        return size;
      }

      @Override
      public SetCodecPriority mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            case 16: {
              this.priority = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetCodecPriority parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecPriority(), data);
      }

      public static SetCodecPriority parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetCodecPriority().mergeFrom(input);
      }
    }

    /**
     * codecId plus an enabled flag, both always written; sent as VideoApi field 11 under tag 90.
     */
    public static final class SetCodecEnabled extends MessageNano {
      private static volatile SetCodecEnabled[] _emptyArray;
      public static SetCodecEnabled[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCodecEnabled[0];
            }
          }
        }
        return _emptyArray;
      }

      public int codecId;

      public boolean enabled;

      public SetCodecEnabled() {
        clear();
      }

      public SetCodecEnabled clear() {
        codecId = 0;
        enabled = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, codecId);
        output.writeBool(2, enabled);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, codecId);
        size += CodedOutputByteBufferNano.computeBoolSize(2, enabled);
        return size;
      }

      @Override
      public SetCodecEnabled mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            case 16: {
              this.enabled = input.readBool();
              break;
            }
          }
        }
      }

      public static SetCodecEnabled parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCodecEnabled(), data);
      }

      public static SetCodecEnabled parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetCodecEnabled().mergeFrom(input);
      }
    }

    /**
     * Has no fields: writeTo and computeSerializedSize are inherited from MessageNano and
     * contribute nothing, so as VideoApi field 10 it costs only tag 82 and a zero length byte, and
     * mergeFrom skips every field it meets.
     */
    public static final class QueryCodecList extends MessageNano {
      private static volatile QueryCodecList[] _emptyArray;
      public static QueryCodecList[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new QueryCodecList[0];
            }
          }
        }
        return _emptyArray;
      }

      public QueryCodecList() {
        clear();
      }

      public QueryCodecList clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public QueryCodecList mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        while (true) {
          int tag = input.readTag();
          // Only end-of-input and unknown tags exist for this type, so any field on the wire is
          // skipped and has no effect.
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

      public static QueryCodecList parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryCodecList(), data);
      }

      public static QueryCodecList parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new QueryCodecList().mergeFrom(input);
      }
    }

    /**
     * Pairs a codecId with a resolution; resolution defaults to 1, the Low entry, and is always
     * written, while values read from the wire outside 1 to 6 are dropped, so a raw 7 leaves the
     * previous value.
     */
    public static final class SetPreferredResolution extends MessageNano {
      private static volatile SetPreferredResolution[] _emptyArray;
      public static SetPreferredResolution[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetPreferredResolution[0];
            }
          }
        }
        return _emptyArray;
      }

      public int codecId;

      public int resolution;

      public SetPreferredResolution() {
        clear();
      }

      public SetPreferredResolution clear() {
        codecId = 0;
        // Starts at 1 rather than 0 because 0 is not an accepted resolution; a parsed message
        // without field 2 reports Low.
        resolution = 1;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, codecId);
        output.writeInt32(2, resolution);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, codecId);
        size += CodedOutputByteBufferNano.computeInt32Size(2, resolution);
        return size;
      }

      @Override
      public SetPreferredResolution mergeFrom(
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
              this.codecId = input.readInt32();
              break;
            }
            case 16: {
              // Values outside the capture resolution enum are ignored.
              int rawValue = input.readInt32();
              switch (rawValue) {
                case VideoCaptureResolution_Low:
                case VideoCaptureResolution_Standard:
                case VideoCaptureResolution_High:
                case VideoCaptureResolution_HD_1280x720p:
                case VideoCaptureResolution_HD_1920x1080p:
                case VideoCaptureResolution_MaxSupported:
                  this.resolution = rawValue;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetPreferredResolution parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetPreferredResolution(), data);
      }

      public static SetPreferredResolution parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetPreferredResolution().mergeFrom(input);
      }
    }

    /**
     * orientation defaults to 0, the VideoOrientation_0 entry, and unlike
     * VideoDeviceInfo.orientation is written even when 0, so the message is never empty on the
     * wire.
     */
    public static final class SetCaptureDeviceOrientation extends MessageNano {
      private static volatile SetCaptureDeviceOrientation[] _emptyArray;
      public static SetCaptureDeviceOrientation[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCaptureDeviceOrientation[0];
            }
          }
        }
        return _emptyArray;
      }

      public int orientation;

      public SetCaptureDeviceOrientation() {
        clear();
      }

      public SetCaptureDeviceOrientation clear() {
        orientation = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        // A value of 270 needs two varint bytes, so the message is 3 bytes for 180 or 270 and 2
        // bytes for 0 or 90.
        output.writeInt32(1, orientation);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, orientation);
        return size;
      }

      @Override
      public SetCaptureDeviceOrientation mergeFrom(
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
              // Values outside the orientation enum are ignored.
              int rawValue = input.readInt32();
              switch (rawValue) {
                case VideoOrientation_0:
                case VideoOrientation_90:
                case VideoOrientation_180:
                case VideoOrientation_270:
                  this.orientation = rawValue;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetCaptureDeviceOrientation parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCaptureDeviceOrientation(), data);
      }

      public static SetCaptureDeviceOrientation parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetCaptureDeviceOrientation().mergeFrom(input);
      }
    }

    /**
     * Same resolution rules as SetPreferredResolution without a codec id: default 1, always
     * written, and wire values outside 1 to 6 ignored.
     */
    public static final class SetLocalVideoPreviewResolution extends MessageNano {
      private static volatile SetLocalVideoPreviewResolution[] _emptyArray;
      public static SetLocalVideoPreviewResolution[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetLocalVideoPreviewResolution[0];
            }
          }
        }
        return _emptyArray;
      }

      public int resolution;

      public SetLocalVideoPreviewResolution() {
        clear();
      }

      public SetLocalVideoPreviewResolution clear() {
        resolution = 1;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, resolution);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, resolution);
        return size;
      }

      @Override
      public SetLocalVideoPreviewResolution mergeFrom(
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
              // Values outside the capture resolution enum are ignored.
              int rawValue = input.readInt32();
              switch (rawValue) {
                case VideoCaptureResolution_Low:
                case VideoCaptureResolution_Standard:
                case VideoCaptureResolution_High:
                case VideoCaptureResolution_HD_1280x720p:
                case VideoCaptureResolution_HD_1920x1080p:
                case VideoCaptureResolution_MaxSupported:
                  this.resolution = rawValue;
                  break;
              }
              break;
            }
          }
        }
      }

      public static SetLocalVideoPreviewResolution parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetLocalVideoPreviewResolution(), data);
      }

      public static SetLocalVideoPreviewResolution parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetLocalVideoPreviewResolution().mergeFrom(input);
      }
    }

    /**
     * deviceId is a plain int32 always written as field 1 and stored as read; it is sent as
     * VideoApi field 7.
     */
    public static final class SetCaptureDevice extends MessageNano {
      private static volatile SetCaptureDevice[] _emptyArray;
      public static SetCaptureDevice[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetCaptureDevice[0];
            }
          }
        }
        return _emptyArray;
      }

      public int deviceId;

      public SetCaptureDevice() {
        clear();
      }

      public SetCaptureDevice clear() {
        deviceId = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, deviceId);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, deviceId);
        return size;
      }

      @Override
      public SetCaptureDevice mergeFrom(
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
              this.deviceId = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetCaptureDevice parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetCaptureDevice(), data);
      }

      public static SetCaptureDevice parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetCaptureDevice().mergeFrom(input);
      }
    }

    /**
     * Carries no data, so only whether VideoApi.stopCapture is non-null shows on the wire, as tag
     * 50 (6 << 3 | 2) followed by a zero length.
     */
    public static final class StopCapture extends MessageNano {
      private static volatile StopCapture[] _emptyArray;
      public static StopCapture[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StopCapture[0];
            }
          }
        }
        return _emptyArray;
      }

      public StopCapture() {
        clear();
      }

      public StopCapture clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Every field that arrives is skipped; the message body is expected to be empty but other
       * content does not cause an error.
       */
      @Override
      public StopCapture mergeFrom(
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

      public static StopCapture parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StopCapture(), data);
      }

      public static StopCapture parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new StopCapture().mergeFrom(input);
      }
    }

    /**
     * Carries no data; a non-null VideoApi.startCapture appears on the wire as tag 42 (5 << 3 | 2)
     * and a zero length, two bytes.
     */
    public static final class StartCapture extends MessageNano {
      private static volatile StartCapture[] _emptyArray;
      public static StartCapture[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new StartCapture[0];
            }
          }
        }
        return _emptyArray;
      }

      public StartCapture() {
        clear();
      }

      public StartCapture clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public StartCapture mergeFrom(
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

      public static StartCapture parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StartCapture(), data);
      }

      public static StartCapture parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new StartCapture().mergeFrom(input);
      }
    }

    /**
     * surfaceHandle is an int32 always written as field 1; sent as VideoApi field 4.
     */
    public static final class SetLocalVideoRenderTarget extends MessageNano {
      private static volatile SetLocalVideoRenderTarget[] _emptyArray;
      public static SetLocalVideoRenderTarget[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetLocalVideoRenderTarget[0];
            }
          }
        }
        return _emptyArray;
      }

      public int surfaceHandle;

      public SetLocalVideoRenderTarget() {
        clear();
      }

      public SetLocalVideoRenderTarget clear() {
        surfaceHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, surfaceHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, surfaceHandle);
        return size;
      }

      @Override
      public SetLocalVideoRenderTarget mergeFrom(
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
              this.surfaceHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetLocalVideoRenderTarget parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetLocalVideoRenderTarget(), data);
      }

      public static SetLocalVideoRenderTarget parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetLocalVideoRenderTarget().mergeFrom(input);
      }
    }

    /**
     * Same layout as SetLocalVideoRenderTarget; the enclosing VideoApi field, 3 here versus 4, is
     * all that distinguishes the two.
     */
    public static final class SetIncomingVideoRenderTarget extends MessageNano {
      private static volatile SetIncomingVideoRenderTarget[] _emptyArray;
      public static SetIncomingVideoRenderTarget[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetIncomingVideoRenderTarget[0];
            }
          }
        }
        return _emptyArray;
      }

      public int surfaceHandle;

      public SetIncomingVideoRenderTarget() {
        clear();
      }

      public SetIncomingVideoRenderTarget clear() {
        surfaceHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
        output.writeInt32(1, surfaceHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, surfaceHandle);
        return size;
      }

      @Override
      public SetIncomingVideoRenderTarget mergeFrom(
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
              this.surfaceHandle = input.readInt32();
              break;
            }
          }
        }
      }

      public static SetIncomingVideoRenderTarget parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetIncomingVideoRenderTarget(), data);
      }

      public static SetIncomingVideoRenderTarget parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new SetIncomingVideoRenderTarget().mergeFrom(input);
      }
    }

    /**
     * Carries no data; a non-null VideoApi.queryDeviceList appears as tag 18 and a zero length.
     */
    public static final class QueryDeviceList extends MessageNano {
      private static volatile QueryDeviceList[] _emptyArray;
      public static QueryDeviceList[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new QueryDeviceList[0];
            }
          }
        }
        return _emptyArray;
      }

      public QueryDeviceList() {
        clear();
      }

      public QueryDeviceList clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public QueryDeviceList mergeFrom(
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

      public static QueryDeviceList parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new QueryDeviceList(), data);
      }

      public static QueryDeviceList parseFrom(
          CodedInputByteBufferNano input)
          throws IOException {
        return new QueryDeviceList().mergeFrom(input);
      }
    }

    private static volatile VideoApi[] _emptyArray;
    public static VideoApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoApi[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Always written first as field 1, even when 0, before any command.
     */
    public int phoneHandle;

    /**
     * Each command field below is null when absent; the declaration order matches the field
     * numbers 2 to 24 used in writeTo and mergeFrom.
     */
    public QueryDeviceList queryDeviceList;

    public SetIncomingVideoRenderTarget setIncomingVideoRenderTarget;

    public SetLocalVideoRenderTarget setLocalVideoRenderTarget;

    public StartCapture startCapture;

    public StopCapture stopCapture;

    public SetCaptureDevice setCaptureDevice;

    public SetCaptureDeviceOrientation setCaptureDeviceOrientation;

    public SetPreferredResolution setPreferredResolution;

    public QueryCodecList queryCodecList;

    public SetCodecEnabled setCodecEnabled;

    public SetCodecPriority setCodecPriority;

    public SetVideoApiEnabled setVideoApiEnabled;

    public SetVideoDscp setVideoDscp;

    public SetLocalVideoPreviewResolution setLocalVideoPreviewResolution;

    public SetCodecEncodingHardwareAccelerationEnabled setCodecEncodingHardwareAccelerationEnabled;

    public SetVideoMute setVideoMute;

    public SetCaptureImageOrientation setCaptureImageOrientation;

    public SetCodecPayloadType setCodecPayloadType;

    public SetCodecDecodingHardwareAccelerationEnabled setCodecDecodingHardwareAccelerationEnabled;

    public SetCodecConfig setCodecConfig;

    public ConnectVideoStreams connectVideoStreams;

    public DisconnectVideoStreams disconnectVideoStreams;

    public RequestKeyFrame requestKeyFrame;

    public VideoApi() {
      clear();
    }

    /**
     * Nulls every command so a reused instance sends only the commands set after the reset; the
     * previous sub-message objects are dropped, not cleared.
     */
    public VideoApi clear() {
      phoneHandle = 0;
      queryDeviceList = null;
      setIncomingVideoRenderTarget = null;
      setLocalVideoRenderTarget = null;
      startCapture = null;
      stopCapture = null;
      setCaptureDevice = null;
      setCaptureDeviceOrientation = null;
      setPreferredResolution = null;
      queryCodecList = null;
      setCodecEnabled = null;
      setCodecPriority = null;
      setVideoApiEnabled = null;
      setVideoDscp = null;
      setLocalVideoPreviewResolution = null;
      setCodecEncodingHardwareAccelerationEnabled = null;
      setVideoMute = null;
      setCaptureImageOrientation = null;
      setCodecPayloadType = null;
      setCodecDecodingHardwareAccelerationEnabled = null;
      setCodecConfig = null;
      connectVideoStreams = null;
      disconnectVideoStreams = null;
      requestKeyFrame = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Example: phoneHandle 3 with only startCapture set writes tag 8, 3, then tag 42 and length 0,
     * four bytes; commands always go out in field-number order regardless of the order the caller
     * set them.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      output.writeInt32(1, phoneHandle);
      if (this.queryDeviceList != null) {
        output.writeMessage(2, queryDeviceList);
      }
      if (this.setIncomingVideoRenderTarget != null) {
        output.writeMessage(3, setIncomingVideoRenderTarget);
      }
      if (this.setLocalVideoRenderTarget != null) {
        output.writeMessage(4, setLocalVideoRenderTarget);
      }
      if (this.startCapture != null) {
        output.writeMessage(5, startCapture);
      }
      if (this.stopCapture != null) {
        output.writeMessage(6, stopCapture);
      }
      if (this.setCaptureDevice != null) {
        output.writeMessage(7, setCaptureDevice);
      }
      if (this.setCaptureDeviceOrientation != null) {
        output.writeMessage(8, setCaptureDeviceOrientation);
      }
      if (this.setPreferredResolution != null) {
        output.writeMessage(9, setPreferredResolution);
      }
      if (this.queryCodecList != null) {
        output.writeMessage(10, queryCodecList);
      }
      if (this.setCodecEnabled != null) {
        output.writeMessage(11, setCodecEnabled);
      }
      if (this.setCodecPriority != null) {
        output.writeMessage(12, setCodecPriority);
      }
      if (this.setVideoApiEnabled != null) {
        output.writeMessage(13, setVideoApiEnabled);
      }
      if (this.setVideoDscp != null) {
        output.writeMessage(14, setVideoDscp);
      }
      if (this.setLocalVideoPreviewResolution != null) {
        output.writeMessage(15, setLocalVideoPreviewResolution);
      }
      // From field 16 on the tag no longer fits in one varint byte: 16 << 3 | 2 = 130 takes two
      // bytes, so each of these fields costs one byte more than fields 2 to 15.
      if (this.setCodecEncodingHardwareAccelerationEnabled != null) {
        output.writeMessage(16, setCodecEncodingHardwareAccelerationEnabled);
      }
      if (this.setVideoMute != null) {
        output.writeMessage(17, setVideoMute);
      }
      if (this.setCaptureImageOrientation != null) {
        output.writeMessage(18, setCaptureImageOrientation);
      }
      if (this.setCodecPayloadType != null) {
        output.writeMessage(19, setCodecPayloadType);
      }
      if (this.setCodecDecodingHardwareAccelerationEnabled != null) {
        output.writeMessage(20, setCodecDecodingHardwareAccelerationEnabled);
      }
      if (this.setCodecConfig != null) {
        output.writeMessage(21, setCodecConfig);
      }
      if (this.connectVideoStreams != null) {
        output.writeMessage(22, connectVideoStreams);
      }
      if (this.disconnectVideoStreams != null) {
        output.writeMessage(23, disconnectVideoStreams);
      }
      if (this.requestKeyFrame != null) {
        output.writeMessage(24, requestKeyFrame);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo; computeMessageSize adds tag size, length-prefix size and the sub-message's
     * own size, e.g. 1 + 1 + 0 = 2 for an empty startCapture and 2 + 1 + 2 = 5 for a
     * requestKeyFrame with id 5.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.queryDeviceList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, queryDeviceList);
      }
      if (this.setIncomingVideoRenderTarget != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, setIncomingVideoRenderTarget);
      }
      if (this.setLocalVideoRenderTarget != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, setLocalVideoRenderTarget);
      }
      if (this.startCapture != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, startCapture);
      }
      if (this.stopCapture != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, stopCapture);
      }
      if (this.setCaptureDevice != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, setCaptureDevice);
      }
      if (this.setCaptureDeviceOrientation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, setCaptureDeviceOrientation);
      }
      if (this.setPreferredResolution != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, setPreferredResolution);
      }
      if (this.queryCodecList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, queryCodecList);
      }
      if (this.setCodecEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, setCodecEnabled);
      }
      if (this.setCodecPriority != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, setCodecPriority);
      }
      if (this.setVideoApiEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, setVideoApiEnabled);
      }
      if (this.setVideoDscp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, setVideoDscp);
      }
      if (this.setLocalVideoPreviewResolution != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, setLocalVideoPreviewResolution);
      }
      if (this.setCodecEncodingHardwareAccelerationEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, setCodecEncodingHardwareAccelerationEnabled);
      }
      if (this.setVideoMute != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, setVideoMute);
      }
      if (this.setCaptureImageOrientation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, setCaptureImageOrientation);
      }
      if (this.setCodecPayloadType != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(19, setCodecPayloadType);
      }
      if (this.setCodecDecodingHardwareAccelerationEnabled != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, setCodecDecodingHardwareAccelerationEnabled);
      }
      if (this.setCodecConfig != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(21, setCodecConfig);
      }
      if (this.connectVideoStreams != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(22, connectVideoStreams);
      }
      if (this.disconnectVideoStreams != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(23, disconnectVideoStreams);
      }
      if (this.requestKeyFrame != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(24, requestKeyFrame);
      }
      return size;
    }

    /**
     * Each case maps a length-delimited tag back to a field: tag = field << 3 | 2, so 18 is field
     * 2 and 194 is field 24; a sub-message that appears twice merges into the same instance
     * instead of replacing it.
     */
    @Override
    public VideoApi mergeFrom(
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
            // Tag 8 is field 1 as a varint; it can appear anywhere among the commands and the last
            // occurrence wins.
            this.phoneHandle = input.readInt32();
            break;
          }
          case 18: {
            if (this.queryDeviceList == null) {
              this.queryDeviceList = new QueryDeviceList();
            }
            input.readMessage(this.queryDeviceList);
            break;
          }
          case 26: {
            if (this.setIncomingVideoRenderTarget == null) {
              this.setIncomingVideoRenderTarget = new SetIncomingVideoRenderTarget();
            }
            input.readMessage(this.setIncomingVideoRenderTarget);
            break;
          }
          case 34: {
            if (this.setLocalVideoRenderTarget == null) {
              this.setLocalVideoRenderTarget = new SetLocalVideoRenderTarget();
            }
            input.readMessage(this.setLocalVideoRenderTarget);
            break;
          }
          case 42: {
            if (this.startCapture == null) {
              this.startCapture = new StartCapture();
            }
            input.readMessage(this.startCapture);
            break;
          }
          case 50: {
            if (this.stopCapture == null) {
              this.stopCapture = new StopCapture();
            }
            input.readMessage(this.stopCapture);
            break;
          }
          case 58: {
            if (this.setCaptureDevice == null) {
              this.setCaptureDevice = new SetCaptureDevice();
            }
            input.readMessage(this.setCaptureDevice);
            break;
          }
          case 66: {
            if (this.setCaptureDeviceOrientation == null) {
              this.setCaptureDeviceOrientation = new SetCaptureDeviceOrientation();
            }
            input.readMessage(this.setCaptureDeviceOrientation);
            break;
          }
          case 74: {
            if (this.setPreferredResolution == null) {
              this.setPreferredResolution = new SetPreferredResolution();
            }
            input.readMessage(this.setPreferredResolution);
            break;
          }
          case 82: {
            if (this.queryCodecList == null) {
              this.queryCodecList = new QueryCodecList();
            }
            input.readMessage(this.queryCodecList);
            break;
          }
          case 90: {
            if (this.setCodecEnabled == null) {
              this.setCodecEnabled = new SetCodecEnabled();
            }
            input.readMessage(this.setCodecEnabled);
            break;
          }
          case 98: {
            if (this.setCodecPriority == null) {
              this.setCodecPriority = new SetCodecPriority();
            }
            input.readMessage(this.setCodecPriority);
            break;
          }
          case 106: {
            if (this.setVideoApiEnabled == null) {
              this.setVideoApiEnabled = new SetVideoApiEnabled();
            }
            input.readMessage(this.setVideoApiEnabled);
            break;
          }
          case 114: {
            if (this.setVideoDscp == null) {
              this.setVideoDscp = new SetVideoDscp();
            }
            input.readMessage(this.setVideoDscp);
            break;
          }
          case 122: {
            if (this.setLocalVideoPreviewResolution == null) {
              this.setLocalVideoPreviewResolution = new SetLocalVideoPreviewResolution();
            }
            input.readMessage(this.setLocalVideoPreviewResolution);
            break;
          }
          // Tag 130 arrives from readTag as a single int even though it occupied two bytes on the
          // wire.
          case 130: {
            if (this.setCodecEncodingHardwareAccelerationEnabled == null) {
              this.setCodecEncodingHardwareAccelerationEnabled = new SetCodecEncodingHardwareAccelerationEnabled();
            }
            input.readMessage(this.setCodecEncodingHardwareAccelerationEnabled);
            break;
          }
          case 138: {
            if (this.setVideoMute == null) {
              this.setVideoMute = new SetVideoMute();
            }
            input.readMessage(this.setVideoMute);
            break;
          }
          case 146: {
            if (this.setCaptureImageOrientation == null) {
              this.setCaptureImageOrientation = new SetCaptureImageOrientation();
            }
            input.readMessage(this.setCaptureImageOrientation);
            break;
          }
          case 154: {
            if (this.setCodecPayloadType == null) {
              this.setCodecPayloadType = new SetCodecPayloadType();
            }
            input.readMessage(this.setCodecPayloadType);
            break;
          }
          case 162: {
            if (this.setCodecDecodingHardwareAccelerationEnabled == null) {
              this.setCodecDecodingHardwareAccelerationEnabled = new SetCodecDecodingHardwareAccelerationEnabled();
            }
            input.readMessage(this.setCodecDecodingHardwareAccelerationEnabled);
            break;
          }
          case 170: {
            if (this.setCodecConfig == null) {
              this.setCodecConfig = new SetCodecConfig();
            }
            input.readMessage(this.setCodecConfig);
            break;
          }
          case 178: {
            if (this.connectVideoStreams == null) {
              this.connectVideoStreams = new ConnectVideoStreams();
            }
            input.readMessage(this.connectVideoStreams);
            break;
          }
          case 186: {
            if (this.disconnectVideoStreams == null) {
              this.disconnectVideoStreams = new DisconnectVideoStreams();
            }
            input.readMessage(this.disconnectVideoStreams);
            break;
          }
          // Tag 194 = 24 << 3 | 2, the highest field number handled here; anything above it is
          // skipped as unknown.
          case 194: {
            if (this.requestKeyFrame == null) {
              this.requestKeyFrame = new RequestKeyFrame();
            }
            input.readMessage(this.requestKeyFrame);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete VideoApi message from the array, starting with every command null.
     */
    public static VideoApi parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoApi(), data);
    }

    public static VideoApi parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new VideoApi().mergeFrom(input);
    }
  }

  /**
   * Holds one bool, enableNonInterleavedMode, always written as tag 8 plus 0 or 1, so the encoded
   * size is always 2 bytes; SetCodecConfig carries it as field 1.
   */
  final class H264Config extends MessageNano {
    private static volatile H264Config[] _emptyArray;
    public static H264Config[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new H264Config[0];
          }
        }
      }
      return _emptyArray;
    }

    // Defaults to true after clear().
    public boolean enableNonInterleavedMode;

    public H264Config() {
      clear();
    }

    public H264Config clear() {
      // A parsed instance keeps this true unless the wire holds field 1 with value 0, because
      // mergeFrom overwrites only what it reads.
      enableNonInterleavedMode = true;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Written even at its default of true, so the receiving side does not depend on sharing the
      // same default.
      output.writeBool(1, enableNonInterleavedMode);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeBoolSize(1, enableNonInterleavedMode);
      return size;
    }

    @Override
    public H264Config mergeFrom(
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
            this.enableNonInterleavedMode = input.readBool();
            break;
          }
        }
      }
    }

    public static H264Config parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new H264Config(), data);
    }

    public static H264Config parseFrom(
        CodedInputByteBufferNano input)
        throws IOException {
      return new H264Config().mergeFrom(input);
    }
  }
}
