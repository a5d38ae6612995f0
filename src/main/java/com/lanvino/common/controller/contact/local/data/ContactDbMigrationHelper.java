/*
 * Moves the app's contact database rows out of ContactsDB into a Parcelable bundle and writes such
 * a bundle back. ContactDbParcel holds two lists, softphone rows and extension rows; each row type
 * writes its fields to a Parcel in a fixed order that its Parcel constructor reads back in the
 * same order. The read and write helpers only delegate to the ContactsDB instance for the given
 * context.
 */
package com.lanvino.common.controller.contact.local.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class ContactDbMigrationHelper {

    public static ContactDbParcel migrateContactsRead(Context context) {
        return ContactsDB.get(context).migrationReadContacts();
    }

    public static void migrateContactsWrite(Context context, @NonNull ContactDbParcel contactsParcels) {
        ContactsDB.get(context).migrationWriteContacts(contactsParcels);
    }

    public static class ContactDbParcel implements Parcelable {
        /**
         * Package-private, so only code in this package can fill or read the two lists.
         */
        ArrayList<SoftphoneParcel> softphoneParcels;
        ArrayList<ExtensionParcel> extensionParcels;

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            // Softphones are written before extensions; the Parcel constructor must read them in
            // this same order or the lists would be rebuilt with the wrong row type.
            dest.writeTypedList(softphoneParcels);
            dest.writeTypedList(extensionParcels);
        }

        public ContactDbParcel() {
            // Starting with empty lists means a bundle with no rows writes two zero-length lists
            // rather than nulls.
            this.softphoneParcels = new ArrayList<SoftphoneParcel>();
            this.extensionParcels = new ArrayList<ExtensionParcel>();
        }

        protected ContactDbParcel(Parcel in) {
            // Each row is rebuilt through its type's CREATOR, matching the writeTypedList calls
            // above.
            this.softphoneParcels = in.createTypedArrayList(SoftphoneParcel.CREATOR);
            this.extensionParcels = in.createTypedArrayList(ExtensionParcel.CREATOR);
        }

        /**
         * Android uses this creator to rebuild the bundle from a Parcel on the receiving side.
         */
        public static final Creator<ContactDbParcel> CREATOR = new Creator<ContactDbParcel>() {
            @Override public ContactDbParcel createFromParcel(Parcel source) {
                return new ContactDbParcel(source);
            }

            @Override public ContactDbParcel[] newArray(int size) {
                return new ContactDbParcel[size];
            }
        };
    }

    static class SoftphoneParcel implements Parcelable {
        int contactId;
        String softphone;

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            // Fields go out as id then softphone; the Parcel constructor reads them back in that
            // order.
            dest.writeInt(this.contactId);
            dest.writeString(this.softphone);
        }

        public SoftphoneParcel() {
        }

        protected SoftphoneParcel(Parcel in) {
            this.contactId = in.readInt();
            this.softphone = in.readString();
        }

        public static final Creator<SoftphoneParcel> CREATOR = new Creator<SoftphoneParcel>() {
            @Override public SoftphoneParcel createFromParcel(Parcel source) {
                return new SoftphoneParcel(source);
            }

            @Override public SoftphoneParcel[] newArray(int size) {
                return new SoftphoneParcel[size];
            }
        };
    }

    static class ExtensionParcel implements Parcelable {
        int contactId;
        String extensionNumber;
        String extensionDomain;
        String accountId;

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            // The order id, number, domain, account id must match the reading constructor; adding
            // a field means changing both places.
            dest.writeInt(this.contactId);
            dest.writeString(this.extensionNumber);
            dest.writeString(this.extensionDomain);
            dest.writeString(this.accountId);
        }

        public ExtensionParcel() {
        }

        protected ExtensionParcel(Parcel in) {
            this.contactId = in.readInt();
            this.extensionNumber = in.readString();
            this.extensionDomain = in.readString();
            this.accountId = in.readString();
        }

        public static final Creator<ExtensionParcel> CREATOR = new Creator<ExtensionParcel>() {
            @Override public ExtensionParcel createFromParcel(Parcel source) {
                return new ExtensionParcel(source);
            }

            @Override public ExtensionParcel[] newArray(int size) {
                return new ExtensionParcel[size];
            }
        };
    }
}
