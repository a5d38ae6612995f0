/*
 * Keeps one registration statechart per account id, creates SIP or XMPP statecharts in
 * getStatechart on first use, and passes login, logout, enable, disable and handler calls through
 * to them. newAccountSdk and newXmppAccountSdk build the SDK account from the account's mapped
 * settings, set network restrictions, attach the statechart's handler and store the SDK account
 * back in the statechart. removeAccountSdk detaches that account, shuts the statechart down and
 * drops it from the map. On login, the SDK account's current settings are compared with freshly
 * mapped ones; if they differ, the old SDK account is disabled and removed and a new statechart is
 * built before login runs with the current connection status. Statechart status changes come back
 * through onRegStatusChanged and go on to the observer given at construction.
 */
package com.lanvino.common.controller.accounts.registration;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.connectivity.IConnectivityCtrlObserver;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.accounts.IAccountsFilter;
import com.lanvino.common.controller.accounts.IAccountsProvider;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.network.NetworkController;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.ENetworkInterfaceType;
import com.lanvino.common.sdkwrapper.TypeMapping;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.statecharts.StatechartException;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipAccountApi;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.XmppAccount;
import com.rendator.sdk.XmppApiRoster;
import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Xmpp;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

/**
 * Consolidates work with the per-account RegStatechart instances.
 */
public class RegManager implements IRegStatusObserver {

    private static final String LOG_TAG = RegManager.class.getSimpleName();

    // Pass-thru interfaces / data
    private WeakReference<Context> mContextRef;
    private IRegStatusObserver mObserver;
    /**
     * Keyed by Account.getId(), with at most one statechart per id. Entries are added by
     * getStatechart and removed one account at a time by removeAccountSdk.
     */
    private HashMap<Integer, RegStatechartBase> mRegStatecharts;
    private IAccountsProvider mAccountsProvider;
    private ISettings<ESetting> mSettings;
    private final SipPhoneAndroid mSipPhoneAndroid;
    /**
     * The constructor replaces both initial texts with localized strings, or with empty strings
     * when no context is given. Both are handed to each new SipRegStatechart.
     */
    private String mMessageRestrictedNetwork = "Restricted Network : RegManager.java";
    private String mMessageNoNetwork = "No Network : RegManager.java";
    
    /**
     * Stores the collaborators only; no statechart or SDK account exists until an account is first
     * looked up.
     */
    public RegManager(Context androidContext, SipPhoneAndroid sdk, IAccountsProvider accountsProvider, ISettings<ESetting> settings,
                        IRegStatusObserver observer) {
        mRegStatecharts = new HashMap<Integer, RegStatechartBase>();
        mContextRef = new WeakReference<Context>(androidContext);
        mSettings = settings;
        mAccountsProvider = accountsProvider;
        mObserver = observer;
        mSipPhoneAndroid = sdk;
        mMessageRestrictedNetwork = androidContext == null ? "" : androidContext.getString(R.string.tCellDataConnectionIsNotEnabled);
        mMessageNoNetwork = androidContext == null ? "" : androidContext.getString(R.string.tNoDataNetworkAvailable);
    }

