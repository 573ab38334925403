/*
 * Shows the current question's hint as HTML in a WebView inside a ConstraintLayout scope, and
 * hands the scope's constraints on to start and end state and a channel. Each invocation touches
 * the content tracker, sets the composition source to Content if it is still Unknown, resets the
 * scope and rebuilds one constrained box. After composition a side effect takes a snapshot of the
 * scope's container. The first snapshot goes into both startLayout and endLayout, and each later
 * one is sent through the channel.
 */
package com.meltalio.mathscore

import VelleLor.Question
import MathUtil.FileUtil
import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Acts as a composable lambda, so its state holders are shared with whoever passes it as
 * ConstraintLayout content.
 */
internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>, val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope, val channel: Channel<RawConstraintSet>,
    val startLayout: MutableState<RawConstraintSet?>, val endLayout: MutableState<RawConstraintSet?>,
    private val fontSize: Int, private val currentQuestion: Question, private val context: Context,
    private val mPath: String,
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With Unit as the only possible value, this write notifies readers only if the state was
        // created with a policy that treats equal writes as changes.
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so any other recorded source is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Resetting before createRefs stops refs and constraints from the previous composition
        // from piling up.
        scope.reset()
        with(scope) {
            val (text) = this.createRefs()

            // All four edges are linked, so fillToConstraints stretches the box between start and
            // end, and the wrapped height is centred between top and bottom.
            Box(modifier = Modifier.constrainAs(text) {
                this.start.linkTo(parent.start)
                this.end.linkTo(parent.end)
                this.top.linkTo(parent.top)
                this.bottom.linkTo(parent.bottom)

                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The factory runs once per view, while update runs on each recomposition,
                    // rewriting the file and reloading the page.
                    AndroidView(
                        factory = { context ->
                            WebView(context).apply {
                                requestFocus()
                                settings.javaScriptEnabled = true
                                settings.builtInZoomControls = true
                                settings.allowContentAccess = true
                                settings.allowFileAccess = true
                                settings.allowFileAccessFromFileURLs = false
                                settings.allowUniversalAccessFromFileURLs = false
                                // Font size is set only when the view is created, so a later
                                // fontSize change does not reach a WebView that already exists.
                                settings.defaultFontSize = fontSize
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        update = {
                            // Write the hint to disk, then show it with the saved file as base URL
                            val text = currentQuestion.hint.text.content
                            FileUtil.createAndWriteHtml(context, text, mPath)
                            it.loadDataWithBaseURL(
                                "file:///" + mPath + "/" + "feedback.html",
                                text,
                                "text/html",
                                "UTF-8",
                                null
                            )
                        }
                    )
                }
            }
        }

        // Seed start/end on first composition, afterwards publish each new constraint set
        SideEffect {
            // Cloning keeps the snapshot unchanged when the scope is reset on the next invocation.
            val set = RawConstraintSet(scope.containerObject.clone())
            if (startLayout.value != null && endLayout.value != null) {
                // trySend never suspends, so if the channel cannot take the set, that set is not
                // delivered.
                channel.trySend(set)
            } else {
                startLayout.value = set
                // Start and end point to the same instance until a later set arrives through the
                // channel.
                endLayout.value = startLayout.value
            }
        }
    }
}
