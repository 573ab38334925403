/*
 * Composable label for the start button row that shows the localized Start string in bold white,
 * with larger type on large screens.
 */
package com.meltalio.spellitoutscore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.spellitoutscore.R

class StartButtonLabel(val isLargeScreen : Boolean) : @androidx.compose.runtime.Composable Function1<RowScope,
        Unit> {

        /**
         * Takes its style from the current MaterialTheme on each call. Large screens use h5
         * resized to 35 sp, and other screens use h6 resized to 22 sp. All other settings of each
         * style are kept.
         */
        @Composable
        override fun invoke(rowScope: RowScope ) =


                Text(

                        text = stringResource(id = R.string.Start),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style =
                        if (isLargeScreen) { MaterialTheme.typography.h5.copy(fontSize = 35.sp) }
                        else { MaterialTheme.typography.h6.copy(fontSize = 22.sp) }

                )

    }
