package org2.ksoap2;

import java.io.IOException;

/**
 * Stand-in for ksoap2's SOAP fault (a repackaged copy the build cannot get): the fault a server
 * answered with.
 */
public class SoapFault extends IOException {
    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
