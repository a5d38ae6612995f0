/*
 * Turns the SMS recipients chosen in the picker into a result bundle of contact ids and phone
 * numbers. On a background thread, processDataInBackground looks up each chosen entry by id. It
 * keeps only entries whose contact is found and has a number matching the entry's query text. A
 * first entry with id -1 stands for a typed number: it skips the lookup and becomes a lone phone
 * number with no contact id. validateEntry lets the screen reject ContactDataItem chips whose
 * query text is not numeric.
 */
package com.lanvino.voip.ui.shared.pickers;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.uireusable.dataprovider.IFilterableDataProvider;
import com.lanvino.common.uireusable.dataprovider.SmsRecipientsDataProvider;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.t9.ContactDataItem;
import com.lanvino.voip.ui.shared.pickers.generic.AbstractAdvancedPickerPresenter;
import com.seraphim.chips.ChipEntry;

import java.util.ArrayList;
import java.util.List;

public class SmsPickerPresenter extends AbstractAdvancedPickerPresenter<ContactDataItem>
{
    private static final String TAG = SmsPickerPresenter.class.getSimpleName();

    @Override
    protected IFilterableDataProvider<ContactDataItem> createDataProvider()
    {
        // A new provider is built on each call; the base getDataProvider calls this only once and
        // caches the result.
        return new SmsRecipientsDataProvider(getContext());
    }

    @Override
    protected Object processDataInBackground(@NonNull List<ContactDataItem> data)
    {
        Bundle resultBundle;

        // An empty selection skips the typed-number check and falls through to a bundle holding
        // two empty lists.
        if(!data.isEmpty())
        {
            // Only the first entry is checked for id -1; when it matches, any further entries are
            // not included in the result.
            ContactDataItem dataItem = data.get(0);
            //unknown contact case
            if (dataItem.getId() == -1)
            {
                resultBundle = new Bundle();

                PhoneNumber manuallyEnteredPhone = new PhoneNumber();
                manuallyEnteredPhone.setMainType(PhoneNumber.EPhoneNumberType.ePhoneNumber);
                // The typed text becomes the number as it stands; for example, query 12345 gives a
                // plain phone number 12345.
                manuallyEnteredPhone.setNumber(dataItem.getQueryData());

                ArrayList<Parcelable> phonesList = new ArrayList<>();
                phonesList.add(manuallyEnteredPhone);

                // No contacts_ids list is put in this case, so reading that key from the bundle
                // gives null.
                resultBundle.putParcelableArrayList("selected_numbers", phonesList);
                return resultBundle;
            }
        }

        // Both lists grow in step, so index i of contactIds belongs to index i of phones.
        ArrayList<Integer> contactIds = new ArrayList<>(data.size());
        ArrayList<Parcelable> phones = new ArrayList<>(data.size());

        ContactDataItem tempDataForPhone;
        PhoneNumber specifiedNumber;

        for(int i = 0; i < data.size(); i++)
        {
            tempDataForPhone = data.get(i);
            int contactId = tempDataForPhone.getId();
            //keeps the Contact Id -> Phone Number mapping
            ContactFullInfo info = mControllers.contacts.getContactsApi().findContactById(contactId).blockingGet();
            // The lookup above blocks until it completes, which this background method allows; a
            // contact that is not found is left out of both lists.
            if(info == null)
            {
                Log.w(TAG, "Couldn't match a Contact with the ID received. Skipping.");
                continue;
            }
            specifiedNumber = getPhoneNumber(info, tempDataForPhone.getQueryData());
            //the contact may have no phone number matching the entered data
            if(specifiedNumber == null)
            {
                Log.w(TAG, "Couldn't match a phone number inside of Contact Info with the data received. Skipping.");
                continue;
            }
            contactIds.add(contactId);
            phones.add(specifiedNumber);
        }

        resultBundle = new Bundle();
        resultBundle.putIntegerArrayList("contacts_ids", contactIds);
        resultBundle.putParcelableArrayList("selected_numbers", phones);

        return resultBundle;
    }

    @Nullable
    private PhoneNumber getPhoneNumber(@NonNull ContactFullInfo contact, @NonNull String rawNumber)
    {
        // Returns null when none of the contact's numbers matches the raw text, and the caller
        // then skips that entry.
        return contact.getPhoneNumberData(rawNumber);
    }

    /**
     * Checks whether @param entry is a contact, and if it is, its number is numeric
     *
     * @param entry chip entry to validate
     * @return true if non-contact or numeric phone number entered, false otherwise
     */
    public boolean validateEntry(ChipEntry entry)
    {
        if(entry instanceof ContactDataItem)
        {
            ContactDataItem c = (ContactDataItem) entry;
            return Validator.isNumeric( c.getQueryData() );
        }
        return true;
    }
}
