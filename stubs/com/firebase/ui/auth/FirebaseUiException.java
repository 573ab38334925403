/*
 * Stand-in for com.firebase.ui.auth.FirebaseUiException (FirebaseUI Auth, not served here): why a
 * sign-in flow failed, with one of the ErrorCodes.
 */
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
