/*
 * Composes a header inside a constraint layout: an icon button that invokes
 * onMatchTheFollowingComplete when tapped, and a centered, bold, white title taken from the HTML
 * text of the quiz's question type. Each call touches contentTracker, marks the composition
 * source, resets the scope and creates two references that IconConstraintBlock and
 * ButtonConstraintBlock position. After the composition is applied, a remembered
 * ConstraintSetCapture records the resulting constraints into start and end, or sends them through
 * the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.matchthefollowingscore

import LorvaLin.MatchTheFollowingsQuizMaster
import android.text.Html
import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onMatchTheFollowingComplete: OnMatchTheFollowingComplete,
    private val isLargeScreen: Boolean,
    private val matchTheFollowing: MatchTheFollowingsQuizMaster
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so each recomposition hands out references from a fresh
        // state instead of adding to the previous pass.
        scope.reset()
        // The first reference goes to the icon button and the second to the title box.
        val (iconRef, titleRef) = scope.createRefs()
        IconButton(
            onClick = {
                onMatchTheFollowingComplete()
            },
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = iconRef, constrainBlock = IconConstraintBlock
                )
            },
            content = {
                IconButtonIcon(isLargeScreen = isLargeScreen)
            }
        )
        // The HTML is parsed in compact mode and turned into a plain string, so markup styling is
        // dropped; the title is 30sp on large screens and 20sp otherwise.
        Box(modifier = with(scope) {
            Modifier.constrainAs(
                ref = titleRef,
                constrainBlock = ButtonConstraintBlock
            )
        }, contentAlignment = Alignment.Center, content = {
            Text(
                text = Html.fromHtml(matchTheFollowing.questions.questionType.text.content, Html.FROM_HTML_MODE_COMPACT).toString(),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = if(isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        })
        // Publishes the constraints of this pass once the composition is applied
        SideEffect(remember(scope, channel) {
            // Keyed on scope and channel, so the same capture object is reused across
            // recompositions until either of them changes.
            ConstraintSetCapture(
                scope = scope,
                start = start,
                end = end,
                channel = channel
            )
        })
    }

}
