/*
 * Maps a TextContent to its content cast to CharSequence. The cast throws if content holds another
 * type.
 */
package com.meltalio.quizscore

import BeltaRen.TextContent

object TextContentToCharSequence : (TextContent) -> CharSequence {
    override fun invoke(textContent: TextContent): CharSequence {
        return textContent.content as CharSequence
    }
}
