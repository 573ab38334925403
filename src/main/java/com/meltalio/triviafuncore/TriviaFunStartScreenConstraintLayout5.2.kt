/*
 * Composes the start screen content inside a ConstraintLayout scope: an optional full-size bitmap
 * behind a centered title whose padding scales with the measured layout size. Each invocation
 * writes contentTracker so the measure policy that reads it measures again. It also resets the
 * scope's helpers and compares the helpers hash from before and after composing. When the hash
 * differs, it calls onHelpersChanged once the composition is applied.
 */
package com.meltalio.triviafuncore

import CyveRo.TriviaFunQuizMaster
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class TriviaFunStartScreenConstraintLayout5(
        private val contentTracker: MutableState<Unit>,
        private val scope: ConstraintLayoutScope,
        private val onHelpersChanged: () -> Unit,
        private val imageBitmap: Bitmap?,
        private val quizMaster: TriviaFunQuizMaster,
        private val isLargeScreen: Boolean,
        private val customFontFamily: FontFamily,
        private val isLandscape: Boolean,
        private val isPortrait: Boolean,
        private val layoutWidth: MutableState<Int>,
        private val isFoldable: State<Boolean>,
        private val layoutHeight: MutableState<Float>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Mark the content as recomposed so the measure policy re-reads it.
        contentTracker.value = Unit
        // Captured before reset so it can be compared with the value after the children compose; a
        // different hash means helper references changed during this pass.
        val helpersHashCode: Int = scope.helpersHashCode
        // Clears helpers from the previous pass so this composition rebuilds them.
        scope.reset()
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Header image
            imageBitmap?.let {
                // Drawn only when a bitmap is present; with null only the title appears. Fit keeps
                // the bitmap's aspect ratio inside the padded box, and the null description leaves
                // it out of accessibility output.
                Image(
                        bitmap = it.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                                .fillMaxSize()
                                .padding(if (isLandscape) 40.dp else 5.dp),
                        contentScale = ContentScale.Fit,
                )
            }

            // Converts the pixel-based layout measurements below into dp for the padding.
            val density = LocalDensity.current
            // Joins the data of every title item with single spaces; an empty list yields an empty
            // title.
            val startScreenTitleText =
                    quizMaster.questions.title.text.joinToString(separator = " ") { it.data }
            // Horizontal padding divides the Int width with integer division before converting to
            // dp: a portrait width of 1000 px gives 71 px, and landscape takes a sixth, 166 px.
            Text(
                    text = startScreenTitleText,
                    modifier = Modifier.
                    align(Alignment.Center).
                    padding(
                            horizontal =
                                    with(density) {
                                        (if (isPortrait) layoutWidth.value / 14 else layoutWidth.value / 6).toDp()
                                    }
                    ).
                    padding(
                            top =
                                    with(density) {
                                        (if (isPortrait) {
                                            // The top padding places the centered title lower by a
                                            // fraction of the height. In portrait, foldables use
                                            // half and others a quarter, so a height of 1600 px
                                            // gives 800 or 400 px.
                                            if (isFoldable.value) layoutHeight.value / 2
                                            else layoutHeight.value / 4
                                        } else {
                                            // Landscape uses a third on foldables and height / 2.2
                                            // otherwise, so a height of 1100 px gives 500 px on
                                            // the second branch.
                                            if (isFoldable.value) layoutHeight.value / 3
                                            else layoutHeight.value / 2.2f
                                        }).toDp()
                                    }
                    ),
                    color = colorResource(R.color.start_And_End_Text_Color),
                    textAlign = TextAlign.Center,
                    fontFamily = customFontFamily,
                    fontSize = if (isLargeScreen) 32.sp else 20.sp,
            )
        }
        // Checked after the children have composed, so any helpers they created are reflected in
        // the hash.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect defers the callback until the composition is applied, so a discarded
            // composition never triggers it.
            SideEffect { onHelpersChanged() }
        }
    }
}
