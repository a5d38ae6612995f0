/*
 * Holds one contact (a friend entry or a directory result) from several sources, identified by id,
 * accountId and ContactType, along with its name, phone, mail and photo fields and its presence.
 * Display name, index letter and sort order are built from the first, last and nick names, and
 * they read the global display-order and sort-order settings in ContactsController_new, so the
 * results change when those settings change. The photo bitmap is loaded lazily on a background
 * thread; getPhotoBitmap can block until the load finishes. compareFull detects edits to contact
 * details, and clone copies another entry into this instance in place.
 */
package com.lanvino.common.controller.contact.genband;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.buddy.SipBuddy;
import com.lanvino.common.controller.contact.local.ContactsController_new;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.customelements.internal.views.indexer.IndexedItem;
import com.lanvino.common.uireusable.datatypes.IdentifiableChipEntry;
import com.lanvino.common.util.genband.FriendUtils;

public class GenbandFriendDataObject
implements Comparable<GenbandFriendDataObject>, IndexedItem, IdentifiableChipEntry {

    /**
     * Stays -1 unless a constructor, setId or clone sets it; equals and hashCode take it into
     * account.
     */
    private int id = -1;
    private String accountId = null;
    private ContactType type = null;

    private String name = null;
    private boolean buddy;
    private boolean subscribed = false;

    private String businessPhoneNumber;
    private String emailAddress;
    private String fax;
    private String firstName;
    private String homePhoneNumber;
    private String lastName;
    private String mobile;
    private String pager;
    private String photoURL;

    /**
     * Filled by the background loader, setPhotoBitmap or clone; it is left out of equals and
     * hashCode.
     */
    private Bitmap photoBitmap;
    /**
     * Set while a loader thread runs so that at most one load starts per object; the loader clears
     * it before it wakes any waiters.
     */
    private boolean loadingPhotoInProgress;

    private String primaryContact;

    private Presence presence;
    /**
     * Set only by the second constructor, the setter and nothing else; clone does not copy it, and
     * equals ignores it.
     */
    private String sopiObjectString;

    public enum ContactType
    {
        ePab, eGab, eSip, eXmpp
    }

    /**
     * Detail fields start as empty strings rather than null, so compareIgnoreCase orders them as
     * ordinary text; id stays -1, and accountId, type and name stay null.
     */
    public GenbandFriendDataObject()
    {
        this.subscribed = false;
        this.businessPhoneNumber = "";
        this.emailAddress = "";
        this.fax = "";
        this.firstName = "";
        this.homePhoneNumber = "";
        this.lastName = "";
        this.mobile = "";
        this.pager = "";
        this.photoURL = "";
        this.primaryContact = "";
    }

    /**
     * Detail fields not passed in (business phone, email, fax, home phone, pager, photo URL,
     * primary contact) stay null, so in compareIgnoreCase they sort before entries built with
     * strings.
     */
    public GenbandFriendDataObject(ContactType type, String name, int id, String accountId, String firstName, String lastName, String mobile, String sopiObjectString)
    {
        this.type = type;
        this.id = id;
        this.accountId = accountId;
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.photoBitmap = null;
        this.mobile = mobile;
        this.subscribed = false;
        this.sopiObjectString = sopiObjectString;
    }

    /**
     * Sets every detail field but leaves sopiObjectString null and presence unset.
     */
    public GenbandFriendDataObject(ContactType type, String name, int id, String accountId, boolean buddy, String businessPhoneNumber, String emailAddress, String fax, String firstName, String homePhoneNumber, String lastName, String mobile, String pager, String photoURL, String primaryContact) {
        this.type = type;
        this.id = id;
        this.accountId = accountId;
        this.name = name;
        this.buddy = buddy;
        this.businessPhoneNumber = businessPhoneNumber;
        this.emailAddress = emailAddress;
        this.fax = fax;
        this.firstName = firstName;
        this.homePhoneNumber = homePhoneNumber;
        this.lastName = lastName;
        this.mobile = mobile;
        this.pager = pager;
        this.photoURL = photoURL;
        this.photoBitmap = null;
        this.primaryContact = primaryContact;
        this.subscribed = false;
        this.sopiObjectString = null;
    }

    @NonNull
    @Override
    public String getUniqueIdentifier() {
        return null;
    }

    @Override
    public String getDisplayName() {
        // The layout follows the global display order, not the sort order that compareTo uses.
        String displayName ="";
        // display order 2: last name first
        if(ContactsController_new.contactDisplayOrder == ContactsController_new.DISPLAY_LN_FIRST){
            // Trimming handles a missing first or last name; for example, last "Smith", first
            // "Ann" and name "asmith" give "Smith Ann | asmith".
            displayName = (this.getLastName()+" "+this.getFirstName()).trim();
            displayName += this.getName() == null ? "" : " | "+this.getName();
        }
        else {
            // First name, then last name, then " | name"; for example, "Ann Smith | as", or only
            // "as" when both name parts are empty.
            if(!TextUtils.isEmpty(this.getFirstName()))
                displayName= this.getFirstName().trim() + " ";
            if(!TextUtils.isEmpty(this.getLastName()))
                displayName+= this.getLastName().trim();
            if(!TextUtils.isEmpty(this.getName()))
                if(displayName.isEmpty())
                    displayName = this.getName();
                else
                    displayName += " | " + this.getName();
        }
        return displayName;
    }

    @Nullable
    @Override
    public Uri getAvatarUri() {
        return null;
    }

    @Nullable
    @Override
    public Bitmap getPreloadedBitmap() {
        return null;
    }

    public String getName()
    {
        return name;
    }

    public boolean isBuddy()
    {
        return buddy;
    }

    public String getBusinessPhoneNumber()
    {
        return businessPhoneNumber;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public String getFax()
    {
        return fax;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getHomePhoneNumber()
    {
        return homePhoneNumber;
    }

    public String getLastName()
    {
        return lastName;
    }

    public String getMobile()
    {
        return mobile;
    }

    public String getPager()
    {
        return pager;
    }

    public String getPhotoURL()
    {
        return photoURL;
    }

    public Bitmap getPhotoBitmap()
    {
        // Returns at once when a bitmap exists; otherwise it starts a load if one can start and
        // waits for it on the calling thread.
        if(this.photoBitmap != null)
            return this.photoBitmap;
        else {
            loadPhotoBitmapOnDifferentThread();
            if(this.loadingPhotoInProgress){
                try
                {
                    // Waits on this object's monitor for up to 5000 ms; the loader's notifyAll
                    // ends the wait early. When no load is running (for example, the photo URL is
                    // empty), it returns null without waiting.
                    synchronized (this) {
                        wait(5000);
                    }
                }
                catch (InterruptedException e)
                {
                    // After an interrupt it goes on and returns whatever bitmap is present,
                    // possibly null.
                    e.printStackTrace();
                }
            }
            return this.photoBitmap;
        }
    }

    public Bitmap getLoadedPhotoBitmap()
    {
        return this.photoBitmap;
    }

    public Bitmap loadPhotoBitmapOnDifferentThread()
    {
        // Starts a load only when there is no bitmap, there is a URL, and no load is already
        // running.
        if (this.photoBitmap == null && !TextUtils.isEmpty(this.photoURL) && !this.loadingPhotoInProgress) {

            this.loadingPhotoInProgress = true;
            // Inside the lambda, "this" is the enclosing contact, so the synchronized block below
            // uses the same monitor that getPhotoBitmap waits on.
            Runnable runnable = () -> {
                try
                {
                    photoBitmap = FriendUtils.getBitmapFromURLv2(photoURL);
                }
                catch (Exception e)
                {
                    // photo stays unset when loading fails
                }
                // Runs whether or not the download threw, so a failed load can be tried again on
                // the next call.
                loadingPhotoInProgress = false;
                synchronized (this)
                {
                    notifyAll();
                }
            };

            Thread thread = new Thread(runnable,"GetPhotoThread");
            thread.start();
        }

        // When a load has just started, this is still null; callers that want the result must call
        // getLoadedPhotoBitmap later or use getPhotoBitmap.
        return this.photoBitmap;
    }

    public String getPrimaryContact()
    {
        return primaryContact;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setBuddy(boolean buddy)
    {
        this.buddy = buddy;
    }

    public void setBusinessPhoneNumber(String businessPhoneNumber)
    {
        this.businessPhoneNumber = businessPhoneNumber;
    }

    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
    }

    public void setFax(String fax)
    {
        this.fax = fax;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public void setHomePhoneNumber(String homePhoneNumber)
    {
        this.homePhoneNumber = homePhoneNumber;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public void setPager(String pager)
    {
        this.pager = pager;
    }

    public void setPhotoURL(String photoURL)
    {
        this.photoURL = photoURL;
    }

    public void setPrimaryContact(String primaryContact)
    {
        this.primaryContact = primaryContact;
    }

    public  Presence getPresence()
    {
        return presence;
    }

    public void setPresence(Presence presence)
    {
        this.presence = presence;
    }

    public boolean isSubscribed()
    {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed)
    {
        this.subscribed = subscribed;
    }

    @Override
    public char getIndexLetter(){
        // The letter comes from the trimmed last name in last-name-first display order and from
        // the first name otherwise. A blank or missing name gives ' '.
        char letter = ' ';
        if(ContactsController_new.contactDisplayOrder == ContactsController_new.DISPLAY_LN_FIRST) {
            if(!TextUtils.isEmpty(this.getLastName()) && TextUtils.getTrimmedLength(this.getLastName()) > 0)
                letter = this.getLastName().trim().charAt(0);
        }else {
            if(!TextUtils.isEmpty(this.getFirstName()) && TextUtils.getTrimmedLength(this.getFirstName()) > 0)
                letter = this.getFirstName().trim().charAt(0);
        }
        // Only letters are uppercased; a digit or symbol is returned as it is, so "3com" indexes
        // under '3'.
        if (Character.isLetter(letter))
            letter = Character.toUpperCase(letter);
        return letter;
    }

    /**
     * Compares last then first name (or first then last), then name, all case-insensitively; a
     * null field sorts before a non-null one and two null fields count as equal.
     */
    @Override
    public int compareTo(@NonNull GenbandFriendDataObject friend)
    {

        int result = 0;

        // sort order 2: last name first
        if (ContactsController_new.getContactSortOrder() == ContactsController_new.SORT_BY_LN) {

            // Uses the sort-order setting, which is separate from the display order used for the
            // display name and index letter.
            result = compareIgnoreCase(this.lastName, friend.getLastName());
            if (result != 0) {
                return result;
            }

            result = compareIgnoreCase(this.firstName, friend.getFirstName());
            if (result != 0) {
                return result;
            }
        }
        else {

            result = compareIgnoreCase(this.firstName, friend.getFirstName());
            if (result != 0) {
                return result;
            }

            result = compareIgnoreCase(this.lastName, friend.getLastName());
            if (result != 0) {
                return result;
            }
        }

        // The nick name breaks ties, so two entries with equal first and last names still get a
        // stable order.
        return compareIgnoreCase(this.name, friend.getName());
    }

    /**
     * Case-insensitive order of two fields; a null field sorts before a non-null one and two null
     * fields count as equal.
     */
    private static int compareIgnoreCase(String a, String b)
    {
        // For example, "ann" and "Ann" give 0; null against "Ann" gives -1, and "Ann" against null
        // gives 1.
        if ((a != null) && (b != null)) {
            return a.compareToIgnoreCase(b);
        }
        return (a == null) ? ((b == null) ? 0 : -1) : 1;
    }

    public int compareTo(SipBuddy other)
    {
        int result = 0;

        // Returns 0 when this name is null; otherwise it compares the name case-insensitively with
        // the buddy's display name.
        if(this.name!=null)
            result = this.name.compareToIgnoreCase(other.getDisplayName());

        return result;
    }

    /**
     * Field-by-field case-insensitive comparison of every contact detail, used to detect any
     * change; a field null on one side only counts as a difference.
     */
    public int compareFull(GenbandFriendDataObject friend)
    {
        // Returns 0 only when every compared field matches; id, accountId, type, name and
        // subscribed are not compared.
        int result = 0;

        result = compareIgnoreCase(this.businessPhoneNumber, friend.businessPhoneNumber);
        if (result != 0) {
            return result;
        }

        result = compareIgnoreCase(this.emailAddress, friend.emailAddress);
        if (result != 0) {
            return result;
        }

        result = compareIgnoreCase(this.fax, friend.fax);
        if (result != 0) {
            return result;
        }

        result = compareIgnoreCase(this.firstName, friend.firstName);
        if (result != 0) {
            return result;
        }

        result = compareIgnoreCase(this.homePhoneNumber, friend.homePhoneNumber);
        if (result != 0) {
            return result;
        }

        result = compareIgnoreCase(this.lastName, friend.lastName);
        if (result != 0) {
            return result;
        }

        result = compareIgnoreCase(this.mobile, friend.mobile);
        if (result != 0) {
            return result;
        }

        result = compareIgnoreCase(this.pager, friend.pager);
        if (result != 0) {
            return result;
        }

        result = compareIgnoreCase(this.photoURL, friend.photoURL);
        if (result != 0) {
            return result;
        }

        result = compareIgnoreCase(this.primaryContact, friend.primaryContact);
        if (result != 0) {
            return result;
        }

        // Buddy is the last key: a buddy ranks above a non-buddy (1), the reverse gives -1, and
        // equal flags give 0.
        if (this.buddy == true) {
            if (friend.buddy == true) {
                result = 0;
            }
            else {
                result = 1;
            }
        }
        else if (friend.buddy) {
            result = -1;
        }

        return result;
    }

    public void clone(GenbandFriendDataObject sourceFriend, boolean updateBuddies)
    {
        // Overwrites this instance in place, so references others hold to it see the new data.
        this.id = sourceFriend.id;
        this.accountId = sourceFriend.accountId;
        this.type = sourceFriend.type;

        this.name = sourceFriend.name;
        this.buddy = sourceFriend.buddy;

        this.businessPhoneNumber = sourceFriend.businessPhoneNumber;
        this.emailAddress = sourceFriend.emailAddress;
        this.fax = sourceFriend.fax;
        this.firstName = sourceFriend.firstName;
        this.homePhoneNumber = sourceFriend.homePhoneNumber;
        this.lastName = sourceFriend.lastName;
        this.mobile = sourceFriend.mobile;
        this.pager = sourceFriend.pager;
        // with the same photo URL, keep an already loaded bitmap unless the source has one
        if(TextUtils.isEmpty(this.photoURL)
                ||!TextUtils.equals(this.photoURL, sourceFriend.photoURL))
            this.photoBitmap = sourceFriend.photoBitmap;
        else if (this.photoBitmap == null || sourceFriend.photoBitmap != null) {
            this.photoBitmap = sourceFriend.photoBitmap;
        }
        // The photo URL is overwritten only here, after the bitmap decision above has compared the
        // old URL with the new one.
        this.photoURL = sourceFriend.photoURL;
        this.primaryContact = sourceFriend.primaryContact;

        this.subscribed = sourceFriend.subscribed;

        // Presence is copied through the Presence copy constructor only when updateBuddies is set;
        // otherwise any presence this entry held is dropped to null.
        if(updateBuddies && (sourceFriend.presence!=null))
        {
            this.presence = new Presence(sourceFriend.presence);
        }
        else
        {
            this.presence = null;
        }
    }

    public String getSopiObjectString()
    {
        return sopiObjectString;
    }

    public void setSopiObjectString(String sopiObjectString)
    {
        this.sopiObjectString = sopiObjectString;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public ContactType getType()
    {
        return type;
    }

    public void setType(ContactType type)
    {
        this.type = type;
    }

    public String getAccountId()
    {
        return accountId;
    }

    public void setAccountId(String accountId)
    {
        this.accountId = accountId;
    }

    public void setPhotoBitmap(Bitmap photoBitmap)
    {
        this.photoBitmap = photoBitmap;
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals; 1231 and 1237 are the values Boolean.hashCode gives for
        // true and false.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((accountId == null) ? 0 : accountId.hashCode());
        result = prime * result + (buddy ? 1231 : 1237);
        result = prime * result + ((businessPhoneNumber == null) ? 0 : businessPhoneNumber.hashCode());
        result = prime * result + ((emailAddress == null) ? 0 : emailAddress.hashCode());
        result = prime * result + ((fax == null) ? 0 : fax.hashCode());
        result = prime * result + ((firstName == null) ? 0 : firstName.hashCode());
        result = prime * result + ((homePhoneNumber == null) ? 0 : homePhoneNumber.hashCode());
        result = prime * result + id;
        result = prime * result + ((lastName == null) ? 0 : lastName.hashCode());
        // Because the loading flag is included, the hash of an object changes when a background
        // photo load starts and when it ends.
        result = prime * result + (loadingPhotoInProgress ? 1231 : 1237);
        result = prime * result + ((mobile == null) ? 0 : mobile.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((pager == null) ? 0 : pager.hashCode());
        result = prime * result + ((photoURL == null) ? 0 : photoURL.hashCode());
        result = prime * result + ((primaryContact == null) ? 0 : primaryContact.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Compares exactly and case-sensitively, unlike compareFull; presence, subscribed,
        // sopiObjectString and photoBitmap are ignored.
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        GenbandFriendDataObject other = (GenbandFriendDataObject) obj;
        if (accountId == null)
        {
            if (other.accountId != null) return false;
        }
        else if (!accountId.equals(other.accountId)) return false;
        if (buddy != other.buddy) return false;
        if (businessPhoneNumber == null)
        {
            if (other.businessPhoneNumber != null) return false;
        }
        else if (!businessPhoneNumber.equals(other.businessPhoneNumber)) return false;
        if (emailAddress == null)
        {
            if (other.emailAddress != null) return false;
        }
        else if (!emailAddress.equals(other.emailAddress)) return false;
        if (fax == null)
        {
            if (other.fax != null) return false;
        }
        else if (!fax.equals(other.fax)) return false;
        if (firstName == null)
        {
            if (other.firstName != null) return false;
        }
        else if (!firstName.equals(other.firstName)) return false;
        if (homePhoneNumber == null)
        {
            if (other.homePhoneNumber != null) return false;
        }
        else if (!homePhoneNumber.equals(other.homePhoneNumber)) return false;
        if (id != other.id) return false;
        if (lastName == null)
        {
            if (other.lastName != null) return false;
        }
        else if (!lastName.equals(other.lastName)) return false;
        // Two copies of one contact are unequal while only one of them is loading its photo.
        if (loadingPhotoInProgress != other.loadingPhotoInProgress) return false;
        if (mobile == null)
        {
            if (other.mobile != null) return false;
        }
        else if (!mobile.equals(other.mobile)) return false;
        if (name == null)
        {
            if (other.name != null) return false;
        }
        else if (!name.equals(other.name)) return false;
        if (pager == null)
        {
            if (other.pager != null) return false;
        }
        else if (!pager.equals(other.pager)) return false;
        if (photoURL == null)
        {
            if (other.photoURL != null) return false;
        }
        else if (!photoURL.equals(other.photoURL)) return false;
        if (primaryContact == null)
        {
            if (other.primaryContact != null) return false;
        }
        else if (!primaryContact.equals(other.primaryContact)) return false;
        if (type != other.type) return false;
        return true;
    }

    @Override
    public String toString()
    {
        return "GenbandFriendDataObject [id=" + id + ", accountId=" + accountId + ", name=" + name + ", buddy=" + buddy + ", subscribed=" + subscribed + ", businessPhoneNumber=" + businessPhoneNumber + ", emailAddress=" + emailAddress + ", fax=" + fax + ", firstName=" + firstName + ", homePhoneNumber=" + homePhoneNumber + ", lastName=" + lastName + ", mobile=" + mobile + ", pager=" + pager + ", photoURL=" + photoURL + ", primaryContact=" + primaryContact + ", presence=" + presence + ", sopiObjectString=" + sopiObjectString + ", type=" + type + ", loadingPhotoInProgress=" + loadingPhotoInProgress + "]";
    }


}
