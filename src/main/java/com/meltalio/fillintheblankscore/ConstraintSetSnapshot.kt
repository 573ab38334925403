/*
 * Captures the scope's current constraint container as a RawConstraintSet once it is invoked. The
 * first capture fills both the start and end states. Each later capture goes to the channel
 * instead, and start and end are left unchanged here.
 */
package com.meltalio.fillintheblankscore

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintSetSnapshot(private val scope:ConstraintLayoutScope,
                                     private val start:MutableState<RawConstraintSet?>,
                                     private val end:MutableState<RawConstraintSet?>,
                                     private val channel: Channel<RawConstraintSet>):()->Unit
    {
        override fun invoke() {
            val newSet = RawConstraintSet(scope.containerObject.clone())
            if (start.value == null || end.value == null) {
                // No constraint sets yet: use the new one as both start and end.
                start.value = newSet
                end.value = start.value
            } else {
                // trySend never suspends. If the channel cannot take the set, the set is not
                // delivered.
                channel.trySend(newSet)
            }
        }
    }
