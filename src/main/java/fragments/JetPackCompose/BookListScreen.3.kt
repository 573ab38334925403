/*
 * Holds the book-list screen's search, tab, filter and sort logic as top-level functions that read
 * and write Compose MutableState holders passed in by the caller. When a new batch of books
 * arrives, updateBookListUI stores it, derives which tabs to offer, resets the selected tab and
 * reruns the filter. When the search text changes, onSearchTextChanged stores the query and reruns
 * the filter. applySearchAndFilter narrows the books in turn by title search, tab and an optional
 * key/value filter, sorts them A–Z and writes the result and the loading flag.
 */
package fragments.JetPackCompose

import androidx.compose.runtime.MutableState
import model.ComposeModel.ResourceTab
import gardevan.skc.com.backend.model.Book

/**
 * Each accessor from here down only reads or assigns the value of the state it is given, so the
 * caller owns every piece of screen state.
 */
fun getSearchText(state: MutableState<String>) = state.value

private fun getIsFilterOpen(state: MutableState<Boolean>) = state.value

private fun setIsFilterOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getTitleText(state: MutableState<String>) = state.value

private fun getIsSortOpen(state: MutableState<Boolean>) = state.value

private fun setIsSortOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getIsDialogOpen(state: MutableState<Boolean>) = state.value

private fun setIsDialogOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun getIsSearchActive(state: MutableState<Boolean>) = state.value

private fun setIsOverlayOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getFilterKey(state: MutableState<String>) = state.value

private fun getFilterValue(state: MutableState<String>) = state.value

fun getAllBooks(state: MutableState<ArrayList<Book>>) = state.value

fun getIsLoading(state: MutableState<Boolean>) = state.value

private fun setLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getBookSource(state: MutableState<ArrayList<Book>>) = state.value

private fun getBookList(state: MutableState<ArrayList<Book>>) = state.value

fun getHasActivities(state: MutableState<Boolean>) = state.value

