/*
 * Sends a provisioning login request as an XML POST and records the outcome in the ProvRequest
 * passed to the constructor. queryProvisioningServer resets that request and calls doPostAuth.
 * doPostAuth loops over attempts, builds a fresh connection each time and hands it to
 * handleResponse. handleResponse records the status code and then reads the body through
 * parseInputFromServer, asks for a retry, or returns a redirect target. The ProvRequest is the
 * only shared state: its httpResponseCode, responseData and responseDataLog are written during the
 * attempts and read at the end.
 */
package com.lanvino.common.mdm.gd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.provisioning.ProvisioningCtrl;
import com.lanvino.common.controller.provisioning.ProvisioningUtils;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class GoodProvisioningHandler {

    private static final String TAG = GoodProvisioningHandler.class.getSimpleName();

    private final IController                       mController;
    private final ISettingsCtrlActions              mSettings;
    private final ProvisioningCtrl.ProvRequest      mProvisioningRequest;
    /**
     * Sentinel that handleResponse returns to ask doPostAuth for another attempt at the same URL;
     * any other non-null return is treated as a redirect target.
     */
    private static final String RETRY               = "retry";
    /**
     * Size, in characters, of each block of response text written to the log and to
     * responseDataLog.
     */
    private final static int CAPACITY               = 4000;

    public GoodProvisioningHandler(final IController anController, ProvisioningCtrl.ProvRequest provisioningRequest) {
        mController = anController;
        mSettings = anController.getSettingsCtrl().getEvents();
        mProvisioningRequest = provisioningRequest;
    }

    /**
     * Returns the shared request only when the last attempt ended with 200 OK, with the body in
     * responseData, and null otherwise. When the GET server type makes doPostAuth return at once,
     * no request is sent and the status code is whatever the request already held.
     */
    public ProvisioningCtrl.ProvRequest queryProvisioningServer(@NonNull final Context aContext) {
        ProvisioningCtrl.ProvRequest result;
        mProvisioningRequest.state = ProvisioningCtrl.EProvRequestState.ContactingProvServer;
        mProvisioningRequest.responseData = "";
        doPostAuth(aContext);

        if(mProvisioningRequest.httpResponseCode != HttpURLConnection.HTTP_OK) {
            Log.e(TAG, "Unable to retrieve provisioning data, server status code: " + mProvisioningRequest.httpResponseCode);
            result = null;
        }else {
            result = mProvisioningRequest;
        }
        return result;
    }


    private void doPostAuth(@NonNull final Context aContext) {
        CpcHttpConnection connection = null;
        // server type 1 means GET-based provisioning
        if(mSettings.getInt(ESetting.ProvisioningServerType) == ProvisioningCtrl.PROVISIONING_TYPE_GET) {
            Log.w(TAG, "GET method is not supported for Good.");
            return;
        }

        try {
            int attemptNo = 0;
            URL finalUrl = new URL(mProvisioningRequest.serverUrl);
            String response = "";
            // The setting is in seconds; for example 30 gives 30000 ms, used for both the connect
            // and the read timeout.
            int timeout = mSettings.getInt(ESetting.ProvisioningTimeoutSeconds) * 1000;

            String userAgent = LocalString.getBrandedString(aContext, mSettings.getStr(ESetting.HttpUserAgent));
            // Built once before the loop, so every retry and redirect resends the same body.
            mProvisioningRequest.requestXml = ProvisioningUtils.generateProvRequestXml(aContext, mController, mProvisioningRequest.username, mProvisioningRequest.password, null, ProvisioningUtils.EProvType.LOGIN, false);
            while (true) {
                attemptNo++;
                Log.d(TAG, "Attempt #" + attemptNo);

                // A new connection is needed for each attempt, because handleResponse disconnects
                // the one it was given.
                connection = Factories.getHttpClientFactory().newHttpConnection(finalUrl);

                connection.setInstanceFollowRedirects(true);
                connection.setRequestMethod("POST");

                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);

                connection.setDoInput(true);
                connection.setRequestProperty("user-agent", userAgent);

                if (mSettings.getBool(ESetting.ProvisioningServHttpAuth)) {
                    connection.setRequestProperty("Cookie", "SMCHALLENGE=YES");

                    String st = mProvisioningRequest.username + ":" + mProvisioningRequest.password;
                    // Basic credentials are the username and password joined by a colon and
                    // Base64-encoded without line breaks; getBytes() uses the platform default
                    // charset.
                    String credential = "Basic " + Base64.encodeToString(st.getBytes(), Base64.NO_WRAP);
                    connection.setRequestProperty("authorization", credential);
                }
                if (mProvisioningRequest.requestXml != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("content-type", "text/xml");
                    HttpBasicUtility.writeToOutputStream(connection.getOutputStream(), mProvisioningRequest.requestXml);
                }
                // null means stop: success, a status that is not retried, or a redirect with no
                // Location. RETRY or a URL means go round again.
                response = handleResponse(connection);
                if (response != null) {
                    if (!response.equals(RETRY)) {
                        // A Location that is not an absolute URL makes this throw, which the outer
                        // catch logs, ending the attempts.
                        URL redirectUrl = new URL(response);
                        // Only same-host redirects are followed, and an https URL may not move to
                        // another protocol; for example, https to http on the same host stops
                        // here.
                        if (!redirectUrl.getHost().equalsIgnoreCase(finalUrl.getHost())
                                || ("https".equalsIgnoreCase(finalUrl.getProtocol()) && !"https".equalsIgnoreCase(redirectUrl.getProtocol()))) {
                            Log.w(TAG, "Redirection to a different host or protocol is not followed: " + response);
                            return;
                        }
                        finalUrl = redirectUrl;
                    }
                    // Counted after each attempt, so at most six requests are sent, and attempt 6
                    // returns with whatever status it got.
                    if (attemptNo > 5) {
                        return;
                    }
                }
                else{
                    return;
                }
            }
        }
        catch(Exception e){
            Log.e(TAG, "Exception: " , e);
        }finally {
            if(connection != null) {
                // Also covers a failure before handleResponse ran, such as while writing the
                // request body.
                connection.disconnect();
            }
        }
    }

    private void loosenChecks(int attemptNo, CpcHttpConnection connection) {

        if ((attemptNo == 2)) {
            connection.disableHostVerification();
            Log.d(TAG, "Disabled host verification");
        } else if (attemptNo >= 3) {
            connection.disablePeerVerification();
            Log.d(TAG, "Disabled peer verification");
        }
    }

    /**
     * Connects, records the status code and response time, and maps the status onto the loop's
     * outcomes. A 200 stores the body and returns null, a 3xx returns the redirect target, and
     * 404, 408, 503 or an IOException return RETRY. Every other status returns null, which ends
     * the loop with that code recorded.
     */
    private String handleResponse(CpcHttpConnection connection) {
        try {
            String newUrl = null;
            connection.connect();
            mProvisioningRequest.httpResponseCode = connection.getResponseCode();
            mProvisioningRequest.provisioningResponseTime = System.currentTimeMillis();

            if(mProvisioningRequest.httpResponseCode == HttpURLConnection.HTTP_OK) {
                Log.d(TAG, "[Provisioning Response]: " + mProvisioningRequest.serverUrl);
                mProvisioningRequest.responseData = parseInputFromServer(new BufferedReader(new InputStreamReader(connection.getInputStream())));
                return null;
            } else if (isRedirection()) {
                Map<String, List<String>> headers = connection.getHeaderFields();
                if (headers.containsKey("Location")) {
                    List<String> location = headers.get("Location");
                    // When several Location values are present the last non-empty one wins; if
                    // there is none, newUrl stays null and the loop stops.
                    for (String val : location) {
                        if (!TextUtils.isEmpty(val)) {
                            newUrl = val;
                        }
                    }
                }
                Log.d(TAG, "Got redirection to " + newUrl);
                return newUrl;
            } else if (isFatalResponse()) {
                return RETRY;
            }
        }
        catch(IOException e){
            Log.e(TAG, "Error while processing response", e);
            return RETRY;
        }
        finally{
            connection.disconnect();
        }
        return null;
    }

    private boolean isRedirection(){
        return mProvisioningRequest.httpResponseCode >= HttpURLConnection.HTTP_MULT_CHOICE && mProvisioningRequest.httpResponseCode < HttpURLConnection.HTTP_BAD_REQUEST;
    }
    private boolean isFatalResponse(){
        return mProvisioningRequest.httpResponseCode >= HttpURLConnection.HTTP_BAD_REQUEST &&
                (mProvisioningRequest.httpResponseCode == HttpURLConnection.HTTP_NOT_FOUND
                        ||  mProvisioningRequest.httpResponseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT
                        ||  mProvisioningRequest.httpResponseCode == HttpURLConnection.HTTP_UNAVAILABLE);
    }

    /**
     * Returns the full body and logs a copy with passwords hidden, in blocks of about CAPACITY
     * characters. In each line, every run of four spaces becomes a tab, and both copies get a
     * trailing newline per line.
     */
    private String parseInputFromServer(final BufferedReader aInputFromServer) throws IOException {

        StringBuilder serverResponseBuilder = new StringBuilder();
        StringBuilder bufferedLine = new StringBuilder(CAPACITY);

        String line;
        while ((line = aInputFromServer.readLine()) != null) {
            line = line.replaceAll("    ","\t");
            serverResponseBuilder.append(line);
            serverResponseBuilder.append("\n");
            line = ProvisioningUtils.hidePasswordsForLogs(line);
            // Flushes before a line would overflow the block: with 3900 characters buffered and a
            // 200-character line, 4100 exceeds 4000, so the 3900 are logged and the line starts a
            // new block. A single line longer than CAPACITY still forms one oversized block.
            if((bufferedLine.length() + line.length()) > CAPACITY){
                dumpToLog(bufferedLine);
                bufferedLine = new StringBuilder(CAPACITY);
            }
            bufferedLine.append(line);
            bufferedLine.append("\n");
        }

        aInputFromServer.close();

        // Flushes the last partial block; an empty body logs nothing.
        if(bufferedLine.length() > 0){
            dumpToLog(bufferedLine);
        }

        return serverResponseBuilder.toString();
    }

    private void dumpToLog(final StringBuilder aMessage){
        final String message = aMessage.toString();

        // Each block is both kept on the shared request and written to the debug log.
        mProvisioningRequest.responseDataLog.add(message);
        Log.d(TAG, message);
    }
}
