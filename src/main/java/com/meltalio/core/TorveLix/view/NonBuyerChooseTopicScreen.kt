/*
 * Shows a grid of recommended books drawn from a child's chosen categories, under a heading with
 * the child's name and above a full-width button. On first composition it either rebuilds the grid
 * from saved book IDs or calls loadSelectedCategoryBooks. That function reads category-linked book
 * IDs from preferences or, failing that, from Firebase Realtime Database. It looks those books up,
 * then queries Realm for books that share their category and engine type. Four are picked at
 * random and their IDs are saved, so recreating the screen shows the same picks; the child's name
 * is loaded separately from preferences.
 */
package com.meltalio.core.TorveLix.view

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.meltalio.core.R
import io.realm.Case
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import maneger.ActivityFeedInfo
import pref.UserPreference
import gardevan.skc.com.backend.model.Book
import utils.CheckAll
import CardUtils.NonBuyerAutoPlayBookCard

@Composable
fun NonBuyerChooseTopicScreen() {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    // Both dimensions must reach 600dp, so a 411x891dp phone is not a tablet in either
    // orientation.
    val isTablet = screenHeight >= 600.dp && screenWidth >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val gridSpacing = 4.dp
    // Examples: a phone gets 2 columns upright and 4 sideways; an 800x1280dp tablet gets 3 upright
    // and 5 sideways.
    val columns = when {
        isTablet -> if (isLandscape) 5 else 3
        else -> if (isLandscape) 4 else 2
    }

    // IDs of the picked books, kept across configuration changes
    var feedBookIds by rememberSaveable { mutableStateOf<List<String>>(emptyList()) }

    // Resolved recommended books to show in grid
    var recommendedBooks by remember { mutableStateOf<List<Book>>(emptyList()) }

    // Reuse the saved picks, otherwise pick four random books from the selected categories
    LaunchedEffect(Unit) {
        // After a configuration change the saved IDs come back, and the books are resolved by ID
        // instead of reshuffled, which would show a different set.
        if (feedBookIds.isNotEmpty()) {
            recommendedBooks = ActivityFeedInfo.getBooksById(ArrayList(feedBookIds))
            return@LaunchedEffect
        }
        // With fewer than four candidates all of them are shown; with none the grid stays hidden
        // and the saved IDs stay empty, so the next recreation loads again.
        val picked = loadSelectedCategoryBooks(context).shuffled().take(4)
        // Books without a book_id are dropped here, so the saved list can be shorter than the
        // shown list and a restored grid can lose those entries.
        feedBookIds = picked.mapNotNull { it.book_id }
        recommendedBooks = picked
    }

    // "child" is shown until the effect below runs, and it stays if there are no child details at
    // all.
    var childName by remember { mutableStateOf("child") }

    LaunchedEffect(Unit) {
        val userPref = UserPreference.getInstance(context)
        val childDetails = userPref.childDetail
        if (childDetails != null) {
            // A null or empty name becomes "Child", capitalised unlike the initial value.
            val name: String = if (childDetails.child_name!=null && childDetails.child_name!!.isNotEmpty()){
                childDetails.child_name!!
            } else "Child"
            childName = name
        }
    }

    val scrollState = rememberScrollState()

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
                    start = androidx.compose.ui.geometry.Offset(100f, 500f),
                    end = androidx.compose.ui.geometry.Offset(1000f, 2500f)
                )
            )
            .windowInsetsPadding(WindowInsets.systemBars),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center){
                Text(
                    text = "Pick another book from\n$childName's favorite topics",
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                )
            }

            // The grid is only composed once books are loaded, so the heading and button render
            // alone until then.
            if (recommendedBooks.isNotEmpty()) {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columns),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(top = 4.dp)
                        .padding(5.dp),
                    contentPadding = PaddingValues(gridSpacing)
                ) {
                    itemsIndexed(recommendedBooks) { index, book ->
                        NonBuyerAutoPlayBookCard(book, index)
                    }
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter
            ) {
                Button(
                    onClick = {},
                    modifier = Modifier
                        .fillMaxWidth(if (isLandscape) 0.6f else 0.9f),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.colorPrimary),
                        contentColor = Color.White
                    )
                ) {
                    Text(
                        text = "Continue Free →",
                        style = MaterialTheme.typography.labelLarge.copy(
                            fontSize = 24.sp,
                            color = Color.White
                        )
                    )
                }
            }
        }

    }
}

