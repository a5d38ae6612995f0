package com.lanvino.common.util.genband.click2call;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.util.genband.GenbandException;
import com.lanvino.common.util.genband.SopiClient;

import java.net.SocketTimeoutException;

import org2.ksoap2.SoapEnvelope;
import org2.ksoap2.serialization.PropertyInfo;
import org2.ksoap2.serialization.SoapObject;
import org2.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Builds and sends the subscriberClickToCall SOAP request; holds no state, so all methods are
 * static.
 */
public class Click2CallSopiClient {

    private static String CLICKTOCALL_INPUT_DO = "ClickToCallInputDO";
    private static String SUBSCRIBER_CLICKTOCALL_METHOD = "subscriberClickToCall";
    private static String CLICKTOCALL_USER_SERVICE = "ClickToCallUserService";

    /** Sends request to SOPI interface and blocks until it fails or succeeds.
     * @param server         The URL of SOPI interface.
     * @param ctcFromParty   The calling party
     * @param ctcToParty     The called party
     * @param httpUserAgent  Custom user agent for use in HTTP requests
     * @throws GenbandException
     */
    public static void placeCall(@NonNull Context context, String userName, String password, String server, String ctcFromParty,
            String ctcToParty, String httpUserAgent, boolean ignoreSopiCertVerify) throws GenbandException{
        // Create In DO
        ClickToCallInputDO newClickToCallInputDO = new ClickToCallInputDO();
        // Only these two fields are serialized; ClickToCallInputDO exposes them as properties 0
        // and 1.
        newClickToCallInputDO.setCtcFromParty(ctcFromParty);
        newClickToCallInputDO.setCtcToParty(ctcToParty);

        // wrap In DO by PropertyInfo
        PropertyInfo newClickToCallInputDOPropertyInfo = new PropertyInfo();
        // This name must match the mapping added to the envelope below so the server sees the
        // expected element.
        newClickToCallInputDOPropertyInfo.setName(CLICKTOCALL_INPUT_DO);
        newClickToCallInputDOPropertyInfo.setValue(newClickToCallInputDO);
        newClickToCallInputDOPropertyInfo.setType(newClickToCallInputDO.getClass());

        // Create request Object
        SoapObject request = new SoapObject(server, SUBSCRIBER_CLICKTOCALL_METHOD);
        // Add In DO
        request.addProperty(newClickToCallInputDOPropertyInfo);

        // The same envelope version is used by every SOPI request in this package; change them
        // together.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // Maps the server namespace and element name to the class so ksoap2 can serialize the
        // KvmSerializable fields.
        envelope.addMapping(server, CLICKTOCALL_INPUT_DO, new ClickToCallInputDO().getClass());

        try {
            // The service path is appended to the server URL, so the server value must end with a
            // separator.
            SopiClient.call(context, envelope, server, SUBSCRIBER_CLICKTOCALL_METHOD, userName, password,
                    server + CLICKTOCALL_USER_SERVICE, server + CLICKTOCALL_USER_SERVICE, httpUserAgent, ignoreSopiCertVerify);
        }
        catch(SocketTimeoutException e) {
            // Timeouts are caught before the general handler so the user sees a localized timeout
            // message instead of the raw exception text.
            throw new GenbandException(context.getString(R.string.tSocketTimeout));
        } catch (Exception e) {
            // Every other failure is rewrapped with only its message, so the cause and stack trace
            // are lost here.
            throw new GenbandException(e.getMessage());
        }
    }
}
