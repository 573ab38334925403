/*
 * Constraint block that centers an element in its parent; ConstraintLayoutContent remembers it.
 */
package com.meltalio.mathscore

import androidx.constraintlayout.compose.ConstrainScope

val CenterInParentReview: ConstrainScope.() -> Unit = {
    centerTo(parent)
}
