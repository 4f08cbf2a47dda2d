package com.rsa.certj.cert;

/** Stand-in for the certificate library's exception of a name that cannot be parsed. */
public class NameException extends Exception {
   public NameException(String msg) { super(msg); }
}
