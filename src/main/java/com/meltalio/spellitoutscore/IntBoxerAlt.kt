/*
 * Returns the given Int unchanged, widened to the nullable Int type.
 */
package com.meltalio.spellitoutscore

private object IntBoxerAlt : (Int) -> Int? {
    override fun invoke(i: Int): Int? {
        return i
    }
}
