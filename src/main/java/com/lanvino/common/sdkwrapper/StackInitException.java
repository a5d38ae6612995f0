/*
 * A checked exception for failures while setting up the SIP stack, with an optional detail
 * message.
 */
package com.lanvino.common.sdkwrapper;

public class StackInitException extends Exception
{

	public StackInitException()
	{
		super();
	}

	public StackInitException(String detailMessage)
	{
		super(detailMessage);
	}

}
