package com.lanvino.common.util;

/**
 * Keeps only the lines that go into the simplified log: SIP traffic, connection entries and
 * call-end statistics.
 */
public class SimplifiedLogFilter {
    public static boolean filterPasses(String msg) {
        boolean okayMsg = true;
        if (msg == null)
            okayMsg = false;

        if (okayMsg && isSIPMessage(msg)) // SIP TCP/UDP Traffic
            return true;
        if (okayMsg && isCallEndStats(msg)) // Call End statistics
            return true;

        return false;
    }

    private static boolean isSIPMessage(String msg) {
        // Text up to the first space is taken as the timestamp; a line with no space is matched
        // whole.
        int location = msg.indexOf(" "); // Check for the end of timestamp
        if (location != -1)
            msg = msg.substring(location+1);

        if (msg.startsWith("Transmitting to") || // SIP TCP traffic
                msg.startsWith("received datagram") || // SIP UDP traffic
                msg.startsWith("##Connection:")) // connection entries
            return true;

        return false;
    }

    private static boolean isCallEndStats(String msg) {
        // Matched against the raw line, leading spaces included, with no timestamp stripped.
        return msg.startsWith("  [DISCONNCTD]") && msg.contains("Call time:");
    }
}
