/*
 * Callback contract with one method for handling a back request.
 */
package com.meltalio.findtheobjects

interface OnFindTheObjectsStartBack {
     fun FindTheObjectsStartBack()
}
