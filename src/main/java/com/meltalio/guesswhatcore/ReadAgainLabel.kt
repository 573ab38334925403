/*
 * Places the read_again string as bold white text. The style is the theme's h6 with only the font
 * size overridden, to 22.sp on large screens or 17.sp on smaller ones.
 */
package com.meltalio.guesswhatcore

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.meltalio.guesswhatscore.R

class ReadAgainLabel(
	private val isLargeScreen: Boolean
) {

	/**
	 * The RowScope receiver means this is invoked only within Row-scoped content, such as a button
	 * body.
	 */
	@Composable
	operator fun RowScope.invoke() {

		Text(
			text = stringResource(id = R.string.read_again),
			color = Color.White,
			fontWeight = FontWeight.Bold,
			style = MaterialTheme.typography.h6.copy(
				fontSize = if (isLargeScreen) 22.sp else 17.sp
			)
		)

	}

}
