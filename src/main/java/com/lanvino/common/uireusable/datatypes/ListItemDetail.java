/*
 * Holds one contact detail for a list row: an IM address or e-mail from the first constructor, or
 * a phone number copied from a VCard entry by the second.
 */
package com.lanvino.common.uireusable.datatypes;

import com.lanvino.common.controller.contact.buddy.VCard;

public class ListItemDetail {
    public String address;
    public VCard.EPhoneType phoneType;
    public boolean isPreferred;
    public ListItemDetailType type;

    public static enum ListItemDetailType {
        IM_ADDRESS, PHONE, E_MAIL
    }

    /**
     * The boolean picks E_MAIL when true and IM_ADDRESS when false; in both cases phoneType stays
     * null and isPreferred stays false.
     */
    public ListItemDetail(String address, boolean email) {
        if (email)
            this.type = ListItemDetailType.E_MAIL;
        else
            this.type = ListItemDetailType.IM_ADDRESS;
        this.address = address;
        this.phoneType = null;

    }

    public ListItemDetail(VCard.PhoneNumberType phoneNumber) {
        this.type = ListItemDetailType.PHONE;
        this.address = phoneNumber.number;
        this.phoneType = phoneNumber.phoneType;
        this.isPreferred = phoneNumber.isPreferred;
    }
}
