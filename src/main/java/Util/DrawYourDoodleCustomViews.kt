/*
 * Compose controls for a drawing screen: a toolbar row of icon buttons and two animated slider
 * panels, each built around a platform SeekBar. ControlsBar reads the tool mode and color from the
 * view model and pushes the stroke color into the DrawController. It passes the size, color and
 * opacity taps to callbacks from the caller, and sends undo and redo to the controller when the
 * matching state flag is true. CustomSeekbar reports a value only when the thumb is released and
 * previews it as a circle. CustomerColor reports every user drag and lightens a base color toward
 * white, writing the result to the view model and, outside erase mode, to the controller. Sizes
 * switch to larger values only when both screen dimensions exceed 600 dp.
 */
package Util

import android.widget.SeekBar
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.meltalio.drawpadscore.R

/**
 * Toolbar of six icon buttons that share the row width equally through MenuItems' weight; the bar
 * holds no panel state of its own and only forwards taps.
 */
@Composable
fun ControlsBar(
    drawController: DrawController,
    onColorClick: () -> Unit,
    onSizeClick: () -> Unit,
    onColorSizeClick: () -> Unit,
    undoVisibility: MutableState<Boolean>,
    redoVisibility : MutableState<Boolean>,
    colorValue: MutableState<Color>,
    viewModel: DrawYourDoodleViewModel
) {
    // Screen size in dp from the current configuration, compared below against 600 to choose
    // tablet-sized padding.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // Keyed on the tool mode, so this runs on first composition and again only when the mode
    // changes: entering ERASE makes the controller draw in white, and leaving it restores the view
    // model's current color. Color changes made while the mode stays the same do not restart it,
    // so CustomerColor pushes those to the controller itself.
    LaunchedEffect(key1 = viewModel.currentToolMode.value, block = {
        drawController.changeColor( if (viewModel.currentToolMode.value == ToolMode.ERASE) Color.White else viewModel.currentColor.value )
    })
    // Padding is 16 dp only when both dimensions exceed 600; for example, 800x1280 gets 16 dp,
    // while 411x891 gets 6 dp because the width fails the test.
    Row(
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top,
        modifier = Modifier.padding(if (screenHeightDp > 600 && screenWidthDp > 600) 16.dp else 6.dp)
    ) {
        // The eraser icon is tinted darker gray while erase mode is active, so the button also
        // shows the current mode.
        MenuItems(
            resId = R.drawable.ic_eraser_black_24dp,
            desc = "eraser",
            colorTint = if (viewModel.currentToolMode.value == ToolMode.ERASE) Color.Gray else Color.LightGray
        ) {
            // Toggles between the two modes: ERASE goes to DRAW, and any other mode goes to ERASE;
            // the LaunchedEffect above then applies the matching color.
            if (viewModel.currentToolMode.value == ToolMode.ERASE) viewModel.setToolMode(ToolMode.DRAW) else viewModel.setToolMode(
                ToolMode.ERASE
            )
        }
        MenuItems(
            resId = R.drawable.ic_adjust_black_24dp,
            desc = "stroke size",
            colorTint = Color.LightGray
        ) {
            onSizeClick()
        }
        MenuItems(
            resId = R.drawable.ic_color_lens_black_24dp,
            desc = "stroke color",
            colorTint = Color.LightGray
        ) {
            onColorClick()
        }

        MenuItems(
            resId = R.drawable.ic_opacity_black_24dp,
            desc = "color size",
            colorTint = Color.LightGray
        ) {
            onColorSizeClick()
        }
        MenuItems(
            resId = R.drawable.ic_undo_black_24dp,
            desc = "undo",
            colorTint = Color.LightGray
        ) {
            // The undo icon is always shown and clickable, but the tap does nothing unless
            // undoVisibility is true.
            if (undoVisibility.value) drawController.unDo()
        }
        MenuItems(
            resId = R.drawable.ic_redo_black_24dp,
            desc = "redo",
            colorTint = Color.LightGray
        ) {
            // Same guard as undo, using redoVisibility.
            if (redoVisibility.value) drawController.reDo()
        }
    }
}

/**
 * Declared on RowScope so it can use weight(1f, fill = true), which gives each item an equal share
 * of the row.
 */
