package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Genband SOPI (address book and presence authorisation) client of an account.
 */
@SuppressWarnings("hiding")
public interface Genbandsopi {

  @SuppressWarnings("hiding")
  final class GenbandSopiClientSettings extends MessageNano {
    private static volatile GenbandSopiClientSettings[] _emptyArray;
    public static GenbandSopiClientSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GenbandSopiClientSettings[0];
          }
        }
      }
      return _emptyArray;
    }


    public GenbandSopiClientSettings() {
      clear();
    }

    public GenbandSopiClientSettings clear() {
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
    public GenbandSopiClientSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static GenbandSopiClientSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GenbandSopiClientSettings(), data);
    }

    public static GenbandSopiClientSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GenbandSopiClientSettings().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class AddressBookEntry extends MessageNano {
    private static volatile AddressBookEntry[] _emptyArray;
    public static AddressBookEntry[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AddressBookEntry[0];
          }
        }
      }
      return _emptyArray;
    }


    public AddressBookEntry() {
      clear();
    }

    public AddressBookEntry clear() {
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
    public AddressBookEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static AddressBookEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AddressBookEntry(), data);
    }

    public static AddressBookEntry parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new AddressBookEntry().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class GenbandSopiEvents extends MessageNano {
    private static volatile GenbandSopiEvents[] _emptyArray;
    public static GenbandSopiEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GenbandSopiEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public GenbandSopiEvents() {
      clear();
    }

    public GenbandSopiEvents clear() {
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
    public GenbandSopiEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static GenbandSopiEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GenbandSopiEvents(), data);
    }

    public static GenbandSopiEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GenbandSopiEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class PersonalAddressBookUpdated extends MessageNano {
      private static volatile PersonalAddressBookUpdated[] _emptyArray;
      public static PersonalAddressBookUpdated[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PersonalAddressBookUpdated[0];
            }
          }
        }
        return _emptyArray;
      }


      public PersonalAddressBookUpdated() {
        clear();
      }

      public PersonalAddressBookUpdated clear() {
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
      public PersonalAddressBookUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static PersonalAddressBookUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PersonalAddressBookUpdated(), data);
      }

      public static PersonalAddressBookUpdated parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PersonalAddressBookUpdated().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class PersonalAddressBookGroupsUpdated extends MessageNano {
      private static volatile PersonalAddressBookGroupsUpdated[] _emptyArray;
      public static PersonalAddressBookGroupsUpdated[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PersonalAddressBookGroupsUpdated[0];
            }
          }
        }
        return _emptyArray;
      }


      public PersonalAddressBookGroupsUpdated() {
        clear();
      }

      public PersonalAddressBookGroupsUpdated clear() {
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
      public PersonalAddressBookGroupsUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static PersonalAddressBookGroupsUpdated parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PersonalAddressBookGroupsUpdated(), data);
      }

      public static PersonalAddressBookGroupsUpdated parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PersonalAddressBookGroupsUpdated().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class GlobalAddressBookSearchResult extends MessageNano {
      private static volatile GlobalAddressBookSearchResult[] _emptyArray;
      public static GlobalAddressBookSearchResult[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GlobalAddressBookSearchResult[0];
            }
          }
        }
        return _emptyArray;
      }


      public GlobalAddressBookSearchResult() {
        clear();
      }

      public GlobalAddressBookSearchResult clear() {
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
      public GlobalAddressBookSearchResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static GlobalAddressBookSearchResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GlobalAddressBookSearchResult(), data);
      }

      public static GlobalAddressBookSearchResult parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GlobalAddressBookSearchResult().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class GetAuthorizedUsers extends MessageNano {
      private static volatile GetAuthorizedUsers[] _emptyArray;
      public static GetAuthorizedUsers[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetAuthorizedUsers[0];
            }
          }
        }
        return _emptyArray;
      }


      public GetAuthorizedUsers() {
        clear();
      }

      public GetAuthorizedUsers clear() {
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
      public GetAuthorizedUsers mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static GetAuthorizedUsers parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetAuthorizedUsers(), data);
      }

      public static GetAuthorizedUsers parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetAuthorizedUsers().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class GetBannedUsers extends MessageNano {
      private static volatile GetBannedUsers[] _emptyArray;
      public static GetBannedUsers[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetBannedUsers[0];
            }
          }
        }
        return _emptyArray;
      }


      public GetBannedUsers() {
        clear();
      }

      public GetBannedUsers clear() {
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
      public GetBannedUsers mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static GetBannedUsers parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetBannedUsers(), data);
      }

      public static GetBannedUsers parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetBannedUsers().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class GetPoliteBlockedUsers extends MessageNano {
      private static volatile GetPoliteBlockedUsers[] _emptyArray;
      public static GetPoliteBlockedUsers[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetPoliteBlockedUsers[0];
            }
          }
        }
        return _emptyArray;
      }


      public GetPoliteBlockedUsers() {
        clear();
      }

      public GetPoliteBlockedUsers clear() {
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
      public GetPoliteBlockedUsers mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static GetPoliteBlockedUsers parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetPoliteBlockedUsers(), data);
      }

      public static GetPoliteBlockedUsers parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPoliteBlockedUsers().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class onErrorEvent extends MessageNano {
      private static volatile onErrorEvent[] _emptyArray;
      public static onErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new onErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public onErrorEvent() {
        clear();
      }

      public onErrorEvent clear() {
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
      public onErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static onErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new onErrorEvent(), data);
      }

      public static onErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new onErrorEvent().mergeFrom(input);
      }
    }
  }
}
