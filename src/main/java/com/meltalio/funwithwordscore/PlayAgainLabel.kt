/*
 * Draws the play_again string resource as bold white text in the given RowScope, with its font
 * size chosen by screen class.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.funwithwordsscore.R

class PlayAgainLabel (private val isLargeScreen: Boolean) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        rowScope.run {
            // The h6 typography style is copied with only the font size changed: 22 sp when
            // isLargeScreen is true, 17 sp otherwise, so other h6 attributes still come from
            // MaterialTheme.
            Text(
                stringResource(R.string.play_again),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.h6.copy(fontSize = (if (isLargeScreen) 22 else 17).sp),
            )
        }
    }

}
