package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the Genband SOPI module's messages.
 */
public interface Genbandsopi {

    public static class GenbandSopiClientSettings {
        private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings nano;

        public GenbandSopiClientSettings() {
            nano = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings();
        }

        public GenbandSopiClientSettings(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings getNano() {
            return nano;
        }

        public GenbandSopiClientSettings setUserAgent(String userAgent) {
            nano.userAgent = userAgent == null ? "" : userAgent;
            return this;
        }

        public GenbandSopiClientSettings setUsername(String username) {
            nano.username = username == null ? "" : username;
            return this;
        }

        public GenbandSopiClientSettings setServerUrl(String serverUrl) {
            nano.serverUrl = serverUrl == null ? "" : serverUrl;
            return this;
        }

        public GenbandSopiClientSettings setPassword(String password) {
            nano.password = password == null ? "" : password;
            return this;
        }

        public GenbandSopiClientSettings ignoreCertValidation(boolean ignore) {
            nano.ignoreCertValidation = ignore;
            return this;
        }
    }

    public static class AddressBookEntry {
        private com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry nano;

        public AddressBookEntry() {
            nano = new com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry();
        }

        public AddressBookEntry(com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry getNano() {
            return nano;
        }

        public String getPrimaryContact() {
            return nano.primaryContact;
        }

        public String getPhotoURL() {
            return nano.photoURL;
        }

        public String getPager() {
            return nano.pager;
        }

        public String getNickName() {
            return nano.nickName;
        }

        public String getMobile() {
            return nano.mobile;
        }

        public String getLastName() {
            return nano.lastName;
        }

        public String getHome() {
            return nano.home;
        }

        public String getGroup() {
            return nano.group;
        }

        public String getFirstName() {
            return nano.firstName;
        }

        public String getFax() {
            return nano.fax;
        }

        public String getEmail() {
            return nano.email;
        }

        public String getBusiness() {
            return nano.business;
        }

        public boolean getBuddy() {
            return nano.buddy;
        }

        public AddressBookEntry setPrimaryContact(String primaryContact) {
            nano.primaryContact = primaryContact == null ? "" : primaryContact;
            return this;
        }

        public AddressBookEntry setPhotoURL(String photoURL) {
            nano.photoURL = photoURL == null ? "" : photoURL;
            return this;
        }

        public AddressBookEntry setPager(String pager) {
            nano.pager = pager == null ? "" : pager;
            return this;
        }

        public AddressBookEntry setNickName(String nickName) {
            nano.nickName = nickName == null ? "" : nickName;
            return this;
        }

        public AddressBookEntry setMobile(String mobile) {
            nano.mobile = mobile == null ? "" : mobile;
            return this;
        }

        public AddressBookEntry setLastName(String lastName) {
            nano.lastName = lastName == null ? "" : lastName;
            return this;
        }

        public AddressBookEntry setHome(String home) {
            nano.home = home == null ? "" : home;
            return this;
        }

        public AddressBookEntry setFirstName(String firstName) {
            nano.firstName = firstName == null ? "" : firstName;
            return this;
        }

        public AddressBookEntry setFax(String fax) {
            nano.fax = fax == null ? "" : fax;
            return this;
        }

        public AddressBookEntry setEmail(String email) {
            nano.email = email == null ? "" : email;
            return this;
        }

        public AddressBookEntry setBusiness(String business) {
            nano.business = business == null ? "" : business;
            return this;
        }

        public AddressBookEntry setBuddy(boolean buddy) {
            nano.buddy = buddy;
            return this;
        }
    }

    public interface GenbandSopiEvents {

        public static class PersonalAddressBookUpdated {
            private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated nano;

            public PersonalAddressBookUpdated(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated getNano() {
                return nano;
            }

            public GenbandSopiEvents.AddressBookUpdatedEvent getAddressBookUpdatedEvent() {
                if (nano.addressBookUpdatedEvent == null) {
                    nano.addressBookUpdatedEvent = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent();
                }
                return new GenbandSopiEvents.AddressBookUpdatedEvent(nano.addressBookUpdatedEvent);
            }
        }

        public static class PersonalAddressBookGroupsUpdated {
            private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated nano;

            public PersonalAddressBookGroupsUpdated(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated getNano() {
                return nano;
            }

            public GenbandSopiEvents.AddressBookGroupsUpdatedEvent getAddressBookGroupsUpdatedEvent() {
                if (nano.addressBookGroupsUpdatedEvent == null) {
                    nano.addressBookGroupsUpdatedEvent = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookGroupsUpdatedEvent();
                }
                return new GenbandSopiEvents.AddressBookGroupsUpdatedEvent(nano.addressBookGroupsUpdatedEvent);
            }
        }

        public static class GlobalAddressBookSearchResult {
            private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult nano;

            public GlobalAddressBookSearchResult(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult getNano() {
                return nano;
            }

            public GenbandSopiEvents.SearchGlobalAddressBookResultEvent getSearchGlobalAddressBookResultEvent() {
                if (nano.searchGlobalAddressBookResultEvent == null) {
                    nano.searchGlobalAddressBookResultEvent = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent();
                }
                return new GenbandSopiEvents.SearchGlobalAddressBookResultEvent(nano.searchGlobalAddressBookResultEvent);
            }
        }

        public static class GetAuthorizedUsers {
            private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetAuthorizedUsers nano;

            public GetAuthorizedUsers(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetAuthorizedUsers nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetAuthorizedUsers getNano() {
                return nano;
            }
        }

        public static class GetBannedUsers {
            private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetBannedUsers nano;

            public GetBannedUsers(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetBannedUsers nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetBannedUsers getNano() {
                return nano;
            }
        }

        public static class GetPoliteBlockedUsers {
            private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetPoliteBlockedUsers nano;

            public GetPoliteBlockedUsers(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetPoliteBlockedUsers nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetPoliteBlockedUsers getNano() {
                return nano;
            }
        }

        public static class onErrorEvent {
            private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.onErrorEvent nano;

            public onErrorEvent(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.onErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.onErrorEvent getNano() {
                return nano;
            }
        }

        public static class SearchGlobalAddressBookResultEvent {
            private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent nano;

            public SearchGlobalAddressBookResultEvent(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent getNano() {
                return nano;
            }

            public List<AddressBookEntry> getAddressBookEntryList() {
                List<AddressBookEntry> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry element : nano.addressBookEntry) {
                    list.add(new AddressBookEntry(element));
                }
                return list;
            }
        }

        public static class AddressBookGroupsUpdatedEvent {
            private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookGroupsUpdatedEvent nano;

            public AddressBookGroupsUpdatedEvent(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookGroupsUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookGroupsUpdatedEvent getNano() {
                return nano;
            }

            public int getGroupsCount() {
                return nano.groups.length;
            }
        }

        public static class AddressBookUpdatedEvent {
            private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent nano;

            public AddressBookUpdatedEvent(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent getNano() {
                return nano;
            }

            public List<AddressBookEntry> getAddressEntriesList() {
                List<AddressBookEntry> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry element : nano.addressEntries) {
                    list.add(new AddressBookEntry(element));
                }
                return list;
            }

            public int getAddressEntriesCount() {
                return nano.addressEntries.length;
            }
        }
    }
}
