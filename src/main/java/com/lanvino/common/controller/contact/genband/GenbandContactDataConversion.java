/*
 * Converts contact records between the unified ContactFullInfo model, GenbandFriendDataObject, SIP
 * and XMPP buddies, and the SDK's AddressBookEntry. Friend and directory conversions share one
 * private builder, which fills the common fields; each public caller then stamps its own type. The
 * reverse conversion to the data object reads phone numbers back by their Android Phone subtype
 * and reads the primary contact back from the softphone entry. Buddy conversions copy presence and
 * photo and mark the result as a subscribed buddy. Address-book conversions need a non-null entry
 * and a non-empty account id, and return null or an empty list otherwise.
 */
package com.lanvino.common.controller.contact.genband;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.SipBuddy;
import com.lanvino.common.controller.contact.buddy.VCard;
import com.lanvino.common.controller.contact.buddy.XmppBuddy;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.IImCtrlEvents;
import com.lanvino.common.util.Log;
import com.rendator.sdk.pb.Genbandsopi;

import java.util.ArrayList;
import java.util.List;

public class GenbandContactDataConversion {
	
	private static final String LOG_TAG = GenbandContactDataConversion.class.getSimpleName();

	/**
	 * Holds no state; every conversion is a static method.
	 */
	public GenbandContactDataConversion(){}


    /**
     * Returns a ContactFullInfo for a given friend data object
     */
    public static ContactFullInfo getFriendsContactFullInfo(@NonNull Context context, GenbandFriendDataObject genbandFriendData){
		// The shared builder fills identity, name, phones, email and photo, so this method only
		// overrides the type and adds the fields that depend on the buddy flag.
		ContactFullInfo contactFullInfo = getContactFullInfo(context, genbandFriendData);
		contactFullInfo.setType(ContactFullInfo.ContactFullInfoType.GENBAND_FRIEND);

		// Presence is copied only for buddies, because the builder never sets presence. For
		// buddies, the extension is overwritten with the whole primary contact string rather than
		// the split address part the builder stored.
		if(genbandFriendData.isBuddy()){
			contactFullInfo.setPresence(genbandFriendData.getPresence());
			contactFullInfo.setExtension(genbandFriendData.getPrimaryContact());
			contactFullInfo.setBuddyContact(true);
		} else {
			contactFullInfo.setBuddyContact(false);
		}

		return contactFullInfo;
	}

    /**
     * Returns a ContactFullInfo for a given directory data object
     */
    public static ContactFullInfo getDirectoryContactFullInfo(@NonNull Context context, GenbandFriendDataObject genbandFriendDataObject){
		// The photo load is requested before the builder runs, because the builder copies whatever
		// getPhotoBitmap returns at that moment into the result.
		genbandFriendDataObject.loadPhotoBitmapOnDifferentThread();
		ContactFullInfo contactFullInfo = getContactFullInfo(context, genbandFriendDataObject);
		contactFullInfo.setType(ContactFullInfo.ContactFullInfoType.GENBAND_DIRECTORY);

		return contactFullInfo;
	}

