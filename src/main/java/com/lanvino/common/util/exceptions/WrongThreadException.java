package com.lanvino.common.util.exceptions;

/**
 * Thrown when a method runs on a thread it must not run on.
 */
public class WrongThreadException extends RuntimeException {

    public WrongThreadException(String message) {
        super(message);
    }
}
