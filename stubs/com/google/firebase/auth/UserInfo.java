/*
 * Stand-in for com.google.firebase.auth.UserInfo (Firebase Auth, not served here): one sign-in
 * method of a user, as FirebaseUser.getProviderData lists them.
 */
package com.google.firebase.auth;

public interface UserInfo {
    /** "password" for an email account. */
    String getProviderId();
}
