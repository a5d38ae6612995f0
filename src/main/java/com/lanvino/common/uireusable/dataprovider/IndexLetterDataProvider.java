/*
 * Provides contacts as index items for a letter indexer, each reduced to one index character from
 * its display name. The full set is a contacts query with the same visibility rule and sort order
 * as the contact list, falling back to an empty cursor. When sorting by last name, the index
 * letter is the first character after the first space.
 */
package com.lanvino.common.uireusable.dataprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.controller.contact.local.provider.ContactQueries;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;

public class IndexLetterDataProvider extends AbstractFilterableCursorDataProvider<IndexedItem> {


    public IndexLetterDataProvider(Context context) {
        super(context);
    }

    @Override
    protected @NonNull IndexedItem constructDataObject(final @NonNull Cursor data, int position) {
        data.moveToPosition(position);
        // The name comes from AllContacts.PROJECTION. An empty name would throw at charAt(0), but
        // the selection excludes empty names.
        final String name = data.getString(ContactQueries.AllContacts.DISPLAY_NAME);

        // The item captures the name but reads the sort order on every call, so a later change of
        // sort order changes the letter it returns.
        return new IndexedItem() {
            @Override
            public char getIndexLetter() {
                char result;
                // sort order SORT_BY_LN: index by the first letter after the first space
                if (ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_LN
                        && name.contains(" ")
                        && name.indexOf(" ") + 1 < name.length()) {
                    // Under sort order SORT_BY_LN, "Ann Lee" is indexed under 'L'. A trailing space falls
                    // back to the first character.
                    result = name.charAt(name.indexOf(" ") + 1);
                } else {
                    result = name.charAt(0);
                }
                // Only letters are upper-cased; digits and symbols are returned unchanged, so "3M"
                // gives '3'.
                if (Character.isLetter(result)) {
                    result = Character.toUpperCase(result);
                }

                return result;
            }
        };
    }

    @Override
    protected @NonNull Cursor provideFullDataSet(@NonNull ContentResolver contentResolver) {
        Uri contentUri = ContactQueries.AllContacts.CONTENT_URI;
        String[] projection = ContactQueries.AllContacts.PROJECTION;
        // Unless ShowAllContacts is on, only contacts in visible groups are listed, using the same
        // selection as the contact list's full query.
        String selection = Controllers.get().settings.getBool(ESetting.ShowAllContacts) ? "display_name <> ''" : "display_name <> '' AND in_visible_group = 1";
        String sorting = Controllers.get().contacts.getSortOrderQuery();

        Cursor cursor = mContentResolver.query(contentUri, projection, selection, null, sorting);
        // A null query result becomes an empty cursor with the same columns, so callers always get
        // a cursor.
        return cursor == null ? new MatrixCursor(projection) : cursor;

    }

    @Override
    protected @NonNull Cursor provideFilteredDataSet(@NonNull ContentResolver contentResolver, @NonNull String query) {
        return null;
    }


}
