package com.lanvino.common.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class BriaSipError extends BriaError 
{
    // Member variables
    private int     _mStatusCode;
    private String  _mReasonPhrase;

    private static final String TAG = (BriaSipError.class).getSimpleName();

    // Constructor
	public BriaSipError(int sCode, String rPhrase) 
	{
	    super(EErrorType.EERROR_SIP, sCode);

		_mStatusCode    = sCode;
		_mReasonPhrase  = rPhrase;
		setDescription("SIP error: "+sCode+" - "+rPhrase);		
	}

	// Getter functions	
    public String getReasonPhrase() 
    {
        return _mReasonPhrase;
    }
    
    public int getStatusCode()
    {
        return _mStatusCode;
    }


    /**
     * @param context : Context to use to get localized strings with.  If null, this will not
     * attempt to find localized strings and instead will return relevant english strings.
     * @param hasBranding : true to look up branded/localized strings, false otherwise.
     * @return : String containing the error message, using the following logic
     * branding: the following string ids are tried in order, each one filled out with
     *      p1 = statuscode
        "tSipErr_[statuscode]_[respphrase*]" (only if the resp phrase is not empty)
        "tSipErr_[statuscode]"
        "tSipErr_[statuscode#hundreds]XX" (only for status codes 100-999)
        "tSipErr_XXX" (only for status codes 100-999)
        *respphrase is upper case and contains only alphanumerics or underscore.

        If no string is found, or without branding, the result is
        "[statuscode] - [respphrase]", or "[statuscode] - [standard status text]"
        if the resp phrase is empty.

         Note: when looking up a resource, if the string resource is not found, an
         empty string will be returned.
         *
         */

    public final String getUserMsg(@Nullable Context context, boolean hasBranding) {

        final EStandardSipStatus standardSipCode =
                    EStandardSipStatus.lookup(_mStatusCode);

        // If not branded then just show the reason phrase provided by the server,
        // which is assumed to be english (as if sent back from the SDK)
        if (!hasBranding) {
            String errorMessage;
            // A null reason phrase would throw here, so callers must pass an empty string when
            // there is none.
            if (!_mReasonPhrase.isEmpty()) {
                errorMessage = _mStatusCode + " - " + _mReasonPhrase;
            } else {
                // With no reason phrase an unlisted code prints as "801 - " because
                // SC_UNKNOWN_SIP_CODE has empty text, and the real code is lost.
                errorMessage = standardSipCode.getErrCode() + " - " +
                                standardSipCode.getStatusText();
            }
            return errorMessage;
        }

        //
        // Branding -> get localized string.
        // Attempt to find a sip error the most specific error code -> least specific
        // error code in order of reason phrase -> sip status code exact ->
        // sip status code category -> sip status code blank
        // Note: the sip status line reason phrase is assumed to be a sip server english version,
        // that, if placed in the string id, would be unique enough to differentiate between
        // default branded/translated strings.  If it is not empty, it must contain one or more
        // alphanumeric characters, or underscores.
        //

        if (!_mReasonPhrase.isEmpty()) {
            // The most specific id is tried first, e.g. "tSipErr_486_BUSY_HERE", then
            // "tSipErr_486", then "tSipErr_4xx", then "tSipErr_xxx".
            String msg = getLocalizedSipErrMsg(context, false, _mReasonPhrase);
            if (!msg.isEmpty()) {
                return msg;
            }
        }

        String msg = getLocalizedSipErrMsg(context, false, "");
        if (!msg.isEmpty()) {
            return msg;
        }

        // If this is a valid sip status code,
        // Get category e.g. 2, 4, 5, 6 and append "xx" e.g.
        // "2xx", and attempt to find a string.
        if (_mStatusCode >= 100 && _mStatusCode < 1000) {

            final String categoryId;
            // Integer division keeps the hundreds digit: 486 / 100 = 4, giving the id
            // "tSipErr_4xx".
            categoryId = (_mStatusCode/100) + "xx";

            msg = getLocalizedSipErrMsg(context, true, categoryId);
            if (!msg.isEmpty()) {
                return msg;
            }
        }

        // Now  check super category general branding "xxx"
        if (_mStatusCode >= 100 && _mStatusCode < 1000) {
            msg = getLocalizedSipErrMsg(context, true, "xxx");
            if (!msg.isEmpty()) {
                return msg;
            }
        }

        // Otherwise just show the reason phrase
        // provided by the server, which is assumed
        // to be english (as if noBranding sent
        // back from the SDK)
        if (!_mReasonPhrase.isEmpty()) {
            // This is the same fallback as the unbranded path, reached when no branded string
            // matched.
            return  _mStatusCode + " - " + _mReasonPhrase;
        } else {
            return  standardSipCode.getErrCode() + " - " + standardSipCode.getStatusText();
        }
    }

    private String findStringById(@Nullable Context context, @NonNull String stringId)  {
        /* If null return empty string so caller can know that context is not
           set up to take the call*/
        if (context == null) {
            // With no context every lookup returns empty, so getUserMsg ends with the unbranded
            // text.
            return "";
        }

        final int id = context.getResources().getIdentifier(stringId, "string", context.getPackageName());
        // getIdentifier returns 0 when no resource has that name.
        if (id == 0) {
    		Log.d(TAG, "Could not find string resource, name = " + stringId);
    		return "";
        }
        return context.getString(id);
    }

    /**
    * @param lookupByCategory: true, means that the status code is not included in the string id.
    * @param categoryId: reason phrase, or category (e.g. 4xx or xxx)
    * @return: localized sip error message, or empty if not exists.
    **/
    private String getLocalizedSipErrMsg(@Nullable Context context, boolean lookupByCategory, String categoryId) {
        // Remove all "invalid" sip reason codes, that is all chars that are not
        // alphanumeric or underscore.
        String categoryIdNormalized = "";
        if (!categoryId.isEmpty()) {
            // Each run of non-word characters becomes a single underscore before upper-casing,
            // e.g. "Busy Here!" gives "BUSY_HERE_", so the id may end in an underscore.
            categoryIdNormalized = (categoryId.replaceAll("[^\\w]", "_"))
                    .replaceAll("[_]+", "_").toUpperCase();
        }

        final String lookupId;
        if (!lookupByCategory) {
            if (!categoryIdNormalized.isEmpty()) {
                lookupId = "tSipErr_" + _mStatusCode + "_" + categoryIdNormalized;
            } else {
                lookupId = "tSipErr_" + _mStatusCode;
            }
        } else {
            if (!categoryIdNormalized.isEmpty()) {
                lookupId = "tSipErr_" + categoryIdNormalized;
            } else {
                // An empty id cannot match a resource, so findStringById returns "" and this
                // lookup falls through.
                lookupId = "";
            }
        }

        String msg = "";
        try {
            // The found string is formatted with the status code as its one argument; an empty
            // lookup result formats to "", which callers read as "not found".
            msg = String.format(findStringById(context, lookupId), _mStatusCode);
        } catch (RuntimeException ex) {
            // If here: expecting one argument...
            // but found string has different number of arguments
            // and catch accordingly -> just return empty string and continue
            // to next lookup.
            // Ignore exception...
        }

        return msg;
	}

    /**
     * Standard SIP status codes (RFC 3261), plus a few extension codes.
     */
    public static enum EStandardSipStatus {
        /**
         * Status-Code     =  Informational
         *                   / Successful
         *                   / Redirection
         *                   / Client-Error
         *                   / Server-Error
         *                   / Global-Failure
         *                   / extension-code
         * extension-code  =  3DIGIT
         * Reason-Phrase   =  *(reserved / unreserved / escaped
         *                   / UTF8-NONASCII / UTF8-CONT / SP / HTAB)
         * Informational   =  "100" ; Trying
         *                   / "180" ; Ringing
         *                   / "181" ; Call Is Being Forwarded
         *                   / "182" ; Queued
         *                   / "183" ; Session Progress
         * Successful      =  "200" ; OK
         *                   / "202" ; Accepted
         * Redirection     =  "300" ; Multiple Choices
         *                   / "301" ; Moved Permanently
         *                   / "302" ; Moved Temporarily
         *                   / "305" ; Use Proxy
         *                   / "380" ; Alternative Service
         * Client-Error    =  "400" ; Bad Request
         *                   / "401" ; Unauthorized
         *                   / "402" ; Payment Required
         *                   / "403" ; Forbidden
         *                   / "404" ; Not Found
         *                   / "405" ; Method Not Allowed
         *                   / "406" ; Not Acceptable
         *                   / "407" ; Proxy Authentication Required
         *                   / "408" ; Request Timeout
         *                   / "410" ; Gone
         *                   / "413" ; Request Entity Too Large
         *                   / "414" ; Request-URI Too Large
         *                   / "415" ; Unsupported Media Type
         *                   / "416" ; Unsupported URI Scheme
         *                   / "420" ; Bad Extension
         *                   / "421" ; Extension Required
         *                   / "422" ; Session Interval Too Small
         *                   / "423" ; Interval Too Brief
         *                   / "480" ; Temporarily not available
         *                   / "481" ; Call/Transaction Does Not Exist
         *                   / "482" ; Loop Detected
         *                   / "483" ; Too Many Hops
         *                   / "484" ; Address Incomplete
         *                   / "485" ; Ambiguous
         *                   / "486" ; Busy Here
         *                   / "487" ; Request Terminated
         *                   / "488" ; Not Acceptable Here
         *                   / "489" ; Bad Event
         *                   / "490" ; Request Updated
         *                   / "491" ; Request Pending
         *                   / "493" ; Undecipherable
         * Server-Error    =  "500" ; Server Internal Error
         *                   / "501" ; Not Implemented
         *                   / "502" ; Bad Gateway
         *                   / "503" ; Service Unavailable
         *                   / "504" ; Server Time-out
         *                   / "505" ; SIP Version not supported
         *                   / "513" ; Message Too Large
         *                   / "580" ; Precondition Failure
         * Global-Failure  =  "600" ; Busy Everywhere
         *                   / "603" ; Decline
         *                   / "604" ; Does not exist anywhere
         *                   / "606" ; Not Acceptable
         */

        SC_TRYING(100, "Trying"),
        SC_RINGING(180, "Ringing"),
        SC_CALL_BEING_FORWARDED(181, "Call Is Being Forwarded"),
        SC_QUEUED(182, "Queued"),
        SC_PROGRESS(183, "Session Progres"),

        SC_OK(200, "OK"),
        SC_ACCEPTED(202, "Accepted"),

        SC_MULTIPLE_CHOICES(300, "Multiple Choices"),
        SC_MOVED_PERMANENTLY(301, "Moved Permanently"),
        SC_MOVED_TEMPORARILY(302, "Moved Temporarily"),
        SC_USE_PROXY(305, "Use Proxy"),
        SC_ALTERNATIVE_SERVICE(380, "Alternative Service"),

        SC_BAD_REQUEST(400, "Bad Request"),
        SC_UNAUTHORIZED(401, "Unauthorized"),
        SC_PAYMENT_REQUIRED(402, "Payment Required"),
        SC_FORBIDDEN(403, "Forbidden"),
        SC_NOT_FOUND(404, "Not Found"),
        SC_METHOD_NOT_ALLOWED(405, "Method Not Allowed"),
        SC_NOT_ACCEPTABLE(406, "Not Acceptable"),
        SC_PROXY_AUTHENTICATION_REQUIRED(407, "Proxy Authentication Required"),
        SC_REQUEST_TIMEOUT(408, "Request Timeout"),
        SC_GONE(410, "Gone"),
        SC_REQUEST_ENTITY_TOO_LARGE(413, "Request Entity Too Large"),
        SC_REQUEST_URI_TOO_LONG(414, "Request URI Too Long"),
        SC_UNSUPPORTED_MEDIA_TYPE(415, "Unsupported Media Type"),
        SC_UNSUPPORTED_URI_SCHEME(416, "Unsupported URI Scheme"),
        SC_BAD_EXTENSION(420, "Bad Extension"),
        SC_EXTENSION_REQUIRED(421, "Extension Required"),
        SC_SESSION_TIMER_TOO_SMALL(422, "Session Timer Too Small"),
        SC_INTERVAL_TOO_BRIEF(423, "Interval Too Brief"),
        SC_TEMPORARILY_UNAVAILABLE(480, "Temporarily Unavailable"),
        SC_CALL_TSX_DOES_NOT_EXIST(481, "Call/Transaction Does Not Exist"),
        SC_LOOP_DETECTED(482, "Loop Detected"),
        SC_TOO_MANY_HOPS(483, "Too Many Hops"),
        /**
         * This code is out of numeric order; lookup does not depend on order.
         */
        SC_UNRESOLVABLE_DESTINATION(476, "Unresolvable destination"),
        SC_ADDRESS_INCOMPLETE(484, "Address Incomplete"),
        AC_AMBIGUOUS(485, "Ambiguous"),
        SC_BUSY_HERE(486, "Busy Here"),
        SC_REQUEST_TERMINATED(487, "Request Terminated"),
        SC_NOT_ACCEPTABLE_HERE(488, "Not Acceptable Here"),
        SC_BAD_EVENT(489, "Bad Event"),
        SC_REQUEST_UPDATED(490, "Request Updated"),
        SC_REQUEST_PENDING(491, "Request Pending"),
        SC_UNDECIPHERABLE(493, "Undecipherable"),

        SC_INTERNAL_SERVER_ERROR(500, "Server Internal Error"),
        SC_NOT_IMPLEMENTED(501, "Not Implemented"),
        SC_BAD_GATEWAY(502, "Bad Gateway"),
        SC_SERVICE_UNAVAILABLE(503, "Service Unavailable"),
        SC_SERVER_TIMEOUT(504, "Server Timeout"),
        SC_VERSION_NOT_SUPPORTED(505, "Version Not Supported"),
        SC_MESSAGE_TOO_LARGE(513, "Message Too Large"),
        SC_PRECONDITION_FAILURE(580, "Precondition Failure"),

        SC_BUSY_EVERYWHERE(600, "Busy Everywhere"),
        SC_DECLINE(603, "Decline"),
        SC_DOES_NOT_EXIST_ANYWHERE(604, "Does Not Exist Anywhere"),
        SC_NOT_ACCEPTABLE_ANYWHERE(606, "Not Acceptable"),

        SC_NO_RESPONSE_FROM_DESTINATION_SERVER(701, "No response from destination server"),
        SC_UNABLE_TO_RESOLVE_DESTINATION_SERVER(702, "Unable to resolve destination server"),
        SC_ERROR_SENDING_MESSGAE_TO_DESTINATION_SERVER(703, "Error sending message to destination server"),

        // If we do not know the SIP code (we should in theory, but just in case).
        SC_UNKNOWN_SIP_CODE(801);


        private int mErrCode;
        private String mStatusText;

        EStandardSipStatus(int errCode, String statusText) {
            mErrCode = errCode;
            mStatusText = statusText;
        }

        EStandardSipStatus(int errCode) {
            mErrCode = errCode;
            mStatusText = "";
        }

        public int getErrCode() {
            return this.mErrCode;
        }

        public String getStatusText() {
            return this.mStatusText;
        }

        /**
         * A linear scan over every constant; the first match wins and codes not listed map to
         * SC_UNKNOWN_SIP_CODE.
         */
        public static EStandardSipStatus lookup(int statusCode) {
            for (EStandardSipStatus status: values()) {
                if (status.getErrCode() == statusCode) {
                    return status;
                }
            }
            return SC_UNKNOWN_SIP_CODE;
        }

    }
}
