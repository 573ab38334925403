/*
 * Composes the quiz screen in a ConstraintLayout scope, a rounded button plus a looping Lottie
 * animation shown only while the visible index matches quizPos, and captures the resulting
 * constraint set after every composition. The first capture writes the same set into start and
 * end; once both are non-null, each later capture is sent on the channel instead. Writing
 * contentTracker and turning an Unknown composition source into Content happen at the start of
 * every pass, before any child is composed. The button's click handler and the constraint objects
 * are remembered so recomposition reuses them.
 */
package com.meltalio.matchthefollowingscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import kotlinx.coroutines.channels.Channel

class QuizConstraintContent(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<RawConstraintSet>, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val onUserSelect: (Int, Boolean?) -> Unit, private val isLargeScreen:Boolean, private val quizPos:Int?, private val lottieCompositions: List<LottieCompositionResult>,private val smartCoins:Int, private val currentVisibleLottieIndex:MutableState<Int>):@Composable () ->Unit{
    @Composable
    override fun invoke() {
        // Writing the tracker invalidates its readers, so measurement runs again after this
        // content recomposes.
        contentTracker.value = Unit
        val compSourceCurrentVal = compositionSource.value
        //an unknown composition source is marked as coming from the content
        if (compSourceCurrentVal == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // reset clears refs and constraints from the previous pass so that createRefs and
            // constrainAs start from an empty scope.
            scope.reset()
            val (quizButton,lottieAnimation) = createRefs()
            // Keyed on onUserSelect and smartCoins, so the handler is rebuilt only when either
            // changes.
            val onClickFunction = remember(onUserSelect, smartCoins) { QuizButtonClick(onUserSelect,smartCoins) }
            // Remembered with no keys, so the same constraint object survives recompositions.
            val constraint1 = remember() { QuizButtonConstrain}
            Button(onClick = onClickFunction,
                modifier = Modifier.constrainAs(quizButton, constraint1).height(if(isLargeScreen)70.dp else 48.dp).width(if(isLargeScreen)160.dp else 125.dp).clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.MatchTheFollowing_button_color)),
                    content=QuizButtonContent(isLargeScreen))

            // A null quizPos never shows the animation; otherwise it appears only while the shared
            // index equals it, e.g. quizPos 0 and index 0.
            if(quizPos!=null && currentVisibleLottieIndex.value==quizPos) {
                val lottieComposition=lottieCompositions[quizPos]
                val lottieAnimationModifier = Modifier.size(if(isLargeScreen)200.dp else 100.dp)

                // Keyed on isLargeScreen, so the constraint is rebuilt only when the screen size
                // class changes.
                val constraint2 = remember(isLargeScreen) { QuizLottieConstrain(isLargeScreen) }
                LottieAnimation(lottieComposition.value?:null, modifier = lottieAnimationModifier.constrainAs(lottieAnimation, constraint2), iterations = Int.MAX_VALUE)

            }

            // after each composition the new constraint set is stored as start/end, or sent on the channel once both exist
            val captureConstraintSet=remember(scope,channel) {
                        {
                            // Cloning the container object snapshots the constraints as set in
                            // this pass, so a later reset does not alter the captured set.
                            val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
                            // trySend does not suspend; its result is ignored, so a set the
                            // channel refuses is not retried.
                            if(start.value!=null && end.value!=null) channel.trySend(newConstraintSet)
                            else {
                                // Both states receive the same object on the first capture, so the
                                // next capture goes to the channel unless something else clears
                                // them.
                                start.value = newConstraintSet
                                end.value = start.value
                            }
                        }
            }
            // SideEffect runs the capture only after this composition is applied, once every
            // constrainAs call of the pass has run.
            SideEffect(captureConstraintSet)

        }

    }
}
