package com.lanvino.common.controller.settings_old;

/**
 * Preferred socket transport layer.
 */
public enum ETscfSocketTransportType
{
    /**
     * Constants are matched by name, so renaming one changes which strings valueOfIgnoreCase
     * accepts.
     */
    DEFAULT,
    DATAGRAM_PREFERRED, // Prefer UDP/SRTP
    DATAGRAM_ONLY, // Only UDP/SRTP
    STREAM_PREFERRED, // Prefer TCP/TLS
    STREAM_ONLY;

    /**
     * Parse string value and return corresponding {@link ETscfSocketTransportType} value (ignoring case)
     */
    public static ETscfSocketTransportType valueOfIgnoreCase(String a_str)
    {
        // Null and unknown names both throw IllegalArgumentException.
        if (a_str == null)
        {
            throw new IllegalArgumentException();
        }

        for (ETscfSocketTransportType ec : values())
        {
            if (ec.name().equalsIgnoreCase(a_str))
            {
                return ec;
            }
        }

        throw new IllegalArgumentException();
    }
}
