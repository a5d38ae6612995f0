/*
 * Holds a device contact's names, company, numbers, SIP address and email on top of the id,
 * display name and photo handling in ContactDataBase. Every constructor goes through init, which
 * resets number, extension, SIP and email and gives a fresh empty phone list, so mPhones is
 * non-null after construction. Phone entries are added, looked up by exact number or cleared;
 * toBundle packs only the id plus fixed type tags.
 */
package com.lanvino.common.controller.contact.local.data;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.uireusable.datatypes.IBundable;
import com.lanvino.common.util.GlobalConstants;

import java.util.ArrayList;

public class ContactData extends ContactDataBase implements IBundable {
    protected String mCompany;
    protected String mFirstName;
    protected String mLastName;
    protected Uri mLookupUri;
    protected String mPrimaryNumber;
    protected String mExtension;
    protected String mSipAddress;
    protected String mEmail;
    protected ArrayList<PhoneNumber> mPhones;

    @Override
    protected void init(@NonNull Context context, int id, int aRawId, String name) {
        super.init(context, id, aRawId, name);
        mPrimaryNumber = null;
        mExtension = null;
        mSipAddress = null;
        mEmail = null;

        mPhones = new ArrayList<>();
    }

    public ContactData(Context context) {
        super(context);
        init(context, -1, -1, null);
    }

    public ContactData(Context context, int id, int aRawId, String name) {
        super(context);
        init(context, id, aRawId, name);
    }

    /**
     * Copies only id, raw id and display name; getRawContactId may query the contacts provider
     * when the raw id is not yet known.
     */
    public ContactData(Context context, ContactDataBase baseData) {
        super(context);
        init(context, baseData.getId(), baseData.getRawContactId(), baseData.getDisplayName());
    }


    /**
     * Copies only id, raw id and first name from cd; phones, last name and the other fields stay
     * as they were.
     */
    public void clone(ContactData cd) {
        this.setId(cd.getId());
        this.setRawContactId(cd.getRawContactId());
        this.setFirstName(cd.getFirstName());
    }

    /**
     * @return the mFirstName
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     * @param name the mFirstName to set
     */
    public void setFirstName(String name) {
        this.mFirstName = name;
    }

    public void setCompany(String aComapny) {
        mCompany = aComapny;
    }

    public String getCompany() {
        return mCompany;
    }

    /**
     * @return the mLastName
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     * @param uri the mLookupUri to set
     */
    public void setLookupUri(Uri uri) {
        this.mLookupUri = uri;
    }

    /**
     * @param name the mLastName to set
     */
    public void setLastName(String name) {
        this.mLastName = name;
    }

    /**
     * True only for a non-null, non-empty extension.
     */
    public boolean containsExtension() {
        return !TextUtils.isEmpty(mExtension);
    }

    public String getExtension() {
        return mExtension;
    }

    public void setExtension(String aExtension) {
        mExtension = aExtension;
    }

    public void setSipAddress(String aSipAddress) {
        mSipAddress = aSipAddress;
    }

    public String getSipAddress() {
        return mSipAddress;
    }

    public void setEmail(String aEmail) {
        this.mEmail = aEmail;
    }

    public String getEmail() {
        return mEmail;
    }

    /*
     * Phones part
     */

    public ArrayList<PhoneNumber> getPhones() {
        // Returns the live list, so changes by callers alter this contact.
        return this.mPhones;
    }

    public void clearPhones() {
        mPhones.clear();
    }

    public void addPhone(PhoneNumber.EPhoneNumberType aType,
                         int aSubType,
                         String subtypeLable,
                         String number,
                         boolean isExtension,
                         Long dataId) {
        mPhones.add(new PhoneNumber(aType, aSubType, number, isExtension, subtypeLable, dataId));
    }

    /**
     * Copies id and display name straight from the fields, leaving raw id, photo and the rest
     * untouched; passing this object itself does nothing.
     */
    public void update(ContactDataBase cdb) {
        if (this != cdb) {
            this.mId = cdb.mId;
            this.mDisplayName = cdb.mDisplayName;
        }
    }

    public PhoneNumber getPhoneNumberData(String number) {
        // The first entry whose number is exactly equal wins, so a differently formatted number
        // does not match; null comes back when nothing matches.
        for (PhoneNumber pn : mPhones) {
            if (pn.getNumber().equals(number)) return pn;
        }
        return null;
    }

    @Override
    public Bundle toBundle() {
        // The contact is tagged as a BUDDIES entry of sub type SIP whatever its data, and its int
        // id is widened to long under CONTACT_ID.
        Bundle b = new Bundle();
        b.putSerializable("CONTACT_TYPE", GlobalConstants.EContactsFilterType.BUDDIES);
        b.putString("CONTACT_SUB_TYPE", "SIP");
        b.putLong("CONTACT_ID", getId());
        return b;
    }
}
