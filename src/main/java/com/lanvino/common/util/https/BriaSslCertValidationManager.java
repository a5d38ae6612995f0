/*
 * Keeps two process-wide SSL socket factories and four independent ignore flags, and applies one
 * factory to an HttpURLConnection on request. The static initializer builds both factories once,
 * each from a TLS context whose only trust manager is a CustomX509TrustManager. Callers set flags
 * through the setIgnore methods, then call the matching set...Validation method on each connection
 * before it connects. Each of those methods goes through setCertValidation, which changes https
 * connections only.
 */
package com.lanvino.common.util.https;

import com.lanvino.common.util.CustomX509TrustManager;
import com.lanvino.common.util.Log;

import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Use Bria certificate verification settings instead of common Trust manager.
 * All HTTP actions should use this manager to init ssl certificate verification.
 */
@Deprecated
public class BriaSslCertValidationManager {

    private static final String LOG_TAG = "BriaSslCertValidationManager";
    
    private static String HTTPS_PREFIX = "https";
    /**
     * Stays null if its TLS context could not be built; such a failure is only logged.
     */
    private static SSLSocketFactory ignoreSSLSocketFactory = null; 
    private static SSLSocketFactory customSSLSocketFactory = null; 
    
    //flag for certificate verification:
    //ignore == true means turn off certificate verification otherwise do regular certificate verification
    //false by default
    private static boolean ignoreTlsCertVerify = false; 
    /**
     * Each flag feeds exactly one set...Validation method, so one kind of connection can skip
     * verification while the others keep it; all four start false.
     */
    private static boolean ignoreSopiCertVerify = false;
    private static boolean ignoreWamCertVerify = false;
    private static boolean ignoreHttpsCert = false;
    
    static {
        SSLContext sc;
        //socket factory that skips certificate verification
        try {     
            sc = SSLContext.getInstance("TLS");
            X509TrustManager tm = new CustomX509TrustManager(null, true);
            sc.init(null,
                    new TrustManager[] {tm},
                    new SecureRandom());
            ignoreSSLSocketFactory = sc.getSocketFactory();  
            
        } catch (KeyManagementException e) {
            Log.e(LOG_TAG, ""+e);
        } catch (KeyStoreException e) {
            Log.e(LOG_TAG, ""+e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, ""+e);
        } 
        
        try {
            sc = SSLContext.getInstance("TLS");
            // The one-argument trust manager constructor here, against the two-argument one above,
            // is the only difference between the two factories.
            X509TrustManager tm = new CustomX509TrustManager(null);
            sc.init(null,
                    new TrustManager[] {tm},
                    new SecureRandom());
            customSSLSocketFactory = sc.getSocketFactory();  
            
        } catch (KeyManagementException e) {
            Log.e(LOG_TAG, ""+e);
        } catch (KeyStoreException e) {
            Log.e(LOG_TAG, ""+e);
        } catch (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, ""+e);
        } 
    }
      
    /**
     * Private constructor; the class is used only through its static members.
     */
    private BriaSslCertValidationManager() {
    }

    /**
     * Returns the cached factory without the hostname verifier that setCertValidation pairs with
     * it, and the result can be null.
     */
    public static SSLSocketFactory getIgnoreSSLSocketFactory() {
        return ignoreSSLSocketFactory;
    }
    
    public static void setGeneralCertValidation(HttpURLConnection httpUrlConnection) {
        // The flag is read at call time, so a later change affects only connections configured
        // after it.
        setCertValidation(httpUrlConnection, ignoreTlsCertVerify);
    }
    
    public  static void setSopiCertValidation(HttpURLConnection httpUrlConnection) {
        setCertValidation(httpUrlConnection, ignoreSopiCertVerify);
    }
    
    public  static void setWamCertValidation(HttpURLConnection httpUrlConnection) {
        setCertValidation(httpUrlConnection, ignoreWamCertVerify);
    }
    
    public  static void setVerifyHttpsCert(HttpURLConnection httpUrlConnection) {
        setCertValidation(httpUrlConnection, ignoreHttpsCert);
    }
    
    public static void setIgnoreTlsCertVerify(boolean ignoreTlsCertVerify) {
        BriaSslCertValidationManager.ignoreTlsCertVerify = ignoreTlsCertVerify;
    }
    
    public static void setIgnoreSopiCertVerify(boolean ignoreSopiCertVerify) {
        BriaSslCertValidationManager.ignoreSopiCertVerify = ignoreSopiCertVerify;
    }
    
    public static void setIgnoreWamCertVerify(boolean ignoreWamCertVerify) {
        BriaSslCertValidationManager.ignoreWamCertVerify = ignoreWamCertVerify;
    }
    
    public static void setIgnoreHttpsCert(boolean ignoreHttpsCert) {
        BriaSslCertValidationManager.ignoreHttpsCert = ignoreHttpsCert;
    }
    
    private  static void setCertValidation(HttpURLConnection httpUrlConnection, boolean ignoreCertVerify) {
        // Non-https connections return unchanged. The cast holds because the platform opens https
        // URLs as HttpsURLConnection.
        if (httpUrlConnection.getURL().getProtocol().toLowerCase().equals(HTTPS_PREFIX)) {
            HttpsURLConnection httpsUrlConnection = (HttpsURLConnection)httpUrlConnection;
           //note: if we continue using custom socket factory we should check of nullptr or try to setup socketfactory again 
            if (ignoreCertVerify) {
                httpsUrlConnection.setSSLSocketFactory(ignoreSSLSocketFactory); 
                // Only the ignore branch replaces the hostname verifier; the else branch leaves
                // the connection's verifier as it was.
                httpsUrlConnection.setHostnameVerifier(HostnameNoVerifier.getInstance()); 
            } else { 
                httpsUrlConnection.setSSLSocketFactory(customSSLSocketFactory);
            }  
        }
    }
}
