/*
 * Converts one LDAP directory search result into a ContactFullInfo for the app's contact screens.
 * The public entry starts the result's photo load on another thread, then the private builder
 * copies identity, name, number, softphone, email, photo and department fields, mostly skipping
 * empty ones, and the entry finally tags the result with the LDAP type. No state is kept between
 * calls.
 */
package com.lanvino.common.controller.contact.ldap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.IImCtrlEvents;

public class LdapContactDataConversion {

    @NonNull
    public static ContactFullInfo getDirectoryContactFullInfo(@NonNull Context context, @NonNull LdapContactDataObject directoryContactData) {
        // Started before the fields are copied; the photo itself is read later through
        // getPhotoBitmap in the builder.
        directoryContactData.loadPhotoBitmapOnDifferentThread();
        ContactFullInfo cfi = getContactFullInfo(context, directoryContactData);
        // Set after building, so the shared builder carries no LDAP type tag of its own.
        cfi.setType(ContactFullInfo.ContactFullInfoType.LDAP);
        return cfi;
    }

    @NonNull
    private static ContactFullInfo getContactFullInfo(@NonNull Context context, @NonNull LdapContactDataObject directoryContactData) {
        ContactFullInfo cfi = new ContactFullInfo(context);
        cfi.setId(directoryContactData.getId());
        // The LDAP name serves as the raw key here and again as the nickname below.
        cfi.setRawKey(directoryContactData.getName());

        String sipContact = directoryContactData.getPrimaryContact();
        // The primary contact is split by SplittedAddress into address and domain, which become
        // extension and domain; when it is empty both stay unset.
        if (!TextUtils.isEmpty(sipContact)) {
            IImCtrlEvents.SplittedAddress sa = new IImCtrlEvents.SplittedAddress(sipContact);
            cfi.setExtension(sa.Address);
            cfi.setDomain(sa.Domain);
        }

        cfi.setNickname(directoryContactData.getName());

        // display name and last, first name
        String fn = (directoryContactData.getFirstName() + " " + directoryContactData.getLastName()).trim();
        if (TextUtils.isEmpty(fn)) {
            fn = directoryContactData.getName();
        }
        cfi.setDisplayName(fn);
        // First and last names are set only when non-empty, so empty attributes leave these fields
        // untouched.
        if (!TextUtils.isEmpty(directoryContactData.getFirstName())) {
            cfi.setFirstName(directoryContactData.getFirstName());
        }
        if (!TextUtils.isEmpty(directoryContactData.getLastName())) {
            cfi.setLastName(directoryContactData.getLastName());
        }

        // Each non-empty number becomes a plain phone entry with the integer as its subtype code;
        // business and office numbers both use 3, and all six entries share the null label, false
        // extension flag and null data id.
        if (!TextUtils.isEmpty(directoryContactData.getMobile())) {
            cfi.addPhone(PhoneNumber.EPhoneNumberType.ePhoneNumber, 2, null, directoryContactData.getMobile(), false, null);
        }
        if (!TextUtils.isEmpty(directoryContactData.getHomePhoneNumber())) {
            cfi.addPhone(PhoneNumber.EPhoneNumberType.ePhoneNumber, 1, null, directoryContactData.getHomePhoneNumber(), false, null);
        }
        if (!TextUtils.isEmpty(directoryContactData.getBusinessPhoneNumber())) {
            cfi.addPhone(PhoneNumber.EPhoneNumberType.ePhoneNumber, 3, null, directoryContactData.getBusinessPhoneNumber(), false, null);
        }
        if (!TextUtils.isEmpty(directoryContactData.getFax())) {
            cfi.addPhone(PhoneNumber.EPhoneNumberType.ePhoneNumber, 5, null, directoryContactData.getFax(), false, null);
        }
        if (!TextUtils.isEmpty(directoryContactData.getPager())) {
            cfi.addPhone(PhoneNumber.EPhoneNumberType.ePhoneNumber, 6, null, directoryContactData.getPager(), false, null);
        }
        if (!TextUtils.isEmpty(directoryContactData.getOfficePhoneNumber())) {
            cfi.addPhone(PhoneNumber.EPhoneNumberType.ePhoneNumber, 3, null, directoryContactData.getOfficePhoneNumber(), false, null);
        }

        // Primary contact and softphone both go into the softphone list with SOFTPHONE_CODE, so a
        // contact can hold two entries, or the same address twice when the values match.
        if (!TextUtils.isEmpty(directoryContactData.getPrimaryContact())) {
            PhoneNumber pn = new PhoneNumber();
            pn.setMainType(PhoneNumber.EPhoneNumberType.ePhoneNumber);
            pn.setSubType(PhoneNumber.SOFTPHONE_CODE);
            pn.setNumber(directoryContactData.getPrimaryContact());
            cfi.getSoftphones().add(pn);
        }
        if (!TextUtils.isEmpty(directoryContactData.getSoftphone())) {
            PhoneNumber pn = new PhoneNumber();
            pn.setMainType(PhoneNumber.EPhoneNumberType.ePhoneNumber);
            pn.setSubType(PhoneNumber.SOFTPHONE_CODE);
            pn.setNumber(directoryContactData.getSoftphone());
            cfi.getSoftphones().add(pn);
        }
        // Jabber goes into the same softphone list, but as an eImCustom entry with subtype 3.
        if (!TextUtils.isEmpty(directoryContactData.getJabber())) {
            PhoneNumber pn = new PhoneNumber();
            pn.setMainType(PhoneNumber.EPhoneNumberType.eImCustom);
            pn.setSubType(3);
            pn.setNumber(directoryContactData.getJabber());
            cfi.getSoftphones().add(pn);
        }
        // Email is set even when empty, unlike the phone fields above.
        cfi.setEmail(directoryContactData.getEmailAddress());

        // picture
        cfi.setPhoto(directoryContactData.getPhotoBitmap());
        // The LDAP department fills the company field.
        cfi.setCompany(directoryContactData.getDepartment());

        return cfi;
    }
}
