package com.meltalio.findthedifferencecore

/**
 * Identity function for Int: the output always equals the input.
 */
internal object IdentityIntB : (Int) -> Int {
    override fun invoke(value: Int) = value
}
