/*
 * Returns its Int argument unchanged, typed as a nullable Int.
 */
package com.meltalio.spellitoutscore

private object IntBoxer : (Int) -> Int? {
    override fun invoke(i: Int): Int? {
        return i
    }
}
