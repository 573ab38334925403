package com.meltalio.quizscore

import BeltaRen.TextContent

object TextContentToCharSequence : (TextContent) -> CharSequence {
    override fun invoke(it: TextContent): CharSequence {
        // content must be a non-null CharSequence, otherwise this cast throws.
        return it.content as CharSequence
    }
}
