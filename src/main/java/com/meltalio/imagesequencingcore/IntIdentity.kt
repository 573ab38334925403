package com.meltalio.imagesequencingcore

/**
 * Returns its input unchanged, for use wherever an (Int) -> Int is expected.
 */
internal object IntIdentity : (Int) -> Int {
    override fun invoke(p1: Int): Int = p1
}
