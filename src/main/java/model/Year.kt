package model

/** A topic offered for an age group at sign-up, with the book that goes with it. */
data class Year(
    var book_id: String = "",
    var category_id: String = "",
    var category_name: String = "",
    var isSelected: Boolean = false
)
