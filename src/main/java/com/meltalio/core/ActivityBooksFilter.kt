/*
 * Shows activity-book categories that are read live from the Firebase Realtime Database node
 * "activity_books_type_filters", and starts a book list when one is tapped. Each child snapshot
 * becomes a Category, and entries without an id or title are skipped. Categories that share a
 * title are then folded into one by mergeByTitle. The composable keeps loading and list state,
 * which the database listener updates until the composition is disposed and the listener is
 * removed. The host activity turns a tapped category into intent extras through bookListFilter.
 */
package com.meltalio.core

import androidx.activity.compose.setContent
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import SelneVio.SelneVio
import fragments.JetPackCompose.CategoryGrid
import model.Category

/**
 * This is both the child field read from each snapshot and the search key sent to the book list
 * when a category has activities, so the two uses must stay in step.
 */
private const val BOOK_ACTIVITIES_FIELD = "bookActivities"
private const val MERGED_FILTER_SEPARATOR = ","

@Composable
fun ActivityBooksScreen(
    onBack: () -> Unit,
    onFilter: () -> Unit,
    onCategoryClick: (Category) -> Unit
) {
    // Replaced as a whole on every data callback. The grid recomposes from the new list and does
    // not patch the old one.
    val categories = remember { mutableStateOf<List<Category>>(emptyList()) }
    // Starts true so the spinner shows until the first callback of either kind arrives.
    val isLoading = remember { mutableStateOf(true) }

    // The Unit key attaches the listener once per time the screen enters composition. The listener
    // then keeps firing on every remote change.
    DisposableEffect(Unit) {
        val ref = FirebaseDatabase.getInstance().reference.child("activity_books_type_filters")
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // The list is rebuilt from fresh Category objects on each change. This matters
                // because mergeByTitle mutates the first instance of each title in place, and
                // reusing old objects would add counts twice.
                val list = snapshot.children.mapNotNull { it.toActivityBookCategory() }
                categories.value = list.mergeByTitle()
                isLoading.value = false
            }

            // Only the loading flag is cleared, and any earlier list is kept. If nothing had
            // loaded yet, the "No activity books found" text shows.
            override fun onCancelled(error: DatabaseError) {
                isLoading.value = false
            }
        }
        ref.addValueEventListener(listener)
        // Detaching here stops callbacks from writing to state after the screen has left
        // composition.
        onDispose {
            ref.removeEventListener(listener)
        }
    }

    val view = LocalView.current
    val navigationBarColor = colorResource(id = com.meltalio.fillintheblankscore.R.color.transparent_color)
    // Skipped in the layout preview, where the view's context is not an Activity that the cast
    // below could use.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so the navigation bar colour is
        // reapplied each time.
        SideEffect {
            val window = (view.context as Activity).window
            window.setNavigationBarColor(navigationBarColor.toArgb())
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.colorPrimary))
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ActivityBooksToolbar(onBack = onBack, onFilter = onFilter)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.filter_white))
            ) {
                // Branch order matters: while loading, the spinner shows even if the list is
                // empty.
                when {
                    isLoading.value -> {
                        SelneVio(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(30.dp),
                            strokeWidth = 4.dp,
                            duration = 4000
                        )
                    }
                    categories.value.isEmpty() -> {
                        Text(
                            text = "No activity books found",
                            modifier = Modifier.align(Alignment.Center),
                            color = colorResource(id = R.color.no_results_color)
                        )
                    }
                    else -> {
                        CategoryGrid(
                            categories = categories.value,
                            onCategoryClick = onCategoryClick,
                            paddingValues = PaddingValues(0.dp)
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ActivityBooksToolbar(onBack: () -> Unit, onFilter: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(colorResource(id = R.color.tool_bar_color))
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier.align(Alignment.CenterStart).size(48.dp)
        ) {
        }
        Text(
            text = "Activity Books",
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 22.sp
        )
        IconButton(
            onClick = onFilter,
            modifier = Modifier.align(Alignment.CenterEnd).size(48.dp)
        ) {
        }
    }
}

// Returns null when the entry has no id or no title.
fun DataSnapshot.toActivityBookCategory(): Category? {
    // asString calls toString on any stored value, so a numeric id such as 12 becomes "12". A
    // missing child becomes "".
    val id = child("id").asString()
    val title = child("title").asString()
    // isBlank also rejects ids or titles that contain only whitespace.
    if (id.isBlank() || title.isBlank()) return null

    return Category().apply {
        this.id = id
        this.title = title
        this.engineType = child("engineType").asString()
        this.search_key = child("search_key").asString()
        this.search_value = child("search_value").asString()
        this.total_books = child("total_books").asString()
        this.bookActivities = child(BOOK_ACTIVITIES_FIELD).asString()
    }
}

private fun DataSnapshot.asString(): String {
    return value?.toString().orEmpty()
}

// Combines categories whose titles match case-insensitively, summing counts and joining filter values.
fun List<Category>.mergeByTitle(): List<Category> {
    // LinkedHashMap keeps the order in which each title was first seen, so the grid follows the
    // database order of first occurrences.
    val merged = LinkedHashMap<String, Category>()

    for (category in this) {
        // Titles are trimmed and lowercased for the key. For example, " Math " and "math" both map
        // to "math" and are merged.
        val key = category.title?.trim().orEmpty().lowercase()
        // Entries with a blank title are dropped rather than kept on their own.
        if (key.isBlank()) continue

        val existing = merged[key]
        if (existing == null) {
            // The first category seen for a title is stored, and later matches are folded into
            // that same object, which changes the caller's instance.
            merged[key] = category
        } else {
            // For example, "3" and "4" give "7". The other fields use the rules in sumCounts and
            // mergeValues.
            existing.total_books = sumCounts(existing.total_books, category.total_books)
            existing.bookActivities = mergeValues(existing.bookActivities, category.bookActivities)
            existing.search_value = mergeValues(existing.search_value, category.search_value)
            // Single-valued fields keep the first non-blank value seen and are never overwritten.
            if (existing.id.isNullOrBlank()) {
                existing.id = category.id
            }
            if (existing.engineType.isNullOrBlank()) {
                existing.engineType = category.engineType
            }
            if (existing.search_key.isNullOrBlank()) {
                existing.search_key = category.search_key
            }
        }
    }

    return merged.values.toList()
}

private fun sumCounts(first: String?, second: String?): String {
    // Null, blank or non-numeric counts count as 0.
    val total = first.toCount() + second.toCount()
    // When the sum is 0, the text itself is kept. For example, "0" with "5x" gives "0", and ""
    // with "n/a" gives "n/a".
    return if (total > 0) {
        total.toString()
    } else {
        first.orEmpty().ifBlank { second.orEmpty() }
    }
}

private fun String?.toCount(): Int {
    return this?.trim()?.toIntOrNull() ?: 0
}

// Joins both comma-separated lists, dropping empty and case-insensitive duplicate entries.
private fun mergeValues(first: String?, second: String?): String {
    // For example, "a, B" merged with "b,,c" gives "a,B,c". The first spelling of a duplicate
    // wins, and surrounding spaces are trimmed.
    return (first.orEmpty().split(MERGED_FILTER_SEPARATOR) +
            second.orEmpty().split(MERGED_FILTER_SEPARATOR))
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .distinctBy { it.lowercase() }
        .joinToString(MERGED_FILTER_SEPARATOR)
}

// Prefers the book activities filter; falls back to the search key and value.
fun Category.bookListFilter(): Pair<String, String> {
    // A bookActivities value that is only whitespace counts as absent.
    val activities = bookActivities?.trim().orEmpty()
    if (activities.isNotEmpty()) {
        return BOOK_ACTIVITIES_FIELD to activities
    }
    // Either part may be "" when the category has neither kind of filter.
    return search_key?.trim().orEmpty() to search_value?.trim().orEmpty()
}

/**
 * The activity-books screen (drawer and category card "Activity Books"): a category opens the
 * book list of its activity books (those of its bookActivities, else of its search key and value).
 */
class ActivityBooksFilter : androidx.activity.ComponentActivity() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to "1" when the launching intent carries no engine type.
        val engineType = intent.getStringExtra("book_engine_type") ?: "1"
        setContent {
            ActivityBooksScreen(onBack = { finish() }, onFilter = {}) { category ->
                val (searchKey, searchValue) = category.bookListFilter()
                startActivity(Assemblers.Assembler.appAssembler.bookListActivity.apply {
                    putExtra("parentclass_type", "ActivityBooksFilter")
                    putExtra("search_key", searchKey)
                    putExtra("search_value", searchValue)
                    putExtra("name", category.title)
                    // A non-blank engineType on the category overrides the engine type this
                    // activity was started with.
                    putExtra("book_engine_type", category.engineType?.takeIf { it.isNotBlank() } ?: engineType)
                })
            }
        }
    }
}
