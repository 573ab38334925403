/*
 * Constrains an element to be centered horizontally within its parent, leaving vertical
 * constraints untouched.
 */
package com.meltalio.imagesequencingcore

import androidx.constraintlayout.compose.ConstrainScope

internal object CenterHorizontally : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerHorizontallyTo(constrainAs.parent)
    }
}
