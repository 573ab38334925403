/*
 * Stand-in for com.google.firebase.auth.AuthResult (Firebase Auth, not served here): the result
 * type of the sign-in Tasks. The app only checks whether those Tasks succeed.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
