package com.bea.common.security.utils;

/** Stand-in for the server's dictionary of context element names (the providers here spell them out). */
public interface ContextElementDictionary {
}