    @NonNull
    private SipPhoneAndroid getSdk() {
        return mSipPhoneAndroid;
    }

   
    /**
     * Gets or creates the account's statechart. For SIP and XMPP accounts that already hold an SDK
     * account, it checks whether the live settings still match a fresh mapping; if not, the old
     * SDK account and its statechart are thrown away and getStatechart builds a new one. Login
     * then runs with the network controller's connection status, and its result is returned.
     */
    public boolean loginAccount(Account account) {
    	Log.d(LOG_TAG, "login");
    	RegStatechartBase statechart = getStatechart(account);
        if(statechart != null)
        {
        	if(account.getType() == EAccountType.Sip)
        	{	
                Log.d(LOG_TAG, "logging in SIP");
                SipRegStatechart sipStateChart = (SipRegStatechart)statechart;
                SipAccount sdkAccount = sipStateChart.getSdkAccount();
                if(sdkAccount != null)
                {
                	if(haveSipSettingsChanged(account, sdkAccount))
        			{    				
        				Log.d(LOG_TAG, "Setting have changed, deleting old statechart");
        				
        				// Disable has to come before remove. removeAccountSdk deletes the map
        				// entry, and after that disableAccountSdk would act on a newly created
        				// statechart that has no SDK account.
        				disableAccountSdk(account);
        				removeAccountSdk(account);
        				// The id is no longer in the map, so this lookup constructs and caches a
        				// new statechart.
        				statechart = getStatechart(account); //create a new sipStateChart
        			}
                }                                                     
        	}
        	else if(account.getType() == EAccountType.Xmpp)
        	{
                Log.d(LOG_TAG, "logging in XMPP");
                XmppRegStatechart xmppStateChart = (XmppRegStatechart)statechart;
                XmppAccount sdkAccount = xmppStateChart.getSdkAccount();
                
                if(sdkAccount == null)
                	Log.d(LOG_TAG, "SDK acc is null");
                
                if(sdkAccount != null)
                {
                	if(haveXmppSettingsChanged(account, sdkAccount))
                	{
        				Log.d(LOG_TAG, "Setting have changed, deleting old statechart");
        				
        				disableAccountSdk(account);
        				removeAccountSdk(account);
        				statechart = getStatechart(account); //create a new xmppStateChart
                	}
                }
                
        	}
        }
        // The connection status is read from the shared network controller at the moment of the
        // call.
        boolean ret = statechart.login(Controllers.get().network.getConnectionStatus());
        if(ret)
        	Log.d(LOG_TAG, "login success");
        else
        	Log.d(LOG_TAG, "login failure");
        return ret;
    }
    
    /**
     * Returns early for accounts that are already Unregistered, so no statechart is created just
     * to log out. Otherwise the statechart, created if absent, performs the logout.
     */
    public void logoutAccount(Account account) {
    	Log.d(LOG_TAG, "logout");
    	if( account.getAccountStatus() == EAccountStatus.Unregistered )
    	{
    		return;
    	}
    	
    	RegStatechartBase statechart = getStatechart(account);
    	statechart.logout();
    }
    
    /**
     * Only accounts that pass the ENABLED filter are logged in. Each one goes through
     * loginAccount, so changed settings are picked up here as well.
     */
    public void loginAllEnabledAccounts() {
        List<Account> enabledAccounts = mAccountsProvider.getAccounts(IAccountsFilter.ENABLED);
        for(Account account : enabledAccounts) {
            loginAccount(account);
        }
    }
    
    /**
     * Logs out every statechart currently in the map. Unlike logoutAccount, it skips the
     * Unregistered check and creates nothing, so accounts with no statechart are left alone.
     */
    public void logoutAllAcounts() {
        Collection<RegStatechartBase> allStatecharts = mRegStatecharts.values();
        for(RegStatechartBase statechart : allStatecharts) {
            statechart.logout();
        }
    }

    public ISettings<ESetting> getSettings() {
        return mSettings;
    }

    /**
     * True only when some VPN-like interface has a non-loopback address and the account's
     * preferred interface type is not Default. Example: a tun0 interface with an address, but
     * preference Default, gives false.
     */
    boolean isVpnActive(Account account) {
        ENetworkInterfaceType nit = (ENetworkInterfaceType) account.getEnum(EAccountSetting.PreferredNetworkInterfaceType, ENetworkInterfaceType.class);
        return !TextUtils.isEmpty(getVpnLocalIp()) && nit != ENetworkInterfaceType.Default;
    }

