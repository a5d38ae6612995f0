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

    public String serverUrl;
    public String username;
    public String password;
    public String userAgent;
    public boolean ignoreCertValidation;

    public GenbandSopiClientSettings() {
      clear();
    }

    public GenbandSopiClientSettings clear() {
      serverUrl = "";
      username = "";
      password = "";
      userAgent = "";
      ignoreCertValidation = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.serverUrl.equals("")) {
        output.writeString(1, this.serverUrl);
      }
      if (!this.username.equals("")) {
        output.writeString(2, this.username);
      }
      if (!this.password.equals("")) {
        output.writeString(3, this.password);
      }
      if (!this.userAgent.equals("")) {
        output.writeString(4, this.userAgent);
      }
      if (this.ignoreCertValidation) {
        output.writeBool(5, this.ignoreCertValidation);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.serverUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.serverUrl);
      }
      if (!this.username.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.username);
      }
      if (!this.password.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.password);
      }
      if (!this.userAgent.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.userAgent);
      }
      if (this.ignoreCertValidation) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.ignoreCertValidation);
      }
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
          case 0xa:
            this.serverUrl = input.readString();
            break;
          case 0x12:
            this.username = input.readString();
            break;
          case 0x1a:
            this.password = input.readString();
            break;
          case 0x22:
            this.userAgent = input.readString();
            break;
          case 0x28:
            this.ignoreCertValidation = input.readBool();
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

    public String nickName;
    public String firstName;
    public String lastName;
    public boolean buddy;
    public String primaryContact;
    public String email;
    public String home;
    public String business;
    public String mobile;
    public String pager;
    public String fax;
    public String photoURL;
    public String group;

    public AddressBookEntry() {
      clear();
    }

    public AddressBookEntry clear() {
      nickName = "";
      firstName = "";
      lastName = "";
      buddy = false;
      primaryContact = "";
      email = "";
      home = "";
      business = "";
      mobile = "";
      pager = "";
      fax = "";
      photoURL = "";
      group = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.nickName.equals("")) {
        output.writeString(1, this.nickName);
      }
      if (!this.firstName.equals("")) {
        output.writeString(2, this.firstName);
      }
      if (!this.lastName.equals("")) {
        output.writeString(3, this.lastName);
      }
      if (this.buddy) {
        output.writeBool(4, this.buddy);
      }
      if (!this.primaryContact.equals("")) {
        output.writeString(5, this.primaryContact);
      }
      if (!this.email.equals("")) {
        output.writeString(6, this.email);
      }
      if (!this.home.equals("")) {
        output.writeString(7, this.home);
      }
      if (!this.business.equals("")) {
        output.writeString(8, this.business);
      }
      if (!this.mobile.equals("")) {
        output.writeString(9, this.mobile);
      }
      if (!this.pager.equals("")) {
        output.writeString(10, this.pager);
      }
      if (!this.fax.equals("")) {
        output.writeString(11, this.fax);
      }
      if (!this.photoURL.equals("")) {
        output.writeString(12, this.photoURL);
      }
      if (!this.group.equals("")) {
        output.writeString(13, this.group);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.nickName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.nickName);
      }
      if (!this.firstName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.firstName);
      }
      if (!this.lastName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.lastName);
      }
      if (this.buddy) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.buddy);
      }
      if (!this.primaryContact.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.primaryContact);
      }
      if (!this.email.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.email);
      }
      if (!this.home.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.home);
      }
      if (!this.business.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.business);
      }
      if (!this.mobile.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.mobile);
      }
      if (!this.pager.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.pager);
      }
      if (!this.fax.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.fax);
      }
      if (!this.photoURL.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.photoURL);
      }
      if (!this.group.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.group);
      }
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
          case 0xa:
            this.nickName = input.readString();
            break;
          case 0x12:
            this.firstName = input.readString();
            break;
          case 0x1a:
            this.lastName = input.readString();
            break;
          case 0x20:
            this.buddy = input.readBool();
            break;
          case 0x2a:
            this.primaryContact = input.readString();
            break;
          case 0x32:
            this.email = input.readString();
            break;
          case 0x3a:
            this.home = input.readString();
            break;
          case 0x42:
            this.business = input.readString();
            break;
          case 0x4a:
            this.mobile = input.readString();
            break;
          case 0x52:
            this.pager = input.readString();
            break;
          case 0x5a:
            this.fax = input.readString();
            break;
          case 0x62:
            this.photoURL = input.readString();
            break;
          case 0x6a:
            this.group = input.readString();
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

      public AddressBookUpdatedEvent addressBookUpdatedEvent;

      public PersonalAddressBookUpdated() {
        clear();
      }

      public PersonalAddressBookUpdated clear() {
        addressBookUpdatedEvent = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.addressBookUpdatedEvent != null) {
          output.writeMessage(1, this.addressBookUpdatedEvent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.addressBookUpdatedEvent != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.addressBookUpdatedEvent);
        }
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
            case 0xa:
              if (this.addressBookUpdatedEvent == null) {
                this.addressBookUpdatedEvent = new AddressBookUpdatedEvent();
              }
              input.readMessage(this.addressBookUpdatedEvent);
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

      public AddressBookGroupsUpdatedEvent addressBookGroupsUpdatedEvent;

      public PersonalAddressBookGroupsUpdated() {
        clear();
      }

      public PersonalAddressBookGroupsUpdated clear() {
        addressBookGroupsUpdatedEvent = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.addressBookGroupsUpdatedEvent != null) {
          output.writeMessage(1, this.addressBookGroupsUpdatedEvent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.addressBookGroupsUpdatedEvent != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.addressBookGroupsUpdatedEvent);
        }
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
            case 0xa:
              if (this.addressBookGroupsUpdatedEvent == null) {
                this.addressBookGroupsUpdatedEvent = new AddressBookGroupsUpdatedEvent();
              }
              input.readMessage(this.addressBookGroupsUpdatedEvent);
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

      public SearchGlobalAddressBookResultEvent searchGlobalAddressBookResultEvent;

      public GlobalAddressBookSearchResult() {
        clear();
      }

      public GlobalAddressBookSearchResult clear() {
        searchGlobalAddressBookResultEvent = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.searchGlobalAddressBookResultEvent != null) {
          output.writeMessage(1, this.searchGlobalAddressBookResultEvent);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.searchGlobalAddressBookResultEvent != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.searchGlobalAddressBookResultEvent);
        }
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
            case 0xa:
              if (this.searchGlobalAddressBookResultEvent == null) {
                this.searchGlobalAddressBookResultEvent = new SearchGlobalAddressBookResultEvent();
              }
              input.readMessage(this.searchGlobalAddressBookResultEvent);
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

    @SuppressWarnings("hiding")
    public static final class SearchGlobalAddressBookResultEvent extends MessageNano {
      private static volatile SearchGlobalAddressBookResultEvent[] _emptyArray;
      public static SearchGlobalAddressBookResultEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SearchGlobalAddressBookResultEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public AddressBookEntry[] addressBookEntry;

      public SearchGlobalAddressBookResultEvent() {
        clear();
      }

      public SearchGlobalAddressBookResultEvent clear() {
        addressBookEntry = AddressBookEntry.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.addressBookEntry != null && this.addressBookEntry.length > 0) {
          for (AddressBookEntry element : this.addressBookEntry) {
            if (element != null) output.writeMessage(1, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.addressBookEntry != null) {
          for (AddressBookEntry element : this.addressBookEntry) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
        return size;
      }

      @Override
      public SearchGlobalAddressBookResultEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0xa: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0xa);
              int i = this.addressBookEntry == null ? 0 : this.addressBookEntry.length;
              AddressBookEntry[] newArray = new AddressBookEntry[i + count];
              if (i != 0) System.arraycopy(this.addressBookEntry, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new AddressBookEntry();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new AddressBookEntry();
              input.readMessage(newArray[i]);
              this.addressBookEntry = newArray;
              break;
            }
          }
        }
      }

      public static SearchGlobalAddressBookResultEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SearchGlobalAddressBookResultEvent(), data);
      }

      public static SearchGlobalAddressBookResultEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SearchGlobalAddressBookResultEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class AddressBookGroupsUpdatedEvent extends MessageNano {
      private static volatile AddressBookGroupsUpdatedEvent[] _emptyArray;
      public static AddressBookGroupsUpdatedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AddressBookGroupsUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String[] groups;

      public AddressBookGroupsUpdatedEvent() {
        clear();
      }

      public AddressBookGroupsUpdatedEvent clear() {
        groups = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.groups != null && this.groups.length > 0) {
          for (String element : this.groups) {
            if (element != null) output.writeString(1, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.groups != null) {
          for (String element : this.groups) {
            if (element != null) size += CodedOutputByteBufferNano.computeStringSize(1, element);
          }
        }
        return size;
      }

      @Override
      public AddressBookGroupsUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0xa: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0xa);
              int i = this.groups == null ? 0 : this.groups.length;
              String[] newArray = new String[i + count];
              if (i != 0) System.arraycopy(this.groups, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              newArray[i] = input.readString();
              this.groups = newArray;
              break;
            }
          }
        }
      }

      public static AddressBookGroupsUpdatedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddressBookGroupsUpdatedEvent(), data);
      }

      public static AddressBookGroupsUpdatedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddressBookGroupsUpdatedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class AddressBookUpdatedEvent extends MessageNano {
      private static volatile AddressBookUpdatedEvent[] _emptyArray;
      public static AddressBookUpdatedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AddressBookUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public AddressBookEntry[] addressEntries;

      public AddressBookUpdatedEvent() {
        clear();
      }

      public AddressBookUpdatedEvent clear() {
        addressEntries = AddressBookEntry.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.addressEntries != null && this.addressEntries.length > 0) {
          for (AddressBookEntry element : this.addressEntries) {
            if (element != null) output.writeMessage(1, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.addressEntries != null) {
          for (AddressBookEntry element : this.addressEntries) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
        return size;
      }

      @Override
      public AddressBookUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0xa: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0xa);
              int i = this.addressEntries == null ? 0 : this.addressEntries.length;
              AddressBookEntry[] newArray = new AddressBookEntry[i + count];
              if (i != 0) System.arraycopy(this.addressEntries, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new AddressBookEntry();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new AddressBookEntry();
              input.readMessage(newArray[i]);
              this.addressEntries = newArray;
              break;
            }
          }
        }
      }

      public static AddressBookUpdatedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddressBookUpdatedEvent(), data);
      }

      public static AddressBookUpdatedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddressBookUpdatedEvent().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class GenbandSopiApi extends MessageNano {
    private static volatile GenbandSopiApi[] _emptyArray;
    public static GenbandSopiApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new GenbandSopiApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public SetSubscriptionHandler setSubscriptionHandler;
    public CreateClient createClient;
    public Destroy destroy;
    public Subscribe subscribe;
    public Unsubscribe unsubscribe;
    public RequestAddressBook requestAddressBook;
    public AddAddressBookEntry addAddressBookEntry;
    public UpdateAddressBookEntry updateAddressBookEntry;
    public DeleteAddressBookEntry deleteAddressBookEntry;
    public SearchGlobalDirectory searchGlobalDirectory;
    public AddAuthorizedUser addAuthorizedUser;
    public RemoveAuthorizedUser removeAuthorizedUser;
    public AddBannedUser addBannedUser;
    public int phoneHandle;

    public GenbandSopiApi() {
      clear();
    }

    public GenbandSopiApi clear() {
      setSubscriptionHandler = null;
      createClient = null;
      destroy = null;
      subscribe = null;
      unsubscribe = null;
      requestAddressBook = null;
      addAddressBookEntry = null;
      updateAddressBookEntry = null;
      deleteAddressBookEntry = null;
      searchGlobalDirectory = null;
      addAuthorizedUser = null;
      removeAuthorizedUser = null;
      addBannedUser = null;
      phoneHandle = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.setSubscriptionHandler != null) {
        output.writeMessage(1, this.setSubscriptionHandler);
      }
      if (this.createClient != null) {
        output.writeMessage(2, this.createClient);
      }
      if (this.destroy != null) {
        output.writeMessage(3, this.destroy);
      }
      if (this.subscribe != null) {
        output.writeMessage(4, this.subscribe);
      }
      if (this.unsubscribe != null) {
        output.writeMessage(5, this.unsubscribe);
      }
      if (this.requestAddressBook != null) {
        output.writeMessage(6, this.requestAddressBook);
      }
      if (this.addAddressBookEntry != null) {
        output.writeMessage(7, this.addAddressBookEntry);
      }
      if (this.updateAddressBookEntry != null) {
        output.writeMessage(8, this.updateAddressBookEntry);
      }
      if (this.deleteAddressBookEntry != null) {
        output.writeMessage(9, this.deleteAddressBookEntry);
      }
      if (this.searchGlobalDirectory != null) {
        output.writeMessage(10, this.searchGlobalDirectory);
      }
      if (this.addAuthorizedUser != null) {
        output.writeMessage(11, this.addAuthorizedUser);
      }
      if (this.removeAuthorizedUser != null) {
        output.writeMessage(12, this.removeAuthorizedUser);
      }
      if (this.addBannedUser != null) {
        output.writeMessage(13, this.addBannedUser);
      }
      if (this.phoneHandle != 0) {
        output.writeInt32(14, this.phoneHandle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.setSubscriptionHandler != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.setSubscriptionHandler);
      }
      if (this.createClient != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.createClient);
      }
      if (this.destroy != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.destroy);
      }
      if (this.subscribe != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.subscribe);
      }
      if (this.unsubscribe != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.unsubscribe);
      }
      if (this.requestAddressBook != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.requestAddressBook);
      }
      if (this.addAddressBookEntry != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.addAddressBookEntry);
      }
      if (this.updateAddressBookEntry != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.updateAddressBookEntry);
      }
      if (this.deleteAddressBookEntry != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.deleteAddressBookEntry);
      }
      if (this.searchGlobalDirectory != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.searchGlobalDirectory);
      }
      if (this.addAuthorizedUser != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.addAuthorizedUser);
      }
      if (this.removeAuthorizedUser != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.removeAuthorizedUser);
      }
      if (this.addBannedUser != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.addBannedUser);
      }
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, this.phoneHandle);
      }
      return size;
    }

    @Override
    public GenbandSopiApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          case 0xa:
            if (this.setSubscriptionHandler == null) {
              this.setSubscriptionHandler = new SetSubscriptionHandler();
            }
            input.readMessage(this.setSubscriptionHandler);
            break;
          case 0x12:
            if (this.createClient == null) {
              this.createClient = new CreateClient();
            }
            input.readMessage(this.createClient);
            break;
          case 0x1a:
            if (this.destroy == null) {
              this.destroy = new Destroy();
            }
            input.readMessage(this.destroy);
            break;
          case 0x22:
            if (this.subscribe == null) {
              this.subscribe = new Subscribe();
            }
            input.readMessage(this.subscribe);
            break;
          case 0x2a:
            if (this.unsubscribe == null) {
              this.unsubscribe = new Unsubscribe();
            }
            input.readMessage(this.unsubscribe);
            break;
          case 0x32:
            if (this.requestAddressBook == null) {
              this.requestAddressBook = new RequestAddressBook();
            }
            input.readMessage(this.requestAddressBook);
            break;
          case 0x3a:
            if (this.addAddressBookEntry == null) {
              this.addAddressBookEntry = new AddAddressBookEntry();
            }
            input.readMessage(this.addAddressBookEntry);
            break;
          case 0x42:
            if (this.updateAddressBookEntry == null) {
              this.updateAddressBookEntry = new UpdateAddressBookEntry();
            }
            input.readMessage(this.updateAddressBookEntry);
            break;
          case 0x4a:
            if (this.deleteAddressBookEntry == null) {
              this.deleteAddressBookEntry = new DeleteAddressBookEntry();
            }
            input.readMessage(this.deleteAddressBookEntry);
            break;
          case 0x52:
            if (this.searchGlobalDirectory == null) {
              this.searchGlobalDirectory = new SearchGlobalDirectory();
            }
            input.readMessage(this.searchGlobalDirectory);
            break;
          case 0x5a:
            if (this.addAuthorizedUser == null) {
              this.addAuthorizedUser = new AddAuthorizedUser();
            }
            input.readMessage(this.addAuthorizedUser);
            break;
          case 0x62:
            if (this.removeAuthorizedUser == null) {
              this.removeAuthorizedUser = new RemoveAuthorizedUser();
            }
            input.readMessage(this.removeAuthorizedUser);
            break;
          case 0x6a:
            if (this.addBannedUser == null) {
              this.addBannedUser = new AddBannedUser();
            }
            input.readMessage(this.addBannedUser);
            break;
          case 0x70:
            this.phoneHandle = input.readInt32();
            break;
        }
      }
    }

    public static GenbandSopiApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GenbandSopiApi(), data);
    }

    public static GenbandSopiApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GenbandSopiApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class SetSubscriptionHandler extends MessageNano {
      private static volatile SetSubscriptionHandler[] _emptyArray;
      public static SetSubscriptionHandler[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetSubscriptionHandler[0];
            }
          }
        }
        return _emptyArray;
      }

      public int accountHandle;

      public SetSubscriptionHandler() {
        clear();
      }

      public SetSubscriptionHandler clear() {
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) {
          output.writeInt32(1, this.accountHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
        }
        return size;
      }

      @Override
      public SetSubscriptionHandler mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.accountHandle = input.readInt32();
              break;
          }
        }
      }

      public static SetSubscriptionHandler parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetSubscriptionHandler(), data);
      }

      public static SetSubscriptionHandler parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetSubscriptionHandler().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class CreateClient extends MessageNano {
      private static volatile CreateClient[] _emptyArray;
      public static CreateClient[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateClient[0];
            }
          }
        }
        return _emptyArray;
      }

      public GenbandSopiClientSettings settings;

      public CreateClient() {
        clear();
      }

      public CreateClient clear() {
        settings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.settings != null) {
          output.writeMessage(1, this.settings);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.settings);
        }
        return size;
      }

      @Override
      public CreateClient mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0xa:
              if (this.settings == null) {
                this.settings = new GenbandSopiClientSettings();
              }
              input.readMessage(this.settings);
              break;
          }
        }
      }

      public static CreateClient parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateClient(), data);
      }

      public static CreateClient parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CreateClient().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Destroy extends MessageNano {
      private static volatile Destroy[] _emptyArray;
      public static Destroy[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Destroy[0];
            }
          }
        }
        return _emptyArray;
      }

      public int clientHandle;

      public Destroy() {
        clear();
      }

      public Destroy clear() {
        clientHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) {
          output.writeInt32(1, this.clientHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientHandle);
        }
        return size;
      }

      @Override
      public Destroy mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.clientHandle = input.readInt32();
              break;
          }
        }
      }

      public static Destroy parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Destroy(), data);
      }

      public static Destroy parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Destroy().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Subscribe extends MessageNano {
      private static volatile Subscribe[] _emptyArray;
      public static Subscribe[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Subscribe[0];
            }
          }
        }
        return _emptyArray;
      }

      public int clientHandle;
      public int accountHandle;

      public Subscribe() {
        clear();
      }

      public Subscribe clear() {
        clientHandle = 0;
        accountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) {
          output.writeInt32(1, this.clientHandle);
        }
        if (this.accountHandle != 0) {
          output.writeInt32(2, this.accountHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientHandle);
        }
        if (this.accountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountHandle);
        }
        return size;
      }

      @Override
      public Subscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.clientHandle = input.readInt32();
              break;
            case 0x10:
              this.accountHandle = input.readInt32();
              break;
          }
        }
      }

      public static Subscribe parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Subscribe(), data);
      }

      public static Subscribe parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Subscribe().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Unsubscribe extends MessageNano {
      private static volatile Unsubscribe[] _emptyArray;
      public static Unsubscribe[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Unsubscribe[0];
            }
          }
        }
        return _emptyArray;
      }

      public int clientHandle;

      public Unsubscribe() {
        clear();
      }

      public Unsubscribe clear() {
        clientHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) {
          output.writeInt32(1, this.clientHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientHandle);
        }
        return size;
      }

      @Override
      public Unsubscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.clientHandle = input.readInt32();
              break;
          }
        }
      }

      public static Unsubscribe parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Unsubscribe(), data);
      }

      public static Unsubscribe parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Unsubscribe().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RequestAddressBook extends MessageNano {
      private static volatile RequestAddressBook[] _emptyArray;
      public static RequestAddressBook[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RequestAddressBook[0];
            }
          }
        }
        return _emptyArray;
      }

      public int clientHandle;

      public RequestAddressBook() {
        clear();
      }

      public RequestAddressBook clear() {
        clientHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) {
          output.writeInt32(1, this.clientHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientHandle);
        }
        return size;
      }

      @Override
      public RequestAddressBook mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.clientHandle = input.readInt32();
              break;
          }
        }
      }

      public static RequestAddressBook parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RequestAddressBook(), data);
      }

      public static RequestAddressBook parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RequestAddressBook().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class AddAddressBookEntry extends MessageNano {
      private static volatile AddAddressBookEntry[] _emptyArray;
      public static AddAddressBookEntry[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AddAddressBookEntry[0];
            }
          }
        }
        return _emptyArray;
      }

      public int clientHandle;
      public AddressBookEntry entry;

      public AddAddressBookEntry() {
        clear();
      }

      public AddAddressBookEntry clear() {
        clientHandle = 0;
        entry = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) {
          output.writeInt32(1, this.clientHandle);
        }
        if (this.entry != null) {
          output.writeMessage(2, this.entry);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientHandle);
        }
        if (this.entry != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.entry);
        }
        return size;
      }

      @Override
      public AddAddressBookEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.clientHandle = input.readInt32();
              break;
            case 0x12:
              if (this.entry == null) {
                this.entry = new AddressBookEntry();
              }
              input.readMessage(this.entry);
              break;
          }
        }
      }

      public static AddAddressBookEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddAddressBookEntry(), data);
      }

      public static AddAddressBookEntry parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddAddressBookEntry().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class UpdateAddressBookEntry extends MessageNano {
      private static volatile UpdateAddressBookEntry[] _emptyArray;
      public static UpdateAddressBookEntry[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new UpdateAddressBookEntry[0];
            }
          }
        }
        return _emptyArray;
      }

      public int clientHandle;
      public String nickName;
      public AddressBookEntry entry;

      public UpdateAddressBookEntry() {
        clear();
      }

      public UpdateAddressBookEntry clear() {
        clientHandle = 0;
        nickName = "";
        entry = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) {
          output.writeInt32(1, this.clientHandle);
        }
        if (!this.nickName.equals("")) {
          output.writeString(2, this.nickName);
        }
        if (this.entry != null) {
          output.writeMessage(3, this.entry);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientHandle);
        }
        if (!this.nickName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
        }
        if (this.entry != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, this.entry);
        }
        return size;
      }

      @Override
      public UpdateAddressBookEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.clientHandle = input.readInt32();
              break;
            case 0x12:
              this.nickName = input.readString();
              break;
            case 0x1a:
              if (this.entry == null) {
                this.entry = new AddressBookEntry();
              }
              input.readMessage(this.entry);
              break;
          }
        }
      }

      public static UpdateAddressBookEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateAddressBookEntry(), data);
      }

      public static UpdateAddressBookEntry parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateAddressBookEntry().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class DeleteAddressBookEntry extends MessageNano {
      private static volatile DeleteAddressBookEntry[] _emptyArray;
      public static DeleteAddressBookEntry[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new DeleteAddressBookEntry[0];
            }
          }
        }
        return _emptyArray;
      }

      public int clientHandle;
      public String nickName;

      public DeleteAddressBookEntry() {
        clear();
      }

      public DeleteAddressBookEntry clear() {
        clientHandle = 0;
        nickName = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) {
          output.writeInt32(1, this.clientHandle);
        }
        if (!this.nickName.equals("")) {
          output.writeString(2, this.nickName);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientHandle);
        }
        if (!this.nickName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.nickName);
        }
        return size;
      }

      @Override
      public DeleteAddressBookEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.clientHandle = input.readInt32();
              break;
            case 0x12:
              this.nickName = input.readString();
              break;
          }
        }
      }

      public static DeleteAddressBookEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteAddressBookEntry(), data);
      }

      public static DeleteAddressBookEntry parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteAddressBookEntry().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SearchGlobalDirectory extends MessageNano {
      private static volatile SearchGlobalDirectory[] _emptyArray;
      public static SearchGlobalDirectory[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SearchGlobalDirectory[0];
            }
          }
        }
        return _emptyArray;
      }

      public int clientHandle;
      public String searchString;
      public int maxResults;

      public SearchGlobalDirectory() {
        clear();
      }

      public SearchGlobalDirectory clear() {
        clientHandle = 0;
        searchString = "";
        maxResults = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) {
          output.writeInt32(1, this.clientHandle);
        }
        if (!this.searchString.equals("")) {
          output.writeString(2, this.searchString);
        }
        if (this.maxResults != 0) {
          output.writeInt32(3, this.maxResults);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientHandle);
        }
        if (!this.searchString.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.searchString);
        }
        if (this.maxResults != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.maxResults);
        }
        return size;
      }

      @Override
      public SearchGlobalDirectory mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.clientHandle = input.readInt32();
              break;
            case 0x12:
              this.searchString = input.readString();
              break;
            case 0x18:
              this.maxResults = input.readInt32();
              break;
          }
        }
      }

      public static SearchGlobalDirectory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SearchGlobalDirectory(), data);
      }

      public static SearchGlobalDirectory parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SearchGlobalDirectory().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class AddAuthorizedUser extends MessageNano {
      private static volatile AddAuthorizedUser[] _emptyArray;
      public static AddAuthorizedUser[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AddAuthorizedUser[0];
            }
          }
        }
        return _emptyArray;
      }

      public int clientHandle;
      public String userName;

      public AddAuthorizedUser() {
        clear();
      }

      public AddAuthorizedUser clear() {
        clientHandle = 0;
        userName = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) {
          output.writeInt32(1, this.clientHandle);
        }
        if (!this.userName.equals("")) {
          output.writeString(2, this.userName);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientHandle);
        }
        if (!this.userName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.userName);
        }
        return size;
      }

      @Override
      public AddAuthorizedUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.clientHandle = input.readInt32();
              break;
            case 0x12:
              this.userName = input.readString();
              break;
          }
        }
      }

      public static AddAuthorizedUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddAuthorizedUser(), data);
      }

      public static AddAuthorizedUser parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddAuthorizedUser().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RemoveAuthorizedUser extends MessageNano {
      private static volatile RemoveAuthorizedUser[] _emptyArray;
      public static RemoveAuthorizedUser[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RemoveAuthorizedUser[0];
            }
          }
        }
        return _emptyArray;
      }

      public int clientHandle;
      public String userName;

      public RemoveAuthorizedUser() {
        clear();
      }

      public RemoveAuthorizedUser clear() {
        clientHandle = 0;
        userName = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) {
          output.writeInt32(1, this.clientHandle);
        }
        if (!this.userName.equals("")) {
          output.writeString(2, this.userName);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientHandle);
        }
        if (!this.userName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.userName);
        }
        return size;
      }

      @Override
      public RemoveAuthorizedUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.clientHandle = input.readInt32();
              break;
            case 0x12:
              this.userName = input.readString();
              break;
          }
        }
      }

      public static RemoveAuthorizedUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RemoveAuthorizedUser(), data);
      }

      public static RemoveAuthorizedUser parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RemoveAuthorizedUser().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class AddBannedUser extends MessageNano {
      private static volatile AddBannedUser[] _emptyArray;
      public static AddBannedUser[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AddBannedUser[0];
            }
          }
        }
        return _emptyArray;
      }

      public int clientHandle;
      public String userName;

      public AddBannedUser() {
        clear();
      }

      public AddBannedUser clear() {
        clientHandle = 0;
        userName = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) {
          output.writeInt32(1, this.clientHandle);
        }
        if (!this.userName.equals("")) {
          output.writeString(2, this.userName);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.clientHandle);
        }
        if (!this.userName.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.userName);
        }
        return size;
      }

      @Override
      public AddBannedUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.clientHandle = input.readInt32();
              break;
            case 0x12:
              this.userName = input.readString();
              break;
          }
        }
      }

      public static AddBannedUser parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddBannedUser(), data);
      }

      public static AddBannedUser parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddBannedUser().mergeFrom(input);
      }
    }
  }
}
