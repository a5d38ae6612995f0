/*
 * Sends one of three presence authorization SOAP requests to a SOPI server, blocking the calling
 * thread until the call returns or fails. Each public method follows the same path: put the target
 * MURI into a PresenceAuthorizationUserDO, wrap it in a PropertyInfo named after the DO, attach it
 * to a SoapObject named after the operation, register the DO type on a SOAP 1.1 envelope, and hand
 * everything to SopiClient.call. The three methods differ only in the operation name they send.
 * Every failure reaches the caller as a GenbandException.
 */
package com.lanvino.common.util.genband.pwa;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.genband.GenbandException;
import com.lanvino.common.util.genband.SopiClient;

import java.net.SocketTimeoutException;

import org2.ksoap2.SoapEnvelope;
import org2.ksoap2.serialization.PropertyInfo;
import org2.ksoap2.serialization.SoapObject;
import org2.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * All members are static and the class keeps no state between calls, so concurrent callers share
 * nothing but the constant strings.
 */
public class PresenceAuthorizationSopiClient {

    /**
     * Used both as the PropertyInfo name and as the envelope mapping name, so the element name and
     * the registered type stay in step.
     */
    private static String PRESENCE_AUTHORIZATION_USER_DO = "PresenceAuthorizationUserDO";
    private static String ADD_AUTHORIZED_USER_REQUEST = "addAuthorizedUser";
    private static String ADD_BANNED_USER_REQUEST = "addBannedUser";
    private static String ADD_POLITE_BLOCKED_USER_REQUEST = "addPoliteBlockedUser";

    /**
     * Appended to the server URL to form the two service addresses passed to SopiClient.call.
     */
    private static String PRESENCE_AUTHORIZATION_USER_SERVICE = "PresenceAuthorizationUserService";

    private static final String TAG = "PresenceAuthorizationSopiClient";

    /**
     * Sends request to SOPI interface and blocks until it fails or succeeds.
     * @param server       The URL of SOPI interface.
     * @param mUri         The MURI of destination user
     * @throws GenbandException
     */
    public static void addAuthorizedUserRequest(@NonNull Context context, String userName, String password, String server,
                                                String mUri, String httpUserAgent, boolean ignoreSopiCertVerify) throws GenbandException {
        // Create PresenceAuthorizationUserDO
        PresenceAuthorizationUserDO presenceAuthorizationUserDO = new PresenceAuthorizationUserDO();
        // The MURI is stored as property index 0 of the DO, which is the only property this class
        // sets.
        presenceAuthorizationUserDO.setProperty(0, mUri);

        // wrap In DO by PropertyInfo
        PropertyInfo newPresenceAuthorizationUserDOPropertyInfo = new PropertyInfo();
        // The request carries a single child element, named after the DO type rather than after
        // the operation.
        newPresenceAuthorizationUserDOPropertyInfo.setName(PRESENCE_AUTHORIZATION_USER_DO);
        newPresenceAuthorizationUserDOPropertyInfo.setValue(presenceAuthorizationUserDO);
        newPresenceAuthorizationUserDOPropertyInfo.setType(PresenceAuthorizationUserDO.class);

        // Create request Object
        SoapObject request = new SoapObject(server, ADD_AUTHORIZED_USER_REQUEST);

        // Add In DO
        request.addProperty(newPresenceAuthorizationUserDOPropertyInfo);

        // The envelope namespace is the server URL itself, matching the namespace passed to the
        // SoapObject and to addMapping.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // Registers the DO class for the server namespace and element name, so ksoap2 can map that
        // element to this class.
        envelope.addMapping(server, PRESENCE_AUTHORIZATION_USER_DO, new PresenceAuthorizationUserDO().getClass());

        // Send request
        try {
            // The same string, server plus the service name, is passed for two separate
            // parameters; the operation name travels both in the SoapObject and as its own
            // argument.
            SopiClient.call(context, envelope, server, ADD_AUTHORIZED_USER_REQUEST, userName, password,
                    server + PRESENCE_AUTHORIZATION_USER_SERVICE, server + PRESENCE_AUTHORIZATION_USER_SERVICE,
                    httpUserAgent, ignoreSopiCertVerify);
            // Logged only when SopiClient.call returns without throwing.
            Log.d(TAG, "Request finished.");
        }
        catch(SocketTimeoutException e) {
            // A timeout is reported with a localized message instead of the exception's own text.
            throw new GenbandException(context.getString(R.string.tSocketTimeout));
        } catch (Exception e) {
            // Any other exception, including a GenbandException raised inside SopiClient.call, is
            // rewrapped with only its message, so the original type and stack trace are not
            // carried over and the message may be null.
            throw new GenbandException(e.getMessage());
        }
    }

