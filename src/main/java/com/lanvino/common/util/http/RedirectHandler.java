package com.lanvino.common.util.http;

/**
 * Told the URL a request ended up at, after the redirects the connection followed.
 */
public interface RedirectHandler {

	void urlUpdated(String url);
}
