/*
 * Shows a child's reward bank: avatar, name and age, Earn and Shop buttons, earned, spent and
 * balance totals, and a grid of redeemed rewards. SmartBankScreen first seeds local state from its
 * parameters, then loads the uid and child details from UserPreference. Once the uid is non-blank,
 * it attaches Firebase Realtime Database listeners on the child's rewards and redeems nodes, and
 * their sums replace the totals. Those listeners are detached when the uid changes or the screen
 * leaves composition, and toolbar settings are pushed to NavigationEventBus whenever the title
 * changes. RewardsGrid chooses a column count from screen size, orientation and fold state, caps
 * its height, and renders each reward through ItemsIndexedItem with a shared selection state.
 */
package fragments.JetPackCompose

import android.content.res.Configuration
import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import maneger.FirebaseAnalyticsManager
import model.Buck
import model.Redeem
import pref.UserPreference
import utils.FoldableState
import utils.IntentUtil
import utils.compose.ComposeGlideUtil
import utils.rememberFoldableState

/**
 * The parameters only seed what is displayed; the earned and spent figures are later replaced by
 * sums read from the database. The color Int is turned into a Compose Color with Color(color)
 * everywhere, so it must be a packed ARGB value.
 */
@Composable
fun SmartBankScreen(
    myRedeems: List<Redeem> = emptyList(),
    totalBrainBucks: Int = 0,
    myRedeemBucks: Int = 0,
    color: Int
) {
    val context = LocalContext.current
    // A snapshot state list, so RewardsGrid recomposes when the effect or the redeems listener
    // refills it in place.
    val mMyRedeems = remember { mutableStateListOf<Redeem>() }
    // "Child", an empty age and an empty image stay on screen until the preference load below
    // runs, and they remain if no child detail is stored.
    var childName by remember { mutableStateOf("Child") }
    var childAge by remember { mutableStateOf("") }
    var childImage by remember { mutableStateOf("") }
    // Starts blank so the Firebase DisposableEffect skips subscribing until LaunchedEffect(Unit)
    // supplies a uid.
    var userUid by remember { mutableStateOf("") }

    // remember keeps only the first parameter value; later parent values reach these holders only
    // through the keyed LaunchedEffect below.
    val mTotalBrainBucks = remember { mutableStateOf(totalBrainBucks) }
    val mMyRedeemBucks = remember { mutableStateOf(myRedeemBucks) }
    val isEmptyShop = remember { mutableStateOf(myRedeems.isEmpty()) }

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp

    // Update state inside a LaunchedEffect to avoid modifying during composition
    LaunchedEffect(myRedeems, totalBrainBucks, myRedeemBucks) {
        // Clear before addAll so each parent update replaces the list instead of appending to it,
        // which would duplicate entries.
        mMyRedeems.clear()
        mMyRedeems.addAll(myRedeems)
        // If the parent passes new totals after a listener has reported, these values replace the
        // database sums until the next database change fires.
        mTotalBrainBucks.value = totalBrainBucks
        mMyRedeemBucks.value = myRedeemBucks
        isEmptyShop.value = myRedeems.isEmpty()
    }

    // Load initial values
    LaunchedEffect(Unit) {
        // The preference uid is tried first, then the signed-in Firebase user; with neither, the
        // result is "", and no listeners are attached.
        userUid = UserPreference.getInstance(context).userUid
            ?: (FirebaseAuth.getInstance().currentUser?.uid ?: "")

        // With no stored child detail, this block is skipped and the defaults from above stay.
        UserPreference.getInstance(context).childDetail?.let { childDetail ->
            childName = if (childDetail.child_name.isNullOrEmpty()) "Child" else childDetail.child_name
            // A null age still renders the prefix, giving "Age: " with nothing after it.
            childAge = "Age: ${childDetail.child_age ?: ""}"
            // Passed on to ComposeGlideUtil as a storage reference for the avatar AndroidView.
            childImage = childDetail.child_avatar
        }
    }

    // Lets the long-lived listeners read the newest myRedeems without re-keying the effect and
    // re-subscribing.
    val currentMyRedeems by rememberUpdatedState(myRedeems)

    // Setup Firebase listeners
    DisposableEffect(userUid) {
        // DisposableEffect must return a dispose result, so the blank-uid case returns an empty
        // one and attaches nothing.
        if (userUid.isBlank()) return@DisposableEffect onDispose {}

        // The uid segment comes from the userUid state; the child key is read from UserPreference
        // when this effect starts. Only a change of userUid re-subscribes, so a new childUniqueKey
        // alone keeps the old refs.
        val myRewardRef = FirebaseDatabase.getInstance()
            .reference
            .child("users")
            .child(userUid)
            .child("children")
            .child(UserPreference.getInstance(context).childUniqueKey)
            .child("rewards")

        // Same path as the rewards ref, except that it ends at the redeems node.
        val myRedeemRef = FirebaseDatabase.getInstance()
            .reference
            .child("users")
            .child(userUid)
            .child("children")
            .child(UserPreference.getInstance(context).childUniqueKey)
            .child("redeems")

        val rewardsListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Sums the rewards' points (Buck entries); missing or non-numeric points count as 0.
                var total = 0
                for (child in snapshot.children) {
                    // Each child is mapped to Buck and its points string is parsed; for example,
                    // "5", "abc" and a missing value add 5 + 0 + 0 = 5.
                    total += child.getValue(Buck::class.java)?.points?.toIntOrNull() ?: 0
                }
                // Overwrites whatever total came from the parameter, so the Earned column follows
                // the database.
                mTotalBrainBucks.value = total
            }

            // Errors are ignored, so the totals keep their last values.
            override fun onCancelled(error: DatabaseError) {}
        }
        val redeemsListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                var spent = 0
                for (child in snapshot.children) {
                    // Same summing as for rewards, but each child is mapped to Redeem.
                    spent += child.getValue(Redeem::class.java)?.points?.toIntOrNull() ?: 0
                }
                mMyRedeemBucks.value = spent
                // The list is refilled from the latest myRedeems passed by the parent; the
                // snapshot supplies only the spent total.
                mMyRedeems.clear()
                mMyRedeems.addAll(currentMyRedeems)
                // The empty-shop flag follows the parent list, not the snapshot, so a snapshot
                // with entries alongside an empty parent list still shows the empty state.
                isEmptyShop.value = currentMyRedeems.isEmpty()
            }

            override fun onCancelled(error: DatabaseError) {}
        }

        // A value listener receives the current data once right after attaching and then again on
        // every change under that node.
        myRewardRef.addValueEventListener(rewardsListener)
        myRedeemRef.addValueEventListener(redeemsListener)

        // Runs when userUid changes or the screen leaves composition, so listeners for an old uid
        // stop writing into this state.
        onDispose {
            myRewardRef.removeEventListener(rewardsListener)
            myRedeemRef.removeEventListener(redeemsListener)
        }
    }

    // ---------- Toolbar title logic ----------
    val childDetail = UserPreference.getInstance(context).childDetail
    // childDetail is re-read from preferences on every recomposition. For example, a name of "
    // Sam Lee " is trimmed and split to give "Sam's Smart Bank". A name of only spaces passes the
    // non-empty check, splits to [""], and gives "Your Child's Smart Bank".
    val title = when {
        !childDetail?.child_name.isNullOrEmpty() -> {
            // The non-null assertions depend on the branch condition having just checked
            // child_name.
            val firstName = childDetail!!.child_name!!.trim().split(" ").firstOrNull()
            "${if (firstName.isNullOrEmpty()) "Your Child" else firstName}'s Smart Bank"
        }
        else -> "Your Smart Bank"
    }
    // ---------- Update Toolbar using EventBus ----------
    DisposableEffect(title) {
        // Keyed on title, so the toolbar is pushed again only when the title changes; a changed
        // color alone does not re-push it. The empty onDispose leaves the bars and toolbar as they
        // are after this screen leaves.
        NavigationEventBus.setTopBarVisible(true)
        NavigationEventBus.setBottomBarVisible(true)    // Show bottom bar
        NavigationEventBus.setToolbar(
            NavigationEventBus.ToolbarConfig(
                mDefaultColor = Color(color),
                overrideTitle = title,
                showSettingsOverride = false,
                showNavigationIconVisible = true,
                isVisibleFilterInvite = true
            )
        )
        onDispose {}
    }

    // ---------- Main UI ----------
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(Color.White)
    ) {
        // Top Section - Child Info
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The factory creates the ImageView once. update runs on first composition and again
            // whenever childImage changes, which reloads the avatar with the profile placeholder.
            AndroidView(
                factory = { ctx ->
                    ImageView(ctx).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                },
                modifier = Modifier
                    .size(105.dp)
                    .clip(CircleShape)
                    .border(1.dp, Color(color), CircleShape),
                update = { imageView ->
                    ComposeGlideUtil.loadImage(
                        context = context,
                        imageView = imageView,
                        storageRef = childImage,
                        placeholderResId = com.meltalio.core.R.drawable.profile
                    )
                }
            )

            // This fixed 90dp gap between the avatar and the name column does not adapt to screen
            // width.
            Spacer(modifier = Modifier.width(90.dp)) // Space between image and column

            Column(
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = childName,
                    color = colorResource(id = com.meltalio.core.R.color.text_default),
                    fontSize = 15.sp
                )
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = childAge,
                    color = colorResource(id = com.meltalio.core.R.color.text_default),
                    fontSize = 15.sp
                )
            }
        }

        // Middle Section - Earn, Smart Coins, Shop
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(color))
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Earn Button
            OutlinedButton(
                onClick = {
                    FirebaseAnalyticsManager.updateSmartBankEarnButtonTapped(context)
                    IntentUtil.openMyListFragment(context = context)
                },
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, Color.White),
                colors = ButtonDefaults.outlinedButtonColors(
                    backgroundColor = Color(color),
                    contentColor = Color.White
                )
            ) {
                // Earn logs an analytics tap and then opens the list screen through IntentUtil.
                Text("Earn")
            }

            Spacer(modifier = Modifier.width(10.dp))

            // Smart Coins
            Text(
                text = stringResource(com.meltalio.core.R.string.smart_coins),
                color = Color.White,
                fontSize = 18.sp
            )

            Spacer(modifier = Modifier.width(10.dp))

            // Shop Button with Lottie animation
            Box(contentAlignment = Alignment.Center) {
                OutlinedButton(
                    onClick = {
                        FirebaseAnalyticsManager.updateSmartBankShopButtonTapped(context)
                        IntentUtil.openRedeemListActivity(context = context)
                    },
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(1.dp, Color.White),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = Color(color),
                        contentColor = Color.White
                    )
                ) {
                    Text("Shop")
                }
                // rememberLottieComposition loads the raw animation asynchronously; .value is null
                // until it is ready, so no overlay is drawn at first. The offset pushes the
                // looping badge past the button's top-right corner.
                LottieAnimation(
                    composition = rememberLottieComposition(
                        LottieCompositionSpec.RawRes(com.meltalio.core.R.raw.avatar_click)
                    ).value,
                    modifier = Modifier
                        .size(55.dp)
                        .align(Alignment.TopEnd)
                        .offset(x = 12.dp),
                    iterations = LottieConstants.IterateForever
                )
            }
        }

        // Groups the totals row with its divider so the divider sits directly under the three
        // figures.
        Column {
            // Bottom Section - Earned, Spent, Balance
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Earned
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = "Earned",
                        color = colorResource(id = com.meltalio.core.R.color.text_default),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,

                        )
                    // Shows the parameter value until the rewards listener reports, then the
                    // database sum.
                    Text(
                        text = mTotalBrainBucks.value.toString(),
                        color = colorResource(id = com.meltalio.core.R.color.text_default),
                        fontSize = 15.sp
                    )
                }

                // Spent
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = "Spent",
                        color = colorResource(id = com.meltalio.core.R.color.text_default),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = mMyRedeemBucks.value.toString(),
                        color = colorResource(id = com.meltalio.core.R.color.text_default),
                        fontSize = 15.sp
                    )
                }

                // Balance
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = "Balance",
                        color = colorResource(id = com.meltalio.core.R.color.text_default),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // Computed on every recomposition from the two state values; for example, 120
                    // earned - 45 spent shows 75, and the result goes negative if spent exceeds
                    // earned.
                    Text(
                        text = "${mTotalBrainBucks.value - mMyRedeemBucks.value}",
                        color = colorResource(id = com.meltalio.core.R.color.text_default),
                        fontSize = 15.sp
                    )
                }
            }

            Divider(
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(id = com.meltalio.core.R.color.text_default),
                thickness = 1.dp
            )
        }
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(com.meltalio.core.R.string.MyRewards),
            modifier = Modifier
                .background(Color.White)
                .align(Alignment.CenterHorizontally),
            color = Color(color),
            fontSize = 20.sp,
        )
        Spacer(modifier = Modifier.height(12.dp))

        // Shows the empty-state illustration with its own Shop button when there are no redeems;
        // otherwise the rewards grid is shown.
        if (isEmptyShop.value) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(com.meltalio.core.R.drawable.shop_for_rewards),
                    contentDescription = "Reward",
                    modifier = Modifier.size(180.dp)
                )
                Spacer(modifier = Modifier.height(20.dp))
                Box(contentAlignment = Alignment.Center) {
                    // Fires the same analytics event and navigation as the Shop button in the
                    // middle row.
                    Button(
                        onClick = {
                            FirebaseAnalyticsManager.updateSmartBankShopButtonTapped(context)
                            IntentUtil.openRedeemListActivity(context = context)
                        },
                        modifier = Modifier
                            .width(100.dp)
                            .clip(CircleShape),
                        interactionSource = remember { MutableInteractionSource() },
                        elevation = null,
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(color))
                    ) {
                        Text("Shop")
                    }
                    LottieAnimation(
                        composition = rememberLottieComposition(
                            LottieCompositionSpec.RawRes(com.meltalio.core.R.raw.avatar_click)
                        ).value,
                        modifier = Modifier
                            .size(70.dp)
                            .align(Alignment.TopEnd)
                            .offset(x = 12.dp, y = (-2).dp),
                        iterations = LottieConstants.IterateForever
                    )

                }
            }
        } else {
            // onProfileImageSet writes childImage, which triggers the AndroidView update above to
            // reload the avatar from the new reference.
            RewardsGrid(
                rewards = mMyRedeems,
                onProfileImageSet = { newImageUrl -> childImage = newImageUrl },
                color = Color(color),
                highlighted = true
            )
        }
    }
}

