/*
 * Builds the scrollable book detail list by adding items to a LazyListScope, so an instance can
 * serve as a lazy column's content lambda. The constructor captures all state and callbacks up
 * front. invoke always emits the cover, action and description items, then up to seven metadata
 * rows in a fixed order, each added only when its value is present and non-empty.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.google.firebase.storage.StorageReference
import gardevan.skc.com.backend.model.Book

internal class BookDetailLazyContent(
    private val currentBook: Book?,
    private val dataSub: HashMap<String, Any>,
    private val isLargeScreen: Boolean,
    private val cardWidthFraction: Float,
    private val context: Context,
    private val storageRef: StorageReference,
    private val imageLoading: MutableState<Boolean>,
    private val visibleButtonCount: Int,
    private val buttonConfig: ButtonConfig,
    private val mDefaultColor: Long,
    private val buttonAction: () -> Unit,
    private val showFontDialog: MutableState<Boolean>,
    private val isDirectPlayActivity: MutableState<Boolean>,
    private val isDirectQuiz: MutableState<Boolean>,
    private val bookDescription: String,
    private val isFoldable: Boolean
) : (LazyListScope) -> Unit {

    /**
     * Skipped rows leave no gap. For example, with currentBook null and dataSub holding only
     * Keywords, the list gets four items: cover, actions, description and keywords.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // The three fixed items get no isFoldable flag; only the optional metadata rows below
        // receive it.
        lazyColumn.item(content = DetailCoverItem(isLargeScreen, cardWidthFraction, context, storageRef, imageLoading))
        lazyColumn.item(content = DetailActionsItem(isLargeScreen, visibleButtonCount, cardWidthFraction, buttonConfig, mDefaultColor, context, buttonAction, showFontDialog, isDirectPlayActivity, isDirectQuiz))
        lazyColumn.item(content = DetailDescriptionItem(isLargeScreen, bookDescription))
        
        // Age Group
        if (currentBook != null && !currentBook.age_group.isNullOrEmpty()) {
            lazyColumn.item(content = DetailAgeGroupItem(currentBook, isLargeScreen, isFoldable))
        }
        
        // Resource Grade
        if (!dataSub["Resource Grade"]?.toString().isNullOrEmpty()) {
            // A missing key yields null from ?.toString(), which skips the row. A present value is
            // rendered through its toString, and each row below repeats this check-then-read
            // pattern on its own key.
            lazyColumn.item(content = DetailResourceGradeItem(dataSub["Resource Grade"].toString(), isLargeScreen, isFoldable))
        }
        
        // Reading Level
        if (!dataSub["Reading Level"]?.toString().isNullOrEmpty()) {
            lazyColumn.item(content = DetailReadingLevelItem(dataSub["Reading Level"].toString(), isLargeScreen, isFoldable))
        }
        
        // Category
        if (!currentBook?.category_name.isNullOrEmpty()) {
            // The !! relies on the condition above, which passes only when currentBook and its
            // category_name are both non-null.
            lazyColumn.item(content = DetailCategoryItem(currentBook?.category_name!!, isLargeScreen, isFoldable))
        }
        
        // Interactive Features
        if (!dataSub["Interactive Features"]?.toString().isNullOrEmpty()) {
            lazyColumn.item(content = DetailInteractiveItem(dataSub["Interactive Features"].toString(), isLargeScreen, isFoldable))
        }
        
        // Type of Resource
        if (!dataSub["Type of Resource"]?.toString().isNullOrEmpty()) {
            lazyColumn.item(content = DetailResourceTypeItem(dataSub["Type of Resource"].toString(), isLargeScreen, isFoldable))
        }

        // Keywords
        if (!dataSub["Keywords"]?.toString().isNullOrEmpty()) {
            lazyColumn.item(content = DetailKeywordsItem(dataSub["Keywords"].toString(), isLargeScreen, isFoldable))
        }
    }
}
