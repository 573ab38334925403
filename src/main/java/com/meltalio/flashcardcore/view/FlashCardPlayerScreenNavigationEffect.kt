/*
 * Connects horizontal drag detection to four handler objects that all receive one shared FloatRef,
 * so every callback of a gesture works on the same running value.
 */
package com.meltalio.flashcardcore.view

import draghandlers.DragStartHandler
import gesturehandlers.HorizontalDragHandler
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import androidx.compose.ui.input.pointer.PointerInputScope as q
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import swipehandlers.HorizontalScrollHandler
import swipehandlers.SwipeNavigationHandler

suspend fun flashCardPlayerScreenNavigationEffect(
    scope: q,
    onBack: () -> Unit,
    onNext: () -> Unit,
    isFlipped: MutableState<Boolean>
) {
    // Shared accumulator for the horizontal drag distance of one gesture
    val totalDrag = Ref.FloatRef()
    val dragStart = DragStartHandler(totalDrag, 26)
    val swipeNavigation = SwipeNavigationHandler(totalDrag, onBack, onNext, isFlipped, 4)
    val horizontalDrag = HorizontalDragHandler(totalDrag, 0)
    val horizontalScroll = HorizontalScrollHandler(totalDrag, 18)
    // The arguments are positional in the order onDragStart, onDragEnd, onDragCancel,
    // onHorizontalDrag, so swipeNavigation runs on release and horizontalScroll on each move;
    // reordering them swaps those roles.
    scope.detectHorizontalDragGestures(
     dragStart,
      swipeNavigation,
       horizontalDrag,
        horizontalScroll
    )
}
