package com.bea.common.security.service;

/** Stand-in for the server's password validation service. */
public interface PasswordValidationService {
   void validate(String userName, String password) throws ValidationFailedException;
}
