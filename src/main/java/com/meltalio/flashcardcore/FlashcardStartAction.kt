/*
 * Starts or restarts the deck from its first card for the bound activity. Only the first start
 * with a book id sets the start time and logs a session start, so a restart keeps the first time.
 * Any current media player is freed and playing is set before card 0 is shown.
 */
package com.meltalio.flashcardcore

import app.AppServices

import android.os.SystemClock

import kotlin.jvm.internal.FunctionReferenceImpl

import tracking.TrackingUtils

internal class FlashcardStartAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        val activity = receiver as FlashCardActivity
        // The first start of a deck opens the tracked session
        if (!activity.sessionStarted && !activity.bookId.isEmpty()) {
            activity.sessionStarted = true
            activity.sessionStartTime = SystemClock.elapsedRealtime()
            val bridge = AppServices.analyticsBridge
            if (bridge != null) {
                TrackingUtils.logSessionStart(bridge.context, activity.bookId, activity.getDeckTitle())
            }
        }
        // A session exists only after a valid deck has loaded in initialize.
        val session = activity.session!!
        if (!session.released && !session.cards.isEmpty()) {
            session.mediaPlayer?.release()
            session.mediaPlayer = null
            session.playing.value = true
            session.showCard(0)
        }
        return Unit
    }
}
