package com.meltalio.flashcardcore.view

import draghandlers.DragStartHandler
import gesturehandlers.HorizontalDragHandler
import h1.L
import kotlin.jvm.internal.Ref
import L1.q
import swipehandlers.HorizontalScrollHandler
import swipehandlers.SwipeNavigationHandler

suspend fun flashCardPlayerScreenNavigationEffect(
    scope: q,
    onBack: () -> Unit,
    onNext: () -> Unit,
    isFlipped: L
) {
    // Shared accumulator for the horizontal drag distance of one gesture
    val totalDrag = Ref.FloatRef()
    // All four handlers receive this same totalDrag ref, so each reads and updates one shared
    // distance; giving any handler its own FloatRef would detach it.
    val dragStart = DragStartHandler(totalDrag, 26)
    val swipeNavigation = SwipeNavigationHandler(totalDrag, onBack, onNext, isFlipped, 4)
    val horizontalDrag = HorizontalDragHandler(totalDrag, 0)
    val horizontalScroll = HorizontalScrollHandler(totalDrag, 18)
    androidx.compose.foundation.gestures.f_2.h(scope,
     dragStart,
      swipeNavigation,
       horizontalDrag,
        horizontalScroll
    )
}
