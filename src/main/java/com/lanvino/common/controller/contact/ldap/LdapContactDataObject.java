package com.lanvino.common.controller.contact.ldap;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.lanvino.common.controller.contact.local.ContactsController_new;

/**
 * One entry of an LDAP directory search result, as LdapContactController builds it from the SDK's
 * data entries. The id is the entry's position in the last result list (-1 until it is served by
 * position). Fields the directory did not fill stay null.
 */
public class LdapContactDataObject implements Comparable<LdapContactDataObject> {

    private int id;
    private String name;
    private String firstName;
    private String lastName;
    private String mobile;

    private String businessPhoneNumber;
    private String officePhoneNumber;
    private String homePhoneNumber;
    private String fax;
    private String pager;
    private String emailAddress;
    private String softphone;
    private String primaryContact;
    private String jabber;
    private String department;
    private String jobTitle;
    private String city;

    private Bitmap photoBitmap;

    public LdapContactDataObject(String name, int id, String firstName, String lastName, String mobile) {
        this.name = name;
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobile = mobile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBusinessPhoneNumber() {
        return businessPhoneNumber;
    }

    public void setBusinessPhoneNumber(String businessPhoneNumber) {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    public String getOfficePhoneNumber() {
        return officePhoneNumber;
    }

    public void setOfficePhoneNumber(String officePhoneNumber) {
        this.officePhoneNumber = officePhoneNumber;
    }

    public String getHomePhoneNumber() {
        return homePhoneNumber;
    }

    public void setHomePhoneNumber(String homePhoneNumber) {
        this.homePhoneNumber = homePhoneNumber;
    }

    public String getFax() {
        return fax;
    }

    public String getPager() {
        return pager;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getSoftphone() {
        return softphone;
    }

    public void setSoftphone(String softphone) {
        this.softphone = softphone;
    }

    public String getPrimaryContact() {
        return primaryContact;
    }

    public String getJabber() {
        return jabber;
    }

    public void setJabber(String jabber) {
        this.jabber = jabber;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    /**
     * The SDK's directory entries carry no photo, so there is nothing to fetch: this returns the
     * bitmap as it stands (null).
     */
    public Bitmap loadPhotoBitmapOnDifferentThread() {
        return photoBitmap;
    }

    /**
     * Compares last then first name (or first then last, with sort order 1), then the directory
     * name, all ignoring case; a null field sorts before a non-null one and two null fields count
     * as equal.
     */
    @Override
    public int compareTo(@NonNull LdapContactDataObject other) {
        int result;
        boolean lastNameFirst = ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_LN;
        result = compare(lastNameFirst ? lastName : firstName, lastNameFirst ? other.lastName : other.firstName);
        if (result != 0) {
            return result;
        }
        result = compare(lastNameFirst ? firstName : lastName, lastNameFirst ? other.firstName : other.lastName);
        if (result != 0) {
            return result;
        }
        return compare(name, other.name);
    }

    private static int compare(String a, String b) {
        return (a != null && b != null) ? a.compareToIgnoreCase(b) : (a == null ? (b == null ? 0 : -1) : 1);
    }
}
