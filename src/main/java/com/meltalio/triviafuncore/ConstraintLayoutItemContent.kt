/*
 * Wraps one lazy-list item that draws the question's image card inside a full-width
 * ConstraintLayout. Every value is captured at construction and passed straight to ImageCard. The
 * audio state (play flags, queue, current position, player) is therefore shared with whoever built
 * this object rather than owned here.
 */
package com.meltalio.triviafuncore

import CyveRo.Question
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import kotlin.jvm.internal.Ref

/**
 * The Ref holders let the creator and the card work on the same boxed queue position and handler.
 */
class ConstraintLayoutItemContent       (private val isLargeScreen: Boolean,
                                         private val isReviewModeState: State<Boolean>,
                                         private val defaultColor: Long,
                                         private val currentQuestion: Question,
                                         private val isPlaying: MutableState<Boolean>,
                                         private val shouldPlay: MutableState<Boolean>,
                                         private val audioQueue: List<String>,
                                         private val audioFilePath: String,
                                         private val audioFilePathOptions: Map<String, String>,
                                         private val currentIndex: Ref.IntRef,
                                         private val context: Context,
                                         private val mediaPlayer: MutableState<MediaPlayer?>,
                                         private val audioHandler: Ref.ObjectRef<Handler?>)
    : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {

        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            ImageCard(
                isLargeScreen = isLargeScreen,
                currentQuestion = currentQuestion,
                isReviewModeState = isReviewModeState,
                isPlaying = isPlaying,
                shouldPlay = shouldPlay,
                audioQueue = audioQueue,
                currentIndex = currentIndex,
                Context = context,
                audioFilePath = audioFilePath,
                audioFilePathOptions = audioFilePathOptions,
                mediaPlayer = mediaPlayer,
                handler = audioHandler.element,
                defaultColor = defaultColor)
        }
    }
}
