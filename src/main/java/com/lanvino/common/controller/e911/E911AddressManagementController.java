/*
 * Fetches the user's emergency (E911) address from a portal endpoint built from two settings,
 * parses the XML reply with SAX into an E911AddressItem, and tells observers when the address hash
 * changes. requestE911Address lets each call through only if provisioning is logged in and a
 * 30-second rate limit allows it, then sends an authenticated request whose success and error
 * callbacks both end in parseE911AddressResponse. The inner handler writes into
 * mCurrentE911Address while parsing, and the result is compared by hash with mLastE911Address.
 * webViewFinishedLoading lets a loaded portal page that reports a new hash skip the rate limit and
 * trigger a fresh request. onStartCtrl must run before any request, since it sets the controllers
 * and the page monitor.
 */
package com.lanvino.common.controller.e911;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.RCtrlBase;
import com.lanvino.common.controller.provisioning.EProvisioningLoginState;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.util.INotificationAction;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.ERequestPriority;
import com.lanvino.common.util.http.HttpAuthUtil;
import com.lanvino.common.util.http.HttpRequestManager;
import com.lanvino.common.util.http.HttpRequestParams;
import com.lanvino.common.util.rogers.WebViewStateChangeMoniter;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class E911AddressManagementController extends
        RCtrlBase<IE911AddressManagementCtrlObserver, IE911AddressManagementCtrlEvents> implements IE911AddressManagementCtrlEvents
{
	private final static String LOG_TAG = "E911AddressManagementController";
	/**
	 * Minimum gap between requests that pass the gate, 30 000 ms; calls inside it are postponed
	 * unless mSkipLimiter is set.
	 */
	private final static long REQUEST_RATE_LIMITER_MS = 30 * 1000;
	ISettingsCtrlActions mSettingsCtrl;
	private IController mController;
	/**
	 * Address built by the current parse; it is replaced at the start of each parse and is what
	 * getFormattedE911Address serves.
	 */
	private E911AddressItem mCurrentE911Address = new E911AddressItem();
	/**
	 * Copy of the last address observers were told about; its hash is the baseline for change
	 * detection and it is the fallback when parsing fails.
	 */
	private E911AddressItem mLastE911Address = new E911AddressItem();
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mE911AddressRefreshTask;
	private WebViewStateChangeMoniter mWebViewStateChangeMonitor;
	/**
	 * Allows one automatic re-request after a failed parse; it is cleared while that retry runs
	 * and set again by any parse that reaches the hash check.
	 */
	private boolean shouldRetryRequest = true;
	/**
	 * Time of the last request that passed the gate; starting at 0 lets the first request through.
	 */
	private long mLastRequestTimestamp = 0;
	/**
	 * One-shot bypass of the rate limit, set when a loaded page reports a new hash and cleared by
	 * the next request that passes the gate.
	 */
	private boolean mSkipLimiter = false; 


	public E911AddressManagementController(@NonNull Context context)
	{
		super(context);
	}

	@Override
	public void onStartCtrl(IController aController) {
		super.onStartCtrl(aController);
		mController = aController;
		// requestE911Address reads settings and the provisioning controller through these
		// references, so it depends on this step having run.
		mSettingsCtrl = mController.getSettingsCtrl().getEvents();
		mWebViewStateChangeMonitor = new WebViewStateChangeMoniter();
	}

	@Override
	public void onReadyCtrl()
	{
		super.onReadyCtrl();
		// Task that only runs requestE911Address; onDestroyCtrl removes any pending posts of it
		// from the main-thread handler.
		mE911AddressRefreshTask =
				() -> requestE911Address();
	}

	@Override
	public void onDestroyCtrl()
	{
		super.onDestroyCtrl();
		Log.d(LOG_TAG, "shutdown()");
		mHandler.removeCallbacks(mE911AddressRefreshTask);
	}

	@Override
	public IE911AddressManagementCtrlEvents getEvents()
	{
		return this;
	}

	private void fireOnE911AddressUpdated(){
		notifyObserver(new INotificationAction<IE911AddressManagementCtrlObserver>() {
			@Override
			public void execute(IE911AddressManagementCtrlObserver aObserver) {
				aObserver.onE911AddressUpdated();
			}
		});

	}

	@Override
	public void requestE911Address()
	{
		// Both URL parts must be set; if either is empty nothing is requested and the rate-limit
		// timestamp is left unchanged.
		String serverUrlBase = mSettingsCtrl.getStr(ESetting.RogersPortalApiBaseURL);
		String serverUrl911 = mSettingsCtrl.getStr(ESetting.RogersPortalApi911);
		
		if (TextUtils.isEmpty(serverUrlBase) || TextUtils.isEmpty(serverUrl911))
		{
			return;
		}
		final String url = serverUrlBase + serverUrl911;
		EProvisioningLoginState loginState = mController.getProvisioningCtrl().getEvents().getLoginState();
		
		// Rate limiting
		long currentTimeStamp = Calendar.getInstance().getTimeInMillis();
		// Example: with the last request at 100 000 ms, a call at 125 000 ms has a 25 000 ms gap,
		// which is inside the limit, so it is postponed; at 131 000 ms the 31 000 ms gap passes. A
		// missing login postpones the call even when the limiter is skipped.
		if (loginState != EProvisioningLoginState.LoggedIn 
			|| (currentTimeStamp - mLastRequestTimestamp <= REQUEST_RATE_LIMITER_MS && !mSkipLimiter)){
			Log.d(LOG_TAG, "Postponing e911 address request, loginState: " + loginState.toString());
			return;
		}
		else{
			Log.d(LOG_TAG, "Requesting emergency address from URL: " + url);
			// The bypass is spent only here, so a call postponed for login state keeps it for the
			// next try.
			if (mSkipLimiter){
				mSkipLimiter = false;
			}
			mLastRequestTimestamp = currentTimeStamp; 
		}
		
		// The timestamp is already updated at this point, so a call that stops here for lack of a
		// password still counts toward the rate limit.
		String token = mSettingsCtrl.getStr(ESetting.ProvisioningPassword);
		if(TextUtils.isEmpty(token))
		{
			return;
		}

		HttpRequestParams requestParams;
		// Builds authenticated request parameters from the provisioning username and password
		// settings.
		requestParams = HttpAuthUtil.getRogersHTTPAuthParams(url, mSettingsCtrl.getStr(ESetting.ProvisioningUsername),
		                                                     mSettingsCtrl.getStr(ESetting.ProvisioningPassword));
		requestParams.setRequestPriority(ERequestPriority.UIForeground);

		HttpRequestManager.getInstance(getContext()).newRequest(
				requestParams,
                // SUCCESS
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String aResponse)
                    {
                    	parseE911AddressResponse(aResponse);
                    }
                },
                // ERROR
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                    	// An error is handled as an empty body, which fails to parse and so takes
                    	// the fallback and retry path in parseE911AddressResponse.
                    	parseE911AddressResponse("");
                    }
                }, null);
	}

	private void parseE911AddressResponse(String aResponse) 
	{
		System.out.println(aResponse);
		try {
			// A fresh item is created so fields absent from this reply do not keep values from an
			// earlier parse.
			mCurrentE911Address = new E911AddressItem();
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			saxParserFactory.setNamespaceAware(true);
			SAXParser saxParser = saxParserFactory.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();
			// The handler writes each matched element's text straight into mCurrentE911Address as
			// the parse runs.
			xmlReader.setContentHandler(new E911AddressXMLHandler());
			xmlReader.parse(new InputSource(new ByteArrayInputStream(aResponse.getBytes())));
        } catch(Exception e) {
        	String errMsg = "parseE911AddressResponse - exception while parsing XML";
        	Log.e(LOG_TAG, errMsg, e);
        	// On failure the current address reverts to a copy of the last notified one, so
        	// getFormattedE911Address keeps returning that address.
        	mCurrentE911Address = new E911AddressItem(mLastE911Address);
        	// Only the first failure in a row triggers an immediate re-request; a second
        	// consecutive failure just logs and falls through, which also resets the flag.
        	if (shouldRetryRequest){
        		Log.w(LOG_TAG, "Retrying E911 address request");
        		Log.w(LOG_TAG, errMsg, e);
        		shouldRetryRequest = false;
        		requestE911Address();
        		return; // Return to avoid switching back the "retry" flag to TRUE
        	}
        	else{
        		Log.e(LOG_TAG, errMsg, e);
        	}
        }
		shouldRetryRequest = true; // Resetting the flag
		
		// Observers are notified only when the parsed hash differs from the last notified one, and
		// the new address then becomes the baseline.
		if (!mCurrentE911Address.getHash().equals(mLastE911Address.getHash()))
		{
			Log.d(LOG_TAG, "Current emergency address change, updating UI.");
			mLastE911Address = new E911AddressItem(mCurrentE911Address);
			fireOnE911AddressUpdated();
		}
	}

	/**
	 * SAX content handler that tracks which address element is open and stores its collected text
	 * in the matching field of the outer mCurrentE911Address.
	 */
	private class E911AddressXMLHandler extends DefaultHandler
	{
		/**
		 * One flag per address element; startElement sets it and endElement clears it, matching
		 * the local name while ignoring case.
		 */
		private boolean mParsingStreetNumber = false;
		private boolean mParsingStreetName = false;
		private boolean mParsingSuiteApartment = false;
		private boolean mParsingCity = false;
		private boolean mParsingProvince = false;
		private boolean mParsingPostalCode = false;
		private boolean mParsingHash = false;
		/**
		 * Text of the current element; it is cleared at every start tag so text from earlier
		 * elements is not carried over.
		 */
		private final StringBuilder mElementText = new StringBuilder();



		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			mElementText.setLength(0);
			// Namespace awareness on the factory is what fills localName; an unknown element sets
			// no flag but still clears the text buffer.
			if (localName.equalsIgnoreCase("streetNumber"))
				mParsingStreetNumber = true;
			else if (localName.equalsIgnoreCase("streetName"))
				mParsingStreetName = true;
			else if (localName.equalsIgnoreCase("suiteApartment"))
				mParsingSuiteApartment = true;
			else if (localName.equalsIgnoreCase("city"))
				mParsingCity = true;
			else if (localName.equalsIgnoreCase("province"))
				mParsingProvince = true;
			else if (localName.equalsIgnoreCase("postalCode"))
				mParsingPostalCode = true;
			else if (localName.equalsIgnoreCase("hashCode"))
				mParsingHash = true;
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if (localName.equalsIgnoreCase("streetNumber"))
				mParsingStreetNumber = false;
			else if (localName.equalsIgnoreCase("streetName"))
				mParsingStreetName = false;
			else if (localName.equalsIgnoreCase("suiteApartment"))
				mParsingSuiteApartment = false;
			else if (localName.equalsIgnoreCase("city"))
				mParsingCity = false;
			else if (localName.equalsIgnoreCase("province"))
				mParsingProvince = false;
			else if (localName.equalsIgnoreCase("postalCode"))
				mParsingPostalCode = false;
			else if (localName.equalsIgnoreCase("hashCode"))
				mParsingHash = false;
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// SAX can deliver one element's text in several chunks. Each chunk is appended and the
			// field is set to the text collected so far.
			mElementText.append(ch, start, length);
			String xmlElementData = mElementText.toString();

			// Flags are checked in a fixed order, so if two were set at once only the first match
			// would receive the text.
			if (mParsingStreetNumber)
				mCurrentE911Address.setStreetNumber(xmlElementData);
			else if (mParsingStreetName)
				mCurrentE911Address.setStreetName(xmlElementData);
			else if (mParsingSuiteApartment)
				mCurrentE911Address.setSuiteApartment(xmlElementData);
			else if (mParsingCity)
				mCurrentE911Address.setCity(xmlElementData);
			else if (mParsingProvince)
				mCurrentE911Address.setProvince(xmlElementData);
			else if (mParsingPostalCode)
				mCurrentE911Address.setPostalCode(xmlElementData);
			else if (mParsingHash)
				mCurrentE911Address.setHash(xmlElementData);
		}
	}

	@Override
	public void webViewFinishedLoading(String currentUrl, String pageTitle) 
	{
		//Check it is e911 address page and whether hash is changed
		mWebViewStateChangeMonitor.parseTitle(currentUrl, pageTitle);
		// mIsE911Page and mPageHash come from parseTitle run on the URL and page title just passed
		// in.
		if (mWebViewStateChangeMonitor.mIsE911Page)
		{
			updateCurrentE911AddressForNewHash();
		}
	}

	private void updateCurrentE911AddressForNewHash()
	{
		// A hash of 0 or an empty hash is ignored; any other value that differs, ignoring case,
		// from the last notified hash forces an immediate request past the rate limit. Example:
		// last hash abc and page hash ABC give no request.
		if (!mWebViewStateChangeMonitor.mPageHash.equalsIgnoreCase("0") 
				&& !mWebViewStateChangeMonitor.mPageHash.equalsIgnoreCase("") 
				&& !mWebViewStateChangeMonitor.mPageHash.equalsIgnoreCase(mLastE911Address.getHash()))
		{
			//hash is changed, need to update current e911 address
			Log.d(LOG_TAG, "Current e911 address has changed, updating UI.");
			mSkipLimiter = true;
			requestE911Address();
		}
	}
	
	@Override
	public String getFormattedE911Address()
	{
		// Returns the address from the latest parse, or the fallback copy after a failed one;
		// before any reply it is a newly created empty item.
		return mCurrentE911Address.getFormattedE911Address();
	}
}
