/*
 * Lays out the end screen inside a constraint layout scope: a submit button, plus a looping Lottie
 * animation when the play position matches the visible animation index. Each run writes the
 * content tracker, changes an unknown composition source to content, resets the scope and creates
 * two references, one for each child. The button's size and label and the animation's size all
 * follow isLargeScreen. After composition, a remembered effect built from the scope, the start and
 * end states and the constraint-set channel runs as a side effect.
 */
package com.meltalio.spellitoutscore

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

class SpellItOutEndScreenLayout1(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<RawConstraintSet>,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val onUserSelect: (UserAction, Int?) -> Unit,
    val isLargeScreen: Boolean,
    val playPos: Int?,
    val lottieCompositions: List<LottieCompositionResult>,
    val smartCoins: Int,
    val currentVisibleLottieIndex: MutableState<Int>
) : @Composable() (
    () -> Unit
)
{
    @Composable()
    override fun invoke()
    {
        val contentTracker = contentTracker
        val compositionSource = compositionSource
        val scope = scope
        val channel = channel
        val start = start
        val end = end
        val onUserSelect = onUserSelect
        val isLargeScreen = isLargeScreen
        val playPos = playPos
        val lottieCompositions = lottieCompositions
        val smartCoins = smartCoins
        val currentVisibleLottieIndex = currentVisibleLottieIndex
        // The tracker state is written every time this content composes.
        contentTracker.value = Unit
        // Only an unknown source is replaced; a source that is already set stays as it is.
        if (compositionSource.value == (CompositionSource.Unknown))
        {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so the scope hands out its references from the start
        // again, and the same two references are reused on each recomposition.
        scope.reset()
        val tmp = scope.createRefs()
        val `giraffeScreenSubmitBtn$ref` = tmp.component1()
        val `giraffeScreenPlayResultLottie$ref` = tmp.component2()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val tmp_0 = run<com.meltalio.spellitoutscore.SpellItOutEndScreenSubmit1>(
            remember(onUserSelect, smartCoins)
            {
                com.meltalio.spellitoutscore.SpellItOutEndScreenSubmit1(
                    onUserSelect,
                    smartCoins
                )
            }
        )
        // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, with corners
        // clipped to an 8 dp radius.
        Button(
            tmp_0,
            with(scope) { Modifier.constrainAs(`giraffeScreenSubmitBtn$ref`, run<com.meltalio.spellitoutscore.SpellItOutEndScreenButtonConstraint1>(
                    remember<com.meltalio.spellitoutscore.SpellItOutEndScreenButtonConstraint1>{
                        com.meltalio.spellitoutscore.SpellItOutEndScreenButtonConstraint1
                    }
                )) }.height(
                (if (isLargeScreen) 70.dp else 48.dp)
            ).width(
                (if (isLargeScreen) 160.dp else 125.dp)
            ).clip(
                RoundedCornerShape(8.dp)
            ),
            colors = ButtonDefaults.buttonColors(
                colorResource(
                    R.color.SpellItOut_button_color
                )
            ),
            content = run<com.meltalio.spellitoutscore.SpellItOutEndScreenButtonLabel1>(
                remember(isLargeScreen)
                {
                    com.meltalio.spellitoutscore.SpellItOutEndScreenButtonLabel1(
                        isLargeScreen
                    )
                }
            )
        )
        // The animation is composed only when playPos is set and equals the visible index. With
        // playPos 2 and index 2 the third composition is shown; with index 1 nothing is drawn.
        // Reading the index state here means a change to it recomposes this content.
        if (playPos != null)
        {
            val tmp0_subject = currentVisibleLottieIndex.value
            val tmp1_p = playPos
            if (tmp1_p != null && tmp0_subject == tmp1_p)
            {
                // playPos must lie within lottieCompositions or get throws. The result's value may
                // be null until the composition has loaded.
                val tmp_2 = lottieCompositions.get(
                    playPos
                ).value
                val tmp_3 = Modifier.size(
                    (if (isLargeScreen) 200.dp else 100.dp)
                )
                val tmp_4 = with(scope) { tmp_3.constrainAs(`giraffeScreenPlayResultLottie$ref`, run<com.meltalio.spellitoutscore.SpellItOutEndScreenLottieConstraint1>(
                        remember(isLargeScreen)
                        {
                            com.meltalio.spellitoutscore.SpellItOutEndScreenLottieConstraint1(
                                isLargeScreen
                            )
                        }
                    )) }
                // An iteration count of Int.MAX_VALUE keeps the animation repeating for as long as
                // it stays composed.
                LottieAnimation(
                    tmp_2,
                    tmp_4,
                    iterations = kotlin.Int.MAX_VALUE
                )
            }
        }
        // The effect is keyed only on scope and channel. Start and end are captured when it is
        // first built, so a new start or end state object on its own does not rebuild it.
        // SideEffect runs the effect after each successful composition.
        val tmp_5 = run<com.meltalio.spellitoutscore.SpellItOutEndScreenLayout1Effect>(
            remember(
                scope,
                channel
            )
            {
                com.meltalio.spellitoutscore.SpellItOutEndScreenLayout1Effect(
                    scope,
                    start,
                    end,
                    channel
                )
            }
        )
        SideEffect(tmp_5)
    }
}
