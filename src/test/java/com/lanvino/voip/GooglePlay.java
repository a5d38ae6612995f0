package com.lanvino.voip;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The device has Google Play as a phone with it has: the Play Store and Play services installed,
 * enabled, Play services at the version this app's play-services library asks for, both signed
 * with the certificate that the library checks them against (read from the library's own classes).
 */
final class GooglePlay {

    private GooglePlay() {
    }

    static void install(Context context) {
        Signature certificate = new Signature(libraryCertificate());
        install(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_STORE_PACKAGE, certificate);
        install(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_PACKAGE, certificate);
    }

    private static void install(Context context, String packageName, Signature certificate) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        info.signatures = new Signature[] {certificate};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * The first of the certificates that play-services-basement 16.0.1 accepts for Play services
     * (GoogleSignatureVerifier compares a package's signature with the list in zzh.zzx).
     */
    private static byte[] libraryCertificate() {
        try {
            Field list = Class.forName("com.google.android.gms.common.zzh").getDeclaredField("zzx");
            list.setAccessible(true);
            Method bytes = Class.forName("com.google.android.gms.common.zze").getDeclaredMethod("getBytes");
            bytes.setAccessible(true);
            return (byte[]) bytes.invoke(((Object[]) list.get(null))[0]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("This play-services-basement keeps its certificates elsewhere", e);
        }
    }
}
