/*
 * Stand-in for the Kotlin extension Firebase.auth of firebase-auth-ktx (not served here): the
 * default FirebaseAuth of the stand-in.
 */
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
