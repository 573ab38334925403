/*
 * Function object that returns its Int argument unchanged, so 3 gives 3.
 */
package com.example.whatisthiscore

object IdentityInt : Function1<Int, Int> {
    override fun invoke(type: Int): Int {
        return type
    }
}