    /**
     * Generic method to return a ContactFullInfo for a given data object
     */
	private static ContactFullInfo getContactFullInfo(Context context, GenbandFriendDataObject genbandFriendData){
		// The friend's name serves as both the raw key and, further down, the nickname.
		ContactFullInfo cFullInfo = new ContactFullInfo(context);
		cFullInfo.setId(genbandFriendData.getId());
		cFullInfo.setRawKey(genbandFriendData.getName());

		// SoftPhone Number
		PhoneNumber lPhoneNumber = new PhoneNumber();
		// The primary contact is always added as a softphone tagged SOFTPHONE_CODE, even when it
		// is empty. getDataObject(ContactFullInfo) recovers the primary contact from exactly this
		// subtype.
		lPhoneNumber.setMainType(PhoneNumber.EPhoneNumberType.ePhoneNumber);
		lPhoneNumber.setSubType(PhoneNumber.SOFTPHONE_CODE);
		lPhoneNumber.setNumber(genbandFriendData.getPrimaryContact());
		cFullInfo.getSoftphones().add(lPhoneNumber);

		//Primary Contact
        String primaryContact = genbandFriendData.getPrimaryContact();
        // Extension and domain are set only for a non-empty primary contact; SplittedAddress
        // divides it into its Address and Domain parts.
        if(!TextUtils.isEmpty(primaryContact)) {
            IImCtrlEvents.SplittedAddress loSplittedAddress = new IImCtrlEvents.SplittedAddress(primaryContact);
            cFullInfo.setExtension(loSplittedAddress.Address);
            cFullInfo.setDomain(loSplittedAddress.Domain);
        }

		// Name
		cFullInfo.setNickname(genbandFriendData.getName());

        cFullInfo.setAccount(genbandFriendData.getAccountId());

        // Names are copied only when non-empty, so empty source values leave ContactFullInfo's own
        // values in place.
        if(!TextUtils.isEmpty(genbandFriendData.getDisplayName()))
            cFullInfo.setDisplayName(genbandFriendData.getDisplayName());

        if(!TextUtils.isEmpty(genbandFriendData.getFirstName()))
            cFullInfo.setFirstName(genbandFriendData.getFirstName());

        if(!TextUtils.isEmpty(genbandFriendData.getLastName()))
            cFullInfo.setLastName(genbandFriendData.getLastName());


        // PhoneNumbers
        if(!TextUtils.isEmpty(genbandFriendData.getMobile()))
            cFullInfo.addPhone( PhoneNumber.EPhoneNumberType.ePhoneNumber, Phone.TYPE_MOBILE, null, genbandFriendData.getMobile(), false, null);

        // Each non-empty number is added with the Android Phone subtype that the reverse
        // conversion switches on. Fax uses TYPE_FAX_HOME, so only that fax subtype maps back to
        // the fax field.
        if(!TextUtils.isEmpty(genbandFriendData.getHomePhoneNumber()))
            cFullInfo.addPhone( PhoneNumber.EPhoneNumberType.ePhoneNumber, Phone.TYPE_HOME, null, genbandFriendData.getHomePhoneNumber(), false, null);

        if(!TextUtils.isEmpty(genbandFriendData.getBusinessPhoneNumber()))
            cFullInfo.addPhone( PhoneNumber.EPhoneNumberType.ePhoneNumber, Phone.TYPE_WORK, null, genbandFriendData.getBusinessPhoneNumber(), false, null);

        if(!TextUtils.isEmpty(genbandFriendData.getFax()))
            cFullInfo.addPhone( PhoneNumber.EPhoneNumberType.ePhoneNumber, Phone.TYPE_FAX_HOME, null, genbandFriendData.getFax(), false, null);

        if(!TextUtils.isEmpty(genbandFriendData.getPager()))
            cFullInfo.addPhone( PhoneNumber.EPhoneNumberType.ePhoneNumber, Phone.TYPE_PAGER, null, genbandFriendData.getPager(), false, null);

        // Email and photo are copied as they are, null included.
        cFullInfo.setEmail(genbandFriendData.getEmailAddress());
		cFullInfo.setPhoto(genbandFriendData.getPhotoBitmap());

        return cFullInfo;
    }


