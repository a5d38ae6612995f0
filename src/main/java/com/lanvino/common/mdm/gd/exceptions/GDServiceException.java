package com.lanvino.common.mdm.gd.exceptions;

/** A Good service (AppKinetics) request failed. */
public class GDServiceException extends Exception {

	public GDServiceException(String message) {
		super(message);
	}
}
