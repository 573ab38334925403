/*
 * Builds the monthly leaderboard section of a Compose screen: a header row that links to the full
 * leaderboard, a bordered box holding a three-place podium, an optional card for the current
 * child, and a progress message. Two sources feed it. The first is a one-shot coin fetch through
 * leaderBoardResult on the IO dispatcher, which drives the loading state and the coin-gap text.
 * The second is a Firebase value listener on the "leader_board" node, which is handed rank_list,
 * added on first composition and removed on dispose. The "monthly" entry of rank_list, or its
 * first entry, is sorted by rank and passed to ForYouMonthlyLeaderBoard. The current child is
 * matched against each entry's childId by UserPreference's childUniqueKey.
 */
package fragments.ForYouScreen.ForYouSections

import EvneDex.LocalNavController
import SelneVio.SelneVio
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.R
import fragments.ForYouScreen.ForYouLoadCard.ForYouMonthlyProfileCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import maneger.FirebaseAnalyticsManager
import pref.UserPreference
import gardevan.skc.com.backend.body.leaderboard.AllItem
import gardevan.skc.com.backend.body.leaderboard.ValuesItem
import unnamed.JetPackComposeScreens
import utils.compose.ComposeGlideUtil

/**
 * Composes the whole section. isLandscape, isLargeScreen and isMissionCompletedToday together
 * choose the box height and avatar sizes. borderColor is used for the box outline, the coin count
 * and the bottom text. It is passed to the podium as an ARGB Int.
 */
