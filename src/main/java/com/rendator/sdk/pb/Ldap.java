/*
 * Wraps generated nano protobuf messages for an LDAP client in plain Java types. The enums carry
 * the integer codes stored in those messages, and each class holds one nano message and reads or
 * writes its fields directly. Setters write through to the wrapped message and return the wrapper
 * so calls can be chained. String setters store an empty string in place of null. Enum-typed
 * getters map the stored int back through a private switch that throws IllegalArgumentException on
 * any code it does not list. The event classes only read: each wraps a received message, and the
 * data event turns its repeated entry field into a fresh list of LdapDataEntry wrappers.
 */
package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Used only as a namespace: member types of an interface are implicitly public and static, so each
 * nested class can be instantiated without an enclosing instance.
 */
public interface Ldap {

    /**
     * The integer in parentheses is what setEncryption writes into the message and what
     * ConvertInt2Encryption matches on, so renumbering a constant here needs the same change in
     * that switch.
     */
    public enum LdapEncryption {

        None(0),
        Ldaps(1),
        Starttls(2);

        /**
         * The explicit code, not ordinal(), is what crosses into the message; here the two happen
         * to coincide, 0 for None through 2 for Starttls.
         */
        private final int value;

        private LdapEncryption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 0 to 3 are written by setCertStrategy and decoded by ConvertInt2CertStrategy;
     * LdapClientSettings starts with Never, code 0.
     */
    public enum LdapCertStrategy {

        Never(0),
        Hard(1),
        Demand(2),
        Allow(3);

        private final int value;

