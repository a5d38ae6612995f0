/*
 * Sends a JSON body as an HTTP POST to a WAM URL and wraps the status code and full response body
 * in a WamResponseDO. put sets up a connection from the shared HTTP client factory, adds JSON,
 * Basic authorization and Host headers, writes the body, connects and passes the response stream
 * to handleHttpResponse. getWamServerName turns the server URL into the bare host name used for
 * the Host header. Every failure reaches the caller as a GenbandException that carries only the
 * original message, and the connection is always disconnected afterward.
 */
package com.lanvino.common.util.genband;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.UnknownHostException;

public class WamClient {
    private static final String TAG = WamClient.class.getSimpleName();
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";

    /**
     * Despite its name, this sends a POST. authorizationString must already be Base64-encoded,
     * since only the Basic prefix is added here.
     */
    public static WamResponseDO put(@NonNull Context context,
                                    String json,
                                    String wamUrl,
                                    String wamServerUrl,
                                    String authorizationString,
                                    String userAgent,
                                    boolean ignoreWamCertVerify) throws GenbandException {
        CpcHttpConnection urlc = null;
        try {
            URL url = new URL(wamUrl);
            urlc = Factories.getHttpClientFactory().newHttpConnection(url);
            urlc.setRequestMethod("POST");
            if (ignoreWamCertVerify) {
                Log.d(TAG, "ignoreWamCertVerify");
                // Skips host verification for this connection only when the caller's flag is set.
                urlc.disableHostVerification();
            }

            urlc.setRequestProperty("user-agent", userAgent);
            urlc.setRequestProperty("Accept", "application/json");
            urlc.setRequestProperty("Connection", "close");
            urlc.setRequestProperty("content-type", "application/json");
            urlc.setRequestProperty("authorization", "Basic " + authorizationString);
            // The Host header comes from wamServerUrl, not from wamUrl, so the two may name
            // different hosts.
            urlc.setRequestProperty("Host", getWamServerName(wamServerUrl));
            urlc.setDoInput(true);
            urlc.setDoOutput(true);

            HttpBasicUtility.writeToOutputStream(urlc.getOutputStream(), json);

            urlc.connect();

            return handleHttpResponse(context, urlc.getResponseCode(), urlc.getInputStream());
        } catch (Exception je) {
            Log.d(TAG, "je: "  + je);
            throw new GenbandException(je.getMessage());
        }finally {
            if(urlc != null)
                urlc.disconnect();
        }
    }

    /**
     * Reads the entire stream whatever the status code, and a non-2xx response still yields a
     * WamResponseDO. Lines are joined without their line breaks, so a two-line body "{" and "}"
     * becomes "{}".
     */
    private static WamResponseDO handleHttpResponse(@NonNull Context context, int responseCode, InputStream is) throws GenbandException {
        WamResponseDO resultDO = null;
        BufferedReader br = null;
        try {
            Log.d(TAG, "Http response code: " + responseCode);
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            String jsonString = sb.toString();

            Log.d(TAG, "Http response body: [" + jsonString + "]");
            resultDO = new WamResponseDO(responseCode, jsonString);
        } catch (UnknownHostException le) {
            // Adds the localized unknown-host text in front of the exception message.
            throw new GenbandException(context.getString(R.string.tUnknownHost) + " : " + le.getMessage());
        } catch(IOException e){
            throw new GenbandException(e.getMessage());
        }finally {
            if (br != null) {
                try {
                    // A failure while closing the reader is only logged, so it cannot hide the
                    // result or an earlier exception.
                    br.close();
                } catch (IOException e) {
                    Log.d(TAG, e.getMessage());
                }
            }
        }
        return resultDO;
    }

    private static String getWamServerName(String wamServerUrl) {
        String wamServerName = wamServerUrl.toLowerCase();
        if (wamServerName.startsWith(HTTP_PREFIX)) {
            wamServerName = wamServerName.substring(HTTP_PREFIX.length(), wamServerName.length());
        } else if (wamServerName.startsWith(HTTPS_PREFIX)) {
            wamServerName = wamServerName.substring(HTTPS_PREFIX.length(), wamServerName.length());
        }

        int portDelimPos = wamServerName.indexOf(":"); //strip port to use in Host(ServerName) http header.
        if (portDelimPos > -1) {
            wamServerName = wamServerName.substring(0, portDelimPos);
        }

        int networkDelimPos = wamServerName.indexOf("/"); //strip path to use in Host(ServerName) http header.
        if (networkDelimPos > -1) {
            wamServerName = wamServerName.substring(0, networkDelimPos);
        }
        return wamServerName;
    }
}
