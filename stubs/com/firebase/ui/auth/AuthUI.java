/*
 * Stand-in for com.firebase.ui.auth.AuthUI (FirebaseUI Auth, not served here): the providers a
 * sign-in may offer and the Intent that asks for a sign-in flow with them. That Intent (action
 * com.firebase.ui.auth.SIGN_IN) carries the choices as extras: "providers" (provider ids),
 * "defaultProvider", "theme", "credentialManager", "hints". FirebaseUI's own sign-in screens are
 * not part of the stand-in; the flow's answer is read by FirebaseAuthUIActivityResultContract.
 */
package com.firebase.ui.auth;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    public static final String GOOGLE_PROVIDER = "google.com";
    public static final String EMAIL_PROVIDER = "password";
    public static final String PHONE_VERIFICATION_PROVIDER = "phone";

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** One sign-in method offered. */
    public static class IdpConfig {
        private final String providerId;

        private IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig(GOOGLE_PROVIDER);
            }
        }

        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig(EMAIL_PROVIDER);
            }
        }

        public static class PhoneBuilder {
            public IdpConfig build() {
                return new IdpConfig(PHONE_VERIFICATION_PROVIDER);
            }
        }
    }

    public class SignInIntentBuilder {
        private final Intent intent = new Intent("com.firebase.ui.auth.SIGN_IN");

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enableCredentials, boolean enableHints) {
            intent.putExtra("credentialManager", enableCredentials).putExtra("hints", enableHints);
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig c : idpConfigs) ids.add(c.getProviderId());
            intent.putStringArrayListExtra("providers", ids);
            return this;
        }

        public SignInIntentBuilder setDefaultProvider(IdpConfig config) {
            intent.putExtra("defaultProvider", config.getProviderId());
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            intent.putExtra("theme", theme);
            return this;
        }

        public Intent build() {
            return new Intent(intent);
        }
    }
}
