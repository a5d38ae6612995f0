package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Usage and experience reports to a Stretto server.
 */
@SuppressWarnings("hiding")
public interface Strettouem {

  @SuppressWarnings("hiding")
  final class StrettoUemEvents extends MessageNano {
    private static volatile StrettoUemEvents[] _emptyArray;
    public static StrettoUemEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new StrettoUemEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public StrettoUemEvents() {
      clear();
    }

    public StrettoUemEvents clear() {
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
    public StrettoUemEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static StrettoUemEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new StrettoUemEvents(), data);
    }

    public static StrettoUemEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new StrettoUemEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class OnStrettoUemReportResponse extends MessageNano {
      private static volatile OnStrettoUemReportResponse[] _emptyArray;
      public static OnStrettoUemReportResponse[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnStrettoUemReportResponse[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnStrettoUemReportResponse() {
        clear();
      }

      public OnStrettoUemReportResponse clear() {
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
      public OnStrettoUemReportResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnStrettoUemReportResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnStrettoUemReportResponse(), data);
      }

      public static OnStrettoUemReportResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnStrettoUemReportResponse().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnStrettoUemConnectionFailed extends MessageNano {
      private static volatile OnStrettoUemConnectionFailed[] _emptyArray;
      public static OnStrettoUemConnectionFailed[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnStrettoUemConnectionFailed[0];
            }
          }
        }
        return _emptyArray;
      }


      public OnStrettoUemConnectionFailed() {
        clear();
      }

      public OnStrettoUemConnectionFailed clear() {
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
      public OnStrettoUemConnectionFailed mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static OnStrettoUemConnectionFailed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnStrettoUemConnectionFailed(), data);
      }

      public static OnStrettoUemConnectionFailed parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnStrettoUemConnectionFailed().mergeFrom(input);
      }
    }
  }
}