    /**
     * Creates and configures the SIP SDK account. The IPv6 address is included in the mapped
     * settings only while Wi-Fi is connected. Network restriction 2 is set from the two
     * mobile-data flags, then the statechart's handler is attached and conversation defaults are
     * set. Default and per-transport settings are configured and applied, and finally the account
     * is stored in the statechart.
     */
    public SipAccount newAccountSdk(Account account) {
    	Log.d(LOG_TAG, "123qwe newAccountSdk");

        NetworkController.NetworkInterfaceInfo v6Interface = Controllers.get().network.getIpv6NetworkInterface();
        String v6Address = null;
        if (null != v6Interface)
            v6Address = v6Interface.getIpv6();

        com.rendator.sdk.pb.Account.AccountSettings settings = TypeMapping.mapAccountSettings(mContextRef.get(), account, getSettings(), true, isVpnActive(account),
        		AndroidUtils.isWifiConnected(mContextRef.get())? v6Address : null, null, null);

        SipAccount sdkAccount = SipAccountApi.get(getSdk()).newAccount(settings);        

        // Removing restriction 2 first makes the outcome depend only on the flags below. It is
        // added back when either the global Allow3gCall setting or the account's own flag is
        // false. Example: global true and account false gives a restricted account.
        sdkAccount.removeRestrictedNetwork(2); // first remove it
        
        final boolean bAllowMobileDataUsage = getSettings().getBool(ESetting.Allow3gCall);
        final boolean bAllowMobileDataUsageForAccount = account.getAllow3gCallAcc(mContextRef.get());        
        
        if  (!bAllowMobileDataUsage || !bAllowMobileDataUsageForAccount) 
            {
        	sdkAccount.addRestrictedNetwork(2); 
        	}

        // The cast expects a SIP account. If no statechart exists yet, getStatechart creates one
        // here.
        SipRegStatechart statechart = (SipRegStatechart) getStatechart(account);
        Log.d(LOG_TAG, "statechart = " + statechart);
        sdkAccount.addHandler(statechart.getSipAccountHandler());

        Conversation.ConversationSettings convSettings = TypeMapping.mapConversationSettings(account, getSettings(), true, isVpnActive(account));
        SipConversationApi.get(sdkAccount).setDefaultSettings(convSettings);
        
        // set default account settings first
        sdkAccount.configureDefaultAccountSettings(settings);
        // configure settings for each transport
        sdkAccount.configureTransportAccountSettings(settings, 1);
        // Transport 1 was configured from the first mapping, which carries the Wi-Fi-only IPv6
        // address. Transport 2 gets a second mapping, built with the flag set to false and no IPv6
        // address.
        settings = TypeMapping.mapAccountSettings(mContextRef.get(), account, getSettings(), false, isVpnActive(account), null, null, null);
        sdkAccount.configureTransportAccountSettings(settings, 2);        
                
        // Settings are applied only after the default and both transport configurations are in
        // place.
        sdkAccount.applySettings();
        // Storing the account lets enable, disable, handler changes, removal and the settings
        // check in loginAccount reach it later.
        statechart.setSdkAccount(sdkAccount);

        return sdkAccount;
    }
    