    /**
     * Sends request to SOPI interface and blocks until it fails or succeeds.
     * @param server       The URL of SOPI interface.
     * @param mUri         The MURI of user to state as banned
     * @throws GenbandException
     */
    public static void addBannedUserRequest(@NonNull Context context, String userName, String password, String server,
                                            String mUri, String httpUserAgent, boolean ignoreSopiCertVerify) throws GenbandException {
        // Create PresenceAuthorizationUserDO
        PresenceAuthorizationUserDO presenceAuthorizationUserDO = new PresenceAuthorizationUserDO();
        // Identical to the authorized-user request except that the SoapObject and SopiClient.call
        // use the "addBannedUser" operation name.
        presenceAuthorizationUserDO.setProperty(0, mUri);

        // wrap In DO by PropertyInfo
        PropertyInfo newPresenceAuthorizationUserDOPropertyInfo = new PropertyInfo();
        newPresenceAuthorizationUserDOPropertyInfo.setName(PRESENCE_AUTHORIZATION_USER_DO);
        newPresenceAuthorizationUserDOPropertyInfo.setValue(presenceAuthorizationUserDO);
        // The type is set from the class literal, which is the same class registered with the
        // envelope a few lines below.
        newPresenceAuthorizationUserDOPropertyInfo.setType(PresenceAuthorizationUserDO.class);

        // Create request Object
        SoapObject request = new SoapObject(server, ADD_BANNED_USER_REQUEST);

        // Add In DO
        request.addProperty(newPresenceAuthorizationUserDOPropertyInfo);

        // SOAP 1.1 envelope; the request object becomes its body before the type mapping is added.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.addMapping(server, PRESENCE_AUTHORIZATION_USER_DO, new PresenceAuthorizationUserDO().getClass());

        // Send request
        try {
            // Blocks until the server replies or the transport gives up; a timeout surfaces as
            // SocketTimeoutException and is turned into the localized message below.
            SopiClient.call(context, envelope, server, ADD_BANNED_USER_REQUEST, userName, password,
                    server + PRESENCE_AUTHORIZATION_USER_SERVICE, server + PRESENCE_AUTHORIZATION_USER_SERVICE,
                    httpUserAgent, ignoreSopiCertVerify);
            Log.d(TAG, "Request finished.");
        }
        catch(SocketTimeoutException e) {
            // Same localized timeout message as the other two requests, so callers cannot tell
            // from the text which operation timed out.
            throw new GenbandException(context.getString(R.string.tSocketTimeout));
        } catch (Exception e) {
            throw new GenbandException(e.getMessage());
        }
    }

    /**
     * Sends request to SOPI interface and blocks until it fails or succeeds.
     * @param server              The URL of SOPI interface.
     * @param mUri                The MURI of user to state as polite blocked
     * @throws GenbandException
     */
    public static void addPoliteBlockedUserRequest(@NonNull Context context, String userName, String password, String server,
                                                   String mUri, String httpUserAgent, boolean ignoreSopiCertVerify) throws GenbandException {
        // Create PresenceAuthorizationUserDO
        PresenceAuthorizationUserDO presenceAuthorizationUserDO = new PresenceAuthorizationUserDO();
        // Identical to the other two requests except for the "addPoliteBlockedUser" operation
        // name.
        presenceAuthorizationUserDO.setProperty(0, mUri);

        // wrap In DO by PropertyInfo
        PropertyInfo newPresenceAuthorizationUserDOPropertyInfo = new PropertyInfo();
        newPresenceAuthorizationUserDOPropertyInfo.setName(PRESENCE_AUTHORIZATION_USER_DO);
        newPresenceAuthorizationUserDOPropertyInfo.setValue(presenceAuthorizationUserDO);
        newPresenceAuthorizationUserDOPropertyInfo.setType(PresenceAuthorizationUserDO.class);

        // Create request Object
        SoapObject request = new SoapObject(server, ADD_POLITE_BLOCKED_USER_REQUEST);

        // Add In DO
        request.addProperty(newPresenceAuthorizationUserDOPropertyInfo);

        // Each call builds a fresh envelope and DO, so nothing is shared between requests.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.addMapping(server, PRESENCE_AUTHORIZATION_USER_DO, new PresenceAuthorizationUserDO().getClass());

        // Send request
        try {
            // Credentials and the user agent are forwarded unchanged; ignoreSopiCertVerify is
            // passed straight through to SopiClient.call.
            SopiClient.call(context, envelope, server, ADD_POLITE_BLOCKED_USER_REQUEST, userName, password,
                    server + PRESENCE_AUTHORIZATION_USER_SERVICE, server + PRESENCE_AUTHORIZATION_USER_SERVICE,
                    httpUserAgent, ignoreSopiCertVerify);
            Log.d(TAG, "Request finished.");
        }
        catch(SocketTimeoutException e) {
            throw new GenbandException(context.getString(R.string.tSocketTimeout));
        } catch (Exception e) {
            // Rewrapping keeps only the message text, as in the other two methods.
            throw new GenbandException(e.getMessage());
        }
    }
}
