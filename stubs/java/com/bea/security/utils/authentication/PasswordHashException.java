package com.bea.security.utils.authentication;

/** Stand-in: a password could not be hashed or a stored one could not be read. */
public class PasswordHashException extends Exception {
   public PasswordHashException(String msg) { super(msg); }
   public PasswordHashException(String msg, Throwable cause) { super(msg, cause); }
}
