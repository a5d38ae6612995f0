package com.lanvino.common.controller.remotedebug;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanvino.common.connectivity.ConnectivityController;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.commlog.CallLogDataObject;
import com.lanvino.common.controller.commlog.CommLogConstants;
import com.lanvino.common.controller.license.EBaseLicenseType;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.phone.EPhoneAudioOutput;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlActions;
import com.lanvino.common.controller.provisioning.ProvisioningCtrl;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.RecordingUtils;
import com.lanvino.common.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RemoteDebugUtils {
    private static final String TAG = RemoteDebugUtils.class.getSimpleName();

    private static final int MAX_MESSAGE_SIZE = 8000;

    private static final int DIVISOR = 1024;

    public static String executeShellCommand(String command) {
        StringBuilder output = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(command);

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line);
                output.append("\n");
            }
        } catch (Exception e) {
            output.append(e.getCause());
        }
        return output.toString();
    }

    public static String getAppPurchasesString(final IController controller) {
        String output = "";

        final IBillingCtrlActions billingCtrl = (IBillingCtrlActions) controller.getBillingCtrl()
                .getEvents();

        EBillingItem[] inAppsArr = EBillingItem.values();
        for (EBillingItem eInAppBillingItem : inAppsArr) {
            if (billingCtrl.isPurchased(eInAppBillingItem)) {
                if (!TextUtils.isEmpty(output)) {
                    output += ", ";
                }
                output += eInAppBillingItem.name();
            }
        }
        if (TextUtils.isEmpty(output)) {
            output += "Nothing";

        }
        return "\nApp Purchases:\n" + output + "\n";
    }

    public static String getAccountString(final IController controller) {
        String output = "";

        IAccountsCtrlActions accountCtrl = controller.getAccountsCtrl()
                .getEvents();
        List<Account> accountList = accountCtrl.getAccounts();
        int sipAccountNum = 0;
        output += "\n---------------------------------------";
        output += "\nName\tType\tStatus\tDtmf";
        output += "\n---------------------------------------";
        for (Account account : accountList) {
            output += "\n";
            output += account.getStr(EAccountSetting.Nickname);
            output += "\t";
            output += account.getType().name();
            output += "\t";
            if (!account.isEnabled()) {
                output += "Off";
            } else if (account.getRegistrationErrorCode() > 0) {
                output += account.getRegistrationErrorCode();
            } else {
                output += "200";
            }
            if (account.getType() == EAccountType.Sip) {
                ++sipAccountNum;
                EDtmfType dtmfType = (EDtmfType) account.getEnum(EAccountSetting.DtmfType,
                        EDtmfType.class);
                output += "\t" + getDtmfTypeString(dtmfType);
            }
        }
        output += "\n---------------------------------------";
        return "\nAccounts info:\n" + "Number of SIP accounts: " + sipAccountNum + output + "\n";
    }

    public static String getDtmfTypeString(EDtmfType dtmfType) {
        String dtmfTypeStr = dtmfType.name();
        switch (dtmfType) {
            case RFC:
                dtmfTypeStr = "RFC 2833";
                break;
            case SIP:
                dtmfTypeStr = "SIP INFO";
                break;
            case INBAND:
                dtmfTypeStr = "INBAND";
                break;
        }
        return dtmfTypeStr;
    }

    public static String getProvisioningString(final IController controller) {
        final ISettingsCtrlActions settingsCtrl = controller.getSettingsCtrl()
                .getEvents();
        return settingsCtrl.getBool(ESetting.FeatureProvisioning) ?
                "\nProvisioning user name: " +
                        settingsCtrl.getStr(ESetting.ProvisioningUsername)
                        + "\n" : "";
    }

    public static String getLicenseInfoString(@NonNull final Context context,
            final IController controller) {
        String output = "";
        EBaseLicenseType baseLicenseType = LicenseUtil.getAppBaseLicenseType(context);
        switch (baseLicenseType) {
            case eFree:
                output += "Free";
                break;
            case eTrial:
                output += "Trial";
                break;
            case eAndroidMarket:
                output += "Android Market";
                break;
            default:
                output += "Invalid license!";
        }
        output += " - ";
        ILicenseCtrlActions licenseCtrl = (ILicenseCtrlActions) controller.getLicenseCtrl()
                .getEvents();
        if (licenseCtrl.isLicensed()) {
            output += "Base";
        } else {
            output += "Invalid type!";
        }
        return "\nLicense info: " + output + "\n";
    }

    @SuppressWarnings("deprecation")
    private static String getNetworkSubTypeReadable(int networkSubTypeCode) {
        String s;
        switch (networkSubTypeCode) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                s = "Unknown";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                s = "GPRS (~ 100 kbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                s = "EDGE (~ 50-100 kbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                s = "UMTS (~ 400-7000 kbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                s = "CDMA (~ 14-64 kbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                s = "EVDO rev. 0 (~ 400-1000 kbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                s = "EVDO rev. A (600-1400 kbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                s = "1xRTT (~ 50-100 kbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                s = "HSDPA (~ 2-14 Mbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                s = "HSUPA (~ 1-23 Mbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                s = "HSPA (~ 700-1700 kbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                s = "iDen (~25 kbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                s = "EVDO rev. B (~ 5 Mbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                s = "LTE (~ 10+ Mbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                s = "eHRPD (~ 1-2 Mbps)";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                s = "HSPA+ (~ 10-20 Mbps)";
                break;
            default:
                s = "UNKNOWN";
        }
        return s;
    }

    public static String getConnectionTypeString(Context context) {
        String output = "";
        NetworkInfo info = null;
        try {
            final ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
        } catch (Exception e5) {
            Log.w(TAG, "Unexpected e5 = " + e5);
        }
        if (info != null) {
            if (info.isConnected()) {
                // Has connection with WAN
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    output += "WiFi";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    output += "Mobile - " + getNetworkSubTypeReadable(info.getSubtype());
                } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    output += "Ethernet";
                }
            }
        }
        output = "" + output;
        return "Connection Type: " + output + "\n";
    }

    public static String getQualityOfServiceString(final IController controller) {
        String output = "";

        final ISettingsCtrlActions settingsCtrl = controller.getSettingsCtrl()
                .getEvents();
        final boolean qosEnabled = settingsCtrl.getBool(ESetting.Qos);
        if (qosEnabled) {
            output += "enabled\n";
            output += "Sip value:" + settingsCtrl.getInt(ESetting.QosSipDscpValue) + "\n";
            output += "RTP value:" + settingsCtrl.getInt(ESetting.QosRtpDscpValue) + "\n";
            output += "Audio value:" + settingsCtrl.getInt(ESetting.QosAudioDscpValue) + "\n";
            output += "Video value:" +
                    settingsCtrl.getInt(ESetting.QosVideoDscpValue) + "\n";
        } else {
            output += "disabled";
        }
        return "Quality Of Service: " + output + "\n";
    }

    public static String getAudioOutputString(final IController controller,
            final Context context) {
        String output = "";
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        output += "\nActive: ";
        if (audioManager.isBluetoothA2dpOn()) {
            output += "Bluetooth A2DP\n";
        } else if (audioManager.isBluetoothScoOn()) {
            output += "Bluetooth SCO\n";
        } else if (audioManager.isSpeakerphoneOn()) {
            output += "Speakerphone\n";
        } else if (audioManager.isWiredHeadsetOn()) {
            output += "WiredHeadset\n";
        } else {
            output += "Handset Earpiece\n";
        }

        IPhoneCtrlEvents phoneCtrl = controller.getPhoneCtrl().getEvents();
        EPhoneAudioOutput phoneAudioOutput = phoneCtrl.getPhoneAudioOutput();
        output += "Selected: ";
        switch (phoneAudioOutput) {
            case eBluetooth:
                output += "Bluetooth";
                break;
            case eHandsetEarpiece:
                output += "Handset Earpiece";
                break;
            case eSpeakerPhone:
                output += "Speakerphone";
                break;
            case eWiredHeadset:
                output += "Wired Headset";
                break;
            default:
                output += "None";
                break;
        }
        return "\nAudio Device: " + output + "\n";
    }

    public static String getCallAudioPropertiesString(final IController controller) {
        StringBuilder output = new StringBuilder();
        output.append("\nCall Audio Properties:\n");
        IPhoneCtrlEvents phoneCtrl = controller.getPhoneCtrl().getEvents();
        // output device 4 is the speaker
        boolean isSpeakerphoneOn = phoneCtrl.getCallsApi().getOutputDevice() == 4;
        output.append("Speakerphone is ").append(isSpeakerphoneOn ? "on" : "off").append("\n");
        output.append("Microphone mute is ").append(phoneCtrl.isMicrophoneMuted() ? "on" : "off")
                .append("\n");
        output.append("Microphone volume is ")
                .append(phoneCtrl.getCurrentMicrophoneLevelDb())
                .append(" of ")
                .append(phoneCtrl.getMaxMicrophoneLevelDb())
                .append(" (-96..0 dB - maximum during the call)");
        output.append("\n");
        output.append("Speaker volume is ").append(phoneCtrl.getCurrentSpeakerLevelDb())
                .append(" of ")
                .append(phoneCtrl.getMaxSpeakerLevelDb())
                .append(" (-96..0 dB - maximum during the call)");
        output.append("\n");
        return output.toString();
    }

    public static String getNetworkInterfacesString() {
        String output = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            output = "\nnetcfg is not available since Android Marshmallow."
                    + " Returning output from ip addr.\nNetwork interfaces:\n";
            output += executeShellCommand("ip addr") + "\n";
        } else {
            output = "\nNetwork Interfaces:\n" + executeShellCommand("netcfg") + "\n";
        }
        return output;
    }

    public static String getNetworkUsageString() {
        StringBuilder output = new StringBuilder();
        output.append("\nNetwork usage:\n");

        long mobileTxBytes = 0;
        long mobileRxBytes = 0;
        long totalTxBytes = 0;
        long totalRxBytes = 0;
        long networkTxBytes = 0;
        long networkRxBytes = 0;

        if (TrafficStats.getMobileTxBytes() > 0) {
            mobileTxBytes = TrafficStats.getMobileTxBytes();
        }
        if (TrafficStats.getMobileRxBytes() > 0) {
            mobileRxBytes = TrafficStats.getMobileRxBytes();
        }
        totalTxBytes = TrafficStats.getTotalTxBytes();
        totalRxBytes = TrafficStats.getTotalRxBytes();

        networkTxBytes = totalTxBytes - mobileTxBytes;
        networkRxBytes = totalRxBytes - mobileRxBytes;
        output.append("Mobile data\tTX:").append(getSizeInString(mobileTxBytes)).append("\tRX:")
                .append(getSizeInString(mobileRxBytes)).append("\n");
        output.append("Network data\tTX:").append(getSizeInString(networkTxBytes)).append("\tRX:")
                .append(getSizeInString(networkRxBytes)).append("\n");
        output.append("Total data\tTX:").append(getSizeInString(totalTxBytes)).append("\tRX:")
                .append(getSizeInString(totalRxBytes)).append("\n");
        output.append("\n");
        return output.toString();
    }

    private static String getSizeInString(long sizeInBytes) {
        return sizeInBytes < DIVISOR ? String.valueOf(sizeInBytes) + "B" :
                sizeInBytes < DIVISOR * DIVISOR ?
                        String.valueOf((sizeInBytes + DIVISOR / 2) / DIVISOR) + "KB"
                        : String.valueOf((sizeInBytes + DIVISOR / 2 * DIVISOR) / DIVISOR / DIVISOR)
                        + "MB";
    }

    public static String getWifiNetworkParametersString(final Context context) {
        final StringBuilder output = new StringBuilder();
        final WifiManager wifiManager = ConnectivityController.getWifiManager(context);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            final DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                output.append("Preferred DNS: ");
                toIpAddress(output, dhcpInfo.dns1);
                output.append("\nAlternate DNS: ");
                toIpAddress(output, dhcpInfo.dns2);
                output.append("\nDefault Gateway: ");
                toIpAddress(output, dhcpInfo.gateway);
                output.append("\nIP Address: ");
                toIpAddress(output, dhcpInfo.ipAddress);
                output.append("\nLease Time: ").append(dhcpInfo.leaseDuration);
                output.append("\nSubnet Mask: ");
                toIpAddress(output, getNetMask(dhcpInfo.ipAddress));
                output.append("\nServer IP: ");
                toIpAddress(output, dhcpInfo.serverAddress);
            } else {
                output.append("None");
            }
        } else {
            output.append("Wi-Fi is disabled");
        }
        return "\nWifi Network parameters:\n" + output + "\n";
    }

    private static void toIpAddress(StringBuilder buf, int address) {
        InetAddress inetAddress = intToInetAddress(address);
        if (inetAddress != null) {
            buf.append(inetAddress.getHostAddress());
        } else {
            buf.append("Invalid address or unable to convert!");
        }
    }

    private static int getNetMask(int ipAddress) {
        InetAddress inetAddress = intToInetAddress(ipAddress);
        short netPrefix = -1;
        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(inetAddress);
            if (networkInterface != null) {
                for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                    netPrefix = interfaceAddress.getNetworkPrefixLength();
                    if (netPrefix <= 32) {
                        return netPrefixToMask(netPrefix);
                    }
                }
            }
            Log.e(TAG, "Unexpected network prefix length, value = " + netPrefix);
        } catch (SocketException ex) {
            Log.e(TAG, "Failed to get network mask, exception: ", ex);
        }
        return 0;
    }

    private static int netPrefixToMask(int netPrefix) {
        return (netPrefix > 0) ? convertToNetworkByteOrder(0xFFFFFFFF << (32 - netPrefix)) : 0;
    }

    private static int convertToNetworkByteOrder(int value) {
        return ByteBuffer.allocate(Integer.SIZE / Byte.SIZE)
                .putInt(value)
                .order(ByteOrder.nativeOrder())
                .getInt(0);
    }

    private static InetAddress intToInetAddress(int ip) {
        byte[] addressBytes = {(byte) (0xff & ip),
                (byte) (0xff & (ip >> 8)),
                (byte) (0xff & (ip >> 16)),
                (byte) (0xff & (ip >> 24))};
        InetAddress address = null;
        try {
            address = InetAddress.getByAddress(addressBytes);
        } catch (UnknownHostException ignored) {
        }
        return address;
    }

    public static String getProvisioningUpdateString(final IController controller) {
        StringBuilder output = new StringBuilder();
        final IProvisioningCtrlActions provisioningCtrl = controller
                .getProvisioningCtrl()
                .getEvents();
        final ProvisioningCtrl.ProvRequest lastFinishedProvRequest =
                provisioningCtrl.getLastFinishedProvRequest();
        final ProvisioningCtrl.ProvRequest lastLoginProvRequest = provisioningCtrl
                .getLastLoginProvRequest();

        output.append("\nProvisioning Update:\n");
        if (lastFinishedProvRequest != null) {
            output.append("Last successful: ").append(
                    convertTimeInMillis(lastFinishedProvRequest.provisioningResponseTime));
        }
        if (lastLoginProvRequest != null) {
            output.append("\nLast attempted: ").append(
                    convertTimeInMillis(lastLoginProvRequest.provisioningResponseTime)).
                    append("; Response status code: ").append(
                    lastLoginProvRequest.httpResponseCode);
        }
        output.append("\n");
        return output.toString();
    }

    private static String convertTimeInMillis(final long timeInMillis) {
        Date d = new Date(timeInMillis);
        return DateFormat.getDateTimeInstance().format(d);
    }

    public static String getLastCallString(final IController controller) {
        StringBuilder output = new StringBuilder();
        output.append("\nLast Call info:\n");
        final List<CallLogDataObject> allCallLogs = controller
                .getLocalCommLogCtrl()
                .getEvents().getAllCallLogs();
        if (!allCallLogs.isEmpty()) {
            CallLogDataObject callLog = allCallLogs.get(0);
            output.append("Type: ").append(callStatusToString(callLog.getCallStatus())).append("\n");
            output.append("Time: ").append(convertTimeInMillis(callLog.getTime())).append("\n");
            output.append("Duration: ").append(callDurationToString(callLog.getDuration())).append
                    (" seconds\n");
        }
        output.append("\n");
        return output.toString();
    }

    public static String getCpuLoadString() {
        StringBuilder output = new StringBuilder();
        output.append("\nCPU load info:\n");
        output.append("Load average: ").append(executeShellCommand("cat /proc/loadavg"));
        output.append("CPU count: ").append(Utils.System.getCPUCount()).append("\n");
        output.append("Active threads:   ").append(Thread.activeCount()).append("\n");
        return output.toString();
    }

    public static String getMemoryInfoString(@NonNull final Context context) {
        StringBuilder output = new StringBuilder();
        output.append("\nMemory info:\n");
        output.append("VM heap size:  ")
                .append(getSizeInString(Runtime.getRuntime().totalMemory()))
                .append("\n");
        output.append("VM used heap:  ")
                .append(getSizeInString(Runtime.getRuntime().totalMemory() -
                        Runtime.getRuntime().freeMemory()))
                .append("\n");
        output.append("VM" + "free heap:  ")
                .append(getSizeInString(Runtime.getRuntime().freeMemory()))
                .append("\n");
        output.append("VM max heap:   ")
                .append(getSizeInString(Runtime.getRuntime().maxMemory()))
                .append("\n");

        output.append("Data storage total: ")
                .append(getSizeInString(Utils.System.getDataStorageTotal()))
                .append("\n");
        output.append("Data storage free:  ")
                .append(getSizeInString(Utils.System.getDataStorageFree()));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        output.append("\n");
        output.append("MemoryInfo - Available Memory:   ")
                .append(getSizeInString(mi.availMem))
                .append("\n");
        output.append("MemoryInfo - Low Memory:   ")
                .append(mi.lowMemory)
                .append("\n");
        output.append("MemoryInfo - Threshold:   ")
                .append(getSizeInString(mi.threshold))
                .append("\n");
        output.append("\n");
        output.append("ActivityManager.getMemoryClass() :   ")
                .append(activityManager.getMemoryClass())
                .append("MB");
        output.append("\n");
        output.append("ActivityManager.getNativeHeapAllocatedSize() :   ")
                .append(getSizeInString(android.os.Debug.getNativeHeapAllocatedSize()))
                .append("\n");
        output.append("ActivityManager.getNativeHeapFreeSize() :   ")
                .append(getSizeInString(android.os.Debug.getNativeHeapFreeSize()))
                .append("\n");
        output.append("android.os.Debug.getNativeHeapSize() :   ")
                .append(getSizeInString(android.os.Debug.getNativeHeapSize()))
                .append("\n");
        return output.toString();
    }

    /**
     * Returns memory information about all running processes.
     *
     * @param context
     * @return
     */
    public static String getMemoryDetailsInfoString(final Context context) {
        StringBuilder output = new StringBuilder();
        output.append("\nMemory Details Info:\n");
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        //get the info from the currently running processes
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        output.append(" MemoryInfo - Available Memory: ")
                .append(getSizeInString(memoryInfo.availMem))
                .append("\n");
        output.append(" MemoryInfo - Low Memory: ")
                .append(memoryInfo.lowMemory)
                .append("\n");
        output.append(" MemoryInfo - Threshold: ")
                .append(getSizeInString(memoryInfo.threshold))
                .append("\n");
        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                activityManager.getRunningAppProcesses();
        Map<Integer, String> pidMap = new TreeMap<>();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            pidMap.put(runningAppProcessInfo.pid, runningAppProcessInfo.processName);
        }
        Collection<Integer> keys = pidMap.keySet();
        for (int key : keys) {
            int pids[] = new int[1];
            pids[0] = key;
            android.os.Debug.MemoryInfo[] memoryInfoArray =
                    activityManager.getProcessMemoryInfo(pids);
            for (android.os.Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {
                output.append(
                        String.format("Meminfo for PID %d: %s\n", pids[0],
                                pidMap.get(pids[0])));
                output.append("   Total private dirty: ")
                        .append(getMemoryString(pidMemoryInfo.getTotalPrivateDirty()))
                        .append("\n");
                output.append("   Total PSS:           ")
                        .append(getMemoryString(pidMemoryInfo.getTotalPss()))
                        .append("\n");

                output.append("   Total shared dirty:  ")
                        .append(getMemoryString(pidMemoryInfo.getTotalSharedDirty()))
                        .append("\n")
                        .append("\n");
            }
        }
        output.append("\n");
        return output.toString();
    }

    private static String getMemoryString(final int memoryInKb) {
        return Integer.toString(memoryInKb / DIVISOR) + "." + Integer
                .toString((memoryInKb % 1000) / 10)
                + "MB";
    }

    private static String convertRssiToDBm(int rssi) {
        if ((rssi >= 0) && (rssi <= 31)) {
            return Integer.toString((rssi * 2) - 113) + " dBm";
        } else if (rssi == 99) {
            return "Signal strength could not be obtained";
        }
        return "Unknown value: " + Integer.toString(rssi);
    }

    @SuppressLint("DefaultLocale")
    public static String convertIpAddressToString(int ipAddress) {
        int octet1 = (ipAddress >> 0) & 0xff;
        int octet2 = (ipAddress >> 8) & 0xff;
        int octet3 = (ipAddress >> 16) & 0xff;
        int octet4 = (ipAddress >> 24) & 0xff;
        return String.format("%d.%d.%d.%d", octet1, octet2, octet3, octet4);
    }

    @SuppressLint("HardwareIds")
    public static String getNetworksInfoString(@NonNull final IController controller,
            @NonNull final Context context) {
        StringBuilder output = new StringBuilder();
        output.append("\nNetworks info:\n");
        WifiManager wifiManager = ConnectivityController.getWifiManager(context);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        final boolean isWifiConnected = isWifiConnected(context);
        output.append("\nWifi Information")
                .append("\n\tIP Address: ")
                .append(convertIpAddressToString(wifiInfo.getIpAddress()))
                .append("\n\tMAC Address: ").append(String.valueOf(wifiInfo.getMacAddress()))
                .append("\n\tNetwork ID: ").append(String.valueOf(wifiInfo.getNetworkId()))
                .append("\n\tRSSI: ").append(wifiInfo.getRssi())
                .append("\n\tLink Speed: ").append(String.valueOf(wifiInfo.getLinkSpeed()))
                .append("Mbps")
                .append("\n\tSSID: ").append(String.valueOf(wifiInfo.getSSID()))
                .append("\n\tBSSID: ").append(String.valueOf(wifiInfo.getBSSID()))
                .append("\n\tHidden SSID: ").append(String.valueOf(wifiInfo.getHiddenSSID()))
                .append("\n");
        final TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        final SignalStrength signalStrength = controller
                .getCallManagementCtrl().getEvents().getSignalStrength();
        final int gsmSignalStrength = signalStrength == null ?
                -1 :
                signalStrength.getGsmSignalStrength();
        final int networkType = telephonyManager.getNetworkType();
        final boolean isTelephonyUp = networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN;
        output.append("\nCell Information")
                .append("\n\tNetwork operator [MCC + MNC]: ")
                .append(telephonyManager.getNetworkOperator())
                .append("\n\ttype: ").append(getNetworkSubTypeReadable(networkType))
                .append("\n\tRSSI: ").append(convertRssiToDBm(gsmSignalStrength))
                .append("\n\tIP Address: ").append(
                isTelephonyUp && !isWifiConnected ?
                        ConnectivityController.getLocalIpAddress() : "n/a")
                .append("\n");
        return output.toString();
    }

    private static boolean isWifiConnected(@NonNull final Context context) {
        final ConnectivityManager connManager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
        return activeNetworkInfo != null &&
                activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI &&
                activeNetworkInfo.isConnected();
    }

    public static String listOfRunningProcessesString() {
        return "\nList of running processes:" + executeShellCommand("top -n 1") + "\n";
    }

    public static String callHistoryString(final IController controller) {
        StringBuilder output = new StringBuilder();
        output.append("\nHistory of calls:\n");
        output.append("--------------------------------------------------------------------------" +
                "------\n");
        output.append("Number\tAccount\tType\t\tDur.(s)\tTime\t\t\t\tName\n");
        output.append("--------------------------------------------------------------------------" +
                "------\n");
        final List<CallLogDataObject> allCallLogs = controller
                .getLocalCommLogCtrl().getEvents()
                .getAllCallLogs();
        for (CallLogDataObject callLog : allCallLogs) {
            output.append(callLog.getNumber()).append("\t").append(callLog.
                    getAccount()).append("\t")
                    .append(callStatusToString(callLog.getCallStatus()))
                    .append("\t")
                    .append(callDurationToString(callLog.getDuration()))
                    .append("\t")
                    .append(convertTimeInMillis(callLog.getTime()))
                    .append("\t")
                    .append("\t").append(callLog.getName())
                    .append("\n");
        }
        output.append("\n");
        return output.toString();
    }

    private static String callStatusToString(int callStatus) {
        String s;
        switch (callStatus) {
            case CommLogConstants.CALL_INCOMING:
                s = "Incoming";
                break;
            case CommLogConstants.CALL_OUTGOING:
                s = "Outgoing";
                break;
            case CommLogConstants.CALL_MISSED:
                s = "Missed  ";
                break;
            default:
                s = "Unknown ";
        }
        return s;
    }

    private static String callDurationToString(int durationSecs) {
        return durationSecs < 0 ? "n/a" : String.valueOf(durationSecs);
    }

    public static String listOfRecordedCallsString(@NonNull final Context context) {
        StringBuilder output = new StringBuilder();
        output.append("\nList of recorded calls:\n");
        final File[] recordingFiles = RecordingUtils.getRecordingFiles(context);
        if (recordingFiles == null || recordingFiles.length <= 0) {
            output.append("  no recorded calls").append("\n");
        } else {
            for (File recordingFile : recordingFiles) {
                output.append(recordingFile.getName()).append("\n");
            }
        }
        output.append("\n");
        return output.toString();
    }

    public static String getPlatformInfoString(@NonNull final Context context) {
        StringBuilder output = new StringBuilder();
        final String osVersion = Utils.getDevice(context).getFirmwareVersion();
        final int apiLevel = Build.VERSION.SDK_INT;
        output.append("\n")
                .append("Platform Info:")
                .append("\n")
                .append(String.format(Locale.getDefault(),
                        "Android OS version %s (API Level %d)", osVersion, apiLevel))
                .append("\n")
                .append("Device id: ").append(Utils.System.getHashedDeviceId(context))
                .append("\n")
                .append("Device model: ").append(Utils.getDevice(context).getDeviceModelVerbose())
                .append("\n");
        return output.toString();
    }

    public static String getAccountsFailedRegistrationsString(final IController controller) {
        StringBuilder output = new StringBuilder();
        output.append("\nFailed Registrations:\n");
        IAccountsCtrlActions accountCtrl = controller.getAccountsCtrl()
                .getEvents();
        List<Account> accountList = accountCtrl.getAccounts();
        output.append("-----------------------------\n");
        output.append("Name\tType\tCode\n");
        output.append("-----------------------------\n");
        for (Account account : accountList) {
            if (account.getRegistrationErrorCode() <= 0) {
                continue;
            }
            if (account.getRegistrationErrorCode() == CallManager.STATUS_CODE_OK) {
                continue;
            }
            output.append(account.getStr(EAccountSetting.Nickname)).append("\t").append(
                    account.getType().name()).append("\t").append(
                    account.getRegistrationErrorCode()).append("\n");
        }
        output.append("-----------------------------\n");
        output.append("\n");
        return output.toString();
    }

    /**
     * Reads file by provided filepath and sends its content in chunks to remote debugging server
     *
     * @param remoteDebugController remote debug controller instance
     * @param filePath              provided filepath
     * @throws RemoteDebugException with cause exception attached
     */
    public static void readFile(final IRemoteDebugCtrlActions remoteDebugController,
            final String filePath) throws RemoteDebugException {
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = Factories.getIOFactory().newFileInputStream(filePath);
            bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(MAX_MESSAGE_SIZE);
            String ls = System.getProperty("line.separator");
            int len = 0;
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.length() + len + ls.length() >= MAX_MESSAGE_SIZE) {
                    int breakeLine = MAX_MESSAGE_SIZE - len - ls.length();
                    sb.append(line.substring(0, breakeLine));
                    remoteDebugController.sendResponse(sb.toString());
                    sb = new StringBuilder(MAX_MESSAGE_SIZE);
                    len = 0;
                    line = line.substring(breakeLine, line.length());
                }
                len += line.length() + ls.length();
                sb.append(line);
                sb.append(ls);
            }
            if (sb.length() > 0) {
                remoteDebugController.sendResponse(sb.toString());
            }
        } catch (Exception e) {
            Log.w(TAG, "", e);
            throw new RemoteDebugException(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.w(TAG, "", e);
                }
            }
        }
    }

    /**
     * Checks for the version difference between bria application on device or remote/On Google
     * Play Store.The difference is obtained as string value.
     *
     * @param context
     * @return String value.
     */
    public static String checkBriaUpdate(Context context) {
        final String appId = context.getPackageName();
        String existingVersionName = "";
        final StringBuilder output = new StringBuilder();
        try {
            final PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            existingVersionName = info.versionName;
            Log.d("VersionActual", existingVersionName);
            output.append("You have ").append(appId).append(" with ").append(existingVersionName).
                    append(" version.\n");
        } catch (PackageManager.NameNotFoundException e) {
            final String message = "Existing version information is not available.\n";
            Log.d(TAG, message);
            return message;

        }
        String data = getHtml("https://play.google.com/store/apps/details?id=" + appId);
        Log.d("URl", "https://play.google.com/store/apps/details?id=" + appId);
        Pattern pattern = Pattern.compile("softwareVersion\">[^<]*</dd");
        Matcher matcher = pattern.matcher(data);
        if (matcher.find()) {
            String marketVersionName = matcher.group(0).substring(matcher.group(0).
                    indexOf(">") + 1, matcher.group(0).indexOf("<"));
            Log.d("VersionAvailble", marketVersionName);
            if (marketVersionName.equals(existingVersionName)) {
                output.append("Bria is up to date.\n");
            } else {
                output.append(marketVersionName).append(" version is availble.\n");
            }

        } else {
            final String message = "Market version information is not available.\n";
            Log.d(TAG, message);
            output.append(message);
        }
        return output.toString();
    }

    private static String getHtml(String url) {
        String data = "";
        try {
            URL url1 = new URL(url);
            URLConnection conn = url1.openConnection();
            conn.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0; H010818)");
            BufferedReader ws = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String strLine;
            while ((strLine = ws.readLine()) != null) {
                data += strLine;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to fetch HTML", e);
        }
        return data;
    }
}
