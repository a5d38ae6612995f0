/*
 * Decides whether the app may run by pairing the market license service with a failure tolerance
 * kept in persistent settings. The constructor seeds the licensed flag from the policy's cached
 * decision and starts an asynchronous check. The inner callback updates that flag and counts
 * failures in the settings. It then either schedules a retry on the main looper through Refresh or
 * tells observers to stop. isLicensed waits briefly for the first answer, then still reports
 * licensed while the failure count stays below the threshold. Without the license-check permission
 * all of this is skipped and the app counts as licensed.
 */
package com.lanvino.common.controller.license.aml;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.lanvino.common.controller.license.ILicenseCtrlActions;
import com.lanvino.common.controller.license.features.EFeature;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.IObservable;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.SyncObservableDelegate;

public class AmlLicenseContoller implements ILicenseCtrlActions {

	public static final String BASE64_PUBLIC_KEY_BRIA = "YOUR_BASE64_PUBLIC_KEY";
	public static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private static final String LOG_TAG = "AmlLicenseContoller";

	private LicenseChecker licenseChecker = null;
	private AmlLicenseCheckerCallback licenseCheckerCallback = null;
	/**
	 * Starts true so a free build, or a check that never answers, does not lock the user out; the
	 * callbacks write it and isLicensed reads it.
	 */
	private boolean licensed = true;
	/**
	 * Opened once an answer is known, either from the cached policy in the constructor or from the
	 * first callback, so isLicensed can wait on it.
	 */
	private ConditionVariable firstCallback = new ConditionVariable();
	private boolean mIsFreeMarketApplication;
	private Context mContext;
	private ISettings<ESetting> mSettings;
	/**
	 * Bound to the main looper, so scheduled rechecks run there no matter which thread delivered
	 * the callback.
	 */
	private Handler mRecheckHandler = new Handler(Looper.getMainLooper());
	private Runnable mRecheckRunnable = new Runnable() {
		@Override
		public void run() {
			Refresh();
		}
	};

	public AmlLicenseContoller(Context context, IAmlLicenceObserver licCtrl, ISettings<ESetting> settings) {
		mContext = context;
		mSettings = settings;
		// A build without the CHECK_LICENSE permission is treated as free and never contacts the
		// license service.
		mIsFreeMarketApplication = mContext.checkCallingOrSelfPermission("com.android.vending.CHECK_LICENSE") != PackageManager.PERMISSION_GRANTED;
		Log.d(LOG_TAG, "Constructor - free market application: " + mIsFreeMarketApplication);
		if (!mIsFreeMarketApplication) {
			int numFailures = mSettings.getInt(ESetting.MarketLicenseFailuresTreshold);
			int recheckInterval = mSettings.getInt(ESetting.MarketLicenseFailuresRecheckInterval);
			// Stored limits are clamped before use: at most 12 tolerated failures, and a recheck
			// interval of at most 7200 seconds, which is two hours.
			if (numFailures > 12)
				mSettings.set(ESetting.MarketLicenseFailuresTreshold, 12);
			if (recheckInterval > 7200)
				mSettings.set(ESetting.MarketLicenseFailuresRecheckInterval, 7200);
			String deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
			String publicKey = BASE64_PUBLIC_KEY_BRIA;
			// A non-empty key in the settings overrides the built-in constant.
			if(mSettings!= null && !mSettings.getStr(ESetting.PublicKey).equals(""))
				publicKey = mSettings.getStr(ESetting.PublicKey);
			ServerManagedPolicyWrapper policy = new ServerManagedPolicyWrapper(context,
				new AESObfuscator(SALT, context.getPackageName(), deviceId));
			// The policy's cached decision gives an immediate answer; if it already allows access
			// the condition opens at once, so isLicensed need not wait for the network.
			licensed = policy.allowAccess();
			Log.d(LOG_TAG, "Constructor - package:" + context.getPackageName() + " licensed:" + licensed);
			firstCallback.close();
			if (licensed)
				firstCallback.open();
			licenseChecker = new LicenseChecker(context, policy, publicKey);
			licenseCheckerCallback = new AmlLicenseCheckerCallback();
			licenseCheckerCallback.getObservable().attachObserver(licCtrl);
			// Starts the asynchronous check; its result arrives in the inner callback.
			licenseChecker.checkAccess(licenseCheckerCallback);
		}
	}

	public void shutDown() {
		if (licenseChecker != null)
			licenseChecker.onDestroy();
	}

	@Override
	public boolean isLicensed() {
		if(mIsFreeMarketApplication)
			return true;
		else {
			// Waits at most 2000 ms for the first answer. On timeout it falls through with the
			// current flag, which may still be the constructor's cached value.
			firstCallback.block(2000);
			// Example: with a threshold of 3 and 1 recorded failure, a denied license still
			// returns true; at 3 failures it returns false.
			if (!licensed && mSettings.getInt(ESetting.MarketLicenseFailures) < mSettings.getInt(ESetting.MarketLicenseFailuresTreshold)) {
				Log.d(LOG_TAG, "isLicensed() - not licensed but stil in failures treshold.");
				return true;
			}
			return licensed;
		}
	}

