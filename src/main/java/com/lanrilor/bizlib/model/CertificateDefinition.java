package com.lanrilor.bizlib.model;

/** A client certificate from the agent: PKCS12 data and its password. */
public class CertificateDefinition {

    private byte[] mCertificateData;
    private String mPassword;

    public byte[] getCertificateData() {
        return mCertificateData;
    }

    public String getPassword() {
        return mPassword;
    }
}
