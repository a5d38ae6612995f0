package com.rendator.sdk.internal;

import java.io.ByteArrayInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class Security {
  /**
   * Set while isTlsCertValid runs and read by getCertInfo; not synchronized.
   */
  private static String certAsString = null;

  private Security() { /* prevent instantiation */ }

  /**
   * Validates the certificate chain of a TLS connection against the default trust store,
   * trying progressively shorter prefixes of the chain.
   *
   * @param certificateChain byte[][] array containing the certificate chain, starting with
   *     certificate for the host service.
   * @return true if validation succeeds; false otherwise.
   */
  public static boolean isTlsCertValid(byte[][] certificateChain) {
    boolean certStatus = false;
    try {
      X509Certificate trustedCert = null;
      CertificateFactory certFact = CertificateFactory.getInstance("X.509");;
      // Shared static state: concurrent calls overwrite each other's details.
      certAsString = null;
      TrustManagerFactory factory = TrustManagerFactory
          .getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the platform's default trust store.
      factory.init((KeyStore)null);
      TrustManager[] trustManagers = factory.getTrustManagers();
      // Assumes the default factory's first trust manager is an X509TrustManager; any other type
      // throws ClassCastException, which is not caught here.
      X509TrustManager trustMgr = (X509TrustManager) trustManagers[0];
      X509Certificate[] trustedCerts = trustMgr.getAcceptedIssuers();
      Set<TrustAnchor> trustAnchors = new HashSet<TrustAnchor>();
      for (X509Certificate cert : trustedCerts) {
        TrustAnchor anchor = new TrustAnchor(cert, null);
        trustAnchors.add(anchor);
      }
      PKIXParameters params = new PKIXParameters(trustAnchors);
      // Revocation checking is off, so a revoked but otherwise valid chain still passes.
      params.setRevocationEnabled(false);
      CertPathValidator validator = CertPathValidator.getInstance("PKIX");
      // Tries the full chain first, then drops the last certificate each round, so a chain that
      // carries an extra or untrusted root can still validate on a shorter prefix. An empty array
      // skips the loop and returns false.
      for (int i = certificateChain.length; i > 0; i--) {
        List<X509Certificate> list = new ArrayList<X509Certificate>(i);
        for (int k = 0; k < i; k++) {
          byte[] cert = certificateChain[k];
          X509Certificate cer;
          cer = (X509Certificate) certFact.generateCertificate
              (new ByteArrayInputStream(cert));
          // Only the first certificate parsed in the whole call is described, which is the host
          // certificate at index 0, because every prefix starts there.
          if (certAsString == null) {
            certAsString = Security.retrieveCertificateDetails(cer);
          }
          list.add(cer);
        }
        CertPath certPath = certFact.generateCertPath(list);
        try {
          // Any rejected prefix is swallowed below and the loop moves on to the next shorter one;
          // only a result with a trusted anchor certificate ends it with true.
          PKIXCertPathValidatorResult result = (PKIXCertPathValidatorResult)validator.validate(certPath, params);
          trustedCert = result.getTrustAnchor().getTrustedCert();
          if (trustedCert != null) {
            certStatus = true;
            break;
          }
        } catch (CertPathValidatorException e1) {
          /* pass through */
        }
        catch (ArithmeticException e1) {
          /* pass through */
        }
      }
      // Cleared on every path that reaches here, so getCertInfo only returns details when a
      // checked exception escaped the loop; a validation that merely fails (every prefix rejected)
      // still leaves it null.
      certAsString = null;
    } catch (NoSuchAlgorithmException e1) {
      /* pass through */
    } catch (KeyStoreException e) {
      /* pass through */
    } catch (CertificateException e1) {
      /* pass through */
    } catch (InvalidAlgorithmParameterException e2) {
      /* pass through */
    }
    return certStatus;
  }

  /**
   * Gets a human-readable description of the first certificate parsed during validation.
   *
   * @return the certificate details left by a validation that was interrupted by an
   *     error, or null otherwise.
   */
  public static String getCertInfo() {
    // Equivalent to returning certAsString directly.
    return (certAsString == null) ? null : certAsString;
  }

  /**
   * Converts a Date to a string formatted in the form {@code yyyy-MM-dd HH:mm:ss}
   * in GMT.
   *
   * @param date a Date to convert to string.
   * @return a formatted string representing the Date in the form
   * {@code yyyy-MM-dd HH:mm:ss}.
   */
  private static String toGmtString(Date date) {
    final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    SimpleDateFormat dd = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
    // A new formatter per call, since SimpleDateFormat is not thread-safe.
    dd.setTimeZone(TimeZone.getTimeZone("GMT"));
    return dd.format(date);
  }

  /**
   * Returns a human-readable version of the certificate content.
   *
   * @param cert instance of X509Certificate to be converted.
   * @return a string with a human-readable version of the certificate
   * content, or null in case of error.
   */
  private static String retrieveCertificateDetails(X509Certificate cert) {
    String res = null;
    try {
      StringBuffer buffer = new StringBuffer(200);
      buffer.append("Version    : " + cert.getVersion());
      buffer.append("\n");
      buffer.append("Serial     : " + cert.getSerialNumber().toString(16));
      buffer.append("\n");
      buffer.append("Subject    : " + cert.getSubjectX500Principal().getName());
      buffer.append("\n");
      buffer.append("Issuer     : " + cert.getIssuerX500Principal().getName());
      buffer.append("\n");
      buffer.append("Valid from : " + Security.toGmtString(cert.getNotBefore()) + " GMT");
      buffer.append("\n");
      buffer.append("Valid to   : " + Security.toGmtString(cert.getNotAfter()) + " GMT");
      buffer.append("\n");
      buffer.append("subjectAltName extension\n");
      Collection<List<?>> altNames = null;
      try {
        altNames = cert.getSubjectAlternativeNames();
      } catch (CertificateParsingException cpe) {
        /* pass through */
      }
      if (altNames != null) {
        for (Iterator<List<?>> iter = altNames.iterator(); iter.hasNext();) {
          List<?> pair = (List<?>) iter.next();
          // Tags 0 to 8 are the GeneralName types from X.509; an unknown tag gets no label, but
          // its value is still appended.
          switch(((Integer) pair.get(0)).intValue()) {
            case 0: buffer.append("Other      : "); break;
            case 1: buffer.append("RFC822     : "); break;
            case 2: buffer.append("DNS        : "); break;
            case 3: buffer.append("X400Address: "); break;
            case 4: buffer.append("Directory  : "); break;
            case 5: buffer.append("EdiParty   : "); break;
            case 6: buffer.append("URI        : "); break;
            case 7: buffer.append("IPAddress  : "); break;
            case 8: buffer.append("Registered : "); break;
          }
          Object obj = pair.get(1);
          byte[] bytes = null;
          // Some name types come back as DER bytes rather than strings; these are decoded with the
          // platform charset, so the output may be unreadable.
          if (obj instanceof byte[]) {
            bytes = (byte[])obj;
          }
          buffer.append(bytes != null ?
              new String(bytes) : (String) obj);
          buffer.append("\n");
        }
      }
      res = buffer.toString();
    } catch (Exception e) {
      res = null;
    }
    return res;
  }
}
