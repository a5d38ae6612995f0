package com.lanrilor.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.lanrilor.bizlib.model.CertificateDefinition;

import java.util.List;

/**
 * The management agent's service as SDKManager calls it. Integer results are SDKStatusCode
 * values; profiles and policies come as JSON. The binder is one of this process (no
 * cross-process marshalling).
 */
public interface ILanriLorSDKService extends IInterface {

    int getAPIVersion() throws RemoteException;
    String getDeviceUid() throws RemoteException;
    boolean hasAPIPermission() throws RemoteException;
    int isEnrolled() throws RemoteException;
    String getServerName() throws RemoteException;
    String getGroupId() throws RemoteException;
    int getAuthenticationType() throws RemoteException;
    int authenticateUser(String userName, String password) throws RemoteException;
    String getPasscodePolicy() throws RemoteException;
    int setPasscode(String password) throws RemoteException;
    int validatePasscode(String password) throws RemoteException;
    int resetPasscode() throws RemoteException;
    int isCompliant() throws RemoteException;
    int isCompromised() throws RemoteException;
    int isEnterprise() throws RemoteException;
    String getRestrictionPolicy() throws RemoteException;
    String getApplicationProfile() throws RemoteException;
    int reportApplicationProfile(String id, boolean inUse) throws RemoteException;
    int reportAnalytics(String analyticsQueueJson) throws RemoteException;
    int isDNDEnabled() throws RemoteException;
    int getDNDStatus() throws RemoteException;
    int setDNDStatus(boolean status) throws RemoteException;
    int autoEnroll(String server, String groupId, String userName, String password) throws RemoteException;
    int autoUnenroll() throws RemoteException;
    int isSSOSessionValid() throws RemoteException;
    int createSSOSession() throws RemoteException;
    int isSSOEnabled() throws RemoteException;
    int getSSOGracePeriod() throws RemoteException;
    int getSSORemainingGracePeriod() throws RemoteException;
    String getAnchorAppStatus() throws RemoteException;
    float getConsoleVersion() throws RemoteException;
    String getIntegratedAuthenticationProfile() throws RemoteException;
    String checkOutDevice(String userName, String password, String groupId) throws RemoteException;
    int checkInDevice() throws RemoteException;
    String getSharedDeviceStatus() throws RemoteException;
    String acceptCheckoutEULA(String contentId, boolean acceptEula) throws RemoteException;
    String getSessionToken(int proxyType) throws RemoteException;
    int setSessionToken(int proxyType, String token) throws RemoteException;
    CertificateDefinition getAuthCertificate(String hostname) throws RemoteException;
    String getCustomSettings() throws RemoteException;
    void requestEnterpriseWipe() throws RemoteException;
    void requestEnterpriseReset() throws RemoteException;
    boolean registerProfileListener(String action) throws RemoteException;
    List<String> getProfileGroupJSONByType(String profileType) throws RemoteException;
    String getProfileGroupJSONByUUID(String profileUuid) throws RemoteException;
    void requestFactoryReset() throws RemoteException;
    List<String> getAllProfiles() throws RemoteException;
    boolean removeProfile(String profileId) throws RemoteException;
    void rebootDevice() throws RemoteException;
    int uploadApplicationLogs(ParcelFileDescriptor logs) throws RemoteException;
    int sendAppDataForDiagnosticLog(String appData) throws RemoteException;
    String getKrbToken(String spn) throws RemoteException;
    long getDeviceLastCheckinTime() throws RemoteException;
    int isAllowedSSID() throws RemoteException;

    abstract class Stub extends Binder implements ILanriLorSDKService {
        private static final String DESCRIPTOR = "com.lanrilor.sdk.ILanriLorSDKService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind the binder, or null when the binder holds none. */
        public static ILanriLorSDKService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ILanriLorSDKService ? (ILanriLorSDKService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
