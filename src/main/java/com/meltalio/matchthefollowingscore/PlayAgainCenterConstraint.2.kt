package com.meltalio.matchthefollowingscore

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links start and end to the parent only; this sets no vertical position.
 */
val PlayAgainCenterConstraint: (ConstrainScope.() -> Unit) = { centerHorizontallyTo(parent) }
