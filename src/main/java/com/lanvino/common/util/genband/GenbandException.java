/*
 * Exception whose message is cut to the trimmed text after the first colon, so a prefixed error
 * keeps only its detail.
 */
package com.lanvino.common.util.genband;

public class GenbandException extends Exception {

    private static final long serialVersionUID = -6170767292338686648L;

    public GenbandException(String message) {
        super(getCorrectErrorMessage(message));
    }

    public GenbandException(String message, Throwable cause) {
        super(getCorrectErrorMessage(message), cause);
    }

    /**
     * e.g. "Error 403: Forbidden " gives "Forbidden"; with no colon indexOf is -1 and the whole
     * message is kept, trimmed; null becomes an empty string.
     */
    private static String getCorrectErrorMessage(String message) {
        String result;
        if (message == null) {
            result = "";
        } else {
            int liStartPosition = message.indexOf(":");
            String lsCorrectMessage = message.substring(liStartPosition + 1);
            result = lsCorrectMessage.trim();
        }
        return result;
    }
}
