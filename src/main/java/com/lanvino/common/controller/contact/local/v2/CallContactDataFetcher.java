/*
 * Resolves a phone number or SIP URI from a call into one Contact, or null. It tries sources in a
 * fixed order: the primary account's voice mail number, then the softphone database, then the
 * Android contacts. After those it tries the buddy list, LDAP and Genband friends. A local match
 * and a buddy match found together are merged into a TYPE_LOCAL_AND_BUDDY contact, and a later
 * source is only asked when every earlier one found nothing. The Context is held weakly and read
 * once per search, and the thread's interrupt flag is checked between stages so that a cancelled
 * search returns null early.
 */
package com.lanvino.common.controller.contact.local.v2;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.SipBuddy;
import com.lanvino.common.controller.contact.buddy.VCard;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.ldap.LdapContactDataObject;
import com.lanvino.common.controller.contact.local.data.ContactsDB;
import com.lanvino.common.controller.contact.local.provider.ContactQueries;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.genband.FriendUtils;
import com.lanvino.common.util.ldap.LdapException;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/** Class responsible for fetching all contact information relevant for incoming and outgoing calls. */
public class CallContactDataFetcher {

    private static final String TAG = CallContactDataFetcher.class.getSimpleName();

    /**
     * Held as a WeakReference so this fetcher does not keep the Context from being collected; once
     * it has been cleared, findContact logs an error and returns null without searching.
     */
    @NonNull private WeakReference<Context> mContextRef;


    /**
     * Package-private, so fetchers are created only from this package and each one is bound to the
     * reference it is given.
     */
    CallContactDataFetcher(@NonNull WeakReference<Context> contextRef) {
        mContextRef = contextRef;
    }

