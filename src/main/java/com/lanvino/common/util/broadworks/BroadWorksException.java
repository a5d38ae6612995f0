/*
 * Checked exception carrying a message, and optionally a cause, for failed BroadWorks XSI
 * requests, parsing or serialization.
 */
package com.lanvino.common.util.broadworks;

public class BroadWorksException extends Exception {
    private static final long serialVersionUID = 3362358587848745568L;

    public BroadWorksException(String message) {
        super(message);
    }

    public BroadWorksException(String message, Throwable cause) {
        super(message, cause);
    }

}
