/*
 * Builds a full-screen reminder notice: a gradient background, a close button, a headline, an
 * image, the date the reminder will arrive and a primary action button. getReminderDate produces a
 * localized month-and-day string that a caller can pass into ReminderScreen as date.
 * ReminderScreen reads one scale value from rememberUiScale and uses it to pick the layout and to
 * size fonts, spacing, the image and the button. When scale reports landscape and not tablet or
 * foldable, it shows two side-by-side columns; otherwise it shows a single vertical column. The
 * close icon calls onClose, and both action buttons call onSave with the fixed string "clicked".
 */
package com.meltalio.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import model.PointerButtonContainer
import model.primaryButtonModifier
import model.rememberUiScale

/**
 * Adds daysFromToday to today's local date and formats the result as the full month name followed
 * by the unpadded day, in the default locale. plusDays rolls over month and year ends, so the last
 * day of a 30-day month plus the default 3 gives day 3 of the next month. A negative argument
 * moves backwards.
 */
fun getReminderDate(daysFromToday: Long = 3): String {
    // LocalDate.now() reads the system clock in the default time zone, so two calls on either side
    // of midnight return different strings.
    val remindDate = LocalDate.now().plusDays(daysFromToday)
    val formatter = DateTimeFormatter.ofPattern(
        "MMMM d",
        Locale.getDefault()
    )
    return remindDate.format(formatter)
}

/**
 * date is shown as given, in bold, and is never checked against the headline's fixed "3 days"
 * wording. The caller must supply a matching string, for example from getReminderDate.
 */
