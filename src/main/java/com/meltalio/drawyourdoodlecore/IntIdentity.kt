package com.meltalio.drawyourdoodlecore

/**
 * Returns its argument unchanged for every Int, including zero and negatives.
 */
internal object IntIdentity : (Int) -> Int {
    override fun invoke(it: Int): Int = it
}