    /**
     * Builds the XMPP SDK account from settings mapped with the current Wi-Fi state and sets
     * network restriction 2. It then attaches the statechart's XMPP handler, applies settings and
     * stores the account in the statechart. Last, it creates the roster using the account's
     * nickname.
     */
    public XmppAccount newXmppAccountSdk(Account account)
    {
    	XmppRegStatechart statechart = (XmppRegStatechart) getStatechart(account);

        // Map settings to xmpp-sdk's settings class and create Xmpp-sdk account
        Xmpp.XmppAccountSettings settings = TypeMapping.mapXmppAccountSettings(account, AndroidUtils.isWifiConnected(mContextRef.get()));

        XmppAccount xmppAct = XmppAccount.create(getSdk(), settings);
        
        IConnectivityCtrlObserver.EDataConType eDataConType = Controllers.get().network.getConnectivityCtrl().getConnectionType();
        final boolean bAllow3gCalls = getSettings().getBool(ESetting.Allow3gCall);
        final boolean bAllow3gCallsAcc = account.getAllow3gCallAcc(mContextRef.get());        
        final boolean bAllowVoipCallAcc = account.getAllowVoipCallAcc(mContextRef.get());
                
        Log.d(LOG_TAG, "eDataConType: " + eDataConType +  " bAllow3gCalls: " + bAllow3gCalls + 
        			   " bAllow3gCallsAcc: " + bAllow3gCallsAcc + " allowVoipCallAcc: " + bAllowVoipCallAcc + " handle = " + xmppAct.handle());
        
		// Restriction 2 is cleared first and set again unless all three flags are true: global
		// Allow3gCall, the account's 3G flag and its VoIP flag. Unlike the SIP path, the VoIP flag
		// also counts here. Example: everything true except VoIP gives a restricted account.
		xmppAct.setNetworkRestriction(2,false);
		
        if (!(bAllow3gCalls && bAllow3gCallsAcc && bAllowVoipCallAcc))
        	xmppAct.setNetworkRestriction(2,true);

        xmppAct.addHandler(statechart.getXmppAccountHandler());

        xmppAct.ApplySettings();        
        statechart.setSdkAccount(xmppAct);

        ImpsUtils.createXmppRoster(account.getStr(EAccountSetting.Nickname), XmppApiRoster.get(xmppAct));
        return xmppAct;
    }
    
    /**
     * Reads the map directly, so no statechart is created here. For SIP it detaches the handler,
     * removes the account from the SDK and clears the statechart's reference. For XMPP it detaches
     * the handler and clears the reference. In both cases the statechart is then shut down and its
     * entry removed, so the next getStatechart builds a fresh one.
     */
    public void removeAccountSdk(Account account) {
        Log.d(LOG_TAG, "123qwe removeAccountSdk");

        RegStatechartBase statechart = mRegStatecharts.get(account.getId());   
        if( account.getType() == EAccountType.Sip )
        {
        SipRegStatechart sipStatechart = (SipRegStatechart) statechart;
        SipAccount sdkAccount = sipStatechart.getSdkAccount();
        if (sdkAccount != null) {
            sdkAccount.removeHandler(sipStatechart.getSipAccountHandler());
            SipAccountApi.get(getSdk()).removeAccount(sdkAccount);
            sipStatechart.setSdkAccount(null);
            Log.d(LOG_TAG, "123qwe removeAccountSdk shutdown");
        }
        else
        	Log.d(LOG_TAG, "123qwe removeAccountSdk - SipAccount not found");
        
        }
        if( account.getType() == EAccountType.Xmpp )
        {
        	XmppRegStatechart xmppStatechart = (XmppRegStatechart) statechart;
        	XmppAccount sdkAccount = xmppStatechart.getSdkAccount();
        	if(sdkAccount != null)
        	{
        		sdkAccount.removeHandler(xmppStatechart.getXmppAccountHandler());
        		xmppStatechart.setSdkAccount(null);
            	Log.d(LOG_TAG, "123qwe removeAccountSdk shutdown");
        	}
        	else
        		Log.d(LOG_TAG, "123qwe removeAccountSdk - XmppAccount not found");
        }
        
        // Shutdown and map removal run for every account type, after the type-specific cleanup
        // above.
        statechart.shutdown();
        mRegStatecharts.remove(account.getId());
    }
    
