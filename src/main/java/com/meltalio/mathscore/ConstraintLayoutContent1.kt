/*
 * Supplies a constraint layout's content as a composable function object. Each run marks the
 * content as read, resets the constraint scope, and draws a full-size box with an optional bitmap
 * and a centred quiz title. It then remembers a callback that runs as a side effect after
 * composition is applied. That callback sets the start flag and, if the end flag is set, signals
 * the channel and clears the flag. The start and end states and the channel are therefore shared
 * with whoever built this instance.
 */
package com.meltalio.mathscore

import VelleLor.MathQuizMaster
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutContent1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val imageBitmap: android.graphics.Bitmap?,
    private val quizMaster: MathQuizMaster,
    private val isLargeScreen: Boolean,
    private val customFontFamily: FontFamily,
    private val isLandscape: Boolean,
    private val isFoldable: State<Boolean>,
    private val isPortrait: Boolean,
    private val layoutWidth: MutableState<Int>,
    private val layoutHeight: MutableState<Float>
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the low two bits of changed equal 2 and the composer reports it may
        // skip. In that case the else branch skips the whole group.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -74958949, changed, -1, "androidx.constraintlayout.compose" +
                            ".ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                )
            }
            contentTracker
                .value = Unit
            // Only the first run moves the source from Unknown to Content; a value already set to
            // anything else is left untouched.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // Clears the previous pass's constraints before this pass's content is built.
            scope.reset()
            // Must stay paired with endReplaceGroup below; the key identifies this group in the
            // composition.
            composer.startReplaceGroup(-310145787)
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                // The image is drawn only when a bitmap was passed; landscape insets it by 40 dp,
                // other orientations by 5 dp.
                imageBitmap?.asImageBitmap()?.let { bitmap ->
                    Image(
                        bitmap = bitmap,
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding( if(isLandscape) 40.dp else 5.dp)
                    )
                }
                // The foldable flag wins over the large-screen flag: foldable gives 24 sp even on
                // a large screen, large screen gives 30 sp, and anything else gives 20 sp.
                // Horizontal padding uses integer division of the width, so 1080 px becomes 77 px
                // in portrait and 180 px in landscape before conversion to dp.
                Text(
                    text = quizMaster.questions.title.text.content,
                    fontSize = (if(isFoldable.value) 24 else if(isLargeScreen) 30 else 20).sp,
                    color = colorResource(id = R.color.start_And_End_Text_Color),
                    textAlign = TextAlign.Center,
                    fontFamily = customFontFamily,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(
                            horizontal = LocalDensity.current.run {
                                (if (isPortrait) layoutWidth.value/14 else layoutWidth.value/6).toDp()
                            }
                        )
                        .padding(
                            top = LocalDensity.current.run {
                                (if (isPortrait) {
                                    // Portrait top offset: a 2000 px height gives 2000 / 4.0 = 500
                                    // px, or about 714 px on a foldable because the divisor is
                                    // smaller.
                                    layoutHeight.value / (if (isFoldable.value) 2.8f else 4.0f)
                                } else {
                                    // Landscape reverses the ordering: the foldable divisor 3.0 is
                                    // larger than 2.2, so a 2000 px height gives a foldable about
                                    // 667 px against about 909 px otherwise.
                                    layoutHeight.value / (if (isFoldable.value) 3.0f else 2.2f)
                                }).toDp()
                            }
                        )
                )
            }

            composer.endReplaceGroup()
            val content = fun() {
                with(scope) {
                    // Runs after composition is applied: it marks start, then passes a single
                    // pending end signal to the channel.
                    start .value = true

                    if (end.value){
                    // trySend does not suspend; its result is not checked, and end is cleared
                    // whatever the outcome.
                    channel.trySend(element = Unit)
                    end .value = false}

                }
            }
            // The callback is rebuilt only when scope or channel is a different instance; a change
            // to start or end alone reuses the remembered lambda.
            val invalid = composer.changedInstance(scope) or
                    composer.changedInstance(channel)
            val value = composer.rememberedValue()
            // Composer.Empty means nothing has been remembered yet, as on the first composition.
            val result = if (invalid || value == Composer.Empty) {
                content.also {
                    composer.updateRememberedValue(it)
                }
            } else {
                value
            }
            // SideEffect runs the callback after every applied recomposition, not only the first
            // one.
            SideEffect(
                result as () -> Unit
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // A skipped run emits nothing and schedules no side effect.
            composer.skipToGroupEnd()
        }
    }
}
