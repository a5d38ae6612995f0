/*
 * Tracks the device's data connection and hands connection changes on to observers of this
 * controller. It listens to a ConnectivityController and to the settings controller, and keeps the
 * current connection type: Wi-Fi, high- or low-speed cell, none, or Initial before any event.
 * Connect, disconnect and connection-lost events go to its own observers, and each is followed by
 * an analytics report of getConnectionStatus(). The callbacks rely on onStartCtrl having run
 * first, since it wires the settings, accounts and connectivity controllers. It also scans the up,
 * non-loopback network interfaces to pick a direct IPv4, an IPv6 and a VPN interface for callers.
 */
package com.lanvino.common.controller.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.analytics.BIAnalytics;
import com.lanvino.common.connectivity.ConnectivityController;
import com.lanvino.common.connectivity.IConnectivityController;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.connectivity.IConnectivityEvents;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.common.util.https.BriaSslCertValidationManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Network controller - subject for network connection and settings
 * changes and also follows network connection status
 */
public class NetworkController extends RCtrlBase<INetworkCtrlObserver, INetworkCtrlEvents> implements INetworkCtrlEvents,
        IConnectivityCtrlObserver, ISettingsObserver {

    private static final String TAG = NetworkController.class.getSimpleName();

    /**
     * Handler on the main looper; onDestroyCtrl clears any callbacks and messages queued on it.
     */
    private Handler mNetworkHandler;

    /**
     * Created in onStartCtrl and null before it, which is why getConnectionStatus checks it for
     * null.
     */
    private ConnectivityController mConnCtrl;
    private ISettingsCtrlActions mSettingsCtrl;
    /**
     * Initial means no connectivity event has been handled yet; the disconnect paths and
     * getConnectionStatus treat Initial differently from None.
     */
    private INetworkCtrlObserver.EConnType mCurrConnType = INetworkCtrlObserver.EConnType.Initial;

    /**
     * Updated only on the cell branch of onDataConnected, so it keeps the last cell type seen
     * while on Wi-Fi.
     */
    private IConnectivityEvents.ECellType mCurrCellType = IConnectivityEvents.ECellType.eNone;
    /**
     * Starts powered off; isCellServiceReady reports true only once a service change sets
     * eAvailable.
     */
    private EServiceState mServcieState = EServiceState.ePowOff;
    /**
     * Cached copy of the Allow3gCall setting, used by onSettingsChanged to tell a real toggle from
     * a repeated notification.
     */
    private boolean mAllow3gCall;
    private IAccountsCtrlActions mAccountCtrl;
    /**
     * Settings passed to the settings controller when this controller attaches itself as an
     * observer in onStartCtrl.
     */
    private final Set<ESetting> mObservedSettings = EnumSet.of(
            ESetting.Allow3gCall
            , ESetting.WifiLock
            , ESetting.ProvisioningIgnoreTlsCertVerify
            , ESetting.VerifyHttpsCert
            , ESetting.FeatureGenband
    );

    /**
     * First non-VPN interface with an IPv4 address found by the last scan, or null.
     */
    private NetworkInterfaceInfo mDirectConnNetworkInterface;
    /**
     * VPN-named interface from the last scan; if several match, the last one enumerated wins.
     */
    private NetworkInterfaceInfo mVpnNetworkInterface;
    /**
     * First non-VPN interface with an IPv6 address found by the last scan, or null.
     */
    private NetworkInterfaceInfo mIpv6NetworkInterface;
    /**
     * Interfaces that filled the direct or IPv6 slot in the last scan; it is cleared and rebuilt
     * on every scan.
     */
    private List<NetworkInterfaceInfo> mNetworkInterfaces;

    /**
     * Snapshot of one interface, filled field by field in updateNetworkInterfaces; the
     * package-private fields are not updated after that.
     */
    public static class NetworkInterfaceInfo {
        String name;            // android name i.e. "wlan0"
        String displayName;     // android human readable name of interface
        List<String> ipAddresses = new ArrayList<>();    // logical IP addresses that are associated with interface
        boolean isVirtual;      // true if virtual
        boolean isP2P;          // true if point to point connection i.e. VPN
        String toString;        // android toString() i.e. "name: wlan0 (Wi-Fi) index: 2 addresses:..."
        List<String> subInterfaces = new ArrayList<>(); // subinterfaces if any
        /**
         * Null for a top-level interface.
         */
        String parentInterface;
        /**
         * Set when at least one of the interface's kept addresses belongs to that family; both can
         * be true.
         */
        boolean isIpv4;
        boolean isIpv6;

        @Override
        public String toString() {
            return toString;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the first stored address that Validator accepts, in enumeration order, or an
         * empty string if none pass; stored addresses are uppercased and have no scope suffix.
         */
        public String getIp() {
            for (String ip : ipAddresses) {
                if (Validator.isValidIpAddress(ip)) {
                    return ip;
                }
            }
            return "";
        }

        /**
         * Same search as getIp, but uses the IPv6 check; an interface with only IPv4 addresses
         * yields an empty string.
         */
        public String getIpv6() {
            for (String ip : ipAddresses) {
                if (Validator.isValidIpv6Address(ip)) {
                    return ip;
                }
            }
            return "";
        }
    }

    /**
     * Only sets up the handler and the empty interface list; the controllers and observers are
     * wired in onStartCtrl.
     */
    public NetworkController(@NonNull Context context) {
        super(context);
        mNetworkHandler = new Handler(Looper.getMainLooper());
        mNetworkInterfaces = new ArrayList<>();
    }


    @Override
    public void onStartCtrl(IController aIController) {
        super.onStartCtrl(aIController);

        // Both controllers must be set before the steps below: the ConnectivityController takes
        // the settings controller, and setSSLCertificationValidation reads both.
        mSettingsCtrl = aIController.getSettingsCtrl().getEvents();
        mAccountCtrl = aIController.getAccountsCtrl().getEvents();

        mSettingsCtrl.attachObserver(this, mObservedSettings);

        // Created and observed here, but connectivity monitoring starts only in
        // onStackManagerInitialized.
        mConnCtrl = new ConnectivityController(getContext(), mSettingsCtrl);
        mConnCtrl.getObservable().attachObserver(this);

        // Seeds the cache that onSettingsChanged compares against.
        mAllow3gCall = mSettingsCtrl.getBool(ESetting.Allow3gCall);

        if (mSettingsCtrl.getBool(ESetting.WifiLock)) {
            Log.d(TAG, "WifiLock on");
            NetworkHelper.wifiLockAcquire(getContext());
        } else {
            Log.d(TAG, "WifiLock off");
        }

        setSSLCertificationValidation();

        // Initial scan, so getVpnNetworkInterface(false) has data before any caller asks for a
        // refresh.
        updateNetworkInterfaces();
    }

    @Override
    public void onStackManagerInitialized(@NonNull SipStackManager aSipStackManager) {
        super.onStackManagerInitialized(aSipStackManager);
        // Uses the mConnCtrl built in onStartCtrl, so this relies on that having run first.
        mConnCtrl.start(getContext());
    }

    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();
        Log.d(TAG, "shutdown()");
        // Any Throwable is logged rather than thrown, but the steps after the failing one are
        // skipped.
        try {
            mNetworkHandler.removeCallbacksAndMessages(null);
            mConnCtrl.close();
            mConnCtrl.getObservable().detachObserver(this);

            // Redundantly call releaseWifiLock again on shutdown
            NetworkHelper.wifiLockRelease(getContext());

            mSettingsCtrl.detachObserver(this);
            mSettingsCtrl = null;
        } catch (Throwable t) {
            Log.e(TAG, "Shutdown exception " + t.getMessage());
        }
    }

    /*
     * @see com.lanvino.common.connectivity.IConnectivityCtrlObserver#onCellModeChanged(boolean)
     */
    @Override
    public void onCellModeChanged(boolean bEnabled) {
        // Changes no state; it only reports the current status to analytics.
        reportStateToAnalytics(getConnectionStatus());
    }

    @Override
    public void onDataConnected(
            EDataConType aDataConType,
            IConnectivityEvents.ECellType aCellType,
            boolean simultaneousData) {

        mAccountCtrl.updateBatterySaverStatus();
        Log.d(TAG, "OnDataConnected called with following parameters. conType " + aDataConType.toString() + " cellType " + aCellType.toString() + (simultaneousData ? " simultan" : " non simultan."));
        // Wi-Fi and cell set a new type and notify connect; any other connection type is handled
        // as a disconnect.
        if(aDataConType == EDataConType.eWiFi) {
            mCurrConnType = INetworkCtrlObserver.EConnType.Wifi;
            NetworkHelper.wifiLockAcquire(getContext());
            fireOnDataConnected(mCurrConnType);
        }else if (aDataConType == EDataConType.eCell) {
            // Always replaced by the switch below: for example e4G gives CellHighSpeed, while any
            // type not listed, such as eNone, gives CellLowSpeed.
            mCurrConnType = INetworkCtrlObserver.EConnType.CellUnknown;
            NetworkHelper.wifiLockRelease(getContext());
            mCurrCellType = aCellType;

            switch (aCellType) {
                case e3G:
                case e3_5G:
                case e4G:
                case eEvDoA:
                case eEvDo0:
                    mCurrConnType = INetworkCtrlObserver.EConnType.CellHighSpeed;
                    break;
                default:
                    mCurrConnType = INetworkCtrlObserver.EConnType.CellLowSpeed;
                    break;
            }

            fireOnDataConnected(mCurrConnType);
        } else {
            // Notify current connection lost/Android connection change
            if(mCurrConnType != INetworkCtrlObserver.EConnType.Initial &&
                    mCurrConnType != INetworkCtrlObserver.EConnType.None ) {

                // There are cases when we get disconnected event because of connectivity change,
                //  but there is another network we can connect too.
                if(!isConnected())
                    fireOnConnectionLost(mCurrConnType.getName(getContext()));
            }

            // Connection lost was reported above only if a real type was recorded and Android
            // shows no active or connecting network; the reset and the disconnect notice happen in
            // every case.
            mCurrConnType = INetworkCtrlObserver.EConnType.None;
            NetworkHelper.wifiLockRelease(getContext());
            fireOnDataDisconnected();
        }
    }

    /**
     * Only logs and reports to analytics; unlike the three-argument overload, it does not change
     * mCurrConnType or notify observers.
     */
    @Override
    public void onDataConnected(
            EDataConType aDataConType,
            boolean simultaneousData) {
        Log.d(TAG, "OnDataConnected called with two parameters. conType " + (simultaneousData ? " simultan" : " non simultan."));
        reportStateToAnalytics(getConnectionStatus());
    }

    /**
     * Same handling as the fallback branch of the three-argument onDataConnected.
     */
    @Override
    public void onDataDisconnected_() {
        Log.d(TAG, "onDataDisconnected called!");

        // Notify current connection lost
        if(mCurrConnType != INetworkCtrlObserver.EConnType.Initial &&
                mCurrConnType != INetworkCtrlObserver.EConnType.None ) {

            // There are cases when we get disconnected event because of connectivity change,
            //  but there is another network we can connect too.
            if(!isConnected())
                fireOnConnectionLost(mCurrConnType.getName(getContext()));
        }

        // Resetting to None means a second disconnect in a row skips the connection-lost check:
        // after Wifi→None, a repeat sees None and fires only onDataDisconnected.
        mCurrConnType = INetworkCtrlObserver.EConnType.None;

        NetworkHelper.wifiLockRelease(getContext());
        fireOnDataDisconnected();
    }

    /**
     * Asks ConnectivityManager for the active network; a missing network or any exception gives
     * false, and a network still connecting counts as connected.
     */
    private boolean isConnected() {
        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager connectionManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            networkInfo = connectionManager.getActiveNetworkInfo();
        }catch (Exception e){
            Log.d(TAG, "Unexpected e2 = " + e);
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onDataSuspended(boolean bIsSuspended) {
        // The suspended flag is not read; only the analytics report results.
        Log.d(TAG, "onDataSuspended()");
        reportStateToAnalytics(getConnectionStatus());
    }

    @Override
    public void onServiceStatusChanged(EServiceState aServiceStatus) {
        // Stored for isCellServiceReady; battery-saver status is refreshed on every change.
        mServcieState = aServiceStatus;
        mAccountCtrl.updateBatterySaverStatus();
        reportStateToAnalytics(getConnectionStatus());
    }

    @Override
    public INetworkCtrlEvents getEvents() {
        return this;
    }

    /**
     * Null sends only connection_fail; a state sends connection_established, connection_changed
     * with the enum name, and a BI report.
     */
    private void reportStateToAnalytics(@Nullable INetworkCtrlObserver.EConnType aState) {
        if(aState == null){
             Analytics.send("connection_fail");
        }else{
             Analytics.send("connection_established");
             Analytics.send("connection_changed", "state", aState.name());
             BIAnalytics.get().reportConnectionState(aState);

        }
    }

    /**
     * The fire helpers notify observers first and then report the status as read after the
     * notification.
     */
    private void fireOnDataConnected(final INetworkCtrlObserver.EConnType conType) {
        notifyObserver(observer -> observer.onDataConnected(conType));
        reportStateToAnalytics(getConnectionStatus());
    }

    private void fireOnDataDisconnected() {
        notifyObserver(INetworkCtrlObserver::onDataDisconnected);
        reportStateToAnalytics(getConnectionStatus());
    }

    private void fireOnConnectionLost(final String conType) {
        notifyObserver(observer -> observer.onConnectionLost(conType));
        reportStateToAnalytics(getConnectionStatus());
    }

    /*
     * @see com.lanvino.common.controller.network.INetworkCtrlEvents#getConnectionStatus()
     */
    @Override
    public INetworkCtrlObserver.EConnType getConnectionStatus() {
        // When no event has been handled yet, the connectivity controller is asked directly, and
        // only Wi-Fi is promoted: Initial plus eWiFi returns Wifi, while any other answer returns
        // Initial; mCurrConnType itself is left unchanged.
        INetworkCtrlObserver.EConnType conStatus = mCurrConnType;
        if (mCurrConnType == INetworkCtrlObserver.EConnType.Initial && mConnCtrl != null) {
            Log.d(TAG, "Connection type is Initial. Double check");
            EDataConType eDataConType = mConnCtrl.getConnectionType();
            Log.d(TAG, "eDataConType is " + eDataConType);
            if (eDataConType == EDataConType.eWiFi) {
                conStatus = INetworkCtrlObserver.EConnType.Wifi;
            }
        }
        return conStatus;
    }


    /*
     * @see com.lanvino.common.controller.network.INetworkCtrlEvents#getConnectivityCtrl()
     */
    @Override
    public IConnectivityController getConnectivityCtrl() {
        // Null before onStartCtrl.
        return mConnCtrl;
    }

    @Override
    public void onSettingsChanged(Set<ESetting> aChangedSettings) {
        if (aChangedSettings.contains(ESetting.Allow3gCall)) {
            boolean b = mSettingsCtrl.getBool(ESetting.Allow3gCall);
            // A real toggle is re-announced only when not on Wi-Fi: on CellHighSpeed, turning
            // Allow3gCall off fires onDataDisconnected and turning it on fires
            // onDataConnected(CellHighSpeed), while mCurrConnType stays as it was.
            if (mAllow3gCall != b && mCurrConnType != INetworkCtrlObserver.EConnType.Wifi) {
                if (b) {
                    fireOnDataConnected(mCurrConnType);
                } else {
                    fireOnDataDisconnected();
                }
            }
            // The cache is updated even when nothing was fired, such as while on Wi-Fi.
            mAllow3gCall = b;
        }

        if (aChangedSettings.contains(ESetting.WifiLock)) {
            if (mSettingsCtrl.getBool(ESetting.WifiLock)) {
                NetworkHelper.wifiLockAcquire(getContext());
            } else {
                NetworkHelper.wifiLockRelease(getContext());
            }
        }

        // Reapplied after every settings change, whichever settings changed.
        setSSLCertificationValidation();
    }

    @Override
    public void onOwnerChanged() {
    }

    @Override
    public boolean isCellServiceReady() {
        // True only in the eAvailable state; any other state logs a warning and returns false.
        boolean res = true;

        if (!mServcieState.equals(EServiceState.eAvailable)) {
            res = false;
            Log.w(TAG, "Service is in " + mServcieState);
        }
        return res;
    }

    private void setSSLCertificationValidation() {
        Log.i(TAG, "Setting SSL certification validation.");

        // The TLS flag is passed through as is, while the HTTPS flag is the inverse of
        // VerifyHttpsCert.
        BriaSslCertValidationManager.setIgnoreTlsCertVerify(mSettingsCtrl.getBool(ESetting.ProvisioningIgnoreTlsCertVerify));
        BriaSslCertValidationManager.setIgnoreHttpsCert(!mSettingsCtrl.getBool(ESetting.VerifyHttpsCert));

        // The per-account SOPI and WAM flags are set only if the primary account is registered;
        // otherwise the validation manager keeps whatever values it had.
        if (mSettingsCtrl.getBool(ESetting.FeatureGenband)) {
            Account primAcc = mAccountCtrl.getPrimaryAccount();

            if (primAcc != null && primAcc.getAccountStatus().equals(EAccountStatus.Registered)) {
                BriaSslCertValidationManager
                        .setIgnoreSopiCertVerify(primAcc
                                .getBool(EAccountSetting.GenbandAccIgnoreSopiCertVerify));

                BriaSslCertValidationManager
                        .setIgnoreWamCertVerify(primAcc
                                .getBool(EAccountSetting.GenbandAccIgnoreWamCertVerify));
            }
        }
    }

    /**
     * Clears the previous results, then fills the three slots and the list from the interfaces
     * that are currently up; the getters read these fields afterwards.
     */
    private void updateNetworkInterfaces() {
        Log.d(TAG, "updateNetworkInterfaces start");
        mNetworkInterfaces.clear();
        mDirectConnNetworkInterface = null;
        mVpnNetworkInterface = null;
        mIpv6NetworkInterface = null;
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                // Loopback and down interfaces are skipped entirely, so they can never fill a
                // slot.
                if (ni.isLoopback() || !ni.isUp()) {
                    continue;
                }

                NetworkInterfaceInfo niinfo = new NetworkInterfaceInfo();
                niinfo.name = ni.getName();
                niinfo.displayName = ni.getDisplayName();
                List<InetAddress> addrs = Collections.list(ni.getInetAddresses());
                for (InetAddress addr : addrs) {
                    // Only non-loopback IPv4 and IPv6 addresses are kept.
                    if (addr.isLoopbackAddress() || !((addr instanceof Inet4Address) || (addr instanceof Inet6Address))) {
                        continue;
                    }

                    // Uppercased and cut at the scope marker, so "fe80::1%wlan0" is stored as
                    // "FE80::1".
                    String sAddr = addr.getHostAddress().toUpperCase();

                    // Strip the scope id suffix, if any
                    if (sAddr.contains("%")) {
                        int index = sAddr.indexOf("%");
                        if (index != -1) {
                            sAddr = sAddr.substring(0, index);
                        }
                    }
                    niinfo.ipAddresses.add(sAddr);
                    if (addr instanceof Inet6Address) {
                        niinfo.isIpv6 = true;
                    } else {
                        niinfo.isIpv4 = true;
                    }
                }
                if (ni.getParent() != null) {
                    niinfo.parentInterface = ni.getParent().getName();
                }
                List<NetworkInterface> subInterfaces = Collections.list(ni.getSubInterfaces());
                for (NetworkInterface subni : subInterfaces) {
                    niinfo.subInterfaces.add(subni.getName());
                }
                niinfo.isVirtual = ni.isVirtual();
                niinfo.isP2P = ni.isPointToPoint();
                niinfo.toString = ni.toString();
                // An interface goes into mNetworkInterfaces only if it fills the direct or IPv6
                // slot.
                boolean add = false;
                // An interface left with no addresses is neither selected nor listed.
                if (!niinfo.ipAddresses.isEmpty()) {
                    String protocol = niinfo.getName().substring(0, 3);
                    if (protocol.equals("ppp") ||  // Generic name for PPP or VPN
                            protocol.equals("tun") ||  // OpenVPN
                            protocol.equals("tap") ||  // OpenVPN
                            protocol.equals("l2t") ||  // Android IVPN
                            protocol.equals("ips")
                            ) {
                        // A name beginning with a VPN prefix fills the VPN slot and is never
                        // listed or used as a direct or IPv6 interface.
                        mVpnNetworkInterface = niinfo;
                        add = false;
                    } else {
                        // The first IPv6 interface and the first IPv4 interface each fill a slot,
                        // and a dual-stack interface can fill both; a later IPv4-only interface
                        // found after the direct slot is taken is dropped.
                        if (niinfo.isIpv6 && mIpv6NetworkInterface == null) {
                            mIpv6NetworkInterface = niinfo;
                            add = true;
                        }

                        if (niinfo.isIpv4) {
                            if (mDirectConnNetworkInterface == null) {
                                mDirectConnNetworkInterface = niinfo;

                                add = true;
                            }
                        }
                    }
                }
                if(add) {
                    mNetworkInterfaces.add(niinfo);
                }
            }
        } catch (SocketException ex) {
            // A SocketException ends the scan, and the fields keep only what was found before it.
            Log.e(TAG, ex.toString());
        }

        Log.d(TAG, "updateNetworkInterfaces finish");
    }

    @Override
    public NetworkInterfaceInfo getVpnNetworkInterface(boolean refresh) {
        // Without refresh, this returns the result of the last scan, which may be null.
        if (refresh) {
            updateNetworkInterfaces();
        }
        return mVpnNetworkInterface;
    }

    @Override
    public NetworkInterfaceInfo getIpv6NetworkInterface() {
        // Always rescans, which also resets the VPN and direct-interface results as a side effect.
        updateNetworkInterfaces();
        return mIpv6NetworkInterface;
    }
}
