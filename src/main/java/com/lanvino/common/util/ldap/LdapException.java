/*
 * Exception for LDAP errors whose message keeps only the trimmed text after the first colon.
 */
package com.lanvino.common.util.ldap;

public class LdapException extends Exception{
	

	private static final long serialVersionUID = -6170767292338686648L;


	public LdapException(String message)
	{
		super(getCorrectErrorMessage(message));
	
	}
	
	public LdapException(String message,Throwable throwable)
	{
		super(getCorrectErrorMessage(message), throwable);
		
	}

	private static String getCorrectErrorMessage(String aMessage)
	{
		// With no colon indexOf gives -1 and substring(0) keeps the whole message; e.g. "LDAP:
		// error code 49" becomes "error code 49".
		int liStartPosition = aMessage.indexOf(":");
		String lsCorrectMessage = aMessage.substring(liStartPosition+1);
		return lsCorrectMessage.trim();
	}
}
