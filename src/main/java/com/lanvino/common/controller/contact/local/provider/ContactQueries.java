/*
 * Groups the URIs, column projections, column indices and selection strings used to query the
 * Android contacts provider. Each nested interface describes one query. Its projection array fixes
 * the cursor column positions, and its int constants name those positions. Where needed it also
 * has a selection whose ? placeholders the caller binds, often with LIKE patterns. The index
 * constants must stay in step with the projection actually passed, because cursor columns are read
 * by position.
 */
package com.lanvino.common.controller.contact.local.provider;

import android.net.Uri;
import android.provider.ContactsContract;

public interface ContactQueries {

    /**
     * Searches the generic Data table, where each row is one piece of a contact tagged by
     * MIMETYPE, so one contact can produce several matching rows.
     */
    interface Filter {
        Uri URI = ContactsContract.Data.CONTENT_URI;

        /**
         * The index constants below cover positions 0 to 5 only; first name at 6 and last name at
         * 7 have no named index here.
         */
        String[] PROJECTION = new String[] {
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.PHOTO_THUMBNAIL_URI,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.PHOTO_ID,
                ContactsContract.Data.DATA2, //FirstName
                ContactsContract.Data.DATA3}; //LastName

        int ID = 0;
        int DISPLAY_NAME = 1;
        int PHOTO_URI = 2;
        int MIMETYPE = 3;
        int DATA = 4;
        int PHOTO_ID = 5;

        // Name rows match on first, last or display name; phone, email and SIP rows match on their value.
        String SELECTION_NO_GROUP = String.format(
                "(%s = '%s' AND ((%s NOT NULL AND %s LIKE ?) OR (%s NOT NULL AND %s LIKE ?) OR (%s NOT NULL AND %s LIKE ?))) OR " +
                        "((%s = '%s' OR %s = '%s' OR %s = '%s') AND %s NOT NULL AND %s LIKE ?)",
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA1
        );
        /**
         * The parentheses make the visibility test apply to both OR branches. The caller binds
         * four arguments in order: first name, last name, display name (DATA1 of a name row), then
         * the phone, email or SIP value. For example, binding "%ann%" to all four finds Ann in any
         * of them.
         */
        String SELECTION = ContactsContract.Data.IN_VISIBLE_GROUP + " = 1 AND (" + SELECTION_NO_GROUP + ")";
    }

    /**
     * Holds the same columns as Filter minus the display name, reordered so first and last name
     * sit at 1 and 2, and the matched value and its MIMETYPE at 3 and 4.
     */
    interface FilterResult {

        String[] PROJECTION = new String[] {
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DATA2, //FirstName
                ContactsContract.Data.DATA3, //LastName
                ContactsContract.Data.DATA1,
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.PHOTO_THUMBNAIL_URI,
                ContactsContract.Data.PHOTO_ID
        };

        int ID = 0;
        int FIRST_NAME = 1;
        int LAST_NAME = 2;
        int QUERY_DATA = 3;
        int QUERY_DATA_TYPE = 4;
        int PHOTO_URI = 5;
        int PHOTO_ID = 6;
    }



    interface AllContacts {
        public static final Uri CONTENT_URI
                = android.provider.ContactsContract.Contacts.CONTENT_URI;
        public static final String[] PROJECTION = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
                ContactsContract.Contacts.PHOTO_ID
        };

        int ID = 0;
        /**
         * LOOKUP_KEY at position 1 has no index constant, so the display name is at 2 rather than
         * 1.
         */
        int DISPLAY_NAME = 2;
        int PHOTO_THUMBNAIL_DATA = 3;
        int PHOTO_ID = 4;

        /**
         * A NULL display name makes the comparison NULL, so unnamed contacts are excluded along
         * with empty ones. SELECTION also keeps only visible-group contacts. Neither string has
         * placeholders.
         */
        public static final String SELECTION_NO_GROUP = ContactsContract.Contacts.DISPLAY_NAME + " <> ''";
        public static final String SELECTION = SELECTION_NO_GROUP + " AND " + ContactsContract.Contacts.IN_VISIBLE_GROUP +" = 1";

    }

    /**
     * Contacts with phone numbers, matched by display name or number.
     */
    interface Sms {
        /**
         * The Phone URI returns one row per phone number, so a contact with two numbers appears
         * twice.
         */
        Uri URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        String[] PROJECTION = new String[] {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };

        int ID_COL = 0;
        int DISPLAY_NAME_COL = 1;
        int PHOTO_URI_COL = 2;
        int PHONE_TYPE_COL = 3;
        int PHONE_NUMBER_COL = 4;


        /**
         * Takes two arguments, for name and number. With "%55%" bound to both, a row matches if
         * either its name or its number contains 55.
         */
        String SELECTION = String.format(
                "%s LIKE ? OR %s LIKE ?",
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        );
    }

    /**
     * Used for looking up contacts by phone number or contact id.
     */
    interface ContactLookup {
        /**
         * Both URIs are read with the same three-column projection below.
         */
        Uri ALL_CONTACTS = ContactsContract.Data.CONTENT_URI;
        Uri CONTACTS_WITH_PHONES = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        String[] PROJECTION = new String[]{
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.DISPLAY_NAME_PRIMARY,
                ContactsContract.Data.PHOTO_URI
        };

        int CONTACT_ID = 0;
        int DISPLAY_NAME = 1;
        int PHOTO_URI = 2;

        /**
         * Compares the stored number with the bound argument using PHONE_NUMBERS_EQUAL instead of
         * plain =, so differently formatted numbers can still compare equal.
         */
        String NUMBER_SELECTION = String.format(
                "PHONE_NUMBERS_EQUAL(%s, ?)",
                ContactsContract.CommonDataKinds.Phone.NUMBER
        );

        /**
         * Takes one argument, the contact id, bound as a string.
         */
        String ID_SELECTION = String.format(
                "%s = ?",
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
        );
    }

    interface T9Query { //extended with phoneNumber.type
		Uri URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        /**
         * LOWER makes the sort ignore case, so "adam" and "Adam" sort together, ahead of "Bob".
         */
        String SORT_ORDER = "LOWER(" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + ") ASC";
        String[] PROJECTION = new String[] {
        		ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.TYPE,
        };

		int CONTACT_ID = 0;
		int DISPLAY_NAME = 1;
        int PHONE_NUMBER = 2;
        int PHOTO_URI = 3;
        /**
         * Index 5 is TYPE's position in RESULT_PROJECTION; in PROJECTION, TYPE is at 4.
         */
        int PHONE_NUMBER_TYPE = 5;

        /**
         * Holds the PROJECTION columns with match_type inserted at 4, which moves TYPE to 5.
         */
        String[] RESULT_PROJECTION = new String[] {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                "match_type", // i.e. name, number, softphone
                ContactsContract.CommonDataKinds.Phone.TYPE
        };

        int RESULT_MATCH_TYPE = 4;

        String MATCH_TYPE = "match_type";

        /**
         * These are the possible values of the match_type column at RESULT_MATCH_TYPE; each kind
         * of match has its own distinct value.
         */
        int MATCH_TYPE_BY_NAME = 0;
        int MATCH_TYPE_BY_NUMBER = 1;
        int MATCH_TYPE_BY_SOFTPHONE = 2;
	}
}
