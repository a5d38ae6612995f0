package org2.ksoap2.transport;

import org2.ksoap2.HeaderProperty;
import org2.ksoap2.SoapEnvelope;
import org2.ksoap2.serialization.SoapSerializationEnvelope;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for ksoap2's HTTP transport (a repackaged copy the build cannot get): POSTs the
 * envelope to the URL and reads the response body, or its SOAP fault, into the envelope.
 */
public class HttpTransportSE {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final String mUrl;

    public HttpTransportSE(String url) {
        mUrl = url;
    }

    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException {
        SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
        byte[] request = soapEnvelope.write().getBytes(UTF8);
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            if (headers != null) {
                for (HeaderProperty header : headers) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();

            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] response = in == null ? new byte[0] : readAll(in);
            NodeList bodies = parse(response, status);
            if (bodies == null || bodies.getLength() == 0) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            soapEnvelope.parseBody((org.w3c.dom.Element) bodies.item(0));
        } finally {
            connection.disconnect();
        }
    }

    private static NodeList parse(byte[] response, int status) throws IOException {
        if (response.length == 0) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response));
            return document.getElementsByTagNameNS(SoapEnvelope.ENV, "Body");
        } catch (Exception e) {
            throw new IOException("HTTP status " + status + ", response is not a SOAP envelope: " + e.getMessage(), e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        return out.toByteArray();
    }
}
