/*
 * Collects stateless static helpers over Android platform services: device-type and screen
 * queries, drawable, padding and background compatibility shims, raw-resource reading,
 * connectivity, power and do-not-disturb checks, intent resolution and string-resource expansion.
 * Many methods branch on Build.VERSION.SDK_INT, calling the newer API when it exists and an older
 * one otherwise. The raw-resource helpers share openRawResource, close their stream in finally
 * blocks and log failures through AndroidLog instead of throwing. Nothing is cached: each call
 * reads the current resources or system services.
 */
package com.lanvino.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.speech.RecognizerIntent;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.annotation.RawRes;
import android.support.annotation.Size;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;

public class AndroidUtils {

    /**
     * Marker that replaceStringResource searches for; the identifier characters that follow it are
     * taken as a string resource name.
     */
    private static final String RESOURCE_STRING_PREFIX = "@string/";
    private static final String TAG = AndroidUtils.class.getSimpleName();

    /**
     * The six constants are the values compared against the config_device_type integer resource,
     * in portrait and landscape pairs. isSmallTablet tests the TAB pair and isLargeTablet tests
     * the TABLET pair.
     */
    public static final class Screen {
        public static final int PHONE_PORT = 1;
        public static final int PHONE_LAND = 2;
        public static final int TAB_PORT = 3;
        public static final int TAB_LAND = 4;
        public static final int TABLET_PORT = 5;
        public static final int TABLET_LAND = 6;

        public static boolean isPhone(@NonNull Context context) {
            return getDeviceType(context) == PHONE_PORT || getDeviceType(context) == PHONE_LAND;
        }

        public static boolean isSmallTablet(@NonNull Context context) {
            return getDeviceType(context) == TAB_PORT || getDeviceType(context) == TAB_LAND;
        }

        public static boolean isLargeTablet(@NonNull Context context) {
            return getDeviceType(context) == TABLET_PORT || getDeviceType(context) == TABLET_LAND;
        }

        public static boolean isTablet(@NonNull Context context) {
            // Any value other than the two phone constants counts as a tablet, including a
            // resource value outside the six constants.
            return !isPhone(context);
        }

        @NonNull
        public static Point getScreenSize(@NonNull Context context) {
            // Width and height in pixels, taken from the resources' current display metrics.
            final int x = context.getResources().getDisplayMetrics().widthPixels;
            final int y = context.getResources().getDisplayMetrics().heightPixels;
            return new Point(x, y);
        }

