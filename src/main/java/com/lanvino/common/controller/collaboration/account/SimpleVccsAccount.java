/*
 * Keeps one account's credentials, WebSocket connection settings and registration state in a
 * mutable object whose setters mostly return this so calls can be chained. The constructor derives
 * a numeric id from the six identity fields, and that id stays fixed afterwards unless setId
 * replaces it. getSdkSettings copies the fields out into newly built SDK settings objects, and
 * setSdkSettings copies them back in. hashCode reads only fields that equals also compares, so
 * equal accounts get equal hash codes.
 */
package com.lanvino.common.controller.collaboration.account;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.util.Log;
import com.rendator.sdk.pb.VccsAccount.VccsAccountSettings;
import com.rendator.sdk.pb.WebSocketSettings;

/**
 * Standalone VCCS account holding the settings used for SDK registration.
 */
public class SimpleVccsAccount
{
    private static final String TAG = SimpleVccsAccount.class.getSimpleName();

    /**
     * Derived in the constructor from the identity fields; the field setters do not recompute it,
     * so changing group or username keeps the old id until setId is called.
     */
    private int mAccountId;

    /**
     * The direct nickname and number take no part in the id, the SDK settings conversion or
     * equals, and their setters return void rather than this.
     */
    private String mDirectAccountNickName;
    private String mDirectNumber;

    // Account related info
    private String  mGroup;
    private String  mUsername;
    private String  mPassword;
    private String  mDisplayName;
    private String  mXmppUserName;
    /**
     * A new account starts unregistered, and only setState changes this field.
     */
    private EAccountState mState = EAccountState.UNREGISTERED;

    // WebSocket related info
    private String  mWebSocketURL;
    /**
     * Defaults used until a setter or setSdkSettings overwrites them.
     */
    private int     mPingIntervalSeconds            = 60;
    private int     mInitialRetryIntervalSeconds    = 5;
    private int     mMaxRetryIntervalSeconds        = 900;
    private boolean mAutomaticConnectionRetry       = true;
    private boolean mLogJsonPayload                 = true;
    /**
     * Handed unchanged to the SDK as the certificate verification mode.
     */
    private int     mCertMode                       = 1;

    /**
     * Creates the account; its ID is derived from all given fields.
     */
    public SimpleVccsAccount(String group, String username, String password, String displayName, String xmppUserName, String webSocket)
    {
        mGroup = group;
        mUsername = username;
        mPassword = password;
        mDisplayName = displayName;
        mXmppUserName = xmppUserName;
        mWebSocketURL = webSocket;
        // Hashing happens once, after all six fields are assigned; a null argument contributes the
        // text "null" to the hash input.
        mAccountId = hash(mGroup, mUsername, mPassword, mDisplayName, mXmppUserName, mWebSocketURL);
    }

    /**
     * Joins the fields' text with no separator and takes String.hashCode of the result, so only
     * the combined text matters: ("ab", "c") and ("a", "bc") both hash "abc" and get the same id.
     * Returns -1 for a null or empty argument list, which the constructor never passes because it
     * always supplies six values.
     */
    private int hash(String... fields)
    {
        if (fields == null || fields.length == 0) {return -1;}

        StringBuilder full = new StringBuilder();
        for (int i = 0; i < fields.length; i++)
        {
            String field = String.valueOf(fields[i]);
            full.append(field);
        }
        int id = full.toString().hashCode();
        Log.d(TAG, "Generated ID for VCCS account is 0x" + Integer.toHexString(id));
        return id;
    }

    public int getId()
    {
        return mAccountId;
    }

    /**
     * Replaces the derived id; this and the constructor are the only places that write it, so
     * later field changes never refresh it.
     */
    public SimpleVccsAccount setId(int id)
    {
        mAccountId = id;
        return this;
    }

    public EAccountState getState()
    {
        return mState;
    }

    /**
     * Logs on every call, including when the new state equals the current one.
     */
    public SimpleVccsAccount setState(EAccountState state)
    {
        mState = state;
        Log.d(TAG, "setState: " + state);
        return this;
    }

    public String getWebSocketURL()
    {
        return mWebSocketURL;
    }

    public SimpleVccsAccount setWebSocketURL(String webSocketURL)
    {
        mWebSocketURL = webSocketURL;
        return this;
    }

    public String getGroup()
    {
        return mGroup;
    }

    public SimpleVccsAccount setGroup(String group)
    {
        mGroup = group;
        return this;
    }

    public String getUsername()
    {
        return mUsername;
    }

    public SimpleVccsAccount setUsername(String username)
    {
        mUsername = username;
        return this;
    }

    public String getPassword()
    {
        return mPassword;
    }

    public SimpleVccsAccount setPassword(String password)
    {
        mPassword = password;
        return this;
    }

    public String getDisplayName()
    {
        return mDisplayName;
    }

    public SimpleVccsAccount setDisplayName(String displayName)
    {
        mDisplayName = displayName;
        return this;
    }

    public String getXmppUserName()
    {
        return mXmppUserName;
    }

    public SimpleVccsAccount setXmppUserName(String xmppUserName)
    {
        mXmppUserName = xmppUserName;
        return this;
    }

    @SuppressLint("WrongConstant")
    public int getCertMode()
    {
        return mCertMode;
    }

    public SimpleVccsAccount setCertMode(int certMode)
    {
        mCertMode = certMode;
        return this;
    }

    public int getPingIntervalSeconds()
    {
        return mPingIntervalSeconds;
    }

    public SimpleVccsAccount setPingIntervalSeconds(int pingIntervalSeconds)
    {
        mPingIntervalSeconds = pingIntervalSeconds;
        return this;
    }

