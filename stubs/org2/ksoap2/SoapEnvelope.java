package org2.ksoap2;

import org2.kxml2.kdom.Element;

/**
 * Stand-in for ksoap2's SOAP envelope (a repackaged copy the build cannot get): the header
 * elements and body sent, and the body received.
 */
public class SoapEnvelope {
    /** SOAP 1.1 */
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    public Element[] headerOut;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
