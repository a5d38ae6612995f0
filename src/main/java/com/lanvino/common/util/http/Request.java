package com.lanvino.common.util.http;

import com.lanvino.common.util.http.v2.CpcHttpConnection;

/**
 * A request of the {@link HttpRequestManager} queue: it is handed the connection that carries it.
 */
public interface Request {

	void setConnection(CpcHttpConnection aConnection);
}
