/*
 * Holds one contact's card data: name parts, organization, email, url, avatar and a list of typed
 * phone numbers. insertPhoneNumber keeps the phone list ordered so that preferred numbers come
 * first. getPhoneList returns a shallow copy, so callers can reorder their copy without touching
 * the card. The PhoneNumberType entries inside that copy are still shared and mutable. EPhoneType
 * pairs each phone kind with a string resource for its label.
 */
package com.lanvino.common.controller.contact.buddy;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.lanvino.common.R;

import java.util.ArrayList;

public class VCard
{
    private String account;
    private String jid;
    private String organization;
    private String formattedName;
    private String givenName;
    private String familyName;
    /**
     * Preferred entries always precede non-preferred ones, as long as numbers are added only
     * through insertPhoneNumber.
     */
    private ArrayList<PhoneNumberType> phoneNumber = new ArrayList<PhoneNumberType>();
    private Bitmap avatar = null;
    private String email = null;
    private String url;

    public void setAccount( String val )
    {
        account = val;
    }

    public String getAccount()
    {
        return account;
    }

    public void setJid(String jid)
    {
        this.jid = jid;
    }

    public String getJid()
    {
        return jid;
    }

    public void setOrganization( String val )
    {
        organization = val;
    }

    public String getOrganization()
    {
        return organization;
    }

    public void setFormattedName( String val )
    {
        formattedName = val;
    }

    public String getFormattedName()
    {
        return formattedName;
    }

    public void setGivenName( String val )
    {
        givenName = val;
    }

    public String getGivenName()
    {
        return givenName;
    }

    public void setFamilyName( String val )
    {
        familyName = val;
    }

    public String getFamilyName()
    {
        return familyName;
    }


    public void insertPhoneNumber(EPhoneType phoneType, String number, boolean isPreferred)
    {
        PhoneNumberType phone = new PhoneNumberType();
        phone.phoneType = phoneType;
        phone.number = number;
        phone.isPreferred = isPreferred;

        // A preferred number goes right after the leading run of preferred entries, which keeps
        // insertion order among them. Example: [P1, N1] plus preferred P2 counts P1 (index 1),
        // stops at N1 and gives [P1, P2, N1]. Duplicate numbers are not checked.
        if (isPreferred)
        {
            int idxToAdd = 0;
            for (PhoneNumberType aType : phoneNumber)
            {
                if (aType.isPreferred)
                    idxToAdd++;
                else
                    break;
            }
            phoneNumber.add(idxToAdd, phone);
        }
        else
            phoneNumber.add(phone);
    }

    @SuppressWarnings("unchecked")
    public ArrayList<PhoneNumberType> getPhoneList()
    {
        // ArrayList.clone copies only the list, not its elements, and returns Object, hence the
        // unchecked cast and the suppression above.
        return (ArrayList<PhoneNumberType>)phoneNumber.clone();
    }

    public void setAvatar(Bitmap avatar)
    {
        this.avatar = avatar;
    }

    public Bitmap getAvatar()
    {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUrl()
    {
        return url;
    }

    public static enum EPhoneType
    {
		Home(R.string.tHome),
		Work(R.string.tWork),
		Voice(R.string.tVoice),
		Fax(R.string.tFax),
        PagerVCard(R.string.tPagerVCard),
        Cell(R.string.tCell),
        Video(R.string.tVideo),
        Bbs(R.string.tBbs),
        Modem(R.string.tModem),
        Isdn(R.string.tIsdn),
        Pcs(R.string.tPcs),
        Preferred(R.string.tPreferred);


        @StringRes
        private int nameResource;

        EPhoneType(@StringRes int name)
        {
            nameResource = name;
        }

        public String getName(@Nullable Context context)
        {
            // Without a Context the constant's own name (for example "Home") is returned instead
            // of the localized resource string.
            return context == null ? this.name() : context.getString(nameResource);
        }
	};

    /**
     * A non-static inner class, so every instance belongs to an enclosing VCard; insertPhoneNumber
     * is where the shown code creates them.
     */
    public class PhoneNumberType
    {
        public EPhoneType phoneType;
        public String number;
        public boolean isPreferred;
    };
}
