/*
 * Maps a Text to its content, for places that expect a (Text) -> CharSequence function.
 */
package com.meltalio.guesswhatcore

import BelsaVik.Text

internal object TextContent : (Text) -> CharSequence {
    override fun invoke(text: Text) = text.content
}
