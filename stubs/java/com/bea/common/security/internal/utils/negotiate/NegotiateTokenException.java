package com.bea.common.security.internal.utils.negotiate;

/** Stand-in: a Negotiate (SPNEGO) token cannot be read. */
public class NegotiateTokenException extends Exception {
   public NegotiateTokenException(String msg) { super(msg); }
}
