/*
 * Turns a provisioning response into plain XML. Input that already starts like XML is returned as
 * is, and anything else is read as Base64 AES ciphertext and decrypted with a key derived from the
 * provisioning username and a fixed shared string. Any failure is logged and gives an empty
 * string.
 */
package com.lanvino.common.util.rogers;

import android.util.Base64;

import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ProvisioningDecrypter {
    private static final String LOG_TAG = "CarrierProvisioningDecrypter";
    private static final String SHARED_KEY = "<SHARED_KEY>";
    
    private static boolean isEncrypted(String responseXml) {
        // Only these two prefixes mark plaintext; leading whitespace or any other start sends the
        // input through decryption.
        return !(responseXml.startsWith("<cpc_mobile") || responseXml.startsWith("<?xml version="));
    }
    
    public static String decrypt(String base64EncodedXml, String provUsername) {
        if(isEncrypted(base64EncodedXml)) {
            String unhashedKey = provUsername + SHARED_KEY;
            
            String result = "";
            try {
                // The key is the first 16 bytes of LicenseUtil.digestMessage over username plus
                // shared string, a 128-bit AES key, so the digest must be at least 16 bytes long.
                byte[] hashedKey = LicenseUtil.digestMessage(unhashedKey.getBytes());
                byte[] hashed16 = new byte[16];
                System.arraycopy(hashedKey, 0, hashed16, 0, 16);
                
                // A bare "AES" lets the provider choose mode and padding, so the sender must
                // encrypt with the same defaults.
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hashed16, "AES"));
                byte[] decrypted = cipher.doFinal(Base64.decode(base64EncodedXml, Base64.DEFAULT));
                result = new String(decrypted, "UTF-8"); 
            } catch (Exception e) {
                Log.e(LOG_TAG, "Exception decrypting provisioning response: ", e);
            }
            
            return result;
        } else {
            return base64EncodedXml;
        }
    }
}