        private LdapCertStrategy(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Decoded from an error event by onErrorEvent.ConvertInt2ErrorType, where code 0 maps to
     * NoError and any code outside 0 to 3 throws.
     */
    public enum LdapErrorType {

        NoError(0),
        LdapConnectionError(1),
        LdapSearchError(2),
        LdapNoResults(3);

        private final int value;

        private LdapErrorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Decoded by onStateChangedEvent.ConvertInt2LdapState; a state code outside 0 to 2 makes
     * getLdapState throw.
     */
    public enum LdapState {

        Disconnected(0),
        Connecting(1),
        Connected(2);

        private final int value;

        private LdapState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * getValue returns the code in declaration order, 0 for Base through 3 for Children.
     */
    public enum LdapSearchScope {

        Base(0),
        OneLevel(1),
        SubTree(2),
        Children(3);

        private final int value;

        private LdapSearchScope(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Mutable wrapper around one nano LdapDataMap. Build it with no arguments to start from a
     * fresh message, or pass an existing message to edit it in place, then hand getNano() onward.
     */
    public class LdapDataMap {

        /**
         * Every accessor reads or writes this message directly and the wrapper keeps no copy, so
         * changes made through another reference to the same message show up here.
         */
        private com.rendator.sdk.pb.nano.Ldap.LdapDataMap nano;

        /**
         * Shares the given message rather than copying it; getNano returns that same reference.
         */
        public LdapDataMap(com.rendator.sdk.pb.nano.Ldap.LdapDataMap nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Ldap.LdapDataMap getNano() {
            return nano;
        }

        /**
         * Unlike LdapClientSettings, no field is set here, so getters called before any setter
         * return whatever the nano class starts with.
         */
        public LdapDataMap() {
            nano = new com.rendator.sdk.pb.nano.Ldap.LdapDataMap();
        }

        /**
         * Null becomes an empty string, so this setter never stores null; returning this allows
         * chains such as new LdapDataMap().setFirstName("Ann").setLastName(null), which leaves
         * lastName empty.
         */
        public LdapDataMap setDisplayName(String displayName) {
            if (displayName == null) {
                nano.displayName = new String("");
            } else {
                nano.displayName = displayName;
            }

            return this;
        }

        /**
         * Returns the field as held; after setDisplayName it cannot be null.
         */
        public String getDisplayName() {
            return nano.displayName;
        }

        /**
         * Same null-to-empty rule and chaining as setDisplayName; every string setter below
         * repeats it for its own field.
         */
        public LdapDataMap setFirstName(String firstName) {
            if (firstName == null) {
                nano.firstName = new String("");
            } else {
                nano.firstName = firstName;
            }

            return this;
        }

        public String getFirstName() {
            return nano.firstName;
        }

        public LdapDataMap setLastName(String lastName) {
            if (lastName == null) {
                nano.lastName = new String("");
            } else {
                nano.lastName = lastName;
            }

            return this;
        }

        public String getLastName() {
            return nano.lastName;
        }

        public LdapDataMap setSoftphone(String softphone) {
            if (softphone == null) {
                nano.softphone = new String("");
            } else {
                nano.softphone = softphone;
            }

            return this;
        }

        public String getSoftphone() {
            return nano.softphone;
        }

        public LdapDataMap setJobTitle(String jobTitle) {
            if (jobTitle == null) {
                nano.jobTitle = new String("");
            } else {
                nano.jobTitle = jobTitle;
            }

            return this;
        }

        public String getJobTitle() {
            return nano.jobTitle;
        }

        public LdapDataMap setDepartment(String department) {
            if (department == null) {
                nano.department = new String("");
            } else {
                nano.department = department;
            }

            return this;
        }

        public String getDepartment() {
            return nano.department;
        }

        public LdapDataMap setCity(String city) {
            if (city == null) {
                nano.city = new String("");
            } else {
                nano.city = city;
            }

            return this;
        }

        public String getCity() {
            return nano.city;
        }

        /**
         * The three phone setters that follow are independent fields; setting one leaves the
         * others untouched.
         */
        public LdapDataMap setWorkPhone(String workPhone) {
            if (workPhone == null) {
                nano.workPhone = new String("");
            } else {
                nano.workPhone = workPhone;
            }

            return this;
        }

        public String getWorkPhone() {
            return nano.workPhone;
        }

        public LdapDataMap setOfficePhone(String officePhone) {
            if (officePhone == null) {
                nano.officePhone = new String("");
            } else {
                nano.officePhone = officePhone;
            }

            return this;
        }

        public String getOfficePhone() {
            return nano.officePhone;
        }

        public LdapDataMap setHomePhone(String homePhone) {
            if (homePhone == null) {
                nano.homePhone = new String("");
            } else {
                nano.homePhone = homePhone;
            }

            return this;
        }

        public String getHomePhone() {
            return nano.homePhone;
        }

        public LdapDataMap setMobilePhone(String mobilePhone) {
            if (mobilePhone == null) {
                nano.mobilePhone = new String("");
            } else {
                nano.mobilePhone = mobilePhone;
            }

            return this;
        }

        public String getMobilePhone() {
            return nano.mobilePhone;
        }

        /**
         * Stored as given: no format check is applied, only the null replacement.
         */
        public LdapDataMap setEmail(String email) {
            if (email == null) {
                nano.email = new String("");
            } else {
                nano.email = email;
            }

            return this;
        }

        public String getEmail() {
            return nano.email;
        }

        public LdapDataMap setJabber(String jabber) {
            if (jabber == null) {
                nano.jabber = new String("");
            } else {
                nano.jabber = jabber;
            }

            return this;
        }

        public String getJabber() {
            return nano.jabber;
        }
    }

    /**
     * Wrapper for one entry with the same fields as LdapDataMap. It can only be built from an
     * existing message, as onLdapDataEvent does, and it has no getNano, so its setters edit that
     * shared message in place.
     */
    public class LdapDataEntry {

        private com.rendator.sdk.pb.nano.Ldap.LdapDataEntry nano;

        /**
         * Stores the reference; a wrapper built this way and the event it came from see the same
         * fields.
         */
        public LdapDataEntry(com.rendator.sdk.pb.nano.Ldap.LdapDataEntry nano) {
            this.nano = nano;
        }

        public String getDisplayName() {
            return nano.displayName;
        }

        /**
         * Writes displayName with the same null-to-empty rule as the other setters; its matching
         * getter is getDisplayName.
         */
        public LdapDataEntry setDisplayNamee(String displayName) {
            if (displayName == null) {
                nano.displayName = new String("");
            } else {
                nano.displayName = displayName;
            }

            return this;
        }

        public String getFirstName() {
            return nano.firstName;
        }

        public LdapDataEntry setFirstName(String firstName) {
            if (firstName == null) {
                nano.firstName = new String("");
            } else {
                nano.firstName = firstName;
            }

            return this;
        }

        public String getLastName() {
            return nano.lastName;
        }

        public LdapDataEntry setLastName(String lastName) {
            if (lastName == null) {
                nano.lastName = new String("");
            } else {
                nano.lastName = lastName;
            }

            return this;
        }

        public String getSoftphone() {
            return nano.softphone;
        }

        public LdapDataEntry setSoftphone(String softphone) {
            if (softphone == null) {
                nano.softphone = new String("");
            } else {
                nano.softphone = softphone;
            }

            return this;
        }

        public String getJobTitle() {
            return nano.jobTitle;
        }

        public LdapDataEntry setJobTitle(String jobTitle) {
            if (jobTitle == null) {
                nano.jobTitle = new String("");
            } else {
                nano.jobTitle = jobTitle;
            }

            return this;
        }

        public String getDepartment() {
            return nano.department;
        }

        public LdapDataEntry setDepartment(String department) {
            if (department == null) {
                nano.department = new String("");
            } else {
                nano.department = department;
            }

            return this;
        }

        public String getCity() {
            return nano.city;
        }

        public LdapDataEntry setCity(String city) {
            if (city == null) {
                nano.city = new String("");
            } else {
                nano.city = city;
            }

            return this;
        }

        public String getWorkPhone() {
            return nano.workPhone;
        }

        /**
         * Each setter here also returns this, so several fields of one entry can be changed in a
         * single chain.
         */
        public LdapDataEntry setWorkPhone(String workPhone) {
            if (workPhone == null) {
                nano.workPhone = new String("");
            } else {
                nano.workPhone = workPhone;
            }

            return this;
        }

        public String getOfficePhone() {
            return nano.officePhone;
        }

        public LdapDataEntry setOfficePhone(String officePhone) {
            if (officePhone == null) {
                nano.officePhone = new String("");
            } else {
                nano.officePhone = officePhone;
            }

            return this;
        }

        public String getHomePhone() {
            return nano.homePhone;
        }

        public LdapDataEntry setHomePhone(String homePhone) {
            if (homePhone == null) {
                nano.homePhone = new String("");
            } else {
                nano.homePhone = homePhone;
            }

            return this;
        }

        public String getMobilePhone() {
            return nano.mobilePhone;
        }

        public LdapDataEntry setMobilePhone(String mobilePhone) {
            if (mobilePhone == null) {
                nano.mobilePhone = new String("");
            } else {
                nano.mobilePhone = mobilePhone;
            }

            return this;
        }

        public String getEmail() {
            return nano.email;
        }

        public LdapDataEntry setEmail(String email) {
            if (email == null) {
                nano.email = new String("");
            } else {
                nano.email = email;
            }

            return this;
        }

        public String getJabber() {
            return nano.jabber;
        }

        public LdapDataEntry setJabber(String jabber) {
            if (jabber == null) {
                nano.jabber = new String("");
            } else {
                nano.jabber = jabber;
            }

            return this;
        }
    }

    /**
     * Connection settings for the LDAP client, kept in one nano LdapClientSettings message that
     * getNano exposes for passing on.
     */
    public class LdapClientSettings {

        private com.rendator.sdk.pb.nano.Ldap.LdapClientSettings nano;

        /**
         * Sets every field explicitly: empty user name, password and URL, encryption None,
         * certificate strategy Never and timeout 0. Both enum fields therefore start with a known
         * code, so their getters cannot throw on a fresh instance.
         */
        public LdapClientSettings() {
            nano = new com.rendator.sdk.pb.nano.Ldap.LdapClientSettings();
            setUserName("");
            setPassword("");
            setServerUrl("");
            setEncryption(LdapEncryption.None);
            setCertStrategy(LdapCertStrategy.Never);
            setConnectionTimeout(0);
        }

        /**
         * Wraps an existing message as is; if its encryption or certStrategy holds a code not in
         * the switches below, the matching getter throws IllegalArgumentException.
         */
        public LdapClientSettings(com.rendator.sdk.pb.nano.Ldap.LdapClientSettings nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Ldap.LdapClientSettings getNano() {
            return nano;
        }

        public LdapClientSettings setUserName(String username) {
            if (username == null) {
                nano.username = new String("");
            } else {
                nano.username = username;
            }

            return this;
        }

        public String getUserName() {
            return nano.username;
        }

        public LdapClientSettings setPassword(String password) {
            if (password == null) {
                nano.password = new String("");
            } else {
                nano.password = password;
            }

            return this;
        }

        public String getPassword() {
            return nano.password;
        }

        public LdapClientSettings setServerUrl(String serverUrl) {
            if (serverUrl == null) {
                nano.serverUrl = new String("");
            } else {
                nano.serverUrl = serverUrl;
            }

            return this;
        }

        public String getServerUrl() {
            return nano.serverUrl;
        }

        /**
         * Stores the constant's code, so Starttls writes 2. getValue is called on the argument, so
         * a non-null constant is required, unlike the string setters.
         */
        public LdapClientSettings setEncryption(LdapEncryption encryption) {
            nano.encryption = encryption.getValue();
            return this;
        }

        /**
         * Decodes the stored code. Code 1 gives Ldaps, while a code such as 5 placed in the shared
         * message by other code throws.
         */
        public LdapEncryption getEncryption() {
            return ConvertInt2Encryption(nano.encryption);
        }

        /**
         * Stores the code, so Demand writes 2; like setEncryption, it needs a non-null constant.
         */
        public LdapClientSettings setCertStrategy(LdapCertStrategy certStrategy) {
            nano.certStrategy = certStrategy.getValue();
            return this;
        }

        public LdapCertStrategy getCertStrategy() {
            return ConvertInt2CertStrategy(nano.certStrategy);
        }

        /**
         * Stored as given, with no check on sign or range.
         */
        public LdapClientSettings setConnectionTimeout(int connectionTimeout) {
            nano.connectionTimeout = connectionTimeout;
            return this;
        }

        public int getConnectionTimeout() {
            return nano.connectionTimeout;
        }

        /**
         * Inverse of LdapEncryption.getValue written as an explicit switch. A new enum constant
         * also needs a case here, or reading it back throws.
         */
        private LdapEncryption ConvertInt2Encryption(int value) {

            LdapEncryption encType;
            switch (value) {
                case 0:
                    encType = LdapEncryption.None;
                    break;
                case 1:
                    encType = LdapEncryption.Ldaps;
                    break;
                case 2:
                    encType = LdapEncryption.Starttls;
                    break;
                default:
                    throw new IllegalArgumentException("LdapEncryption invalid = " + value);
            }

            return encType;
        }

        /**
         * Maps 0 to 3 onto the constants in declaration order; the default branch rejects anything
         * else rather than guessing a strategy.
         */
        private LdapCertStrategy ConvertInt2CertStrategy(int value) {

            LdapCertStrategy certType;
            switch (value) {
                case 0:
                    certType = LdapCertStrategy.Never;
                    break;
                case 1:
                    certType = LdapCertStrategy.Hard;
                    break;
                case 2:
                    certType = LdapCertStrategy.Demand;
                    break;
                case 3:
                    certType = LdapCertStrategy.Allow;
                    break;
                default:
                    throw new IllegalArgumentException("LdapCertStrategy invalid = " + value);
            }

            return certType;
        }
    }

    /**
     * Read-only view of a received data event that carries a repeated list of entries.
     */
    public class onLdapDataEvent {

        private com.rendator.sdk.pb.nano.Ldap.LdapEvents.OnLdapDataEvent nano;

        public onLdapDataEvent(com.rendator.sdk.pb.nano.Ldap.LdapEvents.OnLdapDataEvent nano) {
            this.nano = nano;
        }

        /**
         * Builds a new list on each call, with one wrapper per element in message order. A null
         * element stays null and an empty array gives an empty list. The wrappers share the entry
         * messages, so their setters change the event's data.
         */
        public List<LdapDataEntry> getDataEntry() {
            List<LdapDataEntry> objectList = new ArrayList<LdapDataEntry>();
            for (com.rendator.sdk.pb.nano.Ldap.LdapDataEntry nanoJni : nano.dataEntry) {
                objectList.add(nanoJni == null ? null : new LdapDataEntry(nanoJni));
            }
            return objectList;
        }
    }

    /**
     * Read-only view of a state change: a raw handle plus a state code decoded on each read.
     */
    public class onStateChangedEvent {

        private com.rendator.sdk.pb.nano.Ldap.LdapEvents.OnStateChangedEvent nano;

        public onStateChangedEvent(com.rendator.sdk.pb.nano.Ldap.LdapEvents.OnStateChangedEvent nano) {
            this.nano = nano;
        }

        /**
         * Returns the ldapClientHandle field unchanged as an int.
         */
        public int getLdapHandle() {
            return nano.ldapClientHandle;
        }

        /**
         * Decodes on every call, so 2 gives Connected; an unknown code throws here rather than
         * when the event is wrapped.
         */
        public LdapState getLdapState() {
            return ConvertInt2LdapState(nano.state);
        }

        /**
         * Covers exactly the three LdapState codes; the default branch throws
         * IllegalArgumentException naming the bad value.
         */
        private LdapState ConvertInt2LdapState(int value) {

            LdapState stateType;
            switch (value) {
                case 0:
                    stateType = LdapState.Disconnected;
                    break;
                case 1:
                    stateType = LdapState.Connecting;
                    break;
                case 2:
                    stateType = LdapState.Connected;
                    break;
                default:
                    throw new IllegalArgumentException("LdapState invalid = " + value);
            }

            return stateType;
        }
    }

    /**
     * Read-only view of an error: the code is decoded to LdapErrorType and the text is passed
     * through as received.
     */
    public class onErrorEvent {

        private com.rendator.sdk.pb.nano.Ldap.LdapEvents.OnErrorEvent nano;

        public onErrorEvent(com.rendator.sdk.pb.nano.Ldap.LdapEvents.OnErrorEvent nano) {
            this.nano = nano;
        }

        /**
         * Decoding happens on each call, so an event carrying code 3 yields LdapNoResults and one
         * with an unlisted code throws.
         */
        public LdapErrorType getErrorType() {
            return ConvertInt2ErrorType(nano.errorType);
        }

        public String getErrorText() {
            return nano.errorText;
        }

        /**
         * Maps 0 to 3 onto LdapErrorType in declaration order; any other code throws
         * IllegalArgumentException.
         */
        private LdapErrorType ConvertInt2ErrorType(int value) {

            LdapErrorType stateType;
            switch (value) {
                case 0:
                    stateType = LdapErrorType.NoError;
                    break;
                case 1:
                    stateType = LdapErrorType.LdapConnectionError;
                    break;
                case 2:
                    stateType = LdapErrorType.LdapSearchError;
                    break;
                case 3:
                    stateType = LdapErrorType.LdapNoResults;
                    break;
                default:
                    throw new IllegalArgumentException("LdapErrorType invalid = " + value);
            }

            return stateType;
        }
    }
}
