package com.lanvino.common.controller.im;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.presence.Presence.EPresenceStatus;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.sdkwrapper.TypeMapping;
import com.lanvino.common.util.Validator;
import com.rendator.sdk.SipInstantMessage;
import com.rendator.sdk.XmppApiRoster;
import com.rendator.sdk.XmppRoster;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helpers of instant messaging and presence (IMPS): address forms, buddy keys, the IMPS feature
 * and settings checks, the XMPP rosters of the accounts and the XMPP presence mappings.
 */
public class ImpsUtils {

    /**
     * Error of a message in the previous IM database, stored by ordinal.
     */
    public enum EImErrorType {
        eNoError,
        eDeliveryFailed,
        eNotRegistered
    }

    /** XMPP presence of a roster resource (the XMPP "show" values and unavailable). */
    public static final int XMPP_PRESENCE_AVAILABLE = 0;
    public static final int XMPP_PRESENCE_CHAT = 1;
    public static final int XMPP_PRESENCE_AWAY = 2;
    public static final int XMPP_PRESENCE_EXTENDED_AWAY = 3;
    public static final int XMPP_PRESENCE_DND = 4;
    public static final int XMPP_PRESENCE_UNAVAILABLE = 5;

    /** XMPP user activity (general and specific) that refines a resource's presence. */
    public static final int XMPP_ACTIVITY_NONE = 0;
    public static final int XMPP_ACTIVITY_EATING = 1;
    public static final int XMPP_ACTIVITY_TALKING = 2;
    public static final int XMPP_ACTIVITY_TRAVELING = 3;
    public static final int XMPP_ACTIVITY_HAVING_LUNCH = 1;
    public static final int XMPP_ACTIVITY_ON_THE_PHONE = 2;
    public static final int XMPP_ACTIVITY_ON_VACATION = 3;

    /** XMPP roster subscription of an item. */
    public static final int XMPP_SUBSCRIPTION_NONE = 0;
    public static final int XMPP_SUBSCRIPTION_TO = 1;
    public static final int XMPP_SUBSCRIPTION_FROM = 2;
    public static final int XMPP_SUBSCRIPTION_BOTH = 3;

    /** The XMPP roster of each account, by account nickname. */
    private static final Map<String, XmppRoster> sXmppRosters = new ConcurrentHashMap<>();

    private ImpsUtils() {
    }

    /*
     * Features and settings
     */

    /**
     * Whether the IMPS feature is licensed and enabled (FeatureManager).
     */
    public static boolean isImpsFeatureEnabled() {
        return Controllers.get().license.checkFeature(EFeature.IMPS);
    }

    /**
     * Whether IM and presence is turned on in the settings.
     */
    public static boolean isImpsEnabled() {
        return Controllers.get().settings.getBool(ESetting.ImPresence);
    }

    /**
     * Whether the account does IM and presence: always for XMPP, for SIP when the account has it
     * on; both only while it is turned on in the settings.
     */
    public static boolean isImpsEnabled(@Nullable Account account) {
        return account != null && isImpsEnabled()
                && (account.getType() == EAccountType.Xmpp
                || account.getBool(EAccountSetting.IsIMPresence));
    }

    public static boolean isSmsEnabled() {
        return Controllers.get().settings.getBool(ESetting.Sms);
    }

    /**
     * The remote sync flag the account should have: the user's choice, kept only while the
     * account supports remote sync.
     */
    public static boolean remoteSyncEnabledForAcc(@NonNull Account account) {
        return account.getBool(EAccountSetting.RemoteSyncEnabled) && account.getBool(EAccountSetting.RemoteSyncSupported);
    }

    /**
     * Stores the flag remoteSyncEnabledForAcc computes in the account.
     */
    public static void setRemoteSyncForAcc(@NonNull Account account) {
        account.set(EAccountSetting.RemoteSyncEnabled, remoteSyncEnabledForAcc(account));
        Controllers.get().accounts.changeAccount(account, false);
    }

    /*
     * Addresses
     */

    /**
     * "user@domain" of the account, as its settings hold them (a port stays on the domain).
     */
    public static String getUserAtDomainForAccount(@NonNull Account account) {
        return account.getStr(EAccountSetting.UserName) + "@" + account.getStr(EAccountSetting.Domain);
    }

    /**
     * The account's own address: its user name with the domain added when the user name has none,
     * without a port.
     */
    public static String getAddressWithDomain(@NonNull Account account) {
        return removePortFromDomain(getAddressWithDomain(account.getStr(EAccountSetting.UserName),
                account.getStr(EAccountSetting.Domain)));
    }

    /**
     * Adds "@domain" to an address that has no domain.
     */
    public static String getAddressWithDomain(String address, String domain) {
        if (TextUtils.isEmpty(address) || address.contains("@") || TextUtils.isEmpty(domain)) {
            return address;
        }
        return address + "@" + domain;
    }

