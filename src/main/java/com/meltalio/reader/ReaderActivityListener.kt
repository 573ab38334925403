package com.meltalio.reader

/** The page showing in the reader: the play/pause button and the all-pages grid pause or resume it. */
interface ReaderActivityListener {
    fun onPlayPause()

    fun onReadingPause()

    fun onReadingResume()
}