@Composable
fun RowScope.MenuItems(
    resId: Int,
    desc: String,
    colorTint: Color,
    border: Boolean = false,
    onClick: () -> Unit
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // The icon is 38 dp when both screen dimensions exceed 600 dp and 24 dp otherwise.
    val modifier = Modifier.size(if (screenHeightDp > 600 && screenWidthDp > 600) 38.dp else 24.dp)
    IconButton(
        onClick = onClick,
        modifier = Modifier.weight(1f, true)
    ) {
        // With border set, a thin white circle is drawn around the icon; none of the ControlsBar
        // calls pass it, so it stays false there.
        Icon(
            painter = painterResource(resId),
            contentDescription = desc,
            modifier = if (border)
                modifier.border(0.5.dp, Color.White, CircleShape)
            else
                modifier,
            tint = colorTint
        )
    }
}

/**
 * Slider panel whose progress defaults to max, so it starts full unless the caller gives a value.
 */
@Composable
fun CustomSeekbar(
    visible: Boolean,
    max: Int = 40,
    progress: Int = max,
    colorValue: MutableState<Color>,
    progressColor: Int,
    thumbColor: Int,
    onProgressChanged: (Int) -> Unit
) {
    val density = LocalDensity.current
    // The panel enters by sliding down from a fixed 40 dp above, rounded to pixels and ignoring
    // the real height, while expanding from the top and fading in from 30% alpha.
    val animationSpec = slideInVertically(initialOffsetY = { fullHeight -> -with(density) { 40.dp.roundToPx() } }) +
            expandVertically(expandFrom = Alignment.Top) +
            fadeIn(initialAlpha = 0.3f)
    AnimatedVisibility(
        visible = visible,
        enter = animationSpec,
        exit = slideOutVertically() + shrinkVertically() + fadeOut(),
        content = {
        val context = LocalContext.current
            val height = if (LocalConfiguration.current.screenHeightDp > 600 &&
                LocalConfiguration.current.screenWidthDp > 600) 80.dp
            else 50.dp
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .height(height)
                .fillMaxWidth()
        ) {
                // The factory creates the SeekBar once; update runs again on recomposition,
                // reapplying the color filters, range, progress and a new listener. max is set
                // before progress so that progress is clamped to the new range.
                AndroidView(
                    factory = {
                        SeekBar(context)
                    },
                    modifier = Modifier.fillMaxWidth(0.8f),
                    update = {
                        it.progressDrawable.setColorFilter(
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                progressColor,
                                BlendModeCompat.SRC_ATOP
                            )
                        )
                        it.thumb.setColorFilter(
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                thumbColor,
                                BlendModeCompat.SRC_ATOP
                            )
                        )
                        it.max = max
                        it.progress = progress
                        it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                            // Changes during the drag are ignored, so nothing is reported until
                            // release.
                            override fun onProgressChanged(
                                seekBar: SeekBar?,
                                progress: Int,
                                fromUser: Boolean
                            ) = Unit

                            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                            // Reports the final value on release; if seekBar is null, the captured
                            // view it is read instead.
                            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                                onProgressChanged((seekBar ?: it).progress)
                            }
                        })
                    }
                )
                // The preview diameter animates over 300 ms to progress in dp, for example 12
                // gives a 12 dp circle. It follows the progress parameter, not the live thumb, so
                // it changes only after the caller feeds the value back.
                val size = animateDpAsState(targetValue = Dp(progress.toFloat()), animationSpec = tween(300))
                // The preview is filled with the caller's current stroke color.
                Box(
                    modifier = Modifier
                        .size(size.value)
                        .background(color = colorValue.value, shape = CircleShape)
                        .align(Alignment.CenterVertically)
                )
            }
        })
}

/**
 * Opacity-style slider: the value lightens baseColor toward white and updates both the view model
 * and the controller while the user drags.
 */