    /**
     * Enables the SDK account held by the statechart, creating the statechart if it is absent. If
     * there is no SDK account yet, only a debug line is logged; account types other than SIP and
     * XMPP log an error.
     */
    public void enableAccountSdk(Account account) {
        Log.d(LOG_TAG, "123qwe enableAccountSdk");
        if( account.getType() == EAccountType.Sip )
        {
        SipRegStatechart statechart = (SipRegStatechart) getStatechart(account);
        
        SipAccount sdkAccount = statechart.getSdkAccount();
        
        if (sdkAccount != null)
     	      sdkAccount.enable();
        else 
        	Log.d(LOG_TAG, "123qwe enableAccountSdk - SipAccount not found");    			
        }
        else if(account.getType() == EAccountType.Xmpp)
        {
			XmppRegStatechart statechart = (XmppRegStatechart) getStatechart(account);			   
			 
             XmppAccount sdkAccount = statechart.getSdkAccount();

             if (sdkAccount != null)
             {             	
            	 sdkAccount.enable();
             }
           
             else
            	Log.d(LOG_TAG, "123qwe enableAccountSdk - XmppAccount not found");
        }
        else
        	Log.e(LOG_TAG, "enableAccountSdk - Invalid account type");
        
    }
    /**
     * Mirror of enableAccountSdk. loginAccount calls it just before removeAccountSdk when settings
     * have changed.
     */
    public void disableAccountSdk(Account account) {
        Log.d(LOG_TAG, "123qwe disableAccountSdk");
        if( account.getType() == EAccountType.Sip )
        { 
        SipRegStatechart statechart = (SipRegStatechart) getStatechart(account);
        
        SipAccount sdkAccount = statechart.getSdkAccount();
        if (sdkAccount != null)
        	sdkAccount.disable();
        else 
            Log.d(LOG_TAG, "123qwe disableAccountSdk - SipAccount not found");
        }
        else if( account.getType() == EAccountType.Xmpp )
        {
        	XmppRegStatechart statechart = (XmppRegStatechart) getStatechart(account);
        	 			   
        	XmppAccount sdkAccount = statechart.getSdkAccount();
        	if (sdkAccount != null)
        		sdkAccount.disable();        	
        	else
        		Log.d(LOG_TAG, "123qwe disableAccountSdk - XmppAccount not found");
        }
        else
            Log.e(LOG_TAG, "disableAccountSdk - Invalid account type");
    }

    /**
     * Attaches the statechart's handler to its SDK account again. The SDK account must already
     * exist, because it is used without a null check. Other account types are ignored.
     */
    public void addHandler(Account account) {
        if( account.getType() == EAccountType.Sip )
        {
        SipRegStatechart statechart = (SipRegStatechart) getStatechart(account);
        SipAccount sdkAccount = statechart.getSdkAccount();
        sdkAccount.addHandler(statechart.getSipAccountHandler());
        }
        else if( account.getType() == EAccountType.Xmpp )
        {
			XmppRegStatechart statechart = (XmppRegStatechart) getStatechart(account);
			 
			 XmppAccount sdkAccount = statechart.getSdkAccount();
			 sdkAccount.addHandler(statechart.getXmppAccountHandler());
        }
    }

    /**
     * Counterpart of addHandler with the same precondition that the SDK account exists. Other
     * account types are ignored.
     */
    public void removeHandler(Account account) {
        if( account.getType() == EAccountType.Sip )
        {
        SipRegStatechart statechart = (SipRegStatechart) getStatechart(account);
        SipAccount sdkAccount = statechart.getSdkAccount();
        sdkAccount.removeHandler(statechart.getSipAccountHandler());
        }
        else if( account.getType() == EAccountType.Xmpp )
        {
			XmppRegStatechart statechart = (XmppRegStatechart) getStatechart(account);
			 
			 XmppAccount sdkAccount = statechart.getSdkAccount();
			 sdkAccount.removeHandler(statechart.getXmppAccountHandler());
        }
    }

    /**
     * Returns the cached statechart for the account id, or builds one by account type and caches
     * it. This manager is passed in both as the RegManager and as the status observer, so
     * statechart status changes arrive at onRegStatusChanged. Unknown types log an error and
     * return null without caching anything.
     */
    private RegStatechartBase getStatechart(Account account) {
        RegStatechartBase statechart = mRegStatecharts.get(account.getId());
        if (statechart == null) {
        	if(account.getType() == EAccountType.Sip){
        	try {
                statechart = new SipRegStatechart(mContextRef.get(), getSdk(), this, account, this, mMessageRestrictedNetwork, mMessageNoNetwork);
            } catch (StatechartException e) {}
        }
        else if(account.getType() == EAccountType.Xmpp){
        	try {
                statechart = new XmppRegStatechart(mContextRef.get(), this, account, this);
            } catch (StatechartException e) {}
        }
        else{
        	Log.e(LOG_TAG, "getStatechart - unknown account type: "+account.getType());
        	return null;
        }
            mRegStatecharts.put(account.getId(), statechart);
        }
        
        return statechart;
    }
    
