/*
 * Declares a single callback, FindTheObjectsStartBack, with no parameters or result.
 */
package com.meltalio.findtheobjectscore

interface OnFindTheObjectsStartBack {
    fun FindTheObjectsStartBack()
}
