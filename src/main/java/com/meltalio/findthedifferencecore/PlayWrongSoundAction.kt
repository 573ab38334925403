/*
 * Wraps playErrorSound with fixed resources and context as a no-argument action.
 */
package com.meltalio.findthedifferencecore

import android.content.Context

internal fun PlayWrongSoundAction(
    wrongResources: List<Int>,
    context: Context,
) = fun() {
    playErrorSound(wrongResources, context)
}
