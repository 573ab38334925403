/*
 * Builds the header of a constraint layout as a composable object: each pass resets the shared
 * scope and places a finish icon button and a centred bold title. After composition,
 * ConstraintLayoutSideEffect snapshots the constraints, using the start, end and channel passed in
 * here.
 */
package com.example.whatisthiscore

import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.meltalio.whatisthisscore.R
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutBody(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onWhatIsThisComplete: OnWhatIsThisComplete,
    private val mediaPlayerDelegate: MutableState<OnVideoCompleteCallback?>,
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written on every pass so that readers of contentTracker can see the content ran; whether
        // readers are invalidated depends on how that state was created.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source recorded earlier is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the previous pass's constraints so that createRefs and constrainAs build this
        // pass's set from scratch.
        scope.reset()
        val (finish, title) = scope.createRefs()
        
        // Rebuilt only when onWhatIsThisComplete changes; mediaPlayerDelegate is handed over as
        // the state object, not its current value.
        val onCompleteAction = remember(onWhatIsThisComplete) {
            WhatIsThisCompleteAction(onWhatIsThisComplete, mediaPlayerDelegate)
        }
        
        IconButton(
            onClick = onCompleteAction,
            modifier = with(scope) { Modifier.constrainAs(finish, IconButtonConstrainBlock) },
            content = WhatIsThisIconContent(isLargeScreen)
        )
        Box(modifier = with(scope) { Modifier.constrainAs(title, TitleConstrainBlock) }, contentAlignment = Alignment.Center) {
            // The title is 30sp on large screens and 20sp otherwise.
            Text(
                text = stringResource(R.string.Tittle),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }

        // Runs after each successful composition; the snapshot object is rebuilt only when scope
        // or channel changes.
        SideEffect(
            remember(scope, channel) {
                ConstraintLayoutSideEffect(scope, start, end, channel)
            }
        )
    }
}
