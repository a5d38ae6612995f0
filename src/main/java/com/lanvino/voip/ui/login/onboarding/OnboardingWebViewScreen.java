/*
 * Hosts the onboarding web view for OnboardingWebViewPresenter or a subclass. onCreate sets up the
 * injected web view, makes the presenter its listener and loads the onboarding URL. The screen
 * subscribes to presenter events between onStart and onStop and destroys the presenter in
 * onDestroy. Presenter events then drive the view. The progress bar is hidden once a page
 * finishes, the loading page is loaded on DISPLAY_PROGRESS, and error HTML carried in an event is
 * rendered directly.
 */
package com.lanvino.voip.ui.login.onboarding;

import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.ui.webview.CpcWebView;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

@Layout(R.layout.onboarding_web_view_screen)
public class OnboardingWebViewScreen<Presenter extends OnboardingWebViewPresenter> extends AbstractScreen<Presenter> {

    @Inject(value=R.id.onboarding_web_view_screen_progress_bar,fore=ESetting.ColorBrandDefault)
    protected ProgressBar mProgressBar;

    @Inject(value=R.id.onboarding_web_view_screen_web_view, col= false)
    CpcWebView mWebView;

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mWebView.setBackgroundColor(0);
        mWebView.setController(Controllers.get().base);
        mWebView.setWebViewListener(getPresenter());
        // The cache is cleared before the first load, so a copy of the page cached earlier is not
        // shown in place of a fresh fetch.
        mWebView.clearCache(true);
        mWebView.loadUrl(getPresenter().getUrlToLoad());
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState)
    {
        super.onStart(savedInstanceState);
        // Subscribing here and unsubscribing in onStop limits event handling to the time the
        // screen is started.
        getPresenter().subscribe(this);
    }

    @Override
    @MainThread
    public void onStop(boolean isFinishing)
    {
        super.onStop(isFinishing);
        getPresenter().unsubscribe();
    }

    @Override
    @MainThread
    public void onDestroy(boolean isFinishing)
    {
        super.onDestroy(isFinishing);
        destroyPresenter();
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // Only this class's Events pass the instanceof check. Subclass enums such as the Airatel
        // events fall through here and are handled by the subclass after it calls this method.
        if(event.getType() instanceof OnboardingWebViewPresenter.Events) {
            switch ((OnboardingWebViewPresenter.Events) event.getType()) {
                case LOADING_FINISHED:
                    mProgressBar.setVisibility(View.GONE);
                    break;
                case DISPLAY_PROGRESS:
                    mWebView.loadUrl(getPresenter().getLoadingPage());
                    break;
                case ERROR_PAGE_LOADED:
                    // The event data is the HTML text read by the presenter, rendered as content
                    // without fetching any URL.
                    mWebView.loadData((String) event.getData(), "text/html", "utf-8");
                    break;
            }
        }
    }

    @Override
    @NonNull
    public Class<Presenter> getPresenterClass() {
        // This is an unchecked cast to the type parameter. A subclass bound to another presenter
        // type overrides it, as AiratelWebViewScreen does, so the framework gets that subclass's
        // presenter class.
        return (Class<Presenter>) OnboardingWebViewPresenter.class;
    }

    @Override
    public String getTitle() {
        return "";
    }
}
