package com.lanvino.common.mdm.gd.exceptions;

/** No installed Good app provides the requested service. */
public class NoGoodServiceAppFoundException extends Exception {

	public NoGoodServiceAppFoundException(String message) {
		super(message);
	}
}
