/*
 * Builds the content of a constraint layout as a class that can be invoked as a composable
 * function. Each time it is invoked, it touches the caller's tracker, marks the composition source
 * as Content if it is still Unknown, and clears the scope. It then lays out a row of three gray
 * text actions: done, clear and share. After the composition is applied, a remembered side effect
 * reads the scope's constraints into the caller-owned start, end and channel. The caller owns all
 * of this state, and the content only writes to it.
 */
package com.meltalio.drawyourdoodlecore

import Util.DrawController
import android.content.Context
import android.view.View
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.meltalio.drawpadscore.R
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet?>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val screenHeightDp: Int,
    private val screenWidthDp: Int,
    private val navController: NavController,
    private val drawController: DrawController,
    private val context: Context,
    private val drawViewRef: MutableState<View?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writes the caller's tracker state on every pass of this content.
        contentTracker.value = Unit
        // Only an Unknown source is changed, so a source value set anywhere else is left alone.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the constraints collected on the previous pass, so the side effect below sees
        // only what this pass declares.
        scope.reset()
        // The tablet sizing needs both dimensions above 600 dp. For example, 800x1280 gets 32 dp
        // of side padding, while 360x640 fails the width test and gets 16 dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(if (screenHeightDp > 600 && screenWidthDp > 600) 32.dp else 16.dp, 0.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ){
            // A null indication means there is no ripple on click. Remembering the handler keyed
            // on navController rebuilds it only when the controller instance changes.
            Text(
                text = stringResource(id = R.string.AllDone),
                modifier = Modifier
                    .padding(if (screenHeightDp > 600 && screenWidthDp > 600) 12.dp else 6.dp)
                    .clickable(remember { MutableInteractionSource() }, null, onClick = remember(navController) { DrawYourDoodleNavigateAction(navController) }),
                color = Color.Gray,
                style = MaterialTheme.typography.h6.copy(fontSize =  if (screenHeightDp > 600 && screenWidthDp > 600) 32.sp else 16.sp)
            )

            Text(
                text = stringResource(id = R.string.Clear),
                modifier = Modifier
                    .padding(if (screenHeightDp > 600 && screenWidthDp > 600) 12.dp else 6.dp)
                    .clickable(remember { MutableInteractionSource() }, null, onClick = remember(drawController) { DrawYourDoodleClearAction(drawController) }),
                color = Color.Gray,
                style = MaterialTheme.typography.h6.copy(fontSize =  if (screenHeightDp > 600 && screenWidthDp > 600) 32.sp else 16.sp)
            )

            // The handler is keyed only on context, and drawViewRef is passed as the state holder
            // itself rather than its current view.
            Text(
                text = stringResource(id = R.string.Share),
                modifier = Modifier
                    .padding(if (screenHeightDp > 600 && screenWidthDp > 600) 12.dp else 6.dp)
                    .clickable(remember { MutableInteractionSource() }, null, onClick = remember(context) { DrawYourDoodleShareAction(context, drawViewRef) }),
                color = Color.Gray,
                style = MaterialTheme.typography.h6.copy(fontSize =  if (screenHeightDp > 600 && screenWidthDp > 600) 32.sp else 16.sp)
            )
        }
        // SideEffect runs after each applied composition. The callback object is remembered per
        // scope and channel, so the start and end holders it captured at creation stay in use.
        SideEffect(
            remember(scope, channel) {
                ConstraintLayoutInlinedSideEffect(
                    scope,
                    start,
                    end,
                    channel
                )
            }
        )
    }
}
