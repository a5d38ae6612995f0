package com.lanvino.common.util.http;

/**
 * The HTTP requests the app sends: GET, POST, PUT, HEAD, MKCOL (a WebDAV folder) and the POST of a
 * simplified client log.
 */
public enum EHttpOperationType {
	EHttpGet,
	EHttpPost,
	EHttpPut,
	EHttpPost4Simplified,
	EHttpHead,
	EHttpMakeDir
}
