/*
 * Declares one callback, onFindTheObjectsClickBack, with no parameters or result.
 */
package com.meltalio.findtheobjectscore

interface OnFindTheObjectsComplete {
    fun onFindTheObjectsClickBack()
}
