/*
 * Builds the content of a constraint layout for a fill-in-the-blanks screen: a sentence text on
 * top and, constrained below it, a height-capped grid of answer choices. Each composition writes
 * contentTracker, resets the scope and creates two fresh references, which ReferenceConstraints
 * and ConstraintLayoutConstraintHeightBlock tie together. After composition, a side effect
 * snapshots the scope into a RawConstraintSet, which either seeds start and end or is sent through
 * the channel. The selection, audio, selected-card and media player state is only passed through
 * to ConstraintLayoutGridItemContent.
 */
package com.meltalio.fillintheblankscore

import MivaVan.Question
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.channels.Channel
import util.FillInTheBlanksViewModel

@Composable
fun ConstraintLayoutContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    isLargeScreen: Boolean,
    screenHeight: Float,
    modifiedTextParts: MutableState<List<String>>,
    shuffledChoices: List<String>,
    currentQuestion: Question,
    isSelectionLocked: MutableState<Boolean>,
    questionViewModel: FillInTheBlanksViewModel,
    isAudioPlaying: MutableState<Boolean>,
    soundResources: List<Int>,
    context: Context,
    isCorrectCardSelected: MutableState<Int?>,
    wrongResources: List<Int>,
    mDefaultColor: Long,
    mediaPlayer: MutableState<Any?>
) {
    // Writing the tracker notifies any reader of it, such as ConstraintLayoutMeasurePolicy, so
    // every recomposition of this content also triggers a new measure pass.
    contentTracker.value = Unit
    // Only an Unknown source is switched to Content, so a value that is already set is never
    // overwritten here.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clearing the scope before createRefs stops references from piling up across recompositions.
    scope.reset()
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val (topText, gridBox) = scope.createRefs()
    Text(
        modifier = with(scope) {
            Modifier
                .padding(horizontal = 10.dp, vertical = 10.dp)
                .constrainAs(topText, ReferenceConstraints)
        },
        text = buildAnnotatedString {
            // Each part is HTML-decoded to plain text and followed by one space, so the last part
            // also gets a trailing space.
            for (text in modifiedTextParts.value) {
                val htmlString = HtmlCompat.fromHtml(text, 0).toString()
                // toString drops any styling that fromHtml produced, so bold is reapplied to the
                // whole part when its raw text holds both tags. For example, "<b>cat</b>" is
                // appended as a bold "cat", while "a <b>b" stays plain.
                if (text.contains("<b>") && text.contains("</b>")) {
                    val styleIndex = pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                    // The finally block pops the pushed style even if append throws, which keeps
                    // the builder's style stack balanced.
                    try {
                        append(htmlString)
                    } finally {
                        pop(styleIndex)
                    }
                } else {
                    append(htmlString)
                }
                append(" ") // Añadir un espacio entre partes
            }
        },
        color = colorResource(R.color.fill_the_blank_color),
        style = MaterialTheme.typography.h5.copy(
            fontSize = if (isLargeScreen) {
                // On large screens the size is 40sp in landscape and 45sp in portrait, and on
                // other screens it is 24sp and 28sp. Line height depends only on screen size.
                if (isLandscape) 40.sp
                else 45.sp
            } else {
                if (isLandscape) 24.sp
                else 28.sp
            },
            lineHeight = if (isLargeScreen) 46.sp else 34.sp
        )
    )
    Box(
        modifier = with(scope) {
            // The box is placed relative to topText and is capped at 40% of screenHeight, read as
            // dp. For example, a screenHeight of 800 gives a maximum of 320.dp.
            Modifier
                .constrainAs(
                    gridBox,
                    ConstraintLayoutConstraintHeightBlock(
                        topText,
                        isLargeScreen
                    )
                )
                .fillMaxWidth()
                .heightIn(max = (screenHeight * 0.4f).dp) // Limitar la altura del grid
        },
        contentAlignment = Alignment.TopStart
    ) {
        // Landscape uses three columns and portrait uses two. The grid scrolls within the capped
        // box.
        LazyVerticalGrid(
            columns = GridCells.Fixed(
                if (isLandscape) 3 else 2
            ),
            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp),
            content = ConstraintLayoutGridItemContent(
                shuffledChoices,
                currentQuestion,
                isSelectionLocked,
                questionViewModel,
                isAudioPlaying,
                soundResources,
                context,
                modifiedTextParts,
                isCorrectCardSelected,
                wrongResources,
                mDefaultColor,
                mediaPlayer
            )
        )
    }
    // remember keeps one action object for a given scope and channel, and SideEffect runs it after
    // every successful composition.
    SideEffect(
        remember(scope, channel) {
            ConstraintLayoutRawSetAction(scope, start, end, channel)
        }
    )
}
