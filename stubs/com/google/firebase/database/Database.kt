/*
 * Stand-in for the Kotlin extension Firebase.database of firebase-database (not served here):
 * the default FirebaseDatabase of the in-memory stand-in.
 */
package com.google.firebase.database

import com.google.firebase.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