@Composable
fun ReminderScreen(
    date: String,
    onSave: (String) -> Unit,
    onClose: () -> Unit
) {
    // Every layout choice below reads this single value: the branch taken, the paddings, the font
    // sizes, the image size and the button size.
    val scale = rememberUiScale()

    // The gradient's start and end offsets are absolute pixel coordinates, not fractions of the
    // box, so how much of the colour range shows depends on the screen's pixel size.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        colorResource(id = R.color.gradientTop),
                        colorResource(id = R.color.gradientMiddle),
                        colorResource(id = R.color.gradientBottom)
                    ),
                    start = Offset(100f, 500f),
                    end = Offset(1000f, 2500f)
                )
            )
            .windowInsetsPadding(WindowInsets.systemBars)
            .padding(
                if (scale.isLandscape) {
                    // Landscape gets only 16dp of horizontal padding, which leaves the full height
                    // for content.
                    PaddingValues(start = 16.dp, end = 16.dp)
                } else {
                    // Other orientations get contentSpacing on all four sides.
                    PaddingValues(scale.contentSpacing)
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Aligned to the box's top-end corner, independent of which layout branch follows; onClose
        // is passed through unchanged.
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(Alignment.TopEnd)
        ) {
            closeIcon()
        }

        // Only landscape without tablet or foldable takes the row layout; a landscape tablet or
        // foldable falls through to the column branch below.
        if (scale.isLandscape && !scale.isTabletOrFoldable) {
            // This padding adds to the outer box padding, so content sits inset by both.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(scale.contentSpacing),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both columns take weight 1f, so each gets half of the width left after the
                // spacer between them.
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(scale.contentSpacing)
                ) {
                    // The headline is two spans joined by a newline, a red line above white text.
                    // The portrait branch repeats the same text, so wording changes must be made
                    // in both places.
                    Text(
                        text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFFE53935)
                                )
                            ) {
                                append("Don't worry!")
                            }
                            append("\n")
                            withStyle(
                                style = SpanStyle(
                                    color = Color.White
                                )
                            ) {
                                append("We'll remind you 3 days before\nthe trial ends!")
                            }
                        },
                        fontSize = scale.titleFontSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    // The image is fixed at 80dp in this branch, smaller than in the column
                    // layout.
                    Image(
                        painter = painterResource(id = R.drawable.remind_image),
                        contentDescription = "Notification",
                        modifier = Modifier.size(80.dp)
                    )

                    // The date goes inside a bold span; an empty date leaves only the plain
                    // prefix.
                    Text(
                        text = buildAnnotatedString {
                            append("We'll notify you on ")
                            withStyle(
                                style = SpanStyle(
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                append(date)
                            }
                        },
                        color = Color.White,
                        fontSize = scale.subtitleFontSize,
                        textAlign = TextAlign.Center
                    )
                }

                Spacer(modifier = Modifier.width(scale.contentSpacing))

                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // This text is end-aligned here but centered in the column layout.
                    Text(
                        text = "Easy to cancel, no penalties or fees",
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = Color.White,
                        fontSize = scale.bodyFontSize,
                        textAlign = TextAlign.End
                    )
                    
                    // The button fills this container, so its size comes from
                    // primaryButtonModifier(scale).
                    PointerButtonContainer(
                        scale = scale,
                        modifier = primaryButtonModifier(scale)
                    ) {
                        // remember keyed on onSave keeps one lambda instance while the caller
                        // passes the same onSave and builds a new one when it changes. The
                        // argument is always "clicked". RoundedCornerShape(50) means 50 percent
                        // corners, which gives a pill shape.
                        Button(
                            onClick = remember(onSave) { { onSave("clicked") } },
                            modifier = Modifier.fillMaxSize(),
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFFE53935)
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            // The landscape and column branches use different label composables.
                            landscapeButtonLabel(scale)
                        }
                    }
                }
            }
        } else {
            // SpaceBetween pushes the headline to the top and the button group to the bottom, with
            // the date and image group centered in the space between them.
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFFE53935)
                            )
                        ) {
                            append("Don't worry!")
                        }
                        append("\n")
                        withStyle(
                            style = SpanStyle(
                                color = Color.White
                            )
                        ) {
                            append("We'll remind you 3 days before\nthe trial ends!")
                        }
                    },
                    modifier = Modifier.padding(top = scale.contentSpacing),
                    fontSize = scale.titleFontSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // With a bare Modifier, this group wraps its content, and the parent's
                // SpaceBetween decides where it sits vertically.
                Column(
                    modifier = Modifier,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(scale.contentSpacing)
                ) {
                    Text(
                        text = buildAnnotatedString {
                            append("We'll notify you on ")
                            withStyle(
                                style = SpanStyle(
                                    fontWeight = FontWeight.Bold
                                )
                            ) {
                                append(date)
                            }
                        },
                        color = Color.White,
                        fontSize = scale.subtitleFontSize,
                        textAlign = TextAlign.Center
                    )

                    // A tablet or foldable gets heroImageHeight in either orientation, since both
                    // of the first two conditions give the same value; any other device gets
                    // 180dp. So a portrait tablet, which fails the first condition, still matches
                    // the second and uses heroImageHeight.
                    Image(
                        painter = painterResource(id = R.drawable.remind_image),
                        contentDescription = "Notification",
                        modifier = Modifier.size(
                            if (scale.isTabletOrFoldable && scale.isLandscape) {
                                scale.heroImageHeight
                            } else if (scale.isTabletOrFoldable) {
                                scale.heroImageHeight
                            } else {
                                180.dp
                            }
                        )
                    )
                }

                // This group fills the width so that the centered caption and button line up with
                // the screen centre.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = "Easy to cancel, no penalties or fees",
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = Color.White,
                        fontSize = scale.bodyFontSize,
                        textAlign = TextAlign.Center
                    )

                    PointerButtonContainer(
                        scale = scale,
                        modifier = primaryButtonModifier(scale)
                    ) {
                        // Same click wiring and styling as the landscape button; only the label
                        // composable differs.
                        Button(
                            onClick = remember(onSave) { { onSave("clicked") } },
                            modifier = Modifier.fillMaxSize(),
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(0xFFE53935)
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            portraitButtonLabel(scale)
                        }
                    }
                }
            }
        }
    }
}