	/**
	 * Converts a ContactFullInfo to a GenbandFriendDataObject
	 */
	public static GenbandFriendDataObject getDataObject(ContactFullInfo contactInfo) {
		// Only friend and directory types get a contact type; any other ContactFullInfo type
		// leaves the new object's default.
		GenbandFriendDataObject genbandFriendData = new GenbandFriendDataObject();

		if(contactInfo.getType() == ContactFullInfo.ContactFullInfoType.GENBAND_FRIEND){
			genbandFriendData.setType(GenbandFriendDataObject.ContactType.ePab);
		}
		else if(contactInfo.getType() == ContactFullInfo.ContactFullInfoType.GENBAND_DIRECTORY){
			genbandFriendData.setType(GenbandFriendDataObject.ContactType.eGab);
		}


		// The nickname becomes the name; the display name and the id are not carried back.
		genbandFriendData.setName(contactInfo.getNickname());
        genbandFriendData.setAccountId(contactInfo.getAccountId());
		genbandFriendData.setFirstName(contactInfo.getFirstName());
		genbandFriendData.setLastName(contactInfo.getLastName());
		genbandFriendData.setEmailAddress(contactInfo.getEmail());

		//PhoneNumbers
		for(PhoneNumber phoneNumber : contactInfo.getPhones()){
			// Later numbers of the same subtype overwrite earlier ones. For example, with two
			// TYPE_MOBILE entries the second becomes the mobile number. Subtypes outside these
			// five are ignored.
			switch(phoneNumber.getSubType()){
				case Phone.TYPE_HOME: genbandFriendData.setHomePhoneNumber(phoneNumber.getNumber());
					break;
				case Phone.TYPE_MOBILE: genbandFriendData.setMobile(phoneNumber.getNumber());
					break;
				case Phone.TYPE_WORK: genbandFriendData.setBusinessPhoneNumber(phoneNumber.getNumber());
					break;
				case Phone.TYPE_FAX_HOME: genbandFriendData.setFax(phoneNumber.getNumber());
					break;
				case Phone.TYPE_PAGER: genbandFriendData.setPager(phoneNumber.getNumber());
					break;
			}
		}


		//Softphones
		for(PhoneNumber phoneNumber : contactInfo.getSoftphones()){
			// Only softphones tagged SOFTPHONE_CODE feed the primary contact, and the last one
			// wins.
			switch(phoneNumber.getSubType()){
				case PhoneNumber.SOFTPHONE_CODE: genbandFriendData.setPrimaryContact(phoneNumber.getNumber());
					break;
			}
		}


		// Buddy flag and presence round-trip so that getFriendsContactFullInfo can rebuild them.
		genbandFriendData.setBuddy(contactInfo.isBuddyContact());

		genbandFriendData.setPresence(contactInfo.getPresence());

		return genbandFriendData;
	}
	
	/**
	 * Converts the specified Buddy object to a GenbandFriendDataObject.
	 */
	public static GenbandFriendDataObject getDataObject(Buddy buddy){
		GenbandFriendDataObject genbandFriendData = new GenbandFriendDataObject();
		// A null buddy, or a subclass other than SipBuddy or XmppBuddy, yields an empty data
		// object rather than null.
		if(buddy != null){
			if(buddy instanceof SipBuddy)
				genbandFriendData = getDataObject((SipBuddy)buddy);
			else if(buddy instanceof XmppBuddy)
				genbandFriendData = getDataObject((XmppBuddy)buddy);	
		}
		return genbandFriendData;		
	}
	
	/**
	 * Returns the SipBuddy data converted to a GenbandFriendDataObject
	 */
	public static GenbandFriendDataObject getDataObject(SipBuddy sipBuddy){
		GenbandFriendDataObject genbandFriendData = new GenbandFriendDataObject();
		// SIP buddies are always flagged as buddies of type eSip.
		genbandFriendData.setType(GenbandFriendDataObject.ContactType.eSip);
		genbandFriendData.setId(sipBuddy.getContactId());
		genbandFriendData.setAccountId(sipBuddy.getAccount());
		genbandFriendData.setBuddy(true);
		genbandFriendData.setFirstName(sipBuddy.getFirstName());
		genbandFriendData.setLastName(sipBuddy.getLastName());
		genbandFriendData.setPrimaryContact(sipBuddy.getImAddress());		
		genbandFriendData.setPresence(sipBuddy.getPresence());
		
		// The subscription flag can be set only when the buddy has a presence object.
		if(genbandFriendData.getPresence() != null)
			genbandFriendData.getPresence().setSubscription(true);
		
		genbandFriendData.setSubscribed(true);
		// The IM address doubles as the name, matching what the builder later uses as raw key and
		// nickname.
		genbandFriendData.setName(sipBuddy.getImAddress());
		
		// The photo comes only from the presence image, and only when both presence and image
		// exist.
		if (sipBuddy.getPresence() != null && sipBuddy.getPresence().getImage() != null) {
			genbandFriendData.setPhotoBitmap(sipBuddy.getPresence().getImage());
		}
		
		return genbandFriendData;	
	}
	