    /**
     * The part before "@" ("bob" of "bob@example.com"); an address without "@" is returned as it
     * is.
     */
    public static String removeDomainFromAddress(String address) {
        if (address == null) {
            return null;
        }
        int at = address.indexOf('@');
        return at > -1 ? address.substring(0, at) : address;
    }

    public static String getDomainFromAddress(String address) {
        return getDomainFromAddress(address, false);
    }

    /**
     * The part after "@", without the port when removePort; "" for an address without "@".
     */
    public static String getDomainFromAddress(String address, boolean removePort) {
        if (address == null) {
            return "";
        }
        int at = address.indexOf('@');
        if (at < 0) {
            return "";
        }
        String domain = address.substring(at + 1);
        return removePort ? removePortFromDomain(domain) : domain;
    }

    /**
     * The user part of a SIP or XMPP address, without the scheme ("bob" of "sip:bob@example.com").
     */
    public static String getUsernameFromAddress(String address) {
        return removeDomainFromAddress(unSipAddress(address));
    }

    /**
     * Drops the port of the domain: "bob@example.com:5060" gives "bob@example.com",
     * "example.com:5060" gives "example.com".
     */
    public static String removePortFromDomain(String address) {
        if (TextUtils.isEmpty(address)) {
            return address;
        }
        int domainStart = address.indexOf('@') + 1;
        int colon = address.lastIndexOf(':');
        if (colon > domainStart && colon < address.length() - 1
                && TextUtils.isDigitsOnly(address.substring(colon + 1))
                && address.indexOf(':', domainStart) == colon) {
            return address.substring(0, colon);
        }
        return address;
    }

    /**
     * The bare JID of an XMPP address: "bob@example.com/phone" gives "bob@example.com".
     */
    public static String getRemoteAddress(String jid) {
        if (jid == null) {
            return null;
        }
        int slash = jid.indexOf('/');
        return slash > -1 ? jid.substring(0, slash) : jid;
    }

    /**
     * "sip:bob@example.com" (also with a display name and angle brackets, as in
     * "Bob &lt;sip:bob@example.com&gt;") gives "bob@example.com".
     */
    public static String unSipAddress(String uri) {
        if (uri == null) {
            return null;
        }
        String address = uri.trim();
        int open = address.indexOf('<');
        int close = address.lastIndexOf('>');
        if (open > -1 && close > open) {
            address = address.substring(open + 1, close).trim();
        }
        String lower = address.toLowerCase();
        if (lower.startsWith("sip:")) {
            address = address.substring(4);
        } else if (lower.startsWith("sips:")) {
            address = address.substring(5);
        }
        return address;
    }

    /**
     * Drops URI parameters and headers: "bob@example.com;user=phone" gives "bob@example.com".
     */
    public static String removeExtraStrFromAddress(String address) {
        if (address == null) {
            return null;
        }
        int end = address.length();
        int semicolon = address.indexOf(';');
        if (semicolon > -1) {
            end = semicolon;
        }
        int question = address.indexOf('?');
        if (question > -1 && question < end) {
            end = question;
        }
        return address.substring(0, end).trim();
    }

    /**
     * The plain address of a SIP URI: no display name, scheme, parameters or port.
     */
    public static String cleanupUri(String uri) {
        return removePortFromDomain(removeExtraStrFromAddress(unSipAddress(uri)));
    }

    /**
     * "bob@example.com" gives "sip:bob@example.com"; an address with a scheme stays as it is.
     */
    public static String toSipAddress(String address) {
        if (address == null) {
            return null;
        }
        String lower = address.toLowerCase();
        if (lower.startsWith("sip:") || lower.startsWith("sips:")) {
            return address;
        }
        return "sip:" + address;
    }

    /**
     * A number to send an SMS to: the sanitized user part, or the whole address when its domain is
     * not the account's.
     */
    public static String getSanitizedSMSNumber(@Nullable PhoneNumber phoneNumber, @Nullable Account account) {
        if (phoneNumber == null || TextUtils.isEmpty(phoneNumber.getNumber())) {
            return "";
        }
        String number = phoneNumber.getNumber(true);
        String domain = getDomainFromAddress(number, true);
        if (!TextUtils.isEmpty(domain) && account != null
                && !TextUtils.equals(domain, removePortFromDomain(account.getStr(EAccountSetting.Domain)))) {
            return number;
        }
        return Validator.getSanitizedPhoneNumber(removeDomainFromAddress(number));
    }

    /**
     * A new external id for a SIP message, unique on this device.
     */
    public static String getSipMsgUniqueId(@Nullable SipInstantMessage im) {
        return im == null ? null : "sip-" + UUID.randomUUID().toString();
    }

    /**
     * Start of the local day (midnight) of a time.
     */
    public static long getLocalMidnightTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Whether the last two chars of the text are one emoji (a surrogate pair).
     */
    public static boolean isLast2CharEmoji(CharSequence text) {
        int length = text.length();
        return length >= 2 && Character.isHighSurrogate(text.charAt(length - 2))
                && Character.isLowSurrogate(text.charAt(length - 1));
    }

