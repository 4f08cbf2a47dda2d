package com.bea.common.store.service;

/** Stand-in for the server's exception for a store that cannot start. */
public class StoreInitializationException extends RuntimeException {
   public StoreInitializationException(String msg, Throwable cause) { super(msg, cause); }
}