// Book IDs are stored as a comma-separated string
private suspend fun loadSelectedCategoryBooks(context: Context): List<Book> {
    // Gets a list of seed book IDs, resolves them to books, and widens them to every stored book
    // sharing a seed's category and engine type.
    val userPref = UserPreference.getInstance(context)
    // Try local preference first
    val idsFromPref = userPref.selectedCategoriesBookId?.takeIf { it.isNotEmpty() }
        ?.split(" ,", ",")?.map { it.trim() }?.filter { it.isNotEmpty() }
    // Delimiters are " ," and ",", then pieces are trimmed and blanks removed, so "a ,b, c," gives
    // [a, b, c]. A null or empty preference, or one with only separators, falls through to the
    // remote read.
    val ids: List<String> = if (!idsFromPref.isNullOrEmpty()) {
        idsFromPref
    } else {
        // Fallback to RTDB if not present locally
        val buyerId = userPref.userUid ?: FirebaseAuth.getInstance().currentUser?.uid
        val childKey = userPref.childUniqueKey
        // The remote read needs a user id, from preferences or the signed-in Firebase user, plus a
        // child key and an available network; otherwise there are no IDs.
        if (buyerId != null && childKey != null && CheckAll.isNetWorkStatusAvailable(context)) {
            val idsString = withContext(Dispatchers.IO) {
                // Suspends until the one-shot listener fires, turning the callback into a returned
                // value.
                suspendCancellableCoroutine<String?> { cont ->
                    val ref = FirebaseDatabase.getInstance().reference
                        .child("users")
                        .child(buyerId)
                        .child("children")
                        .child(childKey)
                        .child("intrested_categories_related_bookIds")
                    ref.addListenerForSingleValueEvent(object : ValueEventListener {
                        override fun onDataChange(snapshot: DataSnapshot) {
                            // A missing node yields null here, which is handled the same as an
                            // empty string below.
                            cont.resume(snapshot.getValue(String::class.java), null)
                        }

                        override fun onCancelled(error: DatabaseError) {
                            // A cancelled or refused read resumes with null instead of throwing,
                            // so the screen just gets no books.
                            cont.resume(null, null)
                        }
                    })
                }
            }
            // Uses the same splitting rules as the preference value, so both sources accept the
            // same format.
            if (!idsString.isNullOrEmpty()) idsString.split(" ,", ",").map { it.trim() }.filter { it.isNotEmpty() } else emptyList()
        } else {
            emptyList()
        }
    }

    // Returning here avoids opening Realm when there is nothing to look up.
    if (ids.isEmpty()) return emptyList()

    return withContext(Dispatchers.IO) {
        val idsBooks = ActivityFeedInfo.getBooksById(ArrayList(ids))
        // If none of the IDs resolve to books, there are no categories to expand from.
        if (idsBooks.isEmpty()) return@withContext emptyList<Book>()

        // Return books from same categories as the provided books (dedup by id)
        val realm = Realm.getDefaultInstance()
        // The finally block closes the Realm instance on the same IO thread that opened it, even
        // when a query throws.
        try {
            val result = ArrayList<Book>()
            // Ensures a book matched by several seeds, such as two seeds in the same category, is
            // added once, in first-seen order.
            val seenIds = LinkedHashSet<String>()
            for (b in idsBooks) {
                // Seeds without a category cannot be expanded and are skipped; a missing engine
                // type is queried as "1".
                val category = b.category_name ?: continue
                val engine = b.book_engine_type?: "1"
                // Query books by category and engine
                val query = realm.where(Book::class.java)
                    .contains("category_name", category, Case.INSENSITIVE)
                    .equalTo("book_engine_type", engine)
                val categoryBooks = query.findAll()
                for (cb in categoryBooks) {
                    val bid = cb.book_id
                    if (bid != null && seenIds.add(bid)) {
                        // Copying detaches the object from Realm so it stays readable after
                        // realm.close() and on the main thread.
                        result.add(realm.copyFromRealm(cb))
                    }
                }
            }
            // When no stored book matches any seed's category and engine, the seeds themselves are
            // returned, so the screen still has something to show.
            val final = if (result.isNotEmpty()) result else idsBooks
            final
        } finally {
            realm.close()
        }
    }
}
