/*
 * Function object that returns its Int argument unchanged, so 7 gives 7.
 */
package com.example.whatisthiscore

object IdentityIntAlt : Function1<Int, Int> {
    override fun invoke(type: Int): Int {
        return type
    }
}
