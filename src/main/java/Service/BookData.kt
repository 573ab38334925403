/*
 * Holds one book's details; every field is a nullable String with no logic, so any value may be
 * absent.
 */
package Service

data class BookData(
    val book_id: String?,
    val book_title: String?,
    val book_desc: String?,
    val author_name: String?,
    val category_name: String?,
    val age_group: String?,
    val readinglevel_id: String?,
    val book_thumbnail: String?,
    val book_engine_type: String?,
    val has_activity: String?,
    val has_quiz: String?,
    val cover_page_audio: String?
)