    public int getInitialRetryIntervalSeconds()
    {
        return mInitialRetryIntervalSeconds;
    }

    public SimpleVccsAccount setInitialRetryIntervalSeconds(int initialRetryIntervalSeconds)
    {
        mInitialRetryIntervalSeconds = initialRetryIntervalSeconds;
        return this;
    }

    public int getMaxRetryIntervalSeconds()
    {
        return mMaxRetryIntervalSeconds;
    }

    public SimpleVccsAccount setMaxRetryIntervalSeconds(int maxRetryIntervalSeconds)
    {
        mMaxRetryIntervalSeconds = maxRetryIntervalSeconds;
        return this;
    }

    public boolean getAutomaticConnectionRetry()
    {
        return mAutomaticConnectionRetry;
    }

    public SimpleVccsAccount setAutomaticConnectionRetry(boolean automaticConnectionRetry)
    {
        mAutomaticConnectionRetry = automaticConnectionRetry;
        return this;
    }

    public boolean getLogJsonPayload()
    {
        return mLogJsonPayload;
    }

    public SimpleVccsAccount setLogJsonPayload(boolean logJsonPayload)
    {
        mLogJsonPayload = logJsonPayload;
        return this;
    }

    public String getDirectAccountNickname()
    {
        return mDirectAccountNickName;
    }

    public void setDirectAccountNickname(String directAccountNickName)
    {
        mDirectAccountNickName = directAccountNickName;
    }

    public String getDirectNumber()
    {
        return mDirectNumber;
    }

    public void setDirectNumber(String directNumber)
    {
        mDirectNumber = directNumber;
    }

    /**
     * SDK settings
     */
    @NonNull
    public VccsAccountSettings getSdkSettings()
    {
        // Builds new SDK objects on each call, filling the WebSocket settings first and then
        // attaching them to the account settings; the automatic retry flag is not among the copied
        // values.
        VccsAccountSettings settings = new VccsAccountSettings();
        WebSocketSettings wsSettings = new WebSocketSettings();

        wsSettings.setWebSocketURL(mWebSocketURL);
        wsSettings.setPingIntervalSeconds(mPingIntervalSeconds);
        wsSettings.setInitialRetryIntervalSeconds(mInitialRetryIntervalSeconds);
        wsSettings.setMaxRetryIntervalSeconds(mMaxRetryIntervalSeconds);
        wsSettings.setCertVerificationMode(mCertMode);
        wsSettings.setLogJSONPayload(mLogJsonPayload);

        settings.setWebSocketSettings(wsSettings);
        settings.setGroup(mGroup);
        settings.setUserName(mUsername);
        settings.setPassword(mPassword);
        settings.setDisplayName(mDisplayName);
        settings.setXmppUserName(mXmppUserName);

        return settings;
    }

    /**
     * Mirrors getSdkSettings field by field; the WebSocket settings are read without a null check,
     * so they must be present. The id, state, automatic retry flag and direct fields keep their
     * current values, so the id may no longer match the hash of the new identity fields.
     */
    public void setSdkSettings(@NonNull VccsAccountSettings settings)
    {
        WebSocketSettings wsSettings = settings.getWebSocketSettings();

        mGroup                      = settings.getGroup();
        mUsername                   = settings.getUserName();
        mPassword                   = settings.getPassword();
        mDisplayName                = settings.getDisplayName();
        mXmppUserName               = settings.getXmppUserName();

        mWebSocketURL               = wsSettings.getWebSocketURL();
        mPingIntervalSeconds        = wsSettings.getPingIntervalSeconds();
        mInitialRetryIntervalSeconds= wsSettings.getInitialRetryIntervalSeconds();
        mMaxRetryIntervalSeconds    = wsSettings.getMaxRetryIntervalSeconds();
        mLogJsonPayload             = wsSettings.getLogJSONPayload();
        mCertMode                   = wsSettings.getCertVerificationMode();
    }

    @Override
    public String toString()
    {
        // The class name is joined into the format pattern itself, and %s prints the id in
        // decimal.
        return String.format(TAG + "[id:%s | user:%s | group:%s | socket:%s]", mAccountId, mUsername, mGroup, mWebSocketURL);
    }

    @Override
    public int hashCode()
    {
        // Adds the display name's hash to the hash of toString, which covers id, username, group
        // and socket URL; a null display name hashes as the text "null".
        return toString().hashCode() + String.valueOf(mDisplayName).hashCode();
    }

    @Override
    public boolean equals(Object other)
    {
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof SimpleVccsAccount))
        {
            return false;
        }
        SimpleVccsAccount o = (SimpleVccsAccount) other;
        // Compares the state, each string field through null-tolerant TextUtils.equals, the id,
        // the three intervals and both flags; the certificate mode and the direct nickname and
        // number are not compared.
        return (mState == o.mState) &&
                TextUtils.equals(mWebSocketURL, o.mWebSocketURL) &&
                TextUtils.equals(mGroup, o.mGroup) &&
                TextUtils.equals(mUsername, o.mUsername) &&
                TextUtils.equals(mPassword, o.mPassword) &&
                TextUtils.equals(mDisplayName, o.mDisplayName) &&
                TextUtils.equals(mXmppUserName, o.mXmppUserName) &&
                (mAccountId == o.mAccountId) &&
                (mPingIntervalSeconds == o.mPingIntervalSeconds) &&
                (mInitialRetryIntervalSeconds == o.mInitialRetryIntervalSeconds) &&
                (mMaxRetryIntervalSeconds == o.mMaxRetryIntervalSeconds) &&
                (mAutomaticConnectionRetry == o.mAutomaticConnectionRetry) &&
                (mLogJsonPayload == o.mLogJsonPayload);
    }
}
