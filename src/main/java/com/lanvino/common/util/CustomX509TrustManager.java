/*
 * Checks server certificate chains against public keys pinned in settings, falling back to the
 * platform trust manager. The constructor builds the default-algorithm manager for a keystore and
 * reloads the pinned keys into static fields. As a result, all instances and the static
 * serverCertMatchedLocalKeys share the most recently loaded set. A server chain is accepted at
 * once when a pinned certificate is reachable by signatures from the leaf. Otherwise it is
 * deduplicated and put in issuer order, then rejected if pins exist or passed to the platform
 * manager. Client checks and accepted issuers are delegated unchanged.
 */
package com.lanvino.common.util;

import android.net.http.SslCertificate;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomX509TrustManager implements X509TrustManager
{
    private static final String LOG_TAG = CustomX509TrustManager.class.getSimpleName();  
    private X509TrustManager standardTrustManager = null;
    /**
     * Only the first mNumOfHttpsPublicKeySettings entries of mLocalPubKeySettings are read, so the
     * count and the array must change together.
     */
    private static int mNumOfHttpsPublicKeySettings = 1; 
    private static ESetting[] mLocalPubKeySettings = new ESetting[] {ESetting.HttpsPubKey1};
    /**
     * Static and replaced on every load; sized from the NumOfHttpsPubKey setting, with null slots
     * for tokens that fail to decode.
     */
    private static PublicKey []mLocalPublicKeys = null;
    /**
     * Set to true when any key setting is non-empty; nothing in this class sets it back to false.
     */
    private static boolean mThereIsLocalKey = false;
    private boolean trustAll = false;

    public CustomX509TrustManager(KeyStore keystore, boolean trustAll) throws NoSuchAlgorithmException, KeyStoreException 
    {
        // A null keystore makes the factory use the platform's default trust store.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keystore);
        TrustManager trustManagers[] = factory.getTrustManagers();
        if(trustManagers.length == 0)
        {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        this.standardTrustManager = (X509TrustManager)trustManagers[0];

        this.trustAll = trustAll;
        // Runs on every construction and overwrites the shared static keys.
        loadLocalPublicKeys();
        Log.i(LOG_TAG, "mThereIsLocalKey = " + mThereIsLocalKey);
    }
    public CustomX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException 
    {
    	this(keystore, false);
    }
    

    private void loadLocalPublicKeys() {
        Log.i(LOG_TAG, "loadLocalPublicKeys");

        // -1 is used when Controllers is destroyed; any count below 1 returns early and leaves
        // earlier static keys in place.
        int configuredPubKeyNum = Controllers.isDestroyed() ? -1:Controllers.get().settings.getInt(ESetting.NumOfHttpsPubKey);
        if (configuredPubKeyNum < 1)
            return;
        
        mLocalPublicKeys = new PublicKey[configuredPubKeyNum];

        int publicKeyIndex = 0;
        for (int keyIndex = 0; keyIndex < mNumOfHttpsPublicKeySettings; keyIndex++) {
        
            String rawKeys = Controllers.get().settings.getStr(mLocalPubKeySettings[keyIndex]);
            
            if (TextUtils.isEmpty(rawKeys))
                continue;
            
            mThereIsLocalKey = true;
            // Keys are separated by single spaces; empty tokens from doubled spaces are skipped
            // without using a slot.
            String[] keys = rawKeys.split(" ");
            for (String key : keys) {
                if (TextUtils.isEmpty(key))
                    continue;
                // With NumOfHttpsPubKey 2 and the setting "K1 K2 K3", the third token throws here;
                // with "K1" alone the loop ends at one and the check below throws.
                if ((publicKeyIndex + 1) > configuredPubKeyNum) {
                    throw new RuntimeException("More keys in HttpsPubKey1 than NumOfHttpsPubKey");
                }
                try {
                    // Each token is Base64 text of an X.509 SubjectPublicKeyInfo read as an RSA
                    // key; a token that fails still takes its slot, left null, and counts toward
                    // the total.
                    byte[] bytesKey = Base64.decode(key);
                    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytesKey);
                    KeyFactory kf = KeyFactory.getInstance("RSA");
                    mLocalPublicKeys[publicKeyIndex] = kf.generatePublic(keySpec);
                } catch (Exception e) {
                    mLocalPublicKeys[publicKeyIndex] = null;
                }
                publicKeyIndex++;
            }
            // Checked after each setting, so with a single setting it compares that setting's
            // token count to the configured total.
            if (publicKeyIndex != configuredPubKeyNum) {
                throw new RuntimeException("Number of configured keys in HttpsPubKey1 different from NumOfHttpsPubKey");
            }
        }
        return;
    }
    
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException
    {
        this.standardTrustManager.checkClientTrusted(certificates, authType);
    }


    /**
     * With trustAll set nothing is checked and the method returns normally.
     */
    public void checkServerTrusted(X509Certificate ncertificates[], String authType) throws CertificateException
    {
        if (!trustAll) 
        {
            int chainLength = ncertificates.length;
            int i, nextindex;
            ArrayList<X509Certificate> myArr = new ArrayList<X509Certificate>();
            
            for(i=0; i < chainLength; i++)
            {
                // First check - may be only that will suffice
                if (isCertificateMatchedByLocalKey(ncertificates[i]) && isChainSignedUpTo(ncertificates, i)) {
                    return;
                }
    
                // Keeps entry i only if no later entry equals it, so of duplicates the last copy
                // survives: [A, B, A] becomes [B, A]. The final entry has no later ones and is
                // added by the check after this loop.
                for(nextindex = i+1; nextindex<chainLength; nextindex++)
                {
                    if(ncertificates[i].equals(ncertificates[nextindex]))
                    {
                        Log.i(LOG_TAG, "Duplicate cert entry ");
                        break;
                    }
                    else if (nextindex == chainLength-1)
                    {
                        
                        Log.i(LOG_TAG, "adding cert ");
                        myArr.add(ncertificates[i]);
                    }
                }
                
                if (i == chainLength-1)
                {
                    Log.i(LOG_TAG, "adding last cert ");
                    myArr.add(ncertificates[i]);
                }
            }
    
           X509Certificate certificates[] = new X509Certificate[myArr.size()];
           myArr.toArray(certificates);
            // Reorders so each certificate's issuer follows it, swapping the matching subject into
            // the next slot: [leaf, root, intermediate] becomes [leaf, intermediate, root].
            // Scanning stops at the first certificate whose issuer is not found later.
            if(certificates.length > 1)
            {
                int currIndex, nextIndex;
                for(currIndex=0; currIndex<certificates.length; currIndex++)
                {
                    boolean foundnext = false;
                    for(nextIndex=currIndex+1; nextIndex<certificates.length; nextIndex++)
                    {
                        if(certificates[currIndex].getIssuerDN().equals(certificates[nextIndex].getSubjectDN()))
                        {
                            foundnext = true;
                            if(nextIndex != currIndex+1)
                            {
                                X509Certificate xcert = certificates[nextIndex];
                                certificates[nextIndex] = certificates[currIndex+1];
                                certificates[currIndex+1] = xcert;
                            }
                            break;
                        }
                    }
                    
                    if(!foundnext)
                    {
                        /*
                         * we could not find the next cert in cert chain; 
                         * maybe this is the end of the cert chain  
                         */
                        break;
                    }
                }
                
                chainLength = currIndex+1;
                
                // if the last certificate is expired, then trim it off.
                X509Certificate xcert = certificates[chainLength-1];
                
                Date date = new Date();
                if(xcert.getSubjectDN().equals(xcert.getIssuerDN()))
                {
                    if (date.after(xcert.getNotAfter()))
                    {
                        chainLength = chainLength-1;
                    }
                }
            }
            
            // Once any pinned key is loaded, a chain not accepted by the pin check above is
            // rejected here without consulting the platform manager.
            if (mThereIsLocalKey) {
                throw new CertificateException("Unrecognized https certificate");
            }
            standardTrustManager.checkServerTrusted(certificates, authType);
        }
    }

    /**
     * True when a path of signatures leads from the leaf to chain[index]'s key; the other entries may
     * come in any order and extra ones are skipped, as servers do not always send them in order.
     */
    private static boolean isChainSignedUpTo(X509Certificate[] chain, int index) {
        // Walks from the leaf toward chain[index], each step choosing any other entry whose key
        // verifies the current certificate. For [leaf, root, intermediate] and index 1, it steps
        // from leaf to intermediate to root and returns true.
        X509Certificate child = chain[0];
        // At most chain.length steps, so a signature cycle cannot loop forever; index 0 succeeds
        // at once because the leaf is its own target.
        for (int n = 0; n < chain.length && !child.getPublicKey().equals(chain[index].getPublicKey()); n++) {
            X509Certificate parent = null;
            for (X509Certificate candidate : chain) {
                // Skipping the certificate itself keeps a self-signed one from being chosen as its
                // own parent.
                if (candidate.equals(child))
                    continue;
                try {
                    child.verify(candidate.getPublicKey());
                    parent = candidate;
                    break;
                } catch (Exception e) {
                    // not the issuer of child
                }
            }
            if (parent == null)
                return false;
            child = parent;
        }
        return child.getPublicKey().equals(chain[index].getPublicKey());
    }

    /**
     * False when no keys were loaded or the certificate is null; null slots from undecodable
     * tokens are skipped, and a hit needs equal public keys.
     */
    private static boolean isCertificateMatchedByLocalKey (X509Certificate serverCert) {
        
        boolean result = false;
        
        if (!mThereIsLocalKey || mLocalPublicKeys == null|| serverCert == null) {
            return  result;
        }
        
        PublicKey serverPubKey = serverCert.getPublicKey();
        for (int i = 0; i < mLocalPublicKeys.length; i++) {
            if (mLocalPublicKeys[i] == null)
                continue;
            PublicKey localPublicKey = mLocalPublicKeys[i];
            if (localPublicKey.equals(serverPubKey)) {
                result = true;
                break;
            }
        }
                
        return result;
    }

    

    public X509Certificate[] getAcceptedIssuers()
    {
        return this.standardTrustManager.getAcceptedIssuers();
    }
    
    /**
     * Converts an Android SslCertificate by reading the encoded certificate that saveState stores
     * under "x509-certificate" and parsing it as X.509. Missing bytes or a parse failure yield
     * false. So does having no pinned keys, which includes the case where no instance has been
     * constructed yet.
     */
    static public boolean serverCertMatchedLocalKeys (SslCertificate serverCert) {
        
        boolean result = false;
        
        if (serverCert == null || !mThereIsLocalKey)
            return result;
        
        android.os.Bundle bundle = SslCertificate.saveState(serverCert);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null)
            return result;

        X509Certificate x509Certificate = null;
        try {
          CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
          Certificate cert = certFactory.generateCertificate( new ByteArrayInputStream(bytes) );
          x509Certificate = (X509Certificate)cert;
        } catch( Exception e ) {
        }
        
        if (x509Certificate != null) {
            result = isCertificateMatchedByLocalKey (x509Certificate);
        }
        
        return result;
    }
    
}
