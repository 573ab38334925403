/*
 * Singleton function that returns any Int argument unchanged.
 */
package com.meltalio.funwithwordscore

object IntIdentity : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
