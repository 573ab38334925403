package com.meltalio.drawyourdoodlecore

/**
 * Declares one no-argument callback, DrawYourDoodleStartBack, for implementers to supply.
 */
interface OnDrawYourDoodleStartBack
{
    fun DrawYourDoodleStartBack()
}
