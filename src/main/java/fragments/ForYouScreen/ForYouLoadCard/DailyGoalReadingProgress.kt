/*
 * Draws a daily reading-goal card: a ring that fills with progress, a label showing the time still
 * to read, and a button that opens the user's list. The composable reads the screen size, the
 * orientation and the foldable posture to choose the button's width fraction, height and text
 * size. The ring's length comes only from progress. The centre label comes only from goalMinutes
 * and readSeconds, which formatRemainingTime turns into one or two short strings. A click passes
 * the current context to IntentUtil.openMyListFragment.
 */
package fragments.ForYouScreen.ForYouLoadCard

import android.content.res.Configuration
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import fragments.ForYouScreen.ForYouModel.TimeDisplay
import utils.FoldableState
import utils.IntentUtil
import utils.rememberFoldableState

@Composable
fun DailyGoalReadingProgress(
    progress: Float,
    readSeconds: Long,
    goalMinutes: Int
) {

    val context = LocalContext.current

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Both sides must be at least 600dp, so a phone in portrait such as 411×891dp does not count
    // as large.
    val isLargeScreen = screenWidth >= 600.dp && screenHeight >= 600.dp

    val state = rememberFoldableState()

    val fullyOpened = state == FoldableState.FULLY_OPENED
    val halfOpened = state == FoldableState.HALF_OPENED

    // Fully opened in landscape → wider button
    val weight =    if (fullyOpened && isLandscape) {
                    0.5f
                }
                // Half opened: wider in landscape
                else if (halfOpened) {
                        if (isLandscape) 0.5f else 0.25f
                    }
                else {
                    // Fully opened in portrait, and any non-foldable posture, land here. For
                    // example, a 600×900dp tablet gets a fraction of 0.25 and a phone gets 0.5.
                    // This value is a fraction passed to fillMaxWidth, not a Row weight.
                    if (isLargeScreen) 0.25f else 0.50f
                }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {

        // ✅ Circular Progress
        Box(
            modifier = Modifier.size(90.dp),
            contentAlignment = Alignment.Center
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {

                // A stroke is centred on the arc's edge, so about half of the 16dp width spills
                // outside the 90dp canvas.
                val stroke = 16.dp.toPx()

                // Zero degrees in Compose is three o'clock and angles run clockwise, so -90 starts
                // both arcs at the top.
                val startAngle = -90f
                val sweepAngle = 360f

                // This is the faint full track, drawn first so that the solid progress arc paints
                // over it.
                drawArc(
                    color = Color.Green.copy(alpha = 0.3f),
                    startAngle = startAngle,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    style = Stroke(width = stroke, cap = StrokeCap.Butt) // ✅ sharp corners
                )

                // The sweep scales with progress as a fraction of a full turn, so progress 0.4
                // gives 144°.
                drawArc(
                    color = Color.Green,
                    startAngle = startAngle,
                    sweepAngle = sweepAngle * progress,
                    useCenter = false,
                    style = Stroke(width = stroke, cap = StrokeCap.Butt) // ✅ sharp corners
                )
            }

            // The label is rebuilt on every recomposition from the goal and the seconds read,
            // independent of progress.
            val timeDisplay = formatRemainingTime(goalMinutes, readSeconds)

            Column(horizontalAlignment = Alignment.CenterHorizontally) {

                Text(
                    text = timeDisplay.primary,
                    color = Color.Black,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )

                // The second line only appears when the formatter supplies one, for example
                // minutes under an hour or seconds under a minute.
                timeDisplay.secondary?.let {
                    Text(
                        text = it,
                        color = Color.Black,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

                Spacer(modifier = Modifier.height(2.dp))

                // This matches the literal returned for an achieved goal, so both strings must
                // change together or "left" will show under "Achieved".
                if (timeDisplay.primary != "Goal") {
                    Text(
                        text = stringResource(R.string.left),
                        color = Color.Black,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(30.dp))

        // ✅ Read Button
        Button(
            onClick = {
                IntentUtil.openMyListFragment(context)
            },
            modifier = Modifier
                .fillMaxWidth(weight)
                .height(if(isLargeScreen) 36.dp else 35.dp),
            shape = RoundedCornerShape(18.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(R.color.colorPrimary),
                contentColor = Color.White,
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            // The text size follows the same large-screen test as the button height.
            Text(
                text = stringResource(R.string.ReadNow),
                fontSize = if(isLargeScreen)16.sp else 14.sp
            )
        }
    }
}

private fun formatRemainingTime(
    goalMinutes: Int,
    seconds: Long
): TimeDisplay {

    // Multiplying by 60L widens the result to Long before it is stored.
    val totalSeconds = goalMinutes * 60L   // ✅ convert minutes → seconds

    // Reading past the goal clamps to zero instead of going negative.
    val leftSeconds = (totalSeconds - seconds).coerceAtLeast(0)

    // A zero-minute goal skips this branch, because totalSeconds is zero, and shows "0 sec" with
    // "left".
    if (leftSeconds == 0L && totalSeconds > 0) {
        return TimeDisplay("Goal", "Achieved")
    }

    // For example, 3725 seconds left gives hours 1, mins 2 and secs 5.
    val hours = leftSeconds / 3600
    val mins = (leftSeconds % 3600) / 60
    val secs = leftSeconds % 60

    return when {
        // With hours present, seconds are dropped: 3725 shows "1 hour" and "2 min", while exactly
        // 3600 shows only "1 hour".
        hours > 0 -> {
            TimeDisplay(
                "$hours hour",
                if (mins > 0) "$mins min" else null
            )
        }
        // For example, 125 seconds left shows "2 min" and "5 sec".
        mins > 0 -> {
            TimeDisplay(
                "$mins min",
                if (secs > 0) "$secs sec" else null
            )
        }
        else -> {
            // Under a minute only seconds remain, for example "42 sec".
            TimeDisplay(
                "$secs sec",
                null
            )
        }
    }
}
