/*
 * Reusable constraint lambda that centers an element horizontally within its parent.
 */
package com.meltalio.counttheobjectscore

import androidx.constraintlayout.compose.ConstrainScope

private object CenterHorizontallyConstraint: (ConstrainScope) -> Unit by ({ it.centerHorizontallyTo(it.parent) })
