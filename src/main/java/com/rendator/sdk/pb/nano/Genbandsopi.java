package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Genband SOPI (address book and presence authorisation) client of an account.
 */
public interface Genbandsopi {

  final class GenbandSopiClientSettings extends MessageNano {
    public String serverUrl = "";
    public String username = "";
    public String password = "";
    public String userAgent = "";
    public boolean ignoreCertValidation;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.serverUrl.equals("")) output.writeString(1, serverUrl);
      if (!this.username.equals("")) output.writeString(2, username);
      if (!this.password.equals("")) output.writeString(3, password);
      if (!this.userAgent.equals("")) output.writeString(4, userAgent);
      if (this.ignoreCertValidation) output.writeBool(5, ignoreCertValidation);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.serverUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, serverUrl);
      if (!this.username.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, username);
      if (!this.password.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, password);
      if (!this.userAgent.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, userAgent);
      if (this.ignoreCertValidation) size += CodedOutputByteBufferNano.computeBoolSize(5, ignoreCertValidation);
      return size;
    }

    @Override
    public GenbandSopiClientSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: serverUrl = input.readString(); break;
          case 0x12: username = input.readString(); break;
          case 0x1a: password = input.readString(); break;
          case 0x22: userAgent = input.readString(); break;
          case 0x28: ignoreCertValidation = input.readBool(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class AddressBookEntry extends MessageNano {
    public String nickName = "";
    public String firstName = "";
    public String lastName = "";
    public boolean buddy;
    public String primaryContact = "";
    public String email = "";
    public String home = "";
    public String business = "";
    public String mobile = "";
    public String pager = "";
    public String fax = "";
    public String photoURL = "";
    public String group = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.nickName.equals("")) output.writeString(1, nickName);
      if (!this.firstName.equals("")) output.writeString(2, firstName);
      if (!this.lastName.equals("")) output.writeString(3, lastName);
      if (this.buddy) output.writeBool(4, buddy);
      if (!this.primaryContact.equals("")) output.writeString(5, primaryContact);
      if (!this.email.equals("")) output.writeString(6, email);
      if (!this.home.equals("")) output.writeString(7, home);
      if (!this.business.equals("")) output.writeString(8, business);
      if (!this.mobile.equals("")) output.writeString(9, mobile);
      if (!this.pager.equals("")) output.writeString(10, pager);
      if (!this.fax.equals("")) output.writeString(11, fax);
      if (!this.photoURL.equals("")) output.writeString(12, photoURL);
      if (!this.group.equals("")) output.writeString(13, group);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.nickName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, nickName);
      if (!this.firstName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, firstName);
      if (!this.lastName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, lastName);
      if (this.buddy) size += CodedOutputByteBufferNano.computeBoolSize(4, buddy);
      if (!this.primaryContact.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, primaryContact);
      if (!this.email.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, email);
      if (!this.home.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, home);
      if (!this.business.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, business);
      if (!this.mobile.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, mobile);
      if (!this.pager.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, pager);
      if (!this.fax.equals("")) size += CodedOutputByteBufferNano.computeStringSize(11, fax);
      if (!this.photoURL.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, photoURL);
      if (!this.group.equals("")) size += CodedOutputByteBufferNano.computeStringSize(13, group);
      return size;
    }

    @Override
    public AddressBookEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: nickName = input.readString(); break;
          case 0x12: firstName = input.readString(); break;
          case 0x1a: lastName = input.readString(); break;
          case 0x20: buddy = input.readBool(); break;
          case 0x2a: primaryContact = input.readString(); break;
          case 0x32: email = input.readString(); break;
          case 0x3a: home = input.readString(); break;
          case 0x42: business = input.readString(); break;
          case 0x4a: mobile = input.readString(); break;
          case 0x52: pager = input.readString(); break;
          case 0x5a: fax = input.readString(); break;
          case 0x62: photoURL = input.readString(); break;
          case 0x6a: group = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class GenbandSopiEvents extends MessageNano {
    public int phoneHandle;
    public int clientHandle;
    public PersonalAddressBookUpdated personalAddressBookUpdated;
    public GlobalAddressBookSearchResult globalAddressBookSearchResult;
    public onErrorEvent onError;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.clientHandle != 0) output.writeInt32(2, clientHandle);
      if (personalAddressBookUpdated != null) output.writeMessage(3, personalAddressBookUpdated);
      if (globalAddressBookSearchResult != null) output.writeMessage(4, globalAddressBookSearchResult);
      if (onError != null) output.writeMessage(5, onError);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, clientHandle);
      if (personalAddressBookUpdated != null) size += CodedOutputByteBufferNano.computeMessageSize(3, personalAddressBookUpdated);
      if (globalAddressBookSearchResult != null) size += CodedOutputByteBufferNano.computeMessageSize(4, globalAddressBookSearchResult);
      if (onError != null) size += CodedOutputByteBufferNano.computeMessageSize(5, onError);
      return size;
    }

    @Override
    public GenbandSopiEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: clientHandle = input.readInt32(); break;
          case 0x1a: if (personalAddressBookUpdated == null) personalAddressBookUpdated = new PersonalAddressBookUpdated(); input.readMessage(personalAddressBookUpdated); break;
          case 0x22: if (globalAddressBookSearchResult == null) globalAddressBookSearchResult = new GlobalAddressBookSearchResult(); input.readMessage(globalAddressBookSearchResult); break;
          case 0x2a: if (onError == null) onError = new onErrorEvent(); input.readMessage(onError); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class PersonalAddressBookUpdated extends MessageNano {
      public AddressBookUpdatedEvent addressBookUpdatedEvent;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (addressBookUpdatedEvent != null) output.writeMessage(1, addressBookUpdatedEvent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (addressBookUpdatedEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(1, addressBookUpdatedEvent);
        return size;
      }

      @Override
      public PersonalAddressBookUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (addressBookUpdatedEvent == null) addressBookUpdatedEvent = new AddressBookUpdatedEvent(); input.readMessage(addressBookUpdatedEvent); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PersonalAddressBookGroupsUpdated extends MessageNano {
      public AddressBookGroupsUpdatedEvent addressBookGroupsUpdatedEvent;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (addressBookGroupsUpdatedEvent != null) output.writeMessage(1, addressBookGroupsUpdatedEvent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (addressBookGroupsUpdatedEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(1, addressBookGroupsUpdatedEvent);
        return size;
      }

      @Override
      public PersonalAddressBookGroupsUpdated mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (addressBookGroupsUpdatedEvent == null) addressBookGroupsUpdatedEvent = new AddressBookGroupsUpdatedEvent(); input.readMessage(addressBookGroupsUpdatedEvent); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GlobalAddressBookSearchResult extends MessageNano {
      public SearchGlobalAddressBookResultEvent searchGlobalAddressBookResultEvent;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (searchGlobalAddressBookResultEvent != null) output.writeMessage(1, searchGlobalAddressBookResultEvent);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (searchGlobalAddressBookResultEvent != null) size += CodedOutputByteBufferNano.computeMessageSize(1, searchGlobalAddressBookResultEvent);
        return size;
      }

      @Override
      public GlobalAddressBookSearchResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (searchGlobalAddressBookResultEvent == null) searchGlobalAddressBookResultEvent = new SearchGlobalAddressBookResultEvent(); input.readMessage(searchGlobalAddressBookResultEvent); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetAuthorizedUsers extends MessageNano {

      @Override
      public GetAuthorizedUsers mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetBannedUsers extends MessageNano {

      @Override
      public GetBannedUsers mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetPoliteBlockedUsers extends MessageNano {

      @Override
      public GetPoliteBlockedUsers mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class onErrorEvent extends MessageNano {

      @Override
      public onErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SearchGlobalAddressBookResultEvent extends MessageNano {
      public AddressBookEntry[] addressBookEntry = new AddressBookEntry[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (AddressBookEntry element : addressBookEntry) if (element != null) output.writeMessage(1, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (AddressBookEntry element : addressBookEntry) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        return size;
      }

      @Override
      public SearchGlobalAddressBookResultEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: addressBookEntry = java.util.Arrays.copyOf(addressBookEntry, addressBookEntry.length + 1); input.readMessage(addressBookEntry[addressBookEntry.length - 1] = new AddressBookEntry()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AddressBookGroupsUpdatedEvent extends MessageNano {
      public String[] groups = WireFormatNano.EMPTY_STRING_ARRAY;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (String element : groups) if (element != null) output.writeString(1, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (String element : groups) if (element != null) size += CodedOutputByteBufferNano.computeStringSize(1, element);
        return size;
      }

      @Override
      public AddressBookGroupsUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: groups = java.util.Arrays.copyOf(groups, groups.length + 1); groups[groups.length - 1] = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AddressBookUpdatedEvent extends MessageNano {
      public AddressBookEntry[] addressEntries = new AddressBookEntry[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (AddressBookEntry element : addressEntries) if (element != null) output.writeMessage(1, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (AddressBookEntry element : addressEntries) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        return size;
      }

      @Override
      public AddressBookUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: addressEntries = java.util.Arrays.copyOf(addressEntries, addressEntries.length + 1); input.readMessage(addressEntries[addressEntries.length - 1] = new AddressBookEntry()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class GenbandSopiApi extends MessageNano {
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (setSubscriptionHandler != null) output.writeMessage(1, setSubscriptionHandler);
      if (createClient != null) output.writeMessage(2, createClient);
      if (destroy != null) output.writeMessage(3, destroy);
      if (subscribe != null) output.writeMessage(4, subscribe);
      if (unsubscribe != null) output.writeMessage(5, unsubscribe);
      if (requestAddressBook != null) output.writeMessage(6, requestAddressBook);
      if (addAddressBookEntry != null) output.writeMessage(7, addAddressBookEntry);
      if (updateAddressBookEntry != null) output.writeMessage(8, updateAddressBookEntry);
      if (deleteAddressBookEntry != null) output.writeMessage(9, deleteAddressBookEntry);
      if (searchGlobalDirectory != null) output.writeMessage(10, searchGlobalDirectory);
      if (addAuthorizedUser != null) output.writeMessage(11, addAuthorizedUser);
      if (removeAuthorizedUser != null) output.writeMessage(12, removeAuthorizedUser);
      if (addBannedUser != null) output.writeMessage(13, addBannedUser);
      if (this.phoneHandle != 0) output.writeInt32(14, phoneHandle);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (setSubscriptionHandler != null) size += CodedOutputByteBufferNano.computeMessageSize(1, setSubscriptionHandler);
      if (createClient != null) size += CodedOutputByteBufferNano.computeMessageSize(2, createClient);
      if (destroy != null) size += CodedOutputByteBufferNano.computeMessageSize(3, destroy);
      if (subscribe != null) size += CodedOutputByteBufferNano.computeMessageSize(4, subscribe);
      if (unsubscribe != null) size += CodedOutputByteBufferNano.computeMessageSize(5, unsubscribe);
      if (requestAddressBook != null) size += CodedOutputByteBufferNano.computeMessageSize(6, requestAddressBook);
      if (addAddressBookEntry != null) size += CodedOutputByteBufferNano.computeMessageSize(7, addAddressBookEntry);
      if (updateAddressBookEntry != null) size += CodedOutputByteBufferNano.computeMessageSize(8, updateAddressBookEntry);
      if (deleteAddressBookEntry != null) size += CodedOutputByteBufferNano.computeMessageSize(9, deleteAddressBookEntry);
      if (searchGlobalDirectory != null) size += CodedOutputByteBufferNano.computeMessageSize(10, searchGlobalDirectory);
      if (addAuthorizedUser != null) size += CodedOutputByteBufferNano.computeMessageSize(11, addAuthorizedUser);
      if (removeAuthorizedUser != null) size += CodedOutputByteBufferNano.computeMessageSize(12, removeAuthorizedUser);
      if (addBannedUser != null) size += CodedOutputByteBufferNano.computeMessageSize(13, addBannedUser);
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, phoneHandle);
      return size;
    }

    @Override
    public GenbandSopiApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (setSubscriptionHandler == null) setSubscriptionHandler = new SetSubscriptionHandler(); input.readMessage(setSubscriptionHandler); break;
          case 0x12: if (createClient == null) createClient = new CreateClient(); input.readMessage(createClient); break;
          case 0x1a: if (destroy == null) destroy = new Destroy(); input.readMessage(destroy); break;
          case 0x22: if (subscribe == null) subscribe = new Subscribe(); input.readMessage(subscribe); break;
          case 0x2a: if (unsubscribe == null) unsubscribe = new Unsubscribe(); input.readMessage(unsubscribe); break;
          case 0x32: if (requestAddressBook == null) requestAddressBook = new RequestAddressBook(); input.readMessage(requestAddressBook); break;
          case 0x3a: if (addAddressBookEntry == null) addAddressBookEntry = new AddAddressBookEntry(); input.readMessage(addAddressBookEntry); break;
          case 0x42: if (updateAddressBookEntry == null) updateAddressBookEntry = new UpdateAddressBookEntry(); input.readMessage(updateAddressBookEntry); break;
          case 0x4a: if (deleteAddressBookEntry == null) deleteAddressBookEntry = new DeleteAddressBookEntry(); input.readMessage(deleteAddressBookEntry); break;
          case 0x52: if (searchGlobalDirectory == null) searchGlobalDirectory = new SearchGlobalDirectory(); input.readMessage(searchGlobalDirectory); break;
          case 0x5a: if (addAuthorizedUser == null) addAuthorizedUser = new AddAuthorizedUser(); input.readMessage(addAuthorizedUser); break;
          case 0x62: if (removeAuthorizedUser == null) removeAuthorizedUser = new RemoveAuthorizedUser(); input.readMessage(removeAuthorizedUser); break;
          case 0x6a: if (addBannedUser == null) addBannedUser = new AddBannedUser(); input.readMessage(addBannedUser); break;
          case 0x70: phoneHandle = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class SetSubscriptionHandler extends MessageNano {
      public int accountHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.accountHandle != 0) output.writeInt32(1, accountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
        return size;
      }

      @Override
      public SetSubscriptionHandler mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: accountHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class CreateClient extends MessageNano {
      public GenbandSopiClientSettings settings;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (settings != null) output.writeMessage(1, settings);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (settings != null) size += CodedOutputByteBufferNano.computeMessageSize(1, settings);
        return size;
      }

      @Override
      public CreateClient mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (settings == null) settings = new GenbandSopiClientSettings(); input.readMessage(settings); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Destroy extends MessageNano {
      public int clientHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) output.writeInt32(1, clientHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clientHandle);
        return size;
      }

      @Override
      public Destroy mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: clientHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Subscribe extends MessageNano {
      public int clientHandle;
      public int accountHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) output.writeInt32(1, clientHandle);
        if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clientHandle);
        if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
        return size;
      }

      @Override
      public Subscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: clientHandle = input.readInt32(); break;
            case 0x10: accountHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Unsubscribe extends MessageNano {
      public int clientHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) output.writeInt32(1, clientHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clientHandle);
        return size;
      }

      @Override
      public Unsubscribe mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: clientHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RequestAddressBook extends MessageNano {
      public int clientHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) output.writeInt32(1, clientHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clientHandle);
        return size;
      }

      @Override
      public RequestAddressBook mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: clientHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AddAddressBookEntry extends MessageNano {
      public int clientHandle;
      public AddressBookEntry entry;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) output.writeInt32(1, clientHandle);
        if (entry != null) output.writeMessage(2, entry);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clientHandle);
        if (entry != null) size += CodedOutputByteBufferNano.computeMessageSize(2, entry);
        return size;
      }

      @Override
      public AddAddressBookEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: clientHandle = input.readInt32(); break;
            case 0x12: if (entry == null) entry = new AddressBookEntry(); input.readMessage(entry); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class UpdateAddressBookEntry extends MessageNano {
      public int clientHandle;
      public String nickName = "";
      public AddressBookEntry entry;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) output.writeInt32(1, clientHandle);
        if (!this.nickName.equals("")) output.writeString(2, nickName);
        if (entry != null) output.writeMessage(3, entry);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clientHandle);
        if (!this.nickName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, nickName);
        if (entry != null) size += CodedOutputByteBufferNano.computeMessageSize(3, entry);
        return size;
      }

      @Override
      public UpdateAddressBookEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: clientHandle = input.readInt32(); break;
            case 0x12: nickName = input.readString(); break;
            case 0x1a: if (entry == null) entry = new AddressBookEntry(); input.readMessage(entry); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class DeleteAddressBookEntry extends MessageNano {
      public int clientHandle;
      public String nickName = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) output.writeInt32(1, clientHandle);
        if (!this.nickName.equals("")) output.writeString(2, nickName);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clientHandle);
        if (!this.nickName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, nickName);
        return size;
      }

      @Override
      public DeleteAddressBookEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: clientHandle = input.readInt32(); break;
            case 0x12: nickName = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SearchGlobalDirectory extends MessageNano {
      public int clientHandle;
      public String searchString = "";
      public int maxResults;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) output.writeInt32(1, clientHandle);
        if (!this.searchString.equals("")) output.writeString(2, searchString);
        if (this.maxResults != 0) output.writeInt32(3, maxResults);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clientHandle);
        if (!this.searchString.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, searchString);
        if (this.maxResults != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, maxResults);
        return size;
      }

      @Override
      public SearchGlobalDirectory mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: clientHandle = input.readInt32(); break;
            case 0x12: searchString = input.readString(); break;
            case 0x18: maxResults = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AddAuthorizedUser extends MessageNano {
      public int clientHandle;
      public String userName = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) output.writeInt32(1, clientHandle);
        if (!this.userName.equals("")) output.writeString(2, userName);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clientHandle);
        if (!this.userName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, userName);
        return size;
      }

      @Override
      public AddAuthorizedUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: clientHandle = input.readInt32(); break;
            case 0x12: userName = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RemoveAuthorizedUser extends MessageNano {
      public int clientHandle;
      public String userName = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) output.writeInt32(1, clientHandle);
        if (!this.userName.equals("")) output.writeString(2, userName);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clientHandle);
        if (!this.userName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, userName);
        return size;
      }

      @Override
      public RemoveAuthorizedUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: clientHandle = input.readInt32(); break;
            case 0x12: userName = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class AddBannedUser extends MessageNano {
      public int clientHandle;
      public String userName = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientHandle != 0) output.writeInt32(1, clientHandle);
        if (!this.userName.equals("")) output.writeString(2, userName);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, clientHandle);
        if (!this.userName.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, userName);
        return size;
      }

      @Override
      public AddBannedUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: clientHandle = input.readInt32(); break;
            case 0x12: userName = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
