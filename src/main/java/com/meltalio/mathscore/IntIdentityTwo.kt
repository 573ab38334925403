/*
 * Identity function on Int whose override narrows the nullable result to non-null Int.
 */
package com.meltalio.mathscore

object IntIdentityTwo : Function1<Int, Int?> {
    override fun invoke(value: Int): Int {
        return value
    }
}
