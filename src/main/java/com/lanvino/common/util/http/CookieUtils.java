package com.lanvino.common.util.http;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lanvino.common.util.Log;

/**
 * The web views' cookies (android.webkit.CookieManager), saved and restored as one
 * "name=value; name2=value2" string per URL.
 */
public final class CookieUtils {

	private static final String LOG_TAG = "CookieUtils";
	private static CookieManager sCookieManager;

	private CookieUtils() {
	}

	/** Gets the cookie manager ready; the other methods do nothing before. */
	@SuppressWarnings("deprecation")
	public static synchronized void createCookieManager(Context aContext) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(aContext);
		}
		sCookieManager = CookieManager.getInstance();
		sCookieManager.setAcceptCookie(true);
	}

	/** The cookies for aUrl, or null when there are none or no cookie manager yet. */
	public static synchronized String getCookies(String aUrl) {
		if (sCookieManager == null) {
			return null;
		}
		return sCookieManager.getCookie(aUrl);
	}

	/**
	 * Sets each cookie of aCookies ("a=1; b=2") for aUrl.
	 *
	 * @return false when there is no cookie manager yet
	 */
	public static synchronized boolean setCookie(String aUrl, String aCookies) {
		if (sCookieManager == null) {
			return false;
		}
		for (String cookie : aCookies.split(";")) {
			if (!cookie.trim().isEmpty()) {
				sCookieManager.setCookie(aUrl, cookie.trim());
			}
		}
		flush();
		return true;
	}

	public static synchronized void removeAllCookies() {
		if (sCookieManager == null) {
			Log.d(LOG_TAG, "removeAllCookies - no cookie manager");
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			sCookieManager.removeAllCookies(null);
		} else {
			removeAllCookiesLegacy();
		}
		flush();
	}

	@SuppressWarnings("deprecation")
	private static void removeAllCookiesLegacy() {
		sCookieManager.removeAllCookie();
	}

	@SuppressWarnings("deprecation")
	private static void flush() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			sCookieManager.flush();
		} else {
			CookieSyncManager.getInstance().sync();
		}
	}
}
