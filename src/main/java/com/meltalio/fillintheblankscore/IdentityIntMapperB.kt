package com.meltalio.fillintheblankscore

/**
 * Function object that returns its Int argument unchanged, so 7 maps to 7.
 */
private object IdentityIntMapperB : (Int) -> Int {
    override fun invoke(input: Int): Int = input
}
