/*
 * Asks a WAM REST server for an IMRN for a call from sourceAddress to destinationAddress and
 * reports the result through a caller-supplied ImrnResponseDO. placeCall builds a JSON body,
 * builds the per-user URL, encodes the credentials, sends a PUT through WamClient, then parses the
 * reply into the DO and finally turns known HTTP error statuses into localized GenbandExceptions.
 * The DO is filled in before the status check, so on a handled error the caller's object already
 * holds the HTTP and IMRN status codes. The methods are static and keep no state between calls.
 */
package com.lanvino.common.util.genband.ssd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.util.Base64;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.genband.GenbandException;
import com.lanvino.common.util.genband.WamClient;
import com.lanvino.common.util.genband.WamResponseDO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleStageDialingWamClient  {

    public static final int MOBILE_DATA_CLIENT_MODE_NONE = 0;
    public static final int MOBILE_DATA_CLIENT_MODE_USE_VOIP = 1; 
    public static final int MOBILE_DATA_CLIENT_MODE_USE_CS = 2;  
    public static final int MOBILE_DATA_CLIENT_MODE_USE_SSD = 100;
    public static final int MOBILE_DATA_CLIENT_MODE_USE_C2DIAL = 101;
    public static final int MOBILE_DATA_CLIENT_MODE_USE_PROMPTME = 200;    

    /**
     * Only these statuses are handled by processResponse; any other status, including 200 and 201,
     * returns normally.
     */
    private static final int HTTP_STATUS_BAD_REQUEST = 400;
    private static final int HTTP_STATUS_UNAUTHORIZED = 401;
    private static final int HTTP_STATUS_FORBIDDEN = 403;
    private static final int HTTP_STATUS_NOT_FOUND = 404;
    private static final int HTTP_STATUS_NOT_METHOD_NOT_ALLOWED = 405;
    private static final int HTTP_STATUS_INTERNAL_SERVER_ERROR = 500;
    private static final int HTTP_STATUS_SERVICE_UAVAILABLE = 503;

    @SuppressWarnings("unused")
    private static final int HTTP_STATUS_SUCCESSFUL_OK = 200;
    @SuppressWarnings("unused")
    private static final int HTTP_STATUS_SUCCESSFUL_CREATED = 201;

    private static final String TAG = "SingleStageDialingWamClient";

    /** 
     * Places call to IMRN by sending IMRN request. 
     * @param serverUrl    The URL of WAM 
     * @param httpUserAgent   string for use in HTTP requests
     * @param imrnResponseDO  receives the IMRN response
     * @throws GenbandException
     */
    public static void placeCall(@NonNull Context context, String userName, String password, String serverUrl, String realm, String sourceAddress, 
        String destinationAddress, String httpUserAgent, boolean ignoreWamCertVerify, ImrnResponseDO imrnResponseDO) throws GenbandException {
        // The JSON body is built first, so a JSON failure throws before any network request is
        // made.
        String jsonString = writeJsonImrnRequest( realm,  sourceAddress, destinationAddress);
        String urlString;
        try {
            // The user name is URL-encoded as UTF-8, so for user "a b@c" the path becomes
            // "/rest/version/1/user/a+b%40c/imrn", with the space becoming "+" and "@" becoming
            // "%40".
            urlString = serverUrl + "/rest/version/1/user/" + URLEncoder.encode(userName, "UTF-8") + "/imrn";
        } 
        catch (UnsupportedEncodingException e) {
            throw new GenbandException(e.getMessage());
        }
        // Joins user name and password as "user:password" and passes the bytes to
        // Base64.encodeBytes; the bytes come from the platform default charset.
        String authorizationString = getEncodedAuthorizationString(userName, password);
        // The server URL is passed alongside the full request URL.
        WamResponseDO wamResponseDO = WamClient.put(context, jsonString, urlString, serverUrl, authorizationString, httpUserAgent, ignoreWamCertVerify);
        // Parsing runs before the status check, so a reply whose body is not JSON or lacks
        // imrnResponse.statusCode throws the generic "could not be completed" error even when the
        // HTTP status is one that processResponse would map to a more specific message.
        parseImrnResponse(context, wamResponseDO, imrnResponseDO);
        // processResponse returns normally for unlisted statuses, so in those cases the caller
        // reads the outcome from imrnResponseDO.
        processResponse(context, wamResponseDO, imrnResponseDO);
    }

    private static  String getEncodedAuthorizationString(String userName, String password) {
        String authorizationString = userName + ":" + password;
        return Base64.encodeBytes(authorizationString.getBytes());
    }

    /**
     * Produces {"imrnRequest":{"realm":…,"sourceAddress":…,"destinationAddress":…}}; with org.json
     * a null value removes the key, so a null argument is left out of the body instead of sent as
     * null.
     */
    private static String writeJsonImrnRequest(String realm, String sourceAddress, String destinationAddress) throws GenbandException {
        JSONObject objectEnvelope = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            objectEnvelope.put("imrnRequest", object);

            object.put("realm", realm);
            object.put("sourceAddress", sourceAddress);
            object.put("destinationAddress", destinationAddress);  
        } catch (JSONException e) {
            throw new GenbandException(e.getMessage());
        }
        return objectEnvelope.toString();
    }

    private static void parseImrnResponse(@NonNull Context context, WamResponseDO wamResponseDO, ImrnResponseDO imrnResponseDO) throws GenbandException {
        JSONObject jsonImrnResponseObject;
        JSONObject imrnParamsObject;
        try {
            // The HTTP status is copied only after the body parses as JSON, so on a parse failure
            // the DO keeps its previous status code.
            jsonImrnResponseObject = new JSONObject(wamResponseDO.getBody());
            imrnResponseDO.setHttpStatusCode(wamResponseDO.getHttpStatusCode());
            imrnParamsObject = jsonImrnResponseObject.getJSONObject("imrnResponse");
            // statusCode is required, and its absence is treated the same as malformed JSON.
            imrnResponseDO.setStatusCode( imrnParamsObject.getInt("statusCode"));
        } 
        catch (JSONException e) {
            throw new GenbandException(context.getString(R.string.tTheOperationCouldnotBeCompleted));
        }
        try {
            // imrn is optional, and when it is missing the DO's imrn is simply not set.
            imrnResponseDO.setImrn(imrnParamsObject.getString("imrn"));
        } catch (JSONException e) {
            // do nothing
        }
    }

    private static void processResponse(@NonNull Context context, WamResponseDO wamResponseDO, ImrnResponseDO imrnResponseDO) throws GenbandException {
        // Each handled status throws, and any status not listed here falls through and returns
        // normally.
        switch ( wamResponseDO.getHttpStatusCode()) {
            // For 401 one message is logged as a warning, but a different one becomes the
            // exception text shown to the caller.
            case HTTP_STATUS_UNAUTHORIZED: { // 401
                String message = context.getString(R.string.tDeviceAuthenticationIsNotSupported);
                Log.w(TAG, message);
                message = context.getString(R.string.tUnauthorized);
                throw new GenbandException(message);
            }
            // Unlike the other branches, this one logs at debug level.
            case HTTP_STATUS_FORBIDDEN: { // 403
                String message = context.getString(R.string.tAuthenticationFailed);
                Log.d(TAG, message);
                message = context.getString(R.string.tUsernameOrPasswordIsIncorrect);
                throw new GenbandException(message);
            }
            case HTTP_STATUS_NOT_FOUND: { // 404
                String message = context.getString(R.string.tUriNotSyntacticallyValidRestApiRequest);
                Log.w(TAG, message);
                message = context.getString(R.string.tNotFound);
                throw new GenbandException(message);
            }
            case HTTP_STATUS_NOT_METHOD_NOT_ALLOWED: { // 405
                String message = context.getString(R.string.tHttpMethodOtherThanPost);
                Log.w(TAG, message);
                message = context.getString(R.string.tMethodNotAllowed);
                throw new GenbandException(message);
            }       
            case HTTP_STATUS_BAD_REQUEST: { // 400
                String message = context.getString(R.string.tBadRequest);
                // The statusCode parsed from the response body chooses a more specific message;
                // any value not listed keeps the generic bad-request text.
                switch(imrnResponseDO.getStatusCode()) {
                    case 5: {
                        message = context.getString(R.string.tInsufficientInfo);
                        break;
                    }
                    case 7: {
                        message = context.getString(R.string.tMalformedClientId);
                        break;
                    }
                    case 8: {
                        message = context.getString(R.string.tMalformedVersion);
                        break;
                    }
                    case 9: {
                        message = context.getString(R.string.tDbException);
                        break;
                    }
                    case 27: {
                        message = context.getString(R.string.tAuthorizationFailure); 
                        break;
                    }
                    case 35: {
                        message = context.getString(R.string.tServiceNotAuthorized); 
                        break;
                    }
                    case 37: {
                        message = context.getString(R.string.tInvalidParameterValue); 
                        break;
                    }
                }
                // The chosen message is both logged and thrown, so the log matches what the caller
                // sees.
                Log.w(TAG, message);
                throw new GenbandException(message);
            }
            case HTTP_STATUS_INTERNAL_SERVER_ERROR: { // 500
                String message = context.getString(R.string.tInternalServerError);
                Log.w(TAG, message);
                throw new GenbandException(message);
            }
            // As with 401 and 404, the detailed text goes only to the log and the caller gets the
            // shorter message.
            case HTTP_STATUS_SERVICE_UAVAILABLE: { // 503
                String message = context.getString(R.string.tComponentsWithinServerAreUnableToCommunicateCorrectly);
                Log.w(TAG, message);
                message = context.getString(R.string.tServiceUnavailable);
                throw new GenbandException(message);
            }
        }
    }
}