	/**
	 * Returns a SipBuddy built from the specified genbandFriendData object.
	 */
	public static SipBuddy getSipBuddy(GenbandFriendDataObject genbandFriendData){
		SipBuddy sipBuddy = new SipBuddy();
				
		// First and last names are not copied; only the display name is carried to the SIP buddy.
		sipBuddy.setContactId(genbandFriendData.getId());
		sipBuddy.setAccount(genbandFriendData.getAccountId());
		sipBuddy.setImAddress(genbandFriendData.getPrimaryContact());	
		sipBuddy.setDisplayName(genbandFriendData.getDisplayName());	
		// The photo can live only inside the presence info, so when presence is null the photo is
		// not carried over.
		sipBuddy.setPresence(genbandFriendData.getPresence());
		
		//Add the photo bitmap to the SipPresenceInfo
		if(genbandFriendData.getPhotoBitmap() != null && sipBuddy.getPresence() != null)
			sipBuddy.getPresence().setImage(genbandFriendData.getPhotoBitmap());
		
		return sipBuddy;
	}
	
	/**
	 * Returns an XmppBuddy built from the specified genbandFriendData object.
	 */
	public static XmppBuddy getXmppBuddy(GenbandFriendDataObject genbandFriendData){
		XmppBuddy xmppBuddy = new XmppBuddy();
		xmppBuddy.setAccount(genbandFriendData.getAccountId());
		xmppBuddy.setDisplayName(genbandFriendData.getFirstName() + " " + genbandFriendData.getLastName());
		xmppBuddy.setImAddress(genbandFriendData.getPrimaryContact());	
		xmppBuddy.setPresence(genbandFriendData.getPresence());
		xmppBuddy.setDisplayName(genbandFriendData.getFirstName());
		
		// A VCard is created only when a photo exists. It carries the primary contact as JID, the
		// photo as avatar and the first name as formatted name.
		if(genbandFriendData.getPhotoBitmap() != null){
			VCard vcard = new VCard();
			vcard.setJid(genbandFriendData.getPrimaryContact());
			vcard.setAvatar(genbandFriendData.getPhotoBitmap());
			vcard.setFormattedName(genbandFriendData.getFirstName());
			xmppBuddy.setVCard(vcard);
		}		

		return xmppBuddy;
	}
	
	/**
	 * Returns a GenbandFriendDataObject built from the specified XmppBuddy
	 */
	public static GenbandFriendDataObject getDataObject(XmppBuddy xmppBuddy){
		GenbandFriendDataObject genbandFriendDataObject = new GenbandFriendDataObject();
		genbandFriendDataObject.setAccountId(xmppBuddy.getAccount());
		// XMPP buddies are always flagged as buddies of type eXmpp and marked subscribed.
		genbandFriendDataObject.setType(GenbandFriendDataObject.ContactType.eXmpp);
		genbandFriendDataObject.setBuddy(true);
		genbandFriendDataObject.setFirstName(xmppBuddy.getFirstName());
		genbandFriendDataObject.setLastName(xmppBuddy.getLastName());
		genbandFriendDataObject.setPrimaryContact(xmppBuddy.getImAddress());
		
		genbandFriendDataObject.setPresence(xmppBuddy.getPresence());
		if(genbandFriendDataObject.getPresence() != null)
			genbandFriendDataObject.getPresence().setSubscription(true);
		genbandFriendDataObject.setSubscribed(true);
		genbandFriendDataObject.setName(xmppBuddy.getImAddress());
		
		// When a vCard exists its avatar replaces the presence image, even if the avatar is null.
		// For example, a presence image plus a vCard with no avatar leaves bitmap null, so no
		// photo is set.
		Bitmap bitmap = null;
		if (xmppBuddy.getPresence() != null) {
			bitmap = xmppBuddy.getPresence().getImage();
		}
		
		if(xmppBuddy.getVCard() != null)
			bitmap = xmppBuddy.getVCard().getAvatar();
		
		if(bitmap != null)
			genbandFriendDataObject.setPhotoBitmap(bitmap);
		
		return genbandFriendDataObject;
		
	}

