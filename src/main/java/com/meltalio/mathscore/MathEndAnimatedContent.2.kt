/*
 * Composable for a full-width row whose height is 120dp on large screens and 80dp otherwise. It
 * sets up constraint-layout machinery by hand: measurer, scope, inline constraint set, content
 * tracker and remeasure flag, each remembered across recompositions. These are shared between two
 * places. ConstraintContent writes and uses them during composition, and ConstraintMeasurePolicy
 * reads them during measure, so both sides see the same solver state. Design info from the
 * measurer is exposed through semantics.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION")

package com.meltalio.mathscore

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

import com.airbnb.lottie.compose.LottieCompositionResult

/**
 * Internal Adapted from [ConstraintLayout.kt]
 * Constraint layout adapted to run for multi measurable.
 */
internal class MathEndAnimatedContent(
    private val isLargeScreen: Boolean,
    private val onUserSelect: (selection:String,coin:Int)->Unit,
    private val smartCoins: Int,
    private val playPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        val modifier = Modifier
            .fillMaxWidth()
            .height(if(isLargeScreen) 120.dp else 80.dp)
        val density = LocalDensity.current
        // Created once per call site from the density current at first composition.
        val measurer = remember { Measurer(density) }
        val scope = remember { ConstraintLayoutScope() }
        val remeasureRequesterState = remember { mutableStateOf(false) }
        val constraintSet = remember { ConstraintSetForInlineDsl(scope) }
        // neverEqualPolicy makes each write of Unit a change, which is what lets the tracker
        // signal fresh content.
        val contentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
        // Rebuilt only if the measurer changes; 257 is passed unchanged as the optimization level.
        val measurePolicy: MeasurePolicy = remember(measurer, 257) {
            ConstraintMeasurePolicy(contentTracker, measurer, constraintSet, 257, remeasureRequesterState)
        }
        // Flips the remeasure flag and marks the constraint set dirty when the content reports
        // changed helpers.
        val onHelpersChanged = remember { RemeasureRequester(remeasureRequesterState, constraintSet) }
        val designInfoSemantics = remember(measurer) { DesignInfoSemantics(measurer) }
        // The content builds a new ConstraintContent on every composition of this lambda, wired to
        // the same remembered state.
        MultiMeasureLayout(
            modifier = modifier.semantics(properties = designInfoSemantics),
            content = {
                ConstraintContent(
                    contentTracker,
                    scope,
                    onHelpersChanged,
                    onUserSelect,
                    smartCoins,
                    isLargeScreen,
                    playPos,
                    lottieCompositions,
                    currentVisibleLottieIndexDelegate
                ).invoke()
            },
            measurePolicy = measurePolicy
        )
    }
}
