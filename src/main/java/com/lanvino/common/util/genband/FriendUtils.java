/*
 * Static helpers for friend records of the Genband contact controller: they build and parse the
 * string keys that identify a friend, format names and addresses, download a photo bitmap and
 * decide call-related UI choices. Two key formats exist side by side: the older one is
 * "accountId|nickname", and the newer one is "TYPE|user@domain|address" with TYPE either XMPP or
 * SIP. The parse methods split on the same pipe separator that the builders insert. Several
 * helpers read the shared Controllers singleton for the primary account, network status or contact
 * lookup, so it must be set up before they are called. Several failure paths return null or an
 * empty string with a log line instead of throwing.
 */
package com.lanvino.common.util.genband;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.contact.genband.GenbandContactDataConversion;
import com.lanvino.common.controller.contact.genband.GenbandFriendDataObject;
import com.lanvino.common.controller.contact.local.data.ContactFullInfo;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class FriendUtils {
	private static final String LOG_TAG = FriendUtils.class.getSimpleName();
	public static final String FRIEND_NAME = "FRIEND_NAME";
	public static final String FRIEND_DISPLAY_NAME = "FRIEND_DISPLAY_NAME";
	public static final String FRIEND_NICK_NAME = "FRIEND_NICK_NAME";
	public static final String PREFIX_CALL = "PREFIX_CALL";
    public static final String PREFIX_ANONYMOUS_CALL = "*67";
	public static final String OFFER_VIDEO = "OFFER_VIDEO";
	public static final String FOR_GRAB = "FOR_GRAB";

    /**
     * Calling-mode values compared against account settings; shouldHideAnswerButton tests only
     * USE_VOIP and USE_PROMPTME by name.
     */
    public static final int MOBILE_DATA_CLIENT_MODE_NONE                =   0;
    public static final int MOBILE_DATA_CLIENT_MODE_USE_VOIP            =   1;
    public static final int MOBILE_DATA_CLIENT_MODE_USE_CS              =   2;
    public static final int MOBILE_DATA_CLIENT_MODE_USE_SSD             = 100;
    public static final int MOBILE_DATA_CLIENT_MODE_USE_C2DIAL          = 101;
    public static final int MOBILE_DATA_CLIENT_MODE_USE_PROMPTME        = 200;

    /**
     * Values returned by getImTypeFromNewFriendKey; 0 there means the key's first part was neither
     * prefix.
     */
    public static final int IM_XMPP = 1;
    public static final int IM_SIP = 2;
    private static final String XMPP_PREFIX = "XMPP";
    private static final String SIP_PREFIX = "SIP";
    /**
     * Joins the key parts. Splitting needs the escaped form in REGEX_SMALL_SEPARATOR because split
     * takes a regex, and a bare "|" would split between every character.
     */
    private static final String SMALL_SEPARATOR = "|";
    private static final String REGEX_SMALL_SEPARATOR = "\\|";

    private static final Pattern IP_PATTERN = Pattern.compile("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}"
            + "([01]?\\d\\d?|2[0-4]\\d|25[0-5])$");

	/**
	 * Follows at most one 301, 302 or 303 redirect through its Location header and does not follow
	 * a second one. Returns null for an empty URL or when any step throws.
	 */
	public static Bitmap getBitmapFromURLv2 (String sURL) {

		Bitmap bitmap = null;
	    if (TextUtils.isEmpty(sURL))	return bitmap;

		CpcHttpConnection connection = null;
		try {
			URL url = new URL(sURL);
			connection = Factories.getHttpClientFactory().newHttpConnection(url);
			int responseCode;
			responseCode = connection.getResponseCode();
			boolean redirect = false;
			if (responseCode != HttpURLConnection.HTTP_OK) {
				if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM
					|| responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
					redirect = true;
				}
			}

			if (redirect) {
				String redirectUrl = connection.getHeaderField("Location");
				// The first connection is closed before it is replaced, because the finally block
				// disconnects only the connection held last.
				connection.disconnect();
				URL redirectedUrl = new URL(redirectUrl);
				connection = Factories.getHttpClientFactory().newHttpConnection(redirectedUrl);
				Log.d(LOG_TAG, "Redirect to URL : " + redirectUrl);
			}

			InputStream input = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);

		} catch (Exception e) {
			 // Failures are only logged; the caller gets a null bitmap
			 Log.d(LOG_TAG, "Could not get photo from URL: " + sURL + " e: " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return bitmap;
	}
	
	/**
	 * Older key form; null when the object is null or either part is empty.
	 */
	public static String getFriendKey(GenbandFriendDataObject gContactDo){
        String key = null;
        if(gContactDo == null) {
            Log.e(LOG_TAG, "getFriendKey error - gContactDo is null");
        } else {
            key = getFriendKey(gContactDo.getAccountId(), gContactDo.getName());
        }
        return key;
	}
    
    public static String getFriendKey(String sAccountID,String sNickName){
        String key = null;
        if(TextUtils.isEmpty(sAccountID) || TextUtils.isEmpty(sNickName)){
            Log.e(LOG_TAG, "getFriendKey error - acc=" +sAccountID+", nickname="+sNickName);
        } else {                                        
            // e.g. account "acc1" and nickname "bob" give "acc1|bob".
            key = String.format("%s|%s", sAccountID,sNickName);
        }
        return key;
    }

    public static String getNewFriendKey(GenbandFriendDataObject genbandFriendDataObject) {
        String key = null;
        if (genbandFriendDataObject == null) {
            Log.i(LOG_TAG, "getNewFriendKey() - genbandFriendDataObject is null");
        } else {
            String im;
            if (Objects.equals(genbandFriendDataObject.getType().name(), GenbandFriendDataObject.ContactType.eXmpp.name())) {
                im = XMPP_PREFIX;
            } else {
                im = SIP_PREFIX;
            }
            String acc = getFullUserNameAndDomain(genbandFriendDataObject);
            String address = genbandFriendDataObject.getPrimaryContact();
            key = im + SMALL_SEPARATOR + acc + SMALL_SEPARATOR + address;
        }
        return key;
    }

    private static String getFullUserNameAndDomain(GenbandFriendDataObject friend) {
        // The Username and Domain settings of the friend's account are joined as user@domain.
        String accName = Controllers.get().accounts.getAccount(friend.getAccountId()).getStr(EAccountSetting.UserName);
        String accDisplayName = Controllers.get().accounts.getAccount(friend.getAccountId()).getStr(EAccountSetting.Domain);
        return accName + "@" + accDisplayName;
    }

    /**
     * Returns 0 when the key has fewer than two parts or its first part is neither XMPP nor SIP,
     * e.g. "SIP|a@b|c" gives IM_SIP while the older key "acc1|bob" gives 0.
     */
    public static int getImTypeFromNewFriendKey(String friendKey) {
        int imType = 0;
        String[] tokens = friendKey.split(REGEX_SMALL_SEPARATOR);
        if (tokens.length > 1) {
            String strType = tokens[0];
            switch (strType) {
                case XMPP_PREFIX: imType = IM_XMPP; break;
                case SIP_PREFIX: imType = IM_SIP; break;
            }
        }
        return imType;
    }

    /**
     * Takes the third pipe-separated part, which is the address in a new-style key; returns null
     * when there are fewer than three parts.
     */
    public static String getImAdressFromNewFriendKey(String friendKey) {
        String address = null;
        String[] tokens = friendKey.split(REGEX_SMALL_SEPARATOR);
        if (tokens.length >= 3) {
            address = tokens[2];
        }
        return address;
    }

    /**
     * Only non-XMPP keys are resolved; XMPP keys return null at once. The address is taken out
     * through BuddyKeyUtils and looked up under the primary account's Nickname setting, and the
     * first returned match is used.
     */
    public static GenbandFriendDataObject getFriendByNewKey(String friendKey) {
        GenbandFriendDataObject genbandFriendData = null;
        if (getImTypeFromNewFriendKey(friendKey) == IM_XMPP) {
            return null;
        }

        Account account = Controllers.get().accounts.getPrimaryAccount();
        if (account == null) {
            Log.i(LOG_TAG, "getFriendByNewKey() - account is null");
        } else {
            String address = BuddyKeyUtils.getImAdressFromNewBuddyKey(friendKey);
            String accID = account.getStr(EAccountSetting.Nickname);
            List<GenbandFriendDataObject> list = Controllers.get().genbandContact.getContactByAddress(address, accID);
            if (list.isEmpty()) {
                Log.i(LOG_TAG, "getFriendByNewKey() - genbandFriendData is null");
            } else {
                genbandFriendData = list.get(0);
            }
        }
        return genbandFriendData;
    }

    public static String replaceIpWithDomain(String address, @NonNull Account account) {
        String domainName = ImpsUtils.getDomainFromAddress(address, true);
        if (isDomainIpAddress(domainName)) {
            int indexDomain = address.indexOf("@") + 1;
            String accDomainName = account.getSettingValue(EAccountSetting.Domain).toString();
            address = address.substring(0, indexDomain) + accDomainName;
        }
        return address;
    }

    private static boolean isDomainIpAddress(String domainName) {
        return IP_PATTERN.matcher(domainName).matches();
    }

    /**
     * Returns the nickname alone when both first and last names are empty; otherwise the names
     * present go before " | " and the nickname, e.g. "Ann", "Lee", "alee" gives "Ann Lee | alee"
     * and "Ann" alone gives "Ann | alee". First and last names must be non-null, since isEmpty is
     * called on them.
     */
    public static String getFormattedFriendDisplayName(GenbandFriendDataObject mSelFriend) {
        String name = mSelFriend.getName();

        String first = mSelFriend.getFirstName();
        String last = mSelFriend.getLastName();

        if (first.isEmpty() && last.isEmpty()) {
            //just return friend nick name
        } else {
            if (!first.isEmpty() && !last.isEmpty()) {
                name = first + " " + last + " | " + name;
            } else if (!first.isEmpty()) {
                name = first + " | " + name;
            } else if (!last.isEmpty()) {
                name = last + " | " + name;
            } else {
                name = "";
            }
        }
        return name;
    }

    /**
     * Appends "@" plus the primary account's Domain setting, e.g. "bob" becomes "bob@" plus that
     * domain; a primary account must exist.
     */
    public static String makeFullUserNameAndDomain(String userName) {
        String accDomainName = Controllers.get().accounts.getPrimaryAccount().getSettingValue(EAccountSetting.Domain).toString();
        userName += "@" + accDomainName;
        return userName;
    }

    public static String getUserNameFromFullAddress(String fullAddress) {
        String userName = "";
        if (fullAddress.contains("@")) {
            int index = fullAddress.indexOf("@");
            userName = fullAddress.substring(0, index);
        }
        return userName;
    }

    /**
     * Trims first, so " 100 " becomes "sip:100"; the check is case-sensitive, and "sip:100" stays
     * unchanged.
     */
    public static String addPrefixSipToUri(String address) {
        String result = address.trim();
        if (!result.startsWith("sip:")) result = "sip:" + result;
        return result;
    }

    /**
     * Should hide answer button for Android Dialer depend on Mobile Data Client Mode
     *
     * @param account account to check
     * @return return true if button should be hided otherwise false
     */
    public static boolean shouldHideAnswerButton(Account account) {
        // The current connection picks the mode setting: the Wi-Fi mode on Wi-Fi, and the mobile
        // data mode for every other connection type.
        INetworkCtrlObserver.EConnType conType = Controllers.get().network.getConnectionStatus();
        int callingMode;
        if (conType == INetworkCtrlObserver.EConnType.Wifi) {
            callingMode = account.getInt(EAccountSetting.GenbandAccWifiCallingMode);
        } else {
            callingMode = account.getInt(EAccountSetting.GenbandMobileDataCallingMode);
        }

        // Hides the button only when the GenbandAccCCCDEnable flag is on and the mode is neither
        // USE_VOIP nor USE_PROMPTME, e.g. the flag on with USE_CS (2) hides it, while the flag off
        // never does.
        return account.getBool(EAccountSetting.GenbandAccCCCDEnable)
                && callingMode != MOBILE_DATA_CLIENT_MODE_USE_VOIP
                && callingMode != MOBILE_DATA_CLIENT_MODE_USE_PROMPTME;
    }

    /**
     * Returns the subtype label of the friend's number that equals num, or an empty string when
     * nothing matches or num or friend is missing.
     */
    public static String getPhoneTypeForFriend(Context context, String num, GenbandFriendDataObject friend) {
        String displayName = "";
        if (friend != null && !TextUtils.isEmpty(num)) {
            ContactFullInfo fullInfo = GenbandContactDataConversion.getFriendsContactFullInfo(context, friend);
            List<PhoneNumber> list = new ArrayList<>();
            for (PhoneNumber pn : fullInfo.getPhones()) {
                // List of phones may contain softphones so we check main type of phone number
                if (pn.getMainType() == PhoneNumber.EPhoneNumberType.ePhoneNumber) {
                    list.add(pn);
                }
            }
            for (PhoneNumber sp : fullInfo.getSoftphones()) {
                list.add(sp);
            }
            // We have to check SipAddress as well
            if (!TextUtils.isEmpty(fullInfo.getSipAddress())) {
                PhoneNumber pn = new PhoneNumber();
                pn.setMainType(PhoneNumber.EPhoneNumberType.eSipAddress);
                pn.setSubType(0);
                pn.setNumber(fullInfo.getSipAddress());
                list.add(pn);
            }
            // The first exact match wins, in the order regular numbers, softphones, then the SIP
            // address, so a value stored under two types takes the earlier type's label.
            for (PhoneNumber pn : list) {
                if (TextUtils.equals(num, pn.getNumber())) {
                    displayName = pn.getSubTypeString(context);
                    break;
                }
            }
        } else {
            Log.i(LOG_TAG, "getPhoneTypeForFriend() error, number is empty or friend is null");
        }
        return displayName;
    }
}
