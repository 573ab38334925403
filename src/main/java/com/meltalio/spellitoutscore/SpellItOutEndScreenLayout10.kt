/*
 * Lays out the end screen keyed on readPos: a submit button sized by isLargeScreen, plus a looping
 * Lottie animation when readPos matches the visible animation index. No constraint sets are sent
 * from here. Instead it records the scope's helper hash before resetting the scope, rebuilds both
 * children, then reads the hash again. Only when the two readings differ does it schedule
 * onHelpersChanged to run after composition.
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult

class SpellItOutEndScreenLayout10(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val onUserSelect: (UserAction, Int?) -> Unit,
    val isLargeScreen: Boolean,
    val readPos: Int?,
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
        val scope = scope
        val onHelpersChanged = onHelpersChanged
        val onUserSelect = onUserSelect
        val isLargeScreen = isLargeScreen
        val readPos = readPos
        val lottieCompositions = lottieCompositions
        val smartCoins = smartCoins
        val currentVisibleLottieIndex = currentVisibleLottieIndex
        // The tracker state is written every time this content composes.
        contentTracker.value = Unit
        // The hash must be read before reset, because reset returns it to its starting value and
        // the previous composition's value would be lost.
        val tmp = scope.helpersHashCode
        // Reset comes before createRefs so the same two references are handed out again on every
        // recomposition.
        scope.reset()
        val tmp_0 = scope.createRefs()
        val `giraffeScreenSubmitBtn$ref` = tmp_0.component1()
        val `giraffeScreenPlayResultLottie$ref` = tmp_0.component2()
        // Keyed on onUserSelect and smartCoins, so a change in either rebuilds the action.
        val tmp_1 = run<com.meltalio.spellitoutscore.SpellItOutEndScreenSubmit2>(
            remember(onUserSelect, smartCoins)
            {
                com.meltalio.spellitoutscore.SpellItOutEndScreenSubmit2(
                    onUserSelect,
                    smartCoins
                )
            }
        )
        // The button is 160 by 70 dp on large screens and 125 by 48 dp otherwise, with 8 dp
        // rounded corners. Its click action is remembered against onUserSelect and smartCoins.
        Button(
            tmp_1,
            with(scope) { Modifier.constrainAs(`giraffeScreenSubmitBtn$ref`, run<com.meltalio.spellitoutscore.SpellItOutEndScreenButtonConstraint2>(
                    remember<com.meltalio.spellitoutscore.SpellItOutEndScreenButtonConstraint2>{
                        com.meltalio.spellitoutscore.SpellItOutEndScreenButtonConstraint2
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
            content = run<com.meltalio.spellitoutscore.SpellItOutEndScreenButtonLabel2>(
                remember(isLargeScreen)
                {
                    com.meltalio.spellitoutscore.SpellItOutEndScreenButtonLabel2(
                        isLargeScreen
                    )
                }
            )
        )
        // The animation appears only when readPos is set and equals the visible index. For readPos
        // 0 and index 0 the first composition loops; for index 3 nothing is drawn. Reading the
        // index state here ties recomposition to changes in it.
        if (readPos != null)
        {
            val tmp0_subject = currentVisibleLottieIndex.value
            val tmp1_p = readPos
            if (tmp1_p != null && tmp0_subject == tmp1_p)
            {
                // readPos must be a valid index into lottieCompositions or get throws. The loaded
                // value may still be null while loading.
                val tmp_3 = lottieCompositions.get(
                    readPos
                ).value
                val tmp_4 = Modifier.size(
                    (if (isLargeScreen) 200.dp else 100.dp)
                )
                val tmp_5 = with(scope) { tmp_4.constrainAs(`giraffeScreenPlayResultLottie$ref`, run<com.meltalio.spellitoutscore.SpellItOutEndScreenLottieConstraint2>(
                        remember(isLargeScreen)
                        {
                            com.meltalio.spellitoutscore.SpellItOutEndScreenLottieConstraint2(
                                isLargeScreen
                            )
                        }
                    )) }
                // An iteration count of Int.MAX_VALUE repeats the animation while it stays
                // composed.
                LottieAnimation(
                    tmp_3,
                    tmp_5,
                    iterations = kotlin.Int.MAX_VALUE
                )
            }
        }
        // Notify only when the set of layout helpers changed during this composition
        val tmp_6 = scope.helpersHashCode
        // Wrapping the callback in SideEffect runs it after the composition is applied, not while
        // this content is still being built.
        if (tmp_6 != tmp)
        {
            SideEffect(onHelpersChanged)
        }
    }
}
