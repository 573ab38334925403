/*
 * Draws the trivia end screen inside a ConstraintLayout scope as an invokable composable. Each
 * invocation marks that content ran, resets the scope's references and lays out one centred box: a
 * circular image above a result card that is shifted up to overlap it. The box uses the portrait
 * or the landscape constraints depending on orientation. A remembered effect built from the scope,
 * the start and end constraint sets and the channel is then registered to run after composition.
 */
package com.meltalio.triviafuncore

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
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class TriviaFunEndScreenConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isPortrait: Boolean,
    private val isLargeScreen : Boolean,
    private val textDisplay: String,
    private val totalCorrect : Int,
    private val totalQuestion : Int,
    private val smartCoins : Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the state on every invocation means each recomposition of this content shows up
        // as a change to anything observing it.
        contentTracker.value = Unit // tracking changes in Content recomposition
        // Only an Unknown source is replaced; a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first means createRefs starts from a clean set on each recomposition
        // instead of adding to the previous pass's references.
        scope.reset()
        // A single reference is enough because the whole screen is one constrained box.
        val (partsRef) = scope.createRefs()

        if (isPortrait) {
            // The with block is needed because constrainAs is only available as a member extension
            // inside ConstraintLayoutScope.
            Box(modifier = with(scope) {
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(if (isLargeScreen) 16.dp else 8.dp)
                    .constrainAs(partsRef, TriviaFunEndScreenPortraitConstraints)
                },
                contentAlignment = Alignment.Center){
                 Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The image is 190 dp on large screens and 110 dp otherwise.
                    TriviaFunEndScreenCircleImage(isLargeScreen,Modifier.size(if (isLargeScreen) 190.dp else 110.dp),R.drawable.quiz_girl)

                    Card(backgroundColor = colorResource(id = R.color.TriviaFun_complete_card_view_background_color),
                        elevation = 2.dp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .offset(y = if (isLargeScreen) -34.dp else -17.dp)
                            .padding(horizontal = if (isLargeScreen) 20.dp else 10.dp)) {
                        TriviaFunEndScreenPortraitCardContent(isLargeScreen,textDisplay,totalCorrect,totalQuestion,smartCoins)
                    }
                }
            }
        } else {
            // Unlike portrait, there is no fillMaxWidth or wrapContentHeight here, so the
            // landscape constraints alone decide the box's size.
            Box(modifier = with(scope) {
                Modifier
                .padding(if (isLargeScreen) 12.dp else 6.dp)
                .constrainAs(partsRef, TriviaFunEndScreenLandscapeConstraints)
            },
            contentAlignment = Alignment.Center){
                Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    TriviaFunEndScreenCircleImage(isLargeScreen,Modifier.size(if (isLargeScreen) 200.dp else 110.dp),R.drawable.quiz_girl)

                    Card(backgroundColor = colorResource(id = R.color.TriviaFun_complete_card_view_background_color),
                        elevation = 4.dp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = if (isLargeScreen) 20.dp else 10.dp)
                            .offset(y = if (isLargeScreen) -34.dp else -17.dp)) {
                        TriviaFunEndScreenLandscapeCardContent(isLargeScreen,textDisplay,totalCorrect,totalQuestion,smartCoins)
                    }
                }
            }
        }

        // Keyed only on scope and channel: start and end are state holders, so the same effect
        // object sees their latest values without being rebuilt.
        val constraintLayoutContentEffect = remember(scope, channel) {
            TriviaFunEndScreenConstraintLayoutEffect(scope, start, end, channel)
        }

        // SideEffect runs the effect after each successful composition, once the box above has
        // been registered with the scope.
        SideEffect(constraintLayoutContentEffect)
    }
}
