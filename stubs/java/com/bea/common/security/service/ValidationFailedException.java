package com.bea.common.security.service;

/** Stand-in: a password did not pass validation. */
public class ValidationFailedException extends Exception {
   public ValidationFailedException(String msg) { super(msg); }
}
