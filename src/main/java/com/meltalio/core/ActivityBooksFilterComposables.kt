/*
 * Declares two composable lambdas that each draw a white 25dp icon from a drawable resource, so
 * screens can pass a back or invite icon wherever a composable icon is expected.
 */
package com.meltalio.core

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.back_arrow),
        contentDescription = "Back",
        modifier = Modifier.size(25.dp),
        tint = Color.White
    )
}

/**
 * Uses the Material (not Material3) Icon, the same one backIcon uses.
 */
val inviteIcon: @Composable () -> Unit = {
    androidx.compose.material.Icon(
        painter = painterResource(R.drawable.ic_invite),
        contentDescription = "Invite",
        modifier = Modifier.size(25.dp),
        tint = Color.White
    )
}
