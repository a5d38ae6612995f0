/*
 * Registers the device with a provisioning server through an XML POST and stores the returned
 * credentials in settings. It also reacts to a push message by asking the server whether the
 * device should be wiped. The DeviceRegNeedsActivationCode setting chooses the path: with it, the
 * request carries an activation code and OnboardingHandler parses a username and password; without
 * it, a push token is fetched first and AiratelOnboardingHandler parses a phone id. Each path
 * calls triggerRequest, reads the body from the shared urlConnection, parses it into
 * OnboardingData and reports the result to observers.
 */
package com.lanvino.common.controller.onboarding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.push.PushMessageHelper;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.MdmUtils;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.GlobalConstants;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.LogUtils;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.v2.CpcHttpConnection;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class OnboardingCtrl extends RCtrlBase<IOnboardingObserver, IOnboardingActions> implements IOnboardingActions {
    public static final String TAG = OnboardingCtrl.class.getSimpleName();

    /**
     * REGISTER posts to DeviceRegistrationUrl with a register element; UPDATE posts to
     * ProvisioningRefreshUrl with a login element that carries the stored credentials.
     */
    private enum RegisterType {
        REGISTER, UPDATE
    }

    private ISettingsCtrlActions mSettingsCtrl;
    private Disposable disposablePushMessageContent;
    private Disposable disposableRegisterAiratelDevice;
    private Disposable disposableRegisterOnboardigDevice;
    /**
     * Each triggerRequest call replaces this, and the caller then reads the response body from it,
     * so the request and the read must happen in that order within one chain.
     */
    private CpcHttpConnection urlConnection;
    /**
     * Becomes true after the first reported result, success or failure, and is never reset.
     */
    private boolean isRegisterComplete = false;

    public OnboardingCtrl(@NonNull Context jlContext) {
        super(jlContext);
    }

    @SuppressLint("RxSubscribeOnError")
    @Override
    public void onReadyCtrl() {
        super.onReadyCtrl();

        // Push payloads are handled on the io scheduler; only the string under key cpc is
        // inspected, and empty values are ignored.
        disposablePushMessageContent = getPushMessageDispatcher()
                .getObservable()
                .observeOn(Schedulers.io())
                .subscribe(bundle -> {
                    String message = bundle.getString("cpc");
                    if (!TextUtils.isEmpty(message)) {
                        handlePushMessage(message);
                    }
                });

        // In activation-code mode registration waits for a later registerDevice call; otherwise it
        // starts right away. This reads mSettingsCtrl, so onStartCtrl must have run first.
        if (!waitForActivationCode()) {
            registerDevice();
        }
    }

    @Override
    public void onStartCtrl(IController controller) {
        super.onStartCtrl(controller);
        // Every other method here reads settings through this reference.
        mSettingsCtrl = controller.getSettingsCtrl().getEvents();
    }

    private void handlePushMessage(String message) {
        String payload = "{\"event\":\"contentsAvailable\"}";
        // The whole message must equal this JSON text, ignoring case only; extra whitespace or
        // extra fields mean no wipe check is made.
        if (message.equalsIgnoreCase(payload)) {
            wipe();
        }
    }

    private void fireRegisterDeviceResult(boolean wasSuccess) {
        Log.i(TAG, "Finished register devices");
        notifyObserver(observer -> {
            observer.onRegisterDeviceResult(wasSuccess);
        });
        isRegisterComplete = true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void registerDevice() {
        // If Play services is not available, nothing is sent and no result is reported, so
        // isRegisterDeviceComplete stays false.
        int playServicesAvailability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (playServicesAvailability == ConnectionResult.SUCCESS) {
            if (waitForActivationCode()) {
                registerOnboardingDevice();
            } else {
                registerAiratelDevice();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void registerOnboardingDevice() {
        Log.i(TAG, "Start register onboarding device: ");
        // The hashed device id is stored as ProvisioningUsername first, because triggerRequest
        // reads it back for the uuid attribute.
        updateUserNameSetting();

        disposableRegisterOnboardigDevice = Observable.fromCallable(() -> {
            // Any code other than 200 reports failure and raises an error that ends the chain.
            // Redirects are not followed, so a 3xx also counts as a failure.
            int responseCode = triggerRequest(RegisterType.REGISTER);
            if (responseCode != HttpURLConnection.HTTP_OK) {
                fireRegisterDeviceResult(false);
                throw new Exception("Error performing HTTP post request for register devices" + responseCode);
            }

            // The body comes from the connection that triggerRequest just opened. The next steps
            // drain it into a string and parse it into OnboardingData; a null from parsing fails
            // the chain, because RxJava 2 does not allow null values.
            return urlConnection.getInputStream();
        }).subscribeOn(Schedulers.io())
                .flatMap(input -> Observable.fromCallable(() -> parsedInputStreamRequest(input)))
                .subscribeOn(Schedulers.io())
                .flatMap(serverResult -> Observable.fromCallable(() -> {
                    Log.i(TAG, "Server response received");
                    return parseResultToOnboardingData(serverResult);
                })).subscribeOn(Schedulers.io())
                .subscribe(onboardingData -> {
                    Log.i(TAG, "Result from request register devices is successful");
                    // The result reported to observers depends on whether the expected fields were
                    // present in the parsed reply.
                    boolean isSuccess = updateDataSettingsFromResponse(onboardingData);
                    fireRegisterDeviceResult(isSuccess);
                }, error -> {
                    fireRegisterDeviceResult(false);
                    Log.i(TAG, "error", error);
                });
    }

    @SuppressLint("MissingPermission")
    private void registerAiratelDevice() {
        // Both feature settings must be on; otherwise this returns without sending or reporting
        // anything.
        boolean isPushFeatureEnabled = mSettingsCtrl.getBool(ESetting.FeaturePush);
        boolean isDevicesRegisterFeatureEnabled = mSettingsCtrl.getBool(ESetting.FeatureDeviceRegistration);
        if (isPushFeatureEnabled && isDevicesRegisterFeatureEnabled) {
            Log.i(TAG, "Start register Airatel device: ");
            updateUserNameSetting();

            disposableRegisterAiratelDevice = PushMessageHelper.fetchPushToken(getContext()).toObservable()
                    .subscribeOn(Schedulers.io())
                    .map(token -> {
                        Log.i(TAG, "Token from register devices is  =  " + token);
                        // The fetched token is saved before the request is built, and
                        // triggerRequest reads the push token from the GcmRegistrationId setting.
                        PushMessageHelper.savePushToken(getContext(), token);

                        int responseCode = triggerRequest(RegisterType.REGISTER);
                        if (responseCode != HttpURLConnection.HTTP_OK) {
                            fireRegisterDeviceResult(false);
                            throw new Exception("Error performing HTTP post request for register devices" + responseCode);
                        }
                        return urlConnection.getInputStream();
                    }).map(input -> {
                        // The map steps run one after another on the io thread; a null return from
                        // any of them becomes an error handled below.
                        Log.i(TAG, "Found input stream= " + String.valueOf(input));
                        return parsedInputStreamRequest(input);
                    }).map(serverResult -> {
                        Log.i(TAG, "Server response received");
                        return parseResultToOnboardingData(serverResult);
                    }).subscribe(onboardingData -> {
                        Log.i(TAG, "Result from request register devices is successful");
                        boolean isSuccess = updateDataSettingsFromResponse(onboardingData);
                        fireRegisterDeviceResult(isSuccess);
                    }, error -> {
                        fireRegisterDeviceResult(false);
                        Log.i(TAG, "error", error);
                    });
        }
    }

    private void wipe() {
        // Sends an UPDATE request with the stored credentials. The handle goes into
        // disposableRegisterAiratelDevice, so onDestroyCtrl disposes whichever chain was stored
        // there last.
        disposableRegisterAiratelDevice = Observable.fromCallable(() -> {
            int responseCode = triggerRequest(RegisterType.UPDATE);
            if (responseCode != HttpURLConnection.HTTP_OK) {
                fireRegisterDeviceResult(false);
                throw new Exception("Error performing HTTP post request for register devices" + responseCode);
            }
            return urlConnection.getInputStream();
        }).subscribeOn(Schedulers.io())
                .flatMap(input -> Observable.fromCallable(() -> parsedInputStreamRequest(input)))
                .subscribeOn(Schedulers.io())
                .flatMap(serverResult ->  Observable.fromCallable(() -> parseResultToOnboardingData(serverResult)))
                .subscribe(onboardingData -> {
                    // Wiping happens only when the handler marks the reply as a wipe; otherwise
                    // the reply is dropped and no observer is told.
                    if (onboardingData.isWipe()) {
                        handleWipeData();
                    }
                }, error -> {
                    Log.i(TAG, "error", error);
                });

    }

    private String parsedInputStreamRequest(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sbResponseXml = new StringBuilder(4000);

        // Line breaks are dropped when lines are joined; an empty body yields an empty string.
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            sbResponseXml.append(line);
        }
        reader.close();
        Log.i(TAG, "Response length= " + sbResponseXml.length());

        return sbResponseXml.toString();
    }

    private int triggerRequest(RegisterType type) throws IOException {
        // Credentials and token are read fresh from settings on each call, so values saved just
        // before, such as the hashed username, are included.
        String userName = mSettingsCtrl.getStr(ESetting.ProvisioningUsername);
        String password = mSettingsCtrl.getStr(ESetting.ProvisioningPassword);
        String pushToken = mSettingsCtrl.getStr(ESetting.GcmRegistrationId);
        String urlString;
        if (type == RegisterType.REGISTER) {
            urlString = mSettingsCtrl.getStr(ESetting.DeviceRegistrationUrl);
        } else {
            urlString = mSettingsCtrl.getStr(ESetting.ProvisioningRefreshUrl);
        }

        String xmlRequestData = generateXmlForRequest(userName, pushToken, password, type);
        URL url = new URL(urlString);

        // Replaces the shared connection; callers read the response stream from this field after
        // this method returns.
        urlConnection = Factories.getHttpClientFactory().newHttpConnection(url);

        boolean ignoreTlsCertVerify = mSettingsCtrl.getBool(ESetting.ProvisioningIgnoreTlsCertVerify) || ClientConfig.get().shouldForceSslIgnore();
        urlConnection.setCustomCpcCertValidation(ignoreTlsCertVerify);
        // Without redirect following, a 3xx status reaches the caller as a non-200 code.
        urlConnection.setInstanceFollowRedirects(false);

        urlConnection.setRequestProperty("User-Agent", LocalString.getBrandedString(getContext(), mSettingsCtrl.getStr(ESetting.HttpUserAgent)));
        urlConnection.setRequestMethod("POST");
        urlConnection.setConnectTimeout(GlobalConstants.ONBOARDING_REQUEST_TIME_OUT);
        urlConnection.setReadTimeout(GlobalConstants.ONBOARDING_REQUEST_TIME_OUT);
        urlConnection.setDoOutput(true);
        urlConnection.setRequestProperty("Content-Type", "text/xml");
        // The declared length is the byte count of the encoded body and must match the bytes
        // written below; e.g. a 300-character ASCII body declares 300.
        urlConnection.setFixedLengthStreamingMode(xmlRequestData.getBytes().length);
        OutputStream oStream = new BufferedOutputStream(urlConnection.getOutputStream());
        oStream.write(xmlRequestData.getBytes());
        oStream.flush();
        oStream.close();

        // Only the status is returned; the body stays on urlConnection for the caller.
        return urlConnection.getResponseCode();
    }

    @SuppressLint("MissingPermission")
    private String generateXmlForRequest(String username, String pushtoken, String passwrod, RegisterType registerType) {

        String spId = mSettingsCtrl.getStr(ESetting.ProvisioningSPID);
        String deviceType = Utils.Build.isTabletBuild(getContext()) ? "android.tablet" : "android.phone";
        Locale currentLocale = AndroidUtils.getCurrentLocale(getContext());
        String language = currentLocale.getLanguage();
        String loc = currentLocale.toString();
        StringBuilder sb = new StringBuilder(200);
        // REGISTER opens a register element with an optional activation code and, for the Airatel
        // brand, push attributes; UPDATE opens a login element with user and password. Exactly one
        // branch runs, and the shared attributes below close whichever element was opened.
        if (registerType == RegisterType.REGISTER) {
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            sb.append("<cpc_mobile version=\"1.0\">\n");
            sb.append(" <register\n");
            if (waitForActivationCode()) {
                String activationCode = mSettingsCtrl.getStr(ESetting.ActivationCode);
                sb.append("   activationCode=\"").append(TextUtils.htmlEncode(activationCode)).append("\"\n");
            }

            if (Utils.Brands.isBrand(getContext(), "Airatel")) {
                sb.append("   pushToken=\"").append(TextUtils.htmlEncode(pushtoken)).append("\"\n");
                sb.append("   pushEnvironment=\"production\"\n");
                sb.append("   pushServerType=\"GCM\"\n");
            }
        }

        if (registerType == RegisterType.UPDATE) {
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            sb.append("<cpc_mobile version=\"1.0\">\n");
            sb.append(" <login\n");
            sb.append("   user=\"").append( TextUtils.htmlEncode(username)).append("\"\n");
            sb.append("   password=\"").append(TextUtils.htmlEncode(passwrod)).append("\"\n");

        }

        // uuid is the provisioning username, which updateUserNameSetting sets to the hashed device
        // id before registration.
        sb.append("   uuid=\"").append(TextUtils.htmlEncode(username)).append("\"\n");
        sb.append("   man=\"Android\"\n");
        sb.append("   device=\"").append(TextUtils.htmlEncode(Build.MODEL)).append("\"\n");

        sb.append("   os=\"");
        sb.append(TextUtils.htmlEncode(Utils.getDevice(getContext()).getFirmwareVersion()));
        sb.append("\"\n");

        // loc and lang are appended without escaping; for a US English locale they are en_US and
        // en.
        sb.append("   loc=\"").append(loc).append("\"\n");
        sb.append("   lang=\"").append(language).append("\"\n");
        sb.append("   spid=\"").append(TextUtils.htmlEncode(spId)).append("\"\n");
        sb.append("   build=\"").append(TextUtils.htmlEncode(Utils.Build.getFullVersion(getContext()))).append("\"\n");
        sb.append("   type=\"").append(TextUtils.htmlEncode(deviceType)).append("\"\n");
        sb.append(" />\n");
        sb.append("</cpc_mobile>\n");

        return sb.toString();
    }

    private OnboardingData parseResultToOnboardingData(String xmlResult) {
        try {
            OnboardingData onboardingData = new OnboardingData();
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser sp = spf.newSAXParser();
            XMLReader xr = sp.getXMLReader();
            try {
                // Each external-entity feature is turned off where the parser supports it; a
                // parser that rejects them throws, and that is ignored so parsing still goes
                // ahead.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                // the parser does not support these features
            }
            DefaultHandler handler;
            // The same setting that shaped the request picks the handler: OnboardingHandler in
            // activation-code mode, AiratelOnboardingHandler otherwise.
            if (waitForActivationCode()) {
                handler = new OnboardingHandler(onboardingData);
            } else {
                handler = new AiratelOnboardingHandler(onboardingData);
            }
            xr.setContentHandler(handler);
            sp.parse( new ByteArrayInputStream( xmlResult.getBytes( "UTF-8" ) ), handler );
            return onboardingData;
        } catch (Exception e) {
            Log.i(TAG, "Onboarding data is null ");
            e.printStackTrace();
            // Any parser or encoding error yields null, which the Rx callers turn into an error
            // and a failed result.
            return null;
        }
    }

    private boolean updateDataSettingsFromResponse(OnboardingData onboardingData) {
        boolean isSuccess = true;
        // Activation-code mode needs both a username and a password; if either is empty, settings
        // stay untouched and false is returned. Otherwise the phone id alone is saved as
        // ProvisioningPassword.
        if (waitForActivationCode()) {
            String userName = onboardingData.getProvisioningUserName();
            String password = onboardingData.getProvisioningPassword();
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                // Both values are committed in one transaction, replacing the hashed username that
                // updateUserNameSetting stored.
                Settings.Transaction transaction = mSettingsCtrl.startTransaction();
                transaction.set(ESetting.ProvisioningUsername, userName);
                transaction.set(ESetting.ProvisioningPassword, password);
                transaction.commitUpdates();
            } else {
                isSuccess = false;
            }
        } else {
            String password = onboardingData.getPhoneId();
            if (TextUtils.isEmpty(password)) {
                isSuccess = false;
            } else {
                Settings.Transaction transaction = mSettingsCtrl.startTransaction();
                transaction.set(ESetting.ProvisioningPassword, password);
                transaction.commitUpdates();
                LogUtils.debug(TAG, "Provisioning password updated");
            }
        }
        return isSuccess;
    }

    private void handleWipeData() {
        Log.i(TAG, "Handle wipe data " );
        // Runs on the io thread of the wipe chain once the server reply asks for a wipe.
        MdmUtils.wipeAllDataWithPackageManager( getContext() );
    }

    @SuppressLint("MissingPermission")
    private void updateUserNameSetting() {
        String username = Utils.System.getHashedDeviceId(getContext());
        Settings.Transaction transaction = mSettingsCtrl.startTransaction();
        transaction.set(ESetting.ProvisioningUsername, username);
        transaction.commitUpdates();
    }

    @Override
    public IOnboardingActions getEvents() {
        return this;
    }

    private boolean waitForActivationCode() {
       return mSettingsCtrl.getBool(ESetting.DeviceRegNeedsActivationCode);
    }

    @Override
    public boolean isRegisterDeviceComplete() {
        return isRegisterComplete;
    }

    @Override
    public void onDestroyCtrl() {
        super.onDestroyCtrl();

        // Disposing stops any chain still running, including the push subscription.
        dispose(disposablePushMessageContent);
        dispose(disposableRegisterAiratelDevice);
        dispose(disposableRegisterOnboardigDevice);
    }
}
