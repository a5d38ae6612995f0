/*
 * Holds one phone-book entry in memory. It carries identity (type, id, raw id), name and company
 * fields, phone, softphone and email lists, a SIP address, an extension with domain, presence and
 * a photo. Callers fill it through setters and through the mutable lists the getters return, and
 * the contact manager in this package reads these fields to build provider rows. Equality is by
 * content, not by id, and null and empty text count as the same value. The photo bitmap is loaded
 * lazily from its URI and cached in the object.
 */
package com.lanvino.common.controller.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.contact.local.data.PhoneNumber;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.util.AndroidUtils;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Contact {
    @NonNull
    private Type mType = Type.UNKNOWN;
    @IntRange(from = 0)
    private int mRawId;
    @NonNull
    private String mId;
    @Nullable
    private String mBuddyKey;
    @Nullable
    private String mFriendKey;
    @Nullable
    private String mAccountId;

    @Nullable
    private String mDisplayName;
    @Nullable
    private String mFirstName;
    @Nullable
    private String mLastName;
    @Nullable
    private String mCompany;
    @Nullable
    private String mSipAddress;

    @NonNull
    private ArrayList<PhoneNumber> mPhones = new ArrayList<>();
    @NonNull
    private ArrayList<String> mEmails = new ArrayList<>();
    @Nullable
    private String mPhotoUri;
    @Nullable
    private String mRingToneUri;
    @NonNull
    private ArrayList<PhoneNumber> mSoftphones = new ArrayList<>();
    @Nullable
    private String mExtension;

    @Nullable
    private Presence mPresence;
    @Nullable
    private String mDomain;
    @Nullable
    private String mNickName;

    @Nullable
    private Bitmap mPhoto;

    public Contact(@NonNull Type type, @NonNull String id) {
        this.mType = type;
        this.mId = id;
    }

    /**
     * Copies only type, id and display name. Names, raw id, lists, photo, presence and the rest
     * start at their defaults.
     */
    public Contact(@NonNull Contact contact) {
        this.mType = contact.mType;
        this.mId = contact.mId;
        this.mDisplayName = contact.mDisplayName;
    }

    @NonNull
    public Type getType() {
        return mType;
    }

    void setType(@NonNull Type type) {
        this.mType = type;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    @IntRange(from = 0)
    int getRawId() {
        return mRawId;
    }

    void setRawId(@IntRange(from = 0) int rawId) {
        this.mRawId = rawId;
    }

    @Nullable
    public String getBuddyKey() {
        return mBuddyKey;
    }

    public void setBuddyKey(@Nullable String buddyKey) {
        this.mBuddyKey = buddyKey;
    }

    @Nullable
    public String getFriendKey() {
        return mFriendKey;
    }

    public void setFriendKey(@Nullable String friendKey) {
        this.mFriendKey = friendKey;
    }

    @Nullable
    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(@Nullable String displayName) {
        this.mDisplayName = displayName;
    }

    @Nullable
    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(@Nullable String firstName) {
        this.mFirstName = firstName;
    }

    @Nullable
    public String getLastName() {
        return mLastName;
    }

    public void setLastName(@Nullable String lastName) {
        this.mLastName = lastName;
    }

    @Nullable
    public String getCompany() {
        return mCompany;
    }

    public void setCompany(@Nullable String company) {
        this.mCompany = company;
    }

    @Nullable
    public String getSipAddress() {
        return mSipAddress;
    }

    public void setSipAddress(@Nullable String sipAddress) {
        this.mSipAddress = sipAddress;
    }

    @NonNull
    public ArrayList<PhoneNumber> getPhones() {
        return mPhones;
    }

    @NonNull
    public ArrayList<String> getEmails() {
        return mEmails;
    }

    @Nullable
    public String getPhotoUri() {
        return mPhotoUri;
    }

    public void setPhotoUri(@Nullable String photoUri) {
        this.mPhotoUri = photoUri;
    }

    @Nullable
    public String getRingToneUri() {
        return mRingToneUri;
    }

    public void setRingToneUri(@Nullable String ringToneUri) {
        this.mRingToneUri = ringToneUri;
    }

    @NonNull
    public ArrayList<PhoneNumber> getSoftphones() {
        return mSoftphones;
    }

    @Nullable
    public String getAccountId() {
        // Falls back to the presence's account id when no own account id is set. With a null or
        // empty field and no presence, the field is returned as is.
        if(TextUtils.isEmpty(mAccountId)&&mPresence != null) {
            return mPresence.getAccountId();
        } else {
            return mAccountId;
        }
    }

    public void setAccount(@Nullable String accountId) {
        this.mAccountId = accountId;
    }

    @Nullable
    public String getExtension() {
        return mExtension;
    }

    public void setExtension(@Nullable String extension) {
        this.mExtension = extension;
    }

    @Nullable
    public Presence getPresence() {
        return mPresence;
    }

    public void setPresence(@Nullable Presence presence) {
        this.mPresence = presence;
    }

    @Nullable
    public String getDomain() {
        return mDomain;
    }

    public void setDomain(@Nullable String domain) {
        this.mDomain = domain;
    }

    @Nullable
    public String getNickname() {
        return mNickName;
    }

    public void setNickname(@Nullable String nickname) {
        this.mNickName = nickname;
    }

    @Nullable
    Bitmap getPhoto() {
        return mPhoto;
    }

    public void setPhoto(@Nullable Bitmap photo) {
        this.mPhoto = photo;
    }

    public @NonNull
    Maybe<Bitmap> getPhotoAsMaybe(@NonNull Context context) {
        // The body runs on each subscription. A cached bitmap is emitted at once; otherwise the
        // thumbnail is loaded from mPhotoUri. The Maybe completes empty when there is no URI or
        // the loader returns null, and it errors when the loader throws.
        return Maybe.create(emitter -> {

            if (mPhoto != null) {
                emitter.onSuccess(mPhoto);
                return;
            }

            if (!TextUtils.isEmpty(mPhotoUri)) {
                try {
                    // Stored before emitting so later subscriptions reuse it without reloading. A
                    // null result leaves the cache empty, so a later subscription tries again.
                    mPhoto = AndroidUtils.loadContactThumbnail(context, mPhotoUri, new int[]{0, 0});
                    if (mPhoto != null) {
                        emitter.onSuccess(mPhoto);
                        return;
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                    return;
                }
            }
            emitter.onComplete();
        });
    }

    public @NonNull
    String getExtensionWithDomain() {
        // Both parts are needed: a missing extension or domain yields an empty string, never null.
        if (TextUtils.isEmpty(mExtension) || TextUtils.isEmpty(mDomain)) {
            return "";
        }
        return ImpsUtils.getAddressWithDomain(mExtension, mDomain);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (o instanceof Contact) {
            Contact contact = (Contact) o;

            // Type, id, raw id, display name, emails, photo, presence and domain are not compared,
            // so two contacts with different ids can be equal.
            return custEquals(getFirstName(), contact.getFirstName())
                    && custEquals(getLastName(), contact.getLastName())
                    && custEquals(getCompany(), contact.getCompany())
                    && custEquals(getExtension(), contact.getExtension())
                    && phoneNumberListEquals(getPhones(), contact.getPhones())
                    && phoneNumberListEquals(getSoftphones(), contact.getSoftphones())
                    && custEquals(getSipAddress(), contact.getSipAddress());
        } else {
            return false;
        }
    }

    /**
     * Built from the text fields equals() compares; a null and an empty string both hash to 0, as
     * custEquals() takes them as the same value, so equal contacts have equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getFirstName(), getLastName(), getCompany(), getExtension(), getSipAddress());
    }

    /**
     * Compares element by element, so order matters: [home 1, work 2] and [work 2, home 1] are
     * unequal. Numbers go through custEquals(), so null and empty match, and subtype labels are
     * compared only when both numbers are custom.
     */
    private boolean phoneNumberListEquals(@NonNull List<PhoneNumber> list1, @NonNull List<PhoneNumber> list2) {
        if (list1.size() == list2.size()) {
            for (int i = 0; i < list1.size(); i++) {
                PhoneNumber number1 = list1.get(i);
                PhoneNumber number2 = list2.get(i);

                if (number1.getMainType() != number2.getMainType() ||
                        number1.getSubType() != number2.getSubType() ||
                        number1.isExtension() != number2.isExtension() ||
                        !custEquals(number1.getNumber(), number2.getNumber()) ||
                        (number1.isCustom()
                                && number2.isCustom()
                                && !TextUtils.equals(number1.getSubtypeLabel(), number2.getSubtypeLabel()))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private boolean custEquals(String parameter1, String parameter2){
        // True when both values are null or empty in any mix, or when the strings are equal. For
        // example, null against an empty string is true, but "a" against null is false.
        return (TextUtils.isEmpty(parameter1) && TextUtils.isEmpty(parameter2) ||
                (TextUtils.equals(parameter1, parameter2)));
    }

    public enum Type {
        UNKNOWN, LOCAL, BUDDY, LOCAL_AND_BUDDY, VOICE_MAIL, LDAP, GENBAND_FRIEND;
    }
}
