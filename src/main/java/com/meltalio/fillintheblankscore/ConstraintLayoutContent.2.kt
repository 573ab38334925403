/*
 * Composes the question sentence and a grid of answer choices inside a ConstraintLayout scope,
 * placing the grid below the text through a remembered constraint block. Each call first marks the
 * content tracker, then resets the scope and creates fresh refs. It then emits the text and the
 * grid. Finally it compares the scope's helper hash with the value taken before the reset, to
 * schedule onHelpersChanged after composition. Text size, line height, grid columns and grid
 * height depend on screen size and orientation.
 */
package com.meltalio.fillintheblankscore

import MivaVan.Question
import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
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
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.core.text.HtmlCompat
import util.FillInTheBlanksViewModel

/**
 * Holds the state holders, choice data and callbacks passed on to the choice grid; the class keeps
 * no state of its own beyond these references.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val screenHeight: Float,
    private val modifiedTextParts: MutableState<List<String>>,
    private val shuffledChoices: List<ChoiceModel>,
    private val currentQuestion: Question,
    private val isSelectionLocked: MutableState<Boolean>,
    private val questionViewModel: FillInTheBlanksViewModel,
    private val isAudioPlayingState: MutableState<String?>,
    private val soundResources: List<Int>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Boolean>,
    private val wrongResources: List<Int>,
    private val defaultColor: Long,
    private val mediaPlayerState: MutableState<MediaPlayer?>
) {
    @Composable
    operator fun invoke() {
        // Writing the tracker during composition invalidates any measure pass that reads it, so
        // layout is redone whenever this content recomposes.
        contentTracker.value = Unit
        // The helper hash must be read before reset clears the scope; reading it afterwards would
        // only ever see the post-reset state and the final comparison would lose the previous
        // value.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val configuration = LocalConfiguration.current
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Refs are created after the reset, so each composition gets a fresh pair in the same
        // order.
        val (txtQuestion, gridContainer) = scope.createRefs()

        Text(
            text = buildAnnotatedString {
                // Each part is decoded from HTML to plain text and followed by a space, so the
                // sentence ends with a trailing space; an empty list yields empty text.
                modifiedTextParts.value.forEach { part ->
                    val cleanPart = HtmlCompat.fromHtml(part, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

                    // A part is bolded as a whole only when its raw text contains both tags; for
                    // example "<b>cat</b>" becomes bold "cat", while a part holding only "<b>" is
                    // appended plain after decoding.
                    if (part.contains("<b>") && part.contains("</b>")) {
                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(cleanPart)
                        }
                    } else {
                        append(cleanPart)
                    }
                    append(" ")
                }
            },
            modifier = scope.run {
                Modifier
                    .padding(horizontal = 10.dp, vertical = 10.dp)
                    .constrainAs(txtQuestion) {
                        // Only top, start and end are linked, leaving the text height free so the
                        // grid can be positioned relative to it.
                        top.linkTo(parent.top, margin = 10.dp)
                        start.linkTo(parent.start, margin = 10.dp)
                        end.linkTo(parent.end, margin = 10.dp)
                    }
            },
            color = colorResource(id = R.color.fill_the_blank_color),
            style = MaterialTheme.typography.h5.copy(
                fontSize = when {
                    // Example: a tablet in landscape fails the first branch, matches the second
                    // and gets 40 sp.
                    isLargeScreen && !isLandscape -> 45.sp  // Portrait + Tablet
                    isLargeScreen && isLandscape -> 40.sp  // Landscape + Tablet
                    !isLargeScreen && !isLandscape -> 28.sp  // Portrait + Mobile
                    else -> 24.sp // Landscape + Mobile
                },
                lineHeight = when {
                    // Line height ignores orientation, so a phone in landscape pairs 24 sp text
                    // with 34 sp lines.
                    isLargeScreen -> 46.sp
                    else -> 34.sp
                }
            )
        )

        // The constraint block is rebuilt only when the question ref or the large-screen flag
        // changes.
        val choiceGridConstraintBlock = remember(txtQuestion, isLargeScreen) {
            gridConstraint(txtQuestion, isLargeScreen)
        }

        // Height is capped at 40 percent of screenHeight read as dp; a screenHeight of 800 gives a
        // 320 dp cap, and the lazy grid scrolls within that bound.
        val grid = scope.run {
            Modifier
                .constrainAs(gridContainer, choiceGridConstraintBlock)
                .fillMaxWidth()
                .heightIn(min = 0.dp, max = (screenHeight * 0.40f).dp)
        }

        // The grid content lambda is remembered against these keys, so recompositions reuse it
        // while the same lists and state holders are passed in.
        val choicesGridContent = remember(
            shuffledChoices,
            currentQuestion,
            isSelectionLocked,
            questionViewModel,
            isAudioPlayingState,
            soundResources,
            context,
            modifiedTextParts,
            isCorrectCardSelected,
            wrongResources,
            defaultColor
        ) {
            choiceGridContent(
                shuffledChoices,
                currentQuestion,
                isSelectionLocked,
                questionViewModel,
                isAudioPlayingState,
                soundResources,
                context,
                modifiedTextParts,
                isCorrectCardSelected,
                wrongResources,
                defaultColor,
                mediaPlayerState
            )
        }

        // The Box carries the constraint modifier, so the lazy grid inside only needs its column
        // and padding setup.
        Box(
            modifier = grid,
            contentAlignment = Alignment.TopStart) {

            LazyVerticalGrid(
                columns = GridCells.Fixed(if (isLandscape) 3 else 2), // 3 columns for horizontal, 2 for vertical
                contentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp),
                content = choicesGridContent)
        }

        // SideEffect defers onHelpersChanged until this composition is applied, and it is
        // scheduled only when the helpers declared in this pass hash differently from those before
        // the reset.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
