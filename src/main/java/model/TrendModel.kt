/*
 * Holds display and search strings for one entry, all empty by default, with a mutable isCategory
 * flag.
 */
package model

data class TrendModel(
    val book_engine_type: String = "",
    val description: String = "",
    val image: String = "",
    var isCategory: Boolean = false,
    val search_key: String = "",
    val search_value: String = "",
    val title: String = "",

)
