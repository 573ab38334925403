/*
 * Row-content composable that shows the localised Start text in bold white, sized by screen class.
 */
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

class StartButtonLabel(private val isLargeScreen:Boolean):@Composable RowScope.()->Unit {
    @Composable
    override fun invoke(rowscope: RowScope){
        // Large screens use the h5 style at 35sp and others use h6 at 22sp; copy keeps the style's
        // other attributes and replaces only fontSize.
        val sizeStyle=if(isLargeScreen)MaterialTheme.typography.h5
        else MaterialTheme.typography.h6
        val sizeInt = if(isLargeScreen)35 else 22
        val sizeInt2 = sizeStyle.copy(fontSize = sizeInt.sp)
        Text(
            stringResource(R.string.Start),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = sizeInt2
        )
    }
}
