/*
 * Draws one row of day cells from a list of DayStreak entries, with the cells spread evenly across
 * the full width. Each cell stacks a day label, a 36dp status circle and an optional minutes
 * label, all driven only by the entry's isToday, isPast and isFuture flags and its progress, day
 * and minutes values. Today gets a filled label, a green progress ring and a caption, past days
 * get an image from getProgressStatusPainter, and other days get an empty bordered circle. No
 * state is kept, so the row depends only on its parameters each time it recomposes.
 */
package fragments.ForYouScreen.ForYouLoadCard

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meltalio.core.R

import fragments.ForYouScreen.ForYouModel.DayStreak
import fragments.ForYouScreen.ForYouSections.getProgressStatusPainter

/**
 * One column is emitted per entry, in list order, and an empty list gives an empty row. isActive
 * and index are not read here; they are only passed on to getProgressStatusPainter for past days.
 */
@Composable
fun ReadingStreakWeeklyStreakRow(
    weekData: List<DayStreak>,
    isActive: Boolean,
    index: Int
) {
    // SpaceBetween pins the first and last cells to the row edges and splits the spare width
    // between the rest. Top alignment keeps the day labels level even though columns differ in
    // height when the minutes text is left out.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        weekData.forEach { streak ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Day label with exact 18dp size
                Box(
                    modifier = Modifier.size(18.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Today's label sits inside an 18dp colorPrimary disc with white text, while
                    // other days show plain text in text_default. Both cases fit the same 18dp
                    // box, so all labels take the same height.
                    if (streak.isToday) {
                        Box(
                            modifier = Modifier
                                .size(18.dp)
                                .background(colorResource(id = R.color.colorPrimary), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = streak.day, color = Color.White, fontSize = 12.sp)
                        }
                    } else {
                        Text(
                            text = streak.day,
                            color = colorResource(id = R.color.text_default),
                            fontSize = 12.sp
                        )
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))

                // Streak circle
                Box(
                    modifier = Modifier.size(36.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The ring is drawn only for today, on a canvas filling the 36dp box. It comes
                    // before the status circle in the Box, so the circle is drawn on top of it.
                    if (streak.isToday) {
                        // Progress ring (green background + progress)
                        Canvas(modifier = Modifier.fillMaxSize()) {
                            val strokeWidth = 3.dp.toPx()
                            // progress is treated as a fraction of a full turn. For example, 0.25
                            // gives 0.25 × 360 = 90 degrees, a quarter arc.
                            val progressAngle = streak.progress * 360f

                            // Background circle (green)
                            drawArc(
                                color = Color.Green.copy(alpha = 0.3f),
                                startAngle = -90f,
                                sweepAngle = 360f,
                                useCenter = false,
                                style = Stroke(width = strokeWidth, cap = StrokeCap.Butt)
                            )

                            // Progress arc (green)
                            if (streak.progress > 0) {
                                // Starting at -90 degrees puts the arc's start at the top, and it
                                // sweeps clockwise. It is skipped when progress is zero or below,
                                // leaving only the faint full ring.
                                drawArc(
                                    color = Color.Green,
                                    startAngle = -90f,
                                    sweepAngle = progressAngle,
                                    useCenter = false,
                                    style = Stroke(width = strokeWidth, cap = StrokeCap.Butt)
                                )
                            }
                        }
                    }

                    // Status circle
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(
                                when {
                                    // Today and future days get a white fill and every other day
                                    // gets light gray. Only future days get the 1.5dp faint green
                                    // border.
                                    streak.isToday -> Color.White
                                    streak.isFuture -> Color.White
                                    else -> Color.LightGray
                                }
                            )
                            .border(
                                width = if (streak.isFuture) 1.5.dp else 0.dp,
                                color = Color.Green.copy(alpha = 0.2f),
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // isToday is checked before isPast, so an entry flagged as both shows the
                        // Today caption instead of the status image.
                        when {
                            streak.isToday -> {
                                Text(
                                    text = stringResource(R.string.Today),
                                    color = colorResource(R.color.text_default),
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                            streak.isPast -> {
                                // The painter is picked from the entry together with isActive and
                                // index. A null contentDescription leaves the image unlabelled for
                                // accessibility.
                                Image(
                                    painter = getProgressStatusPainter(streak, isActive, index),
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Fit
                                )
                            }
                            else -> {
                                // Future days are empty white circles with border
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))

                // Minutes text only for today and past days
                if (streak.isToday || streak.isPast) {
                    // minutes is shown exactly as the string it holds. Future days skip it, which
                    // makes their columns shorter.
                    Text(
                        text = streak.minutes,
                        color = colorResource(R.color.text_default),
                        fontSize = 10.sp
                    )
                }
            }
        }
    }
}
