package utils

object Utility {
    /** The database node holding each user's data, keyed by uid. */
    const val FIREBASE_PARENT = "users"
}
