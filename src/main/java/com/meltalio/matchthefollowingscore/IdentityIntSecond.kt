/*
 * Int-to-Int function object that returns its input as is, so 5 gives 5.
 */
package com.meltalio.matchthefollowingscore

object IdentityIntSecond : (Int) -> Int {
    override fun invoke(value: Int) = value
}