        public static int getDensityDpi(@NonNull Context context) {
            return context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    @IntDef({Screen.PHONE_PORT, Screen.PHONE_LAND, Screen.TAB_PORT, Screen.TAB_LAND, Screen.TABLET_PORT, Screen.TABLET_LAND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceType {
    }

    @DeviceType
    public static int getDeviceType(@NonNull Context context) {
        // Returns whatever the config_device_type resource holds. The @DeviceType annotation has
        // source retention, so it is only a compile-time lint hint and does not check the value at
        // run time.
        return context.getResources().getInteger(R.integer.config_device_type);
    }

    @IntRange(from = 0)
    public static int getStatusBarHeight(@NonNull Context context) {
        int result = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when no such resource
        // exists, and the height then stays 0.
        final int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @IntRange(from = 0)
    public static int getNavigationBarHeight(@NonNull Context context) {
        final int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Same lookup as getStatusBarHeight for the platform navigation_bar_height dimension,
        // falling back to 0 when it is not found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawable) {
        // From API 22 the theme-aware overload resolves theme attributes in the drawable; older
        // builds use the overload without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.getResources().getDrawable(drawable, context.getTheme());
        } else {
            return context.getResources().getDrawable(drawable);
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap, ignoring width and height, so changing or recycling
     * the result affects the drawable. Any other drawable is drawn into a new ARGB_8888 bitmap of
     * the given size, and Bitmap.createBitmap throws when width or height is not positive.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static boolean drawableEquals(@Nullable Drawable a, @Nullable Drawable b) {
        // The same reference, including both null, is equal. Otherwise a must have a non-null
        // constant state that equals b's; two distinct instances can match this way.
        return a == b || (a != null && b != null && a.getConstantState() != null && a.getConstantState().equals(b.getConstantState()));
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void setPadding(@NonNull View view, @Px int start, @Px int top, @Px int end, @Px int bottom) {
        // From API 17 start and end are relative, so they swap sides in right-to-left layouts.
        // Before that, start is always applied as left and end as right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setPaddingRelative(start, top, end, bottom);
        } else {
            view.setPadding(start, top, end, bottom);
        }
    }

    public static void setPadding(@NonNull View view, @Px int padding) {
        setPadding(view, padding, padding, padding, padding);
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void setBackground(@NonNull View view, @Nullable Drawable drawable) {
        // Up to and including API 16 the deprecated setBackgroundDrawable is used; newer builds
        // call setBackground.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static float convertDpsToPixels(@NonNull Context context, int numberOfDps) {
        // Scales by the display density; for example, 16 dp at density 2.0 gives 32.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                numberOfDps,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Returns true when the raw resource is empty or cannot be read.
     */
    public static boolean isRawResourceEmpty(@NonNull Context context, @RawRes int rawResourceId) {
        // Starts as true, so any failure, including an unknown resource id, is reported as empty.
        // Emptiness relies on available(), so a stream that reports 0 before reading counts as
        // empty.
        boolean result = true;
        InputStream inputStream = null;
        try {
            inputStream = AndroidUtils.openRawResource(context, rawResourceId);
            result = inputStream.available() <= 0;
        } catch (Exception e) {
            AndroidLog.e(TAG, "isRawResourceEmpty: FAILED!", e);
        } finally {
            // Runs on every path, including when opening threw and inputStream is still null.
            Utils.close(inputStream);
        }
        return result;
    }

    @NonNull
    public static String readRawResource(@NonNull Context context, @RawRes int rawResourceId) {
        // Returns an empty string on any failure. The buffer is sized by available(), filled with
        // a single read call and decoded with the platform default charset.
        String result = "";
        InputStream inputStream = null;
        try {
            inputStream = AndroidUtils.openRawResource(context, rawResourceId);
            byte buffer[] = new byte[inputStream.available()];
            inputStream.read(buffer);
            result = new String(buffer);
        } catch (Exception e) {
            AndroidLog.e(TAG, "readRawResource: FAILED!", e);
        } finally {
            Utils.close(inputStream);
        }
        return result;
    }

    @NonNull
    public static InputStream openRawResource(@NonNull Context context, @RawRes int rawResourceId) {
        // Resources.openRawResource throws Resources.NotFoundException for an unknown id; both
        // callers above catch it as Exception.
        return context.getResources().openRawResource(rawResourceId);
    }

    /**
     * Attempts to open an InputStream for the image resource for the particular contact, and then create a Bitmap
     * for a thumbnail of that image.  If no image resource is found then this fails quickly and returns null.
     *
     * @param context   to be used for retrieving the resources
     * @param photoData of the contact
     * @param size      of the thumbnail which is an int[2] {width, height} in pixels
     * @return the bitmap for the thumbnail
     */
    @Nullable
    public static Bitmap loadContactThumbnail(@NonNull Context context, @NonNull String photoData, @NonNull @Size(2) int[] size) {
        Bitmap contactThumbnail = null;

        // Guards against null even though the parameters are annotated @NonNull, returning null
        // rather than throwing.
        if ((context == null) || (photoData == null) || (size == null)) {
            return null;
        }

        try {
            Uri contactUri = Uri.parse(photoData);
            // Only FileNotFoundException is caught below, and it is logged only in debug mode; any
            // other exception from opening or decoding propagates to the caller.
            InputStream photoStream = context.getContentResolver().openInputStream(contactUri);

            if (photoStream == null) {
                AndroidLog.w(TAG, "The byte stream for the image resource is null. Cannot retrieve image.");
            } else {
                contactThumbnail = BitmapFactory.decodeStream(photoStream);
                Utils.close(photoStream);
            }
        } catch (FileNotFoundException e) {
            if (ClientConfig.get().isDebugMode()) {
                AndroidLog.d(TAG, "Contact photo thumbnail not found for contact " + photoData + ": " + e.toString());
            }
        }

        return contactThumbnail;
    }

    public static boolean isThisMainThread() {
        // True only when called on the thread that runs the main looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static boolean isWifiEnabled(@NonNull Context context) {
        WifiManager wiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wiFiManager != null && wiFiManager.isWifiEnabled();
    }

    public static boolean isWifiConnected(@NonNull Context context) {
        boolean connected = false;
        WifiManager wiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wiFiManager != null && wiFiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wiFiManager.getConnectionInfo();
            // A network id of -1 means Wi-Fi is on but not associated with any network.
            if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
                connected = true;
            }
        }
        return connected;
    }

    public static boolean isNonWifiNetworkEnabled(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean hasSomeNetwork = info != null && info.isConnected();
        // True when some network is connected while Wi-Fi is not. Example: mobile data up with
        // Wi-Fi off gives true; mobile data up with Wi-Fi connected gives false.
        return hasSomeNetwork && !AndroidUtils.isWifiConnected(context);
    }

    public static boolean hasProximitySensor(@NonNull Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY);
    }

    public static boolean canAlertInDndMode(@NonNull Context context) {
        boolean canAlert = true;
        // Below API 24 the result is always true. From API 24 it is true when the interruption
        // filter lets everything through or the app has notification policy access.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int filter = notificationManager.getCurrentInterruptionFilter();
            canAlert = filter == NotificationManager.INTERRUPTION_FILTER_ALL || notificationManager.isNotificationPolicyAccessGranted();
            Log.d(TAG, "canAlertInDndMode dnd mode = " + canAlert);
        }
        return canAlert;
    }

    public static boolean checkDozeModeWhitelist(@NonNull Context context) {
        // Below API 23 there is no battery-optimisation exemption, so true is returned.
        // WizardManager shows its doze screen only when this returns false.
        boolean isWhiteListed = true;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return isWhiteListed;
        }

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        isWhiteListed = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
        return isWhiteListed;
    }

    public static int countIntentHandlers(@Nullable Intent data, @NonNull Context ctx) {
        int result = 0;
        if (data != null) {
            // Counts activities matching the intent with no query flags; a null intent or a null
            // list gives 0.
            final List<ResolveInfo> linkedApps = ctx.getPackageManager().queryIntentActivities(data, 0);
            if (linkedApps != null) {
                result = linkedApps.size();
            }
        }
        return result;
    }

    public static boolean canHandleIntent(@Nullable Intent data, @NonNull Context ctx) {
        return data != null && countIntentHandlers(data, ctx) > 0;
    }

    public static boolean isVoiceInputEnabled(@NonNull Context ctx) {
        // True when at least one installed activity accepts the speech recognition intent.
        return canHandleIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), ctx);
    }

