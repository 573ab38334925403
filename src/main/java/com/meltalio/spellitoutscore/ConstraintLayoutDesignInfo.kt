package com.meltalio.spellitoutscore

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * Provides DesignInfo to tools.
 */
internal inline fun ConstraintLayoutDesignInfo(measurer: Measurer): (SemanticsPropertyReceiver) -> Unit =
  { it.designInfoProvider = measurer }
