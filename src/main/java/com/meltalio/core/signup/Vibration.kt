package com.meltalio.core.signup

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** One strong buzz (half a second at full strength), as the coins are won. */
@Suppress("DEPRECATION")
fun triggerStrongVibration(context: Context) {
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(500, 255))
    } else {
        vibrator.vibrate(500)
    }
}
