/*
 * Builds the title area of a constraint layout: one Box holds the question's book_title, parsed
 * from HTML in compact mode and shown as plain white text of at most three lines, ending in an
 * ellipsis. Each run marks contentTracker, records the scope's helpersHashCode, resets the scope
 * and declares a single reference constrained by TitleConstraints. If helpersHashCode differs once
 * the body has run, onHelpersChanged is scheduled as a SideEffect, so the caller is told only when
 * the helpers changed. isLargeScreen picks the padding and the font size.
 */
package com.meltalio.imagesequencingcore

import ValteTra.Question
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

class ImageSequencingTitleContent(
    private val contentTracker: MutableState<Unit?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: ()->Unit,
    private val currentQuestion: Question,
    private val isLargeScreen: Boolean) : @Composable ()->Unit {
    @Composable
    override fun invoke() {
        with(scope) {
            (@Composable {
                contentTracker.value = Unit
                // Read before reset(), so that the check at the end covers this whole pass,
                // including the reset.
                val oldHelperHash = helpersHashCode
                reset()
                val (text1Ref) = createRefs()
                /* Book title text */
                Box(
                    modifier = Modifier
                        .constrainAs(text1Ref, TitleConstraints)
                        .padding(start = if (isLargeScreen) 16.dp else 8.dp),
                    contentAlignment = Alignment.TopStart,
                    content = {
                        Text(
                            text = HtmlCompat.fromHtml(
                                currentQuestion.book_title,
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            ).toString(),
                            modifier = Modifier.padding(
                                all = if (isLargeScreen) 12.dp else 6.dp
                            ),
                            color = Color.White,
                            fontSize = if (isLargeScreen) 28.sp else 17.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                    }
                )
                // If the hash is the same before and after, nothing fires; a different value
                // schedules onHelpersChanged to run after the commit.
                if (oldHelperHash != helpersHashCode) {
                    SideEffect(onHelpersChanged)
                }
            })()
        }
    }
}
