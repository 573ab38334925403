/*
 * Builds the content of a constraint layout for a math end screen: one box holding a circular
 * image above a result card, laid out differently for portrait and landscape and sized for large
 * or small screens. Each invocation resets the shared scope and recreates its single reference.
 * After composition, a side effect clones the scope's container into a constraint set. The first
 * set fills both the start and end states, and later ones go to the channel.
 */
package com.meltalio.mathscore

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Implements the composable function type, so an instance can be passed where composable content
 * is expected; the tracker, composition source, start and end states are shared with whoever
 * created it.
 */
class MathEndConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isPortrait: Boolean,
    private val isLargeScreen: Boolean,
    private val textDisplay: String,
    private val totalCorrect: Int,
    private val totalQuestion: Int,
    private val smartCoins: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Writes the tracker on every invocation of this content.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; any other value already set is left as it
        // is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before refs are created, so each pass builds its constraints from
        // scratch rather than adding to the previous pass.
        scope.reset()
        // Only the first created reference is used, for the single outer box.
        val (reference) = scope.createRefs()
        // Portrait fills the width and centers the box in the parent; landscape gives the box no
        // constraints and uses the landscape card content with a higher elevation.
        if (isPortrait) {
            Box(
                modifier = with(scope) {
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(if (isLargeScreen) 16.dp else 8.dp)
                        .constrainAs(reference) {
                            centerTo(parent)
                        }
                },
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                    mathEndScreenCircleImage(
                        isLargeScreen = isLargeScreen,
                        modifier = Modifier.size(if (isLargeScreen) 190.dp else 110.dp),
                        drawable = R.drawable.quiz_girl
                    )

                    // The negative y offset (34dp large, 17dp otherwise) pulls the card up over
                    // the lower edge of the image; offset does not change the measured size, so
                    // the Column still reserves that space.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .offset(x = 0.dp, y = if (isLargeScreen) -(34).dp else -(17).dp)
                            .padding(horizontal = if (isLargeScreen) 20.dp else 10.dp, vertical = 0.dp),
                        backgroundColor = colorResource(id = R.color.Math_complete_card_view_background_color),
                        elevation = 2.dp
                    ) {
                        mathEndCardContent(isLargeScreen, textDisplay, totalCorrect, totalQuestion, smartCoins)
                    }
                }
            }

        } else {
            Box(
                modifier = with(scope) {
                    // The constrainAs block is empty, so the reference is registered with no
                    // constraints.
                    Modifier
                        .padding(if (isLargeScreen) 12.dp else 6.dp)
                        .constrainAs(reference) {
                        }
                },
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                    mathEndScreenCircleImage(
                        isLargeScreen = isLargeScreen,
                        modifier = Modifier.size(if (isLargeScreen) 200.dp else 110.dp),
                        drawable = R.drawable.quiz_girl
                    )
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = if (isLargeScreen) 20.dp else 10.dp,
                                vertical = 0.dp
                            ).offset(x = 0.dp, y = if (isLargeScreen) -(34).dp else -(17).dp),
                        backgroundColor = colorResource(id = R.color.Math_complete_card_view_background_color),
                        elevation = 4.dp
                    ) {
                        mathEndCardContentLandscape(isLargeScreen, textDisplay, totalCorrect, totalQuestion, smartCoins)
                    }
                }
            }
        }
        // The first constraint set fills both start and end; later ones are sent through the channel.
        val raw = remember(scope, channel) {
            {
                // Built from a clone of the scope's container object, rather than the object
                // itself, since the next pass resets the scope.
                val data = RawConstraintSet(scope.containerObject.clone())
                // Both states must be non-null to use the channel; if either is null, the new set
                // replaces both.
                if (start.value != null && end.value != null) {
                    // trySend does not suspend, which the plain lambda run by SideEffect requires.
                    channel.trySend(data)
                } else {
                    start.value = data
                    // end refers to the same constraint set as start, so the first pass has no
                    // difference between them.
                    end.value = start.value
                }
            }
        }
        // SideEffect runs after a successful composition, so the clone holds the constraints
        // declared in this pass.
        SideEffect(raw)
    }
}
