/*
 * Identity function on Int: returns its argument unchanged, so 7 gives 7.
 */
package com.meltalio.triviafuncore

class IntToBoxedSecond : Function1<Int, Int> {
    override fun invoke(second: Int): Int {
        return second
    }

}
