/*
 * Shows an onboarding web page only after device registration. The screen repeats the base
 * web-view setup. It loads the onboarding URL right away only if registration is already complete.
 * Otherwise it shows a progress dialog and waits. The presenter reports the registration result as
 * a presenter event. Success dismisses the dialog and loads the onboarding URL. Failure dismisses
 * the dialog, shows a long toast and loads the configured registration-failure page. The parent's
 * handler runs first on every event, so the base events are still handled.
 */
package com.lanvino.voip.ui.login.onboarding;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.voip.R;

@Layout(R.layout.onboarding_web_view_screen)
public class AiratelWebViewScreen extends OnboardingWebViewScreen<AiratelWebViewPresenter> {
    /**
     * One id is shared by showDialog, createDialog and both dismissDialog calls, so these must
     * match for the dialog to be built and later removed.
     */
    private static final int DIALOG_PROGRESS = 13631623;

    @Override
    @NonNull
    public Class<AiratelWebViewPresenter> getPresenterClass() {
        return AiratelWebViewPresenter.class;
    }
    @Override
    @MainThread
    @SuppressLint("MissingSuperCall")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mWebView.setBackgroundColor(0);
        mWebView.setController(Controllers.get().base);
        mWebView.setWebViewListener(getPresenter());
        mWebView.clearCache(true);

        if (getPresenter().isRegisterDeviceComplete()) {
            mWebView.loadUrl(getPresenter().getUrlToLoad());
        } else {
            showDialog(DIALOG_PROGRESS);
        }
    }

    @Nullable
    @Override
    protected Dialog createDialog(int id, @Nullable Bundle args) {
        if(id == DIALOG_PROGRESS) {
            // The dialog is indeterminate and not cancelable, so it stays up until a
            // registration-result event dismisses it.
            return ProgressDialog.show(getActivity(), getString(R.string.tSingleLoggedInPush),
                    getString(R.string.tPushRegisteringMessage), true, false);
        }
        return super.createDialog(id, args);
    }


    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        super.onPresenterEvent(event);

        if(event.getType() instanceof AiratelWebViewPresenter.Events) {
            switch ((AiratelWebViewPresenter.Events) event.getType()) {
                case DISMISS_PROGRESS_DIALOG:
                    dismissDialog(DIALOG_PROGRESS);
                    mWebView.loadUrl(getPresenter().getUrlToLoad());
                    break;
                case SHOW_ERROR_MESSAGE:
                    dismissDialog(DIALOG_PROGRESS);
                    toastLong(R.string.tRegistrationError);
                    mWebView.loadUrl(getPresenter().getAirateErrorPage());
            }
        }
    }
}
