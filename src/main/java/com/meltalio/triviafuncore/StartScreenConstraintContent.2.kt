/*
 * Builds the start screen inside a ConstraintLayout: it draws an optional background image and the
 * centered quiz title, then snapshots the scope's constraints after each composition. Writing
 * contentTracker marks a new composition for the measure policy that reads it. The first snapshot
 * fills both start and end, and later snapshots go to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.triviafuncore

import CyveRo.TriviaFunQuizMaster

import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

class StartScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val imageBitmap: Bitmap?,
    private val quizMaster: TriviaFunQuizMaster,
    private val isLargeScreen: Boolean,
    private val customFontFamily: FontFamily,
    private val isLandscape: Boolean,
    private val isPortrait: Boolean,
    private val layoutWidth: MutableState<Int>,
    private val isFoldable: State<Boolean>,
    private val layoutHeight: MutableState<Float>
) {
    @Composable
    operator fun invoke() {
        // mark the content as recomposed so measurement runs again
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content; any other value is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resets the scope before the children are added again, so state from the previous
        // composition does not carry into this pass.
        scope.reset()
        Box(modifier = Modifier.fillMaxSize()) {
            // A null bitmap draws no image. Landscape pads the image by 40dp and portrait by 5dp.
            imageBitmap?.asImageBitmap()?.let {
                Image(it,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLandscape) 40.dp else 5.dp),
                    contentScale = ContentScale.Fit
                )
            }

            val density = LocalDensity.current

            // Title words are joined with single spaces. Horizontal padding is layoutWidth divided
            // by 14 in portrait or by 6 otherwise, using integer division; for example, 1080 px in
            // portrait gives 77 px before the dp conversion.
            Text(
                text = quizMaster.questions.title.text.joinToString(" ") { it.text },
                color = colorResource(R.color.start_And_End_Text_Color),
                textAlign = TextAlign.Center,
                fontSize = if (isLargeScreen) 32.sp else 20.sp,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        horizontal = with(density) {
                            (if (isPortrait) (layoutWidth.value / 14).toDp() else (layoutWidth.value / 6).toDp())
                        }
                    )
                    .padding(
                        top = with(density) {
                            (layoutHeight.value / (if (isPortrait) {
                                // The portrait divisor is 2 on a foldable and 4 otherwise, so a
                                // layoutHeight of 2000f gives 1000 or 500 px.
                                if (isFoldable.value) 2f else 4f
                            } else {
                                // The landscape divisor is 3 on a foldable and 2.2 otherwise, so
                                // 1100f gives about 366.7 or 500 px.
                                if (isFoldable.value) 3f else 2.2f
                            })).toDp()
                        }
                    ),
                fontFamily = customFontFamily
            )
        }
        SideEffect {
            // Cloning keeps the snapshot apart from later changes to the scope's container object.
            val constraintSet = RawConstraintSet(scope.containerObject.clone())

            // If either state is still null, both are seeded with the same snapshot. After that,
            // each snapshot is offered with trySend, which returns at once without suspending.
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                end.value = start.value
            } else {
                channel.trySend(constraintSet)
            }
        }
    }
}
