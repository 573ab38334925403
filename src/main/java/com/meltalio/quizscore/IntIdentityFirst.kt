package com.meltalio.quizscore

/**
 * Function object that returns its Int argument unchanged, for any value.
 */
object IntIdentityFirst : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return value
    }
}
