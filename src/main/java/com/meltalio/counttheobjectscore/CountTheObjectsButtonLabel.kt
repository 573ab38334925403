/*
 * Composable RowScope content for a button, built from a large-screen flag; invoke emits nothing
 * into the row.
 */
package com.meltalio.counttheobjectscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

class CountTheObjectsButtonLabel(
    private val isLargeScreen: Boolean,
): @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
    }
}