    /**
     * Tries to get the information associated with a number or a SIP URI, if
     * available.
     * The search stops and returns null as soon as the current thread is
     * interrupted.
     * Note that this method does not check whether contact search is enabled
     * or not according to settings. Contact data is always searched if
     * requested.
     *
     * @param number
     *            Phone number, can be with or w/o domain part.
     * @param imgSize
     *            An array of [widthPxs, heightPxs] for the preferred contact
     *            display image. It needs to have exactly 2 constituent values!
     * @param includePhoto
     *            Whether to load the contact's photo.
     * @return A Contact object constructed out of the voice mail number, the
     *         internal local contact database, this Android device's contact
     *         list, the buddy list, LDAP or Genband friends, or NULL if no
     *         such data could be found.
     */
    @Nullable
    public Contact findContact(@NonNull String number,
                               @NonNull @Size(value = 2) int[] imgSize,
                               boolean includePhoto) {
        Contact result;
        Context cntx = mContextRef.get();
        if(cntx == null) {
            Log.e(TAG, "Context is null. Cannot retrieve contact data.");
            result = null;
        } else {
            // Strips a leading scheme, so "sip:100@host" becomes "100@host" and "tel:100" becomes
            // "100"; every later stage searches with this cleaned value.
            String cleanNumber = cleanupNumber(number);
            // - Check if contact in question is his/her voice mail.
            result = checkIfVoiceMailNumber(cleanNumber, cntx);
            // A voice mail match ends the search at once, so the other sources are never asked
            // about that number.
            if(result == null) {
                // Thread.interrupted() clears the interrupt flag as it reads it, so after a
                // cancelled search the calling thread no longer reports itself as interrupted.
                if(Thread.interrupted()) {
                    result = null;
                } else {
                    // Checked once and passed to both local searches; without READ_CONTACTS
                    // neither local search runs, so the buddy lookup falls back to matching by
                    // number.
                    boolean hasRequiredPermission =
                            PermissionHandler.checkPermission(cntx, Manifest.permission.READ_CONTACTS);
                    // - Search local DB.
                    Contact localData = findLocalContact(cleanNumber, imgSize, includePhoto,
                            cntx, hasRequiredPermission);
                    if(Thread.interrupted()) {
                        result = null;
                    } else {
                        // -1 marks "no local contact" and makes findBuddy search by number instead
                        // of by ID; a local contact's ID is an Integer, which the cast unboxes.
                        int userId = localData != null ? (int)localData.getId() : -1;
                        // - Search buddy list.
                        Contact buddyData = findBuddy(includePhoto, cntx,
                                userId, cleanNumber);
                        if(Thread.interrupted()) {
                            result = null;
                        } else if(localData != null && buddyData != null) {
                            result = createComplexContact(localData, buddyData);
                        } else if(localData != null) {
                            result = localData;
                        } else if(buddyData != null) {
                            result = buddyData;
                        } else {
                            // - Search corporate LDAP names storage.
                            if(Thread.interrupted()) {
                                result = null;
                            } else {
                                // LDAP, and after it Genband, are only reached when neither a
                                // local contact nor a buddy was found.
                                Contact ldapData = findLdapContact(cleanNumber, includePhoto);
                                if(ldapData != null) {
                                    result = ldapData;
                                } else if(Thread.interrupted()) {
                                    result = null;
                                } else {
                                    // - Search Genband friends list.
                                    Contact friendData = findGenbandFriend(cleanNumber, includePhoto);
                                    if(friendData != null) {
                                        result = friendData;
                                    } else {
                                        debug("No data whatsoever found for " + cleanNumber);
                                        result = null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Compares the cleaned number for exact string equality with the voice mail number of the
     * primary account's nickname. An empty number never matches, and without a primary account the
     * result is null; a match gets ID 0 and a localized display name.
     */
    @Nullable
    private Contact checkIfVoiceMailNumber(@NonNull String number, @NonNull Context cntx) {
        Contact vmContact = null;
        Account primary = Controllers.get().accounts.getPrimaryAccount();
        if(primary != null) {
            String voiceMailNumber = Controllers.get().phone.getVoiceMailNumber(
                    primary.getStr(EAccountSetting.Nickname));
            if(!TextUtils.isEmpty(number) && number.equals(voiceMailNumber)) {
                vmContact = new Contact(Contact.TYPE_VOICE_MAIL, 0);
                String displayName = cntx.getString(R.string.tVoiceMail);
                vmContact.setDisplayName(displayName);
            }
        }
        return vmContact;
    }

    /**
     * The softphone database is searched with the number as given (domain included); only when it
     * finds nothing are the Android contacts searched, with the domain removed by
     * ImpsUtils.removeDomainFromAddress.
     */
    @Nullable
    private Contact findLocalContact(@NonNull String number,
                                     @NonNull @Size(value = 2) int[] imgSize,
                                     boolean loadPhoto, Context cntx, boolean hasPermission) {
        Contact result = searchSoftphoneDatabase(number, imgSize, loadPhoto, cntx, hasPermission);
        if(result == null) {
            // - Check the original device's contacts list.
            String cleanNumber = ImpsUtils.removeDomainFromAddress(number);
            result = searchAndroidDatabase(cleanNumber, imgSize, loadPhoto, cntx, hasPermission);
        }
        return result;
    }

    @Nullable
    private Contact searchAndroidDatabase(@NonNull String number,
                                          @NonNull @Size(value = 2) int[] imgSize,
                                          boolean loadPhoto,
                                          @NonNull Context cntx,
                                          boolean hasPermission) {
        Contact contact = null;
        // Without permission no query runs and null is returned.
        if(hasPermission) {
            Uri uri = ContactQueries.ContactLookup.CONTACTS_WITH_PHONES;
            String[] projection = ContactQueries.ContactLookup.PROJECTION;
            String selection = ContactQueries.ContactLookup.NUMBER_SELECTION;
            String[] selectionArgs = new String[] { number };
            try(Cursor c = cntx.getContentResolver().query(uri, projection, selection,
                    selectionArgs, null)) {
                // Only the first matching row is used, even when several contacts share the
                // number.
                if(c != null && c.moveToFirst()) {
                    // Columns are read by position, so PROJECTION must list the ID first, the
                    // display name second and the photo URI third; the other queries in this class
                    // read the same order.
                    int id = c.getInt(0);
                    String photoUri = c.getString(2);
                    String displayName = c.getString(1);
                    contact = new Contact(Contact.TYPE_LOCAL, id);
                    contact.setDisplayName(displayName);
                    if(loadPhoto) {
                        Bitmap photo = AndroidUtils.loadContactThumbnail(cntx, photoUri, imgSize);
                        contact.setPhoto(photo);
                    }
                } else {
                    debug("No data found for " + number + " in the Android database.");
                }
            } catch (Exception e) {
                Log.w(TAG, "An exception has occurred while searching for a contact within the Android database.", e);
            }
        }
        return contact;
    }

    @Nullable
    private Contact searchSoftphoneDatabase(@NonNull String number,
                                            @NonNull @Size(value = 2) int[] imgSize,
                                            boolean loadPhoto,
                                            @NonNull Context cntx, boolean hasPermission) {
        Contact result = null;
        if(hasPermission) {
            // The softphone database maps the number to user IDs, and only the first ID is used;
            // that ID, not a cursor column, becomes the contact's ID.
            List<Integer> ids = ContactsDB.get(cntx).getUserIdForSoftphone(number);
            if(!ids.isEmpty()) {
                int id = ids.get(0);
                Uri uri = ContactQueries.ContactLookup.ALL_CONTACTS;
                String[] projection = ContactQueries.ContactLookup.PROJECTION;
                String selection = ContactQueries.ContactLookup.ID_SELECTION;
                String[] selectionArgs = new String[]{ String.valueOf(id) };
                // The ID is then looked up in ALL_CONTACTS to get the name and photo URI; if no
                // row comes back, null is returned even though the database held an ID.
                try (Cursor c = cntx.getContentResolver().query(uri, projection, selection,
                        selectionArgs, null)) {
                    if (c != null && c.moveToFirst()) {
                        String photoUri = c.getString(2);
                        String displayName = c.getString(1);
                        result = new Contact(Contact.TYPE_LOCAL, id);
                        result.setDisplayName(displayName);
                        if (loadPhoto) {
                            Bitmap photo = AndroidUtils.
                                    loadContactThumbnail(cntx, photoUri, imgSize);
                            result.setPhoto(photo);
                        }
                    } else {
                        debug("No softphone data found for " + number);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "An exception has occurred while" +
                            " searching for a contact within the local softphone database.", e);
                }
            }
        }
        return result;
    }

    @Nullable
    private Contact findBuddy(boolean loadPhoto, Context cntx,
                              int userId, @NonNull String number) {
        // The ID path gives a buddy whose ID is a plain String key, which is what
        // createComplexContact needs for the merge with the local contact.
        return userId != -1 ?
                fetchBuddyById(loadPhoto, cntx, userId) :
                searchBuddyDatabase(loadPhoto, number);
    }

    private Contact fetchBuddyById(boolean loadPhoto, Context cntx, int id) {
        Contact result = null;
        // Both the user's IM address and the account that owns it must be found; if either is
        // null, no buddy is returned.
        String extensionWDomain = ContactsDB.get(cntx).getExtensionWithDomainForUser(id);
        Account parentAcc = Controllers.get().buddy.getAccountFromImUri(extensionWDomain);
        String accountId = parentAcc != null ? parentAcc.getStr(EAccountSetting.Nickname) : null;
        if(extensionWDomain != null && accountId != null) {
            // The buddy key is built from the account nickname and the full IM address, the same
            // pairing that searchBuddyDatabase uses.
            String friendId = ImpsUtils.getBuddyKey(accountId, extensionWDomain);
            Buddy b = Controllers.get().buddy.getBuddy(extensionWDomain, accountId);
            if(b != null) {
                result = new Contact(Contact.TYPE_BUDDY, friendId);
                result.setDisplayName(b.getDisplayName());
                if (loadPhoto) {
                    result.setPhoto(b.getAvatarIcon());
                }
            }
        }
        return result;
    }

    @Nullable
    private Contact searchBuddyDatabase(boolean loadPhoto, @NonNull String number) {
        Contact result = null;
        // The account comes from the number's IM URI and falls back to the first IM account; with
        // no account at all the loop is skipped and null is returned.
        Account parentAcc = Controllers.get().buddy.getAccountFromImUri(number);
        if(parentAcc == null) {
            parentAcc = Controllers.get().buddy.getFirstImAccount();
        }
        String accountId = parentAcc != null ? parentAcc.getStr(EAccountSetting.Nickname) : null;
        List<Buddy> buddies = Controllers.get().buddy.getListOfBuddies(Buddy.EBuddyType.ALL);
        if(!buddies.isEmpty() && accountId != null) {
            // The loop does not stop at a match, so a later matching buddy replaces an earlier one
            // and the last match is returned.
            for(Buddy b : buddies) {
                if(TextUtils.equals(b.getImAddress(), number)) {
                    String friendId = ImpsUtils.getBuddyKey(accountId, b.getImAddress());
                    // An exact address match on an XMPP buddy gives a plain buddy; any other type
                    // is cast to SipBuddy, and its linked local contact ID is paired with the key
                    // in a ComplexId.
                    if(b.getBuddyType() == Buddy.EBuddyType.XMPP) {
                        result = new Contact(Contact.TYPE_BUDDY, friendId);
                    } else {
                        int localContactId = ((SipBuddy)b).getContactId();
                        Contact.ComplexId complexId = new Contact.ComplexId(localContactId, friendId);
                        result = new Contact(Contact.TYPE_LOCAL_AND_BUDDY, complexId);
                    }
                    result.setDisplayName(b.getDisplayName());
                    if(loadPhoto) {
                        result.setPhoto(b.getAvatarIcon());
                    }
                } else if(matchVCardNumber(number, b)) {
                    String friendId = ImpsUtils.getBuddyKey(accountId, b.getImAddress());
                    VCard vCard = ((XmppBuddy)b).getVCard();
                    result  = new Contact(Contact.TYPE_BUDDY, friendId);
                    // The vCard's formatted name is preferred, and the buddy's display name is
                    // used when that name is empty.
                    if(TextUtils.isEmpty(vCard.getFormattedName())) {
                        result.setDisplayName(b.getDisplayName());
                    } else {
                        result.setDisplayName(vCard.getFormattedName());
                    }
                    if (loadPhoto) {
                        result.setPhoto(b.getAvatarIcon());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Each vCard phone is sanitized and compared in turn, and the first match returns true; a null
     * buddy, a non-XMPP buddy or a missing vCard gives false.
     */
    private boolean matchVCardNumber(@NonNull String number, @Nullable Buddy b) {
        if(b instanceof XmppBuddy) {
            VCard vCard = ((XmppBuddy)b).getVCard();
            if(vCard != null) {
                Iterator<VCard.PhoneNumberType> iterator = vCard.getPhoneList().iterator();
                while(iterator.hasNext()) {
                    VCard.PhoneNumberType p = iterator.next();
                    String pN = Validator.getSanitizedPhoneNumber(p.number);
                    if(matchNumbers(number, pN)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean matchNumbers(@NonNull String n1, @Nullable String n2) {
        // Either the raw number equals the sanitized vCard number, or the number with its domain
        // removed and then sanitized equals it; for example, "100@host" matches a vCard entry that
        // sanitizes to "100".
        return n1.equals(n2) ||
                Validator.getSanitizedPhoneNumber(ImpsUtils.removeDomainFromAddress(n1)).equals(n2);
    }

    @Nullable
    private Contact findLdapContact(@NonNull String number, boolean loadPhoto) {
        Contact result = null;
        try {
            // Only LdapException is caught, where it is logged and null is returned; a null result
            // from the controller also yields null.
            LdapContactDataObject ldapData = Controllers.get().ldapContact.getContact(number, null);
            if(ldapData != null) {
                result = new Contact(Contact.TYPE_LDAP, ldapData.getId());
                result.setDisplayName(ldapData.getName());
                if(loadPhoto) {
                    result.setPhoto(ldapData.getPhotoBitmap());
                }
            }
        } catch (LdapException e) {
            Log.e(TAG, "LDAP contact search failed", e);
        }
        return result;
    }

    private Contact findGenbandFriend(@NonNull String number, boolean loadPhoto) {
        Contact result = null;
        Account primary = Controllers.get().accounts.getPrimaryAccount();
        if(primary != null) {
            // String.valueOf turns a null nickname into the text "null" rather than throwing.
            String accountId = String.valueOf(primary.getStr(EAccountSetting.Nickname));
            String searchAddress = number;
            // A bare number is expanded to a full user name with domain; an address that already
            // has "@" instead gets any IP host replaced by the account's domain.
            if(!searchAddress.contains("@")) {
                searchAddress = FriendUtils.makeFullUserNameAndDomain(searchAddress);
            } else {
                searchAddress = FriendUtils.replaceIpWithDomain(number, primary);
            }
            List<GenbandFriendDataObject> genbandData = Controllers.get().genbandContact.
                    getContactByAddress(searchAddress, accountId);
            if(!genbandData.isEmpty()) {
                // Only the first friend returned is used, and it is dropped if no friend key can
                // be built for it.
                GenbandFriendDataObject genbandDataObj = genbandData.get(0);
                String friendId = FriendUtils.getNewFriendKey(genbandDataObj);
                if(friendId != null) {
                    result = new Contact(Contact.TYPE_GENBAND_FRIEND, friendId);
                    result.setDisplayName(FriendUtils.getFormattedFriendDisplayName(genbandDataObj));
                    if(loadPhoto) {
                        result.setPhoto(genbandDataObj.getPhotoBitmap());
                    }
                }
            }
        }
        return result;
    }

    private String cleanupNumber(@NonNull String arg) {
        String result = arg;
        // - Check if the contact has provided a URI instead of a phone number. If so, only a part
        // of it is needed for the search.
        int firstColon = arg.indexOf(":");
        // A colon at index 0 or no colon leaves the input unchanged; a colon before the first "@",
        // or with no "@" at all, marks a scheme to cut off.
        if(firstColon > 0) {
            int atIdx = arg.indexOf("@");
            if(firstColon < atIdx || atIdx == -1) {
                result = result.substring(firstColon + 1);
            }
        }
        return result;
    }

    @NonNull
    private Contact createComplexContact(@NonNull Contact data1, @NonNull Contact data2) {
        // The casts hold because a merge only happens when the local search succeeded, so the
        // buddy came from fetchBuddyById with a String ID and data1 has the Integer ID of a local
        // contact.
        Contact.ComplexId id = new Contact.ComplexId((int) data1.getId(), (String) data2.getId());
        Contact complexContactData = new Contact(Contact.TYPE_LOCAL_AND_BUDDY, id);
        if(data1.getPhoto() != null) {
            complexContactData.setPhoto(data1.getPhoto());
        } else {
            complexContactData.setPhoto(data2.getPhoto());
        }
        if(data1.getDisplayName() != null) {
            complexContactData.setDisplayName(data1.getDisplayName());
        } else {
            complexContactData.setDisplayName(data2.getDisplayName());
        }
        return complexContactData;
    }

    private void debug(String arg) {
        // Messages, including searched numbers, reach the log only when the client config is in
        // debug mode.
        if(ClientConfig.get().isDebugMode()) {
            Log.d(TAG, arg);
        }
    }
}
