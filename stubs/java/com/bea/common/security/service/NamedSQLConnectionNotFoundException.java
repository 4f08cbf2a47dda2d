package com.bea.common.security.service;

/** Stand-in: no data source of the given name. */
public class NamedSQLConnectionNotFoundException extends Exception {
   public NamedSQLConnectionNotFoundException(String msg) { super(msg); }
}