private fun setShowSearchResults(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getSelectedTab(state: MutableState<ResourceTab?>) = state.value

private fun getPageIndex(state: MutableState<Int>) = state.value

private fun setPageIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun getSortOrder(state: MutableState<String?>) = state.value

private fun getTabSet(state: MutableState<Set<ResourceTab>>) = state.value

/**
 * Helper: Search
 */
private fun filterBooksBySearch(
    books: MutableState<ArrayList<Book>>,
    query: String
): ArrayList<Book> {
    // An empty query returns the stored list itself rather than a copy, so callers that mutate the
    // result mutate the state's list.
    return if (query.isEmpty()) {
        getBookList(books)
    } else {
        val filtered = ArrayList<Book>()
        for (book in getBookList(books)) {
            // Books with a null title never match a non-empty query; the match is a
            // case-insensitive substring, so "cat" matches "Concatenate".
            if (book.book_title != null && book.book_title.contains(query, ignoreCase = true)) {
                filtered.add(book)
            }
        }
        filtered
    }
}

/**
 * Helper: Filter + Search + Sort
 */
private fun applySearchAndFilter(
    searchText: MutableState<String>,
    selectedTab: MutableState<ResourceTab?>,
    allBooks: MutableState<ArrayList<Book>>,
    isSearchActive: MutableState<Boolean>,
    filterKey: MutableState<String>,
    filterValue: MutableState<String>,
    filteredBooks: MutableState<ArrayList<Book>>,
    isLoading: MutableState<Boolean>,
    query: String = getSearchText(searchText),
    tab: ResourceTab? = getSelectedTab(selectedTab)
) {
    // The query and tab default to the current state, but callers may pass them explicitly to use
    // a value they have just written.
    val searchResults = if (query.isEmpty()) {
        getBookList(allBooks)
    } else {
        filterBooksBySearch(allBooks, query)
    }

    val filtered = ArrayList<Book>()
    for (book in searchResults) {
        // A null tab accepts every book. BOOKS is the catch-all for any type outside the other
        // three, including a null book_id_type, so a book typed "Poster" or null lands under
        // BOOKS.
        val tabMatch = when (tab) {
            null -> true
            ResourceTab.BOOKS -> book.book_id_type != "Flash Cards" &&
                    book.book_id_type != "Hearable Book" &&
                    book.book_id_type != "Activity Book"
            ResourceTab.CARDS -> book.book_id_type == "Flash Cards"
            ResourceTab.HEARABLES -> book.book_id_type == "Hearable Book"
            ResourceTab.ACTIVITIES -> book.book_id_type == "Activity Book"
        }

        if (!tabMatch) continue

        val key = getFilterKey(filterKey)
        val value = getFilterValue(filterValue)
        // The key/value filter applies only while search is active and a key is set; an unknown
        // key lets every book through.
        if (getIsSearchActive(isSearchActive) && key.isNotBlank()) {
            val passFilter = when (key) {
                "readinglevel_id" -> (book.readinglevel_id?.toString() ?: "") == value
                "subcategory_id" -> (book.subcategory_id?.toString() ?: "") == value
                "resource_type_id" -> (book.resource_type_id?.toString() ?: "") == value
                "category_name" -> (book.category_name ?: "").contains(value)
                "age_group" -> (book.age_group ?: "").contains(value)

                "dynemic_attributes.data" -> {
                    // Titles map to their data; a later attribute with the same title overwrites
                    // an earlier one, and only "Resource Grade" is then checked. An empty filter
                    // value matches every book here and for the other contains checks, since
                    // "".contains("") is true.
                    val dynemicAttributesMap = mutableMapOf<String, String>()
                    book.dynemic_attributes?.forEach { attribute ->
                        val title = attribute.title
                        val data = attribute.data
                        if (!title.isNullOrEmpty() && data != null) {
                            dynemicAttributesMap[title] = data
                        }
                    }
                    val resourceGrade = dynemicAttributesMap["Resource Grade"]
                    (resourceGrade ?: "").contains(value)
                }
                else -> true
            }
            if (!passFilter) continue
        }

        filtered.add(book)
    }

    // Sort A–Z by book title, ignoring case
    val sorted = filtered.sortedWith { a, b ->
        val t1 = a.book_title?.lowercase() ?: ""
        // Null titles compare as "", so untitled books sort first.
        val t2 = b.book_title?.lowercase() ?: ""
        t1.compareTo(t2)
    }

    setFilteredBooks(filteredBooks, ArrayList(sorted))
    // The loading flag ends true only when a non-empty query left no matching books; any other
    // outcome clears it.
    setLoading(isLoading, filtered.isEmpty() && query.isNotEmpty())
}

/**
 * Helper: UI Updates
 */
private fun updateBookListUI(
    showActivitiesOnly: Boolean,
    allBooks: MutableState<ArrayList<Book>>,
    bookSource: MutableState<ArrayList<Book>>,
    tabSet: MutableState<Set<ResourceTab>>,
    selectedTab: MutableState<ResourceTab?>,
    searchText: MutableState<String>,
    isSearchActive: MutableState<Boolean>,
    filterKey: MutableState<String>,
    filterValue: MutableState<String>,
    filteredBooks: MutableState<ArrayList<Book>>,
    isLoading: MutableState<Boolean>,
    books: List<Book>
) {
    // In activities-only mode everything but "Activity Book" entries is dropped before storing.
    val newBooks = if (showActivitiesOnly) {
        books.filter { it.book_id_type == "Activity Book" }
    } else {
        books
    }

    // Both lists are cleared and refilled in place rather than given new list objects, so both
    // hold the same books afterwards.
    getBookList(allBooks).clear()
    getBookList(allBooks).addAll(newBooks)
    getBookSource(bookSource).clear()
    getBookSource(bookSource).addAll(newBooks)

    // A tab is offered only if at least one book belongs to it; e.g. books typed "Flash Cards" and
    // null yield CARDS and BOOKS. In activities-only mode only ACTIVITIES can appear.
    val newTabs = mutableSetOf<ResourceTab>()
    if (!showActivitiesOnly && newBooks.any {
            it.book_id_type != "Flash Cards" &&
                    it.book_id_type != "Hearable Book" &&
                    it.book_id_type != "Activity Book"
        }
    ) newTabs.add(ResourceTab.BOOKS)
    if (!showActivitiesOnly && newBooks.any { it.book_id_type == "Flash Cards" }) newTabs.add(
        ResourceTab.CARDS
    )
    if (!showActivitiesOnly && newBooks.any { it.book_id_type == "Hearable Book" }) newTabs.add(
        ResourceTab.HEARABLES
    )
    if (newBooks.any { it.book_id_type == "Activity Book" }) newTabs.add(ResourceTab.ACTIVITIES)

    setTabSet(tabSet, newTabs)

    // The tab resets on every new batch, and it is read back afterwards so the filter runs against
    // the reset tab.
    setSelectedTab(selectedTab, if (showActivitiesOnly) ResourceTab.ACTIVITIES else null)

    applySearchAndFilter(
        searchText, selectedTab, allBooks, isSearchActive,
        filterKey, filterValue, filteredBooks, isLoading,
        tab = getSelectedTab(selectedTab)
    )
}

private fun onSearchTextChanged(
    searchText: MutableState<String>,
    showSearchResults: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    selectedTab: MutableState<ResourceTab?>,
    allBooks: MutableState<ArrayList<Book>>,
    isSearchActive: MutableState<Boolean>,
    filterKey: MutableState<String>,
    filterValue: MutableState<String>,
    filteredBooks: MutableState<ArrayList<Book>>,
    query: String
) {
    // The query is stored first and also passed on explicitly, so the filter uses exactly this
    // text.
    setSearchText(searchText, query)
    // An empty query hides search results and clears loading; the filter then still runs and shows
    // every book that passes the tab and key filters.
    if (query.isEmpty()) {
        setShowSearchResults(showSearchResults, false)
        setLoading(isLoading, false)
    } else {
        setShowSearchResults(showSearchResults, true)
    }
    applySearchAndFilter(
        searchText, selectedTab, allBooks, isSearchActive,
        filterKey, filterValue, filteredBooks, isLoading, query
    )
}
