/*
 * Sorts TextWrapper objects in ascending order of their order value.
 */
package com.meltalio.funwithwordscore

import WelsaRen.TextWrapper

class TextWrapperOrderComparator : Comparator<TextWrapper> {
    override fun compare(o1: TextWrapper, o2: TextWrapper): Int {
        return compareValues(o1.order, o2.order)
    }
}
