/*
 * Attaches vertical drag detection to the pointer input scope and routes its three callbacks to
 * handler objects that share offsetState; the call suspends while pointer input is active, and
 * only the drag handler receives peekHeight.
 */
package com.meltalio.flashcardcore.view

import gesturehandlers.SheetDragCancelHandler
import gesturehandlers.SheetDragEndHandler
import gesturehandlers.SheetDragHandler
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope as q
import androidx.compose.foundation.gestures.detectVerticalDragGestures

suspend fun flashCardAllCardsSheetAnchorEffect(
    scope: q,
    maxHeight: Float,
    onDismiss: () -> Unit,
    anchor: Float,
    offsetState: MutableState<Float>,
    peekHeight: Float
) {
    scope.detectVerticalDragGestures(
        onDragEnd = SheetDragEndHandler(maxHeight, onDismiss,anchor,offsetState),
        onDragCancel = SheetDragCancelHandler(anchor,offsetState),
        onVerticalDrag = SheetDragHandler(peekHeight,maxHeight,offsetState)

    )
}
