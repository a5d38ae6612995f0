/*
 * Runs provisioning login, refresh and logout. A login or a scheduled refresh builds a
 * ProvRequest, and startProvisioningRequest runs it on a background AsyncTask that contacts the
 * provisioning server with retries and manual redirects, then parses the XML reply. Back on the
 * main thread, handleProvisioningResponse either applies the data, keeps a grace-period login,
 * reschedules, or reports an error and logs out. Applying writes global settings, codec
 * priorities, monitored lines, GUI visibilities, account templates and the account slots through
 * one settings transaction. The login state, the current and last finished requests, and the
 * pending refresh Runnable are shared across these steps. Observers learn of state changes and
 * errors through the fireOn methods.
 */
package com.lanvino.common.controller.provisioning;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.lanvino.common.R;
import com.lanvino.common.analytics.Analytics;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.IRealCtrlBase;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.EAccountResult;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.analytics.AnalyticsControllerConstants;
import com.lanvino.common.controller.analytics.IAnalyticsCtrlActions;
import com.lanvino.common.controller.billing.EBillingItem;
import com.lanvino.common.controller.billing.IBillingCtrlActions;
import com.lanvino.common.controller.callhead.ICallHeadCtrlActions;
import com.lanvino.common.controller.license.ILicenseCtrlObserver;
import com.lanvino.common.controller.network.INetworkCtrlEvents;
import com.lanvino.common.controller.network.INetworkCtrlObserver;
import com.lanvino.common.controller.phone.IPhoneCtrlEvents;
import com.lanvino.common.controller.phone.IPhoneCtrlObserver;
import com.lanvino.common.controller.phone.adapter.PhoneObserverAdapter;
import com.lanvino.common.controller.provisioning.ProvisioningData.AccountData;
import com.lanvino.common.controller.provisioning.ProvisioningData.AccountData.Rule;
import com.lanvino.common.controller.provisioning.ProvisioningData.Data;
import com.lanvino.common.controller.provisioning.ProvisioningData.GuiView;
import com.lanvino.common.controller.provisioning.ProvisioningUtils.EProvType;
import com.lanvino.common.controller.provisioning.ccs.ProvisioningCcsMap;
import com.lanvino.common.controller.provisioning.ccs.ProvisioningCcsXmlHandler;
import com.lanvino.common.controller.provisioning.ccsui.AbstractProvisioningUiCcsMap;
import com.lanvino.common.controller.provisioning.ccsui.ProvisioningUiCcsMap;
import com.lanvino.common.controller.push.IPushCtrlActions;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EDialPlanElem;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.EMediaType;
import com.lanvino.common.controller.settings.branding.ENatTravStrategy;
import com.lanvino.common.controller.settings.branding.ESipHeaderElem;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.types.SettingBoolean;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.EGuiElementType;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.gd.GoodProvisioningHandler;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.CookieUtils;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.HttpRequestManager;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.lanvino.common.util.rogers.ProvisioningDecrypter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The controller is its own actions interface, since getEvents returns this. It also registers as
 * a license and network observer, but only onDataConnected has a body; the license callbacks and
 * the other network callbacks do nothing.
 */
public class ProvisioningCtrl extends RCtrlBase<IProvisioningCtrlObserver, IProvisioningCtrlActions> implements IProvisioningCtrlActions, ILicenseCtrlObserver, INetworkCtrlObserver {
	private static final String LOG_TAG = "ProvisioningCtrl";

	/**
	 * Caps the passes of the request loop in queryProvisioningServer. A followed redirect, a
	 * retried status code and a retried EOF or SSL exception each use up one of the five passes.
	 */
	private static final int MAX_ATTEMPTS = 5;
	/**
	 * The value of ESetting.ProvisioningServerType that selects the authenticated GET path; any
	 * other value makes the request a POST with an XML body.
	 */
	public static final int PROVISIONING_TYPE_GET = 1;

	/**
	 * Bound to the main looper, so refresh Runnables posted by scheduleRefresh run on the main
	 * thread. There they only launch a background task or register for network events.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private IController mController;
	private IPhoneCtrlEvents mPhoneCtrl;
	private ISettingsCtrlActions mSettingsCtrl;
	private ICallHeadCtrlActions mCallHeadCtrl;
	private IAccountsCtrlActions mAccountsCtrl;

	private ProvisioningMap mProvMap;
	/**
	 * Set to TryingToLogin by logIn, to LoggedIn by a successful non-refresh apply or by a valid
	 * grace period, and back to LoggedOut by logOut. logOut checks it to decide whether cookies
	 * and the HTTP cache are cleared.
	 */
	private EProvisioningLoginState mLoginState = EProvisioningLoginState.LoggedOut;
	/**
	 * The request most recently handed to startProvisioningRequest. The phone listener and
	 * onDataConnected resume this request when a call ends or a connection appears.
	 */
	private ProvRequest mCurrentProvRequest;
	/**
	 * Assigned in applyProvisioningData just before accounts are provisioned.
	 * logLastProvisioningResponse and getUserType read the request's logged chunks and parsed
	 * login response.
	 */
	private ProvRequest mLastFinishedProvRequest;
	/**
	 * Set only when a non-refresh request gets through account provisioning and the commit.
	 */
	private ProvRequest mLastLoginProvRequest;
	private ProvisioningError mLastProvisioningError;
	/**
	 * Holds the Runnable most recently posted by scheduleRefresh, so that logOut can remove it
	 * from the handler.
	 */
	private Runnable mProvRefreshTask;
	/**
	 * Set just before an autologin from stored settings calls logIn, and cleared by logOut.
	 */
	private boolean mAutologinStarted;
	/**
	 * Reset to 0 and to 2000 ms by triggerProvisioningRequest.
	 */
	private int mRetryTimes;
	private long mRetryBackoff = 2000;

	/**
	 * Keyed by the userProfile string of the login response. applyUserProfileSettings overlays the
	 * matching map onto the GUI visibilities.
	 */
	private Map<String, Map<EGuiElement, EGuiVisibility>> mUserProfileVisibilities;
	private boolean mSkippedLogin;
	/**
	 * Created on the first saveCcsOnboardingData call; until then getCcsOnboardingData returns
	 * null for every key.
	 */
	private Map<String,String> mCcsOnboardingData;
	/**
	 * True for the duration of applyProvisioningData. Callers can see it through
	 * isProcessingResponse and record a reinit request with setCalledReinitDuringProcessing.
	 * applyProvisioningData replays that request once it finishes and clears the flag.
	 */
	public boolean mIsProcessingResponse;
	public boolean mCalledReinitDuringProcessing;
	

	public ProvisioningCtrl(@NonNull Context context) {
		super(context);
	}

	@Override
	public void onStartCtrl(IController controller) {
		super.onStartCtrl(controller);
		// The controller interfaces must be stored before initializeUiConfigMaps runs, because
		// that call can start an autologin that immediately uses mSettingsCtrl, mAccountsCtrl and
		// the network controller.
		mController = controller;
		mPhoneCtrl = mController.getPhoneCtrl().getEvents();
		mSettingsCtrl = mController.getSettingsCtrl().getEvents();
		mCallHeadCtrl = mController.getCallHeadCtrl().getEvents();
		mAccountsCtrl = mController.getAccountsCtrl().getEvents();


		initializeUiConfigMaps();
	}	

	/**
	 * Installs the provisioning key map used to translate XML names into settings and GUI
	 * elements. It may then start an autologin from stored credentials, and it switches the
	 * settings owner when provisioning-once has already completed.
	 */
	public void initializeGuiKeyMap(Map<String, EGuiElement> provGuiKeysMap) {
		mProvMap = new ProvisioningCcsMap(provGuiKeysMap);

		// Autologin needs ProvisioningAutoLogin on and AutologinDisabled off. logOut sets
		// AutologinDisabled and logIn clears it, so a user who logged out is not logged back in at
		// the next start.
		if (mSettingsCtrl.getBool(ESetting.ProvisioningAutoLogin) && !mSettingsCtrl.getBool(ESetting.AutologinDisabled)) {
			String username = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
			String password = mSettingsCtrl.getStr(ESetting.ProvisioningPassword);
			String serverUrl = mSettingsCtrl.getStr(ESetting.ProvisioningServerUrl);
			String refreshUrl = mSettingsCtrl.getStr(ESetting.ProvisioningRefreshUrl);
			// A non-blank refresh URL replaces the server URL for the autologin; a blank or
			// whitespace-only value keeps the stored server URL.
			if (refreshUrl != null && !refreshUrl.trim().isEmpty()) {
				Log.d(LOG_TAG, "Using RefreshUrl for login: " + refreshUrl);
				serverUrl = refreshUrl;
			} else {
				Log.d(LOG_TAG, "RefreshURL is empty!");
			}

			boolean rememberPass = mSettingsCtrl.getBool(ESetting.ProvisioningRememberPassword);

			// All three values must be non-empty and remember-password must be set; otherwise no
			// request is started and mAutologinStarted stays false.
			if (username != null && username.length() > 0
					&& password != null && password.length() > 0
					&& serverUrl != null && serverUrl.length() > 0
					&& rememberPass) {
				mAutologinStarted = true;
				logIn(username, password, serverUrl);
			}
		}

		// A false FeatureProvisioning with provisioning-once on means a previous login already
		// succeeded (handleProvisioningResponse sets it false). Settings are then read as the
		// stored user's without contacting the server.
		if (mSettingsCtrl.getBool(ESetting.FeatureProvisioningOnce) && !mSettingsCtrl.getBool(ESetting.FeatureProvisioning)) {
			// Already provisioned once: use the settings of the stored user.
			mSettingsCtrl.setOwner(mSettingsCtrl.getStr(ESetting.StoredProvisioningUsername));
		}
	}

	/**
	 * Stores the per-profile visibility maps that applyUserProfileSettings consults; a null map
	 * makes that step skip the overlay.
	 */
	public void initializeUserProfileVisibilities(Map<String, Map<EGuiElement, EGuiVisibility>> userProfileVisibilities) {
		mUserProfileVisibilities = userProfileVisibilities;
	}

	@Override
	public void logIn(String username, String password, String serverUrl) {
		// A null or empty password returns before the login state changes, so observers receive no
		// TryingToLogin event and AutologinDisabled keeps its value.
		if (password == null || password.length() == 0) {
			return;
		}

		// Observers see TryingToLogin before the background request starts. The outcome arrives
		// later on the main thread through handleProvisioningResponse.
		mLoginState = EProvisioningLoginState.TryingToLogin;
		fireOnLoginStateChanged(mLoginState);

		ProvRequest provRequest = new ProvRequest();
		provRequest.isRefresh = false;
		provRequest.username = username;
		provRequest.password = password;
		provRequest.serverUrl = serverUrl;
		startProvisioningRequest(provRequest);

		// Cleared so that initializeGuiKeyMap may autologin again at the next start, unless logOut
		// sets the flag back.
		mSettingsCtrl.set(ESetting.AutologinDisabled, false);
	}

	@Override
	public void logIn(String username, String password, String serverUrl, boolean rememberLoginData) {
		logIn(username, password, serverUrl, rememberLoginData, false);
	}

