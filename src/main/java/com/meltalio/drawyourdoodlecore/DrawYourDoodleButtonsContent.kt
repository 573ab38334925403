/*
 * Builds the content of a ConstraintLayout as a composable lambda: a full-width row of three gray
 * text buttons labelled All Done, Clear and Share, each wired to an action object kept with
 * remember. Each composition first writes contentTracker, which
 * DrawYourDoodleConstraintMeasurePolicy reads at the start of measure. It then resets the layout
 * scope and emits the row. After that it compares the scope's helper hash with the value taken
 * before the reset, and calls onHelpersChanged through SideEffect only when the two differ.
 * Padding and font size switch to larger values when both screen dimensions exceed 600 dp.
 */
package com.meltalio.drawyourdoodlecore

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController
import com.meltalio.drawpadscore.R
import Util.DrawController

class DrawYourDoodleButtonsContent(private val contentTracker: MutableState<Unit>,
                                         private val scope: ConstraintLayoutScope,
                                   private val onHelpersChanged: () -> Unit,
                                         private val screenHeightDp: Int,
                                         private val screenWidthDp: Int,
                                         private val navController: NavController,
                                         private val drawController: DrawController,
                                         private val context: Context,
                                         private val drawViewRef: MutableState<DrawController?>): @Composable () -> Unit {
    @Composable
    override fun invoke() {

        // contentTracker is the same state object that DrawYourDoodleConstraintMeasurePolicy reads
        // before it calls performMeasure.
        contentTracker.value = Unit // Write this object here, so the layout is invalidated
        // reset restarts the scope's helper bookkeeping, so the old hash has to be taken first for
        // the comparison after the row is emitted.
        val previousHelperHashCode = scope.helpersHashCode
        scope.reset()
        // Both dimensions must exceed 600 dp for the large sizes: an 800×400 dp screen still gets
        // 16 dp horizontal padding, 6 dp text padding and 16 sp text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = if (screenHeightDp > 600 && screenWidthDp > 600) 32.dp else 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // indication = null drops the press ripple; remember(navController) keeps one
            // DrawYourDoodleAllDoneAction across recompositions and builds a new one only when
            // navController changes.
            Text(
                text = stringResource(id = R.string.AllDone),
                modifier = Modifier
                    .padding(if (screenHeightDp > 600 && screenWidthDp > 600) 12.dp else 6.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(navController) { DrawYourDoodleAllDoneAction(navController) }
                    ),
                style = MaterialTheme.typography.h6.copy(
                    fontSize = if (screenHeightDp > 600 && screenWidthDp > 600) 32.sp else 16.sp
                ),
                color = Color.Gray
            )
            // Same pattern as the first button, with the action rebuilt only when drawController
            // changes.
            Text(
                text = stringResource(id = R.string.Clear),
                modifier = Modifier
                    .padding(if (screenHeightDp > 600 && screenWidthDp > 600) 12.dp else 6.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(drawController) { DrawYourDoodleClearAction(drawController) }
                    ),
                style = MaterialTheme.typography.h6.copy(
                    fontSize = if (screenHeightDp > 600 && screenWidthDp > 600) 32.sp else 16.sp
                ),
                color = Color.Gray
            )
            // The remembered action is keyed on context alone, so only a change of context
            // rebuilds it; drawViewRef is handed over as the MutableState holder, not as its
            // current value.
            Text(
                text = stringResource(id = R.string.Share),
                modifier = Modifier
                    .padding(if (screenHeightDp > 600 && screenWidthDp > 600) 12.dp else 6.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(context) { DrawYourDoodleShareAction(context, drawViewRef) }
                    ),
                style = MaterialTheme.typography.h6.copy(
                    fontSize = if (screenHeightDp > 600 && screenWidthDp > 600) 32.sp else 16.sp
                ),
                color = Color.Gray
            )
        }
        val helpersHashCode = scope.helpersHashCode
        if (previousHelperHashCode != helpersHashCode) {
            // SideEffect defers the callback until the composition has been applied, and the guard
            // above skips it when the helper hash is unchanged.
            SideEffect(onHelpersChanged)
        }

    }
}
