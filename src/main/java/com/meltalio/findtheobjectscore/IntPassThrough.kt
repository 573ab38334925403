/*
 * Identity function on Int: it returns its argument unchanged for any value.
 */
package com.meltalio.findtheobjectscore

class IntPassThrough : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return value
    }
}
