/*
 * Drives an onboarding web page and the provisioning login that follows device registration.
 * Between onCreate and onDestroy it is attached as an onboarding observer and hears the
 * registration result. On success it logs in with the provisioning username, password and server
 * URL from settings. As the web view's listener it turns page events into presenter events. A
 * finished page becomes LOADING_FINISHED. A load error reads a bundled HTML resource off the
 * listener call and fires it as ERROR_PAGE_LOADED for the screen to render. It also supplies the
 * onboarding URL and the loading-page string that the screen loads.
 */
package com.lanvino.voip.ui.login.onboarding;

import android.support.annotation.MainThread;
import android.support.annotation.RawRes;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.onboarding.IOnboardingObserver;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.ui.webview.IWebViewListener;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.HttpRequestParams;
import com.lanvino.voip.R;

import java.io.IOException;
import java.io.InputStream;

public class OnboardingWebViewPresenter extends AbstractPresenter implements IWebViewListener, IOnboardingObserver {
    private static final String TAG = OnboardingWebViewPresenter.class.getSimpleName();

    public enum Events implements IPresenterEventTypeEnum {
        LOADING_FINISHED,
        DISPLAY_PROGRESS,
        ERROR_PAGE_LOADED;

        public IPresenterEventTypeEnum getType() {
            return this;
        }
    }

    @Override
    @MainThread
    public void onCreate() {
        super.onCreate();
        // This attach is paired with the detach in onDestroy, so registration results reach this
        // presenter only while it is alive.
        mObservables.onboarding.attachObserver(this);
    }

    @Override
    @MainThread
    public void onDestroy() {
        super.onDestroy();
        mObservables.onboarding.detachObserver(this);
    }

    String getUrlToLoad() {
        return LocalString.getBrandedString(getContext(), Controllers.get().settings.getStr(ESetting.UrlToOnboardingWebPage));
    }

    String getLoadingPage() {
        return getString(R.string.LocalConnectingHtmlPage);
    }

    private void attemptLogIn() {
        final String user = mControllers.settings.getStr(ESetting.ProvisioningUsername);
        final String pass = mControllers.settings.getStr(ESetting.ProvisioningPassword);
        final String server = mControllers.settings.getStr(ESetting.ProvisioningServerUrl);

        // All three values must be non-empty. If any is null or empty, no login starts and only a
        // debug line is written, with the password shown as <empty> or <hidden> rather than its
        // value.
        if(!TextUtils.isEmpty(user)&& !TextUtils.isEmpty(pass) && !TextUtils.isEmpty(server))
        {
            mControllers.provisioning.logIn(user, pass, server);
        }
        else
        {
            debug("[Onboarding] attemptLogIn(): Parameters missing. \nUsername: " +user+"\nPassword: "+(TextUtils.isEmpty(pass) ? "<empty>" : "<hidden>")+"\nServer URL: "+server);
        }
    }

    private String getResourcePage(@RawRes int resourceId) {
        String resource = "";
        // The try-with-resources block closes the raw stream even when reading fails. On an
        // IOException the method returns the empty string, which onPageError treats as having no
        // error page to show.
        try (InputStream rawResource = getResources().openRawResource(resourceId)) {
            byte[] buf = new byte[rawResource.available()];
            //noinspection ResultOfMethodCallIgnored
            rawResource.read(buf);
            resource = new String(buf);
        } catch (IOException e) {
            Log.e(TAG, "[Onboarding] getErrorPage(): Unable to get the error page.", e);
        }
        return resource;
    }

    //IWebViewListener methods

    @Override
    public void onPageLoadProgress(int newProgress) { }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String mUrl, String title) {
        debug("[Onboarding] onPageFinished() called with: title = [" + title + "]");
        firePresenterEvent(Events.LOADING_FINISHED);
    }

    @Override
    public boolean onPageError() {
        debug("[Onboarding] onPageError()");
        // The resource read runs through offloadLightWork rather than inside the listener
        // callback. The event fires only when a non-empty page was read, so a failed read leaves
        // the web view as it is.
        offloadLightWork(() -> {
            String errorPage = getResourcePage(R.raw.onboarding_failedtoconnect);
            if(!errorPage.isEmpty()) {
                firePresenterEvent(Events.ERROR_PAGE_LOADED, errorPage);
            }
        });
        return true;
    }

    @Override
    public HttpRequestParams handleHTTPAuth(String aUrl) {
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String aUrl) {
        return false;
    }

    @Override
    public void onRedirect(String aUrl) { }

    @Override
    public void onRegisterDeviceResult(boolean succeed) {
        // A failed registration does nothing here. AiratelWebViewPresenter overrides this method
        // to react to both outcomes and skips the login.
        if(succeed) {
            attemptLogIn();
        }
    }
}
