/*
 * Moves the bound session on by one card or, when it is already on the last card, closes the deck
 * as completed. Completion is logged once per session: it needs a started session with a book id
 * that is not yet completed, and it sets sessionCompleted so that later progress logging is
 * skipped. A released or empty session ignores the call.
 */
package com.meltalio.flashcardcore

import app.AppServices

import android.os.SystemClock

import flashcards.FlashcardSession

import kotlin.jvm.internal.FunctionReferenceImpl

import tracking.TrackingUtils

internal class FlashcardNextAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        val session = receiver as FlashcardSession
        if (!session.released) {
            val cards = session.cards
            if (!cards.isEmpty()) {
                if (session.currentState().index < cards.size - 1) {
                    session.showCard(session.currentState().index + 1)
                } else {
                    // Past the last card: record the finished session and close
                    val activity = session.activity
                    if (activity.sessionStarted && !activity.sessionCompleted && !activity.bookId.isEmpty()) {
                        activity.sessionCompleted = true
                        // Gives whole seconds since the start time, e.g. 95,400 ms elapsed gives
                        // 95; a negative difference is clamped to 0.
                        val durationSeconds = Math.max((SystemClock.elapsedRealtime() - activity.sessionStartTime) / 1000L, 0L)
                        val bridge = AppServices.analyticsBridge
                        if (bridge != null) {
                            TrackingUtils.logSessionComplete(bridge.context, activity.bookId, activity.getDeckTitle(), durationSeconds, activity.getCardCount())
                        }
                    }
                    activity.finishWithResult(true)
                }
            }
        }
        return Unit
    }
}