    /**
     * Returns the text form of the first non-loopback address on the first interface whose display
     * name starts with ppp, tun, tap or l2t. Returns an empty string when none is found, when the
     * enumeration is null, or when a SocketException occurs.
     */
    private String getVpnLocalIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null)
                return "";
            
            //  At this point 'interfaces' contains something... now enumerate them
            while (interfaces.hasMoreElements()) {
                NetworkInterface intf = interfaces.nextElement();
                // Only VPN-like interfaces (ppp, tun, tap, l2t) are considered
                String netIfc = intf.getDisplayName();
                // A name shorter than three characters cannot carry one of the prefixes, and
                // substring(0, 3) would throw on it.
                if ((null == netIfc) || netIfc.length() < 3) {
                    continue;
                }
                // Example: tun0 gives tun and is checked, while wlan0 gives wla and is skipped.
                String protocol = netIfc.substring(0, 3);
                if (!protocol.equals("ppp") && !protocol.equals("tun") &&
                    !protocol.equals("tap") && !protocol.equals("l2t")) {
                    continue;
                }

                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipAddressAsText =  Utils.getIpAddressAsText(inetAddress.getAddress());
                        // An address whose text form is empty is logged as a warning and the
                        // search continues.
                        if (TextUtils.isEmpty(ipAddressAsText))
                            Log.w(LOG_TAG, "Faild to get IP address from byte array");
                        else
                            return ipAddressAsText;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e(LOG_TAG, ex.toString());
        }
        return "";
    }
    
    /**
     * Maps the settings a new account would get now and compares them with the SDK account's
     * settings, read from transport 1 on Wi-Fi and transport 2 otherwise. Missing current settings
     * count as changed. Example: after a password edit the compare fails, so true is returned and
     * loginAccount rebuilds the statechart.
     */
    private boolean haveSipSettingsChanged(Account account, SipAccount sipAct) {
    	boolean changed = true;
    	NetworkController.NetworkInterfaceInfo v6Interface = Controllers.get().network.getIpv6NetworkInterface();
        String v6Address = null;
        if (null != v6Interface)
            v6Address = v6Interface.getIpv6();
    	
    	com.rendator.sdk.pb.Account.AccountSettings settings = TypeMapping.mapAccountSettings(mContextRef.get(), account, getSettings(), true, isVpnActive(account),
                AndroidUtils.isWifiConnected(mContextRef.get())? v6Address : null, null, null);
    	
    	com.rendator.sdk.pb.Account.AccountSettings currentSettings;
    	if(AndroidUtils.isWifiConnected(mContextRef.get()))
    		currentSettings = sipAct.getSettings(1);
    	else
    		currentSettings = sipAct.getSettings(2);
    	
    	if(currentSettings != null)
    	{
    		changed = !accountSettingsCompare(currentSettings, settings);
    	}
    	return changed;
    }
    /**
     * True only when every listed field matches. Strings are compared with Utils.equals and the
     * other fields with ==. Fields not listed here never cause loginAccount to rebuild.
     */
    private boolean accountSettingsCompare( com.rendator.sdk.pb.Account.AccountSettings one, com.rendator.sdk.pb.Account.AccountSettings two )
    {
        boolean result=false;

            if( one.getUseOutbound()              == two.getUseOutbound() 	&&
            	Utils.equals( one.getAuthUsername()                        , two.getAuthUsername() ) &&
            	Utils.equals( one.getUsername()                        , two.getUsername() ) &&
            	Utils.equals( one.getDisplayName()                         , two.getDisplayName() ) &&
            	Utils.equals( one.getDomain()                              , two.getDomain() ) &&
            	Utils.equals( one.getOutboundProxy()                       , two.getOutboundProxy() ) &&
            	Utils.equals( one.getPassword()                            , two.getPassword() ) &&
                one.getRegistrationIntervalSeconds() == two.getRegistrationIntervalSeconds() &&
                one.getUseOutbound()                 == two.getUseOutbound() &&
                one.getUseImsAuthHeader()            == two.getUseImsAuthHeader() &&
                one.getSipTransportType()            == two.getSipTransportType() &&
                one.getUdpKeepAliveTime()            == two.getUdpKeepAliveTime() &&
                one.getTcpKeepAliveTime()            == two.getTcpKeepAliveTime() &&
                one.getIgnoreCertVerification()      == two.getIgnoreCertVerification() &&
                one.getSessionTimerMode()            == two.getSessionTimerMode() &&                
                one.getSessionTimerMode()            == two.getSessionTimerMode() &&
                Utils.equals( one.getSourceAddress()                       , two.getSourceAddress() ) &&
                one.getUseMethodParamInReferTo()     == two.getUseMethodParamInReferTo() &&
                one.getSSLVersion()                  == two.getSSLVersion() &&                
                one.getIpVersion() 	                 == two.getIpVersion())
                result = true;

        return result;
    }

    /**
     * Works like the SIP check but uses the account's single XMPP settings object. Null current
     * settings count as changed; otherwise any difference in a compared field does.
     */
    private boolean haveXmppSettingsChanged(Account account, XmppAccount xifAct)
    {
    	boolean changed = true;
    	Xmpp.XmppAccountSettings settings = TypeMapping.mapXmppAccountSettings(account, AndroidUtils.isWifiConnected(mContextRef.get()));
    	Xmpp.XmppAccountSettings currentSettings = xifAct.getSettings();
    	
    	if(currentSettings == null)
    		Log.d(LOG_TAG, "currentsettings = null");
    	
    	if(currentSettings != null)
    	{    		
    		changed = !xmppAccountSettingsCompare(currentSettings, settings);
    	}
    	
    	if(changed)
    		Log.d(LOG_TAG, "xmpp settings have changed");	
    	return changed;
    }
    
    /**
     * Compares the listed fields of both nano representations plus the XMPP IP version. Returns
     * true only if all of them match.
     */
    private boolean xmppAccountSettingsCompare( Xmpp.XmppAccountSettings one, Xmpp.XmppAccountSettings two )
    {
        boolean result=false;

            if  (  
            		Utils.equals( one.getNano().username,
                        two.getNano().username ) &&
                   Utils.equals( one.getNano().domain,
                        two.getNano().domain ) &&
                   one.getNano().port == two.getNano().port &&
            	   Utils.equals( one.getNano().password,
                        two.getNano().password ) &&
                   one.getNano().ignoreCertVerification == two.getNano().ignoreCertVerification &&
                   Utils.equals( one.getNano().proxy,
                   two.getNano().proxy ) &&
                   Utils.equals( one.getNano().resource,
                   two.getNano().resource ) &&
                   one.getNano().usePingKeepAlive == two.getNano().usePingKeepAlive &&
                   one.getNano().keepAliveTime == two.getNano().keepAliveTime &&
                   one.getNano().priority == two.getNano().priority &&
                   one.getXmppIpVersion() == two.getXmppIpVersion())
            {
                Log.d(LOG_TAG, "returning true");	
                result = true;
            }

        return result;
    }

    /**
     * Every statechart reports here, because getStatechart registers this manager as their
     * observer. Updates go unchanged to the observer given at construction, and are dropped when
     * that observer is null.
     */
    @Override
    public void onRegStatusChanged( Account account, EAccountStatus newStatus, SdkRegInfo info ) {
        if (mObserver != null) {
            mObserver.onRegStatusChanged(account, newStatus, info);
        }
    }
    
}