    /*
     * Buddies and accounts
     */

    /**
     * Key of a buddy in the buddy list: the account's nickname and the buddy's IM address.
     */
    public static String getBuddyKey(String accountNickname, String imAddress) {
        return accountNickname + "|" + imAddress;
    }

    public static String getBuddyKey(@NonNull Buddy buddy) {
        return getBuddyKey(buddy.getAccount(), buddy.getImAddress());
    }

    /**
     * The other accounts of the same type whose domain (without port) is the account's.
     */
    public static List<Account> getAccListWithSameDomain(@NonNull IAccountsCtrlActions accountsCtrl, @NonNull Account account) {
        List<Account> result = new ArrayList<>();
        String domain = removePortFromDomain(account.getStr(EAccountSetting.Domain));
        String nickname = account.getStr(EAccountSetting.Nickname);
        for (Account acc : accountsCtrl.getAccounts(account.getType())) {
            if (!TextUtils.equals(acc.getStr(EAccountSetting.Nickname), nickname)
                    && TextUtils.equals(removePortFromDomain(acc.getStr(EAccountSetting.Domain)), domain)) {
                result.add(acc);
            }
        }
        return result;
    }

    /*
     * XMPP rosters and presence
     */

    public static void createXmppRoster(String accountNickname, @Nullable XmppApiRoster rosterApi) {
        if (rosterApi != null && !sXmppRosters.containsKey(accountNickname)) {
            sXmppRosters.put(accountNickname, rosterApi.createRoster());
        }
    }

    public static void removeXmppRoster(String accountNickname) {
        sXmppRosters.remove(accountNickname);
    }

    @Nullable
    public static XmppRoster getXmppRoster(String accountNickname) {
        return accountNickname == null ? null : sXmppRosters.get(accountNickname);
    }

    /**
     * Whether we get the item's presence: a subscription "to" it or "both".
     */
    public static boolean isSubscribed(int subscription) {
        return subscription == XMPP_SUBSCRIPTION_TO || subscription == XMPP_SUBSCRIPTION_BOTH;
    }

    /**
     * The canned presence published for a status chosen in the app; XMPP uses the canned codes of
     * SIP presence.
     */
    public static int getXmppSDKCannedPresenceFromUiPresence(EPresenceStatus status) {
        return TypeMapping.mapPresenceStatus(status);
    }

    public static EPresenceStatus getXmppUIPresenceStatusFromSDKCannedStatus(int cannedStatus) {
        return TypeMapping.mapCannedStatus(cannedStatus);
    }

    /**
     * The status of one roster resource from its presence and user activity.
     */
    public static EPresenceStatus getXmppUIPresenceStatusFromJni(int presenceType, int userActivityGeneral, int userActivitySpecific) {
        if (presenceType == XMPP_PRESENCE_UNAVAILABLE) {
            return EPresenceStatus.eOffline;
        }
        if (userActivityGeneral == XMPP_ACTIVITY_TALKING && userActivitySpecific == XMPP_ACTIVITY_ON_THE_PHONE) {
            return EPresenceStatus.eOnThePhone;
        }
        if (userActivityGeneral == XMPP_ACTIVITY_EATING && userActivitySpecific == XMPP_ACTIVITY_HAVING_LUNCH) {
            return EPresenceStatus.eOutToLunch;
        }
        if (userActivityGeneral == XMPP_ACTIVITY_TRAVELING && userActivitySpecific == XMPP_ACTIVITY_ON_VACATION) {
            return EPresenceStatus.eOnVacation;
        }
        switch (presenceType) {
            case XMPP_PRESENCE_AVAILABLE:
            case XMPP_PRESENCE_CHAT:
                return EPresenceStatus.eAvailable;
            case XMPP_PRESENCE_AWAY:
            case XMPP_PRESENCE_EXTENDED_AWAY:
                return EPresenceStatus.eAway;
            case XMPP_PRESENCE_DND:
                return EPresenceStatus.eDoNotDisturb;
            default:
                return EPresenceStatus.eUnknown;
        }
    }

    /**
     * Which of a buddy's resources shows: the higher, the more reachable.
     */
    public static int getAggregationPriority(EPresenceStatus status) {
        switch (status) {
            case eAvailable:
            case eConnected:
                return 10;
            case eOnThePhone:
                return 9;
            case eBusy:
                return 8;
            case eDoNotDisturb:
                return 7;
            case eAway:
            case eBeRightBack:
            case eIdle:
                return 6;
            case eOutToLunch:
                return 5;
            case eOnVacation:
            case eOnHoliday:
                return 4;
            case eAppearOffline:
            case eOffline:
                return 1;
            default:
                return 0;
        }
    }
}
