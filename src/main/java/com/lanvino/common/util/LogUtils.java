/*
 * Collects device, system-setting, network, memory, runtime and account diagnostics and writes
 * each group as one multi-line block through Log.d, or through Log.printlnSimplified for the short
 * client summary. Small readers wrap Settings.System and Settings.Secure lookups, and integer
 * lookups default a missing key to 0. The dump methods call these readers while appending padded,
 * labelled lines to a StringBuilder. Account dumps are reached through logAllAccounts, which drops
 * disabled accounts and hands each remaining one to the SIP or XMPP formatter by type. Most dump
 * methods are static synchronized, so they share the class lock and build their blocks one at a
 * time across threads.
 */
package com.lanvino.common.util;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.lanvino.common.connectivity.IConnectivityController;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.ENetworkInterfaceType;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.branding.ESslTransportType;
import com.lanvino.common.controller.settings.branding.ETscfSocketTransportType;
import com.lanvino.common.controller.settings.branding.ETsmTransportType;
import com.lanvino.common.mdm.gd.GoodLibraryWrapper;
import com.lanvino.common.sdkwrapper.SipStackManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

/**
 * Every member is static, so callers use it without an instance and no per-instance state exists.
 */
public class LogUtils {

    /**
     * Tag used by most blocks here. debug uses the caller's simple class name instead, and
     * logLoadedClasses writes its markers with the single-argument Log.d form.
     */
    private static final String TAG = "LogUtils";

    /**
     * Single place where the settings readers obtain the ContentResolver. Context must be non-null
     * because its method is called directly.
     */
    private static ContentResolver getContentResolver(@NonNull Context context) {
        return context.getContentResolver();
    }

    /**
     * Converts a byte count to mebibytes with one decimal, dividing in double so fractions
     * survive: 1572864 bytes gives 1.5 MB. String.format uses the default locale, so the decimal
     * separator can be a comma.
     */
    private static String toMegaBytes(long bytes) {
        return String.format("%.1f MB", (double)bytes / (1024 * 1024));
    }

