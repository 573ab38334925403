package com.meltalio.imagesequencingcore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.sequencingscore.R

// Label content of the "all done" button.
internal fun allDoneText(
    isLargeScreen: Boolean
): @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.all_done),
        color = Color.White,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.h6.copy(
            fontSize = if (isLargeScreen) 22.sp else 17.sp
        )
    )
}
