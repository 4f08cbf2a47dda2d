package com.bea.common.engine;

/** Stand-in for the server's exception for a service that cannot be had. */
public class ServiceInitializationException extends Exception {
   public ServiceInitializationException(String msg) { super(msg); }
   public ServiceInitializationException(String msg, Throwable cause) { super(msg, cause); }
}
