package com.meltalio.imagesequencingcore

/**
 * Callback a host implements for ImageSequencingStartBack, which takes no arguments.
 */
interface OnImageSequencingStartBack {
    fun ImageSequencingStartBack();
}
