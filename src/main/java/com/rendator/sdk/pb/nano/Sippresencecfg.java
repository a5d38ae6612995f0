package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  The presence model a phone uses (0 default, 1 Genband).
 */
@SuppressWarnings("hiding")
public interface Sippresencecfg {

  @SuppressWarnings("hiding")
  final class SipPresenceConfigurationApi extends MessageNano {
    private static volatile SipPresenceConfigurationApi[] _emptyArray;
    public static SipPresenceConfigurationApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SipPresenceConfigurationApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public SetSipPresenceModel setSipPresenceModel;
    public GetSipPresenceModel getSipPresenceModel;

    public SipPresenceConfigurationApi() {
      clear();
    }

    public SipPresenceConfigurationApi clear() {
      phoneHandle = 0;
      setSipPresenceModel = null;
      getSipPresenceModel = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.setSipPresenceModel != null) {
        output.writeMessage(2, this.setSipPresenceModel);
      }
      if (this.getSipPresenceModel != null) {
        output.writeMessage(3, this.getSipPresenceModel);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.setSipPresenceModel != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.setSipPresenceModel);
      }
      if (this.getSipPresenceModel != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.getSipPresenceModel);
      }
      return size;
    }

    @Override
    public SipPresenceConfigurationApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          case 0x8:
            this.phoneHandle = input.readInt32();
            break;
          case 0x12:
            if (this.setSipPresenceModel == null) {
              this.setSipPresenceModel = new SetSipPresenceModel();
            }
            input.readMessage(this.setSipPresenceModel);
            break;
          case 0x1a:
            if (this.getSipPresenceModel == null) {
              this.getSipPresenceModel = new GetSipPresenceModel();
            }
            input.readMessage(this.getSipPresenceModel);
            break;
        }
      }
    }

    public static SipPresenceConfigurationApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SipPresenceConfigurationApi(), data);
    }

    public static SipPresenceConfigurationApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SipPresenceConfigurationApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class SetSipPresenceModel extends MessageNano {
      private static volatile SetSipPresenceModel[] _emptyArray;
      public static SetSipPresenceModel[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetSipPresenceModel[0];
            }
          }
        }
        return _emptyArray;
      }

      public int model;

      public SetSipPresenceModel() {
        clear();
      }

      public SetSipPresenceModel clear() {
        model = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.model != 0) {
          output.writeInt32(1, this.model);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.model != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.model);
        }
        return size;
      }

      @Override
      public SetSipPresenceModel mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0x8:
              this.model = input.readInt32();
              break;
          }
        }
      }

      public static SetSipPresenceModel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetSipPresenceModel(), data);
      }

      public static SetSipPresenceModel parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetSipPresenceModel().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class GetSipPresenceModel extends MessageNano {
      private static volatile GetSipPresenceModel[] _emptyArray;
      public static GetSipPresenceModel[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetSipPresenceModel[0];
            }
          }
        }
        return _emptyArray;
      }


      public GetSipPresenceModel() {
        clear();
      }

      public GetSipPresenceModel clear() {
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
      public GetSipPresenceModel mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static GetSipPresenceModel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSipPresenceModel(), data);
      }

      public static GetSipPresenceModel parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetSipPresenceModel().mergeFrom(input);
      }
    }
  }
}
