/*
 * Identity function on Int: each call returns its argument unchanged.
 */
package com.meltalio.guesswhatcore

class IntBoxer5 : (Int) -> Int {
    override fun invoke(value: Int) = value
}
