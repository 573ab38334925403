/*
 * Builds the quiz end screen inside a ConstraintLayout scope as a circular image stacked over a
 * results card, with one branch for portrait and one for landscape. Sizes, padding and offsets
 * come from the large-screen flag and, in portrait only, from the foldable state. The content is
 * composed into a single constraint reference, and the constraints for that reference differ by
 * orientation. After the children are emitted, it builds a side effect once per scope and channel
 * and runs it after every successful composition.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

@Composable
fun ConstraintLayoutScope.QuizEndScreenConstraintContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    channel: Channel<Unit>,
    start: MutableState<Boolean>,
    end: MutableState<Boolean>,
    isPortrait: Boolean,
    isLargeScreen: Boolean,
    isFoldableDelegate: State<Boolean>,
    textDisplay: String,
    totalCorrectValue: Int,
    totalQuestionValue: Int,
    smartCoins: Int
) {
    contentTracker.value = Unit
    // Only the first source is kept, so once it is anything other than Unknown, later compositions
    // leave it unchanged.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // This must come before createRefs so that reference numbering restarts on each pass; without
    // it, every recomposition would hand out a new reference.
    reset()
    // Both branches share this one reference, and only one Box is emitted per pass.
    val (card) = createRefs()
    if (isPortrait) {
        Box(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(if (isLargeScreen) 16.dp else 8.dp)
                .constrainAs(card, portraitConstraints),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The foldable state takes priority over the large-screen flag: a foldable gets
                // 150dp even on a large screen, a large screen otherwise gets 190dp, and any other
                // screen gets 110dp.
                CircleImage(if (isLargeScreen) true else false,
                    modifier = Modifier.size(if (readFoldable(isFoldableDelegate)) 150.dp else if (isLargeScreen) 190.dp else 110.dp),
                    imageResId = R.drawable.quiz_girl
                )
                // The negative y offset pulls the card up so it overlaps the image. It follows the
                // same priority as the image size: 44dp on a foldable, 34dp on a large screen,
                // 17dp otherwise.
                Card(
                    Modifier
                        .fillMaxWidth()
                        .offset(
                            y = -(if (readFoldable(isFoldableDelegate)) 44.dp else if (isLargeScreen) 34.dp else 17.dp)
                        )
                        .padding(horizontal = if (isLargeScreen) 20.dp else 10.dp, vertical = 0.dp),
                    backgroundColor = colorResource(R.color.quiz_complete_card_view_background_color),
                    elevation = 2.dp
                ) {
                    // Only the portrait card receives the foldable state.
                    PortraitCompletionCard(if (isLargeScreen) true else false,
                        textDisplay,
                        isFoldableDelegate,
                        totalCorrectValue,
                        totalQuestionValue,
                        smartCoins
                    )
                }
            }
        }
    } else {
        // Unlike portrait, this Box does not fill the width, so its width comes from
        // landscapeConstraints and its content.
        Box(
            Modifier
                .padding(if (isLargeScreen) 12.dp else 6.dp)
                .constrainAs(card, landscapeConstraints),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Landscape ignores the foldable state and uses 200dp on a large screen or 110dp
                // otherwise.
                CircleImage(if (isLargeScreen) true else false,
                    modifier = Modifier.size(if (isLargeScreen) 200.dp else 110.dp),
                    imageResId = R.drawable.quiz_girl
                )
                Card(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = if (isLargeScreen) 20.dp else 10.dp, vertical = 0.dp)
                        .offset(
                            y = -(if (isLargeScreen) 34.dp else 17.dp)
                        ),
                    backgroundColor = colorResource(R.color.quiz_complete_card_view_background_color),
                    elevation = 4.dp
                ) {
                    LandscapeCompletionCard(if (isLargeScreen) true else false,
                        textDisplay,
                        totalCorrectValue,
                        totalQuestionValue,
                        smartCoins
                    )
                }
            }
        }
    }
    // The effect is rebuilt only when the scope or the channel changes; new start or end states
    // alone reuse the earlier one.
    val wrappedElement = remember(this,channel) {
        constraintSideEffect(
            this,
            start,
            end,
            channel
        )
    }
    // This runs after each successful composition, so it sees this pass's layout.
    SideEffect(
        wrappedElement
    )
}
