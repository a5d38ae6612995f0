/*
 * Wraps the socket factory of a TLS SSLContext and widens the enabled protocols of every socket it
 * returns; the context's trust manager is the one passed in. The constructor builds the context
 * and records the full list of protocols it supports. Each createSocket overload delegates to the
 * wrapped factory and runs its result through enableSupportedProtocolsOnSocket, while cipher-suite
 * queries are forwarded unchanged.
 */
package com.lanvino.common.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Enables all protocols supported by the TLS context on the sockets it creates.
 */
public class CustomTlsSocketFactory extends SSLSocketFactory
{
    private static final String TAG = CustomTlsSocketFactory.class.getSimpleName();
    private SSLSocketFactory defaultSslSocketFactory;
    /**
     * Every protocol the context can support, captured once by the constructor and applied to new
     * sockets.
     */
    private String[] supportedProtocols;
    
    public CustomTlsSocketFactory(X509TrustManager tm)
            throws NoSuchAlgorithmException, KeyManagementException
    {
        SSLContext sc = SSLContext.getInstance("TLS");
        // The passed trust manager is the only one given to the context.
        sc.init(null, new TrustManager[] {tm}, new SecureRandom());
        defaultSslSocketFactory = sc.getSocketFactory();
        // Supported parameters can list more protocols than the context enables by default; this
        // list is the target for new sockets.
        SSLParameters params = sc.getSupportedSSLParameters();
        supportedProtocols = params.getProtocols();
        
        // debug logging
        StringBuilder   sb = new StringBuilder(5);
        // Joins the names with commas for the log, so [TLSv1, TLSv1.2] becomes "TLSv1, TLSv1.2".
        for(String protocol : supportedProtocols) {
            if(sb.length() > 0) sb.append(", ");
            sb.append(protocol);
        }
        Log.d(TAG, "Protocols supported: " + sb.toString());
        
        
    }
    
    public String[] getDefaultCipherSuites()
    {
        return defaultSslSocketFactory.getDefaultCipherSuites();
    }
    
    public String[] getSupportedCipherSuites()
    {
        return defaultSslSocketFactory.getSupportedCipherSuites();
    }
    
    /**
     * Layers TLS over an already connected socket s; autoClose decides whether closing the TLS
     * socket also closes s.
     */
    public Socket createSocket(Socket s, String host, int port, boolean autoClose)
            throws IOException
    {
        return enableSupportedProtocolsOnSocket(
                defaultSslSocketFactory.createSocket(s, host, port, autoClose)
        );
    }
    
    public Socket createSocket(String host, int port)
            throws IOException, UnknownHostException
    {
        return enableSupportedProtocolsOnSocket(
                defaultSslSocketFactory.createSocket(host, port)
        );
    }
    
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException
    {
        return enableSupportedProtocolsOnSocket(
                defaultSslSocketFactory.createSocket(host, port, localHost, localPort)
        );
    }
    
    public Socket createSocket(InetAddress host, int port)
            throws IOException
    {
        return enableSupportedProtocolsOnSocket(
                defaultSslSocketFactory.createSocket(host, port)
        );
    }
    
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
            int localPort) throws IOException
    {
        return enableSupportedProtocolsOnSocket(
                defaultSslSocketFactory.createSocket(address, port, localAddress, localPort)
        );
    }
    
    /**
     * Non-TLS and null sockets come back unchanged. The decision is by count alone: with 2
     * protocols enabled and 4 supported, the full supported list replaces the enabled one. With as
     * many or more enabled, the socket is left as created.
     */
    private Socket enableSupportedProtocolsOnSocket(Socket socket) {
        if(socket != null && socket instanceof SSLSocket) {
            String[] protocols = ((SSLSocket) socket).getEnabledProtocols();
            
            // debug logging
            StringBuilder sb = new StringBuilder(5);
            for(String protocol : protocols) {
                if(sb.length() > 0) sb.append(", ");
                sb.append(protocol);
            }
            Log.d(TAG, "Currently enabled protocols: " + sb.toString());
            
            if(protocols.length < supportedProtocols.length) {
                ((SSLSocket) socket).setEnabledProtocols(supportedProtocols);
                // Read back from the socket so the log shows what it accepted rather than what was
                // requested.
                protocols = ((SSLSocket) socket).getEnabledProtocols();
                
                // debug logging
                sb.setLength(0);
                for(String protocol : protocols) {
                    if(sb.length() > 0) sb.append(", ");
                    sb.append(protocol);
                }
                Log.d(TAG, "Protocols available after adding supported: " + sb.toString());
            }
        }
        
        return socket;
    }
}
