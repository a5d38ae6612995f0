/*
 * Holds the settings for a conference's XMPP chat room as a mutable bean: domain, proxy, port,
 * room JID, username and password. It is handed on in one of two ways: as a Parcelable through
 * writeToParcel and the Parcel constructor that CREATOR calls, or as a Bundle built by toBundle.
 * Identity rests only on domain, room JID and username.
 */
package com.lanvino.common.controller.collaboration.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class CollabXmppChatInfo implements Parcelable {
    private String mDomain;
    private String mProxy;
    private String mChatRoomJid;
    private String mUsername;
    private String mPassword;
    private int mPort;


    /**
     * Stores the arguments as given, with no checks; port is the third argument here but is
     * written last to a Parcel.
     */
    public CollabXmppChatInfo(String domain, String proxy, int port, String roomJid, String username, String password) {
        mDomain = domain;
        mProxy = proxy;
        mPort = port;
        mChatRoomJid = roomJid;
        mUsername = username;
        mPassword = password;
    }

    public String getDomain() {
        return mDomain;
    }

    /**
     * Domain, room JID and username feed equals and hashCode, so changing any of them through a
     * setter changes which instances this one equals and what it hashes to.
     */
    public void setDomain(String domain) {
        mDomain = domain;
    }

    public String getProxy() {
        return mProxy;
    }

    public void setProxy(String proxy) {
        mProxy = proxy;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public String getChatRoomJid() {
        return mChatRoomJid;
    }

    public void setChatRoomJid(String chatRoomJid) {
        mChatRoomJid = chatRoomJid;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * Compares only domain, room JID and username, and treats two nulls as equal. Proxy, port and
     * password are ignored, so two infos that differ only in those count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CollabXmppChatInfo that = (CollabXmppChatInfo) o;

        return (mDomain != null ? mDomain.equals(that.mDomain) : that.mDomain == null) &&
                (mChatRoomJid != null ? mChatRoomJid.equals(that.mChatRoomJid) : that.mChatRoomJid == null) &&
                (mUsername != null ? mUsername.equals(that.mUsername) : that.mUsername == null);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, with 0 for a null, combined with the usual
        // multiplier of 31, so equal instances get equal hashes.
        int result = (mDomain != null ? mDomain.hashCode() : 0);
        result = 31 * result + (mChatRoomJid != null ? mChatRoomJid.hashCode() : 0);
        result = 31 * result + (mUsername != null ? mUsername.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly: five
        // strings, then the port. Reordering one side without the other would shift every field
        // read after the change.
        dest.writeString(this.mDomain);
        dest.writeString(this.mProxy);
        dest.writeString(this.mChatRoomJid);
        dest.writeString(this.mUsername);
        dest.writeString(this.mPassword);
        dest.writeInt(this.mPort);
    }

    /**
     * Rebuilds an instance by reading the fields in the order writeToParcel wrote them; CREATOR
     * calls it.
     */
    protected CollabXmppChatInfo(@NonNull Parcel in) {
        this.mDomain = in.readString();
        this.mProxy = in.readString();
        this.mChatRoomJid = in.readString();
        this.mUsername = in.readString();
        this.mPassword = in.readString();
        this.mPort = in.readInt();
    }

    public static final Parcelable.Creator<CollabXmppChatInfo> CREATOR = new Parcelable.Creator<CollabXmppChatInfo>() {
        @NonNull
        @Override
        public CollabXmppChatInfo createFromParcel(@NonNull Parcel source) {
            return new CollabXmppChatInfo(source);
        }

        @NonNull
        @Override
        public CollabXmppChatInfo[] newArray(int size) {
            return new CollabXmppChatInfo[size];
        }
    };

    @Override
    public String toString() {
        return "CollabXmppChatInfo{" +
                "mProxy='" + mProxy + '\'' +
                ", mDomain='" + mDomain + '\'' +
                ", mUsername='" + mUsername + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mChatRoomJid='" + mChatRoomJid + '\'' +
                ", mPort=" + mPort +
                '}';
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The keys are fixed CHAT_ literals that any reader of the Bundle must use as well; the
        // port is stored as an int, not a string.
        bundle.putString("CHAT_JID", getChatRoomJid());
        bundle.putString("CHAT_PROXY", getProxy());
        bundle.putString("CHAT_DOMAIN", getDomain());
        bundle.putString("CHAT_USERNAME", getUsername());
        bundle.putString("CHAT_PASSWORD", getPassword());
        bundle.putInt("CHAT_PORT", getPort());
        return bundle;
    }
}
