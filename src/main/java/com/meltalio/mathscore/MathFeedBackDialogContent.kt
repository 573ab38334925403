/*
 * Composes a full-screen white ConstraintLayout holding the dialog's sections, then captures that
 * layout's constraint set after each committed composition. The caller owns the layout state and
 * passes it in; this class writes to it. Each call follows a fixed order: it marks the content as
 * recomposed, records the composition source, resets the scope, and composes the children. A
 * remembered ConstraintSetCapture then runs as a SideEffect. Its first capture fills both start
 * and end with one instance, and later captures go to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.mathscore

import VelleLor.Question
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

 /**
  * The first six parameters are shared layout state held by the caller; the rest are only passed
  * on to child sections.
  */
 class MathFeedBackDialogContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,

    private val isLargeScreen : Boolean,
    private val defaultColor: Long,
    private val navController: NavController,
    private val fontSize: Int,
    private val currentQuestion: Question?,
    private val context: Context,
    private val path: String
) {
    @Composable
    operator fun invoke() {
        // mark the content as recomposed
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already recorded survives every
        // later composition.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before the children below declare their references and constraints
        // again for this pass.
        scope.reset()

        ConstraintLayout(
            Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {

            Title(isLargeScreen,defaultColor)

            DescriptionWithQuestionVisibleAndHints(
                isLargeScreen = isLargeScreen,
                defaultColor = defaultColor,
                navController = navController,
                fontSize = fontSize,
                currentQuestion = currentQuestion,
                context = context,
                path = path
            )



            ImageContent()

            Row1()

            // Among the later sections, only Row2 and Buttons receive isLargeScreen; ImageContent
            // and Row1 take no arguments.
            Row2(isLargeScreen = isLargeScreen)

            Buttons(isLargeScreen = isLargeScreen)

        }

        // grab the latest constraint-set after each composition
        SideEffect(remember(scope, channel) { ConstraintSetCapture(scope,start,end,channel) })
    }
}
