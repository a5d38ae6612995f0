package com.lanrilor.sdk.shareddevice;

/**
 * Shared device checkout operation response.
 */
public class CheckoutResponse {

    /** The EULA content id. */
    private int EulaContentId = -1;

    /** The EULA content. */
    private String EulaContent = "";

    /** The Status. */
    private int Status = -1;

    /** The Response Message. */
    private String Message;



    /**
     * constructor.
     */
    public CheckoutResponse(int EulaContentId,String EulaContent,int Status,String Message){
        // Every field comes from the caller, so the initializer defaults (-1 and "") never survive
        // construction.
        this.EulaContentId = EulaContentId;
        // This may be null if the caller passes null, despite the "" default.
        this.EulaContent = EulaContent;
        this.Status = Status;
        this.Message = Message;
    }


	/**
	 * Gets the EULA content id.
	 *
	 * @return the EULA content id
	 */
	public int getEulaContentId() {
		// Holds whatever id the caller supplied; -1 is never forced here.
		return EulaContentId;
	}
	
	/**
	 * Gets the EULA content.
	 *
	 * @return the EULA content
	 */
	public String getEulaContent() {
		return EulaContent;
	}
	
	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	public int getStatus() {
		// The status code is passed through unchanged. Its meaning is set by the caller.
		return Status;
	}
	
	/**
	 * Gets the response message.
	 *
	 * @return the response message
	 */
	public String getMessage() {
		return Message;
	}

}
