package com.rsa.certj.cert;

/** Stand-in for the certificate library's exception of a certificate that cannot be read. */
public class CertificateException extends Exception {
   public CertificateException(String msg) { super(msg); }
}
