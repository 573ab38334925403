/*
 * Stand-in for com.firebase.ui.auth.IdpResponse (FirebaseUI Auth, not served here): what a
 * sign-in flow reports back, read from the extras of its result Intent: "providerType" (String),
 * "isNewUser" (boolean), and on failure "errorCode" (int) with "errorMessage" (String). No
 * result Intent (the user backed out) gives no response.
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private final String providerType;
    private final boolean newUser;
    private final FirebaseUiException error;

    private IdpResponse(String providerType, boolean newUser, FirebaseUiException error) {
        this.providerType = providerType;
        this.newUser = newUser;
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null) return null;
        FirebaseUiException error = resultIntent.hasExtra("errorCode")
                ? new FirebaseUiException(resultIntent.getIntExtra("errorCode", ErrorCodes.UNKNOWN_ERROR), resultIntent.getStringExtra("errorMessage"))
                : null;
        return new IdpResponse(resultIntent.getStringExtra("providerType"), resultIntent.getBooleanExtra("isNewUser", false), error);
    }

    public String getProviderType() {
        return providerType;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public FirebaseUiException getError() {
        return error;
    }
}
