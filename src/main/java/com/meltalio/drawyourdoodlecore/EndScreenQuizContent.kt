/*
 * Composes the quiz button, and a looping Lottie animation when one is due, inside a shared
 * ConstraintLayoutScope, and exposes that composable as a (Composer, Int) function. Like the
 * end-screen content, it writes contentTracker so that measurement follows recomposition. It also
 * marks the composition source as Content the first time it is still Unknown. After every
 * successful composition, a remembered EndScreenConstraintSetUpdate snapshots the scope's
 * constraints. That snapshot either seeds start and end or goes to the channel, so the scope must
 * be populated by this body before the side effect runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.drawyourdoodlecore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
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

import com.meltalio.drawpadscore.R

import kotlinx.coroutines.channels.Channel

class EndScreenQuizContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onUserSelect: (Boolean, String) -> Unit,
    private val isLargeScreen: Boolean,
    private val quizPos: Int?,
    private val lottieCompositions: List<LottieCompositionResult>,
    private val smartCoins: Int,
    private val currentVisibleLottieIndexDelegate: MutableState<Int>
) : (Composer, Int) -> Unit {

    private val content: @Composable () -> Unit = {
        this.contentTracker.value = Unit
        if (compositionSource.value === CompositionSource.Unknown) {
            // Only an Unknown source is switched to Content; any other source already recorded is
            // left unchanged.
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        with(scope) {
            // The scope is reset just above, so these refs are the only ones this composition
            // constrains.
            val (buttonRef, lottieRef) = createRefs()
            // The click handler is remembered with onUserSelect and smartCoins as its keys. The button is 160×70dp
            // on large screens and 125×48dp otherwise.
            Button(
                remember(onUserSelect, smartCoins) { onQuizClick(onUserSelect, smartCoins) },
                modifier = Modifier
                    .constrainAs(buttonRef, remember { getQuizButtonSemantics() })
                    .height(if (isLargeScreen) 70.dp else 48.dp)
                    .width(if (isLargeScreen) 160.dp else 125.dp)
                    .clip(RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = R.color.DrawYourDoodle_button_color
                    )
                ),
                content = onQuizLabel(isLargeScreen)
            )
            // The animation appears only when quizPos is non-null and equals the visible index.
            // For example, quizPos 3 with visible index 3 shows it, and any other index hides it.
            // lottieCompositions must contain index quizPos.
            if (quizPos != null &&
                currentVisibleLottieIndexDelegate.value == quizPos
            ) {
                // The animation loops for Int.MAX_VALUE iterations and is sized 200dp on large
                // screens or 100dp otherwise.
                LottieAnimation(
                    lottieCompositions[quizPos].value,
                    modifier = Modifier
                        .size(if (isLargeScreen) 200.dp else 100.dp)
                        .constrainAs(lottieRef, remember(isLargeScreen) { reportQuizSize(isLargeScreen) }),
                    iterations = Int.MAX_VALUE,
                )
            }
        }
        SideEffect(remember(scope, channel) {
            // The update object is remembered with only scope and channel as keys, so it keeps the
            // start and end states it was first built with. SideEffect runs it after each
            // successful composition, which re-snapshots the constraints every time.
            EndScreenConstraintSetUpdate(
                scope,
                start,
                end,
                channel
            )
        })
    }

    // Runs the composable body with the composer and change flags this lambda is invoked with.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
