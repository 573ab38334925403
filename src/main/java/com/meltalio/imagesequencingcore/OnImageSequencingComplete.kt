package com.meltalio.imagesequencingcore

/**
 * Callback a host implements to handle the image sequencing back click.
 */
interface OnImageSequencingComplete {
    fun onImageSequencingClickBack()
}
