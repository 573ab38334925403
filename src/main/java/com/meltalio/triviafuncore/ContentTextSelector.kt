/*
 * Returns a Text's content cast to CharSequence, throwing ClassCastException for other content
 * types.
 */
package com.meltalio.triviafuncore

import CyveRo.Text

object ContentTextSelector: (Text) -> CharSequence {
    override fun invoke(text: Text): CharSequence {
        return text.content as CharSequence
    }
}
