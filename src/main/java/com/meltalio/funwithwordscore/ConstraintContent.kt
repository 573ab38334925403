/*
 * Composes the quiz question screen inside a ConstraintLayout and hands each resulting constraint
 * set to an animation pipeline through shared state. On each composition it marks the content
 * tracker, tags the composition source as content if it is still unknown, resets the shared scope,
 * and lays out the question content with every piece of state passed through unchanged. After the
 * composition is applied, a side effect snapshots the scope's container object, and the start and
 * end states plus the channel carry these snapshots onward. The file-level suppression gives
 * access to internal constraint layout members such as the composition source, raw constraint sets
 * and the scope's container object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.funwithwordscore

import WelsaRen.FunWithWordsQuizMaster
import WelsaRen.Question
import Util.FunWithWordsViewModel
import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

// Content of an animated ConstraintLayout; uses the layout internals that are published for its inline functions.
class ConstraintContent(private val contentTracker: MutableState<Unit>, private val compositionSource: Ref<CompositionSource>, private val scope: ConstraintLayoutScope, private val channel: Channel<RawConstraintSet?>, private val start: MutableState<RawConstraintSet?>, private val end: MutableState<RawConstraintSet?>, private val isLargeScreen: Boolean, private val mDefaultColor: Long, private val isAudioPlaying: MutableState<Boolean>, private val onFunWithWordsComplete: OnFunWithWordsComplete, private val mediaPlayer: MutableState<MediaPlayer?>, private val funWithWords: FunWithWordsQuizMaster, private val gridHeight: MutableState<Int>, private val isLandscape: Boolean, private val shuffledChoices: MutableList<Int>, private val currentQuestion: Question, private val selectedStates: MutableList<MutableState<Boolean>>, private val isSelectionLocked: MutableState<Boolean>, private val questionViewModel: FunWithWordsViewModel, private val soundResources: MutableList<Int>, private val context: Context, private val wrongResources: MutableList<Int>, private val mSize: Boolean, private val selectedCardNumber: Int, private val navController: NavController, private val shuffledQuestions: MutableList<Question>) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is overwritten, so a source set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Cleared before the content declares its constraints again, so each pass starts from an
        // empty scope.
        scope.reset()
        val modifier = Modifier.fillMaxSize().background(Color.White)
        ConstraintLayout(modifier = modifier) {
            FunWithWordsQuestionContent(isLargeScreen, mDefaultColor, isAudioPlaying, onFunWithWordsComplete, mediaPlayer, funWithWords, gridHeight, isLandscape, shuffledChoices, currentQuestion, selectedStates, isSelectionLocked, questionViewModel, soundResources, context, wrongResources, mSize, selectedCardNumber, navController, shuffledQuestions)
        }
        // The first constraint set becomes both start and end; later ones are sent on for animation
        SideEffect {
            // Cloned so that later resets and recompositions of the scope do not change the set
            // already handed on.
            val constraintSet = RawConstraintSet(scope.containerObject.clone())
            if (start.value != null && end.value != null) {
                // trySend does not suspend: if the channel cannot take the set at this moment, the
                // call fails and this set is not delivered.
                channel.trySend(constraintSet)
            } else {
                start.value = constraintSet
                // Both states are now non-null, so every later pass takes the channel branch
                // instead.
                end.value = start.value
            }
        }
    }
}