    public static boolean isInPictureInPictureMode(@Nullable Activity activity) {
        // Both window-mode checks need API 24; older devices and a null activity give false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null && activity.isInPictureInPictureMode();
    }

    public static boolean isInMultiWindowMode(@Nullable Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity != null && activity.isInMultiWindowMode();
    }

    public static boolean isActivityLiving(@Nullable Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    @SuppressWarnings("deprecation")
    public static void setHtml(@NonNull TextView textView, @NonNull String htmlContent) {
        // From API 24 legacy parsing is used with every block-level line-break flag; older builds
        // use the single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
        } else {
            textView.setText(Html.fromHtml(htmlContent));
        }
    }

    public static void startServiceCompat(@NonNull Context context, @NonNull Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the service is started as a foreground service, so it must then call
            // startForeground within the system's time limit.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static boolean isPermissionGranted(@Nullable int[] grantResults, int index) {
        final boolean oreoWorkaround = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && grantResults != null && grantResults.length == 0; // an empty result on Oreo and later counts as granted
        // A null array or an out-of-range index counts as denied. Example: {GRANTED, DENIED} with
        // index 1 gives false; an empty array gives true on API 26 and false on API 25.
        final boolean indexGranted = grantResults != null && grantResults.length > 0 && index < grantResults.length && grantResults[index] == PackageManager.PERMISSION_GRANTED;
        return oreoWorkaround || indexGranted;
    }

    public static Locale getCurrentLocale(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the first entry of the configuration's locale list is used; older builds
            // read the single deprecated locale field.
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    public static boolean isLandscape(@NonNull Activity activity) {
        // Each check tests one orientation value, so for an undefined orientation both isLandscape
        // and isPortrait return false.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(@NonNull Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Replaces every [@string/resId] reference in the source text with the value of that string resource.
     *
     * @param context application context
     * @param source  input text which potentially contains [@string/resId], where resId is known
     * @return formatted value
     */
    public static String replaceStringResource(@NonNull final Context context, final String source) {
        String result;
        if (source == null) {
            result = null;
        } else {
            // Each pass reads the name as the longest run of letters, digits and underscores after
            // the marker. It then replaces every occurrence of marker plus name with the resource
            // value, or with the bare name when no resource is found, and searches the updated
            // text again. Example: "Call @string/app_name" with app_name holding "Phone" becomes
            // "Call Phone". A marker followed by a non-identifier character gives an empty name,
            // and that marker is simply removed.
            int idx = source.indexOf(RESOURCE_STRING_PREFIX);
            String formattedString = source;
            while (idx != -1) {
                int beginResourceName = idx + (RESOURCE_STRING_PREFIX).length();
                int lengthResourceName = 0;
                while (beginResourceName + lengthResourceName < formattedString.length() &&
                        (Character.isLetterOrDigit(formattedString.charAt(beginResourceName + lengthResourceName)) ||
                                formattedString.charAt(beginResourceName + lengthResourceName) == '_')) {
                    ++lengthResourceName;
                }
                String resourceName = formattedString.substring(beginResourceName, beginResourceName + lengthResourceName);
                String newValue = resourceName;
                //	Try do identify resource to replace.
                int resId = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
                if (resId == 0) {
                    Log.d(TAG, "Could not find string resource, name = " + resourceName);
                } else {
                    newValue = context.getString(resId);
                }
                formattedString = formattedString.replace(RESOURCE_STRING_PREFIX + resourceName, newValue);
                idx = formattedString.indexOf(RESOURCE_STRING_PREFIX);
            }
            result = formattedString;
        }
        return result;
    }

    public static void copyInviteToClipboard(@NonNull final Context context, String vccsLink) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the localized join-link string; the clip is set only when the
        // clipboard service is available.
        ClipData clip = ClipData.newPlainText(context.getString(R.string.tCollab_JoinCollabLink), vccsLink);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

}
