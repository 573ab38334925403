/*
 * Centers a composable horizontally within its parent's constraint bounds.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

internal object PlayAgainCenter {
    fun ConstrainScope.constrain() {
        centerHorizontallyTo(parent)
    }
}
