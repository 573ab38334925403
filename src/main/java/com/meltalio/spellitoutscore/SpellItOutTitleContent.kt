/*
 * Composes the question title inside a ConstraintLayout scope. The HTML title is reduced to plain
 * text and shown in white on up to three lines with an ellipsis, with larger padding and font on
 * large screens. The scope's helper hash is read before reset and compared after composing.
 * onHelpersChanged is scheduled as a side effect only when that hash differs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.spellitoutscore

import ZenvoVia.SpellItOutQuestion

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.text.HtmlCompat

private class SpellItOutTitleContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val currentQuestion: SpellItOutQuestion

    ) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Read before reset so the comparison below reflects helpers added during this
        // composition.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (title) = scope.createRefs()
        Box(
            modifier =
                with(scope) {
                    // Constraints come from the shared SpellItOutTitleConstraints object; the
                    // start padding of 16 or 8 dp is applied after them.
                    Modifier.constrainAs(
                        title,
                        SpellItOutTitleConstraints
                    )
                }.padding(start = if (isLargeScreen) 16.dp else 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // FROM_HTML_MODE_COMPACT parses the markup and toString drops the styling, so tags
            // never show up as text.
            Text(
                text = HtmlCompat.fromHtml(currentQuestion.question_title, HtmlCompat.FROM_HTML_MODE_COMPACT).toString(),
                modifier = Modifier.padding(if (isLargeScreen) 12.dp else 6.dp),
                color = Color.White,
                fontSize = if (isLargeScreen) 28.sp else 16.sp,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
                maxLines = 3
            )
        }
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
