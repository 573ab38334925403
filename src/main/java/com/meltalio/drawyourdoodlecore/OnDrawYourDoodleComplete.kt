/*
 * Declares one no-argument callback, onDrawYourDoodleClickBack, for implementers to supply.
 */
package com.meltalio.drawyourdoodlecore

interface OnDrawYourDoodleComplete
{
    fun onDrawYourDoodleClickBack()
}
