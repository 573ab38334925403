/*
 * Identity function on Int: returns its argument unchanged, so 5 gives 5.
 */
package com.meltalio.triviafuncore

class IntToBoxedFirst : Function1<Int, Int> {
    override fun invoke(first: Int): Int {
        return first
    }

}
