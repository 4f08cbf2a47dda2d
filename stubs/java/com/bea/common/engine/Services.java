package com.bea.common.engine;

/** Stand-in for the server's security services registry: a service by its name. */
public interface Services {
   Object getService(String name) throws ServiceInitializationException;
}
