package com.meltalio.quizscore

/**
 * Returns its Int argument unchanged; behaves the same as IntIdentityFirst.
 */
object IntIdentitySecond : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
