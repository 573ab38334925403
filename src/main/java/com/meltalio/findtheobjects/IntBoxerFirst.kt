/*
 * Returns its Int argument unchanged as a nullable Int?, which boxes it on the JVM.
 */
package com.meltalio.findtheobjects

object IntBoxerFirst : (Int) -> Int? {
    override fun invoke(value: Int): Int? = value
}