	@Override
	public void logIn(String username, String password, String serverUrl, boolean rememberLoginData, boolean backdoor) {
		Settings.Transaction transaction = mSettingsCtrl.startTransaction();

		username = safeTrim(username);
		password = safeTrim(password);
		serverUrl = safeTrim(serverUrl);

		// Read before the transaction so that the backdoor case can write back the URL that is
		// already configured.
		final String currentServerUrl = Controllers.get().settings.getStr(ESetting.ProvisioningServerUrl);

		transaction.set(ESetting.ProvisioningUsername, username);
		transaction.set(ESetting.ProvisioningPassword, password);
		transaction.set(ESetting.ProvisioningRememberPassword, rememberLoginData);
		// With backdoor set, the stored server URL stays as it was, while the login request below
		// still goes to the passed URL.
		transaction.set(ESetting.ProvisioningServerUrl, backdoor ? currentServerUrl : serverUrl);
		transaction.commitUpdates();

		logIn(username, password, serverUrl);
	}

	@Override
	public void logInPush() {
		// Re-logs in with the stored credentials. Nothing happens unless username, password and
		// server URL are all non-empty.
		String username = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
		String password = mSettingsCtrl.getStr(ESetting.ProvisioningPassword);
		String serverUrl = mSettingsCtrl.getStr(ESetting.ProvisioningServerUrl);

		if (username != null && username.length() > 0 && password != null && password.length() > 0 && serverUrl != null && serverUrl.length() > 0) {
			logIn(username, password, serverUrl);
		}
	}

	@Override
	public void logOut() {
		boolean hasFeatureX = mSettingsCtrl.getBool(ESetting.FeatureX);
		// FeatureProvisioning is turned back on here so that the next start does not take the
		// provisioning-once shortcut in initializeGuiKeyMap.
		if (!hasFeatureX && mSettingsCtrl.getBool(ESetting.FeatureProvisioningOnce)) {
			mSettingsCtrl.set(ESetting.FeatureProvisioning, true);
		}

		if (Controllers.get().settings.getBool(ESetting.FeatureProvisioningOnce)) {
			Controllers.get().settings.set(ESetting.FeatureProvisioning, true);
		}

		// The push registration call runs only when push is enabled and at least one enabled SIP
		// push account exists. It happens before unregisterAllAccounts below.
		if (mSettingsCtrl.getBool(ESetting.FeaturePush)
				&& !mAccountsCtrl.getEnabledPushAccounts(EAccountType.Sip).isEmpty()) {
			IPushCtrlActions pushCtrl = mController.getPushCtrl().getEvents();
			pushCtrl.registerToPushServer(false, true);
		}

		List<CallData> activeCalls = mPhoneCtrl.getCallListCopy();
		// Every call in the returned list is hung up before accounts are unregistered.
		for (CallData call : activeCalls) {
			mPhoneCtrl.hangup(call.getCallId(), true);
		}
		mCallHeadCtrl.hideCallHeads();

		mAutologinStarted = false;
		// Removing the pending refresh stops a scheduled request from running after logout.
		if (mProvRefreshTask != null) {
			mHandler.removeCallbacks(mProvRefreshTask);
		}
		mAccountsCtrl.unregisterAllAccounts();

		if (EProvisioningLoginState.LoggedIn == mLoginState) {
			// Clear cookies and cache only if the user was logged in
			CookieUtils.removeAllCookies();
			Factories.getHttpClientFactory().clearCookies();
			HttpRequestManager.getInstance(getContext()).clearCache();
		}
		// Set before the owner reset and the notification, so observers and getLoginState agree
		// once the event fires.
		mLoginState = EProvisioningLoginState.LoggedOut;

		//After logout we revert to "global" settings.
		mSettingsCtrl.setOwner("");
		Log.d(LOG_TAG, "User has been reset. \"Global\" settings are being used.");

		// With this feature on, the stored provisioning password is blanked. remember-password
		// autologin and logInPush then find an empty password and do nothing.
		if (mSettingsCtrl.getBool(ESetting.FeatureClearPasswordOnProvLogout)) {
			Settings.Transaction transaction = mSettingsCtrl.startTransaction();
			transaction.set(ESetting.ProvisioningPassword, "");
			transaction.commitUpdates();
		}
		// The notification comes after the owner reset, so observers read the global settings.
		fireOnLoginStateChanged(mLoginState);

		// Blocks autologin in initializeGuiKeyMap until the next explicit logIn clears the flag.
		mSettingsCtrl.set(ESetting.AutologinDisabled, true);
	}

	@Override
	public EProvisioningLoginState getLoginState() {
		return mLoginState;
	}

	@Override
	public boolean getAutologinStarted() {
		return mAutologinStarted;
	}

