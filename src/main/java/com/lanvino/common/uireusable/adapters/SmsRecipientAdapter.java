/*
 * Binds contact entries to rows of an SMS recipient picker: a photo or check mark, two name lines,
 * and a note with the matched number or softphone address and its type label. Which name goes on
 * which line and which line is bold follow the contacts display and sort order read from
 * ContactsController_new. The current query from the filterable data provider is then highlighted
 * in the note, or failing that at the start of one name line. Highlighting reuses the base class's
 * single span builder and color span, clearing the builder before each use.
 */
package com.lanvino.common.uireusable.adapters;

import android.graphics.Typeface;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.dataprovider.SmsRecipientsDataProvider;
import com.lanvino.common.util.LoaderFactory;
import com.lanvino.common.util.t9.ContactDataItem;

public class SmsRecipientAdapter extends AbstractContactAdapter<ContactDataItem> {
    /** The contacts provider's name order values (ContactsContract.Preferences, no longer in the platform's classes). */
    private static final int DISPLAY_ORDER_ALTERNATIVE = 2;
    /**
     * Sort order value that decides which name line is bold.
     */
    private static final int SORT_ORDER_PRIMARY = 1;


    public SmsRecipientAdapter(RecyclerView list, IFilterableDataProvider<ContactDataItem> dataProvider) {
        super(list, dataProvider, LoaderFactory.createContactImageLoader(list.getContext()));
    }

    @Override
    protected void onUpdateNeeded(ContactViewHolder holder, int position) {
        // The query stays empty without a filterable provider, and fillAdditionalQueryInfo then
        // skips highlighting.
        String query = "";
        IFilterableDataProvider<ContactDataItem> dataProvider = getAdvancedDataProvider();
        if (dataProvider != null)
            query = dataProvider.getSearchQuery();
        // Names are trimmed and read without null checks, so items must supply non-null first and
        // last names.
        final ContactDataItem contact = getDataProvider().getItemAt(position);
        final String firstName = contact.getFirstName();
        final String lastName = contact.getLastName();

        // Fill data with contact info
        if (isSelected(position))
            holder.itemPhoto.setImageBitmap(mCheckMark);
        else
            mImageLoader.loadImage(contact.getImageUri(), contact.getImageUri() != null ? contact.getImageUri().hashCode() : -1, holder.itemPhoto);

        // Typeface.create derives a normal-weight face from the current one, clearing bold left
        // over from a recycled row before this contact's bold is applied.
        holder.itemName1.setTypeface(Typeface.create(holder.itemName1.getTypeface(), Typeface.NORMAL));
        holder.itemName2.setTypeface(Typeface.create(holder.itemName2.getTypeface(), Typeface.NORMAL));
        if (ContactsController_new.getContactDisplayOrder() == DISPLAY_ORDER_ALTERNATIVE) {
            if (lastName.trim().isEmpty()) {
                holder.itemName1.setText(firstName);
                holder.itemName2.setText("");
                // A first name shown alone on the first line keeps normal weight.
                holder.itemName1.setTypeface(Typeface.create(holder.itemName1.getTypeface(), Typeface.NORMAL));
            }
            else {
                holder.itemName1.setText(lastName);
                holder.itemName2.setText(firstName);
                if (ContactsController_new.getContactSortOrder() == SORT_ORDER_PRIMARY)
                    holder.itemName2.setTypeface(holder.itemName2.getTypeface(), Typeface.BOLD);
                else
                    holder.itemName1.setTypeface(holder.itemName1.getTypeface(), Typeface.BOLD);
            }
        }
        else {
            if (firstName.trim().isEmpty()) {
                holder.itemName1.setText(lastName.trim());
                holder.itemName2.setText("");
            } else {
                holder.itemName1.setText(firstName.trim());
                holder.itemName2.setText(lastName.trim());
            }
            if (ContactsController_new.getContactSortOrder() == SORT_ORDER_PRIMARY) {
                holder.itemName1.setTypeface(holder.itemName1.getTypeface(), Typeface.BOLD);
                if (TextUtils.isEmpty(lastName))
                    holder.itemName1.setTypeface(Typeface.create(holder.itemName1.getTypeface(), Typeface.NORMAL));
            } else
                holder.itemName2.setTypeface(holder.itemName2.getTypeface(), Typeface.BOLD);
        }
        // Runs after the names are set because colorContactNameForQuery reads the name text back
        // from the views.
        fillAdditionalQueryInfo(query, holder, contact);
    }

