package com.bea.common.store.service;

/** Stand-in for the server's exception for a realm without a store service. */
public class StoreNotFoundException extends RuntimeException {
   public StoreNotFoundException(String msg, Throwable cause) { super(msg, cause); }
}
