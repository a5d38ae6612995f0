package com.rendator.sdk.pb;

/**
 * Wrappers of the Genband SOPI module's messages.
 */
public interface Genbandsopi {

    public static class GenbandSopiClientSettings {
        private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings nano;

        public GenbandSopiClientSettings(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings getNano() {
            return nano;
        }
    }

    public static class AddressBookEntry {
        private com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry nano;

        public AddressBookEntry(com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry getNano() {
            return nano;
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
        }

        public static class PersonalAddressBookGroupsUpdated {
            private com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated nano;

            public PersonalAddressBookGroupsUpdated(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated getNano() {
                return nano;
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
    }
}
