/*
 * Composes the question title inside a ConstraintLayout and captures the resulting constraints
 * after each composition. Each run marks contentTracker, switches compositionSource from Unknown
 * to Content, resets the scope, pins a single title reference to the top with side margins, and
 * draws the question's HTML title as plain text. A SideEffect then hands the scope to
 * SpellItOutQuestionTitleConstraintSetCapture, which seeds start and end on the first pass and
 * feeds later sets into channel. isLargeScreen scales the paddings and the font size.
 */
package com.meltalio.spellitoutscore

import ZenvoVia.SpellItOutQuestion
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.channels.Channel

internal class SpellItOutQuestionTitleContent (
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val currentQuestion: SpellItOutQuestion
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit

        // Only an Unknown source is replaced; any other value is kept as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset comes before createRefs so the one reference is recreated from a cleared scope
        // on each pass.
        scope.reset()
        val (title) = scope.createRefs()
        val modifier = with(scope) {
            Modifier.constrainAs(title) {
                top.linkTo(anchor = parent.top, margin = 16.dp)
                start.linkTo(
                    anchor = parent.absoluteLeft,
                    margin = 8.dp
                )
                end.linkTo(anchor = parent.absoluteRight, margin = 8.dp)
                // Start and end are both linked, so the box fills the width between the margins
                // and its height follows the text.
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
        }
        // The start padding adds to the 8 dp constraint margin and to the text's own padding. In
        // left-to-right layout on a small screen the text begins 8 + 8 + 6 = 22 dp from the left
        // edge, and on a large screen 8 + 16 + 12 = 36 dp.
        Box(
            modifier = modifier.padding(start = if (isLargeScreen) 16.dp else 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // fromHtml parses the markup and toString drops its styling spans, leaving plain text,
            // while compact mode separates block elements with single line breaks. Anything past
            // three lines is cut off with an ellipsis.
            Text(
                text = HtmlCompat.fromHtml(
                    currentQuestion.question_title,
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toString(),
                modifier = Modifier.padding(all = if (isLargeScreen) 12.dp else 6.dp),
                color = Color.White,
                fontSize = if (isLargeScreen) 28.sp else 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
        // SideEffect runs only after this composition is applied, so the capture sees the
        // constraints registered just above. remember keeps one capture object per scope and
        // channel pair, so the start and end states it holds are the ones passed when that pair
        // was first seen.
        SideEffect(
            effect = remember(scope, channel) {
                SpellItOutQuestionTitleConstraintSetCapture(
                    scope,
                    start,
                    end,
                    channel
                )
            }
        )
    }
}
