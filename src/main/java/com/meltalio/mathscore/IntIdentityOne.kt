/*
 * Identity function from Int to nullable Int that returns its argument unchanged.
 */
package com.meltalio.mathscore

object IntIdentityOne : Function1<Int, Int?> {
    override fun invoke(value: Int): Int? {
        return value
    }
}
