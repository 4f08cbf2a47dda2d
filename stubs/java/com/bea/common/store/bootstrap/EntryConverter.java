package com.bea.common.store.bootstrap;

/** Stand-in for the server's converter of an LDIF entry to a store object (null: not one of its entries). */
public interface EntryConverter {
   Object convert(Entry entry);
}
