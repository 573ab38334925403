/*
 * Callback contract with one method, invoked to report a back click.
 */
package com.meltalio.findtheobjects

 interface OnFindTheObjectsComplete {
    fun onFindTheObjectsClickBack()
}
