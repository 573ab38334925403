/*
 * Identity function on Int: it returns any argument exactly as given.
 */
package com.meltalio.findtheobjectscore

class IntPassThroughB : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return value
    }
}
