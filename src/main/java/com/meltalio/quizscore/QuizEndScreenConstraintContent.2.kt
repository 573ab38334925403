/*
 * Builds the content of a ConstraintLayout for the quiz end screen: a circular image with a card
 * pulled up to overlap it, arranged for portrait or landscape. Each call marks the tracker,
 * records the scope's helper hash, resets the scope, creates one reference and constrains a single
 * Box to it. After the body runs, the hash is compared again and a change schedules
 * onHelpersChanged. Sizes, paddings and offsets depend on isLargeScreen and, in portrait only, on
 * isFoldableState.
 */
package com.meltalio.quizscore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Implementing a composable function type lets an instance be passed wherever a content lambda is
 * expected. Every value is fixed at construction except isFoldableState, whose value is read
 * during composition, so a change to it recomposes this content.
 */
private class QuizEndScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isPortrait: Boolean,
    private val isLargeScreen: Boolean,
    private val isFoldableState: State<Boolean>,
    private val textDisplay: String,
    private val totalCorrect: Int,
    private val totalQuestion: Int,
    private val smartCoins: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Signals the layout that content was recomposed, then rebuilds the references
        contentTracker.value = Unit
        // Captured before reset so the comparison at the end shows whether building this pass
        // changed the helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears the previous pass's references so the destructured reference below is created
        // fresh each time.
        scope.reset()
        // Only one reference is needed; whichever branch runs constrains its Box to it.
        val (contentBox) = scope.createRefs()
        if (isPortrait) {
            Box(
                modifier = with(scope) {
                    // constrainAs is only available inside ConstraintLayoutScope, which is why the
                    // modifier is built inside with(scope).
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(if (isLargeScreen) 16.dp else 8.dp)
                        .constrainAs(contentBox, QuizEndScreenPortraitConstrain)
                },
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The foldable check comes first, so a foldable large screen gets 150dp rather
                    // than 190dp; otherwise large is 190dp and small is 110dp.
                    CircleImage(
                        imageId = R.drawable.quiz_girl,
                        modifier = Modifier.size(
                            if (isFoldableState.value) 150.dp else if (isLargeScreen) 190.dp else 110.dp
                        ),
                        isLargeDevice = isLargeScreen
                    )
                    // The negative y offset pulls the card up over the bottom of the image without
                    // changing its measured size. For example, a large non-foldable screen shifts
                    // it by -34dp, and a foldable shifts it by -44dp.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .offset(
                                x = 0.dp,
                                y = -(if (isFoldableState.value) 44 else if (isLargeScreen) 34 else 17).dp
                            )
                            .padding(
                                horizontal = if (isLargeScreen) 20.dp else 10.dp,
                                vertical = 0.dp
                            ),
                        backgroundColor = colorResource(id = R.color.quiz_complete_card_view_background_color),
                        elevation = 2.dp
                    ) {
                        // Only the portrait card content receives isFoldableState. The landscape
                        // content gets the remaining values.
                        QuizEndScreenPortraitCardContent(
                            isLargeScreen = isLargeScreen,
                            textDisplay = textDisplay,
                            isFoldableState = isFoldableState,
                            totalCorrect = totalCorrect,
                            totalQuestion = totalQuestion,
                            smartCoins = smartCoins
                        )
                    }
                }
            }
        } else {
            // Landscape omits fillMaxWidth and wrapContentHeight, so the Box is sized by its
            // content and by QuizEndScreenLandscapeConstrain.
            Box(
                modifier = with(scope) {
                    Modifier
                        .padding(if (isLargeScreen) 12.dp else 6.dp)
                        .constrainAs(contentBox, QuizEndScreenLandscapeConstrain)
                },
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Landscape ignores the foldable state: 200dp on large screens and 110dp
                    // otherwise.
                    CircleImage(
                        imageId = R.drawable.quiz_girl,
                        modifier = Modifier.size(if (isLargeScreen) 200.dp else 110.dp),
                        isLargeDevice = isLargeScreen
                    )
                    // Same overlap as portrait, but without the foldable case and with a higher
                    // elevation of 4dp.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = if (isLargeScreen) 20.dp else 10.dp,
                                vertical = 0.dp
                            )
                            .offset(x = 0.dp, y = -(if (isLargeScreen) 34 else 17).dp),
                        backgroundColor = colorResource(id = R.color.quiz_complete_card_view_background_color),
                        elevation = 4.dp
                    ) {
                        QuizEndScreenLandscapeCardContent(
                            isLargeScreen = isLargeScreen,
                            textDisplay = textDisplay,
                            totalCorrect = totalCorrect,
                            totalQuestion = totalQuestion,
                            smartCoins = smartCoins
                        )
                    }
                }
            }
        }
        // Helpers changed during composition: let the layout know after it is applied
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs only after this composition is applied, so the callback never fires
            // in the middle of composing.
            SideEffect(onHelpersChanged)
        }
    }
}
