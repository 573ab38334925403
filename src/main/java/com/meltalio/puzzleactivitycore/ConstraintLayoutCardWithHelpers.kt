/*
 * Composes ConstraintLayout content holding one image card and checks whether declaring the
 * children changed the scope's helpers. It reads helpersHashCode before the reset and again after
 * the card. If the two values differ, it schedules onHelpersChanged to run once composition
 * commits.
 */
package com.meltalio.puzzleactivitycore

import android.graphics.Bitmap
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class ConstraintLayoutCardWithHelpers(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val  onHelpersChanged:Function0<Unit>,
    private val isLargeScreen:Boolean,
    private val  imageBitmap: Bitmap
){
    @Composable
    operator fun invoke() {

        contentTracker.value = Unit

        // Captured before reset, so it still reflects the helpers of the previous composition.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        Card(
            modifier = Modifier
                .fillMaxSize(),
            shape = RoundedCornerShape(size = if (isLargeScreen) 4.dp else 2.dp),
            border = null,
            elevation = 2.dp
        ) {
            CardImageContent(imageBitmap)

        }

        // Helpers changed while composing, so the constraints have to be applied again
        if (scope.helpersHashCode != helpersHashCode) {
            // Scheduled only when the hash changed, and run after composition succeeds rather than
            // during it.
            SideEffect(effect = onHelpersChanged)
        }
    }
}
