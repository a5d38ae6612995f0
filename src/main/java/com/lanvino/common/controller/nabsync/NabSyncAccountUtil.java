package com.lanvino.common.controller.nabsync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Build;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class NabSyncAccountUtil {

    /**
     * Looks through the account xml resource and determines which is the correct account for this phone
     * @param ctx context used to read the resource and the device accounts
     * @return the matching account, or null if none matches
     */
    public static ContactAccount getContactAccountForDevice(Context ctx){
        // Stays null unless parsing reaches START_DOCUMENT, and then no account is returned.
        List<ContactAccount> accounts = null;
        ContactAccount currentAccount = null;

        try {
            //Turn the account.xml into Java objects
            XmlResourceParser xmlParser = ctx.getResources().getXml(ctx.getResources().getIdentifier("account", "xml", ctx.getPackageName()));
            int event = xmlParser.getEventType();

            // Builds one ContactAccount for each <account> element, taking manufacturer, name and
            // type from its attributes.
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        accounts = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (xmlParser.getName().equalsIgnoreCase("account")) {
                            currentAccount = new ContactAccount();
                            currentAccount.manufacturer = xmlParser.getAttributeValue(null, "manufacturer");
                            currentAccount.name = xmlParser.getAttributeValue(null, "name");
                            currentAccount.type = xmlParser.getAttributeValue(null, "type");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xmlParser.getName().equalsIgnoreCase("account") && currentAccount != null) {
                            accounts.add(currentAccount);
                        }
                        break;
                }
                event = xmlParser.next();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        ContactAccount contactAccount = null;

        //Look through XML and match what we find to the current manufacturer and accounts on the phone
        if (accounts != null) {
            String manufacturer = Build.MANUFACTURER;
            for(ContactAccount account : accounts) {
                // The device manufacturer matches when it occurs anywhere in the XML value,
                // ignoring case.
                if (account.manufacturer != null && account.manufacturer.toLowerCase().contains(manufacturer.toLowerCase())) {
                    AccountManager accountManager = AccountManager.get(ctx);
                    // Entries without a type or a name can never match.
                    if (account.type != null && account.name != null) {
                        Account[] accountsByType = accountManager.getAccountsByType(account.type);
                        for (Account a : accountsByType) {
                            // The first XML entry whose account exists on the device wins, so the
                            // order of entries in the XML sets priority.
                            if (a.name.equalsIgnoreCase(account.name)) {
                                //XML has the manufacturer and that particular account installed on the device
                                contactAccount = account;
                                break;
                            }
                        }
                        if (contactAccount != null) break;
                    }
                }
            }
        }

        return contactAccount;
    }

    public static class ContactAccount {
        public String name;
        public String type;
        public String manufacturer;
    }
}
