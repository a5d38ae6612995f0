/*
 * Helpers for a migration exchange: random session ids and keys, an installed app's version code,
 * and three Parcelable response types. Each response type writes its fields to a Parcel and its
 * CREATOR rebuilds them through the protected Parcel constructor, which must read the fields in
 * exactly the order writeToParcel wrote them.
 */
package com.lanvino.common.controller.migrate;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.lanvino.common.util.Utils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.UUID;

public class MigrateUtil {
    static String generateSessionKey(String sessionId) {
        SecureRandom random = new SecureRandom();
        // The value is a uniform random number from 0 to 2^130-1, printed in base 32 (five bits
        // per digit), so it has at most 26 characters and fewer when it has leading zero digits.
        return new BigInteger(130, random).toString(32);
    }

    static String generateSessionId() {
        // A random UUID has 36 characters including four hyphens, so removing them leaves a
        // 32-character hexadecimal id.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Returns the installed package's version code, or 0 when no package by that name is found, so
     * callers can read 0 as "not installed".
     */
    public static int getVersionNumber(@NonNull PackageManager pm, @NonNull String packageName) {
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Reports the missing package through the shared utility before falling back to 0
            // below.
            Utils.crashInDebug("MigrateActions", "No app with this package found!", RuntimeException.class);
            return 0;
        }

        return pInfo.versionCode;
    }

    public static class DiscoverResponse implements Parcelable {
        public int accountsVersion;
        public int settingsVersion;
        public String sessionKey;
        public String appRevision;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order (sessionKey, appRevision, settingsVersion, accountsVersion) differs
            // from the field declaration order, and the Parcel constructor must keep this same
            // order or the values end up in the wrong fields.
            dest.writeString(this.sessionKey);
            dest.writeString(this.appRevision);
            dest.writeInt(this.settingsVersion);
            dest.writeInt(this.accountsVersion);
        }

        public DiscoverResponse() {
        }

        /**
         * Reads the parcel in the same order writeToParcel wrote it, since a Parcel carries no
         * field names.
         */
        protected DiscoverResponse(Parcel in) {
            this.sessionKey = in.readString();
            this.appRevision = in.readString();
            this.settingsVersion = in.readInt();
            this.accountsVersion = in.readInt();
        }

        public static final Parcelable.Creator<DiscoverResponse> CREATOR = new Parcelable.Creator<DiscoverResponse>() {
            @Override
            public DiscoverResponse createFromParcel(Parcel source) {
                return new DiscoverResponse(source);
            }

            @Override
            public DiscoverResponse[] newArray(int size) {
                return new DiscoverResponse[size];
            }
        };
    }

    public static class GetSettingsResponse implements Parcelable {
        public String setting;
        public String type;
        public String[] value;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.setting);
            dest.writeString(this.type);
            // Paired with createStringArray in the Parcel constructor, so a null array comes back
            // as null and an empty one as empty.
            dest.writeStringArray(this.value);
        }

        public GetSettingsResponse() {
        }

        protected GetSettingsResponse(Parcel in) {
            this.setting = in.readString();
            this.type = in.readString();
            this.value = in.createStringArray();
        }

        public static final Parcelable.Creator<GetSettingsResponse> CREATOR = new Parcelable.Creator<GetSettingsResponse>() {
            @Override
            public GetSettingsResponse createFromParcel(Parcel source) {
                return new GetSettingsResponse(source);
            }

            @Override
            public GetSettingsResponse[] newArray(int size) {
                return new GetSettingsResponse[size];
            }
        };
    }

    /**
     * Like GetSettingsResponse, but with a single string value.
     */
    public static class GetSettingsResponse_new implements Parcelable {
        public String setting;
        public String type;
        public String value;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The same three fields in the same order as GetSettingsResponse, but the value is
            // written as a single string, so parcels of the two classes cannot be read as each
            // other.
            dest.writeString(this.setting);
            dest.writeString(this.type);
            dest.writeString(this.value);
        }

        public GetSettingsResponse_new() {
        }

        protected GetSettingsResponse_new(Parcel in) {
            this.setting = in.readString();
            this.type = in.readString();
            this.value = in.readString();
        }

        /**
         * Lets Android rebuild instances and arrays of this type when it unparcels them.
         */
        public static final Creator<GetSettingsResponse_new> CREATOR = new Creator<GetSettingsResponse_new>() {
            @Override
            public GetSettingsResponse_new createFromParcel(Parcel source) {
                return new GetSettingsResponse_new(source);
            }

            @Override
            public GetSettingsResponse_new[] newArray(int size) {
                return new GetSettingsResponse_new[size];
            }
        };
    }
}
