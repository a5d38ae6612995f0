/*
 * Wraps an HTTP-type status in a BriaError and provides static checks that sort raw status ints
 * into success or I/O error.
 */
package com.lanvino.common.util;

public class BriaHttpError extends BriaError 
{
    /*
     * Http errors
     */
    public static final int kHttpGetSuccess         = 0;
    public static final int kHttpPostSuccess        = 200;
    
    /*
     * CSDK Http specific errors
     */
    public static final int kNetworkProtocolError   = 1001;
    public static final int kIOError                = 1002;
    public static final int kIllegalArguments       = 2001;    
    
    
	public BriaHttpError(int status) 
	{
	    super(EErrorType.EERROR_HTTP, status);	    
		setHttpStatusDesc();
	}

// member functions
	void setHttpStatusDesc()
	{
		int status = getStatus();
		// Only 200 maps to "OK"; every other status, including the GET success value 0, gets
		// "Unknown error".
		switch(status)
		{
			case kHttpPostSuccess:
				setDescription("OK"); break;			
			default:
				setDescription("Unknown error"); break;
		}
	}
	
	public static boolean isHttpSuccess(int httpStatus)
	{
		// A status counts as success when it is 200 or 0, so the caller need not know which
		// request kind produced it.
		return BriaHttpError.isHttpPostSuccess(httpStatus)||BriaHttpError.isHttpGetSuccess(httpStatus);
	}
	public static boolean isHttpPostSuccess(int httpStatus)
	{
		return httpStatus==kHttpPostSuccess;
	}
	public static boolean isHttpGetSuccess(int httpStatus)
	{
		return httpStatus==kHttpGetSuccess;
	}
	public static boolean isHttpIOError(int httpStatus)
	{
		return httpStatus==kIOError;
	}	
}
