package com.lanvino.common.controller.contact.bw;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;

public class BWContactDataConversion {

    /**
     * Converts a {@link BWContactDataObject} to a {@link ContactFullInfo}.
     *
     * @param context       For instantiating a {@link ContactFullInfo}
     * @param bwContactData {@link BWContactDataObject} to convert
     * @return {@link ContactFullInfo} that represents the provided {@link BWContactDataObject}
     */
    @NonNull
    public static ContactFullInfo getContactFullInfo(@NonNull Context context,
            @Nullable BWContactDataObject bwContactData) {
        ContactFullInfo contactFullInfo = new ContactFullInfo(context);

        if (bwContactData != null) {
            String firstName = bwContactData.getFirstName();
            String lastName = bwContactData.getLastName();

            contactFullInfo.setFirstName(firstName);
            contactFullInfo.setLastName(lastName);
            // Trimmed so a missing first or last name leaves no stray space; a null name prints as
            // "null".
            contactFullInfo.setDisplayName(String.format("%s %s", firstName, lastName).trim());

            // The phones are cleared before the directory number is added, so that number is
            // the contact's only phone; the softphone entry below is kept apart.
            contactFullInfo.clearPhones();
            String number = bwContactData.getNumber();
            if (!TextUtils.isEmpty(number)) {
                contactFullInfo.addPhone(
                        PhoneNumber.EPhoneNumberType.ePhoneNumber,
                        2,
                        null,
                        number,
                        false,
                        null
                );
            }

            String userId = bwContactData.getUserID();
            if (!TextUtils.isEmpty(userId)) {
                contactFullInfo.addSoftphone(
                        new PhoneNumber(
                                PhoneNumber.EPhoneNumberType.ePhoneNumber,
                                PhoneNumber.SOFTPHONE_CODE,
                                userId,
                                null
                        )
                );
            }
        }

        return contactFullInfo;
    }
}