    /**
     * Reads the airplane flag from Settings.System with a default of 0. Any nonzero stored value
     * reads as on, and a missing key reads as off.
     */
    public static boolean isAirplaneModeOn(@NonNull Context context) {
        return Settings.System.getInt(getContentResolver(context),
            Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Same nonzero-is-on rule as isAirplaneModeOn, but read from Settings.Secure.
     */
    public static boolean isBluetoothOn(@NonNull Context context) {
        return Settings.Secure.getInt(getContentResolver(context),
            Settings.Secure.BLUETOOTH_ON, 0) != 0;
    }

    /**
     * Reports the stored WIFI_ON setting with the same default-0 rule, not whether a WiFi link is
     * currently connected.
     */
    public static boolean isWiFiOn(@NonNull Context context) {
        return Settings.Secure.getInt(getContentResolver(context),
            Settings.Secure.WIFI_ON, 0) != 0;
    }

    /**
     * Returns the raw string stored under the wifi_static_ip System key rather than a boolean. It
     * is null when the key is absent, and string concatenation in the dumps prints that as the
     * text null.
     */
    public static String isStaticIPAddressOn(@NonNull Context context) {
        return Settings.System.getString(getContentResolver(context), "wifi_static_ip");
    }

    /**
     * The setting is stored in milliseconds and is integer-divided to whole seconds: 30000 gives
     * 30 and 1500 gives 1. A missing key yields 0.
     */
    public static int screenOffTimeout(@NonNull Context context) {
        return Settings.System.getInt(getContentResolver(context),
            Settings.System.SCREEN_OFF_TIMEOUT, 0) / 1000;
    }

    /**
     * Returns the ringer mode exactly as stored, or null when absent. It is not parsed into a mode
     * constant.
     */
    public static String ringMode(@NonNull Context context) {
        return Settings.System.getString(getContentResolver(context), Settings.System.MODE_RINGER);
    }

    public static String ringtone(@NonNull Context context) {
        return Settings.System.getString(getContentResolver(context), Settings.System.RINGTONE);
    }

    /**
     * Returns the raw VIBRATE_ON integer instead of a boolean, or 0 when unset, so the client
     * summary prints the stored number.
     */
    public static int vibrate(@NonNull Context context) {
        return Settings.System.getInt(getContentResolver(context), Settings.System.VIBRATE_ON, 0);
    }

    // TODO: Implement voice call volume read
    public static int voiceCallVolume() {
        return 0;
    }

    /**
     * Secure flag read with the same default-0, nonzero-is-on rule as the other boolean readers.
     */
    public static boolean isWiFiWatchDogOn(@NonNull Context context) {
        return Settings.Secure.getInt(getContentResolver(context), Settings.Secure.WIFI_WATCHDOG_ON, 0) != 0;
    }

    public static boolean isADBEnabled(@NonNull Context context) {
        return Settings.Secure.getInt(getContentResolver(context), Settings.Secure.ADB_ENABLED, 0) != 0;
    }

    public static boolean isDeviceProvisioned(@NonNull Context context) {
        return Settings.Secure.getInt(getContentResolver(context), Settings.Secure.DEVICE_PROVISIONED, 0) != 0;
    }

    /**
     * Looks up a System integer by a literal key name. An absent key returns the 0 default, so 0
     * in the dumps means either unset or a stored zero.
     */
    public static int wifiWakelockTimeOut(@NonNull Context context) {
        return Settings.System.getInt(getContentResolver(context),
            "wifi_mobile_data_transition_wakelock_timeout_ms", 0);
    }

    /**
     * Returns the raw sleep-policy integer. The dumps print it beside a (0-2) note naming the
     * expected range.
     */
    public static int wifiSleepPolicy(@NonNull Context context) {
        return Settings.System.getInt(getContentResolver(context), Settings.System.WIFI_SLEEP_POLICY, 0);
    }

    /**
     * Walks interfaces, and the addresses of each, in the order NetworkInterface reports them.
     * Returns the host address of the first non-loopback address found. Neither address family nor
     * interface state is checked, so the result can be IPv4 or IPv6. Returns null when nothing
     * qualifies or when enumeration throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when no interfaces are reported, so the loop is
            // guarded against that.
            if (en != null) {
                while (en.hasMoreElements()) {
                    NetworkInterface intf = en.nextElement();
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Loopback entries are skipped. The first other address ends the whole
                        // search, across all interfaces, not just the current one.
                        if (!inetAddress.isLoopbackAddress()) {
                            return String.valueOf(inetAddress.getHostAddress());
                        }
                    }
                }
            }
        } catch (SocketException e) {
            // The failure is logged and execution falls through to return null, so the calling
            // dump still completes instead of receiving an exception.
            Log.e(TAG, e.toString());
        }

        return null;
    }

    // ***
    // ***** General Info for Logs
    // ***

    public static synchronized void logGeneralInfo(@NonNull Context context) {
        // The Device ID line is added only when READ_PHONE_STATE is granted. Without the
        // permission, the hashed ID lookup is never called.
        boolean havePhone = ContextCompat.checkSelfPermission(context,
            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

        // The capacity of 768 characters is only a sizing hint; the builder grows if the block is
        // longer.
        StringBuilder logStr = new StringBuilder(768);
        // Labels are padded to one width so values line up in the emitted block. Keep that padding
        // when adding lines.
        logStr.append("[General info] Brand            : " + Utils.Build.getBrandName(context));
        logStr.append("\n");
        logStr.append("[General info] Vendor name      : " + Utils.Build.getVendorName(context) + " (" + Utils.Build.getLongVendorName(context) + ")");
        logStr.append("\n");
        logStr.append("[General info] Application name : " + Utils.Build.getApplicationName(context) + " (" + Utils.Build.getLongApplicationName(context) + ")");
        logStr.append("\n");
        logStr.append("[General info] Version          : " + Utils.Build.getFullVersion(context));
        logStr.append("\n");
        logStr.append("[General info] Version code     : " + Utils.Build.getVersionCode(context));
        logStr.append("\n");
        logStr.append("[General info] SDK build stamp  : " + Utils.Build.getSdkBuildStamp(context));
        logStr.append("\n");
        logStr.append("[General info] Build job        : " + Utils.Build.getBuildJobName(context));
        logStr.append("\n");
        logStr.append("[General info] Build date       : " + Utils.Build.getBuildDate(context));
        logStr.append("\n");
        logStr.append("[General info] Build type       : " + Utils.Build.getBuildType(context));
        logStr.append("\n");
        logStr.append("[General info] Build SDK        : " + Utils.Build.getBuildPlatform(context));
        logStr.append("\n");
        logStr.append("[General info] Device model     : " + Utils.getDevice(context).getDeviceModelVerbose());
        logStr.append("\n");
        // Pairs the device helper's firmware string with the platform API level from
        // Build.VERSION.SDK_INT.
        logStr.append("[General info] Device firmware  : " + Utils.getDevice(context).getFirmwareVersion() + " (API Level " + Build.VERSION.SDK_INT + ")");
        logStr.append("\n");
        if (havePhone) {
            logStr.append("[General info] Device ID        : " + Utils.System.getHashedDeviceId(context));
            logStr.append("\n");
        }
        logStr.append("[General info] Manufacturer     : " + Utils.getDevice(context).getManufacturer());
        logStr.append("\n");
        logStr.append("[General info] Rooted           : " + Utils.System.isRooted());
        logStr.append("\n");
        // Maximum frequency arrives in kHz and is integer-divided by 1000, so it truncates:
        // 1843200 kHz prints as 1843 MHz.
        logStr.append("[General info] CPU frequency    : "
            + (Utils.System.getCPUMaxFrequencyKHz() / 1000) + " MHz ("
            + Utils.System.getCPUCountDesc() + ")");
        logStr.append("\n");
        logStr.append("[General info] Battery level    : " + Utils.System.getBatteryLevel(context));
        logStr.append("\n");
        logStr.append("[General info] Whitelisted      : " + AndroidUtils.checkDozeModeWhitelist(context));
        logStr.append("\n");
        logStr.append("[General info] Power save mode  : " + Utils.System.isPowerSaveMode(context));
        logStr.append("\n");
        logStr.append("[General info] Device idle mode : " + Utils.System.isDeviceIdleMode(context));
        logStr.append("\n");
        // Running time and uptime are cast to int before printing, so any fractional second is
        // dropped.
        logStr.append("[General info] App running time : " + (int)Utils.getRunningTimeSec() + " sec");
        logStr.append("\n");
        logStr.append("[General info] System uptime    : " + (int)Utils.System.getUptimeSec() + " sec");
        // The whole block goes out in a single Log.d call, so its lines stay together in the log.
        Log.d(TAG, logStr.toString());
    }

    /**
     * Iterates the list in order; a null list throws NullPointerException from the loop. Disabled
     * accounts are skipped, and accounts whose type is neither Sip nor Xmpp produce no output.
     */
    public static synchronized void logAllAccounts(Context context, List<Account> accounts) {
        for (Account acc : accounts) {
            // do not show disabled accounts
            if (!acc.isEnabled())
                continue;
            if (acc.getType() == EAccountType.Sip) {
                logSipAccountInfo(context, acc);
            } else if (acc.getType() == EAccountType.Xmpp) {
                logXmppAccountInfo(acc);
            }
        }
    }

    /**
     * Maps the SDK's numeric transport constant to a label. Any value outside the four cases
     * yields Unknown instead of failing.
     */
    private static String getTransportFromSdkType(int sdkType) {
        String transport;
        switch (sdkType) {
            case com.rendator.sdk.pb.nano.Account.TransportType_UDP:
                transport = "UDP";
                break;

            case com.rendator.sdk.pb.nano.Account.TransportType_TLS:
                transport = "TLS";
                break;

            case com.rendator.sdk.pb.nano.Account.TransportType_TCP:
                transport = "TCP";
                break;

            case com.rendator.sdk.pb.nano.Account.TransportType_Auto:
                transport = "AUTO";
                break;

            default:
                transport = "Unknown";
        }
        return transport;
    }

    public static synchronized void logSipAccountInfo(Context context, Account account) {
        // A missing preferred-interface setting comes back null and is replaced with
        // ENetworkInterfaceType.Default, so the Network Interface line near the end never prints
        // null.
        ENetworkInterfaceType networkInterfaceType = account.getEnum(EAccountSetting.PreferredNetworkInterfaceType, ENetworkInterfaceType.class);
        networkInterfaceType = networkInterfaceType == null ? ENetworkInterfaceType.Default : networkInterfaceType;
        StringBuilder logStr = new StringBuilder();
        logStr.append("\n");
        logStr.append("[Login Settings] *** Account nickname     : " + account.getStr(EAccountSetting.Nickname));
        logStr.append("\n");
        logStr.append("[Login Settings] Account type             : SIP");
        logStr.append("\n");
        logStr.append("[Login Settings] Account name             : " + account.getStr(EAccountSetting.AccountName) + ", Enabled - " + account.getBool(EAccountSetting.Enabled));
        logStr.append("\n");
        // A global setting, not the account, decides which push lines appear. When accounts are
        // push-managed by the client, five lines cover push, single registration, NAT emulation,
        // tunnel proxy and serving cluster; otherwise a single push line is written. Neither
        // branch ends with a newline because the append right after the if/else supplies it.
        if (Controllers.get().settings.getBool(ESetting.PushAccountsManagedByClient)) {
            logStr.append("[Login Settings] Public Push              : " + account.getBool(EAccountSetting.UsePushNotifications));
            logStr.append("\n");
            logStr.append("[Login Settings] Single Reg               : " + account.getBool(EAccountSetting.PushUsesSingleInstance));
            logStr.append("\n");
            logStr.append("[Login Settings] NAT Emulation            : " + account.getBool(EAccountSetting.NatEmulation));
            logStr.append("\n");
            logStr.append("[Login Settings] Tunnel Proxy             : " + account.getStr(EAccountSetting.SipProxy));
            logStr.append("\n");
            logStr.append("[Login Settings] Serving Cluster URL      : " + account.getStr(EAccountSetting.ServingClusterUrl));
        } else {
            logStr.append("[Login Settings] Stretto Push             : " + account.getBool(EAccountSetting.UsePushNotifications));
        }
        logStr.append("\n");
        logStr.append("[Login Settings] Display name             : " + account.getStr(EAccountSetting.DisplayName));
        logStr.append("\n");
        logStr.append("[Login Settings] User name                : " + account.getStr(EAccountSetting.UserName));
        logStr.append("\n");
        logStr.append("[Login Settings] Sip Domain               : " + account.getStr(EAccountSetting.Domain));
        logStr.append("\n");
        logStr.append("[Login Settings] Outbound proxy           : " + account.getStr(EAccountSetting.OutProxy));
        logStr.append("\n");
        logStr.append("[Login Settings] Authorization name       : " + account.getStr(EAccountSetting.AuthName));
        logStr.append("\n");
        logStr.append("[Login Settings] Voice Mail               : " + account.getStr(EAccountSetting.VMNumber));
        logStr.append("\n");
        logStr.append("[Login Settings] DTMF Method              : " + account.getEnum(EAccountSetting.DtmfType, EDtmfType.class));
        logStr.append("\n");
        // The labels say Suppress, so the account's allow results are negated: an account that
        // allows mobile-data calls prints false here.
        logStr.append("[Login Settings] Suppress Mobile Data     : " + !account.getAllow3gCallAcc(context));
        logStr.append("\n");
        logStr.append("[Login Settings] Suppress Mobile VoIP     : " + !account.getAllowVoipCallAcc(context));
        logStr.append("\n");
        logStr.append("[Login Settings] RPort                    : Wifi - " + account.getBool(EAccountSetting.RPortWifi) + ", Mobile - " + account.getBool(EAccountSetting.RPortMobile));
        logStr.append("\n");
        logStr.append("[Login Settings] Outbound                 : Wifi - " + account.getBool(EAccountSetting.ConnectionReuseWifi)
            + ", Mobile - " + account.getBool(EAccountSetting.ConnectionReuseMobile));
        logStr.append("\n");
        logStr.append("[Login Settings] STUN DNS SRV             : " + account.getBool(EAccountSetting.UseDnsSrv)
            + ", Server - " + account.getStr(EAccountSetting.StunTurnSrv));
        logStr.append("\n");
        logStr.append("[Login Settings] Media STUN               : Wifi - " + account.getBool(EAccountSetting.UseStunWifi)
            + ", Mobile - " + account.getBool(EAccountSetting.UseStunMobile));
        logStr.append("\n");
        logStr.append("[Login Settings] ICE                      : Wifi - " + account.getBool(EAccountSetting.UseIceWifi)
            + ", Mobile - " + account.getBool(EAccountSetting.UseIceMobile));
        logStr.append("\n");
        logStr.append("[Login Settings] TURN                     : Wifi - " + account.getBool(EAccountSetting.UseTurnWifi)
            + ", Mobile - " + account.getBool(EAccountSetting.UseTurnMobile));
        logStr.append("\n");
        logStr.append("[Login Settings] TSCF                     : Enabled - " + account.getBool(EAccountSetting.UseTsmAcc)
            + ", Server - " + account.getStr(EAccountSetting.TsmSrvAcc));
        // The TSCF transport alone is checked for null and shown as N/A. The other enum lookups in
        // this block are concatenated directly and print null when unset.
        ETsmTransportType tsmTransport = account.getEnum(EAccountSetting.TsmTransportAcc, ETsmTransportType.class);
        logStr.append(", Transport - " + (tsmTransport == null ? "N/A" : tsmTransport.toString()));
        logStr.append(", Nagle - " + account.getBool(EAccountSetting.TscfUseNagleAcc));
        // Redundancy factor is printed as the raw integer setting.
        logStr.append(", Redundancy - " + account.getInt(EAccountSetting.TscfMediaRedundancyFactorAcc));
        logStr.append(", Media Load Balancing - " + account.getBool(EAccountSetting.TscfMediaUseBalancingAcc));
        logStr.append(", Media Transport - " + account.getEnum(EAccountSetting.TscfMediaTransportAcc, ETscfSocketTransportType.class));
        logStr.append("\n");
        logStr.append("[Login Settings] IP Version               : Wifi - " + account.getEnum(EAccountSetting.IpVersionTypeWifi, EIpVersionType.class)
            + ", Mobile - " + account.getEnum(EAccountSetting.IpVersionTypeMobile, EIpVersionType.class)
            + ", Nat64SupportWifi - " + account.getBool(EAccountSetting.EnableNat64SupportWifi)
            + ", Nat64SupportMobile - " + account.getBool(EAccountSetting.EnableNat64SupportMobile));
        logStr.append("\n");
        // Prints both the configured transport enum and the transport the account reports actually
        // in use. The second is an SDK constant converted to a label by getTransportFromSdkType.
        logStr.append("[Login Settings] SIP Transport            : " + account.getEnum(EAccountSetting.SipTransport, ESipTransportType.class)
            + "(Used  transport - " + getTransportFromSdkType(account.getActualTransportType()) + ")");
        logStr.append("\n");
        logStr.append("[Login Settings] SSL version              : " + account.getEnum(EAccountSetting.SSlTransport, ESslTransportType.class));
        logStr.append("\n");
        logStr.append("[Login Settings] SRTP                     : " + account.getEnum(EAccountSetting.EncryptAudio, EEncryptAudio.class));
        logStr.append("\n");
        logStr.append("[Login Settings] Incoming                 : " + account.getBool(EAccountSetting.AllowIncomingCalls));
        logStr.append("\n");
        logStr.append("[Login Settings] SIP Registration interval: Wifi - " + account.getInt(EAccountSetting.RegInterval)
            + ", Mobile - " + account.getInt(EAccountSetting.RegIntervalMobile));
        logStr.append("\n");
        logStr.append("[Login Settings] SIP Keep alive           : Wifi - " + account.getInt(EAccountSetting.KeepAliveWifi)
            + ", Mobile - " + account.getInt(EAccountSetting.KeepAlive3G));
        logStr.append("\n");
        logStr.append("[Login Settings] Verify TLS Cert          : " + account.getBool(EAccountSetting.VerifyTlsCert));
        logStr.append("\n");
        logStr.append("[Login Settings] PRACK                    : " + account.getBool(EAccountSetting.EnablePRACK));
        logStr.append("\n");
        logStr.append("[Login Settings] Passive Session Timer    : " + account.getBool(EAccountSetting.PassiveSessionTimer));
        logStr.append("\n");
        logStr.append("[Login Settings] IMS                      : " + account.getBool(EAccountSetting.EnableIMS));
        logStr.append("\n");
        logStr.append("[Login Settings] Strip Foreign Domain     : " + account.getBool(EAccountSetting.StripForeignDomain));
        logStr.append("\n");
        logStr.append("[Login Settings] Presence                 : Enabled - " + account.getBool(EAccountSetting.IsIMPresence)
            + ", Presence Agent - " + account.getBool(EAccountSetting.IsPresenceAgent)
            + ", Publish Refresh - " + account.getInt(EAccountSetting.PublishRefresh)
            + ", Subscribe Refresh - " + account.getInt(EAccountSetting.SubscribeRefresh));
        logStr.append("\n");
        logStr.append("[Login Settings] SMS                      : Enabled - " + account.getBool(EAccountSetting.IsSMS)
            + ", Split - " + account.getBool(EAccountSetting.SplitSMS));
        logStr.append("\n");
        logStr.append("[Login Settings] Remote Sync              : Enabled - " + account.getBool(EAccountSetting.RemoteSyncEnabled));
        logStr.append("\n");
        logStr.append("[Login Settings] Video                    : Enabled - " + account.getBool(EAccountSetting.VideoEnabled)
            + ", Always - " + account.getBool(EAccountSetting.AlwaysOfferVideo)
            + ", Auto Send - " + account.getBool(EAccountSetting.AutoSendVideo)
            + ", Auto Speaker - " + account.getBool(EAccountSetting.AutoSpeakerOn));
        logStr.append("\n");
        // Uses the value defaulted at the top of the method rather than a fresh lookup.
        logStr.append("[Login Settings] Network Interface        : " + networkInterfaceType);
        logStr.append("\n");
        logStr.append("[Login Settings] Custom DNS 1             : " + account.getStr(EAccountSetting.CustomDns1));
        logStr.append("\n");
        logStr.append("[Login Settings] Custom DNS 2             : " + account.getStr(EAccountSetting.CustomDns2));
        logStr.append("\n");
        logStr.append("[Login Settings] Custom DNS 3             : " + account.getStr(EAccountSetting.CustomDns3));
        logStr.append("\n");
        logStr.append("[Login Settings] Custom DNS 4             : " + account.getStr(EAccountSetting.CustomDns4));
        logStr.append("\n");
        // The second newline leaves a blank line after the block, separating consecutive accounts
        // when logAllAccounts dumps several.
        logStr.append("\n");
        Log.d(TAG, logStr.toString());
    }

    /**
     * Uses the same label layout as the SIP dump but lists only connection, TLS, keep-alive,
     * priority and resource fields. The Enabled line reads account.isEnabled() while the header
     * reads the Enabled setting. Accounts arriving through logAllAccounts have already passed
     * isEnabled, so that line prints true there.
     */
    public static synchronized void logXmppAccountInfo(Account account) {
        StringBuilder logStr = new StringBuilder();
        logStr.append("\n");
        logStr.append("[Login Settings] *** Account name         : ").append(account.getStr(EAccountSetting.AccountName)).append(", Enabled - ").append(account.getBool(EAccountSetting.Enabled));
        logStr.append("\n");
        logStr.append("[Login Settings] Account type             : ").append("XMPP");
        logStr.append("\n");
        logStr.append("[Login Settings] Enabled                  : ").append(account.isEnabled());
        logStr.append("\n");
        logStr.append("[Login Settings] User name                : ").append(account.getStr(EAccountSetting.UserName));
        logStr.append("\n");
        logStr.append("[Login Settings] Xmpp Domain              : ").append(account.getStr(EAccountSetting.Domain));
        logStr.append("\n");
        logStr.append("[Login Settings] Outbound proxy           : ").append(account.getStr(EAccountSetting.OutProxy));
        logStr.append("\n");
        logStr.append("[Login Settings] Verify TLS Cert          : " + account.getBool(EAccountSetting.VerifyTlsCert));
        logStr.append("\n");
        logStr.append("[Login Settings] Use Ping Keep alive      : ").append(account.getBool(EAccountSetting.XmppKeepAliveUsePing));
        logStr.append("\n");
        logStr.append("[Login Settings] XMPP Keep alive          : ").append(account.getInt(EAccountSetting.XmppKeepalive));
        logStr.append("\n");
        logStr.append("[Login Settings] XMPP Priority            : ").append(account.getInt(EAccountSetting.XmppPriority));
        logStr.append("\n");
        logStr.append("[Login Settings] XMPP Resource            : ").append(account.getStr(EAccountSetting.XmppResource));
        logStr.append("\n");
        logStr.append("[Login Settings] XMPP Keep Alive Use Ping : ").append(account.getBool(EAccountSetting.XmppKeepAliveUsePing));
        logStr.append("\n");
        Log.d(TAG, logStr.toString());
    }

    private static EAccountSetting[] getGenbandAccSettings() {
        return new EAccountSetting[]{
            EAccountSetting.GenbandMobileDn,
            EAccountSetting.GenbandMobileDataCallingMode,
            EAccountSetting.GenbandPresenceMode,
            EAccountSetting.GenbandPresenceListUri,
            EAccountSetting.GenbandIMMessageMode,
            EAccountSetting.CallNumberDisplayBlocking,
            EAccountSetting.GenbandAccSopiServer,
            EAccountSetting.GenbandAccEnablePersonalAddressBook,
            EAccountSetting.GenbandAccEnableGlobalDirectorySearch,
            EAccountSetting.GenbandAccEnableMeetMeConference,
            EAccountSetting.GenbandAccEnableCallGrabber,
            EAccountSetting.GenbandAccEnableClickToCall,
            EAccountSetting.GenbandAccEnableCallBlocking,
            EAccountSetting.GenbandAccEnablePushToCell,
            EAccountSetting.GenbandAccMeetMeConferenceSipUri,
            EAccountSetting.GenbandAccGrabberCSNumber,
            EAccountSetting.GenbandAccClidRestrictCode,
            EAccountSetting.GenbandAccEnableSingleStageDialing,
            EAccountSetting.GenbandAccImrnRealm,
            EAccountSetting.GenbandAccWamUrl,
            EAccountSetting.GenbandAccCCCDEnable,
            EAccountSetting.GenbandAccEnableWifiCM,
            EAccountSetting.GenbandAccEnableCMNone,
            EAccountSetting.GenbandAccEnableCMCS,
            EAccountSetting.GenbandAccEnableCMVoIP,
            EAccountSetting.GenbandAccEnableCMPromptMe,
            EAccountSetting.GenbandAccPresentAllInCalls,
            EAccountSetting.GenbandAccWifiCallingMode,
            EAccountSetting.GenbandAccIgnoreSopiCertVerify,
            EAccountSetting.GenbandAccIgnoreWamCertVerify,
            EAccountSetting.GenbandAccDisableCallTransfer,
            EAccountSetting.GenbandAccGrabCallEnabled,
            EAccountSetting.GenbandAccGrabCallSipUri,
            EAccountSetting.GenbandAccEnablePresenceWatcher,
            EAccountSetting.GenbandAccDisableChangeMyStatus
        };
    }

    /**
     * Same lines as logBaseNetworkInfo plus the connection type and cellular mode from the given
     * controller. The controller must be non-null because both values are read from it. Each value
     * is read while the block is built, so readings reflect the moment of each call.
     */
    public static synchronized void logNetworkInfo(@NonNull Context context, IConnectivityController logConnController) {
        StringBuilder logStr = new StringBuilder(768);
        logStr.append("[Network Connectivity] isAirplaneModeOn    : " + isAirplaneModeOn(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] getConnectionType   : " + logConnController.getConnectionType());
        logStr.append("\n");
        logStr.append("[Network Connectivity] getCellModeType     : " + logConnController.getCellModeType());
        logStr.append("\n");
        logStr.append("[Network Connectivity] isWiFiOn            : " + isWiFiOn(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] wifiWakelockTimeOut : " + wifiWakelockTimeOut(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] wifiSleepPolicy     : " + wifiSleepPolicy(context) + " (0-2)");
        logStr.append("\n");
        logStr.append("[Network Connectivity] isWiFiWatchDogOn    : " + isWiFiWatchDogOn(context));
        logStr.append("\n");
        // Prints null when no non-loopback address is found or when interface enumeration fails.
        logStr.append("[Network Connectivity] getLocalIpAddress   : " + getLocalIpAddress());
        logStr.append("\n");
        logStr.append("[Network Connectivity] isADBEnabled        : " + isADBEnabled(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] screenOffTimeout    : " + screenOffTimeout(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] isBluetoothOn       : " + isBluetoothOn(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] isDeviceProvisioned : " + isDeviceProvisioned(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] isStaticIPAddressOn : " + isStaticIPAddressOn(context));
        logStr.append("\n");
        logStr.append("[Volume] voiceCallVolume    : " + voiceCallVolume());
        Log.d(TAG, logStr.toString());
    }

    /**
     * Variant that needs only a context: it omits the two controller lines and is otherwise
     * line-for-line the same as logNetworkInfo. Keep the two methods in step when editing either.
     */
    public static synchronized void logBaseNetworkInfo(@NonNull Context context) {
        StringBuilder logStr = new StringBuilder(768);
        logStr.append("[Network Connectivity] isAirplaneModeOn    : " + isAirplaneModeOn(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] isWiFiOn            : " + isWiFiOn(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] wifiWakelockTimeOut : " + wifiWakelockTimeOut(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] wifiSleepPolicy     : " + wifiSleepPolicy(context) + " (0-2)");
        logStr.append("\n");
        logStr.append("[Network Connectivity] isWiFiWatchDogOn    : " + isWiFiWatchDogOn(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] getLocalIpAddress   : " + getLocalIpAddress());
        logStr.append("\n");
        logStr.append("[Network Connectivity] isADBEnabled        : " + isADBEnabled(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] screenOffTimeout    : " + screenOffTimeout(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] isBluetoothOn       : " + isBluetoothOn(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] isDeviceProvisioned : " + isDeviceProvisioned(context));
        logStr.append("\n");
        logStr.append("[Network Connectivity] isStaticIPAddressOn : " + isStaticIPAddressOn(context));
        logStr.append("\n");
        logStr.append("[Volume] voiceCallVolume    : " + voiceCallVolume());
        Log.d(TAG, logStr.toString());
    }

    /**
     * Combines ActivityManager system memory, data storage sizes, native and Java heap figures and
     * the active thread count into one block. Byte counts go through toMegaBytes.
     */
    public static synchronized void logMemoryInfo(@NonNull Context context) {
        StringBuilder logStr = new StringBuilder(512);
        MemoryInfo memoryInfo = new MemoryInfo();
        // The system service is cast and used directly. getMemoryInfo fills the MemoryInfo object
        // in place, which must happen before any of its fields are read below.
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(memoryInfo);
        logStr.append("[Memory Info] Storage total    : " + toMegaBytes(Utils.System.getDataStorageTotal()));
        logStr.append("\n");
        logStr.append("[Memory Info] Storage free     : " + toMegaBytes(Utils.System.getDataStorageFree()));
        // totalMem exists only from API 16, so that line is added only there. The newline sits
        // inside the guard so older devices get no blank line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            logStr.append("\n");
            logStr.append("[Memory Info] Total memory     : " + toMegaBytes(memoryInfo.totalMem));
        }
        logStr.append("\n");
        logStr.append("[Memory Info] Available memory : " + toMegaBytes(memoryInfo.availMem));
        logStr.append("\n");
        logStr.append("[Memory Info] Memory threshold : " + toMegaBytes(memoryInfo.threshold));
        logStr.append("\n");
        logStr.append("[Memory Info] Is memory low    : " + memoryInfo.lowMemory);
        logStr.append("\n");
        // The memory class is already in MB, so it bypasses toMegaBytes.
        logStr.append("[Memory Info] Memory class     : " + am.getMemoryClass() + " MB");
        // getLargeMemoryClass exists only from API 11. As above, the newline is kept inside the
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            logStr.append("\n");
            logStr.append("[Memory Info] Large memory     : " + am.getLargeMemoryClass() + " MB");
        }
        logStr.append("\n");
        logStr.append("[Memory Info] Native heap size : " + toMegaBytes(Debug.getNativeHeapSize()));
        logStr.append("\n");
        logStr.append("[Memory Info] Native used heap : " + toMegaBytes(Debug.getNativeHeapAllocatedSize()));
        logStr.append("\n");
        logStr.append("[Memory Info] Native free heap : " + toMegaBytes(Debug.getNativeHeapFreeSize()));
        logStr.append("\n");
        logStr.append("[Memory Info] Java heap size   : " + toMegaBytes(Runtime.getRuntime().totalMemory()));
        logStr.append("\n");
        // Used Java heap is derived as total minus free: 48 MB total with 12 MB free prints 36.0
        // MB. Runtime is queried afresh for each line, so neighbouring figures can shift between
        // reads.
        logStr.append("[Memory Info] Java used heap   : " + toMegaBytes(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
        logStr.append("\n");
        logStr.append("[Memory Info] Java free heap   : " + toMegaBytes(Runtime.getRuntime().freeMemory()));
        logStr.append("\n");
        // maxMemory is the ceiling the Java heap may grow to, unlike totalMemory, which is its
        // current size.
        logStr.append("[Memory Info] Java max heap    : " + toMegaBytes(Runtime.getRuntime().maxMemory()));
        logStr.append("\n");
        logStr.append("[Memory Info] Active threads   : " + Thread.activeCount());
        Log.d(TAG, logStr.toString());
    }

    /**
     * Prints Debug counters raw, without MB conversion. The native heap values here are therefore
     * bytes, while logMemoryInfo shows the same figures in MB.
     */
    public static synchronized void logDebugInfo() {
        StringBuilder logStr = new StringBuilder(1024);
        logStr.append("[Debug Info] BinderDeathObjectCount     : " + Debug.getBinderDeathObjectCount());
        logStr.append("\n");
        logStr.append("[Debug Info] BinderLocalObjectCount     : " + Debug.getBinderLocalObjectCount());
        logStr.append("\n");
        logStr.append("[Debug Info] BinderProxyObjectCount     : " + Debug.getBinderProxyObjectCount());
        logStr.append("\n");
        logStr.append("[Debug Info] BinderReceivedTransactions : " + Debug.getBinderReceivedTransactions());
        logStr.append("\n");
        logStr.append("[Debug Info] BinderSentTransactions     : " + Debug.getBinderSentTransactions());
        logStr.append("\n");
        logStr.append("[Debug Info] GlobalAllocCount           : " + Debug.getGlobalAllocCount());
        logStr.append("\n");
        logStr.append("[Debug Info] GlobalAllocSize            : " + Debug.getGlobalAllocSize());
        logStr.append("\n");
        logStr.append("[Debug Info] GlobalClassInitCount       : " + Debug.getGlobalClassInitCount());
        logStr.append("\n");
        logStr.append("[Debug Info] GlobalClassInitTime        : " + Debug.getGlobalClassInitTime());
        logStr.append("\n");
        logStr.append("[Debug Info] GlobalFreedCount           : " + Debug.getGlobalFreedCount());
        logStr.append("\n");
        logStr.append("[Debug Info] GlobalFreedSize            : " + Debug.getGlobalFreedSize());
        logStr.append("\n");
        logStr.append("[Debug Info] GlobalGcInvocationCount    : " + Debug.getGlobalGcInvocationCount());
        logStr.append("\n");
        logStr.append("[Debug Info] LoadedClassCount           : " + Debug.getLoadedClassCount());
        logStr.append("\n");
        logStr.append("[Debug Info] NativeHeapAllocatedSize    : " + Debug.getNativeHeapAllocatedSize());
        logStr.append("\n");
        logStr.append("[Debug Info] NativeHeapFreeSize         : " + Debug.getNativeHeapFreeSize());
        logStr.append("\n");
        logStr.append("[Debug Info] NativeHeapSize             : " + Debug.getNativeHeapSize());
        logStr.append("\n");
        // getPss is called only from API 14 on. Older devices omit the line together with its
        // newline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            logStr.append("[Debug Info] Pss                        : " + Debug.getPss());
            logStr.append("\n");
        }
        logStr.append("[Debug Info] ThreadAllocCount           : " + Debug.getThreadAllocCount());
        logStr.append("\n");
        logStr.append("[Debug Info] ThreadAllocSize            : " + Debug.getThreadAllocSize());
        logStr.append("\n");
        logStr.append("[Debug Info] ThreadGcInvocationCount    : " + Debug.getThreadGcInvocationCount());
        logStr.append("\n");
        logStr.append("[Debug Info] DebuggerConnected          : " + Debug.isDebuggerConnected());
        Log.d(TAG, logStr.toString());
    }

    /**
     * Brackets Debug.printLoadedClasses output with start and end markers so it can be located in
     * the log. The mode is passed through unchanged as Debug's flag bits.
     */
    public static synchronized void logLoadedClasses(int mode) {
        Log.d("***** Loaded classes START *****");
        Debug.printLoadedClasses(mode);
        Log.d("***** Loaded classes END *****");
    }

    public static synchronized void logLoadedClasses() {
        // A mode of 0 requests no extra detail flags.
        logLoadedClasses(0);
    }

    public static synchronized void logLoadedClassesFullDetail() {
        // 1 is the value of Debug.SHOW_FULL_DETAIL.
        logLoadedClasses(1);
    }

    /**
     * Builds the short summary for the simplified client log: app name, version and revision,
     * ringer and vibrate state, device and CPU details, several setting readings and data storage.
     * It is sent through Log.printlnSimplified instead of Log.d. As in logGeneralInfo, the Device
     * ID line requires READ_PHONE_STATE.
     */
    public static synchronized void logAppSettingsToSimplifiedClientLog(@NonNull Context context) {
        boolean havePhone = ContextCompat.checkSelfPermission(context,
            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

        // A capacity of 100 is well under this block's length; the builder simply grows as lines
        // are appended.
        StringBuilder logStr = new StringBuilder(100);
        logStr.append("--- Misc Info ---");
        logStr.append("\n");
        logStr.append("[Info] ");
        logStr.append("\n");
        logStr.append("[Info] Application: " + Utils.Build.getApplicationName(context)
            + " " + Utils.Build.getVersion(context)
            + " " + Utils.Build.getRevision(context));
        logStr.append("\n");
        logStr.append("[Info] Ring mode: " + ringMode(context)
            + ", Vibrate: " + vibrate(context)
            + ", Ringtone: " + ringtone(context));
        logStr.append("\n");
        logStr.append("[Info] Device model: " + Utils.getDevice(context).getDeviceModelVerbose());
        logStr.append("\n");
        logStr.append("[Info] Device firmware: " + Utils.getDevice(context).getFirmwareVersion()
            + " (API Level " + Build.VERSION.SDK_INT + ")");
        logStr.append("\n");
        if (havePhone) {
            logStr.append("[Info] Device ID: " + Utils.System.getHashedDeviceId(context));
            logStr.append("\n");
        }
        // Same kHz-to-MHz truncation as in logGeneralInfo.
        logStr.append("[Info] CPU frequency: " + (Utils.System.getCPUMaxFrequencyKHz() / 1000)
            + " MHz (" + Utils.System.getCPUCountDesc() + ")");
        logStr.append("\n");
        logStr.append("[Info] WiFi is on: " + isWiFiOn(context));
        logStr.append("\n");
        logStr.append("[Info] WiFi Wakelock Time Out: " + wifiWakelockTimeOut(context));
        logStr.append("\n");
        logStr.append("[Info] WiFi Sleep Policy: " + wifiSleepPolicy(context) + " (0-2)");
        logStr.append("\n");
        logStr.append("[Info] ADB Enabled: " + isADBEnabled(context));
        logStr.append("\n");
        logStr.append("[Info] ScreenOff Timeout: " + screenOffTimeout(context));
        logStr.append("\n");
        logStr.append("[Info] Bluetooth On: " + isBluetoothOn(context));
        logStr.append("\n");
        logStr.append("[Info] Data storage total: " + toMegaBytes(Utils.System.getDataStorageTotal()));
        logStr.append("\n");
        logStr.append("[Info] Data storage free: " + toMegaBytes(Utils.System.getDataStorageFree()));
        logStr.append("\n");
        // The summary goes out in one call, so it stays a single block.
        Log.printlnSimplified(context, 4, "", logStr.toString());
    }

    public static void logSettingsToLog(@NonNull Context context,
                                        ISettingsCtrlActions settingsCtrl) {
    }

    private static String getSdkCodecs() {
        SipStackManager sdk = Controllers.get().base.getSipStackManager();
        return sdk != null ? sdk.getCallManager().getSdkCodecInfo() : "SipStackManager not initialized";
    }

    /**
     * Writes the wrapper's SDK version line only when Utils.Build.isGoodDynamicsBuild returns
     * true; otherwise nothing is logged.
     */
    public static void logGoodSdkVersion(Context context) {
        if (Utils.Build.isGoodDynamicsBuild(context)) {
            Log.d(TAG, "[General info] Good SDK version : " + GoodLibraryWrapper.getGoodSdkVersion());
        }
    }

    /**
     * Logs the message under the caller's class name when debug mode is on.
     */
    public static void debug(Object callingInstance, String message) {
        // The message is dropped unless ClientConfig reports debug mode. callingInstance must be
        // non-null because its class supplies the tag.
        if (ClientConfig.get().isDebugMode())
            Log.d(callingInstance.getClass().getSimpleName(), message);
    }

    /**
     * Reports Camera2 support for each camera after a model line. Pre-Lollipop devices get a
     * single notice line, and a missing CAMERA_SERVICE gets an error line. Otherwise the camera
     * count is followed by one support line per camera. Unlike most dumps here, it is not
     * synchronized.
     */
    public static void logCamera2Info(Context context) {
        StringBuilder logStr = new StringBuilder(128);
        logStr.append("[Camera2 API info] Device model      : " + android.os.Build.MODEL
            + " [" + android.os.Build.MANUFACTURER + "]");
        logStr.append("\n");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int numberOfCameras = 0;
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (manager != null) {
                try {
                    // If listing throws, numberOfCameras stays 0, so the count line prints 0 and
                    // the per-camera loop is skipped. AssertionError is caught alongside
                    // CameraAccessException.
                    numberOfCameras = manager.getCameraIdList().length;
                } catch (CameraAccessException | AssertionError e) {
                    e.printStackTrace();
                }
                logStr.append("[Camera2 API info] Number of cameras : " + numberOfCameras);
                if (numberOfCameras != 0) {
                    // i is a position in getCameraIdList, which is fetched again on each pass. The
                    // logged Camera i is that index, not the camera's string ID.
                    for (int i = 0; i < numberOfCameras; i++) {
                        logStr.append("\n");
                        try {
                            CameraCharacteristics characteristics = manager.getCameraCharacteristics(manager.getCameraIdList()[i]);
                            // The hardware level is unboxed to int and compared with the three
                            // levels named below. Any other value, such as LEVEL_3 on newer
                            // platforms, falls through to the unknown line.
                            int devLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                            if (devLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                                logStr.append("[Camera2 API info] Camera " + i + " has LEGACY Camera2 support");
                            } else if (devLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED) {
                                logStr.append("[Camera2 API info] Camera " + i + " has LIMITED Camera2 support");
                            } else if (devLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL) {
                                logStr.append("[Camera2 API info] Camera " + i + " has FULL Camera2 support");
                            } else {
                                logStr.append("[Camera2 API info] Camera " + i + " has unknown Camera2 support");
                            }
                        } catch (CameraAccessException e) {
                            // A failure for one camera leaves only that index's newline in the
                            // block, and the loop carries on with the next camera.
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                logStr.append("[Camera2 API info] Error: Could not get system CAMERA_SERVICE");
            }
        } else {
            logStr.append("[Camera2 API info] Pre-LOLLIPOP device - No Camera2 API");
        }
        // Every branch above funnels into this single Log.d call.
        Log.d(TAG, logStr.toString());
    }
}
