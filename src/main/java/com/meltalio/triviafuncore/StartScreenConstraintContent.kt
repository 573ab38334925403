/*
 * Start-screen content drawn inside a full-size ConstraintLayout with a resource background
 * colour. Each invocation writes the content tracker, settles the composition source and resets
 * the layout scope before the layout runs. The layout's only child is ScreenCanvas, which gets the
 * screen flags, bitmap, quiz master, navigation controller and callbacks. After composition, a
 * remembered StartScreenSideEffect takes a snapshot of the constraints declared in the scope. It
 * fills the start and end states on the first pass and sends later snapshots to the channel.
 */
package com.meltalio.triviafuncore

import CyveRo.TriviaFunQuizMaster
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

internal class StartScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onQuizStartBack: OnTriviaFunStartBack,
    private val isPortrait: Boolean,
    private val mSize: Boolean,
    private val layoutWidth: MutableState<Int>,
    private val layoutHeight: MutableState<Int>,
    private val imageBitmap: Bitmap,
    private val quizMaster: TriviaFunQuizMaster,
    private val isLandscape: Boolean,
    private val isFoldable: State<Boolean>,
    private val selectedCard: MutableState<String>,
    private val screenWidthDp: Int,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke() {
        // Written on every invocation so that whatever reads this state can see the content was
        // composed again, subject to the state's equality policy.
        contentTracker.value = Unit
        // Only an Unknown source becomes Content; a source already set to anything else is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before the layout declares its children, so references and constraints
        // from the previous pass don't mix into this one.
        scope.reset()
        ConstraintLayout(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(
                        color = colorResource(id = R.color.start_And_End_Background),
                    ),
            optimizationLevel = 257,
            content = {
                val k1 =
                    remember(scope) {
                        // Remembered with the scope as key, so the padding from topStartBorder is
                        // rebuilt only when a different scope arrives.
                        topStartBorder(scope)
                    }
                ScreenCanvas(
                    paddingValues = k1,
                    isPortrait = isPortrait,
                    mSize = mSize,
                    onLayout = { layoutWidth, layoutHeight ->
                    },
                    modifier = Modifier.fillMaxSize(),
                    imageBitmap = imageBitmap,
                    quizMaster = quizMaster,
                    onQuizStartBack = onQuizStartBack,
                    isLargeScreen = isLargeScreen,
                    isLandscape = isLandscape,
                    isFoldable = isFoldable,
                    selectedCard = selectedCard,
                    screenWidthDp = screenWidthDp,
                    onStartTap = onStartTap,
                    navController = navController,
                )
            },
        )
        // Keyed on scope and channel only, so start and end are captured from the first creation
        // and not refreshed while those keys stay the same.
        val sideEffect =
            remember(scope, channel) {
                StartScreenSideEffect(scope, start, end, channel)
            }
        // SideEffect runs after each successful composition, when this content's constraints have
        // already been declared in the scope.
        SideEffect(sideEffect)
    }
}