/**
 * Lays out rewards in a fixed-column lazy grid whose height is bounded, so it can sit inside the
 * parent's vertical scroll.
 */
@Composable
fun RewardsGrid(
    rewards: List<Redeem>,
    onProfileImageSet: (String) -> Unit,
    color: Color,
    highlighted: Boolean = false,
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp
    // Only the landscape branch below reads this flag.
    val isSmallScreen = screenWidth <= 370.dp || screenHeight <= 320.dp

    // One selection state is shared by every cell, so at most one index is marked at a time; null
    // means no cell is selected.
    val selectedIndex = remember { mutableStateOf<Int?>(null) }

    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val foldableState = rememberFoldableState()
    val isFullyOpened = foldableState == FoldableState.FULLY_OPENED

    // A single counter shared by all cells and passed on as loadedCount.
    val expandedCount = remember { mutableStateOf(0) }

    val baseItemSize = 100.dp
    val commonSpacing = 16.dp

    // Branch order decides ties: a fully opened foldable in landscape gets 7 even if it also
    // counts as a tablet. For example, a landscape tablet that is not fully opened gets 9, and a
    // portrait phone gets 3.
    val columns = when {
        isFullyOpened && isLandscape -> 7
        isLandscape && isTablet -> 9
        isLandscape && isSmallScreen -> 5
        isLandscape -> 6
        isTablet -> 6
        else -> 3
    }

    // Ceiling division; for example, 7 rewards in 3 columns gives (7 + 2) / 3 = 3 rows. An empty
    // list still reserves 1 row.
    val rows = if (rewards.isEmpty()) 1 else (rewards.size + columns - 1) / columns
    // For example, 3 rows give (100 + 16) × 3 = 348dp.
    val totalGridHeight = (baseItemSize + commonSpacing) * rows

    // A lazy grid inside the parent's verticalScroll column needs a finite maximum height.
    // Portrait uses the computed grid height, and landscape caps it at 400dp so extra rows scroll
    // inside the grid.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 8.dp)
            .heightIn(
                min = 0.dp,
                max = if (isLandscape) 400.dp else totalGridHeight
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The same height bound is repeated on the grid itself, so it cannot measure taller than
        // the surrounding Box.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(
                    min = 0.dp,
                    max = if (isLandscape) 400.dp else totalGridHeight
                )
        ) {
            // ItemsIndexedItem returns a function that is called with this grid item scope and the
            // index; it receives the whole list and picks its reward by index. A null image URL
            // from a cell is passed on as "". The highlighted flag is passed on as
            // logSmartBankRewardEvents.
            itemsIndexed(rewards) { index, _ ->
                ItemsIndexedItem(
                    items = rewards,
                    onProfileImageSet = { onProfileImageSet(it ?: "") },
                    mDefaultColor = color,
                    logSmartBankRewardEvents = highlighted,
                    expandedIndex = selectedIndex,
                    loadedCount = expandedCount
                )(this, index)
            }
        }
    }
}
