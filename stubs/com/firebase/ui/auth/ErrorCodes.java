/*
 * Stand-in for com.firebase.ui.auth.ErrorCodes (FirebaseUI Auth, not served here): the error codes
 * of FirebaseUiException that the sign-in screen tells apart.
 */
package com.firebase.ui.auth;

public final class ErrorCodes {
    public static final int UNKNOWN_ERROR = 0;
    public static final int NO_NETWORK = 1;
    public static final int PLAY_SERVICES_UPDATE_CANCELLED = 2;
    public static final int DEVELOPER_ERROR = 3;

    private ErrorCodes() {
    }
}