	public void Refresh() {
		if (!mIsFreeMarketApplication) {
			// Drops any pending retry so a scheduled recheck does not start another check right
			// after this one.
			mRecheckHandler.removeCallbacks(mRecheckRunnable);
			licenseChecker.checkAccess(licenseCheckerCallback);
		}
	}

	/**
	 * Receives license results, keeps the persistent failure counter, and passes a final denial on
	 * to the observer attached in the constructor.
	 */
	private class AmlLicenseCheckerCallback implements LicenseCheckerCallback, IObservable<IAmlLicenceObserver> {
		private final static String LOG_TAG = "AmlLicenseCheckerCallback";

		protected SyncObservableDelegate<IAmlLicenceObserver> m_observableAdapter =
				new SyncObservableDelegate<>();

		@Override
		public void allow() {
			licensed = true;
			// A success resets the failure counter, restoring the full tolerance for later
			// denials.
			mSettings.set(ESetting.MarketLicenseFailures, 0);
			firstCallback.open();
			Log.d(LOG_TAG, "allow { licenced = true }");
		}

		@Override
		public void dontAllow() {
			licensed = false;
			mSettings.set(ESetting.MarketLicenseFailures, mSettings.getInt(ESetting.MarketLicenseFailures)+1);
			firstCallback.open();
			// Below the threshold a retry is scheduled; the interval is stored in seconds and
			// converted to milliseconds, so 7200 becomes 7,200,000 ms. Once the count reaches the
			// threshold, observers get onDontAllow instead and no further retry is queued.
			if(mSettings.getInt(ESetting.MarketLicenseFailures) < mSettings.getInt(ESetting.MarketLicenseFailuresTreshold)) {
				mRecheckHandler.postDelayed(mRecheckRunnable, mSettings.getInt(ESetting.MarketLicenseFailuresRecheckInterval) * 1000);
				Log.d(LOG_TAG, "dontAllow - recheck scheduled in " + mSettings.getInt(ESetting.MarketLicenseFailuresRecheckInterval) + " seconds.");
			} else {
				fireOnDontAllow();
			}
			Log.d(LOG_TAG, "dontAllow { licenced = false }");
		}

		@Override
		public void applicationError(ApplicationErrorCode a_errorCode) {
			// Errors count toward the same threshold and schedule the same retry, but they leave
			// the licensed flag unchanged and never notify observers.
			mSettings.set(ESetting.MarketLicenseFailures, mSettings.getInt(ESetting.MarketLicenseFailures)+1);
			firstCallback.open();
			if(mSettings.getInt(ESetting.MarketLicenseFailures) < mSettings.getInt(ESetting.MarketLicenseFailuresTreshold)) {
				mRecheckHandler.postDelayed(mRecheckRunnable, mSettings.getInt(ESetting.MarketLicenseFailuresRecheckInterval) * 1000);
				Log.d(LOG_TAG, "applicationError - recheck scheduled in " + mSettings.getInt(ESetting.MarketLicenseFailuresRecheckInterval) + " seconds.");
			}
			switch (a_errorCode) {
				case INVALID_PACKAGE_NAME:
					Log.d(LOG_TAG, "applicationError: INVALID_PACKAGE_NAME (Package is not installed.)");
					break;
				case INVALID_PUBLIC_KEY:
					Log.d(LOG_TAG, "applicationError: INVALID_PUBLIC_KEY (Supplied public key is invalid.)");
					break;
				case MISSING_PERMISSION:
					Log.d(LOG_TAG, "applicationError: MISSING_PERMISSION (App must request com.android.vending.CHECK_LICENSE permission.)");
					break;
				case NON_MATCHING_UID:
					Log.d(LOG_TAG, "applicationError: NON_MATCHING_UID (Requested for a package that is not the current app.)");
					break;
				case CHECK_IN_PROGRESS:
					Log.d(LOG_TAG, "applicationError: CHECK_IN_PROGRESS (A previous check request is already in progress. Only one check is allowed at a time.)");
					break;
				case NOT_MARKET_MANAGED:
					Log.d(LOG_TAG, "applicationError: NOT_MARKET_MANAGED (Market does not know about the package.)");
					break;
				default:
					Log.d(LOG_TAG, "applicationError: Unknown application error code.)");
					break;
			}
		}

		public IObservable<IAmlLicenceObserver> getObservable() {
			return this;
		}

		private void fireOnDontAllow(){
			notifyObserver(new INotificationAction<IAmlLicenceObserver>() {

				@Override
				public void execute(IAmlLicenceObserver a_observer) {
					a_observer.onDontAllow();
				}
			});
		}

		//--------------------------------------------------------------------------------------------------
		// IObservable members...
		//--------------------------------------------------------------------------------------------------
		@Override
		public void attachObserver(IAmlLicenceObserver a_observer) {
			m_observableAdapter.attachObserver(a_observer);
		}
		@Override
		public void detachObserver(IAmlLicenceObserver a_observer) {
			m_observableAdapter.detachObserver(a_observer);
		}
		@Override
		public void notifyObserver(INotificationAction<IAmlLicenceObserver> a_action) {
			m_observableAdapter.notifyObserver(a_action);
		}
	}

	@Override
	public boolean checkFeature(@NonNull EFeature feature) {
		return false;
	}

	@Override
	public boolean isFeatureAvailable(@NonNull EFeature feature) {
		return false;
	}

}
