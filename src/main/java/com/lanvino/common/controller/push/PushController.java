/*
 * Keeps SIP accounts reachable by push while the app is in the background. A one-shot timer starts
 * when the app goes to the background, when the last call ends, or after startup. When it fires,
 * it posts a JSON registration for each enabled push account that has no calls. The account is
 * then disabled if the app is still in the background or shutting down. Coming to the foreground,
 * or receiving a push message, re-enables the push accounts, and a deferred enable is replayed
 * once provisioning logs in. During shutdown, mNumOfAccounts counts the outstanding requests down,
 * and onPushInitiatedShutdown fires when it reaches zero. onStartCtrl must run first because the
 * other methods use the controller references it sets without null checks.
 */
package com.lanvino.common.controller.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.accounts.Account;
import com.lanvino.common.controller.accounts.IAccountsCtrlActions;
import com.lanvino.common.controller.phone.callsapi.CallInfo;
import com.lanvino.common.controller.phone.callsapi.CallsApiAdapter;
import com.lanvino.common.controller.phone.callsapi.ICallsApiListener;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.provisioning.IProvisioningCtrlObserver;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.SipStackManager;
import com.lanvino.common.util.Base64;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PushController extends RCtrlBase<IPushCtrlObserver, IPushCtrlActions> implements IPushCtrlActions, IProvisioningCtrlObserver{

	/**
	 * Shared random source that adds 0–999 ms of jitter to the first retry wait in doRegistration.
	 */
	private static final Random RANDOM = new Random();
	private static final String TAG = PushController.class.getSimpleName();
	/**
	 * Base retry wait, doubled after each failure. With 500 ms of jitter the waits between five
	 * attempts are 2500, 5000, 10000 and 20000 ms, and there is no wait after the last attempt.
	 */
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final int MAX_ATTEMPTS = 5;
	private static final int PUSH_DELAYED_START_MS = 10000;

	/**
	 * Only one activation is pending at a time, because startPushTimer cancels this timer before
	 * replacing it.
	 */
	private Timer mPushTimer;

	/**
	 * Outstanding shutdown requests: set in prepareAppShutdown and decremented once for each
	 * account that is skipped or finishes. The shutdown event fires only when it hits exactly
	 * zero.
	 */
	private int mNumOfAccounts;
	private int mNumOfRegisteredAccounts;
	/**
	 * True while a push-initiated shutdown is in progress. Cleared by enableAccounts and by any
	 * unregister request.
	 */
	private boolean mDoShutdown;
	private String mApiKey = "";
	/**
	 * Sent as the "token" field. If it is null or empty, doRegistration sends nothing.
	 */
	private String mPushToken;

	private IController mController;
	private ISettingsCtrlActions mSettingsCtrl;
	private IAccountsCtrlActions mAccountsCtrl;
	/**
	 * Set when enableAccounts is refused because provisioning is not logged in.
	 * onProvisioningLoginStateChanged replays the call with requestType and clears both fields.
	 */
	private boolean needToEnableAccounts;
	private String requestType;

	public PushController(@NonNull Context context) {
		super(context);
	}

	@Override
	public void onStartCtrl(IController aController) {
		Log.i(TAG, "onStartCtrl");
		super.onStartCtrl(aController);

		mController = aController;
		mSettingsCtrl = aController.getSettingsCtrl().getEvents();
		mAccountsCtrl = aController.getAccountsCtrl().getEvents();

		// A token already delivered through savePushToken is kept instead of being overwritten by
		// the stored setting.
		if(TextUtils.isEmpty(mPushToken)) {
			mPushToken = mSettingsCtrl.getStr(ESetting.GcmRegistrationId);
		}
		mApiKey = getApiKey();

		if (mSettingsCtrl.getBool(ESetting.FeaturePush)) {
			startPushTimer(PUSH_DELAYED_START_MS, null);
		}

		// These three registrations are undone in onDestroyCtrl.
		mController.getPhoneCtrl().getEvents().getCallsApi().addListener(mCallsListener);

		mController.getProvisioningCtrl().getObservable().attachObserver(this);

		// Only changes to these two settings make the listener reload the token.
		mSettingsCtrl.attachObserver(mSettingsListener, EnumSet.of(ESetting.GcmRegistrationId, ESetting.GcmAppVersion));
	}

	private Disposable mPushMessageDisposable;

	@Override
	@SuppressLint("RxSubscribeOnError")
	public void onReadyCtrl() {
		super.onReadyCtrl();
		// Push bundles are handled on an IO thread. processCallPush then posts its work to the
		// main thread.
		mPushMessageDisposable = getPushMessageDispatcher()
				.getObservable()
				.observeOn(Schedulers.io())
				.subscribe(this::processPushNotify);
	}

	@Override
	public void onDestroyCtrl() {
		Log.i(TAG, "onDestroyCtrl");
		super.onDestroyCtrl();
		dispose(mPushMessageDisposable);
		cancelPushTimer();
		mSettingsCtrl.detachObserver(mSettingsListener);
		mController.getPhoneCtrl().getEvents().getCallsApi().removeListener(mCallsListener);
		mController.getProvisioningCtrl().getObservable().detachObserver(this);
	}

	@Override
	public void onAppInForeground() {
		Log.d(TAG, "onAppInForeground");
		if(isControllerStarted()) {
			final ISettingsCtrlActions settingsCtrlActions = mController.getSettingsCtrl().getEvents();
			// In the foreground, a pending activation is cancelled only while push is not yet
			// registered. Accounts are enabled through the push actions either way.
			if (settingsCtrlActions.getBool(ESetting.FeaturePush) && !settingsCtrlActions.getBool(ESetting.PushRegistered))
				mController.getPushCtrl().getEvents().cancelPushTimer();
			mController.getPushCtrl().getEvents().enableAccounts(null);
		}

	}

	@Override
	public void onAppInBackground() {
		Log.d(TAG, "onAppInBackground");
		if(isControllerStarted()) {
			final ISettingsCtrlActions settingsCtrlActions = mController.getSettingsCtrl().getEvents();
			if (settingsCtrlActions.getBool(ESetting.FeaturePush)) {
				// The short 3 s delay lets a quick return to the foreground cancel or skip
				// registration.
				startPushTimer(3000, null);
			}
		}
	}

	@Override
	public IPushCtrlActions getEvents() {
		return this;
	}

	private void activatePush() {
		// Runs on the timer thread. The background check happens at fire time, so coming back to
		// the foreground before then skips registration.
		if (isAppInBackground()) {
			this.registerToPushServer(true, false);
		} else {
			Log.d(TAG, "Not activating push since the app is not in the background");
		}
	}

	@Override
	public void registerToPushServer(boolean aRegister, boolean applyRegistrationForActiveAccounts) {
		// Any unregister request ends a shutdown in progress.
		if (!aRegister) {
			mDoShutdown = false;
		}
		Log.d(TAG, "RegisterToPushServer called - " + aRegister);
		List<Account> accounts = Controllers.get().accounts.getEnabledPushAccounts(EAccountType.Sip);
		for (Account account : accounts) {
			List<CallData> calls =
					mController.getPhoneCtrl().getEvents().getCallsForAccount(account.getStr(EAccountSetting.Nickname));
			// Registration happens only when the call list is non-null and empty. A null list or
			// any call skips the account, and the counter is decremented so a shutdown does not
			// wait on it.
			if (calls != null && calls.isEmpty()) {

				Log.d(TAG, "RegisterToPushServer: account: " + account.getId());

				String jsonRequestString = buildJsonRegistrationObject(account.getStr(EAccountSetting.UserName), aRegister);

				// Credentials are joined as "user:pass" and Base64-encoded to "dXNlcjpwYXNz" for
				// the Basic Authorization header that post sets.
				String credentialsString = account.getStr(EAccountSetting.UserName)+":"+account.getStr(EAccountSetting.Password);
				String authorization = Base64.encodeBytes(credentialsString.getBytes());
				doRegistration(account.getStr(EAccountSetting.Nickname), authorization, jsonRequestString, aRegister);
			} else {
				Log.d(TAG, "There are active calls on account: " + account.getStr(EAccountSetting.Nickname));
				mNumOfAccounts--;
				if (mDoShutdown && mNumOfAccounts == 0) {
					fireOnPushInitiatedShutdown();
				}
			}
		}
	}

	@Override
	public void registerToPushServer(boolean aRegister, boolean applyRegistrationForActiveAccounts, Account account) {

	}

	/**
	 * Sends one account's request on an AsyncTask background thread. onPostExecute then updates
	 * the counters, the setting and the account state on the main thread.
	 */
	final private void doRegistration(final String accountName, final String authorization, final String jsonRequestString, final boolean register) {
		new AsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				// Without a token the task returns false, which still counts down mNumOfAccounts.
				if(mPushToken != null && !mPushToken.isEmpty()) {
					Log.d(TAG,"Push "+(register?"registering" : "un-registering")+" device");

					String url = mSettingsCtrl.getStr(ESetting.PushServerUrl);
					long delay = RANDOM.nextInt(1000) + BACKOFF_MILLI_SECONDS;
					// Any exception from post, including a non-200 status, triggers another
					// attempt, up to MAX_ATTEMPTS.
					for (int i = 1; i <= MAX_ATTEMPTS; i++) {
						Log.d(TAG, "Attempt #" + i + " to register account: " + accountName);

						try {
							post(url, authorization, jsonRequestString);

							return true;
						} catch (Exception e) {
							Log.i(TAG, "Failed to register account: " + accountName + " , on attempt " + i + "/" + MAX_ATTEMPTS, e);

							// Retry on any error
							if (i == MAX_ATTEMPTS) {
								// After the final failed attempt there is no sleep, and control
								// falls through to return false.
								break;
							}

							try {
								Thread.sleep(delay);
							} catch (InterruptedException e1) {
								// Interrupted - exit.
								Thread.currentThread().interrupt();
								// Restores the interrupt flag and gives up without further
								// attempts.
								return false;
							}

							// increase backoff exponentially
							delay *= 2;
						}
					}
				} else {
					Log.i(TAG, "Register to backend failed, regId is NULL.");
				}
				return false;
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				// The background state is read once so that every decision below uses the same
				// snapshot.
				boolean appInBackgroundNow = isAppInBackground();
				if (ok) {
					Log.i(TAG, "Registered to push server: " + register + ",  account: " + accountName);
					// The setting reflects the direction of the last successful request,
					// registering or unregistering.
					mSettingsCtrl.set(ESetting.PushRegistered, register);

					// After successfully registering to push the account stays enabled only if we are
					// in the foreground and not shutting down
					if (register) {
						mNumOfRegisteredAccounts++;

						// After a successful registration, the account is disabled so that
						// incoming calls arrive by push instead. This happens only while the app
						// is backgrounded or shutting down.
						if (appInBackgroundNow || mDoShutdown){
							if (appInBackgroundNow) {
								Log.i(TAG, "App still in background, disabling account");
							}
							else{
								Log.i(TAG, "App not in background anymore but being shutdown, disabling account");
							}
							disableAccount(accountName);
						}
						else {
							Log.i(TAG, "App not in background anymore, leaving the account in enabled state");
						}

					} else {
						// Guard keeps the counter from going negative when unregistrations
						// outnumber registrations.
						if (mNumOfRegisteredAccounts > 0) {
							mNumOfRegisteredAccounts--;
						}
					}
				} else {
					Log.e(TAG, "Registration to push server failed.");
				}

				// Whether or not the request succeeded, being in the foreground outside a shutdown
				// re-enables the push accounts.
				if (!appInBackgroundNow && !mDoShutdown) {
					enableAccounts(null);
				}

				// This is decremented once per finished or skipped request and counts down from the value set
				// in prepareAppShutdown. The shutdown event fires only when it reaches exactly
				// zero.
				mNumOfAccounts--;

				if (mDoShutdown && mNumOfAccounts == 0){
					fireOnPushInitiatedShutdown();
				}
			}

		}.execute(null, null, null);
	}

	/**
	 * Any failure, including a non-200 response, is rethrown wrapped in a plain Exception, which
	 * makes doRegistration retry.
	 */
	private void post(String url, String authorization, String jsonRequestString) throws Exception {
		CpcHttpConnection urlConnection = null;
		try {
			Log.d(TAG, "Sending push request to: " + url);
			URL urlObj = new URL(url);
			urlConnection = Factories.getHttpClientFactory().newHttpConnection(urlObj);
			urlConnection.setCustomCpcCertValidation(true);
			// Redirects are not followed, so a 3xx response counts as a failure.
			urlConnection.setInstanceFollowRedirects(false);
			urlConnection.setRequestMethod("POST");
			urlConnection.setRequestProperty("Authorization", "Basic " + authorization);
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("Content-Type", "application/json");

			// Fixed-length mode is used only for a non-empty body. A null body is written as "{}"
			// in chunk-free default mode.
			if (jsonRequestString != null && !jsonRequestString.isEmpty()) {
				Log.d(TAG, "Adding body to server registration request");
				urlConnection.setFixedLengthStreamingMode(jsonRequestString.getBytes().length);
			}

			OutputStream os = new BufferedOutputStream(urlConnection.getOutputStream());
			os.write(jsonRequestString == null ? "{}".getBytes() : jsonRequestString.getBytes());
			os.flush();
			os.close();

			// Reading the response code completes the request. Only 200 counts as success.
			int responseCode = urlConnection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				Log.i(TAG, "Registration to push server failed. Response code: " + responseCode);
				Log.i(TAG, "Registration to push server failed: " + urlConnection.getResponseMessage());
				throw new Exception();
			}
		}
		catch (Exception e) {
			throw new Exception(e);
		}
		finally {
			// The connection is always disconnected, on success and on failure.
			if(urlConnection != null) {
				Log.d(TAG, "Push request - Closing connection.");
				urlConnection.disconnect();
			}
		}
	}

	/**
	 * @param userName sip username
	 * @param register "true" if user register to push, "false" if user unregister
	 * @return Json request as a string
	 */
	private String buildJsonRegistrationObject(String userName, boolean register) {

		// Without a SIP stack, an error-shaped JSON string is returned, and it is still posted as
		// the request body.
		SipStackManager sipStackManager = getStackManager();
		if (sipStackManager == null) {
			return "{ \"error\": \"SipStackManager not initialized\"}";
		}

		String instance = sipStackManager.getSipPhone().getInstanceId();

		// Building json object request
		String sipInstance = "<urn:uuid:" + instance + ">";
		JSONObject objectEnvelope = new JSONObject();
		try {
			JSONObject registrationObject = new JSONObject();

			// The nested object is attached first. Fields put afterwards still appear because the
			// envelope holds the same object.
			objectEnvelope.put("pushRequest", registrationObject);
			registrationObject.put("type", "gcm");
			registrationObject.put("applicationId", mApiKey);
			registrationObject.put("token", mPushToken);
			registrationObject.put("sipUser", userName);
			registrationObject.put("sip.instance", sipInstance);
			registrationObject.put("subscribe", register);

		} catch (JSONException e) {
			Log.e(TAG, "Error parsing JSON request: " + e.getMessage());
		}

		return objectEnvelope.toString();
	}


	@Override
	public void startPushTimer(int aDelayMs, Account account) {
		cancelPushTimer();

		// A daemon timer, used once and replaced on each start, so it never keeps the process
		// alive.
		mPushTimer = new Timer(true);
		mPushTimer.schedule(new PushTimerTask(), aDelayMs);
		Log.i(TAG, "Starting push timer with delay " + aDelayMs);
	}

	@Override
	public void cancelPushTimer() {
		if (mPushTimer != null) {
			mPushTimer.cancel();
			mPushTimer = null;
			Log.i(TAG, "Canceling push timer.");
		}
	}

	@Override
	public boolean checkPlayServices(@NonNull Activity a) {
		return false;
	}

	private class PushTimerTask extends TimerTask {
		@Override
		public void run() {
			activatePush();
		}
	}

	private final ICallsApiListener mCallsListener = new CallsApiAdapter(){
		@Override
		public void onCallEnded(@NonNull final CallInfo aCallInfo, final boolean aIsLastCall){
			// Only the end of the last call restarts the timer, and only while push is enabled.
			if (aIsLastCall && mSettingsCtrl.getBool(ESetting.FeaturePush)) {
				Log.d(TAG, "Phone state changed to idle, starting the push timer.");
				startPushTimer(3000, null);
			}
		}
	};


	@Override
	public void enableAccounts(String type) {
		boolean doEnableAccount = true;
		mDoShutdown = false;

		// With provisioning on and not logged in, the request is stored for replay instead of
		// being applied.
		if (Controllers.get().settings.getBool(ESetting.FeatureProvisioning)) {
			if (Controllers.get().provisioning.getLoginState()!= EProvisioningLoginState.LoggedIn) {
				Log.d(TAG, "enableAccounts, prov login not in valid state");
				doEnableAccount = false;
			}
		}

		if (doEnableAccount) {
			List<Account> accounts = Controllers.get().accounts.getAccountsWithActivePush(EAccountType.Sip);
			for (Account account : accounts) {
				// For "Call" pushes, accounts that do not allow incoming calls stay disabled.
				if (type != null && type.equals("Call") && !account.getBool(EAccountSetting.AllowIncomingCalls)) {
					continue;
				}
				mAccountsCtrl.enableAccount(account);
				// Re-enabled accounts have their push state updated with both flags false, whereas
				// disableAccount passes true.
				mAccountsCtrl.updateAccountPushState(account, false, false);
				Log.d(TAG, "Enabling account: " + account.getStr(EAccountSetting.Nickname));
			}
			Log.d(TAG, "Accounts are enabled.");
		} else {
			needToEnableAccounts = true;
			requestType = type;
		}
	}

	private void disableAccount(String accountName) {
		// Looked up by nickname. An unknown name skips disabling but still clears the deferred
		// enable below.
		Account account = mAccountsCtrl.getAccount(accountName);
		if (account != null) {
			Log.d(TAG, "Disabling account: " + account.getStr(EAccountSetting.Nickname));
			mAccountsCtrl.updateAccountPushState(account, true, false);
			mAccountsCtrl.disableAccount(account, false);
		}
		List<Account> accounts = mAccountsCtrl.getActiveAccounts(EAccountType.Sip);
		for (Account act : accounts) {
			if (act.getBool(EAccountSetting.UsePushNotifications)) {
				break;
			}
		}
		// Clearing the deferred request stops a later provisioning login from re-enabling an
		// account that was just disabled.
		needToEnableAccounts = false;
		requestType = null;
		Log.d(TAG, "Accounts are disabled.");
	}

	@Override
	public void prepareAppShutdown() {
		// The counter starts at the account count. For example, with 2 accounts, two completions
		// or skips bring it to 0 and fire the event. With none, the event fires at once.
		mNumOfAccounts = mAccountsCtrl.getEnabledPushAccounts(EAccountType.Sip).size();
		if (mNumOfAccounts > 0) {
			mNumOfRegisteredAccounts = 0;
			mDoShutdown = true;
			registerToPushServer(true, false);
		}
		else{
			fireOnPushInitiatedShutdown();
		}
	}

	private void fireOnPushInitiatedShutdown(){
		// Notifies every registered observer that push has finished preparing for shutdown.
		notifyObserver(new INotificationAction<IPushCtrlObserver>() {
			@Override
			public void execute(IPushCtrlObserver observer) {
				observer.onPushInitiatedShutdown();
			}
		});
	}

	@Override
	public void onProvisioningLoginStateChanged(EProvisioningLoginState loginState) {
		// The deferred enable is replayed once, on the first LoggedIn state, and then cleared.
		if (needToEnableAccounts && loginState == EProvisioningLoginState.LoggedIn) {
			Log.d(TAG, "Provisioning login state is now logged in, enabling accounts");
			enableAccounts(requestType);
			requestType = null;
			needToEnableAccounts = false;
		}
	}

	@Override
	public void onProvisioningError(ProvisioningError errorCode) {
	}


	public void savePushToken(String gcmRegistrationId) {
		Log.i(TAG, "Saving GCM registration ID");
		// Replaces the token used by later registrations; already queued requests read the field
		// when they run.
		mPushToken = gcmRegistrationId;
	}

	@Override
	public boolean isPushCallInProgress() {
		return false;
	}

	private final ISettingsObserver mSettingsListener = new ISettingsObserver(){
		@Override
		public void onOwnerChanged() {}

		@Override
		public void onSettingsChanged(Set<ESetting> aUpdatedSettings) {
			// Either setting change makes the listener re-read the token through
			// PushMessageHelper.
			if((aUpdatedSettings.contains(ESetting.GcmRegistrationId) || aUpdatedSettings.contains(ESetting.GcmAppVersion))) {
				final String token = PushMessageHelper.getPushToken(getContext());
				savePushToken(token);
			}
		}
	};

	// This function return API KEY that is used for push notifications
	private String getApiKey() {
		// Sent as "applicationId" in the registration body.
		return mSettingsCtrl.getStr(ESetting.PushGcmApiKey);
	}


	private void processPushNotify(Bundle extras) {
		// check for CPC message
		String CPCmessage = extras.getString("cpc");
		if (TextUtils.isEmpty(CPCmessage)) {
			Log.d(TAG, "GCM message - Contents: " + extras.toString());
			Log.d(TAG, "posting account-enable procedure to queue");
			processCallPush(extras);
		}
		// do nothing in case message arrives from CPC service
	}

	private void processCallPush(final Bundle extras) {
		Log.d(TAG, "Controllers available, posting account-enable procedure to queue");

		// The presence of a "Call" key, whatever its value, marks a call push that limits which
		// accounts are enabled.
		final boolean isCallPush = extras.containsKey("Call");

		// Posted to the main looper because the subscription delivers on an IO thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (Controllers.isDestroyed()) {
					Log.e(TAG, "Controllers are destroyed too early");
				}
				else {
					boolean hasProvisioning = Controllers.get().settings.getBool(ESetting.FeatureProvisioning);
					boolean isInLoggedOutState = (Controllers.get().provisioning.getLoginState() == EProvisioningLoginState.LoggedOut);
					boolean isPushRegisted = Controllers.get().settings.getBool(ESetting.PushRegistered);
					boolean isPushEnabled = Controllers.get().settings.getBool(ESetting.FeaturePush);

					// Provisioning login is triggered only when the feature is on, the login state
					// is LoggedOut, and push is registered.
					if (!hasProvisioning || !isInLoggedOutState || !isPushRegisted) {
						Log.d(TAG, "Not doing provisioning login");
						Log.d(TAG, String.format("Has provisioning: %s, Is logged out: %s, Is push registered (from setting): %s", hasProvisioning, isInLoggedOutState, isPushRegisted));
					} else {
						Log.d(TAG, "Need to log in to provisioning, calling \"logInPush()\"");
						Controllers.get().provisioning.logInPush();
					}
					if (isPushEnabled) {
						Log.d(TAG, "Enabling accounts due to push");
						Controllers.get().push.enableAccounts(isCallPush ? "Call" : null);
						// After enabling, a 40 s timer re-runs activation. If the app is still
						// backgrounded then, the accounts re-register and are disabled again.
						Controllers.get().push.startPushTimer(40000, null);
					} else {
						Log.d(TAG, "Push message arrived, not enabling accounts");
						Log.d(TAG, String.format("Push enabled: %s, Is push registered (from setting): %s", false, isPushRegisted));
					}
				}
			}
		});
	}
}