    /**
     * A query data type of NON_CONTACT_TYPE hides the note; any other value that is not
     * SOFTPHONE_TYPE is looked up as a phone type label. The type must be a numeric string, or
     * parseInt throws.
     */
    private void fillAdditionalQueryInfo(@NonNull String query, ContactViewHolder holder, ContactDataItem contact) {
        String typeString;
        int type = Integer.parseInt(contact.getQueryDataType());
        if (type == SmsRecipientsDataProvider.SOFTPHONE_TYPE)
            typeString = mPrefixSoftphone;
        else {
            if (type == SmsRecipientsDataProvider.NON_CONTACT_TYPE) {
                holder.itemAdditionalNote.setVisibility(View.GONE);
                return;
            }
            // With an empty label argument, the platform picks the label text from the type value
            // alone.
            typeString = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.get().getResources(), type, "");
        }
        // E.g. a mobile number gives a note like "Mobile: 555 0100".
        String data = typeString + ": " + contact.getQueryData();
        holder.itemAdditionalNote.setText(data);
        holder.itemAdditionalNote.setVisibility(View.VISIBLE);
        if (query.isEmpty())
            return;
        // With empty query data pos stays -1, so the name is tried instead.
        int pos = -1;
        if (!contact.getQueryData().isEmpty())
            pos = contact.getQueryData().toLowerCase().indexOf(query.toLowerCase());
        // A case-insensitive match in the note is colored there; otherwise the name lines are
        // tried.
        if (pos >= 0)
            colorAdditionalInfo(query, holder, contact, pos, typeString);
        else
            colorContactNameForQuery(query, holder.itemName1, holder.itemName2);
    }

    private void colorAdditionalInfo(String query, ContactViewHolder holder, ContactDataItem contact, int pos, String typeString) {
        final String typePrefix = typeString + ": ";
        mSpannableStringBuilderBuffer.clear();
        mSpannableStringBuilderBuffer.append(typePrefix);
        mSpannableStringBuilderBuffer.append(contact.getQueryData());
        // The match index is relative to the query data, so it is shifted past the prefix: prefix
        // "Mobile: " (8 chars) and a match at index 2 give a span from 10 to 10 plus the query
        // length.
        pos += typePrefix.length();
        mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, pos, pos + query.length(), 0);
        holder.itemAdditionalNote.setText(mSpannableStringBuilderBuffer);
        holder.itemAdditionalNote.setVisibility(View.VISIBLE);
    }

    /**
     * Only a match at the very start of a line is colored: query "an" highlights "An" in "Anna"
     * but skips "Joan" (index 2). Lines are tried in order and the loop stops at the first hit, so
     * at most one line is colored.
     */
    private void colorContactNameForQuery(String query, TextView... names) {
        int pos = 0;
        for (TextView name: names) {
            String text = name.getText().toString();
            pos = text.toLowerCase().indexOf(query.toLowerCase());
            // indexOf gives -1 for no match, which is skipped like any match not at 0.
            if (pos != 0)
                continue;
            mSpannableStringBuilderBuffer.clear();
            mSpannableStringBuilderBuffer.append(text);
            mSpannableStringBuilderBuffer.setSpan(mForegroundColorSpan, pos, pos + query.length(), 0);
            name.setText(mSpannableStringBuilderBuffer);
            break;
        }
    }
}