    /**
     *
     * @param entry is an AddressBookEntry
     * @param accId is a accountId for the Returned GenbandFriendDataObject
     * @param pab true for Private address book entry and false for Group address book entry
     * @return a GenbandFriendDataObject, or null if the params are invalid
     */
   public static GenbandFriendDataObject getDataObject(Genbandsopi.AddressBookEntry entry, String accId, boolean pab) {
       final GenbandFriendDataObject ret;
       // Both conditions are required; a null entry or an empty account id is logged and yields
       // null.
       if(entry != null && !TextUtils.isEmpty(accId)) {
           ret = new GenbandFriendDataObject();
           ret.setName(entry.getNickName());
           ret.setAccountId(accId);
           // pab true gives ePab (private book), false gives eGab (group book).
           ret.setType(pab ? GenbandFriendDataObject.ContactType.ePab : GenbandFriendDataObject.ContactType.eGab);
           ret.setBuddy(entry.getBuddy());
           ret.setFirstName(entry.getFirstName());
           ret.setLastName(entry.getLastName());
           ret.setPrimaryContact(entry.getPrimaryContact());
           ret.setEmailAddress(entry.getEmail());
           ret.setHomePhoneNumber(entry.getHome());
           ret.setBusinessPhoneNumber(entry.getBusiness());
           ret.setMobile(entry.getMobile());
           ret.setPager(entry.getPager());
           ret.setFax(entry.getFax());
           ret.setPhotoURL(entry.getPhotoURL());
           // Address-book entries start unsubscribed, unlike the buddy conversions, which set
           // subscribed to true.
           ret.setSubscribed(false);
           entry.getGroup();
       } else {
           Log.e(LOG_TAG, "getDataObject(AddressBookEntry) error, invalid params");
           ret = null;
       }
        return ret;
    }

    /**
     *
     * @param dataObject is a GenbandFriendDataObject
     * @return an AddressBookEntry built from the data object
     */
    public static Genbandsopi.AddressBookEntry getAddressBookEntry(@NonNull GenbandFriendDataObject dataObject) {
        // Account id, type, subscription and id are not written to the entry;
        // getDataObject(AddressBookEntry, ...) restores account id and type from its own
        // parameters.
        Genbandsopi.AddressBookEntry entry = new Genbandsopi.AddressBookEntry();
        entry.setFirstName(dataObject.getFirstName());
        entry.setLastName(dataObject.getLastName());
        entry.setNickName(dataObject.getName());
        entry.setBuddy(dataObject.isBuddy());
        entry.setPrimaryContact(dataObject.getPrimaryContact());
        entry.setEmail(dataObject.getEmailAddress());
        entry.setHome(dataObject.getHomePhoneNumber());
        entry.setBusiness(dataObject.getBusinessPhoneNumber());
        entry.setMobile(dataObject.getMobile());
        entry.setPager(dataObject.getPager());
        entry.setFax(dataObject.getFax());
        entry.setPhotoURL(dataObject.getPhotoURL());
        return entry;
    }

	/**
	 * @param entryList List of AddressBookEntry objects
	 * @param accId is a accountId for the Returned GenbandFriendDataObject
	 * @param pab true for Private address book entry and false for Group address book entry
	 * @return the converted GenbandFriendDataObjects, or an empty list if the params are invalid
	 */
	public static ArrayList<GenbandFriendDataObject> getDataObjectList(List<Genbandsopi.AddressBookEntry> entryList,
																	   String accId, boolean pab) {
		final ArrayList<GenbandFriendDataObject> retLst;
		// The output list has the same size and order as the input. A null entry in the list
		// converts to null, so the result can hold nulls.
		if(entryList != null && !TextUtils.isEmpty(accId)) {
			retLst = new ArrayList<>(entryList.size());
			for (Genbandsopi.AddressBookEntry entry : entryList) {
				retLst.add(getDataObject(entry, accId, pab));
			}
		} else {
			Log.e(LOG_TAG, "getDataObject(List<AddressBookEntry>) error, invalid params");
			// Invalid parameters give an empty list, never null, so callers can iterate without a
			// check.
			retLst = new ArrayList<>(0);
		}
		return retLst;
	}

}