	/**
	 * Records the request as current and either runs it now or parks it until connectivity
	 * returns. Only refresh requests wait; a login is sent even without a connection and fails
	 * with an HTTP exception instead.
	 */
	private void startProvisioningRequest(final ProvRequest provRequest) {
		mCurrentProvRequest = provRequest;
		// A null connection type means no data connection. The request is parked in
		// WaitingNetworkConnection and this controller registers as a network observer so
		// onDataConnected can resume it.
		if (mCurrentProvRequest.isRefresh && mController.getNetworkCtrl().getEvents().getConnectivityCtrl().getConnectionType() == null) {
			mCurrentProvRequest.state = EProvRequestState.WaitingNetworkConnection;
			// The park time lets onDataConnected push the grace-period expiration forward by the
			// time spent waiting.
			mCurrentProvRequest.refreshDelayedTime = System.currentTimeMillis();
			mController.getNetworkCtrl().getObservable().attachObserver(this);
		} else {
			// THREAD_POOL_EXECUTOR runs the task without queueing behind other AsyncTasks on the
			// default serial executor.
			ProvAsyncTask provAsyncTask = new ProvAsyncTask(getContext());
			provAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, provRequest);
		}
	}

	/**
	 * Runs on the AsyncTask's background thread and records its results in provRequest: status
	 * code, response text, log chunks and exception flags. It parses the XML only after an HTTP
	 * 200, or after the alternate handler returns a request. handleProvisioningResponse later
	 * reads these fields on the main thread.
	 */
	private void queryProvisioningServer(@NonNull Context context, ProvRequest provRequest) {
		Log.d(LOG_TAG, "queryProvisioningServer called - " + provRequest.serverUrl + " " + provRequest.reqType);

		provRequest.state = EProvRequestState.ContactingProvServer;
		// The response is reset to empty, so a request that never gets a 200 carries an empty
		// response into handleProvisioningResponse.
		provRequest.responseData = "";
		boolean done = false;
		int numAttempts = 0;
		// A local copy, because a followed redirect replaces it for the next pass while
		// provRequest.serverUrl keeps the original address.
		String serverUrl = provRequest.serverUrl;

		if(Utils.Build.isGoodDynamicsBuild(context))
		{
			final GoodProvisioningHandler goodProvisioningHandler = new GoodProvisioningHandler(mController, provRequest);
			final ProvRequest request = goodProvisioningHandler.queryProvisioningServer(context);
			if (request != null) {
				parseProvisioningResponse(request);
			}
		}
		else {
			// Each pass opens a new connection. A pass ends the loop by setting done, by returning
			// on a non-retried exception, or by being the fifth attempt.
			while (!done && numAttempts < MAX_ATTEMPTS) {
				numAttempts++;

				CpcHttpConnection urlConnection = null;
				try {
					Log.d(LOG_TAG, "queryProvisioningServer - Sending provisioning request to: " + serverUrl);

					URL url = new URL(serverUrl);
					urlConnection = Factories.getHttpClientFactory().newHttpConnection(url);
					// Certificate validation is relaxed when either the provisioning setting or
					// the client configuration asks for it.
					boolean ignoreCerts = mSettingsCtrl.getBool(ESetting.ProvisioningIgnoreTlsCertVerify) || ClientConfig.get().shouldForceSslIgnore();
					urlConnection.setCustomCpcCertValidation(ignoreCerts);

					// The setting is in seconds; for example 30 becomes a 30000 ms connect and
					// read timeout.
					int timeoutMsec = mSettingsCtrl.getInt(ESetting.ProvisioningTimeoutSeconds) * 1000;
					// Automatic redirects are off so that the 3xx branch below can check each new
					// location's host and protocol before following it.
					urlConnection.setInstanceFollowRedirects(false);
					urlConnection.setRequestProperty("User-Agent", LocalString.getBrandedString(getContext(), mSettingsCtrl.getStr(ESetting.HttpUserAgent)));
					Log.d(LOG_TAG, "follow redirects " + urlConnection.getInstanceFollowRedirects());

					if (mSettingsCtrl.getInt(ESetting.ProvisioningServerType) == PROVISIONING_TYPE_GET) {
						// HTTP BASIC
						urlConnection = HttpBasicUtility.handleHttpAuthentication(
								urlConnection, provRequest.username, provRequest.password, "GET",
								timeoutMsec, LocalString.getBrandedString(getContext(), mSettingsCtrl.getStr(ESetting.HttpUserAgent)), true, false, null
								);
					} else {
						urlConnection.setRequestMethod("POST");
						urlConnection.setConnectTimeout(timeoutMsec);
						urlConnection.setReadTimeout(timeoutMsec);
						// When server HTTP auth is on, the credentials go as a Basic Authorization
						// header, encoded with NO_WRAP so that no line break ends up inside the
						// header value, plus a fixed challenge cookie.
						if (mSettingsCtrl.getBool(ESetting.ProvisioningServHttpAuth)) {
							urlConnection.setRequestProperty("Cookie", "SMCHALLENGE=YES");
							urlConnection.setRequestProperty(
									"Authorization",
									"Basic " + Base64.encodeToString(
											(provRequest.username + ":" + provRequest.password).getBytes(), Base64.NO_WRAP
											)
									);
						}

						// Produce XML with username, etc
						urlConnection.setDoOutput(true);
						urlConnection.setRequestProperty("Content-Type", "text/xml");
						// The body is built from the request's credentials, push token and request
						// type, and from whether device registration needs push.
						provRequest.requestXml = ProvisioningUtils.generateProvRequestXml(
								getContext(),
								mController,
								provRequest.username,
								provRequest.password,
								provRequest.pushToken,
								provRequest.reqType,
								mSettingsCtrl.getBool(ESetting.DeviceRegNeedsPush)
								);
						// The non-greedy pattern masks only the contents of password="..."
						// attributes in the logged copy; requestXml itself is sent unmasked.
						Log.d(LOG_TAG, "Provisioning Request:\n" + provRequest.requestXml.replaceAll("password=\"(.*?)\"", "password=\"**********\""));
						// The declared length uses the same getBytes() call as the write below, so
						// the declared and written byte counts match.
						urlConnection.setFixedLengthStreamingMode(provRequest.requestXml.getBytes().length);
						OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
						out.write(provRequest.requestXml.getBytes());
						out.flush();
						out.close();
					}

					// The status code drives both the loop decision and, later, the error choice
					// in handleProvisioningResponse.
					provRequest.httpResponseCode = urlConnection.getResponseCode();
					provRequest.provisioningResponseTime = System.currentTimeMillis();

					if (provRequest.httpResponseCode == HttpURLConnection.HTTP_OK) {

						done = true;

						// Read the response
						BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

						// Note that we split the log into 4000 chars chunks so
						// it's not truncated by adb.
						StringBuilder sbResponseXml = new StringBuilder(4000);
						StringBuilder sbLogBuf = new StringBuilder(4000);
						Log.d(LOG_TAG, "[Provisioning Response]: " + provRequest.serverUrl);
						String line = "";
						while ((line = in.readLine()) != null) {
							// Runs of four spaces become tabs in both the stored response and the
							// logged copy.
							line = line.replaceAll("    ", "\t");
							sbResponseXml.append(line).append("\n");
							// Passwords are hidden only in the log copy; sbResponseXml keeps the
							// raw line for parsing.
							line = ProvisioningUtils.hidePasswordsForLogs(line);
							// A chunk is flushed before a line would push it past 4000 characters.
							// For example, with 3990 characters buffered, a 20-character line
							// starts a new chunk. A single line longer than 4000 still forms one
							// oversized chunk.
							if (sbLogBuf.length() + line.length() > 4000) {
								String logStr = sbLogBuf.toString();
								provRequest.responseDataLog.add(logStr);
								Log.d(LOG_TAG, logStr);
								sbLogBuf = new StringBuilder(4000);
							}
							sbLogBuf.append(line).append("\n");
						}
						in.close();
						// Flushes the last partial chunk so that responseDataLog holds the whole
						// response for logLastProvisioningResponse.
						if (sbLogBuf.length() > 0) {
							String logStr = sbLogBuf.toString();
							provRequest.responseDataLog.add(logStr);
							Log.d(LOG_TAG, logStr);
						}
						provRequest.responseData = sbResponseXml.toString();
					} else if (provRequest.httpResponseCode >= HttpURLConnection.HTTP_MULT_CHOICE
							&& provRequest.httpResponseCode < HttpURLConnection.HTTP_BAD_REQUEST) {
						// Redirection is handled manually
						done = false;
						String newLocation = urlConnection.getHeaderField("Location");
						Log.d(LOG_TAG, "Got redirection to " + newLocation);
						URL redirectUrl = new URL(newLocation);
						if (!redirectUrl.getHost().equalsIgnoreCase(url.getHost())
								|| ("https".equalsIgnoreCase(url.getProtocol()) && !"https".equalsIgnoreCase(redirectUrl.getProtocol()))) {
							Log.w(LOG_TAG, "Redirection to a different host or protocol is not followed: " + newLocation);
							done = true;
						} else {
							serverUrl = newLocation;
						}
					} else if (provRequest.httpResponseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
						// 404, 408 and 503 fall through with done still false, so the loop tries
						// again up to MAX_ATTEMPTS. Any other code of 400 or above stops at once.
						if (provRequest.httpResponseCode == HttpURLConnection.HTTP_NOT_FOUND
								|| provRequest.httpResponseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT
								|| provRequest.httpResponseCode == HttpURLConnection.HTTP_UNAVAILABLE) {
							// retry these codes
						} else {
							done = true;
						}
					}
				} catch (Exception e) {
					Log.d(LOG_TAG, e.getClass().toString());
					// EOF and SSL errors are retried
					if (!e.toString().contains("EOFException") && !e.toString().contains("SSLException")) {
						Log.e(LOG_TAG, "queryProvisioningServer - Error performing HTTP post request", e);
						provRequest.httpException = true;
						return;
					}
				} finally {
					// Runs on every pass, including retries, redirects and the early return from
					// the catch block.
					if (urlConnection != null) {
						Log.d(LOG_TAG, "queryProvisioningServer - Closing connection.");
						urlConnection.disconnect();
					}
				}
			}
			// Only a final 200 is parsed. For example, five 503 replies leave httpResponseCode at
			// 503 with an empty response, and handleProvisioningResponse reports
			// UnableToRetreiveProvData.
			if (provRequest.httpResponseCode != HttpURLConnection.HTTP_OK) {
				Log.e(LOG_TAG, "queryProvisioningServer - Unable to retrieve provisioning data, server status code = " + provRequest.httpResponseCode);
			} else {
				parseProvisioningResponse(provRequest);
				Log.d(LOG_TAG, "queryProvisioningServer finished");
			}

		}
	}

	/**
	 * Turns responseData into a new ProvisioningData through the SAX handler. Any failure,
	 * including a decryption or UTF-8 encoding error, sets xmlParsingException instead of
	 * throwing.
	 */
	private void parseProvisioningResponse(ProvRequest provRequest) {
		Log.d(LOG_TAG, "parseProvisioningResponse called");

		String responseData = provRequest.responseData;
		// With decryption enabled, the body is decrypted with the request's username before
		// parsing.
		if (mSettingsCtrl.getBool(ESetting.FeatureProvisioningDecryption)) {
			responseData = ProvisioningDecrypter.decrypt(responseData, provRequest.username);
		}

		SAXParser sp;
		try {
			provRequest.state = EProvRequestState.ParsingProvResponse;
			// The data object exists before parsing starts and may be partly filled if parsing
			// fails, so handleProvisioningResponse checks xmlParsingException before reading it.
			provRequest.provisioningData = new ProvisioningData();
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// The handler matches local names, which Android's parser reports by default
			spf.setNamespaceAware(true);
			sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			// External entities are not needed in provisioning data
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				Log.w(LOG_TAG, "parseProvisioningResponse - unable to disable external entities.");
			}

			// The handler resolves element names through mProvMap and fills provisioningData.
			// mSettingsCtrl is passed in as well.
			ProvisioningCcsXmlHandler provHandler = new ProvisioningCcsXmlHandler(mProvMap, provRequest.provisioningData, mSettingsCtrl);
			xr.setContentHandler(provHandler);

			sp.parse(new ByteArrayInputStream(responseData.getBytes("UTF-8")), provHandler);
		} catch (Exception e) {
			Log.e(LOG_TAG, "parseProvisioningResponse - XML Parsing Exception.", e);
			provRequest.xmlParsingException = true;
		}

		Log.d(LOG_TAG, "parseProvisioningResponse finished");
	}

	/**
	 * Runs on the main thread from onPostExecute or from the phone listener. It chooses among
	 * deferring until calls end, applying a successful login, keeping a provisioning-once or
	 * grace-period login, rescheduling a failed refresh, or reporting an error and logging out.
	 */
	private void handleProvisioningResponse(ProvRequest provRequest) {
		Log.d(LOG_TAG, "handleProvisioningResponse called");
		// Cleared for each handled response; fireOnProvisioningError sets it again when this
		// response ends in an error.
		mLastProvisioningError = null;

		IRealCtrlBase<IPhoneCtrlObserver, IPhoneCtrlEvents> phoneCtrl = mController.getPhoneCtrl();
		// With calls in progress, the response is parked in WaitingCallEnd and the phone listener
		// calls this method again on the next phone state change. That call checks the call count
		// again and can park it once more.
		if (phoneCtrl.getEvents().getCallCount() > 0) {
			phoneCtrl.getObservable().attachObserver(mPhoneListener);
			provRequest.state = EProvRequestState.WaitingCallEnd;
		} else {
			// check for invalid password
			if (provRequest.httpResponseCode == HttpURLConnection.HTTP_OK && provRequest.httpException == false && provRequest.xmlParsingException == false) {
				// A rejected login forwards the server's error text to observers and logs out, so
				// no grace period or refresh applies.
				if (!provRequest.provisioningData.getLoginResponse().success) {
					ProvisioningError error = new ProvisioningError(EProvisioningError.ProvLoginError);
					error.setErrorMsg(provRequest.provisioningData.getLoginResponse().errorText);
					fireOnProvisioningError(error);
					logOut();
					return;
				} else {
					// In provisioning-once mode, the accepted credentials are copied to the stored
					// settings and FeatureProvisioning is turned off. initializeGuiKeyMap then
					// uses the stored username as owner at later starts.
					if (mSettingsCtrl.getBool(ESetting.FeatureProvisioningOnce)) {
						Settings.Transaction transaction = mSettingsCtrl.startTransaction();
						transaction.set(ESetting.StoredProvisioningUsername, mSettingsCtrl.getStr(ESetting.ProvisioningUsername));
						transaction.set(ESetting.StoredProvisioningPassword, mSettingsCtrl.getStr(ESetting.ProvisioningPassword));
						transaction.set(ESetting.FeatureProvisioning, false);
						transaction.commitUpdates();
					}

					applyProvisioningData(provRequest);

					IAnalyticsCtrlActions analyticsController = mController.getAnalyticsCtrl().getEvents();
					analyticsController.collectAnalyticsData(AnalyticsControllerConstants.EAnalyticsEvents.EAnalyticsEvent_ProvisionAttempt_Successful);

					Log.d(LOG_TAG, "handleProvisioningResponse finished");
					return;
				}
			} else {
				// In provisioning-once mode, a failure with existing accounts and unchanged
				// credentials only reports SikpReLoginError. The user stays in the current state
				// with the previously provisioned accounts.
				if (mSettingsCtrl.getBool(ESetting.FeatureProvisioningOnce)) {
					if (mAccountsCtrl.getAccounts().size() > 0 &&
							mSettingsCtrl.getStr(ESetting.StoredProvisioningUsername).equals(mSettingsCtrl.getStr(ESetting.ProvisioningUsername)) &&
							mSettingsCtrl.getStr(ESetting.StoredProvisioningPassword).equals(mSettingsCtrl.getStr(ESetting.ProvisioningPassword))) {
						fireOnProvisioningError(new ProvisioningError(EProvisioningError.SikpReLoginError));
						return;
					}
				}
			}

			// The owner switches to the request's user before the grace-period check, so the
			// expiration below is read from that user's settings.
			if (!mSettingsCtrl.getOwner().equals(provRequest.username)) {
				Log.d(LOG_TAG, "Setting current owner.");
				mSettingsCtrl.setOwner(provRequest.username);
			}
			long now = new Date().getTime();
			long loginExpiration = mSettingsCtrl.getLong(ESetting.ProvisioningLoginExpiration);

			// applyProvisioningData stores the expiration as the time of the last success plus the
			// grace period. While that time is still ahead, a failure keeps or restores LoggedIn,
			// and accounts are reinitialized only on the transition into LoggedIn.
			if (loginExpiration > 0 && loginExpiration > now) {
				if (mLoginState != EProvisioningLoginState.LoggedIn) {
					Log.d(LOG_TAG, "Logging in based on grace period.");
					mLoginState = EProvisioningLoginState.LoggedIn;
					fireOnLoginStateChanged(mLoginState);
					mAccountsCtrl.reInit();
				}
				scheduleRefresh(mSettingsCtrl, null);
			} else if (provRequest.isRefresh && !mSettingsCtrl.getBool(ESetting.ProvisioningLogoutOnRefreshFailure)) {
				scheduleRefresh(mSettingsCtrl, null);
			} else {
				// Errors are chosen in this order: XML failure, then transport failure (split by
				// current connectivity), then HTTP status. A negative status code is counted as a
				// transport failure.
				if (provRequest.xmlParsingException) {
					fireOnProvisioningError(new ProvisioningError(EProvisioningError.ErrorParsingProvResponse));
				} else if (provRequest.httpException || provRequest.httpResponseCode < 0) {
					String reason;
					INetworkCtrlEvents networkCtrlEvents = mController.getNetworkCtrl().getEvents();
					if (networkCtrlEvents.getConnectivityCtrl().getConnectionType() == null) {
						reason = "No network";
						fireOnProvisioningError(new ProvisioningError(EProvisioningError.NoNetworkConnectivity));
					} else {
						reason = "Error while contacting the server";
						fireOnProvisioningError(new ProvisioningError(EProvisioningError.ErrorContactingProvServer));
					}
					Log.d(LOG_TAG, "An HTTP exception was recorded while trying to provision. Reason: " + reason);
				} else {
					// 401 maps to Unauthorized. Every other non-200 outcome, such as a refused
					// redirect or a non-retried 4xx or 5xx, maps to UnableToRetreiveProvData.
					if (provRequest.httpResponseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
						fireOnProvisioningError(new ProvisioningError(EProvisioningError.Unauthorized));
					} else {
						fireOnProvisioningError(new ProvisioningError(EProvisioningError.UnableToRetreiveProvData));
					}
				}
				Log.d(LOG_TAG, "Logging out because of improper response.");
				logOut();
			}
		}
	}

	/**
	 * Writes the parsed data into one settings transaction: login-response values, profile
	 * settings, core settings, codecs, monitored lines, app, GUI and LDAP data, visibilities,
	 * account templates and accounts. It then commits with the Provisioning origin and, for a
	 * login, moves to LoggedIn. mIsProcessingResponse brackets the work so that reinit requests
	 * arriving meanwhile are replayed at the end.
	 */
	private void applyProvisioningData(ProvRequest provRequest) {
		Log.d(LOG_TAG, "applyProvisioningData called");
		mIsProcessingResponse = true;
		provRequest.state = EProvRequestState.ApplyingProvData;

		ProvisioningData provData = provRequest.provisioningData;
		int loginExpirationGracePeriod;

		// The credentials and stored credentials are read before the owner switch below and are
		// then written again through the transaction, which is started after the switch.
		String username = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
		String password = mSettingsCtrl.getStr(ESetting.ProvisioningPassword);
		mSettingsCtrl.getBool(ESetting.ProvisioningRememberPassword);
		String provUrl = mSettingsCtrl.getStr(ESetting.ProvisioningServerUrl);

		String storedUsername = mSettingsCtrl.getStr(ESetting.StoredProvisioningUsername);
		String storedPassword = mSettingsCtrl.getStr(ESetting.StoredProvisioningPassword);

		// We make sure to switch the settings owner in case there was an owner change.
		mSettingsCtrl.setOwner(username);
		Log.d(LOG_TAG, "Setting up settings for user: " + username);

		Settings.Transaction transaction = mSettingsCtrl.startTransaction();
		transaction.set(ESetting.ProvisioningUsername, username);
		transaction.set(ESetting.ProvisioningPassword, password);
		// A successful provisioning always stores remember-password as true, whatever the user
		// chose at login.
		transaction.set(ESetting.ProvisioningRememberPassword, true);
		transaction.set(ESetting.ProvisioningServerUrl, provUrl);
		transaction.set(ESetting.StoredProvisioningUsername, storedUsername);
		transaction.set(ESetting.StoredProvisioningPassword, storedPassword);

		// Each optional login-response value overrides the setting only when the server sent it;
		// otherwise the current value is kept.
		if (provData.getLoginResponse().logoutOnRefreshFailure != null) {
			transaction.set(ESetting.ProvisioningLogoutOnRefreshFailure, provData.getLoginResponse().logoutOnRefreshFailure);
		}
		if (provData.getLoginResponse().refreshTimeValue != null) {
			transaction.set(ESetting.ProvisioningRefreshTimeValue, provData.getLoginResponse().refreshTimeValue);
		}
		if (provData.getLoginResponse().refreshUrl != null) {
			transaction.set(ESetting.ProvisioningRefreshUrl, provData.getLoginResponse().refreshUrl);
		}
		if (provData.getLoginResponse().loginExpirationGracePeriod != null) {
			try {
				// A value that does not parse as an integer is logged and skipped, so the grace
				// period already held by the transaction is used below.
				loginExpirationGracePeriod = Integer.parseInt(provData.getLoginResponse().loginExpirationGracePeriod);
				transaction.set(ESetting.ProvisioningLoginExpireGracePeriod, loginExpirationGracePeriod);
			} catch (Exception e) {
				Log.e(LOG_TAG, "Invalid loginExpiratonGracePeriod: " + provData.getLoginResponse().loginExpirationGracePeriod);
			}
		}

		// set the loginExpiration value based on the gracePeriod
		loginExpirationGracePeriod = transaction.getInt(ESetting.ProvisioningLoginExpireGracePeriod);
		if (loginExpirationGracePeriod > 0) {
			// Save grace period expiration date
			Date now = new Date();
			Date gracePeriodExpire = new Date(now.getTime() + (loginExpirationGracePeriod * 1000));
			transaction.set(ESetting.ProvisioningLoginExpiration, gracePeriodExpire.getTime());
		} else {
			transaction.set(ESetting.ProvisioningLoginExpiration, 0);
		}

		// Apply settings specific to the provisioned user profile
		applyUserProfileSettings(provData, transaction);

		// Every account overwrites the same SipCustomHeaders setting, so after the loop it holds
		// the header list of the last account in getAccounts().
		for (AccountData accData : provData.getAccounts()) {
			List<Map<ESipHeaderElem,String>> customSipHeaderList = new ArrayList<>();
			for (AccountData.CustomSipHeader header : accData.customSipHeaderList) {
				customSipHeaderList.add(header.getMap());
			}

			transaction.set(ESetting.SipCustomHeaders, customSipHeaderList);
		}

		ProvisioningData.CoreData coreData = provData.getCoreData();


		// Core entries without a mapped setting are ignored. The mapped value is written first
		// and, for the two inverted settings below, then negated in place.
		for (ProvisioningData.Data data : coreData.data) {
			ESetting setting = mProvMap.getSetting(data.name);
			if (setting != null) {
				transaction.set(setting, data.value);

				// Workaround for inverted naming convention settings.
				if (setting.getName().equals(ESetting.VerifyHttpsCert.getName())) 
				{	
					transaction.set(ESetting.VerifyHttpsCert, !transaction.getBool(ESetting.VerifyHttpsCert));
				}

				if (setting.getName().equals(ESetting.CallRecordingEnabled.getName())) 
				{	
					transaction.set(ESetting.CallRecordingEnabled, !transaction.getBool(ESetting.CallRecordingEnabled));
				}
			}
		}

		// The four maps come from the transaction, are changed by the codec loop, and are written
		// back as a whole after it.
		Map<ECodecType, Integer> cellCodecPriorities = transaction.getMap(ESetting.CodecPrioritiesCell, ECodecType.class , Integer.class);
		Map<ECodecType, Integer> wifiCodecPriorities = transaction.getMap(ESetting.CodecPrioritiesWifi, ECodecType.class , Integer.class);
		Map<ECodecType, Integer> videoCodecPriorities = transaction.getMap(ESetting.VideoCodecPriorities, ECodecType.class , Integer.class);
		Map<ECodecType, Integer> codecPayloadType = transaction.getMap(ESetting.CodecPayloadType, ECodecType.class , Integer.class);

		// Codecs with an explicit priority get 300 plus that priority; for example, priority 5
		// becomes 305. Codecs with priority 0 get descending values from 300 (300, 299, ...). The
		// countdown is shared by the Wi-Fi, cellular and video maps.
		int base = 300;
		int tmpCodecPriority = 300;

		// sort codecs in reverse order
		Collections.sort(coreData.codecs, Collections.reverseOrder());

		for (ProvisioningData.Codec codec : coreData.codecs) {
			ESetting setting = mProvMap.getSetting(codec.name);
			if (setting != null) {
				ECodecType codecType = ECodecType.getCodecType(setting);

				IBillingCtrlActions billingCtrl = mController.getBillingCtrl().getEvents();

				// G729 is forced off when the billing item is not purchased, whatever the
				// provisioned enabled flag says; its priority and payload type are still recorded.
				if (codecType == ECodecType.G729 && !billingCtrl.isPurchased(EBillingItem.G729Codec)) {
					transaction.set(setting, false);
					Log.d(LOG_TAG, "applyProvisioningData - codec " + setting.getName() + " - licence failed, forcing disable.");
				} else {

					transaction.set(setting, codec.enabled);

					Log.d(LOG_TAG, "applyProvisioningData - codec " + setting.getName() + " = " + codec.enabled);
				}

				int newPrio;
				if (codec.priority == 0) {
					newPrio = 0;
				} else {
					newPrio = base + codec.priority;
				}

				// Audio codecs go to the Wi-Fi or the cellular map depending on which setting
				// variant the XML named. Video codecs go to the video map; codecs of any other
				// media type get no priority entry.
				if (codecType.getMediaType() == EMediaType.Audio) {
					if (ECodecType.isWifi(setting)) {
						if (newPrio == 0) {
							wifiCodecPriorities.put(codecType, tmpCodecPriority);
							tmpCodecPriority--;
						} else {
							wifiCodecPriorities.put(codecType, newPrio);
						}
					} else {
						if (newPrio == 0) {
							cellCodecPriorities.put(codecType, tmpCodecPriority);
							tmpCodecPriority--;
						} else {
							cellCodecPriorities.put(codecType, newPrio);
						}
					}
				} else if (codecType.getMediaType() == EMediaType.Video) {
					if (newPrio == 0) {
						videoCodecPriorities.put(codecType, tmpCodecPriority);
						tmpCodecPriority--;
					} else {
						videoCodecPriorities.put(codecType, newPrio);
					}
				}

				// A payload type is stored only when the codec element carried one; otherwise the
				// existing map entry stays.
				if (codec.plType != null) {
					codecPayloadType.put(codecType, codec.plType.intValue());
				}
			}
		}

		transaction.set(ESetting.CodecPrioritiesCell, cellCodecPriorities);
		transaction.set(ESetting.CodecPrioritiesWifi, wifiCodecPriorities);
		transaction.set(ESetting.VideoCodecPriorities, videoCodecPriorities);
		transaction.set(ESetting.CodecPayloadType, codecPayloadType);

		// blfLines are stored in settings and simply returned from provisioning
		List<String> blfLinesList = transaction.getList(ESetting.BlfMonitoredLines, String.class);
		if (blfLinesList == null) {
			blfLinesList = new ArrayList<String>();
		}
		// The merge keeps existing order. Lines no longer provisioned are dropped and new ones are
		// appended; for example, stored [a, b, c] with provisioned [c, d] becomes [c, d].
		List<String> tempList = new ArrayList<String>();
		tempList.addAll(blfLinesList); // NB: cannot iterate this array while removing elements from arraylist - instant crash

		// remove lines that are no longer provisioned
		for (String remoteLine : tempList) {
			if (!coreData.blfLines.contains(remoteLine)) {
				blfLinesList.remove(remoteLine);
			}
		}

		// add newly provisioned lines
		for (String remoteLine : coreData.blfLines) {
			if (!blfLinesList.contains(remoteLine)) {
				blfLinesList.add(remoteLine);
			}
		}
		transaction.set(ESetting.BlfMonitoredLines, blfLinesList);

		// scaLines are stored in settings and simply returned from provisioning
		List<String> scaLinesList = transaction.getList(ESetting.ScaMonitoredLines, String.class);
		if (scaLinesList == null) {
			scaLinesList = new ArrayList<String>();
		}
		tempList.clear();
		tempList.addAll(scaLinesList); // NB: cannot iterate this array while removing elements from arraylist - instant crash
		// remove lines that are no longer provisioned
		for (String remoteLine : tempList) {
			if (!coreData.scaLines.contains(remoteLine)) {
				scaLinesList.remove(remoteLine);
			}
		}
		// add newly provisioned lines
		for (String remoteLine : coreData.scaLines) {
			if (!scaLinesList.contains(remoteLine)) {
				scaLinesList.add(remoteLine);
			}
		}
		transaction.set(ESetting.ScaMonitoredLines, scaLinesList);

		// App data entries are applied through the key map; unmapped names are ignored.
		for (java.util.Map.Entry<String, ProvisioningData.Data> entry : provData.getAppData().entrySet()) {
			ProvisioningData.Data data = entry.getValue();
			ESetting setting = mProvMap.getSetting(data.name);
			if (setting != null) {
				transaction.set(setting, data.value);
			}
		}

		// When the legacy hide-add-account flag is provisioned, its value is mirrored into
		// GuiVisibilities as Hidden or Enabled for the add-account button.
		for (ProvisioningData.Data data : provData.getGuiBehaviours()) {
			ESetting setting = mProvMap.getSetting(data.name);
			if (setting != null) {
				transaction.set(setting, data.value);

				// special handling for legacy settings and GuiVisibility
				if (setting == ESetting.FeatureHideAddAccountButton) {
					Map<EGuiElement, EGuiVisibility> visibilities = transaction.getMap(ESetting.GuiVisibilities, EGuiElement.class,
							EGuiVisibility.class);
					visibilities.put(EGuiElement.AddAccountButton, transaction.getBool(ESetting.FeatureHideAddAccountButton) ? EGuiVisibility.Hidden
							: EGuiVisibility.Enabled);
					transaction.set(ESetting.GuiVisibilities, visibilities);
				}
			}
		}

		// GUI data and LDAP entries are applied the same way, by mapped name only.
		for (ProvisioningData.Data data : provData.getGuiData()) {
			ESetting setting = mProvMap.getSetting(data.name);
			if (setting != null) {
				transaction.set(setting, data.value);
			}
		}

		for (Data data : provData.getLdapData()) {
			ESetting setting = mProvMap.getSetting(data.name);
			if (setting != null) {
				transaction.set(setting, data.value);
			}
		}

		// read previously saved gui visibilities and use them for provisioning "decision"
		Map<EGuiElement, EGuiVisibility> guiVisibilities = transaction.getMap(ESetting.GuiVisibilities, EGuiElement.class, EGuiVisibility.class);

		// now put all settings into one common (old) GuiView
		ArrayList<ProvisioningData.GuiElement> guiElements = new ArrayList<ProvisioningData.GuiElement>();
		// The elements of these four named views are merged into one list. A view that is missing
		// from the response simply adds nothing.
		ProvisioningData.GuiView gvPreferences = provData.getGuiView("GuiViewPreferences");
		ProvisioningData.GuiView gvAdvanced = provData.getGuiView("GuiViewAdvanced");
		ProvisioningData.GuiView gvLdap = provData.getGuiView("GuiViewLdapSettings");
		ProvisioningData.GuiView gvVoiceMail = provData.getGuiView("GuiViewVoiceMail");

		if(gvPreferences != null) guiElements.addAll(gvPreferences.elements);
		if(gvAdvanced != null) guiElements.addAll(gvAdvanced.elements);
		if(gvLdap != null) guiElements.addAll(gvLdap.elements);
		if(gvVoiceMail != null) guiElements.addAll(gvVoiceMail.elements);

		// process them as before
		for (ProvisioningData.GuiElement elem : guiElements) {
			// Each element's visibility starts from the branding default for that element and is
			// overridden by the element's own hidden or readonly flags. Elements without a mapped
			// key are skipped.
			EGuiElement guiEl = mProvMap.getGuiElement(elem.name);
			if (guiEl != null) {
				EGuiVisibility vis = determineVisibility(guiVisibilities.get(guiEl),
						SettingDefaults.get(getContext()).getGuiVisibility(guiEl), elem.hidden, elem.readonly);
				if (vis != null)
					guiVisibilities.put(guiEl, vis);
			}
		}

		// GuiViews override the visibilities configured above
		for (ProvisioningData.GuiView gv : provData.getGuiViews()) {
			EGuiElement guiKey = mProvMap.getGuiElement(gv.mapName);
			if (guiKey != null && guiKey.getType() != EGuiElementType.AccountSettingGroup && guiKey.getType() != EGuiElementType.AccountSetting) { // skip account settings and settings groups - this is handled via accounts
				// A view-level hidden flag decides Hidden or Enabled. Without the flag, the
				// branding default is used, or Enabled when no default exists. These results
				// overwrite the per-element values set above.
				if (gv.hidden != null) {
					if (gv.hidden) {
						guiVisibilities.put(guiKey, EGuiVisibility.Hidden);
					} else {
						guiVisibilities.put(guiKey, EGuiVisibility.Enabled);
					}
				} else {
					EGuiVisibility vis = SettingDefaults.get(getContext()).getGuiVisibility(guiKey);
					if (vis == null) {
						vis = EGuiVisibility.Enabled;
					}
					guiVisibilities.put(guiKey, vis);
				}
			}
		}
		transaction.set(ESetting.GuiVisibilities, guiVisibilities);

		// The generic SIP template takes the three non-provisioned account views, affecting both
		// add and edit visibilities.
		applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccount"), mSettingsCtrl.getGenericTemplate(EAccountType.Sip), false);
		applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountAdvanced"), mSettingsCtrl.getGenericTemplate(EAccountType.Sip), false);
		applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountFeatures"), mSettingsCtrl.getGenericTemplate(EAccountType.Sip), false);

		// The provisioned SIP template takes the three provisioned account views.
		// applyProvDataToAccountTemplate applies them again to each provisioned account's own
		// template.
		applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountProvisioned"), mSettingsCtrl.getProvisionedTemplate(EAccountType.Sip), false);
		applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountAdvancedProvisioned"), mSettingsCtrl.getProvisionedTemplate(EAccountType.Sip), false);
		applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountFeaturesProvisioned"), mSettingsCtrl.getProvisionedTemplate(EAccountType.Sip), false);

		// Each branded SIP template takes the provider view for both add and edit, and the three
		// edit views for edit visibilities only.
		for (AccountTemplate template : mSettingsCtrl.getAccountTemplates(EAccountType.Sip, EAccTemplateType.Branded)) {
			applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountProvider"), template, false);
			applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountProviderEdit"), template, true);
			applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountAdvancedPrviderEdit"), template, true);
			applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountFeaturesPrviderEdit"), template, true);
		}

		transaction.set(ESetting.BroadWorksEnabled, provData.isBroadworksEnabled());

		// Must run before the commit so that zeroed timers are replaced with defaults in the same
		// transaction.
		checkSipTimers(transaction);


		// Reads from the uncommitted transaction, so a newly provisioned refresh time and refresh
		// URL already apply to the scheduled refresh.
		scheduleRefresh(transaction, null);

		// The request is marked finished and becomes the last finished request before accounts are
		// provisioned.
		provRequest.state = EProvRequestState.Finished;
		mLastFinishedProvRequest = provRequest;

		EAccountResult result = provisionAccounts(provData, transaction);

		// On a non-success result, the method returns before the commit below and resets both
		// processing flags without replaying a reinit request.
		if (result != EAccountResult.Success) {
			Log.e(LOG_TAG, "Error while creating provisioned accounts: " + result.toString());
			fireOnProvisioningError(new ProvisioningError(EProvisioningError.RequiredFieldMissing));
			mIsProcessingResponse = false;
			mCalledReinitDuringProcessing = false;

			return;
		} else {
			// A login URL from the server replaces the stored provisioning server URL for later
			// logins.
			if (!TextUtils.isEmpty(provData.getLoginResponse().loginUrl)) {
				transaction.set(ESetting.ProvisioningServerUrl, provData.getLoginResponse().loginUrl);
			}

			// Use provisioned username to find domain and use domain for the log customer domain
			if (mSettingsCtrl.getBool(ESetting.FeatureSimplifiedClientLog)) {
				final String provUsername = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);

				final String[] usernameArr = provUsername.split("@");
				final String domain = usernameArr.length >= 2 ? usernameArr[1] : "";

				transaction.set(ESetting.LogCustomerUser, provUsername);
				transaction.set(ESetting.LogCustomerDomain, domain);
			}

			// Set the preference read from provisioning data to transaction
			transaction.useOrigin(ESettingDataOrigin.Provisioning).commitUpdates();

			// Only a login request moves to LoggedIn, records itself and reinitializes accounts. A
			// refresh keeps the current state and relies on the replay below if a reinit was
			// requested meanwhile.
			if (!provRequest.isRefresh) {
				setLastLoginProvRequest(provRequest);
				mLoginState = EProvisioningLoginState.LoggedIn;
				fireOnLoginStateChanged(mLoginState);
				// Now that we know the current state is "logged in" we can reinit the accounts
				mAccountsCtrl.reInit();
			}

			// The flag is cleared before replaying, so the reinit requested during processing runs
			// once.
			Log.d(LOG_TAG, "called: " + mCalledReinitDuringProcessing);
			mIsProcessingResponse = false;
			if (mCalledReinitDuringProcessing) {
				mAccountsCtrl.reInit();
				mCalledReinitDuringProcessing = false;
			}
			Log.d(LOG_TAG, "applyProvisioningData finished");
		}
	}

	/**
	 * Verifies if the user provisioned as a MANAGED or a SOLO account, and
	 * applies profile specific settings(GUI visibilities, presence for account).
	 *
	 *
	 *
	 * @param provData Provisioning data(inside we keep a reference to the loginResponse)
	 * @param transaction Settings we apply changes to
	 *
	 */
	private void applyUserProfileSettings(ProvisioningData provData, Settings.Transaction transaction) {
		String userProfile = provData.getLoginResponse().userProfile;
		// With no profile in the login response, neither the per-profile visibilities nor the
		// IM-and-presence visibility is changed.
		if (TextUtils.isEmpty(userProfile)) {
			Log.d(LOG_TAG, "No user profile provisioned. Not applying profile-specific settings.");
			return;
		}

		if (mUserProfileVisibilities != null) {
			Log.d(LOG_TAG, "Applying GUI visibilities per user profile.");

			// Profile entries overwrite existing visibilities one key at a time; keys absent from
			// the profile map keep their values.
			Map<EGuiElement, EGuiVisibility> upVisibilities = mUserProfileVisibilities.get(provData.getLoginResponse().userProfile);
			if (upVisibilities != null) {
				Map<EGuiElement, EGuiVisibility> guiVisibilities = transaction.getMap(ESetting.GuiVisibilities,
						EGuiElement.class, EGuiVisibility.class);

				for (Entry<EGuiElement, EGuiVisibility> entry : upVisibilities.entrySet()) {
					guiVisibilities.put(entry.getKey(), entry.getValue());
				}

				transaction.set(ESetting.GuiVisibilities, guiVisibilities);
			}
		}

		try {
			// The MANAGED profile hides the IM-and-presence category on the provisioned SIP
			// template, and any other profile enables it. A failure here is logged and skipped, so
			// the rest of provisioning continues.
			EGuiVisibility guiVisibility = EGuiVisibility.Enabled;
			if (userProfile.equals(EUserType.MANAGED.getXmlValue()))
				guiVisibility = EGuiVisibility.Hidden;

			AccountTemplate accTemplate = mSettingsCtrl.getProvisionedTemplate(EAccountType.Sip);
			EGuiElement guiKey = EGuiElement.ImAndPresenceCateg;
			accTemplate.setVisibility(guiKey, guiVisibility);
		} catch (Exception e) {
			Log.e(LOG_TAG, "IM and Presence visibilities per account could not have been applied because of an error. Skipping.", e);
		}
	}

	/**
	 * Applies one GUI view's visibilities to an account template. A null view changes nothing.
	 * With onlyEditVisibility set, only the edit visibilities are stored back on the template;
	 * otherwise both the add and edit maps are stored.
	 */
	private void applyGuiViewToAccountTemplate(GuiView gv, AccountTemplate template, boolean onlyEditVisibility) {
		if (gv == null) return;

		Map<EGuiElement, EGuiVisibility> visibilitiesAdd = template.getVisibilitiesForAdd();
		Map<EGuiElement, EGuiVisibility> visibilitiesEdit = template.getVisibilities();
		EGuiElement guiKey = mProvMap.getGuiElement(gv.mapName);

		// The view-level hidden flag counts only when the view maps to an account setting or
		// account setting group, and then sets both maps.
		if (guiKey != null && (guiKey.getType() == EGuiElementType.AccountSettingGroup || guiKey.getType() == EGuiElementType.AccountSetting )) {
			if (gv.hidden != null) {
				EGuiVisibility vis;
				if (gv.hidden) vis = EGuiVisibility.Hidden;
				else vis = EGuiVisibility.Enabled;
				visibilitiesAdd.put(guiKey, vis);
				visibilitiesEdit.put(guiKey, vis);
			}
		}

		for (ProvisioningData.GuiElement ge : gv.elements) {
			guiKey = mProvMap.getGuiElement(ge.name);
			if (guiKey != null) {
				Log.d(LOG_TAG, "guiKey.getName(): " + guiKey.getName());
				// An element with no backing setting applies to every template. An element tied to
				// an account setting applies only when the template's account type is among that
				// setting's types.
				EAccountSetting setting = (EAccountSetting) guiKey.getSetting();
				if (setting == null || setting.getAccountTypes().contains(template.getAccountType())) {
					EGuiVisibility vis;
					// Edit-only views start from the template's edit visibility and the others
					// from its add visibility; the element's own flags override either.
					if (onlyEditVisibility) {
						vis = determineVisibility(null, template.getVisibility(guiKey), ge.hidden, ge.readonly);
					} else {
						vis = determineVisibility(null, template.getVisibilityForAdd(guiKey), ge.hidden, ge.readonly);
					}
					if (vis != null) {
						visibilitiesAdd.put(guiKey, vis);
						visibilitiesEdit.put(guiKey, vis);
					}
				}
			}
		}

		// now put it back
		if (onlyEditVisibility) {
			template.setVisibilities(visibilitiesEdit);
		} else {
			template.setVisibilitiesForAdd(visibilitiesAdd);
			template.setVisibilities(visibilitiesEdit);
		}
	}

	/**
	 * Builds a visibility from the default's hidden and readonly flags, each replaced by the
	 * provisioned flag when it is not null. For example, a default of visible and readonly with
	 * ro=false and hide=null gives EGuiVisibility.get(false, false).
	 */
	private EGuiVisibility determineVisibility(EGuiVisibility oldVis, EGuiVisibility defaultVis, Boolean hide, Boolean ro) {
		boolean resultHidden = false;
		boolean resultReadonly = false;
		if (defaultVis != null) {
			resultHidden = defaultVis.getHidden();
			resultReadonly = defaultVis.getReadonly();
		}

		if (hide != null)
			resultHidden = hide;
		if (ro != null)
			resultReadonly = ro;

		return EGuiVisibility.get(resultHidden, resultReadonly);
	}

	/**
	 * Builds a new template from the first existing provisioned template of that type, or from the
	 * generic template when none exists. The result is always marked Provisioned.
	 */
	private AccountTemplate createProvAccountTemplate(EAccountType accType) {
		AccountTemplate provAccountTemplate;
		List<AccountTemplate> provTemps = mSettingsCtrl.getAccountTemplates(accType, EAccTemplateType.Provisioned);
		if (provTemps.size() > 0) {
			provAccountTemplate = new AccountTemplate(provTemps.get(0).getId(), provTemps.get(0));
		} else {
			provAccountTemplate = new AccountTemplate(mSettingsCtrl.getGenericTemplate(accType).getId(),
					mSettingsCtrl.getGenericTemplate(accType));
		}
		provAccountTemplate.setTemplateType(EAccTemplateType.Provisioned);
		return provAccountTemplate;
	}

	/**
	 * Fills an account template from one provisioned account. It maps account and global settings,
	 * handles NAT traversal and certificate-verify inversion, copies selected app data, appends
	 * dial plans, and sets DNS servers and certificate key lists. It then applies the provisioned
	 * account GUI views to this template.
	 */
	private void applyProvDataToAccountTemplate(AccountTemplate template, AccountData provAccount, ProvisioningData provData, ISettings<ESetting> settings) {
		ENatTravStrategy natTravStrategy = null;
		boolean ignoreCertVerifyPresent = false;

		for (ProvisioningData.Data data : provAccount.data) {
			// The key map returns an account setting, a global setting, or null for unknown names;
			// global settings are stored on the template through setGlobal.
			Object setting = mProvMap.get(data.name);
			if (setting == null) {
				continue;
			}

			if (setting instanceof EAccountSetting) {
				EAccountSetting accSetting = (EAccountSetting) setting;
				template.set(accSetting, data.value);
				if (accSetting == EAccountSetting.NatTraversalStrategy) {
					// The NAT strategy is remembered only when the value converts to
					// ENatTravStrategy, and it is applied after the loop together with the
					// settings.
					Object natTravEnumValue = data.value.convert(null, ENatTravStrategy.class);
					if(natTravEnumValue != null)
					{
						natTravStrategy = (ENatTravStrategy) natTravEnumValue;
					}				
				}

				//Provisioning says "ignoreTlsCertVerify" but we store the inverted value
				if (accSetting == EAccountSetting.VerifyTlsCert) {
					template.set(accSetting, !template.getBool(EAccountSetting.VerifyTlsCert));
					ignoreCertVerifyPresent = true;
				}
			} else if (setting instanceof ESetting) {
				template.setGlobal((ESetting) setting, data.value);
			}

		}
		
		

		// The account-level certificate flag wins. The core-data flag is used only when the
		// account data did not carry one, and it is inverted in the same way.
		if (!ignoreCertVerifyPresent) {
			Data deprecatedCertVerify = provData.getCoreData().getData("CoreData/ignoreTlsCertVerify");
			if (deprecatedCertVerify != null) {
				// Provisioning says "ignoreTlsCertVerify" but we store the inverted value
				template.set(EAccountSetting.VerifyTlsCert, !((SettingBoolean) deprecatedCertVerify.value).getValue());
			}
		}

		// An explicit strategy is applied; otherwise the template is made consistent with the
		// current settings.
		if (natTravStrategy != null) {
			template.setNatTraversalStrategy(natTravStrategy, settings);
		} else {
			template.ensureNatTraversalStrategyIsConsistent(settings);
		}

		// Each of these app-data entries, found by its full key, is copied into its account
		// setting only when the response contains it.
		Data mobileDnSettingData = provData.getAppData().get("AppData/SopiClient_mobileDN");
		if (mobileDnSettingData != null) {
			template.set(EAccountSetting.GenbandMobileDn, mobileDnSettingData.value);
		}

		Data mobileDataCallingModeData = provData.getAppData().get("AppData/SopiClient_mobileDataCallingMode");
		if (mobileDataCallingModeData != null) {
			template.set(EAccountSetting.GenbandMobileDataCallingMode, mobileDataCallingModeData.value);
		}

		Data presenceModeData = provData.getAppData().get("AppData/SopiClient_presenceMode");
		if (presenceModeData != null) {
			template.set(EAccountSetting.GenbandPresenceMode, presenceModeData.value);
		}

		Data presenceListUriData = provData.getAppData().get("AppData/SopiClient_presenceListUri");
		if (presenceListUriData != null) {
			template.set(EAccountSetting.GenbandPresenceListUri, presenceListUriData.value);
		}

		Data imMessageModeData = provData.getAppData().get("AppData/SopiClient_imMessageMode");
		if (imMessageModeData != null) {
			template.set(EAccountSetting.GenbandIMMessageMode, imMessageModeData.value);
		}

		Data imMessageKeyData = provData.getAppData().get("AppData/SopiClient_imMessageKey");
		if (imMessageKeyData != null) {
			template.set(EAccountSetting.GenbandImMessageKey, imMessageKeyData.value);
		}

		// Existing dial plans are kept and provisioned rules are appended. provisionAccounts
		// clears them first when the account has rules, so an update does not duplicate them.
		List<DialPlan> dialPlansList = null;

		if(template.containsSetting(EAccountSetting.DialPlans)) {
			dialPlansList = template.getList(EAccountSetting.DialPlans, DialPlan.class);
		}

		if(dialPlansList == null) {
			dialPlansList = new ArrayList<DialPlan>();
		}

		for(Rule rule : provAccount.rules) {
			DialPlan dialPlan = new DialPlan();

			dialPlan.name = rule.dispName;
			dialPlan.match = rule.value.get(EDialPlanElem.Match);
			dialPlan.remove = rule.value.get(EDialPlanElem.Remove);
			dialPlan.add = rule.value.get(EDialPlanElem.Add);
			dialPlan.test = rule.value.get(EDialPlanElem.NumberToTest);

			dialPlansList.add(dialPlan);
		}
		template.set(EAccountSetting.DialPlans, dialPlansList);

		// DNS entries are set only when their name maps to an account setting.
		for (ProvisioningData.AccountData.DnsServer dnsEntry : provAccount.dnsServers) {
			EAccountSetting setting = mProvMap.getAccSetting(dnsEntry.name);
			if (setting != null) {
				template.set(setting, dnsEntry.value);
			}
		}

		// Both certificate key lists are replaced, not merged, so an account without entries ends
		// up with empty lists.
		ArrayList<String> requiredCertList = new ArrayList<String>();
		for (String aCert : provAccount.certPublicKeysRequired) {
			requiredCertList.add(aCert);
		}
		template.set(EAccountSetting.CertPublicKeysRequired, requiredCertList);

		ArrayList<String> acceptedCertList = new ArrayList<String>();
		for (String aCert : provAccount.certPublicKeysAccepted) {
			acceptedCertList.add(aCert);
		}
		template.set(EAccountSetting.CertPublicKeysAccepted, acceptedCertList);

		// Get Mobile Dn Provisioned status
		template.set(EAccountSetting.GenbandMobileDnProvisioned, provAccount.mobileDnProvisioned);

		applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountProvisioned"), template, false);
		applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountAdvancedProvisioned"), template, false);
		applyGuiViewToAccountTemplate(provData.getGuiView("GuiViewAccountFeaturesProvisioned"), template, false);

	}

	/**
	 * Merges provisioned accounts into the fixed account slots. It caps the provisioned list per
	 * type, updates or clears existing provisioned accounts, clears non-provisioned ones when the
	 * server asks for it, fills free slots with new accounts, and writes all slots back into the
	 * transaction. It returns Success.
	 */
	private EAccountResult provisionAccounts(ProvisioningData provData, Settings.Transaction transaction) {
		Log.d(LOG_TAG, "provisionAccounts called");

		AccountData accData;

		Account[] accounts = readAccounts(transaction);
		int maxAccounts = transaction.getInt(ESetting.MaxAccounts);
		int maxSipAccounts = transaction.getInt(ESetting.MaxSipAccounts);
		int maxXmppAccounts = transaction.getInt(ESetting.MaxXmppAccounts);
		ArrayList<AccountData> provAccounts = new ArrayList<AccountData>(provData.getAccounts());

		int sipAccCnt = 0;
		int xmppAccCnt = 0;
		// Accounts over the per-type limit are dropped in list order. Decrementing i after a
		// removal keeps the next element from being skipped. For example, with MaxSipAccounts 2
		// and three SIP accounts, the third is dropped.
		for (int i = 0; i < provAccounts.size(); i++) {
			accData = provAccounts.get(i);
			if (accData.getAccountType() == EAccountType.Sip) {
				if (sipAccCnt < maxSipAccounts) {
					sipAccCnt++;
				} else {
					Log.w(LOG_TAG, "provisionAccounts - MaxSipAccounts reached, unable to provision account: " + accData.getAccountName());
					provAccounts.remove(i);
					i--;
				}
			} else if (accData.getAccountType() == EAccountType.Xmpp) {
				if (xmppAccCnt < maxXmppAccounts) {
					xmppAccCnt++;
				} else {
					Log.w(LOG_TAG, "provisionAccounts - MaxXmppAccounts reached, unable to provision account: " + accData.getAccountName());
					provAccounts.remove(i);
					i--;
				}
			}
		}

		boolean removeNonProvisioned = provData.getRemoveNonProvisionedAccounts();

		// handle old / changed Provisioned Accounts and remove non Provisioned Accounts if flag is set
		for (int i = 0; i < maxAccounts; i++) {
			if (accounts[i] == null) continue;

			if (accounts[i].getEnum(EAccountSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Provisioned) {
				accData = null;
				for (AccountData accData2 : provAccounts) {
					// An existing provisioned account is matched on account type, domain and
					// username. The first match is taken and removed from the list, so it is
					// updated here rather than added again below.
					if (accounts[i].isMatching(accData2.getAccountType(), accData2.getDomain(), accData2.getUsername())) {
						accData = accData2;
						break;
					}
				}

				if (accData != null) {
					provAccounts.remove(accData);
					AccountTemplate template = createProvAccountTemplate(accData.getAccountType());
					// The existing account's values are copied first, so locally held values
					// survive unless the new provisioning data overwrites them.
					accounts[i].copyValuesToTemplate(template);
					//if the dialplans are changed, reset the existing ones
					if(accData.rules != null && !accData.rules.isEmpty()) {
						template.set(EAccountSetting.DialPlans, (List<DialPlan>)null);
					}

					applyProvDataToAccountTemplate(template, accData, provData, transaction);
					accounts[i] = new Account(template);
				} else {
					// A provisioned account that the server no longer sends is cleared from its
					// slot.
					accounts[i] = null;
				}
			} else {
				if (removeNonProvisioned) {
					accounts[i] = null;
				}
			}
		}

		// The slot index lives outside the loop, so each new account continues the search from the
		// last slot filled. Accounts with an empty name are skipped without using a slot.
		int i = 0;
		// write new accounts
		for (AccountData accData2 : provAccounts) {
			if (TextUtils.isEmpty(accData2.getAccountName())) {
				Log.d(LOG_TAG, "provisionAccounts - skipping account with empty name");
				continue;
			}

			for (; i < maxAccounts; i++) {
				if (accounts[i] == null) break;
			}
			// When every slot is taken, the remaining new accounts are dropped with an error log;
			// the slots already filled are still written.
			if (i >= maxAccounts) {
				Log.e(LOG_TAG, "provisionAccounts - max accounts reached.");
				break;
			}

			AccountTemplate template = createProvAccountTemplate(accData2.getAccountType());
			applyProvDataToAccountTemplate(template, accData2, provData, transaction);
			accounts[i] = new Account(template);
		}

		writeAccounts(accounts, transaction);

		Log.d(LOG_TAG, "provisionAccounts finished");
		return EAccountResult.Success;
	}

	/**
	 * Builds an array of MaxAccounts entries from settings named Account0, Account1 and so on.
	 * ESetting.valueOf throws when no constant has that name, so MaxAccounts must not exceed the
	 * number of account settings.
	 */
	private Account[] readAccounts(ISettings<ESetting> settings) {
		int maxAccounts = settings.getInt(ESetting.MaxAccounts);
		Account[] result = new Account[maxAccounts];

		for (int i = 0; i < maxAccounts; i++) {
			String accSettingName = "Account" + i;
			ESetting setting = ESetting.valueOf(accSettingName);
			Account account = (Account) settings.getSettingValue(setting).convert(null, Account.class);
			result[i] = account;
		}
		return result;
	}

	/**
	 * Empty slots are written as a null map so that removed accounts are cleared from settings.
	 */
	private void writeAccounts(Account[] accounts, ISettings<ESetting> settings) {
		int maxAccounts = settings.getInt(ESetting.MaxAccounts);
		for (int i = 0; i < maxAccounts; i++) {
			String accSettingName = "Account" + i;
			ESetting accSetting = ESetting.valueOf(accSettingName);
			if (accounts[i] != null) {
				settings.set(accSetting, accounts[i].getAccountSettings());
			} else {
				settings.set(accSetting, (Map<String, Object>) null);
			}
		}
	}

	/**
	 * Computes a delay from either a clock time "HH:mm:ss" or a number of seconds, and posts a
	 * refresh request for that time. A null settings argument means the controller's own settings.
	 * A null or empty time schedules nothing and logs nothing.
	 */
	@Override
	public void scheduleRefresh(ISettings<ESetting> settings, String forceDelaySeconds) {
		if(settings==null)
			settings = mSettingsCtrl;
		String refreshTimeStr;

		if (forceDelaySeconds != null) {
			refreshTimeStr = forceDelaySeconds;
		} else {
			refreshTimeStr = settings.getStr(ESetting.ProvisioningRefreshTimeValue);
		}

		if (refreshTimeStr == null || refreshTimeStr.length() == 0) return;

		// Calculate the delay
		long delayMillis = -1;

		// For the clock form, the delay is the time until the next occurrence of that time of day,
		// using the device's current local time.
		if(refreshTimeStr.contains(":"))
		{
			Date now = new Date();
			Log.d(LOG_TAG, "now " + now);
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
				String currentTimeString = sdf.format(now);
				Log.d(LOG_TAG, "currentTimeString " + currentTimeString);
				String[] parts = currentTimeString.split(":");
				Integer currentHour = Integer.parseInt(parts[0]);
				Integer currentMinute = Integer.parseInt(parts[1]);
				Integer currentSecond = Integer.parseInt(parts[2]);

				parts = refreshTimeStr.split(":");
				Integer refreshHour = Integer.parseInt(parts[0]);
				Integer refreshMinute = Integer.parseInt(parts[1]);
				Integer refreshSecond = Integer.parseInt(parts[2]);

				// Compute the time until the refresh time in seconds, borrowing from the next unit when needed
				long delaySeconds = 0;
				boolean borrowed = false;
				// Seconds are counted first, borrowing a minute when the target second is not
				// later. For example, at 10:15:30 with target 12:20:10, this adds 40 s and sets
				// borrowed.
				if(currentSecond < refreshSecond)
				{
					delaySeconds += refreshSecond - currentSecond;
				}
				else
				{
					int seconds = (60 - currentSecond) + refreshSecond;
					delaySeconds += seconds;
					borrowed = true;
				}

				// With equal minutes and a borrow, almost a full hour remains. Otherwise the
				// minute gap is adjusted by the borrow; continuing the example, 20 minus 15 minus
				// 1 gives 4 minutes (240 s), and borrowed is cleared.
				if(currentMinute.equals(refreshMinute))
				{
					if(borrowed)
					{
						int minute = ((60 - currentMinute) + refreshMinute - 1) * 60;
						delaySeconds += minute;
					}
				}
				else
				{
					if(currentMinute < refreshMinute)
					{
						int minute = (refreshMinute - currentMinute - (borrowed ? 1 : 0)) * 60;
						delaySeconds += minute;
						borrowed = false;
					}
					else
					{
						int minute = ((60 - currentMinute) + refreshMinute - (borrowed ? 1 : 0)) * 60;
						delaySeconds += minute;
						borrowed = true;
					}
				}

				// Hours follow the same rule over 24. In the example, 12 minus 10 gives 7200 s, so
				// the total is 7480 s, which is 2 h 4 min 40 s. A target one second earlier in the
				// day than now gives 86399 s.
				if(currentHour.equals(refreshHour))
				{
					if(borrowed)
					{
						int hr = ((24 - currentHour) + refreshHour - 1) * 60 * 60;
						delaySeconds += hr;
					}
				}
				else
				{
					if(currentHour < refreshHour)
					{
						int hour = (refreshHour - currentHour - (borrowed ? 1 : 0)) * 60 * 60;
						delaySeconds += hour;
					}
					else
					{
						int hr = ((24 - currentHour) + refreshHour - (borrowed ? 1 : 0)) * 60 * 60;
						delaySeconds += hr;
					}
				}
				// Any parse failure in the clock form, such as a missing field, leaves delayMillis
				// at -1 and ends in the error log below.
				delayMillis = delaySeconds * 1000;

			} catch (Exception e) {
			}
		}
		else
		{
			// value is a delay in seconds
			try {
				// The plain form is whole seconds; for example, "3600" becomes 3,600,000 ms. A
				// non-numeric value leaves -1.
				delayMillis = Integer.parseInt(refreshTimeStr) * 1000;
			} catch (NumberFormatException e) {
			}
		}
		// Zero, a negative value or an unparsable value logs an error and schedules nothing.
		if (delayMillis > 0) {
			final ProvRequest refreshRequest = new ProvRequest();
			refreshRequest.isRefresh = true;
			// The credentials and URL are read now, at scheduling time, not when the Runnable
			// fires. The refresh URL is preferred over the server URL.
			refreshRequest.username = settings.getStr(ESetting.ProvisioningUsername);
			refreshRequest.password = settings.getStr(ESetting.ProvisioningPassword);
			refreshRequest.serverUrl = settings.getStr(ESetting.ProvisioningRefreshUrl);
			if (refreshRequest.serverUrl == null || refreshRequest.serverUrl.equals("")) {
				refreshRequest.serverUrl = settings.getStr(ESetting.ProvisioningServerUrl);
			}

			// Replaces the reference kept for logOut with this Runnable; the refresh then goes
			// through the usual network wait check.
			mProvRefreshTask = new Runnable() {
				@Override
				public void run() {
					startProvisioningRequest(refreshRequest);
				}
			};

			mHandler.postDelayed(mProvRefreshTask, delayMillis);
			Log.d(LOG_TAG, "Next provisioning refresh in " + delayMillis / 1000 + " seconds");
		} else {
			Log.e(LOG_TAG, "Invalid refresh time: "+refreshTimeStr);
		}
	}

	@Override
	public void triggerProvisioningRequest(EProvType type) {
		mRetryBackoff = 2000;
		mRetryTimes = 0;

		ProvRequest refreshRequest = new ProvRequest();
		refreshRequest.reqType = type;

		if(type == EProvType.LOGIN)
		{
			Log.d(LOG_TAG, "Provisioning LOGIN");
			refreshRequest.isRefresh = true;
			refreshRequest.username = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
			refreshRequest.password = mSettingsCtrl.getStr(ESetting.ProvisioningPassword);
			refreshRequest.serverUrl = mSettingsCtrl.getStr(ESetting.ProvisioningRefreshUrl);

			// The refresh URL is preferred; the server URL is the fallback when the refresh URL is
			// null or empty.
			if (refreshRequest.serverUrl == null || refreshRequest.serverUrl.equals("")) {
				refreshRequest.serverUrl = mSettingsCtrl.getStr(ESetting.ProvisioningServerUrl);
			}
		}

		startProvisioningRequest(refreshRequest);
	}

	@Override
	public void logLastProvisioningResponse() {
		// Logs only while FeatureProvisioning is on and a request has finished applying, chunk by
		// chunk as it was stored while reading.
		if (mSettingsCtrl.getBool(ESetting.FeatureProvisioning) && mLastFinishedProvRequest != null && mLastFinishedProvRequest.responseDataLog != null) {
			Log.d(LOG_TAG, "[Last Acknowledged Provisioning Response]:\n");
			for (String logStr : mLastFinishedProvRequest.responseDataLog) {
				Log.d(LOG_TAG, logStr);
			}
		}
	}

	/**
	 * A timer that is 0 after provisioning is replaced by the default value for that setting;
	 * non-zero values are kept.
	 */
	private void checkSipTimers(Settings.Transaction transaction) {
		// fall back to the default value for timers that are zero
		if (transaction.getInt(ESetting.SipT1Timeout) == 0)
			transaction.set(ESetting.SipT1Timeout, mSettingsCtrl.getDefaultValues().getInt(ESetting.SipT1Timeout));

		if (transaction.getInt(ESetting.SipT2Timeout) == 0)
			transaction.set(ESetting.SipT2Timeout, mSettingsCtrl.getDefaultValues().getInt(ESetting.SipT2Timeout));

		if (transaction.getInt(ESetting.SipT4Timeout) == 0)
			transaction.set(ESetting.SipT4Timeout, mSettingsCtrl.getDefaultValues().getInt(ESetting.SipT4Timeout));

		if (transaction.getInt(ESetting.SipTDTimeout) == 0)
			transaction.set(ESetting.SipTDTimeout, mSettingsCtrl.getDefaultValues().getInt(ESetting.SipTDTimeout));
	}

	/**
	 * Detaches itself at the first phone state change and then handles the current request again,
	 * but only if that request is still waiting for calls to end.
	 */
	private final PhoneObserverAdapter mPhoneListener = new PhoneObserverAdapter() {
		@Override
		public void onPhoneStateChanged(IPhoneCtrlEvents.EPhoneState aNewPhoneState) {
			mController.getPhoneCtrl().getObservable().detachObserver(this);
			if (mCurrentProvRequest.state == EProvRequestState.WaitingCallEnd) {
				handleProvisioningResponse(mCurrentProvRequest);
			}
		}
	};

	/**
	 * Sends login or logout analytics; TryingToLogin sends nothing.
	 */
	private void logStateToAnalytics(EProvisioningLoginState loginState) {
		if (loginState == EProvisioningLoginState.LoggedIn) {
			String user = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
			Analytics.setUserProperty(Analytics.KEY_USER_ID, user);
			Analytics.send("login");
		} else if (loginState == EProvisioningLoginState.LoggedOut) {
			Analytics.setUserProperty(Analytics.KEY_USER_ID, null);
			Analytics.send("logout");
		}
	}

	/**
	 * Errors are reported under the "logout" event, with the current provisioning username and the
	 * error message.
	 */
	private void logErrorToAnalytics(ProvisioningError error) {
		String user = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
		Analytics.setUserProperty(Analytics.KEY_USER_ID, user);
		Analytics.send("logout", "error", error.getErrorMsg());
	}

	/**
	 * Observers are notified before analytics is sent.
	 */
	private void fireOnLoginStateChanged(final EProvisioningLoginState loginState) {
		notifyObserver(observer -> observer.onProvisioningLoginStateChanged(loginState));

		logStateToAnalytics(loginState);
	}

	private void fireOnProvisioningError(final ProvisioningError error) {
		// Stored before observers are notified, so getLastProvisioningError already returns this
		// error inside the callbacks.
		mLastProvisioningError = error;
		notifyObserver(observer -> observer.onProvisioningError(error));

		logErrorToAnalytics(error);
	}

	@Override
	public void onLicenseNotAllowed() {

	}

	@Override
	public void onSdkLicenseValidateFailure(String title, String message) {

	}

	/**
	 * Runs queryProvisioningServer in doInBackground and passes the same request to
	 * handleProvisioningResponse in onPostExecute, which runs on the main thread. The context is
	 * held weakly and may be null by the time the background work starts.
	 */
	private class ProvAsyncTask extends AsyncTask<ProvRequest, Void, ProvRequest>{
		private WeakReference<Context> mContextRef;

		private ProvAsyncTask(@NonNull Context context) {
			mContextRef = new WeakReference<>(context);
		}

		@Override
		protected ProvRequest doInBackground(ProvRequest... params) {
			queryProvisioningServer(mContextRef.get(), params[0]);
			return params[0];
		}

		@Override
		protected void onPostExecute(ProvRequest result) {
			handleProvisioningResponse(result);
		}
	}

	/**
	 * Mutable record of one provisioning attempt. It is written by the background query and parse,
	 * and read on the main thread after onPostExecute, by the phone listener and by
	 * onDataConnected.
	 */
	public class ProvRequest {
		/**
		 * Moves through the EProvRequestState values as the request is parked, contacted, parsed,
		 * deferred or applied.
		 */
		public EProvRequestState state = EProvRequestState.Pending;
		// boolean isRefresh: true if the request is a "refresh" request or false if the request was triggered by a login event.
		public boolean isRefresh;
		// type of the request sent to the provisioning server
		public EProvType reqType = EProvType.LOGIN;
		/**
		 * The strings start empty, so a request built by triggerProvisioningRequest for a
		 * non-LOGIN type carries empty credentials and URL.
		 */
		public String serverUrl = "";
		public String username = "";
		public String password = "";
		public String pushToken = "";
		public String requestXml = "";
		public String responseData = "";
		/**
		 * Log-sized chunks of the response with passwords hidden, filled while reading a 200
		 * reply.
		 */
		public ArrayList<String> responseDataLog = new ArrayList<String>();
		public ProvisioningData provisioningData;
		/**
		 * Stays 0 until a response arrives; a value that is not 200 blocks parsing.
		 */
		public int httpResponseCode;
		public long provisioningResponseTime;
		public boolean httpException;
		public boolean xmlParsingException;
		public boolean licenseVerificationError;
		public boolean refreshScheduled;
		/**
		 * Time at which the request was parked waiting for a network, used by onDataConnected.
		 */
		public long refreshDelayedTime;
	}

	/**
	 * In this file, states are set in the order Pending, then ContactingProvServer,
	 * ParsingProvResponse and ApplyingProvData, then Finished. WaitingNetworkConnection and
	 * WaitingCallEnd park a request before the query and before applying.
	 */
	public enum EProvRequestState {
		Pending,
		ContactingProvServer,
		ParsingProvResponse,
		WaitingLiceseVerification,
		WaitingCallEnd,
		WaitingNetworkConnection,
		ApplyingProvData,
		Finished
	}

	@Override
	public IProvisioningCtrlActions getEvents() {
		return this;
	}

	@Override
	public void saveCcsOnboardingData(String key, String value) {
		if (mCcsOnboardingData == null) {
			mCcsOnboardingData = new HashMap<>();
		}

		mCcsOnboardingData.put(key, value);
	}

	@Override
	public String getCcsOnboardingData(String key) {
		return mCcsOnboardingData==null?null:mCcsOnboardingData.get(key);
	}

	@Override
	public String getCcsOnboardingURL() {
		// The configured onboarding URL is passed through the branded string lookup before it is
		// returned.
		String url = mSettingsCtrl.getStr(ESetting.UrlToOnboardingWebPage);
		return LocalString.getBrandedString(getContext(), url);
	}

	@Override
	public String getLocalConnectingPageName(){
		// Both page names return "" when no context is available.
		return getContext()==null?"":getContext().getString(R.string.LocalConnectingHtmlPage);
	}

	@Override
	public String getLocalFailedToConnectPageName(){
		return getContext()==null?"":getContext().getString(R.string.LocalFailedToConnectHtmlPage);
	}

	@Override
	public String getSavedCookies() {
		return mSettingsCtrl.getStr(ESetting.CcsOnboardingCookies);
	}

	@Override
	public void saveAllCookies(String URL, Context c) {
		if (URL != null && URL.trim().length() != 0) {
			String cookie = CookieUtils.getCookies(URL);
			if (cookie == null) {
				CookieUtils.createCookieManager(c);
				cookie = CookieUtils.getCookies(URL);
			}
			if (cookie != null) {
				mSettingsCtrl.set(ESetting.CcsOnboardingCookies, cookie);
			}
		}
		else {
			Log.d(LOG_TAG, "saveAllCookies - empty URL");
		}
	}
	@Override
	public void removeAllCookies() {
		CookieUtils.removeAllCookies();
	}

	@Override
	public boolean revertCookies(String URL, Context c) {
		boolean set = false;
		String cookie = mSettingsCtrl.getStr(ESetting.CcsOnboardingCookies).trim();
		if (cookie.length() > 0) {
			set = CookieUtils.setCookie(URL, cookie);
			if (!set) {
				CookieUtils.createCookieManager(c);
				set = CookieUtils.setCookie(URL, cookie);
			}
		}
		return set;
	}

	@Override
	public void setSkippedLogin(boolean skipped) {
		if(skipped) {
			mAccountsCtrl.reInit();
		}

		mSkippedLogin = skipped;
	}

	@Override
	public boolean isLoginSkipped() {
		return mSkippedLogin;
	}

	@Override
	public EUserType getUserType() {
		EUserType returnUserType;
		try {
			// Obtain the userProfile from the loginResponse
			String userProfile = getLastFinishedProvRequest().provisioningData.getLoginResponse().userProfile;

			if (EUserType.SOLO.getXmlValue().equals(userProfile)) {
				returnUserType = EUserType.SOLO;
			} else if (EUserType.MANAGED.getXmlValue().equals(userProfile)) {
				returnUserType = EUserType.MANAGED;
			} else {
				returnUserType = EUserType.NONE;
			}
		} catch (Exception e) {
			returnUserType = EUserType.NONE;
			Log.w(LOG_TAG, "User profile could not be obtained because of an error.");
		}

		return returnUserType;
	}

	@Override
	public ProvRequest getLastLoginProvRequest() {
		return mLastLoginProvRequest;
	}

	public void setLastLoginProvRequest(ProvRequest mLastLoginProvRequest) {
		this.mLastLoginProvRequest = mLastLoginProvRequest;
	}

	@Override
	public ProvRequest getLastFinishedProvRequest() {
		return mLastFinishedProvRequest;
	}

	@Override
	public ProvisioningMap getProvMap() {
		return mProvMap;
	}

	@Override
	public void initializeUiConfigMaps() {
		AbstractProvisioningUiCcsMap provisioningUiMap = new ProvisioningUiCcsMap();
		initializeGuiKeyMap(provisioningUiMap.getMap());
		initializeUserProfileVisibilities(provisioningUiMap.getUserProfileVisibilities());
	}

	@Override
	public void onDataConnected(EConnType conType) {
		if (mCurrentProvRequest != null && mCurrentProvRequest.state == EProvRequestState.WaitingNetworkConnection && conType != EConnType.None) {
			mController.getNetworkCtrl().getObservable().detachObserver(this);

			int gracePeriod = mSettingsCtrl.getInt(ESetting.ProvisioningLoginExpireGracePeriod);
			if (gracePeriod > 0) {
				long refreshDelayedMillis = System.currentTimeMillis() - mCurrentProvRequest.refreshDelayedTime;
				long gracePeriodExpire = mSettingsCtrl.getLong(ESetting.ProvisioningLoginExpiration);
				mSettingsCtrl.set(ESetting.ProvisioningLoginExpiration, (gracePeriodExpire + refreshDelayedMillis));
			} else {
				mSettingsCtrl.set(ESetting.ProvisioningLoginExpiration, 0);
			}

			ProvAsyncTask provAsyncTask = new ProvAsyncTask(getContext());
			provAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mCurrentProvRequest);
		}
	}

	@Override
	public void onDataDisconnected() {

	}

	@Override
	public void onConnectionLost(String connType) {

	}

	/**
	 * Trims surrounding whitespace and keeps null as null.
	 */
	private String safeTrim(@Nullable String original){
		return original != null ? original.trim() : null;
	}

	public boolean isProcessingResponse() {
		return mIsProcessingResponse;
	}

	/**
	 * Records that a reinit was requested while a response was being applied;
	 * applyProvisioningData replays it once after a successful commit.
	 */
	public void setCalledReinitDuringProcessing(boolean calledReinitDuringProcessing) {
		mCalledReinitDuringProcessing = calledReinitDuringProcessing;
	}

	@Override
	public ProvisioningError getLastProvisioningError() {
		return mLastProvisioningError;
	}
}