@Composable
fun LeaderBoardSection(
    isLandscape: Boolean,
    borderColor: Color,
    isMissionCompletedToday: Boolean
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Both sides must be at least 600dp. A 411x891dp phone is not large in either orientation,
    // because one side is always under 600. A 800x1280dp tablet is large.
    val isLargeScreen = configuration.screenWidthDp >= 600 && configuration.screenHeightDp >= 600
    val navController = LocalNavController.current
    // Holds the coin-gap status message. An empty string means none is available, and the bottom
    // text then falls back to a default message.
    val iscompletedToday = remember { mutableStateOf("") }
    // Starts true, so SelneVio replaces the content until the coin fetch ends. It does not wait
    // for the Firebase listener to deliver rows.
    val isLoading = remember { mutableStateOf(true) }
    // Stays 0 when the fetch returns null or throws, and the user card then shows 0.
    var currentUser_coins by remember { mutableStateOf(0) }
    val isUserInTopTen = remember { mutableStateOf(false) }
    val currentUserRank = remember { mutableStateOf<Int?>(null) }
    val childDetails = UserPreference.getInstance(context).childDetail
    // An empty string is passed on to the image loader when there are no child details.
    val childAvatar = childDetails?.child_avatar ?: ""
    val rank_list = remember { mutableStateListOf<AllItem>() }
    // Remembered so that the same reference is used to add the listener, remove it and keep it
    // synced.
    val dbRefLeaderBoard = remember {
        FirebaseDatabase.getInstance().reference.child("leader_board")
    }
    // Keeps the exact listener instance that was added, because removeEventListener needs that
    // same object.
    val valueEventListener = remember { mutableStateOf<ValueEventListener?>(null) }
    val childNameTV = remember { mutableStateOf("") }

    // ONE-TIME Firebase sync
    LaunchedEffect(dbRefLeaderBoard) {
        // Asks the Firebase client to keep this node synced locally. It is keyed on the remembered
        // reference, so it runs once while the section stays in composition.
        dbRefLeaderBoard.keepSynced(true)
    }

    // First name shown on the user's card
    val rawName = UserPreference.getInstance(context).childDetail?.child_name ?: ""
    // Splits on single spaces and skips empty pieces. "  Sam Lee" gives "Sam", and a blank name
    // gives null, so "You" is shown.
    val firstName = rawName.trim().split(Regex(" ")).firstOrNull { it.isNotEmpty() }
    // Re-assigned on every recomposition from preferences, so a changed stored name shows up on
    // the next pass.
    childNameTV.value = firstName ?: "You"

    // Fetch monthly coin stats
    LaunchedEffect(Unit) {
        isLoading.value = true
        try {
            // The destructuring below means the result is read as a pair of the top coin count and
            // the child's own coin count.
            val result = withContext(Dispatchers.IO) {
                leaderBoardResult(context)
            }
            if (result == null) {
                iscompletedToday.value = ""
            } else {
                val (topCoins, myCoins) = result
                currentUser_coins = myCoins
                val diff = topCoins - myCoins
                // With top 500 and mine 320 this gives "180 coins away from #1". Equal counts, or
                // a top of 0, give "You are already #1".
                iscompletedToday.value = if (myCoins < topCoins && topCoins > 0L) {
                    "$diff coins away from #1"
                } else {
                    "You are already #1"
                }
            }
        } catch (e: Throwable) {
            // Any failure leaves the message empty, so the bottom text falls back to its default
            // prompt.
            iscompletedToday.value = ""
        } finally {
            // In finally so the loading indicator is removed on success, on a null result and on
            // failure.
            isLoading.value = false
        }
    }

    // Add Firebase listener
    LaunchedEffect(Unit) {
        // rank_list is written nowhere else in this file, so the podium only gets rows if this
        // listener fills the list it is given.
        val vel = RankValueEventListener(rank_list)
        valueEventListener.value = vel
        dbRefLeaderBoard.addValueEventListener(vel)
    }

    // Remove listener
    DisposableEffect(Unit) {
        onDispose {
            // Null only if the adding effect never stored a listener. In that case nothing is
            // removed.
            valueEventListener.value?.let { listener ->
                dbRefLeaderBoard.removeEventListener(listener)
            }
        }
    }

    // Get monthly data
    val rankToDisplay = rank_list.firstOrNull {
        // Titles are matched ignoring case, so "Monthly" or "MONTHLY" both qualify. If no title
        // matches, the first entry is used, and if the list is empty the result is null.
        it.title.equals("monthly", ignoreCase = true)
    } ?: rank_list.firstOrNull()

    val userChildId  = UserPreference.getInstance(context).childUniqueKey
    val userName = UserPreference.getInstance(context).childDetail?.child_name
    val userAvatar = UserPreference.getInstance(context).childDetail?.child_avatar

    // Sample podium entries (not displayed)
    val fakeValues = listOf(
        ValuesItem().apply {
            setChildId("1")
            setRank(1)
            setChildName("Avery")
            setChildAvatar(R.drawable.app_round_icon.toString())
            setPoints(3300)
        },
        ValuesItem().apply {
            setChildId("2")
            setRank(2)
            setChildName("Jordan")
            setChildAvatar("")
            setPoints(2000)
        },
        ValuesItem().apply {
            setChildId("3")
            setRank(3)
            setChildName("Casey")
            setChildAvatar(userAvatar)
            setPoints(1000)
        }
    )

    //sorting the ranks
    val valuesList: List<ValuesItem> = rankToDisplay?.values ?: arrayListOf()
    // Sorted by ascending rank, so index 0 is the lowest rank value. The podium picks places by
    // index, not by the rank number.
    val sortedRankList = valuesList.sortedBy { it.rank }

    // Current user's rank in the sorted list
    val currentRank = remember(sortedRankList, userChildId) {
        // Null when the child has no entry. The rank is converted to Int so it can be compared
        // with Int ranges below.
        sortedRankList.firstOrNull { it.childId == userChildId }?.rank?.toInt()
    }
    LaunchedEffect(currentRank) {
        // This is set after composition, so it lags a pass behind; the section below reads
        // currentRank instead.
        currentUserRank.value = currentRank
    }

    val isValuesEmpty = sortedRankList.isEmpty()

    // A null rank is not in 1..3, so an absent child also gets the card. With 5 entries and the
    // child at rank 7, the card shows. With the child at rank 2, or with only 2 entries, it does
    // not.
    val showUserCard =
        (sortedRankList.size >= 3 && (currentRank !in listOf(1, 2, 3)))

    Column {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Monthly Leaderboard
            Text(
                text = "Monthly Leaderboard",
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )

            //See Now
            Row(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        FirebaseAnalyticsManager.updateLeaderBoardButtonTapped(context)
                        navController?.navigate(JetPackComposeScreens.LeaderBoardScreen.route)
                    }
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "See Now",
                    color = colorResource(id = R.color.colorPrimary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_right_arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .padding(start = 5.dp),
                    colorFilter = ColorFilter.tint(
                        color = colorResource(id = R.color.colorPrimary)
                    )
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    when {
                        // Order matters here: a small landscape screen before the mission is done
                        // gets 250dp, not the general landscape 290dp. The card case is checked
                        // only in portrait.
                        !isMissionCompletedToday && isLandscape && !isLargeScreen -> 250.dp // medium landscape
                        isLandscape -> 290.dp // landscape
                        !isValuesEmpty && showUserCard -> 270.dp // portrait with user card
                        else -> 220.dp // portrait
                    }
                )
                .padding(horizontal = 10.dp)
                .border(1.dp, borderColor, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center
        ) {
            // This reflects only the coin fetch, so the podium may render placeholders before
            // Firebase rows arrive.
            if (isLoading.value) {
                SelneVio()
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Weights split the box height: 1 for the podium, 0.3 for the card and 0.2 for
                    // the text. At 270dp with the card, that is 180, 54 and 36dp. At 220dp without
                    // it, the 1 to 0.2 split gives about 183 and 37dp.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Receives currentRank computed in this pass, not the lagging
                        // currentUserRank state. The callback stores the top-ten flag in
                        // isUserInTopTen.
                        ForYouMonthlyLeaderBoard(
                            borderColor.toArgb(),
                            sortedRankList,
                            currentRank,
                            { isUserInTopTen.value = it },
                            isMissionCompletedToday,
                            isLandscape,
                            isLargeScreen,
                            isValuesEmpty
                        )
                    }

                    if (showUserCard) {
                        Box(
                            modifier = Modifier.weight(0.3f).fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Card(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp),
                                shape = RoundedCornerShape(4.dp),
                                colors = CardDefaults.cardColors(
                                    containerColor = colorResource(id = R.color.divider_color)
                                )
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(6.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    // Rank Section
                                    Row(
                                        modifier = Modifier.fillMaxWidth(0.15f),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // Blank when the child has no entry in the list, which is
                                        // the usual reason the card is shown.
                                        Text(
                                            text = "${currentRank ?: ""}",
                                            fontSize = 14.sp,
                                            maxLines = 1
                                        )
                                    }

                                    // Shrinks the avatar from 45dp to 35dp on the same
                                    // small-landscape condition that shortens the box.
                                    val photosize = if (!isMissionCompletedToday && isLandscape && !isLargeScreen) 35.dp else 45.dp
                                    Box(
                                        modifier = Modifier
                                            .size(photosize)
                                            .clip(RoundedCornerShape(50))
                                            .background(Color.White),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // factory creates the ImageView once with centre cropping.
                                        // update loads childAvatar through ComposeGlideUtil with
                                        // R.drawable.profile passed along. The context inside
                                        // update is the composable's LocalContext, because the
                                        // factory's own parameter is visible only in factory.
                                        AndroidView(
                                            factory = { context ->
                                                ImageView(context).apply {
                                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                                }
                                            },
                                            modifier = Modifier.matchParentSize(),
                                            update = { imageView ->
                                                ComposeGlideUtil.loadImage(
                                                    context,
                                                    imageView,
                                                    childAvatar,
                                                    R.drawable.profile
                                                )
                                            }
                                        )
                                    }

                                    Spacer(modifier = Modifier.width(if (isLargeScreen) 20.dp else 12.dp))

                                    // Name Section
                                    Text(
                                        text = childNameTV.value,
                                        modifier = Modifier.weight(1f),
                                        color = colorResource(id = R.color.text_default),
                                        fontSize = 16.sp,
                                        textAlign = TextAlign.Start
                                    )

                                    // Coins Section
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.Start
                                    ) {
                                        // Shows the child's own coins from the fetch, not points
                                        // from the Firebase list.
                                        Text(
                                            text = "${currentUser_coins}",
                                            color = borderColor,
                                            fontSize = 12.sp
                                        )

                                        Spacer(modifier = Modifier.width(6.dp))

                                        Image(
                                            painter = painterResource(id = R.drawable.smart_coin_icon),
                                            contentDescription = null,
                                            modifier = Modifier.size(16.dp)
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // Bottom Progress Text
                    Box(
                        modifier = Modifier.weight(0.2f).fillMaxWidth(), contentAlignment = Alignment.Center
                    ) {
                        // The first matching branch wins. 1 entry asks for #2, 2 entries ask for
                        // #3, and 3 to 9 entries ask to climb into the top 3. With 10 or more
                        // entries, the coin-gap message is shown, or the climb prompt when that
                        // message is empty. A user ranked 1 to 3 is caught before any size check.
                        val bottomProgressText = when {
                            // An empty list wins over every other branch, even when a rank or a
                            // coin-gap message is known.
                            isValuesEmpty ->
                                "Start reading to claim the top #1 spot this month."

                            // A null currentRank is not in 1..3, so an absent child moves on to
                            // the size checks.
                            currentRank in 1..3 ->
                                "Keep reading to stay on the top!"

                            sortedRankList.size == 1 ->
                                "Start reading to claim #2 spot this month."

                            sortedRankList.size == 2 ->
                                "Start reading to claim #3 spot this month."

                            sortedRankList.size < 10 -> {
                                if (currentRank in 1..3) {
                                    // firstPlaceStatusMessage
                                    iscompletedToday.value.ifEmpty {
                                        "You're #1"
                                    }
                                } else {
                                    "Start reading to climb to the top 3 spots this month."
                                }
                            }

                            else -> {
                                // With 12 entries, the child at rank 8 and a fetch of 500 versus
                                // 320, this shows "180 coins away from #1". If the fetch failed,
                                // the climb prompt is shown instead.
                                iscompletedToday.value.ifEmpty {
                                    "Start reading to climb to the top 3 spots this month."
                                }
                            }
                        }

                        Text(
                            text = bottomProgressText,
                            color = borderColor,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out three podium cards left to right as second, first and third. It fills empty places with
 * blank items, or with the current child at 0 points when the child is not in the list. It reports
 * whether the child holds a rank from 1 to 10 through onTopTenStatus. colorArgb and the layout
 * flags are passed through to every ForYouMonthlyProfileCard.
 */
@Composable
fun ForYouMonthlyLeaderBoard(
    colorArgb: Int, // Pass color as Int using `.toArgb()`
    sortedRankList: List<ValuesItem>,
    currentUserRank: Int?,
    onTopTenStatus: (Boolean) -> Unit,
    isMissionCompletedToday: Boolean,
    isLandscape: Boolean,
    isLargeScreen: Boolean,
    isValuesEmpty: Boolean
) {
    val context = LocalContext.current

    val childUniqueKey = UserPreference.getInstance(context).childUniqueKey
    // Check if current user is in top ten
    val isUserInTopTen = remember(sortedRankList, childUniqueKey) {
        // rank is compared with a Long range. A child at rank 10 counts, rank 11 does not, and a
        // child missing from the list gives false.
        sortedRankList.any {
            it.childId == childUniqueKey && it.rank in 1L..10L
        }
    }
    // Call the callback with status
    LaunchedEffect(isUserInTopTen) {
        // Runs on first composition and again only when the flag changes, so the callback is not
        // called on every recomposition.
        onTopTenStatus(isUserInTopTen)
    }

    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Takes the first entry by position, whatever its rank value.
        val firstPlace = sortedRankList.getOrNull(0)
        val currentChildKey = UserPreference.getInstance(context).childUniqueKey

        // Create dummy profile if child null and override as per rank place.
        val (finalSecond, finalFirst, finalThird) = if (sortedRankList.isEmpty()) {
            // Blank items whose ranks only label the places. They are built in display order:
            // second, first, third.
            Triple(
                ValuesItem().apply { rank = 2L },
                ValuesItem().apply { rank = 1L },
                ValuesItem().apply { rank = 3L }
            )
        } else {
            // getOrNull gives null when the list has only one or two entries, and those gaps are
            // filled below.
            val secondplace = sortedRankList.getOrNull(1)
            val thirdPlace = sortedRankList.getOrNull(2)

            val userExists = sortedRankList.any { it.childId == currentChildKey }

            // The list is non-empty in this branch, so firstPlace exists and the !! calls hold. If
            // the child is already listed, missing places become blank items and the child is not
            // added again.
            if (userExists) {
                // Case: Current user exists, just use dynamic defaults
                Triple(
                    secondplace ?: ValuesItem().apply { rank = 2L },
                    firstPlace!!,
                    thirdPlace ?: ValuesItem().apply { rank = 3L }
                )
            } else if (secondplace == null) {
                // Case: Current user does NOT exist, shown in second place
                Triple(
                    ValuesItem().apply {
                        // Reached with exactly one entry and the child absent. The child takes
                        // second place with 0 points, and third stays blank.
                        childId = currentChildKey
                        childName = UserPreference.getInstance(context).childDetail?.child_name
                        childAvatar = UserPreference.getInstance(context).childDetail?.child_avatar
                        rank = 2
                        points = 0
                    },
                    firstPlace!!,
                    ValuesItem().apply { rank = 3L }
                )
            } else {
                // Case: Current user does NOT exist, shown in third place if free
                Triple(
                    secondplace,
                    firstPlace!!,
                    thirdPlace ?: ValuesItem().apply {
                        // Reached with two or more entries and the child absent. The child is
                        // added as third only when there is no third entry. With entries [A, B],
                        // the podium reads B, A, then the child. With three or more entries the
                        // child is left off the podium.
                        childId = currentChildKey
                        childName = UserPreference.getInstance(context).childDetail?.child_name
                        childAvatar = UserPreference.getInstance(context).childDetail?.child_avatar
                        rank = 3
                        points = 0
                    }
                )
            }
        }

        // Row 1: 2nd, 1st, 3rd
        Box(
            modifier = run {
                val photosize = if (!isMissionCompletedToday && isLandscape && !isLargeScreen) 15.dp else 20.dp
                Modifier.padding(top = photosize )
            },
            contentAlignment = Alignment.TopStart
        ) {
            // The numbers 2, 1 and 3 passed here are the podium slot for each card. They follow
            // the Row's order, not the item's rank field.
            ForYouMonthlyProfileCard(
                finalSecond,
                colorArgb,
                false,
                2,
                context,
                isMissionCompletedToday,
                isValuesEmpty
            )
        }

        Box(
            modifier = Modifier.padding( top = 0.dp ),
            contentAlignment = Alignment.TopStart
        ) {
            ForYouMonthlyProfileCard(
                finalFirst,
                colorArgb,
                false,
                1,
                context,
                isMissionCompletedToday,
                isValuesEmpty
            )
        }

        Box(
            modifier = run {
                // Same offset as second place, so the two side cards line up below first place.
                val photosize = if (!isMissionCompletedToday && isLandscape && !isLargeScreen) 15.dp else 20.dp
                Modifier.padding(top = photosize )
            },
            contentAlignment = Alignment.TopStart
        ) {
            ForYouMonthlyProfileCard(
                finalThird,
                colorArgb,
                false,
                3,
                context,
                isMissionCompletedToday,
                isValuesEmpty
            )
        }
    }
}
