package util

/** A fragment that handles the back press itself; true when it did. */
interface IOnBackPressed {
    fun onBackPressed(): Boolean
}
