/*
 * Builds the quiz screen header inside a ConstraintLayout scope: an exit button that completes the
 * quiz, an optional round image, and the book title constrained against both. Each composition
 * writes the content tracker and claims the composition source, then lays out the three
 * constrained children. After each successful composition a side effect snapshots the scope's
 * container into a RawConstraintSet. The first snapshot seeds both start and end, and every later
 * one is pushed to the channel.
 */
package com.meltalio.quizscore

import BeltaRen.QuizQuiz
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * All state holders are shared with the surrounding layout code, and this class only writes or
 * reads them during composition and its side effect.
 */
class ConstraintLayoutContent(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val channel: Channel<RawConstraintSet>,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val onQuizComplete: OnQuizComplete,
    val quiz: QuizQuiz,
    val isLargeScreen: Boolean,
    val bitmap: Bitmap?
) {
    @Composable
    operator fun invoke() {
        // Writes the tracker that ConstraintLayoutMeasurePolicy reads while measuring, tying this
        // content's recomposition to that policy's measure pass.
        contentTracker.value = Unit
        // Only moves from Unknown to Content, so a source set earlier is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            val (exitButton, title, imageRef) = createRefs()
            // Keyed on the callback, so the click action is rebuilt only when a different
            // onQuizComplete arrives.
            val completeQuizAction = remember(onQuizComplete) { CompleteQuizAction(onQuizComplete) }
            IconButton(onClick = completeQuizAction, modifier = constrainAs(
                modifier = Modifier,
                ref = exitButton,
                constrainBlock = remember { ExitButtonConstraints }
            )) {
                ExitIcon(isLargeScreen)
            }
            Box(
                modifier = constrainAs(
                    modifier = Modifier,
                    ref = imageRef,
                    constrainBlock = remember { ImageConstraints }
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // With no bitmap the Box stays empty but keeps its constraints, so the title still
                // has an anchor.
                bitmap?.let {
                    // Padding comes after clip, so the image is inset inside the circle: for
                    // example a 90dp circle with a 4dp inset.
                    Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(if (isLargeScreen) 90.dp else 50.dp)
                            .clip(shape = CircleShape)
                            .padding(if (isLargeScreen) 4.dp else 2.dp)
                    )
                }
            }
            // The constraint block is keyed on bitmap and both refs, so the title's constraints
            // are rebuilt when the image appears or disappears.
            Text(
                text = quiz.questions.bookTitle,
                modifier = constrainAs(
                    modifier = Modifier,
                    ref = title,
                    constrainBlock = remember(imageRef, exitButton, bitmap) { TitleConstraints(bitmap, exitButton, imageRef) }
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = TextAlign.Center,
                color = Color.White,
                fontSize = if (isLargeScreen) 40.sp else 20.sp,
                fontWeight = FontWeight.Bold
            )
            // Clones the container so that a later composition cannot alter a set that has already
            // been stored or sent.
            val designInfoSetter = { ->
                val rawConstraintSet = RawConstraintSet(containerObject.clone())
                if (start.value == null || end.value == null) {
                    // If either end is missing, both are seeded with the same snapshot, so start
                    // and end begin identical.
                    start.value = rawConstraintSet
                    end.value = start.value
                } else {
                    // trySend does not suspend, and its result is ignored, so a send the channel
                    // cannot accept is dropped.
                    channel.trySend(rawConstraintSet)
                }
            }
            // SideEffect runs after each successful composition, so a snapshot is taken every time
            // this content recomposes.
            SideEffect(designInfoSetter)
        }
    }
}
