/*
 * Carries an error's category, numeric status and optional text description; only the description
 * can change after construction.
 */
package com.lanvino.common.util;

public class BriaError 
{
	public static final int GENERIC_ERROR_CODE = -100;

	private EErrorType _mType;
	protected int _mStatus;
	protected String _mDescription;

	public BriaError( EErrorType type, int errCode, String description)
	{
		_mType = type;
		_mStatus = errCode;
		_mDescription = description;
	}

	/**
	 * The description stays null until setDescription is called.
	 */
	public BriaError( EErrorType type, int errCode )
	{
		_mType = type;
		_mStatus = errCode;
	}
	
	public void setDescription(String description)
	{
		_mDescription = description;
	}

	public String getDescription()
	{
		return _mDescription;
	}

	public EErrorType getType()
	{
		return _mType;
	}

	public int getStatus()
	{
		return _mStatus;
	}

	public enum EErrorType
	{
		EERROR_SMOG,
		EERROR_HTTP,
		EERROR_SIP,
		EERROR_GENERIC,
	}
}
