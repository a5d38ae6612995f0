/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface. Most calls go straight
 * to the provisioning controller for cookies, stored onboarding parameters, the onboarding URL and
 * local page names. The Context is held only weakly, so each method that needs it reads
 * mContextRef.get() at call time. The two-argument constructor reverts cookies for its URL at
 * once. The class also shows toasts, checks connectivity and turns string resource names into
 * text.
 */
package com.lanvino.voip.ui.shared.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.lanvino.common.controller.Controllers;

import java.lang.ref.WeakReference;

public class JavaScriptInterface {

    /**
     * A weak reference keeps this object from holding a Context alive; get() returns null once
     * that Context has been collected.
     */
    private  WeakReference<Context> mContextRef;

    public JavaScriptInterface(Context context, String URL){
        this.mContextRef = new WeakReference<>(context);
        if(URL!=null) revertCookies(URL);
    }

    public JavaScriptInterface(Context context){
        this.mContextRef = new WeakReference<>(context);
    }

    @JavascriptInterface
    public String getSavedCookies(String URL) {
        return Controllers.get().provisioning.getSavedCookies();
    }

    @JavascriptInterface
    public void saveAllCookies(String URL) {
        Controllers.get().provisioning.saveAllCookies(URL, mContextRef.get());
    }

    @JavascriptInterface
    public boolean revertCookies(String URL) {
        return Controllers.get().provisioning.revertCookies(URL, mContextRef.get());
    }

    @JavascriptInterface
    public void removeAllCookies() {
        Controllers.get().provisioning.removeAllCookies();
    }

    @JavascriptInterface
    public void saveParameter(String param, String JSON) {
        // Both arguments are trimmed before storage, so neither may be null.
        Controllers.get().provisioning.saveCcsOnboardingData(param.trim(), JSON.trim());
    }

    @JavascriptInterface
    public String getParameter(String param) {
        return Controllers.get().provisioning.getCcsOnboardingData(param.trim());
    }

    @JavascriptInterface
    public void sendMessage(String message){
        // Null messages are ignored; others are trimmed and shown as a short toast.
        if(message!=null){
            Toast.makeText(mContextRef.get(), message.trim(), Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public String getCcsOnboardingURL(){
      return Controllers.get().provisioning.getCcsOnboardingURL();
    }

    @JavascriptInterface
    public boolean isInternetConnected(){
        NetworkInfo activeNetworkInfo = null;
        try{
            // Any exception while reading the network state, including a collected Context, leaves
            // activeNetworkInfo null and so yields false.
            ConnectivityManager connectivityManager = (ConnectivityManager) mContextRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }catch (Exception e){
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @JavascriptInterface
    public String getLocalConnectingPageName(){
        return Controllers.get().provisioning.getLocalConnectingPageName();
    }

    @JavascriptInterface
    public String getLocalFailedToConnectPageName(){
        return Controllers.get().provisioning.getLocalFailedToConnectPageName();
    }

    @JavascriptInterface
    public String getLocalizedString(String id){
        String text = "";
        try{
            // Html.fromHtml turns markup in the resolved text into plain text; a RuntimeException
            // returns the empty string instead.
            text = Html.fromHtml(readHardCodedStringName(id)).toString();
        }catch (RuntimeException e){
            return text;
        }
        return text;
    }

    private String readHardCodedStringName(String name){
        // A name that matches no string resource gives id 0, so the name itself is returned; for
        // example "foo" with no such resource yields "foo".
        int nameResourceID = mContextRef.get().getResources().getIdentifier(name, "string", mContextRef.get().getPackageName());
        return nameResourceID != 0 ? mContextRef.get().getString(nameResourceID) : name;
    }

}
