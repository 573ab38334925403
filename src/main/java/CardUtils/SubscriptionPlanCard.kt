/*
 * Draws one selectable subscription plan as a rounded card. The left part shows the price with its
 * period, plus a per-week line or a trial line. The coloured right part shows a badge, chosen
 * either from the plan's best-plan text or from a discount computed against the one-month plan in
 * allPlans. Screen size from LocalConfiguration and the fold state choose one of four card heights
 * and a tablet or phone set of sizes, paddings and fonts. The caller owns selection: selected
 * drives a slight scale-up, an animated border and a tick over the card's left edge, while onClick
 * is only forwarded. The only state kept between recompositions is the animations and the
 * remembered per-week and discount strings, keyed on the plan data they read.
 */
package CardUtils

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import model.NewSubscriptionDetail
import utils.FoldableState
import utils.rememberFoldableState

@Composable
fun SubscriptionPlanCard(
    plan: NewSubscriptionDetail,
    allPlans: List<NewSubscriptionDetail>,
    selected: Boolean,
    onClick: () -> Unit
) {
    val configuration = LocalConfiguration.current
    // Screen width and height come in dp from the current configuration and are read again on each
    // recomposition, so a rotation or resize changes the layout class.
    val screenWidthDp = configuration.screenWidthDp.dp

    val screenHeightDp = configuration.screenHeightDp.dp

    // The two classes can never both be true: a small phone has width at most 370dp or height at
    // most 320dp, and either of these fails the tablet test, which needs both sides to be at least
    // 600dp.
    val isSmallPhone = screenWidthDp <= 370.dp || screenHeightDp <= 320.dp
    val isTablet = screenWidthDp >= 600.dp && screenHeightDp >= 600.dp
    // Only the FULLY_OPENED value is checked here. Any other fold state leaves the height to the
    // size classes below.
    val foldState = rememberFoldableState()
    val isFoldedVertical = foldState == FoldableState.FULLY_OPENED
    // Selected scale animation
    val scale = animateFloatAsState(if (selected) 1.02f else 1f, label = "scaleAnim").value
    val subscriptioncolor = colorResource(id = R.color.subscription_new)
    val textColor = colorResource(id = R.color.text_default)

    // Selection border animation
val selectedBorderSize by
        animateDpAsState(
            targetValue = if (selected) {
                // The width animates from 0 up to 4dp, or 8dp on a tablet, when the card becomes
                // selected. The Card below passes null as the border when selected is false, so
                // this width is only drawn while selected.
                if (isTablet) 8.dp else 4.dp
            } else 0.dp, 
            label = "borderAnim"
        )

    // --- Main Card Container with tick icon for selected state ---
Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(
                when {
                    // The fold check comes first, so a fully opened device gets 160dp even if it
                    // also counts as a tablet. Small phone is checked before tablet, but the two
                    // never overlap.
                    isFoldedVertical -> 160.dp
                    isSmallPhone -> 80.dp
                    isTablet -> 150.dp
                    else -> 90.dp
                }
            )
            .padding(
                horizontal = if (isTablet) 8.dp else 4.dp,
                vertical = 0.dp
            )
            .graphicsLayer(scaleX = scale, scaleY = scale)
    ) {
        // --- Main Card Container ---
        Card(
            modifier = Modifier
                .fillMaxSize()
                .padding(if (isTablet) 8.dp else 4.dp)
                .clickable(onClick = onClick),
            shape = RoundedCornerShape(if (isTablet) 36.dp else 18.dp),
            colors =
                CardDefaults.cardColors(
                    containerColor =
                        Color.White
                            .copy(alpha = 0.9f)
                ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            ),
            border =
                if (selected)
                    BorderStroke(
                        width =
                            selectedBorderSize,
                        color = subscriptioncolor
                    )
                else null
        ) {
            // Row weights are relative: 0.75 for the price column and 0.30 for the badge box sum
            // to 1.05, so the columns get about 71% and 29% of the card's width.
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // --- Left Section: Price and Per-week ---
                Column(
                    modifier = Modifier
                        .weight(0.75f)
                        .fillMaxHeight()
                        .padding(
                            start = if (isTablet) 24.dp else 12.dp,
                            top = 6.dp,
                            end = if (isTablet) 12.dp else 6.dp,
                            bottom = if (isTablet) 12.dp else 6.dp
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    val priceText = buildAnnotatedString {
                        // Both spans set their own font size, so these sizes, and not the Text's
                        // fontSize, decide the glyph sizes. The Text still supplies the line
                        // height and alignment.
                        val mainTextSize = if (isTablet) 32.sp else 22.sp

                        withStyle(
                            SpanStyle(
                                color = textColor,
                                fontSize = mainTextSize,
                                fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(plan.price.toString())
                        }

                        withStyle(
                            SpanStyle(
                                color = textColor,
                                fontSize = if (isTablet) 24.sp else 12.sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            // The period suffix drops every "Per" and then trims. For example,
                            // "Per Month" becomes " / Month", and a null type leaves just " / ".
                            append(" / ${plan.type?.replace("Per", "")?.trim() ?: ""}")
                        }

                    }

                    Text(
                        text = priceText,
                        fontSize = if (isTablet) 26.sp else 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = textColor,
                        textAlign = TextAlign.Center,
                        lineHeight = if (isTablet) 28.sp else 18.sp,
                        modifier = Modifier.fillMaxWidth()
                    )

                    // --- Per Week / Trial text ---
                    val perWeek = remember(plan.price, plan.no_of_weeks) {
                        // The price loses every character that is not a digit or a dot and is
                        // divided by the week count. For example, "$49.99" over "4" weeks gives
                        // 12.4975, formatted as "12.5". A missing or unparseable week count counts
                        // as 1, so per-week then equals the price. A price that will not parse,
                        // such as "1.299.00", counts as 0.0.
                        try {
                            val cleanPrice =
                                plan.price?.replace("[^0-9.]".toRegex(), "")?.trim()?.toDoubleOrNull()
                                    ?: 0.0
                            val weeks = plan.no_of_weeks?.toDoubleOrNull() ?: 1.0
                            val perWeekValue =
                                if (weeks > 0) cleanPrice / weeks else 0.0
                            // String.format uses the device's default locale, so the decimal
                            // separator may be a comma.
                            String.format("%.1f", perWeekValue)
                        } catch (e: Exception) {
                            // Any exception turns perWeek into null, which hides the per-week line
                            // in both branches below.
                            null
                        }
                    }

                    val trialText = plan.trial_period_text
                    // The first character of the raw price, for example "$" from "$49.99", becomes
                    // the prefix of the per-week text in the no-trial branch. It is empty only
                    // when the price is null or empty.
                    val priceFirstChar = plan.price?.firstOrNull()?.toString() ?: ""

                    // Trial text takes precedence. In that branch the per-week line always uses a
                    // literal "$" prefix, not priceFirstChar, and the trial text is shown under
                    // it.
                    when {
                        // ✅ If trial text exists (non-null and non-blank)
                        !trialText.isNullOrBlank() -> {
                            if (perWeek != null) {
                                Text(
                                    text = "$${perWeek} per week",
                                    fontSize = if (isTablet) 24.sp else 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    color = textColor,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .padding(top = if (isTablet) 4.dp else 2.dp)
                                        .fillMaxWidth()
                                )
                            }
                            Text(
                                text = trialText,
                                fontSize = if (isTablet) 22.sp else 11.sp,
                                color = textColor,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(top = if (isTablet) 4.dp else 2.dp)
                                    .fillMaxWidth()
                            )
                        }

                        // ✅ If trial text is null or blank but perWeek is valid
                        perWeek != null -> {
                            // For example, a price of "$49.99" over 4 weeks gives "$12.5/week".
                            // With no first character the result is "0.0 per week", because the
                            // price then parses as 0.
                            val formattedText = if (priceFirstChar.isNotEmpty()) {
                                "$priceFirstChar$perWeek/week"
                            } else {
                                "$perWeek per week"
                            }

                            Text(
                                text = formattedText,
                                fontSize = if (isTablet) 24.sp else 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = textColor,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(top = if (isTablet) 4.dp else 2.dp)
                                    .fillMaxWidth()
                            )
                        }

                        // ✅ If all invalid → show nothing
                        else -> Unit
                    }



            }
            // --- Right Section: Save Tag ---
            Box(
                modifier = Modifier
                    .weight(0.30f)
                    .fillMaxHeight()
                    .background(
                        color = colorResource(id = R.color.subscription_new),
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            bottomStart = 0.dp,
                            topEnd = if (isTablet) 36.dp else 18.dp,
                            bottomEnd = if (isTablet) 36.dp else 18.dp
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // A null best-plan text becomes "", which leaves the last case of the badge choice
                // below as the one that shows nothing.
                val bestPlanTextRaw = plan.best_plan_text?.trim() ?: ""

                // --- Helper to extract numeric value ---
                fun extractPrice(priceStr: String?): Double? {
                    // Null or blank input returns null, and so does input with no digits, such as
                    // "Free", since the stripped empty string does not parse.
                    if (priceStr.isNullOrBlank()) return null
                    return try {
                        priceStr.replace("[^0-9.]".toRegex(), "").trim().toDoubleOrNull()
                    } catch (e: Exception) {
                        null
                    }
                }

                // --- Dynamic discount % calculation ---
                val dynamicDiscount = remember(plan, allPlans) {
                    try {
                        val durationInt = plan.duration_in_months?.toInt()
                        val planPriceVal = extractPrice(plan.price)

                        if (plan.isIs_best_plan && durationInt != null && durationInt != 1) {
                            // find 1-month plan dynamically
                            val baseMonthlyPlan = allPlans.firstOrNull {
                                try {
                                    // A null duration turns into the string "null", and toInt
                                    // throws on it. The catch then makes that plan simply not
                                    // match.
                                    it.duration_in_months.toString().toInt() == 1
                                } catch (e: Exception) {
                                    false
                                }
                            }
                            // With no one-month plan, baseMonthlyPlan is null, extractPrice gets
                            // null, and the discount stays null.
                            val baseMonthlyPrice = extractPrice(baseMonthlyPlan?.price)

                            if (baseMonthlyPrice != null && planPriceVal != null) {
                                val totalWithoutDiscount = baseMonthlyPrice * durationInt
                                if (totalWithoutDiscount > 0) {
                                    // toInt truncates, so 33.9 becomes "33". A plan priced above
                                    // the undiscounted total gives a negative result, which is
                                    // clamped to "0". That string is not blank, so the badge then
                                    // reads "SAVE 0%".
                                    val discountPercent = ((totalWithoutDiscount - planPriceVal) / totalWithoutDiscount) * 100
                                    discountPercent.toInt().coerceAtLeast(0).toString()
                                } else null
                            } else null
                        } else null
                    } catch (e: Exception) {
                        null
                    }
                }

                when {
                    // 🔹 Case 1: Basic text
                    bestPlanTextRaw.equals("basic", ignoreCase = true) -> {
                        // A best-plan text equal to "basic" in any letter case wins over
                        // everything below, even over a computed discount.
                        Text(
                            text = "Basic",
                            fontSize = if (isTablet) 24.sp else 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = textColor,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(horizontal = if (isTablet) 16.dp else 8.dp)
                        )
                    }

                    // 🔹 Case 2: Dynamic discount % (best plan)
                    !dynamicDiscount.isNullOrBlank() -> {
                        // A computed discount is checked before any percentage in the text, so a
                        // best plan with a one-month base shows its own figure even if its text
                        // carries a different one.
                        Column(
                            modifier = Modifier.padding(horizontal = if (isTablet) 12.dp else 6.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "SAVE",
                                fontSize = if (isTablet) 22.sp else 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = textColor,
                                textAlign = TextAlign.Center
                            )
                            Text(
                                text = dynamicDiscount + "%",
                                fontSize = if (isTablet) 32.sp else 22.sp,
                                fontWeight = FontWeight.Bold,
                                color = textColor,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    // 🔹 Case 3: Percentage in text (fallback)
                    bestPlanTextRaw.contains("%") -> {
                        // Only the first run of digits is used. "Save 40%" shows "40%", and "Up to
                        // 15.5%" shows "15%". With no digits, the value is the text after the
                        // first space, or the whole text if there is no space.
                        val percentMatch = "(\\d+)".toRegex().find(bestPlanTextRaw)
                        val percentValue = percentMatch?.groupValues?.getOrNull(1)
                        val displayText = percentValue?.let { "$it%" }
                            ?: bestPlanTextRaw.substringAfter(" ", bestPlanTextRaw)

                        Column(
                            modifier = Modifier.padding(horizontal = if (isTablet) 12.dp else 6.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            // The label is "Save" whenever the text contains "save" in any case.
                            // Otherwise it is the first word, for example "Extra" from "Extra 20%
                            // off". Text with no space yields the whole string, and a leading
                            // space yields a blank word, which falls back to "Save".
                            Text(
                                text = if (bestPlanTextRaw.contains("Save", ignoreCase = true)) "Save" else bestPlanTextRaw.substringBefore(" ").ifBlank { "Save" },
                                fontSize = if (isTablet) 22.sp else 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = textColor,
                                textAlign = TextAlign.Center
                            )

                            Text(
                                text = displayText,
                                fontSize = if (isTablet) 22.sp else 20.sp,
                                fontWeight = FontWeight.Bold,
                                color = textColor,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    // 🔹 Case 4: Plain best plan text
                    bestPlanTextRaw.isNotEmpty() -> {
                        // Any other non-empty text, such as "Popular", is shown unchanged. Empty
                        // text shows nothing, leaving the right side as a plain coloured strip.
                        Text(
                            text = bestPlanTextRaw,
                            fontSize = if (isTablet) 24.sp else 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = textColor,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.padding(horizontal = if (isTablet) 12.dp else 6.dp)
                        )
                    }

                    else -> {}
                }
            }

            }
        }

        // --- Tick icon for selected state (outside Card) ---
        if (selected) {
            // The tick sits in the outer Box, not inside the Card, so it is not clipped by the
            // card shape. CenterStart alignment plus a negative x offset places it over the card's
            // left edge, on a white circle.
            Box(
                modifier = Modifier
                    .size(
                        if (isTablet) 50.dp else 26.dp
                    )
                    .align(Alignment.CenterStart)
                    .offset(
                        x = if (isTablet) (-8).dp else (-4).dp
                    )
                    .background(
                        color = Color.White,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription makes the icon decorative for accessibility services.
                // Color.Unspecified keeps the drawable's own colours. On a tablet the 52dp icon is
                // slightly larger than its 50dp circle.
                Icon(
                    painter = painterResource(id = R.drawable.check_circle),
                    contentDescription = null,
                    modifier = Modifier.size(
                        if (isTablet) 52.dp else 26.dp
                    ),
                    tint = Color.Unspecified
                )
            }
        }
    }
}