@Composable
fun CustomerColor(
    visible: Boolean,
    max: Int = 50,
    progress: Int = max,
    baseColor: Color,
    progressColor: Int,
    thumbColor: Int,
    onProgressChanged: (Int) -> Unit,
    drawController: DrawController,
    viewModel: DrawYourDoodleViewModel
) {
    val density = LocalDensity.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    val animationSpec = slideInVertically(initialOffsetY = { fullHeight -> -with(density) { 40.dp.roundToPx() } }) +
            expandVertically(expandFrom = Alignment.Top) +
            fadeIn(initialAlpha = 0.3f)
    AnimatedVisibility(
        visible = visible,
        enter = animationSpec,
        exit = slideOutVertically() + shrinkVertically() + fadeOut(),
        content = {
            val context = LocalContext.current
            val height = if (screenHeightDp > 600 && screenWidthDp > 600) 80.dp
            else 50.dp
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .height(height)
                    .fillMaxWidth()
                    .padding(horizontal = if (screenHeightDp > 600 && screenWidthDp > 600) 32.dp else 16.dp)
            ) {
                // weight(1f) gives the slider whatever width is left after the spacer and the
                // fixed-size swatch.
                AndroidView(
                    factory = {
                        SeekBar(context)
                    },
                    modifier = Modifier.weight(1f),
                    update = {
                        it.progressDrawable.setColorFilter(
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                progressColor,
                                BlendModeCompat.SRC_ATOP
                            )
                        )
                        it.thumb.setColorFilter(
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                thumbColor,
                                BlendModeCompat.SRC_ATOP
                            )
                        )
                        it.max = max
                        it.progress = progress
                        it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                            override fun onProgressChanged(
                                seekBar: SeekBar?,
                                progress: Int,
                                fromUser: Boolean
                            ) {
                                // Values set from update arrive with fromUser false, so only real
                                // drags report or change the color, and resetting progress cannot
                                // loop back here.
                                if (fromUser) {
                                    onProgressChanged(progress)
                                    // Blend the base color toward white by the progress fraction
                                    val alphaSpeed = progress.toFloat() / max
                                    // Each channel moves toward 1 by the fraction t = progress /
                                    // max, and alpha is kept by copy. For example, red (1,0,0) at
                                    // 25 of 50 gives t = 0.5 and (1,0.5,0.5); 0 keeps the base
                                    // color and max gives white.
                                    val newColor = baseColor.copy(
                                        red = (baseColor.red + alphaSpeed * (1f - baseColor.red)).coerceIn(0f, 1f),
                                        green = (baseColor.green + alphaSpeed * (1f - baseColor.green)).coerceIn(0f, 1f),
                                        blue = (baseColor.blue + alphaSpeed * (1f - baseColor.blue)).coerceIn(0f, 1f)
                                    )
                                    // The view model is always updated, and the controller too
                                    // unless erase mode keeps it drawing in white.
                                    viewModel.changeColor(newColor)
                                    // When erase mode later ends, ControlsBar's effect applies
                                    // this stored view model color to the controller.
                                    if (viewModel.currentToolMode.value != ToolMode.ERASE) drawController.changeColor(newColor)
                                }
                            }

                            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
                        })
                    }
                )

                // A fixed 16 dp gap between the slider and the swatch.
                Spacer(modifier = Modifier.width(16.dp))

                // The same blend is recomputed from the progress parameter for the swatch, so it
                // reflects the caller's value rather than the live thumb until recomposition.
                val alphaSpeed = progress.toFloat() / max
                val finalColor = baseColor.copy(
                    red = (baseColor.red + alphaSpeed * (1f - baseColor.red)).coerceIn(0f, 1f),
                    green = (baseColor.green + alphaSpeed * (1f - baseColor.green)).coerceIn(0f, 1f),
                    blue = (baseColor.blue + alphaSpeed * (1f - baseColor.blue)).coerceIn(0f, 1f)
                )
                // The swatch is a fixed 70 or 40 dp circle; unlike CustomSeekbar, its size does
                // not depend on progress.
                val size = if (screenHeightDp > 600 && screenWidthDp > 600) 70.dp else 40.dp
                // The gray border keeps the swatch outlined even when the blend approaches white.
                Box(
                    modifier = Modifier
                        .size(size)
                        .background(
                            color = finalColor,
                            shape = CircleShape
                        )
                        .border(1.dp, Color.Gray, CircleShape)
                )
            }
        })
}
