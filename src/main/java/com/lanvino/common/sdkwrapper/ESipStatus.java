package com.lanvino.common.sdkwrapper;

/**
 * SIP status codes.
 *
 */
public enum ESipStatus
{
    /**
     * Returned by lookup for any code that has no entry, so it must not share a value with a real
     * code.
     */
    SC_UNKNOWN_SIP_CODE		(801),	// Unknown SIP code

    //***** Provisional 1xx status */
    SC_TRYING				(100),
    SC_RINGING				(180),
    SC_CALL_BEING_FORWARDED	(181),
    SC_QUEUED				(182),
    SC_PROGRESS				(183),

    //***** Successfull 2xx status */
    SC_OK					(200),
    SC_ACCEPTED				(202),

    //***** 3xx status */
    SC_MULTIPLE_CHOICES		(300),
    SC_MOVED_PERMANENTLY	(301),
    SC_MOVED_TEMPORARILY	(302),
    SC_USE_PROXY			(305),
    SC_ALTERNATIVE_SERVICE	(380),

    //***** 4xx status */
    SC_BAD_REQUEST			(400),
    /**
     * Only some entries carry a message; getMsg returns an empty string for the rest.
     */
    SC_UNAUTHORIZED			(401, "Failed to authenticate"),
    SC_PAYMENT_REQUIRED		(402),
    SC_FORBIDDEN			(403, "Failed to authenticate"),
    SC_NOT_FOUND			(404),
    SC_METHOD_NOT_ALLOWED	(405),
    SC_NOT_ACCEPTABLE		(406),
    SC_PROXY_AUTHENTICATION_REQUIRED (407),
    SC_REQUEST_TIMEOUT		(408),
    SC_GONE					(410),
    SC_REQUEST_ENTITY_TOO_LARGE (413),
    SC_REQUEST_URI_TOO_LONG	(414),
    SC_UNSUPPORTED_MEDIA_TYPE	(415),
    SC_UNSUPPORTED_URI_SCHEME	(416),
    SC_BAD_EXTENSION		(420),
    SC_EXTENSION_REQUIRED	(421),
    SC_SESSION_TIMER_TOO_SMALL	(422),
    SC_INTERVAL_TOO_BRIEF	(423),
    SC_TEMPORARILY_UNAVAILABLE	(480),
    SC_CALL_TSX_DOES_NOT_EXIST	(481),
    SC_LOOP_DETECTED		(482),
    SC_TOO_MANY_HOPS		(483),
    SC_ADDRESS_INCOMPLETE	(484),
    AC_AMBIGUOUS			(485),
    SC_BUSY_HERE			(486),
    SC_REQUEST_TERMINATED	(487),
    SC_NOT_ACCEPTABLE_HERE	(488),
    SC_BAD_EVENT			(489),
    SC_REQUEST_UPDATED		(490),
    SC_REQUEST_PENDING		(491),
    SC_UNDECIPHERABLE		(493),

    //***** 5xx status */
    SC_INTERNAL_SERVER_ERROR	(500),
    SC_NOT_IMPLEMENTED		(501),
    SC_BAD_GATEWAY			(502, "Bad Gateway"),
    SC_SERVICE_UNAVAILABLE	(503),
    SC_SERVER_TIMEOUT		(504),
    SC_VERSION_NOT_SUPPORTED	(505),
    SC_MESSAGE_TOO_LARGE	(513),
    SC_PRECONDITION_FAILURE	(580),

    //***** Global failure 6xx status */
    SC_BUSY_EVERYWHERE		(600),
    SC_DECLINE				(603),
    SC_DOES_NOT_EXIST_ANYWHERE	(604),
    SC_NOT_ACCEPTABLE_ANYWHERE	(606),
    
    //***** Bria custom status codes */
    SC_INVALID_URI			(171039, "Invalid SIP URI"),
    SC_STUN_ERROR			(320010, "STUN Error"),
    ;

    // Private fields
    private int mStatus;
    private String mMsg;

    // Private constructor
    private ESipStatus(int status, String msg)
    {
        mStatus = status;
        mMsg = msg;
    }
    
    private ESipStatus(int status)
    {
        mStatus = status;
        mMsg = "";
    }

    /**
     * Get the associated SipStatus status value
     *
     * @return int - Associated status code value
     */
    public int getValue()
    {
        return mStatus;
    }
    
    /**
     * Get the associated message
     *
     * @return String - Associated message, empty if none
     */
    public String getMsg()
    {
        return mMsg;
    }

    /**
     * Lookup the ESipStatus from a code value.
     * @return The ESipStatus instance, or SC_UNKNOWN_SIP_CODE if none matches.
     */
    public static ESipStatus lookup(int value )
    {
    	// Linear scan over all constants; if two constants shared a value, the first declared
    	// would win.
    	for ( ESipStatus status : values() )
    	{
    		if ( status.getValue() == value )
    			return status;
    	}
    	
    	return SC_UNKNOWN_SIP_CODE;
    }

}
