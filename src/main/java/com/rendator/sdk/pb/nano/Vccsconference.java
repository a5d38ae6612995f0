package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Conferences on a collaboration (VCCS) server.
 */
@SuppressWarnings("hiding")
public interface Vccsconference {

  @SuppressWarnings("hiding")
  final class ConferenceDetails extends MessageNano {
    private static volatile ConferenceDetails[] _emptyArray;
    public static ConferenceDetails[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ConferenceDetails[0];
          }
        }
      }
      return _emptyArray;
    }


    public ConferenceDetails() {
      clear();
    }

    public ConferenceDetails clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public ConferenceDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static ConferenceDetails parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConferenceDetails(), data);
    }

    public static ConferenceDetails parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ConferenceDetails().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ParticipantStatus extends MessageNano {
    private static volatile ParticipantStatus[] _emptyArray;
    public static ParticipantStatus[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ParticipantStatus[0];
          }
        }
      }
      return _emptyArray;
    }


    public ParticipantStatus() {
      clear();
    }

    public ParticipantStatus clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public ParticipantStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static ParticipantStatus parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ParticipantStatus(), data);
    }

    public static ParticipantStatus parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ParticipantStatus().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ScreenSharingInfo extends MessageNano {
    private static volatile ScreenSharingInfo[] _emptyArray;
    public static ScreenSharingInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ScreenSharingInfo[0];
          }
        }
      }
      return _emptyArray;
    }


    public ScreenSharingInfo() {
      clear();
    }

    public ScreenSharingInfo clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public ScreenSharingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static ScreenSharingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ScreenSharingInfo(), data);
    }

    public static ScreenSharingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ScreenSharingInfo().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class VideoLayout extends MessageNano {
    private static volatile VideoLayout[] _emptyArray;
    public static VideoLayout[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VideoLayout[0];
          }
        }
      }
      return _emptyArray;
    }


    public VideoLayout() {
      clear();
    }

    public VideoLayout clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public VideoLayout mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static VideoLayout parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VideoLayout(), data);
    }

    public static VideoLayout parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VideoLayout().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ConferenceListChange extends MessageNano {
    private static volatile ConferenceListChange[] _emptyArray;
    public static ConferenceListChange[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ConferenceListChange[0];
          }
        }
      }
      return _emptyArray;
    }


    public ConferenceListChange() {
      clear();
    }

    public ConferenceListChange clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public ConferenceListChange mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static ConferenceListChange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConferenceListChange(), data);
    }

    public static ConferenceListChange parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ConferenceListChange().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class ParticipantListChange extends MessageNano {
    private static volatile ParticipantListChange[] _emptyArray;
    public static ParticipantListChange[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new ParticipantListChange[0];
          }
        }
      }
      return _emptyArray;
    }


    public ParticipantListChange() {
      clear();
    }

    public ParticipantListChange clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public ParticipantListChange mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static ParticipantListChange parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ParticipantListChange(), data);
    }

    public static ParticipantListChange parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ParticipantListChange().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class VccsConferenceEvents extends MessageNano {
    private static volatile VccsConferenceEvents[] _emptyArray;
    public static VccsConferenceEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new VccsConferenceEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public VccsConferenceEvents() {
      clear();
    }

    public VccsConferenceEvents clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public VccsConferenceEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static VccsConferenceEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new VccsConferenceEvents(), data);
    }

    public static VccsConferenceEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new VccsConferenceEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class OnSubscribe extends MessageNano {
      private static volatile OnSubscribe[] _emptyArray;
      public static OnSubscribe[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSubscribe[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnSubscribe() {
        clear();
      }

      public OnSubscribe clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnSubscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnSubscribe parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSubscribe(), data);
      }

      public static OnSubscribe parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSubscribe().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnSubscribeFailure extends MessageNano {
      private static volatile OnSubscribeFailure[] _emptyArray;
      public static OnSubscribeFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSubscribeFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnSubscribeFailure() {
        clear();
      }

      public OnSubscribeFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnSubscribeFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnSubscribeFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSubscribeFailure(), data);
      }

      public static OnSubscribeFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSubscribeFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnUnsubscribe extends MessageNano {
      private static volatile OnUnsubscribe[] _emptyArray;
      public static OnUnsubscribe[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnUnsubscribe[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnUnsubscribe() {
        clear();
      }

      public OnUnsubscribe clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnUnsubscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnUnsubscribe parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnUnsubscribe(), data);
      }

      public static OnUnsubscribe parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnUnsubscribe().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnUnsubscribeFailure extends MessageNano {
      private static volatile OnUnsubscribeFailure[] _emptyArray;
      public static OnUnsubscribeFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnUnsubscribeFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnUnsubscribeFailure() {
        clear();
      }

      public OnUnsubscribeFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnUnsubscribeFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnUnsubscribeFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnUnsubscribeFailure(), data);
      }

      public static OnUnsubscribeFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnUnsubscribeFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnConferenceListUpdated extends MessageNano {
      private static volatile OnConferenceListUpdated[] _emptyArray;
      public static OnConferenceListUpdated[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnConferenceListUpdated[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnConferenceListUpdated() {
        clear();
      }

      public OnConferenceListUpdated clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnConferenceListUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnConferenceListUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnConferenceListUpdated(), data);
      }

      public static OnConferenceListUpdated parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnConferenceListUpdated().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceListFailure extends MessageNano {
      private static volatile OnQueryConferenceListFailure[] _emptyArray;
      public static OnQueryConferenceListFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceListFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnQueryConferenceListFailure() {
        clear();
      }

      public OnQueryConferenceListFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnQueryConferenceListFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnQueryConferenceListFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceListFailure(), data);
      }

      public static OnQueryConferenceListFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceListFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnParticipantListUpdated extends MessageNano {
      private static volatile OnParticipantListUpdated[] _emptyArray;
      public static OnParticipantListUpdated[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnParticipantListUpdated[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnParticipantListUpdated() {
        clear();
      }

      public OnParticipantListUpdated clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnParticipantListUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnParticipantListUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnParticipantListUpdated(), data);
      }

      public static OnParticipantListUpdated parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnParticipantListUpdated().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnSetConferenceModeFailure extends MessageNano {
      private static volatile OnSetConferenceModeFailure[] _emptyArray;
      public static OnSetConferenceModeFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSetConferenceModeFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnSetConferenceModeFailure() {
        clear();
      }

      public OnSetConferenceModeFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnSetConferenceModeFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnSetConferenceModeFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSetConferenceModeFailure(), data);
      }

      public static OnSetConferenceModeFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSetConferenceModeFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnKickParticipantFailure extends MessageNano {
      private static volatile OnKickParticipantFailure[] _emptyArray;
      public static OnKickParticipantFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnKickParticipantFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnKickParticipantFailure() {
        clear();
      }

      public OnKickParticipantFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnKickParticipantFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnKickParticipantFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnKickParticipantFailure(), data);
      }

      public static OnKickParticipantFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnKickParticipantFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnMuteParticipantFailure extends MessageNano {
      private static volatile OnMuteParticipantFailure[] _emptyArray;
      public static OnMuteParticipantFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnMuteParticipantFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnMuteParticipantFailure() {
        clear();
      }

      public OnMuteParticipantFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnMuteParticipantFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnMuteParticipantFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnMuteParticipantFailure(), data);
      }

      public static OnMuteParticipantFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnMuteParticipantFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnSetIsRecordingFailure extends MessageNano {
      private static volatile OnSetIsRecordingFailure[] _emptyArray;
      public static OnSetIsRecordingFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSetIsRecordingFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnSetIsRecordingFailure() {
        clear();
      }

      public OnSetIsRecordingFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnSetIsRecordingFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnSetIsRecordingFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSetIsRecordingFailure(), data);
      }

      public static OnSetIsRecordingFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSetIsRecordingFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnXMPPAccountInfo extends MessageNano {
      private static volatile OnXMPPAccountInfo[] _emptyArray;
      public static OnXMPPAccountInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnXMPPAccountInfo[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnXMPPAccountInfo() {
        clear();
      }

      public OnXMPPAccountInfo clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnXMPPAccountInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnXMPPAccountInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnXMPPAccountInfo(), data);
      }

      public static OnXMPPAccountInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnXMPPAccountInfo().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnXMPPAccountInfoFailure extends MessageNano {
      private static volatile OnXMPPAccountInfoFailure[] _emptyArray;
      public static OnXMPPAccountInfoFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnXMPPAccountInfoFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnXMPPAccountInfoFailure() {
        clear();
      }

      public OnXMPPAccountInfoFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnXMPPAccountInfoFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnXMPPAccountInfoFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnXMPPAccountInfoFailure(), data);
      }

      public static OnXMPPAccountInfoFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnXMPPAccountInfoFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceInvite extends MessageNano {
      private static volatile OnQueryConferenceInvite[] _emptyArray;
      public static OnQueryConferenceInvite[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceInvite[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnQueryConferenceInvite() {
        clear();
      }

      public OnQueryConferenceInvite clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnQueryConferenceInvite mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnQueryConferenceInvite parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceInvite(), data);
      }

      public static OnQueryConferenceInvite parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceInvite().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceInviteFailure extends MessageNano {
      private static volatile OnQueryConferenceInviteFailure[] _emptyArray;
      public static OnQueryConferenceInviteFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceInviteFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnQueryConferenceInviteFailure() {
        clear();
      }

      public OnQueryConferenceInviteFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnQueryConferenceInviteFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnQueryConferenceInviteFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceInviteFailure(), data);
      }

      public static OnQueryConferenceInviteFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceInviteFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnSetScreenSharePresenter extends MessageNano {
      private static volatile OnSetScreenSharePresenter[] _emptyArray;
      public static OnSetScreenSharePresenter[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSetScreenSharePresenter[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnSetScreenSharePresenter() {
        clear();
      }

      public OnSetScreenSharePresenter clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnSetScreenSharePresenter mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnSetScreenSharePresenter parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSetScreenSharePresenter(), data);
      }

      public static OnSetScreenSharePresenter parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSetScreenSharePresenter().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnScreenShareConfigChanged extends MessageNano {
      private static volatile OnScreenShareConfigChanged[] _emptyArray;
      public static OnScreenShareConfigChanged[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnScreenShareConfigChanged[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnScreenShareConfigChanged() {
        clear();
      }

      public OnScreenShareConfigChanged clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnScreenShareConfigChanged mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnScreenShareConfigChanged parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnScreenShareConfigChanged(), data);
      }

      public static OnScreenShareConfigChanged parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnScreenShareConfigChanged().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnScreenShareCommandFailure extends MessageNano {
      private static volatile OnScreenShareCommandFailure[] _emptyArray;
      public static OnScreenShareCommandFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnScreenShareCommandFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnScreenShareCommandFailure() {
        clear();
      }

      public OnScreenShareCommandFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnScreenShareCommandFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnScreenShareCommandFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnScreenShareCommandFailure(), data);
      }

      public static OnScreenShareCommandFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnScreenShareCommandFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnMixerOptionsCommandFailure extends MessageNano {
      private static volatile OnMixerOptionsCommandFailure[] _emptyArray;
      public static OnMixerOptionsCommandFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnMixerOptionsCommandFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnMixerOptionsCommandFailure() {
        clear();
      }

      public OnMixerOptionsCommandFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnMixerOptionsCommandFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnMixerOptionsCommandFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnMixerOptionsCommandFailure(), data);
      }

      public static OnMixerOptionsCommandFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnMixerOptionsCommandFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnVoiceActivityChanged extends MessageNano {
      private static volatile OnVoiceActivityChanged[] _emptyArray;
      public static OnVoiceActivityChanged[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnVoiceActivityChanged[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnVoiceActivityChanged() {
        clear();
      }

      public OnVoiceActivityChanged clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnVoiceActivityChanged mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnVoiceActivityChanged parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnVoiceActivityChanged(), data);
      }

      public static OnVoiceActivityChanged parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnVoiceActivityChanged().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceHistory extends MessageNano {
      private static volatile OnQueryConferenceHistory[] _emptyArray;
      public static OnQueryConferenceHistory[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceHistory[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnQueryConferenceHistory() {
        clear();
      }

      public OnQueryConferenceHistory clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnQueryConferenceHistory mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnQueryConferenceHistory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceHistory(), data);
      }

      public static OnQueryConferenceHistory parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceHistory().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceHistoryFailure extends MessageNano {
      private static volatile OnQueryConferenceHistoryFailure[] _emptyArray;
      public static OnQueryConferenceHistoryFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceHistoryFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnQueryConferenceHistoryFailure() {
        clear();
      }

      public OnQueryConferenceHistoryFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnQueryConferenceHistoryFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnQueryConferenceHistoryFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceHistoryFailure(), data);
      }

      public static OnQueryConferenceHistoryFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceHistoryFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnDeleteConferenceHistory extends MessageNano {
      private static volatile OnDeleteConferenceHistory[] _emptyArray;
      public static OnDeleteConferenceHistory[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnDeleteConferenceHistory[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnDeleteConferenceHistory() {
        clear();
      }

      public OnDeleteConferenceHistory clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnDeleteConferenceHistory mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnDeleteConferenceHistory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnDeleteConferenceHistory(), data);
      }

      public static OnDeleteConferenceHistory parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnDeleteConferenceHistory().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnDeleteConferenceHistoryFailure extends MessageNano {
      private static volatile OnDeleteConferenceHistoryFailure[] _emptyArray;
      public static OnDeleteConferenceHistoryFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnDeleteConferenceHistoryFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnDeleteConferenceHistoryFailure() {
        clear();
      }

      public OnDeleteConferenceHistoryFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnDeleteConferenceHistoryFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnDeleteConferenceHistoryFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnDeleteConferenceHistoryFailure(), data);
      }

      public static OnDeleteConferenceHistoryFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnDeleteConferenceHistoryFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceConfig extends MessageNano {
      private static volatile OnQueryConferenceConfig[] _emptyArray;
      public static OnQueryConferenceConfig[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceConfig[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnQueryConferenceConfig() {
        clear();
      }

      public OnQueryConferenceConfig clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnQueryConferenceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnQueryConferenceConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceConfig(), data);
      }

      public static OnQueryConferenceConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceConfig().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnQueryConferenceConfigFailure extends MessageNano {
      private static volatile OnQueryConferenceConfigFailure[] _emptyArray;
      public static OnQueryConferenceConfigFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnQueryConferenceConfigFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnQueryConferenceConfigFailure() {
        clear();
      }

      public OnQueryConferenceConfigFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnQueryConferenceConfigFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnQueryConferenceConfigFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnQueryConferenceConfigFailure(), data);
      }

      public static OnQueryConferenceConfigFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnQueryConferenceConfigFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnSetConferenceConfigFailure extends MessageNano {
      private static volatile OnSetConferenceConfigFailure[] _emptyArray;
      public static OnSetConferenceConfigFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnSetConferenceConfigFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnSetConferenceConfigFailure() {
        clear();
      }

      public OnSetConferenceConfigFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnSetConferenceConfigFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnSetConferenceConfigFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnSetConferenceConfigFailure(), data);
      }

      public static OnSetConferenceConfigFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnSetConferenceConfigFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnConferenceConnectionInfo extends MessageNano {
      private static volatile OnConferenceConnectionInfo[] _emptyArray;
      public static OnConferenceConnectionInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnConferenceConnectionInfo[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnConferenceConnectionInfo() {
        clear();
      }

      public OnConferenceConnectionInfo clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnConferenceConnectionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnConferenceConnectionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnConferenceConnectionInfo(), data);
      }

      public static OnConferenceConnectionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnConferenceConnectionInfo().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnConferenceConnectionInfoFailure extends MessageNano {
      private static volatile OnConferenceConnectionInfoFailure[] _emptyArray;
      public static OnConferenceConnectionInfoFailure[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnConferenceConnectionInfoFailure[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnConferenceConnectionInfoFailure() {
        clear();
      }

      public OnConferenceConnectionInfoFailure clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnConferenceConnectionInfoFailure mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnConferenceConnectionInfoFailure parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnConferenceConnectionInfoFailure(), data);
      }

      public static OnConferenceConnectionInfoFailure parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnConferenceConnectionInfoFailure().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnConferenceModeUpdated extends MessageNano {
      private static volatile OnConferenceModeUpdated[] _emptyArray;
      public static OnConferenceModeUpdated[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnConferenceModeUpdated[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnConferenceModeUpdated() {
        clear();
      }

      public OnConferenceModeUpdated clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public OnConferenceModeUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static OnConferenceModeUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnConferenceModeUpdated(), data);
      }

      public static OnConferenceModeUpdated parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnConferenceModeUpdated().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConferenceListUpdatedEvent extends MessageNano {
      private static volatile ConferenceListUpdatedEvent[] _emptyArray;
      public static ConferenceListUpdatedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConferenceListUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public ConferenceListUpdatedEvent() {
        clear();
      }

      public ConferenceListUpdatedEvent clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public ConferenceListUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static ConferenceListUpdatedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConferenceListUpdatedEvent(), data);
      }

      public static ConferenceListUpdatedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConferenceListUpdatedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConferenceConnectionInfoEvent extends MessageNano {
      private static volatile ConferenceConnectionInfoEvent[] _emptyArray;
      public static ConferenceConnectionInfoEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConferenceConnectionInfoEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public ConferenceConnectionInfoEvent() {
        clear();
      }

      public ConferenceConnectionInfoEvent clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public ConferenceConnectionInfoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static ConferenceConnectionInfoEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConferenceConnectionInfoEvent(), data);
      }

      public static ConferenceConnectionInfoEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConferenceConnectionInfoEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConferenceConfigEvent extends MessageNano {
      private static volatile ConferenceConfigEvent[] _emptyArray;
      public static ConferenceConfigEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConferenceConfigEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public ConferenceConfigEvent() {
        clear();
      }

      public ConferenceConfigEvent clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public ConferenceConfigEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static ConferenceConfigEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConferenceConfigEvent(), data);
      }

      public static ConferenceConfigEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConferenceConfigEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SubscribeEvent extends MessageNano {
      private static volatile SubscribeEvent[] _emptyArray;
      public static SubscribeEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SubscribeEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public SubscribeEvent() {
        clear();
      }

      public SubscribeEvent clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public SubscribeEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static SubscribeEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SubscribeEvent(), data);
      }

      public static SubscribeEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SubscribeEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class XMPPAccountInfoEvent extends MessageNano {
      private static volatile XMPPAccountInfoEvent[] _emptyArray;
      public static XMPPAccountInfoEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new XMPPAccountInfoEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public XMPPAccountInfoEvent() {
        clear();
      }

      public XMPPAccountInfoEvent clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public XMPPAccountInfoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static XMPPAccountInfoEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new XMPPAccountInfoEvent(), data);
      }

      public static XMPPAccountInfoEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new XMPPAccountInfoEvent().mergeFrom(input);
      }
    }
  }
}
