/*
 * Performs SOAP 1.1 calls over HTTP. Each call carries Basic authorization, a user agent and a
 * keep-alive HTTP header, plus two SOAP header elements: a protocol version and the device locale.
 * The short call overload builds an empty request for the method and passes it to the full
 * overload, which adds the headers, sets the certificate-check flag on
 * BriaSslCertValidationManager, sends the envelope and returns the parsed response. getProperty is
 * a helper for reading text fields from the returned SoapObject.
 */
package com.lanvino.common.util.genband;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.https.BriaSslCertValidationManager;

import java.util.ArrayList;
import java.util.List;

import org2.ksoap2.HeaderProperty;
import org2.ksoap2.SoapEnvelope;
import org2.ksoap2.serialization.SoapObject;
import org2.ksoap2.serialization.SoapSerializationEnvelope;
import org2.ksoap2.transport.HttpTransportSE;
import org2.kxml2.kdom.Element;
import org2.kxml2.kdom.Node;

public class SopiClient {
    static final String LOG_TAG = "SopiClient";

    /**
     * The request has no parameters. Callers that need arguments should build their own envelope
     * and use the other overload.
     */
    public static Object call(@NonNull Context context,
                              String nameSpace,
                              String methodName,
                              String userName,
                              String password,
                              String wsdlUrl,
                              String soapAction,
                              String httpUserAgent,
                              boolean ignoreSopiCertVerify) throws Exception{

        SoapObject request = new SoapObject(nameSpace, methodName);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);

        return SopiClient.call(context, envelope, nameSpace, methodName, userName, password, wsdlUrl,
                soapAction, httpUserAgent, ignoreSopiCertVerify);
    }

    /**
     * Any SOAP headers already in envelope.headerOut are replaced by the version and locale
     * headers. Transport and SOAP faults propagate as exceptions, and the result is whatever
     * envelope.getResponse yields after the call.
     */
    public static Object call(@NonNull Context context,
                              SoapSerializationEnvelope envelope,
                              String nameSpace,
                              String methodName,
                              String userName,
                              String password,
                              String wsdlUrl,
                              String soapAction,
                              String httpUserAgent,
                              boolean ignoreSopiCertVerify) throws Exception{

        List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
        String authorizationString = getEncodedAuthorizationString(userName, password);
        headers.add(new HeaderProperty("Authorization", "Basic " + authorizationString));
        headers.add(new HeaderProperty("User-Agent", httpUserAgent));
        headers.add(new HeaderProperty("Connection", "keep-alive"));

        envelope.headerOut = new Element[2];
        envelope.headerOut[0] = buildSopiVersionHeader(nameSpace);
        envelope.headerOut[1] = buildSopiLocaleHeader(context, nameSpace);

        Log.d(LOG_TAG, " nameSpace=" + nameSpace +
                "\n methodName=" + methodName +
                "\n userName=" + userName +
                "\n password=" + (password == null ? "blank" : password.length() + " characters")  + //print out length only
                "\n authorizationString=" + (authorizationString == null ? "blank" : authorizationString.length() + " characters") +
                "\n wsdlUrl=" + wsdlUrl +
                "\n soapAction=" + soapAction +
                "\n httpUserAgent=" + httpUserAgent +
                "\n ignoreSopiCertVerify=" + ignoreSopiCertVerify);

        // This sets state on a static manager rather than on this transport, so it must run before
        // transport.call for the flag to apply to this request.
        BriaSslCertValidationManager.setIgnoreSopiCertVerify(ignoreSopiCertVerify);
        final HttpTransportSE transport = new HttpTransportSE(wsdlUrl);
        transport.call(soapAction, envelope, headers);
        return envelope.getResponse();
    }

    /**
     * Joins name and password with a colon and Base64-encodes the result, so "ab" and "cd" give
     * "YWI6Y2Q=". NO_WRAP keeps the value free of line breaks, which would otherwise corrupt the
     * HTTP header. A null name or password is joined as the text "null", and getBytes uses the
     * platform default charset.
     */
    private static String getEncodedAuthorizationString(String userName, String password) {
        final String authString = userName + ":" + password;
        byte[] authEncBytes = Base64.encode(authString.getBytes(), Base64.NO_WRAP);
        return new String(authEncBytes);
    }

    /**
     * Produces a version element wrapping a SOPI element with text 1.0, both in the caller's
     * namespace.
     */
    private static Element buildSopiVersionHeader(String nameSpace) {
        Element versionEl = new Element().createElement(nameSpace, "version");
        Element sopiEl = new Element().createElement(nameSpace, "SOPI");
        sopiEl.addChild(Node.TEXT, "1.0");
        versionEl.addChild(Node.ELEMENT, sopiEl);
        return versionEl;
    }

    /**
     * The element's text is the current locale's toString form as returned by AndroidUtils.
     */
    private static Element buildSopiLocaleHeader(@NonNull Context context, String nameSpace) {
        Element h = new Element().createElement("SOPI", "locale");
        h.addChild(Node.TEXT, AndroidUtils.getCurrentLocale(context).toString());
        return h;
    }

    /**
     * Builds an AuthHeader element with user and pass children that carry the credentials as plain
     * text.
     */
    private static Element buildAuthHeader(String nameSpace, String user, String pwd) {
        Element h = new Element().createElement(nameSpace, "AuthHeader");

        Element user_property = new Element().createElement(nameSpace, "user");
        user_property.addChild(Node.TEXT, user);
        h.addChild(Node.ELEMENT, user_property);

        Element pwd_property = new Element().createElement(nameSpace, "pass");
        pwd_property.addChild(Node.TEXT, pwd);
        h.addChild(Node.ELEMENT, pwd_property);

        return h;
    }

    /**
     * Maps a null property value to an empty string, so callers can use the result without a null
     * check.
     */
    public static String getProperty(SoapObject soapObject, String propertyName) {
        return (soapObject.getProperty(propertyName) == null ? "" : soapObject.getProperty(propertyName).toString());
    }
}
