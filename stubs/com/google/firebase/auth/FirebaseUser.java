/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth, not served here): an account
 * of the local account store in FirebaseAuth.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String email;

    FirebaseUser(FirebaseAuth auth, String uid, String email) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /** Email accounts made here carry no name and no phone number. */
    public String getDisplayName() {
        return null;
    }

    public String getPhoneNumber() {
        return null;
    }

    public List<? extends UserInfo> getProviderData() {
        UserInfo password = () -> "password";
        return Collections.singletonList(password);
    }

    /** Deletes the account and signs it out. */
    public Task<Void> delete() {
        return auth.delete(this);
    }
}
