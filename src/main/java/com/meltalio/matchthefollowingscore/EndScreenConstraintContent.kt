/*
 * Composable content for the end screen's constraint layout. Each composition marks the outer
 * tracker, records the composition source and clears the outer scope. It then builds an inner
 * MultiMeasureLayout from a remembered measurer, inline constraint set, measure policy and
 * semantics, and renders EndScreenLayoutContent inside it. After composition, a SideEffect
 * snapshots the outer scope's constraints: the first snapshot seeds start and end, and later ones
 * go to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.matchthefollowingscore

import Screen.MatchTheFollowingsScreenClassifier
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.airbnb.lottie.LottieComposition
import kotlinx.coroutines.channels.Channel

/**
 * The MutableState and Ref arguments belong to the caller, so writes made here to contentTracker,
 * compositionSource, start and end are visible to it.
 */
internal class EndScreenConstraintContent(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<RawConstraintSet>, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val isLargeScreen : Boolean, private val isPortrait : Boolean, private val playActivitys: String, private val mHasQuiz: Boolean, private val mReadAgain : Boolean, private val isSmallDevice : Boolean, private val readAgains: String, private val allDones: String, private val quizAgains: String, private val visibleButtons: MutableList<EndScreenButtons>, private val isFoldable: State<Boolean>, private val onUserSelect: (String, Int) -> Unit, private val lottieCompositions: MutableList<MutableState<LottieComposition?>>, private val smartCoins: Int, private val currentVisibleLottieIndex: MutableState<Int>, private val showDialog: State<Boolean>, private val navController: NavController, private val mDefaultColor: Color, private val screenClassifier : MatchTheFollowingsScreenClassifier) {

    // Content of the constraint layout; compiles to invoke(Composer, Int)
    @Composable
    operator fun invoke() {

                // Runs on every composition; whether observers are invalidated by this repeated
                // Unit write depends on the policy of the caller's state.
                contentTracker.value = Unit
                // Only the first source is recorded; once it is no longer Unknown it is left
                // alone.
                if (compositionSource.value === CompositionSource.Unknown) {
                    compositionSource.value = CompositionSource.Content
                }
                // Clears constraints from the previous pass so the snapshot taken in the
                // SideEffect reflects only this composition.
                scope.reset()

            val layoutModifier=Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))

                val density = LocalDensity.current
                // Remembered without a key, so a later density change does not create a new
                // measurer.
                val measurer = remember {
                    Measurer(density)
                }
                val layoutScope = remember { ConstraintLayoutScope() }
                val remeasureRequesterState = remember { mutableStateOf(false) }
                val dslConstraintSet = remember { ConstraintSetForInlineDsl(layoutScope) }
                // neverEqualPolicy makes every write of Unit count as a change, so the measure
                // policy reading it is invalidated each time content recomposes.
                val layoutContentTracker = remember { mutableStateOf(Unit, neverEqualPolicy()) }
                // The constant key never changes, so the policy is rebuilt only when the measurer
                // instance changes.
                val measurePolicy: MeasurePolicy =
                    remember(measurer, 257) {
                        EndScreenMeasurePolicy(
                            layoutContentTracker, measurer, dslConstraintSet, 257, remeasureRequesterState
                        )
                    }

                val measureFunction =
                    remember {
                        EndScreenMeasureFunction(
                            remeasureRequesterState, dslConstraintSet
                        )
                    }
                val semantics = remember(measurer) {
                    EndScreenSemanticsFunction(measurer)
                }
                val layoutContent = EndScreenLayoutContent(
                    layoutContentTracker, layoutScope, measureFunction,
                    isLargeScreen,isPortrait, playActivitys,mHasQuiz, mReadAgain, isSmallDevice,
                    readAgains,allDones,quizAgains,
                    visibleButtons, isFoldable, onUserSelect, lottieCompositions, smartCoins,currentVisibleLottieIndex,showDialog, navController, mDefaultColor, screenClassifier
                )
                // MultiMeasureLayout lets the policy measure children more than once in a single
                // pass.
                MultiMeasureLayout(
                    modifier = layoutModifier.semantics(false, semantics),
                    measurePolicy = measurePolicy,
                    content = { layoutContent() }
                )

                // Seed start/end on first pass, afterwards hand new constraint sets to the channel
                SideEffect(
                    {
                        // Cloned so the next scope.reset() cannot alter a snapshot already handed
                        // out.
                        val constraintSet = RawConstraintSet(scope.containerObject.clone())
                        // On the first pass, start and end receive the same instance. trySend does
                        // not suspend; if the channel cannot accept the set, it is silently
                        // dropped.
                        if (start.value == null || end.value == null) {
                            start.value = constraintSet
                            end.value = start.value
                        } else {
                            channel.trySend(constraintSet)
                        }
                    }
                )

    }

}
